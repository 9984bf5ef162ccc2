package pnm.ui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import pnm.util.Audit;

/** UIGlassPane - simple glass pane that will freeze the window if the need
 *  arises.  A wait cursor will appear and that's it
 */
public class UIGlassPane extends JPanel implements MouseListener {

	private final String FILE = "UIGlassPane";

	/** Wait cursor value
	 */
	private final Cursor waitCursor = new Cursor(Cursor.WAIT_CURSOR);

	/** Default cursor value
	 */
	private final Cursor defaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);

	/** Hourglass icon
	 */
	private final ImageIcon c_hourglassIcon = new ImageIcon(
			UIConstants.IMAGES_DIR + "hourglass.gif");

	/** Hourglass label
	 */
	private JLabel m_hourglass;

	/** Main constructor
	 */
	public UIGlassPane () {

		// Set layout manager
		setLayout(new BorderLayout());

		// Set translucent settings
		setOpaque(false);

		// Set cursor default
		setCursor (defaultCursor);

		// Add key listener
		addKeyListener(new KeyListener() {

			/** Keyboard events are swallowed up by the glass pane
			 */
			public void keyPressed(KeyEvent e) { }
			public void keyReleased(KeyEvent e) { }
			public void keyTyped(KeyEvent e) { }

		});

    	// Add mouse listener
    	addMouseListener (this);

	}

	/** setCaptured - sets captured property and takes care of the glass pane
	 *  focus changes
	 */
	public void setCaptured (boolean captured) {

		// Level 101 is used for lock and unlock tracing.
		Audit.audit (101, FILE, "setCaptured called - locking window? " + captured);

		// Set visible or not visible
		setVisible(captured);

		// If captured
		if (captured) {

			// Validate it
			validate();

			// Give it the key and mouse focus
			grabFocus();
			// Pointing the next focus back at itself keeps keyboard focus on the glass pane while
			// the window is locked.
			setNextFocusableComponent(this);
			setCursor(waitCursor);

			Audit.audit (101, FILE, "Focus grabbed.");

		}
		else {

			// Set cursor back and focusable value
			setCursor(defaultCursor);
			setNextFocusableComponent(null);

		}

		// Repaint
		repaint();

	}

	/** mouse listener stuff - unused for the most part
	 */
	public void mouseClicked (MouseEvent e) { }

	public void mouseEntered (MouseEvent e) { }

	public void mouseExited (MouseEvent e) { }

	public void mousePressed (MouseEvent e) {

		// Activate parent window if it is an internal frame
		Container container = getRootPane().getParent();

		if (container instanceof UIInternalFrame)
			((UIInternalFrame) container).activateWindow();

	}

	public void mouseReleased (MouseEvent e) { }

}
