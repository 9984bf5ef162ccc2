package pnm.ui;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JToolTip;

/** UILabel - label that never takes the focus and uses the custom
 *  tooltip display
 */
public class UILabel extends JLabel {


	/** Main constructor
	 */
	public UILabel (String text) {

		super (text);

		// The label can still be clicked, but it does not take focus from input fields.
		setRequestFocusEnabled(false);

	} // constructor


	/** constructor with icon and alignment
	 */
	public UILabel (String text, Icon icon, int horizontalAlignment) {

		super (text, icon, horizontalAlignment);

		setRequestFocusEnabled(false);

	} // constructor


	/** constructor with alignment
	 */
	public UILabel (String text, int horizontalAlignment) {

		super (text, horizontalAlignment);

		setRequestFocusEnabled(false);

	} // constructor


	/** isFocusTraversable override
	 */
	public boolean isFocusTraversable() {

		// Keeps the label out of tab order, which matches the focus setting in every constructor.
		return false;

	} // isFocusTraversable


	/** Override to alter tooltip display
	 */
	public JToolTip createToolTip() {

		// Returns the shared custom tooltip class so labels look the same as other pnm components.
		UIToolTip tip = new UIToolTip();
		tip.setComponent(this);
		return tip;

	}

} //UILabel
