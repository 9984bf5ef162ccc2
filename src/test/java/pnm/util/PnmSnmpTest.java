package pnm.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

import com.adventnet.snmp.snmp2.SnmpInt;
import com.adventnet.snmp.snmp2.SnmpPDU;

import standin.DeviceStandIn;

/** PnmSnmp's v1 get, getnext, set, async set with the device's trap, and v3 set and get, through the SNMP API replacement, against an agent on 127.0.0.1. */
public class PnmSnmpTest {

    private static DeviceStandIn agent;
    private static int port;

    @BeforeClass
    public static void startAgent() throws Exception {
        File table = File.createTempFile("agent", ".txt");
        table.deleteOnExit();
        try (FileWriter w = new FileWriter(table)) {
            // Two values of one table row serve the get tests; the integer 2 is the target of the
            // set tests. The last line is the one the async test depends on: setting
            // .1.3.6.1.4.1.161.3.5.6.7.1.3.1 to 1 must bring a trap of specific type 9 whose first
            // variable is the integer 2.
            w.write(".1.3.6.1.4.1.161.3.6.8.2.1.4.1.1.1 INTEGER 7\n"
                    + ".1.3.6.1.4.1.161.3.6.8.2.1.4.1.2.1 STRING AB\n"
                    + ".1.3.6.1.4.1.161.3.6.8.2.1.2.1.3.1 INTEGER 2\n"
                    + "@on .1.3.6.1.4.1.161.3.5.6.7.1.3 1 9 .1.3.6.1.4.1.161.3.5.6.7.1.4. INTEGER 2\n");
        }
        // Opened only to learn a free port, then closed before the agent binds it.
        try (DatagramSocket s = new DatagramSocket()) {
            port = s.getLocalPort();
        }
        agent = new DeviceStandIn("127.0.0.1", port, table.getPath());
        PnmSnmp.setRemotePort(port);
        PnmSnmp.setTimeOut(2000);
    }

    @AfterClass
    public static void stopAgent() throws Exception {
        agent.close();
    }

    @Test
    public void getReturnsIntegerAndOctetStringAsHexBytes() {
        Object[] values = new Object[2];
        int result = PnmSnmp.snmpGet("127.0.0.1", new Object[] {".1.3.6.1.4.1.161.3.6.8.2.1.4.1.1.1",
                ".1.3.6.1.4.1.161.3.6.8.2.1.4.1.2.1"}, values, "D");
        assertEquals(PnmSnmp.SUCCESS, result);
        assertEquals(Integer.valueOf(7), values[0]);
        // The octet string AB comes back as its bytes in hex separated by spaces, 0x41 then 0x42.
        assertEquals("41 42", values[1]);
    }

    @Test
    public void getNextReturnsNextOidAndValue() {
        Object[] oids = new Object[1];
        Object[] values = new Object[1];
        // Asks for the successor of the column OID without its index. The agent answers with the
        // first row below it, .1.1.1, and that row's value 7.
        int result = PnmSnmp.snmpGetNext("127.0.0.1", new Object[] {".1.3.6.1.4.1.161.3.6.8.2.1.4.1.1"},
                oids, values, "D");
        assertEquals(PnmSnmp.SUCCESS, result);
        assertEquals(".1.3.6.1.4.1.161.3.6.8.2.1.4.1.1.1", oids[0]);
        assertEquals(Integer.valueOf(7), values[0]);
    }

    @Test
    public void setValueIsReadBack() {
        String oid = ".1.3.6.1.4.1.161.3.6.8.2.1.2.1.3.1";
        // This overload takes the port explicitly and the community M; the reads use D.
        int result = PnmSnmp.snmpSet("127.0.0.1", port, new Object[] {oid}, new byte[] {2},
                new Object[] {"7"}, "M");
        assertEquals(PnmSnmp.SUCCESS, result);
        Object[] values = new Object[1];
        assertEquals(PnmSnmp.SUCCESS, PnmSnmp.snmpGet("127.0.0.1", new Object[] {oid}, values, "D"));
        assertEquals(Integer.valueOf(7), values[0]);
    }

    @Test
    public void setWithAnEarlierBadValueFailsAndSetsNothing() {
        String oid = ".1.3.6.1.4.1.161.3.6.8.2.1.4.1.1.1";
        // The first value, abc, is not a number for its integer type, so the whole request must
        // fail. The second OID, asked to become 8, must keep its 7.
        int result = PnmSnmp.snmpSet("127.0.0.1", port, new Object[] {".1.3.6.1.4.1.161.3.6.8.2.1.2.1.3.1", oid},
                new byte[] {2, 2}, new Object[] {"abc", "8"}, "M");
        assertEquals(PnmSnmp.FAIL, result);
        Object[] values = new Object[1];
        assertEquals(PnmSnmp.SUCCESS, PnmSnmp.snmpGet("127.0.0.1", new Object[] {oid}, values, "D"));
        // Reading 7 back shows that the valid second binding was not applied either.
        assertEquals(Integer.valueOf(7), values[0]);
    }

