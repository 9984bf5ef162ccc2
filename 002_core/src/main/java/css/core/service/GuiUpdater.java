package css.core.service;

import css.core.util.CssConstants;

import java.awt.Component;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.StringTokenizer;

import pnm.util.Audit;

/**
 * Class encapsulating service for updating of GUI. Uses GuiUpdaterRules
 * as updater rules and reports errors to the generic error method
 * defined in those rules.
 */
public class GuiUpdater implements CssConstants {

    // methods names
    static final String REALTIME_UPDATE_METHOD = "realTimeUpdate";

    /**
     * Screen object that contains components that will be updated by service
     */
    private Object m_screen;

    /**
     * GUI listener reference that implements updateDone method
     */
    private GuiListener m_guiListener;

    /**
     * All service based on GuiUpdaterRules configurations 
     */
    private GuiUpdaterRules m_rules;

    /**
     * Constructor of GuiUpdater class
     * 
     * @param g_rules GuiUpdaterRules table with all rules required
     *        for updating components and errors on application screen 
     *        and also to report to GUI listener
     * @param g_screen Screen that contains all components and 
     *        methods invoked by service
     * @param g_guiListener GUI listener implements updateDone method to
     *        report that update is done
     */

    public GuiUpdater(GuiUpdaterRules g_rules, Object g_screen, GuiListener g_guiListener) {

        Audit.audit(
            1011,
            this.toString(),
            "Enter (constructor) GuiUpdater :g_rules "
                + g_rules
                + " g_screen "
                + g_screen
                + " g_guiListener "
                + g_guiListener);
        // A null argument is only logged; the object is still built, and a null screen or rules
        // later fails with NullPointerException in update.
        if (g_screen == null || g_guiListener == null || g_rules == null)
            Audit.error(
                this.toString(),
                " GuiUpdater: passing null in constructor g_screen ="
                    + g_screen
                    + " g_guiListener ="
                    + g_guiListener
                    + " g_rules = "
                    + g_rules);
        m_screen = g_screen;
        m_guiListener = g_guiListener;
        m_rules = g_rules;
        Audit.audit(1012, this.toString(), "Exit (constructor) GuiUpdater");
    }

    /**
     * Updates method of GuiUpdater service based on operation defined in 
     * GuiUpdaterRules and invokes them with appropriate parameters 
     * from DataObject
     * 
     * @param g_dataObject Data object containing parameter types and values
     *        for parameters/arguments required by methods and status flag of
     *        operation 
     */
    public void update(DataObject g_dataObject) {
        Audit.audit(1011, this.toString(), "Enter update :g_dataObject " + g_dataObject);
        Object[] parameters = null;
        Class[] parametersType = null;
        int responseIndex = -1;
        int rowError = 0;
        int error = 0;
        error = g_dataObject.getError();
        boolean status = true;
        // The screen must be a java.awt.Component, or this cast throws ClassCastException; updates
        // for a hidden screen are dropped silently, so updateDone is never called for them.
        if (!((Component) m_screen).isVisible()) {
            Audit.audit(
                1012,
                this.toString(),
                "Exit update: Associated screen object is not visible");
            return;
        }
        try {
            responseIndex = m_rules.getIndex(g_dataObject.getKey());
        } catch (NotFoundException e) {
            status = false; // no table entry for this key
        }
        // With no rule for the key, responseIndex stays -1 and rowError stays 0, so only the error
        // branch below can run, and it then logs instead of reporting.
        if (status == true) {
            // Conversion runs only when the data object carries no error, so an errored object
            // keeps its raw parameter types.
            if (g_dataObject.getError() == 0)
               g_dataObject.convertAllTypeToDefault();
                // convert all parameters to default value and type
            Object[] argsAndTypes = getMethodArguments(g_dataObject, responseIndex);
            parametersType = (Class[]) argsAndTypes[0];
            parameters = (Object[]) argsAndTypes[1];
            rowError = processTableRow(responseIndex, parameters, parametersType);
        }

        // checkForAddErrorArg returns 0 when the rule takes no error argument, so a carried error
        // is reported separately only then; with -1 or -2 the error was already passed to the
        // screen method. With responseIndex -1 getArgumentSequence returns null, so the check also
        // yields 0.
        if (rowError != 0 || (error != 0 && m_rules.checkForAddErrorArg(responseIndex) >= 0))
        // processing the row failed, or the data object carries an error
        // and the rule does not take it as a method argument
        {
            // An error carried by the data object wins over the row failure code; rowError is only
            // -1, so the screen sees the carried code when both are set.
            if (rowError != 0 && error == 0)
             error = rowError;
                // report the row processing error
             
            if (status == true) // table entry is defined
            {
                // The generic error method receives the error code and the name of the rule's own
                // method, not the generic one.
                if (reportErrorToGui(error, m_rules.getMethodName(responseIndex)) != 0)
                    Audit.error(
                        this.toString(),
                        " Failed to report error to GUI screen method :"
                            + m_rules.getMethodName(responseIndex)
                            +"\n"+ " and to the generic error method:" + m_rules.getMethodName(0 ));
            }
            else
             Audit.error( this.toString(), "Can't report error to GUI screen: generic error method is not defined..");  
        }
            // without any error, updateDone is called
            // if the data object is waited for (waitIndex != -1)
        if ((rowError == 0) && (error == 0) && (g_dataObject.getWaitIndex() != -1)) {
            m_guiListener.updateDone(g_dataObject.getWaitIndex());
        }
        Audit.audit(1012, this.toString(), "Exit updater");
    }

