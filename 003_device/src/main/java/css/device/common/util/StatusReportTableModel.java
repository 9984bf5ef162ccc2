package css.device.common.util;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Table of a device error log: one column per log column, one row per log entry; read-only.
 * The header text of the log travels with the table, for the saved report.
 */
public class StatusReportTableModel extends AbstractTableModel
{
    private String[] m_columns = new String[0];
    private Vector<String[]> m_rows = new Vector<String[]>();
    private String m_headerInfo = "";

    /**
     * @return an empty table with the columns of the given one
     */
    public static StatusReportTableModel clearTable(StatusReportTableModel model)
    {
        StatusReportTableModel cleared = new StatusReportTableModel();
        if (model != null)
        {
            cleared.m_columns = model.m_columns;
        }
        return cleared;
    }

    /**
     * @return a table holding the parsed columns of an error log; a column shorter than the
     *         others leaves its last cells empty
     */
    public static StatusReportTableModel setTableNewValues(Vector<ErrorLogsColInfo> columns)
    {
        StatusReportTableModel model = new StatusReportTableModel();
        if (columns == null)
        {
            return model;
        }
        model.m_columns = new String[columns.size()];
        int rowCount = 0;
        for (int col = 0; col < columns.size(); col++)
        {
            model.m_columns[col] = columns.elementAt(col).getName();
            rowCount = Math.max(rowCount, columns.elementAt(col).getColValues().size());
        }
        for (int row = 0; row < rowCount; row++)
        {
            String[] cells = new String[columns.size()];
            for (int col = 0; col < columns.size(); col++)
            {
                Vector<String> values = columns.elementAt(col).getColValues();
                cells[col] = (row < values.size()) ? values.elementAt(row) : "";
            }
            model.m_rows.addElement(cells);
        }
        return model;
    }

    public void setHeaderInfo(String headerInfo)
    {
        m_headerInfo = headerInfo;
    }

    public String getHeaderInfo()
    {
        return m_headerInfo;
    }

    public String[] getColumsArray()
    {
        return m_columns;
    }

    @Override
    public int getColumnCount()
    {
        return m_columns.length;
    }

    @Override
    public String getColumnName(int column)
    {
        return m_columns[column];
    }

    @Override
    public int getRowCount()
    {
        return m_rows.size();
    }

    @Override
    public Object getValueAt(int row, int column)
    {
        return m_rows.elementAt(row)[column];
    }
}
