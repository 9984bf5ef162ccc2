/*
 * Speaks FTP directly over sockets to port 21 of the connected device: a control connection
 * carries commands and replies, and each transfer opens its own passive-mode data connection. One
 * control connection, held in the three instance fields, is the session; open, transfer and close
 * all share it, and doOperation is synchronized so that only one operation uses it at a time.
 * Session operations need a session opened earlier and otherwise return NO_SESSION, while one-shot
 * operations open a session, transfer, and close it whatever the outcome. Failures reach the
 * caller only as an error code in the data object.
 */
package css.core.protocol.ftp;

import css.core.appservices.cs.ConnectionInfoObject;
import css.core.appservices.cs.ConnectionService;
import css.core.protocol.Credentials;
import css.core.protocol.ProtocolListener;
import css.core.service.DataObject;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.core.util.LoginData;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * FTP back end of the service engine (protocol keys below 999 of ProtocolMultiplexer): file
 * transfers with the FTP server of the connected device (port 21, passive mode, binary). The
 * operations are CssConstants.FTP_*: open/close a session, get to a file or a buffer and put
 * from a file or a buffer within the session, or the same in a session of their own. The
 * login comes from the connection's protocol listener (stored, built-in or asked from the
 * user with the device's login banner).
 */
public class FtpOperation implements CssConstants
{
	private static final CssLogger LOG = CssLogger.getCssLogger(FtpOperation.class);

	/** error codes */
	public static final int CONNECT_FAILED = 1;
	public static final int LOGIN_FAILED = 2;
	public static final int TRANSFER_FAILED = 3;
	public static final int NO_SESSION = 4;
	/**
	 * Returned when there is no protocol listener or it gives no credentials, as when the user
	 * cancels the login prompt.
	 */
	public static final int LOGIN_CANCELLED = 5;
	public static final int UNKNOWN_OPERATION = 6;

	private static final int FTP_PORT = 21;
	/**
	 * Applies to connecting both sockets and to every read on them, so an unanswering device ends
	 * the operation after 30 seconds for each wait.
	 */
	private static final int TIMEOUT_MS = 30000;

	/** the open session's control connection, or null */
	private Socket m_control = null;
	/**
	 * Set and cleared together with m_control; command and readReply use them, so those methods
	 * must run only while a session is open.
	 */
	private BufferedReader m_reader = null;
	private Writer m_writer = null;

	public FtpOperation()
	{
	}

	/**
	 * Runs the FTP operation of the data object (its protocol key); parameters "source",
	 * "destination" and "buff". The error code (0 or one of the codes above) and a fetched buffer
	 * are written into the data object, which is returned.
	 */
	public synchronized DataObject doOperation(DataObject dataObject)
	{
		LOG.enter("doOperation", dataObject);
		int op = dataObject.getProtocolKey();
		int error;
		try
		{
			switch (op)
			{
				case FTP_OPEN_SESSION_OPERATION:
					error = openSession();
					break;
				case FTP_CLOSE_SESSION_OPERATION:
					closeSession();
					error = 0;
					break;
				case FTP_GET_SESSION_OPERATION:
				case FTP_GET_TO_BUFF_SESSION_OPERATION:
				case FTP_PUT_SESSION_OPERATION:
				case FTP_PUT_FROM_BUFF_SESSION_OPERATION:
					// Session transfers never open a session themselves; a null m_control means
					// none is open.
					error = (m_control == null) ? NO_SESSION : transfer(op, dataObject);
					break;
				case FTP_GET_OPERATION:
				case FTP_GET_TO_BUFF_OPERATION:
				case FTP_PUT_OPERATION:
				case FTP_PUT_FROM_BUFF_OPERATION:
					error = openSession();
					if (error == 0)
					{
						try
						{
							error = transfer(op, dataObject);
						}
						finally
						{
							// Closes the one-shot session even when transfer throws; the exception
							// still reaches the catch blocks below.
							closeSession();
						}
					}
					break;
				default:
					error = UNKNOWN_OPERATION;
			}
		}
		catch (IOException e)
		{
			LOG.error("doOperation - FTP failure", e);
			// Any I/O failure ends the session, so later session operations return NO_SESSION
			// until a session is opened again.
			closeSession();
			error = TRANSFER_FAILED;
		}
		catch (RuntimeException e)
		{
			// Bad parameters, such as a missing or wrongly typed value or an unparsable passive
			// reply, arrive here as runtime exceptions.
			LOG.error("doOperation - bad FTP parameters", e);
			closeSession();
			error = TRANSFER_FAILED;
		}
		dataObject.setError(error);
		LOG.exit("doOperation", dataObject);
		return dataObject;
	}

