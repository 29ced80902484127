/*
 * Runs a TL1 session over a javax.comm serial port. It opens the port at the craft rate with 8
 * data bits, 1 stop bit and no parity, then checks that the far end answers a bare ';' within six
 * seconds. After that it writes commands as raw bytes and splits incoming text into statements. A
 * statement ends at a ';' that either starts its line or is followed by a blank rest of line. Zero
 * bytes in the input are counted, and more than five in one statement read close the port as a
 * baud-rate change. A second path probes the unit with line feeds, reads markers such as HSL=UP,
 * PRESET=Y and MGMT=Y, and asks the user through Swing dialogs whether to convert, show statistics
 * or go on, recording the outcome in continueWithConnection.
 */
package com.dalmetro.tl1;

import com.dalmetro.mlenum.CraftRate;
import com.dalmetro.pcgui.GlobalResources;
import com.dalmetro.pcgui.LoginDialog;
import com.dalmetro.pcgui.MessageDialog;
import com.dalmetro.util.DebugUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;

import javax.comm.CommPortIdentifier;
import javax.comm.PortInUseException;
import javax.comm.SerialPort;
import javax.comm.UnsupportedCommOperationException;
import javax.swing.SwingUtilities;

/**
 * Failures surface as CommunicationException, which must be unchecked because no method declares
 * it; I/O failures on the main streams also clear the connected flag.
 */
public class TL1SerialInterface implements TL1NetworkInterface 
{
	/**
	 * Counts zero bytes dropped during the current getTL1Statement call; it is reset at the start
	 * of each call and checked against five in read().
	 */
	private transient int outOfRangeBytes = 0;

	/**
	 * States of the getTL1Statement scanner; READ falls through into LOOKFOR_COMMA so that freshly
	 * read text is scanned in the same pass.
	 */
	private static final int READ					= 1;

    private static final int LOOKFOR_COMMA  		= 2;

    private static final int LOOK_BEFORE_COMMA   	= 3;

    private static final int READ_AFTER_COMMA    	= 4;

    private static final int BUILD_TL1STATEMENT		= 5;

	private String portName;
	private CraftRate craftRate;
	/**
	 * In milliseconds; used both as the port-open timeout and as the wait for the handshake reply
	 * in clearSession.
	 */
	private static final int SERIAL_TIME_OUT = 6000;
	private CommPortIdentifier portId;
	private int rate;
	private SerialPort port;
	private InputStream in;
	private OutputStream out;
	private boolean isConnected = false;
    /**
     * Static, so setDefaultTimeouts changes the value seen by every instance; the array is
     * returned and stored by reference, not copied.
     */
    private static int[] DEF_TIMEOUTS = {45000, 35000};
    private int byteCyclicCounter = 0;
    private String prompt = ">";
    /**
     * Substring markers searched in the probe response; any occurrence matches, even inside a
     * longer word.
     */
    private String CO = "CO";
    private String CPE = "CPE";
    private String CPEWithSSH = "501V050312";
    private String CPEWithoutSSH = "501V050310";
	/**
	 * Starts true; the probe and conversion paths set it false whenever the session should not go
	 * on.
	 */
	private boolean continueWithConnection = true;

	private boolean convert;

	/**
	 * Monitor for noResponce and for the notify from the handshake reader thread to the waiting
	 * caller.
	 */
	private final transient Object lock = new Object();

	/**
	 * Result of the three-way dialog: null is handled as showing statistics, true as the first
	 * offered action, and false as declining.
	 */
	private Boolean multiQResp;

    private LoginDialog loginDialog;

    private boolean isConectedThroughCPE = false;


