package org.com.sec.noncritical.enigma;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

/**
 * All machine state is static and shared between calls; execute builds new rotors and clears or
 * refills the maps at the start of every message, so one message never depends on the one before.
 */
public final class EnigmaMachine {
    private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    
    /**
     * Each rotor string is read by position: the letter at index i is the output for the slot at
     * offset i from the rotor's current letter, so it must hold one letter per ALPHABET entry.
     */
    private static final String MAP_RI = "PEZUOHXSCVFMTBGLRINQJWAYDK";
    private static final String MAP_RII = "ZOUESYDKFWPCIQXHMVBLGNJRAT";
    private static final String MAP_RIII = "EHRVXGAOBQUSIMZFLYNWKTPDJC";
    /**
     * This table is looked up by letter through the reflector map; decrypting by running the
     * ciphertext again relies on it pairing letters with each other.
     */
    private static final String MAP_REFLECTOR = "IMETCGFRAYSQBZXWLHKDVUPOJN";

    private static Rotor rotorI;
    private static Rotor rotorII;
    private static Rotor rotorIII;
    
    private static char initialPosI;
    private static char initialPosII;
    private static char initialPosIII;

    private static final HashMap<Character, Character> steckers = new HashMap<>();
    private static final HashMap<Character, Character> reflector = new HashMap<>();
    private static final HashMap<Integer, Character> nonLetters = new HashMap<>();  

    
    // Getters
    protected static String getAlphabet(){
        return ALPHABET;
    }
   
    /**
     * Prepares the machine by initializing the rotors, reflector and steckers
     * and then runs the message through it.
     * 
     * @param args - the message, the starting positions and optionally the steckers
     * @return - encrypted string
     */
    public static String execute(ArrayList<String> args){
        // Fewer than two arguments throws. Arguments after the third are ignored, and steckers are
        // used only when exactly three are given.
        if(args.size() < 2)
            throw new IllegalArgumentException("Not enough arguments. Usage: EnigmaMachine <message>"
                    + "<starting positions>[<steckers>]");
        
        // state left over from a previous message must not leak into this one
        nonLetters.clear();
        steckers.clear();
                
        // Positions come from the original message. Characters outside A–Z after upper-casing are
        // copied back unchanged at the same index and never pass through the rotors, so they do
        // not step them.
        for(int i = 0; i < args.get(0).length(); i++)
            if(!ALPHABET.contains(args.get(0).toUpperCase().charAt(i)+""))
                nonLetters.put(i, args.get(0).charAt(i));
            
        initializeReflector();
        
        // Needs at least three comma-separated tokens, each starting with a letter A–Z. Only the
        // first character of each token is used, and further tokens are ignored, so "b,Q,z" starts
        // the rotors at B, Q and Z.
        StringTokenizer initialPositions = new StringTokenizer(args.get(1).toUpperCase(), ",");
        
        initialPosI = initialPositions.nextToken().charAt(0);
        initialPosII = initialPositions.nextToken().charAt(0);
        initialPosIII = initialPositions.nextToken().charAt(0);
                
        rotorI = new Rotor(initialPosI, MAP_RI);
        rotorII = new Rotor(initialPosII, MAP_RII);
        rotorIII = new Rotor(initialPosIII, MAP_RIII);
        
        StringBuilder finalDirtyString;
        
        String cleanString = args.get(0).toUpperCase();
        finalDirtyString = new StringBuilder();
        
        // Each pair swaps its first two characters both ways, so "AB" maps A to B and B to A. A
        // letter in two pairs keeps the later pairing, and a token shorter than two characters
        // throws.
        if(args.size() == 3){
            StringTokenizer steckerPairs = new StringTokenizer(args.get(2).toUpperCase(), ",");
            
            while(steckerPairs.hasMoreTokens()){
                String currentToken = steckerPairs.nextToken();
                steckers.put(currentToken.charAt(0), currentToken.charAt(1));
                steckers.put(currentToken.charAt(1), currentToken.charAt(0));
            }
            
            // The plugboard is applied here before the rotors and again to the output below. clear
            // keeps the length, so the nonLetters indexes still line up.
            cleanString = clear(cleanString);
        }
        
        // Letters come out in upper case even when the input was lower case.
        for(int i = 0; i < cleanString.length(); i++){
            if(nonLetters.get(i) != null)
                finalDirtyString.append(nonLetters.get(i));
            else
                finalDirtyString.append(convert(cleanString.charAt(i)));
        }
        
        if(args.size() == 3)
            return clear(finalDirtyString.toString());
        else
            return finalDirtyString.toString();
    }

