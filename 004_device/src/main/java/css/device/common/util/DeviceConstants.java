/*
 * Gathers the device layer's shared constants in one interface: paths to per-device error message
 * files, session type names, integer message keys grouped in numeric ranges per device family, and
 * a few string keys and state values. The int and literal String fields are compile-time
 * constants, so classes that read them copy the values in when they are compiled, and a changed
 * value reaches them only after recompiling. The error file paths are built with a method call, so
 * they are not constants and are computed when the interface is initialized.
 * CmTranslationInfoRules extends this interface to use the keys unqualified.
 */
package css.device.common.util;

import pnm.util.path.PathConstants;

public interface DeviceConstants
{
  public static final String LOG_CLOSE_POPOUP = "log_close_confirmation";
  /**
   * Each path is the string form of PathConstants.CSS_TEMPDIR_CHAIN followed directly by a
   * relative file path; no separator is added here, so any separator between the two parts has to
   * come from that string.
   */
  public static final String LSS_SERVICE_ERROR_MESSAGES_FILE = PathConstants.CSS_TEMPDIR_CHAIN.toString() + "css/device/lss/util/lss_error_msg.txt";
  public static final String ISR_SERVICE_ERROR_MESSAGES_FILE = PathConstants.CSS_TEMPDIR_CHAIN.toString() + "css/device/isr/util/isr_error_msg.txt";
  public static final String COMPARATOR_SERVICE_ERROR_MESSAGES_FILE = PathConstants.CSS_TEMPDIR_CHAIN.toString() + "css/device/cm/util/cm_error_msg.txt";
  public static final String QUANTAR_SERVICE_ERROR_MESSAGES_FILE = PathConstants.CSS_TEMPDIR_CHAIN.toString() + "css/device/quantar/util/quantar_error_msg.txt";
  public static final String COMMON_SERVICE_ERROR_MESSAGES_FILE = PathConstants.CSS_TEMPDIR_CHAIN.toString() + "css/device/common/util/DeviceErrorMsg.txt";
  public static final String BR_SERVICE_ERROR_MESSAGES_FILE = PathConstants.CSS_TEMPDIR_CHAIN.toString() + "css/device/platform/common/util/platform_error_msg.txt";
  public static final String SC_SERVICE_ERROR_MESSAGES_FILE = PathConstants.CSS_TEMPDIR_CHAIN.toString() + "css/device/sc_platform/common/util/sc_platform_error_msg.txt";

  /**
   * Five session type names; four of these sessions have start and stop keys in the common block
   * below, and the command type has none.
   */
  public static final String COMMAND_SESSION_TYPE = "command";
  public static final String ALIGNMENT_SESSION_TYPE = "alignment";
  public static final String MEASUREMENT_SESSION_TYPE = "measurement";
  public static final String MISCELLANEOUS_SESSION_TYPE = "miscellaneous";
  public static final String REAL_TIME_STATUS_SESSION_TYPE = "real_time_status";

/**
 * Contains GUI keys
 */
  public static final int SCREEN_GET_AGENT_STATE_KEY = 4;

/**
 * Contains Common keys.
 */
  public static final int COMMAND_ACKNOWLEDGE_KEY = 2000;
  /**
   * Start keys run 2001-2004 and stop keys 2005-2008 in the same session order, so each stop key
   * is its start key plus 4: START_ALIGNMENT_SESSION_KEY 2002 pairs with
   * STOP_ALIGNMENT_SESSION_KEY 2006. Inserting a key into this run would shift that pairing.
   */
  public static final int START_REAL_TIME_STATUS_SESSION_KEY = 2001;
  public static final int START_ALIGNMENT_SESSION_KEY = 2002;
  public static final int START_MEASUREMENT_SESSION_KEY = 2003;
  public static final int START_MISCELLANEOUS_SESSION_KEY = 2004;
  public static final int STOP_REAL_TIME_STATUS_SESSION_KEY = 2005;
  public static final int STOP_ALIGNMENT_SESSION_KEY = 2006;
  public static final int STOP_MEASUREMENT_SESSION_KEY = 2007;
  public static final int STOP_MISCELLANEOUS_SESSION_KEY = 2008;
  /**
   * These are keys that ask for a mode change or query. The mode values themselves are NORMAL_MODE
   * (2) and SERVICE_MODE (5) further down.
   */
  public static final int SET_NORMAL_MODE_KEY = 2009;
  public static final int SET_SERVICE_MODE_KEY = 2010;
  public static final int GET_DEVICE_MODE_KEY = 2011;
  public static final int GET_PROTOCOL_VERSION_KEY = 2012;
  public static final int GET_SESSION_VERSION_KEY = 2013;
  public static final int RESTART_KEY = 2014;
  public static final int DESTROY_KEY = 2015;

