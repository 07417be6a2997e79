/*
 * Abstract base for form data objects. It holds teryt as the primary-key column, a
 * PropertyChangeSupport that lets listeners such as the binder follow changes, and equality and
 * hashing based only on teryt.
 */
package stat.ols.offline.core.plugin.simpleFormPlugin;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import stat.ols.offline.core.simplePersistence.Column;
import stat.ols.offline.core.simplePersistence.Table;

/** 
 * Data for SimpleFormPluginPanel.
 */
@Table
public abstract class SimpleFormPluginData implements ISimpleFormPluginData{

    /**
     * Subclasses fire their property changes through this, and registered listeners receive them.
     */
    protected PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
  
    /**
     * Being Column-annotated, this field is picked up by the binder's scan through getTeryt and
     * setTeryt(String). Its setter fires no change event.
     */
    @Column(isPrimaryKey=true)
    public String teryt;
    public String getTeryt() {
        return teryt;
    }
    public void setTeryt(String teryt) {
        this.teryt = teryt;
    }
              
    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }

    /**
     * Consistent with equals: both depend on teryt alone, and a null teryt hashes to 0.
     */
    @Override
    public int hashCode() {
        return (teryt != null ? teryt.hashCode() : 0);
    }

    @Override
    public boolean equals(Object object) {
        // Instances of different subclasses with the same teryt compare equal, and two instances
        // whose teryt is null are also equal.
        if (!(object instanceof SimpleFormPluginData)) {
            return false;
        }
        
        SimpleFormPluginData other = (SimpleFormPluginData) object;
        
        if ((this.teryt == null && other.teryt != null) || (this.teryt != null && !this.teryt.equals(other.teryt))) {
            return false;
        }
        
        return true;
    }

}
