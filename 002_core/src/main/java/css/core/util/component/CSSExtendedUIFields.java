package css.core.util.component;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import css.core.screens.tools.StatusBarListener;

import pnm.ui.UIConstants;

/**
 * Input fields that know their default value, the value last saved (read from or written to
 * the device) and their current value, and mark their label with ICON_CHANGED while the current
 * value differs from the saved one. The helpers work on a list of such fields.
 */
public class CSSExtendedUIFields
{
   /** Label icon of a field whose value is as saved. */
   public static final ImageIcon ICON_DEFAULT = UIConstants.CLEAR_ICON;

   /** Label icon of a field whose value differs from the saved one. */
   public static final ImageIcon ICON_CHANGED = UIConstants.MODIFIED_ICON;

   /** Label icon of a field whose value fails validation. */
   private static final ImageIcon ICON_INVALID = UIConstants.ERROR_ICON;

   /** markAllFields: mark each field as its value says. */
   private static final int MARK_AS_VALUE = 0;

   /** markAllFields: mark every field as changed. */
   private static final int MARK_CHANGED = 1;

   /** markAllFields: mark every field as saved. */
   private static final int MARK_SAVED = 2;

   /**
    * Adds the extended fields found in a container (and the containers in it) to a list.
    * @param container The container.
    * @param fields The list to add to.
    */
   public static void getExtendedFieldsFromContainer(JPanel container, Vector<UIExtendable> fields)
   {
      // Fields are appended to the list as given and nothing in it is removed, so calling this
      // twice adds the fields twice.
      collect(container, fields);
   }

   /**
    * @param fields The fields.
    * @return true when a field's current value differs from its saved one.
    */
   public static boolean isAnyFieldChanged(Vector<UIExtendable> fields)
   {
      for (UIExtendable field : fields)
      {
         if (field.isChanged())
         {
            return true;
         }
      }
      return false;
   }

   /**
    * Sets the label icons: 0 as each field's value says, 1 all changed, 2 all saved.
    * @param fields The fields.
    * @param nMode The mode.
    */
   public static void markAllFields(Vector<UIExtendable> fields, int nMode)
   {
      for (UIExtendable field : fields)
      {
         // Mode 1 marks every field as changed, and mode 0 marks only the fields whose value
         // differs. Mode 2, or any other number, marks every field as saved.
         field.mark((MARK_CHANGED == nMode) || ((MARK_AS_VALUE == nMode) && field.isChanged()));
      }
   }

   /**
    * Takes the current values as the saved ones.
    * @param fields The fields.
    */
   public static void storeCurrentValuesAsSaved(Vector<UIExtendable> fields)
   {
      for (UIExtendable field : fields)
      {
         // For state fields this also clears the changed mark, since the saved and current values
         // now match.
         field.storeCurrentAsSaved();
      }
   }

   /**
    * Puts the saved values back as the current ones.
    * @param fields The fields.
    */
   public static void restoreSavedValues(Vector<UIExtendable> fields)
   {
      for (UIExtendable field : fields)
      {
         // State fields redraw their mark as they are set.
         field.restoreSaved();
      }
   }

   /**
    * @param fields The fields.
    * @return true when every field holds a valid value.
    */
   public static boolean ValidateFields(Vector<UIExtendable> fields)
   {
      boolean bValid = true;
      for (UIExtendable field : fields)
      {
         // &= rather than && so that every field is asked, even after one has failed.
         bValid &= field.isValueValid();
      }
      return bValid;
   }

   private static void collect(Container container, Vector<UIExtendable> fields)
   {
      // An extended field that is itself a container is not searched, so fields nested inside it
      // are not added.
      for (Component component : container.getComponents())
      {
         if (component instanceof UIExtendable)
         {
            fields.add((UIExtendable) component);
         }
         else if (component instanceof Container)
         {
            collect((Container) component, fields);
         }
      }
   }

   /**
    * A field that knows its saved value.
    */
   public interface UIExtendable
   {
      /** @return The Swing component of the field. */
      JComponent getJComponent();

      /** @return true when the current value differs from the saved one. */
      boolean isChanged();

      /** @param label The label whose icon shows whether the field is changed. */
      void setLabelForComponent(JLabel label);

