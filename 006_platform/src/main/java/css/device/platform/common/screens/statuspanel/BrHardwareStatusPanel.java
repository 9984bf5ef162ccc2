/*
 * Builds a Swing panel with two titled groups, station configuration (IDs, names, frequencies) and
 * hardware status (thirteen modules), each field shown as a caption label beside a value label
 * that starts as "N/A". buildScreen must run first, because it creates every value label and
 * stores the window whose cursor the other methods switch. initialize then resets the values, and
 * updateStationStatus fills the configuration labels from arrays. The two
 * updateHardwareConfiguration overloads and updateRealTimeData route integer state codes through
 * private per-module updaters. Each updater turns its code into a status word, sets the label and
 * appends a timestamped line to the log kept by the BrStatusPanelScreen; writeInitialDataToFile
 * dumps all current label texts to the same log.
 */
package css.device.platform.common.screens.statuspanel;

import css.core.screens.tools.StatusBarListener;
import css.core.service.Convert;
import css.core.service.NotFoundException;
import css.core.service.RealTimeDataObject;
import css.core.util.CssConstants;
import pnm.util.GridBagLayoutAdder;
import css.device.common.util.DeviceErrorCodes;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import pnm.ui.UIInternalFrame;
import pnm.util.Audit;
import pnm.util.IntegerFormat;

/**
 * D E S C R I P T I O N:
 *
 * BrHardwareStatusPanel is used to display the station configuration and the
 * current status of the station hardware (such as exciter, PA, LAN1, LAN2, etc).
 */


