package swdl.Gui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.StringTokenizer;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.ListCellRenderer;

import swdl.Discriminator.DiscrFileManager;
import swdl.Discriminator.DiscrStatusCbIF;
import swdl.Discriminator.DiscriminatorCtrl;
import swdl.Discriminator.SWDLEvent;
import swdl.SWRepository.SWComponent;
import swdl.SWRepository.SWDepot;
import swdl.SWRepository.SWRepos;
import swdl.Util.SWDLLog;
import swdl.Util.SimulcastIPPlan;

/**
 * This class is the DevicePanel used to transfer the
 * selected version to the specified device type.
 * There is no version option to install only.
 */
public class DeviceTransferPanel extends DevicePanel implements DiscrStatusCbIF
{
	
	/**
	 * Builds a transfer-only panel (operation type 1) and registers it with the Discriminator so
	 * File Manager changes reach statusCb.
	 */
	public DeviceTransferPanel(String deviceTypeName, int deviceType)
	{
		super(deviceTypeName, deviceType);
		
		
		// operation type 1: transfer only
		m_iOperationType = 1;
		//Create GUI Components
		addElements();
		
		//
		// Register with the Discriminator
		//
		DiscriminatorCtrl.instance().registerStatusCb(new DiscrFileManager(),this,null);
		
		// The name carries the creating thread so log lines from several panels can be told apart;
		// name() returns this value.
		setName("DeviceTransferPanel:" + Thread.currentThread());
	}
	

	// 
	// Element operations 
	//

	/**
	 * Release all resources upon this Object's destruction
	 * @exception Throwable
	 */
	protected void finalize() throws Throwable
	{
		// Deregisters from the Discriminator before the superclass finalizer runs, so no further
		// callbacks reach a panel that is being collected.
		if (s_bDebug)
				SWDLLog.log(this, new StringBuilder().append("finalize(): in: device type id: ").append(m_iDeviceType).toString());
		// deregister from the Discriminator
		deregister();
		super.finalize();
	}

	/**
	 * Create the GUI componenents and layout the panel.
	 */
	protected void addElements( )
	{
		// Create the GUI components
		createComponents();
		// The renderer shows only the component name from each "name (version)" entry and moves
		// the version into the list tooltip.
		ComboBoxRenderer renderer = new ComboBoxRenderer();
		m_comboVersion.setRenderer(renderer);
	}
	
	
	//
	// ElementSelectable operations
	//
	
	/**
	 * Is this DevicePanel ready for operation?
	 * Returns the result of isDeviceVersionSelected().
	 * Throws an Exception if isDeviceVersionSelected() throws an Exception
	 * @return boolean flag to enable operation of this DevicePanel
	 *
	 */
	public boolean isOperationReady() throws Exception
	{
		if (s_bDebug)
				SWDLLog.log(this, new StringBuilder().append("isOperationReady(): in: device type id: ").append(m_iDeviceType).toString());
		boolean bReady = false;
		int iFalseOrTrue = 0;
		
		try {
			// Any exception from isDeviceVersionSelected() is logged and rethrown unchanged;
			// getDownloadCount collects the messages into one error.
			bReady = isDeviceVersionSelected();
		}
		catch (Exception e) {
			if (s_bDebug)
					SWDLLog.log(this, new StringBuilder().append("isOperationReady(): Selected version is invalid: ").append(e).toString());
			throw e;
		}
		
		return bReady;
	}
	

	/**
	 * get whether or not this DevicePanel is to be operated
	 * @return boolean indicating this DevicePanel is to be operated
	 *
	 */
	public boolean isSelected()
	{
		return m_chkboxDeviceType.isSelected();
	}
	
	
	/**
	 * enables/disables the device check box and the version list.
	 */
	public void setEnabled(boolean bEnable)
	{
		m_chkboxDeviceType.setEnabled(bEnable);
		m_comboVersion.setEnabled(bEnable);		
	}
	
	
	/**
	 * selects/unselects this DevicePanel
	 */
	public void setSelected(boolean bSelect)
	{
		selectCheckBox(bSelect);
	}
	
	
	/**
	 * Set the Device type to how it exists at startup.
	 */
	public void resetDevice()
	{
		if (s_bDebug)
				SWDLLog.log(this, new StringBuilder().append("resetDevice(): in: device type id: ").append(m_iDeviceType).toString());
		clearSelections();
	}


	// 
	// Implementation specific
	//
	
	/**
	 * Clear the selections and empty and disable the version list.
	 */
	protected void clearSelections()
	{
		super.clearSelections();
		m_comboVersion.removeAllItems();
		m_comboVersion.setEnabled(false);
		m_comboVersion.setToolTipText(null);
	}
	
	
	/**
	 * Make the device always selectable; hide the check box
	 * when the device is always selected.
	 */
	protected void setSelectable()
	{
		m_bDeviceIsSelectable = true;
		m_chkboxDeviceType.setEnabled(m_bDeviceIsSelectable);
		// An always-selected device needs no check box, so it is hidden; it is enabled first so
		// the hidden box still reports selected.
		if (m_bAlwaysSelected == true) {
			m_chkboxDeviceType.setVisible(false);
		}
	}
	
	
	
