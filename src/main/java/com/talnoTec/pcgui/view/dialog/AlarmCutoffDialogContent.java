/*
 * Alarm cutoff dialog with no input fields: getFromModel does nothing and performEdit simply
 * delegates to the model and reports success. The TL1 command it represents is OPR with the ACO
 * and ALL modifiers.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.AlarmCutoffDialogModel;
import com.talnoTec.pcgui.view.DialogContent;

/**
 * This is the class for Alarm Cutoff dialog.
 *
 */
public class AlarmCutoffDialogContent
    extends DialogContent {

  public AlarmCutoffDialogContent(ControlDialog newControlDialog){
    super(newControlDialog);
  }

  public boolean performEdit() {
    AlarmCutoffDialogModel model = (AlarmCutoffDialogModel)this.getModelObject();
    // There is no user input, so the edit always returns true; any exception from the model
    // propagates to the caller.
    model.performEdit();

    return true;
  }

   public Class<? extends DialogModel> getModelClass() {
    return AlarmCutoffDialogModel.class;
  }

  /** not implemented */
 public void getFromModel() {
 }
 
 @Override
 public String[] getTl1OperationConmmands() {
	return new String[]{getTl1Command()};
 }
 
 /**
  * Static, so the command can be obtained without building the dialog.
  */
 public static String getTl1Command() {
	return Tl1CommandBuilder.getCommand(CommandVerb.OPR, CommandModifier.ACO, CommandModifier.ALL);
 }

}
