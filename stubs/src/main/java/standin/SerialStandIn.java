/*
 * Device stand-in, serial part: not a device, a plain test peer. Opens a pseudo-terminal pair
 * with socat (Debian package socat): PATH is the end the CSS serial back end opens as its port,
 * PATH.standin the end this answers on. Answers the ASCII command lines of
 * css.core.protocol.ascii.AsciiCmdsRulesTable: each command line ends with CR; the reply is the
 * value lines, then the prompt "RSS:". From the @ascii lines of a device table:
 *   @ascii COMMAND = REPLY     reply lines to COMMAND ("|" separates lines; "$OTHER COMMAND"
 *                              answers what OTHER COMMAND answers)
 * "SET NAME VALUE" keeps VALUE as the reply to "GET NAME"; other commands get the prompt alone.
 */
package standin;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class SerialStandIn {

    private static final String PROMPT = "RSS:";

    private final Map<String, String> replies;

    public SerialStandIn(String path, Map<String, String> replies) throws IOException {
        this.replies = replies;
        File device = new File(path + ".standin");
        Process socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + path,
                "pty,raw,echo=0,link=" + device.getPath()).inheritIO().start();
        Runtime.getRuntime().addShutdownHook(new Thread(socat::destroy));
        for (int i = 0; i < 50 && !device.exists(); i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        RandomAccessFile line = new RandomAccessFile(device, "rw");
        Thread reader = new Thread(() -> serve(line), "serial stand-in " + path);
        reader.start();
    }

    private void serve(RandomAccessFile line) {
        StringBuilder command = new StringBuilder();
        try {
            int c;
            while ((c = line.read()) >= 0) {
                if (c != '\r' && c != '\n') {
                    command.append((char) c);
                } else if (c == '\r') {
                    String reply = answer(command.toString().trim());
                    command.setLength(0);
                    line.write((reply + "\r\n" + PROMPT).getBytes(StandardCharsets.ISO_8859_1));
                }
            }
        } catch (IOException e) {
            System.err.println("serial stand-in: " + e.getMessage());
        }
    }

    /** The reply lines (CR LF separated, possibly none) to one command line. */
    synchronized String answer(String command) {
        if (command.startsWith("SET ")) {
            String rest = command.substring(4);
            String name = null;
            for (String key : replies.keySet()) { // the longest GET name that the set line starts with
                String get = key.substring(4);
                if (key.startsWith("GET ") && rest.startsWith(get + " ")
                        && (name == null || get.length() > name.length())) {
                    name = get;
                }
            }
            if (name == null) {
                int blank = rest.lastIndexOf(' ');
                name = blank > 0 ? rest.substring(0, blank) : rest;
            }
            replies.put("GET " + name, rest.substring(name.length()).trim());
            return "";
        }
        String reply = replies.getOrDefault(command, "");
        if (reply.startsWith("$")) {
            reply = replies.getOrDefault(reply.substring(1), "");
        }
        return reply.replace("|", "\r\n");
    }
}
