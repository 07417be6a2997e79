/*
 * Exercises the ConfigurationManager singleton: validation of login, name, surname, phone and
 * e-mail, validation through the ConfigurationDaneGminy panel, and saving to and loading from
 * conf2020.xml in the startup directory. Because the instance is shared, setGoodValues runs before
 * each test and again before each table case, so each case changes a single field from a valid
 * baseline.
 */
package stat.ols.offline.core.configuration;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;

import stat.ols.offline.core.aplication.Directories;

public class ConfigurationManagerTest {

    /**
     * The same instance in every test, so values set in one test remain in the next unless
     * overwritten.
     */
    private final ConfigurationManager conMan = ConfigurationManager.getInstance();

    @Before
    public void setGoodValues() {
        conMan.setWebServiceUser("g1465011");
        conMan.setName("Łucja");
        conMan.setSurname("Kowalska-Nowak");
        conMan.setTelefon("(22) 123-45-67");
        conMan.setEmail("lucja@gmina.pl");
    }

    @Test
    public void goodValuesAreValid() {
        // With valid data the validation state is null, and getTeryt gives the login without its
        // first letter: g1465011 gives 1465011.
        assertTrue(conMan.isValid());
        assertNull(conMan.getValidationState());
        assertEquals("1465011", conMan.getTeryt());
    }

    @Test
    public void eachBadValueIsRejectedWithItsMessage() {
        // Each row holds a field, a bad value and text the validation state must contain. An
        // unknown login number and a login without its leading letter both fail, and a single
        // space counts as not filled in.
        String[][] cases = {
            {"login", "g9999999", "Błędnie wypełniony login!"},
            {"login", "1465011", "Błędnie wypełniony login!"},
            {"name", " ", "Niewypełnione imię!"},
            {"surname", "", "Niewypełnione nazwisko!"},
            {"telefon", "", "Niewypełnione telefon!"},
            {"email", "", "Niewypełnione email!"},
            {"name", "Jan2", "Niedozwolone znaki w imieniu!"},
            {"surname", "Kowal#ski", "Niedozwolone znaki w nazwisku!"},
            {"telefon", "22 abc", "Niedozwolone znaki w telefonie!"},
            {"email", "jan@gmina", "Nieprawidłowy formatu adresu email!"},
        };
        for (String[] c : cases) {
            // Reset before each case so only one field is wrong at a time.
            setGoodValues();
            set(c[0], c[1]);
            assertFalse(c[1], conMan.isValid());
            assertTrue(c[1], conMan.getValidationState().contains(c[2]));
        }
    }

    @Test
    public void panelChecksItsFieldsAndKeepsStoredValues() {
        // Set before load so the panel picks up an invalid login.
        conMan.setWebServiceUser("x");
        ConfigurationDaneGminy panel = new ConfigurationDaneGminy();
        panel.load();
        // The manager is reset after load, yet the panel still reports the login it loaded, and
        // checking it leaves the manager's stored login unchanged.
        setGoodValues();
        assertFalse(panel.isDataValid());
        assertTrue(panel.getDataValidMessage().contains("Błędnie wypełniony login!"));
        assertEquals("g1465011", conMan.getWebServiceUser());
    }

    @Test
    public void saveAndLoadKeepValuesAndEncryptPasswords() throws Exception {
        // save writes to this file name, and finally deletes it.
        File file = new File(Directories.getStartupDir(), "conf2020.xml");
        conMan.setProxyAdress("proxy.local");
        conMan.setProxyPassword("Tajne-Hasło1");
        conMan.setWebServicePassword("Inne-Hasło2");
        try {
            conMan.save();
            String xml = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            assertTrue(xml.contains("ConfigurationContainer"));
            // Neither password may appear as plain text in the saved XML.
            assertFalse(xml.contains("Tajne-Hasło1"));
            assertFalse(xml.contains("Inne-Hasło2"));

            // Changed after save, so load has to restore them from the file.
            conMan.setName("Zmienione");
            conMan.setProxyPassword("");
            conMan.load();
            assertEquals("Łucja", conMan.getName());
            assertEquals("g1465011", conMan.getWebServiceUser());
            assertEquals("proxy.local", conMan.getProxyAdress());
            assertEquals("Tajne-Hasło1", conMan.getProxyPassword());
            assertEquals("Inne-Hasło2", conMan.getWebServicePassword());
        } finally {
            file.delete();
        }
    }

    /**
     * Maps a case's field name to its setter; any other name falls through to the e-mail setter.
     */
    private void set(String field, String value) {
        switch (field) {
            case "login": conMan.setWebServiceUser(value); break;
            case "name": conMan.setName(value); break;
            case "surname": conMan.setSurname(value); break;
            case "telefon": conMan.setTelefon(value); break;
            default: conMan.setEmail(value);
        }
    }
}
