package pnm.config.configwindow;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Map;
import java.util.TreeMap;

import pnm.util.PnmLogger;

/**
 * Abstract class FieldsTable - implements interface for fields table (which is
 * a list of rows of fields).
 */
public abstract class FieldsTable {

	/**
	 * One logger shared by the table code and its row comparator.
	 */
	private static final PnmLogger LOG = PnmLogger.getPnmLogger(FieldsTable.class);
	
	protected String m_sTableName = null;
	protected ArrayList<FieldsRow> m_listRows = new ArrayList<FieldsRow>();
	/**
	 * Stays null until sortBy is first called, so the sorted-iterator getters return null before
	 * any sort.
	 */
	protected TreeMap<String, FieldsRow> m_mapSortedRows = null;
	
    /**
     * Keys fields by their field_id, so each field_id maps to one row. Fields that equal each
     * other compare as 0 without looking at their ids.
     */
    protected TreeMap<XField, FieldsRow> m_mapFieldsInRow = new TreeMap<XField, FieldsRow>(new Comparator<XField>()
    												{
    													public int compare(XField field1, XField field2) 
    													{
    														int nResult = 0;  
    														
    														if (false == field1.equals(field2))
    														{
    															try
    															{
    																// The cast is unchecked: field_id must be a
    																// Comparable whose compareTo accepts the other
    																// field's id.
    																nResult = ((Comparable)field1.field_id).compareTo(field2.field_id);
    															}
    															catch(ClassCastException cce)
    															{
    																// When the ids cannot be compared, the result stays
    																// 0 and the two fields count as the same key.
    																LOG.warn("Cannot compare: " + field1.field_id + " to: " + field2.field_id, cce);
    															}
    														}   														
    														return nResult;
    													}
    												});	
				
    /**
     * The table name is kept as given; rows are added by subclasses through m_listRows.
     */
    protected FieldsTable(String sTableName)
	{
		LOG.enter("FieldsTable", sTableName);
		m_sTableName = sTableName;
		LOG.exit("FieldsTable");
	}
	    
	
	/**
	 * Method getRow(). Returns the row at the indicated position from the table.
	 * 
	 * @param nRowId int index of the row to be returned 
	 * 
	 * @return The row specified or null.
	 */
	public FieldsRow getRow(int nRowId)
	{
		LOG.enter("getRow", Integer.toString(nRowId));
		FieldsRow row = null;
		// Only the upper bound is checked here. An index at or past the row count logs an error
		// and returns null.
		if (nRowId < m_listRows.size())
		{
			row = m_listRows.get(nRowId);
		}
		else
		{
			LOG.error("getRow - provided row ID: " + Integer.toString(nRowId) + " is out of bounds!!!");			
		}
		LOG.exit("getRow", row);
		return row;
	}

	/**
	 * Method getNumberOfRows(). Returns the number of rows in this table.
	 * 
	 * @return int The number of rows in the table.
	 */
	public int getNumberOfRows()
	{
		LOG.enter("getNumberOfRows");
		LOG.exit("getNumberOfRows", Integer.toString(m_listRows.size()));
		return m_listRows.size();
	}

	/**
	 * Method getRowIterator(). Returns an Iterator of rows.
	 * 
	 * @return Iterator An Iterator of rows.
	 */
	public ListIterator<FieldsRow> getRowIterator()
	{
		LOG.enter("getRowIterator");
		// This logs a separate iterator object from the one returned.
		LOG.exit("getRowIterator", m_listRows.listIterator());
		return m_listRows.listIterator();
	}
	
	
	/**
	 * Method getRowIterator. Returns a Iterator, starting at a desired index.
	 * 
	 * @param nIndex index to start.
	 * 
	 * @return ListIterator The iterator which starts at a desired index.
	 */
	public ListIterator<FieldsRow> getRowIterator(int nIndex)
	{
		LOG.enter("getRowIterator", Integer.toString(nIndex));
		ListIterator<FieldsRow> rowIterator = null;
		// An index equal to the row count is rejected here, though listIterator would accept it.
		// An empty table therefore always returns null.
		if (m_listRows.size() > nIndex)
		{
			rowIterator = m_listRows.listIterator(nIndex);
		}
		else
		{
			LOG.error("getRowIterator - Iterator index out of range");			
		}
		LOG.exit("getRowIterator", rowIterator);
		return rowIterator;
	}


