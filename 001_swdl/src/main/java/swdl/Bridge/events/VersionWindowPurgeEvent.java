/*
 * Event holding a version window packet together with a version index, a host ID and a table
 * header, all set once by the constructor and returned by the getters.
 */
package swdl.Bridge.events;

import pnm.util.PnmEvent;

import swdl.Gui.ShowVersionGuiPacket;

public class VersionWindowPurgeEvent extends PnmEvent
{
   protected ShowVersionGuiPacket m_guiPacket;

   protected Integer m_versionIndex;

   protected String m_hostId;

   protected String m_tableHeader;

   public static String c_eventName = "VersionWindowPurgeEvent";

   /**
    * The packet is kept by reference, so a receiver sees the same object the sender held.
    */
   public VersionWindowPurgeEvent(ShowVersionGuiPacket guiPacket,
            Integer versionIndex, String hostId, String tableHeader)
   {
      super(c_eventName, new Object[0]);
      m_guiPacket = guiPacket;
      m_versionIndex = versionIndex;
      m_hostId = hostId;
      m_tableHeader = tableHeader;
   }

   public ShowVersionGuiPacket getGuiPacket()
   {
      return m_guiPacket;
   }

   public Integer getVersionIndex()
   {
      return m_versionIndex;
   }

   public String getHostId()
   {
      return m_hostId;
   }

   public String getTableHeader()
   {
      return m_tableHeader;
   }
}
