package swdl.SWRepository;

import java.util.Enumeration;
import java.util.Vector;

import swdl.SystemComponents.DeviceType;
import swdl.Util.ApplParams;
import swdl.Util.OIDStorage;
import swdl.Util.SWDLLog;

/**
 * This class is the abstraction for a collection of software 
 * components matching the Network Management Area of 
 * Recipients. 
 *
 */
class SWComponentGroup
{

	/**
	 * Error message in case the version string is invalid.
	 */
	public static final String INVALID_VERSION = "Invalid Version";

	/**
	 * Error message in case the NMA is invalid
	 */
	public static final String INVALID_GROUP = "Invalid Oid";

	/**
	 * This vector stores SWComponents that have the same Network Management Area,
	 * sorted by version.
	 */
	protected Vector<SWComponent> _swcomponents = new Vector<SWComponent>();

	/**
	 * The Network Management Area of these SW Components.
	 */
	protected String _oid;

	/**
	 * If set to true, debugging messages are logged.
	 */
	protected static boolean _debugOn = 
		ApplParams.instance().checkDebugFlag(1024);

	/**
	 * Used internally
	 */
	public String _errorString = null; // error place-holder

	protected static final String _errStrCompSep = "   ----------------------------------------------------------"; // component separator

	protected boolean _isAstro = false;
	
	protected boolean _isDimetra = false;
	/**
	 * Basic Constructor
	 */

	protected SWComponentGroup()
	{
		// does nothing
	}

	/**
	 * Constructor which creates an instance with the first SWComponent that has 
	 * already been validated
	 * @param swc a component instance that has already been validated
	 */

	public SWComponentGroup(SWComponent swc)
	{
		if( _debugOn )
			SWDLLog.log(" SWComponentGroup - Constructor, OID:"+swc.getNmaVerTableOID() );
	
		if(isValidOid(swc))
		{
			addElement(swc);

			if(swc.isAstro())
				_isAstro = true;
			else if(swc.isDimetra())				
				_isDimetra = true;
		}
	}

	/**
	 * Get all software components that have been currently validated and parsed 
	 */
	public Vector getSWComponents()
	{
		// Level 3 is the default validation level used when no level is given.
		return getSWComponents( 3 );
	}

	/** Returns the SW components of this group.
	 * Before returning them, each component is validated
	 * at the given validation level.
	 * Errors are added to a private error string that can be
	 * accessed through getErrorMessage
	 *
	 * @param validLevel specifies the level of validation
	 * @return a vector of the components, whose validated status is also reflected
	 */
	public Vector getSWComponents( int validLevel )
	{
		// Each call starts with a fresh error string, so errors show only the most recent
		// validation pass.
		clearErrorMessage();

		Enumeration parsed = _swcomponents.elements();
		SWComponent nextSW;
		while(parsed.hasMoreElements())
		{
			nextSW = (SWComponent)parsed.nextElement();

			try {
				nextSW.validate( validLevel );

				// check parser error - its picked up only after validation
				// returns successfully
				String parsererr = nextSW.getParserError();
				// The parser error is read only after validate returns; when validate throws, only
				// the exception message is recorded.
				if ( parsererr != null )
				{
					setErrorMessage( parsererr );
					setErrorMessage( _errStrCompSep );
				}
			}catch( Exception e ){
				setErrorMessage( e.getMessage() );
				setErrorMessage( _errStrCompSep );
			}
		}
		return _swcomponents;
	}

	/**
	 * append error message to current error message.
	 * @param msg
	 */
	private void setErrorMessage( String msg )
	{
		if (msg == null)
			return;
			
		if (_errorString == null )
		{
			_errorString = msg;
		}else{
			// check for dups unless separator used
			if(  msg == _errStrCompSep ||
				 _errorString.indexOf(msg) == -1 )
				_errorString = _errorString.concat(msg + "\n");
		}
	}
	
