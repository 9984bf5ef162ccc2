/*
 * A modal Swing dialog that imports one software component into the local SW depot from a remote
 * depot, which is described by a config file the user picks. Construction builds and sizes the
 * widgets, then loads the local depot, its SLK fileset versions and the map from device display
 * names to OIDs. Picking a file, through Browse or Enter in the path field, classifies it by file
 * name as a device (SWDL) or SLK config, fills the version combo from the remote depot, and
 * refreshes the device label and SLK choices. OK validates the input, builds an SWComponent from
 * the widgets and transfers it, offering an overwrite when it already exists; it then posts a
 * "Changed" event, refreshes the owning FileManagerPanel and closes. componentType,
 * _remoteDepotPath, _remoteDepot and _components, which is index-aligned with the version combo,
 * carry state between these steps.
 */
package swdl.Gui.FileManager;

import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.event.ChangeEvent;

import swdl.Discriminator.DiscriminatorCtrl;
import swdl.Discriminator.SWDLFileManagerEvent;
import swdl.Gui.FileManagerPanel;
import swdl.Gui.Main;
import swdl.SWDLResourceBundle;
import swdl.SWRepository.SWComponent;
import swdl.SWRepository.SWDepot;
import swdl.SWRepository.SWRepos;
import swdl.SWRepository.SWRepositoryException;
import swdl.SystemComponents.DeviceType;
import swdl.Util.ApplParams;
import swdl.Util.SWDLLog;

/**
 * This dialog displays choices of the <CODE>SWComponents</CODE> to be imported to a local SW depot. 
 * This form contains configuration options for importing device or SLK filesets to the local
 * SW depot.
 */
public class ImportComponentDialog extends JDialog
{
    private static final long serialVersionUID = 5189108245517136248L;
    /**
     * Result sentinel. validateData and sendDataToSWDepot return it on success, and callers
     * compare it with equalsIgnoreCase; any other string is a message for the user.
     */
    final String SUCCESSSTRING = "Success";

    /**
     * Values of componentType, set by loadInNewCFGFile from the config file name.
     * compileUserChoices treats every value other than SLKCOMPONENTTYPE as a device import.
     */
    private static final int SWDLCOMPONENTTYPE = 1;
    private static final int SLKCOMPONENTTYPE = 2;

    /**
     * Pixel sizes for the grid rows. They are static and not final, so computeConstants overwrites
     * LABEL_WIDTH, BUTTON_WIDTH and MAINPANEL_WIDTH for every later dialog in the same JVM;
     * COMPONENT_HEIGHT and COMBO_BOX_WIDTH are never reassigned.
     */
    private static int LABEL_WIDTH = 140;
    private static int COMPONENT_HEIGHT = 24;
    private static int COMBO_BOX_WIDTH = 325;
    private static int BUTTON_WIDTH = 80;
    private static int MAINPANEL_WIDTH = 550;

    /** Directory the file chooser starts in */
    private static String pathSWDepot = ApplParams.instance().getSWDepotPath();

    /**
     * Holds the user's choice for the remote SW depot path.
     */
    protected String _remoteDepotPath;

    /**
     * SW repositories provided by SWDL
     */
    protected SWDepot _remoteDepot;
    /**
     * Set by loadSWDepot; it stays null if SWRepos throws there.
     */
    protected SWDepot _localDepot;

    /** Vector to hold the SLK filesets found on the system to be displayed */
    protected Vector _slkList = new Vector();

    /**
     * Holds the currently selected path to the local SWDepot dir. 
     *
     * @return a String containing the current path of the SWDepot directory.
     */
    public final String getPathSWDepot() {
        return pathSWDepot;
    }
    /**
     * Sets the currently selected path to the local SWDepot dir.
     * 
     * @param newPath The new path name for the SWDepot directory.
     */
    public final void setPathSWDepot(String newPath) {
        // The path is static, so a directory chosen in one dialog becomes the start directory of
        // every later file chooser in the JVM.
        pathSWDepot = newPath;
    }

    private FileManagerPanel fileMan;
    /**
     * Parallel to Version_ComboBox: entry i is the component whose version string is combo item i,
     * so updateDeviceType can fetch it by the selected index. Only clearData empties it.
     */
    protected Vector<SWComponent> _components = new Vector();
    /**
     * Stays SWDLCOMPONENTTYPE until loadInNewCFGFile classifies a chosen file.
     */
    protected int componentType = 1; //Defaulted to a SWDL component type

    /**
     * Maps device display names to OIDs. compileUserChoices looks up the text of
     * CurrentDevice_Label here to get the table OID.
     */
    private Hashtable devNames = new Hashtable();

    /**  Resource bundle */
    static private ResourceBundle c_res = SWDLResourceBundle.getResourceBundle();

    /** 
     * Test constructor that creates its own <CODE>FileManagerPanel</CODE>.
     */
    public ImportComponentDialog() 
    { 
        // An invisible JFrame owns the modal dialog in this test setup.
        super(new JFrame(), "Testing the Import component dialog", true);        
        //leave default of SWDL component type...
        // create the FileManagerpanel and initialize the dialog
        try {
            // If building the panel throws, initialize is skipped as well, so the dialog is shown
            // without widgets; the exception is only printed.
            fileMan = new FileManagerPanel(false, new Main(false));
            initialize();
        } catch (Exception e) {
            System.out.println("Exception caught starting the FileManagerPanel: "+e);
        }        
    }
    
