package css.core.util.component;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

/**
 * Shows a cell's text on as many lines as it holds, wrapped at the column width.
 */
public class MultiLineTextRenderer extends JTextArea implements TableCellRenderer
{
   private static final long serialVersionUID = 1L;

   /**
    * A renderer that wraps at word boundaries.
    */
   public MultiLineTextRenderer()
   {
      setLineWrap(true);
      setWrapStyleWord(true);
      // Opaque so the selection background is painted.
      setOpaque(true);
   }

   /**
    * The same component is returned for every cell, so every property is set on each call; nothing
    * carries over from the previous cell.
    */
   public Component getTableCellRendererComponent(JTable table, Object value, boolean bSelected, boolean bFocus, int nRow, int nColumn)
   {
      setForeground(bSelected ? table.getSelectionForeground() : table.getForeground());
      setBackground(bSelected ? table.getSelectionBackground() : table.getBackground());
      setFont(table.getFont());
      // With no focus the border is null.
      setBorder(bFocus ? UIManager.getBorder("Table.focusCellHighlightBorder") : null);
      setText((null == value) ? "" : value.toString());
      // the width of the column decides where the lines wrap, and so the height
      setSize(table.getColumnModel().getColumn(nColumn).getWidth(), Short.MAX_VALUE);
      return this;
   }
}
