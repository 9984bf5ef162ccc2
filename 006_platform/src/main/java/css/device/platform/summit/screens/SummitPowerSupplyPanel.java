package css.device.platform.summit.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.service.RealTimeDataObject;
import css.core.util.CssConstants;
import css.core.util.popup.ErrorPopup;
import css.device.common.util.CommonTableModel;
import css.device.common.util.DeviceErrorCodes;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;

import pnm.ui.UIInternalFrame;
import pnm.util.Audit;

/**
* <H3>SummitPowerSupplyPanel</H3>
*
* <b>Description:</b> This class displays metering data for
* the power supply.
**/

public class SummitPowerSupplyPanel  extends JPanel implements DeviceErrorCodes, CssConstants
{
    /** This identifies the file outputting the audit messages **/
    private static final String FILE = "SummitPowerSupplyPanel";

    private ErrorPopup m_errorPopup;                                            // The error popup.
    private JTable m_table = null;                                               // Meter readings to be displayed.
    private UIInternalFrame m_window;


    /**
     * The order of these six fields fixes the row index used by realTimeUpdate and initialize, so
     * row i always shows m_current[i].
     */
    private final String[] m_fields = {"DC Output Voltage (Volts)",          // These are the fields in
                                       "DC Output Current (Amps)",           // our power supply JTable.
                                       "Power Supply Ambient Air Inlet Temp (\u00BAC)",  // \u00BA is used as the
                                       "Power Supply Ambient Air Outlet Temp (\u00BAC)", // degree sign.
                                       "Battery Charger Output Voltage (Volts)",
                                       "Battery Charger Output Current (Amps)"};

	private final String[] m_columnNames = {"Item", "Meter Value"};

    private String[] m_current = {"Unknown","Unknown","Unknown","Unknown","Unknown","Unknown"
                                        }; // These are the current values of the metered parameters.

    /**
     * The rows copy references to the initial strings; later updates must go through
     * m_table.setValueAt, since replacing m_current[i] does not change this array.
     */
    private final Object[][] m_data = {{m_fields[0], m_current[0]},       // These are the rows in our JTable. They
                                       {m_fields[1], m_current[1]},       // combine the fields with the current
                                       {m_fields[2], m_current[2]},       // values of the metered parameters.
                                       {m_fields[3], m_current[3]},
                                       {m_fields[4], m_current[4]},
                                       {m_fields[5], m_current[5]}};

    /**
    * Class Constructor
    */
    public SummitPowerSupplyPanel()
    {
        Audit.audit( 1009, FILE , "Enter SummitPowerSupplyPanel Constructor" );

        // Build the screen.
        m_table = new JTable();
        m_errorPopup = new ErrorPopup();

        Audit.audit( 1010, FILE, "Exit SummitPowerSupplyPanel Constructor" );
    }

    /**
    * Builds the screen and registers the context sensitive help items.
    * @param comp The screen that will contain this component
    * @param statusBarListener The status bar to display context sensitive text.
    */
    public void buildScreen( Object comp, final StatusBarListener statusBarListener )
    {
        Audit.audit( 1009, FILE, "Enter buildScreen" );

        m_window = (UIInternalFrame) comp;

        // Create a JPanel with a GridBagLayout manager.
        this.setLayout(new GridBagLayout());

        // Create a JTable from the CommonTableModel and fill it with data.
        CommonTableModel tableModel = new CommonTableModel();
        // The model is filled from m_data once here, so buildScreen must run before initialize or
        // any update, which write into the table by row and column.
        tableModel.setDataVector(m_data, m_columnNames);

        m_table.setModel(tableModel);

        m_table.setShowHorizontalLines(true);
        m_table.setShowVerticalLines(true);
		JTableHeader header = m_table.getTableHeader();
		header.setReorderingAllowed(false);
		// Disabling the header together with blocking reordering keeps column 1 as the value
		// column that the update methods write to.
		header.setEnabled(false);
        // Place the table into a JScrollPane.
        final JScrollPane scrollPane = new JScrollPane(m_table);
        scrollPane.setPreferredSize(new Dimension(350, 200));

        GridBagConstraints c = new GridBagConstraints();
        c.gridx=0;
        c.gridy=0;
        c.anchor=GridBagConstraints.CENTER;
        c.fill=GridBagConstraints.BOTH;
        c.insets=new Insets(10,5,10,5);
        c.weightx = 1.0;
        c.weighty = 1.0;
        add(scrollPane, c);

        Audit.audit( 1010, FILE, "Exit buildScreen" );

        
    }
    
    

