/*
 * Round-trips strings through encrypt on one Crypt and decrypt on a new Crypt built from the same
 * key text, covering empty input and Polish diacritics.
 */
package stat.ols.offline.core.crypt;

import static org.junit.Assert.*;

import org.junit.Test;

public class CryptTest {

    @Test
    public void roundTripWithAFreshInstanceOfTheSameKey() throws Exception {
        for (String plain : new String[]{"", "85010112345", "zażółć gęślą jaźń ŻÓŁW"}) {
            String coded = new Crypt("stat.ols.offline.plugins.DW2_2020").encrypt(plain);
            assertNotEquals(plain, coded);
            // Even for empty input the ciphertext is longer than 11 characters and uses only
            // printable ASCII with no spaces.
            assertTrue(coded, coded.length() > 11 && coded.matches("[\\x21-\\x7e]+"));
            assertEquals(plain, new Crypt("stat.ols.offline.plugins.DW2_2020").decrypt(coded));
        }
        // An empty string decrypts to an empty string with a different, short key.
        assertEquals("", new Crypt("k").decrypt(""));
    }
}
