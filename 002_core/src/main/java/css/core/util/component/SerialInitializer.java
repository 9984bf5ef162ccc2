package css.core.util.component;

import com.fazecast.jSerialComm.SerialPort;

import css.core.util.CssLogger;

/**
 * Initialises the serial-port library once at start-up: loads its native part and lists the
 * serial ports of this machine. A machine without serial ports, or where the library cannot
 * load, starts all the same; serial connections then fail when they are opened.
 */
public class SerialInitializer
{
   private static final CssLogger LOG = CssLogger.getCssLogger(SerialInitializer.class);

   /** The singleton. */
   private static SerialInitializer c_instance = null;

   /**
    * Loads the serial-port library and logs the ports found.
    */
   private SerialInitializer()
   {
      LOG.enter("SerialInitializer");
      try
      {
         SerialPort[] ports = SerialPort.getCommPorts();
         for (int i = 0; i < ports.length; i++)
         {
            LOG.info("Serial port found: " + ports[i].getSystemPortName());
         }
      }
      catch (Throwable t)
      {
         // Throwable is caught, not only Exception, so a linkage error while loading the native
         // part is logged and start-up goes on.
         LOG.error("Unable to initialise the serial port library.", t);
      }
      LOG.exit("SerialInitializer");
   }

   /**
    * @return The initializer, made (and the library loaded) on first use.
    */
   public static synchronized SerialInitializer getInstance()
   {
      // Synchronized so the constructor runs at most once, even when first calls race. A failed
      // load is kept and not retried.
      if (null == c_instance)
      {
         c_instance = new SerialInitializer();
      }
      return c_instance;
   }
}
