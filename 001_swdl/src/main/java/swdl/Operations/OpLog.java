/*
 * Writes the log file for a single Operation. The constructor finds the log directory from
 * ApplParams, creating it if it is missing, and opens a file named from a prefix, the operation id
 * and a suffix; if that file already exists it is opened for appending. logHeader then writes a
 * header block once: the id line, user remarks, system properties, application parameters, jobs
 * with their transactions, and an end marker. The log and logError methods add timestamped lines
 * with a target tag and a brace-wrapped message whose braces are escaped. The _exist flag is
 * shared by the constructor and logHeader, so a file that already exists, or whose header is done,
 * is never given a second header.
 */
package swdl.Operations;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;

import swdl.Discriminator.SWDLEvent;
import swdl.Transactions.TransactionIF;
import swdl.Util.ApplParams;
import swdl.Util.Log;
import swdl.Util.SWDLLog;
import swdl.Util.SwdlLogger;

/*
 * Operation Log class. It represents the process of writing the logfiles
 * for each operation.
 */

public class OpLog extends Log {

    protected OpLog()
    {
    }

    //-------------------------------------------------------------

    public OpLog( Operation op )
        throws Exception
    {
        this();
        // The operation must be non-null, because its id is read below to build the file name.
        this._op = op;
        String strPath = ApplParams.instance().getLogPath();

        File dir = new File( strPath );
        // A path that exists but is not a directory stops construction with an exception rather
        // than letting the writer fail later.
        if ( dir.exists() )
        {
            // The "directory" already exists but it is not a directory, although
            // it might be e.g. a regular file, or a device in linux
            if ( !dir.isDirectory() )
            {
                throw new Exception("ERROR : The OpPath parameter (possibly set in applparams.cfg) is not a directory : " + strPath);
            }
        }
        else
        {
           // The result of mkdirs is not checked; if the directory cannot be created, the
           // FileWriter below throws an IOException, which this constructor passes on.
           dir.mkdirs();
        }
        String strFilePrefix = ApplParams.instance().getOpFilePrefix();
        // With a prefix of "op", id 42 and suffix ".log", for example, the name is "op42.log".
        String strFileName   = new String( strFilePrefix + Integer.toString(this._op.getOpId()) +
                                     ApplParams.instance().getLogSuffix() );

        // File(dir, name) adds the path separator itself, while getlogFileAndPathname joins plain
        // strings, so the two paths agree only when the configured log path ends with a separator.
        File logFile = new File( dir, strFileName );
        if ( logFile.exists() )
        {
            if ( !logFile.isFile() ) // The "file" already exists, but it is  not a simple file
            {
                throw new Exception( "ERROR : The file : " + strFileName + LINESEP +
                                     " which should be an operation file  " +
                                     " is not a regular file" );
            }
            else
            {
                // Marking an existing file makes the writer append to it and makes logHeader skip
                // the header.
                this._exist = true;
            }
        }

        // The second argument selects append mode, so earlier entries in an existing file are
        // kept.
        _writer =  new BufferedWriter( new FileWriter( logFile.toString(), this._exist ) );
    }

    //-------------------------------------------------------------

    public static String getlogFileAndPathname ( int opId)
    {
        // The path is built by plain string joining, with no separator added between the path and
        // the file name.
        return( new String( ApplParams.instance().getLogPath() +
            ApplParams.instance().getOpFilePrefix() +
            opId +
            ApplParams.instance().getLogSuffix() ));
    }

    //-------------------------------------------------------------
    // Log the header to the file

    public void logHeader( )
    {
        // A header is written only when the file was new and has not yet had one.
        if (!this._exist)
        {
            try
            {
                // Sections are written in this fixed order, and the parser-facing end marker comes
                // last. If an IOException happens partway through, _exist stays false, so a later
                // call starts the header over after the part already written.
                _logStart();
                _logDescription();
                _logSystemProp();
                _logApplParams();
                _logJobsWTransactions();
                _logOpHeaderEnd();
                this._exist = true;
            }
            catch (IOException e)
            {
                // The exception is only reported; callers of logHeader never see it.
                swdl.Util.SwdlLogger.error( FILE, "Error: got an exception while writing oplog:" + LINESEP + e.getMessage() );
            }
        }
    }

