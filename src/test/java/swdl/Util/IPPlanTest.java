/*
 * Checks host names and addresses from the IP plan for a repeater site and a conventional site,
 * with getDnsName and computeIP fed the same numbers.
 */
package swdl.Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Collections;

import org.junit.Test;

import swdl.SystemComponents.SubSystemType;

/**
 * Host names and addresses of the standard IP plan, per site type.
 */
public class IPPlanTest
{
    @Test
    public void repeaterSiteControllerNameAndAddress()
    {
        assertEquals("isc2.site5.zone3", IPPlan.getDnsName(SubSystemType.instance(SubSystemType.IRSITE), 3, 3, 5, 0, 2));
        assertEquals("10.103.5.202", IPPlan.computeIP(3, 3, 5, 0, 2));
    }

    @Test
    public void conventionalSiteControllerNameAndAddress()
    {
        SubSystemType conv = SubSystemType.instance(SubSystemType.CONVSITE);
        // The name keeps site 1005 whole, while the address has 5 in its third octet, as the
        // repeater site 5 does above.
        assertEquals("csc1.site1005.zone2", IPPlan.getDnsName(conv, 7, 2, 1005, 0, 1));
        assertEquals(Collections.singletonList("csc1.site1005.zone2"),
                     Collections.list(ConvSiteIPPlan.getAllDnsNames(7, 2, 1005)));
        assertEquals("10.102.5.201", IPPlan.computeIP(7, 2, 1005, 0, 1));
        // only sites 1001 to 1230 are conventional
        assertNull(IPPlan.computeIP(7, 2, 5, 0, 1));
    }
}