  /**
   * The common range continues to 2019. LAST_COMMAND_MANAGER_KEY below is 2049, so 2020 through
   * 2048 stay free for new common keys without crossing it.
   */
  public static final int SET_CHANNEL_NUMBER = 2016;
  public static final int SET_COMPARATOR_ENABLE = 2017;
  public static final int SET_COMPARATOR_DISABLE = 2018;
  public static final int GET_COMPARATOR_STATE = 2019;

// Number of last common key
  public static final int LAST_COMMAND_MANAGER_KEY = 2049;

  /**
   * Contains CM keys.
   */
  public static final int START_RTS_DISPLAY_KEY = 3001;
  /**
   * CM keys fill 3001-3015 with no gaps, starting with START_RTS_DISPLAY_KEY above.
   * cmRealTimeStatusRules names these keys directly, so its rows follow a changed value once they
   * are recompiled.
   */
  public static final int LOCAL_CONTROL_KEY = 3002;
  public static final int GET_LINK_DELAY_KEY = 3003;
  public static final int SET_VOTE_DISABLE_KEY = 3004;
  public static final int CLEAR_VOTE_DISABLE_KEY = 3005;
  public static final int SET_FORCE_VOTE_KEY = 3006;
  public static final int CLEAR_FORCE_VOTE_KEY = 3007;
  public static final int STOP_COMPARATOR_RTS_SESSION = 3008;
  public static final int UPDATE_LINK_DELAY_KEY = 3009;

  /**
   * These four keys and the two link delay responses below have no request key of their own in
   * this block; the two responses share code 20 with UPDATE_LINK_DELAY_KEY in
   * cmRealTimeStatusRules.
   */
  public static final int CM_STATUS_INFO_KEY = 3010;
  public static final int CM_TRUNKING_STATE = 3011;
  public static final int CM_CHANNEL_ASSIGNMENT = 3012;
  public static final int CM_COMPARATOR_STATE = 3013;

  public static final int UPDATE_LINK_DELAY_RESPONSE = 3014;
  public static final int UPDATE_LINK_DELAY_ERROR_RESPONSE = 3015;

  /**
   * Further CM blocks start at 3050 and 3100, leaving 3016-3049 and 3056-3099 unassigned here.
   */
  public static final int GET_BATTERY_STATE = 3050;
  public static final int START_BATTERY = 3051;
  public static final int STOP_BATTERY = 3052;

  public static final int START_ALIGNMENT = 3053;
  public static final int STOP_COMPARATOR_ALIGNMENT = 3054;
  public static final int ALIGNMENT_RESPONSE = 3055;

  public static final int SET_FAN_ON_KEY = 3100;
  public static final int SET_FAN_AUTO_KEY = 3101;
  public static final int STOP_COMPARATOR_MEASUREMENT = 3102;
  /**
   * cmRealTimeStatusRules uses these two keys; V52_TEST_PATTERN_RESPONSE has its own value and no
   * row there.
   */
  public static final int START_V52_TEST_PATTERN = 3103;
  public static final int STOP_V52_TEST_PATTERN = 3104;
  public static final int V52_TEST_PATTERN_RESPONSE = 3105;
  public static final int COMPARATOR_STATE_RESPONSE = 3106;

/**
 *
 * Contains custom keys
 */
  public static final int GET_DEVICE_MODE = 2100;
  /**
   * Custom keys begin at 2100 with GET_DEVICE_MODE above, which has a different value from
   * GET_DEVICE_MODE_KEY (2011) in the common block, so the two are not interchangeable.
   */
  public static final int GET_LTO = 2101;
  public static final int SET_CAL_INJECTION_POINT = 2102;
  public static final int SET_LTO = 2103;
  public static final int SET_LTO_NEW = 2104;

