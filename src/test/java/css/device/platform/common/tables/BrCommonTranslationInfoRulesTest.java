package css.device.platform.common.tables;

import static org.junit.Assert.assertEquals;

import css.device.common.protocol.cmdmgr.TranslationInfo;
import css.device.common.util.DeviceConstants;

import org.junit.Test;

/**
 * The base radio status panel's initial responses as the command manager decodes them: the
 * status panel asks the TDMA variant of every station but the HPDBR.
 */
public class BrCommonTranslationInfoRulesTest
{
    /**
     * JUnit creates a new test instance per test, so each test decodes through its own
     * TranslationInfo built from the same rule table.
     */
    private final TranslationInfo rules = new TranslationInfo(BrCommonTranslationInfoRules.BrCommonRealTimeStatusRules);

    @Test
    public void tdmaInitialResponseCarriesTheSlotTwoActivities() throws Exception
    {
        // Names and formats are parallel arrays. One missing or extra format would shift every
        // later value of the response onto the wrong name.
        String[] names = rules.getReceiveParamsNameArray(DeviceConstants.TDMA_INITIAL_RESPONSE);
        String[] formats = rules.getReceiveDataFormat(DeviceConstants.TDMA_INITIAL_RESPONSE);
        // the 22 values of BrStatusPanelScreen.handleTdmaInitialResponse, in its order
        assertEquals(22, names.length);
        assertEquals(names.length, formats.length);
        assertEquals("NetworkAccessCode", names[15]);
        assertEquals("2", formats[15]);
        assertEquals("TransmitterActivitySlot2", names[20]);
        assertEquals("ReceiverActivitySlot2", names[21]);
    }

    @Test
    public void slotTwoActivityUpdatesAreDecodedFromTheirOpcodes() throws Exception
    {
        // The second byte keeps the two apart. With 1, opcodes 21 and 22 decode to the slot 2
        // responses. With 0, opcode 21 still decodes to key 2170.
        assertEquals(DeviceConstants.TRANSMITTER_ACTIVITY_SLOT2_RESPONSE, rules.getKey((byte) 21, (byte) 1));
        assertEquals(DeviceConstants.RECEIVER_ACTIVITY_SLOT2_RESPONSE, rules.getKey((byte) 22, (byte) 1));
        // the FDMA updates keep their own keys
        assertEquals(2170, rules.getKey((byte) 21, (byte) 0));
    }
}
