package css.core.screens.tools;

import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.core.util.component.CSSExtendedUIFields;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.PlainDocument;

import pnm.ui.UIStatusBar;
import pnm.util.Audit;

/*
 *
 * This class implements the Login Banner panel for Remote Access configuration.
 *
 */
public class LoginBannerPanel extends JPanel implements CssConstants, CssErrorCodes {

   ////////////////////////////////////////////////////////////////////////
   //
   //                             Members
   //
   ////////////////////////////////////////////////////////////////////////

   private static final String FILE                         = "LoginBannerPanel";

   // Serial version UID (for internal use only).
   private static final long   serialVersionUID             = 1;

   public static final String  TAB_NAME                     = "Login Banner Configuration";  // Tab name of the screen

   private static final String NEW_LINE                     = "\n";

   private static final String EMPTY_LINE                   = "";

   // Row status values
   private static final String ROW_STATUS_ACTIVE            = "1";
   private static final String ROW_STATUS_NOT_IN_SERVICE    = "2";

   // * * * Labels and tooltips strings
   private static final String LOGIN_BANNER                 = "Login Banner";
   private static final String LOGIN_BANNER_TOOLTIP         = "Login Banner text configuration.";
   private static final String LOGIN_BANNER_STATUS          = "Login Banner text.";

   private static final int    LOGIN_BANNER_ROWS            = 20; // Maximum number of rows (physical, not wrapped lines)
   private static final int    LOGIN_BANNER_COLUMNS         = 80; // Maximum number of columns (physical, not wrapped lines)

   private static final String LOGIN_BANNER_FONT_NAME       = "Lucida Sans Typewriter";
   private static final float  LOGIN_BANNER_FONT_SIZE      = 11;

   private static final String REFRESH_BUTTON               = "Refresh";
   private static final String REFRESH_TOOLTIP              = "Re-read the Login Banner text.";
   private static final String REFRESH_STATUS               = "Click this button to re-read the original Login Banner text.";

   private static final char   CHAR_ASCII_MASK              = 0x0FF;
   private static final char   CHAR_DIGIT_FIRST             = '0';
   private static final char   CHAR_DIGIT_LAST              = '9';
   private static final char   CHAR_LOWER_FIRST             = 'a';
   private static final char   CHAR_LOWER_LAST              = 'z';
   private static final char   CHAR_UPPER_FIRST             = 'A';
   private static final char   CHAR_UPPER_LAST              = 'Z';
   private static final String CHAR_ALLOWED                 = "\n `~!@#$%^&*()-_=+[{]}\\|;:'\",<.>/?"; // Includes LF

   // Component panels
   private JPanel              m_panLoginBanner             = new JPanel();       // Login Banner panel

   private JTextArea           m_voLoginBanner              = new JTextArea();    // Login Banner text area
   private JScrollPane         m_panLoginBannerScroll       = new JScrollPane (m_voLoginBanner);

   private JLabel              m_labBanner                  = new JLabel( CSSExtendedUIFields.ICON_DEFAULT, SwingConstants.LEADING );

   private JPanel              m_panControl                 = new JPanel();       // Login Banner control panel
   public JButton              m_butRefresh                 = new JButton(REFRESH_BUTTON);  // Login Banner Refresh button
   public JButton              m_butWrite                   = new JButton();      // Login Banner Write button

   private static Font         c_oLoginBannerFont           = null;               // Login Banner font

   private StatusBarListener   m_oStatusBarListener;                              // For status bar related stuff
   private RemoteAccessLoginBannerScreenProxy m_panParent;                        // Parent panel handle
   private String              m_sSavedLoginBanner;                               // Saved state of Login Banner text
   private LoginBannerListener m_oLoginBannerListener = new LoginBannerListener();

   // Initialize font CSS-wise
   static {
      // Retrieve local graphics environment
      GraphicsEnvironment oGh = GraphicsEnvironment.getLocalGraphicsEnvironment();

      // Get all available fonts and loop through to find the one we want
      Font aoFonts[] = oGh.getAllFonts();
      int i;
      // Scans the installed fonts for an exact name match. If none is found, c_oLoginBannerFont
      // stays null and the text area keeps its default font (see buildScreen).
      for( i = 0; i < aoFonts.length; i++ )
         if( aoFonts[i].getName().equals( LOGIN_BANNER_FONT_NAME ) ) {
            c_oLoginBannerFont = aoFonts[i].deriveFont( LOGIN_BANNER_FONT_SIZE );
            break;
         }

      if( null == c_oLoginBannerFont ) {
         Audit.audit( 1002, FILE, "Cannot find default Login Banner Font: " + LOGIN_BANNER_FONT_NAME );
      }
   }

