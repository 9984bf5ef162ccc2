/*
 * Holds the parameters of one SNMP query request and keeps a static registry of live instances
 * keyed by "snmpreq_" plus the request id. The full constructor and setAttributes (filled from SAX
 * attributes) both register the object under that key. The static lookups getByName and getByKeys
 * read the same table, and delete removes an entry and marks it dead. A sequence counter hands out
 * internal ids separately from the registry.
 */
package pnm.config.configwindow;

import java.util.Enumeration;
import java.util.Hashtable;

import org.xml.sax.Attributes;

import pnm.config.misc.Constants;
import pnm.util.Audit;
import pnm.util.PnmTagAttributes;

/**
 * SNMPRequest handles a request for an
 * 		SNMP query.
 */
public class SNMPRequest implements Constants, PnmTagAttributes
{
	/**
	 * Level passed to every Audit.audit call from this class.
	 */
	protected static int class_level = 101;
	public static final String KEYLETTER = "snmpreq";
	public static final String FILE = "SNMPRequest.java";

	/********************************************************
	 ********************* Static Schema ********************
	 ********************************************************/
	protected static Hashtable classInstancesTable = new Hashtable();
	/**
	 * Registry key, also returned by toString; it stays null for objects built by the no-argument
	 * constructor until setAttributes assigns it.
	 */
	protected String _key; // Useful only for instances.
	protected boolean _isAlive = true; // Useful only for instances.
	/**
	 * Last value handed out by getInternalID; it is independent of the registry size.
	 */
	protected static int classInternalID = 0;

	// Object areas list
	protected Object request_id; // The request_id
	protected Object window_id;
	protected String agent_ip_address;
	protected String varbinds;
	protected String field_list;
	protected String value_list;
	protected int request_type;
	protected String token;
	protected String success_event;
	protected String failure_event;
	protected String query_done_event;


	/*----------------------
	 | Object Constructor
	 +----------------------*/
	public SNMPRequest() {
		// Builds an unregistered, empty request, for example one to be filled later through
		// setAttributes.
		;
	}

	public SNMPRequest(Object request_id, Object window_id, String agent_ip_address,
		String varbinds, String field_list, String value_list, int request_type, String token,
		String success_event, String failure_event, String query_done_event)
	{
		this.request_id = request_id;
		this.window_id = window_id;
		this.agent_ip_address = agent_ip_address;
		this.varbinds = varbinds;
		this.field_list = field_list;
		this.value_list = value_list;
		this.request_type = request_type;
		this.token = token;
		this.success_event = success_event;
		this.failure_event = failure_event;
		this.query_done_event = query_done_event;

		// Instance start up
		_key = KEYLETTER+"_"+this.request_id;
		classInstancesTable.put(_key, this);

		Audit.audit(class_level, FILE, "constructor - request_id = "+this.request_id);

	}

	// Static methods to access the Object instances

	public static SNMPRequest getByName(String name)
	{
		return (SNMPRequest)classInstancesTable.get(name);
	}


	public boolean getIsAlive() { return _isAlive; }

	public static void delete(Object obj)
	{
		// The key comes from obj.toString(), so passing an SNMPRequest finds itself; any other
		// object must print as the full key, prefix included.
		String key = obj.toString();
		SNMPRequest rs = (SNMPRequest)classInstancesTable.get(key);
		if (rs != null)
			rs.delete();
	}


	public void delete()
	{
		String key = toString();
		// Clearing the flag lets holders of the reference see through getIsAlive that the request
		// has left the registry.
		_isAlive = false;	// Mark the object as deleted.
		classInstancesTable.remove(key);
	}


	public static synchronized Integer getInternalID() {
		// Pre-increment, so after setInternalID(5) the next call returns 6, and a fresh counter
		// starts at 1.
		return new Integer(++classInternalID);
	}


	public static synchronized void setInternalID(int i) {
		classInternalID = i;
	}


	public static synchronized int getObjectCount() {
		// Counts registered instances only; objects that never got a key are not included.
		return classInstancesTable.size();
	}


	public static Enumeration getInstances() {
		return classInstancesTable.elements();
	}


	public static SNMPRequest getByKeys(Object o1)
	{
		// Adds the prefix itself, so callers pass the bare request id.
		String key = KEYLETTER+"_"+o1;
		return (SNMPRequest)classInstancesTable.get(key);
	}

	@Override
	public String toString() { return _key; }



	public Object get_request_id() { return request_id; }
	public Object get_window_id() { return window_id; }
	public void set_window_id(Object window_id) { this.window_id = window_id; }
	public String get_agent_ip_address() { return agent_ip_address; }
	public void set_agent_ip_address(String agent_ip_address) { this.agent_ip_address = agent_ip_address; }
	public String get_varbinds() { return varbinds; }
	public void set_varbinds(String varbinds) { this.varbinds = varbinds; }
	public String get_field_list() { return field_list; }
	public void set_field_list(String field_list) { this.field_list = field_list; }
	public String get_value_list() { return value_list; }
	public void set_value_list(String value_list) { this.value_list = value_list; }
	public int get_request_type() { return request_type; }
	public void set_request_type(int request_type) { this.request_type = request_type; }
	public String get_token() { return token; }
	public void set_token(String token) { this.token = token; }
	public String get_success_event() { return success_event; }
	public void set_success_event(String success_event) { this.success_event = success_event; }
	public String get_failure_event() { return failure_event; }
	public void set_failure_event(String failure_event) { this.failure_event = failure_event; }
	public String get_query_done_event() { return query_done_event; }
	public void set_query_done_event(String query_done_event) { this.query_done_event = query_done_event; }


	//	Method to do a set from a Sax Event Handler.
	@Override
	public void setAttributes(Attributes attrs)
	{
		Audit.audit(class_level, FILE, "setAttributes called for SNMPRequest");

		// A null or empty attribute list leaves the object and the registry untouched.
		if ( attrs == null
			|| attrs.getLength() == 0)
			return ;

		try
		{
			this.request_id = attrs.getValue("request_id");
			this.window_id = attrs.getValue("window_id");
			this.agent_ip_address = attrs.getValue("agent_ip_address");
			this.varbinds = attrs.getValue("varbinds");
			this.field_list = attrs.getValue("field_list");
			this.value_list = attrs.getValue("value_list");
			// A missing or non-numeric request_type throws here; fields assigned above keep their
			// new values, the ones below keep their old values, and the object is not registered.
			this.request_type = Integer.parseInt(attrs.getValue("request_type"));
			this.token = attrs.getValue("token");
			this.success_event = attrs.getValue("success_event");
			this.failure_event = attrs.getValue("failure_event");
			this.query_done_event = attrs.getValue("query_done_event");

			// Registers only once; a later call with a different request_id updates the field but
			// keeps the old key.
			if (_key == null) {
				_key = KEYLETTER + "_" + this.request_id;
				classInstancesTable.put (_key, this);
			}

		}
		catch (Exception e)
		{
			Audit.error(FILE, "setAttributes error: " + e.getMessage());
			return ;
		}

	}

} // End of CLASS SNMPRequest
