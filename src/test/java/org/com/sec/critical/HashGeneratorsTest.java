/*
 * Compares sha1 and sha512 of "abc" with full lowercase hex digests. The SHA-1 value contains the
 * byte 06, so a conversion that dropped leading zeros would fail.
 */
package org.com.sec.critical;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class HashGeneratorsTest {

    @Test
    void digestsOfAbcAreThePublishedOnesWithLeadingZeros() {
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", HashGenerators.sha1("abc"));
        assertEquals("ddaf35a193617abacc417349ae20413112e6fa4e89a97ea20a9eeee64b55d39a"
                + "2192992a274fc1a836ba3c23a3feebbd454d4423643ce80e2a9ac94fa54ca49f", HashGenerators.sha512("abc"));
    }
}
