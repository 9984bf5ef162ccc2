package css.core.service;

import css.core.util.CssConstants;

import pnm.util.Audit;

/**
 * this class is a table keeping all the rules of the GUI behaviour of the CSS
 * 
 */

public class GuiListenerRules implements CssConstants {

	// index of the colum with component names
	static final int COMPONENT_INDEX = 0;

	// index of the colum with component key numbers
	static final int KEY_INDEX = 1;

	// index of the colum with conditional flag
	static final int COND_INDEX = 2;
	// index of the colum with conditional methods
	static final int COND_METHOD_INDEX = 3;
	// index of the colum with gui methods
	static final int METHOD_INDEX = 4;

	// index of the colum with wait flag
	static final int WAIT_INDEX = 5;

	/**
	 * -1 means the table has no such row; callers test for -1 or a negative value.
	 */
	private int m_TableIniIndex = -1;

	private int m_TableExitIndex = -1;

	private int m_tableComponentsIndex = -1;

	/**
	 * m_guiListenerRulesTable empty initialization
	 */
	private Object[][] m_guiListenerRulesTable = null;

	/**
	 * constructor
	 * 
	 * @param g_gui_rules_table
	 *            table containing gui rules
	 * 
	 */
	public GuiListenerRules(Object[][] g_gui_rules_table) {

		// A null table is only logged; setTableIndexes then throws NullPointerException, so
		// construction does not complete.
		if (g_gui_rules_table == null) {
			Audit.error(this.toString(), "g_guiListenerRulesTable = " + null);
		}
		m_guiListenerRulesTable = g_gui_rules_table;

		setTableIndexes();

	}

	/**
	 * determines the row for the given component name
	 * 
	 * @param g_CompName
	 *            component name
	 * @return the row where the component is found
	 * 
	 * @throws NotFoundException
	 *             if component is not found in the table
	 */
	public int getIndex(String g_CompName) throws NotFoundException {

		for (int i = 0; i < m_guiListenerRulesTable.length; i++) {

			// Unlike the other getters, there is no null check on the name, so a row with a null
			// name throws NullPointerException.
			if (((String) m_guiListenerRulesTable[i][0]).equals(g_CompName)) {

				return i;
			}
		}
		throw new NotFoundException("There is no index for component name "
				+ g_CompName + "in getIndex method");

	}

	/**
	 * 
	 * @return the number of the components in the table
	 */
	public int getTotalNumberOfComponents() {
		return m_guiListenerRulesTable.length;
	}

	/**
	 * @param g_Index
	 *            the row in the table
	 * @return the component name for that row or <code>null</code> if there is
	 *         no component in that row
	 * */
	public String getComponentName(int g_Index) {
		String r = null;
		if (g_Index >= 0 && g_Index < m_guiListenerRulesTable.length) {
			r = (String) m_guiListenerRulesTable[g_Index][COMPONENT_INDEX];
			if (r == null) {
				Audit.error(this.toString(),
						"getComponentName: ComponentName=null in row " + g_Index);
			}
		} else {
			Audit.error(this.toString(), "getComponentName index out of range ="
					+ g_Index);
		}
		return r;
	}

	/**
	 * 
	 * @param g_Index
	 *            the row in the rule table
	 * @return the name of the condition method or <code>null</code> if there is
	 *         no condition method in that row
	 */
	public String getConditionalMethod(int g_Index) {
		String result = null;

		if (g_Index >= 0 && g_Index < m_guiListenerRulesTable.length) {
			result = (String) m_guiListenerRulesTable[g_Index][COND_METHOD_INDEX];
		} else {
			Audit.error(this.toString(),
					"getConditionalMethod index out of range =" + g_Index);
		}
		return result;
	}

	/**
	 * 
	 * @param g_Index
	 *            the row in the rule table
	 * @return the name of the gui method or <code>null</code> if there is no
	 *         gui method in that row
	 */
	public String getGuiMethod(int g_Index) {
		String result = null;

		if (g_Index >= 0 && g_Index < m_guiListenerRulesTable.length) {
			result = (String) m_guiListenerRulesTable[g_Index][METHOD_INDEX];
		} else {
			Audit.error(this.toString(), "getGuiMethod index out of range ="
					+ g_Index);
		}
		return result;
	}

