/*
 * Keeps a linear history of property change events with a cursor: entries before position can be
 * undone, and entries from position on can be redone. Undo and redo write the old or new value
 * back onto the event's source through a setter found by reflection. undoRedoMode makes addChange
 * ignore the events those writes cause, so replaying a change never records it again. The history
 * holds at most maxOperations entries, 1000 by default, and the oldest entry is dropped when it is
 * full.
 */
package stat.ols.offline.core.plugin.simpleFormPlugin;

import java.beans.PropertyChangeEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SimpleFormPluginUndoManager {

    private List<PropertyChangeEvent> operations;
    /**
     * Always between 0 and operations.size(); it counts how many entries are currently applied.
     */
    private int position;
    private boolean undoRedoMode;
    private int maxOperations;

    public SimpleFormPluginUndoManager() {
        this(1000);
    }

    public SimpleFormPluginUndoManager(int maxOperations) {
        operations = new ArrayList<PropertyChangeEvent>();
        position = 0;
        undoRedoMode = false;
        this.maxOperations = maxOperations;
    }

    /**
     * A new change discards the redo tail. Example: with 5 entries and position 3 after two undos,
     * entries 3 and 4 are removed, the change is appended, and position becomes 4.
     */
    public void addChange(PropertyChangeEvent change) {
        if (undoRedoMode) {
            return;
        }

        while (position < operations.size()) {
            operations.remove(position);
        }

        // When full, the oldest entry is dropped and position shifts with it. With max 1000, size
        // 1000 and position 1000, it goes to 999 and then back to 1000 after the append.
        if (maxOperations == operations.size()) {
            operations.remove(0);
            position--;
        }

        operations.add(change);
        position++;
    }

    public boolean isUndo() {
        return position > 0;
    }

    public boolean isRedo() {
        return position < operations.size();
    }

    /**
     * Steps the cursor back first, then restores that entry's old value.
     */
    public void undo() {
        if (position == 0) {
            return;
        }

        undoRedoMode = true;

        position--;
        PropertyChangeEvent change = operations.get(position);
        changeProperty(change.getPropertyName(), change.getSource(), change.getOldValue());

        undoRedoMode = false;
    }

    /**
     * Re-applies the entry at the cursor, then moves the cursor past it.
     */
    public void redo() {

        if (position == operations.size()) {
            return;
        }

        undoRedoMode = true;

        PropertyChangeEvent change = operations.get(position);
        changeProperty(change.getPropertyName(), change.getSource(), change.getNewValue());
        position++;

        undoRedoMode = false;
    }

    /**
     * Drops all history.
     */
    public void clear() {
        operations.clear();
        position = 0;
    }

    /**
     * Looks only at methods declared on the source's own class, not its superclasses. A method
     * such as setAmount maps to property amount. The first setter that invokes without error ends
     * the search; one that fails is logged and the search goes on. If none succeeds,
     * setValue(String, Object) on that class is tried with the property name and value.
     */
    private void changeProperty(String propertyName, Object data, Object value) {
        Method[] allMethods = data.getClass().getDeclaredMethods();
        for (Method m : allMethods) {
            if (m.getName().startsWith("set")) {
                String name = m.getName().substring(3, 4).toLowerCase() + m.getName().substring(4);
                if (propertyName.equals(name)) {
                    try {
                        m.invoke(data, value);
                        return;
                    } catch (IllegalAccessException ex) {
                        Logger.getLogger(SimpleFormPluginUndoManager.class.getName()).log(Level.SEVERE, null, ex);
                    } catch (IllegalArgumentException ex) {
                        Logger.getLogger(SimpleFormPluginUndoManager.class.getName()).log(Level.SEVERE, null, ex);
                    } catch (InvocationTargetException ex) {
                        Logger.getLogger(SimpleFormPluginUndoManager.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }
        }

        Method m;
        try {
            m = data.getClass().getDeclaredMethod("setValue", String.class, Object.class);
            m.invoke(data, propertyName, value);
        } catch (NoSuchMethodException ex) {
            Logger.getLogger(SimpleFormPluginUndoManager.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SecurityException ex) {
            Logger.getLogger(SimpleFormPluginUndoManager.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(SimpleFormPluginUndoManager.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalArgumentException ex) {
            Logger.getLogger(SimpleFormPluginUndoManager.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InvocationTargetException ex) {
            Logger.getLogger(SimpleFormPluginUndoManager.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
