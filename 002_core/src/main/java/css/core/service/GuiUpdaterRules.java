package css.core.service;

import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;

import pnm.util.Audit;

/**
 * This class represents rules of Gui updating .Get the indeces of rules for
 * performing operations requested by other components of system
 * <p>
 * Each table entry in rules must have the following information keys:<br>
 * <LI> key (unique
 * <code>int</code> identifier of operation) <BR> <LI> name of UI listener
 * method to be invoked <BR> <LI> array containing the sequence of index of
 * objects in Data Object to be passed as parameters to GUI Listener method
 * to be invoked . Note that all parameters and their klassTypes are known
 * from the Data object and not specified explicitly here. <BR> In case if we
 * want to add error argument to the method call the <code>int</code> type
 * representing error will be sent as first object: <BR>
 * <LI> first sequence entry -1: the error <code>int</code> is added as
 * first argument to method call <BR>
 * <li> first sequence entry -2: the error <code>int</code> is the only
 * argument of the method call <br>
 */

public class GuiUpdaterRules implements CssConstants, CssErrorCodes {
    //  key field index in xxxUpdaterTable
    static final int KEY_INDEX = 0;

    //  method field index in xxxUpdaterTable
    static final int METHOD_INDEX = 1;

    //  argument sequence field index in xxxUpdaterTable
    static final int ARG_SEQUENCE_INDEX = 2;

    //   GeneralError key field index in xxxUpdaterTable
    static final int GENERAL_ERROR_KEY = 0;
    //index of generic  report GUI error in table
    private int m_errorIndex = -1;

    // table having  key field index in the updater table  
    //GuiUpdaterRulesTable
    private Object[][] m_guiUpdaterRulesTable;

    public GuiUpdaterRules(Object[][] g_guiUpdaterRulesTable) {

        Audit.audit(
            1011,
            this.toString(),
            "Enter (constructor) GuiUpdaterRules :g_guiUpdaterRulesTable "
                + g_guiUpdaterRulesTable);
        // A null table is only logged; every later lookup then throws NullPointerException,
        // beginning with setTableIndexes below.
        if (g_guiUpdaterRulesTable == null)
            Audit.error(
                this.toString(),
                "g_guiListenerRulesTable =" + m_guiUpdaterRulesTable);
        m_guiUpdaterRulesTable = g_guiUpdaterRulesTable;
        // This must run after the table is set, since it searches that table for the generic error
        // key.
        setTableIndexes();
        Audit.audit(1012, this.toString(), "Exit (constructor) GuiUpdaterRules");

    }

    /**
     * Return Method name represented by <code>g_index</code> of this table
     * 
     * @param g_index Integer index of method
     * @return Method name
     */
    public String getMethodName(int g_index) {

        Audit.audit(1011, this.toString(), "Enter getMethodName :g_index " + g_index);
        String rtnString = null;
        // Out of range, including -1 for a missing rule, gives null instead of throwing.
        if (g_index < 0 || g_index >= m_guiUpdaterRulesTable.length)
            Audit.error(this.toString(),"getMethodName index out of range =" + g_index);
        else
            rtnString = (String) m_guiUpdaterRulesTable[g_index][METHOD_INDEX];

        Audit.audit(1012, this.toString(), "Exit getMethodName :  " + rtnString);
        return rtnString;
    }

    /**
     * Returns argument sequence for this row in table
     * 
     * @param g_index  Integer index of method    
     * @return String array of integer numbers representing arguments
     *         for the method at this row in table
     */

    public String[] getArgumentSequence(int g_index) {

        Audit.audit(
            1011,
            this.toString(),
            "Enter getArgumentSequence :g_index "
                + g_index);
        String[] rtnStringArray = null;
        // Out of range gives null, which callers read as "no sequence given".
        if (g_index < 0 || g_index >= m_guiUpdaterRulesTable.length)
            Audit.error(
                this.toString(),
                "getMethodName index out of range =" + g_index);
        else
            rtnStringArray = (String[]) m_guiUpdaterRulesTable[g_index][ARG_SEQUENCE_INDEX];

        Audit.audit(
            1012,
            this.toString(),
            "Exit getArgumentSequence :  " + rtnStringArray);
        return rtnStringArray;
    }

    /**
     * Returns Returns total number of keys as number of rows in table
     * 
     * @return Integer total number of rows
     */
    public int getTotalNumberOfKeys() {

        Audit.audit(1011, this.toString(), "Enter getTotalNumberOfKeys :");
        Audit.audit(
            1012,
            this.toString(),
            "Exit getTotalNumberOfKeys :  " + m_guiUpdaterRulesTable.length);
        return m_guiUpdaterRulesTable.length;
    }

