/*
 * Maps an API description string to a numeric API code and that code's trap codes, and guards the
 * code with a lock that one thread holds at a time. setApiString normalizes the text, looks it up
 * in m_objsAPI and calls setApiCode, which copies the matching row of m_intsAPITraps into
 * m_vectTrapCodes; lock(trapCode, checkTrap) then admits a trap only if it is in that list. Taking
 * the lock starts a watchdog thread (run) that releases it when the hold time runs out, the holder
 * thread dies or the API code changes. Copies made by clone() forward getTaskStatus, lock and
 * unlock to the report they were copied from, so all copies share one lock.
 */
package swdl.SystemComponents;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import swdl.Util.ApplParams;
import swdl.Util.SWDLLog;

public class ApiReport implements Cloneable, Runnable
{
    /**
     * Lookup table of normalized API name to API code; row index i here is also row i of
     * m_intsAPITraps, so the two tables must keep the same order and length.
     */
    private static final Object[][] m_objsAPI = {
        // api string,      API Code, 
        { "initAgentIndex", new Integer(0) },  
        { "initVerIndex",   new Integer(1) },          
        { "registerAPI",    new Integer(3) },  
        { "startDownloadAPI",       new Integer(4)  },
        { "deleteVersionAPI",       new Integer(5)  },
        { "transferAPI",    new Integer(6)  },
        { "finishAPI",      new Integer(7)  },
        { "deregisterAPI",  new Integer(8)  },
        { "goAPI",          new Integer(9)  },
        { "prepToInstallAPI",       new Integer(10) },
        { "installAPI",     new Integer(11) },
        { "vlanItAPI",      new Integer(12) }
    };
    
    // one row per entry of m_objsAPI; a 0 ends the list of trap codes
    private static final int[][] m_intsAPITraps = {
        // trap code 1, trap code 2,    trap code 3,    trap code 4,    trap code 5 
        {  0,           0,              0,              0,              0 },
        {  0,           0,              0,              0,              0 },
        {  0,           0,              0,              0,              0 },
        {  9,           0,              0,              0,              0 },
        {  0,           0,              0,              0,              0 },
        {  10,          0,              0,              0,              0 },
        {  16,          0,              0,              0,              0 },
        {  0,           0,              0,              0,              0 },
        {  15,          11,             12,             0,              0 },
        {  13,          11,             0,              0,              0 },
        {  14,          0,              0,              0,              0 },
        {  11,          12,             13,             14,             15}
    };
    
    /**
     * Stays -1 until setApiCode runs; setApiString leaves it unchanged when no table name matches.
     */
    protected int m_iApiCode = -1;
    /**
     * Capacity 5 matches the five trap columns of m_intsAPITraps.
     */
    protected Vector<Integer> m_vectTrapCodes = new Vector<Integer>(5);
    /**
     * Non-null only on objects made by clone(); it points to the report whose status and lock they
     * share.
     */
    protected ApiReport m_apiReportOriginal = null;
    private Thread m_thrRunner;
    /**
     * Thread that currently holds the lock, or null when the lock is free; m_thrRunner is the
     * watchdog started for that holder.
     */
    private Thread m_thrLock;
    /**
     * Number of one-second watchdog ticks before a held lock is forced open.
     */
    private int m_iLockHoldTime = 30;

    /** debug flag passed in by application */
    protected static boolean s_bDebug = 
        ApplParams.instance().checkDebugFlag(32);

    public static final int API_REPORT_SUCCESSFUL = 2;
    public static final int API_REPORT_IN_PROGRESS = 0; 
    public static final int API_REPORT_FAIL = 4;    
    public static final int API_REPORT_TRANSFER = 1;
    public static final int API_REPORT_INSTALL = 2;
    public static final int API_REPORT_VLAN_IT = 7;
        
    public static final int UNDEFINED_SW_LOCATION = -1;
        
    protected int m_taskStatus = API_REPORT_IN_PROGRESS;
    protected int m_apiStatus = API_REPORT_IN_PROGRESS;
    protected ReasonCode m_reasonCode = null;
    protected int m_taskType;    
    protected String m_msg;
    protected String m_apiString;
    protected int m_SWLocation = UNDEFINED_SW_LOCATION;
    protected Float m_percentage;
    
    public void setPercentage(Float percentage) 
    {
        m_percentage = percentage;
    }
    
    public Float getPercentage() 
    {
        return m_percentage;
    }
    
    public void setTaskStatus(int taskStatus) 
    {
       m_taskStatus = taskStatus;
    }

