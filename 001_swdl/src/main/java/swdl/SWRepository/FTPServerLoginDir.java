package swdl.SWRepository;

import Ftp.FTPUser;
import Ftp.FTPUserListSecuritySource;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import swdl.SystemComponents.DeviceType;
import swdl.Util.ApplParams;
import swdl.Util.SWDLLog;
import swdl.Util.Util;

/**
 * This class is used to create a User directory from a FTP User name and has the following attributes:<br>
 * 	m_strFtpServerLoginDirectory : the directory corresponding to the User.<br>
 * 	m_filesetSWComponents : a vector of SW components corresponding to the all the filesets under this User directory.<br>
 */

public class FTPServerLoginDir
{

	protected static boolean _debugOn = ApplParams.instance().checkDebugFlag(1024);

	
	/** Vector containing paths of various fileset directories 
	 * (SWDL type of SWComponents)
	 */
	protected Vector m_filesetPaths = new Vector();
	
	/** Vector containing SWComponents (of Type.SWDL) which have 
	 * valid swdl.xml files 
	 */ 
	protected Vector m_filesetSWComponents = new Vector();

	/** User directory */
	protected String m_strFtpServerLoginDirectory = null;

	/** SLK user */
	protected boolean m_bLoginSLK = false;

	/** The name of the config file scanned for in the User directory */
	protected String m_strFilesetName = ApplParams.instance().getSWDLConfigFileName();

	/** Login name of the SLK user */
	static public String SLK = ApplParams.instance().getSLKLogin();

	/** The depot to which the filesets are imported */
	protected SWDepot m_depot = null;

	/** The source of the FTP user list */
	protected FTPUserListSecuritySource _FTPsource = null;

	/** This is used to return information about invalid components */
	protected SWComponent _emptyComponent = new SWComponent();

	/** Login Name of the person who connected */
	protected String m_strLogin = null;
	
	
	/** SWDL Password
	 */
	public String SWDL_PASSWORD  = ApplParams.instance().getSWDLPassword();
	/** SLK Password
	 */
	public String SLK_PASSWORD = ApplParams.instance().getSLKPassword();
	/** Login password
	 */
	protected String password  = SWDL_PASSWORD;

	/** 
	 * The Constructor that initializes the path given a login name. 
	 * The login is either a FilesetDistributor user or an SLK user.<br><br>  
	 * It creates a vector of paths of all the filesets (SWDL type) under the
	 * FTP User directory.  It also calls the functionality to construct
	 * valid filesets (SWComponent type) and populates the file structure to these
	 * filesets as well.
	 * @param depot the depot to which the filesets are imported
	 * @param strLogin the user's login name
	 * @throws Exception a generic Exception.
	 *
	 */
	public FTPServerLoginDir(SWDepot depot, String strLogin) throws Exception
	{
		super();
		try
		{
			m_strLogin = strLogin;
			
			// The SLK login switches the scanned config file name, so an SLK user only ever picks
			// up SLK filesets and not SWDL ones.
			if(strLogin.equals(SLK))
			{
				m_bLoginSLK = true;
				m_strFilesetName = ApplParams.instance().getSLKConfigFileName();
			}

			m_depot = depot;

			if (_debugOn) { SWDLLog.log("FTP: Constructor: Logged in as " + strLogin); }

			_FTPsource = m_depot.getFTPServerLoginInfoSource();

			// A null result means the login was not recognised; if the lookup itself throws, the
			// depot path comes back instead, so this check does not catch a failed read.
			m_strFtpServerLoginDirectory = getFTPServerLoginDirectory(strLogin);

			if(m_strFtpServerLoginDirectory==null) 
			{
				String s1 ="Cannot find FTP Server Login Directory.\n"+
				"Please check "+ ApplParams.instance().getFtpDirInfoFile()+" file.";
				SWDLLog.logError("FTPServerLoginDir constructor: Cannot find info for "+strLogin + " in the users.dat file.");
				throw new Exception(s1);
			}
			
			// The lookup runs a second time here, so it must return the same directory on both
			// calls for the path that gets cleaned and used to match the one checked above.
			m_strFtpServerLoginDirectory = Util.cleanPath(getFTPServerLoginDirectory(strLogin));
			if( _debugOn ) SWDLLog.log("FTPServerLoginDir : Working in directory: " + m_strFtpServerLoginDirectory );

			// scan directory in depth for the config file
			m_filesetPaths = Util.scanDirectory(
						m_strFtpServerLoginDirectory,
						m_strFilesetName);

			
			if (_debugOn) { SWDLLog.log("FTP: Constructor: Number of paths found: " + m_filesetPaths.size()); }

			// Only paths that pass structure validation and belong to this login reach
			// m_filesetSWComponents, so it can hold fewer entries than m_filesetPaths.
			m_filesetSWComponents = createSWFilesets(m_filesetPaths);

		}
		catch (Exception e)
		{
			throw (e);
		}

	}

