/*
 * Builds a Swing status bar with a stretching message label and, optionally, a shared logging
 * toggle button and six protocol indicator labels. The button and labels are static, so every
 * instance shares them. The static item listener switches logging on or off through LogManager,
 * and update(Observable, Object) reacts to log compression start and finish notices. Both paths
 * build a ButtonStateSwitcher while holding the BTNLOG lock and pass it to
 * dispatchLogButtonSwitcher, which applies it on the event dispatch thread. Protocol labels show
 * their name in gray when inactive and in black when active; the counting variants stay black
 * until their enable calls are matched by disables.
 */
package pnm.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.lang.reflect.InvocationTargetException;
import java.util.Observable;
import java.util.Observer;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.LineBorder;

import pnm.util.LogManager;
import pnm.util.PnmLogger;

public class UIStatusBar extends JPanel implements Observer
{

	private static final long serialVersionUID = 1L;

    /**
     * Logger for this class
     */
    private static final PnmLogger LOG = PnmLogger.getPnmLogger(UIStatusBar.class);
    
    /**
     * Created by every constructor; update(String) pads its text with spaces and getMessage trims
     * them off again.
     */
    private JLabel messageLabel = null;
    /**
     * Null means no mode area exists: getMode then returns null and updateMode only logs an error.
     */
    private JLabel modeLabel = null;

    //apendLog related
    public static final JToggleButton BTNLOG = new JToggleButton (ImageFactory.getImage ("action_go.gif"));
    /**
     * Shared LogManager instance: the toggle listener switches its configuration and every
     * constructed bar registers with it as an observer.
     */
    public static final LogManager LOG_MANAGER = LogManager.getInstance ();
    
    /**
     * Runs once when the class loads, so all status bars share a single listener on the shared
     * button.
     */
    static
	{
	    // configure a listener providing the "Log status toggling" functionality
	    BTNLOG.addItemListener
	    (
	        new ItemListener()
	        {
                // SELECTED turns logging on and shows the stop icon; DESELECTED turns it off and
                // shows the go icon, so the icon always shows what the next click does.
                public void itemStateChanged (final ItemEvent g_oEvt)
                {
                    LOG.enter("itemStateChanged", g_oEvt);
                    // Locks on BTNLOG, the same lock update(Observable, Object) takes while it
                    // chooses the button state for a compression notification.
                    synchronized (BTNLOG)
                    {
                        // ignore events from other sources or while the button is disabled
                        if (g_oEvt.getSource() != BTNLOG  || !BTNLOG.isEnabled())
                        {
                            LOG.exit("itemStateChanged");
                            return;
                        }
                        
                        // Stays null for any other state change, in which case
                        // dispatchLogButtonSwitcher only logs a warning.
                        ButtonStateSwitcher sw = null;
                        if (g_oEvt.getStateChange() == ItemEvent.SELECTED)
                        {
                            sw = new ButtonStateSwitcher ("Click to turn logging off.", true, ImageFactory.getImage ("action_stop.gif"));
                            LOG_MANAGER.switchLog (LogManager.LOGGING_ON_CONFIG);
                        }
                        else if (g_oEvt.getStateChange() == ItemEvent.DESELECTED)
                        {
                            sw  = new ButtonStateSwitcher ("Click to turn logging on.", true, ImageFactory.getImage ("action_go.gif"));
                            LOG_MANAGER.switchLog (LogManager.LOGGING_OFF_CONFIG);
                        }
                        
                        dispatchLogButtonSwitcher (sw);
                    }
                    LOG.exit("itemStateChanged");
                }
            }
	    );
	    
	}
    