    /** 
     * Constructor for a dialog that refreshes the given file manager panel after an import.
     * @param parent
     * @param fileMan
     */
    public ImportComponentDialog( JFrame parent, FileManagerPanel fileMan )
    {
        super( parent, c_res.getString("IMPORT.Title"), true);
        // refresh is called on fileMan after every successful import, so it has to be non-null.
        this.fileMan = fileMan;
        //leave default of SWDL component type...
        initialize();
    }

    /**
     * Measures the localized label and button texts with the font of initialComponent, then widens
     * the layout to fit the widest of each. Example: a widest label of 100 px and a widest button
     * of 60 px give LABEL_WIDTH 110, BUTTON_WIDTH 100 and MAINPANEL_WIDTH 110 + 325 + 100 + 50 =
     * 585. getGraphics needs a displayable component, which is why initComponents calls pack
     * before this.
     */
    private void computeConstants(JComponent initialComponent)
    {
        String[] labelListForInitialization = new String[] {
                c_res.getString("IMPORT.Label.File"),
                c_res.getString("IMPORT.Label.Ver"),
                c_res.getString("IMPORT.Label.Dev"),
                c_res.getString("IMPORT.Label.SLK")};
        int maxStringWidth = 0;
        int maxButtonWidth = 0;
        String[] buttonList = new String[] {
                c_res.getString("IMPORT.Button.Browse"),
                c_res.getString("IMPORT.Button.Label"),
                c_res.getString("IMPORT.Button.OK"),
                c_res.getString("IMPORT.Button.Cancel")};

        FontMetrics currMetrics = initialComponent.getGraphics().getFontMetrics();
        int currWidth;

        for (int i = 0; i < labelListForInitialization.length; i++) {
            currWidth = currMetrics.stringWidth(labelListForInitialization[i]);
            if (currWidth > maxStringWidth) {
                maxStringWidth = currWidth;
            }
        }
        for (int i = 0; i < buttonList.length; i++) {
            currWidth = currMetrics.stringWidth(buttonList[i]);
            if (currWidth > maxButtonWidth) {
                maxButtonWidth = currWidth;
            }
        }
        // A zero width, e.g. when all the texts are empty, keeps the previous value instead of
        // collapsing the column.
        if (maxStringWidth > 0)
            LABEL_WIDTH = maxStringWidth+10;
        if (maxButtonWidth > 0)
            BUTTON_WIDTH = maxButtonWidth+40;
        // The main panel is the three column widths plus a fixed 50 px margin.
        MAINPANEL_WIDTH = LABEL_WIDTH + COMBO_BOX_WIDTH + BUTTON_WIDTH + 50;
    }

    /**
     * initComponents runs first because setComponents, at the end, works on the widgets.
     * loadSWDepot must precede loadSLKFilesets, which reads _localDepot. No config file is loaded
     * yet, so the version combo stays empty until the user picks one.
     */
    private void initialize() {
        initComponents();

        // Retrieve local depot
        loadSWDepot();
        loadSLKFilesets();
        loadDeviceNames();
        //set the title and reset the data
        setComponents();
    }

