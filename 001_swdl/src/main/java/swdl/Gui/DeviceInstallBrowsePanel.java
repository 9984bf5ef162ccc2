/*
 * Turns the device panel's version combo box into a version field with a Browse button, and sets
 * operation type 2. Browse sends a PnmEvent, named by the device type's browse ID, to the handler
 * given through setEvents. Clearing the device checkbox resets the version field, and any checkbox
 * toggle posts a selection event to DiscriminatorCtrl. getDownloadInfo copies the version field's
 * data into one slot of a DownloadInfo.
 */
package swdl.Gui;

import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.JButton;

import pnm.util.PnmActiveObject;
import pnm.util.PnmEvent;
import pnm.util.PnmEventDistributor;

import swdl.Bridge.DownloadInfo;
import swdl.Discriminator.DiscriminatorCtrl;
import swdl.Discriminator.SWDLSelectionEvent;
import swdl.SystemComponents.DeviceType;
import swdl.Util.SWDLLog;

public class DeviceInstallBrowsePanel extends DevicePanel{

	protected JButton m_btnBrowse = new JButton("Browse...");

	protected SwdlVersionField m_version = new SwdlVersionField("Version");

	protected PnmActiveObject m_paoHandler;
	protected Object[] m_objsAttr;

	public DeviceInstallBrowsePanel(String strDeviceName, int iDevType){
		super(strDeviceName, iDevType);
		m_iOperationType = 2;
		addElements();
	}

	protected void addElements() {
		createComponents();
	}

	protected void createComponents(){
		super.createComponents();
		// The inherited combo box is removed from the layout and replaced by m_version and the
		// Browse button.
		remove(m_comboVersion);
		
		m_btnBrowse.addActionListener(this);
		m_btnBrowse.setMinimumSize(new Dimension(90,21));
		m_btnBrowse.setPreferredSize(new Dimension(90,21));
		m_btnBrowse.setMaximumSize(new Dimension(90,21));		
				
		add(m_version);
		add(m_btnBrowse);
	}

	public boolean isOperationReady() throws Exception{
		boolean bReady = false;
		try{
			bReady = isDeviceVersionSelected();
		}catch(Exception e){
			// Exceptions from the version check reach the caller unchanged.
			throw e;
		}

		return bReady;
	}

	protected boolean isDeviceVersionSelected() throws Exception{
		if(s_bDebug)
			SWDLLog.log(this, "isOperationReady(): " + m_strDeviceName);
		boolean bReady = false;
		if(m_chkboxDeviceType.isSelected()){
			if((m_version.getVersionString() != null) && (!m_version.getVersionString().equals("")))
				bReady = true;
			else{
				// A checked device with a null or empty version fails with an exception whose
				// message is the device name; an unchecked device just returns false.
				throw new Exception(m_strDeviceName);
			}
		}else{
			bReady = false;
		}
		return bReady;
	}

	public boolean isSelected(){
		return m_chkboxDeviceType.isSelected();
	}

	public void setEnabled(boolean bEnable){
		m_chkboxDeviceType.setEnabled(bEnable);
		m_comboVersion.setEnabled(bEnable);
	}

	public void setSelected(boolean bSelected){
		selectCheckBox(bSelected);
	}

	public void resetDevice(){
		m_version.reset();
	}

	protected void deregister(){};

	protected void clearSelections(){
		super.clearSelections();
		m_comboVersion.removeAllItems();
		m_comboVersion.setEnabled(false);
	}

	protected void setSelectable(){
		m_bDeviceIsSelectable = true;
		m_chkboxDeviceType.setEnabled(m_bDeviceIsSelectable);
	}

	public void setEvents(Object paoHandler, Object[] objsAttr){
		m_paoHandler = null;
		if(paoHandler instanceof PnmActiveObject)
			m_paoHandler = (PnmActiveObject)paoHandler;
		m_objsAttr = objsAttr;
	};

	public Object getVersion(){
		return m_version;
	};

	protected DownloadInfo getDownloadInfo(int iIndex, DownloadInfo dlInfo){
		dlInfo.setDeviceType(iIndex, m_iDeviceType);
		// Every value written to slot iIndex comes from the version field, along with this panel's
		// device type.
		dlInfo.setVersionOfFileset(iIndex, m_version.getVersionString());
		dlInfo.setVersionIndex(iIndex, m_version.getVerIndex());
		dlInfo.setFilesetType(iIndex, m_version.getFileSetType());
		dlInfo.setLocationId(iIndex, m_version.getLocationID());



		return dlInfo;
	}

	public void actionPerformed(ActionEvent e){
		Object o = e.getSource();
		if(o == m_chkboxDeviceType){
			if(!m_chkboxDeviceType.isSelected()){
				// Unchecking discards the version chosen earlier, so rechecking needs a new
				// browse.
				m_version.reset();
			}
			// Posted on every toggle, checked or unchecked.
			DiscriminatorCtrl.instance().addEvent(new SWDLSelectionEvent(null, null));
		}
		else if(o == m_btnBrowse){
			if(m_paoHandler != null){
				// The event name depends on the device type, and the attributes are the ones last
				// passed to setEvents.
				String strEvent = DeviceType.getDevTypeBrowseID(m_iDeviceType);
				PnmEvent evUserBrowse = new PnmEvent(strEvent,  m_objsAttr);
				PnmEventDistributor.generateEvent(evUserBrowse, m_paoHandler);
			}
		}
	}
}
