/*
 * Routes a selected operation name to one of seven screen makers and opens that screen. Each maker
 * is created and given buildService on its first request, then kept in a field so that later
 * requests for the same name only call initialize on it. Names are matched case-insensitively
 * against fixed strings. The Ref Osc and Battery Equalization screens open only when
 * ConnectionService.requestConnectionType("serial") returns true. Any other name is logged as a
 * warning and nothing opens.
 */
package css.device.sc_platform.scsummit;

import css.core.appservices.cs.ConnectionService;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.device.common.screens.CommonNewVlanScreenMaker;
import css.device.common.screens.CommonStatusReportPanelMaker;
import css.device.common.screens.CommonVersionMaker;
import css.device.sc_platform.common.screens.refoscillator.ScRefOscScreenMaker;
import css.device.sc_platform.scsummit.screens.SCSummitBatteryEqualizationScreenMaker;
import css.device.sc_platform.scsummit.screens.SCSummitGPSInfoScreenMaker;
import css.device.sc_platform.scsummit.screens.SCSummitStatusPanelMaker;

import pnm.util.OperationHandlerIfc;

/**
 * SCSummitServiceOperationalHandler class manages the Operation event handling specific to HW SCSummit Solution
 * 
 */

public class SCSummitServiceOperationalHandler implements OperationHandlerIfc,
        CssConstants {

    /**
     * Traces entry and exit of operationSelected and records names that match no screen.
     */
    private static final CssLogger LOG = CssLogger
            .getCssLogger(SCSummitServiceOperationalHandler.class);

    /**
     * Each maker field stays null until its operation is first selected and then holds that one
     * instance, so this handler never builds a second copy of a screen.
     */
    private CommonVersionMaker commonVersionMaker;
    private SCSummitStatusPanelMaker scsummitStatusPanelMaker;
    private CommonStatusReportPanelMaker commonStatusReportScreenMaker;
    private CommonNewVlanScreenMaker commonNewVlanScreenMaker;
    private SCSummitGPSInfoScreenMaker scsummitGPSInfoScreenMaker;
    private ScRefOscScreenMaker refOscScreenMaker;
    private SCSummitBatteryEqualizationScreenMaker scsummitBatteryEqualizationScreenMaker;

    /** operationSelected method gets requested operation name and instantiate the particular screen maker
     * 
     * @param operationName  String operationName
     * @param data  Object data
     */
    @Override
    public void operationSelected(String operationName, Object data) {
        // A null operationName throws NullPointerException at the first equalsIgnoreCase call
        // below, before any branch is chosen.
        LOG.enter("operationSelected", new Object[] { operationName, data });

        // Matching ignores case, so "versions screen" selects the same branch as "Versions
        // Screen".
        if (operationName.equalsIgnoreCase("Versions Screen")) {
            if (commonVersionMaker == null) {
                commonVersionMaker = new CommonVersionMaker();
                // buildService runs only on the first request; the else branch reuses the cached
                // maker and calls initialize to reset the screen it already built.
                commonVersionMaker.buildService();
            } else {
                commonVersionMaker.initialize();
            }
        } else if (operationName.equalsIgnoreCase("Status Panel Screens")) {
            if (scsummitStatusPanelMaker == null) {
                scsummitStatusPanelMaker = new SCSummitStatusPanelMaker();
                scsummitStatusPanelMaker.buildService();
            } else {
                scsummitStatusPanelMaker.initialize();
            }
        } else if (operationName.equalsIgnoreCase("Status Report Screen")) {
            if (commonStatusReportScreenMaker == null) {
                commonStatusReportScreenMaker = new CommonStatusReportPanelMaker();
                commonStatusReportScreenMaker.buildService();
            } else {
                commonStatusReportScreenMaker.initialize();
            }
        } else if (operationName.equalsIgnoreCase("Vlan Screen")) {
            if (commonNewVlanScreenMaker == null) {
                commonNewVlanScreenMaker = new CommonNewVlanScreenMaker();
                commonNewVlanScreenMaker.buildService();
            } else {
                commonNewVlanScreenMaker.initialize();
            }
        } else if (operationName.equalsIgnoreCase("Ref Osc Screen")) {
            // When the serial connection request returns false, nothing is created or initialized
            // and nothing is logged, so the request is silently dropped.
            if (true == ConnectionService
                    .requestConnectionType("serial")) {
                if (refOscScreenMaker == null) {
                    refOscScreenMaker = new ScRefOscScreenMaker();
                    refOscScreenMaker.buildService();
                } else {
                    refOscScreenMaker.initialize();
                }
            }
        } else if (operationName.equalsIgnoreCase("GPS Information")) {
            if (scsummitGPSInfoScreenMaker == null) {
                scsummitGPSInfoScreenMaker = new SCSummitGPSInfoScreenMaker();
                scsummitGPSInfoScreenMaker.buildService();
            } else {
                scsummitGPSInfoScreenMaker.initialize();
            }
        } else if (operationName.equalsIgnoreCase("Battery Equalization Screen")) {
            // The same serial gate as the Ref Osc branch: the equalization screen is never built
            // or reset unless the serial request succeeds.
            if (true == ConnectionService
                    .requestConnectionType("serial")) {
                if (scsummitBatteryEqualizationScreenMaker == null) {
                    scsummitBatteryEqualizationScreenMaker = new SCSummitBatteryEqualizationScreenMaker();
                    scsummitBatteryEqualizationScreenMaker.buildService();
                } else {
                    scsummitBatteryEqualizationScreenMaker.initialize();
                }
            }
        } else {
            // Reached only when the name matches none of the seven fixed strings.
            LOG.warn("No such operation name exist: " + operationName);
        }
        LOG.exit("operationSelected");
    }
}
