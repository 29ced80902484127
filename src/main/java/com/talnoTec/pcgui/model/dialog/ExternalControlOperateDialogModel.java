/*
 * Toggles the first control selected in the external controls view: a control in OPER state is
 * released, and any other state makes it operate. The dialog may be skipped.
 */
package com.talnoTec.pcgui.model.dialog;

import com.talnoTec.metalight.ExternalControl;
import com.talnoTec.mlenum.ContState;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.ExternalControlsView;

public class ExternalControlOperateDialogModel extends DialogModel{

	private ExternalControl cont;
	
	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		cont=((ExternalControlsView)view).getSelectedControls()[0];
	}
	
	@Override
	public boolean performEdit() {
		if(cont.getControlState()==ContState.OPER)
			cont.release();
		else
			cont.operate();
		return true;
	}
	@Override
	public boolean canBeSkipped() {
		return true;
	}
}
