package stat.ols.offline.core.plugin.simpleFormPlugin;

import java.beans.PropertyChangeListener;

/**
 * Klasa danych formularza.
 */
public interface ISimpleFormPluginData {

    /**
     * Metoda wywoływana przed "wczytaniem" do formularza w panelu.
     */
    public void initialize(String teryt);

    /**
     * Dodaj nasłuchiwacza zmian propercji
     */
    public void addPropertyChangeListener(PropertyChangeListener listener);

    /**
     * Usuń nasłuchiwacza zmian propercji
     */
    public void removePropertyChangeListener(PropertyChangeListener listener);

    /**
     * Zwroc wartość obiektu danych
     */
    public Object getValue(String name);

    /**
     * Ustaw wartość obiektu danych
     */
    public void setValue(String name, Object value);
}
