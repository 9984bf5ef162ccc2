package swdl.RSBuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import pnm.util.PnmSnmp;
import swdl.SystemComponents.RadioSystem;
import swdl.SystemComponents.SubSystem;
import swdl.SystemComponents.SubSystemType;
import swdl.SystemComponents.Zone;
import swdl.Util.AgentOIDs;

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
        builder.buildRadioSystem(1, "System");
        builder.buildZone(6, "Zone 6");
        builder.buildSubSystem(12, "Site 12", SubSystemType.IRSITE, new SubsystemIdentifier(6, 12, 0));
        builder.buildLan(0, "", 12, 6);

        SubSystem site = RadioSystem.instance().getSubSystem(6, 12);
        assertNotNull(site);
        assertNotNull(site.getLan("6.12.0"));
        Zone zone = RadioSystem.instance().getZone("6");
        assertSame(site, zone.getSubSystem("12"));
        assertSame(zone, site.getZone());

        zone.removeSubSystem(zone.getSubSystem("12"));
        assertNull(RadioSystem.instance().getSubSystem(6, 12));
    }

    /** Agent OIDs that no GetNext can be sent for, so each channel table GetNext fails. */
    private static final AgentOIDs FAILING_OIDS = new AgentOIDs(AgentOIDs.COMMON_MIB_STRUCTURE)
    {
        public String retrieveOID(String name)
        {
            return "not an oid";
        }
    };

    /** Status the builder reported to its caller, or null while it reported nothing. */
    private final Integer[] m_reported = new Integer[1];

    private final RSBuilderCallbackIF m_caller = new RSBuilderCallbackIF()
    {
        public void buildRequestComplete(int requestId, int requestStatus)
        {
            m_reported[0] = requestStatus;
        }
    };

    /** Lets the builder's GetNext go to the address without asking its SNMP version first. */
    private static void withSnmpV1(Runnable r)
    {
        PnmSnmp.setSNMPv1OnlyFlag(true);
        try
        {
            r.run();
        }
        finally
        {
            PnmSnmp.setSNMPv1OnlyFlag(false);
        }
    }

    @Test
    public void failedChannelGetNextFailsTheIntelliRepeaterSiteBuild()
    {
        IRSiteSnmpRSBuilder ir = new IRSiteSnmpRSBuilder("127.0.0.1", RadioSystem.instance(), m_caller);
        ir._agentoid = FAILING_OIDS;
        withSnmpV1(() -> ir.requestComplete(new String[] { "" }, new String[] { "1" }, 1));
        assertEquals(Integer.valueOf(RSBuilderCallbackIF.REQUESTSTATUS_FAILED), m_reported[0]);
    }

    @Test
    public void failedChannelGetNextFailsTheSimulcastSiteBuild()
    {
        SCSiteSnmpRSBuilder sc = new SCSiteSnmpRSBuilder("127.0.0.1", RadioSystem.instance(), m_caller);
        sc._agentoid = FAILING_OIDS;
        withSnmpV1(() -> sc.requestComplete(new String[] { "", "" }, new String[] { "1", "1" }, 1));
        assertEquals(Integer.valueOf(RSBuilderCallbackIF.REQUESTSTATUS_FAILED), m_reported[0]);
    }
}
