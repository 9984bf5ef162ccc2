/*
 * Hands an event to the target object's getEvent, which queues or handles it.
 */
package pnm.util;

public class PnmEventDistributor
{
   public static void generateEvent(PnmEvent event,PnmActiveObject obj)
   {
      obj.getEvent(event) ;
   }
}
