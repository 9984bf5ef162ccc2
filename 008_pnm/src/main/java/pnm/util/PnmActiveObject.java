package pnm.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Vector;

/**
 * Super class of active objects
 * Active objects must  be thread objects and send/receive events
 */
public abstract class PnmActiveObject implements Runnable {

    // Event used to stop an active object
    private static final PnmEvent EVT__STOP_THREAD = new PnmEvent("internal__stop_thread", null);

    // table of state transitions
    private String[][] _fsm;

    // current state
    private String _currentState;

    // queue of pending events
    protected Vector _eventList = new Vector();

    /**
     * Not volatile; it is written and read only by the object's own thread inside run().
     */
    protected boolean _toStop = false;
    /**
     * Read by other threads in getEvent under this object's monitor, which run() holds from its
     * last check of the queue until wait().
     */
    protected boolean _lock = true;
    protected String _createState = null;
    protected Thread _thread = null;
    protected String _className;

    /**
     * Specification of State machine table
     */
    protected void setFSM(String[][] p_fsm) {
        _fsm = p_fsm;
        // Row 0, column 0 of the table is taken as the initial state, so the table must have at
        // least one row.
        _currentState = _fsm[0][0];
    }	// setFSM


    /**
     * return thread
     */
    public Thread getThread() {
        return _thread;
    }	// getThread


    /**
     * return the current state
     */
    public String getCurrentState() {
        return _currentState;
    }   // getCurrentState


    /**
     * stop active object
     */
    public void stopFSM() {
        // stop object by generating a stop event
        PnmEventDistributor.generateEvent(EVT__STOP_THREAD, this);
    }  // stopFSM


    /**
     * Main loop
     */
    public void run() {
        _className = this.getClass().getName();
        // _createState, when set, is applied once when the thread starts and goes through setState
        // with no attributes.
        if (_createState != null)		// initialise state if required
            setState(_createState, null);

        while ((_toStop == false))	// stop loop if object stopped
        {
            _lock = true;	// pause thread
            while (_eventList.size() > 0)	// empty event queue
            {
                try {
                    PnmEvent evt = (PnmEvent) _eventList.firstElement();
                    // Events are handled in first-in, first-out order.
                    _eventList.removeElementAt(0);

                    // Stop events are matched by equals against the shared internal stop event;
                    // events queued behind it are never handled.
                    if (!evt.equals(EVT__STOP_THREAD))       // not a stop event
                    {
                        receiveEvent(evt);		// process event
                    } else {

                        // stop thread
                        _toStop = true;
                        // After a stop the thread reference is dropped, so getThread() returns
                        // null.
                        _thread = null;
                        break;		// exit loop if stopped
                    }
                } catch (Exception e) {     // trap any thread error

                    // Any exception from handling one event is logged with its stack trace and the
                    // loop carries on with the next event.
                    StringWriter s = new StringWriter();
                    PrintWriter pw = new PrintWriter(s);

                    e.printStackTrace(pw);

                    Audit.error(_className, "Object Exception Thrown : " +
                            s.toString());
                    pw.close();
                }
            }

            if (!_toStop)	// not stopped, wait on next object
            {
                synchronized (this) {
                    // The queue is checked again under the monitor so an event added after the
                    // drain loop is not missed.
                    if (_eventList.size() == 0) {
                        try {
                            // Cleared inside the monitor just before wait(), so getEvent knows a
                            // notify is needed.
                            _lock = false;	// wait for next event
                            wait();
                        }
                        catch (Exception e) {
                        }
                    }
                }
            }
        }
    }	// run


    /**
     * set current state
     */
    protected void setCurrentState(String s) {
        _currentState = s;
    }  // setCurrentState


    /**
     * this is a new event
     */
    public void getEvent(PnmEvent evt) {
        // enque event
        _eventList.addElement(evt);

        // When the thread is busy, no notify is sent; the drain loop picks up the new event
        // itself. _lock is read under the monitor, so the thread cannot be between its check of
        // the queue and its wait().
        synchronized (this) {
            if (!_lock)		// object waiting on an event
            {
                notify();		// notify the object
            }
        }
    }  // getEvent


    /**
     * automate event
     */
    public void receiveEvent(PnmEvent p_oEvent) {
        String l_eventName = p_oEvent.getEventName();
        Object[] l_attributeValue = p_oEvent.getAttributeValues();

        String l_nextState = getNextState(l_eventName);

        // A missing transition and a "C" entry are both reported as illegal; "I" means the event
        // is dropped.
        if ((l_nextState == null) || (l_nextState.equals("C"))) {
            Audit.error(getClass().getName(),
                    "Illegal transition - State : " + _currentState +
                            " Event : " + l_eventName);
        } else if (l_nextState.equals("I")) {
            // ignore event
            Audit.audit(Audit.APPL_IFC_LEVEL, getClass().getName(),
                    "Ignore Event : " + l_eventName + " State : " +
                            _currentState);
        } else {
            // set next state
            Audit.audit(Audit.APPL_IFC_LEVEL, getClass().getName(),
                    "Receive Event : " + l_eventName + " State : " +
                            _currentState + " Next State : " +
                            l_nextState);

            // set_new_state
            setState(l_nextState, l_attributeValue);
        }
    }  // receiveEvent


    /**
     * get next state
     */
    public String getNextState(String l_eventName) {
        // Rows are columns [state, event, next state]; the first matching row wins, so a duplicate
        // later row is never used.
        String l_nextState = null;

        // browse table to find state transition
        for (int i = 0; i < _fsm.length; i++) {
            // compare state and event name
            if ((_fsm[i][0].equals(_currentState)) &&
                    (_fsm[i][1].equals(l_eventName))) {
                l_nextState = _fsm[i][2];
                break;
            }
        }

        return l_nextState;
    }  // getNextState


    /**
     * set new state : abstract method to implement
     */
    protected abstract void setState(String l_nextState,
                                     Object[] l_stateAttributes);
}