    /**
     * Builds five rows in a GridLayout (source file, version, device, SLK, label) above a centered
     * OK/Cancel row. It packs once so the label has a graphics context for computeConstants, then
     * applies the computed sizes and packs again.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        Main_Panel = new javax.swing.JPanel();
        Component_Panel = new javax.swing.JPanel();
        Source_Panel = new javax.swing.JPanel();
        File_Label = new javax.swing.JLabel();
        FilePath_TextField = new javax.swing.JTextField();
        FileBrowse_Button = new javax.swing.JButton();
        VersionPanel = new javax.swing.JPanel();
        Version_Label = new javax.swing.JLabel();
        Version_ComboBox = new javax.swing.JComboBox();
        Device_Panel = new javax.swing.JPanel();
        Device_Label = new javax.swing.JLabel();
        CurrentDevice_Label = new javax.swing.JLabel();
        SLK_Panel = new javax.swing.JPanel();
        SLK_CheckBox1 = new javax.swing.JCheckBox();
        SLK_ComboBox1 = new javax.swing.JComboBox();
        Label_Panel = new javax.swing.JPanel();
        GenLabel_Button = new javax.swing.JButton();
        Label_label = new javax.swing.JLabel();
        Label_Textbox = new javax.swing.JTextField();
        Button_Panel = new javax.swing.JPanel();
        OK_Button = new javax.swing.JButton();
        Cancel_Button = new javax.swing.JButton();

        // Left empty here; setComponents sets the localized title once loading is done.
        setTitle("");
        setResizable(false);
        // Closing the window from its frame disposes it the same way Cancel does.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                exitForm(evt);
            }
        });

        Main_Panel.setLayout(new java.awt.BorderLayout());

        // Alignment 1 is FlowLayout.CENTER.
        Button_Panel.setLayout(new java.awt.FlowLayout(1, 5, 5));

       // Five rows, one per sub-panel added below, in the order they are added.
       Component_Panel.setLayout(new java.awt.GridLayout(5, 1, 0, 0));

        Component_Panel.setBorder(new javax.swing.border.EtchedBorder());
        File_Label.setText(c_res.getString("IMPORT.Label.File")); //$NON-NLS-1$
        File_Label.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);

        // Pressing Enter in the path field loads the typed path exactly as a Browse selection
        // would.
        FilePath_TextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                FilePath_TextFieldActionPerformed(evt);
            }
        });

        FileBrowse_Button.setText(c_res.getString("IMPORT.Button.Browse")); //$NON-NLS-1$
        FileBrowse_Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                FileBrowse_ButtonActionPerformed(evt);
            }
        });

        Source_Panel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 10));

        Source_Panel.add(File_Label);

        Source_Panel.add(FilePath_TextField);

        Source_Panel.add(FileBrowse_Button);

        VersionPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 10));

        Version_Label.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        Version_Label.setText(c_res.getString("IMPORT.Label.Ver")); //$NON-NLS-1$
        VersionPanel.add(Version_Label);

        Version_ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                Version_ComboBoxActionPerformed(evt);
            }
        });

        VersionPanel.add(Version_ComboBox);

        Device_Panel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 10));

        Device_Label.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        Device_Label.setText(c_res.getString("IMPORT.Label.Dev")); //$NON-NLS-1$
        Device_Panel.add(Device_Label);

        // Placeholder until updateDeviceType shows the device of the selected version.
        CurrentDevice_Label.setText(c_res.getString("IMPORT.Current.Init")); //$NON-NLS-1$
        Device_Panel.add(CurrentDevice_Label);

        SLK_Panel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 10));

        SLK_CheckBox1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        SLK_CheckBox1.setText(c_res.getString("IMPORT.Label.SLK")); //$NON-NLS-1$

        SLK_Panel.add(SLK_CheckBox1);
        // Any change of the checkbox model, including the programmatic uncheck in
        // setSLKPanelVisible, repopulates the SLK combo.
        SLK_CheckBox1.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                SLK_CheckBox1StateChanged(evt);
            }
        });

        SLK_ComboBox1.setName("Pick SLK FIle"); //$NON-NLS-1$
        SLK_Panel.add(SLK_ComboBox1);

        Label_Panel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 10));

        GenLabel_Button.setText(c_res.getString("IMPORT.Button.Label")); //$NON-NLS-1$
        GenLabel_Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                GenLabel_ButtonActionPerformed(evt);
            }
        });

        Label_label.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        Label_label.setText(c_res.getString("IMPORT.Label.Label")); //$NON-NLS-1$
        Label_Panel.add(Label_label);

        Label_Panel.add(Label_Textbox);

        Label_Panel.add(GenLabel_Button);

        Component_Panel.add(Source_Panel);

        Component_Panel.add(VersionPanel);

        Component_Panel.add(Device_Panel);

        Component_Panel.add(SLK_Panel);

        Component_Panel.add(Label_Panel);

        Main_Panel.add(Component_Panel, java.awt.BorderLayout.CENTER);

        OK_Button.setText(c_res.getString("IMPORT.Button.OK")); //$NON-NLS-1$
        OK_Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                OK_ButtonActionPerformed(evt);
            }
        });

        Button_Panel.add(OK_Button);

        Cancel_Button.setText(c_res.getString("IMPORT.Button.Cancel")); //$NON-NLS-1$
        Cancel_Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                Cancel_ButtonActionPerformed(evt);
            }
        });

        Button_Panel.add(Cancel_Button);

        Main_Panel.add(Button_Panel, java.awt.BorderLayout.SOUTH);

        getContentPane().add(Main_Panel, java.awt.BorderLayout.CENTER);

        // The first pack makes the dialog displayable, so File_Label.getGraphics() inside
        // computeConstants returns a graphics context.
        pack();

        computeConstants(File_Label);

        // Fixed height of 250 px; the width comes from computeConstants.
        Main_Panel.setMinimumSize(new java.awt.Dimension(MAINPANEL_WIDTH, 250));
        Main_Panel.setPreferredSize(new java.awt.Dimension(MAINPANEL_WIDTH, 250));
        File_Label.setMinimumSize(new java.awt.Dimension(LABEL_WIDTH, COMPONENT_HEIGHT));
        File_Label.setPreferredSize(new java.awt.Dimension(LABEL_WIDTH, COMPONENT_HEIGHT));
        FilePath_TextField.setMinimumSize(new java.awt.Dimension(COMBO_BOX_WIDTH, COMPONENT_HEIGHT));
        FilePath_TextField.setPreferredSize(new java.awt.Dimension(COMBO_BOX_WIDTH, COMPONENT_HEIGHT));
        FileBrowse_Button.setMinimumSize(new java.awt.Dimension(BUTTON_WIDTH, COMPONENT_HEIGHT));
        FileBrowse_Button.setPreferredSize(new java.awt.Dimension(BUTTON_WIDTH, COMPONENT_HEIGHT));
        Version_Label.setMinimumSize(new java.awt.Dimension(LABEL_WIDTH, COMPONENT_HEIGHT));
        Version_Label.setPreferredSize(new java.awt.Dimension(LABEL_WIDTH, COMPONENT_HEIGHT));
        Version_ComboBox.setMinimumSize(new java.awt.Dimension(COMBO_BOX_WIDTH, COMPONENT_HEIGHT));
        Version_ComboBox.setPreferredSize(new java.awt.Dimension(COMBO_BOX_WIDTH, COMPONENT_HEIGHT));
        Device_Label.setMinimumSize(new java.awt.Dimension(LABEL_WIDTH, COMPONENT_HEIGHT));
        Device_Label.setPreferredSize(new java.awt.Dimension(LABEL_WIDTH, COMPONENT_HEIGHT));
        CurrentDevice_Label.setMinimumSize(new java.awt.Dimension(LABEL_WIDTH, COMPONENT_HEIGHT));
        CurrentDevice_Label.setPreferredSize(new java.awt.Dimension(LABEL_WIDTH, COMPONENT_HEIGHT));
        SLK_CheckBox1.setMinimumSize(new java.awt.Dimension(LABEL_WIDTH, COMPONENT_HEIGHT));
        SLK_CheckBox1.setPreferredSize(new java.awt.Dimension(LABEL_WIDTH, COMPONENT_HEIGHT));
        SLK_ComboBox1.setMinimumSize(new java.awt.Dimension(COMBO_BOX_WIDTH, COMPONENT_HEIGHT));
        SLK_ComboBox1.setPreferredSize(new java.awt.Dimension(COMBO_BOX_WIDTH, COMPONENT_HEIGHT));
        GenLabel_Button.setMinimumSize(new java.awt.Dimension(BUTTON_WIDTH, COMPONENT_HEIGHT));
        GenLabel_Button.setPreferredSize(new java.awt.Dimension(BUTTON_WIDTH, COMPONENT_HEIGHT));
        Label_label.setMinimumSize(new java.awt.Dimension(LABEL_WIDTH, COMPONENT_HEIGHT));
        Label_label.setPreferredSize(new java.awt.Dimension(LABEL_WIDTH, COMPONENT_HEIGHT));
        Label_Textbox.setMinimumSize(new java.awt.Dimension(COMBO_BOX_WIDTH, COMPONENT_HEIGHT));
        Label_Textbox.setPreferredSize(new java.awt.Dimension(COMBO_BOX_WIDTH, COMPONENT_HEIGHT));
        OK_Button.setMinimumSize(new java.awt.Dimension(BUTTON_WIDTH, COMPONENT_HEIGHT));
        OK_Button.setPreferredSize(new java.awt.Dimension(BUTTON_WIDTH, COMPONENT_HEIGHT));
        Cancel_Button.setMinimumSize(new java.awt.Dimension(BUTTON_WIDTH, COMPONENT_HEIGHT));
        Cancel_Button.setPreferredSize(new java.awt.Dimension(BUTTON_WIDTH, COMPONENT_HEIGHT));

        // The second pack lays the dialog out again with the new preferred sizes.
        pack();
    }//GEN-END:initComponents

    /**
     * Method to retrieve the local depot. 
     */
    private void loadSWDepot() {
        // On failure the user is warned and _localDepot keeps its previous value, which is null on
        // first use.
        try {
            _localDepot = SWRepos.instance().getLocalDepot();
        } catch( Exception e ) {
            FileManagerWindow.warnUser(c_res.getString("IMPORT.Error"), 
                    c_res.getString("IMPORT.Depot.Error")+e.getMessage(), 
                    JOptionPane.ERROR_MESSAGE );
        }
    }

