package css.device.common.screens;

import css.core.util.CssLogger;

/**
 * Maker of the status report screen (CommonStatusReportPanel): the device's error logs, read
 * through the device's error-log agent. Opening the screen (and Refresh, and Save of an internal
 * log) runs: read the report date/time, the agent's transfer types and its logs (first opening
 * only), check the agent is not busy, build the log, transfer it, fetch the file by FTP, parse
 * it into the table, set the agent back to idle. Clear asks, clears the log and sets the agent
 * back to idle. The SNMP names stand in CommonOidTable.
 */
public class CommonStatusReportPanelMaker extends GenericScreenMaker
{
    private static final CssLogger LOG = CssLogger.getCssLogger(CommonStatusReportPanelMaker.class);

    private static final Integer GET_DATE_TIME = new Integer(1);
    private static final Integer GET_XFER_TYPES = new Integer(2);
    private static final Integer GET_LOGS = new Integer(3);
    /** Agent state of a log, polled by the panel itself (processSyncRequest(4, {".n", null})). */
    private static final Integer POLL_AGENT_STATE = new Integer(4);
    private static final Integer BUILD_CMD = new Integer(5);
    private static final Integer TRANSFER_CMD = new Integer(6);
    private static final Integer START_AGENT_STATE = new Integer(7);
    private static final Integer FTP_GET_LOG = new Integer(8);
    private static final Integer CLEAR_CMD = new Integer(9);
    private static final Integer IDLE_CMD = new Integer(10);
    private static final Integer CLEAR_IDLE_CMD = new Integer(11);
    /** Rows that only call a screen method: no command row. */
    private static final Integer NO_COMMAND = new Integer(99);

    /**
     * One array shared by five rows: a change to it changes all of them.
     */
    private static final String[] AGENT_CMD = { "nmaLogAgentCmd.instanceId", "nmaLogAgentCmd" };
    private static final String[] TWO_STRINGS = { "String", "String" };

