package css.device.sc_platform.common.screens.components;

import css.core.appservices.metadataservices.MetadataEventSource;
import css.core.appservices.metadataservices.MetadataServicesProvider;
import css.core.appservices.metadataservices.eventsources.ChannelStateListener;
import css.core.appservices.metadataservices.eventsources.SiteCallLoadCapacityComputationIfc;
import css.core.appservices.metadataservices.eventsources.WriteDoneListener;
import css.core.util.CssLogger;
import pnm.util.GridBagLayoutAdder;
import css.core.util.component.CssJTable;
import css.core.util.popup.ErrorPopup;
import css.device.common.service.ScreenManager;
import css.device.common.service.ServicePrecloseable;

import java.awt.GridBagLayout;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Set;
import java.util.TreeMap;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import pnm.ui.UIInternalFrame;

/**
 * The panel for the Site Call Load Capacity of a CM.
 */
public class SiteCallLoadCapacityPanel extends JPanel implements ServicePrecloseable
{

	/**
	 * The serial version id.
	 */
	private static final long serialVersionUID = 1L;
	
	/** The logger. */
	private static final CssLogger LOG = CssLogger.getCssLogger( SiteCallLoadCapacityPanel.class );
	
	/** The parent frame. */
	private UIInternalFrame m_frmParent = null;
	
	/** The channel table containing the user request state. */
	private CssJTable m_oChannelTable = null;
	
	/**  The user request state column. */
	private final int USER_REQ_STATE_COLUMN = 3;
	
	/** The index of instance id of channel. */
	private final int INSTANCE_ID_SHIFT = 1;
	
	/** The text of un initialized value. */
	private static final String N_A = "N/A";
	
	/** Text fields that display the current Site Call Load Capacity. */
	private JTextField m_voCurrentValue = new JTextField( N_A );
	
	/** The "Disabled" value of override status. */
	private static final String SITE_CALL_LOAD_OVERRIDE_DISABLED = "2";
	
	/** The current value of override of Site Call Load Capacity. */
	private String m_sCurrentOverrideValue = "1";
	
	/** Text fields that display the current value of override of Site Call Load Capacity. */
	private JTextField m_voCurrentOverrideValue = new JTextField( N_A );

	/** Buttons for switching off and on the write of Site Load Call Capacity to device. */
	public JButton m_butStoreCurrentValue		= new JButton();
	
	/** Read after write button. */
	public JButton m_butReadAfterWrite = new JButton();
	
	/** Read explicit flags button. */
	public JButton m_butReadExplicitFlags = new JButton();
	
	/** The channel state updater observable object. */
	private ChannelUpdater m_oChannelUpdater = new ChannelUpdater();
	
	/** The listener for finished writes. */
	private WriteDoneListener m_oWriteDoneUpdater = new WriteDoneListener()
	{
		@Override
		public void writeDone()
		{
			LOG.enter( "writeDone");
			
			// The flags are cleared before the read-after-write click, so every explicit flag must
			// be read again before the next recalculation.
			c_tabExplicitChannels.clear();	//Drop all the explicit channels previously set
			m_butReadAfterWrite.doClick();
			
			LOG.exit( "writeDone" );
		}
	};
	
	/**
	 * The map contains the channels that are flagged as explicit or non explicit 
	 */
	private Map<Integer, Integer> c_tabExplicitChannels  = new TreeMap<Integer, Integer>(); 
	
	/** 
	 * The list contains the not processed yet enabled channels 
	 */
	private List<Integer> m_listEnabledChannels = Collections.synchronizedList( new LinkedList<Integer>() );

	/**
	 * Gets the not processed yet enabled channel list
	 * @return the list of channels
	 */
	public List<Integer>  getEnabledChannels()
	{
		LOG.enter( "getEnabledChannels" );
		
		LOG.exit( "getEnabledChannels", m_listEnabledChannels );
		// Returns the live synchronized list, not a copy. Callers that iterate it must synchronize
		// on the list themselves.
		return m_listEnabledChannels;
	}
	
	/**
	 * Adds an enabled channel number to the list 
	 * @param p_iChannelNumber Channel Number
	 */
	public void addEnabledChannel( int p_iChannelNumber )
	{
		LOG.enter( "addEnabledChannel", p_iChannelNumber );
		
		m_listEnabledChannels.add( p_iChannelNumber );

		LOG.exit( "addEnabledChannel" );
	}
	
