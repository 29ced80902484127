/*
 * Backs a details dialog for one ERPS ring. initFromView keeps the ring selected in an
 * ErpsRingView, and the getters return its guard, hold-off, east and west links, ring ID and SST
 * without writing anything back.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.mlenum.CAid;
import com.talnoTec.metalight.ERPSRing;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.ErpsRingView;

public class ErpsRingDetailsDialogModel extends DialogModel {
	private ERPSRing erpsRing;
	

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		//set edited ring
		if(view instanceof ErpsRingView) {
			// The ring is kept only for an ErpsRingView with a selection. Otherwise erpsRing is
			// not set, and every getter then throws NullPointerException.
			if(((ErpsRingView)view).getSelectedErpsRing() != null) 
				this.erpsRing = ((ErpsRingView)view).getSelectedErpsRing();
		}
		super.initFromView(view);
	}

	@Override
	public boolean performEdit() {
		return false;
	}
	
	public Integer getGuard() {
		return this.erpsRing.getGuard();
	}

	public Integer getHoldOff() {
		return this.erpsRing.getHoldOff();
	}

	public CAid getEastLink() {
		return this.erpsRing.getEastLink();
	}

	public CAid getWestLink() {
		return this.erpsRing.getWestLink();
	}
	
	public String getErpsRingId() {
		return this.erpsRing.getErpsRingId();
	}
	
	public String getSST() {
		return this.erpsRing.getSST();
	}
}
