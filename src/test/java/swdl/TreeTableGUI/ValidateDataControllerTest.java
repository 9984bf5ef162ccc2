/*
 * Builds small validation models by hand and feeds device results to ValidateDataController
 * through updateEvent, keyed by device id. It then checks the cells of device, LAN and root rows
 * and the version lists offered for install. Each result is a table from column name to value.
 * finishUpdating is called before the roll-up is read in the first two tests, while the third
 * reads it straight after one event. The last test checks the shared cell renderer on two cells in
 * turn.
 */
package swdl.TreeTableGUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.table.TableCellRenderer;

import org.junit.Test;

import swdl.SubsystemValidation.DeviceCollection;
import swdl.SubsystemValidation.DeviceToContact;
import swdl.SubsystemValidation.SubsystemValidationInfo;
import swdl.SystemComponents.DeviceType;

/**
 * The validation tree of a site: device results go into the cells, the LAN and site rows sum
 * them up, and the versions found are offered for an install.
 */
public class ValidateDataControllerTest {

    private static final String RUN = ValidateRulesIF.VERSION_COLUMN;
    private static final String ALT = ValidateRulesIF.ALTVERSION_COLUMN;

    private ValidateDataController site(int devices) {
        SubsystemValidationInfo info = new SubsystemValidationInfo("0");
        info.addColName(ValidateRulesIF.COMMUNICATE_COLUMN);
        info.addColName(ValidateRulesIF.VLAN_COLUMN);
        info.addColName(RUN);
        info.addColName(ALT);
        DeviceCollection lan = new DeviceCollection("Prime Lan", "0");
        for (int i = 1; i <= devices; i++) {
            // ids as the site builders make them: site.lan.device
            lan.storeDevice(new DeviceToContact("SC " + i, DeviceType.instance(DeviceType.SITECONTROLLER),
                    "0.0.SC-" + i, "127.0.0." + (i + 1)));
        }
        info.updateElement(lan);
        return new ValidateDataController(info);
    }

    /**
     * One contacted device's result. A version text such as "R07.07.00 (1)" holds the version and,
     * in parentheses, its index, as the first test reads back.
     */
    private Hashtable result(String running, String alternate) {
        Hashtable h = new Hashtable();
        h.put(ValidateRulesIF.COMMUNICATE_COLUMN, "Contacted");
        h.put(ValidateRulesIF.VLAN_COLUMN, Integer.valueOf(1));
        h.put(RUN, new Version(new Version(running), null));
        h.put(ALT, new Version(new Version(alternate), null));
        return h;
    }

    @Test
    public void deviceVersionsRollUpAndAreOfferedForInstall() {
        ValidateDataController ctrl = site(2);
        ctrl.updateEvent("0.0.SC-1", result("R07.07.00 (1)", "R07.06.00 (2)"));
        ctrl.updateEvent("0.0.SC-2", result("R07.07.00 (1)", "R07.05.00 (3)"));
        ctrl.finishUpdating();

        ObjectNode primeLan = (ObjectNode) ((ObjectNode) ctrl.getModel().getRoot()).getChildAt(0);
        // Both devices run R07.07.00, so the LAN's running column is Success; their alternates
        // differ, so that column warns of a mismatch.
        assertEquals("Success", primeLan.getValue(RUN).toString());
        assertEquals("Warning: Mismatch", primeLan.getValue(ALT).toString());

        // Index 0 lists running versions, one distinct here, and index 1 the alternates, two
        // distinct.
        Vector[] versions = ctrl.getVersions(DeviceType.SITECONTROLLER);
        assertEquals(1, versions[0].size());
        assertEquals(2, versions[1].size());
        Version running = (Version) versions[0].get(0);
        assertEquals("R07.07.00", running.getVersion());
        assertEquals(1, running.getVerIndex());
    }

    @Test
    public void deviceWithoutResultIsNotAvailableAndBlocksNothingElse() {
        ValidateDataController ctrl = site(2);
        ctrl.updateEvent("0.0.SC-1", result("R07.07.00 (1)", "R07.06.00 (2)"));
        ctrl.finishUpdating();

        ObjectNode primeLan = (ObjectNode) ((ObjectNode) ctrl.getModel().getRoot()).getChildAt(0);
        // SC-2 never got an updateEvent.
        ObjectNode silent = primeLan.getChild("SC-2");
        assertEquals(ValidateRulesIF.N_A, silent.getValue(RUN).toString());
        assertEquals(ValidateRulesIF.N_A, silent.getValue(ValidateRulesIF.VLAN_COLUMN));
        // The silent device leaves the LAN's VLAN cell at Success and adds no version to the list.
        assertTrue(primeLan.getValue(ValidateRulesIF.VLAN_COLUMN).toString().startsWith("Success"));
        assertEquals(1, ctrl.getVersions(DeviceType.SITECONTROLLER)[0].size());
    }

    @Test
    public void subsiteWhoseVersionsAreAllUnknownIsNotAvailable() {
        SubsystemValidationInfo info = new SubsystemValidationInfo("0");
        info.addColName(RUN);
        DeviceCollection prime = new DeviceCollection("Prime Lan", "0");
        prime.storeDevice(new DeviceToContact("SC 1", DeviceType.instance(DeviceType.SITECONTROLLER), "0.0.SC-1", "127.0.0.2"));
        DeviceCollection subsite = new DeviceCollection("Subsite 1", "1");
        subsite.storeDevice(new DeviceToContact("SC 2", DeviceType.instance(DeviceType.SITECONTROLLER), "0.1.SC-2", "127.0.0.3"));
        info.updateElement(prime);
        info.updateElement(subsite);
        ValidateDataController ctrl = new ValidateDataController(info);
        Hashtable h = new Hashtable();
        h.put(RUN, new Version(new Version(ValidateRulesIF.N_A), new Version(ValidateRulesIF.N_A)));
        ctrl.updateEvent("0.1.SC-2", h);

        // Child 1 of the root is the subsite LAN, whose only device reported N_A for both
        // versions.
        ObjectNode lan = (ObjectNode) ((ObjectNode) ctrl.getModel().getRoot()).getChildAt(1);
        assertEquals(ValidateRulesIF.N_A, lan.getValue(RUN).toString());
    }

    @Test
    public void emptyCellShowsNoTextOfTheCellBefore() {
        JTreeTable table = site(1).getTreeTable();
        TableCellRenderer renderer = table.getDefaultRenderer(Object.class);
        // Renders a "Fail" cell first with the same renderer, so the next call must not keep its
        // text or colour.
        renderer.getTableCellRendererComponent(table, "Fail", false, false, 0, 1);

        JLabel cell = (JLabel) renderer.getTableCellRendererComponent(table, null, false, false, 1, 1);

        assertEquals("", cell.getText());
        assertEquals(table.getForeground(), cell.getForeground());
    }
}
