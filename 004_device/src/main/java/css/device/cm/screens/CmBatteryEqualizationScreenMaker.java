package css.device.cm.screens;

import css.core.protocol.ascii.AsciiCmdsRulesTable;
import css.core.util.CssLogger;
import css.device.common.screens.GenericScreenMaker;
import css.device.common.screens.ScreenInterface;

/**
 * Wires the battery equalization screen to its commands through three rules tables: command
 * definitions, GUI triggers and reply handlers.
 */
public class CmBatteryEqualizationScreenMaker extends GenericScreenMaker implements AsciiCmdsRulesTable {
   private static final CssLogger         LOG = CssLogger.getCssLogger(CmBatteryEqualizationScreenMaker.class);

   /**
    * Local command tags. They only need to be unique within this maker and must match across all
    * three tables.
    */
   final int                              OPEN_PORT_KEY = 1;
   final int                              SET_BATTERY_OFF = 2;
   final int                              SET_BATTERY_ON = 3;
   final int                              GET_BATTERY_STATUS = 4; 
   final int                              GET_BATTERY_TYPE = 5;
   final int                              CLOSE_PORT_KEY = 6;
   
   /**
    * The names of all the "update methods" of the screen.
    */
   static String                          sUpdateBatteryTypeMethod;
   static String                          sUpdateBatteryEqualizationMethod;
   static String                          sUpdateBatteryEqualizationSetMethod;
   static String                          sHandleStartSessionMethod;
   static String                          sCloseScreenMethod;
   static String                          sHandleError;   
   
   /**
    * The names of all the "user request methods" of the screen.
    */
   private static String                  sIsBatteryEqualizationOnMethod;
   
   /**
    * The names of all the fields in the screen used by the rules tables.
    */ 
   private static String                  sBatteryBtnField;

   /**
    * Static constructor for resolving method names.
    */
   static {
      LOG.enter( "static initializer" );
      try {

         /*
          * Resolve method names.
          */
         final Class[] noParams = null;
         // Names are looked up by reflection so that a renamed or retyped method fails at class
         // load, not when a reply arrives.
         sUpdateBatteryTypeMethod = CmBatteryEqualizationScreen.class.getMethod( "updateBatteryType",
            new Class[] { int.class, String.class } ).getName();
         sUpdateBatteryEqualizationMethod = CmBatteryEqualizationScreen.class.getMethod( "updateBatteryEqualization",
            new Class[] { int.class, String.class } ).getName();
         sUpdateBatteryEqualizationSetMethod = CmBatteryEqualizationScreen.class.getMethod( "updateBatteryEqualizationSet",
            new Class[] { int.class } ).getName();
         sHandleStartSessionMethod = CmBatteryEqualizationScreen.class.getMethod( "handleStartSession",  
            new Class[]{ int.class } ).getName();
         sIsBatteryEqualizationOnMethod = CmBatteryEqualizationScreen.class.getMethod( 
            "isBatteryEqualizationOn",  noParams ).getName();
         sCloseScreenMethod = CmBatteryEqualizationScreen.class.getMethod( "closeScreen",  noParams ).getName();
         // The handleError name is resolved on CmLocalStatusScreen, so it depends on that class
         // having the same signature.
         sHandleError = CmLocalStatusScreen.class.getMethod( "handleError", 
            new Class[] {int.class, String.class} ).getName();
         sBatteryBtnField = CmBatteryEqualizationScreen.class.getField( "m_butBattery" ).getName();
        

      } catch( Exception e ) {
         // A failed lookup is only logged. The remaining names stay null and the rules tables then
         // hold nulls.
         LOG.error( "Error while getting the method name " );
         e.printStackTrace();
      }
      LOG.exit( "static initializer" );
   }

