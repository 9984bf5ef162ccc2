package pnm.util;

import com.adventnet.snmp.snmp2.SnmpPDU;

/*******************************************************************************
* Callback interface for classes that want to obtain asynchronous results
* of SNMP GET or SET requests and receive traps.
*******************************************************************************/


public interface PnmSnmpIF

   {
   /**
    * The two arrays are parallel; reqId is the id the asynchronous request returned.
    */
   void requestComplete(String instanceName[], String responseVarValue[], int reqId);

   void requestFail(int errorCode, int reqId);
   
   void receiveTrap(SnmpPDU snmpPdu);

   }



// End of PnmSnmpIF.java
