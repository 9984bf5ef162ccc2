/*
 * Routes custom command requests and manages the command port, 1054, and the sessions open on each
 * port. The dispatcher, doOperation, runs keys 2000–2049 on the manager's own Protocol and every
 * other key on the Protocol found by session name. A successful restart-type operation closes all
 * sessions and arms an Alarm; alarmCall then polls the device mode and the reset timeout until it
 * calls ScreenManager.update. The m_resetCmdPort flag is shared by the request path and the alarm
 * path: failures set it, and handleCmdMgrPortReset clears it and rebuilds port 1054's socket
 * handles before the next command or poll.
 */
package css.device.common.protocol.cmdmgr;

import css.core.appservices.cs.ConnectionInfoObject;
import css.core.service.CmdHandler;
import css.core.service.CmdHandlerRules;
import css.core.service.DataObject;
import css.core.service.NotFoundException;
import css.core.service.ProtocolMultiplexer;
import css.core.util.CssConstants;
import css.core.util.Alarm;
import css.core.util.Alarmable;
import css.device.common.service.ScreenManager;
import css.device.common.util.DeviceConstants;
import css.device.common.util.DeviceErrorCodes;

import java.util.Vector;

import pnm.util.Audit;

//---------------------------------------------------------------------------
/**
* CmdManager
*
* <p>
* Class that implements API to manage custom command requests.
* <p>
*
*/
//---------------------------------------------------------------------------
public class CmdManager implements CmdMgrConstants, CssConstants, DeviceConstants, DeviceErrorCodes, Alarmable
{
  /**
   * Tag passed to every Audit call in this class.
   */
  private final String FILE = "CmdManager";
  DeviceSessions ref_DeviceSessions;
  DevicePorts ref_DevicePorts;
  /**
   * Handles the manager's own operations (keys 2000–2049); closeSessionsOnPort never closes it.
   */
  private Protocol m_protocol;
  private Alarm m_alarm;
  /**
   * Set by handleRestart and read by alarmCall to measure elapsed time against the reset timeout.
   */
  private long m_startResetTime;
  /**
   * Set after a failed command-port operation or an alarm poll; consumed by handleCmdMgrPortReset,
   * which clears it before rebuilding port 1054.
   */
  private boolean m_resetCmdPort = false;

  //=========================================================================
  //methods
  //=========================================================================

  /**
  * Constructor
  */

  public CmdManager(Object[][] operations)
  {
    Audit.audit(1011, FILE,"Enter CmdManager Constructor");

    ref_DeviceSessions = new DeviceSessions();
    ref_DevicePorts = new DevicePorts();
    // Built with 1054, the same number the rest of the class uses for the command port.
    m_protocol = new Protocol((byte)0,1054,(byte)0,
                              operations,this,new DataObject());

    Audit.audit(1012, FILE,"Exit CmdManager Constructor");
  }

