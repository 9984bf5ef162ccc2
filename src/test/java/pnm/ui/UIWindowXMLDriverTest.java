/*
 * Writes navigation metadata to a temporary folder, loads it with PnmXMLHandler and selects it
 * with the pnm.viewname property before building UI from it. One test builds a window's pulldown
 * menus and clicks an item, checking that the class the metadata names gets the operation name and
 * the window. The other builds the navigator and counts the tree root's children.
 */
package pnm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTree;

import org.junit.Test;

import pnm.util.OperationHandlerIfc;
import pnm.util.PnmXMLHandler;

/** Menus read from navigation metadata reach the operation handlers that the metadata names. */
public class UIWindowXMLDriverTest {

    /** The handler the metadata names: records each operation chosen. */
    public static class Handler implements OperationHandlerIfc {
        /**
         * Static, so the handler built from its class name and the test share one queue; it holds
         * four entries, and add throws once it is full.
         */
        static final BlockingQueue<Object[]> CHOSEN = new ArrayBlockingQueue<Object[]>(4);

        public void operationSelected(String operationName, Object source) {
            CHOSEN.add(new Object[] {operationName, source});
        }
    }

    @Test
    public void menuItemFromMetadataCallsItsHandler() throws Exception {
        File dir = Files.createTempDirectory("nav").toFile();
        // Set only when unset; the comment notes UIConstants reads it when first loaded.
        if (System.getProperty("global.imagedir") == null) {
            // the windows need a default icon (read when UIConstants is first loaded)
            System.setProperty("global.imagedir", dir.getPath());
            ImageIO.write(new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB), "gif", new File(dir, "defaulticon.gif"));
        }
        // Maps each XML element name to the class that holds it.
        File objs = write(dir, "nav_objs.properties", "ConfigView=pnm.navigation.ConfigView\n"
                + "PulldownMenu=pnm.navigation.PulldownMenu\nMenuItem=pnm.navigation.MenuItem\n"
                + "ActionItem=pnm.navigation.ActionItem\nOperationCommand=pnm.navigation.OperationCommand\n");
        // Attributes shared by both menu items, so each MenuItem differs only in its name and next
        // item.
        String item = " is_cascade=\"0\" is_checkbox=\"0\" mnemonic=\"\" accelerator=\"\" help_code=\"\""
                + " add_separator_after_item=\"0\"";
        // Each element names its first child and each sibling names the next: File starts at Open,
        // Open leads to Close, and Close's empty next_menu_item ends the menu. ActionItem and
        // OperationCommand lead each item to its operation and to the handler class.
        File xml = write(dir, "nav.xml", "<Navigation>\n"
                + "<ConfigView view_name=\"menutest\" presentation_name=\"t\" version_info=\"\" copyright_info=\"\""
                + " application_image_name=\"\" application_icon_name=\"\" starting_pulldown_menu=\"File\""
                + " starting_toolbar_item=\"\" starting_tree_name=\"\"/>\n"
                + "<PulldownMenu view_name=\"menutest\" menu_name=\"File\" mnemonic=\"F\" starting_menu_item=\"Open\""
                + " next_menu_name=\"\"/>\n"
                + "<MenuItem menu_item_name=\"Open\"" + item + " next_menu_item=\"Close\"/>\n"
                + "<MenuItem menu_item_name=\"Close\"" + item + " next_menu_item=\"\"/>\n"
                + "<ActionItem action_item_name=\"Open\" operation_name=\"open\"/>\n"
                + "<ActionItem action_item_name=\"Close\" operation_name=\"close\"/>\n"
                + "<OperationCommand operation_name=\"open\" operation_class_name=\"" + Handler.class.getName()
                + "\" external_command=\"\" operation_class=\"0\"/>\n"
                + "<OperationCommand operation_name=\"close\" operation_class_name=\"" + Handler.class.getName()
                + "\" external_command=\"\" operation_class=\"0\"/>\n"
                + "</Navigation>\n");
        assertTrue(PnmXMLHandler.readMetaData(objs.getPath(), xml.getPath()));
        System.setProperty("pnm.viewname", "menutest");

        UIWindow window = new UIWindow("t");
        UIWindowXMLDriver.buildPulldownMenus(window);
        JMenu file = window.getJMenuBar().getMenu(0);
        // Two items show the whole next_menu_item chain was followed.
        assertEquals(2, file.getItemCount());
        JMenuItem close = file.getItem(1);
        assertTrue(close.isEnabled());
        close.doClick();

        // Waits up to five seconds; poll returns null if no choice arrives.
        Object[] chosen = Handler.CHOSEN.poll(5, TimeUnit.SECONDS);
        assertEquals("close", chosen[0]);
        assertSame(window, chosen[1]);
        window.dispose();
    }

    @Test
    public void navigatorAddsEachSiblingNodeOnce() throws Exception {
        File dir = Files.createTempDirectory("tree").toFile();
        File objs = write(dir, "tree_objs.properties", "ConfigView=pnm.navigation.ConfigView\n"
                + "ConfigTree=pnm.navigation.ConfigTree\nTreeNode=pnm.navigation.TreeNode\n"
                + "LeafNode=pnm.navigation.LeafNode\n");
        // Two sibling TreeNodes chained by next_node_name from the tree's starting node, with
        // is_parent_node 0 and a LeafNode entry each.
        File xml = write(dir, "tree.xml", "<Navigation>\n"
                + "<ConfigView view_name=\"treetest\" presentation_name=\"t\" version_info=\"\" copyright_info=\"\""
                + " application_image_name=\"\" application_icon_name=\"\" starting_pulldown_menu=\"\""
                + " starting_toolbar_item=\"\" starting_tree_name=\"treetest\"/>\n"
                + "<ConfigTree view_name=\"treetest\" tree_name=\"treetest\" starting_node_name=\"first\" next_tree_name=\"\"/>\n"
                + "<TreeNode node_name=\"first\" is_parent_node=\"0\" next_node_name=\"second\" object_category=\"1\"/>\n"
                + "<TreeNode node_name=\"second\" is_parent_node=\"0\" next_node_name=\"\" object_category=\"1\"/>\n"
                + "<LeafNode node_name=\"first\" icon_name=\"\"/>\n"
                + "<LeafNode node_name=\"second\" icon_name=\"\"/>\n"
                + "</Navigation>\n");
        assertTrue(PnmXMLHandler.readMetaData(objs.getPath(), xml.getPath()));
        System.setProperty("pnm.viewname", "treetest");

        UINavigator navigator = UIWindowXMLDriver.buildNavigator();
        // The navigator's left side is a scroll pane whose view is the tree.
        JTree tree = (JTree) ((JScrollPane) navigator.getLeftComponent()).getViewport().getView();
        // Two children show that each sibling in the chain was added once.
        assertEquals(2, tree.getModel().getChildCount(tree.getModel().getRoot()));
    }

    /**
     * try-with-resources closes the writer even when the write throws.
     */
    private static File write(File dir, String name, String text) throws Exception {
        File f = new File(dir, name);
        try (FileWriter w = new FileWriter(f)) {
            w.write(text);
        }
        return f;
    }
}
