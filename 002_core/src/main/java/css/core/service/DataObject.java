/*
 * Carries one command between the command handler and the protocol layer: its key, session name,
 * protocol key, wait index, an error code and three parallel arrays of parameter names, types and
 * values matched by position. A parameter is addressed by index or by name, with names resolved to
 * positions through getIndex. validate checks that the three arrays line up, and
 * convertAllTypeToDefault rewrites each value in place to match its type string. The arrays are
 * kept by reference, so the caller that passed them in sees every change.
 */
package css.core.service;

import css.core.util.CssErrorCodes;

/**
 * This class is the interface between the Protocol specific class and the rest
 * of the system.
 * It collects all the required information of the protocol and constructs a Dataobject out of it.
 * Using this class's method, it is easy to find out the name and values of all the parameters
 * of a protocol.
 */

final public class DataObject implements CssErrorCodes
{
	private int m_key;
	private String m_paramNames[];
	private String m_paramTypes[];
	private Object m_paramValues[];

	/**
	 * Opaque layout object, only stored by setParameterIndexes and returned by
	 * getParameterIndexes; nothing in this class reads it.
	 */
	private Object m_paramIndexes;
	private int m_protocolKey;
	private int m_waitIndex;
	private String m_sessionName;
	/**
	 * Zero unless set; convertAllTypeToDefault sets -22 when any single value fails to convert,
	 * and later failures just write the same code again.
	 */
	private int m_error;

	public int getKey()
	{
		return m_key;
	}

	public void setKey(int key)
	{
		m_key = key;
	}

	public int getWaitIndex()
	{
		return m_waitIndex;
	}

	public void setWaitIndex(int waitIndex)
	{
		m_waitIndex = waitIndex;
	}

	public int getError()
	{
		return m_error;
	}

	public void setError(int error)
	{
		m_error = error;
	}

	public int getProtocolKey()
	{
		return m_protocolKey;
	}

	public void setProtocolKey(int protocolKey)
	{
		m_protocolKey = protocolKey;
	}

	public String getSessionName()
	{
		return m_sessionName;
	}

	public void setSessionName(String sessionName)
	{
		m_sessionName = sessionName;
	}

	public Object getParameterIndexes()
	{
		return m_paramIndexes;
	}

	public String getParameterName(int index)
	{
		return m_paramNames[index];
	}

	public String[] getParameterNamesArray()
	{
		return m_paramNames;
	}

	public String getParameterType(int index)
	{
		return m_paramTypes[index];
	}

	/**
	 * An unknown name yields the string "-1" rather than null, so callers must test for that text;
	 * for names {"a","b"}, asking for "c" makes getIndex return -1 and this returns "-1".
	 */
	public String getParameterType(String paramName)
	{
		String retval = null;
		int index = -1;

		if ((index = getIndex(paramName)) != -1)
		{
			retval = m_paramTypes[index];
		}
		else
		{
			retval = new Integer(-1).toString();
		}
		return retval;
	}

	public Object[] getParameterValuesArray()
	{
		return m_paramValues;
	}

	public Object getParameterValue(int index)
	{
		return m_paramValues[index];
	}

	/**
	 * An unknown name yields Integer -1, which cannot be told apart from a stored value of -1; use
	 * getIndex first when that matters.
	 */
	public Object getParameterValue(String paramName)
	{
		Object retval = null;
		int index = -1;
		if ((index = getIndex(paramName)) != -1)
		{
			retval = m_paramValues[index];
		}
		else
		{
			retval = new Integer(-1);
		}
		return retval;
	}

	/**
	 * Linear scan over every name with no early exit, so on duplicates the last match wins: for
	 * {"x","y","x"} and "x" the result is 2. Returns -1 if none match; a null name array or null
	 * entry throws NullPointerException.
	 */
	public int getIndex(String paramName)
	{
		int retindex = -1;
		int cnt;

		for (cnt = 0; cnt < m_paramNames.length; cnt++)
		{
			if (m_paramNames[cnt].equals(paramName))
			{
				retindex = cnt;
			}
		}
		return (retindex);
	}

	/**
	 * A null name array counts as zero parameters.
	 */
	public int getTotalNumOfParameters()
	{
		int count = 0;
		if (m_paramNames != null)
		{
			count = m_paramNames.length;
		}
		return count;
	}

