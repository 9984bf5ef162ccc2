package swdl.Util;

import java.io.FileInputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import swdl.SystemComponents.DeviceType;
import swdl.SystemComponents.SubSystemType;

public class IPPlan
{
    protected static Properties  c_dnsProperties = new Properties();

    private static String FILE = Thread.currentThread().getName() + " IPPlan.java";

    public static final int IP_CALC_MODE_UNDEFINED	= -1; /** IP Calculation mode set to undefined */
    public static final int IP_CALC_MODE_AUTO		= 1; /** IP Calculation mode set to automatically calculate IP based on device id plan */
    public static final int IP_CALC_MODE_FILE		= 2; /** IP Calculation mode set to use dns properties file to determine IP of device */

    public static final String DNS_SSCPREFIX		= "ssc";
    public static final String DNS_CMPPREFIX		= "cmp";
    public static final String DNS_LSSPREFIX		= "lss";
    public static final String DNS_IPSIMULCAST_LSSPREFIX = "ichan";
    public static final String DNS_ISCPREFIX		= "isc";
    public static final String DNS_CHANNELPREFIX	= "chan";
    public static final String DNS_HPDSCPREFIX		= "dsc";
    public static final String DNS_IPSIMULCAST_HPDSCPREFIX		= "idsc";
    public static final String DNS_HPDBRPREFIX = "hpdchan";
    public static final String DNS_IPSIMULCAST_HPDBRPREFIX = "ihpdchan";
    public static final String DNS_CONVSCPREFIX		= "csc";//IPSC Conventional Site Controller
    public static final String DNS_NMDPREFIX        = "nmd";
    public static final String DNS_SITEPREFIX		= "site";
    public static final String DNS_ZONEPREFIX		= "zone";
    public static final String DNS_LANPREFIX		= "ss";
    public static final String DNS_IPSIMULCAST_DOMAIN_PREFIX  = "ipss";

    //Simulcast specifics for the IP Simulcast case
    public static final String ZONE_PREFIX			= "z";
    public static final String SITE_PREFIX			= "s";
    public static final String SIMULCAST_PREFIX		= "i";

    /** Set the default mode of IP calculation*/
    public static int modeOfIPCalculation = IP_CALC_MODE_UNDEFINED;

    /** The min number of zones */
    public static final int MIN_ZONES 				= 1;
    /** The max number of zones*/
    public static final int MAX_ZONES 				= 7;

    /**
     * The first octet of the zone subnet addresses.
     *
     * This value must fall within 0-255, inclusive.
     */
    public static final int ZONE_SUBNET 			= 10;

    /** The offset starting point for the zone subnet assignment */
    public static final int ZONE_OFFSET				= 100;

    /**
     * Surcharged offset starting point for the zone subnet assignment
     */
    public static final int ZONE_OFFSET_LSS         = 150;

    /** The offset starting point for the controller device assignment */
    public static final int CONTROLLER_OFFSET	    = 200;
    /** The offset starting point for the comparator device assignment */
    public static final int COMPARATOR_OFFSET       = 0;
    /** The offset starting point for the ISR device assignment */
    public static final int ISR_OFFSET				= 0;
    /** The offset starting point for the subnet assignment */
    public static final int SUBNET_OFFSET			= 0;


    /**
     * Masks for the low two bytes of an int, 0xff00 for the third octet and 0xff for the fourth.
     */
    public static final int third_IP_byte_mask		= 0xff00;
    public static final int fourth_IP_byte_mask		= 0xff;

    /** The reference value for prime site devices */
    public static int	prime_site_offset	= 10;
    /** The reference value for sub site devices */
    public static int	sub_site_offset		= 6;

    /** The reference value for LSS device */
    public static int   lss_offset			= 0;

    private static int m_deviceType;
    private static int m_zone		= 0;
    private static int m_site		= 0;
    private static int m_lan		= 0;
    private static int m_device		= 0;

