/*
 * Static file and text helpers. They copy files and directory trees, split names at the last dot,
 * delete trees, make temporary directories, strip and normalize paths, scan trees for pattern
 * matches and join messages as terminated sentences. copyDir recurses through the string form of
 * copyFile, which creates missing parent directories, and then delegates to the stream copy.
 * getRelativePath and scanDirectory build on cleanPath and MatchingCriteria.
 */
package swdl.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

public class Util {

    /**
     * Platform separator; cleanPath converts both slash kinds to it.
     */
    protected static char m_cSep              = File.separatorChar;
    protected static char m_cDot              = '.';
    protected static char m_cBackSlash        = '\\';
    protected static char m_cForwardSlash     = '/';
    protected static char m_cQuestion         = '?';
    /**
     * A line ending in a dot, question mark or exclamation mark counts as already terminated in
     * terminateLine.
     */
    protected static char m_cExclamation = '!';
  

    /**
     * Overwrites fOut with the bytes of fIn; the finally block closes whichever streams were
     * opened, even when reading or writing throws.
     */
    public static void copyFile( File fIn, File fOut )throws IOException {
        FileInputStream fis  = null;
        FileOutputStream fos = null;
      
        
        try {
            fis = new FileInputStream(fIn);  
            fos = new FileOutputStream(fOut);
            byte[] buf = new byte[1024];
            int i = 0;
            // read returns -1 at end of file, and only the i bytes actually read are written. A
            // 2500-byte file goes out as 1024, 1024 and 452.
            while ((i=fis.read(buf))!= -1) {
                fos.write(buf, 0, i);
            }
		}finally {
            if (fis != null)  fis.close();
            if (fos != null)  fos.close();
            
        }
    }

    // --------------------------------------------------------------------------------

    public static void copyFile( String sFile1, String sFile2 )throws IOException {
        File f1 = new File(sFile1);  
        File f2 = new File(sFile2);
        
//    	Check if directory exists if not, create it
        File parentDir = f2.getParentFile();
        // A bare file name has no parent and is written relative to the working directory.
        if (parentDir != null) {
            if (!parentDir.exists())
                parentDir.mkdirs();
        }
        
        copyFile(f1, f2);
    }
    
    // --------------------------------------------------------------------------------

    public static String getFileName(File fConfigInfo) {
    	String s = fConfigInfo.getName();
    	// The last dot is used, so "a.tar.gz" gives "a.tar", a name without a dot comes back
    	// whole, and ".profile" gives an empty string.
    	int i = s.lastIndexOf(".");
        return (i == -1) ? s : s.substring(0, i);
    }

    // --------------------------------------------------------------------------------

    public static String getFileExtension(File fConfigInfo) {
    	String s = fConfigInfo.getName();
    	int i = s.lastIndexOf(".");
        // "a.tar.gz" gives "gz"; a name without a dot, or ending in one, gives an empty string.
        return (i == -1) ? "" : s.substring(i+1);
    }

    // --------------------------------------------------------------------------------

    public static boolean deleteDirectory(File fDir) {
        boolean res = true;
        // Children are removed depth-first before their directory, since a non-empty directory
        // cannot be deleted. Once one deletion fails, the && skips the remaining children and the
        // directory itself, and false is returned.
        if (fDir.isDirectory()) {
            File[] children = fDir.listFiles();
            for (int i=0; i<children.length; i++) {
                res = res && deleteDirectory(children[i]);
            }
        }
        return res && fDir.delete();
    }
    
    // --------------------------------------------------------------------------------

    public static File createTempDirectory(String sPrefix, String sSuffix, 
                                           File fDir) throws IOException {
      // createTempFile reserves a unique name in fDir; the file is then deleted and recreated
      // under that name as a directory.
      File fDirRes = File.createTempFile(sPrefix, sSuffix, fDir);
      fDirRes.delete();
      fDirRes.mkdir();
      return fDirRes;
    }

    // --------------------------------------------------------------------------------
    // Strip leading and trailing characters matched by the path criteria,
    // then normalize the separators


    public static String cleanPath(String m_sPath) {
        if (null == m_sPath)
        	return null;
        String s = m_sPath;
        if (s.equals(""))
        	return m_sPath;
        MatchingCriteria mcLeading = new MatchingCriteria(2);
        MatchingCriteria mcTrailing = new MatchingCriteria(3);
        // One character at a time is removed from the front while the leading criteria still
        // match. If everything is stripped, "" is returned at once, without separator
        // normalization.
        if (mcLeading.matches(s)) {
            do {
                if (s.equals(""))
                	return s;
                s = s.substring(1);
            } while (mcLeading.matches(s));
        }
        if (mcTrailing.matches(s)) {
            do {
                if (s.equals(""))
                	return s;
                s = s.substring(0, s.length() - 1);
            } while (mcTrailing.matches(s));
        }
        // After both replacements, "a\b/c" becomes "a/b/c" on Unix-style systems.
        s = s.replace(m_cBackSlash, m_cSep);
        s = s.replace(m_cForwardSlash, m_cSep);
        return s;
    }

