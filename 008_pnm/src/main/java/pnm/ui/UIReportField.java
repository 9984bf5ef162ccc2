/*
 * Builds one report column out of up to three sub-fields: a search field (a UISearchField when
 * searchable, otherwise an empty label), an include checkbox, and, for data types other than 2, an
 * order-by checkbox. getComponent exposes only the search field's component, while the checkboxes
 * are handed out through getAdditionalComponents for the caller to place. Value, state and clear
 * calls are forwarded to the sub-fields. Clicking the order-by checkbox raises an event on the
 * object given to setOrderByCallback, so clicks before that registration are ignored.
 */
package pnm.ui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JCheckBox;

import pnm.config.misc.Constants;
import pnm.util.Audit;
import pnm.util.PnmActiveObject;
import pnm.util.PnmEvent;
import pnm.util.PnmEventDistributor;

public class UIReportField extends UIConfigField implements Constants, ActionListener
{
   private static final String FILE = "UIReportField"; 


   private UIConfigField m_searchField  = null;
   private UIConfigField m_includeField = null;
   private UIConfigField m_orderByField = null;
   private JCheckBox     m_orderByComponent = null;
   private Vector        m_additionalComponents = null;
   /**
    * Key columns get an include checkbox that is never editable: the constructor passes !m_isKey
    * and setState forces false.
    */
   private boolean       m_isKey        = false;

   /**
    * Stays null until setOrderByCallback; it is cast to PnmActiveObject only when an event is
    * raised.
    */
   private Object        m_orderByCallback = null;

   public UIReportField(int data_type, String label, boolean editable, boolean enabled, int length, double max, double min, 
                        int precision, int uiStyle, int maxLength, boolean isKey, boolean searchable, boolean included)
   {
      super(label, editable, enabled, false); 

      if ( searchable )
      {
          m_searchField = new UISearchField(data_type, (String)null, editable, enabled, length, max, min,
                      precision, uiStyle, maxLength);
      }
      else
      {
          // With an empty label in place of a search field, setItems rejects this column.
          m_searchField = new UILabelField(null, false, "");
      }    
       

      this.m_isKey = isKey;

      m_includeField= new UICheckField(null, !m_isKey, false, false);      // required=false
      // Include starts at 1 when included, else 0; isIncluded reads back the same 1/0 encoding.
      m_includeField.setItems(null, null, included ? new Integer(1) : new Integer(0));
      addAdditionalComponents((UIComponentIfc)m_includeField);

      // For data type 2, m_orderByField and m_orderByComponent stay null, which is why later
      // methods check before using them.
      if (data_type != 2)
      {
       m_orderByField = new UICheckField(null, editable, false, false);
       m_orderByComponent = (JCheckBox)m_orderByField.getComponent();
       m_orderByComponent.addActionListener(this);
       m_orderByField.setItems(null, null, new Integer(0));
       m_orderByComponent.setText("");      // Don't show a label on the orderBy pseudo-field until an actual Attribute consumes it
       addAdditionalComponents((UIComponentIfc)m_orderByField);
      }      
   }

   public Component getComponent() 
   {
      return m_searchField.getComponent();
   }

   /**
    * The vector is created on first use; the constructor always adds include first, then order-by
    * if present, so the caller sees them in that order.
    */
   protected void addAdditionalComponents(UIComponentIfc component)
   {
      if (m_additionalComponents==null)
      {
         m_additionalComponents = new Vector();
      }

      m_additionalComponents.addElement(component);
   }

   public Vector getAdditionalComponents()
   {
      return m_additionalComponents;
   }

   public void addUIFocusListener(UIFocusGainedListener listener)
   {
   }

   public Object getValue()
   {
      return m_searchField.getValue();
   }

   public void setState(boolean isEnabled)
   {
      m_searchField.setState(isEnabled);
      // For a key column, include stays locked whatever isEnabled is.
      m_includeField.setEditable((m_isKey) ? false : isEnabled);
      if(m_orderByField != null)
       m_orderByField.setEditable(isEnabled);
   }

   public void setItems(Vector labels, Vector values, Integer current_value)
   {
      if (m_searchField instanceof UISearchField)
      {
         m_searchField.setItems(labels, values, current_value);         
      }
      else
      {
         Audit.error(FILE, "setItems called for non-searchable reports field!");      
      }
   }

   public void clear()
   {
      m_searchField.clear();
      m_includeField.clear();

      if(m_orderByField != null)
      {
       m_orderByField.clear();
       m_orderByComponent.setText("");      // Reset the orderBy label if it's set
      }
   }

   public boolean isIncluded()
   {
      // Any value other than 1, such as 0, counts as not included.
      return ((Integer)m_includeField.getValue()).intValue() == 1;
   }

   public void setOrderLabel(String label)
   {
      if (m_orderByComponent!=null)
      {
         m_orderByComponent.setText((label==null)? "" : label);
      }
      else
      {
         Audit.error(FILE, "setOrderLabel called when no order-by!"); 
      }
   }

   public void setOrderByCallback(Object caller, Object windowId)
   {
      m_orderByCallback = caller;
      m_windowId = windowId;
   }

   public void actionPerformed(ActionEvent e)
   { 
      Audit.audit(103, FILE, e.toString());

      if (m_orderByCallback!=null)
      {
         if (m_windowId!=null)
         {
            // The window is locked before the event is raised, but only when a window id was
            // registered.
            PnmWindow.lock(m_windowId);
         }

         Audit.audit(102, FILE, "Report Order By Field Value Changed");


         // Send an event to the current window to tell it that the order by field value has
         // changed.
         Object[] params = new Object[3];
         params[0]      = m_windowId;
         params[1]      = this;
         // The third parameter is the checkbox state after the click: 1 if now checked, 0 if
         // unchecked.
         params[2]      = new Integer(m_orderByComponent.isSelected() ? 1 : 0);

         PnmEventDistributor.generateEvent(new PnmEvent("reps10__user_order_click", params),
                                                        (PnmActiveObject)m_orderByCallback);
      }

   }
}
