package swdl.Operations;

/**
 * Type under which an operation hands out its jobs (Operation.getJobIFs).
 */
public interface JobIF
{
}