    /**
     * On a clone this reads the original's status, while setTaskStatus writes this object's own
     * field.
     */
    public int getTaskStatus() 
    {
        int status = 0;
        
        if (m_apiReportOriginal != null)
        {
            status = m_apiReportOriginal.m_taskStatus;
        }
        else 
        {
            status = m_taskStatus;
        }
        
        return status;
    }
        
    public void setApiStatus(int apiStatus) 
    {
       m_apiStatus = apiStatus;
    }
        
    /**
     * apiString must be non-null, because trim() is called on it.
     */
    public void setApiString(String apiString) 
    {
        m_apiString = apiString;
        String sApi = "";
        String sSrc = "";
        // Splits on whitespace after lowercasing, so the table lookup below is case-insensitive on
        // both sides.
        StringTokenizer stz = new StringTokenizer(apiString.trim().toLowerCase());
        int iMax = 0;
        
        // With two or more tokens the last one is dropped; a single token is kept. Example:
        // "Register API Request" gives tokens register, api, request, so iMax is 2, sApi becomes
        // "registerapi", and this matches "registerAPI", code 3, trap code 9.
        if ((iMax = stz.countTokens()) > 1) 
        {
            iMax--;
        }
        
        for (int i = 0; i < iMax; ++i) 
        {
            String sTok = stz.nextToken();
            
            if (sTok.startsWith("prepa")) 
            {
                sTok = "prep";
            } 
            else if (sTok.startsWith("initi")) 
            {
                sTok = "init";
            } 
            else if (sTok.startsWith("vers") && sApi.equalsIgnoreCase("init")) 
            {
                sTok = "ver";
            }
            else if (sTok.startsWith("table"))
            {
                // ignore token
                continue;
            }
            sApi += sTok;
        }
        
        sSrc = "";
        // Cleared here because setApiCode only appends; without this, trap codes from an earlier
        // API string would stay in the list.
        m_vectTrapCodes.removeAllElements();
        
        for (int i = 0; i < m_objsAPI.length; ++i) 
        {
            sSrc = (String)m_objsAPI[i][0];
            
            // No match leaves m_iApiCode as it was and the trap list empty; an empty string of
            // tokens never matches any table name.
            if (sApi.compareToIgnoreCase(sSrc) == 0) 
            {
                setApiCode(((Integer)m_objsAPI[i][1]).intValue());
                break;
            }
        }
        
        if (s_bDebug) 
        {
            SWDLLog.log(this, "setApiString(): "+m_apiString+" : "+sApi+" : "+sSrc+" : "+
                        m_iApiCode+" : "+ m_vectTrapCodes);
        }
    }
        
    // sets the API code and adds the trap codes mapped to it
    public void setApiCode(int a_iApiCode) 
    {
        int i = 0;
        // Calling this directly appends to m_vectTrapCodes without clearing it.
        m_iApiCode = a_iApiCode;
        
        for (i = 0; i < m_objsAPI.length; ++i) 
        {
            if(a_iApiCode == ((Integer)m_objsAPI[i][1]).intValue()) 
            {
                int iTrapCode = 0;
                
                // Stops at the first 0 in the row. Example: code 10 is row 9, which holds 13, 11,
                // 0, so trap codes 13 and 11 are added.
                for (int j = 0; (j < 5) && ((iTrapCode = m_intsAPITraps[i][j]) > 0); ++j) 
                {
                    m_vectTrapCodes.add(new Integer(iTrapCode));
                }
                    
                break;
            }
        }        
    }
        
    public int getApiCode() 
    {
        return m_iApiCode;            
    }

    /**
     * Returns a copy whose lock, unlock and task status go through this object; the copy's reason
     * code starts as null.
     */
    public Object clone() 
    {
        ApiReport cloneAPI = null;
        
        try 
        {
            // Object.clone copies fields by reference, so the copy shares this m_vectTrapCodes
            // Vector and the thread references.
            cloneAPI = (ApiReport)(super.clone());
            
            if (m_apiString != null)
            {
                cloneAPI.m_apiString = new String(m_apiString);
            }

            if (m_msg != null)
            {
                cloneAPI.m_msg = new String(m_msg);
            }
            
            if (m_percentage != null)
            {
                cloneAPI.m_percentage = new Float(m_percentage.floatValue());
            }
            
            cloneAPI.m_reasonCode = null;
            cloneAPI.m_apiReportOriginal = this;
        } 
        catch (CloneNotSupportedException cnse) 
        {
        }
        
        return cloneAPI;
    }

