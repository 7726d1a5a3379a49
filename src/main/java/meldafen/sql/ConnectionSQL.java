/*
 * Opens and tracks JDBC connections to a MySQL or MariaDB server, choosing the driver from the
 * engine name. When the saved network type asks for it, an SSH tunnel is opened first. Two static
 * connections are shared by every instance: a server-level one that openConnection revalidates and
 * closeConnection closes along with the tunnel, and a database-level one that openConnectionFull
 * replaces on each call. Connection details come from ConnectionData; SQL errors are shown to the
 * user, and connects and disconnects are logged through LogMessage.
 */
package meldafen.sql;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import meldafen.data.ConnectionData;
import meldafen.ssh.ConnectionSSHServer;
import meldafen.utility.LogMessage;
import meldafen.utility.ShowMsg;

public class ConnectionSQL {

    /**
     * Static, so every ConnectionSQL instance sees and replaces the same server connection.
     */
    static Connection con = null;
    /**
     * Holds the connection bound to one database by openConnectionFull; it is replaced on each
     * such call.
     */
    static Connection fcon = null;

    public void setConnection(java.sql.Connection conn) {
        con = conn;
    }

    public Connection openNewConnection(String Host, String username, String password, String port, String DBEngine) {
        try {
            String dbdriver;
            if (DBEngine.equals("mysql")) {
                Class.forName("com.mysql.jdbc.Driver").newInstance();
                dbdriver = "jdbc:mysql://";
            } else {
                Class.forName("org.mariadb.jdbc.Driver").newInstance();
                dbdriver = "jdbc:mariadb://";
            }
            String connectionURL = dbdriver + Host + ":" + port + "?zeroDateTimeBehavior=convertToNull&autoReconnect=true&useUnicode=true&characterEncoding=UTF-8";
            Connection connew = DriverManager.getConnection(connectionURL, username, password);
            // The log is cleared before the success line is added, so it starts with this
            // connection.
            LogMessage.clearLogMessage();
            LogMessage.setLogMessage("Connected to " + Host + " <User : " + username + ">.");
            return connew;
        } catch (ClassNotFoundException ex) {
        } catch (SQLException ex) {
            ShowMsg.Error(null, ex.getMessage());
        } catch (InstantiationException ex) {
        } catch (IllegalAccessException ex) {
        }
        return null;
    }

    public Connection openConnection() {
        // Passed to isValid, which waits up to this many seconds for the server to answer.
        int TimeOut = 180;  // seconds timeout

        try {
            // Without a connection set (none yet, or closed by closeConnection) null is returned.
            // It is rebuilt only when invalid or closed; otherwise the same connection is returned.
            if (con != null && (con.isValid(TimeOut) == false || con.isClosed() == true)) {
                // If the tunnel cannot be opened, the existing connection is returned unchanged.
                if (connectToNetwork() == true) {
                    String dbdriver;
                    if (getDBEngine().equals("mysql")) {
                        Class.forName("com.mysql.jdbc.Driver").newInstance();
                        dbdriver = "jdbc:mysql://";
                    } else {
                        Class.forName("org.mariadb.jdbc.Driver").newInstance();
                        dbdriver = "jdbc:mariadb://";
                    }
                    ConnectionData condata = new ConnectionData();
                    // No database path is included, so this connection is server-wide.
                    String connectionURL = dbdriver + condata.getConnectionHost() + ":" + condata.getConnectionPort() + "?zeroDateTimeBehavior=convertToNull&autoReconnect=true&useUnicode=true&characterEncoding=UTF-8";
                    con = DriverManager.getConnection(connectionURL, condata.getConnectionUser(), condata.getConnectionPassword());
                }
            }
            return con;
        } catch (ClassNotFoundException ex) {
        } catch (SQLException ex) {
            ShowMsg.Error(null, ex.getMessage());
        } catch (InstantiationException ex) {
        } catch (IllegalAccessException ex) {
        }
        // On a failure during the rebuild, the connection held before the failure is returned.
        return con;
    }

    public Connection openConnectionFull(String databasename) {
        try {
            // Any earlier database connection is closed first, so only one is kept; if the tunnel
            // then fails, null is returned.
            if (fcon != null) {
                fcon.close();
                fcon = null;
            }
            if (connectToNetwork() == true) {
                String dbdriver;
                if (getDBEngine().equals("mysql")) {
                    Class.forName("com.mysql.jdbc.Driver").newInstance();
                    dbdriver = "jdbc:mysql://";
                } else {
                    Class.forName("org.mariadb.jdbc.Driver").newInstance();
                    dbdriver = "jdbc:mariadb://";
                }
                ConnectionData condata = new ConnectionData();
                // The database name is appended as the URL path, for example host:3306/shop.
                String connectionURL = dbdriver + condata.getConnectionHost() + ":" + condata.getConnectionPort() + "/" + databasename + "?zeroDateTimeBehavior=convertToNull&autoReconnect=true&characterEncoding=UTF-8";
                fcon = DriverManager.getConnection(connectionURL, condata.getConnectionUser(), condata.getConnectionPassword());
            }
            return fcon;
        } catch (ClassNotFoundException ex) {
        } catch (SQLException ex) {
            ShowMsg.Error(null, ex.getMessage());
        } catch (InstantiationException ex) {
        } catch (IllegalAccessException ex) {
        }
        return fcon;
    }

    /**
     * Returns false when nothing is open or closing fails; on success the SSH tunnel is also
     * closed and the disconnect is logged.
     */
    public boolean closeConnection() {
        try {
            if (con == null) {
                return false;
            } else {
                con.close();
                con = null;
                ConnectionSSHServer consshserver = new ConnectionSSHServer();
                consshserver.closeConnectionSSHServer();
                ConnectionData condata = new ConnectionData();
                LogMessage.setLogMessage("Disconnect from " + condata.getConnectionHost() + ".");
                return true;
            }
        } catch (SQLException ex) {
            ShowMsg.Error(null, ex.getMessage());
            return false;
        }
    }

    /**
     * Only the two SSH tunnel network types open a tunnel, and the tunnel's result is returned;
     * every other type needs no tunnel and counts as reachable.
     */
    public boolean connectToNetwork() {
        ConnectionData condata = new ConnectionData();
        if (condata.getConnectionNetworkType().equals("MySQL (SSH Tunel)") == true || condata.getConnectionNetworkType().equals("MariaDB (SSH Tunel)") == true) {
            ConnectionSSHServer consshserver = new ConnectionSSHServer();
            return consshserver.OpenConnectionSSHServer();
        }
        return true;
    }

    /**
     * Matching on the network type is case-insensitive: "MySQL (SSH Tunel)" gives mysql, while any
     * type without mysql in it gives mariadb.
     */
    private String getDBEngine() {
        ConnectionData condata = new ConnectionData();
        String dbengine;
        if (condata.getConnectionNetworkType().toLowerCase().contains("mysql")) {
            dbengine = "mysql";
        } else {
            dbengine = "mariadb";
        }
        return dbengine;
    }

}
