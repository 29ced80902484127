/*
 * Starts or stops bandwidth restore on one HSL of a CO node. initFromView takes the HSL index from
 * the first index of the COHSLModel's AID. performEdit stops the restore when BWRESTORE is among
 * the HSL's secondary states and starts it otherwise.
 */
package com.belreNex.pcgui.model.dialog;

import com.belreNex.metalight.COHSL;
import com.belreNex.metalight.COMetaLightNE;
import com.belreNex.mlenum.HSLSecondaryState;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.config.COHSLModel;
import com.belreNex.pcgui.view.ConfigView;

public class StartStopBwRestoreDialogModel extends DialogModel {
	private int hsl;
	
	public StartStopBwRestoreDialogModel() {
    	super();
    }
	
	@Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);
		COHSLModel model = (COHSLModel)view.getModel();   
		hsl = model.getAid().getIndexes()[0];     
    }

	@Override
	public boolean performEdit() {
		// The casts require the NE to be a COMetaLightNE with a COHSL at that index.
		if (isBwRestoreSST())
			((COHSL)((COMetaLightNE)ne).getHSL(hsl)).stopBwRestore();
		else
			((COHSL)((COMetaLightNE)ne).getHSL(hsl)).startBwRestore();
		return true;
	}

	@Override
	public boolean canBeSkipped() {
		return true;
	}
	
	public boolean isBwRestoreSST() {
		return (((COHSL)((COMetaLightNE)ne).getHSL(hsl))).getSSTSet().contains(HSLSecondaryState.BWRESTORE);
	}
}
