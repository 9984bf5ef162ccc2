/*
 * Shows a per-component message in a status bar when a registered component gains keyboard focus,
 * and clears the bar when a component loses focus. Components and messages are kept in two
 * parallel Vectors read by the same index. registerComponent appends to both, updateComponent
 * replaces a message or registers a new pair, and focusGained finds the event source by identity.
 */
package css.core.screens.tools;

import css.core.util.CssConstants;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Vector;

import pnm.ui.UIStatusBar;
import pnm.util.Audit;

public class StatusBarListener implements FocusListener, CssConstants {

	// private data
	private UIStatusBar m_statusBar;

	/**
	 * Index 0 holds the components and index 1 their messages; both must stay the same length,
	 * since a component's position in one locates its message in the other.
	 */
	private Vector [] m_statusMessages; 
	
	
	// constructors
	public StatusBarListener (UIStatusBar g_statusBar) {
	
		m_statusBar			= g_statusBar;
		
		m_statusMessages		= new Vector[2];
		m_statusMessages[0]		= new Vector();
		m_statusMessages[1]		= new Vector();
	}

	public void registerComponent (Component g_component, String g_msg) {

		Audit.audit(1011, toString (),
				"Enter registerComponent() " 
				+ "arguments: g_component = " + g_component 
				+ ", g_msg = " + g_msg);
				
		// Registering the same component twice adds a second listener and a second pair;
		// focusGained then updates the bar once per match, so the later message is the one left
		// showing.
		g_component.addFocusListener (this);
		m_statusMessages[0].addElement (g_component);
		m_statusMessages[1].addElement (g_msg);

		Audit.audit(1012, toString (),
				"Exit registerComponent()");			
	}
	
	public void updateComponent (Component g_component, String g_msg) {
		
		Audit.audit(1011, toString (),
				"Enter updateComponent() " 
				+ "arguments: g_component = " + g_component 
				+ ", g_msg = " + g_msg);
		
		boolean g_existingComponent = false;

		for (int i = 0; i < m_statusMessages[0].size(); i++) {
			
			// This is an identity comparison, so only the same instance matches, and only the
			// first match is updated.
			if (g_component == m_statusMessages[0].elementAt(i)) {
				m_statusMessages[1].set(i,g_msg);
				g_existingComponent = true;
				break;
			}
		}
		if (!g_existingComponent) {
			registerComponent (g_component,g_msg);
		}
		
		Audit.audit(1012, toString (),
				"Exit updateComponent()");
				
		// A synthetic event with this component as its source pushes the new message to the bar at
		// once, whether or not the component has focus.
		focusGained (new FocusEvent (g_component,1));
	}
	
    /**
     * Invoked when a component gains the keyboard focus.
     */
    public void focusGained (FocusEvent g_event) {
    	    	
    	Audit.audit(1011, toString (),
				"Enter focusGained() " 
				+ "arguments: g_event = " + g_event);

		for (int i = 0; i < m_statusMessages[0].size(); i++) {
			
			if (g_event.getSource () == m_statusMessages[0].elementAt(i)) {
				m_statusBar.update((String)m_statusMessages[1].elementAt(i));
			}
		}

		Audit.audit(1012, toString (),
				"Exit focusGained()");			
    }
    

    /**
     * Invoked when a component loses the keyboard focus.
     */
    public void focusLost (FocusEvent g_event) {

    	Audit.audit(1011, toString (),
				"Enter focusLost() " 
				+ "arguments: g_event = " + g_event);
    
    	// Clears the bar unconditionally, without checking which component lost focus.
    	m_statusBar.update ("");
    	
    	Audit.audit(1012, toString (),
				"Exit focusLost()");			
    }
}
