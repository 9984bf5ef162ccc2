package pnm.ui;

import pnm.config.misc.Constants;
import pnm.util.Audit;

/**
 *  Field to enter a floating point number.  Only allows for numerics,
 *  the '-' sign on start, and '.' for decimal.
 *  Assumes that its going to be constructed correctly from the
 *  UIElementFactory.createAndAddElement answer <br>
 */
public class UIFloatField extends UITextField implements Constants {

	private static final String FILE = "UIFloatField";

	/** decimal point character
	 *
	 */
	protected static final char DECIMAL_POINT = '.';

	/** sign for negative numbers
	 *
	 */
	protected static final char SIGN = '-';

	/** maximum field length allowed
	 *
	 */
	protected static final int MAX_LENGTH = 30;

	/** maximum int length
	 *
	 */
	private int m_maxIntLength;

	/** maximum value
	 *
	 */
	private double m_maxValue;

	/** number of decimal places allowed
	 *
	 */
	private int m_precision;

	/** allowed character string (e.g. for X,Y)
	 *
	 */
	private String m_allowedCharacter;


	/** constructor
	 *
	 * @param name           name of the field in the table
	 * @param editable       if the field is editable or not
	 * @param required       if the field must have a value
	 * @param visible        if the field and its label are visible
	 * @param precision      number of decimal places
	 * @param uiName         display name of the callback field
	 * @param allowedChar    allowed character string (e.g. X,Y)
	 * @param maxValue	     maximum value allowed for this field
	 * @param defaultVal	 default value - must be in the range
	 */
	public UIFloatField( String name, boolean editable, boolean required,
			 			 boolean visible, int precision, String uiName,
			 			 String allowedChar, double maxValue, double defaultVal) {

		super (name, editable, required, visible, uiName, 6);

		// set maximum value
		m_maxValue = maxValue;

		// set precision
		m_precision = precision;

		// set allowed characters
		m_allowedCharacter = allowedChar;

		// get the max digits allowed for int sizes
		m_maxIntLength = Integer.toString(new Double(maxValue).intValue()).length();

		Audit.audit (102, FILE, "Float field created, max=" + m_maxValue);

	} // constructor


	/** is valid character - all digits, '-', '.' are ok
	 *  @param c		char to check
	 *  @return boolean true if the string is ok so far
	 *                  false if the string is not ok
	 */
	public boolean isValidChar(char c) {

		return (Character.isDigit(c) || c == SIGN || c == DECIMAL_POINT ||
		        (m_allowedCharacter != null &&
		         m_allowedCharacter.indexOf(c) >= 0));

	} // isValidChar


	/** is valid string
	 *
	 */
	public boolean isValidString(String possibleString) {

		boolean isValid = false;
		int maxLength = MAX_LENGTH;
		int maxIntLength;

		// allow for negative sign size increase
		if (possibleString.indexOf(SIGN) != -1)
			maxIntLength = m_maxIntLength + 1;

		else maxIntLength = m_maxIntLength;

		// if this is a straight floating point number - not X,Y
		if (m_allowedCharacter == null) {

			int decIndex;

			// check for only "-"
			if (possibleString.length() == 1 && possibleString.equals("-")) {

				isValid = true;

			}
			else {

				// check value of possible string
				try {
					double value = Double.valueOf(possibleString).doubleValue();

					// Only the upper bound is checked here; there is no lower bound, so any
					// negative value passes.
					if (value <= m_maxValue && possibleString.length() <= maxLength) {

						// check precision
						decIndex = possibleString.indexOf(DECIMAL_POINT);

						// if present
						if (decIndex >= 0) {

							// check precision
							if ((possibleString.substring(decIndex).length()) <=
								(m_precision+1))
								isValid = true;
						}
						else isValid = true;

					}
	        	}
	        	catch (NumberFormatException fromInt) {

	        		// Text that does not parse is rejected and only logged; isValid stays false.
	        		Audit.audit (14, FILE, "Number format exception " + fromInt);

		    	} //catch
			}
		}
		else {
			// XY type field
			if (possibleString.length() <= maxLength) {

					int decIndex = possibleString.indexOf(DECIMAL_POINT);
				if (decIndex >= 0) {
					// check precision and max int length
					if ((possibleString.substring(decIndex).length()) <=
						(m_precision+1) && decIndex <= maxIntLength) {
						isValid = true;
					}
				}
				else if (possibleString.length() <= maxIntLength) isValid = true;
			}
		}

		return isValid;

	} // isValidString


	/** set the value of the text field
	 */
	public void setValue (Double d) {

		m_validValue = d.toString();
		m_textField.setText(m_validValue);

	} // setValue


	/** set the value of the text field
	 */
	public void setValue (double d) {

		m_validValue = Double.toString(d);
		m_textField.setText(m_validValue);

	} // setValue


} //UIFloatField
