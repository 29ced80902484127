/*
 * Backs the dialog that operates or releases one external control. initFromView takes the first
 * control selected in an ExternalControlsView, and performEdit flips its state.
 */
package com.belreNex.pcgui.model.dialog;

import com.belreNex.metalight.ExternalControl;
import com.belreNex.mlenum.ContState;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.config.ExternalControlsView;

public class ExternalControlOperateDialogModel extends DialogModel {

	private ExternalControl cont;

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		cont = ((ExternalControlsView) view).getSelectedControls()[0];
	}

	@Override
	public boolean performEdit() {
		// A control in OPER state is released; any other state leads to operate.
		if (cont.getControlState() == ContState.OPER)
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
