/*
 * Replacement for an outside API that no registry serves (the commercial SNMP API, package
 * com.adventnet.snmp.snmp2): only the members this project calls, handing the work on to SNMP4J.
 */
package com.adventnet.snmp.snmp2.usm;

import java.util.Hashtable;

import org.snmp4j.security.AuthMD5;
import org.snmp4j.security.AuthSHA;
import org.snmp4j.security.PrivAES128;
import org.snmp4j.security.PrivDES;
import org.snmp4j.security.USM;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;

/** The USM users of an SNMP stack; each entry is also given to SNMP4J's USM as a localized user. */
public class USMUserTable {

    private final USM usm;
    private final Hashtable<String, USMUserEntry> entries = new Hashtable<String, USMUserEntry>();

    public USMUserTable(USM usm) {
        this.usm = usm;
    }

    private static String key(byte[] userName, byte[] engineID) {
        return new OctetString(userName).toHexString() + "/" + new OctetString(engineID).toHexString();
    }

    public boolean addEntry(USMUserEntry entry) {
        if (entry.getUserName() == null || entry.getEngineID() == null) {
            return false;
        }
        byte level = entry.getSecurityLevel();
        OID authOID = null;
        byte[] authKey = null;
        OID privOID = null;
        byte[] privKey = null;
        if (level != 0 && entry.getAuthProtocol() != USMUserEntry.NO_AUTH) {
            authOID = entry.getAuthProtocol() == USMUserEntry.MD5_AUTH ? AuthMD5.ID : AuthSHA.ID;
            authKey = entry.getAuthKey();
            if (authKey == null && entry.getAuthPassword() != null) {
                authKey = USMUtils.password_to_key(entry.getAuthProtocol(), entry.getAuthPassword(),
                        entry.getAuthPassword().length, entry.getEngineID());
            }
            if (level == 3 && entry.getPrivProtocol() != USMUserEntry.NO_PRIV) {
                privOID = entry.getPrivProtocol() == USMUserEntry.DES_PRIV ? PrivDES.ID : PrivAES128.ID;
                privKey = entry.getPrivKey();
                if (privKey == null && entry.getPrivPassword() != null) {
                    privKey = USMUtils.password_to_key(entry.getAuthProtocol(), entry.getPrivPassword(),
                            entry.getPrivPassword().length, entry.getEngineID());
                }
                if (privKey != null && privKey.length > 16) {
                    byte[] cut = new byte[16];
                    System.arraycopy(privKey, 0, cut, 0, 16);
                    privKey = cut;
                }
            }
        }
        usm.removeAllUsers(new OctetString(entry.getUserName()), new OctetString(entry.getEngineID()));
        usm.addLocalizedUser(entry.getEngineID(), new OctetString(entry.getUserName()), authOID, authKey,
                privOID, privKey);
        entries.put(key(entry.getUserName(), entry.getEngineID()), entry);
        return true;
    }

    public USMUserEntry getEntry(byte[] userName, byte[] engineID) {
        return entries.get(key(userName, engineID));
    }

    public void removeEntry(USMUserEntry entry) {
        removeEntry(entry.getUserName(), entry.getEngineID());
    }

    public void removeEntry(byte[] userName, byte[] engineID) {
        entries.remove(key(userName, engineID));
        usm.removeAllUsers(new OctetString(userName), new OctetString(engineID));
    }

    public void removeAllEntries() {
        entries.clear();
        usm.removeAllUsers();
    }
}
