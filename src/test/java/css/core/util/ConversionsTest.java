/*
 * Checks three conversions the screens rely on: a device seconds count shown as a GMT date and a
 * GMT time, a dotted IPv4 address turned into hex octets, and instance ids put in natural order.
 * The same comparator drives both the array sort and ShellSort.
 */
package css.core.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * Value conversions of the service screens and the SNMP data: device time, octet-string
 * addresses, natural order of instance ids.
 */
public class ConversionsTest
{
   @Test
   public void deviceTimeIsShownInGmt()
   {
      // 2024-03-05 23:30:15 GMT
      assertEquals("2024-03-05", DateAndTimeConversion.getDate(1709681415));
      assertEquals("23:30:15", DateAndTimeConversion.getTime(1709681415));
   }

   @Test
   public void ipAddressToOctetString()
   {
      // Each octet becomes two uppercase hex digits, so 192, 168, 1 and 255 give C0, A8, 01 and
      // FF; three octets, or an octet above 255, give null.
      assertEquals("C0 A8 01 FF", Snmpv3Utils.convertToOctetString("192.168.1.255", 1));
      assertNull(Snmpv3Utils.convertToOctetString("192.168.1", 1));
      assertNull(Snmpv3Utils.convertToOctetString("192.168.1.256", 1));
   }

   @Test
   public void instanceIdsSortInNaturalOrder()
   {
      String[] ids = { "1.10", "1.2", "10", "2", "1.02.1" };
      // Numeric runs compare by value, so 2 sorts before 10, and 02 ranks with 2 with the shorter
      // id first.
      java.util.Arrays.sort(ids, new AlphanumComparator());
      assertArrayEquals(new String[] { "1.2", "1.02.1", "1.10", "2", "10" }, ids);
      Object[] rows = { "b3", "a10", "a2" };
      ShellSort.sort(rows, new AlphanumComparator());
      assertArrayEquals(new Object[] { "a2", "a10", "b3" }, rows);
   }
}
