/*
 * Builds a Swing panel that shows a station's actual VLAN number beside an editable requested
 * number, and checks the request before it is sent. The owning window, status bar and screen maker
 * are handed in through buildScreen, which must run before any other method uses the fields. The
 * update methods receive results (an error code plus values) and unlock the window. They refresh
 * the labels and store the VLAN count and agent-state flag, and validateVlanNumber and userRequest
 * later use these to accept or refuse an OK request.
 */
package css.device.common.screens;

import css.core.screens.tools.StatusBarListener;
import pnm.util.GridBagLayoutAdder;
import css.core.util.popup.ErrorPopup;
import css.device.common.service.ScreenManager;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Array;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import pnm.ui.UIInternalFrame;
import pnm.util.Audit;

public class CommonVlanScreen  extends GenericScreen implements ActionListener
{
    private final String FILE = "CommonVlanScreen";
    private ErrorPopup m_errorPopup = new ErrorPopup();
    public JButton m_okBtn = new JButton("  OK  ");
    private JButton m_cancelBtn = new JButton("Cancel");
    private JTextField m_vlanRequestedTFld;
    private JLabel m_vlanActualTFld;
    /**
     * Upper bound for a valid requested VLAN, set only by a successful updateCurrentVlanNumber;
     * while it is still 0, every request fails the range check.
     */
    private int m_count;
    Integer m_agentState[];
    /**
     * Starts true, so userRequest is not blocked on agent state until updateAgentState reports
     * some other state.
     */
    boolean m_state = true;
    
    public CommonVlanScreen()
    {
        Audit.audit(1009, FILE, "Enter constructor method");
        Audit.audit(1010, FILE, "Exit constructor method");
    }

