/*
 * Reads the system's measurement-unit setting as an integer. On Windows it comes from the registry
 * value iMeasure, and elsewhere it is the first line of "locale LC_MEASUREMENT" minus one.
 * Failures return ERROR_CODE (-1).
 */
package com.dalmetro.util;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;

public class SystemMeasurment
{
	public static final String WIN_ID = "Windows";
	public static final int ERROR_CODE = -1;
	public static final String MEASURE_UNIT = "MeasureUnit";

	public static int getSystemLengthUnit()
	{
		// A null os.name takes the locale branch.
		String os = System.getProperty("os.name");
		// measurement using win reg
		if(os != null && os.startsWith(WIN_ID))
		{
			String key = "Control Panel\\International";
			String value = null;
			try
			{
				// 0x80000001 is the HKEY_CURRENT_USER root key
				value = WinRegistry.readString(
						0x80000001, key, "iMeasure");
				if (value == null)
					return ERROR_CODE;

				// A non-numeric value throws NumberFormatException, which is caught below as an
				// IllegalArgumentException, so ERROR_CODE is returned.
				return Integer.parseInt(value);
			}
			catch (IllegalArgumentException e)
			{
				e.printStackTrace();
			}
			catch (IllegalAccessException e)
			{
				e.printStackTrace();
			}
			catch (InvocationTargetException e)
			{
				e.printStackTrace();
			}
		}
		// Linux and Mac
		else
		{
			BufferedReader in = null;
			Process proc = null;
			StringBuffer stringBuffer = null;
			try
			{
				String cmd = "locale LC_MEASUREMENT";
				proc = Runtime.getRuntime().exec(cmd);
				in = new BufferedReader(new InputStreamReader(proc.getInputStream()));
				String inputLine;
				stringBuffer = new StringBuffer();
				try
				{
					// All of the output is read before the finally block destroys the process.
					while ((inputLine = in.readLine()) != null)
					{
						// Lines are appended with a "\n" separator, so the split below isolates
						// the first line.
						stringBuffer.append(inputLine).append("\n");
					}
				} catch (EOFException e)
				{
					e.printStackTrace();
				}
			}catch (IOException e2)
			{
				e2.printStackTrace();
			}
			finally
			{
				if(proc != null)
					proc.destroy();
				if(in != null)
				{
					try
					{
						in.close();
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
				}
			}

			// stringBuffer stays null when the command could not be started, which gives
			// ERROR_CODE.
			if(stringBuffer != null)
			{
				// Output containing "unknown" in any letter case counts as failure.
				if (stringBuffer.toString().toLowerCase().contains("unknown"))
					return ERROR_CODE;
				else
				{
					String firstLine = null;
					// Every line read gets a newline, so the else branch is reached only for empty
					// output, whose empty first line then fails to parse.
					if(stringBuffer.toString().contains("\n"))
					{
						String [] temp = stringBuffer.toString().split("\n");
						if(temp != null && temp.length > 0)
							firstLine = temp[0];
					}
					else
					{
						firstLine = stringBuffer.toString();
					}

					if(firstLine != null)
					{
						try
						{
							int measurement = Integer.parseInt(firstLine.trim());
							// Example: a first line of "2" returns 1.
							return measurement - 1;
						}
						catch (NumberFormatException e)
						{
							e.printStackTrace();
						}
					}
				}
			}
		}		
		return ERROR_CODE;
	}
}
