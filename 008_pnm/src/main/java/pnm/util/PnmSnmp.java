package pnm.util;

import Snmp.LeafSyntax;
import Snmp.SnmpAPI;
import Snmp.SnmpClient;
import Snmp.SnmpVarBind;

import com.adventnet.snmp.snmp2.SecurityProvider;
import com.adventnet.snmp.snmp2.SnmpEngineEntry;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpSession;
import com.adventnet.snmp.snmp2.SnmpString;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.TimeoutPolicy;
import com.adventnet.snmp.snmp2.UDPProtocolOptions;
import com.adventnet.snmp.snmp2.usm.USMUserEntry;
import com.adventnet.snmp.snmp2.usm.USMUserTable;
import com.adventnet.snmp.snmp2.usm.USMUtils;

import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.sql.SQLException;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JFrame;

/**
 * Bridges PNM code to two SNMP stacks. SNMPv1/v2 requests go through a pool of Snmp.SnmpSession
 * objects; SNMPv3 requests share one lazily opened com.adventnet session. Most state is static, so
 * every caller shares the same sessions, timeouts and USM table. The calls that take a device
 * address without a community (snmpGet(String, Object[], Object[]) and the like) find each
 * device's SNMP version themselves and go through PnmSnmpAdv, with its own result codes.
 */
public final class PnmSnmp implements SnmpClient
{
	//============================================================//
	//================= STATIC PUBLIC CONSTANTS ==================//
	//============================================================//
	public static final int SUCCESS         =  0;
	public static final int FAIL            = -99;
	public static final int TIMEOUT         = -100;
	public static final int ASYNC_REQUEST_FAIL = -1;
	public static final int DEFAULT_SNMP_RETRIES             =  1;
	public static final int DEFAULT_SNMP_REMOTE_PORT         = 161;
	public static final int DEFAULT_SNMP_TIMEOUT 			 = 15000; // 15 sec
	public static final String DEFAULT_SNMP_COMMUNITY        = "D";
	public static final String WRITE_SNMP_COMMUNITY          = "M";
	public static final int DEFAULT_SNMP_TRAP_PORT           = 162;
	public static final int DEFAULT_SNMP_LOCAL_TRAP_PORT     = 162;
	public static final int DEFAULT_SNMP_SESSIONS			 = 40;

	public static final int SNMP_ERR_TOOBIG                  = 1;
	public static final int SNMP_ERR_NOSUCHNAME              = 2;
	public static final int SNMP_ERR_BADVALUE                = 3;
	public static final int SNMP_ERR_READONLY                = 4;
	public static final int SNMP_ERR_GENERR                  = 5;
	public static final int SNMP_ERR_NOACCESS                = 6;
	public static final int SNMP_ERR_WRONGTYPE               = 7;
	public static final int SNMP_ERR_WRONGLENGTH             = 8;
	public static final int SNMP_ERR_WRONGENCODING           = 9;
	public static final int SNMP_ERR_WRONGVALUE              = 10;
	public static final int SNMP_ERR_NOCREATION              = 11;
	public static final int SNMP_ERR_INCONSISTENTVALUE       = 12;
	public static final int SNMP_ERR_RESOURCEUNAVAILABLE     = 13;
	public static final int SNMP_ERR_COMMITFAILED            = 14;
	public static final int SNMP_ERR_UNDOFAILED              = 15;
	public static final int SNMP_ERR_AUTHORIZATIONERROR      = 16;
	public static final int SNMP_ERR_NOTWRITABLE             = 17;
	public static final int SNMP_ERR_INCONSISTENTNAME        = 18;
	public static final int SNMP_ERR_UNSUPPORTED_SEC_LEV     = 19;
	public static final int SNMP_ERR_NOT_IN_TIME_WINDOW      = 20;
	public static final int SNMP_ERR_UNKNOWN_USER_NAME       = 21;
	public static final int SNMP_ERR_UNKNOWN_ENGINE_ID       = 22;
	public static final int SNMP_ERR_WRONG_DIGEST            = 23;
	public static final int SNMP_ERR_DECRYPTION_ERROR        = 24;
	public static final int SNMP_ERR_END_OF_MIB              = 25;
	public static final int SNMP_ERR_NO_SUCH_INSTANCE        = 26;
	public static final int SNMP_ERR_NO_SUCH_OBJECT          = 27;

	public static final String UNSUPPORTED_SECURITY_LEVEL_OID = ".1.3.6.1.6.3.15.1.1.1.0";
	public static final String NOT_IN_TIME_WINDOW_OID         = ".1.3.6.1.6.3.15.1.1.2.0";
	public static final String UNKNOWN_USER_NAME_OID		  = ".1.3.6.1.6.3.15.1.1.3.0";
	public static final String UNKNOWN_ENGINE_ID_OID          = ".1.3.6.1.6.3.15.1.1.4.0";
	public static final String WRONG_DIGEST_OID               = ".1.3.6.1.6.3.15.1.1.5.0";
	public static final String DECRYPTION_ERROR_OID           = ".1.3.6.1.6.3.15.1.1.6.0";

    protected static final int NOT_FOUND                     = -1;

	//============================================================//
	//=============== STATIC SINGLETON INSTANCES =================//
	//============================================================//
    protected static PnmSnmp c_instance                       = null;

	public static final String FILE                           = "PnmSnmp.java";

	//============================================================//
	//================= STATIC PUBLIC CONSTANTS ==================//
	//============================================================//
	public static final int DEFAULT_SNMPV3_REMOTE_PORT                     = 161;
	public static final int DEFAULT_SNMPV3_ENGINE_ID_DISCOVERY_RETRIES     = 0;
	public static final int DEFAULT_SNMPV3_ENGINE_ID_DISCOVERY_ADDITIONAL_TIMEOUT = 1000;

	// Protocol security levels
	public static final int NO_AUTH_NO_PRIV       = 0;
	public static final int AUTH_NO_PRIV          = 1;
	public static final int AUTH_PRIV             = 3;

	// Password types
	public static final int AUTH_PASSPHRASE       = 1;
	public static final int PRIV_PASSPHRASE       = 2;

	// Protocol strings
	public static final String MD5_AUTH           = "MD5";
	public static final String DES_PRIV           = "DES";

	private static final String ENCODE_CHARSET    = "ISO-8859-1";
	private static final int MD5_HASH_LENGTH      = 16;
	private static final int SHA_HASH_LENGTH      = 20;

	//============================================================//
	//===================== STATIC FIELDS ========================//
	//============================================================//
	// Stores a reference to the SnmpAPI object for SNMPv1 and SNMPv2
	private static SnmpAPI classSnmpApi;

	// Stores the requester.  Key is request ID, data is PNM requester
	private static Hashtable classReqTable;

	// Stores SnmpSession objects.
	private static Vector m_classSnmpSessions;

	// Stores a reference to the SnmpAPI object for SNMPv3
	private static com.adventnet.snmp.snmp2.SnmpAPI classSnmpv3Api = null;

	// Reference to a single SnmpSession object
	private static SnmpSession snmpv3Session = null;

	// Reference to a single SnmpSession object
	private static SnmpSession snmpv3TrapSession = null;

	// Reference to current instance of SecurityProvider
	private static SecurityProvider snmpv3SecurityProvider = null;

	// SNMPv3 contextName
	private static String contextName = null;

	// SNMPv3 Authentication protocol
	private static int snmpv3AuthProtocol = 22;

	// SNMPv3 privacy protocol
	private static int snmpv3PrivProtocol = 49;

	// SNMPv3 additional timeout for engine id discovery
	private static int snmpv3EngineIdDiscoveryAdditionalTimeout = DEFAULT_SNMPV3_ENGINE_ID_DISCOVERY_ADDITIONAL_TIMEOUT;

	private static int classRetries;
	private static int classRemotePort;
	private static int classTimeOut;
	private static String  classCommunity;
	private static int classTrapPort;
	private static int classLocalTrapPort;

	static
	{
		// Create and start the SNMPv1/v2 API
		classSnmpApi = new SnmpAPI();
		classSnmpApi.DEBUG = false;
		classSnmpApi.start();

		classReqTable = new Hashtable();

		// Initialize the SnmpSession reference
		m_classSnmpSessions = null;

		// For SNMPv3
		classSnmpv3Api = new com.adventnet.snmp.snmp2.SnmpAPI();
		classSnmpv3Api.setDebug(false);
		snmpv3SecurityProvider = classSnmpv3Api.getSecurityProvider();

		// Initially there is no context name
		contextName = "";

		classRetries                =  DEFAULT_SNMP_RETRIES;
		classRemotePort             =  DEFAULT_SNMP_REMOTE_PORT;
		classTimeOut                =  DEFAULT_SNMP_TIMEOUT;
		classCommunity              =  DEFAULT_SNMP_COMMUNITY;
		classTrapPort               =  DEFAULT_SNMP_TRAP_PORT;
		classLocalTrapPort          =  DEFAULT_SNMP_LOCAL_TRAP_PORT;
	}

    protected PnmSnmp() {}

    public void finalize()
    {
    }

    private static boolean snmpv3SynchronizeTime( Object entryObject)
	{
		Audit.audit(103, PnmSnmp.FILE, "Enter snmpv3SynchronizeTime");

		// Retrieve the session reference
		SnmpSession snmpSession = getSnmpv3Session();
		if (snmpSession == null)
		{
			Audit.error(PnmSnmp.FILE, "CRITICAL ERROR : FAILED TO RETRIEVE SNMPv3 SESSION REFERENCE");
			return false;
		}

		try
		{
			((USMUserEntry)entryObject).timeSynchronize(snmpSession, snmpSession.getProtocolOptions());
		}
		catch (SnmpException e)
		{
			Audit.error(PnmSnmp.FILE, "CRITICAL ERROR : SNMPv3 TIME SYNCHRONIZATION FAILED");
			return false;
		}

		Audit.audit(103, PnmSnmp.FILE, "Exit snmpv3SynchronizeTime");

		return true;
	}

