/*
 * Edits the performance-monitoring start value in the element's system parameters: setPMStart
 * stages it, and performEdit sends it with doUpdatePMStart.
 */
package com.talnoTec.pcgui.model.dialog;

import com.talnoTec.pcgui.model.DialogModel;

public class PMDayDialogModel extends DialogModel{

	public Integer getPMStart() {
		return ne.getSystemParams().getPMStart();
	}
	
	public void setPMStart(Integer pmStart) {
		ne.getSystemParams().setPMStart(pmStart);
	}
	
	public boolean performEdit() {
		ne.getSystemParams().doUpdatePMStart();
		return true;
	}
	
	public Object[] getTitleParams() {	
		return new Object[]{ ne.getSystemParams().getNodeConfig() , ne.getTID() };
	}
}
