/*
 * Runs one configuration window as a chain of named events sent through PnmEventDistributor: each
 * handler below does its step and then raises the event for the next. For example, Creation raises
 * win5__populate_key_fields, Populate_Key_Fields raises win4__get_snmp_fields, and many save, edit
 * and reset steps end with win10__apply_done. Creation builds tabs, groups, fields and static or
 * dynamic tables from configuration metadata. createTableRow adds rows whose cells land in the
 * window's field and row vectors and in a per-group FieldsTable. Steps that change data lock the
 * window, and Allow_User_Input unlocks it. The key field lists are static and shared by every
 * XWindow.
 */
package pnm.config.configwindow;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.Vector;

import org.w3c.dom.Document;

import pnm.config.configmetadata.ConfigurationFields;
import pnm.config.configmetadata.ConfigurationGroups;
import pnm.config.configmetadata.DynamicTableSpec;
import pnm.config.configmetadata.SpecialWindowValidationSpec;
import pnm.config.configmetadata.StaticTableSpec;
import pnm.config.configmetadata.TableCriteriaFields;
import pnm.config.configmetadata.TableRowValue;
import pnm.config.configmetadata.ValuesFieldMap;
import pnm.config.configmetadata.WindowMessages;
import pnm.config.configmetadata.WindowTab;
import pnm.config.configmetadata.WindowTable;
import pnm.config.configmetadata.WindowType;
import pnm.config.core.AttributeType;
import pnm.config.dependencies.ComputationDependency;
import pnm.config.dependencies.EnumDependency;
import pnm.config.dependencies.EqualityDependency;
import pnm.config.dependencies.GroupDependency;
import pnm.config.dependencies.MultiValueDependency;
import pnm.config.dependencies.RangeDependency;
import pnm.config.dependencies.StaticTableRowDependency;
import pnm.config.dependencies.TabDependency;
import pnm.config.dependencies.ValueDependency;
import pnm.config.misc.Convert;
import pnm.config.misc.ParamFileHandler;
import pnm.ui.ConfigTableModel;
import pnm.ui.PnmDialog;
import pnm.ui.PnmField;
import pnm.ui.PnmFieldGroup;
import pnm.ui.PnmTable;
import pnm.ui.PnmWindow;
import pnm.ui.SearchCriteria;
import pnm.ui.UIButton;
import pnm.ui.UIConfigGroup;
import pnm.ui.UIConfigTable;
import pnm.ui.UICreateTableRow;
import pnm.util.EngineUtilities;
import pnm.util.PnmEvent;
import pnm.util.PnmEventDistributor;
import pnm.util.PnmLogger;
import pnm.util.Translator;
import pnm.util.path.PathConstants;

/**
 * Extends Window and sets its inherited state directly. window_state reads 0 while a step holds
 * the window locked and 1 after Allow_User_Input lets the user type. It reads 2 once Close_Window
 * has hidden the window, which makes get_modified report 0 and keeps Allow_User_Input from showing
 * the window again.
 */
public class XWindow extends Window
{

	private static final PnmLogger LOG = PnmLogger.getPnmLogger(XWindow.class);

	/**
	 * Flat list of alternating field names and values, e.g. ["slot", "2", "port", "7"] for two key
	 * fields. Creation passes it on with win5__populate_key_fields, and Populate_Key_Fields
	 * replaces it with its argument. Clear_All_Fields sets it to null when no new keys are given.
	 */
	Vector<Object> m_fieldValueList;
	/**
	 * Looked up once by window name in the constructor. When it is null the constructor only logs:
	 * it creates no native window and does not call start().
	 */
	WindowType m_windowType;
	/**
	 * One FieldGroup per configured group, in the order Creation walks the group chain.
	 * Allow_User_Input, Clear_All_Fields and Clear_Key_Fields iterate it to reach each group's
	 * table.
	 */
	Vector<FieldGroup> m_groupList = new Vector<FieldGroup>();
	/**
	 * Keyed by UI group id. For a group without a table it holds the group's XFields. For a table
	 * group it holds only TableFieldSpec templates, one per in-table column; createTableRow turns
	 * these into XFields for every new row, and Creation casts them back to set the table id.
	 */
	Hashtable<Object, Vector<Object>> m_fieldsInGroupTable = new Hashtable<Object, Vector<Object>>();
	/**
	 * XFields that Creation builds directly, both plain group fields and table criteria fields.
	 * Populate_Key_Fields and Populate_Fields_With_Result search it by name, and Revert_Changes
	 * and Clear_All_Fields reset it.
	 */
	Vector<XField> m_nonTableFieldsInWindow = new Vector<XField>();
	/**
	 * Every TableRow made by createTableRow. Handlers that drop rows collect them while
	 * enumerating and remove them afterwards through deleteTableRowsFromList. Removing from a
	 * Vector during its own Enumeration shifts the remaining elements and can skip one.
	 */
	Vector<TableRow> m_tableRowsInWindow = new Vector<TableRow>();
	/**
	 * XFields of table cells, added by createTableRow and removed by deleteFieldsInTableRow. A
	 * cell field's group id is the id of its row.
	 */
	Vector<XField> m_tableFieldsInWindow = new Vector<XField>();
	/**
	 * Union of the two field vectors above, kept in step by Creation, createTableRow and
	 * deleteFieldsInTableRow. Apply_Changes validates from it, and getFirstEditableField scans it
	 * in creation order.
	 */
	Vector<XField> m_allFieldsInWindow = new Vector<XField>();

	/**
	 * Key fields as pairs of field name and DB field name:
	 * per table group, and per DB table plus window name.
	 */
	private static Hashtable<String,Vector<String>> c_keyTableRowFieldsTable = new Hashtable<String,Vector<String>>();
	/**
	 * Keyed by DB table name followed directly by window name, e.g. "IF_TABLE" and "Ports" give
	 * "IF_TABLEPorts". Both key tables are static, so all windows share them and they grow on each
	 * Creation. The contains check stops a second window of the same type from adding a pair
	 * twice.
	 */
	private static Hashtable<String,Vector<String>> c_keyFieldsTable = new Hashtable<String,Vector<String>>();
	
	/**
	 * Error text from the latest Table_Row_Save_Failed call. It is handed on in the error event
	 * once the pending row count reaches zero, then reset to null.
	 */
	private String m_tableRowSaveError = null;
	/**
	 * Set by the constructor. Clear_All_Fields replaces it with the optional fifth argument, or
	 * with null when that argument is absent.
	 */
	private Object m_itemInWindow = null;
	
	/**
	 * Class loader for validator and row state handler classes.
	 * When null, Class.forName is used.
	 */
    private static ClassLoader m_cssclassloader = null;
    
	/**
	 * Whether the PRE_SAVE messages and the save events are run on apply.
	 */
    private boolean isPerformSaveDataOperation = true;
    /**
     * Created in Creation for each dynamic table group that allows modification. As a single field
     * it keeps the button of the last such group built. Change_Table_Row_State switches its label
     * between Delete Row and Undelete Row.
     */
    private UIButton _deleteUndeleteButton = null;
	
    /**
     * Dialog that collects the data for new dynamic table rows.
     */
    private CreateTableRowIfc m_oCreateTableRowIfc = null;
    
    /**
     * This map holds : Key as GroupName and value as FieldsTable.
     */
    private TreeMap<String, FieldsTable> m_mapTables = null;
    
    
    /**
     * Delegates to the full constructor with no item in the window.
     * 
     * @param mode
     * @param window_category
     * @param window_name
     * @param requestor_id
     * @param parent_panel_id
     * @param instance_id
     * @param region
     * @param agent_ip_address
     * @param instance_identifiers
     * @param reserved
     */
    public XWindow(int mode, int window_category, String window_name,
    		Object requestor_id, Object parent_panel_id, String instance_id,
            String region, String agent_ip_address, Vector<Object> instance_identifiers, Object reserved)
    {
    	// All setup, including start(), runs inside the full constructor with a null item, so the
    	// logging below happens only after the window has been built.
    	this(mode, window_category,  window_name,
        		 requestor_id,  parent_panel_id,  instance_id,
                 region,  agent_ip_address,  instance_identifiers, reserved, null);
    	LOG.enter("XWindow delegate constructor");
    	LOG.exit("XWindow");
    }
	
    /**
     * @param mode
     * @param window_category
     * @param window_name
     * @param requestor_id
     * @param parent_panel_id
     * @param instance_id
     * @param region
     * @param agent_ip_address
     * @param instance_identifiers
     * @param reserved - only logged
     * @param item_in_window
     */
	public XWindow(int mode, int window_category, String window_name,
			Object requestor_id, Object parent_panel_id, 
			String instance_id, String region, String agent_ip_address,
			Vector<Object> instance_identifiers, Object reserved, Object item_in_window)
    {
        LOG.enter("XWindow", mode, window_category, window_name,
        		 requestor_id,  parent_panel_id,  instance_id,
                 region,  agent_ip_address,  instance_identifiers, reserved, item_in_window);
            // Metadata lookup keyed by window name. Everything below depends on it, so an unknown
            // name leaves the object without a native window.
            m_windowType = WindowType.getByKeys(window_name);
            if (m_windowType != null)
            {
                LOG.trace("XWindow - Creating the UI for Config Window ...");
                // The window_id returned here is the handle that every later PnmWindow, PnmDialog
                // and event call uses, and it forms the registry key below.
                window_id = PnmWindow.create(window_name, m_windowType.get_icon(), 3);
                PnmWindow.addStatusBar(window_id, true);
                PnmWindow.buildMenus(window_id);
                PnmWindow.setNodeSelected(window_id, window_name);
                PnmWindow.setWindowMode(window_id, mode);

                this.mode = mode;
                
                this.window_category = window_category;
                this.window_name = window_name;
                this.requestor_id = requestor_id;
                this.parent_panel_id = parent_panel_id;
                this.agent_ip_address = agent_ip_address;
                this.instance_id = instance_id;
                this.region = region;

                // Fresh state: nothing unlocked yet, no error, no pending request, no rows to
                // save. building_window and populating_window both start at 1, the one combination
                // under which Allow_User_Input sorts and repaints the tables.
                window_state = 0;
                key_DB_table = m_windowType.get_key_DB_table();
                do_XML = m_windowType.get_do_XML();
                do_SNMP = m_windowType.get_do_SNMP();
                modified = 0;
                window_has_error = 0;
                request_pending = 0;
                interval_timer = null;
                table_rows_to_save = 0;
                DB_transaction_open = 0;
                select_SQL_for_update_all = "";
                building_window = 1;
                populating_window = 1;

                // Stored before start() so that Creation can send the initial key values along
                // with win5__populate_key_fields.
                this.m_fieldValueList = instance_identifiers;
                this.m_itemInWindow = item_in_window;
                
                // Registers this instance in classInstancesTable under "win_" plus the window id,
                // e.g. window id 12 gives "win_12".
                _key = new StringBuilder("win").append("_").append(window_id).toString();
                classInstancesTable.put(_key, this);
                
                // Created before start() because createTableRow, which Creation calls for static
                // rows, stores each group's FieldsTable in this map.
                m_mapTables = new TreeMap<String, FieldsTable>();

                // Reached only when the window type exists and after every field above has been
                // set.
                start();
            }
            else
            {
                LOG.error("XWindow - Cannot find window type data for: ", window_name);
            }
            LOG.exit("XWindow");
	}
	
	//-----------------------------------------------------------------------------
	public static void setCssClassLoader(ClassLoader p_cssclassloader)
	{
		LOG.enter("setCssClassLoader",p_cssclassloader);
		// Static, so one loader serves every XWindow. Apply_Changes loads window validators
		// through it and Change_Table_Row_State loads row state handlers through it; while it is
		// null, Class.forName is used instead.
		m_cssclassloader = p_cssclassloader;
		LOG.exit("setCssClassLoader");
	}
	//-----------------------------------------------------------------------------
	
	/**
	 * get_modified -
	 * 
	 *  returns 1 if the window (not closed) or any of its child objects is modified
	 * @return int
	 */
	@Override
	public int get_modified()
	{
		LOG.enter("get_modified");
		// A closed window reports 0 even when fields still carry changes, so callers see no
		// pending edits once the window is closed.
		int result = 0;
		// 2: window closed
		if (window_state != 2)
		{
			if (isWindowModified())
			{
				result = 1;
			}
			else
			{
				result = 0;
			}
		}

		LOG.exit("get_modified", result);
		return result;

	}

	/**
	 * 
	 * get_instance_identifiers -
	 * 
	 * returns the vector containing the window's key fields along with their
	 * values
	 * 
	 * @return Vector<Object>
	 */
	public Vector<Object> get_instance_identifiers()
	{
		LOG.enter("get_instance_identifiers");
		LOG.exit("get_instance_identifiers", m_fieldValueList);
		// Returns the stored Vector itself, not a copy. A later reassignment of the field by
		// Populate_Key_Fields or Clear_All_Fields is seen only by calling again.
		return m_fieldValueList;
	}

	/**
	 * getItemInWindow -
	 * 
	 * This method returns the Java Object set in the constructor, or null.
	 *
	 * @return - item in this window
	 */
	public Object getItemInWindow()
	{
		LOG.enter("getItemInWindow");
		LOG.exit("getItemInWindow", m_itemInWindow);
		return m_itemInWindow;
	}//End of public Object getItemInWindow()
	
	/**
	 * Returns the fields of the Window (m_allFieldsInWindow). 
	 * This includes the fields directly in the Window and in Tables. 
	 * 
	 * @return fields in window
	 */
	public Enumeration<XField> getFieldsInWindow()
	{
		LOG.enter("getFieldsInWindow");
		LOG.exit("getFieldsInWindow");
		// The Enumeration walks the live Vector, so fields added or removed during the walk can
		// shift what it returns.
		return m_allFieldsInWindow.elements();
	}//End of public Enumeration<XField> getFieldsInWindow()
	
	/**
	 * This method returns the XField objects, which are not in a Table
	 * 
	 * @return fields not in a table
	 */
	public Enumeration<XField> getNonTableFieldsInWindow()
	{
		LOG.enter("getNonTableFieldsInWindow");
		LOG.exit("getNonTableFieldsInWindow");
		return m_nonTableFieldsInWindow.elements();
	}//End of public Enumeration<XField> getNonTableFieldsInWindow()
	
	/**
     * This method returns the FieldGroup objects.
     * 
     * @return FieldGroup objects
     */
	public Enumeration<FieldGroup> getGroupsInWindow()
	{
		LOG.enter("getGroupsInWindow");
		LOG.exit("getGroupsInWindow");
		return m_groupList.elements();
	}//End of public Enumeration<FieldGroup> getGroupsInWindow()
	
	/**
	 * This method returns the TableRow objects present in the window
	 * 
	 * @return table rows
	 */
	public Enumeration<TableRow> getTableRowsInWindow()
	{
		LOG.enter("getTableRowsInWindow");
		LOG.exit("getTableRowsInWindow");
		return m_tableRowsInWindow.elements();
	}//End of public Enumeration<TableRow> getTableRowsInWindow()
	
	/**
	 * This method returns the XField objects present in tables.
	 * 
	 * @return table fields
	 */
	public Enumeration<XField> getTableFieldsInWindow()
	{
		LOG.enter("getTableFieldsInWindow");
		LOG.exit("getTableFieldsInWindow");
		return m_tableFieldsInWindow.elements();
	}//End of public Enumeration<XField> getTableFieldsInWindow()
	
	/**
	 * setIndicatorForField - sets the change indicator of the field,
	 * or of its table row when the field is in a table
	 *
	 * @param p_ofield
	 * @param p_nindic
	 */
	private void setIndicatorForField(XField p_ofield, int p_nindic)
	{
		LOG.enter("setIndicatorForField",p_ofield,p_nindic);
		if (p_ofield.get_is_in_a_table() == 1)
		{
			Object table_id;
			// For a cell field the group id is the row id, because createTableRow creates each
			// cell with the row id in the group position.
			Object row_id = p_ofield.get_group_id();
			TableRow otr = TableRow.getByKeys(row_id);
			if (otr != null)
			{
				table_id = otr.get_table_id();
				// new rows of dynamic tables use the new row variants of the indicators
				if(table_id instanceof UIConfigTable
						&& ((UIConfigTable)table_id).isTableDynamic()
						&& otr.is_a_new_row == 1)
				{
					// Worked mapping: on a new dynamic row, indicator 1 becomes 3 and 2 becomes 4;
					// any other value passes through. Static table rows and saved rows keep the
					// value given.
					switch(p_nindic)
					{
						case 1:
							p_nindic = 3;
							break;
							
						case 2:
							p_nindic = 4;
							break;

						default:
							break;
					}
				}
				
				// A cell field's indicator is kept on its row, both in the TableRow and in the
				// table display. The field itself is not marked.
				otr.set_change_indicator(p_nindic);
				PnmTable.setRowIndicator(table_id, row_id, p_nindic);
			}
			else
			{
				LOG.error("setIndicatorForField - Cannot find TableRow for table field");
			}
		}
		else
		{
			// Plain fields carry their own indicator, shown on the field.
			p_ofield.set_change_indicator(p_nindic);
			PnmField.setIndicator(p_ofield.get_field_id(), p_nindic);
		}		
		LOG.exit("setIndicatorForField");
	}

	/**
	 * Returns the id of the first displayed and enabled field
	 * 
	 * @return the first editable field id, or null
	 */
	public Object getFirstEditableField()
	{
		LOG.enter("getFirstEditableField");
		// Returns the id of the first field that is both displayed and in state 1. Scanning
		// follows creation order, so fields of earlier groups win. Returns null when nothing
		// qualifies, and Set_UI_States then only logs a warning.
		Object result = null;
		Enumeration<XField> e = m_allFieldsInWindow.elements();
		boolean done = false;
		while (e.hasMoreElements() && !done)
		{
			XField ofield = e.nextElement();
			if (ofield.get_display() == 1 && ofield.get_field_state() == 1)
			{
				done = true;
				result = ofield.get_field_id();
			}
		}
		
		LOG.exit("getFirstEditableField",result);
		return result;
		
	}//End of public Object getFirstEditableField()
	
	/**
	 * delete - deletes the window and all of its child objects
	 */
	@Override
	public void delete()
	{
		LOG.enter("delete");
		// Runs the inherited cleanup first. Stopping the state machine is an extra step taken only
		// in element manager mode.
		super.delete();
		
		// in element manager mode the state machine is stopped too
		if(System.getProperty("global.managertype").equals("element"))
		{
			stopFSM();
		}
		
		LOG.exit("delete");
	}//end of delete

