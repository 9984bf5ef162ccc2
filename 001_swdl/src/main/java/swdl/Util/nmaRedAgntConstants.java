package swdl.Util;

/**
 ***********************************************************************************************
 * nmaRedAgntConstants interface
 * MIB group nmaRedAgnt (redundant agent state .1.3.6.1.4.1.161.3.5.5.2.0).
 ***********************************************************************************************
 */
public interface nmaRedAgntConstants {
}
