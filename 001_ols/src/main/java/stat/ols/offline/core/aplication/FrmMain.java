/*
 * Builds and runs the main window of the offline reporting application. main first allows only one
 * running copy per directory through a lock file, then configures log4j and creates the frame on
 * the Swing event thread. The constructor builds a toolbar, a menu bar and a tabbed pane, and
 * hands the editing controls to GUIElementsVisableManager. It then loads the configuration, runs
 * the start-up task window, and keeps reopening the options dialog until the configuration is
 * valid. Each button and menu handler forwards to the ActionManager singleton, and the row actions
 * also pass it the plugin of the selected tab, which they get from TabsManager. When the selected
 * tab changes, the visibility manager works out again which controls to show for the new tab's
 * plugin.
 */
package stat.ols.offline.core.aplication;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.log4j.Logger;
import org.apache.log4j.xml.DOMConfigurator;
import org.jdesktop.layout.GroupLayout;

import stat.ols.offline.core.configuration.ConfigurationManager;
import stat.ols.offline.core.plugin.dwPlugin.multiRow.DWMultiRowPlugin;
import stat.ols.offline.core.tasks.TasksGUILabel;

/**
 * The frame holds only Swing components and two static loggers. Opening, saving, validating,
 * sending and row editing run in the ActionManager, TabsManager and GUIElementsVisableManager
 * singletons, which this class connects to its controls.
 */
public class FrmMain extends JFrame {

    /**
     * The root logger. In this class it writes only the start-up debug line, and only after main
     * has configured log4j from log4j.xml.
     */
    private static Logger log = Logger.getRootLogger();
    /**
     * A logger named "history" for the operation history. main writes the start message and the
     * two abort messages to it.
     */
    private static Logger history = Logger.getLogger("history");
    /**
     * The base window title. At the end of the constructor it is combined with the version string,
     * and that title replaces the one set during component setup.
     */
    static private String FrmMainTitle="Sprawozdania DW";

    /**
     * Must run on the event dispatch thread, which main arranges with invokeLater. The order of
     * steps matters. The components must exist before setGUIManager hands them out and before the
     * tab pane gets its closing UI. The configuration must be loaded before the start-up tasks and
     * the validity check read it. The parent window must be set on SingleApp before the options
     * loop, because that loop can delete the lock and exit.
     */
    public FrmMain() {
        //look and feel
        try {

            // Switches to the platform's native look and feel before any component is created, so
            // that initComponents builds every widget with it. If the switch throws, the exception
            // is dropped and Swing keeps its default look and feel.
            UIManager.setLookAndFeel(javax.swing.UIManager.getSystemLookAndFeelClassName());
        } catch (Exception e) {}
        // Creates and lays out every component and attaches every listener. The fields used by the
        // steps below are null until this returns.
        initComponents();
        // Runs after component creation but before any option dialog appears. The changed
        // UIManager defaults therefore apply to the configuration warning shown further down.
        localizeUI();
        // Creates the application's working directories; which directories these are is decided
        // inside Directories.
        Directories.createDirectories();

        // Sets the window icon from the same 16x16 resource as the Start menu item, looked up on
        // the classpath relative to this class.
        this.setIconImage(Toolkit.getDefaultToolkit().createImage(getClass().getResource("/stat/ols/offline/core/aplication/resources/16x16/run.png")));

        // Has to follow initComponents, because it passes the component fields themselves to the
        // visibility manager.
        this.setGUIManager();
        // The print, encrypted-file and archive entries and their separators are hidden just after
        // registration. Their listeners stay attached, so they keep working if they are made
        // visible again.
        this.mitPrint.setVisible(false);
        this.jsePrint.setVisible(false);
        this.mitSendEncryptedFile.setVisible(false);
        this.mitArchive.setVisible(false);
        this.jseArchive.setVisible(false);

        // Replaces the tab pane's look with CloseTabbedPanelUI. mitCloseFormActionPerformed casts
        // the pane's UI back to this class, so this installation must stay in place.
        jtbTabs.setUI(new CloseTabbedPanelUI());
        // zaladowanie konfiguracji
        ConfigurationManager.getInstance().load();
        //Uruchomienie wstepnych walidatorow
        TasksGUILabel tasksGUILabel=new TasksGUILabel(new TaskStartApplication());
        // The start-up task window is modal: the code below runs once the plugins are loaded.
        tasksGUILabel.setVisible(true);
        // przypisanie tabbedpanelu
        TabsManager.getInstance().setTabbedPanel(jtbTabs);

        // Closing is handled by FrmMainWindowListener. The next line overrides the EXIT_ON_CLOSE
        // set in initComponents, so clicking the window's close box no longer ends the process by
        // itself.
        this.addWindowListener(new FrmMainWindowListener());
        this.setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);

        ConfigurationManager conMan=ConfigurationManager.getInstance();
        boolean isEnd=false;
        // Registers this frame with the single-instance guard before the loop below, which may
        // call deleteLock and exit.
        SingleApp.getInstance().setParentWindow(this);
        // Runs only when the loaded configuration is invalid. The options dialog reopens until the
        // configuration validates. For example, if the user confirms while one setting is still
        // wrong, a warning with the text from getValidationState appears and the dialog opens
        // again. Cancelling on any pass removes the lock file and ends the process with status 0.
        if(!conMan.isValid()){
            while(!isEnd){
                // actionShowOptions returns false when the user does not confirm the dialog. That
                // value alone decides between exiting and validating again.
                boolean isConfirmed=ActionManager.getInstance().actionShowOptions();
                if(!isConfirmed){
                    SingleApp.getInstance().deleteLock();
                    System.exit(0);
                }else{
                    // The configuration is checked again after each confirmed dialog, because the
                    // dialog may have changed it.
                    isEnd=conMan.isValid();
                    if(!isEnd){
                        // A warning with a single Ok button. Its return value is ignored, so the
                        // loop goes on whichever way the dialog is closed.
                        JOptionPane.showOptionDialog(this, conMan.getValidationState(), "Weryfikacja konfiguracji",JOptionPane.YES_NO_OPTION,JOptionPane.WARNING_MESSAGE,null,new String[]{"Ok"},"Ok");
                    }
                }
            }
        }

