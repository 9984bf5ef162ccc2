package pnm.config.license;

import java.util.Enumeration;

import pnm.util.PnmLogger;

/**
* Provides functionality to test the license options.
*
*/
public class License
{
    private static final PnmLogger LOG = PnmLogger.getPnmLogger(License.class);


    /**
    * Checks if the specified object type name has been purchased.
    * @param objectTypeName   Object name to be checked.
    * @return  Returns a boolean if the requested option key is set in the license file.
    */
    public static boolean isObjectPurchased(String objectTypeName)
    {
        // The four is*Purchased methods share one rule: a name with no license entry is purchased,
        // and otherwise any matching entry whose option bits are all set is enough.
        LOG.enter("isObjectPurchased", objectTypeName);

        boolean isPurchased = false;
        boolean isLicensed = false;

        Enumeration licensedManagedObjectTypeList = LicensedManagedObjectType.getInstances();
        LicensedManagedObjectType licensedManagedObjectType;
        while (licensedManagedObjectTypeList.hasMoreElements())
        {
            licensedManagedObjectType = (LicensedManagedObjectType)licensedManagedObjectTypeList.nextElement();
            // A null object type name in an entry throws NullPointerException here; a null
            // argument simply never matches.
            if (licensedManagedObjectType.get_object_type_name().equals(objectTypeName))
            {
                isLicensed = true;
                // Several entries may share a name; a later purchased entry overrides an earlier
                // unpurchased one, which is why the loop does not stop on false.
                isPurchased = Options.isPurchased(licensedManagedObjectType.get_optionId(), "saturn");
                if (isPurchased)
                {
                    // Option is purchased -- break out of the loop
                    break;
                }
            }
        }
        
        // A name without a license entry is treated as purchased.
        if (isLicensed)
        {
            LOG.trace("isObjectPurchased - license purchased for ", objectTypeName, ": ", isPurchased);
            LOG.exit("isObjectPurchased", isPurchased);
            return isPurchased;
        }
        else
        {
            LOG.exit("isObjectPurchased", true);
            return true;
        }
    }


    /**
    * Checks if the specified field name has been purchased.
    * @param fieldName   Field name to be checked.
    * @return  Returns a boolean if the requested option key is set in the license file.
    */
    public static boolean isFieldPurchased(String fieldName)
    {
        // Same rule as isObjectPurchased, applied to LicensedField entries.
        LOG.enter("isFieldPurchased", fieldName);

        boolean isPurchased = false;
        boolean isLicensed = false;

        Enumeration licensedFieldList = LicensedField.getInstances();
        LicensedField licensedField;
        while (licensedFieldList.hasMoreElements())
        {
            licensedField = (LicensedField)licensedFieldList.nextElement();
            if (licensedField.get_field_name().equals(fieldName))
            {
                isLicensed = true;
                isPurchased = Options.isPurchased(licensedField.get_optionId(), "saturn");
                if (isPurchased)
                {
                    // Option is purchased -- break out of the loop
                    break;
                }
            }
        }
        
        // A name without a license entry is treated as purchased.
        if (isLicensed)
        {
            LOG.trace("isFieldPurchased - license purchased for ", fieldName, ": ", isPurchased);
            LOG.exit("isFieldPurchased", isPurchased);
            return isPurchased;
        }
        else
        {
            LOG.exit("isFieldPurchased", true);
            return true;
        }
    }


    /**
    * Checks if the specified field group name has been purchased.
    * @param groupName   Field group name to be checked.
    * @return  Returns a boolean if the requested option key is set in the license file.
    */
    public static boolean isGroupPurchased(String groupName)
    {
        // Same rule as isObjectPurchased, applied to LicensedGroup entries.
        LOG.enter("isGroupPurchased", groupName);

        boolean isPurchased = false;
        boolean isLicensed = false;

        Enumeration licensedGroupList = LicensedGroup.getInstances();
        LicensedGroup licensedGroup;
        while (licensedGroupList.hasMoreElements())
        {
            licensedGroup = (LicensedGroup)licensedGroupList.nextElement();
            if (licensedGroup.get_group_name().equals(groupName))
            {
                isLicensed = true;
                isPurchased = Options.isPurchased(licensedGroup.get_optionId(), "saturn");
                if (isPurchased)
                {
                    // Option is purchased -- break out of the loop
                    break;
                }
            }
        }
        
        // A name without a license entry is treated as purchased.
        if (isLicensed)
        {
            LOG.trace("isGroupPurchased - license purchased for ", groupName, ": ", isPurchased);
            LOG.exit("isGroupPurchased", isPurchased);
            return isPurchased;
        }
        else
        {
            LOG.exit("isGroupPurchased", true);
            return true;
        }
    }


    /**
    * Checks if the specified operation name has been purchased.
    * @param operationName   Operation to be checked.
    * @return  Returns a boolean if the requested option key is set in the license file.
    */
    public static boolean isOperationPurchased(String operationName)
    {
        // Same rule as isObjectPurchased, applied to LicensedOperation entries.
        LOG.enter("isOperationPurchased", operationName);

        boolean isPurchased = false;
        boolean isLicensed = false;

        Enumeration licensedOperationList = LicensedOperation.getInstances();
        LicensedOperation licensedOperation;
        while (licensedOperationList.hasMoreElements())
        {
            licensedOperation = (LicensedOperation)licensedOperationList.nextElement();
            if (licensedOperation.get_operation_name().equals(operationName))
            {
                isLicensed = true;
                isPurchased = Options.isPurchased(licensedOperation.get_optionId(), "saturn");
                if (isPurchased)
                {
                    // Option is purchased -- break out of the loop
                    break;
                }
            }
        }
        
        // A name without a license entry is treated as purchased.
        if (isLicensed)
        {
            LOG.trace("isOperationPurchased - license purchased for ", operationName, ": ", isPurchased);
            LOG.exit("isOperationPurchased", isPurchased);
            return isPurchased;
        }
        else
        {
            LOG.exit("isOperationPurchased", true);
            return true;
        }
    }


    /**
    * Checks the licensed field entries to see if the license option has been purchased for this field.
    * 
    *   - Will return TRUE if no option is defined for the field.
    * 
    * 
    * @param objectTypeName  Object type name
    * @param groupName       Group name
    * @param fieldName       Field name
    * @return  Returns a boolean if functionality of the field is turned on in the license file.
    */
    public static boolean isPurchased(String objectTypeName, String groupName, String fieldName)
    {
        // Only fieldName is matched; objectTypeName and groupName take part in logging only.
        LOG.enter("isPurchased", objectTypeName, groupName, fieldName);

        // Starts as true so that a field without a license entry counts as purchased.
        boolean isPurchased = true;

        Enumeration licensedFieldList = LicensedField.getInstances();
        LicensedField licensedField = null;
        while (licensedFieldList.hasMoreElements())
        {
            licensedField = (LicensedField)licensedFieldList.nextElement();
            if (licensedField.get_field_name().equals(fieldName))
            {
                // Unlike isFieldPurchased, the first match decides the result, and the check goes
                // through the native library with system "gemini" instead of SYSTEM_KEY.
                isPurchased = Options.isPurchased(licensedField.get_optionId(), "gemini");
                break;
            }
        }
        
        LOG.exit("isPurchased", isPurchased);
        return isPurchased;
    }
}
