/*
 * Builds and drives the Swing window for a centralized software download to one ASTRO 25 site. The
 * user picks a site type, zone, site and, for HPD, a subsite; the window then follows the
 * operation through connect, validation, start, finish and reset. The selection read by
 * getZoneSite leads, through switchSubSystem, to one of four pre-built device panels stacked in an
 * overlay area, and that panel supplies the DownloadInfo that sendSelectionUpdate sends out.
 * Discriminator events arriving in statusCb drive the tree table, the status messages, the option
 * controls and the toolbar buttons. handleConnect must create the validation controller before a
 * tree-table-ready event can show anything, and generateLog reads that controller's model when an
 * operation starts.
 */
package swdl.Gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.OverlayLayout;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import pnm.util.PnmActiveObject;

import swdl.Bridge.DownloadInfo;
import swdl.Discriminator.DiscrButtonDisplayUpdate;
import swdl.Discriminator.DiscrSendSelectionUpdate;
import swdl.Discriminator.DiscrStatusCbIF;
import swdl.Discriminator.DiscriminatorCtrl;
import swdl.Discriminator.SWDLEvent;
import swdl.Discriminator.SWDLProgressLogEvent;
import swdl.Discriminator.SWDLSelectionEvent;
import swdl.ProgressLogs.SWDLLogManager;
import swdl.RSBuilder.SubsystemIdentifier;
import swdl.SystemComponents.DeviceType;
import swdl.SystemComponents.SubSystemType;
import swdl.TreeTableGUI.ButtonsState;
import swdl.TreeTableGUI.ValidateDataController;
import swdl.TreeTableGUI.ValidationModel;
import swdl.Util.SwdlConstants;
import swdl.Util.SwdlLogger;

/**
 * The window is its own listener for buttons and combo boxes and its own discriminator status
 * callback, so user input and system events all land in actionPerformed, itemStateChanged and
 * statusCb of the same instance.
 */
