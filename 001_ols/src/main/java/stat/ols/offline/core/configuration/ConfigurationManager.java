/*
 * Keeps the application's global settings as string key-value pairs inside a
 * ConfigurationContainer, reached through one lazily created shared instance. load replaces the
 * container with one decoded from an XML file in the startup directory, and save encodes it back
 * to the same file. Between those calls the typed getters and setters work only on the in-memory
 * values. Flags are stored as "1" or "0", passwords as encrypted text, and a missing key reads as
 * an empty string. The teryt is derived from the web service login, and isValid and
 * getValidationState run the same contact-data checks, one as a yes/no answer and one as an HTML
 * list of messages.
 */
package stat.ols.offline.core.configuration;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

import stat.ols.offline.core.aplication.Directories;
import stat.ols.offline.core.crypt.Crypt;
import stat.ols.offline.core.teryt.TerytFace;

/**
 * Singleton - globalna konfiguracja
 */
public class ConfigurationManager {

    /**
     * Replaced wholesale by load; every getter and setter goes through its values map.
     */
    private ConfigurationContainer configurationContainer;
    /**
     * Not persisted, so it starts false on each run; it changes how the service address and the
     * teryt are resolved.
     */
    private boolean isDebugMode;
    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    private static volatile ConfigurationManager instance = null;

    public final String VERSION = "1.2020.0";

    //pobiera instancje
    public static ConfigurationManager getInstance() {
        // The first check skips the lock once the instance exists; the second, under the lock,
        // stops two threads that both saw null from building two instances.
        if (instance == null) {
            synchronized (ConfigurationManager.class) {
                if (instance == null) {
                    instance = new ConfigurationManager();
                }
            }
        }
        return instance;
    }

    private ConfigurationManager() {
        // An empty map lets the getters return empty strings before load has run or when no file
        // exists.
        configurationContainer = new ConfigurationContainer();
        configurationContainer.setValues(new Hashtable<>());
        isDebugMode = false;
    }

    //wczytuje konfiguracje
    public void load() {
        // The same path as in save, so the file written by save is the one read back here.
        String plik = String.format("%s/conf2020.xml", Directories.getStartupDir());
        XMLDecoder decoder;
        try {
            // A missing file is ignored and the current container stays in place.
            decoder = new XMLDecoder(new BufferedInputStream(new FileInputStream(plik)));
            // The decoded object replaces the whole container and drops any values set before
            // load.
            configurationContainer = (ConfigurationContainer) decoder.readObject();
            decoder.close();
        } catch (FileNotFoundException ex) {
        }

    }