    // protocol status labels
    public static final StatusBarLabel SNMPV1 = new StatusBarLabel("SNMPv1");
    public static final StatusBarLabel SNMPV3 = new StatusBarLabel("SNMPv3");
    /**
     * FTP, SFTP and FSP use the counting label, so overlapping enable calls keep the indicator
     * black until each one is matched by a disable.
     */
    public static final StatusBarLabel CLEAR_FTP = new StatusBarLabelWithCounter("FTP");     // "CLEAR_FTP" for "not secure"
    public static final StatusBarLabel SFTP = new StatusBarLabelWithCounter("SFTP");
    public static final StatusBarLabel SERIAL = new StatusBarLabel("SERIAL");
    public static final StatusBarLabel FSP = new StatusBarLabelWithCounter("FSP");

	/**
	 * This is the default constructor
	 */
	public UIStatusBar()
	{
		// The delegated constructor builds a bar with only the message label; the entry and exit
		// log calls here run after it has finished.
		this(false);
        LOG.enter("UIStatusBar");
        LOG.exit("UIStatusBar");
	}
	
    /**
     * This is the constructor for status bar with protocol indicators
     */
    public UIStatusBar(boolean p_bWithProtocolLabels)
    {
        LOG.enter("UIStatusBar", p_bWithProtocolLabels);
        GridBagLayout layout = new GridBagLayout();
        GridBagConstraints gConstraints1 = new GridBagConstraints();
        setLayout(layout);
        messageLabel = new JLabel("        ", JLabel.LEFT);
        messageLabel.setBorder(new BevelBorder(BevelBorder.LOWERED));
        // weightx 1.0 with HORIZONTAL fill gives the message label all extra width; cells added
        // later keep the default weight 0 and stay at their preferred size.
        gConstraints1.weightx = 1.0;
        gConstraints1.gridx = 0;
        gConstraints1.gridy = 0;
        gConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gConstraints1.anchor = GridBagConstraints.WEST;
        layout.setConstraints(messageLabel, gConstraints1);
        add(messageLabel);
        
        // The shared button is reconfigured by every constructor call, including those that do not
        // add it, and its tooltip is reset each time.
        BTNLOG.setToolTipText("Click to turn logging on.");
        BTNLOG.setMaximumSize(new Dimension(25, 20));
        BTNLOG.setPreferredSize(new Dimension(20, 20));
        BTNLOG.setRequestFocusEnabled(false);
        
        // to change the icon and tooltip of button
        // depending whether the log is compressed or not
        LOG_MANAGER.addLogManagerObserver(this);
        
        // The default gridx is RELATIVE, so these components line up to the right of the message
        // label in the order they are added. A Swing component has only one parent, so
        // constructing a second bar with labels moves the shared button and labels into it.
        if (p_bWithProtocolLabels)
        {
            GridBagConstraints gConstraints2 = new GridBagConstraints();
            gConstraints2.insets = new Insets(0,1,0,1);
            layout.setConstraints(BTNLOG, gConstraints2);
            layout.setConstraints(SNMPV1, gConstraints2);
            layout.setConstraints(SNMPV3, gConstraints2);
            layout.setConstraints(CLEAR_FTP, gConstraints2);
            layout.setConstraints(SFTP, gConstraints2);
            layout.setConstraints(SERIAL, gConstraints2);
            layout.setConstraints(FSP, gConstraints2);
            
            add(BTNLOG);
            add(SNMPV1);
            add(SNMPV3);
            add(CLEAR_FTP);
            add(SFTP);
            add(SERIAL);
            add(FSP);
        }
        LOG.exit("UIStatusBar");
    }

	/**
	 * Updates the status bar text
	 * 
	 * @param message
	 */
	public void update(String message)
	{
        LOG.enter("update", message);
		// A null message is shown as " null "; because getMessage trims, leading or trailing
		// spaces in the message do not come back.
		messageLabel.setText(" " + message + " ");
		LOG.exit("update");
	}

	/**
	 * @return the status bar text
	 */
	public String getMessage()
	{
        LOG.enter("getMessage");
		String message = messageLabel.getText().trim();
        LOG.exit("getMessage", message);
		return message;
	}

