/*
 * Carries out the application's menu and toolbar actions, mostly against the form plugin of the
 * currently selected tab, which is fetched from TabsManager on each call. Save, validate,
 * save-all, send and the send report run as SwingWorker tasks shown through TasksGUILabel or
 * TasksGUILabelOk. Sending chains several steps: validate if needed, prompt to save, stop on hard
 * errors, ask about facultative errors, send, then write an HTML report under raporty_wysylki.
 * Many user actions are also logged to the shared "history" logger.
 */
package stat.ols.offline.core.aplication;

import java.awt.Component;
import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.help.HelpBroker;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;

import org.apache.log4j.Logger;
import org.jdesktop.swingworker.SwingWorker;

import stat.ols.offline.core.configuration.ConfigurationDaneGminy;
import stat.ols.offline.core.configuration.ConfigurationManager;
import stat.ols.offline.core.configuration.ConfigurationProxyPanel;
import stat.ols.offline.core.configuration.OptionsDialog;
import stat.ols.offline.core.configuration.OptionsGUI;
import stat.ols.offline.core.configuration.OptionsPanelManager;
import stat.ols.offline.core.plugin.IFormPlugin;
import stat.ols.offline.core.plugin.dwPlugin.multiRow.DWMultiRowPlugin;
import stat.ols.offline.core.plugin.dwPlugin.multiRow.DWMultiRowPluginEditDialog;
import stat.ols.offline.core.plugin.dwPlugin.multiRow.DWMultiRowPluginTablePanel;
import stat.ols.offline.core.plugin.simpleFormPlugin.SimpleFormPlugin;
import stat.ols.offline.core.tasks.TasksGUILabel;
import stat.ols.offline.core.tasks.TasksGUILabelOk;
import stat.ols.offline.core.webserviceclient.SprDocItem;

public class ActionManager {

    /**
     * Static logger named "history" that gets one line for several user actions (save, validate,
     * export, open, close, exit), each naming the form by its tab title.
     */
    private static Logger historyLog = Logger.getLogger("history");
    private Logger errorLog = Logger.getLogger(getClass().getName());
    /**
     * Set while actionValidate runs, so that a repeated call made meanwhile, for example from
     * actionSendWebService or a second click, returns at once instead of starting a second
     * validation task.
     */
    private Boolean lockValidate = false;
    /**
     * Volatile so that double-checked locking in getInstance never hands another thread a partly
     * constructed object.
     */
    private static volatile ActionManager instance = null;

    /**
     * Returns false only when the form has nothing but facultative errors and the user does not
     * pick "Tak" (index 0); forms with no errors, or with hard errors, pass through without a prompt.
     */
    private boolean acceptedFacultativ() {
        //akceptowanie bledow fakultatywnych
        if (TabsManager.getInstance().getFormPlugin().hasOnlyFacultativErrors() && JOptionPane.showOptionDialog(TabsManager.getInstance().getFormPluginPanel(),
                "Formularz zawiera b\u0142\u0119dy uznaniowe. Akceptujesz je?",
                "B\u0142\u0119dy uznaniowe",
                JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE,
                null,
                new String[]{"Tak", "Nie"},
                "Nie") != JOptionPane.YES_OPTION) {
            return false;
        }

        return true;
    }

    /**
     * Title of the selected tab, used only to name the form in history log lines; it needs a
     * selected tab, since getTitleAt(-1) throws.
     */
    private String getShortName() {
        return TabsManager.getInstance().getTabbedPanel().getTitleAt(TabsManager.getInstance().getTabbedPanel().getSelectedIndex());
    }

