/*
 * Zips the files of 002_core/run/base, points system properties at a fresh temporary data folder,
 * and loads that zip once through EngineUtilities.loadShell before the tests run. The tests then
 * inspect the main window the load leaves behind. One test checks the menu bar titles and the
 * number of real items in the File menu. The other reads two private maps of UIWindow by
 * reflection and follows each listed menu item name to an operation name, then that name to a
 * handler class.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

import org.junit.BeforeClass;
import org.junit.Test;

import pnm.ui.UIWindow;
import pnm.util.EngineUtilities;
import pnm.util.OperationHandlerIfc;

/**
 * The start's loading of the shell bundle "base" (002_core/run/base, zipped as the build does):
 * the main window gets its menus, and each menu item reaches the handler that matches its
 * operation name.
 */
public class CSSDriverShellTest
{
   private static final String RUN_DIR = "002_core/run/";

   private static UIWindow c_window;

   @BeforeClass
   public static void loadShell() throws Exception
   {
      // as common.properties and the working folder give them at start
      if (null == System.getProperty("global.imagedir"))
      {
         System.setProperty("global.imagedir", RUN_DIR + "images");
      }
      System.setProperty("global.managertype", "element");
      // A new temporary folder per run keeps params cached by an earlier run out of the load.
      File dataDir = Files.createTempDirectory("cssdata").toFile();
      System.setProperty("css.datadir", dataDir.getPath());
      System.setProperty("css.cacheparams", "/params");
      File tempDir = new File(dataDir, "params/run");
      tempDir.mkdirs();
      File zip = new File(dataDir, "base.zip");
      try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip)))
      {
         // Entries are named by file name alone, so the zip has no folder prefix.
         for (File file : new File(RUN_DIR + "base").listFiles())
         {
            out.putNextEntry(new ZipEntry(file.getName()));
            out.write(Files.readAllBytes(file.toPath()));
            out.closeEntry();
         }
      }
      // The extraction folder is passed ending in File.separator, for example ".../params/run/".
      EngineUtilities.loadShell(zip.getPath(), tempDir.getPath() + File.separator);
      c_window = EngineUtilities.getMainApplicationWindow();
   }

   @Test
   public void mainWindowHasTheMenus()
   {
      JMenuBar bar = c_window.getJMenuBar();
      List<String> menus = new ArrayList<String>();
      for (int i = 0; i < bar.getMenuCount(); i++)
      {
         menus.add(bar.getMenu(i).getText());
      }
      assertEquals(Arrays.asList("File", "View", "Service", "Tools", "Help"), menus);
      JMenu file = bar.getMenu(0);
      // Separators count in getItemCount, so they are subtracted to leave nine menu items.
      assertEquals(9, file.getItemCount() - countSeparators(file));
   }

   @Test
   public void menuItemsReachTheirHandlers() throws Exception
   {
      // Each row holds the menu item name, the operation name it must map to, and the handler's
      // fully qualified class name; CSSDriver is in the default package.
      String[][] expected = {
         { "Open", "open", "CSSDriver" }, { "Save_As", "save as", "CSSDriver" },
         { "Read_Configuration_From_Device", "read configuration from device", "CSSDriver" },
         { "Write_Configuration_To_Device", "write configuration to device", "CSSDriver" },
         { "Close", "close", "CSSDriver" }, { "Exit", "exit", "CSSDriver" },
         { "Connection_Configuration", "Connection Configuration", "CSSDriver" },
         { "Manager_NTP_Definition", "Manager/NTP Definition", "CSSDriver" },
         { "Find_Device_Fields", "Find Device Fields", "CSSDriver" },
         { "Show_Status_Bar", "Show_Status_Bar", "css.core.operationhandlers.CssDefaultMenuHandler" },
         { "About", "About", "css.core.util.CSSAboutHandler" },
         { "Local_Status_Screen", "Local Status Screen", "css.device.cm.screens.CmServiceOperationalHandler" },
         { "Status_Panel_Screens", "Status Panel Screens", "css.device.sc_platform.CommonSCServiceOperationalHandler" } };
      Map<?, ?> itemToOperation = (Map<?, ?>) field("itemNameToOperationNameMap");
      Map<?, ?> operationToHandler = (Map<?, ?>) field("operationNameToOperationHandlerMap");
      for (String[] item : expected)
      {
         // The item name is the assertion message, so a failure names its row.
         assertEquals(item[0], item[1], itemToOperation.get(item[0]));
         OperationHandlerIfc handler = (OperationHandlerIfc) operationToHandler.get(item[1]);
         // The null check comes first, so a missing handler fails the assertion rather than
         // throwing NullPointerException.
         assertTrue(item[0], (null != handler) && handler.getClass().getName().equals(item[2]));
      }
   }

   /**
    * Reads a private instance field of the loaded window, lifting the access check with
    * setAccessible.
    */
   private static Object field(String sName) throws Exception
   {
      Field field = UIWindow.class.getDeclaredField(sName);
      field.setAccessible(true);
      return field.get(c_window);
   }

   private static int countSeparators(JMenu menu)
   {
      int n = 0;
      for (int i = 0; i < menu.getItemCount(); i++)
      {
         // JMenu.getItem returns null for a component that is not a JMenuItem, such as a
         // separator.
         n += (null == menu.getItem(i)) ? 1 : 0;
      }
      return n;
   }
}
