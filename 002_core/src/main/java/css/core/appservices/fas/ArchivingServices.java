package css.core.appservices.fas;

import css.core.appservices.cs.ConnectionInfoObject;
import css.core.appservices.fas.util.PropertiesScreen;
import css.core.appservices.mas.MetadataAcquisitionService;
import css.core.util.CSSException;
import css.core.util.CssConstants;
import css.core.util.CssLogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

import pnm.util.EngineUtilities;
import pnm.util.EngineUtilitiesException;
import pnm.util.ResourceLocker;
import pnm.util.path.PathConstants;

/**
 * Archives of a configuration: a zip file holding the parameter file, the metadata bundle the
 * parameters belong to, the security parameters (metadata 12 and newer) and the archive
 * properties. Open, save, save as and the properties dialog; the open archive is locked against
 * other CSS instances while it is used.
 */
public final class ArchivingServices implements CssConstants
{
	private static final CssLogger LOG = CssLogger.getCssLogger(ArchivingServices.class);

	/** file name extension of the archives */
	public static final String ARCHIVE_EXTENSION = ".arc";

	/** archive entries */
	private static final String PARAM_ENTRY = "param.xml";
	private static final String SECURITY_ENTRY = "security.params";
	private static final String PROPERTIES_ENTRY = "archive.properties";
	private static final String METADATA_ENTRY_PREFIX = "metadata/";

	/** archive properties kept by the program */
	private static final String METADATA_FILE_KEY = "metadata.file";
	private static final String METADATA_VERSION_KEY = "metadata.version";
	private static final String SERVICE_VERSION_KEY = "service.version";
	private static final String HARDWARE_TYPE_KEY = "hardware.type";
	private static final String DEVICE_TYPE_KEY = "device.type";
	private static final String DATE_KEY = "archive.date";

	private static File c_archiveFile = null;
	private static Properties c_properties = new Properties();
	private static boolean c_paramFileInArchive = false;
	private static byte[] c_securityParams = null;
	private static String c_metadataFile = null;

	private ArchivingServices()
	{
	}

	/**
	 * Lets the user pick an archive, locks it and unpacks it into the working folder of the run.
	 * @throws CSSException when cancelled (not shown), locked or unreadable
	 */
	public static void open() throws CSSException
	{
		LOG.enter("open");
		// A cancelled chooser throws here, before the loaded archive state is touched.
		File file = chooseFile(false);
		// The lock is taken before anything is cleared, so an archive in use elsewhere leaves the
		// current archive and its properties as they were.
		lock(file);
		// These are kept so that a failed open can restore the properties of the configuration
		// still loaded.
		Properties loaded = c_properties;
		// clearArchive also sets c_archiveFile to null. It is set again next, because
		// forgetFailedArchive builds the lock name from it.
		clearArchive();
		c_archiveFile = file;
		ZipInputStream in = null;
		// The parameter file is held in memory and written only once the metadata entry has been
		// found. An archive that fails therefore never overwrites the global parameter file.
		byte[] params = null;
		try
		{
			in = new ZipInputStream(new FileInputStream(file));
			ZipEntry entry;
			while ((entry = in.getNextEntry()) != null)
			{
				String name = entry.getName();
				if (name.equals(PARAM_ENTRY))
				{
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					copy(in, bytes);
					params = bytes.toByteArray();
					c_paramFileInArchive = true;
				}
				else if (name.equals(SECURITY_ENTRY))
				{
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					copy(in, bytes);
					c_securityParams = bytes.toByteArray();
				}
				else if (name.equals(PROPERTIES_ENTRY))
				{
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					copy(in, bytes);
					c_properties.load(new ByteArrayInputStream(bytes.toByteArray()));
				}
				else if (name.startsWith(METADATA_ENTRY_PREFIX))
				{
					// Only the last name component of the entry is used. For example,
					// "metadata/a/../b.zip" is written as "b.zip" in the temp folder.
					File metadata = new File(PathConstants.CSS_TEMPDIR_CHAIN.toString(), new File(name.substring(METADATA_ENTRY_PREFIX.length())).getName());
					copyToFile(in, metadata);
					// If several metadata entries are present, the last one read becomes the
					// current bundle.
					c_metadataFile = metadata.getPath();
				}
			}
		}
		catch (IOException e)
		{
			LOG.error("open - cannot read archive " + file, e);
			forgetFailedArchive(loaded);
			throw new CSSException(true, "unable_to_read_archive");
		}
		finally
		{
			close(in);
		}
		// An archive without a metadata entry is refused as a whole, and its lock is released.
		if (c_metadataFile == null)
		{
			forgetFailedArchive(loaded);
			throw new CSSException(true, "unable_to_find_metadata_in_archive");
		}
		// Without a parameter entry, the existing global parameter file is left as it is.
		// checkForArchivedParamFile tells callers which case applies.
		if (params != null)
		{
			try
			{
				copyToFile(new ByteArrayInputStream(params), new File(PathConstants.CSS_GLOBALPARAMFILE_CHAIN.toString()));
			}
			catch (IOException e)
			{
				LOG.error("open - cannot write parameter file of " + file, e);
				forgetFailedArchive(loaded);
				throw new CSSException(true, "unable_to_read_archive");
			}
		}
		LOG.exit("open");
	}

