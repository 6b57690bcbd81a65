/*
 * Takes full-screen captures through GraphTasks.takeScreenshot and checks their size against the
 * toolkit's screen size. It checks three cases: the icon returned when no path is given, a PNG
 * file it writes, and a pre-existing file it replaces. It needs a graphical environment, because
 * the toolkit's screen size is unavailable when headless.
 */
package org.melvevo;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GraphTasksTest {

    @Test
    void screenshotIsReturnedAndStoredInTheFormatOfTheExtensionOverAnyExistingFile(@TempDir Path dir) throws Exception {
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        // A null path only returns the image as an icon, with nothing written.
        ImageIcon shown = GraphTasks.takeScreenshot(null);
        assertEquals(screen.width, shown.getIconWidth());
        assertEquals(screen.height, shown.getIconHeight());

        Path file = dir.resolve("shot.png");
        GraphTasks.takeScreenshot(file);
        BufferedImage stored = ImageIO.read(file.toFile());
        assertEquals(screen.width, stored.getWidth());
        assertEquals(screen.height, stored.getHeight());

        Path existing = Files.createFile(dir.resolve("existing.png"));
        // The file already exists but empty. It must be replaced by a readable full-screen PNG,
        // not left as it is.
        GraphTasks.takeScreenshot(existing);
        assertEquals(screen.width, ImageIO.read(existing.toFile()).getWidth());
    }
}
