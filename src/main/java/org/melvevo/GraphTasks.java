package org.melvevo;

import java.awt.AWTException;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.StringTokenizer;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

public abstract class GraphTasks {    
    
    /**
     * The method which handles taking of screenshots.
     * 
     * @param storeAs - the <code>java.nio.file.Path</code> where to store the image. Serve
     *                  null if no location is desired.
     * @return - an ImageIcon containing the Image of the screenshot that was technically taken,
     *           or null if the screen could not be captured
     */
    public static ImageIcon takeScreenshot(Path storeAs){
        BufferedImage img = null;
        
        try {
            // Captures an area of the default screen size starting at the origin. If capture
            // fails, the error is printed and null is returned.
            img = (new Robot()).createScreenCapture(new Rectangle(Toolkit.getDefaultToolkit().getScreenSize()));
        } catch (AWTException ex) {
            System.err.println("There was an error when trying to take a screenshot - " + ex.getMessage());
            return null;
        }
        
        if(storeAs != null){
            if(!Files.exists(storeAs))
                try {
                    Files.createFile(storeAs);
                } catch (IOException ex) {
                    System.err.println("Couldn't create file to store image because of an IOError - " + ex.getMessage());
                }

                    // the image format is taken from the last part of the file name
                    StringTokenizer tokenizer = new StringTokenizer(storeAs.toFile().getName(),".");
                    // The text after the last dot is passed to ImageIO as the format name, so
                    // "shot.png" gives "png"; a name with no dot is used whole.
                    String formatName;
                    
                    while(true){
                        formatName = tokenizer.nextToken();
                        
                        if(!tokenizer.hasMoreTokens())
                            break;
                    }
                    
                try {
                    ImageIO.write(img, formatName, storeAs.toFile());
                } catch (IOException ex) {
                    System.err.println("The image couldn't be saved as a file because of an IOError - " + ex.getMessage());
                }
            }

        return new ImageIcon(img);
    }
}
