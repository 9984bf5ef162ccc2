/*
 * Builds and drives a Swing panel that reads, checks and edits a device's box number, two IP
 * addresses, two Ethernet physical addresses, netmask and gateway. buildScreen creates the widgets
 * inside a dialog passed in by the caller, then calls initialize, which shows every row as Not
 * Applicable and disabled until a read result arrives. The value-returning methods hand out field
 * text and switch to a wait cursor. The update and handle methods take the device's error code,
 * and sometimes a read value, fill the Stored and Set columns and restore the cursor, so each
 * request is expected to be followed by its handler. Successful writes set m_changeFlag, which
 * drives the reset prompt when the screen closes.
 */
package css.core.screens.tools;

import css.core.appservices.cs.DisconnectionService;
import css.core.appservices.cs.ci.SerialDeviceObject;
import css.core.protocol.ascii.AsciiCmdsRulesTable;
import css.core.util.CssConstants;
import css.core.util.IpAddressValidater;
import css.core.util.popup.ErrorPopup;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.ContainerOrderFocusTraversalPolicy;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import pnm.ui.PnmDialog;
import pnm.ui.UIStatusBar;
import pnm.util.Audit;
import pnm.util.EngineUtilities;

/**
 * SetIpAddress
 * Screen for reading and setting the box number, IP addresses,
 * ethernet physical addresses, netmask and gateway of the device.
 */
public class SetIpAddress extends JPanel implements ActionListener, CssConstants, AsciiCmdsRulesTable  
{  
	private static final long serialVersionUID = 1L;

	/**
	 * Source tag passed as the second argument of every Audit.audit call in this class, so log
	 * lines can be traced back here.
	 */
	private final String FILE = "SetIpAddress";
	
	/**
	 * Row captions; buildScreen sets them as the label text of the matching rows.
	 */
	private final String c_deviceIpAddress = "Device IP Address";
	private final String c_deviceIpAddress2 = "Device IP Address 2";
	private final String c_ethernetPhysicalAddress = "Ethernet Physical Address ";
	private final String c_ethernetPhysicalAddress2 = "Ethernet Physical Address 2";
 
	/**
	 * NOT_APPLICABLE : constant string used to initialize fields that
	 * are not supported for the hardware and or application type.
	 */
	private final String NOT_APPLICABLE = "Not Applicable";
	
	/**
	 * Set column: editable fields that the value-returning methods read and the validators check.
	 * Each starts as Not Applicable and disabled, and stays so until a good read result enables
	 * it.
	 */
	private JTextField m_deviceIpAddressTFld;
	private JTextField m_deviceIpAddress2TFld;	
	private JTextField m_ethernetPhysicalAddressTFld;	
	private JTextField m_ethernetPhysicalAddressTFld2;
	
	/**
	 * Stored column: labels showing the last value read from the device or confirmed written. A
	 * successful set handler copies the matching field's text here at the moment the handler runs.
	 */
	private JLabel m_storedDeviceIpAddressLbl;
	private JLabel m_storedDeviceIpAddress2Lbl;
	private JLabel m_storedEthernetPhysicalAddressLbl;
	private JLabel m_storedEthernetPhysicalAddressLbl2;	
	private JLabel m_storedNetmaskLbl;
	private JTextField m_netmaskTFld;	
	private JLabel m_storedDefaultGatewayLbl;
	private JTextField m_defaultGatewayTFld;
	private JLabel m_storedBoxNumberLbl;
	private JTextField m_boxNumberTFld;

	/**
	 * This class registers itself as action listener on every one of these buttons except
	 * m_resetBtn. Its own handler only validates input and shows errors; it sends nothing to the
	 * device.
	 */
	public JButton m_setDeviceIpAddressBtn;
	public JButton m_setDeviceIpAddress2Btn;	
	public JButton m_setEthernetPhysicalAddressBtn;
	public JButton m_setEthernetPhysicalAddressBtn2;	
	public JButton m_setNetmaskAddressBtn;
	public JButton m_setBoxNumberBtn;
	public JButton m_setDefaultGatewayBtn;
	public JButton m_calcDefGatewayBtn;
		
	public JButton m_resetBtn;
	public JButton m_closeBtn;
	public JButton m_connectBtn;
	
	public JButton m_comparator = new JButton();  
	
	public JButton m_btnSummitSc = new JButton(); 
 
	/**
	 * Given a fresh object before each add in buildScreen, so that grid positions and insets set
	 * for one component do not carry over to the next.
	 */
	private GridBagConstraints gridBagConstraints;
	/**
	 * Dialog handed to buildScreen. Every method that changes the cursor or hides the screen goes
	 * through it, so buildScreen must run before those methods.
	 */
	private JDialog m_window; 
	/**
	 * Shows an error for a numeric code; the codes come from IpAddressValidater, from validatePA
	 * or from literals in this class.
	 */
	private ErrorPopup               m_errorPopup            = new ErrorPopup();	
	/**
	 * True after any successful write handler. isDeviceResetNeeded and the window-closing handler
	 * read it; updateResetDependencies and the closing handler clear it.
	 */
	private boolean					 m_changeFlag = false;
	
	/**
	 * Constructor 
	 */
	public SetIpAddress()
	{
		// Only writes audit lines. Widgets are created later by buildScreen, so every widget field
		// of a fresh instance is still null.
		Audit.audit(1009,FILE,"Enter constructor method");
		Audit.audit(1010,FILE,"Exit constructor method");
	}
	
