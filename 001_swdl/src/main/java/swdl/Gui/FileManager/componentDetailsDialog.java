/*
 * A modal dialog that shows a prepared details string in a read-only, word-wrapped, scrolling text
 * area, with one OK button that disposes the dialog.
 */
package swdl.Gui.FileManager;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Shows the details of a depot component (label, device type, versions, information,
 * validation) as text, with an OK button.
 */
@SuppressWarnings("serial")
public class componentDetailsDialog extends JDialog {

    public componentDetailsDialog(JFrame owner, String details) {
        // Because the dialog is modal, showing it blocks the calling thread until OK or the close
        // box ends it.
        super(owner, "Component Details", true);
        // Twelve rows by fifty columns set the preferred size that pack uses; longer text scrolls.
        JTextArea text = new JTextArea(details, 12, 50);
        text.setEditable(false);
        text.setLineWrap(true);
        text.setWrapStyleWord(true);
        getContentPane().add(new JScrollPane(text), BorderLayout.CENTER);

        JButton ok = new JButton("OK");
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER));
        buttons.add(ok);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // pack runs after both panels are added, so the size covers the text and the button row;
        // centering on the owner then uses that size.
        pack();
        setLocationRelativeTo(owner);
    }
}
