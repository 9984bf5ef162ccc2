package pnm.ui;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JPanel;

import pnm.config.misc.Constants;
import pnm.util.Audit;
import pnm.util.Translator;

/**
 * Search input for one attribute: an optional criteria combo, a first value field and, for numeric
 * types, a range separator and a second value field.
 */
public class UISearchField extends UIConfigField implements Constants, ActionListener
{
   private static final String FILE = "UISearchField";

   private JComboBox m_criteriaType;

   private UIConfigField m_firstField      = null;
   /**
    * m_rangeSeparator and m_secondField are either both set or both null; the layout code relies
    * on this.
    */
   private UIConfigField m_rangeSeparator  = null;
   private UIConfigField m_secondField     = null;

   private JPanel       m_panel;
   private int          m_dataType;
   private SearchCriteria m_currentValue;
   private Integer      m_criteriaTypeValue;
   private GridBagLayout     m_bag;
   private GridBagConstraints m_cons;
   private Vector       m_criteriaLabels;
   private Vector       m_criteriaValues;
   
   public UISearchField(int data_type, String label, boolean editable, boolean enabled, int length, double max, 
                        double min, int precision, int uiStyle, int maxLength)
   {
      super(label, editable, false, false);

      boolean showCriteriaTypes = true;

      this.m_dataType = data_type;

      // ****************************************************************************************
      // In general, the first step in this constructor is to create the corresponding sub-field
      // or sub-fields.  This will be the actual UIField that will hold the value being compared
      // in the search.  If the UI style for this search field is a textField of some kind, then
      // there will also be a criteria drop down list that allows the user to select contains,
      // matches, etc.  There is also a range that may be specified for numeric fields.
      // ****************************************************************************************
      switch (data_type)
      {
         case 4:
         {
            // Data type 4 is a single text field; the quote characters are passed to
            // UIStringField.
            m_firstField  = new UIStringField(null, true, enabled, false, 1, null, maxLength, "\"\'");
         }
         break;

         case 1:
         case 3:
         {
            // Precision 0 picks integer fields, with min and max truncated to int; otherwise float
            // fields with that precision.
            if (precision == 0)
            {
               m_firstField   = new UIIntField(null, true, enabled, false, length, null, null, (int)min, (int) max);
               m_rangeSeparator = new UILabelField(null, false,  " - ");
               m_secondField  = new UIIntField(null, true, enabled, false, length, null, null, (int) min, (int) max);
            }
            else
            {
               m_firstField   = new UIFloatField(null, true, enabled, false, precision, null, null, min, max);
               m_rangeSeparator = new UILabelField(null, false,  "-");
               m_secondField  = new UIFloatField(null, true, enabled, false, precision, null, null, min, max);
            }

            // The second value is used only for the range criterion (6), so it starts out
            // read-only.
            m_secondField.setEditable(false);
         }
         break;

         case 2:
         {
            // Wouldn't make sense to show the comparator if it's a single-selection field like that.
            showCriteriaTypes = false;

            if (uiStyle == 3)
            {
               m_firstField = new UIRadioField(null, true, enabled, false);           
            }
            else if (uiStyle == 2)
            {
               m_firstField = new UIComboField(null, true, enabled, false);
            }
            else if (uiStyle == 4)
            {
               m_firstField = new UIComboField(null, true, enabled, false);
            }
            else
            {
               // An unsupported uiStyle leaves m_firstField null, and the layout code below would
               // then throw on getComponent.
               Audit.error(FILE, "constructor - unsupported uiStyle: " + uiStyle);
            }
         }
         break;

         default:
         {
            // An unknown data type also leaves m_firstField null, and the criteria combo is still
            // built.
            Audit.error(FILE, "constructor - unsupported data type: " + data_type);
         }
         break;
      }

      // ****************************************************************************************
      // Now that the fields have been created, add a comparison drop-down list if it makes sense.
      // ****************************************************************************************
      if (showCriteriaTypes)
      {
         String label2 = null;

         m_criteriaType = new JComboBox();
         m_criteriaType.setEnabled(editable);

         m_criteriaLabels = new Vector();
         m_criteriaValues = new Vector();

         // Text criteria (contains, starts, ends, wildcard) are offered only for non-numeric
         // types. m_criteriaValues matches the combo index for index, and actionPerformed relies
         // on this.
         if ((this.m_dataType != 1) && (this.m_dataType != 3))  // Add criteria type labels
         {
             label2 = Translator.defaultTranslate(3, "Contains");         m_criteriaLabels.addElement(label2);  m_criteriaValues.addElement(new Integer(0));   m_criteriaType.addItem(label2);
             label2 = Translator.defaultTranslate(3, "Starts_With");      m_criteriaLabels.addElement(label2);  m_criteriaValues.addElement(new Integer(1));  m_criteriaType.addItem(label2);
             label2 = Translator.defaultTranslate(3, "Ends_With");        m_criteriaLabels.addElement(label2);  m_criteriaValues.addElement(new Integer(2)); m_criteriaType.addItem(label2);
             label2 = Translator.defaultTranslate(3, "Wild_Card");        m_criteriaLabels.addElement(label2);  m_criteriaValues.addElement(new Integer(4));  m_criteriaType.addItem(label2);
         }

         label2= Translator.defaultTranslate(3, "Matches");           m_criteriaLabels.addElement(label2);  m_criteriaValues.addElement(new Integer(3));  m_criteriaType.addItem(label2);
         label2= Translator.defaultTranslate(3, "Excluding");         m_criteriaLabels.addElement(label2);  m_criteriaValues.addElement(new Integer(5));  m_criteriaType.addItem(label2);

         // Add the more operations for non-text types
         if ((this.m_dataType == 1) || (this.m_dataType == 3))
         {
            // Add remaining operations
            label2= Translator.defaultTranslate(3, "Range");             m_criteriaLabels.addElement(label2);  m_criteriaValues.addElement(new Integer(6));  m_criteriaType.addItem(label2);

            // Index 0 is "Matches" (3) for numeric types and "Contains" (0) otherwise; the two
            // values below must stay in step with the combo order.
            m_criteriaType.setSelectedIndex(0);
            m_criteriaTypeValue = new Integer(3);  // Initialize criteria
         }
         else
         {
            m_criteriaType.setSelectedIndex(0);
            m_criteriaTypeValue = new Integer(0);  // Initialize criteria
         }
         
         // The listener is added after the initial selection, so setting up the combo raises no
         // event.
         m_criteriaType.addActionListener(this);
      }



      // ****************************************************************************************
      // This code arranges field comparator and sub-fields, if applicable, within a panel.
      // ****************************************************************************************
      m_bag   = new GridBagLayout();
      m_panel = new JPanel(m_bag);

      m_cons = new GridBagConstraints();
      m_cons.insets = new Insets(1, 3, 1, 3);
      m_cons.anchor = GridBagConstraints.WEST;

      // First do the criteria list if applicable.
      m_cons.gridx   = 0;
      m_cons.weightx = 0;
      m_cons.fill    = GridBagConstraints.NONE;

      // For enum fields it really only makes sense to have the "First Field".
      if (data_type == 2)
      {
         m_cons.weightx = 100;
         m_cons.fill    = GridBagConstraints.HORIZONTAL;

         m_bag.setConstraints(m_firstField.getComponent(), m_cons);
         m_panel.add(m_firstField.getComponent());
      }
      else
      {
         m_bag.setConstraints(m_criteriaType, m_cons);
         m_panel.add(m_criteriaType);
      
         // Then do the first edit field.
         m_cons.gridx++;
         m_cons.weightx = 100;
         m_cons.fill    = GridBagConstraints.HORIZONTAL;

         m_bag.setConstraints(m_firstField.getComponent(), m_cons);
         m_panel.add(m_firstField.getComponent());

         // Then the range separator and second edit field if applicable.
         if (m_secondField != null)
         {
            m_cons.gridx++;
            m_cons.weightx = 0;
            m_cons.fill    = GridBagConstraints.NONE;

            m_bag.setConstraints(m_rangeSeparator.getComponent(), m_cons);
            m_panel.add(m_rangeSeparator.getComponent());

            m_cons.gridx++;
            m_cons.weightx = 100;
            m_cons.fill    = GridBagConstraints.HORIZONTAL;

            m_bag.setConstraints(m_secondField.getComponent(), m_cons);
            m_panel.add(m_secondField.getComponent());
         }
      }
   }

