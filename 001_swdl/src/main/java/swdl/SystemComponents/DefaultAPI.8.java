package swdl.SystemComponents;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.UnknownHostException;

import pnm.util.PnmSnmp;
import pnm.util.PnmSnmpIF;
import pnm.util.PnmTimer;
import pnm.util.PnmTimerIF;
import swdl.Util.ApplParams;
import swdl.Util.OIDStorage;
import swdl.Util.SWDLLog;
import swdl.Util.SwdlConstants;
import swdl.Util.SwdlHeartBeatTimer;
import swdl.Util.SwdlLogger;
import swdl.Util.nmaMgrConstants;
import swdl.Util.nmaSwdlConstants;
import swdl.Util.nmaVerConstants;

/**
 * Receives timer expiries and SNMP traps for one device and drives the current API of the download
 * sequence to success or failure.
 */
public class DefaultAPI implements SwdlConstants,
nmaMgrConstants,
nmaVerConstants,
nmaSwdlConstants,
PnmTimerIF,
ApiDeviceIF,
PnmSnmpIF,
WatchdogTmrIF {

    protected int m_verIndex;
    protected String[] m_apiName;
    protected int[] m_apiCode;
    protected int m_apiIndex;
    protected ApiParameters m_apiParams;
    protected ApiReport m_apiReport;
    protected SwdlHeartBeatTimer m_heartBeatTimer;
    protected boolean m_fromPostPrepare = false;

    /**
     * Computed once when the class loads, with the name of the thread that loaded it.
     */
    protected static String FILE = Thread.currentThread().getName() + " DefaultAPI.java";

    protected static SwdlHeartBeatTimer c_unfinishedHBTimer;
    protected static SwdlHeartBeatTimer c_unfinishedHBTimer2;

    /**
     * Read once at class load; later changes to the debug flag are not seen.
     */
    protected static boolean s_bDebug = ApplParams.instance().checkDebugFlag(32);

    /**
     * Implement PnmTimerIF interface.
     * This function is called when the timer expires; it polls the agent
     * and reports the result of the current api.
     */
    @Override
    public void timeElapsed(Object rSwdlTimerMsg) {
        Field cVarField = null; // Used to set variable reflectively

        PnmTimer rPnmTimer = ((SwdlTimerMsg) rSwdlTimerMsg).getTimer();
        boolean intervalTimer = ((SwdlTimerMsg) rSwdlTimerMsg).getIntervalTimer();

        if (intervalTimer) {
            // this part runs if the interval timer expired
            SwdlLogger.warn(FILE, "timeElapsed, Interval timer has expired for apiCode " + ((SwdlTimerMsg) rSwdlTimerMsg).getApi());
        } else {
            SwdlLogger.warn(FILE, "timeElapsed, Full timer has expired for apiCode " +
                    ((SwdlTimerMsg) rSwdlTimerMsg).getApi() + " API for IP " + m_apiParams.getDeviceIp());
        }

        SwdlLogger.warn(FILE, "timeElapsed, Time-out handler for device IP address = " + m_apiParams.getDeviceIp()
                + " trap API code: " + ((SwdlTimerMsg) rSwdlTimerMsg).getApi());

        // m_apiIndex at or past the end of m_apiCode means no API is current, so the expiry is
        // only logged.
        if (m_apiIndex < m_apiCode.length) {
            SwdlLogger.warn(FILE, "Current API: " + m_apiName[m_apiIndex] + " Current IP: " + m_apiParams.getDeviceIp());


            // API code 8 is handled whatever the current API is, and it counts as executed even
            // when the host name cannot be resolved.
            if (((SwdlTimerMsg) rSwdlTimerMsg).getApi() == 8) {
                try {
                    PnmSnmp.deregisterForTraps(this, InetAddress.getByName(m_apiParams.getDeviceIp()));
                } catch (UnknownHostException e) {
                    SwdlLogger.error(FILE, "timeElapsed, exception on deregisterForTraps caught, exception = " + e + " for IP " + m_apiParams.getDeviceIp());
                }
                SwdlLogger.warn(FILE, "In timeElapsed, DeRegister API assumed successful for IP " + m_apiParams.getDeviceIp());
                m_apiReport.setApiStatus(2);
                m_apiReport.setMsg(" Executed.");
                m_apiParams.getIpDevice().apiStateChange(m_apiReport);

            } else if ((m_apiCode[m_apiIndex] == ((SwdlTimerMsg) rSwdlTimerMsg).getApi())) {
                // make sure we are still running the same api that called the timer
                boolean bMatch = true; // initialize the boolean variable
                boolean bFromAgent = false; // this flag is used for failures. True means the failure came from agent

                // snmpGet fills rValue in place, one entry per OID, in the same order as rOid,
                // rVal2Chk and rVars.
                Object[] rValue = new Object[((SwdlTimerMsg) rSwdlTimerMsg).getOid().length];
                String[] rOid = ((SwdlTimerMsg) rSwdlTimerMsg).getOid();
                Object[] rVal2Chk = ((SwdlTimerMsg) rSwdlTimerMsg).getValue();
                String[] rVars = ((SwdlTimerMsg) rSwdlTimerMsg).getVars();

                GeneralApiFailure rFailure = new GeneralApiFailure();

                // The label lets an agent-reported failure leave both loops at once. If
                // getPollingCountMax() is zero or less, the loop never runs and bMatch stays true,
                // so success is reported.
                pollLoop:
                for (int loop = 0; loop < ApplParams.instance().getPollingCountMax(); loop++) {
                    // check whether the agent came back with an upgraded version
                    if (((SwdlTimerMsg) rSwdlTimerMsg).getApi() == 9 || ((SwdlTimerMsg) rSwdlTimerMsg).getApi() == 12) {
                        // Checked on every pass for APIs 9 and 12, so re-registration happens as
                        // soon as the agent reports an upgraded version.
                        if (PnmSnmp.checkUpgradedVersion(m_apiParams.getDeviceIp())) {
                            reRegistration();
                        }
                        // find the version index for this subsystem type and operation type
                        if (4 == m_apiParams.getIpDevice().getSubSystem().getSsType() && 4 == SWApplicationInfo.getOpType()) {
                            // m_verIndex is refreshed only for subsystem type 4 with operation
                            // type 4; otherwise it keeps its earlier value, which is later stored
                            // by setSWLocation().
                            findVerIndex(m_apiParams.getDeviceIp(), rOid);
                        }
                    }
                    // check if polling is successful
                    if (PnmSnmp.snmpGet(m_apiParams.getDeviceIp(), rOid, rValue) == 0) { // successful get operation
                        //Verify the Current Code here:
                        int expectedApiCode = ((SwdlTimerMsg) rSwdlTimerMsg).getApi();
                        String logMsg = "timeElapsed(): lock(expected api code): " + expectedApiCode + "; " +
                                "Current API: name: " + m_apiName[m_apiIndex] + ", " +
                                "code[index]: " + m_apiCode[m_apiIndex] + "[" + m_apiIndex + "]" +
                                "; Current: " + Thread.currentThread().toString();
                        if (s_bDebug) {
                            SWDLLog.log(this, logMsg);
                        }
                        SwdlLogger.warn(FILE, logMsg);

                        boolean bLock = m_apiReport.lock(expectedApiCode);

                        logMsg = "timeElapsed(): bLock: " + bLock + ", " +
                                "Current: " + Thread.currentThread().toString();
                        if (s_bDebug) {
                            SWDLLog.log(this, logMsg);
                        }
                        SwdlLogger.warn(FILE, logMsg);

                        // If the report is held for another API code, return at once. This is the
                        // only exit that skips the final unlock().
                        if (!bLock) {
                            return;
                        }

                        if (rPnmTimer.getThreadActive()) {
                            SwdlLogger.warn(FILE, "timeElapsed, snmpGet sent successfully value.length is " + rVal2Chk.length + " for api code: " + ((SwdlTimerMsg) rSwdlTimerMsg).getApi() + " for IP " + m_apiParams.getDeviceIp());
                            if (s_bDebug) SWDLLog.log(this, "timeElapsed(): active: api[i]: " + ((SwdlTimerMsg) rSwdlTimerMsg).getApi() + "[" + m_apiIndex + "] " + Thread.currentThread().toString());
                            // use boolean flag to check every response variable
                            bMatch = true;
                            for (int loop2 = 0; loop2 < rVal2Chk.length; loop2++) {
                                // a null expected value means the fetched value is stored into the named field
                                if (rVal2Chk[loop2] == null) {
                                    // Search starts at the runtime class and walks up the
                                    // superclasses, so fields declared in a subclass or an
                                    // ancestor are both found.
                                    Class cVarClass = this.getClass();
                                    SwdlLogger.error(FILE, "Field to find =" + rVars[loop2] + "Class is =" + cVarClass.getName());
                                    cVarField = null;
                                    do {
                                        try {
                                            cVarField = cVarClass.getDeclaredField(rVars[loop2]);
                                        } catch (NoSuchFieldException e) {
                                            cVarClass = cVarClass.getSuperclass();
                                            SwdlLogger.error(FILE, "Field to not found try super class =" + cVarClass.getName());
                                        }
                                    } while ((cVarClass != null) && (cVarField == null));
                                    String stringType = cVarField.getType().toString();
                                    try {
                                        // Type names come from Class.toString(): primitives print
                                        // as "int" and similar, reference types as "class
                                        // java.lang.String". int, boolean, double and float expect
                                        // boxed values from the agent. byte, long and short expect
                                        // Strings to parse. char takes the first character of
                                        // toString().
                                        if ((stringType.compareTo("int")) == 0) {
                                            cVarField.setInt(this, (Integer) rValue[loop2]);
                                        } else if ((stringType.compareTo("boolean")) == 0) {
                                            cVarField.setBoolean(this, (Boolean) rValue[loop2]);
                                        } else if ((stringType.compareTo("byte")) == 0) {
                                            cVarField.setByte(this, Byte.parseByte((String) rValue[loop2]));
                                        } else if ((stringType.compareTo("char")) == 0) {
                                            cVarField.setChar(this, rValue[loop2].toString().charAt(0));
                                        } else if ((stringType.compareTo("double")) == 0) {
                                            cVarField.setDouble(this, (Double) rValue[loop2]);
                                        } else if ((stringType.compareTo("float")) == 0) {
                                            cVarField.setFloat(this, (Float) rValue[loop2]);
                                        } else if ((stringType.compareTo("long")) == 0) {
                                            cVarField.setLong(this, Long.parseLong((String) rValue[loop2]));
                                        } else if ((stringType.compareTo("short")) == 0) {
                                            cVarField.setShort(this, Short.parseShort((String) rValue[loop2]));
                                        } else if ((stringType.compareTo("class java.lang.String")) == 0) {
                                            cVarField.set(this, (String) rValue[loop2]);
                                        } else {
                                            SwdlLogger.error(FILE, "Unable to detect data type of variable: " + rVars[loop2] + " for IP " + m_apiParams.getDeviceIp());
                                        }

                                    } catch (Exception e) {
                                        String sExceptionMsg = "Unable to update variable " + rVars[loop2] + " with information received from the agent, for IP " + m_apiParams.getDeviceIp();
                                        SwdlLogger.error(FILE, sExceptionMsg);
                                    }
                                } else {
                                    SwdlLogger.warn(FILE, "timeElapsed, checking the value. message oid: " + rOid[loop2] + " expected value: " + rVal2Chk[loop2] + " fetched value: " + rValue[loop2] + " for api code: " + ((SwdlTimerMsg) rSwdlTimerMsg).getApi() + " for IP " + m_apiParams.getDeviceIp());
                                    if (s_bDebug) {
                                        logMsg =
                                                "timeElapsed(): val{e:r}: {" + rVal2Chk[loop2] + ":" + rValue[loop2] + "} " +
                                                        "api: " + ((SwdlTimerMsg) rSwdlTimerMsg).getApi() + "[" + m_apiIndex + "] " +
                                                        "oid: " + rOid[loop2];
                                        SWDLLog.log(this, logMsg);
                                    }
                                    // compare the int values; a valid version index or an accepted agent state also counts as a match
                                    if (((Integer) rValue[loop2]).intValue() == ((Integer) rVal2Chk[loop2]).intValue() || (OIDStorage.compareOIDs(".1.3.6.1.4.1.161.3.5.1.5.1.1", rOid[loop2]) && isVerIndexOK((Integer) rValue[loop2])) || ((((SwdlTimerMsg) rSwdlTimerMsg).getApi() == 7) && checkAgentState(m_apiParams.getDeviceType(), rOid, rValue, rVal2Chk) == 0)) { // the value matches what's expected
                                        bMatch = true;
                                    } else {
                                        // found a case where value does not match expected, need to leave loop
                                        // so just set boolean to false, leave loop, and then react on error
                                        bMatch = false;
                                        // Only for API 10 reached from post-prepare under the full
                                        // timer: a mismatch on this entry is tolerated if every
                                        // later non-null expected value matches. bMatch ends false
                                        // if a later one differs or if no later non-null entry
                                        // exists.
                                        if (m_apiCode[m_apiIndex] == 10 && m_fromPostPrepare && !((SwdlTimerMsg) rSwdlTimerMsg).getIntervalTimer()) {
                                            SwdlLogger.warn(FILE, "timeElapsed, prepToInstall agent state not valid, checking vlan, for IP " + m_apiParams.getDeviceIp());
                                            for (int loopVerify = loop2 + 1; loopVerify < rVal2Chk.length; loopVerify++) {
                                                if (rVal2Chk[loopVerify] != null) {
                                                    if (((Integer) rValue[loopVerify]).intValue() != ((Integer) rVal2Chk[loopVerify]).intValue()) {
                                                        SwdlLogger.warn(FILE, "timeElapsed, vlan fetched value does not match with expected value. message oid: " + rOid[loopVerify] + " expected value: " + rVal2Chk[loopVerify] + " fetched value: " + rValue[loopVerify] + " for IP " + m_apiParams.getDeviceIp());
                                                        bMatch = false;
                                                        break;
                                                    } else {
                                                        SwdlLogger.warn(FILE, "timeElapsed, vlan fetched value does match with expected value. message oid: " + rOid[loopVerify] + " expected value: " + rVal2Chk[loopVerify] + " fetched value: " + rValue[loopVerify] + " api is considered successful for IP " + m_apiParams.getDeviceIp());
                                                        bMatch = true;
                                                    }
                                                }
                                            }
                                            // Leaves the value loop, so the agent-failure checks
                                            // below are skipped for this entry.
                                            break;
                                        } else {
                                            SwdlLogger.warn(FILE, "timeElapsed, fetched value does not match with expected value. message oid: " + rOid[loop2] + " expected value: " + rVal2Chk[loop2] + " fetched value: " + rValue[loop2] + " for IP " + m_apiParams.getDeviceIp());
                                            bMatch = false;
                                        }

                                        // index is the last OID arc with its leading dot, so an
                                        // OID ending in ".7" gives ".7", which is appended to the
                                        // cause column OID.
                                        String index = rOid[loop2].substring(rOid[loop2].lastIndexOf("."));
                                        SwdlLogger.warn(FILE, "instance index " + index);

                                        // transfer failed
                                        if ((m_apiCode[m_apiIndex] == 6) && ((Integer) rValue[loop2]).intValue() == 4) {
                                            String temp = getCause(m_apiParams.getDeviceIp(), ".1.3.6.1.4.1.161.3.5.6.9.1.13" + index);
                                            SwdlLogger.error(FILE, "Cause from swdl table is: " + temp);
                                            rFailure.setReasonErrorText(temp);
                                            // interval polling is stopped and api is failed
                                            SwdlLogger.warn(FILE, "timeElapsed, fetched value got transfer incomplete.  Interval polling stopped and TRANSFER_API failed.");
                                            SwdlLogger.error(FILE, "timeElapsed, fetched value got TRANSFER INCOMPLETE.");
                                            bMatch = false;
                                            bFromAgent = true;
                                            break pollLoop;
                                        }
                                        //prepare failed
                                        else if ((m_apiCode[m_apiIndex] == 10) && (((Integer) rValue[loop2]).intValue() == 7 || ((Integer) rValue[loop2]).intValue() == 4)) {
                                            String temp = getCause(m_apiParams.getDeviceIp(), ".1.3.6.1.4.1.161.3.5.6.9.1.13" + index);
                                            SwdlLogger.error(FILE, "Cause from swdl table is: " + temp);
                                            rFailure.setReasonErrorText(temp);
                                            // interval polling is stopped and api is failed
                                            SwdlLogger.error(FILE, "timeElapsed, fetched value got PREPARE INCOMPLETE or VLAN FAILED");
                                            String toLog = (((Integer) rValue[loop2]).intValue() == 7) ? "prepare incomplete" : "vlan failed";
                                            SwdlLogger.warn(FILE, "timeElapsed, fetched value got " + toLog + " Interval polling stopped and PREP_TO_INSTALL_API failed.");
                                            bMatch = false;
                                            bFromAgent = true;
                                            break pollLoop;
                                        }
                                        //install failed
                                        else if ((m_apiCode[m_apiIndex] == 11) && (((Integer) rValue[loop2]).intValue() == 10)) {
                                            String temp = getCause(m_apiParams.getDeviceIp(), ".1.3.6.1.4.1.161.3.5.6.9.1.13" + index);
                                            SwdlLogger.error(FILE, "Cause from swdl table is: " + temp);
                                            rFailure.setReasonErrorText(temp);
                                            // interval polling is stopped and api is failed
                                            SwdlLogger.error(FILE, "timeElapsed, fetched value got INSTALL INCOMPLETE");
                                            SwdlLogger.warn(FILE, "timeElapsed, fetched value got install incomplete. Interval polling stopped and INSTALL_API failed.");
                                            bMatch = false;
                                            bFromAgent = true;
                                            break pollLoop;
                                        }
                                        //go api failed
                                        else if (m_apiCode[m_apiIndex] == 9 && ((Integer) rValue[loop2]).intValue() == 13) {
                                            String temp = getCause(m_apiParams.getDeviceIp(), ".1.3.6.1.4.1.161.3.5.6.9.1.13" + index);
                                            SwdlLogger.error(FILE, "Cause from swdl table is: " + temp);
                                            rFailure.setReasonErrorText(temp);
                                            // interval polling is stopped and api is failed
                                            SwdlLogger.error(FILE, "timeElapsed, fetched value got RESTART INCOMPLETE");
                                            SwdlLogger.warn(FILE, "timeElapsed, fetched value got restart incomplete. Interval polling stopped and GO_API failed.");
                                            bMatch = false;
                                            bFromAgent = true;
                                            break pollLoop;
                                        }
                                        // vlan api: failed or incomplete
                                        else if (m_apiCode[m_apiIndex] == 12) {
                                            if (((Integer) rValue[loop2]).intValue() == 4) {
                                                // API 12 reads its cause from a different table
                                                // column than the other APIs.
                                                String temp = getCause(m_apiParams.getDeviceIp(), ".1.3.6.1.4.1.161.3.5.6.7.1.5" + index);
                                                SwdlLogger.error(FILE, "Cause from swdl table is: " + temp);
                                                rFailure.setReasonErrorText(temp);
                                                // interval polling is stopped and api is failed
                                                SwdlLogger.error(FILE, "timeElapsed, fetched value got VLAN FAILED");
                                                SwdlLogger.warn(FILE, "timeElapsed, fetched value got vlan failed. Interval polling stopped and VLAN_IT_API failed.");
                                                bMatch = false;
                                                bFromAgent = true;
                                                break pollLoop;
                                            } else if (((Integer) rValue[loop2]).intValue() == 7) {
                                                String temp = getCause(m_apiParams.getDeviceIp(), ".1.3.6.1.4.1.161.3.5.6.7.1.5" + index);
                                                SwdlLogger.error(FILE, "Cause from swdl table is: " + temp);
                                                rFailure.setReasonErrorText(temp);
                                                // interval polling is stopped and api is failed
                                                SwdlLogger.error(FILE, "timeElapsed, fetched value got vLanItIncomplete");
                                                SwdlLogger.warn(FILE, "timeElapsed, fetched value got vLanItIncomplete. Interval polling stopped and VLAN_IT_API failed.");
                                                bMatch = false;
                                                bFromAgent = true;
                                                break pollLoop;
                                            }
                                        }
                                        // Any other mismatch stops checking the remaining values
                                        // for this pass.
                                        break;
                                    }
                                }
                            }
                            // A mismatch under the full timer releases the report lock, sleeps one
                            // polling interval and polls again, so the full timer waits at most
                            // about getPollingCountMax() × getPollingInterval() plus the get
                            // times. For example, 10 × 3000 ms is about 30 s. Each new pass must
                            // win lock() again or the method returns. Under the interval timer a
                            // mismatch ends polling at once and nothing is reported, leaving it to
                            // the next interval.
                            if ((bMatch == false) && !(((SwdlTimerMsg) rSwdlTimerMsg).getIntervalTimer())) { // if the values didn't match, and not called from the interval timer
                                m_apiReport.unlock();
                                try {
                                    Thread.sleep(ApplParams.instance().getPollingInterval());
                                    SwdlLogger.warn(FILE, "timeElapsed, api still not successful, sleep for Polling interval time and poll again in api code: " + ((SwdlTimerMsg) rSwdlTimerMsg).getApi());
                                } catch (Exception e) {
                                    SwdlLogger.error(FILE, "timeElapsed, exception caught, exception = " + e + " for IP " + m_apiParams.getDeviceIp());
                                }
                            } else {
                                SwdlLogger.warn(FILE, "Break out pollCounting");
                                // Reached on a full match or on an interval-timer mismatch; either
                                // way polling stops.
                                break;
                            }
                        } else { // rPnmTimer stopped: a trap occurred while the get operation was still ongoing
                            SwdlLogger.warn(FILE, "timeElapsed, trap received while SNMPget was executing, stopping thread for IP=" + m_apiParams.getDeviceIp() + " for API Code= " + ((SwdlTimerMsg) rSwdlTimerMsg).getApi());
                            if (s_bDebug) SWDLLog.log(this, "timeElapsed(): trap rcv: api[i]: " + ((SwdlTimerMsg) rSwdlTimerMsg).getApi() + "[" + m_apiIndex + "]");
                            // A trap arrived while the get was running. bMatch is false and
                            // bFromAgent is false, and both failure branches below require
                            // getThreadActive(), so no report is sent from this handler.
                            bMatch = false;
                            break;
                        }
                    } else {
                        SwdlLogger.error(FILE, "timeElapsed, failed to poll, oid = " + rOid[0] + " for IP " + m_apiParams.getDeviceIp());
                        break;
                    }
                }

                // We are outside of the polling loop.
                if (bMatch == true) { // match was found, and we didn't find what was not expected
                    boolean bComplete = true;

                    // An API 7 success moves a task status of 0 to 2 before the report is sent.
                    if (m_apiReport.getTaskStatus() == 0 && m_apiCode[m_apiIndex] == 7) {
                        m_apiReport.setTaskStatus(2);
                    }
                    if (m_apiCode[m_apiIndex] == 4) {
                        // Each successful API 4 replaces this instance's heartbeat timer.
                        m_heartBeatTimer = new SwdlHeartBeatTimer(m_apiParams, this);
                        SwdlLogger.warn(FILE, "Creating HeartBeat Timer for IP " + m_apiParams.getDeviceIp() + " heartbeat timer is " + m_heartBeatTimer.toString());
                    }
                    // API 9 without finish parks this heartbeat timer in a static slot shared by
                    // all instances. The first slot is filled only while empty; later ones always
                    // overwrite the second.
                    if (m_apiCode[m_apiIndex] == 9 && !m_apiParams.getPerformFinish()) {
                        if (c_unfinishedHBTimer == null) {
                            c_unfinishedHBTimer = m_heartBeatTimer;
                        } else {
                            c_unfinishedHBTimer2 = m_heartBeatTimer;
                        }

                        SwdlLogger.warn(FILE, "timeElapsed, Setting up unfinished HeartBeat Timer for IP " + m_apiParams.getDeviceIp() + " unfinished heartbeat is " + c_unfinishedHBTimer.toString() + " heartbeat timer is " + m_heartBeatTimer.toString());
                        try {
                            SwdlLogger.warn(FILE, "timeElapsed, de-registering for traps, for IP " + m_apiParams.getDeviceIp());
                            PnmSnmp.deregisterForTraps(this, InetAddress.getByName(m_apiParams.getDeviceIp()));
                        } catch (UnknownHostException e) {
                            SwdlLogger.error(FILE, "timeElapsed, exception on deregisterForTraps caught, exception = " + e + " for IP " + m_apiParams.getDeviceIp());
                        }
                    }
                    // On the first prepare (not from post-prepare) no success is reported here.
                    // The lock is released before postPrepareComplete() runs.
                    if (m_apiCode[m_apiIndex] == 10) {
                        if (!m_fromPostPrepare) {
                            m_apiReport.unlock();
                            postPrepareComplete();
                            bComplete = false;
                        }
                    }
                    if (bComplete) {
                        m_apiReport.setApiStatus(2);
                        m_apiReport.setMsg(" Successful.");
                        // The software location reported is the last version index found during
                        // polling.
                        m_apiReport.setSWLocation(m_verIndex);

                        SwdlLogger.warn(FILE, "timeElapsed, the api was completed successfully. api = " +
                                m_apiName[m_apiIndex] + " for IP " + m_apiParams.getDeviceIp());

                        if (s_bDebug) SWDLLog.log(this,"timeElapsed(): " + m_apiName[m_apiIndex] + " success: " +
                                "api[i]: " + ((SwdlTimerMsg) rSwdlTimerMsg).getApi() + "[" + m_apiIndex + "] " +
                                Thread.currentThread().toString());

                        m_apiParams.getIpDevice().apiStateChange(m_apiReport);

                    }
                } else {
                    // An agent failure is reported with the cause text only while the timer thread
                    // is still active.
                    if (bFromAgent) { // failure occurred from within the agent
                        if (rPnmTimer.getThreadActive()) {
                            SwdlLogger.error(FILE, "timeElapsed, the api failed. api = " +
                                    m_apiName[m_apiIndex] + " for IP " + m_apiParams.getDeviceIp());
                            m_apiReport.setReasonCode(rFailure);
                            m_apiReport.setTaskStatus(4);
                            m_apiReport.setApiStatus(4);
                            m_apiReport.setMsg(" Failed.");
                            m_apiParams.getIpDevice().apiStateChange(m_apiReport);
                        }
                    } else { // failed because agent didn't complete api before time-out
                        // A time-out failure is reported only for the full timer; an
                        // interval-timer mismatch reports nothing.
                        if (!bFromAgent && !(((SwdlTimerMsg) rSwdlTimerMsg).getIntervalTimer())) {
                            if (rPnmTimer.getThreadActive()) {
                                SwdlLogger.error(FILE, "timeElapsed, the api failed. api = " +
                                        m_apiName[m_apiIndex] + " for IP " + m_apiParams.getDeviceIp());
                                m_apiReport.setTaskStatus(4);
                                m_apiReport.setApiStatus(4);
                                m_apiReport.setMsg(" Failed.");
                                m_apiParams.getIpDevice().apiStateChange(m_apiReport);
                            }
                        }
                    }
                }
            } else {
                // The expiry belongs to an API other than the current one, so nothing is reported.
                SwdlLogger.warn(FILE, "timeElapsed, irrelevant time-out called. Current api = " + m_apiName[m_apiIndex] + " apiCode = " + m_apiCode[m_apiIndex] + " But timeout for " + m_apiName[((SwdlTimerMsg) rSwdlTimerMsg).getApi()] + " msg apiCode = " + ((SwdlTimerMsg) rSwdlTimerMsg).getApi() + " for IP " + m_apiParams.getDeviceIp());
            }
        } else {
            SwdlLogger.warn(FILE, "timeElapsed, irrelevant time-out called. Msg API: " +
                    ((SwdlTimerMsg) rSwdlTimerMsg).getApi() + " " +
                    m_apiName[((SwdlTimerMsg) rSwdlTimerMsg).getApi()] + " apiIndex: " + m_apiIndex + " for IP " + m_apiParams.getDeviceIp());
        }

        // Every path except the early return ends here, so the report is always unlocked after
        // handling.
        m_apiReport.unlock();
        SwdlLogger.warn(FILE, "timeElapsed, end of timeout function");
    }


}
