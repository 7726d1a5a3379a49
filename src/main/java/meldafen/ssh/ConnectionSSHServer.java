package meldafen.ssh;

import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.UserInfo;

import java.util.Properties;

import javax.swing.JOptionPane;

import meldafen.data.ConnectionData;
import meldafen.utility.ShowMsg;
import meldafen.utility.Utility;

public class ConnectionSSHServer
{
    /**
     * Static, so every instance reads and writes the same values, as with the fields below.
     */
    static String SSHUser, SSHHost;
    static int SSHPort;
    static String SSHPassword;
    static int LocalPort;
    /**
     * Path of a key file; an empty string selects password login. It must be set, even to an empty
     * string, before either open method runs, since both call isEmpty on it.
     */
    static String SSHPrivateKey;
    
    static String RHost;
    static int RPort;
    
    static Session session;
    
    // The tunnel's local end takes connections from this machine alone
    String bindaddress="127.0.0.1";

    // The user's known_hosts, as OpenSSH keeps it
    static String knownHosts()
    {
        return System.getProperty("user.home") + "/.ssh/known_hosts";
    }

    // A host key that known_hosts does not hold, or holds another for, is shown to the user,
    // who accepts or refuses it; an accepted key is saved there.
    static class HostKeyPrompt implements UserInfo
    {
        /**
         * These answers leave credentials to the password or key set on the session; the prompt
         * only settles host-key questions.
         */
        public String getPassphrase() { return null; }
        public String getPassword() { return null; }
        public boolean promptPassword(String message) { return false; }
        public boolean promptPassphrase(String message) { return false; }
        public boolean promptYesNo(String message) { return ShowMsg.ConfirmDialogW(null, message) == JOptionPane.YES_OPTION; }
        public void showMessage(String message) { ShowMsg.Information(null, message); }
    }
    
    public void setSSHPrivateKey(String pk)
    {
        SSHPrivateKey = pk;
    }
    
    public void setLocalPort(int localport)
    {
        LocalPort = localport;
    }
    public void setRHost(String rhost)
    {
        RHost = rhost;
    }
    public void setRPort(int rport)
    {
        RPort = rport;
    }
    public void setSSHUser(String sshuser)
    {
        SSHUser = sshuser;
    }
    public void setSSHHost(String sshhost)
    {
        SSHHost = sshhost;
    }
    public void setSSHPort(int sshport)
    {
        SSHPort = sshport;
    }
    public void setSSHPassword(String sshpassword)
    {
        SSHPassword = sshpassword;
    }
    
    /**
     * OpenConnectionSSHServer returns false while this field is null, so a session has to be
     * stored here before it can do anything.
     */
    public void setSession(Session ses)
    {
        session = ses;
    }
    
    public Session OpenNewConnectionSSHServer()
    {
        int TimeOut = 60000;
        // 60000 * 3 / 4 gives a keep-alive every 45000 ms, and up to 1000 unanswered keep-alives
        // are allowed before the session is dropped.
        int ServerAliveInterval = (TimeOut * 3) / 4;
        int ServerAliveCountMax = 1000;
        Session sessionnew = null;
        try
        {
            Properties config = new Properties();
            // "ask" makes JSch call promptYesNo on the UserInfo set below when a host key is new
            // or changed.
            config.put("StrictHostKeyChecking", "ask");
            config.put("ConnectionAttempts", "3");
            config.put("ClearAllForwardings","yes");
            config.put("TCPKeepAlive", "yes");
            JSch jsch=new JSch();
            jsch.setKnownHosts(knownHosts());
            
            if(!SSHPrivateKey.isEmpty())
            {
                // With a key file only the identity is added; otherwise the password is set below,
                // so a session is never given both.
                jsch.addIdentity(SSHPrivateKey);
            }
            
            sessionnew = jsch.getSession(SSHUser, SSHHost, SSHPort);
            
            if(SSHPrivateKey.isEmpty())
            {
                byte[] pwd = SSHPassword.getBytes();
                sessionnew.setPassword(pwd);
            }
            
            sessionnew.setConfig(config);
            sessionnew.setUserInfo(new HostKeyPrompt());
            sessionnew.setServerAliveInterval(ServerAliveInterval);
            sessionnew.setServerAliveCountMax(ServerAliveCountMax);
            // The forwarding is set up only once the connection is up, and a failure in either
            // step ends in the catch.
            sessionnew.connect(TimeOut);
            sessionnew.setPortForwardingL(bindaddress, LocalPort, RHost, RPort); 
            // This session is not stored in the static field; the caller holds it and must
            // disconnect it.
            return sessionnew;
        }
        catch(JSchException ex)
        {
            // A session left connected when the forwarding fails is closed
            if(sessionnew != null)
            {
                sessionnew.disconnect();
            }
            ShowMsg.Error(null, ex.getMessage());
        }
        return null;
    }
    
    public boolean OpenConnectionSSHServer()
    {
        int TimeOut = 60000;
        int ServerAliveInterval = (TimeOut * 3) / 4;
        int ServerAliveCountMax = 1000;
        try
        {
            if(session != null)
            {
                if(session.isConnected())
                {
                    return true;
                }
                else
                {
                    try
                    {
                        // Removal errors are ignored, since the dropped session may no longer hold
                        // the forwarding.
                        session.delPortForwardingL(bindaddress, LocalPort);
                    }
                    catch(JSchException ex){}
                    ConnectionData condata = new ConnectionData();
                    // A fresh free port replaces the old one and is recorded through
                    // ConnectionData.setConnectionLocalPort.
                    LocalPort = Utility.findFreePort();
                    condata.setConnectionLocalPort(String.valueOf(LocalPort));
                    
                    Properties config = new Properties();
                    config.put("StrictHostKeyChecking", "ask");
                    config.put("ConnectionAttempts", "3");
                    config.put("ClearAllForwardings","yes");
                    config.put("TCPKeepAlive", "yes");
                    JSch jsch=new JSch();
                    jsch.setKnownHosts(knownHosts());

                    if(!SSHPrivateKey.isEmpty())
                    {
                        jsch.addIdentity(SSHPrivateKey);
                    }

                    // Replacing the static field makes getSession return the new session.
                    session = jsch.getSession(SSHUser, SSHHost, SSHPort);

                    if(SSHPrivateKey.isEmpty())
                    {
                        byte[] pwd = SSHPassword.getBytes();
                        session.setPassword(pwd);
                    }

                    session.setConfig(config);
                    session.setUserInfo(new HostKeyPrompt());
                    session.setServerAliveInterval(ServerAliveInterval);
                    session.setServerAliveCountMax(ServerAliveCountMax);
                    session.connect(TimeOut);
                    session.setPortForwardingL(bindaddress, LocalPort, RHost, RPort);
                    return true;
                }
            }
            return false;
        }
        catch(JSchException ex)
        {
            // Else the next call would take the session without its forwarding as connected
            session.disconnect();
            ShowMsg.Error(null, ex.getMessage());
            return false;
        }
    }
    
    public boolean closeConnectionSSHServer()
    {
        if(session != null)
        {
            try
            {
                session.delPortForwardingL(bindaddress, LocalPort);
            }
            catch(JSchException ex){}
            session.disconnect();
            // From here on OpenConnectionSSHServer returns false until setSession stores a session
            // again.
            session = null;
            return true;
        }
        return false;
    }
    
    public Session getSession()
    {
        return session;
    }
}
