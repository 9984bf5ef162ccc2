package swdl.Util;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Enumeration;
import java.util.Vector;

/**
 * This class contains IP addressing plan specific details and methods
 * for calculating master/slave (A/B) IP addresses for devices in a Site.
 */

public class HPDIPPlan {
  /**
   * Prime-site last octet is this offset plus the device id, e.g. SC device 2 gives 92.
   */
  public static final int HPD_PRIMESITE_SC_OFFSET = 90;   // hex=5A
  public static final int HPD_PRIMESITE_BR_OFFSET = 92;   // hex=5C

  /**
   * Subsite device offsets feed the low bits of the computed address, e.g. BR device 3 gives 58.
   */
  public static final int HPD_SUBESITE_SC_OFFSET = 33; // hex=21
  public static final int HPD_SUBESITE_BR_OFFSET = 55; // hex=37


  public static final int HPD_MAX_MS_SITES = 64;

  public static final int HPD_MAX_IR_SITES = 100;

  public static final int HPD_MIN_SITES = 1;

  public static final int HPD_MAX_LANID = 15;

  public static final int HPD_MIN_LANID = 0;

  public static final int HPD_MIN_SC_DEVICEID  = 1;

  public static final int HPD_MAX_SC_DEVICEID  = 2;

  public static final int HPD_MIN_BR_DEVICEID  = 1;

  public static final int HPD_MAX_BR_DEVICEID  = 5;


  /**
   * Device id ranges are inclusive; getAllDnsNames yields one name per id, e.g. five BR names.
   */
  public static final int[]  HPDSC_SUBSITE_DNS_RANGE  = {1,30};

  public static final int[]  HPDSC_ID_DNS_RANGE  = {1,2};

  public static final int[]  HPDBR_ID_DNS_RANGE  = {1,5};

   // used for logging
   private static final String FILE =
       Thread.currentThread().getName() + " HPDIPPlan.java";

   /**
    * Process-wide setting read without synchronisation; it changes both DNS names and IP layout
    * for subsites.
    */
   private static boolean colocatedFlag = false;

   /**
    *  Set the colocated flag in the IP plan
    */
   public static synchronized void setColocatedFlag(boolean flag){
       SwdlLogger.warn(FILE,"setColocatedFlag ("+flag+")");
       colocatedFlag = flag;
   }
   /**
    *  Get the colocated flag.
    */
   public static boolean isColocated(){
      return colocatedFlag;
   }

   /**
	* Get the default device's DNS name depending on the colocated flag.
	*
	* @param deviceType The type of device. Only SC (5) or BR (6) supported for HPD.
	* @param zoneId
	* @param siteId
	* @param subsiteId  -1 if it can not be specified to handle attached
	* subsites
	* @param modId
    */
   public static String getDnsName(int deviceType,
                                   int zoneId,
                                   int siteId,
                                   int subsiteId,
                                   int modId) {

       String devName="";

       // Device types other than 5 or 6 return an empty string.
       if (deviceType == 5) {
         devName = getSCDnsName(zoneId,siteId,subsiteId,modId);
       }
       else if (deviceType == 6) {
         devName = getBRDnsName(zoneId,siteId,subsiteId,modId);
       }
       return devName;

   }


   /**
	* getAllDnsNames
	*
	* Get all the DNS Names that a module can have (A and B for example)
	* @param deviceType The type of device. Only SC (5) or BR (6) supported for HPD.
	* @param zoneId
	* @param siteId
	* @param subsiteId
	* @return Enumeration The Enumeration of ordered DnsNames starting from
	* position 0 (A Name), 1 (B Name) etc.
    */
   public static Enumeration getAllDnsNames(int deviceType,
                                            int zoneId,
                                            int siteId,
                                            int subsiteId) {

       Vector v = new Vector();

       int startDevice=0;
       int endDevice=0;
       // An unsupported device type leaves this empty array, so reading range[0] throws.
       int[] range = new int[0];

       if (deviceType == 5) {
          range = HPDSC_ID_DNS_RANGE;
       }
       else if (deviceType == 6) {
          range = HPDBR_ID_DNS_RANGE;
       }

       startDevice = range[0];
       endDevice = range[1];

       for (int i=startDevice; i<=endDevice; i++) {
         v.addElement(getDnsName(deviceType,zoneId,siteId,subsiteId,i));
       }

       return v.elements();

    }