	//============================================================//
	//============ convertOidToString Method ==================================//
	//============================================================//
	public static synchronized String [] convertOidToString(String oidInput)
	{
		String []               strList = null;
		byte[]                  byteData = null;
		byte[]                  byteStrData = null;
		SnmpOID                 newOID = null;

		Audit.audit(103, PnmSnmp.FILE, "Enter convertOidToString");

		if ( oidInput == null )
		{
			return null;
		}

		newOID   = new SnmpOID(oidInput);
		byteData = newOID.toBytes();

		try
		{
			// Each string byte is held in the low byte of a 4-byte sub-identifier
			byteStrData = new byte[byteData.length/4];

			int i = 3;
			int j = 0;

			while ( i < byteData.length)
			{
				byteStrData[j] = (byte)byteData[i];
				j++;
				i = i + 4;
			}

			// Count the length-prefixed strings
			int index = 0;
			int count = 0;
			while ( index < (byteStrData).length)
			{
				// The bytes form length-prefixed strings: a length byte followed by that many
				// characters. [3,97,98,99] counts one string. If a length runs past the end, the
				// final index overshoots and the next loop throws, so the caller gets null.
				index = index + byteStrData[index] + 1;
				count++;
			}

			index = 0;
			strList = new String[count];
			for ( int k = 0; k < count; k++)
			{
				// ISO-8859-1 maps each byte to exactly one char, so values 0-255 come back
				// unchanged. [3,97,98,99] yields {"abc"}.
				strList[k] = new String(byteStrData, (index+1), (byteStrData[index]),
						ENCODE_CHARSET);
				index = index + byteStrData[index]+1;
			}
		}
		catch (Exception e)
		{
			// Any malformed layout (bad length byte, negative length) ends up here, so callers
			// must treat null as "not decodable", not as "no strings".
			strList = null;
		}

		Audit.audit(103, PnmSnmp.FILE, "Exit convertOidToString");

		return strList;
	}

	//============================================================//
	//========== convertIntArrayToOid Method =====================//
	//============================================================//
	public static synchronized String convertIntArrayToOid(int [] arrayInt)
	{
		Audit.audit(103, PnmSnmp.FILE, "Enter convertIntArrayToOid");
		Audit.audit(103, PnmSnmp.FILE, "Exit convertIntArrayToOid");

		return (new SnmpOID(arrayInt)).toString();
	}

	public static synchronized boolean addUSMUserEntry (Object entryObject)
	{
		USMUserEntry entry = null;
		USMUserTable table = null;

		Audit.audit(103, PnmSnmp.FILE, "Enter addUSMUserEntry");

		// Perform class cast
		if (!(entryObject instanceof USMUserEntry))
		{
			return false;
		}
		entry = (USMUserEntry)entryObject;

		// Retrieve the USM table reference
		table = (USMUserTable)snmpv3SecurityProvider.getTable(3);
		if (table == null)
		{
			return false;
		}

		// Add the entry
		if (!table.addEntry(entry))
		{
			return false;
		}

		Audit.audit(103, PnmSnmp.FILE, "Exit addUSMUserEntry");

		return true;
	}

	public static synchronized Vector snmpv3GetKeyChange(
			int securityLevel,
			byte [] authPasswd,
			byte [] privPasswd,
			byte [] authEngineId,
			byte [] privEngineId)
	{
		byte [] keyBuffer = null;
		byte [] keyChange = null;
		byte [] temp1 = null;
		byte [] temp2 = null;
		byte [] derivedAuthKey = null;
		byte [] derivedPrivKey = null;
		String  str1 = null;
		String  str2 = null;
		int key_size = 0;

		Audit.audit(103, PnmSnmp.FILE, "Enter snmpv3GetKeyChange");

		derivedAuthKey = USMUtils.password_to_key(
				snmpv3AuthProtocol, authPasswd, authPasswd.length, authEngineId);
		if (derivedAuthKey == null)
		{
			return null;
		}

		// The privacy key is also derived with the authentication protocol, as in every other
		// privacy-key derivation in this class.
		derivedPrivKey = USMUtils.password_to_key(
				snmpv3AuthProtocol, privPasswd, privPasswd.length, privEngineId);
		if (derivedPrivKey == null)
		{
			return null;
		}

		// Depending on the authentication protocol (21 = MD5, 22 = SHA)
		//
        switch (snmpv3AuthProtocol)
        {
        case 22:
        	key_size = SHA_HASH_LENGTH;
        	break;
        case 21:
        	key_size = MD5_HASH_LENGTH;
        	break;
        default:
            return null;
        }

        // For level 2 only the first 16 bytes of the SHA keys are used
        //
		if (securityLevel == 2 && key_size == SHA_HASH_LENGTH)
        {
            key_size = MD5_HASH_LENGTH;
            temp1 = new byte[key_size];
            temp2 = new byte[key_size];
            System.arraycopy(derivedAuthKey, 0, temp1, 0, key_size);
            System.arraycopy(derivedPrivKey, 0, temp2, 0, key_size);
            derivedAuthKey = temp1;
            derivedPrivKey = temp2;
        }

        keyBuffer = new byte[key_size];

        // keyBuffer is filled by getKeyChange as a side output. Both arrays are returned, so they
        // must stay the same size (key_size).
        keyChange = USMUtils.getKeyChange(
        		snmpv3AuthProtocol,
        		true,
        		key_size,
        		key_size,
        		derivedPrivKey,
        		derivedAuthKey,
        		keyBuffer);

        if (keyChange == null)
        {
        	return null;
        }

		if (keyBuffer == null)
		{
			return null;
		}

		try
		{
            // Raw key bytes are carried in Strings through ISO-8859-1 so every byte value
            // survives. Callers must decode with the same charset to get the bytes back.
            str1 = new String(keyChange, ENCODE_CHARSET);
            str2 = new String(keyBuffer, ENCODE_CHARSET);
		}
		catch (java.io.UnsupportedEncodingException e)
		{
			return null;
		}

		// Element 0 is the key-change value and element 1 is the contents of keyBuffer; callers
		// depend on this order.
		Vector changeKey = new Vector();
		changeKey.add(str1);
		changeKey.add(str2);

		Audit.audit(103, PnmSnmp.FILE, "Exit snmpv3GetKeyChange");

		return changeKey;
	}

	/**
	 * Retrieves the reference to the SNMPv3 session.
	 * @return Reference to the SNMPv3 session
	 */
	private static SnmpSession getSnmpv3Session()
	{
		Audit.audit(103, PnmSnmp.FILE, "Entert getSnmpv3Session");

		// If the SNMPv3 session does not exist
		if (snmpv3Session == null)
		{
			// Create a new SNMPv3 session
			snmpv3Session = new SnmpSession(classSnmpv3Api);

			try
			{
				// Open the session
				snmpv3Session.open();
			}
			catch (SnmpException e)
			{
				// NULL the session
				snmpv3Session = null;
				Audit.error(PnmSnmp.FILE, "CRITICAL ERROR : FAILED TO OPEN SNMPv3 SESSION");
				return snmpv3Session;
			}

			// Set initial timeout
			snmpv3Session.setTimeout(DEFAULT_SNMP_TIMEOUT);

			// Set initial retries
			snmpv3Session.setRetries(DEFAULT_SNMP_RETRIES);

			// Set timeout policy
			snmpv3Session.setTimeoutPolicy(
					new TimeoutPolicy()
			{
				// Each retry reuses the current session timeout instead of growing it, so the
				// worst-case wait is roughly timeout × (retries + 1).
				public int calculateTimeout(int sentCount, int currentTimeout)
				{
					return snmpv3Session.getTimeout();
				}
			});

			// Set version
			snmpv3Session.setVersion(3);
		}

		Audit.audit(103, PnmSnmp.FILE, "Exit getSnmpv3Session");

		// Return the session reference;
		return snmpv3Session;
	}

	/**
	 * Retrieves the reference to the SNMPv3 trap session.
	 * @return Reference to the SNMPv3 trap session
	 */
	public static synchronized SnmpSession getSnmpv3TrapSession()
	{
		Audit.audit(103, PnmSnmp.FILE, "Enter getSnmpv3TrapSession");

		// Create a new SNMPv3 session
		snmpv3TrapSession = new SnmpSession(classSnmpv3Api);

		// Set initial timeout
		snmpv3TrapSession.setTimeout(DEFAULT_SNMP_TIMEOUT);

		// Set initial retries
		snmpv3TrapSession.setRetries(DEFAULT_SNMP_RETRIES);

		// Set version
		snmpv3TrapSession.setVersion(3);

		Audit.audit(103, PnmSnmp.FILE, "Exit getSnmpv3TrapSession");

		return snmpv3TrapSession;
	}

	public static synchronized Object snmpCheckDeviceVersion(String peername, int timeout)
	{
		SnmpEngineEntry 	engineEntry;
		SnmpSession 		snmpSession;
		int 				retries;
		int 				originalTimeout;
		int 				tempTimeout;

		Audit.audit(103, PnmSnmp.FILE, "Enter snmpCheckDeviceVersion");

		if (peername == null)
		{
			return null;
		}

		// Create engine entry
		engineEntry = new SnmpEngineEntry (peername, DEFAULT_SNMPV3_REMOTE_PORT);

		// Retrieve the session reference
		snmpSession = getSnmpv3Session();
		if (snmpSession == null)
		{
			Audit.error(PnmSnmp.FILE, "CRITICAL ERROR : FAILED TO RETRIEVE SNMPv3 SESSION REFERENCE");
			return null;
		}

		// Preserve original timeout and retries
		originalTimeout = snmpSession.getTimeout();
		retries = snmpSession.getRetries();

		// Set new timeout and retries
		snmpSession.setRetries (DEFAULT_SNMPV3_ENGINE_ID_DISCOVERY_RETRIES);
		// Example: timeout 5000 plus the default extra 1000 gives one 6000 ms discovery attempt
		// with no retries.
		tempTimeout = timeout + snmpv3EngineIdDiscoveryAdditionalTimeout;
		snmpSession.setTimeout (tempTimeout);

		try
		{
			// Engine ID discovery
			engineEntry.discoverSnmpEngineID (snmpSession, tempTimeout, 0);
		}
		catch (SnmpException e)
		{
			// Null the engine entry on error
			engineEntry = null;
		}
		catch (SQLException e)
		{
			// Null the engine entry on error
			engineEntry = null;
		}

		// Restore original timeout and retries to snmp session
		snmpSession.setRetries (retries);
		snmpSession.setTimeout (originalTimeout);

		Audit.audit(103, PnmSnmp.FILE, "Exit snmpCheckDeviceVersion");
		// Null means discovery failed; a non-null entry carries the discovered engine ID.
		return engineEntry;
	}

