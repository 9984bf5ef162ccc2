package css.core.util.component;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * Table model that shows the rows of another model, all of them or, while a filter is set,
 * only those with a cell that holds the filter text (ignoring case).
 */
public class FilterableTableModel extends AbstractTableModel
{
   private static final long serialVersionUID = 1L;

   /** The model whose rows are shown. */
   private final TableModel m_model;

   /** The filter text, or null when every row is shown. */
   private String m_sFilter = null;

   /** The rows of the model shown, in order. */
   private final List<Integer> m_rows = new ArrayList<Integer>();

   /**
    * @param model The model whose rows are shown.
    */
   public FilterableTableModel(TableModel model)
   {
      m_model = model;
      // Any change to the source model rebuilds the row list, so the shown rows never point at
      // rows that are gone. The listener is never removed.
      m_model.addTableModelListener(new TableModelListener()
      {
         public void tableChanged(TableModelEvent e)
         {
            refilter();
         }
      });
      refilter();
   }

   /**
    * @return The model whose rows are shown.
    */
   public TableModel getNonFilteredTableModel()
   {
      return m_model;
   }

   /**
    * Shows only the rows with a cell holding the text; null or empty shows every row.
    * @param sFilter The filter text.
    */
   void setFilter(String sFilter)
   {
      // The filter is lower-cased once here, and refilter lower-cases each cell, so the match
      // ignores case. For example, the filter "Abc" shows a row with the cell "xABCy".
      m_sFilter = ((null == sFilter) || (sFilter.length() == 0)) ? null : sFilter.toLowerCase();
      refilter();
   }

   /**
    * Writes the rows shown, a line each, cells separated by tabs, after a line of column names.
    * @param writer Where to write.
    * @throws IOException if writing fails.
    */
   public void writeTableTofile(Writer writer) throws IOException
   {
      // Only the shown rows are written. The header line is written even when no row is shown.
      // Tabs or line breaks inside values are written as they stand.
      for (int c = 0; c < getColumnCount(); c++)
      {
         writer.write(((c > 0) ? "\t" : "") + getColumnName(c));
      }
      writer.write("\n");
      for (int r = 0; r < getRowCount(); r++)
      {
         for (int c = 0; c < getColumnCount(); c++)
         {
            Object value = getValueAt(r, c);
            writer.write(((c > 0) ? "\t" : "") + ((null == value) ? "" : value.toString()));
         }
         writer.write("\n");
      }
   }

   public int getRowCount()
   {
      return m_rows.size();
   }

   public int getColumnCount()
   {
      return m_model.getColumnCount();
   }

   @Override
   public String getColumnName(int nColumn)
   {
      return m_model.getColumnName(nColumn);
   }

   @Override
   public Class<?> getColumnClass(int nColumn)
   {
      return m_model.getColumnClass(nColumn);
   }

   public Object getValueAt(int nRow, int nColumn)
   {
      // nRow counts the shown rows. With m_rows [2, 5], row 1 reads row 5 of the source.
      return m_model.getValueAt(m_rows.get(nRow).intValue(), nColumn);
   }

   /**
    * Picks the rows shown again.
    */
   private void refilter()
   {
      m_rows.clear();
      for (int r = 0; r < m_model.getRowCount(); r++)
      {
         // A null filter shows the row without reading any cell. Otherwise the loop stops at the
         // first matching cell.
         boolean bShown = (null == m_sFilter);
         for (int c = 0; !bShown && (c < m_model.getColumnCount()); c++)
         {
            Object value = m_model.getValueAt(r, c);
            // A null cell never matches.
            bShown = (null != value) && value.toString().toLowerCase().contains(m_sFilter);
         }
         if (bShown)
         {
            m_rows.add(Integer.valueOf(r));
         }
      }
      // This is a full data change, since any row may have come or gone.
      fireTableDataChanged();
   }
}
