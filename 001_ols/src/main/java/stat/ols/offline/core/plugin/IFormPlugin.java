/*
 * Declares what the application asks of a form plugin working on one teryt. It covers state
 * queries (saved, validated, loaded, undo and redo available), undo, redo, loading and saving, and
 * validation with its error list and rule preparation. It also covers listeners for data and
 * error-list changes, help, closing, XML, DBF and TXT import, and XML export. getPanel supplies
 * the plugin's IFormPluginPanel, and getSprawozdanieDocument returns the documents as SprDocItem
 * objects.
 */
package stat.ols.offline.core.plugin;

import java.awt.event.ActionListener;
import java.io.File;
import java.util.List;

import javax.help.HelpSet;

import stat.ols.offline.core.validate.ErrorItem;
import stat.ols.offline.core.validate.Validator;
import stat.ols.offline.core.webserviceclient.SprDocItem;

/**
 * Wtyczka formularza
 */
public interface IFormPlugin {

    public Boolean isSaved();

    public Boolean isValidated();

    public boolean hasOnlyFacultativErrors();

    public Boolean isLoaded();

    public Boolean isUndo();

    public Boolean isRedo();

    public String getTeryt();

    public int getDocID();

    public void undo();

    public void redo();

    public void load(String teryt);

    public void save();

    public boolean validate();

    public void acceptErrors();

    public List<ErrorItem> getErrors();

    public IFormPluginPanel getPanel();

    public void addFormPluginDataChengeEventListener(ActionListener formPluginDataChengeEventListener);

    public void addFormPluginErrorListChengeEventListener(ActionListener formPluginErrorListChengeEventListener);

    public HelpSet getHelpSet();

    public void close();

    public void prepareValidationRules(Validator validator);

    public void prepareAutomatons();

    public List<SprDocItem> getSprawozdanieDocument();

    public void importXML(File file);

    public void importDBF(File file);

    public void importTXT(File file);

    public void exportXML(File file);
}
