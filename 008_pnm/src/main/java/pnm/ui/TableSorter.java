package pnm.ui;

import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import pnm.config.misc.Constants;

/**
 * Sorts rows through an index map over the wrapped model instead of reordering the model;
 * m_tabSortedIndexToIndex maps view row to model row and m_tabIndexToSortedIndex is its inverse.
 */
public class TableSorter extends TableMap implements Constants
{
 public final static long serialVersionUID = (long)0;
 
  int[] m_tabSortedIndexToIndex        = new int[0];  
  int[] m_tabIndexToSortedIndex        = new int[0];  
  /**
   * Mirrors m_tabSortedIndexToIndex as a list so inserts and deletes can shift entries before both
   * arrays are rebuilt from it.
   */
  ArrayList listIndexes                = new ArrayList();   
  Vector sortingColumns                = new Vector();
  /**
   * Parallel to sortingColumns: entry n is the type passed for the column at level n, so the two
   * must hold the same number of entries.
   */
  Vector sortingColumnTypes                = new Vector();
  boolean ascending                    = true;
  int compares;
  /**
   * Built only when the constructor flag is set; it stays null otherwise, and getRowIndexFromId
   * checks the flag before using it.
   */
  Hashtable rowIdToRowIndexTable;       // optional map of row 'Id' to row index
  boolean m_keepIdToIndexMap            = false;


  public TableSorter(TableModel model, boolean a_keepIdToIndexMap)
  {
    m_keepIdToIndexMap = a_keepIdToIndexMap;
    if (m_keepIdToIndexMap)
    { rowIdToRowIndexTable = new Hashtable(); }
    setModel(model);
  }

  public void setModel(TableModel model)
  {
    super.setModel(model);
  }
 
  //
  // Helper method to compare a number of rows (row0, row1) based on the contents of 1 of their columns.
  //
  public int compareRowsByColumn(int row0, int row1, int column, int type)
  {
   // Only a ConfigTableModel takes the type; any other model, such as a UITable's, gives its
   // values as stored.
   boolean typed = model instanceof ConfigTableModel;
   Object o0 = typed ? ((ConfigTableModel)model).getValueAt(row0, column,type)
                     : model.getValueAt(row0, column);
   Object o1 = typed ? ((ConfigTableModel)model).getValueAt(row1, column,type)
                     : model.getValueAt(row1, column);
   
   // Handle nulls.
   if (o0 == null && o1 == null) {
      return 0;
   } else if (o0 == null) { // Define null less than everything.
            return -1;
       } else if (o1 == null) {
                 return 1;
    }

    // Only o0's type is tested, so o1 is assumed to be of the same kind; a column mixing, say,
    // Number and String values fails on the cast.
    if (o0 instanceof Number)
    {
     double d0 = ((Number)o0).doubleValue();
     double d1 = ((Number)o1).doubleValue();
      if      (d0 < d1) return -1;
      else if (d0 > d1) return 1;
              else return 0;
    }
    if (o0 instanceof java.util.Date)
    {
      long n0 = ((java.util.Date)o0).getTime();
      long n1 = ((java.util.Date)o1).getTime();
      if      (n0 < n1) return -1;
      else if (n0 > n1) return 1;
              else return 0;
    }
    if (o0 instanceof String)
    {
      String s0 = (String)o0;
      String s1 = (String)o1;
      int result = s0.compareTo(s1);
      if      (result < 0) return -1;
      else if (result > 0) return 1;
              else return 0;
    }
    if(o0 instanceof Boolean)
    {
     boolean b0 = ((Boolean)o0).booleanValue();
     boolean b1 = ((Boolean)o1).booleanValue();
      // False sorts before true.
      if(b0==b1) return 0;
      else if(b0) return 1;
       else return -1;
    }
    
    // Anything else is compared by its string form.
    
    int result = o0.toString().compareTo(o1.toString());
    if      (result < 0) return -1;
    else if (result > 0) return 1;
            else return 0;
  }
 
  /**
   * Compares by each sort column in turn, and the first column that differs decides. The direction
   * flips the whole result, so all levels share one direction.
   */
  public int compare(int row0, int row1)
  {
    compares++;
    for(int level = 0; level < sortingColumns.size(); level++)
    {  
     Integer column = (Integer)sortingColumns.elementAt(level);
     Integer type = (Integer)sortingColumnTypes.elementAt(level);
     // Reads a type for every level, so sortingColumnTypes must be at least as long as
     // sortingColumns.
     int result = compareRowsByColumn(row0, row1, column.intValue(),type.intValue());
     if(result != 0) return ascending ? result : -result;
    }
    return 0;
  }

