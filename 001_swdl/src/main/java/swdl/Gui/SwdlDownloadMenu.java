/*
 * Adds Action and View menus between File and Help, and keeps one View item for each operation
 * registered through addOperation. A click on a View item sends VIEWDET with that operation's full
 * attribute array. The clean-logs item sends CLEAN_LOG_FILES, and other sources go to the base
 * menu.
 */
package swdl.Gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import pnm.util.PnmActiveObject;
import pnm.util.PnmEvent;
import pnm.util.PnmEventDistributor;

import swdl.Util.SwdlConstants;
import swdl.Util.SwdlLogger;

public class SwdlDownloadMenu extends SwdlMenu implements SwdlConstants,
        ActionListener {

	protected JMenu m_actionMenu;

	protected JMenu m_viewMenu;

	public JMenuItem m_actionCleanLogs;

	/**
	 * Both tables use attr[0] as the key; this one maps it to the View item, and the next maps it
	 * to the attribute array given to addOperation.
	 */
	protected Hashtable<Object, JMenuItem> m_viewMenuContainer = new Hashtable<Object, JMenuItem>();

	protected Hashtable<Object, Object> m_viewAttributes = new Hashtable<Object, Object>();

	public SwdlDownloadMenu(JFrame parFrame) {

		super(parFrame);

	}

	protected void createMenus() {
		super.createMenus();
		// Action menu
		m_actionMenu = new JMenu("Action");
		m_actionCleanLogs = new JMenuItem("Clean Log Files");
		m_actionMenu.add(m_actionCleanLogs);
		// View menu
		m_viewMenu = new JMenu("View");
	}

	protected void addMenus() {
		add(m_fileMenu);
		add(m_actionMenu);
		add(m_viewMenu);
		add(m_helpMenu);
	}

	/**
	 * attr[0] is both the label suffix and the key, and new items start disabled; a repeated key
	 * replaces both table entries, but the earlier item stays in the View menu.
	 */
	public void addOperation(Object[] attr) {
		JMenuItem opView = new JMenuItem("Operation " + attr[0]);
		opView.setEnabled(false);
		m_viewMenu.add(opView);
		m_viewMenuContainer.put(attr[0], opView);
		m_viewAttributes.put(attr[0], attr);
		opView.addActionListener(this);
	}

	/**
	 * The lookup boxes opCode as an Integer, so it finds only items whose attr[0] was an equal
	 * Integer; a key such as the String "3" is not found, and an error is logged instead.
	 */
	public void enableViewMenu(int opCode, boolean isEnable) {
		JMenuItem opMenu = m_viewMenuContainer.get(new Integer(opCode));

		if (opMenu != null) {
			opMenu.setEnabled(isEnable);
		} else {
			SwdlLogger.error("SwdlMenu",
					"Can not find View Menu for Operation " + opCode);
		}
	}

	public void addListener(PnmActiveObject listener, Object[] attr) {
		super.addListener(listener, attr);
		m_actionCleanLogs.addActionListener(this);
	}

	public void enableMenuItem(String itemLabel, boolean isEnable) {

		if (itemLabel.equals("Clean Log Files")) {
			m_actionCleanLogs.setEnabled(isEnable);
		} else {
			super.enableMenuItem(itemLabel, isEnable);
		}
	}

	/**
	 * The View loop and the clean-logs check both run, so a View click also reaches the
	 * superclass, whose checks match none of its items.
	 */
	public void actionPerformed(ActionEvent e) {

		Object source = e.getSource();

		Enumeration<Object> keys = m_viewMenuContainer.keys();

		while (keys.hasMoreElements()) {
			Object object = keys.nextElement();
			Object menuTemp = m_viewMenuContainer.get(object);

			if (source == menuTemp) {
				PnmEventDistributor
						.generateEvent(new PnmEvent("VIEWDET",
								(Object[]) m_viewAttributes.get(object)),
								m_listener);
				break;
			}
		}

		if (source == m_actionCleanLogs) {
			PnmEventDistributor.generateEvent(new PnmEvent("CLEAN_LOG_FILES",
					m_attr), m_listener);
		} else {
			super.actionPerformed(e);
		}
	}
}