	public static synchronized boolean snmpv3UpdatePassword (
			Object	userEntryObject,
			byte [] passwd,
			int		passwdType)
	{
		USMUserEntry userEntry = null;
		SnmpEngineEntry engineEntry = null;
		byte [] passwordKey = null;
		byte [] privKey = null;

		Audit.audit(103, PnmSnmp.FILE, "Enter snmpv3UpdatePassword");

		// Perform class cast
		if (!(userEntryObject instanceof USMUserEntry))
		{
			return false;
		}
		userEntry = (USMUserEntry)userEntryObject;

		// Retrieve engine entry
		engineEntry = userEntry.getEngineEntry();
		if (engineEntry == null)
		{
			return false;
		}

		if (passwd == null)
		{
			return false;
		}

		switch (passwdType)
		{
		case AUTH_PASSPHRASE:
			userEntry.setAuthPassword(passwd);

			passwordKey = USMUtils.password_to_key(
					userEntry.getAuthProtocol(),
					passwd,
					passwd.length,
					engineEntry.getEngineID());

			userEntry.setAuthKey(passwordKey);

			break;
		case PRIV_PASSPHRASE:
			userEntry.setPrivPassword(passwd);

			passwordKey = USMUtils.password_to_key(
					userEntry.getAuthProtocol(),
					passwd,
					passwd.length,
					engineEntry.getEngineID());

			// Same 16-byte truncation as in snmpv3UpdateConnectionParameters, so keys stay
			// consistent between creation and password change.
			privKey = new byte[MD5_HASH_LENGTH];
			System.arraycopy(passwordKey, 0, privKey, 0, privKey.length);

			userEntry.setPrivKey(privKey);

			break;
		default:
			return false;
		}

		// Save the changes
		if (!addUSMUserEntry(userEntry))
		{
			return false;
		}

		Audit.audit(103, PnmSnmp.FILE, "Exit snmpv3UpdatePassword");

		return true;
	}

	public static synchronized Object snmpv3UpdateConnectionParameters (
			Object        engineEntryObject,
			String        userName,
			byte []       authPasswd,
			byte []       privPasswd,
			String        securityLevelStr)
	{
		USMUserEntry userEntry = null;
		SnmpEngineEntry engineEntry = null;
		byte [] privDerivedKey = null;
		byte [] derivedKey = null;
		byte securityLevel = 0;

		Audit.audit(103, PnmSnmp.FILE, "Enter snmpv3UpdateConnectionParameters");

		if (engineEntryObject == null || userName == null || securityLevelStr == null)
		{
			return null;
		}

		if (!(engineEntryObject instanceof SnmpEngineEntry))
		{
			return null;
		}
		engineEntry = (SnmpEngineEntry)engineEntryObject;

		// Let us create a USMUserEntry
		userEntry = new USMUserEntry (userName.getBytes(), engineEntry.getEngineID());

		// Resolve the security level
		try
		{
			// byteValue() wraps values outside -128..127; "259" becomes 3 (AUTH_PRIV). Only 0, 1
			// and 3 are accepted below, and any other value returns null.
			securityLevel = (byte)((new Integer(securityLevelStr)).byteValue());
		}
		catch (java.lang.NumberFormatException e)
		{
			return null;
		}

		switch (securityLevel)
		{
		case NO_AUTH_NO_PRIV:
			// 20 = no authentication, 51 = no privacy
			userEntry.setAuthProtocol(20);
			userEntry.setAuthPassword(null);
			userEntry.setAuthKey(null);
			userEntry.setPrivProtocol(51);
			userEntry.setPrivPassword(null);
			userEntry.setPrivKey(null);

			break;
		case AUTH_NO_PRIV:
		case AUTH_PRIV:
			userEntry.setAuthProtocol(snmpv3AuthProtocol);
			userEntry.setAuthPassword(authPasswd);
			// With authentication enabled, authPasswd must be non-null; its length is read without
			// a check. The same applies to privPasswd for AUTH_PRIV.
			derivedKey = USMUtils.password_to_key(
					userEntry.getAuthProtocol(),
					authPasswd,
					authPasswd.length,
					engineEntry.getEngineID());
			userEntry.setAuthKey(derivedKey);

			if (securityLevel == AUTH_PRIV)
			{
				userEntry.setPrivProtocol(snmpv3PrivProtocol);
				userEntry.setPrivPassword(privPasswd);
				privDerivedKey = USMUtils.password_to_key(
						userEntry.getAuthProtocol(),
						privPasswd,
						privPasswd.length,
						engineEntry.getEngineID());
				// Only the first 16 bytes of the derived key are used as the privacy key, whatever
				// the hash length.
				byte privKey[] = new byte[MD5_HASH_LENGTH];
				System.arraycopy(privDerivedKey, 0, privKey, 0, privKey.length);
				userEntry.setPrivKey(privKey);
			}
			else
			{
				userEntry.setPrivProtocol(51);
				userEntry.setPrivPassword(null);
				userEntry.setPrivKey(null);
			}

			break;
			default:
				return null;
		}

		// Associate the engine entry
		userEntry.setEngineEntry(engineEntry);

		// Set the security level
		userEntry.setSecurityLevel(securityLevel);

		// Add the USM user entry
		if (!addUSMUserEntry(userEntry))
		{
			Audit.error(PnmSnmp.FILE, "CRITICAL ERROR : UNABLE TO ADD USER INFO TO USMUSERTABLE");
			return null;
		}

		Audit.audit(103, PnmSnmp.FILE, "Exit snmpv3UpdateConnectionParameters");

		return userEntry;
	}

	/**
	 * Extract SnmpEnginEntry object reference from USMUserEntry object reference
	 * @param userEntryObject Reference to SnmpUSMUserEntry object
	 * @return Reference to SnmpEnginEntry object
	 */
	public static synchronized Object snmpv3GetEngineIdFromUsmUserEntry(Object userEntryObject)
	{
		SnmpEngineEntry engineEntry = null;

		Audit.audit(103, PnmSnmp.FILE, "Enter snmpv3GetEngineIdFromUsmUserEntry");

		// Perform class cast
		if (userEntryObject instanceof USMUserEntry)
		{
			// Retrieve engine entry
			engineEntry = ((USMUserEntry)userEntryObject).getEngineEntry();
			if (engineEntry != null)
				return engineEntry;
		}

		Audit.audit(103, PnmSnmp.FILE, "Exit snmpv3GetEngineIdFromUsmUserEntry");

		return null;
	}

	/**
	 * Extract user name from USMUserEntry object reference
	 * @param userEntryObject Reference to SnmpUSMUserEntry object
	 * @return User name
	 */
	public static synchronized String snmpv3GetUserNameFromUsmUserEntry(Object userEntryObject)
	{
		byte [] name = null;

		Audit.audit(103, PnmSnmp.FILE, "Enter snmpv3GetUserNameFromUsmUserEntry");

		// Perform class cast
		if (userEntryObject instanceof USMUserEntry)
		{
			name = ((USMUserEntry)userEntryObject).getUserName();

			if (name != null)
			{
				return new String(name);
			}
		}

		Audit.audit(103, PnmSnmp.FILE, "Exit snmpv3GetUserNameFromUsmUserEntry");

		return null;
	}

	/**
	 * Extract engine identifier from the SnmpEnginEntry object reference
	 * @param engineEntryObject Reference to SnmpEngineEntry object
	 * @return Engine identifier
	 */
	public static synchronized byte [] snmpv3GetEngineIdFromEngineEntry(Object engineEntryObject)
	{
		byte [] engineId = null;

		Audit.audit(103, PnmSnmp.FILE, "Enter snmpv3GetEngineIdFromEngineEntry");

		// Perform class cast
		if (engineEntryObject instanceof com.adventnet.snmp.snmp2.SnmpEngineEntry)
		{
			engineId = ((SnmpEngineEntry)engineEntryObject).getEngineID();
			if (engineId != null)
				return engineId;
		}

		Audit.audit(103, PnmSnmp.FILE, "Exit snmpv3GetEngineIdFromEngineEntry");

		return null;
	}

	/**
	 * Extract authPassword from USMUserEntry object reference
	 * @param userEntryObject Reference to SnmpUSMUserEntry object
	 * @return user Authorization password
	 */
	public static synchronized byte [] snmpv3GetAuthPassFromUsmUserEntry(Object userEntryObject)
	{
		byte [] authPassword = null;

		Audit.audit(103, PnmSnmp.FILE, "Enter snmpv3GetAuthPassFromUsmUserEntry");

		// Perform class cast
		if (userEntryObject instanceof USMUserEntry)
		{
			authPassword = ((USMUserEntry)userEntryObject).getAuthPassword();
			if (authPassword != null)
				return authPassword;
		}

		Audit.audit(103, PnmSnmp.FILE, "Exit snmpv3GetAuthPassFromUsmUserEntry");

		return null;
	}

	/**
	 * Extract privPassword from USMUserEntry object reference
	 * @param userEntryObject Reference to SnmpUSMUserEntry object
	 * @return user Privacy password
	 */
	public static synchronized byte [] snmpv3GetPrivPassFromUsmUserEntry(Object userEntryObject)
	{
		byte [] privPassword = null;

		Audit.audit(103, PnmSnmp.FILE, "Enter snmpv3GetPrivPassFromUsmUserEntry");

		// Perform class cast
		if (userEntryObject instanceof USMUserEntry)
		{
			privPassword = ((USMUserEntry)userEntryObject).getPrivPassword();
			if (privPassword != null)
				return privPassword;
		}

		Audit.audit(103, PnmSnmp.FILE, "Exit snmpv3GetPrivPassFromUsmUserEntry");

		return null;
	}

	/**
	 * Extract security level from USMUserEntry object reference
	 * @param userEntryObject Reference to SnmpUSMUserEntry object
	 * @return Security level
	 */
	public static synchronized String snmpv3GetSecurityLevelFromUsmUserEntry(Object userEntryObject)
	{
		Audit.audit(103, PnmSnmp.FILE, "Enter snmpv3GetSecurityLevelFromUsmUserEntry");

		// Perform class cast
		if (userEntryObject instanceof USMUserEntry)
		{
			return Integer.toString(((USMUserEntry)userEntryObject).getSecurityLevel());
		}

		Audit.audit(103, PnmSnmp.FILE, "Exit snmpv3GetSecurityLevelFromUsmUserEntry");

		return null;
	}

	/**
	 * User interface for time synchronization
	 * @param userEntryObject Reference to the user entry object to be synchronized
	 * @return Synchronization result.  true on success, false on error
	 */

	public static synchronized boolean snmpv3SyncTime(Object userEntryObject)
	{
		Audit.audit(103, PnmSnmp.FILE, "Enter snmpv3SyncTime");

		// Perform class cast
		if (userEntryObject instanceof USMUserEntry)
		{
			// Depending on user entry security level
			switch (((USMUserEntry)userEntryObject).getSecurityLevel())
			{
			case NO_AUTH_NO_PRIV:
				return true;
			case AUTH_NO_PRIV:
			case AUTH_PRIV:
				return snmpv3SynchronizeTime(userEntryObject);
			default:
				break;
			}
		}

		Audit.audit(103, PnmSnmp.FILE, "Exit snmpv3SyncTime");

		// Failed to synchronize
		return false;
	}

