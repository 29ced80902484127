/*
 * Field-less dialog content for alarm cutoff. performEdit runs the AlarmCutoffDialogModel's edit,
 * and the TL1 command reported for it is OPR ACO ALL.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.AlarmCutoffDialogModel;
import com.belreNex.pcgui.view.DialogContent;

public class AlarmCutoffDialogContent extends DialogContent
{

  public AlarmCutoffDialogContent(ControlDialog newControlDialog)
  {
    super(newControlDialog);
  }

  public boolean performEdit()
  {
    AlarmCutoffDialogModel model =  (AlarmCutoffDialogModel)super.getModelObject();
    // Any exception from the model's edit propagates; true is returned only if it completes.
    model.performEdit();
    // get can fail with TL1ErrorException or TimeoutException
    return true;
  }

  public Class<? extends DialogModel> getModelClass()
  {
    return AlarmCutoffDialogModel.class;
  }

  public void getFromModel()
  {}

  public String[] getTl1OperationConmmands()
  {
    return new String[] {AlarmCutoffDialogContent.getTl1Command()};
  }  

  public static String getTl1Command()
  {
    return Tl1CommandBuilder.getCommand(CommandVerb.OPR, CommandModifier.ACO, CommandModifier.ALL);
  }

}
