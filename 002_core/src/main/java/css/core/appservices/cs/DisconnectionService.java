package css.core.appservices.cs;

import css.core.protocol.ProtocolListener;
import css.core.service.ProtocolMultiplexer;
import css.core.service.ScreenManagerProxy;
import css.core.util.CssLogger;
import css.core.util.lock.InstanceLocker;
import css.core.util.lock.InstanceLockerFactory;

import pnm.ui.PnmDialog;
import pnm.ui.UIWindow;
import pnm.util.EngineUtilities;

/**
 * Ends the connection to the device: closes the service screens, frees the serial port and the
 * connection lock, forgets the SNMPv3 session and login, and shows the main window
 * disconnected (Disconnect disabled, no protocol in the status bar, no connection in the title).
 */
public final class DisconnectionService
{
	private static final CssLogger LOG = CssLogger.getCssLogger(DisconnectionService.class);

	/** the Disconnect action item of the main window */
	private static final String DISCONNECT_ITEM = "Disconnect";

	/**
	 * Single instance, created when the class is loaded.
	 */
	private static final DisconnectionService c_service = new DisconnectionService();

	private DisconnectionService()
	{
	}

	public static DisconnectionService getService()
	{
		return c_service;
	}

	/**
	 * At start there is no connection.
	 */
	public void initService()
	{
		LOG.enter("initService");
		// setConnectionState also clears any stored logins.
		ConnectionInfoObject.setConnectionState(0);
		disableDisconnectButton();
		LOG.exit("initService");
	}

	/**
	 * @param quiet no message to the user (a failed or replaced connection attempt)
	 * @param release the link is given up: service screens closed, connection lock and SNMPv3
	 *        session dropped
	 */
	public void disconnect(boolean quiet, boolean release)
	{
		// Not a device reset; this goes through the synchronized overload.
		disconnect(quiet, release, false);
	}

	/**
	 * @param quiet no message to the user
	 * @param release the link is given up: service screens closed, connection lock and SNMPv3
	 *        session dropped
	 * @param deviceReset the device is restarting (after a change of its address)
	 */
	public synchronized void disconnect(boolean quiet, boolean release, boolean deviceReset)
	{
		// Synchronized so that disconnects from different threads run one after another.
		LOG.enter("disconnect", Boolean.valueOf(quiet), Boolean.valueOf(release), Boolean.valueOf(deviceReset));
		// The type is read before any state changes, so it describes the connection being closed.
		boolean serial = "serial".equalsIgnoreCase(ConnectionInfoObject.getConnectionType());
		if (release)
		{
			ScreenManagerProxy.closeScreen();
			InstanceLocker locker = InstanceLockerFactory.getLocker();
			if (locker != null)
			{
				// The interpreter matches the link type, so the lock held for this kind of
				// connection is the one released.
				InstanceLocker.ConnectionInterpreter interpreter = serial ? (InstanceLocker.ConnectionInterpreter) new InstanceLocker.SerialConnectionInterpreter()
						: new InstanceLocker.EthernetConnectionInterpreter();
				locker.unlockConnection(interpreter);
			}
			ConnectionInfoObject.setSnmpv3EngineEntry(null);
			ConnectionInfoObject.setSnmpv3UsmUserEntry(null);
		}
		// A serial port is closed even without release; an Ethernet link closes it only when the
		// device is resetting.
		if (serial || deviceReset)
		{
			ProtocolMultiplexer.m_ascii.closePort();
		}
		ProtocolListener listener = ConnectionService.getProtocolListener();
		if (listener != null)
		{
			listener.setCancelButtonStatus(null);
		}
		// The state is set to 0 before the title is updated, so getConnectionString returns "" and
		// the prefix is cleared.
		ConnectionInfoObject.setConnectionState(0);
		disableDisconnectButton();
		UIWindow window = EngineUtilities.getMainApplicationWindow();
		// Without a main window, only the state and the lock change and no message is shown.
		if (window != null)
		{
			if (window.getStatusBar() != null)
			{
				window.getStatusBar().disableAllProtocols();
			}
			window.setTitlePrefix(ConnectionInfoObject.getConnectionString());
			window.setTitle(window.getWindowTitle());
			if (!quiet)
			{
				PnmDialog.info(window, deviceReset ? "device_is_resetting_disconnected" : "css_disconnected");
			}
		}
		LOG.exit("disconnect");
	}

	public void enableDisconnectButton()
	{
		UIWindow window = EngineUtilities.getMainApplicationWindow();
		if (window != null)
		{
			window.enableActionItem(DISCONNECT_ITEM);
		}
	}

	public void disableDisconnectButton()
	{
		UIWindow window = EngineUtilities.getMainApplicationWindow();
		if (window != null)
		{
			window.disableActionItem(DISCONNECT_ITEM);
		}
	}
}
