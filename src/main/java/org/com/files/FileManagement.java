/*
 * Static helpers that work on path strings to write, read, search, copy, move and delete files and
 * to create directory chains. I/O failures are logged or swallowed and come back as null or false,
 * never as thrown exceptions. moveFile runs copyFile and then delete, and createFolder uses delete
 * to undo a partial mkdirs. searchFile and getFileLine both number lines from zero, so an index
 * from one can be passed to the other.
 */
package org.com.files;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class FileManagement {
    
    public static void writeFile(String pathToFile, String data) {
        // Defaults to append mode, so repeated calls add data to the end of the file instead of
        // replacing it.
        writeFile(pathToFile, data, true);
    }
    
    public static void writeFile(String pathToFile, String data, boolean append) {
        // FileWriter creates a missing file, and closing the PrintWriter flushes the data; an
        // IOException is only logged, so the caller gets no signal.
        try (PrintWriter pw = new PrintWriter(new FileWriter(pathToFile, append))) {    
            pw.write(data);
        } 
        catch (IOException ex) {
            Logger.getLogger(FileManagement.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    public static boolean delete(String pathToFile) {
        File file;
        
        // A missing path returns false; otherwise subdirectories are emptied depth first so that
        // each directory can then be removed by the final delete.
        if ((file = new File(pathToFile)).exists()) {
            try {
                // list() returns null for a plain file; the NPE is swallowed and the file itself is deleted
                for (String target : file.list()) {
                    File fileAux;
                    if ((fileAux = new File(file, target)).isFile()) {
                        // A failed file delete returns false at once and leaves the remaining
                        // entries in place; a failed recursive delete is not checked here, so the
                        // parent's own delete then fails.
                        if (!fileAux.delete()) return false;
                    }
                    else delete(pathToFile + "/" + target);
                }
            }
            catch (NullPointerException ex) {}
            return file.delete();
        }
        return false;
    }

    public static ArrayList<Integer> searchFile(String pathToFile, String query) {
        // Starts at -1 so the first line read gets index 0.
        int lineNumber = -1;
        ArrayList<Integer> lines = new ArrayList<>();
        try (FileReader fr = new FileReader(pathToFile)) {
            try (BufferedReader br = new BufferedReader(fr)) {
                String line;
                do {
                    line = br.readLine();
                    ++lineNumber;
                    if (line != null) {
                        // Substring match, recorded once per line however often the query occurs;
                        // for lines "ab", "x", "abab" and query "ab" the result is [0, 2].
                        if (line.contains(query)) {
                            lines.add(lineNumber);
                        }
                    }
                } while (line != null);
            }
        }
        catch (IOException ex) {
            Logger.getLogger(FileManagement.class.getName()).log(Level.SEVERE, null, ex);
            // null on failure, unlike an empty list, which means no line matched.
            return null;
        }
        return lines;
    }
    
    public static boolean createFolder(String dirName) {
        ArrayList<String> allDirs = new ArrayList<>();
        File file = new File(dirName);
        String dirNameEdit = dirName;
        String delTarget = null;
        int barIndex;

        // An existing file or directory at the path returns false and changes nothing.
        if (file.exists()) {
            return false;
        }

        // Without this trim, "a/b/" would add the full path "a/b" to the ancestor list.
        if (dirNameEdit.charAt(dirNameEdit.length() - 1) == '/') {
            dirNameEdit = dirNameEdit.substring(0, dirNameEdit.length() - 1);
        }

        barIndex = dirNameEdit.indexOf('/');
        
        // Collects the path up to each '/': "a/b/c" yields ["a", "a/b"]; the full path is not
        // listed.
        while (barIndex != -1) {
            allDirs.add(dirNameEdit.substring(0, barIndex));
            barIndex = dirNameEdit.indexOf('/', barIndex + 1);
        }
        
        // remember the first missing directory so a failed mkdirs can be rolled back
        Iterator<String> it = allDirs.iterator();
        while (it.hasNext()) {
            String current = it.next();
            // The first missing ancestor is the topmost directory mkdirs could create; for "a/b/c"
            // with only "a" present, delTarget is "a/b".
            if (!new File(current).exists()) {
                delTarget = current;
                break;
            }
        }
        if (file.mkdirs()) {
            return true;
        }
        // mkdirs may have built part of the chain before failing; deleting delTarget recursively
        // removes everything below it.
        if (delTarget != null && new File(delTarget).exists()) {
            delete(delTarget);
        }
        return false;
    }
    
    public static String readFile(String pathToFile) {
        String line = "";
        try (BufferedReader br = new BufferedReader(new FileReader(pathToFile))) {
            do {
                try {
                    // concat(null) throws the NullPointerException caught below once readLine
                    // reaches end of file.
                    line = line.concat(br.readLine());
                } catch (IOException ex) {
                    Logger.getLogger(FileManagement.class.getName()).log(Level.SEVERE, null, ex);
                    return null;
                } catch (NullPointerException ex) {
                    // readLine returned null at end of file
                    break;
                }
                // Every line gets a trailing "\n", and the last one is stripped on return.
                line = line.concat("\n");
            } while (true);
        }
        catch (IOException ex) {
            Logger.getLogger(FileManagement.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }
        // A file "x\ny" and a file "x\ny\n" both give "x\ny"; an empty file gives "".
        return line.isEmpty() ? line : line.substring(0, line.length() - 1);
    }
    
    public static String getFileLine(String pathToFile, int lineNumber) {
        // Zero-based: lineNumber 0 returns the first line, and an index past the end or a negative
        // one reads to the end and returns null.
        int currentLine = -1;
        String line = null;
        try (BufferedReader br = new BufferedReader(new FileReader(pathToFile))) {
            do {
                line = br.readLine();
                ++currentLine;
            } while(currentLine != lineNumber && line != null);
        }
        catch (IOException ex) {
            Logger.getLogger(FileManagement.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }
        return line;
    }
    
    public static boolean copyFile(String srcPath, String destPath) {
        boolean ret = true;
        try (InputStream in = new FileInputStream(new File(srcPath))) {
            try (OutputStream out = new FileOutputStream(new File(destPath))) {
                // Copies raw bytes in 1024-byte chunks; an existing destination is truncated.
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            }
        }
        catch (IOException ex) {
            // Any IOException, including a missing source or an unwritable destination, gives
            // false.
            ret = false;
        }
        return ret;
    }
    
    public static boolean moveFile(String srcPath, String destPath) {
        // Short-circuit means the source is deleted only after a successful copy; if that delete
        // fails, both copies remain and the result is false.
        return copyFile(srcPath, destPath) && delete(srcPath);
    }
}
