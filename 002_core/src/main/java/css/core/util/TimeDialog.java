package css.core.util;

import css.core.util.popup.Popup;

import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.UIManager;

/**
 * This is reusable dialog is used to indicate that time-consuming operation is in progress.
 * User can customize details of this dialog by changing default settings.
 * Usage of this class is simple:
 *              - create instance of this class;
 *              - customize details if necessary;
 *              - setup post-action object (if this dialog is not modal);
 *              - use setVisible(true) if all set
 */
public class TimeDialog extends JDialog implements CssConstants
{
    /**
     * Custom code to be executed after dialog is closed.
     * This interface is used to allow user set some value back to main application.
     * To process an action it is necessary to implement this interface, create object 
     * of that class and pass it to TimeDialog instance using setPostActionPerformer()
     */
    public interface PostAction
    {
        /**
         * This method will be called immediately after 'OK' button will be pressed in this dialog.
         */
        public void PerformPostAction();
    }
    
    /** =========================================================== */
    /**             CONSTANTS, OBJECTS, VARIABLES                   */
    /** =========================================================== */
    private final static CssLogger LOG = CssLogger.getCssLogger(TimeDialog.class);
    
    public static final int ERROR_MESSAGE = 0;
    public static final int OK_MESSAGE    = 1;
    public static final int PLAIN_MESSAGE = 2;
    
    // Constants which are used as defaults
    private static final int    DEFAULT_WINDOW_WIDTH      = 280;
    private static final int    DEFAULT_WINDOW_HEIGHT     = 190;
    private static final int    DEFAULT_COUNTER           = 10;
    private static final int    DEFAULT_PERIOD            = 1000;
    private static final String DEFAULT_WINDOW_NAME       = "Time driven operation";
    private static final String DEFAULT_OPERATION_NAME    = "Operation is in progress. Please wait.";
    private static final String DEFAULT_OPERATION_SUMMARY = "Operation was finished successfully";
    private static final String DEFAULT_PROGRESS_INDICATOR = "%d s";
    
    private static final long serialVersionUID   = 71831L;
    
    private WindowSettings      m_oSettingsHolder   = null;              // Holder for operation setting

    private Timer     m_oProgressTimer              = null;            // Progress timer handler
    
    private JPanel    m_oContentPane                = null;            // Content pane for main window
    private JProgressBar m_pgOperationProgress      = null;            // Progress bar
    private JLabel    m_labOperationInformation     = null;            // Static information on operation
    private JButton   m_butOK                       = null;            // Close this app. button
    private JTextPane  m_labOperationSummary        = null;            // Operation summary information
    private JLabel    m_labIcon                     = null;            // Dialog icon
    private Icon      m_oErrorIcon                  = null;            // Error icon. to be used by default
    private Icon      m_oPlainIcon                  = null;            // Warning icon
    private Icon      m_oInfoIcon                   = null;            // Info icon
    private JPanel    jPanel                        = null;
    
    /**
     * Created during field initialization, before the constructor body runs, so it is never null
     * when initialize() registers it or setPostActionPerformer uses it.
     */
    protected CloseCurrentWindow m_oOKAction        = new CloseCurrentWindow(this);
    
    
    /** =========================================================== */
    /**                         ENGINE                              */
    /** =========================================================== */
    /**
     * Constructor
     */
    public TimeDialog(Frame oMaster, WindowSettings oSettings) 
    {
        super(oMaster);
        LOG.enter("TimeDialog", new Object[] {oMaster, oSettings});
        
        if (null == oSettings)
             m_oSettingsHolder = new WindowSettings();
        else m_oSettingsHolder = oSettings;
        
        // Set location to center
        int nLocationX = (int)Toolkit.getDefaultToolkit().getScreenSize().getWidth();
        int nLocationY = (int)Toolkit.getDefaultToolkit().getScreenSize().getHeight();
        super.setLocation(nLocationX / 2 - this.getSize().width / 2, 
                          nLocationY / 2 - this.getSize().height / 2);
        
        initialize();
        LOG.exit("TimeDialog");
    }
    
