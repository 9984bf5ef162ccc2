/*
 * Routes a DataObject to the FTP, SNMP or serial ASCII handler according to its numeric protocol
 * key, then rewrites the handler's error code so that every nonzero error comes back negative. The
 * three handlers are static, so every instance shares them. A separate static slot lets one
 * instance be registered and fetched by other code, but nothing here creates that instance.
 */
package css.core.service;

import css.core.protocol.ascii.SerialAsciiOperation;
import css.core.protocol.ftp.FtpOperation;
import css.core.protocol.snmp.SnmpInterface;
import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.core.util.CssLogger;

import pnm.util.Audit;

/**
 * Class ProtocolMultiplexer
 *
 */
public class ProtocolMultiplexer
        implements CssErrorCodes, CssConstants {
    //************************************************************************
    // Class Members
    //
    // class variables
    private static ProtocolMultiplexer m_coreProtocolMultiplexer=null;

    // class constants

    public static final long FTP_MAX_RANGE = 999L;
    public static final long SNMP_MAX_RANGE = 1999L;
    /**
     * Used only as the exclusive lower bound of the ASCII range, so keys from 1999 through 19999
     * match no handler.
     */
    public static final long CMD_PROTOCAL_MAX_RANGE = 19999L;
    public static final long ASCII_MAX_RANGE = 29999L;

    private static final CssLogger LOG=CssLogger.getCssLogger(ProtocolMultiplexer.class);

    //************************************************************************
    // Instance Members
    //

    // instance variables

    /** SNMP management interface */
    public static final SnmpInterface m_snmp = new SnmpInterface();

    /** FTP management interface */
    public final static FtpOperation m_ftp = new FtpOperation();

    /** SerialAscii management interface */
    public final static SerialAsciiOperation m_ascii = new SerialAsciiOperation();

    public ProtocolMultiplexer()    {
    }

    //************************************************************************
    // Instance Methods
    //

    /** process the protocol operation.  Dispatches the operation to the
     *    appropriate protocol handler method.
     *  @param data_object DataObject holding the operation information
     *  @return operation status
     */
    public DataObject process(DataObject data_object) {
        DataObject return_object = null;


        // Keys below 999 go to FTP, so 999 itself falls to SNMP; a nonzero FTP error e becomes
        // -|e| - 65536, so 5 and -5 both give -65541.
        if (data_object.getProtocolKey() < FTP_MAX_RANGE) {
            return_object = m_ftp.doOperation(data_object);
            if (return_object.getError() != 0) {
                // FTP errors are shifted into their own negative range
                if(return_object.getError() > 0) return_object.setError((-1* return_object.getError()) - 65536);
                else return_object.setError( return_object.getError() - 65536);
            }
        }
        else if (data_object.getProtocolKey() < SNMP_MAX_RANGE) {
            return_object = m_snmp.doOperation(data_object);
            if (return_object.getError() != 0) {
                int currentError=return_object.getError();
                // SNMP errors are only made negative, without any offset; for example 7 becomes
                // -7, and -7 is kept as it is.
                if(currentError > 0) return_object.setError( currentError*-1);
            }
        }
        else if (data_object.getProtocolKey() < ASCII_MAX_RANGE && data_object.getProtocolKey() > CMD_PROTOCAL_MAX_RANGE) {
            // Reached only for keys 20000 through 29998; for example error 5 becomes -131077,
            // which keeps ASCII codes apart from FTP ones.
            return_object = m_ascii.doOperation(data_object);
            if (return_object.getError() != 0) {
                // ASCII errors are shifted into their own negative range
                if(return_object.getError() > 0) return_object.setError((-1* return_object.getError()) - 131072);
                else return_object.setError( return_object.getError() - 131072);
            }
        }
        else {
            // For an unmatched key the error is only logged, and the caller receives null.
            Audit.error(this.toString(), "process: undefined protocal key " + data_object.getProtocolKey() );
        }

        return return_object;
    }

    // Class Methods
    
    public static void setCoreProtocolMultiplexer(ProtocolMultiplexer coreProtocolMultiplexer){
    	m_coreProtocolMultiplexer=coreProtocolMultiplexer;
    }
    
    /**
     * Returns null until setCoreProtocolMultiplexer has been called.
     */
    public static ProtocolMultiplexer getCoreProtocolMultiplexer(){
    	return m_coreProtocolMultiplexer;
    }

}
