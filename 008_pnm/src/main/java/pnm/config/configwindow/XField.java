/*
 * Implements the shared behaviour of a field in a configuration window. The constructor sets the
 * field's state from a pending dependency spec and the license check, builds the UI control for
 * displayed fields, and registers the field. Value_Change runs when the user edits the field and
 * Set_Value runs when code assigns a value; both compare the new value with current_value and
 * saved_value to keep the field's and its table row's modified flags and change indicators in
 * step. Both then pass a numeric form of the value to enforceDependencies, which applies up to
 * nine kinds of dependency lists to dependent fields, groups, tabs and table rows. Dependent
 * fields are looked for among the window's non-table fields, then its table fields, then (for
 * element managers) other windows; for some kinds a spec is recorded instead, to be applied when
 * the field is built later.
 */
package pnm.config.configwindow;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import pnm.config.configmetadata.ConfigurationFields;
import pnm.config.configmetadata.ConfigurationGroups;
import pnm.config.core.AttributeType;
import pnm.config.core.EnumValue;
import pnm.config.core.Range;
import pnm.config.core.RangeList;
import pnm.config.dependencies.ComputationDependency;
import pnm.config.dependencies.EnumDependency;
import pnm.config.dependencies.EqualityDependency;
import pnm.config.dependencies.GroupDependency;
import pnm.config.dependencies.MultiValueDependency;
import pnm.config.dependencies.MultiValueDependencySpec;
import pnm.config.dependencies.RangeDependency;
import pnm.config.dependencies.StaticTableRowDependency;
import pnm.config.dependencies.TabDependency;
import pnm.config.dependencies.ValueDependency;
import pnm.config.license.License;
import pnm.config.misc.Constants;
import pnm.config.misc.Convert;
import pnm.ui.PnmDialog;
import pnm.ui.PnmField;
import pnm.ui.PnmFieldGroup;
import pnm.ui.PnmTable;
import pnm.ui.PnmWindow;
import pnm.ui.PnmWindowIfc;
import pnm.ui.UIConfigTable;
import pnm.util.PnmLogger;

/**
 * Subclasses supply the concrete UI control through initCorrespondingWindowControl, which the
 * protected constructor calls before the field is registered in classInstancesTable, so an
 * override runs on a partly initialised object.
 */
public abstract class XField extends Field implements Constants
{

    private static final PnmLogger LOG = PnmLogger.getPnmLogger(XField.class);

    /**
     * Sentinel passed to enforceDependencies when the value is null or the data type is not 1, 2
     * or 3. A range-based dependency fires for it only if its source range spans -9999; for
     * example start -10000 and end 0 would match, while start 0 and end 5 would not.
     */
    protected static final int DEFAULT_NUMERIC_VALUE = -9999;

    /**
     * Static, so it is shared by every field. When setCssClassLoader has stored a loader, special
     * validator and computation classes are loaded through it; while it is null, Class.forName is
     * used instead.
     */
    private static ClassLoader m_cssclassloader = null;

    /**
     * Each list stays null unless the constructor receives a non-null list. The matching has_*
     * flag, not the list itself, decides whether enforceDependencies walks the list, so any change
     * to a list must keep its flag in step.
     */
    Vector<ValueDependency> m_valueDependencyList = null;
    Vector<GroupDependency> m_groupDependencyList = null;
    Vector<EnumDependency> m_enumDependencyList = null;
    Vector<RangeDependency> m_rangeDependencyList = null;
    Vector<StaticTableRowDependency> m_tableDependencyList = null;
    Vector<EqualityDependency> m_equalityDependencyList = null;
    Vector<ComputationDependency> m_computationDependencyList = null;
    Vector<MultiValueDependency> m_multiValueDependencyList = null;
    Vector<TabDependency> m_tabDependencyList = null;
    /**
     * Declared here, while the other has_* flags are set through inherited members. It is raised
     * to 1 only when a multi-value list is passed to the constructor.
     */
    int has_multi_value_dependency = 0;

    /**
     * The owning window. It is asked for its non-table fields, table fields, groups, table rows,
     * window state and mode, so Value_Change, Set_Value and the dependency code all rely on it
     * being non-null.
     */
    XWindow m_windowInstance;
    /**
     * Left null when the label code is null, as it is for fields built from a TableFieldSpec.
     */
    String m_helpCode; // set to field_label_code
    // A field can be disabled due to three conditions:
    // 1. Group disabled due to dependency - group_state
    // 2. Field disabled due to license - field_state
    // 3. Field disabled due to dependency - m_disabledByDependency
    boolean m_disabledByDependency = false;
    /**
     * The constructor sets this to the inverse of License.isFieldPurchased and also forces
     * field_state to 0 for an unpurchased field; the setter below changes only the flag.
     */
    boolean m_disabledByLicense = false;
    // initial field state given to the constructor
    int m_defaultState = 1;
    FieldDependencySpec m_dependencySpec; // dependency spec for this field. null -> not found
    /**
     * Value_Change updates it only when the field ends valid; Set_Value updates it whenever the
     * value changes. handleError rolls back to it, or to saved_value while it is still null.
     */
    protected String commit_value = null; // last value accepted as valid

    /**
     * Builds a standalone field from its configuration record. The configured default value seeds
     * both default_value and current_value. table_id and row_id are null and column_id is -1, so
     * is_in_a_table becomes 0. All the work happens in the delegated constructor.
     */
    public XField(Object group_id,Object window_id,String window_name,String group_name,
                  ConfigurationFields fields,Vector<ValueDependency> valueDependencies,
                  Vector<GroupDependency> groupDependencies,Vector<EnumDependency> enumDependencies,
                  Vector<RangeDependency> rangeDependencies,Vector<StaticTableRowDependency> tableDependencies,
                  Vector<EqualityDependency> equalityDependencies,Vector<ComputationDependency> computationDependencies,
                  Vector<MultiValueDependency> multiValueDependencies,Vector<TabDependency> tabDependencies,
                  int data_type,String values_group_name,int is_a_criteria_field,XWindow windowInstance)
    {
        this(group_id,window_id,window_name,group_name,fields.get_field_name(),valueDependencies,groupDependencies,
             enumDependencies,rangeDependencies,tableDependencies,equalityDependencies,
             computationDependencies,multiValueDependencies,tabDependencies,
             fields.get_default_state(),fields.get_default_value(),fields.get_default_value(),
             fields.get_display(),data_type,fields.get_field_label_code(),fields.get_attribute_type(),
             values_group_name,fields.get_is_mandatory(),null,-1,null,fields.get_access_level(),
             is_a_criteria_field, fields.get_is_key(),fields.get_clear_on_new(),fields.get_special_validator_class_name(),windowInstance);
        // This logging runs only after this(...) has returned, because Java requires the
        // delegating call to come first. By then the control has been built and the field
        // registered.
        LOG.enter("XField from ConfigurationFields and additional data");
        LOG.exit("XField");
    }

    /**
     * CTOR. The group id is also used as the row id of the field.
     */
    public XField(Object group_id,Object window_id,TableFieldSpec spec,String defaultValue,
                  Object table_id,int column_id,XWindow windowInstance)
    {
        // group_id is passed twice, once as the group and once as row_id, so is_in_a_table becomes
        // 1 and TableRow.getByKeys(group_id) later finds the owning row. A non-null defaultValue
        // replaces the spec default as default_value, while current_value and saved_value still
        // start from the spec default. The label code is null and the field is never a criteria
        // field. The raw Vector casts drop the generic checks on the dependency lists.
        this(group_id,window_id,spec.get_window_name(),spec.get_group_name(),
             spec.get_field_name(),
             (Vector)spec.get_value_dependencies(),
             (Vector)spec.get_group_dependencies(),
             (Vector)spec.get_enum_dependencies(),
             (Vector)spec.get_range_dependencies(),
             (Vector)spec.get_table_dependencies(),
             (Vector)spec.get_equality_dependencies(),
             (Vector)spec.get_computation_dependencies(),
             (Vector)spec.get_multivalue_dependencies(),
             (Vector)spec.get_tab_dependencies(),
             spec.get_default_state(),
             defaultValue != null ? defaultValue : spec.get_default_value(),
             spec.get_default_value(),
             spec.get_display(),
             spec.get_data_type(),
             null,
             spec.get_field_type_name(),
             spec.get_values_group_name(),
             spec.get_is_mandatory(),
             table_id,
             column_id,
             group_id,
             spec.get_access_level(),
             0, // Not a criteria field
             spec.get_is_key(),spec.get_clear_on_new(),spec.get_special_class_name(),windowInstance);
        LOG.enter("XField from TableFieldSpec");
        LOG.exit("XField");
    }

    /**
     * Creates the UI control matching the given attribute type. Implemented by subclasses.
     */
    protected abstract void initCorrespondingWindowControl(AttributeType correspondingWindowControl);

    /**
     * CTOR. If row_id is not null, then this must be part of a table.
     */
    protected XField(Object group_id,Object window_id,String window_name,String group_name,
                     String field_name,Vector<ValueDependency> m_valueDependencyList,
                     Vector<GroupDependency> m_groupDependencyList,Vector<EnumDependency> m_enumDependencyList,
                     Vector<RangeDependency> m_rangeDependencyList,Vector<StaticTableRowDependency> m_tableDependencyList,
                     Vector<EqualityDependency> m_equalityDependencyList,Vector<ComputationDependency> m_computationDependencyList,
                     Vector<MultiValueDependency> m_multiValueDependencyList,Vector<TabDependency> m_tabDependencyList,
                     int field_state,String default_value,String current_value,int display,int data_type,
                     String field_label_code,String field_type,String values_group_name,int is_a_mandatory_field,
                     Object table_id,int column_id,Object row_id,int access_level,int is_a_criteria_field,
                     int is_key,int clear_on_new,String special_validation_class,XWindow m_windowInstance)
    {
        // The parameters named like the m_*List fields shadow those fields. That is why each
        // non-null list below is stored through this. and raises its has_* flag.
        LOG.enter("XField",group_id,window_id,window_name,group_name,
                  field_name,m_valueDependencyList,m_groupDependencyList,m_enumDependencyList,
                  m_rangeDependencyList,m_tableDependencyList,
                  m_equalityDependencyList,m_computationDependencyList,m_multiValueDependencyList,m_tabDependencyList,
                  field_state,default_value,current_value,display,data_type,field_label_code,
                  field_type,values_group_name,is_a_mandatory_field,table_id,column_id,row_id,
                  access_level,is_a_criteria_field,is_key,clear_on_new,special_validation_class,m_windowInstance);

        this.group_id = group_id;
        this.window_id = window_id;
        this.window_name = window_name;
        this.group_name = group_name;
        this.field_name = field_name;

        // A non-null but empty list still raises the flag; enforceDependencies then just iterates
        // over nothing. A null list leaves both the field and the flag at their defaults.
        if(null != m_multiValueDependencyList)
        {
            has_multi_value_dependency = 1;
            this.m_multiValueDependencyList = m_multiValueDependencyList;
        }

        if(null != m_valueDependencyList)
        {
            has_value_dependency = 1;
            this.m_valueDependencyList = m_valueDependencyList;
        }

        if(null != m_groupDependencyList)
        {
            has_group_dependency = 1;
            this.m_groupDependencyList = m_groupDependencyList;
        }

        if(null != m_enumDependencyList)
        {
            has_enum_dependency = 1;
            this.m_enumDependencyList = m_enumDependencyList;
        }

        if(null != m_rangeDependencyList)
        {
            has_range_dependency = 1;
            this.m_rangeDependencyList = m_rangeDependencyList;
        }

        if(null != m_tableDependencyList)
        {
            has_table_dependency = 1;
            this.m_tableDependencyList = m_tableDependencyList;
        }

        if(null != m_equalityDependencyList)
        {
            has_equality_dependency = 1;
            this.m_equalityDependencyList = m_equalityDependencyList;
        }

        if(null != m_computationDependencyList)
        {
            has_computation_dependency = 1;
            this.m_computationDependencyList = m_computationDependencyList;
        }

        if(null != m_tabDependencyList)
        {
            has_tab_dependency = 1;
            this.m_tabDependencyList = m_tabDependencyList;
        }
        // field_state starts from the configured state but may be overwritten below, first by a
        // dependency spec and then by the license check. The license check comes last, so an
        // unpurchased field ends at state 0 even if a spec asked for 1.
        this.field_state = field_state;
        this.default_value = default_value;
        this.display = display;
        this.data_type = data_type;
        this.field_label_code = field_label_code;
        this.field_type = field_type;
        this.values_group_name = values_group_name;
        this.is_a_mandatory_field = is_a_mandatory_field;
        this.table_id = table_id;
        this.column_id = column_id;
        this.row_id = row_id;
        // A new field starts unmodified, with current_value equal to saved_value. The first
        // Value_Change is therefore measured against the value the field was built with.
        modified = 0;
        this.current_value = current_value;
        saved_value = current_value;
        // The length, value and operator limits and both list ids start at 0. setRangeDependency
        // later replaces range_list_id, and isRangeValueValid and isEnumValueValid look values up
        // under whatever ids the field holds.
        min_length = 0;
        max_length = 0;
        min_value = 0;
        max_value = 0;
        integer_operand = 0;
        integer_operator = 0;
        change_indicator = 0;
        // is_in_a_table depends only on row_id: null gives 0, anything else gives 1. Every later
        // choice between table and standalone behaviour tests this flag.
        is_in_a_table = row_id == null ? 0 : 1;
        key_for_update_all = 0;
        range_list_id = 0;
        enum_list_id = 0;
        criteria_value = "";
        this.access_level = access_level;
        this.is_a_criteria_field = is_a_criteria_field;
        this.m_windowInstance = m_windowInstance;
        // field_id is null here. The hidden-field branch below assigns it, and for a displayed
        // field it keeps whatever initCorrespondingWindowControl leaves in it.
        field_id = null;
        // Starting at 1 lets Value_Change skip validation when nothing about the value needs
        // checking.
        is_valid = 1;
        this.is_key = is_key;
        this.clear_on_new = clear_on_new;
        this.special_validation_class = special_validation_class;

        if(this.field_label_code != null)
            m_helpCode = this.field_label_code;
        // Keeps the configured state before the dependency and license overrides below change
        // field_state. getDefaultState returns it.
        m_defaultState = field_state;
        // The field state may be forcibly changed due to a FieldDependencySpec existing for this field.
        m_dependencySpec = FieldDependencySpec.getByKeys(field_name);
        // A pending spec found under this field's name decides the initial state, for example one
        // that enforceDependencies recorded while this table field's window was not open. Any
        // requested state other than 1 marks the field as disabled by dependency.
        if(m_dependencySpec != null)
        {
            int get_requested_ui_state = m_dependencySpec.get_requested_ui_state();
            LOG.trace("XField - Setting state of field: ",field_name," to ",get_requested_ui_state," b'cos of a FieldDependency Spec");
            this.field_state = get_requested_ui_state;
            m_disabledByDependency = get_requested_ui_state != 1 ? true : false;
        }

// Force the field state to DISABLE if it has not been purchased
        boolean fieldPurchased = License.isFieldPurchased(field_name);
        // This runs after the spec check, so the license wins. An unpurchased field always starts
        // at state 0 and is flagged disabled by license.
        if(!fieldPurchased)
            this.field_state = 0;
        m_disabledByLicense = !fieldPurchased;

// If this is a hidded field, no UI component needs to be created ...
        if(this.display == 1)
        {
            // Only displayed fields (display == 1) get a control. The attribute type is looked up
            // by field_type; if none is found, only an error is logged and no control is built.
            AttributeType byKeys = AttributeType.getByKeys(this.field_type);
            if(null != byKeys)
                initCorrespondingWindowControl(byKeys);
            else
                LOG.error("XField - Cannot find FieldType entry for "+this.field_type);
        }
        else
        {
            LOG.trace("XField - hidded field was added");
            // Hidden fields have no control, so they take an internal id to keep a usable
            // field_id.
            field_id = Field.getInternalID();
        }
        // The registration key is "fld", an underscore and the field_id, so a field_id of 42 gives
        // "fld_42".
        _key = new StringBuilder("fld").append("_").append(field_id).toString();
        classInstancesTable.put(_key,this);

        syncStart();

        LOG.exit("XField");
    } // CTOR

