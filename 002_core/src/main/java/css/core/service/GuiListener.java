package css.core.service;

import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.swing.JInternalFrame;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import pnm.util.Audit;

/**
 * adds a listener to components on a screen
 */

public class GuiListener implements ActionListener, CssConstants, CssErrorCodes {
	private static final String FILE = "GuiListener";

	/**
	 * contains the gui to which this class refers
	 * */
	private Object m_screen = null;
	/**
	 * contains the gui frame or window
	 * */
	private Object m_windowFrame = null;

	/**
	 * contains the command handler
	 * */
	private CmdHandler m_cmdHdlr = null;

	/**
	 * contains the table of rules
	 * */
	private GuiListenerRules m_rules = null;

	/**
	 * 
	 * hashTable used to register gui fields and theirs rows in the table
	 */
	private Hashtable m_hashTable = null;

	/**
	 * Constructor
	 * @param g_screen the gui for which this class currently refers
	 * @param g_windowFrame the gui frame
	 * @param g_cmdHdlr the command handler
	 * @param g_rules contains the table of rules
	 * @see GuiListenerRules
	 */
	public GuiListener(Object g_screen, Object g_windowFrame,
			CmdHandler g_cmdHdlr, GuiListenerRules g_rules) {

		// A null argument is only logged; construction continues, so later calls that dereference
		// the null field will fail instead.
		if (g_screen == null || g_cmdHdlr == null || g_rules == null
				|| g_windowFrame == null) {
			Audit.error(this.toString(), " GuiListener: passing null in "
					+ "constructor g_screen =" + g_screen
					+ "g_windowFrame =" + g_windowFrame + " g_cmdHdlr ="
					+ g_cmdHdlr + " g_rules = " + g_rules);
		}

		this.m_screen = g_screen;
		this.m_cmdHdlr = g_cmdHdlr;
		this.m_rules = g_rules;
		this.m_windowFrame = g_windowFrame;

		// Registration must run after all fields are set, because it reads m_rules and m_screen
		// and passes this as the listener.
		registerAllComponents();
		validateGuiScreen();
	}

	/**
	 * registers for action listener
	 */
	public void registerAllComponents() {

		Object fieldClassInstance = null;
		Object rank = null;
		Object guiMethod = null;

		// used by reflection
		// addActionListener will be the method to be executed
		// by reflection
		// parameter types
		Class params[] = { ActionListener.class };

		// parameters to be passed to addActionListener method
		Object[] argsObj = { this };
		// will contain component name
		String name = "";
		String nameOld = "";

		if (m_rules != null) {
			// The closing listener is attached only when the rules table has an exit row, checked
			// inside that method.
			registerForWindowClosingEvent();

			// The loop starts at the first ordinary component row, so INI and X rows placed before
			// it are never registered; if no such row exists the index is -1 and the loop does not
			// run.
			for (int i = m_rules.getTableComponentsIndex(); m_rules
					.getTableComponentsIndex() >= 0
					&& i < m_rules.getTotalNumberOfComponents(); i++) {
				try {
					nameOld = name;
					name = m_rules.getComponentName(i);
					// Consecutive rows with the same component name describe one component, so its
					// listener is added only once, for the first of those rows. Example: rows 2, 3
					// and 4 all naming "okButton" register only row 2.
					if (name.equals(nameOld)) {
						continue;
					}
					fieldClassInstance = getFieldClassInstance(
							m_rules.getComponentName(i), m_screen);
					if (fieldClassInstance == null) {
						Audit.error(this.toString(),
								"registerAllComponents: field is null "
										+ m_rules.getComponentName(i)
										+ " in row:" + i);
						continue;
					}

				} catch (NoSuchFieldException ex) {
					Audit.error(this.toString(),
							"registerAllComponents:NoSuchFieldException "
									+ m_rules.getComponentName(i)
									+ "in row:" + i);
					continue;
				} catch (SecurityException ex) {
					Audit.error(this.toString(),
							"registerAllComponents: "
									+ "can't access "
									+ m_rules.getComponentName(i)
									+ "in row:" + i);
					continue;
				} catch (IllegalAccessException ex) {
					Audit.error(this.toString(),
							"registerAllComponents:IllegalAccessException "
									+ m_rules.getComponentName(i)
									+ "in row:" + i);
					continue;
				}

				// Any component exposing a public addActionListener(ActionListener) is accepted,
				// so buttons, menu items, combo boxes and text fields all work without a common
				// type.
				try {
					Method method = fieldClassInstance
							.getClass().getMethod("addActionListener",
									params);
					method.invoke(fieldClassInstance, argsObj);

					// The map is created lazily, sized to the row count, so it stays null when no
					// component registers and actionPerformed would then fail on its first event.
					if (m_hashTable == null) {
						m_hashTable = new Hashtable(m_rules
								.getTotalNumberOfComponents());
					}

					// Keyed by the component instance, so the source of an ActionEvent maps back
					// to its first rule row.
					m_hashTable.put(fieldClassInstance, new Integer(i));

				} catch (NoSuchMethodException ex) {
					Audit.error(this.toString(),
							"registerAllComponents: NoSuchMethodException:"
									+ " field "
									+ m_rules
											.getComponentName(i)
									+ "doesn't have Method addActionListener in row:"
									+ i
									+ " screen:" + m_screen.getClass()
											.getName());
				} catch (IllegalAccessException ex) {
					Audit.error(this.toString(),
							"registerAllComponents: IllegalAccessException:"
									+ " field "
									+ m_rules
											.getComponentName(i)
									+ " in row:"
									+ i
									+ " screen:" + m_screen.getClass().getName());

				} catch (InvocationTargetException ex) {
					Audit.error(this.toString(),
							"registerAllComponents: InvocationTargetException: field "
									+ m_rules.getComponentName(i)
									+ " Exception has been invoked inside addActionListener method in row:"
									+ i + " screen:" + m_screen.getClass().getName());
				}
			}
		}
	}