    /**
     * Method to get the SLK filesets available in the local repository.
     * These will be used to populate the combo boxes for selection of SLK filesets.
     */
    private void loadSLKFilesets() {
        // The list is replaced rather than filled. If the depot call throws, including when
        // _localDepot is null, the list stays empty, and updateSLKVersions then disables the SLK
        // choices.
        _slkList.clear();
        // Retrieve local SLK Filesets for selection options
        try {
            _slkList = _localDepot.getSLKFilesetVersions();
        } catch (Exception e) {
            FileManagerWindow.warnUser(c_res.getString("EDIT.Error"), 
                    c_res.getString("EDIT.SLK.Missing")+e.getMessage(), 
                    JOptionPane.ERROR_MESSAGE );
        }
    }

    private void FilePath_TextFieldActionPerformed(ActionEvent evt) {
        // Runs on Enter; the text is used as the full path of the config file.
        validateAndLoadConfigFIle(FilePath_TextField.getText());
    }

    /**
     * Main method that gets data from the dialog and then calls the local SW depot
     * to import the selected configurations from the remote SW Depot.
     * @param evt
     */
    private void OK_ButtonActionPerformed(ActionEvent evt) {

        // Only validation failures are reported here. Failures from sendDataToSWDepot are reported
        // or logged inside it, and the dialog stays open on any non-success result so the user can
        // retry.
        String userMessage = validateData();
        if (userMessage.equalsIgnoreCase(SUCCESSSTRING))
        {
            String result = sendDataToSWDepot();
            if ( result.equalsIgnoreCase(SUCCESSSTRING))
            {
                exitWindow();
            }
        }
        else
        {
            FileManagerWindow.warnUser(c_res.getString("IMPORT.Error"), 
                    c_res.getString("IMPORT.Import.Error")+userMessage, 
                    JOptionPane.ERROR_MESSAGE );
        }
    }

    private void setComponents(){
        setTitle(c_res.getString("IMPORT.Title")); //$NON-NLS-1$

        // Resets the component list and hides the SLK panel until a version determines the device.
        clearData();
    }

