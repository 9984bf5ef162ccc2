/*
 * Receives the translated information, warning and error texts that PnmDialog sends here instead
 * of showing dialogs.
 */
package pnm.ui;

public interface PnmDialogDispatcher
{
  public void dispatchError(String message);
  public void dispatchWarning(String message);
  public void dispatchInfo(String message);
}
