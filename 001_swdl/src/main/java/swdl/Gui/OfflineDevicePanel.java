package swdl.Gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import pnm.util.PnmActiveObject;

import swdl.Bridge.DownloadInfo;
import swdl.SystemComponents.DeviceType;
import swdl.Util.SWDLLog;

/** A device panel with a combo box for choosing the device type, embedding a
 *  DevicePanel for the selected offline device type.
 *  Listeners are set from outside and passed on to the embedded panel.
 */
public class OfflineDevicePanel extends DevicePanel
	implements ActionListener
{
        /** Listener which receives action events from this object. */
	private Object m_objHandler;

        /** Attributes that will be propagated with event messages. */
        private Object[] m_objsAttr;

        /** Combo box for display of the available device types.
	 */
	protected JComboBox m_comboDeviceTypes = new JComboBox();

	/** Creates a panel with no device types.
	 */
	public OfflineDevicePanel()
	{
		// All flags false leaves the combo empty, so only the warning label is added and no
		// embedded panel is created.
		this(false, false, false, false, false, false, false, false, false);
	}

	/** Allows caller to tailor the list of devices to show.
	 */
	public OfflineDevicePanel(boolean bRTM, boolean b127UT, boolean bCMC, boolean bTE, boolean bSS480,
		boolean bT3Hub, boolean bT3MegaHub, boolean bT3Aggregator, boolean bSSM)
	{
		setDevices(bRTM, b127UT, bCMC, bTE, bSS480, bT3Hub, bT3MegaHub, bT3Aggregator, bSSM);
	}

	/** Allows caller to tailor the list of devices to show.
	 */
	public void setDevices(boolean bRTM, boolean b127UT, boolean bCMC, boolean bTE, boolean bSS480,
		boolean bT3Hub, boolean bT3MegaHub, boolean bT3Aggregator, boolean bSSM)
	{
		m_comboDeviceTypes.removeAllItems();

		// The list order follows these checks, so the first true flag becomes the initial
		// selection.
		if (bRTM)
			m_comboDeviceTypes.addItem(DeviceType.instance(DeviceType.SS_SWDL_ISC).getDisplayName());

		if (b127UT)
			m_comboDeviceTypes.addItem(DeviceType.instance(DeviceType.SS_SWDL_ISR).getDisplayName());

		if (bCMC)
			m_comboDeviceTypes.addItem(DeviceType.instance(DeviceType.SS_SWDL_SC).getDisplayName());

		if (bTE)
			m_comboDeviceTypes.addItem(DeviceType.instance(DeviceType.SS_SWDL_LSS).getDisplayName());

		if (bSS480)
			m_comboDeviceTypes.addItem(DeviceType.instance(DeviceType.SS_SWDL_CR).getDisplayName());

		if (bT3Hub)
			m_comboDeviceTypes.addItem(DeviceType.instance(DeviceType.SS_SWDL_HPDSC).getDisplayName());

		if (bT3MegaHub)
			m_comboDeviceTypes.addItem(DeviceType.instance(DeviceType.SS_SWDL_HPDBR).getDisplayName());

		if (bT3Aggregator)
			m_comboDeviceTypes.addItem(DeviceType.instance(DeviceType.SS_SWDL_CONVSC).getDisplayName());

		if (bSSM)
			m_comboDeviceTypes.addItem(DeviceType.instance(DeviceType.SS_SWDL_CM).getDisplayName());

		// addElements is only reached with at least one entry, so createComponents finds a
		// selection.
		if (m_comboDeviceTypes.getItemCount() > 0)
		{
			// Setting the index before any listener is added does not call actionPerformed.
			m_comboDeviceTypes.setSelectedIndex(0);
			m_comboDeviceTypes.setEnabled(true);
			addElements();
		}
		else
		{
			JLabel lblNoDevices = new JLabel("Warning: No device types available!");
			lblNoDevices.setForeground(Color.red);
			add(lblNoDevices);
		}
	}

	protected void setPanel(JPanel p)
	{
		p.setMinimumSize(new Dimension(275, 23));
		p.setPreferredSize(new Dimension(275, 23));
		p.setMaximumSize(new Dimension(275, 23));

	        ((FlowLayout)p.getLayout()).setVgap(0);
        	((FlowLayout)getLayout()).setVgap(0);

		add(p);
	}

	/** Replaces the Device Panel by removing all objects in the current panel, then
	 *  adding a new set of objects.
	 */
	protected void replacePanel(JPanel p)
	{
		// Removes the spacers, combo and old panel so repeated calls don't pile up components.
		removeAll();	// remove the current Device Panel

		// create a couple of simple spacer panels for formatting
		JPanel p1 = new JPanel();
		p1.setMinimumSize(new Dimension(28, 23));
		p1.setPreferredSize(new Dimension(28, 23));
		p1.setMaximumSize(new Dimension(28, 23));

		JPanel p2 = new JPanel();
		p2.setMinimumSize(new Dimension(5, 23));
		p2.setPreferredSize(new Dimension(5, 23));
		p2.setMaximumSize(new Dimension(5, 23));

		// set size of combobox
		m_comboDeviceTypes.setPreferredSize(new Dimension(135, 21));
		m_comboDeviceTypes.setSize(135, 21);

		// add elements
		add(p1);
		add(m_comboDeviceTypes);
		add(p2);

		// place the embedded panel on our top level panel
		setPanel(p);
	}

	/** Creates the panel and all children components.	*/
	protected void createComponents()
	{
	        // this action listener handles changes of the selected device type.
		m_comboDeviceTypes.addActionListener(this);

	        int iCBindex = m_comboDeviceTypes.getSelectedIndex();
		if (iCBindex == -1)
		{
			return;
		}

		String strCBtext = m_comboDeviceTypes.getItemAt(iCBindex).toString();
		DeviceType dt = DeviceType.getInstanceByDisplayName(strCBtext);

		// The live type is mapped to its offline ID before the embedded panel is built.
		int iOfflineDeviceType = DeviceType.getOfflineDeviceTypeID(dt.getDeviceType());
		m_devpnl = new DevicePanel(iOfflineDeviceType);
		replacePanel(m_devpnl);
	}

	/** Creates the application panel by first removing
	 *  everything and then re-adding everything.
	 */
	protected void addElements()
	{
		removeAll();
		createComponents();
	}

	/** Resets the DevicePanel for a new user session.
	 */
	public void resetDevice(int iOperationType)
	{
		// set fields that will persist through this reset
		m_iOperationType = iOperationType;
		// call DevicePanel's reset
		m_devpnl.resetDevice(iOperationType);

		// set enabled and selected directly
		m_devpnl.setEnabled(true);
		// resetDevice on the embedded panel may change these states, so they are set afterwards.
		m_devpnl.setSelected(true);

		// set events directly
		this.setEvents();
		// Rebuilds the layout so the reset panel is shown with the combo.
		replacePanel(m_devpnl);

	}

	/** Sets the event handler to be used for this panel.
	 * @param objHandler The handler.
	 * @param attr The attributes (e.g. id) that should be passed with the event.
	 */
	public void setEvents(Object objHandler, Object[] attr)
	{
		// A handler that is not a PnmActiveObject is stored as null, so the embedded panel gets no
		// handler.
		m_objHandler = null;
		if ( objHandler instanceof PnmActiveObject)
		{
			m_objHandler = objHandler;
		}

        	m_objsAttr = attr;

		setEvents();
	}

        /** The actual event setter for the embedded Device Panel.
         */
	protected void setEvents()
	{
	        // set the event handling on devpnl.
		if (m_devpnl != null)
		{
			m_devpnl.setEvents(m_objHandler, m_objsAttr);
		}
	}

	/** Gets the Download info from the embedded device panel.
         * @param membergrnid - member group ID
         * @param info - device download info
         * @return DownloadInfo - device download info
         */
	public DownloadInfo getDeviceDownloadInfo(int membergrnid, DownloadInfo info)
	{
	        return m_devpnl.getDeviceDownloadInfo(membergrnid, info);
	}

	public void actionPerformed(ActionEvent ae)
	{
		if (ae.getSource() == m_comboDeviceTypes)
		{
            		int iCBindex = m_comboDeviceTypes.getSelectedIndex();

			// Guards against no selection (-1) and a stale index while items are being replaced.
			if ((iCBindex <= -1) ||
		    		iCBindex >= m_comboDeviceTypes.getItemCount())
			{
			    	return;
			}

			String strNewCBText = m_comboDeviceTypes.getItemAt(iCBindex).toString();
			DeviceType dt = DeviceType.getInstanceByDisplayName(strNewCBText);

			// Choosing the current type again keeps the existing panel and its inputs.
			if (dt.getDeviceType() != m_devpnl.getDeviceType())
			{
        		        if (s_bDebug)
		                {
			                SWDLLog.log(this, "actionPerformed(): new device type selected: getDeviceType(new:cur): (" +
					dt.getDeviceType() + ":" + m_devpnl.getDeviceType() + ")");
            			}

				// reset the live DevicePanel ...
				m_devpnl.setVisible(false);
				// The old panel is terminated before it is replaced so it releases what it holds.
				m_devpnl.terminate();

                		// converting from live device type to OFFline device type for DevicePanel creation ...
		                int iOfflineDeviceType = DeviceType.getOfflineDeviceTypeID(dt.getDeviceType());

                		// create a new one...
				m_devpnl = new DevicePanel(iOfflineDeviceType);
				replacePanel(m_devpnl);

                		// reset with orig parameters.
				resetDevice(m_iOperationType);
      	      		}
		}
	}
}