	/**
	 * buildScreen builds screen components
	 * @param g_window
	 * @param g_statusBar 
	 */
	public void buildScreen(JDialog g_window, UIStatusBar g_statusBar, boolean supportIP)
	{
		Audit.audit(1011,FILE,"Enter buildScreen() arguments: g_window = "+g_window+", g_statusBar = "+g_statusBar);
		// Stored first because the window listener and the focus policy below are attached to this
		// dialog, and later methods use it too.
		m_window   = g_window;

		/*
		 * Status bar listener for the context-sensitive help of the screen
		 */
		StatusBarListener listener    = new StatusBarListener(g_statusBar);
		// On closing, this handler triggers the reset button if unsaved writes are pending, then
		// hides the dialog.
		SetIpWindowHandler windowListener = new SetIpWindowHandler();
		m_window.addWindowListener(windowListener);
		
		JPanel panel1 = new JPanel();
		
		// Nine rows, one per child: the header row added first, then the eight rows added further
		// down in the order of those add calls.
		panel1.setLayout(new GridLayout(9,1,1,1));
		panel1.setBorder(new TitledBorder(new EtchedBorder(), "IP Address Box Number Settings"));
		
		/*
		 * panel 1_1 serves as spacer.
		 */
		JPanel panel1_1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		// The 180-pixel spacer matches the caption column, so the Stored and Set headers (95 and
		// 100 pixels) sit over the columns of the same widths in the rows below.
		JLabel labelEmpty = new JLabel("                 ");
		labelEmpty.setPreferredSize(new Dimension(180, 15));
		panel1_1.add(labelEmpty);
		
		/*
		 * label "Stored"
		 */
		JLabel labelNStored = new JLabel(" Stored  ");
		labelNStored.setHorizontalAlignment(JLabel.CENTER);
		labelNStored.setPreferredSize(new Dimension(95,15));
		panel1_1.add(labelNStored);
 
		/*
		 * label "Set"
		 */ 		
		JLabel labelSet = new JLabel(" Set ");
		labelSet.setHorizontalAlignment(JLabel.CENTER);
		labelSet.setPreferredSize(new Dimension(100, 15));
		panel1_1.add(labelSet);
		
		/*
		 * Add panel 1_1 to panel 1
		 */
		panel1.add(panel1_1);
		
		/*
		 * Panel 1_2.. Box Number;
		 */
		JPanel panel1_2 = new JPanel(new FlowLayout(FlowLayout.LEFT));

		// Every data row uses the same four widths: caption 180, Stored label 95, Set field 100,
		// button 210. This keeps the FlowLayout rows aligned as columns.
		JLabel labelBoxNumber = new JLabel();
		labelBoxNumber.setPreferredSize( new Dimension( 180, 25 ) );
		labelBoxNumber.setText("Box Number");
		labelBoxNumber.setToolTipText("Box Number of the Device");
		panel1_2.add(labelBoxNumber);		
		 
		m_storedBoxNumberLbl = new JLabel();
		m_storedBoxNumberLbl.setPreferredSize( new Dimension( 95, 25 ) );
		m_storedBoxNumberLbl.setHorizontalAlignment(JLabel.CENTER);
		panel1_2.add(m_storedBoxNumberLbl);

		m_boxNumberTFld = new JTextField();
		m_boxNumberTFld.setPreferredSize( new Dimension( 100, 25 ) );
		m_boxNumberTFld.setHorizontalAlignment(JLabel.CENTER);
		// Registering the field as well as its button means pressing Enter in the field runs the
		// same validation branch in actionPerformed as clicking the button.
		m_boxNumberTFld.addActionListener(this);
		panel1_2.add(m_boxNumberTFld);

		m_setBoxNumberBtn = new JButton();
		m_setBoxNumberBtn.setText("Set Box Number");
		m_setBoxNumberBtn.setPreferredSize( new Dimension( 210, 25 ) );
		m_setBoxNumberBtn.setToolTipText("Set the Box Number in the Device");
		m_setBoxNumberBtn.addActionListener(this);
		panel1_2.add(m_setBoxNumberBtn);

		/*
		 * Panel 1_3.. Device Ip Address
		 */
		JPanel panel1_3 = new JPanel(new FlowLayout(FlowLayout.LEFT));

		JLabel labelDeviceIpAddress = new JLabel();
		labelDeviceIpAddress.setPreferredSize( new Dimension( 180, 25 ) );
		labelDeviceIpAddress.setToolTipText("IP Address of the Device");
		labelDeviceIpAddress.setText(c_deviceIpAddress);
		panel1_3.add(labelDeviceIpAddress);

		m_storedDeviceIpAddressLbl = new JLabel();
		m_storedDeviceIpAddressLbl.setPreferredSize( new Dimension( 95, 25 ) );
		m_storedDeviceIpAddressLbl.setHorizontalAlignment(JLabel.CENTER);
		panel1_3.add(m_storedDeviceIpAddressLbl);

		m_deviceIpAddressTFld = new JTextField();
		m_deviceIpAddressTFld.setPreferredSize( new Dimension( 100, 25 ) );
		m_deviceIpAddressTFld.setHorizontalAlignment(JLabel.CENTER);
		m_deviceIpAddressTFld.addActionListener(this);
		panel1_3.add(m_deviceIpAddressTFld);

		m_setDeviceIpAddressBtn = new JButton();
		m_setDeviceIpAddressBtn.setText(" Set IP "+"Address ");
		m_setDeviceIpAddressBtn.setToolTipText("Set IP Address in the Device");		
		m_setDeviceIpAddressBtn.setPreferredSize( new Dimension( 210, 25 ) );		
		m_setDeviceIpAddressBtn.addActionListener(this);
		panel1_3.add(m_setDeviceIpAddressBtn);
		
		/*
		 * Panel 1_3b.. Device Secondary IP Address
		 */
		JPanel panel1_3b = new JPanel(new FlowLayout(FlowLayout.LEFT));

		JLabel labelDeviceIpAddress2 = new JLabel();
		labelDeviceIpAddress2.setPreferredSize( new Dimension( 180, 25 ) );
		labelDeviceIpAddress2.setToolTipText("IP Address 2 of the Device");
		labelDeviceIpAddress2.setText(c_deviceIpAddress2);
		panel1_3b.add(labelDeviceIpAddress2);

		m_storedDeviceIpAddress2Lbl = new JLabel();
		m_storedDeviceIpAddress2Lbl.setPreferredSize( new Dimension( 95, 25 ) );
		m_storedDeviceIpAddress2Lbl.setHorizontalAlignment(JLabel.CENTER);
		panel1_3b.add(m_storedDeviceIpAddress2Lbl);

		m_deviceIpAddress2TFld = new JTextField();
		m_deviceIpAddress2TFld.setPreferredSize( new Dimension( 100, 25 ) );
		m_deviceIpAddress2TFld.setHorizontalAlignment(JLabel.CENTER);
		m_deviceIpAddress2TFld.addActionListener(this);
		panel1_3b.add(m_deviceIpAddress2TFld);

		m_setDeviceIpAddress2Btn = new JButton();
		m_setDeviceIpAddress2Btn.setText(" Set IP Address 2 ");
		m_setDeviceIpAddress2Btn.setToolTipText("Set IP Address 2 in the Device");		
		m_setDeviceIpAddress2Btn.setPreferredSize( new Dimension( 210, 25 ) );		
		m_setDeviceIpAddress2Btn.addActionListener(this);
		panel1_3b.add(m_setDeviceIpAddress2Btn);
			
		
		/*
		 * Panel 1_4.. Ethernet Physical Address
		 */
		JPanel panel1_4 = new JPanel(new FlowLayout(FlowLayout.LEFT));

		JLabel labelEthernetPhyAddress = new JLabel();
		labelEthernetPhyAddress.setPreferredSize( new Dimension( 180, 25 ) );
		labelEthernetPhyAddress.setToolTipText("Ethernet Physical Address of the Device");		
		labelEthernetPhyAddress.setText(c_ethernetPhysicalAddress);
		panel1_4.add(labelEthernetPhyAddress);

		m_storedEthernetPhysicalAddressLbl = new JLabel();
		m_storedEthernetPhysicalAddressLbl.setPreferredSize( new Dimension( 95, 25 ) );
		m_storedEthernetPhysicalAddressLbl.setHorizontalAlignment(JLabel.CENTER);
		panel1_4.add(m_storedEthernetPhysicalAddressLbl);
		
		m_ethernetPhysicalAddressTFld = new JTextField();
		m_ethernetPhysicalAddressTFld.setPreferredSize(new Dimension(100, 25));
		m_ethernetPhysicalAddressTFld.setHorizontalAlignment(JLabel.CENTER);
		m_ethernetPhysicalAddressTFld.addActionListener(this);
		panel1_4.add(m_ethernetPhysicalAddressTFld);

		m_setEthernetPhysicalAddressBtn = new JButton();
		m_setEthernetPhysicalAddressBtn.setText( "Set Ethernet Physical Address" );
		m_setEthernetPhysicalAddressBtn.setPreferredSize( new Dimension( 210, 25 ) );
		m_setEthernetPhysicalAddressBtn.setToolTipText("Set Ethernet Physical Address in the Device");		
		m_setEthernetPhysicalAddressBtn.addActionListener(this);
		panel1_4.add(m_setEthernetPhysicalAddressBtn);
						
		/*
		 * Panel Ethernet 1_5.. Secondary Ethernet Physical Address
		 */
		JPanel panel1_5 = new JPanel(new FlowLayout(FlowLayout.LEFT));

		JLabel labelEthernetPhyAddress2 = new JLabel();
		labelEthernetPhyAddress2.setPreferredSize( new Dimension( 180, 25 ) );
		labelEthernetPhyAddress2.setToolTipText("Ethernet Physical Address 2 of the Device");		
		labelEthernetPhyAddress2.setText(c_ethernetPhysicalAddress2);
		panel1_5.add(labelEthernetPhyAddress2);

		m_storedEthernetPhysicalAddressLbl2 = new JLabel();
		m_storedEthernetPhysicalAddressLbl2.setPreferredSize( new Dimension( 95, 25 ) );
		m_storedEthernetPhysicalAddressLbl2.setHorizontalAlignment(JLabel.CENTER);
		panel1_5.add(m_storedEthernetPhysicalAddressLbl2);
		
		m_ethernetPhysicalAddressTFld2 = new JTextField();
		m_ethernetPhysicalAddressTFld2.setPreferredSize(new Dimension(100, 25));
		m_ethernetPhysicalAddressTFld2.setHorizontalAlignment(JLabel.CENTER);
		m_ethernetPhysicalAddressTFld2.addActionListener(this);
		panel1_5.add(m_ethernetPhysicalAddressTFld2);

		m_setEthernetPhysicalAddressBtn2 = new JButton();
		m_setEthernetPhysicalAddressBtn2.setText( "Set Ethernet Physical Address 2" );
		m_setEthernetPhysicalAddressBtn2.setPreferredSize( new Dimension( 210, 25 ) );
		m_setEthernetPhysicalAddressBtn2.setToolTipText("Set Ethernet Physical Address 2 in the Device");		
		m_setEthernetPhysicalAddressBtn2.addActionListener(this);
		panel1_5.add(m_setEthernetPhysicalAddressBtn2); 
		

		/*
		 * Panel 1_6.. Device Netmask
		 */
		JPanel panel1_6 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JLabel labelNetmask = new JLabel();
		labelNetmask.setPreferredSize( new Dimension( 180, 25 ) );
		labelNetmask.setToolTipText("Netmask of the Device");
		labelNetmask.setText(" Netmask ");
		panel1_6.add(labelNetmask);

		m_storedNetmaskLbl = new JLabel();
		m_storedNetmaskLbl.setPreferredSize( new Dimension( 95, 25 ) );
		m_storedNetmaskLbl.setHorizontalAlignment(JLabel.CENTER);
		panel1_6.add(m_storedNetmaskLbl);

		m_netmaskTFld = new JTextField();
		m_netmaskTFld.setPreferredSize( new Dimension( 100, 25 ) );
		m_netmaskTFld.setHorizontalAlignment(JLabel.CENTER);
		m_netmaskTFld.addActionListener(this);
		panel1_6.add(m_netmaskTFld);

		m_setNetmaskAddressBtn = new JButton();
		m_setNetmaskAddressBtn.setText("    Set Netmask    ");
		m_setNetmaskAddressBtn.setPreferredSize( new Dimension( 210, 25 ) );
		m_setNetmaskAddressBtn.setToolTipText("Set the Netmask in the Device");
		m_setNetmaskAddressBtn.addActionListener(this);
		panel1_6.add(m_setNetmaskAddressBtn);

		/*
		 * Panel 1_7.. Device Gateway Ip Address
		 */
		JPanel panel1_7 = new JPanel(new FlowLayout(FlowLayout.LEFT));

		JLabel labelDefaultGateway = new JLabel();
		labelDefaultGateway.setPreferredSize( new Dimension( 180, 25 ) );
		labelDefaultGateway.setText("Gateway IP Address ");
		labelDefaultGateway.setToolTipText("Gateway IP Address of the Device");
		panel1_7.add(labelDefaultGateway);

		m_storedDefaultGatewayLbl = new JLabel();
		m_storedDefaultGatewayLbl.setPreferredSize( new Dimension( 95, 25 ) );
		m_storedDefaultGatewayLbl.setHorizontalAlignment(JLabel.CENTER);
		panel1_7.add(m_storedDefaultGatewayLbl);

		m_defaultGatewayTFld = new JTextField();
		m_defaultGatewayTFld.setPreferredSize( new Dimension( 100, 25 ) );
		m_defaultGatewayTFld.setHorizontalAlignment(JLabel.CENTER);
		m_defaultGatewayTFld.addActionListener(this);
		panel1_7.add(m_defaultGatewayTFld);

		m_setDefaultGatewayBtn = new JButton();
		m_setDefaultGatewayBtn.setText("Set Gateway IP Address");  
		m_setDefaultGatewayBtn.setPreferredSize( new Dimension( 210, 25 ) );
		m_setDefaultGatewayBtn.setToolTipText("Set the Gateway IP Address in the Device");
		m_setDefaultGatewayBtn.addActionListener(this);
		panel1_7.add(m_setDefaultGatewayBtn);

		// The compute button gets a centered row of its own, with no Stored or Set columns.
		JPanel panel1_8 = new JPanel(new FlowLayout(FlowLayout.CENTER));
		m_calcDefGatewayBtn = new JButton();
		m_calcDefGatewayBtn.setText(" Compute Gateway IP Address ");
		m_calcDefGatewayBtn.setToolTipText("Calculates The Gateway IP Address"+" "+"Based On The IP Address And The Netmask");
		m_calcDefGatewayBtn.addActionListener(this);
		panel1_8.add(m_calcDefGatewayBtn);

		// This add order sets the top-to-bottom order in the grid, so the second IP row appears
		// between the first IP row and the first Ethernet row.
		panel1.add(panel1_2);				
		panel1.add(panel1_3);
		panel1.add(panel1_3b);
		panel1.add(panel1_4);
		panel1.add(panel1_5);
		panel1.add(panel1_6);
		panel1.add(panel1_7);
		panel1.add(panel1_8);		
		
		add(panel1, BorderLayout.NORTH);			

		/*
		 * Panel 2
		 */ 
		JPanel panel2 = new JPanel();
		panel2.setLayout(new GridBagLayout());

		JLabel labelInfo = new JLabel();
		labelInfo.setText("Please reset the device for the stored value to take effect.");
		
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		panel2.add(labelInfo,gridBagConstraints);
		
		JPanel panel2_2 = new JPanel();
		panel2_2.setLayout(new GridBagLayout());

		// No listener from this class is attached here; the window-closing handler fires this
		// button with doClick when changes are pending.
		m_resetBtn = new JButton();
		m_resetBtn.setPreferredSize(new Dimension(100, 25));
		m_resetBtn.setText("Reset");
		m_resetBtn.setToolTipText("This Operation Resets the Device");

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.insets = new Insets(5, 5, 10, 5);
		panel2_2.add(m_resetBtn, gridBagConstraints);
		
		m_closeBtn = new JButton();
		m_closeBtn.setPreferredSize(new Dimension(100, 25));
		m_closeBtn.setText("Close");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.insets = new Insets(5, 5, 10, 5);

		m_closeBtn.setToolTipText("Click this Button to close the Screen");
		m_closeBtn.addActionListener(this);
		panel2_2.add(m_closeBtn, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		panel2.add(panel2_2,gridBagConstraints);
		
		add(panel2, BorderLayout.SOUTH);
						
		/*
		 * Register Components to display help text on the status bar
		 */
		listener.registerComponent(m_closeBtn, "Click this button to close the Screen");
		// These range hints match the checks in this class: validateBoxNumber allows 1 to 30 or 1
		// to 2 depending on hardware, and validatePA requires exactly 12 hexadecimal characters.
		listener.registerComponent(m_boxNumberTFld, "Range: numeric number 1-30 for Base Radio and Comparator; 1-2 for Site Controller");
		listener.registerComponent(m_setBoxNumberBtn, "Click this button to set the Box Number in the device");
		listener.registerComponent(m_deviceIpAddressTFld, "Range: X.X.X.X each X range from 0 to 255. Leading zeroes not required");
		listener.registerComponent(m_setDeviceIpAddressBtn, "Click this button to set the IP Address in the device");
		listener.registerComponent(m_deviceIpAddress2TFld, "Range: X.X.X.X each X range from 0 to 255. Leading zeroes not required");
		listener.registerComponent(m_setDeviceIpAddress2Btn, "Click this button to set the IP Address 2 in the device");		
		listener.registerComponent(m_ethernetPhysicalAddressTFld, "Range: 12 Hexadecimal Characters");
		listener.registerComponent(m_setEthernetPhysicalAddressBtn, "Click this button to set Ethernet Physical address in the device");		
		listener.registerComponent(m_ethernetPhysicalAddressTFld2, "Range: 12 Hexadecimal Characters");
		listener.registerComponent(m_setEthernetPhysicalAddressBtn2, "Click this button to set Ethernet Physical address 2 in the device");		
		listener.registerComponent(m_netmaskTFld, "Range: X.X.X.X each X range from 0 to 255. Leading zeroes not required");
		listener.registerComponent(m_setNetmaskAddressBtn, "Click this button to set the Netmask of the device");
		listener.registerComponent(m_defaultGatewayTFld, "Range: X.X.X.X each X range from 0 to 255. Leading zeroes not required");
		listener.registerComponent(m_setDefaultGatewayBtn, "Click this button to set the Gateway IP Address of the device");
		listener.registerComponent(m_calcDefGatewayBtn, "Click this button to calculate the Gateway IP Address"+ " in the device");
		listener.registerComponent(m_resetBtn, "Click this button to reset the Device");

		/*
		 * Only text fields and buttons take part in focus traversal
		 */
		m_window.setFocusTraversalPolicy(new ContainerOrderFocusTraversalPolicy()
		{
			private static final long serialVersionUID = 1L;

			@Override
			protected boolean accept( Component aComp )
			{
				// Labels and panels are turned away first. The inherited check then still drops
				// fields and buttons that are disabled, hidden or not focusable, so Tab skips
				// every row left at Not Applicable.
				if(!(aComp instanceof JTextField || aComp instanceof JButton))
					return false;
				
				return super.accept( aComp );
			}
		});
		
		// Called last so that every widget initialize touches already exists.
		initialize();
		Audit.audit(1012,FILE,"Exit buildScreen()");
	}
 
	/**
	 * Returns every row to Not Applicable with its field and button disabled, then lets
	 * updateHardwareType switch the first Ethernet row back on. The compute-gateway button is not
	 * touched here. Calling this again puts the screen back into the state it has before any read
	 * result arrives.
	 */
	public void initialize()
	{
		Audit.audit(1011,FILE,"Enter initialize()");
		/*
		 * Box Number fields init
		 */
		m_setBoxNumberBtn.setEnabled(false);
		m_storedBoxNumberLbl.setText(NOT_APPLICABLE);
		m_boxNumberTFld.setText(NOT_APPLICABLE);
		m_boxNumberTFld.setEnabled(false);
		 
		/*
		 * IP Address fields init
		 */
		m_setDeviceIpAddressBtn.setEnabled(false);
		m_storedDeviceIpAddressLbl.setText(NOT_APPLICABLE);
		m_deviceIpAddressTFld.setText(NOT_APPLICABLE);
		m_deviceIpAddressTFld.setEnabled(false);
		
		/*
		 * IP Address 2 fields init
		 */
		m_setDeviceIpAddress2Btn.setEnabled(false);
		m_storedDeviceIpAddress2Lbl.setText(NOT_APPLICABLE);
		m_deviceIpAddress2TFld.setText(NOT_APPLICABLE);
		m_deviceIpAddress2TFld.setEnabled(false);		

		/*
		 * Ethernet physical address fields init
		 */
		m_setEthernetPhysicalAddressBtn.setEnabled(false);
		m_storedEthernetPhysicalAddressLbl.setText(NOT_APPLICABLE);
		m_ethernetPhysicalAddressTFld.setText(NOT_APPLICABLE);
		m_ethernetPhysicalAddressTFld.setEnabled(false);		
		
		/*
		 * Ethernet physical address 2 fields init
		 */
		m_setEthernetPhysicalAddressBtn2.setEnabled(false);
		m_storedEthernetPhysicalAddressLbl2.setText(NOT_APPLICABLE);
		m_ethernetPhysicalAddressTFld2.setText(NOT_APPLICABLE);
		m_ethernetPhysicalAddressTFld2.setEnabled(false);
		
		/*
		 * Netmask fields init
		 */
		m_setNetmaskAddressBtn.setEnabled(false);
		m_storedNetmaskLbl.setText(NOT_APPLICABLE);
		m_netmaskTFld.setText(NOT_APPLICABLE);
		m_netmaskTFld.setEnabled(false);
		
		/*
		 * Gateway fields init
		 */
		m_setDefaultGatewayBtn.setEnabled(false);
		m_storedDefaultGatewayLbl.setText(NOT_APPLICABLE);
		m_defaultGatewayTFld.setText(NOT_APPLICABLE);
		m_defaultGatewayTFld.setEnabled(false);
		 
		// Must follow the disables above, because it overrides the enabled state of both Ethernet
		// rows.
		updateHardwareType();		
		Audit.audit(1012,FILE,"Exit initialize()");
	}
	
	/**
	 * ASTROTAC hardware gets the first Ethernet row enabled; any other hardware gets it disabled.
	 * The second row is disabled on every hardware type. updateEthernetPhysical only changes the
	 * text, so this is the only place either Ethernet row is ever enabled.
	 */
	private void updateHardwareType()
	{
		Audit.audit(1009,FILE,"Enter updateHardwareType()");
		/*
		 * Ethernet Physical Address is only settable on ASTROTAC hardware
		 */
		if(SerialDeviceObject.getDeviceHwType().equals("ASTROTAC"))
		{
			m_setEthernetPhysicalAddressBtn.setEnabled(true);
			m_ethernetPhysicalAddressTFld.setEnabled(true);			
		}
		else
		{
			m_setEthernetPhysicalAddressBtn.setEnabled(false);
			m_ethernetPhysicalAddressTFld.setEnabled(false);
		}
		
		m_setEthernetPhysicalAddressBtn2.setEnabled(false);
		m_ethernetPhysicalAddressTFld2.setEnabled(false);		

		Audit.audit(1012,FILE,"Exit updateHardwareType()");
	}	

	/**
	 * setDeviceIpAddress
	 * returns the IP Address entered to be set in the device
	 * 
	 */
	public String[] setDeviceIpAddress()
	{
		// Despite its name this sends nothing: it returns the first IP field's text as a
		// one-element array for the caller to send. It first raises css.serialCmdPacer to 5000 and
		// shows the wait cursor. updateDeviceSetIPAddress puts the pacer back to 100 and restores
		// the cursor, so that handler should follow every call.
		Audit.audit(1011,FILE,"Enter setDeviceIpAddress()");
		String[] g_returnValue;
		System.setProperty("css.serialCmdPacer", "5000");
		m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR)); 
		 