    //zapisuje konfiguracje
    public void save() {
        String plik = String.format("%s/conf2020.xml", Directories.getStartupDir());
        XMLEncoder encoder;
        try {
            encoder = new XMLEncoder(new BufferedOutputStream(new FileOutputStream(plik)));
            // Writes every stored value, including the encrypted passwords, as one object.
            encoder.writeObject(configurationContainer);
            encoder.close();
        } catch (FileNotFoundException ex) {
            Logger.getLogger(ConfigurationManager.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * teryt wyciagniety z loginu
     */
    public String getTeryt() {
        // The teryt comes from the stored web service login, converted by getTerytFromLogin.
        return getTerytFromLogin(getValueFromConfigurationContainer("webServiceUser"));
    }

    public void setTeryt(String teryt) {
        // A null or invalid value is ignored without notice and the old stored value stays.
        if (isTerytValid(teryt)) {
            setValueInConfigurationContainer("teryt", teryt);
        }
    }

    public String getName() {
        return getValueFromConfigurationContainer("name");
    }

    public void setName(String name) {
        setValueInConfigurationContainer("name", name);
    }

    public String getSurname() {
        return getValueFromConfigurationContainer("surname");
    }

    public void setSurname(String surname) {
        setValueInConfigurationContainer("surname", surname);
    }

    public String getTelefon() {
        return getValueFromConfigurationContainer("telefon");
    }

    public void setTelefon(String telefon) {
        setValueInConfigurationContainer("telefon", telefon);
    }

    public String getEmail() {
        return getValueFromConfigurationContainer("email");
    }

    public void setEmail(String email) {
        setValueInConfigurationContainer("email", email);
    }

    public String getNazwaJednostki() {
        return getValueFromConfigurationContainer("nazwaJednostki");
    }

    public void setNazwaJednostki(String nazwaJednostki) {
        setValueInConfigurationContainer("nazwaJednostki", nazwaJednostki);
    }

    public String getUlica() {
        return getValueFromConfigurationContainer("ulica");
    }

    public void setUlica(String ulica) {
        setValueInConfigurationContainer("ulica", ulica);
    }

    public String getNumerDomu() {
        return getValueFromConfigurationContainer("numerDomu");
    }

    public void setNumerDomu(String numerDomu) {
        setValueInConfigurationContainer("numerDomu", numerDomu);
    }

    public String getKodPocztowy() {
        return getValueFromConfigurationContainer("kodPocztowy");
    }

    public void setKodPocztowy(String kodPocztowy) {
        setValueInConfigurationContainer("kodPocztowy", kodPocztowy);
    }

    public String getPoczta() {
        return getValueFromConfigurationContainer("poczta");
    }

    public void setPoczta(String poczta) {
        setValueInConfigurationContainer("poczta", poczta);
    }

    public Boolean getRememberWebServiceUserAndPassword() {
        // A missing key reads as "", which fails to parse and falls through to false; only "1"
        // gives true, so "0" or "yes" also give false.
        String value = getValueFromConfigurationContainer("rememberWebServiceUserAndPassword");
        try {
            if (Integer.parseInt(value) == 1) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    public void setRememberWebServiceUserAndPassword(Boolean rememberWebServiceUserAndPassword) {
        // The argument is unboxed, so passing null throws NullPointerException.
        if (rememberWebServiceUserAndPassword) {
            setValueInConfigurationContainer("rememberWebServiceUserAndPassword", "1");
        } else {
            setValueInConfigurationContainer("rememberWebServiceUserAndPassword", "0");
        }
    }

    public String getWebServiceUser() {
        return getValueFromConfigurationContainer("webServiceUser");
    }

    public void setWebServiceUser(String webServiceUser) {
        setValueInConfigurationContainer("webServiceUser", webServiceUser);
    }

    public String getTerytFromLogin(String login) {
        // In debug mode one fixed login is returned unchanged instead of being translated.
        if (getInstance().getIsDebugMode() && login.equals("glog0001")) {
            return login;
        }
        // Every other login, and every login outside debug mode, is converted by LoginTranslator.
        LoginTranslator tr = new LoginTranslator();
        return tr.translateLogin(login);
    }

    private int CodedIntToValue(int l) {
        return (l < 58 ? l : l < 97 ? l - 7 : l - 6 - 7) - 58;
    }

    public String getWebServicePassword() {
        try {
            // The stored value is ciphertext; any decryption failure is logged and becomes an
            // empty password.
            return new Crypt("stat.ols.offline.core.crypt.Crypt").decrypt(getValueFromConfigurationContainer("webServicePassword"));
        } catch (Exception ex) {
            Logger.getLogger(ConfigurationManager.class.getName()).log(Level.SEVERE, null, ex);
        }
        return "";
    }

    public void setWebServicePassword(String webServicePassword) {

        try {
            // On failure the error is logged and the previously stored password stays.
            setValueInConfigurationContainer("webServicePassword", new Crypt("stat.ols.offline.core.crypt.Crypt").encrypt(webServicePassword));
        } catch (Exception ex) {
            Logger.getLogger(ConfigurationManager.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public String getWebServiceAdress() {
        String webServiceAdress = getValueFromConfigurationContainer("webServiceAdress");
        // A stored address is used only in debug mode and only when it is non-empty. Otherwise the
        // fixed service address is returned, so setWebServiceAdress has no effect outside debug
        // mode.
        if (isDebugMode && webServiceAdress != null && !webServiceAdress.equals("")) {
            return getValueFromConfigurationContainer("webServiceAdress");
        } else {
            return "https://raport.stat.gov.pl/gus.blc.loader/WyslanieFormularza";
        }

    }

    public void setWebServiceAdress(String webServiceAdress) {
        setValueInConfigurationContainer("webServiceAdress", webServiceAdress);
    }

    public Boolean getUseProxy() {
        // Same parsing as the other flags: only "1" is true, and an absent or unparsable value
        // gives false.
        String value = getValueFromConfigurationContainer("useProxy");
        try {
            if (Integer.parseInt(value) == 1) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    public void setUseProxy(Boolean useProxy) {
        // Stored as "1" or "0" so getUseProxy can parse it back; a null argument fails on
        // unboxing.
        if (useProxy) {
            setValueInConfigurationContainer("useProxy", "1");
        } else {
            setValueInConfigurationContainer("useProxy", "0");
        }
    }

    public String getProxyAdress() {
        return getValueFromConfigurationContainer("proxyAdress");
    }

    public void setProxyAdress(String proxyAdress) {
        setValueInConfigurationContainer("proxyAdress", proxyAdress);
    }

    public String getProxyPort() {
        return getValueFromConfigurationContainer("proxyPort");
    }

    public void setProxyPort(String proxyPort) {
        setValueInConfigurationContainer("proxyPort", proxyPort);
    }

    public Boolean getRememberProxyUserAndPassword() {
        String value = getValueFromConfigurationContainer("rememberProxyUserAndPassword");
        try {
            if (Integer.parseInt(value) == 1) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    public void setRememberProxyUserAndPassword(Boolean rememberProxyUserAndPassword) {
        if (rememberProxyUserAndPassword) {
            setValueInConfigurationContainer("rememberProxyUserAndPassword", "1");
        } else {
            setValueInConfigurationContainer("rememberProxyUserAndPassword", "0");
        }
    }

    public String getProxyUser() {
        return getValueFromConfigurationContainer("proxyUser");
    }

    public void setProxyUser(String proxyUser) {
        setValueInConfigurationContainer("proxyUser", proxyUser);
    }

    public String getProxyPassword() {
        try {
            // Built with a different Crypt argument than the web service password, so each
            // password is read with the same argument it was written with.
            return new Crypt("stat.ols.offline.core.configuration").decrypt(getValueFromConfigurationContainer("proxyPassword"));
        } catch (Exception ex) {
            Logger.getLogger(ConfigurationManager.class.getName()).log(Level.SEVERE, null, ex);
        }
        return "";
    }

    public void setProxyPassword(String proxyPassword) {

        try {
            // On failure the error is logged and the old value is kept.
            setValueInConfigurationContainer("proxyPassword", new Crypt("stat.ols.offline.core.configuration").encrypt(proxyPassword));
        } catch (Exception ex) {
            Logger.getLogger(ConfigurationManager.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * @return the isDebugMode
     */
    public boolean getIsDebugMode() {
        return isDebugMode;
    }

    /**
     * @param isDebugMode the isDebugMode to set
     */
    public void setIsDebugMode(boolean isDebugMode) {
        // Runtime only; save never writes this flag.
        this.isDebugMode = isDebugMode;
    }

    private void setValueInConfigurationContainer(String key, String value) {
        if (!configurationContainer.getValues().containsKey(key)) {
            configurationContainer.getValues().remove(key);
        }

        // put overwrites any earlier value under the same key.
        configurationContainer.getValues().put(key, value);
    }

    private String getValueFromConfigurationContainer(String key) {

        // A missing key yields an empty string rather than null, which the trim calls in isValid
        // and getValidationState rely on.
        String value = configurationContainer.getValues().get(key);

        if (value != null) {
            return value;
        } else {
            return "";
        }
    }

    /*
     * Sprawdza negatywnie
     */
    public boolean isTerytValid(String teryt) {
        // Null is rejected here before the shared TerytFace check.
        if (teryt == null) {
            return false;
        }
        return TerytFace.getInstance().isTerytValid(teryt);
    }
     /*
     * Sprawdza negatywnie
     */
    public boolean isValid(){
        // The checks run in order and return at the first failure; getValidationState repeats them
        // so that every failure is listed.
        if(!isTerytValid(this.getTeryt())) {
            return false;
        }
        
        if(this.getName().trim().equals("")) return false;
        if(this.getSurname().trim().equals("")) return false;
        if(this.getTelefon().trim().equals("")) return false;
        if(this.getEmail().trim().equals("")) return false;
        // Rejects a name that contains a digit or any listed symbol: "Jan2" fails, while
        // "Anna-Maria" passes because the hyphen is not in the set.
        if(this.getName().trim().matches(".*[0-9!@#$%^&*()_+=,<>?|\\[\\]\\{\\}]+.*")) return false;
        if(this.getSurname().trim().matches(".*[0-9!@#$%^&*()_+=,<>?|\\[\\]\\{\\}]+.*")) return false;
        //[\\d-() +]* - liczby i kilka znaków
        if(!this.getTelefon().trim().matches("[\\d-() +]*+")) return false;
        if(!this.getEmail().trim().matches(".+@.+\\.[a-zA-Z]+")) return false;
        
        
        return true;
    }
    public String getValidationState(){
        // Starts with the opening tag alone, so a builder that is still unchanged at the end means
        // no check failed.
        StringBuilder sb = new StringBuilder("<HTML>");
        // Each check appends its own line on its own, so an empty name together with a bad email
        // gives two lines.
        if (!isTerytValid(this.getTeryt())) {
            sb.append("B\u0142\u0119dnie wype\u0142niony login!<br>");
        }
        
        if(this.getName().trim().equals("")) sb.append("Niewype\u0142nione imi\u0119!<br>");
        if (this.getSurname().trim().equals("")) {
            sb.append("Niewype\u0142nione nazwisko!<br>");
        }
        if(this.getTelefon().trim().equals("")) sb.append("Niewype\u0142nione telefon!<br>");
        if(this.getEmail().trim().equals("")) sb.append("Niewype\u0142nione email!<br>");
        if(this.getName().trim().matches(".*[0-9!@#$%^&*()_+=,<>?|\\[\\]\\{\\}]+.*")) sb.append("Niedozwolone znaki w imieniu!<br>");
        if(this.getSurname().trim().matches(".*[0-9!@#$%^&*()_+=,<>?|\\[\\]\\{\\}]+.*")) sb.append("Niedozwolone znaki w nazwisku!<br>");
        //[\\d-() +]* - liczby i kilka znaków
        if(!this.getTelefon().trim().matches("[\\d-() +]*+")) sb.append("Niedozwolone znaki w telefonie!<br>");
        if (!this.getEmail().trim().matches(".+@.+\\.[a-zA-Z]+")) {
            sb.append("Nieprawid\u0142owy formatu adresu email!<br>");
        }
        // When nothing was appended everything is valid, which is signalled by null rather than an
        // empty message.
        if(sb.toString().equals("<HTML>")) return null;
        sb.append("</HTML>"); 
        return sb.toString();
    }
}
