package swdl.Bridge.events;

import pnm.util.PnmEvent;

import swdl.Gui.ShowConfigFileGuiPacket;

/**
 * This is the event that is generated in response to a read
 * configuration file request.
 */
public class ReadConfigFileRspEvent extends PnmEvent
{
   /**
    * An Integer id, unlike the long request id that the get-version controller sends with its
    * response event.
    */
   protected Integer m_requestId; // The request id of the request to
                                  // which this event is responding

   protected Boolean m_successFlag;

   protected ShowConfigFileGuiPacket m_showConfigFileGuiPacket;

   public final static String c_eventName = "ReadConfigFileRspEvent";

   /**
    * All three values are kept as given. The success flag is a Boolean object, so it may be null.
    */
   public ReadConfigFileRspEvent(Integer requestId, Boolean successFlag,
            ShowConfigFileGuiPacket packet)
   {
      super(c_eventName, new Object[0]);
      m_requestId = requestId;
      m_successFlag = successFlag;
      m_showConfigFileGuiPacket = packet;
   }

   public Integer getRequestId()
   {
      return m_requestId;
   }

   public Boolean getSuccessFlag()
   {
      return m_successFlag;
   }
   
   public ShowConfigFileGuiPacket getConfigFileGuiPacket()
   {
      return m_showConfigFileGuiPacket;
   }
}
