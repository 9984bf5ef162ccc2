/*
 * Runs an SNMP getNext through PnmSnmp and, when the oid list exceeds a caller-given limit, splits
 * it into consecutive chunks whose results are copied back into the caller's output arrays at
 * matching positions. A second method classifies a hardware name as PSOS-related by substring
 * matching. Every request passes the SNMPv3 user and engine entries from ConnectionInfoObject, and
 * entry and exit of both methods are audited.
 */
package css.core.util;

import css.core.appservices.cs.ConnectionInfoObject;

import pnm.util.Audit;
import pnm.util.PnmSnmp;

/**
 *  Wrapper around PnmSnmp requests that can split a large getNext request into chunks.
 */

public class SnmpRequestsWrapper implements CssConstants
{

    
    private static final String FILE = "SnmpRequestsWrapper";
    
    /**
     * Chunk size for getNext requests to PSOS based applications
     */
    
    public static final int CHUNK_SIZE_PSOS = 5;
    
    /**
     * The oidout and objOut arrays must be at least as long as oidin, and maxVarBindsAllowed must
     * be above zero once oidin is longer than it, or the modulo below throws. The returned status
     * is that of the last request issued.
     */
    public static int getNext (String ip, Object[] oidin, Object[] oidout,
            Object[] objOut, String privStr, int maxVarBindsAllowed)
    {
        int nStatus = 0;
        Audit.audit (1009, FILE, "Enter getNext() wrapped method" +
                " with chunk size: "+maxVarBindsAllowed);
        
        if(oidin.length > maxVarBindsAllowed)
        {
            // split the request into chunks of at most maxVarBindsAllowed oids
            int framedetect =  (oidin.length%maxVarBindsAllowed);
            // The chunk count rounds up. For example, 12 oids with a limit of 5 give framedetect 2
            // and totalFrames 3, so the chunks hold 5, 5 and 2 oids at offsets 0, 5 and 10.
            int totalFrames = framedetect > 0 ?
                    (oidin.length/maxVarBindsAllowed)+1: oidin.length/maxVarBindsAllowed;
            boolean framesCrossfound = false;
            
            if(0 != framedetect)
            {
                //the last frame is shorter than the others
                framesCrossfound = true;
            }
            Object[] sloid = null;
            Object[] eloid = null;
            Object[] chunkOidIn = null;
            
            for(int index = 0;index < totalFrames; index++)
            {
                int offset = (index*maxVarBindsAllowed);
                // Only a nonzero remainder makes the final chunk shorter; otherwise every chunk is
                // exactly maxVarBindsAllowed long.
                if (true == framesCrossfound)
                {
                    //here we need to check for the last frame
                    if(index+1 == totalFrames)
                    {
                        chunkOidIn = new Object[oidin.length-offset];
                        sloid = new Object[oidin.length-offset];
                        eloid = new Object[oidin.length-offset];
                    }
                    else
                    {
                        chunkOidIn = new Object[maxVarBindsAllowed];
                        sloid = new Object[maxVarBindsAllowed];
                        eloid = new Object[maxVarBindsAllowed];
                    }
                }
                else
                {
                    chunkOidIn = new Object[maxVarBindsAllowed];
                    sloid = new Object[maxVarBindsAllowed];
                    eloid = new Object[maxVarBindsAllowed];
                }
                
                //build the oidin
                for(int eindex = 0;eindex < chunkOidIn.length; eindex++)
                {
                    // Each chunk takes oids from its offset onward, so the output index
                    // offset+eindex lines up with the input index.
                    chunkOidIn[eindex] = oidin[offset+eindex];
                }
                //execute the sub-frame
                nStatus = PnmSnmp.snmpGetNext(ip, chunkOidIn, sloid, eloid, privStr,
                        ConnectionInfoObject.getSnmpv3UsmUserEntry(), 
                        ConnectionInfoObject.getSnmpv3EngineEntry());
                
                // A nonzero status stops the loop before that chunk's results are copied, so
                // output slots from earlier chunks stay filled and later ones are left untouched.
                if(nStatus != 0)
                {
                    Audit.audit(1002, FILE, "SNMP Request failed.");
                    break;
                }
                //copy the returned vals to the overall buffer 
                for(int eindex = 0;eindex < chunkOidIn.length; eindex++)
                {
                    oidout[offset+eindex] = sloid[eindex];
                    objOut[offset+eindex] = eloid[eindex];
                }
            }          
        }
        else
        {
            // When the list fits within the limit, the caller's arrays are passed straight through
            // in a single request.
            nStatus = PnmSnmp.snmpGetNext(ip, oidin, oidout, objOut, privStr,
                    ConnectionInfoObject.getSnmpv3UsmUserEntry(), 
                    ConnectionInfoObject.getSnmpv3EngineEntry());
        }
        
        Audit.audit(1010, FILE, "Exit getNext() wrapped method nStatus: "+nStatus);
        return nStatus;
    }
    
    
    /**
     * This method is to find if the application is related to PSOS task
     * @return bReturn
     */
    public static boolean isPsosApplication(String sName)
    {
        boolean bReturn= false;
        Audit.audit (1009, FILE, "Enter isPsosApplication() " +
                "hardware name: "+sName);
        // The matching is case-sensitive, and sName must not be null. A name containing PSC 9600
        // counts only if it does not also contain GCP 8000.
        if ( sName.indexOf( 
                "Conventional Repeater") != -1
                ||
             sName.indexOf( 
                "STR Hardware") != -1
                ||
             sName.indexOf( 
                "Quantar Hardware") != -1 
                ||
             (sName.indexOf( 
                "PSC 9600") != -1 &&
                sName.indexOf( 
                        "GCP 8000") == -1 )
                ||
             sName.indexOf( 
                "ASTRO-TAC 9600") != -1 )
        {
            bReturn = true;
        }
        Audit.audit (1010, FILE, "Exit isPsosApplication() " +
                "is PSOS: "+bReturn);  
        return bReturn;
    }
}
