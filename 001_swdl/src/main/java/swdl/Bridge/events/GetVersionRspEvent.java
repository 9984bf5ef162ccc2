package swdl.Bridge.events;

import pnm.util.PnmEvent;

import swdl.Gui.ShowVersionGuiPacket;

/**
 * This is the event that is generated in response to a get version
 * request, one for each device of the request.
 */
public class GetVersionRspEvent extends PnmEvent
{
   /**
    * The long request id returned by the get-version controllers; the bridge keys the browse
    * fields waiting for the answer by it.
    */
   protected Long m_requestId;

   /**
    * Must not be null: getSuccessFlag unboxes it.
    */
   protected Boolean m_successFlag;

   protected ShowVersionGuiPacket m_showVersionGuiPacket;

   /**
    * Listeners match on this name, which differs from the class name.
    */
   public final static String c_eventName = "GetVersionEvent";

   public GetVersionRspEvent(Long requestId, Boolean successFlag,
            ShowVersionGuiPacket packet)
   {
      // No event arguments. The request id, flag and packet travel in the fields.
      super(c_eventName, new Object[0]);
      m_requestId = requestId;
      m_successFlag = successFlag;
      m_showVersionGuiPacket = packet;
   }

   public Long getRequestId()
   {
      return m_requestId;
   }

   public boolean getSuccessFlag()
   {
      return m_successFlag.booleanValue();
   }

   public ShowVersionGuiPacket getShowVersionGuiPacket()
   {
      return m_showVersionGuiPacket;
   }
}
