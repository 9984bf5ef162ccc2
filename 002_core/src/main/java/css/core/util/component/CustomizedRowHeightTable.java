package css.core.util.component;

import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * Table whose rows grow to the height their cells need (multi-line cells), with the column
 * name as tool tip of its header on request.
 */
public class CustomizedRowHeightTable extends JTable
{
   private static final long serialVersionUID = 1L;

   /** True when the header shows the column name as tool tip. */
   private boolean m_bShowHeaderToolTip = false;

   /**
    * @param model The table model.
    */
   public CustomizedRowHeightTable(TableModel model)
   {
      super(model);
   }

   /**
    * @param bShow True to show the column name as tool tip of the header.
    */
   public void setShowHeaderToolTip(boolean bShow)
   {
      m_bShowHeaderToolTip = bShow;
   }

   @Override
   protected JTableHeader createDefaultTableHeader()
   {
      return new JTableHeader(columnModel)
      {
         private static final long serialVersionUID = 1L;

         @Override
         public String getToolTipText(MouseEvent event)
         {
            int nColumn = columnAtPoint(event.getPoint());
            // columnAtPoint gives -1 outside every column. In that case, or while tool tips are
            // off, the header shows none.
            return (m_bShowHeaderToolTip && (nColumn >= 0)) ? getColumnModel().getColumn(nColumn).getHeaderValue().toString() : null;
         }
      };
   }

   /**
    * Renders a cell, and makes its row as high as the highest cell of the row.
    */
   @Override
   public Component prepareRenderer(TableCellRenderer renderer, int nRow, int nColumn)
   {
      // the other cells of the row are measured first: the renderer may be shared, so the asked
      // cell is prepared last
      int nHeight = 0;
      for (int i = 0; i < getColumnCount(); i++)
      {
         if (i != nColumn)
         {
            // Each cell is measured with its own renderer.
            nHeight = Math.max(nHeight, super.prepareRenderer(getCellRenderer(nRow, i), nRow, i).getPreferredSize().height);
         }
      }
      Component component = super.prepareRenderer(renderer, nRow, nColumn);
      nHeight = Math.max(nHeight, component.getPreferredSize().height);
      // JTable refuses a row height below 1, hence the check against zero. The height is set only
      // when it differs, because setting it repaints the table and renders the cells again.
      if ((nHeight > 0) && (getRowHeight(nRow) != nHeight))
      {
         // The row also shrinks when its tallest cell becomes lower.
         setRowHeight(nRow, nHeight);
      }
      return component;
   }
}
