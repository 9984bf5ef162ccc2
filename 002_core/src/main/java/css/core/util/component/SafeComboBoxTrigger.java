package css.core.util.component;

/**
 * Decides for a SafeComboBox whether a selection may change from one item to another.
 */
public interface SafeComboBoxTrigger
{
   /**
    * @param oldValue The item selected now.
    * @param newValue The item about to be selected.
    * @return true when the selection may change.
    */
   boolean isSafeSelect(Object oldValue, Object newValue);
}