    @Test
    public void v3GetAndSetWithShaAndAes() throws Exception {
        File table = File.createTempFile("agent3", ".txt");
        table.deleteOnExit();
        try (FileWriter w = new FileWriter(table)) {
            w.write(".1.3.6.1.2.1.1.5.0 STRING dev\n@user css SHA authpass123 AES privpass123\n");
        }
        DeviceStandIn v3agent;
        try {
            // PnmSnmp discovers SNMPv3 engines on port 161 only
            v3agent = new DeviceStandIn("127.0.0.99", 161, table.getPath());
        } catch (java.io.IOException e) {
            // Marks the test as skipped rather than failed when the v3 agent cannot be started.
            Assume.assumeNoException(e);
            return;
        }
        try {
            // Discovers the engine with a 1000 ms timeout. The returned object is then passed as
            // the engine to every later v3 call.
            Object engine = PnmSnmp.snmpCheckDeviceVersion("127.0.0.99", 1000);
            assertNotNull(engine);
            // Registers the user and passphrases listed in the v3 agent's table.
            Object user = PnmSnmp.snmpv3UpdateConnectionParameters(engine, "css", "authpass123".getBytes(),
                    "privpass123".getBytes(), "3");
            assertTrue(PnmSnmp.snmpv3SetSessionProtocolOptions("127.0.0.99"));
            // Time is synchronized before the authenticated set and get, which both use the same
            // user and engine objects.
            assertTrue(PnmSnmp.snmpv3SyncTime(user));
            Object[] oid = {".1.3.6.1.2.1.1.5.0"};
            assertEquals(PnmSnmp.SUCCESS, PnmSnmp.snmpSet("127.0.0.99", oid, new byte[] {4}, new Object[] {"xyz"},
                    "D", user, engine));
            Object[] values = new Object[1];
            assertEquals(PnmSnmp.SUCCESS, PnmSnmp.snmpGet("127.0.0.99", oid, values, "D", user, engine));
            // The string xyz written above reads back as hex bytes, in the same form as AB in the
            // v1 get.
            assertEquals("78 79 7A", values[0]);
        } finally {
            v3agent.close();
        }
    }

    @Test
    public void asyncSetIsAnsweredAndTheDevicesTrapDelivered() throws Exception {
        // The queue holds set answers, failures as text, and trap PDUs in the order the listener
        // receives them.
        final BlockingQueue<Object> events = new LinkedBlockingQueue<Object>();
        PnmSnmpIF listener = new PnmSnmpIF() {
            public void requestComplete(String[] names, String[] values, int reqId) {
                events.add(values[0]);
            }

            public void requestFail(int errorCode, int reqId) {
                events.add("fail " + errorCode);
            }

            public void receiveTrap(SnmpPDU pdu) {
                events.add(pdu);
            }
        };
        int trapPort;
        // The socket only finds a free port for traps and is closed before PnmSnmp is given that
        // port.
        try (DatagramSocket s = new DatagramSocket()) {
            trapPort = s.getLocalPort();
        }
        PnmSnmp.setLocalTrapPort(trapPort);
        PnmSnmp.registerForTraps(listener, InetAddress.getByName("127.0.0.1"));
        // the manager registration that makes the device send its traps to this port
        PnmSnmp.snmpAsyncSet("127.0.0.1", new Object[] {".1.3.6.1.4.1.161.3.5.2.4.1.3.4.127.0.0.1." + trapPort},
                new byte[] {2}, new Object[] {"1"}, listener);
        // The first answer is the completion of the registration set, carrying the value 1.
        assertEquals("1", events.poll(10, TimeUnit.SECONDS));
        PnmSnmp.snmpAsyncSet("127.0.0.1", new Object[] {".1.3.6.1.4.1.161.3.5.6.7.1.3.1"}, new byte[] {2},
                new Object[] {"1"}, listener);
        // The test expects the second set's completion to arrive before the trap. If the trap
        // arrived first, this assertion would fail on the PDU.
        assertEquals("1", events.poll(5, TimeUnit.SECONDS));
        SnmpPDU trap = (SnmpPDU) events.poll(5, TimeUnit.SECONDS);
        // Specific type 9 and the integer 2 are the values listed in the table's trigger line.
        assertEquals(9, trap.getSpecificType());
        assertEquals(2, ((SnmpInt) trap.getVariable(0)).intValue());
    }

    @Test
    public void getOfUnknownOidReportsTheAgentsError() {
        Object[] values = new Object[1];
        // An OID the table does not hold gives 2, the error status from the agent, not SUCCESS or
        // FAIL.
        assertEquals(2, PnmSnmp.snmpGet("127.0.0.1", new Object[] {".1.3.6.1.4.1.161.9.9.0"}, values, "D"));
    }
}
