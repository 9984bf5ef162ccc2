/*
 * Builds and drives a Swing panel for simulcast alignment: a transmit-frequency readout, a stored
 * launch-time-offset readout, an entry field for a new offset, a store button and a test-pattern
 * toggle button. buildScreen must run first, because it creates every component the other methods
 * touch. The is/validate/get methods read and check input, and the update methods show station
 * replies. Every query method and buildScreen lock the hosting window, and every update callback
 * unlocks it, so a request and its reply bracket a locked period. Offsets go to and come from the
 * station in tenths of a microsecond and are shown in microseconds.
 */
package css.device.platform.summit.screens.alignment;

import css.core.screens.tools.StatusBarListener;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import pnm.util.GridBagLayoutAdder;
import css.device.common.util.DeviceConstants;
import css.device.common.util.DeviceErrorCodes;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import pnm.ui.UIInternalFrame;

public class SummitAstroSimulcastAlignment extends JPanel implements
		DeviceConstants, DeviceErrorCodes, CssConstants
{

	/*
	 * *************************************************************************
	 * CONSTANTS
	 * *************************************************************************
	 */
	private static final String LABEL_FONT_FAMILY = "Tahoma";
	/**
	 * Used only for the information text area, so its two lines match the size of the label text.
	 */
	private static final int LABEL_FONT_SIZE = 11;

	/*
	 * *************************************************************************
	 * MEMBERS
	 * *************************************************************************
	 */
	private static final long serialVersionUID = -7498064104826218600L;

	// GUI objects
	public JTextField m_launchTimeOffsetTFld;
	public JLabel m_transmitFrequencyLbl;
	public JLabel m_storedLaunchTimeOffsetLbl;
	public JTextArea m_voInformationTxt;
	private final String m_launchTimeOffset = "Launch Time Offset (usec)";
	private final String m_storedLaunchTimeOffset = "Stored Launch Time Offset (usec)";
	private final String m_transmitFrequency = "Transmit Frequency (MHz)";
	/**
	 * Shown read-only below the buttons; the embedded newline splits it over two lines of the text
	 * area.
	 */
	private final String m_sInformationTxt = "Ensure that the Transmitter is both ENABLED and IDLE via the Status Panel"
			+ "\nService screen before initiating a Simulcast Test Pattern.";
	public JButton m_storeLaunchTimeOffsetBtn;
	public JButton m_testPatternBtn;
	boolean m_popupIsUp = false;
	// GUI objects end

	private UIInternalFrame m_window;
	/**
	 * Owning alignment screen, used here only to raise error popups by code.
	 */
	private SummitAlignmentScreen m_alignment;


	private static final CssLogger LOG = CssLogger
	.getCssLogger(SummitAstroSimulcastAlignment.class);

	/**
	 * Only stores the owning screen; the components stay null until buildScreen runs, so any other
	 * method called earlier fails on a null field.
	 */
	public SummitAstroSimulcastAlignment(SummitAlignmentScreen alignment)
	{
		this.m_alignment = alignment;
	}

	/**
	 * Builds the simulcast alignment UI on this panel and locks the window.
	 *
	 * @param window
	 *            the UIInternalFrame hosting this panel
	 * @param statusBarListener
	 *            status bar on which component hints are registered
	 */
	public void buildScreen(Object window, StatusBarListener statusBarListener)
	{
		LOG.enter("buildScreen", new Object[] { window, statusBarListener });

		// Unchecked cast: window must be a UIInternalFrame, or a ClassCastException is thrown
		// before any component is created.
		m_window = (UIInternalFrame) window;
		setLayout(new GridBagLayout());



		// This will add the Transmit Frequency label
		JLabel transmitFrequencyLbl = new JLabel();
		transmitFrequencyLbl.setText(m_transmitFrequency);
		transmitFrequencyLbl.setToolTipText("Frequency assigned to the transmitter.");
		// Column 0 of rows 0 to 2 holds the captions, and column 1 of the same rows holds the
		// matching value widgets, so each caption lines up with its value.
		GridBagLayoutAdder.add(this, transmitFrequencyLbl, 0, 0, 0.0, 0.0,
				1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE, 10, 3,
				0, 10, 0);


		// This will add the Stored Launch Time Offset label
		JLabel storedLaunchTimeOffsetLbl = new JLabel();
		storedLaunchTimeOffsetLbl.setText(m_storedLaunchTimeOffset);
		storedLaunchTimeOffsetLbl.setToolTipText("Launch Time Offset value stored in the station.");
		GridBagLayoutAdder.add(this, storedLaunchTimeOffsetLbl, 0, 1, 0.0, 0.0,
				1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE, 5, 3,
				0, 10, 0);

		// This will add the Launch Time Offset label
		JLabel launchTimeOffsetLbl = new JLabel();
		launchTimeOffsetLbl.setText(m_launchTimeOffset);
		launchTimeOffsetLbl.setToolTipText("Launch Time Offset to be stored in the station.");
		GridBagLayoutAdder.add(this, launchTimeOffsetLbl, 0, 2, 0.0, 0.0,
				1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE, 5, 3,
				0, 10, 0);

		// Add transmitFrequency label
		m_transmitFrequencyLbl = new JLabel("N/A");
		// Stays N/A until a successful updateTxFreq replaces it.
		GridBagLayoutAdder.add(this, m_transmitFrequencyLbl, 1, 0, 0.0, 0.0,
                1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, 10, 20,
                0, 10, 0);

		//		 Add m_storedLaunchTimeOffsetLbl
		m_storedLaunchTimeOffsetLbl = new JLabel("N/A");
		GridBagLayoutAdder.add(this, m_storedLaunchTimeOffsetLbl, 1, 1, 0.0, 0.0,
                1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, 5, 20,
                0, 10, 0);


		// Add launchTimeOffsetTField
		m_launchTimeOffsetTFld = new JTextField();
		m_launchTimeOffsetTFld.setEnabled(true);
		GridBagLayoutAdder.add(this, m_launchTimeOffsetTFld, 1, 2, 0.0, 0.0,
                1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, 5, 20,
                0, 10, 0);


		// Add storeLaunchTimeOffset button
		m_storeLaunchTimeOffsetBtn = new JButton();
		m_storeLaunchTimeOffsetBtn.setText("Store Launch Time Offset");
		m_storeLaunchTimeOffsetBtn.setToolTipText("Stores the Launch Time Offset in the station.");
		// The buttons sit in row 6, so rows 3 to 5 stay empty; GridBagLayout gives rows with no
		// components zero height, so they add no gap.
		GridBagLayoutAdder.add(this, m_storeLaunchTimeOffsetBtn, 0, 6,
                0.0, 0.0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE,
                30, 3, 30, 0, 0);


		// Add test pattern button
		m_testPatternBtn = new JButton();
		m_testPatternBtn.setText("Initiate Simulcast Test Pattern");
		m_testPatternBtn.setToolTipText("Initiates/Stops the Simulcast Test Pattern.");
		// The button text also serves as the pattern state, which isInitiateTestPattern reads and
		// the two test-pattern updates rewrite.
		GridBagLayoutAdder.add(this, m_testPatternBtn, 1, 6, 0.0, 0.0,
                1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE, 30, 20,
                30, 5, 0);


		// Add information text
		Font labelFont1 = new Font(LABEL_FONT_FAMILY, Font.PLAIN,
				LABEL_FONT_SIZE);
		m_voInformationTxt = new JTextArea();
		m_voInformationTxt.setFont(labelFont1);
		m_voInformationTxt.setEditable(false);
		// The area matches the panel background and keeps its normal text colour while disabled,
		// so it reads as a plain multi-line label that takes no focus or edits.
		m_voInformationTxt.setBackground(getBackground());
		m_voInformationTxt.setDisabledTextColor(m_voInformationTxt.getForeground());
		m_voInformationTxt.setEnabled(false);
		m_voInformationTxt.setText(m_sInformationTxt);
		GridBagLayoutAdder.add(this, m_voInformationTxt, 0, 7, 0.0, 0.0,
                1, 2, GridBagConstraints.CENTER, GridBagConstraints.BOTH, 5, 3,
                20, 10, 0);

		// The field hint states the same 0 to 1000 range that validateLto checks.
		statusBarListener.registerComponent(m_testPatternBtn, "Click this button to Initiate or Stop the Simulcast Test Pattern in the station.");
		statusBarListener.registerComponent(m_storeLaunchTimeOffsetBtn, "Click this button to store the Launch Time Offset value in the station.");
		statusBarListener.registerComponent(m_launchTimeOffsetTFld, "Enter a value between 0 and 1000.0 usec.");

		// The window stays locked after building, until an update callback releases it.
		m_window.lockWindow();
		LOG.exit("buildScreen");
	}

	/**
	 * Restores the same texts buildScreen sets, except the entry field, and relocks the window to
	 * wait for the next station reply.
	 */
	public void initialize()
	{
		LOG.enter("initialize");

		m_transmitFrequencyLbl.setText("N/A");
		m_storedLaunchTimeOffsetLbl.setText("N/A");
		// A single space, not empty text; Float parsing trims it to nothing and throws, so
		// validateLto rejects it until the user types a number.
		m_launchTimeOffsetTFld.setText(" ");
		m_testPatternBtn.setText("Initiate Simulcast Test Pattern");

		m_window.lockWindow();
		LOG.exit("initialize");
	}

	/**
	 * Returns the entered Launch Time Offset in tenths of a usec.
	 */
	public Object[] getLto()
	{
		// Returned as a one-element Object array that holds an Integer.
		Object[] retValue = { null };
		Object ret = null;
		LOG.enter("getLto");

		m_window.lockWindow();
		String temp = m_launchTimeOffsetTFld.getText();
		// Non-numeric text makes this constructor throw NumberFormatException, which this method
		// does not catch; the window is already locked at that point.
		Double value =  new Double(temp);
		// Multiplying by 10 and casting truncates toward zero: 12.37 becomes 123.7, then 123, so
		// digits after the first decimal are dropped.
		int int_value = (int)((value)*10);
		retValue[0] = new Integer(int_value);

		LOG.exit("getLto", retValue);
		return retValue;
	}

	/**
	 * Status 0 means success; the first array element is treated as Hz and shown in MHz.
	 */
	public void updateTxFreq(int txStatus, Integer[] result)
	{
		LOG.enter("updateTxFreq", new Object[] { txStatus, result });

		if (txStatus == 0)
		{
			try
			{
				if (result.length != 0)
				{
					int int_txFreq = result[0].intValue();
					// Example: 851012500 / 1000000.0 gives 851.0125, which Double.toString renders
					// for the label.
					double double_txFreq = int_txFreq / 1000000.0;
					String txFreq = new Double(double_txFreq).toString();
					m_transmitFrequencyLbl.setText(txFreq);
				}
				else
				{
					LOG.error("updateTxFreq - Array length is 0");
					m_alignment.popupError(-327690);
				}

			}
			catch (Exception e)
			{
				// Any exception, such as a null array or a null first element, ends here and
				// raises the same popup as an empty array.
				LOG
						.error("updateTxFreq - Invalid value of transmitter frequency");
				m_alignment.popupError(-327690);
			}
		}
		else
		{
			LOG
					.error("updateTxFreq - Error on getting Transmitter Frequency");
			m_alignment.popupError(-327700);
		}

		// Runs on every path, errors included, to end the lock taken when the request was sent.
		m_window.unlockWindow();
		LOG.exit("updateTxFreq");
	}

	/**
	 * Handles the reply to a store request. On success it shows the entered field text, cut to one
	 * decimal, as the stored value instead of reading the value back from the station.
	 */
	public void updateLto(int status)
	{
		LOG.enter("updateLto", new Object[] { status });
		String temp_value = null;

		if (status != 0)
		{
			LOG.error("updateLto - Error on getting Launch Time Offset");
			m_alignment.popupError(-327693);
			m_storedLaunchTimeOffsetLbl.setText("N/A");
		}
		else
		{
			temp_value = m_launchTimeOffsetTFld.getText();
			// Truncate string to one decimal place

			int idx = temp_value.lastIndexOf('.');

			if (idx != -1)
			{

				// Example: for "12.345" the last dot is at 2, so substring(0, 4) gives "12.3".
				// Math.min covers text like "12.", where idx+2 exceeds the length and the text
				// stays "12.".
				temp_value = temp_value.substring(0, Math.min(idx+2, temp_value.length()));

			}

			m_storedLaunchTimeOffsetLbl.setText(temp_value);
		}

		m_window.unlockWindow();
		LOG.exit("updateLto");
	}

	/**
	 * Shows the station's Launch Time Offset, received in tenths of a usec.
	 */
	public void updateLto(int txStatus, Integer result)
	{
		LOG.enter("updateLto", new Object[] { txStatus, result });

		String strint_temp = null;
		// The ternary reads result only when txStatus is 0, so a null result is never dereferenced
		// on failure. On success, 1234 tenths becomes 123.4.
		double int_temp = (txStatus != 0) ? 0 : result.doubleValue() / 10;

		if (txStatus != 0)
		{
			LOG.error("updateLto - Error on getting Launch Time Offset");
			// Uses a different popup code from the single-argument updateLto, which reports a
			// failed store.
			m_alignment.popupError(-327688);
			m_storedLaunchTimeOffsetLbl.setText("N/A");
		}
		else
		{
			strint_temp = Double.toString(int_temp);
			m_storedLaunchTimeOffsetLbl.setText(strint_temp);
		}

		m_window.unlockWindow();
		LOG.exit("updateLto");
	}

	/**
	 * Same logic as updateLto(int) with the branches in the other order, including the one-decimal
	 * truncation and the popup code.
	 */
	public void updateStoredLto(int status)
	{
		LOG.enter("updateStoredLto", new Object[] { status });
		String temp_value = null;

		if (status == 0)
		{
			temp_value = m_launchTimeOffsetTFld.getText();

			// Truncate string to one decimal place

			int idx = temp_value.lastIndexOf('.');

			if (idx != -1)
			{

				temp_value = temp_value.substring(0, Math.min(idx+2, temp_value.length()));

			}

			m_storedLaunchTimeOffsetLbl.setText(temp_value);
		}
		else
		{
			LOG.error("updateStoredLto - Error on getting Launch Time Offset");
			m_alignment.popupError(-327693);
			m_storedLaunchTimeOffsetLbl.setText("N/A");
		}

		m_window.unlockWindow();
		LOG.exit("updateStoredLto");
	}

	/**
	 * On success the button gets its stop text, so the next isInitiateTestPattern call returns
	 * false; on failure the label is left unchanged.
	 */
	public void updateInitiateTestPattern(int txStatus)
	{
		LOG.enter("updateInitiateTestPattern", new Object[] { txStatus });

		if (txStatus == 0)
		{
			m_testPatternBtn.setText("Stop Test Pattern");
		}
		else
		{
			LOG.error("updateInitiateTestPattern - Error on updating test pattern");
			m_alignment.popupError(-327689);
		}

		m_window.unlockWindow();
		LOG.exit("updateInitiateTestPattern");
	}

	/**
	 * Restores the initial label, so the toggle initiates again on the next click; on failure the
	 * label stays unchanged.
	 */
	public void updateStopTestPattern(int txStatus)
	{
		LOG.enter("updateStopTestPattern", new Object[] { txStatus });

		if (txStatus == 0)
		{
			m_testPatternBtn.setText("Initiate Simulcast Test Pattern");
		}
		else
		{
			LOG.error("updateStopTestPattern - Error on updating test pattern");
			m_alignment.popupError(-327689);
		}

		m_window.unlockWindow();
		LOG.exit("updateStopTestPattern");
	}

	/**
	 * Checks that the value is a number between 0 and 1000.
	 */
	public boolean validateLto(String temp_lto)
	{
		boolean retval = true;
		LOG.enter("validateLto", new Object[] { temp_lto });

		// Locks without unlocking here; the unlock comes from isLtoValid on failure or from a
		// later update callback.
		m_window.lockWindow();
		try
		{
			// Parsed as float with inclusive bounds: 0 and 1000 pass, while -0.1 and 1000.1 fail.
			float lto = new Float(temp_lto).floatValue();

			if ((lto < 0.0) || (lto > 1000.0))
			{
				retval = false;
			}

		}
		catch (NumberFormatException ne)
		{
			retval = false;
			LOG.error("validateLto", ne);
		}

		LOG.exit("validateLto", retval);
		return retval;
	}

	/**
	 * Checks the entry field. On failure it raises a popup and unlocks the window so the user can
	 * correct the value; on success the window stays locked.
	 */
	public boolean isLtoValid()
	{
		boolean retval = false;
		int temp_value = 0;
		LOG.enter("isLtoValid");

		m_window.lockWindow();

		retval = validateLto(m_launchTimeOffsetTFld.getText());

		if (!retval)
		{
			m_alignment.popupError(-327686);
			m_window.unlockWindow();
		}

		LOG.exit("isLtoValid", retval);
		return retval;
	}

	/**
	 * Chooses the toggle direction from the button text alone, compared case-insensitively with
	 * the initial label. It returns true when the next action is to initiate, and it locks the
	 * window without unlocking it.
	 */
	public boolean isInitiateTestPattern()
	{
		boolean retval = false;
		LOG.enter("isInitiateTestPattern");

		m_window.lockWindow();


		if (m_testPatternBtn.getText().equalsIgnoreCase(
				"Initiate Simulcast Test Pattern"))
		{
			retval = true;
		}

		LOG.exit("isInitiateTestPattern", retval);
		return retval;
	}

}
