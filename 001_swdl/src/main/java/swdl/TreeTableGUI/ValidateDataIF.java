package swdl.TreeTableGUI;

import java.util.Vector;

/**
 * Versions found by the subsystem validation, for the install panels.
 */
public interface ValidateDataIF
{
    /**
     * @return [0] the distinct running versions, [1] the distinct alternate versions (Version
     *         objects) of the given device type
     */
    public Vector[] getVersions(int deviceType);
}
