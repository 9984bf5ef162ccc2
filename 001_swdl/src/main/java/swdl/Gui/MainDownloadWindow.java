package swdl.Gui;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.StreamTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.WindowConstants;
import javax.swing.filechooser.FileFilter;

import pnm.ui.UIConstants;
import pnm.util.PnmActiveObject;
import pnm.util.PnmEvent;
import pnm.util.PnmEventDistributor;
import pnm.util.Translator;

import swdl.Bridge.DownloadInfo;
import swdl.Discriminator.DiscrStatusCbIF;
import swdl.Discriminator.DiscriminatorCtrl;
import swdl.Discriminator.SWDLEvent;
import swdl.SystemComponents.DeviceType;
import swdl.Util.SwdlConstants;
import swdl.Util.SwdlLogger;
import swdl.Util.SwdlPendingTimer;

/** Base class that determines the structure of the main download window, with its
 * menu bar, tool bar and devices area.
 */
public abstract class MainDownloadWindow extends JFrame implements SwdlConstants, DiscrStatusCbIF
{
	public static final String FILE="MainDownloadWindow.java";

	/** This is the interface which will allow recieving event messages. */
	protected PnmActiveObject m_listener = null;

        /** This is the attribute which will be used to identify which session is sending a message when an event occurs. */
        protected Object[] m_attr = null;

	protected SwdlDownloadMenu    m_menu;
	protected SwdlToolBar         m_toolBar;

	/** The panel that all buttons are placed on. */
	protected DevicesPanel 		m_operationSetup;

	/** The panel that keeps setup area of the main window. */
	protected JPanel         	m_opSetupArea;

	/** The main panel that occupies the screen under the tool bar. */
	protected JPanel m_mainPanel;
	
	/** Current mode, subsystem or single device. */
	protected int 			 m_iSwdlMode = MODE_SUBSYSTEM;

	/** Subsystem mode, the default mode.
	 */
	protected static final int MODE_SUBSYSTEM = 1;

	/**  Singledevice mode.
	 */
	protected static final int MODE_SINGLEDEVICE = 2;

	/**  Counter that enables or disables the Operation Type button
	 */
	protected int m_iCntEnableOpType;

	public MainDownloadWindow(String limit, String image_file)
	{
		SwdlLogger.warn(FILE,"Creating a download window with name " + limit);
		setTitle(limit);
		Image img = (new ImageIcon(UIConstants.IMAGES_DIR+image_file)).getImage();

		setIconImage(img);
		// The height of 10 is only a starting value; showGUIWindow later resizes the frame from
		// the content pane size plus 50.
		setSize(new Dimension(800,10));

		m_mainPanel = new JPanel();

		getContentPane().add(m_mainPanel,"Center");
	}

	/** An IP operation - to be implemented by the subclasses. */
	public abstract void computeIPOperation();

	/** An ONline help operation - to be implemented by the subclasses. */
	public abstract void onLineHelpOperation();

	/** Sets the label to be displayed in the combo box of the main window.
         * @param s - label
         */
	public abstract void setIPTypeLabel(String s);

	/** Returns the Download Information chosen in the devices area.
         * @return DownloadInfo -
         */
	public abstract DownloadInfo getDownloadInfo();

