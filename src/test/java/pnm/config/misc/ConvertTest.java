/*
 * Registers attribute types by name, then checks Convert both ways. uiValToDBVal turns field text
 * into the stored value and dbValToUIVal turns it back, with the registered conversion choosing
 * scaling, hex, IPv4 or password handling.
 */
package pnm.config.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import pnm.config.core.AttributeType;
import pnm.config.core.IntegerAttributeType;
import pnm.util.jcrypt;

/** Convert between the values a configuration stores and the ones its fields show. */
public class ConvertTest implements Constants {

    @Test
    public void scaledIntegerRoundTrips() {
        new AttributeType("tenths", INTEGER, 0, 0);
        // The UI value is multiplied by 10 to store, so 2.5 stores 25; a stored value is
        // multiplied by 0.1, so 25 shows 2.5 and 30 shows 3 with no trailing zero.
        new IntegerAttributeType("tenths", 0, 1000, MULTIPLY, 10, 0.1);
        assertEquals("25", Convert.uiValToDBVal("tenths", "2.5"));
        assertEquals("2.5", Convert.dbValToUIVal("tenths", 25));
        assertEquals("3", Convert.dbValToUIVal("tenths", 30));
    }

    @Test
    public void hexIntegerIsPaddedToTheWidthOfItsMaximum() {
        new AttributeType("code", INTEGER, 0, TO_HEX);
        new IntegerAttributeType("code", 0, 0xFFF, 0, 0, 1);
        // Field text is read as hex and stored in decimal; shown text is padded to the three hex
        // digits of the 0xFFF maximum.
        assertEquals("10", Convert.uiValToDBVal("code", "a"));
        assertEquals("00a", Convert.dbValToUIVal("code", 10));
    }

    @Test
    public void ipAddressRoundTripsThroughItsStoredInteger() {
        new AttributeType("ip", STRING, 0, TO_INET_ADDRESS);
        String stored = Convert.uiValToDBVal("ip", "192.168.0.1");
        assertEquals(Integer.toString(0xC0A80001), stored);
        assertEquals("192.168.0.1", Convert.dbValToUIVal("ip", stored));
        assertEquals("10.1.1.1", Convert.dbValToUIVal("ip", Convert.uiValToDBVal("ip", "10.1.1.1")));
    }

    @Test
    public void passwordIsStoredAsItsUnixCryptHash() {
        new AttributeType("secret", STRING, 0, TO_STAR);
        String stored = Convert.uiValToDBVal("secret", "letmein");
        // A crypt hash is 13 characters with its 2-character salt first, so rehashing with that
        // salt gives it again; a stored password never converts back.
        assertEquals(13, stored.length());
        assertFalse(stored.contains("letmein"));
        assertEquals(stored, jcrypt.crypt(stored.substring(0, 2), "letmein"));
        assertEquals(null, Convert.dbValToUIVal("secret", 5));
    }
}
