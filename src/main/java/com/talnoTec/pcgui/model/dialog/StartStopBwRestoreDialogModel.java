/*
 * Toggles bandwidth restore on one COHSL of a COMetaLightNE: performEdit stops it if the HSL's
 * secondary states include BWRESTORE, and starts it otherwise. The element must be a COMetaLightNE
 * and the view's model a COHSLModel, or the casts throw ClassCastException.
 */
package com.talnoTec.pcgui.model.dialog;

import com.talnoTec.metalight.COHSL;
import com.talnoTec.metalight.COMetaLightNE;
import com.talnoTec.mlenum.HSLSecondaryState;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.config.COHSLModel;
import com.talnoTec.pcgui.view.ConfigView;

/**
 * The model which is used for StartStopBwRestoreDialogContent
 *
 */

public class StartStopBwRestoreDialogModel extends DialogModel
{
	private int hsl;

	public void initFromView(ConfigView view)
	{
		super.initFromView(view);
		COHSLModel model = (COHSLModel) view.getModel();
		// Only the first aid index is kept; performEdit and isBwRestoreSST use it to fetch the HSL
		// from the element again each time.
		hsl = model.getAid().getIndexes()[0];
	}

	@Override
	public boolean performEdit()
	{
		// The state is read at commit time, so the action reverses whatever the HSL shows at that
		// moment.
		if(isBwRestoreSST()) //Need to stop
			((COHSL)((COMetaLightNE)ne).getHSL(hsl)).stopBwRestore();
		else
			((COHSL)((COMetaLightNE)ne).getHSL(hsl)).startBwRestore();
		return true;
	}
	
	@Override
	//To be skipped = finish immediately
	public boolean canBeSkipped()
	{
		return true;
	}
	
	public boolean isBwRestoreSST()
	{
		return ((COHSL)((COMetaLightNE)ne).getHSL(hsl)).getSSTSet().contains(HSLSecondaryState.BWRESTORE);
	}
}
