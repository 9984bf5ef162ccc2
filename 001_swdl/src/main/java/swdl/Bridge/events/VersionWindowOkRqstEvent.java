/*
 * Event with the same five values as the apply request (window ID, version index, version string,
 * file set type and location ID), differing only in its event name.
 */
package swdl.Bridge.events;

import pnm.util.PnmEvent;

public class VersionWindowOkRqstEvent extends PnmEvent
{
   protected Integer m_windowId;

   protected Integer m_versionIndex;

   protected String m_versionString;

   protected Integer m_fileSetType;

   protected Integer m_locationID;

   public static String c_eventName = "VersionWindowOkRqstEvent";

   /**
    * All five arguments are boxed and stored as passed, so any of them can be null; the base
    * receives only the name and an empty array.
    */
   public VersionWindowOkRqstEvent(Integer windowId, Integer versionIndex,
            String versionString, Integer fileSetType, Integer locationID)
   {
      super(c_eventName, new Object[0]);
      m_windowId = windowId;
      m_versionIndex = versionIndex;
      m_versionString = versionString;
      m_fileSetType = fileSetType;
      m_locationID = locationID;
   }

   public Integer getWindowId()
   {
      return m_windowId;
   }

   public Integer getVersionIndex()
   {
      return m_versionIndex;
   }

   public String getVersionString()
   {
      return m_versionString;
   }

   public Integer getFileSetType()
   {
      return m_fileSetType;
   }

   public Integer getLocationID()
   {
      return m_locationID;
   }
}
