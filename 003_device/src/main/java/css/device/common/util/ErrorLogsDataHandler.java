package css.device.common.util;

import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.core.util.ErrorLogUtilities;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.Writer;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that reads an error log file whose Col elements define the columns and whose E
 * elements each carry one delimited row; each row's tokens are appended, in order, to the matching
 * column objects.
 */
public class ErrorLogsDataHandler extends DefaultHandler implements CssConstants {
  
    // logging
    private static final CssLogger LOG = CssLogger.getCssLogger( ErrorLogsDataHandler.class );

    // public data
    /** recoverable error from parsing error log file; for use in returned result */
    public static final int RECOVERABLE_ERROR = -1;

    // private constants
    /** The local tag used to identify the delimiter attribute. */
    private static final String LOG_DELIM_ATTR = "delim";

    /** The default delimiter value used if the tag attribute is missing */
    private static final String DEFAULT_DELIM = "|";

    /** The local tag used to identify an elements columns. */
    private static final String COL_TAG = "Col";

    /** The local tag used to identify an element . */
    private static final String ELEMENT_TAG = "E";

    /** The local tag used to identify a log. */
    private static final String LOG_TAG = "Log";

    /** The local tag used to identify a column attributes (type). */
    private static final String COL_ATTR_1 = "type";

    /** The local tag used to identify a column attributes (column name). */
    private static final String COL_ATTR_2 = "name";

    /** The local tag used to identify the header information of the Error Logs in the DTD File */
    private static final String HEAD_TAG = "Head";

    private static final String DOCTYPE_TAG = "!DOCTYPE"; 

    /** Parser message reporting an entity that is missing from the DTD file. */
    private static final Pattern NOT_TRANSLATED = Pattern.compile( "The entity \"(\\w+)\" was referenced, but not declared\\." );

    /** This object stores the delimiter string. */
    private String DELIM;

    /** This object stores the entries of the columns of the log defined in the xml element. */
    Vector<ErrorLogsColInfo> m_errorLogsData = null;

    // private data
    /** The header tag is open. */
    private boolean m_ElementHeaderTagStart = false;
    
    private boolean m_ElementTagStart = false; 
                    
    /** used to store characters collected betwen an element start and element end */
    private StringBuffer strBuf = null;
    
    /**  used to store characters collected betwen an element start and element end */
    private StringBuffer m_strHeaderBuf = new StringBuffer();
    
    /** locator for use in exceptions */
    private Locator m_oLocator = null;  

    /** holder for undefined entity (for use in recoverDtdFile) */
    private String m_sUndefinedEntity = null;


    Writer out;


    /**
     * sets the Locator of the class
     * 
     * @see org.xml.sax.helpers.DefaultHandler#setDocumentLocator(Locator) 
     */
    public void setDocumentLocator( Locator locator )  {
        this.m_oLocator = locator;
    }


