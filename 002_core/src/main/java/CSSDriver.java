import css.core.appservices.cs.ConnectionInfoObject;
import css.core.appservices.cs.DisconnectionService;
import css.core.appservices.das.SnmpEngineUtilities;
import css.core.appservices.mas.MetadataAcquisitionService;
import css.core.io.PrintScreen;
import css.core.operationhandlers.FileOperationHandler;
import css.core.operationhandlers.ReadOperationHandler;
import css.core.operationhandlers.ToolsOperationalHandler;
import css.core.operationhandlers.WriteOperationHandler;
import css.core.screens.tools.FindMaker;
import css.core.screens.tools.StatusBarListener;
import css.core.service.ProtocolMultiplexer;
import css.core.service.ScreenManagerProxy;
import css.core.util.CSSUtilities;
import css.core.util.CssClassLoader;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.core.util.TemporaryFilesCleaner;
import css.core.util.component.CssFocusManager;
import css.core.util.component.SerialInitializer;
import css.core.util.lock.InstanceLockerFactory;
import css.core.util.popup.ErrorPopup;
import css.core.util.popup.Popup;
import css.core.util.popup.PopupProperties;
import css.device.common.protocol.cmdmgr.CmdManager;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.io.File;
import java.util.Observable;
import java.util.Observer;
import java.util.Properties;

import javax.swing.FocusManager;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

import org.apache.log4j.xml.DOMConfigurator;

import pnm.ui.PnmDialog;
import pnm.ui.UINavigator;
import pnm.ui.UIWindow;
import pnm.util.EngineUtilities;
import pnm.util.EngineUtilitiesException;
import pnm.util.GarbageCollector;
import pnm.util.LogManager;
import pnm.util.OperationHandlerIfc;
import pnm.util.PnmSnmp;
import pnm.util.PnmZip;
import pnm.util.Translator;
import pnm.util.path.PathConstants;

/**
 * This class contains the main method that runs as the first process and performs
 * the initialization of CSS.
 * <p>
 * The standard default properties are <B>common.properties</B>.
 * <p>
 * <B>This must be the first class to run.</B>
 */
public class CSSDriver implements OperationHandlerIfc, CssConstants {

   /** This string contains the file name for the common properties for PNM.**/
   private static String c_commonPropertyFile = "common.properties";

   /** This holds a CSSLogger.*/
   private static final CssLogger LOG;

   static {
      // The logging configuration is loaded first, before anything else in this block can log.
      DOMConfigurator.configure(PathConstants.CSS_LOGGING_ININAL.toString());
      // The translator slots are numbered 0 to 4 and 6 to 8; later lookups such as
      // defaultTranslate(0, ...) for messages and (2, ...) for titles depend on these slot numbers
      // matching.
      Translator.createTranslator(0, "message");
      Translator.createTranslator(1, "operation");
      Translator.createTranslator(2, "title");
      Translator.createTranslator(3, "field");
      Translator.createTranslator(4, "object");
      Translator.createTranslator(6, "tooltip");
      Translator.createTranslator(7, "status-text");
      Translator.createTranslator(8, "context-help");

      // Without the common properties the application cannot start, so a load failure shows an
      // error and ends the process with -1.
      try {
         EngineUtilities.loadPropertiesFile(c_commonPropertyFile);
      } catch (final EngineUtilitiesException e) {
         PnmDialog.error(null, "unable_to_load_common.properties");
         System.exit(-1);
      }
      Popup.setPopupProperties(new PopupProperties());
      SerialInitializer.getInstance();
      // LOG is assigned last in this block, so nothing earlier in the block can use it.
      LOG = CssLogger.getCssLogger(CSSDriver.class);
   }

   /**
   * LogManager holds a LogManager object.
   */
   private static LogManager c_LogManager = null;

   /** This string contains the file name for the main window properties.**/
   private static String c_windowPropertyFile = "window.properties";

   /** This holds the handler for any file operations such as open and save.*/
   private FileOperationHandler m_fileOpHandler;

   /** This holds the handler for any read operations.*/
   private ReadOperationHandler m_readOpHandler;

   /** This holds the handler for any write operations.*/
   private WriteOperationHandler m_writeOpHandler;

   /** This holds the find maker to allow for find fields services.*/
   private static FindMaker m_findMaker;

   /** This holds a garbage collector object.*/
   private static GarbageCollector c_gc;

   /** This holds a command manager reference. */
   private static CmdManager m_cmdManager;

