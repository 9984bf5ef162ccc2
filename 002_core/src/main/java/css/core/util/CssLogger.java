package css.core.util;

import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggerFactory;

import pnm.util.PnmLogger;

/**
 * The CSS logger: a PnmLogger (enter/exit tracing and varargs log methods) whose instances come
 * from getCssLogger, named after the class that logs.
 */
public class CssLogger extends PnmLogger
{
   /** Logger factory that makes CssLogger instances. */
   private static final LoggerFactory c_oLoggerFactory = new LoggerFactory()
   {
      // Log4j calls this only when no logger of that name exists yet, so every logger it creates
      // for a name is a CssLogger.
      public Logger makeNewLoggerInstance(String name)
      {
         return new CssLogger(name);
      }
   };

   /**
    * Constructor hidden because the factory method is to be used instead.
    * @param name The name of the logger.
    */
   protected CssLogger(String name)
   {
      super(name);
   }

   /**
    * Returns the logger named after the given class.
    * @param clazz The class whose name is used as the logger name.
    * @return The logger cast as a CssLogger.
    */
   public static CssLogger getCssLogger(Class<?> clazz)
   {
      // The cast holds only if the name was first requested through this factory; a logger made
      // earlier under the same name by another route would fail the cast.
      return (CssLogger) Logger.getLogger(clazz.getName(), c_oLoggerFactory);
   }
}
