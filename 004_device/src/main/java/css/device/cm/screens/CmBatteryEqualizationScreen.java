/*
 * Swing panel that shows a device's battery type and equalization state and offers one button that
 * toggles equalization. buildScreen creates the components and calls initialize, which puts the
 * screen in an unknown state with a wait cursor. The update methods then apply command results
 * delivered as an error code plus a value, and restore the cursor. The button caption is the only
 * record of the current state: isBatteryEqualizationOn reads it to choose which set command
 * CmBatteryEqualizationScreenMaker queues, and updateBatteryEqualizationSet flips it on success.
 * handleError routes failures to the matching update method with a null value.
 */
package css.device.cm.screens;

import css.core.screens.tools.StatusBarListener;
import pnm.util.GridBagLayoutAdder;
import css.device.common.screens.GenericScreen;
import css.device.common.screens.GenericScreenMaker;

import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.SystemColor;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextArea;

import pnm.ui.UIInternalFrame;
import pnm.util.Audit;

public class CmBatteryEqualizationScreen extends GenericScreen {

   private static final long       serialVersionUID        = 1L;

   private final String            BATEQ_LABEL_ON          = "Equalization is ON";
   private final String            BATEQ_LABEL_OFF         = "Equalization is OFF";
   private final String            BATEQ_LABEL_UNKNOWN     = "Equalization State is Unknown";
   
   private final String            BAT_TYPE_NONE           = "1";
   private final String            BAT_TYPE_ERROR          = "Error!";
   private final String            N_A                     = "N/A";

   private final String            BATEQ_BTN_OFF           = "Turn Equalization OFF";
   private final String            BATEQ_BTN_OFF_TOOLTIP   = "Turns Battery Equalization OFF.";
   private final String            BATEQ_BTN_OFF_STATUS_MSG = "Click to turn Battery Equalization OFF.";
   private final String            BATEQ_BTN_ON            = "Turn Equalization ON";
   private final String            BATEQ_BTN_ON_TOOLTIP    = "Turns Battery Equalization ON.";
   private final String            BATEQ_BTN_ON_STATUS_MSG = "Click to turn Battery Equalization ON.";
   
   private static final String     FILE                    = "CmBatteryEqualizationScreen";  
   
   /**
    * Public because CmBatteryEqualizationScreenMaker resolves this field by name with
    * Class.getField, which finds only public fields. Renaming it or making it non-public breaks
    * that lookup.
    */
   public JButton                  m_butBattery;   
   /**
    * Maps the device's battery type code, held as a string, to a display name. Lookups are exact
    * string matches, so "05" would not match "5". Key "1" is also the BAT_TYPE_NONE code.
    */
   private static HashMap          c_mapBatteryType        = new HashMap();

   static {
      c_mapBatteryType.put( "1", "None" );
      c_mapBatteryType.put( "5", "C&D TEL SERIES AGM VRLA" );
      c_mapBatteryType.put( "6", "C&D MPS SERIES Gel VRLA" );
      c_mapBatteryType.put( "7", "Exide Marathon AGM VRLA" );
      c_mapBatteryType.put( "8", "Exide PowerFit AGM VRLA" );
      c_mapBatteryType.put( "9", "Exide Sprinter AGM VRLA" );
      c_mapBatteryType.put( "11", "Exide DryFit A500 Gel VRLA" );
      c_mapBatteryType.put( "12", "Exide DryFit A600 Gel VRLAt" );
      c_mapBatteryType.put( "13", "Exide DryFit A700 Gel VRLA" );
      c_mapBatteryType.put( "14", "Exide Classic Flooded Lead-Antimony" );
      c_mapBatteryType.put( "15", "Exide Classic Flooded Lead-Calcium" );
      c_mapBatteryType.put( "16", "Other AGM VRLA" );
      c_mapBatteryType.put( "17", "Other Gel VRLA" );
      c_mapBatteryType.put( "18", "Other Flooded" );
      c_mapBatteryType.put( "19", "Saft Ni-Cd" );
      c_mapBatteryType.put( "20", "Alcad Ni-Cd" );
      c_mapBatteryType.put( "21", "Other Ni-Cd" );
   }

   /*
	 * Screen components
	 */
   private JTextArea          m_voBatteryEqualMsg;
   private JLabel             m_labBatteryType;
   private JLabel             m_labBatteryTypeValue;
   private JLabel             m_labBatteryStateValue;
   private StatusBarListener  m_oStatusBarListener;

	/**
	 * Constructor
	 */
	public CmBatteryEqualizationScreen() {
      // No components are created here; they exist only after buildScreen, so initialize and the
      // update methods must not run before it.
      Audit.audit( 1009, FILE, "Enter constructor method" );
      Audit.audit( 1010, FILE, "Exit constructor method" );
   }
   
