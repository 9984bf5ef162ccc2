package swdl.Operations;

/**
 * Type of an operation while it is being set up (jobs and transactions added) before it is
 * started by the OperationsManager.
 */
public interface SetupOperationIF
{
}