	/**
     * @param np = array of parameters
     */
    @Override
    public void Creation(Object[] np)
    {
        LOG.enter("Creation", new Object[]{np});
        Object table_id = null;
        Object group_id = null;
        boolean field_in_table = false;
        boolean criteria_field = false;

        // Re-read from the window type so the inherited key table name matches the metadata at
        // build time.
        key_DB_table = m_windowType.get_key_DB_table();

        String first_group = m_windowType.get_first_UI_group();
        String first_tab = m_windowType.get_first_UI_tab();
        String tab = null;
        String next_tab = null;
        boolean multiple_tabs = false;
        // Tabs form a chain through next_tab_name, starting at the window's first tab. Tabs are
        // built only when the first tab has a successor; a window with a single tab gets no tabs,
        // and its groups go straight onto the window.
        WindowTab otab = WindowTab.getByKeys(window_name, first_tab);
        if (otab != null)
        {
            next_tab = otab.get_next_tab_name();
            if ((next_tab != null) && !next_tab.equals(""))
            {
                multiple_tabs = true;
                tab = first_tab;
                LOG.trace("Creation - Adding first tab: ", tab);
                PnmWindow.addTab(tab, otab.get_tab_label_code(), window_id);

                // The walk ends at a null or empty name, or at a name with no WindowTab entry,
                // which is logged.
                while ((next_tab != null) && !next_tab.equals(""))
                {
                    WindowTab onode = WindowTab.getByKeys(window_name, next_tab);
                    if (onode != null)
                    {
                        tab = next_tab;
                        LOG.trace("Creation - Adding next tab: ", tab);
                        PnmWindow.addTab(tab, onode.get_tab_label_code(), window_id);
                        next_tab = onode.get_next_tab_name();
                    }
                    else
                    {
                        LOG.error("Creation - Cannot find WindowTab for: ", next_tab);
                        next_tab = null;
                    }
                }
            }
        }
        else
        {
            LOG.error("Creation - Cannot find the first UI tab ", first_tab, " for: ", window_name,
                    "! Not building any tabs!!");
        }
        // Groups form a similar chain through next_group_name, starting at first_UI_group. A name
        // with no ConfigurationGroups entry ends the chain.
        String group = first_group;
        Vector col_names = null;
        Vector col_types = null;
        Vector col_defaults = null;
        while (group != null && !group.equals(""))
        {
            LOG.trace("Creation - Building UIGroup ", group);
            ConfigurationGroups og = ConfigurationGroups.getByKeys(group);
            if (og != null)
            {
                // The three column vectors are made afresh for each table group and are left
                // untouched for plain groups.
                int table_type = og.get_table_type();
                boolean table_group = (table_type != 0);
                if (table_group)
                {
	                col_names = new Vector();
	                col_types = new Vector();
	                col_defaults = new Vector();
                }
                // With tabs, the group goes onto the tab named in its metadata; otherwise it goes
                // onto the window itself.
                if (multiple_tabs)
                {
                    LOG.trace("Creation - Adding the Group: ", group, " to the tab: ", og.get_tab_name());
                    group_id = PnmWindow.addFieldGroup(window_id, og.get_group_label_code(), og.get_tab_name());
                }
                else
                {
                    LOG.trace("Creation - Adding the Group: ", group, " to the Window");
                    group_id = PnmWindow.addFieldGroup(window_id, og.get_group_label_code());
                }

                int group_state = og.get_group_default_state();
                // A GroupDependencySpec for the group overrides its default state, e.g. a group
                // defaulting to 1 whose spec requests 0 starts disabled.
                GroupDependencySpec originp = GroupDependencySpec.getByKeys(group);
                if (originp != null)
                {
                    group_state = originp.get_requested_ui_state();
                    LOG.trace("Creation - Setting state of group: ", group, " to ", group_state, " b'cos of a GroupDependency Spec");
                }

                // 1: group enabled
                if (group_state == 1)
                {
                    PnmFieldGroup.setEnabled(group_id, true);
                }
                else
                {
                    PnmFieldGroup.setEnabled(group_id, false);
                }
                // 2: dependent on fields, stored with the group default state
                if(group_state == 2)
                	group_state = og.get_group_default_state();

                // Worked case: a spec requesting 2 on a group whose default is 1 disables the
                // group on screen, yet the FieldGroup records state 1. Set_UI_States later copies
                // that state into the group's original state.
                m_groupList.addElement(new FieldGroup(group_id, window_id,og.get_tab_name(),
                				window_name,group,group_state,og.get_group_default_state(),
                				table_type,og.get_group_access_level()));
                // A group's fields form a chain through next_field_name, starting at
                // first_UI_field.
                String field = og.get_first_UI_field();

                Vector group_field_list = new Vector();
                // Registered before any field is made, so that createTableRow, called for static
                // rows at the end of this group, finds the templates.
                m_fieldsInGroupTable.put(group_id, group_field_list);

				ConfigurationFields ofield = null;
				AttributeType oattr = null;

                while (field != null && !field.equals(""))
                {
                    ofield = ConfigurationFields.getByKeys(field);
                    if (ofield != null)
                    {
                        // A field without an AttributeType is skipped completely: it gets no
                        // column, no XField and no dependencies.
                        oattr = AttributeType.getByKeys(ofield.get_attribute_type());
                        if (oattr == null)
                        {
                            LOG.error("Creation - Unable to find AttributType for: ", field);
                            field = ofield.get_next_field_name();
                            continue;
                        }
                        if (table_group)
                        {
                            field_in_table = true;
                            criteria_field = false;
                            // A TableCriteriaFields entry makes the field a criteria field. With
                            // is_in_the_table set to 0, the field exists only as a criteria input
                            // outside the table, not as a column.
                            TableCriteriaFields otcf = TableCriteriaFields.getByKeys(field, group);
                            if (otcf != null)
                            {
                                LOG.trace("Creation - Field is a Criteria field: ", field);
                                criteria_field = true;
                                if (otcf.get_is_in_the_table() == 0)
                                {
                                    field_in_table = false;
                                }
                            }
                            // Only displayed in-table fields become columns. createTableRow
                            // advances its column index only for displayed fields too, so cell
                            // column numbers line up with these headers.
                            if (field_in_table && ofield.get_display() == 1)
                            {
                                LOG.trace("Creation - Adding column to table: ", ofield.get_field_label_code());
                                col_names.addElement(ofield.get_field_label_code());
                                col_types.addElement(ofield.get_attribute_type());
                                // 2: enum data type
                                if (oattr.get_data_type() == 2)
                                {
                                    // An enum default must be a decimal integer string. new
                                    // Integer throws NumberFormatException on anything else, and
                                    // that stops Creation.
                                    String intval = ofield.get_default_value();
                                    if (intval != null)
                                    {
                                        col_defaults.addElement(new Integer(intval));
                                    }
                                    else
                                    {
                                        LOG.error("Creation - null default value for ENUM!");
                                        col_defaults.addElement(INT_FALSE);
                                    }
                                }
                                else
                                {
                                    // Other types keep the default as configured text.
                                    col_defaults.addElement(ofield.get_default_value());
                                }
                            }
                        }
                        // get all of the dependencies for the field
                        Enumeration em = MultiValueDependency.getInstances();
                        // Each dependency kind below is gathered the same way: scan every
                        // registered instance and keep those that name this field. A list stays
                        // null when nothing matches, so XFieldFactory and TableFieldSpec receive
                        // null rather than an empty Vector. The scans repeat for every field, so
                        // build cost grows with the number of fields times the number of
                        // dependencies.
                        MultiValueDependency omvd = null;
                        Vector lmvd = null;
                        while (em.hasMoreElements())
                        {
                            omvd = (MultiValueDependency) em.nextElement();
                            if (omvd.get_field_name().equals(field))
                            {
                                if (lmvd == null)
                                {
                                    lmvd = new Vector();
                                }
                                lmvd.addElement(omvd);
                            }
                        }

                        em = ValueDependency.getInstances();
                        ValueDependency ovd;
                        Vector lovd = null;
                        while (em.hasMoreElements())
                        {
                            ovd = (ValueDependency) em.nextElement();
                            if (ovd.get_field_name().equals(field))
                            {
                                if (lovd == null)
                                {
                                    lovd = new Vector();
                                }
                                lovd.addElement(ovd);
                            }
                        }

						GroupDependency ogd;
						em = GroupDependency.getInstances();
						Vector lgd = null;
						while (em.hasMoreElements())
						{
							ogd = (GroupDependency) em.nextElement();
							if (ogd.get_field_name().equals(field))
							{
								if (lgd == null)
								{
									lgd = new Vector();
								}
								lgd.addElement(ogd);
							}
						}
						
						TabDependency otd;
						em = TabDependency.getInstances();
						Vector ltd = null;
						while(em.hasMoreElements())
						{
							otd = (TabDependency) em.nextElement();
							if(otd.get_field_name().equals(field))
							{
								if(ltd == null)
								{
									ltd = new Vector();
								}
								ltd.addElement(otd);
							}
						}

                        em = EnumDependency.getInstances();
                        EnumDependency oed;
                        Vector led = null;
                        while (em.hasMoreElements())
                        {
                            oed = (EnumDependency) em.nextElement();
                            if (oed.get_field_name().equals(field))
                            {
                                if (led == null)
                                {
                                    led = new Vector();
                                }
                                led.addElement(oed);
                            }
                        }

                        em = RangeDependency.getInstances();
                        RangeDependency ord;
                        Vector lrd = null;
                        while (em.hasMoreElements())
                        {
                            ord = (RangeDependency) em.nextElement();
                            if (ord.get_field_name().equals(field))
                            {
                                if (lrd == null)
                                {
                                    lrd = new Vector();
                                }
                                lrd.addElement(ord);
                            }
                        }

                        em = StaticTableRowDependency.getInstances();
                        StaticTableRowDependency ostrd;
                        Vector lostrd = null;
                        while (em.hasMoreElements())
                        {
                            ostrd = (StaticTableRowDependency) em.nextElement();
                            if (ostrd.get_field_name().equals(field))
                            {
                                if (lostrd == null)
                                {
                                    lostrd = new Vector();
                                }
                                lostrd.addElement(ostrd);
                            }
                        }

                        em = EqualityDependency.getInstances();
                        EqualityDependency oeqd;
                        Vector loed = null;
                        while (em.hasMoreElements())
                        {
                            oeqd = (EqualityDependency) em.nextElement();
                            if (oeqd.get_field_name().equals(field))
                            {
                                if (loed == null)
                                {
                                    loed = new Vector();
                                }
                                loed.addElement(oeqd);
                            }
                            // the dependent field gets the reverse dependency (type 3)
                            if (oeqd.get_dependent_field_name().equals(field))
                            {
                                if (loed == null)
                                {
                                    loed = new Vector();
                                }
                                // Worked case: a dependency from field A to field B is stored
                                // once, under A. When B is built, a new EqualityDependency(B, A,
                                // 3) is added to B's list, so each of the two fields holds a link
                                // to the other.
                                EqualityDependency tempeq = new EqualityDependency(field,
                                        oeqd.get_field_name(), 3);
                                loed.addElement(tempeq);
                            }
                        }

                        em = ComputationDependency.getInstances();
                        ComputationDependency ocd;
                        Vector locd = null;
                        while (em.hasMoreElements())
                        {
                            ocd = (ComputationDependency) em.nextElement();
                            if (ocd.get_field_name().equals(field))
                            {
                                if (locd == null)
                                {
                                    locd = new Vector();
                                }
                                locd.addElement(ocd);
                            }
                        }
						
                        String values_group_name = null;
                        em = ValuesFieldMap.getInstances();
                        ValuesFieldMap ovm = null;
                        boolean field_found = false;
                        // Only the first ValuesFieldMap that names this field is used. Its values
                        // group name travels into the XField or into the column template.
                        while (em.hasMoreElements() && !field_found)
                        {
                        	ovm = (ValuesFieldMap) em.nextElement();
                            if (ovm.get_field_name().equals(field))
                            {
                                field_found = true;
                                values_group_name = ovm.get_values_group_name();
                                LOG.error("Creation - Field is a VALUES field: ", field);
                            }
                        }
                        
                        // Plain groups and criteria fields become live XFields now. The other
                        // fields of a table group become per-column templates instead, and their
                        // XFields appear only when createTableRow builds a row.
                        if (criteria_field || !table_group)
                        {
                            XField ofield2 = XFieldFactory.createField(
                            		group_id, window_id, window_name, group, ofield,
                                    lovd, lgd, led, lrd, lostrd, loed, locd, lmvd,
                                    ltd, oattr.get_data_type(), values_group_name,
                                    (criteria_field ? 1 : 0), this);
                            // A field the factory cannot create is dropped, and the chain moves
                            // on.
                            if (null == ofield2)
                            {
                            	LOG.error("Creation - field cannot be created!!!");
                            	field = ofield.get_next_field_name();
                            	continue;
                            }
                            // Criteria XFields stay out of the group list, so a table group's list
                            // holds TableFieldSpec templates only. The casts after the table is
                            // built and in createTableRow depend on this.
                            if (!criteria_field)
                            {
                                group_field_list.addElement(ofield2);
                            }
                            m_nonTableFieldsInWindow.addElement(ofield2);
                            m_allFieldsInWindow.addElement(ofield2);
                        }
                        
                        // The table does not exist yet, so the template receives whatever the
                        // local table_id holds. The loop after the table is built overwrites it on
                        // every template of the group.
                        if(table_group && field_in_table)
                        {
                            //also add this to the group's field vector
                            group_field_list.addElement(
                            		new TableFieldSpec(
                            				TableFieldSpec.getInternalID(),
                            				null,
                                            window_id, group_id,
                                            table_id, window_name,
                                            group, ofield.get_field_name(),
                                            ofield.get_attribute_type(),
                                            oattr.get_data_type(),
                                            led, lovd, lgd, lrd, null,
                                            lostrd,loed,locd,lmvd,ltd,
                                            ofield.get_default_value(),
                                            ofield.get_default_state(), ofield.get_display(),
                                            ofield.get_access_level(),
                                            ofield.get_db_validation_spec_name(),
                                            ofield.get_db_table_name(),
                                            ofield.get_db_field_name(),
                                            ofield.get_db_access_level(),
                                            ofield.get_is_key(),
                                            ofield.get_clear_on_new(),
                                            ofield.get_special_validator_class_name(),
                                            ofield.get_is_mandatory(),
                                            values_group_name));
                            // Key columns are recorded per group as name and DB name pairs, e.g.
                            // key field "port" stored as DB column "PORT_NO" appends ["port",
                            // "PORT_NO"]. sortTable, Add_Dynamic_Table_Row and
                            // checkForDuplicateRow read these pairs.
                            if (ofield.get_is_key() == 1)
                            {
                                Vector<String> keyFields = c_keyTableRowFieldsTable.get(group);
                                if (keyFields == null)
                                {
                                    keyFields = new Vector<String>();
                                    c_keyTableRowFieldsTable.put(group, keyFields);
                                }
                                
                                if (!keyFields.contains(ofield.get_field_name()))
                                {
                                    keyFields.addElement(ofield.get_field_name());
                                    keyFields.addElement(ofield.get_db_field_name());
                                }
                            }
                        }
                        
                        // Every key field, in a table or not, is also recorded under its DB table
                        // name plus this window name.
                        if (ofield.get_is_key() == 1)
                        {
                            Vector<String> keyFields = c_keyFieldsTable.get(ofield.get_db_table_name()+window_name);
                            if (keyFields == null)
                            {
                                keyFields = new Vector<String>();
                                c_keyFieldsTable.put(ofield.get_db_table_name()+window_name, keyFields);
                            }
                            
                            if (!keyFields.contains(ofield.get_field_name()))
                            {
                                keyFields.addElement(ofield.get_field_name());
                                keyFields.addElement(ofield.get_db_field_name());
                            }
                        }

                        field = ofield.get_next_field_name();
                    }
                    else
                    {
                        LOG.error("Creation - Unable to find ConfigurationFields for: ", field);
                        // A missing field entry ends this group's field chain, so later fields of
                        // the group are not built.
                        field = null;
                    }
                }
                if (table_group)
                {
                    LOG.trace("Creation - Creating table ...");
                    // 2: dynamic table
                    if (table_type == 2)
                    {
                    	// A dynamic table group needs a DynamicTableSpec under the same group
                    	// name. A delete handler named "no_modification" suppresses both row
                    	// buttons.
                    	DynamicTableSpec odts = DynamicTableSpec.getByKeys(group);
                    	String handler = odts.get_delete_op_handler();
                    	Object[] event_args_2 = null;
                    	boolean dynamic_button_flag = true;
    	                if(null != handler && handler.equals("no_modification"))
    	                {
    	                	dynamic_button_flag = false;
    	                }
    	                
        	    		if(true == dynamic_button_flag)
        	    		{
	        	    		LOG.trace("Creation - Creating Dynamic table buttons ...");
	                        Object[] event_args = new Object[2];
	                        event_args[0] = group_id;
	                        event_args[1] = group;
	                        // Create Row(s) raises win47__add_table_row with [group id, group
	                        // name], the two values Add_Dynamic_Table_Row reads.
	                        PnmFieldGroup.addButton(group_id, "Create Row(s)",
	                                "win47__add_table_row", event_args, this);
	                        
	                        // The Delete Row button needs its argument array before the table
	                        // exists. The array is therefore created empty here, and its first two
	                        // slots are filled once the table id is known; Change_Table_Row_State
	                        // reads them as group name and table id.
	                        event_args_2 = new Object[3];
	                        _deleteUndeleteButton = PnmFieldGroup.addButton(group_id, "Delete Row",
	                                "win48__table_row_state_changed", event_args_2, this);
	                        _deleteUndeleteButton.setPreferredSize( new Dimension( 110, 25 ) );
	                        _deleteUndeleteButton.setEnabled(false);
        	    		}
        	    		
        	    		// The delete/undelete button is handed to the table as well.
        	    		table_id = PnmTable.createDynamicTable(col_names, col_types, col_defaults, odts, _deleteUndeleteButton);
        	    		
        	    		if(true == dynamic_button_flag)
        	    		{
        	    			event_args_2[0] = group;
        	    			event_args_2[1] = table_id;
        	    		}
                    }
                    else
                    {
                    	// Static tables get no buttons; their rows come from TableRowValue
                    	// metadata below.
                    	table_id = PnmTable.createStaticTable(col_names, col_types,
                                col_defaults);
                    }
                    ((UIConfigTable) table_id).setPaintComponent(false);

                    // Painting stays off while rows are built and populated. Allow_User_Input
                    // turns it back on for each table.
                    LOG.trace("Creation - Adding the table to the window ...");
                    PnmFieldGroup.addTable(group_id, table_id);
                    
                    //Now set the table_id in the FieldSpec objects
                    Enumeration enumeration2 = group_field_list.elements();
                    // Each entry is a TableFieldSpec, because criteria XFields were kept out of
                    // this list.
                    while (enumeration2.hasMoreElements())
                    {
                    	TableFieldSpec otfs = (TableFieldSpec) enumeration2.nextElement();
                    	otfs.set_table_id(table_id);
                    }

                    // 1: static table
                    if (table_type == 1)
                    {
                        StaticTableSpec osts = StaticTableSpec.getByKeys(group);
                        if (osts != null)
                        {
                            // Static rows are a chain of TableRowValue ids starting at
                            // first_row_value_id. The chain ends at 0 or at an id with no entry.
                            int current_row_value_id = osts.get_first_row_value_id();
                            TableRowValue otrv;
                            while (current_row_value_id != 0)
                            {
                                otrv = TableRowValue.getByKeys(current_row_value_id, group);
                                if (otrv != null)
                                {
                                    // The row's value list is passed as field_names with null
                                    // values, so getTokenAfter can read it only through its String
                                    // branch of "|" separated names and values. The true flag
                                    // marks the row as coming from the DB, which gives it
                                    // indicator 0.
                                    createTableRow(1, otrv.get_row_value_list(), null, group_id, true);
                                    current_row_value_id = otrv.get_next_row_value_id();
                                }
                                else
                                {
                                    LOG.error("Creation - Unable to find TableRowValue for row id: ",
                                    		current_row_value_id);
                                    current_row_value_id = 0;
                                }
                            }
                        }
                        else
                        {
                            LOG.error("Creation - Cannot find StaticTableSpec for group: ", group);
                        }
                    }
                }
                group = og.get_next_group_name();
            }
            else
            {
                LOG.error("Creation - Unable to find ConfigurationGroups for ", group);
                group = null;
            }
        }
        
        // Closing the native window raises win13__user_exit directly, the same event
        // Confirm_Exit_Window raises after asking.
        PnmWindow.setCloseEvent(window_id, "win13__user_exit", null, this);
        PnmWindow.setToPreferredSize(window_id);
        // The window stays locked through population until Allow_User_Input unlocks it.
        PnmWindow.lock(window_id);

        Object[] event_args2 = new Object[1];
        event_args2[0] = m_fieldValueList;
        // Hands the initial key values to Populate_Key_Fields as the next step.
        PnmEventDistributor.generateEvent(new PnmEvent(
                "win5__populate_key_fields", event_args2), this);
        LOG.exit("Creation");
    }//public void Creation(Object[] np)
    
