/*
 * Menu item whose label is translated when it is built and which, when clicked, sends a preset
 * PnmEvent to a PnmActiveObject through PnmEventDistributor. setButtonEvent must set the event
 * name and destination before a click, otherwise the click is only logged as an error.
 * Focus-gained events are passed on to registered UIFocusGainedListeners, and focus listening
 * starts with the first registration.
 */
package pnm.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JMenuItem;

import pnm.util.PnmActiveObject;
import pnm.util.PnmEvent;
import pnm.util.PnmEventDistributor;
import pnm.util.Audit;
import pnm.util.Translator;

public class UIMenuItem extends JMenuItem implements ActionListener, FocusListener, UIFocusLostListener, UIComponentIfc 
{
    private static final String FILE = "UIMenuItem" ;

    /**
     * Shared counter for item ids; getId is synchronized, so items built on different threads
     * cannot receive the same number.
     */
    static private int c_id = 0 ; 

    private int m_id = 0 ;

    // Listeners notified when this item gains focus.
    private Vector<UIFocusGainedListener> m_focusListeners = null ;

    // Stores event info..
    private String m_eventName ;
    private Object [] m_eventAttrs ;
    private PnmActiveObject m_eventDestination ;

    public UIMenuItem(String str)
    {
    	super(Translator.defaultTranslate(3, str)) ;

    	m_id = UIMenuItem.getId() ;

    	// The item listens to its own clicks, so actionPerformed below runs on each selection.
    	addActionListener(this) ;
    	
    	setSize(new Dimension(str.length(), 1)) ;
    }

    static public synchronized int getId() 
    {
    	return c_id ++ ;
    }

    public String toString() 
    {
    	return Integer.toString(m_id) ;
    }

    public void setButtonEvent(Object [] attrs) 
    {
    	// This overload replaces only the attributes; the event name and destination keep their
    	// earlier values.
    	m_eventAttrs = attrs ;
    }

    public void setButtonEvent(PnmActiveObject dest,String  eventName,Object [] attrs) 
    {
    	m_eventName   = eventName ;
    	m_eventAttrs  = attrs ;
    	m_eventDestination  = dest ;
    }

    public void actionPerformed(java.awt.event.ActionEvent e) 
    {
    	// A null name means no event was set; the destination is not checked, so it must be
    	// non-null whenever a name is set.
    	if (m_eventName != null) 
    	{
    	    PnmEventDistributor.generateEvent(
    		new PnmEvent(m_eventName, m_eventAttrs), m_eventDestination) ;
    	} 
    	else 
    	{
    	    Audit.error(FILE, "No event defined for menu item - " + this) ;
    	}
    }

    /**
     * Add a focus listener to this menu item.
     */
    public void addUIFocusListener(UIFocusGainedListener l) 
    {
	// The item registers itself as AWT focus listener only with the first listener, which is why
	// focusGained can rely on the list existing.
	if (m_focusListeners == null) 
	{
    	    addFocusListener(this) ;
    	    m_focusListeners = new Vector<UIFocusGainedListener>() ;
	}

	m_focusListeners.addElement(l) ;
    }

    public void ignoreFocusEvents() 
    {
	if (m_focusListeners != null) 
	{
    	    // Stops the AWT focus callbacks but keeps the registered listeners in the list.
    	    removeFocusListener(this) ;
	}
    }

    public void focusGained(FocusEvent e) 
    {
    	// Each listener gets this item as both arguments of fieldFocusGained.
    	for (Enumeration ef = m_focusListeners.elements() ; 
    		ef.hasMoreElements() ;) 
    	{
    	    ((UIFocusGainedListener) ef.nextElement()).fieldFocusGained(
    		    this, this) ;
    	}
    }

    public void focusLost(FocusEvent e) 
    {
    }

    public void fieldFocusLost() 
    {
    }

    public Component getComponent() 
    {
    	return this ;
    }
}