    /**
     * Method that reports error code and the name of the failed method
     * to the generic error method defined in the rules table
     * 
     * @param g_error Error retrieved from Data Object as result of
     *        operation
     * @param g_methodName Name of method used to invoke from screen
     * @return 0 means that there is not error in invoking GUI method,
     *         -1 means the error could not be reported to GUI
     */
    public int reportErrorToGui(int g_error, String g_methodName) {
        Audit.audit(
            1011,
            this.toString(),
            "Enter reportErrorToGui :g_error " + g_error + " g_methodName " + g_methodName);

        int rtnValue = 0;
        // The error index is looked up once when the rules are built, so a table without a key 0
        // row can never report errors here.
        if (m_rules.getTableErrorIndex() == -1) // no rules for this method
            /* can't report error to gui */
            {
            Audit.error(this.toString(),"GuiUpdaterRules does not have error method specified in table");
            rtnValue = -1;
        }
        else // there is a rule to report error
            /* add  g_error  and original method name as parameter to  
                                function specified in error rule table*/
            {
            Object[] parameters = { new Integer(g_error), g_methodName };
            // The generic error method must have the exact signature (int, String); getMethod
            // matches on these types.
            Class[] parametersType = { Integer.TYPE, String.class };
            rtnValue = processTableRow(m_rules.getTableErrorIndex(), parameters, parametersType);

        }
        Audit.audit(1012, this.toString(), "Exit reportErrorToGui" + rtnValue);
        return rtnValue;
    }