	/**
	 * @param create
	 *            not used
	 * @return the status bar mode - like insert, update, etc. Returns null if no
	 *         mode is defined for the status bar
	 */
	public String getMode(String create)
	{
        LOG.enter("getMode", create);
		// Returns null when no mode area exists; otherwise the label text with its surrounding
		// spaces trimmed.
		String statusBarMode = null;

		if (modeLabel != null) // if a mode area exists
		{
			statusBarMode = modeLabel.getText().trim();
		}
        LOG.exit("getMode", statusBarMode);
		return statusBarMode;
	}

	/**
	 * Update the status bar mode - like insert, update, etc
	 * 
	 * @param mode
	 */
	public void updateMode(String mode)
	{
        LOG.enter("updateMode", mode);
		// Set the mode - if the mode area was active during construction
		if (modeLabel != null) 
		{
			modeLabel.setText(mode);
		} 
		else
		{
			LOG.error("updateMode - updateMode called without a mode area defined.");
		}
        LOG.exit("updateMode");
	}
	
	/**
	 * Enable protocol indicator on status bar
	 */
    public void enableProtocolLabel (StatusBarLabel p_cStatusBarProtocolLabel)
    {
        LOG.enter("enableProtocolLabel", p_cStatusBarProtocolLabel);
        // A null label is ignored; counting labels also increment their counter here.
        if (null != p_cStatusBarProtocolLabel)
        {
            p_cStatusBarProtocolLabel.enableStatusBarLabel ();
        }
        LOG.exit("enableProtocolLabel");
    }
    
	/**
	 * Disable protocol indicator on status bar
	 */
    public void disableProtocolLabel (StatusBarLabel p_cStatusBarProtocolLabel)
    {
        LOG.enter("disableProtocolLabel", p_cStatusBarProtocolLabel);
        if (null != p_cStatusBarProtocolLabel)
        {
            // For counting labels this only decrements, so the label turns gray only when the
            // counter reaches zero.
            p_cStatusBarProtocolLabel.disableStatusBarLabel ();
        }
        LOG.exit("disableProtocolLabel");
    }

	/**
	 * Disable all protocol indicators on status bar
	 */
    public void disableAllProtocols ()
    {
        LOG.enter("disableAllProtocols");
        
        // Forced disabling also resets the counters of the counting labels to zero, unlike
        // disableProtocolLabel.
        UIStatusBar.SNMPV1.forceDisableStatusBarLabel ();
        UIStatusBar.SNMPV3.forceDisableStatusBarLabel ();
        UIStatusBar.CLEAR_FTP.forceDisableStatusBarLabel ();
        UIStatusBar.SFTP.forceDisableStatusBarLabel ();
        UIStatusBar.SERIAL.forceDisableStatusBarLabel ();
        UIStatusBar.FSP.forceDisableStatusBarLabel ();
        
        LOG.exit("disableAllProtocols");
    }
	/**
	 * Implement the Observer interface. This gets called when the
	 * LogManager starts or finishes zipping the log
	 * 
	 */
    public void update(Observable o, Object p_oMessage)
    {
        LOG.enter("update", o, p_oMessage);
        // Remains null for any LogManager message other than the two zipping notices; bDispatch is
        // still set, so dispatchLogButtonSwitcher then logs a warning.
        ButtonStateSwitcher sw = null;
        boolean bDispatch = false;
        synchronized (BTNLOG)
        {
            // Notices that do not come from a LogManager, or that carry a null message, are only
            // logged.
            if (! ((o instanceof LogManager) && p_oMessage != null))
            {
                LOG.warn("update - wrong invocation");
            }
            else
            {
                if (LogManager.STARTED_ZIPPING.equals (p_oMessage))
                {
                    // Disables the button while compression runs, so the item listener ignores
                    // clicks because it checks isEnabled.
                    sw = new ButtonStateSwitcher ("Compressing log file. Please wait.", false);
                }
                else if (LogManager.FINISHED_ZIPPING.equals (p_oMessage))
                {
                    // The two-argument switcher passes a null icon, so the button keeps its
                    // current icon and only its tooltip and enabled state change.
                    sw = new ButtonStateSwitcher ("Click to turn logging on.", true);
                }
                bDispatch = true;
            }
        }
        // Dispatched outside the BTNLOG lock, since it may wait for the event thread.
        if (bDispatch)
        {
            dispatchLogButtonSwitcher (sw);
        }
        LOG.exit("update");
    }

