package stat.ols.offline.core.plugin.simpleFormPlugin;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.help.HelpSetException;

import stat.ols.offline.core.aplication.OfflineHelpBroker;
import stat.ols.offline.core.automaton.AutomatonManager;
import stat.ols.offline.core.plugin.IFormPlugin;
import stat.ols.offline.core.plugin.IFormPluginPanel;
import stat.ols.offline.core.simplePersistence.SimplePersistence;
import stat.ols.offline.core.validate.ErrorItem;
import stat.ols.offline.core.validate.Validator;
import stat.ols.utils.components.FocusPolicy;

/**
 *
 *  Uniwersalna swingowa wtyczka formularza
 *
 *
 */
public abstract class SimpleFormPlugin implements IFormPlugin, PropertyChangeListener {

    private String helpFile = "";
    private String helpID;

    private List<ActionListener> dataChengeListeners;
    private List<ActionListener> errorListChengeListeners;

    /**
     * Id (lpue, relist, numer kopiii) raporu bieżącego
     */
    protected String teryt;
    /**
     * Obiekt danych formularza
     */
    protected Object dane;
    /**
     * Flaga informująca czy formularz jest zapisany w bazie
     */
    protected boolean mIsSaved;
    /**
     * Flaga infromujaca o ostatnim wywolaniu walidacji
     */
    protected boolean mIsValidated;
    /**
     * Flaga idicjąca nieistonienie błędów innych niż fakultatywne
     */
    protected boolean mOnlyFacultativErrors;
    /**
     * Panel formularza
     */
    protected IFormPluginPanel panel;
    /**
     * Manager undooo
     */
    protected SimpleFormPluginUndoManager undoManager;
    /**
     * Kontener baszy damyuch klasy danych
     */
    protected SimplePersistence db;
    /**
     * Manager binderuw. Wiążacy komponenty panelu wizualizacji z daynmi lasy danych formularza
     */
    protected SimpleFormPluginBinder binder;
    /**
     * Zestaw pomocy wtyczki
     */
    protected HelpSet pluginHelpSet;
    /**
     * walidator
     */
    protected Validator validator = new Validator(false);
    /**
     * Mannager automatuw
     */
    protected AutomatonManager automatonManager = null;
    /**
     * Fragment kodu wykonywany przy ładwoaniu piewrwszym raz danych do formularza
     */
    protected ISimpleFormPluginOnDataLoad onDataLoad = null;
    /**
     * Lista błędów, wstrzykiwana do walidatora
     */
    protected List<ErrorItem> errorList = new ArrayList<ErrorItem>(0);
    /**
     * Parametry sczytane z quiery name
     */
    HashMap queryNameParameters;
    /**
     * Class panelu formularza
     */
    protected Class jPanelClass;
    /**
     * Klasa danych formularza
     */
    protected Class daneClass;

    /**
     * Called from the constructor before any field below is set. Subclasses must set dataBasePath
     * and the classes here, and any field initializers in a subclass run after this call.
     */
    protected abstract void init();
    protected String dataBasePath;
    protected String symbolFormularza;
    protected String wersjaFormularza;

    public int getDocID() {
        return docID;
    }
    protected int docID;

    public SimpleFormPlugin() {
        init();
        dataChengeListeners = new ArrayList<ActionListener>();
        errorListChengeListeners = new ArrayList<ActionListener>();
        dane = null;
        mIsSaved = false;
        mIsValidated = false;
        panel = null;

        undoManager = new SimpleFormPluginUndoManager();

        try {
            // A failure ends the construction, so the creator of the plugin reports it instead of
            // a later load, save or close failing on a null db.
            db = new SimplePersistence(dataBasePath, "OfflineUser", "");
        } catch (Exception ex) {
            Logger.getLogger(SimpleFormPlugin.class.getName()).log(Level.SEVERE, null, ex);
            throw new RuntimeException(ex);
        }
    }

    protected String getItemAsElement(String elName, String value) {
        return "<" + elName + ">" + value + "</" + elName + ">";
    }

    /**
     * Zwraca flagę informującą czy dana jest zapisana w DB
     */
    @Override
    public Boolean isSaved() {
        return mIsSaved;
    }

    /**
     * Zwraca flagę informującą czy dane zostałyz walidowane po ostateniej zmianie
     */
    @Override
    public Boolean isValidated() {
        return mIsValidated;
    }

    /**
     * Zwraca flagę informującą, że walidacja znalazła tylko błędy fakultatywne
     */
    @Override
    public boolean hasOnlyFacultativErrors() {
        return mOnlyFacultativErrors;
    }

