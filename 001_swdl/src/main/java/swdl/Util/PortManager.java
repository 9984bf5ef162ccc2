package swdl.Util;

import com.adventnet.snmp.snmp2.SnmpPDU;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

import pnm.util.PnmSnmp;
import pnm.util.PnmSnmpIF;

/**
 * This class is intended to manage the SNMP trap port that is shared by the SNMP
 * agents of the Software Download Manager.
 */
public class PortManager
{
   /**
    * Error indication.
    */
   protected static final int ERROR = -1;

   /**
    * Initialization indication.
    */
   protected static final int NOT_INITIALIZED = 0;

   /**
    * Debug logging flag.
    */
   protected static boolean s_bDebug = ApplParams.instance().checkDebugFlag( 128 );

   /**
    * The SNMP TRAP port.
    */
   protected static int s_iTrapPort = NOT_INITIALIZED;

   /**
    * The default SNMP TRAP port.
    */
   protected int m_iTrapPortDefault = ApplParams.instance().getSnmpTrapPort();

   /**
    * The backup SNMP TRAP port.
    */
   protected int m_iTrapPortBackup = ApplParams.instance().getSnmpTrapPortBackup();

   /**
    * The SNMP TRAP port retries.
    */
   protected int m_iTrapPortRetries = ApplParams.instance().getSnmpTrapPortRetries();

   /**
    * The handler used to register the SNMP TRAP port.
    */
   protected SnmpTrapHandler m_traphndl = new SnmpTrapHandler();

   // ============================================================================================

   /**
    * Ctor of the class.
    */
   public PortManager()
   {
      setTrapPort();
   }

   // ============================================================================================

   /**
    * Retrieve the trap port.
    *
    * @return The open port.
    */
   public int retTrapPort() throws SocketException
   {
      boolean bFail = false;
      String strErrMsg= "Failed to bind to any of the following UDP ports: " + m_iTrapPortDefault;

      if (s_iTrapPort > NOT_INITIALIZED) {

         // Confirms that the SNMP layer still uses this port, because something else may have set
         // its local trap port since.
         if (!isTrapPortRegistered(s_iTrapPort)) {
            bFail = true;
         }

      } else {
         bFail = true;
      }

      if (bFail) {
         // Lists the backup range in the error message, for example "2000 to 2001" for backup 2000
         // and 2 retries. Port 162 is not listed even though it was tried.
         strErrMsg += (m_iTrapPortRetries > 0 ? ", and " + m_iTrapPortBackup + " to " + (m_iTrapPortBackup + m_iTrapPortRetries -1) + "." : "");
         throw new SocketException( strErrMsg );
      }

      return(s_iTrapPort);

   }

   /**
    * Release the trap port, so further reservation can occur.
    */
   public static void clearTrapPort()
   {
      // Only the static state is reset; the SNMP layer keeps the port it registered.
      s_iTrapPort = NOT_INITIALIZED;
   }


   // ============================================================================================

   /**
    * Set (hook) the common trap port.
    *
    * @return success(true).
    */
   protected boolean setTrapPort()
   {
      // ERROR is sticky for the whole process: once every candidate port has failed, later
      // instances skip probing until clearTrapPort resets the state.
      if (s_iTrapPort == ERROR) { // A previous error to bind a port occured
         return(false);
      }

      // The chosen port is static and shared, so only the first PortManager probes and registers
      // it; later ones reuse it.
      if (s_iTrapPort > NOT_INITIALIZED) {

         if (s_bDebug) {
            SWDLLog.log( this, "setTrapPort(" + s_iTrapPort + "): Already initialized.");
         }
         return(true);

      }

      boolean bSuccess = false;
      int iIdx = 0;
      // Holds one default port, then m_iTrapPortRetries backups, then 162 as the final fallback.
      // With default 1162, backup 2000 and 2 retries, the array is {1162, 2000, 2001, 162}.
      int iTrapPorts[] = new int[m_iTrapPortRetries + 2]; // Default 162 is added as last alternative.

      iTrapPorts[iIdx++] = m_iTrapPortDefault;
      while (iIdx < iTrapPorts.length) {
        // Also writes the last slot; line 422 then overwrites that slot with 162. A negative retry
        // count makes the array too short and throws here or at line 417.
        iTrapPorts[iIdx] = m_iTrapPortBackup + iIdx - 1;
        iIdx++;
      }
      iTrapPorts[iTrapPorts.length - 1] = 162;

      if (s_bDebug) {
         String strTmp = "iTrapPorts[] : ";
         for (iIdx = 0; iIdx < iTrapPorts.length; iIdx++) {
            strTmp += iTrapPorts[iIdx] + ", ";
         }
         SWDLLog.log( this, "setTrapPort(): " + strTmp );
      }

      iIdx = 0;
      // Stops at the first port that can be bound. iIdx stays on that port, so the assignment
      // below picks the matching entry.
      while ((iIdx < iTrapPorts.length) && !(bSuccess = isPortAvailable( iTrapPorts[iIdx] ))) {

         iIdx++;

      }

      if (bSuccess) {
         s_iTrapPort = iTrapPorts[iIdx];
         registerTrapPort( s_iTrapPort );
         if (s_bDebug) {
            SWDLLog.log( this, "setTrapPort(" + s_iTrapPort + "): Bound.");
         }
      } else {
         s_iTrapPort = ERROR;
         if (s_bDebug) {
            SWDLLog.log( this, "setTrapPort(" + s_iTrapPort + "): Not able to bind.");
         }
      }

      return(bSuccess);
   }