   /** This holds the main window properties. */
   private static Properties c_windowPropertiesObject = new Properties();

   /** This holds a string for the shell file. */
   private static String c_sShellFile = null;

   /** Property window fullscreen */
   private static final String PROP_WINDOW_FULLSCREEN = "css.MainWindowFullscreen";

   /** Property window width */
   private static final String PROP_WINDOW_WIDTH = "css.MainWindowWidth";

   /** Property window height */
   private static final String PROP_WINDOW_HEIGHT = "css.MainWindowHeight";

   /** Property window xpos */
   private static final String PROP_WINDOW_XPOS = "css.MainWindowXpos";

   /** Property window ypos */
   private static final String PROP_WINDOW_YPOS = "css.MainWindowYpos";

   /**
    * The main method for CSS.
    * @param args Arguments passed into CSS.
    */
   public static void main(String[] args) {
      // Failing to set the system look and feel is not fatal; Swing falls back to its default and
      // startup carries on.
      try {
         UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
      } catch (Exception e) {
         LOG.error("Error loading look and feel: ", e);
      }
      // Only one instance may run at a time; a second instance stops here with exit code -2 before
      // it touches shared files or settings.
      if (false == InstanceLockerFactory.getLocker().lockInstance()) {
         new ErrorPopup().display(-666);
         System.exit(-2);
      }
      // Temporary files must be set up before the shell is unpacked into the temp directory
      // further down; if that fails, the process exits with -2.
      if (false == TemporaryFilesCleaner.getCleaner().initCleaner()) {
         new ErrorPopup().display(-667);
         System.exit(-2);
      }
      c_LogManager = LogManager.getInstance();
      // Logging is switched to its off configuration until something later changes it.
      c_LogManager.switchLog(LogManager.LOGGING_OFF_CONFIG);
      // The observer must be registered before the shell is loaded, so that zip progress events
      // from loadShell already reach it.
      CssDriverObserver.init();
      // A missing or unreadable window properties file is only logged; the window then keeps its
      // default size and position.
      try {
         EngineUtilities.loadPropertiesFile(PathConstants.CSS_DATADIR_CHAIN.toString() + c_windowPropertyFile, c_windowPropertiesObject);
      } catch (EngineUtilitiesException e) {
         LOG.error("Error loading look window properties file: ", e);
      }
      // The write thread count is applied only when the property is set and greater than zero; a
      // value that is not a number is caught and logged, and the default is kept.
      try {
         String sNumberOfThreads = System.getProperty("css.snmp.write.threads");
         int nNumberOfThreads = 0;
         if (null != sNumberOfThreads) {
            nNumberOfThreads = Integer.parseInt(sNumberOfThreads);
         }
         if (nNumberOfThreads > 0) {
            SnmpEngineUtilities.setNumberOfThreadsForWriting(nNumberOfThreads);
         }
      } catch (Exception e) {
         LOG.error("Unexpected condition when retrieving property.", e);
      }
      // Each SNMP setting is applied only when its system property is present. All of them share
      // one try block, so the first value that fails to parse stops the rest from being applied.
      try {
         // authProtocol
         String sAuthenticationProtocol = System.getProperty("css.authentication.protocol");
         if (null != sAuthenticationProtocol) {
            PnmSnmp.snmpv3SetAuthProtocol(sAuthenticationProtocol);
         }
         // privProtocol
         String sPrivacyProtocol = System.getProperty("css.privacy.protocol");
         if (null != sPrivacyProtocol) {
            PnmSnmp.snmpv3SetPrivProtocol(sPrivacyProtocol);
         }
         // debug
         String sDebugOfBindings = System.getProperty("css.snmpv3.debug");
         // Only the presence of this property matters; its value is ignored.
         if (null != sDebugOfBindings) {
            PnmSnmp.snmpv3EnableDebug();
         }
         // timeout
         String sSnmpTimeout = System.getProperty("css.snmpv3.timeout");
         if (null != sSnmpTimeout) {
            PnmSnmp.snmpv3SetTimeout(Integer.parseInt(sSnmpTimeout));
         }
         // engine id discovery timeout
         String sEngineIdTimeout = System.getProperty("css.snmpv3.engine.id.discovery.timeout");
         if (null != sEngineIdTimeout) {
            PnmSnmp.snmpv3SetEngineIdDiscoveryAdditionalTimeout(Integer.parseInt(sEngineIdTimeout));
         }
         // pdu max size
         String sSnmpPduMaxSize = System.getProperty("css.snmp.pdu.max.size");
         if (null != sSnmpPduMaxSize) {
            SnmpEngineUtilities.setMaxSnmpPduSize(Integer.parseInt(sSnmpPduMaxSize));
         }
         // dynamic pdu max size
         String sDynamicSnmpPduMaxSize = System.getProperty("css.dynamic.snmp.pdu.max.size");
         if (null != sDynamicSnmpPduMaxSize) {
            SnmpEngineUtilities.setMaxDynamicSnmpPduSize(Integer.parseInt(sDynamicSnmpPduMaxSize));
         }
      } catch (Exception e) {
         LOG.error("Unexpected condition when retrieving property.", e);
      }
      try {
         // Exactly one argument is required: the shell name without its extension. For example, an
         // argument of "base" loads "base.zip". No argument, or more than one, ends the process.
         if (1 == args.length) {
            c_sShellFile = args[0] + ".zip";
            EngineUtilities.loadShell(c_sShellFile, PathConstants.CSS_TEMPDIR_CHAIN.toString());
         } else {
            LOG.fatal("Shell parameter was not provided!");
            new ErrorPopup().display(-668);
            System.exit(-2);
         }
      } catch (final EngineUtilitiesException e) {
         PnmDialog.error(null, e.toString());
         System.exit(-2);
      }
      // This runs only after the shell is loaded, since it sizes the main application window,
      // which may not exist before then.
      setMainWindowProperties();
      EngineUtilities.setExitHandler("exit", CSSDriver.class.getSimpleName());
      CssClassLoader.setMetadataRootPath(PathConstants.CSS_TEMPDIR_CHAIN.toString());
      ProtocolMultiplexer.setCoreProtocolMultiplexer(new ProtocolMultiplexer());
      DisconnectionService.getService().initService();
      c_gc = GarbageCollector.getInstance();
      c_gc.start();
      String specVersion = System.getProperty("java.specification.version");
      try {
         // Versions such as "1.8" parse as numbers; a value that cannot be parsed is only warned
         // about, and the default focus manager is kept.
         if (Double.valueOf(specVersion).doubleValue() < 1.3) {
            FocusManager.setCurrentManager(new CssFocusManager());
         }
      } catch (NumberFormatException e) {
         LOG.warn("Unable to determine JVM version. Using default Focus Manager");
      }
   }