    /**
     * this method populates the key fields
     * @param np = array of parameters
     */
    @Override
    public void Populate_Key_Fields(Object[] np)
    {
        LOG.enter("Populate_Key_Fields", new Object[]{np});
        // Replaces the stored key list with the event argument. When the argument is null, the
        // method goes straight to the SNMP step.
        m_fieldValueList = (Vector) np[0];

        if (m_fieldValueList != null)
        {
            String field_name = null;
            Object field_value = null;
            Enumeration em = m_fieldValueList.elements();

            // the list holds field name and value pairs
            while (em.hasMoreElements())
            {
                // Reads one name and one value per pass. A list of odd length makes the second
                // nextElement throw NoSuchElementException.
                field_name = (String) em.nextElement();
                field_value = em.nextElement();
                XField ofield = null;
                // Only non-table fields are searched. A name that matches no such field is logged
                // and skipped.
                Enumeration e = m_nonTableFieldsInWindow.elements();
                boolean done = false;
                while (e.hasMoreElements() && !done)
                {
                    ofield = (XField) e.nextElement();
                    if (ofield.get_field_name().equals(field_name))
                    {
                        done = true;
                        LOG.trace("Populate_Key_Fields - Field ", ofield.get_field_name(), "has been given a value ",field_value);
                        // 4: update all mode; data type 2: enum, 4: string
                        if (field_value != null
                                && mode != 4
                                && ofield.get_data_type() != 2)
                        {
                        	// Outside update all mode, the DB form is turned into the UI form.
                        	// Strings go through Convert directly; other non-enum types are parsed
                        	// as int first, e.g. "12" becomes 12 before conversion, and a
                        	// non-numeric value throws NumberFormatException. Enum values, and all
                        	// values in update all mode, pass unchanged.
                        	if(ofield.get_data_type() == 4)
                            {
                                field_value = Convert.dbValToUIVal(
                                        ofield.get_field_type(), (String) field_value);
                            }
                            else
                            {
                                int field_val_int = Integer
                                        .parseInt((String) field_value);
                                field_value = Convert.dbValToUIVal(
                                        ofield.get_field_type(), field_val_int);
                            }
                        }
                        Object[] ev_args = new Object[2];
                        // A SearchCriteria value is shown through its toString. Any other non-null
                        // value must already be a String, or the cast throws ClassCastException.
                        if(field_value instanceof SearchCriteria)
                        {
                        	ev_args[0] = ((SearchCriteria)field_value).toString();
                        }
                        else
                        {
                        	ev_args[0] = (String) field_value;
                        }
                        ev_args[1] = new Boolean(true);
                        PnmEventDistributor.generateEvent(new PnmEvent(
                                        "fld3__set_value", ev_args), ofield);
                        
                        // In update all mode the field becomes a key of the bulk update and keeps
                        // the unconverted value as its criteria.
                        if(this.mode == 4)
                        {
                        	LOG.trace("Populate_Key_Fields - Updata All mode, Field -> ",ofield.get_field_name(), "will be used as a key");
                        	ofield.set_key_for_update_all(1);
                        	ofield.set_criteria_value(field_value);
                        }
                    }
                }

                if (!done)
                {
                    LOG.error("Populate_Key_Fields - Cannot find Field ",field_name, " in Populate_Key_Fields");
                }
            }
        }
        // The DB field step is not raised here; the chain continues with the SNMP step.
        PnmEventDistributor.generateEvent(new PnmEvent("win4__get_snmp_fields", null), this);
        LOG.exit("Populate_Key_Fields");
    }
    
    /**
     * Raises an event with no arguments and this window as target. Used by the handlers whose step
     * does no work of its own.
     */
    private void generateEvent(String eventId)
    {
    	LOG.enter("generateEvent",eventId);
        PnmEventDistributor.generateEvent(new PnmEvent(eventId, null), this);
        LOG.exit("generateEvent");
    }
    
    /**
     * @param np = array of parameters
     */
    @Override
    public void Get_Database_Fields(Object[] np)
    {
        LOG.enter("Get_Database_Fields", new Object[]{np});
        // No DB read happens here; the table step is reported done at once.
        generateEvent("win6__database_table_done");
        LOG.exit("Get_Database_Fields");
    }

    /**
     * @param np = array of parameters
     */
    @Override
    public void Get_SNMP_Fields(Object[] np)
    {
        LOG.enter("Get_SNMP_Fields", new Object[]{np});
        boolean get_next_fields = true;
        // get_next_fields is never set to false, so this step always completes immediately, after
        // clearing any pending request flag.
        if (request_pending == 1)
        {
        	request_pending = 0;
        }
        if (get_next_fields)
        {
        	LOG.trace("Get_SNMP_Fields - No SNMP fields to get!");
            PnmEventDistributor.generateEvent(new PnmEvent("win7__SNMP_done",
                            null), this);
        }
        LOG.exit("Get_SNMP_Fields");
    }


    /**
     * @param np = array of parameters
     */
    @Override
    public void Get_Next_Database_Fields(Object[] np)
    {
        LOG.enter("Get_Next_Database_Fields", new Object[]{np});
        String table_name;
        // np[0] is either the table name itself or an array that holds it at index 0.
        if (np[0] instanceof Object[])
        {
            table_name = (String) ((Object[]) np[0])[0];
        }
        else
        {
            table_name = (String) np[0]; // this is the previous db table
        }

        request_pending = 0;
        // WindowTable entries chain the window's DB tables through next_table_name. A successor
        // raises win3__get_database_fields with the next name; a null successor or a missing entry
        // moves on to the SNMP step.
        WindowTable owt = WindowTable.getByKeys(window_name, table_name);
        if (owt != null)
        {

            if (owt.get_next_table_name() != null)
            {
                LOG.trace("Get_Next_Database_Fields - Getting next set of Database Fields ...");
                Object[] event_args = new Object[1];
                event_args[0] = owt.get_next_table_name();
                PnmEventDistributor
                        .generateEvent(new PnmEvent(
                                "win3__get_database_fields", event_args),
                                this);
            }
            else
            {
            	LOG.trace("Get_Next_Database_Fields - Done with DB Fields. Getting SNMP fields ...");
                PnmEventDistributor.generateEvent(new PnmEvent(
                        "win4__get_snmp_fields", null), this);
            }
        }
        else
        {
        	LOG.trace("Get_Next_Database_Fields - No more WindowTable entries!", "Getting SNMP fields ...");
            PnmEventDistributor.generateEvent(new PnmEvent(
                    "win4__get_snmp_fields", null), this);
        }
        LOG.exit("Get_Next_Database_Fields");
    }

	/**
	 * Sorts the table for the passed group based on the key 
	 * columns.
	 * 
	 * @param p_groupKey 
	 * @param p_table 
	 * @return - whether it actually did the sorting
	 */
	private boolean sortTable(String p_groupKey, UIConfigTable p_table)
	{
		LOG.enter("sortTable",p_groupKey,p_table);
		boolean retVal = false;
		int i = -1;
		int[] columns = null;
		int[] types = null;
		AttributeType oat = null;
		ConfigurationFields of = null;
        String attributeTypeName = null;
        String fieldLabel = null;
		int dataType = -1;
		
		// Returns false without sorting on a null argument, and in every case below where a key
		// column cannot be mapped.
		if(null == p_groupKey || null == p_table)
		{
			LOG.exit("sortTable",retVal);
			return retVal;
		}
				
		//get the key table row fields
		Vector keyFields = c_keyTableRowFieldsTable.get(p_groupKey);
    	// Key pairs come from Creation. A group without key columns is left unsorted.
    	if(null == keyFields || keyFields.size() <= 0)
    	{
    		LOG.exit("sortTable",retVal);
    		return retVal;
    	}
		//get the TableModel and the column names
		ConfigTableModel tableModel = p_table.getTableModel();
		if(null == tableModel)
		{
			LOG.exit("sortTable",retVal);
			return retVal;
		}
		String[] columnNames = new String[tableModel.getColumnCount()];
		for(i = 0; i < tableModel.getColumnCount(); ++i)
		{
			columnNames[i] = tableModel.getColumnName(i);
			if(null == columnNames)
			{
				LOG.exit("sortTable",retVal);
				return retVal;
			}
		}
		
		int keyFieldCount = 0;
		// The key list holds pairs, so half its size is the number of key columns, e.g. 4 entries
		// give 2.
		columns = new int[keyFields.size()/2];
		types = new int[keyFields.size()/2];
	
		// the key list holds field name and DB field name pairs
		for(i = 0; i < keyFields.size(); i+=2)
		{
			String keyField = (String)keyFields.elementAt(i);
			if(null == keyField)
			{
				LOG.exit("sortTable",retVal);
				return retVal;
			}
			of = ConfigurationFields.getByKeys((String)keyFields.elementAt(i));
			if(null == of)
			{
				LOG.exit("sortTable",retVal);
				return retVal;
			}
			attributeTypeName = of.get_attribute_type();
			if ( attributeTypeName == null)
			{
				LOG.exit("sortTable",retVal);
				return retVal;
			}
	
			oat = AttributeType.getByKeys(attributeTypeName);
			if( oat == null)
			{
				LOG.exit("sortTable",retVal);
				return retVal;
			}
			dataType = oat.get_data_type();
			// only integer (1) and string (4) keys are sortable
			if(dataType != 1 && dataType != 4)
			{
				LOG.exit("sortTable",retVal);
				return retVal;
			}
			// A single key of any other type abandons the whole sort, so the table keeps its row
			// order.
			types[keyFieldCount] = dataType;
			
			//get the label
			fieldLabel = of.get_field_label_code();
			if(null == fieldLabel)
			{
				LOG.exit("sortTable",retVal);
				return retVal;
			}
			
			//translate the label
			fieldLabel = Translator.defaultTranslate(3,fieldLabel);
			
			// The translated label is matched against the model's column names. A key whose header
			// cannot be found abandons the sort.
			boolean found = false;
			for(int j = 0; j < columnNames.length; ++j)
			{
				if(true == fieldLabel.equals(columnNames[j]))
				{
					found = true;
					columns[keyFieldCount] = j;
					break;
				}
			}
			if(false == found)
			{
				LOG.exit("sortTable",retVal);
				return retVal;
			}
			++keyFieldCount;
		}
		retVal = true;
		// Columns are passed in key order with their types alongside, e.g. keys slot then port at
		// columns 2 and 0 give columns {2, 0} and types {1, 1}.
		p_table.sortOnColumn(columns, types, true);
		LOG.exit("sortTable",retVal);
		return retVal;
	}//End of private boolean sortTable(String p_groupKey, UIConfigTable p_table)

	/**
	 * @param np = array of parameters
	 */
	@Override
	public void Allow_User_Input(Object[] np)
	{
		LOG.enter("Allow_User_Input", new Object[]{np});
		int i;

	    // Both flags are 1 only after the first build. Clear_All_Fields sets populating_window
	    // back to 1 but does not touch building_window, so this table pass runs once per window.
	    if( populating_window  == 1
	    	&& building_window == 1)
	    {
			FieldGroup ofg = null;
			UIConfigGroup ogp = null;
			UIConfigTable op = null;
			String group = null;
			for (i = 0; i < m_groupList.size(); i++)
			{
				ofg = m_groupList.elementAt(i);
				if (ofg.get_group_id() instanceof UIConfigGroup)
				{
					ogp = (UIConfigGroup) ofg.get_group_id();
					// Groups whose table is not a UIConfigTable, plain groups included, are only
					// logged.
					if (ogp.getTable() instanceof UIConfigTable)
					{
						op = (UIConfigTable) ogp.getTable();
						group = ofg.get_group_name();
						if (group != null)
						{
							// 2: dynamic table
							if (ofg.get_table_type() == 2)
							{
								// Dynamic tables are sorted on their key columns and scrolled to
								// the top. Static tables keep their metadata order.
								sortTable(group, op);
								op.scrollVertically(0);
							}
							
							// Painting was turned off in Creation; it is restored for every table
							// before the first update.
							op.setPaintComponent(true);
							op.updateTable();
						}
						else
						{
							LOG.error("Allow_User_Input - Group name is null");
						}
					}
					else
					{
						LOG.warn("Allow_User_Input - Not an instance of UIConfigTable");
					}
				}
				else
				{
					LOG.error("Allow_User_Input - Not an instance of UIConfigGroup");
				}
			}
	    }
	    
		// Cleared in every case, so later calls skip the table pass.
		building_window = 0;
		populating_window = 0;

        // 2: window closed
        if (window_state != 2)
        {
            // Only an open window is unlocked and shown; a closed one stays hidden.
            window_state = 1;
            PnmWindow.unlock(window_id);
            // During a save in element manager mode the window is unlocked but not shown, and
            // Set_UI_States likewise skips setting the focus.
            if (EngineUtilities.isSaveOperation() && IS_ELEMENT_MGR)
            {
            	LOG.trace("Allow_User_Input - It is during save operation, skip show window...");
            }
            else
            {
            	LOG.trace("Allow_User_Input - It is NOT during save operation, show window...");
            	PnmWindow.show(window_id);
            }
        }
        window_has_error = 0;
        LOG.exit("Allow_User_Input");
    }//End of public void Allow_User_Input(Object[] np)

