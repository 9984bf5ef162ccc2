/*
 * Shows live comparator status as three header values and a fixed 15-row subsite table, and lets
 * the user disable or force voting per subsite, save link delays and start or stop the V.52 test
 * pattern. buildScreen creates every component and must run before initialize, realTimeUpdate or
 * any handler touches them. realTimeUpdate decodes each RealTimeDataObject into the header labels
 * and at most one table row. When the user ticks a checkbox, the model fires an event into
 * tableChanged, which passes the subsite to a VotingCommand; that command locks the window and
 * notifies its single listener, and the handleDisableVotePort or handleForceVotePort callback
 * unlocks it and flips the box back on error. Writes the program makes itself go through
 * changeTableCellValue, which fires no event and so never sends a command.
 */
package css.device.cm.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.service.NotFoundException;
import css.core.service.RealTimeDataObject;
import css.core.util.CSSUtilities;
import pnm.util.GridBagLayoutAdder;
import css.core.util.component.CssJTable;
import css.core.util.popup.ConfirmationPopup;
import css.core.util.popup.ErrorPopup;
import css.core.util.popup.InfoPopup;
import css.device.cm.tables.CmTranslationInfoRules;
import css.device.common.screens.GenericScreen;
import css.device.common.screens.GenericScreenMaker;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import pnm.config.configwindow.XField;
import pnm.ui.UIInternalFrame;
import pnm.util.Audit;

/**
 * Listens to its own table model, so user edits of the vote columns and setValueAt calls from
 * realTimeUpdate both arrive in tableChanged. The cmRealTimeStatusRules constant used by
 * startSession is reached through the CmTranslationInfoRules interface.
 */
public class CmLocalStatusScreen extends GenericScreen implements TableModelListener, CmTranslationInfoRules
{
	private static final long serialVersionUID = 1L;

	private static final String FILE = "CmLocalStatusScreen";

    // Number of subsites which are in the Site.
    private static final int NUMBER_OF_SUBSITES = 15;

    // Table column numbers.
    private static final int ALIAS_COLUMN = 1;
    /**
     * Model column indexes; column 0 holds the subsite ID text "1" to "15". They must stay in step
     * with the order of TABLE_COLUMN_NAMES and TABLE_COLUMN_STATES, which are indexed by the same
     * numbers.
     */
    private static final int STATE_COLUMN = 2;
    private static final int LINK_DELAY_COLUMN = 3;
    private static final int DISABLE_VOTE_COLUMN = 4;
    private static final int VOTED_PORT_COLUMN = 5;
    private static final int FORCE_VOTE_COLUMN = 6;

    // Labels and tooltips
    private static final String CM_STATE_FIELD_LABEL = "Comparator State";
    private static final String CM_STATE_FIELD_TOOLTIP = "Current comparator state.";
    private static final String TRUNKING_STATE_FIELD_LABEL = "Comparator Trunking State Activity";
    private static final String TRUNKING_STATE_FIELD_TOOLTIP = "Current trunking state.";
    private static final String CHANNEL_ASSIGNMENT_FIELD_LABEL = "Voice/Control/PDCH Channel Assignment";
    private static final String CHANNEL_ASSIGNMENT_FIELD_TOOLTIP = "Current assignment state.";

    private static final String UPDATE_LINK_DELAY_BUTTON_LABEL = "Update Link Delay";
    private static final String UPDATE_LINK_DELAY_BUTTON_TOOLTIP = "Updates Comparator Link Delays.";
    private static final String UPDATE_LINK_DELAY_BUTTON_STATUS_MSG = "Click the button to save the displayed Link Delays to the device configuration.";
    private static final String START_V52TEST_BUTTON_LABEL = "Start V.52 Test Pattern";
    private static final String START_V52TEST_BUTTON_TOOLTIP = "Starts the V.52 Test Pattern transmission.";
    private static final String STOP_V52TEST_BUTTON_LABEL = "Stop V.52 Test Pattern";
    private static final String STOP_V52TEST_BUTTON_TOOLTIP = "Stops the V.52 Test Pattern transmission.";
    private static final String V52TEST_BUTTON_STATUS_MSG = "Click the button to initiate/terminate the V.52 pattern transmission.";
    /**
     * Serves both as the placeholder text of the header values and as a state-column value for an
     * unmapped state; both renderers paint such rows gray and isCellEditable locks them.
     */
    private static final String NOT_AVAILABLE = "N/A";


    // Table column names.
    private static final String[] TABLE_COLUMN_NAMES =
    {
        "SubSite ID",
        "Alias",
        "State",
        "Link Delay",
        "Disable Vote",
        "Voted SubSite",
        "Force Vote"
    };

    // Table column access: true == editable, false == not editable.
    private static final boolean[] TABLE_COLUMN_STATES =
    {
        false,   // non-editable
        false,   // non-editable
        false,   // non-editable
        false,   // non-editable
        true,    // editable
        false,   // non-editable
        true,    // editable
    };

    // Comparator state values.
    private static final int CM_STATE_ENABLED = 0;
    /**
     * Same keys as c_mapCmState; updateComparatorStateDependencies uses them to choose the V.52
     * button label.
     */
    private static final int CM_STATE_DISABLED_V52_INACTIVE = 1;
    private static final int CM_STATE_DISABLED_V52_ACTIVE = 2;

    // Channel Assignment vales.
    private static final int TDMA_CHANNEL_ASSIGNMENT_VALUE = 4;
    /**
     * Renderers, isCellEditable and tableChanged compare the state cell to these strings by exact
     * equality, so they must match the c_mapSubsiteState texts. An X2-TDMA state with slot detail
     * appended never equals them.
     */
    private static final String DISABLED_SUBSITE_STATE = "Disabled";
    private static final String FAILED_SUBSITE_STATE = "Failed";

    // Subsite state values.
    private static final int TDMA_SUBSITE_STATE_VALUE = 6;

    // Cell boolean values.
    private static final int DISABLE_VOTE_NO = 1;
    /**
     * Raw codes of rtsVoteDisable and rtsForceVote. realTimeUpdate treats 0 as attribute not
     * received, 1 as clear the box and 2 as tick it; any other value leaves the box unchanged.
     */
    private static final int DISABLE_VOTE_YES = 2;
    private static final int FORCE_VOTE_NO = 1;
    private static final int FORCE_VOTE_YES = 2;

    // Subsite voting state when not voted.
    private static final String NOT_VOTED_SUBSITE_VOTING_STATE = "Not Voted";
    
    // These attributes are used to get value of the cmDfbCapable field.  
    private static final String CM_CHANNEL_WINDOW = "cm_channel";
    /**
     * getDFBValue reads field cmDfbCapable from the cm_channel configuration window.
     * isStartTestPattern asks for confirmation when the value is "1", proceeds without asking when
     * it is "0", and refuses for any other value.
     */
    private static final String CM_DFB_CAPABLE = "cmDfbCapable";
    private static final String CM_DFB_ENABLED_STRING = "1";
    private static final String CM_DFB_DISABLED_STRING = "0";
    
    // This object used by the cell renderer.
    private class LocalStatusTableCellRender extends DefaultTableCellRenderer
    {
		private static final long serialVersionUID = 1L;

		LocalStatusTableCellRender()
        {
        }

        /**
         * Colours the whole row by its subsite state: gray for Disabled, N/A or empty, red for
         * Failed. Otherwise it applies the usual selection and focus colours, and focused editable
         * cells get the look-and-feel focus colours.
         */
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
        {
            // The super call sets the text and base look; the branches below then override the
            // colours.
            super.getTableCellRendererComponent(table, value, isSelected,hasFocus, row, column);

            // Set the font and background colors based on the row state.
            if (table.getModel().getValueAt(row,STATE_COLUMN).equals(DISABLED_SUBSITE_STATE)
                || table.getModel().getValueAt(row,STATE_COLUMN).equals(NOT_AVAILABLE)
                || table.getModel().getValueAt(row,STATE_COLUMN).equals(""))
            {
                setForeground(table.getForeground());
                setBackground(Color.gray);
            }
            else if (table.getModel().getValueAt(row,STATE_COLUMN).equals(FAILED_SUBSITE_STATE))
            {
            	setForeground(table.getForeground());
                setBackground(Color.red);
            }
            else
            {
                if (isSelected)
                {
                    super.setForeground(table.getSelectionForeground());
                    super.setBackground(table.getSelectionBackground());
                }
                else
                {
                    setForeground(table.getForeground());
                    setBackground(table.getBackground());
                }
                setFont(table.getFont());

                if (hasFocus)
                {
                    setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
                    if (table.isCellEditable(row, column))
                    {
                        super.setForeground(UIManager.getColor("Table.focusCellForeground"));
                        super.setBackground(UIManager.getColor("Table.focusCellBackground"));
                    }
                }
                else
                {
                    setBorder(noFocusBorder);
                }
            }

            // Sets the text again after the colour branches so the cell always shows the current
            // value.
            setValue(value);

            Color background = getBackground();
            // The label is made opaque only when its background differs from an opaque table's
            // background, so unchanged cells let the table paint through.
            boolean colorsEqual = background != null && background.equals(table.getBackground()) && table.isOpaque();
            setOpaque(!colorsEqual);

            return this;

        }
    }