   /**
    * Returns the handle to the main application navigator.
    * @return A UINavigator.
    */
   public static UINavigator getCssWindowHandle() {
      return EngineUtilities.getMainApplicationNavigator();
   }

   /**
    * Returns a UIWindow that contains the main CSS window.
    * @return A UIWindow.
    */
   public static UIWindow getCssMainFrameHandle() {
      return EngineUtilities.getMainApplicationWindow();
   }

   /**
    * Returns the StatusBarListener interface handler object.
    * @return A StatusBarListener interface.
    */
   public static StatusBarListener getCssStatusBarListenerHandle() {
      return CSSUtilities.getCssStatusBarListenerHandle();
   }

   /**
    * This method calls the disableServiceMenu method on the window.
    */
   public static void disableServiceMenu() {
      CSSUtilities.disableServiceMenu();
   }
   
   /**
    * This method sets a reference to the command manager.
    * @param cmdManager A reference to the command manager.
    */
   public static void setCmdManager(CmdManager cmdManager) {
      m_cmdManager = cmdManager;
   }
   /**
    * This method calls the proper operation based on the operation that was selected.
    * @param operation A String representing the operation.
    * @param argument An object for the operation.
    */
   @Override
   public void operationSelected(String operation, Object argument) {

      // Every operation first repaints the main window and closes any uncommitted changes window
      // before it is dispatched.
      LOG.info("Operation selected: " + operation);
      EngineUtilities.getMainApplicationWindow().repaint();
      EngineUtilities.destroyUncommittedChangesWindow();
      // Operation names are matched without regard to case.
      if (operation.equalsIgnoreCase("open")) {
         if (m_fileOpHandler == null) {
            m_fileOpHandler = new FileOperationHandler();
         }
         // If the user declines to discard remote access changes, the open does not happen.
         if (true == discardRemoteAccessChanges()) {
            m_fileOpHandler.operationSelected("open", argument);
         }
         // The command manager is dropped only after a successful open, so the next connection
         // starts with a new one.
         if (true == FileOperationHandler.isOpenSuccessful()) {
            if (m_cmdManager != null) {
               m_cmdManager.destroy();
               m_cmdManager = null;
            }
         }
      } else  if (operation.equalsIgnoreCase("save") || operation.equalsIgnoreCase("save as")) {
         if (m_fileOpHandler == null) {
            m_fileOpHandler = new FileOperationHandler();
         }
         if (operation.equalsIgnoreCase("save")) {
            m_fileOpHandler.operationSelected("save", argument);
         } else if (operation.equalsIgnoreCase("save as")) {
            m_fileOpHandler.operationSelected("save as", argument);
         }
      } else if (operation.equalsIgnoreCase("read configuration from device")) {
         if (m_readOpHandler == null) {
            m_readOpHandler = new ReadOperationHandler();
         }
         if (true == discardRemoteAccessChanges()) {
            m_readOpHandler.operationSelected(operation, argument);
         }
         // The same reset applies after a successful read from the device.
         if (true == ReadOperationHandler.isReadSuccessful()) {
            if (m_cmdManager != null) {
               m_cmdManager.destroy();
               m_cmdManager = null;
            }
         }
      } else if (operation.equalsIgnoreCase("write configuration to device")) {
         if (m_writeOpHandler == null) {
            m_writeOpHandler = new WriteOperationHandler();
         }
         m_writeOpHandler.operationSelected(operation, argument);
      } else if (operation.equalsIgnoreCase("close")) {
            // The file is closed only if the user accepts discarding remote access changes and
            // confirms the close. The shell is then reloaded from the same zip that was used at
            // startup.
            if (true == discardRemoteAccessChanges() && true == EngineUtilities.closeSelected("css_011.File.Close")) {
               ScreenManagerProxy.shutDown();
               try {
               // delete() returns false, and does not throw, if the file does not exist.
               File cachedRulesFile = new File("../cache/cprules/0025QUANTARCP.xml");
               cachedRulesFile.delete();
                  
                  EngineUtilities.resetMetadata();
                  EngineUtilities.loadShell(c_sShellFile, PathConstants.CSS_TEMPDIR_CHAIN.toString());
                  // The disconnect button is disabled only when the connection state is 0.
                  if (0 == ConnectionInfoObject.getConnectionState()) {
                     DisconnectionService.getService().disableDisconnectButton();
                  }
                  CSSUtilities.clearFlags();
                  MetadataAcquisitionService.clearMetadata();
                  CSSUtilities.setCurrentlySelectedOperation("close");
                  Popup.setPopupProperties(new PopupProperties());
               } catch (Exception e) {
                  PnmDialog.error(EngineUtilities.getMainApplicationWindow(), "problem_closing");
                  LOG.error("Problem with Clearing Metadata On A Close: " + e.getMessage(), e);
               }
            }
      } else if (operation.equalsIgnoreCase("exit")) {
         // Window geometry is stored before the log is closed, so that logging inside
         // storeMainWindowPropertiesOnExit still works.
         if (true == discardRemoteAccessChanges() && true == EngineUtilities.closeSelected("css_011.File.Exit")) {
            ScreenManagerProxy.shutDown();
            EngineUtilities.resetMetadata();
            storeMainWindowPropertiesOnExit();
            c_LogManager.safeClose();
            EngineUtilities.getMainApplicationWindow().unlockWindow();
         }
      } else if (operation.equalsIgnoreCase("properties")) {
         if (m_fileOpHandler == null) {
            m_fileOpHandler = new FileOperationHandler();
         }
         m_fileOpHandler.operationSelected("properties", argument);
      } else if (operation.equalsIgnoreCase("report")) {
         new PrintScreen();
      } else if (operation.equalsIgnoreCase("Connection Configuration") ||
                 operation.equalsIgnoreCase("Disconnect") ||
                 operation.equalsIgnoreCase("Known Hosts List Management") ||
                 operation.equalsIgnoreCase("Manager/NTP Definition") ||
                 operation.equalsIgnoreCase("Set Device Date And Time") ||
                 operation.equalsIgnoreCase("Set Device IP Address") ||
                 operation.equalsIgnoreCase("Set Device Password")) {
         // A new tools handler is created for each of these operations and is not kept.
         OperationHandlerIfc toolsOpHandler = new ToolsOperationalHandler();
         toolsOpHandler.operationSelected(operation, argument);
      } else if (operation.equalsIgnoreCase("Find Device Fields")) {
         // The find service is built once, on first use; after that it is only re-initialized.
         if (m_findMaker == null) {
            m_findMaker = new FindMaker();
            m_findMaker.buildService();
         }
         else {
            m_findMaker.initialize();
         }
      }
   }