	/**
	 * @param np = array of parameters
	 */
	@Override
	public void Apply_Changes(Object[] np)
	{
		LOG.enter("Apply_Changes", new Object[]{np});

		// An unchanged window only shows an information dialog and ends the step.
		if (isWindowModified())
		{
			LOG.trace("Apply_Changes - window modified! Locking window for save ...");
			// The window stays locked for the whole validation and save.
			window_state = 0;
			PnmWindow.lock(window_id);

			boolean show_fields_in_error = false;
			boolean invalid_field_found = false;
			boolean window_validation_error = false;

			LOG.trace("Apply_Changes - Checking for mandatory/invalid fields ...");
			Enumeration em = m_allFieldsInWindow.elements();
			XField ofield = null;
			
			while (em.hasMoreElements())
			{
				ofield = (XField) em.nextElement();
				// 4: update all mode has no mandatory check
				if (mode != 4)
				{
					// A mandatory field fails only when it is enabled, empty, and in a row or
					// group whose state is 1. For example, an empty mandatory field in a disabled
					// group does not block the save.
					if (	ofield.get_is_a_mandatory_field() == 1
						&&	ofield.get_field_state() == 1
						&&	ofield.get_current_value() == null)
					{
						// state stays 0 when the row or group cannot be found, which lets the
						// field pass.
						int state 		= 0;
						TableRow otr 	= null;
						FieldGroup ofg 	= null;
						
						if (ofield.get_is_in_a_table() == 1)
						{
							otr = TableRow.getByKeys(ofield.get_group_id());
							if (otr != null)
								state = otr.get_row_state();
							else
								LOG.error("Apply_Changes - cannot find table row in mandatory check!!");
						}
						else
						{
							ofg = FieldGroup.getByKeys(ofield.get_group_id());
							if (ofg != null)
			                {
								state = ofg.get_group_state();
			                }
							else
								LOG.error("Apply_Changes - cannot find group in mandatory check!!");
						}
						
						if (state == 1)
						{
							show_fields_in_error = true;
							// Hidden fields still block the save but get no indicator.
							if (ofield.get_display() == 1)
								setIndicatorForField(ofield, 2);
						}
					}
				}

				// The validity check runs in every mode, including update all, and skips criteria
				// fields.
				if ((ofield.get_is_a_criteria_field() == 0)
						&& (ofield.get_is_valid() == 0))
				{
	                invalid_field_found = true;
	                if (ofield.get_display() == 1)
	                {
	                    setIndicatorForField(ofield, 2);
	                }
	            }
			}//end of while (em.hasMoreElements())
            
			// Blank mandatory fields take precedence over invalid values. Each case shows one
			// error, marks the window in error and ends the step without saving.
			if (show_fields_in_error == true)
            {
                LOG.error("Apply_Changes - Some mandatory fields are blank. Cannot save!");
                PnmDialog.error(window_id, "Mandatory_Fields_are_Blank");
                window_has_error = 1;
                PnmEventDistributor.generateEvent(new PnmEvent(
                        "win10__apply_done", null), this);
            }
            else if (invalid_field_found)
            {
                LOG.error("Apply_Changes - Some field have invalid value. Cannot save!");
                PnmDialog.error(window_id, "Some_field_have_invalid_value");
                window_has_error = 1;
                PnmEventDistributor.generateEvent(new PnmEvent(
                        "win10__apply_done", null), this);
            }
            else
            {
				// window level validation
                SpecialWindowValidationSpec ospv = SpecialWindowValidationSpec.getByKeys(window_name);
                if (ospv != null)
                {
                    String special_class_name = ospv.get_validator_name();
                    if (special_class_name != null && !special_class_name.equals(""))
                    {
                    	try
                    	{
                    		Class c;
                    		if (m_cssclassloader == null)
                    		{
                    			c = Class.forName(special_class_name);
                    		}
                    		else
                    		{
                    			c = m_cssclassloader.loadClass(special_class_name);
                    		}
                    		
                    		WindowValidatorIfc validator = (WindowValidatorIfc) c.newInstance();

                            Object[] returnObjects = validator.validateWindow(this);

							// A false first element shows the message code from the second
							// element.
							if (!(Boolean) returnObjects[0])
							{
								window_validation_error = true;
								PnmDialog.error(window_id, (String) returnObjects[1]);
							}
                    	}
                        catch(Exception e)
                        {
                        	// Any failure to load, create or call the validator, including a class
                        	// of the wrong type, counts as a validation error and shows a generic
                        	// message.
                        	LOG.error(new StringBuilder 
                        			("Apply_Changes - cannot load window level validator class: ")
                        			.append(special_class_name).append(". Reason: "),e);
                            window_validation_error = true;
                            PnmDialog.error(window_id, "Internal_Error_During_Validation");
                        }
                    }
                    else
                    {
                        // A spec with a blank validator name also blocks the save.
                        LOG.error("Apply_Changes - validator name is null in window level validation spec");
                        window_validation_error = true;
                        PnmDialog.error(window_id, "Internal_Error_During_Validation");
                    }                     
                }//End of if (ospv != null)

		        if(window_validation_error)
		        {
		           LOG.error("Apply_Changes - Window Level Validation Failed!");
		           window_has_error = 1;
		           PnmEventDistributor.generateEvent(new PnmEvent("win10__apply_done",null), this);
		        }
		        else if(getPerformSaveDataOperation())
		        {
        			//perform the PRE_SAVE window messages
        			Enumeration em1;
        			WindowMessages om;
        			// This window's PRE_SAVE messages run in enumeration order. Information and
        			// warning messages are only shown. Each confirmation overwrites returnStatus,
        			// so the last confirmation answered decides; e.g. cancel followed by OK still
        			// proceeds.
        			em1 = WindowMessages.getInstances();
        			boolean returnStatus = true;
        			while(em1.hasMoreElements())
        			{
        				om = (WindowMessages) em1.nextElement();
        				if(om.get_window_name().equals(window_name)
        						&& om.get_scenario().equals("PRE_SAVE"))
        				{
							if (om.get_message_type().equals("INFORMATION"))
							{
								PnmDialog.info(window_id, om.get_message_code());
							}
                            else if (om.get_message_type().equals("WARNING"))
							{
								PnmDialog.warning(window_id, om.get_message_code());
							}
							else if (om.get_message_type().equals("CONFIRMATION"))
							{
								returnStatus = PnmDialog.confirm(window_id,	om.get_message_code());
							} 
        				}
        			}//end of while(em1.hasMoreElements())
        		
        			if(returnStatus == false)
        			{
        				//cancel pressed : stop here
        				PnmEventDistributor.generateEvent(new PnmEvent("win10__apply_done",null),this);
        			}
		        	else
		        	{
			        	// Proceeding starts the save at the SNMP set step.
			        	PnmEventDistributor.generateEvent(new PnmEvent("win11__set_SNMP_fields",null),this);
		        	}
		            PnmEventDistributor.generateEvent(new PnmEvent("win10__apply_done", null), this);
        		}
        		else
        		{		
			        // With save operations switched off, the step ends here once validation has
			        // passed.
			        PnmEventDistributor.generateEvent(new PnmEvent("win10__apply_done", null), this);
        		}//end of if/else for isPerformSaveDataOperation condition
            }//end of else
        }
        else
        {
        	LOG.trace("Apply_Changes - Window NOT modified!");
        	PnmDialog.info(window_id,"Window_not_modified");
        	PnmEventDistributor.generateEvent(
        			new PnmEvent("win10__apply_done",null),this);
        }
		LOG.exit("Apply_Changes");
	}//End of public void Apply_Changes(Objects[] np)

    /**
     * @param np = array of parameters
     */
    @Override
    public void Update_Database_Table(Object[] np)
    {
        LOG.enter("Update_Database_Table", new Object[]{np});
        // Nothing is written here; the table step is reported done at once.
        generateEvent("win6__database_table_done");
        LOG.exit("Update_Next_Database_Table");
    }

    /**
     * @param np = array of parameters
     */
    @Override
    public void Update_Next_Database_Table(Object[] np)
    {
        LOG.enter("Update_Next_Database_Table", new Object[]{np});

        // Moves straight on to the SNMP set step.
        generateEvent("win11__set_SNMP_fields");
        LOG.exit("Update_Next_Database_Table");

    }//public void Update_Next_Database_Table(Object[] np)


    /**
     * @param np = array of parameters
     */
    @Override
    public void Set_SNMP_Fields(Object[] np)
    {
        LOG.enter("Set_SNMP_Fields", new Object[]{np});
        // As in Get_SNMP_Fields, the flag never changes, so the set step always finishes at once.
        boolean get_next_fields = true;
        if (request_pending == 1)
        {
            request_pending = 0;
        }
        if (get_next_fields)
        {
        	LOG.trace("Set_SNMP_Fields - No writable SNMP fields");
            PnmEventDistributor.generateEvent(new PnmEvent(
                    "win7__SNMP_done", null), this);
        }
        LOG.exit("Set_SNMP_Fields");
    }


    /**
     * Confirm_Exit_Window - asks for confirmation when the window is modified
     *
     * @param np = array of parameters
     */
	@Override
	public void Confirm_Exit_Window(Object[] np)
	{
		LOG.enter("Confirm_Exit_Window", new Object[]{np});
		// A modified window asks first: yes raises win13__user_exit and no raises
		// win14__cancel_exit. An unchanged window exits without asking.
		if (isWindowModified())
		{
			LOG.trace("Confirm_Exit_Window - Attempt to close when window modified!");
			if (PnmDialog.confirm(window_id,
                    "Window_modified._Are_you_sure_you_want_to_exit?"))
			{
				LOG.trace("Confirm_Exit_Window - User choose to exit when modified");
				PnmEventDistributor.generateEvent(new PnmEvent(
						"win13__user_exit", null), this);
			}
			else
			{
				LOG.trace("Confirm_Exit_Window - User canceled exit when modified");
				PnmEventDistributor.generateEvent(new PnmEvent(
						"win14__cancel_exit", null), this);
			}
		}
        else
        {
        	LOG.trace("Confirm_Exit_Window - Window not modified. Closing window ...");
            PnmEventDistributor.generateEvent(new PnmEvent("win13__user_exit",
                            null), this);
        }
        LOG.exit("Confirm_Exit_Window");
    }//end of public void Confirm_Exit_Window(Object[] np)

    /**
     * Revert_Changes - restores the saved values
     *
     * @param np = array of parameters
     */
	@Override
	public void Revert_Changes(Object[] np)
	{
		LOG.enter("Revert_Changes", new Object[]{np});

		// The focused component is looked up as a Field. When it is one, it is reset below even if
		// its modified flag is not set.
		Object field_in_focus = PnmWindow.getFieldInFocus(window_id);
		XField ocurrent_field = null;
		if (field_in_focus != null)
		{
			ocurrent_field = ((XField) Field.getByKeys(field_in_focus.toString()));
		}

		if (isWindowModified())
		{
			LOG.trace("Revert_Changes - Locking the window for Revert...");
			// lock the window so that the user can't make changes
			window_state = 0;
			PnmWindow.lock(window_id);

			LOG.trace("Revert_Changes - Resetting field values and clearing dirty marks ...");
			XField ofield;
			Enumeration em = m_nonTableFieldsInWindow.elements();
			while (em.hasMoreElements())
			{
				ofield = (XField) em.nextElement();
				// Modified fields and the focused field get their saved value back through
				// fld3__set_value. Other fields only lose a leftover indicator.
				if (ofield.get_modified() == 1
						|| ofield == ocurrent_field)
				{
					// set its value to the stored value
					Object[] event_args = new Object[2];
					event_args[0] = ofield.get_saved_value();
					event_args[1] = new Boolean(true);
					PnmEventDistributor.generateEvent(new PnmEvent(
							"fld3__set_value", event_args), ofield);
				}
				else
				{
					/* if the field is not modified then clear the dirty flag
					 * and unset the field indicator
					 */
					if (ofield.get_change_indicator() != 0)
					{
						ofield.set_change_indicator(0);
						if (ofield.get_display() == 1)
						{
							PnmField.setIndicator(ofield.get_field_id(), 0);
						}
					}
				}
			}//end of while (em.hasMoreElements())

			TableRow otablerow;
			Object table_id = null;
			Enumeration e1 = m_tableRowsInWindow.elements();
			Vector rowsToDelete = new Vector();
			while (e1 != null && e1.hasMoreElements())
			{
				otablerow = (TableRow) e1.nextElement();
				// Rows added since the last save vanish completely: display row, cell fields and
				// TableRow. They are collected and taken out of the row list after the walk.
				if (otablerow.get_is_a_new_row() == 1)
				{
					table_id = otablerow.get_table_id();
					PnmTable.deleteRow(table_id, otablerow.get_row_id());
					deleteFieldsInTableRow(otablerow);
					rowsToDelete.addElement(otablerow);
					TableRow.delete(otablerow);
				}
				else
				{
					((Vector) otablerow.get_fields_modified()).removeAllElements();
					// Saved rows lose their change records and indicator.
					otablerow.set_modified(0);
					otablerow.set_change_indicator(0);
					PnmTable.setRowIndicator(otablerow.get_table_id(), otablerow.get_row_id(), 0);

					// rows deleted in a dynamic table are enabled again
					if (FieldGroup.getByKeys(otablerow.get_group_id()).get_table_type() == 2)
					{
						// A saved row of a dynamic table that was deleted (original state 1,
						// current state 0) is enabled again.
						if (otablerow.get_original_state() == 1
								&& otablerow.get_row_state() == 0)
						{
							otablerow.set_row_state(1);
							PnmTable.setRowEnabled(otablerow.get_table_id(),
									otablerow.get_row_id(), true);
						}
					}
				}
			}//end of while (e1 != null && e1.hasMoreElements())
			deleteTableRowsFromList(rowsToDelete);

			LOG.trace("Revert_Changes - Resetting table field values ...");
			XField otablefield;
			Enumeration e2 = m_tableFieldsInWindow.elements();
			Vector table_ids = new Vector();
			// The cell fields of removed rows are already gone from this list, so only surviving
			// rows are reset.
			while (e2.hasMoreElements())
			{
				otablefield = (XField) e2.nextElement();
				if (otablefield.get_modified() == 1
						|| otablefield == ocurrent_field)
				{
					Object[] event_args = new Object[2];
					event_args[0] = otablefield.get_saved_value();
					event_args[1] = new Boolean(true);
					PnmEventDistributor.generateEvent(new PnmEvent(
							"fld3__set_value", event_args), otablefield);

					table_id = otablefield.get_table_id();
					// Each affected table is collected once. Afterwards its pending edits are
					// cancelled and it is redrawn once.
					if (!table_ids.contains(table_id))
						table_ids.addElement(table_id);
				}
			}//end of while (e2.hasMoreElements())
			if (!table_ids.isEmpty())
			{
				Enumeration ti_em = table_ids.elements();
				while (ti_em.hasMoreElements())
				{
					table_id = ti_em.nextElement();
					PnmTable.cancelChanges(table_id);
					PnmTable.updateTable(table_id);
				}
			}
		}
		else
		// the window wasn't modified but the user wants to restore
		{
			// Without window changes only the focused item is reset. A Field gets its saved value;
			// anything else in focus is treated as a table, and its pending edits are cancelled.
			if (ocurrent_field != null)
			{
				// set its value to the stored value
				PnmField.setValue(ocurrent_field.get_field_id(), 
						ocurrent_field.get_saved_value());
			}
			else
			{
				if (field_in_focus != null)
				{
					PnmTable.cancelChanges(field_in_focus);
				}
			}
		}
		// Ends the step in every case.
		PnmEventDistributor.generateEvent(new PnmEvent(
				"win10__apply_done", null), this);
		LOG.exit("Revert_Changes");
	}//public void Revert_Changes(Objects[] np)

    /**
     * @param np = array of parameters
     */
    @Override
    public void Error_Handling(Object[] np)
    {
        LOG.enter("Error_Handling", new Object[]{np});
        boolean continueAllowed = false;
        String errorCode = null;
        if (request_pending == 1)
        {
        	request_pending = 0;
        }
        // The error code is np[1], the slot Table_Row_Save_Failed fills. It stays null when
        // absent.
        if (np != null && (np.length > 1) && np[1] != null)
        {
            errorCode = np[1].toString();
        }

        window_has_error = 1;
        // After population the user may choose to continue, which raises win23__user_continue.
        // During population only an error is shown, and the window exits.
        if (populating_window == 0)
        {
            continueAllowed = PnmDialog.confirm(window_id, errorCode);
        }
        else
        {
            PnmDialog.error(window_id, errorCode);
        }
        if (continueAllowed)
            PnmEventDistributor.generateEvent(new PnmEvent("win23__user_continue",null), this);
        else
            PnmEventDistributor.generateEvent(new PnmEvent("win13__user_exit",null), this);
        LOG.exit("Error_Handling");
    }//end of public void Error_Handling(Object[] np)

	/**
	 * @param np = array of parameters
	 */
	@Override
	public void Abort(Object[] np)
	{
	    LOG.enter("Abort", new Object[]{np});
		// This window's SNMP requests are deleted only when a request is flagged pending.
		if (request_pending == 1)
		{
		      Enumeration em = SNMPRequest.getInstances();
		      SNMPRequest osnmp;
		      while (em.hasMoreElements())
		      {
		         osnmp = (SNMPRequest) em.nextElement();
		         if (osnmp.get_window_id().equals(window_id))
		         {
		            LOG.trace("Abort - Aborting SNMP request in Abort!");
		            SNMPRequest.delete(osnmp);
		         }//end of if
		      }//end of while
			
		}//end of if
		// The abort step always reports done.
		PnmEventDistributor.generateEvent(new PnmEvent("win27__Abort_Done",null), this);
        LOG.exit("Abort");
	}//end of public void Abort(Object[] np)

