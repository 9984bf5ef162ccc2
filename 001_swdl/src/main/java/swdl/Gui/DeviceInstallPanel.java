package swdl.Gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.Date;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.ListCellRenderer;

import swdl.Discriminator.DiscrStatusCbIF;
import swdl.Discriminator.DiscrValidate;
import swdl.Discriminator.DiscriminatorCtrl;
import swdl.Discriminator.SWDLEvent;
import swdl.SWRepository.SWComponent;
import swdl.SystemComponents.DeviceType;
import swdl.TreeTableGUI.ValidateDataIF;
import swdl.TreeTableGUI.Version;
import swdl.Util.ApplParams;
import swdl.Util.SWDLLog;

/**
 * This class is registered against the discriminator as a status callback.
 * Only status events for VPL will be processed.
 * The list of versions is retrieved via swdl.TreeTableGUI.ValidateDataIF
 * 
 */
public class DeviceInstallPanel extends DevicePanel implements DiscrStatusCbIF 
{
    protected boolean m_bGotValidateInfo = false;           // VPL results have been received
    /**
     * Set only in statusCb when VPL data arrives; setVersions reads it without a null check, so it
     * must not run before the first VPL event.
     */
    protected Date m_dateValidateComplete;  // the last time VPL results were received
    protected ValidateDataIF       m_vldtif       = null;         // VPL results

    /**
     * DeviceInstallPanel sets up it's version string text combo item
     * with a special renderer.
     * @param strDevName the name of the device - a UI string
     * @param iDeviceType the device type id
     */
    public DeviceInstallPanel(String strDevName, int iDeviceType)
    {
        // set parent attributes
        super(strDevName, iDeviceType);
        
        // Marks this panel as the install variant; DevicePanel.setOperation compares against this
        // value when switching panels.
        m_iOperationType = OP_INSTALL;
        addElements();

        // register for VPL events
        DiscriminatorCtrl.instance().registerStatusCb(new DiscrValidate(), this, null);
        
        // The name carries the constructing thread's description; name() returns it.
        setName("DeviceInstallPanel:" + Thread.currentThread());
    }

    protected void finalize() throws Throwable
    {
        if (s_bDebug) SWDLLog.log(this, "finalize(): in: device type id: " + m_iDeviceType);
        // Removes this panel from the discriminator's status callbacks before the object goes
        // away.
        deregister();
        super.finalize();
    }

    protected void addElements() {
        createComponents();
        
        // Unique version string combo renderer
        ComboBoxRenderer renderer = new ComboBoxRenderer();
        m_comboVersion.setRenderer(renderer);
    }
    
    public boolean isOperationReady() throws Exception
    {
        if (s_bDebug) SWDLLog.log(this, "isOperationReady(): in: device type id: " + m_iDeviceType);
        boolean bReady = false;
        
        // make sure it's selected and the version is valid
        try
        {
            // Throws with the device name as message when the box is checked but no version is
            // chosen; the exception is logged and passed on.
            bReady = isDeviceVersionSelected();
        }
        catch (Exception e)
        {
            if (s_bDebug) SWDLLog.log(this, "isOperationReady(): Selected version is invalid: " + e);
            throw e;
        }

        return (bReady);
    }

    public boolean isSelected()
    {
        return (m_chkboxDeviceType.isSelected());
    }

    public void setEnabled(boolean bVal)
    {
        m_chkboxDeviceType.setEnabled(bVal);
        m_comboVersion.setEnabled(bVal);
    }

    public void setSelected(boolean bVal)
    {
        selectCheckBox(bVal);
    }

    public void resetDevice()
    {
        if (s_bDebug) SWDLLog.log(this, "resetDevice(): in: device type id: " + m_iDeviceType);
        m_bGotValidateInfo = false;
        m_vldtif = null;
        clearSelections();
    }

    protected void clearSelections()
    {
        super.clearSelections();
        m_comboVersion.removeAllItems();
        m_comboVersion.setEnabled(false);
        m_comboVersion.setToolTipText(null);
    }
    
    protected void setSelectable()
    {
        // The checkbox can only be enabled after VPL results have been received for this panel.
        m_bDeviceIsSelectable = m_bGotValidateInfo;
        m_chkboxDeviceType.setEnabled(m_bDeviceIsSelectable);
    }

