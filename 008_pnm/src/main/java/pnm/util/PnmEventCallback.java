package pnm.util;

/**
 * Callback carried by a PnmEvent, to be called once the event has been consumed.
 */
public interface PnmEventCallback
{
    public void eventCallback();
}