    /**
     * Returns the host name for the specified subsystem based on zone, site
     * and device Id. This function should include no knowledge of actual
     * device hostname breakdown
     *
     * @param  subSystemType Subsystem of the device
     * @param  idDevice Device type to retrieve hostname for
     * @param  idZone Zone of the device
     * @param  idSite Site of the device
     * @param  idLan Lan Id of device
     * @param  idDevice2 Device Id of device
     * @return hostname of specified device
     */
    public static String getDnsName (SubSystemType subSystemType, int idDevice, int idZone, int idSite, int idLan, int idDevice2 )
    {
        String dnsName = "";

        // Unknown subsystem types give an empty string, not null.
        switch (subSystemType.getSsType())
        {
        case 0:
            dnsName = SimulcastIPPlan.getDnsName(idDevice, idZone, idSite, idLan, idDevice2);
            break;
        case 1:
            dnsName = IRIPPlan.getDnsName(idDevice, idZone, idSite, idDevice2);
            break;
        case 2:
            dnsName = HPDIPPlan.getDnsName(idDevice, idZone, idSite, idLan, idDevice2);
            break;
        case 3:
            dnsName = ConvSiteIPPlan.getDnsName(idDevice, idZone, idSite, idDevice2);
            break;
        }
        return dnsName;
    }

    public static Enumeration getAllDnsNames( SubSystemType subSystemType, DeviceType deviceType, int idZone, int idSite, int idLan )
    {
        //create a vector
        Vector vecDnsNames = new Vector();

        //empty result for unknown subsystem types
        Enumeration deviceDnsNames = vecDnsNames.elements();

        int deviceTypeId = deviceType.getDeviceType();

        //determine the host names based on subsystem type
        switch (subSystemType.getSsType())
        {
        case 0:
            deviceDnsNames = SimulcastIPPlan.getAllDnsNames(deviceTypeId, idZone, idSite, idLan);
            break;
        case 1:
            deviceDnsNames = IRIPPlan.getAllDnsNames(deviceTypeId, idZone, idSite);
            break;
        case 2:
            deviceDnsNames = HPDIPPlan.getAllDnsNames(deviceTypeId, idZone, idSite, idLan);
            break;
        case 3:
            deviceDnsNames = ConvSiteIPPlan.getAllDnsNames(deviceTypeId, idZone, idSite);
            break;
        }
        return deviceDnsNames;
    }

    /**
     * Load Dns Properties File into memory.
     *
     * @param filename Name of file to load
     */
    public static void loadDnsProperties (String filename)
    {
        try
        {
            SwdlLogger.warn(FILE, "Load DNS properties file " + filename);
            // The table is replaced before loading, so on a failed load the earlier entries are
            // gone and lookups see an empty or partly filled table.
            c_dnsProperties = new Properties();
            c_dnsProperties.load(new FileInputStream(filename));
        }
        catch (Exception exception)
        {
            SwdlLogger.error(FILE, "Unable to load DNS properties file. If DNS server not present, the Software Download Manager will not be able to resolve DNS names. DNS properties file is " + filename + " Exception is " + exception);
            return;
        }
    }

    public static Properties getDnsProperties()
    {
        return(c_dnsProperties);
    }

    protected static String computeIP(int idDevice, int idZone, int idSite, int idLan, int idDevice2)
    {
        String returnIp = null ;
        // The switch is on device type, as set by parseDNSName: 0-2 simulcast, 3-4 IntelliSite,
        // 5-6 HPD, 7 conventional site controller; -1 and anything else give null.
        switch (idDevice)
        {
        case 0:
        case 1:
        case 2:
            returnIp = SimulcastIPPlan.computeIP( idDevice, idZone, idSite, idLan, idDevice2);
            break ;
        case 3:
        case 4:
            returnIp = IRIPPlan.computeIP( idDevice, idZone, idSite, idLan, idDevice2);
            break ;
        case 5:
        case 6:
            returnIp = HPDIPPlan.computeIP( idDevice, idZone, idSite, idLan, idDevice2);
            break ;
        case 7:
            returnIp = ConvSiteIPPlan.computeIP( idDevice, idZone, idSite, idDevice2);
            break ;
        default:
            SwdlLogger.error(FILE, "Unknown device type: " + idDevice + " undefined for automatic IP calculation ");
            break ;
        }
        return(returnIp);
    }

