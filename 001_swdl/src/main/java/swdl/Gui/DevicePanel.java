package swdl.Gui;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import swdl.Bridge.DownloadInfo;
import swdl.Discriminator.DiscrStatusCbIF;
import swdl.Discriminator.DiscriminatorCtrl;
import swdl.Discriminator.SWDLSelectionEvent;
import swdl.SWDLResourceBundle;
import swdl.SWRepository.SWComponent;
import swdl.SystemComponents.DeviceType;
import swdl.Util.ApplParams;
import swdl.Util.SWDLLog;

public class DevicePanel extends JPanel implements ActionListener
{
    private static final long serialVersionUID = 1L;

    private static ResourceBundle c_resourceBundle   = SWDLResourceBundle.getResourceBundle();     // Resource file
    /**
     * Bit 512 of the debug flags switches on the logging in all device panels.
     */
    protected static boolean s_bDebug         = ApplParams.instance().checkDebugFlag(512);

    /** version */
    public static String           c_strVersion   = c_resourceBundle.getString("SETUP.Transfer.Version");

    // Operation types
    public final static int OP_NONE = 0;
    public final static int OP_TRANSFER = 1;
    public final static int OP_INSTALL = 2;

    // device panel attributes
    protected String  m_strDeviceName;                      // the name of the device - a UI string
    protected int     m_iDeviceType;                        // the device type id
    protected JCheckBox  m_chkboxDeviceType   = null;       // the checkbox 
    protected JLabel     m_lblDeviceType      = null;       // the label for the device type
    protected JComboBox  m_comboVersion       = null;       // versions for this device type
    protected String  m_strVersion         = null;        // version string issued
    protected int     m_iOperationType = OP_TRANSFER;                // the type of operation
    protected boolean m_bDeviceIsSelectable = true;         // device is selectable?
    /**
     * With no device name the panel checks itself and hides its checkbox and label.
     */
    protected boolean m_bAlwaysSelected = false;            // set when no device name was given
    protected String  m_strOID;                             // the oid
    protected Vector<SWComponent> m_vectSWComponents;       // sw components for populating versions list
    /**
     * Points to the transfer or install panel; the public methods forward to it, so it is null on
     * panels built by the two-argument constructor.
     */
    protected DevicePanel m_devpnl = null;                  // the device panel currently being used
    private DevicePanel m_devpnlTransfer = null;            // DeviceTransferPanel
    private DevicePanel m_devpnlInstall = null;             // DeviceInstallPanel

    // the parent container for this checkbox & version picker
    Container            m_cntParent         = this;

    protected DevicePanel()
    {
    }
    
    /**
     * DevicePanel is created by using the following: a
     * name-for-display-to-the-user and the classID.
     * 
     * @param strDevName -
     *            the name of the device
     * @param iDeviceType -
     *            the device type id
     */
    protected DevicePanel(String strDevName, int iDeviceType)
    {
        m_strDeviceName = strDevName;
        m_iDeviceType = iDeviceType;

        // initialize the values with no selected version string.
        m_strVersion = "";
        // The OID is looked up once, by device type, at construction.
        m_strOID = DeviceType.instance(iDeviceType).getOid();
        // default the device name if the window was opened without a device name
        if (m_strDeviceName.equalsIgnoreCase(""))
        {
            m_bAlwaysSelected = true;
            m_strDeviceName = DeviceType.instance(iDeviceType).getDisplayName();
        }
    }

    /**
     * DevicePanel is created with a transfer and an install panel
     * for the given device.
     *  
     * @param strDevName -
     *            the name of the device
     * @param iDeviceType -
     *            the device type id
     * @param capDir - not used
     * @param strUpgradeFile - not used
     */
    public DevicePanel(String strDevName, int iDeviceType, 
            String capDir, String strUpgradeFile)
    {
        // Builds the outer container; the transfer panel is shown first and the install panel
        // waits hidden until setOperation switches.
        this(strDevName, iDeviceType);
        
        // Create the panels
        m_devpnlTransfer = new DeviceTransferPanel(strDevName, iDeviceType);
        m_devpnlInstall = new DeviceInstallPanel(strDevName, iDeviceType);
        m_devpnl = m_devpnlTransfer;
        setPanel(m_devpnl);
    }
    
