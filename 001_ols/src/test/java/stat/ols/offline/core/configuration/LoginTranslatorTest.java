/*
 * Checks that translateLogin strips the single leading letter from a login of one letter and seven
 * digits and returns null for anything else.
 */
package stat.ols.offline.core.configuration;

import static org.junit.Assert.*;

import org.junit.Test;

public class LoginTranslatorTest {

    @Test
    public void loginIsOneLetterAndTheGminaTeryt() {
        LoginTranslator tr = new LoginTranslator();
        assertEquals("1465011", tr.translateLogin("g1465011"));
        // Null, empty, no letter, six or eight digits, two letters and a non-digit each give null.
        for (String bad : new String[]{null, "", "1465011", "g146501", "gg1465011", "g14650111", "g14650a1"}) {
            assertNull(bad, tr.translateLogin(bad));
        }
    }
}
