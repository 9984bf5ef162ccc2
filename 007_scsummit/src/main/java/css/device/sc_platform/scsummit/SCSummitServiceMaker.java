package css.device.sc_platform.scsummit;

import css.core.service.CmdHandler;
import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.core.util.popup.PopupProperties;
import css.device.common.service.ServiceMaker;
import css.device.common.service.ServiceProtocolMultiplexer;
import css.device.common.util.DeviceConstants;
import css.device.sc_platform.common.tables.ScCommonOidTable;
import css.device.sc_platform.scsummit.tables.SCSummitOidTable;

import pnm.util.Audit;

/**
 * This service maker is used for Summit channel card module service.
 * 
 */
public class SCSummitServiceMaker extends ServiceMaker implements CssErrorCodes,
        CssConstants, SCSummitOidTable, DeviceConstants, ScCommonOidTable {
    /**
     * Name passed to every Audit call in this class to tag the source of the entry.
     */
    private static final String FILE = "SCSummitServiceMaker";
    ServiceProtocolMultiplexer serviceMux = ServiceProtocolMultiplexer
            .getServiceProtocolMultiplexer();
    CmdHandler cmdHndlr;

    /**
     * Initialize the service maker
     * 
     * @return 0 if successful, error code if failure
     */
    @Override
    public int initiateService() {
        Audit.audit(1009, FILE,
                "Enter initiateService method for SCSummitServiceMaker");

        int status = 0;
        Object results = null;
        Object lock = null;

        // Add the Common SC OIDs to the SNMP Interface OID to SNMPA
        if (CSSUtilities.addOID(SCCOMMON_OID_TABLE,
                "Common Service Initialization").getError() != 0) {
            Audit.audit(1002, FILE,
                    "Trouble adding the common SC OIDs to SNMP Interface");
        }

        // Add the SCSummit OIDs to the SNMP Interface OID to SNMPA
        status = CSSUtilities.addOID(SC_SUMMIT_OID_TABLE,
                "SC Summit Service Initialization").getError();
        // Error messages are registered only when the Summit OIDs were added; a failure on the
        // common OIDs alone is logged but does not stop initialization.
        if (status == 0) {

            // Register the error messages with the popup properties
            status = PopupProperties.addMessages(SC_SERVICE_ERROR_MESSAGES_FILE);
        }

        else {
            Audit.audit(1002, "Unable to add error messages.", FILE);
        }

        // The device type is taken from a system property; when it is absent the default "UNKNOWN"
        // makes initialization fail with -1.
        String type = System.getProperty("css.core.deviceandhwtype",
                "UNKNOWN");

        if (!type.equals("UNKNOWN")) {
            // Matching is by substring, so any property value containing "PSC 9600" or "HPDSC" is
            // accepted. A value containing neither overrides an earlier success status with -1.
            if (type.indexOf("PSC 9600") >= 0)
                m_deviceType = "PSC 9600";
            else if (type.indexOf("HPDSC") >= 0)
                m_deviceType = "HPDSC";
            else {
                status = -1;
            }
        } else {
            status = -1;
        }

        Audit.audit(1010, FILE,
                "Exit initiateService method for SCSummitServiceMaker");
        return status;
    }
}
