package swdl.TreeTableGUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Hashtable;
import java.util.Vector;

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
        assertEquals("Success", primeLan.getValue(RUN).toString());
        assertEquals("Warning: Mismatch", primeLan.getValue(ALT).toString());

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
        ObjectNode silent = primeLan.getChild("SC-2");
        assertEquals(ValidateRulesIF.N_A, silent.getValue(RUN).toString());
        assertEquals(ValidateRulesIF.N_A, silent.getValue(ValidateRulesIF.VLAN_COLUMN));
        assertTrue(primeLan.getValue(ValidateRulesIF.VLAN_COLUMN).toString().startsWith("Success"));
        assertEquals(1, ctrl.getVersions(DeviceType.SITECONTROLLER)[0].size());
    }
}
