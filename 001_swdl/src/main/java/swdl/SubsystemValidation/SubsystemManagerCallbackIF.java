package swdl.SubsystemValidation;

/** SubsystemManagerCallbackIF is the interface through which a SubsystemValidationWorker reports
  * to the object that started it.
  */
public interface SubsystemManagerCallbackIF
    {
    /** Called once the worker has contacted every device of its collection.
      * @param workerID - the ID of the worker.
      */
    public void WorkerComplete(String workerID);

    /** Called with the status information found for one device.
      * @param workerID - the ID of the worker.
      * @param status - the values found for the device.
      */
    public void updateWorkerInfo(String workerID, SubsystemValidationStatus status);
    }