    private static void dispatchLogButtonSwitcher (final ButtonStateSwitcher p_oSwitcher)
    {
        LOG.enter("dispatchLogButtonSwitcher", p_oSwitcher);
        if (null != p_oSwitcher)
        {
            // On the event thread the switch is applied directly, because
            // SwingUtilities.invokeAndWait throws an Error when called from that thread.
            if (SwingUtilities.isEventDispatchThread ())
            {
                p_oSwitcher.swithState ();
            }
            else
            {
                try
                {
                    // Blocks until the event thread has applied the switch; both checked
                    // exceptions are logged and not rethrown, so the caller continues either way.
                    SwingUtilities.invokeAndWait (p_oSwitcher);
                }
                catch (InterruptedException oExc)
                {
                    LOG.error("dispatchLogButtonSwitcher - InterruptedException caught while swithcing BTNLOG state", oExc);
                }
                catch (InvocationTargetException ieE)
                {
                    LOG.error("dispatchLogButtonSwitcher - InvocationTargetException caught while swithcing BTNLOG state", ieE);
                }
            }
        }
        else
        {
            LOG.warn("dispatchLogButtonSwitcher - wrong call: cannot initialize oSwitcher");
        }
        LOG.exit("dispatchLogButtonSwitcher");
    }

    /**
     * Holds one tooltip, enabled flag and optional icon for BTNLOG; run() applies them when the
     * switcher is passed to invokeAndWait as a Runnable.
     */
    private static class ButtonStateSwitcher extends Thread
    {
        private final PnmLogger LOG = PnmLogger.getPnmLogger(ButtonStateSwitcher.class);
    	private String m_sTooltip;
        private boolean m_bEnabled;
        private Icon m_voIcon;
        
    	public ButtonStateSwitcher (String p_sTooltip, boolean p_bEnabled)
        {
    		this (p_sTooltip, p_bEnabled, null);
    		LOG.enter("ButtonStateSwitcher", p_sTooltip, p_bEnabled);
    		LOG.exit("ButtonStateSwitcher");
        }
        
        public ButtonStateSwitcher (String p_sTooltip, boolean p_bEnabled, Icon p_vIcon)
        {
        	LOG.enter("ButtonStateSwitcher", p_sTooltip, p_bEnabled, p_vIcon);
        	m_sTooltip = p_sTooltip;
            m_bEnabled = p_bEnabled;
            m_voIcon = p_vIcon;
            LOG.exit("ButtonStateSwitcher");
        }
        public void run()
        {
        	LOG.enter("run");
			swithState ();
			LOG.exit("run");
        }
        public void swithState ()
        {
        	LOG.enter("swithState");
        	BTNLOG.setToolTipText (m_sTooltip);
        	BTNLOG.setEnabled (m_bEnabled);
        	// A null icon leaves the current icon on the button.
        	if (null != m_voIcon)
        	{
        		BTNLOG.setIcon (m_voIcon);
        	}
            LOG.exit("swithState");
        }
    }

    
    /**
     * Status bar label with associated counter.
     * The label is kept in enabled status as long as the counter is > 0.
     * 
     *
     */
    private static class StatusBarLabelWithCounter extends StatusBarLabel
    {
        /**
         * Logger for this class
         */
        private static final PnmLogger LOG = PnmLogger.getPnmLogger(StatusBarLabelWithCounter.class);
        