   /**
    * This method is used to set and retrieve the main window properties on startup.
    */
   private static void setMainWindowProperties() {
      // Saved geometry is used only when all five properties are present. Fullscreen is forced
      // when the flag is true or the saved size is larger than the screen. Otherwise the size and
      // position are applied only if the window fits fully on screen and is at least 800x600. For
      // example, on a 1920x1080 screen, a 1000x700 window at (950, 100) is rejected because 950 +
      // 1000 > 1920, and the default geometry stays.
      LOG.enter("setMainWindowProperties");
      Toolkit tk = Toolkit.getDefaultToolkit();
      Dimension screenSize = tk.getScreenSize();
      UIWindow mainMenuWindow = EngineUtilities.getMainApplicationWindow();
      if (null != mainMenuWindow) {
         String sMainWindowFullscreen = c_windowPropertiesObject.getProperty(PROP_WINDOW_FULLSCREEN);
         String sMainWindowWidth = c_windowPropertiesObject.getProperty(PROP_WINDOW_WIDTH);
         String sMainWindowHeight = c_windowPropertiesObject.getProperty(PROP_WINDOW_HEIGHT);
         String sMainWindowXpos = c_windowPropertiesObject.getProperty(PROP_WINDOW_XPOS);
         String sMainWindowYpos = c_windowPropertiesObject.getProperty(PROP_WINDOW_YPOS);
         if ((null != sMainWindowFullscreen) && (null != sMainWindowWidth) && (null != sMainWindowHeight) && (null != sMainWindowXpos) && (null != sMainWindowYpos)) {
            try {
               int nMainWindowWidth = Integer.parseInt(sMainWindowWidth);
               int nMainWindowHeight = Integer.parseInt(sMainWindowHeight);
               int nMainWindowXpos = Integer.parseInt(sMainWindowXpos);
               int nMainWindowYpos = Integer.parseInt(sMainWindowYpos);
               // Set fullscreen, if necessary
               if ((true == Boolean.valueOf(sMainWindowFullscreen).booleanValue()) || (nMainWindowWidth > screenSize.width || nMainWindowHeight > screenSize.height)) {
                  mainMenuWindow.setExtendedState(Frame.MAXIMIZED_BOTH);
                  mainMenuWindow.validate();
               } else {
                  // Set position, if it lies in the screen boundaries
                  if ((nMainWindowXpos >= 0) && (nMainWindowYpos >= 0) && (nMainWindowXpos + nMainWindowWidth <= screenSize.width) && (nMainWindowYpos + nMainWindowHeight <= screenSize.height)
                        && (nMainWindowWidth >= 800) && (nMainWindowHeight >= 600)) {
                     mainMenuWindow.setSize(nMainWindowWidth, nMainWindowHeight);
                     mainMenuWindow.setLocation(nMainWindowXpos, nMainWindowYpos);
                     mainMenuWindow.validate();
                  }
               }
            } catch (Exception e) {
               LOG.error("Exception while retrieving window properties.", e);
            }
         } else {
            LOG.error("Error while retrieving window properties. Fullscreen property: " + sMainWindowFullscreen + " Width property: " + sMainWindowWidth + " Height property: " + sMainWindowHeight + " Xpos property: " + sMainWindowXpos
                  + " Ypos property: " + sMainWindowYpos);
         }
      } else {
         LOG.error("Cannot set window properties. Window not found.");
      }
      LOG.exit("setMainWindowProperties");
   }