	/**
	 * 
	 * @param fullName
	 *            field full name
	 * @return the object associated to this field
	 * @throws NoSuchFieldException
	 *             if there is no field with that name in the class
	 * @throws SecurityException
	 *             if there is there is not enough security access to evaluate
	 *             the field
	 * @throws IllegalAccessException
	 *             if the field is not accessible
	 */
	private Object getFieldClassInstance(String fullName,
			Object parent_field_instance) throws NoSuchFieldException,
			SecurityException, IllegalAccessException {

		// will contain the current field from the screen
		Object field_inst = parent_field_instance;
		// used to parse the full name
		StringTokenizer tokens = null;
		// will contain the field name
		String fieldName = null;

		// A dotted name is walked one public field at a time from the screen. Example:
		// "panel.okButton" reads screen.panel, then panel.okButton.
		tokens = new StringTokenizer(fullName, ".");

		try {
			// as far as there are more tokens in the full name
			while (tokens.hasMoreTokens()) {

				// extracts from the tokens the field name
				fieldName = tokens.nextToken();
				// gets the filed from the screen and registers it
				field_inst = field_inst.getClass().getField(fieldName).get(
						field_inst);

				// if the field instance is null and there are more tokens
				// in the full name the path can not be followed further
				if (field_inst == null && tokens.hasMoreTokens()) {
					// A null in the middle of the path stops the walk and null is returned, which
					// the caller then dereferences.
					Audit.error(this.toString(), "fieldInstance: on "
							+ "the screen equals to null " + "(" + fieldName + ")"
							+ "Full Path:" + fullName);
					break;
				}
			}

		} catch (NoSuchFieldException ex) {
			Audit.error(this.toString(), "getFieldClassInstance: " + ex + " "
					+ fieldName + " Full Path:" + fullName);
			throw ex;
		} catch (IllegalAccessException ex) {
			Audit.error(this.toString(), "getFieldClassInstance:" + ex + " "
					+ fieldName + " Full Path:" + fullName);
			throw ex;
		} catch (SecurityException ex) {
			Audit.error(this.toString(), "getFieldClassInstance:" + ex + " "
					+ fieldName + " Full Path:" + fullName);
			throw ex;
		}

		return field_inst;
	}

