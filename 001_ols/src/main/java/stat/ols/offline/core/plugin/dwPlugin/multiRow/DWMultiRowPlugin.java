/*
 * Manages a form whose data is many rows sharing one teryt, each row keyed by an LPUE number. load
 * reads the active rows from the table that SimplePersistence names for daneClass and hands each
 * one to the subclass's loadRow, while removed rows leave only their LPUE in a list. save rewrites
 * every stored row for the teryt in one transaction. The binder moves from row to row as the edit
 * dialog steps through the table, and mIsSaved records whether anything changed since the last
 * load or save.
 */
package stat.ols.offline.core.plugin.dwPlugin.multiRow;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import stat.ols.offline.core.plugin.IFormPluginPanel;
import stat.ols.offline.core.plugin.dwPlugin.IDWPluginData;
import stat.ols.offline.core.plugin.simpleFormPlugin.SimpleFormPlugin;
import stat.ols.offline.core.plugin.simpleFormPlugin.SimpleFormPluginBinder;
import stat.ols.offline.core.simplePersistence.SimplePersistence;

public abstract class DWMultiRowPlugin extends SimpleFormPlugin {

    private ArrayList<ActionListener> changeSelectedLpueListeners;
    protected DWMultiRowPluginData multiRowData;
    protected Class editDialogClass;
    /**
     * Becomes true once validate has walked at least one row with the dialog closed, and nothing
     * here resets it; until then a check made with the dialog open reports not validated.
     */
    private Boolean mIsFullValidationDoWork = false;

    public DWMultiRowPluginData getMultiRowData() {
        return multiRowData;
    }