	/**
	 * Opens the port and runs the handshake at once. On any runtime failure it tries to close the
	 * port and rethrows the same exception; a failure from close itself, including a port that was
	 * never opened, is only printed.
	 */
	public TL1SerialInterface(String portName, CraftRate craftRate, LoginDialog loginDialog)
	{
        this.loginDialog = loginDialog;
		setPort(portName, craftRate);
		try
		{
			initConnection(false);
		}
		catch (RuntimeException exc)
		{
			exc.fillInStackTrace();
			try
			{
				port.close();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			throw exc;
		}
	}

	/**
	 * Same as the other constructor but leaves loginDialog null.
	 */
	public TL1SerialInterface(String portName, CraftRate craftRate)
	{
		setPort(portName, craftRate);
		try
		{
			initConnection(false);
		}
		catch (RuntimeException exc)
		{
			exc.fillInStackTrace();
			try
			{
				port.close();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			throw exc;
		}
	}

	public String getPortName()
	{
		return portName;
	}

	public CraftRate getCraftRate()
	{
		return craftRate;
	}

	/**
	 * Has no effect while disconnected or when the rate is unchanged; an unsupported rate is
	 * ignored and craftRate keeps its previous value.
	 */
	public void setCraftRate(CraftRate rate)
	{
		if (isConnected() && rate.getRate() != this.rate)
		{
			try
			{
				this.rate = rate.getRate();
				port.setSerialPortParams(this.rate, 8, 1, SerialPort.PARITY_NONE);
				this.craftRate = rate;
			}
			catch (UnsupportedCommOperationException e)
			{
			}
		}
	}

	public InputStream getInputStream()
	{
		return in;
	}

	public OutputStream getOutputStream()
	{
		return out;
	}

	/**
	 * A failed port lookup is only printed, and portId then stays null for initConnection.
	 */
	private void setPort(String portName, CraftRate craftRate)
	{
		this.portName = portName;
		this.craftRate = craftRate;
		try
		{
		    portId = CommPortIdentifier.getPortIdentifier(this.portName);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		this.rate = craftRate.getRate();
	}


    public int[] getDefaultTimeouts()
    {
        return DEF_TIMEOUTS;
    }


    public void setDefaultTimeouts(int[] timeouts)
    {
        DEF_TIMEOUTS = timeouts;
    }


    /**
     * Exceptions from close are dropped, so the connected flag is cleared even if the port never
     * opened.
     */
    public void close()
	{
		try
		{
			port.close();
		}
		catch (Exception e)
		{
		}
		setIsConnected(false);
	}

	/**
	 * Reopens the port and repeats the ';' handshake, so it can throw just as the constructors do.
	 */
	public void reconnect()
	{
		close();
		initConnection(true);
	}

	public boolean isConnected()
	{
		return isConnected;
	}

	private void setIsConnected(boolean isConnected)
	{
		this.isConnected = isConnected;
	}

	/**
	 * Sleeps 20 ms before each write. The text goes out in the platform default charset and is
	 * flushed at once; an IOException marks the link down.
	 */
	public void sendTL1Command(String tl1Statement)
	{
		try
		{
			try
			{
				Thread.sleep(20);
			}
			catch (InterruptedException ex)
			{
			}
			getOutputStream().write(tl1Statement.getBytes());
			getOutputStream().flush();
		}
		catch (IOException e)
		{
			setIsConnected(false);
			throw new CommunicationException(e);
		}
	}

    /**
     * Holds text already moved out of tempBuffer, up to and including candidate ';' terminators;
     * it carries over between calls.
     */
    private StringBuffer statement = new StringBuffer(512);

    /**
     * Decoded input not yet scanned; anything left after a statement is returned starts the next
     * call.
     */
    private StringBuffer tempBuffer = new StringBuffer(512);

    private byte[] buffer = new byte[512];

    private char[] cbuffer = new char[512];

    /**
     * Returns the next statement without its closing ';', or null at end of stream. For example,
     * with input "\r\n M 12 COMPLD\r\n;" the ';' is first on its line, so the call returns "\r\n M
     * 12 COMPLD\r\n" and removes the ';' from statement. Calls must not overlap, because the
     * buffers are unsynchronized fields.
     */
    public String getTL1Statement()
    {
        outOfRangeBytes = 0;
        int state = READ;
        int bytes_read;
        do {

            switch (state) {
                case READ: {
                    // Reads only when all buffered text has been scanned; otherwise leftover input
                    // from the previous call is used first.
                    if (tempBuffer.length() == 0) {
                        bytes_read = read();
                        if (bytes_read == -1)
                            return null; /* End of stream */
                    }

                    // Notice drop through intentional
                }
                case LOOKFOR_COMMA: {
                    // Moves text through the first ';' into statement; without a ';', all the
                    // buffered text is moved and the loop reads again.
                    int indexOfComma = indexOf(tempBuffer, ';');
                    if (indexOfComma != -1) {
                        statement.append(tempBuffer.substring(0, indexOfComma + 1));
                        tempBuffer.delete(0, indexOfComma + 1);
                        state = LOOK_BEFORE_COMMA;
                        break;
                    } else {
                        statement.append(tempBuffer.toString());
                        tempBuffer.delete(0, tempBuffer.length());
                        state = READ;
                        break;
                    }
                }
                case LOOK_BEFORE_COMMA: {
                    // If the ';' is only preceded by whitespace on its line, it ends the statement
                    // with no further input needed.
                    if (isCommaFirstCharInLine(statement) == true) {
                        state = BUILD_TL1STATEMENT;
                        break;
                    } else {
                        state = READ_AFTER_COMMA;
                        break;
                    }
                }
                case READ_AFTER_COMMA: {
                    if (tempBuffer.length() == 0) {
                        bytes_read = read();
                        if (bytes_read == -1)
                            return null; /* End of stream */
                    }
                    // Otherwise the ';' still ends the statement when the text up to the next
                    // newline in tempBuffer is blank; if there is no newline yet, scanning resumes
                    // and the ';' stays inside statement.
                    int indexOfNewline = indexOf(tempBuffer, '\n');
                    if (indexOfNewline != -1) {
                        if (tempBuffer.substring(0, indexOfNewline).trim().length() == 0) {
                            state = BUILD_TL1STATEMENT;
                            break;
                        }
                    }
                    state = LOOKFOR_COMMA;
                    break;
                }
                case BUILD_TL1STATEMENT: {
                    // Cuts at the last ';', which is the one just accepted, because earlier
                    // rejected ';' characters remain part of the text.
                    int lastIndexOfComma = lastIndexOf(statement, ';');
                    String ret = statement.substring(0, lastIndexOfComma);
                    statement.delete(0, lastIndexOfComma + 1);
                    return ret;
                }
                default:
                    break;
            }
        }
        while (true);
    }

    /**
     * Local arrays shadow the fields of the same names. Every byte read adds to byteCyclicCounter,
     * but zero bytes are dropped from the text and added to outOfRangeBytes.
     */
    private int read()
	{
        byte[] buffer = new byte[512];
        char[] cbuffer = new char[512];
		try
		{
			int bytes_read = in.read(buffer);
            if (bytes_read == -1) {
                return -1;
            }
		    byteCyclicCounter += bytes_read;
            int bytesNotChars = arrayCopy(buffer, cbuffer, bytes_read);
            int chars_read = bytes_read - bytesNotChars;
            tempBuffer.append(cbuffer, 0, chars_read);
            outOfRangeBytes += bytesNotChars;
            // For example, 6 zero bytes with 40 buffered characters print 15% before the port is
            // closed and a BaudRateException is raised inside a CommunicationException.
            if (outOfRangeBytes > 5) {
                System.out.println("Out-Of-Range chars:" + outOfRangeBytes + "(" +
                        (outOfRangeBytes *100 ) / Math.max(1, statement.length() + tempBuffer.length()) +
                        "%)" + " " + tempBuffer.toString());
                try
                {
                    close();
                }
                catch (Exception exc)
                {
                }
                throw new CommunicationException(new BaudRateException("Baud Rate Changed"));
            }
            return bytes_read;
		}
		catch (IOException e)
		{
			setIsConnected(false);
			throw new CommunicationException(e);
		}
	}

    /**
     * Uses lastIndexOf with the ';' position as the bound, so the newline search starts just
     * before the ';'. It returns false when the buffer has no ';' or no newline before it.
     */
    private boolean isCommaFirstCharInLine(StringBuffer buff)
    {
        int lastIndexOfComma = lastIndexOf(buff, ';');
        int lastIndexOfNewline = lastIndexOf(buff, '\n', lastIndexOfComma);

        if (lastIndexOfNewline != -1) {
            if (buff.substring(lastIndexOfNewline, lastIndexOfComma).trim().length() == 0)
                return true;
        }

        return false;
    }

    /**
     * Returns how many zero bytes were skipped. The caller subtracts this count from the bytes
     * read to get the number of characters written into dest.
     */
    private static int arrayCopy(byte[] src, char[] dest, int len) {
        int destIndex = 0;
        int ret = 0;

        for (int i = 0; i < len; i++)
        {
            if (src[i] != 0)
            {
                // Java bytes are signed, so this branch takes 1 to 127 as ASCII, and every
                // negative byte goes to the CP850 path.
                if (src[i] <= 128 && src[i] >= 0)
                    dest[destIndex++] = (char)src[i];
                else
                {
                    // Masking turns the signed byte into 128 to 255, for example -126 into 130,
                    // before it is decoded as a one-byte CP850 stream.
                    int intTemp = src[i] & 0xff;
                    try
                    {
                        InputStream bin= new ByteArrayInputStream(new byte[]{(byte)intTemp});
                        InputStreamReader in = new InputStreamReader(bin, "CP850");
                        char unicodeChar = (char)in.read();
                        dest[destIndex++] = unicodeChar;
                    }
                    catch (UnsupportedEncodingException e)
                    {
                        e.printStackTrace();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                }
            }
            else
                ret++;
        }

        return ret;
    }

    private static int indexOf(StringBuffer b, char c)
    {
        int len = b.length();
        for (int i = 0; i < len; i++)
            if (c == b.charAt(i))
                return i;

        return -1;
    }

    private static int lastIndexOf(StringBuffer b, char c)
    {
        return lastIndexOf(b, c, b.length());
    }

    /**
     * Searches indices from-1 down to 0, so the character at from itself is never tested; a from
     * of 0 or -1 gives -1 at once.
     */
    private static int lastIndexOf(StringBuffer b, char c, int from)
    {
        int i = from;
        while (i-- > 0)
        {
            if (c == b.charAt(i))
                return i;
        }

        return -1;
    }


    /**
     * On success the port is configured, both streams are set and the handshake has passed before
     * the connected flag turns true.
     */
    private void initConnection(boolean noContext)
	{
		try
		{
			port = (SerialPort)portId.open("MetaAssist", SERIAL_TIME_OUT);
			port.setSerialPortParams(rate, 8, 1, SerialPort.PARITY_NONE);
			in = port.getInputStream();
			out = port.getOutputStream();
			clearSession();
			setIsConnected(true);
            return;
        }
		catch (PortInUseException e)
		{
			try
			{
				// invokeAndWait blocks until the error dialog has been shown on the Swing thread;
				// interruption or a dialog failure is ignored and the exception is still thrown.
				SwingUtilities.invokeAndWait(new Runnable()
				{
					public void run()
					{
						MessageDialog.showErrorDialog(GlobalResources.getLocalString("TL1SerialInterface.Error.PortInUseException"));
					}
				});
			}
			catch (InvocationTargetException ex)
			{
			}
			catch (InterruptedException ex)
			{
			}
			throw new CommunicationException(e);
		}
		catch (IOException e)
		{
			e.printStackTrace();
			throw new CommunicationException(e);
		}
		catch (UnsupportedCommOperationException e)
		{
			e.printStackTrace();
			throw new CommunicationException(e);
		}
		
	}

	/**
	 * Counts bytes taken through read() only; bytes drained by the handshake or getResponseFromCPE
	 * are not counted, and reconnecting does not reset it.
	 */
	public int getNofBytesRecievedSoFar()
	{
		return byteCyclicCounter;
	}

    private boolean noResponce = true;
    /**
     * Static, so reader thread names keep increasing across all instances.
     */
    private static int IDX = 0;

    /**
     * Sends ';' and waits up to SERIAL_TIME_OUT for a reply containing two ';' characters; a
     * missing reply raises NoOutputFromTL1Exception.
     */
    private void clearSession()
	{
		try
		{
            DebugUtil.println("Sending ';'", DebugUtil.MEDIUM);
			out.write(";".getBytes());
            DebugUtil.println("Sent ';'", DebugUtil.MEDIUM);
			out.flush();
		}
		catch (Exception exc)
		{
			exc.printStackTrace();
			throw new CommunicationException(exc);
		}
        Thread t = new Thread("SerialPortCreator-" +IDX++)
        {
            public void run()
            {
    		int i;
    		StringBuffer buff = new StringBuffer();
    		try
    		{
                DebugUtil.println("Starting read response of the ';'", DebugUtil.MEDIUM);
                int count = 0;
    			do
    			{
                    // Reads byte by byte until the second ';'; for input "x;y;" it stops on the
                    // final ';' with count at 2.
                    i = in.read();
    				buff.append((char) i);
    				if (i == -1)
    					break;
    			} while (i != ';' || ++count != 2);
                // End of stream leaves noResponce set
                if (i != -1)
                {
                    synchronized (lock)
                    {
                        noResponce = false;
                    }
                }
    		}
    		catch (Exception exc)
    		{
    			exc.printStackTrace();
    		}
    		System.out.println("After ; recieved following input: '" + buff + "'");
            synchronized (lock)
            {
                lock.notify();
            }
            }
        };
        // Set before the thread starts so that the reader's false cannot be overwritten by this
        // reset.
        noResponce = true;
        t.start();
        synchronized (lock)
        {
            try
            {
                // The wait may time out or miss a notify sent before it began, so the result is
                // read from the flag below rather than from the wakeup.
                lock.wait(SERIAL_TIME_OUT);
            }
            catch (Exception exc)
            {
                exc.printStackTrace();        
            }
        }
        synchronized (lock)
        {
            if (noResponce)
            {
			    throw new CommunicationException(new NoOutputFromTL1Exception());
            }
        }

	}

	/**
	 * Sends two line feeds and judges only the second reply. "CO" anywhere returns at once with
	 * continueWithConnection unchanged, and a reply that is neither CO nor CPE also changes
	 * nothing.
	 */
	private void changeCPEToCOProcess()
	{
		sendLF();
		String resp = getResponseFromCPE();

		sendLF();
		resp = getResponseFromCPE();
		System.out.println("responseFromCPE = " + resp);
		if (resp.indexOf(CO) != -1)
		{
			return;
		}
		
		if (isCPE(resp))
		{
			// Without any "HSL" text the user is asked whether to convert; declining stops the
			// session.
			if (!supportShowCommand(resp))
			{
				try
				{
					// invokeAndWait blocks until the dialog closes, so convert holds the answer
					// when read; if the call is interrupted or fails, the previous value of
					// convert is kept.
					SwingUtilities.invokeAndWait(new Runnable()
					{
						public void run()
						{
							convert = MessageDialog.showQuestionDialog(GlobalResources.getLocalString("TL1SerialInterface.convert.Message"), GlobalResources.getLocalString("TL1SerialInterface.convert.Title"));
						}
					});
				}
				catch (InvocationTargetException ex)
				{
				}
				catch (InterruptedException ex)
				{
				}
				if (convert)
				{
					convertCPEToCO();
					return;
				}
				continueWithConnection = false;
				return;
			}
			
			// HSL is reported but not up. With PRESET=Y, only statistics are offered and the
			// session stops either way.
			if (!isHslUp(resp))
			{
				if (isPresetY(resp))
				{
		            try
		            {
		                SwingUtilities.invokeAndWait(new Runnable()
		                {
		                    public void run()
		                    {
		                        convert = MessageDialog.showQuestionDialog(GlobalResources.getLocalString("TL1SerialInterface.ShowCpeStats.Message"), GlobalResources.getLocalString("TL1SerialInterface.ShowCpeStats.Title"));
		                    }
		                });
		            }
		            catch (InvocationTargetException ex)
		            {
		            }
		            catch (InterruptedException ex)
		            {
		            }
					if (convert)
					{
						showCPEStats();
						continueWithConnection = false;
						return;
					}
					continueWithConnection = false;
					return;
				}
				try
				{
					SwingUtilities.invokeAndWait(new Runnable()
					{
						public void run()
						{
							multiQResp = MessageDialog.showMultiQuestionDialog(GlobalResources.getLocalString("TL1SerialInterface.MultiQ.Message"), GlobalResources.getLocalString("TL1SerialInterface.MultiQ.Title"), GlobalResources.getLocalString("TL1SerialInterface.Convert"), GlobalResources.getLocalString("TL1SerialInterface.ShowStats"));
						}
					});
				}
				catch (InvocationTargetException e1)
				{
				}
				catch (InterruptedException e1)
				{
				}
				if (multiQResp == null)
				{
					showCPEStats();
					continueWithConnection = false;
					return;
				}
				if (multiQResp)
				{
					convertCPEToCO();
					return;
				}
				continueWithConnection = false;
				return;
			}
				// HSL is up. With MGMT=Y, choosing the first option keeps the session going; every
				// other answer stops it.
				if (isMgmtY(resp))
				{
					try
					{
						SwingUtilities.invokeAndWait(new Runnable()
						{
							public void run()
							{
								multiQResp = MessageDialog.showMultiQuestionDialog(GlobalResources.getLocalString("TL1SerialInterface.MultiQ.Message"), GlobalResources.getLocalString("TL1SerialInterface.MultiQ.Title"), GlobalResources.getLocalString("TL1SerialInterface.LoginToCO"), GlobalResources.getLocalString("TL1SerialInterface.ShowStats"));
							}
						});
					}
					catch (InvocationTargetException e1)
					{
					}
					catch (InterruptedException e1)
					{
					}
					if (multiQResp == null)
					{
						showCPEStats();
						continueWithConnection = false;
						return;
					}
					if (multiQResp)
					{
						continueWithConnection = true;
						return;
					}
					continueWithConnection = false;
					return;
				}
				
			// HSL is up without MGMT=Y: only statistics are offered, and the session stops either
			// way.
			try
            {
                SwingUtilities.invokeAndWait(new Runnable()
                {
                    public void run()
                    {
                        convert = MessageDialog.showQuestionDialog(GlobalResources.getLocalString("TL1SerialInterface.ShowCpeStats.Message"), GlobalResources.getLocalString("TL1SerialInterface.ShowCpeStats.Title"));
                    }
                });
            }
            catch (InvocationTargetException ex)
            {
            }
            catch (InterruptedException ex)
            {
            }

			if (convert)
			{
				showCPEStats();
				continueWithConnection = false;
				return;
			}
			continueWithConnection = false;
			return;

		}

	}

	/**
	 * Waits one second, then returns only the bytes already available, decoded with the platform
	 * charset; it returns "" when nothing is waiting or on any exception.
	 */
	public String getResponseFromCPE()
	{
		try
		{
			Thread.sleep(1000);
            DebugUtil.println("Starting read response of the LF", DebugUtil.MEDIUM);
			System.out.println("avail byts = " + in.available());
			if(in.available() <= 0)
				return "";

			byte[] resp = new byte[in.available()];

			in.read(resp);

			String response = new String(resp);
			return response;
		}
		catch (Exception exc)
		{
			exc.printStackTrace();
			return "";
		}
	}

	/**
	 * Sends Ctrl-X (0x18) through sendTL1Command and discards whatever arrives within a second.
	 */
	public void cleanInputBuffer()
	{
        DebugUtil.println("TL1SerialInterface cleanInputBuffer executeCommand: Sending Ctrl X", DebugUtil.MEDIUM);
		char[] CTRLX = new char[1];
		CTRLX[0] = '\u0018';
		String x = new String(CTRLX);
		sendTL1Command(x);
		getResponseFromCPE();
	}

	/**
	 * Asks for confirmation and then sends the conversion command. After five seconds, conversion
	 * counts as done only if two line feeds draw no output, and then it waits for output to
	 * return.
	 */
	private boolean convertCPEToCO()
	{
		try
		{
			SwingUtilities.invokeAndWait(new Runnable()
			{
				public void run()
				{
					convert = MessageDialog.showWarningDialog(GlobalResources.getLocalString("TL1SerialInterface.convert.Warnning"));
				}
			});
		}
		catch (InvocationTargetException ex)
		{
		}
		catch (InterruptedException ex)
		{
		}
		if (!convert)
		{
			continueWithConnection = false;
			return false;
		}

		String convertCommand = "ED-SYS::::::NODECONFIG=CO;\n";

		try
		{
            DebugUtil.println("Sending convert command", DebugUtil.MEDIUM);
			out.write(convertCommand.getBytes());
            DebugUtil.println("Sent convert command", DebugUtil.MEDIUM);
			out.flush();
		}
		catch (Exception exc)
		{
			exc.printStackTrace();
		}
		try
		{
			Thread.sleep(5000);
		}
		catch (InterruptedException ex)
		{
		}
        // A reply here is treated as failure: an error dialog is shown and the session is stopped.
        boolean actionPerformed = checkForNoResponse();
        if (!actionPerformed)
        {
			MessageDialog.showErrorDialog(GlobalResources.getLocalString("TL1SerialInterface.ConversionFialed.Error"));
			continueWithConnection = false;
			return false;
        }
		waitForPrompt();

		return true;
    }

	/**
	 * Also records in isConectedThroughCPE whether the last probe matched; the two fixed
	 * identifiers and the plain marker are all searched as substrings.
	 */
	private boolean isCPE(String response)
	{
		if (response.indexOf(CPEWithSSH) != -1 || response.indexOf(CPEWithoutSSH) != -1 || response.indexOf(CPE) != -1)
		{
			isConectedThroughCPE = true;
			return true;
		}
		isConectedThroughCPE = false;
		return false;
	}

	/**
	 * True for any "HSL" text, so a reply containing HSL=UP passes this check as well.
	 */
	private boolean supportShowCommand(String response)
	{
		if (response.indexOf("HSL") != -1)
		{
			return true;
		}
		return false;

	}

	private boolean isHslUp(String response)
	{
		if (response.indexOf("HSL=UP") != -1)
		{
			return true;
		}
		return false;
	}

	private boolean isMgmtY(String response)
	{
		if (response.indexOf("MGMT=Y") != -1)
		{
			return true;
		}
		return false;

	}

	private boolean isPresetY(String response)
	{
		if (response.indexOf("PRESET=Y") != -1)
		{
			return true;
		}
		return false;
	}


	/**
	 * Writes one newline byte between 100 ms pauses; unlike sendTL1Command, failures are only
	 * printed.
	 */
	public void sendLF()
	{
		try
		{
			Thread.sleep(100);

            DebugUtil.println("Sending CR", DebugUtil.MEDIUM);
			out.write("\n".getBytes());
            DebugUtil.println("Sent 'CR'", DebugUtil.MEDIUM);
			out.flush();
			Thread.sleep(100);
		}
		catch (Exception exc)
		{
			exc.printStackTrace();
		}
	}

    /**
     * Only the second reply counts. Each call takes at least about 2.4 s: two 200 ms sendLF calls
     * plus two one-second reads.
     */
    private boolean checkForNoResponse()
    {
        sendLF();
        String resp = getResponseFromCPE();
        sendLF();
        resp = getResponseFromCPE();

        if (resp.equals(""))
        {
            return true;
        }
        else
        {
            System.out.println("checkForNoResponse return with response = " + resp);
        }
        return false;
    }

	/**
	 * Polls up to 120 times, each a one-second sleep plus a check of about 2.4 s, so roughly 408 s
	 * at most. It returns as soon as any output appears, and returns quietly when the limit runs
	 * out.
	 */
	private void waitForPrompt()
	{
		for (int i = 0; i < 120; i++)
		{
            System.out.println("Waiting " + i + "Sec");
			try
			{
				Thread.sleep(1000);
			}
			catch (InterruptedException ex)
			{
			}
			if (!checkForNoResponse())
            {
                return;
            }
		}
	}

	public boolean getContinueWithConnection()
	{
		return continueWithConnection;
	}


	private void showCPEStats()
	{
	}

	public boolean isConectedThroughCPE()
	{
		return isConectedThroughCPE;
	}


}
