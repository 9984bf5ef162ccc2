/*
 * Provides the integer kind of configuration-window field. Its limits come from the
 * IntegerAttributeType looked up by field_type, the UI control is built with those limits, and
 * edited values are checked against them. initCorrespondingWindowControl copies min, max, operand
 * and operator into inherited state and creates the control. creationImplementation loads the same
 * limits when display is 0 and pushes the starting value through setState. isChangedValueValid
 * later reads min_value and max_value, so it relies on one of the two earlier methods having
 * filled them in.
 */
package pnm.config.configwindow;

import java.util.Vector;

import pnm.config.configmetadata.ConfigurationFields;
import pnm.config.core.AttributeType;
import pnm.config.core.IntegerAttributeType;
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
import pnm.ui.PnmDialog;
import pnm.ui.PnmField;
import pnm.ui.PnmWindow;
import pnm.util.PnmLogger;

public class IntegerXField extends XField {
  
	private static final PnmLogger LOG = PnmLogger.getPnmLogger(IntegerXField.class);

	/**
	* This is for when we are using a table field spec.
	*/
	public IntegerXField(Object window_id, Object group_id, TableFieldSpec tfs,
               String fc, Object value, int field_state, XWindow pXWindow)
	{
        // Both constructors only forward to XField; all integer-specific state is set later by the
        // two hook methods below.
        super(window_id, group_id, tfs, fc, value, field_state, pXWindow);
		  LOG.enter("IntegerXField");	
		  LOG.exit("IntegerXField");
	}

	/**
	* This is for when we are using normal field specs
	*/
	public IntegerXField(Object window_id, Object group_id, String sField,
				String sFieldCode, ConfigurationFields pConfigFields, Vector<ValueDependency> valueDependencies,
				Vector<GroupDependency> groupDependencies, Vector<EnumDependency> enumDependencies,
				Vector<RangeDependency> rangeDependencies, Vector<StaticTableRowDependency> staticTableRowDependency,
				Vector<EqualityDependency> equalityDependencies, Vector<ComputationDependency> computationDependencies, 
				Vector<MultiValueDependency> multiValueDependencies,	Vector<TabDependency> tabDependencies,
				int nDisplayMode, String sHelpCode, int nState, XWindow pXWindow
			)
    {
     	    super(window_id, group_id, sField, sFieldCode, pConfigFields, valueDependencies,
				  groupDependencies, enumDependencies, rangeDependencies, staticTableRowDependency,
				 equalityDependencies, computationDependencies, multiValueDependencies, tabDependencies,
				 nDisplayMode, sHelpCode, nState, pXWindow);
		LOG.enter("IntegerXField");				 
		LOG.exit("IntegerXField");
    }

    protected void initCorrespondingWindowControl(AttributeType attrType)
    {
   		LOG.enter("initCorrespondingWindowControl");
        LOG.trace("initCorrespondingWindowControl - adding integer field to window");

        // A null lookup leaves min_value, max_value and the operator fields as they were and
        // creates no control, so field_id is not assigned in that case.
        IntegerAttributeType intAttrType = IntegerAttributeType.getByKeys(field_type);
        if(intAttrType != null)
        {
            min_value = intAttrType.get_min_value();
            max_value = intAttrType.get_max_value();
            integer_operand = intAttrType.get_integer_operand();
            integer_operator = intAttrType.get_integer_operator();
            // The boolean argument is true only when field_state equals 1; the last argument comes
            // from get_increment of the attribute type, whereas the range field passes a fixed
            // 1.0.
            field_id = PnmField.createIntField (group_id, field_label_code,
                                (field_state == 1), true, true,
                                attrType.get_ui_presentation(), current_value,
                                null, max_value, min_value, attrType.get_ui_style(),
                                values_group_name != null, m_helpCode,
                                integer_operand, integer_operator, intAttrType.get_increment());
        }
        else
        {
            LOG.error("XField - Unable to find IntegerFieldType for " + field_type);
        }
	    LOG.exit("initCorrespondingWindowControl");
    }

