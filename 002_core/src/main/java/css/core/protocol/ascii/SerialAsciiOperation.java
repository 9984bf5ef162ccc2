package css.core.protocol.ascii;

import com.fazecast.jSerialComm.SerialPort;

import css.core.appservices.cs.ConnectionInfoObject;
import css.core.service.DataObject;
import css.core.util.CssConstants;
import css.core.util.CssLogger;

import java.nio.charset.StandardCharsets;
import java.util.Vector;

/**
 * Serial back end of the service engine (protocol keys 20000-29998 of ProtocolMultiplexer): the
 * ASCII command line of the device on the serial port of the connection (jSerialComm, 8N1 at
 * the connection's baud rate). 21000 opens and 21001 closes the port, 21010 returns the device
 * prompt, the other keys send the command of AsciiCmdsRulesTable and read the reply up to the
 * next prompt. Commands are paced by css.serialCmdPacer ms, replies waited for at most
 * css.serialASCIITimeout ms. The port is opened by 21000 only, never when this is built.
 */
public class SerialAsciiOperation implements CssConstants, AsciiCmdsRulesTable
{
	/**
	 * Logger of the serial commands.
	 */
	private static final CssLogger LOG = CssLogger.getCssLogger(SerialAsciiOperation.class);

	/** error codes of the operations */
	public static final int PORT_NOT_OPEN = 1;
	/**
	 * Returned when the port cannot be opened; the first value of the open request is then null.
	 */
	public static final int PORT_OPEN_FAILED = 2;
	public static final int NO_REPLY = 3;
	public static final int UNKNOWN_COMMAND = 4;
	public static final int DEVICE_ERROR = 5;

	/**
	 * Pace between the end of one reply and the next command, in ms, when css.serialCmdPacer is
	 * unset or not a number.
	 */
	private static final int DEFAULT_PACER_MS = 100;
	private static final int DEFAULT_TIMEOUT_MS = 5000;
	private static final String LINE_END = "\r";
	private static final String ERROR_REPLY = "ERROR";

	private SerialPort m_port = null;
	private long m_lastCommandTime = 0;

	public SerialAsciiOperation()
	{
	}

	/**
	 * Runs the serial command of the data object; the reply values and the error code (0 or one
	 * of the codes above) are written into it, and it is returned.
	 */
	public synchronized DataObject doOperation(DataObject dataObject)
	{
		LOG.enter("doOperation", dataObject);
		int key = dataObject.getProtocolKey();
		int error;
		// Open and close work without an open port; every other key fails with PORT_NOT_OPEN until
		// 21000 has succeeded.
		if (key == OPEN_PORT_CMD)
		{
			error = openPort();
			setFirstValue(dataObject, error == 0 ? "OK" : null);
		}
		else if (key == CLOSE_PORT_CMD)
		{
			closePort();
			setFirstValue(dataObject, "OK");
			error = 0;
		}
		else if (m_port == null)
		{
			error = PORT_NOT_OPEN;
		}
		else if (key == PROMPT_CMD)
		{
			Vector<String> reply = new Vector<String>();
			// An empty line makes the device answer with its prompt alone.
			String prompt = sendCommand("", reply);
			error = (prompt == null) ? NO_REPLY : 0;
			setFirstValue(dataObject, prompt);
		}
		else
		{
			error = runTableCommand(key, dataObject);
		}
		dataObject.setError(error);
		LOG.exit("doOperation", dataObject);
		return dataObject;
	}

	/**
	 * Sends a line that no command of the table describes (e.g. the password at the device's
	 * password prompt).
	 * @return the prompt the device answered with, or null
	 */
	public synchronized String sendLine(String line)
	{
		if (m_port == null)
		{
			return null;
		}
		return sendCommand(line, new Vector<String>());
	}

	/**
	 * Closes the port, e.g. when a serial connection attempt is abandoned.
	 */
	public synchronized void closePort()
	{
		if (m_port != null)
		{
			m_port.closePort();
			m_port = null;
		}
	}

	private int runTableCommand(int key, DataObject dataObject)
	{
		Object[] row = findRow(key);
		if (row == null)
		{
			LOG.error("runTableCommand - unknown serial command " + key);
			return UNKNOWN_COMMAND;
		}
		// Set commands append every value after a blank, with null as an empty word. For example,
		// values "a" and "b" give "SET NETMASK a b".
		StringBuffer command = new StringBuffer((String) row[1]);
		boolean set = ((Boolean) row[2]).booleanValue();
		int params = dataObject.getTotalNumOfParameters();
		if (set)
		{
			for (int i = 0; i < params; i++)
			{
				Object value = dataObject.getParameterValue(i);
				command.append(' ').append(value == null ? "" : value.toString());
			}
		}
		Vector<String> reply = new Vector<String>();
		if (sendCommand(command.toString(), reply) == null)
		{
			return NO_REPLY;
		}
		// Only the first reply line is checked for ERROR, and the parameter values are left as
		// they were.
		if (!reply.isEmpty() && reply.get(0).startsWith(ERROR_REPLY))
		{
			return DEVICE_ERROR;
		}
		if (!set)
		{
			// Reply lines fill the parameters in order. Missing lines give null and extra lines
			// are ignored.
			for (int i = 0; i < params; i++)
			{
				dataObject.setParameterValue(i, i < reply.size() ? reply.get(i) : null);
			}
		}
		return 0;
	}

