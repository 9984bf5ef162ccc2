/*
 * A password field whose paste override and keyTyped handler, when the field is registered as a
 * key listener, accept only characters from a fixed set of letters, digits, punctuation and
 * backspace.
 */
package swdl.Gui;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JPasswordField;

public class SwdlJPasswordField extends JPasswordField implements KeyListener,
		GuiTokensIF {
	private static final long serialVersionUID = 2103707742894702456L;

	@Override
	public void paste() {
		char[] str = this.getPassword();
		super.paste();
		// Paste is all or nothing: if any character of the resulting text fails the pattern,
		// including an empty result, the earlier text is restored.
		if (!new String(this.getPassword()).matches("[A-Za-z0-9:!\"%&'()\\*\\+,-\\./:;<=>?\b]+"))
			this.setText(new String(str));
	}

	@Override
	public void keyPressed(KeyEvent event) {
	}

	@Override
	public void keyReleased(KeyEvent event) {
	}

	@Override
	public void keyTyped(KeyEvent event) {
		char[] str = { event.getKeyChar() };
		if (!(new String(str).matches("[A-Za-z0-9:!\"%&'()\\*\\+,-\\./:;<=>?\b]+"))) {
			// Consuming the event keeps the typed character out of the field.
			event.consume();
		}
	}
}
