/*
 * Manages one device connection held in static state: it saves settings in a connection properties
 * file, shows a modal connection dialog and runs each attempt on a background Connector thread.
 * changeConnection loads the saved settings and opens the dialog, which snapshots the current
 * connection so that a failed attempt can be rolled back. connectBtnActionPerformed copies the GUI
 * values into ConnectionInfoObject and starts the current connector, whose run walks a numbered
 * task state machine and ends in updateConnectionInfo on success or restoreSnmpv3ConnectionInfo on
 * failure. UsmConnector runs a similar ethernet-only SNMPv3 attempt started from a password
 * prompt. m_semaphore serializes starting an attempt and committing its result.
 */
package css.core.appservices.cs;

import css.core.appservices.cs.ci.ConnectionInterface;
import css.core.connection.ConnectionInfo;
import css.core.deviceifcfactory.DeviceInterfaceFactory;
import css.core.deviceifcfactory.DeviceInterfaceObject;
import css.core.deviceifcfactory.RecipeFileManager;
import css.core.operationhandlers.CssDefaultMenuHandler;
import css.core.protocol.ProtocolListener;
import css.core.protocol.ascii.SerialProtocolListener;
import css.core.protocol.ftp.FtpProtocolListener;
import css.core.screens.tools.ConnectionScreen;
import css.core.service.ScreenManagerProxy;
import css.core.util.CSSException;
import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.core.util.CssLogger;
import css.core.util.InformationScreen;
import css.core.util.IpAddressValidater;
import css.core.util.Snmpv3PasswordPrompt;
import css.core.util.Snmpv3Utils;
import css.core.util.component.CssGlassPane;
import css.core.util.lock.InstanceLocker;
import css.core.util.lock.InstanceLockerFactory;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JDialog;

import pnm.ui.PnmDialog;
import pnm.ui.UIStatusBar;
import pnm.ui.UIWindow;
import pnm.util.EngineUtilities;
import pnm.util.PnmSnmp;
import pnm.util.WorkingResourcesFactory;
import pnm.util.path.PathConstants;