	/**
	 * Method sortBy. Traverses all the rows and sorts them according to the
	 * values of the field with the specified name. Rows that have no field
	 * with the specified name are left out of the sorted rows.
	 * 
	 * @param sSortByFieldName the name of the field whose values are to be used in sorting.
	 *
	 * @param reverseKeyComparator comparator used to order the field values
	 *
	 * @return Iterator of the sorted rows
	 */
	public Iterator<FieldsRow> sortBy(String sSortByFieldName, Comparator<? super String> reverseKeyComparator)
	{
		LOG.enter("sortBy", sSortByFieldName, reverseKeyComparator);

		// The old map is cleared before being replaced, so an iterator from an earlier sort sees
		// no rows.
		if (null != m_mapSortedRows)
		{
			m_mapSortedRows.clear();
		}
		
		// The comparator decides the order and also which sort values count as equal.
		m_mapSortedRows = new TreeMap<String, FieldsRow>(reverseKeyComparator);
		
		// go through all rows
		// find the field that is set as sort key
		// use the value of this field as the key in the sorted map
		ListIterator<FieldsRow> rowIterator1 = getRowIterator();
		
		// This walks the row list in insertion order. When two rows have equal sort values, put
		// keeps only the later row, so rows can drop out of the sorted view.
		while (rowIterator1.hasNext())
		{
			FieldsRow row = rowIterator1.next();
			if (null != row)
			{
				// Rows without the named field are skipped, as are null rows. getFieldByName logs
				// a warning for each one.
				XField sortField = row.getFieldByName(sSortByFieldName);
				if (null != sortField)
				{
					String sSortValue= sortField.get_current_value();
					m_mapSortedRows.put(sSortValue, row);
				}
			}
		}	
		
		// This iterator is a live view of m_mapSortedRows. A later sortBy clears the map it reads
		// from.
		Iterator<FieldsRow> rowIterator2 = m_mapSortedRows.values().iterator();
		LOG.exit("sortBy", rowIterator2);
		return rowIterator2;	
	}	

	/**
	 * Method getSortedIterator - get the iterator for the sorted rows
	 * 
	 * @return Iterator of sorted rows or null if sort had not been initiated
	 */
	public Iterator<FieldsRow> getSortedIterator()
	{
		LOG.enter("getSortedIterator");
		Iterator<FieldsRow> rowIterator = null;
		if (null != m_mapSortedRows)
		{
			rowIterator = m_mapSortedRows.values().iterator();
		}
		LOG.exit("getSortedIterator", rowIterator);
		return rowIterator;
	}	
	
	/**
	 * Method getSortedIteratorAt - get the iterator for the sorted rows
	 * whose sort keys are not less than the string form of nIndex
	 * 
	 * @return Iterator of sorted rows or null if sort had not been initiated
	 */
	public Iterator<FieldsRow> getSortedIteratorAt(int nIndex)
	{
		LOG.enter("getSortedIteratorAt", Integer.toString(nIndex));
		Iterator<FieldsRow> rowIterator = null;
		if (null != m_mapSortedRows)
		{
			// The bound is the decimal text of nIndex, compared by the comparator given to sortBy,
			// not by number. Keys that compare equal to the bound are included.
			rowIterator = m_mapSortedRows.tailMap(Integer.toString(nIndex)).values().iterator();
		}
		LOG.exit("getSortedIteratorAt", rowIterator);
		return rowIterator;
	}	
	
	/**
	 * Method getSortedListIterator - get the list iterator for the collection of sorted rows
	 * 
	 * @return ListIterator of sorted rows or null if sort had not been initiated
	 */
	public ListIterator<FieldsRow> getSortedListIterator()
	{
		LOG.enter("getSortedListIterator");
		ListIterator<FieldsRow> rowListIterator = null;

		if (null != m_mapSortedRows)
		{
			// The sorted rows are copied into a new list, so the list iterator does not change the
			// sorted map.
			ArrayList<FieldsRow> rowsList  = new ArrayList<FieldsRow>(m_mapSortedRows.values());
			rowListIterator = rowsList.listIterator();
		}
		LOG.exit("getSortedIterator", rowListIterator);
		return rowListIterator;
	}


	/* ===================================================================== */
	/* ======================= FieldsRow definition ======================== */
	/* ===================================================================== */
	
	/** 
	 * Class for accessing data row
	 */
	public static abstract class FieldsRow
	{
		/**
		 * This logger is separate from the outer table's logger.
		 */
		private static final PnmLogger LOG = PnmLogger.getPnmLogger(FieldsRow.class);
	
		/**
		 * Fields are held twice: by name in the map, and in display order in the list. Both must
		 * be kept in step.
		 */
		protected TreeMap<String, XField> m_mapFieldsInRow = null;
		protected ArrayList<XField> m_listFieldsInRow = null;
		/**
		 * -1 means no id was given; the constructor always replaces it.
		 */
		protected int m_nRowId = -1;
				
