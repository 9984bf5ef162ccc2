/*
 * Routes all logging through log4j with one shared rolling file appender, which writes
 * swdlAudit.log under the application log path. The static block builds the appender once, when
 * the class loads. initLogger maps a numeric verbosity to a log4j level. Each logging method then
 * fetches the logger named by its first argument, attaches the shared appender and applies the
 * current level before writing.
 */
package swdl.Util;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.RollingFileAppender;

public class SwdlLogger {

	/**
	 * Starts at ALL, so everything is written until initLogger narrows it.
	 */
	private static Level level = Level.ALL;
	private static RollingFileAppender rollAppender = null;
	
	static {					
		PatternLayout layout = new PatternLayout(
	            "[slf5s.start]%d{DATE}[slf5s.DATE]%n" +
	            "%p[slf5s.PRIORITY]%n%x[slf5s.NDC]%n%t[slf5s.THREAD]%n" +
	            "%c{3}[slf5s.CATEGORY]%n%m[slf5s.MESSAGE]%n%n");
		
		String fileName = ApplParams.instance().getLogPath() + "swdlAudit.log";
		
		try {
			// The false flag opens the file without appending, so each run starts a fresh log; if
			// construction fails, the error goes to standard output and the appender stays null.
			rollAppender = new RollingFileAppender( layout, fileName, false );
		} catch( Exception e ){
			System.out.println( "Error while setting Logger Appender: " + e );
		}
		
//		Set the max size for the backup files
		if(rollAppender != null ){
			// The file rolls over at 10MB and up to 20 backups are kept, so the log spans at most
			// about 21 files.
			rollAppender.setMaxFileSize( "10MB" );
			rollAppender.setMaxBackupIndex( 20 );
		}
	}
	
	public static void initLogger(int showLogs, String fileName){
		Logger logger = Logger.getLogger( "SwdlLogger.java");
		logger.addAppender( rollAppender );
		logger.setLevel( level );
				
		// This is written before the switch, so the level in force before this call filters it:
		// ALL on first use.
		logger.debug( "SwdlLogger level = " + showLogs );
		
		// Each group of three values shares a level. For example, 8 selects WARN, so later debug
		// and info calls are dropped. Values outside 1 to 15 leave the level unchanged.
		switch(showLogs){
			case 1:
			case 2:
			case 3:
				level = Level.FATAL;
				break;
			case 4:
			case 5:
			case 6:
				level = Level.ERROR;
				break;
			case 7:
			case 8:
			case 9:
				level = Level.WARN;
				break;
			case 10:
			case 11:
			case 12:
				level = Level.INFO;
				break;				
			case 13:
			case 14:
			case 15:
				level = Level.DEBUG;
		}		
	}

	public static void debug( String fileName, String message ){
		Logger logger = Logger.getLogger( fileName );
		logger.addAppender( rollAppender );
		// Reapplying the shared level on every call lets a later initLogger change reach loggers
		// fetched earlier.
		logger.setLevel( level );
		logger.debug( message );
	}

	public static void debug( String fileName, String message, Throwable e){
		Logger logger = Logger.getLogger( fileName );
		logger.addAppender( rollAppender );
		logger.setLevel( level );
		logger.debug( message, e );	
	}

	public static void info( String fileName, String message ){
		Logger logger = Logger.getLogger( fileName);
		logger.addAppender( rollAppender );
		logger.setLevel( level );
		logger.info( message );	
	}

	public static void info( String fileName, String message, Throwable e){
		Logger logger = Logger.getLogger( fileName );
		logger.addAppender( rollAppender );
		logger.setLevel( level );
		logger.info( message, e );	
	}

	public static void warn( String fileName, String message ){
		Logger logger = Logger.getLogger( fileName);
		logger.addAppender( rollAppender );
		logger.setLevel( level );
		logger.warn( message );	
	}

	public static void warn( String fileName, String message, Throwable e){
		Logger logger = Logger.getLogger( fileName );
		logger.addAppender( rollAppender );
		logger.setLevel( level );
		logger.warn( message, e );	
	}
		
	public static void error( String fileName, String message ){
		Logger logger = Logger.getLogger( fileName);
		logger.addAppender( rollAppender );
		logger.setLevel( level );
		logger.error( message );	
	}

	public static void error( String fileName, String message, Throwable e){
		Logger logger = Logger.getLogger( fileName );
		logger.addAppender( rollAppender );
		logger.setLevel( level );
		logger.error( message, e );	
	}
	
	public static void fatal( String fileName, String message ){
		Logger logger = Logger.getLogger( fileName);
		logger.addAppender( rollAppender );
		logger.setLevel( level );
		logger.fatal( message );	
	}

	public static void fatal( String fileName, String message, Throwable e){
		Logger logger = Logger.getLogger( fileName );
		logger.addAppender( rollAppender );
		logger.setLevel( level );
		logger.fatal( message, e );	
	}
	
	/**
	 * Logs the message as fatal with a PANIC prefix, then ends the JVM with returnValue as the
	 * exit status, so the caller never resumes.
	 */
	public static void panic( int returnValue, String fileName, String message ){
		fatal( fileName, "PANIC: " + message );
		System.exit( returnValue );
	}
}
