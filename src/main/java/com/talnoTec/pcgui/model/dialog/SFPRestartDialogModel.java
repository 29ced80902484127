/*
 * Backs a dialog that restarts an SFP. The view supplies the SFP through its screen model, the
 * dialog picks a boot phase with setBoot, and performEdit passes that phase to initSFP.
 */
package com.talnoTec.pcgui.model.dialog;

import com.talnoTec.metalight.SFP;
import com.talnoTec.mlenum.BootPhase;
import com.talnoTec.pcgui.model.AlarmedScreenModel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;

public class SFPRestartDialogModel extends DialogModel {
	private SFP sfp;
	private BootPhase boot;

	public SFPRestartDialogModel() {
	}

	
	public final void setBoot(BootPhase boot) {
		this.boot = boot;
	}
	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		ConfigScreenModel model = view.getModel();
		sfp = (SFP) ((AlarmedScreenModel) model).getEntity();
	}

	@Override
	public boolean performEdit() {
		// If setBoot was never called, boot is still null and initSFP receives null.
		sfp.initSFP(boot);
		return true;
	}

}
