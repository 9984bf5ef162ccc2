/*
 * Replacement for an outside API that no registry serves (the commercial SNMP API, package
 * com.adventnet.snmp.snmp2): only the members this project calls, handing the work on to SNMP4J.
 */
package com.adventnet.snmp.snmp2;

import com.adventnet.snmp.snmp2.usm.USMUserTable;

/** Gives the USM user table (security model 3). */
public class SecurityProvider {

    private final USMUserTable userTable;

    SecurityProvider(USMUserTable userTable) {
        this.userTable = userTable;
    }

    public Object getTable(int securityModel) {
        return securityModel == 3 ? userTable : null;
    }
}
