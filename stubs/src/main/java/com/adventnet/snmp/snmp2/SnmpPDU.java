/*
 * Replacement for an outside API that no registry serves (the commercial SNMP API, package
 * com.adventnet.snmp.snmp2): only the members this project calls, handing the work on to SNMP4J.
 */
package com.adventnet.snmp.snmp2;

import java.util.Vector;

import org.snmp4j.PDU;
import org.snmp4j.PDUv1;
import org.snmp4j.ScopedPDU;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.VariableBinding;

/** A request, response or trap: command byte (-96 GET, -95 GETNEXT, -94 RESPONSE, -93 SET, -92 v1 TRAP, -89 TRAP). */
public class SnmpPDU {

    private static final String TRAP_OID = ".1.3.6.1.6.3.1.1.4.1.0";

    private byte command = (byte) PDU.GET;
    private int version = -1;
    private byte[] userName = new byte[0];
    private byte[] contextName = new byte[0];
    private byte[] contextID = new byte[0];
    /**
     * Only stored: neither toPDU nor the session reads it, so every v3 request goes out under
     * SNMP4J's user-based model through UserTarget, whatever value is set, unlike the commercial
     * API, where this value picks the message's security model.
     */
    private int securityModel;
    private int reqid;
    private int errstat;
    private int errindex;
    private int specificType;
    private String community;
    private String agentAddr;
    private ProtocolOptions options;
    private Snmp3Message msg;
    private final Vector<SnmpVarBind> varbinds = new Vector<SnmpVarBind>();

    public SnmpPDU() {
    }

    /** A received PDU. */
    SnmpPDU(PDU pdu, int version, String community, byte[] securityName, UDPProtocolOptions from) {
        command = (byte) pdu.getType();
        this.version = version;
        this.community = community;
        userName = securityName;
        options = from;
        reqid = pdu.getRequestID().getValue();
        errstat = pdu.getErrorStatus();
        errindex = pdu.getErrorIndex();
        for (VariableBinding vb : pdu.getVariableBindings()) {
            varbinds.addElement(new SnmpVarBind(new SnmpOID(vb.getOid()), SnmpVar.wrap(vb.getVariable())));
        }
        if (pdu.getType() == PDU.V1TRAP) {
            PDUv1 v1 = (PDUv1) pdu;
            specificType = v1.getSpecificTrap();
            agentAddr = v1.getAgentAddress().toString();
        }
        if (pdu instanceof ScopedPDU) {
            contextName = ((ScopedPDU) pdu).getContextName().getValue();
            contextID = ((ScopedPDU) pdu).getContextEngineID().getValue();
            // Received v1 and v2c PDUs keep msg null, and a v3 one never reports failed
            // authentication, because SNMP4J discards those messages before they reach this
            // constructor.
            msg = new Snmp3Message(false);
        }
    }

    /** The SNMP4J PDU of this request for the given version (0 v1, 1 v2c, 3 v3). */
    PDU toPDU(int version) {
        PDU pdu;
        if (version == SnmpConstants.version3) {
            ScopedPDU scoped = new ScopedPDU();
            scoped.setContextName(new OctetString(contextName));
            scoped.setContextEngineID(new OctetString(contextID));
            pdu = scoped;
        } else if (version == SnmpConstants.version1) {
            pdu = new PDUv1();
        } else {
            pdu = new PDU();
        }
        pdu.setType(command == (byte) 0xA0 ? PDU.GET : command);
        if (reqid != 0) {
            pdu.setRequestID(new Integer32(reqid));
        }
        for (SnmpVarBind vb : varbinds) {
            pdu.add(vb.toVariableBinding());
        }
        return pdu;
    }

    public void addNull(SnmpOID oid) {
        varbinds.addElement(new SnmpVarBind(oid, new SnmpVar(new org.snmp4j.smi.Null())));
    }

    public void addVariableBinding(SnmpVarBind vb) {
        varbinds.addElement(vb);
    }

    public Vector getVariableBindings() {
        return varbinds;
    }

    public SnmpVarBind getVariableBinding(int i) {
        return varbinds.elementAt(i);
    }

    public SnmpVar getVariable(int i) {
        return varbinds.elementAt(i).getVariable();
    }

    public SnmpOID getObjectID(int i) {
        return varbinds.elementAt(i).getObjectID();
    }

    public String printVarBinds() {
        StringBuilder sb = new StringBuilder();
        for (SnmpVarBind vb : varbinds) {
            sb.append(vb).append('\n');
        }
        return sb.toString();
    }

    public void setCommand(byte command) {
        this.command = command;
    }

    public byte getCommand() {
        return command;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getVersion() {
        return version;
    }

    public void setUserName(byte[] userName) {
        this.userName = userName;
    }

    public byte[] getUserName() {
        return userName;
    }

    public void setContextName(byte[] contextName) {
        this.contextName = contextName;
    }

    public void setContextID(byte[] contextID) {
        this.contextID = contextID;
    }

    byte[] getContextID() {
        return contextID;
    }

    public void setSecurityModel(int securityModel) {
        this.securityModel = securityModel;
    }

    public void setReqid(int reqid) {
        this.reqid = reqid;
    }

    public int getReqid() {
        return reqid;
    }

    public int getErrstat() {
        return errstat;
    }

    public int getErrindex() {
        return errindex;
    }

    public String getError() {
        return PDU.toErrorStatusText(errstat);
    }

    public void setSpecificType(int specificType) {
        this.specificType = specificType;
    }

    public int getSpecificType() {
        return specificType;
    }

    /** The value of snmpTrapOID.0 of a v2c/v3 trap. */
    public SnmpOID getTrapOID() {
        for (SnmpVarBind vb : varbinds) {
            if (TRAP_OID.equals(vb.getObjectID().toString()) && vb.getVariable() instanceof SnmpOID) {
                return (SnmpOID) vb.getVariable();
            }
        }
        return null;
    }

    public String getCommunity() {
        return community;
    }

    /** Agent address of a v1 trap, dotted. */
    public String getAgentAddr() {
        return agentAddr;
    }

    public String getAgentAddress() {
        return agentAddr;
    }

    public void setProtocolOptions(ProtocolOptions options) {
        this.options = options;
    }

    public ProtocolOptions getProtocolOptions() {
        return options;
    }

    public Object getMsg() {
        return msg;
    }
}