	/** When the close button is pressed, a close event is generated, which is
	 * intercepted. The event is to be used when generating stop signal
	 */
	protected void setCloseEvent()
	{
		// Closing must not dispose the frame directly, so the window listener can turn the close
		// into an EXIT event for the listener instead.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent ev)
			{
				// Uses m_listener and m_attr as they are when the window closes, so a later
				// recreateWindow changes who receives EXIT.
				PnmEventDistributor.generateEvent(new PnmEvent("EXIT",
                                                        m_attr),
						m_listener);
			}
		});
	}

	/** The method that creates only the tool buttons related to the download.
	 */
	protected void createToolButtons()
	{
		SwdlLogger.warn(FILE,"Creating Tool Bar");
		// create the bottom panel with the tool buttons
		m_toolBar = new SwdlToolBar();

		// m_listener and m_attr must already be set, because the tool bar keeps the values it is
		// handed here.
		m_toolBar.setEvents(m_listener, m_attr);
		m_toolBar.setPreferredSize(
			new Dimension(getWidth() - 10,
			27));

		m_toolBar.setSize(getWidth() - 10, 27);
		// Grows the content pane by the tool bar height plus 2 pixels; with a 27 pixel tool bar on
		// a 10 pixel tall frame the pane becomes 39 pixels tall.
		getContentPane().setSize(getWidth(),
			getHeight() + m_toolBar.getHeight() + 2);

		getContentPane().add(m_toolBar, "North");
	}

	/** Adds a close event, set the menu to the window and displays it fine. */
	protected void showGUIWindow()
	{
		// Sizing must come before centerWindow, which centres using the current frame size.
		setSize(getContentPane().getSize().width,
			getContentPane().getSize().height + 50);
		setCloseEvent();
		// m_menu must be created by the subclass before this call, or a null menu bar is set.
		setJMenuBar(m_menu);
		centerWindow();
		showWindow();
	}

	/** Recreates the window to be used with a new operation. At this point, only
         * the registered listener is reset.
         * @param listener -
         * @param attr -
	 */
	public void newOperation(PnmActiveObject listener, Object[] attr)
	{
		// recreateWindow already calls m_toolBar.newOperation, so the tool bar is reset twice
		// here.
		recreateWindow(listener, attr);
		m_toolBar.newOperation();
	}

	/** Performs the actions of the starting of a session. As a general rule,
	 * the devices panel must be disabled when an operation starts - this is
	 * not the case for the case of the IP. In this case, the before running,
	 * it is necesar to set some of the attributes of the operation and
	 * then the operation start must be performed.
         * @param s - Operation name
	*/
	public void startOperation(String s)
	{
		SwdlLogger.warn(FILE,"Starting Operation");

		// Log files cannot be cleaned while an operation runs; resetOperation and finishOperation
		// enable the item again.
		enableMenuItem("Clean Log Files", false);

		m_operationSetup.enableAll(false);
		m_toolBar.startOperation(s);
	}
	
	/** Performs the actions of the reseting of a session. */
	public void resetOperation()
	{
		SwdlLogger.warn(FILE,"Reseting Operation");
		enableMenuItem("Clean Log Files", true);

		m_operationSetup.enableAll(true);
		m_toolBar.resetOperation();
	}

	/** Performs the actions relevent to the finishing of a session. */
	public void finishOperation()
	{
		SwdlLogger.warn(FILE,"Finished Operation");
		m_toolBar.finishOperation();
		enableMenuItem("Clean Log Files", true);
	}

	/** Cancels the operation .  Only when transferring. */
	public void cancelOperation()
	{
		m_toolBar.cancelOperation();
	}

	/** Kills the window and its dependents. */
	public void killWindow()
	{
		SwdlLogger.warn(FILE,"killWindow()");

		// deregister status callback
		DiscriminatorCtrl.instance().deregisterStatusCb(this);

		m_operationSetup.terminate();
		dispose();
	}

	/** Makes the window invisible. */
	public void hideWindow()
	{
		setVisible(false);
	}

	/**Makes the window visible and brings it to front. */
	public void showWindow()
	{
		setVisible(true);
		toFront();
		requestFocus();
	}

	/** Centers the window on the screen.*/
	public void centerWindow()
	{
		Dimension screenSize =
			Toolkit.getDefaultToolkit().getScreenSize();

		// A window larger than the screen gets a negative offset, e.g. 800 wide on a 640 wide
		// screen gives x = -80.
		setLocation(
			(screenSize.width - getSize().width) / 2,
			(screenSize.height - getSize().height) / 2);
	}

	/** Recreates the window to be used with a new operation. At this point, only
	 * the registered listener is reset.
         * @param listener -
         * @param attr -
	 */
	public void recreateWindow(PnmActiveObject listener, Object[] attr)
	{
		// attr must be non-null with a non-null first element, otherwise this log line throws.
		SwdlLogger.warn(FILE,"Recreating window with new operation id " + attr[0].toString());

		m_attr = attr;
		m_listener = listener;

		// The devices panel is cleared and enabled before it gets the new listener and attributes.
		m_operationSetup.resetAll();
		m_operationSetup.enableAll(true);
		m_operationSetup.setEvents(listener, attr);

		m_toolBar.newOperation();
		m_toolBar.setEvents(listener, attr);
		m_menu.resetListener(listener, attr);
		m_menu.addOperation(attr);
	}

	/** Enables or disbles a button given its name.
         * @param sName - button name
         * @param bEnable - true --> enable button; false --> disable button
         */
	public void enableButton(String sName, boolean bEnable)
	{
		m_toolBar.enableButton(sName, bEnable);
	}

	/** Enables or disbles a menu item given its name.
         * @param sName - item name
         * @param bEnable - true --> enable item; false --> disable item
         */
	protected void enableMenuItem(String sName, boolean bEnable)
	{
		m_menu.enableMenuItem(sName, bEnable);
	}

        /** custom file filter */
	class SwdlFileFilter extends FileFilter
	{
		public boolean accept(File file)
		{
			if (file.isDirectory())
				return true;

			// Matching is case-insensitive, so "A.CFG" is accepted; directories are accepted so
			// the user can navigate.
			if (file.getName().toLowerCase().endsWith(".cfg"))
				return true;

			return false;
		}

		public String getDescription()
		{
			return "Software Config file";
		}
	}

	/** Opens a file selection menu for browsing.
         * @param iType -
         * @return File - selected file
         */
	public File browseOperation(int iType)
	{
		String localizedBrowseButtonText = "Select";
		String localizedBrowseButtonToolTipText = "Select this file and parse";
		String dialogTitle = "Select the Software configuration file for ";
                String deviceType = "";

                // dt can be null for an unknown type; the title then has no device name added.
                DeviceType dt = DeviceType.instance(iType);
                if (dt != null)
                    deviceType = Translator.defaultTranslate(2, dt.getDisplayName());

		// getDeviceXferDirectory dereferences dt, so a null dt ends up in its catch block and the
		// default path is used.
		String path = getDeviceXferDirectory(dt);
		SwdlLogger.warn(FILE, "handleBrowseButton, path to transfer device is " + path);
		JFileChooser chooser = new JFileChooser (new File(path));

		dialogTitle = Translator.defaultTranslate(2, dialogTitle);
		chooser.setDialogTitle(dialogTitle + deviceType);
		chooser.setApproveButtonToolTipText(Translator.defaultTranslate(6, localizedBrowseButtonToolTipText));
		chooser.setFileFilter(new SwdlFileFilter());

		// open dialog
		chooser.setDialogType(JFileChooser.OPEN_DIALOG);
		chooser.setMultiSelectionEnabled(false);

		int result = chooser.showDialog(this, Translator.defaultTranslate(3, localizedBrowseButtonText));

                File fSelected = null;

		if (result == JFileChooser.APPROVE_OPTION)
		{
			fSelected = chooser.getSelectedFile();
                        // Directory Check
                        SwdlLogger.warn(FILE,"Directory Check - Selected file directory: " + fSelected.getParent());
                        SwdlLogger.warn(FILE,"Directory Check - users.dat file directory: " + path);

                        // Are we in the correct base directory?
                        if (fSelected.getParent().toLowerCase().startsWith(path.toLowerCase()))
                        {
                            if ( fSelected.getParent().toLowerCase().equals(path.toLowerCase()) )
                            {
                                // trivial case: both directories are same
                                return fSelected;
                            }
                            else
                            {
                                // check if we are directly in that directory
                                int iPathLength = path.length();
                                String sPathRemainder = new String();

                                // Cuts the configured path off the parent; for path "c:\sw" and
                                // parent "c:\sw\rtm" the remainder is "\rtm", a real subfolder. A
                                // parent "c:\swx" leaves "x" and is refused.
                                sPathRemainder = fSelected.getParent().toLowerCase().substring(iPathLength);
                                SwdlLogger.warn(FILE, "Directory Check: extended path info -> " + sPathRemainder);
                                if (sPathRemainder.startsWith(java.io.File.separator))
                                {
                                    return fSelected;	// ok, we're fine.
                                }
                            }
                        }
                        // otherwise, selected file is not in the configured directory or a subfolder
                        // inform user
                        SwdlLogger.warn(FILE,"BrowseOperation: Selected file is not in default directory! ");
                        // After the warning the selected file is still returned, so the caller
                        // gets it even when it lies outside the configured directory.
                        JOptionPane.showMessageDialog(this,
                            "Warning!!! Selected file is not in the default directory (" + path + ") \n" +
                            "configured in the users.dat file.\n" +
                            "Download manager will only use directories specified in the users.dat file.\n " +
                            "Please consult your manual to correct this.",
                            "Selection Error",
                            JOptionPane.WARNING_MESSAGE);
		}

		// Null when the dialog was cancelled or closed.
		return fSelected;
	}

        public void enableViewMenu(int iViewType, boolean bEnable)
        {
            m_menu.enableViewMenu(iViewType, bEnable);
        }

        /**
         * Function used to report a subsystem build failure
         * @param msg Failure message
         */
        public void reportSSBuildFailure(String msg)
        {
                // stop all record file building timers
                SwdlPendingTimer.instance().stopTimers();
                // Timers are stopped before the modal dialog so none fire while it is shown; the
                // window is then reset for a new attempt.
                JOptionPane.showMessageDialog(this,
                        msg,
			"Error", JOptionPane.ERROR_MESSAGE);
                resetOperation();
        }

        /**
         * Function used to retrieve the download count (how many devices are checked?)
         * @return int download count
         */
        public int getDownloadCount()
        {
            int iDLCount = 0;
            try
            {
                 // On an exception the error is shown and 0 is returned, so callers see no devices
                 // checked.
                 iDLCount = m_operationSetup.getDownloadCount();
            }
            catch (Exception e)
            {
			JOptionPane.showMessageDialog(this,
				e.getMessage(),
				"Error", JOptionPane.ERROR_MESSAGE);
            }
            return iDLCount;
        }
	/** Returns the path as stored in the users.dat file for the given device type.
         * @param dt - DeviceType
         * @return String - directory path
         */
        protected String getDeviceXferDirectory(DeviceType dt)
        {
            // Returned unchanged when users.dat is missing, unreadable or has no matching login.
            String path = "c:\\";	// default path
            String parseFile = swdl.Util.ApplParams.instance().getFtpDirInfoFile();
            int token = StreamTokenizer.TT_EOF;
            boolean bParseDone = false;

            try
            {
                FileReader inputStream = new FileReader(parseFile);
                BufferedReader br = new BufferedReader(inputStream);
                StreamTokenizer st = new StreamTokenizer(br);

                st.commentChar('#');
                // Words are lowercased, so the FTP login from dt must be lowercase to match.
                st.lowerCaseMode(true);
                st.eolIsSignificant(false); // no need for EOL
                // Commas split fields like spaces, so a line may be written as "login, x, path" or
                // "login x path".
                st.whitespaceChars(',',','); // treat comma as whitespace

                // allow underscores, colons and backslashes in words
                st.wordChars('_', '_');
                st.wordChars(':', ':');
                // Colons and backslashes are word characters so a Windows path such as c:\dir
                // stays a single token.
                st.wordChars('\\', '\\');

                while (!bParseDone)
                {
                    token = st.nextToken();

                    // forward to next word
                    if ((token == StreamTokenizer.TT_WORD) || (token == StreamTokenizer.TT_EOF))
                    {
                            // try to match ftp login with site device selection
                            SwdlLogger.warn(FILE, "getDeviceXferDirectory, trying to match " + st.sval + " and " + dt.getFtpLogin());

                            // At EOF st.sval is not checked because the EOF test comes first.
                            if ((token == StreamTokenizer.TT_EOF) || st.sval.equals(dt.getFtpLogin()))
                            {
                                bParseDone = true;
                            }
                    }// try next pair
                } // end while !parse done

                if (token != StreamTokenizer.TT_EOF)
                {
                        // The two tokens after the matched login are skipped; the third is the
                        // path. If it is a number or missing, st.sval is null and path becomes
                        // null.
                        token = st.nextToken ();				// skip next token
                        token = st.nextToken ();				// skip next token
                        path = st.sval;
                }
                else
                {
                    SwdlLogger.error(FILE, "getDeviceXferDirectory, could not match FtpLogin, " + dt.getFtpLogin() + " in users.dat");
                }
                // Not reached when an exception occurs earlier, so the reader is left open in that
                // case.
                inputStream.close();
            } // end try
            catch (Exception e)
            {
                SwdlLogger.error(FILE, "getDeviceXferDirectory, Caught exception: " + e);
            }
            return path;
        } // end getDeviceXferDirectory
	/** Identifies the window. */
	public String name()
	{
		return FILE;
	}

	/** Enables or disables the Operation Type button. Disable requests are counted,
         * and the button is only changed while the counter is below 2.
         * @param bEnable - true --> enable button; false --> disable button
        */
	public void enableOperationType(boolean bEnable)
	{
		// if counter is less than 2, call DevicePanel
		if (m_iCntEnableOpType < 2)
		{
			// Only disable requests are counted: after two or more disables, further calls leave
			// the panel alone until enables bring the count below 2.
			m_operationSetup.enableOperationType(bEnable);
		}

		// update counter
		if (bEnable)
		{
			m_iCntEnableOpType--;
		}
		else
		{
			m_iCntEnableOpType++;
		}

		// make sure it does not become negative
		m_iCntEnableOpType = Math.max(0, m_iCntEnableOpType);
	}

	/** Returns true if window is in subsystem mode */
	public boolean isSubSystemMode()
	{
		return (m_iSwdlMode == MODE_SUBSYSTEM);
	}

	/** Returns true if window is in Single Device mode */
	public boolean isSingleDeviceMode()
	{
		return (m_iSwdlMode == MODE_SINGLEDEVICE);
	}

	/** Sets the subsystem mode */
	public void setSubSystemMode()
	{
		m_iSwdlMode = MODE_SUBSYSTEM;

		m_toolBar.setSubSystemMode();
	}

	/** Sets the singledevice mode */
	public void setSingleDeviceMode()
	{
		m_iSwdlMode = MODE_SINGLEDEVICE;

		m_toolBar.setSingleDeviceMode();
	}

        /** status callback implementation for SWDLEvent objects from Discriminator
         * @param event -
         * @param object -
         */
        public void statusCb(SWDLEvent event, Object object)
        {
            // SelectionUpdate Event
            if (event.getId().equals("SelectionUpdate"))
            {
                // Only a SelectionUpdate with additional message exactly "Browse" re-enables the
                // operation type; every other event is ignored.
                String add = event.getAdditionalMsg();

                // "Browse" selection
                if ((add != null) && (add.compareTo("Browse")==0))
                {
                    // enable operation type buttons
                    enableOperationType(true);
                }
            }
        }
}
