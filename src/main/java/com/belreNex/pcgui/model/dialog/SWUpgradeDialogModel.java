/*
 * Starts a software upgrade by re-initializing the element's system parameters in the UPGRADE boot
 * phase; the dialog may always be skipped.
 */
package com.belreNex.pcgui.model.dialog;

import com.belreNex.mlenum.BootPhase;
import com.belreNex.pcgui.model.DialogModel;

public class SWUpgradeDialogModel extends DialogModel{
	
	@Override
	public boolean performEdit(){
		ne.getSystemParams().init(BootPhase.UPGRADE);
		return true;
	}
	
	@Override
	public boolean canBeSkipped(){
		return true;
	}
}
