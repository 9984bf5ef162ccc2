package pnm.util;

/**
 * Holds events and corresponding action objects
 */
class EventObject {

    /**
     * Package-private fields, read directly by event distribution code in this package.
     */
    PnmEvent _event;
    PnmActiveObject _destination;

    EventObject(PnmEvent p_oEvent, PnmActiveObject p_oActiveObject) {
        _event = p_oEvent;
        _destination = p_oActiveObject;
    }
}
