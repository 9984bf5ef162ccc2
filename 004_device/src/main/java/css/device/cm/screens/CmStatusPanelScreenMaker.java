package css.device.cm.screens;

import css.core.util.CssLogger;
import css.device.cm.tables.CmOidTable;
import css.device.cm.tables.CmTranslationInfoRules;
import css.device.common.screens.GenericScreenMaker;

public class CmStatusPanelScreenMaker extends GenericScreenMaker implements
    CmTranslationInfoRules, CmOidTable
{
    /**
     *
     * UI command enumeration.
     */
   private static final int GET_CM_DATA      = 1;
   /**
    * These values key all three rule tables. They must not collide with 10001, 10002 or 0, which
    * those tables also use as commands.
    */
   private static final int GET_CM_FAULT     = 2;
   private static final int GET_SS_FAULT     = 3;
   private static final int GET_PS_FAULT     = 4;
   private static final int GET_FAN_FAULT    = 5;
   /**
    * REQ_STATE_CHANGE is the only command here that maps to a different agent command from the
    * fault queries.
    */
   private static final int REQ_STATE_CHANGE = 6;

   /**
    * The method name of the
    * updateRegistration method in the CmStatusPanelScreen class.
    */
   static String sUpdateRegistrationMethod;

   /**
    * The method name of the
    * updateDeRegistration method in the CmStatusPanelScreen class.
    */
   static String sUpdateDeRegistrationMethod;

   /**
    * The method name of the
    * closeScreen method in the CmStatusPanelScreen class.
    */
   private static String sCloseScreenMethod;

   /**
    * The method name of the
    * isLogClosed method in the CmStatusPanelScreen class.
    */
   private static String sIsLogClosedMethod;

   /**
    * The field-qualified method name of the
    * isSetRequired method in the CM ComparatorTab class.
    */
   private static String sIsSetRequiredMethod;

   /**
    * The field-qualified method name of the
    * getCmReqState method in the CM Comparator class.
    */
   private static String sGetCmReqStateMethod;
   
   /**
    * The field-qualified method name of the
    * updateCmReqState method in the CM Comparator class.
    */
   static String sUpdateCmReqStateMethod;

   /**
    * The field-qualified method name of the
    * getInitialCmData method in the CM GUI Comparator class.
    */
   static String sGetInitialCmDataMethod;
   
   /**
    * The field-qualified method name of the
    * updateCmParams method in the CM GUI Comparator class.
    */
   static String sUpdateCmParamsMethod;
   
   /**
    * The field-qualified method name of the
    * updatePSParams method in the CM GUI Comparator class.
    */
   static String sUpdatePSParamsMethod;
   
   /**
    * The field-qualified method name of the
    * updateFanParams method in the CM GUI Comparator class.
    */
   static String sUpdateFanParamsMethod;

   /**
    * The field-qualified method name of the
    * updateSSParams method in the CM Subsite sub-screen.
    */
   static String sUpdateSSParamsMethod;

   /**
    * The method name of the
    * handleError method in the CM status panel screen.
    */
   private static String sHandleError;

   /**
    * The field name of the
    * m_comparator field in the CmStatusPanelScreen class.
    */
   private static String sComparatorTabField;
   /**
    * These hold field-qualified names in the same form as the method names, except for
    * sSubSiteTabField, which is the bare field name used as a prefix.
    */
   private static String sSubSiteTabField;
   private static String sCmGenericListenerField;
   private static String sCmReqStateComboBoxField;

   /**
    * Logger.
    */
   private static final CssLogger LOG =
       CssLogger.getCssLogger(CmStatusPanelScreenMaker.class);

   /**
    * Names are read by reflection once, at class load, so renaming or re-signing any target method
    * or field in CmStatusPanelScreen, ComparatorTab or SubsiteTab fails here and not at compile
    * time.
    */
   static
   {
      LOG.enter("enclosing_method");
      // A single try covers every lookup, so the first NoSuchMethodException or
      // NoSuchFieldException skips all later assignments. Those fields stay null and the rule
      // tables below then hold null names.
      try
      {
	 // getMethod treats a null parameter array as an empty one, so cs selects the no-argument
	 // overloads.
	 Class [] cs = null;

         // The Class arrays must match the declared signatures exactly. For example, int is
         // Integer.TYPE, and Integer will not match.
         sUpdateRegistrationMethod  =
             CmStatusPanelScreen.class.getMethod("updateRegistration",
                 new Class[]{Integer.TYPE}).getName();
         sUpdateDeRegistrationMethod  =
              CmStatusPanelScreen.class.getMethod("updateDeRegistration",
                  new Class[]{Integer.TYPE}).getName();
         sCloseScreenMethod = CmStatusPanelScreen.class.getMethod(
             "closeScreen", cs).getName();
         sHandleError = CmStatusPanelScreen.class.getMethod("handleError",
             new Class[] {Integer.TYPE, String.class}).getName();
         sComparatorTabField = CmStatusPanelScreen.class.getField(
             "m_comparator").getName();
         sSubSiteTabField = CmStatusPanelScreen.class.getField(
             "m_subsite").getName();
         sIsLogClosedMethod = CmStatusPanelScreen.class.getMethod(
             "isLogClosed", cs).getName();

         // Names of tab members are qualified with the holding field, as in
         // "m_comparator.getInitialCmData", so the call is routed through the screen's
         // m_comparator field. This is why sComparatorTabField must be assigned before these
         // lines.
         sGetInitialCmDataMethod = sComparatorTabField + "." + ComparatorTab.
             class.getMethod("getInitialCmData",
                 new Class[]{Integer.TYPE, (new String[0]).getClass()}).getName();
         
         // The four Integer[] arguments line up with the four Integer[] parameters of the
         // GET_CM_FAULT rule in the command table.
         sUpdateCmParamsMethod = sComparatorTabField + "." + ComparatorTab.
             class.getMethod("updateCmParams",
                 new Class[]{Integer.TYPE, (new Integer[0]).getClass(), 
                			 (new Integer[0]).getClass(), 
                             (new Integer[0]).getClass(),
                             (new Integer[0]).getClass()}).getName();
         
         // The three Integer[] arguments line up with the instance, state and cause parameters of
         // the GET_PS_FAULT rule.
         sUpdatePSParamsMethod = sComparatorTabField + "." + ComparatorTab.
             class.getMethod("updatePSParams",
                 new Class[]{Integer.TYPE, (new Integer[0]).getClass(), 
                			 (new Integer[0]).getClass(), 
                             (new Integer[0]).getClass()}).getName();
         sUpdateFanParamsMethod = sComparatorTabField + "." + ComparatorTab.
         class.getMethod("updateFanParams",
             new Class[]{Integer.TYPE, (new Integer[0]).getClass(), 
            			 (new Integer[0]).getClass(), 
                         (new Integer[0]).getClass()}).getName();
         sIsSetRequiredMethod = sComparatorTabField + "." + ComparatorTab.
             class.getMethod("isSetRequired", cs).getName();
         sGetCmReqStateMethod = sComparatorTabField + "." + ComparatorTab.
             class.getMethod("getCmReqState", cs).getName();
         sUpdateCmReqStateMethod = sComparatorTabField + "." + ComparatorTab.
             class.getMethod("updateCmReqState", new Class[]{Integer.TYPE}).getName();
         sCmGenericListenerField = sComparatorTabField + "." + ComparatorTab.
             class.getField("m_genericListener").getName();
         sCmReqStateComboBoxField = sComparatorTabField + "." + ComparatorTab.
             class.getField("m_voCmReqStateComboBox").getName();

         // This is qualified with m_subsite, not m_comparator, because updateSSParams lives on
         // SubsiteTab.
         sUpdateSSParamsMethod = sSubSiteTabField + "." + SubsiteTab.
         	class.getMethod("updateSSParams",
                 new Class[]{Integer.TYPE, (new Integer[0]).getClass(), 
                			 (new Integer[0]).getClass(), 
                             (new Integer[0]).getClass()}).getName();
      }
      catch(Exception e)
      {
         LOG.info("Error while getting the field or method name", e);
         e.printStackTrace();
      }
      LOG.exit("enclosing_method");
   }

   /**
    * The default constructor.
    */
   public CmStatusPanelScreenMaker()
   {
      LOG.enter("CmStatusPanelScreenMaker");
      m_screenName = "Status Panel Screen";
      // Only the class is instantiated here. The reflected names refer to members that the
      // instance is expected to expose publicly, because getMethod and getField see only public
      // members.
      m_gui        = new CmStatusPanelScreen();
      m_screenSize_X = 500;
      m_screenSize_Y = 354;
      m_handle       = this;

      // Each row must keep four entries. The parameter-name and type arrays must have equal length
      // and matching order, because they pair up by position.
      m_cmdHandlerRulesTable = new Object[][]
        {
           // Command Translation Rules
           // First Command is the actual command from the GUI Listener
           // Second is the command parameter list which can be null
           // Third is the parameter type array, which can be null as well
           // Fourth is the mapped command, which is the command which
           // can be handled by the agent

            {
             new Integer(10001),
             new String []{"realTimeDataPipe"},
             new String []{"Object"},
             new Integer(1007)
            },
            {
             new Integer(GET_CM_DATA),
             new String [] {"cmComparatorName"},
             new String [] {"String[]"},
             new Integer(1006)
            },
            {
             new Integer(GET_CM_FAULT),
             new String [] {"cmInstanceID","cmState","cmCause", "cmRequestedState"},
             new String [] {"Integer[]","Integer[]","Integer[]", "Integer[]"},
             new Integer(1006)
            },
            {
             new Integer(GET_PS_FAULT),
             new String [] {"cmPwrSupplyInstanceID","cmPwrSupplyState","cmPwrSupplyCause"},
             new String [] {"Integer[]","Integer[]","Integer[]"},
             new Integer(1006)
            },
            {
             new Integer(GET_FAN_FAULT),
             new String [] {"cmFanInstanceID","cmFanState","cmFanCause"},
             new String [] {"Integer[]","Integer[]","Integer[]"},
             new Integer(1006)
            },
            {
             new Integer(GET_SS_FAULT),
             new String [] {"cmSubSiteInstanceID","cmSubSiteState","cmSubSiteCause"},
             new String [] {"Integer[]","Integer[]","Integer[]"},
             new Integer(1006)
            },
            {
             new Integer(REQ_STATE_CHANGE),
             new String [] {"cmRequestedState.instanceId","cmRequestedState"},
             new String [] {"String","String"},
             new Integer(1010)
            },
            {
             new Integer(10002),
             null,
             null,
             new Integer(1008)
            }
        };
      // Rows with the same command for "INI" and for the generic listener field let one command
      // come either from screen start-up or from the comparator tab's own listener.
      m_guiListenerRulesTable = new Object[][]
         {
            // Some Default Listners
            // First is the Registered GUI Component,
            // "INI" means the Component was created during Screen Initialization
            // if removeOrig is NULL, leave it NULL here as well
            // if sync is NULL use Boolean.TRUE
            // if preCondition is NULL, it means don't check a precondition
            // Otherwise get the object from the Source Object using the specified
            // method, unless it is overwritted to get the
            // Precondition included in the Generic Listener

            // Second is the command to be executed
            // Third is "sync"  if YES, then make it a synchronous call
            // Fourth is the precondition
            // Fifth is the value expected from precondition
            // Sixth is TRUE if and only if removed from Event Source
            // which is the Window

            {"INI", new Integer(10001),
             null, null, null, Boolean.TRUE},

      	    {"INI", new Integer(GET_CM_DATA),
                 null, null, null, null},	

            {"INI", new Integer(GET_CM_FAULT),
                 null, null, null, null},

            {"INI", new Integer(GET_PS_FAULT),
                 null, null, null, null},

            {"INI", new Integer(GET_FAN_FAULT),
                 null, null, null, null},
                 
            {"INI", new Integer(GET_SS_FAULT),
                 null, null, null, null},
             
            {"X",   new Integer(10002),
             Boolean.TRUE, sIsLogClosedMethod, sCloseScreenMethod, null},

            {sCmReqStateComboBoxField, new Integer(REQ_STATE_CHANGE),
             Boolean.TRUE, sIsSetRequiredMethod, sGetCmReqStateMethod, null},

             {sCmGenericListenerField, new Integer(GET_CM_DATA),
                  null, null, null, null},             
                 
             {sCmGenericListenerField, new Integer(GET_CM_FAULT),
                  null, null, null, null},

             {sCmGenericListenerField, new Integer(GET_PS_FAULT),
                  null, null, null, null},

             {sCmGenericListenerField, new Integer(GET_FAN_FAULT),
                  null, null, null, null},
                  
             {sCmGenericListenerField, new Integer(GET_SS_FAULT),
                  null, null, null, null},
         };
      // Every command in the command table needs a row here, so that its reply has an updater.
      // Several rows share a method only when the reply shapes agree.
      m_guiUpdaterRulesTable = new Object[][]
      {
        {new Integer(10001),
         sUpdateRegistrationMethod,
           new String [] {"-2"}
        },
        /* 
         * The expection is that the m_comparator.getInitialCmData() will 
         * be sending flood of notifications to update the GUI.
         */
        {new Integer(GET_CM_DATA),
        	sGetInitialCmDataMethod,
        	new String [] {"-1"}        	
        },
        {new Integer(GET_CM_FAULT),
            sUpdateCmParamsMethod,                       
            new String [] {"-1"}
        },
      	{new Integer(GET_PS_FAULT),
      			sUpdatePSParamsMethod,						
      			new String[] {"-1"}},
      	{new Integer(GET_FAN_FAULT),
       		sUpdateFanParamsMethod,						
    		new String[] {"-1"}
    	},
    	{new Integer(GET_SS_FAULT),
        		sUpdateSSParamsMethod,						
     		new String[] {"-1"}
     	},
        {new Integer(REQ_STATE_CHANGE),
        	sUpdateCmReqStateMethod,
            new String [] {"-2"}
        },
        {new Integer(10002),
         sUpdateDeRegistrationMethod,
           new String [] {"-2"}
        },
        /* the handleError method handles any of the unsolicited errors
        received from the Device Agent.
         */
        {new Integer(0),
           sHandleError,
           null
        },

      };

      LOG.exit("CmStatusPanelScreenMaker");
   }

}
