/*
 * Lets the user pick one country code from a list supplied by a Kraj object. The caller creates
 * the dialog, calls setCo to load the list and preselect the current code, shows it, then reads
 * getReturnValue. Typing in the search field refills the list through filter and selects its first
 * entry. A double click, the Wybierz button or Enter calls choose, which stores the code and
 * closes the dialog, while Anuluj closes it and leaves the value null.
 */
package stat.ols.offline.core.teryt;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.jdesktop.layout.GroupLayout;

/**
 * Modal chooser of a country code from the citizenship (JakiKraj.OBY) or departure (JakiKraj.WYJ)
 * list. Entries read "004 Afganistan"; after setVisible(true) returns, getReturnValue gives the
 * chosen code's digits, or null when nothing was chosen.
 */
public class frmKrajObywChoose extends JDialog {

    /**
     * Set by setCo and read by filter, so setCo must run before the search field is edited.
     */
    private Kraj kraj;
    /**
     * Stays null until choose succeeds, so closing the window or pressing Anuluj reports no
     * choice.
     */
    private String returnValue = null;

    public frmKrajObywChoose(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    /**
     * Fills the list for the given kind of country and selects the entry of currentCode, if any.
     */
    public void setCo(int jakiKraj, String currentCode) {
        // Any value other than JakiKraj.OBY selects the departure list.
        kraj = jakiKraj == JakiKraj.OBY ? new KrajObyw() : new KrajWyj();
        jList1.setListData(kraj.getKrajVector());
        if (currentCode != null && !currentCode.isEmpty()) {
            // The code is padded to three digits plus a space, so "4" and "004" both look for "004
            // ". A code that is not an integer throws NumberFormatException.
            String prefix = String.format("%03d ", Integer.parseInt(currentCode));
            for (int i = 0; i < jList1.getModel().getSize(); i++) {
                if (jList1.getModel().getElementAt(i).toString().startsWith(prefix)) {
                    jList1.setSelectedIndex(i);
                    jList1.ensureIndexIsVisible(i);
                    // Only the first matching entry is selected.
                    break;
                }
            }
        }
    }

    public String getReturnValue() {
        return returnValue;
    }

    private void filter() {
        // Runs on every edit and replaces the list data, so any earlier selection gives way to the
        // first entry of the new list.
        jList1.setListData(kraj.getKrajContainsVector(txtSzukaj.getText()));
        // Enter then takes the first match.
        jList1.setSelectedIndex(0);
    }

    private void choose() {
        Object selected = jList1.getSelectedValue();
        // Without a selection nothing happens and the dialog stays open.
        if (selected != null) {
            // The code is the text before the first space, for example "004 Afganistan" gives
            // "004"; every entry is expected to contain a space.
            returnValue = selected.toString().substring(0, selected.toString().indexOf(' '));
            dispose();
        }
    }

    private void initComponents() {
        jLabel1 = new JLabel();
        txtSzukaj = new JTextField();
        jScrollPane1 = new JScrollPane();
        jList1 = new JList();
        butWybierz = new JButton();
        butAnuluj = new JButton();

        setTitle("Wybór kraju");

        jLabel1.setText("Szukaj:");
        // All three document events refilter, so typing, deleting and pasting all keep the list in
        // step with the search text.
        txtSzukaj.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                filter();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                filter();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                filter();
            }
        });

        jList1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jList1.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                if (evt.getClickCount() == 2) {
                    choose();
                }
            }
        });
        jScrollPane1.setViewportView(jList1);

        butWybierz.setText("Wybierz");
        butWybierz.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                choose();
            }
        });
        // As the default button, it also answers Enter in the search field and takes the entry
        // that filter selected.
        getRootPane().setDefaultButton(butWybierz);

        butAnuluj.setText("Anuluj");
        butAnuluj.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // Closes without setting returnValue.
                dispose();
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(jLabel1)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(txtSzukaj, GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE))
                    .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 310, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(butWybierz)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(butAnuluj)))
                .addContainerGap())
        );
        // Both buttons get the same width.
        layout.linkSize(new Component[]{butWybierz, butAnuluj}, GroupLayout.HORIZONTAL);
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel1)
                    .add(txtSzukaj, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 360, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(butWybierz)
                    .add(butAnuluj))
                .addContainerGap())
        );

        pack();
    }

    private JButton butAnuluj;
    private JButton butWybierz;
    private JLabel jLabel1;
    private JList jList1;
    private JScrollPane jScrollPane1;
    private JTextField txtSzukaj;
}