  //-------------------------------------------------------------------------
  /**
  * Handles the data object. Perform operation based on the protocol key.
  * Returns the data object with the correct error code.
  *
  * @param dataObject
  */
  //-------------------------------------------------------------------------
  public synchronized DataObject doOperation(DataObject dataObject)
  {
    int error = -1;
    DataObject reply = null;
    int protKey = 0;
    int status = 0;

    Audit.audit(1011, FILE,"Enter CmdManager.doOperation");


   protKey = dataObject.getProtocolKey();

   // Key 2015 tears everything down and needs no session name, so it is checked before the
   // null-name test.
   if(protKey == 2015)
   {
     destroy();
   }
   else if(dataObject.getSessionName() == null)
   {
     // Any other key without a session name returns -14 and never touches a Protocol.
     status = -14;
     dataObject.setError(status);
   }
   else
   {
     String name = dataObject.getSessionName();

     if(protKey == 2014)
     {
       // Reset the command port if needed and restart
       // the device.
       handleCmdMgrPortReset();
       // Port 1054 is rebuilt first if a previous failure flagged it, so the restart goes out on
       // fresh handles.
       status = m_protocol.restartDevice();
       dataObject.setError(status);
       if(status != 0)
       {
         // A failed restart flags the port for rebuilding on the next command or alarm; a
         // successful one leads to handleRestart below.
         m_resetCmdPort = true;
       }
     }
     //Handle the command manager's own operations,
     //because these operations need to use m_protocol.
     else if(protKey >= 2000 && protKey <= 2049)
     {
       // Keys 2014 and 2015 are taken by earlier branches, so this range only sees the remaining
       // manager keys.
       handleCmdMgrPortReset();
       if(protKey >= 2001 && protKey <= 2004)
       {
         // Keys 2001–2004 need header version 1 for both byte 5 and byte 6; a mismatch on 5 gives
         // -12, on 6 gives -13, and the operation is skipped.
         if(m_protocol.getHeaderVersion((byte)5) != 1)
         {
           status = -12;
           dataObject.setError(status);
         }
         else if(m_protocol.getHeaderVersion((byte)6) != 1)
         {
           status = -13;
           dataObject.setError(status);
         }
       }
       if(status == 0)
       {
         dataObject = m_protocol.doOperation(dataObject);
         status = dataObject.getError();
       }
       // Both the local status and the returned object's error are checked, so a header mismatch
       // also flags the port.
       if(status != 0 || dataObject.getError() != 0)
       {
         m_resetCmdPort = true;
       }
     }
     else
     {
       try
       {
         // Commands outside 2000–2049 go to the session's own Protocol; an unknown name means the
         // session is gone.
         Protocol proto = ref_DeviceSessions. getProtocolHandleFromName(name);
         dataObject = proto.doOperation(dataObject);
         status = dataObject.getError();
       }
       catch(NotFoundException e)
       {
         Audit.audit(1002, FILE, "CmdManager:doOperation: Can't find protocol handle from session name. Name=" + name);
         status = SESSION_CLOSED;
         dataObject.setError(status);
       }
     }

     //Handle restart
     if(status == 0 && (protKey == 2014 || protKey == 2009 ||
     protKey == 2010))
     {
       // Only a successful 2014, 2009 or 2010 closes every session and starts the restart polling.
       handleRestart();
     }
   }
  // return object
   Audit.audit(1012, FILE,"Exit CmdManager.doOperation. Status = " + status);
   return dataObject;
  }

  public DeviceSessions getDeviceSessions()
  {
    Audit.audit(1011, FILE,"Enter CmdManager.getDeviceSessions." + ref_DeviceSessions.dumpDeviceSessions());
    return ref_DeviceSessions;
  }

  public DevicePorts getDevicePorts()
  {
    Audit.audit(1011, FILE,"Enter CmdManager.getDevicePorts." + ref_DevicePorts.dumpDevicePorts());

    return ref_DevicePorts;
  }

  //-------------------------------------------------------------------------
  /**
  * close all related sessions on the local port.
  *
  *
  * @param portNum port number
  */
  //-------------------------------------------------------------------------

  public synchronized void closeSessionsOnPort(int portNum,byte opcode,byte subOpCode)
  {
    //send a close datagram to all sessions on the port

    Datagram dg = new Datagram();
    dg.setOpcode(opcode);
    dg.setSubOpcode(subOpCode);

    Protocol proto;

    // Every Protocol registered on this port receives the close datagram, including m_protocol
    // when it is listed.
    Vector portList = ref_DeviceSessions.getProtocolHandlesFromPort(portNum);

    for(int i=0; i < portList.size(); i++)
    {
      proto = (Protocol)portList.elementAt(i);

      proto.reply(dg);

      // m_protocol is answered but kept open, since the manager keeps using it after sessions
      // close.
      if(!proto.equals(m_protocol))
      {
        proto.close();
      }
    }
    // delete the port
    synchronized(ref_DevicePorts)
    {
      // Lock on ref_DevicePorts is shared with destroy, handleRestart and handleCmdMgrPortReset so
      // the port table is not rebuilt mid-deletion.
      ref_DeviceSessions.deletePort(portNum);
      if(ref_DevicePorts.portExists(portNum))
      {
        // Calls deletePort while the port's count stays above 1; ports other than 1054 then get
        // one more call, while 1054 stays registered.
        while(ref_DevicePorts.getPort(portNum).getCount() > 1)
        {
          ref_DevicePorts.deletePort(portNum);
        }

        // Because 1054 is kept, destroy can still look up its handles after closing every port.
        if(portNum != 1054)
         ref_DevicePorts.deletePort(portNum);
      }
    }

  }

