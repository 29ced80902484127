/*
 * Forces re-initialisation of one HSL: initFromView takes the HSL index from the first AID index
 * of the view's model, and performEdit looks that HSL up and calls forceInit, always returning
 * true.
 */
package com.belreNex.pcgui.model.dialog;

import com.belreNex.metalight.COHSL;
import com.belreNex.metalight.COMetaLightNE;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.config.COHSLModel;
import com.belreNex.pcgui.view.ConfigView;

public class ForceInitHSLDialogModel extends DialogModel
{
	private int hsl;

	public void initFromView(ConfigView view)
	{
		super.initFromView(view);
		COHSLModel model = (COHSLModel) view.getModel();
		this.hsl = model.getAid().getIndexes()[0];
	}

	public boolean performEdit()
	{
		((COHSL) ((COMetaLightNE) ne).getHSL(hsl)).forceInit();
		return true;
	}

	public boolean canBeSkipped()
	{
		return true;
	}
}