    /**
     * Zwraca flagę informującą czy dane załadowano do pamięci RAM
     */
    @Override
    public Boolean isLoaded() {
        return dane != null;
    }

    /**
     * Zwraca flagę dostępności mechanizmu undo
     */
    @Override
    public Boolean isUndo() {
        return undoManager.isUndo();
    }

    /**
     * Zwraca flagę dostępności mechanizmu redo
     */
    @Override
    public Boolean isRedo() {
        return undoManager.isRedo();
    }

    @Override
    public String getTeryt() {
        return teryt;
    }

    @Override
    public void undo() {
        undoManager.undo();
        raiseDataChengeEvent();
    }

    @Override
    public void redo() {
        undoManager.redo();
        raiseDataChengeEvent();
    }

    /**
     * Załaduj dane
     * Uruchom onDataLoad
     */
    @Override
    public void load(String teryt) {
        Boolean isOndataLoad = false;
        
        if(onDataLoad!=null){
            // The test runs before the data object is built, using only the id.
            isOndataLoad=this.onDataLoad.test(teryt);
        }
        
        try {
            // A constructor failure ends the load with an exception, so no form is shown with
            // missing or previous data.
            dane = this.daneClass.getConstructor(String.class).newInstance(teryt);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        if (dane instanceof ISimpleFormPluginData) {
            ((ISimpleFormPluginData) dane).initialize(teryt);
        }
        try {
            // An SQL error ends the load too, so stored values are never replaced by an empty
            // form marked as saved.
            db.load(dane);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        // The listener is attached after db.load, so loading stored values is not recorded as
        // undoable edits and does not reset the saved flag.
        if (dane instanceof ISimpleFormPluginData) {
            ((ISimpleFormPluginData) dane).addPropertyChangeListener(this);
        }
        
        if(isOndataLoad){
            // The cast assumes the data class implements ISimpleFormPluginData whenever the test
            // returned true. Changes made here do fire propertyChange.
            this.onDataLoad.doWork((ISimpleFormPluginData) dane);
        }
        
        binder = new SimpleFormPluginBinder(dane, automatonManager);
        this.teryt = teryt;
        // After onDataLoad's edits set mIsSaved to false, this line marks the form as saved again.
        mIsSaved = true;
    }

    /**
     * Zapisz dane w bazie
     */
    @Override
    public void save() {
        if (!isLoaded()) {
            return;
        }

        try {
            // The delete and insert of one save run in one transaction; on failure it is rolled
            // back, the stored row stays and the form stays unsaved.
            db.beginTran();
            db.save(dane);
            db.commitTran();
            mIsSaved = true;
        } catch (SQLException ex) {
            db.rollbackTran();
            Logger.getLogger(SimpleFormPlugin.class.getName()).log(Level.SEVERE, null, ex);
        }
        raiseDataChengeEvent();
    }

    /**
     * Sprawdz błedy danych
     */
    @Override
    public boolean validate() {

        // The shared errorList is passed to the validator, which fills it.
        validator.setDane(dane);
        validator.setErrorList(errorList);

        validator.doFullTest();
        mOnlyFacultativErrors = false;
        mIsValidated = true;
        // mIsValidated ends false if any error is not facultative. mOnlyFacultativErrors is set
        // only when a facultative error is seen before any non-facultative one, so it can stay
        // true after a later non-facultative error.
        for (ErrorItem errorItem : errorList) {
            if (!errorItem.isFacultativ()) {
                mIsValidated = false;
            } else {
                if (mIsValidated) {
                    mOnlyFacultativErrors = true;
                }
            }
        }
        raiseDataChengeEvent();
        return mIsValidated;
    }

    /**
     * Same as validate(), but the flags are passed on to doFullTest.
     */
    public boolean validate(int flags) {

        validator.setDane(dane);
        validator.setErrorList(errorList);

        validator.doFullTest(flags);
        mOnlyFacultativErrors = false;
        mIsValidated = true;
        for (ErrorItem errorItem : errorList) {
            if (!errorItem.isFacultativ()) {
                mIsValidated = false;
            } else {
                if (mIsValidated) {
                    mOnlyFacultativErrors = true;
                }
            }
        }
        raiseDataChengeEvent();
        return mIsValidated;
    }

    @Override
    public void acceptErrors() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public List<ErrorItem> getErrors() {
        return validator.getErrorList();
    }

    public List<ErrorItem> getErrors(int lpue) {
        return validator.getErrorList(lpue);
    }

    @Override
    public IFormPluginPanel getPanel() {
        if (!isLoaded()) {
            return null;
        }
        if (panel != null) {
            return panel;
        }


        try {
            Constructor constructor;
            // The panel class must have a public constructor taking (IFormPlugin, String).
            constructor = jPanelClass.getConstructor(new Class[]{IFormPlugin.class, String.class});
            panel = (IFormPluginPanel) constructor.newInstance(new Object[]{this, teryt});
            // The panel must be a Container for the focus policy to apply.
            FocusPolicy.setLayoutFocusPolicy((Container) panel);
        } catch (NoSuchMethodException ex) {
            Logger.getLogger(SimpleFormPlugin.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SecurityException ex) {
            Logger.getLogger(SimpleFormPlugin.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(SimpleFormPlugin.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(SimpleFormPlugin.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalArgumentException ex) {
            Logger.getLogger(SimpleFormPlugin.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InvocationTargetException ex) {
            Logger.getLogger(SimpleFormPlugin.class.getName()).log(Level.SEVERE, null, ex);
        }
        // The panel is built once and cached. If construction failed it is still null here and is
        // passed to bind.
        binder.bind(panel);
        return panel;

    }

    @Override
    public void addFormPluginDataChengeEventListener(ActionListener formPluginDataChengeEventListener) {
        dataChengeListeners.add(formPluginDataChengeEventListener);
    }

    @Override
    public void addFormPluginErrorListChengeEventListener(ActionListener formPluginErrorListChengeEventListener) {
        errorListChengeListeners.add(formPluginErrorListChengeEventListener);
    }

    protected void raiseDataChengeEvent() {
        for (int i = 0; i < dataChengeListeners.size(); i++) {
            dataChengeListeners.get(i).actionPerformed(new ActionEvent(this, 0, ""));
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // The undo and redo states are taken before the change, so a change in their availability
        // also refreshes listeners.
        boolean oldIsUndo = isUndo();
        boolean oldIsRedo = isRedo();
        if (automatonManager != null) {
            // Changes to automaton fields are not added to undo history, so undo only restores
            // fields the user edited.
            if (!automatonManager.isAutomatonField(evt.getPropertyName())) {
                undoManager.addChange(evt);
            }
            automatonManager.run(evt, (ISimpleFormPluginData) dane);
        } else {
            undoManager.addChange(evt);
        }
        // Listeners are notified only when a flag or the undo/redo availability changes, not on
        // every keystroke.
        if (mIsSaved || mIsValidated || oldIsUndo != isUndo() || oldIsRedo != isRedo()) {
            mIsSaved = false;
            mIsValidated = false;
            raiseDataChengeEvent();
        }
    }

    private void loadHelp() {
        
        
        try {
            pluginHelpSet = new HelpSet(null, HelpSet.findHelpSet(this.getClass().getClassLoader(), helpFile));
            pluginHelpSet.setHomeID(helpID);
            HelpBroker hb=OfflineHelpBroker.getHelpBroker(this.getClass().getClassLoader());
            // The plugin help set is merged into the shared broker only once per class loader.
            if(!hb.getHelpSet().contains(pluginHelpSet))
                hb.getHelpSet().add(pluginHelpSet);
            hb.setCurrentID(helpID);
            
        } catch (HelpSetException ex) {
            Logger.getLogger(SimpleFormPlugin.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public void setHelpFile(String helpFile) {
        // Help is reloaded only when the file changes. The initial empty string means setting ""
        // never loads help.
        if (!this.helpFile.equals(helpFile)) {
            this.helpFile = helpFile;
            loadHelp();
        }
    }

    public void setHelpID(String helpID) {

        this.helpID = helpID;
        if(pluginHelpSet!=null)
            pluginHelpSet.setHomeID(helpID);

    }

    public void setHelp(String helpFile, String helpID) {
        // The id is set before the file so that loadHelp uses the new home id.
        setHelpID(helpID);
        setHelpFile(helpFile);

    }

    /**
     * Get plugin help set
     */
    @Override
    public HelpSet getHelpSet() {
        return pluginHelpSet;

    }

    @Override
    public void close() {
        // Removes this plugin's help from the shared broker and resets its current id before
        // closing the database.
        OfflineHelpBroker.getHelpBroker(this.getClass().getClassLoader()).getHelpSet().remove(pluginHelpSet);
        OfflineHelpBroker.getHelpBroker(this.getClass().getClassLoader()).setCurrentID("zero");
        db.close();
    }
}