      /** @param bChanged True to show ICON_CHANGED on the label, else ICON_DEFAULT. */
      void mark(boolean bChanged);

      /** Takes the current value as the saved one. */
      void storeCurrentAsSaved();

      /** Puts the saved value back as the current one. */
      void restoreSaved();

      /** @return true when the current value is valid. */
      boolean isValueValid();

      /** @param bEnabled True to enable the field. */
      void setEnabled(boolean bEnabled);

      /** @param sText The tool tip of the field. */
      void setToolTipText(String sText);
   }

   /** A label showing a state in the colour given for its text. */
   public interface UIExtendableLabelType extends UIExtendable
   {
      Color COLOR_RED = Color.RED;
      Color COLOR_GREEN = new Color(0, 128, 0);
      Color COLOR_BLACK = Color.BLACK;

      /** @return The text shown. */
      String getCurrentValue();

      /** @param sValue The text to show. */
      void setCurrentValue(String sValue);
   }

   /** A field whose value is a number, with a default and a saved value. */
   public interface UIExtendableValueType extends UIExtendable
   {
      Integer getCurrentValue();

      void setCurrentValue(Integer value);

      void setSavedValue(Integer value);

      int getDefaultValue();
   }

   /** A choice between values, one radio button each. */
   public interface UIExtendableButtonPanelType extends UIExtendableValueType
   {
      /** @param listener Told when a button is pressed. */
      void addActionListenerToComponents(ActionListener listener);

      /**
       * Shows a status-bar text while a button has the focus.
       * @param listener The status-bar listener.
       * @param sMessage The text.
       */
      void registerComponentsInStatusBarListener(StatusBarListener listener, String sMessage);
   }

   /** Check boxes whose value is the sum of the bits (1 << index) of the boxes ticked. */
   public interface UIExtendableCheckBoxesPanelType extends UIExtendableValueType
   {
      /** @param listener Told when a box is ticked or cleared. */
      void addComponentsItemListeners(ItemListener listener);

      /**
       * Shows a status-bar text while a box has the focus.
       * @param listener The status-bar listener.
       * @param sMessage The text.
       */
      void registerComponentsInStatusBarListener(StatusBarListener listener, String sMessage);

      /** @param bInvalid True to mark the label as failing validation, false to mark it as its value says. */
      void validateExtendedCheckBoxesPanel(boolean bInvalid);
   }

   /** A choice from a list of values. */
   public interface UIExtendableComboBoxType extends UIExtendableValueType
   {
   }

   /** A whole number within limits. */
   public interface UIExtendableIntegerTextFieldType extends UIExtendableValueType
   {
      JTextField getJComponent();

      /** @return The number, or null when the text is not a number. */
      Integer getCurrentValue();

      /** @param bEditable False to show the value without letting the user change it. */
      void setEditable(boolean bEditable);
   }

   /**
    * The default and saved value of a field, and the label marking whether it is changed.
    */
   private static final class State
   {
      private final int m_nDefault;
      private Integer m_savedValue;
      private JLabel m_label = null;

      /**
       * The saved value starts as the default, so a new field is not changed until its value moves
       * away from that default.
       */
      State(int nDefault)
      {
         m_nDefault = nDefault;
         m_savedValue = Integer.valueOf(nDefault);
      }

      boolean isChanged(Integer current)
      {
         // A null current value (no selection, or no number) counts as changed unless the saved
         // value is null too. Example: saved 5 and current 5 is unchanged; saved 5 and current
         // null is changed.
         return (null == current) ? (null != m_savedValue) : !current.equals(m_savedValue);
      }

      void mark(boolean bChanged)
      {
         // A field with no label yet shows no mark; setLabelForComponent draws the mark once a
         // label is given.
         if (null != m_label)
         {
            m_label.setIcon(bChanged ? ICON_CHANGED : ICON_DEFAULT);
         }
      }
   }

   /**
    * The saved value handling of the fields below, each keeping its own State.
    */
   private interface StateField extends UIExtendableValueType
   {
      /** @return The state of the field. */
      State state();

      default void setSavedValue(Integer value)
      {
         // The mark is redrawn because a new saved value can make the current one changed or
         // unchanged.
         state().m_savedValue = value;
         mark(isChanged());
      }

