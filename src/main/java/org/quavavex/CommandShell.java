/*
 * Console input helpers that read whole lines from System.in through one shared Scanner and write
 * prompts and errors to System.out. createMenu prints a numbered list and repeats until a number
 * in range is entered. The int, float, double and byte readers print errMsg and call themselves
 * again after each line that does not parse. keyboard() is the single source of the scanner, so
 * these calls can be mixed freely.
 */
package org.quavavex;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Scanner;

public abstract class CommandShell {
    
    /** One scanner for each System.in in turn, so lines it has read ahead are not lost between calls. */
    private static Scanner sharedKeyboard;
    /**
     * Compared by reference, so after System.setIn the next call wraps the new stream in a fresh
     * Scanner.
     */
    private static InputStream sharedKeyboardSource;

    private static Scanner keyboard() {
        if (sharedKeyboardSource != System.in) {
            sharedKeyboardSource = System.in;
            sharedKeyboard = new Scanner(System.in);
        }
        return sharedKeyboard;
    }

    public static int createMenu(ArrayList<String> choices, String errMsg, String chooseMsg) {
        int numChoice = -1;
        boolean errExist;
        Scanner key = keyboard();
        // Null or empty choices return -1 without printing or reading anything.
        if (choices == null || choices.isEmpty()) {
            return -1;
        }
        
        do {
            errExist = false;
            System.out.println(chooseMsg);
            
            Iterator<String> it = choices.iterator();
            int questionIndex = 0;
            while (it.hasNext()) {
                String target = it.next();
                // Incremented before printing, so the numbers shown start at 1 and match the
                // accepted range 1..size.
                ++questionIndex;
                System.out.println(questionIndex + " - " + target);
            }
            String choice;
            choice = key.nextLine();
            try {
                numChoice = Integer.parseInt(choice);
                // With three choices, "1" to "3" are accepted, while "0", "4" or "two" print
                // errMsg and show the menu again; the choice is at index numChoice - 1.
                if (numChoice > choices.size() || numChoice < 1) {
                    errExist = true;
                }
            }
            catch (NumberFormatException ex) {
                errExist = true;
            }
            if (errExist) System.out.println(errMsg);
        } while (errExist);
        
        return numChoice;
    }
    
    public static String getInputAsString() {
        Scanner keyboard = keyboard();
        
        return keyboard.nextLine();
    }
    
    public static int getInputAsInt(String errMsg) {
        int res;
        Scanner keyboard = keyboard();
        
        try {
            // parseInt rejects surrounding spaces, so " 5" counts as invalid; each retry adds a
            // stack frame.
            res = Integer.parseInt(keyboard.nextLine());
        } 
        catch (NumberFormatException ex) {
            System.out.println(errMsg);
            res = getInputAsInt(errMsg);
        }
        return res;
    }
    
    public static float getInputAsFloat(String errMsg) {
        float res;
        Scanner keyboard = keyboard();
        
        try {
            res = Float.parseFloat(keyboard.nextLine());
        } 
        catch (NumberFormatException ex) {
            System.out.println(errMsg);
            res = getInputAsFloat(errMsg);
        }
        return res;
    }
    
    public static double getInputAsDouble(String errMsg) {
        double res;
        Scanner keyboard = keyboard();
        
        try {
            res = Double.parseDouble(keyboard.nextLine());
        } 
        catch (NumberFormatException ex) {
            System.out.println(errMsg);
            res = getInputAsDouble(errMsg);
        }
        return res;
    }

    public static boolean getInputAsBoolean() {
        Scanner keyboard = keyboard();

        // Only "true" in any letter case gives true; every other line, including an empty one,
        // gives false with no retry.
        return Boolean.parseBoolean(keyboard.nextLine());
    }
    
    public static byte getInputAsByte(String errMsg) {
        byte res;
        Scanner keyboard = keyboard();
        
        try {
            // Values outside -128..127, such as "200", throw NumberFormatException and lead to a
            // retry.
            res = Byte.parseByte(keyboard.nextLine());
        } 
        catch (NumberFormatException ex) {
            System.out.println(errMsg);
            res = getInputAsByte(errMsg);
        }
        return res;
    }
    
}
