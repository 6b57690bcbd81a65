package org.com.sec.noncritical.enigma;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * The list holds the 26 letters rotated so that index 0 is the letter currently at the window; the
 * mapping in map stays fixed and is read by that index.
 */
public final class Rotor extends ArrayList<Character>{
    private final TreeMap<Integer, Character> map = new TreeMap<>();
    private final ArrayList<Character> ALPHABET = new ArrayList<>();
    
    /**
     * This class does not work like a regular ArrayList, it has a purpose and thus the methods
     * which are not needed were abandoned and replaced with rotor-specific methods
     * 
     * @param mapping - the map of the rotor that determines the behaviour of this rotor
     * @param startingLetter - the desired starting position of the rotor everytime it is created/reset
     */
    protected Rotor(Character startingLetter, String mapping){
        super();
        
        initializeAlphabet();
        
        char[] mappingChars = mapping.toCharArray();
        
        for(int i = 0; i < mappingChars.length; i++)
            map.put(i, mappingChars[i]);
            
        
        // Fills from the starting letter to Z, then wraps with A up to the letter before it, so
        // starting at C gives C, D, …, Z, A, B. The starting letter must be in A–Z.
        for(int i = ALPHABET.indexOf(startingLetter); i < ALPHABET.size(); i++)
            add(ALPHABET.get(i));
        
        for(Character lett:ALPHABET){
            if(contains(lett))
                break;
            else
                add(lett);
        }
    }
    
    /**
     * This method handles the moving (rotation) of the rotor and does the
     * following:
     * <ul>
     * <li>removes the first element in the rotor (representing currently selected position)</li>
     * <li>adds the element previously removed back to the end of the List</li>
     * </ul>
     */    
    protected void move(){
        this.add(this.remove(0));
    }
    
    /**
     * The letter's slot in the rotated list selects the mapping entry; at start C, translate('C')
     * returns the mapping's first character.
     */
    protected Character translate(Character letter){
        return map.get(indexOf(letter));
    }
    
    /**
     * Inverse of translate: finds the slot whose mapping output is the letter and returns the
     * rotor letter at that slot.
     */
    protected Character reverseTranslate(Character letter){
        int index = 0;
        
        for(Integer i:map.keySet()){
            if(map.get(i) != letter)
                index++;
            else
                break;
        }
        
        return get(index);
    }
    
    private void initializeAlphabet(){
        for(int i = 0; i < EnigmaMachine.getAlphabet().length(); i++)
            ALPHABET.add(EnigmaMachine.getAlphabet().charAt(i));
    }
    
    protected Character getCurrentlySelectedLetter(){
        return get(0);
    }
}
