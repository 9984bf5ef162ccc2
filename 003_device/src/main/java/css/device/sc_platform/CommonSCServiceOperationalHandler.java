/*
 * Routes a selected operation to a device-specific handler chosen from the
 * "css.core.deviceandhwtype" system property. Each handler class is loaded through the CSS class
 * loader on first use and cached in its own field, so later calls for the same device type reuse
 * that instance. Errors are logged, never thrown to the caller.
 */
package css.device.sc_platform;

import css.core.util.CssConstants;
import css.core.util.CssLogger;

import pnm.util.EngineUtilities;
import pnm.util.OperationHandlerIfc;

public class CommonSCServiceOperationalHandler implements OperationHandlerIfc, CssConstants {

    private OperationHandlerIfc m_oSscApp;
    private OperationHandlerIfc m_oIscApp;
    private OperationHandlerIfc m_oSummitApp;
    private OperationHandlerIfc m_oGscCscApp;
    
    private static final CssLogger LOG = CssLogger.getCssLogger( CommonSCServiceOperationalHandler.class );

    @Override
    public void operationSelected( String operationName, Object operationData ) {
        LOG.enter( "operationSelected", new Object[] { operationName, operationData } );
        
        try {
            // Read on every call, so a changed property switches handlers; the default "UNKNOWN"
            // matches no branch and ends in the error log.
            String property = System.getProperty( "css.core.deviceandhwtype", "UNKNOWN" );
            
            ClassLoader classLoader = EngineUtilities.getCssClassLoader();
            
            // This exception is caught below and only logged.
            if (null == classLoader) {
                // There is no class loader available and further processing is impossible...
                throw new UnsupportedOperationException( "CSS class loader is not available. Further processing is not possible!!!" );
            }
            
            // Delegate to the handler matching the device type, loading it on first use
            if ( property.indexOf("GCP 8000") >= 0 ) {
                // Branches are tested in order by substring, so the first match wins; for example,
                // a value containing "GCP 8000" always goes to this handler.
                if ( null == m_oSummitApp ) {
                    // newInstance needs an accessible no-argument constructor; if loading or the
                    // cast fails, the field stays null and the next call retries.
                    m_oSummitApp = (OperationHandlerIfc) classLoader.loadClass( "css.device.sc_platform.scsummit.SCSummitServiceOperationalHandler" ).newInstance();
                }
                m_oSummitApp.operationSelected( operationName, operationData );
                
            } else if ( property.indexOf("MTC 9600") >= 0 ) {
                if ( null == m_oSscApp ) {
                    m_oSscApp = (OperationHandlerIfc) classLoader.loadClass( "css.device.sc_platform.ssc.SscServiceOperationalHandler" ).newInstance();
                }
                m_oSscApp.operationSelected( operationName, operationData );
                
            } else if ( property.indexOf("PSC 9600") >= 0 ) {
                if ( null == m_oIscApp ) {
                    m_oIscApp = (OperationHandlerIfc) classLoader.loadClass( "css.device.sc_platform.isc.IscServiceOperationalHandler" ).newInstance();
                }
                m_oIscApp.operationSelected( operationName, operationData );

            } else if ( property.indexOf("GCP CSC") >= 0 ) {
                if ( null == m_oGscCscApp ) {
                    m_oGscCscApp = (OperationHandlerIfc) classLoader.loadClass( "css.device.sc_platform.gcpcsc.GcpCscServiceOperationalHandler" ).newInstance();
                }
                m_oGscCscApp.operationSelected( operationName, operationData );

            } else {
                // Unknown device type
                LOG.error( "operationSelected - No such operation name exist" );
            }

        } catch( Exception e ) {
            // Catches class-loading, instantiation and cast failures as well as any exception
            // thrown by the delegate.
            LOG.error( "operationSelected - No such operation name exist:", e );
        }

        LOG.exit("operationSelected");
    }
}
