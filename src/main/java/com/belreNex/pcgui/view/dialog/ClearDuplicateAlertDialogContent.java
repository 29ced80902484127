/*
 * Confirm-only dialog with no input fields. It shows a localized warning first, then performEdit
 * runs the model's edit and returns true without checking the model. getFromModel and jbInit do
 * nothing, and the one TL1 command reported is INIT with the MACSPOOF and ALERT modifiers.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.ClearDuplicateAlertDialogModel;
import com.belreNex.pcgui.view.DialogContent;

public class ClearDuplicateAlertDialogContent extends DialogContent{

	public ClearDuplicateAlertDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean performEdit(){
		ClearDuplicateAlertDialogModel clearAlertDialogModel = (ClearDuplicateAlertDialogModel)model;
		clearAlertDialogModel.performEdit();
		return true;
	}
	
	public Class<? extends DialogModel> getModelClass(){
		return ClearDuplicateAlertDialogModel.class;
	}
	
	public void getFromModel(){
	}
	
	public boolean needWarning(){
		return true;
	}
	
	public String getWarningMessage(){
		return GlobalResources.getLocalString("ClearDuplicateAlertDialogModel.WarningMSG.ClaerAlert");
	}

	
	private void jbInit() throws Exception {
	}

	@Override
	public String[] getTl1OperationConmmands() {
		String[] cmd = new String[1];
		cmd[0] = getTl1Command();
		return cmd;
	}

	public static String getTl1Command() {
		return Tl1CommandBuilder.getCommand(CommandVerb.INIT, CommandModifier.MACSPOOF, CommandModifier.ALERT);
	}
}