	/**
	 * Writes the loaded configuration to its archive, or asks for one (save as) when none is open.
	 */
	public static void save() throws CSSException, EngineUtilitiesException
	{
		LOG.enter("save");
		if (c_archiveFile == null)
		{
			saveAs();
		}
		else
		{
			lock(c_archiveFile);
			writeArchive(c_archiveFile);
		}
		LOG.exit("save");
	}

	/**
	 * Asks for the archive properties and a file, then writes the loaded configuration to it.
	 */
	public static void saveAs() throws CSSException, EngineUtilitiesException
	{
		LOG.enter("saveAs");
		PropertiesScreen screen = new PropertiesScreen();
		// saveProperties reads the fields through this reference only while it is set.
		c_propertiesScreen = screen;
		screen.displayProperties("saveAs", c_properties);
		screen.setVisible(true);
		c_propertiesScreen = null;
		// Cancelling the properties dialog stops the save before a file is chosen or locked.
		if (screen.m_cancelSelected)
		{
			throw new CSSException(false, "save_as_cancelled");
		}
		File file = chooseFile(true);
		// On failure, lock restores the previous c_archiveFile, so the open archive stays current.
		lock(file);
		writeArchive(file);
		c_archiveFile = file;
		LOG.exit("saveAs");
	}

	/**
	 * Forgets the opened or saved archive when its configuration is closed or replaced, so that
	 * the next save asks for one.
	 */
	public static void clearArchive()
	{
		c_archiveFile = null;
		c_properties = new Properties();
		c_paramFileInArchive = false;
		c_securityParams = null;
		c_metadataFile = null;
	}

	/**
	 * Releases the lock of an archive that could not be opened and forgets it, so that a save
	 * does not overwrite the file; the configuration still loaded keeps the properties it had.
	 */
	private static void forgetFailedArchive(Properties loaded)
	{
		ResourceLocker.getInstance().unlock(getLockArchiveFileName());
		clearArchive();
		// The properties of the configuration still loaded are put back after clearArchive has
		// replaced them.
		c_properties = loaded;
	}

	/**
	 * @return true when the opened archive held a parameter file
	 */
	public static boolean checkForArchivedParamFile()
	{
		return c_paramFileInArchive;
	}

	/**
	 * Puts the security parameters of the opened archive in the security parameter file (or
	 * removes a stale one).
	 */
	public static void getSecurityParamFile() throws CSSException
	{
		LOG.enter("getSecurityParamFile");
		File file = new File(SECURITY_PARAM_FILE);
		if (c_securityParams == null)
		{
			file.delete();
		}
		else
		{
			try
			{
				copyToFile(new ByteArrayInputStream(c_securityParams), file);
			}
			catch (IOException e)
			{
				throw new CSSException(true, "unable_to_read_archive");
			}
		}
		LOG.exit("getSecurityParamFile");
	}