	/** 
	 * Constructor required for DOM parsing.
	 * @param source Source for getting the path to the user's directory from login info.
	 */
	public FTPServerLoginDir( FTPUserListSecuritySource source )
	{
		_FTPsource = source;
	}

	/**
	 * Basic Constructor
	 */
	protected FTPServerLoginDir() {}

	/**
	 * A standard get method.
	 * @return FTP User directory path of the given user as a string 
	 */
	public String getFTPServerLoginDirectory() { return m_strFtpServerLoginDirectory; }

	/**
	 * A standard set method.
	 * @param ftpUserDirectory a string containing the FTP User directory path
	 */
	public void setFTPServerLoginDirectory(String ftpUserDirectory) { m_strFtpServerLoginDirectory = ftpUserDirectory; }

	/**
	 * Looks up the FTP User directory of the given login name
	 * in the FTP user list source.
	 * @param strLogin the user's login name
	 * @return The user's home directory if the user is recognized, else null.
	 * 		If the lookup fails with an exception, the SW depot path is returned.
	 */
	public String getFTPServerLoginDirectory(String strLogin)
	{


		if( _debugOn ) SWDLLog.log("FTPServerLoginDir : creating instance with login name" + strLogin );
		m_strLogin = strLogin;
		// The password sent is SLK_PASSWORD for the SLK login and SWDL_PASSWORD for everyone else;
		// once set to the SLK value it stays that way on this instance.
		if(strLogin.equals(SLK)) password = SLK_PASSWORD;
		// This default is returned only when the lookup throws, because both branches below
		// overwrite it.
		String directory = ApplParams.instance().getSWDepotPath();
		try
		{
			FTPUser user = 
				_FTPsource.userWithUsernameAndPassword(strLogin, password);

			if( user == null )
			{
				if( _debugOn) SWDLLog.log("FTP: Cannot recognize the login");
				directory = null;
			}else{
				directory = new File(user.getHomeDirectory()).getAbsolutePath();	// a home folder in users.dat may be relative to the working folder
				if( _debugOn ) SWDLLog.log("FTP: Home Directory is " + directory );				
			}

		}
		catch( Exception e )
		{
			SWDLLog.logError("FTP: reading users.dat"+ e.getMessage());
		}

		return directory;
	}

	/** 
	 * Helper function to createSWComponents and populate the filename as well.
	 * Filesets with an invalid file structure are skipped.
	 * @param paths A vector containing paths of all the filesets (SWDL type) under
	 * the FTP User directory.
	 * @return A vector containing all valid SWComponents. "Empty" SLK filesets are not included.
	 * @see #isEmptySLKFilesetPath( String )
	 * @see #isHomeDirectoryFor( SWComponent )
	 */
	private Vector createSWFilesets(Vector paths)
	{
		SWComponent c;

		Vector v = new Vector();
		
		// An empty scan returns an empty vector, so callers never receive null.
		if(paths.size()==0) return v;
		
		Enumeration e = paths.elements();
		String path;

		String errString = "";
		
		while(e.hasMoreElements())
		{
			try
			{
				path = (String) e.nextElement();

				// A path that fails validation throws, the catch logs it, and the loop goes on
				// with the next path, so one bad fileset does not stop the scan.
				validateFileStructure(path);

				// strip off the config directory and file name
				String filesetroot = new File( path ).getParentFile().getParent();
				
				// skip over "empty" slk directories
				if ( isEmptySLKFilesetPath( path ) )
					continue;
				
				c = new SWComponent(m_depot,path);
				// ensure the fileset belongs to the logged in user
				if ( !m_bLoginSLK && !isHomeDirectoryFor( c ))
					continue;

				// The depot path is set to the fileset root (two levels above the config file)
				// relative to the login directory, for example root/v2/SWDL/swdl.xml becomes v2.
				c.setSWDLDepotPath( getRelativePath( filesetroot ) );
				v.addElement( c );

			}
			catch (Exception exc)
			{
				// Errors are gathered into errString but nothing reads it afterwards; each one is
				// already logged on the line below.
				errString = Util.addNewLine(errString, exc.getMessage());
				SWDLLog.logError(exc.getMessage());
			}
			
		}

		if (!errString.equals(""))
		{
		}
		return v;
	}