    /**
     * Opens the remote depot at _remoteDepotPath, lists its components in the version combo and
     * appends each one to _components in the same order. On an error or an empty result, a single
     * placeholder item is shown instead, which updateDeviceType and compileUserChoices recognize.
     * Callers must clear _components first, since this method only appends.
     */
    private void fillVersions() {
        Version_ComboBox.removeAllItems();
        Vector result = new Vector();
        try{
            // _remoteDepot is kept for the later transfer in sendDataToSWDepot.
            _remoteDepot = SWRepos.instance().getRemoteSWDepot(_remoteDepotPath);
            result = _remoteDepot.getSWComponents();
        }
        catch (Exception e){   
            FileManagerWindow.warnUser(c_res.getString("IMPORT.Error"), 
                    c_res.getString("IMPORT.Filesets.Error")+"\n"+e.getMessage(), 
                    JOptionPane.ERROR_MESSAGE );
        }

        // Also reached after a caught exception, because result is then still the empty vector.
        if (result.isEmpty())
        {
            SWDLLog.log("ImportComponentDialog: fillVersions: remote depot for path: "+
                    _remoteDepotPath+" returned no entries");
            Version_ComboBox.addItem( c_res.getString("EDIT.No.Choice.Avail") );
        }
        else 
            for (int i=0;i<result.size();i++){      
                SWComponent componentEntry = (SWComponent) result.get(i);
                // Adding to _components before the combo item matters. Adding the first item to
                // the empty combo selects it and fires the action listener, and updateDeviceType
                // then reads _components at that index.
                _components.add(componentEntry);
                Version_ComboBox.addItem(componentEntry.getNmaVersionString());
            }
        // Refreshes the device label for the final selection.
        updateDeviceType();
    }

    /**
     * Shows the device of the selected version and toggles the SLK panel from it. An empty combo,
     * or a placeholder as item 0, means there are no versions, so the label gets the placeholder
     * text. For a device import, the selected component's OID is turned into a display name; if
     * that lookup throws, the not-applicable text is shown. SLK imports always show the
     * not-applicable text.
     */
    private void updateDeviceType() {
        String itemContents = (String)Version_ComboBox.getItemAt(0);

        if ((itemContents == null) || (itemContents.equals(c_res.getString("EDIT.No.Choice.Avail")))) {
            CurrentDevice_Label.setText(c_res.getString("EDIT.No.Choice.Avail"));
        } else {
            if (componentType == SWDLCOMPONENTTYPE) {
                String oidDevName = _components.get(Version_ComboBox.getSelectedIndex()).getNmaVerTableOID();
                DeviceType devType;
                try {
                    devType = DeviceType.getInstanceByOid(oidDevName);
                    String devTypeName = devType.getDisplayName(); 
                    CurrentDevice_Label.setText(devTypeName);
                } catch (Exception e) {
                    CurrentDevice_Label.setText(c_res.getString("IMPORT.SLK.NA"));
                }
                // The displayed text decides SLK support, so the not-applicable text goes through
                // the same check.
                setSLKPanelVisible(CurrentDevice_Label.getText());
            } else {
                CurrentDevice_Label.setText(c_res.getString("IMPORT.SLK.NA"));
            }
        }
    }

    /**
     * Method to create a <CODE>SWComponent</CODE> object from this dialog's user choices
     * and transfer it from the remote SW depot to the local SW depot.
     * @return SUCCESSSTRING if the import succeeded, otherwise an error message.
     */
    protected String sendDataToSWDepot(){
        // Returns SUCCESSSTRING or a message; the caller closes the dialog only on success.
        SWComponent importComponent;
        try{
            // A failure in reading the widgets is shown to the user and ends the method before any
            // transfer.
            importComponent = compileUserChoices();
        }
        catch (Exception e){
            System.out.println("received exception in the sendDataToSWDepot method");
            SWDLLog.log("ImportComponentDialog: sendDataToSWDepot: Got an exception calling the compileUserChoices method "+e.getMessage());
            FileManagerWindow.warnUser(c_res.getString("IMPORT.Error"), 
                    c_res.getString("IMPORT.Choices.Error")+" - "+e.getMessage(), 
                    JOptionPane.ERROR_MESSAGE );
            return c_res.getString("IMPORT.Choices.Error");
        }
        try{
            // The first attempt never overwrites; an existing fileset surfaces below as
            // SWRepositoryException cause 3.
            _localDepot.transferSWComponent(_remoteDepot, importComponent, false);
            // The "Changed" event is handed to DiscriminatorCtrl only after a transfer returns
            // without an exception.
            DiscriminatorCtrl.instance().addEvent(new SWDLFileManagerEvent(importComponent, "Changed"));
        }
        catch(SWRepositoryException e){
            // cause 3: the fileset already exists in the local depot
            if(e.getErrorCause() == 3){
                SWDLLog.log("ImportComponentDialog: sendDataToSWDepot: Got exception: "+e.getMessage());
                // The message names the version; a return of 0 is taken as consent to overwrite.
                int cancel = FileManagerWindow.askUser(c_res.getString("IMPORT.Error"), 
                        c_res.getString("IMPORT.Fileset.Exists1")+importComponent.getNmaVersionString()+c_res.getString("IMPORT.Fileset.Exists2"), 
                        0 );
                if(cancel == 0){
                    try{
                        SWDLLog.log("ImportComponentDialog: sendDataToSWDepot:  Trying to overwrite the current version\n\n");
                        // Second transfer, with overwrite set to true.
                        _localDepot.transferSWComponent(_remoteDepot, importComponent, true);
                        DiscriminatorCtrl.instance().addEvent(new SWDLFileManagerEvent(importComponent, "Changed"));
                        //overwrite done, redisplay using new import
                        fileMan.refresh(true);
                        return SUCCESSSTRING;
                    }
                    catch(Exception f){
                        SWDLLog.log("ImportComponentDialog: sendDataToSWDepot:  Got fatal exception from SWDepot: "+f.getMessage() );
                        FileManagerWindow.warnUser(c_res.getString("IMPORT.Error"), 
                                c_res.getString("IMPORT.Fileset.Fail")+f.getMessage(), 
                                JOptionPane.ERROR_MESSAGE );
                        return f.getMessage();
                    }
                }
            }
            // Reached for any other cause, and also when the user declines the overwrite.
            // Declining therefore returns the unhandled-cause text with cause 3 and leaves the
            // dialog open.
            SWDLLog.log("ImportComponentDialog: sendDataToSWDepot:\n Got SWRepositoryException with unhandled cause -> "+ e.getErrorCause());
            return c_res.getString("IMPORT.Error.Unhandled") +e.getErrorCause();
        }
        catch(Exception e){
            // Failures outside SWRepositoryException, such as runtime errors, are shown and their
            // message is returned.
            SWDLLog.log("ImportComponentDialog: sendDataToSWDepot:  Got fatal exception from SWDepot: "+e.getMessage() );
            FileManagerWindow.warnUser(c_res.getString("IMPORT.Error"), 
                    c_res.getString("IMPORT.Fileset.Fail")+e.getMessage(), 
                    JOptionPane.ERROR_MESSAGE );
            return e.getMessage();
        }
        //everything went smoothly, redisplay using new import
        fileMan.refresh(true);
        // Refreshing after success lets the file manager show the imported component.
        return SUCCESSSTRING;
    }