	public static synchronized boolean snmpv3SetSessionProtocolOptions(String peername)
	{
		int remotePort = DEFAULT_SNMPV3_REMOTE_PORT;

		Audit.audit(103, PnmSnmp.FILE, "Enter snmpv3SetSessionProtocolOptions");
		Audit.audit(103, PnmSnmp.FILE, "Exit snmpv3SetSessionProtocolOptions");

		return snmpv3SetSessionProtocolOptions(peername, remotePort);
	}

	public static synchronized boolean snmpv3SetSessionProtocolOptions(String peername, int remotePort)
	{
		UDPProtocolOptions options = null;

		Audit.audit(103, PnmSnmp.FILE, "Enter snmpv3SetSessionProtocolOptions");

		// Retrieve the session reference
		SnmpSession snmpSession = getSnmpv3Session();
		if (snmpSession == null)
		{
			Audit.error(PnmSnmp.FILE, "CRITICAL ERROR : FAILED TO RETRIEVE SNMPv3 SESSION REFERENCE");
			return false;
		}

		try
		{
			options = new UDPProtocolOptions(peername, remotePort);
		}
		catch (java.lang.IllegalArgumentException e)
		{
			return false;
		}

		// Set protocol options
		snmpSession.setProtocolOptions(options);

		Audit.audit(103, PnmSnmp.FILE, "Exit snmpv3SetSessionProtocolOptions");

		return true;
	}

	/**
	 * Sets the SNMPv3 session timeout
	 * @param timeout Session timeout value
	 */
	public static synchronized void snmpv3SetTimeout(int timeout)
	{
		Audit.audit(103, PnmSnmp.FILE, "Enter snmpv3SetTimeout");

		// Retrieve the SNMPv3 session reference
		SnmpSession snmpSession = getSnmpv3Session();

		// If the SNMPv3 session was retrieved successfully
		if (snmpSession != null)
		{
			// Set the timeout value
			snmpSession.setTimeout(timeout);
		}

		Audit.audit(103, PnmSnmp.FILE, "Exit snmpv3SetTimeout");
	}

	/**
	 * Return the SNMPv3 session timeout
	 * @return Session timeout value
	 */
	public static synchronized int snmpv3GetTimeout()
	{
		Audit.audit(103, PnmSnmp.FILE, "Enter snmpv3GetTimeout");

		com.adventnet.snmp.snmp2.SnmpSession snmpSession = getSnmpv3Session();
		if (snmpSession == null)
			return 0;

		Audit.audit(103, PnmSnmp.FILE, "Exit snmpv3SetTimeout");

		return snmpSession.getTimeout();
	}

	/**
	 * Return the SNMPv3 additonally timeout for EngineID discovery
	 * @return Additional timeout value for EngineID discovery
	 */
	public static synchronized int snmpv3GetEngineIdDiscoveryAdditionalTimeout()
	{
		Audit.audit(103, PnmSnmp.FILE, "Enter snmpv3GetEngineIdDiscoveryAdditionalTimeout");

		Audit.audit(103, PnmSnmp.FILE, "Exit snmpv3GetEngineIdDiscoveryAdditionalTimeout");

		return snmpv3EngineIdDiscoveryAdditionalTimeout;
	}

	/**
	 * Sets the SNMPv3 additonally timeout for EngineID discovery
	 * @param timeout Additonally timeout value
	 */
	public static synchronized void snmpv3SetEngineIdDiscoveryAdditionalTimeout(int timeout)
	{
		Audit.audit(103, PnmSnmp.FILE, "Enter snmpv3SetEngineIdDiscoveryAdditionalTimeout");

		snmpv3EngineIdDiscoveryAdditionalTimeout = timeout;

		Audit.audit(103, PnmSnmp.FILE, "Exit snmpv3SetEngineIdDiscoveryAdditionalTimeout");
	}

	/**
	 * Return the SNMPv3 session retries counter
	 * @return SNMPv3 session retries counter
	 */
	public static synchronized int snmpv3GetRetries()
	{
		Audit.audit(103, PnmSnmp.FILE, "Enter snmpv3SetRetries");

		// Retrieve the SNMPv3 session reference
		SnmpSession snmpSession = getSnmpv3Session();

		if (snmpSession == null)
			return -1;

		Audit.audit(103, PnmSnmp.FILE, "Exit snmpv3SetRetries");

		return snmpSession.getRetries();
	}

	/**
	 * Sets the SNMPv3 session retries counter
	 * @param retries SNMPv3 session retries counter
	 */
	public static synchronized void snmpv3SetRetries(int retries)
	{
		Audit.audit(103, PnmSnmp.FILE, "Enter snmpv3SetRetries");

		// Retrieve the SNMPv3 session reference
		SnmpSession snmpSession = getSnmpv3Session();

		// if the SNMPv3 session was retrievd successfully
		if (snmpSession != null)
		{
			// Set the session retries
			snmpSession.setRetries(retries);
		}

		Audit.audit(103, PnmSnmp.FILE, "Exit snmpv3SetRetries");
	}

	/**
	 * Sets the SNMPv3 session current authentication protocol.
	 * @param protocolStr SNMPv3 session authentication protocol string
	 */
	public static synchronized void snmpv3SetAuthProtocol(String protocolStr)
	{
		Audit.audit(103, PnmSnmp.FILE, "Enter snmpv3SetAuthProtocol");

		// Only "MD5" changes the protocol. Any other string, including null, leaves the current
		// value, which defaults to 22.
		if (MD5_AUTH.equals(protocolStr))
		{
			snmpv3AuthProtocol = 21;
		}

		Audit.audit(103, PnmSnmp.FILE, "Exit snmpv3SetAuthProtocol");
	}

	/**
	 * Sets the SNMPv3 session current privacy protocol.
	 * @param protocolStr SNMPv3 session privacy protocol string
	 */
	public static synchronized void snmpv3SetPrivProtocol(String protocolStr)
	{
		Audit.audit(103, PnmSnmp.FILE, "Enter snmpv3SetPrivProtocol");

		// Only "DES" changes the privacy protocol; anything else keeps the current value.
		if (DES_PRIV.equals(protocolStr))
		{
			snmpv3PrivProtocol = 50;
		}

		Audit.audit(103, PnmSnmp.FILE, "Exit snmpv3SetPrivProtocol");
	}

	/**
	 * Enables SNMPv3 debugging
	 */
	public static synchronized void snmpv3EnableDebug()
	{
		Audit.audit(103, PnmSnmp.FILE, "Enter snmpv3EnableDebug");

		// Enable debugging
		classSnmpv3Api.setDebug(true);

		Audit.audit(103, PnmSnmp.FILE, "Exit snmpv3EnableDebug");
	}

	/**
	 * Returns a security specific error code
	 * @param snmpPdu SnmpPDU object reference
	 * @return Error code
	 */
	private static int snmpv3CheckForAdditonallErrors(SnmpPDU snmpPdu)
	{
		SnmpVar snmpVar = null;
		SnmpOID oid = null;
		String error = null;

		Audit.audit(103, PnmSnmp.FILE, "Enter snmpv3CheckForAdditonallErrors");

		// If the packet does not hold exactly one VarBind
		if (snmpPdu.getVariableBindings().size() != 1)
			return SUCCESS;
		// verify first varbind object
		snmpVar = snmpPdu.getVariable(0);
		if (snmpVar == null)
		{
			return FAIL;
		}

		// If the packet does not represents a security specific error code (Counter32)
		if (snmpVar.getType() != 65)
			return SUCCESS;

		// Get the OID value
		oid = snmpPdu.getObjectID(0);
		if (oid == null)
		{
			return FAIL;
		}

		// Covert to a string
		error = oid.toString();

		// Return an error code depending on the OID values
		if (error.equals(UNSUPPORTED_SECURITY_LEVEL_OID))
		{
			return SNMP_ERR_UNSUPPORTED_SEC_LEV;
		}
		else if (error.equals(NOT_IN_TIME_WINDOW_OID))
		{
			return SNMP_ERR_NOT_IN_TIME_WINDOW;
		}
		else if (error.equals(UNKNOWN_USER_NAME_OID))
		{
			return SNMP_ERR_UNKNOWN_USER_NAME;
		}
		else if (error.equals(UNKNOWN_ENGINE_ID_OID))
		{
			return SNMP_ERR_UNKNOWN_ENGINE_ID;
		}
		else if (error.equals(WRONG_DIGEST_OID))
		{
			return SNMP_ERR_WRONG_DIGEST;
		}
		else if (error.equals(DECRYPTION_ERROR_OID))
		{
			return SNMP_ERR_DECRYPTION_ERROR;
		}

		Audit.audit(103, PnmSnmp.FILE, "Exit snmpv3CheckForAdditonallErrors");

		return SUCCESS;
	}

        //==========================================================================//
	//==================== INITIALIZE The SNMP session pool =================//
	//==========================================================================//
    public static int initialize()
    {
    	Audit.audit(103, PnmSnmp.FILE, "Inside Intialize");
    	int poolSize = DEFAULT_SNMP_SESSIONS;
    	try
    	{
    		String p = System.getProperty("PoolSize");
    		if ( p != null )
    			poolSize = Integer.parseInt(p);
    	}
    	catch ( SecurityException se)
    	{
    		Audit.error(FILE, "Security exception" + se);
    	}
    	catch ( NullPointerException ne )
    	{
    		Audit.error(FILE, "NullPointerException exception" + ne );
    	}
    	catch ( IllegalArgumentException e)
    	{
    		Audit.error(FILE, "IllegalArgumentException exception" + e );
    	}
    	catch ( Exception e)
    	{
    		Audit.error(FILE, "Unknown exception" + e );
    	}
    	Audit.audit(103, FILE, "Size of snmp pool = " + poolSize);

    	// The pool is created once; getSnmpSession calls this only while m_classSnmpSessions is
    	// null. Calling it again replaces the pool, and sessions still lent out would then be
    	// returned into the new one.
    	m_classSnmpSessions = new Vector(poolSize);
    	int result = SUCCESS;
    	for (int i=0; i < poolSize; i++)
    	{
    		Snmp.SnmpSession session = new Snmp.SnmpSession(classSnmpApi);
    		session.retries	= classRetries;
    		session.timeout	= classTimeOut;
    			// Local port 0 lets each pooled session bind its own ephemeral port, so many
    			// sessions can coexist.
    			session.local_port = 0;
    		try
    		{
    			session.open();
    		}
    		catch (Exception e)
    		{
    			Audit.error(FILE, "CRITICAL ERROR : FAIL TO OPEN SESSION " + e.getMessage());
    			Audit.audit(103, FILE, "CRITICAL ERROR : FAIL TO OPEN SESSION " + e.getMessage());
    			e.printStackTrace(System.err);
    			result = FAIL;
    			// Setting i to poolSize stops further opens, but the session that failed is still
    			// added below, so the pool may hold an unopened session.
    			i = poolSize;
    		}
    		m_classSnmpSessions.addElement(session);
    	}
    	Audit.audit(103, FILE, "Done initializing");
    	return result;
    }