	/**
	 * Passes whenever the name array is null, whatever the other arrays hold; otherwise types and
	 * values must both be non-null, or a NullPointerException is thrown, and their lengths must
	 * equal the names' length, so 3 names, 3 types and 2 values gives false.
	 */
	public boolean validate()
	{
		int len = 0;
		boolean ret = true;
		if (m_paramNames != null)
		{
			len = m_paramNames.length;
			if ((len != m_paramTypes.length) || (len != m_paramValues.length))
			{
				ret = false;
			}
		}
		return ret;
	}

	/**
	 * Walks the type array and replaces each value in place with its ConvertTypes conversion; type
	 * strings match case-sensitively, so "INT" is skipped, and unlisted types such as Character
	 * stay as they are. A failed conversion leaves that value unchanged, sets the error to -22 and
	 * carries on with the next entry. The value array must be non-null and at least as long as the
	 * type array, and no type entry may be null.
	 */
	public void convertAllTypeToDefault()
	{
		int cnt;

		if (m_paramTypes != null)
		{
			for (cnt = 0; cnt < m_paramTypes.length; cnt++)
			{
				if (m_paramTypes[cnt].equals("String"))
				{
					m_paramValues[cnt] = ConvertTypes.toString(m_paramValues[cnt]);
				}

				else if (m_paramTypes[cnt].equals("Integer") || m_paramTypes[cnt].equals("int"))
				{
					try
					{
						m_paramValues[cnt] = ConvertTypes.toInteger(m_paramValues[cnt]);
					}
					catch (ConversionFailureException e)
					{
						setError(-22);
					}
				}
				else if (m_paramTypes[cnt].equals("Float") || m_paramTypes[cnt].equals("float"))
				{
					try
					{
						m_paramValues[cnt] = ConvertTypes.toFloat(m_paramValues[cnt]);
					}
					catch (ConversionFailureException e)
					{
						setError(-22);
					}
				}
				else if (m_paramTypes[cnt].equals("Boolean") || m_paramTypes[cnt].equals("boolean"))
				{
					try
					{
						m_paramValues[cnt] = ConvertTypes.toBoolean(m_paramValues[cnt]);
					}
					catch (ConversionFailureException e)
					{
						setError(-22);
					}
				}

				else if (m_paramTypes[cnt].equals("Short") || m_paramTypes[cnt].equals("short"))
				{
					try
					{
						m_paramValues[cnt] = ConvertTypes.toShort(m_paramValues[cnt]);
					}
					catch (ConversionFailureException e)
					{
						setError(-22);
					}
				}
				else if (m_paramTypes[cnt].equals("Long") || m_paramTypes[cnt].equals("long"))
				{
					try
					{
						m_paramValues[cnt] = ConvertTypes.toLong(m_paramValues[cnt]);
					}
					catch (ConversionFailureException e)
					{
						setError(-22);
					}
				}
				else if (m_paramTypes[cnt].equals("Double") || m_paramTypes[cnt].equals("double"))
				{
					try
					{
						m_paramValues[cnt] = ConvertTypes.toDouble(m_paramValues[cnt]);
					}
					catch (ConversionFailureException e)
					{
						setError(-22);
					}
				}
				else if (m_paramTypes[cnt].equals("Byte") || m_paramTypes[cnt].equals("byte"))
				{
					try
					{
						m_paramValues[cnt] = ConvertTypes.toByte(m_paramValues[cnt]);
					}
					catch (ConversionFailureException e)
					{
						setError(-22);
					}
				}
				else if (m_paramTypes[cnt].equals("Character") || m_paramTypes[cnt].equals("char"))
				{
					// characters are left unconverted
					;
				}

				else if (m_paramTypes[cnt].equals("String[]"))
				{
					try
					{
						m_paramValues[cnt] = ConvertTypes.toStringArray(m_paramValues[cnt]);
					}
					catch (ConversionFailureException e)
					{
						setError(-22);
					}
				}

				else if (m_paramTypes[cnt].equals("Integer[]"))
				{
					try
					{
						m_paramValues[cnt] = ConvertTypes.toIntegerArray(m_paramValues[cnt]);
					}
					catch (ConversionFailureException e)
					{
						setError(-22);
					}
				}
			}
		}
	}

	/**
	 * Keeps the given array itself, so later writes through setParameterValue change the caller's
	 * array too.
	 */
	public void addParameterNameArray(String[] paramNames)
	{
		m_paramNames = paramNames;
	}