    // methods to set and get the disabled state of field by a FieldDependencySpec.
    public void setDisabledByDependency(boolean disabledByDependency)
    {
        // Only records the flag. The dependency code calls it right after PnmField.setEditable,
        // passing true whenever the requested state is not 1.
        LOG.enter("setDisabledByDependency",disabledByDependency);
        m_disabledByDependency = disabledByDependency;
        LOG.exit("setDisabledByDependency");
    }

    public boolean getDisabledByDependency()
    {
        LOG.enter("getDisabledByDependency");
        LOG.exit("getDisabledByDependency",m_disabledByDependency);
        return m_disabledByDependency;
    }

    public void setDisabledByLicense(boolean disabledByLicense)
    {
        // Does not touch field_state or the control; the constructor is the only place where a
        // missing license forces the state to 0.
        LOG.enter("setDisabledByLicense",disabledByLicense);
        m_disabledByLicense = disabledByLicense;
        LOG.exit("setDisabledByLicense");
    }

    public boolean getDisabledByLicense()
    {
        LOG.enter("getDisabledByLicense");
        LOG.exit("getDisabledByLicense",m_disabledByLicense);
        return m_disabledByLicense;
    }

    public int getDefaultState()
    {
        // Returns the state given at construction before any spec or license override, unless
        // setDefaultState has replaced it. It is not the live field_state.
        LOG.enter("getDefaultState");
        LOG.exit("getDefaultState",m_defaultState);
        return m_defaultState;
    }

    public void setDefaultState(int defaultState)
    {
        LOG.enter("setDefaultState",defaultState);
        m_defaultState = defaultState;
        LOG.exit("setDefaultState");
    }

    public static void setCssClassLoader(ClassLoader classLoader)
    {
        // The loader is static and is read each time a validator or computation class is loaded,
        // so setting it affects every field, including fields that already exist.
        LOG.enter("setCssClassLoader",classLoader);
        m_cssclassloader = classLoader;
        LOG.exit("setCssClassLoader");
    }

    protected void creationImplementation()
    {
        // Hook run at the end of Creation, after the UI callbacks are registered. The default does
        // nothing.
        LOG.enter("creationImplementation");
        LOG.trace("creationImplementation - do nothing");
        LOG.exit("creationImplementation");
    }

    //-------------------------------------------------------------------------
    @Override
    public void Creation(Object[] args)
    {
        LOG.enter("Creation",new Object[]{args});

        // Only displayed fields are wired to the UI. A table cell registers this object as the
        // callback for its table, row and column and is editable only while field_state is 1. A
        // standalone field registers a callback with its window.
        if(display == 1)
        {
            if(is_in_a_table == 1)
            {
                PnmField.setTableCellCallbackObject(table_id,this,row_id,column_id);
                PnmField.setEditable(field_id,field_state == 1);
            }
            else
                PnmField.setCallbackObject(field_id,this,window_id);
        }
        // Values info is registered for any field with a values group, hidden or not, passing the
        // window instance and this field.
        if(values_group_name != null)
            PnmField.setValuesInfo(field_id,m_windowInstance,"win35__user_values",new Object[]{this});

        creationImplementation();

        LOG.exit("Creation");
    } // Creation

    protected boolean isChangedValueValid(String ignore,boolean ignore1)
    {
        // Default validation hook that accepts every value. Value_Change passes the new value and
        // whether the row is a new dynamic-table row. The special validator runs afterwards only
        // while is_valid is still 1, so an override that sets is_valid to 0 skips it.
        LOG.enter("isChangedValueValid",ignore,ignore1);
        boolean ok = true;
        LOG.trace("valueChangedImplementation - do nothing");
        LOG.exit("valueChangedImplementation",ok);
        return ok;
    } // isChangedValueValid

    //--------------------------------------------------------------------------
    /*
     * Called when the value of the field changes in the UI. The new value is compared with the
     * saved value to set or clear the modified flags and change indicators of the field (or of
     * its table row). The value is then validated when needed and the dependencies of this
     * field are enforced.
     */
    @Override
    public void Value_Change(Object[] args)
    {
        LOG.enter("Value_Change",new Object[]{args});

        String new_value = null;
        boolean update_display = false;
        // A null args[0] gives a null new value. args[1], an optional Boolean asking for the value
        // to be written back to the control, is read only when args[0] is non-null and there is
        // more than one argument.
        if(args[0] != null)
        {
            new_value = args[0].toString();
            if(args.length > 1)
                update_display = (Boolean) args[1];
        }

        LOG.trace("Value_Change - Value changed for field: ",field_name,". New Value: ",new_value);

        // valueChanged: differs from the current value (element managers only)
        // valueChanged1: differs from the saved value
        boolean valueChanged = false;
        boolean valueChanged1 = false;
        // Only element managers compare with current_value. Elsewhere valueChanged stays false, so
        // whether validation and dependency enforcement run depends on is_valid alone.
        if(IS_ELEMENT_MGR)
        {
            // Null-safe inequality: null against "5" and "5" against null count as changed, while
            // null against null and "5" against "5" do not.
            if(current_value != null)
            {
                if(new_value != null)
                    valueChanged = current_value.equals(new_value) ? false : true;
                else
                    valueChanged = true;  // current value is NOT null while new_value IS
            }
            else
            {
                if(new_value != null)
                    valueChanged = true;  // new_value is NOT null while current_value IS
            } 
        }

        // The same null-safe rule, applied against saved_value. This result decides whether the
        // field is dirty, whatever the control currently shows.
        if(saved_value != null)
        {
            if(new_value != null)
                valueChanged1 = saved_value.equals(new_value) ? false : true;
            else
                valueChanged1 = true;  // saved value is NOT null while new_value IS
        }
        else
        {
            if(new_value != null)
                valueChanged1 = true;  // new_value is NOT null while saved_value IS
        }

        // True only for a row of a dynamic UIConfigTable whose TableRow is flagged as a new row.
        // It makes a dirty row show indicator 3 instead of 1.
        boolean newTableRow = false; // set to true iff this is a NewRow row
        if(is_in_a_table == 1)
        {
            TableRow byKeys = TableRow.getByKeys(group_id);
            if(table_id instanceof UIConfigTable &&
               ((UIConfigTable)table_id).isTableDynamic() &&
               byKeys != null &&
               (byKeys.is_a_new_row == 1))
                newTableRow = true;
        }

        // Dirty branch: the value differs from saved_value.
        if(valueChanged1)
        {
            if(is_in_a_table == 1)
            {
                LOG.trace("Value_Change - Table Field MODIFIED ...");
                TableRow prow = TableRow.getByKeys(group_id);
                if(prow != null)
                {
                    // The row's fields_modified list holds the names of its dirty fields. A name
                    // is added only once, so repeated edits of the same field do not duplicate it.
                    Vector vlist = (Vector)prow.get_fields_modified();
                    if(!vlist.contains(field_name))
                        vlist.addElement(field_name);
                    prow.set_modified(1);
                    if(newTableRow)
                    {
                        prow.set_change_indicator(3);
                        PnmTable.setRowIndicator(prow.get_table_id(),prow.get_row_id(),3);
                    }
                    else
                    {
                        prow.set_change_indicator(1);
                        PnmTable.setRowIndicator(prow.get_table_id(),prow.get_row_id(),1);
                    }
                }
                else
                    LOG.error("Value_Change - Cannot find Table Row inside Value_Change");
            }
            // current_value is set in both branches. In this one, is_valid drops to 0, so the
            // validation block below always runs for a dirty value.
            current_value = new_value;
            LOG.trace("Value_Change - Field has been MODIFIED! Setting dirty row bit ...");
            change_indicator = 1;
            if(is_in_a_table == 0)
            {
                // Standalone displayed fields show their own indicator; table fields rely on the
                // row indicator set above.
                if(display == 1)
                    setIndicator(1);
            }
            modified = 1;
            is_valid = 0;
        }
        else
        {
            // Clean branch: the value equals saved_value again, for example when the user types
            // the original value back.
            if(is_in_a_table == 1)
            {
                LOG.trace("Value_Change - Table Field value set back to original value ...");
                TableRow prow = TableRow.getByKeys(group_id);
                if(prow != null)
                {
                    Vector vlist = (Vector)prow.get_fields_modified();
                    // Removing an absent name is harmless. If the row has no dirty field left, it
                    // returns to indicator 3 for a new row or 0 otherwise. For example, a row with
                    // A and B dirty where only A reverts stays at 1 (or 3), because B remains.
                    vlist.removeElement(field_name);
                    if(vlist.isEmpty())
                    {
                        // Here the row's new-row flag alone chooses 3 or 0, whereas the
                        // still-dirty branch below also requires a dynamic UIConfigTable through
                        // newTableRow.
                        prow.set_change_indicator(prow.get_is_a_new_row() == 1 ? 3 : 0);
                        PnmTable.setRowIndicator(prow.get_table_id(),prow.get_row_id(),
                                                 prow.get_is_a_new_row() == 1 ? 3 : 0);
                        prow.set_modified(0);
                    }
                    else
                    {
                        prow.set_modified(1);
                        if(newTableRow)
                        {
                            prow.set_change_indicator(3);
                            PnmTable.setRowIndicator(prow.get_table_id(),prow.get_row_id(),3);
                        }
                        else
                        {
                            prow.set_change_indicator(1);
                            PnmTable.setRowIndicator(prow.get_table_id(),prow.get_row_id(),1);
                        }
                    }
                }
                else
                    LOG.error("Value_Change - Cannot find Table Row in Value_Change");
            }
            LOG.trace("Value_Change - Clearing dirty bit b'cos field ","value is same as original value. Original Value: ",saved_value);
            current_value = new_value;
            change_indicator = 0;
            if(is_in_a_table == 0)
            {
                if(display == 1)
                    setIndicator(0);
            }
            modified = 0;
            // A value equal to the saved one counts as valid, except for data_type 3. For that
            // type is_valid drops to 0, so the range is checked again below.
            if(data_type != 3)
                is_valid = 1;
            else
                is_valid = 0;
        }
        // Push the new value back to the UI when the caller asks for it
        if(update_display)
        {
            // Written back only when the caller asked for it and the field is displayed, through
            // the cell call for table fields or the field call otherwise.
            if(display == 1)
            {
                if(is_in_a_table == 0)
                    PnmField.setValue(field_id,new_value);
                else
                    PnmField.setTableCellValue(table_id,row_id,column_id,new_value);
            }
        }

        // Stays at the sentinel unless the value can be turned into a number below.
        int dependent_field_state = DEFAULT_NUMERIC_VALUE;
        boolean valueValid;
        // Validation is skipped only when valueChanged is false (always the case outside element
        // managers) and is_valid is non-zero. For example, a non-range field reverted to its saved
        // value skips it.
        if(!valueChanged && is_valid != 0)
            valueValid = true;
        else
        {
            LOG.trace("Value_Change - Validating field length, range, values, etc...");
            valueValid = isChangedValueValid(new_value,newTableRow);
    
            // Runs only while the field still validates and a validator class name is configured.
            if(is_valid == 1 && null != special_validation_class && 0 < special_validation_class.length())
            {
                LOG.trace("Value_Change - Doing special Field Validation...");
    
                Object fld_validator_obj;
                Class  validation_class = null;
                try
                {
                    // The class is reloaded and a new instance created through its no-argument
                    // constructor on every validation. It must implement FieldValidatorIfc.
                    if ( m_cssclassloader == null)
                        validation_class = Class.forName(special_validation_class);
                    else
                        validation_class = m_cssclassloader.loadClass(special_validation_class);
    
                    try
                    {
                        fld_validator_obj = ((FieldValidatorIfc)validation_class.newInstance()).validate(m_windowInstance,this,new_value);
                        // validate returns an Object[]: element 0 is a Boolean verdict and element
                        // 1 is the message shown when the verdict is false. On rejection the field
                        // is marked invalid, the message is shown, the window is unlocked, and
                        // handleError restores the last committed value.
                        boolean ok = (Boolean) ((Object[])fld_validator_obj)[0];
                        if (!ok)
                        {
                            String str = (String) ((Object[])fld_validator_obj)[1];
                            is_valid = 0;
                            PnmDialog.error(window_id,str);
                            PnmWindow.unlock(window_id);
                            handleError();
                        }
                    }
                    catch(Exception e)
                    {
                        // Any exception from instantiating or calling the validator, including a
                        // result of the wrong shape, is only logged. is_valid keeps whatever it
                        // held before.
                        LOG.error("Value_Change - Cannot instantiate FieldValidator Class!",e);
                    }
                }
                catch(ClassNotFoundException e)
                {
                    // A validator class that cannot be found is logged, and the value is treated
                    // as if no validator existed.
                    LOG.error(new StringBuilder("Value_Change - Cannot load class: ").append(special_validation_class).append(" to Validate field"),e);
                }
            }
        }

        // Because && binds tighter than ||, this reads valueChanged || (is_valid == 1 &&
        // valueValid). An element-manager change therefore enforces dependencies even when
        // validation failed.
        if(valueChanged || is_valid == 1 && valueValid)
        {
            LOG.trace("Value_Change - Checking field dependencies ...");
            
            // Only data types 1, 2 and 3 carry a number: the UI value is converted with
            // Convert.uiValToDBVal and parsed. A converted value that is not an integer raises
            // NumberFormatException, which this method does not catch.
            if(new_value != null && (data_type == 2 || data_type == 1 || data_type == 3))
                dependent_field_state = Integer.parseInt(Convert.uiValToDBVal(field_type,new_value));
    
            enforceDependencies(dependent_field_state,false);
        }

        // Unlocks the window once the field is valid, unless get_window_state returns 0.
        if(is_valid == 1 && m_windowInstance.get_window_state() != 0)
            PnmWindow.unlock(window_id);

        // Only a value that ends valid becomes the rollback target used by handleError.
        if(is_valid == 1)
            commit_value = current_value;

        // Table fields ask their UIConfigTable to refresh after every change.
        if(is_in_a_table == 1)
        {
           if(table_id instanceof UIConfigTable)
           {
               ((UIConfigTable) table_id).updateTable();
           }
           LOG.exit("Value_Change");
        }
    } // Value_Change