	/*
	 * Set the compatible/valid versions for this Device Panel.
	 */
	protected boolean setVersions()
	{
		if (s_bDebug)
				SWDLLog.log(this, new StringBuilder().append("setVersions(): in: device type id: ").append(m_iDeviceType).toString());
		String version = "No Software Available";
		// The previous component vector is emptied and dropped so a missing local depot leaves it
		// null and not stale.
		if (m_vectSWComponents != null) {
			m_vectSWComponents.removeAllElements();
			m_vectSWComponents = null;
		}
		
		SWDepot swdepot = SWRepos.instance().getLocalDepot();
		if (swdepot != null) {
			m_vectSWComponents = swdepot.getValidSWComponents(m_strOID);
		}
		if (m_vectSWComponents == null) {
			if (s_bDebug)
					SWDLLog.log(this, "setVersions(): No software available for transfer!");
			// The warning dialog is shown only when the parent is a JFrame; otherwise the list is
			// silently disabled, with the message as its tooltip.
			if (m_cntParent != null && m_cntParent instanceof JFrame) {
				JOptionPane.showMessageDialog(m_cntParent,
				"No component available for this application type in the \n" +
				"Software Depot configuration file!\n" +
				"Please use File Manager to create a new component, \n" +
				"or import a fileset if the Software Depot does not contain \n"+
				"any filesets corresponding to this application type.",
				"No Software Available",
				JOptionPane.WARNING_MESSAGE);
			}
			m_comboVersion.setEnabled(false);
			m_comboVersion.setToolTipText(version);
			return false;
		}
		return true;
	}
	
	/*
	 * Fill the version list with the software components available for transfer.
	 */
	protected void populateVersionList()
	{
		Object selectedItem = null;
		// The listener is removed while items are added, so that filling the combo does not
		// trigger validation of each item in actionPerformed.
		m_comboVersion.removeActionListener(this);
		m_comboVersion.removeAllItems();
		String version = "";

		if (m_vectSWComponents == null)
			return;

		// The index advances only when an item is kept, because remove(i) shifts the next element
		// into slot i. This keeps the combo index equal to the vector index, which actionPerformed
		// relies on.
		for (int i = 0; i < m_vectSWComponents.size();) {
			SWComponent swc = m_vectSWComponents.get(i);
			version = swc.getNmaVersionString();
			
			String selVers = new StringBuilder().append(swc.getNmaVerComponentName()).append(" (").append(version).append(")").toString();
			/*
			 * Version list should NOT include the IP version for IP simulcast.
			 * Only summit versions of device types 2 and 9 are listed.
			 */
			int devType = swc.getDeviceType().getDeviceType();
			// With IP simulcast, non-summit components of device types 2 and 9 are dropped from
			// both the vector and the list.
			if ((2 == devType) ||
				(9 == devType)) {
				if (SimulcastIPPlan.isIPSimulcast()) {
					if (!swc.isSummitComponent()) {
						m_vectSWComponents.remove(i);
						continue;
					}
				}
			}
			m_comboVersion.addItem(selVers);
			++i;
		}

		// Show the version of the first element in the tooltip
		if (0 < m_vectSWComponents.size()) {
			version = m_vectSWComponents.get(0).getNmaVersionString();
			m_comboVersion.setToolTipText("Version: "+version);
			m_comboVersion.setEnabled(true);
		}

		m_comboVersion.addActionListener(this);

	}
	
	
	/**
	 * Handle events from the components.
	 */
	public void actionPerformed(ActionEvent event)
	{
		Object source = event.getSource();
		if (source == m_comboVersion) {
			// Validation runs only while the device is checked; selections made on an unchecked
			// panel are ignored.
			if (event.getActionCommand().equals("comboBoxChanged") &&
				m_chkboxDeviceType.isSelected()) {
				SWComponent swc = null;
				int cbIndex = m_comboVersion.getSelectedIndex();
				// A selected index of -1, or one past the vector, ends up as a null component;
				// nothing is validated and the tooltip is left unchanged.
				try {
					if (m_vectSWComponents != null)
						swc = m_vectSWComponents.get(cbIndex);
				} catch (ArrayIndexOutOfBoundsException e) {
					if (s_bDebug)
							SWDLLog.log(this, new StringBuilder().append("actionPerformed(): ").append(e.getMessage()).toString());
					swc = null;
				}
				
				if (swc != null) {
					boolean bSWCValid = true;
					String errMsg = "";
					try {
						swc.validate();
					} catch (Exception e) {
						bSWCValid = false;
						errMsg = e.getMessage();
						if (s_bDebug)
								SWDLLog.log(this, new StringBuilder().append("actionPerformed(): Invalid software component").append(errMsg).toString());
					}
					if (bSWCValid) {
						m_comboVersion.setToolTipText(new StringBuilder().append("Version: ").append(swc.getNmaVersionString()).toString());
					} 
					else {
						/*
						 * Inform the user that the selected software component is not valid!
						 * Unselect the check box and leave the items in the list unchanged.
						 */
						if (s_bDebug)
								SWDLLog.log(this, new StringBuilder().append("actionPerformed(): Invalid selected SWComponent: ").append(errMsg).toString());

						JOptionPane.showMessageDialog(
							m_cntParent,
							"The selected software component is not valid!\n" +
							"   "+errMsg+"\n\n" +
							"The application type will be unselected.\n" +
							"Please verify the software depot integrity using the File Manager.\n" +
							"You may select the application type again, at which time the list\n" +
							"of software components available for transfer will be valid.",
							"Invalid Software Component",
							JOptionPane.WARNING_MESSAGE);
						m_comboVersion.setToolTipText(null);
						// doClick toggles the check box as if the user clicked it, so the parent's
						// unselect handling runs. The box is then shown again in case
						// setSelectable had hidden it.
						m_chkboxDeviceType.doClick();
						m_chkboxDeviceType.setVisible(true);

					} // else
				} // if
			} // if
		} // if
		else {
			super.actionPerformed(event);
		}
		
	}
	
	
	//
	// DiscrStatusCbIF operations 
	//

