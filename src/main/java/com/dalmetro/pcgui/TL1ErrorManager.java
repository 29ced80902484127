package com.dalmetro.pcgui;

import com.dalmetro.util.InternalSoftwareException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;

/**
 * Allows defining different user error messages for the same error code based on the user dialog that caused the error indication
 * 
 */

public class TL1ErrorManager
{
	private static final String FILE_NAME = "UserMsgForTL1Error.properties";
	/**
	 * Maps a dialog's fully qualified class name to its entries, kept in file order. Entries are
	 * only added during static init.
	 */
	private static HashMap<String,ArrayList<ErrorMsgData>> dialogClassHash = new HashMap<String,ArrayList<ErrorMsgData>>();
   
	static
	{
		load();
	}


	/**
	 * For a given dialog and error code return the matching user error message key or null if there isn't one.
	 * Note that all error messages entries that don't include a condition will be considered as 'always true'.
	 * Error message entries that do include a condition are 'false' if the condition method returns false.
	 *  
	 */
	public static String getUserMessageKey(Object dialog,String errCode)
	{
		ErrorMsgData[] data = findData(dialogClassHash.get(dialog.getClass().getName()), errCode);
		if ((data==null) || (data.length == 0))
		{
			return null;
		}

		try
		{
			for (int i = 0 ; i < data.length ; i++)
			{
				if (data[i].conditionMethod == null)
				{
					return data[i].refToLocalizationFile; // no condition always true!
				}
				// The condition is a public no-argument method on the dialog's class, which must
				// return Boolean. A null return fails on unboxing and is rethrown as internal.
				Boolean b = (Boolean) dialog.getClass().getMethod(data[i].conditionMethod).invoke(dialog);
				if (b)
				{
					return data[i].refToLocalizationFile;
				}
			}
			return null;
		}
		catch (Exception e)
		{
			throw new InternalSoftwareException(e.toString());
		}
	}

	public static String getUserMessage(Object dialog,String errCode)
	{
		// When no entry matches, the key passed on is null.
		return GlobalResources.getLocalString(getUserMessageKey(dialog,errCode));
	}

	private TL1ErrorManager()
	{
	}

	/**
	 * Each non-empty line reads: dialogClass errCode messageKey [conditionMethod], separated by
	 * whitespace. A line with fewer than three tokens, or a missing file, makes class
	 * initialisation fail.
	 */
	private static void load()
	{
		try
		{
			BufferedReader reader = new BufferedReader(new InputStreamReader(TL1ErrorManager.class.getResourceAsStream(FILE_NAME)));
			String line;
			while ((line = reader.readLine()) != null)
			{
				// Only truly empty lines are skipped. A line of only spaces throws on nextToken().
				if (line.length() == 0)
				{
					continue; // skip empty lines
				}
				StringTokenizer tokens = new StringTokenizer(line);
				String dialogClass = tokens.nextToken();
				if (dialogClassHash.get(dialogClass) == null)
				{
					dialogClassHash.put(dialogClass,new ArrayList<ErrorMsgData>());
				}
				dialogClassHash.get(dialogClass).
					 add(new ErrorMsgData(tokens.nextToken(),tokens.nextToken(),
												 tokens.hasMoreTokens()?tokens.nextToken():null));
			}
		}
		catch (IOException e)
		{
			throw new InternalSoftwareException("Failed to read the user messages for TL1 errors file");
		}
		catch (Exception e)
		{
			throw new InternalSoftwareException("Error in loading the user messages for TL1 errors file: " + e.toString());
		}
	}
	
	
	
	private static ErrorMsgData[] findData(ArrayList<ErrorMsgData> list,String errCode)
	{
		// Returns null when no entries exist for the dialog or the code is null. When entries
		// exist but none match, it returns an empty array.
		if ((list == null) || (errCode == null))
		{
			return null;
		}

		ArrayList<ErrorMsgData> data = new ArrayList<ErrorMsgData>();
		Iterator<ErrorMsgData> iterator = list.iterator();
		for (;iterator.hasNext();)
		{
         ErrorMsgData obj;
			if (errCode.equalsIgnoreCase((obj = iterator.next()).errCode))
			{
				data.add(obj);
			}
		}

		ErrorMsgData[] ret = new ErrorMsgData[data.size()];
		for (int i =0 ; i < ret.length ; i++)
		{
			ret[i] = data.get(i);
		}
		return ret;
	}

	private static class ErrorMsgData
	{
		String errCode;
		String refToLocalizationFile;
		String conditionMethod;

		ErrorMsgData(String errCode,String refToLocalizationFile,String conditionMethod)
		{
			this.errCode = errCode;
			this.refToLocalizationFile = refToLocalizationFile;
			this.conditionMethod = conditionMethod;
		}
		public String toString()
		{
			return errCode + ": " + refToLocalizationFile + "   Condition-" + conditionMethod;
		}
	}
}