    /**
     * Parse the specified file.
     * 
     * @param fileName The file to be parsed.
     * @return <code>0</code> file parsed successfully <br>
     *         <code>RECOVERABLE_ERROR</code> file had recoverable error(s) <br>
     *         <code>-2</code> error reading file <br>
     */
    public int parseErrorLogFile( String fileName ) {
        LOG.enter( "parseErrorLogFile", new Object[] { fileName } );
        int iStatus = 0;
        try {
            // initialize variables
            m_errorLogsData = new Vector<ErrorLogsColInfo>();
            m_strHeaderBuf = new StringBuffer();
            // The delimiter is reset on each parse; a Log element with a delim attribute may
            // replace it.
            DELIM = DEFAULT_DELIM;

            // parse the file
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // Validation is on so that an entity used in a row but missing from the DTD is
            // reported through error(), which turns it into a RecoverableDtdException.
            factory.setValidating( true );
            // External general and parameter entities are switched off, so the parser resolves no
            // entity from outside the document.
            factory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
            factory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
            factory.setXIncludeAware( false );
            SAXParser parser = factory.newSAXParser();
            File file = new File( fileName );
            // Cleared before every parse so that recoverDtdFile only acts on an entity found by
            // the latest parse.
            m_sUndefinedEntity = null;
            parser.parse( file, this );

        } catch( RecoverableDtdException e ) {
            // undefined entity error 
            m_sUndefinedEntity = ( (RecoverableDtdException)e ).getMessage();
            iStatus = RECOVERABLE_ERROR;
        } catch( Throwable e ) {
            // Any other failure, including a row with too few tokens thrown from endElement, gives
            // -2; columns collected before the failure stay in m_errorLogsData.
            iStatus = -2;  //Could not read error logs file
        }
                
        // return
        LOG.exit( "parseErrorLogFile", new Integer( iStatus ) );
        return iStatus;
    }

    
    /**
     * Add the name of an undefined entity to the DTD file.
     * <br><br>
     * Note: this method should
     * only be called after parseErrorLogFile returned RECOVERABLE_ERROR.
     * 
     * @return <code>-100</code> entry written (or write attempted) to the DTD file <br>
     *         <code>-2</code> no undefined entity or no DTD file name available
     */
    public int recoverDtdFile() {
        LOG.enter( "recoverDtdFile" );
        int iStatus = -2;
        if( null != m_sUndefinedEntity ) {
            String sDtdFileName = ErrorLogUtilities.getDtdFileName(); 
            if( sDtdFileName != null ) {
                try {
                    // The file is opened in append mode, so each call adds one more entity
                    // declaration; calling twice for the same name writes the entry twice.
                    FileWriter fileWriter = new FileWriter( sDtdFileName, true );
                    fileWriter.write( "<!ENTITY " + m_sUndefinedEntity + " \"ERROR! Entry not found in DTD file.\">" );
                    fileWriter.close();
                } catch( Exception e ) {
                    LOG.error( "recoverDtdFile - Unable to recover dtd file." );
                }
                // -100 is returned even when the write failed, as long as an entity and a DTD file
                // name were both available.
                iStatus = -100; // force screen showing errors
            } 
        }
        LOG.exit( "recoverDtdFile", new Integer( iStatus ) );
        return iStatus;
    }


    /**
     * This method returns only the value stored in parse objects.
     * 
     * @return A vector of log columns found in the file.
     */
    public Vector<ErrorLogsColInfo> getParsedTableData() {
        LOG.enter( "getParsedTableData" );
        LOG.exit( "getParsedTableData", m_errorLogsData );
        return m_errorLogsData;
    }


    /**
     * This method gets the dtd file name from the error logs file.
     * 
     * @return A string containing the dtd file name from the error logs header information.
     */
    public String getDtdFileNameFromErrorLog( String sErrorLogsFile ) {
        String ret = null;
        BufferedReader br = null;
        LOG.enter( "getDtdFileNameFromErrorLog", new Object[] { sErrorLogsFile } );
        try {
            // open file
            FileInputStream fstream = new FileInputStream( new File( sErrorLogsFile ) );
            InputStreamReader sr = new InputStreamReader( fstream );
            br = new BufferedReader( sr );

            // loop through file until dtd tag found
            String strLine;
            while( ( strLine = br.readLine() ) != null ) {
                if( strLine.indexOf( DOCTYPE_TAG )  >= 0 ) {
                    // Takes the text between the first and last double quote on the first line
                    // that holds "!DOCTYPE"; for <!DOCTYPE Log SYSTEM "a.dtd"> this gives a.dtd. A
                    // line with no quote makes substring throw, which is caught and null is
                    // returned.
                    ret = strLine.substring( strLine.indexOf( "\"" ) + 1, strLine.lastIndexOf( "\"" ) );
                    break;
                }
            }

            //close streams
            br.close();
            sr.close();
            fstream.close();

        } catch( Exception e ) {
            LOG.error( "Unable to get dtd file name." );
        }
        LOG.exit( "getDtdFileNameFromErrorLog", ret );
        return ret;
    }
    
 
   
