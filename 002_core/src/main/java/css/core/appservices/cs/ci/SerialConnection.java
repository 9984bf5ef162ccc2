package css.core.appservices.cs.ci;

import css.core.appservices.cs.ConnectionService;
import css.core.protocol.Credentials;
import css.core.protocol.ProtocolListener;
import css.core.service.DataObject;
import css.core.service.ProtocolMultiplexer;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.core.util.LoginData;

/**
 * The serial link: the device answers its prompt on the serial port (logging in first when it
 * asks for a password); its hardware version reply tells the device, application and hardware
 * types.
 */
public class SerialConnection implements ConnectionInterface, CssConstants
{
	private static final CssLogger LOG = CssLogger.getCssLogger(SerialConnection.class);

	private static final String PASSWORD_PROMPT = "Password:";

	/** error of checkDeviceType when the device does not answer or is of another type */
	private static final int DEVICE_TYPE_MISMATCH = -1;

	private String m_deviceType = null;

	public int checkPhysicalConnection()
	{
		LOG.enter("checkPhysicalConnection");
		// -99 is the interface's "no answer" value and is kept on every failure path.
		int rtt = -99;
		if (run(21000, "openport") != null)
		{
			// Timing starts once the port is open, so it covers the prompt and any login.
			long start = System.currentTimeMillis();
			String prompt = run(21010, "devicePrompt");
			if (prompt != null && PASSWORD_PROMPT.equals(prompt))
			{
				prompt = login();
			}
			// If the password prompt still shows after login, the password was refused or not
			// given.
			if (prompt != null && !PASSWORD_PROMPT.equals(prompt))
			{
				rtt = (int) (System.currentTimeMillis() - start);
			}
			else
			{
				// The port is closed so that a failed attempt does not hold it.
				cancel();
			}
		}
		LOG.exit("checkPhysicalConnection", Integer.valueOf(rtt));
		return rtt;
	}

	public int checkDeviceType()
	{
		LOG.enter("checkDeviceType");
		m_deviceType = run(21162, "HWVersion");
		int result = DEVICE_TYPE_MISMATCH;
		if (m_deviceType != null)
		{
			// Case is ignored on the reply side only; the list entries are compared as they are.
			String reply = m_deviceType.toUpperCase();
			// There is no break here, so every matching hardware type is set in turn and the last
			// match in the list wins. When none matches, the value from an earlier connection
			// stays.
			for (int i = 0; i < ALLOWED_HW_TYPE_LIST.length; i++)
			{
				if (reply.indexOf(ALLOWED_HW_TYPE_LIST[i]) >= 0)
				{
					SerialDeviceObject.setDeviceHwType(ALLOWED_HW_TYPE_LIST[i]);
				}
			}
			// Here the first matching application type wins.
			for (int i = 0; i < ALLOWED_APP_TYPE_LIST.length; i++)
			{
				if (reply.indexOf(ALLOWED_APP_TYPE_LIST[i]) >= 0)
				{
					SerialDeviceObject.setDeviceAppType(ALLOWED_APP_TYPE_LIST[i]);
					break;
				}
			}
			if (ConnectionService.verifyDeviceType(m_deviceType, "serial"))
			{
				result = 0;
			}
		}
		LOG.exit("checkDeviceType", Integer.valueOf(result));
		return result;
	}

	public String getDeviceType()
	{
		return m_deviceType;
	}

	public void cancel()
	{
		ProtocolMultiplexer.m_ascii.closePort();
	}

	/**
	 * Answers the device's password prompt with the login of the connection or of the user.
	 * @return the prompt after the login, or null
	 */
	private String login()
	{
		ProtocolListener listener = ConnectionService.getProtocolListener();
		// Without a listener there is no login and the attempt fails.
		Credentials credentials = (listener == null) ? null
				: listener.requestCredentials(new LoginData("", "Device Login"));
		if (credentials == null || credentials.getPassword() == null)
		{
			return null;
		}
		// The password is sent as one line, and the reply is the device's next prompt.
		String prompt = ProtocolMultiplexer.m_ascii.sendLine(new String(credentials.getPassword()));
		if (prompt != null && !PASSWORD_PROMPT.equals(prompt))
		{
			// The login is stored only when the device accepted it. The listener is not null here
			// because the credentials came from it.
			listener.storeRequestedCredentials(credentials);
		}
		return prompt;
	}

	/**
	 * @return the reply value of a one-parameter serial command, or null on an error
	 */
	private static String run(int key, String paramName)
	{
		DataObject dataObject = new DataObject();
		dataObject.setKey(key);
		dataObject.setProtocolKey(key);
		dataObject.addParameterNameArray(new String[] {paramName});
		dataObject.addParameterTypeArray(new String[] {"String"});
		dataObject.addParameterValueArray(new Object[1]);
		ProtocolMultiplexer.m_ascii.doOperation(dataObject);
		// Any nonzero error gives null, which the callers treat as no answer.
		return (dataObject.getError() == 0) ? (String) dataObject.getParameterValue(0) : null;
	}
}