    /**
     * Method getKey Key for specified operation Return Key at specified index
     * in table
     * 
     * @param g_index Index of operation in table
     * @return key Key at specified index in table, -1 if there is none
     */
    public int getKey(int g_index) {

        Audit.audit(1011, this.toString(), "Enter getKey :g_index " + g_index);
        // -1 stands for both a missing key and an index out of range, so a real key of -1 cannot
        // be told apart.
        int rtnInt = -1;
        if (getKeyAsInteger(g_index) != null)
            rtnInt = getKeyAsInteger(g_index).intValue();

        Audit.audit(1012, this.toString(), "Exit getKey :  " + rtnInt);
        return rtnInt;
    }

    /**
     * Method getKeyAsInteger Key for specified operation Return Key at
     * specified index in table
     * 
     * @param g_index Index of operation in table
     * @return Integer with key at specified index in table
     */
    public Integer getKeyAsInteger(int g_index) {

        Audit.audit(1011, this.toString(), "Enter getKeyAsInteger :g_index " + g_index);
        Integer rtnObject = null;
        if (g_index < 0 || g_index >= m_guiUpdaterRulesTable.length)
            Audit.error(this.toString(),"getKey index out of range =" + g_index);
        else {
            rtnObject = (Integer) m_guiUpdaterRulesTable[g_index][KEY_INDEX];
            if (rtnObject == null)
                Audit.error(this.toString(),"getKey: key=null in row " + g_index);
        }
        Audit.audit(1012, this.toString(), "Exit getKeyAsInteger :  " + rtnObject);
        return rtnObject;
    }

    /**
     * Method Key for specified operation Return array index of specified key
     * 
     * @param g_key Key of operation
     * @return int Table array index of specified key
     * @exception NotFoundException Operation with specified key was not found in table
     */

    public int getIndex(int g_key) throws NotFoundException {
        Audit.audit(1011, this.toString(), "Enter getIndex :g_key " + g_key);
        Integer key = null;
        // Loop trough table in search for key passed
        for (int i = 0; i < m_guiUpdaterRulesTable.length; i++) {
            // Keys must be Integer; any other type throws ClassCastException.
            key = (Integer) m_guiUpdaterRulesTable[i][KEY_INDEX];
            if (key == null)
                Audit.error(this.toString(),"getIndex key value = null  in row:" + i);

            else {
                if (key.intValue() == g_key) {
                    Audit.audit(1012, this.toString(), "Exit getIndex :  " + i);
                    return i;
                }
            }
        }

        throw new NotFoundException("There is no index for Key" + g_key + "in getIndex method");
    }

    /**
     * Looks for the generic error key in table. If found, stores its
     * index as error index, else the error index is set to -1.
     */
    void setTableIndexes() {
        Audit.audit(1011, this.toString(), "Enter setTableIndexes : ");

        // Get the errror index in the table
        try {
            m_errorIndex = getIndex(GENERAL_ERROR_KEY);
        } catch (NotFoundException e) {
            m_errorIndex = -1;
        }
        Audit.audit(1012, this.toString(), "Exit setTableIndexes :  ");
    }

    /**
     * Returns Table index of generic error reporting method 
     * 
     * @return Table index contaning generic error report
     */
    public int getTableErrorIndex() {
        Audit.audit(1011, this.toString(), "Enter getTableErrorIndex : ");
        Audit.audit(
                1012,
                this.toString(),
            "Exit getTableErrorIndex :  " + m_errorIndex);
        return m_errorIndex;
    }
    /**
     * Returns the negative flag given as first entry of the argument
     * sequence: -1 if the error argument is to be added as first method
     * argument, -2 if the error argument is the only method argument.
     * Returns 0 if there is no sequence or its first entry is not negative.
     * 
     * @param g_index Index from GUI listener rules table 
     * @return Negative flag of the argument sequence or 0
     */

     
    public  int checkForAddErrorArg(int g_index )
    {
    	Audit.audit(1011, this.toString(), "Enter checkForAddErrorArg:g_index " +
    	g_index );
        int rtnValue = 0;
    	String argIndexArray[] = getArgumentSequence( g_index );
    	if( argIndexArray != null && argIndexArray.length > 0 )
    	{
    		try
    		{		 
             // Only the first entry is read as a flag; an entry that is not a number is logged and
             // counts as 0, meaning no error argument.
             rtnValue = Integer.parseInt( argIndexArray[0] );
             // Non-negative first entries are data indexes, not flags, so they are mapped to 0;
             // any negative value is returned as it is, though callers act only on -1 and -2.
             if( rtnValue  >= 0 )
             	rtnValue =  0;
            }catch (Exception e)
            {
             Audit.audit(
                 1001,
                 this.toString(),
                	 "checkForAddErrorArg: error Integer.parseInt(argIndexArray[0])"
                 + "  "+"argIndexArray[0]= "+argIndexArray[0]+ " Excpetion e = "+e.toString() );
            }
    	}
    
    	
    	Audit.audit(1012, this.toString(), "Exit checkForAddErrorArg:rtnValue "
    		+rtnValue );
        return rtnValue ;	
    }
    
    
}