	//==========================================================================//
    //================================= GET THE SNMP PDU =====================//
	//==========================================================================//
    public static Snmp.SnmpPDU getPDU(Object[] oidInstance)
    {
    	Snmp.SnmpPDU pdu = new Snmp.SnmpPDU(classSnmpApi);

	Audit.audit(103, FILE, "Inside getPDU");

    	for (int i=0; i < oidInstance.length; i++)
    	{
    		Snmp.SnmpOID oid = new Snmp.SnmpOID((String)oidInstance[i], classSnmpApi);
    		if (oid.toValue() == null)
    		{
    			Audit.error(FILE, "Invalid OID argument: " + (String)oidInstance[i]);
    			Audit.audit(103, FILE, "Invalid OID argument: " + (String)oidInstance[i]);
    			pdu = null;
    			break;
    		}
    		pdu.addNull(oid);
    	}
    	return pdu;
    }

	// Set the class time out
	public static synchronized void setTimeOut(int i)
	{
		classTimeOut = i;
	}

	// Get the class time out
	public static synchronized int getTimeOut()
	{
		return classTimeOut;
	}

	// Set the class retries
	public static synchronized void setRetries(int i)
	{
		classRetries = i;
	}

	// Get the class retries
	public static synchronized int  getRetries()
	{
		return classRetries;
	}

	// Set the class trap port
    public static void setTrapPort(int i)
	{
		classTrapPort = i;
	}

	// Get the class trap port
    public static int getTrapPort()
	{
		return classTrapPort;
	}

	// Set the class remote port
	public static void setRemotePort(int i)
	{
		classRemotePort = i;
	}

	// Retrieve the class remote port
    public static int getRemotePort()
	{
		return classRemotePort;
	}

	// Set the class community
	public static void setCommunity(String com)
	{
		Audit.audit(103, FILE, "setCommunity called");
        classCommunity  = com;
	}

	// Retrieve the class community
    public static String  getCommunity()
	{
		return classCommunity;
	}

	// Set the local port that traps are received on
	public static void setLocalTrapPort(int i)
	{
		classLocalTrapPort = i;
	}

	// Get the local port that traps are received on
	public static int getLocalTrapPort()
	{
		return classLocalTrapPort;
	}

	//==========================================================================//
	//======== Requests to devices whose SNMP version is found per device ========//
	//==========================================================================//
	// Each device is asked with SNMPv1 or SNMPv3, as checkSnmpVersion found (PnmSnmpAdv).
	// These calls return SUCCESS (0), an SNMP error status, or their own codes: fail 1,
	// timeout 100; the asynchronous requests return the request id, or ASYNC_REQUEST_FAIL.

	public static int snmpGet(String reqIP, Object[] oidInstance, Object[] snmpValue)
	{
		return PnmSnmpAdv.snmpGet(reqIP, oidInstance, snmpValue);
	}

	public static int snmpGetNext(String reqIP, Object[] oidInstance, Object[] snmpValueOID, Object[] snmpValue)
	{
		return PnmSnmpAdv.snmpGetNext(reqIP, oidInstance, snmpValueOID, snmpValue);
	}

	public static int snmpSet(String reqIP, Object[] oidInstance, byte[] syntax, Object[] snmpValue)
	{
		return PnmSnmpAdv.snmpSet(reqIP, oidInstance, syntax, snmpValue);
	}

	// Answers come to intf.requestComplete / requestFail with the returned request id
	public static int snmpAsyncGet(String reqIP, Object[] oidInstance, byte ptype, PnmSnmpIF intf)
	{
		return PnmSnmpAdv.snmpAsyncGet(reqIP, oidInstance, ptype, intf);
	}

	public static int snmpAsyncSet(String reqIP, Object[] oidInstance, byte[] syntax, Object[] snmpValue, PnmSnmpIF intf)
	{
		return PnmSnmpAdv.snmpAsyncSet(reqIP, oidInstance, syntax, snmpValue, intf);
	}

	// Traps from reqIP, received on the local trap port, go to intf.receiveTrap
	public static void registerForTraps(PnmSnmpIF intf, InetAddress reqIP)
	{
		PnmSnmpAdv.registerForTraps(intf, reqIP);
	}

	public static void deregisterForTraps(PnmSnmpIF intf, InetAddress reqIP)
	{
		PnmSnmpAdv.deregisterForTraps(intf, reqIP);
	}

	// Finds the SNMP version of the device; for SNMPv3 asks for the credentials once
	// (see setLoginPrompt). Returns SUCCESS, or 1 when the credentials fail
	public static int checkSnmpVersion(String ipAddr, JFrame parentFrame)
	{
		return PnmSnmpAdv.checkSnmpVersion(ipAddr, parentFrame);
	}

	// The same for each device in turn: SUCCESS, 1 failed, 2 stopped by the user, 100 a
	// device without address
	public static int checkSnmpVersion(String[] ipAddresses, JFrame parentFrame)
	{
		return PnmSnmpAdv.checkSnmpVersion(ipAddresses, parentFrame);
	}

	// 1 or 3
	public static int getSnmpVerToUse(String ipAddr)
	{
		return PnmSnmpAdv.getSnmpVerToUse(ipAddr);
	}

	// true when the device now speaks another SNMP version than before
	public static boolean checkUpgradedVersion(String reqIP)
	{
		return PnmSnmpAdv.checkUpgradedVersion(reqIP);
	}

	// Response time in milliseconds, -1 on timeout
	public static int ping(String reqIP, int pingTimeoutValue)
	{
		return PnmSnmpAdv.ping(reqIP, pingTimeoutValue);
	}

	// Sets who asks the user for SNMPv3 credentials
	public static void setLoginPrompt(PnmSnmpLoginIF prompt)
	{
		PnmSnmpAdv.setLoginPrompt(prompt);
	}

	public static void setAuthPass(byte[] newAuthPass)
	{
		PnmSnmpAdv.setAuthPass(newAuthPass);
	}

	public static void setPrivPass(byte[] newPrivPass)
	{
		PnmSnmpAdv.setPrivPass(newPrivPass);
	}

	public static void setSecLevel(byte secLevel)
	{
		PnmSnmpAdv.setSecLevel(secLevel);
	}

	// Set when the user stops connecting
	public static void setStopFlag(boolean newFlagValue)
	{
		PnmSnmpAdv.setStopFlag(newFlagValue);
	}

	public static boolean getStopFlag()
	{
		return PnmSnmpAdv.getStopFlag();
	}

	public static void setSNMPv1OnlyFlag(boolean newFlagValue)
	{
		PnmSnmpAdv.setSNMPv1OnlyFlag(newFlagValue);
	}

	// Forgets the devices' versions, the credentials and the listeners
	public static void resetSnmpVersionFlag()
	{
		PnmSnmpAdv.resetSnmpVersionFlag();
	}

	public static void setDiscoveryRetries(int numRetries)
	{
		PnmSnmpAdv.setDiscoveryRetries(numRetries);
	}

	public static void setDiscoveryTimeOut(int timeOut)
	{
		PnmSnmpAdv.setDiscoveryTimeOut(timeOut);
	}

    //--------------------------- snmpGet() --------------------------//
    public static int snmpGet(String peername, Object[] oidInstance, Object[] varObj, String community, Object userEntryObject, Object engineEntryObject)
    {
    	int result = -1;
    	// Valid pointers?
    	if ((engineEntryObject == null) || (userEntryObject == null))
    		result = snmpGet(peername, oidInstance, varObj, community);
    	else
    		result = snmpGetV3(peername, oidInstance, null, varObj, (byte) -96, (USMUserEntry)userEntryObject);
    	return result;
    }

    public static int snmpGet(String peername, Object[] oidInstance, Object[] varObj, String community)
    //==========================================================================//
    //======================== SNMP GET =======================================//
    //==========================================================================//
    {
        Audit.audit(103, FILE, "Inside snmpGet");
        return get(peername, classRemotePort, oidInstance, varObj, (byte) -96, null, community);
    }

    public static int snmpGetNext(String peername, Object[] oidInstance, Object[] oidObj, Object[] varObj, String community, Object userEntryObject, Object engineEntryObject)
    //==========================================================================//
    //===================== SNMP GETNEXT ======================================//
    //==========================================================================//
    {
        int result = -1;
        // Valid pointers?
	    if ((engineEntryObject == null) || (userEntryObject == null))
	        result = snmpGetNext(peername, oidInstance, oidObj, varObj,
	        		community);
	    else
	        result = snmpGetV3(peername, oidInstance, oidObj, varObj,
	        		(byte) -95, (USMUserEntry)userEntryObject);
	    return result;
    }

    public static int snmpGetNext(String peername, Object[] oidInstance, Object[] oidObj, Object[] varObj, String community)
    //==========================================================================//
    //===================== SNMP GETNEXT ======================================//
    //==========================================================================//
    {
        Audit.audit(103, FILE, "Inside snmpGetNext");
        return get(peername, classRemotePort, oidInstance, varObj, (byte) -95, oidObj, community);
    }

