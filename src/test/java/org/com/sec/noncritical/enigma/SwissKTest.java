/*
 * Tests the deprecated SwissK Enigma helper. Letters become upper-case letters while other
 * characters keep their places. The same call with the same settings deciphers. Null positions
 * mean the static defaults. The middle rotor steps after 26 letters. Because setting the defaults
 * is shared static state, that test restores them.
 */
package org.com.sec.noncritical.enigma;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

@SuppressWarnings("deprecation")
class SwissKTest {

    @Test
    void messageWithSteckersIsEncipheredAroundNonLettersAndDecipheredBySameCall() {
        String cipher = SwissK.applyEnigmaEncryption("Hello, World!", "B,Q,Z", "AB,HL");
        assertNotEquals("HELLO, WORLD!", cipher);
        // Blanking letters in both strings to x must give identical text, so every letter maps to
        // a letter and the comma, space and "!" stay where they were.
        assertEquals(cipher.toUpperCase(), cipher);
        assertEquals("Hello, World!".replaceAll("[A-Za-z]", "x"), cipher.replaceAll("[A-Z]", "x"));
        assertEquals("HELLO, WORLD!", SwissK.applyEnigmaEncryption(cipher, "B,Q,Z", "AB,HL"));
    }

    @Test
    void nullPositionsUseTheDefaultOnes() {
        assertEquals(SwissK.applyEnigmaEncryption("ENIGMA", SwissK.getDefaultRotorsStartingPositions(), null),
                SwissK.applyEnigmaEncryption("ENIGMA", null, null));
    }

    @Test
    void middleRotorStepsAfterTwentySixLetters() {
        String message = "A".repeat(27);
        String cipher = SwissK.applyEnigmaEncryption(message, "A,A,A", null);
        // After 26 letters, the rotor that turns on every letter has come round to A again and the
        // middle one has moved from A to B. Letter 27 therefore enciphers like a lone "A" started
        // from A,B,A.
        assertEquals(SwissK.applyEnigmaEncryption("A", "A,B,A", null), cipher.substring(26));
        assertEquals(message, SwissK.applyEnigmaEncryption(cipher, "A,A,A", null));
    }

    @Test
    void defaultPositionsTakeExactlyThree() {
        String old = SwissK.getDefaultRotorsStartingPositions();
        try {
            // Two or four positions are rejected, and the next assertion shows a rejected call
            // leaves the old default unchanged.
            assertThrows(IllegalArgumentException.class, () -> SwissK.setDefaultRotorsStartingPositions("B,C"));
            assertThrows(IllegalArgumentException.class, () -> SwissK.setDefaultRotorsStartingPositions("B,C,D,E"));
            assertEquals(old, SwissK.getDefaultRotorsStartingPositions());
            SwissK.setDefaultRotorsStartingPositions("B,C,D");
            assertEquals("B,C,D", SwissK.getDefaultRotorsStartingPositions());
        } finally {
            // Restoring the default keeps other tests, such as the null-positions one, independent
            // of the order they run in.
            SwissK.setDefaultRotorsStartingPositions(old);
        }
    }
}