   /**
    * @see GenericScreen#buildScreen(Object, StatusBarListener, GenericScreenMaker)
    */
   public void buildScreen( Object window, StatusBarListener g_statusBarListener, 
      GenericScreenMaker g_screenMaker ) {
    
      Audit.audit(1009, FILE, "Enter buildScreen method" + 
         "g_window" + window + "g_statusBarListener" + g_statusBarListener );
      // The window, listener and maker are stored before initialize runs, because initialize sets
      // the cursor on m_window.
      m_window = (UIInternalFrame)window;
      m_oStatusBarListener = g_statusBarListener;
      m_screenMaker = g_screenMaker;
      setLayout( new GridBagLayout() );
      
      /*
       * Define components
       */
      m_voBatteryEqualMsg = new JTextArea( 
         "     When battery equalization is turned ON, the connected device will\n" +
         "     equalize the battery for a specific period of time, which depends \n" +
         "       on the battery type, and then it will turn equalization OFF.\n\n" +
         "Once equalization is turned ON, the CSS can be disconnected from the device.\n\n" + 
         "    The user is also given the ability to turn OFF equalization before\n" +
         "     equalization has been completed for a particular type of battery.\n\n" +
         "         See on-line help for specific battery equalization times." );

      // A disabled text area cannot be edited or focused. Setting the disabled text color keeps
      // its text in the normal color, and the matching background makes it read like a label.
      m_voBatteryEqualMsg.setBackground( getBackground() );
      m_voBatteryEqualMsg.setEnabled( false );
      m_voBatteryEqualMsg.setDisabledTextColor( SystemColor.textText );
      m_voBatteryEqualMsg.setFont( new Font( "Lucida Sans Typewriter", Font.PLAIN, 12 ) );
      m_labBatteryType = new JLabel( "Battery Type:" );
      m_labBatteryTypeValue = new JLabel();
      m_labBatteryStateValue = new JLabel();
      // All four components must exist before initialize below sets their texts, or it fails on a
      // null field.
      m_butBattery = new JButton();

      /*
       * Set initial texts and states of the components
       */
      initialize();

      /*
       * Add components to container
       */
      GridBagLayoutAdder.add( this, m_voBatteryEqualMsg, 0, 0, 0.0, 0.0, 1, 2, 
         GridBagConstraints.CENTER, 0, 0, 0, 0, 0, 0, 0 );
      GridBagLayoutAdder.add( this, m_labBatteryType, 0, 1, 1.0, 0.0, 1, 1, 
         GridBagConstraints.EAST, 0, 30, 0, 0, 10, 0, 0 );
      GridBagLayoutAdder.add( this, m_labBatteryTypeValue, 1, 1, 1.0, 0.0, 1, 1, 
         GridBagConstraints.WEST, 0, 30, 10, 0, 0, 0, 0 );
      GridBagLayoutAdder.add( this, m_labBatteryStateValue, 0, 2, 0.0, 0.0, 1, 2, 
         GridBagConstraints.CENTER, 0, 10, 0, 0, 0, 0, 0 );
      GridBagLayoutAdder.add( this, m_butBattery, 0, 3, 0.0, 0.0, 1, 2, 
         GridBagConstraints.CENTER, 0, 30, 0, 0, 0, 0, 0 );

      // The button starts with the ON status message. updateBatteryEqualization and
      // updateBatteryEqualizationSet swap it through updateComponent whenever the caption changes.
      m_oStatusBarListener.registerComponent( m_butBattery, BATEQ_BTN_ON_STATUS_MSG );
      // The wait cursor stays until a status result, a set result or closeScreen resets it to the
      // default.
      m_window.setCursor( new Cursor( Cursor.WAIT_CURSOR ) );
      Audit.audit( 1009, FILE, "Exit buildScreen Method()" );
	}

   /**
	 * @see GenericScreen#initialize()
	 */
	public void initialize() {

      Audit.audit( 1009, FILE, "Enter initialize()" );
      // Resetting to the ON caption makes isBatteryEqualizationOn report false until a status
      // result says otherwise.
      m_butBattery.setText( BATEQ_BTN_ON );
      m_butBattery.setToolTipText( BATEQ_BTN_ON_TOOLTIP );
      m_labBatteryStateValue.setText( BATEQ_LABEL_UNKNOWN );
      m_labBatteryTypeValue.setText( N_A );
      m_voBatteryEqualMsg.setEnabled( false );      
      m_window.setCursor( new Cursor( Cursor.WAIT_CURSOR ) );
      Audit.audit( 1010, FILE, "Exit initialize()" );
	}
   
