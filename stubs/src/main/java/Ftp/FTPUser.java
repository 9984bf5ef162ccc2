/*
 * Replacement for an outside API that no registry serves (the FTP daemon API, package Ftp):
 * only the members this project calls, handing the work on to Apache FtpServer.
 */
package Ftp;

/** An FTP login and the folder it serves. */
public class FTPUser {

    private final String login;
    private final String password;
    private final String homeDirectory;

    FTPUser(String login, String password, String homeDirectory) {
        this.login = login;
        this.password = password;
        this.homeDirectory = homeDirectory;
    }

    String getLogin() {
        return login;
    }

    String getPassword() {
        return password;
    }

    public String getHomeDirectory() {
        return homeDirectory;
    }
}
