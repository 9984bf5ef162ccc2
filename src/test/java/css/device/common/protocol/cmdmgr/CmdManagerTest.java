/*
 * Runs the command manager against two UDP peers on the loopback address. One is a command peer on
 * the fixed port 1054, the other a session peer on a free port; each is a daemon thread that
 * records every datagram it receives and answers with hand-built frames. The tests check the bytes
 * of a command-session request, failure on a session not opened, an OutPort whose device address
 * changes, a full session with ACK, padded text, real-time data and keep-alives, and the restart
 * alarm. All tests share the one manager made in setUp, and the session works only because the
 * command peer reports where the session peer listens.
 */
package css.device.common.protocol.cmdmgr;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import css.core.appservices.cs.ConnectionInfoObject;
import css.core.connection.ConnectionInfo;
import css.core.service.DataObject;
import css.core.service.ProtocolMultiplexer;
import css.core.service.RealTimeDataObject;
import css.device.common.service.ScreenManager;
import css.device.common.service.Serviceable;
import css.device.common.tables.CssTranslationInfoRules;

import java.io.ObjectInputStream;
import java.io.PipedInputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

import pnm.ui.UIWindow;

/**
 * The command manager against a device peer on 127.0.0.1 that speaks the framing of
 * CmdMgrConstants: command session requests and replies, a session start, an ACKed session
 * request, unsolicited real-time data and keep-alives.
 */
public class CmdManagerTest
{
    /**
     * The session id that the command peer hands out in its session-start reply; the session test
     * expects it in byte 4 of later session requests.
     */
    private static final byte SESSION_ID = 7;

    /** Opcode table of the test session. */
    private static final Object[][] SESSION_RULES = {
        { new Integer(5000), new Byte("65"), new Byte("0"), null, null, new String[] { "1" }, new String[] { "bateq" } },
        { new Integer(5001), new Byte("66"), new Byte("0"), new String[] { "4" }, new String[] { "name" }, null, null }
    };

    private static DatagramSocket c_commandPeer;
    private static DatagramSocket c_sessionPeer;
    /**
     * Vectors, because the peer threads add to them while the test thread reads them; the tests
     * copy them before iterating.
     */
    private static final Vector<byte[]> c_commandRequests = new Vector<byte[]>();
    private static final Vector<byte[]> c_sessionRequests = new Vector<byte[]>();
    /**
     * Written by the session peer thread and read by the test thread to address the unsolicited
     * frame.
     */
    private static volatile InetSocketAddress c_sessionClient;
    private static CmdManager c_manager;

    @BeforeClass
    public static void setUp() throws Exception
    {
        try
        {
            c_commandPeer = new DatagramSocket(new InetSocketAddress("127.0.0.1", 1054));
        }
        catch (Exception e)
        {
            // Inside @BeforeClass, the failed assumption skips the whole class instead of failing
            // it.
            Assume.assumeNoException("UDP 1054 on 127.0.0.1 is taken", e);
        }
        // Port 0 takes any free port; the command peer reports the actual port in its
        // session-start reply.
        c_sessionPeer = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
        ConnectionInfo.setDeviceIpAddr("127.0.0.1");
        // the session start marks the main window's status bar; its icon is in CSS's working folder
        if (System.getProperty("global.imagedir") == null)
        {
            System.setProperty("global.imagedir", "002_core/run/images");
        }
        // The session start marks the status bar, so one must exist first.
        new UIWindow("test", 6).addStatusBar();
        startPeer(c_commandPeer, c_commandRequests, false);
        startPeer(c_sessionPeer, c_sessionRequests, true);
        c_manager = new CmdManager(CssTranslationInfoRules.cssCommandManagerRules);
    }

    @AfterClass
    public static void tearDown()
    {
        if (c_manager != null)
        {
            c_manager.destroy();
        }
        // The command peer is null only when setUp stopped at the port check, before the session
        // peer was made. Closing the sockets makes receive throw, which ends the peer threads.
        if (c_commandPeer != null)
        {
            c_commandPeer.close();
            c_sessionPeer.close();
        }
    }