  public static final int INITIATE_TEST_PATTERN = 2105;
  public static final int STOP_TEST_PATTERN = 2106;

  /**
   * These two (2107, 2108) are likewise separate values from SET_NORMAL_MODE_KEY and
   * SET_SERVICE_MODE_KEY (2009, 2010).
   */
  public static final int SET_DEVICE_IN_NORMAL_MODE = 2107;
  public static final int SET_DEVICE_IN_SERVICE_MODE = 2108;

  public static final int STOP_ALIGNMENT = 2109;

  public static final int CAL_INJECTION_POINT_RESPONSE = 2110;

  public static final int START_PA_ALIGNMENT = 2111;
  public static final int PA_ALIGNMENT_RESPONSE = 2112;
  public static final int PA_ALIGNMENT_ERROR_RESPONSE = 2113;

  /**
   * A second custom block starts here at 2150 and runs without gaps up to TDMA_INITIAL_RESPONSE at
   * 2181.
   */
  public static final int TRANSMITTER_ENABLE = 2150;
  public static final int TRANSMITTER_DISABLE = 2151;
  public static final int RECEIVER_ENABLE = 2152;
  public static final int RECEIVER_DISABLE = 2153;
  public static final int START_RTD = 2154;
  public static final int STOP_REAL_TIME_SESSION = 2155;

  public static final int EXCITER_STATUS_RESPONSE = 2156;
  public static final int RECEIVER_STATUS_RESPONSE = 2157;
  public static final int TXSYNTHESIZER_STATUS_RESPONSE = 2158;
  public static final int RXSYNTHESIZER_STATUS_RESPONSE = 2159;
  public static final int POWERAMPLIFIER_STATUS_RESPONSE = 2160;
  public static final int CONTROL_STATUS_RESPONSE = 2161;
  public static final int POWERSUPPLY_STATUS_RESPONSE = 2162;
  public static final int V24LINK_STATUS_RESPONSE = 2163;
  public static final int EXTERNALREF_STATUS_RESPONSE = 2164;
  public static final int OPERATIONALMODE_STATUS_RESPONSE = 2165;
  public static final int STATIONUSAGE_STATUS_RESPONSE = 2166;
  public static final int ACCESSCODE_STATUS_RESPONSE = 2167;

  public static final int TRANSMITTER_RESPONSE = 2168;
  public static final int RECEIVER_RESPONSE = 2169;
  public static final int TRANSMITTER_ACTIVITY_RESPONSE = 2170;
  public static final int RECEIVER_ACTIVITY_RESPONSE = 2171;
  public static final int FAULT_MESSAGE_RESPONSE = 2172;
  public static final int INITIAL_RESPONSE = 2173;
  public static final int EPOCH_TIME_RESPONSE = 2174;
  public static final int TRANSMITTER_TEST = 2175;
  public static final int TRANSMITTER_TEST_RESPONSE = 2176;
  public static final int TRANSMITTER_TEST_ERROR_RESPONSE = 2177;
  public static final int START_TRANSMISSION_ERROR_RESPONSE = 2178;
  public static final int TX_NETWORK_ACCESS_CODE = 2179;
  public static final int REPEATER_STATUS = 2180;
  public static final int TDMA_INITIAL_RESPONSE = 2181;

  /**
   * Test pattern and measurement keys take 2200-2210, and each start key is directly followed by
   * its stop key, for example START_BER_MEASUREMENT 2203 and STOP_BER_MEASUREMENT 2204.
   */
  public static final int GET_TEST_PATTERN = 2200;
  public static final int START_ASTRO_TEST_PATTERN = 2201;
  public static final int STOP_ASTRO_TEST_PATTERN = 2202;

  public static final int START_BER_MEASUREMENT = 2203;
  public static final int STOP_BER_MEASUREMENT = 2204;

