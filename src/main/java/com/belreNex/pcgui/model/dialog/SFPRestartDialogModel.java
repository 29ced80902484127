/*
 * Restarts one SFP in a chosen boot phase: setBoot records the phase, and performEdit passes it to
 * initSFP on the SFP taken from the view's alarmed screen model.
 */
package com.belreNex.pcgui.model.dialog;

import com.belreNex.metalight.SFP;
import com.belreNex.mlenum.BootPhase;
import com.belreNex.pcgui.model.AlarmedScreenModel;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;

/**
 * Model restart SFP
 */
public class SFPRestartDialogModel extends DialogModel {

	private SFP sfp;
	/**
	 * This stays null until setBoot is called.
	 */
	private BootPhase boot;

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
		// The phase passed is the last value given to setBoot.
		sfp.initSFP(boot);
		return true;
	}

}