    /**
     * Method processes operation with <code>g_index</code> in table using information
     * from <code>g_parameters</code>
     * @param g_index Index of operation from table
     * @param g_parameters Objects to be passed as parameters to the method
     * @param g_parametersType Types of object parameters
     * @return 0 on success, -1 if the method could not be invoked
     */
    int processTableRow(int g_index, Object[] g_parameters, Class[] g_parametersType) {
        Audit.audit(
            1011,
            this.toString(),
            "Enter processTableRow :g_index " + g_index + " g_arguments " + g_parameters + " g_argumentsTypes "
                + g_parametersType);
        int rtnValue = 0;
        Object fieldClassInstance = null;
        String fullMethodName = null;
        int i_rowIndex = g_index;
        try
        {
            // An index out of range, including -1, yields null here, which is logged but still
            // returns 0 as success.
            fullMethodName = m_rules.getMethodName(i_rowIndex);
            if(fullMethodName != null  )
            {
              fieldClassInstance = getMethodParent(fullMethodName);
              invokeGuiMethod(fieldClassInstance, fullMethodName, g_parameters, g_parametersType);
            } else Audit.error(this.toString(), "processTableRow: Error fullMethodName must not equals to null");
        } catch (NoSuchMethodException e) {
            Audit.error(
                this.toString(),
                formatError("processTableRow: can't find method in row ", i_rowIndex, fullMethodName, e, m_screen, fieldClassInstance));
            rtnValue = -1;
        } catch (SecurityException e) {
            Audit.error(
                this.toString(),
                formatError("processTableRow: can't access method or field in row ", i_rowIndex, fullMethodName, e, m_screen, fieldClassInstance));
            rtnValue = -1;
        } catch (IllegalAccessException e) {
            Audit.error(this.toString(), formatError("processTableRow: Illegal Access in row", i_rowIndex, fullMethodName, e, m_screen, fieldClassInstance));
            rtnValue = -1;
        } catch (InvocationTargetException e) {
            Audit.error(
                this.toString(),
                formatError("processTableRow: Invocation Target error in row ", i_rowIndex, fullMethodName, e, m_screen, fieldClassInstance));
            rtnValue = -1;
        } catch (Exception e) //catches all Exceptions
            {
            Audit.error(
                this.toString(),
                formatError("processTableRow: general error in row  ", i_rowIndex, fullMethodName, e, m_screen, fieldClassInstance));
            rtnValue = -1;
        }

        Audit.audit(1012, this.toString(), "Exit processTableRow" + rtnValue);
        return rtnValue;

    }

    /**
     * Invokes GUI method(using reflection) specified by <code>g_fullPath</code>
     * with given parameters from <code>g_parameters</code> and types 
     * from <code>g_parameterType</code> on the <code>g_parent</code>
     *  
     * @param g_parent Parent class instance to invoke the method
     * @param g_fullPath Full path name of the method
     * @param g_parametersType Types of object parameters
     * @param g_parameters Objects to be passed as parameters to the method
     * @return Returns object type that this method returns or null if it is void
     * @throws NoSuchMethodException
     * @throws InvocationTargetException
     * @throws IllegalAccessException
     */
    Object invokeGuiMethod(Object g_parent, String g_fullPath, Object[] g_parameters, Class[] g_parametersType)
        throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {

        Audit.audit(
            1011,
            this.toString(),
            "Enter invokeGuiMethod :g_parent "
                + g_parent
                + " g_fullPath "
                + g_fullPath
                + " g_parametersType "
                + g_parametersType
                + " g_parameters "
                + g_parameters);
        Object rtnObject = null;
        String methodName = extractName(g_fullPath);
        // getMethod finds only public methods, including inherited ones, and matches the declared
        // types exactly; a primitive type such as int does not match an Integer parameter.
        Method method = g_parent.getClass().getMethod(methodName, g_parametersType);
        // A primitive wrapper in parameters is unboxed by reflection to match a primitive type; an
        // exception thrown by the GUI method arrives wrapped in InvocationTargetException.
        rtnObject = method.invoke(g_parent, g_parameters);

        Audit.audit(1012, this.toString(), "Exit invokeGuiMethod" + rtnObject);
        return rtnObject;
    }

    /**
     *  Updates GUI components in real time by invoking the
     *  realTimeUpdate method of the screen.
     *  
     * @param g_data Data of GUI to be updated
     */