    @Override
    public void Set_Value(Object[] args)
    {
        LOG.enter("Set_Value",new Object[]{args});

        String new_value = null;
        if(args[0] != null)
            new_value = args[0].toString();
        // args[1] must be a Boolean, and args must have at least two elements. True means the
        // caller does not want the table row's bookkeeping updated; the field then ends clean
        // (change_indicator 0, modified 0) whatever saved_value holds.
        boolean table_row_not_updated = (Boolean) args[1];

        int dependent_field_state = DEFAULT_NUMERIC_VALUE;

        boolean valueChanged = false;
        // Null-safe comparison with current_value, so only a real change alters flags, runs
        // dependencies or moves commit_value.
        if(null != current_value)
        {
            if(null != new_value)
                valueChanged = current_value.equals(new_value) ? false : true;
            else
                valueChanged = true;  // current_value is NOT null while new_value IS
        }
        else
        {
           if(null != new_value)
               valueChanged = true;  // new_value is NOT null while current_value IS
        }

        if(valueChanged)
        {
            // An invalid enum or range value is logged and replaced by current_value, so the rest
            // of this branch reapplies the existing value. A null value always fails these checks,
            // so it cannot clear an enum or range field that holds a value.
            if(data_type == 2)
            {
                if(!isEnumValueValid(new_value))
                {
                    LOG.error("Set_Value - Enum Field: ",field_name," given an invalid value of: ",new_value," in Set_Value");
                    new_value = current_value; // keep the current value
                }
            }
            else if(data_type == 3)
            {
                // Range values go through Convert.uiValToDBVal before the check, while the enum
                // check above parses the raw value directly.
                if(!isRangeValueValid(new_value))
                {
                    LOG.error("Set_Value - Range Field: ",field_name," given an invalid value of: ",new_value," in Set_Value");
                    new_value = current_value;
                }
            }

            current_value = new_value;
            LOG.trace("Set_Value - Current value changed for - ",field_name," New value ",current_value);

            // The control shows the accepted value, which may be the kept current value rather
            // than the rejected one.
            if(display == 1)
            {
                if(is_in_a_table == 0)
                    PnmField.setValue(field_id,current_value);
                else
                    PnmField.setTableCellValue(table_id,row_id,column_id,current_value);
            }

            // Only when row bookkeeping is wanted is the value compared with saved_value, with the
            // same null-safe rule as Value_Change.
            if(!table_row_not_updated)
            {
                boolean valueChanged1 = false;
                if(null != saved_value)
                {
                    if(null != new_value)
                        valueChanged1 = new_value.equals(saved_value) ? false : true;
                    else
                        valueChanged1 = true;
                }
                else
                {
                    if(null != new_value)
                        valueChanged1 = true;
                }

                boolean newTableRow = false; // set to true iff this is a NewRow row
                // Same new-row test as in Value_Change: a dynamic UIConfigTable row flagged as
                // new.
                if(is_in_a_table == 1)
                {
                    TableRow prow = TableRow.getByKeys(group_id);
                    if(table_id instanceof UIConfigTable &&
                       ((UIConfigTable)table_id).isTableDynamic() &&
                       prow != null &&
                       (prow.is_a_new_row == 1))
                        newTableRow = true;
                }

                // Clean branch: the row indicator falls back to 3 or 0 once its last dirty field
                // is removed, and otherwise stays at 3 or 1.
                if(!valueChanged1)
                {
                    if(is_in_a_table == 1)
                    {
                        TableRow prow = TableRow.getByKeys(group_id);
                        if(prow != null)
                        {
                            Vector vlist = (Vector)prow.get_fields_modified();
                            vlist.removeElement(field_name);
                            if(vlist.isEmpty())
                            {
                                prow.set_change_indicator(prow.get_is_a_new_row() == 1 ? 3 : 0);
                                PnmTable.setRowIndicator(prow.get_table_id(),prow.get_row_id(),
                                                         prow.get_is_a_new_row() == 1 ? 3 : 0);
                                prow.set_modified(0);
                            }
                            else
                            {
                                prow.set_modified(1);
                                if(newTableRow)
                                {
                                    prow.set_change_indicator(3);
                                    PnmTable.setRowIndicator(prow.get_table_id(),prow.get_row_id(),3);
                                }
                                else
                                {
                                    prow.set_change_indicator(1);
                                    PnmTable.setRowIndicator(prow.get_table_id(),prow.get_row_id(),1);
                                }
                            }
                        }
                        else
                        {
                            LOG.error("Set_Value - Cannot find table row in Set_Value");
                        }
                    }
                    change_indicator = 0;
                    if(is_in_a_table == 0)
                    {
                        if(display == 1)
                            setIndicator(0);
                    }
                    modified = 0;
                }
                else
                {
                    // Dirty branch: the field's name is added once to the row's dirty list and the
                    // row shows 3 for a new dynamic row or 1 otherwise.
                    if(is_in_a_table == 1)
                    {
                        LOG.trace("Set_Value - Table Field MODIFIED ...");
                        TableRow prow = TableRow.getByKeys(group_id);
                        if(prow != null)
                        {
                            Vector vlist = (Vector)prow.get_fields_modified();
                            if(!vlist.contains(field_name))
                                vlist.addElement(field_name);
                            prow.set_modified(1);
                            if(newTableRow)
                            {
                                prow.set_change_indicator(3);
                                PnmTable.setRowIndicator(prow.get_table_id(),prow.get_row_id(),3);
                            }
                            else
                            {
                                prow.set_change_indicator(1);
                                PnmTable.setRowIndicator(prow.get_table_id(),prow.get_row_id(),1);
                            }
                        }
                        else
                        {
                            LOG.error("Set_Value - Cannot find Table Row inside Value_Change");
                        }
                    }
                    LOG.trace("Set_Value - Field has been MODIFIED! Setting dirty bit ...");
                    change_indicator = 1;
                    if(is_in_a_table == 0)
                    {
                        if(display == 1)
                            setIndicator(1);
                    }
                    modified = 1;
                }
            }
            else
            {
                // Bookkeeping suppressed: the field is marked clean and the row's list and
                // indicator are left untouched.
                change_indicator = 0;
                if(is_in_a_table == 0)
                {
                    if(display == 1)
                        setIndicator(0);
                }
                modified = 0;
            }

            // When get_mode returns 4, no number is derived, so dependencies are enforced with the
            // -9999 sentinel. A converted value that is not an integer raises
            // NumberFormatException, which is not caught here.
            if(current_value != null && m_windowInstance.get_mode() != 4 &&
               (data_type == 1 || data_type == 2 || data_type == 3))
                dependent_field_state = Integer.parseInt(Convert.uiValToDBVal(field_type,current_value));
    
            // The caller's table_row_not_updated flag is passed on, so values that dependencies
            // push into dependent fields follow the same bookkeeping choice.
            enforceDependencies(dependent_field_state,table_row_not_updated);

            // Set on every real change, even when an invalid enum or range value was replaced by
            // the current one.
            commit_value = current_value;
        }
        else
        {
            // An unchanged value is still written back to the control, refreshing what it shows,
            // but no flags or dependencies change.
            if(display == 1)
            {
                if(is_in_a_table == 0)
                    PnmField.setValue(field_id,current_value);
                else
                    PnmField.setTableCellValue(table_id,row_id,column_id,current_value);
            }
        }
        // Set_Value always leaves the field valid, including after an invalid enum or range value
        // was rejected.
        is_valid = 1;
        LOG.exit("Set_Value");
    } // Set_Value

