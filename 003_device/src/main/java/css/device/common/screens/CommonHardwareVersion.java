/*
 * Shows hardware modules in a three-column table of Module, Kit Number and Activation Date, which
 * starts with a placeholder row reading No, Information, Available. buildScreen must run first,
 * because it creates the table that initialize and updateTable both use. updateTable writes its
 * first entry over the placeholder and appends later entries as new rows. initialize puts in a
 * fresh placeholder model to start over.
 */
package css.device.common.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.util.CssConstants;
import pnm.util.GridBagLayoutAdder;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import pnm.ui.UIInternalFrame;
import pnm.util.Audit;

public class CommonHardwareVersion extends JPanel 
    implements CssConstants 
{
    private JTable m_table;
    /**
     * The model updateTable appends to; initialize replaces it and hands the new one to m_table,
     * so the two must stay in step.
     */
    private DefaultTableModel m_model;
    private UIInternalFrame m_window;
    
    public CommonHardwareVersion()
    {
        setLayout( new GridBagLayout() );
    }
    
    public void buildScreen( UIInternalFrame g_window, StatusBarListener
            g_statusBarListener )
    {
        Audit.audit(1009, toString(), "Enter buildScreen() " +
                "arguments:g_window = " + g_window + " g_statusBarListener = " 
                + g_statusBarListener );
        /*
         *  SET GUI ATTARIBUTES.
         */
        m_window = g_window;
        // These three placeholder strings are what updateTable tests for, so they must match the
        // ones there and in initialize.
        Object [][] data = { {"No", "Information", "Available"} };
        String [] columnName = { "Module", "Kit Number", "Activation Date" };
        m_model = new DefaultTableModel( data, columnName );
        m_table = new JTable(m_model);
        m_table.setShowHorizontalLines( true );
        m_table.setShowVerticalLines( true );
        m_table.setAutoResizeMode( JTable.AUTO_RESIZE_ALL_COLUMNS );
        m_table.getTableHeader().setReorderingAllowed(false);
        JScrollPane tempScroll = new JScrollPane( m_table );
        tempScroll.setPreferredSize( new Dimension( 450, 350 ) );
        GridBagLayoutAdder.add(this, tempScroll, 0, 1, 1.0, 1.0, 4, 4,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, 0, 0, 0, 0, 0);
        // Each pass asks the first cell's editor for its component with column i and disables it;
        // the cast relies on that editor being the text-field one that JTable uses for Object
        // columns.
        for (int i=0; i<m_table.getColumnCount(); i++)
             ((JTextField) 
           m_table.getCellEditor(0,0).getTableCellEditorComponent(
                m_table, null, true, 0, i)).setEnabled(false);
        // A column has no header renderer of its own unless one was set, so getHeaderRenderer may
        // return null, and the instanceof test then skips the tooltip.
        TableCellRenderer tempCells = 
            m_table.getColumnModel().getColumn(0).getHeaderRenderer();
        if ( tempCells instanceof DefaultTableCellRenderer )
            ((DefaultTableCellRenderer) tempCells).setToolTipText( "Module" );
        tempCells = 
            m_table.getColumnModel().getColumn(1).getHeaderRenderer();
        if ( tempCells instanceof DefaultTableCellRenderer )
            ((DefaultTableCellRenderer) tempCells).setToolTipText( "Kit Number" );
        tempCells = 
            m_table.getColumnModel().getColumn(2).getHeaderRenderer();
        if ( tempCells instanceof DefaultTableCellRenderer )
            ((DefaultTableCellRenderer) tempCells).setToolTipText( "Activation Date" );
        Audit.audit(1010, toString(), "Exit buildScreen()"); 
    }

    public void initialize()
    {
        Audit.audit(1009, toString(), "Enter initialize()");
        Object [][] data = { {"No", "Information", "Available"} };
        String [] columnName = { "Module", "Kit Number", "Activation Date" };
        // A new model drops every row added since buildScreen or the last initialize; keeping
        // m_model would keep those rows.
        m_model = new DefaultTableModel( data, columnName );
        m_table.setModel( m_model );
        Audit.audit(1010, toString(), "Exit initialize()"); 
    }
    
    public void updateTable( String g_name, String g_version, String g_activationDate )
    {
        Audit.audit(1009, toString(), "Enter updateTable() " +
                "arguments:g_name = " + g_name + " g_version = " + g_version +
                "g_activationDate = " + g_activationDate );
        // If row 0 still holds the placeholder, no entry has arrived yet: a first call with A, K1,
        // D1 overwrites row 0, and a second call with B, K2, D2 becomes row 1.
        if ( ( ((String)m_table.getValueAt(0,0) ).equalsIgnoreCase("No") )&&
             ( ((String)m_table.getValueAt(0,1) ).equalsIgnoreCase("Information") )&&
             ( ((String)m_table.getValueAt(0,2) ).equalsIgnoreCase("Available") ) )
        {
                m_table.setValueAt( g_name, 0, 0 );
                m_table.setValueAt( g_version, 0, 1 );
                m_table.setValueAt( g_activationDate, 0, 2 );
        }
        else
        {
            m_model.addRow(new Object[]{ g_name, g_version, g_activationDate } );
            m_table.setModel( m_model );
        }
        Audit.audit( 1010, toString(), "Exit updateTable()" );
    }
    
}