		protected FieldsRow(int nRowId)
		{
			LOG.enter("FieldsRow", Integer.toString(nRowId));
			m_nRowId = nRowId;
			m_mapFieldsInRow = new TreeMap<String, XField>();
			m_listFieldsInRow = new ArrayList<XField>();
			LOG.exit("FieldsRow");
		}
	
		/** 
		 * Method getFieldByName
		 *   
		 * @param sFieldName field name 
		 * @return XField for a given field name or null if no field found for such name
		 */
		public XField getFieldByName(String sFieldName)
		{
			LOG.enter("getFieldByName", sFieldName);
			XField field = null;
			
			// A null name is checked first because TreeMap with natural ordering cannot look up a
			// null key.
			if ((null != sFieldName) && (true == m_mapFieldsInRow.containsKey(sFieldName)))
			{
				field = m_mapFieldsInRow.get(sFieldName);
			}
			else
			{
				LOG.warn("getFieldByName - provided field: " + sFieldName + " was not found");			
			}
			LOG.exit("getFieldByName", field);	
			return field;
		}
	
		/** 
		 * Method getFieldsMap
		 *   
		 * @return map of fields for a given row
		 */
		public TreeMap<String, XField> getFieldsMap()
		{
			LOG.enter("getFieldsMap");
			LOG.exit("getFieldsMap", m_mapFieldsInRow);
			// This returns the internal map itself, so callers' changes alter the row.
			return m_mapFieldsInRow;
		}
		
		/** 
		 * Method getFieldsMapIterator
		 *   
		 * @return iterator for map of fields for a given row
		 */
		public Iterator<Map.Entry<String, XField>> getFieldsMapIterator()
		{
			LOG.enter("getFieldsMapIterator");
			Iterator<Map.Entry<String, XField>> iterator = m_mapFieldsInRow.entrySet().iterator();
			LOG.exit("getFieldsMapIterator", iterator);
			return iterator;
		}
		
		/** 
		 * Method getFieldsList
		 *   
		 * @return list of fields for a given row
		 */
		public ArrayList<XField> getFieldsList()
		{
			LOG.enter("getFieldsMap");
			LOG.exit("getFieldsMap", m_listFieldsInRow);
			// This returns the internal list itself, so callers' changes alter the row.
			return m_listFieldsInRow;
		}
		
		/** 
		 * Method getFieldsListIterator
		 * @return iterator for list of fields for a given row
		 */
		public ListIterator<XField> getFieldsListIterator()
		{
			LOG.enter("getFieldsListIterator");
			ListIterator<XField> iterator = m_listFieldsInRow.listIterator();
			LOG.exit("getFieldsListIterator", iterator);
			return iterator;
		}
		
		/** 
		 * Method getRowId 
		 * @return Id of this row  
		 */
		public int getRowId()	
		{
			LOG.enter("getRowId");
			LOG.exit("enclosing_method", Integer.toString(m_nRowId));
			return m_nRowId;
		}
	
		/** 
		 * Method size 
		 * @return number of fields in the row
		 */
		public int size()
		{
			LOG.enter("size");
			LOG.exit("size", Integer.toString(m_mapFieldsInRow.size()));
			// The count comes from the map, which can differ from the list length if the two drift
			// apart.
			return m_mapFieldsInRow.size();
		}
		
		/** 
		 * Method getIteratorFromField 
		 * @param sFieldName field name to get iterator for
		 * @return iterator for list of fields for a given field name
		 */
		public synchronized ListIterator<XField> getIteratorFromField(String sFieldName)
		{
			LOG.enter("getIteratorFromField", sFieldName);
			// The default starts at the end of the list, so hasNext() is false when the name is
			// not found.
			ListIterator<XField> iterator = m_listFieldsInRow.listIterator(m_listFieldsInRow.size());
			
			XField field = m_mapFieldsInRow.get(sFieldName);
			if (null != field)
			{
				// indexOf relies on XField.equals, so the first equal field in the list decides
				// the start position.
				int nIdx = m_listFieldsInRow.indexOf(field);
				if (-1 != nIdx)
				{	
					// The iterator is placed before the named field, so the first next() returns
					// that field.
					iterator = m_listFieldsInRow.listIterator(nIdx);
				}
				else
				{
					LOG.warn("getIteratorFromField - unexpected condition: list and map are out of sync!!!");					
				}
			}
			else
			{
				LOG.warn("getIteratorFromField - there is no field with provided name: " + sFieldName);				
			}
			LOG.exit("getIteratorFromField", iterator);
			return iterator;
		}
	}	
}