    /**
     * @param np = array of parameters
     */
    @Override
    public void Populate_Fields_With_Result(Object[] np)
    {
        LOG.enter("Populate_Fields_With_Result", new Object[]{np});
        Object g_id = null;
        // np[0] is the target id, or an array that holds it at index 1. np[1] and np[2] are
        // parallel vectors of field names and values.
        if (np[0] instanceof Object[])
        {
            g_id = ((Object[]) np[0])[1];
        }
        else
        {
            g_id = np[0];
        }
        Vector field_names = (Vector) np[1];
        Vector field_values = (Vector) np[2];
        boolean add_new_row = true;
        boolean found_row = false;
        // 0: no table, 1: static table, 2: dynamic table
        int table_type = 0;
        Object row_id = null;
        String og_name = null;

        // The target is either a group id, for plain groups and new dynamic rows, or a row id, for
        // results aimed at one existing row.
        FieldGroup gp = FieldGroup.getByKeys(g_id);
        if (gp != null)
        {
            table_type = gp.get_table_type();
            og_name = gp.get_group_name();
            if (table_type == 2)
            {
                // Duplicates are checked only after population, and only against enabled rows.
                // During population every result becomes a new row.
                if (populating_window == 0)
                {
                    LOG.trace("Populate_Fields_With_Result - Checking for a duplicate row in ",og_name);
                    if (checkForDuplicateRow(field_names, field_values,
                            og_name, g_id, true) != null)
                    {
                        add_new_row = false;
                    }
                }
                if (add_new_row)
                {
                    LOG.trace("Populate_Fields_With_Result - Creating new Dynamic Table Row ...");
                    // Rows added during population get indicator 0; rows added later get indicator
                    // 3. The values go in through createTableRow, so neither field branch below
                    // runs for a dynamic table.
                    row_id = createTableRow(2, field_names, field_values, g_id, populating_window == 1);
                }
                else
                {
                    PnmDialog.warning(window_id,"This_entry_already_exists_in_the_table");
                }
            }//end of if (table_type == 2)
        }//end of if (gp != null)
        else
        {
            TableRow otr = TableRow.getByKeys(g_id);
            if (otr != null)
            {
                row_id = otr.get_row_id();
                found_row = true;
            }
            else
            {
                LOG.error("Populate_Fields_With_Result - Cannot find Field Group/Table Row with Id: ",
                		g_id, " in Populate_Fields_With_Result");
            }
        }

        // For a static table the row is found by its key values, e.g. a result with port "3" picks
        // the row whose port cell converts to "3". That row is then enabled.
        if (table_type == 1 && row_id == null)
        {
            LOG.trace("Populate_Fields_With_Result - Determining row id in STATIC table", " in Populate_Fields_With_Result");
            row_id = checkForDuplicateRow(field_names, field_values, og_name,
                    g_id, false);
            if (row_id == null)
            {
                LOG.error("Populate_Fields_With_Result - Cannot determine row id, to which the DB", " results apply, in STATIC table");
            }
            else
            {
                TableRow otr = TableRow.getByKeys(row_id);
                if (otr != null)
                {
                    otr.set_row_state(1);
                    PnmTable.setRowEnabled(otr.get_table_id(), row_id, true);
                }
                else
                {
                    LOG.error("Populate_Fields_With_Result - Cannot find STATIC table row to enable", " in Populate_Fields_With_Result");
                }
            }
        }//end of if (table_type == 1 && row_id == null)

		// Both event paths pass true as the second argument. During population the value is set
		// with fld3__set_value; otherwise it is set with fld2__value_change.
		boolean from_population = (populating_window == 1);
        if (table_type == 0 && !found_row)
        {
            String field_name = null;
            String sval = null;
            XField ofield = null;
            Enumeration e = field_names.elements();
            Enumeration em = field_values.elements();
            boolean done = false;
            while (e.hasMoreElements() && em.hasMoreElements())
            {
                done = false;
                field_name = (String) e.nextElement();
                Object ovalue = em.nextElement();
                // Values are trimmed text. A null value stays null and skips conversion.
                if (ovalue != null)
                {
                    sval = ovalue.toString().trim();
                }
                else
                {
                    sval = null;
                }
                
                Enumeration f = m_nonTableFieldsInWindow.elements();
                while (f.hasMoreElements() && !done)
                {
                    ofield = (XField) f.nextElement();
                    if (ofield.get_field_name().equals(field_name))
                    {
                        done = true;
                        LOG.trace("Populate_Fields_With_Result - Setting value of field: ",
                        		field_name, " to: ", sval);
                        // data type 2: enum, 4: string
                        if (sval != null
                                && ofield.get_data_type() != 2)
                        {
                        	// Conversion mirrors Populate_Key_Fields. Here a non-numeric value for
                        	// a numeric field throws NumberFormatException.
                        	if(ofield.get_data_type() == 4)
                        	{
                        		sval = Convert.dbValToUIVal(ofield.get_field_type(), sval);
                            }
                            else
                            {
                                int ival = Integer.parseInt(sval);
                                sval = Convert.dbValToUIVal(ofield.get_field_type(), ival);
                            }
                        }
                        if (from_population)
                        {
                            Object[] event_args = new Object[2];
                            event_args[0] = sval;
                            event_args[1] = new Boolean(from_population);
                            PnmEventDistributor.generateEvent(new PnmEvent(
                                            "fld3__set_value", event_args),
                                    ofield);
                        }
                        else
                        {
                            Object[] ev_args = new Object[2];
                            ev_args[0] = sval;
                            ev_args[1] = new Boolean(true);
                            PnmEventDistributor.generateEvent(new PnmEvent(
                                            "fld2__value_change", ev_args),
                                    ofield);
                        }
                    }
                }//end of while (f.hasMoreElements() && !done)

				if (!done)
				{
		            LOG.error("Populate_Fields_With_Result - Cannot find Field: ", field_name, " to set value in Populate_Fields_With_Result");
                }
			}
        }
        else
			if (table_type == 1 || found_row)
            {
                // Covers static table rows and rows addressed by id. Cells are matched by both
                // field name and row id.
                String field_name = null;
                String sval = null;
                XField ofield = null;
                Enumeration e = field_names.elements();
                Enumeration em = field_values.elements();
                boolean done = false;
                while (e.hasMoreElements() && em.hasMoreElements())
                {
                    done = false;
                    field_name = (String) e.nextElement();
                    Object ovalue = em.nextElement();
                    if (ovalue != null)
                    {
                        sval = ovalue.toString().trim();
                    }
                    else
                    {
                        sval = null;
                    }
                    Enumeration f = m_tableFieldsInWindow.elements();
                    while (f.hasMoreElements() && !done)
                    {
                        ofield = (XField) f.nextElement();
                        if (ofield.get_field_name().equals(field_name)
                                && ofield.get_row_id().equals(row_id))
                        {
                            done = true;
                            LOG.trace("Populate_Fields_With_Result - Setting value of table field: ", field_name, " to: ", sval);
                            if (sval != null
                                    && ofield.get_data_type() != 2)
                            {
                            	if(ofield.get_data_type() == 4)
                            	{
                            		sval = Convert.dbValToUIVal(ofield.get_field_type(), sval);
                                }
                                else
                                {
                                	// In a cell, a non-numeric value for a numeric field ends the
                                	// whole method, so names later in the vectors are not applied.
                                	try
                                	{
                                		int ival = Integer.parseInt(sval);
                                        sval = Convert.dbValToUIVal(ofield.get_field_type(), ival);
                                	}
                                	catch(NumberFormatException e1)
                                	{
        				            	LOG.trace("Setting value of table field: ", field_name, " to: ", sval);
        				            	return;
                                	}
                                }
                            }
                            if (from_population)
                            {
                                Object[] event_args = new Object[2];
                                event_args[0] = sval;
                                event_args[1] = new Boolean(from_population);
                                PnmEventDistributor.generateEvent(new PnmEvent(
                                                "fld3__set_value", event_args),
                                        ofield);
                            }
                            else
                            {
                                Object[] ev_args = new Object[2];
                                ev_args[0] = sval;
                                ev_args[1] = new Boolean(true);
                                PnmEventDistributor.generateEvent(new PnmEvent(
                                                "fld2__value_change", ev_args),
                                        ofield);
                            }
                        }//end of if
                    }//end of while

					// Unmatched names are only traced here, whereas for plain fields they are
					// logged as errors.
					if (!done)
					{
		            	LOG.trace("Populate_Fields_With_Result - Cannot find Table Field: ", field_name, " to set value in Populate_Fields_With_Result");
                    }

                }//end of while
            }//end of else if (table_type == 1 || found_row)
        
        LOG.exit("Populate_Fields_With_Result");
    }//end of public void Populate_Fields_With_Result(Object[] np)

    /**
     * @param np = array of parameters
     */
    @Override
    public void Get_Field_Value(Object[] np)
    {
        LOG.enter("Get_Field_Value", new Object[]{np});
        // Reads nothing; the values step reports done at once.
        generateEvent("win37__values_done");
        LOG.exit("Clear_All_Fields");
    }//end of public void Get_Field_Value(Object[] np)
    
    /**
     * @param np = array of parameters
     */
    @Override
    public void Clear_All_Fields(Object[] np)
    {
        LOG.enter("Clear_All_Fields", new Object[]{np});
        // np holds [Integer mode, Vector of name and value keys or null, String instance id,
        // String region], optionally followed by the item as a fifth element.
        int new_mode = ((Integer) np[0]).intValue();
        Vector new_keys = (Vector) np[1];
        String new_instance_id = (String) np[2];
        String new_region = (String) np[3];
        if (np.length > 4)
        {
            m_itemInWindow = np[4];
        }
        else
        {
            m_itemInWindow = null;
        }

        window_state = 0;
        PnmWindow.lock(window_id);

        // This window's pending SNMP requests are dropped before the reset.
        if (request_pending == 1)
        {
           Enumeration em = SNMPRequest.getInstances();
           SNMPRequest osnmp;
           while (em.hasMoreElements())
           {
              osnmp = (SNMPRequest) em.nextElement();
              if (osnmp.get_window_id().equals(window_id))
              {
                 LOG.trace("Clear_All_Fields - Aborting SNMP request on reset!");
                 SNMPRequest.delete(osnmp);
              }
           }
        }//end of if (request_pending == 1)

        // The new mode is set before fields are reset, so the update all checks below already see
        // it.
        mode = new_mode;
        
        PnmWindow.setWindowMode(window_id, mode);

        instance_id = new_instance_id;
        region = new_region;
        FieldGroup ofg;
        TableRow otr;
        Object table_id = null;
        
        //set all non table field values to default
        LOG.trace("Clear_All_Fields - Setting field values to default on reset ...");
        XField ofield;
        Enumeration em = m_nonTableFieldsInWindow.elements();
        while (em.hasMoreElements())
        {
            ofield = (XField) em.nextElement();
            Object[] ev_args = new Object[2];
            // Every plain field returns to its configured default. In update all mode its key
            // marker and criteria value are cleared too.
            ev_args[0] = ofield.get_default_value();
            ev_args[1] = new Boolean(true);
            PnmEventDistributor.generateEvent(
                    new PnmEvent("fld3__set_value", ev_args), ofield);
            // 4: update all mode
            if (mode == 4)
            {
                ofield.set_key_for_update_all(0);
                ofield.set_criteria_value(null);
            }
        }//end of while (em.hasMoreElements())
        select_SQL_for_update_all = "";
        
        // clean up the table rows
        Enumeration e = m_groupList.elements();
        Vector rowsToDelete = new Vector();
        while (e.hasMoreElements())
        {
            ofg = (FieldGroup) e.nextElement();
            // 2: dynamic table
            if (ofg.get_table_type() == 2)
            {
                // Each dynamic table loses all its rows, along with their cell fields and
                // TableRows. The rows leave the row list after the loop.
                LOG.trace("Clear_All_Fields - Deleting dynamic table rows in UI Group: ",
                		ofg.get_group_name());
                Enumeration e1 = m_tableRowsInWindow.elements(); 
                while (e1 != null && e1.hasMoreElements())
                {
                    otr = (TableRow) e1.nextElement();
                    if (otr.get_group_id().equals(ofg.get_group_id()))
                    {
                        table_id = otr.get_table_id();
                        PnmTable.deleteRow(table_id, otr.get_row_id());
                        deleteFieldsInTableRow(otr);
                        rowsToDelete.addElement(otr);
                        TableRow.delete(otr);
                    }
                }
            }
            else
            {
                // 1: static table
                if (ofg.get_table_type() == 1)
                {
                    // Static rows stay but lose their change records. Modes 1 and 4 enable them,
                    // modes 2 and 3 disable them, and other modes keep their state.
                    LOG.trace("Clear_All_Fields - Setting static table row states ...");
                    Enumeration e1 = m_tableRowsInWindow.elements();
                    while (e1 != null && e1.hasMoreElements())
                    {
                        otr = (TableRow) e1.nextElement();
                        if (otr.get_group_id().equals(ofg.get_group_id()))
                        {
                            ((Vector) otr.get_fields_modified())
                                    .removeAllElements();
                            otr.set_modified(0);
                            otr.set_change_indicator(0);
                            PnmTable.setRowIndicator(otr.get_table_id(),
                                    otr.get_row_id(), 0);
                            if (mode == 1
                                    || mode == 4)
                            {
                                PnmTable.setRowEnabled(otr.get_table_id(),
                                        otr.get_row_id(), true);
                                otr.set_row_state(1);
                            }
                            else if (mode == 3 || mode == 2)
                            {
                                PnmTable.setRowEnabled(otr.get_table_id(),
                                        otr.get_row_id(), false);
                                otr.set_row_state(0);
                            }
                        }
                    }
                }
            }
        }//end of while (e.hasMoreElements())
        deleteTableRowsFromList(rowsToDelete);

        //set table field values to default
        LOG.trace("Clear_All_Fields - Setting table field values to default on reset ...");
        XField otablefield;
        // Only static rows remain at this point, so this resets their cells to the defaults.
        em = m_tableFieldsInWindow.elements();
        while (em.hasMoreElements())
        {
            otablefield = (XField) em.nextElement();
            Object[] ev_args = new Object[2];
            ev_args[0] = otablefield.get_default_value();
            ev_args[1] = new Boolean(true);
            PnmEventDistributor.generateEvent(new PnmEvent("fld3__set_value",
                    ev_args), otablefield);
        }//end of while (em.hasMoreElements())

        // Given keys restart population through win5__populate_key_fields, and building_window is
        // not set back, so Allow_User_Input will not sort again. Without keys, the stored list is
        // dropped and the step ends.
        if (new_keys != null)
        {
            LOG.trace("Clear_All_Fields - Field Values specified. Re-populating window ...");
            populating_window = 1;
            Object[] ev_args = new Object[1];
            ev_args[0] = new_keys;
            PnmEventDistributor.generateEvent(new PnmEvent(
                    "win5__populate_key_fields", ev_args), this);
        }
        else
        {
            m_fieldValueList = null;
            LOG.trace("Clear_All_Fields - Window clear done! Allowing input ...");
            PnmEventDistributor.generateEvent(new PnmEvent("win10__apply_done",
                            null), this);
        }
        LOG.exit("Clear_All_Fields");
    }//public void Clear_All_Fields(Object[] np)
    
    /**
     * @param np = array of parameters
     */
    @Override
    public void Table_Row_Saved(Object[] np)
    {
        LOG.enter("Table_Row_Saved", new Object[]{np});

        String table_name;
        // np[0] is the table name, or an array that holds it at index 0. The name is forwarded
        // with win6__database_table_done.
        if (np[0] instanceof Object[])
        {
        	table_name = (String)((Object[])np[0])[0];
        }
        else
        {
        	table_name = (String)np[0];
        }		
		Object[] event_args = new Object[1];
		event_args[0] = table_name;
		
		PnmEventDistributor.generateEvent(new PnmEvent("win6__database_table_done", event_args), this);
		LOG.exit("Table_Row_Saved");
    }//End of public void Table_Row_Saved(Objects[] np)

	/**
	 * @param np = array of parameters
	 */
	@Override
	public void Table_Row_Save_Failed(Object[] np)
	{
	    LOG.enter("Table_Row_Save_Failed", new Object[]{np});
		window_has_error = 1;
		if (np != null && (np.length > 1) && np[1] != null)
		{
			m_tableRowSaveError = (String) np[1];
		}
		
		// Each failure counts one row down, and the error event goes out only when the count
		// reaches zero; e.g. with 3 rows pending, the third failure raises it. The event carries
		// the last error text at index 1, where Error_Handling reads it.
		table_rows_to_save--;
		LOG.trace("Table_Row_Save_Failed - yet ", table_rows_to_save, 
				" more table rows to save!");
				
        //Do we have all the table save fail events for this save?
		if (table_rows_to_save == 0)
		{
            Object[] event_args = new Object[2];
            event_args[1] = m_tableRowSaveError;
            PnmEventDistributor.generateEvent(new PnmEvent(
                    "win15__database_request_error", event_args), this);
            m_tableRowSaveError = null;
		}
        LOG.exit("Table_Row_Save_Failed");
	}//End of public void Table_Row_Save_Failed(Object[] np)

	/**
	 * @param np = array of parameters
	 */
	@Override
	public void Close_Window(Object[] np)
	{
        LOG.enter("Close_Window", new Object[]{np});
		// The window is hidden, not destroyed. State 2 makes get_modified report 0 and keeps
		// Allow_User_Input from showing it.
		PnmWindow.hide(window_id);
		// 2: window closed
		window_state = 2;
		PnmEventDistributor.generateEvent(new PnmEvent("win10__apply_done",
				null), this);
        LOG.exit("Close_Window");
	}//End of public void Close_Window(Objects[] np)

	/**
	 * Shows the POST_SAVE messages and clears the dynamic table rows
	 * and the clear on new fields.
	 * 
	 * @param np = array of parameters
	 */
	@Override
	public void Clear_Key_Fields(Object[] np)
	{
        LOG.enter("Clear_Key_Fields", new Object[]{np});
		FieldGroup ofg;
		TableRow otr;
		Object table_id = null;
		XField ofield;

		// POST_SAVE messages appear only outside population. Information and warning types are
		// shown; other types are ignored.
		if(populating_window == 0)
		{
			Enumeration em;
			WindowMessages om;
			em = WindowMessages.getInstances();
			while(em.hasMoreElements())
			{
				om = (WindowMessages) em.nextElement();
				if(om.get_window_name().equals(window_name)
						&& om.get_scenario().equals("POST_SAVE"))
				{
					if(om.get_message_type().equals("INFORMATION"))
					{
						PnmDialog.info(window_id,om.get_message_code());
					}
					else
					{
						if(om.get_message_type().equals("WARNING"))
						{
							PnmDialog.warning(window_id,om.get_message_code());
						}
					}
				}
			}//end of while(em.hasMoreElements())
		}//end of if(populating_window == 0)
		
		// Only modes 1 and 2 prepare for the next entry; other modes keep rows and field values.
		if (mode == 1 || mode == 2)
		{
			// clean up the table rows
			Enumeration e = m_groupList.elements();
			Vector rowsToDelete = new Vector();
			while (e.hasMoreElements())
			{
				ofg = (FieldGroup) e.nextElement();
				// 2: dynamic table
				if (ofg.get_table_type() == 2)
				{
					DynamicTableSpec odts = DynamicTableSpec.getByKeys(ofg.get_group_name());
					if (odts != null)
					{
						// A dynamic table is emptied only when its spec sets empty_between_new to
						// 1.
						if(odts.get_empty_between_new() == 1)
						{
							LOG.trace("Clear_Key_Fields - Deleting dynamic table rows in UI Group: ",
									ofg.get_group_name(), " because empty_between_new is set to TRUE");
							Enumeration e1 = m_tableRowsInWindow.elements();
							while (e1 != null && e1.hasMoreElements())
							{
								otr = (TableRow) e1.nextElement();
								if (otr.get_group_id().equals(ofg.get_group_id()))
								{
								   table_id = otr.get_table_id();
								   PnmTable.deleteRow(table_id, otr.get_row_id());
								   deleteFieldsInTableRow(otr);
								   rowsToDelete.addElement(otr);
								   TableRow.delete(otr);
								}
							}
						}
					}
				}
			}//end of while (e.hasMoreElements())
			deleteTableRowsFromList(rowsToDelete);

            //remove any clear on new fields' values
            LOG.trace("Clear_Key_Fields - Clearing CLEAR ON NEW fields ...");
            Enumeration em = m_nonTableFieldsInWindow.elements();
			while (em.hasMoreElements())
			{
				ofield = (XField) em.nextElement();
				// Fields flagged clear on new return to their default.
				if (ofield.get_clear_on_new() == 1)
				{
					LOG.trace("Clear_Key_Fields - Clearing ClearOnNewField: ", ofield.get_field_name());
					Object[] event_args = new Object[2];
					event_args[0] = ofield.get_default_value();
					event_args[1] = new Boolean(true);
					PnmEventDistributor.generateEvent(new PnmEvent(
									"fld3__set_value", event_args), ofield);
				}
			}//end of while (em.hasMoreElements())
		}//end of if (mode == 1 || mode == 2)

		PnmEventDistributor.generateEvent(new PnmEvent("win10__apply_done",null), this);
		LOG.exit("Clear_Key_Fields");
	}//end of public void Clear_Key_Fields(Object[] np)

    /**
     * @param np = array of parameters
     */
    @Override
    public void Insert_Database_Table(Object[] np)
    {
        LOG.enter("Insert_Database_Table", new Object[]{np});
        // Reports the insert step done without writing.
        generateEvent("win6__database_table_done");
        LOG.exit("Insert_Database_Table");
    }//End of public void Insert_Database_Table(Objects[] np)


    /**
     * @param np = array of parameters
     */
    @Override
    public void Delete_Database_Table(Object[] np)
    {
        LOG.enter("Delete_Database_Table", new Object[]{np});
        // Reports the delete step done without writing.
        generateEvent("win6__database_table_done");
        LOG.exit("Set_UI_States");
    }

