/*
 * Replacement for an outside API that no registry serves (the older SNMP API, package Snmp):
 * only the members this project calls, handing the work on to SNMP4J through the
 * com.adventnet.snmp.snmp2 replacement.
 */
package Snmp;

/** The syntax of a MIB leaf: its BER type. */
public class LeafSyntax {

    public byte type;
    private final String name;

    public LeafSyntax(String name, byte type) {
        this.name = name;
        this.type = type;
    }

    /** The value of this syntax from its text. */
    public SnmpVar createVariable(String value) throws SnmpException {
        try {
            return SnmpVar.wrap(com.adventnet.snmp.snmp2.SnmpVar.createVariable(value, type).getVariable());
        } catch (com.adventnet.snmp.snmp2.SnmpException e) {
            throw new SnmpException(e.getMessage());
        }
    }

    public String toString() {
        return name;
    }
}
