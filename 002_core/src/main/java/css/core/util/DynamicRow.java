package css.core.util;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringTokenizer;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import pnm.config.core.SNMPField;
import pnm.config.core.SnmpMap;

/**
 * One row of a dynamic SNMP table, either from the parameter file or as read from the device:
 * its index values, and the OID, syntax and value of each of its other columns. Two rows are
 * equal when their index values are; the row status column (if the table has one) decides
 * whether a write creates (4), keeps (1) or destroys (6) the row.
 */
public class DynamicRow implements CssConstants
{
   private static final CssLogger LOG = CssLogger.getCssLogger(DynamicRow.class);

   /** Result of a failed populateWithData. */
   private static final int FAILURE = -99;

   /** SNMP syntax of an OCTET STRING. */
   private static final int SYNTAX_OCTET_STRING = 4;

   /** Index field name to value, in index order. */
   private final Map<String, String> m_indexValues = new LinkedHashMap<String, String>();

   /** Column name to value, for the columns that are not index columns. */
   private final Map<String, String> m_values = new LinkedHashMap<String, String>();

   /** Column name to OID (with the row's instance). */
   private final Map<String, String> m_oids = new LinkedHashMap<String, String>();

   /** Column name to SNMP syntax. */
   private final Map<String, Byte> m_syntax = new LinkedHashMap<String, Byte>();

   /** The row status column, or null when the table has none. */
   private String m_sStatusField = null;

   /**
    * Fills the row from a TableRow of the parameter file.
    * @param oMetadataInfo The SnmpMap of each column (key SnmpEngineUtilities.getSnmpMapKey).
    * @param oRow The TableRow element; its TableFields give name and value of each column.
    * @param sIndexFields The index fields, separated by '|'.
    * @param sStatusField The row status column, or null.
    * @return 0, or -99 when the row cannot be built (index value or column metadata missing).
    */
   public int populateWithData(Hashtable<String, Object> oMetadataInfo, Element oRow, String sIndexFields, String sStatusField)
   {
      LOG.enter("populateWithData", oRow, sIndexFields, sStatusField);
      // Set before any check, so it stays set even when the method returns -99.
      m_sStatusField = sStatusField;
      // Keeps the TableField order of the file, which becomes the write order. A repeated name
      // keeps its last value.
      Map<String, String> rowValues = new LinkedHashMap<String, String>();
      NodeList fields = oRow.getElementsByTagName(TABLE_FIELDS_TAG);
      for (int i = 0; i < fields.getLength(); i++)
      {
         Element field = (Element) fields.item(i);
         rowValues.put(field.getAttribute(TABLE_FIELD_NAME_ATTRIBUTE), field.getAttribute(TABLE_FIELD_VALUE_ATTRIBUTE));
      }
      // the instance of the row: each index value in the form of its syntax
      StringBuilder instance = new StringBuilder();
      // The order of sIndexFields decides the order of the instance. An empty string gives no
      // index and an empty instance, so each OID is the bare column OID.
      StringTokenizer indexes = new StringTokenizer(sIndexFields, "|");
      while (indexes.hasMoreTokens())
      {
         String sIndex = indexes.nextToken();
         String sValue = rowValues.get(sIndex);
         SNMPField indexField = getSnmpField(oMetadataInfo, sIndex);
         // A failure leaves m_indexValues partly filled, so a row that returned -99 is not to be
         // used.
         if ((null == sValue) || (null == indexField))
         {
            LOG.error("populateWithData - Missing index value or metadata for " + sIndex);
            LOG.exit("populateWithData", Integer.valueOf(FAILURE));
            return FAILURE;
         }
         m_indexValues.put(sIndex, sValue);
         // Example: OCTET STRING "ab" gives ".2.97.98", and an integer index 5 gives ".5". The &
         // 0xFF keeps only the low byte of each char.
         if (SYNTAX_OCTET_STRING == indexField.get_syntax())
         {
            // an OCTET STRING index is its length followed by its bytes
            instance.append('.').append(sValue.length());
            for (int j = 0; j < sValue.length(); j++)
            {
               instance.append('.').append(sValue.charAt(j) & 0xFF);
            }
         }
         else
         {
            // Other syntaxes are appended as written, so the value must already be in dotted OID
            // form.
            instance.append('.').append(sValue);
         }
      }
      for (Map.Entry<String, String> entry : rowValues.entrySet())
      {
         String sName = entry.getKey();
         SNMPField snmpField = getSnmpField(oMetadataInfo, sName);
         // index columns are not written; columns without an SNMP map are not device fields
         if (!m_indexValues.containsKey(sName) && (null != snmpField))
         {
            m_values.put(sName, entry.getValue());
            // Every column gets the same instance, e.g. "1.3.6.1.2.1.1" with ".5" gives
            // "1.3.6.1.2.1.1.5".
            m_oids.put(sName, snmpField.get_snmp_field_oid() + instance);
            // The cast keeps the low 8 bits of the syntax.
            m_syntax.put(sName, Byte.valueOf((byte) snmpField.get_syntax()));
         }
      }
      // The status column must be a mapped non-index column; otherwise setStatus and collect have
      // nothing to place.
      if ((null != sStatusField) && !m_oids.containsKey(sStatusField))
      {
         LOG.error("populateWithData - Missing status column " + sStatusField);
         LOG.exit("populateWithData", Integer.valueOf(FAILURE));
         return FAILURE;
      }
      LOG.exit("populateWithData", Integer.valueOf(0));
      return 0;
   }

