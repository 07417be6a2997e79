/*
 * Contract for a string key-value store: set, get, remove, clear.
 */
package stat.ols.offline.core.aplication;

public interface IDataStore {
    void setData(String key, String value);

    String getData(String key);
    void removeData(String key);
    void clear();
}