    // This object used to create customive Local Status table.
    private class StatusPanelTableModel extends DefaultTableModel
    {
		/**
		 * Table model with fixed column names. Its editability rules keep Disable Vote and Force
		 * Vote exclusive within a row, and allow at most one Force Vote across all rows.
		 */
		private static final long serialVersionUID = 1L;

		StatusPanelTableModel()
        {
            super();
        }
        public int getColumnCount()
        {
            return TABLE_COLUMN_NAMES.length;
        }
        public String getColumnName(int columnIndex)
        {
            return(TABLE_COLUMN_NAMES[columnIndex]);
        }
        /**
         * Reports the class of the row-0 value, so the model must already hold data when JTable
         * asks. Columns 4 and 6 hold Boolean and so get JTable's checkbox editor; the other
         * columns hold String.
         */
        public Class getColumnClass(int columnIndex)
        {

            return(getValueAt(0,columnIndex).getClass());
        }

        // The table cell is editable if
        //      - it is Disable Vote column
        //      - or it is Force Vote column
        //      - Subsite is in a valid state other than by failed or disabled.
        //      - subsite column is not set for forced vote.
        //      - all other subsite columns are not set for forced vote.
        public boolean isCellEditable(int rowIndex,int columnIndex)
        {
            // Only Disable Vote column and Force Vote column are editable.
            if ( !TABLE_COLUMN_STATES[columnIndex]
               || getValueAt(rowIndex,STATE_COLUMN).equals(DISABLED_SUBSITE_STATE)
               || getValueAt(rowIndex,STATE_COLUMN).equals(FAILED_SUBSITE_STATE)
               || getValueAt(rowIndex,STATE_COLUMN).equals(NOT_AVAILABLE)
               || getValueAt(rowIndex,STATE_COLUMN).equals(""))
            {
                // A column flagged non-editable is locked, and so is any row whose state is
                // Disabled, Failed, N/A or not yet received (empty).
                return false;
            }
            else
            {
                // if the column is disable vote column check to see if force vote is selected.
                if (columnIndex == DISABLE_VOTE_COLUMN)
                {
                    // A row with Force Vote ticked cannot also have its Disable Vote changed.
                    if(getValueAt(rowIndex,FORCE_VOTE_COLUMN).equals(Boolean.TRUE))
                    {
                        return false;
                    }
                    else
                    {
                        return true;
                    }
                }
                // if the column is force vote column check to see if disable vote is selected or
                // if all other vote forced.
                else if (columnIndex == FORCE_VOTE_COLUMN)
                {
                    if(getValueAt(rowIndex,DISABLE_VOTE_COLUMN).equals(Boolean.TRUE))
                    {
                        return false;
                    }
                    // Make sure only one subsite is forced.
                    else
                    {
                        // Force Vote is editable only if no other row is forced. For example, with
                        // row 3 forced, row 5's box is locked until row 3 is cleared.
                        for(int i=0; i<getRowCount();i++)
                        {
                            if(getValueAt(i,columnIndex).equals(Boolean.TRUE)
                               && i != rowIndex)
                            {
                                return false;
                            }
                        }
                        return true;
                    }
                }
                else
                {
                    return true;
                }
            }
        }

        /**
         * Writes straight into the row vector of DefaultTableModel and fires no TableModelEvent.
         * tableChanged is therefore not called and no voting command is sent, and callers must
         * repaint the table themselves.
         */
        public void changeTableCellValue(Object value,int rowIndex,int colIndex)
        {
            ((Vector)dataVector.elementAt(rowIndex)).setElementAt(value,colIndex);
        }
    }

    // method to initally set the Table column properties
    private void setLocalStatusTableColumnsProperties(JTable p_table)
    {
        // Installs the row-colouring renderer for all Object cells and the checkbox renderer for
        // the two vote columns. Only Alias and State can be resized, with their current fitted
        // width as the minimum. Call it after the model holds data, because it reaches cell (0,0)
        // through the editor.
        TableColumn column = null;
        JComponent f_editorComponent = null;

        // Create the default renderer for all cells.
        p_table.setDefaultRenderer(Object.class, new LocalStatusTableCellRender());

        for (int i = 0; i < (p_table.getColumnCount()); i++)
        {
            column = p_table.getColumnModel().getColumn(i);
            column.sizeWidthToFit();
            if(ALIAS_COLUMN != i && STATE_COLUMN != i) // Alias and State columns are resizable
            {
                column.setResizable(false);
            }
            else
            {
                column.setResizable(true);
                column.setMinWidth(column.getWidth());
            }

            if( DISABLE_VOTE_COLUMN == i || FORCE_VOTE_COLUMN == i )
            {
                column.setCellRenderer(new CheckBoxCellRenderer());
            }
            // Enable the cell editor only for editable columns.
            f_editorComponent = (JComponent)(p_table.getCellEditor(0,0).getTableCellEditorComponent(p_table,null,true,0,i));
            // Enables or disables the component returned by the cell (0,0) editor for column i,
            // according to that column's flag in TABLE_COLUMN_STATES.
            f_editorComponent.setEnabled(TABLE_COLUMN_STATES[i]);
        }

    }

    /**
     * Both buttons are built in buildScreen. The V.52 button's text doubles as the test state: it
     * reads START while the test can be started and STOP while it can be stopped.
     */
    public JButton m_updateLinkDelayBtn;
    public JButton m_v52TestPatternBtn;
    /**
     * One command object per vote column. Each keeps the last subsite and on/off value that
     * tableChanged sent, which handleError reads back when a command fails.
     */
    public VotingCommand m_forceVoteCommand = new VotingCommand();
    public VotingCommand m_disableVoteCommand = new VotingCommand();
    private ConfirmationPopup m_confirmPopup = new ConfirmationPopup();
    private InfoPopup m_infoPopup = new InfoPopup();
    private ErrorPopup m_errPopup = new ErrorPopup();

    /**
     * Lookup tables from raw device codes to display text, keyed by Integer. A code missing from a
     * table is shown as N/A.
     */
    private  static HashMap c_mapCmState = new HashMap();
    private  static HashMap c_mapTrunkState = new HashMap();
    private  static HashMap c_mapChannelAssignment = new HashMap();
    private  static HashMap c_mapTdmaState = new HashMap();
    private  static HashMap c_mapSubsiteState = new HashMap();
    private  static HashMap c_mapSubsiteTdmaState = new HashMap();
    private  static HashMap c_mapVotedSubsite = new HashMap();

    static
    {
        c_mapCmState.put(new Integer(0), "Enabled");
        c_mapCmState.put(new Integer(1), "Disabled and V.52 inactive");
        c_mapCmState.put(new Integer(2), "Disabled and V.52 active");

        c_mapTrunkState.put(new Integer(0), "Standby Idle");
        c_mapTrunkState.put(new Integer(1), "Wide Area Trunking");
        c_mapTrunkState.put(new Integer(2), "Site Trunking");
        c_mapTrunkState.put(new Integer(3), "Site Failsoft");

        c_mapChannelAssignment.put(new Integer(0), "Idle");
        c_mapChannelAssignment.put(new Integer(1), "Control Channel assigned");
        c_mapChannelAssignment.put(new Integer(2), "FDMA Voice Channel assigned");
        c_mapChannelAssignment.put(new Integer(3), "PDCH Channel assigned");
        c_mapChannelAssignment.put(new Integer(4), "X2-TDMA Voice Channel assigned");

        c_mapTdmaState.put(new Integer(0), "Slot1: Idle    / Slot2: Idle");
        c_mapTdmaState.put(new Integer(1), "Slot1: Voice / Slot2: Idle");
        c_mapTdmaState.put(new Integer(2), "Slot1: Idle    / Slot2: Voice");
        c_mapTdmaState.put(new Integer(3), "Slot1: Voice / Slot2: Voice");

        // Keys start at 1 because realTimeUpdate reads a subsite state of 0 as not received.
        c_mapSubsiteState.put(new Integer(1), "Idle");
        c_mapSubsiteState.put(new Integer(2), "Disabled");
        c_mapSubsiteState.put(new Integer(3), "Failed");
        c_mapSubsiteState.put(new Integer(4), "FDMA Voice");
        c_mapSubsiteState.put(new Integer(5), "Data");
        c_mapSubsiteState.put(new Integer(6), "X2-TDMA");

        c_mapSubsiteTdmaState.put(new Integer(0), "Slot1: Idle    / Slot2: Idle");
        c_mapSubsiteTdmaState.put(new Integer(1), "Slot1: Voice / Slot2: Idle");
        c_mapSubsiteTdmaState.put(new Integer(2), "Slot1: Idle    / Slot2: Voice");
        c_mapSubsiteTdmaState.put(new Integer(3), "Slot1: Voice / Slot2: Voice");

        // Key 2 maps to the same Not Voted text that tableChanged writes when a subsite becomes
        // Disabled or Failed.
        c_mapVotedSubsite.put(new Integer(1), "Voted FDMA");
        c_mapVotedSubsite.put(new Integer(2), NOT_VOTED_SUBSITE_VOTING_STATE);
        c_mapVotedSubsite.put(new Integer(3), "Voted X2-TDMA Slot1");
        c_mapVotedSubsite.put(new Integer(4), "Voted X2-TDMA Slot2");
        c_mapVotedSubsite.put(new Integer(5), "Voted X2-TDMA Slot1 and Slot2");

    }