  //---------------------------------------------------------------------------
  /**
  * Close the sessions on all ports and terminate the command port handles.
  */
  //---------------------------------------------------------------------------
  public void destroy()
  {
    Vector v;
    PortInfo info;
    synchronized(ref_DevicePorts)
    {
      // The port list is read under the lock, but each port is closed outside it through the
      // synchronized closeSessionsOnPort.
      v = ref_DevicePorts.getPorts();
    }
    for(int i=0; i < v.size(); i++)
    {
      info = (PortInfo)v.elementAt(i);
      // Opcode -1 with sub-opcode -40 is the close datagram sent to each session; handleRestart
      // sends the same pair.
      closeSessionsOnPort(info.getPortNumber(),
      (byte)-1,(byte)-40);
    }

    synchronized(ref_DevicePorts)
    {
      // Port 1054 was left registered by closeSessionsOnPort, so its in and out handles can be
      // terminated here.
      info = ref_DevicePorts.getPort(1054);
      info.getInPortHandle().terminate();
      info.getOutPortHandle().terminate();
    }
  }

  //-------------------------------------------------------------------------
  /**
  * Close all current sessions and start the restart timer.
  *
  */
  //-------------------------------------------------------------------------

  public void handleRestart()
  {
    Audit.audit(1009, FILE,"Enter handleRestart()");

    // Close all sessions.

    Vector v;
    PortInfo info;
    synchronized(ref_DevicePorts)
    {
      v = ref_DevicePorts.getPorts();
    }
    for(int i=0; i < v.size(); i++)
    {
      info = (PortInfo)v.elementAt(i);
      closeSessionsOnPort(info.getPortNumber(),
      (byte)-1,(byte)-40);
    }

    // First check after a restart comes 15000 ms later; alarmCall rearms every 5000 ms after that.
    m_alarm = new Alarm(15000, this);

    m_alarm.start();

    m_startResetTime = System.currentTimeMillis();

    Audit.audit(1010, FILE,"Exit handleRestart()");
  }

    //-------------------------------------------------------------------------
  /**
  * check Cmd mgr sockets, and reset if necessary
  *
  */
  //-------------------------------------------------------------------------

  private void handleCmdMgrPortReset()
  {
    Audit.audit(1009, FILE,"Enter handleCmdMgrPortReset()");

    // Check port 1054 and fix if necessary.

    if(m_resetCmdPort == true)
    {
      // The flag is cleared first so that a single request triggers only one rebuild.
      m_resetCmdPort = false;

      synchronized(ref_DevicePorts)
      {
        // Recreate port handles
        ref_DevicePorts.deletePort(1054);
        InPort in = new InPort(1054, false,this);
        // The OutPort reuses the InPort's datagram socket, so both directions of port 1054 share
        // one socket.
        OutPort out = new OutPort(1054, false, this,
        in.getDatagramSocket());
        Thread t1 = new Thread(in);
        Thread t2 = new Thread(out);
        t1.start();
        t2.start();
        // Handles are registered only after both threads have started.
        ref_DevicePorts.addPort(1054,in,out);
      }
    }

    Audit.audit(1010, FILE,"Exit handleCmdMgrPortReset()");
  }

