package pnm.ui;

import com.sun.java.swing.plaf.windows.WindowsIconFactory;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.SystemColor;
import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultDesktopManager;
import javax.swing.DesktopManager;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.plaf.basic.BasicInternalFrameTitlePane;
import javax.swing.plaf.basic.BasicInternalFrameUI;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import pnm.config.misc.Constants;
import pnm.util.Audit;
import pnm.util.PnmApplicationIfc;
import pnm.util.Translator;

/**
 * The UINavigator class encapsulates a UI element that is used to navigate and
 * display the different parts of the application. It is actually made
 * up of a JTree for the navigation part and either a JTable or JInternalFrames
 * for the window display.
 * <p>
 */
public class UINavigator extends JSplitPane implements TreeSelectionListener, Constants
{
   private static final long serialVersionUID = 1L;
   private JTree m_tree;
   private JDesktopPane m_desktop;
   private JPopupMenu m_popupMenu;
   private Object m_container;
   private Vector m_listeners;
   private Hashtable m_treeNodeByName;
   private static Hashtable c_nodeToComponentMap;
   private DefaultMutableTreeNode m_selectedNode = null;
   private static final String ROOT = "";
   private static final double DEFAULT_DIVIDER_PERCENTAGE = 0.5;
   private static final int DEFAULT_DIVIDER_SIZE = 4;
   public static final String FILE = "UINavigator";
   private JPanel m_tablePanel;
   private static final int MINIMUM_TREE_ROW_HEIGHT = 18;
   private DesktopManager m_desktopManager;

   // ****************************************************************************
   //
   public UINavigator()
   {
      // Now we must set the properties for the container
      //
      setOneTouchExpandable(false);// Is not one touch => No 'infinite' zoom
      setDividerSize(DEFAULT_DIVIDER_SIZE);
      setContinuousLayout(true);// Slider doesn't have to be released to move
      m_treeNodeByName = new Hashtable();

      // Create the root node for the tree and add it to our mapping table
      //
      NavigationTreeNode rootData = new NavigationTreeNode(ROOT, null, null, null);
      DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode(rootData);
      // The root is registered under the empty name so that a null parent in addNodeToParent
      // resolves to it.
      m_treeNodeByName.put(ROOT, rootNode);

      // Create the tree UI component, specify that the root node should not be
      // visible, specify that only single selections are allowed and set the
      // row height of each line.  An alternative would be to set  it to 0 so
      // that we don't have to worry about hard-coded values, however, this
      // causes immediate screen painting of the tree which isn't desired in
      // some cases (like tree filtering).
      //
      m_tree = new JTree(rootNode);
      m_tree.setRootVisible(false);
      m_tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
      m_tree.setRowHeight(MINIMUM_TREE_ROW_HEIGHT);

      // The tree will be scrollable so it's in a scroll pane and it's the left
      // part of the split pane
      //
      JScrollPane treeView = new JScrollPane(m_tree);
      setLeftComponent(treeView);

      // Add an event listener so that we can find out when the tree is selected
      // so we can update other ui stuff (table panel, internal frames, etc.)
      //
      m_tree.addTreeSelectionListener(this);
      m_listeners = new Vector();

      // If tool tips are wanted enable them here
      //
      if (Boolean.getBoolean("global.enableToolTip"))
      {
         ToolTipManager.sharedInstance().registerComponent(m_tree);
      }

      // Add a custom renderer to the tree and create the map table that will
      // be used to store what component corresponds to what tree node
      //
      m_tree.setCellRenderer(new NavigationTreeRenderer());
      // The component map is static and recreated by every constructor, so a second navigator
      // discards the mappings of the first one; getComponentByNode reads whichever map was created
      // last.
      c_nodeToComponentMap = new Hashtable();

      // Created the right half of the split pane by checking what the manager
      // type is - if element create a desktop using the custom manager,
      // otherwise just create a JTable panel
      //
      if (System.getProperty("global.managertype") != null)
      {
         if (System.getProperty("global.managertype").equals("element"))
         {
            m_desktop = new JDesktopPane();
            m_desktopManager = new ElementDesktopManager();
            m_desktop.setDesktopManager(m_desktopManager);
            setRightComponent(m_desktop);
         }
         else
         {
            // Use the system desktop color as the background of the table panel
            //
            m_tablePanel = new JPanel(new BorderLayout());
            m_tablePanel.setBackground(SystemColor.desktop);
            setRightComponent(m_tablePanel);
         }
      }
      else
      {
         setRightComponent(new JPanel());
      }
   }

