package css.device.platform.summit.tables;

import css.device.common.util.DeviceConstants;

/**
 * Every rule table is an Object array of rows; rows are read by position, so each row must keep
 * all seven columns in the order listed, using null for unused value columns. Empty tables mean no
 * rules for that category. The value columns hold parallel String arrays, so paired entries such
 * as "2" and "LTO" must stay at matching indexes. Constants inherited from DeviceConstants become
 * visible to implementers of this interface.
 */
public interface SummitTranslationInfoRules extends DeviceConstants {

	/**
	 * this is field is required can be null
	 */
	// command type, command, isFrameCntNeeded, parameterClass, parameterType,
	// pauseTime, convertPauseTimeToSeconds
	public static final Object[][] SummitCommandHandlerRules = {};
	/**
	 * this is field is required can be null
	 */
	// oidId, type(rs232, lan), classId(preDefine), stringValue, StatusValue,
	// BooleanValue, UByte2Value
	public static final Object[][] SummitAlignmentRules = { { new Integer(2109), new Byte("1"), new Byte("3"), null, null, null, null },
			{ new Integer(5000), new Byte("65"), new Byte("0"), null, null, new String[] { "1" }, new String[] { "bateq" } },
			{ new Integer(5001), new Byte("49"), new Byte("1"), null, null, null, null }, { new Integer(5002), new Byte("49"), new Byte("0"), null, null, null, null }, { new Integer(2101), new Byte("2"), new Byte("0"), null, null, new String[] { "2" }, new String[] { "LTO" } },
			{ new Integer(2103), new Byte("5"), new Byte("0"), new String[] { "2" }, new String[] { "LTO" }, null, null }, { new Integer(2104), new Byte("5"), new Byte("1"), new String[] { "2" }, new String[] { "LTO" }, null, null },
			{ new Integer(2105), new Byte("4"), new Byte("0"), null, null, null, null }, { new Integer(2106), new Byte("4"), new Byte("1"), null, null, null, null }, };
	/**
	 * this is field is required can be null
	 */
	// oidId, type(rs232, lan), classId(boolean:
	// 03/ubyte2:04/string:05/status:06), stringValue, StatusValue, BooleanValue,
	// UByte2Value
	public static final Object[][] SummitRealTimeStatusRules = {};
	/**
	 * this is field is required can be null
	 */
	// oidId, type(rs232, lan), classId(preDefine), stringValue, StatusValue,
	// BooleanValue, UByte2Value
	public static final Object[][] SummitMeasurementRules = {};
	/**
	 * this is field is required can be null
	 */
	// oidId, type(rs232, lan), classId(preDefine), stringValue, StatusValue,
	// BooleanValue, UByte2Value
	public static final Object[][] SummitMiscellaneousRules = {};
}