	private static synchronized Snmp.SnmpSession getSnmpSession()
	//==========================================================================//
	//==================== GET an SNMP Session from the sessions pool ================//
	//==========================================================================//
	{
               	int result = SUCCESS;
		Snmp.SnmpSession session = null;

		Audit.audit(103, FILE, "Inside getSnmpSession()");
		// If the session pool does not yet exist, go intialize it.
		if (m_classSnmpSessions == null )
		{
			Audit.audit(103, FILE, "Called PnmSnmp.initialize()");
			result = PnmSnmp.initialize();
		}

		if ( result == SUCCESS) // We have a pool
		{
			// If initialize() returned FAIL, this block is skipped and null is returned, even
			// though a partial pool may exist.
			while (m_classSnmpSessions.isEmpty())   // Wait for a session to be released
			{
				try  //  retry to get a session
				{
					Audit.audit(103, FILE, "Inside getSnmpSession(), waiting for a free session");
					// wait() releases the PnmSnmp.class monitor that this static synchronized
					// method holds, which lets putSnmpSession run and notify. The while loop
					// re-checks emptiness after each wake-up.
					PnmSnmp.class.wait();
					Audit.audit(103, FILE, "Inside getSnmpSession(), out of wait for a free session");
				}
				catch (InterruptedException e) // this is not an expected exception
				{
					// An interrupt is only logged; the loop keeps waiting until a session is
					// actually available.
					Audit.error(FILE, "InterruptedException while waiting in getSnmpSession()" + e.getMessage());
				}
			}

			Audit.audit(103, FILE, "Going to get an snmp session, Pool = " + m_classSnmpSessions.size());
			// there is something in the queue, remove the last session
			try
			{
				// Sessions are taken from the tail (LIFO). The timeout and retries are reapplied
				// here because setTimeOut/setRetries may have changed since the session was
				// pooled.
				session = (Snmp.SnmpSession)m_classSnmpSessions.lastElement();
				m_classSnmpSessions.removeElementAt(m_classSnmpSessions.size()-1);
				if (session != null)
				{

					session.timeout	= classTimeOut;
					session.retries = classRetries;
				}
			}
			catch (Exception e)
			{
				Audit.audit(103, FILE, "ERROR accessing pool " + e.getMessage());
			}
			Date d = new Date(System.currentTimeMillis());
			Audit.audit(103, FILE, "Obtained snmp session, size of Pool " + m_classSnmpSessions.size() + d);
		}
		return session;
	}


	/**
	 * Every session taken with getSnmpSession must come back here exactly once. Otherwise the pool
	 * shrinks and later callers block forever in wait().
	 */
	private static synchronized void  putSnmpSession (Snmp.SnmpSession session) {
	//==========================================================================//
	//==================== PUT an SNMP Session from the sessions pool ================//
	//==========================================================================//

		Audit.audit(103, FILE, "Inside putSnmpSession(), before returning snmp session, Pool = " + m_classSnmpSessions.size());
		m_classSnmpSessions.addElement(session);
		Audit.audit(103, FILE, "Inside putSnmpSession(), after returning snmp session, Pool = " + m_classSnmpSessions.size());
		try
		{
			// notify() wakes only one waiter, which is enough because exactly one session was
			// added. The call is legal because this method is static synchronized and so holds the
			// PnmSnmp.class monitor.
			PnmSnmp.class.notify();
		}
		catch (IllegalMonitorStateException e)
		{
			Audit.error(FILE, "IllegalMonitorStateException in putSnmpSession(), this should never happen" +e.getMessage() );
		}
		Audit.audit(103, FILE, "Notifying any  snmp session");
	}

	private static int snmpGetV3(
		String peername, // See class SessionPeername determination
		Object[] oidInstance,
		Object[] oidObj, // For a GETNEXT - even though null it returns null.
		Object[] varObj,
		byte command,
		USMUserEntry userEntry
		)
	{
		int i           = 0;                          //Loop index
		int errstat     = 0;                          //Error status
		SnmpVar  tmpVar  = null;                       //Temporary variable
		String varStringVal = "";

	    //Retrieve the session reference
	    SnmpSession snmpSession = getSnmpv3Session();
	    if (snmpSession == null)
	    {
	      Audit.error(PnmSnmp.FILE, "CRITICAL ERROR : FAILED TO RETRIEVE SNMPv3 SESSION REFERENCE");
	      return FAIL;
	    }

	    // Create a new PDU (security model 3 = USM)
	    SnmpPDU snmpPdu = new SnmpPDU();
	    snmpPdu.setSecurityModel(3);
	    snmpPdu.setCommand(command);
	    snmpPdu.setUserName(userEntry.getUserName());
	    snmpPdu.setContextName(contextName.getBytes());
	    snmpPdu.setContextID(userEntry.getEngineEntry().getEngineID());
	    // Request ID 0 is passed to the library for each request.
	    snmpPdu.setReqid(0);

	    // Retrieve the protocol options
	    UDPProtocolOptions options =
	      (UDPProtocolOptions)snmpSession.getProtocolOptions();
	    if (options == null)
	    {
	      return FAIL;
	    }
	    // Clone the protocol options
	    options = new UDPProtocolOptions(peername, options.getRemotePort());
	    snmpPdu.setProtocolOptions(options);

	    for (i = 0; i < oidInstance.length; i++)
	    {
	      // Null varbinds are the standard way to ask for values in GET and GETNEXT.
	      snmpPdu.addNull(new SnmpOID(oidInstance[i].toString()));
	    }

	    try
	    {
	      // Send the SNMP GET PDU
	      snmpPdu = snmpSession.syncSend(snmpPdu);
	    }
	    catch (SnmpException e)
	    {
	      Audit.error(PnmSnmp.FILE, "CRITICAL ERROR : CAN NOT SEND SNMPv3 PACKET:" + e.toString());
	      return FAIL;
	    }

	    // No response: timed out
	    if (snmpPdu == null)
	    {
	      return TIMEOUT;
	    }

	    //Check the SnmpAPI error status
	    if (snmpPdu.getErrstat() != SUCCESS)
	    {
	      return snmpPdu.getErrstat();
	    }

	    // Check for additional errors
	    errstat = snmpv3CheckForAdditonallErrors(snmpPdu);
	    if (errstat != SUCCESS)
	    {
	    	return errstat;
	    }

	    //Parse the Varbinds
	    for (i = 0; i < varObj.length; i++)
	    {
	      tmpVar = snmpPdu.getVariable(i);
	      if (tmpVar == null)
	      {
	        return FAIL;
	      }
	      switch (tmpVar.getType())
	      {
	        case 4: // OCTET STRING
		  varObj[i] = ((SnmpString)tmpVar).toByteString();
         	  break;
	        case 5: // NULL value, the error code tells the SNMPv2 exception
		  // For a NULL value, getError reports SNMPv2 exceptions: -128 noSuchObject, -127
		  // noSuchInstance, -126 endOfMibView. endOfMibView counts as end-of-MIB only for GETNEXT
		  // (-95); for other commands it is a plain failure.
		  switch (tmpVar.getError())
		  {
		    case -128:
		      return SNMP_ERR_NO_SUCH_OBJECT;
		    case -127:
		      return SNMP_ERR_NO_SUCH_INSTANCE;
		    case -126:
		      if (command == -95)
		      {
		        return SNMP_ERR_END_OF_MIB;
		      }
		      return FAIL;
		    default:
		      break;
		  }
		  break;
        	case 6: // OBJECT IDENTIFIER
		  varObj[i] = tmpVar.toString();
		  break;
		default:
		  varObj[i] = tmpVar.toValue();
		break;
	      }

	      if (varObj[i] == null)
	      {
	        return FAIL;
	      }
	    }

        // if this is a GETNEXT then....
	if (command == -95)
	{
         // .... Get the OID associated with the varbind..
              	for (i = 0; i < varObj.length; i++)
           	{
              		SnmpOID outOid = snmpPdu.getObjectID(i);
               		if (outOid == null)
               		{
               			return FAIL;
               		}

               		varStringVal = outOid.toString();
               		if (varStringVal == null)
               		{
               			return FAIL;
               		}
               		oidObj[i] = outOid.toString();
           	}
	}
       return SUCCESS;
    }

    private static int get(
		String  peername,   // See class SessionPeername determination
		int     remote_port,
		Object[] oidInstance,
		Object[] varObj,
		byte    command,
		Object[] oidObj, // For a GETNEXT - even though null it returns null.
		String community
		)
    //==========================================================================//
    //========================= GET SNMP VALUES WITH INITIATED OID =============//
    //==========================================================================//
    {

        int i = 0;                          //Loop index
	int errstat = SUCCESS;                          //Error status
        SnmpVarBind tmpVarBind = null;                   //Temporary varBind
        Snmp.SnmpVar  tmpVar  = null;                       //Temporary variable

	Audit.audit(103, FILE, "Inside snmpGet");
        Snmp.SnmpOID outOid = null;
        Audit.audit(103, FILE, "oids: "+ oidInstance);
        Snmp.SnmpSession snmpSession = getSnmpSession();			// Get a session from the pool.
        if (snmpSession == null)
        {
      		Audit.error(FILE, "Fail to get an SNMP session");
      		errstat = FAIL;
        }
        else
        {
        	snmpSession.peername = peername;
		snmpSession.community = community;
		snmpSession.remote_port = remote_port;

		Snmp.SnmpPDU pdu = PnmSnmp.getPDU(oidInstance);
		if (pdu == null)
		{
			errstat = FAIL;
			Audit.error(FILE, "Fail to get pdu" );
		}
		// If the PDU is null, command is not set and errstat is already FAIL, so the send block is
		// skipped.
		if ( errstat != FAIL)  // no error yet.
		   	pdu.command = command;

		//Send the SNMP GET PDU
		if (errstat == SUCCESS)
		{
			Audit.audit(103, FILE, "Sending SNMP GET/GET NEXT PDU " + snmpSession.peername + " " + snmpSession.remote_port);

			try
			{
				pdu = snmpSession.syncSend(pdu);
				Audit.audit(103, FILE, "Successfully sent to " + snmpSession.peername + " " + snmpSession.remote_port);
			}
			catch (Exception e)
			{
				errstat = FAIL;
				Audit.audit(103, FILE, "Fail to send PDU: " + e.getMessage() + " to " + peername);
				e.printStackTrace(System.err);
			}

			if (pdu == null && errstat != FAIL)   // we had no exception but pdu was not returned.
			{
				errstat = TIMEOUT;
				Audit.audit(103, FILE, "snmp GET/GETNEXT timed out to:" + peername);
			}

			else if ( errstat != FAIL )  // we had an error from API
			{
				if (pdu.errstat != SUCCESS)
				{
					errstat = pdu.errstat;
					Audit.audit(103, FILE, "Error Indication in response: " + errstat);
				}
			}

			if (errstat == SUCCESS)
			{
				Audit.audit(103, FILE, "Response received.");
				Audit.audit(103, FILE, "VarBinds Values -\n" +pdu.printVarBinds());

				int respSize = pdu.variables.size();
				// A response whose varbind count differs from the request is rejected as a whole,
				// so varObj is left untouched.
				if (respSize != oidInstance.length)
				{
					errstat = FAIL;
					Audit.error(FILE, "SNMP return incorrect number of VarBinds - "  +pdu.printVarBinds());
					Audit.audit(103, FILE, "SNMP return incorrect number of VarBinds - "  +pdu.printVarBinds());
				}
				else
				{
					//Parse the Varbinds
					for (i = 0; i < respSize; i++)
					{
						tmpVarBind = (SnmpVarBind) pdu.variables.elementAt(i);
						outOid = tmpVarBind.oid;
						// if this is a GETNEXT then....
						if (command == -95)
						{
					    		// Set the oid name object to be the short name
			       			oidObj[i] = outOid.toShortString();
						}
						tmpVar = tmpVarBind.variable;
						if (tmpVar.Type == 6) // OBJECT IDENTIFIER
						{
							varObj[i] = tmpVar.toString();
						}
						else if (tmpVar.Type == 4) // OCTET STRING
			            		{
			              			varObj[i] = ((Snmp.SnmpString)tmpVar).toByteString();
			            		}
						else
							varObj[i] = tmpVar.toValue();
					}
				}
			}
		}
		Date d1 = new Date(System.currentTimeMillis());
		Audit.audit(103, FILE, "Release the SNMP session " + d1);
		// Reached on every path once a session was obtained, including PDU and send failures, so
		// the pool never loses a session.
		putSnmpSession(snmpSession);
		Audit.audit(103, FILE, "Released SNMP session");
	  } // end else
	  return errstat;
    }

