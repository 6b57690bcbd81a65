/*
 * Tests JScreenManager through a subclass that adds its screens and finds the one visible card.
 * Screens are picked by their class, and at most one screen of each class is kept. Adding a second
 * screen of a class is ignored, and so is removing the screen being shown. Removing a card before
 * the shown one must not upset later navigation. Each test disposes its window in a finally block.
 */
package org.melvevo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JButton;
import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

class JScreenManagerTest {
    /**
     * Three distinct classes are needed because showScreen looks a screen up by its class.
     */
    static class First extends JPanel {}
    static class Second extends JPanel {}
    static class Third extends JPanel {}

    /** A caller's manager that adds its own screens. */
    static class Screens extends JScreenManager {
        final Container cards;

        Screens(Component... screens) {
            // The first screen goes to the constructor and the rest go through addScreen.
            super(screens[0]);
            for (int i = 1; i < screens.length; i++) addScreen(screens[i]);
            // The test expects the content pane's first child to be the container that holds the
            // screen cards.
            cards = (Container) getContentPane().getComponent(0);
        }

        /**
         * Returns the first visible card, which is the screen being shown, or null if no card is
         * visible.
         */
        Component shown() {
            for (Component card : cards.getComponents())
                if (card.isVisible()) return card;
            return null;
        }
    }

    @Test
    void screensAreShownByClassAddedOncePerClassAndRemovedUnlessShown() {
        First first = new First();
        Second second = new Second();
        Third third = new Third();
        Screens screens = new Screens(first, second, third);
        try {
            screens.showScreen(Third.class);
            assertSame(third, screens.shown());
            screens.showScreen(First.class);
            assertSame(first, screens.shown());
            // No screen is of class JButton, so the current screen stays shown.
            screens.showScreen(JButton.class);
            assertSame(first, screens.shown());

            // A second Third is ignored and the count stays 3.
            screens.addScreen(new Third());
            assertEquals(3, screens.cards.getComponentCount());
            // First is the screen being shown, so removing it is refused. Third is hidden, so it
            // is removed.
            screens.removeScreen(first);
            assertEquals(3, screens.cards.getComponentCount());
            screens.removeScreen(third);
            assertEquals(2, screens.cards.getComponentCount());
        } finally {
            screens.dispose();
        }
    }

    @Test
    void removingACardBeforeTheShownOneKeepsNavigationInStep() {
        First first = new First();
        Second second = new Second();
        Screens screens = new Screens(first, second, new Third());
        try {
            screens.showScreen(Third.class);
            screens.removeScreen(first);
            // Removing First shifts the later cards down, and showing Second must still pick the
            // right card afterwards.
            screens.showScreen(Second.class);
            assertSame(second, screens.shown());
        } finally {
            screens.dispose();
        }
    }
}
