/*
 * RSA keeps a static key pair. The first encrypt/decrypt round trip needs no setup. After
 * resetKeys(1024), a fresh pair of exactly 1024 bits also round-trips when its moduli and
 * exponents are passed explicitly.
 */
package org.com.sec.critical;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.math.BigInteger;

import org.junit.jupiter.api.Test;

class RSATest {

    @Test
    void currentKeysRoundTripFromTheFirstCallAndNewExplicitKeysToo() {
        byte[] data = "secret".getBytes();
        assertArrayEquals(data, RSA.decrypt(RSA.encrypt(data)));

        BigInteger oldModulus = RSA.getPublicModulus();
        RSA.resetKeys(1024);
        // The new modulus must differ from the old one, which shows the stored keys were replaced
        // and not just reused.
        assertNotEquals(oldModulus, RSA.getPublicModulus());
        assertEquals(1024, RSA.getPublicModulus().bitLength());
        byte[] encrypted = RSA.encrypt(data, RSA.getPublicModulus(), RSA.getPublicExponent());
        assertArrayEquals(data, RSA.decrypt(encrypted, RSA.getPrivateModulus(), RSA.getPrivateExponent()));
    }
}
