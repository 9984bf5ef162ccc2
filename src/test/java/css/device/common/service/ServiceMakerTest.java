/*
 * Checks that each known device type string maps to the expected service maker class name, that
 * the class loads and extends ServiceMaker, and that an unknown type maps to null.
 */
package css.device.common.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The service maker starts the maker of the device type that the core records.
 */
public class ServiceMakerTest
{
    @Test
    public void choosesTheMakerOfTheDeviceType() throws Exception
    {
        // Device types of one platform share one maker, as the two CM entries and the three Summit
        // entries show.
        String[][] cases = {
            { "ASTRO-TAC 9600", "css.device.cm.screens.CmServiceMaker" },
            { "GCM 8000", "css.device.cm.screens.CmServiceMaker" },
            { "PSC 9600", "css.device.sc_platform.isc.IscServiceMaker" },
            { "PSC 9600 GCP 8000", "css.device.sc_platform.scsummit.SCSummitServiceMaker" },
            { "HPDSC", "css.device.sc_platform.scsummit.SCSummitServiceMaker" },
            { "ISR", "css.device.platform.summit.SummitServiceMaker" },
            { "HPDBR", "css.device.platform.summit.SummitServiceMaker" },
            { "STR 3000 Simulcast Radio", "css.device.platform.summit.SummitServiceMaker" }
        };
        for (String[] c : cases)
        {
            // The device type is the failure message, so a wrong mapping names the type that
            // broke.
            assertEquals(c[0], c[1], ServiceMaker.getMakerClassName(c[0]));
            assertTrue(c[1], ServiceMaker.class.isAssignableFrom(Class.forName(c[1])));
        }
        assertNull(ServiceMaker.getMakerClassName("UNKNOWN"));
    }
}
