package pnm.ui;

import java.util.Vector;

import pnm.config.misc.Constants;

/**
 * Mutable holder for the most recent selection: its class, id, key values, owner, security id, key
 * table, search criteria and involved tables.
 */
public class ItemSelected implements Constants {

	private static final String FILE = "ItemSelected";
	private String m_className; // The name of the last selected object class
	private Object m_id; // The identification of the last object selected
	private Vector m_keyValueList; // Key values of the selected object
	private Object m_owner; // The object which initiated the selection process
	/**
	 * -1 means no security id has been set. The copy constructor carries it over, and the other
	 * constructors leave it at -1.
	 */
	private int m_secID = -1;
	private String m_keyDBTable;
	private String m_searchCriteria;
	private String m_tablesInvolved;

	/**
	 * <pre>
	 *
	 * PURPOSE:  This is the empty constructor for the class.
	 * INPUT:    None
	 * OUTPUT:   No object returned
	 * RETURN:	 None
	 *
	 * </pre>
	 *
	 */
	public ItemSelected() {
	}

	/**
	 * <pre>
	 *
	 * PURPOSE:  This is the constructor for the class creating a new Item with the
	 *           name and owner.
	 *
	 * INPUT:    String name, Object owner
	 * OUTPUT:   Returns instance of a new ItemSelected
	 * RETURN:	 ItemSelected instance
	 *
	 * </pre>
	 */
	public ItemSelected(String className, Object owner) {
		// Only name and owner are set. The id and key values stay null.
		this(className, null, owner, null);
	}

	/**
	 * <pre>
	 *
	 * PURPOSE:  This is the constructor for the class creating a new Item with the
	 *           name, vector of key values, owner and id.
	 *
	 * INPUT:    String name, Vector of key values, Object owner, Object idValue
	 * OUTPUT:   Returns instance of a new ItemSelected
	 * RETURN:	 ItemSelected instance
	 *
	 * </pre>
	 */
	public ItemSelected(String className, Vector keyValueList, Object owner, Object id) {

		// The key value Vector is stored by reference, so later changes the caller makes to it
		// show up in this item.
		m_className = className;
		m_id = id;
		m_keyValueList = keyValueList;
		m_owner = owner;
	}
	/**
	 * <pre>
	 *
	 * PURPOSE:  This is the copy constructor for the class creating a new Item by copying the input value
	 *
	 * INPUT:    ItemSelected
	 * OUTPUT:   Returns instance of a new ItemSelected
	 * RETURN:	 ItemSelected instance
	 *
	 * </pre>
	 */
	public ItemSelected(ItemSelected itemToBeCopied) {

		// A shallow copy: the Vector and the id, owner and other objects are shared with the
		// source item, not duplicated. A null argument throws NullPointerException.
		m_className = itemToBeCopied.getClassName();
		m_id = itemToBeCopied.getId();
		m_keyValueList = itemToBeCopied.getKeyValues();
		m_owner = itemToBeCopied.getOwner();
		m_secID = itemToBeCopied.getSecurityID();
		m_keyDBTable = itemToBeCopied.getKeyDBTable();
		m_searchCriteria = itemToBeCopied.getSearchCriteria();
		m_tablesInvolved = itemToBeCopied.getTablesInvolved();
	}
	/**
	 * <pre>
	 *
	 * PURPOSE:  This is the get method for the ClassName attribute
	 * INPUT:    Void
	 * OUTPUT:   String Value of ClassName attribute
	 * RETURN:	 String Value of ClassName attribute
	 *
	 * </pre>
	 */
	public String getClassName() {
		return m_className;
	}

	/**
	 * <pre>
	 *
	 * PURPOSE:  This is the set method for the ClassName attribute
	 * INPUT:    String Value of New ClassName
	 * OUTPUT:   Void
	 * RETURN:	 Void
	 *
	 * </pre>
	 */
	public void setClassName(String className) {
		m_className = className;
	}

	/**
	 * <pre>
	 *
	 * PURPOSE:  This is the method to get the object id value
	 *
	 * INPUT:    None
	 * OUTPUT:   No object returned
	 * RETURN:	 Returns id associated with the object
	 *
	 * </pre>
	 */
	public Object getId() {
		return m_id;
	}

	/**
	 * <pre>
	 *
	 * PURPOSE:  This is the method to set the object id value 
	 *
	 * INPUT:    Object id
	 * OUTPUT:   None
	 * RETURN:	 None
	 *
	 * </pre>
	 */
	public void setId(Object id) {
		m_id = id;
	}

	/**
	 * <pre>
	 *
	 * PURPOSE:  This is the method to retrieve the list of key values
	 *
	 * INPUT:    None
	 * OUTPUT:   No object returned
	 * RETURN:	 Key value Vector
	 *
	 * </pre>
	 */
	public Vector getKeyValues() {
		// Returns the stored Vector itself, so changes made by the caller alter this item.
		return m_keyValueList;
	}

	/**
	 * <pre>
	 *
	 * PURPOSE:  This is the method to update the list of key values
	 *
	 * INPUT:    Vector
	 * OUTPUT:   No object returned
	 * RETURN:	 None
	 *
	 * </pre>
	 */
	public void setKeyValues(Vector keyValueList) {
		m_keyValueList = keyValueList;
	}

	/**
	 * <pre>
	 *
	 * PURPOSE:  This is the method returns this instances owner value
	 *
	 * INPUT:    None
	 * OUTPUT:   No object returned
	 * RETURN:	 Returns the class owner value
	 *
	 * </pre>
	 */
	public Object getOwner() {
		return m_owner;
	}

	/**
	 * <pre>
	 *
	 * PURPOSE:  This is the method to store the owner value
	 *
	 * INPUT:    Object
	 * OUTPUT:   No object returned
	 * RETURN:	 None
	 *
	 * </pre>
	 */
	public void setOwner(Object owner) {
		m_owner = owner;
	}
	
	/**
	 * <pre>
	 *
	 * PURPOSE:  This is the method returns the security ID of the object of interest
	 *
	 * INPUT:    None
	 * OUTPUT:   No object returned
	 * RETURN:	 Returns the int security id of the object of interest
	 *
	 * </pre>
	 */
	public int getSecurityID() {
		return m_secID;
	}

	/**
	 * <pre>
	 *
	 * PURPOSE:  This is the method to store the security ID of the object of interest
	 *
	 * INPUT:    int
	 * OUTPUT:   No object returned
	 * RETURN:	 None
	 *
	 * </pre>
	 */
	public void setSecurityID(int i) {
		m_secID = i;
	}
	
	/**
	 * <pre>
	 *
	 * PURPOSE:  This is the method returns the name of the table storing the selected object
	 *
	 * INPUT:    None
	 * OUTPUT:   No object returned
	 * RETURN:	 Returns the String name of the table storing the selected object
	 *
	 * </pre>
	 */
	public String getKeyDBTable() {
		return m_keyDBTable;
	}

	/**
	 * <pre>
	 *
	 * PURPOSE:  This is the method to store the name of the table storing the selected object
	 *
	 * INPUT:    String
	 * OUTPUT:   No object returned
	 * RETURN:	 None
	 *
	 * </pre>
	 */
	public void setKeyDBTable(String s) {
		m_keyDBTable = s;
	}

	public String getSearchCriteria() {
		return m_searchCriteria;
	}

	public void setSearchCriteria(String s) {
		m_searchCriteria = s;
	}

	public String getTablesInvolved() {
		return m_tablesInvolved;
	}

	public void setTablesInvolved(String s) {
		m_tablesInvolved = s;
	}
	
}
