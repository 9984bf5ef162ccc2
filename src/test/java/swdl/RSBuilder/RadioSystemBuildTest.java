package swdl.RSBuilder;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import swdl.SystemComponents.RadioSystem;
import swdl.SystemComponents.SubSystem;
import swdl.SystemComponents.SubSystemType;
import swdl.SystemComponents.Zone;

/**
 * The system model that the builders fill: a site is found by zone and site id, also by the
 * site id alone within its zone (as the failed-build cleanup looks it up), and is gone once
 * removed.
 */
public class RadioSystemBuildTest
{
    @Test
    public void builtSiteIsFoundAndRemovedByItsSiteId() throws Exception
    {
        RSBuilder builder = new RSBuilder();
        // The builder fills the RadioSystem singleton, which is what the lookups below read.
        builder.buildRadioSystem(1, "System");
        builder.buildZone(6, "Zone 6");
        builder.buildSubSystem(12, "Site 12", SubSystemType.IRSITE, new SubsystemIdentifier(6, 12, 0));
        // LAN 0 of site 12 in zone 6, found below under the key "6.12.0".
        builder.buildLan(0, "", 12, 6);

        SubSystem site = RadioSystem.instance().getSubSystem(6, 12);
        assertNotNull(site);
        assertNotNull(site.getLan("6.12.0"));
        Zone zone = RadioSystem.instance().getZone("6");
        // The lookup by site id within the zone must return the same object as the system-wide
        // lookup.
        assertSame(site, zone.getSubSystem("12"));
        assertSame(zone, site.getZone());

        // Removing the site through its zone also removes it from the system-wide lookup.
        zone.removeSubSystem(zone.getSubSystem("12"));
        assertNull(RadioSystem.instance().getSubSystem(6, 12));
    }
}