  public static final int START_RSSI_MEASUREMENT = 2205;
  public static final int STOP_RSSI_MEASUREMENT = 2206;

  public static final int STOP_MEASUREMENT_SESSION = 2207;

  public static final int LSS_START_BER = 2208;

  public static final int BER_REAL_TIME = 2209;
  public static final int RSSI_REAL_TIME = 2210;

  /**
   * String keys rather than ints: these three are identifier-style values.
   */
  public static final String LSS_BER_VALUE = "berValue";
  public static final String LSS_RSSI_VALUE = "rssiValue";
  public static final String LSS_RFERROR_VALUE = "rfErrorValue";
  /**
   * These are readable phrases with spaces, so editing one changes the exact text wherever it is
   * shown or compared.
   */
  public static final String LSS_NO_INJECTION_POINT = "Choose Injection Point";
  public static final String LSS_STATION_INPUT = "Station Input";
  public static final String LSS_RFDS_INPUT = "RFDS Input";
  public static final String LSS_ANTENNA_INPUT = "Antenna Input";

  /**
   * These reuse 2150 and 2151, the values of TRANSMITTER_ENABLE and TRANSMITTER_DISABLE. A key
   * value alone cannot tell the two pairs apart, and two names for one value cannot both be case
   * labels in the same switch statement.
   */
  public static final int START_TX_METERING_KEY = 2150;
  public static final int STOP_TX_METERING_KEY = 2151;

  /**
   * Mode values written in hex, 2 and 5; they are not message keys. SCREEN_GET_AGENT_STATE_KEY (4)
   * lies between them, so a plain int cannot show which kind of constant it holds.
   */
  public static final int NORMAL_MODE = 0x0002;
  public static final int SERVICE_MODE = 0x0005;

/**
 * Contains ISR keys.
 */

  public static final int ISR_GET_BATTERY_EQ = 4000;
  /**
   * ISR_GET_BATTERY_EQ above is 4000. This ISR battery trio, 4000-4002, has a counterpart without
   * the prefix at 5000-5002, exactly 1000 higher.
   */
  public static final int ISR_SET_BATTERY_EQ_ON = 4001;
  public static final int ISR_SET_BATTERY_EQ_OFF = 4002;

  public static final int ISR_GET_RX_FREQ = 4003;
  public static final int ISR_AL_RSSI_CALIBRATE = 4004;
  public static final int ISR_AL_STNPWR_RESET = 4005;
  public static final int ISR_AL_STNPWR_WR = 4006;
  public static final int ISR_AL_STNPWR_SAVE = 4007;
  /**
   * The save response and error take 4038 and 4039, after ISR_SAVE_UHSO_VALUE (4037), even though
   * they are listed here. The ISR run from 4000 to 4041 therefore has no gaps, and a new key there
   * needs a number above 4041.
   */
  public static final int ISR_AL_STNPWR_SAVE_RESPONSE = 4038;
  public static final int ISR_AL_STNPWR_SAVE_ERROR = 4039;

  public static final int ISR_GET_AL_TXDEV_RD = 4008;
  public static final int ISR_AL_TXDEV_F1 = 4009;
  public static final int ISR_AL_TXDEV_F2 = 4010;
  public static final int ISR_AL_TXDEV_F3 = 4011;
  public static final int ISR_AL_TXDEV_F4 = 4012;
  public static final int ISR_AL_TXDEV_WR = 4013;
  public static final int ISR_AL_TXDEV_SAVE = 4014;
  public static final int ISR_SET_TEST_TONE_OFF = 4015;
  public static final int ISR_SET_EEP_TXDEV_MINUS_1 = 4016;

  public static final int ISR_ALIGN_REF_MOD_1 = 4017;
  public static final int ISR_ALIGN_REF_MOD_2 = 4018;
  public static final int ISR_GET_REF_MOD_LEVEL = 4019;
  public static final int ISR_INC_REF_MOD_LEVEL = 4020;
  public static final int ISR_DEC_REF_MOD_LEVEL = 4021;
  public static final int ISR_SAVE_REF_MOD = 4022;

  public static final int KEYUP = 4023;
  public static final int DEKEY = 4024;
  public static final int GET_DEVICE_KEYUP_STATUS = 4025;

