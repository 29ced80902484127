/*
 * performEdit deletes the setup held by the NE's setup backup, and the dialog may be skipped.
 */
package com.belreNex.pcgui.model.dialog;

import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;

public class CancelSetupDialogModel extends DialogModel {

	@Override
	public void initFromView(ConfigView view) {

		super.initFromView(view);
	}

	@Override
	public boolean performEdit() {
		ne.getSetupBackup().deleteSetup();
		return true;
	}
	@Override
	public boolean canBeSkipped() {
		return true;
	}
}