    /**
     * Returns true if the trap may proceed. Example: after goAPI (code 9, traps 15, 11, 12),
     * lock(11, true) finds 11, becomes lock(9) and takes the lock if it is free.
     */
    public boolean lock(int trapCode, boolean checkTrap) 
    {
        boolean bRet = false;
        
        if (checkTrap) 
        {
            if (s_bDebug) 
            {
                SWDLLog.log(this, "lock(): {trap:api}: {"+trapCode+":"+
                            m_iApiCode+"}, " + 
                            "m_vectTrapCodes: "+ m_vectTrapCodes.toString() +
                            " Current: "+ Thread.currentThread().toString());
            }
            
            // With no trap codes mapped, every trap is admitted without taking the lock.
            if (m_vectTrapCodes.isEmpty()) 
            {
                return true;
            } 
            else 
            {
                for (Enumeration e = m_vectTrapCodes.elements(); e.hasMoreElements();) 
                {
                    int iTrapCode = (((Integer)e.nextElement()).intValue());
                    
                    if (trapCode == iTrapCode) 
                    {
                        // Replaced by the API code so that lock(int) sees trapCode equal to
                        // m_iApiCode and will grant the lock.
                        trapCode = m_iApiCode;
                        bRet = true;
                        break;
                    }
                }    
            }
        } 
        else 
        {
            // Without the trap check the code is passed on unchanged, so lock(int) grants only if
            // it equals m_iApiCode.
            bRet = true;
        }
        
        if (bRet) 
        {
            bRet = lock(trapCode);
        } 
        
        return bRet;
    }
    
    /**
     * Never waits: returns false at once if another thread holds the lock. The holder asking again
     * gets true.
     */
    public synchronized boolean lock(int trapCode) 
    {
        boolean bRet = false;
        
        if ( m_apiReportOriginal != null ) 
        { 
            // Copies never hold the lock themselves; the original's state is the one checked.
            return m_apiReportOriginal.lock(trapCode);
        }
        
        if (s_bDebug) 
        {
            SWDLLog.log(this, "lock(): api{i:c}: {" + trapCode + 
                        ":" + m_iApiCode + "}, " +
                        "Current: " + Thread.currentThread().toString());
        }
        
        if ( m_thrLock == null ) 
        {
            if (s_bDebug) 
            {
                SWDLLog.log(this, "lock(): api{i:c}: {" + trapCode + 
                            ":" + m_iApiCode + "} " + 
                            "m_thrLock: null, " +
                            "Current: " + Thread.currentThread().toString());
            }

            // A free lock is taken only when the code matches; any other code returns false.
            if (trapCode == m_iApiCode) 
            {
                if (m_thrRunner != null) 
                {
                    if (s_bDebug) 
                    {
                        SWDLLog.log(this, "lock(): m_thrRunner (!= null): "+m_thrRunner.toString()+", "+
                                    "Current: "+ Thread.currentThread());
                    }
                   
                    // Stops any earlier watchdog before a new one is started for the new holder.
                    m_thrRunner.interrupt();
                    m_thrRunner = null;
                }

                m_thrLock = Thread.currentThread();
                // m_thrRunner was set to null above, so start() always creates a fresh watchdog
                // here.
                start();    //  make new m_thrRunner
                bRet = true;
            }
        } 
        else if ( m_thrLock == Thread.currentThread() ) 
        {
            bRet = true;
        } 
        else 
        {
            if (s_bDebug) 
            {
                SWDLLog.log(this, "lock(): else synch: "+
                            "m_thrLock: " +m_thrLock.toString() + 
                            ", Current: "+ Thread.currentThread().toString());
            }
        }
        
        return bRet;
    }
        
    /**
     * Only the holder or the watchdog thread may release the lock; any other thread gets false. A
     * lock that is already free returns true.
     */
    public synchronized boolean unlock() 
    {
        boolean bRet = false;
        
        if ( m_apiReportOriginal != null ) 
        { 
            return m_apiReportOriginal.unlock();
        }
        
        if (s_bDebug) 
        {
            SWDLLog.log(this, "unlock(): api: " + m_iApiCode + " "+
                        Thread.currentThread().toString());
        }
        
        if (m_thrLock == null) 
        {
            bRet = true;
        } 
        else if ((m_thrLock == Thread.currentThread()) || 
                 (m_thrRunner == Thread.currentThread()) ) 
        {
            if (s_bDebug) 
            {
                SWDLLog.log(this, "unlock(): "+
                            "m_thrLock: "+        m_thrLock.toString() + ", "+
                            "m_thrRunner: "+    m_thrRunner.toString() + ", "+
                            "Current: "+        Thread.currentThread());   
            }
            
            // Clearing m_thrLock ends the watchdog's loop; the interrupt wakes it from its sleep
            // so that it exits soon.
            bRet = true;
            m_thrLock = null;
            m_thrRunner.interrupt();
            m_thrRunner =null;
        } 
        else 
        {
            if (s_bDebug) 
            {
                SWDLLog.log(this, "unlock(): denied: "+
                            m_thrLock.toString() + ", "+
                            "m_thrRunner: "+    m_thrRunner.toString() + ", "+
                            "Current: "+        Thread.currentThread());
            }
        }

        return bRet;
    }
            
