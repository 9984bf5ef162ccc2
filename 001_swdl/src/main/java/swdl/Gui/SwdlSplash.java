package swdl.Gui;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;

import pnm.ui.ImageFactory;
import pnm.ui.UIConstants;
import pnm.util.Translator;

public class SwdlSplash extends JFrame {
    private final static String FILE = "SwdlSplash";

    private JProgressBar progressBar;

    private JLabel progressLabel;

    private static SwdlSplash splashScreen;

    public SwdlSplash(String title, String productName, String productVersion,
            String copyrightYrs, String logolnfoBar, String logoIcon,
            boolean useProgressbar) {
        JPanel logoInfoBarPanel = new JPanel();
        ImageIcon logoInfoBarImage = ImageFactory.getImage(logolnfoBar);

        ImageIcon logoImage = ImageFactory.getIcon(logoIcon);
        logoInfoBarPanel.add(new JLabel(logoInfoBarImage, SwingConstants.CENTER),
                "South");
        // use an icon
        setIconImage(logoImage.getImage());

        JPanel productAreaPanel = new JPanel();
        productAreaPanel.setLayout(new BorderLayout());
        productAreaPanel.setBorder(new BevelBorder(BevelBorder.RAISED));

        // The translated title is used both for the large label and as the window title set after
        // layout.
        String productTitle = Translator
                .defaultTranslate(2, title);
        JLabel productTitleLabel = new JLabel(productTitle);
        productTitleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        productTitleLabel.setVerticalAlignment(SwingConstants.CENTER);

        // Keeps the default font family and doubles its size in bold, so a 12-point default
        // becomes 24 points.
        productTitleLabel
                .setFont(new Font(productTitleLabel.getFont().getName(),
                        Font.BOLD, (productTitleLabel.getFont()
                                .getSize() * 2)));

        productAreaPanel.add(productTitleLabel);

        // Constructing the details about the product
        JPanel productDetailsPanel = new JPanel();
        productDetailsPanel.setLayout(new GridLayout(2, 1));
        productDetailsPanel.setBorder(new EtchedBorder());

        // A leading space pads the text, and the RIGHT alignment given here is replaced by LEFT on
        // the next line.
        JLabel productNameLabel = new JLabel(" " + productName,
                SwingConstants.RIGHT);
        productNameLabel.setHorizontalAlignment(SwingConstants.LEFT);
        // Bold at four points larger, so 12 points becomes 16.
        productNameLabel.setFont(new Font(productNameLabel.getFont().getName(),
                Font.BOLD, (productNameLabel.getFont().getSize() + 4)));

        JLabel productVersionLabel = new JLabel(" " + productVersion,
                SwingConstants.RIGHT);
        productVersionLabel.setHorizontalAlignment(SwingConstants.LEFT);
        productVersionLabel.setFont(new Font(productVersionLabel.getFont()
                .getName(), Font.BOLD, (productVersionLabel.getFont().getSize() + 4)));

        JPanel nameAndVersionPanel = new JPanel();
        nameAndVersionPanel.setLayout(new GridLayout(2, 1));

        nameAndVersionPanel.add(productNameLabel);
        nameAndVersionPanel.add(productVersionLabel);

        JPanel copyrightPanel = new JPanel();
        copyrightPanel.setLayout(new GridLayout(2, 1));

        copyrightPanel.add(new JLabel(" Copyright " + copyrightYrs
                + " Example Corp. All Rights Reserved.", SwingConstants.LEFT));
        productDetailsPanel.add(nameAndVersionPanel);
        productDetailsPanel.add(copyrightPanel);

        // A dummy label as tall as the details panel keeps the title centered
        Box productNamePanel = new Box(BoxLayout.Y_AXIS);

        JLabel dummyLabel = new JLabel();

        // The size is read after the details panel has its labels, so the spacer matches the
        // panel's full height.
        dummyLabel.setPreferredSize(productDetailsPanel.getPreferredSize());

        productNamePanel.add(dummyLabel);
        productNamePanel.add(Box.createVerticalStrut(25));
        productNamePanel.add(productAreaPanel);
        productNamePanel.add(Box.createVerticalStrut(25));
        productNamePanel.add(productDetailsPanel);

        // Splash window is divided into 2 horiz areas viz. logo image area and
        // product name area
        Box productLogoPanel = new Box(BoxLayout.X_AXIS);
        productLogoPanel.add(logoInfoBarPanel);
        productLogoPanel.add(Box.createHorizontalStrut(5));
        productLogoPanel.add(productNamePanel);

        JPanel internalPanel = new JPanel();
        internalPanel.setLayout(new BorderLayout());
        internalPanel.add(new JLabel(UIConstants.MOTOROLA_LOGO,
                SwingConstants.LEFT), "North");
        internalPanel.add(productLogoPanel, "Center");

        JPanel mainPanel = new JPanel();
        mainPanel.setBorder(new EtchedBorder());
        mainPanel.add(internalPanel);

        JPanel progressBarPanel = new JPanel();
        progressBarPanel.setLayout(new BorderLayout());
        // Without the flag, progressBar and progressLabel stay null and the south panel stays
        // empty.
        if (useProgressbar) {
            JPanel progressPanel = new JPanel();
            progressPanel.setLayout(new GridLayout(1, 2));
            progressPanel.setBorder(new EtchedBorder());
            progressBar = new JProgressBar();
            progressBar.setStringPainted(true);

            progressLabel = new JLabel("");

            progressPanel.add(progressLabel);
            progressPanel.add(progressBar);
            progressBarPanel.add(progressPanel, "Center");

        }
        JPanel splashPanel = new JPanel();
        splashPanel.setLayout(new BorderLayout());

        splashPanel.add(mainPanel, "Center");
        splashPanel.add(progressBarPanel, "South");

        getContentPane().add(splashPanel);

        setTitle(productTitle);
        // pack sizes the window from its contents, and that size drives the centering below.
        pack();

        setResizable(false);
        // Each new splash replaces the static reference, so getSplashScreen returns the most
        // recently built one.
        splashScreen = this;

        // Centers using the packed size; for example, a 1280x1024 screen and a 400x300 window give
        // the location (440, 362).
        setLocation(UIConstants.SCREEN_WIDTH / 2 - getSize().width / 2,
                UIConstants.SCREEN_HEIGHT / 2 - getSize().height / 2);

        // The window appears from inside the constructor, before the caller gets the reference,
        // and the wait cursor is set just after.
        setVisible(true);
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }

    /**
     * Returns a static reference to the splash screen
     * 
     * @return the most recently created SwdlSplash
     */
    public static SwdlSplash getSplashScreen() {
        // Null until the first splash has been constructed.
        return splashScreen;
    }

    /**
     * Used to reset progressBar and progressBarLabel
     */
    public void resetProgressBar() {
        // Clears the text and sets 0, the bar's default minimum.
        progressLabel.setText("");
        progressBar.setValue(0);
    }

    /**
     * Used to update progressbar label and value
     * 
     * @param msg the text shown beside the progress bar
     * @param value the new progress bar value
     */
    public void updateProgressBar(String msg, int value) {
        // The bar keeps its default range of 0 to 100, so out-of-range values are clamped, and a
        // value of 50 paints as half full with 50% drawn inside the bar.
        progressLabel.setText(msg);
        progressBar.setValue(value);

    }
}
