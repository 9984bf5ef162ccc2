package pnm.util;

import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggerFactory;

/**
 * The Logger Factory implementation used by PnmLogger to make the new instances
 * of PnmLogger.
 * 
 * @see PnmLogger
 */
public class PnmLoggerFactory implements LoggerFactory 
{
    /** 
    * Creates a new instance of a PnmLogger, using the provide name.
    
    * @param name The new name for logger.
	 * @return A new logger (instance of PnmLogger)
	 * @see PnmLogger
	 */
    public Logger makeNewLoggerInstance(String name) 
    {
    	// Called by log4j only when no logger yet exists under this name.
    	return new PnmLogger( name );
    }
}

// end of PnmLoggerFactory.java
