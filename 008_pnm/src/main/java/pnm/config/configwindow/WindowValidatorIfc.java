package pnm.config.configwindow;

/**
 * Interface to determine if a user entry in the form is valid
 */
public interface WindowValidatorIfc
{
   /**
    * Validate the current window
    * @param tca the window to validate
    * @return the validation result
    */
   public Object[] validateWindow(Object tca);
}