    public void forceEnforceDependency()
    {
        LOG.enter("forceEnforceDependency");
        // Reapplies this field's dependencies for its current value without changing that value,
        // and always passes true for table_row_not_updated.
        int dependent_field_state = DEFAULT_NUMERIC_VALUE;

        // Unlike Value_Change and Set_Value, a failed conversion here is caught and logged, and no
        // dependency is enforced.
        if(current_value != null && (data_type == 1 || data_type == 2 || data_type == 3))
        {
            try
            {
                dependent_field_state = Integer.parseInt(Convert.uiValToDBVal(field_type,current_value));
            }
            catch (Exception e)
            {
                LOG.error(new StringBuilder("forceEnforceDependency - The Field: ").append(field_label_code).
                                append(" is in error ").append("The Integer value is Invalid."),e);
                return;
            }
        }

        enforceDependencies(dependent_field_state,true);
        LOG.exit("forceEnforceDependency");
    }

    /**
     * Enforces all dependencies of this field for the given numeric value.
     */
    private void enforceDependencies(int dependent_field_state,boolean table_row_not_updated)
    {
        LOG.enter("enforceDependencies",dependent_field_state,table_row_not_updated);

        // Row ids are compared with ==, so a dependent field matches only when it holds the very
        // same row object. For standalone fields both sides are null.
        Object row_id = this.row_id;
        Enumeration enm;
        // Each value dependency whose inclusive source range holds the number fires. For example,
        // start 1 and end 3 fires for 1, 2 or 3 but not for 4. Several may fire in list order, and
        // a later one can override an earlier one on the same field.
        if(has_value_dependency == 1)
        {
           LOG.trace("enforceDependencies - Checking Value Dependency for ", field_name," value is ",dependent_field_state);
           boolean found;
           Enumeration enm_fields;
           for(enm = m_valueDependencyList.elements(); enm.hasMoreElements(); )
            {
                ValueDependency aValueDependency = (ValueDependency)enm.nextElement();
                if(aValueDependency.get_source_start_value() <= dependent_field_state
                   && aValueDependency.get_source_end_value() >= dependent_field_state)
                {
                    found = false;
                    // Stops at the first non-table field with the dependent name and the same row
                    // object.
                    for(enm_fields = m_windowInstance.getNonTableFieldsInWindow();enm_fields.hasMoreElements()&& !found;)
                    {
                        XField aField = (XField)enm_fields.nextElement();
                        if(aField.get_field_name().equals(aValueDependency.get_dependent_field_name()) &&
                           aField.get_row_id() == row_id)
                        {
                            found = true;
                            LOG.trace("enforceDependencies - Setting the state of Field ",aField.get_field_name()," to state ",aValueDependency.get_dependent_field_state());
                            // The state is stored. A displayed field is made editable only for
                            // state 1 and flagged as disabled by dependency otherwise.
                            aField.set_field_state(aValueDependency.get_dependent_field_state());
                            if(aField.get_display() == 1)
                            {
                                // This variable holds true exactly when the state is 1, and it is
                                // that value that goes to setEditable as the editable flag.
                                boolean disableIt = (aValueDependency.get_dependent_field_state() == 1) ? true : false;
                                PnmField.setEditable(aField.get_field_id(),disableIt);
                                aField.setDisabledByDependency(disableIt ? false : true); // true iff field being disabled
                            }
                            // Unless keep_old_value is 1, the dependency's value is passed to the
                            // field through its "Set_Value" state, together with this call's
                            // table_row_not_updated flag.
                            if(aValueDependency.get_keep_old_value() != 1)
                                aField.setState("Set_Value",new Object[]{aValueDependency.get_dependent_value(),new Boolean(table_row_not_updated)});
                        }
                    }
                    // If the field is not found as a UI field, then the field may either in the same window (but inside a table)
                    // or in another window
                    if(!found)
                    {
                        // the field may be in a table but on the same window. Check ...
                        for(enm_fields = m_windowInstance.getTableFieldsInWindow();enm_fields.hasMoreElements();)
                        {
                            // Unlike the first search, this loop does not stop at the first match.
                            // When this field is standalone, every same-named table field in every
                            // row gets the state and value; from inside a table, only the same row
                            // matches.
                            XField aField = (XField)enm_fields.nextElement();
                            if(aField.get_field_name().equals(aValueDependency.get_dependent_field_name()) &&
                               // If this field is not in a table, the row ids need not match.
                               (is_in_a_table == 0 || aField.get_row_id() == row_id))
                            {
                                found = true;
                                LOG.trace("enforceDependencies - Setting the state of Field ",aField.get_field_name()," to state ",aValueDependency.get_dependent_field_state());
                                aField.set_field_state(aValueDependency.get_dependent_field_state());
                                if(aField.get_display() == 1)
                                {
                                    boolean disableIt = (aValueDependency.get_dependent_field_state() == 1) ? true : false;
                                    PnmField.setEditable(aField.get_field_id(),disableIt);
                                    aField.setDisabledByDependency(disableIt ? false : true); // true iff field being disabled
                                }
                                if(aValueDependency.get_keep_old_value() != 1)
                                    aField.setState("Set_Value",new Object[]{aValueDependency.get_dependent_value(),new Boolean(table_row_not_updated)});
                            }
                        }
                        // Runs even when a table field was found above, so a standalone source
                        // also records or refreshes a FieldDependencySpec for a dependent field in
                        // a table group (table_type non-zero). A field built later reads that
                        // spec's requested state in its constructor. Recording a spec does not
                        // count as finding the field.
                        if(is_in_a_table == 0)
                        {
                            // The field may be in a table and window not yet opened. If this is the case, then both of
                            // of the above checks would have failed. Instead of failing, create FieldDependencySpec objects.
                            // These objects will be used to enforce the dependencies when the table row window gets opened by the user.
                            ConfigurationFields aConfigurationField = ConfigurationFields.getByKeys(aValueDependency.get_dependent_field_name());
                            if(aConfigurationField == null)
                            {
                                LOG.error("enforceDependencies - Cannot find dependent field name: ",aValueDependency.get_dependent_field_name());
                            }
                            else
                            {
                                ConfigurationGroups config_grp = ConfigurationGroups.getByKeys(aConfigurationField.get_group_name());
                                if(config_grp != null)
                                {
                                    if(config_grp.get_table_type() != 0)
                                    {
                                        FieldDependencySpec aDependencySpec = FieldDependencySpec.getByKeys(aValueDependency.get_dependent_field_name());
                                        if(aDependencySpec == null)
                                        {
                                            AttributeType atype = AttributeType.getByKeys(aConfigurationField.get_attribute_type());
                                            if(atype != null)
                                            {
                                                // The new spec takes the data type from the
                                                // dependent field's attribute type, the requested
                                                // value, and 0 for both the range and enum ids.
                                                aDependencySpec = new FieldDependencySpec(aValueDependency.get_dependent_field_name(),
                                                                                          aValueDependency.get_dependent_field_state(),
                                                                                          atype.get_data_type(),
                                                                                          aValueDependency.get_dependent_value(),0,0);
                                                LOG.trace("enforceDependencies - Created FieldDependencySpec for: ",aValueDependency.get_dependent_field_name()," to enforce ValueDependency");
                                            }
                                            else
                                                LOG.error("enforceDependencies - Cannot determine data type of ",aValueDependency.get_dependent_field_name());
                                        }
                                        else
                                        {
                                            LOG.trace("enforceDependencies - Updating FieldDependencySpec for ",aValueDependency.get_dependent_field_name());
                                            aDependencySpec.set_requested_field_value(aValueDependency.get_dependent_value());
                                            aDependencySpec.set_requested_ui_state(aValueDependency.get_dependent_field_state());
                                        }
                                    }
                                }
                            }
                        }
                        // Element managers fall back to a same-named field in another window;
                        // otherwise the miss is only logged.
                        if(!found)
                        {
                            if(IS_ELEMENT_MGR)
                            {
                                // this is the multi-window use case
                                XField aField = findFieldInAnotherWindow(aValueDependency.get_dependent_field_name());
                                if(aField == null)
                                {
                                    LOG.error("enforceDependencies - Cannot find field: ",aValueDependency.get_dependent_field_name()," to enforce ValueDependency");
                                }
                                else
                                {
                                    found = true;
                                    LOG.trace("enforceDependencies - INTER-WINDOW DEPENDENCY, Setting the state of Field ",aField.get_field_name()," to state ",aValueDependency.get_dependent_field_state());
                                    aField.set_field_state(aValueDependency.get_dependent_field_state());
                                    if(aField.get_display() == 1)
                                    {
                                        boolean disableIt = (aValueDependency.get_dependent_field_state() == 1);
                                        PnmField.setEditable(aField.get_field_id(),disableIt);
                                        aField.setDisabledByDependency(disableIt ? false : true); // true iff field being disabled
                                    }
                                    if(aValueDependency.get_keep_old_value() != 1)
                                        aField.setState("Set_Value",new Object[]{aValueDependency.get_dependent_value(),new Boolean(table_row_not_updated)});
                                }
                            }
                            else
                                LOG.error("enforceDependencies - Cannot find field: ",aValueDependency.get_dependent_field_name()," to enforce ValueDependency");
                        }
                    }
                }
            }
        }

        // Group dependencies use the same inclusive source range test and search this window's
        // groups first, stopping at the first name match.
        if(has_group_dependency == 1)
        {
            boolean found;
            LOG.trace("enforceDependencies - Checking Group Dependency for ",field_name," value is ",dependent_field_state);
            Enumeration enm_groups;
            for(enm = m_groupDependencyList.elements(); enm.hasMoreElements(); )
            {
                GroupDependency aGroupDependency = (GroupDependency)enm.nextElement();
                if(aGroupDependency.get_source_start_value() <= dependent_field_state &&
                   aGroupDependency.get_source_end_value() >= dependent_field_state)
                {
                    // find the dependent group name among the groups for this window
                    for(enm_groups = m_windowInstance.getGroupsInWindow(),found = false;
                        enm_groups.hasMoreElements() && !found;)
                    {
                        FieldGroup aFGroup = (FieldGroup)enm_groups.nextElement();
                        if(aFGroup.get_group_name().equals(aGroupDependency.get_dependent_group_name()))
                        {
                            found = true;
                            // the group was found within the current window. set the state for it
                            if(aGroupDependency.get_dependent_group_state() == 2)
                            {
                                // State 2 only disables the group's UI and leaves the FieldGroup's
                                // stored state untouched.
                                LOG.trace("enforceDependencies - GroupDependency specified ","UI_DISABLE_ONLY for group: ",aGroupDependency.get_dependent_group_name());
                                PnmFieldGroup.setEnabled(aFGroup.get_group_id(),false);
                            }
                            else
                            {
                                // Other states are stored on the group, and the group is enabled
                                // only for state 1.
                                aFGroup.set_group_state(aGroupDependency.get_dependent_group_state());
                                PnmFieldGroup.setEnabled(aFGroup.get_group_id(),(aGroupDependency.get_dependent_group_state() == 1));
                            }
                        }
                    }
                    // if the dependent group has not been found, it might be in another open window.
                    if(!found)
                    {
                        // For element managers, groups of other windows are tried next and treated
                        // the same way.
                        if(!found && IS_ELEMENT_MGR)
                        {
                            FieldGroup aFGroup = findGroupInAnotherWindow(aGroupDependency.get_dependent_group_name());
                            if(aFGroup != null)
                            {
                                //this is the multi-window use case
                                found = true;
                                if(aGroupDependency.get_dependent_group_state() == 2)
                                {
                                    LOG.trace("enforceDependencies - GroupDependency specified ","UI_DISABLE_ONLY for group: ",aGroupDependency.get_dependent_group_name());
                                    PnmFieldGroup.setEnabled(aFGroup.get_group_id(),false);
                                }
                                else
                                {
                                    aFGroup.set_group_state(aGroupDependency.get_dependent_group_state());
                                    PnmFieldGroup.setEnabled(aFGroup.get_group_id(),(aGroupDependency.get_dependent_group_state() == 1));
                                }
                            }
                        }
                        // can't find the group in the current window nor in other windows.
                        // If the group is configured, record a GroupDependencySpec for it.
                        if(!found)
                        {
                            // A configured group that is in no open window gets a
                            // GroupDependencySpec created or updated with the requested state, and
                            // this counts as found. Only a group name that is not configured leads
                            // to the error below.
                            ConfigurationGroups config_grp = ConfigurationGroups.getByKeys(aGroupDependency.get_dependent_group_name());
                            if(config_grp != null)
                            {
                                found = true;
                                GroupDependencySpec aGroupDepenSpec = GroupDependencySpec.getByKeys(aGroupDependency.get_dependent_group_name());
                                if(aGroupDepenSpec == null)
                                {
                                    aGroupDepenSpec = new GroupDependencySpec(aGroupDependency.get_dependent_group_name(),aGroupDependency.get_dependent_group_state());
                                    LOG.trace("enforceDependencies - Created GroupDependencySpec for: ",aGroupDependency.get_dependent_group_name()," to enforce GroupDependency");
                                }
                                else
                                {
                                    LOG.trace("enforceDependencies - Updating GroupDependencySpec for ",aGroupDependency.get_dependent_group_name());
                                    aGroupDepenSpec.set_requested_ui_state(aGroupDependency.get_dependent_group_state());
                                }
                            }
                        }

                        if(!found)
                        {
                            LOG.error("enforceDependencies - Cannot find group: ",aGroupDependency.get_dependent_group_name()," to enforce GroupDependency");
                        }
                    }
                }
            }
        }

        // Tab dependencies use the inclusive source range test and find the tab by name through
        // PnmWindow.getWindowByTabName, with no row or window restriction.
        if(has_tab_dependency == 1)
        {
            LOG.trace("enforceDependencies - Checking Tab Dependency for ",field_name," value is ",dependent_field_state);
            for(enm = m_tabDependencyList.elements();enm.hasMoreElements(); )
            {
                TabDependency aTabDependency = (TabDependency)enm.nextElement();
                if(aTabDependency.get_source_start_value() <= dependent_field_state && aTabDependency.get_source_end_value() >= dependent_field_state)
                {
                    String tabName = aTabDependency.get_dependent_tab_name();
                    boolean fieldState = false;
                    
                    Object obj = PnmWindow.getWindowByTabName(tabName);
                    if(obj != null)
                    {
                        // State 1 enables the tab; any other state, including 2, disables it. The
                        // call is made only when the returned object is a PnmWindowIfc.
                        if(aTabDependency.get_dependent_tab_state() == 2)
                        {
                            LOG.trace("enforceDependencies - TabDependency specified UI_DISABLE_ONLY for group: ",aTabDependency.get_dependent_tab_name());
                            fieldState = false;
                        }
                        else
                        {
                            if(aTabDependency.get_dependent_tab_state() == 1)
                                fieldState = true;
                            else
                                fieldState = false;
                        }
                        if(obj instanceof PnmWindowIfc)
                           ((PnmWindowIfc)obj).setEnabledTab(tabName,fieldState);
                    }
                    else
                    {
                        LOG.error("enforceDependencies - Cannot find tab: ",aTabDependency.get_dependent_tab_name()," to enfore TabDependency");
                    }
                }
            }
        }

        // Same search order as value dependencies, but state, range list and value are applied
        // through setRangeDependency. It receives the dependent field itself so it can test that
        // field's current value against the new range.
        if(has_range_dependency == 1)
        {
            LOG.trace("enforceDependencies - Checking Range Dependency for ", field_name," value is ",dependent_field_state);
            boolean found;
            Enumeration enm_fields;
            for(enm =
                m_rangeDependencyList.elements();enm.hasMoreElements(); )
            {
                RangeDependency aRangeDependency =                                             (RangeDependency)
                        enm.nextElement();
                if(aRangeDependency.get_source_start_value() <=
                                            dependent_field_state && aRangeDependency.get_source_end_value() >=
                                            dependent_field_state)
                {

                    found = false;
                    for(enm_fields =
                        m_windowInstance.getNonTableFieldsInWindow();
                        enm_fields.hasMoreElements() && !found;)
                    {
                        XField aField = (XField)enm_fields.nextElement();
                        if(aField.get_field_name().equals(aRangeDependency.get_dependent_field_name()) &&
                                                                        aField.get_row_id()== row_id)
                        {
                            found = true;
                            // Pass a reference to the field itself to enable proper
                            // enforcement of range against old or new values.
                            setRangeDependency(aRangeDependency.get_dependent_field_state(),aRangeDependency.get_range_id(),
                                               aRangeDependency.get_keep_old_value(),aField,table_row_not_updated);
                        }
                    }
                    if(!found)
                    {
                        // As with value dependencies, a standalone source matches every same-named
                        // table field in every row.
                        for(enm_fields =
                            m_windowInstance.getTableFieldsInWindow();
                            enm_fields.hasMoreElements();)
                        {
                            XField aField = (XField)enm_fields.nextElement();
                            if(aField.get_field_name().equals(aRangeDependency.get_dependent_field_name()) &&
                            		(is_in_a_table == 0 || aField.get_row_id() == row_id))
                            {
                                found = true;
                                LOG.trace("enforceDependencies - Setting the state of Field ",aField.get_field_name()," to state ",aRangeDependency.get_dependent_field_state());
                                setRangeDependency(aRangeDependency.get_dependent_field_state(),aRangeDependency.get_range_id(),
                                                   aRangeDependency.get_keep_old_value(),aField,table_row_not_updated);
                            }
                        }
                        // A standalone source records or refreshes a pending spec for a dependent
                        // field in a table group, with data type 3 and the range id.
                        if(is_in_a_table == 0)
                        {
                            // The field may be in a table and window not yet opened. If this is the case, then both of
                            // of the above checks would have failed. Instead of failing, create FieldDependencySpec objects.
                            // These objects will be used to enforce the dependencies when the table row window gets opened by the user.
                            ConfigurationGroups config_grp = ConfigurationGroups.getByKeys(ConfigurationFields.getByKeys(aRangeDependency.get_dependent_field_name()).get_group_name());
                            if(config_grp != null)
                            {
                                if(config_grp.get_table_type() != 0)
                                {
                                    FieldDependencySpec aDependencySpec = FieldDependencySpec.getByKeys(aRangeDependency.get_dependent_field_name());
                                    if(aDependencySpec == null)
                                    {
                                        LOG.trace("enforceDependencies - Created FieldDependencySpec for: ",aRangeDependency.get_dependent_field_name()," to enforce RangeDependency");
                                        // Arguments are name, requested state, data type 3, no
                                        // value, the range id and an enum id of 0.
                                        aDependencySpec = new FieldDependencySpec(aRangeDependency.get_dependent_field_name(),
                                                                                  aRangeDependency.get_dependent_field_state(),3,null,
                                                                                  aRangeDependency.get_range_id(),0);
                                    }
                                    else
                                    {
                                        LOG.trace("enforceDependencies - Updating FieldDependencySpec for ",aRangeDependency.get_dependent_field_name());
                                        aDependencySpec.set_requested_ui_state(aRangeDependency.get_dependent_field_state());
                                        aDependencySpec.set_requested_range_id(aRangeDependency.get_range_id());
                                    }
                                }
                            }
                        }
                        // Element managers fall back to another window; otherwise the miss is
                        // logged.
                        if(!found)
                        {
                            if(IS_ELEMENT_MGR)
                            {
                                // this is the multi-window use case
                                XField aField = findFieldInAnotherWindow(aRangeDependency.get_dependent_field_name());
                                if(aField == null)
                                    LOG.error("enforceDependencies - Cannot find Field: ",aRangeDependency.get_dependent_field_name()," to enforce RangeDependency");
                                else
                                {
                                    found = true;
                                    LOG.trace("enforceDependencies - INTER-WINDOW DEPENDENCY, Setting the state of Field ",aField.get_field_name()," to state ",aRangeDependency.get_dependent_field_state());
                                    setRangeDependency(aRangeDependency.get_dependent_field_state(),aRangeDependency.get_range_id(),
                                                       aRangeDependency.get_keep_old_value(),aField,table_row_not_updated);
                                }
                            }
                            else
                                LOG.error("enforceDependencies - Cannot find field: ",aRangeDependency.get_dependent_field_name()," to enforce RangeDependency");
                        }
                    }
                }
            }
        }

        // Enum dependencies set state and editability like value dependencies, but change the
        // field's option list instead of its value.
        if(has_enum_dependency == 1)
        {
            LOG.trace("enforceDependencies - Checking Enum Dependency for ", field_name,"  value is ",dependent_field_state);
            boolean found;
            Enumeration enm_fields;
            for(enm =
                m_enumDependencyList.elements();enm.hasMoreElements(); )
            {
                EnumDependency anEnumDependency =
                        (EnumDependency)
                        enm.nextElement();

                if(anEnumDependency.get_source_start_value() <=
                                            dependent_field_state &&
                                            anEnumDependency.get_source_end_value() >=
                                            dependent_field_state)
                {
                    found = false;
                    for(enm_fields =
                        m_windowInstance.getNonTableFieldsInWindow();
                        enm_fields.hasMoreElements() && !found;)
                    {
                        XField aField = (XField)enm_fields.nextElement();
                        if(aField.get_field_name().equals(anEnumDependency.get_dependent_field_name()) &&
                                                                        aField.get_row_id()== row_id)
                        {
                            found = true;
                            LOG.trace("enforceDependencies - Setting the state of Field ",aField.get_field_name()," to state ",anEnumDependency.get_dependent_field_state());
                            aField.set_field_state(anEnumDependency.get_dependent_field_state());
                            if(aField.get_display() == 1)
                            {
                                boolean disableIt = (anEnumDependency.get_dependent_field_state() == 1) ? true : false;
                                PnmField.setEditable(aField.get_field_id(),disableIt);
                                aField.setDisabledByDependency(disableIt ? false : true); // true iff field being disabled
                            }
                            // The list is rebuilt only when the enum id differs. The current value
                            // is kept when keep_old_value is 1 and null is passed otherwise. For
                            // example, a field already on enum 7 is left alone by a dependency to
                            // enum 7, even with keep_old_value 0.
                            if(aField.get_enum_list_id() != anEnumDependency.get_enum_id())
                            {
                                //Keep the old value only if the keep old value flag is set, otherwise set to null
                                String old_value = null;
                                if(anEnumDependency.get_keep_old_value() == 1)
                                    old_value = aField.get_current_value();
                                // The "Build_Enum_Field" arguments are the enum id, the value to
                                // keep and the bookkeeping flag.
                                aField.setState("Build_Enum_Field",new Object[]{new Integer(anEnumDependency.get_enum_id()),
                                                                                old_value,new Boolean(table_row_not_updated)});
                            }
                        }
                    }
                    if(!found)
                    {
                        for(enm_fields =
                            m_windowInstance.getTableFieldsInWindow();
                            enm_fields.hasMoreElements();)
                        {
                            XField aField = (XField)enm_fields.nextElement();
                            // As for the other kinds, a standalone source updates every same-named
                            // table field; a table source updates only its own row.
                            if(aField.get_field_name().equals(anEnumDependency.get_dependent_field_name()) &&
                            		(is_in_a_table == 0 || aField.get_row_id() == row_id))
                            {
                                found = true;
                                LOG.trace("enforceDependencies - Setting the state of Field ",aField.get_field_name()," to state ",anEnumDependency.get_dependent_field_state());
                                aField.set_field_state(anEnumDependency.get_dependent_field_state());
                                if(aField.get_display() == 1)
                                {
                                    boolean disableIt = (anEnumDependency.get_dependent_field_state() == 1) ? true : false;
                                    PnmField.setEditable(aField.get_field_id(),disableIt);
                                    aField.setDisabledByDependency(disableIt ? false : true); // true iff field being disabled
                                }
                                if(aField.get_enum_list_id() != anEnumDependency.get_enum_id())
                                {
                                    //Keep the old value only if the keep old value flag is set, otherwise set to null
                                    String old_value = null;
                                    if(anEnumDependency.get_keep_old_value() == 1)
                                        old_value = aField.get_current_value();
                                    aField.setState("Build_Enum_Field",new Object[]{new Integer(anEnumDependency.get_enum_id()),
                                                                                    old_value,new Boolean(table_row_not_updated)});
                                }
                            }
                        }
                        if(is_in_a_table == 0)
                        {
                            // The field may be in a table and window not yet opened. If this is the case, then both of
                            // of the above checks would have failed. Instead of failing, create FieldDependencySpec objects.
                            // These objects will be used to enforce the dependencies when the table row window gets opened by the user.
                            ConfigurationGroups config_grp = ConfigurationGroups.getByKeys(ConfigurationFields.getByKeys(anEnumDependency.get_dependent_field_name()).get_group_name());
                            if(config_grp != null)
                            {
                                if(config_grp.get_table_type() != 0)
                                {
                                    FieldDependencySpec aDependencySpec = FieldDependencySpec.getByKeys(anEnumDependency.get_dependent_field_name());
                                    if(aDependencySpec == null)
                                    {
                                        LOG.trace("enforceDependencies - Created FieldDependencySpec for: ",anEnumDependency.get_dependent_field_name()," to enforce EnumDependency");
                                        // The pending spec carries data type 2, no value, a range
                                        // id of 0 and the enum id.
                                        aDependencySpec = new FieldDependencySpec(anEnumDependency.get_dependent_field_name(),
                                                                                  anEnumDependency.get_dependent_field_state(),2,null,0,anEnumDependency.get_enum_id());
                                    }
                                    else
                                    {
                                        LOG.trace("enforceDependencies - Updating FieldDependencySpec for ",anEnumDependency.get_dependent_field_name());
                                        aDependencySpec.set_requested_enum_id(anEnumDependency.get_enum_id());
                                        aDependencySpec.set_requested_ui_state(anEnumDependency.get_dependent_field_state());
                                    }
                                }
                            }
                        }
                        // Element managers fall back to another window and apply the same state,
                        // editability and list change.
                        if(!found)
                        {
                            if(IS_ELEMENT_MGR)
                            {
                            // this is the multi-window use case
                                XField aField = findFieldInAnotherWindow(anEnumDependency.get_dependent_field_name());
                                if(aField == null)
                                    LOG.error("enforceDependencies - Cannot find Field: ",anEnumDependency.get_dependent_field_name()," to enforce EnumDependency");
                                else
                                {
                                    found = true;
                                    LOG.trace("enforceDependencies - INTER-WINDOW DEPENDENCY, ","Setting the state of Field ",aField.get_field_name()," to state ",anEnumDependency.get_dependent_field_state());
                                    aField.set_field_state(anEnumDependency.get_dependent_field_state());
                                    if(aField.get_display() == 1)
                                    {
                                        boolean disableIt = (anEnumDependency.get_dependent_field_state() == 1) ? true : false;
                                        PnmField.setEditable(aField.get_field_id(),disableIt);
                                        aField.setDisabledByDependency(disableIt ? false : true); // true iff field being disabled
                                    }
                                    if(aField.get_enum_list_id() != anEnumDependency.get_enum_id())
                                 	{
                                        //Keep the old value only if the keep old value flag is set, otherwise set to null
                                        String old_value = null;
                                        if(anEnumDependency.get_keep_old_value() == 1)
                                            old_value = aField.get_current_value();
                                        aField.setState("Build_Enum_Field",new Object[]{new Integer(anEnumDependency.get_enum_id()),
                                                                                        old_value,new Boolean(table_row_not_updated)});
                                    }
                                }
                            }
                            else
                                LOG.error("enforceDependencies - Cannot find field: ",anEnumDependency.get_dependent_field_name()," to enforce EnumDependency");
                        }
                    }
                }
            }
        }

        // Handle Table Dependencies. Static table row dependencies are only checked within this window.
        if(has_table_dependency == 1)
        {
            // Static table row dependencies match the exact source value rather than a range, and
            // only entries whose field_name is this field take part.
            LOG.trace("enforceDependencies - Checking Table Dependency for ", field_name," value is ",dependent_field_state);
            enm = m_tableDependencyList.elements();
            while(enm.hasMoreElements())
            {
                StaticTableRowDependency aTableDependency = (StaticTableRowDependency)enm.nextElement();
                if(aTableDependency.get_field_name().equals(field_name) &&
                   aTableDependency.get_source_value() == dependent_field_state)
                {
                    Enumeration enm2 = m_windowInstance.getTableRowsInWindow();
                    while(enm2.hasMoreElements())
                    {
                        TableRow aTableRow = (TableRow)enm2.nextElement();
                        // For each row of the named group, an index inside [start, end] disables
                        // the row and any other index enables it. For example, 2..4 disables rows
                        // 2, 3 and 4 and enables rows 1 and 5. Rows of other groups are untouched.
                        if(aTableRow.get_group_name().equals(aTableDependency.get_dependent_group_name()) &&
                           aTableRow.get_row_index() >= aTableDependency.get_dependent_row_start_id() &&
                           aTableRow.get_row_index() <= aTableDependency.get_dependent_row_end_id())
                        {
                            LOG.trace("enforceDependencies - Disabling Table Row #: ",aTableRow.get_row_index()," due to Dependency");
                            aTableRow.set_row_state(0);
                            PnmTable.setRowEnabled(aTableRow.get_table_id(),aTableRow.get_row_id(),false);
                        }
                        else if(aTableRow.get_group_name().equals(aTableDependency.get_dependent_group_name()) &&
                                (aTableRow.get_row_index() < aTableDependency.get_dependent_row_start_id() ||
                                 aTableRow.get_row_index() > aTableDependency.get_dependent_row_end_id()))
                        {
                           LOG.trace("enforceDependencies - Enabling Table Row #: ",aTableRow.get_row_index()," due to dependency");
                           aTableRow.set_row_state(1);
                           PnmTable.setRowEnabled(aTableRow.get_table_id(),aTableRow.get_row_id(),true);
                        }
                    }
                }
            }
        } // if has_table_dependency

        // Handle equality dependencies
        if(has_equality_dependency == 1)
        {
            // Equality dependencies do not use the numeric value. Each one copies this field's
            // current value into the dependent field whenever the two differ.
            LOG.trace("enforceDependencies - Checking Equality dependency for: ", field_name);
            for(enm = m_equalityDependencyList.elements();enm.hasMoreElements(); )
            {
                EqualityDependency anEqualityDependency = (EqualityDependency)enm.nextElement();
                boolean found = false;
                Enumeration enm_nontblfields = m_windowInstance.getNonTableFieldsInWindow();
                while(enm_nontblfields.hasMoreElements() && !found)
                {
                    XField aField = (XField)enm_nontblfields.nextElement();
                    if(aField.get_field_name().equals(anEqualityDependency.get_dependent_field_name()) &&
                       aField.get_row_id() == row_id)
                    {
                        found = true;
                        // A null-safe inequality: null against "a", "a" against null, or two
                        // unequal strings.
                        if((aField.get_current_value() == null && current_value != null) ||
                           (aField.get_current_value() != null && current_value == null) ||
                           (aField.get_current_value() != null && !aField.get_current_value().equals(current_value)))
                        {
                            LOG.trace("enforceDependencies - Setting the state of Field ",aField.get_field_name()," to state ",anEqualityDependency.get_dependent_field_state());
                           // Dependent state 3 leaves the dependent field's state and editability
                           // alone and only copies the value.
                           if(anEqualityDependency.get_dependent_field_state() != 3)
                           {
                               aField.set_field_state(anEqualityDependency.get_dependent_field_state());
                               if(aField.get_display() == 1)
                               {
                                   boolean disableIt = (anEqualityDependency.get_dependent_field_state() == 1) ? true : false;
                                   PnmField.setEditable(aField.get_field_id(),disableIt);
                                   aField.setDisabledByDependency(disableIt ? false : true);
                               }
                           }
                           // The value is passed through the dependent field's "Set_Value" state
                           // with this call's table_row_not_updated flag.
                           aField.setState("Set_Value",new Object[]{current_value, new Boolean(table_row_not_updated)});
                        }
                    }
                }
                if(!found)
                {
                    Enumeration enm2 = m_windowInstance.getTableFieldsInWindow();
                    while(enm2.hasMoreElements())
                    {
                        XField aField = (XField)enm2.nextElement();
                        // A standalone source copies into every same-named table field; a table
                        // source copies only within its own row.
                        if(aField.get_field_name().equals(anEqualityDependency.get_dependent_field_name()) &&
                           (is_in_a_table == 0 || aField.get_row_id() == row_id))
                        {
                            found = true;
                            if((aField.get_current_value() == null && current_value != null) ||
                                (aField.get_current_value() != null && current_value == null) ||
                                (aField.get_current_value() != null && !aField.get_current_value().equals(current_value)))
                            {
                                LOG.trace("enforceDependencies - Setting the state of Field ",aField.get_field_name()," to state ",anEqualityDependency.get_dependent_field_state());
                                if(anEqualityDependency.get_dependent_field_state() != 3)
                                {
                                    aField.set_field_state(anEqualityDependency.get_dependent_field_state());
                                    if(aField.get_display() == 1)
                                    {
                                        boolean disableIt = (anEqualityDependency.get_dependent_field_state() == 1) ? true : false;
                                        PnmField.setEditable(aField.get_field_id(),disableIt);
                                        aField.setDisabledByDependency(disableIt ? false : true);
                                    }
                                }
                                aField.setState("Set_Value",new Object[]{current_value, new Boolean(table_row_not_updated)});
                            }
                        }
                    }
                    // A standalone source records or refreshes a pending spec for a dependent
                    // field in a table group, carrying this field's data type and current value.
                    if(is_in_a_table == 0)
                    {
                        ConfigurationGroups aGroup = ConfigurationGroups.getByKeys(ConfigurationFields.getByKeys(anEqualityDependency.get_dependent_field_name()).get_group_name());
                        if(aGroup != null)
                        {
                            if(aGroup.get_table_type() != 0)
                            {
                                FieldDependencySpec aDependencySpec = FieldDependencySpec.getByKeys(anEqualityDependency.get_dependent_field_name());
                                if(aDependencySpec == null)
                                {
                                    LOG.trace("enforceDependencies - Created FieldDependencySpec for: ",anEqualityDependency.get_dependent_field_name()," to enforce EqualityDependency");
                                    aDependencySpec = new FieldDependencySpec(anEqualityDependency.get_dependent_field_name(),
                                                                              anEqualityDependency.get_dependent_field_state(),data_type,current_value,0,0);
                                }
                                else
                                {
                                    LOG.trace("enforceDependencies - Updating FieldDependencySpec for ",anEqualityDependency.get_dependent_field_name());
                                    aDependencySpec.set_requested_field_value(current_value);
                                    aDependencySpec.set_requested_ui_state(anEqualityDependency.get_dependent_field_state());
                                }
                            }
                        }
                    }
                    // For element managers, the first same-named field in another window receives
                    // the value when it differs.
                    if(!found)
                    {
                        if(IS_ELEMENT_MGR)
                        {
                            // multi-window dependency
                            XField aField = findFieldInAnotherWindow(anEqualityDependency.get_dependent_field_name());
                            if(aField == null)
                                LOG.error("enforceDependencies - Cannot find field: ",anEqualityDependency.get_dependent_field_name()," to enforce EqualityDependency");
                            else
                            {
                                if((aField.get_current_value() == null && current_value != null) ||
                                    (aField.get_current_value() != null && current_value == null) ||
                                    (aField.get_current_value() != null && !aField.get_current_value().equals(current_value)))
                                {
                                    found = true;
                                    LOG.trace("enforceDependencies - INTER-WINDOW DEPENDENCY, ","Setting the state of Field ",aField.get_field_name()," to state ",anEqualityDependency.get_dependent_field_state());
                                    if(anEqualityDependency.get_dependent_field_state() != 3)
                                    {
                                        aField.set_field_state(anEqualityDependency.get_dependent_field_state());
                                        if(aField.get_display() == 1)
                                        {
                                            boolean disableIt = (anEqualityDependency.get_dependent_field_state() == 1) ? true : false;
                                            PnmField.setEditable(aField.get_field_id(),disableIt);
                                            aField.setDisabledByDependency(disableIt ? false : true);
                                        }
                                    }
                                    aField.setState("Set_Value",new Object[]{current_value, new Boolean(table_row_not_updated)});
                                }
                            }
                        }
                        else
                            LOG.error("enforceDependencies - Cannot find field: ",anEqualityDependency.get_dependent_field_name()," to enforce EqualityDependency");
                    }
                }
            }
        } // if has_equality_dependency

        // Handle computation dependencies
        if(has_computation_dependency == 1)
        {
            // Computation dependencies run on every call without any range test. Each dependent
            // field found gets the result of the configured class, computed over the listed
            // fields' current values.
            LOG.trace("enforceDependencies - Checking Computation dependency for: ", field_name);

            for(enm = m_computationDependencyList.elements();enm.hasMoreElements();)
            {
                ComputationDependency aComputationDependency = (ComputationDependency)enm.nextElement();
                boolean found = false;
                Enumeration enm_nontblfields = m_windowInstance.getNonTableFieldsInWindow();
                while(enm_nontblfields.hasMoreElements() && !found)
                {
                    XField aField = (XField)enm_nontblfields.nextElement();
                    // The non-table search stops at the first match; the table search below
                    // updates every match, limited to this row when this field is in a table.
                    if(aField.get_field_name().equals(aComputationDependency.get_dependent_field_name()) &&
                       aField.get_row_id() == row_id)
                    {
                        found = true;
                        setComputationDependency(aComputationDependency.get_computation_class(),
                                                 aComputationDependency.get_field_list(),
                                                 aField,table_row_not_updated);
                    }
                }
                if(!found)
                {
                    Enumeration enm2 = m_windowInstance.getTableFieldsInWindow();
                    while(enm2.hasMoreElements())
                    {
                        XField aField = (XField)enm2.nextElement();
                        if(aField.get_field_name().equals(aComputationDependency.get_dependent_field_name()) &&
                           (is_in_a_table == 0 || aField.get_row_id()==row_id))
                        {
                            found = true;
                            setComputationDependency(aComputationDependency.get_computation_class(),
                                                     aComputationDependency.get_field_list(),
                                                     aField,table_row_not_updated);
                        }
                    }
                    if(!found)
                    {
                        // Element managers try another window; otherwise the miss is only logged.
                        if(IS_ELEMENT_MGR)
                        {
                            XField aField = findFieldInAnotherWindow(aComputationDependency.get_dependent_field_name());
                            if(aField == null)
                                LOG.error("enforceDependencies - Cannot find field: ",aComputationDependency.get_dependent_field_name()," to enforce ComputationDependency");
                            else
                            {
                                found = true;
                                setComputationDependency(aComputationDependency.get_computation_class(),
                                                         aComputationDependency.get_field_list(),
                                                         aField,table_row_not_updated);
                            }
                        }
                        else
                            LOG.error("enforceDependencies - Cannot find field: ",aComputationDependency.get_dependent_field_name()," to enforce ComputationDependency");
                    }
                }
            }
        } // if has_computation_dependency

        // Handle Multi-Value Dependencies
        /*
         * A multi value dependency spec is enforced only when the value of this field and the current
         * values of all other fields listed for the same spec lie within their ranges.
         */
        if(has_multi_value_dependency == 1)
        {
        	// A multi-value dependency fires when this field's number lies in its range and, for
        	// every other entry with the same spec name and a different field, that field's
        	// current value lies in its own range. For example, with spec S covering A in 1..2 and
        	// B in 5..9, changing A to 2 enforces S only if B currently converts to 5 through 9.
        	LOG.trace("enforceDependencies - Checking Multi Value Dependency for ", field_name,"  value is ",dependent_field_state);
            for(enm = m_multiValueDependencyList.elements();enm.hasMoreElements(); )
            {
                MultiValueDependency aMVDependency = (MultiValueDependency)enm.nextElement();
                boolean meetsSpecCriteria = false;
                boolean oneItemOfSpecListOnly = true;
                // Find the list of fields in the spec and check if this field satisfies the criteria ...
                if(aMVDependency.get_start_value() <= dependent_field_state &&
                  aMVDependency.get_end_value() >= dependent_field_state)
                {
                    meetsSpecCriteria = true;
                	LOG.trace("enforceDependencies - Checking Multi Value Dependency against spec: ",aMVDependency.get_dependency_spec_name());
                    // The other entries come from MultiValueDependency.getInstances, not from this
                    // field's list, and the scan stops at the first entry that fails.
                    for(Enumeration enm2 = MultiValueDependency.getInstances();enm2.hasMoreElements() && meetsSpecCriteria == true; )
                    {
                        MultiValueDependency aMVDependency2 = (MultiValueDependency)enm2.nextElement();
                        if(aMVDependency2.get_dependency_spec_name().equals(aMVDependency.get_dependency_spec_name()) &&
                          !aMVDependency2.get_field_name().equals(field_name))
                        {
                            oneItemOfSpecListOnly = false; // more than one variable in the criteria for a given spec
                            LOG.trace("enforceDependencies - Checking if field: ",aMVDependency2.get_field_name()," satisfies spec: ",aMVDependency.get_dependency_spec_name());
                            // The current value of the other field must lie within the range
                            // given for it in the same spec.
                            boolean found = false;
                            // The other field must be in this window with the same row object. A
                            // null current value or a missing field fails the spec.
                            for(Enumeration enm3 = m_windowInstance.getFieldsInWindow();enm3.hasMoreElements();)
                            {
                                XField aField = (XField)enm3.nextElement();
                                if(aField.get_field_name().equals(aMVDependency2.get_field_name()) &&
                                   aField.get_row_id() == row_id)
                                {
                                   found = true;
                                   if(aField.get_current_value() != null)
                                   {
                                       // A converted value that is not an integer raises
                                       // NumberFormatException, which is not caught here.
                                       int thisfieldvalue = Integer.parseInt(Convert.uiValToDBVal(aField.get_field_type(),aField.get_current_value()));
                                       if(aMVDependency2.get_start_value() > thisfieldvalue
                                           || aMVDependency2.get_end_value() < thisfieldvalue)
                                           meetsSpecCriteria = false;
                                   }
                                   else
                                   {
                                       LOG.trace("enforceDependencies - Value of field: ",aField.get_field_name(),
                                    		   " is currently null. Cannot enforce MultiValueDependencySpec: ",aMVDependency2.get_dependency_spec_name());
                                      meetsSpecCriteria = false;
                                   }
                                   break;
                                }
                            }
                            if(found == false) // the depending field cannot be found in the current window!
                            {
                                LOG.error("enforceDependencies - Cannot find field: ",aMVDependency2.get_field_name(),
                                		   " to check if it satisfies spec: ",aMVDependency2.get_dependency_spec_name());
                                meetsSpecCriteria = false;
                            }
                        } // if >1
                    } // for all MV deps
                }

                // The spec itself is looked up by name. Its dependent field is searched in this
                // window with the same row object, then, for element managers, in other windows.
                if(meetsSpecCriteria == true)
                {
                    // A spec with no other fields is enforced on this field's range alone; that
                    // case is only logged.
                    if(oneItemOfSpecListOnly)
                        LOG.trace("enforceDependencies - Found only one field for MultiValueDependencySpec: ",aMVDependency.get_dependency_spec_name());
                    MultiValueDependencySpec aMVDepenSpec = MultiValueDependencySpec.getByKeys(aMVDependency.get_dependency_spec_name());
                    if(aMVDepenSpec != null)
                    {
                    	LOG.trace("enforceDependencies - Ready to Enforce Multi Value Dependency for ",aMVDependency.get_dependency_spec_name(),
                    			", source field name ",aMVDepenSpec.get_dependent_field_name());
                        // Look for the this field in this window.
                        boolean found = false;
                        for(Enumeration enm3 = m_windowInstance.getFieldsInWindow();enm3.hasMoreElements();)
                        {
                            XField aField = (XField)enm3.nextElement();
                            if(aField.get_field_name().equals(aMVDepenSpec.get_dependent_field_name()) &&
                               aField.get_row_id() == row_id)
                            {
                                found = true;
                                setMultiValueDependency(aMVDepenSpec,aField,table_row_not_updated);
                                break;
                            }
                        }
                        if(found == false)
                        {
                            if(IS_ELEMENT_MGR)
                            {
                                // check if this field is in another window opened (as part of another window list)
                                XField aField = findFieldInAnotherWindow(aMVDepenSpec.get_dependent_field_name());
                                if(aField == null)
                                    LOG.error("enforceDependencies - Cannot find field: ",aMVDepenSpec.get_dependent_field_name()," to enforce MultiValueDependency");
                                else
                                {
                                    setMultiValueDependency(aMVDepenSpec,aField,table_row_not_updated);
                                    found = true;
                                }
                            }
                            else
                                LOG.error("enforceDependencies - Cannot find field: ",aMVDepenSpec.get_dependent_field_name()," to enforce MultiValueDependency");
                         }
                    }
                    else
                        LOG.error("enforceDependencies - Cannot find multi value spec: ",aMVDependency.get_dependency_spec_name());
                }
                // else this spec's criteria has not been met ...
            }
        } // if has_multi_value_dependency
        LOG.exit("enforceDependencies");
    } // enforceDependencies

