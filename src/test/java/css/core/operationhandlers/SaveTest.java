package css.core.operationhandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.Test;

import css.core.appservices.cs.ConnectionInfoObject;
import css.core.appservices.fas.ArchivingServices;
import css.core.appservices.fas.util.PropertiesPanel;
import css.core.appservices.fas.util.PropertiesScreen;
import css.core.appservices.mas.MetadataAcquisitionService;
import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;
import pnm.ui.PnmDialog;
import pnm.ui.progressindicator.ProgressIndicatorPanel;
import pnm.util.EngineUtilities;
import pnm.util.path.PathConstants;

/**
 * File > Save: with nothing loaded it says so; after Open, a value edited in the window is what
 * the archive holds, with the date of that save and the device type the archive names; File >
 * Close and an Open that fails forget that archive, so that the next Save asks for one, showing
 * the device type of the configuration still loaded.
 */
public class SaveTest
{
   private static final String RUN_DIR = "002_core/run/";
   private static final String METADATA = "stubs/devices/css-cm/metadata/";

   @Test(timeout = 60000)
   public void saveStoresTheWindowsValues() throws Exception
   {
      EngineUtilities.loadPropertiesFile(RUN_DIR + "common.properties");
      File data = Files.createTempDirectory("cssdata").toFile();
      System.setProperty("css.datadir", data.getPath());
      System.setProperty("css.lockdir", new File(data, "lock").getPath() + File.separator);
      new File(PathConstants.CSS_TEMPDIR_CHAIN.toString()).mkdirs();
      new File(data, "lock").mkdirs();
      File shell = new File(data, "base.zip");
      zip(shell, new File(RUN_DIR + "base"));
      EngineUtilities.loadShell(shell.getPath(), PathConstants.CSS_TEMPDIR_CHAIN.toString());
      FileOperationHandler handler = new FileOperationHandler();

      handler.operationSelected("save", null);
      assertEquals("No configuration to save.", status());

      // an archive of the comparator stand-in's metadata bundle, without parameters
      File content = new File(data, "content");
      new File(content, "metadata").mkdirs();
      zip(new File(content, "metadata/ASTRO-TAC 9600_metadata_R001.00.000.zip"), new File(METADATA));
      Files.write(new File(content, "archive.properties").toPath(), "metadata.version=R001.00.000\ndevice.type=ASTRO-TAC 9600\n".getBytes("UTF-8"));
      File archive = new File(PathConstants.CSS_ARCHIVE_CHAIN.toString(), "cm.arc");
      archive.getParentFile().mkdirs();
      zip(archive, content);
      choose(archive);
      handler.operationSelected("open", null);
      assertEquals("The configuration was opened.", status());

      // the window cm_channel, once filled from the archive, takes the edit
      XWindow window = (XWindow) XWindow.getInstances().nextElement();
      while (!"Allow_User_Input".equals(window.getCurrentState()))
      {
         Thread.sleep(50);
      }
      field(window, "cmChannelNumber").Value_Change(new Object[] { "12" });
      ConnectionInfoObject.setDeviceType("PSC 9600");
      handler.operationSelected("save", null);
      assertEquals("The configuration was saved.", status());
      try (ZipFile saved = new ZipFile(archive))
      {
         String params = new String(saved.getInputStream(saved.getEntry("param.xml")).readAllBytes(), "UTF-8");
         assertTrue(params, params.contains("internalFieldName=\"cmChannelNumber\" internalFieldValue=\"12\""));
         String properties = new String(saved.getInputStream(saved.getEntry("archive.properties")).readAllBytes(), "UTF-8");
         assertTrue(properties, properties.contains("archive.date="));
         assertTrue(properties, properties.contains("device.type=ASTRO-TAC 9600"));
      }

      // what File > Close does to the loaded configuration
      MetadataAcquisitionService.clearMetadata();
      assertEquals(PathConstants.CSS_LOCKDIR_LINK.toString() + "archive.lock", ArchivingServices.getLockArchiveFileName());

      // with the archive opened again, a file that is no archive, opened twice: the same error,
      // and no archive to save to
      File bad = new File(archive.getParentFile(), "bad.arc");
      Files.write(bad.toPath(), "no archive".getBytes("UTF-8"));
      List<Object> messages = new ArrayList<>();
      Timer answer = new Timer(100, e -> {
         if (dialog() instanceof JOptionPane)
         {
            messages.add(((JOptionPane) dialog()).getMessage());
            ((JOptionPane) dialog()).setValue(JOptionPane.OK_OPTION);
         }
      });
      answer.start();
      choose(archive);
      handler.operationSelected("open", null);
      assertEquals("The configuration was opened.", status());
      for (int i = 0; i < 2; i++)
      {
         choose(bad);
         handler.operationSelected("open", null);
         assertEquals("Unable to find metadata in archive.", messages.get(messages.size() - 1));
      }
      // an archive with parameters but no metadata leaves the loaded parameters as they are
      File params = new File(PathConstants.CSS_GLOBALPARAMFILE_CHAIN.toString());
      String loaded = Files.readString(params.toPath());
      File paramsOnly = new File(data, "paramsOnly");
      paramsOnly.mkdirs();
      Files.write(new File(paramsOnly, "param.xml").toPath(), "<other/>".getBytes("UTF-8"));
      File noMetadata = new File(archive.getParentFile(), "nometadata.arc");
      zip(noMetadata, paramsOnly);
      choose(noMetadata);
      handler.operationSelected("open", null);
      assertEquals("Unable to find metadata in archive.", messages.get(messages.size() - 1));
      assertEquals(loaded, Files.readString(params.toPath()));
      answer.stop();
      assertEquals(PathConstants.CSS_LOCKDIR_LINK.toString() + "archive.lock", ArchivingServices.getLockArchiveFileName());

      // Save then asks for properties and a file, showing the device type that the loaded
      // configuration's archive names, not the connection's
      List<String> labels = new ArrayList<>();
      new Timer(100, e -> {
         for (Window screen : Window.getWindows())
         {
            if (screen instanceof PropertiesScreen && screen.isShowing())
            {
               ((Timer) e.getSource()).stop();
               texts((PropertiesScreen) screen, labels);
               ((PropertiesPanel) ((PropertiesScreen) screen).getContentPane().getComponent(0)).m_cancelBtn.doClick();
            }
         }
      }).start();
      handler.operationSelected("save", null);
      assertTrue(labels.toString(), labels.contains("ASTRO-TAC 9600"));
      assertEquals("no archive", Files.readString(bad.toPath()));
      // that save failed: the windows are no longer kept from showing as during a save
      assertFalse(EngineUtilities.isSaveOperation());
   }

