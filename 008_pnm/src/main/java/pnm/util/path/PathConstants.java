/*
 * Defines the program's file and directory locations as link trees that are built once when the
 * interface is initialized but resolved again on every toString. Chains share pieces such as the
 * data directory link, the separator constant and whole chains like the temp directory chain, so
 * changing a shared link moves every path built on it. Concatenation inserts nothing between
 * links, so separators come only from separator links or from property values. For example, with
 * css.logs unset the logs path is the data directory followed by the separator and a dot.
 */
package pnm.util.path;

import java.io.File;

/**
 * Fields are initialized in textual order, so a chain must reference only constants declared above
 * it; a qualified forward reference would read null, which setNext logs and skips.
 */
public interface PathConstants {

    /**
     * Platform separator: a slash on Unix and a backslash on Windows.
     */
    public static final AbstractPathProvider.ConstantLink CSS_SEPARATOR_LINK = new AbstractPathProvider.ConstantLink(File.separator);
    /**
     * Captured once at interface initialization, so every temp directory path in one JVM run
     * shares this millisecond name.
     */
    public static final AbstractPathProvider.ConstantLink CSS_TEMPDIR_NAME = new AbstractPathProvider.ConstantLink(String.valueOf(System.currentTimeMillis()));

    // Version and logging configuration
    public static final AbstractPathProvider.PropertiesLink CSS_VERSION_VARIABLE = new AbstractPathProvider.PropertiesLink("css.version", "unknown");
    /**
     * The init and standard configs both default to logging-standard.xml; only the debug config
     * defaults to logging-debug.xml.
     */
    public static final AbstractPathProvider.PropertiesLink CSS_LOGGING_ININAL = new AbstractPathProvider.PropertiesLink("css.logging.config.init", "logging-standard.xml");
    public static final AbstractPathProvider.PropertiesLink CSS_LOGGING_OFF = new AbstractPathProvider.PropertiesLink("css.logging.config.std", "logging-standard.xml");
    public static final AbstractPathProvider.PropertiesLink CSS_LOGGING_ON = new AbstractPathProvider.PropertiesLink("css.logging.config.dbg", "logging-debug.xml");

    // Lock directory
    public static final AbstractPathProvider.ChainLink CSS_LOCKDIR_LINK = new AbstractPathProvider.ChainLink().
        setNext(new AbstractPathProvider.PropertiesLink("css.lockdir")).setNext(PathConstants.CSS_SEPARATOR_LINK);

    ////////////////////////
    // Data Directory
    ////////////////////////

    // Data directory
    public static final AbstractPathProvider.PropertiesLink CSS_DATADIR_LINK = new AbstractPathProvider.PropertiesLink("css.datadir");
    /**
     * Only this chain adds a separator after the data directory; the metadata, service and archive
     * chains below append their property value directly to it.
     */
    public static final AbstractPathProvider.ChainLink CSS_DATADIR_CHAIN = new AbstractPathProvider.ChainLink().
        setNext(PathConstants.CSS_DATADIR_LINK).setNext(PathConstants.CSS_SEPARATOR_LINK);

    // Metadata cache file
    public static final AbstractPathProvider.ChainLink CSS_METADATA_CHAIN = new AbstractPathProvider.ChainLink().
        setNext(PathConstants.CSS_DATADIR_LINK).setNext(new AbstractPathProvider.PropertiesLink("css.cachemetadata"));

    // Service cache file
    public static final AbstractPathProvider.ChainLink CSS_SERVICE_CHAIN = new AbstractPathProvider.ChainLink().
        setNext(PathConstants.CSS_DATADIR_LINK).setNext(new AbstractPathProvider.PropertiesLink("css.cacheservice"));

    // Archive file
    public static final AbstractPathProvider.ChainLink CSS_ARCHIVE_CHAIN = new AbstractPathProvider.ChainLink().
        setNext(PathConstants.CSS_DATADIR_LINK).setNext(new AbstractPathProvider.PropertiesLink("css.archive"));

