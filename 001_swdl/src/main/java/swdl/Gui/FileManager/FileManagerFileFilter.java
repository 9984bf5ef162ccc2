/*
 * Swing file-chooser filter that shows every directory, and otherwise only files whose name
 * matches, ignoring case, one of five configuration file names supplied by ApplParams.
 */
package swdl.Gui.FileManager;

import java.io.File;

import javax.swing.filechooser.FileFilter;

import swdl.Util.ApplParams;

public class FileManagerFileFilter extends FileFilter
{    
    public boolean accept(File f) {
        
        if(f == null)
            return false;

        // Directories pass regardless of name so the user can still navigate the tree.
        if(f.isDirectory())
            return true;
        
        String name = f.getName();

        if (name.equalsIgnoreCase(ApplParams.instance().getSWConfigFileName()) ||
            name.equalsIgnoreCase(ApplParams.instance().getSWDLConfigFileName()) ||
            name.equalsIgnoreCase(ApplParams.instance().getSWDLConfigFileNameV1()) ||
            name.equalsIgnoreCase(ApplParams.instance().getSWDLConfigFileNameV3()) ||
            name.equalsIgnoreCase(ApplParams.instance().getSLKConfigFileName()))
            return true;
        return false;
    }
    /** The description of this filter.
     */
    public String getDescription() {
        return "SWDepot config files (*.cfg)";
    }
}
