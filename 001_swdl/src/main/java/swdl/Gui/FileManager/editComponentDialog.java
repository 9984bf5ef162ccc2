package swdl.Gui.FileManager;

import javax.swing.JFrame;

import swdl.Discriminator.DiscriminatorCtrl;
import swdl.Discriminator.SWDLFileManagerEvent;
import swdl.Gui.FileManagerPanel;
import swdl.SWRepository.SWComponent;

/**
 * Changes a component of the local depot: its fileset version, SLK fileset or label; the old
 * entry is replaced in the depot file.
 */
@SuppressWarnings("serial")
public class editComponentDialog extends editSWDepotComponentDialog {

    protected FileManagerPanel _panel;

    public editComponentDialog(JFrame owner, FileManagerPanel panel, SWComponent component) {
        super(owner, "Edit Software Component", component);
        _panel = panel;
    }

    protected void sendDataToSWDepot() throws Exception {
        SWComponent comp = compileUserChoices();
        // An exception here leaves the panel unrefreshed and sends no event.
        _depot.replaceInSWDepotConfigurationFile(_localComponent, comp);
        _panel.refresh(true);
        // Listeners get the entry read back from the depot by its name, not the compiled object.
        DiscriminatorCtrl.instance().addEvent(new SWDLFileManagerEvent(_depot.getSWComponent(comp.getNmaVerComponentName()), SWDLFileManagerEvent.CHANGED));
    }
}
