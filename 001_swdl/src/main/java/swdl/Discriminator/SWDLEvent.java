package swdl.Discriminator;

import java.net.InetAddress;
import java.util.Date;

import swdl.Operations.Job;
import swdl.Operations.Operation;
import swdl.Transactions.TransactionIF;
import swdl.Util.JobStatusType;
import swdl.Util.OpStatusType;
import swdl.Util.SWDLLog;
import swdl.Util.StatusType;

public class SWDLEvent
{
	/**
	 * Source types are bit flags. Single values can be combined; the *_ANY values are unions of
	 * them.
	 */
	public static final int SOURCETYPE_POLL  = 0x0001;
	public static final int SOURCETYPE_TRAP  = 0x0002;
	public static final int SOURCETYPE_INTERNAL_DIV   = 0x0004;

	public static final int SOURCETYPE_INTERNAL_OP    = 0x0008;   //status related to operations
	public static final int SOURCETYPE_INTERNAL_JOB   = 0x0010;

	public static final int SOURCETYPE_INTERNAL_TRANS = 0x0020;

	/**
	 * Internal types only: 0x04|0x08|0x10|0x20 = 0x3C. This excludes poll and trap.
	 */
	public static final int SOURCETYPE_INTERNAL_ANY   = 0x003C;


	public static final int SOURCETYPE_ERROR_WARN     = 0x0040;
	public static final int SOURCETYPE_ERROR_MAJOR    = 0x0080;
	public static final int SOURCETYPE_ERROR_CRITICAL = 0x0100;

	/**
	 * Error types only: 0x40|0x80|0x100 = 0x1C0.
	 */
	public static final int SOURCETYPE_ERROR_ANY      = 0x01C0;


	/**
	 * This covers every bit from 0x0001 through 0x0100, but not SOURCETYPE_PROGRESS (0x0200).
	 */
	public static final int SOURCETYPE_ANY           =  0x01FF;
	public static final int SOURCETYPE_PROGRESS      =  0x0200;


	/**
	 * Not synchronized, so events built on different threads at the same time may get the same
	 * number.
	 */
	protected static int currinst = 0;            //instance number for events instantiated

    //////////////////////////////protected fields////////////////////////////
	protected Object  _statusObj;
	protected String  _additionalMsg = null;
    protected long    _timeStamp;
    protected int     _sourceType;
    protected InetAddress _ipaddr; //ip address of device this status is associated with (Null if not applicable)
    protected Object  _origin; 
    protected int _no;

    protected String  _id = null;


    /**
     * Every constructor chains here, so each event gets a sequence number and a creation time.
     */
    protected SWDLEvent() //constructor for instantiating - non-public
	{

		_no = currinst++;
		_timeStamp = new Date().getTime();  //time of object instantiation
	}


	/**
	 * constructor for internally generated event not associated with a device
	 * @param o
	 * @param s
	 */
	public SWDLEvent(Object o, String s)
	{
		this();
		_statusObj = null;
		_ipaddr = null;
		_origin = o;
        _sourceType = SOURCETYPE_INTERNAL_DIV;

	    setid();
	}//end constructor

    /**
     *
     * constructor for internally generated event associated with an operation
     *
     * @param ostype
     * @param op
     */
    public SWDLEvent(OpStatusType ostype, Operation op)
	{
		this();
		_statusObj = ostype;
		_ipaddr    = null;  //maybe not always true
		_origin    = op;

		_sourceType = SOURCETYPE_INTERNAL_OP;

		setid();
	}//end constructor


    /**
     * constructor for (internally generated) status event associated with a job
     * @param jstype
     * @param job
     */
    public SWDLEvent(JobStatusType jstype, Job job)
	{
		this();

		_statusObj = jstype;
		_ipaddr    = job.getIp();  //maybe not always true
		_origin    = job;

		_sourceType = SOURCETYPE_INTERNAL_JOB;

		setid();
	}//end constructor



	/**
	 * constructor for status  event (generally generated as a result of transaction related activity)
	 * The object associated with the event could be any calling component
	 * @param  s
	 * @param  tif
	 */
	public SWDLEvent(StatusType s, TransactionIF tif)
	{
		this();

		_statusObj = s;

		_origin = tif;
		_ipaddr = tif.getParentJob().getIp();

		_sourceType = SOURCETYPE_INTERNAL_TRANS;

		setid();

	}//end constructor

