package pnm.ui;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Vector;

import pnm.config.misc.Constants;
import pnm.util.Audit;

/**
 * This class implements a FocusListener and associates a status message to
 * each component being registered. The status bar message is displayed whenever
 * the component is selected.
 * 
 *  
 */

public class UIStatusBarListener implements FocusListener, Constants
{
	private UIStatusBar m_statusBar;

	/**
	 * Two parallel vectors: index 0 holds components and index 1 holds their messages at the same
	 * index; both must always be changed together.
	 */
	private Vector m_statusMessages[];

	public UIStatusBarListener(UIStatusBar p_statusBar)
	{
		m_statusBar = p_statusBar;
		m_statusMessages = new Vector[2];
		m_statusMessages[0] = new Vector();
		m_statusMessages[1] = new Vector();
	}

	public void registerComponent(Component g_component, String g_msg)
	{
		Audit.audit(10, toString(), "Enter registerComponent() arguments: "
		                + "g_component = " + g_component + ", g_msg = "
		                + g_msg);
		// A component registered twice gets a second listener and a second entry; updateComponent
		// avoids this by changing only the first match.
		g_component.addFocusListener(this);
		m_statusMessages[0].addElement(g_component);
		m_statusMessages[1].addElement(g_msg);
		Audit.audit(10, toString(), "Exit registerComponent()");
	}

	public void updateComponent(Component g_component, String g_msg)
	{
		Audit.audit(10, toString(), "Enter updateComponent() arguments: "
		                + "g_component = " + g_component + ", g_msg = "
		                + g_msg);
		// look for the component in the vector list
		// if it exists just change the msg string
		// if not, insert at end of the vector list
		boolean l_b_componentRegistered = false;
		for (int index = 0; index < m_statusMessages[0].size(); index++)
		{
			// Matches by identity, not equals, because components are keyed by instance.
			if (g_component == m_statusMessages[0].elementAt(index))
			{
				m_statusMessages[1].set(index, g_msg);
				l_b_componentRegistered = true;
				break;
			}
		}
		if (l_b_componentRegistered == false)
			registerComponent(g_component, g_msg);
		Audit.audit(10, toString(), "Exit updateComponent()");
		// Shows the new message right away as if the component had just gained focus, even if it
		// does not have focus.
		focusGained(new FocusEvent(g_component, 1));
	}

	/* (non-Javadoc)
	 * @see java.awt.event.FocusListener#focusGained(java.awt.event.FocusEvent)
	 */
	public void focusGained(final FocusEvent g_event)
	{
		Audit.audit(10, toString(), "Enter focusGained() arguments: "
		                + "g_event = " + g_event);
		for (int i = 0; i < m_statusMessages[0].size(); i++)
		{
			// No break, so with duplicate registrations the last matching message is the one left
			// on the bar.
			if (g_event.getSource() == m_statusMessages[0].elementAt(i))
			    m_statusBar.update((String) m_statusMessages[1].elementAt(i));
		}
		Audit.audit(10, toString(), "Exit focusGained()");
	}

	/* (non-Javadoc)
	 * @see java.awt.event.FocusListener#focusLost(java.awt.event.FocusEvent)
	 */
	public void focusLost(final FocusEvent g_event)
	{
		Audit.audit(10, toString(), "Enter focusLost() arguments: "
		                + "g_event = " + g_event);
		// Clears the bar; update adds padding, so it actually shows two spaces.
		m_statusBar.update("");
		Audit.audit(10, toString(), "Exit focusLost()");
	}
}
