/*
 * Replays a text file of commands line by line against the element's command interface, removing a
 * trailing semicolon before each send. Failing lines that are not DLT commands and that contain
 * CAP-SECU:: are collected by identifier, and once the whole file is read one error dialog lists
 * them. setCommandToSend must supply the file path before performEdit runs.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.TL1ErrorException;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.model.DialogModel;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.HashSet;
import java.util.Set;

public class PrivilegeFileLoadDialogModel extends DialogModel
{
			
	/**
	 * Path of the file to read, as given to setCommandToSend.
	 */
	private String commandToSend;

	@Override
	public boolean performEdit()
	{
		try
		{
			String line = null;
			FileReader fileReader = new FileReader(commandToSend);
			BufferedReader bReader = new BufferedReader(fileReader);
			Set<String> failedCap = new HashSet<>();
			while ((line = bReader.readLine()) != null)
			{
				try
				{
					// A line ending in ';' is sent without it; other lines are sent unchanged.
					if (line.endsWith(";"))
					{
						getMetaLightNE().getInterface().executeCommand(line.substring(0, line.length() - 1),0);
					} else
					{
						getMetaLightNE().getInterface().executeCommand(line,0);
					}
				}
				catch(TL1ErrorException e)
				{
					// Only failures with an error description on such CAP-SECU lines are recorded;
					// every other command error is dropped and the loop goes on with the next
					// line.
					if(e.getTL1Error().getErrorDescription()!=null && !line.startsWith(CommandVerb.DLT.toString()) && line.contains("CAP-SECU::") )
					{
						int startInd = line .indexOf("CAP-SECU::"); 
						startInd += "CAP-SECU::".length();
						// Takes the five characters right after CAP-SECU:: as the identifier; the
						// set keeps each one once even if several of its lines fail.
						String capId = line.substring(startInd, startInd + 5);
						failedCap.add(capId);
					}
				}
			}
			bReader.close();
			bReader = null;
			if (failedCap.size() > 0)
			{
				StringBuilder failedCapStr = new StringBuilder();
				for (String id : failedCap)
				{
					failedCapStr.append(id).append(",");
				}
				// Drops the trailing comma, so two identifiers come out as "id1,id2".
				if (failedCapStr.length() > 0)
					failedCapStr.deleteCharAt(failedCapStr.length()-1);
				
				String errorMsg = MessageFormat.format(GlobalResources.getLocalString("com.belreNex.pcgui.model.dialog.PrivilegeFileLoadDialogModel"),failedCapStr);
				MessageDialog.showErrorDialog(errorMsg);
			}

		}
		catch (FileNotFoundException ex)
		{
			// A missing file is reported on standard output and the edit returns false.
			System.out.println("File '" + commandToSend + "' does not exist. ");
			return false;
		}
		catch (IOException ex)
		{
			// Other read errors also return false, without a message.
			return false;
		}				
		// True even when some commands failed; those failures show only through the error dialog.
		return true;
	}


	/**
	 * @param fileName
	 */
	public void setCommandToSend(String fileName)
	{
		commandToSend = fileName;
	}
}
