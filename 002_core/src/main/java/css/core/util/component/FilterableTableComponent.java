package css.core.util.component;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import css.core.screens.tools.StatusBarListener;

import pnm.util.Translator;

/**
 * A table with a filter line above it: while "Enable filtering" is ticked, the table shows
 * only the rows with a cell holding the filter text (its model is a FilterableTableModel).
 */
public class FilterableTableComponent extends JPanel
{
   private static final long serialVersionUID = 1L;

   /** Ticked while filtering is on. */
   private final JCheckBox m_enableFilteringChk = new JCheckBox(Translator.defaultTranslate(3, "Enable filtering"));

   /** The filter text. */
   private final JTextField m_filterFld = new JTextField(20);

   /** The table. */
   private JTable m_table = null;

   /**
    * Makes the filter line; the table comes with initComponent.
    */
   public FilterableTableComponent()
   {
      super(new BorderLayout());
      JPanel filterPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
      filterPanel.add(m_enableFilteringChk);
      filterPanel.add(new JLabel(Translator.defaultTranslate(3, "Filter")));
      filterPanel.add(m_filterFld);
      add(filterPanel, BorderLayout.NORTH);
      // The box starts cleared, so the field starts disabled; the item listener enables it only
      // while the box is ticked and the panel itself is enabled.
      m_filterFld.setEnabled(false);
      m_enableFilteringChk.addItemListener(new ItemListener()
      {
         public void itemStateChanged(ItemEvent e)
         {
            // Checking isEnabled() keeps the field disabled on a disabled panel even when the box
            // is ticked.
            m_filterFld.setEnabled(m_enableFilteringChk.isSelected() && isEnabled());
            applyFilter();
         }
      });
      // Every insert or removal of text refilters at once, so each keystroke rescans every row of
      // the model.
      m_filterFld.getDocument().addDocumentListener(new DocumentListener()
      {
         public void insertUpdate(DocumentEvent e)
         {
            applyFilter();
         }

         public void removeUpdate(DocumentEvent e)
         {
            applyFilter();
         }

         public void changedUpdate(DocumentEvent e)
         {
            applyFilter();
         }
      });
   }

   /**
    * Puts the table under the filter line.
    * @param table The table; its model should be a FilterableTableModel.
    */
   public void initComponent(CustomizedRowHeightTable table)
   {
      m_table = table;
      JPanel tablePanel = new JPanel(new BorderLayout());
      tablePanel.add(table.getTableHeader(), BorderLayout.NORTH);
      tablePanel.add(table, BorderLayout.CENTER);
      add(tablePanel, BorderLayout.CENTER);
   }

   /**
    * Gives the table a new model, filtered as the filter line says.
    * @param model The model.
    */
   public void setModel(FilterableTableModel model)
   {
      // initComponent must come first; m_table is null until then.
      m_table.setModel(model);
      // The new model takes the filter state at once, so it does not show every row while the box
      // is ticked.
      applyFilter();
   }

   /**
    * Ticks or clears "Enable filtering".
    * @param bFiltering True to filter.
    */
   public void setFilteringState(boolean bFiltering)
   {
      m_enableFilteringChk.setSelected(bFiltering);
   }

   /**
    * @param listener Told when "Enable filtering" is ticked or cleared.
    */
   public void addEnableFilteringItemListener(ItemListener listener)
   {
      // a listener given again after a new model is not added twice
      m_enableFilteringChk.removeItemListener(listener);
      m_enableFilteringChk.addItemListener(listener);
   }

   /**
    * Shows a status-bar text while the filter line has the focus.
    * @param listener The status-bar listener.
    * @param sMessage The text.
    */
   public void addFocusListener(StatusBarListener listener, String sMessage)
   {
      m_filterFld.removeFocusListener(listener);
      m_enableFilteringChk.removeFocusListener(listener);
      listener.registerComponent(m_filterFld, sMessage);
      listener.registerComponent(m_enableFilteringChk, sMessage);
   }

   @Override
   public void setEnabled(boolean bEnabled)
   {
      super.setEnabled(bEnabled);
      m_enableFilteringChk.setEnabled(bEnabled);
      // This is the same rule as in the item listener: the field is editable only while the panel
      // is enabled and the box is ticked.
      m_filterFld.setEnabled(bEnabled && m_enableFilteringChk.isSelected());
      // m_table is null until initComponent.
      if (null != m_table)
      {
         m_table.setEnabled(bEnabled);
      }
   }

   /**
    * Passes the filter to the table's model.
    */
   private void applyFilter()
   {
      // Only a FilterableTableModel is filtered; another model is left alone. A cleared box passes
      // null, which shows every row.
      if ((null != m_table) && (m_table.getModel() instanceof FilterableTableModel))
      {
         ((FilterableTableModel) m_table.getModel()).setFilter(m_enableFilteringChk.isSelected() ? m_filterFld.getText() : null);
      }
   }
}
