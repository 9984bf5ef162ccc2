package pnm.util;

import java.io.File;
import java.io.FileNotFoundException;

import javax.xml.parsers.FactoryConfigurationError;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.helpers.LogLog;
import org.apache.log4j.spi.LoggerFactory;
import org.apache.log4j.xml.DOMConfigurator;

/**
 * log4j Logger subclass that adds enter/exit tracing and varargs log methods; instances come only
 * from PnmLoggerFactory.
 */
public class PnmLogger extends Logger 
{

   /**
    * The text used in the cLogger.trace() for entering a method.
    */
   private static final String ENTER_METHOD_PREFIX = "Enter";
   
   /**
    * The text used in the cLogger.trace() for exiting a method.
    */
   private static final String EXIT_METHOD_PREFIX = "Exit";

   /**
    * The number of milliseconds to wait between checks of the configuration file when configuring Log4j
    */
   public static final long DEFAULT_DELAY = 3000;

   /**
	 * A logger factory implementation that will create a PnmLogger.
	 */
   private static LoggerFactory c_oLoggerFactory = new PnmLoggerFactory();
   
   /**
    * The name of the class used for finding the location within the code where the log record was created.
    */
   private static final String CLASS_NAME = PnmLogger.class.getName() + ".";
   
   
   /** 
    * Get an instance of this logger, using the class of the specified type, and return it 
    * as a subclass of the logger.  This is used to allow the logger name to be the full 
    * class name.
    * 
    * <p>This is a convenience method that will invoke:
    * 		<pre>
    * 		Logger.getLogger( clazz.getName(), c_oLoggerFactory );
    * 		</pre>
    * 
    * 
    *
	 * @param clazz The class whos name will be used as the logger name
	 * @return The logger cast as a PnmLogger.
	 * @see #getLogger(String)
	 * @see #getLogger(Class)
	 */
	public static PnmLogger getPnmLogger(Class<?> clazz) 
	{
		// The cast holds only if the first request for this name went through a PnmLoggerFactory;
		// a logger already created under that name as a plain Logger makes it throw
		// ClassCastException.
		return ( PnmLogger ) Logger.getLogger( clazz.getName(), c_oLoggerFactory);
	}

    /** 
    * Get an instance of this logger.
	 * @param name The name of the logger
	 * @return The logger
	 * @see #getLogger(Class)
	 * @see #getPnmLogger(Class)
	 */
	public static Logger getLogger(String name) 
	{
		// Hides Logger.getLogger(String) so that loggers requested through this class are created
		// by the PnmLogger factory.
		return Logger.getLogger( name, c_oLoggerFactory );
	}

    /** 
    * Get an instance of this logger, using the class of the specified type
	 * @param clazz The class whos name will be used as the logger name
	 * @return The logger
	 * @see #getLogger(String)
	 * @see #getPnmLogger(Class)
	 */
	public static Logger getLogger(Class clazz) 
	{
		return Logger.getLogger(clazz.getName(), c_oLoggerFactory);
	}

    /** 
    * Constructor hidden because the factory methods are to be used instead 
    * @param name The name of the logger.
	 * @see #getLogger(String)
	 * @see #getLogger(Class)
	 * @see #getPnmLogger(Class)
	 * @see PnmLoggerFactory
	 */
	protected PnmLogger(String name)
	{
		super( name );
	}

   /**
    * Records entry into the method named by methodName, recording that the method is called without arguments.
    * The record's level is set to "TRACE".
    * <p>
    *   
    * Example:<br>
    * enter("methodName") will generate the following example log records<br>
    *  Enter methodName()  
    * 
    * @param methodName  The name of the method being entered.
    * 
    */
    public void enter(String methodName)
    {
        // Cheap repository-wide check first, so the message is never built when TRACE is switched
        // off globally.
        if (repository.isDisabled(Level.TRACE_INT)) return;
        // Same level test log4j uses: logs only if TRACE is at or above the effective level
        // inherited from parent loggers.
        if (Level.TRACE.isGreaterOrEqual(this.getEffectiveLevel()))
        {
           StringBuilder m = new StringBuilder(ENTER_METHOD_PREFIX + " " + methodName + "()");
           // CLASS_NAME tells log4j where the logging frames end, so the reported caller is the
           // user's method and not this wrapper.
           super.forcedLog(CLASS_NAME, Level.TRACE, m, null);
        }
    }