    /**
     * The g_window argument must be a UIInternalFrame, because the cast below throws otherwise;
     * every later call to m_window depends on this assignment.
     */
    public void buildScreen(Object g_window, StatusBarListener g_statusBar, GenericScreenMaker screenMaker) 
    {
        Audit.audit(1009, FILE, "Enter buildScreen() arguments: g_window = " + g_window + ", g_statusBar = " + g_statusBar);
        m_window = (UIInternalFrame)g_window;
        m_screenMaker = screenMaker;
        m_window.addInternalFrameListener
        (new InternalFrameAdapter() 
                {
            // Closing the frame only deregisters this screen and hides it, the same as Cancel, so
            // the same instance can be shown again.
            public void internalFrameClosing(InternalFrameEvent e) 
            {
                ScreenManager.removeScreen(CommonVlanScreen.this);
                m_window.setVisible(false);
            }
                });
        setLayout(new GridBagLayout());
        JPanel infoPanel = new JPanel();
        infoPanel.setLayout(new GridLayout(2,2));    
        GridBagLayoutAdder.add(this, infoPanel, 0, 0, 0.0, 0.0, 
                1, 2,
                17, 2, 0, 0, 0, 0, 0);

        JPanel buttonRowPanel = new JPanel();
        buttonRowPanel.setLayout(new GridLayout(1,2));
        GridBagLayoutAdder.add(this, buttonRowPanel, 0, 1, 0.0, 0.0, 
                1, 2,
                17, 2, 0, 0, 0, 0, 0);
        // current Vlan Number
        JPanel panel_vlanActual = new JPanel();
        panel_vlanActual.setLayout(new FlowLayout(FlowLayout.LEFT));
        JLabel vlanActualLbl = new JLabel();
        vlanActualLbl.setText("Actual Vlan Number");
        vlanActualLbl.setToolTipText("Actual Vlan Number of the Station");
        panel_vlanActual.add(vlanActualLbl);
        JLabel vlanActualLbl1 = new JLabel("");
        vlanActualLbl1.setPreferredSize(new Dimension(50, 10));
        panel_vlanActual.add(vlanActualLbl1);
        m_vlanActualTFld = new JLabel("N/A");
        m_vlanActualTFld.setBackground(getBackground());
        m_vlanActualTFld.setPreferredSize(new Dimension(60, 20));       
        panel_vlanActual.add(m_vlanActualTFld);



        // Requested Vlan number
        JPanel panel_vlanRequested = new JPanel();
        panel_vlanRequested.setLayout(new FlowLayout(FlowLayout.LEFT));
        JLabel vlanRequestedLbl = new JLabel();
        vlanRequestedLbl.setText("Requested Vlan Number");
        vlanRequestedLbl.setToolTipText("Requested Vlan Number of the device");
        panel_vlanRequested.add(vlanRequestedLbl);
        JLabel vlanRequestedLbl1 = new JLabel("");
        vlanRequestedLbl1.setPreferredSize(new Dimension(22, 10));
        panel_vlanRequested.add(vlanRequestedLbl1);
        m_vlanRequestedTFld = new JTextField();  
        m_vlanRequestedTFld.setPreferredSize(new Dimension(60, 20));
        // Registering the field makes Enter raise an action event, which actionPerformed turns
        // into an OK click.
        m_vlanRequestedTFld.addActionListener(this);
        panel_vlanRequested.add(m_vlanRequestedTFld);

        infoPanel.add(panel_vlanActual);
        infoPanel.add(panel_vlanRequested);

        JPanel panel_ButtonRow = new JPanel();
        panel_ButtonRow.setLayout(new FlowLayout(FlowLayout.CENTER));
        m_okBtn.setToolTipText("Set Requested Vlan Number in device");
        panel_ButtonRow.add(m_okBtn);
        JLabel spacer1 = new JLabel("");
        spacer1.setPreferredSize(new Dimension(10, 10));
        panel_ButtonRow.add(spacer1);

        m_cancelBtn.setToolTipText("Ignore any changes and close Screen");
        // Only Cancel and the text field report to this listener; OK gets no listener here.
        m_cancelBtn.addActionListener(this);
        panel_ButtonRow.add(m_cancelBtn);

        buttonRowPanel.add(panel_ButtonRow);
        g_statusBar.registerComponent(m_vlanRequestedTFld, "Enter Vlan number ");
        g_statusBar.registerComponent(m_okBtn, "Click this button to set Vlan Number in device");
        g_statusBar.registerComponent(m_cancelBtn, "Click this button to clear all changes and return to previous settings");

        Audit.audit(1010, FILE, "Exit buildScreen() ");
    }

    public void initialize()
    {

        Audit.audit(1009, FILE, "Enter initialize()");
        m_vlanActualTFld.setText("N/A");
        // A single space trims to an empty string, so validating straight after this fails with a
        // number-format error.
        m_vlanRequestedTFld.setText(" ");
        Audit.audit(1010, FILE, "Exit initialize()");
    }

    public Object[] getVlanNumber()
    {
        Audit.audit(1009, FILE, "Enter getVlanNumber");
        // Packs the trimmed request as the single element of a parameter array.
        Object parameter[] = {m_vlanRequestedTFld.getText().trim()};
        Audit.audit(1010, FILE, " Exit getVlanNumber " + parameter);
        return parameter;
    }

    public void updateVlanNumber(int g_error)                               
    {
        Audit.audit(1009, FILE, "Enter updateVlanNumber(), arguments: g_error = " + g_error);
        // The window is unlocked before the error check, so it becomes usable again whether the
        // set succeeded or failed.
        m_window.unlockWindow();

        if ( g_error  != 0 )
        {
            Audit.audit(1002, FILE, "Unable to set vlan Number");
            // The error popup appears only while the window is visible, so a failure that arrives
            // after the screen closes is only audited.
            if (m_window.isVisible())
            {
            	m_errorPopup.display(-327930);
            }   
        }
        else
        {
            // On success the actual label takes the requested text as typed, not a value read back
            // from the device.
            m_vlanActualTFld.setText(m_vlanRequestedTFld.getText().trim());
        }      
        Audit.audit(1010, FILE, "Exit updateVlanNumber()");
    }
    