    /**
     * Each pair is a caption label and a value label. The value labels show N/A until a real-time
     * update fills them.
     */
    private JLabel m_cmState;
    private JLabel m_cmStateValue;
    private JLabel m_cmTrunkingAct;
    private JLabel m_cmTrunkingActValue;
    private JLabel m_cmVoiceCtrlAssgn;
    private JLabel m_cmVoiceCtrlAssgnValue;
    private CssJTable m_table;

    // Constructor
    public CmLocalStatusScreen()
    {
        // Sets only the layout; all components are created later in buildScreen.
        Audit.audit(1009, "Enter CmLocalStatusScreen Constructor", "");
        setLayout(new GridBagLayout());
        Audit.audit(1010, "Exit CmLocalStatusScreen Constructor", "");
    }


    // buildScreen
    public void buildScreen(Object p_window,StatusBarListener p_listener,GenericScreenMaker p_maker)
    {
        // Builds the header panel (row 0), the 15-row table in a scroll pane (row 1) and the
        // button panel (row 2). It also stores p_window, which must be a UIInternalFrame, and
        // registers the buttons' status-bar messages with p_listener.
        final String METHOD_NAME = "buildScreen";
        Audit.audit(1009, FILE, "Enter CmLocalStatusScreen:" + METHOD_NAME + "()");
        m_window= (UIInternalFrame)p_window;
        // Create the labels
        m_cmState = new JLabel();
        m_cmState.setText(CM_STATE_FIELD_LABEL);
        m_cmState.setToolTipText(CM_STATE_FIELD_TOOLTIP);
        m_cmStateValue = new JLabel();
        m_cmStateValue.setText(NOT_AVAILABLE);
        m_cmTrunkingAct = new JLabel();
        m_cmTrunkingAct.setText(TRUNKING_STATE_FIELD_LABEL);
        m_cmTrunkingAct.setToolTipText(TRUNKING_STATE_FIELD_TOOLTIP);
        m_cmTrunkingActValue = new JLabel();
        m_cmTrunkingActValue.setText(NOT_AVAILABLE);
        m_cmVoiceCtrlAssgn = new JLabel();
        m_cmVoiceCtrlAssgn.setText(CHANNEL_ASSIGNMENT_FIELD_LABEL);
        m_cmVoiceCtrlAssgn.setToolTipText(CHANNEL_ASSIGNMENT_FIELD_TOOLTIP);
        m_cmVoiceCtrlAssgnValue = new JLabel();
        m_cmVoiceCtrlAssgnValue.setText(NOT_AVAILABLE);


        // Create Read Only Status panel region.
        JPanel f_statusPanel = new JPanel();  // Read Only Panel.
        f_statusPanel.setLayout(new GridBagLayout());
        GridBagConstraints f_gridCon = new GridBagConstraints();

        // Add comparator state label and value.
        f_gridCon = new GridBagConstraints();
        f_gridCon.gridx = 0;
        f_gridCon.gridy = 0;
        f_gridCon.anchor = GridBagConstraints.CENTER;
        f_gridCon.fill = GridBagConstraints.BOTH;
        f_gridCon.insets = new Insets(5,5,5,5);
        f_gridCon.weightx = 0.0;
        f_gridCon.weighty = 0.0;
        f_statusPanel.add(m_cmState,f_gridCon);
        f_gridCon = new GridBagConstraints();
        f_gridCon.gridx = 1;
        f_gridCon.gridy = 0;
        f_gridCon.anchor = GridBagConstraints.WEST;
        f_gridCon.fill = GridBagConstraints.BOTH;
        f_gridCon.insets = new Insets(5,5,5,5);
        f_gridCon.weightx = 0.0;
        f_gridCon.weighty = 0.0;
        f_statusPanel.add(m_cmStateValue,f_gridCon);


        // Add trunking state activity label and value.
        f_gridCon = new GridBagConstraints();
        f_gridCon.gridx = 0;
        f_gridCon.gridy = 1;
        f_gridCon.anchor = GridBagConstraints.CENTER;
        f_gridCon.fill = GridBagConstraints.BOTH;
        f_gridCon.insets = new Insets(5,5,5,5);
        f_gridCon.weightx = 0.0;
        f_gridCon.weighty = 0.0;
        f_statusPanel.add(m_cmTrunkingAct,f_gridCon);
        f_gridCon = new GridBagConstraints();
        f_gridCon.gridx = 1;
        f_gridCon.gridy = 1;
        f_gridCon.anchor = GridBagConstraints.WEST;
        f_gridCon.fill = GridBagConstraints.BOTH;
        f_gridCon.insets = new Insets(5,5,5,5);
        f_gridCon.weightx = 0.0;
        f_gridCon.weighty = 0.0;
        f_statusPanel.add(m_cmTrunkingActValue,f_gridCon);


        // Add voice/control/pdch channel assignment label and value.
        f_gridCon = new GridBagConstraints();
        f_gridCon.gridx = 0;
        f_gridCon.gridy = 2;
        f_gridCon.anchor = GridBagConstraints.CENTER;
        f_gridCon.fill = GridBagConstraints.BOTH;
        f_gridCon.insets = new Insets(5,5,5,5);
        f_gridCon.weightx = 0.0;
        f_gridCon.weighty = 0.0;
        f_statusPanel.add(m_cmVoiceCtrlAssgn,f_gridCon);
        f_gridCon = new GridBagConstraints();
        f_gridCon.gridx = 1;
        f_gridCon.gridy = 2;
        f_gridCon.anchor = GridBagConstraints.WEST;
        f_gridCon.fill = GridBagConstraints.BOTH;
        f_gridCon.insets = new Insets(5,5,5,5);
        f_gridCon.weightx = 0.0;
        f_gridCon.weighty = 0.0;
        f_statusPanel.add(m_cmVoiceCtrlAssgnValue,f_gridCon);


        GridBagLayoutAdder.add( this,f_statusPanel,0,0,1.0,0.0,1,1,
                         17,0,10,5,5,5,0,0);


        // Create the buttons.
        m_updateLinkDelayBtn = new JButton();
        m_updateLinkDelayBtn.setText(UPDATE_LINK_DELAY_BUTTON_LABEL);
        m_updateLinkDelayBtn.setToolTipText(UPDATE_LINK_DELAY_BUTTON_TOOLTIP);
        m_v52TestPatternBtn = new JButton();
        m_v52TestPatternBtn.setText(START_V52TEST_BUTTON_LABEL);
        m_v52TestPatternBtn.setToolTipText(START_V52TEST_BUTTON_TOOLTIP);

        // Build the Table and add listener.
        Object[][] f_data;
        // Every row starts with its 1-based subsite ID as a string, empty text cells and unticked
        // (FALSE) vote boxes. The empty state makes the row gray and not editable until a state
        // arrives.
        f_data = new Object [NUMBER_OF_SUBSITES][TABLE_COLUMN_NAMES.length];
        for(int i=0; i<NUMBER_OF_SUBSITES; i++)
        {
            f_data[i] = new Object[]
                        {new Integer(i+1).toString(),"", "", "", Boolean.FALSE, "", Boolean.FALSE};
        }

        StatusPanelTableModel f_tableModel = new StatusPanelTableModel();
        // setDataVector runs before the listener is added below, so tableChanged never sees the
        // structure event of this first fill.
        f_tableModel.setDataVector(f_data,TABLE_COLUMN_NAMES);

        m_table = new CssJTable(f_tableModel);
        m_table.getTableHeader().setReorderingAllowed(false);
        m_table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        m_table.setShowGrid(true);
        m_table.setGridColor(Color.darkGray);
        m_table.setRowSelectionAllowed(false);
        m_table.setColumnSelectionAllowed(false);
        m_table.getModel().addTableModelListener(this);

        // Must follow the creation of the model data, because getColumnClass and the editor lookup
        // read row 0.
        setLocalStatusTableColumnsProperties(m_table);

        // Set the size of the table.
        m_table.setPreferredScrollableViewportSize(new Dimension(595,265));

        // Put the table in a scroll panel.
        JScrollPane f_scrollPanel = new JScrollPane();
        // A scroll pane has a default preferred size based on the java look and field.  So setting the preferred size to make
        // it match the values we have already computed.
        f_scrollPanel.setViewportView(m_table);
        // The scroll pane gets the table's viewport size as its preferred size, so the table shows
        // at 595 by 265.
        f_scrollPanel.setPreferredSize(m_table.getPreferredScrollableViewportSize());

        GridBagLayoutAdder.add( this,f_scrollPanel,0,1,1.0,1.0,1,1,
                 17,1,10,5,5,5,0,0);

        // put the buttons in a panel.
        JPanel f_buttonPanel = new JPanel();
        f_buttonPanel.setLayout(new GridLayout(1,2));
        f_buttonPanel.add(m_updateLinkDelayBtn);
        JLabel f_filler = new JLabel("   ");
        f_filler.setPreferredSize(new Dimension(25,30));
        f_buttonPanel.add(f_filler);
        f_buttonPanel.add(m_v52TestPatternBtn);


        // Set the minimum size the panel as that size the buttons will allow instead of letting
        // the grid bag constraint increase the buttons size.
        f_buttonPanel.setMinimumSize(f_buttonPanel.getSize());
        GridBagLayoutAdder.add(this, f_buttonPanel, 0, 2, 1.0, 0.0,
                         1, 1,
                         10, 0, 30, 5, 20, 5,
                         0, 0);

        // register buttons with the status panel.
        p_listener.registerComponent(m_updateLinkDelayBtn,UPDATE_LINK_DELAY_BUTTON_STATUS_MSG);
        p_listener.registerComponent(m_v52TestPatternBtn,V52TEST_BUTTON_STATUS_MSG);

        Audit.audit(1010, FILE, "Exit CmLocalStatusScreen:" + METHOD_NAME + "()");
    }