        private static final long serialVersionUID = 1L;
        /**
         * Counter to track enable-disable calls.
         * The label is kept in enabled status when the counter is positive.
         */
        private int counter = 0;
        public StatusBarLabelWithCounter(String name)
        {
            super(name);
            LOG.enter("StatusBarLabelWithCounter", name);
            LOG.exit("StatusBarLabelWithCounter");
        }
        /**
         * Each enable adds one and sets the text to black again, even when it is already black.
         */
        public synchronized void enableStatusBarLabel()
        {
            LOG.enter("enableStatusBarLabel");
            counter++;
            super.enableStatusBarLabel();
            LOG.exit("enableStatusBarLabel");
        }
        /**
         * Example: after two enables the counter is 2; the first disable leaves 1 and the label
         * stays black, the second reaches 0 and turns it gray, and a third would reach -1, which
         * is clamped back to 0.
         */
        public synchronized void disableStatusBarLabel()
        {
            LOG.enter("disableStatusBarLabel");
            counter--;
            //Only on a non-positive counter the label is considered inactive
            if (counter <= 0)
            {
                counter = 0;
                super.disableStatusBarLabel();
            }
            LOG.exit("disableStatusBarLabel");
        }
        /**
         * Grays the label at once and clears the counter, so earlier enables need no matching
         * disables.
         */
        public synchronized void forceDisableStatusBarLabel()
        {
            super.forceDisableStatusBarLabel();
            LOG.enter("forceDisableStatusBarLabel");
            counter = 0;
            LOG.exit("forceDisableStatusBarLabel");
        }
    }

    /**
     * One of the protocol labels displayed on status bar 
     */
	private static class StatusBarLabel extends JLabel
	{
        /**
         * Logger for this class
         */
        private static final PnmLogger LOG = PnmLogger.getPnmLogger(StatusBarLabel.class);
        
        private static final long serialVersionUID = 1L;

        /**
         * These pieces are joined into HTML label text, for example "<html><font
         * color=gray>FTP</font></html>".
         */
        private static final String COLOR_GRAY = "gray>";
		private static final String COLOR_BLACK = "black>";		
		private static final String MODE_MSG_1 = "<html><font color=";		
		private static final String MODE_MSG_2 = "</font></html>";
		/**
		 * Parsed by Color.decode as a hex RGB value for the labels' one-pixel rounded border.
		 */
		private static final String BORDER_COLOR = "0xEEEEEE";

		private String name;
		
		public StatusBarLabel(String name)
		{
			// A new label starts in the gray, inactive form.
			super(MODE_MSG_1 + COLOR_GRAY + name + MODE_MSG_2, JLabel.LEFT);
			LOG.enter("StatusBarLabel", name);
			this.name = name;
			setBorder(new LineBorder(Color.decode(BORDER_COLOR), 1, true));
			LOG.exit("StatusBarLabel");
		}
	
		public void enableStatusBarLabel()
		{
			LOG.enter("enableStatusBarLabel");
			setText(MODE_MSG_1 + COLOR_BLACK + name + MODE_MSG_2);
			LOG.exit("enableStatusBarLabel");
		}
	
		public void disableStatusBarLabel()
		{
			LOG.enter("disableStatusBarLabel");
			setText(MODE_MSG_1 + COLOR_GRAY + name + MODE_MSG_2);
			LOG.exit("disableStatusBarLabel");
		}

		/**
		 * Same text as disableStatusBarLabel in this class; the counting subclass overrides it so
		 * that it also resets its counter.
		 */
		public void forceDisableStatusBarLabel()
		{
			LOG.enter("forceDisableStatusBarLabel");
			setText(MODE_MSG_1 + COLOR_GRAY + name + MODE_MSG_2);
			LOG.exit("forceDisableStatusBarLabel");
		}
	}

}
