/*
 * Loads the CM real-time status rules into a TranslationInfo and queries them by opcode and
 * subcode, or by key, to check the decoding of an unsolicited subsite status and the force vote
 * request. It also checks that the CM OID table gives each name its column OID and SNMP type.
 */
package css.device.cm.tables;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import css.device.common.protocol.cmdmgr.TranslationInfo;
import css.device.common.util.DeviceConstants;

import org.junit.Test;

/**
 * The CM real-time status rules as the command manager reads them, and the CM OID table lookups.
 */
public class CmTablesTest
{
    private final TranslationInfo rules = new TranslationInfo(CmTranslationInfoRules.cmRealTimeStatusRules);

    @Test
    public void unsolicitedSubsiteStatusIsDecodedFromItsOpcode() throws Exception
    {
        int key = rules.getKey((byte) 0, (byte) 16);
        assertEquals(DeviceConstants.CM_STATUS_INFO_KEY, key);
        int length = 0;
        // Each receive format entry is a field width in bytes, so the widths add up to the record
        // length: 1 + 20 + 6 = 27.
        for (String format : rules.getOpcodeReceiveDataFormat((byte) 0, (byte) 16)) {
            length += Integer.parseInt(format);
        }
        // one subsite record: number, 20-byte alias and six 1-byte values
        assertEquals(27, length);
        assertEquals(CmTranslationInfoRules.sRtsSubSiteAlias, rules.getOpcodeReceiveParamsNameArray((byte) 0, (byte) 16)[1]);
    }

    @Test
    public void forceVoteSendsTheSubsiteNumber() throws Exception
    {
        // Set and clear share action code 19; only the subcode, 1 or 0, tells them apart.
        assertEquals(19, rules.getActionCode(DeviceConstants.SET_FORCE_VOTE_KEY));
        assertEquals(1, rules.getActionSubCode(DeviceConstants.SET_FORCE_VOTE_KEY));
        assertEquals(0, rules.getActionSubCode(DeviceConstants.CLEAR_FORCE_VOTE_KEY));
        assertArrayEquals(new String[] { "1" }, rules.getSendDataFormat(DeviceConstants.SET_FORCE_VOTE_KEY));
        assertArrayEquals(new String[] { CmTranslationInfoRules.sRequestedSubSiteNumber },
                          rules.getSendParamsNameArray(DeviceConstants.SET_FORCE_VOTE_KEY));
    }

    @Test
    public void cmNamesLookUpTheirColumnsAndTypes()
    {
        assertEquals(".1.3.6.1.4.1.161.3.6.8.2.1.4.1.1", lookup(CmOidTable.sCmChannelNumber)[1]);
        assertEquals(".1.3.6.1.4.1.161.3.6.8.2.1.2.1.3", lookup(CmOidTable.sCmRequestedState)[1]);
        // the comparator name is the only octet string
        assertEquals(new Byte((byte) 4), lookup(CmOidTable.sCmComparatorName)[2]);
        assertEquals(new Byte((byte) 2), lookup(CmOidTable.sCmSubSiteState)[2]);
    }

    /**
     * Searches column 0 of each row in order; element 1 of a row is the OID and element 2 the type
     * tag, 4 for an octet string and 2 for an integer.
     */
    private static Object[] lookup(String name)
    {
        for (Object[] row : CmOidTable.CM_OID_TABLE) {
            if (row[0].equals(name)) {
                return row;
            }
        }
        // Fails with the missing name instead of returning null.
        throw new AssertionError(name + " not in CM_OID_TABLE");
    }
}
