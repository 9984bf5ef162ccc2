package swdl.SystemComponents;

import pnm.util.PnmTimer;

/**
 * Message handed to a PnmTimer by the DefaultAPI steps and given back to DefaultAPI.timeElapsed
 * when the timer expires. It names the API that started the timer and the agent values to poll:
 * for each OID either the value expected there, or (expected value null) the name of the
 * DefaultAPI field that receives the polled value.
 */
public class SwdlTimerMsg
{
    protected int m_api;
    protected String[] m_oid;
    protected Object[] m_value;
    protected String[] m_vars;
    protected byte[] m_types;
    /**
     * true for the message of each interval, false for the message of the full timeout.
     */
    protected boolean m_intervalTimer;
    protected PnmTimer m_timer;

    /**
     * @param api code of the API that starts the timer (see DefaultAPI)
     */
    public SwdlTimerMsg(int api)
    {
        // With no OIDs, the message carries only the API code, and the array getters return null.
        this(api, null, null, null, null, false);
    }

    /**
     * Message of the full timeout.
     * @param api code of the API that starts the timer (see DefaultAPI)
     * @param oids OIDs to poll
     * @param values value expected at each OID, or null where the value goes to a field
     * @param vars names of the fields receiving the values that are not compared
     * @param types SNMP syntax of each OID
     */
    public SwdlTimerMsg(int api, String[] oids, Object[] values, String[] vars, byte[] types)
    {
        // This is the full-timeout message, so intervalTimer is false.
        this(api, oids, values, vars, types, false);
    }

    /**
     * @param intervalTimer true for the message of each interval of an interval timer
     */
    public SwdlTimerMsg(int api, String[] oids, Object[] values, String[] vars, byte[] types,
                        boolean intervalTimer)
    {
        // The arrays are kept, not copied. values and types run parallel to oids, and vars names
        // the fields for the entries of values that are null.
        m_api = api;
        m_oid = oids;
        m_value = values;
        m_vars = vars;
        m_types = types;
        m_intervalTimer = intervalTimer;
    }

    /**
     * Gives the message the timer it is handed to (needed to check whether the timer is still
     * active when the message comes back).
     */
    public void updateTimerInfo(PnmTimer timer)
    {
        // Until this is called, getTimer returns null, so it must be set before the message comes
        // back from the timer.
        m_timer = timer;
    }

    public PnmTimer getTimer()
    {
        return m_timer;
    }

    public int getApi()
    {
        return m_api;
    }

    public String[] getOid()
    {
        return m_oid;
    }

    public Object[] getValue()
    {
        return m_value;
    }

    public String[] getVars()
    {
        return m_vars;
    }

    public boolean getIntervalTimer()
    {
        return m_intervalTimer;
    }
}
