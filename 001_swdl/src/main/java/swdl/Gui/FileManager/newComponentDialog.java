package swdl.Gui.FileManager;

import javax.swing.JFrame;

import swdl.Discriminator.DiscriminatorCtrl;
import swdl.Discriminator.SWDLFileManagerEvent;
import swdl.Gui.FileManagerPanel;
import swdl.SWRepository.SWComponent;

/**
 * Adds a component to the local depot: a fileset of the chosen device type and version (found
 * under the device's FTP login directory), with an optional SLK fileset and a label.
 */
@SuppressWarnings("serial")
public class newComponentDialog extends editSWDepotComponentDialog {

    protected FileManagerPanel _panel;

    public newComponentDialog(JFrame owner, FileManagerPanel panel) {
        super(owner, "New Software Component", null);
        _panel = panel;
    }

    protected void sendDataToSWDepot() throws Exception {
        SWComponent comp = compileUserChoices();
        // A null old entry adds the component instead of replacing one. On an exception nothing is
        // refreshed or announced.
        _depot.replaceInSWDepotConfigurationFile(null, comp);
        _panel.refresh(true);
        // As when editing, the depot's stored entry, looked up by name, is sent.
        DiscriminatorCtrl.instance().addEvent(new SWDLFileManagerEvent(_depot.getSWComponent(comp.getNmaVerComponentName()), SWDLFileManagerEvent.CHANGED));
    }
}
