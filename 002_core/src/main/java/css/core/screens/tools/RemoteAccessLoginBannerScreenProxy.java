package css.core.screens.tools;

import css.core.appservices.mas.MetadataAcquisitionService;
import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.core.util.popup.ErrorPopup;
import css.core.util.popup.InfoPopup;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import pnm.ui.UIStatusBar;

/**
 * The Remote Access / Login Banner screen: the remote access panel and the login banner panel
 * in tabs, with Read From Device, Write and Close. RemoteAccessLoginBannerScreenMaker drives it
 * through its public fields and methods (found by name). The parameters come from the device,
 * or from the security parameter file of an opened archive; read and write results are
 * reported through m_oReadWriteLocker.
 */
public class RemoteAccessLoginBannerScreenProxy extends JPanel implements CssConstants
{
	private static final CssLogger LOG = CssLogger.getCssLogger(RemoteAccessLoginBannerScreenProxy.class);

	private static final String READ_FAILED = "Unable to read the Remote Access and Login Banner parameters from the device.";
	private static final String WRITE_FAILED = "Unable to write the Remote Access and Login Banner parameters to the device.";

	/** parameters read (on the next initialization) */
	private static boolean c_performReadFlag = false;
	/** ... from the opened archive rather than from the device */
	private static boolean c_performArchiveReadFlag = false;

	public RemoteAccessPanel m_panRemoteAccess = new RemoteAccessPanel();
	public LoginBannerPanel m_panLoginBanner = new LoginBannerPanel();
	public JButton m_butWrite = new JButton("Write");
	public JButton m_readDeviceBtn = new JButton("Read From Device");
	private final JButton m_closeBtn = new JButton("Close");

	/** the panels' service operations (enable, restart) wait on this */
	public final Object m_oLocker = new Object();
	/** read and write results are notified on this */
	public final Object m_oReadWriteLocker = new Object();

	private JDialog m_window = null;
	private Boolean m_readSuccess = null;
	private Boolean m_writeSuccess = null;
	private boolean m_writing = false;

	public RemoteAccessLoginBannerScreenProxy()
	{
		super(new BorderLayout());
	}

	public static void setPerformReadFlag(boolean flag)
	{
		c_performReadFlag = flag;
	}

	public static void setPerformArchiveReadFlag(boolean flag)
	{
		c_performArchiveReadFlag = flag;
	}

	/**
	 * @return false when the parameters come from the opened archive
	 */
	public boolean getParametersFromDevice()
	{
		// The parameters come from the device unless an archive was opened.
		return !CSSUtilities.getOpenFromArchiveFlag();
	}

