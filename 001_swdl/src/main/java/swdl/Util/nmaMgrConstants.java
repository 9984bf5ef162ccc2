package swdl.Util;

/**
 ***********************************************************************************************
 * nmaMgrConstants interface
 * MIB group nmaMgr (manager registration table .1.3.6.1.4.1.161.3.5.2.4.1).
 ***********************************************************************************************
 */
public interface nmaMgrConstants {
}
