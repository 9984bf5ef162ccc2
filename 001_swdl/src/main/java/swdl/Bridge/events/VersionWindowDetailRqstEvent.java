/*
 * Event carrying just a window ID, like the cancel request but under its own event name.
 */
package swdl.Bridge.events;

import pnm.util.PnmEvent;

public class VersionWindowDetailRqstEvent extends PnmEvent
{
   protected Integer m_windowId;

   public final static String c_eventName = "VersionWindowDetailRqstEvent";

   public VersionWindowDetailRqstEvent(Integer windowId)
   {
      super(c_eventName, new Object[0]);
      m_windowId = windowId;
   }

   public Integer getWindowId()
   {
      return m_windowId;
   }
}
