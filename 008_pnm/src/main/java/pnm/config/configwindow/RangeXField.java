/*
 * Provides the range kind of configuration-window field, where a value is valid when it falls
 * inside one of the Range entries that share this field's attribute type and current
 * range_list_id. initCorrespondingWindowControl builds an integer UI control bounded by the
 * overall minimum and maximum from PnmMisc. creationImplementation picks range_list_id, either
 * from a data-type-3 field dependency or from the type's default range list, and chooses the
 * starting value. isChangedValueValid then scans the Range instances using that range_list_id, so
 * creationImplementation must set it before edits are validated.
 */
package pnm.config.configwindow;

import java.util.Enumeration;
import java.util.Vector;

import pnm.config.configmetadata.ConfigurationFields;
import pnm.config.core.AttributeType;
import pnm.config.core.Range;
import pnm.config.core.RangeFieldType;
import pnm.config.core.RangeList;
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
import pnm.ui.PnmMisc;
import pnm.ui.PnmWindow;
import pnm.util.PnmLogger;

public class RangeXField extends XField {
  
	private static final PnmLogger LOG = PnmLogger.getPnmLogger(RangeXField.class);

	/**
	* This is for when we are using a table field spec.
	*/
    public RangeXField(Object window_id, Object group_id, TableFieldSpec tfs,
               String fc, Object value, int field_state, XWindow pXWindow)
	{
        // Both constructors only forward to XField; range state is filled in later by the hook
        // methods.
        super(window_id, group_id, tfs, fc, value, field_state, pXWindow);
        LOG.enter("RangeXField");
        LOG.exit("RangeXField");
	}

	/**
	* This is for when we are using normal field specs
	*/
	public RangeXField(Object window_id, Object group_id, String sField,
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
	        LOG.enter("RangeXField");
	   	    LOG.exit("RangeXField");
	    }

    protected void initCorrespondingWindowControl(AttributeType attrType)
    {
        LOG.enter("initCorrespondingWindowControl");
        LOG.trace("initCorrespondingWindowControl - adding range field to window");
        RangeFieldType rangeAttrType = RangeFieldType.getByKeys(field_type);

        // Unlike the integer field, a null RangeFieldType lookup still creates the control, using
        // whatever limits and operator values the inherited fields already hold.
        if(rangeAttrType != null)
        {
            min_value  = PnmMisc.getMinRangeValue(field_type);
            max_value  = PnmMisc.getMaxRangeValue(field_type);
            integer_operator = rangeAttrType.get_integer_operator();
            integer_operand = rangeAttrType.get_integer_operand();
         }
        // The control gets a fixed 1.0 as its last argument and the overall minimum and maximum
        // rather than the individual ranges; membership in a specific range is checked by
        // isChangedValueValid.
        field_id = PnmField.createIntField (group_id, field_label_code,
                            (field_state == 1), true, true,
                            attrType.get_ui_presentation(), current_value,
                            null, max_value, min_value, attrType.get_ui_style(),
                            values_group_name != null, m_helpCode,
                            integer_operand, integer_operator, 1.0);
        LOG.exit("initCorrespondingWindowControl");
    }