	private static Object[] findRow(int key)
	{
		for (int i = 0; i < ASCII_CMDS_RULES_TABLE.length; i++)
		{
			if (((Integer) ASCII_CMDS_RULES_TABLE[i][0]).intValue() == key)
			{
				return ASCII_CMDS_RULES_TABLE[i];
			}
		}
		return null;
	}

	private int openPort()
	{
		// Any port already open is closed first, so a repeated 21000 reopens with the current port
		// name and baud rate.
		closePort();
		String name = ConnectionInfoObject.getPort();
		int baud;
		try
		{
			baud = Integer.parseInt(ConnectionInfoObject.getBaudRate());
		}
		catch (NumberFormatException e)
		{
			// A missing or non-numeric baud rate falls back to 9600.
			baud = 9600;
		}
		try
		{
			SerialPort port = SerialPort.getCommPort(name);
			port.setComPortParameters(baud, 8, SerialPort.ONE_STOP_BIT, SerialPort.NO_PARITY);
			// Semi-blocking reads return within 100 ms even without data, so sendCommand checks
			// its deadline regularly.
			port.setComPortTimeouts(SerialPort.TIMEOUT_READ_SEMI_BLOCKING, 100, 0);
			if (!port.openPort())
			{
				LOG.error("openPort - cannot open " + name);
				return PORT_OPEN_FAILED;
			}
			m_port = port;
		}
		catch (RuntimeException e)
		{
			LOG.error("openPort - cannot open " + name, e);
			return PORT_OPEN_FAILED;
		}
		return 0;
	}

	/**
	 * Sends one command line and collects the reply lines up to the device prompt.
	 *
	 * @return the prompt that ended the reply, or null when none came in time
	 */
	private String sendCommand(String command, Vector<String> reply)
	{
		pace();
		byte[] out = (command + LINE_END).getBytes(StandardCharsets.ISO_8859_1);
		m_port.writeBytes(out, out.length);
		// The timeout is read on every command, so a change to the property applies to the next
		// command. A read may overrun the deadline by up to 100 ms.
		long deadline = System.currentTimeMillis() + getProperty("css.serialASCIITimeout", DEFAULT_TIMEOUT_MS);
		StringBuffer line = new StringBuffer();
		byte[] buffer = new byte[256];
		String prompt = null;
		while (prompt == null && System.currentTimeMillis() < deadline)
		{
			int n = m_port.readBytes(buffer, buffer.length);
			for (int i = 0; i < n; i++)
			{
				char c = (char) (buffer[i] & 0xFF);
				if (c == '\r' || c == '\n')
				{
					if (prompt == null)
					{
						prompt = findPrompt(line.toString().trim());
					}
					// Lines after the prompt are dropped.
					if (prompt == null)
					{
						addLine(line.toString(), command, reply);
					}
					line.setLength(0);
				}
				else
				{
					line.append(c);
				}
			}
			// The prompt usually ends without a line end, so the partial line is checked after
			// every chunk.
			if (prompt == null)
			{
				prompt = findPrompt(line.toString().trim());
			}
		}
		// Pacing counts from the end of this reply. For example, with a 100 ms pacer and a reply
		// that ended 40 ms ago, the next command waits 60 ms.
		m_lastCommandTime = System.currentTimeMillis();
		return prompt;
	}

	private static void addLine(String line, String command, Vector<String> reply)
	{
		String text = line.trim();
		// the device may echo the command
		if (text.length() > 0 && !text.equals(command))
		{
			reply.add(text);
		}
	}

	private static String findPrompt(String text)
	{
		for (int i = 0; i < DEVICE_PROMPTS.length; i++)
		{
			if (text.endsWith(DEVICE_PROMPTS[i]))
			{
				return DEVICE_PROMPTS[i];
			}
		}
		return null;
	}

	private void pace()
	{
		long wait = m_lastCommandTime + getProperty("css.serialCmdPacer", DEFAULT_PACER_MS) - System.currentTimeMillis();
		if (wait > 0)
		{
			try
			{
				Thread.sleep(wait);
			}
			catch (InterruptedException e)
			{
				Thread.currentThread().interrupt();
			}
		}
	}

	private static int getProperty(String key, int defaultValue)
	{
		try
		{
			// A blank or non-numeric property falls back to the default.
			return Integer.parseInt(System.getProperty(key, Integer.toString(defaultValue)).trim());
		}
		catch (NumberFormatException e)
		{
			return defaultValue;
		}
	}

	private static void setFirstValue(DataObject dataObject, String value)
	{
		// A request without parameters gets no value, only the error code.
		if (dataObject.getTotalNumOfParameters() > 0)
		{
			dataObject.setParameterValue(0, value);
		}
	}
}
