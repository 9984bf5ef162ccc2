package swdl.SubsystemValidation;

/** SubsystemValidationRequest holds one SNMP reply received by a SubsystemValidationWorker
  * until a SubValWorkerObserver processes it.
  */
public class SubsystemValidationRequest
    {
    public String[] attrName;
    public String[] attrValue;
    public int requestId;

    /** This constructor creates a SubsystemValidationRequest with the parameters being
      * attrName - the OIDs of the reply
      * attrValue - the values of the reply
      * requestId - the ID of the SNMP request.
      */
    public SubsystemValidationRequest(String[] attrName, String[] attrValue, int requestId)
	{
	// The arrays are stored, not copied, so later changes by the caller show through these public
	// fields.
	this.attrName = attrName;
	this.attrValue = attrValue;
	this.requestId = requestId;
	}
    }