   /**
    * Check if the specified UDP port is available.
    *
    * @param iPort The port to check for usage.
    *
    * @return Available(true).
    */
   protected boolean isPortAvailable(int iPort)
   {
      boolean bAvailable = false;
      DatagramSocket datagramSocket = null;

      try {

         // The socket is bound to the local host address only and is closed straight away. The
         // port can therefore be taken by someone else before the SNMP layer binds it.
         datagramSocket = new DatagramSocket( iPort, InetAddress.getLocalHost() );
         datagramSocket.close();

         bAvailable = true;

      } catch (SocketException ex) {

         // Port not available

      } catch (UnknownHostException ex) {

         // Local host not resolvable, port treated as not available
      }

      if (s_bDebug) {
         SWDLLog.log( this, "isPortAvailable(" + iPort + "): " + bAvailable );
      }

      return(bAvailable);
   }

   /**
    * Check if the specified port is the registered local trap port.
    *
    * @param port The port to be checked.
    *
    * @return <em>true</em> if the port is the registered SNMP trap port.
    */
   protected boolean isTrapPortRegistered(int port)
   {
      // Reads static state in the SNMP layer, so the answer depends on whoever last set the local
      // trap port.
      boolean registered = (port == PnmSnmp.getLocalTrapPort()) ? true : false;

      if (s_bDebug) {
         SWDLLog.log( this, "isTrapPortRegistered(" + port + "): " + registered);
      }

      return(registered);
   }

   /**
    * Set and register the specified SNMP trap port.
    *
    * @param port The "local" port for registration of the SNMP traps.
    */
   protected void registerTrapPort(int port)
   {
      if (s_bDebug) {
         SWDLLog.log( this, "registerTrapPort(" + port + ").");
      }

      PnmSnmp.setLocalTrapPort( port );

      try {
         // Registering briefly and then deregistering seems to make the SNMP layer take the new
         // local trap port; the dummy handler does nothing with traps. If the local host cannot be
         // resolved, this step is silently skipped.
         PnmSnmp.registerForTraps( m_traphndl, InetAddress.getLocalHost() );
         PnmSnmp.deregisterForTraps( m_traphndl, InetAddress.getLocalHost() );
      } catch (java.net.UnknownHostException e) {
         // Ignored
      }
   }

   // ============================================================================================

   /**
    * The SnmpTrapHandler class is used to register a given SNMP trap port.
    */
   protected class SnmpTrapHandler implements PnmSnmpIF {

      /**
       * Do nothing on trap.
       *
       * @param pPDU The PDU parameter holding more information about the trap.
       */
      public void receiveTrap(SnmpPDU pPDU) { }

      /**
       * Do nothing on request completion.
       *
       * @param strings a string array used for the request.
       * @param strings0 a string array used for the request.
       * @param iInt an integer parameter.
       */
      public void requestComplete(String[] strings, String[] strings0, int iInt) { }

      /**
       * Do nothing on request failure.
       *
       * @param iInt1 the first int parameter.
       * @param iInt2 the second int parameter.
       */
      public void requestFail(int iInt1, int iInt2) { }

   }
}
