package css.device.platform.summit.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.service.Convert;
import css.core.service.NotFoundException;
import css.core.service.RealTimeDataObject;
import css.core.util.CssConstants;
import pnm.util.GridBagLayoutAdder;
import css.core.util.popup.ErrorPopup;
import css.device.common.util.CommonTableModel;
import css.device.common.util.DeviceErrorCodes;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import pnm.ui.UIInternalFrame;
import pnm.util.Audit;

/**
* <H3>SummitTransmitterPanel</H3>
*
* <b>Description:</b> This class displays metering data for
* the transmitter.
**/

public class SummitTransmitterPanel  extends JPanel implements DeviceErrorCodes, CssConstants
{
    /** This identifies the file outputting the audit messages **/
    private static final String FILE = "SummitTransmitterPanel";
    /**
     * Must equal the length of m_fields and m_current.
     */
    private final int NUM_ROWS = 3;

    private static final String TRANSMITTER_TEST_SUCCESSFUL="Current Status: Transmitter Test Was Successful In The Station";
    private static final String TRANSMITTER_TEST_FAIL="Current Status: Transmitter Test Failed In The Station";
    private static final String TRANSMITTER_TEST_UNKNOWN = "No Such Response for transmitter test";
    private static final String TRANSMITTER_TEST_IN_PROGRESS="Current Status: Transmitter Test In Progress";
    public JButton m_transmitterTestBtn;
    private final String[] m_fields = {"Station Forward Power (Watts)","Station Reflected Power (Watts)","Station VSWR"};

	private final String[] m_columnNames = {"Item", "Current"};

    private String[] m_current = {"Unknown","Unknown","Unknown"
                                       };		 // These are the current values of the metered parameters.

    private final Object[][] m_data = {{m_fields[0], m_current[0]},// These are the rows in our JTable. They
                                       {m_fields[1], m_current[1]},       // combine the fields with the current
                                       {m_fields[2], m_current[2]}};       // values of the metered parameters.

    private JLabel m_tableLbl;
    private JLabel m_currentStatus;
    private ErrorPopup m_errorPopup;
    private JTable m_table;
    private UIInternalFrame m_window;
    /**
     * These two flags record whether an error message or the successful start response arrived
     * first, so a late start response does not overwrite an error with "In Progress".
     */
    private boolean m_realtimeUpdateCalled=false;
    private boolean m_updateTransmitterTestCalled=false;


    public SummitTransmitterPanel()
    {
        Audit.audit( 1009, FILE , "Enter SummitTransmitterPanel Constructor" );

        m_errorPopup = new ErrorPopup();
        m_table = new JTable();

        Audit.audit( 1010, FILE, "Exit SummitTransmitterPanel Constructor" );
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
        tableModel.setDataVector(m_data, m_columnNames);

        m_table.setModel(tableModel);

        m_table.setShowHorizontalLines(true);
        m_table.setShowVerticalLines(true);

        m_table.getTableHeader().setReorderingAllowed(false);
        // Place the table into a JScrollPane.
        final JScrollPane scrollPane = new JScrollPane(m_table);
        scrollPane.setPreferredSize(new Dimension(350, 100));

        // Put it all together.
        GridBagLayoutAdder.add( this, scrollPane, 0, 0, 0.0, 0.0, 2, 2, 10, 1, 0, 0, 0, 0, 0);


        JPanel tBtn = new JPanel();
        tBtn.setLayout(new GridLayout(1,3));
        tBtn.add(new JLabel());
        m_transmitterTestBtn = new JButton("Transmitter Test");
        m_transmitterTestBtn.setToolTipText("Perform Transmitter Test");
        tBtn.add(m_transmitterTestBtn);
        tBtn.add(new JLabel());

        GridBagLayoutAdder.add( this, tBtn, 0, 4, 0.0, 0.0, 2, 2, 10, 1, 10, 0, 10, 0, 0);

        JPanel currentStatusPanel = new JPanel();
        currentStatusPanel.setLayout(new GridLayout(1,2,0,10));
        currentStatusPanel.setBorder(BorderFactory.createTitledBorder(""));
        m_currentStatus = new JLabel("         ");
        currentStatusPanel.add(m_currentStatus);
        GridBagLayoutAdder.add( this, currentStatusPanel, 0, 6, 0.0, 0.0, 2, 2, 10, 1, 0, 0, 0, 0, 0);

        statusBarListener.registerComponent(m_transmitterTestBtn, "Click this button to perform Transmitter Test");

        // The wait cursor stays until handleStartExciterMetering restores it and unlocks the
        // window.
        m_window.setCursor( new Cursor( Cursor.WAIT_CURSOR ) );


        Audit.audit( 1010, FILE, "Exit buildScreen" );
    }

