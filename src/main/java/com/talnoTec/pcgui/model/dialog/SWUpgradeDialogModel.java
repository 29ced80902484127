/*
 * Dialog model whose apply step reinitializes the element's system parameters for the UPGRADE boot
 * phase, and which may be skipped.
 */
package com.talnoTec.pcgui.model.dialog;

import com.talnoTec.mlenum.BootPhase;
import com.talnoTec.pcgui.model.DialogModel;

public class SWUpgradeDialogModel extends DialogModel
{

	public SWUpgradeDialogModel()
	{
		super();
	}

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