      default int getDefaultValue()
      {
         return state().m_nDefault;
      }

      default boolean isChanged()
      {
         return state().isChanged(getCurrentValue());
      }

      default void setLabelForComponent(JLabel label)
      {
         state().m_label = label;
         // The new label gets its icon at once.
         mark(isChanged());
      }

      default void mark(boolean bChanged)
      {
         // the document of a text field can change before its constructor has set the state
         if (null != state())
         {
            state().mark(bChanged);
         }
      }

      default void storeCurrentAsSaved()
      {
         // Saving a null current value stores null, which then counts as unchanged only while the
         // value stays null.
         setSavedValue(getCurrentValue());
      }

      default void restoreSaved()
      {
         // A null saved value is passed on as it is. The text field then empties and the check
         // boxes clear, while the button panel and the combo box keep their selection.
         setCurrentValue(state().m_savedValue);
      }

      default boolean isValueValid()
      {
         // By default a value is valid when there is one; fields with limits override this.
         return null != getCurrentValue();
      }
   }

   /**
    * A label showing a state in the colour given for its text; it is not an input, so it is
    * never changed and keeps no saved value.
    */
   public static class ExtendedLabel extends JLabel implements UIExtendableLabelType
   {
      private static final long serialVersionUID = 1L;

      private final HashMap<String, Color> m_colors;

      /**
       * @param colors The colour of each text.
       * @param sValue The text shown first.
       */
      public ExtendedLabel(HashMap<String, Color> colors, String sValue)
      {
         // The colours are set before the first text because setCurrentValue looks them up.
         m_colors = colors;
         setCurrentValue(sValue);
      }

      public JComponent getJComponent()
      {
         return this;
      }

      public String getCurrentValue()
      {
         return getText();
      }

      public void setCurrentValue(String sValue)
      {
         setText(sValue);
         Color color = m_colors.get(sValue);
         // Text without a colour of its own, null included, is shown in black.
         setForeground((null != color) ? color : COLOR_BLACK);
      }

      public boolean isChanged()
      {
         return false;
      }

      public void setLabelForComponent(JLabel label)
      {
      }

      public void mark(boolean bChanged)
      {
      }

      public void storeCurrentAsSaved()
      {
      }

      public void restoreSaved()
      {
      }

      public boolean isValueValid()
      {
         return true;
      }
   }

   /**
    * A choice between values, one radio button each.
    */
   public static class ExtendedButtonPanel extends JPanel implements UIExtendableButtonPanelType, StateField
   {
      private static final long serialVersionUID = 1L;

      private final State m_state;

      private final Map<Integer, JRadioButton> m_buttons = new LinkedHashMap<Integer, JRadioButton>();

      /**
       * @param values The value and button text of each button.
       * @param nDefault The default value, selected first.
       */
      public ExtendedButtonPanel(LinkedHashMap<Integer, String> values, int nDefault)
      {
         // The state is made before any button, because setCurrentValue and the listeners mark
         // through it.
         m_state = new State(nDefault);
         ButtonGroup group = new ButtonGroup();
         for (Map.Entry<Integer, String> entry : values.entrySet())
         {
            JRadioButton button = new JRadioButton(entry.getValue());
            // The group lets only one button be selected at a time, so getCurrentValue finds at
            // most one.
            group.add(button);
            add(button);
            m_buttons.put(entry.getKey(), button);
            button.addActionListener(e -> mark(isChanged()));
         }
         // When the default is not among the values, no button is selected and the value is null,
         // which isValueValid rejects.
         setCurrentValue(Integer.valueOf(nDefault));
      }

      public JComponent getJComponent()
      {
         return this;
      }

      public Integer getCurrentValue()
      {
         for (Map.Entry<Integer, JRadioButton> entry : m_buttons.entrySet())
         {
            if (entry.getValue().isSelected())
            {
               return entry.getKey();
            }
         }
         return null;
      }

      public void setCurrentValue(Integer value)
      {
         // A value without a button leaves the selection as it is.
         JRadioButton button = m_buttons.get(value);
         if (null != button)
         {
            button.setSelected(true);
         }
         // The mark is drawn here as well, since setSelected fires no action event.
         mark(isChanged());
      }

