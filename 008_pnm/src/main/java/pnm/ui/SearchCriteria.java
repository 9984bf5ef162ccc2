package pnm.ui;

import pnm.config.misc.Constants;
import pnm.util.Translator;

/**
 * This class is a simple encapsulation of information needed to perform a
 * search.  This information includes the field name that the search is to
 * be executed with, the data type and criteria type, and the first and second
 * values to be used in the search.
 *
 * This object implements a clone() method to allow duplication.  This will
 * allow data to be easily passed between this object and other objects.
 **/
public class SearchCriteria implements Constants, Cloneable
{
    private static final String FILE = "SearchCriteria";

    //
    // Members
    //
    private String m_fieldName;
    /**
     * The criteria type follows the codes used in toString: 0 contains, 1 starts with, 2 ends
     * with, 3 exact, 4 range, 5 not equal to, 6 between, 7 less than, 8 greater than.
     */
    private int m_dataType;
    private int m_criteriaType;
    private Object m_firstValue;
    private Object m_secondValue;

    /**
     * Public no-arg constructor.
     */
    public SearchCriteria()
    {
    }

    /**
     * Basic constructor, populates the field name and data type; the
     * criteria type defaults to range.
     */
    public SearchCriteria (String name, int type) 
    {
	// 4 is the range code, as listed in toString.
	this (name, type, 4);
    }

    /**
     * Basic constructor, populates the field name, data type and criteria type.
     */
    public SearchCriteria (String name, int type, int criteria)
    {
	m_fieldName = name;
	m_dataType = type;
	m_criteriaType = criteria;
    }

    /**
     * Provides the field name.
     */
    public String getFieldName ()
    {
	return m_fieldName;
    }

    /**
     * Sets the field name.
     */
    public void setFieldName (String name)
    {
	m_fieldName = name;
    }

    /**
     * Provides the data type.
     */
    public int getDataType ()
    {
	return m_dataType;
    }

    /**
     * Sets the data type.
     */
    public void setDataType (int type)
    {
	m_dataType = type;
    }

    /**
     * Provides the criteria type.
     */
    public int getCriteriaType()
    {
	return m_criteriaType;
    }

    /**
     * Sets the criteria type.
     */
    public void setCriteriaType (int type)
    {
	m_criteriaType = type;
    }

    /**
     * Provides the first value of the search criteria.
     */
    public Object getFirstValue()
    {
	return m_firstValue;
    }

    /**
     * Sets the first value of the criteria information.
     */
    public void setFirstValue (Object value)
    {
	m_firstValue = value;
    }

    /**
     * Provides the second value of the search criteria.
     */
    public Object getSecondValue ()
    {
	return m_secondValue;
    }

    /**
     * Sets the second value of the criteria information.
     */
    public void setSecondValue (Object value)
    {
	m_secondValue = value;
    }

    /**
     * Provides the string representation of this object.
     */
    public String toString() 
    {
	String returnString;

	// A criterion with no first value renders as null, not as an empty string, whatever its type.
	if (m_firstValue == null)
	    returnString = null;
	else if( m_criteriaType == 0 ) // contains
	    returnString = new String("*" + m_firstValue.toString() + "*");
	else if( m_criteriaType == 1 ) // starts with
	    returnString = new String(m_firstValue.toString() + "*");
	else if( m_criteriaType == 2 ) // ends with
	    returnString = new String("*" + m_firstValue.toString());
	else if( m_criteriaType == 3 ) // exact
	    returnString = new String(m_firstValue.toString());
	else if( m_criteriaType == 4 ) // range
	    returnString = new String(m_firstValue.toString());
	else if( m_criteriaType == 5 ) // not equal to
	    returnString = 
		new String(  
		   Translator.defaultTranslate(
		       2, "not_equal_to")+
		       m_firstValue.toString());
	else if (m_criteriaType == 6) // between
	{
	    // Between with no second value shows only the first value; with values 5 and 9 it shows "5
	    // - 9".
	    returnString = new String(m_firstValue.toString());
	    if (m_secondValue != null)
		returnString = returnString + " - " + m_secondValue.toString();
	}
	else if (m_criteriaType == 7) // less than
	    returnString = 
		    Translator.defaultTranslate(
			2, "less_than")
			+ m_firstValue.toString();
	else if (m_criteriaType == 8) // greater than
	    returnString = 
		    Translator.defaultTranslate(
			2, "greater_than")
			+ m_firstValue.toString();
	else
	    returnString = Translator.defaultTranslate(
		2, "invalid_criteria");

	return returnString;
    }

    /**
     * Provides a quick equals comparison of this SearchCriteria object with
     * that passed in.  This comparison is only performed on the search
     * criteria, not the field.
     */
    public boolean equals (SearchCriteria criteria)
    {
	boolean retVal = false;
	Object object1;
	Object object2;

	if ((criteria != null) && (criteria.getCriteriaType() == m_criteriaType))
	{
	    object1 = criteria.getFirstValue();
	    object2 = criteria.getSecondValue();

	    // Two null values count as equal; a null on one side only makes the result false.
	    if (((m_firstValue == null) && (object1 == null)) ||
		((m_firstValue != null) && (m_firstValue.equals(object1))))
	    {
		if (((m_secondValue == null) && (object2 == null)) ||
		    ((m_secondValue != null) && (m_secondValue.equals(object2))))
		{
		    retVal = true;
		}
	    }
	}
	return retVal;
    }

    /**
     * Provides a shallow copy of this object.
     */
    public synchronized Object clone()
	throws CloneNotSupportedException
    {
	SearchCriteria criteriaClone;
	// The copy is shallow: both the original and the clone refer to the same first and second
	// value objects.
	criteriaClone = (SearchCriteria) super.clone();

	return criteriaClone;
    }
}
