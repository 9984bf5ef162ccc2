package css.core.protocol;

/**
 * User name and password of a login to the device (FTP or serial), and whether the user typed
 * them in.
 */
public class Credentials
{
	private String m_username = null;
	/**
	 * Returned and kept as the same array, not a copy: clearing it elsewhere also clears it here.
	 */
	private char[] m_password = null;
	/**
	 * FtpOperation stores the credentials with the listener only when this is true.
	 */
	private boolean m_enteredByUser = false;

	public Credentials()
	{
	}

	public String getUsername()
	{
		return m_username;
	}

	public void setUsername(String username)
	{
		m_username = username;
	}

	public char[] getPassword()
	{
		return m_password;
	}

	public void setPassword(char[] password)
	{
		m_password = password;
	}

	public boolean isEnteredByUser()
	{
		return m_enteredByUser;
	}

	public void setEnteredByUser(boolean enteredByUser)
	{
		m_enteredByUser = enteredByUser;
	}
}