	public void addParameterTypeArray(String[] paramTypes)
	{
		m_paramTypes = paramTypes;
	}

	public void addParameterValueArray(Object[] paramValues)
	{
		m_paramValues = paramValues;
	}

	/**
	 * Each by-name setter resolves the position with getIndex; an unknown name gives -1, and
	 * writing there throws ArrayIndexOutOfBoundsException, so names must come from the parameter
	 * name array.
	 */
	public void setParameterValue(String paramName, float value)
	{
		setParameterValue(getIndex(paramName), new Float(value));
	}

	public void setParameterValue(int index, float value)
	{
		setParameterValue(index, new Float(value));
	}

	public void setParameterValue(String paramName, Float value)
	{
		setParameterValue(getIndex(paramName), value);
	}

	/**
	 * Each by-index setter stores straight into the value array; the index must lie between zero
	 * and its length minus one.
	 */
	public void setParameterValue(int index, Float value)
	{
		m_paramValues[index] = value;
	}

	public void setParameterValue(String paramName, int value)
	{
		setParameterValue(getIndex(paramName), new Integer(value));
	}

	public void setParameterValue(int index, int value)
	{
		setParameterValue(index, new Integer(value));
	}

	public void setParameterValue(String paramName, Integer value)
	{
		setParameterValue(getIndex(paramName), value);
	}

	public void setParameterValue(int index, Integer value)
	{
		m_paramValues[index] = value;
	}

	public void setParameterValue(String paramName, boolean value)
	{
		setParameterValue(getIndex(paramName), new Boolean(value));
	}

	public void setParameterValue(int index, boolean value)
	{
		setParameterValue(index, new Boolean(value));
	}

	public void setParameterValue(String paramName, Boolean value)
	{
		setParameterValue(getIndex(paramName), value);
	}

	public void setParameterValue(int index, Boolean value)
	{
		m_paramValues[index] = value;
	}
	
	public void setParameterValue(String paramName, byte value)
	{
		setParameterValue(getIndex(paramName), new Byte(value));
	}

	public void setParameterValue(int index, byte value)
	{
		setParameterValue(index, new Byte(value));
	}

	public void setParameterValue(String paramName, Byte value)
	{
		setParameterValue(getIndex(paramName), value);
	}

	public void setParameterValue(int index, Byte value)
	{
		m_paramValues[index] = value;

	}

	public void setParameterValue(String paramName, String value)
	{
		setParameterValue(getIndex(paramName), value);
	}

	public void setParameterValue(int index, String value)
	{
		m_paramValues[index] = value;
	}

	public void setParameterValue(String paramName, Object value)
	{
		setParameterValue(getIndex(paramName), value);
	}

	public void setParameterValue(int index, Object value)
	{
		m_paramValues[index] = value;
	}

	public void setParameterIndexes(Object layout)
	{
		m_paramIndexes = layout;
	}

	/**
	 * Builds a multi-line dump of every field; each array is listed with a trailing ", " after
	 * every entry, and when the type or value array is null its "null" label follows the previous
	 * text on the same line.
	 */
	public String toString()
	{
		int cnt = 0;
		String retval = "";

		retval = "DataObject :" + "\n" 
		       + "Key=" + m_key + "\n" 
		       + "m_protocolKey:" + m_protocolKey + "\n"
		       + "m_waitIndex:" + m_waitIndex + "\n" 
		       + "m_sessionName:" + m_sessionName + "\n" 
		       + "m_error:" + m_error + "\n";

		if (m_paramNames != null)
		{
			retval = retval + "m_paramNames: ";
			for (cnt = 0; cnt < m_paramNames.length; cnt++)
			{
				retval = retval + m_paramNames[cnt] + ", ";
			}
		}
		else
		{
			retval = retval + "m_paramNames: null";
		}

		if (m_paramTypes != null)
		{
			retval = retval + "\nm_paramTypes: ";
			for (cnt = 0; cnt < m_paramTypes.length; cnt++)
			{
				retval = retval + m_paramTypes[cnt] + ", ";
			}
		}
		else
		{
			retval = retval + "m_paramTypes: null";
		}

		if (m_paramValues != null)
		{
			retval = retval + "\nm_paramValues: ";
			for (cnt = 0; cnt < m_paramValues.length; cnt++)
			{
				retval = retval + m_paramValues[cnt] + ", ";
			}
		}
		else
		{
			retval = retval + "m_paramValues: null";
		}

		return retval;
	}

}