   /**
    * This method is used to store window properties when the studio is closed.
    */
   private static void storeMainWindowPropertiesOnExit() {
      LOG.enter("storeMainWindowPropertiesOnExit");
      UIWindow mainMenuWindow = EngineUtilities.getMainApplicationWindow();
      if (null != mainMenuWindow) {
         int nMainWindowWidth = mainMenuWindow.getWidth();
         int nMainWindowHeight = mainMenuWindow.getHeight();
         int nMainWindowXpos = mainMenuWindow.getX();
         int nMainWindowYpos = mainMenuWindow.getY();
         boolean bFullscreen;
         // Fullscreen is recorded only for MAXIMIZED_BOTH; a window maximized in just one
         // direction is saved as a normal window.
         if (Frame.MAXIMIZED_BOTH == mainMenuWindow.getExtendedState()) {
            bFullscreen = true;
         } else {
            bFullscreen = false;
         }
         c_windowPropertiesObject.setProperty(PROP_WINDOW_FULLSCREEN, String.valueOf(bFullscreen));
         c_windowPropertiesObject.setProperty(PROP_WINDOW_WIDTH, String.valueOf(nMainWindowWidth));
         c_windowPropertiesObject.setProperty(PROP_WINDOW_HEIGHT, String.valueOf(nMainWindowHeight));
         c_windowPropertiesObject.setProperty(PROP_WINDOW_XPOS, String.valueOf(nMainWindowXpos));
         c_windowPropertiesObject.setProperty(PROP_WINDOW_YPOS, String.valueOf(nMainWindowYpos));
         CSSUtilities.savePropertiesFile(PathConstants.CSS_DATADIR_CHAIN.toString() + c_windowPropertyFile, c_windowPropertiesObject);
      } else {
         LOG.error("Cannot save main window property file. Window not found.");
      }
      LOG.exit("storeMainWindowPropertiesOnExit");
   }

