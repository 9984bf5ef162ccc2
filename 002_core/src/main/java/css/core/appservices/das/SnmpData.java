package css.core.appservices.das;

import java.util.Vector;

/**
 * One value of the parameter file to be set on the device: the view and owner it belongs to,
 * the object's OID and instance id, the value and its syntax. Each new instance is kept in a
 * static registry, from which the send methods take the lists of one view and owner.
 */
public class SnmpData
{
	/** every instance created since the last clearInstances, in creation order */
	private static final Vector<SnmpData> c_instances = new Vector<SnmpData>();

	private final String m_view;
	private final String m_owner;
	private final String m_oid;
	private final String m_instanceId;
	private final String m_fieldName;
	private final String m_value;
	private final int m_syntax;
	private final boolean m_tableField;

	public SnmpData(String view, String owner, String oid, String instanceId, String fieldName, String value,
			int syntax, boolean tableField)
	{
		m_view = view;
		m_owner = owner;
		m_oid = oid;
		m_instanceId = instanceId;
		m_fieldName = fieldName;
		m_value = value;
		m_syntax = syntax;
		m_tableField = tableField;
		// Every instance registers itself here and stays reachable until clearInstances, so the
		// list methods return values in creation order.
		c_instances.add(this);
	}

	public static void clearInstances()
	{
		c_instances.clear();
	}

	/**
	 * @return the OIDs with their instance ids (oid.instance) of the view and owner, or null when
	 * there are none; owner "Agent and Manager" takes every owner
	 */
	public static Vector getOidInstanceList(String view, String owner)
	{
		Vector<Object> result = new Vector<Object>();
		for (SnmpData data : select(view, owner))
		{
			result.add(data.m_oid + "." + data.m_instanceId);
		}
		// An empty match gives null, not an empty Vector, so callers must test for null before
		// iterating.
		return result.isEmpty() ? null : result;
	}

	/**
	 * @return the values of the view and owner, in the order of getOidInstanceList, or null
	 */
	public static Vector getValueList(String view, String owner)
	{
		Vector<Object> result = new Vector<Object>();
		for (SnmpData data : select(view, owner))
		{
			result.add(data.m_value);
		}
		return result.isEmpty() ? null : result;
	}

	/**
	 * @return the syntaxes (Byte, as PnmSnmp.snmpSet takes them) of the view and owner, in the
	 * order of getOidInstanceList, or null
	 */
	public static Vector getSyntaxList(String view, String owner)
	{
		Vector<Object> result = new Vector<Object>();
		for (SnmpData data : select(view, owner))
		{
			// The syntax is narrowed to a byte, so values above 127 wrap; for example, 128 becomes
			// -128.
			result.add(Byte.valueOf((byte) data.m_syntax));
		}
		return result.isEmpty() ? null : result;
	}

	/**
	 * @return true when the view holds table fields
	 */
	public static boolean isTable(String view)
	{
		synchronized (c_instances)
		{
			for (SnmpData data : c_instances)
			{
				// The view is matched exactly and case-sensitively, as in select.
				if (data.m_view.equals(view) && data.m_tableField)
				{
					return true;
				}
			}
		}
		return false;
	}

	private static Vector<SnmpData> select(String view, String owner)
	{
		Vector<SnmpData> result = new Vector<SnmpData>();
		// The loop holds the Vector's own lock, so a constructor adding at the same time waits
		// instead of breaking the iteration.
		synchronized (c_instances)
		{
			for (SnmpData data : c_instances)
			{
				// The owner is compared ignoring case. AGENT_AND_MANAGER, in any case, matches
				// every owner of the view.
				if (data.m_view.equals(view) && (SnmpEngineUtilities.AGENT_AND_MANAGER.equalsIgnoreCase(owner)
						|| data.m_owner.equalsIgnoreCase(owner)))
				{
					result.add(data);
				}
			}
		}
		return result;
	}

	public String getFieldName()
	{
		return m_fieldName;
	}

	public String toString()
	{
		return m_view + "/" + m_owner + ": " + m_fieldName + " " + m_oid + "." + m_instanceId + " = " + m_value + " (" + m_syntax + ")";
	}
}
