package pnm.navigation;

import java.awt.Component;
import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;

import pnm.config.configwindow.XWindow;
import pnm.config.misc.Constants;
import pnm.ui.ContextManager;
import pnm.ui.PnmDialog;
import pnm.ui.PnmWindow;
import pnm.ui.PnmWindowIfc;
import pnm.ui.UIInternalFrame;
import pnm.ui.UINavigator;
import pnm.ui.UIWindowXMLDriver;
import pnm.util.PnmApplicationIfc;
import pnm.util.PnmLogger;
import pnm.util.PnmXMLHandler;
import pnm.util.path.PathConstants;

/**   Class XNavigator - the selection manager for PNM.
 *
 *   XNavigator is responsible for interacting with subscribers when selections are made on
 *   the UINavigator detailed pane.
 *
 *   - XNavigator sets the current context based on whether a node, an object or objects
 *     have been selected.
 *
 *   - XNavigator interacts with the UINavigator object (the center component of the
 *     built window) to display the workspace window for the selected node.
 */
public class XNavigator extends pnm.navigation.Navigator implements Constants, PnmApplicationIfc
{
   private static final PnmLogger LOG = PnmLogger.getPnmLogger( XNavigator.class );

   public static final String PROPERTY_FILE = "global.propertyfile";

   public static final String FILE = "XNavigator";

   private UINavigator m_UINavigator;
   private String m_selectedNode;
   private Object m_selectedItem;
   private Object[] m_selectedItems;
   /**
    * Node names whose object bundle has been read once. It is only ever added to, so each bundle
    * is read at most once per navigator.
    */
   private Hashtable< String, Boolean > m_bundlesLoaded = new Hashtable< String, Boolean >();

   /** Default constructor.
    */
   public XNavigator()
   {
      LOG.enter( "XNavigator" );
      Creation();
      LOG.exit( "Creation" );
   }

   /**   Creates the PnmWindow to hold all of the objects for PNM.
    */
   public void Creation()
   {
      LOG.enter( "Creation" );
      boolean success;

      UIWindowXMLDriver driver = new UIWindowXMLDriver();
      // Each step runs only if the previous one succeeded. Any failure ends the process below.
      success = UIWindowXMLDriver.loadPropertiesFile( System.getProperty( PROPERTY_FILE ) );
      if( success )
      {
         success = driver.loadData();
      }
      if( success )
      {
         navigator_id = driver.buildWindow();
         ((PnmWindowIfc)navigator_id).setApplicationNameInTitle( System.getProperty( "APPNAME" ) );
         ((PnmWindowIfc)navigator_id).setDomainInTitle( System.getProperty( "ZONEALIAS" ) );
         LOG.trace( "Creation - app name: ", System.getProperty( "APPNAME" ),
                    ", zone alias: ", System.getProperty( "ZONEALIAS" ) );
         // the UINavigator is the new Window center pane
         Component comp = ((PnmWindowIfc)navigator_id).getCenterComponent();
         // If the center pane is not a UINavigator, m_UINavigator stays null. Later workspace
         // updates dereference it and assume this branch was taken.
         if( comp instanceof UINavigator )
         {
            m_UINavigator = (UINavigator)comp;
            // add the window (for title) and this object (to interact with XObjects) as listeners
            m_UINavigator.addSelectionListener( (PnmApplicationIfc)navigator_id );
            m_UINavigator.addSelectionListener( this );
         }
         else
         {
            m_UINavigator = null;
         }
      }
      else
      {
         // critical error, we are dead
         PnmDialog.error( null, "fatal_main_appln_cannot_load_properties_file" );
         LOG.exit( "Creation" );
         // Exits with status -1. Nothing after this runs when loading fails.
         System.exit( -1 );
      }

      // Context 0 means no node is selected yet. itemSelected and itemsSelected refuse to change
      // context while it is 0.
      current_context = 0;
      InitializeOperations();

      LOG.exit( "Creation" );
   }

   /**   Initializes the navigator and window operations, as necessary.
    */
   public void InitializeOperations()
   {
      LOG.enter( "InitializeOperations" );

      ((PnmWindowIfc)navigator_id).lockWindow();
      ContextManager.evaluateContext( (PnmWindowIfc)navigator_id, current_context );
      ((PnmWindowIfc)navigator_id).unlockWindow();

      LOG.exit( "InitializeOperations" );
   }

   /**   Performs application-specific Idle processing, as required.
    */
   public void Idle()
   {
      LOG.enter( "Idle" );

      LOG.exit( "Idle" );
   }

