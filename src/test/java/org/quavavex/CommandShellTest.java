/*
 * Tests CommandShell's console input by swapping System.in for typed lines and System.out for a
 * buffer, then restoring both after each test. Menus are numbered from 1, duplicate entries are
 * kept, and the menu is printed again after each error message until a valid choice. Typed readers
 * print the given message for each line that does not parse. Lines piped at once are consumed one
 * per call, across calls.
 */
package org.quavavex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CommandShellTest {
    /**
     * Each test gets a fresh instance, so these hold the real console streams from before its own
     * redirection.
     */
    private final InputStream stdin = System.in;
    private final PrintStream stdout = System.out;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    @BeforeEach
    void captureOutput() {
        // Autoflush keeps every println in the buffer by the time the assertions read it.
        System.setOut(new PrintStream(printed, true));
    }

    @AfterEach
    void restoreConsole() {
        System.setIn(stdin);
        System.setOut(stdout);
    }

    private static void type(String... lines) {
        // The trailing newline ends the last line too, so a line-based reader sees it as complete.
        System.setIn(new ByteArrayInputStream((String.join("\n", lines) + "\n").getBytes()));
    }

    private String printedLines() {
        // Converts the platform line separator to \n so the expected strings work on every
        // platform.
        return printed.toString().replace(System.lineSeparator(), "\n");
    }

    @Test
    void menuNumbersEachEntryAndAsksAgainUntilAValidChoice() {
        // "4" is past the three entries and "two" is not a number. Each gives the error and the
        // menu again, then "3" returns 3.
        type("4", "two", "3");
        assertEquals(3, CommandShell.createMenu(new ArrayList<>(List.of("ping", "trace", "ping")), "Bad choice", "Choose:"));
        String menu = "Choose:\n1 - ping\n2 - trace\n3 - ping\n";
        assertEquals(menu + "Bad choice\n" + menu + "Bad choice\n" + menu, printedLines());
    }

    @Test
    void menuOfNoChoicesReturnsMinusOne() {
        // An empty or null list returns -1 at once. Nothing is printed, and no input is typed or
        // needed.
        assertEquals(-1, CommandShell.createMenu(new ArrayList<>(), "Bad choice", "Choose:"));
        assertEquals(-1, CommandShell.createMenu(null, "Bad choice", "Choose:"));
        assertEquals("", printedLines());
    }

    @Test
    void typedInputRetriesUntilTheLineParses() {
        type("x", "42");
        assertEquals(42, CommandShell.getInputAsInt("not an int"));
        type("x", "1.5");
        assertEquals(1.5f, CommandShell.getInputAsFloat("not a float"));
        type("x", "2.25");
        assertEquals(2.25, CommandShell.getInputAsDouble("not a double"));
        // "200" is above the byte maximum of 127, so it is refused like "x" before -7 is accepted.
        type("x", "200", "-7");
        assertEquals(-7, CommandShell.getInputAsByte("not a byte"));
        // Only the error messages appear, so these readers print no prompt of their own.
        assertEquals("not an int\nnot a float\nnot a double\nnot a byte\nnot a byte\n", printedLines());

        type("TRUE");
        // "TRUE" is read as true whatever its case, and "yes" is read as false.
        assertTrue(CommandShell.getInputAsBoolean());
        type("yes");
        assertFalse(CommandShell.getInputAsBoolean());
        type("some words");
        assertEquals("some words", CommandShell.getInputAsString());
    }

    @Test
    void pipedLinesAreReadInTurnAcrossCalls() {
        type("3", "some words", "42");
        // All three lines arrive in one stream. Each call must take only its own line and leave
        // the rest for the next call.
        assertEquals(3, CommandShell.createMenu(new ArrayList<>(List.of("a", "b", "c")), "Bad choice", "Choose:"));
        assertEquals("some words", CommandShell.getInputAsString());
        assertEquals(42, CommandShell.getInputAsInt("not an int"));
    }
}
