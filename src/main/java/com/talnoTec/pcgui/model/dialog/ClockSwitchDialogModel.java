/*
 * Backs the dialog that switches the clock of a CO node to a chosen timing reference. The getters
 * cast the NE to COMetaLightNE, so the NE is expected to be one.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.mlenum.CAid;
import com.talnoTec.metalight.COClock;
import com.talnoTec.metalight.COMetaLightNE;
import com.talnoTec.mlenum.TimingReference;
import com.talnoTec.pcgui.model.DialogModel;

public class ClockSwitchDialogModel extends DialogModel {

	private TimingReference reference;

	/**
	 * Must be called before performEdit, which passes the stored reference on unchanged.
	 */
	public void setTargetReference(TimingReference reference) {
		this.reference = reference;
	}

	public TimingReference getSelected() {
		return ((COMetaLightNE)ne).getClock().getSelected();
	}

	public CAid getPrimarySource() {
		return ((COMetaLightNE)ne).getClock().getPrimarySource();
	}

	public CAid getSecondarySource() {
		return ((COMetaLightNE)ne).getClock().getSecondarySource();
	}

	@Override
	public boolean performEdit() {
		((COClock)ne.getClock()).switchTo(reference);
		return true;
	}

}