   ////////////////////////////////////////////////////////////////////////
   //
   //                              Constructor
   //
   ////////////////////////////////////////////////////////////////////////

   /**
    * Default constructor
    */
   public LoginBannerPanel()
   {
      Audit.audit( 1011, FILE, "LoginBannerPanel()" );

      // No functionality for now in the constructor
      Audit.audit( 1011, FILE, "LoginBannerPanel()" );
   }

   ////////////////////////////////////////////////////////////////////////
   //
   //                               Methods
   //
   ////////////////////////////////////////////////////////////////////////

   /**
    * Build the entire screen with all the panels
    */
   public void buildScreen( RemoteAccessLoginBannerScreenProxy p_panParent, UIStatusBar p_voStatusBar )
   {
      Audit.audit( 1011, FILE, "Enter buildScreen(): p_panParent = " + p_panParent + ", p_voStatusBar = " + p_voStatusBar );

      m_panParent = p_panParent;
      m_oStatusBarListener = new StatusBarListener( p_voStatusBar );

      // Set layout and constraints
      setLayout( new GridBagLayout() );
      GridBagConstraints oGbc = new GridBagConstraints();
      Insets             oInsets;

      // Setup the Login Banner panel
      m_panLoginBanner.setLayout( new GridBagLayout() );
      m_panLoginBanner.setBorder( BorderFactory.createTitledBorder( LOGIN_BANNER ) );
      m_voLoginBanner.setToolTipText( LOGIN_BANNER_TOOLTIP );
      m_oStatusBarListener.registerComponent( m_voLoginBanner, LOGIN_BANNER_STATUS );

      // A null font here means the lookup in the static block found no match.
      if( null != c_oLoginBannerFont )
         m_voLoginBanner.setFont( c_oLoginBannerFont );

      // The 80 columns and 20 rows only size the visible area. The actual limits on content are
      // enforced in LoginBannerDocument.
      m_voLoginBanner.setColumns( LOGIN_BANNER_COLUMNS );
      m_voLoginBanner.setRows( LOGIN_BANNER_ROWS );

      // Need to be aware of document changes : A PlainDocument derivative to allow control over entry
      LoginBannerDocument oLoginBannerDocument = new LoginBannerDocument();
      m_voLoginBanner.setDocument( oLoginBannerDocument );

      // Default Login Banner text
      m_sSavedLoginBanner = "                               - NOTICE -\n" + "Illegal and/or unauthorized use of this device and any related service\n"
                            + "is strictly prohibited and appropriate legal action will be taken,\n"
                            + "including without limitation civil, criminal and injunctive redress.\n"
                            + "Your use of this device and any related service constitutes your consent\n"
                            + "to be bound by all terms, conditions, and notices associated with its\n"
                            + "use including consent to all monitoring and disclosure provisions.";

      // This goes through LoginBannerDocument.insertString(), so the default text is validated
      // like any other input.
      m_voLoginBanner.setText( m_sSavedLoginBanner );
      // The listener is attached after setText(), so setting the initial text does not trigger a
      // check.
      m_voLoginBanner.addCaretListener( m_oLoginBannerListener );

      // Specify constraints for the Login Banner text field within the Login Banner panel
      oInsets = new Insets( 3, 5, 3, 5 );
      oGbc.anchor = GridBagConstraints.CENTER;
      oGbc.gridx = 0;
      oGbc.gridy = 0;
      oGbc.insets = oInsets;
      oGbc.fill = GridBagConstraints.BOTH;
      m_panLoginBanner.add( m_panLoginBannerScroll, oGbc );

      // Add the Login Banner status label
      oInsets = new Insets( 0, 0, 2, 5 );
      oGbc.anchor = GridBagConstraints.CENTER;
      oGbc.gridx = 0;
      oGbc.gridy = 0;
      oGbc.insets = oInsets;
      add( m_labBanner, oGbc );

      // Add the Login Banner panel
      oInsets = new Insets( 0, 0, 2, 15 );
      oGbc.anchor = GridBagConstraints.CENTER;
      oGbc.gridx = 1;
      oGbc.gridy = 0;
      oGbc.insets = oInsets;
      add( m_panLoginBanner, oGbc );

      // Setup the Control panel
      m_panControl.setLayout( new GridBagLayout() );

      // Setup the Refresh button
      m_butRefresh.setToolTipText( REFRESH_TOOLTIP );
      m_oStatusBarListener.registerComponent( m_butRefresh, REFRESH_STATUS );

      // Specify constraints for the Refresh button within the Control panel
      oInsets = new Insets( 0, 10, 0, 10 );
      oGbc.anchor = GridBagConstraints.CENTER;
      oGbc.gridx = 0;
      oGbc.gridy = 0;
      oGbc.insets = oInsets;
      m_panControl.add( m_butRefresh, oGbc );

      // Add the Control panel
      oInsets = new Insets( 5, 2, 5, 3 );
      oGbc.anchor = GridBagConstraints.CENTER;
      oGbc.gridx = 0;
      oGbc.gridy = 1;
      // gridwidth 2 lets the control panel span both the status-label column and the banner
      // column. Any component added later with this same oGbc inherits that value.
      oGbc.gridwidth = 2;
      oGbc.insets = oInsets;
      add( m_panControl, oGbc );

      Audit.audit( 1012, FILE, "buildScreen()" );
   }