    public DevicePanel(int iDeviceType)
    {
        this("", iDeviceType);
        // Create the panels
        m_devpnlTransfer = new DeviceTransferPanel("", iDeviceType);
        // Without a device name the install side uses the browse variant.
        m_devpnlInstall = new DeviceInstallBrowsePanel("", iDeviceType);
        m_devpnl = m_devpnlTransfer;
        setPanel(m_devpnl);
    }

    protected void finalize() throws Throwable {
        if (s_bDebug) SWDLLog.log(this, "finalize(): in: device type id: " + m_iDeviceType);
        terminate();
        super.finalize();
    }
    
    protected void setPanel(JPanel panel) {
        // Fixed sizes keep every device row the same 465x23, so rows line up in the list.
        setPreferredSize(new Dimension(465, 23));
        setSize(465, 23);
        panel.setMinimumSize(new Dimension(465, 23));
        panel.setPreferredSize(new Dimension(465, 23));
        panel.setMaximumSize(new Dimension(465, 23));
        ((FlowLayout)panel.getLayout()).setVgap(1);
        ((FlowLayout)getLayout()).setVgap(0);
        add(panel);
    }
    
    protected void replacePanel(JPanel panel) {
        // Removes the old child before adding the new one so the container holds only one row
        // panel.
        removeAll();
        setPanel(panel);
    }
    
    protected void createComponents()
    {
        // create device type name label, checkbox and the combo box to
        // contain version names.
        m_lblDeviceType = new JLabel(m_strDeviceName);
        m_chkboxDeviceType = new JCheckBox();
        m_chkboxDeviceType.addActionListener(this);
        m_comboVersion = new JComboBox();
        m_comboVersion.addActionListener(this);
        m_comboVersion.setMinimumSize(new Dimension(250, 21));
        m_comboVersion.setPreferredSize(new Dimension(250, 21));
        m_comboVersion.setMaximumSize(new Dimension(250, 21));
        m_lblDeviceType.setPreferredSize(new Dimension(145, 21));
        m_lblDeviceType.setSize(145, 21);

        // The checkbox must be added before doClick so the hidden auto-select path fills the
        // versions.
        add(m_chkboxDeviceType);
        if (!m_bAlwaysSelected)
        {
            add(m_lblDeviceType);
            m_chkboxDeviceType.setEnabled(m_bDeviceIsSelectable);
            m_comboVersion.setEnabled(false);
        }
        else
        {
            // Automatically select the device and hide it.
            m_chkboxDeviceType.doClick();
            m_chkboxDeviceType.setVisible(false);
        }

        add(m_comboVersion);
    }

    /**
     * Method is responsible for retrieving the operation status of the device
     * currently selected.
     * 
     * @return boolean - true if the device is selected with a valid version.
     */
    public boolean isOperationReady() throws Exception
    {
        boolean bReady = false;
        
        // make sure it's selected and the version is valid
        try
        {
            bReady = m_devpnl.isOperationReady();
            return (bReady);
        }
        catch (Exception e)
        {
            throw (e);
        }
    }

    // Determine if a device version has been selected
    protected boolean isDeviceVersionSelected() throws Exception
    {
        if (m_chkboxDeviceType.isSelected())
        {
            Object obj = m_comboVersion.getSelectedItem();
            // An empty string counts as no choice, the same as null.
            if (obj == null || obj.toString().equals(""))
            {
                // The exception message is the device name, for the caller to report which device
                // is incomplete.
                throw new Exception(m_strDeviceName);
            }
            return (true);
        }
        return (false);
    }

    /**
     * Method will return boolean if this class is checked for processing.
     * 
     * @return boolean - true if the checkbox is selected.
     */
    public boolean isSelected()
    {
        return(m_devpnl.isSelected());
    }

    /**
     * Method will enable or disable the current panel.
     */
    public void setEnabled(boolean bVal)
    {
        m_devpnl.setEnabled(bVal);
    }

    /**
     * Method will set the checkbox selected or not.
     * 
     * @param bVal
     *            is true then select
     */
    public void setSelected(boolean bVal)
    {
        m_devpnl.setSelected(bVal);
    }

    /** reset the panel - callable from outside, of course */
    public void resetDevice()
    {
        if (m_devpnlTransfer != null) m_devpnlTransfer.resetDevice();
        if (m_devpnlInstall != null) m_devpnlInstall.resetDevice();
        // A panel built without sub-panels resets through m_devpnl instead.
        if (m_devpnlTransfer == null && m_devpnlInstall == null && m_devpnl != null)
            m_devpnl.resetDevice();
    }