	   /*
	     * g_returnValue : String array used to return deviceIpAddress
	     */
		g_returnValue = new String[1];		
		g_returnValue[0] = m_deviceIpAddressTFld.getText();
		Audit.audit(1012,FILE,"Exit setDeviceIpAddress(), arguments: returnValue = "+g_returnValue);
		return g_returnValue;
	}

	

	/**
	 * setDeviceIpAddress2
	 * returns the secondary IP Address entered to be set in the device
	 * 
	 */
	public String[]  setDeviceIp2Address()
	{
	  // Same pattern as setDeviceIpAddress, for the second IP field. The text is returned
	  // unchecked, and updateDeviceSetIPAddress2 undoes the pacer and cursor change.
	  Audit.audit(1011,FILE ,"Enter setDeviceIpAddress2()" );
	  String[] g_returnValue;
	  System.setProperty("css.serialCmdPacer", "5000");
	  m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));	    

      /*
       * g_returnValue  String array used to return deviceIpAddress2
       */
		g_returnValue = new String[1];		
		g_returnValue[0] = m_deviceIpAddress2TFld.getText();
		
		Audit.audit(1012,FILE ,"Exit setDeviceIpAddress2(), arguments: returnValue = "+g_returnValue);
		
		return g_returnValue;
	   
	}
	
	/**
	 * getEthernetPhysicalAddress  
	 */
	public String[] getEthernetPhysicalAddress()
	{
	    // Returns the first Ethernet field's text as typed, with no check. Callers can run
	    // isEthernetPhysicalAddressValid first. updateSetEthernetPhysicalAddress later drops the
	    // pacer back to 100 and restores the cursor.
	    Audit.audit(1011,FILE , "Enter getEthernetPhysicalAddress()" );
	    String[] g_returnValue;
	    System.setProperty("css.serialCmdPacer", "5000");
	    m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
	   
		/*
		 * g_returnValue : string array used to return ethernetPhysicalAddress 
		 */
		g_returnValue    = new String[ 1 ];
		g_returnValue[ 0 ] = m_ethernetPhysicalAddressTFld.getText();
		
		Audit.audit(1012,FILE , "Exit getEthernetPhysicalAddress(), arguments: returnValue = "+g_returnValue );
		
		return g_returnValue;
	}	

	/**
	 * getEthernetPhysicalAddress2  
	 */
	public String[] getEthernetPhysicalAddress2()
	{
	    // Second-field version of getEthernetPhysicalAddress. updateSetEthernetPhysicalAddress2
	    // restores the pacer and cursor.
	    Audit.audit(1011,FILE , "Enter getEthernetPhysicalAddress2()" );
	    String[] g_returnValue;
	    System.setProperty("css.serialCmdPacer", "5000");
	    m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));		   
		/*
		 * g_returnValue : string array used to return ethernetPhysicalAddress2 
		 */
		g_returnValue    = new String[ 1 ];
		g_returnValue[ 0 ] = m_ethernetPhysicalAddressTFld2.getText();

		Audit.audit(1012,FILE , "Exit getEthernetPhysicalAddress2(), arguments: returnValue = "+g_returnValue );
		
		return g_returnValue;
	}
	
	/**
	 * updateDeviceIPAddress
	 * this method updates GUI fields
	 * @param g_ipaddress
	 * @param g_error
	 */
	public void updateDeviceIPAddress(int g_error, String g_ipaddress)
	{ 
		Audit.audit(1011,FILE,"Enter updateDeviceIPAddress(), arguments: g_ipaddress = "+g_ipaddress+" g_error "+g_error);
		// Ends the wait cursor from the matching request on every path, including a failed read.
		m_window.setCursor(Cursor.getDefaultCursor());
		
		/*
		 * Handle no response case.
		 */
		if(g_error == 0 && g_ipaddress != null)
		{ 
			// Only the -44 validator result rejects the value. The popup shows and the row keeps
			// whatever state it had, for example still Not Applicable and disabled right after
			// initialize. Any other validator result is shown and enabled as read.
			if(IpAddressValidater.validate(g_ipaddress) == -44)
        	{
               m_errorPopup.display(-44);
        	}
			else
			{
			m_deviceIpAddressTFld.setEnabled(true);
			m_setDeviceIpAddressBtn.setEnabled(true);
			m_deviceIpAddressTFld.setText(g_ipaddress);
			m_storedDeviceIpAddressLbl.setText(g_ipaddress); 
			}
		}
		else
		{
			m_deviceIpAddressTFld.setText(NOT_APPLICABLE);
			m_storedDeviceIpAddressLbl.setText(NOT_APPLICABLE);
			m_deviceIpAddressTFld.setEnabled(false);
			m_setDeviceIpAddressBtn.setEnabled(false);
		}
		Audit.audit(1012,FILE,"Exit updateDeviceIPAddress()");
	}
	
	/**
	 * updateDeviceIPAddress2
	 * this method updates GUI fields
	 * @param g_ipaddress
	 * @param g_error        
	 */
	public void updateDeviceIPAddress2(int g_error, String g_ipaddress)
	{ 
		// Same rules as updateDeviceIPAddress, applied to the second IP row: error 0 with non-null
		// text fills and enables the row unless the validator returns -44; every other outcome
		// shows Not Applicable and disables it.
		Audit.audit(1011,FILE,"Enter updateDeviceIPAddress2(), arguments: g_ipaddress = "+g_ipaddress+" g_error "+g_error);
		m_window.setCursor(Cursor.getDefaultCursor());
		
		if(g_error == 0 && g_ipaddress != null)
		{ 
			if(IpAddressValidater.validate(g_ipaddress) == -44)
        	{
               m_errorPopup.display(-44);
        	}
			else
			{
			m_deviceIpAddress2TFld.setEnabled(true);
			m_setDeviceIpAddress2Btn.setEnabled(true);
			m_deviceIpAddress2TFld.setText(g_ipaddress);
			m_storedDeviceIpAddress2Lbl.setText(g_ipaddress); 
			}
		}
		else
		{
			m_deviceIpAddress2TFld.setText(NOT_APPLICABLE);
			m_storedDeviceIpAddress2Lbl.setText(NOT_APPLICABLE);
			m_deviceIpAddress2TFld.setEnabled(false);
			m_setDeviceIpAddress2Btn.setEnabled(false);
		}
		Audit.audit(1012,FILE,"Exit updateDeviceIPAddress2()");
	}

	/**
	 * updateEthernetPhysical
	 * this method updates the GUI fields
	 * @param g_physicalAddress
	 * @param g_error
	 */
	public void updateEthernetPhysical(int g_error, String g_physicalAddress)
	{
		Audit.audit(1011,FILE,"Enter updateEthernetPhysical(), arguments: g_physicalAddress = "+g_physicalAddress+"g_error"+g_error);		
		m_window.setCursor(Cursor.getDefaultCursor());
		/*
		 * Handle no response case.
		 */	 
		if(g_error == 0 && g_physicalAddress != null && g_physicalAddress.length() == 12)
		{ 
			m_ethernetPhysicalAddressTFld.setText(g_physicalAddress);
			m_storedEthernetPhysicalAddressLbl.setText(g_physicalAddress); 
		}
		else
		{
			m_storedEthernetPhysicalAddressLbl.setText(NOT_APPLICABLE);
			m_ethernetPhysicalAddressTFld.setText(NOT_APPLICABLE);
		}
		Audit.audit(1012,FILE,"Exit updateEthernetPhysical()");
	}
	
	/**
	 * updateEthernetPhysical2
	 * this method updates the GUI fields
	 * @param g_physicalAddress
	 * @param g_error       
	 */
	public void updateEthernetPhysical2(int g_error, String g_physicalAddress)
	{
		Audit.audit(1011,FILE,"Enter updateEthernetPhysical2(), arguments: g_physicalAddress = "+g_physicalAddress+"g_error"+g_error);		
		m_window.setCursor(Cursor.getDefaultCursor());		 
		// Same acceptance test as updateEthernetPhysical. Even with a good value the row stays
		// disabled, because updateHardwareType disables the second Ethernet row on all hardware.
		if(g_error == 0 && g_physicalAddress != null && g_physicalAddress.length() == 12)
		{ 
			m_ethernetPhysicalAddressTFld2.setText(g_physicalAddress);
			m_storedEthernetPhysicalAddressLbl2.setText(g_physicalAddress); 
		}
		else
		{
			m_storedEthernetPhysicalAddressLbl2.setText(NOT_APPLICABLE);
			m_ethernetPhysicalAddressTFld2.setText(NOT_APPLICABLE);
		}
		Audit.audit(1012,FILE,"Exit updateEthernetPhysical2()");
	}	

	/**
	 * updateSetEthernetPhysicalAddress
	 * @param g_error : error of function called that sets 
	 * the device ethernet physical address
	 */	 
	
	public void updateSetEthernetPhysicalAddress(int g_error)
	{
		Audit.audit(1011,FILE,"Enter updateSetEthernetPhysicalAddress(), arguments: g_error"+g_error);
		 
		// On success the Stored label copies the field's current text and m_changeFlag is set, so
		// closing the screen will offer a reset. On failure the Stored label keeps its old value
		// and -154 is shown. On both paths the pacer drops back to 100 and the cursor is restored.
		if(g_error == 0)
		{
		     m_changeFlag = true;
			 m_storedEthernetPhysicalAddressLbl.setText(m_ethernetPhysicalAddressTFld.getText());	
			 PnmDialog.info(EngineUtilities.getMainApplicationWindow(), "ethernet_physical_set_successful" );
		}
		else 
		{
			m_errorPopup.display(-154);
		}
		System.setProperty("css.serialCmdPacer", "100");
		m_window.setCursor(Cursor.getDefaultCursor());

		Audit.audit(1012,FILE,"Exit updateSetEthernetPhysicalAddress()");
		
	}
	
	/**
	 * updateSetEthernetPhysicalAddress2
	 * @param g_error : error of function called that sets 
	 * the device ethernet physical address 2
	 */
	
	public void updateSetEthernetPhysicalAddress2(int g_error)
	{
		Audit.audit(1011,FILE,"Enter updateSetEthernetPhysicalAddress2(), arguments: g_error"+g_error);		 
		// Same as updateSetEthernetPhysicalAddress for the second row; a failure shows -183.
		if(g_error == 0)
		{
		     m_changeFlag = true;
			 m_storedEthernetPhysicalAddressLbl2.setText(m_ethernetPhysicalAddressTFld2.getText());	
			 PnmDialog.info(EngineUtilities.getMainApplicationWindow(), "ethernet_physical_2_set_successful" );
		}
		else 
		{
			m_errorPopup.display(-183);
		}
		System.setProperty("css.serialCmdPacer", "100");
		m_window.setCursor(Cursor.getDefaultCursor());

		Audit.audit(1012,FILE,"Exit updateSetEthernetPhysicalAddress2()");		
	}		
	
	
	/**
	 * updateDeviceSetIPAddress
	 * @param g_error : error of function called that sets 
	 * the device ip address
	 */	 
	public void updateDeviceSetIPAddress(int g_error)
	{
		Audit.audit(1011,FILE,"Enter updateDeviceSetIPAddress(), arguments: g_error"+g_error);
		 
		// Success copies the first IP field into its Stored label and marks changes pending;
		// failure shows -153 and leaves the Stored label as it was. The pacer and cursor are reset
		// on both paths.
		if(g_error == 0)
		{
		     m_changeFlag = true;
			m_storedDeviceIpAddressLbl.setText(m_deviceIpAddressTFld.getText());	
			PnmDialog.info(EngineUtilities.getMainApplicationWindow(), "ip_address_set_successful" );
		}
		else 
		{
			m_errorPopup.display(-153);
		}
		System.setProperty("css.serialCmdPacer", "100");
		m_window.setCursor(Cursor.getDefaultCursor()); 

		Audit.audit(1012,FILE,"Exit updateDeviceSetIPAddress2()");
		
	}
	
	
	
	/**
	 * updateDeviceSetIPAddress2
	 * @param g_error : error of function called that sets 
	 * the device secondary ip address
	 */	 
	public void updateDeviceSetIPAddress2(int g_error)
	{
		Audit.audit(1011,FILE,"Enter updateDeviceSetIPAddress2(), arguments: g_error"+g_error);
		 
		// Second IP version of updateDeviceSetIPAddress. A failure shows the same -153 code as the
		// first row.
		if(g_error == 0)
		{
		     m_changeFlag = true;
			m_storedDeviceIpAddress2Lbl.setText(m_deviceIpAddress2TFld.getText());	
			PnmDialog.info(EngineUtilities.getMainApplicationWindow(), "ip_address_2_set_successful" );
		}
		else 
		{
			m_errorPopup.display(-153);
		}
		System.setProperty("css.serialCmdPacer", "100");
		m_window.setCursor(Cursor.getDefaultCursor());  

		Audit.audit(1012,FILE,"Exit updateDeviceSetIPAddress()");
		
	}	
	
	/**
	 * isDeviceReset
	 * asks the user to confirm a device reset
	 */
	public boolean isDeviceReset()
	{
	    Audit.audit(1009,FILE,"Enter isDeviceReset()");
	    boolean rtnValue = false;

		int useAutoConnect = 0;
	    
	    // Asks for confirmation on every call. Only a yes raises css.serialASCIITimeout to 20000,
	    // which the existing comment gives as 20 seconds for the reset. updateResetDependencies
	    // brings it back to 5000, so it should run after a confirmed reset.
	    rtnValue = PnmDialog.confirm(EngineUtilities.getMainApplicationWindow(), "reset_confirmation" );
			
		/*
		 * Set serial timeout to 20 seconds before the reset.
		 */
	    if(rtnValue)
	    {
			System.setProperty("css.serialASCIITimeout", Integer.toString( 20000 ));
			
	    }
	    
	    Audit.audit(1010,FILE,"Exit isDeviceReset(),arguments: rtnValue = "+rtnValue);		

		return rtnValue;
 	 	
	}
	
	/**
	 * isDeviceResetNeeded
	 * asks the user to confirm a device reset if values were changed,
	 * then hides the window
	 */
	public boolean isDeviceResetNeeded()
	{
	    Audit.audit(1009,FILE,"Enter isDeviceResetNeeded()");
	    boolean rtnValue = false;	    

	    // With no pending writes this returns false without asking. With pending writes it asks
	    // and, on a yes, raises the timeout the same way isDeviceReset does.
	    if( m_changeFlag )
	    {
	    rtnValue = PnmDialog.confirm(EngineUtilities.getMainApplicationWindow(), "close_screen_reset_confirmation" );
			
		/*
		 * Set serial timeout to 20 seconds before the reset.
		 */
	    if(rtnValue)
	    {
			System.setProperty("css.serialASCIITimeout", Integer.toString( 20000 ));
			
	    }
	  
	    }
	    // The cursor reset and hide run on every path, so the screen is already hidden when the
	    // caller gets the answer.
	    m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	    m_window.hide();
	    Audit.audit(1010,FILE,"Exit isDeviceResetNeeded(),arguments: rtnValue = "+rtnValue);		
		return rtnValue;
 	 	 	
	}
	
	
	
	

	/**
	 * updateResetDependencies
	 * @param g_error : error of function used to reset device 
	 */
 
	public void updateResetDependencies(int g_error)
	{ 
	    Audit.audit(1009,FILE,"Enter updateResetDependencies(), arguments: g_error = "+g_error);
		/*
		 * Set serial timeout back to 5 seconds
		 */
	   
		System.setProperty("css.serialASCIITimeout", Integer.toString( 5000 ));
		
		/*
		 * Set cursor to the default cursor 
		 */		
		m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		
		 // Cleared here so that a later close of the same dialog does not prompt for a reset
		 // again.
		 m_changeFlag = false;
		
		m_window.setVisible(false);
		
		DisconnectionService.getService().disconnect(false,true,true);
		
		Audit.audit(1012,FILE,"Exit updateResetDependencies()");
	}
	
	/**
	 * isIpValid
	 * this method validates value of m_deviceIpAddressTFld
	 */
	public boolean isIpValid()
	{
	    Audit.audit(1011,FILE,"Enter isIpValid()");
		boolean rtnValue = false;
		
		// True only for a validator result of 0. This is stricter than updateDeviceIPAddress,
		// which rejects only -44; here any nonzero code counts as invalid.
		if(IpAddressValidater.validate(m_deviceIpAddressTFld.getText()) == 0)
		{ 
			rtnValue = true;
		}
		Audit.audit(1012,FILE,"Exit isIpValid(), arguments: rtnValue = "+rtnValue);
		
		return rtnValue;
	}
	
	/**
	 * isIp2Valid
	 * this method validates value of m_deviceIpAddress2TFld
	 */
	public boolean isIp2Valid()
	{
	    Audit.audit(1011,FILE,"Enter isIp2Valid()");
		boolean rtnValue = false;
		
		// Same rule as isIpValid, applied to the second IP field: only a validator result of 0
		// gives true.
		if(IpAddressValidater.validate(m_deviceIpAddress2TFld.getText()) == 0)
		{ 
			rtnValue = true;
		}
		Audit.audit(1012,FILE,"Exit isIp2Valid(), arguments: rtnValue = "+rtnValue);
		
		return rtnValue ;
	}
	
	/**
	 * isIp2Supported
	 * this method returns true if the IP2 value can be supported with the
	 * connected CS.  Not all CS support the secondary IP address
	 */
	public boolean isIp2Supported()
	{
	    Audit.audit(1011, FILE, "Enter isIp2Valid()");
		boolean rtnValue = false;
		// Depends only on the device app type, not on any widget, so it can be called before
		// buildScreen. A null app type gives false, and the SMARTXSC match is case-sensitive,
		// unlike the comparisons in validateBoxNumber.
		String appType = SerialDeviceObject.getDeviceAppType();
		if(appType!=null && appType.equals("SMARTXSC"))
		{ 
			rtnValue = true;
		}
		Audit.audit(1012, FILE, "Exit isIp2Valid(), arguments: rtnValue = "+rtnValue);
		
		return rtnValue ;
	}
	
	/**
	 * isEthernetPhysicalAddressValid
	 * method validates value of m_ethernetPhysicalAddressTFld
	 */
	public boolean isEthernetPhysicalAddressValid()
	{
	    Audit.audit(1011,FILE,"Enter isPhysicalAddressValid()");
		boolean result = false;
 
		// True exactly when validatePA returns 0. The specific code (-150 or -151) is dropped, so
		// only actionPerformed shows which check failed.
		if( validatePA( m_ethernetPhysicalAddressTFld.getText() ) == 0 )
		{
			result     = true;
		}
		else
		{
		    result     = false;
		}
		Audit.audit(1012,FILE,"Exit isPhysicalAddressValid(), arguments: result = "+result);
		
		return result;
	}

	/**
	 * isEthernetPhysicalAddressValid2
	 * method validates value of m_ethernetPhysicalAddressTFld2
	 */
	public boolean isEthernetPhysicalAddressValid2()
	{
	    Audit.audit(1011,FILE,"Enter isPhysicalAddressValid2()");
		boolean result = false;
 
		// Same test on the second Ethernet field; again only a 0 from validatePA gives true.
		if( validatePA( m_ethernetPhysicalAddressTFld2.getText() ) == 0 )
		{
			result     = true;
		}
		else
		{
		    result     = false;
		}
		Audit.audit(1012,FILE,"Exit isPhysicalAddressValid2(), arguments: result = "+result);		
		return result;
	}	
	
	
	/**
	 * validatePA
	 * checks that the address has 12 hexadecimal characters
	 * 
	 * @param g_ethernetPhysicalAddress
	 * @return 0, -150 for a wrong length or -151 for a non hexadecimal character
	 */
	private int validatePA( String g_ethernetPhysicalAddress ) 
	{
	    Audit.audit(1011,FILE,"Enter validatePA()");
		String pa = g_ethernetPhysicalAddress;
		int returnValue = 0;
 
		// The length check does not stop the scan, so a bad character found later replaces -150
		// with -151. Examples: 12345 gives -150, 12345G gives -151, 0A1b2C3d4E5f gives 0. Empty
		// text gives -150 because the loop never runs. Separators such as colons count as bad
		// characters.
		if( pa.length() != 12 )
		{
			returnValue = -150 ;
 
		}
 
		for( int i = 0; i < pa.length(); i++ )
		{
			char item = pa.charAt( i );
 
			// A character passes if Character.isDigit accepts it or it is one of a to f in either
			// case.
			if( !Character.isDigit( item ) && 
				item != 'a' && 
				item != 'b' &&
				item != 'c' && 
				item != 'd' && 
				item != 'e' &&
				item != 'f' && 
				item != 'A' &&
				item != 'B' &&
				item != 'C' &&
				item != 'D' &&
				item != 'E' &&
				item != 'F'				
			)
			{
				returnValue = -151;
 
				// Leaves at the first bad character, so at most one code is returned and later
				// characters are not inspected.
				break;
			}
		}
		
        Audit.audit(1012,FILE,"Exit validatePA(), arguments: returnValue = "+returnValue);
		
		return returnValue;
	}

	/**
	 * Validates the input of the field or button that fired the event
	 * and shows an error if it is invalid.
	 * @param g_event
	 */
	@Override
	public void actionPerformed(ActionEvent g_event)
	{
	    Audit.audit(1011,FILE,"Enter actionPerformed(), arguments: g_event = "+g_event);
	    int errorDevice = 0;

		// Enter in a field and a click on its Set button take the same branch. Each branch only
		// validates the current text and shows an error, and no Stored label changes here. The
		// compute button is the one branch that writes a widget. Close-button events match no
		// branch and only produce the audit lines.
		if(g_event.getSource() == m_deviceIpAddressTFld || g_event.getSource() == m_setDeviceIpAddressBtn )
		{ 
			 // Only a -44 result raises a popup; any other validator code passes silently in this
			 // branch.
			 if((IpAddressValidater.validate(m_deviceIpAddressTFld.getText())) == -44)
			 {
				 m_errorPopup.display(-44);				 
			 }
		}
		else if(g_event.getSource() == m_ethernetPhysicalAddressTFld || g_event.getSource() == m_setEthernetPhysicalAddressBtn )
		{
			int errorAddress = this.validatePA( m_ethernetPhysicalAddressTFld.getText() );
			if( errorAddress != 0 )
			{
				 // The first Ethernet field shows validatePA's own code, -150 or -151.
				 m_errorPopup.display(errorAddress);
			}
		}
		
		else if(g_event.getSource() == m_ethernetPhysicalAddressTFld2 || g_event.getSource() == m_setEthernetPhysicalAddressBtn2)
		{
		    int errorAddress = this.validatePA( m_ethernetPhysicalAddressTFld2.getText() );
			if( errorAddress != 0 )
			{
			  // The second Ethernet field reports the same two errors under its own codes: -150
			  // becomes -181 and -151 becomes -182.
			  if(errorAddress == -150)
			  {
			    m_errorPopup.display(-181);
			  }
			  else if(errorAddress == -151)
			  {
				 m_errorPopup.display(-182);
			  }
			}
		}
		
		else if(( g_event.getSource() == m_setDefaultGatewayBtn ) || (g_event.getSource() == m_defaultGatewayTFld))
		{			
			// The gateway is checked against whatever the netmask field shows, even an unsaved
			// edit. Any nonzero result shows -164 rather than the validator's own code.
			errorDevice = IpAddressValidater.validateDefaultGateway(m_netmaskTFld.getText(),
												m_defaultGatewayTFld.getText());
			
			if (errorDevice != 0)
			{ 
				m_errorPopup.display(-164);
			}
		}
		
		else if (g_event.getSource() == m_calcDefGatewayBtn)
		{
			// Uses the first IP field, never IP 2, together with the netmask field. On success it
			// overwrites the gateway field but not its Stored label, so the user still has to
			// press Set to write the value.
			errorDevice = this.computeDefaultGatewayAddress(m_deviceIpAddressTFld.getText(), m_netmaskTFld.getText());
			
			if (errorDevice != 0)
			{
				m_errorPopup.display(errorDevice);
			}
		}
		
		else if (g_event.getSource() == m_boxNumberTFld || g_event.getSource() == m_setBoxNumberBtn)
		{
			if (!isBoxNumberValid())
			{
				PnmDialog.error(EngineUtilities.getMainApplicationWindow(), "invalid_box_number" );
			} 
	     }
		 else if(g_event.getSource()== m_netmaskTFld || g_event.getSource() == m_setNetmaskAddressBtn)
		 {
			 // Unlike the gateway branch, the popup shows the netmask validator's own code.
			 int netMaskError = IpAddressValidater.validateNetmask(m_netmaskTFld.getText());
			 if (netMaskError != 0)
				{ 
					m_errorPopup.display(netMaskError);
					
				}
		  } 
		Audit.audit(1012,FILE,"Exit actionPerformed()");
	}

	/**
	 * handleStartSession
	 * shows an error and hides the window if the session could not be started
	 * @param g_error
	 */
	public void handleStartSession(int g_error)
	{ 
		Audit.audit(1009,FILE,"Enter handleStartSession"+g_error);
		
		// A nonzero g_error shows -70 and hides the dialog. Focus is requested on Close on both
		// paths, so after a good start the keyboard lands on Close.
		if(g_error != 0) 
		{ 
			m_errorPopup.display(-70);

			m_window.setVisible(false);
		}
        
        m_closeBtn.requestFocusInWindow();  
		Audit.audit(1010,FILE,"Exit handleStartSession");
	}
 
	public void closeScreen(int g_error)
	{ 
		// Unlike handleStartSession this never hides the window; it only reports -70 on error and
		// always restores the cursor.
		Audit.audit(1009,FILE,"Enter closeScreen method ");  
		if(g_error != 0)
		{
			Audit.audit(1002,FILE,"Unable to close screen ");
			m_errorPopup.display(-70);
		}
		
		m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
  
		Audit.audit(1010,FILE,"Exit closeScreen method ");
	}
     
	public String[] getNetmaskAddress()
	{
	    // Raises the pacer to 5000 and shows the wait cursor; handleSetNetmaskAddress restores
	    // both.
	    Audit.audit(1011,FILE , "Enter getNetmaskAddress()" );
	    String[] g_returnValue;
	    System.setProperty("css.serialCmdPacer", "5000");
	    m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));		 
	   
		/*
		 * g_returnValue : string array used to return netmaskAddress 
		 */
		g_returnValue    = new String[ 1 ];
		g_returnValue[ 0 ] = m_netmaskTFld.getText();
		
		Audit.audit(1012,FILE , "Exit getNetmaskAddress(), arguments: returnValue = "+g_returnValue );
		 
		return g_returnValue ;
	}

	public String[] getDefGatewayAddress()
	{
	    // Unlike the other getters this leaves css.serialCmdPacer alone, and
	    // handleSetDefGatewayAddress does not reset it either; only the cursor changes.
	    Audit.audit(1011,FILE , "Enter getDefGatewayAddress()" );
	    String[] g_returnValue;
	    m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR)); 
		/*
		 * g_returnValue : string array used to return defGatewayAddress
		 */
		g_returnValue    = new String[ 1 ];
		g_returnValue[ 0 ] = m_defaultGatewayTFld.getText();
		
		Audit.audit(1012,FILE , "Exit getDefGatewayAddress(), arguments: returnValue = "+g_returnValue );
		
		return g_returnValue ;
	}
	
	public String[] getBoxNumber()
	{
	    // Returns the field text unparsed, so callers can run isBoxNumberValid first.
	    // handleSetBoxNumber drops the pacer back to 100 and restores the cursor.
	    Audit.audit(1011,FILE , "Enter getBoxNumber()" );
	    String[] g_returnValue;
	    System.setProperty("css.serialCmdPacer", "5000");
	    m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		/*
		 * g_returnValue : string array used to return box number
		 */
		g_returnValue    = new String[ 1 ];
		g_returnValue[ 0 ] = m_boxNumberTFld.getText();
		
		Audit.audit(1012,FILE , "Exit getBoxNumber(), arguments: returnValue = "+g_returnValue );
		 
		return g_returnValue ;
	} 
		
	public void updateNetmaskAddress( int g_error, String g_netmaskAddress)
	{
		/*
		 * Handle no response case
		 */
		Audit.audit(1011,FILE , "Enter updateNetmaskAddress(), arguments: g_netmaskAddress = "+g_netmaskAddress + "g_error"+g_error );
		 
		m_window.setCursor(Cursor.getDefaultCursor());
		 
		// Same shape as the IP readers, except any nonzero validateNetmask result is rejected and
		// shown with its own code, leaving the row unchanged.
		if( g_error == 0 && g_netmaskAddress != null )
		{ 
		
			  int AddressNetmask = IpAddressValidater.validateNetmask(g_netmaskAddress);
			  
			  if (AddressNetmask != 0)
			  {
				 m_errorPopup.display(AddressNetmask);
			  }
			  else
			  {
				  
				m_netmaskTFld.setEnabled(true);  
				m_setNetmaskAddressBtn.setEnabled(true);
				m_netmaskTFld.setText(g_netmaskAddress);
				m_storedNetmaskLbl.setText(g_netmaskAddress);
			  }
		}
		else
		{
		   m_storedNetmaskLbl.setText(NOT_APPLICABLE); 
		   m_netmaskTFld.setText(NOT_APPLICABLE);
		   m_netmaskTFld.setEnabled(false);  
		   m_setNetmaskAddressBtn.setEnabled(false);
		}
		 
		Audit.audit(1012,FILE , "Exit updateNetmaskAddress()" );
	}
	
	
	/**
	 * updateDefGatewayAddress checks the gateway against the netmask field's text, so the netmask
	 * result should be applied first; otherwise the gateway is checked against Not Applicable or
	 * an older value.
	 */
	public void updateDefGatewayAddress( int g_error, String g_defGatewayAddress)
	{
		/*
		 * Handle no response case
		 */
		Audit.audit(1011,FILE , "Enter updateDefGatewayAddress(), arguments: g_defGatewayAddress = "+g_defGatewayAddress + "g_error"+g_error );
		m_window.setCursor(Cursor.getDefaultCursor());

		if( g_error == 0 && g_defGatewayAddress != null )
		{
			int errorDevice = 0;
			// A good read enables the compute button along with the row, and a failed read
			// disables it, so this handler decides whether the gateway can be computed. A read
			// that fails validation shows -164 and leaves every widget unchanged.
			errorDevice = IpAddressValidater.validateDefaultGateway(m_netmaskTFld.getText(),
													g_defGatewayAddress);				   
		
			  if (errorDevice != 0)
			  {
				 m_errorPopup.display(-164);
			  }
			  else
			  {
				 m_defaultGatewayTFld.setEnabled(true);  
				 m_setDefaultGatewayBtn.setEnabled(true);
				 m_calcDefGatewayBtn.setEnabled(true);
				 m_defaultGatewayTFld.setText(g_defGatewayAddress);
				 m_storedDefaultGatewayLbl.setText(g_defGatewayAddress);
			  }
		}
		else
		{
			m_defaultGatewayTFld.setText(NOT_APPLICABLE);
			m_storedDefaultGatewayLbl.setText(NOT_APPLICABLE);
			m_defaultGatewayTFld.setEnabled(false);  
			m_calcDefGatewayBtn.setEnabled(false);
			m_setDefaultGatewayBtn.setEnabled(false);
		}
		// Focus goes to Close after every gateway result, including when the gateway field has
		// just been disabled.
		m_closeBtn.requestFocus();
		Audit.audit(1012,FILE , "Exit updateDefGatewayAddress()" );
	}

	public void updateBoxNumber( int g_error, String g_boxNumber)
	{
		Audit.audit(1011,FILE , "Enter updateBoxNumber(), arguments: g_boxNumber = "+g_boxNumber + "g_error"+g_error );
		 
		m_window.setCursor(Cursor.getDefaultCursor());/*
		 * Handle no response case.
		 */
		try
		{
		
			// SMARTXSC devices show the read box number but keep the row disabled, so it cannot be
			// changed from this screen. Every other app type, including a null one, gets an
			// editable row. A failed read shows Not Applicable and disables the row.
			String appName = SerialDeviceObject.getDeviceAppType();		
			if( g_error == 0 && g_boxNumber != null)
			{
				
				
				if((null != appName) && (true == appName.equals("SMARTXSC")))
				{
					m_boxNumberTFld.setEnabled(false);
					m_setBoxNumberBtn.setEnabled(false);
					m_boxNumberTFld.setText(g_boxNumber);
					m_storedBoxNumberLbl.setText(g_boxNumber);
				}
				else
				{
					m_boxNumberTFld.setEnabled(true);
					m_setBoxNumberBtn.setEnabled(true);
					m_boxNumberTFld.setText(g_boxNumber);
					m_storedBoxNumberLbl.setText(g_boxNumber);
				}
			}
			else
			{
				m_storedBoxNumberLbl.setText(NOT_APPLICABLE);
				m_boxNumberTFld.setText(NOT_APPLICABLE);
				m_boxNumberTFld.setEnabled(false);
				m_setBoxNumberBtn.setEnabled(false);
			}
		} catch (Exception e)
		{
			// Any exception from the app-type lookup or the widget updates is logged and dropped,
			// leaving the rest of the row as it was.
			Audit.audit(1002,FILE , "Can not validate isBoxNumberValid()" );
		}
		Audit.audit(1012,FILE ,"Exit updateDefGatewayAddress()" );
	}

	public void handleSetNetmaskAddress ( int g_error )
	{
		Audit.audit(1011,FILE , "Enter handleSetNetmaskAddress(), arguments: g_error"+g_error);
		 
		// Success copies the field into the Stored label, marks changes pending and shows an info
		// dialog. Failure shows -167. The pacer and cursor are reset on both paths.
		if( g_error == 0 ) 
		{
			 m_changeFlag =   true;
			 m_storedNetmaskLbl.setText(m_netmaskTFld.getText());	
		     PnmDialog.info(EngineUtilities.getMainApplicationWindow(), "netmask_set_successful" );
		}
		else  
		{
			m_errorPopup.display(-167);		
		}		
		
		System.setProperty("css.serialCmdPacer", "100");
		m_window.setCursor(Cursor.getDefaultCursor());
		
		Audit.audit(1012,FILE , "Exit handleSetNetmaskAddress()" );
	}

	public void handleSetDefGatewayAddress ( int g_error )
	{
		Audit.audit(1011,FILE ,"Enter handleSetDefGatewayAddress(), arguments: g_error"+g_error);
		 
		// Same success path as the other set handlers; failure shows -166. The pacer is left alone
		// here, which matches getDefGatewayAddress never raising it.
		if( g_error == 0 )
		{
			  m_changeFlag =   true;
		      m_storedDefaultGatewayLbl.setText(m_defaultGatewayTFld.getText());
		      PnmDialog.info(EngineUtilities.getMainApplicationWindow(), "gateway_ip_set_successful" );
		}
		else
		{
			m_errorPopup.display(-166);			
		}
		
		m_window.setCursor(Cursor.getDefaultCursor());
		
		Audit.audit(1012,FILE , "Exit handleSetDefGatewayAddress()" );
	}
	
	public void handleSetBoxNumber ( int g_error )
	{
		Audit.audit(1011,FILE , "Enter handleSetBoxNumber(),arg: g_error "+g_error);
		  
		// Failure is reported through PnmDialog.error with a message key, not through
		// m_errorPopup, and the Stored label keeps its old value.
		if( g_error == 0 )
		{
			 m_changeFlag =   true;
			 m_storedBoxNumberLbl.setText(m_boxNumberTFld.getText());			  
		      PnmDialog.info(EngineUtilities.getMainApplicationWindow(), "box_number_set_successful" );
		}
		else
		{
			PnmDialog.error(EngineUtilities.getMainApplicationWindow(), "unable_to_set_box_number" );
		}
		System.setProperty("css.serialCmdPacer", "100"); 
		m_window.setCursor(Cursor.getDefaultCursor());
		
		Audit.audit(1012,FILE , "Exit handleSetBoxNumber()" );
	}
	 
	/**
	 * isNetmaskValid
	 * this method validates value of m_netmaskTFld
	 */
	public boolean isNetmaskValid()
	{
	    Audit.audit(1011,FILE,"Enter isNetmaskValid()");
		boolean rtnValue = false;
		
		// Only a 0 from validateNetmask gives true; Not Applicable text is passed to the validator
		// like any other text.
		int netMaskError = IpAddressValidater.validateNetmask(m_netmaskTFld.getText());
		 
		if(netMaskError == 0)
		{
			rtnValue = true;			
		}
		
		Audit.audit(1012,FILE,"Exit isNetmaskValid(), arguments: rtnValue = "+rtnValue);		
		return rtnValue;
	}
	
	public boolean isDefGatewayValid()
	{  
		Audit.audit(1011,FILE,"Enter isDefGatewayValid()");
	    boolean rtnValue = false;
		int errorDevice = 0;
		// Same check as the gateway branch of actionPerformed, returned as a boolean instead of
		// shown: true only for a 0 result against the current netmask field.
		errorDevice = IpAddressValidater.validateDefaultGateway(m_netmaskTFld.getText(),
												m_defaultGatewayTFld.getText());				   
		 
		if(errorDevice == 0)
		{
			rtnValue = true;			
		}

		Audit.audit(1012,FILE,"Exit isDefGatewayValid(), arguments: rtnValue = "+rtnValue);
		
		return rtnValue;		
	}

	public boolean isBoxNumberValid()
	{
	    Audit.audit(1011,FILE,"Enter isBoxNumberValid()");
		boolean rtnValue = false;
 
    try
    {
		// Integer.valueOf throws NumberFormatException for text such as Not Applicable, an empty
		// field, 1.5 or a number with surrounding spaces. The exception is caught, so the method
		// returns false. A signed value such as -3 parses, and the range check then rejects it.
		rtnValue = validateBoxNumber(Integer.valueOf(m_boxNumberTFld.getText()).intValue());
    }
    catch(Exception ex)
    {
		Audit.audit(1002,FILE,"Can not validate isBoxNumberValid()");
    }
 
	Audit.audit(1011,FILE,"Enter isBoxNumberValid()");
		return rtnValue;
	}
 
	
	private boolean validateBoxNumber( int g_boxNumber )
	{
		boolean rtnValue = false; 
		int g_boxNumber1 = g_boxNumber;

	    Audit.audit(1011,FILE,"Enter validateBoxNumber()");
		 
	    try
	    {
	    String apptype = SerialDeviceObject.getDeviceAppType();
		String hwtype = SerialDeviceObject.getDeviceHwType();

	  	// A null hardware or app type skips both branches and returns false.
	  	if( null != hwtype && null != apptype)
        {
			// STR3000, QUANTAR, SUMMITBR or ASTROTAC hardware, or app type CM with any hardware,
			// allows 1 to 30. Because CM is tested first, a PSC9600 with app type CM accepts 30.
			// Comparisons ignore case.
			if( hwtype.equalsIgnoreCase( "STR3000" ) || hwtype.equalsIgnoreCase( "QUANTAR" )	|| 
				hwtype.equalsIgnoreCase( "SUMMITBR") || hwtype.equalsIgnoreCase( "ASTROTAC") ||
			    apptype.equalsIgnoreCase( "CM" ) )  		
  			{
			   if( g_boxNumber1 >= 1 && g_boxNumber1 <= 30 )
			   {
			      rtnValue = true;
			   }
	        } 			
			else if ( hwtype.equalsIgnoreCase( "PSC9600" )|| hwtype.equalsIgnoreCase( "SUMMITSC"))
			{ 
				if( g_boxNumber1 == 1 || g_boxNumber1 == 2 )
				{
				   rtnValue = true;
				}
			}		
        }
	    }
	    catch(Exception ex)
	    {
			// An exception from either lookup leaves the result false.
			Audit.audit(1002,FILE,"validateBoxNumber()");
	    }
		 
		Audit.audit(1012,FILE,"Exit validateBoxNumber(), arguments: rtnValue = "+rtnValue);
		
	    return rtnValue;
	}
	
   /**
	 * computeDefaultGatewayAddress
	 * 
	 * @param g_ipAddress
	 * @param g_netmaskAddress
	 * @return 0 or the validation error of the IP address or netmask
	 */
	public int computeDefaultGatewayAddress( String g_ipAddress, String g_netmaskAddress )
	{
	    int returnValue = 0;
		String defaultGateway = "";
		Audit.audit(1009,FILE,"Enter computeDefaultGatewayAddress()");
		 
		// The IP is validated first, then the netmask, and the first nonzero code is returned, so
		// a bad IP is reported even when the netmask is bad too. The gateway field is written only
		// when both return 0; nothing is sent to the device and the Stored label is untouched.
		returnValue = IpAddressValidater.validate(g_ipAddress) ;
		if(returnValue == 0)
		{
			returnValue = IpAddressValidater.validateNetmask(g_netmaskAddress);
			if(returnValue == 0)
			{
				// calculateDefaultGateway takes the netmask first and the IP second, the opposite
				// order to this method's parameters.
				defaultGateway = IpAddressValidater.calculateDefaultGateway(g_netmaskAddress, g_ipAddress);
				m_defaultGatewayTFld.setText(defaultGateway); 
			}
		}
		
		Audit.audit(1010,FILE,"Exit computeDefaultGatewayAddress()");
		
		return returnValue;
	}
	
	/**
	 * Handles window closings.
	 */
	class SetIpWindowHandler extends WindowAdapter
	{
	    /**
	     * Close the tool
	     * 
	     * @param g_evt
	     */
	    @Override
	    public void windowClosing( WindowEvent g_evt )
	    {
	 	   // With pending changes the flag is cleared before the reset button is clicked. doClick
	 	   // runs that button's listeners before it returns, so any m_changeFlag check they make
	 	   // sees false. The dialog is hidden on both paths.
	 	   if(m_changeFlag)
			{
	 		   m_changeFlag = false;	 		  
	 		  m_resetBtn.doClick();
			}
	        ( (JDialog)g_evt.getSource() ).hide();
        
	    }
	}
}
