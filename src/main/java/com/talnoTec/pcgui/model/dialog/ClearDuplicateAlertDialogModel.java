/*
 * Backs the dialog that resets the duplicate-MAC alarm through the bridge model of the view;
 * initFromView must run before performEdit.
 */
package com.talnoTec.pcgui.model.dialog;

import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.config.BridgeModel;
import com.talnoTec.pcgui.view.ConfigView;

public class ClearDuplicateAlertDialogModel   extends DialogModel{
	private BridgeModel model;
	
	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		model =(BridgeModel)view.getModel();
	}
	
	@Override
	public boolean performEdit() {
		model.resetDuplicateMacAlarm();
		return true;
	}
	@Override
	public boolean canBeSkipped() {
		return true;
	}
}