    /**
     * Records entry into the method named by methodName, recording also the array of arguments. 
     * The record's level is set to "TRACE".  
     * <p>
     *    
     * Example:<br>
     * enter("methodName", arg1, arg2) will generate the following example log records<br>
     *  Enter methodName(arg1, arg2)  
     * 
     * @param methodName  The name of the method being entered.
     * @param entryParams  The entry parameters of this method
     * 
     */
    public void enter(String methodName, Object ... entryParams)
    {
        if (repository.isDisabled(Level.TRACE_INT)) return;
        if (Level.TRACE.isGreaterOrEqual(this.getEffectiveLevel()))
        {
          // Example: enter("open", "a", 3) logs "Enter open(a, 3)".
          StringBuilder m = new StringBuilder(ENTER_METHOD_PREFIX + " " + methodName + "(" + formatCommaArray(entryParams) + ")");
          super.forcedLog(CLASS_NAME, Level.TRACE, m, null);
        }
    }

   /**
    * Records an exit from the method named by methodName, recording that the method returns no value.
    * The record's level is set to "TRACE".
    * <p>
    * Example:<br>
    * exit("methodName") will generate the following example log records<br>
    * Exit methodName()
    * 
    * @param methodName  The name of the method being exited.
    * 
    */
    public void exit(String methodName)
    {
        if (repository.isDisabled(Level.TRACE_INT)) return;
        if (Level.TRACE.isGreaterOrEqual(this.getEffectiveLevel()))
        {
          StringBuilder m = new StringBuilder(EXIT_METHOD_PREFIX + " " + methodName + "()");
          super.forcedLog(CLASS_NAME, Level.TRACE, m, null);
        }
    }


    /**
     * Records an exit from the method named by methodName, recording also the return object of the method. 
     * The record's level is set to "TRACE".
     * <p>
     * Example:<br>
     * exit("methodName", arg1) will generate the following example log records<br>
     * Exit methodName() return: arg1
     * 
     * @param methodName  The name of the method being exited.
     * @param exitParam  The exit return object of the exit method
     * 
     */
    public void exit(String methodName, Object exitParam)
    {
        if (repository.isDisabled(Level.TRACE_INT)) return;
        if (Level.TRACE.isGreaterOrEqual(this.getEffectiveLevel()))
        {
          // exitParam is concatenated directly, so a null return is logged as "null".
          StringBuilder m = new StringBuilder(EXIT_METHOD_PREFIX + " " + methodName + "() return: " + exitParam);
          super.forcedLog(CLASS_NAME, Level.TRACE, m, null);
        }
    }


    /**
     * Records an exit from the method named by methodName, recording also the return object array of the 
     * method. The record's level is set to "TRACE".
     * <p>
     * Example:<br>
     * exit("methodName", new Object[] {arg1, arg2}) will generate the following example log records<br>
     * Exit methodName() return: arg1, arg2
     * 
     * @param methodName  The name of the method being exited.
     * @param exitParams  The array of exit return objects of this method
     * 
     */
    public void exit(String methodName, Object[] exitParams)
    {
        if (repository.isDisabled(Level.TRACE_INT)) return;
        if (Level.TRACE.isGreaterOrEqual(this.getEffectiveLevel()))
        {
           // Example: exit("get", new Object[]{"x", 2}) logs "Exit get() return: x, 2".
           StringBuilder m = new StringBuilder(EXIT_METHOD_PREFIX + " " + methodName + "() return: " + formatCommaArray(exitParams));
           super.forcedLog(CLASS_NAME, Level.TRACE, m, null);
        }
    }

