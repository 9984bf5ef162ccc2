package pnm.ui;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import pnm.util.Audit;
import pnm.util.Translator;

/**
 * Radio-button enum field: one button per item value, all in a single ButtonGroup, laid out left
 * to right in a panel.
 */
public class UIRadioField extends UIEnumField implements ActionListener 
{
   private static final String FILE = "UIRadioField";

   private ButtonGroup m_bgroup;
   private JPanel      m_panel;
   /**
    * Model of the last selected button; actionPerformed compares against it so re-clicking the
    * selected button fires no value change.
    */
   private ButtonModel m_selectedItem = null;

   public UIRadioField(String name, boolean editable, boolean enabled, boolean required)
   {
      super(name, editable, enabled, required); 

      m_bgroup    = new ButtonGroup();
      m_panel     = new JPanel(new FlowLayout(FlowLayout.LEFT));
   }   

   public Component getComponent() 
   {
      return m_panel;
   }   

   /**
    * Returns the selected button, or null when the group is empty. When buttons exist but none is
    * selected, the last button in the group is returned, because the loop variable keeps the last
    * element.
    */
   public UIRadioButton getSelectedButton()
   {
      UIRadioButton ret_val = null;

      if (m_bgroup!=null)
      {
         Enumeration en = m_bgroup.getElements();

         while(en.hasMoreElements())
         {
            ret_val = (UIRadioButton)en.nextElement();

            if (ret_val.isSelected())
            {
               break;
            }
         }
      }

      return ret_val;
   }   

   /**
    * Labels and values are walked in step; values must have at least as many elements as labels or
    * nextElement throws. Buttons are added in value order, which setValue relies on to pair each
    * value with its button.
    */
   public void setItems(Vector labels, Vector values, Integer value)
   {   
      clearItems();   

      // Clone the vector so the caller can override or clear it.
      m_itemValues = (Vector)values.clone();

      Enumeration labels_en = labels.elements();
      Enumeration values_en = values.elements();

      while (labels_en.hasMoreElements())
      {
         // The label is translated before display, so the button shows the translated text, not
         // the raw key.
         String  key    = Translator.defaultTranslate(3, (String)labels_en.nextElement());
         Integer val    = (Integer)values_en.nextElement();

         UIRadioButton radio_button = new UIRadioButton(key, val);

         m_bgroup.add(radio_button);  
         radio_button.setEnabled((m_isEditable) &&(m_isEnabled));
         m_panel.add(radio_button);


         radio_button.addActionListener(this);

         // If any focusListeners were added to the field before it was populated,
         // then we need to add listeners to each of the RadioButtons that have
         // just been created.  
         if (m_focusListeners != null)
         {
            radio_button.addFocusListener(this);
         }
      }

      // setValue comes before storing the initial value so the new buttons exist when the
      // selection is made.
      setValue(value);
      m_initialValue = value;
   }

   /**
    * Adds the value first in the value list and its button first in the group and the panel, so
    * values and buttons still line up one to one.
    */
   public void pushItem(String label, Object value)
   {
      m_itemValues.insertElementAt(value, 0);

      UIRadioButton radio_button = new UIRadioButton(Translator.defaultTranslate(3, label),
                                                     (Integer)value);
      Enumeration en = Collections.enumeration(Collections.list(m_bgroup.getElements()));

      // A group adds at its end, so the other buttons are taken out and added again after it.
      m_bgroup.add(radio_button);
      while(en.hasMoreElements())
      {
         AbstractButton b = (AbstractButton)en.nextElement();

         m_bgroup.remove(b);
         m_bgroup.add(b);
      }
      radio_button.setEnabled((m_isEditable) &&(m_isEnabled));
      m_panel.add(radio_button, 0);
      radio_button.addActionListener(this);
      if (m_focusListeners != null)
      {
         radio_button.addFocusListener(this);
      }
      m_panel.revalidate();
      m_panel.repaint();
   }

   /**
    * Removes the first value and its button. Throws if the value list is empty.
    */
   public Object popItem()
   {
      Object ret_value = m_itemValues.elementAt(0);

      m_itemValues.removeElementAt(0);

      AbstractButton b = (AbstractButton)m_bgroup.getElements().nextElement();

      m_bgroup.remove(b);
      m_panel.remove(b);
      m_panel.revalidate();
      m_panel.repaint();

      return ret_value;
   }

