package pnm.util;

//This is a special type of event having an extra-member Child-Object.
//This event will not be consumed by the PnmActiveObject receiving this event.
//The consume of this event will be delegated to the Destination-Parent-Child.

public class PnmChildEvent extends PnmEvent {
    
    private PnmActiveObject m_childDestination ;
    public PnmChildEvent(String eventName,Object[] attributeValues,
        PnmEventCallback cb, PnmActiveObject child) {
        super(eventName, attributeValues,cb) ;
        m_childDestination = child ;
    }
    
    public PnmChildEvent(PnmEvent ev,PnmActiveObject child) {
        // Copies name, attributes and callback from the wrapped event.
        this(ev._eventName,ev._attributeValues,ev._callback,child) ;
    }

    public PnmActiveObject getChildDestination() {
        return m_childDestination ;
    }
}
