/*
 * Maps each comparator variable name to a dotted object identifier string and a one-byte code,
 * stored as rows of a single constant Object table. Each row's first cell is one of the fifteen
 * name constants declared above it, so the fifteen names and the fifteen rows correspond one to
 * one. Readers of the table have to cast each cell back to String or Byte.
 */
package css.device.cm.tables;

public interface CmOidTable
{
     /**
      * Each value is its field name without the leading s; the same string is the first cell of a
      * CM_OID_TABLE row, so changing a value here changes the key of that row.
      */
     public static final String sCmChannelNumber = "cmChannelNumber";
     public static final String sCmComparatorName = "cmComparatorName";
     public static final String sCmState = "cmState";
     public static final String sCmCause = "cmCause";
     public static final String sCmInstanceID = "cmInstanceID";
     public static final String sCmRequestedState = "cmRequestedState";
     public static final String sCmSubSiteState = "cmSubSiteState";
     public static final String sCmSubSiteCause = "cmSubSiteCause";
     public static final String sCmSubSiteInstanceID = "cmSubSiteInstanceID";
     public static final String sCmPwrSupplyState = "cmPwrSupplyState";
     public static final String sCmPwrSupplyCause = "cmPwrSupplyCause";
     public static final String sCmPwrSupplyInstanceID = "cmPwrSupplyInstanceID";
     public static final String sCmFanState = "cmFanState";
     public static final String sCmFanCause = "cmFanCause";
     public static final String sCmFanInstanceID = "cmFanInstanceID";

     /**
      * Each row is {name, OID string, Byte}. State, cause and instance-ID rows end in .2, .4 and
      * .7 under a prefix whose arc after .8.2 is 1 for the comparator, 5 for sub-site, 6 for power
      * supply and 9 for fan; requested state ends in .3. The third cell is 2 in every row except
      * comparator name, which has 4. Adding a variable takes both a name constant and a row.
      */
     public static final Object [][] CM_OID_TABLE = {{CmOidTable.sCmChannelNumber, ".1.3.6.1.4.1.161.3.6.8.2.1.4.1.1", new Byte("2")},
                                                     {CmOidTable.sCmComparatorName, ".1.3.6.1.4.1.161.3.6.8.2.1.4.1.2", new Byte("4")},
                                                     {CmOidTable.sCmState, ".1.3.6.1.4.1.161.3.6.8.2.1.2.1.2", new Byte("2")},
                                                     {CmOidTable.sCmCause, ".1.3.6.1.4.1.161.3.6.8.2.1.2.1.4", new Byte("2")},
                                                     {CmOidTable.sCmInstanceID, ".1.3.6.1.4.1.161.3.6.8.2.1.2.1.7", new Byte("2")},
                                                     {CmOidTable.sCmRequestedState, ".1.3.6.1.4.1.161.3.6.8.2.1.2.1.3", new Byte("2")},
                                                     {CmOidTable.sCmSubSiteState, ".1.3.6.1.4.1.161.3.6.8.2.5.2.1.2", new Byte("2")},
                                                     {CmOidTable.sCmSubSiteCause, ".1.3.6.1.4.1.161.3.6.8.2.5.2.1.4", new Byte("2")},
                                                     {CmOidTable.sCmSubSiteInstanceID, ".1.3.6.1.4.1.161.3.6.8.2.5.2.1.7", new Byte("2")},
                                                     {CmOidTable.sCmPwrSupplyState, ".1.3.6.1.4.1.161.3.6.8.2.6.2.1.2", new Byte("2")},
                                                     {CmOidTable.sCmPwrSupplyCause, ".1.3.6.1.4.1.161.3.6.8.2.6.2.1.4", new Byte("2")},
                                                     {CmOidTable.sCmPwrSupplyInstanceID, ".1.3.6.1.4.1.161.3.6.8.2.6.2.1.7", new Byte("2")},
                                                     {CmOidTable.sCmFanState, ".1.3.6.1.4.1.161.3.6.8.2.9.2.1.2", new Byte("2")},
                                                     {CmOidTable.sCmFanCause, ".1.3.6.1.4.1.161.3.6.8.2.9.2.1.4", new Byte("2")},
                                                     {CmOidTable.sCmFanInstanceID, ".1.3.6.1.4.1.161.3.6.8.2.9.2.1.7", new Byte("2")}
                                                    };

}