    /** =========================================================== */
    /**                    GUI BUILDER HELPERS                      */
    /** =========================================================== */
    /**
     * Initialization of window contents
     */
    private void initialize()
    {
        LOG.enter("initialize");
        
        // Get default OptionPane images
        m_oErrorIcon = UIManager.getIcon("OptionPane.errorIcon");
        m_oPlainIcon = UIManager.getIcon("OptionPane.warningIcon");
        m_oInfoIcon  = UIManager.getIcon("OptionPane.informationIcon");
        
        // Set up main window properties
        this.setSize(new Dimension(m_oSettingsHolder.m_nWindowWidth, m_oSettingsHolder.m_nWindowHeight));
        // Prevents closing while the operation runs. stop() and the timer's final tick switch this
        // to HIDE_ON_CLOSE.
        this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        // The same handler serves both the window-close event and the OK button. Both paths run
        // the post-action, but only the button hides the window itself.
        this.addWindowListener(m_oOKAction);
        this.setComponentOrientation(java.awt.ComponentOrientation.LEFT_TO_RIGHT);
        this.setResizable(false);
        this.setTitle(m_oSettingsHolder.m_sWindowName);
        // The setting is package-private, so only code in this package can make the dialog
        // non-modal. It must be set before setVisible(true), which blocks on a modal dialog.
        this.setModal(m_oSettingsHolder.m_bModal);
        
        // This must run before the lines below, because it creates the label, bar and icon label
        // they dereference.
        this.setContentPane(getMainContentPane());
        
        // Setup operation description
        m_labOperationInformation.setText(m_oSettingsHolder.m_sOperationName);
        
        // Setup progress bar parameters
        m_pgOperationProgress.setMinimum(0);
        // One timer tick adds one unit, so the counter is the number of ticks until completion.
        // The total time is counter times period, which is 10 s by default.
        m_pgOperationProgress.setMaximum(m_oSettingsHolder.m_nCounter);
        m_pgOperationProgress.setStringPainted(true);
        
        // Set icon
        m_labIcon.setText("");
        m_labIcon.setIcon(m_oPlainIcon);
        
        // Prepare timer
        ProgressHandler oProgressHandler = new ProgressHandler();
        // The timer is created stopped. Only start() runs it, and both stop() and the final tick
        // halt it.
        m_oProgressTimer                 = new Timer(m_oSettingsHolder.m_nPeriod, oProgressHandler);

        LOG.exit("initialize");
    }
    
    /**
     * Start actual processing.
     */
    public void start()
    {
        LOG.enter("start");
        
        m_labOperationSummary.setText("Please wait...");
        m_labOperationInformation.setText(m_oSettingsHolder.m_sOperationName);
        
        // OK stays disabled until stop() or the final tick, so the post-action cannot run while
        // the operation is in progress.
        m_butOK.setEnabled(false);
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        
        // A null mask leaves the bar text to the default percentage instead.
        if (null != m_oSettingsHolder.m_sProgressIndicator)
        {
            updateProgress(0);
        }
        else
        {
            // Null makes the string-painted bar show its default percentage text when no progress
            // mask is configured.
            m_pgOperationProgress.setString(null);
        }
        // This resets the bar so that start() can be called again after an earlier run has
        // finished.
        m_pgOperationProgress.setValue(0);
        m_oProgressTimer.start();
        
        m_labIcon.setIcon(this.m_oPlainIcon);
        
        LOG.exit("start");
    }
    