    /**
     * Method will reset the panel.
     * @param operationType the operation type (OP_TRANSFER OP_INSTALL)
     */
    public void resetDevice(int operationType)
    {
        // Change the operation type to reset the panel
        setOperation(operationType);
    }
    
    /**
     * Deregister the device panels.
     * The panels are set to null, allowing for the object
     * to be garbage collected.
     */
    public void terminate() {
        if (s_bDebug) SWDLLog.log(this, "terminate(): in: device type id: " + m_iDeviceType);
        if (m_devpnlTransfer != null) {
            // Both sub-panels are deregistered from the discriminator before their references are
            // dropped.
            m_devpnlTransfer.deregister();
            m_devpnlTransfer = null;
        }
        if (m_devpnlInstall != null) {
            m_devpnlInstall.deregister();
            m_devpnlInstall = null;
        }
    }
    
    protected void deregister() {
        if (s_bDebug) SWDLLog.log(this, "deregister(): in: device type id: " + m_iDeviceType);
        // The cast assumes a subclass implements DiscrStatusCbIF; on a plain DevicePanel it throws
        // ClassCastException.
        DiscriminatorCtrl.instance().deregisterStatusCb((DiscrStatusCbIF) this);
    }
    
    private void setOperation(int operationType)
    {
        // do nothing if the operation type hasn't changed
        if (m_iOperationType == operationType)
            return;

        m_iOperationType = operationType;

        // set old panel invisible
        m_devpnl.setVisible(false);
        // Clearing the outgoing panel unchecks it, so a hidden panel never keeps a selection.
        m_devpnl.clearSelections();
        
        switch (m_iOperationType) {
            case OP_INSTALL:
                m_devpnl = m_devpnlInstall;
                break;
            case OP_TRANSFER:
            // Any unknown type falls back to transfer.
            default:
                m_devpnl = m_devpnlTransfer;
                break;
        }
        
        // display the new panel
        m_devpnl.setVisible(true);
        // reset, which sets the versions, if necessary
        m_devpnl.clearSelections();
        // replace the panel shown
        replacePanel(m_devpnl);
    }

    /** clear the selections */
    protected void clearSelections()
    {
        m_chkboxDeviceType.setSelected(false);
        setSelectable();
    }

    /** set to selectable or not */
    protected void setSelectable()
    {
        // On the outer container this forwards to the current child; each child overrides it with
        // its own rule.
        m_devpnl.setSelectable();
    }
    
    /**
     * Method will set the versions through the current panel.
     * 
     * @return false if no versions are available
     */
    protected boolean setVersions()
    { 
        boolean success = false;
        if (m_devpnl != null)
            success = m_devpnl.setVersions();
        
       return (success);
    }
    
    /**
     * Method is responsible for actually placing a check mark by the device
     * specified based on the parameter set.
     * 
     * @param bVal -
     *            for true to be checked
     */
    protected void selectCheckBox(boolean bVal)
    {
        // click only if the checkbox is enabled and its state differs.
        // this method by it's own hand will call the actionPerformed method
        // within this class and populate the versions.
        if (m_chkboxDeviceType.isEnabled() && m_chkboxDeviceType.isSelected() != bVal)
            m_chkboxDeviceType.doClick();
    }

    /**
     * Method passes the groups and UI frame objects on to the current panel.
     *  
     */
    public void setEvents(Object oGroups, Object[] aoUIFrame)
    {  
        // Send the update to the panels
        if (m_devpnl != null)
            m_devpnl.setEvents(oGroups, aoUIFrame);
    }

    /**
     * This returns the version that corresponds with this device.
     * 
     * @return Object
     */
    public Object getVersion()
    {
        return(m_devpnl.getVersion());
    }

    /** returns the device name */
    public String getDeviceName()
    {
        return (m_strDeviceName);
    }

    /** returns the device type value */
    public int getDeviceType()
    {
        return getDeviceType(false);
    }
    
    /** returns the device type value */
    public int getDeviceType(boolean bNormal)
    {
        int iDeviceType = m_iDeviceType;
        if (bNormal) 
            iDeviceType = DeviceType.getNormalDeviceTypeID(m_iDeviceType);
        return (iDeviceType);
    }

