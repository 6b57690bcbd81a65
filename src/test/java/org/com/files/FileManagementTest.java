/*
 * Tests FileManagement's static path-based helpers: appending and overwriting writes, whole-file
 * and single-line reads, line search, nested folder creation, tree deletion, copy and move. Each
 * test works only inside a JUnit temporary directory, so the tests share no files. The assertions
 * fix the edge cases: a missing file or a line past the end reads as null, and a search with no
 * hits gives an empty list.
 */
package org.com.files;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileManagementTest {
    @TempDir
    Path dir;

    /**
     * Every name resolves under this test's own temporary directory, which JUnit removes
     * afterwards.
     */
    private String path(String name) {
        return dir.resolve(name).toString();
    }

    @Test
    void writeAppendsByDefaultAndOverwritesOnRequest() {
        // The two-argument writeFile appends. readFile joins lines without the final newline, so
        // "one\n" then "two\n" reads as "one\ntwo".
        FileManagement.writeFile(path("a.txt"), "one\n");
        FileManagement.writeFile(path("a.txt"), "two\n");
        assertEquals("one\ntwo", FileManagement.readFile(path("a.txt")));
        FileManagement.writeFile(path("a.txt"), "three\n", false);
        assertEquals("three", FileManagement.readFile(path("a.txt")));
        // An empty write still leaves a file that reads as "", unlike the never-written path
        // below, which reads as null.
        FileManagement.writeFile(path("empty.txt"), "");
        assertEquals("", FileManagement.readFile(path("empty.txt")));
        assertNull(FileManagement.readFile(path("missing.txt")));
    }

    @Test
    void linesAreFoundAndReadByZeroBasedNumber() {
        FileManagement.writeFile(path("a.txt"), "alpha\nbeta\nalphabet\n");
        // Line numbers start at 0, so 1 is "beta". Index 3 is one past the three lines and gives
        // null.
        assertEquals("beta", FileManagement.getFileLine(path("a.txt"), 1));
        assertNull(FileManagement.getFileLine(path("a.txt"), 3));
        // A match is any line containing the text, so "alphabet" at index 2 counts too. No match
        // gives an empty list, not null.
        assertEquals(List.of(0, 2), FileManagement.searchFile(path("a.txt"), "alpha"));
        assertEquals(List.of(), FileManagement.searchFile(path("a.txt"), "gamma"));
    }

    @Test
    void foldersAreCreatedNestedAndDeletedAsATree() {
        // Missing parents x and x/y are made as well. A second call on an existing folder returns
        // false.
        assertTrue(FileManagement.createFolder(path("x/y/z")));
        assertFalse(FileManagement.createFolder(path("x/y/z")));
        FileManagement.writeFile(path("x/y/z/f.txt"), "data");
        FileManagement.writeFile(path("x/g.txt"), "data");
        // Deleting x removes a non-empty tree two levels deep. Deleting it again returns false
        // because nothing is there.
        assertTrue(FileManagement.delete(path("x")));
        assertFalse(new File(path("x")).exists());
        assertFalse(FileManagement.delete(path("x")));
    }

    @Test
    void filesAreCopiedAndMoved() {
        FileManagement.writeFile(path("src.txt"), "content");
        assertTrue(FileManagement.copyFile(path("src.txt"), path("copy.txt")));
        assertEquals("content", FileManagement.readFile(path("copy.txt")));
        assertTrue(FileManagement.moveFile(path("src.txt"), path("moved.txt")));
        assertEquals("content", FileManagement.readFile(path("moved.txt")));
        assertFalse(new File(path("src.txt")).exists());
    }
}
