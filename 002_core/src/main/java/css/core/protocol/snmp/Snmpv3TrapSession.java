package css.core.protocol.snmp;

import com.adventnet.snmp.snmp2.Snmp3Message;
import com.adventnet.snmp.snmp2.SnmpClient;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpSession;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.snmp.snmp2.UDPProtocolOptions;

import css.core.appservices.cs.ConnectionInfoObject;
import css.core.service.DataObject;
import css.core.service.NotFoundException;
import css.core.service.RealTimeDataObject;
import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.core.util.CssLogger;
import css.core.util.Snmpv3Utils;
import css.core.util.popup.ErrorPopup;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Vector;

import pnm.util.PnmSnmp;

/**
 * SNMPv3 trap receiver. The expected order is startSession, which sets cssIpAddress, trapPort and
 * the pipe, then registerDeregisterTraps, startAcceptingTraps and closeSession. Only v3 traps from
 * the configured user and agent address get past authenticate.
 */
public final class Snmpv3TrapSession implements CssConstants, CssErrorCodes, SnmpClient
{
	private static final CssLogger LOG = CssLogger.getCssLogger(Snmpv3TrapSession.class);

	// Instance Data ///////////////////////////////////////////////////////////
	private ObjectOutputStream m_objOutStream = null;
	private PipedOutputStream m_pipedOutStream = null;
	/**
	 * Volatile so that callback, which runs as a background event, sees the change made by
	 * closeSession without locking.
	 */
	private volatile boolean getTraps = true;
	private SnmpInterface m_snmpInterface;
	private String agentIpAddress = null; //Target Address in Ip form i,e xx.xx.xx.xx
	private String cssIpAddress = null; //IP of the m/c on which CSS is installed
	private int trapPort;
	private String trapUser = null;
	private SnmpSession snmpv3Session;

	private static final int REGISTER_TRAPS = 1;
	private static final int DEREGISTER_TRAPS = 2;

	// Constructors ////////////////////////////////////////////////////////////

	public Snmpv3TrapSession(SnmpInterface p_snmpInterface)
	{
		LOG.enter("Snmpv3TrapSession", new Object[] { p_snmpInterface });
		m_snmpInterface = p_snmpInterface;

		// Resolve the connection address to an IP address if possible
		agentIpAddress = CSSUtilities.getHostAddress(ConnectionInfoObject.getIpAddress());
		if (null == agentIpAddress)
		{
			LOG.error("Snmpv3TrapSession - Cannot get the host IP address. Using whatever ConnectionInfoObject returns");
			agentIpAddress = ConnectionInfoObject.getIpAddress();
		}

		LOG.exit("Snmpv3TrapSession");
	}

	// Public Methods //////////////////////////////////////////////////////////
	public boolean registerDeregisterTraps(boolean register, String target, Object authInfo, Object callbackInfo)
	{
		LOG.enter("registerDeregisterTraps", new Object[] { Boolean.valueOf(register), target, authInfo, callbackInfo });
		int RGTR_DURATION_TIME = 100;
		int TRAP_VERSION = 3;
		int TRAP_FILTER = 2130688; //Trap filter mask

		int MANAGER_IP_ADDRESS_INDEX = 0;
		int MANAGER_COMMAND_INDEX = 2;
		int MANAGER_NAME_INDEX = 5;

		// These are parallel arrays: position i in the names, values, OIDs and types describes the
		// same column. The *_INDEX constants above must match the positions in this list.
		String paramNamesForTraps[] = { "mgrIp", "mgrPort", "mgrCmd", "mgrTime", "mgrTrapFilter", "mgrRegName", "mgrRegVersion" };
		// trapPort is read here, so startSession must have run first; otherwise it is 0.
		Object regValues[] = { null, new Integer(trapPort).toString(), null, new Integer(RGTR_DURATION_TIME).toString(), new Integer(TRAP_FILTER).toString(), null,
				new Integer(TRAP_VERSION).toString() };
		String[] rgstrParamOIDs = new String[paramNamesForTraps.length];
		byte[] rgstrParamTypes = new byte[paramNamesForTraps.length];

		String adder = null; //This is used to store the ending part of the OID
		//Set value for the register or delete command
		regValues[MANAGER_COMMAND_INDEX] = register ? new Integer(REGISTER_TRAPS).toString() : new Integer(DEREGISTER_TRAPS).toString();
		//mgrName
		try
		{
			regValues[MANAGER_NAME_INDEX] = InetAddress.getLocalHost().getHostName();
			if (regValues[MANAGER_NAME_INDEX] == null)
			{
				LOG.warn("Error host name can not be null");
				LOG.exit("registerDeregisterTraps", Boolean.FALSE);
				return false;
			}

		}
		catch (UnknownHostException e)
		{
			LOG.error("registerDeregisterTraps - cannot get localhost name.");
			LOG.exit("registerDeregisterTraps", Boolean.FALSE);
			return false;
		}
		//To convert the Ip address to Octet string form. Because the Manager expects the Ip
		//address to be in that format
		regValues[MANAGER_IP_ADDRESS_INDEX] = Snmpv3Utils.convertToOctetString(cssIpAddress, 1);
		if (regValues[MANAGER_IP_ADDRESS_INDEX] == null)
		{
			LOG.warn("Error conversion to octet string failed");
			LOG.exit("registerDeregisterTraps", Boolean.FALSE);
			return false;
		}

		//To get the corresponding oids from the parameter names
		try
		{
			// Both arrays are replaced by the interface results. They must be as long as
			// paramNamesForTraps, because later code writes into them by index.
			rgstrParamOIDs = m_snmpInterface.convertParamToOid(paramNamesForTraps);
			rgstrParamTypes = m_snmpInterface.convertParamToType(paramNamesForTraps);
		}
		catch (NotFoundException e)
		{
			LOG.warn("Error oid or syntax not found", e);
			LOG.exit("registerDeregisterTraps", Boolean.FALSE);
			return false;
		}
		// The IP column's type is forced regardless of the lookup result, to match the
		// octet-string value set above.
		rgstrParamTypes[MANAGER_IP_ADDRESS_INDEX] = 4;

		//To generate the ending part of the command eg. .4.xx.xx.xx.xx.port
		adder = ".4." + cssIpAddress + "." + new Integer(trapPort).toString();
		for (int i = 0; i < rgstrParamOIDs.length; i++)
		{
			rgstrParamOIDs[i] = rgstrParamOIDs[i] + adder;
		}

		//To perfom the registration/de-registration of traps
		int retval = PnmSnmp.snmpSet(target, rgstrParamOIDs, rgstrParamTypes, regValues, System.getProperty("css.snmp.communitystring"), authInfo, callbackInfo);
		if (retval != 0)
		{
			LOG.warn("Error registration/deregistration failed");
			LOG.exit("registerDeregisterTraps", Boolean.FALSE);
			return false;
		}
		LOG.exit("registerDeregisterTraps", Boolean.TRUE);
		return true;
	}

