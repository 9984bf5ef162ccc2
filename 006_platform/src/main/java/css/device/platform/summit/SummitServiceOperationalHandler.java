/*
 * Opens the Summit Service menu screens by comparing the menu operation name, ignoring case,
 * against a fixed set of screen names and handing the selection to one screen maker per screen.
 * The makers are held in instance fields, which are the handler's only state, so repeated
 * selections on the same handler reuse the screen already built. The Test And Measurement entry
 * picks between two makers through a system property, read again on every selection. A name that
 * matches no screen is logged as a warning and opens nothing.
 */
package css.device.platform.summit;

import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.device.common.screens.CommonNewVlanScreenMaker;
import css.device.common.screens.CommonStatusReportPanelMaker;
import css.device.common.screens.CommonVersionMaker;
import css.device.platform.common.screens.channelnumber.BrChannelNumberScreenMaker;
import css.device.platform.common.screens.statuspanel.BrStatusPanelScreenMaker;
import css.device.platform.common.screens.testandmeasurement.BrTestMeasurementScreenMaker;
import css.device.platform.summit.screens.SummitMeteringScreenMaker;
import css.device.platform.summit.screens.alignment.SummitAlignmentScreenMaker;
import css.device.platform.summit.screens.testandmeasurement.SummitTestMeasurementScreenMaker;

import pnm.util.OperationHandlerIfc;

/**
 * SummitServiceOperationalHandler manages the Service menu operations of the Summit base radios
 * ("STR 3000 Simulcast Radio", "ISR", "HPDBR", as SummitServiceMaker sets them).
 * Each screen maker is created and built on first selection and reinitialized on later ones.
 */
public class SummitServiceOperationalHandler implements OperationHandlerIfc, CssConstants
{
    /**
     * Shared by all instances; it traces entry and exit of each call, arguments included.
     */
    private static final CssLogger LOG = CssLogger.getCssLogger(SummitServiceOperationalHandler.class);

    /**
     * Each field stays null until its screen is first selected; nothing in this class sets a field
     * back to null, so a built maker lives as long as the handler.
     */
    private CommonVersionMaker commonVersionMaker;
    private CommonStatusReportPanelMaker commonStatusReportPanelMaker;
    private CommonNewVlanScreenMaker commonNewVlanScreenMaker;
    private BrStatusPanelScreenMaker brStatusPanelScreenMaker;
    private BrChannelNumberScreenMaker brChannelNumberScreenMaker;
    private BrTestMeasurementScreenMaker brTestMeasurementScreenMaker;
    private SummitTestMeasurementScreenMaker summitTestMeasurementScreenMaker;
    private SummitAlignmentScreenMaker summitAlignmentScreenMaker;
    private SummitMeteringScreenMaker summitMeteringScreenMaker;

    /**
     * Only logs: every maker field starts null, so nothing is built before a menu item is chosen.
     */
    public SummitServiceOperationalHandler()
    {
        LOG.enter("SummitServiceOperationalHandler");
        LOG.exit("SummitServiceOperationalHandler");
    }

    /**
     * Opens the screen of the requested operation.
     *
     * @param operationName the operation name of the menu item, matched ignoring case
     * @param data the selected object
     */
    @Override
    public void operationSelected(String operationName, Object data)
    {
        LOG.enter("operationSelected", new Object[] { operationName, data });

        // A null operationName throws NullPointerException here, because equalsIgnoreCase is
        // called on it. Spelling must match apart from case: "versions screen" matches, "Versions
        // Screen" with two spaces does not.
        if (operationName.equalsIgnoreCase("Versions Screen")) {
            // The null test makes buildService run once per maker; later selections only call
            // initialize on the maker already built.
            if (commonVersionMaker == null) {
                commonVersionMaker = new CommonVersionMaker();
                commonVersionMaker.buildService();
            } else {
                commonVersionMaker.initialize();
            }
        } else if (operationName.equalsIgnoreCase("Status Report Screen")) {
            if (commonStatusReportPanelMaker == null) {
                commonStatusReportPanelMaker = new CommonStatusReportPanelMaker();
                commonStatusReportPanelMaker.buildService();
            } else {
                commonStatusReportPanelMaker.initialize();
            }
        } else if (operationName.equalsIgnoreCase("Vlan Screen")) {
            if (commonNewVlanScreenMaker == null) {
                commonNewVlanScreenMaker = new CommonNewVlanScreenMaker();
                commonNewVlanScreenMaker.buildService();
            } else {
                commonNewVlanScreenMaker.initialize();
            }
        } else if (operationName.equalsIgnoreCase("Status Panel Screen")) {
            if (brStatusPanelScreenMaker == null) {
                brStatusPanelScreenMaker = new BrStatusPanelScreenMaker();
                brStatusPanelScreenMaker.buildService();
            } else {
                brStatusPanelScreenMaker.initialize();
            }
        } else if (operationName.equalsIgnoreCase("Channel Number Screen")) {
            if (brChannelNumberScreenMaker == null) {
                brChannelNumberScreenMaker = new BrChannelNumberScreenMaker();
                brChannelNumberScreenMaker.buildService();
            } else {
                brChannelNumberScreenMaker.initialize();
            }
        } else if (operationName.equalsIgnoreCase("Test And Measurement Screen")) {
            // The ASTRO test panel offers its pattern lists for the simulcast radio and the site
            // repeater; the other Summit base radios use the Summit test and measurement screen.
            if (isBrTestMeasurementStation()) {
                // The station check runs on each selection, so if the property changes between
                // selections both test and measurement makers can end up built and held at once.
                if (brTestMeasurementScreenMaker == null) {
                    brTestMeasurementScreenMaker = new BrTestMeasurementScreenMaker();
                    brTestMeasurementScreenMaker.buildService();
                } else {
                    brTestMeasurementScreenMaker.initialize();
                }
            } else {
                if (summitTestMeasurementScreenMaker == null) {
                    summitTestMeasurementScreenMaker = new SummitTestMeasurementScreenMaker();
                    summitTestMeasurementScreenMaker.buildService();
                } else {
                    summitTestMeasurementScreenMaker.initialize();
                }
            }
        } else if (operationName.equalsIgnoreCase("Alignment Screens")) {
            if (summitAlignmentScreenMaker == null) {
                summitAlignmentScreenMaker = new SummitAlignmentScreenMaker();
                summitAlignmentScreenMaker.buildService();
            } else {
                summitAlignmentScreenMaker.initialize();
            }
        } else if (operationName.equalsIgnoreCase("Metering Screen")) {
            if (summitMeteringScreenMaker == null) {
                summitMeteringScreenMaker = new SummitMeteringScreenMaker();
                summitMeteringScreenMaker.buildService();
            } else {
                summitMeteringScreenMaker.initialize();
            }
        } else {
            // Reached by any name outside the list above; no maker is created or touched.
            LOG.warn("No such operation name exist: " + operationName);
        }
        LOG.exit("operationSelected");
    }

    /**
     * @return true for the stations whose test and measurement screen is the base radio one
     */
    static boolean isBrTestMeasurementStation()
    {
        // A missing property yields "UNKNOWN", which contains neither text, so the Summit test and
        // measurement screen is used. The match is a case-sensitive substring search: "ISR" is
        // found anywhere in the value, so "ISR" gives true, while "HPDBR" gives false and
        // lowercase "isr" does not match.
        String devAndHwType = System.getProperty("css.core.deviceandhwtype", "UNKNOWN");
        return (devAndHwType.indexOf("STR 3000 Simulcast Radio") >= 0)
               || (devAndHwType.indexOf("ISR") >= 0);
    }
}