    /**
     * Get collected data from &lt;Head ..&gt; begin tag and corresponding &lt;/Head&gt; end tag
     * @return the header information
     */
    public String getHeaderInfo() {
        LOG.enter( "getHeaderInfo" );
        String ret = m_strHeaderBuf.toString();
        LOG.exit( "getHeaderInfo", ret );
        return ret;
    }

    
    
    
    /** 
     * Receive notification of the beginning of an element.
     * 
     * @see org.xml.sax.helpers.DefaultHandler#startElement(String, String, String, Attributes) 
     */
    public void startElement( String namespace, String localName, String rawname, Attributes attrs ) throws SAXException {
        LOG.enter( "startElement", new Object[] { namespace, localName, rawname, attrs } );
        // If the element tag is the log tag from the header of the file, get the
        // custom delimiter.
        if( rawname.equalsIgnoreCase( LOG_TAG ) ) {
            // If delim appears more than once, the last one wins.
            for( int i = 0; i < attrs.getLength(); i++ ) {
                if( attrs.getLocalName( i ).equalsIgnoreCase( LOG_DELIM_ATTR ) )
                    DELIM = attrs.getValue( i );
            }
        }

        // Every Col element adds one column, in document order; that order decides which token of
        // a row goes to which column.
        if( rawname.equalsIgnoreCase( COL_TAG ) ) {
            ErrorLogsColInfo colObj = new ErrorLogsColInfo();
            String element_type = "";
            String element_value = "";
            String element_name = "";
            for( int i = 0; i < attrs.getLength(); i++ ) {
                String localname = attrs.getLocalName( i );
                if( localname.equalsIgnoreCase( COL_ATTR_1 ) ) {
                    // The type stored is the attribute's DTD type (for example CDATA), while the
                    // value of the type attribute is stored separately.
                    element_type = attrs.getType( i );
                    element_value = attrs.getValue( i );
                } else if( localname.equalsIgnoreCase( COL_ATTR_2 ) ) {
                    element_name = attrs.getValue( i );
                }
            }
            colObj.setColInfo( element_name, element_value, element_type );
            m_errorLogsData.addElement( colObj );
        } else if( rawname.equalsIgnoreCase( ELEMENT_TAG ) ) {
            m_ElementTagStart = true;
            // A fresh buffer for each row, so characters from one E element never reach the next.
            strBuf = new StringBuffer();

        } else if( rawname.equalsIgnoreCase( HEAD_TAG ) ) {
            m_ElementHeaderTagStart = true;

        }
        LOG.exit( "startElement" );
    }


    /** 
     * Receive notification of the end of an element. 
     * 
     * @see org.xml.sax.helpers.DefaultHandler#endElement(String, String, String) 
     */
     public void endElement( String namespace, String localName, String rawname ) throws SAXException {
        LOG.enter( "endElement", new Object[] { namespace, localName, rawname } );

        if( rawname.equalsIgnoreCase( ELEMENT_TAG ) ) {
            m_ElementTagStart = false;
            int iStatus;
            
            //Parse the element data.
            iStatus = parseErrorLogsTableData();
            // A non-zero status stops the parse, because the thrown SAXException ends
            // parser.parse.
            if (iStatus!=0) {
                // failed to parse element data, throw exception
                throw new SAXException( "Error Parsing: Invalid Row Data, Row# " + iStatus);
            }
            
        } else if( rawname.equalsIgnoreCase( HEAD_TAG ) ) {
            m_ElementHeaderTagStart = false;
        }
        LOG.exit( "endElement" );
    }

     
    /** Invoked by the method 'endElement' and parses data retrieved from each row. 
     *  
     *  <p>Each row should have a delimited string. The method stores the values in the temporary
     *  storage object arrays.
     * @return <code>0</code> No error <br>
     * <code>-1</code> Errors detected in parsing <br>
     * 
     */
    public int parseErrorLogsTableData() {
        LOG.enter( "parseErrorLogsTableData" );
        // set default  return code
        int ret = 0;
        try {
            // StringTokenizer drops empty tokens, so "a||b" with delimiter "|" gives two tokens,
            // not three, and the later columns shift or run short.
            StringTokenizer row_data = new StringTokenizer( strBuf.toString(), DELIM );

            // Surplus tokens beyond the number of columns are ignored; too few tokens mark the row
            // as failed, but the earlier columns still receive their values.
            for( int i = 0; i < m_errorLogsData.size(); i++ ) {
                if( row_data.hasMoreTokens() ) {
                    ErrorLogsColInfo temp = (ErrorLogsColInfo)m_errorLogsData.elementAt( i );
                    temp.addColValue( row_data.nextToken() );
                } else {
                    LOG.error( "parseErrorLogsTableData - error in storing error log data" );
                    ret = -1;
                }
            }
        } catch( Exception e ) {
            LOG.error( "parseErrorLogsTableData - generic Exception", e );
            ret = -1;
        }
        
        // return
        LOG.exit( "parseErrorLogsTableData", new Integer(ret) );
        return ret;
    }


