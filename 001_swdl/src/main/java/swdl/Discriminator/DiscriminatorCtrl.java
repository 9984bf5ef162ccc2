package swdl.Discriminator;

import java.util.Enumeration;
import java.util.Vector;

import swdl.Operations.Job;
import swdl.Operations.Operation;
import swdl.Transactions.TransactionIF;
import swdl.Util.ApplParams;
import swdl.Util.JobStatusType;
import swdl.Util.OpStatusType;
import swdl.Util.SWDLLog;
import swdl.Util.StatusType;

/**
 *
 * within a separate thread the discriminator controller distributes objects (SWDLEvent objects) of interest
 * for callback if they match the corresponding discriminator.
 * These objects are inserted externally (for example by various Operations invoked by the objects being monitored)
 *
 *
 */
public class DiscriminatorCtrl extends Thread
{
	/**
	 * Both flags are read once when the class loads; changing debug flags later has no effect
	 * here.
	 */
	private static boolean  _debugOn = ApplParams.instance().checkDebugFlag(1);
	private static boolean  _debugOnDetails = ApplParams.instance().checkDebugFlag(2);


	/**
	 * This class uses a singleton design with one instance deployed for the entire application.
	 * The constructor is not publically exposed
	 */
	protected static DiscriminatorCtrl _instance = null;

	//////////////////////;sub-components declarations /////////////////////////////
	protected static final String CLASS_NAME = "swdl.Dicriminator.DiscriminatorCtrl";

	protected Vector <SWDLEvent>  _queuedSWDLEvents_Error = new Vector<SWDLEvent>();
	protected Vector<DiscrEntry> _discriminators_Error = new Vector<DiscrEntry>();
    protected Vector <SWDLEvent>  _queuedSWDLEvents = new Vector<SWDLEvent>();
    protected Vector<DiscrEntry>  _discriminators   = new Vector<DiscrEntry>();
	protected Object     _queue_lock = new Object();
	protected boolean _Error_change = false;

	protected boolean m_bContinue = true;



//////////////////////////////////////// class interface ///////////////////////////////////////////////

    protected DiscriminatorCtrl ()
    {

	}//end constructor

	 /**
	  * Lazy creation is not synchronized, so two threads calling this first at the same time could
	  * each get a separate instance.
	  */
	 public static DiscriminatorCtrl instance()
	{
		 if ( _instance == null)
				 _instance = new DiscriminatorCtrl();

		 return _instance;

	}


