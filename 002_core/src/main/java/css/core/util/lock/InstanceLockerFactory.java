package css.core.util.lock;

/**
 * Gives the InstanceLocker of this CSS instance.
 */
public class InstanceLockerFactory
{
   /** The locker, made on first use. */
   private static InstanceLocker c_locker = null;

   /**
    * @return The InstanceLocker of this instance.
    */
   public static synchronized InstanceLocker getLocker()
   {
      // Synchronized so one FileInstanceLocker is made even when first calls race. All callers
      // share it.
      if (null == c_locker)
      {
         c_locker = new FileInstanceLocker();
      }
      return c_locker;
   }
}