   /**
	* getSCDnsName
	*
	* @param zoneId
	* @param siteId
	* @param subsiteId -1 not attached to any subsite
	* @param modId A - 1 B - 2
	* @return String
    */
   private static String getSCDnsName(int zoneId,
                                      int siteId,
                                      int subsiteId,
                                      int modId) {

       String name = null;
       // Subsite ids of -1 and 0 are both treated as the prime site.
       if (subsiteId == -1 || subsiteId == 0) { // on the prime site
         name = new String("dsc"+
                          modId +
                          "." +
                          "site" +
                          siteId+
                          "." +
                          "zone" +
                          zoneId);
       }
       else { // on a subsite

         if (isColocated()) {
           // consider the subsite as prime and use Prime Detailed NS records.
           DecimalFormat format2 = new DecimalFormat("00");
           DecimalFormat format =  new DecimalFormat("000");
           // Zone and site are padded to three digits and subsite and module to two; zone 1, site
           // 2, subsite 3, module 1 gives z001s00203idsc01.ipss3.site2.zone1.
           name = new String("z"+		format.format(zoneId) +
			                    "s" +    format.format(siteId) +
			                    format2.format(subsiteId) +
                          "i"+
                          "dsc" +
			                    format2.format(modId) +
			                    '.' + "ipss" + subsiteId +
			                    '.' + "site" + siteId +
			                    '.' + "zone" + zoneId);

         }
         else {
           name = new String("dsc" + modId +
                             "." +
                             "ss" +
                             subsiteId +
                             "." +
                             "site" +
                             siteId +
                             "." +
                             "zone" +
                             zoneId);
         }
       }
       SwdlLogger.warn(FILE,"getSCDnsName: "+"HPD Site Controller DNS Name "+name);
       return name;
   }

   /**
	* getBRDnsName
	*
	* @param zoneId
	* @param siteId
	* @param subsiteId -1 not attached to any subsite
	* @param modId
	* @return String
    */
   private static String getBRDnsName(int zoneId,
                                      int siteId,
                                      int subsiteId,
                                      int modId) {

       String name = null;
       if (subsiteId == -1 || subsiteId == 0) {
         name = new String("hpdchan" +
                           modId+
                           "." +
                           "site" +
                           siteId +
                           "." +
                           "zone" +
                           zoneId);
       }
       else { // on a subsite
         if (isColocated()) {
           // consider the subsite as prime and use Prime Detailed NS records.
           DecimalFormat format2 = new DecimalFormat("00");
           DecimalFormat format =  new DecimalFormat("000");
           name = new String("z"+    format.format(zoneId) +
                             "s" +    format.format(siteId) +
                             format2.format(subsiteId) +
                             "i"+
                             "hpdchan" +
                             format2.format(modId) +
                             '.' + "ipss" + subsiteId +
                             '.' + "site" + siteId +
                             '.' + "zone" + zoneId);

         }
         else {
           name = new String("hpdchan" +
                             modId+
                             "." +
                             "ss" +
                             subsiteId +
                             "." +
                             "site" +
                             siteId +
                             "." +
                             "zone" +
                             zoneId);
         }
       }

       // The log label says getSCDnsName although this is the BR name.
       SwdlLogger.warn(FILE,"getSCDnsName: "+"HPD BR DNS Name "+name);
       return name;
   }