    private void setRangeDependency(int dependent_field_state,int range_id,int keep_old_value,
                                   XField aField,boolean table_row_not_updated)
    {
        LOG.enter("setRangeDependency",dependent_field_state,range_id,keep_old_value,aField,table_row_not_updated);
        // The state and editability are applied whether or not the value changes below.
        aField.set_field_state(dependent_field_state);
        if(aField.get_display() == 1)
        {
            boolean disableIt = (dependent_field_state == 1) ? true : false;
            PnmField.setEditable(aField.get_field_id(),disableIt);
            aField.setDisabledByDependency(disableIt ? false : true);
        }
        // The field's range list id is replaced first, so later range checks on it use the new
        // list.
        aField.set_range_list_id(range_id);
        // The value is only adjusted when the table row is being updated and the field has a value.
        if(!table_row_not_updated && aField.get_current_value() != null)
        {
            // If the old value needs to retained, check if this value is within the range
            // otherwise the default value of the range list is set.
            boolean value_in_range = false;
            // The value is revisited only when row bookkeeping is wanted and the field has a
            // value, so a null value stays null. With keep_old_value 1, a value inside any range
            // of the new list is kept.
            if(keep_old_value == 1)
            {
                // For example, an old value of 15 against ranges 0..10 and 20..30 is out of range
                // and is replaced by the list default; 25 would be kept.
                int old_value = Integer.parseInt(Convert.uiValToDBVal(aField.get_field_type(),aField.get_current_value()));
                for(Enumeration enm = Range.getInstances();enm.hasMoreElements();)
                {
            		Range aRange = (Range)enm.nextElement();
            		if(aRange.get_attribute_type().equals(aField.get_field_type()) &&
            		   aRange.get_range_id() == range_id && value_in_range == false)
            		{
            			if(old_value >=  aRange.get_start_value() &&
            			   old_value <=  aRange.get_end_value())
            			   value_in_range = true;
            		}
                }
                if(!value_in_range)
                {
                    // value out of range: fall back to the default value of the range list
                    Object[] aObjarray = new Object[2];
                    // The replacement is the RangeList default, passed as an Integer that
                    // Set_Value turns into text through toString. If no list exists for this id
                    // and type, the field's own default_value is used.
                    RangeList alist = RangeList.getByKeys(range_id,aField.get_field_type());
                    if(alist != null)
                        aObjarray[0] = new Integer(alist.get_default_range_value());
                    else
                    {
                    	LOG.error("setRangeDependency - Cannot find RangeList for type: ",aField.get_field_type()," and Range ID: ",range_id);
                        aObjarray[0] = aField.get_default_value();
                    }
                    aObjarray[1] = new Boolean(table_row_not_updated);
                    aField.setState("Set_Value",aObjarray);
                }
                // else the value is in range and the old_value should be retained
            }
            else
            {
                // Without keep_old_value the value always falls back to the range default, even
                // when the old value lay inside the new range.
                Object[] aObjarray = new Object[2];
                RangeList alist = RangeList.getByKeys(range_id,aField.get_field_type());
                if(alist != null)
                    aObjarray[0] = new Integer(alist.get_default_range_value());
                else
                {
                	LOG.error("setRangeDependency - Cannot find RangeList for type: ",aField.get_field_type()," and Range ID: ",range_id);
                   aObjarray[0] = aField.get_default_value();
                }
                aObjarray[1] = new Boolean(table_row_not_updated);
                aField.setState("Set_Value",aObjarray);
            }
        }
        LOG.exit("setRangeDependency");
    } // setRangeDependency