    public static int snmpSet(String peername, Vector oidInstance, Vector varTypes, Vector varObj, String community, Object userEntryObject, Object engineEntryObject)
    {
    	int errstat = -1;
    	// These casts throw ClassCastException before the null check if a wrong type is passed.
    	// Null inputs fall through to the v1/v2 path.
    	SnmpEngineEntry engineEntry = (SnmpEngineEntry)engineEntryObject;
    	USMUserEntry    userEntry = (USMUserEntry)userEntryObject;

    	if ((engineEntry == null) || (userEntry == null))
    	{
    		errstat = snmpSet(peername, classRemotePort, oidInstance, varTypes, varObj, community);
    	}
    	else
    	{
    		//check oidInstance and varTypes and varObj have valid data.
    		try
    		{
    			if ((oidInstance.size() == varTypes.size()) && (oidInstance.size() == varObj.size()) )
    			{
    				Object [] newVarObj = new Object[varObj.size()];
    				Object [] oidInstArr = new Object[oidInstance.size()];
    				byte [] newVarTypes = new byte[varTypes.size()];

    				for ( int i = 0; i < oidInstance.size(); i++)
    				{
    					oidInstArr[i] = (String)oidInstance.elementAt(i);
    					// Values must be Strings and types must be Byte objects. Anything else
    					// lands in the ClassCastException handler as FAIL.
    					newVarObj[i] = (String)varObj.elementAt(i);
    					newVarTypes[i] = ((Byte)varTypes.elementAt(i)).byteValue();
    				}
    				errstat = snmpSetV3(peername, oidInstArr, newVarTypes, newVarObj, userEntry);
    			}
    			else
    			{
    				Audit.error(FILE, "Vectors passed to snmpSet have different lengths - aborting send." );
    				errstat = FAIL;
    			}
    		}
    		catch (ClassCastException e)
    		{
    			Audit.error(FILE, "Class cast failed a vector probably has the wrong data type: " + e);
    			errstat = FAIL;
    		}
    		catch (NullPointerException n)
    		{
    			Audit.error(FILE, "Null pointer exception");
    			errstat = FAIL;
    		}
    	}
    	return errstat;
    }

    //==========================================================================//
    //============ SNMP SET METHOD USE THIS METHOD FOR NEW CALL ================//
    //==========================================================================//

    public static int snmpSet(String peername, int remote_port, Vector oidInstance, Vector varTypes, Vector varObj, String community)
    {
    	int errstat = SUCCESS;

    	try
    	{
    		//check oidInstance and varTypes and varObj have valid data.
    		if ((oidInstance.size() == varObj.size()) && (oidInstance.size() == varTypes.size()) )
    		{
    			Object [] newVarObj = new Object[varObj.size()];
    			Object [] oidInstArr = new Object[oidInstance.size()];
    			byte [] newVarTypes = new byte[varTypes.size()];

    			for ( int i = 0; i < oidInstance.size(); i++)
    			{
    				oidInstArr[i] = (String)oidInstance.elementAt(i);
    				newVarObj[i] = (String)varObj.elementAt(i);
    				newVarTypes[i] = ((Byte)varTypes.elementAt(i)).byteValue();
    			}
    			errstat = snmpSet(peername, remote_port, oidInstArr, newVarTypes, newVarObj, community);
    		}
    		else
    		{
    			Audit.error(FILE, "Vectors passed to snmpSet have different lengths - aborting send." );
    			errstat = FAIL;
    		}
    	}
    	catch (ClassCastException e)
    	{
    		Audit.error(FILE, "Class cast failed - a vector probably has the wrong data type: " + e);
    		errstat = FAIL;
    	}
    	catch (NullPointerException n)
    	{
    		Audit.error(FILE, "Got a null pointer....");
    		errstat = FAIL;
    	}
    	catch (Throwable t)
    	{
    		// Should never reach here.
    	}
    return errstat;
    }

    //==========================================================================//
    //==================================== SNMP SET ===========================//
    //==========================================================================//
    public static int snmpSet(String peername, Object[] oidInstance, byte[] varTypes, Object[] varObj, String community, Object userEntryObject, Object engineEntryObject)
    {
    	int errstat     = -1;                         //Error status
    	SnmpEngineEntry engineEntry = (SnmpEngineEntry)engineEntryObject;
    	USMUserEntry    userEntry = (USMUserEntry)userEntryObject;

	    if ((engineEntry == null) || (userEntry == null))
	    {
	    	errstat = snmpSet(peername, classRemotePort, oidInstance, varTypes, varObj, community);
	    }
	    else
	    {
	    	errstat = snmpSetV3(peername, oidInstance, varTypes, varObj, userEntry);
	    }
	    return errstat;
    }

    public static int snmpSet(String peername, int remote_port, Object[] oidInstance, byte[] varTypes, Object[] varObj, String community)
    {
    	int errstat = SUCCESS;

        Audit.audit(103, FILE, "Inside snmpSet");
        Audit.audit(103, FILE, "oidInstance: "+ oidInstance + ", varbinds: "+ varObj);

        Snmp.SnmpSession snmpSession = PnmSnmp.getSnmpSession();
        if (snmpSession == null)
        {
      		Audit.error(FILE, "Fail to get an SNMP session, COULD NOT perform snmpSet");
      		Audit.audit(103, FILE, "Fail to get an SNMP session, COULD NOT perform snmpSet");
      		errstat = FAIL;
        }
        else
        {
        	snmpSession.peername = peername;
		snmpSession.community = community;
		snmpSession.remote_port = remote_port;

		Snmp.SnmpPDU pdu = new Snmp.SnmpPDU(classSnmpApi);
		pdu.command = -93; // SET request

		if ((oidInstance == null) || (varTypes == null))
		{
			errstat = FAIL;
	    		Audit.error(FILE, "Non-existed oidInstance or syntax");
		}
		else
		{
		    // varObj is not null-checked; a null varObj throws NullPointerException here.
		    if ((oidInstance.length == varObj.length) && (oidInstance.length == varTypes.length) && (varTypes.length == varObj.length))
		    {
			int i;
			for (i=0; i < oidInstance.length; i++)
			{
				Snmp.SnmpOID oid = new Snmp.SnmpOID((String)oidInstance[i], classSnmpApi);
				if (oid.toValue() == null)
				{
					errstat = FAIL;
			    		Audit.error(FILE, "Invalid OID argument: " + (String)oidInstance[i]);
			    		Audit.audit(103, FILE, "Invalid OID argument: " +		(String)oidInstance[i]);
			    		break;
				}
				// A bad OID or a value that cannot be added breaks out with FAIL, so no later
				// success can mask it.
				errstat = addVarBind(classSnmpApi, pdu, oid, varTypes[i], (String)varObj[i]);
				if (errstat != SUCCESS)
					break;
			}
    			//Send the SNMP SET PDU
    			if (errstat == SUCCESS)
    			{
				try
				{
					Audit.audit(103, FILE, "Send SNMP Set PDU");
					pdu = snmpSession.syncSend(pdu);
				}
				catch (Snmp.SnmpException e)
				{
					errstat = FAIL;
					Audit.error(FILE, "Error sending PDU: " + e.getMessage());
					Audit.audit(103, FILE, "Error sending PDU: " + e.getMessage());
				}

				if (pdu == null)
				{
					errstat = TIMEOUT;
					Audit.audit(103, FILE, "snmp SET timed out to:" + peername);
				}
				else
				{
				    if (pdu.errstat != SUCCESS)
    				{
    					errstat = pdu.errstat;
					Audit.audit(103, FILE, "Error Indication in response: "
						+ Snmp.SnmpException.exceptionString((byte)pdu.errstat)
						+ "\nErrindex: " + pdu.errindex);
			    	}
				}
				if (errstat == SUCCESS)
				{
					Audit.audit(103, FILE, "Response received");
					Audit.audit(103, FILE, "VarBinds Values -\n" + pdu.printVarBinds());
				}
			}
   		    }
    	 	    else
    	 	    {
			errstat = FAIL;
       			Audit.error(FILE, "The size of input Object array are different");
			Audit.audit(103, FILE, "The size of input Object array are different");
    	 	    }
		}
		Audit.audit(103, FILE, "About to release the SNMP session");
		// Returned unconditionally for the same reason as in get(): a session that is not returned
		// would leave later callers waiting.
		PnmSnmp.putSnmpSession(snmpSession);
		Audit.audit(103, FILE, "Released SNMP session");
     	}
	return errstat;
    }

    private static int snmpSetV3(
		String peername, // See class SessionPeername determination
		Object[] oidInstance,
		byte[] varTypes,
		Object[] varObj,
		USMUserEntry userEntry
		)

