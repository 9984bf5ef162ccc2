/*
 * A tool tip whose painting and sizing come from UIToolTipUI.
 */
package pnm.ui;

import javax.swing.JToolTip;

public class UIToolTip extends JToolTip {
    UIToolTip() {
        setUI(new UIToolTipUI());
    }
}
