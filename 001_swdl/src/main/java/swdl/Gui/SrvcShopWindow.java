/*
 * Builds and drives the off-line software download window on top of MainDownloadWindow. The
 * constructor sets the window size, stores the listener and event arguments, then builds the menu,
 * tool bar, device area and a Back button row before the window is shown and put into
 * single-device mode. A placeholder DevicesPanel fills the setup area until deviceEnable swaps in
 * the off-line devices panel. From then on m_operationSetup refers to that panel, so later IP,
 * version, download-info and reset calls go to it. The Back button is disabled while an operation
 * runs and enabled again on reset, new operation or recreate.
 */
package swdl.Gui;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.OverlayLayout;

import pnm.util.PnmActiveObject;
import pnm.util.PnmEvent;
import pnm.util.PnmEventDistributor;

import swdl.Bridge.DownloadInfo;
import swdl.Discriminator.DiscrSendSelectionUpdate;
import swdl.Discriminator.DiscriminatorCtrl;
import swdl.Discriminator.SWDLEvent;
import swdl.Util.SwdlConstants;
import swdl.Util.SwdlLogger;

/**
 * SrvcShopWindow contains the components to configure and
 *                start an off-line software download
 */
public class SrvcShopWindow 
         extends MainDownloadWindow
         implements SwdlConstants,
                    ActionListener

