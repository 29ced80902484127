package com.zalvaLix.pcgui.view.dialog;

import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.MultipleEntitiesDialogModel;
import com.zalvaLix.pcgui.view.InnerDialogContent;

/**
 * The card view's Configure for a card that is neither an MLU, an SFP nor a PFU (inner content of
 * MultipleEntitiesDialogContent): the card is only enabled or disabled, with the container's Enabled
 * check box, and the model sends that to the NE. It has no fields of its own.
 */
public class CPEConfigDialogContent extends InnerDialogContent {

	public CPEConfigDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
	}

	@Override
	public Class<? extends DialogModel> getModelClass() {
		return MultipleEntitiesDialogModel.class;
	}

	/**
	 * Nothing to read; the container's Enabled check box is the only input.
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
		return model.performEdit();
	}
}
