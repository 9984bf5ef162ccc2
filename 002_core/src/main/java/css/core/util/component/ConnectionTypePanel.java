/*
 * Builds a small connection chooser with two radio buttons, Ethernet and serial, grouped so only
 * one can be on, plus an MTC 9600 check box that is kept enabled only while Ethernet is selected.
 * The constructor stores the status bar listener and then builds the controls, registering each
 * one with that listener. A click on either radio button goes through the inner handler to
 * ethernetConnectionSelected or serialConnectionSelected, which set the selection and the check
 * box state together. getConnectionType reads the selection back. enablePanel and disablePanel
 * lock or unlock the controls while keeping the check box rule.
 */
package css.core.util.component;

import css.core.screens.tools.StatusBarListener;
import css.core.util.CssConstants;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import pnm.util.Audit;

/**
 * This panel is a re-usable component to set the connection type i.e. serial
 * or Ethernet connection
 * It also offers a MTC 9600 check box that is only available for Ethernet connections
 */
public class ConnectionTypePanel extends JPanel implements CssConstants {

	private static final long serialVersionUID = 1L;

	/**
	 * Tag passed to every Audit trace call so that entries from this panel can be told apart.
	 */
	private static final String FILE = "ConnectionTypePanel";

	/**
	 * The tooltip and status bar texts below are fixed here, and initComponents pairs each status
	 * text with its control.
	 */
	private static final String c_serialTooltip = "Communication with the device will use a serial protocol.";
    
    private static final String c_ethernetTooltip = "Communication with the device will use an Ethernet protocol.";
    
    private static final String c_mtc9600Tooltip = "Enables/disables special handling for MTC 9600.";
    
    private static final String c_serialStatusMsg = "Select the serial radio button to setup a serial connection.";

    private static final String c_ethernetStatusMsg ="Select the Ethernet radio button to set up an Ethernet connection.";

    private static final String c_mtc9600StatusMsg = "Check to enable special handling for MTC 9600.";

    /**
     * Public labels, so other code can use the same button texts.
     */
    public static final String ETHERNET_CONNECTION_LABEL = "Ethernet";

    public static final String SERIAL_CONNECTION_LABEL = "Serial";

    public static final String MTC9600_CHECKBOX_LABEL = "MTC 9600";

    /**
     * Public controls, so outside code can read or change them directly; setSelected called that
     * way fires no action event, so the check box state is not updated with it.
     */
    public JRadioButton m_serialConnectionRBtn;

    public JRadioButton m_ethernetConnectionRBtn;

    public JCheckBox m_MTC9600Device;

    /**
     * Inner grid that holds the three controls; it is the only child added to this panel.
     */
    private JPanel m_connectionTypePanel;

    private GridBagConstraints gridBagConstraints;

    /**
     * Set once in the constructor; initComponents needs it to be non-null.
     */
    private StatusBarListener m_statusListener;

	/**
	 * Constructor
	 * @param parent	Parent JFrame or window
	 */
	public ConnectionTypePanel(Window parent, StatusBarListener statusListener) {

        Audit.audit(1009, FILE, "Enter ConnectionTypePanel ");

        // Must be assigned before initComponents, which calls registerComponent on it; a null
        // listener fails there with a NullPointerException.
        this.m_statusListener = statusListener;

		// initialize all the Gui Components
		initComponents();

		Audit.audit(1010, FILE, "Exit ConnectionTypePanel ");

	}

	/**
	 * Initializes all the GUI components
	 *
	 */