   /**
    * Updates the UI with battery type.
    * @param error - error code
    * @param type - Battery type
    */
   public void updateBatteryType( int error, String type ){
      Audit.audit( 1009, FILE, "Enter updateBatteryType g_type" + type + "g_error" + error );
      // A nonzero error or a null type, which is what handleError passes, shows "Error!" and
      // disables the button.
      if ( 0 == error && null != type ){
         String typeName = (String)c_mapBatteryType.get( type ); 
         if ( null == typeName ) {
            Audit.audit( 1002, FILE, "Invalid Battery Type " + type );
            m_labBatteryTypeValue.setText( BAT_TYPE_ERROR );
            m_butBattery.setEnabled( false );
         } else {
            m_labBatteryTypeValue.setText( typeName );
            // Code "1" maps to "None", so its name is shown but the button is disabled. For any
            // other known code the button's enabled state is left as it was.
            if(type.equalsIgnoreCase( BAT_TYPE_NONE )){
               m_butBattery.setEnabled( false );
            }
         }
      } else {
         Audit.audit( 1002, FILE, "unable to get battery type" );
         m_labBatteryTypeValue.setText( BAT_TYPE_ERROR );
         m_butBattery.setEnabled( false );
      }
      Audit.audit( 1010, FILE, "Exit updateBatteryType " );
   }   
   
   /**
    * Updates the UI with battery Equalization state.
    * @param error - Error code
    * @param state - Equalization state (ON or OFF)
    */   
   public void updateBatteryEqualization( int error, String state ){
      Audit.audit( 1009, FILE, "Enter updateBatteryEqualization g_state" + state
         + "g_error" + error  );
      // Matching is case-insensitive, so "on" and "Off" are both accepted. Any other value, a null
      // state or a nonzero error shows the unknown label and pops up the same error code.
      if ( 0 == error && null != state ){
         if ( state.equalsIgnoreCase( "ON" ) ) {
            m_butBattery.setText( BATEQ_BTN_OFF );
            m_butBattery.setToolTipText( BATEQ_BTN_OFF_TOOLTIP );
            m_oStatusBarListener.updateComponent( m_butBattery, BATEQ_BTN_OFF_STATUS_MSG );
            m_labBatteryStateValue.setText( BATEQ_LABEL_ON );
         } else if ( state.equalsIgnoreCase( "OFF" ) ) {
            m_butBattery.setText( BATEQ_BTN_ON );
            m_butBattery.setToolTipText( BATEQ_BTN_ON_TOOLTIP );
            m_oStatusBarListener.updateComponent( m_butBattery, BATEQ_BTN_ON_STATUS_MSG );
            m_labBatteryStateValue.setText( BATEQ_LABEL_OFF );
         } else {
            m_labBatteryStateValue.setText( BATEQ_LABEL_UNKNOWN );
            Audit.audit( 1002, FILE, "unable to update battery equalization" );
            popupError( -393273 );
         }
      } else {
         m_labBatteryStateValue.setText( BATEQ_LABEL_UNKNOWN );
         Audit.audit( 1002, FILE, "unable to update battery equalization" );
         popupError( -393273 );
      }
      // These two steps run in every branch: the window is unlocked and the wait cursor set by
      // buildScreen and initialize is cleared. In the maker's tables this method handles the
      // status query, the last of the three commands sent at start.
      m_window.unlockWindow();     
      m_window.setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
      Audit.audit( 1010, FILE, "Exit updateBatteryEqualization " );
   }   
   
   /**
    * Updates the status of battery after equalization. This method is for Set cmd
    * @param error - Error code
    */
   public void updateBatteryEqualizationSet( int error ){
      Audit.audit( 1009, FILE, "Enter updateBatteryEqualizationSet g_error" + error  );
      if ( 0 == error ){
         // On success the caption is flipped rather than read back from the device. For example, a
         // caption of "Turn Equalization ON" means the ON command was sent, so the screen now
         // shows ON and offers OFF. A caption matching neither text leaves the screen unchanged.
         if (  m_butBattery.getText().equalsIgnoreCase( BATEQ_BTN_ON ))   {
            m_butBattery.setText( BATEQ_BTN_OFF );
            m_butBattery.setToolTipText( BATEQ_BTN_OFF_TOOLTIP );
            m_oStatusBarListener.updateComponent( m_butBattery, BATEQ_BTN_OFF_STATUS_MSG );
            m_labBatteryStateValue.setText( BATEQ_LABEL_ON );
         } else if( m_butBattery.getText().equalsIgnoreCase( BATEQ_BTN_OFF )) {  
            m_butBattery.setText( BATEQ_BTN_ON );
            m_butBattery.setToolTipText( BATEQ_BTN_ON_TOOLTIP );
            m_oStatusBarListener.updateComponent( m_butBattery, BATEQ_BTN_ON_STATUS_MSG );
            m_labBatteryStateValue.setText( BATEQ_LABEL_OFF );
         }
      } else {
         Audit.audit( 1002, FILE, "Unable to update battery equalization" );
         // isBatteryEqualizationOn is called for its result, which picks one error code for a
         // failed OFF command and another for a failed ON command. It also disables the button,
         // sets a wait cursor and may set the pacer property to 5000, and the steps below undo
         // these.
         if( true == isBatteryEqualizationOn() ) {
            popupError( -393275 );
         } else {
            popupError( -393274 );
         }
      }
      // Restores the "css.serialCmdPacer" system property to 100 on both success and failure,
      // undoing the 5000 that isBatteryEqualizationOn sets before an ON command.
      System.setProperty( "css.serialCmdPacer", "100"  );
      m_window.setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
      // Re-enables the button that isBatteryEqualizationOn disabled when the click was handled.
      m_butBattery.setEnabled( true );      
      Audit.audit( 1010, FILE, "Exit updateBatteryEqualizationSet " );      
   }   
   
