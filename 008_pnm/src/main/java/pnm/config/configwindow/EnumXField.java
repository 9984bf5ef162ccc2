/*
 * Builds a field whose control is a list of enumerated choices and keeps its selected value in
 * step with that list. creationImplementation chooses the enum list, from a dependency spec or the
 * field type's default, and passes the list id and current value to setState under the name
 * Build_Enum_Field. Build_Enum_Field gathers the matching EnumValue records by position, keeps the
 * caller's value if the list holds it or else takes the list default, sends the items to a plain
 * field or a table column, and passes the result on as Set_Value. isChangedValueValid checks
 * edited text before it is stored.
 */
package pnm.config.configwindow;

import java.util.Enumeration;
import java.util.Vector;

import pnm.config.configmetadata.ConfigurationFields;
import pnm.config.core.AttributeType;
import pnm.config.core.EnumFieldType;
import pnm.config.core.EnumList;
import pnm.config.core.EnumValue;
import pnm.config.dependencies.ComputationDependency;
import pnm.config.dependencies.EnumDependency;
import pnm.config.dependencies.EqualityDependency;
import pnm.config.dependencies.GroupDependency;
import pnm.config.dependencies.MultiValueDependency;
import pnm.config.dependencies.RangeDependency;
import pnm.config.dependencies.StaticTableRowDependency;
import pnm.config.dependencies.TabDependency;
import pnm.config.dependencies.ValueDependency;
import pnm.ui.PnmDialog;
import pnm.ui.PnmField;
import pnm.ui.PnmTable;
import pnm.ui.PnmWindow;
import pnm.util.PnmLogger;

public class EnumXField extends XField
{
   private static final PnmLogger LOG = PnmLogger.getPnmLogger(EnumXField.class);

   // Constructors

   public EnumXField(Object group_id, Object window_id, TableFieldSpec the_spec,
         String field_type, Object row_id, int column_id, XWindow xwindow)
   {
      super(group_id, window_id, the_spec, field_type, row_id, column_id, xwindow);
      LOG.enter("EnumXField");
      LOG.exit("EnumXField");
   }


   public EnumXField(Object group_id, Object window_id, String field_name,
         String field_type, ConfigurationFields obj, Vector<ValueDependency> value_dependencies,
         Vector<GroupDependency> group_dependencies, Vector<EnumDependency> enum_dependencies,
         Vector<RangeDependency> range_dependencies, Vector<StaticTableRowDependency> static_row_dependencies,
         Vector<EqualityDependency> equality_dependencies, Vector<ComputationDependency> computation_dependencies,
         Vector<MultiValueDependency> multi_value_dependencies, Vector<TabDependency> tab_dependencies,
         int field_state, String current_value, int permitted_states,
         XWindow xwindow)
   {
      super(group_id, window_id, field_name, field_type, obj,
            value_dependencies, group_dependencies, enum_dependencies,
            range_dependencies, static_row_dependencies,
            equality_dependencies, computation_dependencies,
            multi_value_dependencies, tab_dependencies, field_state,
            current_value, permitted_states, xwindow);
      LOG.enter("EnumXField");
      LOG.exit("EnumXField");
   }


