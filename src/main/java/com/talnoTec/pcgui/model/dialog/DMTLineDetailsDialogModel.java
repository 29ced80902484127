/*
 * Dialog model that keeps the inherited view setup and never applies an edit: performEdit always
 * returns false.
 */
package com.talnoTec.pcgui.model.dialog;

import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;

public class DMTLineDetailsDialogModel extends DialogModel {

	@Override
	public void initFromView(ConfigView theConfigView) {
		super.initFromView(theConfigView);
	}
	
	@Override
	public boolean performEdit() {
		return false;
	}

}
