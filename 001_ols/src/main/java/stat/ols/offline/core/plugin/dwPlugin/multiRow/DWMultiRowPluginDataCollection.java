/*
 * Keeps a teryt's rows in a Vector that is re-sorted by the rows' natural order after each add,
 * addElement and addAll. Rows are found by LPUE by building a probe row through the (String,
 * Integer) constructor of dataClass and matching it with equals. Removing rows through remove or
 * removeAllElements flags them removed first.
 */
package stat.ols.offline.core.plugin.dwPlugin.multiRow;

import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.Collections;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import stat.ols.offline.core.plugin.dwPlugin.IDWPluginData;

public class DWMultiRowPluginDataCollection extends Vector<IDWPluginData> {

    private Class dataClass;
    private String teryt;

    @Override
    public synchronized void addElement(IDWPluginData obj) {
        super.addElement(obj);
        Collections.sort(this);
    }

    @Override
    public synchronized boolean add(IDWPluginData e) {
        boolean result = super.add(e);
        Collections.sort(this);
        return result;
    }

    @Override
    public synchronized boolean addAll(Collection<? extends IDWPluginData> c) {
        boolean result = super.addAll(c);
        Collections.sort(this);
        return result;
    }

    public DWMultiRowPluginDataCollection(Class dataClass, String teryt) {
        this.dataClass = dataClass;
        this.teryt = teryt;
    }

    public IDWPluginData getLpue(int lpue) {
        // A missing LPUE gives index -1, and get throws ArrayIndexOutOfBoundsException.
        return get(super.indexOf(createData(lpue)));
    }

    public IDWPluginData getLast() {
        // Throws on an empty collection.
        return get(size() - 1);
    }

    public boolean hasNextLpue(int lpue) {
        if (super.isEmpty()) {
            return false;
        }
        // True unless lpue matches the last row, so an LPUE that is not in the collection also
        // counts as having a next row.
        return !getLast().equals(createData(lpue));
    }

    public IDWPluginData getNextLpue(int lpue) {
        // Example: with LPUEs 1, 3, 4, lpue 3 is at index 1, so row 4 is returned. An absent lpue
        // gives index 0, the first row.
        return get(super.indexOf(createData(lpue)) + 1);
    }

    public boolean hasPrevLpue(int lpue) {
        if (super.isEmpty()) {
            return false;
        }
        return !super.get(0).equals(createData(lpue));
    }

    public IDWPluginData getPrevLpue(int lpue) {
        // An absent lpue gives index -2, and get throws.
        return get(super.indexOf(createData(lpue)) - 1);
    }

    @Override
    public boolean remove(Object o) {
        ((IDWPluginData) o).setRemoved(true);
        // Only IDWPluginData may be passed. The row is flagged removed even if it is not in the
        // collection.
        return super.remove(o);
    }

    @Override
    public synchronized void removeAllElements() {
        for (IDWPluginData data : this) {
            data.setRemoved(true);
        }
        super.removeAllElements();
    }

    public IDWPluginData createData(int lpue) {
        return createData(dataClass, teryt, lpue);
    }

    public static IDWPluginData createData(Class dataClass, String teryt, int lpue) {
        IDWPluginData d = null;
        try {
            // Reflection failures are logged and null is returned.
            d = (IDWPluginData) dataClass.getConstructor(String.class, Integer.class).newInstance(teryt, lpue);
        } catch (InstantiationException ex) {
            Logger.getLogger(DWMultiRowPluginDataCollection.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(DWMultiRowPluginDataCollection.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalArgumentException ex) {
            Logger.getLogger(DWMultiRowPluginDataCollection.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InvocationTargetException ex) {
            Logger.getLogger(DWMultiRowPluginDataCollection.class.getName()).log(Level.SEVERE, null, ex);
        } catch (NoSuchMethodException ex) {
            Logger.getLogger(DWMultiRowPluginDataCollection.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SecurityException ex) {
            Logger.getLogger(DWMultiRowPluginDataCollection.class.getName()).log(Level.SEVERE, null, ex);
        }
        return d;
    }
}
