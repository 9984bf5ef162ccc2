package swdl.Discriminator;

/**
 *
 *  DiscrEntry  combines a discriminator object that is registered
 * with it's corresponding callback interface.
 * Optionally, a user defined object can be associated with the callback object.
 * The associated object is utilized when a callback is generated to aid with user specific extensions. If
 * not used, the reference is maintained but not utilized.
 * Note that a single DiscrEntry instance can't be associated with more than one discriminator /callback pair.
 *
 *
 */
public class DiscrEntry
{

	protected DiscriminatorIF _discriminator;
	protected DiscrStatusCbIF _callback;
	protected Object _cb_Object; //optional parameter passed as argument to callbacks - can be used for identification purposes, for example
	protected String _name = null;
	/**
	 * Counts matching callbacks; only the controller thread increments it, and it has no
	 * synchronization.
	 */
	long _callbackInvocations = 0;

	/**
	 *
	 * Constructor that takes the 2 main parameters necessary for an instance, a discriminator and a callback
	 * In addition, a reference to a user-defined object can be provided as 3rd argument
	 *
	 */
	public DiscrEntry(DiscriminatorIF d, DiscrStatusCbIF s, Object o)
	{
		_discriminator = d;
		_callback      = s;
		_cb_Object     = o;
		// The name joins the discriminator name and the callback name, so d and s must both be
		// non-null or construction throws NullPointerException.
		_name = new String(d.name() + " " + s.name());

	}//end constructor

	public DiscriminatorIF getDiscrIF() {return _discriminator;}
	public DiscrStatusCbIF getCbIF()    {return _callback;}
	public Object          getCb_Object(){return _cb_Object;}
    public String name() {return _name;}
	public long   getCallbackInvocations() {return _callbackInvocations;}
}//end class
