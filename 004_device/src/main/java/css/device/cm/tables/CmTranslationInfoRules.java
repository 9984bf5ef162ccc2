/*
 * Holds the comparator's translation rule tables as constant Object arrays. The rows are keyed by
 * integer message keys inherited from DeviceConstants. Only the real-time status table has rows;
 * each row ties a key to two Byte codes and up to two pairs of parallel String arrays, and the
 * second array of each pair holds field names declared here.
 */
package css.device.cm.tables;

import css.device.common.util.DeviceConstants;

/**
 * Extending DeviceConstants lets the rows below name keys such as SET_VOTE_DISABLE_KEY without
 * qualification.
 */
public interface CmTranslationInfoRules extends DeviceConstants
{

    /**
     * Field names for the name arrays of cmRealTimeStatusRules: sRequestedSubSiteNumber appears in
     * the fifth cell, and the rts and V52 pattern names appear in the seventh.
     * sRtsFailedSubSitesMap is shared by the link delay response and error rows.
     */
    public static final String sRtsSubSiteNumber = "rtsSubSiteNumber";
    public static final String sRtsSubSiteAlias = "rtsSubSiteAlias";
    public static final String sRtsSubSiteState = "rtsSubSiteState";
    public static final String sRtsTDMAStatus = "rtsTDMAStatus";
    public static final String sRtsLinkDelay = "rtsLinkDelay";
    public static final String sRtsVoteDisable = "rtsVoteDisable";
    public static final String sRtsVotedSubSite = "rtsVotedSubSite";
    public static final String sRtsForceVote = "rtsForceVote";
    public static final String sRtsComparatorState = "rtsComparatorState";
    public static final String sRtsCmTrunkingState = "rtsCmTrunkingState";
    public static final String sRtsCmChannelAssignment = "rtsCmChannelAssignment";
    public static final String sRequestedSubSiteNumber = "requestedSubSiteNumber";
    public static final String sRtsFailedSubSitesMap = "rtsFailedSubSitesMap";
    public static final String sV52ProcessingState = "v52ProcessingState";
    public static final String sV52StartPattern = "V52StartPattern";
    public static final String sV52StopPattern = "V52StopPattern";

   /**
    * Contains TranslationInfo tables, one per session type.
    */


    public static final Object cmCommandHandlerRules[][] = {

                                                            };
    /**
     * This table and cmCommandHandlerRules above have zero rows, and so do cmMeasurementRules and
     * cmMiscellaneousRules, so a search of any of them finds no key.
     */
    public static final Object cmAlignmentRules[][] = {

                                                       };

    /**
     * Cells are Integer key, Byte, Byte, then two optional pairs of String arrays: numeric
     * strings, then names matched by position and of equal length, or null. Set and clear rows
     * share the first Byte and differ in the second, 1 versus 0: 18 vote disable, 19 force vote,
     * 33 V52 pattern. UPDATE_LINK_DELAY_KEY puts 20 first, while its response (0) and error (-1)
     * put 20 second. Example: CM_STATUS_INFO_KEY has Bytes 0 and 16 and eight pairs,
     * sRtsSubSiteAlias at index 1 with "20", the rest with "1".
     */
    public static final Object cmRealTimeStatusRules [][] = {{new Integer(STOP_COMPARATOR_RTS_SESSION), new Byte("1"), new Byte("1"), null, null, null, null},
                                                             {new Integer(UPDATE_LINK_DELAY_KEY), new Byte("20"), new Byte("0"), null, null, null, null},
                                                             {new Integer(SET_VOTE_DISABLE_KEY), new Byte("18"), new Byte("1"), new String [] {"1"}, new String [] {sRequestedSubSiteNumber}, null, null},
                                                             {new Integer(CLEAR_VOTE_DISABLE_KEY), new Byte("18"), new Byte("0"), new String [] {"1"}, new String [] {sRequestedSubSiteNumber}, null, null},
                                                             {new Integer(SET_FORCE_VOTE_KEY), new Byte("19"), new Byte("1"), new String [] {"1"}, new String [] {sRequestedSubSiteNumber}, null, null},
                                                             {new Integer(CLEAR_FORCE_VOTE_KEY), new Byte("19"), new Byte("0"), new String [] {"1"}, new String [] {sRequestedSubSiteNumber}, null, null},
                                                             {new Integer(START_V52_TEST_PATTERN), new Byte("33"), new Byte("1"), null, null, new String[] {"1"}, new String[] {sV52StartPattern}},
                                                             {new Integer(STOP_V52_TEST_PATTERN), new Byte("33"), new Byte("0"), null, null, new String[] {"1"}, new String[] {sV52StopPattern}},
                                                             {new Integer(CM_STATUS_INFO_KEY), new Byte("0"), new Byte("16"), null, null, new String [] {"1", "20", "1", "1", "1", "1", "1", "1"}, new String [] {sRtsSubSiteNumber, sRtsSubSiteAlias, sRtsSubSiteState, sRtsTDMAStatus, sRtsLinkDelay, sRtsVoteDisable, sRtsVotedSubSite, sRtsForceVote}},
                                                             {new Integer(CM_TRUNKING_STATE), new Byte("0"), new Byte("21"), null, null, new String[] {"1"}, new String[] {sRtsCmTrunkingState}},
                                                             {new Integer(CM_CHANNEL_ASSIGNMENT), new Byte("0"), new Byte("22"), null, null, new String[] {"2"}, new String[] {sRtsCmChannelAssignment}},
                                                             {new Integer(CM_COMPARATOR_STATE), new Byte("0"), new Byte("34"), null, null, new String[] {"1"}, new String[] {sRtsComparatorState}},
                                                             {new Integer(UPDATE_LINK_DELAY_RESPONSE), new Byte("0"), new Byte("20"), null, null, new String[] {"2"}, new String[] {sRtsFailedSubSitesMap}},
                                                             {new Integer(UPDATE_LINK_DELAY_ERROR_RESPONSE), new Byte("-1"), new Byte("20"), null, null, new String[] {"2"}, new String[] {sRtsFailedSubSitesMap}}
                                                            };
    public static final Object cmMeasurementRules [][] = {

                                                         };
    public static final Object cmMiscellaneousRules [][] = {

                                                           };

}
