/*
 * Clicks the expand handle of a collapsed LAN row in the tree column and checks that the table
 * gains the row of its one device.
 */
package swdl.TreeTableGUI;

import static org.junit.Assert.assertEquals;

import java.awt.event.MouseEvent;

import javax.swing.JTree;

import org.junit.Test;

/**
 * The tree column of the validation table: a click on a LAN's handle opens it to its devices.
 */
public class JTreeTableTest {

    @Test
    public void clickOnHandleExpandsTheLan() {
        ObjectNode root = new ObjectNode("Zone: 1 - Site: 1", "0");
        ObjectNode lan = new ObjectNode(root, "Prime Lan", "0");
        lan.setChildren(new ObjectNode[] { new ObjectNode(lan, "Device1", "SC-1") });
        root.setChildren(new ObjectNode[] { lan });
        JTreeTable table = new JTreeTable(new ValidationModel(new String[] { ValidateRulesIF.COMMUNICATE_COLUMN }, root));
        // The tree column's renderer is the JTree itself, so its row geometry gives the handle
        // position.
        JTree tree = (JTree) table.getDefaultRenderer(TreeTableModel.class);
        // Half a row height left of the LAN node's bounds; y is the middle of table row 1.
        int x = tree.getRowBounds(1).x - tree.getRowHeight() / 2;
        int y = table.getCellRect(1, 0, true).y + table.getRowHeight() / 2;

        table.editCellAt(1, 0, new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0L, 0, x, y, 1, false, MouseEvent.BUTTON1));

        assertEquals(3, table.getRowCount());
    }
}
