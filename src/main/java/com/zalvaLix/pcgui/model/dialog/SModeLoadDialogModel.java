package com.zalvaLix.pcgui.model.dialog;

import com.zalvaLix.pcgui.model.DialogModel;

/**
 * Sends one command to the node, without the trailing semicolon if it has one.
 */
public final class SModeLoadDialogModel extends DialogModel
{
  /**
   * The command to send into the node
   */
  private String commandToSend;

  /**
   * Do the Edit to the Network Element.
   *
   * @return true if Operation succeed, false if fail
   */
  public boolean performEdit()
  {
    try
    {
      String command = commandToSend;
      // A null command throws here; the catch turns this, and any failure during execution, into
      // false.
      if(commandToSend.endsWith(";"))
        command = commandToSend.substring(0, commandToSend.length() - 1);

      getMetaLightNE().getInterface().executeCommand(command, 0);
      return true;
    }
    catch (Exception e)
    {
      return false;
    }
  }

  /**
   * Set new command to send
   *
   * @param fileName new command
   */
  public void setCommandToSend(String fileName)
  {
    commandToSend = fileName;
  }
}
