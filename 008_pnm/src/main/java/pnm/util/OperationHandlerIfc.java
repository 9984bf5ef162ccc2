package pnm.util;

/**
 * Implemented by the handlers that menu items, toolbar items and fields name in the
 * metadata (operation_class_name). The window loads one instance per class and calls it
 * when one of its operations is chosen.
 */
public interface OperationHandlerIfc
{
    /**
     * Called when the user chooses an operation.
     * @param operationName the operation_name of the chosen item
     * @param source the window (or PnmApplicationIfc) the operation was chosen in
     */
    public void operationSelected(String operationName, Object source);
}