	/**
	 * Removes the first channel from the list 
	 * @return The channel number
	 */
	public int removeEnabledChannel()
	{
		LOG.enter( "removeEnabledChannel" );
		// Removes from the head, so channels come out in the order they were added. This throws
		// IndexOutOfBoundsException on an empty list, and unboxing would throw on a null element.
		int iChannelNumber = m_listEnabledChannels.remove( 0 );
		
		LOG.exit( "removeEnabledChannel" );
		return iChannelNumber;
	}
	
	/**
	 * Instantiates a new Site Call Load Capacity Panel.
	 * 
	 * @param frmParent the parent frame of this panel.
	 * @param p_oChannelTable the channel table.
	 */
	public SiteCallLoadCapacityPanel( UIInternalFrame frmParent, CssJTable p_oChannelTable )
	{
		LOG.enter( "SiteCallLoadCapacityPanel", frmParent );

		m_frmParent = frmParent;
		m_oChannelTable = p_oChannelTable;		

		m_voCurrentValue.setEditable( false );
		m_voCurrentOverrideValue.setEditable( false );

		JLabel voCurrentValue = new JLabel( "Site Call Load Capacity Value" );
		JLabel voCurrentOverrideValue = new JLabel( "Site Call Load Capacity Override Value" );

		voCurrentValue.setToolTipText( "Displays the current value of the Site Call Load Capacity." );
		voCurrentOverrideValue.setToolTipText( "Displays the current value of the Site Call Load Capacity Override." );

		setLayout( new GridBagLayout() );
		
		GridBagLayoutAdder.add( this, voCurrentOverrideValue, 0, 0, 1.0, 1.0, 1, 1, 13, 1, 5, 15, 5, 7, 0 );
		GridBagLayoutAdder.add( this, m_voCurrentOverrideValue, 1, 0, 1.0, 1.0, 1, 1, 17, 1, 5, 7, 5, 15, 0 );
		GridBagLayoutAdder.add( this, voCurrentValue, 0, 1, 1.0, 1.0, 1, 1, 13, 1, 5, 15, 5, 7, 0 );
		GridBagLayoutAdder.add( this, m_voCurrentValue, 1, 1, 1.0, 1.0, 1, 1, 17, 1, 5, 7, 5, 15, 0 );
		
		LOG.exit( "SiteCallLoadCapacityPanel" );
	}

	/**
	 * Displays an error dialog with given message if this screen is visible.
	 * 
	 * @param errorMessage the message to display
	 */
	private void displayError( String errorMessage )
	{
		LOG.enter( "displayError" , errorMessage );

		// Errors are shown only while the parent frame is visible. This throws
		// NullPointerException if the panel was built with a null frame.
		if ( m_frmParent.isVisible() )
		{
			if ( null != errorMessage )
			{
				new ErrorPopup().display( errorMessage );
			}
			else
			{
				LOG.warn( "Not displaying a null!" );
			}
		}
		else
		{
			// Don't scream - just print a notice for debug
			LOG.trace( "displayError - screen is not visible. Not displaying a message." );
		}

		LOG.exit( "canCloseScreen" );
	}

	public void updateChannelState( int p_iChannelNumber, int p_iChannelStatus )
	{
		LOG.enter( "updateChannelState", p_iChannelNumber, p_iChannelStatus);
		
		m_oChannelUpdater.update( p_iChannelNumber, p_iChannelStatus );
		
		LOG.exit( "updateChannelState" );
	}
	
