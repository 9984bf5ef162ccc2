package css.core.util.component;

import css.core.screens.tools.StatusBarListener;
import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.core.util.DnsIpAddressCalculationPanel;
import css.core.util.IpAddressValidater;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import pnm.ui.PnmDialog;
import pnm.util.Audit;

/**
 * 
 * This EthernetPanel component is used to select ethernet parameter for 
 * Ethernet communication to selected DUT
 
 *
 */
public class EthernetPanel extends JPanel implements CssErrorCodes, CssConstants {
    
    private static final long serialVersionUID = 1L;

    private static final String FILE = "EthernetPanel";
    
    private final String DNS_ENTRY_BUTTON_STRING = "Fetch DNS";
    
    private final String FRONT_PANEL_STRING = "Front Panel Ethernet";
    
    /**
     * Fixed address written into the field by the front panel button.
     */
    private final String IP_ADDRESS_FRONT_PANEL = "192.168.1.1"; 
    

    // Tooltips
    private final String c_ipAddressTooltip = "The Ethernet IP address of the connected device.";

    private final String c_dnsBtnTooltip = "Set the Ethernet IP address based on the DNS information.";
    
    private final String c_frontPanelTooltip = "Sets IP address for the front panel connector";
    
    // Status bar messages
    private final String c_ipAddressStatusMsg = "Each IP address " +
            "component must be from 0 to 255 or a valid DNS entry";

    private final String c_dnsBtnStatusMsg = "Click this button to input the DNS information";

    private final String c_frontPanelStatusMsg = "Click this button to set the front panel IP address"; 
    
    private JLabel m_deviceIpAddressLbl;

    public JTextField m_ipAddressTextFld;

    public JButton m_fetchDnsBtn;
    
    public JButton m_frontPanelBtn;

    private JPanel m_ethernetPanel;
    
    private StatusBarListener m_statusListener;

    private Window m_window;
    
    
    /**
	 * Constructor
	 * @param window	Parent JFrame or window
	 */
	public EthernetPanel(Window window, StatusBarListener statusListener) {

        // Only the window is kept; it becomes the parent of the invalid-address dialog.
        Audit.audit(1009, FILE, "Enter EthernetPanel g_window" + window);

        this.m_window = window;
        
        this.m_statusListener = statusListener;

		// initialize all the Gui Components
		initComponents();

		Audit.audit(1010, FILE, "Exit EthernetPanel ");

	}

	/**
	 * Initializes all the GUI components
	 *
	 */

	private void initComponents() {

        Audit.audit(1009, FILE, "Enter initComponents ");

        // Make Panel for device panel
        m_ethernetPanel = new JPanel();
        
        GridBagLayout gridBagLayout = new GridBagLayout();
        
        m_ethernetPanel.setLayout(gridBagLayout);
        
        // Only maximum and minimum sizes are pinned; the preferred size still comes from the grid
        // contents.
        m_ethernetPanel.setMaximumSize(new Dimension(400, 60));

        m_ethernetPanel.setMinimumSize(new Dimension(400, 60));

        // Make the text field, buttons and label
        m_ipAddressTextFld = new JTextField();

        m_fetchDnsBtn = new JButton();

        m_deviceIpAddressLbl = new JLabel();

        m_frontPanelBtn = new JButton();

                
        // Ip address text fld
        m_ipAddressTextFld.setMaximumSize(new Dimension(112, 27));

        m_ipAddressTextFld.setMinimumSize(new Dimension(112, 27));

        m_ipAddressTextFld.setPreferredSize(new Dimension(112, 27));

        m_ipAddressTextFld.setMargin(new java.awt.Insets(0, 1, 0, 1));

        m_ipAddressTextFld.setFont(new java.awt.Font("Lucida Sans Typewriter", 0, 12));

        m_ipAddressTextFld.setText("0.0.0.0");
        
        // DNS button
        m_fetchDnsBtn.setMaximumSize(new Dimension(147, 27));

        m_fetchDnsBtn.setMinimumSize(new Dimension(147, 27));

        m_fetchDnsBtn.setPreferredSize(new Dimension(147, 27));

        m_fetchDnsBtn.setText(DNS_ENTRY_BUTTON_STRING);

        m_fetchDnsBtn.setToolTipText(c_dnsBtnTooltip);

       
        // Ip address label
        m_deviceIpAddressLbl.setText("Device IP Address");

        m_deviceIpAddressLbl.setToolTipText(c_ipAddressTooltip);


        // Front panel button
        m_frontPanelBtn.setMaximumSize(new Dimension(147, 27));

        m_frontPanelBtn.setMinimumSize(new Dimension(147, 27));

        m_frontPanelBtn.setPreferredSize(new Dimension(147, 27));

        m_frontPanelBtn.setText(FRONT_PANEL_STRING);

        m_frontPanelBtn.setToolTipText(c_frontPanelTooltip);
        
        
           
        // for IP address text fld
     
        m_ethernetPanel.add(m_ipAddressTextFld, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new java.awt.Insets(0, 0, 0, 0), 0, 0));

      