  /**
  *  Reallocate indexes
  */
  public void reallocateIndexes(TableModelEvent e)
  {
    int rowCount = model.getRowCount();
    int eventType = e.getType();
    int firstRow = e.getFirstRow();
    int eventRow = 0;
    
    Object row = null;
        
        
    switch(eventType)
    {
      case TableModelEvent.DELETE:
      { 
	      // get the sorted index number of the row to be deleted
         eventRow = ((Integer)listIndexes.get(firstRow)).intValue();
	    
	      // scan through the list of indexes, decrementing those values > eventRow
	      for(int i = 0; i < listIndexes.size(); i++)
	      {
	       // Each entry is removed and put back at the same position, so the loop index stays
	       // valid and the list order is kept.
	       int iVal = ((Integer)listIndexes.remove(i)).intValue();
	       if(eventRow < iVal)   
	       {                                           // eventRow is less than iVal
		iVal--; 
	       }
	       listIndexes.add(i,new Integer(iVal));
 
	      }
	      // delete the value at position firstRow  
	      listIndexes.remove(firstRow);
	    }
	    break;
     
      case TableModelEvent.INSERT:
      {
         // scan through the list of indexes, incrementing those values >= firstRow 
	      for(int i = 0; i < listIndexes.size(); i++)
	      {  
	       int iVal = ((Integer)listIndexes.remove(i)).intValue();
	       if(iVal >= firstRow) 
	       { 
		         iVal++;
	        }
	       listIndexes.add(i,new Integer(iVal));
	     }
	     // add new value at position firstRow
	     listIndexes.add(firstRow, new Integer(firstRow)); 
      }
      break;

     default:
      break;
     } 
     // re-synchronize 2 parallel arrays
     if(eventType == TableModelEvent.INSERT || eventType == TableModelEvent.DELETE)
     {
      int iVal = 0;
      // Both arrays are reallocated to the new size; the inverse array is filled from listIndexes,
      // which must be a permutation of 0..size-1 or the inverse write goes out of bounds.
      m_tabSortedIndexToIndex  = new int[listIndexes.size()];
      m_tabIndexToSortedIndex  = new int[listIndexes.size()];
      for(int i = 0; i < listIndexes.size(); i++)
      {   m_tabSortedIndexToIndex[i] = ((Integer) listIndexes.get(i)).intValue();
          iVal =  m_tabSortedIndexToIndex[i];
          m_tabIndexToSortedIndex[iVal] =  i;
      }
     }        

    //
    // rebuild rowIdToRowIndexTable, if configured
    //
    if (m_keepIdToIndexMap && (eventType == TableModelEvent.INSERT || eventType == TableModelEvent.DELETE))
    { rowIdToRowIndexTable.clear();
      for(int rIdx = 0; rIdx < rowCount; rIdx++)
      {  rowIdToRowIndexTable.put(model.getValueAt(rIdx,0),new Integer(rIdx));  }
    }
  }

 
  //
  // Warn if the index map is out of step with the model
  // 
  public void checkModel()
  { 
    // Only a size mismatch is detected, and it is only reported; execution goes on with the stale
    // map.
    if(m_tabSortedIndexToIndex.length != model.getRowCount())
    {  System.err.println("Sorter not informed of a change in model.");  }
  }

  public void sort(Object sender)
  {
    int rl = 0;
    
    checkModel();
    compares = 0;
    // The merge sort alternates between the two arrays, so it needs a copy holding the same
    // contents to work from.
    int[] tempTabSortedIndexToIndex        = (int[])m_tabSortedIndexToIndex.clone();
    
    // Sorts the existing order, not the identity order, so rows that compare equal keep their
    // earlier relative position.
    shuttlesort(tempTabSortedIndexToIndex, m_tabSortedIndexToIndex, 0, m_tabSortedIndexToIndex.length);
      // clear the old listIndex, and update it again
    listIndexes.clear();
    for(int i = 0; i < m_tabSortedIndexToIndex.length; i++)
    {   listIndexes.add(i, new Integer(m_tabSortedIndexToIndex[i]));   }
    
    int k = 0;
    
    // Rebuilds the inverse map: if view row i shows model row k, then entry k holds i.
    for(int i = 0; i <  listIndexes.size() ; i++)
    {
     k = ((Integer) listIndexes.get(i)).intValue();
     m_tabIndexToSortedIndex[k] =  i;
    }
    
  }

  /**
   * Merge sort over [low, high) that swaps the roles of from and to at each level, so no extra
   * buffers are allocated per call.
   */
  public void shuttlesort(int from[], int to[], int low, int high)
  {
    int i = 0;
    
    // Zero or one element is already sorted.
    if(high - low < 2) return;
 
    
        int middle = (low + high)/2;
    shuttlesort(to, from, low, middle);
    shuttlesort(to, from, middle, high);
    int p = low;
    int q = middle;
 
    /*
     * This is an optional short-cut; at each recursive call,
     * check to see if the elements in this subset are already
     * ordered.  If so, no further comparisons are needed; the
     * sub-array can just be copied.  The array must be copied rather
     * than assigned otherwise sister calls in the recursion might
     * get out of sinc.  When the number of elements is three they
     * are partitioned so that the first set, [low, mid), has one
     * element and and the second, [mid, high), has two. We skip the
     * optimisation when the number of elements is three or less as
     * the first compare in the normal merge will produce the same
     * sequence of steps.  */
    if(high - low >= 4 && compare(from[middle-1], from[middle]) <= 0)
    {
      for(i = low; i < high; i++)
       to[i] = from[i];
       return;
    }
 
    // A normal merge.
    for(i = low; i < high; i++)
    {
      // Takes the left entry on ties, which keeps the sort stable.
      if(q >= high || (p < middle && compare(from[p], from[q]) <= 0))
      to[i] = from[p++];
      else to[i] = from[q++];
    }
 
  }