	@Override
	public void preclose()
	{
		LOG.enter( "preclose" );
		
		// Deregister channel state updater as an observer of all the channel state listeners.
		Set< MetadataEventSource > tabSetOfChannels = MetadataServicesProvider.getInstance().getEventSourcesFor( ChannelStateListener.class );
		if ( null != tabSetOfChannels )
		{
			// The loop locks on the returned set, so that it does not iterate while the set is
			// being changed elsewhere.
			synchronized ( tabSetOfChannels )
			{
				for ( MetadataEventSource oChannelListener : tabSetOfChannels )
				{
					if ( oChannelListener instanceof ChannelStateListener )
					{
						// This mirrors preopen. Every listener registered there is removed, so a
						// closed screen no longer sends channel states.
						m_oChannelUpdater.deleteObserver( ( ChannelStateListener )oChannelListener );
					}
					else
					{
						LOG.warn( "preclse - cannot deregister the " + oChannelListener );
					}
				}
			}
		}
		else
		{
			LOG.warn( "Cannot deregister myself - no Observer has been found!" );
		}
		
		// Unregisters the write listener, so writeDone does not click buttons on a closed screen.
		MetadataServicesProvider.getInstance().removeService( m_oWriteDoneUpdater );
		
		ScreenManager.removePrecloseOperation( this );
		
		LOG.exit( "preclose" );
	}
	
	public void preopen()
	{
		LOG.enter( "preopen" );
		
		// Resets the display, so a value left from an earlier session is not stored as if it were
		// current.
		m_voCurrentValue.setText( N_A );
		
		// Registering here means preclose runs when the screen closes and undoes the observers and
		// the listener added below.
		ScreenManager.registerPrecloseOperation( this );
		
		// Register channel state updater as an observer of all the channel state listeners.
		Set< MetadataEventSource > tabSetOfChannels = MetadataServicesProvider.getInstance().getEventSourcesFor( ChannelStateListener.class );
		if ( null != tabSetOfChannels )
		{
			synchronized ( tabSetOfChannels )
			{
				for ( MetadataEventSource oChannelListener : tabSetOfChannels )
				{
					if ( oChannelListener instanceof ChannelStateListener )
					{
						// Each channel state listener observes the updater, so updateChannelState
						// reaches all of them. Calling preopen twice without preclose adds the
						// same observers again.
						m_oChannelUpdater.addObserver( ( ChannelStateListener )oChannelListener );
					}
					else
					{
						LOG.warn( "preopen - cannot register the " + oChannelListener );
					}
				}
			}
		}
		else
		{
			LOG.warn( "Cannot register myself - no Observer has been found!" );
		}
		
		MetadataServicesProvider.getInstance().registerService( m_oWriteDoneUpdater );
		
		LOG.exit( "preopen" );
	}

	/**
	 * Updates the shown Site Call Load Capacity values.
	 * 
	 * @param result the operation result.
	 * @param sclcValue the value of the Site Call Load Capacity parameter
	 * @param sclcOverride the value of the Site Call Load Capacity override parameter 
	 */
	public void updateSclcCapacity( int result, Integer sclcValue, Integer sclcOverride )
	{
		LOG.enter( "updateSclcCapacity", result, sclcValue );
		
		// Any non-zero result, or a null value, leaves the previous texts in place and reports an
		// error.
		if ( ( 0 == result ) && ( null != sclcValue ) )
		{
			m_voCurrentValue.setText( sclcValue.toString() );
			// sclcOverride is not null-checked. A null override throws NullPointerException after
			// the value field has already been updated.
			m_sCurrentOverrideValue = sclcOverride.toString();
			m_voCurrentOverrideValue.setText( convertSclcOverrideToString() );
		}
		else
		{
			displayError( "Cannot get the saved value of Site Call Load Capacity from the connected device." );
			
			LOG.warn( "updateSclcCapacity - cannot update SCLC value, error code: " + result );
		}
		
		LOG.exit( "updateSclcCapacity" );
	}

	/**
	 * Converts the current value of override into string value for the display.
	 * 
	 * @return the converted override text.
	 */
	private String convertSclcOverrideToString()
	{
		LOG.enter( "convertSclcOverrideToString" );
		
		String sOverride = "Enabled";
		
		// Only the code "2" reads as Disabled. Any other code, including the initial "1", shows as
		// Enabled.
		if ( true == m_sCurrentOverrideValue.equals( SITE_CALL_LOAD_OVERRIDE_DISABLED ) )
		{
			sOverride = "Disabled";
		}
		
		LOG.exit( "convertSclcOverrideToString", sOverride );
		
		return sOverride;		
	}