    /**
     * @param np = array of parameters
     */
    @Override
    public void Set_UI_States(Object[] np)
    {
        LOG.enter("Set_UI_States", new Object[]{np});
        XField ofield;
        Enumeration em = m_nonTableFieldsInWindow.elements();
        while (em.hasMoreElements())
        {
            ofield = (XField) em.nextElement();
            if (ofield.get_display() == 1)
            {
                // Displayed criteria fields are always made editable. Other displayed fields
                // follow setFieldUIState, and every displayed indicator is cleared.
                if (ofield.get_is_a_criteria_field() == 1)
                {
                    ofield.set_field_state(1);
                    PnmField.setEditable(ofield.get_field_id(), true);
                }
                else
                {
                    setFieldUIState(ofield);
                }
                PnmField.setIndicator(ofield.get_field_id(), 0);
            }//end of if
            // The current value becomes the saved value, which is the baseline Revert_Changes
            // restores, and the change flags are cleared.
            ofield.set_saved_value(ofield.get_current_value());
            ofield.set_change_indicator(0);
            ofield.set_modified(0);
        }//end of while

        XField otablefield;
        Enumeration tem = m_tableFieldsInWindow.elements();
        while (tem.hasMoreElements())
        {
            otablefield = (XField) tem.nextElement();
            if (otablefield.get_display() == 1)
            {
                setFieldUIState(otablefield);
            }
            otablefield.set_saved_value(otablefield.get_current_value());
            otablefield.set_change_indicator(0);
            otablefield.set_modified(0);
        }

        LOG.trace("Set_UI_States - Setting original state of table rows ...");
        TableRow otr;
        Enumeration e = m_tableRowsInWindow.elements();
        while (e != null && e.hasMoreElements())
        {
            otr = (TableRow) e.nextElement();
            // Rows stop counting as new, and their current state becomes the original, so
            // isWindowModified reports false until the next edit.
            otr.set_is_a_new_row(0);
            otr.set_original_state(otr.get_row_state());
            otr.set_modified(0);
            ((Vector) otr.get_fields_modified()).removeAllElements();
            PnmTable.setRowIndicator(otr.get_table_id(), otr.get_row_id(), 0);
            otr.set_change_indicator(0);
        }//end of while (e.hasMoreElements())

        LOG.trace("Set_UI_States - Setting original state of field groups ...");
        FieldGroup fg;
        Enumeration e1 = m_groupList.elements();
        while (e1.hasMoreElements())
        {
            fg = (FieldGroup) e1.nextElement();
            // Group states are recorded as original in the same way.
            fg.set_original_state(fg.get_group_state());
        }

		//give focus to the first editable field
		Object of = getFirstEditableField();
		// Focus goes to the first editable field, except during a save in element manager mode.
		if (of != null)
		{
			if(EngineUtilities.isSaveOperation()
					&& IS_ELEMENT_MGR ) 
			{
				LOG.trace("Set_UI_States - It is during save operation, skip requestFocus...");
			}
			else
			{
				LOG.trace("Set_UI_States - It is NOT during save operation, requestFocus...");
				PnmField.requestFocus(of, false);
			}
		}
		else
		{
			LOG.warn("Set_UI_States - Cannot find first editable field! " 
					+ "Nothing editable?");
		}
		PnmEventDistributor.generateEvent(new PnmEvent("win10__apply_done", null), this);
		LOG.exit("Set_UI_States");
	}//End of public void Set_UI_States(Objects[] np)
    
    /**
     * @param np = array of parameters
     */
    @Override
    public void DB_Rollback(Object[] np)
    {
        LOG.enter("DB_Rollback", new Object[]{np});

        // Marks the window in error and passes np along with win10__apply_done.
        window_has_error = 1;
        PnmEventDistributor.generateEvent(
        		new PnmEvent("win10__apply_done", np), this);
        LOG.exit("DB_Rollback");
    }//public void DB_Rollback(Objects[] np)
    
    /**
     * @param np = array of parameters
     */
    @Override
    public void Read_XML_Data(Object[] np)
    {
        LOG.enter("Read_XML_Data", new Object[]{np});
        boolean success = true;
        // XML is read from the global parameter file chain only for windows with do_XML set to 1
        // in mode 3 or 2; other windows count as success. Failure raises
        // win45__file_operation_error, and success raises win46__file_operation_done.
        if (do_XML == 1
                && (mode == 3 || mode == 2))
        {
            success = ParamFileHandler
                    .readXMLData(PathConstants.CSS_GLOBALPARAMFILE_CHAIN.toString(),
                            this);
        }
        else
        {
        	LOG.trace("Read_XML_Data - given: ", window_name, " is not doing XML!");
        }
        PnmEvent ev_reply = null;
        if (!success)
        {
        	LOG.error("Read_XML_Data - An error occurred while reading XML Data for ", window_name);
            ev_reply = new PnmEvent("win45__file_operation_error", null);
        }
        else
        {
            ev_reply = new PnmEvent("win46__file_operation_done", null);
        }
        PnmEventDistributor.generateEvent(ev_reply, this);
        LOG.exit("Read_XML_Data");
    }


    /**
     * @param np = array of parameters
     */
    @Override
    public void Write_XML_Data(Object[] np)
    {
        LOG.enter("Write_XML_Data", new Object[]{np});
        // No write happens in this step; writeXMLDataToFile does the writing when it is called.
        PnmEventDistributor.generateEvent(new PnmEvent("win46__file_operation_done",
                        null), this);
        LOG.exit("Write_XML_Data");
    }

    	/**
    	 * Add_Dynamic_Table_Row - adds rows to a dynamic table, using the
    	 * data collected by the create row dialog
    	 * 
    	 * @param np - table group id and group name
    	 */
    	@Override
    	public void Add_Dynamic_Table_Row(Object[] np)
    	{
    	    LOG.enter("Add_Dynamic_Table_Row", new Object[]{np});
    		this.window_state = 0;
    		PnmWindow.lock(window_id);
    		
    	    int i = 0;
    		// np comes from the Create Row(s) button as [group id, group name].
    		Object table_group_id = np[0];
    		String group_name = np[1].toString();
    		DynamicTableSpec odts = DynamicTableSpec.getByKeys(group_name);
    		UIConfigTable otable = null;
    		if(odts != null)
    		{
    			boolean add_row_legal = true;
    			otable = (UIConfigTable)PnmFieldGroup.getTable(table_group_id);
    			
    			// A maximum of 0 or less means no limit. For example, a maximum of 8 with 8
    			// enabled rows refuses the add and shows the spec's row count message.
    			int max_rows = odts.get_max_num_of_rows();
    			if(max_rows > 0)
    			{
    				int rows_enabled = getNumOfTableRowsEnabled(otable);
    				if(rows_enabled >= max_rows)
    				{
    					add_row_legal = false;
    				}
    			}
    			
    			if(add_row_legal == true)
    			{
    				try
    				{
    				   Vector field_names = new Vector();
    				   Vector field_defaults = new Vector();
                         
    					ArrayList fields_in_col_name_and_attr_type_name = null;
    					ArrayList col_name_list = new ArrayList();
    					ArrayList attr_type_name_list = new ArrayList();
                        
                        int start_value = 0;
                        int increment_value = 1;
                        int result = 0;
                        
    					Object row_id = null;//the row to return

    					// The group's key pairs drive the dialog. Missing keys, fields, labels or
    					// types throw, and that ends in the generic error dialog.
    					Vector key_fields = c_keyTableRowFieldsTable.get(group_name);
    					if(null == key_fields || key_fields.size() <= 0)
    					{
    						throw new Exception("No key(s) found");
    					}
    					//List contains data in pairs: field name and DB field name
                        for (i=0; i < key_fields.size(); i+=2) 
                        {
    					    // Walks the names only, building parallel lists of column labels and
    					    // AttributeTypes for the dialog.
    					    ConfigurationFields key_config_field =
                                    ConfigurationFields.getByKeys((String)key_fields.get(i));
                            
                            if (null == key_config_field)
                            {
                                throw new Exception("Configuration field instance not found");
                            }
                            String col_name = key_config_field.get_field_label_code();
                            if(null == col_name)
    						{
    						    throw new Exception("Unable to retrieve field label");
    						}
                            
                            String attr_type_name = key_config_field.get_attribute_type();
                            if ( attr_type_name == null)
    						{
    						    throw new Exception("Unable to retrieve field type");
    						}
                            
                			AttributeType oattr = AttributeType.getByKeys(attr_type_name);
    				        if (null == oattr)
                            {
    							throw new Exception("Unable to retrieve field attribute instance");
                            }
                            col_name_list.add(col_name);
                            attr_type_name_list.add(oattr);
					    }//end of for (i=0; i < key_fields.size(); i+=2)
						
                        m_oCreateTableRowIfc = new UICreateTableRow(
                                EngineUtilities.getMainApplicationWindow());
                        // The visible area is remembered so that a manual entry can scroll back to
                        // it.
                        Rectangle rectTmp = otable.getVisibleRect();
                        
                        //the parent window is unlocked while the dialog is shown
                        PnmWindow.unlock(window_id);
			            // The window is unlocked only across this call to getRowCreationData and
			            // is locked again as soon as it returns.
			            fields_in_col_name_and_attr_type_name =
                                m_oCreateTableRowIfc.getRowCreationData(otable, col_name_list, attr_type_name_list);
                        
                        PnmWindow.lock(window_id);
                        
                        if(null == fields_in_col_name_and_attr_type_name)
						{
                            throw new Exception("Unable to get row data");
						}
                        
                        // Element 0 is the result code. For code 2, elements 1 to 3 are the start
                        // value, the row count and the increment.
                        result = ((Integer) fields_in_col_name_and_attr_type_name.get(0)).intValue();
                       
                        // 1: manual entry, bring the table portion back into view
                        if(1 == result)
                        {
                            // Code 1 creates no rows here; it only restores the scroll position.
                            otable.scrollRectToVisible(rectTmp);
                        }
                        // 2: automatic entry of a range of rows
                        else if(2 == result)
                        {
                            // Worked case: start 10, count 3 and increment 5 give first field
                            // values 10, 15 and 20.
                            start_value = ((Integer) fields_in_col_name_and_attr_type_name.get(1)).intValue();
                            int rows_num = ((Integer) fields_in_col_name_and_attr_type_name.get(2)).intValue();
                            increment_value = ((Integer) fields_in_col_name_and_attr_type_name.get(3)).intValue();
                            
                            ConfigurationGroups group_configuration = ConfigurationGroups.getByKeys(group_name);
                            if(group_configuration != null)
                            {
                                ConfigurationFields config_fields_temp_for_name;
                                // Collects every field of the group's chain with its configured
                                // default. The chain ends at a null name or a missing entry.
                                for (String first_field = group_configuration.get_first_UI_field();
                                        first_field != null;
                                        first_field = config_fields_temp_for_name.get_next_field_name())
	        			        {
                                    config_fields_temp_for_name =
                                            ConfigurationFields.getByKeys(first_field);
                                    if(null == config_fields_temp_for_name)
                                    {
                                        break;
                                    }
                                    String value_type_name = config_fields_temp_for_name.get_default_value();
                                    AttributeType.getByKeys(config_fields_temp_for_name.get_attribute_type());
                                    field_names.addElement(first_field);
                                    field_defaults.addElement(value_type_name);
    				            }
                            }
                            
                            otable.setPaintComponent(false);
                            
                            // the first value of each new row is the start value plus the increment
                            for(int k=0; k < rows_num; k++)
                            {
                                // For each row, the first default, which belongs to the first
                                // field in the chain, is replaced by the counter.
                                field_defaults.remove(0);
                                Integer temp_start_int = new Integer(start_value);
                                field_defaults.add(0,temp_start_int);
                                
                                // The rows are marked as not coming from the DB, and the last row
                                // id is kept for scrolling.
                                row_id = createTableRow(2, field_names, field_defaults, table_group_id, false);
                                start_value = start_value + increment_value;
                            }
                            
                            otable.setPaintComponent(true);
                            
                            otable.updateTable();
                            otable.scrollVertically(row_id);
                        }//end of else if(2 == result)
	    		
                       // Every outcome, including result codes other than 1 and 2, ends with
                       // win37__values_done.
                       PnmEventDistributor.generateEvent(new PnmEvent("win37__values_done",null), this);
    				}//end of try
    				catch(Exception e)
    				{
                       LOG.error("Add_Dynamic_Table_Row - cannot load add row handler class!",e);
                       PnmDialog.error(window_id,"Internal_Error!_Cannot_add_row");
                       PnmEventDistributor.generateEvent(new PnmEvent("win37__values_done",null), this);
    				}//end of catch(Exception e)
    			}//end of if(add_row_legal == true)
    			else
    			{
                    LOG.error("Add_Dynamic_Table_Row - attempt to exceed max row count!");
    				PnmDialog.error(window_id, odts.get_row_count_exception_code()); 
    				PnmEventDistributor.generateEvent(new PnmEvent("win37__values_done",null), this);
    			}//end of else
    		}//End of if(odts != null)
    		else
    		{	
                LOG.error("Add_Dynamic_Table_Row - Cannot find DynamicTableSpec for: ",group_name);
    			PnmEventDistributor.generateEvent(new PnmEvent("win37__values_done",null), this);
    		}//end of else 
            LOG.exit("Add_Dynamic_Table_Row");
    	}//end of public void Add_Dynamic_Table_Row(Object[] np)

	/**
	 * Change_Table_Row_State -
	 * 
	 * This event is posted as a result of the 
	 * pressing of the 'Delete/Undelete' row button
	 * 
	 * @param np - group name and table id
	 */
	@Override
	public void Change_Table_Row_State(Object[] np)
	{
	    LOG.enter("Change_Table_Row_State", new Object[]{np});
		this.window_state = 0;
		PnmWindow.lock(window_id);
		
		// np comes from the Delete Row button as [group name, table id].
		String group_name = np[0].toString();
		Object table_id = np[1];
		DynamicTableSpec odts = DynamicTableSpec.getByKeys(group_name);
		if(odts != null)
		{
			boolean bRowsEnabled = false;

			UIConfigTable op = (UIConfigTable) table_id;
			// With no rows selected, the step ends at once.
			int[] rows = op.getSelectedRows();

			if(null == rows || rows.length <= 0)
			{
				LOG.error("Change_Table_Row_State - No row(s) selected");
				PnmEventDistributor.generateEvent(new PnmEvent("win10__apply_done",null), this);
				LOG.exit("Change_Table_Row_State");
                // Ends the request with an apply done event, which lets the window be unlocked.
                return;
            }
			
			// True when the first selected row is not editable, meaning the rows are to be
			// undeleted; false means they are to be deleted.
			boolean selected_rows_state = ! op.getRowEditability(rows[0]);
			
			// All selected rows must be either on their way in,
			// or on their way out
			for(int k=1; k < rows.length; k++)
			{	
				// A selection that mixes editable and non-editable rows changes nothing.
				if (selected_rows_state == op.getRowEditability(rows[k]))
				{
					LOG.error("Change_Table_Row_State - "
							+ "Different states of selected rows");
					PnmEventDistributor.generateEvent(new PnmEvent("win10__apply_done",null), this);
					LOG.exit("Change_Table_Row_State");
                    return;
				}
			}
				
			if(selected_rows_state) //getting back in
			{
				// Undeleting respects the row limit. For example, a maximum of 8 with 7 enabled
				// rows and 2 selected gives 9 > 8, so it is refused; deleting is always allowed.
				if((odts.get_max_num_of_rows() > 0)
                        && ((getNumOfTableRowsEnabled(table_id)+rows.length)
                        		> odts.get_max_num_of_rows()))
				{	
					bRowsEnabled = false;
				}
				else
				{
					bRowsEnabled = true;
				}	
			}
			else //getting out
			{
				bRowsEnabled = true;
			}
			
		    if(bRowsEnabled)
		    {
				Object[] selected_rows = PnmTable.getSelectedRows(table_id);
				Object table_row_id;
				TableRow otable_row;
				int i;
                String special_handler = null;
                if (selected_rows_state)
                {
                    // A handler class named in the spec for this direction takes over. It is
                    // loaded like the window validator, must implement TableRowStateChangeIfc, and
                    // receives only the first selected row id.
                    special_handler = odts.get_undelete_op_handler();
                }
                else
                {
                    special_handler = odts.get_delete_op_handler();
                }

				if(special_handler != null)
				{
					LOG.trace("Change_Table_Row_State - Special Handler specified to change"
                            + " row state: ",special_handler);

					try
					{
						Class c;
						if (m_cssclassloader == null)
						{
							c = Class.forName(special_handler);
						}
						else
						{
							c = m_cssclassloader.loadClass(special_handler);
						}
						
						TableRowStateChangeIfc handler = (TableRowStateChangeIfc) c.newInstance();

						handler.changeRowState(this, table_id,
								selected_rows[0], selected_rows_state);
					}
					catch(Exception e)
					{
						LOG.error("Change_Table_Row_State - cannot load row state handler class!",e);
						PnmDialog.error(window_id,"Internal_Error!_Cannot_change_row_state");
						PnmEventDistributor.generateEvent(
								new PnmEvent("win10__apply_done",null), this);
					}
				}//end of if(special_handler != null)
				else
				{
					//the rows are handled in descending order so that the screen
					//is properly updated
					Vector table_rows_list_to_remove = new Vector();
					if(selected_rows != null 
							&& selected_rows.length > 0)
					{
						op.setPaintComponent(false);
						
						for(i = selected_rows.length - 1; i >= 0; i--)
						{
							// rows[i] and selected_rows[i] are used as the view index and the id
							// of the same row, so both selections must list the rows in the same
							// order.
							table_row_id = selected_rows[i]; //this is the row id
							
							otable_row = TableRow.getByKeys(table_row_id);
							if(otable_row != null)
							{
                                otable_row.set_row_state(selected_rows_state ? 1 : 0);
								
								if (true == selected_rows_state)
                                {
                                    Vector FieldsModified = (Vector) otable_row.get_fields_modified();
                                    boolean fields_modified = (FieldsModified.isEmpty()) ? false : true;
                                    boolean is_a_new_row = (otable_row.is_a_new_row == 1) ? true : false;
                                    // Undeleted rows get indicator 3 if new; otherwise 1 when
                                    // cells were modified, or 0 when none were.
                                    int newIndicator = -1;
                                    // 3: new row, 1: changed, 0: unchanged
                                    if (true == fields_modified)
                                    {
                                        if (true == is_a_new_row)
                                            newIndicator = 3;
                                        else
                                            newIndicator = 1;
                                    }
                                    else
                                    {
                                        if (true == is_a_new_row)
                                            newIndicator = 3;
                                        else
                                            newIndicator = 0;
                                    }
                                    _deleteUndeleteButton.setText("Delete Row");
                                    PnmTable.undeleteSelectedRow(table_id, newIndicator, rows[i]);
                                }//End of if(true == selected_rows_state)
                                else
                                {
                                    // Deleted saved rows stay, disabled, so they can be undeleted.
                                    // New rows are removed outright along with their cell fields.
                                    PnmTable.deleteSelectedRow(table_id, rows[i]);
                                    
                                    // new rows are removed at once, saved rows can be undeleted
                                    if(otable_row.is_a_new_row == 0)
                                        _deleteUndeleteButton.setText("Undelete Row");
                                    else
                                    {
                                        deleteFieldsInTableRow(otable_row);    
                                        TableRow.delete(otable_row);
                                        table_rows_list_to_remove.add(otable_row);
                                    }
								} 	
							}
							else
							{
								LOG.error("Change_Table_Row_State - "
										+ "Cannot get TableRow from id: ",table_row_id," in Change_Table_Row_State!");
							}
						}//end of for
                        op.setPaintComponent(true);
                        // Rows removed outright leave the row list after the loop, and the table
                        // is then redrawn.
                        if(table_rows_list_to_remove.size() > 0)
						{
                            deleteTableRowsFromList(table_rows_list_to_remove);
						    op.updateTable();
						}
					}
					else
					{	
						LOG.error("Change_Table_Row_State - Cannot find the selected row in Change_Table_Row_State");
					}
					PnmEventDistributor.generateEvent(new PnmEvent("win10__apply_done",null), this);
				}//end of if(special_handler != null)...else
			}//end of if(bRowsEnabled)
			else
			{
				PnmDialog.error(window_id, odts.get_row_count_exception_code());
				PnmEventDistributor.generateEvent(new PnmEvent("win10__apply_done",null), this);
			}
		}//End of if(odts != null)
		else
		{
            LOG.error("Change_Table_Row_State - Cannot find DynamicTableSpec for: ",group_name);
			PnmEventDistributor.generateEvent(new PnmEvent("win10__apply_done",null), this);
		}//end of else
		LOG.exit("Change_Table_Row_State");
	}//End of public void Change_Table_Row_State(Objects[] np)