   public Component getComponent() 
   {
      return m_panel;
   }

   public void addUIFocusListener(UIFocusGainedListener listener)
   {

   }

   public void setState(boolean isEnabled)
   {  
      if (m_criteriaType != null)
      {
         m_criteriaType.setEnabled(isEnabled);  
      }

      if (m_firstField != null)
      {
         m_firstField.setEditable(isEnabled);
      }

      // The second field is only editable while the range criteria is selected.
      if (m_secondField != null)
      {
         // Matches the rule in actionPerformed: the second field is editable only for the range
         // criterion.
         if ((isEnabled) && (m_criteriaTypeValue.intValue()== 6))
             m_secondField.setEditable(isEnabled);
         else
            m_secondField.setEditable(false);
      } 
   }

   public void setItems(Vector labels, Vector values, Integer current_value)
   {
      // If 'this' contains an instance of UIEnumField, populate it.
      if (m_firstField instanceof UIEnumField)
      {
         // These are the choices in the sub-field, not the criteria.
         m_firstField.setItems(labels, values, current_value);
      }
      else
      {
         Audit.error(FILE, "setItems called for non-enum type field!");      
      }
   }

   /**
    * Reuses one SearchCriteria object, so every caller receives the same instance, updated on each
    * call.
    */
   public Object getValue()
   {
      if (m_currentValue==null)
      {
         m_currentValue = new SearchCriteria();
         m_currentValue.setDataType(m_dataType);
      }

      // This was a little confusing, but the way that the enum control is
      // designed, the search criteria returned is hardcoded to a 'matches'
      // and then it looks like this code would put the Integer value of the
      // selected enum choice into the first value field.
      if (m_dataType == 2)
      {
         m_currentValue.setCriteriaType(3);
         m_currentValue.setFirstValue(m_firstField.getValue());
         m_currentValue.setSecondValue(null);
      }
      else
      {
         m_currentValue.setCriteriaType(m_criteriaTypeValue);

         m_currentValue.setFirstValue(m_firstField.getValue());      

         if (m_secondField != null)
         {
            m_currentValue.setSecondValue(m_secondField.getValue());      
         }  
         else
         {
            m_currentValue.setSecondValue(null);      
         }
      }

      return m_currentValue;
   }