    // Method for initializing the Screen
    public void initialize()
    {
        // Resets the header values to N/A, enables both buttons and clears columns 1 to 6 of every
        // row while keeping the subsite IDs in column 0. The clearing goes through
        // changeTableCellValue, so it sends no voting commands.
        m_cmStateValue.setText(NOT_AVAILABLE);
        m_cmTrunkingActValue.setText(NOT_AVAILABLE);
        m_cmVoiceCtrlAssgnValue.setText(NOT_AVAILABLE);
        m_v52TestPatternBtn.setEnabled(true);
        m_updateLinkDelayBtn.setEnabled(true);

        // Reset the table with default values.
        StatusPanelTableModel f_tableModel = (StatusPanelTableModel)m_table.getModel();
        Object [] f_results =  new Object[]{"","","",
                                            "",Boolean.FALSE,"",Boolean.FALSE};
        for (int i = 0; i<NUMBER_OF_SUBSITES;i++)
        {
            // j starts at 1 so that column 0, the fixed subsite ID, is kept; f_results[0] is never
            // written.
            for(int j=1; j < f_results.length; j++)
            {
                f_tableModel.changeTableCellValue(f_results[j],i,j);
            }
        }

        Audit.audit(1010, "Exit CmLocalStatusScreen:initialize", "");
    }


    public void tableChanged(TableModelEvent p_tableModelEvent)
    {
        // Handles model events for the edited rows. A Disabled or Failed state clears that row's
        // vote data; a Disable Vote or Force Vote edit sends the new value for subsite row+1
        // through the matching VotingCommand. Events for other columns only cause the repaint at
        // the end.
        int f_firstRow = p_tableModelEvent.getFirstRow();
        int f_lastRow = p_tableModelEvent.getLastRow();
        int f_column = p_tableModelEvent.getColumn();
        StatusPanelTableModel f_tableModel = (StatusPanelTableModel)p_tableModelEvent.getSource();

        for(int i=f_firstRow; i<=f_lastRow;i++)
        {
            // process state column.
            if(STATE_COLUMN == f_column &&
                (f_tableModel.getValueAt(i, STATE_COLUMN).equals(DISABLED_SUBSITE_STATE) ||
                f_tableModel.getValueAt(i, STATE_COLUMN).equals(FAILED_SUBSITE_STATE)))
            {
                // These resets use changeTableCellValue, so clearing the boxes here sends no
                // voting command. When the state arrives from realTimeUpdate, this also overrides
                // the link delay and voted values written earlier in the same update, because the
                // state is applied last.
                f_tableModel.changeTableCellValue(Boolean.FALSE,i,DISABLE_VOTE_COLUMN);
                f_tableModel.changeTableCellValue(Boolean.FALSE,i,FORCE_VOTE_COLUMN);
                f_tableModel.changeTableCellValue("0",i,LINK_DELAY_COLUMN); // Link Delay
                f_tableModel.changeTableCellValue(NOT_VOTED_SUBSITE_VOTING_STATE,
                                                  i,VOTED_PORT_COLUMN);         // Voted Port

            }
            else if (DISABLE_VOTE_COLUMN == f_column) // Process Disable Vote Column
            {
                // Disable Vote and Force Vote are disjointed and can't be selected together.
                f_tableModel.changeTableCellValue(Boolean.FALSE,i,FORCE_VOTE_COLUMN);

                // The cell already holds the new value from the editor. For example, ticking row 4
                // sends processVotingCommand(true, 5).
                Boolean f_boolean = (Boolean)f_tableModel.getValueAt(i,DISABLE_VOTE_COLUMN);
                boolean f_disableVote = f_boolean.booleanValue();

                m_disableVoteCommand.processVotingCommand(f_disableVote, i+1);
            }
            else if (FORCE_VOTE_COLUMN == f_column)
            {
                // Ticking Force Vote clears this row's Disable Vote and every other row's Force
                // Vote, but a command is sent only for this subsite.
                f_tableModel.changeTableCellValue(Boolean.FALSE,i,DISABLE_VOTE_COLUMN);

                //Only one subsite can be forced.
                for(int j=0; j < f_tableModel.getRowCount();j++)
                {
                    if(j != i)
                    {
                        f_tableModel.changeTableCellValue(Boolean.FALSE,j,FORCE_VOTE_COLUMN);
                    }
                }

                Boolean f_boolean = (Boolean)f_tableModel.getValueAt(i,FORCE_VOTE_COLUMN);
                boolean f_forceVote = f_boolean.booleanValue();

                m_forceVoteCommand.processVotingCommand(f_forceVote, i+1);
            }
        }
        //Force an update of the table.
        m_table.repaint();
    }




    // Method for starting the Real Time Session
    public Object[] startSession()
    {
        // Returns the session parameters: module 0, slot 0 and the CM real-time status rules, in
        // that order.
        Audit.audit(1009, FILE, "Enter CmStatusPanel:startSession.");
        Byte f_modNumber = new Byte((byte)0);
        Byte f_slotNumber = new Byte((byte)0);
        Object[] f_parameters = new Object[]{f_modNumber,f_slotNumber,CmLocalStatusScreen.cmRealTimeStatusRules};
        Audit.audit(1010, FILE, "Exit CmStatusPanel:startSession");
        return(f_parameters);
    }

    public void handleStartSession(int p_nError)
    {
        final String METHOD_NAME = "handleStartSession";
        // Possible error values.
        final int RTS_ERROR = -262182;
        Audit.audit(1009, FILE, "Enter CmStatusPanel:" + METHOD_NAME + ". Error:" + p_nError);
        // On a non-zero error it shows the session error popup and closes the screen; in every
        // case it then unlocks the window.
        if (0 != p_nError)
        {
            Audit.audit(1002, FILE, "Real Time Status Session Error");
            m_errPopup.display(RTS_ERROR);
            close();
        }
        m_window.unlockWindow();
        Audit.audit(1010, FILE, "Exit CmStatusPanel:" + METHOD_NAME);
    }


    public void handleStopSession(int p_nError)
    {
        final String METHOD_NAME = "handleStopSession";
        Audit.audit(1009, FILE, "Enter " + METHOD_NAME + "(): g_error = " + p_nError);
        // Stop-session errors are only audited; nothing is shown to the user.
        if (0 != p_nError)
        {
            Audit.audit(1002, FILE, "Received error " + p_nError + " while trying to close session");
        }
        Audit.audit(1010, FILE, "Exit " + METHOD_NAME + "()");
    }

    public void handleLinkDelays(int p_nError, byte[] p_byteArray)
    {
        Audit.audit(1011, FILE, "Enter CmStatusPanel:handleLinkDelays(). Error:" + p_nError);
        final int RTS_ERROR = -393417;              // Error updating Link Delays or entrire config.
        final int LINK_DELAY_ERROR = -393416;
        final int LINK_DELAY_SUCCESS = -393418;

        // A non-zero error or a null array shows the general link-delay error; handleError takes
        // this path by passing null. Otherwise the two-byte failed-subsite bitmap decides between
        // a popup listing the failed subsites and the success popup.
        if (0 != p_nError || null == p_byteArray)
        {
            Audit.audit(1002, FILE, "Link Delay Command Error");
            m_errPopup.display(RTS_ERROR);
        }
        else
        {
            // process the failed subsites bitfield.
            String f_subsitePortString = getFailedSubsitesString(p_byteArray);
            // An empty string means no bits were set. It also results when the array is not two
            // bytes long, so that case shows the success popup too.
            if (f_subsitePortString.length() != 0)
            {
                m_errPopup.display(LINK_DELAY_ERROR,new String[]{f_subsitePortString + "\n"});
            }
            else
            {
                m_infoPopup.display(LINK_DELAY_SUCCESS);
            }
        }

        // Enable the "Link Delay" button.
        m_updateLinkDelayBtn.setEnabled(true);

        // The button was disabled through disableUpdateDelayBtn and is enabled again above on
        // every path, success or error.
        Audit.audit(1010, FILE, "Exit CmStatusPanel:handleLinkDelays()");
    }

