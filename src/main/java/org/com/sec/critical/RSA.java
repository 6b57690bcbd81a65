package org.com.sec.critical;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Manages RSA key pairs.
 */
public abstract class RSA {

    private static BigInteger PUBLIC_MODULUS, PUBLIC_EXPONENT, PRIVATE_MODULUS, PRIVATE_EXPONENT;
    private static final int DEFAULT_KEY_SIZE = 2048;
    
    public static BigInteger getPublicModulus(){
        if(PUBLIC_MODULUS == null) resetKeys();
        return PUBLIC_MODULUS;
    }
    
    public static BigInteger getPublicExponent(){
        if(PUBLIC_EXPONENT == null) resetKeys();
        return PUBLIC_EXPONENT;
    }
    
    public static BigInteger getPrivateModulus(){
        if(PRIVATE_MODULUS == null) resetKeys();
        return PRIVATE_MODULUS;
    }
    
    public static BigInteger getPrivateExponent(){
        if(PRIVATE_EXPONENT == null) resetKeys();
        return PRIVATE_EXPONENT;
    }
    
    /**
     * Resets the public and private keys by generating a new RSA key pair.
     * @param keySize - Key size. Should be the minimum of 2048 bits.
     */
    public static void resetKeys(int keySize){
        KeyPairGenerator kpg = null;
        try {
            kpg = KeyPairGenerator.getInstance("RSA");
        } catch (NoSuchAlgorithmException ex) { System.err.println("RSA algorithm couldn't be found in the system."); }
        kpg.initialize(keySize);
        KeyPair kp = kpg.genKeyPair();
        KeyFactory fact = null;
        try {
            fact = KeyFactory.getInstance("RSA");
	} catch (NoSuchAlgorithmException ex) { System.err.println("RSA algorithm couldn't be found in the system."); }
        RSAPublicKeySpec pub = null;
        try {
            pub = fact.getKeySpec(kp.getPublic(), RSAPublicKeySpec.class);
	} catch (InvalidKeySpecException ex) { System.err.println(RSAPublicKeySpec.class + " was not accepted as a valid key specification."); }
        RSAPrivateKeySpec priv = null;
        try {
            priv = fact.getKeySpec(kp.getPrivate(), RSAPrivateKeySpec.class);
	} catch (InvalidKeySpecException ex) { System.err.println(RSAPrivateKeySpec.class + " was not accepted as a valid key specification."); }
        PUBLIC_EXPONENT = pub.getPublicExponent();
        PUBLIC_MODULUS  = pub.getModulus();
        PRIVATE_EXPONENT = priv.getPrivateExponent();
        PRIVATE_MODULUS = priv.getModulus();
    }
    
    /**
     * Resets the RSA keys with a default new RSA keysize of 2048 bits.
     */
    public static void resetKeys(){ resetKeys(DEFAULT_KEY_SIZE); }
    
    /**
     * Encrypts the specified bytes and by using the current RSA key set
     * @param data Data to encrypt.
     * @return Encrypted data.
     */
    public static byte[] encrypt(byte[] data){ return encrypt(data, getPublicModulus(), getPublicExponent()); }
    
    /**
     * Decrypts the specified bytes and by using the current RSA key set
     * @param data Data to decrypt.
     * @return Decrypted data.
     */
    public static byte[] decrypt(byte[] data){ return decrypt(data, getPrivateModulus(), getPrivateExponent()); }
    
    /**
     * Encrypts the specified bytes with the given public key.
     * @param data Bytes to encrypt.
     * @param publicModulus  Public key modulus.
     * @param publicExponent Publc key exponent.
     * @return Encrypted data.
     */
    public static byte[] encrypt(byte[] data, BigInteger publicModulus, BigInteger publicExponent){ 
        Cipher cipher = null;
        KeyFactory factory = null;
        try{ //Gets the instance of the RSA cipher and key factory for keys
            cipher = Cipher.getInstance("RSA"); 
            factory = KeyFactory.getInstance("RSA");  
        } catch (NoSuchAlgorithmException | NoSuchPaddingException ex) { 
            if (ex instanceof NoSuchAlgorithmException) System.err.println("RSA algorithm could not be found - " + ex.getMessage());
            else if(ex instanceof NoSuchPaddingException) System.err.println("Invalid padding scheme - " + ex.getMessage());
            
        }
        try {
            cipher.init(Cipher.ENCRYPT_MODE, factory.generatePublic(new RSAPublicKeySpec(publicModulus, publicExponent)));
        } catch (InvalidKeyException | InvalidKeySpecException ex) { System.err.println(ex.getClass() + " when attempting to perform an encryption - " + ex.getMessage());  }
        byte[] encrypted = null;
        try {
            encrypted = cipher.doFinal(data); //Tries encrypting the specified original data message
        } catch (IllegalBlockSizeException | BadPaddingException ex) {
            if(ex instanceof IllegalBlockSizeException) System.err.println("Unable to process provided input data - " + ex.getMessage());
            else if(ex instanceof BadPaddingException) System.err.println("(Un)padding requested without corresponding padding bytes " + ex.getMessage());
        }
        return encrypted; //Returns a byte array of the encrypted bytes
    }
     
    /**
     * Decrypts the specified bytes with the given private key.
     * @param data Bytes to decrypt.
     * @param privateModulus Private key modulus.
     * @param privateExponent Private key exponent.
     * @return Decrypted data.
     */
    public static byte[] decrypt(byte[] data, BigInteger privateModulus, BigInteger privateExponent){ 
        Cipher cipher = null;
        KeyFactory factory = null;
        try{ //Gets the instance of the RSA cipher and key factory for keys
            cipher = Cipher.getInstance("RSA"); 
            factory = KeyFactory.getInstance("RSA");  
        } catch (NoSuchAlgorithmException | NoSuchPaddingException ex) { 
            if (ex instanceof NoSuchAlgorithmException) System.err.println("RSA algorithm could not be found - " + ex.getMessage());
            else if(ex instanceof NoSuchPaddingException) System.err.println("Invalid padding scheme - " + ex.getMessage());
            
        }
        try {
            cipher.init(Cipher.DECRYPT_MODE, factory.generatePrivate(new RSAPrivateKeySpec(privateModulus, privateExponent)));
        } catch (InvalidKeyException | InvalidKeySpecException ex) { System.err.println(ex.getClass() + " when attempting to perform a decryption - " + ex.getMessage());  }
        byte[] decrypted = null;
        try {
            decrypted = cipher.doFinal(data); //Tries decrypting the specified encrypted data message
        } catch (IllegalBlockSizeException | BadPaddingException ex) {
            if(ex instanceof IllegalBlockSizeException) System.err.println("Unable to process provided input data - " + ex.getMessage());
            else if(ex instanceof BadPaddingException) System.err.println("(Un)padding requested without corresponding padding bytes " + ex.getMessage());
        }
        return decrypted; //Returns a byte array of the decrypted bytes
    }
    
}