        // Reached only once the configuration is valid. It opens the start view, the same action
        // that the Start menu item and F2 call.
        ActionManager.getInstance().actionShowStart();
        // The final title is the base title, a space, and the version literal that main also
        // checks.
        this.setTitle(String.format("%s %s", FrmMainTitle, "1.2020.0"));
    }


   /**
    * Metoda zmieniająca wyświetlane napisy przycisków JOptionPane
    */
    private void localizeUI() {
        // Overrides the Yes, No and Cancel labels of every JOptionPane created afterwards with
        // texts from the GUI bundle. If the bundle or a key is missing, the exception is dropped.
        // Labels stored before the failing key stay changed, and the rest keep the Swing defaults.
        try {
            ResourceBundle rb = ResourceBundle.getBundle("stat.ols.offline.core.aplication.resources.GUI");
            UIManager.put("OptionPane.yesButtonText", rb.getString("Yes"));
            UIManager.put("OptionPane.noButtonText", rb.getString("No"));
            UIManager.put("OptionPane.cancelButtonText", rb.getString("Cancel"));
        } catch (MissingResourceException missingResourceException) {
        }
    }
    /**
     * Hands the save, validate, undo, redo, send, import, export, print, close and row controls to
     * the GUIElementsVisableManager singleton. jtbTabsStateChanged later asks that manager to
     * adjust them for the selected plugin. The open, help, options, exit and view controls are not
     * passed to it here.
     */
    private void setGUIManager(){
        GUIElementsVisableManager gm=GUIElementsVisableManager.getInstance();

        gm.setButRedo(butRedo);
        gm.setButSave(butSave);
        gm.setButSaveAll(butSaveAll);
        gm.setButSendWebService(butSendWebService);
        gm.setButUndo(butUndo);
        gm.setButValidate(butValidate);
        gm.setMitExportFile(mitExportFile);
        gm.setMitPrint(mitPrint);
        gm.setMitSave(mitSave);
        gm.setMitSendEncryptedFile(mitSendEncryptedFile);
        gm.setMitSendWebService(mitSendWebService);
        gm.setMitValidate(mitValidate);
        gm.setMitImportFile(mitImportFile);
        gm.setMitUndo(mitUndo);
        gm.setMitRedo(mitRedo);
        gm.setMitCloseForm(mitCloseForm);
        gm.setButRowAdd(butRowAdd);
        gm.setButRowEdit(butRowEdit);
        gm.setButRowRemove(butRowRemove);
        gm.setMitRowAdd(mitRowAdd);
        gm.setMitRowAddLPUE(mitRowAddLPUE);
        gm.setMitRowEdit(mitRowEdit);
        gm.setMitRowRemove(mitRowRemove);

    }

    /**
     * Creates every component first and configures each one afterwards. It attaches a forwarding
     * listener to each control and lays out the content pane, and pack sizes the frame at the end.
     * Each ImageIcon receives the getResource result directly, so every icon path must exist on
     * the classpath.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        panStatus = new JPanel();
        jSeparator1 = new JSeparator();
        jtoToolBar = new JToolBar();
        butOpen = new JButton();
        jSeparator8 = new JToolBar.Separator();
        butSave = new JButton();
        butSaveAll = new JButton();
        jSeparator2 = new JToolBar.Separator();
        butValidate = new JButton();
        jSeparator6 = new JToolBar.Separator();
        butUndo = new JButton();
        butRedo = new JButton();
        jSeparator4 = new JToolBar.Separator();
        butRowEdit = new JButton();
        butRowAdd = new JButton();
        butRowRemove = new JButton();
        jSeparator3 = new JToolBar.Separator();
        butSendWebService = new JButton();
        jSeparator12 = new JToolBar.Separator();
        butHelp = new JButton();
        jPanel3 = new JPanel();
        jtbTabs = new JTabbedPane();
        jmbMenu = new JMenuBar();
        mnuAcctions = new JMenu();
        mitOpen = new JMenuItem();
        mitSave = new JMenuItem();
        mitValidate = new JMenuItem();
        mitCloseForm = new JMenuItem();
        jSeparator5 = new JSeparator();
        mitImportFile = new JMenu();
        mitImportXML = new JMenuItem();
        mitImportDBF = new JMenuItem();
        mitImportTXT = new JMenuItem();
        mitExportFile = new JMenuItem();
        jSeparator7 = new JSeparator();
        mitSendWebService = new JMenuItem();
        mitSendEncryptedFile = new JMenuItem();
        jsePrint = new JSeparator();
        mitPrint = new JMenuItem();
        jSeparator10 = new JSeparator();
        mitExit = new JMenuItem();
        mnuEdit = new JMenu();
        mitUndo = new JMenuItem();
        mitRedo = new JMenuItem();
        jSeparator9 = new JPopupMenu.Separator();
        mitRowEdit = new JMenuItem();
        mitRowAdd = new JMenuItem();
        mitRowAddLPUE = new JMenuItem();
        mitRowRemove = new JMenuItem();
        jSeparator11 = new JSeparator();
        mitOptions = new JMenuItem();
        mnuView = new JMenu();
        mitStart = new JMenuItem();
        mitHistory = new JMenuItem();
        mnuForms = new JMenu();
        jseArchive = new JSeparator();
        mitArchive = new JMenuItem();
        mitOpenForms = new JMenuItem();
        mnuHelp = new JMenu();
        mitHelp = new JMenuItem();
        jSeparator14 = new JSeparator();
        mitAbout = new JMenuItem();

        // This exit-on-close setting is only temporary: the constructor replaces it with
        // DO_NOTHING_ON_CLOSE once the window listener is attached.
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        // A title that holds only until the end of the constructor, which sets the base title plus
        // the version.
        setTitle("Sprawozdania rolnicze GUS");
        setBackground(new Color(204, 204, 204));

        // The status strip holds only a separator, kept 10 pixels high at the bottom by a flexible
        // gap above it that absorbs any extra height.
        GroupLayout panStatusLayout = new GroupLayout(panStatus);
        panStatus.setLayout(panStatusLayout);
        panStatusLayout.setHorizontalGroup(
            panStatusLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jSeparator1, GroupLayout.DEFAULT_SIZE, 600, Short.MAX_VALUE)
        );
        panStatusLayout.setVerticalGroup(
            panStatusLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panStatusLayout.createSequentialGroup()
                .add(0, 0, Short.MAX_VALUE)
                .add(jSeparator1, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // A fixed toolbar that cannot be dragged off. With rollover, its icon-only buttons draw a
        // border only while the pointer is over them.
        jtoToolBar.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jtoToolBar.setFloatable(false);
        jtoToolBar.setRollover(true);

        // Toolbar buttons show only a 32x32 icon and a tooltip. They are not focusable, so
        // clicking one leaves keyboard focus in the open form.
        butOpen.setIcon(new ImageIcon(getClass().getResource("/stat/ols/offline/core/aplication/resources/32x32/folder_txt.png"))); // NOI18N
        butOpen.setToolTipText("Otwórz");
        butOpen.setFocusable(false);
        butOpen.setHorizontalTextPosition(SwingConstants.CENTER);
        butOpen.setVerticalTextPosition(SwingConstants.BOTTOM);
        // Each anonymous listener only calls a private handler method further down; the handlers
        // hold the actual calls.
        butOpen.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                butOpenActionPerformed(evt);
            }
        });
        jtoToolBar.add(butOpen);
        jtoToolBar.add(jSeparator8);

        butSave.setIcon(new ImageIcon(getClass().getResource("/stat/ols/offline/core/aplication/resources/32x32/filesave.png"))); // NOI18N
        butSave.setToolTipText("Zapisz");
        butSave.setFocusable(false);
        butSave.setHorizontalTextPosition(SwingConstants.CENTER);
        butSave.setVerticalTextPosition(SwingConstants.BOTTOM);
        butSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                butSaveActionPerformed(evt);
            }
        });
        jtoToolBar.add(butSave);

        butSaveAll.setIcon(new ImageIcon(getClass().getResource("/stat/ols/offline/core/aplication/resources/32x32/save_all.png"))); // NOI18N
        butSaveAll.setToolTipText("Zapisz wszystkie");
        butSaveAll.setFocusable(false);
        butSaveAll.setHorizontalTextPosition(SwingConstants.CENTER);
        butSaveAll.setVerticalTextPosition(SwingConstants.BOTTOM);
        butSaveAll.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                butSaveAllActionPerformed(evt);
            }
        });
        jtoToolBar.add(butSaveAll);
        jtoToolBar.add(jSeparator2);

        butValidate.setIcon(new ImageIcon(getClass().getResource("/stat/ols/offline/core/aplication/resources/32x32/spellcheck.png"))); // NOI18N
        butValidate.setToolTipText("Sprawdź");
        butValidate.setFocusable(false);
        butValidate.setHorizontalTextPosition(SwingConstants.CENTER);
        butValidate.setVerticalTextPosition(SwingConstants.BOTTOM);
        butValidate.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                butValidateActionPerformed(evt);
            }
        });
        jtoToolBar.add(butValidate);
        jtoToolBar.add(jSeparator6);

        butUndo.setIcon(new ImageIcon(getClass().getResource("/stat/ols/offline/core/aplication/resources/32x32/back.png"))); // NOI18N
        butUndo.setToolTipText("Cofnij zmiany");
        butUndo.setFocusable(false);
        butUndo.setHorizontalTextPosition(SwingConstants.CENTER);
        butUndo.setVerticalTextPosition(SwingConstants.BOTTOM);
        butUndo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                butUndoActionPerformed(evt);
            }
        });
        jtoToolBar.add(butUndo);

        butRedo.setIcon(new ImageIcon(getClass().getResource("/stat/ols/offline/core/aplication/resources/32x32/forward.png"))); // NOI18N
        butRedo.setToolTipText("Przywróć zmiany");
        butRedo.setFocusable(false);
        butRedo.setHorizontalTextPosition(SwingConstants.CENTER);
        butRedo.setVerticalTextPosition(SwingConstants.BOTTOM);
        butRedo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                butRedoActionPerformed(evt);
            }
        });
        jtoToolBar.add(butRedo);
        jtoToolBar.add(jSeparator4);

        // The three row buttons take their icons from the dwPlugin resource set, unlike the other
        // toolbar buttons, and place text to the right.
        butRowEdit.setIcon(new ImageIcon(getClass().getResource("/stat/ols/offline/core/plugin/dwPlugin/resources/32x32/kate.png"))); // NOI18N
        butRowEdit.setToolTipText("Edytuj rekord");
        butRowEdit.setFocusable(false);
        butRowEdit.setHorizontalTextPosition(SwingConstants.RIGHT);
        butRowEdit.setVerticalTextPosition(SwingConstants.BOTTOM);
        butRowEdit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                butRowEditActionPerformed(evt);
            }
        });
        jtoToolBar.add(butRowEdit);

        butRowAdd.setIcon(new ImageIcon(getClass().getResource("/stat/ols/offline/core/plugin/dwPlugin/resources/32x32/edit_add.png"))); // NOI18N
        butRowAdd.setToolTipText("Dodaj rekord");
        butRowAdd.setFocusable(false);
        butRowAdd.setHorizontalTextPosition(SwingConstants.RIGHT);
        butRowAdd.setVerticalTextPosition(SwingConstants.BOTTOM);
        butRowAdd.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                butRowAddActionPerformed(evt);
            }
        });
        jtoToolBar.add(butRowAdd);

        butRowRemove.setIcon(new ImageIcon(getClass().getResource("/stat/ols/offline/core/plugin/dwPlugin/resources/32x32/editdelete.png"))); // NOI18N
        butRowRemove.setToolTipText("Usuń rekord");
        butRowRemove.setFocusable(false);
        butRowRemove.setHorizontalTextPosition(SwingConstants.RIGHT);
        butRowRemove.setVerticalTextPosition(SwingConstants.BOTTOM);
        butRowRemove.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                butRowRemoveActionPerformed(evt);
            }
        });
        jtoToolBar.add(butRowRemove);
        jtoToolBar.add(jSeparator3);

        // The send button calls the same action as the menu item bound to F6.
        butSendWebService.setIcon(new ImageIcon(getClass().getResource("/stat/ols/offline/core/aplication/resources/32x32/mail_forward.png"))); // NOI18N
        butSendWebService.setToolTipText("Wyślij do GUS");
        butSendWebService.setFocusable(false);
        butSendWebService.setHorizontalTextPosition(SwingConstants.CENTER);
        butSendWebService.setVerticalTextPosition(SwingConstants.BOTTOM);
        butSendWebService.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                butSendWebServiceActionPerformed(evt);
            }
        });
        jtoToolBar.add(butSendWebService);
        jtoToolBar.add(jSeparator12);

        butHelp.setIcon(new ImageIcon(getClass().getResource("/stat/ols/offline/core/aplication/resources/32x32/help.png"))); // NOI18N
        butHelp.setToolTipText("Pomoc");
        butHelp.setFocusable(false);
        butHelp.setHorizontalTextPosition(SwingConstants.CENTER);
        butHelp.setVerticalTextPosition(SwingConstants.BOTTOM);
        butHelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                butHelpActionPerformed(evt);
            }
        });
        jtoToolBar.add(butHelp);

        jPanel3.setBackground(new Color(255, 255, 255));

        // Scroll layout keeps all tabs on one row with arrow buttons, instead of wrapping into
        // several rows when many forms are open.
        jtbTabs.setBackground(new Color(255, 255, 255));
        jtbTabs.setBorder(BorderFactory.createCompoundBorder());
        jtbTabs.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
        // Fires whenever the selected tab changes, including when a tab is added to an empty pane
        // or the selected tab is removed. This listener is what keeps the registered controls in
        // step with the current form.
        jtbTabs.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                jtbTabsStateChanged(evt);
            }
        });

        // The tab pane fills jPanel3 completely, with a preferred size of 600 by 401 pixels, and
        // stretches without limit.
        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jtbTabs, GroupLayout.DEFAULT_SIZE, 600, Short.MAX_VALUE)
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jtbTabs, GroupLayout.DEFAULT_SIZE, 401, Short.MAX_VALUE)
        );

        // The five top menus get Alt mnemonics O, E, W, S and P.
        mnuAcctions.setMnemonic('O');
        mnuAcctions.setText("Operacje");

        // Ctrl+O opens. The toolbar Open button and the Otwórz item of the Sprawozdania menu call
        // the same actionOpen.
        mitOpen.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, ActionEvent.CTRL_MASK));
        mitOpen.setIcon(new ImageIcon(getClass().getResource("/stat/ols/offline/core/aplication/resources/16x16/folder_txt.png"))); // NOI18N
        mitOpen.setText("Otwórz");
        mitOpen.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mitOpenActionPerformed(evt);
            }
        });
        mnuAcctions.add(mitOpen);

        mitSave.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, ActionEvent.CTRL_MASK));
        mitSave.setIcon(new ImageIcon(getClass().getResource("/stat/ols/offline/core/aplication/resources/16x16/filesave.png"))); // NOI18N
        mitSave.setText("Zapisz");
        mitSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mitSaveActionPerformed(evt);
            }
        });
        mnuAcctions.add(mitSave);

        // Function-key accelerators such as F5 are given 0 as the modifier mask, so the plain key
        // triggers them.
        mitValidate.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0));
        mitValidate.setIcon(new ImageIcon(getClass().getResource("/stat/ols/offline/core/aplication/resources/16x16/spellcheck.png"))); // NOI18N
        mitValidate.setText("Sprawdź");
        mitValidate.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mitValidateActionPerformed(evt);
            }
        });
        mnuAcctions.add(mitValidate);

        // Ctrl+W closes the selected tab through mitCloseFormActionPerformed, and not through
        // ActionManager.
        mitCloseForm.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W, ActionEvent.CTRL_MASK));
        mitCloseForm.setIcon(new ImageIcon(getClass().getResource("/stat/ols/offline/core/aplication/resources/16x16/stop.png"))); // NOI18N
        mitCloseForm.setText("Zamknij");
        mitCloseForm.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mitCloseFormActionPerformed(evt);
            }
        });
        mnuAcctions.add(mitCloseForm);
        mnuAcctions.add(jSeparator5);

        // mitImportFile is a JMenu, a submenu holding the XML, DBF and TXT import items on Ctrl+I,
        // Ctrl+J and Ctrl+K.
        mitImportFile.setIcon(new ImageIcon(getClass().getResource("/stat/ols/offline/core/aplication/resources/16x16/1rightarrow.png"))); // NOI18N
        mitImportFile.setText("Importuj");

        mitImportXML.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_I, ActionEvent.CTRL_MASK));
        mitImportXML.setIcon(new ImageIcon(getClass().getResource("/stat/ols/offline/core/aplication/resources/16x16/forward.png"))); // NOI18N
        mitImportXML.setText("Plik XML");
        mitImportXML.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mitImportXMLActionPerformed(evt);
            }
        });
        mitImportFile.add(mitImportXML);

        mitImportDBF.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_J, ActionEvent.CTRL_MASK));
        mitImportDBF.setIcon(new ImageIcon(getClass().getResource("/stat/ols/offline/core/aplication/resources/16x16/forward.png"))); // NOI18N
        mitImportDBF.setText("Plik DBF");
        mitImportDBF.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mitImportDBFActionPerformed(evt);
            }
        });
        mitImportFile.add(mitImportDBF);

        mitImportTXT.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_K, ActionEvent.CTRL_MASK));
        mitImportTXT.setIcon(new ImageIcon(getClass().getResource("/stat/ols/offline/core/aplication/resources/16x16/forward.png"))); // NOI18N
        mitImportTXT.setText("Plik TXT");
        mitImportTXT.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mitImportTXTActionPerformed(evt);
            }
        });
        mitImportFile.add(mitImportTXT);

        mnuAcctions.add(mitImportFile);

        // Ctrl+E exports the current form to an XML file through actionExportFile.
        mitExportFile.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, ActionEvent.CTRL_MASK));
        mitExportFile.setIcon(new ImageIcon(getClass().getResource("/stat/ols/offline/core/aplication/resources/16x16/1leftarrow.png"))); // NOI18N
        mitExportFile.setText("Eksportuj do pliku XML");
        mitExportFile.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mitExportFileActionPerformed(evt);
            }
        });
        mnuAcctions.add(mitExportFile);
        mnuAcctions.add(jSeparator7);

        // F6 sends, the same action as the toolbar send button.
        mitSendWebService.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0));
        mitSendWebService.setIcon(new ImageIcon(getClass().getResource("/stat/ols/offline/core/aplication/resources/16x16/mail_forward.png"))); // NOI18N
        mitSendWebService.setText("Wyślij do GUS");
        mitSendWebService.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mitSendWebServiceActionPerformed(evt);
            }
        });
        mnuAcctions.add(mitSendWebService);

        // Has no icon or accelerator, and the constructor hides it right after start-up.
        mitSendEncryptedFile.setText("Zaszyfrowany plik");
        mitSendEncryptedFile.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mitSendEncryptedFileActionPerformed(evt);
            }
        });
        mnuAcctions.add(mitSendEncryptedFile);
        mnuAcctions.add(jsePrint);

        // Ctrl+D is bound to printing, although the constructor hides this item.
        mitPrint.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D, ActionEvent.CTRL_MASK));
        mitPrint.setIcon(new ImageIcon(getClass().getResource("/stat/ols/offline/core/aplication/resources/16x16/fileprint.png"))); // NOI18N
        mitPrint.setText("Drukuj");
        mitPrint.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mitPrintActionPerformed(evt);
            }
        });
        mnuAcctions.add(mitPrint);
        mnuAcctions.add(jSeparator10);

        // Alt+X exits through ActionManager.actionExit, and this frame does not dispose itself
        // here.
        mitExit.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, ActionEvent.ALT_MASK));
        mitExit.setIcon(new ImageIcon(getClass().getResource("/stat/ols/offline/core/aplication/resources/16x16/exit.png"))); // NOI18N
        mitExit.setText("Wyjście");
        mitExit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mitExitActionPerformed(evt);
            }
        });
        mnuAcctions.add(mitExit);

        jmbMenu.add(mnuAcctions);

        mnuEdit.setMnemonic('E');
        mnuEdit.setText("Edycja");

        // Ctrl+Z and Ctrl+Y run the same undo and redo actions as the toolbar arrow buttons.
        mitUndo.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Z, ActionEvent.CTRL_MASK));
        mitUndo.setIcon(new ImageIcon(getClass().getResource("/stat/ols/offline/core/aplication/resources/16x16/back.png"))); // NOI18N
        mitUndo.setText("Cofnij zmiany");
        mitUndo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mitUndoActionPerformed(evt);
            }
        });
        mnuEdit.add(mitUndo);

        mitRedo.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Y, ActionEvent.CTRL_MASK));
        mitRedo.setIcon(new ImageIcon(getClass().getResource("/stat/ols/offline/core/aplication/resources/16x16/forward.png"))); // NOI18N
        mitRedo.setText("Przywróć zmiany");
        mitRedo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mitRedoActionPerformed(evt);
            }
        });
        mnuEdit.add(mitRedo);
        mnuEdit.add(jSeparator9);

        mitRowEdit.setIcon(new ImageIcon(getClass().getResource("/stat/ols/offline/core/plugin/dwPlugin/resources/16x16/kate.png"))); // NOI18N
        mitRowEdit.setText("Edytuj rekord");
        mitRowEdit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mitRowEditActionPerformed(evt);
            }
        });
        mnuEdit.add(mitRowEdit);

        // Insert adds a record, and Alt+Insert on the next item calls actionRowAddLPUE, which has
        // no toolbar button.
        mitRowAdd.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0));
        mitRowAdd.setIcon(new ImageIcon(getClass().getResource("/stat/ols/offline/core/plugin/dwPlugin/resources/16x16/edit_add.png"))); // NOI18N
        mitRowAdd.setText("Dodaj rekord");
        mitRowAdd.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mitRowAddActionPerformed(evt);
            }
        });
        mnuEdit.add(mitRowAdd);

        mitRowAddLPUE.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, ActionEvent.ALT_MASK));
        mitRowAddLPUE.setIcon(new ImageIcon(getClass().getResource("/stat/ols/offline/core/plugin/dwPlugin/resources/16x16/edit_add_nr.png"))); // NOI18N
        mitRowAddLPUE.setText("Dodaj rekord o numerze...");
        mitRowAddLPUE.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mitRowAddLPUEActionPerformed(evt);
            }
        });
        mnuEdit.add(mitRowAddLPUE);

        // Delete removes a record through the same handler path as the toolbar remove button.
        mitRowRemove.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
        mitRowRemove.setIcon(new ImageIcon(getClass().getResource("/stat/ols/offline/core/plugin/dwPlugin/resources/16x16/editdelete.png"))); // NOI18N
        mitRowRemove.setText("Usuń rekord");
        mitRowRemove.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mitRowRemoveActionPerformed(evt);
            }
        });
        mnuEdit.add(mitRowRemove);
        mnuEdit.add(jSeparator11);

        // F9 opens the same options dialog the constructor loops on; here its confirmation result
        // is not used.
        mitOptions.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0));
        mitOptions.setIcon(new ImageIcon(getClass().getResource("/stat/ols/offline/core/aplication/resources/16x16/configure.png"))); // NOI18N
        mitOptions.setText("Konfiguracja");
        mitOptions.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mitOptionsActionPerformed(evt);
            }
        });
        mnuEdit.add(mitOptions);

        jmbMenu.add(mnuEdit);

        mnuView.setMnemonic('W');
        mnuView.setText("Widok");

        // F2 shows the start view and F4 the operation history.
        mitStart.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0));
        mitStart.setIcon(new ImageIcon(getClass().getResource("/stat/ols/offline/core/aplication/resources/16x16/run.png"))); // NOI18N
        mitStart.setText("Start");
        mitStart.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mitStartActionPerformed(evt);
            }
        });
        mnuView.add(mitStart);

        mitHistory.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0));
        mitHistory.setIcon(new ImageIcon(getClass().getResource("/stat/ols/offline/core/aplication/resources/16x16/history.png"))); // NOI18N
        mitHistory.setText("Historia operacji");
        mitHistory.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mitHistoryActionPerformed(evt);
            }
        });
        mnuView.add(mitHistory);

        jmbMenu.add(mnuView);

        // jseArchive is added before mitArchive, so the separator sits above the archive entry;
        // the constructor hides both.
        mnuForms.setMnemonic('S');
        mnuForms.setText("Sprawozdania");
        mnuForms.add(jseArchive);

        mitArchive.setIcon(new ImageIcon(getClass().getResource("/stat/ols/offline/core/aplication/resources/16x16/tar.png"))); // NOI18N
        mitArchive.setText("Archiwum");
        mitArchive.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mitArchiveActionPerformed(evt);
            }
        });
        mnuForms.add(mitArchive);

        // The third way to reach actionOpen, next to mitOpen and the toolbar button.
        mitOpenForms.setIcon(new ImageIcon(getClass().getResource("/stat/ols/offline/core/aplication/resources/16x16/folder_txt.png"))); // NOI18N
        mitOpenForms.setText("Otwórz");
        mitOpenForms.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mitOpenFormsActionPerformed(evt);
            }
        });
        mnuForms.add(mitOpenForms);

        jmbMenu.add(mnuForms);

        mnuHelp.setMnemonic('P');
        mnuHelp.setText("Pomoc");

        mitHelp.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
        mitHelp.setIcon(new ImageIcon(getClass().getResource("/stat/ols/offline/core/aplication/resources/16x16/help.png"))); // NOI18N
        mitHelp.setText("Pomoc");
        mitHelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mitHelpActionPerformed(evt);
            }
        });
        mnuHelp.add(mitHelp);
        mnuHelp.add(jSeparator14);

        // F1 opens help and Shift+F1 opens the about box.
        mitAbout.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1, ActionEvent.SHIFT_MASK));
        mitAbout.setIcon(new ImageIcon(getClass().getResource("/stat/ols/offline/core/aplication/resources/16x16/messagebox_info.png"))); // NOI18N
        mitAbout.setText("O programie");
        mitAbout.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mitAboutActionPerformed(evt);
            }
        });
        mnuHelp.add(mitAbout);

        jmbMenu.add(mnuHelp);

        setJMenuBar(jmbMenu);

        // The content pane stacks the toolbar, the tab panel and the status strip, and all three
        // stretch to the full width.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(panStatus, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(jtoToolBar, GroupLayout.DEFAULT_SIZE, 600, Short.MAX_VALUE)
            .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // From top to bottom: the toolbar fixed at 36 pixels, no gap, the tab panel taking all
        // remaining height, no gap, and the status strip at its preferred height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .add(jtoToolBar, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
                .add(0, 0, 0)
                .add(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(0, 0, 0)
                .add(panStatus, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // Sizes the frame from the preferred sizes set above before the constructor continues.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * The menu and toolbar handlers below contain no logic. Each calls one ActionManager method,
     * and several controls share the same method.
     */
    private void mitStartActionPerformed(ActionEvent evt){//GEN-FIRST:event_mitStartActionPerformed
        ActionManager.getInstance().actionShowStart();
    }//GEN-LAST:event_mitStartActionPerformed

    private void mitHistoryActionPerformed(ActionEvent evt){//GEN-FIRST:event_mitHistoryActionPerformed
        ActionManager.getInstance().actionShowHistory();
    }//GEN-LAST:event_mitHistoryActionPerformed

    private void butOpenActionPerformed(ActionEvent evt){//GEN-FIRST:event_butOpenActionPerformed
        ActionManager.getInstance().actionOpen();
    }//GEN-LAST:event_butOpenActionPerformed

    private void mitOpenActionPerformed(ActionEvent evt){//GEN-FIRST:event_mitOpenActionPerformed
        ActionManager.getInstance().actionOpen();
    }//GEN-LAST:event_mitOpenActionPerformed

    private void mitSaveActionPerformed(ActionEvent evt){//GEN-FIRST:event_mitSaveActionPerformed
        ActionManager.getInstance().actionSave();
    }//GEN-LAST:event_mitSaveActionPerformed

    private void mitValidateActionPerformed(ActionEvent evt){//GEN-FIRST:event_mitValidateActionPerformed
        ActionManager.getInstance().actionValidate();
    }//GEN-LAST:event_mitValidateActionPerformed

    private void mitExportFileActionPerformed(ActionEvent evt){//GEN-FIRST:event_mitExportFileActionPerformed
        ActionManager.getInstance().actionExportFile();
    }//GEN-LAST:event_mitExportFileActionPerformed

    private void mitSendWebServiceActionPerformed(ActionEvent evt){//GEN-FIRST:event_mitSendWebServiceActionPerformed
        ActionManager.getInstance().actionSendWebService();
    }//GEN-LAST:event_mitSendWebServiceActionPerformed

    private void mitSendEncryptedFileActionPerformed(ActionEvent evt){//GEN-FIRST:event_mitSendEncryptedFileActionPerformed
        ActionManager.getInstance().actionSendEnctyptedFile();
    }//GEN-LAST:event_mitSendEncryptedFileActionPerformed

    private void mitPrintActionPerformed(ActionEvent evt){//GEN-FIRST:event_mitPrintActionPerformed
        ActionManager.getInstance().actionPrint();
    }//GEN-LAST:event_mitPrintActionPerformed

    private void mitExitActionPerformed(ActionEvent evt){//GEN-FIRST:event_mitExitActionPerformed
        ActionManager.getInstance().actionExit();
    }//GEN-LAST:event_mitExitActionPerformed

    /**
     * The boolean result, which the constructor uses to decide whether to exit, is discarded when
     * options are opened from the menu.
     */
    private void mitOptionsActionPerformed(ActionEvent evt){//GEN-FIRST:event_mitOptionsActionPerformed
        ActionManager.getInstance().actionShowOptions();
    }//GEN-LAST:event_mitOptionsActionPerformed

    private void mitArchiveActionPerformed(ActionEvent evt){//GEN-FIRST:event_mitArchiveActionPerformed
        ActionManager.getInstance().actionShowArchive();
    }//GEN-LAST:event_mitArchiveActionPerformed

    private void mitHelpActionPerformed(ActionEvent evt){//GEN-FIRST:event_mitHelpActionPerformed
        ActionManager.getInstance().actionShowHelp();
    }//GEN-LAST:event_mitHelpActionPerformed

    private void mitAboutActionPerformed(ActionEvent evt){//GEN-FIRST:event_mitAboutActionPerformed
        ActionManager.getInstance().actionShowAbout();
    }//GEN-LAST:event_mitAboutActionPerformed

    private void butSaveActionPerformed(ActionEvent evt){//GEN-FIRST:event_butSaveActionPerformed
        ActionManager.getInstance().actionSave();
    }//GEN-LAST:event_butSaveActionPerformed

    private void butSaveAllActionPerformed(ActionEvent evt){//GEN-FIRST:event_butSaveAllActionPerformed
        ActionManager.getInstance().actionSaveAll();
    }//GEN-LAST:event_butSaveAllActionPerformed

    private void butValidateActionPerformed(ActionEvent evt){//GEN-FIRST:event_butValidateActionPerformed
        ActionManager.getInstance().actionValidate();
    }//GEN-LAST:event_butValidateActionPerformed

    private void butUndoActionPerformed(ActionEvent evt){//GEN-FIRST:event_butUndoActionPerformed
        ActionManager.getInstance().actionUndo();
    }//GEN-LAST:event_butUndoActionPerformed

    private void butRedoActionPerformed(ActionEvent evt){//GEN-FIRST:event_butRedoActionPerformed
        ActionManager.getInstance().actionRedo();
    }//GEN-LAST:event_butRedoActionPerformed

    private void butSendWebServiceActionPerformed(ActionEvent evt){//GEN-FIRST:event_butSendWebServiceActionPerformed
        ActionManager.getInstance().actionSendWebService();
    }//GEN-LAST:event_butSendWebServiceActionPerformed

    private void butHelpActionPerformed(ActionEvent evt){//GEN-FIRST:event_butHelpActionPerformed
        ActionManager.getInstance().actionShowHelp();
    }//GEN-LAST:event_butHelpActionPerformed

    /**
     * Gets the plugin of the newly selected tab from TabsManager and lets the visibility manager
     * show or hide the registered controls for it.
     */
    private void jtbTabsStateChanged(ChangeEvent evt){//GEN-FIRST:event_jtbTabsStateChanged
        GUIElementsVisableManager.getInstance().setVisability(TabsManager.getInstance().getFormPlugin());
    }//GEN-LAST:event_jtbTabsStateChanged

    private void mitUndoActionPerformed(ActionEvent evt){//GEN-FIRST:event_mitUndoActionPerformed
        ActionManager.getInstance().actionUndo();
    }//GEN-LAST:event_mitUndoActionPerformed

    private void mitRedoActionPerformed(ActionEvent evt){//GEN-FIRST:event_mitRedoActionPerformed
        ActionManager.getInstance().actionRedo();
    }//GEN-LAST:event_mitRedoActionPerformed

    /**
     * Casts the pane's UI to the CloseTabbedPanelUI installed in the constructor and closes the
     * selected tab. getSelectedIndex returns -1 when no tab is open, and closeTab receives that
     * value unchanged.
     */
    private void mitCloseFormActionPerformed(ActionEvent evt){//GEN-FIRST:event_mitCloseFormActionPerformed
        ((CloseTabbedPanelUI)TabsManager.getInstance().getTabbedPanel().getUI()).closeTab(TabsManager.getInstance().getTabbedPanel().getSelectedIndex());
    }//GEN-LAST:event_mitCloseFormActionPerformed

    private void mitImportTXTActionPerformed(ActionEvent evt){//GEN-FIRST:event_mitImportTXTActionPerformed
        ActionManager.getInstance().actionImportTXT();
    }//GEN-LAST:event_mitImportTXTActionPerformed

    private void mitImportXMLActionPerformed(ActionEvent evt){//GEN-FIRST:event_mitImportXMLActionPerformed
        ActionManager.getInstance().actionImportXML();
    }//GEN-LAST:event_mitImportXMLActionPerformed

    private void mitImportDBFActionPerformed(ActionEvent evt){//GEN-FIRST:event_mitImportDBFActionPerformed
        ActionManager.getInstance().actionImportDBF();
    }//GEN-LAST:event_mitImportDBFActionPerformed

    private void mitOpenFormsActionPerformed(ActionEvent evt){//GEN-FIRST:event_mitOpenFormsActionPerformed
        ActionManager.getInstance().actionOpen();
    }//GEN-LAST:event_mitOpenFormsActionPerformed

    /**
     * The row actions cast the selected tab's plugin to DWMultiRowPlugin. They therefore require
     * such a plugin to be selected; with any other plugin type, the cast throws ClassCastException
     * before ActionManager is reached.
     */
    private void butRowEditActionPerformed(ActionEvent evt){//GEN-FIRST:event_butRowEditActionPerformed
        ActionManager.getInstance().actionRowEdit((DWMultiRowPlugin)TabsManager.getInstance().getFormPlugin());
    }//GEN-LAST:event_butRowEditActionPerformed

    private void butRowAddActionPerformed(ActionEvent evt){//GEN-FIRST:event_butRowAddActionPerformed
        ActionManager.getInstance().actionRowAdd((DWMultiRowPlugin)TabsManager.getInstance().getFormPlugin());
    }//GEN-LAST:event_butRowAddActionPerformed

    private void butRowRemoveActionPerformed(ActionEvent evt){//GEN-FIRST:event_butRowRemoveActionPerformed
        ActionManager.getInstance().actionRowRemove((DWMultiRowPlugin)TabsManager.getInstance().getFormPlugin());
    }//GEN-LAST:event_butRowRemoveActionPerformed

    private void mitRowEditActionPerformed(ActionEvent evt){//GEN-FIRST:event_mitRowEditActionPerformed
        ActionManager.getInstance().actionRowEdit((DWMultiRowPlugin)TabsManager.getInstance().getFormPlugin());
    }//GEN-LAST:event_mitRowEditActionPerformed

    private void mitRowAddActionPerformed(ActionEvent evt){//GEN-FIRST:event_mitRowAddActionPerformed
        ActionManager.getInstance().actionRowAdd((DWMultiRowPlugin)TabsManager.getInstance().getFormPlugin());
    }//GEN-LAST:event_mitRowAddActionPerformed

    private void mitRowAddLPUEActionPerformed(ActionEvent evt){//GEN-FIRST:event_mitRowAddLPUEActionPerformed
        // Same cast as the other row handlers; the plugin goes to actionRowAddLPUE.
        ActionManager.getInstance().actionRowAddLPUE((DWMultiRowPlugin)TabsManager.getInstance().getFormPlugin());
    }//GEN-LAST:event_mitRowAddLPUEActionPerformed

    private void mitRowRemoveActionPerformed(ActionEvent evt){//GEN-FIRST:event_mitRowRemoveActionPerformed
        ActionManager.getInstance().actionRowRemove((DWMultiRowPlugin)TabsManager.getInstance().getFormPlugin());
    }//GEN-LAST:event_mitRowRemoveActionPerformed

    /**
     * Runs on the launching thread. Argument parsing, the single-instance check and logging setup
     * all happen before any window exists, and only the frame itself is built on the event thread.
     */
    public static void main(String args[]) {


        // Any argument equal to --debug turns on debug mode. Other arguments are ignored, and
        // repeating the flag changes nothing further.
        for (String param : args){
					if(param.equals("--debug")){
						ConfigurationManager.getInstance().setIsDebugMode(true);
					}

        }
        // Debug mode is also turned on when the version literal contains the text RC.
        if("1.2020.0".contains("RC")){
            ConfigurationManager.getInstance().setIsDebugMode(true);
        }

    // An existing lock means another copy is already running in this directory. The user is told,
    // and the process ends with status 1 before creating a lock of its own.
    if (SingleApp.getInstance().isLocked()) {
        JOptionPane.showMessageDialog(null, "Aplikacja została już uruchomiona. Nie można uruchomić drugiej kopii aplikacji w tym samym katalogu.", "Sprawozdania rolnicze GUS", JOptionPane.ERROR_MESSAGE);
        // Wypisywanie bledu do loga
        history.info("Przerwanie pracy aplikacji OFFline(1)!!!");
        System.exit(1);
    }
    try {
        // Creates this copy's lock. The constructor's cancel path removes it again with deleteLock
        // before exiting.
        SingleApp.getInstance().createLock();
    } catch (IOException ex) {
        JOptionPane.showMessageDialog(null, "Błąd: nie można utworzyć pliku blokady.", "Sprawozdania rolnicze GUS", JOptionPane.ERROR_MESSAGE);
        // Wypisywanie bledu do loga
        history.info("Przerwanie pracy aplikacji OFFline(2)!!!");
        // Status 2 marks a failed lock creation, distinct from status 1 for a lock that already
        // exists.
        System.exit(2);

    }

    // Configures log4j from the file log4j.xml, resolved against the working directory. It runs
    // only after both abort paths, so those abort messages are logged before this configuration is
    // applied.
    DOMConfigurator.configure("log4j.xml");
    log.debug("Core START!!!");
    history.info("Uruchomienie aplikacji OFFline");
        // Builds and shows the frame on the event dispatch thread, including the modal start-up
        // window and any configuration dialogs the constructor opens.
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                new FrmMain().setVisible(true);
            }
        });

    }
    // <editor-fold desc="Variables">//GEN-BEGIN:variables
    private JButton butHelp;
    private JButton butOpen;
    private JButton butRedo;
    private JButton butRowAdd;
    private JButton butRowEdit;
    private JButton butRowRemove;
    private JButton butSave;
    private JButton butSaveAll;
    private JButton butSendWebService;
    private JButton butUndo;
    private JButton butValidate;
    private JPanel jPanel3;
    private JSeparator jSeparator1;
    private JSeparator jSeparator10;
    private JSeparator jSeparator11;
    private JToolBar.Separator jSeparator12;
    private JSeparator jSeparator14;
    private JToolBar.Separator jSeparator2;
    private JToolBar.Separator jSeparator3;
    private JToolBar.Separator jSeparator4;
    private JSeparator jSeparator5;
    private JToolBar.Separator jSeparator6;
    private JSeparator jSeparator7;
    private JToolBar.Separator jSeparator8;
    private JPopupMenu.Separator jSeparator9;
    private JMenuBar jmbMenu;
    private JSeparator jseArchive;
    private JSeparator jsePrint;
    /**
     * Handed to TabsManager in the constructor and given CloseTabbedPanelUI; its selection changes
     * drive the visibility of the registered controls.
     */
    private JTabbedPane jtbTabs;
    private JToolBar jtoToolBar;
    private JMenuItem mitAbout;
    private JMenuItem mitArchive;
    private JMenuItem mitCloseForm;
    private JMenuItem mitExit;
    private JMenuItem mitExportFile;
    private JMenuItem mitHelp;
    private JMenuItem mitHistory;
    private JMenuItem mitImportDBF;
    /**
     * Declared as JMenu because it is the import submenu, not a single item.
     */
    private JMenu mitImportFile;
    private JMenuItem mitImportTXT;
    private JMenuItem mitImportXML;
    private JMenuItem mitOpen;
    private JMenuItem mitOpenForms;
    private JMenuItem mitOptions;
    private JMenuItem mitPrint;
    private JMenuItem mitRedo;
    private JMenuItem mitRowAdd;
    private JMenuItem mitRowAddLPUE;
    private JMenuItem mitRowEdit;
    private JMenuItem mitRowRemove;
    private JMenuItem mitSave;
    private JMenuItem mitSendEncryptedFile;
    private JMenuItem mitSendWebService;
    private JMenuItem mitStart;
    private JMenuItem mitUndo;
    private JMenuItem mitValidate;
    private JMenu mnuAcctions;
    private JMenu mnuEdit;
    private JMenu mnuForms;
    private JMenu mnuHelp;
    private JMenu mnuView;
    private JPanel panStatus;
    // </editor-fold>//GEN-END:variables

}