public class BrHardwareStatusPanel extends JPanel 
                            implements CssConstants, DeviceErrorCodes
{
    /**
     * Fixed serialization version for this JPanel subclass.
     */
    private static final long serialVersionUID = -1L;
    /**
     * Status words shown in the hardware value labels. Each private updater picks one of them from
     * an integer state code, and the log lines are built from the label text, so changing a string
     * here changes both the screen and the log.
     */
    static final String         OPERATIONAL = "OPERATIONAL";
    static final String         FAILED = "FAILED";
    static final String         LOCKED = "LOCKED";
    static final String         ACTIVE = "ACTIVE";
    static final String         DISABLED = "DISABLED";
    static final String         UNLOCKED = "UNLOCKED";
    /**
     * Holds the same text as ACTIVE; updatePowerAmplifier shows it for state code 4.
     */
    static final String	    PA_ACTIVE = "ACTIVE";
    /**
     * Initial text of every value label and the fallback for the subsite field after a nonzero
     * error code. writeInitialDataToFile logs it verbatim for any field not yet filled.
     */
    static final String	    N_A = "N/A";
    /**
     * Shown for state code 15 by every updater except the two synthesizer updaters.
     */
    static final String		NOT_AVAILABLE = "NOT AVAILABLE";
    /**
     * Shown for any state code outside an updater's listed cases. The two synthesizer updaters
     * never use it and keep their previous text instead.
     */
    static final String		UNKNOWN = "UNKNOWN";

    // Field names
    private String c_systemId = "System ID(hex)";
    /**
     * Caption strings used as the visible text of the caption labels. The last two become the
     * titles of the two group borders built in buildScreen.
     */
    private String c_siteId = "Site ID";
    private String c_subsiteId = "Subsite ID";
    private String c_stationName = "Station Name";
    private String c_siteName = "Site Name";
    private String c_rxFrequency = "Rx Frequency(MHz)";
    private String c_txFrequency = "Tx Frequency(MHz)";
    private String c_exciter = "Exciter";
    private String c_txSynthesizer = "Tx Synthesizer";
    private String c_powerAmplifier = "Power Amplifier";
    private String c_externalRef = "External Reference";
    private String c_integratedRefA = "Integrated Reference A";
    private String c_integratedRefB = "Integrated Reference B";
    private String c_control="Control";
    private String c_receiver="Receiver";
    private String c_rxSynthesizer="Rx Synthesizer";
    private String c_powerSupply="Power Supply";
    private String c_infraLink="Infrastructure Link";
    private String c_lan1="LAN 1";
    private String c_lan2="LAN 2";
    private String c_stationConfiguration="Station Configuration";
    private String c_hardwareStatus="Hardware Status";

    /**
     * Tag passed as the second argument of every Audit.audit call in this class, so audit entries
     * from this panel carry this text rather than the class name.
     */
    private static final String FILE = "SummitHardwareStatusPanel";

  /**
   * Data labels.
   */

    private JLabel m_systemIdLbl;
    /**
     * One value label per displayed field. All are created only in buildScreen, so calling
     * initialize, any update method or writeInitialDataToFile before it meets null labels.
     */
    private JLabel m_siteIdLbl;
    private JLabel m_subsiteIdLbl;
    private JLabel m_stationNameLbl;
    private JLabel m_siteNameLbl;
    private JLabel m_rxFrequencyLbl;
    private JLabel m_txFrequencyLbl;
    private JLabel m_exciterLbl; 
    private JLabel m_txSynthesizerLbl;
    private JLabel m_powerAmplifierLbl;
    private JLabel m_externalRefLbl;
    private JLabel m_integratedRefALbl;
    private JLabel m_integratedRefBLbl;
    private JLabel m_controlLbl;
    private JLabel m_receiverLbl;
    private JLabel m_rxSynthesizerLbl;
    private JLabel m_powerSupplyLbl;
    private JLabel m_infraLinkLbl;
    private JLabel m_lan1Lbl;
    private JLabel m_lan2Lbl;

    /**
     * Host frame stored by buildScreen. buildScreen and initialize switch its cursor to wait, and
     * updateStationStatus and both updateHardwareConfiguration overloads set it back to default.
     */
    private UIInternalFrame      m_window;
    /**
     * Receives every log line through appendString and shows the error popups raised by
     * updateStationStatus.
     */
    private BrStatusPanelScreen  m_statusPanelScreen; 
    /**
     * Used only for getDateAndTime, whose text starts each log entry written by the private
     * updaters.
     */
    private BrStationStatusPanel m_stationStatusPanel; 

  /**
   * Constructor method:  creates the new Hardware status screen object.
   *
   * @param statusPanelScreen    BrStatusPanelScreen
   * @param stationStatusPanel   BrStationStatusPanel
   */             
    public BrHardwareStatusPanel( BrStatusPanelScreen  statusPanelScreen, 
                                  BrStationStatusPanel stationStatusPanel )
    {
        // Only the two collaborators are stored here; no components or window exist until
        // buildScreen runs.
        m_statusPanelScreen = statusPanelScreen;
        m_stationStatusPanel = stationStatusPanel;
    }

    /**
     * To build the Hardware status screen.
     *
     * @param window Object
     * @param statusBarListener StatusBarListener
     */
    public void buildScreen(Object         window,
                            StatusBarListener statusBarListener) 
    {
        // Every caption and value label gets this same preferred size of 100 by 15 pixels.
        int labWidth = 100;
        int labHeight = 15;
        Audit.audit(1009, FILE,"Enter buildScreen()");
        // The window argument must be a UIInternalFrame; any other type throws ClassCastException
        // here, before any component is built.
        m_window = (UIInternalFrame)window ;

        // The outer panel holds two nested groups: configuration, placed with position arguments
        // 0,0, and hardware, placed with 0,4.
        this.setLayout(new GridBagLayout());

        // Set the Station Status panel
        JPanel m_stationConfigurationPanel = new JPanel();
        // Each group has its own GridBagLayout, so the columns of the configuration group size
        // independently of those of the hardware group.
        m_stationConfigurationPanel.setLayout(new GridBagLayout());
        m_stationConfigurationPanel.setBorder(BorderFactory.createTitledBorder(c_stationConfiguration));
        GridBagLayoutAdder.add( this, m_stationConfigurationPanel, 0, 0, 1.0, 1.0,
          4, 1, GridBagConstraints.WEST,
          GridBagConstraints.BOTH, 5, 10, 5, 10, 0);

        // Set the Hardware status Panel
        JPanel m_hardwareConfigurationPanel = new JPanel();
        m_hardwareConfigurationPanel.setLayout(new GridBagLayout());
        m_hardwareConfigurationPanel.setBorder(BorderFactory.createTitledBorder(c_hardwareStatus));
        GridBagLayoutAdder.add( this, m_hardwareConfigurationPanel, 0, 4, 1.0, 1.0,
          7, 1, GridBagConstraints.WEST,
          GridBagConstraints.BOTH, 5, 10, 5, 10, 0);
    
  // set the Station Configuration panel

    // set Site Id  
        JLabel m_siteIdHint = new JLabel();
        // Every field follows the same pattern: a caption label with a tooltip, then a value label
        // that starts as N/A. Across a row the position arguments run 0 and 1 for the left pair
        // and 3 and 4 for the right pair. Right-hand captions use a left inset of 0 instead of 10.
        m_siteIdHint.setText(c_siteId);
        m_siteIdHint.setToolTipText("ID assigned to the site in which " +
                                              "this station is configured");
        m_siteIdHint.setPreferredSize(new Dimension(labWidth, labHeight)); 
        GridBagLayoutAdder.add(m_stationConfigurationPanel, m_siteIdHint, 0, 0, 1.0, 1.0,
          1, 1, GridBagConstraints.WEST,
          GridBagConstraints.HORIZONTAL, 5, 10, 5, 0, 0);
 
        // Kept in a field so the update methods can replace the N/A text later. Caption labels
        // stay local because their text never changes after this method.
        m_siteIdLbl = new JLabel(N_A);
        m_siteIdLbl.setPreferredSize(new Dimension(labWidth, labHeight));
        GridBagLayoutAdder.add(m_stationConfigurationPanel, m_siteIdLbl, 1, 0, 1.0, 1.0,
          1, 2, GridBagConstraints.WEST,
          GridBagConstraints.HORIZONTAL, 5, 10, 5, 0, 0);
   
    // Set System ID
        JLabel m_systemIdHint = new JLabel();
        m_systemIdHint.setText(c_systemId);
        m_systemIdHint.setToolTipText("Unique ID assigned to the system");
        m_systemIdHint.setPreferredSize(new Dimension(labWidth, labHeight)); 
        // Right-hand pair of configuration row 0; the system ID value is filled as hex text by
        // updateStationStatus.
        GridBagLayoutAdder.add(m_stationConfigurationPanel, m_systemIdHint, 3, 0, 1.0, 1.0,
          1, 1, GridBagConstraints.WEST,
          GridBagConstraints.HORIZONTAL, 5, 0, 5, 0, 0);
 
        m_systemIdLbl = new JLabel(N_A);
        m_systemIdLbl.setPreferredSize(new Dimension(labWidth, labHeight));
        GridBagLayoutAdder.add(m_stationConfigurationPanel, m_systemIdLbl, 4, 0, 1.0, 1.0,
          1, 2, GridBagConstraints.WEST,
          GridBagConstraints.HORIZONTAL, 5, 10, 5, 0, 0);
    
    // Set station name
        JLabel m_stationNameHint = new JLabel();
        m_stationNameHint.setText(c_stationName);
        m_stationNameHint.setToolTipText("Name given to the station");
        m_stationNameHint.setPreferredSize(new Dimension(labWidth, labHeight)); 
        GridBagLayoutAdder.add(m_stationConfigurationPanel, m_stationNameHint, 0, 1, 1.0, 1.0,
          1, 1, GridBagConstraints.WEST,
          GridBagConstraints.HORIZONTAL, 5, 10, 5, 0, 0);
 
        m_stationNameLbl = new JLabel(N_A);
        m_stationNameLbl.setPreferredSize(new Dimension(labWidth, labHeight));
        GridBagLayoutAdder.add(m_stationConfigurationPanel, m_stationNameLbl, 1, 1, 1.0, 1.0,
          1, 2, GridBagConstraints.WEST,
          GridBagConstraints.HORIZONTAL, 5, 10, 5, 0, 0);
    
    // Set site name
        JLabel m_siteNameHint = new JLabel();
        m_siteNameHint.setText(c_siteName);
	m_siteNameHint.setToolTipText("Name given to the site");
        m_siteNameHint.setPreferredSize(new Dimension(labWidth, labHeight)); 
        GridBagLayoutAdder.add(m_stationConfigurationPanel, m_siteNameHint, 3, 1, 1.0, 1.0,
          1, 1, GridBagConstraints.WEST,
          GridBagConstraints.HORIZONTAL, 5, 0, 5, 0, 0);
 
        m_siteNameLbl = new JLabel(N_A);
        m_siteNameLbl.setPreferredSize(new Dimension(labWidth, labHeight));
        GridBagLayoutAdder.add(m_stationConfigurationPanel, m_siteNameLbl, 4, 1, 1.0, 1.0,
          1, 2, GridBagConstraints.WEST,
          GridBagConstraints.HORIZONTAL, 5, 10, 5, 0, 0);
    
    // set Transmitter Frequency
        JLabel m_txFrequencyHint = new JLabel();
        m_txFrequencyHint.setText(c_txFrequency);
        m_txFrequencyHint.setToolTipText("Frequency assigned to the transmitter of the station");
        m_txFrequencyHint.setPreferredSize(new Dimension(labWidth, labHeight)); 
        GridBagLayoutAdder.add(m_stationConfigurationPanel, m_txFrequencyHint, 0, 2, 1.0, 1.0,
          1, 1, GridBagConstraints.WEST,
          GridBagConstraints.HORIZONTAL, 5, 10, 5, 0, 0);
 
        m_txFrequencyLbl = new JLabel(N_A);
        m_txFrequencyLbl.setPreferredSize(new Dimension(labWidth, labHeight));
        GridBagLayoutAdder.add(m_stationConfigurationPanel, m_txFrequencyLbl, 1, 2, 1.0, 1.0,
          1, 2, GridBagConstraints.WEST,
          GridBagConstraints.HORIZONTAL, 5, 10, 5, 0, 0);
	
    // Set subsite id   
        JLabel m_subsiteIdHint = new JLabel();
        m_subsiteIdHint.setText(c_subsiteId);
        m_subsiteIdHint.setToolTipText("ID assigned to the Subsite in which " +
                                              "this station is configured");
        m_subsiteIdHint.setPreferredSize(new Dimension(labWidth, labHeight)); 
        GridBagLayoutAdder.add(m_stationConfigurationPanel, m_subsiteIdHint, 3, 2, 1.0, 1.0,
          1, 1, GridBagConstraints.WEST,
          GridBagConstraints.HORIZONTAL, 5, 0, 5, 0, 0);
 
        m_subsiteIdLbl = new JLabel(N_A);
        m_subsiteIdLbl.setPreferredSize(new Dimension(labWidth, labHeight) );
        GridBagLayoutAdder.add(m_stationConfigurationPanel, m_subsiteIdLbl, 4, 2, 1.0, 1.0,
          1, 2, GridBagConstraints.WEST,
          GridBagConstraints.HORIZONTAL, 5, 10, 5, 0, 0);

    // set Receiver Frequency
        JLabel m_rxFrequencyHint = new JLabel();
        m_rxFrequencyHint.setText(c_rxFrequency);
        m_rxFrequencyHint.setToolTipText("Configured frequency of the receiver"); 
        m_rxFrequencyHint.setPreferredSize(new Dimension(labWidth, labHeight)); 
        // Row 3 holds only the receiver frequency pair, so the right-hand columns of the last
        // configuration row stay empty.
        GridBagLayoutAdder.add(m_stationConfigurationPanel, m_rxFrequencyHint, 0, 3, 1.0, 1.0,
          1, 1, GridBagConstraints.WEST,
          GridBagConstraints.HORIZONTAL, 5, 10, 5, 0, 0);
 
        m_rxFrequencyLbl = new JLabel(N_A);
        m_rxFrequencyLbl.setPreferredSize(new Dimension(labWidth, labHeight));
        GridBagLayoutAdder.add(m_stationConfigurationPanel, m_rxFrequencyLbl, 1, 3, 1.0, 1.0,
          1, 2, GridBagConstraints.WEST,
          GridBagConstraints.HORIZONTAL, 5, 10, 5, 0, 0);

    // Set Hardware Status
    // set Exciter 
        JLabel m_exciterHint = new JLabel();
        m_exciterHint.setText(c_exciter);
        m_exciterHint.setToolTipText("Current status of the exciter");
        m_exciterHint.setPreferredSize(new Dimension(labWidth, labHeight)); 
        GridBagLayoutAdder.add(m_hardwareConfigurationPanel, m_exciterHint, 0, 0, 1.0, 1.0,
          1, 1, GridBagConstraints.WEST,
          GridBagConstraints.HORIZONTAL, 5, 10, 5, 0, 0);
 
        m_exciterLbl = new JLabel(N_A);
        m_exciterLbl.setPreferredSize(new Dimension(labWidth, labHeight));
        GridBagLayoutAdder.add(m_hardwareConfigurationPanel, m_exciterLbl, 1, 0, 1.0, 1.0,
          1, 2, GridBagConstraints.WEST,
          GridBagConstraints.HORIZONTAL, 5, 10, 5, 0, 0);
    
    // set External Reference
        JLabel m_externalRefHint = new JLabel();
        m_externalRefHint.setText(c_externalRef);
        m_externalRefHint.setToolTipText("Current status of external reference");
        m_externalRefHint.setPreferredSize(new Dimension(labWidth, labHeight)); 
        GridBagLayoutAdder.add(m_hardwareConfigurationPanel, m_externalRefHint, 3, 0, 1.0, 1.0,
          1, 1, GridBagConstraints.WEST,
          GridBagConstraints.HORIZONTAL, 5, 0, 5, 0, 0);
 
        m_externalRefLbl = new JLabel(N_A);
        m_externalRefLbl.setPreferredSize(new Dimension(labWidth, labHeight) );
        GridBagLayoutAdder.add(m_hardwareConfigurationPanel, m_externalRefLbl, 4, 0, 1.0, 1.0,
          1, 2, GridBagConstraints.WEST,
          GridBagConstraints.HORIZONTAL, 5, 10, 5, 0, 0);
      
    // Set the Tx Synthesizer    
        JLabel m_txSynthesizerHint = new JLabel();
        m_txSynthesizerHint.setText(c_txSynthesizer);
        m_txSynthesizerHint.setToolTipText("Current status of the tx synthesizer");
        m_txSynthesizerHint.setPreferredSize(new Dimension(labWidth, labHeight)); 
        GridBagLayoutAdder.add(m_hardwareConfigurationPanel, m_txSynthesizerHint, 0, 1, 1.0, 1.0,
          1, 1, GridBagConstraints.WEST,
          GridBagConstraints.HORIZONTAL, 5, 10, 5, 0, 0);
 
        m_txSynthesizerLbl = new JLabel(N_A);
        m_txSynthesizerLbl.setPreferredSize(new Dimension(labWidth, labHeight));
        GridBagLayoutAdder.add(m_hardwareConfigurationPanel, m_txSynthesizerLbl, 1, 1, 1.0, 1.0,
          1, 2, GridBagConstraints.WEST,
          GridBagConstraints.HORIZONTAL, 5, 10, 5, 0, 0);
    
    // set Integrated Reference A
        JLabel m_integratedRefAHint = new JLabel();
        m_integratedRefAHint.setText(c_integratedRefA);
        m_integratedRefAHint.setToolTipText("Current status of integrated reference A");
        m_integratedRefAHint.setPreferredSize(new Dimension(labWidth, labHeight)); 
        GridBagLayoutAdder.add(m_hardwareConfigurationPanel, m_integratedRefAHint, 3, 1, 1.0, 1.0,
          1, 1, GridBagConstraints.WEST,
          GridBagConstraints.HORIZONTAL, 5, 0, 5, 0, 0);
 
        m_integratedRefALbl = new JLabel(N_A);
        m_integratedRefALbl.setPreferredSize(new Dimension(labWidth, labHeight) );
        GridBagLayoutAdder.add(m_hardwareConfigurationPanel, m_integratedRefALbl, 4, 1, 1.0, 1.0,
          1, 2, GridBagConstraints.WEST,
          GridBagConstraints.HORIZONTAL, 5, 10, 5, 0, 0);

    // set Control
        JLabel m_controlHint = new JLabel();
        m_controlHint.setText(c_control);
        m_controlHint.setToolTipText("Current status of the control module");
        m_controlHint.setPreferredSize(new Dimension(labWidth, labHeight)); 
        GridBagLayoutAdder.add(m_hardwareConfigurationPanel, m_controlHint, 0, 2, 1.0, 1.0,
          1, 1, GridBagConstraints.WEST,
          GridBagConstraints.HORIZONTAL, 5, 10, 5, 0, 0);
 
        m_controlLbl = new JLabel(N_A);
        m_controlLbl.setPreferredSize(new Dimension(labWidth, labHeight));
        GridBagLayoutAdder.add(m_hardwareConfigurationPanel, m_controlLbl, 1, 2, 1.0, 1.0,
          1, 2, GridBagConstraints.WEST,
          GridBagConstraints.HORIZONTAL, 5, 10, 5, 0, 0);
 
    // Integrated Reference B
        JLabel m_integratedRefBHint = new JLabel();
        m_integratedRefBHint.setText(c_integratedRefB);
        m_integratedRefBHint.setToolTipText("Current status of integrated reference B");
        m_integratedRefBHint.setPreferredSize(new Dimension(labWidth, labHeight)); 
        GridBagLayoutAdder.add(m_hardwareConfigurationPanel, m_integratedRefBHint, 3, 2, 1.0, 1.0,
          1, 1, GridBagConstraints.WEST,
          GridBagConstraints.HORIZONTAL, 5, 0, 5, 0, 0);
 
        m_integratedRefBLbl = new JLabel(N_A);
        m_integratedRefBLbl.setPreferredSize(new Dimension(labWidth, labHeight) );
        GridBagLayoutAdder.add(m_hardwareConfigurationPanel, m_integratedRefBLbl, 4, 2, 1.0, 1.0,
          1, 2, GridBagConstraints.WEST,
          GridBagConstraints.HORIZONTAL, 5, 10, 5, 0, 0);

    // set Receiver Synthesizer
        JLabel m_rxSynthesizerHint = new JLabel();
        m_rxSynthesizerHint.setText(c_rxSynthesizer);
        m_rxSynthesizerHint.setToolTipText("Current status of the Rx Synthesizer");
        m_rxSynthesizerHint.setPreferredSize(new Dimension(labWidth, labHeight)); 
        GridBagLayoutAdder.add(m_hardwareConfigurationPanel, m_rxSynthesizerHint, 0, 3, 1.0, 1.0,
          1, 1, GridBagConstraints.WEST,
          GridBagConstraints.HORIZONTAL, 5, 10, 5, 0, 0);
 
        m_rxSynthesizerLbl = new JLabel(N_A);
        m_rxSynthesizerLbl.setPreferredSize(new Dimension(labWidth, labHeight));
        GridBagLayoutAdder.add(m_hardwareConfigurationPanel, m_rxSynthesizerLbl, 1, 3, 1.0, 1.0,
          1, 2, GridBagConstraints.WEST,
          GridBagConstraints.HORIZONTAL, 5, 10, 5, 0, 0);
    
    // set Receiver 
        JLabel m_receiverHint = new JLabel();
        m_receiverHint.setText(c_receiver);
        m_receiverHint.setToolTipText("Current status of the receiver");
        m_receiverHint.setPreferredSize(new Dimension(labWidth, labHeight)); 
        GridBagLayoutAdder.add(m_hardwareConfigurationPanel, m_receiverHint, 3, 3, 1.0, 1.0,
          1, 1, GridBagConstraints.WEST,
          GridBagConstraints.HORIZONTAL, 5, 0, 5, 0, 0);
 
        m_receiverLbl = new JLabel(N_A);
        m_receiverLbl.setPreferredSize(new Dimension(labWidth, labHeight) );
        GridBagLayoutAdder.add(m_hardwareConfigurationPanel, m_receiverLbl, 4, 3, 1.0, 1.0,
          1, 2, GridBagConstraints.WEST,
          GridBagConstraints.HORIZONTAL, 5, 10, 5, 0, 0);
		
    // set Power Amplifier
        JLabel m_powerAmplifierHint = new JLabel();
        m_powerAmplifierHint.setText(c_powerAmplifier);
        m_powerAmplifierHint.setToolTipText("Current status of the power amplifier");
        m_powerAmplifierHint.setPreferredSize(new Dimension(labWidth, labHeight)); 
        GridBagLayoutAdder.add(m_hardwareConfigurationPanel, m_powerAmplifierHint, 0, 4, 1.0, 1.0,
          1, 1, GridBagConstraints.WEST,
          GridBagConstraints.HORIZONTAL, 5, 10, 5, 0, 0);
 
        m_powerAmplifierLbl = new JLabel(N_A);
        m_powerAmplifierLbl.setPreferredSize(new Dimension(labWidth, labHeight));
        GridBagLayoutAdder.add(m_hardwareConfigurationPanel, m_powerAmplifierLbl, 1, 4, 1.0, 1.0,
          1, 2, GridBagConstraints.WEST,
          GridBagConstraints.HORIZONTAL, 5, 10, 5, 0, 0);

    // set Power Supply 
        JLabel m_powerSupplyHint = new JLabel();
        m_powerSupplyHint.setText(c_powerSupply);
        m_powerSupplyHint.setToolTipText("Current status of the power supply");
        m_powerSupplyHint.setPreferredSize(new Dimension(labWidth, labHeight)); 
        GridBagLayoutAdder.add(m_hardwareConfigurationPanel, m_powerSupplyHint, 3, 4, 1.0, 1.0,
          1, 1, GridBagConstraints.WEST,
          GridBagConstraints.HORIZONTAL, 5, 0, 5, 0, 0);
 
        m_powerSupplyLbl = new JLabel(N_A);
        m_powerSupplyLbl.setPreferredSize(new Dimension(labWidth, labHeight) );
        GridBagLayoutAdder.add(m_hardwareConfigurationPanel, m_powerSupplyLbl, 4, 4, 1.0, 1.0,
          1, 2, GridBagConstraints.WEST,
          GridBagConstraints.HORIZONTAL, 5, 10, 5, 0, 0);
	
    // set Lan1	
        JLabel m_lan1Hint = new JLabel();
        m_lan1Hint.setText(c_lan1);
        m_lan1Hint.setToolTipText("Current activity of LAN 1");
        m_lan1Hint.setPreferredSize(new Dimension(labWidth, labHeight)); 
        GridBagLayoutAdder.add(m_hardwareConfigurationPanel, m_lan1Hint, 0, 5, 1.0, 1.0,
          1, 1, GridBagConstraints.WEST,
          GridBagConstraints.HORIZONTAL, 5, 10, 5, 0, 0);
 
        m_lan1Lbl = new JLabel(N_A);
        m_lan1Lbl.setPreferredSize(new Dimension(labWidth, labHeight));
        GridBagLayoutAdder.add(m_hardwareConfigurationPanel, m_lan1Lbl, 1, 5, 1.0, 1.0,
          1, 2, GridBagConstraints.WEST,
          GridBagConstraints.HORIZONTAL, 5, 10, 5, 0, 0);

    // set Lan2
        JLabel m_lan2Hint = new JLabel();
        m_lan2Hint.setText(c_lan2);
        m_lan2Hint.setToolTipText("Current activity of LAN 2");
        m_lan2Hint.setPreferredSize(new Dimension(labWidth, labHeight)); 
        GridBagLayoutAdder.add(m_hardwareConfigurationPanel, m_lan2Hint, 3, 5, 1.0, 1.0,
          1, 1, GridBagConstraints.WEST,
          GridBagConstraints.HORIZONTAL, 5, 0, 5, 0, 0);
 
        m_lan2Lbl = new JLabel(N_A);
        m_lan2Lbl.setPreferredSize(new Dimension(labWidth, labHeight) );
        GridBagLayoutAdder.add(m_hardwareConfigurationPanel, m_lan2Lbl, 4, 5, 1.0, 1.0,
          1, 2, GridBagConstraints.WEST,
          GridBagConstraints.HORIZONTAL, 5, 10, 5, 0, 0);
	
    // set Infrastructure Link
        JLabel m_infraLinkHint = new JLabel();
        m_infraLinkHint.setText(c_infraLink);
        m_infraLinkHint.setToolTipText("Current status of the Infrastructure Link");
        m_infraLinkHint.setPreferredSize(new Dimension(labWidth, labHeight)); 
        GridBagLayoutAdder.add(m_hardwareConfigurationPanel, m_infraLinkHint, 0, 6, 1.0, 1.0,
          1, 1, GridBagConstraints.WEST,
          GridBagConstraints.HORIZONTAL, 5, 10, 5, 0, 0);
 
        m_infraLinkLbl = new JLabel(N_A);
        m_infraLinkLbl.setPreferredSize(new Dimension(labWidth, labHeight));
        GridBagLayoutAdder.add(m_hardwareConfigurationPanel, m_infraLinkLbl, 1, 6, 1.0, 1.0,
          1, 2, GridBagConstraints.WEST,
          GridBagConstraints.HORIZONTAL, 5, 10, 5, 0, 0);

        // The wait cursor set here stays on until updateStationStatus or an
        // updateHardwareConfiguration overload restores the default; updateRealTimeData leaves the
        // cursor as it is.
        m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        Audit.audit(1010, FILE,"Exit buildScreen()") ;
    }

    /**
     * Populate the Hardware status screen with startup data.
     *
     */
    public void initialize()
    {
        Audit.audit(1011, FILE,"Enter initialize()");
	// Resets every value label except the site name, so m_siteNameLbl keeps whatever text it last
	// had.
	m_systemIdLbl.setText(N_A);
	m_siteIdLbl.setText(N_A);
	m_subsiteIdLbl.setText(N_A);
	m_rxFrequencyLbl.setText(N_A);
	m_txFrequencyLbl.setText(N_A);
	m_stationNameLbl.setText(N_A);	  
	m_powerSupplyLbl.setText(N_A);  
	m_rxSynthesizerLbl.setText(N_A);  
	m_controlLbl.setText(N_A);  
	m_externalRefLbl.setText(N_A);
	m_integratedRefALbl.setText(N_A);
	m_integratedRefBLbl.setText(N_A);
	m_powerAmplifierLbl.setText(N_A);
	m_txSynthesizerLbl.setText(N_A);  
	m_exciterLbl.setText(N_A);
	m_receiverLbl.setText(N_A);
	m_lan1Lbl.setText(N_A);  
	m_lan2Lbl.setText(N_A);  
	m_infraLinkLbl.setText(N_A);
        // As in buildScreen, the wait cursor stays on until one of the update methods that reset
        // the cursor runs.
        m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        Audit.audit(1012, FILE,"Exit initialize()");
    }


    /** 
    * updates the Subsite ID field on the status panel screen 
    * when there is a change in the subsite ID 
    *
    * @param  errorCode
    * @param  subSiteId
    */
    public void updateScreenSubSiteId( int errorCode, Integer[] subSiteId)
    {
        // The audit text carries the error code but not the subsite value itself.
        Audit.audit(1011, FILE,
                "Enter updateScreenSubSiteId(), arguments: g_subSiteId =" 
                
                + "error" + errorCode);
	try
	{
	      // Zero means success, and the first array element is shown in decimal through
	      // Integer.toString. Any other code shows N/A. Example: errorCode 0 with subSiteId {7}
	      // shows "7"; errorCode 3 shows N/A whatever the array holds.
	      if(errorCode == 0)
	      {
 		  // An empty array or a null first element throws inside the try. The exception is caught
 		  // below and the label keeps its previous text.
 		  m_subsiteIdLbl.setText( subSiteId[0].toString() );
	      }
	      else
	      {
		m_subsiteIdLbl.setText(N_A); 
	      }
	  }
	  catch(Exception e) 
	  {
	     // Any exception in the block is logged with its text and then swallowed, so the exit
	     // audit line still runs and nothing reaches the caller.
	     Audit.audit(1002, FILE,"Field not supported " + e);
	  }
        Audit.audit(1012, FILE,"Exit updateScreenSubSiteId()");

    }


    /** 
     * updates the station configuration fields when there is a 
     * change in the station status.
     *
     * @param errorCode         int to indicate error.
     * @param siteId            site Identifier for the station
     * @param systemId          system identifier for the station
     * @param stationName       the name of the station
     * @param siteName          the name of the site
     * @param txFreq            the frequency of the station transmitter
     * @param rxFreq            the frequency of the station receiver
     *
     */

    public void updateStationStatus(int errorCode, Integer[] siteId, Integer[] systemId,
			 String[] stationName, String[] siteName,
			 Integer[] txFreq, Integer[] rxFreq )
    {
        // Array arguments appear in this audit text through their default toString, so their
        // element values are not recorded here.
        Audit.audit(1011, FILE,
                "Enter updateStationStatus(), arguments: g_rxFreq = " 
                + "g_error" + errorCode
                + "g_systemId" + systemId  
                + "g_siteId" + siteId
                + "g_stationName" + stationName
                + "g_siteName" + siteName
                + "g_rxFreq" + rxFreq
                + "g_txFreq" + txFreq );
	 
        
        // With a zero error code, each field is filled from element 0 of its array. An empty
        // frequency, site ID or system ID array only audits and raises a popup for that one field;
        // the remaining fields still update.
        if(errorCode == 0)
	{
	  // update the transmitter frequency
	  if(txFreq.length !=0)
	  {
 	    // Frequencies arrive in hertz and are divided by one million. For example, 851012500
 	    // becomes 851.0125, and Double.toString yields "851.0125", while 450000000 yields "450.0"
 	    // with the trailing ".0" kept.
 	    double freqMHz  =  ((double)txFreq[0]/1000000);   //In MHz		     
	    // Double.toString switches to exponent form below 0.001, so a raw value under 1000 Hz,
	    // such as 500, would display as "5.0E-4".
	    String tempStr = new Double(freqMHz).toString() ;
	    m_txFrequencyLbl.setText(tempStr);
	  }
	  else
	  {
            Audit.audit(1002, FILE,"Array length is 0");
            // The String overload of popupError shows this message text; the error branch below
            // uses the int overload instead.
            m_statusPanelScreen.popupError("Unable to Get Transmitter Frequency ");
	  }

	  // update the receiver frequency
	  if(rxFreq.length !=0)
	  {
 	    // Same hertz-to-megahertz conversion as the transmitter, written to the receiver label.
 	    double freqMHz  =  ((double)rxFreq[0]/1000000);   //In MHz		     
	    String tempStr = new Double(freqMHz).toString() ;
	    m_rxFrequencyLbl.setText(tempStr);
	  }
	  else
	  {
            Audit.audit(1002, FILE,"Array length is 0");
            m_statusPanelScreen.popupError("Unable to Get Receiver Frequency ");
	  }
	    
	  // update the site ID    
	  if(siteId.length !=0)
	  {
 	    // The site ID is shown in decimal, unlike the system ID below, which is shown in hex.
 	    m_siteIdLbl.setText(siteId[0].toString());
	  }
	  else
	  {
            Audit.audit(1002, FILE,"Array length is 0");
            m_statusPanelScreen.popupError("Unable to Get Site ID ");
	  }
	    
	  // update the system ID 
	  if(systemId.length !=0)
	  {
	    int tempInt = systemId[0];
	    // Integer.toHexString gives lowercase digits with no prefix, so 418 becomes "1a2". A
	    // negative value gives the eight-digit two's-complement form.
	    String summitSystemId = Integer.toHexString(tempInt);

	    // The hex text and the width 5 go to IntegerFormat.addLeadingZeros, matching the "(hex)"
	    // caption; "1a2" padded to five characters would read "001a2".
	    m_systemIdLbl.setText(IntegerFormat.addLeadingZeros(summitSystemId,5));
	  }
	  else
	  {
            Audit.audit(1002, FILE,"Array length is 0");
            m_statusPanelScreen.popupError("Unable to Get System ID ");
	  }
		  
	  // update the station name
	  m_stationNameLbl.setText(stationName[0]);

	  // update the site name
	  m_siteNameLbl.setText(siteName[0]);
	  }
	  else
	  {
            Audit.audit(1002, FILE,"updateStationStatus() ");
            // A nonzero error code leaves every configuration label unchanged and raises the popup
            // through the int overload of popupError.
            m_statusPanelScreen.popupError(-262182);
            
	  }
       
	  // Runs on both the success and the error branch, ending the wait cursor set by buildScreen
	  // or initialize.
	  m_window.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR)); 
	  Audit.audit(1012, FILE,"Exit updateStationStatus()");
 
    }  

    /**
     * Updates the screen for input state changes
     *
     * @param   exciter                 state of the exciter
     * @param   txSynthesizer           state of the Tx synthesizer
     * @param   powerAmplifier          state of the power amplifier
     * @param   externalReference       state of the external reference
     * @param   integratedRefA          state of integrated reference A
     * @param   integratedRefB          state of integrated reference B
     * @param   lan1                    state of LAN 1
     * @param   lan2                    state of LAN 2
     * @param   controlModule           state of the control module
     * @param   receiverState           state of the receiver
     * @param   rxSynthesizer           state of the Rx synthesizer
     * @param   powerSupply             state of the power supply
     * @param   infrastructureInterface state of the infrastructure link
     */
    public void updateHardwareConfiguration( int exciter, 
                                           int txSynthesizer, 
                                           int powerAmplifier, 
                                           int externalReference,
                                           int integratedRefA,
					   int integratedRefB,
					   int lan1,
					   int lan2,
                                           int controlModule,
                                           int receiverState,
                                           int rxSynthesizer,
                                           int powerSupply,
                                           int infrastructureInterface )
    {
       // Both overloads write the name updateHardwareStationConfiguration in their audit text, so
       // audit output does not tell the two apart by name.
       Audit.audit(1011, FILE,
                "Enter updateHardwareStationConfiguration(), arguments: g_exciter = "
		+ exciter + " "
		+ "g_txSynthesizer = " + txSynthesizer + " "
		+ "g_powerAmplifier = " +	powerAmplifier + " "
		+ "g_externalReference = " + externalReference  +" "
		+ "g_integratedRefA = " + integratedRefA + " "
		+ "g_integratedRefB = " + integratedRefB + " "
		+ "g_lan1 = " + lan1 + " "
		+ "g_lan2 = " + lan2 + " "
		+ "g_controlModule = " + controlModule + " "
		+ "g_receiverState = " + receiverState + " "
		+ "g_rxSynthesizer = " + rxSynthesizer + " "
		+ "g_powerSupply = " + powerSupply + " "
		+ "g_infrastructureInterface = " + infrastructureInterface);   


       // Thirteen updaters run in this fixed order. Each appends its own timestamp and status
       // line, so one call adds thirteen log entries in this sequence.
       updateExciter(exciter);
       updateTxSynthesizer(txSynthesizer);
       updatePowerAmplifier(powerAmplifier);
       updateExternalRef(externalReference);
       updateIntegratedRefA(integratedRefA);
       updateIntegratedRefB(integratedRefB);
       updateLan1(lan1);
       updateLan2(lan2);
       updateControlModule(controlModule);
       updateReceiverState(receiverState);
       updateRxSynthesizer(rxSynthesizer);
       updatePowerSupply(powerSupply);
       updateInfrastructureInterface(infrastructureInterface);

       // The cursor is restored only after every updater has run; none of the updaters touches the
       // cursor itself.
       m_window.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR)); 
       Audit.audit(1012, FILE, "Exit updateHardwareStationConfiguration()");

    }

    /**
     * This function extracts the real time data from the realTimeDataObject
     * and updates the hardware status fields on the screen
     *
     * @param object  a RealTimeDataObject containing data read 
     *                from the station
     * @return false if the last item handled had an unrecognised name
     */
    public boolean updateRealTimeData( Object object )
    {

        // Starts true and is cleared by any item whose name matches none of the thirteen names.
        // Once cleared it stays false for the rest of the call, even if later items match.
        boolean updated = true;
        String  name ;
        // Any other argument type throws ClassCastException here. A null argument passes this cast
        // but throws NullPointerException at the audit call below, which calls toString on it.
        RealTimeDataObject realTimeDataObject = (RealTimeDataObject) object;
        // Holds the byte array fetched for the current item; Convert.toInteger turns it into the
        // state code handed to the matching updater.
        byte[]  value = null;
        byte[]  holder = new byte[4];
		
        Audit.audit(1009, FILE, "Enter updateRealTimeData()"+ object.toString() );
		
        try
        {              
            // Items are visited in index order. Each updater overwrites its label, so if two items
            // name the same module, the later one decides what the screen shows, though both are
            // logged.
            for (int i=0; i<realTimeDataObject.getSize(); i++) 
            {      	
                name = realTimeDataObject.getName(i);

                // Names are compared case-insensitively against fixed strings, so "exciter" and
                // "EXCITER" both reach updateExciter. Each branch passes the converted code to the
                // same private updater the updateHardwareConfiguration overloads use, so real-time
                // changes are displayed and logged identically.
                if( name.equalsIgnoreCase("Exciter") ) 
                {
                    // The value is looked up by name rather than by index i. The cast requires the
                    // stored value to be a byte array; any other type throws ClassCastException,
                    // which the catch below does not handle.
                    value = (byte[]) realTimeDataObject.getValue(name);
                    // Example: an item named Exciter whose bytes convert to 15 sets the exciter
                    // label to NOT AVAILABLE and appends one timestamped entry to the log.
                    updateExciter(Convert.toInteger(value));
                } 
                else
                    if( name.equalsIgnoreCase("TxSynthesizer") ) 
                    {
                        value = (byte[]) realTimeDataObject.getValue(name);
                        updateTxSynthesizer(Convert.toInteger(value));
                    } 
                    else 
                        if( name.equalsIgnoreCase("PowerAmplifier") ) 
                        {
                            value = (byte[]) realTimeDataObject.getValue(name);
                            updatePowerAmplifier(Convert.toInteger(value));
                        } 
                        else 
                            if( name.equalsIgnoreCase("ExternalReference") ) 
                            {
                                value = (byte[]) realTimeDataObject.getValue(name);
                                updateExternalRef(Convert.toInteger(value));
                            } 
                            else
                                if( name.equalsIgnoreCase("IntegratedRefA") ) 
				{
                                    value = (byte[]) realTimeDataObject.getValue(name);
                                    updateIntegratedRefA(Convert.toInteger(value));
                                } 
                                else
                                    if( name.equalsIgnoreCase("IntegratedRefB") ) 
				    {
                                    	value = (byte[]) realTimeDataObject.getValue(name);
                                    	updateIntegratedRefB(Convert.toInteger(value));
				    } 
				    else
				    	if( name.equalsIgnoreCase("Lan1") ) 
				    	{
                                    		value = (byte[]) realTimeDataObject.getValue(name);
                                    		updateLan1(Convert.toInteger(value));
				    	} 
				    	else
				    		if( name.equalsIgnoreCase("Lan2") ) 
				    		{
                                    			value = (byte[]) realTimeDataObject.getValue(name);
                                    			updateLan2(Convert.toInteger(value));
				    		} 
					    	else
                                	    		if( name.equalsIgnoreCase("ControlModule") ) 
				    			{
                                    				value = (byte[]) realTimeDataObject.getValue(name);
                                    				updateControlModule(Convert.toInteger(value));
					    		} 
					    		else
                                 	       			if( name.equalsIgnoreCase("ReceiverState") ) 
				    				{
                                    					value = (byte[]) realTimeDataObject.getValue(name);
                                    					updateReceiverState(Convert.toInteger(value));
				    				} 
				    				else
					    			if( name.equalsIgnoreCase("RxSynthesizer") ) 
				    				{
                                    					value = (byte[]) realTimeDataObject.getValue(name);
                                    					updateRxSynthesizer(Convert.toInteger(value));
				    				} 
						    		else
					    			if( name.equalsIgnoreCase("PowerSupply") ) 
				    				{
                                    					value = (byte[]) realTimeDataObject.getValue(name);
                                    					updatePowerSupply(Convert.toInteger(value));
						    		} 
				    				else
					    			if( name.equalsIgnoreCase("InfrastructureInterface") ) 
				    				{
                                    					value = (byte[]) realTimeDataObject.getValue(name);
                                    					updateInfrastructureInterface(Convert.toInteger(value));
					    			}
					    			else
		                                    	updated = false;
            }
        }
        catch(NotFoundException e)
        {
            // A NotFoundException ends the loop, so items after the failing one are skipped. The
            // method still returns the flag as it stood at that point.
            Audit.audit( 1002, FILE, "Name not found " + e );
        }
	Audit.audit(1010, FILE, "Exit updateRealTimeData()" );

        // True when every visited item was recognised, including when the object holds no items at
        // all.
        return updated;

    }

    /**
     * Updates the state of the exciter on the screen.
     *
     * @param exciter   current state of the exciter.
     */

    private void updateExciter(int exciter) 
    {		
        // Exciter codes map as follows: 0 is FAILED, 1 is OPERATIONAL, 15 is NOT AVAILABLE and
        // anything else is UNKNOWN. For example, a code of 2 shows UNKNOWN here, while the LAN and
        // reference updaters show 2 as ACTIVE.
        Audit.audit(1009, FILE, "Enter updateExciter()g_ex"+ exciter  );

	switch(exciter)
        {
            case 0:
                m_exciterLbl.setText(FAILED);
                break;
            case 1:
                m_exciterLbl.setText(OPERATIONAL);
                break;
		
            case 15:
                m_exciterLbl.setText(NOT_AVAILABLE);
                break;
            default:
		m_exciterLbl.setText(UNKNOWN);
                break;
        }

       // Log into file
	m_statusPanelScreen.appendString(m_stationStatusPanel.getDateAndTime()+ " = :" );
	m_statusPanelScreen.appendString("Exciter = : " + m_exciterLbl.getText() + "\n");
	
        Audit.audit( 1010, FILE, "Exit updateExciter() " );

    }

    /**
     * Updates the state of the TxSynthesizer on the screen.
     *@param  txSynthesizer   current state of the synthesizer.
     */

    private void updateTxSynthesizer(int txSynthesizer) 
    {
        Audit.audit( 1010, FILE,   "Enter updateTxSynthesizer()g_txS" + txSynthesizer );

	// Only codes 1 and 2 have cases, and there is no default. Any other code leaves the previous
	// text in place, which is N/A right after initialize.
	switch(txSynthesizer)
        {
            case 1:
                m_txSynthesizerLbl.setText(LOCKED);
                break;
            case 2:
                m_txSynthesizerLbl.setText(UNLOCKED);
                break;
        }

       // Log into file
       m_statusPanelScreen.appendString(m_stationStatusPanel.getDateAndTime()+ " = :" );
       // Written even when the code matched no case, so the log then repeats the old label text as
       // if it were the new state.
       m_statusPanelScreen.appendString("Tx Synthesizer = : " + m_txSynthesizerLbl.getText() + "\n");	
    
       Audit.audit( 1010, FILE, "Exit updateTxSynthesizer()" );

    }


    /**
     * Updates the state of the powerAmplifier on the screen.
     *@param powerAmplifier   current state of the PowerAmplifier.
     */

    private void updatePowerAmplifier(int powerAmplifier) 
    {
        Audit.audit(1009, FILE, "Enter updatePowerAmplifier()g_pa" + powerAmplifier  );
	      			
	// Same mapping as the exciter plus code 4, which shows ACTIVE through PA_ACTIVE.
	switch(powerAmplifier)  
        {
            case 0:
                m_powerAmplifierLbl.setText(FAILED);
                break;
            case 1:
                m_powerAmplifierLbl.setText(OPERATIONAL);
                break; 
            // Code 4 is the only value this table adds to the basic four outcomes. A code of 2 or
            // 3 still shows UNKNOWN for the power amplifier.
            case 4:
                m_powerAmplifierLbl.setText(PA_ACTIVE);
                break;
            case 15:
                m_powerAmplifierLbl.setText(NOT_AVAILABLE);
                break;
            default:
		m_powerAmplifierLbl.setText(UNKNOWN);
                break;
	}

       // Log into file
	m_statusPanelScreen.appendString(m_stationStatusPanel.getDateAndTime()+ " = :" );
	m_statusPanelScreen.appendString("Power Amplifier = : " + m_powerAmplifierLbl.getText() + "\n");
 	
       Audit.audit( 1010, FILE, "Exit updatePowerAmplifier()" );

      }


    /**
     * Updates the state of the external reference on the screen.
     *@param externalReference   state of the external reference.
     */

    private void updateExternalRef(int externalReference) 
    {
       Audit.audit( 1009, FILE, "Enter updateExternalRef()g_er" + externalReference );

      // Same four outcomes as the exciter: 0, 1 and 15 are mapped, and every other code shows
      // UNKNOWN.
      switch(externalReference) 
      {
          case 0:
              m_externalRefLbl.setText(FAILED);
              break;
          case 1:
              m_externalRefLbl.setText(OPERATIONAL);
              break;
          case 15:
             m_externalRefLbl.setText(NOT_AVAILABLE);
             break;
          default:
              m_externalRefLbl.setText(UNKNOWN);
              break;
      }

       // Log into file
 	m_statusPanelScreen.appendString(m_stationStatusPanel.getDateAndTime()+ " = :" );
	// External reference, integrated reference and LAN lines use " = " without the colon that the
	// exciter, synthesizer, amplifier, control, receiver, power supply and link lines carry. Any
	// reader of the log has to accept both separators.
	m_statusPanelScreen.appendString("External Reference = " + m_externalRefLbl.getText() + "\n");

     Audit.audit( 1010, FILE, "Exit updateExternalRef()" );

      }


    /**
     * Updates the state of the integrated reference A on the screen.
     *@param integratedReferenceA   state of integrated reference A.
     */

    private void updateIntegratedRefA(int integratedReferenceA) 
    {
       Audit.audit( 1009,FILE, "Enter updateIntegratedRefA()g_er" + integratedReferenceA );

       // Integrated reference A maps codes as follows: 0 FAILED, 1 OPERATIONAL, 2 ACTIVE, 3
       // DISABLED, 15 NOT AVAILABLE, anything else UNKNOWN. Integrated reference B and both LANs
       // use the identical table.
       switch(integratedReferenceA)  
       {
           case 0:
                m_integratedRefALbl.setText(FAILED);
                break;
           case 1:
                m_integratedRefALbl.setText(OPERATIONAL);
                break; 
	    case 2:
                m_integratedRefALbl.setText(ACTIVE);
                break; 
	    case 3:
                m_integratedRefALbl.setText(DISABLED);
                break;
            case 15:
                m_integratedRefALbl.setText(NOT_AVAILABLE);
                break;
            default:
		m_integratedRefALbl.setText(UNKNOWN);
                break;
       }

       // Log into file
 	m_statusPanelScreen.appendString(m_stationStatusPanel.getDateAndTime()+ " = :" );
	m_statusPanelScreen.appendString("Integrated Reference A = " + m_integratedRefALbl.getText() + "\n");

     Audit.audit( 1010, FILE, "Exit updateIntegratedRefA()" );

    }


    /**
     * Updates the state of the integrated reference B on the screen.
     *@param integratedReferenceB   state of integrated reference B.
     */

     private void updateIntegratedRefB(int integratedReferenceB) 
    {
      Audit.audit(1009, FILE, "Enter updateIntegratedRefB()g_er" + integratedReferenceB  );

       // Mirrors updateIntegratedRefA case for case, writing to the B label and the B log line.
       switch(integratedReferenceB)
       {
           case 0:
                m_integratedRefBLbl.setText(FAILED);
                break;
           case 1:
                m_integratedRefBLbl.setText(OPERATIONAL);
                break; 
	    case 2:
                m_integratedRefBLbl.setText(ACTIVE);
                break; 
	    case 3:
                m_integratedRefBLbl.setText(DISABLED);
                break;
           case 15:
                m_integratedRefBLbl.setText(NOT_AVAILABLE);
                break;
           default:
		m_integratedRefBLbl.setText(UNKNOWN);
                break;
        } 

       // Log into file
 	m_statusPanelScreen.appendString(m_stationStatusPanel.getDateAndTime()+ " = :" );
	m_statusPanelScreen.appendString("Integrated Reference B = " + m_integratedRefBLbl.getText() + "\n");
 	
      Audit.audit( 1010, FILE, "Exit updateIntegratedRefB()" );

    }


    /**
     * Updates the state of LAN 1 on the screen.
     *@param lan1   state of LAN 1.
     */

    private void updateLan1(int lan1) 
    {
       Audit.audit(1009, FILE, "Enter updateLan1() " + "g_lan = " + lan1  );

       // Uses the same six-outcome table as the integrated references. A code of 4 shows UNKNOWN
       // here, although the power amplifier shows 4 as ACTIVE.
       switch(lan1) 
       {
           case 0:
                m_lan1Lbl.setText(FAILED);
                break;
           case 1:
                m_lan1Lbl.setText(OPERATIONAL);
                break; 
	    case 2:
                m_lan1Lbl.setText(ACTIVE);
                break; 
	    case 3:
                m_lan1Lbl.setText(DISABLED);
                break;
	    case 15:
                m_lan1Lbl.setText(NOT_AVAILABLE);
                break;
	    default:
		m_lan1Lbl.setText(UNKNOWN);
                break;
        }

       // Log into file
 	m_statusPanelScreen.appendString(m_stationStatusPanel.getDateAndTime()+ " = :" );
	m_statusPanelScreen.appendString("Lan 1 = " + m_lan1Lbl.getText() + "\n");
 
     Audit.audit( 1010, FILE, "Exit updateLan1()" );

    }
 

    /**
     * Updates the state of LAN 2 on the screen.
     *@param lan2   state of LAN 2.
     */

     private void updateLan2(int lan2) 
     {
        Audit.audit( 1009, FILE, "Enter updateLan2() " + "g_lan = " + lan2 );
       
        // Mirrors updateLan1 case for case for the LAN 2 label and log line.
        switch(lan2) 
       {
           case 0:
                m_lan2Lbl.setText(FAILED);
                break;
	    case 1:
                m_lan2Lbl.setText(OPERATIONAL);
                break; 
	    case 2:
                m_lan2Lbl.setText(ACTIVE);
                break; 
	    case 3:
                m_lan2Lbl.setText(DISABLED);
                break;
	    case 15:
                m_lan2Lbl.setText(NOT_AVAILABLE);
                break;
	    default:
		m_lan2Lbl.setText(UNKNOWN);
                break;
        }

       // Log into file
 	m_statusPanelScreen.appendString(m_stationStatusPanel.getDateAndTime()+ " = :" );
	m_statusPanelScreen.appendString("Lan 2 = " + m_lan2Lbl.getText() + "\n");
 
    Audit.audit( 1010, FILE, "Exit updateLan2()" );

    }

    /** 
    * Method updates the control module status in the screen 
    */
    private void updateControlModule(int control)
    {
        Audit.audit( 1009, FILE, "Enter updateControlModule()g_ctrl" + control );

         // Control uses the basic table: 0 FAILED, 1 OPERATIONAL, 15 NOT AVAILABLE, otherwise
         // UNKNOWN.
         switch(control) 
         {
              case 0:
                   m_controlLbl.setText(FAILED);
                   break;
              case 1:
                   m_controlLbl.setText(OPERATIONAL);
                   break;
              case 15:
                   m_controlLbl.setText(NOT_AVAILABLE);
                   break;
              default:
		   m_controlLbl.setText(UNKNOWN);
                   break;
          }

       // Log into file
 	m_statusPanelScreen.appendString(m_stationStatusPanel.getDateAndTime()+ " = :" );
	m_statusPanelScreen.appendString("Control = : " + m_controlLbl.getText() + "\n");
 
    	Audit.audit( 1010, FILE, "Exit updateControlModule()" );

    }

    /** 
    * Method updates the receiver status in the screen 
    */
   	 private void updateReceiverState(int receiver)
   	 {
        Audit.audit(1009, FILE, "Enter updateReceiverState()g_receiver" + receiver  );

        // The receiver uses the same basic table as the control module, so codes 2 and 3 show
        // UNKNOWN.
        switch(receiver)  
        {
            case 0:
                m_receiverLbl.setText(FAILED);
                break;
            case 1:
                m_receiverLbl.setText(OPERATIONAL);
                break; 
	    case 15:
                m_receiverLbl.setText(NOT_AVAILABLE);
                break;
	    default:
		m_receiverLbl.setText(UNKNOWN);
                break;
	}

       // Log into file
   	m_statusPanelScreen.appendString(m_stationStatusPanel.getDateAndTime()+ " = :" );
	m_statusPanelScreen.appendString("Receiver = : " + m_receiverLbl.getText() + "\n");
 	
     Audit.audit( 1010, FILE, "Exit updateReceiverState()" );

   	}

    /** 
    * Method updates the receiver synthesizer status in the screen 
    */
    private void updateRxSynthesizer(int rxSynthesizer)
    {
        Audit.audit(1009, FILE,   "Exit updateRxSynthesizer()g_rxs" + rxSynthesizer);

	// Same two cases as the Tx synthesizer. The default case does nothing, so an unlisted code
	// leaves the prior text, and the log line below repeats it.
	switch(rxSynthesizer)
        {
            case 1:
                m_rxSynthesizerLbl.setText(LOCKED);
                break;
            case 2:
                m_rxSynthesizerLbl.setText(UNLOCKED);
                break;
	    default:
		break;
        }

       // Log into file
	m_statusPanelScreen.appendString(m_stationStatusPanel.getDateAndTime()+ " = :" );
	m_statusPanelScreen.appendString("Receiver Synthesizer = : " + m_rxSynthesizerLbl.getText() + "\n");
 
      Audit.audit( 1010, FILE, "Exit updateRxSynthesizer()" );

    }

    /**
     * Method updates the power supply status in the screen
     */
    private void updatePowerSupply(int powerSupply)
    {
        Audit.audit(1009, FILE,   "Enter updatePowerSupply()g_ps" + powerSupply  );

	// The power supply uses the basic table: 0 FAILED, 1 OPERATIONAL, 15 NOT AVAILABLE, anything
	// else UNKNOWN.
	switch(powerSupply)
        {
              case 0:
                  m_powerSupplyLbl.setText(FAILED);
                  break;
              case 1:
                  m_powerSupplyLbl.setText(OPERATIONAL);
                  break; 
             case 15:
                  m_powerSupplyLbl.setText(NOT_AVAILABLE);
                  break;
              default:
		  m_powerSupplyLbl.setText(UNKNOWN);
                  break;
        }

       // Log into file
 	m_statusPanelScreen.appendString(m_stationStatusPanel.getDateAndTime()+ " = :" );
	m_statusPanelScreen.appendString("Power Supply = : " + m_powerSupplyLbl.getText() + "\n");
 
  	Audit.audit( 1010, FILE, "Exit updatePowerSupply()" );

   	}

    /**
     * Method updates the Infrastructure Interface status in the screen
     */
    private void updateInfrastructureInterface(int infrastructureInterface)
    {
       Audit.audit(1009, FILE,   "Enter updateInfrastructureInterface()g_infra" +
                                   infrastructureInterface );

       // Same basic table as the power supply. This is the only updater that also audits an
       // unrecognised code, recording the raw value before showing UNKNOWN.
       switch(infrastructureInterface)
       {
            case 0:
                 m_infraLinkLbl.setText(FAILED);
                 break;
            case 1:
                 m_infraLinkLbl.setText(OPERATIONAL);
                 break; 
            case 15:
                  m_infraLinkLbl.setText(NOT_AVAILABLE);
                  break;
             default:
                  Audit.audit( 1002, FILE,"Default condition, state is " + infrastructureInterface);
                  m_infraLinkLbl.setText(UNKNOWN);
                  break;
        } 
 	// Logged with the same two-append pattern as the other updaters, with the timestamp first and
 	// the link line second.
 	m_statusPanelScreen.appendString(m_stationStatusPanel.getDateAndTime()+ " = :" );
	m_statusPanelScreen.appendString("Infrastructure Link = : " + m_infraLinkLbl.getText() + "\n");
 
	Audit.audit( 1010, FILE, "Exit updateInfrastructureInterface()" );

    }

    /**
     *  Method writes the station information and the initial hardware status
     *  to the status panel log.
     */
    public void writeInitialDataToFile()
    {
        Audit.audit( 1009, FILE, "Enter writeInitialDataToFile()" );
	// The whole block is built as one string and appended once, so per-field entries cannot land
	// inside it. The block has no timestamp of its own.
	String tempString = "=================================================================================\n";
	
	tempString += "            STATION INFORMATION :       " + "\n" ;
	tempString += "=================================================================================" + "\n";
	// Values are read from the labels, so this method only records real data after
	// updateStationStatus and a hardware update have run. Called earlier, it logs N/A for most
	// fields and the site name's leftover text.
	tempString += "System Id : " + m_systemIdLbl.getText() + "\n";
	tempString += "Site ID: " + m_siteIdLbl.getText() + "\n";
	tempString += "Subsite ID: " + m_subsiteIdLbl.getText() + "\n";
	tempString += "Receiver Frequency: " + m_rxFrequencyLbl.getText() + "\n";
	tempString += "Transmitter Frequency: " + m_txFrequencyLbl.getText() + "\n";
	tempString += "Station Name     : " + m_stationNameLbl.getText() + "\n" ;
	tempString += "Site Name     : " + m_siteNameLbl.getText() + "\n";
	tempString += "\n" ;
	tempString += "=================================================================================" + "\n";
	tempString += "            INITIAL HARDWARE STATUS AT LOG TIME :    " + "\n";
	tempString += "=================================================================================" + "\n";
      	// Hardware lines follow their own order, starting with the infrastructure link, which
      	// differs from both the screen layout and the updater call order.
      	tempString += "Infrastructure Link : " + m_infraLinkLbl.getText() + "\n" ;
	tempString += "Power Suply : " + m_powerSupplyLbl.getText() + "\n" ;
	tempString += "Receiver Synthesizer : " + m_rxSynthesizerLbl.getText() + "\n" ;
 	tempString += "Control : " + m_controlLbl.getText() + "\n" ;
      	tempString += "External Reference : " + m_externalRefLbl.getText() + "\n" ;
	tempString += "Integrated Reference A : " + m_integratedRefALbl.getText() + "\n" ;
	tempString += "Integrated Reference B : " + m_integratedRefBLbl.getText() + "\n" ;
	tempString += "Power Amplifier : " + m_powerAmplifierLbl.getText() + "\n" ;
	tempString += "Transmitter Synthesizer : " + m_txSynthesizerLbl.getText() + "\n" ;
	tempString += "Exciter : " + m_exciterLbl.getText() + "\n" ;
	tempString += "Receiver : " + m_receiverLbl.getText() + "\n" ;
	tempString += "LAN 1 : " + m_lan1Lbl.getText() + "\n" ;
	tempString += "LAN 2 : " + m_lan2Lbl.getText() + "\n" ;
	tempString += "\n" ;
	tempString += "=================================================================================" + "\n";
	tempString += "\n" ;

	// A single append delivers the whole block to the status panel screen's log.
	m_statusPanelScreen.appendString(tempString);
     Audit.audit( 1010,FILE, "Exit writeInitialDataToFile()" );

    }



   /**
    * Updates the screen for input state changes of a station without
    * integrated references and LANs.
    *
    * @param exciter                 state of the exciter.
    * @param txSynthesizer           state of Transmit Synthesizer.
    * @param powerAmplifier          state of Power Amplifier
    * @param externalReference       state of External Reference
    * @param controlModule           State of Control module
    * @param receiverState           State of Receiver
    * @param rxSynthesizer           State of receiver Synthesizer
    * @param powerSupply             State of Power Supply 
    * @param infrastructureInterface State of Infrastructure
    */
    public void updateHardwareConfiguration(int exciter, 
                                            int txSynthesizer, 
 					    int powerAmplifier, 
					    int externalReference,
					    int controlModule,
					    int receiverState,
					    int rxSynthesizer,
					    int powerSupply,
					    int infrastructureInterface)
   {
       // Uses the same audit text as the thirteen-argument overload, so the two calls look alike
       // in audit output.
       Audit.audit(1011, FILE,
                   "Enter updateHardwareStationConfiguration(), " +
                   "arguments: g_exciter = " + exciter + " " +
                   "g_txSynthesizer = " + txSynthesizer + " " +	
                   "g_powerAmplifier = " + powerAmplifier  + " " + 
                   "g_externalReference = " + externalReference  + " " +
                   "g_controlModule = " + controlModule + " " +
                   "g_receiverState = " + receiverState + " " +
                   "g_rxSynthesizer = " + rxSynthesizer + " " +
                   "g_powerSupply = " + powerSupply + " " +
                   "g_infrastructureInterface = " + infrastructureInterface);   

       // Only nine updaters run. The integrated reference and LAN labels keep their current text
       // (N/A after initialize), and no log entries are written for them.
       updateExciter(exciter);
       updateTxSynthesizer( txSynthesizer);
       updatePowerAmplifier(powerAmplifier);
       updateExternalRef(externalReference);
       updateControlModule(controlModule);
       updateReceiverState(receiverState);
       updateRxSynthesizer(rxSynthesizer);
       updatePowerSupply(powerSupply);
       updateInfrastructureInterface(infrastructureInterface);

       // As in the other overload, the default cursor returns only after all nine updaters have
       // finished.
       m_window.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR)); 
  		
       Audit.audit(1012, FILE,
             "Exit updateHardwareStationConfiguration()");
    }
}