	/**
	 * Return the next valid path under the FTP User directory.
	 * The paths take the form v1, v2, etc.
	 * @return The next available valid path under the FTP User directory.
	 * @see #versionNumberFound(int, Vector)
	 */
	private String getNextAvailablePath()
	{

		File dir = new File(m_strFtpServerLoginDirectory);
		String nextDir = "v1";
		
		String []dirs;
		// If the directory is missing or empty, the name stays v1.
		if(dir.exists())
		{
			dirs = dir.list();
			Vector dirVect = new Vector();
			
			int l = dirs.length;
			if( l != 0)
			{
				for(int i=0;i<l;i++)
				{
					// Names like "v3" or "V3" add 3 to the taken list; names like "vendor", whose
					// remainder is not an integer, fail to parse and are ignored.
					if(dirs[i].startsWith("v") || dirs[i].startsWith("V"))
					{
						try
						{
							dirVect.addElement(
									new Integer(dirs[i].substring(1))
									);
						}
						catch(Exception e){} //swallow the exception
					}
				}
			
				int n = 0;
				// Picks the lowest unused number, not one past the highest: with v1, v2 and v4
				// present the result is v3.
				do
				{
					n++;
				} while(versionNumberFound(n, dirVect));
			
				nextDir = "v" + new Integer(n).toString();
			}
		}

		String s = m_strFtpServerLoginDirectory + File.separatorChar + nextDir;			

		if( _debugOn ) SWDLLog.log("FTPServerLoginDir : importing swcomponent at " + s );

		return s;
		
	}

	/**
	 * Fuction used in the process of internal structure creation.
	 * It checks if a given version number v is already found in the
	 * Vector version.
	 * @param v a given version number
	 * @param versions a vector of version numbers (created before this function was called)
	 * @return true if the given version number is found in the vector,
	 *		   false if the given version number is not found in the vector
	 * @see #getNextAvailablePath()
	 */
	private boolean versionNumberFound(int v, Vector versions)
	{
		Enumeration e = versions.elements();
		while(e.hasMoreElements())
		{
			Integer i = (Integer) e.nextElement();
			if(v == i.intValue()) return true;
		}
		return false;
	}

	/**
	 * Return the relative path of the given path with respect to the FTP User directory.
	 * @param fullPath full path 
	 * @return The path relative to the FTP User directory.
	 */
	public String getRelativePath(String fullPath)
	{
		return Util.getRelativePath(m_strFtpServerLoginDirectory, fullPath);
	}

	/**
	 * Returns the SWComponent from the Vector of SWComponents that matches 
	 * the given version.
	 * @param versionString the version to look for
	 * @return the matching component from the Vector of SWComponents m_filesetSWComponents,
	 * 		or null if none matches
	 */
	public SWComponent getSWComponent(String versionString)
	{
		SWComponent swc = null;
		if(versionString == null) return swc;

		for (int i = 0; i < m_filesetSWComponents.size(); i++)
		{
			// check if we have the same version string entry in SWRepository
			if (  ((SWComponent)m_filesetSWComponents.elementAt(i)).versionMatches(versionString) )
				return (SWComponent)m_filesetSWComponents.elementAt(i);
		}
		return null;
		
	}