  // swaps two entries of the sorted index map
  public void swap(int i, int j)
  {
    int tmpInt =  m_tabSortedIndexToIndex[i];
    m_tabSortedIndexToIndex[i] =  m_tabSortedIndexToIndex[j];
    m_tabSortedIndexToIndex[j] = tmpInt;
  }

  // The mapping only affects the contents of the data rows.
 
  // Pass all_other methods onto the underlying model.
  public Object getValueAt(int aRow, int aColumn)
  {
   checkModel();
   // Translates the view row to the model row; this throws if the map is shorter than the view's
   // row count.
   return model.getValueAt(m_tabSortedIndexToIndex[aRow],aColumn);
  }

// overloaded method passing a third argument through to ConfigTableModel.getValueAt
  public Object getValueAt(int aRow, int aColumn, int a_numDec)
  {
   checkModel();
   return ((ConfigTableModel)model).getValueAt(m_tabSortedIndexToIndex[aRow],aColumn,a_numDec);
  }
  
  public void setValueAt(Object aValue, int aRow, int aColumn)
  {
   checkModel();
   model.setValueAt(aValue,m_tabSortedIndexToIndex[aRow],aColumn);
  }
  
  // returns the sorted index, given the model index
  public int getSortedRowIndex(int i)
   { return m_tabIndexToSortedIndex[i];  }
  
  // return the model row index given the sorted index
  public int getActualRowNumber(int i)
   { return m_tabSortedIndexToIndex[i];  }
  
  //
  // return the row index corresponding to a given row 'Id'
  //
  public int getRowIndexFromId(Object a_rowId)
  { int rIdx = -1;
    if (m_keepIdToIndexMap && a_rowId != null)
    {
      Object o = rowIdToRowIndexTable.get(a_rowId);
      if (o != null)
      { rIdx = ((Integer)(o)).intValue(); }
    }
    return rIdx;
  }

  public void sortByColumn(int column)
  {
   sortByColumn(new int[]{column},true);
  }
  
  /**
   * Gives every column type 0, so values are compared as they are stored.
   */
  public void sortByColumn(int column[], boolean ascending)
  {
   this.ascending = ascending;
   sortingColumns.removeAllElements();
   sortingColumnTypes.removeAllElements();
   for(int i = 0; i < column.length; i++) 
   { 
     sortingColumns.addElement(new Integer(column[i]));
     sortingColumnTypes.addElement(new Integer(0));
   }
   
   sort(this);
   // Tells listeners that all data changed, so the view repaints in the new order.
   super.tableChanged(new TableModelEvent(this));
  
  }
  
  /**
   * column and type must be the same length; type entries beyond column's length are ignored, and
   * a shorter type array throws.
   */
  public void sortByColumn(int column[], int type[], boolean ascending)
  {
   this.ascending = ascending;
   sortingColumns.removeAllElements();
   sortingColumnTypes.removeAllElements();
   for(int i = 0; i < column.length; i++)
   { 
     sortingColumns.addElement(new Integer(column[i]));
     sortingColumnTypes.add(new Integer(type[i]));
   }
   sort(this);
   super.tableChanged(new TableModelEvent(this));
  }

  // Add a mouse listener clicks on the headers of the table.
  // A click sorts by that column; with shift held the order is descending.
  public void addMouseListenerToHeaderInTable(JTable table)
  {
   final TableSorter sorter = this;
   final JTable tableView = table;
   tableView.setColumnSelectionAllowed(false);
   MouseAdapter listMouseListener = new MouseAdapter()
    {
     public void mouseClicked(MouseEvent e)
     { 
      TableColumnModel columnModel = tableView.getColumnModel();
      int viewColumn = columnModel.getColumnIndexAtX(e.getX());
      int column = tableView.convertColumnIndexToModel(viewColumn);
      if(e.getClickCount() == 1 && column != -1)
      {
        // A plain click sorts ascending; holding shift sorts descending. Double clicks are
        // ignored.
        boolean ascending = (e.getModifiers() & InputEvent.SHIFT_MASK) == 0;
        int[] sortcolumn = new int[1];
        sortcolumn[0] = column;
        sorter.sortByColumn(sortcolumn, ascending);

     }
    }
   };
   JTableHeader th = tableView.getTableHeader();
   th.addMouseListener(listMouseListener);
  }
}