    /**
     * Captures a contextual information note about a Java method call. The record's level is set to "TRACE".
     * <p>
     * @param oParams  The notable information for this trace note.
     * <p>
     * <p>
     * The following demonstrates an example how the trace() might be used from within a Java method.
     * <p>
     * <pre>
        <code>  
        public void myMethod(String arg1) 
        {
        	cLogger.trace("arg1: ", arg1 );         
        	...
        }
        </code>
		  </pre>
		  <p>  
		    This will generate the following example log record:<br>
          <b>arg1: <i>{the contents of arg1}</i></b>
          <p>  
		    Tracing a message appends all of the passed objects together as they are written to the log message. 
        
     * 
     */
    public void trace(Object ...oParams)
    {
        if (repository.isDisabled(Level.TRACE_INT)) return;
        if (Level.TRACE.isGreaterOrEqual(this.getEffectiveLevel()))
        {
           // The parts are joined with no separator; trace("n=", 5) logs "n=5".
           super.forcedLog(CLASS_NAME, Level.TRACE, formatArray(oParams), null);
        }
    }

    /**
     * Logs an error message for the application.  In addition to any other information, the appropriate caller information
     * is determined and put into the log message.
     * 
     * @param oParms The objects appended together into the message.
     */
    public void error(Object ... oParms)
    {
        if (repository.isDisabled(Level.ERROR_INT)) return;
        if (Level.ERROR.isGreaterOrEqual(this.getEffectiveLevel()))
        {
           super.forcedLog(CLASS_NAME, Level.ERROR, formatArray(oParms), null);
        }
    }

    /**
     * Logs an warning message for the application.  In addition to any other information, the appropriate caller information
     * is determined and put into the log message.
     * @param oParms The objects appended together into the message.
     */
    public void warn(Object ... oParms)
    {
        if (repository.isDisabled(Level.WARN_INT)) return;
        if (Level.WARN.isGreaterOrEqual(this.getEffectiveLevel()))
        {
           super.forcedLog(CLASS_NAME, Level.WARN, formatArray(oParms), null);
        }
    }

    /**
     * Logs an debug message for the application.  In addition to any other information, the appropriate caller information
     * is determined and put into the log message.
     * @param oParms The objects appended together into the message.
     */
    public void debug(Object ... oParms)
    {
        if (repository.isDisabled(Level.DEBUG_INT)) return;
        if (Level.DEBUG.isGreaterOrEqual(this.getEffectiveLevel()))
        {
           super.forcedLog(CLASS_NAME, Level.DEBUG, formatArray(oParms), null);
        }
    }

    /**
     * Logs a fatal message for the application.  In addition to any other information, the appropriate caller information
     * is determined and put into the log message.
     * @param oParms The objects appended together into the message.
     */
    public void fatal(Object ... oParms)
    {
        if (repository.isDisabled(Level.FATAL_INT)) return;
        if (Level.FATAL.isGreaterOrEqual(this.getEffectiveLevel()))
        {
           super.forcedLog(CLASS_NAME, Level.FATAL, formatArray(oParms), null);
        }
    }

    /**
     * Enter and exit records are written at TRACE level, so both checks just report whether TRACE
     * is enabled.
     */
    public boolean isEnterEnabled()
    {
    	return super.isTraceEnabled();
    }
    
    public boolean isExitEnabled()
    {
    	return super.isTraceEnabled();
    }

    /**
     * Takes an array of parameters and creates a comma separated string that can easily be appended to
     * an "Enter" or "Exit" method tracing log record. 
     * 
     * @param oParams The array of parameters to be formated with this method.
     * @return The parameter list formated into a string.
     */
    protected String formatCommaArray ( Object[] oParams )
    {
        StringBuilder strBuf = new StringBuilder("");
        // A null or empty array gives an empty string, so enter("m") with no arguments still logs
        // "m()".
        if ( null != oParams && 0 < oParams.length)
           {
            // The first element is written without a prefix and every later one with ", ", so the
            // result has no trailing comma.
            strBuf.append( oParams[0] );
            for( int i=1; i < oParams.length; i++)
            {
                strBuf.append(", ");
                strBuf.append( oParams[i] );
            }
           }
        return( strBuf.toString() );
    }

