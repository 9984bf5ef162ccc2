package pnm.navigation;

import java.util.Enumeration;
import java.util.Hashtable;

import pnm.config.misc.Constants;
import pnm.util.Audit;
import pnm.util.PnmActiveObject;

/**
 * NAVIGATOR is a free-standing conceptual object that represents the responsibility of 
 * coordinating user interactions and updating the HMI workspace to match the results of the
 * selection. NAVIGATOR is modeled as an strictly-sequential active object.~<br>
 */
public class Navigator extends PnmActiveObject implements Constants {
	protected static int class_level = 101;
	public static final String KEYLETTER = "navigator";
	public static final String FILE = "Navigator.java";
	protected static Hashtable classInstancesTable = new Hashtable();
	/**
	 * Transition table passed to setFSM: each row is current state, event name, next state.
	 * nodeSelected has two exits, to EvaluateContext or to UpdateWorkspace.
	 */
	protected static String[][] fsm = 
	{	
		{ "Creation", "navigator34__initialize_operations", "InitializeOperations" },
		{ "InitializeOperations", "navigator2__evaluate_operations", "EvaluateContext" },
		{ "nodeSelected", "navigator2__evaluate_operations", "EvaluateContext" },
		{ "itemSelected", "navigator2__evaluate_operations", "EvaluateContext" },
		{ "itemsSelected", "navigator2__evaluate_operations", "EvaluateContext" },
		{ "EvaluateContext", "navigator27__return_to_idle", "Idle" },
		{ "UpdateWorkspace", "navigator27__return_to_idle", "Idle" },
		{ "Idle", "navigator33__node_selected", "nodeSelected" },
		{ "Idle", "navigator29__item_selected", "itemSelected" },
		{ "Idle", "navigator30__items_selected", "itemsSelected" },
		{ "nodeSelected", "navigator32__update_workspace", "UpdateWorkspace" } 
	};

	/**
	* This is the key for the object.
	*/
	protected String _key;

	/**
	* This indicates if the object is still in use
	*/
	protected boolean _isAlive = true;

	/**
	* Used for creating unique instance IDs
	*/
	protected static int classInternalID = 0;

	public static Navigator getByName(String key) {
		return (Navigator) classInstancesTable.get(key);
	}

	public boolean getIsAlive() {
		return _isAlive;
	}

	public static void delete(Object key) {
		String inst_to_delete = key.toString();
		Navigator inst = (Navigator) classInstancesTable.get(inst_to_delete);
		if (inst != null) {
			inst.delete();
		}
	}

	public void delete() {
		String inst_to_delete = this.toString();
		this._isAlive = false;
		classInstancesTable.remove(inst_to_delete);
	}

	/**
	* Returns an instance ID which is unique in this PNM instance.
	*/
	public synchronized static Integer getInternalID() {
		return new Integer(++classInternalID);
	}

	/**
	* Used to set an instance ID to something other than the default.
	*/
	public synchronized static void setInternalID(int nextClassInternalID) {
		classInternalID = nextClassInternalID;
	}
	public static synchronized int getObjectCount() {
		return classInstancesTable.size();
	}
	public static Enumeration getInstances() {
		return classInstancesTable.elements();
	}
	/**
	 * Builds "navigator_" plus the ID's string form; no code shown here ever sets _key, so lookups
	 * succeed only if it is set elsewhere.
	 */
	public static Navigator getByKeys(Object navigator_id) {
		String key = "navigator_" + navigator_id;
		return (Navigator) classInstancesTable.get(key);
	}
	/**
	 * Leaves _key null, so toString and delete use a null key until something assigns it.
	 */
	public Navigator() {

	}

	/**
	 * This method returns the key of the object.  The key is a unique name of the
	 specific instance object.
	 */
	public String toString() {
		return _key;
	}
	protected Object navigator_id;
	protected String view_name;
	protected int current_context;
	public Object get_navigator_id() {
		return navigator_id;
	}
	public String get_view_name() {
		return view_name;
	}

	public void set_view_name(String newView_name) {
		view_name = newView_name;
	}
	public int get_current_context() {
		return current_context;
	}

	public void set_current_context(int newCurrent_context) {
		current_context = newCurrent_context;
	}

	/**
	 * Call this method to send an event to the state machine of the instance.  This method is the only
	 * way to pass event data to the PNM object.
	 */
	public void setState(String targetState, Object[] params) {
		// Events sent to a deleted navigator are logged and dropped; the current state is not
		// changed.
		if (_isAlive) {
			// The state is recorded before its handler runs, so a handler already sees itself as
			// current; an unknown name is still recorded but runs no handler.
			this.setCurrentState(targetState);
			if (targetState.equals("Idle")) {
				Idle(params);
			} else if (targetState.equals("Creation")) {
				Creation(params);
			} else if (targetState.equals("EvaluateContext")) {
				EvaluateContext(params);
			} else if (targetState.equals("InitializeOperations")) {
				InitializeOperations(params);
			} else if (targetState.equals("nodeSelected")) {
				nodeSelected(params);
			} else if (targetState.equals("itemSelected")) {
				itemSelected(params);
			} else if (targetState.equals("itemsSelected")) {
				itemsSelected(params);
			} else if (targetState.equals("UpdateWorkspace")) {
				UpdateWorkspace(params);
			}
		} else {

			Audit.error(FILE, "Object " + this + " is not alive!");

		}

	}

	/**
	 * Runs the state machine on its own thread, starting in Creation.
	 */
	public void start() {
		setFSM(fsm);
		_createState = "Creation";
		_thread = new Thread(this);
		_thread.start();
	}

	/**
	 * Enters Creation on the calling thread and returns only after its handler finishes.
	 */
	public void syncStart() {
		setFSM(fsm);
		_createState = "Creation";
		setState(_createState, null);
	}

	public void Idle(Object[] parameters) {
		Audit.audit(class_level, FILE, "entering STATE - Idle");
	}
	public void Creation(Object[] parameters) {
		Audit.audit(class_level, FILE, "entering STATE - Creation");
	}
	public void EvaluateContext(Object[] parameters) {
		Audit.audit(class_level, FILE, "entering STATE - EvaluateContext");
	}
	public void InitializeOperations(Object[] parameters) {
		Audit.audit(class_level, FILE, "entering STATE - InitializeOperations");
	}
	public void nodeSelected(Object[] parameters) {
		Audit.audit(class_level, FILE, "entering STATE - nodeSelected");
	}
	public void itemSelected(Object[] parameters) {
		Audit.audit(class_level, FILE, "entering STATE - itemSelected");
	}
	public void itemsSelected(Object[] parameters) {
		Audit.audit(class_level, FILE, "entering STATE - itemsSelected");
	}
	public void UpdateWorkspace(Object[] parameters) {
		Audit.audit(class_level, FILE, "entering STATE - UpdateWorkspace");
	}

}
