/*
 * The constructor first builds and lays out the components in initComponents. It then adds key
 * shortcuts, sets the focus policy, places the error list under the two column panels, and gives
 * each field its name and digit limit. Sex and marital status become CheckBoxSupervisior
 * components added to the bound panel. The read-only LPUE field holds the number of the row on
 * show, and getLPUE reads it for every call to the plugin: prev, next and add bind another row and
 * then refresh the error list and buttons. Save, validate, undo and redo go through the
 * ActionManager singleton. The OBYW code is mirrored as a country name, and the browse dialog
 * writes a chosen code into the row data.
 */
package stat.ols.offline.plugins.DW2_2020;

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
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.jdesktop.layout.GroupLayout;

import stat.ols.offline.core.aplication.ActionManager;
import stat.ols.offline.core.aplication.GUIElementsVisableManager;
import stat.ols.offline.core.aplication.LogicalErrorsPanel;
import stat.ols.offline.core.plugin.IFormPluginPanel;
import stat.ols.offline.core.plugin.dwPlugin.DWPluginPanel;
import stat.ols.offline.core.plugin.dwPlugin.multiRow.DWMultiRowPlugin;
import stat.ols.offline.core.plugin.dwPlugin.multiRow.DWMultiRowPluginEditDialog;
import stat.ols.offline.core.teryt.JakiKraj;
import stat.ols.offline.core.teryt.KrajObyw;
import stat.ols.offline.core.teryt.frmKrajObywChoose;
import stat.ols.utils.components.CheckBoxSupervisior;
import stat.ols.utils.components.FocusPolicy;
import stat.ols.utils.components.NumericTextField;
import stat.ols.utils.components.TerytField;

/**
 * Edit dialog for one D-W2 row. Its fields are named after the Dane fields and bound to the row
 * through dwPluginPanel; the toolbar saves, validates, undoes and moves between, adds or deletes
 * rows.
 */
public class DW2_2020Edit extends DWMultiRowPluginEditDialog {
    /**
     * Created in the constructor after initComponents and placed in grid row 2 of dwPluginPanel;
     * fillErrorList fills it for the current row.
     */
    private LogicalErrorsPanel logicalErrorListPanel;

    /**
     * These getters expose the toolbar buttons to code outside the dialog.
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

    @Override
    public LogicalErrorsPanel getLogicalErrorsPanel() {
        return logicalErrorListPanel;
    }

    @Override
    public IFormPluginPanel getPanelToBind() {
        // Every bind call and jump in this dialog targets this panel.
        return dwPluginPanel;
    }

    private void fillErrorList() {
        // Shows only the plugin's errors for the row now bound, through getLPUE, so it must run
        // after a bind.
        getLogicalErrorsPanel().fill(plugin.getErrors(getLPUE()));
    }

    /**
     * The row number bound into the LPUE field; valid only once a row has been bound.
     */
    @Override
    public int getLPUE() {
        // parseInt throws NumberFormatException on empty or non-numeric text.
        return Integer.parseInt(lp_jTextField.getText());
    }