	public void buildScreen(JDialog window, UIStatusBar statusBar)
	{
		LOG.enter("buildScreen", window, statusBar);
		m_window = window;
		m_panRemoteAccess.buildScreen(this, statusBar);
		m_panLoginBanner.buildScreen(this, statusBar);
		JTabbedPane tabs = new JTabbedPane();
		tabs.addTab("Remote Access", m_panRemoteAccess);
		tabs.addTab("Login Banner", m_panLoginBanner);
		add(tabs, BorderLayout.CENTER);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(m_readDeviceBtn);
		buttons.add(m_butWrite);
		buttons.add(m_closeBtn);
		add(buttons, BorderLayout.SOUTH);
		m_closeBtn.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent e)
			{
				closeScreen();
			}
		});
		LOG.exit("buildScreen");
	}

	public void initialize()
	{
		m_panRemoteAccess.initialize();
		m_panLoginBanner.initialize();
	}

	/**
	 * @return false when the loaded metadata belongs to devices that do not hold these parameters
	 */
	public boolean isDisplayScreen()
	{
		// With no metadata loaded, the screen is still shown.
		return MetadataAcquisitionService.getMetadataVersion() == null || MetadataAcquisitionService.isDeviceSecurityParamsCapable();
	}

	/**
	 * Start of the screen: the parameters are loaded from the archive's security parameter file,
	 * or read from the device.
	 */
	public void initRead()
	{
		LOG.enter("initRead");
		// Reset to null first, so a waiter sees the read as running until the new result is set.
		synchronized (m_oReadWriteLocker)
		{
			m_readSuccess = null;
		}
		if (!getParametersFromDevice())
		{
			// For an archive, no device command is sent. The result is set at once: FALSE when the
			// file is missing or unreadable.
			boolean loaded = loadFromFile();
			setReadResult(loaded ? Boolean.TRUE : Boolean.FALSE);
		}
		else
		{
			// The controls stay disabled until handleRead or handleReadError enables them again.
			setScreenControlsEnabled(false);
			// press() rather than doClick(), because the button was just disabled.
			press(m_readDeviceBtn);
		}
		LOG.exit("initRead");
	}

	/**
	 * All parameters were read from the device.
	 */
	public void handleRead()
	{
		LOG.enter("handleRead");
		// Only the remote access panel is told of the finished read.
		m_panRemoteAccess.handleRead();
		setScreenControlsEnabled(true);
		setReadResult(Boolean.TRUE);
		LOG.exit("handleRead");
	}

	/**
	 * All parameters were written to the device.
	 */
	public void handleWrite()
	{
		LOG.enter("handleWrite");
		// The writing flag is cleared before the result is published, so a later error counts as a
		// read error.
		m_writing = false;
		setScreenControlsEnabled(true);
		setWriteResult(Boolean.TRUE);
		LOG.exit("handleWrite");
	}

	public void handleReadError()
	{
		setScreenControlsEnabled(true);
		setReadResult(Boolean.FALSE);
		popupError(READ_FAILED, false);
	}

	public void handleWriteError()
	{
		m_writing = false;
		setScreenControlsEnabled(true);
		setWriteResult(Boolean.FALSE);
		popupError(WRITE_FAILED, false);
	}

	/**
	 * A command of the screen failed.
	 */
	public void handleError(int errorCode, String operation)
	{
		LOG.error("handleError - " + operation + " failed: " + errorCode);
		// m_writing decides which failure path a command error takes, and so which result (read or
		// write) turns FALSE.
		if (m_writing)
		{
			handleWriteError();
		}
		else
		{
			handleReadError();
		}
	}

	/**
	 * Writes the parameters on the screen to the device.
	 */
	public void initOkOperation()
	{
		synchronized (m_oReadWriteLocker)
		{
			m_writeSuccess = null;
		}
		// the write rule stops at an entry its check finds invalid, before any request, so the
		// same check comes first here and an invalid entry ends the write with its message
		m_writing = m_panRemoteAccess.validatePanel();
		// When validation fails, no request is sent and the write result is FALSE at once.
		if (m_writing)
		{
			press(m_butWrite);
		}
		else
		{
			setWriteResult(Boolean.FALSE);
		}
	}

	/**
	 * @return TRUE or FALSE once the last read is over, null while it runs
	 */
	public Boolean isRemoteAccessReadSuccess()
	{
		synchronized (m_oReadWriteLocker)
		{
			return m_readSuccess;
		}
	}

	/**
	 * @return TRUE or FALSE once the last write is over, null while it runs
	 */
	public Boolean isRemoteAccessWriteSuccess()
	{
		synchronized (m_oReadWriteLocker)
		{
			return m_writeSuccess;
		}
	}

	public boolean isRemoteAccessLoginBannerConfigurationChanged()
	{
		return m_panRemoteAccess.isRemoteAccessConfigurationChanged() || m_panLoginBanner.isLoginBannerConfigurationChanged();
	}

	public void StoreCurrentAsSave()
	{
		m_panRemoteAccess.StoreCurrentAsSave();
		m_panLoginBanner.StoreCurrentAsSave();
	}

	/**
	 * @return the parameters of both panels, for the security parameter file, which an opened
	 *         archive loads back into both
	 */
	public Properties backupSecurityParams(boolean bCheckLoginBanner, boolean bCheckRemoteAccess, boolean bCheckAgentEntryPoint)
	{
		Properties params = new Properties();
		params.putAll(m_panLoginBanner.storeSecurityParams());
		// Login banner first, remote access second: a key present in both ends up with the remote
		// access value.
		params.putAll(m_panRemoteAccess.storeSecurityParams(true, false));
		return params;
	}

	public void setScreenControlsEnabled(boolean enable)
	{
		m_panRemoteAccess.setPanelControlsEnabled(enable);
		m_panLoginBanner.setPanelControlsEnabled(enable);
		// For an archive, Read From Device stays disabled even when the other controls are
		// enabled.
		m_readDeviceBtn.setEnabled(enable && getParametersFromDevice());
		m_butWrite.setEnabled(enable);
	}

	public void popupError(int code, boolean modal)
	{
		new ErrorPopup().display(code);
	}

	public void popupError(String message, boolean modal)
	{
		new ErrorPopup().display(message);
	}

	public void popupInfo(String message, boolean modal)
	{
		new InfoPopup().display(message);
	}

	/**
	 * Closes the window; changes not written are dropped.
	 */
	public void closeScreen()
	{
		// The saved values are restored before hiding, so reopening shows the last read or saved
		// parameters. The window is hidden, not disposed, so it can be shown again.
		m_panRemoteAccess.restoreSavedValues();
		m_panLoginBanner.restoreSavedValues();
		if (m_window != null)
		{
			m_window.setVisible(false);
		}
	}

	/**
	 * Runs the button's rules as a click does, also while the controls are disabled (doClick does
	 * nothing then).
	 */
	private static void press(JButton button)
	{
		// The event's source is the button, as it would be for a real click.
		ActionEvent event = new ActionEvent(button, ActionEvent.ACTION_PERFORMED, button.getActionCommand());
		for (ActionListener listener : button.getActionListeners())
		{
			listener.actionPerformed(event);
		}
	}

	private boolean loadFromFile()
	{
		// A missing file gives false without a log entry. A file that exists but cannot be read is
		// logged.
		File file = new File(SECURITY_PARAM_FILE);
		if (!file.exists())
		{
			return false;
		}
		Properties params = new Properties();
		try
		{
			InputStream in = new FileInputStream(file);
			try
			{
				params.load(in);
			}
			finally
			{
				// The stream is closed even when load throws.
				in.close();
			}
		}
		catch (IOException e)
		{
			LOG.error("loadFromFile - cannot read " + file, e);
			return false;
		}
		// The panels are filled only after the whole file loaded without error.
		m_panRemoteAccess.loadSecurityParams(params);
		m_panLoginBanner.loadSecurityParams(params);
		return true;
	}

	private void setReadResult(Boolean result)
	{
		synchronized (m_oReadWriteLocker)
		{
			m_readSuccess = result;
			// Set and notify happen under the same lock, so a waiter that checks the value while
			// holding the lock cannot miss the change. notifyAll wakes read and write waiters
			// alike.
			m_oReadWriteLocker.notifyAll();
		}
	}

	private void setWriteResult(Boolean result)
	{
		synchronized (m_oReadWriteLocker)
		{
			m_writeSuccess = result;
			m_oReadWriteLocker.notifyAll();
		}
	}
}