	private void initComponents() {
        Audit.audit(1009, FILE, "Enter initComponents ");

        // After construction neither radio button is selected and the check box starts enabled,
        // since no selection method runs during setup.
        m_serialConnectionRBtn = new JRadioButton();
        m_serialConnectionRBtn.setToolTipText(c_serialTooltip);
        
        m_ethernetConnectionRBtn = new JRadioButton();
        m_ethernetConnectionRBtn.setToolTipText(c_ethernetTooltip);
        
        m_MTC9600Device = new JCheckBox();
        m_MTC9600Device.setToolTipText(c_mtc9600Tooltip);
        
        m_connectionTypePanel = new JPanel();

        // Two rows by two columns, filled row by row: Ethernet and MTC 9600 on top, serial below,
        // and the last cell empty. GridLayout stretches each child to its cell, so the 35 by 24
        // sizes set below do not decide the drawn size.
        m_connectionTypePanel.setLayout(new GridLayout(2, 2, 10, 10));
        
        // The same 160 by 55 is used for preferred, minimum and maximum size, so layouts that
        // honor these sizes keep the grid at that size.
        m_connectionTypePanel.setPreferredSize(new Dimension(160, 55));
        
        m_connectionTypePanel.setMaximumSize(new Dimension(160, 55));
        
        m_connectionTypePanel.setMinimumSize(new Dimension(160, 55));
        
        

        gridBagConstraints = new GridBagConstraints();

        gridBagConstraints.gridx = 0;

        gridBagConstraints.gridy = 0;

        gridBagConstraints.insets = new java.awt.Insets(15, 10, 25, 0);

        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;

        this.add(m_connectionTypePanel, gridBagConstraints);

        m_ethernetConnectionRBtn.setPreferredSize(new Dimension(35, 24));
        
        m_ethernetConnectionRBtn.setMaximumSize(new Dimension(35, 24));
        
        m_ethernetConnectionRBtn.setMinimumSize(new Dimension(35, 24));

        m_ethernetConnectionRBtn.setName("m_ethernetConnectionRBtn");

        // The action commands match the strings that getConnectionType returns.
        m_ethernetConnectionRBtn.setActionCommand("ethernet");

        m_ethernetConnectionRBtn.setText(ETHERNET_CONNECTION_LABEL);

        m_connectionTypePanel.add(m_ethernetConnectionRBtn);

        m_MTC9600Device.setPreferredSize(new Dimension(35, 24));
        
        m_MTC9600Device.setMaximumSize(new Dimension(35, 24));
        
        m_MTC9600Device.setMinimumSize(new Dimension(35, 24));

        m_MTC9600Device.setName("m_MTC9600Device");

        m_MTC9600Device.setText(MTC9600_CHECKBOX_LABEL);

        m_connectionTypePanel.add(m_MTC9600Device);

        m_serialConnectionRBtn.setPreferredSize(new Dimension(35, 24));
        
        m_serialConnectionRBtn.setMinimumSize(new Dimension(35, 24));
        
        m_serialConnectionRBtn.setMaximumSize(new Dimension(35, 24));

        m_serialConnectionRBtn.setName("m_serialConnectionRBtn");

        m_serialConnectionRBtn.setActionCommand("serial");

        m_serialConnectionRBtn.setText(SERIAL_CONNECTION_LABEL);

        m_connectionTypePanel.add(m_serialConnectionRBtn);
        
        // Only the two radio buttons join the group, so choosing one deselects the other, and the
        // check box stays independent.
        ButtonGroup connectionBtnGroup = new ButtonGroup();

        connectionBtnGroup.add(m_ethernetConnectionRBtn);

        connectionBtnGroup.add(m_serialConnectionRBtn);

        // for radio button

        ConnectionTypeRBtnActionEventHandler rbtnActionEventHandler = new ConnectionTypeRBtnActionEventHandler();

        // One handler serves both buttons and tells them apart by event source.
        m_ethernetConnectionRBtn.addActionListener(rbtnActionEventHandler);

        m_serialConnectionRBtn.addActionListener(rbtnActionEventHandler);

        // register components for status bar tips
        m_statusListener.registerComponent(m_ethernetConnectionRBtn, c_ethernetStatusMsg);

        m_statusListener.registerComponent(m_serialConnectionRBtn, c_serialStatusMsg);

        m_statusListener.registerComponent(m_MTC9600Device, c_mtc9600StatusMsg);
        

        Audit.audit(1010, FILE, "Exit initComponents ");

    }