	public int startSession(DataObject g_dataObj)
	{
		LOG.enter("startSession");

		int status = 0;
		// This local shadows the field and is copied to this.trapPort after probing.
		int trapPort = 162;
		boolean TrapPortNotConfigured = true;

		try
		{
			cssIpAddress = InetAddress.getLocalHost().getHostAddress();
		}
		catch (UnknownHostException e)
		{
			// On this path no port is probed and no pipe is built, so trapPort stays 0 and the
			// streams stay null.
			status = -48;
			LOG.error("startSession - Could not get the IP address of this machine to register as a transient manager");
		}

		if (status == 0)
		{
			// Find the first free UDP port starting at 162
			while (TrapPortNotConfigured)
			{
				try
				{
					DatagramSocket DgramSok = new DatagramSocket(trapPort);
					DgramSok.close();
					TrapPortNotConfigured = false;
				} // Try Block End
				catch (SocketException SockEx)
				{
					trapPort = trapPort + 1;
					TrapPortNotConfigured = true;
				} // Catch Block End
			} // While Loop End

			//Retrieve the trap port number
			this.trapPort = trapPort;

			PipedInputStream iop;
			try
			{
				iop = (PipedInputStream) g_dataObj.getParameterValue(0);
				m_pipedOutStream = new PipedOutputStream(iop);
				m_objOutStream = new ObjectOutputStream(m_pipedOutStream);
			}
			catch (IOException IOEx)
			{
				LOG.error("startSession - Pipe creation error", IOEx);
				status = -42;
			} // Catch Block End
		}

		LOG.exit("startSession");

		return status;
	}

	public int startAcceptingTraps(String g_trapUser)
	{
		LOG.enter("startAcceptingTraps", new Object[] { g_trapUser });

		int status = 0;
		// authenticate compares incoming user names against this value, so it must be set before
		// any PDU arrives.
		trapUser = g_trapUser;
		//To fetch an SnmpSession from the pool
		snmpv3Session = PnmSnmp.getSnmpv3TrapSession();
		if (snmpv3Session == null)
		{
			status = -43;
		}
		if (status == 0)
		{
			snmpv3Session.addSnmpClient(this);
			UDPProtocolOptions udpProtocolOptions = new UDPProtocolOptions();
			udpProtocolOptions.setLocalAddresses(null);
			udpProtocolOptions.setLocalPort(trapPort);
			snmpv3Session.setProtocolOptions(udpProtocolOptions);
			snmpv3Session.setTrapAuthEnable(true);
			try
			{
				snmpv3Session.open();
			}
			catch (SnmpException e)
			{
				LOG.error("startAcceptingTraps - OPENING SESSION ERROR", e);
				status = -43;
			} // Catch Block End
		}
		LOG.exit("startAcceptingTraps", Integer.toString(status));

		return status;
	}

	public void closeSession()
	{
		LOG.enter("closeSession");

		getTraps = false;
		try
		{
			if (snmpv3Session != null)
			{
				snmpv3Session.close();
			}
			if (m_objOutStream != null)
			{
				m_objOutStream.flush();
				m_objOutStream.close();
				m_objOutStream = null;
			}
			if (m_pipedOutStream != null)
			{
				m_pipedOutStream.close();
				m_pipedOutStream = null;
			}

		}
		catch (IOException e)
		{
			LOG.warn("Error closing SNMPv3 traps session", e);
		}
		LOG.exit("closeSession");
	}

