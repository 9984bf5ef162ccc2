package pnm.util;

import javax.swing.JFrame;

/**
 * Asks the user for the SNMPv3 credentials of a device, when PnmSnmp finds that the device
 * speaks SNMPv3. The application sets it with PnmSnmp.setLoginPrompt.
 */
public interface PnmSnmpLoginIF
{
    /**
     * Asks the user and returns when the user is done: the answer is handed to
     * PnmSnmp.setSecLevel, setAuthPass and setPrivPass, or, when the user cancels,
     * PnmSnmp.setStopFlag(true) is called.
     * @param parent parent frame of the prompt (may be null)
     * @param target the device asked for
     * @param showCancelButton whether the user may cancel
     */
    public void login(JFrame parent, String target, boolean showCancelButton);
}
