package swdl.Gui;

import java.util.Collections;
import java.util.Comparator;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import swdl.SWDLResourceBundle;
import swdl.SWRepository.SWComponent;
import swdl.SWRepository.SWDepot;
import swdl.SystemComponents.DeviceType;
import swdl.Util.OIDStorage;

/**
 * Table model over one depot's software components. Rows are rebuilt by updatedata, and columns
 * are shown or hidden through the _columnsVisible flags.
 */
class SWDepotTableModel extends AbstractTableModel
{
    // id for serialization
    private static final long serialVersionUID = -1568905325810599094L;

	// resource bundle for localization
	private static ResourceBundle c_res = SWDLResourceBundle.getResourceBundle();

	/**
	 * There are six entries, one per element of each row vector. Index i here matches
	 * _columnsVisible[i], and both must keep the same length.
	 */
	protected final String[] fileColumnNames =
	{
		new String (" "),
		new String (" "),
	    c_res.getString("FILE.Table_header_A1"),
	    c_res.getString("FILE.Table_header_A2"),
	    c_res.getString("FILE.Table_header_A3"),
	    c_res.getString("FILE.Table_header_A4")
	};
	protected final int numConfig1Col = 1;
	protected final int numConfig2Col = 5;
	/**
	 * The constructor applies this, which hides column 0 (the row's component index), so
	 * getColumnCount returns 5.
	 */
	protected final boolean[] columnConfigTwo = {false, true, true, true, true, true};

	// boolean value list to track
	// which columns should be visible
	private boolean[] _columnsVisible = {true, true, true, true, true, true};

	protected final int columns = fileColumnNames.length;

	protected SWDepot _depot;
	protected Vector _swcomponents;

	/** Table rows, one Vector of component details per SWComponent */
	protected Vector<Vector> _data;

	/**
	 * Constructs the table with null members.
	 * Use this to "blank" the table
	 */
	protected SWDepotTableModel()
	{
		// With _depot left null, calling updatedata on this instance throws a
		// NullPointerException.
		_depot = null;
		_swcomponents = new Vector();
		_data = new Vector<Vector>();
	}

	public SWDepotTableModel(SWDepot aDepot)
	{
		this();
		_depot = aDepot;

		// Rows are built before the visibility flags are set, because each setColumnVisible call
		// fires a structure change that listeners may answer by reading rows.
		updatedata();

		Vector tempVec = _swcomponents;
		for(int x = 0; x < tempVec.size(); x++)
		{
			SWComponent temp = (SWComponent)tempVec.get(x);
		}

		setColumnConfig(columnConfigTwo);
	}

	private void setColumnConfig(boolean[] columnConfig)
	{
		for (int i = 0; i < columnConfig.length; i++)
		{
			setColumnVisible(i, columnConfig[i]);
		}

	}

	// Returns the number of visible columns
	public int getColumnCount()
	{
		int count = 0; // default

		for (int i = 0; i < _columnsVisible.length; i++)
		{
			if (_columnsVisible[i])
			{
				count++;
			}
		}

		return count;
	}


	/* 
	 * Returns the display name of the specified visible column.
	 */
	public String getColumnName(int column)
	{
		int index = getVisibleColumnIndex(column);

		return fileColumnNames[index];
	}

	// Maps the index of a visible column to its index
	// in the file column names array
	private int  getVisibleColumnIndex(int column)
	{
		// Counts visible columns until the requested one is reached. With flags {false,true,...},
		// visible column 0 maps to index 1. A column past the last visible one maps to 0.
		int visibleIndex = 0;
		for (int i = 0; i < _columnsVisible.length; i++)
		{
			if (_columnsVisible[i])
			{
				visibleIndex++;
			}

			if ((visibleIndex - 1) == column)
			{
				return i;
			}
		}

		//Default
		return 0;
	}

	// Sets whether column is visible or not
	private void setColumnVisible(int column, boolean visible)
	{
		_columnsVisible[column] = visible;
		//Update table
		fireTableStructureChanged();

	}

	public Object getValueAt(int rowIndex, int columnIndex)
	{
		int index = getVisibleColumnIndex(columnIndex);
		// The column is mapped to a row-vector index first. With column 0 hidden, visible column 0
		// reads element 1, the first detail value.
		return _data.elementAt(rowIndex).elementAt(index);
	}

	/**
	 * Returns the SWDepot associated with this table.
	 */
	public SWDepot getDepot()
	{
		return _depot;
	}

	/**
	 * Return the number of rows so JTable can size correctly.
	 */
	public int getRowCount()
	{
		return _data.size();
	}

