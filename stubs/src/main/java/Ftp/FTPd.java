/*
 * Replacement for an outside API that no registry serves (the FTP daemon API, package Ftp):
 * only the members this project calls, handing the work on to Apache FtpServer.
 */
package Ftp;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.ClearTextPasswordEncryptor;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;

/**
 * The FTP daemon: settings from jftpd.properties in the working folder (port, default 6021;
 * userfile, default users.dat; address, default all), one read-only login per users file line
 * serving its home folder. main starts it in the background and returns; serve starts one more
 * daemon for a single login (the device stand-in's FTP servers).
 */
public class FTPd {

    private static FtpServer server;

    public static synchronized void main(String[] args) {
        if (server != null) {
            return;
        }
        Properties props = new Properties();
        try (FileInputStream in = new FileInputStream("jftpd.properties")) {
            props.load(in);
        } catch (IOException e) {
            System.err.println("FTPd: no jftpd.properties, using defaults");
        }
        try {
            server = serve(props.getProperty("address") == null ? null : props.getProperty("address").trim(),
                    Integer.parseInt(props.getProperty("port", "6021").trim()),
                    new FTPUserListSecuritySource(props.getProperty("userfile", "users.dat")).users());
        } catch (IOException | FtpException | RuntimeException e) {
            System.err.println("FTPd: cannot start: " + e);
        }
    }

    /** Starts a daemon on address (null: all) and port with one read-only login serving home. */
    public static FtpServer serve(String address, int port, String login, String password, String home)
            throws FtpException {
        return serve(address, port, Collections.singletonList(new FTPUser(login, password, home)));
    }

    private static FtpServer serve(String address, int port, List<FTPUser> logins) throws FtpException {
        FtpServerFactory factory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setPort(port);
        if (address != null) {
            listener.setServerAddress(address);
        }
        factory.addListener("default", listener.createListener());
        PropertiesUserManagerFactory users = new PropertiesUserManagerFactory();
        users.setPasswordEncryptor(new ClearTextPasswordEncryptor());
        UserManager manager = users.createUserManager();
        for (FTPUser user : logins) {
            BaseUser u = new BaseUser();
            u.setName(user.getLogin());
            u.setPassword(user.getPassword());
            u.setHomeDirectory(user.getHomeDirectory());
            u.setAuthorities(Collections.emptyList());
            manager.save(u);
        }
        factory.setUserManager(manager);
        FtpServer started = factory.createServer();
        started.start();
        return started;
    }
}
