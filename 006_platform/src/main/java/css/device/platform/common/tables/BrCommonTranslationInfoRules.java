/*
 * Maps numeric message ids to the function class and message type bytes of each device message
 * and, where the message carries data, to index-aligned arrays of field sizes and field names for
 * the request and for the response. The ids match those used by the screen maker's command handler
 * rules: its rule 50 sends PatternType and SamplePeriod under id 2203, and the 2203 row here gives
 * those same two request fields sizes 1 and 4. Null size and name slots mark a direction with no
 * fields, as in the stop requests 2204 and 2206.
 */
package css.device.platform.common.tables;

import css.device.common.util.DeviceConstants;

/**
 * Both tables are interface fields, so they are implicitly public, static and final, and a class
 * implementing this interface can use them and the inherited DeviceConstants by simple name. In
 * every row the size array and the name array must keep the same length and order, since field i
 * takes size i. For example, 2173 lists 20 of each, with NetworkAccessCode sized "2" at index 15,
 * and 2181 repeats those fields and appends the two slot 2 activities for 22 of each.
 */
public interface BrCommonTranslationInfoRules extends DeviceConstants
{
    /*
     * Each row: message id, function class, message type, request field
     * sizes, request field names, response field sizes, response field names.
     */

    // ---------------------------------------------
    // Real Time Status Rules Table
    // ---------------------------------------------
    public Object[][] BrCommonRealTimeStatusRules = {
            // Real Time Status Unsolicited
            { new Integer(2173), new Byte("4"), new Byte("0"), null, null,
              new String[] { "1", "1", "1", "1", "1", "1", "1", "1", "1", "1", "1", "1", "1", "1", "1", "2", "1", "1", "1", "1" },
              new String[] { "Exciter", "ReceiverState", "TxSynthesizer", "RxSynthesizer", "PowerAmplifier",
                             "PowerSupply", "ControlModule", "InfrastructureInterface", "ExternalReference",
                             "StationOperationalMode", "StationUsage", "TransmitterOperationalState",
                             "TransmitterActivity", "ReceiverOperationalState", "ReceiverActivity",
                             "NetworkAccessCode", "Lan1", "Lan2", "IntegratedRefA", "IntegratedRefB" } },
            // TDMA initial response and the slot 2 activities (TDMA_INITIAL_RESPONSE,
            // RECEIVER/TRANSMITTER_ACTIVITY_SLOT2_RESPONSE): their opcodes stand nowhere in the
            // tree; they are given as the second sub-opcode of the FDMA messages (4, 22, 21), as
            // Lan2 and IntegratedRefB are of theirs.
            { new Integer(2181), new Byte("4"), new Byte("1"), null, null,
              new String[] { "1", "1", "1", "1", "1", "1", "1", "1", "1", "1", "1", "1", "1", "1", "1", "2", "1", "1", "1", "1", "1", "1" },
              new String[] { "Exciter", "ReceiverState", "TxSynthesizer", "RxSynthesizer", "PowerAmplifier",
                             "PowerSupply", "ControlModule", "InfrastructureInterface", "ExternalReference",
                             "StationOperationalMode", "StationUsage", "TransmitterOperationalState",
                             "TransmitterActivity", "ReceiverOperationalState", "ReceiverActivity",
                             "NetworkAccessCode", "Lan1", "Lan2", "IntegratedRefA", "IntegratedRefB",
                             "TransmitterActivitySlot2", "ReceiverActivitySlot2" } },
            { new Integer(5103), new Byte("22"), new Byte("1"), null, null,
              new String[] { "1", "4" }, new String[] { "ReceiverActivitySlot2", "EpochTime" } },
            { new Integer(5104), new Byte("21"), new Byte("1"), null, null,
              new String[] { "1", "4" }, new String[] { "TransmitterActivitySlot2", "EpochTime" } },
            { new Integer(2155), new Byte("1"), new Byte("1"), null, null, null,
              null },
            { new Integer(2150), new Byte("3"), new Byte("0"), null, null, null, null },
            { new Integer(2151), new Byte("3"), new Byte("1"), null, null, null, null },
            { new Integer(2152), new Byte("2"), new Byte("0"), null, null, null, null },
            { new Integer(2153), new Byte("2"), new Byte("1"), null, null, null, null },

            // Text
            { new Integer(2156), new Byte("6"), new Byte("0"), null, null,
              new String[] { "1", "4" }, new String[] { "Exciter", "EpochTime" } },
            { new Integer(2157), new Byte("7"), new Byte("0"), null, null,
              new String[] { "1", "4" }, new String[] { "ReceiverState", "EpochTime" } },
            { new Integer(2158), new Byte("8"), new Byte("0"), null, null,
              new String[] { "1", "4" }, new String[] { "TxSynthesizer", "EpochTime" } },
            { new Integer(2159), new Byte("9"), new Byte("0"), null, null,
              new String[] { "1", "4" }, new String[] { "RxSynthesizer", "EpochTime" } },
            { new Integer(2160), new Byte("10"), new Byte("0"), null, null,
              new String[] { "1", "4" }, new String[] { "PowerAmplifier", "EpochTime" } },
            { new Integer(2162), new Byte("11"), new Byte("0"), null,
              null, new String[] { "1", "4" }, new String[] { "PowerSupply", "EpochTime" } },
            { new Integer(2161), new Byte("14"), new Byte("0"), null,
              null, new String[] { "1", "4" }, new String[] { "ControlModule", "EpochTime" } },
            { new Integer(2163), new Byte("13"), new Byte("0"), null, null,
              new String[] { "1", "4" }, new String[] { "InfrastructureInterface", "EpochTime" } },
            { new Integer(2164), new Byte("12"), new Byte("0"), null, null,
              new String[] { "1", "4" }, new String[] { "ExternalReference", "EpochTime" } },
            { new Integer(2165), new Byte("16"), new Byte("0"),
              null, null, new String[] { "1", "4" }, new String[] { "StationOperationalMode", "EpochTime" } },
            { new Integer(2166), new Byte("17"), new Byte("0"),
              null, null, new String[] { "1", "4" }, new String[] { "StationUsage", "EpochTime" } },
            { new Integer(2168), new Byte("19"),
              new Byte("0"), null, null, new String[] { "1", "4" },
              new String[] { "TransmitterOperationalState", "EpochTime" } },
            { new Integer(2170), new Byte("21"), new Byte("0"),
              null, null, new String[] { "1", "4" },
              new String[] { "TransmitterActivity", "EpochTime" } },
            { new Integer(2169), new Byte("20"), new Byte("0"),
              null, null, new String[] { "1", "4" },
              new String[] { "ReceiverOperationalState", "EpochTime" } },
            { new Integer(2171), new Byte("22"), new Byte("0"),
              null, null, new String[] { "1", "4" },
              new String[] { "ReceiverActivity", "EpochTime" } },
            { new Integer(2167), new Byte("18"), new Byte("0"),
              null, null, new String[] { "2", "4" }, new String[] { "NetworkAccessCode", "EpochTime" } },
            { new Integer(5018), new Byte("24"), new Byte("0"), null, null,
              new String[] { "1", "4" }, new String[] { "Lan1", "EpochTime" } },
            { new Integer(5019), new Byte("24"), new Byte("1"), null, null,
              new String[] { "1", "4" }, new String[] { "Lan2", "EpochTime" } },
            { new Integer(5016), new Byte("25"), new Byte("0"), null,
              null, new String[] { "1", "4" }, new String[] { "IntegratedRefA", "EpochTime" } },
            { new Integer(5017), new Byte("25"), new Byte("1"), null,
              null, new String[] { "1", "4" }, new String[] { "IntegratedRefB", "EpochTime" } },

            { new Integer(2174), new Byte("15"), new Byte("0"), null, null,
              new String[] { "4" }, new String[] { "EpochTime" } },
            { new Integer(2172), new Byte("23"), new Byte("0"), null, null,
              new String[] { "4", "4", "1", "4" }, new String[] { "FaultMessage", "EpochTime", "NumOfBytes", "X" } }
    };

