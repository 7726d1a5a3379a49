package meldafen.data;

/**
 * The values of the open connection. They are static, so every new instance sees what Connect
 * set. For the SSH tunnel types the driver connects to the tunnel's local end, so host and port
 * are then localhost and the tunnel's current local port.
 */
public class ConnectionData {

    static String ConnectionHost = "";
    static String ConnectionUser = "";
    static String ConnectionPassword = "";
    static String ConnectionPort = "";
    static String ConnectionNetworkType = "";
    static String ConnectionLocalPort = "";

    private boolean isTunnel() {
        return ConnectionNetworkType.contains("(SSH Tunel)");
    }

    public String getConnectionHost() {
        return isTunnel() ? "localhost" : ConnectionHost;
    }

    public void setConnectionHost(String host) {
        ConnectionHost = host;
    }

    public String getConnectionUser() {
        return ConnectionUser;
    }

    public void setConnectionUser(String user) {
        ConnectionUser = user;
    }

    public String getConnectionPassword() {
        return ConnectionPassword;
    }

    public void setConnectionPassword(String password) {
        ConnectionPassword = password;
    }

    public String getConnectionPort() {
        return isTunnel() ? ConnectionLocalPort : ConnectionPort;
    }

    public void setConnectionPort(String port) {
        ConnectionPort = port;
    }

    public String getConnectionNetworkType() {
        return ConnectionNetworkType;
    }

    public void setConnectionNetworkType(String networktype) {
        ConnectionNetworkType = networktype;
    }

    public void setConnectionLocalPort(String localport) {
        ConnectionLocalPort = localport;
    }
}
