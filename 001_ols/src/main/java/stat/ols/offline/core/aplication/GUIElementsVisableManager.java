/*
 * Holds the application's menu items and toolbar buttons, which other code registers through the
 * setters, and switches their enabled state to match the active form plugin. setVisability reads
 * the plugin's undo, redo, saved and validated flags and TabsManager's tab selection and save-all
 * flag, then enables or disables each control. When a multi-row plugin's edit dialog is showing,
 * its buttons are updated too. actionPerformed sends any action event to setVisability with
 * TabsManager's current plugin. The setters must have been called before setVisability runs,
 * because every getter it uses returns the registered field as it stands.
 */
package stat.ols.offline.core.aplication;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JMenuItem;

import stat.ols.offline.core.plugin.IFormPlugin;
import stat.ols.offline.core.plugin.dwPlugin.multiRow.DWMultiRowPlugin;
import stat.ols.offline.core.plugin.dwPlugin.multiRow.DWMultiRowPluginEditDialog;
import stat.ols.offline.core.plugin.dwPlugin.multiRow.DWMultiRowPluginTablePanel;

public class GUIElementsVisableManager implements ActionListener {

    /**
     * volatile is what lets the unlocked first check in getInstance see a fully built object once
     * another thread has published it.
     */
    private static volatile GUIElementsVisableManager instance = null;

    private JMenuItem mitImportFile;
    private JMenuItem mitExportFile;
    private JMenuItem mitExportPDF;
    private JMenuItem mitPrint;
    private JMenuItem mitSave;
    private JMenuItem mitSendEncryptedFile;
    private JMenuItem mitSendWebService;
    private JMenuItem mitValidate;
    private JMenuItem mitUndo;
    private JMenuItem mitRedo;
    private JMenuItem mitCloseForm;
    private JMenuItem mitRowEdit;
    private JMenuItem mitRowAdd;
    private JMenuItem mitRowAddLPUE;
    private JMenuItem mitRowRemove;

    private JButton butPDF;
    private JButton butRedo;
    private JButton butUndo;
    private JButton butSave;
    private JButton butSendWebService;
    private JButton butValidate;
    private JButton butSaveAll;
    private JButton butRowEdit;
    private JButton butRowAdd;
    private JButton butRowRemove;