    public void handleDisableVotePort(int p_nError, Byte p_pbSubsiteNumber)
    {
        final String METHOD_NAME = "handleDisableVotePort";
        final int RTS_ERROR = -393220;          // Error diabling subsite vote.
        Audit.audit(1009, FILE, "Enter CmStatusPanel:" + METHOD_NAME +
                    "(). Error:" + p_nError + " Subsite:" + p_pbSubsiteNumber);

        // if error in disable vote port then restore DISABLE vote back to it's original value.
        if (0 != p_nError && null != p_pbSubsiteNumber)
        {
            // The subsite number is 1-based, so row = subsite - 1. The cell still holds the value
            // the user set, so negating it restores the value from before the edit. For example,
            // TRUE becomes FALSE.
            int f_subsite = (p_pbSubsiteNumber.intValue());
            Boolean f_bFlag = (Boolean)m_table.getValueAt(f_subsite-1,DISABLE_VOTE_COLUMN);
            // restore it's original value.
            if(null != f_bFlag)
            {
                ((StatusPanelTableModel)m_table.getModel()).changeTableCellValue(new Boolean(!f_bFlag.booleanValue()),
                                                                     f_subsite-1,DISABLE_VOTE_COLUMN);
            }
            else
            {
                Audit.audit(1001, FILE, "Expected Boolean object is null.");
            }

            m_errPopup.display(RTS_ERROR);
            Audit.audit(1002, FILE, "Disable Vote Command Error");
        }
        // The window is unlocked on success and failure alike; it was locked by
        // processVotingCommand.
        m_window.unlockWindow();

        Audit.audit(1010, FILE, "Exit CmStatusPanel:" + METHOD_NAME + "()");
    }

    public void handleForceVotePort(int p_nError, Byte p_pbSubsiteNumber)
    {
        final String METHOD_NAME = "handleForceVotePort";
        final int RTS_ERROR = -393219;          // Error forcing subsite vote.
        Audit.audit(1009, FILE, "Enter CmStatusPanel:" + METHOD_NAME +
                    "(). Error :" + p_nError + " Subsite:" + p_pbSubsiteNumber);

        // if error in force vote port then restore FORCE vote back to it's original value.
        if (0 != p_nError && null != p_pbSubsiteNumber)
        {
            // Same recovery as handleDisableVotePort, applied to the Force Vote column. Only this
            // row is flipped back; other rows cleared by tableChanged stay cleared.
            int f_subsite = (p_pbSubsiteNumber.intValue());
            Boolean f_bFlag = (Boolean)m_table.getValueAt(f_subsite-1,FORCE_VOTE_COLUMN);

            // restore it's original value.
            if(null != f_bFlag)
            {
                ((StatusPanelTableModel)m_table.getModel()).changeTableCellValue(new Boolean(!f_bFlag.booleanValue()),
                                                                            f_subsite-1,FORCE_VOTE_COLUMN);
            }
            else
            {
                Audit.audit(1001, FILE, "Expected Boolean object is null.");
            }

            m_errPopup.display(RTS_ERROR);
            Audit.audit(1002, FILE, "Force Vote Command Error");
        }

        m_window.unlockWindow();
        Audit.audit(1010, FILE, "Exit CmStatusPanel:" + METHOD_NAME + "()");
    }


     // implements cm logic for handling Errors
    public void handleError(int p_nError, String p_sMethodName)
    {
        final String toString = this.toString();
        Audit.audit(1009, toString, "Enter handle Error Method p_nError" + p_nError + "p_sMethodName" + p_sMethodName);
        // Routes an error to the handler named by the CmLocalStatusScreenMaker method-name string,
        // compared without regard to case. The vote-port handlers get the subsite last stored in
        // the matching VotingCommand, narrowed to a byte. A name that matches none of these is
        // only audited.
        if (p_sMethodName.equalsIgnoreCase(CmLocalStatusScreenMaker.sHandleStartSession))
        {
            handleStartSession(p_nError);
        }
        else if (p_sMethodName.equalsIgnoreCase(CmLocalStatusScreenMaker.sHandleStopSession))
        {
            handleStopSession(p_nError);
        }
        else if (p_sMethodName.equalsIgnoreCase(CmLocalStatusScreenMaker.sHandleLinkDelays))
        {
            handleLinkDelays(p_nError,null);
        }
        else if (p_sMethodName.equalsIgnoreCase(CmLocalStatusScreenMaker.sHandleDisableVotePort))
        {
            handleDisableVotePort(p_nError, new Byte(((Integer)m_disableVoteCommand.getSubsiteNumber()[0]).byteValue()));
        }
        else if (p_sMethodName.equalsIgnoreCase(CmLocalStatusScreenMaker.sHandleForceVotePort))
        {
            handleForceVotePort(p_nError, new Byte(((Integer)m_forceVoteCommand.getSubsiteNumber()[0]).byteValue()));
        }
        else if (p_sMethodName.equalsIgnoreCase(CmLocalStatusScreenMaker.sUpdateStartTestPattern))
        {
            updateStartTestPattern(p_nError);
        }
        else if (p_sMethodName.equalsIgnoreCase(CmLocalStatusScreenMaker.sUpdateStopTestPattern))
        {
            updateStopTestPattern(p_nError);
        }
        Audit.audit(1010, toString, "Exit handle Error Method ");
    }


    /**
     * Disables the Update Link Delay button; handleLinkDelays enables it again when a result or
     * error arrives.
     */
    public void disableUpdateDelayBtn()
    {
        final String METHOD_NAME = "disableUpdateDelayBtn";
        Audit.audit(1009, FILE, "Enter " + METHOD_NAME + "()");
        m_updateLinkDelayBtn.setEnabled(false);
        Audit.audit(1010, FILE, "Exit " + METHOD_NAME + "()");
    }


    private String getFailedSubsitesString(byte[] p_portMapArray)
    {
        Audit.audit(1009, FILE, "Enter getFailedSubsitesString()");
        String f_failedSubsites = new String("");

        // Only a two-byte array is decoded; any other length or null gives an empty string.
        if(null != p_portMapArray && 2 == p_portMapArray.length)
        {
            // Joins the two bytes big-endian into a 16-bit map; masking with 0xFF stops sign
            // extension. For example, {0x00, 0x05} gives 5.
            int f_bitMap = ((0xFF & p_portMapArray[0]) << 8) | (0xFF & p_portMapArray[1]);

            // Find out what sites have failed.
            for(int i=0;i < NUMBER_OF_SUBSITES; i++)
            {
                // Bit i stands for subsite i+1, and only the low 15 bits are read. For example, 5
                // (binary 101) gives ", 1, 3".
                if ( 0 != (f_bitMap & 1) )
                {
                    f_failedSubsites = f_failedSubsites +  ", " +
                                        (i+1);
                }
                f_bitMap = f_bitMap >> 1;
            }
            // remove the ',' from the beginning of the buffer since
            // first port has no a comma.
            if(f_failedSubsites.length() != 0)
            {
                // Drops only the leading comma, so the text keeps a leading space. For example, ",
                // 1, 3" becomes " 1, 3".
                f_failedSubsites = f_failedSubsites.substring(1);
            }
        }
        else
        {
            Audit.audit(1002, FILE, "Unexpected byte array received.");
        }

        Audit.audit(1010, FILE, "Exit getFailedSubsitesString()");
        return(f_failedSubsites);
    }


    private String printPortData(RealTimeDataObject p_dataObject)
    {
        // Builds a one-line Name, Type and Value dump for each entry for the audit log. A
        // NotFoundException stops the loop and returns what was built so far.
        StringBuffer f_dataString = new StringBuffer();
        if(null != p_dataObject)
        {
            try
            {
                for(int i=0; i < p_dataObject.getSize(); i++)
                {
                    f_dataString.append("Name:").append(p_dataObject.getName(i));
                    f_dataString.append(" Type:").append(p_dataObject.getType(i));
                    f_dataString.append(" Value:").append(p_dataObject.getValue(i).toString());
                    f_dataString.append("\n");
                }
            }
            catch(NotFoundException e)
            {
                Audit.audit(1002, FILE, "The data was not retrieved from object");
            }
        }
        else
        {
            Audit.audit(1002, FILE, "RealTimeDataobject is null. The data was not retrieved");
        }
        return (f_dataString.toString());
    }