   /**
    * Shows the XWindow for m_selectedNode, creating one if needed. It ends by unlocking the
    * window, so the caller must have locked it, as nodeSelected does.
    */
   public void UpdateWorkspace()
   {
      LOG.enter( "UpdateWorkspace" );

      Enumeration temp;
      XWindow nwindow = null;
      boolean found = false;

      // see if any XWindow objects exist
      temp = XWindow.getInstances();
      // Reuses the first existing XWindow whose name matches the selected node, so each node gets
      // one workspace window.
      while( temp.hasMoreElements() && !found )
      {
         nwindow = (XWindow)temp.nextElement();
         if( nwindow.get_window_name().equals( m_selectedNode ) )
         {
            LOG.trace( "UpdateWorkspace - Found an XWindow instance for ", m_selectedNode );
            found = true;
         }
      }

      if( !found )
      {
         nwindow = new XWindow( 3, 1, m_selectedNode, this, null, null, null, null, null, null );
         LOG.trace( "UpdateWorkspace - Created window for ", m_selectedNode );
         // add the workspace window as a listener for interactions with it
         m_UINavigator.addSelectionListener( (PnmApplicationIfc)nwindow.get_window_id() );
      }

      LOG.trace( "UpdateWorkspace - Updating workspace - node selected: ", m_selectedNode,
                 ", window: ", ((UIInternalFrame)nwindow.get_window_id()).getTitle() );
      m_UINavigator.updateWorkspace((UIInternalFrame)nwindow.get_window_id());
      ((PnmWindowIfc)navigator_id).unlockWindow();

      LOG.exit( "UpdateWorkspace" );
   }

   /**   Callback from the UINavigator when a node is selected.
    *
    *    This method retreives an XWindow for this node type and activates it in the
    *    Workspace pane.
    *
    * @param node The node that was selected.
    */
   @Override
   public synchronized void nodeSelected( String node )
   {
      LOG.enter( "nodeSelected", node );
      // The first node selection moves context from 0 to 1. Later node selections keep whatever
      // item context is current.
      if( current_context == 0 )
      {
         current_context = 1;
      }

      ((PnmWindowIfc)navigator_id).lockWindow();
      m_selectedNode = node;
      if( m_bundlesLoaded.get( m_selectedNode ) != null )
      {
         // bundle already loaded, no need to load it again
         UpdateWorkspace();
      }
      else
      {
         // read the XML structures for the new type
         // this can take a while
         String metaNameWithPath = PathConstants.CSS_TEMPDIR_CHAIN.toString() + System.getProperty( "pnm.config.metaobjs", "./config.prop" );
         // With the defaults, the bundle path is the temp-dir prefix plus "." plus the separator,
         // then the node name plus ".xml".
         String fileNameWithPath = PathConstants.CSS_TEMPDIR_CHAIN.toString() + System.getProperty( "pnm.objectbundlesdir", "." );
         String bundleSuffix = System.getProperty( "pnm.objectbundlesuffix", ".xml" );
         if( PnmXMLHandler.readMetaData( metaNameWithPath, fileNameWithPath + File.separator + m_selectedNode + bundleSuffix ) )
         {
            // loaded correctly, update the screen
            m_bundlesLoaded.put( m_selectedNode, Boolean.TRUE );
            UpdateWorkspace();
         }
         else
         {
            // error loading config files, error dialog, empty trees, and unlock
            PnmDialog.error( navigator_id, "Cannot_Load_Object_Information" );
            // Clears the workspace and zeroes the item count so the failed node shows nothing
            // stale.
            m_UINavigator.updateWorkspace(null);
            PnmWindow.updateItemCount( navigator_id, 0, 0 );
            ((PnmWindowIfc)navigator_id).unlockWindow();
         }
      }
      LOG.exit( "nodeSelected" );
   }

   /**   Callback from the UINavigator when an item is selected in the detailed view.
    *
    * @param item The item that was selected.
    */
   @Override
   public synchronized void itemSelected( Object item )
   {
      LOG.enter( "itemSelected", item );
      m_selectedItem = item;
      // Context 3 is a single item and context 2 is multiple items. Both require a node selected
      // first, and the item is stored even when the transition is refused.
      if( current_context != 0 )
      {
         current_context = 3;
      }
      else
      {
         LOG.error( "itemSelected - Invalid context transition when calling itemSelected - no node selected!" );
      }
      LOG.exit( "itemSelected" );
   }

   /**   Callback from the UINavigator when one or more items are selected in the detailed view.
    *
    * @param items The items that have been selected.
    */
   @Override
   public synchronized void itemsSelected( Object[] items )
   {
      // The array is wrapped in an Object[] so it is logged as one argument and not spread into
      // varargs.
      LOG.enter( "itemsSelected", new Object[]{items} );
      m_selectedItems = items;
      if( current_context != 0 )
      {
         current_context = 2;
      }
      else
      {
         LOG.error( "itemsSelected - Invalid context transition when calling itemsSelected - no node selected!" );
      }
      LOG.exit( "itemsSelected" );
   }

   /*   Return the current context.  */
   @Override
   public int getContext()
   {
      LOG.enter( "getContext" );
      LOG.exit( "getContext", current_context );
      return current_context;
   }

   @Override
   public String getSelectedNode()
   {
      LOG.enter( "getSelectedNode" );
      LOG.exit( "getSelectedNode", m_selectedNode );
      return m_selectedNode;
   }

   @Override
   public Object getSelectedItem()
   {
      LOG.enter( "getSelectedItem" );
      LOG.exit( "getSelectedItem", m_selectedItem );
      return m_selectedItem;
   }

   @Override
   public Object[] getSelectedItems()
   {
      LOG.enter( "getSelectedItems" );
      LOG.exit( "getSelectedItems", m_selectedItems );
      return m_selectedItems;
   }
}
