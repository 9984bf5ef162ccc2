package css.core.util.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

import css.core.connection.ConnectionInfo;

/**
 * The locks between CSS instances: a second instance is refused, and a device connection held
 * by one instance shows as locked to another.
 */
public class FileInstanceLockerTest
{
   private static String c_sLockDir;

   @BeforeClass
   public static void setUpLockDir() throws Exception
   {
      // Each run gets a fresh lock folder, so locks left by earlier runs cannot refuse this one.
      // The child JVMs are given the same folder.
      c_sLockDir = Files.createTempDirectory("csslock").toString();
      System.setProperty("css.lockdir", c_sLockDir);
   }

   @Test
   public void secondInstanceIsRefused() throws Exception
   {
      // This JVM keeps the instance lock until it exits, so the child finds it held and exits 1.
      assertTrue(InstanceLockerFactory.getLocker().lockInstance());
      assertEquals(1, runOtherInstance("instance"));
   }

   @Test
   public void connectionLockedByOneInstanceIsSeenByAnother() throws Exception
   {
      // This JVM and the child use the same device address, so they name the same connection.
      System.setProperty("css.core.util.connection.deviceipaddress", "127.0.0.2");
      InstanceLocker locker = InstanceLockerFactory.getLocker();
      InstanceLocker.ConnectionInterpreter connection = new InstanceLocker.EthernetConnectionInterpreter();
      assertFalse(locker.isConnectionLocked(connection));
      assertTrue(locker.lockConnection(connection));
      // the holder itself does not see its own connection as locked
      assertFalse(locker.isConnectionLocked(new InstanceLocker.StringEthernetInterpreter(ConnectionInfo.getDeviceIpAddress())));
      assertEquals(1, runOtherInstance("connection"));
      assertTrue(locker.unlockConnection(connection));
      // Once the connection is unlocked, the child sees it free and exits 0.
      assertEquals(0, runOtherInstance("connection"));
   }

   /**
    * Runs OtherInstance in a new JVM with the same lock folder.
    * @return Its exit code.
    */
   private static int runOtherInstance(String sWhat) throws Exception
   {
      // The child runs with the same java executable and class path, so it finds OtherInstance and
      // the locker classes.
      ProcessBuilder pb = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", System.getProperty("java.class.path"),
            "-Dcss.lockdir=" + c_sLockDir, "-Dcss.core.util.connection.deviceipaddress=127.0.0.2", OtherInstance.class.getName(), sWhat);
      pb.inheritIO();
      // waitFor blocks until the child ends and returns its exit code.
      return pb.start().waitFor();
   }

   /**
    * A second CSS instance: exits 1 when the lock asked for is held by another instance, else 0.
    */
   public static class OtherInstance
   {
      public static void main(String[] args)
      {
         InstanceLocker locker = InstanceLockerFactory.getLocker();
         // For "instance" the lock attempt itself is the check: it fails only when another
         // instance holds the lock.
         boolean bHeldElsewhere = "instance".equals(args[0]) ? !locker.lockInstance()
               : locker.isConnectionLocked(new InstanceLocker.EthernetConnectionInterpreter());
         System.exit(bHeldElsewhere ? 1 : 0);
      }
   }
}
