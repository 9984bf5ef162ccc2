package css.core.protocol.ascii;

import css.core.appservices.cs.ConnectionInfoObject;
import css.core.appservices.mas.VersionObj;
import css.core.protocol.Credentials;
import css.core.protocol.ProtocolListener;
import css.core.screens.tools.LoginPrompt;
import css.core.util.CSSException;
import css.core.util.CssLogger;
import css.core.util.LoginData;
import css.core.util.VersionInfo;

/**
 * Protocol listener of a serial connection: asks the user for the device login when the serial
 * line answers with a password prompt, and keeps the login that worked with the connection.
 */
public class SerialProtocolListener implements ProtocolListener
{
	/**
	 * Logger of the serial login.
	 */
	private static final CssLogger LOG = CssLogger.getCssLogger(SerialProtocolListener.class);

	private VersionInfo m_versionInfo = null;
	private String m_deviceName = null;
	private String m_hwVersion = null;
	private Boolean m_cancelButtonPressed = null;

	public SerialProtocolListener()
	{
	}

	/**
	 * @return the login stored with the connection, else the one the user types in the login
	 * prompt; null when the user cancelled
	 */
	public Credentials requestCredentials(LoginData ldata)
	{
		LOG.enter("requestCredentials", ldata);
		// A login stored with the connection is returned without prompting and leaves the cancel
		// state unchanged.
		Credentials credentials = ConnectionInfoObject.getSerialCredentials();
		if (credentials == null)
		{
			LoginPrompt loginPrompt = new LoginPrompt();
			if (ldata != null)
			{
				loginPrompt.setWarningBannerText(ldata.getWarningBannerText());
				loginPrompt.setLoginPromptWindowName(ldata.getLoginWindowName());
			}
			loginPrompt.setEnableElevatedPriv(false);
			loginPrompt.buildScreen();
			loginPrompt.showLoginPrompt();
			// Any button other than OK, including closing the window, counts as cancel and returns
			// null.
			if ("OK".equals(loginPrompt.getPressedButton()))
			{
				m_cancelButtonPressed = Boolean.FALSE;
				credentials = new Credentials();
				credentials.setUsername(loginPrompt.getUsername());
				credentials.setPassword(loginPrompt.getPassword());
				credentials.setEnteredByUser(true);
			}
			else
			{
				m_cancelButtonPressed = Boolean.TRUE;
			}
		}
		LOG.exit("requestCredentials");
		return credentials;
	}

	public void storeRequestedCredentials(Credentials stored)
	{
		// Stored with the connection, so the next request on it skips the prompt.
		ConnectionInfoObject.setSerialCredentials(stored);
	}

	public void setVersionInfoObject(VersionInfo versionInfo)
	{
		m_versionInfo = versionInfo;
	}

	public String getDeviceName()
	{
		return m_deviceName;
	}

	public void setDeviceName(String deviceName)
	{
		m_deviceName = deviceName;
	}

	public String getHwVersion()
	{
		return m_hwVersion;
	}

	public void setHwVersion(String hwVersion)
	{
		m_hwVersion = hwVersion;
	}

	/**
	 * @return the major version of the device metadata, 0 when it is not known
	 */
	public int getMetadataVersion()
	{
		if (m_versionInfo == null)
		{
			return 0;
		}
		try
		{
			// A version string that VersionObj rejects also gives 0.
			return Integer.parseInt(new VersionObj(m_versionInfo.getCurrentMetadataVersion()).getMajorVersion());
		}
		catch (CSSException e)
		{
			return 0;
		}
	}

	public void setCancelButtonStatus(Boolean btnStatus)
	{
		m_cancelButtonPressed = btnStatus;
	}

	public Boolean isCancelButtonPressed()
	{
		return m_cancelButtonPressed;
	}
}
