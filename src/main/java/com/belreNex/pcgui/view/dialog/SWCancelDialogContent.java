/*
 * Confirms cancelling a software operation. The panel has no input fields and always asks for
 * confirmation first. The edit is handed entirely to the SWCancelDialogModel, and the single TL1
 * command is built from the CANC verb and the SW modifier.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.SWCancelDialogModel;
import com.belreNex.pcgui.view.DialogContent;

public class SWCancelDialogContent extends DialogContent {

	public SWCancelDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
	}

	@Override
	public boolean performEdit() {
		return model.performEdit();
	}

	@Override
	public void getFromModel() {
	}

	@Override
	public Class<? extends DialogModel> getModelClass() {
		return SWCancelDialogModel.class;
	}

	@Override
	public boolean needWarning() {
		return true;
	}

	/**
	 * The model flag picks the text: the RevertSW key when isShowWarningMessage is true, otherwise
	 * the RevertSWNoReboot key.
	 */
	@Override
	public String getWarningMessage() {
		String ret = "";
		if (((SWCancelDialogModel) model).isShowWarningMessage()) {
			ret = GlobalResources
					.getLocalString("SWReleaseView.Warning.RevertSW");
		} else {
			ret = GlobalResources
					.getLocalString("SWReleaseView.Warning.RevertSWNoReboot");
		}
		return ret;
	}

	@Override
	public String[] getTl1OperationConmmands() {
		return new String[] { getTl1Command() };
	}

	/**
	 * Returns the TL1 base command of this Dialog Content.
	 * 
	 * @return A string containing TL1 command name
	 */
	public static String getTl1Command() {
		return Tl1CommandBuilder.getCommand(CommandVerb.CANC,
				CommandModifier.SW);
	}
}