	/**
	 * is fired on each listener event
	 * @param g_actionEvt
	 *            action fired on certain component on the screen
	 */
	public void actionPerformed(ActionEvent g_actionEvt) {

		// will contain the row of the component on which the action
		// was performed
		Integer rowTableInstance = (Integer) m_hashTable.get(g_actionEvt
				.getSource());
		// Events from components not in the map are ignored.
		if (rowTableInstance != null) {
			processRequestForTableRow(rowTableInstance.intValue());
		}
	}

	/**
	 * 
	 * @param g_RowIndex
	 *            gets the component from the given row in
	 *            <code>m_guiListenerRulesTable</code> and processes the request
	 * @return <code>0</code> if the processing of the request has been done and
	 *         <code> -1</code> if not
	 */
	int processRequestForTableRow(int g_RowIndex) {
		// will contain the field instance
		Object component_parent = null;
		// will contain the status
		int status = 0;
		// will contain the parent of the gui method parent
		Object gui_parent = null;
		// will contain the full name of the gui method
		String guiMethodName = null;
		// will contain the index in the table next to the last row
		int lastIndex = -1;
		// will contain a state info
		Object stateinfo = null;
		// will contain row number
		int iRow = g_RowIndex;
		// boolean flag used by the main loop to take action
		boolean isFound = true;
		// will contain component name
		String name = "";
		String nameOld = "";

		// Processing runs from the given row over every following row with the same component
		// name, and stops early after a row flagged to wait. Example: rows 5 to 7 name "save" and
		// row 6 waits, so rows 5 and 6 run and lastIndex becomes 7.
		try {
			// the loop will be executed as far as the size of the table is not
			// exceeded and we are at the same gui component row in the table
			// row is not changed
			// and we have not reached the end of the wait block
			while (name.equals(nameOld) && lastIndex == -1
					&& (iRow < m_rules.getTotalNumberOfComponents())) {

				isFound = true;
				nameOld = name;
				name = m_rules.getComponentName(iRow);

				// isWaitRequired() is a state method and it will decide
				// where is next stop in this method when a component is
				// enabled (only in this case and if waiting is required)
				if (m_rules.isWaitRequired(iRow)) {
					// lastIndex both ends the loop and is handed to the command handler, which can
					// resume at that row through updateDone.
					lastIndex = iRow + 1;
				}
				// conditional method has been added to the rules to ensure that
				// the execution of given command is depending on result of the
				// execution of the method
				Boolean condition = m_rules.getCondition(iRow);
				// A row without a condition flag always runs. With a flag, the row runs only if
				// the condition method result equals the flag; a missing method counts as false.
				if (condition != null) {
					guiMethodName = m_rules.getConditionalMethod(iRow);
					boolean result = false;
					// if method name is not null enter
					if (null != guiMethodName) {
						component_parent = getMethodParent(guiMethodName);
						result = invokeCondtionMethod(component_parent,
								guiMethodName);
					}
					// if result does not match the condition flag then the
					// command with the component is invalid
					if (result != condition.booleanValue()) {
						isFound = false;
					}
				}

				if (isFound) {
					// if there is a method for getting the state from the gui
					// the method parent is returned and the method is invoked
					// if there is no method or the conditional method
					// is not valid
					guiMethodName = m_rules.getGuiMethod(iRow);
					stateinfo = null;
					// if there is no method no action will be performed
					if (guiMethodName != null) {
						// The gui method result is passed to the command handler as its arguments,
						// so it must return Object[] or null; any other type raises
						// ClassCastException, caught below as a general error.
						component_parent = getMethodParent(guiMethodName);
						stateinfo = invokeGuiMethod(component_parent,
								guiMethodName);
					}
					m_cmdHdlr.processRequest(m_rules.getKey(iRow),
							(Object[]) stateinfo, lastIndex);
				}
				// Advancing and reloading the name here is what lets the loop condition detect
				// that the next row belongs to another component.
				iRow++;
				if (iRow != m_rules.getTotalNumberOfComponents()) {
					nameOld = name;
					name = m_rules.getComponentName(iRow);
				}
			}

		} catch (NoSuchFieldException ex) {
			Audit.error(this.toString(), formatError("processRequestForTableRow: "
					+ "can't find field in row", iRow,
					guiMethodName, ex, m_screen, component_parent));
			status = -1;
		} catch (NoSuchMethodException methodexc) {
			Audit.error(this.toString(), formatError("processRequestForTableRow: "
					+ "can't find method in row ", iRow,
					guiMethodName, methodexc, m_screen, component_parent));
			status = -1;
		} catch (SecurityException ex) {
			Audit.error(this.toString(), formatError("processRequestForTableRow: "
					+ "can't access method or field in row ", iRow,
					guiMethodName, ex, m_screen, component_parent));
			status = -1;
		} catch (IllegalAccessException methodexc) {
			Audit.error(this.toString(), formatError("processRequestForTableRow: "
					+ "Illegal Access in row", iRow, guiMethodName,
					methodexc, m_screen, component_parent));
			status = -1;
		} catch (InvocationTargetException methodexc) {
			Audit.error(this.toString(), formatError("processRequestForTableRow: "
					+ "Invocation Target error in row ", iRow,
					guiMethodName, methodexc, m_screen, component_parent));
			status = -1;
		} catch (Exception methodexc) {
			Audit.error(this.toString(), formatError("processRequestForTableRow: "
					+ "general error in row  ", iRow, guiMethodName,
					methodexc, m_screen, component_parent));
			status = -1;
		}
		return status;
	}