   /**
    * Fills the row from the values read from the device.
    * @param oOids Column name to OID with instance, for every column.
    * @param oValues Column name to value, for every column.
    * @param oMetaData Column name to SNMPField.
    * @param oFieldNames The columns that are not index columns.
    * @param oIndexFields The index columns.
    * @param sStatusField The row status column, or null.
    * @return 0, or -99 when a column has no OID, value or metadata.
    */
   public int populateWithData(Hashtable<String, String> oOids, Hashtable<String, String> oValues, Hashtable<String, Object> oMetaData, Object[] oFieldNames, Object[] oIndexFields,
         String sStatusField)
   {
      LOG.enter("populateWithData", oOids, oValues, sStatusField);
      m_sStatusField = sStatusField;
      // Index values need no OID or metadata here. The array entries must be Strings for the cast
      // below.
      for (int i = 0; i < oIndexFields.length; i++)
      {
         String sValue = oValues.get(oIndexFields[i]);
         if (null == sValue)
         {
            LOG.error("populateWithData - Missing index value " + oIndexFields[i]);
            LOG.exit("populateWithData", Integer.valueOf(FAILURE));
            return FAILURE;
         }
         m_indexValues.put((String) oIndexFields[i], sValue);
      }
      // Unlike the file form, every listed column must be present; one gap fails the whole row.
      for (int i = 0; i < oFieldNames.length; i++)
      {
         String sName = (String) oFieldNames[i];
         String sOid = oOids.get(sName);
         String sValue = oValues.get(sName);
         Object oField = oMetaData.get(sName);
         // instanceof also rejects a null entry.
         if ((null == sOid) || (null == sValue) || !(oField instanceof SNMPField))
         {
            LOG.error("populateWithData - Missing data for column " + sName);
            LOG.exit("populateWithData", Integer.valueOf(FAILURE));
            return FAILURE;
         }
         m_values.put(sName, sValue);
         m_oids.put(sName, sOid);
         m_syntax.put(sName, Byte.valueOf((byte) ((SNMPField) oField).get_syntax()));
      }
      LOG.exit("populateWithData", Integer.valueOf(0));
      return 0;
   }