    /**
     * Creates and starts a watchdog thread running run() only when none exists; otherwise it does
     * nothing but log.
     */
    public void start() 
    {
        if( m_thrRunner == null ) 
        {
            m_thrRunner = new Thread( this);
            m_thrRunner.start();
        } 
        else 
        {
            if (s_bDebug) 
            {
                SWDLLog.log(this, "start(): m_thrRunner (!= null): "+
                            m_thrRunner.toString() + ", Current: "+ 
                            Thread.currentThread());
            }
        }
    }

    /**
     * Watchdog body: once per second it checks whether the lock must be forced open, and it exits
     * when m_thrLock is null.
     */
    public void run() 
    {
        int iApiCode = m_iApiCode;
        // Counts down once per second. Example: a hold time of 30 passes checks 30 through 1, and
        // after about 30 seconds iCount is 0 and the lock is released.
        int iCount = m_iLockHoldTime;

        try 
        {
            if (s_bDebug) 
            {
                SWDLLog.log(this, "run(): m_thrLock: "+m_thrLock.toString() + ", "+
                            "Current: "+Thread.currentThread().toString());
            }
        } 
        catch ( NullPointerException npex ) 
        {
            if (s_bDebug) 
            {
                SWDLLog.log(this, "run(): m_thrLock is null: "+npex.getMessage() );
            }
        }

        while ( m_thrLock != null ) 
        {
            if (s_bDebug) 
            {
                SWDLLog.log(this, "run(): m_iApiCode: " + m_iApiCode + ", " +
                            "iCount: " + iCount + ", " +
                            "Current: " + Thread.currentThread().toString());
            }

            try 
            {
                // m_thrLock is read without synchronization, so an unlock on another thread can
                // set it to null between the loop test and isAlive(); the catch below only logs
                // this, and the next loop test ends the loop.
                if (!m_thrLock.isAlive() || (iApiCode != m_iApiCode) || 
                    (iCount < 1)) 
                {
                    // Also fires when setApiCode or setApiString changed m_iApiCode after this
                    // watchdog started.
                    unlock();
                    break;
                }
            } 
            catch ( NullPointerException npex ) 
            {
                if (s_bDebug) 
                {
                    SWDLLog.log(this, "run(): m_thrLock is null: "+npex.getMessage() );
                }
            }

            --iCount;
            
            try 
            {
                // An interrupt only cuts the sleep short; the loop test then ends the loop if
                // unlock cleared m_thrLock.
                Thread.sleep(1000L);
            } 
            catch (InterruptedException ite) 
            {
                if (s_bDebug) 
                {
                    SWDLLog.log(this, "run(): interrupt: "+ite.getMessage() ); 
                }
            }
        }

        if (s_bDebug) 
        {
            SWDLLog.log(this, "run(): exit: m_iApiCode: "+m_iApiCode + ", " +
                        "iCount: " + iCount + ", " +
                        "Current: " + Thread.currentThread().toString());
        }
    }

    public void setSWLocation(int SWLocation) 
    {
        m_SWLocation = SWLocation;
    }

    public int getSWLocation() 
    {
        return m_SWLocation;
    }

    public String getApiString() 
    {
        return m_apiString;
    }

    public int getApiStatus() 
    {
        return m_apiStatus;
    }

    public void setMsg(String msg) 
    {
        m_msg = msg;
    }

    public String getMsg() 
    {
        return m_msg;
    }

    public void setTaskType(int taskType) 
    {
        m_taskType = taskType;
    }

    public int getTaskType() 
    {
        return m_taskType;
    }
    
    public void setReasonCode(ReasonCode reasonCode) 
    {
        m_reasonCode = reasonCode;
    }

    public ReasonCode getReasonCode() 
    {
        return m_reasonCode;
    }        
    
    public String toString() 
    {
        return "Task Type: " + m_taskType + " " + "Task Status: " + m_taskStatus + " " + "API status: " + m_apiStatus;
    }
        
    public ApiReport( ) 
    {
    }

    /**
     * iHoldTime sets how many one-second ticks the watchdog allows before it releases the lock.
     */
    public ApiReport(int iHoldTime) 
    {
        this();
        m_iLockHoldTime = iHoldTime;
    }
}