public final class ConnectionService implements CssConstants, CssErrorCodes
    {
       private static final CssLogger LOG = CssLogger.getCssLogger(ConnectionService.class);

        /**
         * The path is the data directory chain plus "connection.properties", registered with
         * WorkingResourcesFactory using an OverwriteRestorer; every read and write in this class
         * goes through the File built from it below.
         */
        private static final String CONNECTION_PROPERTIES_FILE =
            WorkingResourcesFactory.getInstance().makeWorkingResource((PathConstants.CSS_DATADIR_CHAIN.toString() + "connection" + ".properties"),
                new WorkingResourcesFactory.OverwriteRestorer());
        private static final String UNABLE_TO_ESTABLISH_PHYSICAL_CONNECTION = "unable_to_establish_physical_connection";
        /**
         * Every connection-info array has these six slots, used by index throughout: 0 connection
         * type, 1 device type, 2 baud rate, 3 port, 4 IP address, 5 multiplier.
         */
        private static final int CONNECTION_INFO_SIZE = 6;
        private static final String CONNECTION_TYPE_DEFAULT_VALUE = "ethernet";
        private static final String DEVICE_TYPE_DEFAULT_VALUE = "ASTRO-TAC 9600";
        private static final String BAUD_RATE_DEFAULT_VALUE = "9600";
        private static final String PORT_DEFAULT_VALUE = "COM1";
        /**
         * The default info therefore carries a null slot 4; setConnectionInfoToInfoObj passes that
         * null through to ConnectionInfoObject instead of calling toString on it.
         */
        private static final String IP_ADDRESS_DEFAULT_VALUE = null;
        private static final String MOSCAD_MULTIPLIER_DEFAULT_VALUE = "1";
        private static final String OPERATION_IS_BEING_CANCELLED_PLEASE_WAIT = "Operation is being cancelled. Please wait...";

        private static final String SNMPV3_IP_ADDRESS_PROPERTY = "snmpv3.ethernet.ip";
        /**
         * Step ids for the task state machines in GenericConnector.run and UsmConnector.run;
         * ConnectorToolbox starts every new connector at IS_CONNECTION_LOCKED, and each case sets
         * nextTask to choose the following step.
         */
        private static final int IS_CONNECTION_LOCKED = 0;

        private static final int CHECK_PHYSICAL_CONNECTION_WITH_DEVICE = 1;

        private static final int CHECK_DEVICE_SNMP_VERSION = 2;

        private static final int SET_SNMPV3_CONNECTION_PARAMS = 3;

        private static final int SET_SNMPV3_SESSION_PARAMS = 4;

        private static final int SYNCHRONIZE_SNMPV3_TIME = 5;

        /**
         * Only GenericConnector.run reaches this step; UsmConnector already holds its credentials
         * from the prompt that started it.
         */
        private static final int PROMPT_FOR_SNMPv3_CREDENTIALS = 6;

        private static final int VERIFY_DEVICE_TYPE = 7;

        /**
         * Single screen instance, created lazily by getConnectionScreen and reused by every dialog
         * this class opens.
         */
        private static ConnectionScreen m_connectionScreen = null;

        private static File file = new File(CONNECTION_PROPERTIES_FILE);

        /**
         * Device lists keyed by connection type, refreshed by changeConnection and
         * UsmConnector.run and read by deviceTableToDeviceList.
         */
        private static Hashtable<?, ?> m_devicesByConnection = new Hashtable();

        /**
         * These four hold the values last read from the file (or the defaults);
         * hasConnectionChanged compares a new attempt against them, so they must be loaded before
         * that comparison runs.
         */
        private static String m_connectionType = null;
        private static String m_deviceType = null;
        private static String m_serialPort = null;
        private static String m_ipAddress = null;

        /**
         * Current connection object, replaced by connect, connectForReadWrite,
         * connectBtnActionPerformed and UsmConnector.run; the connectors and Connector.cancel use
         * whatever instance is stored here when they run.
         */
        private static ConnectionInterface m_connectionIfc;

        /**
         * The dialog opened by displayConnectionScreen; GenericConnector, the file helpers and
         * connectBtnActionPerformed use it as the parent of their message boxes and to set the
         * cursor. UsmConnector declares its own field with this name.
         */
        private static JDialog m_window;

        /**
         * One Properties object is shared by every read and write; Properties.load adds to
         * existing entries, so keys from earlier loads or setProperty calls stay in it, and each
         * store writes all of them back, including the SNMPv3 IP key.
         */
        private static final Properties c_connectionProperty = new Properties();

        private static RecipeFileManager m_recipeFileManager;

        // State saved before a new connection attempt, used to restore the previous connection
        private static DeviceInterfaceObject m_oDeviceInterfaceObject = null;
        /**
         * File contents captured when the dialog opens (or when UsmConnector starts);
         * restoreSnmpv3ConnectionInfo copies them back into ConnectionInfoObject after a failed or
         * cancelled attempt.
         */
        private static Object[] m_lastSuccessfulConnectionInfo = null;
        /**
         * USM user entry captured for rollback; restoreSnmpv3ConnectionInfo reinstalls it and then
         * clears it, and shouldRestoreMotoCSSPreviousConnection uses it to decide whether the
         * previous connection is closed instead.
         */
        private static Object m_lastSuccessfulSnmpv3ConnectionInfo = null;
        /**
         * USM entry kept after a successful connection whose user passed
         * shouldStoreSnmpv3ConnectionInfo; once set, GenericConnector tries these credentials
         * before prompting. It is assigned only in updateConnectionInfo and never set back to null
         * in this class.
         */
        private static Object m_lastSuccessfulMotoCssConnectionInfo = null;
        private static ProtocolListener m_oStoredProtocolListener = null;
        /**
         * Armed by shouldRestoreMotoCSSPreviousConnection and consumed once by
         * restoreSnmpv3ConnectionInfo, which then disconnects instead of restoring.
         */
        private static boolean closePreviousConnection = false;
        /**
         * Connection state captured by storeSnmpv3ConnectionInfo; it stays -1 until the first
         * capture, restoreSnmpv3ConnectionInfo writes it back, and the value 1 marks that a
         * previous connection existed.
         */
        private static int storedConnectionState = -1;

        /**
         * Lock held while an attempt is started from the GUI and while a successful result is
         * committed, so the two never interleave.
         */
        private static Object m_semaphore = new Object();
        /**
         * A Thread runs only once, so after each cancel or failure a fresh GenericConnector is
         * installed here for the next press of Connect.
         */
        private static Connector m_connector = null;

        /**
         * Set by Connector.cancel for serial attempts and reset at the start of each
         * GenericConnector.run.
         */
        private static boolean m_bIsCancelSerialConnection = false;

        /**
         * Chosen by connection type in connectBtnActionPerformed; it is null until the first
         * attempt, and GenericConnector queries it after a failed device-type check.
         */
        private static ProtocolListener m_ProtocolListener = null;

        public static ProtocolListener getProtocolListener()
        {
                final String sIDENT = "getProtocolListener";
                LOG.enter(sIDENT);
                LOG.exit(sIDENT,m_ProtocolListener);
                return m_ProtocolListener;
        }

        /**
         * Not synchronized; intended for the GUI thread, which creates the screen on first use.
         */
        public static ConnectionScreen getConnectionScreen()
        {
               if (null == m_connectionScreen)
                {
                    m_connectionScreen = new ConnectionScreen();
                }

                return m_connectionScreen;
        }

        /**
         * Ensures an ethernet connection, prompting through requestConnectionType when needed,
         * then builds a connection object for the current type and re-checks the physical link and
         * the device type, throwing CSSException on each failure.
         */
        public static void connectForReadWrite() throws CSSException
        {
                final String sIDENT = "connectForReadWrite";
                LOG.enter(sIDENT);
                if (false == requestConnectionType("ethernet")) throw(new CSSException(true, false, "not_connected"));
                Object[] connectionInfo = getConnectionInfoFromInfoObj();
                try {
                   // When the factory throws, only a warning is logged and the checks below run on
                   // whichever object m_connectionIfc already held.
                   m_connectionIfc = DeviceInterfaceFactory.getCurrentConnectionObject((String) connectionInfo[0]);
                } catch (CSSException e) {
                    LOG.warn("Cannot initialize m_connectioIfc!", e);
               }
               // -99: the device cannot be reached
               if (m_connectionIfc.checkPhysicalConnection() == -99) {
                   throw new CSSException(true, "unable_to_establish_physical_connection_check_settings");
               }

               // checkDeviceType reports success with 0; any other code aborts with the
               // check-settings message.
               if (m_connectionIfc.checkDeviceType() != 0) {
                   throw new CSSException(true, "unable_to_verify_device_type_check_settings");
               }
               LOG.exit(sIDENT);
        }
        /**
         * Accepts only "ethernet" or "serial"; any other value, including null, returns false
         * without a dialog. When the program is not already connected (state 1) with that type,
         * changeConnection opens the modal dialog, and the state is checked again after it closes.
         * Example: connected over serial, asked for ethernet, the dialog opens; the result is true
         * only if the user then connects over ethernet.
         */
        public static boolean requestConnectionType(String str)
        {
            final String sIDENT = "requestConnectionType";
            LOG.enter(sIDENT, new Object[] {str});
            boolean connected = false;
            if ((str != null) && (str.equals("ethernet") ||
                  (str.equals("serial"))))
            {
                if (!(ConnectionInfoObject.getConnectionState() == 1 &&
                        ConnectionInfoObject.getConnectionType().equals(str))) {
                    changeConnection(str);
                }
                // This second check runs after the modal dialog has been closed, so it sees
                // whatever the connector committed while the dialog was open.
                if (ConnectionInfoObject.getConnectionState() == 1 &&
                        ConnectionInfoObject.getConnectionType().equals(str))
                {
                    connected = true;
                }
            }
            else
            {
               LOG.warn("Not requesting the connection for: " + str);
            }
            LOG.exit(sIDENT, connected);

            return connected;
        }

        /**
         * Asks the user to confirm with a message chosen by the requested type, then loads saved
         * settings and shows the dialog. A null or unknown type skips the confirmation and still
         * opens the dialog, because confirmed starts as true.
         */
        public static void changeConnection(String str)
        {
            final String sIDENT = "changeConnection";
            LOG.enter(sIDENT, new Object[] {str});

            boolean confirmed = true;

            if ((str != null))
            {
                if (str.equals("ethernet"))
                {
                    confirmed = PnmDialog.confirm(EngineUtilities.getMainApplicationWindow(), "ethernet_connection_is_required");
                }
                else if (str.equals("serial"))
                {
                    confirmed = PnmDialog.confirm(EngineUtilities.getMainApplicationWindow(), "serial_connection_not_established");
                }
                else
                {
                    LOG.warn("Cannot resolve connetion type: " + str);
                }
            }

            if (true == confirmed)
            {
               // The device list is refreshed before the dialog opens so the screen's device
               // choices come from the factory's current table.
               Object[] oConnectionInfo = getConnectionInfoFromFile();
               m_devicesByConnection = DeviceInterfaceFactory.getDevicesByConnectionType();
               displayConnectionScreen(oConnectionInfo, str);
            }

            LOG.exit(sIDENT);
        }

	/**
	 * Connects without the dialog: validates the arguments, builds the connection object, writes
	 * the info into ConnectionInfoObject, checks link and device type and initializes the
	 * interface objects. The multiplier is always the default "1". This method itself does not
	 * lock the connection, change the connection state or write the properties file.
	 */
	public static void connect(String connectionType, String deviceType, String baudRate,
                  String port, String ipAddress) throws CSSException{
		final String sIDENT = "connect"; LOG.enter(sIDENT, new Object[] {connectionType, deviceType, baudRate, port, ipAddress});

		Object[] connectionInfo = new Object[CONNECTION_INFO_SIZE];
		connectionInfo[0] = connectionType;
		connectionInfo[1] = deviceType;
		connectionInfo[2] = baudRate;
		connectionInfo[3] = port;
		connectionInfo[4] = ipAddress;
		connectionInfo[5] = MOSCAD_MULTIPLIER_DEFAULT_VALUE;

		// Validation runs first, so bad input throws before any connection object is created or
		// any shared state is changed.
		validateConnectionInformation(connectionType, deviceType, port, baudRate, ipAddress);

		try{ m_connectionIfc = DeviceInterfaceFactory.getConnectionObject((String) connectionInfo[0], (String) connectionInfo[1]);
		} catch (CSSException e)
		{
			LOG.warn("Cannot initialize m_connectioIfc!", e);
			throw new CSSException(true, e.toString());
		}

		// ConnectionInfoObject is updated before the checks and keeps the new values even when a
		// later check throws.
		setConnectionInfoToInfoObj(connectionInfo);

		if (-99 == m_connectionIfc.checkPhysicalConnection())
		{
			throw new CSSException(true, UNABLE_TO_ESTABLISH_PHYSICAL_CONNECTION);
		}
		if (0 != m_connectionIfc.checkDeviceType()){
		throw new CSSException(true, "unable_to_verify_device_type");}

		try{
			// Note the argument order: device type first, then connection type.
			DeviceInterfaceFactory.initializeInterfaceObjects((String) connectionInfo[1], (String) connectionInfo[0]);
		}
		catch (CSSException e){
			LOG.warn("Cannot initialize m_connectioIfc!", e);
			throw new CSSException(true, e.toString());
		}
		LOG.exit(sIDENT);
	}

        /**
         * Slots 0 to 3 and 5 must be non-null, since toString is called on them; only slot 4, the
         * IP address, may be null.
         */
        public static void setConnectionInfoToInfoObj(Object[] oInfo)
        {
            final String sIDENT = "setConnectionInfoToInfoObj";
            LOG.enter(sIDENT, new Object[] {oInfo});

            ConnectionInfoObject.setConnectionType(oInfo[0].toString());
            ConnectionInfoObject.setDeviceType(oInfo[1].toString());
            ConnectionInfoObject.setBaudRate(oInfo[2].toString());
            ConnectionInfoObject.setPort(oInfo[3].toString());
            ConnectionInfoObject.setIpAddress(null == oInfo[4] ? null : oInfo[4].toString());
            ConnectionInfoObject.setMoscadMultiplier(oInfo[5].toString());

            LOG.exit(sIDENT);
        }

        /**
         * Fills the screen from oInfo, then takes the rollback snapshot: the file is read again
         * into m_lastSuccessfulConnectionInfo, and storeSnmpv3ConnectionInfo(true) records the
         * state, device interface object and listener. The dialog is centred: on a 1920x1080
         * screen the 430x445 dialog goes to (960-215, 540-222) = (745, 318).
         */
        private static void displayConnectionScreen(Object[] oInfo, String str)
        {
            final String sIDENT = "displayConnectionScreen";
            LOG.enter(sIDENT, new Object[]{oInfo, str});
            getConnectionScreen().setConnectionInfoOnGUI(oInfo);
            m_lastSuccessfulConnectionInfo = getConnectionInfoFromFile();
            m_lastSuccessfulSnmpv3ConnectionInfo = storeSnmpv3ConnectionInfo(true);
            m_window = new JDialog(EngineUtilities.getMainApplicationWindow(),
                "Connection Screen", true);

            m_window.pack();
            m_window.setSize(430, 445);
            m_window.setResizable(false);

            int screenWidth = Toolkit.getDefaultToolkit().getScreenSize().width,
                screenHeight = Toolkit.getDefaultToolkit().getScreenSize().height;
            m_window.setLocation(
                    screenWidth / 2 - m_window.getSize().width / 2,
                    screenHeight / 2 - m_window.getSize().height / 2);

            // The glass pane is shown by the connectors while an error is reported and the
            // rollback runs, blocking input to the dialog.
            CssGlassPane glassPane = new CssGlassPane(m_window);

            m_window.setGlassPane(glassPane);

            getConnectionScreen().displayConnectionScreen(m_window, getConnectionScreen());
            m_window.getContentPane().add(getConnectionScreen(), BorderLayout.CENTER);

            // A fresh, unstarted connector is installed every time the dialog opens so that the
            // first Connect can start it.
            setConnector(new GenericConnector());
            getConnectionScreen().setSelectedConnection(str);
            // The dialog is modal, so this call blocks the caller until the dialog is hidden.
            m_window.setVisible(true);
            LOG.exit(sIDENT);
        }

        private static Object[] getConnectionInfoFromInfoObj()
        {
            final String sIDENT = "getConnectionInfoFromInfoObj";
            LOG.enter(sIDENT);

            Object[] connectionInfo = new Object[CONNECTION_INFO_SIZE];

            connectionInfo[0] = ConnectionInfoObject.getConnectionType();
            connectionInfo[1] = ConnectionInfoObject.getDeviceType();
            connectionInfo[2] = ConnectionInfoObject.getBaudRate();
            connectionInfo[3] = ConnectionInfoObject.getPort();
            connectionInfo[4] = ConnectionInfoObject.getIpAddress();
            connectionInfo[5] = ConnectionInfoObject.getMoscadMultiplier();

            LOG.exit(sIDENT, connectionInfo);
            return connectionInfo;
        }

        /**
         * Always records the current connection state in storedConnectionState. With hasPriority
         * and state 1 it also saves the device interface object and protocol listener for
         * restoration. It returns the USM user entry only when both the engine entry and the user
         * entry are set, otherwise null. updateConnectionInfo passes false so the saved interface
         * object and listener are left as they are.
         */
        private static Object storeSnmpv3ConnectionInfo(boolean hasPriority) {
            final String sIDENT = "storeSnmpv3ConnectionInfo";
            LOG.enter(sIDENT, new Object[] {hasPriority});
            Object snmpv3UsmUserEntry = null;
            storedConnectionState = ConnectionInfoObject.getConnectionState();            
            if(1 == storedConnectionState &&  true == hasPriority) {
                // store interface engine:
                m_oDeviceInterfaceObject =  DeviceInterfaceFactory.getDeviceInterfaceObject();
                m_oStoredProtocolListener = m_ProtocolListener;                        
            }        
            if(ConnectionInfoObject.getSnmpv3EngineEntry() != null && 
                    ConnectionInfoObject.getSnmpv3UsmUserEntry() != null)  {
                snmpv3UsmUserEntry = ConnectionInfoObject.getSnmpv3UsmUserEntry();
            }
                      
            LOG.exit(sIDENT, snmpv3UsmUserEntry);
            return snmpv3UsmUserEntry;
        }

        /**
         * Rolls ConnectionInfoObject back to the snapshot from the last dialog opening or
         * UsmConnector start, releases the lock taken for the attempted address if it differs, and
         * then either closes the previous connection (when closePreviousConnection is armed) or
         * restores its device interface, listener, state and SNMPv3 entries before refreshing the
         * status bar and window title.
         */
        public static void restoreSnmpv3ConnectionInfo()
        {
            final String sIDENT = "restoreSnmpv3ConnectionInfo";
            LOG.enter(sIDENT);

            DisconnectionService service = DisconnectionService.getService();
            // Built from the attempted address before the rollback, so the unlock below targets
            // the connection that was being tried.
            InstanceLocker.StringEthernetInterpreter prevInterpreter = new InstanceLocker.StringEthernetInterpreter(ConnectionInfoObject.getIpAddress());
            setConnectionInfoToInfoObj(m_lastSuccessfulConnectionInfo);
            InstanceLocker.StringEthernetInterpreter currInterpreter = new InstanceLocker.StringEthernetInterpreter(ConnectionInfoObject.getIpAddress());

            // Compared case-insensitively; when both give the same common string, the lock belongs
            // to the restored connection and is kept.
            if (false == (0 == prevInterpreter.getCommonConnectionString().compareToIgnoreCase(currInterpreter.getCommonConnectionString()))) {
                InstanceLocker connLocker = InstanceLockerFactory.getLocker();
                if (null != connLocker) connLocker.unlockConnection(prevInterpreter);
            }

          // disable current protocols:
	  EngineUtilities.getMainApplicationWindow().getStatusBar().disableAllProtocols();
          // State 0 and a null SNMPv3 entry are set before disconnecting, so the steps below
          // neither restore the old interface nor reapply its credentials.
          if (true == closePreviousConnection)
          {
            closePreviousConnection = false;
	    storedConnectionState = 0;

	    m_lastSuccessfulSnmpv3ConnectionInfo = null;
	    
	    service.disconnect(true, true);
          }

          // Only a snapshot taken while connected restores the interface object and listener;
          // otherwise the captured state (0, or -1 if never captured) is written back as it is.
          if (1 == storedConnectionState)
          {
                 DeviceInterfaceFactory.setDeviceInterfaceObject(m_oDeviceInterfaceObject);
		 m_ProtocolListener = m_oStoredProtocolListener;
		service.enableDisconnectButton();
          }
          ConnectionInfoObject.setConnectionState(storedConnectionState);

          // The saved credentials are reapplied; if any entry is missing or the session options or
          // the USM user cannot be set, the restored connection is disconnected.
          if (null != m_lastSuccessfulSnmpv3ConnectionInfo)
          {
            ConnectionInfoObject.setSnmpv3EngineEntry(PnmSnmp.snmpv3GetEngineIdFromUsmUserEntry(m_lastSuccessfulSnmpv3ConnectionInfo));
            ConnectionInfoObject.setSnmpv3UsmUserEntry(m_lastSuccessfulSnmpv3ConnectionInfo);

              // Cleared so that a later rollback does not reapply the same entry.
              m_lastSuccessfulSnmpv3ConnectionInfo = null;

              if (null == ConnectionInfoObject.getSnmpv3UsmUserEntry()
                      || null == ConnectionInfoObject.getSnmpv3EngineEntry()
                      || false == PnmSnmp.snmpv3SetSessionProtocolOptions(ConnectionInfoObject.getIpAddress())
                      || false == PnmSnmp.addUSMUserEntry(ConnectionInfoObject.getSnmpv3UsmUserEntry()))
              {
                  service.disconnect(true, true);
              }
          }
          else
          {
            ConnectionInfoObject.setSnmpv3EngineEntry(null);
            ConnectionInfoObject.setSnmpv3UsmUserEntry(null);
          }
          updateStatusBarLabels();
          UIWindow mw = EngineUtilities.getMainApplicationWindow();
          mw.setTitlePrefix(ConnectionInfoObject.getConnectionString());
          mw.setTitle(mw.getWindowTitle());
          LOG.exit(sIDENT);
        }

        /**
         * Reads the six values from the properties file and mirrors four of them into the
         * comparison fields. A missing file or any exception while loading shows an info dialog
         * and returns the defaults. A key that is absent from the file gives a null slot, with no
         * default.
         */
        private static Object[] getConnectionInfoFromFile()
        {
            final String sIDENT = "getConnectionInfoFromFile";
            LOG.enter(sIDENT);

            Object[] connectionInfo = new Object[CONNECTION_INFO_SIZE];
            FileInputStream fInputStream = null;

            if (file.exists())
            {
                try
                {
                    fInputStream = new FileInputStream(file);
                    c_connectionProperty.load(fInputStream);
                    connectionInfo[0] = c_connectionProperty.getProperty("connectionType");
                    connectionInfo[1] = c_connectionProperty.getProperty("deviceType");
                    connectionInfo[2] = c_connectionProperty.getProperty("serial.baudRate");
                    connectionInfo[3] = c_connectionProperty.getProperty("serial.port");
                    connectionInfo[4] = c_connectionProperty.getProperty("ethernet.ip");
                    connectionInfo[5] = c_connectionProperty.getProperty("moscad.multiplier");
                    m_connectionType = (String) connectionInfo[0];
                    m_deviceType = (String) connectionInfo[1];
                    m_serialPort = (String) connectionInfo[3];
                    m_ipAddress = (String) connectionInfo[4];
                }
                catch (IOException e)
                {
                    LOG.error("IO Exception occureed while getConnectionInfoFromFile()", e);
                    PnmDialog.info(m_window, "unable_to_get_data_from_properties_file");
                    connectionInfo = setConnectionInfoToDefault();
                    
                }
                catch(Exception e)
                {
                    LOG.error("Exception occureed while getConnectionInfoFromFile()", e);
                    PnmDialog.info(m_window, "unable_to_get_data_from_properties_file");
                    connectionInfo = setConnectionInfoToDefault();
                }
            }
            else
            {
                LOG.error("Cannot find properties file: " + CONNECTION_PROPERTIES_FILE);
                PnmDialog.info(m_window, "unable_to_find_properties_file");
                connectionInfo = setConnectionInfoToDefault();
            }

            // The stream is closed after both the success and the failure paths; a failure to
            // close is only logged.
            if (fInputStream != null)
            {
                try
                {
                    fInputStream.close();
                }
                catch (IOException e)
                {
                    LOG.error("Cannot close file", e);
                }
            }

            LOG.exit(sIDENT, connectionInfo);
            return connectionInfo;
        }

        /**
         * Stores the address under the SNMPv3 key and writes the whole shared Properties object,
         * so every other key it holds is rewritten too. A null address makes
         * Properties.setProperty throw before the file is opened; the generic catch logs it and
         * the file is left untouched.
         */
        private static void setSnmpv3ConnectionIpAddressToFile(String addrValue)
        {
            final String sIDENT = "setSnmpv3ConnectionIpAddressToFile";
            LOG.enter(sIDENT, new Object[] {addrValue});

            FileOutputStream fOutputStream = null;

            try
            {
                c_connectionProperty.setProperty(SNMPV3_IP_ADDRESS_PROPERTY, addrValue);
                // Opening the stream truncates the file; store then writes every entry with the
                // given header comment.
                fOutputStream = new FileOutputStream(file);
                c_connectionProperty.store(fOutputStream, "Connection Screen Info");
            }
            catch(IOException e)
            {
                LOG.error("Cannot write to file in setSnmpv3ConnectionIpAddressToFile", e);
            }
            catch(Exception e)
            {
                LOG.error("Unexpected condition in setSnmpv3ConnectionIpAddressToFile", e);
            }

            if (fOutputStream != null)
            {
                try
                {
                    fOutputStream.close();
                }
                catch (IOException e)
                {
                    LOG.error("Cannot close file in setSnmpv3ConnectionIpAddressToFile", e);
                }
            }
            LOG.exit(sIDENT);
        }

        /**
         * Reloads the shared Properties from the file and returns the SNMPv3 address key; the
         * result is null when the file is missing or unreadable or the key is absent, and no
         * dialog is shown.
         */
        public static String getSnmpv3ConnectionIpAddressFromFile()
        {
            String result = null;
            FileInputStream fInputStream = null;
            final String sIDENT = "getSnmpv3ConnectionIpAddressFromFile";
            LOG.enter(sIDENT);

            if (file.exists())
            {
                try
                {
                    fInputStream = new FileInputStream(file);
                    c_connectionProperty.load(fInputStream);
                    result = c_connectionProperty.getProperty(SNMPV3_IP_ADDRESS_PROPERTY);
                }
                catch (IOException e)
                {
                    LOG.error("Cannot read connection properties file in getSnmpv3ConnectionIpAddressToFile()", e);
                }
                catch(Exception e)
                {
                    LOG.error("Unexpected condition in getSnmpv3ConnectionIpAddressToFile()", e);
                }
            }
            else
            {
                LOG.error("Cannot find file in getSnmpv3ConnectionIpAddressToFile(): " + CONNECTION_PROPERTIES_FILE);
            }

            if (fInputStream != null)
            {
                try
                {
                    fInputStream.close();
                }
                catch (IOException e)
                {
                    LOG.error("Cannot close file in getSnmpv3ConnectionIpAddressToFile()", e);
                }
            }

            LOG.exit(sIDENT, result);

            return result;
        }

        /**
         * Writes all six slots into the shared Properties and stores them. A null slot makes
         * toString throw; the catch shows a dialog and the file is not opened, although the slots
         * set before the null one remain in the shared Properties.
         */
        private static void setConnectionInfoToFile(Object[] oInfo)
        {
            final String sIDENT = "setConnectionInfoToFile";
            LOG.enter(sIDENT, new Object[] {oInfo});

            FileOutputStream fOutputStream = null;
            Object[] defaultInfo = new Object[CONNECTION_INFO_SIZE];
            try
            {
                c_connectionProperty.setProperty("connectionType", oInfo[0].toString());
                c_connectionProperty.setProperty("deviceType", oInfo[1].toString());
                c_connectionProperty.setProperty("serial.baudRate", oInfo[2].toString());
                c_connectionProperty.setProperty("serial.port", oInfo[3].toString());
                c_connectionProperty.setProperty("ethernet.ip", oInfo[4].toString());
                c_connectionProperty.setProperty("moscad.multiplier", oInfo[5].toString());

                fOutputStream = new FileOutputStream(file);
                c_connectionProperty.store(fOutputStream, "Connection Screen Info");
            }
            catch (IOException e)
            {
                LOG.error("Unable write to file in setConnectionInfoToFile()", e);
                PnmDialog.info(m_window, "unable_to_save_data_to_properties_file");
            }
            catch (Exception e)
            {
                LOG.error("Unexpected exception in setConnectionInfoToFile()", e);
                PnmDialog.info(m_window, "unable_to_save_data_to_properties_file");
            }

            if (fOutputStream != null)
            {
                try
                {
                    fOutputStream.close();
                }
                catch (IOException e)
                {
                    LOG.error("Cannot close file", e);
                }
            }
            LOG.exit(sIDENT);
        }


        /**
         * Looks up the device list for the current connection type from ConnectionInfoObject, not
         * the connectionType argument, then for each device fetches its extra parameters for the
         * argument type and checks whether deviceType starts with one. The first match stores that
         * device's table name as the device type and returns true. Example: a parameter "AB"
         * matches a reported "AB-2".
         */
        public static boolean verifyDeviceType(String deviceType, String connectionType)
        {
            final String sIDENT = "verifyDeviceType";
            LOG.enter(sIDENT, new Object[] {deviceType, connectionType});

            boolean result = false;
            Vector deviceTableList = null;

            try
            {
                m_recipeFileManager = new RecipeFileManager();
                deviceTableList = (Vector) m_recipeFileManager.getDevicesByConnectionType().get(getConnectionType());
                // A missing list for the type skips the loop and leaves the result false.
                for (int i = 0; null != deviceTableList && (i < deviceTableList.size()); i++)
                {
                    Vector extraParams = m_recipeFileManager.getExtraParams(deviceTableList.get(i).toString(), connectionType);
                    for (int j = 0; j < extraParams.size(); j++)
                    {
                        if (deviceType.startsWith(extraParams.get(j).toString()))
                        {
                            result = true;
                            ConnectionInfoObject.setDeviceType(deviceTableList.get(i).toString());
                            break;
                        }
                        else
                        {
                            // Each non-matching parameter resets the result; the break on a match
                            // keeps true, and the outer break stops at the first matching device.
                            result = false;
                        }
                    }
                    if (true == result)
                    {
                        break;
                    }
                }
            }
            catch (CSSException e)
          {
            LOG.warn("Cannot verify device type", e);
            }

            LOG.exit(sIDENT, result);

            return result;
        }

        /**
         * Under m_semaphore, reads the dialog values, selects the connection object and a protocol
         * listener for the type (other types keep the previous listener), writes the values into
         * ConnectionInfoObject, shows the wait cursor and starts the installed connector. Any
         * exception, including starting a thread twice (IllegalThreadStateException) or a null
         * connector, cancels the connector, reports an error and resets the screen.
         */
        public static void connectBtnActionPerformed()
        {
            final String sIDENT = "connectBtnActionPerformed";
            LOG.enter(sIDENT);
	    Object[] connectingInfo = null;
	
            try{
                synchronized (m_semaphore)
                {
				connectingInfo = getConnectionScreen().getConnectionInfoFromGUI();
				m_connectionIfc = DeviceInterfaceFactory.getConnectionObject((String) connectingInfo[0]);
				if(((String) connectingInfo[0]).equalsIgnoreCase("ethernet"))
				{
					m_ProtocolListener = new FtpProtocolListener();			
				}
				else if(((String) connectingInfo[0]).equalsIgnoreCase("serial"))
				{
					m_ProtocolListener = new SerialProtocolListener();	
				}
        	        setConnectionInfoToInfoObj(connectingInfo);
			m_window.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		
			// The attempt runs on the connector thread, so this method returns at once; the result
			// is committed later by the thread itself.
			m_connector.start();
                }
            } catch (Exception e){
            		LOG.warn("Unexpectect exception while trying to connect", e);
			if(m_connector != null){
				m_connector.cancel();
			}
			PnmDialog.error(m_window, "unable_to_establish_connection");
            		getConnectionScreen().resetScreenComponents();		
            }

            LOG.exit(sIDENT);
	     
        }

        /**
         * A changed connection type (ignoring case) means changed; with the same type, only the
         * address is compared, ignoring case. Any exception, such as a null old address, is logged
         * and the result is true. The early returns skip the exit log.
         */
        public static boolean checkIfConnectionChanged(Object[] oOldInfo, Object[] oNewInfo)
        {
            final String sIDENT = "checkIfConnectionChanged";
            LOG.enter(sIDENT, new Object[] {oOldInfo, oNewInfo});

            String oldConnectionType = null;
            String newConnectionType = null;
            String oldIpAdress = null;
            String newIpAdress = null;
            boolean result = true;

            try
            {
				oldConnectionType = (String) oOldInfo[0];
				newConnectionType = (String) oNewInfo[0];
				oldIpAdress = (String) oOldInfo[4];
				newIpAdress = (String) oNewInfo[4];

				if (!oldConnectionType.equalsIgnoreCase(newConnectionType))
				{
					return true;
				}
				if (oldIpAdress.equalsIgnoreCase(newIpAdress))
				{
					return false;
				}
				return true;
            }
            catch(Exception e)
            {
                LOG.warn("Unexpected exception while checking for connection change", e);
            }

            LOG.exit(sIDENT, result);

            return result;
        }


        /**
         * With a connector present it is cancelled only if still running, then its window is
         * closed and the field cleared; GenericConnector.cancel installs a new connector, but the
         * setConnector(null) here runs after it, so the field ends up null. Without a connector
         * the given window is just hidden.
         */
        public static void cancelBtnActionPerformed(JDialog g_window)
        {
            final String sIDENT = "cancelBtnActionPerformed";
            LOG.enter(sIDENT, new Object[] {g_window});
	
            if(m_connector != null) {
            	if(m_connector.isAlive()) m_connector.cancel();
            	m_connector.closeWindow();
            	setConnector(null);
	    	}
		else if (null != g_window){
          		g_window.setVisible(false);
    		} else {LOG.error("Cannot cancel! Both m_connector and g_window are null!");}
         
	         LOG.exit(sIDENT);
        }

        /**
         * Copies the device names stored for connType into an array; the result is null when the
         * type is unknown or the map is empty.
         */
        public static String[] deviceTableToDeviceList(String connType)
        {
            final String sIDENT = "deviceTableToDeviceList";
            LOG.enter(sIDENT, new Object[] {connType});
            String[] deviceList = null;
            int i;
            Vector deviceTypeListFromHashtable = (Vector) m_devicesByConnection.get(connType);

            if (null != deviceTypeListFromHashtable)
            {
                deviceList = new String[deviceTypeListFromHashtable.size()];
                for (i = 0; i < deviceList.length; i++)
                {
                    deviceList[i] = (String) deviceTypeListFromHashtable.elementAt(i);
                }
            }
            else
            {
                LOG.warn("deviceTypeListFromHashtable == null");
            }

            LOG.exit(sIDENT, deviceList);
            return deviceList;
        }


        /**
         * Besides returning the defaults, resets the four comparison fields, so a later
         * hasConnectionChanged compares against the defaults.
         */
        public static Object[] setConnectionInfoToDefault()
        {
            final String sIDENT = "setConnectionInfoToDefault";
            LOG.enter(sIDENT);
            Object[] oDefaultInfo =  new Object[CONNECTION_INFO_SIZE];
            oDefaultInfo[0] =  CONNECTION_TYPE_DEFAULT_VALUE;
            oDefaultInfo[1] = DEVICE_TYPE_DEFAULT_VALUE;
            oDefaultInfo[2] = BAUD_RATE_DEFAULT_VALUE;
            oDefaultInfo[3] = PORT_DEFAULT_VALUE;
            oDefaultInfo[4] = IP_ADDRESS_DEFAULT_VALUE;
            oDefaultInfo[5] = MOSCAD_MULTIPLIER_DEFAULT_VALUE;
            m_connectionType =(String)oDefaultInfo[0];
            m_deviceType = (String)oDefaultInfo[1];
            m_serialPort = (String)oDefaultInfo[3];
            m_ipAddress = (String)oDefaultInfo[4];

            LOG.exit(sIDENT, oDefaultInfo);
            return oDefaultInfo;
        }


        /**
         * Compares type, device type, port and address with the values last loaded from the file
         * (baud rate and multiplier are ignored); any difference sets the reset flag. Since &&
         * binds tighter than ||, the result is true unless the new type is "serial" with a changed
         * type or port; then, when the device reports the old device type, the UI switches to the
         * serial menus and the result is false. Example: file ethernet, new serial with the same
         * device, result false.
         */
        public static boolean hasConnectionChanged(Object[] oInfo)
        {
            final String sIDENT = "hasConnectionChanged";
            LOG.enter(sIDENT, new Object[] {oInfo});
            boolean result = false;

            if (!(oInfo[0].equals(m_connectionType)) ||
                    !(oInfo[1].equals(m_deviceType)) ||
                    !(oInfo[3].equals(m_serialPort)) ||
                    !(oInfo[4].equals(m_ipAddress)))
            {
                CSSUtilities.setResetFlag(true);

                if((oInfo[0].equals(m_connectionType)) &&
                        (oInfo[3].equals(m_serialPort)) || !(oInfo[0].equals("serial")))
                {
                    result = true;

                }
                else if (true == checkDeviceTypeAfterConnectionSwitch(m_deviceType))
                {
                    changeConnectionTypeToSerial();
                    result = false;
                }
                else
                {
                    result = true;
                }

            }

            LOG.exit(sIDENT, result);
            return result;
        }

        /**
         * Asks the current connection object for the device type and compares it
         * case-insensitively; a null reply gives false.
         */
        private static boolean checkDeviceTypeAfterConnectionSwitch(String currentDeviceType)
        {
            final String sIDENT = "checkDeviceTypeAfterConnectionSwitch";
            LOG.enter(sIDENT, new Object[] {currentDeviceType});


            boolean result = false;
            Object oCommandResult = null;

            String in = m_connectionIfc.getDeviceType();
            if (in != null && in.equalsIgnoreCase(currentDeviceType))
            {
                result = true;
            }

            LOG.exit(sIDENT, result);

            return result;
        }

        /**
         * Closes the current screen, enables the serial menu items, then clears the reset flag
         * that hasConnectionChanged set.
         */
        private static void changeConnectionTypeToSerial()
        {
            final String sIDENT = "changeConnectionTypeToSerial";
            LOG.enter(sIDENT);

            ScreenManagerProxy.closeScreen();
            CssDefaultMenuHandler.enableSerialMenuChoices(EngineUtilities.getMainApplicationWindow());
            CSSUtilities.setResetFlag(false);

            LOG.exit(sIDENT);
        }

        /**
         * Commits a successful GenericConnector attempt under m_semaphore. When the settings
         * changed and a connection existed, the snapshot is applied briefly so disconnect acts on
         * the old connection (skipped when the old one was serial), then the new info is put back.
         * It then marks state 1, saves the file, refreshes the status bar, re-initializes
         * interface objects when needed, reports success, updates the title and may keep the
         * SNMPv3 credentials.
         */
        private static void updateConnectionInfo()
        {
	    final String sIDENT = "updateConnectionInfo";
            LOG.enter(sIDENT);
            try
            {
                synchronized (m_semaphore)
                {
                    Object[] currInfo = getConnectionInfoFromInfoObj();
                    DisconnectionService service = DisconnectionService.getService();
                    boolean connectionChanged;
                    // The left operand always runs, so connectionChanged is set even when no
                    // previous connection existed.
                    if ((connectionChanged = hasConnectionChanged(currInfo)) && 1 == storedConnectionState)
                    {
                        setConnectionInfoToInfoObj(m_lastSuccessfulConnectionInfo);
                        if (false == ConnectionInfoObject.getConnectionType().equals("serial"))
                        {
                            service.disconnect(false, true);
                        }
                        setConnectionInfoToInfoObj(currInfo);
                    }
                    ConnectionInfoObject.setConnectionState(1);
                    // The file now holds the new values, so the next dialog opening snapshots this
                    // connection as the one to restore.
                    setConnectionInfoToFile(currInfo);
                    service.enableDisconnectButton();

                    UIWindow mw = EngineUtilities.getMainApplicationWindow();
                    mw.getStatusBar().disableAllProtocols();
                    updateStatusBarLabels();

                    // Interface objects are rebuilt when the settings changed or none exist yet;
                    // otherwise the existing ones are kept.
                    if(connectionChanged || (DeviceInterfaceFactory.getDeviceInterfaceObject()) == null) 
                    {
                        DeviceInterfaceFactory.initializeInterfaceObjects((String) currInfo[1], (String) currInfo[0]);
                    }

                    PnmDialog.info(m_window, "css_connection_successful");
                    mw.setTitlePrefix(ConnectionInfoObject.getConnectionString());
                    mw.setTitle(mw.getWindowTitle());
                    getConnectionScreen().resetScreenComponents();
                    // Saving the entry lets the next GenericConnector try these credentials before
                    // prompting.
                    if (true == shouldStoreSnmpv3ConnectionInfo())
                    {
                        setSnmpv3ConnectionIpAddressToFile(ConnectionInfoObject.getIpAddress());
                        // Called with false so the saved interface object stays as it is; it also
                        // records state 1 in storedConnectionState, because state was set to 1
                        // above.
                        m_lastSuccessfulMotoCssConnectionInfo = storeSnmpv3ConnectionInfo(false);
                    }
                }
            } catch (CSSException e){
                LOG.warn("Unexpected exception while updating connection info", e);
            }
            LOG.exit(sIDENT);
       }


   /**
    * Ethernet needs the validator to return 0 for the address; serial accepts only ports COM1 or
    * COM2 (any case) and the baud rate "9600"; any other type throws. A null connectionType fails
    * in the first equalsIgnoreCase with a NullPointerException instead of a CSSException.
    */
   private static void validateConnectionInformation(String connectionType, String deviceType, String port, String baudRate, String ipAdress) throws CSSException {
      final String sIDENT = "validateConnectionInformation";
      LOG.enter(sIDENT, new Object[] {connectionType, deviceType, port, baudRate, ipAdress});

          if (connectionType.equalsIgnoreCase("ethernet")) {
              if(IpAddressValidater.validateIpAndDomainName(ipAdress) != 0){
                  throw new CSSException(true, "Invalid IP Address");
              }
          }
          else if(connectionType.equalsIgnoreCase("serial")) {
              if (!(port.equalsIgnoreCase("COM1") || port.equalsIgnoreCase("COM2"))){
                    throw new CSSException(true, "Invalid Port Type");
                }
              if (!(baudRate.equalsIgnoreCase("9600"))){
                    throw new CSSException(true, "Invalid Baud Rate");
              }
          }
          else{
              throw new CSSException(true, "Invalid Connection Type");
          }
	      
        LOG.exit(sIDENT);
   }

   /**
    * These accessors read ConnectionInfoObject directly on every call and cache nothing.
    */
   public static String getConnectionType() {
      return ConnectionInfoObject.getConnectionType();
   }

   public static String getDeviceType() {
      return ConnectionInfoObject.getDeviceType();
   }

   public static String getSerialBaudRate() {
      return ConnectionInfoObject.getBaudRate();
   }

   public static String getSerialPort() {
      return ConnectionInfoObject.getPort();
   }
   
   public static String getIPAddress() {
      return ConnectionInfoObject.getIpAddress();
   }

   public static String getMultiplier() {
      return ConnectionInfoObject.getMoscadMultiplier();
   }
   
   /**
    * When a rollback USM entry exists and the current address equals the snapshot's address, arms
    * closePreviousConnection and returns false, so the next restoreSnmpv3ConnectionInfo
    * disconnects instead of restoring. Otherwise true.
    */
   public static boolean shouldRestoreMotoCSSPreviousConnection() {
      final String sIDENT = "shouldRestoreMotoCSSPreviousConnection";
      LOG.enter(sIDENT);
      boolean result = true;
	
      if ((null != m_lastSuccessfulSnmpv3ConnectionInfo) && 
           ConnectionInfoObject.getIpAddress().equals((String) m_lastSuccessfulConnectionInfo[4])) {
          closePreviousConnection = true;
          result = false;
      }
      LOG.exit(sIDENT, result);
      return result;
   }

   /**
    * True once updateConnectionInfo has saved an SNMPv3 entry; GenericConnector then tries it
    * before prompting.
    */
   private static boolean isLastSuccessfullMotoCssConnectionInfoStored() {
      final String sIDENT = "isLastSuccessfullMotoCssConnectionInfoStored";
      LOG.enter(sIDENT);
      boolean result = (null != m_lastSuccessfulMotoCssConnectionInfo);
      LOG.exit(sIDENT, result);
      return result; 
   }

   /**
    * True only when both SNMPv3 entries are set and the user name in the USM entry equals the
    * fixed literal below; a null user name gives false. The name is read before the entry log.
    */
   private static boolean shouldStoreSnmpv3ConnectionInfo()
   {
       final String sIDENT = "shouldStoreSnmpv3ConnectionInfo";
       String userNameFromUsmUserEntry = PnmSnmp.snmpv3GetUserNameFromUsmUserEntry(ConnectionInfoObject.getSnmpv3UsmUserEntry());
       boolean isMotoCssConnection = false;
       LOG.enter(sIDENT);

       if (null != userNameFromUsmUserEntry) isMotoCssConnection = ((null != ConnectionInfoObject.getSnmpv3EngineEntry()) &&
               (null != ConnectionInfoObject.getSnmpv3UsmUserEntry()) &&  userNameFromUsmUserEntry.equals("MotoCSS"));

       LOG.exit(sIDENT, isMotoCssConnection);

       return isMotoCssConnection;
   }

   /**
    * Requires both SNMPv3 entries, state 1 and an ethernet connection; a null argument accepts any
    * user name, otherwise the names must match exactly.
    */
   public static boolean isSnmpv3ConnectionEstablished(String usersNameToMatch)
   {
       final String sIDENT = "isSnmpv3ConnectionEstablished";
       String userNameFromUsmUserEntry = PnmSnmp.snmpv3GetUserNameFromUsmUserEntry(ConnectionInfoObject.getSnmpv3UsmUserEntry());
       boolean result = false;
       LOG.enter(sIDENT, new Object[] {usersNameToMatch});

       if (null != userNameFromUsmUserEntry) result = ((null != ConnectionInfoObject.getSnmpv3EngineEntry()) &&
               (null != ConnectionInfoObject.getSnmpv3UsmUserEntry()) &&
               (ConnectionInfoObject.getConnectionState() == 1) &&
               ConnectionInfoObject.getConnectionType().equals("ethernet") &&
               ((null == usersNameToMatch) || (userNameFromUsmUserEntry.equals(usersNameToMatch))));

       LOG.exit(sIDENT, result);

       return result;
   }

   /**
    * Reports whether the last serial attempt was cancelled; the flag stays set until the next
    * GenericConnector.run starts.
    */
   public static synchronized boolean isCancelSerialConnection()
   {
       final String sIDENT = "isCancelSerialConnection";
       LOG.enter(sIDENT);
       LOG.exit(sIDENT, m_bIsCancelSerialConnection);
       return m_bIsCancelSerialConnection;
   }

   /**
    * Unlike isSnmpv3ConnectionEstablished, ignores the connection state and the user name: both
    * SNMPv3 entries on an ethernet connection are enough.
    */
   public static boolean isSnmpv3Connection()
     {          
       final String sIDENT = "isSnmpv3Connection";
       int connState = 0;
       LOG.enter(sIDENT);
       boolean result = ((ConnectionInfoObject.getSnmpv3EngineEntry() != null) &&
           (ConnectionInfoObject.getSnmpv3UsmUserEntry() != null)) &&
           ConnectionInfoObject.getConnectionType().equals("ethernet");

         LOG.exit(sIDENT, result);
       return result;
   }


    /**
     * The accessors below synchronize on the class, so reads and replacements of m_connector from
     * the GUI and connector threads do not overlap.
     */
    public synchronized static Connector getConnector() {
          final String sIDENT = "getConnector";
          LOG.enter(sIDENT);
          LOG.exit(sIDENT, m_connector);
        return m_connector;
    }

    public synchronized static void setConnector(Connector connector) {
          final String sIDENT = "setConnector";
          LOG.enter(sIDENT, new Object[] {connector});
          
        m_connector = connector;
        
        LOG.exit(sIDENT);
    }

    /**
     * False when no connector is installed, and also before start or after run ends, since
     * Thread.isAlive is false then.
     */
    public synchronized static boolean isConnectorRunning() {
          final String sIDENT = "isConnectorRunning";
          LOG.enter(sIDENT);
          boolean result = false;
          if(m_connector != null){
          	result = m_connector.isAlive();
          }
    
          LOG.exit(sIDENT, result);
          return result;
    }
    
    
    /**
     * Enables one label only in state 1: serial first, then SNMPv3 when both entries are set, else
     * SNMPv1. It does not clear other labels, so callers disable all protocols first.
     */
    private static void updateStatusBarLabels() {
       final String sIDENT = "updateStatusBarLabels";
       LOG.enter(sIDENT);
       if (ConnectionInfoObject.getConnectionState() == 1) {
	   if(ConnectionInfoObject.getConnectionType().equalsIgnoreCase("serial")) {
	       EngineUtilities.getMainApplicationWindow().getStatusBar().enableProtocolLabel(UIStatusBar.SERIAL);
	   } else if (true == isSnmpv3Connection()) {
	       EngineUtilities.getMainApplicationWindow().getStatusBar().enableProtocolLabel(UIStatusBar.SNMPV3);
	   } else {
	       EngineUtilities.getMainApplicationWindow().getStatusBar().enableProtocolLabel(UIStatusBar.SNMPV1);
	   }
       } else
       {
          LOG.trace("Not Connected");
       }
       
       LOG.exit(sIDENT);
    }

     /**
      * One attempt from the connection dialog; each instance runs once and is replaced after
      * cancel or failure.
      */
     private static final class GenericConnector extends ConnectorToolbox
     {
         private static final CssLogger LOG = CssLogger.getCssLogger(GenericConnector.class);

         /**
          * True while the credentials saved by updateConnectionInfo are being tried; any failure
          * on that path clears it and falls back to the password prompt instead of ending the
          * attempt.
          */
         protected boolean tryToEstablishConnUsingStoredInfo = false;

         private GenericConnector() {
         	super();
         }
   
         /**
          * Resets and closes the screen and restores the normal cursor on the dialog.
          */
         @Override
         public void closeWindow()
         {
                final String sIDENT = "closeWindow";
                LOG.enter(sIDENT);
		
		getConnectionScreen().resetScreenComponents();
                getConnectionScreen().closeScreen();
                m_window.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

                LOG.exit(sIDENT);
         }
        
       /**
        * After the base cancel, a fresh connector is installed so the dialog can retry; this
        * happens even when the base cancel did nothing because cancelling was no longer allowed.
        */
       @Override
       public synchronized void cancel(){
		final String sIDENT = "cancel";
		LOG.enter(sIDENT);
		
		super.cancel();
		
		setConnector(new GenericConnector());
		LOG.exit(sIDENT);
	 }
	
         /**
          * Runs the task loop until cancelled or a step sets taskStatus false. Success returns
          * from inside VERIFY_DEVICE_TYPE after committing; failure falls through to the error
          * dialog and rollback; a cancelled run leaves the loop and skips both, resetting only the
          * cursor.
          */
         public void run()
         {
                final String sIDENT = "run";
                LOG.enter(sIDENT);
		
		Object currUsmUserEntry = null; // usm entry obtained while connecting
		Object currSnmpEngine = null;   // snmp engine obtained while connecting
		
		m_bIsCancelSerialConnection = false;
	        DisconnectionService service = DisconnectionService.getService();

                try
                {
                   // State 0 while the attempt runs, so readers do not treat the old connection as
                   // active.
                   ConnectionInfoObject.setConnectionState(0);
                
                   // Stale SNMPv3 entries are dropped so the new attempt decides SNMPv3 afresh; a
                   // run cancelled before it starts keeps them for the rollback.
                   if(false == m_isCancel){
                     ConnectionInfoObject.setSnmpv3EngineEntry(null);
                     ConnectionInfoObject.setSnmpv3UsmUserEntry(null);
                   }
		          		                   	
	           InstanceLocker connLocker = InstanceLockerFactory.getLocker();
	           InstanceLocker.ConnectionInterpreter currInterpreter = null;
	           
	           // The same interpreter instance is used for the lock check and for the later lock,
	           // so both refer to one connection.
	           if (true == ConnectionInfoObject.getConnectionType().equals("ethernet")) {
	           	currInterpreter = new InstanceLocker.EthernetConnectionInterpreter();
	           } else {
	           	currInterpreter = new InstanceLocker.SerialConnectionInterpreter();
	           }
                                                    
		   while ((false == m_isCancel) && (true == taskStatus)) {
			LOG.trace("Connecting: nextTask = " + nextTask);
			switch(nextTask){
		  		// A locked connection ends the attempt with ConnectorToolbox's initial message,
		  		// "unable_to_lock_connection".
		  		case IS_CONNECTION_LOCKED:
                           if (true == connLocker.isConnectionLocked(currInterpreter)) {
                              taskStatus = false;
                          } else {
                             nextTask = CHECK_PHYSICAL_CONNECTION_WITH_DEVICE;
                          }
                           break;
                        case CHECK_PHYSICAL_CONNECTION_WITH_DEVICE:
		           // The message is set before the check so a failure here reports a physical
		           // connection error; rtt is kept for the SNMP version probe.
		           errorMessage = UNABLE_TO_ESTABLISH_PHYSICAL_CONNECTION;
			   if (-99 == (rtt = ConnectionService.m_connectionIfc.checkPhysicalConnection()))
			   {
				if (false == m_isCancel)
			   	{
		  		   service.disconnect(true, false);
			   	}
                           taskStatus = false;
			   }
			   else {
                               if (ConnectionInfoObject.getConnectionType().equals("ethernet"))
                               {
                                   // With this option selected, the version probe only has to
                                   // succeed; its engine is not stored and the SNMPv3 steps are
                                   // skipped.
                                   if (getConnectionScreen().isMtc9600Selected())
                                   {
                                        if (null == PnmSnmp.snmpCheckDeviceVersion(ConnectionInfo.getDeviceIpAddress(), rtt))
                                        {
                                           if (false == m_isCancel)
                                           {
                                                service.disconnect(true, false);
                                           }
                                            taskStatus = false;
                                            errorMessage = "unable_to_verify_device_type_mtc9600";
                                            break;
                                        }
                                        nextTask = VERIFY_DEVICE_TYPE;
                                   } else {
                                       nextTask = CHECK_DEVICE_SNMP_VERSION;
                                   }
                               }
                               else // device is in physical connection on serial.
                               {
                                   nextTask = VERIFY_DEVICE_TYPE;
                               }
                               // Past this point, failures report the device-type message unless a
                               // step sets another.
                               errorMessage = "unable_to_verify_device_type";
			   }
			  break;
  			case CHECK_DEVICE_SNMP_VERSION:
                           // A null engine means no SNMPv3 path, so the device type is checked
                           // directly and the status bar later shows SNMPv1; otherwise saved
                           // credentials are tried if present, else the user is prompted.
                           if (null == (currSnmpEngine = PnmSnmp.snmpCheckDeviceVersion(ConnectionInfo.getDeviceIpAddress(), rtt))){ 
                              nextTask = VERIFY_DEVICE_TYPE;
			   	} else {
			    		if (isLastSuccessfullMotoCssConnectionInfoStored()) {
			    			nextTask = SET_SNMPV3_CONNECTION_PARAMS;
			    			tryToEstablishConnUsingStoredInfo = true;
			    		} else {
			    			nextTask = PROMPT_FOR_SNMPv3_CREDENTIALS;
					}
				
					if (false == m_isCancel){ ConnectionInfoObject.setSnmpv3EngineEntry(currSnmpEngine);}
				}
			   	break;
			case SET_SNMPV3_CONNECTION_PARAMS:
                           // Saved credentials path: a failure switches to the prompt without
                           // disconnecting or ending the attempt.
                           if (true == tryToEstablishConnUsingStoredInfo) {
                              currUsmUserEntry = PnmSnmp.snmpv3UpdateConnectionParameters(ConnectionInfoObject.getSnmpv3EngineEntry(), 
                                 PnmSnmp.snmpv3GetUserNameFromUsmUserEntry(m_lastSuccessfulMotoCssConnectionInfo),
                                 PnmSnmp.snmpv3GetAuthPassFromUsmUserEntry(m_lastSuccessfulMotoCssConnectionInfo),
                                 PnmSnmp.snmpv3GetPrivPassFromUsmUserEntry(m_lastSuccessfulMotoCssConnectionInfo),
                                 PnmSnmp.snmpv3GetSecurityLevelFromUsmUserEntry(m_lastSuccessfulMotoCssConnectionInfo));
                               if (null == currUsmUserEntry) // try failed   
                               {
                                   tryToEstablishConnUsingStoredInfo = false;
                                   nextTask = PROMPT_FOR_SNMPv3_CREDENTIALS;
					}
			   	}
				else
			   	{
                                // Prompt path: result holds the prompt outcome, with the user name
                                // in slot 1, two byte arrays in slots 2 and 3 and a string in slot
                                // 4; the byte arrays are passed to clearArray right after use. A
                                // failure disconnects and ends the attempt.
                                currUsmUserEntry = PnmSnmp.snmpv3UpdateConnectionParameters(ConnectionInfoObject.getSnmpv3EngineEntry(), (String) result.elementAt(1),
                                      (byte[])result.elementAt(2), (byte[])result.elementAt(3), (String) result.elementAt(4));
                                Snmpv3Utils.clearArray((byte[])result.elementAt(2));
                                Snmpv3Utils.clearArray((byte[])result.elementAt(3));

                                if (null == currUsmUserEntry) {
                                    if (false == m_isCancel) {
                                        service.disconnect(true, false);
                                    }
                                    taskStatus = false;
                                }
					}

                           if ((false == m_isCancel) && (null != currUsmUserEntry))
				{
					ConnectionInfoObject.setSnmpv3UsmUserEntry(currUsmUserEntry);
				}
				
			   	// Advances only when the step neither failed nor redirected to the prompt; for
			   	// example, failed saved credentials leave nextTask at
			   	// PROMPT_FOR_SNMPv3_CREDENTIALS.
			   	if (taskStatus && (nextTask != PROMPT_FOR_SNMPv3_CREDENTIALS)) nextTask = SET_SNMPV3_SESSION_PARAMS;
				break;
			case SET_SNMPV3_SESSION_PARAMS:
                           // A session failure with saved credentials retries through the prompt;
                           // with prompted credentials it ends the attempt.
                           if (false == PnmSnmp.snmpv3SetSessionProtocolOptions(ConnectionInfoObject.getIpAddress())) {
			   		if (true == tryToEstablishConnUsingStoredInfo) {
			   			tryToEstablishConnUsingStoredInfo = false;
			                	nextTask = PROMPT_FOR_SNMPv3_CREDENTIALS;
			   		} else {
			   			if (false == m_isCancel) {
		  		   			service.disconnect(true, false);
			   			}
                               taskStatus = false;
			   		}
			   	}
			   	else nextTask = SYNCHRONIZE_SNMPV3_TIME;
			   	break;
			case SYNCHRONIZE_SNMPV3_TIME:
			    {
					// The result of the time sync is not checked; the device type is verified next
					// in every case.
					PnmSnmp.snmpv3SyncTime(ConnectionInfoObject.getSnmpv3UsmUserEntry());
					nextTask = VERIFY_DEVICE_TYPE;
					break;
			    }
			case PROMPT_FOR_SNMPv3_CREDENTIALS:
                           // A non-zero first element means the prompt was not confirmed; cancel
                           // then sets m_isCancel while cancelling is still allowed, so the loop
                           // ends without an error dialog.
                           result = Snmpv3PasswordPrompt.display("MotoCSS", "NoAuthNoPriv", "", false);
                           if (((Integer) result.elementAt(0)).intValue() != 0)
      			   	{
                                this.cancel();
			   	} else {
			   		nextTask = SET_SNMPV3_CONNECTION_PARAMS;
			   	}
				break;
			case VERIFY_DEVICE_TYPE:
					// From here cancelling is disabled so the commit cannot be interrupted; after
					// a successful lock, updateConnectionInfo and closeWindow run and the return
					// skips the failure handling below.
					if (0 == (error = m_connectionIfc.checkDeviceType())){
						setCancelAllowed(false);

                           if (false == m_isCancel) {
                              if (true == connLocker.lockConnection(currInterpreter))
                              {
                                    updateConnectionInfo();
                                    closeWindow();
                                    return;
                              }
                              else
                              {
                                 taskStatus = false;
                                 errorMessage = "unable_to_lock_connection";
					}
		       }
                           break;
				}
				else if (false == m_isCancel) {
					// A device-type failure with saved credentials retries through the prompt.
					if (true == tryToEstablishConnUsingStoredInfo) {
                                tryToEstablishConnUsingStoredInfo = false;
                                nextTask = PROMPT_FOR_SNMPv3_CREDENTIALS;
                                break;
                           }
					// isCancelButtonPressed is null-checked before being used as a condition, so
					// it returns a Boolean; if pressed, the attempt is disconnected and cancelled;
					// if not, missing serial credentials select the login error message.
					if (null != getProtocolListener().isCancelButtonPressed()) {
					   if (getProtocolListener().isCancelButtonPressed())
					   {
						   service.disconnect(true, false);
						   getConnectionScreen().resetScreenComponents();
                                    this.cancel(); 
                                    break;
                                 } else if (null == ConnectionInfoObject.getSerialCredentials()) {
                                     errorMessage = "unable_to_login_to_device";
					   }
					}

	     		    	service.disconnect(true, false); 
	     		    	taskStatus = false;
				}
                            break;
	     		} 
	     	    }
	     	} catch (Exception e){
            		LOG.warn("Unexpected exception while connecting", e);
            		
            		if (false == m_isCancel){ 
	     		    service.disconnect(true, false);
	     		}
	     		taskStatus = false; 
            	}
            
	        // Failure path only: the glass pane blocks the dialog while the error is shown and the
	        // rollback runs, and a new connector is installed so Connect can be pressed again. A
	        // cancelled run skips this, because Connector.cancel handles rollback itself.
	        if (false == m_isCancel)
	        {    
              m_window.getGlassPane().setVisible(true);
	          getConnectionScreen().resetScreenComponents();
              // prepareErrorMessage builds the shown text from the message key, the last
              // device-type code and the SNMP entries obtained during this attempt.
              errorMessage = Snmpv3Utils.prepareErrorMessage(errorMessage, error, currUsmUserEntry, currSnmpEngine, false);
              PnmDialog.error(m_window, errorMessage);
	          setConnector(new GenericConnector());
              restoreSnmpv3ConnectionInfo();
              m_window.getGlassPane().setVisible(false);
	        }
			
    	    m_window.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	   	    LOG.exit(sIDENT);  
         }      
     }
     
     /**
      * An ethernet-only SNMPv3 attempt started from an already shown password prompt, which serves
      * as the window for cursor, glass pane and messages; its own m_window field hides the outer
      * one.
      */
     public static final class UsmConnector  extends ConnectorToolbox
     {
         private final static CssLogger LOG = CssLogger.getCssLogger(UsmConnector.class);

         private Snmpv3PasswordPrompt snmpv3PasswordPrompt = null;
         private JDialog m_window = null;

         /**
          * oPromptResults has the same layout as the prompt result used by GenericConnector and
          * becomes result; only the prompt and the results are kept.
          */
         public UsmConnector(Snmpv3PasswordPrompt snmpv3PasswordPrompt, Vector<?> oPromptResults, String errorMessage, String selectedOption){
                 super();
		
		final String sIDENT = "UsmConnector";
		LOG.enter(sIDENT, new Object[] {snmpv3PasswordPrompt, oPromptResults, errorMessage, selectedOption});
		
		  this.result = oPromptResults;
		  this.snmpv3PasswordPrompt = snmpv3PasswordPrompt;
		  this.m_window = snmpv3PasswordPrompt; // the password prompt serves as this connector's window
		  
		  LOG.exit(sIDENT);
         }

         /**
          * Closes the password prompt and restores the normal cursor on it.
          */
         public void closeWindow()
         {
            final String sIDENT = "closeWindow";
            LOG.enter(sIDENT);
            snmpv3PasswordPrompt.closeSnmpv3PasswordPrompt();
            m_window.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

            LOG.exit(sIDENT);
         }
        
        /**
         * Establishes an SNMPv3 ethernet connection using the credentials entered in the password prompt.
         */
        public void run()
        {
               final String sIDENT = "run";
               LOG.enter(sIDENT);
		
	        Object currUsmUserEntry = null; // usm entry obtained while connecting
		Object currSnmpEngine = null;   // snmp engine obtained while connecting
			
                DisconnectionService service = DisconnectionService.getService();

                try
                {
                    // The connection dialog is not used on this path, so the device list and the
                    // rollback snapshot are rebuilt here from the file.
                    m_devicesByConnection = DeviceInterfaceFactory.getDevicesByConnectionType();
                    m_lastSuccessfulConnectionInfo = getConnectionInfoFromFile();

                    String currentAdress = ConnectionInfoObject.getIpAddress();

                    // Example: the file holds serial values with address A while
                    // ConnectionInfoObject holds address B; the info becomes the file values with
                    // address B and type ethernet.
                    setConnectionInfoToInfoObj(m_lastSuccessfulConnectionInfo);
                    ConnectionInfoObject.setIpAddress(currentAdress);
                    ConnectionInfoObject.setConnectionType("ethernet");
                    // fill lastSuccessfulSnmpv3 connection info
                    m_lastSuccessfulSnmpv3ConnectionInfo = storeSnmpv3ConnectionInfo(true);
                    ConnectionInfoObject.setConnectionState(0);

                    // Replaces the shared connection object with one for ethernet, which the
                    // checks below and Connector.cancel use.
                    m_connectionIfc = DeviceInterfaceFactory.getConnectionObject(ConnectionInfoObject.getConnectionType());
                    InstanceLocker connLocker = InstanceLockerFactory.getLocker();

                    InstanceLocker.ConnectionInterpreter currInterpreter = null;

                    if (true == ConnectionInfoObject.getConnectionType().equals("ethernet")) {
                        currInterpreter = new InstanceLocker.EthernetConnectionInterpreter();
                    } else {
                        LOG.error("run - Unsupported connection type was selected!!!");
                        throw new UnsupportedOperationException("Ethernet connection is required in order to set up SNMP users!");
                    }

                    // Same step order as GenericConnector, but with no prompt or saved-credential
                    // retry: any failed step ends the attempt.
                    while ((false == m_isCancel) && (true == taskStatus)) {
                        LOG.trace("Connecting: nextTast = " + nextTask);
                        switch(nextTask){
                             case IS_CONNECTION_LOCKED:
                                  if (true == connLocker.isConnectionLocked(currInterpreter))
                                  {
                                      taskStatus = false;
                                  }
                                  else nextTask = CHECK_PHYSICAL_CONNECTION_WITH_DEVICE;
                                  break;
                             case CHECK_PHYSICAL_CONNECTION_WITH_DEVICE:
                                  errorMessage = UNABLE_TO_ESTABLISH_PHYSICAL_CONNECTION;
			  	  if (-99 == (rtt = m_connectionIfc.checkPhysicalConnection())) {
                                      if (false == m_isCancel) 
					   service.disconnect(true, false); 
                                      taskStatus = false;
			  	  }
                                  else {
                                      nextTask = CHECK_DEVICE_SNMP_VERSION;
                                      errorMessage = "unable_to_verify_device_type";
			  	  }
			  	  break;
                             case CHECK_DEVICE_SNMP_VERSION:
                                  currSnmpEngine = PnmSnmp.snmpCheckDeviceVersion(ConnectionInfo.getDeviceIpAddress(), rtt);
                                  if (null == currSnmpEngine) {
                                      error = -51; // reported as a device that is not SNMPv3 capable
                                      if (false == m_isCancel)
                                          service.disconnect(true, false);
                                      taskStatus = false;
                                  } else {
                                      if (false == m_isCancel)
                                          ConnectionInfoObject.setSnmpv3EngineEntry(currSnmpEngine);
                                      nextTask = SET_SNMPV3_CONNECTION_PARAMS;
                                  }
                                  break;
                             case SET_SNMPV3_CONNECTION_PARAMS:
                                  // Credentials come from the constructor's results; both byte
                                  // arrays are passed to clearArray right after use.
                                  currUsmUserEntry = PnmSnmp.snmpv3UpdateConnectionParameters(ConnectionInfoObject.getSnmpv3EngineEntry(), (String) result.elementAt(1),
                                        (byte[])result.elementAt(2), (byte[])result.elementAt(3), (String) result.elementAt(4));
                                  Snmpv3Utils.clearArray((byte[])result.elementAt(2));
                                  Snmpv3Utils.clearArray((byte[])result.elementAt(3));
                                  if (null == currUsmUserEntry) {
                                      if (false == m_isCancel)
                                          service.disconnect(true, false);
                                      taskStatus = false;
                                  } else {
                                      if (false == m_isCancel)
                                          ConnectionInfoObject.setSnmpv3UsmUserEntry(currUsmUserEntry);
                                      nextTask = SET_SNMPV3_SESSION_PARAMS;
                                  }
                                  break;
                             case SET_SNMPV3_SESSION_PARAMS:
                                  if (false == PnmSnmp.snmpv3SetSessionProtocolOptions(ConnectionInfoObject.getIpAddress())) {
                                      if (false == m_isCancel)
                                          service.disconnect(true, false);
                                      taskStatus = false;
                                  }
                                  else nextTask = SYNCHRONIZE_SNMPV3_TIME;
                                  break;
                             case SYNCHRONIZE_SNMPV3_TIME:
                                  {
                                      PnmSnmp.snmpv3SyncTime(ConnectionInfoObject.getSnmpv3UsmUserEntry());
                                      nextTask = VERIFY_DEVICE_TYPE;
                                      break;
                                  }
			     case VERIFY_DEVICE_TYPE:
			  	  // The commit is done inline: it writes only the SNMPv3 address key, not the full
			  	  // settings, and does not keep the USM entry for later reuse.
			  	  if (0 == (error = m_connectionIfc.checkDeviceType()))
			  	  {
		  		    setCancelAllowed(false);
		  	 	    if (false == m_isCancel) {
                                        if (true == connLocker.lockConnection(currInterpreter)) {
                                            m_window.getGlassPane().setVisible(true);
    
                                            // With a previous connection, the old info is applied
                                            // briefly so closeScreen acts on the old connection,
                                            // then the new info is put back.
                                            if (1 == storedConnectionState) { // had a previous connection !
                                                // Backup current(new) info:
                                                Object[] currInfo = getConnectionInfoFromInfoObj();
                                                setConnectionInfoToInfoObj(m_lastSuccessfulConnectionInfo);
                                                ScreenManagerProxy.closeScreen(); // close current UI
                                                setConnectionInfoToInfoObj(currInfo);
                                            }
                                            ConnectionInfoObject.setConnectionState(1);
                                            DeviceInterfaceFactory.initializeInterfaceObjects(ConnectionInfoObject.getDeviceType(),  ConnectionInfoObject.getConnectionType());

                                            UIWindow mw = EngineUtilities.getMainApplicationWindow();
                                            mw.getStatusBar().disableAllProtocols();
                                            mw.getStatusBar().enableProtocolLabel(UIStatusBar.SNMPV3);

                                            PnmDialog.info(m_window, "css_connection_successful");
                                            mw.setTitlePrefix(ConnectionInfoObject.getConnectionString());
                                            mw.setTitle(mw.getWindowTitle());
                                            setSnmpv3ConnectionIpAddressToFile(ConnectionInfoObject.getIpAddress());
                                            snmpv3PasswordPrompt.closeSnmpv3PasswordPrompt();
                                            closeWindow();
                                            return;
                                        } else {
                                            taskStatus = false;
                                            errorMessage = "unable_to_lock_connection";
                                        }
                                    }
			  	    break;
                                }
                                else {
                                    // A failed device check disconnects and ends the attempt
                                    // unless it was cancelled.
                                    if (false == m_isCancel) {
                                        service.disconnect(true, false);
                                        taskStatus = false;
                                    }
                                }
			  	break;
                             default:
                                break;
                        }
                    }
                } catch (Exception e) {
				LOG.warn("Unexpected expception while connecting", e);
				if (false == m_isCancel) service.disconnect(true, false);
				taskStatus = false;
                }
               // Code -51, set by the version step, gets its own message; otherwise the message is
               // built as in GenericConnector. The prompt's controls are updated with
               // grayUngrayAll(true) and the previous connection is restored.
               if (false == m_isCancel) {
                    m_window.getGlassPane().setVisible(true);
                    if (error == -51)
                    errorMessage = "device_is_snmpv3_not_capable";
                    else errorMessage = Snmpv3Utils.prepareErrorMessage(errorMessage, error, currUsmUserEntry, currSnmpEngine, false);
                    PnmDialog.error(m_window, errorMessage);
                    snmpv3PasswordPrompt.grayUngrayAll(true);
                    restoreSnmpv3ConnectionInfo();
                    m_window.getGlassPane().setVisible(false);
                }
                    
            m_window.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
               LOG.exit(sIDENT);
        }
     }
     
     /**
      * Per-attempt state shared by both task loops; every new instance starts at
      * IS_CONNECTION_LOCKED with taskStatus true.
      */
     private abstract static class ConnectorToolbox extends Connector {
     	
         	/**
         	 * Reported when the lock check fails before any step has set another message.
         	 */
         	protected String errorMessage = "unable_to_lock_connection";
     		
     		protected int nextTask = IS_CONNECTION_LOCKED;
     		protected boolean taskStatus = true;     		
     		/**
     		 * Prompt results: slot 0 holds the outcome code, slots 1 to 4 the credentials.
     		 */
     		protected Vector<?> result = null;  
     		/**
     		 * Last code from checkDeviceType, or -51 from UsmConnector's version step; -1 when
     		 * neither ran.
     		 */
     		protected int error = -1;
     		/**
     		 * Round-trip value from checkPhysicalConnection, passed on to the SNMP version probe.
     		 */
     		protected int rtt = -1;   	
        
     }
     
     /**
      * Base thread for an attempt; m_isCancel is volatile because cancel runs on another thread
      * while run polls it in its loop condition.
      */
     public abstract static class Connector extends Thread
     {
         private final static CssLogger LOG = CssLogger.getCssLogger(Connector.class);

       /**
        * Cleared once the device type is verified, so a later cancel cannot interfere with the
        * commit.
        */
       private boolean m_isCancelAllowed = true;
         protected volatile boolean m_isCancel = false;
       public synchronized boolean isCancelAllowed(){
	   		final String sIDENT = "isCancelAllowed";
	  		LOG.enter(sIDENT);
	  		LOG.exit(sIDENT, m_isCancelAllowed);
	  		return m_isCancelAllowed;
	  	}
	  	public synchronized void setCancelAllowed(boolean allowed){
			final String sIDENT = "setCancelAllowed";
			LOG.enter(sIDENT, new Object[] {allowed});
			
			m_isCancelAllowed = allowed;
			
			LOG.exit(sIDENT);
	  	}
	  	/**
	  	 * Acts only while cancelling is allowed: clears the installed connector and marks the run
	  	 * cancelled. For serial it sets the class flag and starts an information-screen thread
	  	 * with the current connection object; for other types it rolls back at once on the calling
	  	 * thread.
	  	 */
	  	public synchronized void cancel(){
			final String sIDENT = "cancel";
			LOG.enter(sIDENT);
			
			if(isCancelAllowed())
			{
				setConnector(null);
				m_isCancel = true;
				
				if(ConnectionInfoObject.getConnectionType().equals("serial"))
				{   
				    m_bIsCancelSerialConnection = true;
					InformationScreen infoScreen = new InformationScreen();
					(new Snmpv3Utils.InformationScreenThread(3, infoScreen, m_connectionIfc, OPERATION_IS_BEING_CANCELLED_PLEASE_WAIT)).start();				
				} else {
					restoreSnmpv3ConnectionInfo();
				}
			}

			LOG.exit(sIDENT);
	  	}
         
         public abstract void closeWindow();

      }
}
