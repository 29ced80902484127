/*
 * An operation dialog with no input fields: getFromModel does nothing and performEdit hands
 * straight to ExternalControlOperateDialogModel, returning its result.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.ExternalControlOperateDialogModel;
import com.belreNex.pcgui.view.DialogContent;

public class ExternalControlOperateDialogContent extends DialogContent{

	public ExternalControlOperateDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
	}

	public boolean performEdit() {
		return model.performEdit();
	}
	
	public Class<? extends DialogModel> getModelClass() {
		return ExternalControlOperateDialogModel.class;
	}

	public void getFromModel() {
	}
	
	public String[] getTl1OperationConmmands() {
		return getTl1Command();
	}
	
	public static String[] getTl1Command() {
		// Two commands, OPR and RLS, both with modifiers EXT and CONT, so the dialog covers
		// operating and releasing the control.
		return new String[]{Tl1CommandBuilder.getCommand(CommandVerb.OPR, CommandModifier.EXT, CommandModifier.CONT), Tl1CommandBuilder.getCommand(CommandVerb.RLS, CommandModifier.EXT, CommandModifier.CONT)};
	}
}