	/**
	 * @return the metadata version of the loaded configuration
	 */
	public static String getMetadataVersion()
	{
		String version = MetadataAcquisitionService.getMetadataVersion();
		// The version of the connected or loaded metadata wins. The archive's recorded version is
		// used only when none is current.
		return (version != null) ? version : getArchivedMetadataVersion();
	}

	/** @return the metadata version recorded in the opened archive */
	public static String getArchivedMetadataVersion()
	{
		return c_properties.getProperty(METADATA_VERSION_KEY);
	}

	/** @return the metadata bundle unpacked from the opened archive */
	public static String getMetadataFile()
	{
		return c_metadataFile;
	}

	/** @return the service version recorded in the opened archive */
	public static String getServiceVersion()
	{
		return c_properties.getProperty(SERVICE_VERSION_KEY);
	}

	/** @return the hardware type recorded in the opened archive */
	public static String getHardwareType()
	{
		return c_properties.getProperty(HARDWARE_TYPE_KEY);
	}

	/**
	 * Shows the properties of the opened or saved archive.
	 */
	public static void displayPropertiesScreen() throws CSSException
	{
		LOG.enter("displayPropertiesScreen");
		PropertiesScreen screen = new PropertiesScreen();
		c_propertiesScreen = screen;
		screen.displayProperties("properties", c_properties);
		screen.setVisible(true);
		c_propertiesScreen = null;
		LOG.exit("displayPropertiesScreen");
	}

	/**
	 * Takes the values of the open properties dialog (OK pressed) into the archive properties.
	 */
	public static void saveProperties()
	{
		LOG.enter("saveProperties");
		if (c_propertiesScreen != null)
		{
			c_propertiesScreen.saveProperties(c_properties);
		}
		LOG.exit("saveProperties");
	}

	/**
	 * @return the name of the lock of the archive in use
	 */
	public static String getLockArchiveFileName()
	{
		// The lock name uses the file name without its folder. For example, "site.arc" locks as
		// the lock folder plus "site.arc.lock" wherever the file lies.
		String name = (c_archiveFile == null) ? "archive" : c_archiveFile.getName();
		return PathConstants.CSS_LOCKDIR_LINK.toString() + name + ".lock";
	}

	/** the properties dialog on screen */
	private static PropertiesScreen c_propertiesScreen = null;

	/**
	 * @throws CSSException (shown) when no configuration is loaded to save
	 */
	public static void checkForConfiguration() throws CSSException
	{
		String metadata = MetadataAcquisitionService.getMetadataFilename();
		if (metadata == null || !new File(metadata).exists())
		{
			throw new CSSException(true, "no_configuration_to_save");
		}
	}

