/*
 * Builds a field whose window control is a button that calls a named function when pressed. Both
 * constructors pass their arguments unchanged to XField and only log entry and exit, so all field
 * state comes from the superclass. initCorrespondingWindowControl then creates the button and
 * keeps the handle it returns in field_id.
 */
package pnm.config.configwindow;

import java.util.Vector;

import pnm.config.configmetadata.ConfigurationFields;
import pnm.config.core.AttributeType;
import pnm.config.core.ButtonFieldType;
import pnm.config.dependencies.ComputationDependency;
import pnm.config.dependencies.EnumDependency;
import pnm.config.dependencies.EqualityDependency;
import pnm.config.dependencies.GroupDependency;
import pnm.config.dependencies.MultiValueDependency;
import pnm.config.dependencies.RangeDependency;
import pnm.config.dependencies.StaticTableRowDependency;
import pnm.config.dependencies.TabDependency;
import pnm.config.dependencies.ValueDependency;
import pnm.ui.PnmField;
import pnm.util.PnmLogger;

public class ButtonXField extends XField
{
   /**
    * One logger per class, shared by all instances.
    */
   private static final PnmLogger LOG = PnmLogger.getPnmLogger(ButtonXField.class);

   // Constructors

   public ButtonXField(Object group_id, Object window_id, TableFieldSpec the_spec,
         String field_type, Object row_id, int column_id, XWindow xwindow)
   {
      // Variant taking a TableFieldSpec with a row id and column id.
      super(group_id, window_id, the_spec, field_type, row_id, column_id, xwindow);
      LOG.enter("ButtonXField");
      LOG.exit("ButtonXField");
   }

   public ButtonXField(Object group_id, Object window_id, String field_name,
         String field_type, ConfigurationFields obj, Vector<ValueDependency> value_dependencies,
         Vector<GroupDependency> group_dependencies, Vector<EnumDependency> enum_dependencies,
         Vector<RangeDependency> range_dependencies, Vector<StaticTableRowDependency> static_row_dependencies,
         Vector<EqualityDependency> equality_dependencies, Vector<ComputationDependency> computation_dependencies,
         Vector<MultiValueDependency> multi_value_dependencies, Vector<TabDependency> tab_dependencies,
         int field_state, String current_value, int permitted_states,
         XWindow xwindow)
   {
      // Variant taking every dependency vector, all passed straight through to XField.
      super(group_id, window_id, field_name, field_type, obj,
            value_dependencies, group_dependencies, enum_dependencies,
            range_dependencies, static_row_dependencies,
            equality_dependencies, computation_dependencies,
            multi_value_dependencies, tab_dependencies, field_state,
            current_value, permitted_states, xwindow);
      LOG.enter("ButtonXField");
      LOG.exit("ButtonXField");
   }


   /**
    * Precondition: a ButtonFieldType must be registered under field_type to supply the function
    * name; the group, label code and help code come from XField, and only a field_state of exactly
    * 1 passes true as the button's flag.
    */
   protected void initCorrespondingWindowControl(AttributeType obj)
   {
      LOG.enter("initCorrespondingWindowControl");
      LOG.trace( "initCorrespondingWindowControl - adding button to window");
      // Get the ButtonFieldType to find the name of the function
      //  that the button will call.
      ButtonFieldType type = ButtonFieldType.getByKeys(field_type);

      // Create the button on the screen and register the PNM
      //  function it is to call when pressed.
      field_id = (Object) PnmField.createButtonField(
         group_id,
         field_label_code, 
         field_type,
         type.get_function_name(),
         field_state == 1, 
         m_helpCode);
      LOG.exit("initCorrespondingWindowControl");
   }
}
