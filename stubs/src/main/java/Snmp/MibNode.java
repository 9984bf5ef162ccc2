/*
 * Replacement for an outside API that no registry serves (the older SNMP API, package Snmp):
 * only the members this project calls, handing the work on to SNMP4J through the
 * com.adventnet.snmp.snmp2 replacement.
 */
package Snmp;

/** A MIB node; no MIB is loaded, so OIDs carry none. */
public class MibNode {

    public LeafSyntax syntax;
}