    /** The stand-in device: answers as CmdMgrConstants describes. */
    private static void startPeer(final DatagramSocket socket, final Vector<byte[]> requests, final boolean session)
    {
        Thread peer = new Thread()
        {
            public void run()
            {
                byte[] buffer = new byte[2048];
                try
                {
                    while (true)
                    {
                        DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                        socket.receive(packet);
                        // The buffer is reused by the next receive, so only a copy of the received
                        // length is kept.
                        byte[] request = Arrays.copyOf(packet.getData(), packet.getLength());
                        requests.add(request);
                        byte opcode = request[7];
                        byte sub = request[8];
                        // Bytes 7 and 8 hold the opcode and sub-opcode; 0/0 is the keep-alive,
                        // which is recorded but never answered.
                        if (opcode == 0 && sub == 0)
                        {
                            continue;
                        }
                        if (session)
                        {
                            c_sessionClient = (InetSocketAddress)packet.getSocketAddress();
                            // It sends two frames. First comes an empty frame with opcode 1 whose
                            // sub-opcode echoes the request's sequence byte, the ACK. Then comes
                            // the reply with the request's own opcode and sub-opcode and the data
                            // byte 3 that the bateq check expects.
                            send(socket, packet, frame(0, request[2], request[3], request[4], 0, 1, request[2], new byte[0]));
                            send(socket, packet, frame(0, request[2], request[3], request[4], 0, opcode, sub, new byte[] { 3 }));
                        }
                        else
                        {
                            byte[] data = new byte[0];
                            // The data depends on the opcode, and the reply swaps the opcode and
                            // sub-opcode, so a request of 10/0 comes back as 0/10.
                            if (opcode == 5 || opcode == 6)
                            {
                                data = new byte[] { 1 };
                            }
                            else if (opcode == 8)
                            {
                                int port = c_sessionPeer.getLocalPort();
                                // Session-start reply: the session id, then the session peer's
                                // port high byte first, so port 50000 gives 0xC3, 0x50.
                                data = new byte[] { 1, SESSION_ID, 0, 0, (byte)(port >> 8), (byte)port };
                            }
                            else if (opcode == 9 && sub == 2)
                            {
                                data = new byte[] { 5 };
                            }
                            else if (opcode == 10)
                            {
                                data = new byte[] { 0 };
                            }
                            send(socket, packet, frame(0, request[2], request[3], request[4], 0, sub, opcode, data));
                        }
                    }
                }
                catch (Exception e)
                {
                    // socket closed
                }
            }
        };
        peer.setDaemon(true);
        peer.start();
    }

    private static void send(DatagramSocket socket, DatagramPacket to, byte[] data) throws Exception
    {
        socket.send(new DatagramPacket(data, data.length, to.getSocketAddress()));
    }

    /** A datagram built by hand from the header layout of CmdMgrConstants. */
    private static byte[] frame(int pflags, byte seq, byte type, byte id, int sflags, int opcode, int sub, byte[] data)
    {
        // An 11-byte header precedes the data. It holds 2 bytes of protocol flags (big-endian),
        // the sequence, type and id bytes, 2 bytes of session flags, the opcode, the sub-opcode
        // and a 2-byte data length. One data byte gives a 12-byte frame with d[9]=0 and d[10]=1.
        byte[] d = new byte[11 + data.length];
        d[0] = (byte)(pflags >> 8);
        d[1] = (byte)pflags;
        d[2] = seq;
        d[3] = type;
        d[4] = id;
        d[5] = (byte)(sflags >> 8);
        d[6] = (byte)sflags;
        d[7] = (byte)opcode;
        d[8] = (byte)sub;
        d[9] = (byte)(data.length >> 8);
        d[10] = (byte)data.length;
        System.arraycopy(data, 0, d, 11, data.length);
        return d;
    }

    private static DataObject request(int key, String session, String[] names, String[] types, Object[] values)
    {
        DataObject dataObject = new DataObject();
        dataObject.setProtocolKey(key);
        dataObject.setSessionName(session);
        dataObject.addParameterNameArray(names);
        dataObject.addParameterTypeArray(types);
        dataObject.addParameterValueArray(values);
        return dataObject;
    }

    @Test
    public void commandSessionRequestIsFramedAndAnswered()
    {
        // Cleared so that lastElement is this request and not one from another test.
        c_commandRequests.clear();
        DataObject reply = c_manager.doOperation(request(2016, "command", new String[] { "channelNumber" },
                new String[] { "Integer" }, new Object[] { new Integer(12) }));
        assertEquals(0, reply.getError());
        assertArrayEquals(new byte[] { 0 }, (byte[])reply.getParameterValue("channelNumber"));
        // The sequence byte varies from run to run, so the expected array takes it from the sent
        // datagram.
        byte[] sent = c_commandRequests.lastElement();
        // flags 1 (command session), session 0/0, opcode 10/0, one data byte: the channel
        assertArrayEquals(new byte[] { 0, 1, sent[2], 0, 0, 0, 0, 10, 0, 0, 1, 12 }, sent);
    }

    @Test
    public void requestOnASessionNotOpenFails()
    {
        // No "miscellaneous" session is ever opened in this class.
        DataObject reply = c_manager.doOperation(request(5000, "miscellaneous", new String[] { "bateq" },
                new String[] { "Integer" }, new Object[] { null }));
        assertTrue("error code set", reply.getError() != 0);
    }

    @Test
    public void outPortSendsOnceTheDeviceNameResolves() throws Exception
    {
        DatagramSocket device = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
        device.setSoTimeout(7000);
        // The OutPort is built while the address is a name under the reserved .invalid domain, and
        // the address is restored before the OutPort runs. receive throws after the 7-second
        // timeout if nothing arrives, which fails the test.
        ConnectionInfo.setDeviceIpAddr("device.invalid");
        OutPort out = new OutPort(device.getLocalPort(), false, c_manager, new DatagramSocket());
        ConnectionInfo.setDeviceIpAddr("127.0.0.1");
        new Thread(out).start();
        out.sendDatagram(new Datagram());
        device.receive(new DatagramPacket(new byte[2048], 2048));
        out.terminate();
        device.close();
    }

