/*
 * Dialog model for the NE's PM start value. setPMStart changes it only in the system params, and
 * performEdit sends it with doUpdatePMStart.
 */
package com.belreNex.pcgui.model.dialog;

import com.belreNex.pcgui.model.DialogModel;

public class PMDayDialogModel extends DialogModel {
	
	
	public Integer getPMStart(){
		return ne.getSystemParams().getPMStart();
	}
	
	public void setPMStart(Integer pmStart){
		ne.getSystemParams().setPMStart(pmStart);
	}
	
	@Override
	public boolean performEdit() {
		ne.getSystemParams().doUpdatePMStart();
		return true;
	}
	
	@Override
	public  Object[] getTitleParams() {
		return new Object[] { ne.getSystemParams().getNodeConfig(), ne.getTID() };
	}
	
}
