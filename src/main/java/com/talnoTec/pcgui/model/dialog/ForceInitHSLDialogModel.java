/*
 * Forces re-initialization of one HSL on the network element. The HSL index is the first AID index
 * of the view's COHSLModel, read at init, and performEdit looks that HSL up on the NE. The dialog
 * may be skipped.
 */
package com.talnoTec.pcgui.model.dialog;

import com.talnoTec.metalight.COHSL;
import com.talnoTec.metalight.COMetaLightNE;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.config.COHSLModel;
import com.talnoTec.pcgui.view.ConfigView;

public class ForceInitHSLDialogModel extends DialogModel{
	
	private int hsl;
	
	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		COHSLModel model=(COHSLModel)view.getModel();
		hsl=model.getAid().getIndexes()[0];
	}
	
	@Override
	public boolean performEdit() {
		((COHSL)((COMetaLightNE)ne).getHSL(hsl)).forceInit();
		return true;
	}
	
	@Override
	public boolean canBeSkipped() {
		return true;
	}

}