	public boolean authenticate(SnmpPDU pdu, String community)
	{
		LOG.enter("authenticate", new Object[] { pdu, community });
		String userName = null;
		String remoteHost = null;
		boolean status = false;
		// Any PDU whose version is not 3 is rejected.
		if (pdu.getVersion() == 3)
		{
			userName = new String(pdu.getUserName());
			// The user name must match exactly, including case.
			if (!(trapUser.equals(userName)))
			{
				LOG.warn("Error occured while authenticating Pdu wrong user name");
				LOG.exit("authenticate", Boolean.FALSE);
				return false;
			}
			UDPProtocolOptions options = (UDPProtocolOptions) pdu.getProtocolOptions();

			if (options == null)
			{
				LOG.warn("Error occured while retrieveing IP addres from the Pdu");
				LOG.exit("authenticate", Boolean.FALSE);
				return false;
			}

			remoteHost = options.getRemoteHost();
			if (!(agentIpAddress.equals(remoteHost)))
			{
				LOG.warn("Error occured while authenticating Pdu wrong source IP address");
				LOG.exit("authenticate", Boolean.FALSE);
				return false;
			}

			Snmp3Message message = (Snmp3Message) pdu.getMsg();
			status = message.isAuthenticationFailed() ? false : true;
			LOG.exit("authenticate", Boolean.valueOf(status));
			return status;
		}
		LOG.exit("authenticate", Boolean.FALSE);
		return false;
	}

	/**
	 * Debug messages are ignored.
	 */
	public void debugPrint(String msg)
	{
	} //debugPrint

	/**
	 * Upcall for receiving response for asynchronous request sent.
	 * This is called automatically for responses to asynchronous requests send
	 * (as well as traps) and passes the response SnmpPDUs here.
	 * This would be part of the SnmpClient interface.
	 * These response and trap messages are received as background events and 
	 * are passed to the client through this call.
	 * Note that this way of receiving messages asynchronously is only one
	 * way of implementing asynchronous calls.
	 */
	public boolean callback(SnmpSession session, SnmpPDU aPDU, int requestid)
	{
		LOG.enter("callback", new Object[] { session, aPDU, Integer.toString(requestid) });

		String valueString = null;
		Vector varBinds;
		// getTraps is checked here and again before the write, so a close during the binding loop
		// still prevents the write.
		if ((aPDU != null) && getTraps)
		{
			if (aPDU.getCommand() == -89)
			{ //Processing only for Traps
				RealTimeDataObject dataObject = new RealTimeDataObject();
				int MAX_VARBINDS = 0;

				varBinds = aPDU.getVariableBindings();
				if (varBinds == null)
				{
					LOG.error("callback - Error occured while retreiveing VariableBindings from Pdu");
					LOG.exit("callback", Boolean.TRUE);
					return true;
				}

				MAX_VARBINDS = varBinds.size();

				for (int i = 0; i < MAX_VARBINDS; i++)
				{

					SnmpVarBind bind = (SnmpVarBind) varBinds.elementAt(i);
					// Bad bindings are skipped one at a time and the rest of the trap is still
					// delivered. A trap with no usable bindings sends an empty object.
					if (bind == null)
					{
						LOG.warn("Error occured while retreiving SnmpVarBind from Pdu");
						continue;
					}

					SnmpOID opd = bind.getObjectID();
					SnmpVar var = bind.getVariable();

					if ((opd == null) || (var == null))
					{
						LOG.warn("Error occured while retrieving SnmpOID or SnmpVar from Pdu");
						continue;
					}

					valueString = null;
					if (var.getType() == 6)
					{
						valueString = var.toString();
					}
					else
					{
						valueString = (var.toValue()).toString();
					}

					if (valueString == null)
					{
						LOG.warn("Error occured while retrieving value form SnmpVar");
						continue;
					}

					String paramString = null;
					try
					{
						paramString = m_snmpInterface.convertOidToParam(opd.toString());

					}
					catch (NotFoundException notFoundEx)
					{
						LOG.error("callback - Exception occured while converting oid to name", notFoundEx);

					}//Catch Block

					// If the OID lookup failed, paramString is still null here and the value is
					// inserted under it.
					dataObject.insertValue(paramString, "String", valueString);
				} // For loop

				if (getTraps)
				{
					try
					{
						m_objOutStream.writeObject(dataObject);
					}
					catch (IOException IOEx)
					{
						LOG.error("callback - Exception occured while writing the RealTimeDataObject to the output stream", IOEx);
						// A failed write is reported by a popup only; callback still returns true.
						new ErrorPopup().display(-44);
					} // Catch Block End
				}// If Block
			}// If Block
			else
			{
				LOG.warn("callback - Non Trap 2 pdu received");
			} // else Block
		} // if Block

		LOG.exit("callback", Boolean.TRUE);
		return true;
	} //callback

}
