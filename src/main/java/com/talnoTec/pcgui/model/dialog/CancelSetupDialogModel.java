/*
 * Deletes the network element's saved setup through its setup backup when the dialog is confirmed;
 * the dialog may be skipped.
 */
package com.talnoTec.pcgui.model.dialog;

import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;

public class CancelSetupDialogModel extends DialogModel {
	
	public void initFromView(ConfigView configView){
		super.initFromView(configView);
	}

	@Override
	public boolean performEdit() {
		ne.getSetupBackup().deleteSetup();
		return true;
	}
	
	@Override
	public boolean canBeSkipped()
	{
		return true;
	}
}