    //-------------------------------------------------------------

    private void _logStart( )
        throws IOException
    {
        //  Format:
        //
        //  SWDL Operation Log Id: 3441
        //
        String strHeaderStart = "SWDL Operation Log Id: " + String.valueOf(this._op.getOpId()) + LINESEP;
        _do_log( strHeaderStart );
    }

    //-------------------------------------------------------------

    private void _logDescription( )
        throws IOException
    {
        //  Format:
        //
        //   UserRemarks: {
        //   Update of Mote Map.
        //   }
        String strHeaderDesc = "UserRemarks: {" + LINESEP +
                               this._op.getDescription() + LINESEP +
                               "}" + LINESEP;
        // The description is written as it is, without the brace escaping that log messages get.
        _do_log( strHeaderDesc );
    }

    //-------------------------------------------------------------

    private void _logSystemProp( )
        throws IOException
    {
        //  Format:
        //
        //  SystemProperties: {
        //  awt.toolkit sun.awt.windows.WToolkit
        //  file.encoding.pkg sun.io
        //  java.vendor Sun Microsystems Inc.
        //  java.vendor.url http://java.sun.com/
        //  java.vendor.url.bug http://java.sun.com/cgi-bin/bugreport.cgi
        //  java.version 1.4.0-rc
        //  }
        //
        if  ( this._op.getSystemProps() == null )
        {
            // System properties are collected only when the Operation has none cached, and are
            // then stored on it so later calls reuse the same text.
            StringBuffer theProps= new StringBuffer();
            String strTheProp    = new String();

            Properties thisProps = System.getProperties();
            Enumeration definedPropNames = thisProps.propertyNames();
            while (definedPropNames.hasMoreElements())
            {
                strTheProp = (String) definedPropNames.nextElement();
                // Each property becomes one "name value" line.
                theProps.append(strTheProp + " " + thisProps.getProperty(strTheProp) + LINESEP );
            }
            this._op.setSystemProps( theProps.toString() );
        }
        String strSysProp = "SystemProperties: {" + LINESEP +
                            this._op.getSystemProps() +
                            "}" + LINESEP;
        _do_log( strSysProp );
    }

    //-------------------------------------------------------------

    private void _logApplParams( )
    {
        // Uses the logApplParams method inherited from Log; this section does not declare
        // IOException.
        logApplParams( );
    }
    
    //-------------------------------------------------------------

    public StringBuffer  formatOpWJobs( String tabs, boolean transactionsNeed ){
        // Builds the job listing as text; a null or empty job vector adds an error line instead of
        // throwing.
        StringBuffer str = new StringBuffer();
        
        if  ( this._op.getJobIFs() == null ){
            str.append(tabs + " ERROR: the jobs vector was not initialized (null)" + LINESEP );
        }
        else
            if ( this._op.getJobIFs().isEmpty() ){
                str.append(tabs + " ERROR: no jobs was found in this operation" + LINESEP );
            }
            else{
                Enumeration myEnum = this._op.getJobIFs().elements();

                while(myEnum.hasMoreElements()){
                    // Every entry in the job vector must be a Job, or this cast throws
                    // ClassCastException.
                    Job myJob       = (Job)myEnum.nextElement();
                    
                    str.append(tabs + "Job: " + myJob.getSubSystem().getSsAlias() +
                        " ZoneId: "     + myJob.getZoneId() +
                        " ZoneAlias: "  + myJob.getZoneAlias() +
                        " Type: "       + myJob.getSubSystemType() +
                        " Id: "         + myJob.getJobId() +
                        " Alias: "      + myJob.getJobAlias()    + LINESEP);
                    
                    // When transactions are wanted, each transaction's params go on their own
                    // line, indented one tab deeper than the job and ending with ';'.
                    if( transactionsNeed ){
                        Enumeration TransacEnum = myJob.getAllTransactions().elements();
                        
                        while(TransacEnum.hasMoreElements()){
                            TransactionIF myTrans  = (TransactionIF)TransacEnum.nextElement();
                            
                            str.append(tabs + "\t"  + myTrans.getParams() + ";" + LINESEP);
                        }
                    }
                    
                }
            }
                    
        return( str );
    }