    public void realTimeUpdate(Object p_data)
    {
        // Decodes one RealTimeDataObject. The comparator header values are applied at once; the
        // per-subsite fields are gathered in the loop and applied after it to the row of the
        // received subsite number. For those fields a value of 0 means not received and leaves the
        // cell as it is.
        final String FILE = "CmLocalStatusScreen";

        // Local Managenent Real Time Status Screen Data Object's attributes
        final String SUBSITE_NUMBER = "rtsSubSiteNumber";
        final String SUBSITE_ALIAS = "rtsSubSiteAlias";
        final String SUBSITE_STATE = "rtsSubSiteState";
        final String TDMA_STATE = "rtsTDMAStatus";
        final String DELAY_STATE = "rtsLinkDelay";
        final String DISABLE_VOTE_STATE = "rtsVoteDisable";
        final String VOTED_SUBSITE_STATE = "rtsVotedSubSite";
        final String FORCE_VOTE_STATE = "rtsForceVote";
        final String FAILED_SUBSITES_MAP = "rtsFailedSubSitesMap";

        final String COMPARATOR_STATE = "rtsComparatorState";
        final String COMPARATOR_TRUNKING_STATE = "rtsCmTrunkingState";
        final String CM_CHANNEL_ASSIGNMENT = "rtsCmChannelAssignment";

        // Declare attributes
        RealTimeDataObject f_dataObject;
        String f_attrName = new String("");
        byte f_subsiteNumber = 0;
        String f_subsiteAlias = new String("");
        byte f_subsiteState = 0;
        // -1 marks the TDMA status as not received, because 0 is a valid slot state (both idle).
        byte f_tdmaStatus = -1;
        byte f_disableVote = 0;
        byte f_votedSubsite = 0;
        byte f_forceVote = 0;
        byte f_dataFlag = 0;


        String f_stringInfo;
        byte[] f_bytesInfo;
        byte f_byteInfo;

        Audit.audit(1009, FILE, "Enter CmLocalStatusScreen:realTimeUpdate.");

        // Cast RealTimeDataObject
        f_dataObject = (RealTimeDataObject)p_data;
        int f_nError = f_dataObject.getError();

        Audit.audit(1008, FILE, "RealtimeObject data:" + printPortData(f_dataObject));

        if (0 != f_nError)
        {
            // For this error the method only audits and returns, without touching the screen.
            if (-262184 == f_nError)
            {
                Audit.audit(1004, "Enter CmLocalStatusScreen:realTimeUpdate.", "realTimeUpdate: " +
                            "Closing window because device was reset");
                return;
            }
            else if( -262160 == f_nError)
            {
                // This error shows its popup and closes the screen; any other non-zero error is
                // only audited.
                popupError(-262160);
                close();
            }
            else
            {
                Audit.audit( 1002, FILE, "Received error in realtime data object");
            }
        }
        else
        {
            // Get the attribute values from the RealTimeDataObject
            try
            {
                // Every value must be a non-empty byte array, because element 0 is read before the
                // name is checked. A FAILED_SUBSITES_MAP attribute is passed to handleLinkDelays
                // with error 0, since this branch runs only when f_nError is 0.
                for(int i=0;  i < f_dataObject.getSize(); i++)
                {
                    f_attrName = f_dataObject.getName(i);
                    f_bytesInfo = (byte[])f_dataObject.getValue(i);
                    // Bytes are signed in Java, so raw values above 127 arrive as negatives here.
                    f_byteInfo = f_bytesInfo[0];

                    // Check for all known attributes.
                    if(f_attrName.equals(SUBSITE_NUMBER))
                    {
                        f_subsiteNumber = f_byteInfo;
                    }
                    else if (f_attrName.equals(SUBSITE_ALIAS))
                    {
                        // The alias is the text up to the first NUL, decoded with the platform
                        // default charset. An alias whose first byte is 0 leaves f_subsiteAlias
                        // empty, and the stored alias is kept.
                        f_stringInfo = new String(f_bytesInfo);
                        StringTokenizer f_string=new StringTokenizer(f_stringInfo,"\0");
                        if(f_string.hasMoreTokens() && (0 != f_bytesInfo[0]))
                        {
                            f_subsiteAlias = new String(f_string.nextToken());
                        }
                    }
                    else if (f_attrName.equals(SUBSITE_STATE))
                    {
                        f_subsiteState = f_byteInfo;
                    }
                    else if (f_attrName.equals(TDMA_STATE))
                    {
                        f_tdmaStatus = f_byteInfo;
                    }
                    else if (f_attrName.equals(DELAY_STATE))
                    {
                        f_dataFlag = f_byteInfo;
                    }
                    else if (f_attrName.equals(DISABLE_VOTE_STATE))
                    {
                        f_disableVote = f_byteInfo;
                    }
                    else if (f_attrName.equals(VOTED_SUBSITE_STATE))
                    {
                        f_votedSubsite = f_byteInfo;
                    }
                    else if (f_attrName.equals(FORCE_VOTE_STATE))
                    {
                        f_forceVote = f_byteInfo;
                    }
                    else if (f_attrName.equals(COMPARATOR_STATE))
                    {
                        // Only codes 0 to 2 are known. An unknown code shows N/A and leaves the
                        // V.52 button label unchanged.
                        String cmState = (String)c_mapCmState.get(new Integer(f_byteInfo));
                        if (null == cmState)
                        {
                             cmState = NOT_AVAILABLE;
                        }
                        else // Needs to update dependencies.
                        {
                             updateComparatorStateDependencies((int)f_byteInfo);
                        }
                        m_cmStateValue.setText(cmState);
                    }
                    else if (f_attrName.equals(COMPARATOR_TRUNKING_STATE))
                    {
                        String trunkingState = (String)c_mapTrunkState.get(new Integer(f_byteInfo));
                        if (null == trunkingState)
                        {
                            trunkingState = NOT_AVAILABLE;
                        }
                        m_cmTrunkingActValue.setText(trunkingState);
                    }
                    else if (f_attrName.equals(CM_CHANNEL_ASSIGNMENT))
                    {
                        // Reads a second byte, so this attribute must carry at least two. For
                        // example, {4, 3} shows "X2-TDMA Voice Channel assigned Slot1: Voice /
                        // Slot2: Voice", and an unknown slot code turns the whole value into N/A.
                        byte channelState = f_byteInfo;
                        byte tdmaSlotState = f_bytesInfo[1];
                        String channelAssignment = (String)c_mapChannelAssignment.get(new Integer(channelState));
                        if (null == channelAssignment)
                        {
                            channelAssignment = NOT_AVAILABLE;
                        }
                        else if(TDMA_CHANNEL_ASSIGNMENT_VALUE == channelState) // On Traffic Channel, check Time Slots.
                        {
                            String tdmaSlotValue = (String)c_mapTdmaState.get(new Integer(tdmaSlotState));
                            if (null == tdmaSlotValue)
                            {
                                channelAssignment = NOT_AVAILABLE;
                            }
                            else
                            {
                                channelAssignment += (" " +  tdmaSlotValue);
                            }
                        }
                        m_cmVoiceCtrlAssgnValue.setText(channelAssignment);
                    }
                    else if(f_attrName.equals(FAILED_SUBSITES_MAP))
                    {
                        // process the failed subsites.
                        handleLinkDelays(f_nError, f_bytesInfo);
                    }
                    else
                    {
                        Audit.audit(1002, FILE, "Unknown name: " + f_attrName);
                    }
                }

                // Valid subsite numbers are 1 to 15. A number of 0 means the update carried no
                // subsite data and is skipped without an audit entry.
                if( NUMBER_OF_SUBSITES < f_subsiteNumber || 1 > f_subsiteNumber )
                {
                    if(0 != f_subsiteNumber)
                    {
                        Audit.audit(1002, FILE, "Invalid SubSite number received: " + f_subsiteNumber);
                    }
                }
                else
                {
                    // only do this if the alias was set.
                    if (0 != f_subsiteAlias.length())
                    {
                        // setValueAt goes through the model and fires an event into tableChanged;
                        // for the Alias column that only repaints.
                        m_table.setValueAt(f_subsiteAlias,f_subsiteNumber-1,ALIAS_COLUMN);
                    }

                    if(0 != f_dataFlag)
                    {
                        // The raw value is shifted down by one so that 0 can mean not received.
                        // For example, a raw 5 is shown as "4".
                        m_table.setValueAt(Integer.toString(f_dataFlag - 1),f_subsiteNumber-1,LINK_DELAY_COLUMN);
                    }
                    if(0 != f_disableVote)
                    {
                        // Disable Vote check or uncheck the Disable Vote Column for given subsite based on
                        // rtsVoteDisable value.
                        StatusPanelTableModel f_tableModel = ((StatusPanelTableModel)m_table.getModel());
                        // Vote boxes are set with changeTableCellValue, so a value reported by the
                        // device is not sent back to it as a command.
                        if(DISABLE_VOTE_NO == f_disableVote ) //value of 1 means uncheck the row.(set to false)
                        {
                            f_tableModel.changeTableCellValue(Boolean.FALSE,f_subsiteNumber-1,DISABLE_VOTE_COLUMN);
                        }
                        else if ( DISABLE_VOTE_YES == f_disableVote)// value of 2 means check the row. (set to true).
                        {
                            // A subsite with voting disabled cannot also be forced, so Force Vote
                            // is cleared in the same step.
                            f_tableModel.changeTableCellValue(Boolean.TRUE,f_subsiteNumber-1,DISABLE_VOTE_COLUMN);
                            f_tableModel.changeTableCellValue(Boolean.FALSE,f_subsiteNumber-1,FORCE_VOTE_COLUMN);
                        }
                        //Force an update of the table.
                        m_table.repaint();
                    }
                    if(0 != f_votedSubsite)
                    {
                        // Unknown codes show N/A.
                        String f_votedState = (String)c_mapVotedSubsite.get(new Integer(f_votedSubsite));
                        if (null == f_votedState)
                        {
                            f_votedState = NOT_AVAILABLE;
                        }
                        m_table.setValueAt(f_votedState,f_subsiteNumber-1,VOTED_PORT_COLUMN);
                    }
                    if(0 != f_forceVote)
                    {
                        // Force Vote Column check or uncheck the Force Vote Column for given subsite based on
                        // rtsForceVote value.  There can only be one force vote check at a time.


                        StatusPanelTableModel f_tableModel = ((StatusPanelTableModel)m_table.getModel());
                        // Reset rtsForce Vote back to none selected.
                        if(FORCE_VOTE_NO == f_forceVote)
                        {
                            // A code of 1 clears only this row; other rows keep their Force Vote
                            // values.
                            f_tableModel.changeTableCellValue(Boolean.FALSE,f_subsiteNumber-1,FORCE_VOTE_COLUMN);
                        }
                        // Set rtsForceVote as only selected value.
                        else if (FORCE_VOTE_YES == f_forceVote)
                        {
                            //Only allow one forceVote at a time.
                            f_tableModel.changeTableCellValue(Boolean.TRUE,f_subsiteNumber-1,FORCE_VOTE_COLUMN);
                            //make sure not disable vote for this one.
                            f_tableModel.changeTableCellValue(Boolean.FALSE,f_subsiteNumber-1,DISABLE_VOTE_COLUMN);
                            //Force force vote column to all else be FORCE_VOTE_NO_VALUE
                            for(int i=0; i<f_tableModel.getRowCount();i++)
                            {
                                // Enforces a single forced subsite; f_subsiteNumber - 1 is this
                                // row's index.
                                if( i != f_subsiteNumber-1 ) // don't update itself
                                {
                                    f_tableModel.changeTableCellValue(Boolean.FALSE,i,FORCE_VOTE_COLUMN);
                                }
                            }
                        }
                        //Force an update of the table.
                        m_table.repaint();
                    }

                    // Applied last because, when the new state is Disabled or Failed, the event it
                    // fires makes tableChanged reset this row's link delay, votes and voted text.
                    if(0 != f_subsiteState)
                    {
                        String f_subSiteState = (String)c_mapSubsiteState.get(new Integer(f_subsiteState));
                        if (null == f_subSiteState)
                        {
                             f_subSiteState = NOT_AVAILABLE;
                        }
                        else if(TDMA_SUBSITE_STATE_VALUE == f_subsiteState && -1 != f_tdmaStatus) // set a more detailed line on t1s.
                        {
                             // The slot text is appended with no separator. For example, state 6
                             // with TDMA status 1 becomes "X2-TDMASlot1: Voice / Slot2: Idle".
                             // Such text never equals Disabled or Failed, so the row stays
                             // editable.
                             String subsiteTdmaState = (String)c_mapSubsiteTdmaState.get(new Integer(f_tdmaStatus));
                             if (null == subsiteTdmaState)
                             {
                                 f_subSiteState = NOT_AVAILABLE;
                             }
                             else
                             {
                                f_subSiteState += subsiteTdmaState;
                             }
                        }
                        m_table.setValueAt(f_subSiteState,f_subsiteNumber-1,STATE_COLUMN);
                    }
                }
            }
            catch(NotFoundException e)
            {
                Audit.audit(1001, FILE, "Name not found.");
            }
        }
    }