   // ****************************************************************************
   // If the container is UIWindow it will be able to support a popup menu, if
   // not no popup menu handler is installed
   //
   public void setContainer(Object container)
   {
      m_container = container;
      if (m_container instanceof UIWindow)
      {
         m_popupMenu = ((PnmWindowIfc) m_container).getPopupMenu();
         m_tree.addMouseListener(new UIPopupMenuHandler(m_popupMenu));
         if (m_tablePanel != null)
         {
            m_tablePanel.addMouseListener(new UIPopupMenuHandler(m_popupMenu));
         }
      }
   }

   // ****************************************************************************
   //
   public Object getContainer()
   {
      return m_container;
   }

   // ****************************************************************************
   //
   public String getSelectedNodeName()
   {
      String selectedName = null;
      if (m_selectedNode != null)
      {
         selectedName = ((NavigationTreeNode) m_selectedNode.getUserObject()).getTranslatedName();
      }
      return selectedName;
   }

   // ****************************************************************************
   //
   public void clearTreeSelection()
   {
      m_tree.clearSelection();
   }

   // ****************************************************************************
   //
   public void addNodeToParent(String parentName, String nodeName, String leafIconName,
      String openedIconName, String closedIconName)
   {
      if (parentName == null)
         parentName = ROOT;

      Audit.audit(102, FILE, "Adding " + nodeName + " to " + parentName);

      // Create a node with the passed in name and icons
      //
      NavigationTreeNode nodeData = new NavigationTreeNode(nodeName, leafIconName, openedIconName,
         closedIconName);

      // Get the parent node to add the new node to
      //
      DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) m_treeNodeByName.get(parentName);