    /**
     * Formats an array of objects as a collection of strings.
     * 
     * <p> This method will put no space in between the objects; it will simply appended
     * the string version of each object into the returned string.
     * 
     * @param oParams The array of objects to be converted into a string.
     * @return The array of objects formated into a string.
     */
    protected String formatArray( Object[] oParams )
    {
    	 StringBuilder strBuf = new StringBuilder("");
        if ( null != oParams && 0 < oParams.length)
           {
            for( Object oTmpParam : oParams )
               {
               // Null elements are written as "null" by StringBuilder.append.
               strBuf.append( oTmpParam );
               }
           }
        return( strBuf.toString() );	 
    }
    


	/**
	 * Configure Log4J from a file on disk.
	 * 
	 * <p>
	 * Since PnmLogger uses Log4J under the hood, this method takes a log4j
	 * configuration file, loads it, and configures log4j based on that file.
	 * 
	 * @param sLogConfig The physical location of the log4j configuration file.
	 *            This can be an absolute or relative path.
	 * @throws FileNotFoundException if the file does not exist
	 * @see #configureAndWatch(String)
	 * @see #configureAndWatch(String, long)
	 */
	public static void configure(String sLogConfig ) throws FileNotFoundException
	{
		File oLogConfig = new File( sLogConfig );
		if ( oLogConfig.exists() == true )
		{
			try 
			{
				if( oLogConfig.canRead())
				{
					// Only the path string is passed on; DOMConfigurator parses the file as XML.
					DOMConfigurator.configure(oLogConfig.getPath());
				} 
				else 
				{
					// We did the best we could to get it loaded
					// and can't read it.
					LogLog.warn("Can't read configuration file." + sLogConfig );
				}
			} catch (FactoryConfigurationError e) 
			{
				LogLog.error("Can't load configuration file: " + sLogConfig, e);
			}
		} 
		else 
		{
			// Only a missing file throws; read and parse problems are logged instead.
			throw new FileNotFoundException("File " + oLogConfig.getAbsolutePath() + " does not exists.");
		}
	}
	
	
	
	/**
	 * Configure Log4J from a file on disk and watch the file for changes.
	 * 
	 * <p>
	 * Since PnmLogger uses Log4J under the hood, this method takes a log4j
	 * configuration file, loads it, and configures log4j based on that file.
	 * 
	 * <p>
	 * This will call configureAndWatch(String, long) with the
	 * DEFAULT_DELAY(which is currently 3 seconds).
	 * 
	 * @param sLogConfig The physical location of the log4j configuration file.
	 *            This can be an absolute or relative path.
	 * @throws FileNotFoundException if the file does not exist
	 * @see #configure(String)
	 * @see #configureAndWatch(String, long)
	 */
	public static void configureAndWatch(String sLogConfig ) throws FileNotFoundException
	{
		configureAndWatch( sLogConfig, DEFAULT_DELAY );
	}
	
	
	/**
	 * Configure Log4J from a file on disk and watch the file for changes.
	 * 
	 * <p>
	 * Since PnmLogger uses Log4J under the hood, this method will use the configuration 
	 * file name provided to configure Log4J.
	 * 
	 * @param sLogConfig The file name of the configuration file for Log4J.
	 * @param delay The delay before checking the XML configuration file.
	 * @throws FileNotFoundException if the file does not exist
	 * @see #configure(String)
	 */
	public static void configureAndWatch( String sLogConfig, long delay ) throws FileNotFoundException
	{
		File oLogConfig = new File( sLogConfig );
		if ( oLogConfig.exists() == true)
		{
			try 
			{
				if( oLogConfig.canRead())
				{
					// log4j starts a watchdog thread that rereads the file every delay
					// milliseconds.
					DOMConfigurator.configureAndWatch(oLogConfig.getPath(), delay);
				} else 
				{
					// We did the best we could to get it loaded
					// and can't read it.
					LogLog.warn("Can't read configuration file." + sLogConfig );
				}
			} catch (FactoryConfigurationError e) 
			{
				LogLog.error("Can't load configuration file: " + sLogConfig, e);
			}
		} 
		else 
		{
			throw new FileNotFoundException("File " + oLogConfig.getAbsolutePath() + " does not exists.");
		}
	}

}