    /**
     * Enforces a computation dependency.
     */
    private void setComputationDependency(String class_name,String field_list, XField aField, boolean table_row_not_updated)
    {
        // The class is loaded through the shared loader when one is set, a new instance is created
        // on every call, and compute receives the name/value list and the window.
        LOG.enter("setComputationDependency",class_name,field_list,aField,table_row_not_updated);

        LOG.trace("setComputationDependency - Computing value of : ",aField.get_field_name()," using class ",class_name);
        try
        {
            Class computation_class = null;
            if ( m_cssclassloader == null)
                computation_class = Class.forName(class_name);
            else
                computation_class = m_cssclassloader.loadClass(class_name);

            // result: [0] enabled flag, [1] value or list id, [2] dependency type
            Object[] result = ((ComputationIfc)computation_class.newInstance()).compute(getFieldUIValues(field_list),m_windowInstance);
            // compute returns an Object[]: element 0 a Boolean enable flag, element 1 a value or
            // an id, element 2 an Integer dependency type.
            int dependType = ((Integer)result[2]).intValue();
            int aTmpState = ((Boolean)result[0]).booleanValue() ? 1 : 0;
            // Type 2 hands the state and a range id to setRangeDependency. Any other type applies
            // the state and editability here first, including an unknown type that is then
            // reported.
            if(dependType != 2)
            {
                aField.set_field_state(aTmpState);
                if(aField.get_display() == 1)
                {
                    LOG.trace("setComputationDependency - Setting the state of Field ",aField.get_field_name()," to state ",aTmpState);
                    boolean disableIt = ((Boolean)result[0]).booleanValue();
                    PnmField.setEditable(aField.get_field_id(),disableIt);
                    aField.setDisabledByDependency(disableIt ? false : true);
                }
                // Type 0 sets element 1 as the value. Type 1 parses element 1 as an enum id and
                // rebuilds the list only when the id differs, keeping the current value.
                if(dependType == 0)
                    aField.setState("Set_Value",new Object[]{result[1],new Boolean(table_row_not_updated)});
                else if(dependType == 1)
                {
                    int enum_id = Integer.parseInt((String)result[1]);
                    if(aField.get_enum_list_id() != enum_id)
                        aField.setState("Build_Enum_Field",new Object[]{new Integer(enum_id),aField.get_current_value(),new Boolean(table_row_not_updated)});
                }
                else
                    LOG.error("setComputationDependency - Invalid dependency type: ",dependType," returned by computation class ",class_name);
            }
            else
            {
                // type 2: result[1] holds the range list id
                int range_id = Integer.parseInt((String)result[1]);
                // A computed range always keeps an old value that fits the new range
                // (keep_old_value 1).
                setRangeDependency(aTmpState,range_id,1,aField,table_row_not_updated);
            }
        }
        catch(Exception exp)
        {
            // Any failure, such as a missing class, a wrong result shape or unparsable text, is
            // logged. Whatever was applied before the failure stays.
            LOG.error("setComputationDependency - exception thrown when computing dependent value for: "+aField.get_field_name(),exp);
        }
        LOG.exit("setComputationDependency");
    } // setComputationDep

