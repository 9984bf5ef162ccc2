/*
 * Carries an operation ID and an integer status code, both fixed at construction; the constants
 * below list the status codes, numbered 1 to 6.
 */
package swdl.Bridge.events;

import pnm.util.PnmEvent;

/**
 * An event generated to signal the current status of an operation.
 */
public class OperationStatusEvent extends PnmEvent
{

   public final static String c_eventName = "OperationStatusEvent";

   protected int m_operationId;

   protected int m_operationStatus;

   /**
    * Any int is accepted as a status; the constructor never compares it against these six codes,
    * so receivers must handle other values themselves.
    */
   public final static int OPERATION_STARTED = 1;

   public final static int OPERATION_INSTALL_STARTED =
      2;

   public final static int OPERATION_TRANSFER_PARTIAL_SUCCESS =
      3;

   public final static int OPERATION_COMPLETED = 4;

   public final static int OPERATION_CANCEL_COMPLETED = 5;

   public final static int OPERATION_CANCEL_FAILED = 6;

   public OperationStatusEvent(int operationId, int operationStatus)
   {
      super(c_eventName, new Object[0]);

      m_operationId = operationId;
      m_operationStatus = operationStatus;
   }

   /**
    * Returns the operation ID value.
    */
   public int getOperationId()
   {
      return m_operationId;
   }

   public int getOperationStatus()
   {
      return m_operationStatus;
   }

}