    protected String getTableName() {
        try {
            // A throwaway instance, built through the (String, Integer) constructor with an empty
            // teryt and a null LPUE, is enough for SimplePersistence to read the table name. Any
            // reflection failure is logged and null is returned.
            return SimplePersistence.getTableName(daneClass.getConstructor(String.class, Integer.class).newInstance("", null));
        } catch (NoSuchMethodException ex) {
            Logger.getLogger(DWMultiRowPlugin.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SecurityException ex) {
            Logger.getLogger(DWMultiRowPlugin.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(DWMultiRowPlugin.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(DWMultiRowPlugin.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalArgumentException ex) {
            Logger.getLogger(DWMultiRowPlugin.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InvocationTargetException ex) {
            Logger.getLogger(DWMultiRowPlugin.class.getName()).log(Level.SEVERE, null, ex);
        }
        return null;
    }

    // Escapes single quotes so the value can be placed inside an SQL string literal
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    public DWMultiRowPlugin() {
        changeSelectedLpueListeners = new ArrayList<ActionListener>();
    }

    public void clearUndo() {
        undoManager.clear();
        // Calls the base event directly instead of the override below, so the saved flag is left
        // as it is.
        super.raiseDataChengeEvent();
    }

    public abstract void loadRow(DWMultiRowPluginData data, HashMap<String, Object> row);

    @Override
    public void load(String teryt) {
        multiRowData = new DWMultiRowPluginData(this, daneClass, teryt);
        dane = multiRowData;

        multiRowData.initialize(teryt);
        // Active rows go to the subclass one by one. Removed rows contribute only their LPUE,
        // which keeps new rows from reusing it.
        for (HashMap<String, Object> row : db.selectA(dataBasePath, "OFFLINEUSER", "",
                "select * from " + getTableName() + " where teryt='" + escapeSql(teryt) + "' and removed=false")) {
            loadRow(multiRowData, row);
        }
        for (HashMap<String, Object> row : db.selectA(dataBasePath, "OFFLINEUSER", "",
                "select LPUE from " + getTableName() + " where teryt='" + escapeSql(teryt) + "' and removed=true")) {
            multiRowData.getRemovedLPUEs().add((Integer) row.get("LPUE"));
        }

        // Registering after the rows are loaded means events raised while loading do not reach the
        // plugin.
        multiRowData.addPropertyChangeListener(this);
        binder = new SimpleFormPluginBinder(multiRowData, automatonManager);
        this.teryt = teryt;
        mIsSaved = true;
    }

    @Override
    public void save() {
        if (!isLoaded()) {
            return;
        }
        try {
            db.beginTran();
            // Every stored row for this teryt, removed or not, is deleted first. Then the current
            // rows are written, and each removed LPUE is written back as a row flagged removed, so
            // the table ends up mirroring memory.
            for (HashMap<String, Object> row : db.selectA(dataBasePath, "OFFLINEUSER", "",
                    "select lpue from " + getTableName() + " where teryt='" + escapeSql(teryt) + "'")) {
                db.remove(DWMultiRowPluginDataCollection.createData(daneClass, teryt, (Integer) row.get("LPUE")));
            }
            for (IDWPluginData d : multiRowData.getInternalCollection()) {
                db.save(d);
            }
            for (Integer removedLPUE : multiRowData.getRemovedLPUEs()) {
                IDWPluginData removed = DWMultiRowPluginDataCollection.createData(daneClass, teryt, removedLPUE);
                removed.setRemoved(true);
                db.save(removed);
            }
            db.commitTran();
            mIsSaved = true;
            super.raiseDataChengeEvent();
        } catch (SQLException ex) {
            db.rollbackTran();
            Logger.getLogger(DWMultiRowPlugin.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    @Override
    public boolean validate() {
        // With the edit dialog open only the bound row is checked, and the result counts as
        // validated only once a full pass over all rows has run before. Otherwise errors are
        // cleared and every row is checked in turn, leaving dane on the last row. Checking changes
        // no data, so the saved flag that each row's check clears is put back.
        boolean saved = mIsSaved;
        mIsValidated = true;
        validator.setDane(dane);
        validator.setErrorList(errorList);
        DWMultiRowPluginEditDialog editDialog = ((DWMultiRowPluginTablePanel) super.getPanel()).getEditDialog();
        if (editDialog != null && editDialog.isVisible()) {
            super.validate(1);
            if (!mIsFullValidationDoWork) {
                mIsValidated = false;
            }
        } else {
            validator.clearErrors();
            for (IDWPluginData data : multiRowData.getInternalCollection()) {
                dane = data;
                super.validate(1);
                // With no rows the loop never runs, so the flag stays false.
                mIsFullValidationDoWork = true;
            }
        }
        mIsSaved = saved;
        super.raiseDataChengeEvent();
        return mIsValidated;
    }

    /**
     * Each row gets its own binder; the plugin hears the row's edits through multiRowData, which
     * every row reports to, so edits mark it unsaved.
     */
    public void bind(IFormPluginPanel panel, IDWPluginData dane) {
        this.dane = dane;
        binder = new SimpleFormPluginBinder(this.dane);
        binder.bind(panel);
    }

    public void unbind(IFormPluginPanel panel, IDWPluginData dane) {
        // Sets dane to the row passed in; bindNext and bindPrev pass the row they are about to
        // bind. It then drops the plugin as that row's listener and clears the undo history.
        this.dane = dane;
        dane.removePropertyChangeListener(this);
        binder.unbind(panel);
        clearUndo();
    }

    public void bindNext(IFormPluginPanel panel, int lpue) {
        // Precondition: hasNextRecord(lpue). The next row is the one after lpue's index in the
        // sorted collection; for example, LPUEs 1, 3, 4 with lpue 3 give row 4. On the last row
        // the lookup runs past the end and throws.
        IDWPluginData d = multiRowData.getInternalCollection().getNextLpue(lpue);
        unbind(panel, d);
        undoManager.clear();
        binder = new SimpleFormPluginBinder(d);
        binder.bind(panel);
        ((DWMultiRowPluginTablePanel) this.panel).selectNextRow();
    }

    public void bindPrev(IFormPluginPanel panel, int lpue) {
        // Precondition: hasPrevRecord(lpue). If lpue is absent, indexOf gives -1 and the lookup at
        // -2 throws.
        IDWPluginData d = multiRowData.getInternalCollection().getPrevLpue(lpue);
        unbind(panel, d);
        undoManager.clear();
        binder = new SimpleFormPluginBinder(d);
        binder.bind(panel);
        ((DWMultiRowPluginTablePanel) this.panel).selectPrevRow();
    }

    public void bindNew(IFormPluginPanel panel) {
        // The current row is unbound first. addNewRow then assigns the next LPUE, and the
        // raiseDataChengeEvent override marks the plugin unsaved before the new row is bound.
        binder.unbind(panel);
        IDWPluginData newRow = getMultiRowData().addNewRow();
        raiseDataChengeEvent();
        bind(panel, newRow);
        mIsSaved = false;
        clearUndo();
        super.raiseDataChengeEvent();
    }

    public boolean hasPrevRecord(int lpue) {
        return multiRowData.getInternalCollection().hasPrevLpue(lpue);
    }

    public boolean hasNextRecord(int lpue) {
        return multiRowData.getInternalCollection().hasNextLpue(lpue);
    }

    @Override
    public void raiseDataChengeEvent() {
        // Clears the saved flag before notifying. Methods that must keep the flag (clearUndo,
        // save, validate) call the base version directly.
        mIsSaved = false;
        super.raiseDataChengeEvent();
    }

    public int getSelectedLPUE() {
        return ((DWMultiRowPluginTablePanel) panel).getSelectedLPUE();
    }

    public void addChangeSelectedLpueEventListener(ActionListener listener) {
        changeSelectedLpueListeners.add(listener);
    }

    public void removeChangeSelectedLpueEventListener(ActionListener listener) {
        changeSelectedLpueListeners.remove(listener);
    }

    public void changeSelectedLpue() {
        // Each listener is called in registration order with an ActionEvent whose source is this
        // plugin, id 0 and command "LPUE". A listener added twice is called twice.
        for (ActionListener listener : changeSelectedLpueListeners) {
            listener.actionPerformed(new ActionEvent(this, 0, "LPUE"));
        }
    }
}
