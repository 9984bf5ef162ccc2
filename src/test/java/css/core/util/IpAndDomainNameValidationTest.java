/*
 * Checks the address check of the connection screens: it returns zero for a valid IP address or
 * domain name and a negative code otherwise. The code tells which check the text failed.
 */
package css.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

/**
 * The address check of the connection and properties screens: an IP address, else a domain name.
 */
public class IpAndDomainNameValidationTest
{
   @Test
   public void acceptsIpAddressesAndDomainNames()
   {
      assertEquals(0, IpAddressValidater.validateIpAndDomainName("127.0.0.1"));
      assertEquals(0, IpAddressValidater.validateIpAndDomainName("site-1.zone3.example"));
   }

   @Test
   public void rejectsBadNumericAddressAsIpAndBadNameAsDomain()
   {
      // All-digit text is judged as an IP address, so octet 300 gives the IP code; a name with an
      // underscore gives the domain code instead.
      assertEquals(-44, IpAddressValidater.validateIpAndDomainName("10.1.300.1"));
      assertEquals(-215, IpAddressValidater.validateIpAndDomainName("host_name.example"));
   }

   @Test
   public void domainNameLabelRules()
   {
      assertNotEquals(0, DomainNameValidator.validate("-host.example"));
      assertNotEquals(0, DomainNameValidator.validate("host-.example"));
      assertNotEquals(0, DomainNameValidator.validate("a..example"));
      // Builds a 64-character label, one more than the 63 the next line accepts.
      assertNotEquals(0, DomainNameValidator.validate(new String(new char[64]).replace('\0', 'a') + ".example"));
      assertEquals(0, DomainNameValidator.validate(new String(new char[63]).replace('\0', 'a') + ".example"));
   }
}
