package css.core.protocol.ftp;

import css.core.appservices.cs.ConnectionInfoObject;
import css.core.appservices.mas.VersionObj;
import css.core.protocol.Credentials;
import css.core.protocol.ProtocolListener;
import css.core.screens.tools.LoginPrompt;
import css.core.util.CSSException;
import css.core.util.Credential;
import css.core.util.CssConstants;
import css.core.util.LoginData;
import css.core.util.VersionInfo;

import pnm.util.Audit;

/**
 * This class implements ProtocolListener interface used by ftp
 * sessions.
 */
public class FtpProtocolListener implements ProtocolListener, CssConstants{
  /** file name constant */
    private static final String FILE = "FtpProtocolListener";
    private static final int CSS_7_3_OR_NEWER = 12;
    private static final int CSS_7_2 = 11;

    /** Object reference to the VersionInfo object */
    private VersionInfo m_versionInfo = null;
    
      /**The name of the currently connected device */
      private String m_currentDeviceName = null;
      /** HW version of the currently connected device */
      private String m_currentDeviceHwVersion = null;
      /**Cancel button status*/
      private Boolean m_cancelButtonPressed = null;

   /**
    * Taken once when the object is created; getPassword still checks it for null.
    */
   private Credential m_oCredential = Credential.getInstance();

    /**
     *  A default constructor is provided.
     */
    public FtpProtocolListener() {
          Audit.audit(1011, FILE, "Enter FtpProtocolListener constructor");
          Audit.audit(1012, FILE, "Exit FtpProtocolListener constructor");
    }
    
    /**
     * This method returns an authenticated, clear text password that the caller specifies with the input parameter.
     * @param sKey the identifier of the password to return.
     * @return The requested password or null if it could not be retrieved or decrypted.
     */
    private char [] getPassword( String sKey ) {
        Audit.audit(1011, FILE, "Enter getPassword()");

        // Stays null when the credential store is unavailable or the key is not found, and the
        // caller receives null in both cases.
        char [] pChar = null;

        if( null != m_oCredential ) {
            pChar = m_oCredential.getPasswordChar( sKey );

            if( null == pChar ) {
                Audit.audit( 1002, FILE, "Unexpected condition unable to find and decrypt password." );
            }
        }
        else {
            Audit.audit( 1002, FILE, "Unexpected condition unable to retrieve Credential object reference." );
        }
        Audit.audit(1012, FILE, "Exit getPassword()");
        return pChar;
    }
    
    /**
     * @see css.core.protocol.ProtocolListener#requestCredentials(LoginData)
     * @return the credentials to use, or null if the user cancelled the login prompt
     */
    @Override
    public Credentials requestCredentials(LoginData ldata) {
    	Audit.audit(1011, FILE, "Enter requestCredentials");
    	Credentials credentials = null;
		// Branches on the metadata major version: 12 or higher takes the device- and prompt-based
		// path, anything lower uses fixed defaults. An unparsable version falls back to 11 and so
		// lands in the older path.
		if(getMetadataVersion() >= CSS_7_3_OR_NEWER) {	// 7.3 or newer server version
			if (m_currentDeviceHwVersion != null && m_currentDeviceHwVersion.equals("PSC 9600")) {
		        credentials = new Credentials();
		        credentials.setUsername("anonymous");
		        // The password may be null if the credential lookup or decryption fails;
		        // getPassword only audits that case.
		        credentials.setPassword(getPassword("resource4") );
		        credentials.setEnteredByUser(false);
			}
			else {
				if (ConnectionInfoObject.getFtpCredentials() != null) {
					// pick the credentials from connection option
					credentials = ConnectionInfoObject.getFtpCredentials();
					credentials.setEnteredByUser(false);			
					// Cleared after use so stored connection credentials serve only one request;
					// the next call shows the login prompt unless they are stored again.
					ConnectionInfoObject.setFtpCredentials(null);
				} 
				else {
					// show the login prompt to get the credentials
					LoginPrompt loginPrompt = new LoginPrompt();
					loginPrompt.setWarningBannerText(ldata.getWarningBannerText());
					loginPrompt.setLoginPromptWindowName(ldata.getLoginWindowName());
					loginPrompt.setEnableElevatedPriv(false);
					loginPrompt.buildScreen();
					loginPrompt.showLoginPrompt();
					// Any result other than "OK", including closing the window, counts as cancel
					// and leaves credentials null for the caller to detect.
					if ("OK".equals(loginPrompt.getPressedButton())) {
						m_cancelButtonPressed = Boolean.FALSE;
						credentials = new Credentials();
						credentials.setUsername(loginPrompt.getUsername());
						credentials.setPassword(loginPrompt.getPassword());
						credentials.setEnteredByUser(true);
					}
					else {
						m_cancelButtonPressed = Boolean.TRUE;
					}
				}
			}
		} 
		else {	// 7.2 server version and older
			// Never null here, so the unconditional setEnteredByUser call below is always valid on
			// this path.
			credentials = getOldDeviceCredentials();
			// Set the credentials.isEnteredByUser to false for old devices
			credentials.setEnteredByUser(false);			
		}
		Audit.audit(1012, FILE, "Exit requestCredentials");
		return credentials;
    }
    
