package pnm.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.net.DatagramSocket;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.DeviceStandIn;

/**
 * PnmSnmp's two families of calls keep the result codes that their callers test as literals:
 * the per-device calls of the download program (0, 1 fail, 100 timeout, asynchronous answers
 * through PnmSnmpIF) and the community calls of the configuration program (0, -99, -100).
 */
public class PnmSnmpResultCodesTest {

    private static final String OID = ".1.3.6.1.4.1.161.3.5.6.10.0";
    private static DeviceStandIn agent;
    private static int agentPort;
    private static int silentPort;

    @BeforeClass
    public static void startAgent() throws Exception {
        File table = File.createTempFile("agent", ".txt");
        table.deleteOnExit();
        try (FileWriter w = new FileWriter(table)) {
            w.write(OID + " INTEGER 7\n");
        }
        // Both sockets are open at once, so the two ports differ. Both are closed before the agent
        // binds the first, and nothing here binds the second, so requests to it get no answer.
        try (DatagramSocket a = new DatagramSocket(); DatagramSocket b = new DatagramSocket()) {
            agentPort = a.getLocalPort();
            silentPort = b.getLocalPort();
        }
        agent = new DeviceStandIn("127.0.0.1", agentPort, table.getPath());
        PnmSnmp.setSNMPv1OnlyFlag(true);
        PnmSnmp.setCommunity("D");
        // With a 500 ms timeout and no retries, a request to the silent port gives up after about
        // half a second instead of hanging the test.
        PnmSnmp.setTimeOut(500);
        PnmSnmp.setRetries(0);
    }

    @AfterClass
    public static void stopAgent() throws Exception {
        // Clears the v1-only setting so later test classes sharing PnmSnmp's static state do not
        // run in v1-only mode.
        PnmSnmp.setSNMPv1OnlyFlag(false);
        PnmSnmp.resetSnmpVersionFlag();
        agent.close();
    }

    @Test
    public void deviceCallsAnswerWithTheirOwnCodes() {
        Object[] values = new Object[1];
        PnmSnmp.setRemotePort(agentPort);
        assertEquals(0, PnmSnmp.snmpGet("127.0.0.1", new Object[] {OID}, values));
        assertEquals(Integer.valueOf(7), values[0]);
        // The type array has two entries for one OID and one value. The per-device set answers 1
        // here, not a timeout, even though the agent is listening.
        assertEquals(1, PnmSnmp.snmpSet("127.0.0.1", new Object[] {OID}, new byte[] {2, 2}, new Object[] {"1"}));

        PnmSnmp.setRemotePort(silentPort);
        // The silent port never replies, so the per-device get and set both return 100 once the
        // timeout passes.
        assertEquals(100, PnmSnmp.snmpGet("127.0.0.1", new Object[] {OID}, values));
        assertEquals(100, PnmSnmp.snmpSet("127.0.0.1", new Object[] {OID}, new byte[] {2}, new Object[] {"1"}));
    }

    @Test
    public void communityCallsAnswerWithTheirOwnCodes() {
        Object[] values = new Object[1];
        PnmSnmp.setRemotePort(silentPort);
        // The six-argument community get reports the same silence as -100, where the per-device
        // call gave 100.
        assertEquals(-100, PnmSnmp.snmpGet("127.0.0.1", new Object[] {OID}, values, "D", null, null));
        // With the same two-entry type array, the community set returns -99, this family's failure
        // code, rather than the -100 its timeout would give.
        assertEquals(-99, PnmSnmp.snmpSet("127.0.0.1", silentPort, new Object[] {OID}, new byte[] {2, 2},
                new Object[] {"1"}, "M"));
    }

    @Test
    public void asyncGetAnswersThroughTheListener() throws Exception {
        // Capacity two is enough for the one answer each request produces; add throws if the queue
        // is full.
        final BlockingQueue<String> answers = new ArrayBlockingQueue<String>(2);
        PnmSnmpIF listener = new PnmSnmpIF() {
            public void requestComplete(String[] oids, String[] values, int reqId) {
                answers.add("complete " + reqId + " " + oids[0] + "=" + values[0]);
            }
            public void requestFail(int errorCode, int reqId) {
                answers.add("fail " + reqId + " " + errorCode);
            }
            public void receiveTrap(com.adventnet.snmp.snmp2.SnmpPDU pdu) {
            }
        };
        PnmSnmp.setRemotePort(agentPort);
        int reqId = PnmSnmp.snmpAsyncGet("127.0.0.1", new Object[] {OID}, (byte) -96, listener);
        // A usable request id must differ from ASYNC_REQUEST_FAIL. The completion message must
        // carry that same id, the OID and the value 7.
        assertTrue(reqId != PnmSnmp.ASYNC_REQUEST_FAIL);
        assertEquals("complete " + reqId + " " + OID + "=7", answers.poll(5, TimeUnit.SECONDS));

        PnmSnmp.setRemotePort(silentPort);
        reqId = PnmSnmp.snmpAsyncGet("127.0.0.1", new Object[] {OID}, (byte) -96, listener);
        // From the silent port, the failure arrives through requestFail with the timeout code 100
        // and the id this call returned.
        assertEquals("fail " + reqId + " 100", answers.poll(5, TimeUnit.SECONDS));
    }
}
