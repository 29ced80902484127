package com.dalmetro.tl1;

import com.dalmetro.pcgui.NetworkElement;

import java.io.BufferedWriter;
import java.io.FileWriter;

/**
 * Adds lines to "tl1log.txt" in the working directory while logging is enabled. The writer opens
 * once, on first use, is flushed after each line and is never closed here.
 */
public class FileConnectionLogger implements ConnectionLogger
{
	boolean logToFileEnabled;
	BufferedWriter writer;
	
	public FileConnectionLogger(boolean logToFileEnabled)
	{
		this.logToFileEnabled = logToFileEnabled;
	}

	public synchronized void addToLog(String message, NetworkElement networkElement)
	{
		// If opening fails, it is tried again on every call.
		if(logToFileEnabled && writer == null)
			createWriter();
		if(logToFileEnabled && writer != null)
		{
			try
			{
				// Needs a non-null network element. No newline is added after the line.
				message =  networkElement.getKey() + " " + checkForUserCommand(message);
				writer.write(message);
				writer.flush();
			} catch (Exception exc)
			{
				exc.printStackTrace();
			}
		}
	}
	
	/**
	 * The type is ignored.
	 */
	public void addToLog(String message, int type, NetworkElement networkElement)
	{
		addToLog(message,networkElement);
	}

	private String checkForUserCommand(String message)
	{
		String temp = message.toLowerCase();
		// Hides login and password commands unless the command starts with "rtrv".
		if( !temp.trim().startsWith("rtrv") && ( temp.indexOf("act-user")  != -1 ||
			temp.indexOf("ed-pid") != -1 ||
			temp.indexOf("ed-user-secu") != -1 ||
			temp.indexOf("ent-user-secu") != -1) )
			message = "*** Security Command ***";

		return message;
	}

	private void createWriter()
	{
		try
		{
			// Open in append mode
			writer = new BufferedWriter(new FileWriter("tl1log.txt", true));
		} catch (Exception exc)
		{
			exc.printStackTrace();
		}
	}
	
	public void setEnable(boolean isEnable) {
		this.logToFileEnabled = isEnable;
	}
}
