/*
 * Confirmation dialog: the caller passes an HTML message, shows the dialog and then reads
 * getReturnStatus. The status starts at 0 and only the Tak button sets it to 1 before disposing.
 * Nie, the window's close button and Enter on the default button all leave it at 0. With modal
 * true, setVisible blocks until one of these disposes the window, so the status is final once it
 * returns.
 */
package stat.ols.offline.core.aplication;

/**
 * Modal question with "Tak" and "Nie"; getReturnStatus() is 1 only after "Tak".
 */
public class FrmConfirmYesDialog extends javax.swing.JDialog {

    private int returnStatus = 0;

    public FrmConfirmYesDialog(java.awt.Frame parent, boolean modal, String htmlMessage) {
        super(parent, modal);
        initComponents();
        lblMessage.setText(htmlMessage);
        // Nie is the default button, so pressing Enter answers no and a stray keystroke cannot
        // confirm.
        getRootPane().setDefaultButton(butNo);
        // pack runs after the message text is set, so the dialog fits the message; centring
        // follows once the size is known.
        pack();
        setLocationRelativeTo(parent);
    }

    public int getReturnStatus() {
        return returnStatus;
    }

    private void initComponents() {
        lblMessage = new javax.swing.JLabel();
        butYes = new javax.swing.JButton();
        butNo = new javax.swing.JButton();

        // Closing the window only disposes it, so returnStatus keeps its initial 0 and counts as a
        // no.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Potwierdzenie");
        setResizable(false);

        lblMessage.setIcon(javax.swing.UIManager.getIcon("OptionPane.warningIcon"));

        butYes.setText("Tak");
        butYes.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // The status is set before dispose, so a caller blocked in setVisible sees 1 when
                // it resumes.
                returnStatus = 1;
                dispose();
            }
        });

        butNo.setText("Nie");
        butNo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dispose();
            }
        });

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(lblMessage, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(layout.createSequentialGroup()
                        .add(butYes)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(butNo)))
                .addContainerGap())
        );
        // Tak and Nie are linked to one shared width.
        layout.linkSize(new java.awt.Component[] {butNo, butYes}, org.jdesktop.layout.GroupLayout.HORIZONTAL);
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(lblMessage)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(butYes)
                    .add(butNo))
                .addContainerGap())
        );
    }

    private javax.swing.JButton butNo;
    private javax.swing.JButton butYes;
    private javax.swing.JLabel lblMessage;
}