    /**
     * This method should be called by code, which controls progress of the operating. 
     * This method will stop the progress and set summary operation message and icon.
     * @param sMessage - text to be put as operation summary information.
     * @param nType - integer value, which contains type of the message.
     *                 Can be one of the following values: PLAIN_MESSAGE, ERROR_MESSAGE, OK_MESSAGE
     */
    public void stop(String sMessage, int nType)
    {
        LOG.enter("stop", new Object[] {sMessage, Integer.toString(nType)});
        m_oProgressTimer.stop();
        // Stopping early still fills the bar, so the finished state looks the same whether stop()
        // or the timer's last tick ended it.
        m_pgOperationProgress.setValue(m_pgOperationProgress.getMaximum());
        // updateProgress(0) is overwritten right away by setString(""), so the bar ends with no
        // text after stop().
        updateProgress(0);
        // An empty string, rather than null, keeps the painted text blank instead of falling back
        // to the bar's percentage.
        m_pgOperationProgress.setString("");
        
        m_labOperationInformation.setText("");
        m_labOperationSummary.setText(sMessage);
        
        switch (nType)
        {
            case ERROR_MESSAGE:
                m_labIcon.setIcon(m_oErrorIcon);
                break;
            case OK_MESSAGE:
                m_labIcon.setIcon(m_oInfoIcon);
                break;
            case PLAIN_MESSAGE:
            // Any unrecognised type falls through to the warning icon that m_oPlainIcon holds.
            default:
                m_labIcon.setIcon(m_oPlainIcon);
                break;
        }
        
        m_butOK.setEnabled(true);
        m_butOK.setVisible(true);
        setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
        
        LOG.exit("stop");
    }
    
    /**
     * This method should be called by code, which controls progress of the operating. 
     * This method will stop the progress and set summary operation message and icon.
     * @param nMessageId - valid message id (as defined (names starting from MSG_) in Popup class)
     * @param nType - integer value, which contains type of the message.
     *                 Can be one of the following values: PLAIN_MESSAGE, ERROR_MESSAGE, OK_MESSAGE
     */
    public void stop(int nMessageId, int nType)
    {
        LOG.enter("stop", new Object[] {Integer.toString(nMessageId), Integer.toString(nType)});
        
        // On an unknown id the error is only logged, and the null message is still passed on, so
        // the summary is set to null and the dialog still finishes.
        String sMessage = Popup.getMessageString(nMessageId);
        if (null == sMessage)
        {
            LOG.error("stop - Invalid msg id was provided.");
        }
        stop(sMessage, nType);
        
        LOG.exit("stop");
    }
    
    /**
     * Set post-action handler.
     * PostAction object will be called when user presses 'OK' button after operation completition.
     * Setting action handler is necessary for non-modal dialogs to catch the moment, when new data is ready.
     */
    public void setPostActionPerformer(PostAction oPostAction)
    {
        LOG.enter("setPostActionPerformer", new Object[] {oPostAction});
        // The check on m_oOKAction matters only because the field is protected and could be
        // reassigned to null.
        if (null != m_oOKAction) m_oOKAction.setPostActionPerformer(oPostAction);
        LOG.exit("setPostActionPerformer");
    }
    
    /**
     * This method will update progress bar text with information on operation progress
     * using mask, provided during instantiation or changed later.
     * If mask was not provided, then this method will do nothing.
     */
    protected void updateProgress(int nCurrentTime)
    {
        LOG.enter("updateProgress", new Object[] {Integer.toString(nCurrentTime)});
        if (null != m_oSettingsHolder.m_sProgressIndicator)
        {
            String sText = m_oSettingsHolder.m_sProgressIndicator;
            int nIndex = -1;
            // Replaces every "%d" occurrence, not only the first, by rescanning from the start
            // after each substitution. A value with no "%d" is shown unchanged.
            while (-1 != (nIndex = sText.indexOf("%d")))
            {
                // The inserted value is made only of digits or a minus sign, so it can never form
                // a new "%d", and the loop always ends.
                sText = sText.substring(0, nIndex) + String.valueOf(nCurrentTime) + 
                        sText.substring(nIndex+2);
            }
            m_pgOperationProgress.setString(sText);
        }
        LOG.exit("updateProgress");
    }
    
