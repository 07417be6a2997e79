/*
 * Builds and runs a Swing dialog for editing one row of a multi-row plugin dataset. The form holds
 * PESEL, gender, birth date, marital status, two country codes and a planned stay period, with a
 * toolbar above and a logical-errors list below. The constructor lays out the components, gives
 * each input a name such as PESEL, PLEC or KR, and groups the radio buttons under
 * CheckBoxSupervisior objects, all inside dwPluginPanel. The add, previous and next handlers pass
 * that panel to the plugin's bind methods, then refill the error list and reset the buttons. The
 * current row number exists only as text in lp_jTextField. Save, validate, undo and redo go
 * through the ActionManager singleton.
 */
package stat.ols.offline.plugins.DW3_2020;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import stat.ols.offline.core.aplication.ActionManager;
import stat.ols.offline.core.aplication.GUIElementsVisableManager;
import stat.ols.offline.core.aplication.LogicalErrorsPanel;
import stat.ols.offline.core.plugin.IFormPluginPanel;
import stat.ols.offline.core.plugin.dwPlugin.DWPluginPanel;
import stat.ols.offline.core.plugin.dwPlugin.multiRow.DWMultiRowPlugin;
import stat.ols.offline.core.plugin.dwPlugin.multiRow.DWMultiRowPluginEditDialog;
import stat.ols.offline.core.teryt.JakiKraj;
import stat.ols.offline.core.teryt.Kraj;
import stat.ols.offline.core.teryt.KrajObyw;
import stat.ols.offline.core.teryt.KrajWyj;
import stat.ols.offline.core.teryt.frmKrajObywChoose;
import stat.ols.utils.components.CheckBoxSupervisior;
import stat.ols.utils.components.FocusPolicy;
import stat.ols.utils.components.NumericTextField;

public class DW3_2020Edit extends DWMultiRowPluginEditDialog {
    /**
     * Built in the constructor after initComponents, not inside initComponents. It is added to
     * dwPluginPanel at grid row 2, below both form columns.
     */
    private LogicalErrorsPanel logicalErrorListPanel;

    /**
     * The four toolbar getters return the buttons created by initComponents, so they return null
     * before that call has run.
     */
    public JButton getButSave() {
        return save_jButton;
    }

    public JButton getButValidate() {
        return validate_jButton;
    }

    public JButton getButUndo() {
        return undo_jButton;
    }

    public JButton getButRedo() {
        return redo_jButton;
    }

    /**
     * Returns the panel built in the constructor. fillErrorList fills this same instance, and the
     * validate handler switches its repainting off and on.
     */
    @Override
    public LogicalErrorsPanel getLogicalErrorsPanel() {
        return logicalErrorListPanel;
    }

    /**
     * Supplies dwPluginPanel as the target for bindPrev, bindNext and bindNew, for FocusPolicy and
     * for jumpTo. The constructor casts the result to Container and formWindowOpened casts it to
     * JComponent.
     */
    @Override
    public IFormPluginPanel getPanelToBind() {
        return dwPluginPanel;
    }

    /**
     * Asks the plugin for the errors of the row whose number getLPUE reads now, and loads them
     * into the error panel. Callers run it after a bind so the list belongs to the newly shown
     * row.
     */
    private void fillErrorList() {
        getLogicalErrorsPanel().fill(plugin.getErrors(getLPUE()));
    }

    /**
     * The row number is parsed again on every call instead of being cached in a field.
     * Integer.parseInt throws NumberFormatException when the text is not a whole number, so every
     * caller depends on lp_jTextField holding digits.
     */
    @Override
    public int getLPUE() {
        return Integer.parseInt(lp_jTextField.getText());
    }

