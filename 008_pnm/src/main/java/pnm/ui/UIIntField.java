package pnm.ui;

import pnm.config.misc.Constants;
import pnm.util.Audit;
import pnm.util.IntegerFormat;
import pnm.util.Translator;

/** Field to enter an integer type number.  Only allows for numerics,
 *  the '-' sign and will take other radices.
 *  Assumes that its going to be constructed correctly from the
 *  UIElementFactory.createAndAddElement answer.
 */
public class UIIntField extends UITextField implements Constants {

	private static final String FILE = "UIIntField";

	/** sign for negative numbers
	 */
	protected static final char SIGN = '-';

	/** maximum field length allowed
	 */
	protected static final int MAX_LENGTH = 20;

	/** maximum value
	 */
	private int m_maxValue;

	/** minimum value
	 */
	private int m_minValue;

	/** radix base for the number
	 */
	private int m_radix;

	/** max length of the field
	 */
	private int m_maxLength = MAX_LENGTH;

	/** allowed character string (e.g. for X,Y)
	 */
	private String m_allowedCharacter;


	/** constructor
	 *  @param name          name of the field in the table
	 *  @param editable      if the field is editable or not
	 *  @param required      if the field must have a value
	 *  @param visible       if the field and its label are visible
	 *  @param radix		 radix base for the number
	 *  @param uiName        display name of the callback field
	 *  @param allowedChar   allowed character string (e.g. X,Y)
	 *  @param maxValue	     maximum value allowed for this field
	 *  @param minValue      minimum value allowed for the field
	 */
	public UIIntField( String name, boolean editable, boolean required, boolean visible,
				int radix, String uiName, String allowedChar, int maxValue, int minValue) {

		super (name, editable, required, visible, uiName, 6);

		// set maximum and minimum value
		m_maxValue = maxValue;
		m_minValue = minValue;

		// set radix
		m_radix = radix;

		// Save allowed character string
		if (allowedChar != null)
			m_allowedCharacter = Translator.defaultTranslate(3,allowedChar);

		else m_allowedCharacter = null;

		// Calculate default max size if not using base 10
		if (m_radix != 10)
			m_maxLength = Integer.toString(m_maxValue, m_radix).length();

	} // constructor


	/** is valid character - all digits ok, '-' ok if base 10
	 *  @param c chara to check
	 *  @return boolean true if the string is ok so far
	 *                  false if the string is not ok
	 */
	public boolean isValidChar(char c) {

		// return whether the character is a valid character
		// handles values such as  '-' for decimal or allowes letters
		// for other radix's
		return (Character.digit(c, m_radix) >= 0 ||
			   	(m_radix == 10 && c == SIGN) ||
			   	(m_allowedCharacter != null &&
			   	 m_allowedCharacter.indexOf(c) >= 0));

	} // isValidChar


	/** is valid string - checks the value and length of the entered text
	 *  @param possibleString string of possible characters that represents
	 *                        the work in the text field
	 *  @return true if valid string, false if not
	 */
	public boolean isValidString( String possibleString ) {

		boolean isValid = false;
		int maxLength = MAX_LENGTH;
		int maxIndex;


		// allow for negative sign size increase
		if (possibleString.indexOf(SIGN) != -1)
			maxIndex = m_maxLength + 1;

		else maxIndex = m_maxLength;

		// if this is a straight integer number then check value
		if (m_allowedCharacter == null) {

			// check for "-" only (incomplete operation from UI)
			if (possibleString.length() == 1 && possibleString.equals("-")) {

				isValid = true;
			}
			else {

				// try to compare parsed value to max size
		    	try {
		    		int value = Integer.parseInt(possibleString, m_radix);

		    		// Any negative value passes regardless of m_minValue, which is stored but not
		    		// checked here.
		    		if ((value <= m_maxValue || value < 0) &&
		    		     possibleString.length() <= maxIndex) {

						isValid = true;
					}
	            }
	       		catch (NumberFormatException fromInt) {

		       		Audit.audit (14, FILE, "Number format exception " + fromInt);

			    } //catch
			}
		}
		// X,Y like fields - if they aren't longer than the max value's
		// decimal representation they're ok
		else if(possibleString.length() <= Integer.toString(m_maxValue).length())
			isValid = true;

		return isValid;

	} // isValidString


	/** set the value of the text field
	 */
	public void setValue (Integer i) {

		setValue(i.intValue());

	} // setValue


	/** udpate value in the field from a determined event
	 */
	public void setValue(int toSet) {

		m_validValue = Integer.toString(toSet, m_radix);

		// pad with zeros - if running with configed base
		if( m_radix != 10) {

			m_validValue = IntegerFormat.addLeadingZeros( m_validValue, m_maxLength );
		}

		m_textField.setText(m_validValue);

	} // setValue

} //UIIntField