    protected void creationImplementation()
    {
        LOG.enter("creationImplementation");
        Object value = null;
        RangeFieldType rangeAttrType = null;
        Object[] fields = new Object [2];
        LOG.trace("creationImplementation - I am range field");
        rangeAttrType = RangeFieldType.getByKeys(this.field_type);
        String sFieldVal;
        if(rangeAttrType != null)
        {
            if(display == 0)
            {
                min_value  = PnmMisc.getMinRangeValue(field_type);
                max_value  = PnmMisc.getMaxRangeValue(field_type);
                integer_operator = rangeAttrType.get_integer_operator();
                integer_operand = rangeAttrType.get_integer_operand();
            }

            // make sure the fieldDependency Value is set, then use it
            if((m_dependencySpec != null) && ((m_dependencySpec.get_data_type() == 3))) {
                // A dependency of data type 3 selects which range list applies, replacing the
                // type's default list.
                range_list_id = m_dependencySpec.get_requested_range_id();
                LOG.trace("creationImplementation - Setting value of field: ", field_name, " to ",
                          Integer.valueOf(range_list_id), " b'cos of a FieldDependency Spec");

                // We now need to check if we can set the field value from the saved value,
                // or do we need to use the default value since the saved value is not valid.
                RangeList list    = null;
                Range range    = null;

                boolean success = true;
                // A null saved value counts as valid here and is passed through as null.
                if(this.saved_value != null) {
                    Enumeration enumeration = Range.getInstances();
                    String rangeId = null;
                    // The saved UI value is converted to DB form before parsing; Integer.parseInt
                    // throws NumberFormatException out of this method if the result is not
                    // numeric.
                    int nSavedValue = Integer.parseInt(Convert.uiValToDBVal(field_type, this.saved_value));
                    success = false;  // we need to find this range and field 

                    while(enumeration.hasMoreElements()) {
                        range = (Range) enumeration.nextElement();
                        if((range.get_attribute_type().equals(this.field_type)) &&
                           (range.get_range_id() == this.range_list_id)) {
                            // Only ranges of this field's type and selected list count, and both
                            // ends are inclusive; the loop keeps walking all instances even after
                            // a match, and the success guard only stops re-testing.
                            if(!success && (nSavedValue >= range.get_start_value()) && (nSavedValue <= range.get_end_value())) {
                                success = true;
                            } // end of if ()
                        } // end of if ()
                    }
                } // end of if ()

                if(success) // the saved value is missing or lies in one of the ranges
                    sFieldVal = this.saved_value;
                else {  // the saved value is not valid, so use the default value of the range list
                    // Example: with list ranges 1-5 and 10-20 and a saved 7, no range matches, so
                    // the list's default range value replaces it; if the list itself is missing,
                    // the value becomes null.
                    list = RangeList.getByKeys(this.range_list_id, this.field_type);
                    if(list != null) {
                        sFieldVal = Integer.toString(list.get_default_range_value());
                    }
                    else {
                        LOG.error("creationImplementation - Cannot find RangeList for type: ",
                                  field_type, " and Range ID: " , Integer.valueOf(range_list_id));
                        sFieldVal = null;
                    }
                }    
            }
            else {
                // Without a range dependency, the type's default range list is used and the saved
                // value is taken as is, without the range check above.
                range_list_id = rangeAttrType.get_default_range_list();
                sFieldVal = this.saved_value;
            }
        }
        else
        {
            // An unknown type leaves range_list_id unchanged and starts the field with a null
            // value.
            LOG.error("creationImplementation - Unable to find RangeFieldType for: ", field_type);
            sFieldVal = null;
        }

        fields[0] = sFieldVal;          // XField.Set_Value accepts an array
        fields[1] = new Boolean(true);
        // The chosen value, possibly null, is pushed through the same Set_Value state call used by
        // the integer field, with Boolean true as the second element.
        setState ("Set_Value", fields);
        
	    LOG.exit("creationImplementation");
    }
  
    protected boolean isChangedValueValid(String sXFieldVal, boolean _error_flag)
    {
		LOG.enter("isChangedValueValid", sXFieldVal, Boolean.valueOf(_error_flag));
  		boolean isValidValue = true;
        if (sXFieldVal != null)
		{
			// Parsing uses the DB form of the UI text, while the UI text itself is what gets
			// stored in current_value on success.
			String sDBFieldVal = Convert.uiValToDBVal(field_type,sXFieldVal);
			int val = -9999;
			try
			{
				val = Integer.parseInt (sDBFieldVal);
			}
			catch (Exception e)
			{
	            PnmDialog.warning(window_id, "Inavlid_range_value");
	            LOG.error("isChangedValueValid - The Field: ", field_label_code, " is in error. ", "The Range value is Invalid.");
	            isValidValue = false;
			}
			Enumeration enumeration = Range.getInstances();
            String rangeId = null;
			Range range    = null;
			// Validity is reset to false so that a matching range must prove it; if no Range of
			// this type and list exists, every non-null value is rejected.
			isValidValue = false;
			while(enumeration.hasMoreElements() && !isValidValue)
			{
				range = (Range)enumeration.nextElement();
				if((range.get_range_id() == range_list_id) &&
                   (range.get_attribute_type().equals(this.field_type)))
                    {
                        // Ends are inclusive and the scan stops at the first hit: with ranges 1-5
                        // and 10-20 in the current list, 5 and 12 pass while 7 fails with the
                        // not-valid warning.
                        if(!isValidValue && (val >= range.get_start_value()) && (val <= range.get_end_value())) {
                            isValidValue = true;
                        }
                    }
			}
			if(!isValidValue)
            {
                PnmDialog.warning(window_id, "That_value_is_not_valid");
                LOG.error("isChangedValueValid - The Field: ", field_label_code, " is in error. ", "The Range value is Invalid.");
            }
		}
		else if (IS_ELEMENT_MGR)
		{
                // As with integers, null is accepted unless IS_ELEMENT_MGR is set.
                PnmDialog.warning(window_id, "Range_value_cannot_empty_for_css");
                LOG.error("isChangedValueValid - The Field: ", field_label_code, " is in error. ", "Range value cannot be empty.");
                isValidValue = false;
		}
		if(isValidValue)
		{
			current_value = sXFieldVal;
			is_valid = 1;
		}
		else
		{
			// Failure zeroes is_valid, unlocks the window and calls handleError, leaving
			// current_value unchanged.
			is_valid = 0;
			PnmWindow.unlock(window_id);
			this.handleError();
		}
	    LOG.exit("isChangedValueValid", Boolean.valueOf(isValidValue));			
		return isValidValue;
	}
}
