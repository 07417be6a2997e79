/*
 * Adds an LPUE primary-key column and a removed flag to the simple form data, and extends the
 * inherited ordering, hashing and equality with the LPUE.
 */
package stat.ols.offline.core.plugin.dwPlugin;

import stat.ols.offline.core.plugin.simpleFormPlugin.SimpleFormPluginData;
import stat.ols.offline.core.simplePersistence.Column;

/**
 * Row data of a multi-row form: the key is (LPUE, TERYT), and a removed row keeps only its number.
 */
public abstract class DWPluginData extends SimpleFormPluginData implements IDWPluginData {

    @Column(isPrimaryKey = true)
    protected Integer LPUE;
    @Column
    protected Boolean removed = false;

    @Override
    public Integer getLPUE() {
        return LPUE;
    }

    @Override
    public void setLPUE(Integer lpue) {
        Integer old = this.LPUE;
        this.LPUE = lpue;
        // Listeners see the change under the name LPUE; PropertyChangeSupport stays silent when
        // old and new values are equal and non-null.
        propertyChangeSupport.firePropertyChange("LPUE", old, lpue);
    }

    public Boolean getRemoved() {
        return removed;
    }

    @Override
    public void setRemoved(Boolean removed) {
        // Unlike setLPUE, this fires no property change.
        this.removed = removed;
    }

    @Override
    public void initialize(String teryt) {
        initialize(teryt, LPUE == null ? 0 : LPUE);
    }

    @Override
    public int compareTo(IDWPluginData other) {
        // A null LPUE sorts as 0, so rows order by ascending number, for example 2 before 10.
        return Integer.compare(LPUE == null ? 0 : LPUE, other.getLPUE() == null ? 0 : other.getLPUE());
    }

    @Override
    public int hashCode() {
        return 31 * super.hashCode() + (LPUE != null ? LPUE.hashCode() : 0);
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof DWPluginData) || !super.equals(object)) {
            return false;
        }
        Integer other = ((DWPluginData) object).LPUE;
        // Null matches only null here.
        return LPUE == null ? other == null : LPUE.equals(other);
    }
}