	/**
	 * Gets the Site Call Load Capacity params for storing them.
	 * 
	 * @return String array containing the SCLC value and its override status.
	 */
	public Object[] getSclcParams()
	{
		LOG.enter( "getSclcParams" );
		
		Object[] result = new Object[ 2 ];
		String sclcText = m_voCurrentValue.getText();
		// This is the fallback stored when the field text is not numeric, for example "N/A" before
		// the first read.
		Integer sclcValue = Integer.parseInt( "30" );
		
		try
		{
			sclcValue = Integer.parseInt( sclcText );
		} catch ( NumberFormatException e )
		{
			if ( N_A.equals( sclcText ) )
			{
				LOG.warn( "Trying to store N/A value - using degfault!", e );
			}
			else
			{
				LOG.error( "getSclcParams - cannot convert SCLC value!", e );
			}
		}
				
		// The value is sent as a String, together with the raw override code.
		result[ 0 ] = sclcValue.toString();
		result[ 1 ] = m_sCurrentOverrideValue;
		
		if ( null != m_frmParent )
		{
			// The window stays locked until updateSclcParams runs, and that method unlocks it
			// whether the write succeeded or failed.
			m_frmParent.lockWindow();
		}
		else
		{
			LOG.warn( "Cannot lock parent window!" );
		}
		
		LOG.exit( "updateSclcparams", result );
		return result;
	}
	
	/**
	 * Updates the device params of the Site Call Load Capacity.
	 *  
	 * @param result the result of the update. 0 if no error occurred.
	 */
	public void updateSclcParams( int result )
	{
		LOG.enter( "updateSclcParams", result );
		
		if ( 0 != result )
		{
			displayError( "Cannot store the Site Call Load Capacity value to the device!" );
			
			LOG.warn( "Updating SCLC params in device failed: " + result );
		}
		
		if ( null != m_frmParent )
		{
			m_frmParent.unlockWindow();
		}
		else
		{
			LOG.warn( "Cannot unlock parent window!" );
		}

		LOG.exit( "updateSclcParams" );
	}
	
	/**
	 * Determines whether the override of the SCLC is disabled.
	 * 
	 * @return true in case the SCLC override is disabled, false otherwise.
	 */
	public boolean isSclcOverrideDisabled()
	{
		LOG.enter( "isSclcOverrideDisabled");
		
		LOG.exit( "isSclcOverrideDisabled");
		
		return m_sCurrentOverrideValue.equals( SITE_CALL_LOAD_OVERRIDE_DISABLED );
	}

	/**
	 * Disables / enables the store SCLC button.
	 * 
	 * @param bStart if true, the button is enabled, otherwise not.
	 */
	public void setStoreSclcEnabled( boolean bStart )
	{
		LOG.enter( "setStoreSclcEnabled", bStart);
		
		m_butStoreCurrentValue.setEnabled( bStart );
		
		LOG.exit( "setStoreSclcEnabled");
	}
	

	/**
	 * Recalculates the value of the SCLC based on the current channel states.
	 */
	public void recalculateSclc()
	{
		LOG.enter("recalculateSclc");
		
		String sSclcVal = null;
		
		Set<MetadataEventSource> tabCalculators = MetadataServicesProvider.getInstance().getEventSourcesFor( SiteCallLoadCapacityComputationIfc.class );
		if ( null!= tabCalculators )
		{
		  synchronized ( tabCalculators )
		  {
  		for ( MetadataEventSource renewedCalc : tabCalculators )
  		{
  			if ( renewedCalc instanceof SiteCallLoadCapacityComputationIfc )
  			{
  				// Only the first matching calculator is used. The map is passed as it is, not as a
  				// copy.
  				sSclcVal = ( ( SiteCallLoadCapacityComputationIfc )renewedCalc ).recalculateSclc( c_tabExplicitChannels );
  				break;
  			}
  			else
  			{
  				LOG.warn( "recalculateSclc - cannot find the computator class: " + renewedCalc );
  			}
  		}
		  }
		}
		
		// The computed value is only applied while the override is disabled
		if ( ( true == isSclcOverrideDisabled() ) && ( false == m_voCurrentValue.getText().equals( sSclcVal ) ) )
		{
			m_voCurrentValue.setText( sSclcVal );
			
			// Store it!
			if ( true == m_butStoreCurrentValue.isEnabled() )
			{
				// The store runs only if the button is enabled, so setStoreSclcEnabled(false)
				// blocks these automatic writes.
				m_butStoreCurrentValue.doClick();
			}
		}
	
		LOG.exit( "recalculateSclc" );
	}
	
