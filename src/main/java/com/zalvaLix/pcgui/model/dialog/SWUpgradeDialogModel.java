/*
 * Starts a software upgrade by initialising the element's system parameters in the upgrade boot
 * phase; the dialog may always be skipped.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.zalvaLix.mlenum.BootPhase;
import com.zalvaLix.pcgui.model.DialogModel;

public class SWUpgradeDialogModel extends DialogModel{

	/* (non-Javadoc)
	 * @see com.zalvaLix.pcgui.model.DialogModel#performEdit()
	 */
	@Override
	public boolean performEdit()
	{
		ne.getSystemParams().init(BootPhase.UPGRADE);
		
		return true;
	}
	
	@Override
	public boolean canBeSkipped()
	{
		return true;
	}
}
