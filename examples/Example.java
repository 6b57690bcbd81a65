/*
 * Enciphers a fixed message with the Enigma-style helper, then passes the result back through the
 * same call with the same rotor positions and stecker pairs to print the deciphered text. It
 * prints a SHA-512 of the original message, then writes that message to a temporary file, reads it
 * back and deletes it.
 */
import java.io.File;

import org.com.files.FileManagement;
import org.com.sec.critical.HashGenerators;
import org.com.sec.noncritical.enigma.SwissK;

/** Enciphers a message, deciphers it again, hashes it, and writes it to a file and back. */
public class Example {
    @SuppressWarnings("deprecation")
    public static void main(String[] args) throws Exception {
        String message = "Meet me at noon, by the old bridge.";
        String cipher = SwissK.applyEnigmaEncryption(message, "C,A,T", "AZ,QW");
        System.out.println("enciphered: " + cipher);
        System.out.println("deciphered: " + SwissK.applyEnigmaEncryption(cipher, "C,A,T", "AZ,QW"));
        System.out.println("sha512:     " + HashGenerators.sha512(message));

        File file = File.createTempFile("example", ".txt");
        // Passing false overwrites rather than appends, and createTempFile has already made the
        // file empty.
        FileManagement.writeFile(file.getPath(), message, false);
        System.out.println("read back:  " + FileManagement.readFile(file.getPath()));
        FileManagement.delete(file.getPath());
    }
}