      public State state()
      {
         return m_state;
      }

      public void addActionListenerToComponents(ActionListener listener)
      {
         for (JRadioButton button : m_buttons.values())
         {
            button.addActionListener(listener);
         }
      }

      public void registerComponentsInStatusBarListener(StatusBarListener listener, String sMessage)
      {
         for (JRadioButton button : m_buttons.values())
         {
            listener.registerComponent(button, sMessage);
         }
      }

      @Override
      public void setEnabled(boolean bEnabled)
      {
         // The buttons are enabled with the panel, because disabling a panel leaves its children
         // enabled.
         super.setEnabled(bEnabled);
         for (JRadioButton button : m_buttons.values())
         {
            button.setEnabled(bEnabled);
         }
      }
   }

   /**
    * Check boxes whose value is the sum of the bits (1 << index) of the boxes ticked.
    */
   public static class ExtendedCheckBoxesPanel extends JPanel implements UIExtendableCheckBoxesPanelType, StateField
   {
      private static final long serialVersionUID = 1L;

      private final State m_state;

      private final List<JCheckBox> m_boxes = new ArrayList<JCheckBox>();

      /**
       * @param names The text of each box.
       * @param nDefault The default value.
       */
      public ExtendedCheckBoxesPanel(String[] names, int nDefault)
      {
         this(names, 1, nDefault);
      }

      /**
       * @param names The text of each box.
       * @param nRows The number of rows the boxes are laid out in.
       * @param nDefault The default value.
       */
      public ExtendedCheckBoxesPanel(String[] names, int nRows, int nDefault)
      {
         // nRows rows, with as many columns as the boxes need. nRows must not be 0, because
         // GridLayout refuses zero rows together with zero columns.
         super(new GridLayout(nRows, 0));
         m_state = new State(nDefault);
         for (int i = 0; i < names.length; i++)
         {
            JCheckBox box = new JCheckBox(names[i]);
            // Each tick or clear redraws the mark, including those made through setSelected.
            box.addItemListener(e -> mark(isChanged()));
            m_boxes.add(box);
            add(box);
         }
         // Example: with three boxes, default 5 ticks the first and the third box (1 + 4).
         setCurrentValue(Integer.valueOf(nDefault));
      }

      public JComponent getJComponent()
      {
         return this;
      }

      public Integer getCurrentValue()
      {
         int nValue = 0;
         for (int i = 0; i < m_boxes.size(); i++)
         {
            if (m_boxes.get(i).isSelected())
            {
               // Box i gives bit 1 << i, and an int holds bits for 32 boxes.
               nValue |= (1 << i);
            }
         }
         return Integer.valueOf(nValue);
      }

      public void setCurrentValue(Integer value)
      {
         // Null clears every box. Bits without a box are dropped, so the value read back can
         // differ from the one set. Example: value 9 with three boxes ticks box 0 only and reads
         // back 1.
         int nValue = (null == value) ? 0 : value.intValue();
         for (int i = 0; i < m_boxes.size(); i++)
         {
            m_boxes.get(i).setSelected(0 != (nValue & (1 << i)));
         }
         // The mark is drawn again in case no box changed state and no item event fired.
         mark(isChanged());
      }

      public State state()
      {
         return m_state;
      }

      public boolean isValueValid()
      {
         // Any combination of ticks, including none, is a valid value.
         return true;
      }

      public void addComponentsItemListeners(ItemListener listener)
      {
         for (JCheckBox box : m_boxes)
         {
            box.addItemListener(listener);
         }
      }

      public void registerComponentsInStatusBarListener(StatusBarListener listener, String sMessage)
      {
         for (JCheckBox box : m_boxes)
         {
            listener.registerComponent(box, sMessage);
         }
      }

      public void validateExtendedCheckBoxesPanel(boolean bInvalid)
      {
         // Only a field with a label can show the error icon.
         if (bInvalid && (null != m_state.m_label))
         {
            m_state.m_label.setIcon(ICON_INVALID);
         }
         else
         {
            // The label goes back to the changed or saved icon.
            mark(isChanged());
         }
      }

