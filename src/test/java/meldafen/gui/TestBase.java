package meldafen.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;

import org.junit.BeforeClass;


/**
 * Connects the program to the test server (db.host, db.port, db.user, db.password) as the
 * session manager does, and answers every JOptionPane the code opens: messages are recorded,
 * confirmations get Yes, input dialogs get {@link #answer}.
 */
public abstract class TestBase {

    public static final String HOST = System.getProperty("db.host", "127.0.0.1");
    public static final String PORT = System.getProperty("db.port", "3306");
    public static final String USER = System.getProperty("db.user", "root");
    public static final String PASSWORD = System.getProperty("db.password", "");

    public static final List<String> messages = new ArrayList<>();
    public static Object answer;

    static boolean installed;

    /** The main window, which hands the log panes over as in the program. */
    public static MainFrame frame;

    @BeforeClass
    public static void connect() throws Exception {
        if (!installed) {
            installed = true;
            // A JOptionPane's dialog resets its value to UNINITIALIZED_VALUE while it handles its own
            // COMPONENT_SHOWN, so the answer is queued behind that event. The thread that shows it
            // is noted: the answer also waits until that thread waits in the modal loop, as a
            // dialog closed before that is left waiting.
            java.awt.Toolkit.getDefaultToolkit().addAWTEventListener(evt -> {
                JOptionPane pane = evt.getSource() instanceof Window ? find((Window) evt.getSource(), JOptionPane.class) : null;
                if (pane != null && evt.getID() == java.awt.event.HierarchyEvent.HIERARCHY_CHANGED && pane.isShowing()
                        && (((java.awt.event.HierarchyEvent) evt).getChangeFlags() & java.awt.event.HierarchyEvent.SHOWING_CHANGED) != 0) {
                    pane.putClientProperty(Thread.class, Thread.currentThread());
                } else if (pane != null && evt.getID() == java.awt.event.ComponentEvent.COMPONENT_SHOWN) {
                    javax.swing.SwingUtilities.invokeLater(() -> answerDialog(pane));
                }
            }, java.awt.AWTEvent.COMPONENT_EVENT_MASK | java.awt.AWTEvent.HIERARCHY_EVENT_MASK);
        }
        frame = new MainFrame();
        if (!session(HOST, PORT, USER, PASSWORD, "MariaDB (TCP/IP)").connect()) {
            throw new IllegalStateException("no connection to " + HOST + ":" + PORT + ": " + messages);
        }
        messages.clear();
    }

    @org.junit.Before
    public void clearMessages() {
        messages.clear();
    }

    static void answerDialog(JOptionPane pane) {
        Thread shower = (Thread) pane.getClientProperty(Thread.class);
        java.lang.management.ThreadInfo info = java.lang.management.ManagementFactory.getThreadMXBean().getThreadInfo(shower.getId());
        boolean inModalLoop = shower == Thread.currentThread() || (info.getThreadState() == Thread.State.WAITING
                && info.getLockInfo() != null && info.getLockInfo().getIdentityHashCode() == System.identityHashCode(pane.getTreeLock()));
        if (!inModalLoop) {
            javax.swing.SwingUtilities.invokeLater(() -> answerDialog(pane));
        } else if (pane.isShowing() && pane.getValue() == JOptionPane.UNINITIALIZED_VALUE) {
            messages.add(String.valueOf(pane.getMessage()));
            if (pane.getWantsInput()) {
                pane.setInputValue(answer);
            }
            pane.setValue(JOptionPane.YES_OPTION);
        }
    }

    public static <T> T find(Container container, Class<T> type) {
        for (Component c : container.getComponents()) {
            if (type.isInstance(c)) {
                return type.cast(c);
            }
            if (c instanceof Container) {
                T found = find((Container) c, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the button with this text inside the container. */
    public static void click(Container container, String text) {
        for (Component c : container.getComponents()) {
            if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
                ((AbstractButton) c).doClick();
                return;
            }
            if (c instanceof Container) {
                click((Container) c, text);
            }
        }
    }

    /** A private field of one of the program's forms. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object form, String name) throws Exception {
        java.lang.reflect.Field f = form.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(form);
    }

    /** A direct connection of the test's own, to set up and check the server's state. */
    public static Connection server() throws Exception {
        return DriverManager.getConnection("jdbc:mariadb://" + HOST + ":" + PORT, USER, PASSWORD);
    }

    public static void sql(String... statements) throws Exception {
        try (Connection con = server(); Statement st = con.createStatement()) {
            for (String s : statements) {
                st.execute(s);
            }
        }
    }

    public static String value(String query) throws Exception {
        try (Connection con = server(); Statement st = con.createStatement(); ResultSet rs = st.executeQuery(query)) {
            return rs.next() ? rs.getString(1) : null;
        }
    }

    /** A session manager with its fields filled as a user would. */
    public static SessionManager session(String host, String port, String user, String password, String type) {
        SessionManager sessionmanager = new SessionManager(null, true);
        sessionmanager.jComboBoxNetworkType.setSelectedItem(type);
        sessionmanager.jTextFieldHost.setText(host);
        sessionmanager.jTextFieldPort.setText(port);
        sessionmanager.jTextFieldUser.setText(user);
        sessionmanager.jPasswordField.setText(password);
        return sessionmanager;
    }
}
