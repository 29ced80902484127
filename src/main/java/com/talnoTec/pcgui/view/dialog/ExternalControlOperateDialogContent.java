/*
 * Dialog content for operating or releasing an external control, with no input fields of its own.
 * getFromModel does nothing, and performEdit hands straight to the model and returns its result.
 * Its TL1 identifiers are the OPR and RLS forms built from EXT and CONT.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.ExternalControlOperateDialogModel;
import com.talnoTec.pcgui.view.DialogContent;

public class ExternalControlOperateDialogContent extends DialogContent {
	public ExternalControlOperateDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
	}

	@Override
	public boolean performEdit() {
		return model.performEdit();
	}

	@Override
	public Class<? extends DialogModel> getModelClass() {
		return ExternalControlOperateDialogModel.class;
	}

	@Override
	public void getFromModel() {
	}
	
	@Override
	public String[] getTl1OperationConmmands() { return getTl1Command(); }
	
	/**
 	 * @return TL1 command format strings, which serve as identifiers for TL1 operations.
	 */
	public static String[] getTl1Command() { return new String[] { 
		Tl1CommandBuilder.getCommand(CommandVerb.OPR, CommandModifier.EXT, CommandModifier.CONT),
		Tl1CommandBuilder.getCommand(CommandVerb.RLS, CommandModifier.EXT, CommandModifier.CONT) 
	}; }
}
