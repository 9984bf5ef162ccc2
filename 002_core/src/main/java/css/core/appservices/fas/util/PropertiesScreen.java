/*
 * Shows a modal dialog around a PropertiesPanel with a status bar beneath it, and turns its OK and
 * Cancel buttons into an outcome for the caller. The caller calls displayProperties first, which
 * records the menu item and fills the panel. It then shows the dialog. On OK for save or saveAs, a
 * non-empty IP address must pass validation before ArchivingServices.saveProperties runs and the
 * dialog closes. Cancel, Escape on either button, or closing the window sets m_cancelSelected
 * instead. saveProperties copies the panel's edited values into a Properties object the caller
 * supplies.
 */
package css.core.appservices.fas.util;

import css.core.appservices.fas.ArchivingServices;
import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.core.util.CssLogger;
import css.core.util.IpAddressValidater;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Properties;

import javax.swing.JDialog;

import pnm.ui.PnmDialog;
import pnm.ui.PnmDialogDispatcher;
import pnm.ui.UIStatusBar;
import pnm.util.EngineUtilities;

public class PropertiesScreen extends JDialog implements
        ActionListener, CssConstants, CssErrorCodes
{
    private static final long serialVersionUID = -8175957333045981658L;
    private static final CssLogger LOG = CssLogger
            .getCssLogger(PropertiesScreen.class);

    private PropertiesPanel m_propertiesPanel;
    private UIStatusBar m_statusBar;
    /**
     * Only the shown code sets this flag, and only ever to true, from the Cancel button, the
     * Escape key or windowClosing. The caller reads it after the modal dialog returns to tell a
     * cancel from an OK.
     */
    public boolean m_cancelSelected = false;
    /**
     * Set by displayProperties. actionPerformed dereferences it, so displayProperties must run
     * before OK can be pressed.
     */
    private String m_menuItem = null;

    public PropertiesScreen()
    {
        // The third argument makes the dialog modal, so showing it blocks the caller until dispose
        // or hide.
        super(EngineUtilities.getMainApplicationWindow(), "Properties Screen",
                true);
        LOG.enter("PropertiesScreen");
        m_statusBar = new UIStatusBar();
        m_propertiesPanel = new PropertiesPanel();

        m_propertiesPanel.buildScreen(m_statusBar);
        m_propertiesPanel.m_okBtn.addActionListener(this);
        this.getRootPane().setDefaultButton(m_propertiesPanel.m_okBtn);
        // Makes Cancel the default button while it has focus, so Enter fires the button that is
        // focused. Focus loss restores OK as the default.
        m_propertiesPanel.m_cancelBtn.addFocusListener(new FocusListener()
        {
            public void focusGained(FocusEvent fe)
            {
                LOG.enter("focusGained", new Object[] { fe });

                PropertiesScreen.this.getRootPane().setDefaultButton(
                        m_propertiesPanel.m_cancelBtn);
                LOG.exit("focusGained");
            }

            public void focusLost(FocusEvent fe)
            {
                LOG.enter("focusLost", new Object[] { fe });
                PropertiesScreen.this.getRootPane().setDefaultButton(
                        m_propertiesPanel.m_okBtn);
                LOG.exit("focusLost");
            }
        });
        // A single adapter is shared by both buttons, so Escape cancels only while one of the two
        // buttons has keyboard focus.
        EscapeToCancelKeyAdapter escapeToCancelKeyAdapter = new EscapeToCancelKeyAdapter();
        m_propertiesPanel.m_okBtn.addKeyListener(escapeToCancelKeyAdapter);
        m_propertiesPanel.m_cancelBtn.addKeyListener(escapeToCancelKeyAdapter);

        addWindowListener(new PropertiesWindowHandler());

        m_propertiesPanel.m_cancelBtn.addActionListener(this);

        this.getContentPane().add(m_propertiesPanel, BorderLayout.CENTER);
        this.getContentPane().add(m_statusBar, BorderLayout.SOUTH);

        setSize(new Dimension(460, 460));
        setResizable(true);
        // Centres the dialog on the screen. For a 1920x1080 screen and the 460x460 size, the
        // location is (960-230, 540-230) = (730, 310).
        int nXOrigin = (int) Toolkit.getDefaultToolkit().getScreenSize().width;
        int nYOrigin = (int) Toolkit.getDefaultToolkit().getScreenSize().height;
        setLocation((nXOrigin / 2) - (this.getSize().width / 2),
                (nYOrigin / 2) - (this.getSize().height / 2));
        LOG.exit("PropertiesScreen");
    }

    /**
     * displayProperties This method to handle the logic for displaying the
     * properties dialog as was given a menuItem.
     * 
     * @param menuItem
     *            String Identifying the current Menu Item
     * @param prop
     *            Properties used as data storer
     * @return void
     */
    public void displayProperties(String menuItem, Properties prop)
    {
        LOG.enter("displayProperties", new Object[] { menuItem, prop });
        m_menuItem = menuItem;
        // Matching ignores case. saveAs fills the panel through getData rather than
        // loadProperties. An unrecognised item loads nothing, but updateInterdependencies still
        // runs with it.
        if (m_menuItem.equalsIgnoreCase("open"))
            m_propertiesPanel.loadProperties("open", prop);
        else if (m_menuItem.equalsIgnoreCase("properties"))
            m_propertiesPanel.loadProperties("properties", prop);
        else if (m_menuItem.equalsIgnoreCase("save"))
            m_propertiesPanel.loadProperties("save", prop);
        else if (m_menuItem.equalsIgnoreCase("saveAs"))
            m_propertiesPanel.getData(prop);
        m_propertiesPanel.updateInterdependencies(m_menuItem);
        LOG.exit("displayProperties");
    }

    /**
     * ********************************************************************
     * actionPerformed Checks on the various action after the Action Listener
     * has fired. Handles the OK button and the Cancel button based on the
     * invoking Menu Item.
     * 
     * @param e
     *            ActionEvent
     * ********************************************************************
     */
    public void actionPerformed(ActionEvent e)
    {
        LOG.enter("actionPerformed", new Object[] { e });
        // Handle any OK button clicks.
        Object source = e.getSource();
        if (source == m_propertiesPanel.m_okBtn)
        {
            //Check the IP address, if one is given, before saving
            if (m_menuItem.equalsIgnoreCase("save") || m_menuItem.equalsIgnoreCase("saveAs"))
            {
                String sIPAddress = m_propertiesPanel.getIPAddress();
                // An empty address skips validation and saves directly. A non-zero validator
                // result counts as invalid.
                if(!sIPAddress.equals(""))
                {
                    if(IpAddressValidater.validateIpAndDomainName(sIPAddress) != 0)
                    {
                        // The current dispatcher is detached only for this one error call and put
                        // back afterwards, so later PnmDialog calls use it again. The dialog stays
                        // open so the address can be corrected.
                        PnmDialogDispatcher dispatcher = PnmDialog.getDispatcher();
                        PnmDialog.setDispatcher(null);
                        PnmDialog.error(EngineUtilities.getMainApplicationWindow(),
                               "ip_address_domain_name_invalid");
                        PnmDialog.setDispatcher(dispatcher);
                    }
                    else
                    {
            	        ArchivingServices.saveProperties();
                        this.dispose();
                    }
                }
                else
                {
                    ArchivingServices.saveProperties();
                    this.dispose();
                }
            }
            else
            {
                // For open and properties, OK only closes the dialog; nothing is saved here.
                this.dispose();
            }
        }
        else if (source == m_propertiesPanel.m_cancelBtn)
            doCancelAction();
        LOG.exit("actionPerformed");
    }

    private void doCancelAction()
    {
        LOG.enter("doCancelAction");
        // The flag is set before dispose so that it is already true when the modal call returns to
        // the caller.
        m_cancelSelected = true;
        this.dispose();
        LOG.exit("doCancelAction");
    }

    /**
     * saveProperties(Properties) - This method stores the modified
     * properties of the panel into the given Properties.
     * 
     * @param prop
     *            Properties
     * @return void
     */
    public void saveProperties(Properties prop)
    {
        LOG.enter("saveProperties", new Object[] { prop });
        // Delegates entirely to the panel; this dialog adds no values of its own.
        m_propertiesPanel.saveProperties(prop);
        LOG.exit("saveProperties");

    }

    class PropertiesWindowHandler extends WindowAdapter
    {
        private final CssLogger LOG = CssLogger
                .getCssLogger(PropertiesWindowHandler.class);

        public void windowClosing(WindowEvent e)
        {
            LOG.enter("windowClosing", new Object[] { e });
            ((JDialog) e.getSource()).hide();
            m_cancelSelected = true;
            LOG.exit("windowClosing");
        }

        public void windowOpened(WindowEvent e)
        {
            LOG.enter("windowOpened", new Object[] { e });
            // Putting focus on OK at open makes the Escape adapter active at once and lets Enter
            // trigger OK.
            m_propertiesPanel.m_okBtn.requestFocus();
            LOG.exit("windowOpened");
        }
    }

    private class EscapeToCancelKeyAdapter extends KeyAdapter
    {
        private final CssLogger LOG = CssLogger
                .getCssLogger(EscapeToCancelKeyAdapter.class);

        public void keyPressed(KeyEvent ke)
        {
            LOG.enter("keyPressed", new Object[] { ke });
            if (ke.getKeyCode() == KeyEvent.VK_ESCAPE)
            {
                // Consuming the event keeps Escape from being processed further once the cancel is
                // handled.
                ke.consume();
                doCancelAction();
            }
            LOG.exit("keyPressed");
        }
    }

}
