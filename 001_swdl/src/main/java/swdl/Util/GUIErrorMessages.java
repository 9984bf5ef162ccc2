/*
 * Holds fixed user-facing warning and error texts as string constants, with no behaviour of its
 * own.
 */
package swdl.Util;

public class GUIErrorMessages {

	/**
	 * Each message is joined from literals at compile time, so it is a compile-time constant that
	 * the Java compiler copies into every class that uses it; those callers must be recompiled
	 * after a text change.
	 */
	public static final String SPLIT_VLAN = "On one or more LANs there exists "
			+ "a split VLAN condition. " + "(See SWDLW-01 in the manual)";

	public static final String SC_FAIL_COMMUNICATE = "A site controller in the subsystem is non-responsive "
			+ "at the expected IP address. An operation cannot be performed. "
			+ "(See SWDLW-02 in the manual)";

	public static final String SOME_FAIL_COMMUNICATE = "WARNING: One or more devices "
			+ "in the subsystem were non-responsive at their expected IP address. "
			+ "(See SWDLW-03 in the manual)";

	/**
	 * Unlike the SWDLW-coded messages, this one, NO_SELECTED_DEVICES, ONLYONESC and NOSCFOUND
	 * carry no manual reference.
	 */
	public static final String SOME_FAIL_VERSION = "WARNING: At least one LAN has a device version string "
			+ "and/or index mismatch.";

	public static final String PROXY_FAIL_COMMUNICATE = "One or more devices on the highest channel were "
			+ "non-responsive at their expected IP address. "
			+ "(See SWDLW-04 in the manual)";

	/**
	 * The button name quoted here is plain text only; nothing in this class ties it to an actual
	 * button label.
	 */
	public static final String SUBSITE_NOT_COMMUNICATE = "One or more subsites have no responsive devices. "
			+ "If all these are ASTRO-TAC Receiver subsites, "
			+ "click the Remove all ASTRO-TAC Receiver button to proceed with the current operation. "
			+ "(See SWDLW-05 in the manual) ";

	public static final String NO_SELECTED_DEVICES = "No devices with versions have been selected for download.";

    /**
     * Shares its second sentence word for word with NOSCFOUND.
     */
    public static final String ONLYONESC = "Only one Site Controller at the given site and zone responded to requests.  This"
                  +" caused a subsystem build error.  Check that the DNS information is correct and the Site Controller is active.";

    public static final String NOSCFOUND = "No Site Controllers at the given site and zone responded to requests.  This"
                  +" caused a subsystem build error.  Check that the DNS information is correct and the Site Controller is active.";

	public static final String NO_SUBSITES = "No subsites were contacted.  Will not be able to start an operation to "
                  +"a subsite lan device. (See SWDLW-06 in the manual)";
	
}
