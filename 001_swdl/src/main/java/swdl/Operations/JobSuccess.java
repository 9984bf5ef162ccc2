package swdl.Operations;

/**
 * The Job earned the status of SUCCESSFUL and will be kept
 * around in a lower importance state in case the operator
 * wishes to see what happened.
 */
public class JobSuccess extends Job {
    /**
     * Default constructor
     */
    public JobSuccess() {
    }
    
    public JobSuccess( Job job )
    {
        super( job );
        // Besides logging, this keeps all state shared with the source job through the copy
        // constructor.
        _fatherOp.log.log(this, "  Job ("+getJobId()+") has been moved to Class JobSuccess");
    }
    
}