    public void updateRealTime(Object g_data) {
        Audit.audit(1011, this.toString(), "Enter updateRealTime :g_data " + g_data);
        try {
            // The screen must declare a public realTimeUpdate(Object); an overload taking a
            // narrower type is not found.
            invokeGuiMethod(m_screen, REALTIME_UPDATE_METHOD, new Object[] { g_data }, new Class[] { Object.class });

        } catch (NoSuchMethodException e) {
            Audit.error(
                this.toString(),
                formatError("updateRealTime: can't find method ", -1, REALTIME_UPDATE_METHOD, e, m_screen, null));
        } catch (SecurityException e) {
            Audit.error(
                this.toString(),
                formatError("updateRealTime: can't access method  ", -1, REALTIME_UPDATE_METHOD, e, m_screen, null));
        } catch (IllegalAccessException e) {
            Audit.error(
                this.toString(),
                formatError(
                    "updateRealTime: Illegal Access in row",
                    -1,
                    REALTIME_UPDATE_METHOD,
                    e,
                    m_screen,
                    null));
        } catch (InvocationTargetException e) {
            Audit.error(
                this.toString(),
                formatError(
                    "updateRealTime: Invocation Target error in row ",
                    -1,
                    REALTIME_UPDATE_METHOD,
                    e,
                    m_screen,
                    null));
        } catch (Exception e) // catches all Exceptions
            {
            Audit.error(
                this.toString(),
                formatError(
                    "updateRealTime: general error in row  ",
                    -1,
                    REALTIME_UPDATE_METHOD,
                    e,
                    m_screen,
                    null));
        }
        Audit.audit(1012, this.toString(), "Exit updateRealTime");

    }

