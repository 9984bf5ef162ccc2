package swdl.Gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

import pnm.ui.UIButton;
import pnm.ui.UIConfigGroup;
import pnm.ui.UIConstants;
import pnm.ui.UIDialog;
import pnm.util.PnmEventDistributor;

import swdl.Bridge.SwdlBridge;
import swdl.Bridge.events.ConfigFileWindowApplyRqstEvent;
import swdl.Bridge.events.ConfigFileWindowCancelRqstEvent;
import swdl.Bridge.events.ConfigFileWindowOkRqstEvent;
import swdl.Util.SwdlConstants;
import swdl.Util.SwdlLogger;

/**
 * Window for choosing a config file. It holds a single table and does not use tabs.
 */
public class ShowConfigFileGuiPacket extends ShowGuiPacket implements ActionListener, SwdlConstants
{
	protected static String FILE = Thread.currentThread().getName() + " ShowConfigFileGuiPacket.java";


	// images
  ImageIcon swdlWindowIcon = new ImageIcon(UIConstants.IMAGES_DIR +
			                                               "sw_download_32.gif");

	// default frame the info dialog pops up in
	protected JFrame defaultFrame = new JFrame();

	public ShowConfigFileGuiPacket(int windwId, String title,
		                             VersionWindowProperties vwParms)
	{
		      // Passing false leaves m_tablesInTabs null, so getSelectedTableStruct takes the
		      // first added table.
		      super( windwId, title, vwParms, false /*useTabs*/);

		SwdlLogger.warn(FILE,
		("Constructing ShowConfigFileGuiPacket with id of " + windwId));

		String methodName = "ConfigFileWindowCloseEvent";
    Object[] parms = new Object[1];
    // The window id travels with the close event so the bridge can tell which window closed.
    parms[0] = new Integer(m_windowId);
    setCloseEvent(methodName, parms, SwdlBridge.instance());

	  // set the icon image for the window
	  defaultFrame.setIconImage(swdlWindowIcon.getImage());

	}

	/**
	 * Adds Ok, Apply and Close buttons. Overrides the parent implementation
	 */
	protected void addButtonsToGroup(UIConfigGroup  group, boolean returnSelection)
	{
		UIButton okButton = new UIButton("Ok");
		okButton.setActionCommand(c_OkButtonActionCmd);
		okButton.addActionListener(this);
		UIButton applyButton = new UIButton("Apply");
		applyButton.setActionCommand(c_ApplyButtonActionCmd);
		applyButton.addActionListener(this);
		UIButton cancelButton = new UIButton("Close");
		cancelButton.setActionCommand(c_CloseButtonActionCmd);
		cancelButton.addActionListener(this);
		group.addButton(okButton);
		group.addButton(applyButton);
		group.addButton(cancelButton);

		// set the cancel button as the default. User has to explicitly
		// navigate to the Ok/Apply buttons before they can be activated
		// using the keyboard
		getRootPane().setDefaultButton(cancelButton);
	}


	/**
	* This method gets called when an action event is generated.
 	* Looks at the type of action and generates the corresponding pnm event.
 	*/

	public void actionPerformed(ActionEvent actEv)
	{
		// the action command can be ok, apply or close
		String cmd = actEv.getActionCommand();
		// Ok and Apply both forward only vals[0], the value of the first column listed by
		// getColumnsToSelect.
		if (cmd.equals(c_OkButtonActionCmd)) {
			SwdlLogger.warn(FILE, ("Received OK button action"));
			String[] vals = getSelectedValues();

			// Null means no table or no selected row, so no event is sent and the user is warned
			// instead.
			if (vals != null) {
				SwdlLogger.warn(FILE, ("Selected values are " +
					              vals[0]));

				PnmEventDistributor.generateEvent( new
					  ConfigFileWindowOkRqstEvent( new
						Integer(m_windowId), vals[0]),
						c_pnmActiveObject );
			}
			else {
				SwdlLogger.warn(FILE, ("User has not selected an option"));
				UIDialog.showInfoDialog(defaultFrame, "Warning", "You have not made a selection. \n"
					+ "Please either make a selection or choose Close to exit the window. \n"
					, false);
			}
		}
		else if (cmd.equals(c_ApplyButtonActionCmd)) {
			SwdlLogger.warn(FILE, ("Received Apply button action"));
			String[] vals = getSelectedValues();
			if (vals != null) {
				SwdlLogger.warn(FILE, ("Selected values are " +
					              vals[0]));

				PnmEventDistributor.generateEvent( new
					  ConfigFileWindowApplyRqstEvent( new
						Integer(m_windowId), vals[0]),
						c_pnmActiveObject );
			}
			else {
				SwdlLogger.warn(FILE, ("User has not selected an option"));
				UIDialog.showInfoDialog(defaultFrame, "Warning", "You have not made a selection. \n"
					+ "Please either make a selection or choose Close to exit the window. \n"
					, false);
			}
		}
		else if (cmd.equals(c_CloseButtonActionCmd)) {
			SwdlLogger.warn(FILE, ("Received Cancel button action"));
			// Close sends no selection and does not check whether a row is selected.
			PnmEventDistributor.generateEvent( new
					  ConfigFileWindowCancelRqstEvent( new
						Integer(m_windowId)),
						c_pnmActiveObject );
		}
	}
}
