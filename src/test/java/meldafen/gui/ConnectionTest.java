/*
 * Drives connection handling end to end: saving, loading and deleting named sessions through
 * SessionManager and ConfigXML, connecting and disconnecting over plain TCP through MainFrame, and
 * connecting through an SSH tunnel to an embedded Apache SSHD server. Tests read the messages list
 * that TestBase collects, and some change shared static state (the session file path, the
 * user.home property), which they put back in finally blocks. After every test, reconnect closes
 * any open tunnel and connects again, so the next test starts with a working direct connection.
 */
package meldafen.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.forward.AcceptAllForwardingFilter;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.junit.After;
import org.junit.Test;

import meldafen.data.ConnectionData;
import meldafen.sql.DatabaseSQL;
import meldafen.ssh.ConnectionSSHServer;
import meldafen.utility.ConfigXML;

/** Jobs 4 to 6: sessions, connect and disconnect, SSH tunnel. */
public class ConnectionTest extends TestBase {

    @After
    public void reconnect() throws Exception {
        // The tunnel is closed before connect so the next connection does not go through a tunnel
        // left by the test.
        new ConnectionSSHServer().closeConnectionSSHServer();
        connect();
    }

    @Test
    public void aSessionIsSavedLoadedAndDeleted() {
        // session returns the SessionManager with these connection fields filled in; the test then
        // adds the SSH host and the session name.
        SessionManager sessionmanager = session("db.example", "3307", "alice", "", "MySQL (SSH Tunel)");
        sessionmanager.jTextFieldSSHHost.setText("ssh.example");
        sessionmanager.jComboBoxSession.setSelectedItem("office");
        sessionmanager.saveSession();

        HashMap saved = ConfigXML.LoadConnectionSession("office");
        assertEquals("alice", saved.get("User"));
        // The empty password given to session comes back as null from the saved map.
        assertNull(saved.get("Password"));
        // A fresh SessionManager preselects the saved session and its network type; selecting it
        // again fills host, port and password, and the tunnel type enables the SSH host field.
        SessionManager again = new SessionManager(null, true);
        assertEquals("office", again.jComboBoxSession.getSelectedItem());
        assertEquals("MySQL (SSH Tunel)", again.jComboBoxNetworkType.getSelectedItem());
        again.jComboBoxSession.setSelectedItem("office");
        assertEquals("db.example", again.jTextFieldHost.getText());
        assertEquals("3307", again.jTextFieldPort.getText());
        assertEquals("", new String(again.jPasswordField.getPassword()));
        assertEquals("MySQL (SSH Tunel)", again.jComboBoxNetworkType.getSelectedItem());
        assertTrue(again.jTextFieldSSHHost.isEnabled());

        // A session named as a setting of another is its own; a loaded session, empty values
        // and all, saves back.
        ConfigXML.SaveConnectionSession("Host", ConfigXML.LoadConnectionSession("office"));
        assertEquals("alice", ConfigXML.LoadConnectionSession("Host").get("User"));
        ConfigXML.deleteConnectionSessionName("Host");
        assertFalse(ConfigXML.GetAllConnectionSessionName().contains("Host"));
        assertEquals("db.example", ConfigXML.LoadConnectionSession("office").get("Host"));

        again.deleteSession();
        assertFalse(ConfigXML.GetAllConnectionSessionName().contains("office"));

        // Pointing the session file at a missing path makes the save fail; the finally puts the
        // real path back so later tests read the right file.
        String file = ConfigXML.connectionSessionFile;
        ConfigXML.connectionSessionFile = file + ".missing";
        try {
            again.jComboBoxSession.setSelectedItem("gone");
            again.saveSession();
        } finally {
            ConfigXML.connectionSessionFile = file;
        }
        // The whole test expects exactly one message, the one raised by the save to the missing
        // file.
        assertEquals(1, messages.size());
    }

    @Test
    public void eachTcpTypeConnectsListsAndDisconnects() {
        // Each type gets its own MainFrame, which is disposed at the end of the pass so windows do
        // not pile up.
        for (String type : new String[]{"MySQL (TCP/IP)", "MariaDB (TCP/IP)"}) {
            MainFrame frame = new MainFrame();
            assertTrue(session(HOST, PORT, USER, PASSWORD, type).connect());
            frame.showDatabases();
            assertTrue(frame.jTextPaneLog.getText().startsWith("Connected to " + HOST));
            frame.jListDatabases.setSelectedValue("mysql", false);
            assertTrue(listOf(frame.jListTables).contains("db"));
            frame.disconnect();
            assertTrue(frame.jTextPaneLog.getText().contains("Disconnect from " + HOST + "."));
            // After disconnect both lists are empty and a direct query for database names yields
            // null, so nothing is left connected.
            assertEquals(0, frame.jListDatabases.getModel().getSize());
            assertEquals(0, frame.jListTables.getModel().getSize());
            assertNull(new DatabaseSQL().getDatabasesNameAll());
            frame.dispose();
        }
    }

