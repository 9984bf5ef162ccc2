package swdl.TreeTableGUI;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Summary of one column's values over the children of a LAN or prime LAN node.
 */
public interface ValidateRulesSummaryIF
{
    public void addValues(Vector values);

    /** @return the prime LAN cell text, null to leave the cell as it is */
    public String calculatePrimeLanNodeValue();

    /** @return the LAN cell text, null to leave the cell as it is */
    public String calculateLanNodeValue();

    /** @return message numbers (Integer) for the status area */
    public Enumeration getLanWarnings();

    /**
     * The message numbers (Integer) for the prime LAN, in the same form as getLanWarnings.
     */
    public Enumeration getPrimeLanWarnings();
}