      // An unknown parent name is only logged; the node is not created and nothing is thrown.
      if (parentNode != null)
      {
         // Add the new node to it's parent and then update the tree
         //
         DefaultMutableTreeNode childNode = new DefaultMutableTreeNode(nodeData);
         // Nodes are keyed by untranslated name only, so adding a second node with an existing
         // name replaces the mapping and the earlier node can no longer be found by name, though
         // it stays in the tree.
         m_treeNodeByName.put(nodeName, childNode);
         parentNode.add(childNode);
         ((DefaultTreeModel) m_tree.getModel()).reload();
         expandTree();
      }
      else
      {
         Audit.error(FILE, "Parent " + parentName + " not found for " + nodeName);
      }
   }

   // ****************************************************************************
   //
   public void removeNodeFromParent(String parentName, String nodeName)
   {
      // Both names must already be registered; a missing node or parent makes the calls below
      // throw a NullPointerException.
      DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) m_treeNodeByName.get(parentName);
      DefaultMutableTreeNode node = (DefaultMutableTreeNode) m_treeNodeByName.get(nodeName);
      if (node.isLeaf() == false)
      {
         // Go backwards so that removing a child doesn't shift the ones still to visit
         //
         for (int i = node.getChildCount() - 1; i >= 0; i--)
         {
            // Children are looked up by their untranslated name, which is the key of the map
            removeNodeFromParent(nodeName, ((NavigationTreeNode) ((DefaultMutableTreeNode) node
               .getChildAt(i)).getUserObject()).getUntranslatedName());
         }
      }
      parentNode.remove(node);
      ((DefaultTreeModel) m_tree.getModel()).reload();
      expandTree();
      // Only the node's own entry is removed here; its children removed their entries in the
      // recursive calls above.
      m_treeNodeByName.remove(nodeName);
   }

   // ****************************************************************************
   // Selects the tree node with the given name; if that fails the tree
   // selection is cleared
   //
   protected void setTreeSelection(String nodeName)
   {
      Audit.audit(101, FILE, "Enter setTreeSelection: node=" + nodeName);

      try
      {
         // Get the node, and compute the array of parent nodes up to the root
         // (we do this because the method below needs the array of nodes, not
         // the tree path)
         //
         m_selectedNode = (DefaultMutableTreeNode) m_treeNodeByName.get(nodeName);
         // getPathToRoot builds the node array from the root down to the node; a name with no node
         // gives a null node, which throws and falls into the catch below.
         m_tree.setSelectionPath(new TreePath(((DefaultTreeModel) m_tree.getModel()).getPathToRoot(m_selectedNode)));
      }
      catch (Exception e)
      {
         // If we get an exception - just clear the tree selection
         //
         Audit.error(FILE, "setTreeSelection() vetoed.  nodeName=" + nodeName + "  Exception: " + e);
         clearTreeSelection();
      }
   }

   // ****************************************************************************
   // This is the listener for the tree itself.
   //
   public void valueChanged(TreeSelectionEvent e)
   {
      try
      {
         DefaultMutableTreeNode node = null;
         NavigationTreeNode nodeData = null;

         // First - get the selected/deselected path itself and the last path
         // component, which is the node that we want.  The selections and
         // deselections will be specified by the isAddedPath() query.  Then
         // get the actual user objects in the case of the selection
         //
         TreePath treePath = e.getPath();
         if (e.isAddedPath() == true)
         {
            node = (DefaultMutableTreeNode) treePath.getLastPathComponent();
            nodeData = (NavigationTreeNode) node.getUserObject();
            // The selection is recorded before listeners run so that updateWorkspace(Object),
            // called from a listener, can read the current node.
            m_selectedNode = node;
            Audit.audit(102, FILE, node.toString() + " was selected.");

            // When a user selects an item on the tree, there is a special case that needs
            // to be handled.  If the tree node that we're about the display is basically
            // a member of the desktop (any kind of an internal frame: traffic display, tables,
            // etc.) we have to see if it's iconified.  If so we need to deiconify it to the
            // default state, which is not iconified. If it's not something that belongs
            // in the desktop, we just want to switch to the selection of that node so the
            // correct panel can be shown.
            //
            try
            {
               // Lookups use the untranslated name because updateWorkspace stores components under
               // that name.
               Object obj = getComponentByNode(nodeData.getUntranslatedName());

               // Only a UIInternalFrame is restored; a table or panel mapped to the node needs no
               // deiconifying.
               if (obj instanceof UIInternalFrame)
               {
                  UIInternalFrame frame = (UIInternalFrame) obj;
                  if (frame.isIcon() == true)
                  {
                     frame.setIcon(false);
                  }
               }
            }
            catch (Exception exc)
            {
               // This would happen if the iconification was vetoed
               //
               Audit.audit(102, FILE, "Restoring iconified frame has been vetoed.");
            }

            // Now notify any listeners that this node has been selected
            //
            Enumeration e2 = m_listeners.elements();
            while (e2.hasMoreElements())
            {
               PnmApplicationIfc listener = (PnmApplicationIfc) e2.nextElement();
               listener.nodeSelected(nodeData.getUntranslatedName());
            }

         } // isAddedPath() == true
         else
         {
            // Deselection clears the stored node, so updateWorkspace(Object) must not be called
            // until another node is selected.
            m_selectedNode = null;
            Audit.audit(102, FILE, "selected node was deselected.");

         } // isAddedPath() == false
      }
      catch (OutOfMemoryError outOfMemError)
      {
         // Running out of memory while handling a selection ends the application with exit status
         // 1 after telling the user.
         PnmDialog.error(getContainer(), "java_virtual_machine_has_run_out_of_allocated_memory_the_application_will_be_closed");
         System.exit(1);
      }
   }

   // ****************************************************************************
   //
   private void expandTree()
   {
      int i = 0;
      // getRowCount is read on every pass because expanding a row adds its children as new rows,
      // which this loop then also expands; the loop stops once every row is open.
      while (i < m_tree.getRowCount())
         m_tree.expandRow(i++);
   }

   // ****************************************************************************
   //
   public Object getWorkspace()
   {
      return getRightComponent();
   }

   // ****************************************************************************
   //
   public static Object getComponentByNode(String nodeName)
   {
      return c_nodeToComponentMap.get(nodeName);
   }

   // ****************************************************************************
   //
   public void updateWorkspace(Object element)
   {
      // Requires a selected node; with no selection m_selectedNode is null and this throws.
      updateWorkspace(element,
         ((NavigationTreeNode) m_selectedNode.getUserObject()).getUntranslatedName());
   }

   // ****************************************************************************
   // Places a component either in the internal frame container or in the simple
   // panel that will be used to just paint the component. For both it will
   // just overlay what was there - there is no support for multiple elements
   // right now in the JTable part of the split pane
   //
   public void updateWorkspace(Object element, String nodeName)
   {
      // Internal frames go to the desktop only when the manager type is element; otherwise a frame
      // falls through to the other branches.
      if ((element instanceof UIInternalFrame) && (m_desktop != null))
      {
         // Make sure that all frames are unselected
         //
         unselectAllFrames();

         // Check to see if this window is a frame that has already been added
         // to the desktop or not.  If so, there is nothing to do here since
         // the thing we were given will be selected below
         //
         if (checkForWindowInDesktop((JInternalFrame) element) == false)
         {
            Audit.audit(102, FILE, "No match found - adding " + ((JInternalFrame) element).getTitle());

            // Make sure that the window can fit in the desktop and then add
            // the new window to the container.
            //
            fitInDesktop(element);
            m_desktop.add((UIInternalFrame) element);
         }

         // Always selected the thing that was given to us
         //
         try
         {
            ((UIInternalFrame) element).setVisible(true);
            ((UIInternalFrame) element).setSelected(true);
         }
         catch (Exception e)
         {
            // This would only happen if selecting the frame was vetoed
            //
            Audit.error(FILE, "internal frame set selected to true was vetoed?");
         }
      }
      else if (element instanceof JTable)
      {
         // Replace whatever is in the table panel with the table, wrapped in a
         // scroll pane
         //
         JScrollPane sp = new JScrollPane((JTable) element);
         // This branch assumes the table panel exists, which holds only for a manager type other
         // than element.
         m_tablePanel.removeAll();
         m_tablePanel.add(sp, BorderLayout.CENTER);
         m_tablePanel.validate();
      }
      else
      {
         Audit.audit(101, FILE, "Update workspace called with: " + element);
         if (m_tablePanel != null)
         {
            m_tablePanel.removeAll();
         }
         // Any other element, including null, is replaced by the table panel, so the node maps to
         // the emptied panel, or to nothing when there is no table panel.
         element = m_tablePanel;
      }

      if (element != null)
      {
         // A later call for the same node name replaces the earlier component.
         c_nodeToComponentMap.put(nodeName, element);
      }
      else
      {
         Audit.error(FILE, "element was null - not adding to node to component map.");
      }
   }

   // ****************************************************************************
   // Used to set all frames being displayed in the desktop pane to unselected
   //
   public void unselectAllFrames()
   {
      if (m_desktop != null)
      {
         JInternalFrame[] frames = m_desktop.getAllFrames();
         for (int i = 0; i < frames.length; i++)
         {
            try
            {
               ((UIInternalFrame) frames[i]).setSelected(false);
            }
            catch (Exception e)
            {
               // This will never really happen since we'd only be working with
               // UIInternalFrames at this point
               //
               Audit.error(FILE, "UIInternalFrame.setSelected(false) vetoed");
            }
         }
      }
   }

   // ****************************************************************************
   // This method is used to check to see if a frame is a member of the desktop
   // already.  It is used primarily when we are not going to be adding a new
   // frame but instead "selecting" an already added frame
   //
   public boolean checkForWindowInDesktop(JInternalFrame window)
   {
      boolean match = false;
      if (m_desktop != null)
      {
         JInternalFrame[] frames = m_desktop.getAllFrames();
         for (int i = 0; i < frames.length && !match; i++)
         {
            if (frames[i] == window)
            {
               match = true;
            }
         }
      }
      return match;
   }

   // ****************************************************************************
   private void fitInDesktop(Object element)
   {
      // Preferred size is read before the frame is in the desktop, so it reflects the frame alone.
      Dimension size = ((JComponent) element).getPreferredSize();

      // If neither the preferred height nor width is too big for the desktop,
      // the current size of the element is used.  If either dimension is too
      // big, it is clamped to the desktop, the other is "buffered" and then the
      // element is resized to the adjusted height and width.
      //
      double width = size.width, height = size.height;
      double desktopWidth = m_desktop.getSize().width, desktopHeight = m_desktop.getSize().height;
      int adjustedWidth = 0, adjustedHeight = 0;

      // Example: a 900x500 frame in an 800x600 desktop becomes 800 wide and 520 tall, the extra 20
      // leaving room for a horizontal scroll bar.
      if (width > desktopWidth)
      {
         width = desktopWidth;
         adjustedWidth = 1;

         height = height + 20; // just arbitrary buffer
         adjustedHeight = 1;
      }
      // Example: a 400x700 frame in an 800x600 desktop becomes 420x600; the 20 pixels are added
      // only when the width was not clamped and still fits.
      if (height > desktopHeight)
      {
         height = desktopHeight;
         adjustedHeight = 1;

         if ((adjustedWidth == 0) && ((width + 20) < desktopWidth))
         {
            width = width + 20;
         }
      }

      // With no clamping the frame keeps its current size rather than its preferred size.
      if ((adjustedWidth == 1) || (adjustedHeight == 1))
      {
         ((JComponent) element).setPreferredSize(new Dimension((int) width, (int) height));
      }
      else
      {
         ((JComponent) element).setPreferredSize(((JComponent) element).getSize());
      }
      ((JInternalFrame) element).pack();
   }

   // ****************************************************************************
   // Called by an external object to reset the position of the divider.
   //
   public void resetDivider()
   {
      // A value of 0.5 is a proportion, placing the divider half way across the pane.
      setDividerLocation(DEFAULT_DIVIDER_PERCENTAGE);
   }

   // ****************************************************************************
   //
   public void removeDivider()
   {
      // Setting both location and size to zero hides the tree and the divider entirely.
      setDividerLocation(0);
      setDividerSize(0);
   }

   // ****************************************************************************
   //
   public void tileWindows()
   {
      if (m_desktop != null)
      {
         Tiler tiler = new Tiler();
         // Frame layout must run on the event dispatch thread; the caller waits until tiling is
         // done.
         if (SwingUtilities.isEventDispatchThread())
         {
            tiler.tile();
         }
         else
         {
            try
            {
               // Tile synchronously on the event dispatch thread
               //
               SwingUtilities.invokeAndWait(tiler);
            }
            catch (InterruptedException ie)
            {
               Audit.error(FILE, "InterruptedExpetion caught while tile()");
            }
            catch (InvocationTargetException ite)
            {
               Audit.error(FILE, "InvocationTargetException caught while tile()");
            }
         }
      }
   }

   // ****************************************************************************
   //
   public void cascadeWindows()
   {
      if (m_desktop != null)
      {
         // Only an error dialog is shown, whatever the number of frames.
         JInternalFrame[] allFrames = m_desktop.getAllFrames();

         if (allFrames.length != 0)
         {

         }
         PnmDialog.error(this, "functionality_not_available");
      }
   }

   // ****************************************************************************
   //
   public synchronized void addSelectionListener(PnmApplicationIfc listener)
   {
      // Listeners are kept in registration order and called in that order on each selection.
      m_listeners.addElement(listener);
   }

   // ****************************************************************************
   // The NavigationTreeNode class is used as the container for each node in a
   // tree.  The tree is created by creating a tree of nodes.
   //
   class NavigationTreeNode
   {
      // Translated name for this node
      //
      private String translatedName;

      // The non-translated name for this node (this is the actual element name
      // or identifier for whatever it is that this node represents)
      //
      private String untranslatedName;

      // We could create the icons on the fly, but this way we just save the
      // duplications of icons for the same resource
      //
      private Icon leafIcon, openedIcon, closedIcon;

      // ****************************************************************************
      //
      public NavigationTreeNode(String name, String leafIconName, String openedIconName,
         String closedIconName)
      {
         untranslatedName = name;
         // The translated name is fixed at creation; a later change of language does not update
         // existing nodes.
         translatedName = Translator.defaultTranslate(4, name);

         // Create a default tree cell renderer so we can get the default icons
         // if any are specified to be null
         //
         DefaultTreeCellRenderer dtcr = new DefaultTreeCellRenderer();

         // Get the leaf icon
         //
         if (leafIconName != null)
         {
            leafIcon = loadIcon(leafIconName);
         }
         // A null name or an icon that fails to load both fall back to the default renderer icon.
         if (leafIcon == null)
         {
            leafIcon = dtcr.getDefaultLeafIcon();
         }

         // Get the opened icon
         //
         if (openedIconName != null)
         {
            openedIcon = loadIcon(openedIconName);
         }
         if (openedIcon == null)
         {
            openedIcon = dtcr.getDefaultOpenIcon();
         }

         // Get the closed icon
         //
         if (closedIconName != null)
         {
            closedIcon = loadIcon(closedIconName);
         }
         if (closedIcon == null)
         {
            closedIcon = dtcr.getDefaultClosedIcon();
         }
      }

      // ****************************************************************************
      // The to string method - when the tree gets rendered what we return from
      // here is the text that is displayed
      //
      public String toString()
      {
         return translatedName;
      }

      // ****************************************************************************
      // This method is used by the renderer to get the translated name for this
      // particular tree node
      //
      String getTranslatedName()
      {
         return translatedName;
      }

      // ****************************************************************************
      // This method is used to identify this node by the name it was created
      // with
      //
      String getUntranslatedName()
      {
         return untranslatedName;
      }

      // ****************************************************************************
      // Routine used by the renderer to get the correct icons for this node
      //
      Icon getLeafIcon()
      {
         return leafIcon;
      }

      Icon getOpenedIcon()
      {
         return openedIcon;
      }

      Icon getClosedIcon()
      {
         return closedIcon;
      }

      // ****************************************************************************
      // Loads the icon with the given name through the image factory
      //
      ImageIcon loadIcon(String name)
      {
         return ImageFactory.getImage(name, null);
      }

      // ****************************************************************************
      // Gives access to the navigator's desktop manager
      //
      public DesktopManager getDesktopManager()
      {
         // Returns null unless the manager type is element.
         return m_desktopManager;
      }
   }

   // ****************************************************************************
   // The NavigationTreeRenderer is needed for the specialized rendering of the
   // tree (fonts, icons, layout) of the objects made up of the NavigationTreeNode
   // objects themselves.
   //
   class NavigationTreeRenderer extends JLabel implements TreeCellRenderer
   {
      private static final long serialVersionUID = 1L;

      // ****************************************************************************
      //
      public Component getTreeCellRendererComponent(JTree tree, Object value,
         boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus)
      {
         // Get the navigation tree node data object and its tree position
         //
         DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
         NavigationTreeNode nodeData = (NavigationTreeNode) node.getUserObject();

         // Make the text of the tip tool and label the same
         //
         setToolTipText(nodeData.getTranslatedName());
         setText(nodeData.getTranslatedName());

         // Figure out what icon to use
         //
         if (leaf)
         {
            setIcon(nodeData.getLeafIcon());
         }
         else if (expanded)
         {
            setIcon(nodeData.getOpenedIcon());
         }
         else
         {
            setIcon(nodeData.getClosedIcon());
         }

         // Opaque is required for the background colours set below to be painted by a JLabel.
         setOpaque(true);
         if (selected)
         {
            setForeground(SystemColor.textHighlightText);
            setBackground(SystemColor.textHighlight);
         }
         else
         {
            setForeground(SystemColor.textText);
            setBackground(SystemColor.window);
         }
         return this;
      }
   }

   // ****************************************************************************
   // The ElementDesktopManager is used when the manager type is by element
   //
   class ElementDesktopManager extends DefaultDesktopManager
   {
      private static final long serialVersionUID = 1L;

      // ****************************************************************************
      //
      public void activateFrame(JInternalFrame element)
      {
         // The default activation method
         //
         super.activateFrame(element);

         // Make sure the frame is marked as not closed now that it is the
         // active one
         //
         try
         {
            // Activation reopens a frame that was closed, so an existing frame can be shown again
            // from the tree.
            element.setClosed(false);
         }
         catch (Exception e)
         {
            // This should never happen since we can only be working with
            // UIInternalFrames here
            //
            Audit.error(FILE, "UIInternalFrame.setClosed(false) vetoed");
         }
      }

      // ****************************************************************************
      //
      public void closeFrame(JInternalFrame element)
      {
         // Get rid of any icon or maximum state that the frame may be in
         // before we "close it"
         //
         if (element.isIcon())
         {
            try
            {
               element.setIcon(false);
            }
            catch (Exception e)
            {
               // This should never happen since we can only be working with
               // UIInternalFrames here
               //
               Audit.error(FILE, "UIInternalFrame.setIcon(false) vetoed");
            }
         }
         if (element.isMaximum())
         {
            try
            {
               element.setMaximum(false);
            }
            catch (Exception e)
            {
               // This should never happen since we can only be working with
               // UIInternalFrames here
               //
               Audit.error(FILE, "UIInternalFrame.setMaximum(false) vetoed");
            }
         }

         super.closeFrame(element);
         // Disposing after the default close releases the frame; reusing it relies on
         // activateFrame clearing the closed flag.
         element.dispose();
      }

      // ****************************************************************************
      //
      public void maximizeFrame(JInternalFrame element)
      {
         super.maximizeFrame(element);
         setButtonIcons(element, WindowsIconFactory.createFrameIconifyIcon(),
            WindowsIconFactory.createFrameMinimizeIcon());
      }

      // ****************************************************************************
      //
      public void minimizeFrame(JInternalFrame element)
      {
         super.minimizeFrame(element);
         setButtonIcons(element, WindowsIconFactory.createFrameIconifyIcon(),
            WindowsIconFactory.createFrameMaximizeIcon());
      }

      // ****************************************************************************
      //
      public void iconifyFrame(JInternalFrame element)
      {
         super.iconifyFrame(element);
         setButtonIcons(element, WindowsIconFactory.createFrameMinimizeIcon(),
            WindowsIconFactory.createFrameMaximizeIcon());
      }

      // ****************************************************************************
      //
      public void deiconifyFrame(JInternalFrame element)
      {
         super.deiconifyFrame(element);
         if (element.isMaximum() == true)
         {
            setButtonIcons(element, WindowsIconFactory.createFrameIconifyIcon(),
               WindowsIconFactory.createFrameMinimizeIcon());
         }
         else
         {
            setButtonIcons(element, WindowsIconFactory.createFrameIconifyIcon(),
               WindowsIconFactory.createFrameMaximizeIcon());
         }
      }

      // ****************************************************************************
      // This method is called when an internal frame needs to change the icons
      // for it's iconify/minimize/maximize buttons in its title pane.
      //
      private void setButtonIcons(JInternalFrame i, Icon iconifyIcon, Icon maxminIcon)
      {
         if (i.isIcon())
         {
            JInternalFrame.JDesktopIcon dIcon = i.getDesktopIcon();
            // Only a desktop icon holding just the title pane is changed; any other layout is left
            // alone.
            if ((dIcon != null) && (dIcon.getComponentCount() == 1))
            {
               BasicInternalFrameTitlePane titlePane = (BasicInternalFrameTitlePane) dIcon.getComponent(0);
               // The buttons are found by position, assuming a four-child title pane where index 1
               // is iconify and index 2 is maximize or restore; other layouts are skipped.
               if ((titlePane != null) && (titlePane.getComponentCount() == 4))
               {
                  JButton iconifyButton = (JButton) (titlePane.getComponent(1));
                  JButton maxminButton = (JButton) (titlePane.getComponent(2));
                  iconifyButton.setIcon(iconifyIcon);
                  maxminButton.setIcon(maxminIcon);
               }
            }
         }
         else
         {
            if (i.getUI() instanceof BasicInternalFrameUI)
            {
               BasicInternalFrameUI ui = (BasicInternalFrameUI) i.getUI();
               if (ui.getNorthPane() instanceof BasicInternalFrameTitlePane)
               {
                  BasicInternalFrameTitlePane titlePane = (BasicInternalFrameTitlePane) ui.getNorthPane();
                  if ((titlePane != null) && (titlePane.getComponentCount() == 4))
                  {
                     JButton iconifyButton = (JButton) (titlePane.getComponent(1));
                     JButton maxminButton = (JButton) (titlePane.getComponent(2));
                     iconifyButton.setIcon(iconifyIcon);
                     maxminButton.setIcon(maxminIcon);
                  }
               }
            }
         }
      }
   }

   // ****************************************************************************
   // Private inner class used when we need to tile the elements displayed in
   // the desktop - if this is the case it needs to be done in the dispatch
   // thread
   //
   private class Tiler implements Runnable
   {
      // ****************************************************************************
      //
      public void run()
      {
         Audit.audit(102, FILE, "Enter run()");
         tile();
         Audit.audit(102, FILE, "Exit run()");
      }

      // ****************************************************************************
      //
      public void tile()
      {
         Audit.audit(102, FILE, "Enter tile()");
         JInternalFrame[] allFrames = m_desktop.getAllFrames();

         if (allFrames.length != 0)
         {
            Dimension desktopSize = m_desktop.getSize();

            // Find out how many elements there are that are to be tiled, the number
            // of columns will be the square root of this
            //
            int columns = (int) Math.ceil(Math.sqrt(allFrames.length));

            // The dimensions of each component then become the width/columns and
            // height/columns
            //
            int tileWidth = desktopSize.width / columns;
            int tileHeight = desktopSize.height / columns;

            // Example: 5 frames in 3 columns leave 4 empty cells, a full row, so only 2 rows are
            // used and tiles are half the desktop height; the check on columns avoids dividing by
            // zero for a single frame.
            if (((columns * columns) - allFrames.length) >= columns
               && (columns > 1))
            {
               // At least a whole row of cells would stay empty
               // Use one row less and recompute the height of the tiles
               tileHeight = desktopSize.height / (columns - 1);
            }

            // Do a simple layout first by looping over all the rows
            int idx = 0;
            // Rows loop up to the column count; with the reduced row height the unused last row
            // receives no frames because idx has run past them.
            for (int row = 0; row < columns; row++)
            {
               // Now for each row, loop over all columns
               for (int col = 0; col < columns; col++)
               {
                  // Only place frames while there are some left
                  //
                  if (idx < allFrames.length)
                  {
                     allFrames[idx].setLocation(col * tileWidth, row * tileHeight);
                     allFrames[idx].setSize(tileWidth, tileHeight);
                  }
                  idx++;
               }
            }
         }
         // Repainting covers the areas uncovered by moving and resizing frames, even when there
         // are no frames.
         m_desktop.repaint();
         Audit.audit(102, FILE, "Exit tile()");
      }
   }
}