    private void _logJobsWTransactions( )
        throws IOException
    {
       // The header uses no indent and includes transactions.
       _do_log ( formatOpWJobs("", true) );
    }

    //-------------------------------------------------------------
    // Mark the end of the Header

    private void _logOpHeaderEnd( )
        throws IOException
    {
        // This marker closes the header, and the flush writes the whole header to the file
        // straight away.
        _do_log( "//headerEnd" + LINESEP );
        this._writer.flush();
    }

    //-------------------------------------------------------------
    // add the site information
    // Used only by log() methods

    private void _inclTargetId( StringBuffer buf, Job job )
    {
        // Determine whether this is a multisite repeater or site
        // or a conventional.
        if ( ApplParams.instance().getManagerType() == 0 )
        {
            // These labels are used only when the manager type is 0; any other manager type uses
            // the EBTS form below.
            final String OFFLIN  = "OFF-LINE";
            final String CONV    = "CONVSITE";
            final String HPDSITE = "HPDSITE";
            final String REPSITE = "RPTRSITE";
            final String MULTI   = "MULTISITE";
            final String SUB     = "SUBSYSTEM";

            // For example, type 3 with alias "S1" gives "[ CONVSITE S1 ]". Types beyond 0 to 4
            // fall back to SUBSYSTEM.
            switch ( job.getSubSystemType().getSsType() ){
            case 0:
                buf.append("[ " + MULTI + " "); break;
            case 1:
                buf.append("[ " + REPSITE + " "); break;
            case 2:
                buf.append("[ " + HPDSITE + " "); break;
            case 3:
                buf.append("[ " + CONV + " "); break;
            case 4:
                buf.append("[ " + OFFLIN + " "); break;
            default:
                buf.append("[ " + SUB + " ");
            }

        }
        else
        {
            // No opening bracket is written here, so alias "S1" gives "EBTS S1 ]".
            buf.append( "EBTS ");
        }
        buf.append( job.getSubSystem().getSsAlias() );
        buf.append( " ]");
    }

    //-------------------------------------------------------------
    // add the transaction information
    // Used only by log() methods

    private void _inclTransaction( StringBuffer buf, TransactionIF transac )
    {
        buf.append( transac.getName() );  // getName() is a TransactionIF method
    }

    //-------------------------------------------------------------
    // handle characters in the log string that need special escape
    // handling so that the parse in the log parser does not fail to
    // parse correctly the opLog file
    // Used only by log() methods

    private String _str2log( String msg )
    {
        StringBuffer strBuf = new StringBuffer( msg );
        int i = 0;
        while( i < strBuf.length() )
        {
            // Each brace gets a backslash in front of it. The extra increment in the case steps
            // over the inserted backslash, so the brace is not seen again; for example, "a{b}"
            // becomes "a\{b\}". Backslashes in the message are left as they are.
            switch( strBuf.charAt(i) )
            {
                case '{':
                case '}':
                    strBuf.insert(i, '\\');
                    i++;
            }
            i++;
        }
        return ( strBuf.toString() );
    }

    //-------------------------------------------------------------

    public void log(Job job, TransactionIF trans, String s)
    {
        // Because the parameter types already match, these checks only catch null. They only
        // report it, and a null job still reaches _inclTargetId, which calls methods on it.
        if ( !(job instanceof Job) )
            SwdlLogger.error( FILE, " error in log( thisJob, thisTrans, s )  thisJob is not a Job");
        if ( !(trans instanceof TransactionIF) )
            SwdlLogger.error( FILE, " error in log( thisJob, thisTrans, s )  thisTrans is not a TransactionIF");
        if ( !(s instanceof String) )
            SwdlLogger.error( FILE, " error in log( thisJob, thisTrans, s )  s is not a String");

        // The line layout is: timestamp, target tag, '{', transaction name, a space, the escaped
        // message, then '}' and a line separator.
        StringBuffer writeBuf = _getTimeStamp();
        _inclTargetId(writeBuf, job);
        writeBuf.append('{');
        _inclTransaction(writeBuf, trans);
        writeBuf.append(' ');
        writeBuf.append(_str2log(s));
        writeBuf.append("}" + LINESEP );
        _do_log( writeBuf );
    }