    /**
     * Returns arguments for the method based on defined sequence in the
     * GuiUpdaterRules table for this Object ( DataObject)
     * 
     * @param g_dataObject Object 
     * @param g_index GuiUpdaterRules index of method from which data 
     *        needs to be retrieved
     * @return Array holding the argument types at index 0 and the
     *         argument values at index 1
     */
    Object[] getMethodArguments(DataObject g_dataObject, int g_index) {
        Audit.audit(
            1011,
            this.toString(),
            "Enter getMethodArguments :g_dataObject " + g_dataObject + " g_index " + g_index);
        // The result array holds types at index 0 and values at index 1; update reads them in that
        // order.
        int i_argIndex = -1;
        // number of parameters described in Data object.
        int i_totalNumOfParameters = g_dataObject.getTotalNumOfParameters();

        Object[] arguments = null;
        Class[] argumentsTypes = null;

        int i_index = g_index;

        Object[] parameters = new Object[2]; // merge two arrays
 
        // For -2 the error code is the only argument, so the screen method must be m(int).
        if(m_rules.checkForAddErrorArg(i_index) == -2)
        // the error code is the only argument
        	{
        	arguments = new Object[1] ;
        	arguments[0] = new Integer( g_dataObject.getError() );
		    argumentsTypes = new Class[1] ;
		    argumentsTypes[0] = Integer.TYPE ;
        	}
        else
        {
         String[] argIndexArray = m_rules.getArgumentSequence(i_index);
            
        if (m_rules.checkForAddErrorArg(i_index) == -1)
            // the error code is added as first argument
        {
            if (null == argIndexArray)
                Audit.audit(
                    1002,
                    this.toString(),
                    "argIndexArray == null");
            else if (argIndexArray.length == 1) //as many parameters as in dataObject
            {
                i_totalNumOfParameters++; //+1 for error argument of the GUI API MethodCall  
                arguments = new Object[i_totalNumOfParameters];
                arguments[0] = new Integer( g_dataObject.getError() );
		        argumentsTypes = new Class[i_totalNumOfParameters];
		        argumentsTypes[0] = Integer.TYPE ;
		        
                for (int i = 0; i < i_totalNumOfParameters - 1; i++) {
                    arguments[i + 1] = g_dataObject.getParameterValue(i);
                    argumentsTypes[i + 1] = getClassType(g_dataObject.getParameterType(i));

                }
            }
            else
            { 
             

            //Arguments for GUI API method defined in GuiUpdaterTable
            //in the array address order  plus the Oper_error
            int i_numberOfParamets = argIndexArray.length;
             arguments = new Object[i_numberOfParamets];
             arguments[0] = new Integer( g_dataObject.getError() );
		     argumentsTypes = new Class[i_numberOfParamets];
		     argumentsTypes[0] = Integer.TYPE ;	
             for (int i = 1; i < i_numberOfParamets; i++) 
             {
                 try {
                     i_argIndex = Integer.parseInt( argIndexArray[i] );
                     arguments[i ] = g_dataObject.getParameterValue(i_argIndex);
                     argumentsTypes[i] = getClassType(g_dataObject.getParameterType(i_argIndex));
                 } 
                 catch(Exception e)
                  {
                   Audit.audit(
                    1002,
                    this.toString(),
                    "\n getArguments: " + "accessing error in Data Object value for i= "+
                    " " + i + "check Sequence array in GuiUpdaterTable" + " of index:  " + g_index+
                    "DObj="+ g_dataObject);
                   }
             }
            }
        }
        else  // no error argument: arguments are taken from the data object,
        // in the given sequence if one is specified
        {     
            // A rule with no sequence passes every data object parameter in order; an empty data
            // object gives a call with no arguments.
            if (argIndexArray == null)
            //no arguments specified check Data Object
            {
                i_totalNumOfParameters = g_dataObject.getTotalNumOfParameters();
                arguments = new Object[i_totalNumOfParameters];
                argumentsTypes = new Class[i_totalNumOfParameters];

                for (int i = 0; i < i_totalNumOfParameters; i++) {
                    arguments[i] = g_dataObject.getParameterValue(i);
                    argumentsTypes[i] = getClassType(g_dataObject.getParameterType(i));

                }

            }
            else {
                int i_numberOfParamets = argIndexArray.length;
                arguments = new Object[i_numberOfParamets];
                argumentsTypes = new Class[i_numberOfParamets];
                // Here every entry is an index, so the method gets exactly argIndexArray.length
                // arguments; for example {"1","0"} gives (p1, p0).
                for (int i = 0; i < i_numberOfParamets; i++) {
                    try {
                        i_argIndex = Integer.parseInt(argIndexArray[i]);
                        arguments[i] = g_dataObject.getParameterValue(i_argIndex);
                        argumentsTypes[i] = getClassType(g_dataObject.getParameterType(i_argIndex));
                    } catch (Exception e) {
                        Audit.audit(
							1002,
							this.toString(),
							"\n getArguments: " +"accessing error in Data Object value/Type for i= "+
							" " + i + "check Sequence array in GuiUpdaterTable"+ " of index:  " + g_index+"DObj="+ g_dataObject);

                    }
                }
            }
        }
     
        }
        parameters[0] = argumentsTypes;
        parameters[1] = arguments;
        Audit.audit(1012, this.toString(), "Exit getMethodArguments " + parameters);
        return parameters;
    }

    /**
     * Retrieves object from g_screen that
     * represents parent class of method specified by g_fullMethodName
     * 
     * @param g_fullMethodName String representing full path name of field followed by method
     * @return Parent class of the method
     * @throws NoSuchFieldException
     * @throws SecurityException
     * @throws IllegalAccessException
     */
    Object getMethodParent(String g_fullMethodName) throws NoSuchFieldException, SecurityException, IllegalAccessException {
        Audit.audit(
            1011,
            this.toString(),
            "Enter getMethodParent :g_fullMethodName " + g_fullMethodName);

        String fieldPath = extractPath(g_fullMethodName);
        Object fieldClassInstance = null;
        if (fieldPath == null) //if field is not specified then the 
            // initial class is parent
            fieldClassInstance = m_screen;
        else // get the instance of the field corresponding to fieldPath
            fieldClassInstance = getFieldClassInstance(fieldPath, m_screen);

        Audit.audit(1012, this.toString(), "Exit getMethodParent " + fieldClassInstance);
        return fieldClassInstance;
    }

