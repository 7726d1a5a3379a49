/*
 * Swing dialog that lists named sessions from ConfigXML and fills its fields from whichever one is
 * chosen. It can save or delete sessions and open a database connection from the current field
 * values. Choosing a name loads that session's map into the text fields by fixed keys, and saving
 * writes the same keys back. The network-type combo controls whether the SSH fields are enabled
 * and whether connect first opens an SSH session on a free local port. A successful connect hands
 * the connection to ConnectionSQL, sets Connected and closes the dialog.
 */
package meldafen.gui;

import java.sql.Connection;
import java.util.HashMap;
import java.util.List;

import com.jcraft.jsch.Session;

import meldafen.data.ConnectionData;
import meldafen.sql.ConnectionSQL;
import meldafen.ssh.ConnectionSSHServer;
import meldafen.utility.ConfigXML;
import meldafen.utility.Utility;

/**
 * Keeps the connection sessions of session.xml and connects with one of them, through an SSH
 * tunnel for the "(SSH Tunel)" network types.
 */
public class SessionManager extends javax.swing.JDialog {

    /**
     * isTunnel matches the "(SSH Tunel)" substring, so only the last two entries are tunnel types.
     * The engine in connect comes from whether the lower-cased text contains "mysql".
     */
    static final String[] NETWORK_TYPES = {"MySQL (TCP/IP)", "MariaDB (TCP/IP)", "MySQL (SSH Tunel)", "MariaDB (SSH Tunel)"};

    /**
     * Stays false until connect succeeds; isConnected reports it.
     */
    boolean Connected = false;

