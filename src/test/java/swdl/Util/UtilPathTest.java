/*
 * Checks Util.cleanPath on quoted, padded paths and Util.scanDirectory on a small folder tree
 * built in a temporary folder.
 */
package swdl.Util;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Path cleaning and the search for fileset files in the FTP login folders.
 */
public class UtilPathTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void cleanPathStripsQuotesAndTrailingSeparatorsButKeepsTheRoot()
    {
        String sep = File.separator;
        // Outer blanks, quotes and the trailing separator go, and both slash kinds become
        // File.separator.
        assertEquals(sep + "ftp" + sep + "v1", Util.cleanPath("\"/ftp\\v1/\" "));
        assertEquals("depot", Util.cleanPath(" 'depot\\'"));
    }

    @Test
    public void scanDirectoryFindsFilesetFilesInSubfolders() throws Exception
    {
        File swdl = tmp.newFolder("v1", "swdl");
        new File(swdl, "swdl.cfg").createNewFile();
        new File(swdl, "other.txt").createNewFile();
        tmp.newFolder("v2");
        new File(tmp.getRoot(), "v2" + File.separator + "SWDL.CFG").createNewFile();

        // Finds swdl.cfg one level deeper under v1 and the upper-case SWDL.CFG under v2, while
        // other.txt is only found by the *.txt pattern.
        Vector found = Util.scanDirectory(tmp.getRoot().getAbsolutePath(), "swdl.cfg");
        assertEquals(2, found.size());
        assertEquals(1, Util.scanDirectory(tmp.getRoot().getAbsolutePath(), "*.txt").size());
    }
}
