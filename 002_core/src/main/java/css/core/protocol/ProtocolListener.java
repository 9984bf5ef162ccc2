package css.core.protocol;

import css.core.util.LoginData;
import css.core.util.VersionInfo;

/**
 * Listener that a protocol session (FTP, serial) asks for login credentials and tells about the
 * connected device.
 */
public interface ProtocolListener
{
	/**
	 * @return the credentials to log in with, or null when the user cancelled the login prompt
	 */
	public Credentials requestCredentials(LoginData ldata);

	/** Keeps credentials that worked, for the next request on this connection. */
	public void storeRequestedCredentials(Credentials stored);

	/**
	 * Source of the metadata version that getMetadataVersion reports.
	 */
	public void setVersionInfoObject(VersionInfo versionInfo);

	public String getDeviceName();

	public void setDeviceName(String deviceName);

	public String getHwVersion();

	public void setHwVersion(String hwVersion);

	/** @return the major version of the device metadata */
	public int getMetadataVersion();

	/**
	 * Setting null returns to the state in which no prompt has been answered.
	 */
	public void setCancelButtonStatus(Boolean btnStatus);

	/** @return TRUE when the user cancelled the login prompt, null while no prompt was answered */
	public Boolean isCancelButtonPressed();
}