    /**
     * checkForDuplicateRow -
     *  
     * @param field_names
     * @param field_values
     * @param group_name
     * @param group_id
     * @param disabled_rows - when true, only enabled rows are compared
     * @return row id, if a duplicate exists
     */
	public Object checkForDuplicateRow(Vector<?> field_names, Vector<?> field_values,
			String group_name, Object group_id, boolean disabled_rows)
	{
		LOG.enter("checkForDuplicateRow",field_names,field_values,
				group_name,group_id,disabled_rows);
		String db_field_name = null;
		String sval = null;
		XField ofield = null;
		TableRow otr = null;
		boolean field_is_duplicate = true;
		Object row_id = null;
		
		// The group's key pairs. Without them no row can match, and null is returned.
		Vector keyFields = c_keyTableRowFieldsTable.get(group_name);
		if ( keyFields != null) 
		{
				Enumeration e = m_tableRowsInWindow.elements();
				// field_is_duplicate is true while no matching row has been found: each candidate
				// row starts at false, and any differing key sets it to true. The outer loop stops
				// at the first row whose keys all match and returns that row's id.
				while (e != null && e.hasMoreElements() && field_is_duplicate)
				{
				    otr = (TableRow) e.nextElement();
				    // Candidates are rows of the given group; with disabled_rows true, only rows
				    // in state 1 are candidates.
				    if (otr.get_group_id().equals(group_id)
							&& (!disabled_rows || (disabled_rows && otr
									.get_row_state() == 1)))
					{
                        Enumeration e1 = keyFields.elements();
                        field_is_duplicate = false;
                        
                        //now loop through the key names and compare values
						while (e1.hasMoreElements() && !field_is_duplicate)
						{
							// Both elements of each pair are looked up as field names. A DB name
							// that matches no cell field is only logged.
							db_field_name = (String) e1.nextElement();

							// get the table column for this row
							Enumeration e2 = m_tableFieldsInWindow.elements();
							boolean done = false;
							while (e2.hasMoreElements() && !done)
							{
								ofield = (XField) e2.nextElement();
								if (ofield.get_field_name().equals(
										db_field_name)
										&& ofield.get_group_id()
												.equals(otr.get_row_id()))
								{
									done = true;
									// The result value for the key is compared with the cell's
									// current value converted to DB form.
									sval = getTokenAfter(field_names,
											field_values, db_field_name);
									String ui_field_val = Convert
											.uiValToDBVal(
													ofield.get_field_type(),
													ofield.get_current_value());
									// Worked case: result port "3" matches a cell whose value
									// converts to "3". For string keys, null on both sides also
									// matches; for other types, a null result value never matches.
									if ((ofield.get_data_type() == 4
											&& sval == null && ui_field_val == null)
											|| (sval != null && sval
											.equals(ui_field_val)))
									{
										field_is_duplicate = false;
									}
									else
									{
										field_is_duplicate = true;
									}
								}
							}
							if (!done)
							{
								LOG.warn("checkForDuplicateRow - Cannot find key table field: ",db_field_name);
							}
						}//end of while (e1.hasMoreElements() && !field_is_duplicate)
					}//end of if
					if (!field_is_duplicate) // ie., it is a duplicate row
					{
						row_id = otr.get_row_id();
					}
				}//end of while (e != null && e.hasMoreElements() && field_is_duplicate)
			}
			else
			{
				LOG.trace("checkForDuplicateRow - There are no keys field in the table in group: ",group_name);
			}
			LOG.exit("checkForDuplicateRow",row_id);
			return row_id;
	}//public Object checkForDuplicateRow(...)
	
	
	/**
	 * getTokenAfter - returns the value of the given field name, either
	 * from a '|' separated name/value string or from parallel vectors
	 * 
	 * @param field_names
	 * @param field_values
	 * @param token
	 * @return - value of next token
	 * 
	 */
	public static String getTokenAfter(Object field_names, Object field_values, String token)
	{
		LOG.enter("getTokenAfter", field_names, field_values, token);
	    String strELEMENT_DELIM_CHAR = "|";
	    String retVal = null;
	    boolean done = false;
	    // String form: "|" separated alternating names and values, e.g. "slot|2|port|7" with token
	    // "port" gives "7". StringTokenizer skips empty tokens, and a matching token at the very
	    // end with nothing after it makes nextToken throw NoSuchElementException.
	    if( (null != field_names) && (field_names instanceof String) )
	    {
            LOG.trace("getTokenAfter - Field/Values is a STRING");
	    	String fn = (String)field_names;
     		StringTokenizer st = new StringTokenizer(fn,strELEMENT_DELIM_CHAR);
    	    while (st.hasMoreElements() && !done)
    		{
    			// Values are compared too, so a value equal to the token counts as a name; e.g.
    			// "a|port|port|7" with token "port" gives "port".
    			if (st.nextToken().equals(token))
    			{
    				done = true;
    				retVal = st.nextToken();
    			}
    		}//end of while (st.hasMoreElements() && !done)
	    }
	    else if (null != field_names 
	    		&& field_names instanceof Vector
	    		&& null != field_values 
	    		&& field_values instanceof Vector)
    	{
            LOG.trace("getTokenAfter - Field/Values is a VECTOR");
    		String name = null;
	    	Object ovalue = null;
	    	
	    	// Vector form: parallel name and value vectors. The first matching name wins, and its
	    	// value is returned through toString, or null. Any other argument type returns null.
	    	Vector fn = (Vector)field_names;
	        Vector fv = (Vector)field_values;
	        
    		Enumeration e = fn.elements();
    		Enumeration em = fv.elements();
    		while (e.hasMoreElements() && em.hasMoreElements() && !done)
    		{
    			name = (String) e.nextElement();
    			ovalue = em.nextElement();
    			
    			if (name.equals(token))
    			{
    				done = true;
    				if (ovalue != null)
    					retVal = ovalue.toString();
    				else
    					retVal = null;
    			}
    		}//end of while (e.hasMoreElements() && !done)
    	}
		LOG.exit("getTokenAfter",retVal);
		return retVal;
	}//End of public static String getTokenAfter(Object field_names, Object field_values, String token)
	
	/**
	 * setFieldUIState - enables or disables the field according to the
	 * window mode and the field access level
	 *
	 * @param p_ofield
	 */
	private void setFieldUIState(XField p_ofield)
	{
	    LOG.enter("setFieldUIState", p_ofield);
		Object field_id = p_ofield.get_field_id();
		String field_name = p_ofield.get_field_name();
		int field_access_level = p_ofield.get_access_level();
		
		// mode 4: update all; access level 3: DB and SNMP
		if (mode == 4
		    	&& field_access_level != 3)
		{
	        // Update all mode disables every field below access level 3 and clears its dependency
	        // flag. Fields at level 3 are left as they are.
	        LOG.trace("setFieldUIState - Disabling field: ", field_name," for Update All");
        	p_ofield.set_field_state(0);
			PnmField.setEditable(field_id, false);
			p_ofield.setDisabledByDependency(false);
		}
		// mode 3: update; access level 2: DB only
		else if(mode == 3)
		{
			// In update mode only access levels 2 and 3 may be edited.
			if ((field_access_level != 2) 
					&& (field_access_level != 3))
	        {
            	LOG.trace("setFieldUIState - Disabling field: ", field_name," for Update");	
				p_ofield.set_field_state(0);
	            PnmField.setEditable(field_id, false);
	            p_ofield.setDisabledByDependency(false);
	        }
	        else
	        {
				// A field is enabled only when no license, default state or dependency holds it
				// off. Otherwise its current state is left untouched; this branch never disables.
				if(!p_ofield.getDisabledByLicense()
						&& p_ofield.getDefaultState() != 0
						&& !p_ofield.getDisabledByDependency())
				{
	        		p_ofield.set_field_state(1);
	        		PnmField.setEditable(field_id, true);
	        	}
	        }
        }
		else if (mode == 1 
				|| mode == 2)
        {
			// access level 0: read only always
			if (field_access_level == 0)
            {
				LOG.trace("setFieldUIState - Disabling field: ", field_name," - Read Only Always Field");
				// In modes 1 and 2, level 0 fields are disabled. Modes outside 1 to 4 change
				// nothing.
				p_ofield.set_field_state(0);
                PnmField.setEditable(field_id, false);
            }
            else
            {
				if(!p_ofield.getDisabledByLicense()
						&& p_ofield.getDefaultState() != 0
						&& !p_ofield.getDisabledByDependency())
				{
	        		p_ofield.set_field_state(1);
	        		PnmField.setEditable(field_id, true);
	        	}
            }
        }
		LOG.exit("setFieldUIState");
	}//End of private void setFieldUIState(XField p_ofield)
	
	/**
	 * deleteFieldsInTableRow - deletes the fields of the given table row
	 *
	 * @param p_otr
	 */
	private void deleteFieldsInTableRow(TableRow p_otr)
	{
	    LOG.enter("deleteFieldsInTableRow",p_otr);
		XField ofield;
		Enumeration em = m_tableFieldsInWindow.elements();
		Vector fieldsToBeDeleted = new Vector();
		while (em.hasMoreElements())
		{
			ofield = (XField) em.nextElement();
			// A cell field belongs to the row whose id equals the field's group id.
			if (ofield.get_group_id().equals(p_otr.get_row_id()))
			{
				fieldsToBeDeleted.addElement(ofield);
				// Fields are deleted during the walk but removed from the vectors only after it,
				// so the Enumeration is not disturbed.
				XField.delete(ofield);
			}
		}
		
		if(!fieldsToBeDeleted.isEmpty())
		{
			Enumeration enumEleToBeDeleted = fieldsToBeDeleted.elements();
			while(enumEleToBeDeleted.hasMoreElements())
			{
				ofield = (XField)enumEleToBeDeleted.nextElement();
				// Removing the last field of a FieldsTable row also drops that row, shifting later
				// rows down.
				FieldsTableImplementation otableImpl = 
					(FieldsTableImplementation)m_mapTables.get(ofield.get_group_name());
				if(null != otableImpl)
				{
					otableImpl.removeField(ofield);
				}
				m_tableFieldsInWindow.removeElement(ofield);
				m_allFieldsInWindow.removeElement(ofield);
			}
		}
		
		LOG.exit("deleteFieldsInTableRow");
	}//End of private void deleteFieldsInTableRow(TableRow p_otr)

	/**
	 * @return true if the window or any of its children fields have been
	 *         modified and false otherwise
	 */
	private boolean isWindowModified()
	{
		LOG.enter("isWindowModified");
		boolean result = false;
		XField ofield = null;
		boolean field_modified = false;
		boolean row_modified = false;

		// for the fields not in the table
		Enumeration em = m_nonTableFieldsInWindow.elements();
		// Stops at the first modified plain field.
		while (em.hasMoreElements() && !field_modified)
		{
			ofield = (XField) em.nextElement();
			if (ofield.get_modified() == 1)
			{
				field_modified = true;
				LOG.trace("isWindowModified - Found at least one field: ", 
				ofield.get_field_name(), " that has been modified");
			}
		}//end of while (em.hasMoreElements() && !field_modified)

		// for the table rows; new rows and rows with a changed state count as modified
		if (!field_modified)
		{
			TableRow otr;
			Enumeration e1 = m_tableRowsInWindow.elements(); 
			while (e1 != null && e1.hasMoreElements() && !row_modified)
			{
				otr = (TableRow) e1.nextElement();
				// A row counts as modified when it is marked modified, when it is new, or when its
				// state differs from the original, e.g. a saved row deleted in a dynamic table.
				if (otr.get_modified() == 1 ||
						otr.get_is_a_new_row() == 1 || 
						otr.get_original_state() != otr.get_row_state())
				{
					row_modified = true;
					LOG.trace("isWindowModified - Found at least one table row in group: ", 
					otr.get_group_name(), " that has been modified");
				}
			}//end of while (e1.hasMoreElements() && !row_modified)
		}

		// no need to check the table fields because
		// they are a part of a table row
		if (field_modified || row_modified)
			result = true;
		LOG.exit("isWindowModified",result);
		return result;

	}
	
	/**
	 * isTableModified - returns if the table for the given
	 *                       group has been modified
	 * 
	 * @param group
	 * @return whether the table is modified
	 */
	public boolean isTableModified(String group)
	{
		LOG.enter("isTableModified",group);
		boolean modified = false;

		// for the table rows
		Enumeration e1 = getTableRowsInWindow();
		TableRow otr;
		while (e1.hasMoreElements() && !modified)
		{
			otr = (TableRow) e1.nextElement();
			// Narrower than isWindowModified and limited to one group: a new row counts only while
			// enabled, a saved row counts when its state changed, and any row with the modified
			// flag counts.
			if (otr.get_group_name().equals(group)
					&& ((otr.get_is_a_new_row() == 1 && otr
							.get_row_state() == 1)
							|| (otr.get_is_a_new_row() != 1 && otr
									.get_original_state() != otr.get_row_state()) || otr
							.get_modified() == 1))
			{
				modified = true;
			}
		}//end of while (e1.hasMoreElements() && !modified)
		LOG.exit("isTableModified",modified);
		return modified;
	}//End of public boolean isTableModified(String group)
		
	/**
	 * Removes the disabled rows from the dynamic tables.
	 */
    public void updateDynamicTables()
    {
    	LOG.enter("updateDynamicTables");
    	UIConfigTable ouiConfigTable = null;
        Object tableId = null;
    	TableRow otr = null;
    	Vector tableRowsToRemove = new Vector();
    	for(int k=0; k < m_tableRowsInWindow.size(); k++)
		{
    		otr = m_tableRowsInWindow.get(k);
			// A null row, or a disabled row whose table is not a UIConfigTable, ends the method at
			// once.
			if(otr == null)
			{
				LOG.error("updateDynamicTables - TableRow can not be null.");
				LOG.exit("updateDynamicTables");
                return;
            }
			
			//Now delete the disabled rows
			if(otr.get_row_state() == 0)
			{
				tableId = otr.get_table_id();
				if(tableId instanceof UIConfigTable)
				{
					ouiConfigTable = (UIConfigTable)tableId;
					// Only disabled rows of dynamic tables are removed, along with their cell
					// fields. Painting is off only around each removal.
					if(ouiConfigTable.isTableDynamic())
					{
						ouiConfigTable.setPaintComponent(false);
						PnmTable.deleteRow(otr.get_table_id(), otr.get_row_id());
						deleteFieldsInTableRow(otr);
						TableRow.delete(otr);
						tableRowsToRemove.add(otr);
						ouiConfigTable.setPaintComponent(true);		
					}
				}
                else
                {
					LOG.error("updateDynamicTables - Not an instance of UIConfigTable.");
					LOG.exit("updateDynamicTables");
                    return;
				}				
			}//end of if(otr.get_row_state() == 0)
		}//end of for
    	
		if(tableRowsToRemove.size() > 0)
		{
			// updateTable runs on the table handled last in the loop.
			deleteTableRowsFromList(tableRowsToRemove);
			ouiConfigTable.updateTable();
        }
        
        LOG.exit("updateDynamicTables");
    }//End of public void updateDynamicTables()