    //-------------------------------------------------------------

    public void log(Job job, String s)
    {
        // This is the same layout without the transaction name.
        StringBuffer writeBuf = _getTimeStamp();
        _inclTargetId(writeBuf, job);
        writeBuf.append('{');
        writeBuf.append(_str2log(s));
        writeBuf.append("}" + LINESEP );
        _do_log( writeBuf );
    }

    //-------------------------------------------------------------

    public void log( String s )
    {
        // This form has no target tag; the line is just the timestamp and the braced message.
        StringBuffer writeBuf = _getTimeStamp();
        writeBuf.append('{');
        writeBuf.append(_str2log(s));
        writeBuf.append("}" + LINESEP );
        _do_log( writeBuf );
    }

    //-------------------------------------------------------------

    public void logError( Job job, TransactionIF trans,String s)
    {
        // A copy also goes to SWDLLog, for example "[ Op:42, job:S1, trans: T1 ]msg"; the message
        // follows the bracket with no space and is not escaped.
        StringBuffer prefix = new StringBuffer("[ Op:");
        prefix.append(_op.getOpId());
        prefix.append(", job:");
        prefix.append(job.getSubSystem().getSsAlias());
        prefix.append(", trans: ");
        prefix.append(trans.getName());
        prefix.append(" ]");
        prefix.append(s);
        SWDLLog.logError( prefix.toString() );

        // The file line marks the text with "Error: " after the transaction name.
        StringBuffer writeBuf = _getTimeStamp();
        _inclTargetId(writeBuf, job);
        writeBuf.append('{');
        _inclTransaction(writeBuf, trans);
        writeBuf.append(" Error: ");
        writeBuf.append(_str2log(s));
        writeBuf.append("}" + LINESEP );
        _do_log( writeBuf );
    }

    //-------------------------------------------------------------

    public void logError( Job job, String s)
    {
        // This is like the transaction form but with no transaction part, for example "[ Op:42,
        // job:S1 ]msg".
        StringBuffer prefix = new StringBuffer("[ Op:");
        prefix.append(_op.getOpId());
        prefix.append(", job:");
        prefix.append(job.getSubSystem().getSsAlias());
        prefix.append(" ]");
        prefix.append(s);
        SWDLLog.logError( prefix.toString() );

        StringBuffer writeBuf = _getTimeStamp();
        _inclTargetId(writeBuf, job);
        writeBuf.append("{ Error: ");
        writeBuf.append(_str2log(s));
        writeBuf.append("}" + LINESEP );
        _do_log( writeBuf );
    }

    //-------------------------------------------------------------

    public void logError( String s )
    {
        // Only the operation id tags the SWDLLog copy, for example "[ Op:42 ]msg".
        StringBuffer prefix = new StringBuffer("[ Op:");
        prefix.append(_op.getOpId());
        prefix.append(" ]");
        prefix.append(s);
        SWDLLog.logError( prefix.toString() );

        StringBuffer writeBuf = _getTimeStamp();
        writeBuf.append("{ Error: ");
        writeBuf.append(_str2log(s));
        writeBuf.append("}" + LINESEP );
        _do_log( writeBuf );
    }

    //-------------------------------------------------------------

    public void logSWDLEvent( SWDLEvent swdlEvent )
    {
    }

    //-------------------------------------------------------------

    protected static String FILE = "OpLog.java";

    /**
     * The owning Operation supplies the id, description, cached system properties and job list
     * used by the header and error methods.
     */
    private Operation  _op;
    private boolean _exist    = false;    // true in case the file already existed
}
