package pnm.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;

import pnm.util.Translator;

public class UIDialog {
    /**
     * Created once when the class loads and shared by every helper that substitutes it for a null
     * parent.
     */
    static private Object fakeParent = new JFrame();

    static public boolean showQuestionDialog(Object parent, String q) {
        if (parent == null) {
            parent = fakeParent;
        }

        // showConfirmDialog returns 0 (YES_OPTION) for Yes; No, or closing the window
        // (CLOSED_OPTION, -1), gives false.
        return JOptionPane.showConfirmDialog((Component) parent, q,
                "Question?", JOptionPane.YES_NO_OPTION) == 0;
    }

    static public boolean showConfirmDialog(Object parent, String confirmation) {
        if (parent == null) {
            parent = fakeParent;
        }

        return JOptionPane.showConfirmDialog((Component) parent, confirmation,
                "Confirm Operation.", JOptionPane.YES_NO_OPTION) == 0;
    }

    static public void showInfoDialog(Object parent, String title, String info,
            boolean modal) {
        if (modal) {
            // The parent is cast straight to Component, so a non-Component argument throws
            // ClassCastException; a null parent lets JOptionPane use its default frame.
            JOptionPane.showMessageDialog((Component) parent, info,
                    "Information", JOptionPane.INFORMATION_MESSAGE);
        } else {
            JOptionPane.showMessageDialog((Component) parent, info,
                    "Information", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    static public void showWarningDialog(Object parent, String warning,
            boolean modal) {
        if (modal) {
            JOptionPane.showMessageDialog((Component) parent, warning,
                    "Warning", JOptionPane.WARNING_MESSAGE);
        } else {
            JOptionPane.showMessageDialog((Component) parent, warning,
                    "Warning", JOptionPane.WARNING_MESSAGE);
        }
    }

    static public void showErrorDialog(Object parent, String error,
            boolean modal) {
        if (parent == null) {
            parent = fakeParent;
        }

        if (modal) {
            JOptionPane.showMessageDialog((Component) parent, error, "Error",
                    JOptionPane.ERROR_MESSAGE);
        } else {
            JOptionPane.showMessageDialog((Component) parent, error, "Error",
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    static public Object createProgressDialog(Object parent, String title,
            String message) {
        return new Object();
    }

    static public void updateProgressDialogPercentage(Object pDialog,
            int percentage) {
    }

    static public void updateProgressDialogMessage(Object pDialog,
            String message) {
    }

    static public void showAboutDialog(Object parent, String appName,
            String version, String copyrightDate, String trademarkInfo,
            String icon_file_name, boolean modal) {
        // The parent is cast to Frame, so it must be a Frame or null; the title is the translated
        // "about" key followed by the application name.
        final JDialog jd = new JDialog((Frame) parent, Translator
                .defaultTranslate(0, "about")
                + " " + appName, modal);

        // The icon is loaded here but scaled only later, once the height of the text column is
        // known.
        ImageIcon icon = ImageFactory.getImage(icon_file_name);

        JLabel mot_logo_label = new JLabel(UIConstants.MOTOROLA_LOGO,
                SwingConstants.CENTER);

        JPanel texts = new JPanel();
        texts.setLayout(new GridLayout(2, 1));

        JLabel app = new JLabel(" " + appName + " ", SwingConstants.LEFT);

        // The name uses twice the label's default font size, e.g. 12 pt becomes 24 pt; the version
        // below uses the default plus 4, e.g. 16 pt.
        app.setFont(new Font(app.getFont().getName(), Font.PLAIN, app.getFont()
                .getSize() * 2));

        JLabel vers = new JLabel(" " + version + " ", SwingConstants.LEFT);

        vers.setFont(new Font(vers.getFont().getName(), Font.PLAIN, vers
                .getFont().getSize() + 4));

        texts.add(app);
        texts.add(vers);

        // A JPanel defaults to FlowLayout, so wrapping the button keeps it at its preferred size
        // instead of stretching it to the height of the EAST region.
        JPanel ok_panel = new JPanel();
        JButton ok = new JButton(Translator.defaultTranslate(
                0, "ok"));
        ok.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Disposing the dialog closes it; for a modal dialog this is also what lets the
                // caller's setVisible(true) return.
                jd.dispose();
            }
        });

        ok_panel.add(ok);

        JPanel heading = new JPanel();
        heading.setLayout(new BorderLayout());
        heading.add(texts, BorderLayout.CENTER);
        heading.add(ok_panel, BorderLayout.EAST);

        JPanel copyright = new JPanel();
        // Three rows are reserved, but the third only gets a label when trademark text is given,
        // so the grid can keep an empty row.
        copyright.setLayout(new GridLayout(3, 1));
        copyright.add(new JLabel(" "
                + Translator.defaultTranslate(0,
                        "copyright") + ": " + copyrightDate + " Example Corp. ",
                SwingConstants.LEFT));
        copyright.add(new JLabel(" "
                + Translator.defaultTranslate(0,
                        "all rights") + " ", SwingConstants.LEFT));

        // Null and empty trademark strings both skip the third line.
        if ((trademarkInfo != null) && (!trademarkInfo.equals(""))) {
            copyright.add(new JLabel(" " + trademarkInfo, SwingConstants.LEFT));
        }

        Box bx = new Box(BoxLayout.Y_AXIS);
        bx.add(heading);
        bx.add(copyright);

        JPanel info = new JPanel();

        int h = bx.getPreferredSize().height;

        Image img = icon.getImage();

        // Width h with height -1 gives a copy h pixels wide whose height keeps the aspect ratio,
        // e.g. with h = 120 a 240x180 image becomes 120x90.
        Image temp = img.getScaledInstance(h, -1, Image.SCALE_SMOOTH);
        img = temp;

        ImageIcon new_icon = new ImageIcon(img);
        JLabel img_label = new JLabel(new_icon, SwingConstants.CENTER);

        info.add(img_label);
        info.add(bx);

        JPanel tw = new JPanel();
        tw.setBorder(new EtchedBorder());

        JTextArea txt = new JTextArea(Translator.defaultTranslate(
                0, "legal warning"));
        
        // Disabling the area makes it read-only; the disabled text colour and background are then
        // set to the normal text colours so it does not look greyed out.
        txt.setEnabled(false);
        txt.setDisabledTextColor(SystemColor.textText);
        txt.setBackground(SystemColor.text);

//      transfer the font from another label
        txt.setFont(new Font(img_label.getFont().getName(), Font.PLAIN,
                img_label.getFont().getSize()));
        tw.add(txt);

        JPanel container = new JPanel();
        container.setLayout(new BorderLayout());
        container.add(info, BorderLayout.NORTH);
        container.add(tw, BorderLayout.CENTER);
        container.add(mot_logo_label, BorderLayout.SOUTH);

        jd.getContentPane().add(container);
        jd.setResizable(false);
        // pack must come before the location is computed, because the centring uses the packed
        // size; e.g. a 400x300 dialog on a 1280x1024 screen lands at (440, 362).
        jd.pack();
        jd.setLocation((UIConstants.SCREEN_WIDTH / 2)
                - (jd.getSize().width / 2), (UIConstants.SCREEN_HEIGHT / 2)
                - (jd.getSize().height / 2));
        // For a modal dialog this call blocks until the OK button disposes the dialog.
        jd.setVisible(true);
    }

    static public void main(String[] args) {

        try {
            // Windows systems get the platform look and feel and others get a fixed Motif class;
            // any failure is swallowed and leaves the default look and feel in place.
            String osName = System.getProperty("os.name");
            osName = osName.toLowerCase();

            if (osName.indexOf("win") >= 0) {
                UIManager.setLookAndFeel(UIManager
                        .getSystemLookAndFeelClassName());
            } else {
                UIManager
                        .setLookAndFeel("com.sun.java.swing.plaf.motif.MotifLookAndFeel");
            }
        } catch (Exception e1) {
        }

        // Opens the sample about box with no parent frame and as a modal dialog.
        showAboutDialog(null, "Saturn Config", "1999 - 2000", "R01.01.00",
                "Saturn Config is a trademark of Example Corp.", "saturn.gif",
                true);
    }
}
