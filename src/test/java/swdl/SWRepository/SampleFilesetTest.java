package swdl.SWRepository;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import swdl.Util.nmaVerConstants;

/**
 * The depot's sample filesets (001_swdl/run/ftp) carry the fileset type of their device type's
 * version rows: DefaultAPI reuses, and installs from, only rows of the fileset's type.
 */
public class SampleFilesetTest {

    private static int type(String login) throws Exception {
        // The path is relative, so this test must run from the project root.
        return new SWComponent("001_swdl/run/ftp/" + login + "/R07.07.00/swdl/swdl.cfg").getFileSetType();
    }

    @Test
    public void sampleFilesetsCarryTheFilesetTypeOfTheirDeviceType() throws Exception {
        // The fileset type constants are strings and are parsed for the comparison.
        assertEquals(Integer.parseInt(nmaVerConstants.VER_FILESET_TYPE_SC), type("swdl_sitecontroller"));
        assertEquals(Integer.parseInt(nmaVerConstants.VER_FILESET_TYPE_CM), type("swdl_comparator"));
    }
}