    ////////////////////////
    // Temporary Directory
    ////////////////////////

    // Temporary directory
    public static final AbstractPathProvider.PropertiesLink CSS_TMP_LINK = new AbstractPathProvider.PropertiesLink("css.cacheparams");
    /**
     * With css.datadir set to /data and css.cacheparams set to /tmp on Unix, this resolves to
     * /data/tmp/.
     */
    public static final AbstractPathProvider.ChainLink CSS_PARENT_TEMPDIR_CHAIN = new AbstractPathProvider.ChainLink().setNext(PathConstants.CSS_DATADIR_LINK).
        setNext(PathConstants.CSS_TMP_LINK).setNext(PathConstants.CSS_SEPARATOR_LINK);

    /**
     * Nests the parent chain, so the example above becomes /data/tmp/ followed by the captured
     * millisecond name and another separator.
     */
    public static final AbstractPathProvider.ChainLink CSS_TEMPDIR_CHAIN = new AbstractPathProvider.ChainLink().setNext(PathConstants.CSS_PARENT_TEMPDIR_CHAIN).
        setNext(PathConstants.CSS_TEMPDIR_NAME).setNext(PathConstants.CSS_SEPARATOR_LINK);

    // Global parameter file
    public static final AbstractPathProvider.PropertiesLink CSS_GLOBALPARAMFILE_LINK = new AbstractPathProvider.PropertiesLink("global.parameterfile");
    /**
     * The global parameter file sits inside the per-run temp directory, so its path changes on
     * each JVM start.
     */
    public static final AbstractPathProvider.ChainLink CSS_GLOBALPARAMFILE_CHAIN = new AbstractPathProvider.ChainLink().
        setNext(PathConstants.CSS_TEMPDIR_CHAIN).setNext(PathConstants.CSS_GLOBALPARAMFILE_LINK);

    // Security parameter file
    public static final AbstractPathProvider.PropertiesLink CSS_SECURITYPARAMFILE_LINK = new AbstractPathProvider.PropertiesLink("css.security.parameterfile");
    /**
     * Follows the same pattern as the global file: the per-run temp directory followed directly by
     * the property value, which resolves to the text null when css.security.parameterfile is
     * unset.
     */
    public static final AbstractPathProvider.ChainLink CSS_SECURITYPARAMFILE_CHAIN = new AbstractPathProvider.ChainLink().
        setNext(PathConstants.CSS_TEMPDIR_CHAIN).setNext(PathConstants.CSS_SECURITYPARAMFILE_LINK);

    ////////////////////////
    // Additional locations
    ////////////////////////

    // Logs directory
    public static final AbstractPathProvider.ChainLink CSS_LOGS_CHAIN = new AbstractPathProvider.ChainLink().
        setNext(PathConstants.CSS_DATADIR_LINK).setNext(new AbstractPathProvider.PropertiesLink("css.logs", File.separator + "."));

    // SSH known hosts file
    public static final AbstractPathProvider.ChainLink CSS_SSH_CHAIN = new AbstractPathProvider.ChainLink().setNext(PathConstants.CSS_DATADIR_LINK).
        setNext(new AbstractPathProvider.PropertiesLink("css.cacheSsh", "/cache/ssh")).setNext(PathConstants.CSS_SEPARATOR_LINK).
        setNext(new AbstractPathProvider.PropertiesLink("css.ssh.KnownHostsListFile", "KnownHosts.txt"));

    // SSH cache directory
    public static final AbstractPathProvider.ChainLink CSS_SSHDIR_CHAIN = new AbstractPathProvider.ChainLink().setNext(PathConstants.CSS_DATADIR_LINK).
        setNext(new AbstractPathProvider.PropertiesLink("css.cacheSsh", "/cache/ssh")).setNext(PathConstants.CSS_SEPARATOR_LINK);
}