    /**
     * Removes one layer of encryption from given dirty string (which is a
     * mixup of letters due to one layer of encryption). The string is cleaned using
     * the steckers specified. For this to work one must configure the machine in
     * such a way where the encryption method is simply applying the <code>convert</code>
     * method on every letter individually.
     * 
     * @param message - dirty string
     * @return translated string
     */
    private static String clear(String message){
        if(steckers.isEmpty()) //just in case the method is called in the wrong place
            return message;
        
        StringBuilder cleanMessage = new StringBuilder("");
        
        for(int i = 0; i < message.length(); i++)
            if(steckers.containsKey(message.charAt(i))){
                cleanMessage.append(steckers.get(message.charAt(i)));
            } else {
                cleanMessage.append(message.charAt(i));
            }
        
        return cleanMessage.toString();
    }
    
    private static void initializeReflector(){
        for(int i = 0; i < ALPHABET.length(); i++)
            reflector.put(ALPHABET.charAt(i), MAP_REFLECTOR.charAt(i));
    }
    
    /**
     * This method represents the path of the letter through the engine.
     * This is where the encryption/decryption takes place (the symmetry of
     * the engine is what provides this behaviour).
     * 
     * @param letter - the letter whose encryption is to run
     * @return - the encrypted letter
     */
    private static Character convert(Character letter){        
        // The right rotor steps only after the letter has gone through, so the first letter is
        // enciphered at the starting positions.
        return 
            reverseApplyRightRotorAndRotate(                   //back to the right rotor (and the rotors move now)
                reverseApplyMiddleRotor(                //back to the middle rotor
                    reverseApplyLeftRotor(           //back to the left rotor
                        applyReflector(              //into the reflector
                            applyLeftRotor(          //into the left rotor
                                applyMiddleRotor(    //into the middle rotor
                                    applyRightRotor(letter))   //into the right rotor
                                )))));
    }
    
    /*
        These methods are for translating the characters via each of the rotors as well as the reflector.
    */
    
    private static Character applyRightRotor(Character letter){
        return rotorIII.translate(letter);
    }
    private static Character applyMiddleRotor(Character letter){
        return rotorII.translate(letter);
    }
    private static Character applyLeftRotor(Character letter){
        return rotorI.translate(letter);
    }
    private static Character applyReflector(Character letter){
        return reflector.get(letter);
    }
    private static Character reverseApplyLeftRotor(Character letter){
        return rotorI.reverseTranslate(letter);
    }
    private static Character reverseApplyMiddleRotor(Character letter){
        return rotorII.reverseTranslate(letter);
    }
    private static Character reverseApplyRightRotorAndRotate(Character letter){
        Character newLetter = rotorIII.reverseTranslate(letter);
        moveRotors();
        return newLetter;
    }
    
    /**
     * This method handles the logic behind the moving of the rotor. It basically does the following:
     * <ul>
     * <li>first, it always moves the right rotor one position</li>
     * <li>second, if the right rotor is back at its starting position, it moves the middle rotor</li>
     * <li>third, if the middle rotor is then back at its starting position too, it moves the left rotor</li>
     * </ul>
     */
    private static void moveRotors(){
        // Stepping works like an odometer: the middle rotor advances once every 26 letters and the
        // left once every 26 × 26 = 676 letters. With start A,A,A the middle rotor first moves
        // after the 26th letter.
        rotorIII.move();
        
        if(rotorIII.getCurrentlySelectedLetter() == initialPosIII) {
            rotorII.move();
            
            if(rotorII.getCurrentlySelectedLetter() == initialPosII)
                rotorI.move();
        }
    }
}
