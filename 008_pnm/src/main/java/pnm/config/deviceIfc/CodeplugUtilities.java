package pnm.config.deviceIfc;

import java.util.Enumeration;
import java.util.Hashtable;

import pnm.config.configmetadata.ConfigurationFields;
import pnm.config.core.CodeplugMap;

/**
 * Keeps two static lookup tables between codeplug field names and configuration field names; both
 * stay empty until loadCodeplugMap runs.
 */
public class CodeplugUtilities
{
    private static Hashtable codeplugFieldToConfigFieldTable = new Hashtable();
    
    private static Hashtable configFieldToCodeplugFieldTable = new Hashtable();
    
    
    /**
    * Loads a codeplug map & saves it in a local hashtable for reference.
    */
    public static void loadCodeplugMap()
    {
        // Delete all of the table entries
        codeplugFieldToConfigFieldTable.clear();
        // Clearing first makes a reload replace earlier entries instead of merging with them.
        configFieldToCodeplugFieldTable.clear();
        
        Hashtable attributeNameTable = new Hashtable();
        String    configFieldName    = null;
        
        // Load the configuration fields into a hash table for easy reference.
        Enumeration configurationFieldsList = ConfigurationFields.getInstances();
        ConfigurationFields configurationFields = null;
        while (configurationFieldsList.hasMoreElements())
        {
            configurationFields = (ConfigurationFields)configurationFieldsList.nextElement();
            // A later entry with the same attribute name overwrites an earlier one, so the last
            // one enumerated wins.
            attributeNameTable.put(configurationFields.get_attribute_name(), configurationFields.get_field_name());
        }
        
        // Load the codeplug map table.
        Enumeration codeplugMapList = CodeplugMap.getInstances();
        CodeplugMap codeplugMap = null;
        while (codeplugMapList.hasMoreElements())
        {
            codeplugMap = (CodeplugMap)codeplugMapList.nextElement();
            // An attribute with no matching configuration field gives null here, and such an
            // entry is skipped.
            configFieldName = (String)attributeNameTable.get(codeplugMap.get_attribute_name());
            if (configFieldName == null)
            {
                continue;
            }
            codeplugFieldToConfigFieldTable.put(codeplugMap.get_codeplug_field_name(), configFieldName);
            // Several codeplug fields mapped to one configuration field leave only the last one in
            // the reverse table.
            configFieldToCodeplugFieldTable.put(configFieldName, codeplugMap.get_codeplug_field_name());
        }
    }
    
    
    /**
    * Returns the configration host field name for the specified codeplug field
    * @param codeplugFieldName   Codeplug field name
    * @return   Returns the configration host field name
    */
    public static String getConfigurationFieldName(String codeplugFieldName)
    {
        // Returns null for an unknown name or before the map has been loaded.
        return (String)codeplugFieldToConfigFieldTable.get(codeplugFieldName);
    }
    
    
    /**
    * Returns the codeplug field name for the specified configration host field name
    * @param configFieldName   Configuration host field name
    * @return   Returns the codeplug field name
    */
    public static String getCodeplugFieldName(String configFieldName)
    {
        return (String)configFieldToCodeplugFieldTable.get(configFieldName);
    }
}