public class CentralizedDownloadWindow extends MainDownloadWindow implements SwdlConstants, ActionListener,
        ItemListener, DiscrStatusCbIF {

    private static final long serialVersionUID = -876284077540840678L;

    /**
     * Tag passed to every SwdlLogger call in this class and returned by name().
     */
    private static final String FILE = "CentralizedDownloadWindow.java";

    /**
     * Order matters here. getZoneSite passes the selected index to SubSystemType.instance, and
     * actionPerformed uses it as the case number, so index 2 must stay HPD. getZoneSite,
     * enableConnectPanel and resetOperation also compare the item text with "HPD Site".
     */
    private static final String[] siteTypes = { "Simulcast Site", "Repeater Site", "HPD Site", "Conventional Site" };

    /**
     * Shows the current IP addressing mode text, set through setIPTypeLabel.
     */
    private JLabel m_ipDisplay = null;

    /**
     * Zone choices 1 to 7, filled once in createConnectionArea.
     */
    private JComboBox m_zoneCombo = null;

    /**
     * Site choices; setSiteRange rebuilds this list for each site type.
     */
    private JComboBox m_siteCombo = null;

    /*
     * Device Panels for each of the Multisite, IR, Conv and HPD setups
     */
    private DevicesPanel convscDevices = null;

    private DevicesPanel hpdDevices = null;

    private DevicesPanel irDevices = null;

    private DevicesPanel multiSiteDevices = null;

    /**
     * Empty panel shown while no site panel is active; resetDevices puts it back after each reset.
     */
    private DevicesPanel defaultDevices = null;

    /**
     * Null until switchSubSystem runs; getDownloadInfo and getDownloadCount treat null as no site
     * connection yet.
     */
    private SubSystemType m_siteType = null;

    /**
     * Shown only when a buttonDisplayUpdate status carries button text. Pressing it moves
     * m_invalidSubsites into m_removedSubsites and resends the selection.
     */
    private JButton m_optionButton = null;

    /**
     * Its selected state goes into DownloadInfo as the accept-override flag and into the operation
     * log as Override Required.
     */
    private JCheckBox m_optionCheckbox = null;

    private JLabel m_opCheckboxLabel = null;

    /**
     * Last invalid subsite list reported by a button status; kept until resetTreeTable clears it.
     */
    private Vector m_invalidSubsites = null;

    /**
     * Set from m_invalidSubsites only when the option button is pressed; sent in DownloadInfo and
     * listed in the operation log.
     */
    private Vector m_removedSubsites = null;

    private JPanel m_treeTableArea = null;

    /**
     * Created fresh by handleConnect and dropped by resetTreeTable. Null means no validation is in
     * progress, so createTreeTable does nothing.
     */
    private ValidateDataController m_treeTableController;

    protected JComboBox m_cmboxSiteType = new JComboBox(siteTypes);

    /**
     * Subsites 0 to 15, visible and meaningful only for HPD sites.
     */
    private JComboBox m_cmboxSubsite;

    protected JLabel m_lblSubsite = new JLabel("Subsite");

    protected JPanel m_pnlSiteSel = new JPanel();

    /**
     * Static, so every instance of this window shares one text area, and the static
     * setMessageDisplay can append to it without a window reference.
     */
    private static JTextArea m_messageDisplay = new JTextArea();

    private static final String s_strTTSiteCombo = "For Co-Located HPD site the Site ID is that of the root site";

    private static final String s_strTTSubsiteCombo = "Subsite ID 0 indicates prime site";

    /**
     * Shown in place of the prime-site tooltip once a subsite above 0 is selected; see
     * itemStateChanged.
     */
    private static final String s_strTTSubsiteCombo2 = "Subsite ID indicates the Subsite on which the HPD site is "
            + "Co-Located";

    private static final String s_strTTSiteType = "Site Type";

    /**
     * 
     * Constructor to add the listener and setup information
     * 
     * 
     * @param listener
     * @param attr
     */
    public CentralizedDownloadWindow(PnmActiveObject listener, Object[] attr) {
        super("Software Download", "sw_download_32.gif");
        // Listener and attributes are stored before createGUIWindow, which hands them to the menu;
        // switchSubSystem later hands them to the chosen device panel.
        m_listener = listener;
        m_attr = attr;

        createGUIWindow();

        setSubSystemMode();
    }

    @Override
    public void killWindow() {
        // Undoes the registrations made in createGUIWindow, so discriminator events no longer
        // reach this window once it is killed.
        DiscriminatorCtrl.instance().deregisterStatusCb(this);

        // A controller exists only between handleConnect and the next tree table reset.
        if (m_treeTableController != null) {
            m_treeTableController.deregister();
        }

        super.killWindow();
    }

    /**
     * Builds the whole layout once, from the constructor. The top row holds the connection and
     * device area on the left and the status message area on the right; the tree table area sits
     * below, and the window is shown last.
     */
    private void createGUIWindow() {

        SwdlLogger.warn(FILE, "createGUIWindow(): Setting up Centralzed Download Window");

        m_mainPanel.setLayout(new BoxLayout(m_mainPanel, BoxLayout.Y_AXIS));

        // listen to the discriminator events
        DiscriminatorCtrl.instance().registerStatusCb(new DiscrSendSelectionUpdate(), this, null);
        // Both registrations route to statusCb, which tells the two kinds apart by event ID:
        // SelectionUpdate and buttonDisplayUpdate.
        DiscriminatorCtrl.instance().registerStatusCb(new DiscrButtonDisplayUpdate(), this, null);

        m_opSetupArea = new JPanel();

        // load the null panel && panel label as the defaults
        defaultDevices = new DevicesPanel();
        // The default panel becomes the current panel first, so createGUIWindowDeviceArea has a
        // panel to add and size.
        m_operationSetup = defaultDevices;

        // The option controls are created here, before createMessageArea places them and before
        // statusCb or resetTreeTable touch them.
        m_optionButton = new JButton();
        m_optionButton.addActionListener(this);

        m_optionCheckbox = new JCheckBox();
        m_optionCheckbox.addActionListener(this);

        m_opCheckboxLabel = new JLabel();

        m_treeTableController = null;

        // create a new menu
        this.m_menu = new SwdlCentMenu(this);
        m_menu.addListener(m_listener, m_attr);
        m_menu.addOperation(m_attr);

        createToolButtons();

        JPanel topRowPanel = new JPanel();
        topRowPanel.setLayout(new BoxLayout(topRowPanel, BoxLayout.X_AXIS));

        JPanel leftTopPanelColumn = new JPanel();
        leftTopPanelColumn.setLayout(new BoxLayout(leftTopPanelColumn, BoxLayout.Y_AXIS));

        createConnectionArea(leftTopPanelColumn);

        createGUIWindowDeviceArea(leftTopPanelColumn);

        // Caps the left column at 465 by 275 pixels; 465 is also the width
        // createGUIWindowDeviceArea gives the device area.
        leftTopPanelColumn.setMaximumSize(new Dimension(465, 275));

        topRowPanel.add(leftTopPanelColumn);

        createMessageArea(topRowPanel);

        topRowPanel.setMaximumSize(new Dimension(1600, 275));

        m_mainPanel.add(topRowPanel);

        m_treeTableArea = new JPanel();

        // Only sizes the empty area; the tree table itself is added later by createTreeTable, once
        // validation reports it is ready.
        createTreeTableArea();

        m_mainPanel.add(m_treeTableArea);

        // add the different types of panels
        multiSiteDevices = DevicesPanelFactory.getSimulcastDevicesPanel(0, 0);
        // All four site panels are stacked hidden in the overlay area with placeholder zone and
        // site 0. switchSubSystem sets the real IDs and shows one of them.
        m_opSetupArea.add(multiSiteDevices);
        multiSiteDevices.setVisible(false);

        irDevices = DevicesPanelFactory.getIRDevicesPanel(0, 0);
        m_opSetupArea.add(irDevices);
        irDevices.setVisible(false);

        convscDevices = DevicesPanelFactory.getConvSiteDevicesPanel(0, 0);
        m_opSetupArea.add(convscDevices);
        convscDevices.setVisible(false);

        hpdDevices = DevicesPanelFactory.getHPDDevicesPanel(0, 0, 0);
        m_opSetupArea.add(hpdDevices);
        hpdDevices.setVisible(false);

        this.setMinimumSize(new Dimension(800, this.getContentPane().getHeight() - 20));

        this.showGUIWindow();
    }

    /**
     * Builds the site type selector and the zone, site and subsite selectors, and wires them to
     * this window's listeners.
     */
    private void createConnectionArea(JPanel panel) {

        // This starting text matches, padding included, the text that setIPTypeLabel maps to the
        // Use DNS Server menu action.
        m_ipDisplay = new JLabel("DNS (if available)             ");

        JPanel connectPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        connectPanel.setBorder(new TitledBorder("Setup Connect"));
        JPanel siteTypePanel = new JPanel();

        siteTypePanel.setBorder(new TitledBorder("Select ASTRO 25 Site Type"));

        m_cmboxSiteType.addActionListener(this);
        m_cmboxSiteType.setToolTipText(s_strTTSiteType);
        m_cmboxSiteType.setPreferredSize(new Dimension(150, 25));

        siteTypePanel.add(m_cmboxSiteType);
        connectPanel.add(siteTypePanel);

        // Zones 1 to 7 and sites 1 to 64. 64 is the Simulcast range, because Simulcast is the site
        // type selected at start.
        Vector zones = new Vector(7);
        for (int i = 1; i <= 7; i++) {
            zones.addElement(new Integer(i));
        }
        Vector sites = new Vector(64);
        for (int i = 1; i <= 64; i++) {
            sites.addElement(new Integer(i));
        }

        // For HPD root sites & subsites
        Vector subsites = new Vector(16);
        // Subsites 0 to 15. Index 0 is the prime site according to the tooltip, and
        // actionPerformed picks the site range by whether index 0 is chosen.
        for (int i = 0; i <= 15; i++) {
            subsites.addElement(new Integer(i));
        }

        m_zoneCombo = new JComboBox(zones);
        m_zoneCombo.setPreferredSize(new Dimension(35, 20));

        m_siteCombo = new JComboBox(sites);

        m_cmboxSubsite = new JComboBox(subsites);
        m_cmboxSubsite.setEnabled(true);
        // Subsite selector and label stay hidden until HPD is chosen in actionPerformed.
        m_cmboxSubsite.setVisible(false);

        m_lblSubsite.setEnabled(true);
        m_lblSubsite.setVisible(false);

        // Changes in both the site combo and the subsite combo call itemStateChanged, which only
        // refreshes the subsite tooltip.
        m_siteCombo.addItemListener(this);
        m_cmboxSubsite.addItemListener(this);

        // The action listener, unlike the item listener, resizes the site list whenever the
        // subsite changes.
        m_cmboxSubsite.addActionListener(this);
        m_cmboxSubsite.setToolTipText(s_strTTSubsiteCombo);

        JLabel lblZone = new JLabel("Zone ");
        JLabel lblSite = new JLabel("Site ");

        m_pnlSiteSel.setBorder(new TitledBorder("Select Site ID"));

        m_pnlSiteSel.add(lblZone);
        m_pnlSiteSel.add(m_zoneCombo);
        m_pnlSiteSel.add(lblSite);
        m_pnlSiteSel.add(m_siteCombo);
        m_pnlSiteSel.add(m_lblSubsite);
        m_pnlSiteSel.add(m_cmboxSubsite);

        connectPanel.add(m_pnlSiteSel);

        panel.add(connectPanel);

    }

    /**
     * Places the current device panel in the overlay area and grows the content pane by that
     * area's height.
     */
    private void createGUIWindowDeviceArea(JPanel panel) {

        // OverlayLayout stacks all device panels in the same space, so only visibility decides
        // which one shows.
        m_opSetupArea.setLayout(new OverlayLayout(m_opSetupArea));
        m_opSetupArea.add(m_operationSetup);

        int width = 465;
        m_operationSetup.setPreferredSize(new Dimension(width - 10, 60));
        m_operationSetup.setSize(width - 10, 60);

        m_opSetupArea.setMinimumSize(new Dimension(width, 180));
        m_opSetupArea.setPreferredSize(new Dimension(width, 180));
        m_opSetupArea.setSize(width, 180);
        this.getContentPane().setSize(this.getWidth(),
                this.getContentPane().getHeight() + m_opSetupArea.getHeight());

        panel.add(m_opSetupArea);
    }

    /**
     * Builds the right column: the scrolling status text, the option button and the labelled
     * override checkbox.
     */
    private void createMessageArea(JPanel panel) {
        JPanel messagePanel = new JPanel();
        messagePanel.setLayout(new BoxLayout(messagePanel, BoxLayout.Y_AXIS));
        messagePanel.setBorder(new TitledBorder("Status Messages"));

        // Cleared here because the text area is static and may still hold text from an earlier
        // window.
        m_messageDisplay.setText("");
        m_messageDisplay.setLineWrap(true);
        m_messageDisplay.setEditable(false);
        m_messageDisplay.setAutoscrolls(true);
        m_messageDisplay.setWrapStyleWord(true);
        m_messageDisplay.setColumns(40);
        m_messageDisplay.setRows(8);

        messagePanel.add(new JScrollPane(m_messageDisplay));

        JPanel buttonPanel = new JPanel();
        buttonPanel.add(m_optionButton);
        messagePanel.add(buttonPanel);

        JPanel optionsPanel = new JPanel();
        optionsPanel.add(m_opCheckboxLabel);
        optionsPanel.add(m_optionCheckbox);
        messagePanel.add(optionsPanel);

        // The option controls stay hidden until a buttonDisplayUpdate status asks for them.
        m_optionButton.setVisible(false);
        m_opCheckboxLabel.setVisible(false);
        m_opCheckboxLabel.setForeground(Color.red);
        m_optionCheckbox.setVisible(false);

        // Height follows the content pane height less 60, at whatever size the pane has at this
        // point of construction.
        messagePanel.setPreferredSize(new Dimension(330, this.getContentPane().getHeight() - 60));
        messagePanel.setMinimumSize(new Dimension(320, this.getContentPane().getHeight() - 60));
        messagePanel.setSize(330, this.getContentPane().getHeight() - 60);

        panel.add(messagePanel);
    }

    /**
     * Sizes the tree table container to the content pane width less 5, 300 pixels high, and grows
     * the content pane to fit.
     */
    private void createTreeTableArea() {

        m_treeTableArea.setLayout(new BoxLayout(m_treeTableArea, BoxLayout.Y_AXIS));
        m_treeTableArea.setPreferredSize(new Dimension(this.getContentPane().getWidth() - 5, 300));
        m_treeTableArea.setSize(this.getContentPane().getWidth() - 5, 300);
        this.getContentPane().setSize(this.getWidth(),
                this.getContentPane().getHeight() + m_treeTableArea.getHeight());

    }

    /**
     * Wraps the controller's tree table in a scroll pane and queues its addition to the tree table
     * area.
     */
    private void createTreeTable() {
        // Without a controller, for example after a reset, a tree-table-ready event draws nothing.
        if (m_treeTableController != null) {
            SwdlLogger.warn(FILE, "createTreeTable(): Creating the TreeTable");

            // The scroll pane takes the area's size as read here, outside the queued task.
            final JScrollPane treePane = new JScrollPane(m_treeTableController.getTreeTable());
            treePane.setPreferredSize(new Dimension(m_treeTableArea.getWidth(), m_treeTableArea.getHeight()));
            treePane.setSize(m_treeTableArea.getWidth(), m_treeTableArea.getHeight());

            // Added on Swing's event thread, after any emptying that resetTreeTable queued there.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    m_treeTableArea.add(treePane);
                    m_treeTableArea.add(Box.createRigidArea(new Dimension(0, 5)));

                    m_treeTableArea.revalidate();
                    CentralizedDownloadWindow.this.repaint();
                }
            });
        }
    }

    /**
     * Drops the validation controller and returns the tree table area, status text and option
     * controls to their starting state.
     */
    private void resetTreeTable() {

        SwdlLogger.warn(FILE, "resetTreeTable(): Reseting the Tree Table");

        // Clearing the field makes createTreeTable ignore later ready events until handleConnect
        // creates a new controller.
        if (m_treeTableController != null) {
            m_treeTableController.deregister();
            m_treeTableController = null;
        }

        // Emptied on Swing's event thread, which may be sorting this window's components for the
        // focus at the same moment (the Connect click that brings the window back after a dialog).
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                m_treeTableArea.removeAll();
                m_treeTableArea.repaint();
            }
        });

        // These steps run at once on the calling thread, unlike the queued removeAll. The option
        // controls go back to hidden, enabled and unselected, so the next status starts from the
        // default state.
        m_messageDisplay.setText("");
        m_optionButton.setVisible(false);
        m_optionButton.setEnabled(true);
        m_optionButton.setSelected(false);

        m_optionCheckbox.setSelected(false);
        m_optionCheckbox.setVisible(false);
        m_opCheckboxLabel.setVisible(false);
        // Clearing both lists means a new validation cannot reuse subsites removed during an
        // earlier one.
        m_invalidSubsites = null;
        m_removedSubsites = null;

        this.repaint();

    }

    /**
     * Replaces whichever device panel is current with the empty default panel.
     */
    private void resetDevices() {

        SwdlLogger.warn(FILE, "resetDevices(): Reseting the devices panel");

        // Mirrors the start of switchSubSystem but puts back defaultDevices, and leaves m_siteType
        // unchanged.
        m_operationSetup.setVisible(false);

        m_operationSetup.resetAll();
        multiSiteDevices.setVisible(false);
        irDevices.setVisible(false);
        convscDevices.setVisible(false);
        hpdDevices.setVisible(false);

        m_opSetupArea.remove(m_operationSetup);
        m_opSetupArea.add(defaultDevices);

        m_operationSetup = defaultDevices;
        defaultDevices.setVisible(true);
        this.repaint();

    }

    /*
     * return the selected zone, site and subsite
     */
    public SubsystemIdentifier getZoneSite() {

        // The casts rely on every combo holding Integer items, as createConnectionArea and
        // setSiteRange fill them. The subsite is read even while its selector is hidden.
        int zone = ((Integer) m_zoneCombo.getSelectedItem()).intValue();
        int site = ((Integer) m_siteCombo.getSelectedItem()).intValue();
        int subsite = ((Integer) m_cmboxSubsite.getSelectedItem()).intValue();

        SubsystemIdentifier zoneSiteSubsite = new SubsystemIdentifier(zone, site, subsite);

        // ("Simulcast Site", "Repeater Site", "HPD Site", "Conventional Site")
        zoneSiteSubsite.storeSubsystemType(SubSystemType.instance(m_cmboxSiteType.getSelectedIndex()));

        // Non-HPD types carry subsite -1, so a leftover hidden subsite choice is not passed on.
        // For example, Simulcast zone 2, site 5 yields (2, 5, -1).
        if (!m_cmboxSiteType.getSelectedItem().equals("HPD Site")) {
            zoneSiteSubsite.storeSubsite(-1);
        }

        return zoneSiteSubsite;
    }

    /**
     * Turns the site selectors on or off together; statusCb enables them and handleConnect
     * disables them.
     */
    private void enableConnectPanel(boolean enable) {

        m_cmboxSiteType.setEnabled(enable);
        m_zoneCombo.setEnabled(enable);
        m_siteCombo.setEnabled(enable);

        // The subsite controls are touched only for HPD, so enabling never affects the hidden
        // subsite combo of other types.
        if (m_cmboxSiteType.getSelectedItem().equals("HPD Site")) {
            m_cmboxSubsite.setEnabled(enable);
            m_lblSubsite.setEnabled(enable);
        }

    }

    /*
     * Called when an operation is begun
     */
    @Override
    public void startOperation(String message) {
        // The addressing menu items stay locked for the whole operation and are unlocked by
        // resetOperation or newOperation.
        enableMenuItem("Load DNS file", false);
        enableMenuItem("Use Standard ASTRO IPs", false);
        enableMenuItem("Use DNS Server", false);
        enableMenuItem("Use Only SNMPv1", false);

        // Do not allow site changes during operations
        m_cmboxSiteType.setEnabled(false);
        m_zoneCombo.setEnabled(false);
        m_siteCombo.setEnabled(false);
        // Unlike enableConnectPanel, this disables the subsite combo whatever the site type.
        m_cmboxSubsite.setEnabled(false);

        // Only visibility changes here. The checkbox keeps its selected state, which generateLog
        // records as Override Required.
        m_optionButton.setVisible(false);
        m_optionCheckbox.setVisible(false);
        m_opCheckboxLabel.setVisible(false);

        // The log is written before the parent starts the operation, while the status area still
        // holds the validation messages that generateLog copies.
        generateLog();

        super.startOperation(message);
    }

    private void setWindowTitle(String subsystem) {
        // Called with an empty string to restore the plain title; switchSubSystem passes suffixes
        // such as " - HPD Site".
        this.setTitle("Software Download" + subsystem);
    }

    /*
     * Resets the window at the end of an operation
     */
    @Override
    public void resetOperation() {

        // Clears the tree table and option state first. The chosen site type, zone and site stay
        // selected, unlike in newOperation.
        resetTreeTable();

        setWindowTitle("");

        enableMenuItem("Load DNS file", true);
        enableMenuItem("Use Standard ASTRO IPs", true);
        enableMenuItem("Use DNS Server", true);
        enableMenuItem("Use Only SNMPv1", true);

        m_cmboxSiteType.setEnabled(true);
        m_zoneCombo.setEnabled(true);
        m_siteCombo.setEnabled(true);

        // The subsite controls are re-enabled only for HPD, matching enableConnectPanel.
        if (m_cmboxSiteType.getSelectedItem().equals("HPD Site")) {
            m_cmboxSubsite.setEnabled(true);
            m_lblSubsite.setEnabled(true);
        }

        super.resetOperation();
        m_toolBar.initialize();

        // The device area goes back to the empty default panel; m_siteType keeps its last value.
        resetDevices();
    }

    @Override
    public void finishOperation() {
        // Queues the completion time and then the request to write the progress log, in that
        // order, before the parent's finish handling.
        SWDLProgressLogEvent completedEvent = new SWDLProgressLogEvent("Operation completed:", "Current Time");
        DiscriminatorCtrl.instance().addEvent(completedEvent);

        SWDLProgressLogEvent writeEvent = new SWDLProgressLogEvent(null, "Write Progress to Log File");
        DiscriminatorCtrl.instance().addEvent(writeEvent);

        super.finishOperation();
    }

    /*
     * start a new operation
     */
    @Override
    public void newOperation(PnmActiveObject listener, Object[] attr) {

        resetTreeTable();
        setWindowTitle("");

        m_cmboxSiteType.setEnabled(true);
        // Returns every selector to its first entry: Simulcast, zone 1, site 1 and subsite 0, with
        // the subsite controls hidden.
        m_cmboxSiteType.setSelectedIndex(0);

        m_zoneCombo.setEnabled(true);
        m_siteCombo.setEnabled(true);
        m_zoneCombo.setSelectedIndex(0);
        m_siteCombo.setSelectedIndex(0);

        m_cmboxSubsite.setEnabled(true);
        m_cmboxSubsite.setSelectedIndex(0);
        m_cmboxSubsite.setVisible(false);
        m_lblSubsite.setVisible(false);
        // Restores the border title used for non-HPD site types.
        m_pnlSiteSel.setBorder(new TitledBorder("Select Site ID"));

        enableMenuItem("Load DNS file", true);
        enableMenuItem("Use Standard ASTRO IPs", true);
        enableMenuItem("Use DNS Server", true);
        enableMenuItem("Use Only SNMPv1", true);

        super.newOperation(listener, attr);
        m_toolBar.initialize();

        resetDevices();

    }

    /*
     * void used to implement abstract method
     */
    @Override
    public void computeIPOperation() {
    }

    @Override
    public void onLineHelpOperation() {
    }

    /*
     * used to set the connection info and toggle the correct menu item
     */
    @Override
    public void setIPTypeLabel(String labelName) {
        m_ipDisplay.setText(labelName);

        // Each accepted pair is a menu item name and the padded status text for the same mode.
        // Matching ignores case but not the trailing spaces, so any other text updates the label
        // without selecting a menu action.
        if (labelName.equalsIgnoreCase("Load DNS file") || labelName.equalsIgnoreCase("DNS File Loaded        ")) {
            ((SwdlCentMenu) m_menu).m_actionLoad.setSelected(true);
        } else if (labelName.equalsIgnoreCase("Use Standard ASTRO IPs")
                || labelName.equalsIgnoreCase("Using Standard ASTRO IP plan  ")) {
            ((SwdlCentMenu) m_menu).m_actionStandard.setSelected(true);
        } else if (labelName.equalsIgnoreCase("Use DNS Server")
                || labelName.equalsIgnoreCase("DNS (if available)             ")) {
            ((SwdlCentMenu) m_menu).m_actionResetDNS.setSelected(true);
        }
    }

    /*
     * Construct the download info object for the current site
     */
    @Override
    public DownloadInfo getDownloadInfo() {

        // With no site connected, the panel's info is returned as it is. Otherwise the subsystem
        // name, the override flag and the removed subsites are added.
        DownloadInfo downloadInfo = m_operationSetup.getDevicesDownloadInfo();
        // Simulcast, and any type not tested below, keeps this default name.
        String site = "MultisiteSiteWindow";

        if (m_siteType != null) {

            if (m_siteType.getSsType() == SubSystemType.IRSITE) {
                site = "ASTRO 25 Repeater Site Window";
            } else if (m_siteType.getSsType() == SubSystemType.HPDSITE) {
                site = "HPD Site Window";
            } else if (m_siteType.getSsType() == SubSystemType.CONVSITE) {
                site = "Conventional Site Window";
            }

            downloadInfo.setSSType(site);
            downloadInfo.setAcceptOverride(m_optionCheckbox.isSelected());
            downloadInfo.setRemovedSubsites(m_removedSubsites);
        } else {
            SwdlLogger.warn(FILE, "getDownloadInfo(): getDownloadInfo called before a site connection made");
        }
        return downloadInfo;

    }

    @Override
    public int getDownloadCount() {
        // m_siteType is set only by switchSubSystem, so before any switch the user gets an error
        // dialog and a count of 0.
        if (m_siteType == null) {// no connection has been made to a site
            JOptionPane.showMessageDialog(this, "No site connection has been made! Please try again.",
                    "Error", JOptionPane.ERROR_MESSAGE);
            return 0;
        }

        return super.getDownloadCount();
    }

    /*
     * Used to switch between window types (XXXDevicesPanel)
     */
    public void switchSubSystem(SubsystemIdentifier zoneSite, SubSystemType siteType) {

        SwdlLogger.warn(FILE, "switchSubSystem(): Switching subsystem type to: " + siteType);

        // Stored before the panel swap; from here on getDownloadCount no longer reports a missing
        // connection.
        m_siteType = siteType;

        int zone = zoneSite.retrieveZone();
        int site = zoneSite.retrieveSite();
        // The subsite is used only for the HPD panel; the other panels get subsite 0.
        int subsite = zoneSite.retrieveSubsite();

        // Every panel, the default one included, is hidden, and the current one is reset and
        // removed. After a matching branch, only the newly chosen panel is visible.
        m_operationSetup.setVisible(false);

        m_operationSetup.resetAll();
        multiSiteDevices.setVisible(false);
        irDevices.setVisible(false);
        convscDevices.setVisible(false);
        hpdDevices.setVisible(false);
        defaultDevices.setVisible(false);

        m_opSetupArea.remove(m_operationSetup);

        // If the type matches none of the four branches, no panel is added, and m_operationSetup
        // still refers to the panel just removed.
        if (m_siteType.getSsType() == SubSystemType.SIMULCAST) {

            setWindowTitle(" - Multisite Subsystem");
            multiSiteDevices.setZoneSite(zone, site, 0);
            // setEvents gives the panel the same listener and attributes the window received in
            // its constructor.
            multiSiteDevices.setEvents(m_listener, m_attr);
            m_opSetupArea.add(multiSiteDevices);
            m_operationSetup = multiSiteDevices;
            multiSiteDevices.setVisible(true);

            SwdlLogger.warn(FILE, "switchSubSystem(): Successfully switched to Software Download - Multisite Subsystem");
        } else if (m_siteType.getSsType() == SubSystemType.IRSITE) {

            setWindowTitle(" - ASTRO 25 Repeater Site");
            irDevices.setZoneSite(zone, site, 0);
            irDevices.setEvents(m_listener, m_attr);
            m_opSetupArea.add(irDevices);
            m_operationSetup = irDevices;
            irDevices.setVisible(true);

            SwdlLogger.warn(FILE, "switchSubSystem(): Successfully switched to Software Download - ASTRO 25 Repeater Site");
        } else if (m_siteType.getSsType() == SubSystemType.HPDSITE) {

            setWindowTitle(" - HPD Site");
            hpdDevices.setZoneSite(zone, site, subsite);
            hpdDevices.setEvents(m_listener, m_attr);
            m_opSetupArea.add(hpdDevices);
            m_operationSetup = hpdDevices;
            hpdDevices.setVisible(true);

            SwdlLogger.warn(FILE, "switchSubSystem(): Successfully switched to Software Download - HPD Site");
        } else if (m_siteType.getSsType() == SubSystemType.CONVSITE) {

            setWindowTitle(" - Conventional Site");
            convscDevices.setZoneSite(zone, site, 0);
            convscDevices.setEvents(m_listener, m_attr);
            m_opSetupArea.add(convscDevices);
            m_operationSetup = convscDevices;
            convscDevices.setVisible(true);

            SwdlLogger.warn(FILE, "switchSubSystem(): Successfully switched to Software Download - Conventional Site");
        }

        // Return To Start and Connect come back with the next non-null buttonDisplayUpdate status
        // in statusCb. Start Operation returns only when that status carries a start flag.
        m_toolBar.newOperation();
        m_toolBar.enableButton("Start Operation", false);
        m_toolBar.enableButton("Return To Start", false);
        m_toolBar.enableButton("Connect", false);
    }

    /*
     * implementation of interface methods getSCVersion()
     */
    public SwdlVersionField getSCVersion() {
        // Indexes 0, 1 and 2 select which version the current device panel returns for these three
        // getters.
        return m_operationSetup.getVersion(0);
    }

    /*
     * implementation of interface methods getChnlVersion()
     */
    public SwdlVersionField getChnlVersion() {
        return m_operationSetup.getVersion(1);
    }

    /*
     * implementation of interface methods
     */
    public SwdlVersionField getLSSVersion() {
        return m_operationSetup.getVersion(2);
    }

    /**
     * On connect, clear the warning area and wait for validation
     */
    public void handleConnect() {

        // Locks the addressing menu items and the connect panel until statusCb receives a button
        // state, which unlocks both.
        enableMenuItem("Load DNS file", false);
        enableMenuItem("Use Standard ASTRO IPs", false);
        enableMenuItem("Use DNS Server", false);
        enableMenuItem("Use Only SNMPv1", false);

        m_toolBar.enableButton("Return To Start", false);
        // maintiain the connect state and disable it
        enableConnectPanel(false);

        // The reset queues removal of the old tree table and clears the status text, so the
        // waiting message set next is the only text shown.
        resetTreeTable();
        m_messageDisplay.setText("Waiting for Validation to complete.");
        // A new controller must be made after the reset, since resetTreeTable sets the field to
        // null; createTreeTable and generateLog both read this controller.
        m_treeTableController = new ValidateDataController();
    }

    /*
     * implementation of actionPerformed() method for local panel
     */
    @Override
    public void actionPerformed(ActionEvent event) {

        // Subsite changes reset the site range: a subsite above 0 limits sites to 1 to 64, while
        // subsite 0 allows 1 to 100.
        Object source = event.getSource();

        if (source == m_optionButton) {
            // Disabled as well as hidden. A later status can show the button again, but only
            // resetTreeTable re-enables it.
            m_optionButton.setEnabled(false);
            m_optionButton.setVisible(false);

            // The invalid list becomes the removed list, which getDownloadInfo attaches to the
            // selection sent next.
            m_removedSubsites = m_invalidSubsites;
            sendSelectionUpdate();

        } else if (source == m_optionCheckbox) {
            // Resends the selection so the new override flag reaches the rest of the system.
            sendSelectionUpdate();

        } else if (source == m_cmboxSiteType) {

            // Case numbers follow the order of siteTypes. HPD and Repeater allow sites 1 to 100,
            // Simulcast 1 to 64 and Conventional 1001 to 1230; only HPD shows the subsite
            // selector.
            switch (m_cmboxSiteType.getSelectedIndex()) {
                case 2: // HPD
                    m_cmboxSubsite.setVisible(true);
                    m_lblSubsite.setVisible(true);
                    m_pnlSiteSel.setBorder(new TitledBorder("Select Standalone or Co-Located Site ID"));
                    m_siteCombo.setToolTipText(s_strTTSiteCombo);
                    setSiteRange(1, 100);
                    // Subsite 0, the prime site, matches the 1 to 100 range set just above.
                    m_cmboxSubsite.setSelectedIndex(0);
                    break;
                case 1: // Ast 25
                    m_cmboxSubsite.setVisible(false);
                    m_lblSubsite.setVisible(false);
                    m_pnlSiteSel.setBorder(new TitledBorder("Select Site ID"));
                    m_siteCombo.setToolTipText(null);
                    setSiteRange(1, 100);
                    break;
                case 0: // Simulcast
                    m_cmboxSubsite.setVisible(false);
                    m_lblSubsite.setVisible(false);
                    m_pnlSiteSel.setBorder(new TitledBorder("Select Site ID"));
                    m_siteCombo.setToolTipText(null);
                    setSiteRange(1, 64);
                    break;
                case 3: // Conv
                    m_cmboxSubsite.setVisible(false);
                    m_lblSubsite.setVisible(false);
                    m_pnlSiteSel.setBorder(new TitledBorder("Select Site ID"));
                    m_siteCombo.setToolTipText(null);
                    setSiteRange(1001, 1230);
                    break;
                default:
                    break;
            }
        } else if (source == m_cmboxSubsite) {
            //set site range
            setSiteRange(1, (m_cmboxSubsite.getSelectedIndex() > 0) ? 64 : 100);
        }
    }

    /*
     * Implementation of the ItemListener
     */
    @Override
    public void itemStateChanged(ItemEvent itemEvent) {
        // Refreshes the subsite tooltip: prime-site text for index 0, co-located text for any
        // higher subsite.
        if (m_cmboxSubsite.getSelectedIndex() == 0) {
            m_cmboxSubsite.setToolTipText(s_strTTSubsiteCombo);
        } else {
            m_cmboxSubsite.setToolTipText(s_strTTSubsiteCombo2);
        }
    }

    /*
     * Send the selection event to the rest of the system
     */
    public void sendSelectionUpdate() {
        // getDownloadInfo is evaluated at send time, so the event carries the current override
        // flag and removed subsites.
        DiscriminatorCtrl.instance().addEvent(new SWDLSelectionEvent(getDownloadInfo(), ""));
    }

    /*
     * Write the operation setup to the progress log
     */
    public void generateLog() {

        SwdlLogger.warn(FILE, "generateLog(): Generating operation log file for Operation " + m_attr[0]);

        try {

            Hashtable hashTable1 = new Hashtable();
            Hashtable hashTable2 = new Hashtable();
            // The log name joins the operation ID, the date and the zero-padded hour and minute.
            // For operation 7 at 9:05 it is "Operation_7-", then the date, then "_09_05.log".
            String swdlOperation = "Operation_" + m_attr[0] + "-";

            String sTime = "";
            String sMin = "";
            String sHour = "";

            DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.CANADA);

            Calendar cal = Calendar.getInstance();

            java.util.Date dTime = cal.getTime();

            sTime = dateFormat.format(dTime);

            // Padding works on the decimal string: a one-digit value gets a leading 0, so hour 9
            // becomes 09 while 14 stays 14.
            if ((Integer.toString(cal.get(Calendar.HOUR_OF_DAY)).length()) < 2) {
                sHour = "0";

            }

            if ((Integer.toString(cal.get(Calendar.MINUTE)).length()) < 2) {
                sMin = "0";
            }

            sMin += Integer.toString(cal.get(Calendar.MINUTE));
            sHour += Integer.toString(cal.get(Calendar.HOUR_OF_DAY));

            String add_sub_sys_info = swdlOperation + sTime + "_" + sHour + "_" + sMin + ".log";

            // The Initialize event with the file name is queued before every table event below.
            SWDLProgressLogEvent initEvent = new SWDLProgressLogEvent(add_sub_sys_info, "Initialize");
            DiscriminatorCtrl.instance().addEvent(initEvent);

            DownloadInfo temp = getDownloadInfo();

            // Keys are device display names, so entries of the same device type leave only the
            // last fileset version in the table.
            for (int i = 0; i < temp.getCount(); i++) {

                int deviceType = temp.getDeviceType(i);

                DeviceType type = DeviceType.instance(deviceType);

                String deviceName = type.getDisplayName();

                hashTable2.put(deviceName, temp.getVersionOfFileset(i));
            }

            SWDLProgressLogEvent deviceEvent = new SWDLProgressLogEvent(hashTable2, "Update Device Setup table");
            DiscriminatorCtrl.instance().addEvent(deviceEvent);

            String pnmvers = "";

            if (System.getProperty("PNMVERS") != null) {
                pnmvers = new String(System.getProperty("PNMVERS"));
            } else {
                pnmvers = new String("N/A");
            }

            hashTable1.put("SWDL NM Version ID: ", pnmvers);

            hashTable1.put("SWDL Internal Version ID: ", SWDL_INTERNAL_VERSION);

            hashTable1.put("Operation ID: ", m_attr[0].toString());

            // Types 1, 2 and 3 map to transfer, install and both; any other value adds no
            // Operation Type entry.
            if (temp.getDownloadType() == 1) {
                hashTable1.put("Operation Type", "Transfer Only");
            } else if (temp.getDownloadType() == 3) {
                hashTable1.put("Operation Type", "Transfer and Install");
            } else if (temp.getDownloadType() == 2) {
                hashTable1.put("Operation Type", "Install Only");
            }

            if (m_optionCheckbox != null) {
                if (m_optionCheckbox.isSelected()) {
                    hashTable1.put("Override Required: ", "yes");
                } else {
                    hashTable1.put("Override Required: ", "No");
                }
            }

            // Removed subsites are numbered from 1 in their keys; a list of [3, 5] gives entries 1
            // and 2, for subsites 3 and 5.
            if (m_removedSubsites != null) {
                for (int i = 0; i < m_removedSubsites.size(); i++) {
                    hashTable1.put("Astro-TAC Subsite Removed " + (i + 1) + ": ", "Subsite: "
                            + ((Integer) m_removedSubsites.elementAt(i)).toString());
                }
            }

            SWDLProgressLogEvent setupEvent = new SWDLProgressLogEvent(hashTable1, "Update Operation Setup table");
            DiscriminatorCtrl.instance().addEvent(setupEvent);

            // Copies the status area, which at this point holds the validation messages appended
            // by statusCb.
            String opSetupDesc = m_messageDisplay.getText();

            SWDLProgressLogEvent warningEvent = new SWDLProgressLogEvent(opSetupDesc, "Update Warning");
            DiscriminatorCtrl.instance().addEvent(warningEvent);

            // Reads the model of the controller created by handleConnect.
            ValidationModel validateModel = m_treeTableController.getModel();

            Hashtable hashTable3 = new Hashtable();
            hashTable3.put(SWDLLogManager.PREOPTABLEDATA, validateModel);
            SWDLProgressLogEvent treeTableEvent = new SWDLProgressLogEvent(hashTable3, "Update TreeTable");
            DiscriminatorCtrl.instance().addEvent(treeTableEvent);

            // The start time is queued last, after all setup tables.
            SWDLProgressLogEvent startedEvent = new SWDLProgressLogEvent("Operation Started:", "Current Time");
            DiscriminatorCtrl.instance().addEvent(startedEvent);

        } catch (Exception e) {
            // Any exception stops the remaining log events and is only reported; startOperation
            // still goes on to the parent's start.
            SwdlLogger.warn(FILE, "generateLog(): Error generating Operation Subsystem State log file: "
                    + e.toString());
            System.out.print("CentralizedDownloadWindow: generateLog: Error generating Operation "
                    + "Subsystem State log file: " + e.toString() + "\n");

        }

    }

    @Override
    public void statusCb(SWDLEvent e, Object cookie) {

        // on a SelectionUpdate event, resend the current selection
        if (e.getId().equals("SelectionUpdate")) {

            // A Browse message re-enables the operation type choice before the selection is
            // resent.
            String message = e.getAdditionalMsg();

            if (message != null) {
                if (message.compareTo("Browse") == 0) {
                    enableOperationType(true);
                }
            }

            // The selection is resent on every SelectionUpdate, whatever its message.
            sendSelectionUpdate();

        } else if (e.getId().equals("buttonDisplayUpdate")) {

            // A null state means the tree table is ready; any other state carries the button,
            // message and option settings that follow validation.
            ButtonsState status = (ButtonsState) e.getStatus();

            if (status == null) {
                SwdlLogger.warn(FILE, "statusCb(): Recieved Event: The Tree table is ready for display");

                // Adds the table only if handleConnect created a controller.
                createTreeTable();

            } else {

                this.repaint();

                // Undoes the locks set in handleConnect.
                enableMenuItem("Load DNS file", true);
                enableMenuItem("Use Standard ASTRO IPs", true);
                enableMenuItem("Use DNS Server", true);
                enableMenuItem("Use Only SNMPv1", true);

                m_toolBar.enableButton("Return To Start", true);
                m_toolBar.enableButton("Connect", true);

                enableConnectPanel(true);

                if (status.getStartOperation() != null) {
                    m_toolBar.enableButton("Start Operation", status.getStartOperation().booleanValue());
                }

                if (status.getDisplayMessage() != null) {

                    // Messages are appended after a newline, never replaced; only resetTreeTable
                    // or a new window clears the area.
                    m_messageDisplay.setText(m_messageDisplay.getText() + "\n" + status.getDisplayMessage());
                }

                // For both option controls, null hides the control, empty text leaves it as it is,
                // and any other text becomes the caption and shows it. Hiding the checkbox also
                // unselects it.
                if (status.getOptionButton() == null) {
                    m_optionButton.setVisible(false);
                } else if (!status.getOptionButton().equals("")) {
                    m_optionButton.setText(status.getOptionButton());
                    m_optionButton.setVisible(true);
                }

                if (status.getOptionCheckbox() == null) {
                    m_optionCheckbox.setSelected(false);
                    m_optionCheckbox.setVisible(false);
                    m_opCheckboxLabel.setVisible(false);
                } else if (!status.getOptionCheckbox().equals("")) {
                    m_optionCheckbox.setVisible(true);
                    m_opCheckboxLabel.setText(status.getOptionCheckbox());
                    m_opCheckboxLabel.setVisible(true);
                }

                // Only a non-null list replaces the stored one, so a later state without a list
                // keeps the earlier invalid subsites.
                if (status.getInvalidSubsites() != null) {
                    m_invalidSubsites = status.getInvalidSubsites();
                }
            }
        }
    }

    /**
     * Set the range of allowed Site numbers based on input parameters
     * @param dStart
     * @param dEnd
     */
    private void setSiteRange(int dStart, int dEnd) {

        // Keeps the position, not the number. Moving from Simulcast site 10, at index 9, to
        // Conventional selects 1010.
        int selectedIndex = m_siteCombo.getSelectedIndex();

        // After removeAllItems, the first addItem also becomes the selection in the default combo
        // model, and it stays selected if the old index does not fit.
        m_siteCombo.removeAllItems();
        for (int dSsIndex = dStart; dSsIndex <= dEnd; dSsIndex++) {
            m_siteCombo.addItem(new Integer(dSsIndex));
        }
        try{
            // An index past the new list throws and is logged at debug level. For example, index
            // 150 from a Conventional site does not fit Simulcast's 64 entries.
            m_siteCombo.setSelectedIndex(selectedIndex);
        }catch(IllegalArgumentException e){
            //the previous selection may lie outside the new range.
            //Running Debug will log these moments
            SwdlLogger.debug(FILE, "setSiteRange to " + (selectedIndex + 1) + " for site type " + m_cmboxSiteType.getSelectedIndex() + " is illegal. " + e.toString());
        }
    }

    /**
     * Static entry point that appends to the shared text area only while it is visible; like
     * statusCb, it adds a newline before each message.
     */
    public static final void setMessageDisplay(String s) {

        if (m_messageDisplay.isVisible()) {
            m_messageDisplay.setText(m_messageDisplay.getText() + "\n" + s);
        }
    }

    @Override
    public String name() {
        // Returns the same file tag used in log lines.
        return FILE;
    }
}
