package css.core.io;

import css.core.appservices.mas.VersionObj;
import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.core.util.CssLogger;

import java.io.File;
import java.util.Vector;

import pnm.util.path.PathConstants;

public class DiskCache
    implements CssConstants
{
    private static final CssLogger LOG=
        CssLogger.getCssLogger(DiskCache.class);
    /**
     * Both directories end in a separator, so names built below are full paths made by plain
     * concatenation.
     */
    private static final String METADATACACHEDIR = 
        PathConstants.CSS_METADATA_CHAIN.toString() + 
        File.separator;
    private static final String SERVICECACHEDIR = 
        PathConstants.CSS_SERVICE_CHAIN.toString() + 
        File.separator;
    /**
     * Names are taken to end with a 15-character span, of which the last 4 are the extension:
     * version text is 11 characters. Example: "xxx_metadata_A01.02.003.zip" gives "A01.02.003"
     * plus the character before it, so only names laid out to this fixed width parse here.
     */
    private static final int VER_LEN = 15;
    private static final int EXT_LEN = 4;
    /**
     * Eagerly created shared instance that the static entry points use for the private helpers.
     */
    private static DiskCache m_instance = new DiskCache();
    /**
     * Last result of getMetadataFile(); getHighestCompatibleMetadataVersion() reads it. Service
     * lookups do not change it.
     */
    private static String m_highestCompatibleMetadataFile = null;
    
    /**
     * Creates a Metdata file name.
     * @param deviceName name of device to create filename for.
     * @param version Version of device to create filename for.
     * @return Metadata file name for a specified deviceName & version.
     */
    public static String createMetadataName(String deviceName, String version) 
    {
        LOG.enter("createMetadataName",new Object[]{deviceName,version});
        LOG.exit("createMetadataName", METADATACACHEDIR + deviceName + "_metadata_" +
            version + ".zip");
        // Built from the same prefix, "_metadata_", that getMetadataFile() searches on, so a file
        // written under this name is found later.
        return (METADATACACHEDIR + deviceName + "_metadata_" +
            version + ".zip");
    }
    
    /**
     * Creates a service Jar name.
     * @param deviceName name of device to create filename for.
     * @param version Version of the service filename to create.
     * @return service Jar filename for a specified deviceName & version.
     */
    public static String createServiceJarName(String deviceName, String version)
    {
        LOG.enter("createServiceJarName",new Object[]{deviceName,version});
        LOG.exit("createServiceJarName", SERVICECACHEDIR + deviceName + "_service_" +
                version + ".jar");
           return (SERVICECACHEDIR + deviceName + "_service_" +
                version + ".jar");
    }
    
    /**
     * Sorts through the cached Metadata filenames, finds the highest 
     * compatible version & returns the Metadata filename for that 
     * Device & version.
     * @param deviceName Name of device to find Metadata filename for.
     * @param version Version of device to find Metadata filename for.
     * @return Metadata filename for highest compatible device version.
     */
    public static String getMetadataFile(String deviceName, String version)
    {
        LOG.enter("getMetadataFile",new Object[]{deviceName,version});
        Vector fileList = m_instance.createDeviceFileList(METADATACACHEDIR, 
                      deviceName + "_metadata_");
        // Stores the bare file name, even null, before the directory is prepended.
        String fileName = m_instance.selectHighestCompatibleFile(fileList,
                version);
        // Store the file version incase its required by the USM processing.
        m_highestCompatibleMetadataFile=fileName;
        
        if(fileName!=null)
        {
            fileName = METADATACACHEDIR + fileName;
        }
        LOG.exit("getMetadataFile", fileName);
        return fileName;
    }
    
    /**
     * Sorts through the cached service Jar filenames, finds a match for the
     * Device & version.
     * @param deviceName Name of device to find service Jar filename for.
     * @param version Version of device to find service Jar filename for.
     * @return service Jar filename for highest compatible device version.
     */
    public static String getServiceFile(String deviceName, String version)
    {
        LOG.enter("getServiceFile",new Object[]{deviceName,version});
        Vector fileList = m_instance.createDeviceFileList(SERVICECACHEDIR, 
                      deviceName + "_service_");
        
        // The same selection rules apply as for metadata files; only the directory and name prefix
        // differ.
        String fileName = m_instance.selectHighestCompatibleFile(fileList, 
                version);
        
        if(fileName!=null)
        {
            fileName = SERVICECACHEDIR + fileName;
        }
        LOG.exit("getServiceFile", fileName);
        return fileName;
    }
    
    /**
     * Creates a vector with all the files in the cache directory whose names
     * start with the fileName to be matched against and carry a valid
     * version. This was done because using java.io.FilenameFilter would result
     * in appending "*." to the beginning &/or end of the fileName, they would
     * also be passed into java.io.SecurityManager.checkRead() & throw a 
     * Security Exception
     * @param fileDirectory directory of cached files.
     * @param fileName filename to be matched against cached versions of itself.
     * @return Vector containing all the cached versions of the filename.
     */
    private Vector createDeviceFileList(String fileDirectory, String fileName)
    {
        Vector fileList = new Vector();
        
        File inputFile = new File(fileDirectory);
        LOG.enter("createDeviceFileList",new Object[]{fileDirectory,fileName});
        if(inputFile.isDirectory())
        {
            // list() returns null if the directory cannot be read, and the null check then yields
            // an empty vector.
            String[] files = inputFile.list();
            if((null != files))
            {
                for(int index=0;index<files.length;index++)
                {
                    String curFile = files[index];
                    // Match means the name starts with the prefix; a longer device name that
                    // begins with this one also matches, if its remainder parses as a version.
                    if (curFile.indexOf(fileName)==0)
                    {
                        try
                        {
                            // Check if it is a valid CSS filename.
                            new VersionObj(
                                curFile.substring(
                                    fileName.length(),
                                    curFile.length()-EXT_LEN));
                            fileList.add(curFile);
                        }
                        catch(Exception e)
                        {
                            LOG.warn(
                                "Unable to get metadata version from cache:",e);
                        }
                    }
                }
            }
        }
        LOG.exit("createDeviceFileList");
        return fileList;
    }
    
    /**
     * Selects the highest compatible cached file.
     * @param fileList Vector with all the cached versions for a file on the
     * cache directory.
     * @param fileVersion Version of file to find highest compatible cached
     * version for.
     * @return highest compatible cached fileName or null if none exist.
     */
    private String selectHighestCompatibleFile(Vector fileList, 
            String fileVersion)
                                      
    {
        String highestCompatibleVersion = null;
        LOG.enter("selectHighestCompatibleFile",
            new Object[]{fileList,fileVersion});
        try
        {
            Vector partialHighestcompatibleList = new Vector();
            // Any parse failure, of the requested version or of a cached name, aborts the whole
            // selection and returns null.
            VersionObj fileVerObj = new VersionObj(fileVersion);
            /*
             * Break down versions & filenames into versionobjects.
             * 
             * The cached files are first filtered by prefix and major version
             * (and minor version when the core and the device share the same
             * major version). When the device minor version is 0, the highest
             * cached minor version above 11 is taken instead. The filtered list
             * is then searched for the highest micro version of that minor version.
             */
            String devicePrefix = fileVerObj.getPrefixChar();
            String deviceMajorVersion = fileVerObj.getMajorVersion();
            String deviceMinorVersionLowest = fileVerObj.getMinorVersion();
            int fileMicVersionLowest		= Integer.parseInt(fileVerObj.getMicroVersion());
            String cssCoreVersion 			= CSSUtilities.getCoreVersion();
            int cssCoreMajorVersion			= CSSUtilities.getComponentMajorVersion(cssCoreVersion);
            int deviceMinorVersion 			= Integer.parseInt(deviceMinorVersionLowest);
            int deviceMajorVersionIs		= Integer.parseInt(deviceMajorVersion);

           	//first round of filtering
           	for (int i=0;i<fileList.size();i++)
            {
            	VersionObj fileVer = null;
           		fileVer = new VersionObj(getFileVersion((String)fileList.get(i)));
         	    // Comparison is numeric here, but the file's major version is compared as text
         	    // below, so "1" and "01" do not match.
         	    if(cssCoreMajorVersion==deviceMajorVersionIs)
            	{
           	    	//the core is in the same major version as the device 
         		if(((fileVer.getMajorVersion()).equals(deviceMajorVersion)) &&
                               ((fileVer.getMinorVersion()).equals(deviceMinorVersionLowest)) &&
                               ((fileVer.getPrefixChar()).equals(devicePrefix)))
                    {
                        partialHighestcompatibleList.add(fileList.get(i));
                    }
                }
             	else
                {
             		//the core major version is different from the device major version, potentially there are more compatible metadata bundles 
             		if ((fileVer.getMajorVersion()).equals(deviceMajorVersion) &&
    				  	(fileVer.getPrefixChar()).equals(devicePrefix) &&
    				Integer.parseInt(fileVer.getMinorVersion()) <= cssCoreMajorVersion){
    				                  partialHighestcompatibleList.add(fileList.get(i));
    				}         
                 }
            }
           	// now a round on the filtered list to take the highest minor version
           	// above 11 when the device minor version is 0
            if (deviceMinorVersion == 0){
                int theMinor = 0;
                int fitMicro = 0;
                for (int j=0;j<partialHighestcompatibleList.size();j++)
                {
                	VersionObj fileVer = null;
                    fileVer = new VersionObj(getFileVersion((String)(partialHighestcompatibleList.get(j))));
                    // A strict ">" keeps the first file met for a minor that appears more than
                    // once, so fitMicro depends on the listing order.
                    if ( (Integer.parseInt(fileVer.getMinorVersion() ) > 11 ) && ( Integer.parseInt(fileVer.getMinorVersion() ) > theMinor))
                    {
                    	theMinor = Integer.parseInt(fileVer.getMinorVersion() );   
                    	fitMicro = Integer.parseInt(fileVer.getMicroVersion() );
                    }
                    
                }
                if(theMinor>0)
                {
                    deviceMinorVersion = theMinor;
                    fileMicVersionLowest = fitMicro;
                }
            }
            	//second round of filtering
            	for (int i=0;i<partialHighestcompatibleList.size();i++)
                {
            		VersionObj fileVer = null;
            		fileVer = new VersionObj(getFileVersion((String)(partialHighestcompatibleList.get(i))));
            		// ">=" plus raising the floor leaves the file with the highest micro at or
            		// above the requested one; on equal micros the later file in the list wins.
            		if ((Integer.parseInt(fileVer.getMinorVersion()) == deviceMinorVersion) &&
                        (Integer.parseInt(fileVer.getMicroVersion()) >= fileMicVersionLowest))
                   {
                    	highestCompatibleVersion = (String)partialHighestcompatibleList.get(i);
                    	fileMicVersionLowest = Integer.parseInt(fileVer.getMicroVersion());
                   }
                }
         }
        catch(Exception e)
        {
            LOG.error(
                "selectHighestCompatibleFile - Failed To Select Highest Compatible File: ",
                e);
        }
        LOG.exit("selectHighestCompatibleFile", highestCompatibleVersion);
        return highestCompatibleVersion;
    }
    
    /**
     * Gets the version of a cache Metadata filename.
     * @param metadataFileName Metadata filename to get version from.
     * @return version of a cache Metadata filename.
     */
    private String getFileVersion(String metadataFileName)
    {
        String result = null;
        // A name of 15 characters or fewer gives null, and VersionObj(null) then fails in the
        // caller.
        int startIndex = metadataFileName.length()-VER_LEN;
        int endIndex = metadataFileName.length()-EXT_LEN;
        LOG.enter("getFileVersion",new Object[]{metadataFileName});
        try
        {
            //extract the version from filename
            if(startIndex>0)
            {
                result = metadataFileName.substring(startIndex,endIndex);
            }
        }
        catch(Exception e)
        {
            LOG.error("getFileVersion - Problem with reading Metadata File " +
                    "Versionin cache: ", e);
        }
        LOG.exit("getFileVersion", result);
        return result;
    }
    
    /**
     * gets the highest compatible devices version.
     * @return version of the highest compatible cache Metadata filename.
     * version or null if none is found.
     */
    public static String getHighestCompatibleMetadataVersion()
    {
        String ret=null;

        // Exit is logged before the work is done, so the logged exit carries no result.
        LOG.enter("getHighestCompatibleMetadataVersion");
        LOG.exit("getHighestCompatibleMetadataVersion");
        
        // Parse the highest compatible Metadata fileName for the version.
        if (m_highestCompatibleMetadataFile != null)
        {
            // Re-derives the version from the stored bare name with the same fixed-width rule used
            // in selection.
            ret = m_instance.getFileVersion(m_highestCompatibleMetadataFile);
        }
        
        return ret;
    }
}