	/**
	 * Compare if the given OID matches the OID of this group, either
	 * by device type or by OID comparison.
	 * If the given OID is null, it matches only an invalid group.
	 * @return true if the OIDs match, else false
	 *
	 */
	public boolean matches(String groupLogin)
	{
		// if passed in is null, it should be invalid only
		if( groupLogin == null  )
		{
			// A null login matches only the invalid group; _oid must be set first, so this throws
			// on a group built with the no-argument constructor.
			if(_oid.equals( INVALID_GROUP ))
				return true;
			else
				return false;
		}

		// check for matching devices using device type lookup
		DeviceType inputType = DeviceType.getInstanceByOid(groupLogin);
		DeviceType groupType = DeviceType.getInstanceByOid(_oid);
		// Two different OIDs can still match when both map to the same device type; otherwise the
		// raw OIDs are compared.
		if (groupType != null && inputType != null)
		{
			if (groupType.equals(inputType))
				return true;
		}

		// fall back to comparing the OIDs directly
		return OIDStorage.compareOIDs(_oid, groupLogin);
	}


	/**
	 * Compare this OID with another OID
	 */

	public int compareTo(String oid)
	{
		return _oid.compareTo(oid);
	}

	/**
	 * Get the number of SWComponents in this list
	 */
	public int size()
	{
		return _swcomponents.size();
	}

	/**
	 * Get the element at index i of the vector
	 */

	public SWComponent elementAt(int i)
	{
		return _swcomponents.elementAt(i);
	}

	/**
	 * Remove the element at index i
	 */

	public void removeElementAt(int i)
	{
		_swcomponents.removeElementAt(i);
	}

	/**
	 * Get the OID for this component.
	 */
	public String getNmaVerTableOID() { return _oid; }

	/**
	 * Add an element to the Vector
	 * The vector is sorted by swcomponent version name in descending order
	 */

	public void addElement(SWComponent swc)
	{
		String version = swc.getNmaVerComponentName();

		if( _debugOn )
			SWDLLog.log( swc.printFmt("SWComponentGroup.addElement() adding SWComponent :", 4096));

		if(version ==null)
		{
			version = INVALID_VERSION;
			swc.setNmaVersionString(INVALID_VERSION);
		}

		// find position where it exists
		int i = 0;
		
		// Moves past every entry whose name is greater than or equal to the new one, so the list
		// stays in descending order and an equal name goes after the existing ones.
		while ( i < _swcomponents.size() &&
				version.compareTo(  
					_swcomponents.elementAt(i).getNmaVerComponentName()
                ) <= 0 )
			++i;

		if( _debugOn )
			SWDLLog.log("SWComponentGroup.addElement() - inserting at position : " + i);
		
		_swcomponents.insertElementAt(swc,i);

	}

	/**
	 * Retrieve the current error message
	 */
	public String getErrorMessage()
	{
		return _errorString;
	}

	/**
	 * Clear error message condition
	 */
	public void clearErrorMessage()
	{
		_errorString = null;
	}
	/**
	* Test validity of this OID
	* Checks if oid is for a valid component
	*@param swc the target SWComponent
	*@return true if valid
	*/
	private boolean isValidOid(SWComponent swc)
	{
		boolean isValid;
		String oid = swc.getNmaVerTableOID();
		// set invalid oid in the swcomponent
		if (oid == null)
		{
			_oid = INVALID_GROUP;
			swc.setNmaVerTableOID( _oid );
			isValid = true;
		}
		else if ( oid.equals(INVALID_GROUP) )
		{
			_oid = oid;
			isValid = true;
		}else if( swc.isAstro()||(swc.isDimetra())){
			_oid = oid;
			isValid = true;
		}else{
			// A non-null OID that is neither Astro nor Dimetra is rejected, and the constructor
			// then leaves the group empty.
			_oid = INVALID_GROUP;
			isValid = false;
		}
		
		return isValid;
	}

	public boolean isAstro()
	{
		return _isAstro;
	}
	
	public boolean isDimetra()
	{
		return _isDimetra;
	}
	
}