	/**
	 * 
	 * @param g_Index
	 *            the row in the rule table
	 * @return the key value or <code>-1</code> if there is no key value on that
	 *         row
	 */
	public int getKey(int g_Index) {
		int key = -1;
		// Reading the key twice logs a null key twice; -1 is returned for a missing or
		// out-of-range key.
		if (getKeyAsInteger(g_Index) != null) {
			key = getKeyAsInteger(g_Index).intValue();
		}
		return key;

	}

	/**
	 * returns as object the key value
	 * @param g_Index
	 *            the row in the rule table
	 * @return the key value as <code>Integer</code> object or <code>null</code>
	 *         if there is no key value on that row
	 */
	public Integer getKeyAsInteger(int g_Index) {
		Integer key = null;
		if (g_Index >= 0 && g_Index < m_guiListenerRulesTable.length) {
			// Each row must hold an Integer in the key column or a ClassCastException is thrown.
			key = ((Integer) m_guiListenerRulesTable[g_Index][KEY_INDEX]);
			if (key == null) {
				Audit.error(this.toString(),
						"getKey: key=null in row " + g_Index);

			}
		} else {
			Audit.error(this.toString(), "getKey index out of range =" + g_Index);
		}
		return key;
	}

	/**
	 * 
	 * @param g_Index
	 *            the row in the rule table
	 * @return the condition as <code>Boolean</code> object or <code>null</code>
	 *         if there is no condition flag on that row
	 */
	public Boolean getCondition(int g_Index) {
		Boolean result = null;

		if (g_Index >= 0 && g_Index < m_guiListenerRulesTable.length) {
			// The condition column must hold a Boolean or null, and null means the row is
			// unconditional.
			result = (Boolean) m_guiListenerRulesTable[g_Index][COND_INDEX];
		} else {
			Audit.error(this.toString(), "getCondition index out of range ="
					+ g_Index);
		}
		return result;
	}

	/**
	 * checks if wait is required in this row of the rules table
	 * @param g_Index
	 *            the row in the rule table
	 * @return <code>true</code> if wait is required on that row, <code>false</code>
	 *         if there is no wait required flag on that row or the flag is
	 *         <code>false</code>
	 */
	public boolean isWaitRequired(int g_Index) {
		boolean result = false;

		if (g_Index >= 0 && g_Index < m_guiListenerRulesTable.length) {
			if (m_guiListenerRulesTable[g_Index][WAIT_INDEX] != null) {
				result = ((Boolean) m_guiListenerRulesTable[g_Index][WAIT_INDEX])
						.booleanValue();
			}
		} else {
			Audit.error(this.toString(), "isWaitRequired index out of range ="
					+ g_Index);
		}

		return result;
	}

	/**
	 * determines the main processing entities. TableIni and TableExit are
	 * singular indexes and tableComponentsIndex is any plural index
	 */
	private void setTableIndexes() {
		// singular
		boolean ti = false;
		boolean te = false;

		String g_Index;
		// Only the first INI and first X rows are recorded; repeated INI or X rows are skipped.
		// Scanning stops at the first other name, so INI or X rows after it are never found.
		// Example: rows INI, X, btn, INI give ini 0, exit 1, components 2.
		for (int i = 0; i < m_guiListenerRulesTable.length; i++) {
			g_Index = (String) m_guiListenerRulesTable[i][COMPONENT_INDEX];

			// Rows with a null name are skipped when choosing these indexes.
			if (g_Index != null) {
				if (g_Index.equals("INI") && ti == false) {
					m_TableIniIndex = i;
					ti = true;
				} else if (g_Index.equals("X") && te == false) {
					m_TableExitIndex = i;
					te = true;
				} else if (!g_Index.equals("X") && !g_Index.equals("INI")) {
					m_tableComponentsIndex = i;
					break;
				}
			}
		}
	}

	/**
	 * 
	 * @return the row of the component with name INI
	 */
	int getTableIniIndex() {
		return m_TableIniIndex;
	}

	/**
	 * 
	 * @return the row of the component with name EXIT (X)
	 */
	int getTableExitIndex() {
		return m_TableExitIndex;
	}

	/**
	 * any plural component
	 * @return first row index of the component different of INI and EXIT
	 *         (X)
	 */
	int getTableComponentsIndex() {
		return m_tableComponentsIndex;
	}
}
