package org.com.sec.noncritical.enigma;

import java.util.ArrayList;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * This class is for providing encryption/decryption methods and such via the Enigma Machine engine.
 * This class in particular is abstract as it does not need to ever be instantiated.
 * An encryption method has also been provided in the form of the method <code>applyEnigmaEncryption</code>
 * 
 */
public abstract class SwissK {
    
    /**
     * Used whenever applyEnigmaEncryption gets null starting positions.
     */
    private static String defaultRotorsStartingPositions = "A,A,A";
    
    /**
     * This method is a getter method which provides the default rotors starting positions.
     * 
     * @return the default rotors positions
     */
    public static String getDefaultRotorsStartingPositions(){
        return defaultRotorsStartingPositions;
    }
    
    /**
     * This method is a setter method which sets the default rotors starting positions.
     * Exactly three comma-separated positions are accepted.
     * 
     * @param newDefaultRotorsStartingPositions - the desired default rotors positions in the form of a String
     */
    public static void setDefaultRotorsStartingPositions(String newDefaultRotorsStartingPositions){
        // Empty tokens are skipped, so "A,,B,C" passes as three positions. Only the count is
        // checked, not that each token is a letter.
        StringTokenizer tokenizer = new StringTokenizer(newDefaultRotorsStartingPositions, ",");
        
        try { 
            
            tokenizer.nextToken();
            tokenizer.nextToken();
            tokenizer.nextToken();

            // A fourth token means too many positions; the new value is stored only when this call
            // runs out. Any rejection leaves the old default in place and throws.
            try{
                tokenizer.nextToken();
            }catch(NoSuchElementException ex){
                    defaultRotorsStartingPositions = newDefaultRotorsStartingPositions;
                    return;
            }
                      
        } catch(NoSuchElementException ex){}
                
            throw new IllegalArgumentException("Illegal value for Security.defaultRotorsStartingPositions - "
                    + newDefaultRotorsStartingPositions);
    }
    
    /**
     * This method is an Enigma Machine encryption method which simply calls <code>EnigmaMachine.execute(ArrayList&lt;String&gt; args)</code>
     * 
     * @param message - the string that is to be either encrypted or decrypted
     * @param startingPositions - the starting positions (A-Z) of each of the three rotors in the Enigma Machine.
     *                 If null, the default starting positions are used.
     * @param steckers - the steckers mapping (one layer of encryption). Can be null.
     *                 The <code>steckers</code> are comma-separated pairs of two characters which define how
     *                 those two characters interpose for every occurrence one another.
     * @return the encrypted/decrypted string
     */
    @Deprecated
    public static String applyEnigmaEncryption(String message, String startingPositions, String steckers){
        ArrayList<String> params = new ArrayList<>();
        params.add(message);
        
        if(startingPositions != null)
            params.add(startingPositions);
        else
            params.add(defaultRotorsStartingPositions);
    
        // Without a third argument the machine applies no plugboard at all. Decrypting is the same
        // call with the same positions and steckers, and the result comes back upper-cased.
        if(steckers != null)
            params.add(steckers);
        
        return EnigmaMachine.execute(params);        
    }
}