   /**
    * Enable / disable the controls in the internal panel.
    * PRECONDITIONS: None.
    * POSTCONDITIONS: The Visual effects of the controls will be set accordingly.
    *
    * @param p_state A boolean representing the enabled status of the controls.
    */
   public void setPanelControlsEnabled( boolean p_state )
   {
      Audit.audit( 1011, FILE, "Enter setPanelControlsEnabled(), p_state = " + p_state);

      // Enable or disable all controls
      m_panLoginBanner.setEnabled( p_state );
      m_voLoginBanner.setEnabled( p_state );
      m_voLoginBanner.setEditable(p_state);
      m_butRefresh.setEnabled( p_state );

      // Fire off the dependencies if enabled
      if( true == p_state )
         m_oLoginBannerListener.fireLoginBannerDependencies();

      Audit.audit( 1012, FILE, "Exit setPanelControlsEnabled()" );
   }

   /**
    * Perform one-time initialization.
    * PRECONDITIONS: The screen has been built.
    * POSTCONDITIONS: The screen has been initialized.
    */
   public void initialize()
   {
      Audit.audit( 1011, FILE, "Enter initialize()" );
      Audit.audit( 1012, FILE, "Exit initialize()" );
   }

   /**
    * Perform the refresh initialization.
    * PRECONDITIONS: None.
    * POSTCONDITIONS: The screen has been initialized for the Refresh.
    */
   public void initRefresh()
   {
      Audit.audit( 1011, FILE, "Enter initRefresh()" );
      m_panParent.setScreenControlsEnabled( false );
      Audit.audit( 1012, FILE, "Exit initRefresh()" );
   }

   /**
    * Complete the refresh initialization.
    * PRECONDITIONS: None.
    * POSTCONDITIONS: The screen has been set back post-Refresh.
    */
   public void finishRefresh()
   {
      Audit.audit( 1011, FILE, "Enter finishRefresh()" );
      m_panParent.setScreenControlsEnabled( true );
      Audit.audit( 1012, FILE, "Exit finishRefresh()" );
   }

   /**
    * Dispatch status of the Login Banner refresh request to the appropriate handler (success or error).
    * PRECONDITIONS: None.
    * POSTCONDITIONS: The screen has been refreshed with requested Login Banner details.
    *                 The screen controls have been set accordingly.
    *
    * @param p_nErrorCode The error code of the refresh request
    * @param p_tabLoginBanner The Login Banner rows
    * @param p_tabRowStatus An array of RowStatus values (ROW_STATUS_ACTIVE for active rows)
    */
   public void handleBannerRefresh( int p_nErrorCode, String[] p_tabLoginBanner, String[] p_tabRowStatus )
   {
      Audit.audit( 1011, FILE, "Enter handleBannerRefresh(): p_nErrorCode = " + p_nErrorCode + ", " + "p_tabLoginBanner = " + p_tabLoginBanner + ", "
                   + "p_tabRowStatus = " + p_tabRowStatus );

      // Any nonzero code shows the popup, and the device arrays are not applied.
      if( 0 != p_nErrorCode ) {
         m_panParent.popupError( -222, true );
      }

      else  // else success
         handleGetLoginBanner( p_nErrorCode, p_tabLoginBanner, p_tabRowStatus );

      // Set screen controls enabled
      finishRefresh();

      Audit.audit( 1012, FILE, "Exit handleBannerRefresh()" );
   }

