package swdl.Operations;

/**
 * Type under which the OperationsManager hands out operations (getActiveOpIF, getAllOpIF).
 */
public interface OpIF
{
}