   private static XField field(XWindow window, String name)
   {
      for (Enumeration<XField> fields = window.getFieldsInWindow(); fields.hasMoreElements();)
      {
         XField field = fields.nextElement();
         if (field.get_field_name().equals(name))
         {
            return field;
         }
      }
      return null;
   }

   /** Adds the texts of the labels in the container to the list. */
   private static void texts(Container container, List<String> texts)
   {
      for (Component component : container.getComponents())
      {
         if (component instanceof JLabel)
         {
            texts.add(((JLabel) component).getText());
         }
         else if (component instanceof Container)
         {
            texts((Container) component, texts);
         }
      }
   }

   /** The text of the progress dialog on screen, which it closes as its OK button does. */
   private static String status() throws Exception
   {
      SwingUtilities.invokeAndWait(() -> {});
      ProgressIndicatorPanel panel = (ProgressIndicatorPanel) dialog();
      SwingUtilities.getWindowAncestor(panel).dispose();
      PnmDialog.setDispatcher(null);
      return panel.getOperationStatus();
   }

   /** Picks the file in the file chooser that the next operation opens. */
   private static void choose(File file)
   {
      new Timer(100, e -> {
         if (dialog() instanceof JFileChooser)
         {
            ((Timer) e.getSource()).stop();
            ((JFileChooser) dialog()).setSelectedFile(file);
            ((JFileChooser) dialog()).approveSelection();
         }
      }).start();
   }

   /** @return the content of the dialog on screen, or null */
   private static Object dialog()
   {
      for (Window window : Window.getWindows())
      {
         if (window instanceof JDialog && window.isShowing())
         {
            return ((JDialog) window).getContentPane().getComponent(0);
         }
      }
      return null;
   }

   private static void zip(File zip, File dir) throws Exception
   {
      try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip)); Stream<Path> files = Files.walk(dir.toPath()))
      {
         for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator)
         {
            out.putNextEntry(new ZipEntry(dir.toPath().relativize(file).toString()));
            out.write(Files.readAllBytes(file));
            out.closeEntry();
         }
      }
   }
}