   /**
    * Handle status to the Login Banner get request. This will actually write the data
    * to the screen.
    * PRECONDITIONS: None.
    * POSTCONDITIONS: The screen has been refreshed with requested Login Banner details.
    *
    * @param p_nErrorCode The error code of the get request
    * @param p_tabLoginBanner The Login Banner rows
    * @param p_tabRowStatus An array of RowStatus values (ROW_STATUS_ACTIVE for active rows)
    */
   public void handleGetLoginBanner( int p_nErrorCode, String[] p_tabLoginBanner, String[] p_tabRowStatus )
   {
      Audit.audit( 1011, FILE, "Enter handleGetLoginBanner(): p_nErrorCode = " + p_nErrorCode + ", " + "p_tabLoginBanner = " + p_tabLoginBanner + ", "
                   + "p_tabRowStatus = " + p_tabRowStatus );

      if( 0 != p_nErrorCode )
         // Problem reading from the device
         m_panParent.handleReadError();
      else if( ( null != p_tabLoginBanner ) && ( null != p_tabRowStatus ) ) {
         StringBuffer oStringBuffer = new StringBuffer();
         // Only the shorter of the two arrays is walked, so a row without a status, or a status
         // without a row, is ignored.
         int nNumRows = p_tabLoginBanner.length;
         if( nNumRows > p_tabRowStatus.length )
            nNumRows = p_tabRowStatus.length;

         // Now build a map of displayable rows
         for( int i = 0; i < nNumRows; i++ ) {
            // Rows past LOGIN_BANNER_ROWS are dropped, so the screen shows at most 20 device rows.
            if( i >= LOGIN_BANNER_ROWS ) { // We have a problem
               // The device Login Banner has more rows than CSS can support
               Audit.audit( 1003, FILE, "Login Banner on the device has more rows" + "than CSS can handle (" + LOGIN_BANNER_ROWS + ")!" );
               break;
            }
            else if( p_tabRowStatus[i].equals( ROW_STATUS_ACTIVE ) ) {
               oStringBuffer.append( p_tabLoginBanner[i] );

               // If the input line does not end with a new-line character ...
               if( false == p_tabLoginBanner[i].endsWith( NEW_LINE ) )
                  // Add the new-line
                  oStringBuffer.append( NEW_LINE );
            }
         }

         // Strips the LF added after the final row. Rows "a" and "b" build "a\nb\n", which becomes
         // "a\nb". A buffer of length 1 is left unchanged.
         int nLastCharPos = oStringBuffer.length();
         if( nLastCharPos > 1 )
            // Remove the last char of new-line
            oStringBuffer.deleteCharAt( nLastCharPos - 1 );

         m_sSavedLoginBanner = oStringBuffer.toString();
         // The caret listener is detached while the text is replaced, so loading device data does
         // not run the changed-icon check against a half-updated state.
         m_voLoginBanner.removeCaretListener( m_oLoginBannerListener );

         // Need to replace the document for validation purposes
         LoginBannerDocument oLoginBannerDocument = new LoginBannerDocument();
         m_voLoginBanner.setDocument( oLoginBannerDocument );
         m_voLoginBanner.setText( m_sSavedLoginBanner );
         m_voLoginBanner.addCaretListener( m_oLoginBannerListener );
      }
      else {
         // No parameters came back from the device ...
         // There is no Login Banner at all!
         m_sSavedLoginBanner = EMPTY_LINE;
         m_voLoginBanner.removeCaretListener( m_oLoginBannerListener );

         // Need to replace the document for validation purposes
         LoginBannerDocument oLoginBannerDocument = new LoginBannerDocument();
         m_voLoginBanner.setDocument( oLoginBannerDocument );
         m_voLoginBanner.setText( m_sSavedLoginBanner );
         m_voLoginBanner.addCaretListener( m_oLoginBannerListener );

         Audit.audit( 1003, FILE, "No error, but Login Banner is null" );
      }

      Audit.audit( 1012, FILE, "Exit handleGetLoginBanner()" );
   }

   public void handleSetLoginBanner( int p_nErrorCode )
   {
      Audit.audit( 1011, FILE, "Enter handleSetLoginBanner(): p_nErrorCode = " + p_nErrorCode );

      if( 0 != p_nErrorCode )
         m_panParent.handleWriteError();
      // Change the saved if the write was successful
      else
         m_sSavedLoginBanner = getLoginBannerText();

      Audit.audit( 1012, FILE, "Exit handleSetLoginBanner()" );
   }