    public CommonStatusReportPanelMaker()
    {
        LOG.enter("CommonStatusReportPanelMaker");
        m_screenName = "Status Report Screen";
        m_gui = new CommonStatusReportPanel();
        m_handle = this;
        m_screenSize_X = 640;
        m_screenSize_Y = 480;

        // Row layout: request ID, SNMP names, the Java type of each answer in the same order, and
        // the operation.
        m_cmdHandlerRulesTable = new Object[][] {
            { GET_DATE_TIME, new String[] { "nmaDateTime" }, new String[] { "Integer" }, new Integer(1004) },
            { GET_XFER_TYPES, new String[] { "nmaLogXferTypeProtocol", "nmaLogXferTypeDirection" },
              new String[] { "Integer[]", "Integer[]" }, new Integer(1006) },
            { GET_LOGS, new String[] { "nmaLogFileName", "nmaLogFileParseType", "nmaLogTranslationFileIndex",
                                       "nmaLogFileCompression", "nmaLogFileXferTypeIndex", "nmaLogFileTypeName",
                                       "nmaLogNumOfEntries" },
              new String[] { "String[]", "Integer[]", "Integer[]", "Integer[]", "Integer[]", "String[]", "Integer" },
              new Integer(1006) },
            { POLL_AGENT_STATE, new String[] { "nmaLogAgentState.instanceId", "nmaLogAgentState" }, TWO_STRINGS,
              new Integer(1011) },
            { BUILD_CMD, AGENT_CMD, TWO_STRINGS, new Integer(1010) },
            { TRANSFER_CMD, AGENT_CMD, TWO_STRINGS, new Integer(1010) },
            { START_AGENT_STATE, new String[] { "nmaLogAgentState.instanceId", "nmaLogAgentState" },
              new String[] { "String", "Integer" }, new Integer(1011) },
            // FTP get: the panel gives { local file, device file }
            { FTP_GET_LOG, new String[] { FTP_DESTINATION_ARG, FTP_SOURCE_ARG }, TWO_STRINGS,
              new Integer(FTP_GET_OPERATION) },
            { CLEAR_CMD, AGENT_CMD, TWO_STRINGS, new Integer(1010) },
            { IDLE_CMD, AGENT_CMD, TWO_STRINGS, new Integer(1010) },
            { CLEAR_IDLE_CMD, AGENT_CMD, TWO_STRINGS, new Integer(1010) }
        };

        // A row with a condition runs its command only if the condition method gives the flag; a
        // waiting row whose condition fails ends the sequence.
        m_guiListenerRulesTable = new Object[][] {
            { "INI", GET_DATE_TIME, null, null, null, Boolean.TRUE },
            { "INI", GET_XFER_TYPES, Boolean.TRUE, "startProcessStatus", null, Boolean.TRUE },
            { "INI", GET_LOGS, Boolean.TRUE, "isDeviceFtpPullProtocolSupported", null, Boolean.TRUE },
            { "INI", START_AGENT_STATE, Boolean.TRUE, "isReportTypeExternal", "startLogProcess", Boolean.TRUE },
            { "INI", BUILD_CMD, Boolean.TRUE, "isAgentStateIdle", "getBuildCmdArguments", Boolean.TRUE },
            { "INI", TRANSFER_CMD, Boolean.TRUE, "isAgentStateBuildComplete", "getTransferCmdArguments", Boolean.TRUE },
            { "INI", FTP_GET_LOG, Boolean.TRUE, "isAgentStateTransfering", "getDeviceFilePath", Boolean.TRUE },
            { "INI", IDLE_CMD, null, null, "getIdleCmdArguments", null },

            { "m_refreshBtn", START_AGENT_STATE, null, null, "startLogProcess", Boolean.TRUE },
            { "m_refreshBtn", BUILD_CMD, Boolean.TRUE, "isAgentStateIdle", "getBuildCmdArguments", Boolean.TRUE },
            { "m_refreshBtn", TRANSFER_CMD, Boolean.TRUE, "isAgentStateBuildComplete", "getTransferCmdArguments", Boolean.TRUE },
            { "m_refreshBtn", FTP_GET_LOG, Boolean.TRUE, "isAgentStateTransfering", "getDeviceFilePath", Boolean.TRUE },
            { "m_refreshBtn", IDLE_CMD, null, null, "getIdleCmdArguments", null },

            { "m_saveLogBtn", NO_COMMAND, Boolean.TRUE, "setSaveBtnType", null, null },
            { "m_saveExtLogBtn", NO_COMMAND, Boolean.TRUE, "writeLogToFile", null, null },
            { "m_saveIntLogBtn", START_AGENT_STATE, Boolean.TRUE, "isFileNameSelected", "startLogProcess", Boolean.TRUE },
            { "m_saveIntLogBtn", BUILD_CMD, Boolean.TRUE, "isAgentStateIdle", "getBuildCmdArguments", Boolean.TRUE },
            { "m_saveIntLogBtn", TRANSFER_CMD, Boolean.TRUE, "isAgentStateBuildComplete", "getTransferCmdArguments", Boolean.TRUE },
            { "m_saveIntLogBtn", FTP_GET_LOG, Boolean.TRUE, "isAgentStateTransfering", "getDeviceFilePath", Boolean.TRUE },
            { "m_saveIntLogBtn", IDLE_CMD, null, null, "getIdleCmdArguments", null },

            { "m_clearLogBtn", START_AGENT_STATE, Boolean.TRUE, "confirmClearLogs", "startLogProcess", Boolean.TRUE },
            { "m_clearLogBtn", CLEAR_CMD, Boolean.TRUE, "isAgentStateIdle", "getClearLogCmdArguments", Boolean.TRUE },
            { "m_clearLogBtn", CLEAR_IDLE_CMD, Boolean.TRUE, "isAgentStateCleared", "getIdleCmdArguments", null },

            // a cancelled or failed run sets the agent back to idle
            { "m_genericListener", IDLE_CMD, null, null, "getIdleCmdArguments", null }
        };

        // Row layout: request ID, panel method, argument spec. POLL_AGENT_STATE and NO_COMMAND
        // have no row, so none of their answers is routed to a panel method.
        m_guiUpdaterRulesTable = new Object[][] {
            { GET_DATE_TIME, "updateScreenDateTime", new String[] { "-1" } },
            { GET_XFER_TYPES, "updateScreenDeviceXferTypeTable", new String[] { "-1" } },
            { GET_LOGS, "updateDeviceSupportedErrorLogs", new String[] { "-1" } },
            { BUILD_CMD, "buildCmdUpdate", new String[] { "-2" } },
            { TRANSFER_CMD, "transferCmdUpdate", new String[] { "-2" } },
            { START_AGENT_STATE, "startProcessUpdate", new String[] { "-1", "1" } },
            { FTP_GET_LOG, "ftpGetErrorLogUpdate", new String[] { "-2" } },
            { CLEAR_CMD, "clearCommandUpdate", new String[] { "-2" } },
            { IDLE_CMD, "idleCmdUpdate", new String[] { "-2" } },
            { CLEAR_IDLE_CMD, "clearLogIdleCmdUpdate", new String[] { "-2" } }
        };
        LOG.exit("CommonStatusReportPanelMaker");
    }
}
