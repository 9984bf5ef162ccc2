/*
 * Contract for a validator whose validate takes an object, a parent id and a key field, returning
 * an Object array.
 */
package pnm.config.configwindow;

/************************************************************************
 * Interface for field validation methods
 ************************************************************************/

public abstract interface FieldValidatorIfc
{
   public abstract Object[] validate(Object obj, Object parentID, String keyField);

}
