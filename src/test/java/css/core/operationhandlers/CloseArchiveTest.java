package css.core.operationhandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.Timer;

import org.junit.Test;

import css.core.appservices.fas.ArchivingServices;
import css.core.appservices.mas.MetadataAcquisitionService;
import pnm.util.EngineUtilities;
import pnm.util.path.PathConstants;

/**
 * File > Close after Open forgets the opened archive, so that the next Save asks for one instead
 * of writing another configuration into it.
 */
public class CloseArchiveTest
{
   private static final String RUN_DIR = "002_core/run/";

   @Test(timeout = 60000)
   public void closeForgetsTheOpenedArchive() throws Exception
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

      File content = new File(data, "content");
      new File(content, "metadata").mkdirs();
      zip(new File(content, "metadata/ASTRO-TAC 9600_metadata_R001.00.000.zip"), new File("stubs/devices/css-cm/metadata/"));
      Files.write(new File(content, "archive.properties").toPath(), "metadata.version=R001.00.000\n".getBytes("UTF-8"));
      File archive = new File(PathConstants.CSS_ARCHIVE_CHAIN.toString(), "cm.arc");
      archive.getParentFile().mkdirs();
      zip(archive, content);
      new Timer(100, e -> {
         for (Window window : Window.getWindows())
         {
            if (window instanceof JDialog && window.isShowing()
                  && ((JDialog) window).getContentPane().getComponent(0) instanceof JFileChooser)
            {
               ((Timer) e.getSource()).stop();
               JFileChooser chooser = (JFileChooser) ((JDialog) window).getContentPane().getComponent(0);
               chooser.setSelectedFile(archive);
               chooser.approveSelection();
            }
         }
      }).start();
      new FileOperationHandler().operationSelected("open", null);
      assertEquals(PathConstants.CSS_LOCKDIR_LINK.toString() + "cm.arc.lock", ArchivingServices.getLockArchiveFileName());

      // what File > Close does to the loaded configuration
      MetadataAcquisitionService.clearMetadata();
      assertEquals(PathConstants.CSS_LOCKDIR_LINK.toString() + "archive.lock", ArchivingServices.getLockArchiveFileName());
      assertNull(ArchivingServices.getArchivedMetadataVersion());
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