    protected boolean setVersions()
    { 
        if (s_bDebug) SWDLLog.log(this, "setVersions(): in: device type id: " + m_iDeviceType);
        long        lCurr = new Date().getTime();                // current time 
        int         lValidateFreshTime = ApplParams.instance().getValidateFreshTime(); // VPL minutes considered fresh
        // The cast applies to the difference before the division, so a gap beyond about 24 days of
        // milliseconds overflows int. Example: 150000 ms gives 2 minutes, since the division
        // truncates.
        int        iMinutesSinceConnect = (int)(lCurr - m_dateValidateComplete.getTime())/60000; // ms to minutes

        // The amount of time between the site connect and now is greater than what is  
        // considered a reasonable amount of time to perform the install.
        // Advise the user to perform another connect.
        if (iMinutesSinceConnect > lValidateFreshTime)
        {
            if (s_bDebug) SWDLLog.log(this, "setVersions(): The site connect was performed " + iMinutesSinceConnect + " minutes ago.");
            JOptionPane.showMessageDialog(m_cntParent,
                    "The site connect was performed " + iMinutesSinceConnect + " minutes ago.\n" +
                     "During this time, the subsystem may have changed." +
                   "\nTo obtain fresh site version information, click Connect again.",
                "Stale Versions",
                JOptionPane.WARNING_MESSAGE);            
        }

        // Stays null when no VPL results are held, which leads to the "No Software" dialog below.
        Vector[] vectVers = null;
        if (m_vldtif != null) 
        {
           vectVers = m_vldtif.getVersions(m_iDeviceType);
        }
        // The previous list is dropped so a reload never mixes in versions from an earlier VPL
        // result.
        if (m_vectSWComponents != null) {
            m_vectSWComponents.removeAllElements();
            m_vectSWComponents = null;
        }
        if (vectVers != null)
        {
            // convert to SWComponent type
            m_vectSWComponents = new Vector<SWComponent>();
            // Every vector returned for this device type is flattened into one list, in order,
            // matching the combo indices.
            for (int i = 0; i < vectVers.length; i++) {
                Enumeration e = vectVers[i].elements();
                while (e.hasMoreElements())
                {
                    Version version = null;
                    Object o = e.nextElement();
                    // A non-Version element is only logged; version remains null and the following
                    // getters throw a NullPointerException.
                    if (o instanceof Version) {
                        version = (Version)o;
                    } else {
                        SWDLLog.log(this, "setVersions(): vectVers element is not a Version object. Value: " + o.toString());
                    }
                    SWComponent swc = new SWComponent();
                    swc.setNmaVersionString(version.getVersion());
                    swc.setNmaVerIndex(version.getVerIndex());
                    swc.setFileSetType(version.getVerFilesetType());
                    swc.setLocationID(version.getVerLocationID());
                    swc.setInfo(version.getCause());
                    // Every entry gets the device type's OID, not a per-version value.
                    swc.setNmaVerTableOID(DeviceType.instance(m_iDeviceType).getOid());
                    
                    // add it
                    m_vectSWComponents.add(swc);                    
                }
            }
        }
        // Returns false for both no data and an empty list; the caller then unchecks the device.
        if (m_vectSWComponents == null || m_vectSWComponents.size() == 0)
        {
            if (s_bDebug) SWDLLog.log(this, "setVersions(): No software available for install!");
            JOptionPane.showMessageDialog(m_cntParent,
                    "No software available for install!",
                    "No Software",
                    JOptionPane.ERROR_MESSAGE);            
            // false makes DevicePanel.actionPerformed deselect the checkbox and skip populating
            // the list.
            return(false);
        }
        return (true);
        
    }
    
    protected void populateVersionList()
    {
        Version version = null;

        // clear the version list
        m_comboVersion.removeAllItems();

        if (m_vectSWComponents == null)
            return;

        Enumeration e = m_vectSWComponents.elements();
        while (e.hasMoreElements())
        {
            SWComponent d = (SWComponent) e.nextElement();
            // Entry format is "version (index)" plus ";info" when a warning exists, e.g. "2.1
            // (3);reboot required". ComboBoxRenderer splits at that ';'.
            String strVersion = d.getNmaVersionString() + " (" + d.getNmaVerIndex() + ")";
            // getInfo() must not be null here, or the length call throws.
            if (d.getInfo().length() > 0) {
                strVersion += ";" + d.getInfo();
            }
            System.out.println(strVersion);
            m_comboVersion.addItem(strVersion);
        }
        m_comboVersion.setEnabled(true);
    }
    

