package pnm.ui;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;

import pnm.util.Translator;

/**
 * UISplash.java: this class is used to provide a splash screen that
 * shows the product title, version and copyright information, with an
 * optional progress bar.
 */
public class UISplash extends JFrame
{
    private static final String FILE = "UISplash";  
    private JProgressBar progressBar;
    private JLabel progressLabel;

    private static UISplash splashScreen = null;
    
    /**
     * UISplash: the constructor is passed the required information
     * to display details about the splash screen.
     *
     * @param title: the key of the title that is displayed in the frame.
     * @param version: the version text.
     * @param comp: the text shown after "Copyright:".
     * @param imgName: the name of the splash image.
     * @param iconName: the name of the frame icon.
     * @param progress: a boolean indicating whether a progress bar is needed.
     * Note that 'false' does not create the JPanel that houses the progress bar,
     * nor does it create the actual progress bar.
     */
    public UISplash(String title, String version, 
        String comp, String imgName, String iconName, boolean progress)
    {
        //*******************************************************************
        // the pnmSplashImg is the image shown beside the title
        //*******************************************************************

        JPanel    pnmSplashImgPanel = new JPanel();
        // The panel's default FlowLayout ignores the "South" constraint in the add below, so the
        // label is simply centred in the flow.
        ImageIcon pnmSplashImg = ImageFactory.getImage(imgName);        
        ImageIcon pnmIcon      = ImageFactory.getIcon(iconName);   

        pnmSplashImgPanel.add(new JLabel(pnmSplashImg, SwingConstants.CENTER), "South");
        
        // If the icon lookup returns null, this line throws NullPointerException before the frame
        // is shown.
        setIconImage(pnmIcon.getImage());
    
        //*******************************************************************
        // splashPnmNamePanel:
        // contains the name of the product
        // bevelborder:     raised
        //*******************************************************************
    
        JPanel splashPnmNamePanel  = new JPanel();
        splashPnmNamePanel.setLayout(new BorderLayout());
        splashPnmNamePanel.setBorder(new BevelBorder(BevelBorder.RAISED));
    
        //**************************************************************** 
        // the title is looked up through the Translator
        //**************************************************************** 
    
        String pnmHeader = Translator.defaultTranslate(2, title);

        //********************************************
        // Pnm header/titleLabel
        //******************************************** 
    
        JLabel titleLabel  = new JLabel(pnmHeader);
        titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        titleLabel.setVerticalAlignment(SwingConstants.CENTER);
        // The title is drawn at twice the default label font size. The version label below uses
        // the default size plus 4.
        titleLabel.setFont(new Font(titleLabel.getFont().getName(), Font.BOLD, titleLabel.getFont().getSize() * 2));

        splashPnmNamePanel.add(titleLabel);

        //**************************************************************** 
        // infoPanel holds the version label and the copyright panel
        // in a grid of two rows and one column.
        //**************************************************************** 

        JPanel  infoPanel = new JPanel();
        infoPanel.setLayout(new GridLayout(2, 1));
        infoPanel.setBorder(new EtchedBorder());

        //******************************************* 
        // versionLabel contains the version info
        //******************************************* 

        JLabel versionLabel = new JLabel(" " + version, SwingConstants.RIGHT);
        versionLabel.setHorizontalAlignment(SwingConstants.LEFT);
        versionLabel.setFont(new Font(versionLabel.getFont().getName(), Font.BOLD, versionLabel.getFont().getSize() + 4));
        
        //******************************************* 
        // copyrightPanel contains the copyright info
        //******************************************* 
    
        JPanel copyrightPanel = new JPanel();
        copyrightPanel.setLayout(new GridLayout(2, 1));
        copyrightPanel.add(new JLabel(" Copyright: " + 
            comp + " Acme Widgets Corp. ", SwingConstants.LEFT));
        copyrightPanel.add(new JLabel(" All rights reserved. ", SwingConstants.LEFT));

        infoPanel.add(versionLabel);
        infoPanel.add(copyrightPanel);

        //******************************************************************* 
        // splashProgressPanel is a filler label used
        // to vertically space the column as high as the infoPanel
        //******************************************************************* 

        Box colLayout = new Box(1);

        // Added a JLabel to serve as a vertical "strut."

        JLabel splashProgressPanel =  new JLabel();
        // The preferred size is copied at this moment, so this empty label reserves space equal to
        // the infoPanel's size after its contents have been added.
        splashProgressPanel.setPreferredSize(infoPanel.getPreferredSize());
        colLayout.add(splashProgressPanel);

        colLayout.add(Box.createVerticalStrut(25));
        colLayout.add(splashPnmNamePanel);
        colLayout.add(Box.createVerticalStrut(25));
        colLayout.add(infoPanel);

        Box rowLayout = new Box(0);
        rowLayout.add(pnmSplashImgPanel);
        rowLayout.add(Box.createHorizontalStrut(5));
        
        rowLayout.add(colLayout);

        JPanel mainSplashPanel = new JPanel();
        mainSplashPanel.setLayout(new BorderLayout());
        mainSplashPanel.add(new JLabel(UIConstants.MOTOROLA_LOGO, SwingConstants.LEFT), "North");
        mainSplashPanel.add(rowLayout, "Center");

        //*******************************************************************
        // the mainSplashBox wraps the main panel in an etched border
        //*******************************************************************

        JPanel mainSplashBox = new JPanel();
        mainSplashBox.setBorder(new EtchedBorder());
        mainSplashBox.add(mainSplashPanel);

        //*******************************************************************
        // now we get to create the progress bar. It is only created
        // if the boolean is constructed as such.
        //*******************************************************************

        JPanel ridiculousPanel = new JPanel();
        ridiculousPanel.setLayout(new BorderLayout());
        
        // progressBar and progressLabel stay null when this is false. resetProgressBar and
        // updateProgressBar then throw NullPointerException.
        if (progress == true)
        {
            JPanel progressPanel = new JPanel();
            progressPanel.setLayout(new GridLayout(1,2));
            progressPanel.setBorder(new EtchedBorder());
            progressBar = new JProgressBar();
            progressBar.setStringPainted(true);
            //*******************************************************************
            // The label shows the current step next to the progress bar
            //*******************************************************************
            progressLabel = new JLabel("");
            progressPanel.add(progressLabel);
            progressPanel.add(progressBar);
            ridiculousPanel.add(progressPanel, "Center");
        }

        JLabel disclaimer = new JLabel(" This program is protected by U.S. and international " +
            "copyright laws as described in Help About.", SwingConstants.CENTER);
        disclaimer.setFont(new Font(disclaimer.getFont().getName(), Font.PLAIN, disclaimer.getFont().getSize() - 2));

        ridiculousPanel.add(disclaimer, "South");

        JPanel sillyPanel = new JPanel();
        sillyPanel.setLayout(new BorderLayout());
        sillyPanel.add(mainSplashBox, "Center");
        sillyPanel.add(ridiculousPanel, "South");
    
        getContentPane().add(sillyPanel);
        //***************************************
        // set up title and make it visible
        //*************************************** 
        setTitle(pnmHeader);
        // pack() must run before the centring below, because getSize() is zero until the frame has
        // been laid out.
        pack();
        setResizable(false);
        // The most recently built splash replaces any earlier one for getSplashScreen. This static
        // field is never cleared.
        splashScreen = this;
        // Example: on a 1280-wide screen, a 400-wide frame gets x = 640 - 200 = 440.
        setLocation(UIConstants.SCREEN_WIDTH/2 - getSize().width/2, UIConstants.SCREEN_HEIGHT/2 - getSize().height/2);
        setVisible(true);
        // The wait cursor is set after the frame is visible and applies only over this frame.
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }

    /**
     * Returns null until a UISplash has been constructed.
     */
    public static UISplash getSplashScreen()
    {
        return splashScreen;
    }

    /**
     * Only valid when the splash was built with progress true.
     */
    public void resetProgressBar()
    {
        progressLabel.setText("");
        progressBar.setValue(0);
    }
    
    /**
     * JProgressBar clamps values outside its range, which is 0 to 100 by default, so percent
     * values beyond it show as 0 or 100.
     */
    public void updateProgressBar(String curr, int percent)
    { 
        progressLabel.setText(curr);
        progressBar.setValue(percent);
    }
}
