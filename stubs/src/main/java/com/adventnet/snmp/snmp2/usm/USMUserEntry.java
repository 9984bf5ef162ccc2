/*
 * Replacement for an outside API that no registry serves (the commercial SNMP API, package
 * com.adventnet.snmp.snmp2): only the members this project calls, handing the work on to SNMP4J.
 */
package com.adventnet.snmp.snmp2.usm;

import java.util.Vector;

import org.snmp4j.security.UsmTimeEntry;
import org.snmp4j.smi.OctetString;

import com.adventnet.snmp.snmp2.ProtocolOptions;
import com.adventnet.snmp.snmp2.SnmpEngineEntry;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpInt;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpSession;
import com.adventnet.snmp.snmp2.SnmpVarBind;

/**
 * A USM user at an engine. Authentication 20 none, 21 MD5, 22 SHA; privacy 51 none, 50 DES,
 * 49 CFB-AES-128; security level 0 noAuthNoPriv, 1 authNoPriv, 3 authPriv.
 */
public class USMUserEntry {

    static final int NO_AUTH = 20;
    static final int MD5_AUTH = 21;
    static final int SHA_AUTH = 22;
    static final int AES_PRIV = 49;
    static final int DES_PRIV = 50;
    static final int NO_PRIV = 51;

    private static final String ENGINE_BOOTS = ".1.3.6.1.6.3.10.2.1.2.0";
    private static final String ENGINE_TIME = ".1.3.6.1.6.3.10.2.1.3.0";

    private final byte[] userName;
    private final byte[] engineID;
    private int authProtocol = NO_AUTH;
    private byte[] authPassword;
    private byte[] authKey;
    private int privProtocol = NO_PRIV;
    private byte[] privPassword;
    private byte[] privKey;
    private SnmpEngineEntry engineEntry;
    private byte securityLevel;
    private int engineBoots;
    private int engineTime;

    public USMUserEntry(byte[] userName, byte[] engineID) {
        this.userName = userName;
        this.engineID = engineID;
    }

    /** Reads the agent's engine boots and time with an authenticated GET (SNMP4J keeps them in step). */
    public void timeSynchronize(SnmpSession session, ProtocolOptions options) throws SnmpException {
        SnmpPDU pdu = new SnmpPDU();
        pdu.setProtocolOptions(options);
        pdu.setVersion(3);
        pdu.setCommand((byte) -96);
        pdu.setUserName(userName);
        pdu.setContextID(engineID);
        pdu.addNull(new SnmpOID(ENGINE_BOOTS));
        pdu.addNull(new SnmpOID(ENGINE_TIME));
        SnmpPDU response = session.syncSend(pdu);
        if (response == null) {
            throw new SnmpException("Time synchronization timed out");
        }
        Vector binds = response.getVariableBindings();
        for (Object o : binds) {
            SnmpVarBind vb = (SnmpVarBind) o;
            if (vb.getVariable() instanceof SnmpInt) {
                int value = ((SnmpInt) vb.getVariable()).intValue();
                if (ENGINE_BOOTS.equals(vb.getObjectID().toString())) {
                    engineBoots = value;
                } else if (ENGINE_TIME.equals(vb.getObjectID().toString())) {
                    engineTime = value;
                }
            }
        }
        UsmTimeEntry time = session.getAPI().getUSM().getTimeTable().getEntry(new OctetString(engineID));
        if (engineBoots == 0 && engineTime == 0 && time != null) {
            engineBoots = time.getEngineBoots();
            engineTime = time.getLatestReceivedTime();
        }
    }

    public int getEngineBoots() {
        return engineBoots;
    }

    public int getSnmpEngineTime() {
        return engineTime;
    }

    public byte[] getUserName() {
        return userName;
    }

    public byte[] getEngineID() {
        return engineID;
    }

    public void setAuthProtocol(int authProtocol) {
        this.authProtocol = authProtocol;
    }

    public int getAuthProtocol() {
        return authProtocol;
    }

    public void setAuthPassword(byte[] authPassword) {
        this.authPassword = authPassword;
    }

    public byte[] getAuthPassword() {
        return authPassword;
    }

    public void setAuthKey(byte[] authKey) {
        this.authKey = authKey;
    }

    byte[] getAuthKey() {
        return authKey;
    }

    public void setPrivProtocol(int privProtocol) {
        this.privProtocol = privProtocol;
    }

    public int getPrivProtocol() {
        return privProtocol;
    }

    public void setPrivPassword(byte[] privPassword) {
        this.privPassword = privPassword;
    }

    public byte[] getPrivPassword() {
        return privPassword;
    }

    public void setPrivKey(byte[] privKey) {
        this.privKey = privKey;
    }

    byte[] getPrivKey() {
        return privKey;
    }

    public void setEngineEntry(SnmpEngineEntry engineEntry) {
        this.engineEntry = engineEntry;
    }

    public SnmpEngineEntry getEngineEntry() {
        return engineEntry;
    }

    public void setSecurityLevel(byte securityLevel) {
        this.securityLevel = securityLevel;
    }

    public byte getSecurityLevel() {
        return securityLevel;
    }
}
