/*
 * Event pairing a window ID with a version string, both stored by the constructor and returned
 * unchanged by the getters.
 */
package swdl.Bridge.events;

import pnm.util.PnmEvent;

public class ConfigFileWindowApplyRqstEvent extends PnmEvent
{
   protected Integer m_windowId;

   protected String m_versionString;

   public static String c_eventName = "ConfigFileWindowApplyRqstEvent";

   public ConfigFileWindowApplyRqstEvent(Integer windowId, String versionString)
   {
      // The base gets only the event name and an empty array; the payload lives in the typed
      // fields.
      super(c_eventName, new Object[0]);
      m_windowId = windowId;
      m_versionString = versionString;
   }

   public Integer getWindowId()
   {
      return m_windowId;
   }

   public String getVersionString()
   {
      return m_versionString;
   }
}