   /**
    * Selecting index 0 fires the combo listener, which resets m_criteriaTypeValue and, when it is
    * not range, disables and empties the second field.
    */
   public void clear()
   {
      if (m_criteriaType != null)
      {
         m_criteriaType.setSelectedIndex(0); 
      }

      if (m_firstField != null)
      {
         m_firstField.clear(); 
      }     

      if (m_secondField != null)
      {
         m_secondField.clear(); 
      }
   }

   /**
    * Applies only to text fields. When not case sensitive, the combo is locked to its first entry,
    * "Contains".
    */
   public void isCaseSensitive(boolean case_sensitive)
   {
      if ((m_criteriaType != null) && (m_dataType == 4))
      {
         m_criteriaType.setEnabled(case_sensitive);

         if (!case_sensitive)
         {
            m_criteriaType.setSelectedIndex(0);
         }
      }
   }

   public void actionPerformed(ActionEvent e)
   { 
      String cmd = e.getActionCommand();

      Audit.audit(103, FILE, e.toString());

      if (cmd.equals("comboBoxChanged")  )
      {
         // The combo index maps to a criterion code through m_criteriaValues, which was filled in
         // the same order as the combo.
         m_criteriaTypeValue = (Integer)m_criteriaValues.elementAt(m_criteriaType.getSelectedIndex());
         if (m_secondField != null)
         {
             if ( m_criteriaTypeValue.intValue() != 6 )
             {
                 // Disable the second search field, clear it's entry
                 m_secondField.setEditable(false);
                 m_secondField.setValue((String)null);
             }
             else
             {
                 // Range value has been selected, enable field
                 m_secondField.setEditable(true);
             }
         }
      }
   }
}