	private static void writeArchive(File file) throws CSSException
	{
		// This throws before any property is changed or the file is opened when no metadata file
		// is loaded.
		checkForConfiguration();
		String metadata = MetadataAcquisitionService.getMetadataFilename();
		c_properties.setProperty(METADATA_FILE_KEY, new File(metadata).getName());
		// The date is taken at each write, replacing the one shown in the properties dialog.
		c_properties.setProperty(DATE_KEY, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		// Null values are skipped, so a value recorded in an opened archive stays when the current
		// service has none.
		setProperty(METADATA_VERSION_KEY, MetadataAcquisitionService.getMetadataVersion());
		setProperty(SERVICE_VERSION_KEY, MetadataAcquisitionService.getServiceVersion());
		setProperty(HARDWARE_TYPE_KEY, MetadataAcquisitionService.getHardwareType());
		if (c_properties.getProperty(DEVICE_TYPE_KEY) == null)
		{
			// a configuration opened from an archive keeps the device type it names
			setProperty(DEVICE_TYPE_KEY, ConnectionInfoObject.getDeviceType());
		}
		ZipOutputStream out = null;
		try
		{
			// Opening the stream truncates an existing archive before any entry is written.
			out = new ZipOutputStream(new FileOutputStream(file));
			// Files that do not exist are skipped, so an archive may lack the parameter or
			// security entry. open accepts both.
			addFile(out, PARAM_ENTRY, new File(PathConstants.CSS_GLOBALPARAMFILE_CHAIN.toString()));
			addFile(out, METADATA_ENTRY_PREFIX + new File(metadata).getName(), new File(metadata));
			addFile(out, SECURITY_ENTRY, new File(SECURITY_PARAM_FILE));
			out.putNextEntry(new ZipEntry(PROPERTIES_ENTRY));
			c_properties.store(out, "CSS archive");
			out.closeEntry();
		}
		catch (IOException e)
		{
			LOG.error("writeArchive - cannot write " + file, e);
			throw new CSSException(true, "unable_to_write_archive");
		}
		finally
		{
			close(out);
		}
	}

	private static void setProperty(String key, String value)
	{
		if (value != null)
		{
			c_properties.setProperty(key, value);
		}
	}

	private static void addFile(ZipOutputStream out, String name, File file) throws IOException
	{
		// A missing file gives no entry rather than an error.
		if (!file.exists())
		{
			return;
		}
		out.putNextEntry(new ZipEntry(name));
		InputStream in = new FileInputStream(file);
		try
		{
			copy(in, out);
		}
		finally
		{
			in.close();
		}
		out.closeEntry();
	}

	private static void lock(File file) throws CSSException
	{
		File previous = c_archiveFile;
		c_archiveFile = file;
		// The lock name is derived from c_archiveFile, so the field is set first and put back when
		// the lock is refused.
		if (null == ResourceLocker.getInstance().lockResource(getLockArchiveFileName()))
		{
			c_archiveFile = previous;
			throw new CSSException(true, "archive_is_in_use");
		}
	}

	private static File chooseFile(boolean save) throws CSSException
	{
		File dir = new File(PathConstants.CSS_ARCHIVE_CHAIN.toString());
		// The folder is created so the chooser can start in it even on first use.
		dir.mkdirs();
		JFileChooser chooser = new JFileChooser(dir);
		chooser.setFileFilter(new FileFilter()
		{
			public boolean accept(File f)
			{
				return f.isDirectory() || f.getName().toLowerCase().endsWith(ARCHIVE_EXTENSION);
			}

			public String getDescription()
			{
				return "CSS archive (*" + ARCHIVE_EXTENSION + ")";
			}
		});
		int result = save ? chooser.showSaveDialog(EngineUtilities.getMainApplicationWindow())
				: chooser.showOpenDialog(EngineUtilities.getMainApplicationWindow());
		if (result != JFileChooser.APPROVE_OPTION || chooser.getSelectedFile() == null)
		{
			throw new CSSException(false, "operation_cancelled");
		}
		File file = chooser.getSelectedFile();
		// The extension test ignores case: "Site.ARC" is kept, while "site" becomes "site.arc".
		if (save && !file.getName().toLowerCase().endsWith(ARCHIVE_EXTENSION))
		{
			file = new File(file.getPath() + ARCHIVE_EXTENSION);
		}
		// Only an open needs an existing file; a save may name a new one.
		if (!save && !file.exists())
		{
			throw new CSSException(true, "archive_file_not_found");
		}
		return file;
	}

	private static void copyToFile(InputStream in, File file) throws IOException
	{
		if (file.getParentFile() != null)
		{
			file.getParentFile().mkdirs();
		}
		OutputStream out = new FileOutputStream(file);
		try
		{
			copy(in, out);
		}
		finally
		{
			out.close();
		}
	}

	private static void copy(InputStream in, OutputStream out) throws IOException
	{
		byte[] buffer = new byte[8192];
		int n;
		// The loop ends at end of stream, when read returns -1.
		while ((n = in.read(buffer)) > 0)
		{
			out.write(buffer, 0, n);
		}
	}

	private static void close(java.io.Closeable c)
	{
		if (c != null)
		{
			try
			{
				// Close failures are only logged, so they never replace an exception already on
				// its way out.
				c.close();
			}
			catch (IOException e)
			{
				LOG.warn("close - failed", e);
			}
		}
	}
}
