package css.device.cm.screens;

import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.device.cm.tables.CmOidTable;
import css.device.common.screens.ChannelNumberScreenMaker;
import css.device.common.screens.ScreenInterface;

/**
 * Wires the CM channel number screen: read the current channel, set it on OK, then restart.
 */
public class CmChannelNumberScreenMaker extends ChannelNumberScreenMaker implements CssConstants, CmOidTable {
   private static final CssLogger LOG = CssLogger.getCssLogger( CmChannelNumberScreenMaker.class );

   /**
    * Local tags that link the rows of the three rules tables. The values must stay unique.
    */
   private static final int       GET_CHN_NUM        = 1;
   private static final int       SET_CHN_NUM        = 2;
   private static final int       CM_RESTART         = 3;

      
   /**
    * The names of all the "update methods" of the <i>CmChannelNumber</i> screen.
    */
   private static String sUpdateChannelNumberMethod;
   private static String sUpdateCurrentChannelNumberMethod;
   
   /*
    * The names of the other methods of the <i>CmChannelNumber</i> screen used by the rules tables.
    */
   private static String sUpdateResetDependenciesMethod;
   private static String sUserRequestMethod;
   private static String sGetChannelNumberMethod;
   
   private static String sOkBtnField;
      
   /**
    * Static constructor for resolving method names.
    */
   static {
      LOG.enter("static initializer");
      try {
         /*
          * Resolve method name.
          */
         final Class[] noParams = null;
         // Looked up with getDeclaredMethod because updateChannelNumber is declared in
         // CmChannelNumber itself. The other names may come from the parent class.
         sUpdateChannelNumberMethod = CmChannelNumber.class.getDeclaredMethod( "updateChannelNumber", 
            new Class[] { Integer.TYPE, Integer.class } ).getName();
         sUpdateCurrentChannelNumberMethod = CmChannelNumber.class.getMethod( "updateCurrentChannelNumber",
            new Class[] { Integer.TYPE, Integer[].class } ).getName();
         sUpdateResetDependenciesMethod = CmChannelNumber.class.getMethod( "updateResetDependencies",
            new Class[] { Integer.TYPE } ).getName();
         // userRequest is the condition checked before the set command is queued. getChannelNumber
         // runs before the write.
         sUserRequestMethod = CmChannelNumber.class.getMethod( "userRequest",
            noParams ).getName();
         sGetChannelNumberMethod = CmChannelNumber.class.getMethod( "getChannelNumber",
            noParams ).getName();
         
         //Fields to Retrieve using Java Reflection
         sOkBtnField = CmChannelNumber.class.getField( "m_okBtn" ).getName();

      } catch( Exception e ) {
        // A failed lookup leaves the remaining names null. The tables below are still built using
        // them.
        LOG.error( "Error while geting the field or method name" );
         e.printStackTrace();
      }
      LOG.exit( "static initializer" );
   }
   
   /**
    *  It is the only constructor of <i>CmChannelNumberScreenMaker</i>.
    *  
    */
   public CmChannelNumberScreenMaker(){
      LOG.enter( "CmChannelNumberScreenMaker" );
      /*
       * <br>cmdTag              attribute: tag number (Integer).
       * <br>cmdKeys             attribute: OIDs/data keys.
       * <br>paramTypes          attribute: String name of classes each of the corresponding OID in cmdKeys.
       * <br>timeOut             attribute: timeout for command in milliseconds (Integer).
       */
      m_gui = (ScreenInterface) new CmChannelNumber();
      // Reads use cmChannelNumber as an Integer array, while writes use channelNumber as a single
      // Integer. That matches the parameter types of the two update methods.
      m_cmdHandlerRulesTable =
         new Object[][] {
         { new Integer( GET_CHN_NUM ),
            new String[] { "cmChannelNumber" },
            new String[] { "Integer[]" }, 
            new Integer( 1006 ) },
         { new Integer( SET_CHN_NUM ),
            new String[] { "channelNumber" },
            new String[] { "Integer" },
            new Integer( 2016 ) },
         { new Integer( CM_RESTART ),
            null,
            null,
            new Integer( 2014 ) }
        };
      
      /*
       * Client of <i>GuiInputListener</i>.
       * <br>componentName       attribute: name of GUI component
       * <br>cmdTag              attribute: tag number (Integer)
       * <br>isTerminalCondition attribute: condition that must be satisfied before adding
       *                                    cmdTag to the write queue.
       * <br>conditionMethodName attribute: name of method that determines if the condition
       *                                    specified in isTerminalCondition attribute is satisfied
       * <br>beforeWriteMethod   attribute: name of method that must be called before writing cmdTag
       * <br>afterWriteMethod    attribute: name of method that must be called after successfully writing
       */
      m_guiListenerRulesTable =
        new Object[][] {
         { "INI",
            new Integer( GET_CHN_NUM ),
            null,
            null,
            null,
            null },
      { sOkBtnField,
         new Integer( SET_CHN_NUM ),
         Boolean.TRUE,
         sUserRequestMethod, 
         sGetChannelNumberMethod, 
         Boolean.TRUE },
         { sOkBtnField,
            new Integer( CM_RESTART ),
            null,
            null,
            null,
            null }
        };
      
      /*
       * Implements <i>GuiUpdateListener</i>.
       * <br>cmdTag              attribute: tag number (Integer).
       * <br>methodName          attribute: name of GUI method that processes viewTag message.
       * <br>requestStatus       attribute: array whose elements specify status of command
       *                                    and must be logically AND'ed with (Rqst.ALL);
       *                                    -1 represents true.
       */
      m_guiUpdaterRulesTable = 
         new Object[][] { 
         { new Integer( GET_CHN_NUM ),
            sUpdateCurrentChannelNumberMethod,
            new String[] { "-1" } },
         { new Integer( SET_CHN_NUM ),
            sUpdateChannelNumberMethod,
            new String[] { "-1" } }, 
         { new Integer( CM_RESTART ),
            sUpdateResetDependenciesMethod,
            new String[] { "-2" } }
        };

      // The OK button queues both the set command and the restart command. The restart reply goes
      // to updateResetDependencies.
      LOG.exit( "CmChannelNumberScreenMaker" );
   }
      
}