      /**
 	 * the main loop of the controller thread. The thread will usually  stay suspended
 	 * awakened when flag or new queue entries are available
 	 */
	 public void run()
	 {
		 String method_name = CLASS_NAME + ".run(), ";
		while (m_bContinue)
		{
			synchronized (_queue_lock)
			{ //critical section, compound condition
				// Waits only when the normal queue is empty and the error queue cannot make
				// progress: no error events, no error listeners, or nothing changed since the last
				// pass. This stops the loop from spinning on error events that no listener
				// matched.
				if (_queuedSWDLEvents.isEmpty()  &&(_queuedSWDLEvents_Error.isEmpty()  || _discriminators_Error.isEmpty() || !_Error_change) ) {

						if (_debugOnDetails)
						    SWDLLog.log(method_name + " ready for _queue_lock.wait");

						try
						{
							// A single wait with no recheck loop; a spurious wakeup or interrupt
							// just runs one pass of the queues below, which is harmless because
							// each branch rechecks its own condition.
							_queue_lock.wait();
						}
						catch (InterruptedException e)
						{
							System.err.println(method_name + " interrupted in wait()");
							SWDLLog.log(method_name + " Warning :interrupted in wait()");
						}
				}//end if

				if (_debugOnDetails)
				{
					SWDLLog.log(method_name + " notified on _queue_lock.wait ");
					SWDLLog.log(method_name + " _queuedSWDLEvents_Error.isEmpty() : " +  _queuedSWDLEvents_Error.isEmpty() +
							    " _Error_change " + _Error_change);
					SWDLLog.log(method_name + " _queuedSWDLEvents.isEmpty() : " +  _queuedSWDLEvents.isEmpty());
				}
			}//end synchronized

			// Error - examine error queue and submit malfunction events and update messages
			if (!_queuedSWDLEvents_Error.isEmpty() && !_discriminators_Error.isEmpty() && _Error_change) {
				DiscrEntry dentry = null;

				if (_debugOnDetails)
					 SWDLLog.log(method_name + " examining _queuedSWDLEvents_Error");

				// Cleared before dispatch so that any event or registration added during the
				// callbacks sets it again and forces another pass.
				_Error_change = false;
				// Callbacks run on a snapshot so that a registration made inside a callback does
				// not change the list being enumerated.
				Vector dv = (Vector)_discriminators_Error.clone();  //local copy of the Error discriminator

				// The index advances only when the event is kept. A removal shifts the next event
				// into the same slot. Example: with events [a,b] and a matched, a is removed and b
				// is examined at index 0.
				for (int ix = 0; ix < _queuedSWDLEvents_Error.size();) { //for each event not yet distributed to all discriminators
					boolean del_ev = false;

                    SWDLEvent evi = _queuedSWDLEvents_Error.elementAt(ix);

					if (_debugOnDetails)
						SWDLLog.log(method_name + "- Examining ERROR event :" + evi.getId());

					Enumeration enum1 = dv.elements();

					while (enum1.hasMoreElements())
					{
						dentry = (DiscrEntry)enum1.nextElement();

						// An error event stays queued until at least one error discriminator
						// matches it; unmatched events are retried when the next change arrives.
						if (dentry.getDiscrIF().matches(evi)) {
							if (_debugOnDetails)
								SWDLLog.log(method_name + " - matching " + dentry.name() );

							dentry._callbackInvocations++;
							dentry.getCbIF().statusCb(evi, dentry.getCb_Object());
							del_ev = true;

						}
					}//end while
					if (del_ev) {
					  if (_debugOnDetails)
						  SWDLLog.log(method_name + " removing last examined element :" + evi.toString());
					  _queuedSWDLEvents_Error.removeElementAt(ix); //drop event that has been distributed (no further use)
					}
					else
						ix++; //go on to next queued event

				} //END FOR
			}//end if
			// Normal  - examine normal operation queue
			if (!_queuedSWDLEvents.isEmpty())
			{
					Vector dv = (Vector)_discriminators.clone();  //local copy of the discriminator

					// Only one normal event is handled per loop pass, so pending error events are
					// rechecked between normal events.
					SWDLEvent evi = _queuedSWDLEvents.firstElement(); //extract first element

					if (_debugOnDetails)
						SWDLLog.log(method_name + "- Examining event :" + evi.getId() + " " +
							((evi.getIP() == null) ? " (no ip)" : evi.getIP().getHostAddress()));

					Enumeration enum1 = dv.elements();

					while (enum1.hasMoreElements()) {
					    DiscrEntry dentry = (DiscrEntry)enum1.nextElement();

							if (dentry.getDiscrIF().matches(evi)) {

								if (_debugOnDetails)
								SWDLLog.log(method_name + " - matching " + dentry.name() );

								dentry._callbackInvocations++;
								dentry.getCbIF().statusCb(evi, dentry.getCb_Object());

						    }//end if(matches)
					 } //END 'enum' WHILE

					 // The event is dropped even if no discriminator matched; normal events are
					 // never retried.
					 _queuedSWDLEvents.removeElementAt(0); //drop event that has been distributed (no further use)
		    } //end if
	    }//END WHILE

 }//end run()


	 ////////////////// public and protected operations /////////////////////////////
	 /**
	  * add event of type "status" associated with a device transaction
	  * @param tif
	  * @param stype
	  */
	  public void addEvent(TransactionIF tif, StatusType stype)
	  {
	  	// Delegates to addEvent(SWDLEvent), which queues to the normal queue and wakes the
	  	// controller thread.
	  	addEvent( new SWDLEvent(stype, tif));
	  }
	  /**
	   * add event of type "status" associated with a device job
	   * @param job
	   * @param jtype
	   */
	  public void addEvent(Job job,  JobStatusType jtype) {
		addEvent (new SWDLEvent (jtype, job));
	  }//end addEvent

	 /**
	  * add internal event of type "status" that contains an internal operation
	  * @param op
	  * @param optype
	  */
	  public void addEvent(Operation op,  OpStatusType optype)
	  {
	  	addEvent( new SWDLEvent(optype, op));
	  }//end addEvent


	  /**
	   * add error event with exception  object
	   * @param ex
	   * @param errtype
	   */
	  public void addEventErr(Exception ex, int errtype) {
		addEventErr(new SWDLEvent(ex, errtype));
	  }