  public static final int ISR_GET_PEND_VALUE = 4026;
  public static final int ISR_GET_UHSO_VALUE = 4027;
  public static final int ISR_GET_REF_STATUS = 4028;

  public static final int ISR_UHSO_WARM = 4029;
  public static final int ISR_INC_REF_UHSO = 4030;
  public static final int ISR_DEC_REF_UHSO = 4031;
  public static final int ISR_INC_REF_PEND = 4032;
  public static final int ISR_DEC_REF_PEND = 4033;
  public static final int ISR_5MHZ_AUTO_NET = 4034;
  public static final int ISR_10MHZ_AUTO_NET = 4035;

  public static final int ISR_SAVE_PEND_VALUE = 4036;
  public static final int ISR_SAVE_UHSO_VALUE = 4037;

  public static final int ISR_AUTO_NET_ABORT = 4040;
  public static final int ISR_GET_REF_STATUS_ERROR = 4041;

  /**
   * These are state values, not message keys; 1 and 0 match no key in this interface.
   */
  public static final int KEYED_UP_STATUS = 1;
  public static final int DEKEYED_STATUS = 0;

  /**
   * 4200 lies above every other ISR-range value, all of which fall between 4000 and 4130.
   */
  public static final int ISR_ALIGNMENT_KEYUP_ERROR_RESPONSE = 4200;

  /**
   * Metering keys come in blocks of a start key, a stop key and then consecutive responses:
   * 4051-4052 with 4053-4071, 4090-4091 with 4092-4101, 4111-4112 with 4113-4118, and 4121-4122
   * with 4123-4130.
   */
  public static final int START_EXCITER_METERING_KEY =  4051;
  public static final int STOP_EXCITER_METERING_KEY =  4052;
  public static final int TX_REFLECTED_VOLTAGE_RESPONSE =  4053;
  public static final int TX_FORWARD_VOLTAGE_RESPONSE =  4054;
  public static final int POWER_CONTROL_VOLTAGE_RESPONSE =  4055;
  public static final int VCO_STEERING_LINE_VOLTAGE_RESPONSE =  4056;
  public static final int EXCITER_VOLTAGE_RESPONSE =  4057;
  public static final int REFERENCE_LEVEL_RESPONSE =  4058;

  public static final int INTERNAL_POWER_RESPONSE =  4059;
  public static final int EXTERNAL_POWER_RESPONSE =  4060;
  public static final int FINAL_PA_SIDEA_CURRENT_RESPONSE =  4061;
  public static final int FINAL_PA_SIDEB_CURRENT_RESPONSE =  4062;
  public static final int INTERMEDIATE_PA_CURRENT_RESPONSE =  4063;
  public static final int DRIVER_PA_CURRENT_RESPONSE =  4064;
  public static final int OMNI_CURRENT_VOLTAGE_RESPONSE =  4065;
  public static final int THERMISTOR_VOLTAGE_RESPONSE =  4066;
  public static final int INTERMEDIATE_PA_FORWARD_VOLTAGE_RESPONSE =  4067;
  public static final int DRIVER_PA_FORWARD_VOLTAGE_RESPONSE =  4068;
  public static final int FINAL_PA_FORWARD_VOLTAGE_RESPONSE =  4069;
  public static final int PA_28_VOLTAGE_RESPONSE =  4070;
  public static final int PA_142_VOLTAGE_RESPONSE =  4071;

  /**
   * Key-up, dekey and metering-stop keys take 4072-4074. 4075 is unassigned, and the PA on/off
   * pair follows at 4076 and 4077.
   */
  public static final int STATION_KEY_UP_KEY = 4072;
  public static final int STATION_DEKEY_KEY = 4073;
  public static final int STOP_METERING_SESSION = 4074;

  public static final int SET_PA_ON_KEY = 4076;
  public static final int SET_PA_OFF_KEY = 4077;

