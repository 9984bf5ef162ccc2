/*
 * Holds a single ActionListener and forwards a notification to it on demand, tracing each step
 * through Audit. Adding replaces any earlier listener rather than keeping a list.
 */
package css.core.util.component;

import css.core.util.CssConstants;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pnm.util.Audit;

public class GenericListener implements CssConstants{
	private ActionListener m_actionListener;
	
	
	public void addActionListener(ActionListener actionListener)
	{
		Audit.audit(1009, this.toString(), "Enter addActionListener()"
						+ "arguments: ActionListener = " + actionListener);

		m_actionListener = actionListener;

		Audit.audit(1010, this.toString(), "Exit addActionListener()");
	}

	public void removeActionListener(ActionListener actionListener) {
		Audit.audit(1009, this.toString(),
				"Enter removeActionListener()" + "arguments: ActionListener = "
						+ actionListener);

		// Identity comparison, so only the exact object registered is removed; a mismatch is
		// traced and the listener stays.
		if (m_actionListener == actionListener)
			m_actionListener = null;
		else
			Audit.audit(1002, this.toString(),
					"The argument object doesn't match"
							+ " the registered object");

		Audit.audit(1010, this.toString(), "Exit removeActionListener()");
	}

	public void notifyGuiListener() {
		Audit.audit(1009, this.toString(), "Enter notifyGuiListener()");

		// The event has this object as source, id 0 and an empty command. It is delivered
		// synchronously on the caller's thread, or only traced when no listener is set.
		ActionEvent actionEvent = new ActionEvent(this, 0, "");

		if (m_actionListener != null) {
			m_actionListener.actionPerformed(actionEvent);
		} else
			Audit.audit(1002, this.toString(),
					"No Registered Object to receive this type of events");

		Audit.audit(1010, this.toString(), "Exit notifyGuiListener()");
	}
}
