/*
 * A base menu bar with File and Help menus. The constructor calls createMenus and then addMenus,
 * which subclasses override to build extra items and choose the menu order. addListener stores a
 * target and an attribute array and attaches this object to the items. Clicks then become named
 * events carrying those attributes, except the file-manager item, which opens its window directly.
 */
package swdl.Gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import pnm.util.PnmActiveObject;
import pnm.util.PnmEvent;
import pnm.util.PnmEventDistributor;

import swdl.Gui.FileManager.FileManagerWindow;
import swdl.SWDLResourceBundle;
import swdl.Util.ApplParams;
import swdl.Util.SWDLLog;
import swdl.Util.SwdlConstants;

public class SwdlMenu extends JMenuBar implements SwdlConstants, ActionListener {

	private static final long serialVersionUID = -5085117039896854949L;

	/**
	 * The bundle and the title string are read during class initialization, so a missing key makes
	 * the class fail to initialize.
	 */
	private static ResourceBundle c_resourceBundle = SWDLResourceBundle.getResourceBundle();

	protected static boolean s_bDebug = ApplParams.instance().checkDebugFlag(512);

	public static final String FILE = "SwdlMenu";

	public static String c_strFileManagerTitle = c_resourceBundle.getString("FILE.panel_title");
	public static String c_strEllipsis = "...";

	private JFrame parFrame;

	protected JMenu m_fileMenu;

	protected JMenu m_helpMenu;

	public JMenuItem m_mnitmFileManager;

	public JMenuItem m_fileExit;

	public JMenuItem m_helpHelp;

	public JMenuItem m_helpAbout;

	protected PnmActiveObject m_listener = null;

	protected Object[] m_attr = null;

	/**
	 * These overridable calls run before subclass constructors, so overrides cannot rely on
	 * subclass field initializers.
	 */
	public SwdlMenu(JFrame parFrame) {

		this.parFrame = parFrame;
		createMenus();
		addMenus();

	}

	protected void createMenus() {
		// File menu
		m_fileMenu = new JMenu("File");
		m_mnitmFileManager = new JMenuItem(c_strFileManagerTitle + c_strEllipsis);
		m_fileExit = new JMenuItem("Exit");
		m_fileMenu.add(m_mnitmFileManager);
		m_fileMenu.addSeparator();
		m_fileMenu.add(m_fileExit);

		// Help menu
		m_helpMenu = new JMenu("Help");
		m_helpHelp = new JMenuItem("Help");
		m_helpAbout = new JMenuItem("About");
		m_helpMenu.add(m_helpHelp);
		m_helpMenu.add(m_helpAbout);
	}

	protected void addMenus() {
		// Construct menus

		add(m_fileMenu);
		add(m_helpMenu);
	}

	/**
	 * Until this runs, m_listener and m_attr are null and no item has this object as a listener.
	 */
	public void addListener(PnmActiveObject listener, Object[] attr) {
		m_listener = listener;
		m_attr = attr;
		m_fileExit.addActionListener(this);
		m_mnitmFileManager.addActionListener(this);
		m_helpHelp.addActionListener(this);
		m_helpAbout.addActionListener(this);
	}

	/**
	 * Switches the event target and attributes without adding listeners again, so later clicks go
	 * to the new target.
	 */
	public void resetListener(PnmActiveObject listener, Object[] attr) {
		m_listener = listener;
		m_attr = attr;
	}

	/**
	 * The file-manager item has no label case here, and unknown labels are silently ignored.
	 */
	public void enableMenuItem(String itemLabel, boolean isEnable) {
		if (itemLabel.equals("Exit")) {
			m_fileExit.setEnabled(isEnable);
		} else if (itemLabel.equals("Help")) {
			m_helpHelp.setEnabled(isEnable);
		} else if (itemLabel.equals("About")) {
			m_helpAbout.setEnabled(isEnable);
		}
	}

	public void actionPerformed(ActionEvent e) {

		Object source = e.getSource();

		if (source == m_fileExit) {
			PnmEventDistributor.generateEvent(new PnmEvent("EXIT", m_attr), m_listener);
		}

		else if (source == m_mnitmFileManager) {
			// A failure while building the window is logged and printed here rather than passed on
			// to Swing.
			try {
				new FileManagerWindow(parFrame).setVisible(true);
			} catch (Exception ex) {
				SWDLLog.log("SwdlMenu: Got a exception when starting the FileManager window " + ex);
				System.out.println("SwdlMenu: Got a exception when starting the FileManager window " + ex);
			}
		} else if (source == m_helpHelp) {
			PnmEventDistributor.generateEvent(new PnmEvent("HELP", m_attr), m_listener);
		} else if (source == m_helpAbout) {
			PnmEventDistributor.generateEvent(new PnmEvent("ABOUT", m_attr), m_listener);
		}
	}
}