   /**
    * Access the current Login Banner value as an array of strings.
    * PRECONDITIONS: None.
    * POSTCONDITIONS: Local variables have NOT been modified.
    *
    * @return An array of String objects containing Login Banner content and status.
    */
   public String[] getLoginBanner()
   {
      Audit.audit( 1011, FILE, "Enter getLoginBanner()" );

      // Allocate the appropriate size for both Login Banner content and status
      // Get document in order to treat it accordingly ...
      String[] p_tabLoginBanner = new String[LOGIN_BANNER_ROWS * 2];
      int nStartPos = 0, nEndPos, i;

      Document oDoc = m_voLoginBanner.getDocument();
      int nLength = oDoc.getLength();

      try {
         String sText = oDoc.getText( 0, nLength );

         // Split the text into rows
         for( i = 0; i < LOGIN_BANNER_ROWS; i++ )
            if( nStartPos < nLength ) {
               nEndPos = sText.indexOf( NEW_LINE, nStartPos );

               if( -1 != nEndPos ) {
                  p_tabLoginBanner[i] = sText.substring( nStartPos, nEndPos );
                  nStartPos = nEndPos + 1;
               }
               else {
                  p_tabLoginBanner[i] = sText.substring( nStartPos );
                  nStartPos = nLength;
               }

               p_tabLoginBanner[i + LOGIN_BANNER_ROWS] = ROW_STATUS_ACTIVE;
            }
            else if( ( nStartPos == nLength ) && ( sText.endsWith( NEW_LINE ) ) ) {
               nStartPos++;
               p_tabLoginBanner[i] = EMPTY_LINE;
               p_tabLoginBanner[i + LOGIN_BANNER_ROWS] = ROW_STATUS_ACTIVE;
            }
            else {
               p_tabLoginBanner[i] = EMPTY_LINE;
               p_tabLoginBanner[i + LOGIN_BANNER_ROWS] = ROW_STATUS_NOT_IN_SERVICE;
            }
      }
      catch( BadLocationException e ) {
         Audit.audit( 1003, FILE, "Cannot get Login Banner text!" );
         // Just send empties back
         for( i = 0; i < p_tabLoginBanner.length; i++ )
            p_tabLoginBanner[i] = EMPTY_LINE;
      }

      Audit.audit( 1012, FILE, "Exit getLoginBanner(): " + p_tabLoginBanner );
      return p_tabLoginBanner;
   }

   public String getLoginBannerText()
   {
      Audit.audit( 1011, FILE, "Enter getLoginBannerText()" );
      String sLoginBannerText = EMPTY_LINE;
      Document oDoc = m_voLoginBanner.getDocument();
      int nLength = oDoc.getLength();

      try {
         sLoginBannerText = oDoc.getText( 0, nLength );
      }
      catch( BadLocationException e ) {
         Audit.audit( 1003, FILE, "Cannot get Login Banner text!" );
      }

      Audit.audit( 1012, FILE, "Exit getLoginBannerText(): " + sLoginBannerText );
      return sLoginBannerText;
   }

   /**
    * Restore the saved screen into non-default (configurable) controls.
    * This will be used when canceling from the security view.
    *
    * PRECONDITIONS: The saved values are valid.
    * POSTCONDITIONS: The local variables have been restored to the saved values.
    */
   public void restoreSavedValues()
   {
      Audit.audit( 1011, FILE, "Enter restoreSavedValues()" );

      // Set the saved values back
      if( null != m_sSavedLoginBanner ) {
         // Need to replace the document for validation purposes
         LoginBannerDocument oLoginBannerDocument = new LoginBannerDocument();
         // Restoring into a new document re-applies the validation rules to the saved text.
         m_voLoginBanner.setDocument( oLoginBannerDocument );
         m_voLoginBanner.setText( m_sSavedLoginBanner );
      }

      Audit.audit( 1012, FILE, "Exit restoreSavedValues()" );
   }

   /**
    * Load the Security configuration parameters from the given security
    * configuration properties.
    * These properties must be stored in keys that were generated from the
    * storeSecurityParams() method.
    * PRECONDITIONS: p_oSecProps is not null.
    * POSTCONDITIONS: This objects sets its internal parameters and
    * visual representation accordingly.
    *
    * @param p_oSecProps A property object that stores all necessary Security parameters.
    */
   public void loadSecurityParams( Properties p_oSecProps )
   {
      Audit.audit( 1011, FILE, "Enter LoginBannerPanel.loadSecurityParams()" );

      // Need to replace the document for validation purposes: dirty
      LoginBannerDocument oLoginBannerDocument = new LoginBannerDocument();
      m_voLoginBanner.setDocument( oLoginBannerDocument );

      // Login Banner
      m_sSavedLoginBanner = p_oSecProps.getProperty( "m_voLoginBanner" );
      m_voLoginBanner.setText( m_sSavedLoginBanner );

      Audit.audit( 1012, FILE, "Exit LoginBannerPanel.loadSecurityParams()" );
   }