   /**
    * Sets the row status to write: 1 active, 4 create and go, 6 destroy. Without a status
    * column nothing changes.
    * @param nStatus The row status.
    */
   public void setStatus(int nStatus)
   {
      // Only a row whose status column got a value takes the status; collect reads this value to
      // spot a destroy ("6").
      if ((null != m_sStatusField) && m_values.containsKey(m_sStatusField))
      {
         m_values.put(m_sStatusField, Integer.toString(nStatus));
      }
   }

   /**
    * @return The OIDs to write, the status column last; a row to destroy writes its status alone.
    */
   public ArrayList<Object> getOids()
   {
      // getOids, getValues and getSyntax all walk maps filled with the same keys in the same
      // order, so their lists match by position.
      return collect(m_oids);
   }

   /**
    * @return The values to write, in the order of getOids.
    */
   public ArrayList<Object> getValues()
   {
      return collect(m_values);
   }

   /**
    * @return The syntax (Byte) of each value, in the order of getOids.
    */
   public ArrayList<Object> getSyntax()
   {
      return collect(m_syntax);
   }

   /**
    * @param sFieldName A column, index columns included.
    * @return Its value, or null when the row has no such column.
    */
   public String getFieldValue(String sFieldName)
   {
      String sValue = m_indexValues.get(sFieldName);
      return (null != sValue) ? sValue : m_values.get(sFieldName);
   }

   /**
    * Compares the column values, the status column aside.
    * @param oOther The other row.
    * @return true when every column of this row has the same value in the other row.
    */
   public boolean compareValues(DynamicRow oOther)
   {
      // Only this row's columns are checked, so columns found only in the other row are ignored
      // and the test is not symmetric.
      for (Map.Entry<String, String> entry : m_values.entrySet())
      {
         // A column missing from the other row compares against null and gives false.
         if (!entry.getKey().equals(m_sStatusField) && !entry.getValue().equals(oOther.m_values.get(entry.getKey())))
         {
            return false;
         }
      }
      return true;
   }

   /**
    * Rows are equal when their index values are.
    * @param oOther The other object.
    * @return true for a row with the same index values.
    */
   @Override
   public boolean equals(Object oOther)
   {
      // Map equality ignores order. Column values and status do not count, so a changed row still
      // equals its old self; compareValues tells them apart.
      return (oOther instanceof DynamicRow) && m_indexValues.equals(((DynamicRow) oOther).m_indexValues);
   }

   @Override
   public int hashCode()
   {
      // Built from the same map as equals, so rows work as hash keys. Index values are only ever
      // added in populateWithData.
      return m_indexValues.hashCode();
   }

   /**
    * The entries of a column map in write order.
    */
   private ArrayList<Object> collect(Map<String, ?> columns)
   {
      ArrayList<Object> result = new ArrayList<Object>();
      // Without a status column this looks up null, finds nothing and never destroys.
      boolean bDestroy = "6".equals(getFieldValue(m_sStatusField));
      for (Map.Entry<String, ?> entry : columns.entrySet())
      {
         // The status column is left out here and added last, so it is the final entry of every
         // list.
         if (!bDestroy && !entry.getKey().equals(m_sStatusField))
         {
            result.add(entry.getValue());
         }
      }
      // For a row being destroyed this is the only entry.
      if ((null != m_sStatusField) && columns.containsKey(m_sStatusField))
      {
         result.add(columns.get(m_sStatusField));
      }
      return result;
   }

   /**
    * The SNMPField of a column through its SnmpMap.
    */
   private static SNMPField getSnmpField(Hashtable<String, Object> oMetadataInfo, String sFieldName)
   {
      // A missing entry, or one that is not an SnmpMap, gives null instead of an exception.
      Object oMap = oMetadataInfo.get("SnmpMap_key." + sFieldName);
      return (oMap instanceof SnmpMap) ? SNMPField.getByKeys(((SnmpMap) oMap).get_snmp_field_oid()) : null;
   }
}
