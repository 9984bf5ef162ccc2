/*
 * Wraps a JButton whose clicks send a configured PnmEvent to a destination through
 * PnmEventDistributor, and whose focus gains are relayed to registered UIFocusGainedListener
 * objects. One of the setButtonEvent overloads must supply an event name before a click does
 * anything besides an audit message. The Object[] overload only rebuilds the event when a name is
 * already stored. Focus relaying starts with the first addUIFocusListener call.
 */
package pnm.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;

import pnm.util.Audit;
import pnm.util.PnmActiveObject;
import pnm.util.PnmEvent;
import pnm.util.PnmEventDistributor;
import pnm.util.Translator;

public class UIButton extends JButton implements ActionListener, FocusListener, UIFocusLostListener, UIComponentIfc
{
    private static final String FILE = "UIButton";
    private static int c_id = 0;
    private int m_id = 0;
    private Vector m_focusListeners = null;
    private PnmEvent m_event;
    private String m_eventName;    
    private Object[] m_eventAttrs;
    private PnmActiveObject m_eventDestination;

    public UIButton(String s)
    {
	super(Translator.defaultTranslate(1, s));
	m_id = getId();
	addActionListener(this);
	setSize(new Dimension(s.length(), 1));
    }

    /**
     * Synchronized so buttons built on different threads never share an id; the first button gets
     * 0 because the counter is read before it is incremented.
     */
    public static synchronized int getId()
    {
	return c_id++;	
    }    

    public String toString()
    {
	return Integer.toString(m_id);
    }
   
    //
    // Call once all values are available
    //
    public void setButtonEvent(Object[] eventAttrs)
    {
	this.m_eventAttrs = eventAttrs;

	// Without a stored name no event is built, so calling this overload first leaves m_event
	// unchanged.
	if (m_eventName != null)
	    m_event = new PnmEvent(m_eventName, this.m_eventAttrs);	
    }
    
    public void setButtonEvent(PnmEvent event)
    {
     m_event = event;
     m_eventName = m_event.getEventName();
     m_eventAttrs = m_event.getAttributeValues();
    }
   
    public void setButtonEvent(PnmActiveObject destination, String eventName, Object[] eventAttrs)
    {               
     this.m_eventName = eventName;
     this.m_eventAttrs = eventAttrs;
     this.m_eventDestination = destination;

     m_event = new PnmEvent(eventName, eventAttrs);
    }

    public void setButtonEvent(PnmActiveObject destination, PnmEvent event)
    { 
    
     m_eventDestination = destination;
     m_event = event;
     m_eventName = m_event.getEventName();
     m_eventAttrs = m_event.getAttributeValues();

    }
   

    public void actionPerformed(ActionEvent ev)
    {   
	// A button given only attributes through the Object[] overload has no name, so a click just
	// audits.
	if (m_eventName != null)
	    PnmEventDistributor.generateEvent(m_event, m_eventDestination);
	else
	    Audit.audit(102, FILE, "No event defined for button - " + this);
    }
   
    public void addUIFocusListener(UIFocusGainedListener listener)
    {     
     // Register as focus listener only when the first listener is added
     if(m_focusListeners == null)
     {
      // The button registers itself at most once; later listeners only join the vector, so
      // focusGained reaches every one of them.
      addFocusListener(this);
      m_focusListeners = new Vector();
     }
      m_focusListeners.addElement(listener);
    }

    public void ignoreFocusEvents()
    {
	if (m_focusListeners != null)
	    removeFocusListener(this);
    }

    public void focusGained(FocusEvent ev)
    {
	Enumeration e = m_focusListeners.elements();

	while (e.hasMoreElements())
	    ((UIFocusGainedListener) e.nextElement()).fieldFocusGained(this,this);
    }

    public void fieldFocusLost()
    { }

     public void focusLost(FocusEvent ev)
    {  }

    public Component getComponent()
    {
     return this;
    }

   
}