    /**
     * Completes a start request accepted by isStartTestPattern. On success the button switches to
     * its STOP label; in every case it re-enables the button, restores the default cursor, unlocks
     * the window and returns focus to the button.
     */
    public void updateStartTestPattern(int p_nError)
    {
        final String METHOD_NAME = "updateStartTestPattern";
        final int RTS_START_V52_TEST_ERROR = -393419;
        Audit.audit(1009, FILE, "Enter " + METHOD_NAME + "() - arguments: p_nError = " + p_nError);
        if (p_nError != 0)
        {
            Audit.audit(1002, FILE, "Error starting the V.52 Test in the CM.");
            m_errPopup.display(RTS_START_V52_TEST_ERROR);
        }
        else
        {
            m_v52TestPatternBtn.setText(STOP_V52TEST_BUTTON_LABEL);
            m_v52TestPatternBtn.setToolTipText(STOP_V52TEST_BUTTON_TOOLTIP);

        }
        m_v52TestPatternBtn.setEnabled(true);
        m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        m_window.unlockWindow();
        m_v52TestPatternBtn.grabFocus();
        Audit.audit(1010, FILE, "Exit " + METHOD_NAME + "()");
    }

    /**
     * Mirror of updateStartTestPattern: on success the button returns to its START label, and the
     * cleanup runs on every path.
     */
    public void updateStopTestPattern(int p_nError)
    {
        final String METHOD_NAME = "updateStopTestPattern";
        final int RTS_STOP_V52_TEST_ERROR = -393420;

        Audit.audit(1009, FILE, "Enter " + METHOD_NAME + "() - arguments: p_nError = " + p_nError);
        if (p_nError != 0)
        {
            Audit.audit(1002, FILE, "Error stopping the V.52 Test in the CM.");
            m_errPopup.display(RTS_STOP_V52_TEST_ERROR);
        }
        else
        {
            m_v52TestPatternBtn.setText(START_V52TEST_BUTTON_LABEL);
            m_v52TestPatternBtn.setToolTipText(START_V52TEST_BUTTON_TOOLTIP);
        }
        m_v52TestPatternBtn.setEnabled(true);
        m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        m_window.unlockWindow();
        m_v52TestPatternBtn.grabFocus();
        Audit.audit(1010, FILE, "Exit " + METHOD_NAME + "()");
    }



    /**
     * Allows a stop only while the button shows the STOP label. It then disables the button and
     * sets the wait cursor until updateStopTestPattern runs.
     */
    public boolean isStopTestPattern()
    {
        final String METHOD_NAME = "isStopTestPattern";
        Audit.audit(1009, FILE, "Enter " + METHOD_NAME + "()");
        boolean f_continueFlag = false;
        if ((m_v52TestPatternBtn.getText()).equalsIgnoreCase(STOP_V52TEST_BUTTON_LABEL))
        {
            f_continueFlag = true;
            m_v52TestPatternBtn.setEnabled(false);
            m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        }
        Audit.audit(1010, FILE, "Exit " + METHOD_NAME + "() - arguments: result = " + f_continueFlag);
        return(f_continueFlag);
    }

    /**
     * Allows a start only while the button shows the START label and the DFB value is "0", or is
     * "1" and the user confirms. A null or other DFB value refuses. When allowed, it sets the wait
     * cursor and disables the button until updateStartTestPattern runs.
     */
    public boolean isStartTestPattern()
    {
        final String METHOD_NAME = "isStartTestPattern";
        final int DFB_ENABLED_CONFIRMATION = -393421;
        Audit.audit(1009, FILE, "Enter " + METHOD_NAME + "()");
        boolean f_continueFlag = false;
        if ((m_v52TestPatternBtn.getText()).equalsIgnoreCase(START_V52TEST_BUTTON_LABEL))
        {
            String dfbValue = getDFBValue();
            if (null != dfbValue)
            {
                if (dfbValue.equals(CM_DFB_ENABLED_STRING))
                {
                    // display confirmation popup asking user if they really want to start the test.
                    m_confirmPopup.display(DFB_ENABLED_CONFIRMATION);
                    // Reads the user's answer from the confirmation popup; a refusal leaves
                    // f_continueFlag false.
                    f_continueFlag = m_confirmPopup.getStatus();
                }
                else if (dfbValue.equals(CM_DFB_DISABLED_STRING))
                {
                    f_continueFlag = true;
                }
            }
        }
        if(f_continueFlag)
        {
            m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            m_v52TestPatternBtn.setEnabled(false);
        }
        Audit.audit(1010, FILE, "Exit " + METHOD_NAME + "() - arguments: result = " + f_continueFlag);
        return(f_continueFlag);
    }