   /**
    * This method is used to verify if changes to remote access should be discarded.
    * @return false if the user chose not to proceed, true otherwise.
    */
   private boolean discardRemoteAccessChanges() {
      // Asks the user only when a remote access login banner exists and its configuration has
      // changed. Yes stores the current state as saved and proceeds; No cancels. Closing the
      // dialog returns neither option, so the caller proceeds without storing.
      LOG.enter("discardRemoteAccessChanges");
      boolean bProceedExit = true;
      if ((null != ToolsOperationalHandler.getRemoteAccessLoginBanner()) && (true == ToolsOperationalHandler.getRemoteAccessLoginBanner().isRemoteAccessLoginBannerConfigurationChanged())) {
         int nLoginBannerProceed = JOptionPane.showOptionDialog(UIWindow.getPrimaryWindow(), Translator.defaultTranslate(0, "css_012.File.RemoteAccessNotSaved"),
               Translator.defaultTranslate(2, "question"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null);
         if (nLoginBannerProceed == JOptionPane.NO_OPTION) {
            bProceedExit = false;
         } else if (nLoginBannerProceed == JOptionPane.YES_OPTION) {
            ToolsOperationalHandler.getRemoteAccessLoginBanner().StoreCurrentAsSave();
         }
      }
      LOG.exit("discardRemoteAccessChanges", bProceedExit);
      return bProceedExit;
   }

   /**
    * This class is used to create an observer to listen for updates
    * from the ZipProgressIndicator and the LogManager.
    */
   private static final class CssDriverObserver implements Observer {

      /** Holds the CssDriverObserver Singleton instance. */
      private static CssDriverObserver c_CssDriverObserver = null;

      /** Log the object actions. */
      private static final CssLogger LOG = CssLogger.getCssLogger(CssDriverObserver.class);

      /**
       * Creates a new CssDriverObserver which is the observer
       * of the ZipProgressIndicator and the LogManager.
       */
      private CssDriverObserver() {
         LOG.enter("CssDriverObserver");
         // The constructor registers this object with both observables, so it must run only once;
         // init() makes sure of that.
         PnmZip.getZipProgressIndicatorObservable().addObserver(this);
         LogManager.getInstance().getLogManagerObservable().addObserver(this);
         LOG.exit("CssDriverObserver");
      }

      /**
       * Initializes the CssDriverObserver singleton, if not yet created.
       */
      public static void init() {
         // This check is not synchronized; it relies on being called from main only.
         if (null == c_CssDriverObserver) {
            c_CssDriverObserver = new CssDriverObserver();
         }
      }

      /**
       * Callback method that will be invoked when the state of
       * the observable(s) change.
       * <p>
       * When the argument is <b>"No_Zipping"</b> or
       * <b>"ZipProgressIndicatorClosed"</b> the application will be terminated.
       * @param observable The Observable object which calls the update method.
       * @param argument The object that will be passed as an argument to
       *            the update method.
       */
      @Override
      public void update(Observable observable, Object argument) {
         LOG.enter("update", new Object[]{observable, argument});
         // Arguments that are not strings are ignored. Either of the two terminating messages
         // exits the process with status 0.
         if (argument instanceof String) {
            if (argument.toString().equalsIgnoreCase("No_Zipping")) {
               exitCss();
            } else if (argument.toString().equalsIgnoreCase("ZipProgressIndicatorClosed")) {
               exitCss();
            }
         }
         LOG.exit("update");
      }

      /**
       * Terminates the Application.
       */
      private void exitCss() {
         LOG.enter("exitCss");
         LOG.exit("exitCss");
         System.exit(0);
      }
   }
}
