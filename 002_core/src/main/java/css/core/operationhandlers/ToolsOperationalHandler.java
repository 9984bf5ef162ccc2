/*
 * Dispatches Tools menu choices by operation name, ignoring case. The choices are connection
 * change and disconnect, an editor for the known SSH hosts file, and device tool screens that each
 * first need a suitable connection. The manager/NTP and date screens go through isConnected, the
 * IP address and password screens through a requested serial connection, and the remote access
 * banner through a requested Ethernet connection. The banner maker lives in a static field shared
 * with ReadOperationHandler, which stores the maker it built after a read; this handler builds one
 * only when none is held and otherwise reinitializes it. Unknown names log a warning and show an
 * error popup.
 */
package css.core.operationhandlers;

import css.core.appservices.cs.ConnectionInfoObject;
import css.core.appservices.cs.ConnectionService;
import css.core.appservices.cs.DisconnectionService;
import css.core.screens.tools.ManagerNtpScreenMaker;
import css.core.screens.tools.PasswordProtectionScreenMaker;
import css.core.screens.tools.RemoteAccessLoginBannerScreenMaker;
import css.core.screens.tools.ScreenMaker;
import css.core.screens.tools.SetDateAndTimeMaker;
import css.core.screens.tools.SetIpAddressMaker;
import css.core.service.CmdHandler;
import css.core.service.CmdHandlerRules;
import css.core.service.DataObject;
import css.core.service.ProtocolMultiplexer;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.core.util.popup.ErrorPopup;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import pnm.util.EngineUtilities;
import pnm.util.OperationHandlerIfc;
import pnm.util.path.PathConstants;

/**
 * Handler of the Tools menu: connection configuration and disconnect, the known hosts list,
 * and the device tools screens (manager/NTP, date and time, IP address, password, remote
 * access and login banner). Keeps the remote access / login banner maker that open, save,
 * write, close and exit consult.
 */
public class ToolsOperationalHandler implements OperationHandlerIfc, CssConstants
{
	private static final CssLogger LOG = CssLogger.getCssLogger(ToolsOperationalHandler.class);

	/** the prompt of the devices whose IP address is set the RSS way */
	private static final String RSS_PROMPT = "RSS:";

	/**
	 * Null until a read or the first banner operation builds the maker; after that, the same maker
	 * is reused.
	 */
	private static RemoteAccessLoginBannerScreenMaker c_remoteAccessLoginBanner = null;

	public ToolsOperationalHandler()
	{
	}

	public static RemoteAccessLoginBannerScreenMaker getRemoteAccessLoginBanner()
	{
		return c_remoteAccessLoginBanner;
	}

	public static void setRemoteAccessLoginBanner(RemoteAccessLoginBannerScreenMaker maker)
	{
		c_remoteAccessLoginBanner = maker;
	}

	public void operationSelected(String operationName, Object window)
	{
		LOG.enter("operationSelected", operationName, window);
		// Names are compared ignoring case, so any capitalization of a constant selects the same
		// branch.
		if (CONNECTION_CONFIG_OPERATION.equalsIgnoreCase(operationName))
		{
			ConnectionService.changeConnection(null);
		}
		else if (DISCONNECT_OPERATION.equalsIgnoreCase(operationName))
		{
			DisconnectionService.getService().disconnect(false, true);
		}
		else if (KNOWN_HOSTS_LIST_OPERATION.equalsIgnoreCase(operationName))
		{
			showKnownHostsList();
		}
		else if (MANAGER_NTP_OPERATION.equalsIgnoreCase(operationName))
		{
			if (isConnected())
			{
				build(new ManagerNtpScreenMaker());
			}
		}
		else if (DEVICE_DATE_OPERATION.equalsIgnoreCase(operationName))
		{
			if (isConnected())
			{
				build(new SetDateAndTimeMaker());
			}
		}
		else if (DEVICE_IP_OPERATION.equalsIgnoreCase(operationName))
		{
			// The IP and password screens need a serial connection; when requestConnectionType
			// returns false nothing is built.
			if (ConnectionService.requestConnectionType("serial"))
			{
				// The screen is told whether the device prompt is RSS:; a null prompt compares as
				// false.
				build(new SetIpAddressMaker(RSS_PROMPT.equalsIgnoreCase(readSerialPrompt())));
			}
		}
		else if (DEVICE_PASSWORD_OPERATION.equalsIgnoreCase(operationName))
		{
			if (ConnectionService.requestConnectionType("serial"))
			{
				build(new PasswordProtectionScreenMaker());
			}
		}
		else if (REMOTE_ACCESS_LOGIN_BANNER.equalsIgnoreCase(operationName))
		{
			if (ConnectionService.requestConnectionType("ethernet"))
			{
				// The banner values are read from the device before the screen is built or
				// reinitialized.
				RemoteAccessLoginBannerScreenMaker.performRead(false);
				// The first use builds the screen; later uses call initialize(true) on the held
				// maker instead of building it again.
				if (c_remoteAccessLoginBanner == null)
				{
					c_remoteAccessLoginBanner = RemoteAccessLoginBannerScreenMaker.getService();
					c_remoteAccessLoginBanner.buildService(true);
				}
				else
				{
					c_remoteAccessLoginBanner.initialize(true);
				}
			}
		}
		else
		{
			LOG.warn("operationSelected - no screen for " + operationName);
			new ErrorPopup().display("This operation is not supported.");
		}
		LOG.exit("operationSelected");
	}