	/**
	 * Returns with the next instance Id of the channel.
	 * 
	 * @return with the channel instance Id
	 */
	public Object[] getNextExplicitChannelInstanceId()
	{
		LOG.enter("getNextExplicitChannelInstanceId");
		
		Object[] tabInstanceId = new Object[1];
		// Takes the next pending channel, which is zero-based, and turns it into a one-based
		// instance suffix, so channel 2 gives ".3". This throws IndexOutOfBoundsException if the
		// list is empty.
		tabInstanceId[0] = "." + Integer.toString(removeEnabledChannel()+ INSTANCE_ID_SHIFT);

		LOG.exit("getNextExplicitChannelInstanceId", tabInstanceId);
		
		return tabInstanceId;
	}
	
	/**
	 *  Checks the read explicit number for the channel and puts the processed channel into the c_tabExplicitChannels table
	 * 
	 * @param errorCode The error coe
	 * @param ChannelInstanceNumber The channel instance number
	 * @param ExplicitFlag The channel explicit flag
	 * 
	 * For channels whose user request state is 'User Disabled' or 'Unconfigured' the explicit flag is ignored
	 * and stored as 0.
	 */
	public void updateExplicitNumber( int errorCode, String ChannelInstanceNumber, Integer ExplicitFlag )
	{
		LOG.enter("updateExplicitNumber", errorCode, ChannelInstanceNumber, ExplicitFlag);

		if (0 == errorCode)
		{
			// extract the channel instance id from the instance string
			int iInstanceNumber = Integer.parseInt( ChannelInstanceNumber.substring( ChannelInstanceNumber.lastIndexOf( "." ) + 1) );

			// The instance number is one-based while table rows are zero-based. A non-String cell
			// throws ClassCastException, and a null cell throws at the equalsIgnoreCase check
			// below.
			String sUserReqState = (String) m_oChannelTable.getValueAt( iInstanceNumber - 1, USER_REQ_STATE_COLUMN );
			// ExplicitFlag is unboxed here, so a null flag throws NullPointerException even when
			// errorCode is 0. A flag of 1 is stored as 0 and a flag of 2 is stored as 1.
			int itemValue = ExplicitFlag - 1;
            			
			if (( true == sUserReqState.equalsIgnoreCase( "User Disabled" ) ) || ( true == sUserReqState.equalsIgnoreCase( "Unconfigured" ) ) )
			{
				// ignoring this value
				itemValue = 0;
			}
			
			// Keys are zero-based rows, so the instance string ".3" is stored under key 2. An
			// entry for a row that was read earlier is overwritten, not duplicated, and this whole
			// map is cleared after each finished write.
			c_tabExplicitChannels.put( iInstanceNumber - 1, itemValue );
			
			// Make a loop for the channel state requests
			if ( m_listEnabledChannels.size() > 0 )
			{
				m_butReadExplicitFlags.doClick();
			}
			else
			{
				recalculateSclc();
			}
		}
		else
		{
			LOG.error( "updateExplicitNumber - Channel explicit flag can not be read!" );
		}
		
		LOG.exit( "updateExplicitNumber" );
	}

	private class ChannelUpdater extends Observable
	{
	    /** The logger. */
	    private final CssLogger LOG = CssLogger.getCssLogger( SiteCallLoadCapacityPanel.class );
	    
	    public void update( int p_iChannelNumber, int  p_iChannelStatus )
	    {
	        LOG.enter( "update", p_iChannelNumber, p_iChannelStatus );
	        
	        // A status of 0 maps to channel state "1", any other status to "0"
	        String sChannelState = ( 0 == p_iChannelStatus ) ? "1" : "0";
	        
	        ChannelStateListener.ChannelState oChannelState = new ChannelStateListener.ChannelState(  p_iChannelNumber, sChannelState );
	        
	        // setChanged is required here, because without it notifyObservers does nothing.
	        setChanged();
	        notifyObservers( oChannelState );
	        
	        LOG.exit( "update" );
	    }
	    
	}
}