    /**
     * Parse a DNS name to determine the device type, zone,
     * site, and device id
     * @param host_name
     */
    private static void parseDNSName(String host_name)
    {
        // All results go into shared static fields reset here, so the method is not reentrant; two
        // threads resolving at once can mix each other's zone, site and device.
        m_deviceType 	= -1;
        m_site 		= 0;
        m_zone 		= 0;
        m_lan		= 0;
        m_device		= 0;

        //remove the zNNNsNNNNN prefix of the dnsName
        String host_name_location = host_name.replaceFirst( "^z\\d\\d\\ds\\d\\d\\d\\d\\d","") ;

        // Parse the next section of domain name
        StringTokenizer tokens = new StringTokenizer(host_name_location, ".");
        while( tokens.hasMoreTokens())
        {
            String tok = tokens.nextToken();
            // This sections assumes site is a prefix
            if ( tok.startsWith(DNS_SITEPREFIX))
            {
                // A token like "site" with no digits, or "sitex", makes parseInt throw
                // NumberFormatException, which escapes through resolveDNS since only
                // UnknownHostException is declared.
                m_site = Integer.parseInt(tok.substring( DNS_SITEPREFIX.length()));
            }
            else if ( tok.startsWith(DNS_NMDPREFIX))
            {
                m_site = Integer.parseInt(tok.substring( DNS_NMDPREFIX.length()));
            }
            else if ( tok.startsWith(DNS_ZONEPREFIX))
            {
                m_zone = Integer.parseInt( tok.substring( DNS_ZONEPREFIX.length() ) );
            }
            else if ( tok.startsWith(DNS_CONVSCPREFIX) )
            {
                m_deviceType = 7;
                m_device = Integer.parseInt( tok.substring(IPPlan.DNS_CONVSCPREFIX.length() ) );
            }
            else if ( tok.startsWith(DNS_SSCPREFIX))
            {
                m_deviceType = 1;
                m_device 	 = Integer.parseInt( tok.substring( DNS_SSCPREFIX.length() ) );

            }
            else if ( tok.startsWith(DNS_LANPREFIX))
            {
                m_lan 		 = Integer.parseInt( tok.substring( DNS_LANPREFIX.length() ) );

            }
            else if ( tok.startsWith(DNS_IPSIMULCAST_DOMAIN_PREFIX))
            {
                m_lan 		 = Integer.parseInt( tok.substring( DNS_IPSIMULCAST_DOMAIN_PREFIX.length() ) );

            }
            else if ( tok.startsWith(DNS_CMPPREFIX))
            {
                m_deviceType = 2;
                m_device 	 = Integer.parseInt( tok.substring( DNS_CMPPREFIX.length() ) );
            }
            else if ( tok.startsWith(DNS_LSSPREFIX))
            {
                m_deviceType = 0;
                m_device 	 = Integer.parseInt( tok.substring( DNS_LSSPREFIX.length() ) );
            }
            else if ( tok.startsWith(DNS_IPSIMULCAST_LSSPREFIX))
            {
                m_deviceType = 0;
                m_device 	 = Integer.parseInt( tok.substring( DNS_IPSIMULCAST_LSSPREFIX.length() ) );
            }
            else if ( tok.startsWith(DNS_ISCPREFIX))
            {
                m_deviceType = 3;
                m_device 	 = Integer.parseInt( tok.substring( DNS_ISCPREFIX.length() ) );
            }
            else if ( tok.startsWith(DNS_CHANNELPREFIX))
            {
                m_deviceType = 4;
                m_device 	 = Integer.parseInt( tok.substring( DNS_CHANNELPREFIX.length() ) );
            }
            else if ( tok.startsWith(DNS_HPDSCPREFIX))
            {
                m_deviceType = 5;
                m_device 	 = Integer.parseInt( tok.substring( DNS_HPDSCPREFIX.length() ) );
            }
            else if ( tok.startsWith(DNS_HPDBRPREFIX))
            {
                m_deviceType = 6;
                m_device 	 = Integer.parseInt( tok.substring( DNS_HPDBRPREFIX.length() ) );
            }
            else if ( tok.startsWith(DNS_IPSIMULCAST_HPDSCPREFIX))
            {
                m_deviceType = 5;
                m_device 	 = Integer.parseInt( tok.substring( DNS_IPSIMULCAST_HPDSCPREFIX.length() ) );
            }
            else if ( tok.startsWith(DNS_IPSIMULCAST_HPDBRPREFIX))
            {
                m_deviceType = 6;
                m_device 	 = Integer.parseInt( tok.substring( DNS_IPSIMULCAST_HPDBRPREFIX.length() ) );
            }
            else
            {
                // An unknown token resets the type to -1 even if a device token was seen earlier,
                // so computeIP then logs an unknown type and returns null.
                m_deviceType = -1;
                SwdlLogger.warn(FILE, "parseDNSName: Found unknown section of dns hostname " + host_name_location + " -> " + tok);
            }
        }

        SwdlLogger.warn(FILE, "parseDNSName: DNS hostname " + host_name_location +
                      " pasrsed into device type " + m_deviceType +
                      " deviceId " + m_device + " lan " + m_lan + " site " + m_site + " zone " + m_zone);

        if( m_deviceType == -1)
        {
            SwdlLogger.warn(FILE, "parseDNSName: Unknown deviceType found in DNS hostname " + host_name_location);
        }
    }

