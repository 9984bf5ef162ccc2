package swdl.Util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The session lock file: three lines (user, time, random number); anything shorter or
 * unreadable counts as no lock, so the start goes on.
 */
public class AppLockTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Writes content to a new file in the temporary folder and reads that file back as a lock
     * file.
     */
    private AppLock read(String content) throws Exception
    {
        File f = tmp.newFile();
        FileWriter w = new FileWriter(f);
        w.write(content);
        w.close();
        return new AppLock(f.getPath());
    }

    @Test
    public void truncatedOrBadLockFileCountsAsNoLock() throws Exception
    {
        // Only the full three-line form with a numeric time counts as a lock. A missing third line
        // or a non-numeric time gives _exists false.
        assertTrue(read("someone\n12345\n0.25\n")._exists);
        assertFalse(read("someone\n12345\n")._exists);
        assertFalse(read("someone\nnot a time\n0.25\n")._exists);
    }
}
