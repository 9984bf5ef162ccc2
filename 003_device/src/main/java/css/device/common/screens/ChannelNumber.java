package css.device.common.screens;

import css.core.screens.tools.StatusBarListener;
import pnm.util.GridBagLayoutAdder;
import css.core.util.popup.ConfirmationPopup;
import css.core.util.popup.ErrorPopup;
import css.device.common.service.ScreenManager;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import pnm.ui.UIInternalFrame;
import pnm.util.Audit;

/**
*  ChannelNumber Screen Class.
*/
public abstract class ChannelNumber extends GenericScreen 
    implements ActionListener
{
    private final String FILE = "ChannelNumber";   // File name for Audit
    protected ErrorPopup m_errorPopup = new ErrorPopup();
    protected ConfirmationPopup m_confirmPopup = new ConfirmationPopup();
    public JButton m_okBtn = new JButton("  OK  ");
    private JButton m_cancelBtn = new JButton("Cancel");

    // GUI
    protected JTextField m_channelNumberTFld;
    protected JLabel m_channelNumberLbl;

    /**
     *  Method buildScreen of ChannelNumber Screen Class.
     *  It will build all GUI for ChannelNumber.
     *
     *  @param g_window  Internal Frame in which all this GUI will be put. 
     *  @param g_statusBar Status bar in which all the tool tips will be 
     *                     displayed.
     *  @param g_handle Screen maker of this screen.
     *
     *  @see css.core.screens.tools.StatusBarListener
     */

    public void buildScreen(Object g_window, StatusBarListener g_statusBar,
							GenericScreenMaker g_handle) 
    {
        Audit.audit(1009, FILE, "Enter " +
            "buildScreen() arguments: g_window = " + g_window + 
            ", g_statusBar = " + g_statusBar);
        /**
         *  SET GUI ATTARIBUTES.
         */
        m_window = (UIInternalFrame) g_window;
        // The screen maker must be set before the close listener below can fire.
        m_screenMaker = g_handle;
        // Provide listener for close icon of internal frame
        m_window.addInternalFrameListener(new InternalFrameAdapter()
        {
            // Closing through the frame icon deregisters the screen and hides it, which is the
            // same as pressing Cancel.
            public void internalFrameClosing(InternalFrameEvent e)
            {
                ScreenManager.removeScreen( (GenericScreen) 
                    ChannelNumber.this);
                m_window.setVisible(false);
            }
        });
        setLayout(new GridBagLayout());
        JPanel gridPanel = new JPanel();
        // Two rows: row 0 holds the current value and row 1 the new-value entry; the other cells
        // stay empty.
        gridPanel.setLayout(new GridLayout(2,2));
        GridBagLayoutAdder.add(this,gridPanel,0,0,0,0,1,2,GridBagConstraints.WEST, 
                GridBagConstraints.HORIZONTAL,0,0,0,0,0);
        JPanel bottomPanel = new JPanel();
        bottomPanel.setLayout(new GridLayout(1,2)); 
        GridBagLayoutAdder.add(this,bottomPanel,0,1,0,0,1,2,GridBagConstraints.WEST, 
                GridBagConstraints.HORIZONTAL,0,0,0,0,0);
        JPanel currentChannelNumberPanel = new JPanel();
        currentChannelNumberPanel.setLayout( new FlowLayout(
            FlowLayout.LEFT) );
        JLabel  currentChannelNumberLbl = new JLabel();
        currentChannelNumberLbl.setText("Current Channel Number");
        currentChannelNumberLbl.setToolTipText(
                "Current Channel Number of the device"); 
        currentChannelNumberPanel.add(currentChannelNumberLbl);
        // These empty labels with preferred sizes are used only as horizontal spacers.
        JLabel tmpLbl = new JLabel("");
        tmpLbl.setPreferredSize(new Dimension(1,10));
        currentChannelNumberPanel.add(tmpLbl);
        m_channelNumberLbl  = new JLabel("N/A");
        m_channelNumberLbl.setBackground(this.getBackground());
        m_channelNumberLbl.setPreferredSize(new Dimension(60,20));
        currentChannelNumberPanel.add(m_channelNumberLbl);
        JPanel channelNumberPanel = new JPanel();
        channelNumberPanel.setLayout( new FlowLayout(
            FlowLayout.LEFT) );
        JLabel  channelNumberLbl = new JLabel();
        channelNumberLbl.setText("Channel Number");
        channelNumberLbl.setToolTipText("Channel Number of the device"); 
        channelNumberPanel.add(channelNumberLbl);
        tmpLbl = new JLabel("");
        tmpLbl.setPreferredSize(new Dimension(45,10));
        channelNumberPanel.add(tmpLbl);
        m_channelNumberTFld = new JTextField();
        m_channelNumberTFld.setPreferredSize(new Dimension(60,20));
        // Pressing Enter in the field reaches actionPerformed, which forwards it as an OK click.
        m_channelNumberTFld.addActionListener(this);
        channelNumberPanel.add(m_channelNumberTFld);
        gridPanel.add(currentChannelNumberPanel);
        gridPanel.add(channelNumberPanel);
        JPanel btnPanel = new JPanel();
        btnPanel.setLayout(new FlowLayout(
                FlowLayout.CENTER));   
        // OK gets no listener here; its action is wired from outside this class, for example
        // through doClick.
        m_okBtn.setToolTipText("Set Channel Number in device");
        btnPanel.add(m_okBtn);
        tmpLbl = new JLabel("");
        tmpLbl.setPreferredSize(new Dimension(10,10));
        btnPanel.add(tmpLbl);
        m_cancelBtn.setToolTipText(new 
                String("Ignore any changes and close Screen"));
        m_cancelBtn.addActionListener(this);
        btnPanel.add(m_cancelBtn);
        bottomPanel.add(btnPanel);
        g_statusBar.registerComponent(m_channelNumberTFld,
            "Enter Valid Channel Number: See Help");
        g_statusBar.registerComponent(m_okBtn,
            "Click this button to set Channel Number in device");
        g_statusBar.registerComponent(m_cancelBtn,    "Click this button " +
            "to clear all changes and return to previous settings");
        Audit.audit(1010, FILE, 
                "Exit buildScreen() ");
    }

    /**
     *  Method initialize of ChannelNumber Screen Class.
     *  It will initialize ChannelNumber Screen GUI to initial values.
     *
     *  @return void.
     */

    public void initialize() 
    {
        Audit.audit(1009, FILE, 
                "Enter initialize()");
        m_channelNumberLbl.setText("N/A");
        m_channelNumberTFld.setText("");
			    // All controls are re-enabled, so a screen left locked or disabled by an earlier
			    // request starts fresh.
			    m_okBtn.setEnabled(true);
        m_cancelBtn.setEnabled(true);
        m_channelNumberTFld.setEnabled(true);
        Audit.audit(1010, FILE, 
                "Exit initialize()");
    }

    /**
     *  Method getChannelNumber of ChannelNumber Screen Class.
     *  It will lock the window and return the Channel Number, 
     *  which is to be set in the device.
     *
     *  @return array holding the Channel Number.
     */

    public Object [] getChannelNumber() 
    {
        Object[] paramsArray=new Object[1];
        Audit.audit(1009, FILE, "Enter getChannelNumber");
        // The window is locked before parsing; if the text is not a number, valueOf throws and the
        // window stays locked.
        m_window.lockWindow();
        // This assumes validateChannelNumber passed; empty or non-numeric text throws
        // NumberFormatException.
        paramsArray[0] = Integer.valueOf( m_channelNumberTFld.getText() );
        Audit.audit(1010, FILE, 
                " Exit getChannelNumber " + paramsArray);
        return paramsArray;
    }

    /** updateChannelNumber
     *  Set error corresponding to error returned by device after 
     *  setting Channel Number of the device.
     * 
     *  @param g_error
     *  @param g_channelNumber
     *  @return void
     */ 
    public abstract void updateChannelNumber(int g_error, 
            Integer g_channelNumber);

    /** updateCurrentChannelNumber
     *  Update the GUI with the current Channel Number of device .
     *  or report the failure.
     *
     *  @param g_error
     *  @param g_currentChannelNumberArray
     *  @return void
     */ 
    public void updateCurrentChannelNumber(int g_error,
            Integer [] g_currentChannelNumberArray) 
    {
        Audit.audit(1009, FILE,
            "Enter updateCurrentChannelNumber(), arguments: g_error = " 
            + g_error + "g_channelNumber " + g_currentChannelNumberArray);
        // The window is unlocked before the error check so that a failed read does not leave the
        // screen frozen.
        m_window.unlockWindow();
        if (g_error != 0) 
        {
            Audit.audit(1002, FILE,
                    "Unable to get receiver State");
            popupError(-524342);
        } 
        else 
        {
            // When g_error is 0 the array is expected to be non-null with at least one element;
            // otherwise this throws.
            m_channelNumberLbl.setText(
                g_currentChannelNumberArray[0].toString() );
        }
        Audit.audit(1010, FILE, 
            "Exit updateCurrentChannelNumber()");
    }

    /**
     *  Method validateChannelNumber of ChannelNumber Screen Class.
     *  It will validate the Channel Number entered by the user.
     *
     *  @return boolean.
     */

    public boolean validateChannelNumber () 
    {
        boolean result = true;
        Audit.audit(1009, FILE, 
                "Enter validateChannelNumber");
        try 
        {
            int channelNumber = 
               (new Integer(m_channelNumberTFld.getText())).intValue();
            // The accepted range is 1 to 30 inclusive; for example, 0 and 31 are both rejected
            // with a popup.
            if(channelNumber < 1 || channelNumber > 30) 
            {
                m_errorPopup.display(-524344);
                m_channelNumberTFld.requestFocus();
                result = false;
            }
        } 
        catch (NumberFormatException nfe) 
        {
            // Non-numeric or empty input fails here; the exit audit is logged only on this path.
            result = false;
            m_errorPopup.display(-524340);
            Audit.audit(1010, FILE, 
                    "Exit validateChannelNumber " + result);
        }
        return result;
    }

    /** userRequest
     *  It will be called when user
     *  clicks OK button or valid Channel Number is entered in Channel Number
     *  text field.
     *  It will popup a Confirmation Popup.
     *
     *  @return boolean
     */ 
    public boolean userRequest()
    {
        boolean result = false;
        Audit.audit(1009, FILE, 
                "Enter userRequest");
        if(validateChannelNumber()) 
        {
            m_confirmPopup.display(-524341);
            // The confirmation popup result decides whether the request goes on, and it is read
            // only after display returns.
            result = m_confirmPopup.getStatus();
        }
        Audit.audit(1010, FILE, 
                "Exit userRequest " + result);
        return result;
    }
    
    /**
     *  Method updateResetDependencies of ChannelNumber Screen Class.
     *  It will report error if any during resettation, otherwise
     *  will suspend from existence.
     *
     *  @param g_error Error returned by resetting the station. 
     *  @return void
     */

    public void updateResetDependencies(int g_error) 
    {
        Audit.audit(1009, FILE, 
                "Enter updateResetDependencies(): g_error = " + g_error);
        m_window.unlockWindow();
        if (g_error != 0) 
        {
            Audit.audit(1002, FILE,
                    "Unable to reset station");
            popupError(-327733);
        } 
        else 
        {
            // A successful reset suspends the screen manager instead of just closing this screen.
            ScreenManager.suspend();
        }
        Audit.audit(1010, FILE, 
            "Exit updateResetDependencies()");
    }
    /**
     *  Method actionPerformed of ChannelNumber Screen Class.
     *  It will be called whenever user presses enter button or 
     *  presses one of the buttons
     *  @param g_event ActionEvent generated by one of the buttons 
     *  @return         void
     */
    public void actionPerformed(final ActionEvent g_event)
    {  
        Audit.audit(1009, FILE, "Enter " +
                "actionPerformed() " + g_event);
        if (g_event.getSource() == m_cancelBtn)
        {
            ScreenManager.removeScreen(this);
            m_window.setVisible(false);
        }
        else if (g_event.getSource() == m_channelNumberTFld)
        {
            // Enter in the text field is routed through the OK button so that both paths run the
            // same handling.
            m_okBtn.doClick();
        }
        Audit.audit(1010, FILE, "Exit " +
                "actionPerformed() ");
    }
}
