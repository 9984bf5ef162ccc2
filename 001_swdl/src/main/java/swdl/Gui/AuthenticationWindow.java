/*
 * Shows a modal dialog that collects a security level and up to two passphrases for a named
 * target, then stores them through the static setters of PnmSnmp. Both constructors build every
 * component in initGUI, then lay out and show them in createAndShowGUI. Choosing a level shows or
 * hides the passphrase rows. OK validates the visible passphrases with checkPassLength before it
 * writes anything, and Cancel, or closing the window when the cancel button is shown, raises the
 * PnmSnmp stop flag instead. keyTyped filters what can be typed into either passphrase field.
 */
package swdl.Gui;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import pnm.ui.UIDialog;
import pnm.util.PnmSnmp;

/**
 * The dialog is its own action and key listener, so actionPerformed and keyTyped receive events
 * from the combo box, both buttons and both passphrase fields.
 */
public class AuthenticationWindow extends JDialog implements ActionListener, 
															 KeyListener, GuiTokensIF {

	private static final long serialVersionUID = 720316662475392854L;
	
	private JFrame parentFrame;
	private JPanel mainPanel;
	private JPanel swdlInfoPanel;
	private JPanel swdllabelsPanel;
	private JPanel userPanel;
	private FlowLayout flowLayout1;
	private FlowLayout flowLayout2;

	// swdl fields
	private JComboBox swdlSecLevelComboBox;
	private SwdlJPasswordField swdlAuthPasswordField;
	private SwdlJPasswordField swdlPrivPasswordField;
	
	// swdl labels
	private JLabel secLevelLabel;
	private JLabel authPassLabel;
	private JLabel privPassLabel;
	
	private JButton okButton;
	private JButton cancelButton;
	/**
	 * actionPerformed compares these command strings to route each event, and the OK and Cancel
	 * buttons use them as their labels too.
	 */
	private String swdlSecLevelCmd = "swdlSecLevel";
	private String okACmd = "OK";
	private String cancelACmd = "Cancel";
	private boolean showCancelButton = true;
	
	/**
	 * Inclusive bounds used by checkPassLength: a visible passphrase of 8 to 64 characters passes.
	 */
	private static final int minPassLength = 8;
	private static final int maxPassLength = 64;
	
	/**
	 * actionPerformed matches the selected item against indexes 0, 1 and 2 by position, so the
	 * order of these entries decides which rows appear and which level code is written.
	 */
	private static final String[] secLevelList = { "NO_AUTH_NO_PRIV", 
															"AUTH_NO_PRIV",
															"AUTH_PRIV"};
	/**
	 * Passed to the JDialog constructor, so the setVisible(true) call at the end of
	 * createAndShowGUI blocks the constructor until the dialog is disposed.
	 */
	private static final boolean isModal = true;
	public static final String FILE = "AuthenticationWindow.java";
	
	/**
	 * Constructor.
	 * 
	 * @param parent - parent JFrame.
	 * @param targetName - target name.
	 */
	public AuthenticationWindow(JFrame parent, String targetName) {
		super(parent, "Login/Passphrase for " + targetName, isModal);
		this.parentFrame = parent;
		initGUI();
		// Must follow initGUI, because createAndShowGUI configures the components that initGUI
		// creates.
		createAndShowGUI();
	}
	
	/**
	 * Constructor.
	 * 
	 * @param parent - parent JFrame.
	 * @param targetName - target name.
	 * @param showCancelButton - flag to show or hide cancel button.
	 */
	public AuthenticationWindow(JFrame parent, String targetName,
														boolean showCancelButton) {
		super(parent, "Login/Passphrase for " + targetName, isModal);
		this.parentFrame = parent;
		// Set before the GUI is built, because createAndShowGUI reads it for the cancel button and
		// processWindowEvent reads it on close.
		this.showCancelButton = showCancelButton;
		initGUI();
		createAndShowGUI();
	}
	
	/**
	 * Create all GUI components.
	 */
	private void initGUI()
	{
		mainPanel = new JPanel();
		swdlInfoPanel = new JPanel();
		swdllabelsPanel = new JPanel();
		userPanel = new JPanel();
		flowLayout1 = new FlowLayout();
		flowLayout2 = new FlowLayout();
		
		// swdl fields
		swdlSecLevelComboBox = new JComboBox< String >(secLevelList);
		swdlAuthPasswordField = new SwdlJPasswordField();
		swdlPrivPasswordField = new SwdlJPasswordField();
		
		// swdl labels
		secLevelLabel = new JLabel();
		authPassLabel = new JLabel();
		privPassLabel = new JLabel();
		
		okButton = new JButton();
		cancelButton = new JButton();
	}
	
	/**
	 * Create and show dialog.
	 */
	private void createAndShowGUI()
	{
		// Set up Main Panel
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		mainPanel.setAlignmentY((float) 0.0);
		mainPanel.setMinimumSize(new Dimension(400, 94));
		mainPanel.setPreferredSize(new Dimension(600, 230));
	
		// Set up authentication info panel
		swdlInfoPanel.setBorder(BorderFactory.createTitledBorder(" MotoSWDL "));
		swdlInfoPanel.setPreferredSize(new Dimension(340, 130));
		swdlInfoPanel.setLayout(flowLayout2);
		
		// Set up labels panel
		swdllabelsPanel.setPreferredSize(new Dimension(160, 100));
		swdllabelsPanel.setLayout(new BoxLayout(swdllabelsPanel,
												BoxLayout.Y_AXIS));

		// Set up user panel
		userPanel.setPreferredSize(new Dimension(145, 100));
		userPanel.setLayout(new BoxLayout(userPanel,
											BoxLayout.Y_AXIS));
		
		// Set up flow layout
		flowLayout1.setHgap(40);
		flowLayout1.setVgap(10);
		flowLayout2.setVgap(5);
		
		// Config fields
				
		// Security level
		swdlSecLevelComboBox.setPreferredSize(new Dimension(125, 20));
		swdlSecLevelComboBox.setMaximumSize(new Dimension(125, 20));
		swdlSecLevelComboBox.addActionListener(this);
		swdlSecLevelComboBox.setActionCommand(swdlSecLevelCmd);
		// Index 0 is NO_AUTH_NO_PRIV, which matches the hidden passphrase rows set up below.
		swdlSecLevelComboBox.setSelectedIndex(0);

		// auth password
		swdlAuthPasswordField.setPreferredSize(new Dimension(125, 20));
		swdlAuthPasswordField.setMaximumSize(new Dimension(125, 20));
		// Visibility is the state checkPassLength relies on, so a hidden field is never
		// length-checked.
		swdlAuthPasswordField.setVisible(false);
		// Lets keyTyped drop disallowed characters before the field receives them.
		swdlAuthPasswordField.addKeyListener(this);
		
		// privacy password
		swdlPrivPasswordField.setPreferredSize(new Dimension(125, 20));
		swdlPrivPasswordField.setMaximumSize(new Dimension(125, 20));
		swdlPrivPasswordField.setVisible(false);
		swdlPrivPasswordField.addKeyListener(this);
		
		// Config labels
		
		// Security Level
		secLevelLabel.setFont(new Font("Dialog", 1, 11));
		secLevelLabel.setPreferredSize(new Dimension(81, 20));
		secLevelLabel.setMaximumSize(new Dimension(81, 20));
		secLevelLabel.setHorizontalAlignment(SwingConstants.LEADING);
		secLevelLabel.setText("Security Level:");
		
		// Authentication Passphrase
		authPassLabel.setFont(new Font("Dialog", 1, 11));
		authPassLabel.setPreferredSize(new Dimension(160, 20));
		authPassLabel.setMaximumSize(new Dimension(160, 20));
		authPassLabel.setText("Authentication Passphrase:");
		authPassLabel.setVisible(false);
		
		// Encryption Passphrase
		privPassLabel.setFont(new Font("Dialog", 1, 11));
		privPassLabel.setPreferredSize(new Dimension(135, 20));
		privPassLabel.setMaximumSize(new Dimension(135, 20));
		privPassLabel.setText("Encryption Passphrase:");
		privPassLabel.setVisible(false);
		
		// OK Button
		okButton.setPreferredSize(new Dimension(70, 25));
		okButton.setText(okACmd);
		okButton.addActionListener(this);
		okButton.setActionCommand(okACmd);
		
		// Cancel Button
		cancelButton.setPreferredSize(new Dimension(70, 25));
		cancelButton.setText(cancelACmd);
		cancelButton.addActionListener(this);
		cancelButton.setActionCommand(cancelACmd);
		// When this button is hidden, processWindowEvent also ignores the window's close button.
		cancelButton.setVisible(showCancelButton);
		
		// Add panels to Content Pane
		getContentPane().add(mainPanel, null);
		mainPanel.add(swdlInfoPanel);
		mainPanel.add(okButton);
		mainPanel.add(cancelButton);
		
		// Add panels to info panel
		swdlInfoPanel.add(swdllabelsPanel);
		swdlInfoPanel.add(userPanel);
		
		// Add fields and labels to components panel
		swdllabelsPanel.add(secLevelLabel);
		swdllabelsPanel.add(Box.createRigidArea(new Dimension(0, 10)));
		swdllabelsPanel.add(authPassLabel);
		swdllabelsPanel.add(Box.createRigidArea(new Dimension(0, 10)));
		swdllabelsPanel.add(privPassLabel);

		userPanel.add(swdlSecLevelComboBox);
		userPanel.add(Box.createRigidArea(new Dimension(0, 10)));
		userPanel.add(swdlAuthPasswordField);
		userPanel.add(Box.createRigidArea(new Dimension(0, 10)));
		userPanel.add(swdlPrivPasswordField);
		mainPanel.setLayout(flowLayout1);
			
		// Set up dialog properties.
		getRootPane().setDefaultButton(okButton);
		setLocationRelativeTo(parentFrame);
		setSize(350, 210);
		setResizable(false);        
		// Because the dialog is modal, this call returns only after actionPerformed or
		// processWindowEvent disposes the dialog.
		setVisible(true);     
	}

	/**
	 * Handles action events generated by all the GUI components.
	 *
	 * @param e - action event.
	 */
	public void actionPerformed(ActionEvent e) {
		
		String cmd = e.getActionCommand();
		// Read for every command: the combo branch uses it to choose which rows to show, and the
		// OK branch to choose which values to store.
		Object secLevel = swdlSecLevelComboBox.getSelectedItem();

		if (swdlSecLevelCmd.equals(cmd))
		{
			if(secLevelList[0].equals(secLevel))
			{
				authPassLabel.setVisible(false);
				swdlAuthPasswordField.setVisible(false);
				privPassLabel.setVisible(false);
				swdlPrivPasswordField.setVisible(false);
			}
			else if(secLevelList[1].equals(secLevel))
			{
				authPassLabel.setVisible(true);
				swdlAuthPasswordField.setVisible(true);
				// Switching level clears any passphrase already typed, so the user must enter it
				// again after each change.
				swdlAuthPasswordField.setText("");
				privPassLabel.setVisible(false);
				swdlPrivPasswordField.setVisible(false);
			}
			else if(secLevelList[2].equals(secLevel))
			{
				authPassLabel.setVisible(true);
				swdlAuthPasswordField.setVisible(true);
				swdlAuthPasswordField.setText("");
				privPassLabel.setVisible(true);
				swdlPrivPasswordField.setVisible(true);
				swdlPrivPasswordField.setText("");
			}
		}
		else if(okACmd.equals(cmd))
		{
			// Runs before any setter, so a rejected passphrase leaves PnmSnmp unchanged and the
			// dialog open; for example, a 5-character passphrase shows "Passphrase is too short!".
			String passError = checkPassLength();
			if(null != passError)
			{
				UIDialog.showWarningDialog(this, "Passphrase is " + passError, true);
				return;
			}
			
			if(secLevelList[0].equals(secLevel))
			{
				// The codes written for the three list entries are 0, 1 and 3 in order, and only
				// the passphrases that the chosen level shows are stored, as bytes in the platform
				// default charset.
				PnmSnmp.setSecLevel((byte)0);
			}
			else if(secLevelList[1].equals(secLevel))
			{
				PnmSnmp.setSecLevel((byte)1);
				PnmSnmp.setAuthPass(new String(swdlAuthPasswordField.getPassword()).getBytes());
			}
			else if(secLevelList[2].equals(secLevel))
			{
				PnmSnmp.setSecLevel((byte)3);
				PnmSnmp.setAuthPass(new String(swdlAuthPasswordField.getPassword()).getBytes());
				PnmSnmp.setPrivPass(new String(swdlPrivPasswordField.getPassword()).getBytes());
			}
			
			// Disposing ends the modal wait, so the constructor returns to its caller.
			setVisible(false);
			dispose();
		}
		else if(cancelACmd.equals(cmd))
		{
			// Cancel stores no level or passphrase and only raises the stop flag.
			PnmSnmp.setStopFlag(true);
			setVisible(false);
			dispose();
		}
	}

	public void keyPressed(KeyEvent e) {	
	}

	public void keyReleased(KeyEvent e) {
	}

	public void keyTyped(KeyEvent e) {
		
		// Each typed character is tested on its own against a list of letters, digits, some
		// punctuation and backspace; any other character, such as a space, is consumed and never
		// reaches the field.
		char keyChAr = e.getKeyChar();
		char[] chars = {keyChAr};
		String keyChar = new String(chars);
		
		boolean isValid = keyChar.matches("[A-Za-z0-9:!\"%&'()\\*\\+,-\\./:;<=>?\b]+");
		if(!isValid) {
			//Consume the typed character
			e.consume();
		}
	}
	
	/**
	 * Process window event.
	 * 
	 * @param e - window event.
	 */
    protected void processWindowEvent(WindowEvent e) {
    	// Cancel when the window is being closed
        if(e.getID() == WindowEvent.WINDOW_CLOSING && showCancelButton) {
        	// Does what Cancel does, but only when the cancel button is shown; otherwise
        	// DO_NOTHING_ON_CLOSE applies, the event is not passed on, and the dialog stays open
        	// until OK succeeds.
        	PnmSnmp.setStopFlag(true);
    		setVisible(false);
    		dispose();
        }
    }
    
    /**
     * Check passwords length
     * 
     * @return - passphrase length error message
     */
    private String checkPassLength()
    {
    	// Only visible fields are checked, so NO_AUTH_NO_PRIV always passes; the short test runs
    	// first, so if one field is too short and the other too long, the result is "too short!".
    	if((swdlAuthPasswordField.isVisible() && 
    			swdlAuthPasswordField.getPassword().length < minPassLength) ||
    		(swdlPrivPasswordField.isVisible() && 
	    			swdlPrivPasswordField.getPassword().length < minPassLength))
    	{
    		return "too short!";
    	}
    	
    	if((swdlAuthPasswordField.isVisible() && 
    			swdlAuthPasswordField.getPassword().length > maxPassLength) ||
	   		(swdlPrivPasswordField.isVisible() && 
	   				swdlPrivPasswordField.getPassword().length > maxPassLength))
    	{
   			return "too long!";
  		}
    	
    	// A null result means every visible passphrase has 8 to 64 characters.
    	return null;
    }
}
