package css.core.service;

import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;

import java.io.Serializable;
import java.util.Vector;

import pnm.util.Audit;

/**
 * This class represent the Real Time Data Object used between core and client . This object hold a list of "name" parameters with it values, the
 *  type and error statues. All properties are private, so they may not be accessed by classes outside this class
 */
public class RealTimeDataObject
        implements CssConstants, CssErrorCodes, Serializable {

    //private, so it may not be accessed outside this class
    private Vector m_paramName = new Vector ();
    /**
     * The three vectors run in parallel. Index i in each one describes the same parameter, so they
     * must grow together.
     */
    private Vector m_paramValue = new Vector ();
    private Vector m_paramType = new Vector ();
    private int m_error;

    /**
     * Constructor, create default object
     */
    public RealTimeDataObject () {
    }

    /**
     * Insert a new value into this object. Name and type must not be empty as there will used to retrieved the data.
     * @param name parameter name used to get the data
     * @param type parameter type used to get the data
     * @param value parameter value representing the data.
     */
    public int insertValue (String name, String type, Object value) {
        // Returns 0 on success and -24 when name or type is null. A null value is still accepted.
        int retInt = 0;
        Audit.audit (1011, this.toString(),
            "Enter insertValue");
        //name and type fields must not be empty otherwise user will not be able to retrieved
        if (name != null && type != null) {
            //add value into the vectors
            m_paramName.addElement (name);
            // A duplicate name is appended rather than replacing the old one. Lookup by name then
            // finds the last one added.
            m_paramType.addElement (type);
            m_paramValue.addElement (value);
        }
        else {
            Audit.audit (1002, this.toString(),
                " NULL value in name field ");
            //return error status
            retInt = -24;
        }
        Audit.audit (1012, this.toString(),
            "Exit insertValue "+retInt);
        //0 = success
        return retInt;
    }

    /**
     * Determined how many value has been set
     * @return total number of elements
     */
    public int getSize () {
        Audit.audit (1011, this.toString(),
            "Enter getSize");
        //return number of values being set
        int ivar = m_paramName.size ();
        // The size comes from the name vector alone. This holds only because every insert adds to
        // all three vectors.
        Audit.audit (1012, this.toString(),
            "Exit getSize "+ivar);
        return ivar;
    }

    /**
     * get a value at specific index. If index is out of range expect NotFoundException
     * @param index index of the parameter
     * @return  the value at specific index
     */
    public Object getValue (int index) throws NotFoundException {
        Audit.audit (1011, this.toString(),
            "Enter getValue");
        // Only the upper bound is checked. A negative index passes this check, and then Vector
        // throws ArrayIndexOutOfBoundsException instead of NotFoundException.
        Object tempVal = null;
        //make sure index is not out of range
        if (index < getSize ()) {
            //found it
            tempVal = m_paramValue.elementAt (index);
        }
        else {
            Audit.audit (1002, this.toString(),
                "Index pass is out of range");
            //throw NotFoundException
            throw new NotFoundException ();
        }
        Audit.audit (1012, this.toString(),
            "Exit getValue "+tempVal);
        return tempVal;

    }

    /**
     * get a value by name
     * @param name name of the parameter
     * @return  the value for the name
     */
    public Object getValue (String name) throws NotFoundException {
        Audit.audit (1011, this.toString(),
            "Enter getValue");
        Object tempVal = null;

        //make sure index is not out of range
        int index = getIndex (name);
        // A name lookup falls back to -1 when nothing matches, and that is turned into
        // NotFoundException here.
        if (index != -1) {
            //found
            tempVal = m_paramValue.elementAt (index);
        }
        else {
            Audit.audit (1002, this.toString(),
                "index  is out of range");
            //throw NotFoundException
            throw new NotFoundException ();
        }
        Audit.audit (1012, this.toString(),
            "Exit getValue "+tempVal);
        return tempVal;

    }

    /**
     * Get name associated with a value at specific index. If index is out of range expect NotFoundException
     * @param index index of the parameter
     * @return  the name at specific given index
     */
    public String getName (int index) throws NotFoundException {
        Audit.audit (1011, this.toString(),
            "Enter getName");

        String tempName = null;
        //make sure index is not out of range
        if (index < getSize ()) {
            // This has the same upper-bound-only check as getValue(int), so a negative index
            // escapes as ArrayIndexOutOfBoundsException.
            tempName =  (String) m_paramName.elementAt (index);
        }
        else {
            Audit.audit (1002, this.toString(),
                "Index pass is out of range");
            //throw NotFoundException
            throw new NotFoundException ();
        }
        Audit.audit (1012, this.toString(),
            "Exit getName "+tempName);
        return tempName;
    }

    /**
     * Get type associated with a value at specific index. If index is out of range expect NotFoundException
     * @param index index of the parameter
     * @return the type at specific index
     */
    public String getType (int index) throws NotFoundException {
        // This local variable is not read.
        Object value = null;
        Audit.audit (1011, this.toString(),
            "Enter getType");

        String type = null;

        //make sure index is not out of range
        if (index < getSize ()) {
            type =  (String) m_paramType.elementAt (index);
        }
        else {
            Audit.audit (1002, this.toString(),
                "Index pass is out of range");
            //throw NotFoundException
            throw new NotFoundException ();
        }
        Audit.audit (1012, this.toString(),
            "Exit getType "+type);
        return type;
    }

    /**
     * Get type associated with value by name
     * @param name name of the parameter
     * @return  the type for the name
     */
    public String getType (String name) throws NotFoundException {
        Audit.audit (1011, this.toString(),
            "Enter getType");

        String type = null;
        int index = getIndex (name);
        if (index != -1) {
            type =  (String) m_paramType.elementAt (index);
        }
        else {
            Audit.audit (1002, this.toString(),
                "Index pass is out of range");
            //throw NotFoundException
            throw new NotFoundException ();
        }
        Audit.audit (1012, this.toString(),
            "Exit getType "+type);
        return type;
    }

    /**
     * Search through the vector and return index of given name. Return -1 if not found
     * @param name parameter name
     */
    private int getIndex (String name) {
        // The match ignores case, and the loop keeps the highest matching index, so the newest
        // duplicate wins. Passing a null name throws NullPointerException.
        int index = -1;
        //parse through all elements
        for (int i = 0; i < m_paramName.size (); i++) {
            //match found
            if (name.equalsIgnoreCase ( (String) m_paramName.elementAt (i))) {
                //set index
                index = i;
            }
        }
        return index;
    }

    public int getError () {
        return m_error;
    }

    public void setError (int newError) {
        m_error = newError;
    }
}
