/*
 * Replacement for an outside API that no registry serves (the commercial SNMP API, package
 * com.adventnet.snmp.snmp2): only the members this project calls, handing the work on to SNMP4J.
 */
package com.adventnet.snmp.snmp2.usm;

import java.security.SecureRandom;

import org.snmp4j.security.AuthMD5;
import org.snmp4j.security.AuthSHA;
import org.snmp4j.security.AuthenticationProtocol;
import org.snmp4j.smi.OctetString;

/** Key localization (RFC 3414): 21 = MD5, else SHA-1. */
public class USMUtils {

    static AuthenticationProtocol protocol(int authProtocol) {
        return authProtocol == USMUserEntry.MD5_AUTH ? new AuthMD5() : new AuthSHA();
    }

    /** The key localized to the engine from the first length bytes of the password. */
    public static byte[] password_to_key(int authProtocol, byte[] password, int length, byte[] engineID) {
        if (password == null || engineID == null) {
            return null;
        }
        return protocol(authProtocol).passwordToKey(new OctetString(password, 0, length), engineID);
    }

    /**
     * KeyChange value (RFC 3414 5) to turn oldKey into newKey; the random part goes to random,
     * the return value holds the digest part.
     */
    public static byte[] getKeyChange(int authProtocol, boolean isPriv, int oldKeyLength, int newKeyLength,
            byte[] oldKey, byte[] newKey, byte[] random) {
        if (oldKey == null || newKey == null || random == null) {
            return null;
        }
        new SecureRandom().nextBytes(random);
        byte[] oldPart = new byte[oldKeyLength];
        byte[] newPart = new byte[newKeyLength];
        System.arraycopy(oldKey, 0, oldPart, 0, oldKeyLength);
        System.arraycopy(newKey, 0, newPart, 0, newKeyLength);
        byte[] delta = protocol(authProtocol).changeDelta(oldPart, newPart, random);
        if (delta == null) {
            return null;
        }
        byte[] digest = new byte[newKeyLength];
        System.arraycopy(delta, delta.length - newKeyLength, digest, 0, newKeyLength);
        return digest;
    }
}
