package pnm.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

import pnm.config.misc.Constants;
import pnm.util.EngineUtilities;
import pnm.util.OperationHandlerIfc;
import pnm.util.PnmActiveObject;
import pnm.util.PnmApplicationIfc;
import pnm.util.PnmLogger;
import pnm.util.Translator;

/**
 * A Swing JInternalFrame implementing the PNM window and application
 * interfaces.
 * 
 */
public class UIInternalFrame extends JInternalFrame implements
		PnmWindowIfc, InternalFrameListener, java.lang.Cloneable,
		ActionListener, UIFocusGainedListener, Constants, PnmApplicationIfc {

	private static final long serialVersionUID = 1L;

	protected Object m_callbackObject;

	protected String m_pnmCloseEvent;

	protected Object[] m_pnmCloseEventAttrs;

	private static ClassLoader m_cssclassloader = null;

	public static final String FILE = "UIInternalFrame";

	// Unique id for each window instance
	private static int c_windowId = 0;

	protected String m_windowId;

	// Current context of window
	public int m_currentContext = 0;

	// If node selected, node name
	public String m_selectedNode = null;

	// If single item selected, item
	public Object m_selectedItem = null;

	// If multiple items selected, items
	public Object[] m_selectedItems = null;

	private String m_titleDomain;

	private String m_titleApplicationName;

	private String m_titleObject;

	private Vector<String> m_titleFieldValueList;

	private String m_windowTitle;

	protected int m_windowType;

	private boolean m_isLocked;

	// Field that currently has the focus
	protected static UIFocusLostListener m_currentFocus;

	protected Component m_focusOwner;

	private Component centerComponent;

	private JPanel bottomPanel;

	private JPanel buttonPanel;

	protected Hashtable<String, GridBagLayout> m_groupLayoutTable = new Hashtable<String, GridBagLayout>();

	protected Hashtable<String, GridBagConstraints> m_groupConstraintsTable = new Hashtable<String, GridBagConstraints>();

	// Layout manager for window
	private GridBagLayout m_gridbag;

	// Constraints for layout
	private GridBagConstraints m_cons;

	// Vector of configuration groups in window
	protected Vector<UIConfigGroup> m_groupsInWindow = new Vector<UIConfigGroup>();

	// Cache of buttons
	private Hashtable<String, UIButton> buttonCache = new Hashtable<String, UIButton>();

	// Contains a reference to the listener object that is to be called when an menu item is selected
	private Hashtable<String, OperationHandlerIfc> operationNameToOperationHandlerMap = new Hashtable<String, OperationHandlerIfc>();

	// Contains a reference from menu item to the abstract operation name to pass to the listener
	private Hashtable<String, String> itemNameToOperationNameMap = new Hashtable<String, String>();

	// Maps operation implementation class names to their handler instances
	private Hashtable<String, OperationHandlerIfc> operationHandlerCache = new Hashtable<String, OperationHandlerIfc>();

	// tabTitleCache: maps name to tab title
	private Hashtable<String, String> tabTitleCache = new Hashtable<String, String>();

	// windowTabCache: maps name to tab panel
	protected Hashtable<String, JPanel> windowTabCache = new Hashtable<String, JPanel>();

	private String m_nonTransientStatusMessage = "";

	private UIGlassPane m_glassPane = new UIGlassPane();

	private static final PnmLogger LOG = PnmLogger
			.getPnmLogger(UIInternalFrame.class);

	/**
	 * Synchronized so that concurrent constructors never receive the same number. The counter is
	 * static and never reset.
	 */
	public static synchronized int getInternalId() {
		return c_windowId++;
	}

	public static void setCssClassLoader(ClassLoader loader) {
		m_cssclassloader = loader;
	}

	/**
	 * <p>
	 * Construct this window, creating its graphic component, and initializing
	 * the UI listener help and parent for it.
	 * </p>
	 * 
	 * <p>
	 * Set a new GlassPane on top of the Internal frame
	 * </p>
	 * 
	 * @param p_windowTitle
	 *            window title of the created window.
	 */
	public UIInternalFrame(String p_windowTitle) {
		super();

		setGlassPane(m_glassPane);
		m_windowTitle = Translator.defaultTranslate(2, p_windowTitle);
		setTitle(m_windowTitle);

		// toString returns this id, not the title, so log lines tell apart windows that share a
		// title.
		m_windowId = "UIInternalFrame" + Integer.toString(getInternalId());

		bottomPanel = new JPanel(new BorderLayout());
		getContentPane().add(bottomPanel, BorderLayout.SOUTH);

		setResizable(true);
		setMaximizable(true);
		setClosable(true);
		setIconifiable(true);

		addInternalFrameListener(this);
		// Default behaviour for Internal Frame when user clicks on CLOSE button
		setDefaultCloseOperation(JInternalFrame.DO_NOTHING_ON_CLOSE);
	}

	/**
	 * Constructor
	 * 
	 * @param p_windowTitle
	 *            window title of window.
	 * @param p_windowType
	 *            window type of window.
	 */
	public UIInternalFrame(String p_windowTitle, int p_windowType) {
		// Call in corresponding single parm constructor
		this(p_windowTitle);

		// Set window type
		m_windowType = p_windowType;
	}

	/********* Methods from PnmWindowIfc **********/

	/**
	 * Select the node of this frame in the navigator tree.
	 */
	private void setTreeSelection() {
		LOG.trace("setTreeSelection: " + m_selectedNode);

		UIWindow frame_l = EngineUtilities.getMainApplicationWindow();

		UINavigator nav = (UINavigator) frame_l.getCenterComponent();

		if (nav != null)
			nav.setTreeSelection(m_selectedNode);
		else
			LOG.warn("setTreeSelection: nav is null");

	}// end setTreeSelection

	/**
	 * Update the selection of this window and the lock if any
	 * 
	 * @param bSelected
	 *            true to select the window
	 */
	@Override
	public void setSelected(boolean bSelected)
			throws java.beans.PropertyVetoException {
		LOG.trace("setSelected: " + m_windowTitle + " on/off=" + bSelected);

		Selector l_selector = new Selector(bSelected);

		// use the SwingUtilities invoke utility method if not in the event
		// thread
		if (javax.swing.SwingUtilities.isEventDispatchThread())
			l_selector.select();
		else
			try {
				javax.swing.SwingUtilities.invokeAndWait(l_selector);

			} catch (InterruptedException ie) {
				LOG.error("setSelected - InterruptedException caught while select()");

			} catch (InvocationTargetException it) {
				LOG.error("setSelected - InvocationTargetException caught while select()");
			}

	}// end setSelected

	/**
	 * Activate the window: fires an activated event and selects the frame.
	 */
	public void activateWindow() {
		LOG.trace("activateWindow: " + m_windowTitle);

		// fire an InternalFrameActivated event
		fireInternalFrameEvent(
				javax.swing.event.InternalFrameEvent.INTERNAL_FRAME_ACTIVATED);

		try {
			this.setSelected(true);
		} catch (Exception e) {
			LOG.error("activateWindow - setSelected() vetoed on "
					+ this.getTitle());
		}

	}// end activateWindow

	/**
	 * Bring the current UI Window to the top of the screen by setting it to the
	 * current selection. No event is fired to the application.
	 */
	public void bringToFront() {
		LOG.trace("bringToFront: " + m_windowTitle);
		try {
			setSelected(true);
		} catch (Exception e) {
			LOG.error("bringToFront - UIInternalFrame.setSelected(true) vetoed");
		}
	}// end bringToFront

	// locks on mappings and fields within the the window so that user can't
	// select other stuff in the application
	public void lockWindow() {
		LOG.trace("lockWindow - Locking the window - " + m_focusOwner);

		Locker l_locker = new Locker();

		// Calling invokeAndWait from the event thread itself throws an Error, so the lock runs
		// directly when already on that thread.
		if (javax.swing.SwingUtilities.isEventDispatchThread()) {
			l_locker.lock();
		}

		else {
			try {
				javax.swing.SwingUtilities.invokeAndWait(l_locker);

			} catch (InterruptedException ie) {
				LOG.error("lockWindow - InterruptedException caught while lock()");

			} catch (InvocationTargetException it) {
				LOG.error("lockWindow - InvocationTargetException caught while lock()");
			}
		}

	}// end lockWindow

	// unlocks on mappings and fields within the the window so that user can now
	// select other stuff in the application
	public void unlockWindow() {
		LOG.trace("unlockWindow - Unlocking the window - " + m_focusOwner);

		Unlocker l_locker = new Unlocker();

		// Same thread rule as lockWindow. Unlocking also hands the focus back to the last recorded
		// focus owner.
		if (javax.swing.SwingUtilities.isEventDispatchThread()) {
			l_locker.unlock();
		} else {
			try {
				javax.swing.SwingUtilities.invokeAndWait(l_locker);

			} catch (InterruptedException ie) {
				LOG.error("unlockWindow - InterruptedException caught while unlock()");

			} catch (InvocationTargetException it) {
				LOG.error("unlockWindow - InvocationTargetException caught while unlock()");
			}
		}
	}// end unlockWindow

	public boolean isLocked() {
		return m_isLocked;
	}

	/**
	 * This manually adds this internal frame the desktop and shows it
	 */
	public void manualShowWindow() {
		LOG.trace("manualShowWindow() called on " + this.getTitle());
		addWindowToDesktop();
		showWindow();
	}

	/**
	 * Make the current UI Window visible. No event is fired to the
	 * application.
	 */
	public void showWindow() {

		LOG.trace("showWindow() called on " + this.getTitle());
		try {

			setVisible(true);
			if (isIcon()) {
				setIcon(false);
			}
			setSelected(true);
		} catch (Exception e) {
			LOG.error("showWindow - UIInternalFrame.setSelected(true) vetoed");

		}
		if (m_focusOwner != null)
			m_focusOwner.requestFocus();
		repaint();
	}// end showWindow

	/**
	 * Disposes this window.
	 */
	public void hideWindow() {

		dispose();

	}// end hideWindow

	/**
	 * Interface allowing to set the window title of the PNM UI Window.
	 * 
	 * @param p_windowTitle -
	 *            name of title set to window. (to be translated)
	 */
	public void setWindowTitle(String p_windowTitle) {

		// This replaces the whole title; parts kept from setWindowTitle with four arguments are
		// reapplied only by the next refreshWindowTitle.
		m_windowTitle = Translator.defaultTranslate(2, p_windowTitle);

		// NOTE: if the window title already had the application name, and the
		// client only set the concept name,
		// the application name will be missing in the window title.
		setTitle(m_windowTitle);

	}// end setWindowTitle

	/**
	 * Interface allowing to get the window title of the PNM UI Window.
	 * 
	 * @return window title.
	 */
	public String getWindowTitle() {

		return m_windowTitle;

	}// end getWindowTitle

	/**
	 * Interface allowing to get the window type of the PNM UI Window.
	 * 
	 * @return window type.
	 */
	public int getWindowType() {

		return m_windowType;

	}// end getWindowType

	public String toString() {
		return m_windowId;
	}

	/**
	 * Interface allowing to set the size of the window.
	 * 
	 * @param p_size
	 *            size of window.
	 */
	public void setWindowSize(java.awt.Dimension p_size) {

		setSize(p_size);

	}// end setWindowSize

	public void centerWindow() {
		Dimension size = getSize();
		int delta_height = size.height / 2;
		int delta_width = size.width / 2;
		// Centers on the screen size in UIConstants, not on the parent desktop; for example an
		// 800x600 frame on a 1920x1080 screen goes to (560, 240).
		setLocation((UIConstants.SCREEN_WIDTH / 2) - delta_width,
				(UIConstants.SCREEN_HEIGHT / 2) - delta_height);
	}

	/**
	 * Interface allowing to set the center component of the PNM UI Window.
	 * 
	 * @param p_component -
	 *            the center component.
	 */
	public void setCenterComponent(Object p_component) {
		// An existing center component is removed first so only one sits in the content pane's
		// center.
		if (centerComponent != null)
			removeCenterComponent();

		// With null, a lowered empty panel in the desktop colour takes the center and the frame is
		// not packed; a non-null value must be a JComponent or the cast fails.
		if (p_component == null) {
			centerComponent = new JPanel();
			((JPanel) centerComponent)
					.setBorder(new javax.swing.border.BevelBorder(
							javax.swing.border.BevelBorder.LOWERED));
			((JPanel) centerComponent).setBackground(SystemColor.desktop);
			getContentPane().add(centerComponent);
		} else {
			centerComponent = (JComponent) p_component;

			// Add the component to the window and pack it
			getContentPane().add(centerComponent);
			pack();
		}
	}

	public void removeComponent(Object p_component) {
		getContentPane().remove((JComponent) p_component);
		pack();
	}

	public void removeCenterComponent() {
		if (centerComponent != null) {
			getContentPane().remove(centerComponent);
			centerComponent = null;
		}
		validate();
	}

	public Component getCenterComponent() {
		return centerComponent;
	}

	public void setCloseEvent(String eventName, Object[] eventAttributes,
			PnmActiveObject p_callbackObject) {
		m_pnmCloseEvent = eventName;
		m_pnmCloseEventAttrs = eventAttributes;
		m_callbackObject = p_callbackObject;

	}

	/**
	 * Sets an icon in the frame window (currently only logged)
	 * 
	 * @param p_pnmIconPath
	 *            Path and file name of icon to be used
	 */
	public void setWindowIcon(String p_pnmIconPath) {
		LOG.enter("setWindowIcon", p_pnmIconPath);

		LOG.exit("setWindowIcon");

	}// end setWindowIcon

	/**
	 * Sets the icon of the frame window (currently only logged)
	 * 
	 * @param icon
	 *            Icon object holding icon to be used
	 */
	public void setFrameIcon(Icon icon) {
		LOG.enter("setFrameIcon", icon);

		LOG.exit("setFrameIcon");

	}// end setFrameIcon

	/****************** Private setup methods *********************/

	/**
	 * Initializes mnemonic, accelerator, operation handler and status help for
	 * the given item.
	 * 
	 * @param p_item
	 *            a button or menu item.
	 * @param p_statusHelp
	 *            status help of the item.
	 * @param mnemonic
	 *            keyboard mnemonic of the item.
	 * @param accelKey
	 *            keyboard accelerator of the item.
	 * @param p_operationName
	 *            the operation name passed to the handler when this item is
	 *            chosen.
	 * @param p_operationHandlerClassName
	 *            class name of the operation handler.
	 */
	private void setupActionItem(AbstractButton p_item, String p_statusHelp,
			String mnemonic, String accelKey, String p_operationName,
			String p_operationHandlerClassName) {

		LOG.trace("setupActionItem - Setting up item " + p_item.getText()
				+ " , mnemonic:" + mnemonic + " , accelerator:" + accelKey
				+ " , operation class name:" + p_operationHandlerClassName);

		if (mnemonic != null && !mnemonic.equals("")) {
			p_item.setMnemonic(mnemonic.charAt(0));
		}

		if (accelKey != null && !accelKey.equals("")) {
			if (p_item instanceof JMenuItem) {
				((JMenuItem) p_item).setAccelerator(KeyStroke.getKeyStroke(
						accelKey.charAt(0), Event.CTRL_MASK));
			}
		}
		/* Initialize the dispatching event for this mapping. */
		OperationHandlerIfc l_operationHandler = null;

		// The action command is the lookup key in actionPerformed, so two items with the same
		// command share one operation mapping, and the later one wins.
		String l_itemName = p_item.getActionCommand();
		// check to see if operation is specified
		if (p_operationHandlerClassName != null
				&& !p_operationHandlerClassName.equals("")
				&& p_operationName != null && !p_operationName.equals("")) {
			l_operationHandler = registerOperationHandler(p_operationHandlerClassName);
			// store the event info in the button
			if (l_operationHandler != null) {
				// Store handler
				operationNameToOperationHandlerMap.put(p_operationName,
						l_operationHandler);
				itemNameToOperationNameMap.put(l_itemName, p_operationName);
				p_item.addActionListener(this);
			}
		}

		else {
			LOG.error("setupActionItem - Missing operation handler or operation name for "
					+ p_item.getText() + ", no events will be sent from this item!");
		}

		// if the help string is valid, show it while the mouse is over the item
		if (p_statusHelp != null) {
			final String statusBarText = new String(p_statusHelp);
			p_item.addMouseListener(new MouseAdapter() {
				// The help text shows only while the pointer hovers. Clicks and leaving restore
				// the non-transient message, read when the event fires so later updates take
				// effect.
				public void mouseClicked(MouseEvent e) {
					updateStatusBar(m_nonTransientStatusMessage);
				}// end mouseClicked

				public void mouseEntered(MouseEvent e) {
					updateStatusBar(statusBarText);
				}// end mouseEntered

				public void mouseExited(MouseEvent e) {
					updateStatusBar(m_nonTransientStatusMessage);
				}// end mouseExited

				public void mouseReleased(MouseEvent e) {
					updateStatusBar(m_nonTransientStatusMessage);
				}// end mouseReleased

				public void mousePressed(MouseEvent e) {
					updateStatusBar(m_nonTransientStatusMessage);
				}// end mousePressed
			});// end new MouseAdapter
		}// end if (p_statusHelp != null)

	}// end setupActionItem

	/**
	 * Handlers are cached per class name per frame, so items naming the same class share one
	 * instance. When a load fails, null is returned and nothing is cached, so the next call tries
	 * again.
	 */
	private OperationHandlerIfc registerOperationHandler(
			String p_operationHandlerClassName) {
		OperationHandlerIfc operationhandler = null;
		try {
			// Check cache - if already created, don't create again
			operationhandler = (OperationHandlerIfc) operationHandlerCache
					.get(p_operationHandlerClassName);
			if (operationhandler == null) {
				// Create handler
				if (m_cssclassloader == null)
					operationhandler = (OperationHandlerIfc) (Class
							.forName(p_operationHandlerClassName).newInstance());
				else
					operationhandler = (OperationHandlerIfc) (m_cssclassloader
							.loadClass(p_operationHandlerClassName)
							.newInstance());

				// Store handler in cache
				operationHandlerCache.put(p_operationHandlerClassName,
						operationhandler);
			}
		} catch (ClassNotFoundException cnfe) {
			LOG.error("registerOperationHandler - Couldn't load handler: "
					+ p_operationHandlerClassName);
		} catch (InstantiationException ie) {
			LOG.error("registerOperationHandler - Couldn't instantiate handler: "
					+ p_operationHandlerClassName);
		} catch (IllegalAccessException iae) {
			LOG.error("registerOperationHandler - Couldn't access handler: "
					+ p_operationHandlerClassName);
		}
		return operationhandler;

	}

	/**
	 * Releases the glass pane capture and restores the focus owner; run in
	 * the event thread.
	 */
	private class Unlocker implements Runnable {
		public void run() {
			LOG.enter("run");

			unlock();

			LOG.exit("run");
		}

		public void unlock() {
			LOG.enter("unlock");

			m_glassPane.setCaptured(false);
			m_isLocked = false;

			if (m_focusOwner != null)
				m_focusOwner.requestFocus();

			LOG.exit("unlock");
		}
	}

	/**
	 * Captures input with the glass pane; run in the event thread.
	 */
	private class Locker implements Runnable {
		public void run() {
			LOG.enter("run");

			lock();

			LOG.exit("run");
		}

		public void lock() {
			LOG.enter("lock");

			m_glassPane.setCaptured(true);
			m_isLocked = true;

			LOG.exit("lock");
		}
	}

	/**
	 * Calls the superclass setSelected in the event thread and shows the glass
	 * pane if the window is locked.
	 */
	private class Selector implements Runnable {
		private boolean m_bFlag;

		public Selector(boolean p_bFlag) {
			LOG.enter("Selector(): p_bFlag = " + p_bFlag);

			m_bFlag = p_bFlag;
			LOG.exit("Selector");
		}

		public void run() {
			LOG.enter("run");

			try {
				select();

			} catch (java.beans.PropertyVetoException pve) {
				LOG.error("run - PropertyVetoException caught while select()");
			}

			LOG.exit("run");
		}

		public void select() throws java.beans.PropertyVetoException {

			LOG.enter("select");

			// call the super class method.
			UIInternalFrame.super.setSelected(m_bFlag);

			// if frame should be locked...
			if (isLocked())
				m_glassPane.setVisible(true);

			LOG.exit("select");

		}// end select

	}// end class Selector

	/******************* Implemented PnmApplicationIfc Methods ******************/

	public void setExitHandler(String p_operationName, String p_classname) {
	}

	public void setCallbackObject(Object obj) {
		m_callbackObject = obj;
	}// end setCallbackObject

	public Object getCallbackObject() {
		return m_callbackObject;
	}// end getCallbackObject

	public void addTab(String p_name, String p_title) {
		boolean createTabbedPane = false;

		// Any non-tab center component is discarded, including field groups already added without
		// a tab.
		if (centerComponent == null)
			createTabbedPane = true;
		else if (!(centerComponent instanceof JTabbedPane)) {
			LOG.trace("addTab: Removing the center component to add a JTabbedPane ...");
			removeCenterComponent();
			createTabbedPane = true;
		}

		if (createTabbedPane)
			setCenterComponent(new JTabbedPane());

		/* Create Gridbag for the new Tab panel */
		GridBagLayout l_layout = new GridBagLayout();
		GridBagConstraints l_constraints = new GridBagConstraints();

		// Each tab gets its own layout and constraints stored under p_name; a RELATIVE gridy
		// stacks groups top to bottom in one full-width column.
		l_constraints.insets = new Insets(5, 5, 5, 5);
		l_constraints.gridx = 0;
		l_constraints.gridy = GridBagConstraints.RELATIVE;
		l_constraints.weightx = 100;
		l_constraints.weighty = 0;
		l_constraints.anchor = GridBagConstraints.NORTHWEST;
		l_constraints.fill = GridBagConstraints.HORIZONTAL;

		m_groupLayoutTable.put(p_name, l_layout);
		m_groupConstraintsTable.put(p_name, l_constraints);

		JPanel l_panel = new JPanel();
		l_panel.setLayout(l_layout);
		JScrollPane l_scrollPane = new JScrollPane(l_panel);
		((JTabbedPane) centerComponent).addTab(Translator.defaultTranslate(2,
				p_title), l_scrollPane);
		windowTabCache.put(p_name, l_panel);
		String transTitle = Translator.defaultTranslate(2, p_title);
		tabTitleCache.put(p_name, transTitle);
	}

	public void removeTab(String p_name) {
		JPanel l_panel = (JPanel) windowTabCache.get(p_name);

		if (l_panel != null) {
			if (centerComponent instanceof JTabbedPane) {
				((JTabbedPane) centerComponent).remove(javax.swing.SwingUtilities
						.getAncestorOfClass(JScrollPane.class, l_panel));
				m_groupLayoutTable.remove(p_name);
				m_groupConstraintsTable.remove(p_name);
				windowTabCache.remove(p_name);
				tabTitleCache.remove(p_name);

			}// end if (centerComponent instanceof JTabbedPane)

			else
				LOG.error("removeTab: center panel is not a tabbed pane!");

		}// end if (l_panel != null)

		else
			LOG.error("removeTab: cannot find tab: " + p_name + " to remove!");

	}// end removeTab

	public void setEnabledTab(String p_name, boolean enabled) {
		if (centerComponent instanceof JTabbedPane) {
			JTabbedPane pane = (JTabbedPane) centerComponent;
			String title = (String) tabTitleCache.get(p_name);
			// indexOfTab returns -1 for an unknown name or a missing title, and setEnabledAt then
			// throws.
			int index = pane.indexOfTab(title);

			pane.setEnabledAt(index, enabled);
		}
	}

	public JPanel getTabByName(String p_name) {
		return (JPanel) windowTabCache.get(p_name);
	}

	public void addFieldGroup(UIConfigGroup p_group) {
		boolean createScrollPane = false;

		Container l_container = p_group.getContainer();

		// Any center that is not a scroll pane is replaced by one scroll pane; dropped tabs leave
		// their cache entries behind. The shared layout is only created here.
		if (centerComponent == null) {
			createScrollPane = true;
		}// end if (centerComponent == null)

		else if (!(centerComponent instanceof JScrollPane)) {
			LOG
					.trace("addFieldGroup - Removed center component to add Field Groups!");

			removeCenterComponent();
			createScrollPane = true;
		}// end else if (!(centerComponent instanceof JScrollPane))

		if (createScrollPane) {
			/* Create Gridbag only if a Tab panel is not added already */
			m_gridbag = new GridBagLayout();
			m_cons = new GridBagConstraints();

			m_cons.insets = new Insets(5, 5, 5, 5);
			m_cons.gridx = 0;
			m_cons.gridy = GridBagConstraints.RELATIVE;
			m_cons.weightx = 100;
			m_cons.weighty = 0;
			m_cons.anchor = GridBagConstraints.NORTHWEST;
			m_cons.fill = GridBagConstraints.HORIZONTAL;

			JPanel l_panel = new JPanel(m_gridbag);
			setCenterComponent(new JScrollPane(l_panel));

		}// end if (createScrollPane)

		m_gridbag.setConstraints(l_container, m_cons);

		/* Add container to scrollpane. */
		((Container) ((JScrollPane) centerComponent).getViewport().getView())
				.add(l_container);

		m_groupsInWindow.addElement(p_group);
	}

	public void addFieldGroup(UIConfigGroup p_group, String p_tabName) {
		Container l_container = p_group.getContainer();
		Component l_panel = (Component) windowTabCache.get(p_tabName);
		if (l_panel != null) {
			GridBagLayout l_layout = null;
			GridBagConstraints l_cons = null;

			l_layout = (GridBagLayout) m_groupLayoutTable.get(p_tabName);
			l_cons = (GridBagConstraints) m_groupConstraintsTable.get(p_tabName);
			if (l_layout != null && l_cons != null) {
				l_layout.setConstraints(l_container, l_cons);
				((Container) l_panel).add(l_container);
				m_groupsInWindow.addElement(p_group);
			}// end if (l_layout != null)

			else
				LOG
						.error("addFieldGroup - cannot get layout info for tab: "
								+ p_tabName + " in addFieldGroup!");

		}// end if (l_panel != null)

		else
			LOG.error("addFieldGroup - cannot find tab: " + p_tabName
					+ " to add Field Group!");
	}

	public void removeFieldGroup(UIConfigGroup p_group) {
		if (centerComponent != null
				&& centerComponent instanceof JScrollPane) {
			// Groups are added to the view of the viewport, so remove from it
			Component l_view = ((JScrollPane) centerComponent).getViewport()
					.getView();
			if (l_view instanceof Container)
				((Container) l_view).remove(p_group.getContainer());
			m_groupsInWindow.removeElement(p_group);
		} else
			LOG
					.error("removeFieldGroup: center panel not a JScrollPane!");
	}

	public void removeFieldGroup(UIConfigGroup p_group, String p_tabName) {
		Component l_panel = (Component) windowTabCache.get(p_tabName);

		if (l_panel != null) {
			((Container) l_panel).remove(p_group.getContainer());
			m_groupsInWindow.removeElement(p_group);
		} else
			LOG.error("removeFieldGroup - cannot find tab: " + p_tabName
					+ " to remove Field group!");

	}

	public void addStatusBar() {
		LOG.enter("addStatusBar");

		LOG.exit("addStatusBar");
	}

	/**
	 * Status bar request for the JInternalFrame (currently only logged)
	 * 
	 * @param p_isVisible
	 *            boolean to determine the visibility of the statusbar.
	 */
	public void addStatusBar(boolean p_isVisible) {
		LOG.enter("addStatusBar", Boolean.valueOf(p_isVisible));

		LOG.exit("addStatusBar");
	}

	public void addStatusBar(UIStatusBar p_statusBar) {
		LOG.enter("addStatusBar", p_statusBar);

		LOG.exit("enclosing_method");

	}

	public void showStatusBar() {
		LOG.enter("showStatusBar");

		LOG.exit("showStatusBar");
	}

	public void hideStatusBar() {
		LOG.enter("hideStatusBar");

		LOG.exit("hideStatusBar");
	}

	/**
	 * Status bar message update (currently only logged)
	 * 
	 * @param p_statusMessage
	 *            status message displayed on status bar.
	 */
	public void updateStatusBar(String p_statusMessage) {
		LOG.enter("updateStatusBar", p_statusMessage);

		LOG.exit("updateStatusBar");
	}

	public void clearStatusBar() {
		LOG.enter("clearStatusBar");

		LOG.exit("updateStatusBarMode");
	}

	public void updateStatusBarMode(String p_mode) {
		LOG.enter("updateStatusBarMode", p_mode);

		LOG.exit("updateStatusBarMode");
	}

	public void clearStatusBarMode() {
		LOG.enter("clearStatusBarMode");

		LOG.exit("clearStatusBarMode");
	}

	public UIStatusBar getStatusBar() {
		LOG.enter("getStatusBar");

		LOG.exit("getStatusBar null");
		return null;

	}

	public void showToolBar() {

	}

	public void hideToolBar() {

	}

	public void addToolBarItem(String p_label, String p_statusHelp,
			String p_mnemonic, String p_acceleratorKey,
			String p_operationName, String p_operationClassName) {

	}

	public void addToolBarSeparator() {

	}

	public UIButton addButton(String p_label, String p_statusHelp,
			String p_operationName, String p_operationClassName) {
		if (buttonPanel == null) {
			buttonPanel = new JPanel();
			buttonPanel.setLayout(new FlowLayout());

			// The button row is built on the first button and sits above anything later placed in
			// the bottom panel's south slot.
			bottomPanel.add(buttonPanel, BorderLayout.NORTH);
			bottomPanel.repaint();

		}// end if (buttonPanel == null)

		UIButton l_button = new UIButton(p_label);
		setupActionItem(l_button, p_statusHelp, null, null, p_operationName,
				p_operationClassName);
		buttonCache.put(p_label, l_button);
		buttonPanel.add(l_button);
		return l_button;
	}// end addButton

	public UIButton addButton(String p_label, String p_statusHelp,
			String p_operationClassName, String p_eventName, Object[] p_eventArguments,
			boolean p_focusListener, PnmActiveObject p_callbackObject) {
		// The label doubles as the operation name and the button cache key, so enableButton and
		// disableButton look the button up by its label.
		UIButton l_button = addButton(p_label, p_statusHelp, p_label,
				p_operationClassName);

		l_button.setButtonEvent(p_callbackObject, p_eventName,
				p_eventArguments);

		if (p_focusListener)
			l_button.addUIFocusListener(this);

		return l_button;
	}

	// Enables the button with the given name
	public void enableButton(String p_actionName) {
		updateActionItem(p_actionName, true, buttonCache);
	}// end enableButton

	// Disables the button with the given name
	public void disableButton(String p_actionName) {
		updateActionItem(p_actionName, false, buttonCache);
	}// end disableButton

	public void enableToolBarItem(String p_actionName) {
	}

	public void disableToolBarItem(String p_actionName) {
	}

	public void enableMenuItem(String p_actionName) {
	}

	public void disableMenuItem(String p_actionName) {
	}

	public void enableMenu(String p_menuName) {
	}

	public void enablePulldownMenu(String p_menuName) {
	}

	public void enablePopupMenu(String p_menuName) {
	}

	public void disableMenu(String p_menuName) {
	}

	public void disablePulldownMenu(String p_menuName) {
	}

	public void disablePopupMenu(String p_menuName) {
	}

	public JPopupMenu getPopupMenu() {
		return null;
	}

	public void enablePopupMenuItem(String p_actionName) {
	}

	public void disablePopupMenuItem(String p_actionName) {
	}

	public void addPulldownMenu(String p_menuName, String p_menuTitle) {
	}

	public void addMenuItemSeparator(String p_menuName) {
	}

	public void addPulldownMenuItem(String p_menuName, String p_itemName,
			String p_statusHelp, String p_mnemonic, String p_acceleratorKey,
			String p_operationName, String p_operationClassName) {

	}

	public boolean setPulldownCheckBoxMenuItemState(boolean newState,
			String checkboxName) {
		return true;
	}// end setPulldownCheckBoxMenuItemState

	public void addPulldownCheckBoxMenuItem(String p_menuName,
			String p_itemName, String p_statusHelp, String p_mnemonic,
			String p_acceleratorKey, String p_operationName,
			String p_operationClassName) {

	}

	public void addCascadePulldownMenuItem(String p_cascadeMenuName,
			String p_cascadeMenuItemName, String p_menuName, String p_mnemonic,
			String mnemonic) {

	}

	public void addPopupMenuItem(String p_menuName, String p_itemName,
			String p_toolTipsText, String p_operationName,
			String p_statusHelp, String p_acceleratorKey,
			String p_operationClassName) {

	}

	public void addCascadePopupMenuItem(String p_cascadeMenuName,
			String p_cascadeMenuItemName, String p_menuName, String p_mnemonic,
			String mnemonic) {

	}

	public void enableActionItem(String p_actionName) {
	}

	public void disableActionItem(String p_actionName) {
	}

	// updates action using passed Action Map
	private void updateActionItem(String p_actionName, boolean p_state,
			Hashtable<String, UIButton> actionMap) {
		AbstractButton l_button = null;
		JComponent l_component = null;

		// get the button associated with the action
		l_button = (AbstractButton) actionMap.get(p_actionName);

		if (l_button != null)
			l_component = l_button;

		if (l_component != null)
			l_component.setEnabled(p_state);
		else
			LOG
					.error("updateActionItem - Couldn't find "
							+ p_actionName
							+ " in lookup table while updating action item to "
							+ p_state);
	}// end updateActionItem

	/**
	 * Interface allowing the field of current focus in the window to be
	 * captured. The previously focused field is notified that it lost the
	 * focus.
	 */
	public void fieldFocusGained(UIFocusLostListener p_focusLostListener,
			Component p_component) {
		// Only a change of listener is handled. The new owner is recorded before the old listener
		// hears fieldFocusLost, so code run from that callback already sees the new focus.
		// m_currentFocus is static and shared by all frames.
		if (m_currentFocus != p_focusLostListener) {
			LOG.trace("fieldFocusGained - new field has focus in window");

			UIFocusLostListener temp = m_currentFocus;

			m_focusOwner = p_component;
			m_currentFocus = p_focusLostListener;

			if (temp != null)
				temp.fieldFocusLost();
		}

	}// end fieldFocusGained

	// Retrieves the UI Component that has focus.
	public Object getFocusField() {
		return m_currentFocus;
	}// end getFocusField

	/**
	 * Dispatches the action of an item to the operation handler registered
	 * for it.
	 * 
	 * @param p_event
	 *            the resultant action event from the user's selection.
	 */
	public void actionPerformed(ActionEvent p_event) {
		LOG.trace("actionPerformed - Event received: " + p_event.getActionCommand());

		String menuItemName = p_event.getActionCommand();
		String operationName = (String) itemNameToOperationNameMap
				.get(menuItemName);
		// Both missing cases log the same message and the event is dropped.
		if (operationName != null) {
			OperationHandlerIfc handler = (OperationHandlerIfc) operationNameToOperationHandlerMap
					.get(operationName);
			if (handler != null)
				handler.operationSelected(operationName, this);
			else
				LOG.error("actionPerformed - No handler found for action: "
						+ menuItemName + ".");
		} else {
			LOG.error("actionPerformed - No handler found for action: "
					+ menuItemName + ".");
		}
	}// end actionPerformed

	public synchronized void nodeSelected(String p_nodeName) {
		if (p_nodeName == null)
			m_currentContext = 0; // nothing selected
		else
			m_currentContext = 1; // node selected

		// The new node is stored while the glass pane captures input, so user actions cannot read
		// a half-updated selection. These methods are synchronized on the frame while
		// invokeAndWait may block, so the event thread must not wait on this frame's monitor.
		lockWindow();

		m_selectedNode = p_nodeName;

		unlockWindow();

	}// end nodeSelected

	public synchronized void itemSelected(Object p_item) {
		// Context codes used here: 0 nothing, 1 node, 2 several items, 3 one item. From 0 the
		// transition is only logged as invalid; the items are still stored and the context stays
		// 0.
		if (m_currentContext != 0)
			m_currentContext = 3; // single item selected
		else
			LOG
					.error("itemSelected - Invalid context transition when calling itemSelected - no node selected!");

		lockWindow();

		m_selectedItem = p_item;

		unlockWindow();
	}// end itemSelected

	public synchronized void itemsSelected(Object[] p_items) {
		if (m_currentContext != 0)
			m_currentContext = 2; // multiple items selected
		else
			LOG
					.error("itemsSelected - Invalid context transition when calling itemsSelected - no node selected!");

		lockWindow();

		m_selectedItems = p_items;

		unlockWindow();
	}// end itemsSelected

	public int getContext() {
		return m_currentContext;
	}// end getContext

	public String getSelectedNode() {
		return m_selectedNode;
	}// end getSelectedNode

	public Object getSelectedItem() {
		return m_selectedItem;
	}// end getSelectedItem

	public Object[] getSelectedItems() {
		return m_selectedItems;
	}// end getSelectedItems

	// ********************** JInternal Frame Handlers *********************/
	/**
	 * InternalFrame Event handler for a "InternalFrameClosed" event
	 * 
	 * @param p_event
	 *            is the specific event passed to this listener
	 */
	public void internalFrameClosed(InternalFrameEvent p_event) {
		LOG.trace("internalFrameClosed - " + m_windowTitle + ": IF Closed");

	} // end internalFrameClosed

	/**
	 * InternalFrame Event handler for a "InternalFrameClosing" event
	 * 
	 * @param p_event
	 *            is the specific event passed to this listener
	 */
	public void internalFrameClosing(InternalFrameEvent p_event) {
		LOG.trace("internalFrameClosing - " + m_windowTitle + ": IF Closing");

		// The frame is disposed before the navigator is checked; the tree selection is cleared
		// only when the selected node name equals this window's title.
		hideWindow();

		// Clear the tree selection if it points at this window
		UIWindow frame_l = EngineUtilities.getMainApplicationWindow();

		UINavigator nav = (UINavigator) frame_l.getCenterComponent();

		String l_treeName = nav.getSelectedNodeName();
		if (l_treeName != null) {
			if (l_treeName.equals(m_windowTitle))
				nav.clearTreeSelection();
		}

	} // end internalFrameClosing

	/**
	 * InternalFrame Event handler for a "InternalFrameIconified" event
	 * 
	 * @param p_event
	 *            is the specific event passed to this listener
	 */
	public void internalFrameIconified(InternalFrameEvent p_event) {
		LOG.trace("internalFrameIconified - " + m_windowTitle + ": IF Iconified");

		UIWindow frame_l = EngineUtilities.getMainApplicationWindow();

		UINavigator nav = (UINavigator) frame_l.getCenterComponent();

		String l_treeName = nav.getSelectedNodeName();
		if (l_treeName != null) {
			if (l_treeName.equals(m_windowTitle))
				nav.clearTreeSelection();
		}

	} // end internalFrameIconified

	/**
	 * InternalFrame Event handler for a "InternalFrameDeIconified" event
	 * 
	 * @param p_event
	 *            is the specific event passed to this listener
	 */
	public void internalFrameDeiconified(InternalFrameEvent p_event) {
		LOG.trace("internalFrameDeiconified - " + m_windowTitle
				+ ": IF Deiconified");

		// Fire an activated event if the frame is not selected
		if (!this.isSelected())
			fireInternalFrameEvent(InternalFrameEvent.INTERNAL_FRAME_ACTIVATED);

		// Re-add the window if it is no longer on the desktop.
		addWindowToDesktop();

	} // end internalFrameDeiconified

	/**
	 * InternalFrame Event handler for a "InternalFrameOpened" event
	 * 
	 * @param p_event
	 *            is the specific event passed to this listener
	 */
	public void internalFrameOpened(InternalFrameEvent p_event) {
		LOG.trace("internalFrameOpened - " + m_windowTitle + ": IF Opened");

	} // end internalFrameOpened

	/**
	 * InternalFrame Event handler for a "InternalFrameActivated" event
	 * 
	 * @param p_event
	 *            is the specific event passed to this listener
	 */
	public void internalFrameActivated(InternalFrameEvent p_event) {
		LOG.trace("internalFrameActivated - " + m_windowTitle
				+ ": IF Activated");

		setTreeSelection();

	} // end internalFrameActivated

	/**
	 * InternalFrame Event handler for a "InternalFrameDeactivated" event
	 * 
	 * @param p_event
	 *            is the specific event passed to this listener
	 */
	public void internalFrameDeactivated(InternalFrameEvent p_event) {
		LOG.trace("internalFrameDeactivated - " + m_windowTitle
				+ ": IF Deactivated");
		// Reset the current focus field, with this frame as focus owner
		fieldFocusGained(null, this);

	} // end internalFrameDeactivated

	/**
	 * Force the deactiveInternalFrame - If the internal frame was the selected
	 * one, an InternalFrameDeactivated event is fired.
	 * 
	 * @return true if frame was deactivated
	 */

	public boolean deactiveInternalFrame() {
		LOG
				.trace("deactiveInternalFrame - " + m_windowTitle
						+ ": Force a deactive frame event.");

		// The event only fires when the frame is currently selected; the selection itself does not
		// change.
		boolean frameDeactivated = this.isSelected();

		if (frameDeactivated)
			fireInternalFrameEvent(InternalFrameEvent.INTERNAL_FRAME_DEACTIVATED);

		return frameDeactivated;

	}// end deactiveInternalFrame

	/**
	 * Add an UIInternalFrame to the Desktop Pane if it is not already there
	 */
	public void addWindowToDesktop() {
		LOG.enter("addWindowToDesktop");
		// Try to add the window to the working desktop of the navigation.
		UIWindow frame_l = EngineUtilities.getMainApplicationWindow();

		UINavigator nav = (UINavigator) frame_l.getCenterComponent();

		// Adding also activates the window, which fires an activated event and selects it.
		// Failures, including a workspace that is not a JDesktopPane, are only logged.
		if (!nav.checkForWindowInDesktop(this)) {
			try {
				((JDesktopPane) nav.getWorkspace()).add(this);
				this.activateWindow();
			} catch (Exception e) {
				LOG.warn("Exception in addWindowToDesktop: " + e);
			}
		}

	} // end addWindowToDesktop

	// ***************** Title Setup methods *****************/
	/**
	 * Set window title.
	 * 
	 */
	public void setWindowTitle(String p_applicationName, String p_domain,
			String p_object, Vector<String> p_attributes) {
		// Sets the domain, application name, object, and fields (attributes) to
		// be displayed in the title of the window.
		// The title is built from incoming concatenated fields.
		if (p_domain != null)
			m_titleDomain = p_domain;

		if (p_object != null)
			m_titleObject = p_object;

		if (p_attributes != null)
			m_titleFieldValueList = p_attributes;

		if (p_applicationName != null)
			m_titleApplicationName = p_applicationName;

		refreshWindowTitle();
	} // end setWindowTitle

	/**
	 * Update the application name in the title.
	 * 
	 */
	public void setApplicationNameInTitle(String p_applicationName) {
		// only update title if p_applicationName is valid
		if (p_applicationName != null) {
			m_titleApplicationName = p_applicationName;
			refreshWindowTitle();

		}// end if (p_applicationName != null)

	}// end setApplicationNameInTitle

	/**
	 * Update the application domain in the title
	 * 
	 */
	public void setDomainInTitle(String p_domain) {
		// only update title if p_domain is valid
		if (p_domain != null) {
			m_titleDomain = p_domain;
			refreshWindowTitle();
		}// end if (p_domain != null)

	}// end setDomainInTitle

	/**
	 * Update the object in the title
	 * 
	 */
	public void setObjectInTitle(String p_object) {
		// only update title if p_object is valid
		if (p_object != null) {
			m_titleObject = p_object;
			refreshWindowTitle();
		}// end if (p_object != null)

	}// end setObjectInTitle

	/**
	 * Update the field/values in the title
	 * 
	 */
	public void setFieldValuesInTitle(Vector<String> p_fieldValues) {
		// only update title if p_fieldValues is valid
		if (p_fieldValues != null) {
			m_titleFieldValueList = p_fieldValues;
			refreshWindowTitle();

		}// end if (p_fieldValues != null)

	}// end setFieldValuesInTitle

	/**
	 * Update the window title with fields/values if set
	 * 
	 */
	public void refreshWindowTitle() {

		// Reset window title
		m_windowTitle = null;

		LOG.trace("refreshWindowTitle - Refresh window title called: "
				+ m_titleDomain + " - " + m_titleObject + " - "
				+ m_titleApplicationName);

		// use the domain and object to create the name
		if (m_titleDomain != null)
			addToTitle(m_titleDomain);

		if (m_titleObject != null)
			addToTitle(Translator.defaultTranslate(4, m_titleObject));

		// Form string with fields/values for display
		if (m_titleFieldValueList != null) {
			String fieldValuesStr = new String();
			boolean l_isFirst = true;

			// Reads the list as alternating name, value pairs: each pass calls nextElement twice,
			// so ["a","1","b","2"] becomes "a: 1, b: 2". An odd-length list makes the second call
			// throw NoSuchElementException.
			for (Enumeration<String> e = m_titleFieldValueList.elements(); e
					.hasMoreElements();) {
				if (l_isFirst == false)
					fieldValuesStr = fieldValuesStr + ", ";

				l_isFirst = false;

				fieldValuesStr = fieldValuesStr
						+ Translator.defaultTranslate(3, e.nextElement()) + ": "
						+ e.nextElement();
			}// end for (Enumeration e = ...)

			addToTitle(fieldValuesStr);

		}// end if m_titleFieldValueList != null)

		// ok, now w/ the application name
		if (m_titleApplicationName != null)
			addToTitle(Translator.defaultTranslate(2, m_titleApplicationName));

		LOG.trace("refreshWindowTitle - New window title: " + m_windowTitle);

		setTitle(m_windowTitle);
	}// refreshWindowTitle()

	/**
	 * <p>
	 * Append a part to the window title, separated by " - ".
	 * </p>
	 */
	public void addToTitle(String p_title) {
		// The first part becomes the title as is; later parts are appended after " - ", so "D",
		// "O", "App" give "D - O - App".
		if (m_windowTitle == null)
			m_windowTitle = p_title;
		else
			m_windowTitle = m_windowTitle + " - " + p_title;

		LOG.trace("addToTitle called - updated title: " + m_windowTitle);

	}// end addToTitle

	public synchronized void setNonTransientStatusMessage(String p_msg) {
		m_nonTransientStatusMessage = p_msg;
	}// end setNonTransientStatusMessage

	public synchronized String getNonTransientStatusMessage() {
		return m_nonTransientStatusMessage;
	}// end getNonTransientStatusMessage
}