   /**
    * Returns true if battery equalization is on otherwise returns false
    * @return boolean
    */   
   public boolean isBatteryEqualizationOn(){
      Audit.audit( 1009, FILE, "Enter isBatteryEqualizationOn " );
      // Defaults to true, so any caption other than "Turn Equalization ON" counts as ON. The
      // caption is compared case-insensitively.
      boolean status=true;
      m_window.setCursor( new Cursor( Cursor.WAIT_CURSOR ) );
      // Disabling the button and showing a wait cursor keeps a second click from queuing another
      // set command until updateBatteryEqualizationSet re-enables it.
      m_butBattery.setEnabled( false );           
      if ( m_butBattery.getText().equalsIgnoreCase( BATEQ_BTN_ON ) ) {
         status=false;                    
         // Only in the OFF-to-ON case is the pacer property raised to 5000 before the set command
         // is queued; updateBatteryEqualizationSet puts it back to 100.
         System.setProperty( "css.serialCmdPacer", "5000"  );   
      }
      Audit.audit( 1010, FILE, "Exit isBatteryEqualizationOn " );
      return status;
   }
   
   /**
	 * @see GenericScreen#handleStartSession(int)
	 */
	public void handleStartSession( int g_nError ) {
      Audit.audit( 1009, FILE, "Enter handleStartSession" + g_nError );
      // A zero error leaves the screen as built. A nonzero error pops up an error and hides the
      // window.
      if ( 0 != g_nError ) {
         popupError( -393276 );
         m_window.setVisible( false );
      }
	   Audit.audit( 1010, FILE, "Exit handleStartSession" );      
   }
   
   /**
    * Close the Generic Screen
    */
   public void closeScreen() {
      Audit.audit( 1009, FILE, "Enter closeScreen method " );
      m_window.setVisible( false );
      m_window.setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
      Audit.audit( 1010, FILE, "Exit closeScreen method " );
   }

   /**
    * Handle Error
    * @param p_nError - Error code
    * @param p_sMethodName - Method name
    */
   public void handleError( int p_nError, String p_sMethodName ) {
      Audit.audit( 1009, FILE, "Enter handle Error Method p_nError" + 
         p_nError + "p_sMethodName" + p_sMethodName );

      // Names are compared case-insensitively with those the maker resolved by reflection. Each
      // update method is called with a null value so that it takes its error branch. A name that
      // matches none of them is only audited.
      if ( p_sMethodName.equalsIgnoreCase( 
         CmBatteryEqualizationScreenMaker.sHandleStartSessionMethod ) ) {
         handleStartSession( p_nError );
      } else if ( p_sMethodName.equalsIgnoreCase( 
         CmBatteryEqualizationScreenMaker.sUpdateBatteryTypeMethod ) ) {
         updateBatteryType( p_nError, null );
      } else if ( p_sMethodName.equalsIgnoreCase( 
         CmBatteryEqualizationScreenMaker.sUpdateBatteryEqualizationMethod ) ) {
         updateBatteryEqualization( p_nError, null );
      } else if ( p_sMethodName.equalsIgnoreCase( 
         CmBatteryEqualizationScreenMaker.sUpdateBatteryEqualizationSetMethod ) ) {
         updateBatteryEqualizationSet( p_nError );
      } else if ( p_sMethodName.equalsIgnoreCase( 
         CmBatteryEqualizationScreenMaker.sCloseScreenMethod ) ) {
         closeScreen( p_nError );
      }
      Audit.audit( 1010, FILE, "Exit handle Error Method " );
   }
}
