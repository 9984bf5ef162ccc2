/*
 * Static helpers that act on field-group handles passed as Object. Each one checks that the handle
 * is a UIConfigGroup, forwards the call, and otherwise reports "Bad object type" through
 * Audit.error.
 */
package pnm.ui;

import pnm.config.misc.Constants;
import pnm.util.Audit;
import pnm.util.PnmActiveObject;
import pnm.util.Translator;

public class PnmFieldGroup implements
    Constants
{
  /* Name of this Java file */
  private static final String FILE = "PnmFieldGroup";

  /*
   * PUBLIC METHODS
   */
  public static void addField(Object field_id, Object group_id)
  {
    // Only the group is type-checked. field_id is cast, so a handle that is not a UIConfigField
    // throws ClassCastException.
    if (group_id instanceof UIConfigGroup)
      ((UIConfigGroup)group_id).addField((UIConfigField)field_id);
    else
    {
      Audit.error(FILE, "addField - Bad object type!");
    }
  }
  
  /**
   * The label is translated with mode 1. The button is added to the group before its callback
   * method and client data are attached. Returns null for a handle that is not a group.
   */
  public static UIButton addButton(Object group_id, String label, String method, Object[] clientData, PnmActiveObject callback_id)
  {
    UIButton temp = null;
    if (group_id instanceof UIConfigGroup){
      temp = new UIButton(Translator.defaultTranslate(1,label));
      ((UIConfigGroup)group_id).addButton(temp);
      temp.setButtonEvent(callback_id,method,clientData);
    }
    else
    {
      Audit.error(FILE, "addButton - Bad object type!");
    }
    return temp;
  }

  public static void addTable(Object group_id,
                                Object table_id)
  {
    // table_id is cast without a check, unlike group_id.
    if (group_id instanceof UIConfigGroup)
      ((UIConfigGroup)group_id).addTable((UIConfigTable)table_id);
    else
    {
      Audit.error(FILE, "addTable - Bad object type!");
    }
  }

  /**
   * Returns null when the handle is not a group.
   */
  public static Object getTable(Object group_id)
  {
    Object temp = null;
    if (group_id instanceof UIConfigGroup)
      temp = ((UIConfigGroup)group_id).getTable();
    else
    {
      Audit.error(FILE, "getTable - Bad object type!");
    }
    return temp;
  }

  public static void addReportHeader(Object group_id)
  {
    // Adds four fixed column headers, which are not passed through Translator.
    if (group_id instanceof UIConfigGroup)
      ((UIConfigGroup)group_id).addHeader(new String [] {"Report Field Name","Criteria","Include in Report","Order By"});
    else
    {
      Audit.error(FILE, "addReportHeader - Bad object type!");
    }
  }

  public static void clearFields(Object group_id)
  {
    if (group_id instanceof UIConfigGroup)
      ((UIConfigGroup)group_id).clearFields();
    else
    {
      Audit.error(FILE, "clearFields - Bad object type!");
    }
  }

  /**
   * Enabling a group is done through the group's setEditable method.
   */
  public static void setEnabled(Object group_id, boolean enableState)
  {
    if (group_id instanceof UIConfigGroup)
      ((UIConfigGroup)group_id).setEditable(enableState);
    else
    {
      Audit.error(FILE, "setEnabled - Bad object type!");
    }
  }  
}
