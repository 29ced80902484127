/*
 * Dialog content with no controls of its own for ProtLockDialogModel: getFromModel does nothing,
 * and performEdit passes the edit straight to the model and returns its result.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.ProtLockDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;

public class ProtLockDialogContent extends DialogContent
{
	public ProtLockDialogContent(ControlDialog newControlDialog)
	{
		super(newControlDialog);
	}

	public void getFromModel()
	{
	}

	public boolean performEdit()
	{
		return model.performEdit();
	}

	public Class<? extends DialogModel> getModelClass()
	{
		return ProtLockDialogModel.class;
	}
}