    public void updateCurrentVlanNumber(int g_error, Integer g_vlanNumber, Integer g_vLanCount)                               
    {
        Audit.audit(1009, FILE, "Enter updateCurrentVlanNumber(), arguments: g_error = " + g_error + "g_vlanNumber " + g_vlanNumber + " g_vLanCount " + g_vLanCount);

        m_window.unlockWindow();

        if ( g_error  != 0 )
        {
            Audit.audit(1002, FILE, "Unable to get vlan number");
            popupError(-327931);
        }
        else
        {
            // The count is stored before the label is set; it becomes the upper limit used by
            // validateVlanNumber.
            m_count = g_vLanCount.intValue();
            m_vlanActualTFld.setText(g_vlanNumber.toString());
        }      
        Audit.audit(1010, FILE, "Exit updateCurrentVlanNumber()");  
    }
    
    // m_state is true only if every agent in the list is in state 1 or 6
    public void updateAgentState(int statusCode, Integer status[])   
    {
    	// A non-zero status code leaves the previous array and m_state as they were.
    	if(statusCode == 0)
    	{
	    	m_agentState = status;
	    	int count = Array.getLength(m_agentState);
	    	// Resetting to true first means a later all-good report clears an earlier failure; for
	    	// example, {1, 6} gives true, {1, 3} gives false, and an empty array gives true.
	    	m_state = true;
	    	for(int i=0; i<count; i++)
	    	{
	    		if(m_agentState[i].intValue() != 1 && m_agentState[i].intValue() != 6)
	    			m_state = false;
	    	}
    	}
    }

    public boolean validateVlanNumber()
    {
        boolean valid = true;
        Audit.audit(1009, FILE, "Enter validateVlanNumber");
        try
        {
            // Leading and trailing blanks are trimmed, so " 12 " parses as 12, while "12a" or an
            // empty field raises NumberFormatException.
            Integer vlanNum = new Integer(m_vlanRequestedTFld.getText().trim());
            int tempValue = vlanNum.intValue();
            // The valid range is 1 to m_count inclusive; with m_count = 4, "4" passes and "0" or
            // "5" fails.
            if(tempValue < 1 || tempValue > m_count)
            {
                popupError(-327932);
                m_window.unlockWindow();
                valid = false;
            }
        }
        catch(NumberFormatException nume)
        {
            valid = false;
            popupError(-327932);
            m_window.unlockWindow();
            Audit.audit(1002, FILE, "Invalid format of the requestion vlan number");
        }
        Audit.audit(1010, FILE, "Exit validateVlanNumber " + valid);
        return valid;
    }
    /**
     * Returns true only when the number is valid and every reported agent state is allowed. The
     * number check runs first, so both errors can pop up for a single request.
     */
    public boolean userRequest()
    {
		Audit.audit(1009, FILE, "Enter userRequest");
		boolean okClicked = validateVlanNumber();
		
	 	if (!m_state) 
		{
			popupError("Invalid Agent State. Cannot Change Vlan Number.");
       		// The window is unlocked again on refusal so the user can correct the input.
       		m_window.unlockWindow();
       		okClicked = false;
		}
			
		Audit.audit(1010, FILE, "Exit userRequest " + okClicked);
		return okClicked;			
	}
	public void actionPerformed(ActionEvent g_actionEvent) 
	{
	    Audit.audit(1009, FILE, "Enter actionPerformed() " + g_actionEvent);
	    if (g_actionEvent.getSource() == m_cancelBtn)
	    {
	        // Cancel deregisters the screen and hides the window, but does not reset the fields.
	        ScreenManager.removeScreen(this);
	        m_window.setVisible(false);
	    }
	
	    // Enter in the requested field acts as an OK press by clicking the button
	    // programmatically.
	    if (g_actionEvent.getSource() == m_vlanRequestedTFld)
	        m_okBtn.doClick();
	    Audit.audit(1010, FILE, "Exit actionPerformed() ");
	}

}
