/*
 * Event naming only the window ID, stored once by the constructor; the base receives the fixed
 * event name and an empty array.
 */
package swdl.Bridge.events;

import pnm.util.PnmEvent;

public class VersionWindowCancelRqstEvent extends PnmEvent
{
   protected Integer m_windowId;

   public final static String c_eventName = "VersionWindowCancelRqstEvent";

   public VersionWindowCancelRqstEvent(Integer windowId)
   {
      super(c_eventName, new Object[0]);
      m_windowId = windowId;
   }

   public Integer getWindowId()
   {
      return m_windowId;
   }
}
