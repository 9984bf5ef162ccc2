package css.core.util.lock;

import css.core.connection.ConnectionInfo;

/**
 * Locks shared between CSS instances on one machine: the single running instance, and one
 * instance per device connection. A connection is named by a ConnectionInterpreter.
 */
public abstract class InstanceLocker
{
   /**
    * Takes the lock of the running instance.
    * @return false when another instance holds it.
    */
   public abstract boolean lockInstance();

   /**
    * @param interpreter Names the connection.
    * @return true when another instance holds the lock of the connection.
    */
   public abstract boolean isConnectionLocked(ConnectionInterpreter interpreter);

   /**
    * Takes the lock of a connection.
    * @param interpreter Names the connection.
    * @return false when the lock could not be taken.
    */
   public abstract boolean lockConnection(ConnectionInterpreter interpreter);

   /**
    * Releases the lock of a connection held by this instance.
    * @param interpreter Names the connection.
    * @return false when the lock could not be released.
    */
   public abstract boolean unlockConnection(ConnectionInterpreter interpreter);

   /**
    * Gives the name under which a connection is locked.
    */
   public abstract static class ConnectionInterpreter
   {
      /**
       * @return The connection's name, the same for every instance that uses the connection.
       */
      public abstract String getCommonConnectionString();
   }

   /**
    * The current Ethernet connection, named by the device IP address.
    */
   public static class EthernetConnectionInterpreter extends ConnectionInterpreter
   {
      @Override
      public String getCommonConnectionString()
      {
         // The device address is read on every call. Lock, check and unlock therefore name the
         // same file only while ConnectionInfo still gives the same address.
         return "ethernet_" + ConnectionInfo.getDeviceIpAddress();
      }
   }

   /**
    * The current serial connection, named by the serial port.
    */
   public static class SerialConnectionInterpreter extends ConnectionInterpreter
   {
      @Override
      public String getCommonConnectionString()
      {
         // The port name is read on every call, so the lock file follows whatever port
         // ConnectionInfo gives at that moment.
         return "serial_" + ConnectionInfo.getSerialPortName();
      }
   }

   /**
    * An Ethernet connection named by a given IP address.
    */
   public static class StringEthernetInterpreter extends ConnectionInterpreter
   {
      /** The device IP address. */
      private final String m_sIpAddress;

      /**
       * @param sIpAddress The device IP address.
       */
      public StringEthernetInterpreter(String sIpAddress)
      {
         m_sIpAddress = sIpAddress;
      }

      @Override
      public String getCommonConnectionString()
      {
         // This uses the same "ethernet_" prefix as EthernetConnectionInterpreter, so the same
         // address text names the same lock. A null address gives "ethernet_null".
         return "ethernet_" + m_sIpAddress;
      }
   }
}
