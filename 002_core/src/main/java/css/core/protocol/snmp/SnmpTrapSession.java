package css.core.protocol.snmp;

import Snmp.SnmpAPI;
import Snmp.SnmpClient;
import Snmp.SnmpException;
import Snmp.SnmpOID;
import Snmp.SnmpPDU;
import Snmp.SnmpSession;
import Snmp.SnmpVar;
import Snmp.SnmpVarBind;

import css.core.service.DataObject;
import css.core.service.NotFoundException;
import css.core.service.RealTimeDataObject;
import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.core.util.popup.ErrorPopup;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.util.Enumeration;

import pnm.util.Audit;

/**
 * Receives SNMP traps through the SnmpClient callbacks and forwards each one as a
 * RealTimeDataObject serialized into a pipe supplied by the caller. startSession must run before
 * startAcceptingTraps, because it chooses m_trapPort and builds the stream that callback writes
 * to.
 */
class SnmpTrapSession implements CssConstants, CssErrorCodes, SnmpClient
{
	// Instance Data ///////////////////////////////////////////////////////////
	private ObjectOutputStream m_objOutStream = null;

	private boolean m_getTraps = true;

	private SnmpInterface m_snmpInterface;

	private int m_trapPort;

	private SnmpSession m_session;

	private PipedOutputStream m_outStream = null;


	// Constructors ////////////////////////////////////////////////////////////

	public SnmpTrapSession(SnmpInterface p_snmpInterface)
	{
		m_snmpInterface = p_snmpInterface;
	}

	// Public Methods //////////////////////////////////////////////////////////

	public int startSession(DataObject p_dataObject)
	{
		Audit.audit(1011, this.toString(), "Enter startSession() arguments: g_dataObj = " + p_dataObject.toString());
		int portNumber = 0;
		int trapPort = 162;
		boolean TrapPortNotConfigured = true;
		// Find the first free UDP port starting at 162
		while (TrapPortNotConfigured)
		{
			try
			{
				// The probe socket is closed at once, so the port is only checked here and is free
				// for the session opened in startAcceptingTraps.
				DatagramSocket DgramSok = new DatagramSocket(trapPort);
				DgramSok.close();
				TrapPortNotConfigured = false;
			} // Try Block End
			catch (SocketException SockEx)
			{
				// Any bind failure moves on to the next port: if 162 is in use, 163 is tried, and
				// so on.
				trapPort = trapPort + 1;
				TrapPortNotConfigured = true;
			} // Catch Block End
		} // While Loop End
		m_trapPort = trapPort;

		PipedInputStream iop;
		try
		{
			// Parameter 0 must be a PipedInputStream. The cast is not covered by the IOException
			// handler.
			iop = (PipedInputStream) p_dataObject.getParameterValue(0);
			m_outStream = new PipedOutputStream(iop);
			m_objOutStream = new ObjectOutputStream(m_outStream);
		}
		catch (IOException IOEx)
		{
			Audit.audit(1001, this.toString(), "PIPE Creation Error");
			// Returns 0 on success and -42 when the pipe could not be built. The port is recorded
			// in either case.
			portNumber = -42;
		} // Catch Block End
		Audit.audit(1012, this.toString(), "Exit startSession() arguments: status = " + portNumber);
		return (portNumber);
	}

	public int startAcceptingTraps()
	{
		int status = 0;

		SnmpAPI api = new SnmpAPI();
		api.client = this;
		api.start();
		m_session = new SnmpSession(api);
		m_session.community = null;
		// If startSession has not run, m_trapPort is still 0 here.
		m_session.local_port = m_trapPort;

		try
		{
			m_session.open();
		}
		catch (SnmpException e)
		{
			Audit.audit(1001, this.toString(), "OPENING SESSION ERROR");
			status = -43;
		} // Catch Block End

		return (status);
	}

	public int getPortNumber()
	{
		Audit.audit(1011, this.toString(), "Enter getPortNumber()");
		Audit.audit(1012, this.toString(), "Exit getPortNumber():" + m_trapPort);
		return (m_trapPort);
	}

	public void closeSession()
	{
		Audit.audit(1011, this.toString(), "Enter closeSession()");
		// Cleared before the streams close, so later callbacks build their data object but skip
		// the write.
		m_getTraps = false;
		Audit.audit(1012, this.toString(), "Exit closeSession()");
		try
		{
			if (m_session != null)
			{
				m_session.close();
			}
			if (m_objOutStream != null)
			{
				// The object stream is flushed and closed before the pipe, so buffered objects
				// still reach the reader.
				m_objOutStream.flush();
				m_objOutStream.close();
				m_objOutStream = null;
			}
			if (m_outStream != null)
			{
				m_outStream.close();
				m_outStream = null;
			}
		}
		catch (IOException e)
		{
			Audit.audit(1002, this.toString(), "Error closing Out Stream");
		}
	}


	// Public methods required by SnmpClient ///////////////////////////////////

	/**
	 * Authenticate the SnmpClients.
	 */
	public boolean authenticate(SnmpPDU pdu, String community)
	{
		return true;
	} //authenticate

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
		String valueString;
		if (aPDU != null)
		{
			if (aPDU.command == -92)
			{ //Processing only for Traps
				RealTimeDataObject dataObject = new RealTimeDataObject();

				for (Enumeration enu = aPDU.variables.elements(); enu.hasMoreElements();)
				{
					SnmpVarBind bind = (SnmpVarBind) enu.nextElement();
					SnmpOID opd = bind.oid;
					SnmpVar var = bind.variable;
					valueString = "";
					// Type 6 values are rendered by the variable itself; all other types go
					// through toValue().
					if (var.Type == 6)
						valueString = var.toString();
					else
						valueString = (var.toValue()).toString();

					String paramString = "";
					try
					{
						paramString = m_snmpInterface.convertOidToParam(opd.toString());
					}
					catch (NotFoundException notFoundEx)
					{
						Audit.audit(1001, this.toString(), "Exception occured while converting oid to name" + notFoundEx);

					}//Catch Block

					// On a failed OID lookup, the value is still inserted under the initial
					// paramString.
					dataObject.insertValue(paramString, "String", valueString);
				} // For loop

				if (m_getTraps)
				{
					try
					{
						m_objOutStream.writeObject(dataObject);
					}
					catch (IOException IOEx)
					{
						Audit.audit(1001, this.toString(), "Exception occured while writing the RealTimeObject to the out Stream");
						// A failed write is reported by a popup only; callback still returns true.
						new ErrorPopup().display(-44);
					} // Catch Block End
				}// If Block
			}// If Block
			else
			{
				Audit.audit(1002, this.toString(), "Non Trap PDU received");
			} // else block

		} // if Block

		return (true);
	} //callback

}