    /*
     * Applies the state and the value, enum list or range list of a multi value dependency spec
     * to the given field.
     */
    private void setMultiValueDependency(MultiValueDependencySpec aMultiValueSpec,XField aField,boolean table_row_not_updated)
    {
        LOG.enter("setMultiValueDependency",aMultiValueSpec,aField,table_row_not_updated);

        LOG.trace("setMultiValueDependency - Enforcing MultiValueDependency for : ",aField.get_field_name()," using spec: ",aMultiValueSpec.get_dependency_spec_name());

        // The state and editability are applied for every dependency type; type 2 applies them
        // again inside setRangeDependency.
        aField.set_field_state(aMultiValueSpec.get_dependent_field_state());
        if(aField.get_display() == 1)
        {
            boolean disableIt = (aMultiValueSpec.get_dependent_field_state() == 1) ? true : false;
            PnmField.setEditable(aField.get_field_id(),disableIt);
            aField.setDisabledByDependency(disableIt ? false : true);  // true iff field being disabled
        }
        // Type 0 sets the value only when keep_old_value is 0. Type 1 parses the dependent value
        // as an enum id and rebuilds the list only when it differs. Type 2 parses it as a range
        // id. Any other type changes only the state.
        if(aMultiValueSpec.get_dependency_type() == 0 && aMultiValueSpec.get_keep_old_value() == 0)
            aField.setState("Set_Value",new Object[]{aMultiValueSpec.get_dependent_value(),new Boolean(table_row_not_updated)});
        else if(aMultiValueSpec.get_dependency_type() == 1)
        {
            int enum_id = Integer.parseInt(aMultiValueSpec.get_dependent_value());
            if(aField.get_enum_list_id() != enum_id)
            {
                //Keep the old value only if the keep old value flag is set, otherwise set to null
                String old_value = null;
                if(aMultiValueSpec.get_keep_old_value() == 1)
                    old_value = aField.get_current_value();
                aField.setState("Build_Enum_Field",new Object[]{new Integer(enum_id),old_value,new Boolean(table_row_not_updated)});
            }
        }
        else if(aMultiValueSpec.get_dependency_type() == 2)
        {
           int range_id = Integer.parseInt(aMultiValueSpec.get_dependent_value());
            setRangeDependency(aMultiValueSpec.get_dependent_field_state(),range_id,
                               aMultiValueSpec.get_keep_old_value(),aField,table_row_not_updated);
        }
        LOG.exit("setMultiValueDependency");
    } // setMultiValueDependency