 //constructor that accepts types other than status type, particularly error types
	/**
	 * constructor for error  event (generally generated as a result of exception)
	 * @param e exception
	 * @param errtype source type (flag)
	 */
	 public SWDLEvent(Exception e, int errtype)
	 {
		this();
		_statusObj = e;
		_ipaddr = null;

		_origin = null;

		// Any value with an error bit set is accepted, including a combination. Otherwise the
		// error is logged and _sourceType stays 0, so the id has no prefix.
		if ( (errtype & SOURCETYPE_ERROR_ANY)  != 0)
	 	  _sourceType = errtype;
		else
		{
			SWDLLog.logError("SWDLEvent constructor (Exception) " +
					"called with wrong parameter value : " + errtype);

		}


		setid();

  	}//end constructor


	/**
	     * constructor for error or other related event with string message
	     * @param str
	     * @param errtype
     */
	 public SWDLEvent(String str, int errtype)
	 {
		this(); //for instantiation purposes
		_statusObj = str;

		_origin = null;

		// Same check as the exception constructor; _ipaddr is never set here and stays null.
		if ( (errtype & SOURCETYPE_ERROR_ANY)  != 0)
	 	  _sourceType = errtype;
		else
		{
			SWDLLog.logError("SWDLEvent constructor (Exception) " +
					"called with wrong parameter value : " + errtype);

		}

		setid();

	} //end constructor(str, errtype)
	
	
	
	 /**
 	 * constructor for progress event with IP
 	 * @param ipaddr
 	 */
	public SWDLEvent (InetAddress ipaddr) {
		this();

		_statusObj = null;
		_ipaddr = ipaddr;
		_origin = null;

		_sourceType = SOURCETYPE_PROGRESS;

		setid();
	}//end constructor





	protected void setid()
	{

		StringBuffer b = new StringBuffer();

		// Only single flag values get a prefix. Combined values, such as SOURCETYPE_ANY, fall to
		// default, so the id is just the number, e.g. "12".
		switch (_sourceType)
		{
			case SOURCETYPE_POLL:
				   b.append("Poll ");
				   break;

			case SOURCETYPE_TRAP:
				   b.append("Trap ");
				   break;

			case SOURCETYPE_INTERNAL_DIV:
				   b.append("Div ");
				   break;


			case SOURCETYPE_INTERNAL_OP:
				   b.append("Op ");
				   break;

	        case SOURCETYPE_INTERNAL_JOB:
					   b.append("Job ");
					   break;

			case SOURCETYPE_INTERNAL_TRANS :
				   b.append("Trans ");
				   break;

			case SOURCETYPE_ERROR_WARN:
				   b.append("ErrW ");
				   break;

			case SOURCETYPE_ERROR_MAJOR:
				   b.append("ErrM ");
				   break;

			case SOURCETYPE_ERROR_CRITICAL:
				   b.append("ErrC ");
				   break;

			case SOURCETYPE_PROGRESS:
					   b.append("Prog ");
					   break;
		   default:
			   break;

		}//end switch

		b.append(_no);

		_id = b.toString();

	}//end setid

	//public operations
	/**
	 * (if applicable) returns IP address associated with this event
	 * @return
	 */
	public InetAddress getIP(){return _ipaddr;}


	public int getSourceType() {return _sourceType;}


	/**
	 * Checks every bit, so combined types list each name. SOURCETYPE_PROGRESS has no entry, so a
	 * progress event prints "()".
	 */
	public String getSourceTypeString()
	{
		StringBuffer b = new StringBuffer("(");

		  if ((_sourceType & SOURCETYPE_POLL) != 0)
			b.append( " Poll");
		  if ((_sourceType & SOURCETYPE_TRAP) != 0)
		    b.append(" Trap");

		  if ((_sourceType & SOURCETYPE_INTERNAL_DIV) != 0)
		    b.append(" Internal Div");

		  if ((_sourceType & SOURCETYPE_INTERNAL_OP) != 0)
		    b.append(" Internal Oper");

		  if ((_sourceType & SOURCETYPE_INTERNAL_JOB) != 0)
			b.append(" Internal Job");

		  if ((_sourceType & SOURCETYPE_INTERNAL_TRANS) != 0)
		    b.append(" Internal Trans");

		  if ((_sourceType & SOURCETYPE_ERROR_WARN) != 0)
		    b.append(" Error Warn");

		  if ((_sourceType & SOURCETYPE_ERROR_MAJOR) != 0)
		    b.append(" Error Major");

		  if ((_sourceType & SOURCETYPE_ERROR_CRITICAL) != 0)
		    b.append(" Error Critical");

		  b.append(")");

		  return b.toString();

	}//end getSourceTypeString


	public Object getSourceObj() {return _origin;}

    public void setAdditionalMsg(String s) {_additionalMsg = s;}
    public String getAdditionalMsg() {return _additionalMsg;}

	public Object getStatus() {return _statusObj;}

	public String getId() {return _id;}

}//end class
