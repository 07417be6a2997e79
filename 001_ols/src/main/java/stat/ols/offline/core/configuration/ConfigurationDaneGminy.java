/*
 * Options tab with five text fields (login, first name, surname, phone, email) that mirror values
 * held by the ConfigurationManager singleton. load copies the manager's values into the fields and
 * save copies them back. Validation reuses the manager's own getValidationState by writing the
 * fields in temporarily and then putting the previous values back. OptionsGUI drives all this
 * through IOptionsPanel: load when the tab is built, isDataValid and getDataValidMessage on OK,
 * and save only after every panel has passed.
 */
package stat.ols.offline.core.configuration;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Kontrolka dotyczaca danych gminy i osoby wypelniajacej
 */
public class ConfigurationDaneGminy extends JPanel implements IOptionsPanel {

    /** Creates new form ConfigurationDaneGminy */
    public ConfigurationDaneGminy() {
        // initComponents runs first, so the fields exist before OptionsGUI calls load.
        initComponents();
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        jScrollPane1 = new JScrollPane();
        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        jLabel1 = new JLabel();
        txtLogin = new JTextField();
        jLabel2 = new JLabel();
        txtName = new JTextField();
        jLabel3 = new JLabel();
        txtSurname = new JTextField();
        jLabel4 = new JLabel();
        txtTelefon = new JTextField();
        jLabel5 = new JLabel();
        txtEmail = new JTextField();

        jLabel1.setText("Login");

        jLabel2.setText("Imi\u0119");

        jLabel3.setText("Nazwisko");

        jLabel4.setText("Telefon");

        jLabel5.setText("Email");

        // Labels form one column and fields another; the fields start at 318 wide and stretch with
        // the panel, while the labels keep their own size.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel1)
                    .add(jLabel2)
                    .add(jLabel3)
                    .add(jLabel4)
                    .add(jLabel5))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(txtLogin, GroupLayout.DEFAULT_SIZE, 318, Short.MAX_VALUE)
                    .add(txtName, GroupLayout.DEFAULT_SIZE, 318, Short.MAX_VALUE)
                    .add(txtSurname, GroupLayout.DEFAULT_SIZE, 318, Short.MAX_VALUE)
                    .add(txtTelefon, GroupLayout.DEFAULT_SIZE, 318, Short.MAX_VALUE)
                    .add(txtEmail, GroupLayout.DEFAULT_SIZE, 318, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Each label shares a baseline row with its field; the closing gap, 173 preferred with no
        // upper bound, pushes the rows to the top.
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel1)
                    .add(txtLogin, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel2)
                    .add(txtName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel3)
                    .add(txtSurname, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel4)
                    .add(txtTelefon, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel5)
                    .add(txtEmail, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(173, Short.MAX_VALUE))
        );

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // The form sits in a scroll pane, so all fields stay reachable when the options window is
        // smaller than the form.
        jScrollPane1.setViewportView(jPanel1);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
        );
    }

    /**
     * Used by OptionsGUI as this panel's tab title.
     */
    public String getPanelName() {
        return "Dane gminy";
    }

    public JPanel getPanel() {
        return this;
    }

    public void load() {
        // The login field is backed by the web service user setting.
        txtLogin.setText(ConfigurationManager.getInstance().getWebServiceUser());
        txtName.setText(ConfigurationManager.getInstance().getName());
        txtSurname.setText(ConfigurationManager.getInstance().getSurname());
        txtTelefon.setText(ConfigurationManager.getInstance().getTelefon());
        txtEmail.setText(ConfigurationManager.getInstance().getEmail());
    }

    /**
     * Writes to the manager in memory only; OptionsGUI calls ConfigurationManager.save afterwards
     * to persist all panels at once.
     */
    public void save() {
        ConfigurationManager.getInstance().setWebServiceUser(txtLogin.getText());
        ConfigurationManager.getInstance().setName(txtName.getText());
        ConfigurationManager.getInstance().setSurname(txtSurname.getText());
        ConfigurationManager.getInstance().setTelefon(txtTelefon.getText());
        ConfigurationManager.getInstance().setEmail(txtEmail.getText());
    }

    public boolean isDataValid() {
        // Valid exactly when the manager reports no message (null); each call repeats the whole
        // save-and-restore cycle below, and OptionsGUI calls this and getDataValidMessage one
        // after the other.
        return getDataValidMessage() == null;
    }

    /**
     * Pola sprawdza ConfigurationManager.getValidationState(); zapamietane wartosci wracaja na miejsce.
     */
    public String getDataValidMessage() {
        ConfigurationManager conMan = ConfigurationManager.getInstance();
        // The stored values are captured in the same order they are restored below.
        String[] old = {conMan.getWebServiceUser(), conMan.getName(), conMan.getSurname(), conMan.getTelefon(), conMan.getEmail()};
        // save puts the typed text into the manager, so getValidationState checks what the user
        // entered rather than what is stored.
        save();
        // The message is read before the restore and is null when the values pass.
        String message = conMan.getValidationState();
        // The restore leaves the manager as it was, so a later Cancel keeps the old configuration;
        // example: stored phone X, typed Y, the manager holds Y during the check and X again on
        // return.
        conMan.setWebServiceUser(old[0]);
        conMan.setName(old[1]);
        conMan.setSurname(old[2]);
        conMan.setTelefon(old[3]);
        conMan.setEmail(old[4]);
        return message;
    }

    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JTextField txtEmail;
    private JTextField txtLogin;
    private JTextField txtName;
    private JTextField txtSurname;
    private JTextField txtTelefon;
}
