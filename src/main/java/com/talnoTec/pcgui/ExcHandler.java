/*
 * Central handler for throwables that logs them, optionally appends them to a size-capped log
 * file, and shows user-facing messages. handle always writes a debug trace first. An
 * OutOfMemoryError is saved when saving is enabled, and then the process exits. Other throwables
 * are saved when enabled. Internal and TL1 errors are echoed to the log window when printing is
 * enabled. Operation-failure and TL1 errors also get an error dialog queued on the Swing event
 * thread. The print and save switches and the header flag are static and shared by every instance,
 * while each instance owns its own file stream.
 */
package com.talnoTec.pcgui;

import com.dalmetro.pcgui.VersionSupport;
import com.dalmetro.tl1.NoOutputFromTL1Exception;
import com.dalmetro.tl1.TL1ErrorException;
import com.talnoTec.util.DebugUtil;
import com.talnoTec.util.InternalSoftwareException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.SwingUtilities;

public class ExcHandler
{
	/**
	 * Static, so a toggle affects every ExcHandler instance at once.
	 */
	private static boolean printEnabled = true;
	private static boolean saveEnabled = true;

	private static final String LOG_FILE_NAME = "exceptions.log";
	private static final long LOG_FILE_MAX_BYTE_SIZE = 1000000;
	/**
	 * Static, so the banner is written once per process even though each instance opens its own
	 * stream.
	 */
	private static boolean logHeaderPrinted = false;
	/**
	 * Replaced on every initLogFile call; null if opening the file failed.
	 */
	private PrintStream fileWriter;

	public static void setPrintToLogEnabled(boolean printEnabled)
	{
		ExcHandler.printEnabled = printEnabled;
	}

	public static void setSaveToLogEnabled(boolean saveEnabled)
	{
		ExcHandler.saveEnabled = saveEnabled;
	}

	public static boolean isPrintToLogEnabled()
	{
		return printEnabled;
	}

	public static boolean isSaveToLogEnabled()
	{
		return saveEnabled;
	}

	/**
	 * Returns the new state, so a call while enabled returns false.
	 */
	public static boolean togglePrintToLog()
	{
		printEnabled = !printEnabled;
		return printEnabled;
	}

	public static boolean toggleSaveToLog()
	{
		saveEnabled = !saveEnabled;
		return saveEnabled;
	}

	public void handle(final Throwable thr)
	{
		DebugUtil.println("Exception Handler: " + new Date() + " :", 2);

		// out of memory: save to the log file and exit
		if ( thr instanceof OutOfMemoryError)
		{
			System.err.println("Version6.20 ExcHandler OutOfMemoryError !!" + thr.getMessage());
			
			if (saveEnabled) 
			{
				initLogFile();
				if (fileWriter != null)
				{
				fileWriter.println();
				thr.printStackTrace(fileWriter);
				fileWriter.println();
				}
			}
			
			// Exit code -2; for an OutOfMemoryError nothing after this line runs.
			System.exit(-2);
		}

		if (thr instanceof NoOutputFromTL1Exception)
		{
			DebugUtil.println(
					((NoOutputFromTL1Exception) thr).getCommand(),
					2);
		}

		DebugUtil.printStackTrace(thr, 2);
		if (saveEnabled)
		{
			initLogFile();
		}
		// The null check covers an initLogFile call that hit an IOException before the stream was
		// reopened.
		if (saveEnabled && fileWriter != null)
		{
			fileWriter.println();
			thr.printStackTrace(fileWriter);
			
			fileWriter.println();
		}
		// Only these two types reach the log window; the stack trace is rendered into a string
		// buffer first.
		if ((thr instanceof InternalSoftwareException || thr instanceof TL1ErrorException)
				&& printEnabled)
		{
            StringWriter str = new StringWriter();
			PrintWriter pwr = new PrintWriter(str);

            pwr.println();

            thr.printStackTrace(pwr) ;
            
            pwr.println();
            // Flushes so the whole trace is in the StringWriter before its buffer is read.
            pwr.flush();

			LogWindow.getInstance().addToLog(str.getBuffer().toString(), -1, null);
		}
		
		if (thr instanceof NoOutputFromTL1Exception)
		{
			System.err.println("ExcHandler handle NO output !!!");
		}
		
		// Dialogs are queued with invokeLater so handle can be called from any thread. The
		// OperationFailedException test comes first, so it takes precedence over the
		// TL1ErrorException branch.
		if (thr instanceof OperationFailedException)
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					// tl1ErrorOnly selects the TL1-specific message key; otherwise the generic
					// operation-failed text is shown.
					if (((OperationFailedException) thr).tl1ErrorOnly())
					{
						MessageDialog
								.showErrorDialog(
										GlobalResources
												.getLocalString("MessageDialog.OperaionFailedException.TL1ErrorException"),
										thr);
					}
					else
					{
						MessageDialog.showErrorDialog(GlobalResources
								.getLocalString("Exception.OperationFailed"),
								thr);
					}

				}
			});
		}
		else if (thr instanceof TL1ErrorException)
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					MessageDialog
							.showErrorDialog(
									GlobalResources
											.getLocalString("MessageDialog.OperaionFailedException.TL1ErrorException"),
									thr);

				}
			});
		}
	}

	/**
	 * Opens a new stream on every call and closes the previous one first. Files
	 * over 1,000,000 bytes are truncated and written over, not rotated.
	 */
	private void initLogFile()
	{
		try
		{
			System.out.println("init log file");
			if (fileWriter != null)
			{
				fileWriter.close();
				fileWriter = null;
			}
			
			File f = new File((String) System.getProperties().get("user.dir"),LOG_FILE_NAME);
			f.createNewFile();

			// start a new log file once the current one grows too large
			if (f.length() > LOG_FILE_MAX_BYTE_SIZE )
			{
				fileWriter = new PrintStream(new FileOutputStream(
						LOG_FILE_NAME, false));
			}
			else
			{
				fileWriter = new PrintStream(new FileOutputStream(
						LOG_FILE_NAME, true));
			}

			// Because the flag is never reset, later streams opened after truncation get no new
			// banner.
			if (!logHeaderPrinted)
			{
				fileWriter.println();
				fileWriter.println();
				fileWriter.println("**********************MetaAssist**********************");
				fileWriter.print("                      Version ");
				fileWriter.println(VersionSupport.getMetaASSISTRelease());
				// The no-argument SimpleDateFormat uses the default locale's short date-time
				// pattern.
				SimpleDateFormat date = new SimpleDateFormat();
				String str = date.format(new Date(System.currentTimeMillis()));
				fileWriter.print("******************* ");
				fileWriter.print(str);
				fileWriter.println(" *******************");
				fileWriter.println("******************************************************");

				fileWriter.flush();
				logHeaderPrinted = true;
			}
		}
		catch (IOException e)
		{
			// The failure is printed and swallowed; handle then skips file output because
			// fileWriter stays null.
			e.printStackTrace(System.out);
		}
	}

}