	/**
	 * createTableRow - creates a table row and its fields
	 * 
	 * @param p_ntype - 1: static row, 2: dynamic row
	 * @param field_names
	 * @param field_values
	 * @param o_tablegroupid
	 * @param p_bfromDB
	 * 
	 * @return - row id
	 */
	 public Object createTableRow(int p_ntype, Object field_names,
				Object field_values, Object o_tablegroupid, boolean p_bfromDB)
	{
		LOG.enter("createTableRow",p_ntype,field_names,
				field_values,o_tablegroupid,p_bfromDB);

        String token;
        Object row_id = null;

        boolean first_field_in_row = true;
	    Object table_id = null;
 
        int field_column = 0;
        
        TableFieldSpec temp_table_field_spec = null;
        
        int table_row_position = -1;
        // o_tablegroupid must be the group id of a table group, whose list holds only
        // TableFieldSpec templates. A group without a list throws NullPointerException here.
        Enumeration temp_table_field_spec_list = m_fieldsInGroupTable.get(o_tablegroupid).elements();
        
        Hashtable newFieldsTempList = new Hashtable();
        boolean fields_row_inserted = false;
        
        //traverse the entire line and create the table fields
        while(temp_table_field_spec_list.hasMoreElements())
        {
            temp_table_field_spec = (TableFieldSpec) temp_table_field_spec_list.nextElement();
        	
			if(temp_table_field_spec == null){
        		continue;
        	}
			
			if(true == first_field_in_row)
			{
                // The row is made when the first template is seen. Static rows are appended
                // (position equals the row count), while dynamic rows go to the table's current
                // row position.
                table_id = temp_table_field_spec.get_table_id();
                
                table_row_position = PnmTable.getNumOfRows(table_id);
                
                //dynamic rows are placed at the current row position of the table
                if(p_ntype == 2)
                {
                    table_row_position = PnmTable.getRowPosition(table_id);
                }
                
                row_id = PnmTable.addRow(table_id, table_row_position);
                
                boolean row_enabled = false;
               
                // static rows are enabled in create (1) and update all (4) modes
				if (p_ntype == 1)
                {
                    // Static rows start enabled only in modes 1 and 4; dynamic rows always start
                    // enabled.
                    row_enabled =
                            (this.mode == 1 || this.mode == 4);
                }
                else
                { 
                   row_enabled = true;
                }
                // indicator 3: new row
                TableRow tmpTableRow_object = new TableRow(
						row_id,window_id,o_tablegroupid,
						table_id,temp_table_field_spec.get_group_name(),
						1,0, (p_bfromDB ? 0 : 3),
	                    (row_enabled ? 1 : 0),
	                    (row_enabled ? 1 : 0),
	                    new Vector(),table_row_position);
				// The row joins the window's row list and the display before any of its cells is
				// made.
				m_tableRowsInWindow.addElement(tmpTableRow_object);
				PnmTable.setRowEnabled(
						table_id, row_id, row_enabled);
				PnmTable.setRowIndicator(
						table_id, row_id, (p_bfromDB ? 0
						: 3));
				first_field_in_row = false;
			}
            
            // The cell value is looked up by template field name and converted like key values:
            // strings through Convert, other non-enum types parsed as int first. A non-numeric
            // token throws NumberFormatException after the row has already been added.
            token = getTokenAfter(field_names, field_values, temp_table_field_spec.get_field_name());
	    	if (token != null && temp_table_field_spec.get_data_type() != 2)
	    	{
               if(temp_table_field_spec.get_data_type() == 4)
	    	   {
	    	     token = Convert.dbValToUIVal(temp_table_field_spec.get_field_type_name(), token);
               }
	    	   else
	    	   {
               int int_value = Integer.parseInt(token);
               token = Convert.dbValToUIVal(temp_table_field_spec.get_field_type_name(), int_value);
	    	   }
	    	}

			// hidden fields get column -1
			XField tmpXField_object = 
					XFieldFactory.createField(row_id, window_id, temp_table_field_spec, token,
							table_id,(temp_table_field_spec.get_display() == 1 ? field_column
							: -1),this);
		    
            if(null == tmpXField_object)
			{
			   LOG.error("createTableRow - field creation failed!");
			   // A failed cell is skipped and does not advance the column.
			   continue;
			}
			
			if(token  != null)
			{
                // Values are held back and applied only after every cell of the row exists. Cells
                // without a token get no value here.
                newFieldsTempList.put(tmpXField_object, token);
			}
			
			String strGroupName = tmpXField_object.get_group_name();
			FieldsTableImplementation ofieldsTableImpl = 
				(FieldsTableImplementation)m_mapTables.get(strGroupName);
			// The group's FieldsTable is created with its first cell and kept in m_mapTables.
			if(null == ofieldsTableImpl)
			{
				ofieldsTableImpl = new FieldsTableImplementation(strGroupName);
				m_mapTables.put(strGroupName,ofieldsTableImpl);
			}
			// a dynamic row placed inside the table gets its own new fields row
			if(p_ntype == 2 && !fields_row_inserted
					&& table_row_position < ofieldsTableImpl.m_listRows.size())
			{
				// Inserting a new FieldsRow at the row position shifts later rows, which keeps
				// FieldsTable rows in table order. fields_row_inserted makes this happen at most
				// once per row, and an append at the end is left to addField.
				ofieldsTableImpl.m_listRows.add(table_row_position,
						new FieldsTableImplementation.FieldsRowImplementation(table_row_position));
			}
			fields_row_inserted = true;
			ofieldsTableImpl.addField(table_row_position,tmpXField_object);
			m_tableFieldsInWindow.addElement(tmpXField_object);
			m_allFieldsInWindow.addElement(tmpXField_object);

			// The column index counts displayed cells only.
			if (temp_table_field_spec.get_display() == 1)
			{
				++field_column;
			}

			// displayed read only always fields (access level 0) stay disabled
			if ((temp_table_field_spec.get_access_level() == 0
				&& temp_table_field_spec.get_display() == 1))
			{
				tmpXField_object.set_field_state(0);
				PnmField.setEditable(tmpXField_object.get_field_id(), false);
			    // Default state 0 keeps setFieldUIState from enabling the cell later, since it
			    // enables only fields with a non-zero default state.
			    tmpXField_object.setDefaultState(0);
			}
        }//end of while(temp_table_field_spec_list.hasMoreElements())
        
        //All fields have been created; now set their values
        XField ox = null;
    	// Hashtable key order is unspecified, so cells receive their values in no fixed order.
    	// Set_Value is applied by calling each field's setState rather than through the event
    	// distributor.
    	Enumeration tmp_lfields_list = newFieldsTempList.keys();
    	while(tmp_lfields_list.hasMoreElements())
    	{
    	   ox = (XField) tmp_lfields_list.nextElement();
           Object[] event_args = new Object[2];
           event_args[0] = newFieldsTempList.get(ox);
           event_args[1] = Boolean.TRUE;
	       ox.setState("Set_Value",event_args);
        }
          
       //enforce the dependencies of the new fields
       tmp_lfields_list = newFieldsTempList.keys();
       // Dependencies are enforced only after all values are in place.
       while(tmp_lfields_list.hasMoreElements())
       {
          ox = (XField) tmp_lfields_list.nextElement();
          ox.forceEnforceDependency();
       }
           
		LOG.exit("createTableRow",row_id);
        return row_id;
    }//End of public Object createTableRow(...)

	/**
	 * deleteTableRowsFromList - removes the given rows from the window's row list
	 * 
	 * @param p_tableRowsToDelete
	 */
	private void deleteTableRowsFromList(Vector<TableRow> p_tableRowsToDelete)
	{
		LOG.enter("deleteTableRowsFromList",p_tableRowsToDelete);
		if(null != p_tableRowsToDelete && !p_tableRowsToDelete.isEmpty())
		{
			Enumeration enumTableRows = p_tableRowsToDelete.elements();
			while(enumTableRows.hasMoreElements())
			{
				// Removes by equality, first occurrence only. Rows not in the list are ignored.
				m_tableRowsInWindow.removeElement(enumTableRows.nextElement());
			}
		}
        LOG.exit("deleteTableRowsFromList");
    }//End of private void deleteTableRowsFromList(Vector p_tableRows)
    
	/**
	 * getNumOfTableRowsEnabled  -
	 * 
	 * @param table_id 
	 * @return  - the number of enabled table rows
	 */
	private int getNumOfTableRowsEnabled(Object table_id)
	{
		LOG.enter("getNumOfTableRowsEnabled",table_id);
		int iCurrentlyEnabledRowCount = 0;
		TableRow otr;
		Enumeration e1 = getTableRowsInWindow();
		while (e1.hasMoreElements())
		{
			otr = (TableRow) e1.nextElement();
			// Tables are compared by reference, not with equals, and only rows in state 1 are
			// counted.
			if (otr.get_row_state() == 1
					&& otr.get_table_id() == table_id)
				++iCurrentlyEnabledRowCount;
		}
        LOG.exit("getNumOfTableRowsEnabled",iCurrentlyEnabledRowCount);
        return iCurrentlyEnabledRowCount;
    }//End of private int getNumOfTableRowsEnabled(Object table_id)
    
	/**
	 * getNumOfTableRowsEnabled  -
	 * 
	 * @param group_name
	 * @return - the number of enabled rows in the 
     *              designated group
	 */
	public int getNumOfTableRowsEnabled(String group_name)
	{
		LOG.enter("getNumOfTableRowsEnabled",group_name);
		int iCurrentlyEnabledRowCount = 0;
        Object table_id = null;
		Enumeration e1 = getTableRowsInWindow();
		while (e1.hasMoreElements())
		{
			TableRow otr = (TableRow) e1.nextElement();
			// The table id is taken from the first row of the group, so a group with no rows gives
			// 0. A String argument selects this public overload; any other static type selects the
			// private one.
			if (otr.get_group_name().equals(group_name))
			{
				table_id = otr.get_table_id();
				break;
			}
		}
        if(table_id != null)
        {
           iCurrentlyEnabledRowCount = getNumOfTableRowsEnabled(table_id);
        }
        LOG.exit("getNumOfTableRowsEnabled",iCurrentlyEnabledRowCount);
        return iCurrentlyEnabledRowCount;
     }//End of	public int getNumOfTableRowsEnabled(String group_name)
    
    public boolean writeXMLDataToFile(String globalParamFile, Document xmlDoc)
    {
        LOG.enter("writeXMLDataToFile",globalParamFile,xmlDoc);
        boolean success = true;
        // Windows not doing XML return true without writing. A null document returns false.
        if (do_XML == 1)
        {
            if (xmlDoc != null)
            {
                success = ParamFileHandler.writeXMLData(globalParamFile, this,
                        xmlDoc);
                if (!success)
                {
                    LOG.error("writeXMLDataToFile - An error occurred while writing XML Data for ",
                    		window_name);
                }
            }
            else
            {
                LOG.error("writeXMLDataToFile - The param file handler is NULL");
                success = false;
            }
        }
        else
        {
            LOG.trace("writeXMLDataToFile - given ", window_name, " is not doing XML!");
        }
        LOG.exit("writeXMLDataToFile",success);
        return success;
    }
	
	/**
	 * setPerformSaveDataOperation  -
	 *      
	 * Sets whether the PRE_SAVE messages and the save events are run on apply.
	 * 
	 * @param isPerformSaveDataOperation
	 */
	public synchronized void setPerformSaveDataOperation(
			boolean isPerformSaveDataOperation)
	{
		LOG.enter("setPerformSaveDataOperation",isPerformSaveDataOperation);
		// Synchronized with the getter. Apply_Changes reads the flag through
		// getPerformSaveDataOperation after validation passes.
		this.isPerformSaveDataOperation = isPerformSaveDataOperation;
        LOG.exit("setPerformSaveDataOperation");
    }//End of public void setPerformSaveDataOperation(boolean isPerformSaveDataOperation)

	/**
	 * getPerformSaveDataOperation  -
	 *      
	 * Gets whether the PRE_SAVE messages and the save events are run on apply.
	 * 
	 * @return isPerformSaveDataOperation
	 */
	public synchronized boolean getPerformSaveDataOperation()
	{
		LOG.enter("getPerformSaveDataOperation");
		LOG.exit("getPerformSaveDataOperation",isPerformSaveDataOperation);
		return this.isPerformSaveDataOperation;
	}//End of public boolean getPerformSaveDataOperation()

	/**
	 * Returns the group specific fields table
	 * 
	 * @param p_strGroupName
	 * @return - group specific fields table
	 */
	public FieldsTable getFieldsTable (String p_strGroupName)
	{
		LOG.enter("getFieldsTable",p_strGroupName);
        // Null until createTableRow has built a cell for the group. The entry stays in the map
        // after all the group's rows are removed.
        FieldsTable returnVal = m_mapTables.get(p_strGroupName);
		LOG.exit("getFieldsTable",returnVal);
		return returnVal;
	}//End of public FieldsTable getFieldsTable (String p_strGroupName)
	
    /**
     * FieldsTableImplementation -
     * 
     * Represents the actual implementation of FieldsTable 
     * abstract class
     */
    protected static class FieldsTableImplementation extends FieldsTable
    {
    	
    	private static final PnmLogger LOG = PnmLogger.getPnmLogger(FieldsTableImplementation.class);

       /**
        * Only Constructor
        */
       public FieldsTableImplementation(String p_strGroupName)
       {	
    	   // FieldsTable keeps the group name. Rows live in m_listRows, and m_mapFieldsInRow maps
    	   // each field to its row so that removal needs only the field.
    	   super(p_strGroupName);
    	   LOG.enter("FieldsTableImplementation",p_strGroupName);
    	   LOG.exit("FieldsTableImplementation");
       }

       /**
        * addField - adds a field to the designated row;
        * a row index equal to the row count creates a new row
        * 
        * @param p_nRowId
        * @param p_ofield
        * @return - whether the field was added successfully
        */
       public synchronized boolean addField(int p_nRowId,XField p_ofield)
       {
    	   LOG.enter("addField",Integer.toString(p_nRowId),p_ofield);
    	   boolean bRetValue = false;
    	   FieldsRowImplementation ofieldsRowImpl = null;
    	   // Valid row indexes run from 0 up to the row count, and the count itself appends a new
    	   // row. For example, with 2 rows index 2 creates row 2, and index 3 is refused.
    	   if(-1 < p_nRowId && p_nRowId <= m_listRows.size()
    			   && null != p_ofield )
    	   {
      		   if (p_nRowId == m_listRows.size())
    		   {
    			   ofieldsRowImpl = new FieldsRowImplementation(p_nRowId);
    			   m_listRows.add(ofieldsRowImpl);
    		   }
    		   else
    		   {
    			   ofieldsRowImpl = (FieldsRowImplementation) 
								m_listRows.get(p_nRowId);
    		   }
    		   if(null != ofieldsRowImpl)
    		   {
    			   if(true == (bRetValue = ofieldsRowImpl.addField(p_ofield)))
    			   {
    				   // Remembers the field's row, which removeField looks up later.
    				   m_mapFieldsInRow.put(p_ofield,ofieldsRowImpl);
    			   }
    			   else
    			   {
    				   LOG.error("addField - following field: " +
    				    		p_ofield.get_field_name() + " can't be added!");
    			   }
    		   }
    	   }
    	   else
    	   {
    		   LOG.error("addField - field cannot be added");
    	   }
    	   LOG.exit("addField",Boolean.toString(bRetValue));
    	   return bRetValue;
       }//End of public synchronized boolean addField(int p_nRowId,XField p_ofield)
       
       
       /**
        * removeField - removes the field; an emptied row is removed too
        * 
        * @param p_ofield
        * @return - whether the field is removed successfully
        */
       public synchronized boolean removeField(XField p_ofield)
       {
    	   LOG.enter("removeField",p_ofield);
    	   boolean bRetValue = false;
    	   FieldsRowImplementation ofieldsRowImpl = null;
    	   if(null != p_ofield)
    	   {
    		   ofieldsRowImpl = 
    			   (FieldsRowImplementation)m_mapFieldsInRow.get(p_ofield);
    		   if(null != ofieldsRowImpl)
    		   {
    			   if(true == (bRetValue = ofieldsRowImpl.removeField(p_ofield)))
    			   {
    				   // An emptied row is dropped. Rows after it keep the id they were built
    				   // with, even though their position in the list falls by one.
    				   if( 0 == ofieldsRowImpl.size())
    				   {
    					   // Removes the emptied row itself; the later rows shift down.
    					   m_listRows.remove(ofieldsRowImpl);
    				   }
                       m_mapFieldsInRow.remove(p_ofield);
    			   }
    		   }//end of if(null != ofieldsRowImpl)
    		   else
    		   {
    			   LOG.error("removeField - provided XField: " +
    					   p_ofield.get_field_name() + " doesn't exist!");
    		   }
    	   }//end of if(null != p_ofield)
    	   LOG.exit("removeField",Boolean.toString(bRetValue));
    	   return bRetValue;
       }//End of public synchronized boolean removeField(XField p_ofield)
       
       /**
        * Represents the actual implementation of FieldsRow
        * abstract class
        */
       protected static class FieldsRowImplementation extends FieldsTable.FieldsRow
       {
    	   private static final PnmLogger LOG = PnmLogger.getPnmLogger(FieldsRowImplementation.class);
                         
          /**
           * Only Constructor
           * 
           * @param p_nRowId
           */
    	  protected FieldsRowImplementation(int p_nRowId)
    	  {
    		   super(p_nRowId);
   		       LOG.enter("FieldsRowImplementation",Integer.toString(p_nRowId));
   		       LOG.exit("FieldsRowImplementation");
   	      }//End of protected FieldsRowImplementation(int p_nRowId)
    	  
    	  /**
    	   * addField - 
    	   * 
    	   * @param p_ofield
    	   * @return - whether the field was added successfully
    	   */
          public synchronized boolean addField(XField p_ofield)
          {
         	  LOG.enter("addField",p_ofield);
         	  boolean bRetValue = false;
         	  if(null != p_ofield && null != p_ofield.get_field_name())
         	  {
         		  // Keyed by field name: a second field with the same name replaces the map entry,
         		  // while both stay in the list.
         		  m_mapFieldsInRow.put(p_ofield.get_field_name(), p_ofield);
         		  m_listFieldsInRow.add(p_ofield);
         		  bRetValue = true;
         	  }
         	  else
         	  {
         		  LOG.error("addField - can't add XField that is either empty " +
         		  		   "or has no name");
         	  }
         	  LOG.exit("addField",Boolean.toString(bRetValue));
         	  return bRetValue;
          }//End of  public synchronized boolean addField(XField p_ofield)
          
          /**
           * removeField - 
           * 
           * @param p_ofield
           * @return - whether the field is removed successfully
           */
          public synchronized boolean removeField(XField p_ofield)
          {
        	  LOG.enter("removeField",p_ofield);
        	  boolean bRetValue = false;
          	  if( null != p_ofield 
          			  && true == m_mapFieldsInRow.containsKey(
        			  	         p_ofield.get_field_name()))
          	  {
          		  // The check uses the field's name, but the list entry is removed by equality
          		  // with the given field.
          		  m_mapFieldsInRow.remove(p_ofield.get_field_name());
          		  m_listFieldsInRow.remove(p_ofield);
          		  bRetValue = true;
          	  }
          	  else
          	  {
          		  LOG.error("removeField - can't remove XField");
          	  }
          	  LOG.exit("removeField",Boolean.toString(bRetValue));
          	  return bRetValue;
         }//End of public synchronized removeField(XField p_ofield)
          
         public synchronized void clear()
         {
        	 LOG.enter("clear");
        	 // Empties both the name map and the field list of the row.
        	 m_mapFieldsInRow.clear();
        	 m_listFieldsInRow.clear();
        	 LOG.exit("clear");
         }//End of public void  clear()
       }//End of public class FieldsRowImplementation extends FieldsRow
   }//end of public class FieldsTableImplementation extends FieldsTable
}//End of public class XWindow extends Window