    /**
     * Method for testing whether the DNS server exists or not.
     * @param dnsName
     * @return resolved IP or null if there is no DNS server
     */
    public static String testDNSServer(String dnsName)
    {
        String ip = null;
        InetAddress address = null;
        try
        {
            address = InetAddress.getByName( dnsName);
            ip = address.getHostAddress();
            SwdlLogger.warn(FILE, "testDNSServer: IP Address from DNS Server: " + address.getHostName() + " is " + ip );
        }

        catch( UnknownHostException u)
        {
            ip = null;
            SwdlLogger.warn(FILE, "testDNSServer: There is no DNS Server to resolve host: " + dnsName);
        }
        return ip;
    }

    /**
     * Method for resolving DNS name into an IP address. It will use either the properties file
     * or the existing DNS server.
     *
     * @param dnsName
     *
     * @return Resolved IP
     *
     * @throws UnknownHostException
     */
    public static String resolveDNS(String dnsName) throws UnknownHostException
    {
        String ip = null;

        // try to resolve the host normally to see if the DNS server resolves the host
        ip = testDNSServer( dnsName);

        // A name is treated as resolved only when the DNS answer equals the name itself, as
        // happens for a literal IP string; any other answer falls through to the chosen IP
        // calculation mode.
        if( ip == null || !ip.equalsIgnoreCase(dnsName))
        {
            // With mode still IP_CALC_MODE_UNDEFINED neither case runs and ip keeps the DNS
            // answer, or null, which then raises UnknownHostException.
            switch (IPPlan.modeOfIPCalculation)
            {
            case IPPlan.IP_CALC_MODE_AUTO:
                parseDNSName( dnsName);
                SwdlLogger.warn(FILE, "resolveDNS: Using automatic calculation to resolve: " + dnsName + " based on Astro Standard IP plan");
                // Example: "isc2.site5.zone3" gives type 3, device 2, site 5, zone 3, and IRIPPlan
                // builds 10.103.5.202.
                ip = IPPlan.computeIP(m_deviceType, m_zone, m_site, m_lan, m_device);
                break;
            case IPPlan.IP_CALC_MODE_FILE:
                SwdlLogger.warn(FILE, "resolveDNS: Using DNS Properties resolution file to resolve host: " + dnsName);
                Properties prop = getDnsProperties();
                // File mode looks up the full DNS name as the key, so keys must match case and
                // spelling exactly.
                ip = prop.getProperty(dnsName);
                break;
            }
        }

        if (ip != null )
        {
            SwdlLogger.warn(FILE, "resolveDNS: Resolve " + dnsName + " to IP: " + ip);
        }
        else
        {
            SwdlLogger.warn(FILE, "resolveDNS: No IP Plan was selected or No DNS server to resolve: " + dnsName);
            throw new UnknownHostException("Unable to resolve " + dnsName + " to IP Address");
        }

        return ip;
    }
}