	private int openSession() throws IOException
	{
		// Any earlier session is closed first, so each open starts a fresh control connection.
		closeSession();
		Socket control = new Socket();
		try
		{
			control.connect(new InetSocketAddress(ConnectionInfoObject.getIpAddress(), FTP_PORT), TIMEOUT_MS);
		}
		catch (IOException e)
		{
			LOG.error("openSession - cannot connect", e);
			control.close();
			return CONNECT_FAILED;
		}
		control.setSoTimeout(TIMEOUT_MS);
		m_control = control;
		m_reader = new BufferedReader(new InputStreamReader(control.getInputStream(), StandardCharsets.ISO_8859_1));
		m_writer = new OutputStreamWriter(control.getOutputStream(), StandardCharsets.ISO_8859_1);
		String greeting = readReply();
		// Any greeting code not starting with 2 counts as a refused connection; readReply has
		// already read a multi-line greeting whole.
		if (!greeting.startsWith("2"))
		{
			closeSession();
			return CONNECT_FAILED;
		}
		ProtocolListener listener = ConnectionService.getProtocolListener();
		// The greeting text, stripped of its reply codes, is offered as the login banner; with no
		// listener the login counts as cancelled.
		Credentials credentials = (listener == null) ? null
				: listener.requestCredentials(new LoginData(bannerText(greeting), "FTP Login"));
		if (credentials == null)
		{
			closeSession();
			return LOGIN_CANCELLED;
		}
		String reply = command("USER " + credentials.getUsername());
		// A 3xx reply to USER, e.g. 331, asks for the password; a 2xx reply, e.g. 230, logs in
		// without PASS, and anything else fails below.
		if (reply.startsWith("3"))
		{
			char[] password = credentials.getPassword();
			reply = command("PASS " + (password == null ? "" : new String(password)));
		}
		if (!reply.startsWith("2"))
		{
			closeSession();
			return LOGIN_FAILED;
		}
		// Only credentials the user typed are handed back for storing; listener cannot be null
		// here because the credentials could only have come from it.
		if (credentials.isEnteredByUser())
		{
			listener.storeRequestedCredentials(credentials);
		}
		// Switches to binary so files transfer byte for byte; the reply is not checked.
		command("TYPE I");
		return 0;
	}

	private void closeSession()
	{
		if (m_control != null)
		{
			try
			{
				// QUIT and close are best effort; their failures are only traced, and the fields
				// are cleared regardless.
				command("QUIT");
			}
			catch (IOException e)
			{
				LOG.trace("closeSession - QUIT failed");
			}
			try
			{
				m_control.close();
			}
			catch (IOException e)
			{
				LOG.trace("closeSession - close failed");
			}
		}
		m_control = null;
		m_reader = null;
		m_writer = null;
	}

	private int transfer(int op, DataObject dataObject) throws IOException
	{
		// The operation picks both the direction and whether data uses a buffer or a file; e.g.
		// FTP_GET_TO_BUFF_OPERATION is a get into a buffer, and FTP_PUT_OPERATION a put from the
		// local file named by source.
		boolean get = op == FTP_GET_SESSION_OPERATION || op == FTP_GET_TO_BUFF_SESSION_OPERATION
				|| op == FTP_GET_OPERATION || op == FTP_GET_TO_BUFF_OPERATION;
		boolean buffer = op == FTP_GET_TO_BUFF_SESSION_OPERATION || op == FTP_PUT_FROM_BUFF_SESSION_OPERATION
				|| op == FTP_GET_TO_BUFF_OPERATION || op == FTP_PUT_FROM_BUFF_OPERATION;
		String source = (String) dataObject.getParameterValue(FTP_SOURCE_ARG);
		// The passive data connection is opened before RETR or STOR is sent, as passive mode
		// requires.
		Socket data = openDataConnection();
		if (data == null)
		{
			return TRANSFER_FAILED;
		}
		try
		{
			if (get)
			{
				String reply = command("RETR " + source);
				// A preliminary 1xx reply, e.g. 150, is needed before data flows; otherwise the
				// data socket is closed and no final reply is read.
				if (!reply.startsWith("1"))
				{
					return TRANSFER_FAILED;
				}
				if (buffer)
				{
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					copy(data.getInputStream(), out);
					dataObject.setParameterValue(FTP_BUFFER_ARG, out.toByteArray());
				}
				else
				{
					File file = new File((String) dataObject.getParameterValue(FTP_DESTINATION_ARG));
					OutputStream out = new FileOutputStream(file);
					try
					{
						copy(data.getInputStream(), out);
					}
					finally
					{
						out.close();
					}
				}
			}
			else
			{
				String destination = (String) dataObject.getParameterValue(FTP_DESTINATION_ARG);
				String reply = command("STOR " + destination);
				if (!reply.startsWith("1"))
				{
					return TRANSFER_FAILED;
				}
				// For a file put, source names the local file and destination the remote path.
				InputStream in = buffer ? new ByteArrayInputStream((byte[]) dataObject.getParameterValue(FTP_BUFFER_ARG))
						: new FileInputStream(source);
				try
				{
					OutputStream out = data.getOutputStream();
					copy(in, out);
					out.flush();
				}
				finally
				{
					in.close();
				}
			}
		}
		finally
		{
			// Closing the data socket ends the transfer, which for a put tells the server the file
			// is complete; the final reply, e.g. 226, is then read on the control connection.
			data.close();
		}
		return readReply().startsWith("2") ? 0 : TRANSFER_FAILED;
	}

