/*
 * Replacement for an outside API that no registry serves (the older SNMP API, package Snmp):
 * only the members this project calls, handing the work on to SNMP4J through the
 * com.adventnet.snmp.snmp2 replacement.
 */
package Snmp;

import java.util.Vector;

/** A request, response or trap (command -96 GET, -95 GETNEXT, -94 RESPONSE, -93 SET, -92 TRAP). */
public class SnmpPDU {

    public byte command;
    public int errstat;
    public int errindex;
    public Vector variables = new Vector();
    public String community;
    public String agent_addr;

    public SnmpPDU(SnmpAPI api) {
    }

    public void addNull(SnmpOID oid) {
        SnmpVarBind vb = new SnmpVarBind();
        vb.oid = oid;
        vb.variable = new SnmpVar(new org.snmp4j.smi.Null());
        variables.addElement(vb);
    }

    public String printVarBinds() {
        StringBuilder sb = new StringBuilder();
        for (Object vb : variables) {
            sb.append(vb).append('\n');
        }
        return sb.toString();
    }

    /** This PDU in the commercial API's form. */
    com.adventnet.snmp.snmp2.SnmpPDU toPDU() {
        com.adventnet.snmp.snmp2.SnmpPDU pdu = new com.adventnet.snmp.snmp2.SnmpPDU();
        pdu.setCommand(command);
        for (Object o : variables) {
            SnmpVarBind vb = (SnmpVarBind) o;
            pdu.addVariableBinding(new com.adventnet.snmp.snmp2.SnmpVarBind(
                    (com.adventnet.snmp.snmp2.SnmpOID) com.adventnet.snmp.snmp2.SnmpVar.wrap(vb.oid.var),
                    com.adventnet.snmp.snmp2.SnmpVar.wrap(vb.variable.var)));
        }
        return pdu;
    }

    /** A received PDU from the commercial API's form. */
    static SnmpPDU from(com.adventnet.snmp.snmp2.SnmpPDU pdu) {
        SnmpPDU p = new SnmpPDU(null);
        p.command = pdu.getCommand();
        p.errstat = pdu.getErrstat();
        p.errindex = pdu.getErrindex();
        p.community = pdu.getCommunity();
        p.agent_addr = pdu.getAgentAddr();
        for (Object o : pdu.getVariableBindings()) {
            com.adventnet.snmp.snmp2.SnmpVarBind vb = (com.adventnet.snmp.snmp2.SnmpVarBind) o;
            SnmpVarBind b = new SnmpVarBind();
            b.oid = new SnmpOID(vb.getObjectID().getOID());
            b.variable = SnmpVar.wrap(vb.getVariable().getVariable());
            p.variables.addElement(b);
        }
        return p;
    }
}
