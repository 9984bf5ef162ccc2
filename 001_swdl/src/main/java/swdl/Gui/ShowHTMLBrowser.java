/*
 * A thread that finds the help page relative to the working directory and opens it. It tries the
 * Java desktop browse action first and falls back to PnmMisc.displayReport. Any failure, including
 * a missing file, is logged and shown in a warning dialog.
 */
package swdl.Gui;

import java.awt.Desktop;
import java.io.File;

import javax.swing.JOptionPane;

import pnm.ui.PnmMisc;

import swdl.Util.SwdlLogger;

/**
 * Opens the SWDL help (help/swdl.htm under the working folder) in a browser: the desktop's
 * browser, else the one named by the global.browser property.
 */
public class ShowHTMLBrowser extends Thread
{
    public static final String FILE = "ShowHTMLBrowser.java";
    public static final String HELP_FILE = "help" + File.separator + "swdl.htm";

    public void run()
    {
        // getAbsoluteFile resolves against the working directory, so the messages name the full
        // path that was looked for.
        File help = new File(HELP_FILE).getAbsoluteFile();
        String error = null;
        if (!help.exists())
        {
            error = "The help file " + help + " was not found.";
        }
        else if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
        {
            try
            {
                Desktop.getDesktop().browse(help.toURI());
            }
            catch (Exception e)
            {
                error = "The browser could not be started: " + e.getMessage();
            }
        }
        else
        {
            // displayReport answers with a Boolean success flag at index 0 and the error text at
            // index 1.
            Object[] result = PnmMisc.displayReport(help.getPath());
            if (!((Boolean) result[0]).booleanValue())
            {
                error = "The browser could not be started: " + result[1];
            }
        }
        if (error != null)
        {
            SwdlLogger.warn(FILE, error);
            // With a null parent the dialog is centred on the screen.
            JOptionPane.showMessageDialog(null, error, "Help", JOptionPane.WARNING_MESSAGE);
        }
    }
}
