/*
 * A dialog that creates or edits a user account and applies its global privileges and limits. It
 * compares the ticked boxes with the privileges loaded from the server. For editing, setUsername
 * must come before setHost, because setHost loads the grants using both names; when adding,
 * granted stays all false. Save creates or renames the account and sets the password. It then
 * revokes and grants only the privileges that changed and applies the four limits, stopping at the
 * first call that fails.
 */
package meldafen.gui;

import java.util.List;

import meldafen.sql.DatabaseSQL;
import meldafen.utility.ShowMsg;

/**
 * Adds (op true) or changes (op false) a user account: its name and host, a password, the global
 * privileges of getUserGrants with GRANT OPTION, and the four limits.
 */
public class CreateUser extends javax.swing.JDialog {

    /** The privileges in the order getUserGrants reads them; index 17 is GRANT OPTION. */
    static final String[] PRIVILEGES = {"SELECT", "INSERT", "UPDATE", "DELETE", "FILE", "CREATE", "ALTER", "INDEX",
        "DROP", "CREATE TEMPORARY TABLES", "SHOW VIEW", "CREATE ROUTINE", "ALTER ROUTINE", "EXECUTE", "CREATE VIEW",
        "EVENT", "TRIGGER", "GRANT OPTION", "SUPER", "PROCESS", "RELOAD", "SHUTDOWN", "SHOW DATABASES", "LOCK TABLES",
        "REFERENCES", "REPLICATION CLIENT", "REPLICATION SLAVE", "CREATE USER", "CREATE TABLESPACE"};
    /**
     * Kept out of the GRANT and REVOKE lists: it is revoked by name and granted through WITH GRANT
     * OPTION.
     */
    static final int GRANT = 17;
    static final String[] LIMITS = {"Max queries per hour :", "Max updates per hour :", "Max connections per hour :",
        "Max user connections :"};

    boolean operation;
    String Username;
    String Host;
    /** "Yes" or "No": whether the account has a password. */
    String Password = "No";
    /** The privileges the account had when loaded. */
    boolean[] granted = new boolean[PRIVILEGES.length];

    int returnValue = -1;