   /**
    * Save the current security configuration parameters into a new
    * Properties object.
    * PRECONDITIONS: None.
    * POSTCONDITIONS: The current Login Banner text is stored as the saved state.
    *
    * @return A property object where the Security parameters are stored.
    */
   public Properties storeSecurityParams()
   {
      Audit.audit( 1011, FILE, "Enter LoginBannerPanel.storeSecurityParams()" );

      Properties p_oSecProps = new Properties();

      // Login Banner
      p_oSecProps.setProperty( "m_voLoginBanner", m_voLoginBanner.getText() );
      // Store the save state (for when canceling) ...
      m_sSavedLoginBanner = m_voLoginBanner.getText();

      Audit.audit( 1012, FILE, "Exit LoginBannerPanel.storeSecurityParams()" );
      return p_oSecProps;
   }

   public boolean isLoginBannerConfigurationChanged()
   {
      Audit.audit( 1011, FILE, "Enter RemoteAccessPanel.isRemoteAccessConfigurationChanged()" );

      boolean bChanged = false;
      String sCurrentLoginBanner = m_voLoginBanner.getText();

      // If either string is null, the result is "not changed".
      if( ( null != sCurrentLoginBanner ) && ( null != m_sSavedLoginBanner ) )
         bChanged = false == sCurrentLoginBanner.equals( m_sSavedLoginBanner );

      Audit.audit( 1012, FILE, "Exit RemoteAccessPanel.isRemoteAccessConfigurationChanged(); " + "bChanged=" + bChanged );
      return bChanged;
   }

   public void StoreCurrentAsSave()
   {
      Audit.audit( 1011, FILE, "Enter StoreCurrentAsSave()" );
      // Store the save state (for when canceling) ...
      m_sSavedLoginBanner = m_voLoginBanner.getText();
      Audit.audit( 1012, FILE, "Exit StoreCurrentAsSave()" );
   }

   ////////////////////////////////////////////////////////////////////////
   //
   //                      Internal Component Listener Class
   //
   ////////////////////////////////////////////////////////////////////////
   class LoginBannerListener implements CaretListener
   {
      /**
       * A private text area that only serves as the source of the synthetic caret events built in
       * fireLoginBannerDependencies(), so a real editor's caret never has to move to trigger
       * revalidation.
       */
      private JTextArea m_voDummy = new JTextArea();

      LoginBannerListener()
      {
         Audit.audit( 1011, FILE, "Enter LoginBannerListener()" );
         m_voDummy.addCaretListener( this );
         Audit.audit( 1012, FILE, "Exit LoginBannerListener()" );
      }

      public void fireLoginBannerDependencies()
      {
         Audit.audit( 1011, FILE, "Enter fireLoginBannerDependencies()" );
         // Trigger a caret update to refresh the changed indicator
         caretUpdate( new CaretEvent( m_voDummy )
         {
            private static final long serialVersionUID = 1;

            @Override
            public int getMark()
            {
               return 0;
            }

            @Override
            public int getDot()
            {
               return 0;
            }
         } );
         Audit.audit( 1012, FILE, "Exit fireLoginBannerDependencies()" );
      }

      //------------------------------------------------------------------
      // Name: caretUpdate
      // Desc: Caret event listener caretUpdate implementation
      //-----------------------------------------------------------------
      @Override
      public void caretUpdate( CaretEvent p_oCaretEvent )
      {
         Audit.audit( 1011, FILE, "Enter caretUpdate()" );
         // Validate Banner and change icon if changed ...
         ValidateBanner();
         Audit.audit( 1012, FILE, "Exit caretUpdate()" );
      }

      /**
       * Shows ICON_CHANGED whenever the text area differs from m_sSavedLoginBanner, and
       * ICON_DEFAULT otherwise. Every path that resets the saved text therefore also defines what
       * counts as unchanged.
       */
      private void ValidateBanner()
      {
         Audit.audit( 1011, FILE, "Enter ValidateBanner()" );
         // Compare text with version saved initially ...
         if( false == isLoginBannerConfigurationChanged() )
            m_labBanner.setIcon( CSSExtendedUIFields.ICON_DEFAULT );
         else
            m_labBanner.setIcon( CSSExtendedUIFields.ICON_CHANGED );

         Audit.audit( 1012, FILE, "Exit ValidateBanner()" );
      }
   }

   ////////////////////////////////////////////////////////////////////////
   //
   //                    Internal Document Handler Class
   //
   ////////////////////////////////////////////////////////////////////////

   /**
    * This class is used to dynamically modify behavior of the
    * Login Banner text field.
    * In this particular case, the insertString method has been overriden to
    * validate the data being inserted into the text field against valid
    * inputs, and also to handle the insertion accordingly.
    */
   private class LoginBannerDocument extends PlainDocument
   {
      private static final long serialVersionUID = 1;

