package swdl.Util;

import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.JOptionPane;

import swdl.Gui.MainDownloadWindow;

/**
 * Class for handling timeouts while connecting to agent
 *
 */
public class SwdlPendingTimer{

	/**
	 * Source file information appended to log when tracing operations or errors
	 */
	private static final String FILE = Thread.currentThread().getName() + " SwdlPendingTimer.java";
	
	/**
	 * Delay before the pending timer runs for the first time
	 */
	private static final long DELAY = ApplParams.instance().getSwdlPendingDelay();
	
	/**
	 * After the pendind timer starts it notifies at every [PERIOD] milliseconds 
	 */
	private static final long PERIOD = ApplParams.instance().getSwdlPendingPeriod();	
	
	/**
	 * Maximum time elapsed since a stored notification date before it is considered timed out
	 */
	private static final long TIME_OUT = ApplParams.instance().getSwdlPendingTimeout();
	
	/**
	 * Window that is called when a timeout is encountered
	 */
	private MainDownloadWindow _popUpPacket = null;
	
	/**
	 * Running flag is set to true when the timer is running
	 */
	private boolean _is_running = false; 
    
	/**
	 * Hashtable map used to store timers' info (ip + notification date)
	 */
	private Hashtable<String, Date> _map = null;    

	/**
	 * Pending timer handle
	 */
	private Timer _pendingTimer = null;

	/**
	 * Hidden Initializer, stores the singleton reference
	 */
	private static SwdlPendingTimer _instance = null;
	
	
	/**
	 * Singleton initializer
	 * @return reference to singleton
	 */
	public static SwdlPendingTimer instance(){
		// Lazy creation is unsynchronized; two threads calling this at the same time could each
		// build an instance.
		if(null == _instance)	_instance = new SwdlPendingTimer();
		return _instance;
	}
	
	/**
	 * Pending Task assigns the tasks that the timer must do to update task lists as well as 
	 * to notify about expired tasks that timed-out  
	 */
	private class SwdlPendingTask extends TimerTask {
			

		/**
		 * {@inheritDoc}
		 * 
		 * The responsibility of the run method is to understand what is the state of the timed tasks added.
		 * If there was any task timed out then it is notified to the user via a pop up dialog.
		 * If no tasks are left then the timer stops itself.
		 */
		@Override
		public void run() {
			// Runs on the Timer thread, while updateTimers runs on the caller's thread. Hashtable
			// serializes single calls, but this walk over the keys is not atomic with the puts and
			// removes.
			SwdlLogger.warn(FILE,"_map.size():"+_map.size());
			if( !_map.isEmpty() ) {
						
			    Enumeration e = _map.keys();
			    while( e.hasMoreElements() ) 
			    {
			      String hmKey = e.nextElement().toString();
			      Date date_hm = _map.get(hmKey);
			      if (null == date_hm)
			    	  continue;
			      // Age in milliseconds of this entry's date, e.g. stored 30000 ms ago with
			      // TIME_OUT 20000 means a timeout.
			      long timestamp = (new Date()).getTime() - date_hm.getTime(); 
			      
			      if (timestamp > TIME_OUT)
			    	{
			    	  SwdlLogger.warn(FILE,"IP:"+hmKey+" TIMEOUT:"+timestamp);
			    	  timeElapsed("Pending... Time Elapsed for agent:"+hmKey+"\nPlease try to Reconnect.");
			      		// Only the first timed-out agent is reported, because timeElapsed stops
			      		// the timer and clears the whole map.
			      		break;
			    	}
			    }
			}
			else
			{
				// With no pending agents left, the timer shuts itself down; startTimers must be
				// called again to resume checking.
				stopTimers();
			}
		}
		
		
		/**
		 * Timer Non-Responsive notification of timed out task to user
		 * @param action string indicating the task that timed out
		 */
		protected void timeElapsed(String action){
			SwdlLogger.warn(FILE, action);
			// Cancels this task before the modal dialog blocks, so no further run fires while the
			// user responds.
			cancel();
			
			if (null != _popUpPacket){
				// The dialog is shown from the Timer thread, not the Swing event thread.
				JOptionPane.showMessageDialog(_popUpPacket, action, "Error", JOptionPane.ERROR_MESSAGE);
				_popUpPacket.resetOperation();
	        }else{
	        	System.out.println(action);
	        }
			
			stopTimers();

		}
	}

	/**
	 * Updates hash map of ip swdl tasks pending
	 * @param iP ip value for agent
	 * @param date date-time information corresponding to the ip pending task  
	 */
	public boolean updateTimers(String iP, Date date){
		// A null date removes the agent's entry. A null iP makes Hashtable throw
		// NullPointerException, which is reported by returning false.
		try {
			
		
			if (null != date){
				_map.put(iP, date);
				SwdlLogger.warn(FILE,"[ + ][" + iP + "]: " + date.toString());
			}else{
				_map.remove(iP);
				SwdlLogger.warn(FILE,"[ - ][" +iP + "]");
			}	
			return true;
		}
		catch (NullPointerException e) {
			SwdlLogger.error(FILE,"NullPointerException:"+e.getMessage());
			return false;
		}
		
	}

	
	/**
	 * Swdl Window that is notified when a task times out
	 * @param packetToPop Window to notify when task times out
	 */
	public void setPacketToPopUp(MainDownloadWindow packetToPop){
		_popUpPacket = packetToPop;
	}
	

	
	/**
	 * Starts task timers scheduling
	 */
	public void startTimers() {
		// Guarded by _is_running, so repeated calls do not create a second Timer. A stopped timer
		// cannot be rescheduled, so a new Timer is built here each time.
		if (!_is_running){

			SwdlLogger.warn(FILE,"All Swdl's Pending... Timers started");
			try {

				_pendingTimer = new Timer();
				// DELAY and PERIOD are in milliseconds, read once from ApplParams when the class
				// loads.
				_pendingTimer.schedule(new SwdlPendingTimer.SwdlPendingTask(),DELAY,PERIOD);
				_is_running = true;
				
			}catch(IllegalStateException e){
				SwdlLogger.error(FILE,"IllegalStateException:"+e.getMessage());
				stopTimers();
			}catch(Exception e){
				SwdlLogger.error(FILE,"Exception:"+e.getMessage());
				stopTimers();
			}
		}
	}

	/**
	 * Stops timers that have already started and clears mappings 
	 */
	public void stopTimers(){
		// Clears every pending entry as well as cancelling, so stopping forgets all agents.
		_is_running = false;
		SwdlLogger.warn(FILE,"All Swdl's Pending... Timers stopped");
		
	    if (null != _map)
			{
				_map.clear();
			}
		
		if (null != _pendingTimer)
			_pendingTimer.cancel();

	}
	
	/**
	 * Clears hash entries that add up timers
	 */
	public void clearTimers()
	{
		if (null != _map)
			{
				_map.clear();
			}
	}

	/**
	 * Returns the status of task timers module
	 * @return true if timers are on
	 */
    public boolean isRunning(){
    	return _is_running;
    }
	
	/**
	 * Hidden constructor, initializes the map
	 */
    private SwdlPendingTimer(){
    	super();
		_map = new Hashtable<String, Date>();
    }
}
