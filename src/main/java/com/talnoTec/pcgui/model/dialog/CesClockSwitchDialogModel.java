/*
 * Switches the CES clock of a network element to a chosen timing reference and shows the clock's
 * current selection, sources, their health and its status. The getters cast the element to
 * COMetaLightNE, so they need that element type. setTargetReference must be called before
 * performEdit, otherwise switchTo receives null.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.mlenum.CAid;
import com.talnoTec.metalight.COMetaLightNE;
import com.talnoTec.mlenum.CESStatus;
import com.talnoTec.mlenum.DSx1TimingReference;
import com.talnoTec.mlenum.TimingReference;
import com.talnoTec.pcgui.model.DialogModel;

public class CesClockSwitchDialogModel extends DialogModel {

	private DSx1TimingReference reference;
	
	public void setTargetReference(DSx1TimingReference reference) {
		this.reference = reference;
	}
	
	public TimingReference getSelected() {
		return ((COMetaLightNE)ne).getCesClock().getSelected();
	}
	
	public CAid getPrimarySource() {
		return ((COMetaLightNE)ne).getCesClock().getPrimarySource(); 
	}
	
	public CAid getSecondarySource() {
		return ((COMetaLightNE)ne).getCesClock().getSecondarySource(); 
	}
	
	public Boolean getPrimaryOK() {
		return((COMetaLightNE)ne).getCesClock().getPrimaryOK();
	}
	
	public Boolean getSecondaryOK() {
		return((COMetaLightNE)ne).getCesClock().getSecondaryOK(); 
	}
	
	public CESStatus getStatus() {
		return((COMetaLightNE)ne).getCesClock().getStatus();
	}
	
	@Override
	public boolean performEdit() {
		ne.getCesClock().switchTo(reference);
		return true;
	}
}