    //====================================================================
  /**
  *alarm call back
  *
  *@param obj object passed into alarm
  *
  */
  //====================================================================
  @Override
  public void alarmCall(Object obj)
  {
    Audit.audit(1009, FILE,"Enter alarmCall()");
    long currentTime;
    boolean resetFlag = false;

    // First, check if the cmd sockets need to be reset
    handleCmdMgrPortReset();

    // Next, make sure that the devices init first
    // before running any other script commands.

    if(1 == m_protocol.getHeaderVersion((byte)5))
    {
      // Rule 1 reads deviceMode and rule 2 reads cmState, each typed Integer[], and both carry
      // 1006.
      Object ops[][] =
      {
        {(Integer)new Integer(1),
        (String[])(new String[]{"deviceMode"}),
        (String[])(new String[]{"Integer[]"}),
        (Integer)new Integer(1006)},
        {(Integer)new Integer(2),
        (String[])(new String[]{"cmState"}),
        (String[])(new String[]{"Integer[]"}),
        (Integer)new Integer(1006)}
      };

      ProtocolMultiplexer cmm = ProtocolMultiplexer.getCoreProtocolMultiplexer();
      CmdHandlerRules cmr = new CmdHandlerRules(ops);
      CmdHandler cmh = new CmdHandler(cmr, "DeviceModeRequest", cmm);

      DataObject dal = null;

      int operation = -1,
          mode = -1;

      String name = null;

      // Obtain the device type to later compare with the type of device
      // dependent on device mode: the internal device name and hardware type (e.g. "HPDBR GTR 8000").
      String device_type = System.getProperty("css.core.deviceandhwtype");

      // Only a device type containing one of the listed substrings gets a mode check: rule 1
      // expecting 8, or rule 2 expecting 10; others are logged as incompatible.
      if(null != device_type)
      {
        if((device_type.indexOf("ISR") >= 0) ||
           (device_type.indexOf("STR 3000 Simulcast Radio") >= 0) ||
           (device_type.indexOf("HPDBR") >= 0))
        {
          operation = 1;
          name = "deviceMode";
          mode = 8;
        }
        else if(device_type.indexOf("ASTRO-TAC 9600") >= 0)
        {
          operation = 2;
          name = "cmState";
          mode = 10;
        }

        if(operation != -1 && null != name && mode != -1)
        {
          dal = cmh.processSyncRequest(operation, new String[]{""});

          if(null != dal && dal.getError() == 0)
          {
            // The walk returns the column as text; the rule's type Integer[] converts it.
            dal.convertAllTypeToDefault();
            // The mode is read only after the returned value has been converted to the rule's
            // Integer[] type.
            Object device = dal.getParameterValue(name);

            if(device instanceof Integer[] && ((Integer[])device).length > 0)
            {
              // Only the first element is compared; a missing, non-Integer[] or empty value leaves
              // resetFlag false.
              if(mode != ((Integer[])device)[0].intValue())
              {
                resetFlag = true;
              }
              else
              {
                Audit.audit(1008, FILE, "Device initializes.");
              }
            }
          }
          else
          {
            Audit.audit(1002, FILE, "Error while retrieving current device state.");
          }
        }
        else
        {
          Audit.audit(1002, FILE, "Incompatible device type.");
        }
      }
      else
      {
        Audit.audit(1002, FILE, "Cannot determine device type.");
      }
    }

    // A mismatched mode calls update(true) at once; a matching mode, a failed query or a skipped
    // check falls through to the timeout check.
    if(resetFlag)
    {
      // Device is not in the expected mode; request a reset.
      ScreenManager.update(true);
    }
    else
    {
    // Check if device has time out.
      currentTime = System.currentTimeMillis();

      // The timeout is a string in milliseconds; if it is null or not a number, update(false) ends
      // the polling.
      String timeout = ConnectionInfoObject.getResetTimeout();

      if(null != timeout)
      {
        try
        {
          long to = Long.parseLong(timeout);

          // Example: with timeout "60000", the first check at about 15000 ms rearms, then rearms
          // every 5000 ms until elapsed time reaches 60000, when update(false) is called.
          if((currentTime - m_startResetTime) < to)
	  {
           m_alarm = new Alarm(5000, this);
           m_alarm.start();
	  }
          else
          {
            // Timed out waiting for the device.

            ScreenManager.update(false);
          }

          // Set after each parsed timeout check, so the next poll or command rebuilds port 1054
          // first.
          m_resetCmdPort = true;
        }
        catch(Exception e)
        {
          e.printStackTrace();
          Audit.audit(1002, FILE, "Caught exception " + e + " while checking for device to restart");
	  ScreenManager.update(false);
        }
      }
      else
      {
        Audit.audit(1002, FILE, "Error while getting timeout value from properties.");
        ScreenManager.update(false);
      }
    }

    Audit.audit(1010, FILE,"Exit alarmCall()");
  }
}