    @Test
    public void aWrongPasswordShowsTheServersErrorAndDoesNotConnect() {
        assertFalse(session(HOST, PORT, USER, PASSWORD + "wrong", "MariaDB (TCP/IP)").connect());
        // The first message is passed as the assertion text so a failure shows what the server
        // actually said.
        assertTrue(messages.get(0), messages.get(0).contains("Access denied"));
    }

    @Test
    public void eachTunnelTypeConnectsAndReconnectsThroughANewPort() throws Exception {
        // Port 0 lets the system choose a free port; the host key is generated into a temp file,
        // only the login tunnel/secret is accepted, and all port forwarding is allowed.
        SshServer sshd = SshServer.setUpDefaultServer();
        sshd.setHost("127.0.0.1");
        sshd.setPort(0);
        sshd.setKeyPairProvider(new SimpleGeneratorHostKeyProvider(Files.createTempFile("hostkey", ".ser")));
        sshd.setPasswordAuthenticator((user, password, s) -> user.equals("tunnel") && password.equals("secret"));
        sshd.setForwardingFilter(AcceptAllForwardingFilter.INSTANCE);
        sshd.start();
        String home = System.getProperty("user.home");
        // user.home points at a temp folder so known_hosts is written there; the finally restores
        // it and stops the server.
        System.setProperty("user.home", Files.createTempDirectory("home").toString());
        try {
            for (String type : new String[]{"MySQL (SSH Tunel)", "MariaDB (SSH Tunel)"}) {
                SessionManager sessionmanager = session(HOST, PORT, USER, PASSWORD, type);
                sessionmanager.jTextFieldSSHHost.setText("127.0.0.1");
                sessionmanager.jTextFieldSSHPort.setText(String.valueOf(sshd.getPort()));
                sessionmanager.jTextFieldSSHUser.setText("tunnel");
                sessionmanager.jPasswordFieldSSH.setText("secret");
                assertTrue(messages.toString(), sessionmanager.connect());
                // The first connect asks to trust the server's key and saves it; later ones ask nothing.
                if (type.startsWith("MySQL")) {
                    assertTrue(messages.toString(), messages.get(0).startsWith("The authenticity of host '[127.0.0.1]:" + sshd.getPort()));
                    messages.clear();
                }
                String port = new ConnectionData().getConnectionPort();
                // Through the tunnel the connection uses a local forwarded port, so it differs
                // from the server's PORT.
                assertNotEquals(PORT, port);
                assertTrue(new DatabaseSQL().getDatabasesNameAll().contains("mysql"));

                // Dropping the SSH session under the connection makes the next query open a new
                // tunnel on a new local port, still on localhost.
                new ConnectionSSHServer().getSession().disconnect();
                assertTrue(new DatabaseSQL().getDatabasesNameAll().contains("mysql"));
                assertNotEquals(port, new ConnectionData().getConnectionPort());
                assertEquals("localhost", new ConnectionData().getConnectionHost());
                // Each type closes its tunnel so the next pass opens its own.
                new ConnectionSSHServer().closeConnectionSSHServer();
            }
            assertTrue(messages.toString(), messages.isEmpty());
            assertTrue(new String(Files.readAllBytes(Paths.get(System.getProperty("user.home"), ".ssh", "known_hosts")))
                    .startsWith("[127.0.0.1]:" + sshd.getPort()));

            // A local port already taken: the connected session is closed again.
            try (ServerSocket taken = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
                ConnectionSSHServer consshserver = new ConnectionSSHServer();
                consshserver.setLocalPort(taken.getLocalPort());
                assertNull(consshserver.OpenNewConnectionSSHServer());
            }
            // The server drops its side of the session asynchronously, so this polls up to 50
            // times at 100 ms, about 5 seconds, before asserting no session is left.
            for (int i = 0; i < 50 && !sshd.getActiveSessions().isEmpty(); i++) {
                Thread.sleep(100);
            }
            assertTrue(sshd.getActiveSessions().isEmpty());
        } finally {
            System.setProperty("user.home", home);
            sshd.stop(true);
        }
    }

    /**
     * Copies a JList's model into a List in model order; the other test classes use it too.
     */
    static List<String> listOf(javax.swing.JList<String> list) {
        String[] items = new String[list.getModel().getSize()];
        for (int i = 0; i < items.length; i++) {
            items[i] = list.getModel().getElementAt(i);
        }
        return Arrays.asList(items);
    }
}
