package swdl.Util;

/**
 ***********************************************************************************************
 * scSiteConstants interface
 * Site controller MIB (site, channel and subsite tables, see OIDStorage).
 ***********************************************************************************************
 */
public interface scSiteConstants {
}
