package swdl.Operations;

/**
 * The Job ended with the status FAILED or ABORTED and will be kept
 * around in a lower importance state in case the operator
 * wishes to see what happened.
 */
public class JobFailedorCancel extends Job {

    /**
     * The job id is read after super(job), so the log reports the id the new object holds.
     */
    public JobFailedorCancel( Job job )
    {
        super( job );
        _fatherOp.log.log(this, "  Job ("+getJobId()+") has been moved to Class JobFailedorCancel");
    }

}