{
    private String m_ipAddress = new String("");
    private JButton m_back;
    private DevicesPanel offlinePanel;
       


    /**
     * SrvcShopWindow constructor. Create an off-line download window
    */
    public SrvcShopWindow(PnmActiveObject listener, Object[] attr )
    {
       super("Off-line Software Download", "sw_download_32.gif");
       setSize(new Dimension(550, 10));
       
       // These must be set before createGUIWindow, because the menu is wired to this listener and
       // these arguments there.
       m_listener = listener;
       m_attr = attr;
       createGUIWindow();
       setSingleDeviceMode();
       setResizable(false);

    }

    private void createGUIWindow()
    {
        // Registers this window for discriminator status callbacks, which arrive in statusCb.
        DiscriminatorCtrl.instance().registerStatusCb(new DiscrSendSelectionUpdate(), this, null);
        m_mainPanel.setLayout(new BoxLayout(m_mainPanel, BoxLayout.Y_AXIS));
        m_menu = new SwdlDownloadMenu(this);
        m_menu.addListener(m_listener, m_attr);
        m_menu.addOperation(m_attr);
        super.createToolButtons();
        m_toolBar.newOperation();
        m_toolBar.enableButton("Connect", false);
        m_toolBar.visibleButton("Connect", false);
        // Tool bar buttons 0 and 2 are given these event names exactly as written, so handlers
        // must match the strings character for character.
        m_toolBar.setEventName(0, "SRVCSHOP_NEW_OP");
        m_toolBar.setEventName(2, " SRVCSHP_GTVR");

        // Placeholder panel; its message is replaced once setIPAddress is called.
        m_operationSetup = new DevicesPanel("Error getting IP address");
        m_opSetupArea = new JPanel();

        // The device area is added to the vertical BoxLayout first, so it sits above the Back
        // button row added next.
        createGUIWindowDeviceArea();
        createNavigationArea();
        
    	// Add the offline devices panel to the operation setup area, hidden until devices are enabled
    	offlinePanel = DevicesPanelFactory.getOfflineDevicesPanel("", false, false,
    				false, false, false, false, false, false, false);
    	// OverlayLayout stacks this panel in the same area as the placeholder, so it is kept
    	// hidden until deviceEnable shows it.
    	m_opSetupArea.add(offlinePanel);
    	offlinePanel.setVisible(false);
       
        super.showGUIWindow();
     }

    private void createNavigationArea()
    {
       JPanel buttonPanel = new JPanel();
       buttonPanel.setPreferredSize(new Dimension(150, 45));
       buttonPanel.setSize(150, 45);

       m_back = new JButton( "< Back");
       m_back.addActionListener(this);
       buttonPanel.add(m_back);
       JPanel p3 = new JPanel();
       p3.add(buttonPanel);
       p3.setPreferredSize(new Dimension(155, 50));
       p3.setSize(155, 50);
       // Grows the content pane by the row height, which is 50 after the setSize above.
       getContentPane().setSize(getWidth(), getContentPane().getHeight()+ p3.getHeight());
       m_mainPanel.add(p3); 
    }

    private void createGUIWindowDeviceArea()
    {
       JPanel p2 = new JPanel();
       m_opSetupArea.setLayout(new OverlayLayout(m_opSetupArea));
       m_opSetupArea.add(m_operationSetup);
       p2.add(m_opSetupArea);
       p2.setPreferredSize(new Dimension(getWidth()-2, 125));
       p2.setSize(getWidth()-2, 125);
       // The setup panel is 490 by 70, inside a 500 by 120 area.
       final int opPanelWidth = 500;
       m_operationSetup.setPreferredSize(new Dimension(opPanelWidth-10, 70));
       m_operationSetup.setSize(opPanelWidth-10, 70);
       m_opSetupArea.setPreferredSize(new Dimension(opPanelWidth, 120));
       m_opSetupArea.setSize(opPanelWidth, 120);
       getContentPane().setSize(getWidth(), getContentPane().getHeight()+ p2.getHeight());
       m_mainPanel.add(p2);
    }

    public void computeIPOperation()
    {
    }

    public void setIPTypeLabel(String label)
    {
    }

    public void onLineHelpOperation()
    {
    }

    public DownloadInfo getDownloadInfo()
    {
      // Taken from whichever panel m_operationSetup currently refers to, then tagged as coming
      // from this window.
      DownloadInfo m_downloadInfo = m_operationSetup.getDevicesDownloadInfo();
      m_downloadInfo.setSSType("ServiceShopWindow");

      return m_downloadInfo;
    }

    public SwdlVersionField getVersion()
    {
       // Only index 0 is read, matching the single-device mode set in the constructor.
       return m_operationSetup.getVersion(0);
    }

    public String getIPAddress()
    {
       return m_ipAddress;
    }
    
    public void setIPAddress(String ipaddress)
    {
       // deviceEnable reads m_ipAddress later, so the address should be set before the devices
       // panel is swapped in.
       m_ipAddress = new String(ipaddress);
       m_operationSetup.setMessage("IP Address: "+ipaddress+"        ");
       m_operationSetup.setIP(ipaddress);
    }

    public void setDeviceTitle(String device)
    {
	    setTitle("Off-line Software Download for: " + device);
    }
    
    public void enableButton( String buttonText, boolean enable)
    {
       // The check compares references. Calls in this class pass the same literal, which Java
       // interns, so they reach m_back; any other text goes to the parent.
       if( buttonText == "< Back")
       {
          m_back.setEnabled(enable);
       }
       else
       {
         super.enableButton( buttonText, enable);
       }
    }

    public void startOperation(String type)
    {
       // Back is disabled before the parent starts the operation, so the user cannot leave while
       // it runs.
       enableButton("< Back", false);
       super.startOperation(type);
    }
    
    public void resetOperation()
    {
       super.resetOperation();
       enableButton("< Back", true);
    }
    
    public void newOperation(PnmActiveObject listener, Object[] attr) 
    {
       super.newOperation(listener, attr);
       enableButton("< Back", true);
    }

    public void recreateWindow(PnmActiveObject listener, Object[] attr)
    {
       super.recreateWindow(listener, attr);
       m_back.setEnabled(true);
    }
    
    public void deviceEnable(boolean csm, boolean isc, boolean iscsm, 
      boolean isr, boolean isb, boolean lom, boolean za, boolean zwm,
                       boolean pbr)
    {
		// Both panels are hidden during the swap so neither shows half-configured.
		m_operationSetup.setVisible(false);
		offlinePanel.setVisible(false);

		offlinePanel.setDevices(csm, isc, iscsm, isr, isb, lom, za, zwm, pbr);
		offlinePanel.setMessage("IP Address: "+m_ipAddress+"        ");
		offlinePanel.setIP(m_ipAddress);
		offlinePanel.setEvents(m_listener, m_attr);
		// After removal and reassignment, every later call that uses m_operationSetup acts on the
		// off-line panel.
		m_opSetupArea.remove(m_operationSetup);
		m_opSetupArea.add(offlinePanel);
		m_operationSetup = offlinePanel;
		offlinePanel.setVisible(true);
    }
    public void resetDevices()
    {
	    SwdlLogger.warn( "MainDownloadWindow.java", "Reseting all the components in the Off-line window when going back" );
        m_operationSetup.resetAll();
    }

    public void actionPerformed(ActionEvent e)
    {
       // Only the Back button is handled; it sends a "BACK" event with the stored arguments to the
       // listener.
       if(e.getSource() == m_back)
       {
          PnmEvent event = new PnmEvent("BACK", m_attr);
          PnmEventDistributor.generateEvent(event, m_listener);
       }
    }
    
	public void statusCb(SWDLEvent status, Object target)
	{
	    if( status.getId().equals("SelectionUpdate"))
	    {
	       String msg = status.getAdditionalMsg();   
	       // Only a SelectionUpdate whose extra message is exactly "Browse" enables the operation
	       // type choice; a null message is ignored.
	       if( msg != null && msg.compareTo("Browse") == 0)   
	       {
	         enableOperationType(true);
	       }
	    }
	}
   
}