        // for DNS button

        m_ethernetPanel.add(m_fetchDnsBtn, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new java.awt.Insets(0, 5, 5, 5), 0, 0));

        // for IP address label
        m_ethernetPanel.add(m_deviceIpAddressLbl, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new java.awt.Insets(0, 5, 0, 5), 0, 0));
        
        // for front panel button
        m_ethernetPanel.add(m_frontPanelBtn, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new java.awt.Insets(5, 5, 0, 5), 0, 0));

                

        // button listeners

        DNSButtonActionEventHandler dnsButtonActionEventHandler = new DNSButtonActionEventHandler();

        m_fetchDnsBtn.addActionListener(dnsButtonActionEventHandler);
        
        m_frontPanelBtn.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(java.awt.event.ActionEvent e) {
				m_frontPanelBtn_actionPerformed(e);
			}
			
		});

        // add device panel panel
        this.add(m_ethernetPanel, new GridBagConstraints(0, 0, 0, 0, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(10,0,3,0), 0, 0));
        

     // register components for status bar
        m_statusListener.registerComponent(m_frontPanelBtn, c_frontPanelStatusMsg);

        m_statusListener.registerComponent(m_ipAddressTextFld, c_ipAddressStatusMsg);

        m_statusListener.registerComponent(m_fetchDnsBtn, c_dnsBtnStatusMsg);


        Audit.audit(1010, FILE, "Exit initComponents ");

    }

	
	/**
	 *------------------------------------------------------
     * Purpose:This method will set values to the Ethernet Panel fields.
     * Conditions:
     * 1)This method will be called always when Ethernet setting is done.
     * 2)This method has an argument ip address.
     * Responses: None
     *------------------------------------------------------
     */
	   
	public void setEthernetPanelValues( String ipAddress )
	{
	    Audit.audit(1009, FILE, "Enter setEthernetPanelValues g_ipAddress "+ipAddress);
	    
	    // The text is copied without checking; validateValue checks it separately.
	    m_ipAddressTextFld.setText(ipAddress);
	
	    Audit.audit(1010, FILE, "Exit setEthernetPanelValues ");
	    
	    return;
	}
	
	
	/**
	 *------------------------------------------------------
     * Purpose:This method will enable the various components of the 
     * Ethernet Panel.
     * Conditions:
     * 1)Ethernet Panel will call this method to enable itself.
     * Responses: None
     *------------------------------------------------------
     */
	   
	public void setEthernetPanelEnable()
	{
	    Audit.audit(1009, FILE, "Enter setEthernetPanelEnable ");
	    
	    m_ipAddressTextFld.setEnabled(true);
	    
	    m_fetchDnsBtn.setEnabled(true);
	    
	    m_frontPanelBtn.setEnabled(true);
	    
	
	    Audit.audit(1010, FILE, "Exit setEthernetPanelEnable ");
	    
	    return;
	}
	

	/**
	 *------------------------------------------------------
     * Purpose:This method will disable the various components of the 
     * Ethernet Panel.
     * Conditions:
     * 1)Ethernet Panel will call this method to disable itself.
     * Responses: None
     *------------------------------------------------------
     */
	    
	public void setEthernetPanelDisable()
	{
	    Audit.audit(1009, FILE, "Enter setEthernetPanelDisable ");
	    
	    m_ipAddressTextFld.setEnabled(false);
	    
	    m_fetchDnsBtn.setEnabled(false);
	    
	       m_frontPanelBtn.setEnabled(false);
	    
	
	    Audit.audit(1010, FILE, "Exit setEthernetPanelDisable ");
	    
	    return;
	}
	
	
	
	
	/**
	 *------------------------------------------------------
     * Purpose:This method will return the Ethernet parameter set
     * in the Ethernet panel
     * Conditions:
     * 1)None
     * Responses: None
     *------------------------------------------------------
     */
	    

    public String getIpAddress()
    {

        Audit.audit(1009, FILE, "Enter getIpAddress ");

        String ipAddress = null;

        // Returns the raw field text, which may be empty or invalid unless validateValue has
        // passed.
        ipAddress = m_ipAddressTextFld.getText();

        Audit.audit(1010, FILE, "Exit getIpAddress ipAddress " + ipAddress);

        return ipAddress;
    }
	
	/**
	 * Handles the selection between Dns Entry button
	 * 
	 * Get the Dns entry and calculated Ip address
	 *  
	 */

	public void DNSButtonActionPerformed(java.awt.event.ActionEvent evt) {
        Audit.audit(1009, FILE, "Enter DNSButtonActionPerformed ");

        DnsIpAddressCalculationPanel dnsPanel = new DnsIpAddressCalculationPanel();

        // The field changes only when display returns true; otherwise the current text stays.
        if (dnsPanel.display(null, true)) {

            m_ipAddressTextFld.setText(dnsPanel.getIpDnsCalculatedAddreess());

        }

        Audit.audit(1010, FILE, "Exit DNSButtonActionPerformed ");

    }

	/**
	 * Handles the selection of front panel button
	 * 
	 * Set Front panel ip address
	 * 
	 *  
	 */

	public void m_frontPanelBtn_actionPerformed(java.awt.event.ActionEvent evt) {
		Audit.audit(1009, FILE, "Enter m_frontPanelBtn_actionPerformed ");

		m_ipAddressTextFld.setText(IP_ADDRESS_FRONT_PANEL);
		
		Audit.audit(1010, FILE, "Exit m_frontPanelBtn_actionPerformed ");

	}

	/**
	 * -----------------------------------------------------------------------
	 * Purpose:This method is called from outside the class to validate the user
	 * entered IP Address. Conditions:
	 * 1)validateIpAndDomainName method is called inside this method to validate the user entered
	 * IP Address. Responses: boolean true or false returned
	 * -----------------------------------------------------------------------
	 */

	public boolean validateValue() {
        Audit.audit(1009, FILE, "Enter validateValue ");

        int rc = 0;

        boolean result = true;

        // validate IP Address
        rc = IpAddressValidater.validateIpAndDomainName(m_ipAddressTextFld.getText());

        result = true;

        if (rc != 0) {

            result = false;

            // The dialog is shown before returning false, so callers do not need to report the
            // error again.
            PnmDialog.info(m_window, "ip_address_domain_name_invalid");

        }

        Audit.audit(1010, FILE, "Exit validateValue ");

        return result;

    }

	
	
	class DNSButtonActionEventHandler implements ActionListener {

        /*
         * (non-Javadoc)
         * 
         * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
         */

        public void actionPerformed(ActionEvent actionEvent) {

            Object component = actionEvent.getSource();

            if (component == m_fetchDnsBtn) {

                DNSButtonActionPerformed(actionEvent);

            }

        }

    }
}
