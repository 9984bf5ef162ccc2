package css.device.common.protocol.cmdmgr;

import css.core.service.NotFoundException;
import css.core.util.CssConstants;

import pnm.util.Audit;

/** TranslationInfo Class contains table information for a particular
 *  opcode or command.
 *
*/

public class TranslationInfo implements CssConstants 
{
    /**
     * Each row is one command: [0] Integer key, [1] Byte opcode, [2] Byte sub-opcode, [3] String[]
     * send formats, [4] String[] send param names, [5] String[] receive formats, [6] String[]
     * receive param names. Any other cell type makes the casts below throw ClassCastException.
     */
    private Object [][] m_translationInfoTable;

    /** Constructor
    *   @param g_translationInfoTable translationInfo table
    */
    public TranslationInfo( Object[][] g_translationInfoTable ) 
    {
        Audit.audit(1011, toString(), "Enter Constructor of " +
                "TranslationInfo class = " + g_translationInfoTable);
        // The table is held by reference, so later changes made by the caller are visible to every
        // lookup.
        m_translationInfoTable = g_translationInfoTable;
        Audit.audit(1012, toString(), "Exit Constructor of " +
                "TranslationInfo Class");
    }

    /** Method getIndex
     * @param g_key command constants
     * @return index into translation info table
     * @throws NotFoundException Key not found execption
     */
    public int getIndex ( int g_key ) throws NotFoundException
    {
        int index = -1;
        Audit.audit(1011, toString(), "Enter getIndex = " + g_key);
        // This is a linear scan and the first match wins, so a duplicated key always resolves to
        // its earlier row.
        for ( int i = 0; i < m_translationInfoTable.length; i++)
        {
            // A null in column 0 throws NullPointerException here, and a non-Integer throws
            // ClassCastException.
            if ( g_key == ((Integer)m_translationInfoTable[i][0]).intValue() )
            {
                index = i;            /* index into translation info table */
                break;
            }
        }
        // -1 marks "not found" because a real row index is never negative; an empty table always
        // ends up here.
        if ( index == -1)
        {
            Audit.audit(1002, toString(), " " +
                    "Unable to find key in table ");
            throw new NotFoundException();
        }
        Audit.audit(1012, toString(), "Exit getIndex method = " + index);
        return ( index );
    }
    /** Method getActionCode
     * @param g_key command constants
     * @return action code
     * @throws NotFoundException Key not found execption
     */
    public byte getActionCode (int g_key) throws NotFoundException 
    {
        byte actionCode = 0 ;
        Audit.audit(1011, toString(), "Enter getActionCode " +
                "method = " + g_key);
        // getIndex throws NotFoundException before the array is touched, so an unknown key never
        // reaches this byte conversion.
        actionCode= ((Byte)m_translationInfoTable[ getIndex(g_key) ][1]).byteValue();
        Audit.audit(1012, toString(), "Exit getActionCode method" +
                " = " + actionCode);
        return actionCode;
    }
    /** Method getActionSubCode
     * @param g_key command constants
     * @return sub action code
     * @throws NotFoundException Key not found execption
     */
    public byte getActionSubCode ( int g_key ) throws NotFoundException 
    {
        byte actionSubCode = 0;
        Audit.audit(1011, toString(), "Enter getActionSubCode " +
                "method = " + g_key);
        int index = getIndex(g_key);
        actionSubCode = ((Byte)m_translationInfoTable[ index ][2]).byteValue();
        Audit.audit(1012, toString(), "Exit getActionSubCode " +
            "method = " + actionSubCode);
        return actionSubCode;
    }
    /** Method getSendDataFormat
     * @param g_key command constants
     * @return send data formats
     * @throws NotFoundException Key not found execption
     */
    public String [] getSendDataFormat ( int g_key) throws NotFoundException 
    {
        String[] sendDataFormat;        /* data format for send operation */
        Audit.audit(1011, toString(), "Enter getSendDataFormat " +
                "method  g_key" + g_key);
        // The returned array is the same instance stored in the table, so changing it alters the
        // shared table entry.
        sendDataFormat= (String[]) m_translationInfoTable [getIndex(g_key) ][3];
        Audit.audit(1012, toString(), "Exit getDataFormat method = " +
                sendDataFormat);
        return ( sendDataFormat );
    }
    /** Method getReceiveDataFormat
     * @param g_key command constants
     * @return receive data formats
     * @throws NotFoundException Key not found execption
     */
    public String [] getReceiveDataFormat (int g_key) throws NotFoundException 
    {
        String[] receiveDataFormat; 
        Audit.audit(1011, toString(), "Enter getDataFormat method " +
                g_key);
        /* data format for receive operation */ 
        receiveDataFormat = (String[])m_translationInfoTable[ getIndex(g_key) ][5];
        Audit.audit(1012, toString(), "Exit getDataFormat method " +
                "= " + receiveDataFormat);
        return (receiveDataFormat);
    }
    /** Method getReceiveParamsNameArray
     * @param g_key command constants
     * @return receive data param names
     * @throws NotFoundException Key not found execption
     */
    public String [] getReceiveParamsNameArray (int g_key) throws NotFoundException
    {
        String[] receiveParamsNamesArray;
        Audit.audit(1011, toString(), "Enter " +
                "getReceiveParamsNameArray method " + g_key);
        receiveParamsNamesArray = (String[])m_translationInfoTable [ getIndex(g_key) ][6];
        Audit.audit(1012, toString(), "Exit " +
                "getReceiveParamsNameArray method = " + receiveParamsNamesArray);
        return (receiveParamsNamesArray);
    }
    /** Method getSendParamsNameArray
     * @param g_key command constants
     * @return send data param names
     * @throws NotFoundException Key not found execption
     */
    public String [] getSendParamsNameArray (int g_key) throws NotFoundException
    {
        String[] sendParamsNamesArray;
        Audit.audit(1011, toString(), "Enter " +
                "getSendParamsNameArray method " + g_key);
        // Send param names are in column 4, between the send format and the receive format.
        sendParamsNamesArray = (String[])m_translationInfoTable [ getIndex(g_key) ][4];
        Audit.audit(1012, toString(), "Exit " +
                "getSendParamsNameArray method = " + sendParamsNamesArray);
        return (sendParamsNamesArray);
    }
    /** Method getKey
     * @param g_opcode device command opcode
     * @param g_subOpcode device command suboptcode
     * @return command key
     * @throws NotFoundException Key not found execption
     */
    public int getKey (byte g_opcode, byte g_subOpcode) 
        throws NotFoundException {
        int key;
        Audit.audit(1011, toString(), "Enter getKey method " +
                g_opcode);
        // This is the reverse lookup from an (opcode, sub-opcode) pair back to the command key in
        // column 0.
        key = ((Integer)m_translationInfoTable [getOpcodeIndex(g_opcode, 
            g_subOpcode)][0]).intValue();
        Audit.audit(1012, toString(), "Exit getKey method = " + key);
        return key;
    }
    /** Method getOpcodeReceiveDataFormat
     * @param g_opcode device command opcode
     * @param g_subOpcode device command suboptcode
     * @return return data formats
     * @throws NotFoundException Key not found execption
     */
    public String [] getOpcodeReceiveDataFormat (byte g_opcode, 
            byte g_subOpcode) throws NotFoundException 
    {
        String[] receiveDataFormat; 
        Audit.audit(1011, toString(), "Enter getKey method " +
                g_opcode);
        /* data format for receive operation */ 
        receiveDataFormat = (String[] ) m_translationInfoTable[ 
            getOpcodeIndex(g_opcode, g_subOpcode) ][5];
        Audit.audit(1012, toString(), "Exit " +
                "getOpcodeReceiveDataFormat method = " + receiveDataFormat);
        return ( receiveDataFormat );
    }
    /** Method getOpcodeReceiveParamsNameArray
     * @param g_opcode device command opcode
     * @param g_subOpcode device command suboptcode
     * @return return data param names
     * @throws NotFoundException Key not found execption
     */
    public String [] getOpcodeReceiveParamsNameArray (byte g_opcode, 
            byte g_subOpcode) throws NotFoundException 
    {
        String[] receiveParamsNamesArray;
        Audit.audit(1011, toString(), "Enter " + 
                "getOpcodeReceiveParamsNameArray method " + g_opcode);
        receiveParamsNamesArray = (String[]) m_translationInfoTable [ 
            getOpcodeIndex(g_opcode, g_subOpcode) ][6];
        Audit.audit(1012, toString(), "Exit " +
                "getOpcodeReceiveParamsNameArray method = " + receiveParamsNamesArray);
        return ( receiveParamsNamesArray );
    }
    /** Method getOpcodeIndex
     * @param g_opcode device command opcode
     * @param g_subOpcode device command suboptcode
     * @return index into translation info table
     * @throws NotFoundException Key not found execption
     */
    public int getOpcodeIndex (byte g_opcode, byte g_subOpcode) 
            throws NotFoundException 
    {
        int index = -1;  /* index into translation info table */
        Audit.audit(1011, toString(), "Enter getOpcodeIndex method ");
        for ( int i = 0; i < m_translationInfoTable.length; i++)
        {
            if ( g_opcode == 
                    ((Byte)m_translationInfoTable[i][1]).byteValue() )
            {
                byte subOpcode;
                // The sub-opcode is read only after the opcode matches, so for rows with a
                // different opcode column 2 is never cast.
                subOpcode = ((Byte)m_translationInfoTable[i][2]).byteValue();
                if ( g_subOpcode == subOpcode )
                {
                    index = i;
                    break;
                }
            }
        }
        if ( index == -1)
        {
            Audit.audit(1002, toString(), " " +
                    "Unable to find key in table ");
            throw new NotFoundException();
        }
        Audit.audit(1012, toString(), "Exit Enter getOpcodeIndex " +
            "method = " + index);
        return ( index );
    }
}
