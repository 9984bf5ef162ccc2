/*
 * Draws each table cell as a status icon with no text: red when the row's first column holds "X"
 * in either case, green otherwise.
 */
package swdl.Gui;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class ConfigTwoTableCellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = -1158113773264410637L;
	ImageIcon ValidMessageIcon = new ImageIcon(getClass().getResource("/swdl/Gui/FileManager/images/greenlight_FM.gif"));
	ImageIcon InvalidMessageIcon = new ImageIcon(getClass().getResource("/swdl/Gui/FileManager/images/redlight_FM.gif"));

	public ConfigTwoTableCellRenderer()
	{
	 super();
	 }

	 public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	 {
	 //set default values
	  Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

	  // Column 0 is read whatever column is being drawn, so every cell in a row gets the same
	  // icon; that value is cast to String.
	  Object obj = table.getValueAt(row, 0);

	  if( ((String)obj).equalsIgnoreCase("X")) {	
		  setIcon(InvalidMessageIcon);
		  setText("");
	  } else {
		  setIcon(ValidMessageIcon);
		  setText("");
	  }

	 	return component;
	 }
}
