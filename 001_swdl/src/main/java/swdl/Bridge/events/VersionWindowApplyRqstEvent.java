/*
 * Event bundling a window ID, version index, version string, file set type and location ID; the
 * constructor stores all five as given and each getter returns one.
 */
package swdl.Bridge.events;

import pnm.util.PnmEvent;

public class VersionWindowApplyRqstEvent extends PnmEvent
{
   protected Integer m_windowId;

   protected Integer m_versionIndex;

   protected String m_versionString;

   protected Integer m_fileSetType;

   protected Integer m_locationID;

   public static String c_eventName = "VersionWindowApplyRqstEvent";

   /**
    * The parameters are boxed, so any of them may be null; they are stored without checking.
    */
   public VersionWindowApplyRqstEvent(Integer windowId, Integer versionIndex,
            String versionString, Integer fileSetType, Integer locationID)
   {
      // The base receives only the name and an empty array; the five values are read through the
      // getters.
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