    protected void creationImplementation()
    { 
	    LOG.enter("creationImplementation");
		Object value = null;
        Object[] fields = new Object [2];
   		LOG.trace("creationImplementation - I am integer field");		
        // Limits are reloaded here only when display is 0; otherwise the values already held in
        // the inherited fields are kept for later validation.
        if(display == 0)
        {
            IntegerAttributeType intAttrType = IntegerAttributeType.getByKeys(field_type);
            if(intAttrType != null)
            {
                min_value = intAttrType.get_min_value();
                max_value = intAttrType.get_max_value();
                integer_operand = intAttrType.get_integer_operand();
                integer_operator = intAttrType.get_integer_operator();
            }
            else
            {
                LOG.error("creationImplementation - Unable to find IntegerFieldType for ", field_type);
            }
        }
        // The saved value is the default starting value; a field dependency whose data type is 1
        // overrides it with its requested value, so a saved 5 becomes 8 if the dependency asks for
        // 8.
        String sFieldVal = saved_value;
		 
        // make sure the fieldDependency Value is set, then use it
        if((m_dependencySpec != null) && ((m_dependencySpec.get_data_type() == 1))) {
            sFieldVal = m_dependencySpec.get_requested_field_value();
			LOG.trace("creationImplementation - Setting value of field: ", field_name, " to ",
				sFieldVal,	" b'cos of a FieldDependency Spec");
        }

        fields[0] = sFieldVal;          // XField.Set_Value accepts an array
        fields[1] = new Boolean(true);
        // The value sent may be null when nothing was saved and no data-type-1 dependency applies.
        setState ("Set_Value", fields);
   
	    LOG.exit("creationImplementation");
   }
   
    protected boolean isChangedValueValid(String sXFieldVal, boolean _error_flag)
    {
		LOG.enter("isChangedValueValid", sXFieldVal, Boolean.valueOf(_error_flag));
        boolean isValidValue = true;
        if (sXFieldVal != null)
        {
            // The UI text is converted to its DB form before parsing, but the unconverted UI text
            // is what gets stored in current_value on success.
            String sDBFieldVal = Convert.uiValToDBVal(field_type, sXFieldVal);
            int val = -9999;
            try {
                val = Integer.parseInt (sDBFieldVal);

            }
            catch (Exception e)
            {
                isValidValue = false;
                PnmDialog.warning(window_id, "Inavlid_integer_value");
                LOG.error("isChangedValueValid - The Field: ", field_label_code, " is in error. ", "The Integer value is Invalid.");
            }
            // Bounds are inclusive: with min 1 and max 10, both 1 and 10 pass, 0 fails with the
            // minimum warning, and 11 fails with the maximum warning.
            if (val < min_value)
            {
                PnmDialog.warning(window_id, "Integer_value_less_than_minimum");
                LOG.error("isChangedValueValid - The Field: ", field_label_code, " is in error. ", "The Integer value is less than the minimum.");
                isValidValue = false;
            }
            else if (val>max_value)
            {
                PnmDialog.warning(window_id, "Integer_value_greater_than_maximum_allowed");
                LOG.error("isChangedValueValid - The Field: ", field_label_code, " is in error. ", "The Integer value is greater than the maximum.");
                isValidValue = false;
            }
        }
		else if (IS_ELEMENT_MGR)
		{
            // A null value is accepted unless IS_ELEMENT_MGR is set, in which case an empty
            // integer is rejected.
            PnmDialog.warning(window_id, "Integer_value_cannot_empty_for_css");
            LOG.error("isChangedValueValid - The Field: ", field_label_code, " is in error. ", "Integer value cannot be empty.");
            isValidValue = false;
		}
        if(isValidValue)
        {
            current_value = sXFieldVal;
            is_valid = 1;
        }
        else
        {
            // On failure is_valid drops to 0, the window is unlocked and handleError is invoked,
            // while current_value keeps its previous content.
            is_valid = 0;
            PnmWindow.unlock(window_id);
            this.handleError();
	}
	    
	   LOG.exit("isChangedValueValid", Boolean.valueOf(isValidValue));	
        return isValidValue;
    }
}
