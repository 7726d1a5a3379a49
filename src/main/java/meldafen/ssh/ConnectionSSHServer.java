package meldafen.ssh;

import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;

import java.util.Properties;

import meldafen.data.ConnectionData;
import meldafen.utility.ShowMsg;
import meldafen.utility.Utility;

public class ConnectionSSHServer
{
    static String SSHUser, SSHHost;
    static int SSHPort;
    static String SSHPassword;
    static int LocalPort;
    static String SSHPrivateKey;
    
    static String RHost;
    static int RPort;
    
    static Session session;
    
    String bindaddress="0.0.0.0";
    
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
    
    public void setSession(Session ses)
    {
        session = ses;
    }
    
    public Session OpenNewConnectionSSHServer()
    {
        int TimeOut = 60000;
        int ServerAliveInterval = (TimeOut * 3) / 4;
        int ServerAliveCountMax = 1000;
        try
        {
            Properties config = new Properties();
            config.put("StrictHostKeyChecking", "no");
            config.put("ConnectionAttempts", "3");
            config.put("ClearAllForwardings","yes");
            config.put("TCPKeepAlive", "yes");
            JSch jsch=new JSch();
            
            if(!SSHPrivateKey.isEmpty())
            {
                jsch.addIdentity(SSHPrivateKey);
            }
            
            Session sessionnew = jsch.getSession(SSHUser, SSHHost, SSHPort);
            
            if(SSHPrivateKey.isEmpty())
            {
                byte[] pwd = SSHPassword.getBytes();
                sessionnew.setPassword(pwd);
            }
            
            sessionnew.setConfig(config);
            sessionnew.setServerAliveInterval(ServerAliveInterval);
            sessionnew.setServerAliveCountMax(ServerAliveCountMax);
            sessionnew.connect(TimeOut);
            sessionnew.setPortForwardingL(bindaddress, LocalPort, RHost, RPort); 
            return sessionnew;
        }
        catch(JSchException ex)
        {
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
                        session.delPortForwardingL(bindaddress, LocalPort);
                    }
                    catch(JSchException ex){}
                    ConnectionData condata = new ConnectionData();
                    LocalPort = Utility.findFreePort();
                    condata.setConnectionLocalPort(String.valueOf(LocalPort));
                    
                    Properties config = new Properties();
                    config.put("StrictHostKeyChecking", "no");
                    config.put("ConnectionAttempts", "3");
                    config.put("ClearAllForwardings","yes");
                    config.put("TCPKeepAlive", "yes");
                    JSch jsch=new JSch();

                    if(!SSHPrivateKey.isEmpty())
                    {
                        jsch.addIdentity(SSHPrivateKey);
                    }

                    session = jsch.getSession(SSHUser, SSHHost, SSHPort);

                    if(SSHPrivateKey.isEmpty())
                    {
                        byte[] pwd = SSHPassword.getBytes();
                        session.setPassword(pwd);
                    }

                    session.setConfig(config);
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