    /** =========================================================== */
    /**                       GUI BUILDER HELPERS                   */
    /** =========================================================== */
    /**
     * This method initializes m_oContentPane
     * @return javax.swing.JPanel
     */
    private JPanel getMainContentPane()
    {
        LOG.enter("getMainContentPane");
        // The pane is built once. Later calls return the same pane, and the field references it
        // assigns stay in place.
        if (m_oContentPane == null)
        {
            m_labOperationInformation = new JLabel();
            m_labOperationInformation.setText("JLabel");
            m_labOperationInformation.setHorizontalAlignment(SwingConstants.LEADING);
            m_labOperationInformation.setPreferredSize(new Dimension(200, 16));
            m_labOperationInformation.setHorizontalTextPosition(SwingConstants.TRAILING);
            
            GridBagConstraints oProgressBarConstraints = new GridBagConstraints();
            oProgressBarConstraints.gridx = 1;
            oProgressBarConstraints.gridheight = 4;
            oProgressBarConstraints.fill = GridBagConstraints.BOTH;
            oProgressBarConstraints.gridy = 0;
            
            // Constraints for label with icon 
            GridBagConstraints oIconLabelConstraints = new GridBagConstraints();
            oIconLabelConstraints.insets = new java.awt.Insets(0, 5, 0, 5);
            oIconLabelConstraints.gridx = 0;
            // Horizontal padding is added only when the look and feel supplies an error icon.
            if (null != m_oErrorIcon)
                oIconLabelConstraints.ipadx = 20;
            oIconLabelConstraints.fill = GridBagConstraints.BOTH;
            oIconLabelConstraints.gridwidth = 1;
            oIconLabelConstraints.anchor = GridBagConstraints.WEST;
            oIconLabelConstraints.weightx = 0;
            oIconLabelConstraints.ipady = 20;
            oIconLabelConstraints.gridy = 1;
            
            // Constraints for summary operation information label
            GridBagConstraints oSummaryLabelConstraints = new GridBagConstraints();
            oSummaryLabelConstraints.gridx = 1;
            oSummaryLabelConstraints.ipady = 40;
            oSummaryLabelConstraints.gridwidth = 4;
            oSummaryLabelConstraints.fill = GridBagConstraints.BOTH;
            oSummaryLabelConstraints.insets = new Insets(0, 15, 0, 0);
            oSummaryLabelConstraints.weighty = 1;
            oSummaryLabelConstraints.gridy = 1;
            
            m_labOperationSummary = new JTextPane();
            m_labOperationSummary.setEditable(false);
            m_labOperationSummary.setPreferredSize(new Dimension(80, 40));
            // The summary uses the same font as the information label, so both texts look alike.
            m_labOperationSummary.setFont(m_labOperationInformation.getFont());

            
            // Constraints for operation information label
            GridBagConstraints oOperInfoLabelConstraints = new GridBagConstraints();
            oOperInfoLabelConstraints.gridy = 0;
            oOperInfoLabelConstraints.gridx = 0;
            oOperInfoLabelConstraints.gridwidth = 4;
            oOperInfoLabelConstraints.weightx = 0.5D;
            oOperInfoLabelConstraints.insets = new Insets(0, 5, 0, 5);
            oOperInfoLabelConstraints.anchor = GridBagConstraints.NORTHWEST;
            oOperInfoLabelConstraints.gridheight = 1;
            oOperInfoLabelConstraints.fill = GridBagConstraints.BOTH;
            oOperInfoLabelConstraints.ipady = 20;
            
            // Layout for this row
            GridBagConstraints oProgGridBagConstraints = new GridBagConstraints();
            oProgGridBagConstraints.gridy         = 4;
            oProgGridBagConstraints.ipadx         = 0;
            oProgGridBagConstraints.fill          = GridBagConstraints.BOTH;
            oProgGridBagConstraints.gridwidth     = 5;
            oProgGridBagConstraints.anchor        = GridBagConstraints.SOUTH;
            oProgGridBagConstraints.gridheight    = 1;
            oProgGridBagConstraints.gridx         = 0;
            
            GridBagConstraints oButGridBagConstraints = new GridBagConstraints();
            oButGridBagConstraints.gridx      = 3;
            oButGridBagConstraints.insets     = new Insets(10, 50, 10, 0);
            oButGridBagConstraints.weightx    = 0D;
            oButGridBagConstraints.weighty    = 0D;
            oButGridBagConstraints.ipady      = 0;
            oButGridBagConstraints.anchor     = GridBagConstraints.NORTHWEST;
            oButGridBagConstraints.gridy      = 2;
            
            m_oContentPane = new JPanel();
            m_oContentPane.setLayout(new GridBagLayout());
            m_oContentPane.add(this.getPGOperationProgress(), oProgGridBagConstraints);
            m_oContentPane.add(m_labOperationInformation    , oOperInfoLabelConstraints);
            m_oContentPane.add(this.getButOK()              , oButGridBagConstraints);
            m_oContentPane.add(m_labOperationSummary        , oSummaryLabelConstraints);
            m_oContentPane.add(this.getIconLabel()          , oIconLabelConstraints);
            m_oContentPane.add(this.getJPanel()             , oProgressBarConstraints);
            
            
            // The non-editable text pane takes the panel's background, so it reads as a label
            // rather than an input field.
            m_labOperationSummary.setBackground(m_oContentPane.getBackground());
        }
        LOG.exit("getMainContentPane");
        return m_oContentPane;
    }

