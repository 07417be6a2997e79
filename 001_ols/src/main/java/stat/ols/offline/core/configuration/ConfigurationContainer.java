/*
 * Plain bean around one string-to-string Hashtable, exposed through a public getter and setter
 * pair that a bean encoder can read and restore.
 */
package stat.ols.offline.core.configuration;

import java.util.Hashtable;

/**
 * Kontener konfiguracji zapisywany przez XMLEncoder do conf2020.xml
 */
public class ConfigurationContainer {

    private Hashtable<String, String> values = new Hashtable<String, String>();

    public Hashtable<String, String> getValues() {
        return values;
    }

    public void setValues(Hashtable<String, String> values) {
        this.values = values;
    }
}