	/**
	 * Discriminator Status callback. The File Manager calls this method
	 * when a software component is changed.
	 * @param event SWDLEvent that was generated by the Discriminator.
	 */
	public void statusCb(final SWDLEvent event, final Object discrObj)
	{
		// Only events whose additional message begins with "Changed" are handled; all others are
		// ignored.
		if (event.getAdditionalMsg().startsWith("Changed")) {
			if (s_bDebug)
					SWDLLog.log(this, "statusCb(): File Manager changed event received.");
			/*
			 * Update this device panel only if it is already checked.
			 * And only if its device type equals the device type
			 * carried in the event object.
			 */
			if (!isSelected())
				return;
			SWComponent sc = null;
			
			// A null status means any change, so the panel is reset. A non-component status is
			// ignored. A component resets the panel only when its device type matches this
			// panel's.
			Object obj = event.getStatus();
			if (obj != null) {
				if (obj instanceof SWComponent)
					sc = (SWComponent)obj;
				else {
					if (s_bDebug)
							SWDLLog.log(this, "statusCb(): Not SWComponent object. Ignore.");
					return;
				}
			}
			else {
				if (s_bDebug)
						SWDLLog.log(this, "statusCb(): null object. Deselect the DevicePanel.");
			}
			
			if (s_bDebug) {
				if (sc != null) {
					SWDLLog.log(this, new StringBuilder().append("statusCb(): getDeviceType(event:this): (").append(sc.getDeviceType().getDeviceType()).append(":").append(this.getDeviceType(true)).append(")").toString());
				}
			}
			
			if (sc == null || sc.getDeviceType().getDeviceType() == this.getDeviceType(true)) {
				resetDevice();
				m_chkboxDeviceType.setVisible(true);
			}
		}
	}
	
	/**
	 * Get the name of this panel
	 * @return String of the name
	 */
	public String name() {
		return getName(); 
	}
	
	class ComboBoxRenderer extends JLabel
                           implements ListCellRenderer {
  
		public ComboBoxRenderer() {
			setOpaque(true);
			setHorizontalAlignment(CENTER);
			setVerticalAlignment(CENTER);
		}

	/*
	 * Shows the component name of the value and, when selected,
	 * puts its version into the tooltip of the list.
	 */
	public Component getListCellRendererComponent(
										   JList list,
										   Object value,
										   int index,
										   boolean isSelected,
										   boolean cellHasFocus) {
		// elements[0] holds the component name and elements[1] the version. For "Comp (1.2)" the
		// "()" tokenizer gives "Comp " and "1.2".
		String[] elements = {"",""};
		int i=0;

		//Set the background and foreground
		if (isSelected) {
			setBackground(list.getSelectionBackground());
			setForeground(list.getSelectionForeground());
		} else {
			setBackground(list.getBackground());
			setForeground(list.getForeground());
		}

		//Set the text
		setHorizontalAlignment(LEFT);
		if (value == null)
			return this;
		if (value instanceof String)
			elements[i++] = (String)value;

		if (elements[0] == null)
			return this;

		//Tokenize the first element, separated by parentheses
		StringTokenizer st = new StringTokenizer(elements[0],"()");
		//Get the version 
		for (i=0; i<elements.length; i++) {
			// nextToken throws if the value has no tokens, such as an empty string. A value
			// without parentheses leaves elements[1] empty, giving a tooltip of "Version: ".
			elements[i] = st.nextToken();
			if (!st.hasMoreTokens())
				break;
		}
		setText(elements[0]);
		if (isSelected)
			list.setToolTipText("Version: "+elements[1]);
		return this;
		}

	}
}
