/*
 * Gives the PSD mask display its sub-carrier count. The mode is fixed to VDSL2, so
 * getSubCarriesCount returns 16. performEdit returns false.
 */
package com.talnoTec.pcgui.model.dialog;

import com.talnoTec.mlenum.DMTXTSMode;
import com.talnoTec.pcgui.model.DialogModel;

public class DMTCurrentPSDMaskDialogModel extends DialogModel {

	private static final int VDSL_SUB_CARRIERS_COUNT = 16;
	private static final int ADSL_SUB_CARRIERS_COUNT = 4;
	
	public DMTXTSMode getMode(){
		return DMTXTSMode.VDSL2;
	}
	
	@Override
	public boolean performEdit() {
		return false;
	}

	public int getSubCarriesCount(){
		DMTXTSMode mode =getMode();
		if(DMTXTSMode.VDSL2.equals(mode)){
			return VDSL_SUB_CARRIERS_COUNT;
		}
		return ADSL_SUB_CARRIERS_COUNT;
	}
	
}