   /**
    * compute the IP address for a HPD Card, given the
    * zone, site, subsite. Returns null if a parameter is out of range.
    */
   protected static String computeIP(int cardType, int zoneId,
                                     int siteId, int subsiteId,
                                     int modId) {

     String returnIp = new String("");
     int lsbVal = 0x0000;
     int msbVal = 0x0000;

     // Valid zones are 1 to 7, giving a second octet of 101 to 107 on prime sites and 151 to 157
     // on subsites.
     if (zoneId > 7 ||
         zoneId < 1) {
       // skip this offending zoneId
       SwdlLogger.warn(FILE,"computeIP: "+"Invalid hostname parameter ->Zone Id = "+zoneId);
       return null;
     }

     if (subsiteId < -1 ||
         subsiteId > HPD_MAX_LANID) {
       // skip this offending subsiteId
       SwdlLogger.warn(FILE,"computeIP: "+"Invalid hostname parameter ->Lan Id = "+subsiteId);
       return null;

     }
     else {
        // Real subsites allow at most 64 sites, while prime sites (subsite -1 or 0) allow up to
        // 100.
        if (subsiteId > 0) {
          if (siteId > HPD_MAX_MS_SITES || siteId < HPD_MIN_SITES) {
                    SwdlLogger.warn(FILE,"computeIP: "+"Invalid hostname parameter ->Site Id = "+siteId);
                    return null;
          }
        }
        else if (siteId > HPD_MAX_IR_SITES || siteId < HPD_MIN_SITES) {
                    SwdlLogger.warn(FILE,"computeIP: "+"Invalid hostname parameter ->Site Id = "+siteId);
                    return null;

        }
     }



      if (subsiteId == -1 || subsiteId == 0) {

         if (cardType == 5) {

             if (modId < HPD_MIN_SC_DEVICEID ||
                 modId > HPD_MAX_SC_DEVICEID    ) {
                SwdlLogger.warn(FILE,"computeIP: "+"Invalid hostname parameter ->Device Id = "+modId);
                return null;
             }

              // 10.(100+zone#).sitenumber.HPD_PRIMESITE_SC_OFFSET+modId
             returnIp = new String("10." +
                                   (100 + zoneId) + "."+
                                   siteId + "."+
                                   (HPD_PRIMESITE_SC_OFFSET + modId));
        }
         else {
           if (modId < HPD_MIN_BR_DEVICEID ||
               modId > HPD_MAX_BR_DEVICEID    ) {

				   SwdlLogger.warn(FILE,"computeIP: "+"Invalid hostname parameter ->Device Id = "+modId);
				   return null;
			}

               // 10.(100+zone#).sitenumber.HPD_PRIMESITE_BR_OFFSET+modId
               returnIp = new String("10." +
                                     (100 + zoneId) + "."+
                                     siteId + "."+
                                     (HPD_PRIMESITE_BR_OFFSET + modId));
         }
      }
      else {
          int hpd_devOffset = 0;

          if (cardType == 5) {
              hpd_devOffset = HPD_SUBESITE_SC_OFFSET + modId;
          }
          else {
              hpd_devOffset = HPD_SUBESITE_BR_OFFSET + modId;
          }

          if (isColocated()) {
             // build a Subsite IP as for a prime site
             returnIp = IPSimulcastIPPlan.getLSSIP(zoneId, siteId, subsiteId, hpd_devOffset);
          }
          else {
              // Site, subsite and device offset are packed into one 16-bit value whose high and
              // low bytes become the third and fourth octets; the shift widths come from IPPlan.
              msbVal = ((siteId-1)<<IPPlan.prime_site_offset)|
							 (subsiteId<<IPPlan.sub_site_offset)|
							(hpd_devOffset);

			 // The high byte must be taken before lsbVal is computed, because msbVal is
			 // overwritten in place.
			 msbVal = (msbVal & 0xFF00) >>> 8;
			 lsbVal =  ((siteId-1)<<IPPlan.prime_site_offset)|
						 (subsiteId<<IPPlan.sub_site_offset)|
						(hpd_devOffset);

			 lsbVal = lsbVal & 0x00FF;

             // 10.(150+zone#).msb.lsb
             returnIp = new String("10." +
                                   (150 + zoneId) + "."+
                                    msbVal + "."+
                                    lsbVal);

         }
     }
     SwdlLogger.warn(FILE,"computeIP: "+"the returnIp is "+returnIp);
     return returnIp;
  }
}
