package css.core.appservices.mas;

import css.core.util.CSSException;

/**
 * A metadata or service version of the form P###.##.### (prefix letter, major, minor and micro
 * version), e.g. D003.01.001.
 */
public class VersionObj
{
	private final String m_prefix;
	private final String m_major;
	private final String m_minor;
	private final String m_micro;

	/**
	 * @throws CSSException when the text is not a version of that form
	 */
	public VersionObj(String version) throws CSSException
	{
		// One letter, then three dot-separated runs of digits of any length; D3.1.1 is accepted as
		// well as D003.01.001. Null is rejected.
		if (version == null || !version.matches("[A-Za-z][0-9]+\\.[0-9]+\\.[0-9]+"))
		{
			throw new CSSException("invalid_version_format");
		}
		// The match guarantees that exactly three parts follow the prefix.
		String[] parts = version.substring(1).split("\\.");
		m_prefix = version.substring(0, 1);
		m_major = parts[0];
		m_minor = parts[1];
		m_micro = parts[2];
	}

	public String getPrefixChar()
	{
		return m_prefix;
	}

	public String getMajorVersion()
	{
		return m_major;
	}

	public String getMinorVersion()
	{
		return m_minor;
	}

	public String getMicroVersion()
	{
		return m_micro;
	}

	/**
	 * @return negative, 0 or positive as this version is older than, equal to or newer than the
	 * other, comparing major, minor and micro numbers
	 */
	public int compareTo(VersionObj other)
	{
		// The parts are compared as ints, so leading zeros do not count (003 equals 3) and the
		// prefix is ignored. A digit run beyond int range throws NumberFormatException.
		int result = Integer.parseInt(m_major) - Integer.parseInt(other.m_major);
		if (result == 0)
		{
			result = Integer.parseInt(m_minor) - Integer.parseInt(other.m_minor);
		}
		if (result == 0)
		{
			result = Integer.parseInt(m_micro) - Integer.parseInt(other.m_micro);
		}
		return result;
	}

	public String toString()
	{
		return m_prefix + m_major + "." + m_minor + "." + m_micro;
	}
}