    /**
     * This method initializes m_pgOperationProgress
     * @return javax.swing.JProgressBar
     */
    private JProgressBar getPGOperationProgress()
    {
        LOG.enter("getPGOperationProgress");
        // Lazily created, and the same bar is returned on every call.
        if (m_pgOperationProgress == null)
        {
            m_pgOperationProgress = new JProgressBar();
            m_pgOperationProgress.setPreferredSize(new Dimension(148, 25));
            m_pgOperationProgress.setStringPainted(true);
        }
        LOG.exit("getPGOperationProgress");
        return m_pgOperationProgress;
    }
    
    /**
     * This method initializes m_butOK
     * @return JButton
     */
    private JButton getButOK()
    {
        LOG.enter("getButOK");
        if (m_butOK == null)
        {
            m_butOK = new JButton();
            // The button shares the close handler, so pressing it hides the dialog and runs any
            // post-action.
            m_butOK.addActionListener(m_oOKAction);
            m_butOK.setPreferredSize(new Dimension(60, 22));
            m_butOK.setText("OK");
        }
        LOG.exit("getButOK");
        return m_butOK;
    }

    /**
     * This method initializes m_labIcon
     * @return JLabel
     */
    private JLabel getIconLabel()
    {
        LOG.enter("getIconLabel");
        if (m_labIcon == null)
        {
            m_labIcon = new JLabel();
            m_labIcon.setPreferredSize(new Dimension(20, 20));
            m_labIcon.setHorizontalAlignment(SwingConstants.CENTER);
            m_labIcon.setHorizontalTextPosition(SwingConstants.CENTER);
            // Right-to-left orientation only affects this label's own layout. The dialog as a
            // whole is set to left-to-right.
            m_labIcon.setComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
        }
        LOG.exit("getIconLabel");
        return m_labIcon;
    }

    /**
     * This method initializes jPanel
     * @return javax.swing.JPanel
     */
    private JPanel getJPanel()
    {
        LOG.enter("getJPanel");
        if (jPanel == null)
        {
            jPanel = new JPanel();
            jPanel.setLayout(new GridBagLayout());
            jPanel.setPreferredSize(new Dimension(65, 16));
        }
        LOG.exit("getJPanel");
        return jPanel;
    }

/** =========================================================== */
/**                INTERNAL CLASSES DEFINITION                  */
/** =========================================================== */
    /**
     * Windows settings that allows to customize window messages and behaviour
     */
    public static class WindowSettings
    {
        // Size of window defauls:
        public int m_nWindowWidth        = DEFAULT_WINDOW_WIDTH;
        public int m_nWindowHeight       = DEFAULT_WINDOW_HEIGHT;
        // Main working time defaults:
        public int m_nCounter            = DEFAULT_COUNTER;
        /**
         * This is the timer period in milliseconds, i.e. the delay between ticks.
         */
        public int m_nPeriod             = DEFAULT_PERIOD;
        // Strings defaults:
        public String m_sWindowName       = DEFAULT_WINDOW_NAME;
        public String m_sOperationName    = DEFAULT_OPERATION_NAME;
        /**
         * Shown only when the timer runs out by itself. stop() shows its own message instead.
         */
        public String m_sOperationSummary = DEFAULT_OPERATION_SUMMARY;
        /**
         * "%d" is replaced with the seconds remaining. Null disables the custom text and shows the
         * percentage instead.
         */
        public String m_sProgressIndicator = DEFAULT_PROGRESS_INDICATOR;
        