	private String formatError(String msg, int row, String methodName,
			Object exc, Object currScreen, Object parent) {
		String parentName = null;
		if (parent != null) {
			parentName = parent.getClass().getName();
		}
		// currScreen must not be null here, while a null parent is printed as null.
		return new String(msg + " " + row + "\n Full Name: " + methodName
				+ "\n Exception: " + exc + "\n screen: "
				+ currScreen.getClass().getName() + "\n parent: "
				+ parentName);
	}

	/**
	 * 
	 * @param parent
	 *            parent of the method to find method name
	 * @param fullMethodName
	 *            the determined method parent
	 * @throws NoSuchMethodException
	 *             if the method is not found
	 * @throws InvocationTargetException
	 *             if the method has been raised an exception inside the
	 *             method's execution
	 * @throws IllegalAccessException
	 *             if the method is not accessible
	 */
	boolean invokeCondtionMethod(Object parent, String fullMethodName)
			throws NoSuchMethodException, InvocationTargetException,
			IllegalAccessException {
		// will contain the result
		Object result = null;
		boolean state = false;
		// will contain method name
		String methodName = extractName(fullMethodName);
		Method method = parent.getClass().getMethod(methodName, null);
		result = method.invoke(parent, null);
		// A method returning anything other than Boolean, including null, is treated as false.
		if (result instanceof Boolean) {
			state = ((Boolean) result).booleanValue();
		}
		return state;
	}

	/**
	 * 
	 * @param parent
	 *            parent of the method to find method name
	 * @param fullMethodName
	 *            the determined method parent
	 * @throws NoSuchMethodException
	 *             if the method is not found
	 * @throws InvocationTargetException
	 *             if the method has been raised an exception inside the
	 *             method's execution
	 * @throws IllegalAccessException
	 *             if the method is not accessible
	 */
	Object invokeGuiMethod(Object parent, String fullMethodName)
			throws NoSuchMethodException, InvocationTargetException,
			IllegalAccessException {
		// will contain the result
		Object result = null;

		// will contain method name
		String methodName = extractName(fullMethodName);
		Method method = parent.getClass().getMethod(methodName, null);
		result = method.invoke(parent, null);

		return result;
	}

	/**
	 * 
	 * @param fullMethodName
	 *            the determined method parent
	 * @throws NoSuchFieldException
	 *             if there is no field with that name in the class
	 * @throws SecurityException
	 *             if there is there is not enough security access to evaluate
	 *             the field
	 * @throws IllegalAccessException
	 *             if the field is not accessible
	 */
	Object getMethodParent(String fullMethodName) throws NoSuchFieldException,
			SecurityException, IllegalAccessException {
		// will contain the full name of the method
		String parentmethod = extractPath(fullMethodName);
		Object parent = null;
		// A name without a path, or one beginning with a dot, is looked up directly on the screen.
		if (parentmethod == null) {
			parent = m_screen;
		} else {
			parent = getFieldClassInstance(parentmethod, m_screen);
		}

		return parent;
	}

