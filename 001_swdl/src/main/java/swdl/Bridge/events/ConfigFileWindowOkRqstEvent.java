/*
 * Event pairing a window ID with a version string; it has the same shape as the apply request and
 * differs only in its event name.
 */
package swdl.Bridge.events;

import pnm.util.PnmEvent;

public class ConfigFileWindowOkRqstEvent extends PnmEvent
{
   protected Integer m_windowId;

   protected String m_versionString;

   public static String c_eventName = "ConfigFileWindowOkRqstEvent";

   public ConfigFileWindowOkRqstEvent(Integer windowId, String versionString)
   {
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
