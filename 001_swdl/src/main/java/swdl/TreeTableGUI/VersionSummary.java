/*
 * Summarises a list of version entries for a LAN node into one status string and a list of warning
 * codes. addValues turns each entry into a Version and splits it into its proxy string and, where
 * available, its non-proxy string. It then runs both lists through processStrings, which sets the
 * pending and mismatch flags and counts "Not Available" entries. The calculate and warnings
 * methods only read those flags, so addValues must be called before them.
 */
package swdl.TreeTableGUI;

import java.util.Enumeration;
import java.util.Vector;

public class VersionSummary implements ValidateRulesSummaryIF {

    protected boolean b_pendingFlag = false;

    protected boolean b_anyFail = false;

    protected int int_numNotAvail = 0;

    protected int int_totalNumVales = 0;

    /**
     * The total counts the entries of both passes (proxy and non-proxy), matching how
     * "Not Available" can be counted up to twice per value.
     */
    public void addValues(Vector lanN) {

        Vector vN = new Vector();
        Vector pVN = new Vector();
        Version nextVer;

        Enumeration e = lanN.elements();
        while (e.hasMoreElements()) {
            Object o = e.nextElement();

            // Entries that are neither a Version nor a String become Version("Warning").
            if (o instanceof Version) {
                nextVer = ((Version) o);
            } else if (o instanceof String) {
                nextVer = new Version((String) o);
            } else {
                nextVer = new Version("Warning");
            }

            vN.add(nextVer.getProxy());
            // getNonProxy may throw; such a value then adds nothing to the non-proxy list or to
            // the total, and only its proxy string is checked.
            try {
                pVN.add(nextVer.getNonProxy());
            } catch (Exception ex1) {
            }
        }

        // The total is replaced on each call, while the pending and mismatch flags and the Not
        // Available count are never reset and keep adding up across calls.
        int_totalNumVales = vN.size() + pVN.size();
        processStrings(vN);
        processStrings(pVN);
    }

    /**
     * Exact equality against the number of entries processed in both passes.
     */
    private boolean areAllNotAvailable() {
        return int_numNotAvail == int_totalNumVales;
    }

    private boolean getFailState() {
        return b_anyFail;
    }

    private boolean getPendingState() {
        return b_pendingFlag;
    }

    private void processStrings(Vector vN) {
        String currentVersion = "";

        Enumeration e = vN.elements();
        while (e.hasMoreElements()) {

            String nextVersion = (String) e.nextElement();

            if (nextVersion.equals("Pending...")) {
                b_pendingFlag = true;
                continue;
            } else if (nextVersion.equals("Not Available")) {
                int_numNotAvail++;
                continue;
            } else {
                // The first real version in each pass becomes the reference for that pass only, so
                // proxy and non-proxy strings are never compared with each other; e.g. the proxy
                // list {"1.0", "Pending...", "1.1"} sets both the pending and the fail flag.
                if (currentVersion.equals("")) {
                    currentVersion = nextVersion;
                } else { /* didn't match previous. fails the test */
                    if (nextVersion.equals(currentVersion)) {
                        continue;
                    } else {
                        b_anyFail = true;
                    }
                }
            }
        }
    }

    /**
     * Unlike calculateLanNodeValue, this never returns "Not Available"; pending takes precedence
     * over a mismatch and gives null.
     */
    public String calculatePrimeLanNodeValue() {
        String otherVal;
        if (getPendingState()) {
            otherVal = null;
        } else {
            if (getFailState()) {
                otherVal = "Warning: Mismatch";
            } else {
                otherVal = "Success";
            }
        }
        return otherVal;
    }

    public String calculateLanNodeValue() {

        String otherVal;
        // With no values at all, the total and the count are both 0, so this returns "Not
        // Available" before pending is even checked.
        if (areAllNotAvailable()) {
            otherVal = "Not Available";
        } else if (getPendingState()) {
            otherVal = null;
        } else {
            if (getFailState()) {
                otherVal = "Warning: Mismatch";
            } else {
                otherVal = "Success";
            }
        }

        return otherVal;
    }

    /**
     * Code 8 is reported on a mismatch only when nothing is pending, whereas getPrimeLanWarnings
     * reports it on any mismatch.
     */
    public Enumeration getLanWarnings() {
        Vector v = new Vector();

        if (getFailState() && !getPendingState())
            v.addElement(new Integer(8));

        return v.elements();
    }

    public Enumeration getPrimeLanWarnings() {
        Vector v = new Vector();

        if (getFailState())
            v.addElement(new Integer(8));

        return v.elements();
    }
}