	/**
	 * 
	 * @param fullOrShortMethodName
	 *            method name
	 * @return the path until the method from the full name
	 * @see css.core.service.GuiListener#extractName
	 */
	String extractPath(String fullOrShortMethodName) {
		// will contain the given method name
		String methodName = fullOrShortMethodName;
		// will contain the index of the last '.' found in the method
		// name
		int lastIndex = methodName.lastIndexOf(".");
		// if the '.' is found extracts the path, otherwise there is none
		if (lastIndex > 0) {
			methodName = methodName.substring(0, lastIndex);
		} else {
			methodName = null;
		}
		return methodName;
	}

	/**
	 * 
	 * @param fullOrShortMethodName
	 *            the full method name
	 * @return the short method name (without parents)
	 * @see css.core.service.GuiListener#extractPath
	 */
	String extractName(String fullOrShortMethodName) {
		// will contain the given method name
		String methodName = fullOrShortMethodName;
		// will contain the index of the last '.' found in the method
		// name
		int lastIndex = methodName.lastIndexOf(".");
		// if the '.' is found extracts the short name
		if (lastIndex > 0) {
			methodName = methodName.substring(lastIndex + 1);
		}
		return methodName;
	}

	/**
	 * Usually the method will be called by the CmdHandler after the execution
	 * of certain command
	 * @param g_RowIndex
	 *            index of the row from the table indicating the row of other
	 *            command to be executed next. Its value can be given by the
	 *            command execution
	 * @return 0 if the operation has ended with success
	 */
	public int updateDone(int g_RowIndex) {
		return processRequestForTableRow(g_RowIndex);
	}

	/**
	 * starts the main processing loop
	 * @return 0 if the operation has ended with success
	 */
	public int startProcess() {
		int index = m_rules.getTableIniIndex();
		int status = 0;
		// A table without an INI row skips start processing and reports success.
		if (index != -1) {
			status = processRequestForTableRow(index);
		}
		return status;
	}

	/**
	 * The method will register the class for receiving a notification when the
	 * window from which the class receives its notifications is closing
	 */
	private void registerForWindowClosingEvent() {

		if (m_rules.getTableExitIndex() >= 0) {
			if (m_windowFrame instanceof Window) {
				((Window) m_windowFrame)
						.addWindowListener(new GuiWindowAdapter());
			} else if (m_windowFrame instanceof JInternalFrame) {
				((JInternalFrame) m_windowFrame)
						.addInternalFrameListener(new GuiInternalFrameAdapter());
			} else {
				Audit.error(this.toString(), "can't register Closing "
						+ "window event for " + m_windowFrame.toString());
			}
		}
	}

	// Used for closing gui windows in the framework
	class GuiWindowAdapter extends WindowAdapter {
		public void windowClosing(WindowEvent evt) {
			// Closing runs the rows starting at the exit row, so the exit rules see the window
			// before it closes.
			processRequestForTableRow(m_rules.getTableExitIndex());
		}
	}

	// Used for closing gui internal frames in the framework
	class GuiInternalFrameAdapter extends InternalFrameAdapter {
		public void internalFrameClosing(InternalFrameEvent evt) {
			processRequestForTableRow(m_rules.getTableExitIndex());
		}
	}

	/**
	 *  validates the window frame if it is an AWT Component
	 * */
	public void validateGuiScreen() {
		Audit.audit(1009, FILE, "Enter validateGuiScreen()");

		// Only AWT components can be validated; an internal frame is also a Component and is
		// validated too.
		if (m_windowFrame instanceof Component) {
			((Component) m_windowFrame).validate();
		} else {
			Audit.audit(1002, FILE,
					"m_windowFrame is not valid AWT Component");
		}

		Audit.audit(1010, FILE, "Exit validateGuiScreen()");
	}

}
