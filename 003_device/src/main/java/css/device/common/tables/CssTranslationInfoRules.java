package css.device.common.tables;

import css.device.common.util.DeviceConstants;

/**
 * Opcode table of the command session (session type 0, port 1054) of the device command
 * protocol: the keys that the command manager sends on the command session itself. Keys 2014
 * (restart, opcode 7/0) and 2015 (shut down) are handled by the command manager without a row.
 * The opcodes stand nowhere in the tree; they are given next to the ones the command session
 * uses (5/0, 6/0 header versions, 7/0 restart): 8/n starts session kind n, 9/n sets or reads the
 * device mode, 10/0 sets the channel number. The device stand-in answers the same.
 */
public interface CssTranslationInfoRules extends DeviceConstants
{
    /*
     * Each row: key, opcode, sub-opcode, request field sizes, request field names, response field
     * sizes, response field names.
     */
    public Object[][] cssCommandManagerRules = {
            // Session starts: real-time status, alignment, measurement, miscellaneous. The reply
            // data is [session type(1), session ID(1), port(4)]. The translation table and the
            // real-time pipe are handed to the new session, not sent (size 0).
            { new Integer(2001), new Byte("8"), new Byte("1"),
              new String[] { "1", "1", "0", "0" },
              new String[] { "ProtocolConnectionType", "TransmitType", "TranslationInfo", "realTimeDataPipe" },
              null, null },
            { new Integer(2002), new Byte("8"), new Byte("2"),
              new String[] { "1", "1", "0", "0" },
              new String[] { "ProtocolConnectionType", "TransmitType", "TranslationInfo", "realTimeDataPipe" },
              null, null },
            { new Integer(2003), new Byte("8"), new Byte("3"),
              new String[] { "1", "1", "0", "0" },
              new String[] { "ProtocolConnectionType", "TransmitType", "TranslationInfo", "realTimeDataPipe" },
              null, null },
            { new Integer(2004), new Byte("8"), new Byte("4"),
              new String[] { "1", "1", "0", "0" },
              new String[] { "ProtocolConnectionType", "TransmitType", "TranslationInfo", "realTimeDataPipe" },
              null, null },
            // Device mode: 2009 to normal (mode 2), 2010 to service (mode 5); both restart the
            // device's services. 2011 reads the mode (2 normal, 5 service, 8 initializing).
            { new Integer(2009), new Byte("9"), new Byte("0"), null, null, null, null },
            { new Integer(2010), new Byte("9"), new Byte("1"), null, null, null, null },
            { new Integer(2011), new Byte("9"), new Byte("2"), null, null,
              new String[] { "1" }, new String[] { "deviceMode" } },
            // Channel number: the answer is 0 when set, 1 when refused.
            { new Integer(2016), new Byte("10"), new Byte("0"),
              new String[] { "1" }, new String[] { "channelNumber" },
              new String[] { "1" }, new String[] { "channelNumber" } }
    };
}