    public void actionPerformed(ActionEvent e)
    {
        if (e.getSource() == m_comboVersion)
        {
            // Only selection changes are handled; warnings are shown only while the device is
            // checked.
            if (e.getActionCommand().equals("comboBoxChanged"))
            {
                // populate warning if necesssary
                if (m_chkboxDeviceType.isSelected())
                {
                    // if this version has an associated warning, notify the user
                    SWComponent d = null;
                    // Index -1 (nothing selected) makes Vector.get throw
                    // ArrayIndexOutOfBoundsException, which is caught and leaves d null.
                    int index = m_comboVersion.getSelectedIndex();
                    try
                    {
                        if (m_vectSWComponents != null)
                            d = m_vectSWComponents.get(index);
                    }
                    catch (ArrayIndexOutOfBoundsException aiobe)
                    {
                        if (s_bDebug) SWDLLog.log(this, "actionPerformed(): " + aiobe.getMessage());
                    }

                    if (d != null) {
                        if (d.getInfo().length() > 0) {
                            // Magenta text and a tooltip flag a version whose info text is
                            // non-empty.
                            m_comboVersion.setForeground(Color.magenta);
                            m_comboVersion.setToolTipText("Warning: " + d.getInfo());
                        } else  {
                            m_comboVersion.setForeground(Color.black);
                            m_comboVersion.setToolTipText(null);
                        }
                    }
                }
            }
        }
        else {
              // for m_chkboxDeviceType
              super.actionPerformed(e);
        }
    }
    
    /**
     * Status callback.
     * The status for VPL contains a ValidateDataIF
     * This class is only interested in VPL events
     * @param event the event
     * @param status the status command 
     */
    public void statusCb(SWDLEvent event, Object status)
    {
        if (s_bDebug) SWDLLog.log(this, "statusCb(): in: device type id: " + m_iDeviceType);
        // Only events whose additional message is exactly "VPL" are used; all others are ignored.
        if (event.getAdditionalMsg().equals("VPL"))
        {
            // validate complete
            if (s_bDebug) SWDLLog.log(this, "statusCb(): Validate complete event received.");
            // save versions
            Object event_status = event.getStatus();
            if (event_status == null)
            {
                if (s_bDebug) SWDLLog.log(this, "statusCb(): null object.");
                return;
            }
            if (!(event_status instanceof ValidateDataIF))
            {
                if (s_bDebug) SWDLLog.log(this, "statusCb(): Not ValidateDataIF object.");
                return;
            }
                
            // The latest VPL result replaces any earlier one; the time is reset so the freshness
            // check in setVersions counts from this event.
            m_vldtif = (ValidateDataIF)event_status;
            // remember we have VPL information
            m_bGotValidateInfo = true;

            // Remember current time for comparison with time of subsequent install attempt
            m_dateValidateComplete = new Date();
            
            // Enables the checkbox now that version data is available.
            setSelectable();
        }
    }
    
    
    /**
     * This returns the name of this class.
     * The named is created by using the Thread.currentThread() value.
     * @see java.awt.Component#getName()
     */
    public String name()
    {
        return getName();
    }

    /**
     * ComboBoxRenderer splits each version entry at ';' into the version text
     * and an optional warning, which is highlighted and shown in the list tooltip.
     */
    class ComboBoxRenderer extends JLabel implements ListCellRenderer {
        public ComboBoxRenderer() {
          
            super();
            setOpaque(true);
            setHorizontalAlignment(CENTER);
            setVerticalAlignment(CENTER);
        }

        public Component getListCellRendererComponent(JList list, Object value,
        			int index, boolean isSelected, boolean cellHasFocus) 
        {            
        	// slist[0] holds the version text, slist[1] the optional warning; null in slist[1]
        	// means no warning.
        	String[] slist = {"",null};
            if (isSelected) {
                setBackground(list.getSelectionBackground());
                setForeground(list.getSelectionForeground());
            } else {
                setBackground(list.getBackground());
                // Unselected rows always use black text, not the list's foreground.
                setForeground(Color.black);
            }

            // left-align the text
            this.setHorizontalAlignment(JLabel.LEFT);

            // nothing to render
            if (value == null)
                return this;

            // Set the text value
            if (value instanceof String)
                slist[0] = (String)value;
            
            if (slist[0] == null)
                return this;

            // break up string into version and message (for warning, if any)
            StringTokenizer st = new StringTokenizer(slist[0], ";");
            // At most two tokens are taken; with more than one ';' the text after the second token
            // is dropped. An empty string or one made of ';' only has no token, so nextToken
            // throws.
            for (int i = 0; i < slist.length; i++) {
                slist[i] = st.nextToken();
                if (!st.hasMoreTokens())
                    break;
            }
            // Any leftover ';' is turned into a space and surrounding blanks are trimmed.
            setText(slist[0].replace(';', ' ').trim());
            
            // for version with a warning, make it stand out
            if (slist[1] != null) {
                setForeground(Color.magenta);
                // place warning in the tooltip for the list
                if (isSelected)
                    list.setToolTipText("Warning: " + slist[1]);
            }
            else
                list.setToolTipText(null);

            return this;
        }        
    }
}
