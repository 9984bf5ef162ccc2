package pnm.util;

import Snmp.SnmpPDU;

/*******************************************************************************
* Callback interface for classes that want to obtain asynchronous results
* of SNMP GET or SET requests and receive traps.
*******************************************************************************/


public interface PnmSnmpIF

   {
   /**
    * The two arrays are parallel; only the first numVarsBound entries are meaningful.
    */
   void requestComplete(String instanceName[], String responseVarValue[], int numVarsBound);

   void requestFail(int errorIndex, int errorCode);
   
   void receiveTrap(SnmpPDU snmpPdu);

   }



// End of PnmSnmpIF.java
