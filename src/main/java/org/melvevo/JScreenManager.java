package org.melvevo;

import java.awt.CardLayout;
import java.awt.Component;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * <h1>The JScreenManager class</h1>
 * <p>
 * This class provides facilities for keeping track of and navigating between multiple GUIs
 * in the form of JPanel components.
 * </p>
 * 
 * <p>
 * The way things work is fairly simple - screens are added to the container with <code>addScreen</code>
 * and whenever an action intended to change the GUI is performed, a specific GUI is requested
 * through <code>showScreen</code>. If it is present but not rendered then it is showed.
 * </p>
 */
public class JScreenManager extends JFrame{

    /**
     * Screens are told apart by their class, and addScreen keeps at most one screen per class.
     */
    private JPanel screensContainer = new JPanel(new CardLayout());
    /**
     * Index of the card currently shown. It is kept in step when the display is changed
     * through showScreen and when a card before it is removed.
     */
    private int currentIndex = 0;

    public JScreenManager(){
        getContentPane().add(screensContainer);
    }
    
    public JScreenManager(Component initialScreen){
        screensContainer.add(initialScreen);
        getContentPane().add(screensContainer);
    }

    /**
     * Method which searches the current instance of a <code>JScreenManager</code>
     * for a screen of the given class and, if one is found, switches the
     * display to it. Otherwise nothing happens.
     *
     * @param targetScreenClass - the class of the screen we are looking for
     */ 
    public void showScreen(Class<?> targetScreenClass){
        boolean screenFound = false;
        
        for(Component comp:screensContainer.getComponents())
            if(comp.getClass() == targetScreenClass)
                screenFound = true;

        // This check is what lets the walk below end; for an absent class it would never stop.
        if(!screenFound)
            return;
        
        // Cards are stepped with next() one at a time, and currentIndex wraps to 0 at the
        // component count just as next() wraps from the last card to the first.
        while(screensContainer.getComponent(currentIndex).getClass() != targetScreenClass){
            currentIndex++;

            if(currentIndex == screensContainer.getComponentCount())
                currentIndex = 0;

            ((CardLayout) screensContainer.getLayout()).next(screensContainer);
        }
    }
    
    /**
     * A method for adding a <code>JScreen</code> to this <code>JScreenManager</code> instance.
     * If the given <code>JScreen</code> already is a part of the instance screenContainer then it
     * is not added.
     * 
     * @param toAdd the <code>JScreen</code> to add
     */
    protected void addScreen(Component toAdd){
        boolean screenExists = false;
        
        for(Component comp:screensContainer.getComponents())
            if(comp.getClass() == toAdd.getClass())
                screenExists = true;
        
        if(!screenExists)
            screensContainer.add(toAdd);
    }
    
    /**
     * A (protected) method for removing a previously added <code>JScreen</code> from the JScreenManager.
     * The screen currently shown is not removed.
     * 
     * @param toRemove the <code>JScreen</code> to be removed
     */
    protected void removeScreen(Component toRemove){
        try{
            // Compared by identity. When the container is empty getComponent throws, and the call
            // then does nothing.
            if(toRemove != screensContainer.getComponent(currentIndex)){
                int removeIndex = screensContainer.getComponentZOrder(toRemove);
                if(removeIndex != -1 && removeIndex < currentIndex)
                    currentIndex--;
                screensContainer.remove(toRemove);
            }
        }catch(IndexOutOfBoundsException ex) {}
    }
}