    /**
     * Returns class instance of the field  based on field name  <code>fieldName</code>
     * that is specified in related to <code>windowInstance</code>
     *  
     * @param g_fieldName String representing field(composite) name
     * @param g_windowInstance Instance of window containing component such as container
     * @return Instance held by the last field of the path
     * @throws NoSuchFieldException
     * @throws SecurityException
     * @throws IllegalAccessException
     */
    private Object getFieldClassInstance(String g_fieldName, Object g_windowInstance)
        throws NoSuchFieldException, SecurityException, IllegalAccessException {
        Audit.audit(
            1011,
            this.toString(),
            "Enter getFieldClassInstance :g_fieldName " + g_fieldName + " g_windowInstance " + g_windowInstance);
        StringTokenizer st = new StringTokenizer(g_fieldName, ".");
        Object cls = g_windowInstance;
        String token = null;
        try {
            while (st.hasMoreTokens()) {
                token = st.nextToken();
                // Each step reads only a public field of the object reached so far; a null field
                // value makes the next step throw NullPointerException, which is not caught here.
                cls = cls.getClass().getField(token).get(cls);
            }
        } catch (NoSuchFieldException e) {
            Audit.error(this.toString(),"getFieldClassInstance: " + e + " " + token + " Full Path:" + g_fieldName);
            throw e;
        } catch (IllegalAccessException e) {
            Audit.error(this.toString(),"getFieldClassInstance:" + e + " " + token + " Full Path:" + g_fieldName);
            throw e;
        } catch (SecurityException e) {
            Audit.error(this.toString(),"getFieldClassInstance:" + e + " " + token + " Full Path:" + g_fieldName);
            throw e;

        }
        Audit.audit(1012, this.toString(), "Exit getFieldClassInstance " + cls);
        return cls;
    }

    /**
     * Format error for Audit according to parameters 
     * 
     * @param g_name Partial text of the error message
     * @param g_index Index of update rule in table
     * @param g_fullName Full name ( path ) of the method involved in updating the GUI method
     * @param g_Excpetion Instance exeption class corresponding to detected problem 
     * @param g_screen Name of the screen which this object updating
     * @param g_parent parent of field class dealing with the method
     * @return Formatted specific error to be printed into audit file
     */
    private String formatError(String g_name, int g_index, String g_fullName, Object g_Excpetion, Object g_screen, Object g_parent) {

        // The parent is null when the failure happens before it is resolved, and the message then
        // shows "parent: null".
        String parentClassName = null;
        if (g_parent != null)
            parentClassName = g_parent.getClass().getName();
        String errorStr =
            new String(
                g_name
                    + " "
                    + g_index
                    + "\n"
                    + " Full Name: "
                    + g_fullName
                    + "\n"
                    + " Exception: "
                    + g_Excpetion
                    + "\n"
                    + " screen: "
                    + g_screen.getClass().getName()
                    + "\n"
                    + " parent: "
                    + parentClassName);
        return errorStr;
    }

    /**
     * Extract method name from full path name string <code>g_fullPath</code>
     * 
     * @param g_fullPath String containing full path name to the method
     * @return method name
     */
    String extractName(String g_fullPath) {
        Audit.audit(1011, this.toString(), "Enter extractName :g_fullPath " + g_fullPath);
        String rtnString = g_fullPath;
        int i_dot = g_fullPath.lastIndexOf(".");
        // A dot at position 0 is not taken as a separator, so ".m" stays the whole name; for
        // "panel.table.refresh" the name is "refresh".
        if (i_dot > 0)
            rtnString = g_fullPath.substring(i_dot + 1);
        Audit.audit(1012, this.toString(), "Exit extractName " + rtnString);
        return rtnString;

    }

    /**
     * Extract the path (name of field containing method ) from the 
     * full path name String
     * 
     * @param g_fullPath  String representing full path name of field followed by method
     * @return Path leading parent class
     */
    String extractPath(String g_fullPath) {
        Audit.audit(1011, this.toString(), "Enter extractPath :g_fullPath " + g_fullPath);
        String rtnString = null;
        int i_end = g_fullPath.lastIndexOf(".");

        // Keeps this in line with extractName: "panel.table.refresh" gives "panel.table", and a
        // name without a dot, or with a leading dot only, gives null, meaning the screen itself.
        if (i_end > 0)
            rtnString = g_fullPath.substring(0, i_end);

        Audit.audit(1012, this.toString(), "Exit extractPath " + rtnString);
        return rtnString;
    }