	/**
	 * Replaces the current table data with new SWComponent data.
	 */
	public void updatedata()
	{
		// Requires a non-null _depot.
		_swcomponents = _depot.getSWComponents();

		_data.removeAllElements();

		Vector tempVec = _swcomponents;
		// Defaults to true, so if isAstroSWDepot throws, the components are still filtered by OID
		// instead of all being dropped.
		boolean isAstro = true;

		try
		{
			isAstro = _depot.isAstroSWDepot();
		}
		catch(Exception e)
		{}

		// x is the position in the full component list. Skipped components leave gaps, so row
		// number and component index can differ; element 0 of each row keeps x for getComponent.
		for(int x = 0; x < tempVec.size(); x++)
		{
			SWComponent temp = (SWComponent)tempVec.elementAt(x);

			// only Astro depots are listed, and only components whose table OID is applicable
			if(!(isAstro &&
							(
							OIDStorage.compareOIDs(temp.getNmaVerTableOID(), DeviceType.instance(DeviceType.SITECONTROLLER).getOid(), OIDStorage.MINIMUM_SYSOID_LENGTH) ||
											OIDStorage.compareOIDs(temp.getNmaVerTableOID(), DeviceType.instance(DeviceType.ISC).getOid(), OIDStorage.MINIMUM_SYSOID_LENGTH) ||
											OIDStorage.compareOIDs(temp.getNmaVerTableOID(), ".1.3.6.1.4.1.161.3.4.20", OIDStorage.MINIMUM_SYSOID_LENGTH) ||
											OIDStorage.compareOIDs(temp.getNmaVerTableOID(), DeviceType.instance(DeviceType.HPDSC).getOid(), OIDStorage.MINIMUM_SYSOID_LENGTH) ||
											OIDStorage.compareOIDs(temp.getNmaVerTableOID(), DeviceType.instance(DeviceType.COMPARATOR).getOid(), OIDStorage.MINIMUM_SYSOID_LENGTH) ||
											OIDStorage.compareOIDs(temp.getNmaVerTableOID(), DeviceType.instance(DeviceType.ISR).getOid(), OIDStorage.MINIMUM_SYSOID_LENGTH) ||
											OIDStorage.compareOIDs(temp.getNmaVerTableOID(), DeviceType.instance(DeviceType.LSS).getOid(), OIDStorage.MINIMUM_SYSOID_LENGTH) ||
											OIDStorage.compareOIDs(temp.getNmaVerTableOID(), DeviceType.instance(DeviceType.HPDBR).getOid(), OIDStorage.MINIMUM_SYSOID_LENGTH) ||
											OIDStorage.compareOIDs(temp.getNmaVerTableOID(), DeviceType.instance(DeviceType.SS_SWDL_CR).getOid(), OIDStorage.MINIMUM_SYSOID_LENGTH) ||
											OIDStorage.compareOIDs(temp.getNmaVerTableOID(), DeviceType.instance(DeviceType.CONVSC).getOid(), OIDStorage.MINIMUM_SYSOID_LENGTH)
							)
							))
			{
				continue;
			}

			Vector dataelement = new Vector();
			// the first element is the component's index as a string
			dataelement.add(String.valueOf(x));
			dataelement.addAll(temp.getDetailSWComponentInfo());
			_data.add(dataelement);
		}

		return;
	}

	/**
	 * Retrieves the name string of an element from the table.
	 */
	public String getTableElementName(int row, int column)
	{
		return (String)getValueAt(row,column);
	}

	/**
	 * Returns "" when nothing matches. The OID is matched by exact string equality, not through
	 * compareOIDs as in updatedata.
	 */
	public String getVersionInfo(String version,String oid)
	{
		for (int i = 0; i < _swcomponents.size(); i++)
		{
			SWComponent component = (SWComponent)_swcomponents.elementAt(i);

			if (component.getNmaVerTableOID().equals(oid)
			    && version.equals(component.getNmaVersionString()))
			{
				return component.getInfo();
			}
		}

		return "";
	}

	/**
	 * Returns the system version from the specified row of the table.
	 */
	public String getSystemVersionFromTable(int row)
	{
		// The column arguments in these accessors are visible-column indices and go through the
		// same mapping as getValueAt.
		return (String)getValueAt(row, 0);
	}

	/**
	 * Returns the SC version from the specified row of the table.
	 */
	public String getSCVersionFromTable(int row)
	{
		return (String)getValueAt(row, 1);
	}

	/**
	 * Returns the column 2 from the specified row of the table.
	 */
	public String getBRCVersionFromTable(int row)
	{
		return (String)getValueAt(row, 2);
	}

	/**
	 * Get the object at the given index.
	 */
	public Object getComponent(int idx)
	{
		return _swcomponents.get(idx);
	}

	public void sortAllRowsBy(int colIndex, boolean ascending)
	{
		// Only reorders _data, and no table change event is fired here.
		Collections.sort(_data, new ColumnSorter(colIndex, ascending));
	}

	public class ColumnSorter implements Comparator<Vector>
	{
		int colIndex;
		boolean ascending;
		ColumnSorter(int colIndex, boolean ascending)
		{
			this.colIndex = colIndex;
			this.ascending = ascending;
		}
		public int compare(Vector a, Vector b)
		{
			// colIndex counts from the first detail value, so +1 skips element 0. Both values must
			// be Comparable with each other, or compareTo throws.
			Object o1 = a.get(colIndex+1); // skip the leading index element
			Object o2 = b.get(colIndex+1);
			if (ascending)
			return ((Comparable)o1).compareTo(o2);
			else
			return ((Comparable)o2).compareTo(o1);
		}
	}
}