    public SessionManager(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // Selecting index 0 fires the network-type listener, so the SSH fields start disabled for
        // the first, TCP/IP, type.
        jComboBoxNetworkType.setSelectedIndex(0);
        showSessions();
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jComboBoxSession = new javax.swing.JComboBox<>();
        jTextFieldHost = new javax.swing.JTextField();
        jTextFieldUser = new javax.swing.JTextField();
        jPasswordField = new javax.swing.JPasswordField();
        // Default ports stay in place until a loaded session overwrites them.
        jTextFieldPort = new javax.swing.JTextField("3306");
        jComboBoxNetworkType = new javax.swing.JComboBox<>(NETWORK_TYPES);
        jTextFieldSSHHost = new javax.swing.JTextField();
        jTextFieldSSHPort = new javax.swing.JTextField("22");
        jTextFieldSSHUser = new javax.swing.JTextField();
        jPasswordFieldSSH = new javax.swing.JPasswordField();
        jTextFieldSSHPrivateKey = new javax.swing.JTextField();
        javax.swing.JButton jButtonSave = new javax.swing.JButton("Save");
        javax.swing.JButton jButtonDelete = new javax.swing.JButton("Delete");
        javax.swing.JButton jButtonConnect = new javax.swing.JButton("Connect");
        javax.swing.JButton jButtonCancel = new javax.swing.JButton("Cancel");

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Connection Sessions");

        // Editable, so a typed new name becomes the selected item that saveSession stores under.
        jComboBoxSession.setEditable(true);
        jComboBoxSession.addActionListener(evt -> loadSession((String) jComboBoxSession.getSelectedItem()));
        jComboBoxNetworkType.addActionListener(evt -> setSSHEnabled());
        jButtonSave.addActionListener(evt -> saveSession());
        jButtonDelete.addActionListener(evt -> deleteSession());
        // The dialog closes only on success; a failed connect leaves it open with the fields as
        // typed.
        jButtonConnect.addActionListener(evt -> {
            if (connect()) {
                dispose();
            }
        });
        jButtonCancel.addActionListener(evt -> dispose());

        String[] labels = {"Session :", "Host :", "User :", "Password :", "Port :", "Network type :", "SSH host :",
            "SSH port :", "SSH user :", "SSH password :", "SSH private key file :"};
        // Must stay in the same order as labels, since the loop pairs them by index.
        javax.swing.JComponent[] fields = {jComboBoxSession, jTextFieldHost, jTextFieldUser, jPasswordField, jTextFieldPort,
            jComboBoxNetworkType, jTextFieldSSHHost, jTextFieldSSHPort, jTextFieldSSHUser, jPasswordFieldSSH,
            jTextFieldSSHPrivateKey};
        // Zero rows lets the grid grow one row per label/field pair in two columns.
        javax.swing.JPanel jPanelFields = new javax.swing.JPanel(new java.awt.GridLayout(0, 2, 4, 4));
        for (int i = 0; i < labels.length; i++) {
            jPanelFields.add(new javax.swing.JLabel(labels[i]));
            jPanelFields.add(fields[i]);
        }
        javax.swing.JPanel jPanelButtons = new javax.swing.JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));
        jPanelButtons.add(jButtonSave);
        jPanelButtons.add(jButtonDelete);
        jPanelButtons.add(jButtonConnect);
        jPanelButtons.add(jButtonCancel);

        jPanelFields.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        getContentPane().add(jPanelFields, java.awt.BorderLayout.CENTER);
        getContentPane().add(jPanelButtons, java.awt.BorderLayout.SOUTH);

        pack();
    }// </editor-fold>

    boolean isTunnel() {
        // A null selection would throw here; the constructor's setSelectedIndex(0) makes sure one
        // item is selected.
        return jComboBoxNetworkType.getSelectedItem().toString().contains("(SSH Tunel)");
    }

    void setSSHEnabled() {
        // Enabled only for tunnel types; the values stay in the fields and are still saved when
        // disabled.
        for (javax.swing.JComponent field : new javax.swing.JComponent[]{jTextFieldSSHHost, jTextFieldSSHPort,
            jTextFieldSSHUser, jPasswordFieldSSH, jTextFieldSSHPrivateKey}) {
            field.setEnabled(isTunnel());
        }
    }

    void showSessions() {
        List sessions = ConfigXML.GetAllConnectionSessionName();
        // Clearing and refilling the combo can fire its selection listener, which is why
        // loadSession accepts a null name.
        jComboBoxSession.removeAllItems();
        if (sessions != null) {
            for (Object session : sessions) {
                jComboBoxSession.addItem((String) session);
            }
        }
    }

    void loadSession(String sessionname) {
        // A null name or no stored map leaves the fields unchanged.
        HashMap session = sessionname == null ? null : ConfigXML.LoadConnectionSession(sessionname);
        if (session == null) {
            return;
        }
        // Paired by index with keys below; a missing key clears its field to "".
        javax.swing.text.JTextComponent[] fields = {jTextFieldHost, jTextFieldUser, jPasswordField, jTextFieldPort,
            jTextFieldSSHHost, jTextFieldSSHPort, jTextFieldSSHUser, jPasswordFieldSSH, jTextFieldSSHPrivateKey};
        String[] keys = {"Host", "User", "Password", "Port", "SSHHost", "SSHPort", "SSHUser", "SSHPassword", "SSHPrivateKey"};
        for (int i = 0; i < keys.length; i++) {
            String value = (String) session.get(keys[i]);
            fields[i].setText(value == null ? "" : value);
        }
        // The network type is a combo item, not text, so it is set separately; setting it also
        // fires setSSHEnabled.
        jComboBoxNetworkType.setSelectedItem(session.get("NetworkType"));
    }

    void saveSession() {
        String sessionname = (String) jComboBoxSession.getSelectedItem();
        if (sessionname == null || sessionname.isEmpty()) {
            return;
        }
        // Uses the same keys that loadSession reads, plus NetworkType.
        HashMap session = new HashMap();
        session.put("Host", jTextFieldHost.getText());
        session.put("User", jTextFieldUser.getText());
        session.put("Password", new String(jPasswordField.getPassword()));
        session.put("Port", jTextFieldPort.getText());
        session.put("NetworkType", jComboBoxNetworkType.getSelectedItem());
        session.put("SSHHost", jTextFieldSSHHost.getText());
        session.put("SSHPort", jTextFieldSSHPort.getText());
        session.put("SSHUser", jTextFieldSSHUser.getText());
        session.put("SSHPassword", new String(jPasswordFieldSSH.getPassword()));
        session.put("SSHPrivateKey", jTextFieldSSHPrivateKey.getText());
        ConfigXML.SaveConnectionSession(sessionname, session);
        showSessions();
        // Reselecting the name fires loadSession, so the fields are reloaded from what was just
        // stored.
        jComboBoxSession.setSelectedItem(sessionname);
    }

    void deleteSession() {
        String sessionname = (String) jComboBoxSession.getSelectedItem();
        // Unlike saveSession, an empty name is passed on to ConfigXML as is.
        if (sessionname != null) {
            ConfigXML.deleteConnectionSessionName(sessionname);
            showSessions();
        }
    }

    /**
     * Opens the connection with the fields' values; for the tunnel types the SSH session comes
     * first and the driver connects to its local end.
     */
    boolean connect() {
        String networktype = (String) jComboBoxNetworkType.getSelectedItem();
        ConnectionData condata = new ConnectionData();
        condata.setConnectionHost(jTextFieldHost.getText());
        condata.setConnectionUser(jTextFieldUser.getText());
        condata.setConnectionPassword(new String(jPasswordField.getPassword()));
        condata.setConnectionPort(jTextFieldPort.getText());
        condata.setConnectionNetworkType(networktype);
        // Tunnel branch: the SSH session must be open before the database driver connects.
        if (isTunnel()) {
            ConnectionSSHServer consshserver = new ConnectionSSHServer();
            consshserver.closeConnectionSSHServer();
            // The local port is chosen before the SSH settings are applied and is later recorded
            // on condata as the local port.
            int localport = Utility.findFreePort();
            consshserver.setSSHHost(jTextFieldSSHHost.getText());
            // Both port fields must hold integers; Integer.parseInt throws NumberFormatException
            // otherwise.
            consshserver.setSSHPort(Integer.parseInt(jTextFieldSSHPort.getText()));
            consshserver.setSSHUser(jTextFieldSSHUser.getText());
            consshserver.setSSHPassword(new String(jPasswordFieldSSH.getPassword()));
            consshserver.setSSHPrivateKey(jTextFieldSSHPrivateKey.getText());
            consshserver.setLocalPort(localport);
            consshserver.setRHost(jTextFieldHost.getText());
            consshserver.setRPort(Integer.parseInt(jTextFieldPort.getText()));
            Session session = consshserver.OpenNewConnectionSSHServer();
            // A failed SSH open returns false before any database connection is tried.
            if (session == null) {
                return false;
            }
            consshserver.setSession(session);
            condata.setConnectionLocalPort(String.valueOf(localport));
        }
        // For example, "MariaDB (SSH Tunel)" lower-cases to "mariadb (ssh tunel)", which has no
        // "mysql", so the engine is "mariadb".
        String engine = networktype.toLowerCase().contains("mysql") ? "mysql" : "mariadb";
        Connection con = new ConnectionSQL().openNewConnection(condata.getConnectionHost(), condata.getConnectionUser(),
                condata.getConnectionPassword(), condata.getConnectionPort(), engine);
        // On failure the SSH close is called for both the tunnel and the plain TCP case.
        if (con == null) {
            new ConnectionSSHServer().closeConnectionSSHServer();
            return false;
        }
        // Stores the new connection through a fresh ConnectionSQL instance.
        new ConnectionSQL().setConnection(con);
        Connected = true;
        return true;
    }

    public boolean isConnected() {
        return Connected;
    }

    // Variables declaration - do not modify
    javax.swing.JComboBox<String> jComboBoxSession;
    javax.swing.JTextField jTextFieldHost;
    javax.swing.JTextField jTextFieldUser;
    javax.swing.JPasswordField jPasswordField;
    javax.swing.JTextField jTextFieldPort;
    /**
     * Items come from NETWORK_TYPES; its selection drives isTunnel and the engine choice.
     */
    javax.swing.JComboBox<String> jComboBoxNetworkType;
    javax.swing.JTextField jTextFieldSSHHost;
    javax.swing.JTextField jTextFieldSSHPort;
    javax.swing.JTextField jTextFieldSSHUser;
    javax.swing.JPasswordField jPasswordFieldSSH;
    javax.swing.JTextField jTextFieldSSHPrivateKey;
    // End of variables declaration
}