    /**
     * Converts parameter type from String to class .TYPE 
     * ( <code>int.class</code>, <code>char.class</code>... etc )
     * 
     * @param g_parameterType String representing parameter types
     * @return Class asigned to parameterType
     */

    public static  Class getClassType(String g_parameterType){
        Audit.audit(1011," GuiUpdater ", "Enter extractPath :g_parameterType " + g_parameterType);
        Class classType = null;

        // A null type string throws NullPointerException here.
        if (g_parameterType.equals("String"))
            classType = String.class;
        else if (g_parameterType.equals("String[]"))
            classType = String[].class;
        else if (g_parameterType.equals("int"))
            classType = Integer.TYPE;
        else if (g_parameterType.equals("int[]"))
            classType = int[].class;
        else if (g_parameterType.equals("Integer"))
            classType = Integer.class;
        else if (g_parameterType.equals("Integer[]"))
            classType = Integer[].class;
        else if (g_parameterType.equals("boolean"))
            classType = Boolean.TYPE;
        else if (g_parameterType.equals("boolean[]"))
            classType = boolean[].class;
        else if (g_parameterType.equals("Boolean"))
            classType = Boolean.class;
        else if (g_parameterType.equals("Boolean[]"))
            classType = Boolean[].class;
        else if (g_parameterType.equals("Float"))
            classType = Float.class;
        else if (g_parameterType.equals("Float[]"))
            classType = Float[].class;
        else if (g_parameterType.equals("float"))
            classType = Float.TYPE;
        else if (g_parameterType.equals("float[]"))
            classType = float[].class;
        else if (g_parameterType.equals("Double"))
            classType = Double.class;
        else if (g_parameterType.equals("Double[]"))
            classType = Double[].class;
        else if (g_parameterType.equals("double"))
            classType = Double.TYPE;
        else if (g_parameterType.equals("double[]"))
            classType = double[].class;
        else if (g_parameterType.equals("Long"))
            classType = Long.class;
        else if (g_parameterType.equals("Long[]"))
            classType = Long[].class;
        else if (g_parameterType.equals("long"))
            classType = Long.TYPE;
        else if (g_parameterType.equals("long[]"))
            classType = long[].class;
        else if (g_parameterType.equals("Short"))
            classType = Short.class;
        else if (g_parameterType.equals("Short[]"))
            classType = Short[].class;
        else if (g_parameterType.equals("short"))
            classType = Short.TYPE;
        else if (g_parameterType.equals("short[]"))
            classType = short[].class;
        else if (g_parameterType.equals("Character"))
            classType = Character.class;
        else if (g_parameterType.equals("Character[]"))
            classType = Character[].class;
        else if (g_parameterType.equals("char"))
            classType = Character.TYPE;
        else if (g_parameterType.equals("char[]"))
            classType = char[].class;
        else if (g_parameterType.equals("Byte"))
            classType = Byte.class;
        else if (g_parameterType.equals("Byte[]"))
            classType = Byte[].class;
        else if (g_parameterType.equals("byte"))
            classType = Byte.TYPE;
        else if (g_parameterType.equals("byte[]"))
            classType = byte[].class;
        else if(g_parameterType.equals("Object"))
         classType = Object.class;
        else if(g_parameterType.equals("Object[]"))
         classType = Object[].class;
        else
        {
         // Any unknown name, including a fully qualified class name, falls back to Object, which
         // only matches a method declaring Object.
         classType = Object.class;	
        }
            
        Audit.audit(1012, " GuiUpdater", "Exit getClassType " + classType);
        return classType;

    }

}
