/*
 * Checks TerytFace lookups against its catalogue: whether a seven-character code is valid, both as
 * a plain code and as a login, the number of voivodships, a gmina's name, and the units listed for
 * a login gmina.
 */
package stat.ols.offline.core.teryt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class TerytFaceTest {

    private final TerytFace teryt = TerytFace.getInstance();

    @Test
    public void validatesTerytAgainstTheCatalogue() {
        assertTrue(teryt.isTerytValid("1465011"));
        assertTrue(teryt.isTerytValidAsLogin("0201043"));
        // This differs from the valid 1465011 only in the last digit, and it is rejected.
        assertFalse(teryt.isTerytValid("1465019"));
        assertFalse(teryt.isTerytValidAsLogin("0201044"));
        // A five-character code fails as a login.
        assertFalse(teryt.isTerytValidAsLogin("02010"));
        assertEquals(16, teryt.getWoj().size());
        assertEquals("Nowogrodziec (gmina miejsko-wiejska)", teryt.getGminaName("0201043"));
    }

    @Test
    public void listsTheUnitsOfALoginGmina() {
        List<String> codes = new ArrayList<String>();
        for (GminaData gmina : teryt.getGminaList("0201043")) {
            codes.add(gmina.getTeryt());
        }
        // For login 0201043 the list holds 0201044 and 0201045 in that order, without the login
        // code itself, while 1465011 yields a single unit.
        assertEquals("[0201044, 0201045]", codes.toString());
        assertEquals(1, teryt.getGminaList("1465011").size());
    }
}