	/**
	 * Returns a vector of Strings which denote all the unique versions
	 * under the FTP directory.  As a side effect, it updates the vector 
	 * of SW Components to also exclude the components whose versions
	 * were repeated or missing.
	 * @return a vector of Strings which denote all the unique versions 
	 *		under the FTP directory.
	 */
	public Vector<String> getUniqueFilesetVersions()
	{
		Vector<String> versions = new Vector<String>();
		int i = 0;
		String version;
		
		if ( m_filesetSWComponents.size() ==0 )
			return versions;

		do {
			version = ((SWComponent)m_filesetSWComponents.elementAt(i)).getNmaVersionString();
			// Removing at i moves the next element into slot i, so i only advances when an element
			// is kept; this drops null versions and every later duplicate, keeping the first.
			if( version ==null || versions.contains( version ) )
				m_filesetSWComponents.remove(i);
			else
			{
				versions.addElement(version);
				i++;
			}
		} while (i< m_filesetSWComponents.size() );

		return versions;
	}

	/**
	 * Copies the contents of the source directory to the destination.
	 * Also copies the config file of the component to the given destination.
	 * Ignores subdirectories named like the SWDL directory.
	 * @param sourcePath the path of the directory to be copied from
	 * @param destination the path to which the directory is to be copied
	 * @param sourceLogLoginPath the path of the config file to be copied
	 * @param destinationLogLoginPath the path to which the config file is to be copied
	 * 
	 */
	public static void copyDirForFilesets(String sourcePath, String destination, String sourceLogLoginPath, String destinationLogLoginPath)
		throws IOException
	{
		if( (new File(sourcePath)).isDirectory() )
		{
			String[] s = (new File(sourcePath)).list();
			int n;
			if ( (n = s.length) != 0)
			{
				String from, to;
				for (int i = 0;  i < n ; i++)
				{
					from = sourcePath + File.separatorChar + s[i];
					to = destination + File.separatorChar + s[i];
					if ( (new File(from)).isDirectory() )
					{
						// Subdirectories named like the SWDL directory are not copied; only the
						// config file is written into it by the last step.
						if (!s[i].equals(ApplParams.instance().getSWDLDirectory()))
						{
								Util.copyDir(from, to);
						}
							
					}
					else
					{
						Util.copyFile(from, to);
					}
				}
			} else {
				// source is empty: just create the destination directory
				new File((new File(destination)).getAbsolutePath() ).mkdirs();				
			}
		}
		else
		{
			Util.copyFile(sourcePath, destination);
		}
		// The config file is always copied, even when the source is empty or is a single file.
		Util.copyFile(sourceLogLoginPath, destinationLogLoginPath);
	}
									 