    /**
     * Builds a list of name/value pairs of the UI values of a '|' separated list of fields.
     */
    private Vector<String> getFieldUIValues(String field_list)
    {
        // Returns a flat list alternating names and values. For example, "A|B" with A holding "1"
        // and B null gives [A, 1, B, null]. A null field_list returns null rather than an empty
        // list.
        LOG.enter("getFieldUIValues",field_list);
        boolean found;
        Enumeration enm_fields;
        Vector fielduivalues = null;
        if(field_list != null)
        {
            fielduivalues = new Vector<String>();
            // Tokens are trimmed, and StringTokenizer skips empty tokens between consecutive
            // separators.
            StringTokenizer tknzr = new StringTokenizer(field_list,"|");
            while(tknzr.hasMoreElements())
            {
                String fld_name = tknzr.nextToken().trim();
                found = false;
                // Fields are matched in this window with the same row object; for element
                // managers, other windows are tried next.
                for(enm_fields = m_windowInstance.getFieldsInWindow();enm_fields.hasMoreElements()&& !found;)
                {
                    XField aField = (XField)enm_fields.nextElement();
                    if(aField.get_field_name().equals(fld_name) && aField.get_row_id() == row_id)
                    {
                        found = true;
                        fielduivalues.addElement(fld_name);
                        fielduivalues.addElement(aField.get_current_value());
                    }
                }
                // A name found nowhere is logged and skipped, so the list can hold fewer than two
                // entries per listed name.
                if(!found)
                {
                    if(IS_ELEMENT_MGR)
                    {
                        XField aField = findFieldInAnotherWindow(fld_name);
                        if(aField == null)
                            LOG.error("getFieldUIValues - Cannot find field: ",fld_name," in getFieldUIValues!");
                        else
                        {
                            fielduivalues.addElement(fld_name);
                            fielduivalues.addElement(aField.get_current_value());
                        }
                    }
                    else
                        LOG.error("getFieldUIValues - Cannot find field: ",fld_name," in getFieldUIValues!");
                }
            }
        }
        LOG.exit("getFieldUIValues",fielduivalues);
        return fielduivalues;
    } // getFieldUIValues

    /**
     * Traverses the list of open windows to find a given field name. If this is found, then
     * this is a multi-window use case. It is called only for Element Managers.
     */
    private XField findFieldInAnotherWindow(String dependent_field_name)
    {
        // Scans XField.getInstances and returns the first field whose window_id is a different
        // object (compared with !=) and whose name matches. Row ids are ignored, so when several
        // windows hold the name, only the first found is used. Returns null when nothing matches.
        LOG.enter("findFieldInAnotherWindow",dependent_field_name);
        boolean found;
        Enumeration enm_class_instances;
        XField field = null;
        for(enm_class_instances = XField.getInstances(),found = false;enm_class_instances.hasMoreElements() && !found;)
        {
            XField anotherWindowField = (XField)enm_class_instances.nextElement();
            if((anotherWindowField.get_window_id() != window_id) &&
               anotherWindowField.get_field_name().equals(dependent_field_name))
            {
                found = true;
                field = anotherWindowField;
            }
        }
        LOG.exit("findFieldInAnotherWindow",field);
        return field;
    } // findFieldInAnotherWindow

    /**
     * Traverses the list of open windows to find a given field group name. If this is found, then
     * this is a multi-window use case. It is called only for Element Managers.
     */
    private FieldGroup findGroupInAnotherWindow(String dependent_group_name)
    {
        // Same scan over FieldGroup.getInstances: the first group with the given name whose
        // window_id is a different object, or null.
        LOG.enter("findGroupInAnotherWindow",dependent_group_name);
        FieldGroup group = null;
        boolean found;
        Enumeration enm_groups;
        for(enm_groups = FieldGroup.getInstances(),found = false;enm_groups.hasMoreElements() && !found;)
        {
            FieldGroup aFGroup = (FieldGroup)enm_groups.nextElement();
            if((aFGroup.get_window_id() != window_id) &&
               aFGroup.get_group_name().equals(dependent_group_name))
            {
                found = true;
                group = aFGroup;
            }
        }
        LOG.exit("findGroupInAnotherWindow",group);
        return group;
    } // findGroupInAnotherWindow

    //--------------------------------------------------------------------
    protected void setIndicator(int slave_change_indicator)
    {
        LOG.enter("setIndicator",slave_change_indicator);

        // Hidden fields ignore the call. Standalone fields store and show the indicator, while
        // table fields set their row's indicator and leave change_indicator unchanged.
        if(display == 1)
        {
            if(is_in_a_table == 0)
            {
                change_indicator = slave_change_indicator;
                PnmField.setIndicator(field_id,slave_change_indicator);
            }
            else
            {
                TableRow prow = TableRow.getByKeys(group_id);
                if(prow != null)
                {
                    prow.set_change_indicator(slave_change_indicator);
                    PnmTable.setRowIndicator(prow.get_table_id(),prow.get_row_id(),slave_change_indicator);
                }
            }
        }
        LOG.exit("setIndicator");
    } // setIndicator

    //--------------------------------------------------------------------
    protected void handleError()
    {
        // Marks the error, rolls the value back and returns focus to the field. Value_Change calls
        // it when a special validator rejects a value.
        LOG.enter("handleError");

        boolean newTableRow = false; // set to true iff this is a NewRow row
        if(is_in_a_table == 1)
        {
            TableRow prow = TableRow.getByKeys(group_id);
            if(table_id instanceof UIConfigTable &&
               ((UIConfigTable)table_id).isTableDynamic() &&
               prow != null &&
               (prow.is_a_new_row == 1))
                newTableRow = true;
        }

        // Indicator 4 marks the error on a new dynamic-table row and 2 marks it elsewhere, in
        // place of the 3 and 1 used for dirty values.
        if(newTableRow)
            setIndicator(4);
        else
            setIndicator(2);
        // Rolls back to the last committed value, or to saved_value if nothing has been committed
        // yet.
        if(commit_value != null)
            current_value = commit_value;
        else
            current_value = saved_value;

        // The restored value is written to the table cell or the standalone control before focus
        // is requested.
        if(is_in_a_table == 0)
            PnmField.setValue(field_id,current_value);
        else
            PnmField.setTableCellValue(table_id,row_id,column_id,current_value);
        PnmField.requestFocus(field_id,true);

        LOG.exit("handleError");
    } // handleError
    //--------------------------------------------------------------------
    /*
     * Check if the int representation of the value belongs to this field's enum list.
     */
    private boolean isEnumValueValid(String new_value)
    {
        LOG.enter("isEnumValueValid",new_value);
        EnumValue anEnumValue;
        boolean valid = false;
        if(new_value != null)
        {
            // The raw value is parsed as the enum code without conversion, so text that is not an
            // integer raises NumberFormatException. Null is invalid.
            int enum_code = Integer.parseInt(new_value);
            // The value is valid only if EnumValue has an entry for this field's enum_list_id,
            // field_type and that code.
            anEnumValue = EnumValue.getByKeys(enum_list_id,field_type,enum_code);
            if(anEnumValue != null)
                valid = true;
        }
        LOG.exit("isEnumValueValid",valid);
        return valid;
    } // isEnumValueValid
    //--------------------------------------------------------------------
    /*
     * Check if the int representation of the value belongs to this field's range.
     */
    private boolean isRangeValueValid(String new_value)
    {
        LOG.enter("isRangeValueValid",new_value);
        Range  aRange;
        boolean valid = false;
        // Only ranges with this field's range list id and attribute type are checked, with both
        // bounds inclusive.
        // A null value is always invalid.
        if(new_value != null)
        {
            // Unlike the enum check, the value is converted first. For example, with range list 3
            // holding 0..10 and 20..30, 25 is valid and 15 is not; if no range matches the list id
            // and type, every value is invalid.
            int val = Integer.parseInt(Convert.uiValToDBVal(field_type,new_value));
            for(Enumeration enm = Range.getInstances();enm.hasMoreElements() && !valid;)
            {
                aRange = (Range)enm.nextElement();
                if(aRange.get_range_id()==range_list_id &&
                   aRange.get_attribute_type().equals(field_type) && valid == false)
                {
                    if(val >= aRange.get_start_value() &&
                       val <= aRange.get_end_value())
                       valid = true;
                }
            }
        }
        LOG.exit("isRangeValueValid",valid);
        return valid;
    } // isRangeValueValid

    public String get_commit_value()
    {
        LOG.enter("get_commit_value");
        LOG.exit("get_commit_value",commit_value);
        return commit_value;
    }

    /**
     * Lets callers set the rollback target used by handleError; null makes handleError fall back
     * to saved_value.
     */
    public void set_commit_value(String val)
    {
        LOG.enter("set_commit_value",val);
        commit_value = val;
        LOG.exit("set_commit_value");
    }

} // XField