   /**
    * It is the only constructor of <i>CmBatteryEqualizationScreenMaker</i> .
    */
   public CmBatteryEqualizationScreenMaker() {
      LOG.enter( "CmBatteryEqualizationScreenMaker" );
      m_screenName = "Battery Equalization Screen" ;
      m_sessionType = "Battery Equalization Session" ;
      // The maker creates its own screen instance. Its update methods are called by the names
      // resolved above.
      m_gui = (ScreenInterface) new CmBatteryEqualizationScreen();
      m_handle = this;
      // The screen size is fixed at 550 by 550.
      m_screenSize_X = 550;
      m_screenSize_Y = 550;

      /*
       * Command handler rules.
       * <br>cmdTag              attribute: tag number (Integer).
       * <br>cmdKeys             attribute: OIDs.
       * <br>paramTypes          attribute: classes for OIDs.
       * <br>timeOut             attribute: timeout for command in milliseconds (Integer).
       */
      m_cmdHandlerRulesTable =
         new Object[][] {
          { new Integer( OPEN_PORT_KEY ),
            new String[] {"openport"},
            new String[] {"String"},
            new Integer( 21000 ) },
         { new Integer( GET_BATTERY_TYPE),
            new String[] {"type"},
            new String[] {"String"},
            new Integer( 22303 ) },
         { new Integer( GET_BATTERY_STATUS),
            new String[] {"status"},
            new String[] {"String"},
            new Integer( 22302 ) },
         { new Integer( SET_BATTERY_OFF),
            null,  null,  new Integer( 22300 ) },
         { new Integer( SET_BATTERY_ON), 
            null, null, new Integer( 22301 ) },
        };

      /*
       * Client of <i>GuiInputListener</i>.
       * <br>componentName       attribute: name of GUI component
       * <br>cmdTag              attribute: tag number (Integer).
       * <br>isTerminalCondition attribute: condition that must be satisfied before adding
       *                                    cmdTag to the write queue.
       * <br>conditionMethodName attribute: name of method that determines if the condition
       *                                    specified in isTerminalCondition attribute is satisfied
       * <br>beforeWriteMethod   attribute: name of method that must be called before writing cmdTag
       * <br>afterWriteMethod    attribute: name of method that must be called after successfully writing
       *                                    cmdTag
       */
      m_guiListenerRulesTable =
         new Object[][] {
         { "INI",
            new Integer( OPEN_PORT_KEY ),
            null,
            null,
            null,
            Boolean.TRUE },
         { "INI",
            new Integer( GET_BATTERY_TYPE ),
            null,
            null,
            null,
            Boolean.TRUE },
            { "INI",
               new Integer( GET_BATTERY_STATUS ),
               null,
               null,
               null,
               null },
         { "X", 
            new Integer( CLOSE_PORT_KEY ),
            null,
            null,
            sCloseScreenMethod,
            null },  
         { sBatteryBtnField,
            new Integer( SET_BATTERY_OFF ),
            Boolean.TRUE,
            sIsBatteryEqualizationOnMethod, 
            null,
            null },
         { sBatteryBtnField,
            new Integer( SET_BATTERY_ON ),
            Boolean.FALSE,
            sIsBatteryEqualizationOnMethod, 
            null,
            null },
      };
     
     
      /*
       * Implements <i>GuiUpdateListener</i>.
       * <br>cmdTag              attribute: tag number (Integer).
       * <br>methodName          attribute: name of GUI method that processes viewTag message.
       * <br>requestStatus       attribute: array whose elements specify status of command
       *                                     and must be logically AND'ed with (Rqst.ALL);
       *                                     -1 represents true.
       */
      m_guiUpdaterRulesTable = new Object[][] {
         { 
         new Integer( OPEN_PORT_KEY ),
         sHandleStartSessionMethod,
         new String[] { "-2"}
         },
         {
         new Integer( GET_BATTERY_TYPE ),
         sUpdateBatteryTypeMethod, 
         new String[] { "-1" }
         },
         {
         new Integer( GET_BATTERY_STATUS ),
            sUpdateBatteryEqualizationMethod, 
            new String[] { "-1" } 
         },
        { 
           new Integer( SET_BATTERY_OFF ),
              sUpdateBatteryEqualizationSetMethod, 
              new String[] { "-2"} 
         },
       { 
           new Integer( SET_BATTERY_ON ), 
           sUpdateBatteryEqualizationSetMethod, 
           new String[] { "-2"}
        },
        { 
         new Integer( 0 ),
         sHandleError,
         null
        },
      };     
      // The command and timeout lists are paired by tag. The two SET rows take no keys, and
      // CLOSE_PORT_KEY has no command row here.
      LOG.exit( "CmBatteryEqualizationScreenMaker" );
   }
}
