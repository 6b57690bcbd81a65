package org.com.sec.critical;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hashing algorithms commonly used in cybersecurity.
 */
public abstract class HashGenerators {
    
    public static String sha512(String string){ return sha512(string.getBytes(StandardCharsets.ISO_8859_1)); }
    
    public static String sha512(String string, Charset charset){ return sha512(string.getBytes(charset)); }
    
    public static String sha512(byte[] bytes){ return hashForName(bytes, "SHA-512"); }
    
    public static String sha1 (String string){ return sha1(string.getBytes(StandardCharsets.ISO_8859_1)); }
    
    public static String sha1 (String string, Charset charset){ return sha1(string.getBytes(charset)); }
    
    public static String sha1 (byte[] bytes){ return hashForName(bytes, "SHA-1"); }
    
    public static String hashForName(byte[] bytes, String name){
        MessageDigest messageDigest = null;
        try { messageDigest = MessageDigest.getInstance(name); } 
        catch (NoSuchAlgorithmException ex) { System.err.println(name + " algorithm couldn't be found in the system - " + ex.getMessage()); return null; }
        messageDigest.reset();
        byte[] resultDigest = messageDigest.digest(bytes);
        StringBuilder builder = new StringBuilder(); //Go through each byte at a time
        for(int i = 0; i < resultDigest.length; i++) {
            if(resultDigest[i] <= 15 && resultDigest[i] >= 0) builder.append("0"); //In the event there is a single digit hex number...
            builder.append(Integer.toHexString(resultDigest[i] & 0xFF)); //Get value as a hex number, while taking care of extrapolated bits.
        }
        return builder.toString(); //Return as a string
    }
    
}