   /**
    * Removes buttons from the group and the panel; m_itemValues is left as is.
    */
   public void clearItems()
   {      
      // Work on a copy, since the group's own enumeration skips buttons when they are removed.
      Enumeration en = Collections.enumeration(Collections.list(m_bgroup.getElements()));

      while(en.hasMoreElements())
      {
         AbstractButton b = (AbstractButton)en.nextElement();

         m_bgroup.remove(b);
         m_panel.remove(b);
      }

      m_panel.revalidate();
      m_panel.repaint();
   }

   public void setState(boolean enabled)
   {
      // Enable/disable all of the radio buttons at once.
      Enumeration en = m_bgroup.getElements();

      while(en.hasMoreElements())
      {
         AbstractButton b = (AbstractButton)en.nextElement();
         b.setEnabled(enabled);
      }
   }

   /**
    * Walks values and buttons in parallel, so the Nth value selects the Nth button. A null value
    * matches a null item value. With no match, the selection is left alone and only an error is
    * logged.
    */
   public void setValue(Integer value)
   {
      Enumeration bit_en = m_bgroup.getElements();
      Enumeration item_en= m_itemValues.elements();
      AbstractButton nextItem;
      Integer item_value;
      boolean item_found = false;
      
      Audit.audit(102, FILE, "Setting radio button to " + value);

      while (item_en.hasMoreElements())
      {
         item_value = (Integer)item_en.nextElement();

         // If the choice values are longer than the button list, there is a problem.
         if(!bit_en.hasMoreElements())
         {
            Audit.error(FILE, "Cannot find button for value being set");
         }
         else
         {
            nextItem= (AbstractButton)bit_en.nextElement();

            // If the value being set matches the item value, select it.
            if (((value == null) && (item_value == null)) ||
               ((value != null) && value.equals(item_value)))
            {
               nextItem.setSelected(true);
               // Recorded so the action event from this programmatic selection is not reported as
               // a user change.
               m_selectedItem = nextItem.getModel();
               m_currentValue = value;
               item_found = true;
               break;
            }
         }
      }

      if (!item_found)
      {
         Audit.error(FILE, "Couldn't find value being set for radio button, " + value);      
      }
   }

   public void requestFocus(boolean forceValueChanged)
   {
      m_forceValueChanged = forceValueChanged;

      UIRadioButton rb = getSelectedButton();

      if (rb != null)
      {
         rb.requestFocus();
      }
      else
      {
         Audit.error(FILE, "Cannot find selected button in requestFocus");
      }
   }

   /**
    * Buttons are registered for focus events only once, on the first listener; buttons created
    * later are registered in setItems.
    */
   public void addUIFocusListener(UIFocusGainedListener listener)
   {
      // Only add FocusListeners to the individual radioButtons if it hasn't been done before.
      if (m_focusListeners==null)
      {
         Enumeration en = m_bgroup.getElements();

         while(en.hasMoreElements())
         {
            AbstractButton b = (AbstractButton)en.nextElement();
            b.addFocusListener(this);
         }

         // Be sure to instantiate the Vector of focusListeners.
         m_focusListeners = new Vector();
      }

      m_focusListeners.addElement(listener);
   }






   public void actionPerformed(ActionEvent e)
   { 
      Audit.audit(103, FILE, e.toString());

      ButtonModel cur_item = m_bgroup.getSelection();

      // Only generate a valueChanged if a different button is selected.
      if (cur_item!=m_selectedItem)
      {
         m_selectedItem = cur_item;

         UIRadioButton rb = getSelectedButton();

         if (rb != null)
         {
            m_currentValue = rb.getValue();
            generateValueChanged(m_currentValue);
         }
         else
         {
            Audit.error(FILE, "Cannot find selected button in button list");
         }

      }
   }

   public class UIRadioButton extends JRadioButton
   {
      private Integer m_value;

      public UIRadioButton(String s, Integer val)
      {
         super(s);

         m_value = val;
      }

      public Integer getValue()
      {
         return m_value;
      }
   }
}