        /**
         * Modal by default, so setVisible(true) blocks the caller until the dialog is hidden.
         */
        boolean m_bModal = true;
    }
    
    /**
     * Progress handler 
     */
    private class ProgressHandler implements ActionListener
    {
        private final CssLogger LOG = CssLogger.getCssLogger(ProgressHandler.class);
        
        /**
         * Periodically increment progress bar. When sequence is finished 
         * the timer is stopped and the summary is shown.
         */
        public void actionPerformed(ActionEvent evt)
        {
            LOG.enter("actionPerformed", new Object[] {evt});
            m_pgOperationProgress.setValue(m_pgOperationProgress.getValue() + 1);
            // Shows the remaining ticks, not the elapsed ones. With the default counter 10 and
            // period 1000 ms, after the third tick the value is 3 and the text reads "7 s".
            updateProgress(m_oSettingsHolder.m_nCounter - m_pgOperationProgress.getValue());
            // Exact equality is the only stop condition. A counter of 0 or less never matches
            // after the first increment, and the timer then runs on until stop() is called.
            if (m_pgOperationProgress.getValue() == m_oSettingsHolder.m_nCounter)
            {
                m_oProgressTimer.stop();
                m_labOperationSummary.setText(m_oSettingsHolder.m_sOperationSummary);
                m_labOperationInformation.setText("");
                // Natural expiry shows the error icon, while stop(..., OK_MESSAGE) shows the info
                // icon. A caller that wants to report success has to call stop() before the
                // counter runs out.
                m_labIcon.setIcon(m_oErrorIcon);
                m_butOK.setEnabled(true);
                m_butOK.setVisible(true);
                setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
                m_pgOperationProgress.setString("");
            }
            LOG.exit("actionPerformed");
        }
    }
    
    /**
     * Window handler for closing main window.
     */
    private class CloseCurrentWindow extends WindowAdapter implements ActionListener
    {
        private final CssLogger LOG = CssLogger.getCssLogger(CloseCurrentWindow.class);
        
        private Window       m_oParentWindow = null;
        private PostAction   m_oPostAction   = null;

        /**
         * Constructor
         * @param oParentWindow - serves like default action handler 
         * (default close window will be fired).
         */
        public CloseCurrentWindow(Window oParentWindow)
        {
            LOG.enter("CloseCurrentWindow", new Object[] {oParentWindow});
            m_oParentWindow = oParentWindow;
            LOG.exit("CloseCurrentWindow");
        }
        
        /**
         * This method gets pointer to post-action object.
         * Such an object's method will be called automatically only in case 
         * if user presses OK button or close window.
         */
        public void setPostActionPerformer(TimeDialog.PostAction oPostAction)
        {
            LOG.enter("setPostActionPerformer", new Object[] {oPostAction});
            m_oPostAction = oPostAction;
            LOG.exit("setPostActionPerformer");
        }
        
        public void actionPerformed(ActionEvent oEvent)
        {
            LOG.enter("actionPerformed", new Object[] {oEvent});
            if (null != m_oParentWindow)
            {
                m_oParentWindow.setVisible(false);
            }
            else
            {
                LOG.error("actionPerformed - OK button is pointless!!!");
            }
            // The post-action runs after the window is hidden, whether or not a parent window was
            // given.
            if (null != m_oPostAction) { m_oPostAction.PerformPostAction(); }
            LOG.exit("actionPerformed");
        }
        
        /**
         * This method will be invoked only when user clicks X button 
         * or sends close window message to main window in another way.
         */
        public void windowClosing(WindowEvent oEvent)
        {
            LOG.enter("windowClosing", new Object[] {oEvent});
            // Fires the post-action only after stop() or timer expiry has switched the close
            // operation to HIDE_ON_CLOSE. Closing the window while the operation runs is ignored,
            // and the window stays open.
            if (DO_NOTHING_ON_CLOSE != TimeDialog.this.getDefaultCloseOperation())
            {
                if (null != m_oPostAction) { m_oPostAction.PerformPostAction(); }
            }
            LOG.exit("windowClosing");
        }
    }
}
