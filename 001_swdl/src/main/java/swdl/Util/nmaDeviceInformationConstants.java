package swdl.Util;

/**
 ***********************************************************************************************
 * nmaDeviceInformationConstants interface
 * MIB group nmaDeviceInformation (feature bitmaps .1.3.6.1.4.1.161.3.5.6.5.0 and .6.0).
 ***********************************************************************************************
 */
public interface nmaDeviceInformationConstants {
}
