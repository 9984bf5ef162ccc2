/*
 * Reports the release version string and records it through Audit. When os.name is exactly
 * "Windows NT", it loads a native library and asks the native method; for any other value,
 * including other Windows names, it reads the first line of a fixed file. Both paths fall back to
 * "UNKNOWN", and main prints the result.
 */
package pnm.util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Utility class responsible for getting the version of the current release.
 */
public class ReleaseVersion {
    private static final String FILE_NAME = "/etc/sz/custom/version";
    public static final String FILE = "ReleaseVersion";

    /**
     * Method is used to retrieve the release version number.
     */
    public static String getVersionNumber() {
        String releaseVersionNumber = null;
        String osName = System.getProperty("os.name");

        if (osName.equals("Windows NT")) {
            try {
                System.loadLibrary("ReleaseVersionNT");
            } catch (UnsatisfiedLinkError e) {
                // Without the library the native method cannot be called, so the method audits
                // UNKNOWN and returns early.
                System.err.println("Error!!! Unable to load Audit library");
                Audit.error(FILE, "Can not load ReleaseVersionNT DLL (" + e + ")");
                releaseVersionNumber = "UNKNOWN";
                Audit.audit(102, FILE, "Release version is: " + releaseVersionNumber);
                return releaseVersionNumber;
            }
            releaseVersionNumber = getVersionNumberNT();
        } else {
            // let's assume it's unix ;-)
            releaseVersionNumber = getVersionNumberUnix();
        }

        Audit.audit(102, FILE, "Release version is: " + releaseVersionNumber);

        return releaseVersionNumber;
    }

    private static String getVersionNumberUnix() {
        BufferedReader br = null;
        String state = "UNKNOWN";
        try {
            br = new BufferedReader(new FileReader(FILE_NAME));
            String line = br.readLine();
            // Only the first line is used; an empty file makes readLine return null and leaves
            // UNKNOWN.
            if (line != null) {
                state = line;
            }
        } catch (IOException ex) {
            state = "UNKNOWN";
        } finally {
            try {
                // br is still null when the FileReader constructor throws, so this close raises
                // NullPointerException, which is caught together with IOException.
                br.close();
            } catch (IOException | NullPointerException e) {
            	// nop
            }
        }

        return state;
    }

    private static native String getVersionNumberNT();

    public static void main(String[] args) {
        String version = getVersionNumber();
        System.out.println("The version is: " + version);
    }
}
