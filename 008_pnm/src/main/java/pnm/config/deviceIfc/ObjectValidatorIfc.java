package pnm.config.deviceIfc;

/**
 * Validators get the raw field array and answer only valid or invalid, with no reason.
 */
public interface ObjectValidatorIfc
{
    /**
    * Checks the set of fields from the specified object to determine if the data is valid.
    * 
    * - Returns "true" if the data is valid
    * - Returns "false" if the data is invalid
    * 
    * @param dataFields   Array of data fields
    * @return Returns "true" if the data is valid and "false" if the data is invalid
    */
    public boolean validate(Object[] dataFields);
}
