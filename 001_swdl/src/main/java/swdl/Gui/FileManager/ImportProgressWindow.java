/*
 * Small "Importing..." window that shows a button with an animated hourglass icon as a busy
 * indicator. StartWindow schedules construction on the Swing event thread and returns at once. The
 * window ignores its close button, so it goes away only when a caller runs exitFormNow.
 */
package swdl.Gui.FileManager;

import java.awt.FlowLayout;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class ImportProgressWindow extends JDialog
{
    private JButton Mot_Button;

    public void StartWindow()
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                initComponents();
            }
        });
    }

    private void exitForm(WindowEvent evt)
    {
        System.exit(0);
    }

    public void exitFormNow()
    {
        this.dispose();
    }

    public static void main(String args [])
    {
        ImportProgressWindow importProgress = new ImportProgressWindow();
        importProgress.StartWindow();
    }

    /**
     * Builds the content and shows it at screen position 200,200, sized by pack to fit the single
     * button.
     */
    private void initComponents()
    {
        new JDialog(new JFrame(), "", false);
        this.setDefaultCloseOperation(
            javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);

        ImageIcon animatedIcon = new ImageIcon(this.getClass().
            getResource("/swdl/Gui/FileManager/images/hourglass.gif"));

        Mot_Button = new JButton(buttonMessage, animatedIcon);

        this.getContentPane().setLayout(new FlowLayout());
        this.getContentPane().add(Mot_Button);
        this.setLocation(200, 200);
        this.pack();
        this.setVisible(true);
    }

    private String buttonMessage = "Importing...  ";
}