   protected void initCorrespondingWindowControl(AttributeType obj)
   {
      LOG.enter("initCorrespondingWindowControl",obj);
      LOG.trace( "initCorrespondingWindowControl - adding enum field to window");
      // A field_state of exactly 1 gives true for the first flag, and the two later flags are
      // always true here; no items are set yet, since Build_Enum_Field fills them.
      field_id = (Object) PnmField.createEnumField(
         group_id,
         obj.get_ui_style(),
         field_label_code, 
         this.field_state == 1,
         true, 
         true, 
         m_helpCode);
      LOG.exit("initCorrespondingWindowControl");     
   }



/**
 * When no EnumFieldType or no EnumList is found, this only logs, so setState is not called and the
 * field gets no items.
 */
protected void creationImplementation(){ 

   LOG.enter("creationImplementation");
   LOG.trace( "creationImplementation - I am the enum field");
   
   // Get the EnumFieldType object.
   EnumFieldType type = EnumFieldType.getByKeys(field_type);
   
   if (type != null)
   {
      // Get a good list id for this enumeration field.
      if ((m_dependencySpec != null)&&(m_dependencySpec.get_data_type() ==2))
      {
         // A data_type of 2 on the dependency spec overrides the type's default list; any other
         // data_type, or no spec, falls back to get_default_enum_list.
         enum_list_id = m_dependencySpec.get_requested_enum_id();
         LOG.trace( "creationImplementation - Setting enum id for field: ",this.field_name," to ",enum_list_id," b'cos of a FieldDependency Spec");
      }
      else
         enum_list_id = type.get_default_enum_list();

      // Use above enum list id to find the EnumList table
      //  entry.
      EnumList enum_list = EnumList.getByKeys(enum_list_id, field_type);
      if (enum_list != null)
      {
         // Send this information to the ui.

         Object[] objs = {new Integer(enum_list.get_enum_id()),
                          current_value, Boolean.TRUE };
         // The array layout matches what Build_Enum_Field reads: [0] Integer list id, [1] value,
         // [2] Boolean flag, here TRUE.
         setState("Build_Enum_Field", objs);
      }
      else
      {
         LOG.error( "creationImplementation - Unable to find EnumList with id: ",
               new Integer(type.get_default_enum_list()));
      }
   }
   else
   {
      LOG.error( "creationImplementation - Unable to find EnumFieldType for: ",
            field_type);
   }

   LOG.exit("creationImplementation");
}

///////////////////////////////////////////////////////////////////////////////


protected boolean isChangedValueValid(String currentValue, boolean isTableField)
{
    // Only checks that the text parses as an int, e.g. "3" passes while "", "abc" or null fail;
    // membership in the enum list is not checked.
    LOG.enter("isChangedValueValid",currentValue,isTableField);
    boolean valid = false;
    try
    {
        Integer.parseInt(currentValue);
        // The value is stored only after the parse succeeds; on failure current_value keeps its
        // old value.
        this.current_value = currentValue;
        valid = true;
        is_valid = 1;
        PnmWindow.unlock(window_id);
    }
    catch (Exception ex)
    {
        PnmDialog.warning(window_id, "Inavlid_enum_value");
        LOG.error( "isChangedValueValid - The Field: ", field_label_code,
                    " is in error. ", "The Enumeration value is Invalid.");
        // Failure marks the field invalid in is_valid (1 valid, 0 invalid) and shows the matching
        // error indicator.
        is_valid = 0;
        // Table fields and plain fields use different error indicators
        if (isTableField == true)
            setIndicator(4);
        else
            setIndicator(2);
    }
    LOG.exit("isChangedValueValid",valid);
    return valid;
}



/**
 * Expects parms as [0] Integer enum list id, [1] value as any object or null, [2] Boolean handed
 * on to Set_Value; a missing or wrongly typed element throws.
 */
public void Build_Enum_Field(Object[] parms)
{
  LOG.enter("Build_Enum_Field",new Object[]{parms});
   // Extract the items for the field.
   int enumPKID = ((Integer)parms[0]).intValue();
   
   Boolean doReloadCurrentEnumValue = (Boolean)parms[2];

   String currentEnumValueAsText = null;
   // The incoming id always becomes the field's list id.
   if(enumPKID != enum_list_id)
      enum_list_id = enumPKID;
   
   Object tmpObj = parms[1]; // this is enum value as string
   if(tmpObj != null)
       currentEnumValueAsText = tmpObj.toString();
       
   // Parallel vectors: index i holds the label and the Integer value of the item at position i.
   Vector label_list = new Vector();
   Vector value_list = new Vector();

   // Locate all EnumValues associated with enumPKID

   LOG.trace( "Build_Enum_Field - Getting ENUM values for field ",
         this.field_name,
         " list to use: ",
         enumPKID,
         " default value: ",
         currentEnumValueAsText);


   // Scans every registered EnumValue, keeping those whose list id and attribute type both match
   // this field.
   for (Enumeration listEnum = EnumValue.getInstances();
          listEnum.hasMoreElements();) {

     EnumValue enum_value = (EnumValue)listEnum.nextElement();

     if (enum_value.get_enum_id() == enumPKID &&
         enum_value.get_attribute_type().equals(field_type)) {

       // Found one.

       int position = enum_value.get_position();
       // Increase vector size if needed (so # of widgets are in sync)
       if(label_list.size() < (position + 1)){
          // Grows both vectors together so positions can arrive in any order; gaps stay null, e.g.
          // positions 0 and 2 give size 3 with index 1 null, and a repeated position overwrites
          // the earlier item.
          label_list.setSize(position+1);
          value_list.setSize(position+1);
       }
       
       label_list.setElementAt(enum_value.get_value_label(), position);
       value_list.setElementAt(new Integer(enum_value.get_value()), position);
       
     }

   }
   
   // Now that all possible elements for this Enum have been collected
   // lets select the appropriate value
   // i.e. the one passed in by the caller (currentEnumValueAsText)
   EnumList enum_list = EnumList.getByKeys(enumPKID, field_type);
   String finalEnumValue = null;
   // The caller's value is kept only if it is non-empty numeric text whose Integer is in
   // value_list, e.g. "2" with values [1, 2, 5]; "7" falls back to the list default, and
   // non-numeric non-empty text throws NumberFormatException.
   if (enum_list != null){
          
       // If valid enum value is passed from caller ... use it
      if(currentEnumValueAsText != null && !currentEnumValueAsText.equals("") 
      && value_list.contains(new Integer(currentEnumValueAsText)) == true)
      {
          LOG.trace( "Build_Enum_Field - Setting enum value for ",field_type, " to ",currentEnumValueAsText);
          finalEnumValue = currentEnumValueAsText;
      }
      else {
          // Otherwise use the default enum value for enum list
         LOG.trace( "Build_Enum_Field - Setting default enum value for ",field_type, " to ",enum_list.get_default_enum_value());
         finalEnumValue = Integer.toString(enum_list.get_default_enum_value());
      }
   }
   else {
      // finalEnumValue stays null when the list is missing.
      LOG.error( "Build_Enum_Field - Cannot find Enum List for field type: ",field_type, " and list id: ",enumPKID);
   }
   
   if(this.display == 1){ // If field has UI part
        // Parses the chosen value, so a null value from a missing list throws
        // NumberFormatException when the field is displayed.
        Integer defaultEnumValueAsInt = new Integer(finalEnumValue);
        // When is_in_a_table is 0 the items go to the plain field; otherwise they are set on the
        // table column for this row and column.
        if (is_in_a_table==0){
            PnmField.setEnumFieldItems(field_id, label_list, value_list, defaultEnumValueAsInt);
        }
        else{
            PnmTable.setEnumItemsForColumn(table_id, label_list, value_list, enumPKID, defaultEnumValueAsInt,column_id, row_id);
        }
    }
   
   // Set it as the value of the field.

   Object[] actualParms = {finalEnumValue, doReloadCurrentEnumValue};
   // The reload flag from parms[2] travels with the chosen value under the name Set_Value.
   setState("Set_Value", actualParms);
   LOG.exit("Build_Enum_Field");
}
}