    /**
     * Toolbar shortcuts, active wherever focus is in the dialog (the toolbar buttons are not
     * focusable).
     */
    private void initKeyAccelerators() {
        // WHEN_IN_FOCUSED_WINDOW bindings fire whichever component in the window has focus. Each
        // action calls the same handler as a click, passing null, which the handlers do not read.
        save_jButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.CTRL_DOWN_MASK), "save");
        save_jButton.getActionMap().put("save", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                save_jButtonActionPerformed(null);
            }
        });

        // F5 validates, as the tooltip says.
        validate_jButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("F5"), "validate");
        validate_jButton.getActionMap().put("validate", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                validate_jButtonActionPerformed(null);
            }
        });

        // Ctrl-Z and Ctrl-Y are bound here, so undo and redo reach ActionManager even while a text
        // field has focus.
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

        // PageUp and PageDown run the same handlers as the prev and next buttons.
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
     * Shows the citizenship country name for the code in the OBYW field.
     */
    private void updateObyw() {
        // Empty text leaves the label as it was. Otherwise the digits are parsed, and an unknown
        // code shows an empty name. The HTML wrapper lets a long name wrap within the label's
        // size.
        if (!obyw_numericTextField.getText().isEmpty()) {
            String name = new KrajObyw().getNameByKod(Integer.parseInt(obyw_numericTextField.getText()));
            if (name == null) {
                name = "";
            }
            obyw_jLabel.setText("<html>" + name + "</html>");
        }
    }

    public DW2_2020Edit(Frame parent, DWMultiRowPlugin plugin, boolean modal) {
        // Everything after this uses the components initComponents creates, so it must come first.
        super(parent, plugin, modal);
        initComponents();

        initKeyAccelerators();

        FocusPolicy.setLayoutFocusPolicy((Container) getPanelToBind());

        // The error panel is given the bound panel. Grid row 2 spans both columns under the left
        // and right panels, and its weights of 1 give it the spare space.
        logicalErrorListPanel = new LogicalErrorsPanel(getPanelToBind());
        logicalErrorListPanel.setFocusable(false);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        dwPluginPanel.add(logicalErrorListPanel, gridBagConstraints);

        // Component names are the Dane field names the binder and the error jumps look for.
        lp_jTextField.setName("LPUE");

        // The two sex buttons are grouped under the name PLEC with keys 1 and 2, and -1 is set as
        // the deselect key. Adding the supervisor to dwPluginPanel puts a component with that name
        // among the bound fields.
        CheckBoxSupervisior plec_CheckBoxSupervisior = new CheckBoxSupervisior();
        plec_CheckBoxSupervisior.setDeselecteKey("-1");
        plec_CheckBoxSupervisior.addButton(plec_1_jRadioButton, "1");
        plec_CheckBoxSupervisior.addButton(plec_2_jRadioButton, "2");
        plec_CheckBoxSupervisior.setName("PLEC");
        dwPluginPanel.add(plec_CheckBoxSupervisior);

        dataur_numericTextField.setName("DATAUR");
        // Eight digits match the DDMMRRRR birth-date format shown in its label.
        dataur_numericTextField.setSizeInteger(8);

        // Marital status uses keys 1 to 4, plus 0 for "brak informacji", under the name STANC.
        CheckBoxSupervisior stanc_CheckBoxSupervisior = new CheckBoxSupervisior();
        stanc_CheckBoxSupervisior.setDeselecteKey("-1");
        stanc_CheckBoxSupervisior.addButton(stanc_1_jRadioButton, "1");
        stanc_CheckBoxSupervisior.addButton(stanc_2_jRadioButton, "2");
        stanc_CheckBoxSupervisior.addButton(stanc_3_jRadioButton, "3");
        stanc_CheckBoxSupervisior.addButton(stanc_4_jRadioButton, "4");
        stanc_CheckBoxSupervisior.addButton(stanc_0_jRadioButton, "0");
        stanc_CheckBoxSupervisior.setName("STANC");
        dwPluginPanel.add(stanc_CheckBoxSupervisior);

        obyw_numericTextField.setName("OBYW");
        // Three digits for the citizenship code. The listener refreshes the country name on every
        // change to the document, including text set by code when a row is bound.
        obyw_numericTextField.setSizeInteger(3);
        obyw_numericTextField.getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void insertUpdate(DocumentEvent e) {
                updateObyw();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                updateObyw();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                updateObyw();
            }
        });
        od_numericTextField.setName("OD");
        // OD and DO take six digits, matching the MMRRRR format in their labels.
        od_numericTextField.setSizeInteger(6);
        do_numericTextField.setName("DO");
        do_numericTextField.setSizeInteger(6);
        sterst_terytField.setName("STERST");
        // Set by the Auto_typg automaton from STERST.
        typg_jTextField.setName("TYPG");
        pesel_numericTextField.setName("PESEL");
        // PESEL takes eleven digits.
        pesel_numericTextField.setSizeInteger(11);

        // Asks for initial focus on the first sex button.
        plec_1_jRadioButton.requestFocusInWindow();
    }

    /**
     * Refreshes the navigation buttons and the marital-status captions after each bind.
     */
    private void checkButtons() {
        // Buttons are enabled according to whether the plugin has a row before or after the
        // current LPUE.
        prev_jButton.setEnabled(plugin.hasPrevRecord(getLPUE()));
        next_jButton.setEnabled(plugin.hasNextRecord(getLPUE()));

        // Called with null to set the marital-status captions to the sex of the row just bound.
        plec_1_jRadioButtonActionPerformed(null);
    }

    private void initComponents() {

        jToolBar1 = new javax.swing.JToolBar();
        save_jButton = new JButton();
        jSeparator1 = new javax.swing.JToolBar.Separator();
        validate_jButton = new JButton();
        jSeparator3 = new javax.swing.JToolBar.Separator();
        undo_jButton = new JButton();
        redo_jButton = new JButton();
        jSeparator2 = new javax.swing.JToolBar.Separator();
        prev_jButton = new JButton();
        next_jButton = new JButton();
        jSeparator4 = new javax.swing.JToolBar.Separator();
        add_jButton = new JButton();
        delete_jButton = new JButton();
        dwPluginPanel = new DWPluginPanel();
        lp_jTextField = new JTextField();
        left_jPanel = new JPanel();
        jLabel10 = new JLabel();
        pesel_numericTextField = new NumericTextField();
        jLabel1 = new JLabel();
        plec_jPanel = new JPanel();
        plec_1_jRadioButton = new JRadioButton();
        plec_2_jRadioButton = new JRadioButton();
        jLabel2 = new JLabel();
        dataur_numericTextField = new NumericTextField();
        jLabel3 = new JLabel();
        stanc_jPanel = new JPanel();
        stanc_1_jRadioButton = new JRadioButton();
        stanc_2_jRadioButton = new JRadioButton();
        stanc_3_jRadioButton = new JRadioButton();
        stanc_4_jRadioButton = new JRadioButton();
        stanc_0_jRadioButton = new JRadioButton();
        jLabel5 = new JLabel();
        obyw_numericTextField = new NumericTextField();
        obyw_jButton = new JButton();
        obyw_jLabel = new JLabel();
        right_jPanel = new JPanel();
        jLabel9 = new JLabel();
        sterst_terytField = new TerytField();
        jLabel4 = new JLabel();
        typg_jTextField = new JTextField();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();
        od_numericTextField = new NumericTextField();
        jLabel8 = new JLabel();
        do_numericTextField = new NumericTextField();
        bottomButtons_jPanel = new JPanel();
        ok_jButton = new JButton();

        setMinimumSize(new Dimension(740, 600));
        // windowOpened runs formWindowOpened once, after the caller has bound a row and shown the
        // dialog.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowOpened(java.awt.event.WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        jToolBar1.setFloatable(false);

        // Icon path prefixes for the general toolbar icons and the row icons. toolButton appends
        // to the toolbar, so the order of calls and separators below is the toolbar order.
        String app = "/stat/ols/offline/core/aplication/resources/16x16/";
        String dw = "/stat/ols/offline/core/plugin/dwPlugin/resources/16x16/";
        toolButton(save_jButton, app + "filesave.png", null, "Zapisz (Ctrl-S)", SwingConstants.CENTER, new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                save_jButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(jSeparator1);
        toolButton(validate_jButton, app + "spellcheck.png", null, "Sprawdź (F5)", SwingConstants.CENTER, new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                validate_jButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(jSeparator3);
        toolButton(undo_jButton, app + "back.png", null, "Cofnij zmiany (Ctrl-Z)", SwingConstants.CENTER, new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                undo_jButtonActionPerformed(evt);
            }
        });
        toolButton(redo_jButton, app + "forward.png", null, "Przywróc zmiany (Ctrl-Y)", SwingConstants.CENTER, new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                redo_jButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(jSeparator2);
        // The row buttons show text to the right of the icon; save, validate, undo and redo pass
        // null text and show only the icon.
        toolButton(prev_jButton, dw + "2leftarrow.png", "Poprzedni rekord", "Przejdź do poprzedniego rekordu (PageUp)", SwingConstants.RIGHT, new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                prev_jButtonActionPerformed(evt);
            }
        });
        toolButton(next_jButton, dw + "2rightarrow.png", "Następny rekord", "Przejdź do następnego rekordu (PageDown)", SwingConstants.RIGHT, new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                next_jButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(jSeparator4);
        toolButton(add_jButton, dw + "edit_add.png", "Dodaj", "Dodaj nowy wiersz", SwingConstants.RIGHT, new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                add_jButtonActionPerformed(evt);
            }
        });
        toolButton(delete_jButton, dw + "editdelete.png", "Usuń", "Usuń wybrany wiersz", SwingConstants.RIGHT, new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                delete_jButtonActionPerformed(evt);
            }
        });

        getContentPane().add(jToolBar1, java.awt.BorderLayout.NORTH);

        // dwPluginPanel grid: row 0 holds LPUE across both columns, row 1 the left and right
        // panels, and row 2 the error list added in the constructor.
        dwPluginPanel.setBorder(BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        // A mouse click on the panel itself does not take focus.
        dwPluginPanel.setRequestFocusEnabled(false);
        dwPluginPanel.setLayout(new GridBagLayout());

        // The LPUE field is read-only and transparent. It displays the bound row number, which
        // getLPUE parses.
        lp_jTextField.setEditable(false);
        lp_jTextField.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        lp_jTextField.setOpaque(false);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        dwPluginPanel.add(lp_jTextField, gridBagConstraints);

        // Left panel rows: 0 PESEL, 1 sex, 2 birth date, 3 marital status, 4 to 5 citizenship.
        left_jPanel.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, SystemColor.controlShadow));
        // The left panel draws a one-pixel shadow line on its right edge as a divider from the
        // right panel.
        left_jPanel.setMinimumSize(new Dimension(357, 300));
        left_jPanel.setLayout(new GridBagLayout());

        jLabel10.setFont(new Font("Tahoma", 0, 12));
        jLabel10.setText("PESEL");
        // labelConstraints(column, row, rows spanned, left inset) puts this label in column 0, row
        // 0.
        left_jPanel.add(jLabel10, labelConstraints(0, 0, 1, 12));

        pesel_numericTextField.setCleanZeros(false);
        pesel_numericTextField.setFont(new Font("Courier New", 0, 12));
        left_jPanel.add(pesel_numericTextField, fieldConstraints(1, 0, 2));

        jLabel1.setFont(new Font("Tahoma", 0, 12));
        jLabel1.setText("Płeć");
        left_jPanel.add(jLabel1, labelConstraints(0, 1, 1, 12));

        plec_jPanel.setLayout(new GridLayout(1, 2));

        plec_1_jRadioButton.setFont(new Font("Tahoma", 0, 12));
        plec_1_jRadioButton.setText("1. mężczyzna");
        // Both sex buttons share this handler, so a click on either updates the marital-status
        // captions.
        plec_1_jRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                plec_1_jRadioButtonActionPerformed(evt);
            }
        });
        plec_jPanel.add(plec_1_jRadioButton);

        plec_2_jRadioButton.setFont(new Font("Tahoma", 0, 12));
        plec_2_jRadioButton.setText("2. kobieta");
        plec_2_jRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                plec_1_jRadioButtonActionPerformed(evt);
            }
        });
        plec_jPanel.add(plec_2_jRadioButton);

        left_jPanel.add(plec_jPanel, fieldConstraints(1, 1, 2));

        jLabel2.setFont(new Font("Tahoma", 0, 12));
        jLabel2.setText("<html>Data urodzenia<br>\n<small>(Format: DDMMRRRR<br>dzień, miesiąc, rok)</small></html>");
        jLabel2.setVerticalAlignment(SwingConstants.TOP);
        left_jPanel.add(jLabel2, labelConstraints(0, 2, 1, 12));

        dataur_numericTextField.setCleanZeros(false);
        dataur_numericTextField.setFont(new Font("Courier New", 0, 12));
        left_jPanel.add(dataur_numericTextField, fieldConstraints(1, 2, 2));

        jLabel3.setFont(new Font("Tahoma", 0, 12));
        jLabel3.setText("Stan cywilny");
        jLabel3.setVerticalAlignment(SwingConstants.TOP);
        left_jPanel.add(jLabel3, labelConstraints(0, 3, 1, 12));

        // Five buttons in a 3 by 2 grid leave the last cell empty.
        stanc_jPanel.setLayout(new GridLayout(3, 2));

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
        stanc_jPanel.add(stanc_0_jRadioButton);

        left_jPanel.add(stanc_jPanel, fieldConstraints(1, 3, 2));

        jLabel5.setFont(new Font("Tahoma", 0, 12));
        jLabel5.setText("Obywatelstwo");
        jLabel5.setVerticalAlignment(SwingConstants.TOP);
        // The label spans rows 4 and 5: the code field with its button, then the country name.
        left_jPanel.add(jLabel5, labelConstraints(0, 4, 2, 12));

        obyw_numericTextField.setFont(new Font("Courier New", 0, 12));
        obyw_numericTextField.setMinimumSize(new Dimension(27, 20));
        gridBagConstraints = fieldConstraints(1, 4, 1);
        // With a right inset of 0 the browse button in column 2 sits close to the one-column code
        // field.
        gridBagConstraints.insets = new Insets(12, 12, 0, 0);
        left_jPanel.add(obyw_numericTextField, gridBagConstraints);

        obyw_jButton.setText("przeglądaj");
        // The browse button is not focusable, so tabbing skips it.
        obyw_jButton.setFocusable(false);
        obyw_jButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                obyw_jButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(12, 12, 0, 12);
        left_jPanel.add(obyw_jButton, gridBagConstraints);

        obyw_jLabel.setFont(new Font("Tahoma", 0, 12));
        obyw_jLabel.setVerticalAlignment(SwingConstants.TOP);
        obyw_jLabel.setPreferredSize(new Dimension(70, 30));
        // Row 5 under the code field holds the country name. The fixed preferred size of 70 by 30
        // makes a long HTML name wrap rather than widen the column.
        left_jPanel.add(obyw_jLabel, fieldConstraints(1, 5, 2));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        // Left panel at column 0, row 1, anchored top-left.
        dwPluginPanel.add(left_jPanel, gridBagConstraints);

        // Right panel rows: 0 gmina of permanent stay, 1 its type, 2 to 4 the period of stay.
        right_jPanel.setLayout(new GridBagLayout());

        jLabel9.setFont(new Font("Tahoma", 0, 12));
        jLabel9.setText("<html>Gmina pobytu stałego<br>\n<small>(TERYT gminy lub 0000 i kod kraju)</small></html>");
        jLabel9.setVerticalAlignment(SwingConstants.TOP);
        // A 36-pixel left inset keeps the right column's labels clear of the left panel's divider
        // line.
        right_jPanel.add(jLabel9, labelConstraints(0, 0, 1, 36));

        sterst_terytField.setFont(new Font("Courier New", 0, 12));
        right_jPanel.add(sterst_terytField, fieldConstraints(1, 0, 2));

        jLabel4.setFont(new Font("Tahoma", 0, 12));
        jLabel4.setText("Typ gminy");
        right_jPanel.add(jLabel4, labelConstraints(0, 1, 1, 36));

        // TYPG is read-only and skipped by focus, since its value is not typed.
        typg_jTextField.setEditable(false);
        typg_jTextField.setFocusable(false);
        typg_jTextField.setFont(new Font("Courier New", 0, 12));
        right_jPanel.add(typg_jTextField, fieldConstraints(1, 1, 2));

        jLabel6.setFont(new Font("Tahoma", 0, 12));
        jLabel6.setText("Zamierzony czas trwania pobytu");
        // This caption spans three columns as a heading over the Od and Do rows.
        gridBagConstraints = labelConstraints(0, 2, 1, 12);
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.insets = new Insets(12, 12, 0, 12);
        right_jPanel.add(jLabel6, gridBagConstraints);

        jLabel7.setFont(new Font("Tahoma", 0, 12));
        jLabel7.setText("<html>Od<br>\n<small>(Format:MMRRRR<br>miesiąc, rok)</small></html>");
        jLabel7.setVerticalAlignment(SwingConstants.TOP);
        right_jPanel.add(jLabel7, labelConstraints(0, 3, 1, 36));

        od_numericTextField.setCleanZeros(false);
        od_numericTextField.setFont(new Font("Courier New", 0, 12));
        right_jPanel.add(od_numericTextField, fieldConstraints(1, 3, 2));

        jLabel8.setFont(new Font("Tahoma", 0, 12));
        jLabel8.setText("<html>Do<br>\n<small>(Format:MMRRRR<br>miesiąc, rok)</small></html>");
        jLabel8.setVerticalAlignment(SwingConstants.TOP);
        right_jPanel.add(jLabel8, labelConstraints(0, 4, 1, 36));

        do_numericTextField.setCleanZeros(false);
        do_numericTextField.setFont(new Font("Courier New", 0, 12));
        // From DO, focus moves next to PESEL, closing the tab cycle back at the start of the left
        // panel.
        do_numericTextField.setNextFocusableComponent(pesel_numericTextField);
        right_jPanel.add(do_numericTextField, fieldConstraints(1, 4, 2));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        dwPluginPanel.add(right_jPanel, gridBagConstraints);

        getContentPane().add(dwPluginPanel, java.awt.BorderLayout.CENTER);

        bottomButtons_jPanel.setFocusable(false);

        ok_jButton.setText("OK");
        ok_jButton.setMinimumSize(new Dimension(75, 23));
        ok_jButton.setPreferredSize(new Dimension(75, 23));
        ok_jButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ok_jButtonActionPerformed(evt);
            }
        });

        GroupLayout bottomButtons_jPanelLayout = new GroupLayout(bottomButtons_jPanel);
        bottomButtons_jPanel.setLayout(bottomButtons_jPanelLayout);
        // The stretchable 648-pixel gap pushes the OK button to the right edge.
        bottomButtons_jPanelLayout.setHorizontalGroup(
            bottomButtons_jPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, bottomButtons_jPanelLayout.createSequentialGroup()
                .addContainerGap(648, Short.MAX_VALUE)
                .add(ok_jButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        bottomButtons_jPanelLayout.setVerticalGroup(
            bottomButtons_jPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, bottomButtons_jPanelLayout.createSequentialGroup()
                .addContainerGap(24, Short.MAX_VALUE)
                .add(ok_jButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        getContentPane().add(bottomButtons_jPanel, java.awt.BorderLayout.SOUTH);

        // pack sizes the dialog from preferred sizes, within the 740 by 600 minimum set above.
        pack();
    }

    /**
     * A non-focusable toolbar button, so that clicking it leaves focus in the edited field.
     */
    private void toolButton(JButton button, String icon, String text, String toolTip, int textPosition, ActionListener listener) {
        // Icon paths are absolute classpath resource names.
        button.setIcon(new javax.swing.ImageIcon(this.getClass().getResource(icon)));
        button.setText(text);
        button.setToolTipText(toolTip);
        button.setFocusable(false);
        button.setHorizontalTextPosition(textPosition);
        // Text sits below the icon, and horizontally where textPosition says.
        button.setVerticalTextPosition(SwingConstants.BOTTOM);
        button.addActionListener(listener);
        jToolBar1.add(button);
    }

    private static GridBagConstraints labelConstraints(int x, int y, int height, int left) {
        // Label cells fill their space, anchor top-left, take spare width with weight 1, and have
        // a 12-pixel top inset plus the given left inset.
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = x;
        c.gridy = y;
        c.gridheight = height;
        c.fill = GridBagConstraints.BOTH;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.weightx = 1.0;
        c.insets = new Insets(12, left, 0, 0);
        return c;
    }

    private static GridBagConstraints fieldConstraints(int x, int y, int width) {
        // Field cells stretch horizontally only, span width columns, take no spare space, and have
        // 12-pixel insets on top, left and right.
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = x;
        c.gridy = y;
        c.gridwidth = width;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(12, 12, 0, 12);
        return c;
    }

    private void ok_jButtonActionPerformed(ActionEvent evt) {
        // OK only hides the dialog; it does not save.
        setVisible(false);
    }

    /**
     * Marital-status captions follow the selected sex.
     */
    private void plec_1_jRadioButtonActionPerformed(ActionEvent evt) {
        // If neither button is selected, the captions stay as they were.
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
    }

    private void save_jButtonActionPerformed(ActionEvent evt) {
        // Saving goes through the shared ActionManager, not through this dialog's plugin directly.
        ActionManager.getInstance().actionSave();
    }

    private void validate_jButtonActionPerformed(ActionEvent evt) {
        // Repainting of the error panel is held off while validation runs and fills it.
        logicalErrorListPanel.setRepaint(false);
        ActionManager.getInstance().actionValidate();
        logicalErrorListPanel.setRepaint(true);
    }

    private void undo_jButtonActionPerformed(ActionEvent evt) {
        ActionManager.getInstance().actionUndo();
    }

    private void redo_jButtonActionPerformed(ActionEvent evt) {
        ActionManager.getInstance().actionRedo();
    }

    private void prev_jButtonActionPerformed(ActionEvent evt) {
        // The plugin binds the row before the current one into the panel. The refreshes after it
        // read LPUE again, so they see the new row and must come after the bind.
        plugin.bindPrev(getPanelToBind(), getLPUE());

        fillErrorList();

        checkButtons();
    }

    private void next_jButtonActionPerformed(ActionEvent evt) {
        plugin.bindNext(getPanelToBind(), getLPUE());

        fillErrorList();

        checkButtons();
    }

    /**
     * Runs once the caller has bound a row and shown the dialog.
     */
    private void formWindowOpened(WindowEvent evt) {
        // checkButtons reads LPUE, so this relies on the caller having bound a row before showing
        // the dialog.
        checkButtons();

        fillErrorList();

        // A non-empty jumpToComponent names a component to move to once the dialog is open.
        if (!jumpToComponent.isEmpty()) {
            jumpTo((JComponent) getPanelToBind(), jumpToComponent);
        }

        GUIElementsVisableManager.getInstance().setVisability(plugin);
    }

    private void obyw_jButtonActionPerformed(ActionEvent evt) {
        // A modal chooser with no parent, started from the current code. setVisible returns when
        // it closes.
        frmKrajObywChoose fkoc = new frmKrajObywChoose(null, true);
        fkoc.setCo(JakiKraj.OBY, obyw_numericTextField.getText());
        fkoc.setLocationRelativeTo(this);
        fkoc.setVisible(true);

        String ret = fkoc.getReturnValue();
        // null means nothing was chosen. Otherwise the code goes into the row data at the current
        // LPUE rather than into the field text.
        if (ret != null) {
            plugin.getMultiRowData().setValueAtLpue(getLPUE(), "OBYW", Integer.parseInt(ret));
        }
    }

    private void delete_jButtonActionPerformed(ActionEvent evt) {
        // A non-null result means the row was removed, and the dialog hides. Otherwise it stays
        // open.
        if (plugin.getMultiRowData().removeLPUE(getLPUE()) != null) {
            setVisible(false);
        }
    }

    private void add_jButtonActionPerformed(ActionEvent evt) {
        // bindNew binds a new row, after which LPUE holds its number for the refreshes that
        // follow.
        plugin.bindNew(getPanelToBind());

        fillErrorList();

        checkButtons();
    }

    /**
     * Component fields are created in initComponents and must not be used before it runs.
     */
    private JButton add_jButton;
    private JPanel bottomButtons_jPanel;
    private NumericTextField dataur_numericTextField;
    private JButton delete_jButton;
    private NumericTextField do_numericTextField;
    private DWPluginPanel dwPluginPanel;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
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
    private JPanel left_jPanel;
    private JTextField lp_jTextField;
    private JButton next_jButton;
    private JButton obyw_jButton;
    private JLabel obyw_jLabel;
    private NumericTextField obyw_numericTextField;
    private NumericTextField od_numericTextField;
    private JButton ok_jButton;
    private NumericTextField pesel_numericTextField;
    private JRadioButton plec_1_jRadioButton;
    private JRadioButton plec_2_jRadioButton;
    private JPanel plec_jPanel;
    private JButton prev_jButton;
    private JButton redo_jButton;
    private JPanel right_jPanel;
    private JButton save_jButton;
    private JRadioButton stanc_0_jRadioButton;
    private JRadioButton stanc_1_jRadioButton;
    private JRadioButton stanc_2_jRadioButton;
    private JRadioButton stanc_3_jRadioButton;
    private JRadioButton stanc_4_jRadioButton;
    private JPanel stanc_jPanel;
    private TerytField sterst_terytField;
    private JTextField typg_jTextField;
    private JButton undo_jButton;
    private JButton validate_jButton;
}