    // --------------------------------------------------------------------------------

    public static void copyDir(String sDir1, String sDir2) throws IOException {
        File f = null;
        String[] sFiles = null;
        // A source that is not a directory is copied as a single file.
        if (new File(sDir1).isDirectory()) {
            f = new File(sDir1);
            sFiles = f.list();
            // An empty directory is created explicitly, because a non-empty one is only created as
            // the parent of a copied file.
            if (sFiles.length == 0) {
                f = new File(sDir2);
                new File(f.getAbsolutePath()).mkdirs();
            } else {
                for (int i=0; i<sFiles.length; i++) {
                    String s1 = sDir1 + m_cSep + sFiles[i];
                    String s2 = sDir2 + m_cSep + sFiles[i];
                    if (new File(s1).isDirectory())
                        copyDir(s1, s2);
                    else {
                        copyFile(s1, s2);
                    }
                }
            }
        } else {
            copyFile(sDir1, sDir2);
        }
    }

    // --------------------------------------------------------------------------------

    public static String getRelativePath(String sParentPath, String sChildPath) {
        String sParent = cleanPath(sParentPath);
        String sChild = cleanPath(sChildPath);
		// Drops as many leading characters of the cleaned child as the cleaned parent has and
		// cleans the remainder. The child is assumed to start with the parent; a child shorter
		// than the parent makes substring throw.
		return cleanPath(sChild.substring(sParent.length()));
	}

    // --------------------------------------------------------------------------------

    public static Vector scanDirectory(String sPath, String sPattern)
    throws Exception {
        MatchingCriteria mcSearch = new MatchingCriteria(
            sPattern
        );
        // Collects matching absolute paths into a new Vector.
        return scanDirectory(
            new File(sPath), mcSearch, new Vector<String>()
        );
    }

    protected static Vector<String> scanDirectory(
        File fDirectory,
        MatchingCriteria mcSearch,
        Vector<String> vResults
        )
        throws Exception {
    	
        char m_cSep = File.separatorChar;
        // A null directory, a missing path or null criteria return the results unchanged.
        if (null == fDirectory)
        	return vResults;
        if (!fDirectory.exists())
        	return vResults;
        if (null == mcSearch)
        	return vResults;
        if (fDirectory.isDirectory()) {
            File files[] = fDirectory.listFiles();
            // Each entry is tested before descending into it, so a matching directory is listed
            // ahead of its contents. The starting directory itself is never tested, but a starting
            // file is.
            for (int n = 0; n < files.length; n++) {
                if (mcSearch.matches(files[n]))
                    vResults.addElement(files[n].getAbsolutePath());
                String sFilePath = files[n].getAbsolutePath();
                File f1 = new File(sFilePath);
                if (f1.isDirectory())
                    scanDirectory(files[n], mcSearch, vResults);
            }
        } else if (mcSearch.matches(fDirectory))
            vResults.addElement(fDirectory.getAbsolutePath());
        return vResults;
    }

    // --------------------------------------------------------------------------------

    public static String addNewLine(String sError) {
    	// Gives sError ended as a sentence, or "" when it is null.
    	return addNewLine(null, sError);
    }
    
    /**
     * Both arguments are ended as sentences and joined by a newline, so "Copy failed" and "disk
     * full" give "Copy failed.\ndisk full.". When one side is null, only the other is returned,
     * terminated; when both are null, "" is returned.
     */
    public static String addNewLine(String sDestination, String sSource) {
        String sTmp = null;
        if (sSource == null) {
            if (sDestination == null) {
                sDestination = new String("");
            } else {
                sDestination = new String(sDestination);
                sDestination = terminateLine(sDestination);
            }
        } else {
		    sTmp = new String(sSource);
            sTmp = terminateLine(sTmp);
            if (sDestination == null) {
                sDestination = sTmp;
            } else {
                sDestination = new String(sDestination);
                sDestination = terminateLine(sDestination);
                sDestination = sDestination + "\n" + sTmp; 
            }
        }
        return sDestination;
    }

    /**
     * Trims the text and adds a dot unless it already ends in a dot, question mark or exclamation
     * mark, so "ok " becomes "ok.". For empty or all-blank input, charAt(-1) throws and the
     * trimmed "" is returned.
     */
    private static String terminateLine(String sDestination) {
		String sResult = new String(sDestination);
		try {
			sResult = sResult.trim();
			char cTest = sResult.charAt(sResult.length()-1);
			if (cTest != m_cDot && cTest != m_cQuestion && cTest != m_cExclamation)
				sResult = sResult.trim() + ".";
		} catch (Exception e) { }
		return sResult;
    }


}