    /**
    * Initializes the screen.
    */
    public void initialize()
    {
        Audit.audit( 1009, FILE, "Enter initialize" );

        // Loop through our parameters.
        for(int i=0,j=0;i<m_current.length;i++,j++)
        {
            // Set the default value.
            m_current[i] = "Unknown";

            // Set the table to display the default.
            m_table.setValueAt(m_current[i], j, 1);
        }

        Audit.audit( 1010, FILE, "Exit initialize" );
    }

    /**
    * Updates the screen on real time update data received from the
    * radio.
    * @param data A real time data object of metering values.
    * @return boolean as to the success of the operation.
    */
    public boolean realTimeUpdate(RealTimeDataObject data)
    {
        Audit.audit( 1009, FILE, "Enter realTimeUpdate." );

        boolean status = false;

        // Loop through the real time data objects.
        for(int i=0;i<data.getSize();i++)
        {
            try
            {
                String name = data.getName(i);

                // Get the metering value data and convert it.
                String value = convertValue((byte[])data.getValue(i));

                // If this is one of the metering values we are displaying,
                // display it. If not ignore it.
                if(name.equals("dcOutputVoltage"))
                {
                    m_current[0] = value;
                    m_table.setValueAt(m_current[0], 0, 1);
                    status = true;
                }
                else if(name.equals("dcOutputCurrent"))
                {
                    m_current[1] = value;
                    m_table.setValueAt(m_current[1], 1, 1);
                    status = true;
                }
                else if(name.equals("psAmbientAirInletTemp"))
                {
                    m_current[2] = value;
                    m_table.setValueAt(m_current[2], 2, 1);
                    status = true;
                }
                else if(name.equals("psAmbientAirOutletTemp"))
                {
                    m_current[3] = value;
                    m_table.setValueAt(m_current[3], 3, 1);
                    status = true;
                }
                else if(name.equals("batteryChargerOutputVoltage"))
                {
                    m_current[4] = value;
                    m_table.setValueAt(m_current[4], 4, 1);
                    status = true;
                }
                else if(name.equals("batteryChargerOutputCurrent"))
                {
                    m_current[5] = value;
                    m_table.setValueAt(m_current[5], 5, 1);
                    status = true;
                }
            }
            catch(Exception ex)
            {
                // Skip the value, we cannot display it.
                Audit.audit( 1001, FILE, ex + " Unable to convert real time update metering value" );
            }
        }

        Audit.audit( 1010, FILE, "Exit realTimeUpdate: status = " + status );

        return status;
    }

    /**
    * Updates the screen when the radio responds to our start metering command.
    * @param error The operations error code.
    */
    public void handleStartPowerSupplyMetering( int error )
    {
        Audit.audit( 1009, FILE, "Enter handleStartPowerSupplyMetering Error:" + error);

        // On a failed start every row reverts to "Unknown" before the error popup, so stale
        // readings are never shown next to the error.
        if(error != 0)
        {
            // Loop through our parameters and set the default value.
            for(int i=0,j=0;i<m_current.length;i++,j++)
            {
                // Set the default value.
                m_current[i] = "Unknown";

                // Set the table to display the default.
                m_table.setValueAt(m_current[i], j, 1);
            }


            // Display the error.
            m_errorPopup.display( -610321 );

            Audit.audit( 1002, FILE, "Power Supply Metering Command Error" );
        }

        Audit.audit( 1010, FILE, "Exit handleStartPowerSupplyMetering");
    }

    /**
    * Updates the screen when the radio responds to the stop metering message.
    * @param error The operations error code.
    */
    public void handleStopMetering( int error )
    {
        Audit.audit( 1009, FILE, "Enter handleStopMetering(): g_error = " + error );

        if(error != 0)
        {
            // Construct an audit message.
            String msg = "Received error " + error + " while trying to stop power supply metering";

            // Write the audit message.
            Audit.audit( 1002, FILE, msg );
        }

        Audit.audit( 1010, FILE, "Exit handleStopMetering()" );
    }

    /**
    * Converts metering values from a byte array and returns it as a string.
    * @param value Metering value in a byte array to be converted into a string.
    * @return The metering value as a string.
    */
    private String convertValue(byte[] value)
    {
        // Convert each byte to an unsigned value.
        int uval0 = 0xff & value[0];
        int uval1 = 0xff & value[1];

        // Bitshift the two byte value into the big endian representation.
        uval0 = uval0 << 8;
        // Both bytes are unsigned, giving 0 to 65535 in tenths; for example 0x01, 0x2C gives 300,
        // shown as "30.0".
        uval0 = uval0 | uval1;

        double tempVal = ((double)uval0)/10;

        // Get the result as a string.
        String val = String.valueOf(tempVal);

        return val;
    }
}