    /**
    * Initializes the screen.
    */
    public void initialize()
    {
        Audit.audit( 1009, FILE, "Enter initialize" );

        // Loop through our parameters.
        for(int i=0;i<NUM_ROWS;i++)
        {
            // Set the default value.
            m_current[i] = "Unknown";
        }
        m_currentStatus.setText(" ");
        setTransmitterTestButtonEnabled(true);
        m_realtimeUpdateCalled=false;
        m_updateTransmitterTestCalled=false;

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
        String value = new String("");
        boolean status = false;

        Audit.audit( 1009, FILE, "Enter realTimeUpdate." );

        RealTimeDataObject RTDO = data;
        // Loop through the real time data objects.
        for(int i=0;i<RTDO.getSize();i++)
        {
            try
            {
                String name = RTDO.getName(i);

                // If this is one of the metering values we are displaying,
                // display it. If not ignore it.
                if(name.equals("forwardPower"))
                {
                    // Get the metering value data and convert it.
                    byte[] bytes = (byte[])RTDO.getValue(i);
                    value = convertValue(bytes);

                    // Unlike the power supply panel, a failed cast or short array is not caught
                    // here; only NotFoundException is.
                    m_current[0] = value;
                    m_table.setValueAt(m_current[0], 0, 1);
                    status = true;
                }
                else if(name.equals("reflectedPower"))
                {
                    // Get the metering value data and convert it.
                    byte[] bytes = (byte[])RTDO.getValue(i);
                    value = convertValue(bytes);

                    m_current[1] = value;
                    m_table.setValueAt(m_current[1], 1, 1);
                    status = true;
                }
                else if(name.equals("stationVswr"))
                {
                    // Get the metering value data and convert it.
                    byte[] bytes = (byte[])RTDO.getValue(i);
					value = convertValue(bytes);


                    m_current[2] = value;
                    m_table.setValueAt(m_current[2], 2, 1);
                    status = true;
                }else if(name.equalsIgnoreCase("TransmitterTest"))
                {
                    // A result of 1 means success and 2 failure; any other value shows an
                    // unknown-response popup and clears the status. In every case the test button
                    // is enabled again.
                    byte[] close = (byte[])RTDO.getValue(name);
                    int  opcode = Convert.toInteger(close);
                    setTransmitterTestButtonEnabled(true);
                    m_updateTransmitterTestCalled=false;
                    if(opcode == 1)
                        m_currentStatus.setText(TRANSMITTER_TEST_SUCCESSFUL);
                    else if (opcode == 2)
                        m_currentStatus.setText(TRANSMITTER_TEST_FAIL);
                    else
                    {
                        m_errorPopup.display(TRANSMITTER_TEST_UNKNOWN);
                        m_currentStatus.setText(" ");
                    }
                    status = true;
                }else if(name.equalsIgnoreCase("ErrorMessage"))
                {
                    byte[] errors = (byte[])RTDO.getValue(name);
                    int  currentError = Convert.toInteger(errors);
                    // Recorded only when the start response has not arrived yet, so
                    // updateTransmitterTest will not mark the test as running.
                    if(!this.m_updateTransmitterTestCalled)
                        m_realtimeUpdateCalled=true;
                    else
                        m_updateTransmitterTestCalled=false;
                    setTransmitterTestButtonEnabled(true);
                    switch(currentError)
                    {
                        case 2:
                            m_errorPopup.display(-327834);
                            m_currentStatus.setText(" ");
                            break;
                        case 3:
                            m_errorPopup.display(-327835);
                            m_currentStatus.setText(" ");
                            break;
                        case 4:
                            m_errorPopup.display(-327836);
                            m_currentStatus.setText(" ");
                            break;
                        case 5:
                            m_errorPopup.display(-327837);
                            m_currentStatus.setText(" ");
                            break;
                        case 6:
                            m_errorPopup.display(-620001);
                            m_currentStatus.setText(" ");
                            break;
                        // Error 7 shows its popup but, unlike the other cases, leaves the current
                        // status text in place. Codes outside 2 to 8 show nothing but still set
                        // status.
                        case 7:
                            m_errorPopup.display(-327839);
                            break;
                        case 8:
                            m_errorPopup.display(-327861);
                            m_currentStatus.setText(" ");
                            break;
                    }
                    status = true;
                }
            }
            catch(NotFoundException ex)
            {
                // Skip the value, we cannot display it.

                Audit.audit( 1001, FILE, "realTimeUpdate: Received unexpected field name which is not in the table" );
            }
        }

        Audit.audit( 1010, FILE, "Exit realTimeUpdate" );

        return status;
    }