	 {
	int        i     = 0;                          //Loop index
	int        errstat     = 0;                          //Error status
	SnmpVar varSetObj = null;

    byte[]  bytes;
    char[] chars;

	//Retrieve the session reference
	SnmpSession snmpSession = getSnmpv3Session();
	if (snmpSession == null)
	{
      	Audit.error(FILE, "CRITICAL ERROR : FAILED TO RETRIEVE SNMPv3 SESSION REFERENCE");
      	return FAIL;
	}

	// Create a new PDU (security model 3 = USM, command -93 = SET)
	SnmpPDU snmpPdu = new SnmpPDU();
	snmpPdu.setSecurityModel(3);
	snmpPdu.setCommand((byte) -93);
	snmpPdu.setUserName(userEntry.getUserName());
	snmpPdu.setContextName(contextName.getBytes());
	snmpPdu.setContextID(userEntry.getEngineEntry().getEngineID());
	snmpPdu.setReqid(0);

	// Retrieve the protocol options
	UDPProtocolOptions options =
      (UDPProtocolOptions)snmpSession.getProtocolOptions();
    if (options == null)
    {
      return FAIL;
    }
    // Clone the protocol options
    options = new UDPProtocolOptions(peername, options.getRemotePort());
    snmpPdu.setProtocolOptions(options);

    for (i = 0; i < oidInstance.length; i++)
    {
      // Create oid object
      SnmpOID oid = new SnmpOID(oidInstance[i].toString());
      if (oid == null)
      {
        return FAIL;
      }

      // Perform type conversion
      varSetObj = null;
      if (varTypes[i] == 4) // OCTET STRING
      {
    	// Verify the object type
        if (!(varObj[i] instanceof String))
        {
          return FAIL;
		}

		// Convert the string to a bytes array
        chars = ((String)varObj[i]).toCharArray();
        bytes = new byte[chars.length];
        for (int t = 0; t < chars.length; t++)
        {
          bytes[t] = (byte)chars[t];
        }

        // Convert the bytes array to a string
        try
        {
          varObj[i] = new String(bytes, ENCODE_CHARSET);
        }
        catch (UnsupportedEncodingException e)
        {
		  return FAIL;
		}
      }

      // Create the varbind object
      try
      {
        // createVariable parses the string according to the BER type tag in varTypes[i]; an
        // unparsable value returns FAIL before anything is sent.
        varSetObj = SnmpVar.createVariable((String)varObj[i], varTypes[i]);
      }
      catch (SnmpException e)
      {
        return FAIL;
      }

      // Add the varbind to the PDU
      snmpPdu.addVariableBinding(new com.adventnet.snmp.snmp2.SnmpVarBind(oid, varSetObj));
    }

	try
	{
		//Send the SNMP SET PDU
		snmpPdu = snmpSession.syncSend(snmpPdu);
	}
	catch (SnmpException e)
	{
		Audit.error(FILE, "CRITICAL ERROR : CAN NOT SEND SNMPv3 PACKET:" + e.toString());
		return FAIL;
	}

	// No response: timed out
	if (snmpPdu == null)
	{
		return TIMEOUT;
	}

	//Check the SnmpAPI error status
	if (snmpPdu.getErrstat() != SUCCESS)
	{
		return snmpPdu.getErrstat();
	}

	// Check for additional errors
	errstat = snmpv3CheckForAdditonallErrors(snmpPdu);
	if (errstat != SUCCESS)
	{
		return errstat;
	}


	return SUCCESS;
    }

    private static int  addVarBind(SnmpAPI api, Snmp.SnmpPDU pdu, Snmp.SnmpOID oid, byte type, String val)
    {
    	int errstat = SUCCESS;

    	Audit.audit(103, FILE, "Inside addVarBind for snmpSet");
    	// check the type variable to find a corresponding syntax
    	LeafSyntax syntax = null;
    	// The type codes are BER tags: 2 INTEGER, 4 OCTET STRING, 64 IpAddress, 65 Counter, 66
    	// Gauge, 67 TimeTicks, 68 Opaque, 6 OID.
    	if ( type == 2 )
    	{
    		syntax = new LeafSyntax("INTEGER", (byte) 2);
    	}
    	else if  (type == 4 )
    	{
    		syntax = new LeafSyntax("OCTET STRING", (byte) 4);
    	}
    	else if  (type == 66 )
    	{
    		syntax = new LeafSyntax("Gauge", (byte) 66);
    	}
    	else if  (type == 67 )
    	{
    		syntax = new LeafSyntax("TimeTicks", (byte) 67);
    	}
    	else if  (type == 68 )
    	{
    		syntax = new LeafSyntax("Opaque", (byte) 68);
    	}
    	else if  (type == 64 )
    	{
    		syntax = new LeafSyntax("IpAddress", (byte) 64);
    	}
    	else if  (type == 65 )
    	{
    		syntax = new LeafSyntax("Counter", (byte) 65);
    	}
    	else if  (type == 6 )
    	{
    		syntax = new LeafSyntax("OBJECT IDENTIFIER", (byte) 6);
    	}
    	else
    	{
		errstat = FAIL;
		Audit.error(FILE, "Invalid variable type for snmpSet : "	+ type);
	    }

        	// make sure the syntax matches the node's known syntax type
	        if (errstat == SUCCESS)
	        {
	        	// The type check applies only when the OID resolved to a known MIB node; unknown
	        	// OIDs are sent with the caller's type.
	        	if (oid.node != null)
	        	{
	        		if (oid.node.syntax == null)
				{
					errstat = FAIL;
					Audit.error(FILE, "Invalid MIB node - not leaf node: "		+ oid);
					Audit.audit(103, FILE, "Invalid MIB node - not leaf node: "  + oid);
				}
				else if (syntax.type != oid.node.syntax.type)
				{
					errstat = FAIL;
					Audit.error(FILE, "MIB and variable type mismatch: "		+ oid.node.syntax.type + type);
					Audit.audit(103, FILE, "MIB and variable type mismatch: " 		+ oid.node.syntax.type + type);
				}
			}
		}

        	if (errstat == SUCCESS)
        	{
		// first create a varBind
        	SnmpVarBind varBind = new SnmpVarBind();
        	// set the oid to the one param passed in
        	varBind.oid = oid;
        	try
        	{
        		// create a variable using createVariable and using the val
        		varBind.variable = syntax.createVariable(val);
        	}
        	catch(Snmp.SnmpException sne)
        	{
			errstat = FAIL;
			Audit.error(FILE, "Cannot create variable: " + oid		+ " with value: " + val);
			Audit.audit(103, FILE, "Cannot create variable: " + oid + " with value: " + val);
		}

		// add it to pdu's list of variables
		if (errstat == SUCCESS)
		{
			pdu.variables.addElement(varBind);
		}
        }
        	return errstat;
    }

    //==========================================================================//
    //================ user authentication                      ================//
    //==========================================================================//
    public boolean authenticate(Snmp.SnmpPDU pdu, String community)
    {
	// Exact, case-sensitive match; a null pdu.community throws.
	return (pdu.community.equals(community));
    }

    //==========================================================================//
    //================ debug printing                           ================//
    //==========================================================================//
    public void debugPrint(String str)
    {
    	Audit.audit(103, "PnmSnmp.java ", str);
    }

 	//==========================================================================//
 	//================  async SNMP message handler          ================//
 	//==========================================================================//
    public boolean callback(Snmp.SnmpSession session, Snmp.SnmpPDU pdu, int reqId)
    {
	boolean discard = true;
        Audit.audit(103, FILE, "Inside of callback");

	    if (pdu == null)
		{
        	// a null PDU is reported to the requester as a time-out
        	PnmSnmpIF requester = (PnmSnmpIF)classReqTable.remove(new Integer(reqId));
        	if (requester != null) 
	        {
				requester.requestFail(PnmSnmp.TIMEOUT, reqId);
	        }

	        else
			{
				Audit.error(FILE, "Cannot forward the request time-out message, requestId = " + reqId) ;
				Audit.audit(103,	FILE,
			"Cannot forward the request time-out message, requestId = " + reqId) ;
			}

			if ( session != null )
			{
				Audit.audit(103, FILE, "Close SNMP session");
				session.peername = null;
				// Sessions used for async requests are closed after one answer or failure. These
				// are not the pooled sessions.
				session.close();
			}
			discard = true;
		}

		else if (pdu.errstat != SUCCESS)
		{
			// the request has failed, inform the requester
			Audit.audit(103, FILE, "Request failed: "
				+ Snmp.SnmpException.exceptionString((byte)pdu.errstat));
        	PnmSnmpIF requester = (PnmSnmpIF)classReqTable.remove(new Integer(reqId));
        	if (requester != null)
	        {
				requester.requestFail(pdu.errstat, reqId);
	        }
	        else
			{
				Audit.error(FILE, "Cannot forward the request fail message, requestId = " + reqId);
				Audit.audit(103, FILE, "Cannot forward the request fail message, requestId = " + reqId);
			}

			if ( session != null )
			{
				Audit.audit(103, FILE, "Close SNMP session");
				session.peername = null;
				session.close();
			}
			discard = true;
        }

		else if (pdu.command == -92) // TRAP
		{
			// traps are listened for with registerForTraps, on the sessions of PnmSnmpAdv;
			// none is registered here
			Audit.error(FILE, "No registered listener for "	+ pdu.agent_addr);
			Audit.audit(103, FILE, "No registered listener for "  + pdu.agent_addr);
			// Traps return false, unlike every other branch, so the session is not told to discard
			// the PDU.
			discard = false;
		}

		else if (pdu.command == -94) // GET RESPONSE
		{
			// let each pnm process the response.
        	PnmSnmpIF requester = (PnmSnmpIF)classReqTable.remove(new Integer(reqId));
        	if (requester != null)
	        {
				String oidArr[]  = new String[pdu.variables.size()];
        		String valArr[]  = new String[pdu.variables.size()];

        		for (int i=0; i<oidArr.length; i++)
        		{
        			SnmpVarBind varBind = (SnmpVarBind)pdu.variables.elementAt(i);
        			oidArr[i] = varBind.oid.toString();
        			// The requester receives OIDs and values as parallel arrays in response order.
        			valArr[i] = varBind.variable.toString();
				}
	        	requester.requestComplete(oidArr, valArr, reqId);
	        }
	        else
			{
				Audit.error(FILE, "Cannot forward the request complete message, requestId = " + reqId);
				Audit.audit(103, FILE, "Cannot forward the request complete message, requestId = " + reqId) ;
			}

			if ( session != null )
			{
				Audit.audit(103, FILE, "Close SNMP session");
				session.peername = null;
				session.close();
			}
			discard = true;
		}

		else
		{
			// neither a trap nor a response, discard the message
			Audit.error(FILE, "Got a PDU that is not a TRAP nor a GET RESPONSE, requestId = " + reqId);
			Audit.audit(103, FILE, "Got a PDU that is not a TRAP nor a GET RESPONSE, requestId = " + reqId);
			discard = true;
		}

		return discard;
    }
}
