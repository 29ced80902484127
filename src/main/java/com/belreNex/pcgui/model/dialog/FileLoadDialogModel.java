/*
 * Sends a batch of commands to the network element's interface, either from a caller-supplied list
 * or line by line from the text file named by setCommandToSend. A non-null list takes precedence,
 * so the file name is then ignored. A command error stops the batch, shows an error dialog and
 * still yields true, while file errors yield false.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.tl1.TL1ErrorException;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.model.DialogModel;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;

public class FileLoadDialogModel extends DialogModel
{
	private String commandToSend;
	private ArrayList<String> commandsToSend;

	public String getFileNameAccordignModel()
	{
		return getMetaLightNE().getFileNameAccordignModel();
	}

	public boolean performEdit()
	{
		BufferedReader bReader = null;
		try
		{
			if (commandsToSend != null)
			{
				for (String command:commandsToSend)
				{
					// Every ';' in the command is removed, not only a trailing one, so "a;b;" is
					// sent as "ab".
					command = command.replaceAll(";", ""); // remove the ';' chars
					getMetaLightNE().getInterface().executeCommand(command, 0);
				}
			}
			else
			{
				String line = null;
				FileReader fileReader = new FileReader(commandToSend);
				bReader = new BufferedReader(fileReader);
				while ((line = bReader.readLine()) != null)
				{
					// Only one trailing ';' is stripped here, so "abc;" becomes "abc" and any
					// inner ';' stays.
					if (line.endsWith(";"))
					{
						getMetaLightNE().getInterface().executeCommand(line.substring(0, line.length() - 1), 0);
					}
					else
					{
						getMetaLightNE().getInterface().executeCommand(line, 0);
					}
				}
			}
		}
		catch (TL1ErrorException e)
		{

			if (e.getTL1Error().getErrorDescription() != null)
			{
				String descr = e.getTL1Error().getErrorDescription();
				// Only the second colon-separated segment goes into the localized message: "x:y:z"
				// shows "y", and a description without a colon is shown as is.
				String desc[] = descr.split(":");
				if (desc.length > 1)
				{
					MessageDialog.showErrorDialog(MessageFormat.format(GlobalResources.getLocalString("RuleSDU4xxConfigDialogModel.ErrorMsg"), desc[1]), true);
				}
				else
				{
					MessageDialog.showErrorDialog(descr, true);
				}
			}
		}
		catch (FileNotFoundException ex)
		{
			System.out.println("File '" + commandToSend + "' does not exist. ");
			return false;
		}
		catch (IOException ex)
		{
			return false;
		}

		finally
		{
			if (bReader != null)
			{
				try
				{
					bReader.close();
				}
				catch (IOException exx)
				{
					exx.printStackTrace();
				}
				bReader = null;
			}
		}
		return true;
	}

	public void setCommandToSend(String fileName)
	{
		commandToSend = fileName;
	}

	public ArrayList<String> getCommandsToSend()
	{
		return commandsToSend;
	}

	public void setCommandsToSend(ArrayList<String> commandsToSend)
	{
		this.commandsToSend = commandsToSend;
	}
}
