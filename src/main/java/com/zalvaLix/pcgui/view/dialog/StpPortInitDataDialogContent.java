package com.zalvaLix.pcgui.view.dialog;

import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.StpPortInitDataDialogModel;
import com.zalvaLix.pcgui.view.InnerDialogContent;

/**
 * The STP port list's Init data (inner content of MultipleEntitiesDialogContent): initializes the STP
 * data of the selected ports (INIT-STP-DATA through StpPortInitDataDialogModel, which the dialog runs
 * without showing). It has no fields.
 */
public class StpPortInitDataDialogContent extends InnerDialogContent {

	public StpPortInitDataDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
	}

	@Override
	public Class<? extends DialogModel> getModelClass() {
		return StpPortInitDataDialogModel.class;
	}

	/**
	 * No fields, so nothing is read from the model.
	 */
	@Override
	public void getFromModel() {
	}

	/** No fields to enable or disable. */
	@Override
	public void changeEnabled(Boolean enabled) {
	}

	@Override
	public boolean performEdit() {
		// The model does the whole edit; there is no input to hand it first.
		return model.performEdit();
	}
}