      /**
       * @return The texts of the boxes ticked.
       */
      public ArrayList<String> getSelectedValues()
      {
         ArrayList<String> selected = new ArrayList<String>();
         for (JCheckBox box : m_boxes)
         {
            if (box.isSelected())
            {
               // The texts are listed in box order.
               selected.add(box.getText());
            }
         }
         return selected;
      }

      @Override
      public void setEnabled(boolean bEnabled)
      {
         super.setEnabled(bEnabled);
         for (JCheckBox box : m_boxes)
         {
            box.setEnabled(bEnabled);
         }
      }
   }

   /**
    * A choice from a list of values.
    */
   public static class ExtendedComboBox extends JComboBox<String> implements UIExtendableComboBoxType, StateField
   {
      private static final long serialVersionUID = 1L;

      private final State m_state;

      private final List<Integer> m_values = new ArrayList<Integer>();

      /**
       * @param values The value and text of each choice.
       * @param nDefault The default value.
       */
      public ExtendedComboBox(LinkedHashMap<Integer, String> values, int nDefault)
      {
         // The state is made first, because setCurrentValue and the listener mark through it.
         m_state = new State(nDefault);
         for (Map.Entry<Integer, String> entry : values.entrySet())
         {
            m_values.add(entry.getKey());
            // Item i shows the text of m_values entry i. Selection goes by index, so two choices
            // may share a text.
            addItem(entry.getValue());
         }
         // The listener is added after the items are filled in, so filling the list does not mark
         // the field.
         addActionListener(e -> mark(isChanged()));
         // When the default is not among the values, the selection stays where filling left it.
         // With no values at all, the value is null.
         setCurrentValue(Integer.valueOf(nDefault));
      }

      public JComponent getJComponent()
      {
         return this;
      }

      public Integer getCurrentValue()
      {
         int nIndex = getSelectedIndex();
         // An index of -1 means nothing is selected.
         return (nIndex < 0) ? null : m_values.get(nIndex);
      }

      public void setCurrentValue(Integer value)
      {
         int nIndex = m_values.indexOf(value);
         if (nIndex >= 0)
         {
            setSelectedIndex(nIndex);
         }
         mark(isChanged());
      }

      public State state()
      {
         return m_state;
      }
   }

   /**
    * A whole number within limits.
    */
   public static class ExtendedIntegerTextField extends JTextField implements UIExtendableIntegerTextFieldType, StateField
   {
      private static final long serialVersionUID = 1L;

      private final State m_state;

      private final int m_nMin;

      private final int m_nMax;

      /**
       * @param nDefault The default value.
       * @param nMin The smallest value allowed.
       * @param nMax The biggest value allowed.
       */
      public ExtendedIntegerTextField(int nDefault, int nMin, int nMax)
      {
         // Set before the document listener and the first text, both of which mark through it.
         m_state = new State(nDefault);
         m_nMin = nMin;
         m_nMax = nMax;
         getDocument().addDocumentListener(new DocumentListener()
         {
            public void insertUpdate(DocumentEvent e)
            {
               mark(isChanged());
            }

            public void removeUpdate(DocumentEvent e)
            {
               mark(isChanged());
            }

            public void changedUpdate(DocumentEvent e)
            {
               mark(isChanged());
            }
         });
         setCurrentValue(Integer.valueOf(nDefault));
      }

      public JTextField getJComponent()
      {
         return this;
      }

      /**
       * @return The number, or null when the text is not a number.
       */
      public Integer getCurrentValue()
      {
         try
         {
            // Spaces around the number are allowed, so " 42 " reads as 42. Empty text, or text
            // past the int range such as "99999999999", gives null.
            return Integer.valueOf(getText().trim());
         }
         catch (NumberFormatException e)
         {
            return null;
         }
      }

      public void setCurrentValue(Integer value)
      {
         // Null empties the field, so getCurrentValue then returns null.
         setText((null == value) ? "" : value.toString());
         mark(isChanged());
      }

      public State state()
      {
         return m_state;
      }

      public boolean isValueValid()
      {
         Integer value = getCurrentValue();
         // Both limits are allowed: with 1 to 10, the values 1 and 10 are valid, while 0 and 11
         // are not. Being changed depends on the value alone, not on these limits.
         return (null != value) && (value.intValue() >= m_nMin) && (value.intValue() <= m_nMax);
      }
   }
}