    @Override
    public void setVersionInfoObject(VersionInfo _versionInfo) {
        Audit.audit(1011, FILE, "Enter setVersionInfoObject");
        
        m_versionInfo = _versionInfo;
       
        Audit.audit(1012, FILE, "Exit setVersionInfoObject");
    }

    
    @Override
    public String getDeviceName() {
    	 Audit.audit(1011, FILE, "Enter getDeviceName()");
    	 Audit.audit(1012, FILE, "Exit getDeviceName()");
    	return m_currentDeviceName;
    }
    
    @Override
    public void storeRequestedCredentials(Credentials stored) {
    	Audit.audit(1011, FILE, "Enter storeRequestedCredentials");
    	// Below version 12 nothing is stored, because requestCredentials never reads
    	// ConnectionInfoObject for older servers.
    	if(getMetadataVersion() >= CSS_7_3_OR_NEWER) {
    		ConnectionInfoObject.setFtpCredentials(stored);
    	} 
    	Audit.audit(1012, FILE, "Exit storeRequestedCredentials");
    }
    
    @Override
    public void setDeviceName(String _deviceName) {
        Audit.audit(1011, FILE, "Enter setDeviceName; deviceName="+_deviceName);
        m_currentDeviceName = _deviceName;
        Audit.audit(1012, FILE, "Exit setDeviceName");
    }
    
    @Override
    public void setHwVersion(String _hwVersion) {
        Audit.audit(1011, FILE, "Enter setHwVersion; HwVersion="+_hwVersion);
        m_currentDeviceHwVersion = _hwVersion;
        Audit.audit(1012, FILE, "Exit setHwVersion");
    }
    
    @Override
    public String getHwVersion() {
      	Audit.audit(1011, FILE, "Enter getHwVersion()");
      	Audit.audit(1012, FILE, "Exit getHwVersion()");
        return m_currentDeviceHwVersion;
    }

    /**
     * Determines the device type from the HW version, device name and bank path
     * @return the default credentials for the current device
     */
    private Credentials getOldDeviceCredentials() {
        Audit.audit(1011, FILE, "Enter getOldDeviceCredentials");
    	Credentials credents = new Credentials();
    	
        String str = null;
        
        //get the bank path
        String tmpSCPath = m_versionInfo.getCurrentMetadataFilePath();
        
        //Now set the hwVersion based on the module name and bank path
        if ((m_currentDeviceHwVersion != null) && 
        		(m_currentDeviceHwVersion.equals("GCP 8000")||m_currentDeviceHwVersion.equals("GTR 8000")) ){
        	str = m_currentDeviceHwVersion;
        }
        else if ( (m_currentDeviceName != null) && ((m_currentDeviceName.equals("GCP CSC"))
        		||(m_currentDeviceName.equals("MTC 9600")&& 
                        (tmpSCPath.startsWith("/nvm1/bank1")|| tmpSCPath.startsWith("/nvm2/bank2"))))){
        		str = "GCP 8000";
        	}
        else {
        	// Any device that matches none of the rules above falls through to the anonymous
        	// account below.
        	str = "UNKNOWN";
        }
        //Now set the credentials 
        if ((str != null) && ((str.startsWith("GTR 8000"))
        		||(str.startsWith("GCP 8000"))))
		{
        		credents.setUsername("CSS");
                credents.setPassword(getPassword("resource5"));
		}
		else {
			credents.setUsername("anonymous");
            credents.setPassword(getPassword("resource4"));
		}
        Audit.audit(1012, FILE, "Exit getOldDeviceCredentials");
        return credents;
    }
    
    /**
     * Get the major version of the current CSS metadata
     * @return the major metadata version, or CSS_7_2 if it cannot be determined
     */
    @Override
    public int getMetadataVersion() {
        Audit.audit(1011, FILE, "Enter getMetadataVersion");
    	
        // Requires setVersionInfoObject to have been called first; every path through
        // requestCredentials and storeRequestedCredentials depends on this.
        String currentMDVersion = m_versionInfo.getCurrentMetadataVersion();
        // default when the version cannot be determined
        int version = CSS_7_2;
        VersionObj versionObj = null;
        try {
            versionObj = new VersionObj(currentMDVersion);
            // Only CSSException is caught, so a non-numeric major version makes Integer.parseInt
            // throw NumberFormatException to the caller.
            version = Integer.parseInt(versionObj.getMajorVersion());
        } catch(CSSException e) {
            System.out.println(e.toString());
        }
        Audit.audit(1012, FILE, "Exit getMetadataVersion: version: "+version);
           
        return version;
    }
    
    @Override
    public void setCancelButtonStatus(Boolean _btnStatus) {
        Audit.audit(1011, FILE, "Enter setCancelButtonStatus()");
        // Null means no prompt has been answered yet. requestCredentials sets it only when the
        // login prompt is shown.
        m_cancelButtonPressed = _btnStatus;
        Audit.audit(1012, FILE, "Exit setCancelButtonStatus()");
    }
    
    @Override
    public Boolean isCancelButtonPressed() {
        Audit.audit(1011, FILE, "Enter isCancelButtonPressed");
    	Audit.audit(1012, FILE, "Exit isCancelButtonPressed");
        return m_cancelButtonPressed;
    }
}
