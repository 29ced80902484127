package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.L2PrioInitDialogModel;
import com.belreNex.pcgui.view.InnerDialogContent;

public class L2PrioInitDialogContent extends InnerDialogContent
{
  public L2PrioInitDialogContent(ControlDialog newControlDialog)
  {
    super(newControlDialog);
    try
    {
      jbInit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   *<br>Define the model class to work with the inner dialog.
   *@return returns the inner dialog model class.
   */
  public Class<? extends DialogModel> getModelClass()
  {
    return L2PrioInitDialogModel.class;
  }

  /**
   *<br>Perform the inner dialog main operation.
   *@return true if and only if the operation performed successfully.
  */
  public boolean performEdit()
  {
    // All work is done by the model; this dialog has no fields of its own.
    L2PrioInitDialogModel model = (L2PrioInitDialogModel)this.model;
    return model.performEdit();
  }
  private void jbInit() throws Exception
  {

  }

  public void getFromModel()
  {
  }

//-----------------------------------------------------------------------------------
  public boolean needWarning()
  {
    return false;
  }

  public String getWarningMessage()
  {
    return null;
  }

  public String [] getTl1OperationConmmands()
  {
      return new String [] {getTl1Command()};
  }

  public static String getTl1Command()
  {
    // One TL1 INIT command for L2 priority, with no parameters from this dialog.
    return Tl1CommandBuilder.getCommand(CommandVerb.INIT, CommandModifier.L2PRIO);
  }
}