	/**
	 * PASV: "227 Entering Passive Mode (h1,h2,h3,h4,p1,p2)"; the data connection goes to the
	 * device's address and the given port.
	 */
	private Socket openDataConnection() throws IOException
	{
		String reply = command("PASV");
		int open = reply.indexOf('(');
		int close = reply.indexOf(')', open + 1);
		// A reply other than 227, or one without parentheses, gives null, which transfer reports
		// as TRANSFER_FAILED.
		if (!reply.startsWith("227") || open < 0 || close < 0)
		{
			return null;
		}
		String[] parts = reply.substring(open + 1, close).split(",");
		// E.g. (h1,h2,h3,h4,4,1) gives port 4 * 256 + 1 = 1025; the four address fields are
		// ignored, and the peer address of the control connection is used.
		int port = Integer.parseInt(parts[4].trim()) * 256 + Integer.parseInt(parts[5].trim());
		Socket data = new Socket();
		data.connect(new InetSocketAddress(m_control.getInetAddress(), port), TIMEOUT_MS);
		data.setSoTimeout(TIMEOUT_MS);
		return data;
	}

	private String command(String line) throws IOException
	{
		// FTP commands end with CRLF; the writer is flushed so the command is sent before the
		// reply is awaited.
		m_writer.write(line + "\r\n");
		m_writer.flush();
		return readReply();
	}

	/**
	 * Reads one reply, following multi-line replies ("123-" ... "123 ").
	 * @return the whole reply text, starting with its code
	 */
	private String readReply() throws IOException
	{
		String line = m_reader.readLine();
		if (line == null)
		{
			// End of stream means the server closed the control connection; the IOException makes
			// doOperation end the session.
			throw new IOException("FTP connection closed");
		}
		StringBuffer reply = new StringBuffer(line);
		// A dash after the three-digit code starts a multi-line reply, which ends at the first
		// line starting with the same code and a blank, e.g. 220-Hello ... 220 Ready.
		if (line.length() > 3 && line.charAt(3) == '-')
		{
			String end = line.substring(0, 3) + " ";
			do
			{
				line = m_reader.readLine();
				if (line == null)
				{
					throw new IOException("FTP connection closed");
				}
				reply.append('\n').append(line);
			}
			while (!line.startsWith(end));
		}
		return reply.toString();
	}

	/**
	 * @return the server's greeting without the reply codes: the device's login banner
	 */
	private static String bannerText(String greeting)
	{
		StringBuffer text = new StringBuffer();
		String[] lines = greeting.split("\n");
		for (int i = 0; i < lines.length; i++)
		{
			String line = lines[i];
			// Lines such as 220-Welcome or 220 Ready lose their first four characters, other lines
			// are kept whole, and the joined result is trimmed.
			if (line.length() >= 4 && Character.isDigit(line.charAt(0)))
			{
				line = line.substring(4);
			}
			text.append(line).append('\n');
		}
		return text.toString().trim();
	}

	private static void copy(InputStream in, OutputStream out) throws IOException
	{
		byte[] buffer = new byte[8192];
		int n;
		// read returns -1 at end of stream, which ends the loop.
		while ((n = in.read(buffer)) > 0)
		{
			out.write(buffer, 0, n);
		}
	}
}
