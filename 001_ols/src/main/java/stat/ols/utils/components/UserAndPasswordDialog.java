/*
 * Modal dialog that shows a message, a read-only user name, a password field and a remember
 * checkbox, with OK and Cancel buttons. The constructor builds the components, fills them from its
 * arguments, sizes the window and centers it over the parent. Because the dialog is modal,
 * setVisible(true) blocks the caller until the dialog closes. OK, Cancel and the window close box
 * all go through doClose, which records the return status before disposing. The caller then reads
 * getReturnStatus, getPassword and getRemember.
 */
package stat.ols.utils.components;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;

/**
 * Modalne okno podania hasła użytkownika. Po setVisible(true) getReturnStatus mówi, czy wybrano OK.
 */
public class UserAndPasswordDialog extends JDialog {

    /**
     * Also the starting status, so a dialog closed any way but OK reports cancel.
     */
    private static final int RET_CANCEL = 0;

    /**
     * Set only by the OK button, which Enter also triggers as the default button.
     */
    private static final int RET_OK = 1;
    private JLabel lblMessage;
    private JLabel lblUser;
    private JTextField txtUser;
    private JLabel lblPassword;
    private JPasswordField txtPassword;
    private JCheckBox chkRemember;
    private JButton okButton;
    private JButton cancelButton;
    private int returnStatus = RET_CANCEL;

    /**
     * @param parent okno nadrzędne
     * @param title tytuł
     * @param message komunikat
     * @param remember czy zaznaczyć zapamiętanie hasła
     * @param user nazwa użytkownika
     */
    public UserAndPasswordDialog(Frame parent, String title, String message, boolean remember, String user) {
        super(parent, title, true);
        // The components must exist before the setters below use them, and pack comes after the
        // texts so the size fits the message.
        initComponents();
        lblMessage.setText(message);
        txtUser.setText(user);
        chkRemember.setSelected(remember);
        pack();
        setLocationRelativeTo(parent);
    }

    public int getReturnStatus() {
        return returnStatus;
    }

    public String getPassword() {
        // The field content is read as a char array and turned into a String; an empty field gives
        // an empty string.
        return new String(txtPassword.getPassword());
    }

    public boolean getRemember() {
        return chkRemember.isSelected();
    }

    private void initComponents() {
        lblMessage = new JLabel();
        lblUser = new JLabel("U\u017cytkownik:");
        txtUser = new JTextField(20);
        lblPassword = new JLabel("Has\u0142o:");
        txtPassword = new JPasswordField(20);
        chkRemember = new JCheckBox("Zapami\u0119taj has\u0142o");
        okButton = new JButton("OK");
        cancelButton = new JButton("Anuluj");

        //użytkownik pochodzi z konfiguracji, tu jest tylko pokazany
        txtUser.setEditable(false);
        // Pressing Enter in the dialog activates OK.
        getRootPane().setDefaultButton(okButton);
        // Closing the window from the title bar counts as Cancel.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent evt) {
                doClose(RET_CANCEL);
            }
        });
        okButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                doClose(RET_OK);
            }
        });
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                doClose(RET_CANCEL);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Lets the layout add standard gaps between components and at the container border.
        layout.setAutocreateGaps(true);
        layout.setAutocreateContainerGaps(true);
        // Horizontally, the message is on top, the labels form one column and the fields plus
        // checkbox the next, and the buttons align to the trailing edge.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING)
                .add(lblMessage)
                .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(GroupLayout.LEADING).add(lblUser).add(lblPassword))
                        .add(layout.createParallelGroup(GroupLayout.LEADING).add(txtUser).add(txtPassword).add(chkRemember)))
                .add(GroupLayout.TRAILING, layout.createSequentialGroup().add(okButton).add(cancelButton)));
        // OK and Cancel are given the same width.
        layout.linkSize(new Component[]{cancelButton, okButton}, GroupLayout.HORIZONTAL);
        // Vertically, each label shares a baseline with its field, and the buttons share one row.
        layout.setVerticalGroup(layout.createSequentialGroup()
                .add(lblMessage)
                .add(layout.createParallelGroup(GroupLayout.BASELINE).add(lblUser).add(txtUser))
                .add(layout.createParallelGroup(GroupLayout.BASELINE).add(lblPassword).add(txtPassword))
                .add(chkRemember)
                .add(layout.createParallelGroup(GroupLayout.BASELINE).add(okButton).add(cancelButton)));
    }

    /**
     * Records the choice, then hides the window and releases it; the components keep their
     * contents, so the getters still work after dispose.
     */
    private void doClose(int retStatus) {
        returnStatus = retStatus;
        setVisible(false);
        dispose();
    }
}
