/*
 * Modal Swing dialog that lists SSL certificates in a read-only text area and asks whether to
 * accept them. The constructor builds the components and then appends one text block per
 * certificate. Tak records RET_OK, while Nie or closing the window records RET_CANCEL. Each path
 * ends in doClose, which stores the status and then hides and disposes the dialog. Because the
 * dialog is modal, setVisible(true) blocks the caller until then, after which getReturnStatus
 * gives the answer.
 */
package stat.ols.offline.core.webserviceclient;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class AcceptCertificatesDialog extends JDialog {
    
    /**
     * Return codes read through getReturnStatus. RET_CANCEL is also the value before any choice is
     * made.
     */
    public static final int RET_CANCEL = 0;
    
    public static final int RET_OK = 1;
    private JButton cancelButton;

    private JLabel jLabel1;
    private JScrollPane jScrollPane1;
    private JButton okButton;
    private JTextArea txtCertificates;
    
    /**
     *
     * @param parent parent frame
     * @param certificates
     */
    public AcceptCertificatesDialog(Frame parent, ArrayList<SSLCertificate> certificates) {
        // true makes the dialog modal over parent.
        super(parent, true);
        // Must run before the loop, since txtCertificates is created there and writeCertificate
        // appends to it.
        initComponents();
        Iterator<SSLCertificate> it = certificates.iterator();
        while (it.hasNext()) {
            writeCertificate(it.next());
        }
    }

    /**
     * Writes the subject, the issuer after a label, the SHA1 and MD5 fingerprints, then a dashed
     * separator so consecutive certificates stay apart.
     */
    private void writeCertificate(SSLCertificate certificate) {
        this.txtCertificates.append(certificate.getSubject());
        this.txtCertificates.append("\nWydawca:\n");
        this.txtCertificates.append(certificate.getIssuler());
        this.txtCertificates.append("\n\nSHA1: ");
        this.txtCertificates.append(certificate.getSha1());
        this.txtCertificates.append("\nMD5: ");
        this.txtCertificates.append(certificate.getMd5());
        this.txtCertificates.append("\n\n---------------------\n\n");
    }

    /**
     *
     * @return return status
     */
    public int getReturnStatus() {
        return returnStatus;
    }

    private void initComponents() {
        this.okButton = new JButton();
        this.cancelButton = new JButton();
        this.jLabel1 = new JLabel();
        this.jScrollPane1 = new JScrollPane();
        this.txtCertificates = new JTextArea();

        setTitle("Certyfikaty");
        // Closing with the window frame counts as refusal.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent evt) {
                AcceptCertificatesDialog.this.closeDialog(evt);
            }
        });

        this.okButton.setText("Tak");
        this.okButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                AcceptCertificatesDialog.this.okButtonActionPerformed(evt);
            }
        });

        this.cancelButton.setText("Nie");
        this.cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                AcceptCertificatesDialog.this.cancelButtonActionPerformed(evt);
            }
        });

        this.jLabel1.setText("Akceptujesz certyfikaty?");

        this.txtCertificates.setColumns(20);
        // The user can scroll but not edit the text. 20 columns and 5 rows are only preferred-size
        // hints, as the layout below gives the scroll pane its own default size.
        this.txtCertificates.setEditable(false);
        this.txtCertificates.setRows(5);
        this.jScrollPane1.setViewportView(this.txtCertificates);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The scroll pane defaults to 708 by 472 pixels and absorbs any extra space. The label and
        // the button row sit below it, aligned right.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, layout.createSequentialGroup().add(this.okButton, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(this.cancelButton)).add(this.jScrollPane1, GroupLayout.DEFAULT_SIZE, 708, Short.MAX_VALUE).add(GroupLayout.TRAILING, this.jLabel1)).addContainerGap()));

        // Gives both buttons the same width.
        layout.linkSize(new Component[]{this.cancelButton, this.okButton}, GroupLayout.HORIZONTAL);

        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, layout.createSequentialGroup().addContainerGap().add(this.jScrollPane1, GroupLayout.DEFAULT_SIZE, 472, Short.MAX_VALUE).addPreferredGap(LayoutStyle.RELATED).add(this.jLabel1).addPreferredGap(LayoutStyle.RELATED).add(layout.createParallelGroup(GroupLayout.BASELINE).add(this.cancelButton).add(this.okButton)).addContainerGap()));

        pack();
    }

    private void okButtonActionPerformed(ActionEvent evt) {
        doClose(RET_OK);
    }

    private void cancelButtonActionPerformed(ActionEvent evt) {
        doClose(RET_CANCEL);
    }

    private void closeDialog(WindowEvent evt) {
        doClose(RET_CANCEL);
    }

    /**
     * The status is stored before hiding so that a caller blocked in setVisible(true) reads the
     * new value once the call returns.
     */
    private void doClose(int retStatus) {
        this.returnStatus = retStatus;
        setVisible(false);
        dispose();
    }
    
    private int returnStatus = RET_CANCEL;
}