	  /**
	   * add status message
	   * @param str
	   * @param errtype
	   */
	  public void addEvent(String str, int errtype) {
		// Despite its name, this goes to the error queue, not the normal queue.
		addEventErr(new SWDLEvent(str, errtype));
	  }

			/**
			 * add event that is utilized to invoke callback by discriminator check
			 * @param evi
			 */
			public void addEvent(SWDLEvent evi)
			{
				if (_debugOn) {
            SWDLLog.log("swdl.Dicriminator.DiscriminatorCtrl.addEvent() " +
							  "size of queue, before adding : " + _queuedSWDLEvents.size() +
							   " event: " + evi.getId() + " " + ((evi.getIP() == null) ? " (no ip)" : evi.getIP().getHostAddress()) );
				}

			    synchronized (_queue_lock)
					   {
					     _queuedSWDLEvents.addElement(evi);
						   // Also set for normal events, so unmatched error events get another
						   // chance whenever any event arrives.
						   _Error_change = true;
					     // notify() is enough because only the controller thread waits on this
					     // lock.
					     _queue_lock.notify();
					     if (_debugOn)
                   SWDLLog.log("swdl.Dicriminator.DiscriminatorCtrl.addEvent() " +
							      "size of queue, after adding and notify: " + _queuedSWDLEvents.size());
				      }//end sync

			}//end addEvent()


    /**
     *  add error event
     * @param evi
     */
    public void addEventErr(SWDLEvent evi)
	{

			  synchronized (_queue_lock)
			{
				_queuedSWDLEvents_Error.addElement(evi);
				_Error_change = true;
				_queue_lock.notify();
			}//end sync

	}//end addEventErr()



    /**
     * insert a (discriminator,callback) pair into the discriminator controller for normal events
     * @param d
     * @param s
     */
    public void registerStatusCb(DiscriminatorIF d, DiscrStatusCbIF s, Object o)
	{
	    DiscrEntry dentry = new DiscrEntry(d, s, o);

	  if (_debugOn)
        SWDLLog.log(CLASS_NAME + ".registerStatusCb() DiscrEntry: " + dentry.name()
                                                         + " - number of discriminators : " + _discriminators.size());
	  // Added without _queue_lock, so it does not wake the thread; the entry is used from the next
	  // snapshot on.
	  _discriminators.addElement(dentry);

	}//end registerStatusCB()

