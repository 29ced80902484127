/*
 * Dialog content for cancelling a setup. It has no input fields and always asks for confirmation
 * with the localized delete-setup warning. Once the model's edit call completes, it reports
 * success and sends CANC with the SETUP modifier.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.CancelSetupDialogModel;
import com.talnoTec.pcgui.view.DialogContent;

public class CancelSetupDialogContent extends DialogContent {


 public CancelSetupDialogContent(ControlDialog newControlDialog) {
   super(newControlDialog);
   try {
     jbInit();
   } catch (Exception ex) {
     ex.printStackTrace();
   }
   

 }



 @Override
 public boolean performEdit() {
   CancelSetupDialogModel model = (CancelSetupDialogModel)this.model;
   // No value from the model call is used here. The method returns true as soon as the call
   // finishes without throwing.
   model.performEdit();
   return true;
 }



 @Override
 public Class<? extends DialogModel> getModelClass() {
   return CancelSetupDialogModel.class;
 }

 @Override
 public void getFromModel() {

  }

 @Override
 public boolean needWarning() {

     // The delete-setup warning is shown on every run.
     return true;
 }

 @Override
 public String getWarningMessage() {
   return GlobalResources.getLocalString("CancelSetupDialogContent.WarningMSG.DeleteSetup");
 }
 
 private void jbInit() throws Exception {
   
 }
 
 @Override
 public String[] getTl1OperationConmmands() {
   return new String[] {getTl1Command()};
 }

 
 public static String getTl1Command()
 {
  return Tl1CommandBuilder.getCommand(CommandVerb.CANC, CommandModifier.SETUP);
 }


} //End of class
