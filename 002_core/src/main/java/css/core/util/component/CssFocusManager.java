package css.core.util.component;

import javax.swing.DefaultFocusManager;

/**
 * Focus manager that CSS installs on Java versions older than 1.3.
 */
public class CssFocusManager extends DefaultFocusManager
{
   /**
    * Adds no behaviour of its own; only the serial version is declared.
    */
   private static final long serialVersionUID = 1L;
}