	/**
	 * Handles the selection of the ethernet connection:
	 * deselects the serial connection and enables the MTC 9600 check box
	 *
	 */

	public void ethernetConnectionSelected() {
        Audit.audit(1009, FILE, "Enter ethernetConnectionSelected ");

        // Called by the click handler and open to callers; the check box is re-enabled but keeps
        // whatever checked value it had.
        m_ethernetConnectionRBtn.setSelected(true);

        m_serialConnectionRBtn.setSelected(false);
        
        m_MTC9600Device.setEnabled(true);

        Audit.audit(1010, FILE, "Exit ethernetConnectionSelected ");

    }

	

	/**
	 * Handles the selection of the serial connection:
	 * deselects the ethernet connection and disables and clears the MTC 9600 check box
	 */

	public void serialConnectionSelected() {
        Audit.audit(1009, FILE, "Enter serialConnectionSelected ");

        m_serialConnectionRBtn.setSelected(true);

        m_ethernetConnectionRBtn.setSelected(false);

        // Disables and then clears the check box so a checked MTC 9600 option cannot linger under
        // a serial connection; for example, Ethernet with MTC 9600 checked, then serial, then
        // Ethernet again leaves the box enabled but unchecked.
        m_MTC9600Device.setEnabled(false);

         m_MTC9600Device.setSelected(false);

        Audit.audit(1010, FILE, "Exit serialConnectionSelected ");

    }

	/**
	 * Get connection type.
	 * @return  return connection type serial/ethernet
	 */
	public String getConnectionType() {
        Audit.audit(1009, FILE, "Enter getConnectionType ");

        // Only the Ethernet button is tested, so any other state, including nothing selected,
        // yields "serial".
        if (m_ethernetConnectionRBtn.isSelected()) {

            Audit.audit(1010, FILE, "Exit getConnectionType return ethernet");

            return "ethernet";

        }

        Audit.audit(1010, FILE, "Exit getConnectionType return serial");

        return "serial";

    }

	
	/**
	 * This method will disable the radio buttons for selecting the connection type and the MTC 9600 check box.
	 */
	public void disablePanel() {
        Audit.audit(1009, FILE, "Enter disablePanel");

        // Only the enabled state changes; the selection and the check box value stay as they were,
        // so getConnectionType still reports the last choice.
        m_ethernetConnectionRBtn.setEnabled(false);

        m_serialConnectionRBtn.setEnabled(false);

        m_MTC9600Device.setEnabled(false);

        Audit.audit(1010, FILE, "Exit disablePanel");

        return;

    }

	
	/**
	 * This method will enable the radio buttons for selecting the connection type,
	 * and the MTC 9600 check box if the ethernet connection is selected.
	 */
	public void enablePanel() {
        Audit.audit(1009, FILE, "Enter enablePanel");

        m_ethernetConnectionRBtn.setEnabled(true);

        m_serialConnectionRBtn.setEnabled(true);

        // The check box comes back only under Ethernet; with serial selected it stays disabled
        // after enablePanel, keeping the rule set by serialConnectionSelected.
        if (m_ethernetConnectionRBtn.isSelected()) {

            m_MTC9600Device.setEnabled(true);

        }

        Audit.audit(1010, FILE, "Exit enablePanel");

        return;

    }

	
	 /**
	  * Inner, non-static class so it can reach the outer buttons and selection methods; events
	  * from any other source are ignored.
	  */
	 class ConnectionTypeRBtnActionEventHandler implements ActionListener {

        /*
         * (non-Javadoc)
         *
         * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
         */

        public void actionPerformed(ActionEvent actionEvent) {

            Object component = actionEvent.getSource();

            if (component == m_ethernetConnectionRBtn) {

                ethernetConnectionSelected();

            } else if (component == m_serialConnectionRBtn) {

                serialConnectionSelected();

            }

        }

    }

}