    /**
     * Receive notification of character data inside an element.
     * 
     * @see org.xml.sax.helpers.DefaultHandler#characters(char[], int, int) 
     */
    public void characters( char[] ch, int start, int length ) throws SAXException {
        LOG.enter( "characters", new Object[] { ch, new Integer( start ), new Integer( length ) } );

        for( int i = 0; i < length; i++ ) {
            // Row text takes precedence; header text is collected only when no E element is open.
            if( m_ElementTagStart == true) {
                strBuf.append( ch[start + i] );
            } else if ( m_ElementHeaderTagStart == true) {
                m_strHeaderBuf.append( ch[start + i] );
            }

        }
        LOG.exit( "characters" );
    }


    /** 
     * Receive notification of a recoverable error. 
     * 
     * @see org.xml.sax.helpers.DefaultHandler#error(SAXParseException) 
     */
    public void error( SAXParseException e ) throws SAXParseException {
        LOG.enter( "error", new Object[] { e } );
        LOG.warn( "error - message: " + e.getMessage() );

        SAXParseException exception = e;
        String sMessage = e.getMessage();
        Matcher m = NOT_TRANSLATED.matcher( sMessage  );
        // Only the undefined entity message becomes recoverable; every other validation error is
        // rethrown as it is and ends the parse with -2.
        if( m.find() ) {
            // replace the error with recoverable error
            final String sUndefinedEntity = m.group(1);
            exception = new RecoverableDtdException( sUndefinedEntity );          
        }
        LOG.exit( "error", exception );
        throw exception;        
    }


    /** 
     * Receive notification of a warning. 
     * 
     * @see org.xml.sax.helpers.DefaultHandler#warning(SAXParseException) 
     */
    public void warning( SAXParseException e ) throws SAXParseException {
        LOG.enter( "warning", new Object[] { e } );

        // Warnings are logged but never stop the parse.
        LOG.error( "warning - message, line " + e.getLineNumber() + ", uri " + e.getSystemId() + "   ", e );

        LOG.exit( "warning" );

    }
    
    
    /**
     * An inner class, so that it can take the handler's current locator when it is built.
     */
    private class RecoverableDtdException extends org.xml.sax.SAXParseException {

        private final CssLogger LOG = CssLogger.getCssLogger( RecoverableDtdException.class );
        
        private static final long serialVersionUID = 1L;

        /**
         * Constructor.
         * @param sUndefinedEntity The name of the undefined entity. 
         */
        public RecoverableDtdException( String sUndefinedEntity ) {
            super(sUndefinedEntity, m_oLocator);
            LOG.enter( "RecoverableDtdException", new Object[] {sUndefinedEntity} );
            LOG.exit( "RecoverableDtdException" );
        }

    }
 
}