    /**
     * In the BER, RSSI and test pattern groups the message type byte follows one pattern: 0
     * starts, 1 stops, and 2 carries the values or the query reply. BER uses 2203, 2204 and 2209
     * under class 8; RSSI uses 2205, 2206 and 2210 under class 6; test pattern uses 2201, 2202 and
     * 2200 under class 7. The error rows use function class -1 with a message type equal to a
     * class used here (2178 to 7, 2177 to 9, 5102 to 17). Byte(String) parses decimal, so "05" and
     * "00" give 5 and 0.
     */
    public Object[][] BrCommonMeasurementRules = {
            // Measurement Rules Table
            /* Forward Power */
            { new Integer(5013), new Byte("05"), new Byte("00"), null, null, null, null },
            /* Reflected Power */
            { new Integer(5014), new Byte("05"), new Byte("01"), null, null, null, null },
            /* Power and VSWR values */
            { new Integer(5015), new Byte("05"), new Byte("02"), null, null,
              new String[] { "2", "2", "2", "2" }, new String[] { "forwardPower", "reflectedPower", "stationVswr", "rfdsVswr" } },
            /* BER Measurement Start Request */
            { new Integer(2203), new Byte("8"), new Byte("0"), new String[] { "1", "4" }, new String[] { "PatternType", "SamplePeriod" },
              null, null },
            /* BER Measurement Stop Request */
            { new Integer(2204), new Byte("8"), new Byte("1"), null, null, null, null },
            /* RSSI Measurement Start Request */
            { new Integer(2205), new Byte("6"), new Byte("0"), new String[] { "4" }, new String[] { "SamplePeriod" }, null, null },
            /* RSSI Measurement Stop Request */
            { new Integer(2206), new Byte("6"), new Byte("1"), null, null, null, null },
            /* Error Message */
            { new Integer(2178), new Byte("-1"), new Byte("7"), null, null, new String[] { "2" }, new String[] { "ErrorMessage" } },
            /* Test Pattern Query */
            { new Integer(2200), new Byte("7"), new Byte("2"), null, null, new String[] { "1" },
              new String[] { "TestPattern" } },
            /* Test Pattern Start Request */
            { new Integer(2201), new Byte("7"), new Byte("0"), new String[] { "1" }, new String[] { "TestPattern" }, null,
              null },
            /* Test Pattern Stop Request */
            { new Integer(2202), new Byte("7"), new Byte("1"), null, null, null, null },
            /* End Session Request */
            { new Integer(2207), new Byte("1"), new Byte("2"), null, null, null, null },

            /* BER Measurement Values */
            { new Integer(2209), new Byte("8"), new Byte("2"), null, null,
              new String[] { "2", "2", "2", "2", "2", "1" },
              new String[] { "berValue", "rssiValue", "frequencyError", "rssiValue2", "rssiValue3", "berPatternType" } },
            /* RSSI Measurement Values */
            { new Integer(2210), new Byte("6"), new Byte("2"), null, null,
              new String[] { "2", "2", "2", "2" },
              new String[] { "rssiValue", "frequencyError", "rssiValue2", "rssiValue3" } },

            /* Power Supply Message */
            { new Integer(5010), new Byte("16"), new Byte("00"), null, null, null, null },

            /* Power Supply Message */
            { new Integer(5011), new Byte("16"), new Byte("01"), null, null, null, null },

            /* Power Supply Values */
            { new Integer(5012), new Byte("16"), new Byte("02"), null, null,
              new String[] { "2", "2", "2", "2", "2", "2" },
              new String[] { "dcOutputVoltage", "dcOutputCurrent", "psAmbientAirInletTemp", "psAmbientAirOutletTemp",
                             "batteryChargerOutputVoltage", "batteryChargerOutputCurrent" } },

            /* Transmitter Test Request */
            { new Integer(2175), new Byte("9"), new Byte("0"), null, null, null, null },

            /* Transmitter Test Response */
            { new Integer(2176), new Byte("9"), new Byte("2"), null, null, new String[] { "1" },
              new String[] { "TransmitterTest" } },

            /* Transmitter Test Error */
            { new Integer(2177), new Byte("-1"), new Byte("9"), null, null, new String[] { "2" },
              new String[] { "ErrorMessage" } },

            // Receiver Performance Test Messages
            /* Receiver Test Request */
            { new Integer(5100), new Byte("17"), new Byte("0"), null, null, null, null },

            /* Receiver Test Response */
            { new Integer(5101), new Byte("17"), new Byte("2"), null, null, new String[] { "1" },
              new String[] { "ReceiverTestRealTimeResponse" } },

            /* Receiver Test Error */
            { new Integer(5102), new Byte("-1"), new Byte("17"), null, null, new String[] { "1" },
              new String[] { "ReceiverTestErrorRealTimeMessage" } }
    };
  
}