      public LoginBannerDocument()
      {
         Audit.audit( 1011, FILE, "LoginBannerPanel()" );
         Audit.audit( 1012, FILE, "LoginBannerPanel()" );
      }

      //-----------------------------------------------------------------
      // Name: insertString
      // Desc: Intercept insertion to validate all data.
      //-----------------------------------------------------------------
      @Override
      public void insertString( int p_nOffset, String p_sText, AttributeSet p_oAttributes ) throws BadLocationException
      {
         Audit.audit( 1011, FILE, "Enter insertString(): p_nOffset = " + p_nOffset + ", p_sText = " + p_sText + ", p_oAttributes = "
                      + p_oAttributes );

         if( null != p_sText ) {
            char nChar;
            int nNbModifs = 0;
            int nNbAdds = 0;
            String sCurrentChar;

            for( int i = 0; i < p_sText.length(); i++ ) {
               // Retrieve character at current position
               nChar = p_sText.charAt( i );

               // If not a valid character
               if( !isValidChar( nChar ) )
                  // Don't do anything with it
                  nNbModifs++;
               else { // We can process this character
                  // Create a String out of the char
                  sCurrentChar = "" + nChar;

                  // Retrieve position of current character
                  int nPos = ( p_nOffset + i ) + nNbAdds - nNbModifs;

                  // Retrieve current paragraph element
                  Element oParagraph = getParagraphElement( nPos );

                  // Compute length of current paragraph (including LF)
                  int nLength = oParagraph.getEndOffset() - oParagraph.getStartOffset();

                  // Compute caret offset relative to the current paragraph
                  int nOffsetWithinParagraph = nPos - oParagraph.getStartOffset();

                  // Number of paragraphs in this component
                  int nNoParas = getDefaultRootElement().getElementCount();

                  // We reached the maximum number of columns
                  if( LOGIN_BANNER_COLUMNS == nOffsetWithinParagraph ) { // beyond column bounds
                     // Limit on number of rows has been reached ...
                     if( ( LOGIN_BANNER_ROWS == nNoParas ) && !removeEndingWhitespaces() )
                        break; // out of the loop not to insert that data

                     // We will simply add a LF to the string to insert
                     if( !sCurrentChar.equals( NEW_LINE ) ) {
                        // This character is not a LF -> we need to add one
                        super.insertString( nPos, NEW_LINE, p_oAttributes );
                        // We need to keep track of this addition (for caret position)
                        nNbAdds++;
                        // The wrap LF now sits at nPos, so the character goes after it.
                        nPos++;
                     }
                  }

                  // Maximum number of characters on current line has been reached
                  else if( nLength > LOGIN_BANNER_COLUMNS )
                     // The character being inserted is not a LF
                     if( !sCurrentChar.equals( NEW_LINE ) ) {
                        // Retrieve index of the next LF in the string to insert
                        int nIndexOfLF = p_sText.indexOf( NEW_LINE, i );

                        // Retrieve end offset of current paragraph
                        int nEndOffset = oParagraph.getEndOffset();

                        if( -1 != nIndexOfLF ) {
                           boolean bOk = true;
                           // We will break the paragraph if we do not exceed the number of rows
                           if( LOGIN_BANNER_ROWS == nNoParas )
                              // Remove the eventual whitespaces at end
                              bOk = removeEndingWhitespaces();

                           // We know that we need to avoid inserting over the LF
                           if( bOk )
                              insertString( nEndOffset - 1, p_sText.substring( nIndexOfLF ), p_oAttributes );
                        }

                        // Let's terminate this loop
                        break;
                     }

                  // A check on whether an entire paragraph is all whitespaces is needed ...
                  if( ( sCurrentChar.equals( NEW_LINE ) ) && ( LOGIN_BANNER_ROWS == nNoParas )
                      && ( ( getParagraphElement( getLength() ).equals( oParagraph ) ) || ( !removeEndingWhitespaces() ) ) )
                     break;

                  // Insert the validated character
                  super.insertString( nPos, sCurrentChar, p_oAttributes );
               }
            }
         }

         Audit.audit( 1012, FILE, "Exit insertString()" );
      }

