/*
 * Reads a text file of TL1 commands and sends each line to the network element as one command,
 * with any trailing semicolon stripped. When a non-DLT command that names CAP-SECU fails, its
 * capability id is collected. All collected ids are reported together in one error dialog after
 * the whole file is processed, and other failures are ignored. setCommandToSend must supply the
 * file name before performEdit.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.TL1ErrorException;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.model.DialogModel;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.HashSet;
import java.util.Set;

public class PrivilegeFileLoadDialogModel extends DialogModel
{
  private String commandToSend;

  @Override
  public boolean performEdit()
  {
    try
    {
      String line = null;
      FileReader fileReader = new FileReader(commandToSend);
      BufferedReader bReader = new BufferedReader(fileReader);
      // Being a set, it lists a capability that fails several times only once, in HashSet
      // iteration order rather than file order.
      Set<String> failedCap = new HashSet<String>();
      // Lines run in file order, and a failing line does not stop the lines after it.
      while ((line = bReader.readLine()) != null)
      {
        try
        {
          if (line.endsWith(";"))
          {
            // The second argument to executeCommand is 0 for every line.
            getMetaLightNE().getInterface().executeCommand(line.substring(0, line.length() - 1), 0);
          }
          else
          {
            getMetaLightNE().getInterface().executeCommand(line, 0);
          }
        }
        catch (TL1ErrorException e)
        {
          /* collect the capability id of every failed command that is not a DLT command */
          if(e.getTL1Error().getErrorDescription()!=null && !(line.startsWith(CommandVerb.DLT.toString())) && line.contains("CAP-SECU::")){
            // Takes the five characters after "CAP-SECU::" as the capability id; a line too short
            // throws.
            int startInd = line.indexOf("CAP-SECU::");
            startInd+= "CAP-SECU::".length();
            String capId = line.substring(startInd, startInd+5);
            failedCap.add(capId);
          }

        }
      }
      bReader.close();
      bReader = null;
      // Builds a comma-separated list, so ids A and B give "A,B", then formats it into the
      // localized message template.
      if(failedCap.size() > 0){
        StringBuilder failedCapStr = new StringBuilder();
        for(String id:failedCap){
          failedCapStr.append(id).append(",");
        }
        if(failedCapStr.length()>0){
          //last ','
          failedCapStr.deleteCharAt(failedCapStr.length()-1);
        }
        String errorMsg = MessageFormat.format(GlobalResources.getLocalString("com.talnoTec.pcgui.model.dialog.PrivilegeFileLoadDialogModel"), failedCapStr);
        MessageDialog.showErrorDialog(errorMsg);
      }

      // Reports success even when some commands failed.
      return true;
    }
    catch (FileNotFoundException ex)
    {
      // A missing file prints a note to standard output and fails the edit. Other I/O errors fail
      // it without a message.
      System.out.println("File '" + commandToSend + "' does not exist. ");
      return false;
    }
    catch (IOException ex)
    {
      return false;
    }
  }

  /**
   * Set the name of the file holding the commands to send.
   */
  public void setCommandToSend(String fileName)
  {
    commandToSend = fileName;
  }
}