    /**
     * Method to create a new <CODE>SWComponent</CODE> data object from the info in the 
     * user choices in this dialog.
     * @return the newly created the <CODE>SWComponent</CODE> that matches the user choices
     * made in this dialog.
     * @exception Exception if there are any problems identifying the current user choices
     * regarding this component.
     */
    public SWComponent compileUserChoices() throws Exception{
        // Builds a new SWComponent from the current widgets without contacting any depot. A device
        // import takes the version string, the component name from the label box, the table OID
        // mapped from the device label and, optionally, the SLK version. An SLK import is marked
        // with setTypeSLK and takes only the version string. A placeholder selection or an unknown
        // device name throws, and the debug text is logged only when the build succeeds.
        SWComponent createdComponent = new SWComponent();
        try{
            String debug = "";
            if(componentType != SLKCOMPONENTTYPE){
                debug = debug.concat("Importing a device fileset from path: "+ _remoteDepotPath+"\n\n");
                // The placeholder that fillVersions shows when the remote depot had no entries
                // cannot be imported.
                if (((String)Version_ComboBox.getSelectedItem()).equals(c_res.getString("EDIT.No.Choice.Avail")))
                    throw new Exception("Invalid fileset version found. Can not import.");
                createdComponent.setNmaVersionString((String)Version_ComboBox.getSelectedItem());
                debug = debug.concat("- NmaVersionString = "+createdComponent.getNmaVersionString()+"\n");
                createdComponent.setNmaVerComponentName(Label_Textbox.getText());
                debug = debug.concat("- NmaVerComponentName = "+createdComponent.getNmaVerComponentName()+"\n");

                // Round trip: updateDeviceType turned the OID into this display name, and devNames
                // turns it back. Any label text without an entry in the map stops the import.
                String appType = (String) devNames.get(CurrentDevice_Label.getText());
                if (appType == null)
                    throw new Exception("Invalid application identifier found. Can not import.");
                createdComponent.setNmaVerTableOID(appType);
                debug = debug.concat("- NmaVerTableOID = "+createdComponent.getNmaVerTableOID()+"\n");

                // The SLK version is attached only while the box is checked; an unchecked box
                // leaves it unset.
                if (SLK_CheckBox1.isSelected()) {
                    // When the local depot has no SLK filesets, the SLK combo holds only this
                    // placeholder.
                    if (((String)SLK_ComboBox1.getSelectedItem()).equals(c_res.getString("EDIT.No.Choice.Avail")))
                        throw new Exception("Invalid SLK fileset version found. Can not import.");
                    createdComponent.setSLKVersionString((String)SLK_ComboBox1.getSelectedItem());
                    debug = debug.concat("- SLKVersionString = "+createdComponent.getSLKVersionString()+"\n");                
                }
            }
            else{ //import SLK file
                createdComponent.setTypeSLK();
                debug = debug.concat("Importing a SLK fileset from path: "+ _remoteDepotPath+"\n\n");
                if (((String)Version_ComboBox.getSelectedItem()).equals(c_res.getString("EDIT.No.Choice.Avail"))) {
                    System.out.println("invalid choice in import");
                    throw new Exception("Invalid fileset version found. Can not import.");
                }
                createdComponent.setNmaVersionString((String)Version_ComboBox.getSelectedItem());
                debug = debug.concat("- SLK NmaVersionString = "+createdComponent.getNmaVersionString()+"\n");
            }
            SWDLLog.log(debug);
            return createdComponent;
        }
        catch(Exception e){
            SWDLLog.log("Got exception in compileUserChoices: "+e.getMessage());
            // Rethrown after logging so sendDataToSWDepot can show the message to the user.
            throw e;
        }
    }

    /**
     * Checks the user's input for a device fileset import.
     * @return SUCCESSSTRING if the input is valid, otherwise an error message.
     */
    private String validateData() {
        // Only device imports are checked here: the label must be non-empty and not already used
        // in the local depot, and a version must be selected. SLK imports always pass;
        // compileUserChoices rejects their placeholder selection later.
        if (componentType == SWDLCOMPONENTTYPE) {
            String curLabel = Label_Textbox.getText();
            if (curLabel.length() == 0) {
                return c_res.getString("IMPORT.Label.Invalid");
            }
            // Labels must be unique within the local depot.
            if (_localDepot.doesLabelExist(curLabel)) {
                SWDLLog.log("validateData: label exists in the depot\n");
                return c_res.getString("IMPORT.Label.Exists");
            }
            // -1 means nothing is selected, e.g. no file has been loaded yet.
            if (Version_ComboBox.getSelectedIndex() == -1) {
                return c_res.getString("IMPORT.Fileset.Missing");
            }
        }
        //everything is okay
        return SUCCESSSTRING;
    }

