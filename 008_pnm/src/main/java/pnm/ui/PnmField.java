/*
 * Static facade for configuration widgets that callers hold only as Object handles. Each operation
 * checks the handle's runtime type with instanceof, forwards the call to the matching UI class,
 * and reports other types through Audit.error instead of throwing. A handle may be a widget
 * object, or an Integer key that Field.getByKeys maps to a registered field, often a cell in a
 * UIConfigTable. The create methods build a widget, add it to a UIConfigGroup handle and return
 * it; for any other group handle they return Field.getInternalID() instead. Numeric create methods
 * first shift or scale the min and max by a diff value chosen by a scale code.
 */
package pnm.ui;

import java.awt.Component;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

import pnm.config.configmetadata.ConfigurationGroups;
import pnm.config.configwindow.Field;
import pnm.config.misc.Constants;
import pnm.util.Audit;
import pnm.util.PnmActiveObject;

public class PnmField implements
    Constants
{
  /* Name of this Java file */
  private static final String FILE = "PnmField";


  /**
   * Null or empty help text is ignored without a check of the handle's type, so a bad handle is
   * reported only when there is text to set.
   */
  public static void setHelpText(Object field_id,
                                 String  help_text)
  {
    if((help_text != null) && !help_text.equals("")){
      if (field_id instanceof UIConfigField)
        ((UIConfigField)field_id).setHelpText(help_text);
      else
      {
        Audit.error(FILE, "setHelpText - Bad object type!");
      }
    }
  }

  /**
   * Enumerated, search and report fields all accept the same three arguments, and they are passed
   * through unchanged. Any other handle is audited.
   */
  public static void setEnumFieldItems(Object field_id,
                                       Vector items_param,
                                       Vector labels,
                                       Integer widthMaxIndex)
  {
    if (field_id instanceof UIEnumField)
      ((UIEnumField)field_id).setItems(items_param,labels,widthMaxIndex);
    else if (field_id instanceof UISearchField)
      ((UISearchField)field_id).setItems(items_param,labels,widthMaxIndex);
    else if (field_id instanceof UIReportField)
      ((UIReportField)field_id).setItems(items_param,labels,widthMaxIndex);
    else
    {
      Audit.error(FILE, "setEnumFieldItems - Bad object type!");
    }

  }

  /**
   * Accepts either a widget or an Integer key, but both must be found by Field.getByKeys, or
   * nothing happens beyond an audit message. The owning window is raised and the tab holding the
   * field's group is selected before focus moves. Every tab component must be a JScrollPane,
   * because each one is cast to compare its view with the named tab panel.
   */
  public static void requestFocus(Object target_param,
                                  boolean grabFocus)
  {
    Field field = null;
    if ((field = Field.getByKeys(target_param)) != null)
    {
      ((PnmWindowIfc)field.get_window_id()).bringToFront();
      Component component = ((PnmWindowIfc)field.get_window_id()).getCenterComponent();
      if (component instanceof JTabbedPane)
      {
        String tabName = ConfigurationGroups.getByKeys(field.get_group_name()).get_tab_name();
        JTabbedPane jtp = (JTabbedPane)component;
        JPanel selectedTab = ((PnmWindowIfc)field.get_window_id()).getTabByName(tabName);
        for(int i=0; i < jtp.getTabCount(); i++)
        {
          if(((JScrollPane)jtp.getComponentAt(i)).getViewport().getView()==selectedTab)
            jtp.setSelectedIndex(i);
        }
      }
      // A widget handle gets focus directly. An Integer key gets focus only when it names a table
      // cell, and a key outside any table does nothing.
      if (target_param instanceof UIConfigField)
        ((UIConfigField)target_param).requestFocus(grabFocus);
      else if (target_param instanceof Integer)
      {
        // A value of 1 marks a field that lives in a table. The selection is cleared first, so
        // editing starts on this cell alone.
        if (field.get_is_in_a_table() == 1)
        {
          ((JTable)field.get_table_id()).clearSelection();
          ((UIConfigTable)field.get_table_id()).editCellAt(field.get_row_id(), field.get_column_id(), grabFocus);
        }
      }
      else
      {
        Audit.error(FILE, "requestFocus - Bad object type!");
      }
    }
    else
    {
      Audit.error(FILE, "cannot find Field with id: " + target_param);
    }
  }

  /**
   * A text-field handle gets values, message and options directly. An Integer key that names a
   * table cell sets the info for its whole column, using only the column id, and options are not
   * passed on. A key outside a table does nothing.
   */
  public static void setValuesInfo(Object field_id,
                                   Object values_param,
                                   String info_msg,
                                   Object[] options)
  {
    if (field_id instanceof UITextField)
      ((UITextField)field_id).setButtonInfo(values_param,info_msg,options);
    else if (field_id instanceof Integer)
    {
      Field field = null;
      if ((field = Field.getByKeys(field_id)) != null)
      {
        if (field.get_is_in_a_table() == 1)
          ((UIConfigTable)field.get_table_id()).setColumnValuesInfo(values_param,info_msg,field.get_column_id());
      }
      else
      {
        Audit.error(FILE, "setValuesInfo: cannot find Field with id: " + field_id);
      }
    }
    else
    {
      Audit.error(FILE, "setValuesInfo - Bad object type!");
    }
  }

  /**
   * Registers the active object and data that the field uses as its callback. Only UIConfigField
   * handles are accepted.
   */
  public static void setCallbackObject(Object field_id,
                                       PnmActiveObject callback_id,
                                       Object data)
  {
    if (field_id instanceof UIConfigField)
      ((UIConfigField)field_id).setCallbackObject(callback_id,data);
    else
    {
      Audit.error(FILE, "setCallbackObject - Bad object type!");
    }
  }

  /**
   * The callback is tied to one column of the table, not to a single cell.
   */
  public static void setTableCellCallbackObject(Object field_id,
                                                PnmActiveObject callback_id,
                                                Object data_id,
                                                int column)
  {
    if (field_id instanceof UIConfigTable)
      ((UIConfigTable)field_id).setCallbackObject(callback_id,data_id,column);
    else
    {
      Audit.error(FILE, "setTableCellCallbackObject - Bad object type!");
    }
  }

  /**
   * Only report fields support an order-by callback. Other handles are audited.
   */
  public static void setOrderByCallback(Object field_id,
                                        PnmActiveObject callback_id,
                                        Object user_data)
  {
    if (field_id instanceof UIReportField)
      ((UIReportField)field_id).setOrderByCallback(callback_id,user_data);
    else
    {
      Audit.error(FILE, "setOrderByCallback - Bad object type!");
    }
  }

  /**
   * The value is passed unchanged. Any conversion is left to the field itself.
   */
  public static void setValue(Object field_id,
                              Object value)
  {
    if (field_id instanceof UIConfigField)
      ((UIConfigField)field_id).setValue(value);
    else
    {
      Audit.error(FILE, "setValue - Bad object type!");
    }
  }

  /**
   * The row is passed as an Object, as the table expects. The repaint makes the new value visible
   * at once, without waiting for another event.
   */
  public static void setTableCellValue(Object field_id,
                                       Object row,
                                       int column,
                                       Object value)
  {
    if (field_id instanceof UIConfigTable)
    {
      ((UIConfigTable)field_id).setValueAt(value,row,column);
      ((UIConfigTable)field_id).repaint();
    }
    else
    {
      Audit.error(FILE, "setTableCellValue - Bad object type!");
    }
  }

  /**
   * Only report fields have an order label.
   */
  public static void setOrderLabel(Object field_id,
                                   String label)
  {
    if (field_id instanceof UIReportField)
      ((UIReportField)field_id).setOrderLabel(label);
    else
    {
      Audit.error(FILE, "setOrderLabel - Bad object type!");
    }
  }

  /**
   * Returns null for a handle of the wrong type, which a caller cannot tell apart from a field
   * whose value is null.
   */
  public static Object getValue(Object field_id)
  {
    Object temp = null;
    if (field_id instanceof UIConfigField)
      temp = ((UIConfigField)field_id).getValue();
    else
    {
      Audit.error(FILE, "getValue - Bad object type!");
    }
    return temp;
  }

  /**
   * A handle of the wrong type reads as not included.
   */
  public static boolean isIncludedInReport(Object field_id)
  {
    boolean temp = false;
    if (field_id instanceof UIReportField)
      temp = ((UIReportField)field_id).isIncluded();
    else
    {
      Audit.error(FILE, "isIncludedInReport - Bad object type!");
    }
    return temp;
  }

  /**
   * The int indicator is forwarded to the field unchanged.
   */
  public static void setIndicator(Object field_id,
                                  int indicator)
  {
    if (field_id instanceof UIConfigField)
      ((UIConfigField)field_id).setIndicator(indicator);
    else
    {
      Audit.error(FILE, "setIndicator - Bad object type!");
    }
  }

  /**
   * Both field kinds are cleared through their own clear method. UIConfigField is tested first.
   */
  public static void clear(Object field_id)
  {
    if (field_id instanceof UIConfigField)
      ((UIConfigField)field_id).clear();
    else if (field_id instanceof UISearchField)
      ((UISearchField)field_id).clear();
    else
    {
      Audit.error(FILE, "clearField - Bad object type!");
    }
  }

  /**
   * A widget handle changes the whole field. An Integer key for a table cell changes only that row
   * and column, and a key outside a table is ignored.
   */
  public static void setEditable(Object target_param,
                                 boolean setEditable)
  {
    if (target_param instanceof UIConfigField)
      ((UIConfigField)target_param).setEditable(setEditable);
    else if (target_param instanceof Integer)
    {
      Field field = null;
      if ((field = Field.getByKeys(target_param)) != null)
      {
        if (field.get_is_in_a_table() == 1)
          ((UIConfigTable)field.get_table_id()).setEditable(setEditable,field.get_row_id(),field.get_column_id());
      }
      else
      {
        Audit.error(FILE, "cannot find Field with id: " + target_param);
      }
    }    
    else
    {
      Audit.error(FILE, "setEditable - Bad object type!");
    }
  }    

  /**
   * group_id is cast without a check, so a handle that is not a UIConfigGroup throws
   * ClassCastException. Unlike the other create methods, this one never falls back to
   * Field.getInternalID().
   */
  public synchronized static Object createSearchField (Object group_id,
                                                       int internal_id,
                                                       String header,
                                                       boolean canInclude,
                                                       boolean canOrderBy,
                                                       int width,
                                                       int minval,
                                                       int maxval,
                                                       int field_type,
                                                       int data_base_type,
                                                       int scale,
                                                       int diff,
                                                       double epsilon)
  {
    Object result = null;
    double scaledmin = minval;
    double scaledmax = maxval;
    // Scale code 3 subtracts diff, 4 adds it, 2 divides by it and 1 multiplies by it; any other
    // code keeps the limits. For example, min 0, max 100, scale 2 and diff 10 give 0.0 to 10.0.
    // Code 1 multiplies in int before widening, so products outside the int range wrap. Code 2
    // with a diff of 0 gives infinite or NaN limits.
    if (scale == 3)
    {
      scaledmax = maxval - diff;
      scaledmin = minval - diff;
    }
    else if (scale == 4)
    {
      scaledmax = maxval + diff;
      scaledmin = minval + diff;
    }
    else if (scale == 2)
    {
      scaledmax = (double)maxval / diff;
      scaledmin = (double)minval / diff;
    }
    else if (scale == 1)
    {
      scaledmax = maxval * diff;
      scaledmin = minval * diff;
    }
    // Precision is derived from the scaled maximum and epsilon.
    int precision = PnmMisc.get_precision(scaledmax,epsilon);
    UISearchField temptext = new UISearchField(internal_id,
                                                 header,
                                                 canInclude,
                                                 canOrderBy,
                                                 width,
                                                 scaledmin,
                                                 scaledmax,
                                                 precision,
                                                 field_type,
                                                 data_base_type);
    ((UIConfigGroup)group_id).addField((UIConfigField)temptext);
    return (Object)temptext;
  }

  /**
   * Uses the same scale rules as createSearchField, and the same unchecked cast of group_id. The
   * three extra flags are passed on to the report field.
   */
  public synchronized static Object createReportField (Object group_id,
                                                       int internal_id,
                                                       String header,
                                                       boolean canInclude,
                                                       boolean canOrderBy,
                                                       int width,
                                                       int minval,
                                                       int maxval,
                                                       int field_type,
                                                       int data_base_type,
                                                       boolean can_be_criteria,
                                                       boolean order_by_allowed,
                                                       boolean allow_report_criteria,
                                                       int scale,
                                                       int diff,
                                                       double epsilon)
  {
    UIReportField field;
    double scaledmin = minval;
    double scaledmax = maxval;
    if (scale == 3)
    {
      scaledmax = maxval - diff;
      scaledmin = minval - diff;
    }
    else if (scale == 4)
    {
      scaledmax = maxval + diff;
      scaledmin = minval + diff;
    }
    else if (scale == 2)
    {
      scaledmax = (double)maxval / diff;
      scaledmin = (double)minval / diff;
    }
    else if (scale == 1)
    {
      scaledmax = maxval * diff;
      scaledmin = minval * diff;
    }

    // Precision is derived from the scaled maximum here, the same as for search fields.
    int precision = PnmMisc.get_precision(scaledmax,epsilon);
    field = new UIReportField(internal_id,
                                 header,
                                 canInclude,
                                 canOrderBy,
                                 width,
                                 scaledmin,
                                 scaledmax,
                                 precision,
                                 field_type,
                                 data_base_type,
                                 can_be_criteria,
							                   order_by_allowed,
                                 allow_report_criteria);
    ((UIConfigGroup)group_id).addField((UIConfigField)field);
    return (Object)field;
  }

  /**
   * ui_style 2 gives a combo box, 3 radio buttons and 4 check boxes. Any other style is audited,
   * and field1 stays null but is still handed to addField and returned.
   */
  public synchronized static Object createEnumField (
      Object group_id,
      int ui_style,
      String group_criteria,
      boolean enableState,
      boolean radioStateNotClicked,
      boolean elementIsEnum,
      String additional_info)
  {
    Object temp = null;
    if(group_id instanceof UIConfigGroup){
      UIConfigField field1 = null;
      switch (ui_style)
      {
      case 2:
        field1 = new UIComboField (group_criteria,
                                   enableState,
                                   radioStateNotClicked,
                                   elementIsEnum);
        break;
      case 3:
        field1 = new UIRadioField (group_criteria,
                                   enableState,
                                   radioStateNotClicked,
                                   elementIsEnum);
        break;
      case 4:
        field1 = new UICheckField (group_criteria,
                                   enableState,
                                   radioStateNotClicked,
                                   elementIsEnum);
        break;
      default:
        Audit.error(FILE,"Unsupported uistyle: " + ui_style + " in createEnumField");
      }
      ((UIConfigGroup)group_id).addField(field1);
      if((additional_info != null) && !additional_info.equals(""))
        field1.setHelpText(additional_info);
      temp = field1;
    }
    else
      temp = Field.getInternalID();
    return temp;
  }

  /**
   * parent is cast to String before use. When browseAddition is set, a "..." button is attached to
   * the field before it joins the group.
   */
  public synchronized static Object createStringField (Object group_id,
                                                       String group_criteria,
                                                       boolean enableState,
                                                       boolean radioStateNotClicked,
                                                       boolean elementIsEnum,
                                                       int default_value_str_len,
                                                       Object parent,
                                                       int width,
                                                       String criteria_base_logic,
                                                       int uistyle,
                                                       boolean browseAddition,
                                                       String additional_info)
  {
    Object temp = null;
    if(group_id instanceof UIConfigGroup)
    {
      // style 6 is rendered as a multi-line text area
      if(uistyle != 6) 
      {
        UIStringField field = new UIStringField (group_criteria,
                                                 enableState,
                                                 radioStateNotClicked,
                                                 elementIsEnum,
                                                 default_value_str_len,
                                                 (String)parent,
                                                 width,
                                                 criteria_base_logic);
        if (browseAddition == true)
        {
          UIButton fileSelect = new UIButton("...");
          field.addAdditionalComponents(fileSelect);
        }
        ((UIConfigGroup)group_id).addField(field);

        if((additional_info != null) && !additional_info.equals(""))
          field.setHelpText(additional_info);

        temp = field;
      }
      else
        temp = createTextArea(group_id,
                            group_criteria,
                            enableState,
                            radioStateNotClicked,
                            elementIsEnum,
                            (String)parent,
                            width,
                            additional_info);
    }
    else
      temp = Field.getInternalID();
    return temp;
  }

  /**
   * Builds a text-area field in the group, sets its help text when present, and returns it. A
   * handle that is not a group returns Field.getInternalID().
   */
  public synchronized static Object createTextArea (Object group_id,
                                                       String group_criteria,
                                                       boolean enableState,
                                                       boolean radioStateNotClicked,
                                                       boolean elementIsEnum,
                                                       String parent,
                                                       int width,
                                                       String additional_info)
  {
    Object temp = null;
    if(group_id instanceof UIConfigGroup)
    {
      UITextArea field = new UITextArea (group_criteria,
                                               enableState,
                                               radioStateNotClicked,
                                               elementIsEnum,
                                               (String)parent,
                                               width);
      ((UIConfigGroup)group_id).addField(field);

      if((additional_info != null) && !additional_info.equals(""))
        field.setHelpText(additional_info);

      temp = field;
    }
    else
      temp = Field.getInternalID();
    return temp;
  }

  /**
   * label_text is cast to String, so a non-String value throws ClassCastException.
   */
  public synchronized static Object createLabelField (Object group_id,
                                                      String group_criteria,
                                                      boolean enableState,
                                                      Object label_text,
                                                      String additional_info)
  {
    Object temp = null;
    if(group_id instanceof UIConfigGroup)
    {
      UILabelField field = new UILabelField (group_criteria,
                                             enableState,
                                             (String)label_text);
      ((UIConfigGroup)group_id).addField(field);

      if((additional_info != null) && !additional_info.equals(""))
        field.setHelpText(additional_info);

      temp = field;
    }
    else
      temp = Field.getInternalID();
    return temp;
  }

  /**
   * Scaling happens only inside the group branch and follows the same codes as createSearchField.
   * A float field is used when the scaled minimum or epsilon has a fraction; otherwise an int
   * field is used with radix 16 for number_format 2 and radix 10 for any other format.
   */
  public synchronized static Object createIntField (Object group_id,
                                                    String group_criteria,
                                                    boolean enableState,
                                                    boolean radioStateNotClicked,
                                                    boolean elementIsEnum,
                                                    int number_format,
                                                    Object parent,
                                                    Object criteria_base_logic,
                                                    int minval,
                                                    int maxval,
                                                    int uistyle,
                                                    boolean browseAddition,
                                                    String additional_info,
                                                    int diff,
                                                    int scale,
                                                    double epsilon)
  {
    Object temp = null;
    boolean isIntField = true;
    double scaledmin = minval;
    double scaledmax = maxval;

    if(group_id instanceof UIConfigGroup)
    {
      if (scale == 3)
      {
        scaledmin = minval - diff;
        scaledmax = maxval - diff;
      }
      else if (scale == 4)
      {
        scaledmin = minval + diff;
        scaledmax = maxval + diff;
      }
      else if (scale == 2)
      {
        scaledmin = (double)minval / diff;
        scaledmax = (double)maxval / diff;
      }
      else if (scale == 1)
      {
        scaledmin = minval * diff;
        scaledmax = maxval * diff;
      }

      UIConfigField field = null;

      // Precision is derived from the scaled minimum here, unlike the search and report fields,
      // which use the maximum.
      int precision = PnmMisc.get_precision(scaledmin,epsilon);
      // Only the minimum is tested. For example, min 4, max 7, scale 2 and diff 2 give 2.0 to 3.5,
      // which builds an int field with limits 2 to 3. Min 5 gives 2.5, which builds a float field.
      if (((int)scaledmin != scaledmin)||((int)epsilon != epsilon))
      {
        isIntField = false;
        field = new UIFloatField (group_criteria,
                                 enableState,
                                 radioStateNotClicked,
                                 elementIsEnum,
                                 precision,
                                 (String)parent,
                                 (String)criteria_base_logic,
                                 scaledmin,
                                 scaledmax);
      }
      else
      {
        // format 2 selects hexadecimal display
        field = new UIIntField (group_criteria,
                                enableState,
                                radioStateNotClicked,
                                elementIsEnum,
                                number_format == 2 ? 16 : 10,
                                (String)parent,
                                (String)criteria_base_logic,
                                (int)scaledmin,
                                (int)scaledmax);
      }
      // style 5 adds a slider next to the text field
      if (uistyle == 5) 
        try
        {
          UISliderField sliderfield;
          // The float slider receives diff, scale and epsilon. The int slider receives epsilon
          // truncated to an int.
          if (isIntField == false)
          {
            sliderfield = new UISliderField (group_criteria,
                                             enableState,
                                             scaledmax,
                                             scaledmin,
                                             Double.valueOf((String)parent).doubleValue(),
                                             (UITextField)field,diff,scale,epsilon);
          }
          else
          {
            sliderfield = new UISliderField (group_criteria,
                                             enableState,
                                             (int)scaledmax,
                                             (int)scaledmin,
                                             Integer.valueOf((String)parent).intValue(),
                                             (UITextField)field,(int)epsilon);

          }
          // The min label, the slider and the max label are appended in that order, so they appear
          // in that order beside the text field.
          UILabelField min_temptext = new UILabelField (null,
                                                        false,
                                                        sliderfield.getMinLabel());
          ((UITextField)field).addAdditionalComponents(min_temptext);
          ((UITextField)field).addAdditionalComponents(sliderfield);
          UILabelField max_temptext = new UILabelField (null,
                                                        false,
                                                        sliderfield.getMaxLabel());
          ((UITextField)field).addAdditionalComponents(max_temptext);
        }
        catch (NumberFormatException ex)
        {
          Audit.error(FILE,"cannot build slider field!! Reason: " + ex.getMessage());
        }
      // The browse button is appended after any slider parts.
      if (browseAddition == true)
      {
        UIButton fileSelect = new UIButton("...");
        ((UITextField)field).addAdditionalComponents(fileSelect);
      }
      ((UIConfigGroup)group_id).addField(field);

      if((additional_info != null) && !additional_info.equals(""))
        field.setHelpText(additional_info);

      temp = field;
    }
    else
      temp = Field.getInternalID();
    return temp;
  }

  /**
   * ui_style is a String here and is passed straight to the button field, unlike the int styles
   * used by the other create methods.
   */
  public synchronized static Object createButtonField (Object group_id,
                                                       String group_criteria,
                                                       String criteria_base_logic,
                                                       String ui_style,
                                                       boolean enableState,
                                                       String additional_info)
  {
    Object temp = null;
    if(group_id instanceof UIConfigGroup)
    {
      UIButtonField field = new UIButtonField (group_criteria,
                                               enableState,
                                               criteria_base_logic,
                                               ui_style);
      ((UIConfigGroup)group_id).addField(field);

      if((additional_info != null) && !additional_info.equals(""))
        field.setHelpText(additional_info);

      temp = field;
    }
    else
      temp = Field.getInternalID();
    return temp;
  }
}
