/*
 * Looks up command settings in a table whose rows hold an Integer command key, String[] parameter
 * names, String[] parameter types and an Integer protocol key, in that column order.
 */
package css.core.service;

public class CmdHandlerRules
{
	private Object[][] m_cmdHandlerRulesTable;
	
	public CmdHandlerRules(Object[][] cmdHandlerRulesTable)
	{
		m_cmdHandlerRulesTable = cmdHandlerRulesTable;
	}
	
	/**
	 * Scans every row, so with duplicate keys the last matching row wins; no match throws
	 * NotFoundException.
	 */
	public int getIndex(int cmdKey) throws NotFoundException
	{
		int retindex = -1;
		for (int cnt = 0; cnt < m_cmdHandlerRulesTable.length; cnt++)
		{
			if (cmdKey == ((Integer) m_cmdHandlerRulesTable[cnt][0]).intValue())
			{
				retindex = cnt;
			}
		}
		if (retindex == -1)
		{
			throw new NotFoundException();
		}
		return retindex;
	}
	
	public String[] getParamNames(int index)
	{
		return (String[])m_cmdHandlerRulesTable[index][1];
	}
	
	public String[] getParamTypes(int index)
	{
		return (String[]) m_cmdHandlerRulesTable[index][2];
	}
	
	public int getProtocolKey( int index)
	{
		return (((Integer)m_cmdHandlerRulesTable[index][3]).intValue());
	}

}
