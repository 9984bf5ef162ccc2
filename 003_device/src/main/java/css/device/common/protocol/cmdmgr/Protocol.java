package css.device.common.protocol.cmdmgr;

import css.core.service.DataObject;
import css.core.service.NotFoundException;
import css.core.service.RealTimeDataObject;
import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.device.common.util.DeviceConstants;
import css.device.common.util.DeviceErrorCodes;

import java.io.PipedInputStream;

import pnm.ui.UIStatusBar;
import pnm.util.Audit;
import pnm.util.EngineUtilities;

/**
 * The methods of this class will do the work of handling protocol specific
 * information
 * 
 */

class Protocol implements CssConstants, CmdMgrConstants, CssErrorCodes,
		DeviceConstants, DeviceErrorCodes {
	
	public static final String FILE = "Protocol";

	DataObject ref_DataObject;
	DevicePorts ref_DevicePorts;
	DeviceSessions ref_DeviceSessions;

	private byte m_sessionID;
	private byte m_opcode;
	private byte m_subcode;
	private byte m_sessionType;
	private int m_port;
	private TranslationInfo m_translationInfo;
	private DataObject m_dataObject;
	private CmdManager m_commandManager;
	private ApplicationMessenger m_applicationPipe;

	/**
	 * Creates the protocol object for a session, sets up its in and out ports
	 * and registers the session.
	 */
	Protocol(byte p_SessionType, int p_Port, byte p_SessionID, Object[][] p_transInfo,
			CmdManager p_CommandManager, DataObject p_oData) {
		InPort i = null;
		OutPort o = null;

		Audit.audit(1011, FILE, "Enter Protocol Constructor");

		m_opcode = 0;
		m_subcode = 0;
		m_sessionType = p_SessionType;
		m_port = p_Port;
		m_sessionID = p_SessionID;
		m_commandManager = p_CommandManager;

		m_translationInfo = new TranslationInfo(p_transInfo);

		ref_DevicePorts = m_commandManager.getDevicePorts();
		ref_DeviceSessions = m_commandManager.getDeviceSessions();

		// Holding the ports lock makes the existence check, the port creation and the session
		// registration one step for concurrent constructors. Port 1054 is opened with the flag
		// false, and when it is reused, keep-alives are turned on for both its handles.
		synchronized (ref_DevicePorts) {

			if (!ref_DevicePorts.portExists(p_Port) && p_Port == 1054) {
				i = new InPort(p_Port, false, m_commandManager);
				o = new OutPort(p_Port, false, m_commandManager, i
						.getDatagramSocket());
				// The new in and out ports each run on their own thread. The out port shares the
				// in port's datagram socket.
				new Thread(i).start();
				new Thread(o).start();
			} else if (!ref_DevicePorts.portExists(p_Port)
					&& p_Port != 1054) {
				i = new InPort(p_Port, true, m_commandManager);
				o = new OutPort(p_Port, true, m_commandManager, i
						.getDatagramSocket());
				new Thread(i).start();
				new Thread(o).start();
			} else if (ref_DevicePorts.portExists(p_Port)
					&& p_Port == 1054) {
				i = ref_DevicePorts.getInPortHandle(p_Port);
				i.setKeepAlives(true);
				o = ref_DevicePorts.getOutPortHandle(p_Port);
				o.setKeepAlives(true);
			} else if (ref_DevicePorts.portExists(p_Port)
					&& p_Port != 1054) {
				i = ref_DevicePorts.getInPortHandle(p_Port);
				o = ref_DevicePorts.getOutPortHandle(p_Port);
			}
			ref_DevicePorts.addPort(p_Port, i, o);
			ref_DeviceSessions.addEntry(p_SessionID, getName(p_SessionType,
					p_oData), p_Port, this);
		}

		Audit.audit(1012, FILE, "Exit Protocol Constructor");

	}

	/**
	 * Performs the protocol operation that is requested
	 * 
	 * @return DataObject. the input object updated with the error code (if any) 
	 */
	public synchronized DataObject doOperation(
			DataObject p_oData) {

		Datagram tmp_oDatagram = null;
		Datagram tmp_oReply = null;

		DataObject returnedDObj = null;
		int status = 0;
		int protoKey = 0;
		byte data[] = null;
		byte temp_sessionType[] = new byte[1];
		byte temp_sessionID[] = new byte[1];
		int temp_port = 0;
		long longtemp_port = 0;

		Audit.audit(1011, FILE, "Enter Protocol.doOperation");
		//update the local version of curent dataObject
		m_dataObject = p_oData;

		tmp_oDatagram = buildDatagram(p_oData, m_sessionType, m_sessionID);
		
		//if unable to build the outgoing datagram, set error code to indicate
		// conversion problem
		if ( tmp_oDatagram == null ) { 
			p_oData.setError(-10);
			status = -10;
		} else {  
			// if the sessionId is 0, this means that we have not yet established a session.
			// this is the case for the "create session" calls...
			if (tmp_oDatagram.getSessionID() == 0) {
				// A session ID of 0 means no session exists yet, as with session-creation calls,
				// so flags 1 are used in place of the 3 set by buildDatagram.
				tmp_oDatagram.setProtocolFlags((short) 1);
			}
			
			//route the datagram through the network - get a reply
			tmp_oReply = routeDatagram(tmp_oDatagram);
			
			//if the reply is null, set the error
			if (tmp_oReply == null ) {
				p_oData.setError(-15);
				status = -15;
			} else if (tmp_oReply.getOpcode() == -1) {    
				//else, if the device responded with an error.....
				tmp_oReply.getData();
				p_oData.setError(-1);
				status = -1;
			}
		}
		
		if (status == 0) { // if no errors so far
			
			//if the datagram was received fine, and if the opcode is related to creating the a session,
			//  create a new protocol object.... call this new maturity level in the life of a session
			protoKey = p_oData.getProtocolKey();
			// These protocol keys create a session. Their reply carries the new session's type, ID
			// and port.
			if (protoKey == 2001 || protoKey == 2004
					|| protoKey == 2003 || protoKey == 2002) {
				//this session is now a FSP session - let the UI know this.
				data = tmp_oReply.getData();
				if (data != null && data.length >= 6) {
					temp_sessionType[0] = data[0];
					temp_sessionID[0] = data[1];
					longtemp_port = data[2];
					// The port is read big-endian from data[2..5]. data[2] is not masked, so a
					// high bit there sign-extends and makes the value negative, which the range
					// check below rejects. For example, bytes 00 00 12 34 give 0x1234 = 4660.
					longtemp_port = (longtemp_port << 8) | (data[3] & 0xFF);
					longtemp_port = (longtemp_port << 8) | (data[4] & 0xFF);
					longtemp_port = (longtemp_port << 8) | (data[5] & 0xFF);
				}

				// The reply must carry at least 6 bytes (type, id and a 4-byte port), and the port
				// must fit in 0..0xFFFF before it is narrowed to int. Anything else is reported as
				// error -15 and no session is created.
				if (data == null || data.length < 6 || longtemp_port < 0
						|| longtemp_port > 0xFFFF) {
					Audit.audit(1002, FILE, "Invalid session reply data");
					p_oData.setError(-15);
					status = -15;
				} else {
					temp_port = (int) longtemp_port;

					Protocol protocol = new Protocol(temp_sessionType[0], temp_port,
							temp_sessionID[0], (Object[][]) p_oData
									.getParameterValue("TranslationInfo"),
							m_commandManager, p_oData);
					//enable the UI protocol label with an indication that this 
					// session is an FSP session
					EngineUtilities.getMainApplicationWindow().getStatusBar().enableProtocolLabel(UIStatusBar.FSP);
					//if the real time data pipe is non-null, then set it up.  
					if (p_oData.getParameterValue("realTimeDataPipe") instanceof PipedInputStream) {
						PipedInputStream callersPipe = (PipedInputStream) p_oData
								.getParameterValue("realTimeDataPipe");
						protocol.setApplicationPipe(new ApplicationMessenger(
								callersPipe));
					} else {
						p_oData.setError(-7);
						status = -7;
					}
				}
			} else if ( tmp_oDatagram.getOpcode() == 1) {
				// An opcode 1 request, once answered, tears down this session's port, its session
				// entry and its pipe.
				close();
				EngineUtilities.getMainApplicationWindow().getStatusBar().disableProtocolLabel(UIStatusBar.FSP);
			}
			
			//update the dataobject with the contents of the reply.....
			p_oData = buildDataObject(tmp_oReply);
		}
		
		//bits to be returned.....
		returnedDObj = p_oData;


		Audit.audit(1012, FILE, "Exit Protocol.doOperation. "
				+ "Status=" + status);

		return returnedDObj;
	}

	/**
	 * Set the application messenger so the protocol objet can send data to the
	 * application messenger
	 * 
	 * @param p_oMessenger
	 *            the application messenger
	 */
	public void setApplicationPipe(ApplicationMessenger p_oMessenger) {
		m_applicationPipe = p_oMessenger;
	}

	/**
	 * Closes the output streams of the application messenger and sets the
	 * application messenger to null.
	 */
	public void removeApplicationPipe() {
		if (m_applicationPipe != null) {
			// This call closes the output streams.
			m_applicationPipe.closeOutputStreams();
			m_applicationPipe = null;
		}
	}

	/**
	 * Handles a reply datagram. This method will create a RealTimeDataObject
	 * and put it in the pipe going to the application if this datagram is for
	 * the real time data
	 * 
	 * @param tmp_oDatagram
	 *            the current message being handled
	 * @return the status if the operation
	 */
	public int reply(Datagram tmp_oDatagram) {

		int status = 0;
		int offset = 0;
		
		Audit.audit(1011, FILE, "Enter Protocol.reply");

		// Is this the reply for the dedicated port real time data packet?
		short sesFlags = tmp_oDatagram.getSessionFlags();

		checkForError(tmp_oDatagram);
		// Bit 1 of the session flags marks real-time data. Errors are checked for every datagram,
		// whatever the flags.
		if ((sesFlags & 1) != 0) {
			try {
				// Create real time data object.
				RealTimeDataObject data = new RealTimeDataObject();
				String[] params = m_translationInfo.getOpcodeReceiveParamsNameArray(
				 		tmp_oDatagram.getOpcode(), tmp_oDatagram.getSubOpcode());
				String[] dataLengths = m_translationInfo.getOpcodeReceiveDataFormat(
						tmp_oDatagram.getOpcode(), tmp_oDatagram.getSubOpcode());

				// Extract all the data out of the data packet and put the dat
				// for each parameter into the real time data object.
				byte dataArray[] = tmp_oDatagram.getData();
				if (params != null) {
					for (int loop = 0; loop < params.length; loop++) {
						//this item's size is to be variable
						if (dataLengths[loop].equalsIgnoreCase("X") == true) {
							//use the rest of the data, if any is left, for this param...
							if (dataArray.length - offset != 0) {
								int length = offset;
								byte temp[] = new byte[dataArray.length
										- offset];
								for (int count2 = 0; count2 < dataArray.length
										- offset; count2++) {
									temp[count2] = dataArray[length++];
								}
								data.insertValue(params[loop], "byte[]", temp);
							} else { //...else just use null
								data.insertValue(params[loop], "byte[]", null);
							}
						} else {
							Integer j = new Integer(dataLengths[loop]);
							byte[] temp = new byte[j.intValue()];
							for (int loop2=0; loop2<j.intValue(); loop2++) {
								// Fixed-width parameters take the width from the receive format.
								// If the data is shorter, the index overflows and the exception is
								// caught below.
								temp[loop2] = dataArray[offset++];
							}
							data.insertValue(params[loop], "byte[]", temp);
							
						}
					}
				} else {
					//if the length is null....
					data = null;
				}

				// When the opcode has no receive parameters, a null object is sent down the pipe.
				m_applicationPipe.setData(data);
			} catch (Exception e) {
				RealTimeDataObject tmp_oData = new RealTimeDataObject();
				tmp_oData.setError(-262165);
				Audit.audit(1002, FILE,
					"Corrupted real time data");
				if (m_applicationPipe != null) {
					m_applicationPipe.setData(tmp_oData);
				}
			}

		}
		Audit.audit(1012, FILE, "Exit Protocol.reply");

		return status;
	}

	/**
	 * This method creates a Datagram object from the DataObject objectpassed in
	 * to the method
	 * 
	 * @param p_oData
	 *            the data object that contains the data to transmit
	 * @return the tmp_oDatagram created. This method returns null if the
	 *         p_oData is null
	 */
	public Datagram buildDatagram(DataObject p_oData,
			byte sessionType, byte sessionID) {
		
		Datagram tmp_oDatagram = null;
		String paramNames[] = null;
		String sendFormat[] = null;
		String receiverName[] = null;
		byte data[] = null;
		int dataLength = 0;
		int count = 0;

		Audit.audit(1011, FILE, "Enter Protocol.buildDatagram");

		// check for null DataObject
		if (p_oData == null) {
			Audit.audit( 1002, FILE, "Dataobject is null");
			return null;
		}
		try {
			//initialize the member variable m_oDataObject
			m_dataObject = p_oData;

			//get the key for this protocol
			int key = m_dataObject.getProtocolKey();
			
			//get the parameter names & data format for the key
			paramNames = m_translationInfo.getSendParamsNameArray(key);
			sendFormat = m_translationInfo.getSendDataFormat(key);
			
			//get the opcode for the key
			m_opcode = m_translationInfo.getActionCode(key);
			m_subcode = m_translationInfo.getActionSubCode(key);

			//get the list of parameter names in the dataobject
			receiverName = p_oData.getParameterNamesArray();

			if (paramNames != null) {
				//add up the total length of the outgoing data
				for (int loop = 0; loop < sendFormat.length; loop++) {
					try {
						// A format entry that is not numeric is logged and adds nothing to the
						// buffer length.
						dataLength += Integer.parseInt((String) sendFormat[loop]);
					} catch (NumberFormatException e) {
						Audit.audit(1002, FILE, "Cannot convert string to integer: " + e);
					}
				}
				data = new byte[dataLength];
				//now, convert the parameter values to bytes
				if (receiverName != null) {
					for (int loop2 = 0; loop2 < receiverName.length; loop2++) {
						//ensure that the names are the same in both arrays
						if (receiverName[loop2].equalsIgnoreCase(paramNames[loop2])) {
							Object[] dataObj = p_oData.getParameterValuesArray();
							Integer k = new Integer((String) sendFormat[loop2]);
							byte[] tmpByte = convertToByteFormat(dataObj[loop2]);
							
							//dataObj is returning null instead of an empty value....
							if(null != tmpByte) {
								//copy the value bytes in reverse order
								for (int count2 = k.intValue() - 1; count2 >= 0; count2--) {
									data[count] = (count2 < tmpByte.length) ? tmpByte[count2] : 0;
									count++;
								}
							} else {
								count += k.intValue();
							}
						} else { //if not same...
							Audit.audit(1002, FILE, "Send Name array does not match");

							p_oData.setError(-8);
							tmp_oDatagram = new Datagram(sessionType,
									sessionID, m_opcode, m_subcode);
							tmp_oDatagram.setProtocolFlags((short) 3);
							return tmp_oDatagram;
						}
					}
				} else {
					Audit.audit( 1002, FILE,
					"Name array received from dataobject is null");
					p_oData.setError(-7);
					tmp_oDatagram = new Datagram(sessionType,
							sessionID, m_opcode, m_subcode);
					tmp_oDatagram.setProtocolFlags((short) 3);
					return tmp_oDatagram;
				}
			}

			tmp_oDatagram = new Datagram(sessionType, sessionID,
					m_opcode, m_subcode);
			tmp_oDatagram.setProtocolFlags((short) 3);
			if (data != null) {
				tmp_oDatagram.setData(data);
			}
		} catch (NotFoundException notFoundExc) {
			//if the key was not found.....
			Audit.audit( 1002, FILE, "Couldn't find row in translation Info" );
			tmp_oDatagram = new Datagram(sessionType, sessionID,
					m_opcode, m_subcode);
			tmp_oDatagram.setProtocolFlags((short) 3);
			return tmp_oDatagram;
		}

		Audit.audit(1012, FILE, "Exit Protocol.buildDatagram");

		return tmp_oDatagram;
	}

	/**
	 * This methods builds the DataObject
	 * 
	 * @param p_oDatagram
	 *            the tmp_oDatagram to receive from
	 * @return the current data object updated with the received values
	 */

	public DataObject buildDataObject(Datagram p_oDatagram) {
		//prepare a local copy of the objects

		byte[] tmp_dsrcFormat = null;
		byte[] data = null;
		String[] rcvgName = null;
		int count = 0;
		int count2 = 0;

		Audit.audit(1011, FILE, "Enter Protocol.buildDataobject");

		// check for null Datagram
		if (p_oDatagram == null) {
			// A null reply leaves the stored data object unchanged apart from error -10.
			m_dataObject.setError(-10);
			Audit.audit(1002, FILE, "Datagram is null");
		} else {
			try {
				data = p_oDatagram.getData();
				String[] rcvParam = m_translationInfo.getReceiveParamsNameArray(m_dataObject.getProtocolKey());
				String[] rcvFormat = m_translationInfo.getReceiveDataFormat(m_dataObject.getProtocolKey());

				rcvgName = m_dataObject.getParameterNamesArray();

				if (null == rcvFormat || null == rcvParam || null == rcvgName) {
					Audit.audit( 1002, FILE,
							"Name array received from dataobject is null");
				} else {
					count2 = 0;
					for (int loop = 0; loop < rcvParam.length; loop++) {
						for (int loop2 = 0; loop2 < rcvgName.length; loop2++) {
							if (rcvParam[loop].equalsIgnoreCase(rcvgName[loop2])) {
								Integer iobj = new Integer(rcvFormat[loop]);
								// A width that is negative or larger than the unread bytes sets
								// error -10. Setting loop to the end together with the break stops
								// both loops.
								if (data == null || iobj.intValue() < 0
										|| iobj.intValue() > data.length - count2) {
									Audit.audit(1002, FILE, "Received data is shorter than expected");
									m_dataObject.setError(-10);
									loop = rcvParam.length;
									break;
								}
								count = 0;
								tmp_dsrcFormat = new byte[0 + iobj.intValue()];
								while (count < iobj.intValue()) {
									tmp_dsrcFormat[count] = data[count2++];
									count++;

								}
								//set the parameter value to bteArray
								m_dataObject.setParameterValue(rcvgName[loop2],
									tmp_dsrcFormat);
								// Only the first data-object name that matches a receive parameter
								// is filled.
								break;
							}
						}

					}
				}

			} catch (NotFoundException notFoundExc) {
				//if the key was not found.....
				Audit.audit(1002, FILE, "Receive Name array does not match");
				m_dataObject.setError(-22);
			}
		}
		Audit.audit(1012, FILE, "End of buildDataObject method = " + m_dataObject);
		
		return m_dataObject;

	}

	/**
	 * This method will convert the generic format object to byte format
	 * 
	 * @param p_value
	 *            the generic format object to be converted
	 * @return ret array - the converted array
	 */

	public byte[] convertToByteFormat(Object p_value) {
		byte[] ret = null;
		Object g_obj = p_value;

		Audit.audit(1011, FILE, "Enter ConvertToByteFormat g_obj"
				+ g_obj);
		try {
			if (g_obj instanceof Long) {

				//to convert into bytes

				long val = ((Long) g_obj).longValue();
				ret = new byte[8];

				// Numeric values are written least significant byte first, using the full width of
				// the type: 8 bytes for Long and Double, 4 for Integer and Float, 2 for Short and
				// Character.
				ret[0] = (byte) (val & 0xFF);
				for (int i = 1; i < 8; i++) {
					ret[i] = (byte) ((val >> (8 * i)) & 0xFF);
				}
			} else if (g_obj instanceof Double) {
				//to convert into bytes
				long val = Double.doubleToLongBits(((Double) g_obj)
						.doubleValue());
				ret = new byte[8];
				ret[0] = (byte) (val & 0xFF);
				for (int i = 1; i < 8; i++) {
					ret[i] = (byte) ((val >> (8 * i)) & 0xFF);
				}
			} else if (g_obj instanceof Integer) {
				//convert the integer
				int intval = ((Integer) g_obj).intValue();
				ret = new byte[4];
				ret[0] = (byte) (intval & 0xFF);
				for (int i = 1; i < 4; i++) {
					ret[i] = (byte) ((intval >> (8 * i)) & 0xFF);
				}
			} else if (g_obj instanceof Float) {
				//to convert into bytes
				int val = Float.floatToIntBits(((Float) g_obj).floatValue());
				ret = new byte[4];
				ret[0] = (byte) (val & 0xFF);
				for (int i = 1; i < 4; i++) {
					ret[i] = (byte) ((val >> (8 * i)) & 0xFF);
				}
			} else if (g_obj instanceof Short) {
				//to convert into bytes
				short shortVal = ((Short) g_obj).shortValue();
				ret = new byte[2];
				ret[0] = (byte) (shortVal & 0xFF);
				ret[1] = (byte) ((shortVal >> 8) & 0xFF);
			} else if (g_obj instanceof String) {
				// to take string to bytes directly sets to byte array
				ret = ((String) g_obj).getBytes();

			} else if (g_obj instanceof Boolean) {
				ret = new byte[1];
				if(((Boolean)g_obj).booleanValue() == false) {
					ret[0] = new Byte((byte)0);
				} else {
					ret[0] = new Byte((byte)1);
				}
			} else if (g_obj instanceof Byte) {
				ret = new byte[1];
				ret[0] = ((Byte)g_obj).byteValue();
			} else if (g_obj instanceof Character) {
				char charVal = ((Character)g_obj).charValue();
				ret = new byte[2];
				ret[0] = (byte) (charVal & 0xFF);
				ret[1] = (byte) ((charVal >> 8) & 0xFF);
			}

		} catch (Exception e) {
			Audit.audit( 1002, FILE,
					"Unable to convert to byte array[]" + e);
		}
		// Null and types not listed here give null, and the caller then writes nothing for that
		// parameter.
		return ret;
	}

	/**
	 * Returns the name based on the session type
	 * @return String the name of the session.
	 */
	public String getName(byte sessionType, DataObject oData) {

		Audit.audit(1011, FILE, "Enter Protocol.getName.  SessionType=" + sessionType);

		String name = null;
		
		// Session type 0 is always named "command". Other types take the name from the data
		// object, which must then be non-null.
		if (sessionType == 0) {
			name = "command";
		} else {
			name = oData.getSessionName();
		}

		Audit.audit(1012, FILE, "Exit Protocol.getName. Name=" + name);

		return name;
	}

	public Datagram routeDatagram(Datagram p_oDatagram) {

		OutPort o = null;
		InPort i = null;
		Datagram temp = null;

		Audit.audit(1011, FILE, "Enter Protocol.routeDatagram");

		o = ref_DevicePorts.getOutPortHandle(m_port);
		i = ref_DevicePorts.getInPortHandle(m_port);
		
		// Old replies are dropped before sending so that a reply left over from an earlier request
		// is not taken as the answer to this one.
		i.getDatagramQueue().clearReplyQueue();

		// There are up to 3 sends. Each send polls the reply queue 24 times at 250 ms, which is
		// about 6 s. Setting count to 3 ends the retries once a reply is accepted.
		for (int count = 0; count < 3 && temp == null; count++) {
			o.sendDatagram(p_oDatagram);

			try {
				synchronized (this) {

					for (int loop = 0; loop < 24; loop++) {
						Datagram tmp2 = i.getDatagramQueue().getReplyIfAvailable(m_sessionID,
								m_sessionType);
						if (tmp2 != null) {
							temp = tmp2;
							break;
						}
						//wait for the message to arrive......
						wait(250);
					}
				}

				if (temp != null) {
					// A reply of session type 0 is accepted only if its sub-opcode echoes the
					// request opcode. Otherwise it is discarded and the datagram is sent again.
					if (temp.getSessionType() == 0) {
						if (temp.getSubOpcode() == p_oDatagram.getOpcode()) {
							count = 3;
						} else {
							temp = null;
						}
					} // SESSION COMMAND
					else if(temp.getOpcode() == 1 && 
							temp.getSubOpcode() == p_oDatagram.getProtocolSequenceNumber()) {
						count = 3;
						if(p_oDatagram.getOpcode() != 1) {
							// wait for the actual reply
							synchronized(this) {
								temp = null;
								for(int loop = 0; loop < 40; loop++) {
									Datagram tmp2 = i.getDatagramQueue().getReplyIfAvailable(m_sessionID,m_sessionType);
									if(tmp2 != null) {
										temp = tmp2;
										break;
									}
									wait(250);
								}
							}
						}
					} // OPCODE_1 
					else {
						Audit.audit(1001, FILE, "InPort:routeDatagram: NO IDEA ABOUT PACKET SO IGNORE.");
					}
				} // IF ( TEMP != NULL )
				else {
					Audit.audit(1001, FILE, "InPort:routeDatagram: Reply Was Null");
				}

			} // THIS CODE BLOCK IS NEEDED FOR THE WAIT STATEMENT
			catch (InterruptedException e) {
				Audit.audit(1001, FILE, "InPort:routeDatagram: Wait Timer expired.");
			} catch (IllegalMonitorStateException e) {
				Audit.audit(1001, FILE, "InPort:routeDatagram: Illegal Monitor State.");
			}
		}

		Audit.audit(1012, FILE, "Exit Protocol.routeDatagram");
		
		return temp;
	}

	public byte getHeaderVersion(byte type) {
		byte version = 0;
		byte[] data = null;

		Audit.audit(1011, FILE, "Enter Protocol.getHeaderVersion.  Version Type=" + type);

		data = null;
		Datagram newDatagram = new Datagram((byte) 0, (byte) 0,
				(byte) type, (byte) 0);
		newDatagram.setProtocolFlags((short) 1);
		newDatagram = routeDatagram(newDatagram);
		if (newDatagram != null) {
			data = newDatagram.getData();
			// The version is the first reply byte. It is 0 when there is no reply or the reply is
			// empty.
			if (data != null && data.length > 0) {
				version = data[0];
			}
		}

		Audit.audit(1012, FILE, "Exit Protocol.getHeaderVersion.  Version=" + version);
		
		return version;
	}

	public void sendPipeData(byte[] objDatagram) {
		// Sending pipe data requires an application pipe to be set first.
		m_applicationPipe.setData(objDatagram);
	}

	public int restartDevice() {
		Datagram oDatagram = new Datagram((byte) 0, (byte) 0,
				(byte) 7, (byte) 0);
		oDatagram.setProtocolFlags((short) 1);
		// A restart is always sent on port 1054 and does not wait for a reply.
		return ref_DevicePorts.getOutPortHandle(1054).sendDatagram(
				oDatagram);
	}

	/**
	 * this closes this instance of the protocol object.
	 */
	public void close() {
		// Removal takes the same lock as creation in the constructor, so a session is never
		// half-registered while it is closed.
		synchronized (ref_DevicePorts) {
			ref_DevicePorts.deletePort(m_port);
			ref_DeviceSessions.deleteEntry(m_sessionID);
			removeApplicationPipe();
		}
	}

	/**
	 * Check the given datagram for an error. If there is an error send the
	 * error code to the application messenger. This method does nothing if
	 * there is no error
	 * 
	 * @param p_oData
	 *            the datagram to check for errors
	 */
	private void checkForError(Datagram p_oData) {

		// if there is an application messenger and if this is an error
		Audit.audit(1011, FILE, "Enter checkForError(): p_oData = " + p_oData);
		// Error reporting needs an application pipe, opcode -1 and a negative sub-opcode. Without
		// a pipe the error is not forwarded.
		if (null != p_oData && null != m_applicationPipe
				&& p_oData.getOpcode() == -1
				&& p_oData.getSubOpcode() < 0) {
			// The device error is shifted into the application's range by subtracting 0x00040000.
			// For example, sub-opcode -21 gives -21 - 262144 = -262165.
			int errorCode = (int) p_oData.getSubOpcode() - 0x00040000;
			
			// Only these two codes also clear the FSP indication on the status bar.
			if(-262160 == errorCode || -262184 == errorCode) {
				EngineUtilities.getMainApplicationWindow().getStatusBar().disableProtocolLabel(UIStatusBar.FSP);
			}
			// create a real time data object
			RealTimeDataObject errData = new RealTimeDataObject();
			// put the error in the object
			errData.setError(errorCode);
			// send the object to the other end of the pipe.
			m_applicationPipe.setData(errData);
		}
		Audit.audit(1012, FILE, "Exit checkForError()");
	}

}
