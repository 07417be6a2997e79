/*
 * Holds every row of one teryt in a sorted DWMultiRowPluginDataCollection, together with the LPUEs
 * of removed rows, and is the single source of change events for them. Each row added here gets
 * this object as its listener, and the row's events are fired again to this object's own
 * listeners, such as the table model. Structural changes fire an "LPUE" event with old value -1.
 * Cell values are read by row index and written by LPUE through reflection on get/set methods
 * named after the field, because the single-field getValue and setValue refuse to work.
 */
package stat.ols.offline.core.plugin.dwPlugin.multiRow;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import stat.ols.offline.core.aplication.SingleApp;
import stat.ols.offline.core.plugin.dwPlugin.IDWPluginData;
import stat.ols.offline.core.plugin.simpleFormPlugin.SimpleFormPluginData;
import stat.ols.offline.core.simplePersistence.Table;
import stat.ols.utils.components.TextUtils;

@Table
public class DWMultiRowPluginData extends SimpleFormPluginData implements PropertyChangeListener {

    private DWMultiRowPlugin plugin;
    private DWMultiRowPluginDataCollection dataCollection;

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // PropertyChangeSupport drops an event whose old and new values are equal and non-null.
        // The -1 old value used below keeps structural events from being dropped.
        propertyChangeSupport.firePropertyChange(evt);
    }

    /**
     * A list of removed LPUEs that also remembers the largest one ever added. The max starts at 0
     * and is not lowered when entries are removed; for example, adding 3 and 7 and then removing 7
     * leaves max 7.
     */
    public class removedData extends ArrayList<Integer> {

        private int max;

        public int getMax() {
            return max;
        }

        @Override
        public boolean add(Integer e) {
            max = Math.max(max, e.intValue());
            return super.add(e);
        }

        @Override
        public void add(int index, Integer element) {
            max = Math.max(max, element.intValue());
            super.add(index, element);
        }
    }
    private removedData removed;

    public DWMultiRowPluginDataCollection getInternalCollection() {
        return dataCollection;
    }

    /**
     * Returns the live list, so adds made by callers still update the max.
     */
    public ArrayList<Integer> getRemovedLPUEs() {
        return removed;
    }

    public DWMultiRowPluginData(DWMultiRowPlugin plugin, Class dataClass, String teryt) {
        this.plugin = plugin;
        super.teryt = teryt;
        removed = new removedData();
        dataCollection = new DWMultiRowPluginDataCollection(dataClass, teryt);
    }

    @Override
    public void initialize(String teryt) {
        for (IDWPluginData d : dataCollection) {
            d.initialize(teryt);
        }
    }

    public IDWPluginData addNewRow() {
        plugin.clearUndo();
        int lastLPUE = getLastLPUE();
        // The new LPUE is one above both the last row and every removed LPUE: rows 1, 2, 5 with 7
        // removed give 8, and with no rows and no removals it is 1.
        IDWPluginData d = dataCollection.createData(lastLPUE + 1);
        // Listening before the add means the row's later edits reach this object's listeners.
        d.addPropertyChangeListener(this);
        dataCollection.add(d);
        this.propertyChange(new PropertyChangeEvent(this, "LPUE", -1, (lastLPUE + 1)));
        return d;
    }

    public void insertRow(IDWPluginData data) {
        plugin.clearUndo();
        if (removed.contains(data.getLPUE())) {
            removed.remove(data.getLPUE());
        }
        data.addPropertyChangeListener(this);
        dataCollection.add(data);
        this.propertyChange(new PropertyChangeEvent(this, "LPUE", -1, data.getLPUE()));
    }

    /**
     * Works like insertRow but fires nothing, so a batch of imports can be followed by a single
     * afterImportRefresh.
     */
    public void importRow(IDWPluginData data) {
        plugin.clearUndo();
        if (removed.contains(data.getLPUE())) {
            removed.remove(data.getLPUE());
        }
        data.addPropertyChangeListener(this);
        dataCollection.add(data);
    }

    public void afterImportRefresh() {
        this.propertyChange(new PropertyChangeEvent(this, "LPUE", -1, 0));
    }

    public IDWPluginData removeLPUE(int lpue) {
        int n = JOptionPane.showOptionDialog(SingleApp.getInstance().getParentWindow(),
                "Czy na pewno chcesz usunąć rekord?",
                "Usuwanie rekordu",
                JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE,
                null,
                new String[]{"Tak", "Nie"},
                "Nie");
        // Only index 0, "Tak", removes; "Nie" and closing the dialog (-1) keep the record.
        if (n != JOptionPane.YES_OPTION) {
            return null;
        }
        // After confirmation the LPUE must exist, since an absent one makes the lookup index -1
        // and throws. The row is flagged removed, taken out of the collection and its LPUE
        // recorded, so save writes it back as a removed row and new LPUEs skip past it.
        IDWPluginData toRemove = dataCollection.getLpue(lpue);
        toRemove.setRemoved(true);
        dataCollection.remove(toRemove);
        removed.add(lpue);
        return toRemove;
    }

    public Integer getLastLPUE() {
        // Takes the last row of the sorted collection. With no rows it falls back to the removed
        // max, which is 0 when nothing was removed.
        return (dataCollection != null && dataCollection.size() > 0)
                ? Math.max(dataCollection.getLast().getLPUE(), removed.getMax())
                : removed.getMax();
    }

    Object getValue(int rowIndex, String name) {
        if (rowIndex < dataCollection.size()) {
            // A name such as "lpue" looks up getLpue. A row index at or past the size, or any
            // reflection failure, gives an empty string.
            String getterName = "get" + TextUtils.toFirstUpperCase(name);
            if (getterName != null) {
                try {
                    IDWPluginData d = dataCollection.get(rowIndex);
                    return d.getClass().getMethod(getterName, (Class[]) null).invoke(d);
                } catch (IllegalAccessException ex) {
                    Logger.getLogger(DWMultiRowPluginData.class.getName()).log(Level.SEVERE, null, ex);
                    return "";
                } catch (IllegalArgumentException ex) {
                    Logger.getLogger(DWMultiRowPluginData.class.getName()).log(Level.SEVERE, null, ex);
                    return "";
                } catch (InvocationTargetException ex) {
                    Logger.getLogger(DWMultiRowPluginData.class.getName()).log(Level.SEVERE, null, ex);
                    return "";
                } catch (NoSuchMethodException ex) {
                    Logger.getLogger(DWMultiRowPluginData.class.getName()).log(Level.SEVERE, null, ex);
                    return "";
                } catch (SecurityException ex) {
                    Logger.getLogger(DWMultiRowPluginData.class.getName()).log(Level.SEVERE, null, ex);
                    return "";
                }
            }
        }
        return "";
    }

    public void setValueAtLpue(int lpue, String name, Object newValue) {
        String setterName = "set" + TextUtils.toFirstUpperCase(name);
        if (setterName != null) {
            try {
                IDWPluginData d = dataCollection.getLpue(lpue);
                // The setter is found by the exact runtime class of newValue, so an Integer value
                // needs a setter taking Integer, not int. newValue must not be null.
                d.getClass().getMethod(setterName, newValue.getClass()).invoke(d, newValue);
            } catch (IllegalAccessException ex) {
                Logger.getLogger(DWMultiRowPluginData.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IllegalArgumentException ex) {
                Logger.getLogger(DWMultiRowPluginData.class.getName()).log(Level.SEVERE, null, ex);
            } catch (InvocationTargetException ex) {
                Logger.getLogger(DWMultiRowPluginData.class.getName()).log(Level.SEVERE, null, ex);
            } catch (NoSuchMethodException ex) {
                Logger.getLogger(DWMultiRowPluginData.class.getName()).log(Level.SEVERE, null, ex);
            } catch (SecurityException ex) {
                Logger.getLogger(DWMultiRowPluginData.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    @Override
    @Deprecated
    public Object getValue(String name) {
        throw new UnsupportedOperationException("zamiennik: getValue(int rowIndex, String name)");
    }

    @Override
    @Deprecated
    public void setValue(String name, Object newValue) {
        throw new UnsupportedOperationException("zamiennik: setValueAtLpue(int lpue, String name, Object newValue)");
    }
}
