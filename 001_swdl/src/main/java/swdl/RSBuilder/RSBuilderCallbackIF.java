package swdl.RSBuilder;

/**
 * Title: RSBuilderCallbackIF
 * Description: Callback Interface for RadioSystem Builder.
 */
public interface RSBuilderCallbackIF
{
    /**
     * Status codes passed to buildRequestComplete: zero means success and every failure or
     * non-final state is negative.
     */
    public static final int REQUESTSTATUS_SUCCESSFUL    =  0;
    public static final int REQUESTSTATUS_FAILED        = -1;
    public static final int REQUESTSTATUS_PENDING       = -2;
    public static final int REQUESTSTATUS_UNCONFIGURED  = -3;
    public static final int REQUESTSTATUS_ABORTED       = -4;


    /**
     * Called when a build request has completed.
     * @param requestId ID of the request
     * @param requestStatus one of the REQUESTSTATUS values
     */
    void buildRequestComplete( int requestId, int requestStatus );


}