	/**
	 * Imports the fileset into the next available directory (v1, v2, ...)
	 * under the FTP User directory. Returns the swcomponent that is being imported. 
	 * @param swc the fileset being imported
	 * @return The swcomponent that has been imported
	 * @throws Exception if File operation unsuccessful, File not found, or other generic 
	 *		Exception
	 * @see swdl.SWRepository.SWComponent#getLocalAbsolutePath()
	 */
	public SWComponent transfer(SWComponent swc)
		throws Exception
	{
		String sourcePath = swc.getLocalAbsolutePath();
		// The target is chosen before the copy, and the catch below deletes it if the copy fails,
		// so a half-written vN does not stay on disk.
		String newDir = getNextAvailablePath();

		if ( sourcePath == null )
		{
			String s = "Path of the fileset being transferred is invalid.";
			s = Util.addNewLine(s);
			SWDLLog.logError(s);
			throw new Exception(s);
		}
	
		sourcePath = Util.cleanPath(sourcePath);
		try
		{
			if( swc.isSwdlType() )
			{
				String sourceLogLoginPath = swc._localAbsolutePath;
				String destinationLogLoginPath = newDir + File.separatorChar +
										ApplParams.instance().getSWDLDirectory()+
										File.separatorChar +
										ApplParams.instance().getSWDLConfigFileName();
				copyDirForFilesets( sourcePath, newDir, 
									sourceLogLoginPath, destinationLogLoginPath);
			}else{
				Util.copyDir( sourcePath, newDir );
			}
		} catch (Exception e) {
			// check if attempted transfer path exists
			File f = new File(newDir);
			// If the target directory was never created there is nothing to clean up, and the
			// original exception is rethrown as-is.
			if ( f.exists() )
			{
				String s;
				if ( Util.deleteDirectory(f) )
				{ // if attempted destination directory was created, it was deleted
					s = "Error in transferring " + sourcePath + " to " + newDir;
					s = Util.addNewLine(s, e.getMessage());
				}else{ // deletion of incomplete directory failed, output to user
					s = "Error in transferring " + sourcePath + " to " + newDir;
					s = Util.addNewLine(s, e.getMessage());
					s = Util.addNewLine(s, "Transfer could not be completed. Please delete " + newDir);
				}
				SWDLLog.logError(s);
				throw new Exception(s);
				
			}else{ 
				// directory wasn't created and copy of directory failed before any directory was created
				SWDLLog.logError( "FTPServerLoginDir: Exception in transfer. Destination file was not even created. Reason: "+e.getMessage());
				throw e;
			}
		}

		String filesetPath = newDir;
		// The component now points at the new vN directory relative to the login directory.
		swc.setSWDLDepotPath( getRelativePath( filesetPath ) );

		swc.setSWDepot( m_depot );

		return swc;
	}
								