    /**
     * Loads the map once per dialog; a map that already has entries is kept.
     */
    private void loadDeviceNames() {
        if (devNames.isEmpty())
            devNames = DeviceType.getSupportingDevicesDisplayNameToOIDMap();
    }

    /**
     * Method to display or hide the SLK configuration panel based on the device display name.
     * If the device has an SLK requirement, then that panel is displayed.
     * @return the result of the action - true=SLK supported, false otherwise.
     */
    private boolean setSLKPanelVisible(String deviceDisplayName) {
        // Null, as passed by clearData, or a device without SLK support hides the panel. Otherwise
        // the panel is shown and the checkbox state is left as it is.
        if ((deviceDisplayName != null) && (DeviceType.isSLKSupported(deviceDisplayName))) {
            SLK_Panel.setVisible(true);
            return true;
        }
        // If the box was checked, this fires its change listener, which puts the not-chosen
        // placeholder into the SLK combo; compileUserChoices then adds no SLK version.
        SLK_CheckBox1.setSelected(false); //uncheck the SLK box if it was checked
        SLK_Panel.setVisible(false);        
        return false;
    }

    private void Cancel_ButtonActionPerformed(ActionEvent evt) {
        exitWindow();
    }

    private void Version_ComboBoxActionPerformed(ActionEvent evt) {
        updateDeviceType();
    }

    /**
     * Suggests a label from the selected version, appending "_" and the selected SLK version when
     * the SLK panel is visible and checked. Example: version "4.2" with SLK "1.0" gives "4.2_1.0".
     * Failures inside the try are reported and leave the label box unchanged.
     */
    private void GenLabel_ButtonActionPerformed(ActionEvent evt) {
        if (evt.getSource() == GenLabel_Button) {
            String tempLabel;
            String comboVersion;
            comboVersion = Version_ComboBox.getItemAt(Version_ComboBox.getSelectedIndex()).toString();
            tempLabel = comboVersion;
            try {
                if (SLK_Panel.isVisible())
                    if (SLK_CheckBox1.isSelected()) {
                        tempLabel = tempLabel.concat("_"+
                                SLK_ComboBox1.getItemAt(SLK_ComboBox1.getSelectedIndex()));
                    }
                Label_Textbox.setText(tempLabel);
            } catch (Exception e) {
                FileManagerWindow.warnUser(c_res.getString("IMPORT.Error"), 
                        c_res.getString("IMPORT.Label.GenError"), 
                        JOptionPane.ERROR_MESSAGE );
                SWDLLog.log("ImportComponentDialog: GenLabel_ButtonActionPerformed:\nLabel can not be generated with current selections - "+e.getMessage());
            }
        }
    }

    private void SLK_CheckBox1StateChanged(ChangeEvent evt) {
        updateSLKVersions();
    }

    /**
     * Method to change the SLK Version picked for view. Also toggles the display
     * of the box when the SLKResident box is changed. 
     */
    private void updateSLKVersions() {
        // Always start with a blank combo box when fileset deleted or checkbox unchecked
        if (_slkList.size() == 0) {
            // Both controls are disabled, so the user cannot check the box, and the combo shows
            // only the not-available placeholder.
            SLK_CheckBox1.setEnabled(false);
            SLK_ComboBox1.setEnabled(false);
            SLK_ComboBox1.removeAllItems();
            SLK_ComboBox1.addItem(c_res.getString("EDIT.No.Choice.Avail"));
        } else {
            if (SLK_CheckBox1.isSelected()) {
                SLK_ComboBox1.setEnabled(true);
                SLK_ComboBox1.removeAllItems();
                // Items appear in the order returned by getSLKFilesetVersions; each entry must be
                // a String.
                Enumeration<String> e = _slkList.elements();
                while (e.hasMoreElements()) {
                    String nextCap = e.nextElement();
                    SLK_ComboBox1.addItem(nextCap);
                }
            } else {
                // Unchecked: the combo is disabled and holds only the not-chosen placeholder.
                SLK_ComboBox1.setEnabled(false);
                SLK_ComboBox1.removeAllItems();
                SLK_ComboBox1.addItem(c_res.getString("EDIT.No.Choice.Made"));
            }
        }
    }

    /**
     * Lets the user pick the config file of a remote SW depot.
     */
    private void FileBrowse_ButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Starts in the shared pathSWDepot and shows only files accepted by FileManagerFileFilter.
        JFileChooser fc = new JFileChooser(getPathSWDepot());
        fc.setFileFilter(new FileManagerFileFilter());

