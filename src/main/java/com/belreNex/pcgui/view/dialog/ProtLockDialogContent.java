/*
 * Dialog content with no input fields for the protection lock operation: confirming runs the
 * ProtLockDialogModel edit, and the operation is listed as two ALW commands.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.ProtLockDialogModel;
import com.belreNex.pcgui.view.DialogContent;

/**
 * This class represents the data that goes into a protection lock dialog.
 */
public class ProtLockDialogContent extends DialogContent
{

  public ProtLockDialogContent(ControlDialog newControlDialog)
  {
    super(newControlDialog);
  }

  public boolean performEdit()
  {
    // Returns the model's own result, so a failed edit is reported as failed.
    return model.performEdit();
  }

  @Override
  public Class<? extends DialogModel> getModelClass()
  {
    return ProtLockDialogModel.class;
  }
  
  public void getFromModel()
  {
    // Nothing to be done here.
  }
  
  @Override
  public String[] getTl1OperationConmmands()
  {
    return getTl1Command();
  }
  
  /**
   * Static, so the command list can be obtained without an instance; the two entries use the
   * SWTOPROTN and SWTOWKG modifiers.
   */
  public static String[] getTl1Command()
  {
    return new String[]
    {
        Tl1CommandBuilder.getCommand(CommandVerb.ALW, CommandModifier.SWTOPROTN),
        Tl1CommandBuilder.getCommand(CommandVerb.ALW, CommandModifier.SWTOWKG),
    };
  }

}