	/**
	 * Overwrite the fileset targetDir with the sourceDir. The destination directory
	 * is first renamed to a temporary backup, which is restored if the copy fails
	 * and deleted if it succeeds. sourceDir is left unaffected.
	 * @param targetDir the fileset being overwritten
	 * @param sourceDir the fileset doing the overwriting 
	 * @return sourceDir the new fileset after the overwrite is successful. 
	 * @throws Exception if File operation unsuccessful, File not found, or other generic 
	 *		Exception
	 * @see swdl.SWRepository.SWComponent#getLocalAbsolutePath()
	 */
	public SWComponent overwrite(SWComponent targetDir, SWComponent sourceDir)
		throws Exception
	{
		String sourcePath = sourceDir.getLocalAbsolutePath();
		if( _debugOn ) SWDLLog.log("FTPServerLoginDir : overwriting from sourcepath:"+sourcePath);

		if ( sourcePath == null )
		{
			String s = "Path of the fileset being transferred is invalid.";
			s = Util.addNewLine(s);
			SWDLLog.logError(s);
			throw new Exception(s);
		}
	
		sourcePath = Util.cleanPath(sourcePath);
		if( _debugOn ) SWDLLog.log("FTP: Overwrite: Source: " + sourcePath);

		// retrieve the destination path
		String destinationPath = targetDir.getLocalAbsolutePath();
		if ( destinationPath == null )
		{
			String s = "Path of the fileset being overwritten is invalid.";
			s = Util.addNewLine(s);
			SWDLLog.logError(s);
			throw new Exception(s);
		}
	
		destinationPath = Util.cleanPath(destinationPath);
		if( _debugOn ) SWDLLog.log("FTPServerLoginDir : Overwriting to " + destinationPath);

		// overwriting source component will update its path info
		sourceDir.setSWDLDepotPath( getRelativePath(destinationPath) );
		sourceDir.setSWDepot( m_depot );			

		// if same dir specified by user, update via sourceDir and return
		if (sourcePath.equalsIgnoreCase(destinationPath)) 	return sourceDir;

		//////////////////////////////////////////
		// rename directory
		//////////////////////////////////////////
		// check if previous unused temp file exists and attempt delete
		File tempF = new File(m_strFtpServerLoginDirectory + File.separatorChar + "OverwriteTemp.SWDL");
		// The backup name is reused when it can be cleared; if a stale backup cannot be deleted, a
		// numbered name is picked so the stale one stays untouched.
		if ( tempF.exists() )
		{ // if not deleteable, find next available filename
			if ( !Util.deleteDirectory(tempF) )
			{
				tempF = findTempDirectory();
			}
		}

		// rename directory
		File destinationF = new File(destinationPath);

		// The old contents are moved aside rather than deleted, so they can be restored if the
		// copy fails.
		if( destinationF.renameTo(tempF) )
		{
		//////////////////////////////////////////
		// overwrite
		//////////////////////////////////////////
			try
			{
				if( _debugOn ) SWDLLog.log("FTP: Directories renamed. Overwriting.");

				if( sourceDir.isSwdlType() )
				{
					// copy over the config file
					String sourceLogLoginPath = sourceDir._localAbsolutePath;
					String destinationLogLoginPath = destinationPath + File.separatorChar +
													ApplParams.instance().getSWDLDirectory() + File.separatorChar +
													ApplParams.instance().getSWDLConfigFileName();
					copyDirForFilesets( sourcePath, destinationPath, 
										sourceLogLoginPath, destinationLogLoginPath);

				}else{
					Util.copyDir( sourcePath, destinationPath );
				}
				
			} catch (Exception e) {
				String s;
				// check destination path exists
				File f = new File(destinationPath);
				// The partly written destination has to be removed before the backup can be
				// renamed back into its place.
				if ( f.exists() )
				{
					if ( !Util.deleteDirectory(f) )
					{ // attempt of deleting incomplete directory failed, output to user
						s = Util.addNewLine("Fatal Error: Could not complete transfer of files", "Please delete " + destinationPath + "\n and rename " + tempF.getAbsolutePath() + " to " + destinationPath);
						SWDLLog.logError(s);
						throw new Exception(s);
					}
				}
				
				if( tempF.renameTo(destinationF) )
				{
						// completed delete of incomplete directory and renaming of temp f
						s = "Error in overwriting " + sourcePath + " to " + destinationPath;
						s = Util.addNewLine(s, e.getMessage());
						SWDLLog.logError(s);
						throw new Exception(s);
				}else{
						// temp f could not be renamed back to original, output to user
						s = "Error in Overwriting " + sourcePath + " to " + destinationPath;
						s = Util.addNewLine(s, "Please replace " + destinationPath + " with " + tempF.getAbsolutePath());
						SWDLLog.logError(s);
						throw new Exception(s);
				}
			}
			
		}else{
			// rename didn't succeed: error message, output to user
			String s = "Operation Failed: " + destinationPath + " could not be overwritten.";
			s = Util.addNewLine(s, "Please check file permissions and try again.");
			SWDLLog.logError(s);
			throw new Exception(s);
		}

		// delete temp copy, only if directory was overwritten/modified
		// and copy-over completed
		if ( !Util.deleteDirectory(tempF) )
		{
			// copy-over succeeded but couldn't delete temp file
			SWDLLog.logError("Fileset was overwritten successfully, however the temporary\nbackup directory could not be deleted.\nPlease delete " + tempF.getAbsoluteFile() + ".");
		}
	
		return sourceDir;
	}



