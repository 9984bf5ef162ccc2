/*
 * Replacement for an outside API that no registry serves (the commercial SNMP API, package
 * com.adventnet.snmp.snmp2): only the members this project calls, handing the work on to SNMP4J.
 */
package com.adventnet.snmp.snmp2;

import org.snmp4j.log.ConsoleLogAdapter;
import org.snmp4j.log.ConsoleLogFactory;
import org.snmp4j.log.LogFactory;
import org.snmp4j.mp.MPv3;
import org.snmp4j.security.AuthMD5;
import org.snmp4j.security.AuthSHA;
import org.snmp4j.security.SecurityProtocols;
import org.snmp4j.security.USM;
import org.snmp4j.smi.OctetString;

import com.adventnet.snmp.snmp2.usm.USMUserTable;

/** The SNMP stack of a program: its USM (local engine, users) and the known agent engines. */
public class SnmpAPI {

    private final USM usm;
    private final SnmpEngineTable engineTable = new SnmpEngineTable();
    private final SecurityProvider securityProvider;

    public SnmpAPI() {
        SecurityProtocols protocols = SecurityProtocols.getInstance();
        protocols.addDefaultProtocols();
        // SNMP4J leaves MD5 and SHA-1 out of its default set; the devices use them.
        protocols.addAuthenticationProtocol(new AuthMD5());
        protocols.addAuthenticationProtocol(new AuthSHA());
        usm = new USM(protocols, new OctetString(MPv3.createLocalEngineID()), 1);
        securityProvider = new SecurityProvider(new USMUserTable(usm));
    }

    /** The SNMP4J USM of this stack. */
    public USM getUSM() {
        return usm;
    }

    public void setDebug(boolean debug) {
        if (debug) {
            LogFactory.setLogFactory(new ConsoleLogFactory());
        }
        ConsoleLogAdapter.setDebugEnabled(debug);
    }

    public void start() {
        // SNMP4J sessions start their own listener threads
    }

    public void setSnmpEngineID(byte[] engineID) {
        usm.setLocalEngine(new OctetString(engineID), Math.max(usm.getEngineBoots(), 1), usm.getEngineTime());
    }

    public SnmpEngineTable getSnmpEngine() {
        return engineTable;
    }

    public SecurityProvider getSecurityProvider() {
        return securityProvider;
    }
}