  public static final int START_RECEIVER_METERING_KEY =  4090;
  public static final int STOP_RECEIVER_METERING_KEY =  4091;
  public static final int MAIN_POWER_SUPPLY_VOLTAGE_RESPONSE =  4092;
  public static final int REGULATED_10V_SUPPLY_RESPONSE =  4093;
  public static final int ANALOG_5V_SUPPLY_RESPONSE =  4094;
  public static final int STEERING_LINE_LEVEL_OSC1_RESPONSE =  4095;
  public static final int STEERING_LINE_LEVEL_OSC2_RESPONSE =  4096;
  public static final int RECEIVER_REFERENCE_LEVEL_RESPONSE =  4097;
  public static final int OSCILLATOR_LOCK_INDICATOR_RESPONSE =  4098;
  public static final int INJECTION_LEVEL_RESPONSE =  4099;
  public static final int PREAMP_BIAS_RESPONSE =  4100;
  public static final int AD_SELF_CHECK_RESPONSE =  4101;

  public static final int START_POWER_SUPPLY_METERING_KEY =  4111;
  public static final int STOP_POWER_SUPPLY_METERING_KEY =  4112;
  public static final int POWER_28SUPPLY_RESPONSE =  4113;
  public static final int POWER_14SUPPLY_RESPONSE =  4114;
  public static final int POWER_5SUPPLY_RESPONSE =  4115;
  public static final int BATTERY_CHARGER_VOLTAGE_RESPONSE =  4116;
  public static final int BATTERY_TEMPERATURE_RESPONSE =  4117;
  public static final int HEATSINK_TEMPERATURE_RESPONSE =  4118;

  public static final int START_HSO_USHO_METERING_KEY =  4121;
  public static final int STOP_HSO_USHO_METERING_KEY =  4122;
  public static final int SUPPLY_142V_IN_RESPONSE =  4123;
  public static final int REGULATOR_10V_RESPONSE =  4124;
  public static final int SUPPLY_5V_IN_RESPONSE =  4125;
  public static final int OSC_REFERENCE_RESPONSE =  4126;
  public static final int OSC_STEERING_LINE_RESPONSE =  4127;
  public static final int OSC_FREQUENCY_RESPONSE =  4128;
  public static final int VTEMP_RT200_RESPONSE =  4129;
  public static final int REFERENCE_5MHZ_RESPONSE =  4130;

  /**
   * The 5000 block repeats the battery trio and adds start, stop and refresh triples: power supply
   * at 5010-5012 and transmitter at 5013-5015.
   */
  public static final int GET_BATTERY_EQ = 5000;
  public static final int SET_BATTERY_EQ_ON = 5001;
  public static final int SET_BATTERY_EQ_OFF = 5002;

  public static final int START_POWER_SUPPLY_MEASUREMENT_KEY =  5010;
  public static final int STOP_POWER_SUPPLY_MEASUREMENT_KEY =  5011;
  public static final int REFRESH_POWER_SUPPLY_MEASUREMENT_KEY =  5012;

  public static final int START_TX_MEASUREMENT_KEY =  5013;
  public static final int STOP_TX_MEASUREMENT_KEY =  5014;
  public static final int REFRESH_TX_MEASUREMENT_KEY =  5015;


  /**
   * Reference and LAN status responses continue the 5000 block at 5016-5019.
   */
  public static final int INTREF_A_STATUS_RESPONSE =  5016;
  public static final int INTREF_B_STATUS_RESPONSE =  5017;
  public static final int LAN1_STATUS_RESPONSE =  5018;
  public static final int LAN2_STATUS_RESPONSE =  5019;

  /**
   * These follow the key, response, error-response order of TRANSMITTER_TEST (2175-2177). The slot
   * 2 activity responses at 5103-5104 match by name TRANSMITTER_ACTIVITY_RESPONSE and
   * RECEIVER_ACTIVITY_RESPONSE (2170, 2171).
   */
  public static final int RECEIVER_TEST             = 5100;
  public static final int RECEIVER_TEST_RESPONSE    = 5101;
  public static final int RECEIVER_TEST_ERROR_RESPONSE = 5102;
  public static final int RECEIVER_ACTIVITY_SLOT2_RESPONSE = 5103;
  public static final int TRANSMITTER_ACTIVITY_SLOT2_RESPONSE = 5104;
}
