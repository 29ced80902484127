package com.zalvaLix.pcgui.model.dialog;

import com.zalvaLix.pcgui.model.DialogModel;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

/**
 * Reads a command file line by line and sends each line to the node, stripping one trailing
 * semicolon.
 */
public final class RuleFileLoadDialogModel extends DialogModel
{
  /**
   * Path of the command file to read, not a command; set by setCommandToSend before performEdit.
   */
  private String commandToSend;

  /**
   * <p> Open and read the "commandToSend" file
   * and load its commands into the METAlight.  </p>
   *
   * @return true, if no problem occurs
   */
  public boolean performEdit()
  {
    try
    {
      String line                 = null;
      FileReader fileReader       = new FileReader(commandToSend);
      BufferedReader bReader      = new BufferedReader(fileReader);

      while((line = bReader.readLine()) != null)
      {
        // Only one trailing semicolon is removed, so "cmd;;" is sent as "cmd;". An empty line is
        // still sent as an empty command.
        if(line.endsWith(";"))
        {
          getMetaLightNE().getInterface().executeCommand(line.
                                                            substring(0, line.length() - 1),
                                                         0);
        }
        else
          getMetaLightNE().getInterface().executeCommand(line, 0);
      }
      // Reached only when every line was read without an IOException, so a failed read returns
      // false without closing the reader.
      bReader.close();
      bReader = null;
      return true;
    }
    catch(FileNotFoundException ex)
    {
      // A missing file is reported on standard output and gives false; other read errors give
      // false silently.
      System.out.println("File '" + commandToSend + "' does not exist. ");
      return false;
    }
    catch(IOException ex)
    {
      return false;
    }
  }

  /**
   * Set command which need to sent to the METALight.
   * @param fileName String
   */
  public void setCommandToSend(String fileName)
  {
    commandToSend = fileName;
  }
}