    /**
    * Converts metering values from a byte array and returns it as a string.
    * @param value Metering value in a byte array to be converted into a string.
    * @return The metering value as a string.
    */
    private String convertValue(byte[] value)
    {

        // The low byte is taken as unsigned.
        int forwardPower = (value[0]<<8) + (0xff & value[1]);
        String sForwardPower = Integer.toString(forwardPower);
        return sForwardPower;
    }

    /**
     * A zero result disables the button and shows "In Progress" unless an error message already
     * arrived; a nonzero result re-enables the button and shows failure.
     */
    public void updateTransmitterTest(final int g_error)
    {
            // Process the request based on the response from the station.
        if(g_error == 0)
        {
            // Only mark the test as running if no error message arrived first.
            if (!m_realtimeUpdateCalled)
            {
                // Disable the test button until the test is complete.
                setTransmitterTestButtonEnabled(false);

                // Put the status in the transmitter test field.
                m_currentStatus.setText(TRANSMITTER_TEST_IN_PROGRESS);

                m_updateTransmitterTestCalled=true;
            }
            else
                m_realtimeUpdateCalled=false;
        }
        else
		{
			m_realtimeUpdateCalled=false;
			setTransmitterTestButtonEnabled(true);
            m_currentStatus.setText(TRANSMITTER_TEST_FAIL);
	    }
    }

    /**
    * Updates the screen when the radio responds to our start metering command.
    * @param error The operations error code.
    */
    public void handleStartExciterMetering( int error )
    {
        Audit.audit( 1009, FILE, "Enter handleStartExciterMetering Error:" + error);

        // The window is unlocked and the cursor restored before the error check, so the screen is
        // usable whether or not metering started.
        m_window.unlockWindow();
        m_window.setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );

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
            m_errorPopup.display( -327831 );

            Audit.audit( 1002, FILE, "Transmiter Metering Command Error" );
        }

        Audit.audit( 1010, FILE, "Exit handleStartExciterMetering");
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
            String msg = "Received error " + error + " while trying to stop transmitter metering";

            // Write the audit message.
            Audit.audit( 1002, FILE, msg );
        }

        Audit.audit( 1010, FILE, "Exit handleStopMetering()" );
    }

    private void setTransmitterTestButtonEnabled(final boolean newStatus)
    {
        // Requires buildScreen to have run first, since the button is created there.
        m_transmitterTestBtn.setEnabled(newStatus);
    }

}