    @Test
    public void sessionStartsAndCarriesRequestsAndRealTimeData() throws Exception
    {
        PipedInputStream pipe = new PipedInputStream(8192);
        // Key 2002 opens the session, passing the connection and transmit types, the opcode table
        // and the pipe for real-time data.
        DataObject start = request(2002, "alignment",
                new String[] { "ProtocolConnectionType", "TransmitType", "TranslationInfo", "realTimeDataPipe" },
                new String[] { "Byte", "Byte", "Object[][]", "Object" },
                new Object[] { new Byte((byte)0), new Byte((byte)1), SESSION_RULES, pipe });
        assertEquals(0, c_manager.doOperation(start).getError());
        // The ObjectInputStream constructor blocks until it reads the stream header, so it is made
        // only after the session start has taken the pipe.
        ObjectInputStream realTime = new ObjectInputStream(pipe);

        DataObject reply = c_manager.doOperation(request(5000, "alignment", new String[] { "bateq" },
                new String[] { "Integer" }, new Object[] { null }));
        assertEquals(0, reply.getError());
        assertArrayEquals(new byte[] { 3 }, (byte[])reply.getParameterValue("bateq"));
        byte[] sent = c_sessionRequests.lastElement();
        // Byte 1 is the low byte of the protocol flags.
        assertEquals("session request asks for an ACK", 3, sent[1]);
        assertEquals(SESSION_ID, sent[4]);

        // a text shorter than its width is padded
        assertEquals(0, c_manager.doOperation(request(5001, "alignment", new String[] { "name" },
                new String[] { "String" }, new Object[] { "AB" })).getError());
        byte[] named = null;
        for (byte[] d : new Vector<byte[]>(c_sessionRequests))
        {
            // Keeps the last request whose opcode is 66, the one for key 5001.
            named = d[7] == 66 ? d : named;
        }
        // "AB" in four bytes comes out as 0, 0, 'B', 'A'.
        assertArrayEquals(new byte[] { 0, 0, 'B', 'A' }, Arrays.copyOfRange(named, 11, named.length));

        // This frame carries session flags 1 and opcode 65, the bateq row, with data 9; the
        // manager should forward it through the pipe as real-time data.
        byte[] unsolicited = frame(0, (byte)0, (byte)1, SESSION_ID, 1, 65, 0, new byte[] { 9 });
        c_sessionPeer.send(new DatagramPacket(unsolicited, unsolicited.length, c_sessionClient));
        RealTimeDataObject data = (RealTimeDataObject)realTime.readObject();
        assertArrayEquals(new byte[] { 9 }, (byte[])data.getValue("bateq"));

        long end = System.currentTimeMillis() + 7000;
        boolean keepAlive = false;
        // Waits up to 7 seconds for an 11-byte datagram of zeros, the keep-alive.
        while (!keepAlive && System.currentTimeMillis() < end)
        {
            for (byte[] d : new Vector<byte[]>(c_sessionRequests))
            {
                keepAlive |= Arrays.equals(new byte[11], d);
            }
            Thread.sleep(100);
        }
        assertTrue("keep-alive on the session port", keepAlive);
    }

    /**
     * After a restart the alarm reads the device's state (the SNMP column walk answers text, as
     * SnmpInterface's does) and starts the screens again once it is no longer "initializing": a
     * comparator's cmState 9, a base radio's deviceMode 5 (its device type as the metadata names it).
     */
    @Test
    public void restartCheckStartsTheScreensOnceTheDeviceIsBack()
    {
        final String[] state = new String[1];
        ProtocolMultiplexer.setCoreProtocolMultiplexer(new ProtocolMultiplexer()
        {
            public DataObject process(DataObject dataObject)
            {
                // Every query gets state[0] back as a one-element text array.
                dataObject.setParameterValue(0, (Object)new String[] { state[0] });
                return dataObject;
            }
        });
        ConnectionInfoObject.setResetTimeout("60000");
        final boolean[] started = { false };
        Serviceable screen = new Serviceable()
        {
            public void startScreen()
            {
                started[0] = true;
            }

            public void closeScreen(boolean killProcess)
            {
            }
        };
        ScreenManager.registerScreen(screen);
        // Each pair gives a device type and the state value that counts as no longer initializing
        // for it.
        String[][] devices = { { "ASTRO-TAC 9600", "9" }, { "HPDBR GTR 8000", "5" } };
        for (String[] device : devices)
        {
            System.setProperty("css.core.deviceandhwtype", device[0]);
            state[0] = device[1];
            started[0] = false;
            // The assertion right after relies on alarmCall starting the screens before it
            // returns.
            c_manager.alarmCall(null);
            assertTrue(device[0] + ": the screens start again", started[0]);
        }
        // Unregistered so the stub screen does not reach other tests.
        ScreenManager.removeScreen(screen);
    }
}