    /**
     * Returns the current value of the cmDfbCapable field, or null after showing an error popup
     * when the field cannot be found.
     */
    private String getDFBValue()
    {
        final String METHOD_NAME = "getDFBValue";
        final int FIELD_NOT_FOUND_ERROR = -393227;
        Audit.audit(1009, FILE, " Enter " + METHOD_NAME + "()");

        String f_dfbValue = null;
        XField f_xField = CSSUtilities.getField(CM_CHANNEL_WINDOW, CM_DFB_CAPABLE);

        if (null != f_xField)
        {
            f_dfbValue = f_xField.get_current_value();
        }
        else // error if the value does not exist.
        {
            Audit.audit(1001, FILE, "Couldn't find field: " + CM_DFB_CAPABLE);
            m_errPopup.display(FIELD_NOT_FOUND_ERROR);
        }
        Audit.audit(1010, FILE, "Exit " + METHOD_NAME + "()");
        return f_dfbValue;
    }

    /**
     * Keeps the V.52 button in step with the device: enabled, or disabled with V.52 inactive,
     * offers Start; disabled with V.52 active offers Stop. Other values leave the button alone.
     */
    private void updateComparatorStateDependencies(int p_nState)
    {
        final String METHOD_NAME = "updateComparatorStateDependencies";
        Audit.audit(1009, FILE, METHOD_NAME + "() - arguments: state = " + p_nState);

        if(p_nState == CM_STATE_DISABLED_V52_INACTIVE  || p_nState == CM_STATE_ENABLED)
        {
            m_v52TestPatternBtn.setText(START_V52TEST_BUTTON_LABEL);
            m_v52TestPatternBtn.setToolTipText(START_V52TEST_BUTTON_TOOLTIP);
        }
        else if(p_nState == CM_STATE_DISABLED_V52_ACTIVE)
        {
            m_v52TestPatternBtn.setText(STOP_V52TEST_BUTTON_LABEL);
            m_v52TestPatternBtn.setToolTipText(STOP_V52TEST_BUTTON_TOOLTIP);
        }
        Audit.audit(1010, FILE, "Exit " + METHOD_NAME + "()");
    }

    /**
     * Holds one pending vote request (on/off flag and 1-based subsite) and a single ActionListener
     * slot. The accessors are synchronized and the fields volatile, so the values can be read from
     * another thread.
     */
    public class VotingCommand
    {
        private volatile boolean m_bEnabled;
        private volatile int m_nSubsiteNumber;
        /**
         * Holds at most one listener; addActionListener replaces any earlier one.
         */
        private Object m_actionListener;

        public VotingCommand()
        {
           m_bEnabled = false;
           m_nSubsiteNumber = 0;
        }

        public synchronized boolean isEnableCommandIssued()
        {
           final String METHOD_NAME = "isEnableCommandIssued";
           Audit.audit(1009, FILE, " Enter VotingCommand." + METHOD_NAME + "()");
           Audit.audit(1010, FILE, "Exit VotingCommand." + METHOD_NAME + "(). Value: " + m_bEnabled);
           return(m_bEnabled);

        }
        public synchronized boolean isClearCommandIssued()
        {
           final String METHOD_NAME = "isClearCommandIssued";
           Audit.audit(1009, FILE, " Enter VotingCommand." + METHOD_NAME + "()");
           Audit.audit(1010, FILE, "Exit VotingCommand." + METHOD_NAME + "(). Value: " + !m_bEnabled);
           // Always the negation of isEnableCommandIssued.
           return(!m_bEnabled);
        }
        public synchronized Object[] getSubsiteNumber()
        {
           final String METHOD_NAME = "getSubsiteNumber";
           Audit.audit(1009, FILE, " Enter VotingCommand." + METHOD_NAME + "()");
           Audit.audit(1010, FILE, "Exit VotingCommand." + METHOD_NAME +
                        "(). Value: " + m_nSubsiteNumber);
           // The subsite is returned as an Integer inside a one-element array; handleError casts
           // element 0 back to Integer.
           return(new Object[] {new Integer(m_nSubsiteNumber)});
        }

        public synchronized void setSubsiteNumber(int p_nSubsiteNumber)
        {
           final String METHOD_NAME = "setSubsiteNumber";
           Audit.audit(1009, FILE, " Enter VotingCommand." + METHOD_NAME +
                        "(). p_nSubsiteNumber: " + p_nSubsiteNumber);
           m_nSubsiteNumber = p_nSubsiteNumber;
           Audit.audit(1010, FILE, "Exit VotingCommand." + METHOD_NAME + "()");
        }

        public synchronized void setEnableCommandFlag(boolean p_bEnabled)
        {
           final String METHOD_NAME = "setEnableCommandFlag";
           Audit.audit(1009, FILE, " Enter VotingCommand." + METHOD_NAME +
                       "(). p_bEnabled: " + p_bEnabled);
           m_bEnabled = p_bEnabled;
           Audit.audit(1010, FILE, "Exit VotingCommand." + METHOD_NAME + "()");
        }

        /**
         * Records the request before it notifies, so a listener reading the getters sees this
         * command's values. It locks the outer screen's window, which the matching handle...Port
         * callback unlocks. The listener runs at once on the calling thread, inside tableChanged.
         */
        public void processVotingCommand(boolean p_bEnabled,int p_nSubsiteNubmer)
        {
           final String METHOD_NAME = "processVotingCommand";
           Audit.audit(1009, FILE, " Enter VotingCommand." + METHOD_NAME +
                       " (). p_bEnabled: " + p_bEnabled + "  nSubsiteNubmer: " + p_nSubsiteNubmer);

           setEnableCommandFlag(p_bEnabled);
           setSubsiteNumber(p_nSubsiteNubmer);
           m_window.lockWindow();
           notifyGuiListener();
           Audit.audit(1010, FILE, "Exit VotingCommand." + METHOD_NAME + "()");
        }
        public void addActionListener(ActionListener p_listener)
        {
           final String METHOD_NAME = "addActionListener";
           Audit.audit(1009, FILE, "Enter VotingCommand." + METHOD_NAME + "()");
           // Replaces any previously registered listener.
           m_actionListener = p_listener;
           Audit.audit(1010, FILE, "Exit VotingCommand." + METHOD_NAME + "()");
        }

        public void removeActionListener(ActionListener p_listener)
        {
           final String METHOD_NAME = "removeActionListener";
           Audit.audit(1009, FILE, "Enter VotingCommand." + METHOD_NAME + "()");
           // Clears the slot only if p_listener is the one stored.
           if (m_actionListener == p_listener)
           {
               m_actionListener = null;
           }
           Audit.audit(1010, FILE, "Exit VotingCommand." + METHOD_NAME + "()");
        }

        public void notifyGuiListener()
        {
           final String METHOD_NAME = "notifyGuiListener";
           Audit.audit(1009, FILE, "Enter VotingCommand." + METHOD_NAME + "()");
           ActionEvent f_event = new ActionEvent(this,0,"");
           // With no listener registered, the request is recorded and the window is locked, but
           // nothing is notified.
           if (m_actionListener != null)
           {
             ((ActionListener)m_actionListener).actionPerformed(f_event);
           }

           Audit.audit(1010, FILE, "Exit VotingCommand." + METHOD_NAME + "()");

        }

    }

    /**
     * Draws the vote columns as centred checkboxes. It uses the same state colours as the row
     * renderer and also paints locked cells light gray, which shows which boxes the user can
     * currently toggle.
     */
    private class CheckBoxCellRenderer extends JCheckBox implements TableCellRenderer
    {
		private static final long serialVersionUID = 1L;

		public CheckBoxCellRenderer()
        {
        setHorizontalAlignment(JCheckBox.CENTER);
        }

        /**
         * The box is ticked only for Boolean TRUE; null shows unticked.
         */
        public Component getTableCellRendererComponent(
                              JTable table, Object value,
                              boolean isSelected, boolean hasFocus,
                              int rowIndex, int vColIndex)
        {
            // Get the model of the table.
            TableModel f_model = table.getModel();

            // Set the state of the check box.
            setSelected((value != null && ((Boolean)value).booleanValue()));

            // Set the colors based on the subsite state.
            if (f_model.getValueAt(rowIndex,STATE_COLUMN).equals(DISABLED_SUBSITE_STATE)
                || f_model.getValueAt(rowIndex,STATE_COLUMN).equals(NOT_AVAILABLE)
                || f_model.getValueAt(rowIndex,STATE_COLUMN).equals(""))
            {
                setForeground(table.getForeground());
                setBackground(Color.gray);
            }
            else if (f_model.getValueAt(rowIndex,STATE_COLUMN).equals(FAILED_SUBSITE_STATE))
            {
                setForeground(table.getForeground());
                setBackground(Color.red);
            }
            // the subsite is not in a disabled or failed state.
            //  show whether the cell is editable.
            else
            {
                // In rows whose state allows voting, editability comes from the model's
                // isCellEditable. For example, once any row is forced, every other row's Force
                // Vote box turns light gray.
                if(true == table.isCellEditable(rowIndex,vColIndex))
                {
                    setForeground(table.getForeground());
                    setBackground(table.getBackground());
                }
                else
                {
                    setForeground(table.getForeground());
                    setBackground(Color.lightGray);
                }
            }

            return this;
        }
    }
}