	private static boolean isConnected()
	{
		// A state other than 1 opens the connection change, and the state is checked again
		// afterwards, so true means the state is 1 either before or after the change.
		if (ConnectionInfoObject.getConnectionState() != 1)
		{
			ConnectionService.changeConnection(null);
		}
		return ConnectionInfoObject.getConnectionState() == 1;
	}

	/**
	 * Builds and shows the maker's screen, unless it found nothing to show for the device.
	 */
	private static void build(ScreenMaker maker)
	{
		// A maker that reports no rules is dropped without showing anything.
		if (maker.hasRules())
		{
			maker.buildService();
		}
	}

	/**
	 * @return the prompt of the device on the serial line, or null
	 */
	private static String readSerialPrompt()
	{
		// Two rules: the first key declares no parameters, and the second declares one String
		// parameter named devicePrompt.
		Object[][] rules = {{new Integer(21000), null, null, new Integer(21000)},
				{new Integer(21010), new String[] {"devicePrompt"}, new String[] {"String"}, new Integer(21010)}};
		CmdHandler handler = new CmdHandler(new CmdHandlerRules(rules), "Set Device IP Address",
				ProtocolMultiplexer.getCoreProtocolMultiplexer());
		// The first request's result is ignored; only the second reply is read, and a null reply
		// or a nonzero error yields null.
		handler.processSyncRequest(21000);
		DataObject prompt = handler.processSyncRequest(21010);
		return (prompt != null && prompt.getError() == 0) ? (String) prompt.getParameterValue("devicePrompt") : null;
	}

	/**
	 * Shows the list of known SSH hosts (css.cacheSsh / css.ssh.KnownHostsListFile) for editing.
	 */
	private static void showKnownHostsList()
	{
		// The file may be absent; then the editor starts empty, and Save creates the file together
		// with its parent directories.
		final File file = new File(PathConstants.CSS_SSH_CHAIN.toString());
		// The dialog is modal, so setVisible at the end blocks until Save or Cancel disposes it.
		final JDialog dialog = new JDialog(EngineUtilities.getMainApplicationWindow(), "Known Hosts List Management", true);
		final JTextArea text = new JTextArea(20, 60);
		try
		{
			if (file.exists())
			{
				// ISO-8859-1 maps each byte to one char and each char back to one byte, so
				// non-ASCII bytes keep their values through the text area.
				text.setText(new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1));
			}
		}
		catch (IOException e)
		{
			// A read failure is only logged; the dialog still opens with an empty area, and Save
			// would then write that text over the file.
			LOG.error("showKnownHostsList - cannot read " + file, e);
		}
		JButton saveBtn = new JButton("Save");
		JButton cancelBtn = new JButton("Cancel");
		saveBtn.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				try
				{
					// On a write failure the dialog stays open with its text, so the user can
					// retry or cancel.
					file.getParentFile().mkdirs();
					Files.write(file.toPath(), text.getText().getBytes(StandardCharsets.ISO_8859_1));
					dialog.dispose();
				}
				catch (IOException ex)
				{
					LOG.error("showKnownHostsList - cannot write " + file, ex);
					new ErrorPopup().display("Unable to save the known hosts list.");
				}
			}
		});
		cancelBtn.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				dialog.dispose();
			}
		});
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(saveBtn);
		buttons.add(cancelBtn);
		dialog.getContentPane().setLayout(new BorderLayout());
		dialog.getContentPane().add(new JScrollPane(text), BorderLayout.CENTER);
		dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
		dialog.pack();
		dialog.setLocationRelativeTo(EngineUtilities.getMainApplicationWindow());
		dialog.setVisible(true);
	}
}