    /**
     * Creates the single instance on first use; the second null check inside the lock makes two
     * threads that both pass the first check build only one object.
     */
    public static GUIElementsVisableManager getInstance() {
        if (instance == null) {
            synchronized (GUIElementsVisableManager.class) {
                if (instance == null) {
                    instance = new GUIElementsVisableManager();
                }
            }
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private GUIElementsVisableManager() {

    }

    /**
     * Two branches: a non-null plugin enables controls from its flags, and a null plugin disables
     * every plugin-dependent control. Rules kept: save only when unsaved, validate only when not
     * validated, print only when validated, encrypted send only when both saved and validated, row
     * add for any multi-row plugin, and row edit or remove only when a row is also selected.
     */
    public void setVisability(IFormPlugin plugin) {
        // widocznosc kontrolek zalezna od aktywnego pluginu
        if (TabsManager.getInstance().getTabbedPanel().getSelectedIndex() < 0) {
            getMitCloseForm().setEnabled(false);
        } else {
            getMitCloseForm().setEnabled(true);
        }
        // Save-all depends only on TabsManager, not on the plugin, so it is set before the branch
        // and applies in both cases.
        getButSaveAll().setEnabled(TabsManager.getInstance().isPluginsToSave());
        if (plugin != null) {
            getButRedo().setEnabled(plugin.isRedo());
            getButUndo().setEnabled(plugin.isUndo());
            getButSave().setEnabled(!plugin.isSaved());
            getButSendWebService().setEnabled(true);
            getButValidate().setEnabled(!plugin.isValidated());

            getMitExportFile().setEnabled(true);
            getMitImportFile().setEnabled(true);
            // The label takes the form name registered for the plugin's class, e.g. a registered
            // name X gives "Importuj X".
            getMitImportFile().setText(String.format("Importuj %s", getNameFromClass(plugin.getClass())));
            getMitPrint().setEnabled(plugin.isValidated());
            getMitSave().setEnabled(!plugin.isSaved());
            getMitSendEncryptedFile().setEnabled(plugin.isSaved() && plugin.isValidated());
            getMitSendWebService().setEnabled(true);
            getMitValidate().setEnabled(!plugin.isValidated());
            getMitRedo().setEnabled(plugin.isRedo());
            getMitUndo().setEnabled(plugin.isUndo());

            getButRowAdd().setEnabled(isMultiRowPlugin(plugin));
            // The && short-circuits, so isSelectedLPUE and its cast to DWMultiRowPluginTablePanel
            // run only for multi-row plugins.
            getButRowEdit().setEnabled(isMultiRowPlugin(plugin) && isSelectedLPUE(plugin));
            getButRowRemove().setEnabled(isMultiRowPlugin(plugin) && isSelectedLPUE(plugin));

            getMitRowAdd().setEnabled(isMultiRowPlugin(plugin));
            getMitRowAddLPUE().setEnabled(isMultiRowPlugin(plugin));
            getMitRowEdit().setEnabled(isMultiRowPlugin(plugin) && isSelectedLPUE(plugin));
            getMitRowRemove().setEnabled(isMultiRowPlugin(plugin) && isSelectedLPUE(plugin));

            // The panel is reached through TabsManager's current form plugin, not through the
            // argument, so the cast assumes both refer to the same multi-row plugin.
            if (isMultiRowPlugin(plugin)) {
                DWMultiRowPluginEditDialog editDialog = ((DWMultiRowPluginTablePanel) TabsManager.getInstance().getFormPluginPanel().getFormPlugin().getPanel()).getEditDialog();
                if (editDialog != null) {
                    // Only a visible dialog is updated; a hidden one keeps its button states until
                    // a later call while it is showing.
                    if (editDialog.isVisible()) {
                        editDialog.getButSave().setEnabled(!plugin.isSaved());
                        editDialog.getButValidate().setEnabled(!plugin.isValidated());
                        editDialog.getButUndo().setEnabled(plugin.isUndo());
                        editDialog.getButRedo().setEnabled(plugin.isRedo());
                    }
                }
            }

        } else {
            getButRedo().setEnabled(false);
            getButUndo().setEnabled(false);
            getButSave().setEnabled(false);
            getButSendWebService().setEnabled(false);
            getButValidate().setEnabled(false);

            getMitExportFile().setEnabled(false);
            getMitImportFile().setEnabled(false);
            // Resets the import label to its bare text when there is no plugin to name.
            getMitImportFile().setText("Importuj");
            getMitPrint().setEnabled(false);
            getMitSave().setEnabled(false);
            getMitSendEncryptedFile().setEnabled(false);
            getMitSendWebService().setEnabled(false);
            getMitValidate().setEnabled(false);
            getMitRedo().setEnabled(false);
            getMitUndo().setEnabled(false);

            getButRowAdd().setEnabled(false);
            getButRowEdit().setEnabled(false);
            getButRowRemove().setEnabled(false);

            getMitRowAdd().setEnabled(false);
            getMitRowAddLPUE().setEnabled(false);
            getMitRowEdit().setEnabled(false);
            getMitRowRemove().setEnabled(false);
        }
    }

    /**
     * getSelectedLPUE returns -1 for no selection. The cast requires a DWMultiRowPluginTablePanel,
     * which holds when callers check isMultiRowPlugin first.
     */
    private boolean isSelectedLPUE(IFormPlugin plugin) {
        return ((DWMultiRowPluginTablePanel) plugin.getPanel()).getSelectedLPUE() != -1;
    }

    private boolean isMultiRowPlugin(IFormPlugin plugin) {
        return plugin instanceof DWMultiRowPlugin;
    }

    public JMenuItem getMitExportFile() {
        return mitExportFile;
    }

    public void setMitExportFile(JMenuItem mitExportFile) {
        this.mitExportFile = mitExportFile;
    }

    public JMenuItem getMitExportPDF() {
        return mitExportPDF;
    }

    public void setMitExportPDF(JMenuItem mitExportPDF) {
        this.mitExportPDF = mitExportPDF;
    }

    public JMenuItem getMitPrint() {
        return mitPrint;
    }

    public void setMitPrint(JMenuItem mitPrint) {
        this.mitPrint = mitPrint;
    }

    public JMenuItem getMitSave() {
        return mitSave;
    }

    public void setMitSave(JMenuItem mitSave) {
        this.mitSave = mitSave;
    }

    public JMenuItem getMitSendEncryptedFile() {
        return mitSendEncryptedFile;
    }

    public void setMitSendEncryptedFile(JMenuItem mitSendEncryptedFile) {
        this.mitSendEncryptedFile = mitSendEncryptedFile;
    }

    public JMenuItem getMitSendWebService() {
        return mitSendWebService;
    }

    public void setMitSendWebService(JMenuItem mitSendWebService) {
        this.mitSendWebService = mitSendWebService;
    }

    public JMenuItem getMitValidate() {
        return mitValidate;
    }

    public void setMitValidate(JMenuItem mitValidate) {
        this.mitValidate = mitValidate;
    }

    public JButton getButPDF() {
        return butPDF;
    }

    public void setButPDF(JButton butPDF) {
        this.butPDF = butPDF;
    }

    public JButton getButRedo() {
        return butRedo;
    }

    public void setButRedo(JButton butRedo) {
        this.butRedo = butRedo;
    }

    public JButton getButUndo() {
        return butUndo;
    }

    public void setButUndo(JButton butUndo) {
        this.butUndo = butUndo;
    }

    public JButton getButSave() {
        return butSave;
    }

    public void setButSave(JButton butSave) {
        this.butSave = butSave;
    }

    public JButton getButSendWebService() {
        return butSendWebService;
    }

    public void setButSendWebService(JButton butSendWebService) {
        this.butSendWebService = butSendWebService;
    }

    public JButton getButValidate() {
        return butValidate;
    }

    public void setButValidate(JButton butValidate) {
        this.butValidate = butValidate;
    }

    public JButton getButSaveAll() {
        return butSaveAll;
    }

    public void setButSaveAll(JButton butSaveAll) {
        this.butSaveAll = butSaveAll;
    }

    public JButton getButRowAdd() {
        return butRowAdd;
    }

    public void setButRowAdd(JButton butRowAdd) {
        this.butRowAdd = butRowAdd;
    }

    public JButton getButRowEdit() {
        return butRowEdit;
    }

    public void setButRowEdit(JButton butRowEdit) {
        this.butRowEdit = butRowEdit;
    }

    public JButton getButRowRemove() {
        return butRowRemove;
    }

    public void setButRowRemove(JButton butRowRemove) {
        this.butRowRemove = butRowRemove;
    }

    public JMenuItem getMitImportFile() {
        return mitImportFile;
    }

    public void setMitImportFile(JMenuItem mitImportFile) {
        this.mitImportFile = mitImportFile;
    }

    /**
     * Every event recomputes the full control state, so one listener instance can be attached to
     * any number of controls.
     */
    public void actionPerformed(ActionEvent e) {
        setVisability(TabsManager.getInstance().getFormPlugin());
    }

    public JMenuItem getMitUndo() {
        return mitUndo;
    }

    public void setMitUndo(JMenuItem mitUndo) {
        this.mitUndo = mitUndo;
    }

    public JMenuItem getMitRedo() {
        return mitRedo;
    }

    public void setMitRedo(JMenuItem mitRedo) {
        this.mitRedo = mitRedo;
    }

    public JMenuItem getMitCloseForm() {
        return mitCloseForm;
    }

    public void setMitCloseForm(JMenuItem mitCloseForm) {
        this.mitCloseForm = mitCloseForm;
    }

    public JMenuItem getMitRowAdd() {
        return mitRowAdd;
    }

    public void setMitRowAdd(JMenuItem mitRowAdd) {
        this.mitRowAdd = mitRowAdd;
    }

    public JMenuItem getMitRowAddLPUE() {
        return mitRowAddLPUE;
    }

    public void setMitRowAddLPUE(JMenuItem mitRowAddLPUE) {
        this.mitRowAddLPUE = mitRowAddLPUE;
    }

    public JMenuItem getMitRowEdit() {
        return mitRowEdit;
    }

    public void setMitRowEdit(JMenuItem mitRowEdit) {
        this.mitRowEdit = mitRowEdit;
    }

    public JMenuItem getMitRowRemove() {
        return mitRowRemove;
    }

    public void setMitRowRemove(JMenuItem mitRowRemove) {
        this.mitRowRemove = mitRowRemove;
    }

    /**
     * Linear scan comparing fully qualified class names; the first match wins. With no match it
     * returns "", which gives the label "Importuj " with a trailing space.
     */
    private String getNameFromClass(Class cls) {
        for (FormPluginDescryption des : FormPluginManager.getInstance().getFormPluginDescryptions()) {
            if (des.getClassName().equals(cls.getName())) {
                return des.getFormName();
            }
        }
        return "";
    }
}