    public CreateUser(java.awt.Dialog parent, boolean modal, boolean op) {
        super(parent, modal);
        operation = op;
        initComponents();
        setTitle(operation ? "Add User" : "Edit User");
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jTextFieldUsername = new javax.swing.JTextField();
        // The host defaults to %, so a new account matches any host unless the field is changed.
        jTextFieldHost = new javax.swing.JTextField("%");
        jPasswordField = new javax.swing.JPasswordField();
        jCheckBoxPrivileges = new javax.swing.JCheckBox[PRIVILEGES.length];
        jTextFieldLimits = new javax.swing.JTextField[LIMITS.length];
        javax.swing.JButton jButtonSave = new javax.swing.JButton("Save");
        javax.swing.JButton jButtonCancel = new javax.swing.JButton("Cancel");

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        javax.swing.JPanel jPanelFields = new javax.swing.JPanel(new java.awt.GridLayout(0, 2, 4, 4));
        jPanelFields.add(new javax.swing.JLabel("User name :"));
        jPanelFields.add(jTextFieldUsername);
        jPanelFields.add(new javax.swing.JLabel("Host :"));
        jPanelFields.add(jTextFieldHost);
        jPanelFields.add(new javax.swing.JLabel("Password :"));
        jPanelFields.add(jPasswordField);
        for (int i = 0; i < LIMITS.length; i++) {
            // Limits start at 0 and are sent exactly as typed; when editing, showGrants overwrites
            // them with the loaded values.
            jTextFieldLimits[i] = new javax.swing.JTextField("0");
            jPanelFields.add(new javax.swing.JLabel(LIMITS[i]));
            jPanelFields.add(jTextFieldLimits[i]);
        }
        javax.swing.JPanel jPanelPrivileges = new javax.swing.JPanel(new java.awt.GridLayout(0, 3));
        jPanelPrivileges.setBorder(javax.swing.BorderFactory.createTitledBorder("Global privileges"));
        for (int i = 0; i < PRIVILEGES.length; i++) {
            jCheckBoxPrivileges[i] = new javax.swing.JCheckBox(PRIVILEGES[i]);
            jPanelPrivileges.add(jCheckBoxPrivileges[i]);
        }

        jButtonSave.addActionListener(evt -> jButtonSaveActionPerformed());
        jButtonCancel.addActionListener(evt -> dispose());
        javax.swing.JPanel jPanelButtons = new javax.swing.JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));
        jPanelButtons.add(jButtonSave);
        jPanelButtons.add(jButtonCancel);

        getContentPane().add(jPanelFields, java.awt.BorderLayout.NORTH);
        getContentPane().add(jPanelPrivileges, java.awt.BorderLayout.CENTER);
        getContentPane().add(jPanelButtons, java.awt.BorderLayout.SOUTH);

        pack();
    }// </editor-fold>

    void jButtonSaveActionPerformed() {
        if (jTextFieldUsername.getText().isEmpty()) {
            ShowMsg.Error(null, "User Name cannot be empty!");
        } else if (save()) {
            returnValue = 1;
            dispose();
        }
    }

    /**
     * The ticked privileges that the account did not have (grant true), or the unticked ones that
     * it had (grant false), as a GRANT or REVOKE list; GRANT OPTION is left to the grant box.
     */
    String getPrivileges(boolean grant) {
        String list = "";
        for (int i = 0; i < PRIVILEGES.length; i++) {
            // Example: SELECT is ticked but not held, and DELETE is held but unticked. grant true
            // gives SELECT and grant false gives DELETE. A box that matches its loaded state is
            // left out, and the names are joined with commas in PRIVILEGES order.
            if (i != GRANT && jCheckBoxPrivileges[i].isSelected() == grant && granted[i] != grant) {
                list += (list.isEmpty() ? "" : ", ") + PRIVILEGES[i];
            }
        }
        return list;
    }

    private boolean save() {
        DatabaseSQL databaseSQL = new DatabaseSQL();
        String user = jTextFieldUsername.getText();
        String host = jTextFieldHost.getText();
        String password = new String(jPasswordField.getPassword());
        // add keeps the mode this save started in, because operation is switched to false below.
        boolean add = operation;
        // When editing with the same user and host, no rename is made; otherwise the account is
        // renamed from the loaded names to the typed ones.
        boolean done = add ? databaseSQL.CreateUser(user, host, password)
                : (Username.equals(user) && Host.equals(host)) || databaseSQL.RenameUser(Username, Host, user, host);
        if (done) {
            // The account now stands under these names, so a later Save changes it.
            operation = false;
            Username = user;
            Host = host;
        }
        // A new account already got its password from CreateUser, and when editing an empty field
        // keeps the old password.
        done = done && (add || password.isEmpty() || databaseSQL.SetUserPassword(user, host, password));
        String revoke = getPrivileges(false);
        // Unticking a grant option the account held adds GRANT OPTION to the revoke list.
        if (granted[GRANT] && !getGrant()) {
            revoke += (revoke.isEmpty() ? "" : ", ") + "GRANT OPTION";
        }
        String grant = getPrivileges(true);
        // GRANT OPTION is never in the grant list, so when it is the only change USAGE is granted
        // WITH GRANT OPTION, which adds the option without any other privilege.
        if (grant.isEmpty() && getGrant() && !granted[GRANT]) {
            grant = "USAGE";
        }
        // Revoke runs before grant, and each step runs only if every step before it succeeded.
        done = done && (revoke.isEmpty() || databaseSQL.RevokeUser(revoke, user, host));
        // WITH GRANT OPTION is appended whenever the box is ticked, even if the account already
        // had the option.
        done = done && (grant.isEmpty() || databaseSQL.GrantUser(grant, user, host, getGrant() ? "WITH GRANT OPTION" : ""));
        // The limits are sent on every save, whether they changed or not.
        done = done && databaseSQL.GrantLimitations(user, host, jTextFieldLimits[0].getText(), jTextFieldLimits[1].getText(),
                jTextFieldLimits[2].getText(), jTextFieldLimits[3].getText());
        if (done && !password.isEmpty()) {
            Password = "Yes";
        }
        return done;
    }

    /**
     * Ticks the boxes and fills the limits from the account's grants.
     */
    void showGrants() {
        List grants = new DatabaseSQL().getUserGrants(Username, Host);
        // The list holds one entry per privilege in PRIVILEGES order, and only Y counts as held; a
        // shorter list leaves the remaining boxes unchanged.
        for (int i = 0; i < PRIVILEGES.length && i < grants.size(); i++) {
            granted[i] = "Y".equals(grants.get(i));
            jCheckBoxPrivileges[i].setSelected(granted[i]);
        }
        // The limits follow the privileges, so indexes 29 to 32 fill the four limit fields; a list
        // shorter than that leaves the rest at their current text.
        for (int i = 0; i < LIMITS.length && PRIVILEGES.length + i < grants.size(); i++) {
            jTextFieldLimits[i].setText((String) grants.get(PRIVILEGES.length + i));
        }
    }

    public int getReturnValue() {
        return returnValue;
    }

    public String getUsername() {
        return Username;
    }

    public void setUsername(String Username) {
        this.Username = Username;
        jTextFieldUsername.setText(Username);
    }

    public String getHost() {
        return Host;
    }

    public void setHost(String Host) {
        this.Host = Host;
        jTextFieldHost.setText(Host);
        // Loads the grants using the Username already set, so setUsername must come first; granted
        // then records the state that Save compares against.
        showGrants();
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String Password) {
        // Only records the Yes or No flag; the password field stays empty, so Save keeps the
        // current password unless a new one is typed.
        this.Password = Password;
    }

    public boolean getGrant() {
        return jCheckBoxPrivileges[GRANT].isSelected();
    }

    public void setGrant(boolean Grant) {
        jCheckBoxPrivileges[GRANT].setSelected(Grant);
    }

    // Variables declaration - do not modify
    javax.swing.JTextField jTextFieldUsername;
    javax.swing.JTextField jTextFieldHost;
    javax.swing.JPasswordField jPasswordField;
    javax.swing.JCheckBox[] jCheckBoxPrivileges;
    javax.swing.JTextField[] jTextFieldLimits;
    // End of variables declaration
}
