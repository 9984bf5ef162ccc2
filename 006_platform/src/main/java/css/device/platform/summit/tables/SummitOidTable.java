package css.device.platform.summit.tables;

/**
 * Each row holds a name, a dotted OID string and a Byte code; callers index rows positionally, so
 * column order matters.
 */
public interface SummitOidTable {
	// 1、Summit Alignment
	// 2、Summit Real-time Status
	// 3、Summit Measurement
	// 4、Summit Miscellaneous
	public static final Object[][] SUMMIT_OID_TABLE = { { "batteryType", ".1.3.6.1.4.1.161.3.6.22.2.5.4.1.5", new Byte((byte) 2) }, };
}