    /**
     * The shortcuts use WHEN_IN_FOCUSED_WINDOW so they fire wherever focus sits in the dialog.
     * That matters here because every toolbar button is non-focusable. Each action calls the same
     * handler as a mouse click and passes null as the event; none of these six handlers reads its
     * event argument.
     */
    private void initKeyAccelerators() {

        save_jButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.CTRL_DOWN_MASK), "save");
        save_jButton.getActionMap().put("save", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                save_jButtonActionPerformed(null);
            }

        });

        // F5 is built from a key name string with no modifier, unlike the Ctrl combinations around
        // it.
        validate_jButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("F5"), "validate");
        validate_jButton.getActionMap().put("validate", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                validate_jButtonActionPerformed(null);
            }
        });

        undo_jButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_Z, KeyEvent.CTRL_DOWN_MASK), "undo");
        undo_jButton.getActionMap().put("undo", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                undo_jButtonActionPerformed(null);
            }
        });

        redo_jButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_Y, KeyEvent.CTRL_DOWN_MASK), "redo");
        redo_jButton.getActionMap().put("redo", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                redo_jButtonActionPerformed(null);
            }
        });

        // PageUp and PageDown are registered with modifier 0, so they work without Ctrl.
        prev_jButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0), "prev");
        prev_jButton.getActionMap().put("prev", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                prev_jButtonActionPerformed(null);
            }
        });

        next_jButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0), "next");
        next_jButton.getActionMap().put("next", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                next_jButtonActionPerformed(null);
            }
        });

    }

    /**
     * Shows the name for the code typed in ntf, looked up through the given Kraj table. For
     * example, text "12" parses to 12 and the label shows whatever getNameByKod(12) returns, or
     * blank text when that is null. Empty text skips the whole update, so a cleared field leaves
     * the previous name on the label. The html wrapper lets a long name wrap inside the label.
     */
    private void updateKraj(Kraj kraj, NumericTextField ntf, JLabel nameLabel) {
        if(!ntf.getText().isEmpty()){
            String name = kraj.getNameByKod(Integer.parseInt(ntf.getText()));
            if (name == null) {
                name = "";
            }
            nameLabel.setText("<html>" + name + "</html>");
        }
    }

    /**
     * Creates new form DW3_2020Edit
     */
    public DW3_2020Edit(Frame parent, DWMultiRowPlugin plugin, boolean modal) {
        // The super call must come first. initComponents then creates every field, and each later
        // step here uses those fields, so the order of these calls cannot be rearranged.
        super(parent, plugin, modal);
        initComponents();

        initKeyAccelerators();

        // Runs after initComponents so that the panel already contains all of its inputs when the
        // focus policy is applied.
        FocusPolicy.setLayoutFocusPolicy((Container) getPanelToBind());

        // The error panel receives the bind panel and is made non-focusable so Tab skips it. Its
        // constraints span both form columns and give it all spare space through the 1.0 weights.
        logicalErrorListPanel = new LogicalErrorsPanel(getPanelToBind());
        logicalErrorListPanel.setFocusable(false);
        GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        dwPluginPanel.add(logicalErrorListPanel, gridBagConstraints);
        // The kr and obyw handlers use "KR" and "OBYW" as column keys in setValueAtLpue, the same
        // strings used as component names here. Keep the names and keys in step when renaming.
        lp_jTextField.setName("LPUE");

        // Puts the two gender buttons under one named component that maps them to the codes "1"
        // and "2". The value "-1" is passed to setDeselecteKey. The supervisor is added to
        // dwPluginPanel itself, not to plec_jPanel, which shows the buttons.
        CheckBoxSupervisior plec_CheckBoxSupervisior = new CheckBoxSupervisior();
        plec_CheckBoxSupervisior.setDeselecteKey("-1");
        plec_CheckBoxSupervisior.addButton(plec_1_jRadioButton, "1");
        plec_CheckBoxSupervisior.addButton(plec_2_jRadioButton, "2");
        plec_CheckBoxSupervisior.setName("PLEC");
        dwPluginPanel.add(plec_CheckBoxSupervisior);

        dataur_numericTextField.setName("DATAUR");
        // Eight digits, matching the DDMMRRRR format given in the label built in initComponents.
        dataur_numericTextField.setSizeInteger(8);

        // Marital status codes are 1 to 4, plus 0 for the "brak informacji" button. The gender
        // handler relabels only buttons 1 to 4, so button 0 always keeps its text.
        CheckBoxSupervisior stanc_CheckBoxSupervisior = new CheckBoxSupervisior();
        stanc_CheckBoxSupervisior.setDeselecteKey("-1");
        stanc_CheckBoxSupervisior.addButton(stanc_1_jRadioButton, "1");
        stanc_CheckBoxSupervisior.addButton(stanc_2_jRadioButton, "2");
        stanc_CheckBoxSupervisior.addButton(stanc_3_jRadioButton, "3");
        stanc_CheckBoxSupervisior.addButton(stanc_4_jRadioButton, "4");
        stanc_CheckBoxSupervisior.addButton(stanc_0_jRadioButton, "0");
        stanc_CheckBoxSupervisior.setName("STANC");
        dwPluginPanel.add(stanc_CheckBoxSupervisior);

        kr_numericTextField.setName("KR");
        kr_numericTextField.setSizeInteger(3);
        // Every edit to the temporary-stay country code, including clearing it, refreshes
        // kr_jLabel. A new KrajWyj table object is built on each event. changedUpdate reports
        // attribute changes rather than text changes and is handled the same way.
        kr_numericTextField.getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void insertUpdate(DocumentEvent e) {
                updateKraj(new KrajWyj(), kr_numericTextField, kr_jLabel);
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                updateKraj(new KrajWyj(), kr_numericTextField, kr_jLabel);
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                updateKraj(new KrajWyj(), kr_numericTextField, kr_jLabel);
            }
        });
        obyw_numericTextField.setName("OBYW");
        obyw_numericTextField.setSizeInteger(3);
        // Same pattern for citizenship, but the lookup uses KrajObyw and the result goes to
        // obyw_jLabel. Both listeners share updateKraj.
        obyw_numericTextField.getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void insertUpdate(DocumentEvent e) {
                updateKraj(new KrajObyw(), obyw_numericTextField, obyw_jLabel);
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                updateKraj(new KrajObyw(), obyw_numericTextField, obyw_jLabel);
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                updateKraj(new KrajObyw(), obyw_numericTextField, obyw_jLabel);
            }
        });
        // The From and To fields take six digits each, matching the MMRRRR format on their labels.
        // PESEL takes eleven.
        od_numericTextField.setName("OD");
        od_numericTextField.setSizeInteger(6);
        do_numericTextField.setName("DO");
        do_numericTextField.setSizeInteger(6);
        pesel_numericTextField.setName("PESEL");
        pesel_numericTextField.setSizeInteger(11);
        
        plec_1_jRadioButton.requestFocusInWindow();
    }

    /**
     * Re-evaluates the window for the row now bound. Prev and next are enabled only when the
     * plugin reports a neighbouring row for the current LPUE. The gender handler is then replayed
     * so the marital-status wording matches whichever gender button is now selected.
     */
    private void checkButtons() {
        prev_jButton.setEnabled(plugin.hasPrevRecord(getLPUE()));
        next_jButton.setEnabled(plugin.hasNextRecord(getLPUE()));

        plec_1_jRadioButtonActionPerformed(null);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Every component is created before any is configured, so the listeners and layout code
        // below can refer to any field.
        jToolBar1 = new javax.swing.JToolBar();
        save_jButton = new javax.swing.JButton();
        jSeparator1 = new javax.swing.JToolBar.Separator();
        validate_jButton = new javax.swing.JButton();
        jSeparator3 = new javax.swing.JToolBar.Separator();
        undo_jButton = new javax.swing.JButton();
        redo_jButton = new javax.swing.JButton();
        jSeparator2 = new javax.swing.JToolBar.Separator();
        prev_jButton = new javax.swing.JButton();
        next_jButton = new javax.swing.JButton();
        jSeparator4 = new javax.swing.JToolBar.Separator();
        add_jButton = new javax.swing.JButton();
        delete_jButton = new javax.swing.JButton();
        dwPluginPanel = new DWPluginPanel();
        lp_jTextField = new javax.swing.JTextField();
        left_jPanel = new JPanel();
        jLabel1 = new JLabel();
        jLabel3 = new JLabel();
        jLabel2 = new JLabel();
        plec_jPanel = new JPanel();
        plec_1_jRadioButton = new JRadioButton();
        plec_2_jRadioButton = new JRadioButton();
        stanc_jPanel = new JPanel();
        stanc_1_jRadioButton = new JRadioButton();
        stanc_2_jRadioButton = new JRadioButton();
        stanc_3_jRadioButton = new JRadioButton();
        stanc_4_jRadioButton = new JRadioButton();
        stanc_0_jRadioButton = new JRadioButton();
        dataur_numericTextField = new NumericTextField();
        jLabel9 = new JLabel();
        kr_numericTextField = new NumericTextField();
        kr_jButton = new JButton();
        jLabel5 = new JLabel();
        obyw_numericTextField = new NumericTextField();
        obyw_jButton = new JButton();
        kr_jLabel = new JLabel();
        obyw_jLabel = new JLabel();
        jLabel10 = new JLabel();
        pesel_numericTextField = new NumericTextField();
        right_jPanel = new JPanel();
        jLabel7 = new JLabel();
        jLabel8 = new JLabel();
        jLabel6 = new JLabel();
        od_numericTextField = new NumericTextField();
        do_numericTextField = new NumericTextField();
        wyksz_jPanel = new JPanel();
        bottomButtons_jPanel = new javax.swing.JPanel();
        ok_jButton = new javax.swing.JButton();

        // windowOpened fires only the first time the window is shown, so formWindowOpened runs its
        // setup once per dialog instance.
        setMinimumSize(new java.awt.Dimension(740, 600));
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowOpened(java.awt.event.WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        // The toolbar cannot be dragged out. Its buttons are all non-focusable, so keyboard access
        // depends on the bindings in initKeyAccelerators.
        jToolBar1.setFloatable(false);

        // getResource returns null when the path is absent, and ImageIcon does not accept a null
        // URL. A moved or renamed icon therefore makes dialog construction fail.
        save_jButton.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/stat/ols/offline/core/aplication/resources/16x16/filesave.png"))); // NOI18N
        save_jButton.setToolTipText("Zapisz (Ctrl-S)");
        save_jButton.setFocusable(false);
        save_jButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        save_jButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        save_jButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                save_jButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(save_jButton);
        jToolBar1.add(jSeparator1);

        validate_jButton.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/stat/ols/offline/core/aplication/resources/16x16/spellcheck.png"))); // NOI18N
        validate_jButton.setToolTipText("Sprawdź (F5)");
        validate_jButton.setFocusable(false);
        validate_jButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        validate_jButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        validate_jButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                validate_jButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(validate_jButton);
        jToolBar1.add(jSeparator3);

        undo_jButton.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/stat/ols/offline/core/aplication/resources/16x16/back.png"))); // NOI18N
        undo_jButton.setToolTipText("Cofnij zmiany (Ctrl-Z)");
        undo_jButton.setFocusable(false);
        undo_jButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        undo_jButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        undo_jButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                undo_jButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(undo_jButton);

        redo_jButton.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/stat/ols/offline/core/aplication/resources/16x16/forward.png"))); // NOI18N
        redo_jButton.setToolTipText("Przywróc zmiany (Ctrl-Y)");
        redo_jButton.setFocusable(false);
        redo_jButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        redo_jButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        redo_jButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                redo_jButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(redo_jButton);
        jToolBar1.add(jSeparator2);

        // Prev and next show their text to the right of the icon. Their tooltips name the PageUp
        // and PageDown keys bound in initKeyAccelerators.
        prev_jButton.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/stat/ols/offline/core/plugin/dwPlugin/resources/16x16/2leftarrow.png"))); // NOI18N
        prev_jButton.setText("Poprzedni rekord");
        prev_jButton.setToolTipText("Przejdź do poprzedniego rekordu (PageUp)");
        prev_jButton.setFocusable(false);
        prev_jButton.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        prev_jButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        prev_jButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                prev_jButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(prev_jButton);

        next_jButton.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/stat/ols/offline/core/plugin/dwPlugin/resources/16x16/2rightarrow.png"))); // NOI18N
        next_jButton.setText("Następny rekord");
        next_jButton.setToolTipText("Przejdź do następnego rekordu (PageDown)");
        next_jButton.setFocusable(false);
        next_jButton.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        next_jButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        next_jButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                next_jButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(next_jButton);
        jToolBar1.add(jSeparator4);

        // Add and delete get no keyboard binding in initKeyAccelerators, unlike the toolbar
        // buttons before them.
        add_jButton.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/stat/ols/offline/core/plugin/dwPlugin/resources/16x16/edit_add.png"))); // NOI18N
        add_jButton.setText("Dodaj");
        add_jButton.setToolTipText("Dodaj nowy wiersz");
        add_jButton.setFocusable(false);
        add_jButton.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        add_jButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        add_jButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                add_jButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(add_jButton);

        delete_jButton.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/stat/ols/offline/core/plugin/dwPlugin/resources/16x16/editdelete.png"))); // NOI18N
        delete_jButton.setText("Usuń");
        delete_jButton.setToolTipText("Usuń wybrany wiersz");
        delete_jButton.setFocusable(false);
        delete_jButton.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        delete_jButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        delete_jButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                delete_jButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(delete_jButton);

        getContentPane().add(jToolBar1, java.awt.BorderLayout.NORTH);

        // Bind panel grid: row 0 holds the row-number field across two columns, row 1 holds the
        // left and right form panels, and row 2 receives the error list later in the constructor.
        dwPluginPanel.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        dwPluginPanel.setRequestFocusEnabled(false);
        dwPluginPanel.setLayout(new java.awt.GridBagLayout());

        // Read-only, so the user cannot change the row number that getLPUE parses.
        lp_jTextField.setEditable(false);
        lp_jTextField.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        lp_jTextField.setText("jTextField5");
        lp_jTextField.setOpaque(false);
        GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        dwPluginPanel.add(lp_jTextField, gridBagConstraints);

        // Left column rows: 0 PESEL, 1 gender, 2 birth date, 3 marital status, 4–5 temporary-stay
        // country code and its name, 6–7 citizenship code and its name. Labels sit in column 0 and
        // inputs span columns 1–2, except the two code fields, which share their row with a browse
        // button in column 2.
        left_jPanel.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, SystemColor.controlShadow));
        left_jPanel.setMinimumSize(new Dimension(357, 372));
        left_jPanel.setLayout(new GridBagLayout());

        jLabel1.setFont(new Font("Tahoma", 0, 12));
        jLabel1.setText("Płeć");
        jLabel1.setVerticalAlignment(SwingConstants.TOP);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(12, 12, 0, 0);
        left_jPanel.add(jLabel1, gridBagConstraints);

        jLabel3.setFont(new Font("Tahoma", 0, 12));
        jLabel3.setText("Stan cywilny");
        jLabel3.setVerticalAlignment(SwingConstants.TOP);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(12, 12, 0, 0);
        left_jPanel.add(jLabel3, gridBagConstraints);

        jLabel2.setFont(new Font("Tahoma", 0, 12));
        // The hint asks for day, month and year as eight digits, the same length setSizeInteger(8)
        // sets in the constructor.
        jLabel2.setText("<html>Data urodzenia<br>\n<small>(Format: DDMMRRRR<br>dzień, miesiąc, rok)</small></html>");
        jLabel2.setVerticalAlignment(SwingConstants.TOP);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(12, 12, 0, 0);
        left_jPanel.add(jLabel2, gridBagConstraints);

        plec_jPanel.setLayout(new GridLayout(1, 2));

        plec_1_jRadioButton.setFont(new Font("Tahoma", 0, 12));
        plec_1_jRadioButton.setText("1. mężczyzna");
        plec_1_jRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                plec_1_jRadioButtonActionPerformed(evt);
            }
        });
        plec_jPanel.add(plec_1_jRadioButton);

        plec_2_jRadioButton.setFont(new Font("Tahoma", 0, 12));
        plec_2_jRadioButton.setText("2. kobieta");
        // Both gender buttons call plec_1_jRadioButtonActionPerformed. That handler checks which
        // button is selected, so one method serves either click.
        plec_2_jRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                plec_1_jRadioButtonActionPerformed(evt);
            }
        });
        plec_jPanel.add(plec_2_jRadioButton);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(12, 12, 0, 12);
        left_jPanel.add(plec_jPanel, gridBagConstraints);

        // A 3 by 2 grid holding five buttons, which leaves the last cell empty.
        stanc_jPanel.setLayout(new GridLayout(3, 2));

        // The initial texts are the masculine forms. The gender handler swaps all four texts when
        // the gender changes.
        stanc_1_jRadioButton.setFont(new Font("Tahoma", 0, 12));
        stanc_1_jRadioButton.setText("1. kawaler");
        stanc_jPanel.add(stanc_1_jRadioButton);

        stanc_2_jRadioButton.setFont(new Font("Tahoma", 0, 12));
        stanc_2_jRadioButton.setText("2. żonaty");
        stanc_jPanel.add(stanc_2_jRadioButton);

        stanc_3_jRadioButton.setFont(new Font("Tahoma", 0, 12));
        stanc_3_jRadioButton.setText("3. wdowiec");
        stanc_jPanel.add(stanc_3_jRadioButton);

        stanc_4_jRadioButton.setFont(new Font("Tahoma", 0, 12));
        stanc_4_jRadioButton.setText("4. rozwiedziony");
        stanc_jPanel.add(stanc_4_jRadioButton);

        stanc_0_jRadioButton.setFont(new Font("Tahoma", 0, 12));
        stanc_0_jRadioButton.setText("brak informacji");
        stanc_0_jRadioButton.setToolTipText("");
        stanc_jPanel.add(stanc_0_jRadioButton);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(12, 12, 0, 12);
        left_jPanel.add(stanc_jPanel, gridBagConstraints);

        dataur_numericTextField.setText("numericTextField1");
        // cleanZeros is switched off on the birth date, PESEL, From and To fields. The two
        // country-code fields keep the component default.
        dataur_numericTextField.setCleanZeros(false);
        dataur_numericTextField.setFont(new Font("Courier New", 0, 12));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(12, 12, 0, 12);
        left_jPanel.add(dataur_numericTextField, gridBagConstraints);

        jLabel9.setFont(new Font("Tahoma", 0, 12));
        // The label spans rows 4 and 5 so it sits beside both the code field and the name label
        // below it.
        jLabel9.setText("<html>Kraj pobytu<br>czasowego</html>");
        jLabel9.setVerticalAlignment(SwingConstants.TOP);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(12, 12, 0, 0);
        left_jPanel.add(jLabel9, gridBagConstraints);

        // The constructor sets size 3 again and attaches the document listener that keeps
        // kr_jLabel matched to this field.
        kr_numericTextField.setText("numericTextField3");
        kr_numericTextField.setFont(new Font("Courier New", 0, 12));
        kr_numericTextField.setMinimumSize(new Dimension(27, 20));
        kr_numericTextField.setSizeInteger(3);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(12, 12, 0, 0);
        left_jPanel.add(kr_numericTextField, gridBagConstraints);

        // Opens the country chooser for the temporary-stay code. The button is non-focusable, like
        // the toolbar buttons.
        kr_jButton.setText("przeglądaj");
        kr_jButton.setFocusable(false);
        kr_jButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                kr_jButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(12, 12, 0, 12);
        left_jPanel.add(kr_jButton, gridBagConstraints);

        jLabel5.setFont(new Font("Tahoma", 0, 12));
        jLabel5.setText("Obywatelstwo");
        jLabel5.setVerticalAlignment(SwingConstants.TOP);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(12, 12, 0, 0);
        left_jPanel.add(jLabel5, gridBagConstraints);

        obyw_numericTextField.setText("numericTextField3");
        obyw_numericTextField.setFont(new Font("Courier New", 0, 12));
        obyw_numericTextField.setMinimumSize(new Dimension(27, 20));
        obyw_numericTextField.setSizeInteger(3);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(12, 12, 0, 0);
        left_jPanel.add(obyw_numericTextField, gridBagConstraints);

        obyw_jButton.setText("przeglądaj");
        obyw_jButton.setFocusable(false);
        obyw_jButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                obyw_jButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(12, 12, 0, 12);
        left_jPanel.add(obyw_jButton, gridBagConstraints);

        kr_jLabel.setFont(new Font("Tahoma", 0, 12));
        kr_jLabel.setVerticalAlignment(SwingConstants.TOP);
        // The fixed 70 by 30 preferred size keeps the row height the same whether or not a name is
        // shown. Horizontal fill stretches the width across columns 1–2.
        kr_jLabel.setPreferredSize(new Dimension(70, 30));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(12, 12, 0, 12);
        left_jPanel.add(kr_jLabel, gridBagConstraints);

        obyw_jLabel.setFont(new Font("Tahoma", 0, 12));
        obyw_jLabel.setVerticalAlignment(SwingConstants.TOP);
        obyw_jLabel.setPreferredSize(new Dimension(70, 30));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(12, 12, 0, 12);
        left_jPanel.add(obyw_jLabel, gridBagConstraints);

        jLabel10.setText("PESEL");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(12, 12, 0, 0);
        left_jPanel.add(jLabel10, gridBagConstraints);

        pesel_numericTextField.setText("numericTextField1");
        pesel_numericTextField.setCleanZeros(false);
        pesel_numericTextField.setFont(new Font("Courier New", 0, 12));
        pesel_numericTextField.setSizeInteger(11);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(12, 12, 0, 12);
        left_jPanel.add(pesel_numericTextField, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        dwPluginPanel.add(left_jPanel, gridBagConstraints);

        // Right column: the stay-duration heading sits at row 4 across three columns, From at row
        // 5, To at row 6 and wyksz_jPanel at row 7. Rows 0 to 3 hold no components, and
        // GridBagLayout gives empty rows no height.
        right_jPanel.setLayout(new GridBagLayout());

        jLabel7.setFont(new Font("Tahoma", 0, 12));
        jLabel7.setText("<html>Od<br>\n<small>(Format:MMRRRR<br>miesiąc, rok)</small></html>");
        jLabel7.setVerticalAlignment(SwingConstants.TOP);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        // The 36-pixel left inset indents From and To under the heading, which uses a 12-pixel
        // inset.
        gridBagConstraints.insets = new Insets(12, 36, 0, 0);
        right_jPanel.add(jLabel7, gridBagConstraints);

        jLabel8.setFont(new Font("Tahoma", 0, 12));
        jLabel8.setText("<html>Do<br>\n<small>(Format:MMRRRR<br>miesiąc, rok)</small></html>");
        jLabel8.setVerticalAlignment(SwingConstants.TOP);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(12, 36, 0, 0);
        right_jPanel.add(jLabel8, gridBagConstraints);

        jLabel6.setFont(new Font("Tahoma", 0, 12));
        jLabel6.setText("Zamierzony czas trwania pobytu");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(12, 12, 0, 12);
        right_jPanel.add(jLabel6, gridBagConstraints);

        od_numericTextField.setText("numericTextField2");
        od_numericTextField.setCleanZeros(false);
        od_numericTextField.setFont(new Font("Courier New", 0, 12));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(12, 12, 0, 12);
        right_jPanel.add(od_numericTextField, gridBagConstraints);

        do_numericTextField.setText("numericTextField4");
        do_numericTextField.setCleanZeros(false);
        do_numericTextField.setFont(new Font("Courier New", 0, 12));
        // setNextFocusableComponent names the first gender button as the component to follow the
        // To field.
        do_numericTextField.setNextFocusableComponent(plec_1_jRadioButton);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(12, 12, 0, 12);
        right_jPanel.add(do_numericTextField, gridBagConstraints);

        wyksz_jPanel.setLayout(new GridBagLayout());
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(12, 12, 12, 12);
        right_jPanel.add(wyksz_jPanel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        dwPluginPanel.add(right_jPanel, gridBagConstraints);

        getContentPane().add(dwPluginPanel, java.awt.BorderLayout.CENTER);

        bottomButtons_jPanel.setFocusable(false);

        ok_jButton.setText("OK");
        ok_jButton.setMaximumSize(null);
        ok_jButton.setMinimumSize(new java.awt.Dimension(75, 23));
        ok_jButton.setPreferredSize(new java.awt.Dimension(75, 23));
        ok_jButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ok_jButtonActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout bottomButtons_jPanelLayout = new javax.swing.GroupLayout(bottomButtons_jPanel);
        bottomButtons_jPanel.setLayout(bottomButtons_jPanelLayout);
        // The stretchable gap before OK, with a preferred width of 648, pushes the button to the
        // right edge. The vertical group likewise pushes it to the bottom.
        bottomButtons_jPanelLayout.setHorizontalGroup(
            bottomButtons_jPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, bottomButtons_jPanelLayout.createSequentialGroup()
                .addContainerGap(648, Short.MAX_VALUE)
                .addComponent(ok_jButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        bottomButtons_jPanelLayout.setVerticalGroup(
            bottomButtons_jPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, bottomButtons_jPanelLayout.createSequentialGroup()
                .addContainerGap(24, Short.MAX_VALUE)
                .addComponent(ok_jButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        getContentPane().add(bottomButtons_jPanel, java.awt.BorderLayout.SOUTH);

        // pack sizes the dialog to its preferred layout, with the 740 by 600 minimum set above as
        // the floor.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * OK only hides the dialog; it runs no save or validate step.
     */
    private void ok_jButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_ok_jButtonActionPerformed
        setVisible(false);
    }//GEN-LAST:event_ok_jButtonActionPerformed

    /**
     * Relabels marital status by gender: masculine forms when button 1 is selected, feminine forms
     * when button 2 is, and no change when neither is selected, so the last wording stays. Only
     * the texts change; the codes 1 to 4 registered with the supervisor are the same for both
     * genders. Runs on either gender click and from checkButtons after each bind.
     */
    private void plec_1_jRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_plec_1_jRadioButtonActionPerformed
        if (plec_1_jRadioButton.isSelected()) {
            stanc_1_jRadioButton.setText("1. kawaler");
            stanc_2_jRadioButton.setText("2. żonaty");
            stanc_3_jRadioButton.setText("3. wdowiec");
            stanc_4_jRadioButton.setText("4. rozwiedziony");
        } else if (plec_2_jRadioButton.isSelected()) {
            stanc_1_jRadioButton.setText("1. panna");
            stanc_2_jRadioButton.setText("2. zamężna");
            stanc_3_jRadioButton.setText("3. wdowa");
            stanc_4_jRadioButton.setText("4. rozwiedziona");
        }
    }//GEN-LAST:event_plec_1_jRadioButtonActionPerformed

    /**
     * Save, undo and redo call the ActionManager singleton and pass nothing from this dialog, so
     * that class decides what they act on.
     */
    private void save_jButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_save_jButtonActionPerformed
        ActionManager.getInstance().actionSave();
    }//GEN-LAST:event_save_jButtonActionPerformed

    /**
     * Switches repainting of the error panel off while actionValidate runs and back on when it
     * returns. This handler does not refill the list itself.
     */
    private void validate_jButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_validate_jButtonActionPerformed
        logicalErrorListPanel.setRepaint(false);
        ActionManager.getInstance().actionValidate();
        logicalErrorListPanel.setRepaint(true);

    }//GEN-LAST:event_validate_jButtonActionPerformed

    private void undo_jButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_undo_jButtonActionPerformed
        ActionManager.getInstance().actionUndo();
    }//GEN-LAST:event_undo_jButtonActionPerformed

    private void redo_jButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_redo_jButtonActionPerformed
        ActionManager.getInstance().actionRedo();
    }//GEN-LAST:event_redo_jButtonActionPerformed

    /**
     * Binds the previous row, located from the row number shown before the move. fillErrorList and
     * checkButtons then call getLPUE again, so they see whatever row number the bind left in
     * lp_jTextField.
     */
    private void prev_jButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_prev_jButtonActionPerformed

        plugin.bindPrev(getPanelToBind(), getLPUE());

        fillErrorList();

        checkButtons();
    }//GEN-LAST:event_prev_jButtonActionPerformed

    /**
     * Same sequence as prev, but using bindNext.
     */
    private void next_jButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_next_jButtonActionPerformed
        plugin.bindNext(getPanelToBind(), getLPUE());

        fillErrorList();

        checkButtons();
    }//GEN-LAST:event_next_jButtonActionPerformed

    /**
     * First-show setup in this order: button states and gender wording, then errors for the row
     * bound at opening, then a jump to jumpToComponent when it is not empty, and last the
     * visibility rules GUIElementsVisableManager applies for this plugin.
     */
    private void formWindowOpened(WindowEvent evt) {//GEN-FIRST:event_formWindowOpened
        checkButtons();

        fillErrorList();

        if (!jumpToComponent.isEmpty()) {
            jumpTo((JComponent) getPanelToBind(), jumpToComponent);
        }
        
        GUIElementsVisableManager.getInstance().setVisability(plugin);
    }//GEN-LAST:event_formWindowOpened

    private void obyw_jButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_obyw_jButtonActionPerformed

        // The chooser is modal (second argument true) and is preset with the current citizenship
        // code, so setVisible blocks until it is closed. A null return leaves the row untouched.
        // Otherwise the code is parsed and written into the row data under OBYW for the current
        // LPUE, rather than typed into the field. For example, a return of "123" stores the
        // integer 123.
        frmKrajObywChoose fkoc = new frmKrajObywChoose(null, true);
        fkoc.setCo(JakiKraj.OBY, obyw_numericTextField.getText());
        fkoc.setLocationRelativeTo(this);
        fkoc.setVisible(true);

        String ret = fkoc.getReturnValue();

        if (ret != null) {
            plugin.getMultiRowData().setValueAtLpue(getLPUE(), "OBYW", Integer.parseInt(ret));
        }

    }//GEN-LAST:event_obyw_jButtonActionPerformed

    private void delete_jButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_delete_jButtonActionPerformed
        // Removes the current row from the data. A non-null result closes the dialog; null leaves
        // it open on the same row.
        if(plugin.getMultiRowData().removeLPUE(getLPUE())!=null){
            setVisible(false);
        }

    }//GEN-LAST:event_delete_jButtonActionPerformed

    private void add_jButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_add_jButtonActionPerformed
        // Binds a new row into the panel, then refreshes errors and buttons for whatever getLPUE
        // returns after that bind.
        plugin.bindNew(getPanelToBind());

        fillErrorList();

        checkButtons();

    }//GEN-LAST:event_add_jButtonActionPerformed

    private void kr_jButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_kr_jButtonActionPerformed

        // Same flow as the citizenship chooser, but with JakiKraj.WYJ and the KR column for the
        // temporary-stay country.
        frmKrajObywChoose fkoc = new frmKrajObywChoose(null, true);
        fkoc.setCo(JakiKraj.WYJ, kr_numericTextField.getText());
        fkoc.setLocationRelativeTo(this);
        fkoc.setVisible(true);

        String ret = fkoc.getReturnValue();
        if (ret != null) {
            plugin.getMultiRowData().setValueAtLpue(getLPUE(), "KR", Integer.parseInt(ret));
        }

    }//GEN-LAST:event_kr_jButtonActionPerformed

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {

            @Override
            public void run() {
                // Launches the dialog on the event thread with a new JFrame parent and a null
                // plugin. Closing the window ends the JVM through System.exit.
                DW3_2020Edit dialog = new DW3_2020Edit(new javax.swing.JFrame(), null, true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {

                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }
    private JButton add_jButton;
    private JPanel bottomButtons_jPanel;
    private NumericTextField dataur_numericTextField;
    private JButton delete_jButton;
    private NumericTextField do_numericTextField;
    /**
     * The bind panel: it holds the row-number field, both form columns and the error list, and
     * getPanelToBind returns it.
     */
    private DWPluginPanel dwPluginPanel;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private javax.swing.JToolBar.Separator jSeparator1;
    private javax.swing.JToolBar.Separator jSeparator2;
    private javax.swing.JToolBar.Separator jSeparator3;
    private javax.swing.JToolBar.Separator jSeparator4;
    private javax.swing.JToolBar jToolBar1;
    private JButton kr_jButton;
    /**
     * Shows the name for the code in kr_numericTextField. The document listener keeps it current
     * through updateKraj.
     */
    private JLabel kr_jLabel;
    private NumericTextField kr_numericTextField;
    private JPanel left_jPanel;
    /**
     * Holds the current row number as text and is the only source getLPUE reads.
     */
    private javax.swing.JTextField lp_jTextField;
    private javax.swing.JButton next_jButton;
    private JButton obyw_jButton;
    /**
     * Shows the name for the citizenship code, kept current by the obyw document listener.
     */
    private JLabel obyw_jLabel;
    private NumericTextField obyw_numericTextField;
    private NumericTextField od_numericTextField;
    private javax.swing.JButton ok_jButton;
    private NumericTextField pesel_numericTextField;
    private JRadioButton plec_1_jRadioButton;
    private JRadioButton plec_2_jRadioButton;
    private JPanel plec_jPanel;
    private javax.swing.JButton prev_jButton;
    private javax.swing.JButton redo_jButton;
    private JPanel right_jPanel;
    private javax.swing.JButton save_jButton;
    private JRadioButton stanc_0_jRadioButton;
    private JRadioButton stanc_1_jRadioButton;
    private JRadioButton stanc_2_jRadioButton;
    private JRadioButton stanc_3_jRadioButton;
    private JRadioButton stanc_4_jRadioButton;
    private JPanel stanc_jPanel;
    private javax.swing.JButton undo_jButton;
    private javax.swing.JButton validate_jButton;
    private JPanel wyksz_jPanel;
    // End of variables declaration//GEN-END:variables
}