    public static ActionManager getInstance() {

        // The unlocked check skips synchronization once the instance exists; the check inside the
        // lock stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (ActionManager.class) {
                if (instance == null) {
                    instance = new ActionManager();
                }
            }
        }
        return instance;
    }

    private ActionManager() {
    }

    /**
     * akcja otwórz program
     */
    public void actionOpen() {
        // Frame.getFrames() lists the application's frames, and the first is used as the dialog's
        // owner.
        FrmOpenDialog frmOpenDialog = new FrmOpenDialog(FrmMain.getFrames()[0]);
        frmOpenDialog.setVisible(true);
    }

    /**
     * akcja zapisz program
     */
    public void actionSave() {
        // With no form tab selected there is nothing to save, so neither the log line nor the task
        // is produced.
        if (TabsManager.getInstance().getFormPlugin() == null) {
            return;
        }
        historyLog.info("Zapis formularza " + getShortName());
        showTask(new TaskSave());
    }

    /**
     * akcja sprawdź poprawność danych w programie
     */
    public void actionValidate() {
        if (lockValidate) {
            return;
        }
        IFormPlugin plugin = TabsManager.getInstance().getFormPlugin();
        if (plugin == null) {
            return;
        }
        // The lock is released at the end of the method, after both error panels are filled.
        lockValidate = true;
        historyLog.info("Kontrola poprawno\u015bci formularza " + getShortName());
        // The errors panel is filled from plugin.getErrors() once showTask has returned.
        showTask(new TaskValidate(plugin));
        //wysweitlaj błedy sprawadzeń
        TabsManager.getInstance().getFormPluginPanel().getLogicalErrorsPanel().fill(plugin.getErrors());
        // To samo dla plugina z tabelą edycyjną.
        if (plugin instanceof DWMultiRowPlugin) {
            // For a multi-row plugin the panel is the table panel that owns the row edit dialog;
            // that dialog's errors are refreshed only while it is shown, and only for the row it
            // edits (getLPUE).
            DWMultiRowPluginEditDialog editDialog = ((DWMultiRowPluginTablePanel) TabsManager.getInstance().getFormPluginPanel().getFormPlugin().getPanel()).getEditDialog();
            if (editDialog != null && editDialog.isVisible()) {
                editDialog.getLogicalErrorsPanel().fill(((DWMultiRowPlugin) plugin).getErrors(editDialog.getLPUE()));
            }
        }
        lockValidate = false;
    }

    /**
     * akcja klawisza cofnij
     */
    public void actionUndo() {
        if (TabsManager.getInstance().getFormPlugin() == null) {
            return;
        }
        TabsManager.getInstance().getFormPlugin().undo();
    }

    /**
     * akcja klawisza powtórz
     */
    public void actionRedo() {
        if (TabsManager.getInstance().getFormPlugin() == null) {
            return;
        }
        TabsManager.getInstance().getFormPlugin().redo();
    }

    /**
     * akcja wydrukuj program
     */
    public void actionPrint() {
    }

    /**
     * akcja eksportuj do XML
     */
    public void actionExportFile() {
        if (TabsManager.getInstance().getFormPlugin() == null) {
            return;
        }
        IFormPlugin plugin = TabsManager.getInstance().getFormPlugin();
        File file = exportFileChooser(plugin, "XML");
        if (file != null) {
            // The extension test ignores case: "raport" becomes "raport.xml", while "RAPORT.XML"
            // is kept as it is.
            if (!file.getPath().toLowerCase().endsWith(".xml")) {
                file = new File(String.format("%s.xml", file.getPath()));
            }
            // The existence check runs after the extension is added, so it tests the file that
            // will actually be written.
            if (file.exists()) {
                // Only option index 0, "Tak", overwrites; "Nie" and closing the dialog (-1) do not.
                if (JOptionPane.showOptionDialog(TabsManager.getInstance().getFormPluginPanel(),
                        String.format("Plik: Plik %s ju\u017c istnieje. Nadpisa\u0107?", file.getName()),
                        "Eksport pliku.",
                        JOptionPane.YES_NO_OPTION,
                        JOptionPane.QUESTION_MESSAGE,
                        null,
                        new String[]{"Tak", "Nie"},
                        "Tak") != JOptionPane.YES_OPTION) {
                    return;
                }
            }
            historyLog.info(String.format("Eksport sprawodania %s do pliku %s", getShortName(), file.getName()));
            plugin.exportXML(file);
        }
    }

    /**
     * Akcja ekportuj do PDF
     */
    public void actionExportPDF() {
    }

    /**
     * akcja wyślij przez webservice
     */
    public void actionSendWebService() {
        // The cast requires the selected plugin to be a SimpleFormPlugin.
        SimpleFormPlugin plugin = (SimpleFormPlugin) TabsManager.getInstance().getFormPlugin();
        // Validation runs only when the plugin is not already validated; its result is checked
        // again after the save prompt.
        if (!plugin.isValidated()) {
            actionValidate();
        }

        if (!plugin.isSaved()) {
            // Index 0 saves and carries on; 1 and closing the dialog (-1) cancel.
            switch (JOptionPane.showOptionDialog((Component) plugin.getPanel(),
                    "\u2019Przed wysy\u0142k\u0105 nale\u017cy zapisa\u0107 dane. Zapisa\u0107?",
                    "Wysy\u0142ka danych",
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE,
                    null,
                    new String[]{"Tak", "Nie"},
                    "Nie")) {
                case JOptionPane.YES_OPTION:
                    //zapisz
                    actionSave();
                    break;
                default:
                    //wysyłka anulowana
                    JOptionPane.showMessageDialog((Component) plugin.getPanel(), "Wysy\u0142ka anulowana");
                    return;
            }
        }

        //jeśli po walidacji nadal nie zwalidował (ma błedy twarde) to kończymy
        if (!plugin.isValidated()) {
            JOptionPane.showOptionDialog((Component) plugin.getPanel(),
                    "Sprawozdanie zawiera b\u0142\u0119dy twarde! Przed wysy\u0142k\u0105 nalezy poprawi\u0107 wszystkie b\u0142\u0119dy twarde.",
                    "B\u0142\u0105d",
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.ERROR_MESSAGE,
                    null,
                    new String[]{"Ok"},
                    "Ok");
            return;
        }
        //jeśli nie ma błedów twardych zezwalam na wysyłkę do webservice

        if (!acceptedFacultativ()) {
            return;
        }
        //pobieram czas do raportu wysyłki

        Date data = GregorianCalendar.getInstance().getTime();
        List<SprDocItem> sprawozdanie = plugin.getSprawozdanieDocument();
        String wynik = "";
        // Sends the document list under the plugin's document ID.
        showTaskOk(new TaskSendWebService(sprawozdanie, plugin.getDocID(), wynik));



        // Pattern gives eight digits of day, month and year, an underscore, then six digits of
        // hours, minutes and seconds; it stamps the report file name with a time taken after the
        // send task returned.
        DateFormat dateFormat = new SimpleDateFormat("ddMMyyyy_HHmmss");
        Date now = new Date();

        String name = "";
        // Looks up the form name by matching the plugin's class name against the registered
        // descriptors; the last match wins, and with no match the name stays empty, giving a file
        // name such as "wysylka__<teryt>_<time>.html".
        for (FormPluginDescryption des : FormPluginManager.getInstance().getFormPluginDescryptions()) {
            if (des.getClassName().equals(plugin.getClass().getName())) {
                name = des.getFormName();
            }
        }
        // The folder is created by Directories.createDirectories under the startup directory.
        File file = new File(String.format("%s/raporty_wysylki/wysylka_%s_%s_%s.html",
                Directories.getStartupDir(),
                name,
                plugin.getTeryt(),
                dateFormat.format(now)));
        showTaskOk(new TaskExportHtml(sprawozdanie, file, data.toString(), plugin.getDocID()));

    }

    /**
     * akcja wysyłaj szyfrowane pliki XML
     */
    public void actionSendEnctyptedFile() {
    }

    /**
     * akcja wyjście z programu
     */
    public void actionExit() {
        // Closes the selected tab again and again; each successful closeTab removes it, so the
        // count falls until it reaches zero.
        while (TabsManager.getInstance().getTabbedPanel().getTabCount() > 0) {
            //zaminknij taby, w razie jak kilka razy anulowan edycję panelu
            JTabbedPane tabbedPane = TabsManager.getInstance().getTabbedPanel();
            // A refused close (the user picked "Anuluj" or closed a save prompt) aborts the exit;
            // the toolbar visibility is then reset for whatever tab is now selected.
            if (!((CloseTabbedPanelUI) tabbedPane.getUI()).closeTab(tabbedPane.getSelectedIndex())) {
                //jeżeli anulowano zamykanie i jest jakas zakłada z pluginem to ustaw odpowiedni viavility
                Component component = tabbedPane.getSelectedComponent();
                if (component instanceof FormPluginPanel) {
                    GUIElementsVisableManager.getInstance().setVisability(((FormPluginPanel) component).getFormPlugin());
                } else {
                    GUIElementsVisableManager.getInstance().setVisability(null);
                }

                return;
            }
        }
        //zapis prefki



        ConfigurationManager.getInstance().save();
        SingleApp.getInstance().deleteLock();
        historyLog.info("Zako\u0144czenie pracy aplikacji OFFline");

        System.exit(0);
    }

    /**
     * akcja uruchumienie widoku strona startowa
     */
    public void actionShowStart() {
        TabsManager.getInstance().showStartPanel();
    }

    /**
     * akcja uruchumienie widoku panelu historii
     */
    public void actionShowHistory() {
        TabsManager.getInstance().showHistoryPanel();
    }

    /**
     * akcja uruchumienie widoku panelu konfiguracji
     */
    public boolean actionShowOptions() {
        // Builds a fresh options dialog holding two configuration panels each time it is opened.
        OptionsPanelManager optionsPanelManager = new OptionsPanelManager();
        optionsPanelManager.addConfigurationPanel(new ConfigurationDaneGminy());
        optionsPanelManager.addConfigurationPanel(new ConfigurationProxyPanel());

        OptionsGUI optionsGUI = new OptionsGUI(optionsPanelManager);
        OptionsDialog optionDialog = new OptionsDialog(FrmMain.getFrames()[0], "Konfiguracja", optionsGUI, true);
        optionDialog.setVisible(true);
        // The start panel is refreshed only when the user confirmed the dialog; the same flag is
        // returned to the caller.
        if (optionsGUI.getIsConfirmed()) {
            TabsManager.getInstance().reftrshStratPanel();
        }
        return optionsGUI.getIsConfirmed();
    }

    /**
     * akcja uruchumienie widoku formularza
     */
    public void actionShowForm(String formName, String teryt) {
        historyLog.info(String.format("Otwarcie formularza %s %s", formName, teryt));
        TabsManager.getInstance().showForm(formName, teryt);
    }

    /**
     * akcja przejścia do archiwum
     */
    public void actionShowArchive() {
    }

    public void actionShowHelp() {

        HelpBroker hb = OfflineHelpBroker.getHelpBroker(this.getClass().getClassLoader());
        IFormPlugin plugin = TabsManager.getInstance().getFormPlugin();
        // Falls back to the default help topic when no form is selected or the form has no
        // HelpSet; otherwise the form's HelpSet home ID is shown.
        if (plugin == null || plugin.getHelpSet() == null) {
            hb.setCurrentID(OfflineHelpBroker.DEFAULT_HELP_ID);
        } else {
            hb.setCurrentID(plugin.getHelpSet().getHomeID().getIDString());
        }
        hb.setDisplayed(true);

    }

    public void actionShowAbout() {
        AboutDialog aboutDialog = new AboutDialog(FrmMain.getFrames()[0], true);
        aboutDialog.setVisible(true);
    }

    /**
     * akcja zapisz wszytkie pluginy
     */
    public void actionSaveAll() {
        showTask(new TaskSaveAll());

    }

    public boolean actionCloseTab(IFormPlugin plugin) {
        if (!plugin.isSaved()) {
            // Index 0 saves then closes; 2 and closing the dialog keep the tab; "Nie" closes
            // without saving. Note that actionSave saves the selected tab's plugin, not
            // necessarily this one.
            switch (JOptionPane.showOptionDialog((Component) plugin.getPanel(), "Dane zosta\u0142y zmienione. Zapisa\u0107?", "Zamykanie", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, new String[]{"Tak", "Nie", "Anuluj"}, "Tak")) {
                //zapisz
                case JOptionPane.YES_OPTION:
                    actionSave();
                    break;
                //nie zmieniaj pluginu
                case JOptionPane.CLOSED_OPTION:
                case JOptionPane.CANCEL_OPTION:
                    return false;
            }
        }
        historyLog.info("Zamkni\u0119cie formularza " + getShortName());
        // Returning true lets CloseTabbedPanelUI.closeTab remove the tab, after the plugin has
        // been closed here.
        plugin.close();
        return true;
    }

    private int selectFile(JFileChooser fc) {
        boolean isEnd = false;
        while (!isEnd) {
            if (fc.showSaveDialog(null) != JFileChooser.APPROVE_OPTION) {
                return JFileChooser.CANCEL_OPTION;
            } else {
                File file = fc.getSelectedFile();
                if (!file.exists()) {
                    return JFileChooser.APPROVE_OPTION;
                }
                switch (JOptionPane.showOptionDialog((Component) TabsManager.getInstance().getFormPlugin().getPanel(), String.format("Plik %s istnieje. Nadpisa\u0107?", file.getName()), "Pytanie", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, new String[]{"Tak", "Nie"}, "Nie")) {
                    case JOptionPane.YES_OPTION:
                        return JFileChooser.APPROVE_OPTION;
                }
            }
        }
        return JFileChooser.CANCEL_OPTION;
    }

    /**
     * Both helpers wrap a task in a progress label; sending and the HTML report use the Ok
     * variant, while save, validate and save-all use this one.
     */
    private void showTask(SwingWorker task) {
        TasksGUILabel tasksGUILabel = new TasksGUILabel(task);
        tasksGUILabel.setVisible(true);
    }

    private void showTaskOk(SwingWorker task) {
        TasksGUILabelOk tasksGUILabelOk = new TasksGUILabelOk(task);
        tasksGUILabelOk.setVisible(true);
    }

    /**
     * The three import actions share one path: choose a file filtered by extension, confirm
     * replacing all current data, then hand the file to the plugin.
     */
    public void actionImportXML() {
        if (TabsManager.getInstance().getFormPlugin() == null) {
            return;
        }
        IFormPlugin plugin = TabsManager.getInstance().getFormPlugin();
        File file = importFileChooser(plugin, "XML");
        if (file != null) {
            plugin.importXML(file);
        }
    }

    public void actionImportDBF() {
        if (TabsManager.getInstance().getFormPlugin() == null) {
            return;
        }
        IFormPlugin plugin = TabsManager.getInstance().getFormPlugin();
        File file = importFileChooser(plugin, "DBF");
        if (file != null) {
            plugin.importDBF(file);
        }
    }

    public void actionImportTXT() {
        if (TabsManager.getInstance().getFormPlugin() == null) {
            return;
        }
        IFormPlugin plugin = TabsManager.getInstance().getFormPlugin();
        File file = importFileChooser(plugin, "TXT");
        if (file != null) {
            plugin.importTXT(file);
        }
    }

    /**
     * Wybór pliku do inportowania.
     */
    private File importFileChooser(IFormPlugin plugin, String fileExtension) {
        // Returns null when the chooser is cancelled or the replace-all confirmation does not
        // return status 1; only then is the plugin left untouched.
        JFileChooser fc = new JFileChooser();
        fc.setDialogTitle(String.format("Import pliku %s", fileExtension));
        fc.setFileFilter(new ExtensionFileFilter(String.format("Pliki %s", fileExtension), new String[]{fileExtension}));
        if (fc.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
            FrmConfirmYesDialog frm = new FrmConfirmYesDialog(FrmMain.getFrames()[0],
                    true,
                    "<html>Import danych spowoduje zast\u0105pienie <b>wszystkich</b> obecnie wprowadzonych danych danymi z importowanego pliku.<br>"
                    + "<font color=\"red\"><b>Czy napewno chcesz importowa\u0107 dane?</b></font></html>");
            frm.setVisible(true);
            if (frm.getReturnStatus() == 1) {
                return fc.getSelectedFile();
            }
        }
        return null;
    }

    /**
     * Wybór pliku do eksportowania.
     */
    private File exportFileChooser(IFormPlugin plugin, String fileExtension) {
        JFileChooser fc = new JFileChooser();
        fc.setDialogTitle(String.format("Eksport do pliku %s", fileExtension));
        fc.setFileFilter(new ExtensionFileFilter(String.format("Pliki %s", fileExtension), new String[]{fileExtension}));
        // The file is returned exactly as chosen; actionExportFile adds the ".xml" extension
        // itself.
        if (fc.showSaveDialog(null) == JFileChooser.APPROVE_OPTION) {
            return fc.getSelectedFile();
        }
        return null;
    }

    public void actionRowEdit(DWMultiRowPlugin plugin) {
        ((DWMultiRowPluginTablePanel) plugin.getPanel()).editSelectedRow();

    }

    /**
     * Fires the panel's own add-row listener with a null event, so it must not rely on the event.
     */
    public void actionRowAdd(DWMultiRowPlugin plugin) {
        ((DWMultiRowPluginTablePanel) plugin.getPanel()).getAddRowActionListener().actionPerformed(null);
    }

    public void actionRowAddLPUE(DWMultiRowPlugin plugin) {
        ((DWMultiRowPluginTablePanel) plugin.getPanel()).getAddRowLPUEActionListener().actionPerformed(null);
    }

    public void actionRowRemove(DWMultiRowPlugin plugin) {
        int lpue = plugin.getSelectedLPUE();

        // Only a positive LPUE is removed; for any other value the data stays unchanged. After a
        // removal the plugin's selection is moved with changeSelectedLpue.
        if (lpue > 0) {
            plugin.getMultiRowData().removeLPUE(lpue);
            plugin.changeSelectedLpue();
        }
    }
}