      //-----------------------------------------------------------------
      // Name: isValidChar
      // Desc: Validate a character
      //-----------------------------------------------------------------
      private boolean isValidChar( char p_nChar )
      {
         // ASCII character and LF ...
         Audit.audit( 1011, FILE, "Enter isValidChar(): p_nChar = " + p_nChar );
         boolean bRet = false;

         // Keeps only chars up to 0xFF. Of those, it accepts only digits, ASCII letters and the
         // CHAR_ALLOWED punctuation, space and LF. Tab and CR are rejected.
         if( ( p_nChar & CHAR_ASCII_MASK ) == p_nChar )
            // Not restrictive enough but validates a reasonable scope
            if( ( ( CHAR_DIGIT_FIRST <= p_nChar ) && ( p_nChar <= CHAR_DIGIT_LAST ) )
                || ( ( CHAR_LOWER_FIRST <= p_nChar ) && ( p_nChar <= CHAR_LOWER_LAST ) )
                || ( ( CHAR_UPPER_FIRST <= p_nChar ) && ( p_nChar <= CHAR_UPPER_LAST ) ) )
               bRet = true;
            else
               // Check against the list of allowed chars
               if( -1 != CHAR_ALLOWED.indexOf( p_nChar ) )
               bRet = true;

         Audit.audit( 1012, FILE, "Exit isValidChar(): " + bRet );
         return bRet;
      }

      //-----------------------------------------------------------------
      // Name: removeEndingWhitespaces
      // Desc: Remove the last paragraph if it holds only whitespace characters
      //-----------------------------------------------------------------
      private boolean removeEndingWhitespaces() throws BadLocationException
      {
         Audit.audit( 1011, FILE, "Enter removeEndigWhitespaces()" );

         boolean bRet = true;
         // Looks at the last paragraph only. Returns true, after removing it, when every character
         // in it is whitespace. For an empty last paragraph the loop does not run, and it counts
         // as removable.
         Element oParagraph = getParagraphElement( getLength() );
         int nStartOffset = oParagraph.getStartOffset();
         int nLength = oParagraph.getEndOffset() - nStartOffset;
         String sText = getText( nStartOffset, nLength );

         for( int i = 0; i < sText.length(); i++ )
            if( !Character.isWhitespace( sText.charAt( i ) ) ) {
               bRet = false;
               break;
            }

         // Remove the text if needed
         if( true == bRet )
            super.remove( nStartOffset - 1, nLength );

         Audit.audit( 1012, FILE, "Exit removeEndingWhitespaces(): " + bRet );
         return bRet;
      }

      //-----------------------------------------------------------------
      // Name: remove
      // Desc: Intercept removal of data.
      //-----------------------------------------------------------------
      @Override
      public void remove( int p_nOffset, int p_nLength ) throws BadLocationException
      {
         Audit.audit( 1011, FILE, "Enter remove(): p_nOffset = " + p_nOffset + ", p_nLength = " + p_nLength );

         if( p_nLength > 0 ) {
            Element oRemovedLine; // Line at the end of the removed range
            Element oCurrLine; // Current line

            int nLengthRemovedLine; // Length of the current line (without LF)
            String sText = null;
            int nRemainingLengthToCheck;

            // Retrieve current paragraph
            oCurrLine = getParagraphElement( p_nOffset );
            oRemovedLine = getParagraphElement( p_nOffset + p_nLength );

            // A removal within a single line needs no re-flow.
            if( oCurrLine.equals( oRemovedLine ) )
               super.remove( p_nOffset, p_nLength );
            else {
               Element oRoot = getDefaultRootElement();
               //Retrieve current line length
               nLengthRemovedLine = oCurrLine.getEndOffset() - oCurrLine.getStartOffset() - 1;

               //We are removing a LF at end of a full line
               if( ( LOGIN_BANNER_COLUMNS == nLengthRemovedLine ) && ( 1 == p_nLength ) ) {
                  p_nLength++;

                  //We need to adjust the position accordingly ...
                  if( oRemovedLine.getStartOffset() == LoginBannerPanel.this.m_voLoginBanner.getCaretPosition() )
                     // Backspace adjustment
                     p_nOffset--;

               }
               super.remove( p_nOffset, p_nLength );

               //Retrieve length to check
               nRemainingLengthToCheck = oRoot.getEndOffset() - p_nOffset - 1;

               //Retrieve corresponding String
               sText = getText( p_nOffset, nRemainingLengthToCheck );

               // Retrieve current caret position
               int nCaretPosition = LoginBannerPanel.this.m_voLoginBanner.getCaretPosition();

               //Remove until the end of document
               super.remove( p_nOffset, nRemainingLengthToCheck );

               //Now reinsert the String
               insertString( p_nOffset, sText, null );

               LoginBannerPanel.this.m_voLoginBanner.setCaretPosition( nCaretPosition );
            }
         }

         Audit.audit( 1012, FILE, "Exit remove()" );
      }

   }

}
