package com.zalvaLix.pcgui.view.dialog;

import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.StartStopBwRestoreDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;

/**
 * The CO HSL view's bandwidth restore button: no fields (the model skips the dialog), only the
 * warning; the model starts the HSL's bandwidth restore, or stops it when it runs.
 */
public class StartStopBwRestoreDialogContent extends DialogContent {

	public StartStopBwRestoreDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
	}

	@Override
	public boolean performEdit() {
		return model.performEdit();
	}

	@Override
	public Class<? extends DialogModel> getModelClass() {
		return StartStopBwRestoreDialogModel.class;
	}

	/**
	 * No fields, so nothing is read from the model.
	 */
	@Override
	public void getFromModel() {
	}

	@Override
	public boolean needWarning() {
		return true;
	}

	@Override
	public String getWarningMessage() {
		// The text follows the model's current state: stop when isBwRestoreSST is true, start
		// otherwise.
		return GlobalResources.getLocalString(((StartStopBwRestoreDialogModel) model).isBwRestoreSST()
				? "StartStopBwRestoreDialogContent.WarningMSG.Stop" : "StartStopBwRestoreDialogContent.WarningMSG.Start");
	}
}