    /**
     * insert a (discriminator,callback) pair into the discriminator controller for events regarding
     * errors and updates
     * @param d
     * @param s
     */
    public void registerErrorCb(DiscriminatorIF d, DiscrStatusCbIF s, Object o)
	{
	    DiscrEntry dentry = new DiscrEntry(d, s, o);

	  if (_debugOn)
        SWDLLog.log(CLASS_NAME + ".registerErrorCb() DiscrEntry: " + dentry.name()
                                                        + " - number of discriminators : " + _discriminators_Error.size());
	  synchronized (_queue_lock)
	{
	  _discriminators_Error.addElement(dentry);
		// A new error listener may match error events already queued, so the flag is raised and
		// the thread woken to re-examine them.
		_Error_change = true;
		_queue_lock.notify();
	}//end sync
	}//end registerErrorCb()


	
	
	
	/**
	 * unregister an existing (discriminator,callback) pair
	 * based on the discriminator instance,the callback,and the associated user-supplied reference.
	 * All elements must match for an entry to be removed.
	 * Typically this approach of de-registering with not be feasible for most applications. Generally
	 * some of the overloads of deregisterStatusCb will provide a more straightforward way of removing callbacks
     * 
	 * @param dif
	 * @param dsci
	 * @param o
	 * @return number of entries removed
	 */
	public int deregisterStatusCb(final DiscriminatorIF dif, final DiscrStatusCbIF dsci, final Object o) {
		int ncount = 0;
		final String methodName = CLASS_NAME + ".deregisterStatusCb(discr,cb_if,o), ";

		if (_debugOn)
			SWDLLog.log(methodName + "discr: " + dif.name() + " cb_if: " + dsci.name() +
					             " - number of discriminators : " + _discriminators.size());

		// Locks the Vector itself, not _queue_lock; the controller's clone() also locks the
		// Vector, so no snapshot sees a half-done removal.
		synchronized(_discriminators) {
		    DiscrEntry dentry;

	        // The index advances only when nothing is removed, so adjacent duplicates are all
	        // removed.
	        for (int ix = 0; ix < _discriminators.size(); ) {
	        	dentry = _discriminators.elementAt(ix);

	            if ((dentry.getDiscrIF() == dif) && (dentry.getCbIF() == dsci) &&
	            	(dentry.getCb_Object() == o)) {
	                if (_debugOn)
	                	SWDLLog.log(methodName + " - matching callback inst found: " + SWDLLog.LINESEP +
	                	      dentry.name() + " number of callback invocations : " + dentry.getCallbackInvocations());

	                _discriminators.removeElementAt(ix);
	                ncount++;
	            }//end if

	            else
	                ix++;
	         }//end for
		  }//end sync

		if (_debugOn)
			SWDLLog.log(methodName + " at exit , number of matches found : " + ncount + SWDLLog.LINESEP +
					     "\t\t - number of discriminators : " + _discriminators.size());

	 return ncount;

	}//end deregisterStatusCb()
	

	
	
	
	/**
	 * unregister an existing (discriminator,callback) pair based on the callback instance
	 * 
     * @param dsci
	 * @return number of entries removed
	 */
	public int deregisterStatusCb(final DiscrStatusCbIF dsci) {
		int ncount = 0;
		final String methodName = CLASS_NAME + ".deregisterStatusCb(cb_if), ";

		if (_debugOn)
			SWDLLog.log(methodName + " entry, cb_if: " + dsci.name() +
					             " - number of discriminators : " + _discriminators.size());

		synchronized(_discriminators) {
		    DiscrEntry dentry;

	        for (int ix = 0; ix < _discriminators.size(); ) {
	        	dentry = _discriminators.elementAt(ix);

	            if ((dentry.getCbIF() == dsci)) {
	                if (_debugOn)
	                	SWDLLog.log(methodName + " - matching callback inst found: " + SWDLLog.LINESEP +
	                	      dentry.name() + " number of callback invocations : " + dentry.getCallbackInvocations());

	                _discriminators.removeElementAt(ix);
	                ncount++;
	            }//end if

	            else
	                ix++;
	         }//end for
		  }//end sync

		if (_debugOn)
			SWDLLog.log(methodName + " exit , number of matches found : " + ncount + SWDLLog.LINESEP +
					     "\t\t - number of discriminators : " + _discriminators.size());

	 return ncount;

	}//end deregisterStatusCb()
	
	
	/**
	 * unregister an existing (discriminator,callback) pairs for which the user-supplied object / reference 
	 * coincides with the argument o
	 * (presumably, this pair is unique - this argument choice can be deemed useful in that respect)  
	 * @param o
	 * @return number of elements removed 
	 */
	public int deregisterStatusCb(final Object o) {
		int ncount = 0;
		final String methodName = CLASS_NAME + ".deregisterStatusCb( o ), ";

		if (_debugOn)
			SWDLLog.log(methodName + "entry, o: " + o.getClass().getName() +
					             " - number of discriminators : " + _discriminators.size());

		synchronized(_discriminators) {
		    DiscrEntry dentry;

	        for (int ix = 0; ix < _discriminators.size(); ) {
	        	dentry = _discriminators.elementAt(ix);

	            if ((dentry.getCb_Object() == o)) {
	                if (_debugOn)
	                	SWDLLog.log(methodName + " - matching callback inst found: " + SWDLLog.LINESEP +
	                	      dentry.name() + " number of callback invocations : " + dentry.getCallbackInvocations());

	                _discriminators.removeElementAt(ix);
	                ncount++;
	            }//end if

	            else
	                ix++;
	         }//end for
		  }//end sync	

		if (_debugOn)
			SWDLLog.log(methodName + " exit , number of matches found : " + ncount + SWDLLog.LINESEP +
					     "\t\t - number of discriminators : " + _discriminators.size());

	 return ncount;

	}//end deregisterStatusCb()	
	
	
	/**
	 *
	 * @return total number of events that are in status event queue not yet distributed/examined by
	 * discriminator controller
	 */
	public int  getQueuedEventNumber() {return _queuedSWDLEvents.size();}


	/**
	 * Clears the loop flag and queues a dummy event to wake the thread; the loop ends after that
	 * pass, and its callbacks still run.
	 */
	public void exit() {
		m_bContinue =false;
		addEvent(new SWDLEvent(new Object(),""));
	}


}//end class
