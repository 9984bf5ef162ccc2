package css.device.sc_platform.common.screens.refoscillator;

import css.core.appservices.mas.MetadataAcquisitionService;
import css.core.screens.tools.StatusBarListener;
import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.core.util.CssLogger;
import css.core.util.popup.ConfirmationPopup;
import css.core.util.popup.ErrorPopup;
import css.core.util.popup.InfoPopup;
import css.device.common.service.Serviceable;
import css.device.common.util.DeviceErrorCodes;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * Screen for adjusting the Site Controller reference oscillator value.
 * The value can be stepped up or down manually by the amount selected in
 * the combo box, or auto calculated from a measured oscillator frequency.
 * The value range is -32768 to 32767. If the user closes the screen while
 * the value is changed, the cancel button is clicked before the window
 * is hidden.
 */
public class ScRefOscScreen
		      extends JPanel
		      implements CssConstants, CssErrorCodes, DeviceErrorCodes, Serviceable	{
	
	private static final long serialVersionUID = 1L;

	/** 
	 * Reference Oscillator Value Minimum Range
	 */
	static final int REF_OSC_VALUE_MIN = Short.MIN_VALUE;
	
	/** 
	 * Reference Oscillator Value Maximum Range
	 */
	static final int REF_OSC_VALUE_MAX = Short.MAX_VALUE;
	
	/**
	 * The Reference Oscillator Frequency Minimum measuring range.
	 */
	static final double REF_OSC_FREQ_MIN = 4.999990000;
	
	/**
	 * The Reference Oscillator Frequency Maximum measuring range.
	 */
	static final double REF_OSC_FREQ_MAX = 5.000010000;
	
	/**
	 * State constants for the Reference Oscillator auto cal/manual calibration.
	 */
	static final int ALIGN_STATE = 1;
	static final int PAUSE_STATE = 2;
	
	/**
	 * Reference osc frequency constant of 5Mhz.
	 */
	static final double REF_OSC_FREQ_VALUE = 5.000000000;
	
	/**
	 * Minimum, typical and maximum number of Mhz change per step.
	 */
	static final double MIN_MHZ_PER_STEP = 0.00000000006;
	static final double TYPICAL_MHZ_PER_STEP = 0.00000000014;
	static final double MAX_MHZ_PER_STEP = 0.00000000031;
	
	/**
	 * The pop up window this screen is displayed in.
	 */
	private JDialog m_window=null; 


	/**
	 * Label names for the Reference Oscillator pop up screen buttons.
	 */
	private final String AUTOCALC_BUTTON_TEXT = "Auto Calculate";
	private final String SAVE_BUTTON_TEXT	  = "Save";
	private final String CANCEL_BUTTON_TEXT = "Cancel";	  
	
	/**
	 * These Strings represent the Status Bar text for the on screen fields,
	 * buttons and components of the Reference Oscillator pop up screen.
	 */
	private final String REF_OSC_FREQ_TFLD_STATUS_MSG = "Site Controller Reference " +
									"Oscillator Frequency reading Range: " + 
									"4.999990000 to 5.000010000";
	private final String AUTOCALC_BUTTON_STATUS_MSG = "Click to Auto Calculate the " +
									  "Reference Oscillator value.";
	private final String DOWN_BUTTON_STATUS_MSG = "Select the amount to Reference Oscillator value decrement.";
	private final String UP_BUTTON_STATUS_MSG = "Select the amount to Reference Oscillator value increment.";
	private final String SAVE_BUTTON_STATUS_MSG = "Click the save button to save the set " +
	                                "reference oscillator value.";	
	
	/**
	 * These Strings represent the Tool Tip text for the components of the
	 * Reference Oscillator screen.
	 */
	private final String RANGE_BAR_TOOLTIP = "";
	private final String REF_OSC_COMBOBOX_TOOLTIP = "Select a +/- selection value to decrement or increment the Ref Oscillator value.";
	private final String REF_OSC_FREQ_TFLD_TOOLTIP = "Frequency Measuring Range: " +
	                            "4.999990000 to 5.000010000";
	private final String AUTOCALC_BUTTON_TOOLTIP = "This button will Auto Calculate the reference oscillator value.";
	private final String DOWN_BUTTON_TOOLTIP = "Decrement Reference Oscillator value by the - selection.";
	private final String UP_BUTTON_TOOLTIP = "Increment Reference Oscillator value by the + selection.";
	private final String SAVE_BUTTON_TOOLTIP = "This button will save the current reference oscillator " +
				  						"value to the device.";
	private final String CANCEL_BUTTON_TOOLTIP = "This button will cancel set reference oscillator value " +
												"and exit the screen.";
	/**
	 * Logger.
	 */
	private static final CssLogger LOG =
			                   CssLogger.getCssLogger(ScRefOscScreen.class);

	/*
	 * The top level panel where all GUI components are added.
	 */	
	private JPanel m_oscillatorPanel;

	/*
	 * These JPanels represent the panels inside the top level panel. The main
	 * Reference Oscillator panel.
	 */
	private JPanel m_panel1;
	private JPanel m_panel2;
	private JPanel m_panel3;
	private JPanel m_panel4;
	private JPanel m_panel5;
	
	/*
	 * These GUI object represent the screens panels/sub-panels elements.
	 */	
	private JTextArea m_infoTArea;
	private JProgressBar m_progressBar;
	private JLabel m_refOscValueLbl;
	
	private JComboBox m_refOscComboBox;
	/**
	 * The entries must parse as integers, because the step handlers call Integer.parseInt on the
	 * selected item.
	 */
	String [] c_refOscComboList = { "1", "10", "100", "1000", "10000"};
	
	public JButton m_downBtn;
	public JButton m_upBtn;
	private JLabel m_refOscFreqLbl;
    private JTextField m_refOscFreqTFld;
	private JLabel m_mhzLbl;
	public JButton m_autoCalcBtn;
	
	public JButton m_saveBtn;
	public JButton m_cancelBtn;
			
   /**
	* This ErrorMessage object is used to create a popup message window
	* to the user that indicates that an error has occured from within the 
	* Reference Oscillator pop up screen.
	*/
	private ErrorPopup m_errorPopup = new ErrorPopup();

   /**
	* This InformationMessage object is used to create a popup message window
	* to the user that indicates that the up/down range limit has been
	* reached.
	*/
	private InfoPopup m_infoPopup = new InfoPopup();
	
   /**
	* This ConfirmationPopup object is used to create a popup message window
	* to the user for warning the if the save button has not been clicked on.
	*/
	private ConfirmationPopup m_confirmPopup = new ConfirmationPopup();

	// state variable
	int m_state = ALIGN_STATE;
	
	/**
	 * Reference Oscillator Value Variable.
	 */
	int m_refOscValue = 0;
	
	/**
	 * Change of the Reference Oscillator Value since the last frequency measurement.
	 */
	int m_refOscValueDelta = 0;
	
	/**
	 * Reference Oscillator Frequency Variable.
	 */
	double m_refOscFreq = 0.00000000000;
	
	/**
	 * Reference Oscillator Frequency Previous Variable.
	 */
	double m_refOscFreqPrevious = 0.00000000000;
	
	/**
	 * The value has changed.
	 */
	volatile boolean m_valueChanged = false;
	
	/**
	 * Generic constructor method used for creating this object.
	 */
	public ScRefOscScreen()		{
		LOG.enter("ScRefOscScreen");
		LOG.exit("ScRefOscScreen");
	}
	
	/**
	This method handles the build up of the Reference Oscillator
	pop-up screen. It is here where the display of this popup will be
	set up for displaying to the user.
	
	@param window  JDialog to register the components within.
	
	@param listener  StatusBarListener to register the status messages
					 with when the mouse is on top of the registered components.
	*/
	public void buildScreen(JDialog window, StatusBarListener listener) {

		m_window = window;
		
		// create the window closing handler and add it
		CloseScreenWindowHandler closeScreenWindowHandler =
		                                 new CloseScreenWindowHandler();
		// The listener is added on every call, so building the screen twice on the same dialog
		// adds two closing handlers.
		m_window.addWindowListener(closeScreenWindowHandler);       
		
		/*
	     * The top level panel where all other GUI components are added.
		 */	
		m_oscillatorPanel = new JPanel();
		
		/*
		 * These panels represent the panels inside the top level panel.
		 * The main Reference Oscillator panels.
		 */
		m_panel1 = new JPanel();
		m_infoTArea = new JTextArea();
		m_panel2 = new JPanel();
		m_progressBar = new JProgressBar();
		m_panel3 = new JPanel();
		m_refOscValueLbl = new JLabel();
		m_refOscComboBox = new JComboBox(c_refOscComboList);
		m_downBtn = new JButton();
		m_upBtn = new JButton();
		m_panel4 = new JPanel();
		m_refOscFreqLbl = new JLabel();
		m_refOscFreqTFld = new JTextField();
		m_mhzLbl = new JLabel();
		m_autoCalcBtn = new JButton();
		
		m_panel5 = new JPanel();
		m_saveBtn = new JButton();
		m_cancelBtn = new JButton();			       	

		/**
		 * The tabs sequence for the buttons and JComboBox 
		 * specified above.
		 */		
		m_refOscComboBox.setNextFocusableComponent(m_downBtn);
		m_downBtn.setNextFocusableComponent(m_upBtn);
		m_upBtn.setNextFocusableComponent(m_refOscFreqTFld);
		m_refOscFreqTFld.setNextFocusableComponent(m_autoCalcBtn);
		m_autoCalcBtn.setNextFocusableComponent(m_saveBtn);
		m_saveBtn.setNextFocusableComponent(m_cancelBtn);
		m_cancelBtn.setNextFocusableComponent(m_refOscComboBox);
		
		LOG.enter("buildScreen", new Object[] {window, listener});
		
		/*************************************************************
		 * m_oscillatorPanel Setup					 *
		 **************************************************************
		 */	
		/* top level panel for the Reference Oscillator Pop up screen. */		
		m_oscillatorPanel.setLayout(new GridBagLayout()); 
		m_oscillatorPanel.setPreferredSize(new Dimension(490, 420));
		m_oscillatorPanel.setBorder(new EtchedBorder());

		/**************************************************************
		 * m_panel1 Setup
         **************************************************************
         */
		/* STEPS TEXT AREA / sub-panel */
		m_panel1.setLayout(new GridBagLayout());
		// text area added to panel 1.		
		m_infoTArea.append("1. The Site Controller should be powered on for 30 minutes");
		m_infoTArea.append("\n");
		m_infoTArea.append("   to allow the oscillator to stabilize before the oscillator");
		m_infoTArea.append("\n");
		m_infoTArea.append("   is adjusted.");
		m_infoTArea.append("\n");
		m_infoTArea.append("2. Adjust the oscillator frequency using the procedure");
		m_infoTArea.append("\n");
		m_infoTArea.append("   defined in the manual.");
		m_infoTArea.append("\n");
		m_infoTArea.append("3. Save the Ref Osc value to device by clicking the Save button.");
		m_infoTArea.append("\n");
		m_infoTArea.setEditable(false);
		m_infoTArea.setBackground(m_oscillatorPanel.getBackground());
		GridBagConstraints gridbagconstraints = new GridBagConstraints();
		gridbagconstraints.gridx = 0;
		gridbagconstraints.gridy = 0;
		m_panel1.add(m_infoTArea, gridbagconstraints);
		GridBagConstraints gridbagconstraints1 = new GridBagConstraints();
		gridbagconstraints1.gridx = 0;
		gridbagconstraints1.gridy = 0;
		m_oscillatorPanel.add(m_panel1, gridbagconstraints1);
		 
		/***************************************************************
		 * m_panel2 Setup
		 ***************************************************************
		 */
		/* PROGRESS BAR OSCILLATOR VALUE RANGE / sub-panel */
		// add components to this panel.
		m_panel2.setLayout(new GridBagLayout());		
		// set the range progress bar preferred size and range.
		m_progressBar.setPreferredSize(new Dimension(410, 25)); 
		m_progressBar.setMinimumSize(new Dimension(410, 25));
		// The bar spans the whole short range, so a value of 0 sits in the middle of the bar.
		m_progressBar.setMinimum(REF_OSC_VALUE_MIN);
		m_progressBar.setMaximum(REF_OSC_VALUE_MAX);
		m_progressBar.setToolTipText(RANGE_BAR_TOOLTIP);
		GridBagConstraints gridbagconstraints2 = new GridBagConstraints();
		gridbagconstraints2.gridx = 0;
		gridbagconstraints2.gridy = 0;
		m_panel2.add(m_progressBar, gridbagconstraints2);		
		GridBagConstraints gridbagconstraints3 = new GridBagConstraints();
		gridbagconstraints3.gridx = 0;
		gridbagconstraints3.gridy = 1;
		gridbagconstraints3.insets = new Insets(5, 0, 5, 0);
		gridbagconstraints3.anchor = GridBagConstraints.NORTH;
		m_oscillatorPanel.add(m_panel2, gridbagconstraints3);

		/**************************************************************
		 * m_panel3 Setup
		 **************************************************************
		 */
		/* PROGRESS BAR COMBOBOX / sub-panel */
		// add combo box to this panel.
		// ref oscillator ValueLabel in panel.
		m_panel3.setLayout(new GridBagLayout());
		// manual adjust border at top of panel.
		TitledBorder titledborder2 = BorderFactory.createTitledBorder("Manual Adjust");		
		m_panel3.setBorder(titledborder2);		
		m_refOscValueLbl.setText("+/- Ref Oscillator Value");
		GridBagConstraints gridbagconstraints4 = new GridBagConstraints();
		gridbagconstraints4.gridx = 0;
		gridbagconstraints4.gridy = 0;
		gridbagconstraints4.insets = new Insets(15, 10, 15, 10);
		gridbagconstraints4.anchor = GridBagConstraints.WEST;		
		m_panel3.add(m_refOscValueLbl, gridbagconstraints4);		
		// down arrow button in panel.
		m_downBtn.setPreferredSize(new Dimension(42, 30)); 
		m_downBtn.setMaximumSize(new Dimension(42, 30));
		m_downBtn.setMinimumSize(new Dimension(42, 30));		
		m_downBtn.setText("<");
		m_downBtn.setToolTipText(DOWN_BUTTON_TOOLTIP);
		listener.registerComponent(m_downBtn, DOWN_BUTTON_STATUS_MSG);
		GridBagConstraints gridbagconstraints5 = new GridBagConstraints();
		gridbagconstraints5.gridx = 1;
		gridbagconstraints5.gridy = 0;
		gridbagconstraints5.insets = new Insets(15, 17, 15, 5); // padding
		gridbagconstraints5.anchor = GridBagConstraints.WEST;
		m_panel3.add(m_downBtn , gridbagconstraints5);		
		// combo box for up/down value to change.
		m_refOscComboBox.setPreferredSize(new Dimension(75, 21));
		m_refOscComboBox.setMaximumSize(new Dimension(75, 21));
		m_refOscComboBox.setMinimumSize(new Dimension(75, 21));
		m_refOscComboBox.setToolTipText(REF_OSC_COMBOBOX_TOOLTIP);
		GridBagConstraints gridbagconstraints6 = new GridBagConstraints();
		gridbagconstraints6.gridx = 2;
		gridbagconstraints6.gridy = 0;
		gridbagconstraints6.insets = new Insets(15, 10, 15, 10); // padding
		gridbagconstraints6.anchor = GridBagConstraints.WEST;
		m_panel3.add(m_refOscComboBox, gridbagconstraints6);		
		// up arrow button in panel.
		m_upBtn.setPreferredSize(new Dimension(42, 30));
		m_upBtn.setMaximumSize(new Dimension(42, 30));
		m_upBtn.setMinimumSize(new Dimension(42, 30));		
		m_upBtn.setText(">");
		m_upBtn.setToolTipText(UP_BUTTON_TOOLTIP);
		listener.registerComponent(m_upBtn, UP_BUTTON_STATUS_MSG);
		GridBagConstraints gridbagconstraints7 = new GridBagConstraints();
		gridbagconstraints7.gridx = 3;
		gridbagconstraints7.gridy = 0;
		gridbagconstraints7.insets = new Insets(15, 5, 15, 80); // padding
		gridbagconstraints7.anchor = GridBagConstraints.WEST;
		m_panel3.add(m_upBtn , gridbagconstraints7);		      				
		// add the manual adjust panel to the top level panel.
		GridBagConstraints gridbagconstraints8 = new GridBagConstraints();
		gridbagconstraints8.gridx = 0;
		gridbagconstraints8.gridy = 2;
		gridbagconstraints8.insets = new Insets(5, 0, 5, 0);
		gridbagconstraints8.anchor = GridBagConstraints.NORTH;		
		m_oscillatorPanel.add(m_panel3, gridbagconstraints8);

		/*
		 **************************************************************
		 * m_panel4 Setup 
		 **************************************************************
		 */
		/* AUTOCALC JTEXTFIELD MHZ LABEL AND BUTTON / sub-panel */
        // panel for frequency field, mhz label and autocalc button
		// add autocalc button to this panel.
		// add the text frequency measurement field.
		m_panel4.setLayout(new GridBagLayout());
		// auto calculate border at top of panel.
		TitledBorder titledborder4 =
					BorderFactory.createTitledBorder(AUTOCALC_BUTTON_TEXT);
		m_panel4.setBorder(titledborder4);
		// frequency measurement text box in panel.
		m_refOscFreqLbl.setText("Ref Oscillator Frequency");
		GridBagConstraints gridbagconstraints9 = new GridBagConstraints();
		gridbagconstraints9.gridx = 0;
		gridbagconstraints9.gridy = 0;
		gridbagconstraints9.insets = new Insets(15, 10, 15, 10);
		gridbagconstraints9.anchor = GridBagConstraints.WEST;		
		m_panel4.add(m_refOscFreqLbl, gridbagconstraints9);		
		// add the reference oscillator frequency JTexfield.
		m_refOscFreqTFld.setText(" ");
		m_refOscFreqTFld.setPreferredSize(new Dimension(95, 21));
		m_refOscFreqTFld.setMaximumSize(new Dimension(95, 21));
		m_refOscFreqTFld.setMinimumSize(new Dimension(95, 21));
		m_refOscFreqTFld.setToolTipText(REF_OSC_FREQ_TFLD_TOOLTIP);
		listener.registerComponent(m_refOscFreqTFld, REF_OSC_FREQ_TFLD_STATUS_MSG);
		GridBagConstraints gridbagconstraints10 = new GridBagConstraints();
		gridbagconstraints10.gridx = 1;
		gridbagconstraints10.gridy = 0;
		gridbagconstraints10.insets = new Insets(10, 10, 15, 0);
		gridbagconstraints10.anchor = GridBagConstraints.WEST;
		m_panel4.add(m_refOscFreqTFld, gridbagconstraints10);			
		// mhz label in panel (inside border)
		m_mhzLbl.setText("MHz");
		GridBagConstraints gridbagconstraints11 = new GridBagConstraints();
		gridbagconstraints11.gridx = 2;
		gridbagconstraints11.gridy = 0;
		gridbagconstraints11.insets = new Insets(15, 5, 15, 10);
		gridbagconstraints11.anchor = GridBagConstraints.WEST;		
		m_panel4.add(m_mhzLbl, gridbagconstraints11);		
		// autocalc button in panel.
		m_autoCalcBtn.setPreferredSize(new Dimension(115, 30));
		m_autoCalcBtn.setMaximumSize(new Dimension(115, 30));
		m_autoCalcBtn.setMinimumSize(new Dimension(115, 30));		
		m_autoCalcBtn.setText(AUTOCALC_BUTTON_TEXT);
		m_autoCalcBtn.setToolTipText(AUTOCALC_BUTTON_TOOLTIP);
		listener.registerComponent(m_autoCalcBtn,
						AUTOCALC_BUTTON_STATUS_MSG);
		GridBagConstraints gridbagconstraints12 = new GridBagConstraints();
		gridbagconstraints12.gridx = 3;
		gridbagconstraints12.gridy = 0;
		gridbagconstraints12.insets = new Insets(15, 10, 15, 10);
		gridbagconstraints12.anchor = GridBagConstraints.EAST;
		m_panel4.add(m_autoCalcBtn , gridbagconstraints12);		
		//add (to GridBagLayout), components (panels) with their constraints.
		GridBagConstraints gridbagconstraints13 = new GridBagConstraints();
		gridbagconstraints13.gridx = 0;
		gridbagconstraints13.gridy = 3;
		gridbagconstraints13.insets = new Insets(5, 0, 5, 0);
		gridbagconstraints13.anchor = GridBagConstraints.SOUTH;		
		m_oscillatorPanel.add(m_panel4, gridbagconstraints13);
		
		/**
	     * Grey out the Auto Calculate controls if the system is a GCP 8000.
	     */
	    String hardwareType = MetadataAcquisitionService.getHardwareType();
	    // The hardware type may be null. In that case the auto calculate controls stay enabled.
	    if ((hardwareType != null) && (hardwareType.startsWith("GCP 8000"))) {
	 
	    	m_panel4.setEnabled(false);
	    	m_panel4.setOpaque(false);
	    	titledborder4.setTitleColor(Color.gray);
	    	
	    	m_refOscFreqLbl.setEnabled(false);
	    	m_refOscFreqTFld.setEnabled(false);
	    	m_refOscFreqTFld.setOpaque(false);
	    	m_mhzLbl.setEnabled(false);
	    	m_autoCalcBtn.setEnabled(false);
	    }
				
		/**
		 * ************************************************************
		 * m_panel5 Setup 
		 * **************************************************************
		 */
		/* SAVE/CANCEL BUTTON / sub-panel */
		// add save and cancel buttons to this panel.
		m_panel5.setLayout(new GridBagLayout());				
		// save button in panel.
		m_saveBtn.setPreferredSize(new Dimension(75, 30));
		m_saveBtn.setMaximumSize(new Dimension(75, 30));
		m_saveBtn.setMinimumSize(new Dimension(75, 30));		
		m_saveBtn.setText(SAVE_BUTTON_TEXT);
		m_saveBtn.setToolTipText(SAVE_BUTTON_TOOLTIP);
		listener.registerComponent(m_saveBtn, SAVE_BUTTON_STATUS_MSG);
		GridBagConstraints gridbagconstraints14 = new GridBagConstraints();
		gridbagconstraints14.gridx = 0;
		gridbagconstraints14.gridy = 0;
		gridbagconstraints14.insets = new Insets(5, 75, 5, 35);
		gridbagconstraints14.anchor = GridBagConstraints.WEST;		
		m_panel5.add(m_saveBtn , gridbagconstraints14);		
		// cancel button in panel.
		m_cancelBtn.setPreferredSize(new Dimension(75, 30));
		m_cancelBtn.setBorder(new BevelBorder(BevelBorder.RAISED));
		m_cancelBtn.setMaximumSize(new Dimension(75, 30));
		m_cancelBtn.setText(CANCEL_BUTTON_TEXT);
		m_cancelBtn.setToolTipText(CANCEL_BUTTON_TOOLTIP);
		m_cancelBtn.setMinimumSize(new Dimension(75, 30));
		GridBagConstraints gridbagconstraints15 = new GridBagConstraints();
		gridbagconstraints15.gridx = 1;
		gridbagconstraints15.gridy = 0;
		gridbagconstraints15.insets = new Insets(5, 35, 5, 75);
		gridbagconstraints15.anchor = GridBagConstraints.EAST;		
		m_panel5.add(m_cancelBtn, gridbagconstraints15);
		GridBagConstraints gridbagconstraints16 = new GridBagConstraints();
		gridbagconstraints16.gridx = 0;
		gridbagconstraints16.gridy = 4;
		gridbagconstraints16.insets = new Insets(5, 0, 5, 0);
		gridbagconstraints16.anchor = GridBagConstraints.SOUTH;
		m_oscillatorPanel.add(m_panel5, gridbagconstraints16);
		add(m_oscillatorPanel, BorderLayout.NORTH);		
	} // end buildScreen

	/**
	 * This method handles the initialization of buttons and fields on the
	 * Reference Oscillator Adjustment screen.
	 */
	public void initialize()	{

		LOG.enter("initialize");
		m_progressBar.setStringPainted(true);
		m_progressBar.setString("Updating Reference Oscillator Value, please wait");
		m_progressBar.setValue(0);
		m_refOscFreqTFld.setText("");
		m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		LOG.exit("initialize");
		
		return;
	}	
	
	/**
	 * This method handles the start session response from the controller.
	 */
	public void handleStartSession(int rc) {

		LOG.enter("handleStartSession", new Object[] {String.valueOf(rc)});
		
		// Unable to start session test.
		if (rc != 0) {
			// A session that fails to start shows error -70 and closes the screen at once.
			m_errorPopup.display(-70);
			m_window.hide();
		} // end if rc != 0
	
		LOG.exit("handleStartSession");
		return;
	}
	
	/**
	 * This method handles the window closing options for the
	 * Reference Oscillator Adjustment pop up screen.
	 * This method closes the screen regardless of value has been saved or not.
	 */
    public void closeScreen() {

		LOG.enter("closeScreen");

		// The cursor is reset as well, because initialize may have left the wait cursor showing.
		m_window.setVisible(false);
		m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));		
		LOG.exit("closeScreen");
	}
	
	/**
	 * This method handles the response for getting the REF_OSC_VALUE property
	 * from the device.
	 * 
	 * @param rc the return code for the REF_OSC_VALUE 
	 * @param refOscValue the current REF_OSC_VALUE
	 */
	public void handleRefOscValue(int rc, String refOscValue) {

		// If contains valid information from the device.
		LOG.enter("handleRefOscValue", new Object[] {String.valueOf(rc),
									     refOscValue });
		// A null value with rc 0 falls through to the generic failure branch.
		if (rc == 0 && refOscValue != null) {		
			m_progressBar.setStringPainted(true);
			try {					
				m_refOscValue = Integer.parseInt(refOscValue);
				// A parsed value outside the short range is still kept in m_refOscValue even
				// though the bar is not updated.
				if ((m_refOscValue >= REF_OSC_VALUE_MIN) && 
				   (m_refOscValue <= REF_OSC_VALUE_MAX)) {
			 		updateRefOscValueBar();
				} else {
				    m_progressBar.setString("Out of range");
					m_errorPopup.display(-458854);
				} // end if refOscValue not fall within min/max
			} // end try block.
		
			// catch a numeric parse exception when converting the
			// REF_OSC_VALUE value to an integer from a string.
			catch (NumberFormatException nexcp) {					
				m_progressBar.setString("Update fail");
				m_errorPopup.display(-458861);
				
				LOG.error("handleRefOscValue - run() catch exception", nexcp);
			} // end catch number format exception.
	
		// If unable to handle REF_OSC_VALUE response
		} else if (rc == -131087) {
			m_progressBar.setString("Timeout Occurred, please check connection");
			m_errorPopup.display(rc);			
		} else {
			m_progressBar.setString("Update fail");
			
			LOG.error("handleRefOscValue - unable to handle Ref Osc Value");
			m_errorPopup.display(-458856);
		}
		// The wait cursor set in initialize is cleared on every path, whether the value was read
		// or not.
		m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		
		LOG.exit("handleRefOscValue");
		return;
	}

	/**
	 * This method validates the reference oscillator frequency and
	 * auto calculates the reference oscillator value.
	 * 
	 * @return boolean if the reference oscillator value was calculated (true) or not (false).
	 */
    public boolean validateRefOscFreq() {
    	int state = ALIGN_STATE; 
    	LOG.enter("validateRefOscFreq");
					
		boolean autoCalcRun = false;
		try {
			// first we need to verify that the correct values
			// are in the frequency measurement text field.
			m_refOscFreq = Double.parseDouble(m_refOscFreqTFld.getText());
			// The range is inclusive, from 4.99999 to 5.00001 MHz. An empty or non-numeric field
			// throws NumberFormatException, which is caught below.
			if ((m_refOscFreq >= REF_OSC_FREQ_MIN) &&
				(m_refOscFreq <= REF_OSC_FREQ_MAX)) {
				
				// checkPauseState returns true when NOT paused. The state is set to PAUSE_STATE
				// before calculating, so a second request is refused until updateRefOscValue or a
				// failure sets ALIGN_STATE again.
				if (checkPauseState()) {
					m_state = PAUSE_STATE;
					autoCalcRun = calculateRefOsc(m_refOscFreq);
				} // end if not in pause state.	
			} else {
					m_errorPopup.display(-458855);
					autoCalcRun = false;
			} // end if the refOscFreq does not fall inside the range 
		} // end try block.
		catch (NumberFormatException nfexcp) {

			// display that an error has occured
			// the frequency measure value entered by
			// the user was an illegal number format.
			LOG.error("validateRefOscFreq", nfexcp);
			m_errorPopup.display(-458859);
			autoCalcRun = false ;
		} // end catch illegal numeric format exception

		LOG.exit("validateRefOscFreq", String.valueOf(autoCalcRun));
		return autoCalcRun;
	}


	/**
	 * This method does the calculation for the reference oscillator value
	 * based on the reference oscillator frequency.
	 * 
	 * @param refOscFreqPrevious value to be calculated.
	 *   
	 * @return boolean value if the reference oscillator value was calculated.
	 */
	private boolean calculateRefOsc(double refOscFreqPrevious) {

		LOG.enter("calculateRefOsc", new Object[] {Double.toString(refOscFreqPrevious)});
		boolean autoCalcDone = false;
		double diff = 0.0;
		int tempRefOscValue = 0;
		try {
			// Without a previous measurement the value is based on the typical MHz per step.
			if (m_refOscFreqPrevious == 0.0 || m_refOscValueDelta == 0) {
				// A frequency above 5 MHz lowers the value and one below it raises it, so each
				// step is taken to raise the frequency.
				if(refOscFreqPrevious > REF_OSC_FREQ_VALUE) {
					diff = (refOscFreqPrevious - REF_OSC_FREQ_VALUE)/TYPICAL_MHZ_PER_STEP;
					tempRefOscValue = m_refOscValue - (int)Math.round(diff);
				} else {
					diff = (REF_OSC_FREQ_VALUE - refOscFreqPrevious)/TYPICAL_MHZ_PER_STEP;
					tempRefOscValue = m_refOscValue + (int)Math.round(diff);
				}
				// The delta is reset to the size of this correction. The next reading then
				// measures the frequency change caused by exactly these steps.
				m_refOscValueDelta = (int)Math.round(diff);
			}
			// Otherwise the MHz per step is measured from the previous frequency and
			// value delta; if it is outside the expected range the typical value is used.
			else {
				// The measured MHz per step is the frequency change since the last reading divided
				// by the steps taken since then. Example: 5.0000002 falling to 5.00000006 over
				// 1000 steps gives 0.00000014 / 1000 = 0.00000000014 MHz per step. A rise, or a
				// delta of the wrong sign, gives a negative slope, which fails the range test.
				double medianMHZPerStep = (m_refOscFreqPrevious - refOscFreqPrevious)/m_refOscValueDelta;
				// Only slopes between MIN_MHZ_PER_STEP and MAX_MHZ_PER_STEP are used. Anything
				// else falls back to the typical slope, which keeps a noisy or wrong reading from
				// producing a very large correction.
				if (medianMHZPerStep >= MIN_MHZ_PER_STEP && medianMHZPerStep <= MAX_MHZ_PER_STEP) {
					if(refOscFreqPrevious > REF_OSC_FREQ_VALUE) {
						diff = (refOscFreqPrevious - REF_OSC_FREQ_VALUE)/medianMHZPerStep;
						tempRefOscValue = m_refOscValue - (int)Math.round(diff);
					} else {
						diff = (REF_OSC_FREQ_VALUE - refOscFreqPrevious)/medianMHZPerStep;
						tempRefOscValue = m_refOscValue + (int)Math.round(diff);					
					}
				}
				else {
					if(refOscFreqPrevious > REF_OSC_FREQ_VALUE) {
						diff = (refOscFreqPrevious - REF_OSC_FREQ_VALUE)/TYPICAL_MHZ_PER_STEP;
						tempRefOscValue = m_refOscValue - (int)Math.round(diff);
					} else {
						diff = (REF_OSC_FREQ_VALUE - refOscFreqPrevious)/TYPICAL_MHZ_PER_STEP;
						tempRefOscValue = m_refOscValue + (int)Math.round(diff);
					}
				}
				// The delta is reset here as well, so the next reading is compared only against
				// the steps applied by this calculation.
				m_refOscValueDelta = (int)Math.round(diff);
			}
			// The calculated value is kept only when it fits in a 16-bit signed range. Otherwise
			// m_refOscValue is left unchanged and the state returns to ALIGN_STATE so the user can
			// try again.
			if(tempRefOscValue <= REF_OSC_VALUE_MAX && 
			   tempRefOscValue >= REF_OSC_VALUE_MIN) {
				m_refOscValue = tempRefOscValue;
				autoCalcDone = true;
			} else {
				m_errorPopup.display(-458862);
				autoCalcDone = false;
				m_state = ALIGN_STATE;
			}
		} catch (Exception excp) {
			LOG.error("calculateRefOsc - Exception caught calculateRefOsc()", excp);
			m_errorPopup.display(-458859);
			autoCalcDone = false;
			m_state = ALIGN_STATE;
		}
		// The reading is stored as the previous frequency even when the calculation fails. The
		// next calculation then compares against this reading.
		m_refOscFreqPrevious = refOscFreqPrevious;
		LOG.exit("calculateRefOsc", Boolean.toString(autoCalcDone));
		return autoCalcDone;	
	}
		
	/**
	 * This method is used to check if the screen is currently in the pause state.
	 * 
	 * @return false if in the pause state, true otherwise.
	 */
	public boolean checkPauseState() {
		LOG.enter("checkPauseState");
		boolean pauseState = true;
		if (m_state == PAUSE_STATE) {
			// do not let anything happen here.
			pauseState = false;
		} else {
			pauseState = true;
		} // end if in pause state.
		// exit method.
		LOG.exit("checkPauseState", String.valueOf(pauseState));
		return pauseState;
	}
		
	/**
	 * This method handles the setting/sending the reference oscillator 
	 * value data.
	 */
	public Object[] setRefOscValue() {
		LOG.enter("setRefOscValue");
		// The value is flagged as changed once it is sent. Only a successful save response or
		// abort response clears the flag.
		m_valueChanged = true;	
		Integer [] refOscValue = new Integer[1];
		refOscValue[0] = new Integer(m_refOscValue);
		LOG.exit("setRefOscValue", refOscValue);
		return refOscValue;
	}
    	         
    /**
	 * This method handles validation of the current reference oscillator 
	 * increment value. If the reference oscillator value is not at
	 * the maximum value of 32767 the reference oscillator value is incremented 
	 * up by the increment value or what is left to reach 32767.
	 */
    public boolean validateRefOscValueInc() {
    	
    	// the holding variable to contain the increment value to increase.
    	String selectedIncValue = m_refOscComboBox.getItemAt(m_refOscComboBox.getSelectedIndex()).toString();
    	boolean autoCalcRun = true;
    	LOG.enter("validateRefOscValueInc");
    	
    	int stepCount = Integer.parseInt(selectedIncValue);
    	// stepCount is at most 10000 and m_refOscValue stays within the short range, so this sum
    	// cannot overflow an int.
    	int temp = stepCount + m_refOscValue;
    	// The test is strict, so a sum that lands exactly on the maximum takes the clamp branch
    	// instead. That branch gives the same result.
    	if (temp < REF_OSC_VALUE_MAX) {
    		if (checkPauseState()) {
    			m_state = PAUSE_STATE;
    			m_refOscValue = temp;
    			m_refOscValueDelta += stepCount;
    		} else {
    			// A request while paused is refused, and the state is reset to ALIGN_STATE. This
    			// means the next click is accepted even if no device response has arrived.
    			autoCalcRun = false;
    			m_state = ALIGN_STATE;
    		}    		
    	} else if (m_refOscValue < REF_OSC_VALUE_MAX) {
    		if (checkPauseState()) {
    			m_state = PAUSE_STATE;
    			m_refOscValueDelta += REF_OSC_VALUE_MAX - m_refOscValue;
    			m_refOscValue = REF_OSC_VALUE_MAX;    			
    		} else {
    			autoCalcRun = false;
    			m_state = ALIGN_STATE;
    		}
    	} else {
    		m_infoPopup.display(-458852);		
    		autoCalcRun = false;
    		m_state = ALIGN_STATE;
    	}
    	// exit method
    	LOG.exit("validateRefOscValueInc", Boolean.toString(autoCalcRun));
    	return autoCalcRun;
    }
    
    /**
	 * This method handles validation of the current reference oscillator 
	 * decrement value. If the reference oscillator value is not at
	 * the minimum of -32768 the reference oscillator value is decremented down
	 * by the decrement value or what is left to reach -32768.
	 */
    public boolean validateRefOscValueDec() {

    	// the holding variable to contain the decrement value to decrease.
    	String selectedDecValue = m_refOscComboBox.getItemAt(m_refOscComboBox.getSelectedIndex()).toString();
    	boolean autoCalcRun = true;
    	LOG.enter("validateRefOscValueDec");
    	
    	int temp;
    	int stepCount = Integer.parseInt(selectedDecValue);    	
    	temp = m_refOscValue - stepCount;
    	// This mirrors the increment. A result exactly at the minimum takes the clamp branch, and
    	// only the amount actually removed is subtracted from the delta.
    	if (temp > REF_OSC_VALUE_MIN) {
    		if (checkPauseState()) {
    			m_state = PAUSE_STATE;
    			m_refOscValue = temp; 
    			m_refOscValueDelta -= stepCount;
    		} else {
    			autoCalcRun = false;
    			m_state = ALIGN_STATE;
    		}
    	} else if (temp <= REF_OSC_VALUE_MIN && m_refOscValue > REF_OSC_VALUE_MIN) {
    		if (checkPauseState()) {
    			m_state = PAUSE_STATE;    			  			
    			// Example: at -32760 with a step of 100, only 8 is removed. The delta drops by 8
    			// and the value becomes -32768.
    			m_refOscValueDelta -= m_refOscValue - REF_OSC_VALUE_MIN;
   	   			m_refOscValue = REF_OSC_VALUE_MIN;
    		} else {
    			autoCalcRun = false;
    			m_state = ALIGN_STATE;
    		}    		
    	} else {
    		m_infoPopup.display(-458853);	   		
    		autoCalcRun = false;
    		m_state = ALIGN_STATE;
    	}
    	// exit method.
    	LOG.exit("validateRefOscValueDec", Boolean.toString(autoCalcRun));
    	return autoCalcRun;
    }

	/**
	 * This method updates the reference oscillator display value.
	 * 
	 * @param rc - indicates the response code for the get reference
	 *             oscillator operation, 0 means up/down successful.
	 */
	public void updateRefOscValue(int rc) {
		// Any response from the device ends the pause, so the next up, down or auto calculate
		// request is accepted.
		m_state = ALIGN_STATE;

		LOG.enter("updateRefOscValue", new Object[] {String.valueOf(rc)});
		
		// if rc = 0 this means that the reference oscillator was either
		// incremented up/down by the selected up/down increment
		// value.
		if (rc == 0) {
			updateRefOscValueBar();
		} else {
			// -131087 is the code this screen treats as a timeout. Other failures show a generic
			// error.
			if (rc == -131087) {
				m_progressBar.setStringPainted(true);
				m_progressBar.setString("Timeout Occurred, please check connection");
				m_errorPopup.display(rc);				
			} else {
				m_errorPopup.display(-458856);
			}
		}
		LOG.exit("updateRefOscValue");
		return;
	}
	
	/**
	 * This method is used to update the progressbar with the current reference
	 * oscillator value.
	 */
	public void updateRefOscValueBar () {
		LOG.enter("updateRefOscValueBar");
		m_progressBar.setStringPainted(true);
		m_progressBar.setString(String.valueOf(m_refOscValue));
		m_progressBar.setValue(m_refOscValue);
		LOG.exit("updateRefOscValueBar");
		return;
	}
	
	/**
	 * This method handles the response for setting the REF_OSC_VALUE property
	 * to the device and responds accordingly.
	 * 
	 * @param rc The return code for setting the REF_OSC_VALUE.
	 */
	public void handleSaveBtn(int rc) {
		LOG.enter("handleSaveBtn", new Object[] {String.valueOf(rc)});
		if (rc == -131087) {
			m_progressBar.setStringPainted(true);
			m_progressBar.setString("Timeout Occurred, please check connection");
			m_errorPopup.display(rc);	
		} else if (rc != 0) {
			// if the reference oscillator value failed to be set to the device.
	    	m_errorPopup.display(-458857);
		} else {
			// Clearing the flag here is what lets the window closing handler stop waiting.
			m_valueChanged = false;
		}
		LOG.exit("handleSaveBtn");
		return;
	}
	
	/**
	 * This method handles the response for aborting the current session
	 * and responds accordingly.
	 * 
	 * @param rc the return code for aborting the current session 
	 */
	public void handleAbortBtn(int rc) {
		LOG.enter("handleAbortBtn", new Object[] {String.valueOf(rc)});
		// On a timeout the window is still hidden. On any other failure it stays open.
		if (rc == -131087) {
			m_errorPopup.display(rc);
			m_window.setVisible(false);
		} else if (rc != 0) {
			m_errorPopup.display(-458858);
		} else {
			// Clearing the flag here also ends the wait loop in windowClosing.
			m_valueChanged = false;
			m_window.setVisible(false);
		}
		LOG.exit("handleAbortBtn");
		return;
	}		
	
	/**
	 * This method checks if the reference oscillator value has been changed since
	 * the last save of the reference oscillator value. If the value has changed, the
	 * user is asked if the reference oscillator value should be saved to the device.
	 * If they answer yes then the value gets saved to the device and the window
	 * is hidden.
	 * 
	 * @return boolean false if the value is being saved and the window was hidden,
	 *         true otherwise.
	 */
	public boolean saveValueCheck() {
		boolean canCloseScreen = true;
		int state = ALIGN_STATE;
		LOG.enter("saveValueCheck");
		// The confirmation popup is expected to block until the user answers, because its status
		// is read right after display.
		if (m_valueChanged) {									
					// put up confirmation popup window, allow Yes/No.
					m_confirmPopup.display(-458860);
					if (m_confirmPopup.getStatus() == true) {
						// doClick runs the save button's action listeners synchronously. The
						// device response arrives later through handleSaveBtn.
						m_saveBtn.doClick();
						m_window.setVisible(false);								
						// false tells the caller the window has already been hidden here.
						canCloseScreen = false;
					}
		} // end if the value has changed
		LOG.exit("saveValueCheck", Boolean.toString(canCloseScreen));
		return canCloseScreen;
	}
	
	/**
   	 * This method handles window closing the method for the Reference Oscillator
   	 * pop up window.
   	 * 
	 * @param force if the window is to be closed without prior warning if
	 *              value was unsaved.
   	 */
	@Override
	public void closeScreen(boolean force) {
		LOG.enter("closeScreen", new Object[] {Boolean.toString(force)});
		// The force flag is not consulted. The window is hidden without checking for an unsaved
		// value.
		m_window.setVisible(false);
		LOG.exit("closeScreen");
		return;
	}
		
	/**
	 * This method handles the start of the pop up window.
	 */
	@Override
    public void startScreen() {
		LOG.enter("startScreen");
		initialize();
		LOG.exit("startScreen");
		return;        		        
    }
	
   /**
	* This class is used to handle a window closing event for the 
	* Reference Oscillator pop up screen.
	*/
	class CloseScreenWindowHandler extends WindowAdapter {

		/**
		 * If the value has changed, clicks the cancel button and waits up to
		 * 100 x 100 ms for the abort to complete, then hides the window.
		 */
		@Override
		public void windowClosing(WindowEvent event) {
			int count = 0;
			// Only an unsaved change triggers the cancel click and the wait. Otherwise the window
			// is hidden at once.
			if (m_valueChanged) {
				count = 100;
				m_cancelBtn.doClick();
				// This waits up to 100 x 100 ms, 10 seconds, for handleAbortBtn or handleSaveBtn
				// to clear m_valueChanged. If they never do, the window is hidden anyway when the
				// count runs out. A timer polls the flag so the event thread is not blocked.
				final JDialog dialog = (JDialog)event.getSource();
				final int[] remaining = {count};
				final Timer waitTimer = new Timer(100, null);
				waitTimer.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						remaining[0]--;
						if (!m_valueChanged || remaining[0] <= 0) {
							waitTimer.stop();
							dialog.hide();
						}
					}
				});
				waitTimer.start();
				return;
			}
			
			((JDialog)event.getSource()).hide();
		} // end public void windowClosing
	} // end class CloseScreenWindowHandler
}
