/*
 * Binds a configuration field of string type to a string control on the screen. Both constructors
 * hand everything to XField. XField then calls back into the three hooks here.
 * initCorrespondingWindowControl creates the control, and creationImplementation loads length
 * limits and pushes the starting value through setState. isChangedValueValid checks each edited
 * text against those limits, storing it or reporting an error. The limits and the control's
 * settings come from the StringAttributeType found under the inherited field_type key.
 */
package pnm.config.configwindow;

import java.util.Vector;

import pnm.config.configmetadata.ConfigurationFields;
import pnm.config.core.AttributeType;
import pnm.config.core.StringAttributeType;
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
import pnm.ui.PnmWindow;
import pnm.util.PnmLogger;

/**
 * This is the XEncapsulatedClass representing and
 * encapsulating the String PnmField.
 */

public class StringXField extends XField
{
	private static final PnmLogger LOG = PnmLogger.getPnmLogger(
			StringXField.class);

	/**
	 * Constructs a StringXField <I>given</I> the pamameters passed in.
	 *
	 */
    public
	StringXField(Object iWindowId, Object iGroupId,
					TableFieldSpec iXFieldSpec,
					String iFieldName,
					Object iSavedValue,
					int iFieldState,
					XWindow iCallback)
    {
    	 // Only delegates to XField; no string-specific state is set up here.
    	 super(iWindowId, iGroupId, iXFieldSpec, iFieldName, iSavedValue,
              iFieldState, iCallback);

		LOG.enter("StringXField");

		LOG.exit("StringXField");
	}

	public
	StringXField(Object iWindowId, Object iGroupId,
				 String iStringFieldLabelCode,
			     String iFieldName,
				 ConfigurationFields iConfigurationFields,
			     Vector<ValueDependency> iValueDepVector,
			     Vector<GroupDependency> iGroupDepVector,
			     Vector<EnumDependency> iEnumDepVector,
			     Vector<RangeDependency> iRangeDepVector,
			     Vector<StaticTableRowDependency> iStaticRowDepVector,
			     Vector<EqualityDependency> iEqualDepVector,
			     Vector<ComputationDependency> iComputDepVector,
			     Vector<MultiValueDependency> iMultiDepVector,
			     Vector<TabDependency> iTabDepVector,
			     int iFieldState, String iGroupName, int iDataType,
			     XWindow iCallback)
	{
		// Only delegates the dependency vectors and metadata to XField.
		super(iWindowId, iGroupId, iStringFieldLabelCode, iFieldName,
			  iConfigurationFields,
			  iValueDepVector, iGroupDepVector, iEnumDepVector, iRangeDepVector,
			  iStaticRowDepVector, iEqualDepVector, iComputDepVector,
			  iMultiDepVector, iTabDepVector, iFieldState, iGroupName,
			  iDataType, iCallback);

		LOG.enter("StringXField");

		LOG.exit("StringXField");
	}
	
	/**
	 * Initializes the corresponding Field Representation
	 * on the screen (the String UI-Field).
	 *
	 */

	@Override
	protected void
	initCorrespondingWindowControl(AttributeType iFieldType) {
			
		LOG.enter("initCorrespondingWindowControl");
		LOG.trace("initCorrespondingWindowControl - "
				  +"adding string field to window");

		// If no type is registered under field_type, field_id is left unassigned and only an error
		// is logged.
		StringAttributeType fieldType = StringAttributeType.getByKeys(field_type);

		if (fieldType != null) {
			// The control is editable when field_state is 1; the max length and disallowed
			// characters come from the type, and the last flag tells it whether a values group
			// name is present.
			field_id =
				PnmField.createStringField(group_id,
									  field_label_code,
									  (field_state == 1),
									  true, true, iFieldType.get_ui_presentation(),
									  current_value, fieldType.get_max_length(),
									  fieldType.get_disallow_char_set(),
									  iFieldType.get_ui_style(),
									  (values_group_name != null),
									  m_helpCode);
		} else {
			LOG.error("initCorrespondingWindowControl - "
					  +"Unable to find StringFieldType for "+field_type);
		}

		LOG.exit("initCorrespondingWindowControl");
		
	}

	/**
	 * Performs necessary implementation related to
	 * creating the field on the appropriate UI container
	 * and does any preliminary set up of the field. It's
	 * called by init method to perform implementation related
	 * to creating the UI-Field, appropriately.<BR>
	 *
	 */

	@Override
	protected void
	creationImplementation() {

		LOG.enter("creationImplementation");

		Object value = null;
		LOG.trace("creationImplementation - "+"I am the string field");

		// Get the min length and max length using the fieldType.
		StringAttributeType fieldType =
			StringAttributeType.getByKeys(field_type);

		// When the type lookup fails, min_length and max_length keep whatever values they held
		// before, and later validation uses those.
		if (fieldType != null) {
			min_length = fieldType.get_min_length();
			max_length = fieldType.get_max_length();
		} else {
			LOG.error(
					  "creationImplementation - Unable to find StringFieldType for: ",
					  field_type);
		}		

		Object [] values = new Object[2];

		// A dependency spec whose data type is 4 supplies the starting value in place of the saved
		// one.
		if (m_dependencySpec != null &&
			m_dependencySpec.get_data_type() == 4) {

			value = m_dependencySpec.get_requested_field_value();
			LOG.trace("creationImplementation - Setting value of field: ",
					  field_name, " to ", value, " b'cos of a FieldDependency Spec");
		} else {
			value = saved_value;
		}

		values[0] = value;
		// The second slot is the set flag that setState("Set_Value", ...) receives alongside the
		// value.
		values[1] = new Boolean(true);		// set_flag = true

		setState("Set_Value", values);

		LOG.exit("creationImplementation");
		
	}

	/**
	 * Last Chance for subClasses to plug-in some validy checking.
	 * Called by the <I>valueChangedImplementation</I> method of
	 * <I>XField</I> class. <BR>
	 *
	 * @returns: false for invalidity
	 */

	@Override
	protected boolean isChangedValueValid(String currentText,
											 boolean preCheckSuccess) {

		LOG.enter("isChangedValueValid", currentText,
				  Boolean.valueOf(preCheckSuccess));

		boolean returnValue = true;

		// Null text skips both length checks and is accepted, leaving current_value null.
		if (currentText != null) {
			int length = currentText.length();

			// Bounds are inclusive; with min 2 and max 5, "ab" and "abcde" pass, "a" fails here
			// and "abcdef" fails in the next branch.
			if (length < min_length) {
				PnmDialog.warning(window_id,
									"The_field_length_is_less_than_its_minimum");

				LOG.error("valueChangedImplementation - The Field: ",
						  field_label_code, " is in error. ",
						  "The Field Length is less than the minimum.");

				returnValue = false;

			} else if (length > max_length) {
				PnmDialog.warning(window_id,
									"The_field_length_is_greater_than_its_maximum");

				LOG.error("Value_Change - The Field: ",
						  field_label_code, " is in error. ",
						  "The Field Length is greater than the maximum.");

				returnValue = false;
			}
		}

		if (returnValue) {
			LOG.trace("valueChangedImplementation - "+
					  "Setting current value for STRING field ...");

			// Only accepted text becomes the current value; rejected text leaves the previous
			// value in place.
			current_value = currentText;
			is_valid = 1;
		} else {
			is_valid = 0;
			// Unlock the window.
			PnmWindow.unlock(window_id);
			handleError();
		}

		LOG.exit("valueChangedImplementation", Boolean.valueOf(returnValue));

		return returnValue;
	}
}
