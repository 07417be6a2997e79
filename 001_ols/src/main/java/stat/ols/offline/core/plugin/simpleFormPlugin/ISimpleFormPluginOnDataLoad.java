package stat.ols.offline.core.plugin.simpleFormPlugin;

/**
 * Wykonaj dodatkową pracę po zadziałaniu konstruktora danych
 *
 */
public interface ISimpleFormPluginOnDataLoad {

    /**
     * Test warunku działajacego or onDataLoad.
     * Wykonywany przed tworzeniem obiektu danych
     * @return true onDataLoad zostanie uruchomiona
     */
    public Boolean test(String teryt);

    /**
     * Zadałanie wykonywane tuz po zakonczeniu kostruktora danych i jego initiolizacjii
     */
    public void doWork(ISimpleFormPluginData dane);
}