        int returnVal = fc.showOpenDialog(this);

        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File file = fc.getSelectedFile();
            // Storing the parent directory makes the next chooser, in this dialog or any later
            // one, open there.
            String dirName = file.getParent();
            // start the next file chooser in this directory
            setPathSWDepot(dirName);
            // Rebuilds the full path from directory and name; validation then runs just as for a
            // typed path.
            String fullFileName = dirName.concat(File.separator+file.getName());
            validateAndLoadConfigFIle(fullFileName);
        }
    }

    /**
     * Loads a remote config file chosen by the user. A missing file is reported and changes
     * nothing. A name that is not a known config file name is also reported, but loadInNewCFGFile
     * has already replaced _remoteDepotPath by then. On success the path field shows the file,
     * then clearData, fillVersions and updateSLKVersions run in that order: clearing first keeps
     * _components aligned with the new versions, and the SLK combo is refreshed last.
     */
    private void validateAndLoadConfigFIle(String fullFileName)
    {
        // check that file actually exists, exit otherwise
        File f1 = new File(fullFileName);
        if (!f1.exists()) {
            //error! file does not exist...
            FileManagerWindow.warnUser(c_res.getString("IMPORT.Error"), 
                    c_res.getString("IMPORT.Remote.Error1")+
                    fullFileName+" "+
                    c_res.getString("IMPORT.Remote.Error3"), 
                    JOptionPane.ERROR_MESSAGE );
            return;
        }
        // check that we can read the config file and load it
        if (loadInNewCFGFile(fullFileName) == true) {
            //succeed loading the config file into the ComboBoxes
            FilePath_TextField.setText(fullFileName);
            clearData();
            fillVersions();
            updateSLKVersions();
        } else {
            // invalid config file
            FileManagerWindow.warnUser(c_res.getString("IMPORT.Error"), 
                    c_res.getString("IMPORT.Remote.Error1")+
                    fullFileName+" "+
                    c_res.getString("IMPORT.Remote.Error2"), 
                    JOptionPane.ERROR_MESSAGE );
        }
    }

    /**
     * Method to clear data required when user picks a new SWComponent remote repository
     */
    private void clearData() {
        // Must run before fillVersions, which only appends to this list.
        _components.clear();
        //Take care of whether the SLKPanel should be displayed
        //based on the device (not selected here, but reset to just 1 choice)
        setSLKPanelVisible(null);
    }

    /**
     * Sets the remote depot path and determines the component type from the name of
     * the config file, showing or hiding the SLK and label panels accordingly.
     * Returns true if it is a known SWDL or SLK config file, false otherwise.
     */
    private boolean loadInNewCFGFile(String newRemoteDepotPath) {
        // Classifies only by the file's name, compared case-insensitively with the configured
        // names; the file is not read here. The path is stored even when the name is rejected.
        _remoteDepotPath = newRemoteDepotPath;

        File tmpFile = new File(_remoteDepotPath);
        if (tmpFile.getName().equalsIgnoreCase(ApplParams.instance().getSLKConfigFileName())) {
            componentType = SLKCOMPONENTTYPE;
            // SLK imports need neither an SLK choice nor a label, so both rows are hidden.
            SLK_Panel.setVisible(false);
            Label_Panel.setVisible(false);
        } else if ((tmpFile.getName().equalsIgnoreCase(ApplParams.instance().getSWDLConfigFileName())) ||
                (tmpFile.getName().equalsIgnoreCase(ApplParams.instance().getSWDLConfigFileNameV1())) ||
                (tmpFile.getName().equalsIgnoreCase(ApplParams.instance().getSWDLConfigFileNameV3())) ||
                (tmpFile.getName().equalsIgnoreCase(ApplParams.instance().getSWConfigFileName()))) {
            // All four accepted names make a device import. The SLK panel shown here is hidden
            // again by the following clearData until a selected device supports SLK.
            componentType = SWDLCOMPONENTTYPE;
            SLK_Panel.setVisible(true);
            Label_Panel.setVisible(true);
        } else {
            // this isn't a SWDL or SLK config file
            return false;
        }
        return true;
    }

    /** Closes the dialog */
    private void exitWindow() {
        // Used by OK on success, by Cancel and by the window close button; dispose ends the modal
        // wait.
        dispose();
    }

    /** Closes the dialog */
    private void exitForm(java.awt.event.WindowEvent evt) {
        exitWindow();
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Runs the dialog standalone with the test constructor; setVisible blocks until the modal
        // dialog is disposed.
        new ImportComponentDialog().setVisible(true);
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPanel Button_Panel;
    private javax.swing.JButton Cancel_Button;
    private javax.swing.JPanel Component_Panel;
    /**
     * Text is either a device display name, used as a key into devNames, or a placeholder.
     */
    private javax.swing.JLabel CurrentDevice_Label;
    private javax.swing.JLabel Device_Label;
    private javax.swing.JPanel Device_Panel;
    private javax.swing.JButton FileBrowse_Button;
    /**
     * Holds the full path of the last config file loaded; Enter reloads from its text.
     */
    private javax.swing.JTextField FilePath_TextField;
    private javax.swing.JLabel File_Label;
    private javax.swing.JButton GenLabel_Button;
    private javax.swing.JPanel Label_Panel;
    private javax.swing.JTextField Label_Textbox;
    private javax.swing.JLabel Label_label;
    private javax.swing.JPanel Main_Panel;
    private javax.swing.JButton OK_Button;
    private javax.swing.JCheckBox SLK_CheckBox1;
    private javax.swing.JComboBox SLK_ComboBox1;
    private javax.swing.JPanel SLK_Panel;
    private javax.swing.JPanel Source_Panel;
    private javax.swing.JPanel VersionPanel;
    /**
     * Items are version strings, index-aligned with _components.
     */
    private javax.swing.JComboBox Version_ComboBox;
    private javax.swing.JLabel Version_Label;
    // End of variables declaration//GEN-END:variables

}