	/**
	 * Validate the file structure that the SWDL config file or slk file is located in the 
	 * SWDL or SLK directory respectively.
	 * @param filePath the path to be validated
	 * @throws Exception if the filePath is null or located in the wrong directory
	 *		or the filename is not one of the known config file names
	 */
	public static void validateFileStructure(String filePath)
		throws Exception
	{
		if (filePath == null)
		{
			String s = "Invalid filepath.";
			SWDLLog.logError("FTPServerLoginDir: validateFileSTructure: null filepath");
			throw new Exception(s);
		}
	
		File file = new File(filePath);
		String swDirName = ApplParams.instance().getSWDLDirectory();
		String slkDirName = ApplParams.instance().getSLKDirectory();
		String fileName = file.getName();

		// null if there is an exception from getParentFile.
		String parentFileName = null;

		String reqParentStr = null;

		try
		{
			// getParentFile returns null for a bare file name, and the call on it throws here;
			// that is logged and parentFileName stays null, which fails the check below.
			parentFileName = file.getParentFile().getName();
		}
		catch(Exception e)
		{
			SWDLLog.logError(
			    Util.addNewLine( "Invalid File Structure: " +
			        "The " + fileName + " file does not have a parent file."));
		}

		// determine if valid filenames and valid parents - the parents
		// should match the filetype
		if( fileName.equalsIgnoreCase( ApplParams.instance().getSWDLConfigFileName() ) ||
			fileName.equalsIgnoreCase(ApplParams.instance().getSWDLConfigFileNameV1() ) ||
				fileName.equalsIgnoreCase(ApplParams.instance().getSWDLConfigFileNameV3() ))
		{
			reqParentStr = swDirName;
		}
		else if( fileName.equalsIgnoreCase(ApplParams.instance().getSLKConfigFileName() ) )
		{
			reqParentStr = slkDirName;
		}
		else
		{
			String s =
				"Invalid filename: " +
				"File should be either " +
					ApplParams.instance().getSWDLConfigFileName() +
					" or "+ApplParams.instance().getSWDLConfigFileNameV1() +
					" or "+ApplParams.instance().getSWDLConfigFileNameV3() +
					" or "+ApplParams.instance().getSLKConfigFileName();

			s = Util.addNewLine(s);
			SWDLLog.logError(s);
			throw new Exception(s);
		}

		// if there is no parent or the parent doesn't match, throw exception
		if( parentFileName == null ||
			!parentFileName.equalsIgnoreCase( reqParentStr ) )
		{
			String s = "Invalid File Structure: " +
					   "The " + fileName + " file should " +
					   "be placed in the" +
					   " \"" + reqParentStr + "\" directory " +
					   "for the operation to proceed.";
			s = Util.addNewLine(s);
			SWDLLog.logError(s);
			throw new Exception(s);
		}
	}

	/**
	 * A standard set method.
	 * @param filesetSWComponents A vector containing all valid SWComponents.
	 */
	public void setFilesetSWComponents( Vector filesetSWComponents )
	{
		m_filesetSWComponents = filesetSWComponents;
	}

	/**
	 * Finds a unique directory name in this user's subdir for background copy
	 * Try counting up (OverwriteTemp1.SWDL, OverwriteTemp2.SWDL, ...) until no such directory exists.
	 * Will not try to create the directory itself
	 */
	private File findTempDirectory()
	{
		int i = 0;
		String name = m_strFtpServerLoginDirectory + File.separatorChar
					  + "OverwriteTemp";
		File f;
		do {
			// Counting starts at 1 and stops at the first name that does not exist; the directory
			// is not created, so another process could take the name before it is used.
			f = new File( name + Integer.toString(++i)+ ".SWDL");
		} while (f.exists());

		return f;
	}

	/** 
	 * Determines if a given fileset path is part of an
	 * "empty" SLK directory, i.e. an SLK config file whose fileset
	 * directory is the empty SLK depot path, for an SLK login.
	 * @return true if the path belongs to an "empty" SLK fileset
	 */
	private boolean isEmptySLKFilesetPath( String path )
	{
		File pathF = new File( path );
		String name = pathF.getName();
		boolean found = false;
		if( name.equalsIgnoreCase( ApplParams.instance().getSLKConfigFileName() ) )
		{
			// the fileset directory is the parent of the SLK directory
			File pParent = pathF.getParentFile();
			pParent = pParent.getParentFile();

			if( m_bLoginSLK )
			{
				// Only an SLK login skips these; for other logins the SLK fileset is kept and
				// still goes through the ownership check.
				if( pParent.getName().equalsIgnoreCase( SWComponent.EMPTY_SLK_DEPOTPATH ) )
					found = true;
			}
		}

		return found;
	}


	/**
	 * Determine if the fileset's device type is mapped to the
	 * current login.
	 * @return true if the device type's FTP login equals the current login
	 */
	private boolean isHomeDirectoryFor( SWComponent fs )
	{
		boolean match = false;

		DeviceType target = fs.getDeviceType();
		// A fileset with no device type is never treated as belonging to this login, so it is
		// dropped.
		if( target == null )
			// internal error
			return false;

		// match mapped Depot-User for slk or ftp
		if ( m_strLogin.equals( target.getFtpLogin() ) )
		 match = true;

		return match;
	}
}
