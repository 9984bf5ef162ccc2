/*
 * Replacement for an outside API that no registry serves (the FTP daemon API, package Ftp):
 * only the members this project calls, handing the work on to Apache FtpServer.
 */
package Ftp;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** The users file: one "login, password, home-dir" a line (commas or blanks between), # starts a comment. */
public class FTPUserListSecuritySource {

    private final List<FTPUser> users = new ArrayList<FTPUser>();

    public FTPUserListSecuritySource(String path) throws IOException {
        try (BufferedReader in = new BufferedReader(new FileReader(path))) {
            String line;
            while ((line = in.readLine()) != null) {
                int hash = line.indexOf('#');
                if (hash >= 0) {
                    line = line.substring(0, hash);
                }
                String[] fields = line.trim().split("[,\\s]+");
                if (fields.length >= 3) {
                    users.add(new FTPUser(fields[0], fields[1], fields[2]));
                }
            }
        }
    }

    /** The user with this login and password, or null. */
    public FTPUser userWithUsernameAndPassword(String login, String password) {
        for (FTPUser user : users) {
            if (user.getLogin().equalsIgnoreCase(login) && user.getPassword().equals(password)) {
                return user;
            }
        }
        return null;
    }

    List<FTPUser> users() {
        return users;
    }
}