    /**
     * Method is responsible for populating the download information for this
     * particular checkbox that has been selected.
     * 
     * @param iIndex -
     *            is the position within the array to place this information.
     * @param downloadInfo -
     *            is the array being populated
     * @return DownloadInfo
     */
    public DownloadInfo getDeviceDownloadInfo(int iIndex, DownloadInfo downloadInfo)
    {
        return (m_devpnl.getDownloadInfo(iIndex, downloadInfo));
    }

    /**
     * Method is responsible for populating the download info for this
     * item.
     * 
     * @return
     *         The DownloadInfo being created or updated
     */
    protected DownloadInfo getDownloadInfo(int iIndex, DownloadInfo downloadInfo)
    {
        if (s_bDebug) SWDLLog.log(this, "getDownloadInfo(): iIndex: " + iIndex);
        SWComponent d = null;
        // -1 when nothing is selected; the resulting exception is caught and only the device type
        // is filled in.
        int index = m_comboVersion.getSelectedIndex();
        try {
            if (m_vectSWComponents != null)
                d = m_vectSWComponents.get(index);
        }
        catch (ArrayIndexOutOfBoundsException aiobe) 
        {
            SWDLLog.log(this, "getDownloadInfo(): " + aiobe.getMessage());
        }

        // populate the information with what's available for use
        downloadInfo.setDeviceType(iIndex, m_iDeviceType);

        if (d != null) {
            downloadInfo.setVersionOfFileset(iIndex, d.getNmaVersionString());
            downloadInfo.setVersionIndex(iIndex, d.getNmaVerIndex());
            downloadInfo.setFilesetType(iIndex, d.getFileSetType());
            downloadInfo.setLocationId(iIndex, d.getLocationID());
            downloadInfo.setSWComponent(iIndex, d);
            if (s_bDebug) {
                SWDLLog.log(this, "getDownloadInfo(): ");
                SWDLLog.log("- DeviceType: " + m_iDeviceType);
                // getDeviceType() must not be null here or the debug log throws.
                SWDLLog.log("- DeviceType: " + d.getDeviceType().getDisplayName());
                SWDLLog.log("- ProxyAgentOID: " + d.getProxyAgentOID());
                SWDLLog.log("- NmaVersionString: " + d.getNmaVersionString());
                SWDLLog.log("- NmaVerIndex: " + d.getNmaVerIndex());
                SWDLLog.log("- FileSetType: " + d.getFileSetType());
                SWDLLog.log("- LocationID: " + d.getLocationID());
            }
        }

        return (downloadInfo);
    }

    protected void populateVersionList()
    {
        SWComponent d = null;

        // clear the version list
        m_comboVersion.removeAllItems();

        if (m_vectSWComponents == null)
            return;

        Enumeration e = m_vectSWComponents.elements();
        while (e.hasMoreElements())
        {
            d = (SWComponent) e.nextElement();
            String strVersion = d.getNmaVersionString();
            m_comboVersion.addItem(strVersion);
        }
        m_comboVersion.setEnabled(true);
    }    
    
    /**
     * <P>
     * This method essentially is the process of selecting or deselecting
     * the checkbox for this device. Since the panel displays for both
     * Install and Transfer, checking / unchecking the device type checkbox
     * must do the same for both.
     * </P>
     * @param evt -
     *            User action causing an event.
     */
    public void actionPerformed(ActionEvent evt) 
    {
        if (evt.getSource() == m_chkboxDeviceType)
        {
            // set ComboBox enable state to match the checkbox state
            if (!m_chkboxDeviceType.isSelected())
            {
                m_comboVersion.removeAllItems();
                m_comboVersion.setEnabled(false);
                m_comboVersion.setToolTipText(null);
            }
            else
            {
                // find parent container
                while (m_cntParent.getParent() != null)
                    m_cntParent = m_cntParent.getParent();

                // if no versions are available for
                // selection, then deselect the DeviceType
                if (!setVersions())
                {
                    // setSelected does not fire an action event, so this uncheck does not re-enter
                    // the handler.
                    m_chkboxDeviceType.setSelected(false);
                    // Shows the box again in case the auto-select path had hidden it, so the user
                    // sees the device was not selected.
                    m_chkboxDeviceType.setVisible(true);
                    return;
                }
    
                populateVersionList();
            }
            
            // notify Discrim of possible selection change
            DiscriminatorCtrl.instance().addEvent(new SWDLSelectionEvent(null,null));
        }
    }
}
