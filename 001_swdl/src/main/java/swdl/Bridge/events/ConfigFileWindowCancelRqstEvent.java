/*
 * Event carrying only a window ID, set once by the constructor; the base gets just the fixed name
 * and an empty array.
 */
package swdl.Bridge.events;

import pnm.util.PnmEvent;

public class ConfigFileWindowCancelRqstEvent extends PnmEvent
{
   protected Integer m_windowId;

   public final static String c_eventName = "ConfigFileWindowCancelRqstEvent";

   public ConfigFileWindowCancelRqstEvent(Integer windowId)
   {
      super(c_eventName, new Object[0]);
      m_windowId = windowId;
   }

   public Integer getWindowId()
   {
      return m_windowId;
   }
}
