/*
 * Backs the dialog that operates or releases a switch-over on one ERPS ring. initFromView takes
 * the ring selected in an ErpsRingView. The getters then read ID, SST and links straight from that
 * ring, so they need a selection to have been found. The view sets isRelease and, for an operate,
 * the direction before performEdit, which then calls either releaseSwitchOver or operateSwitchOver
 * on the NE's ERPS ring set.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.mlenum.CAid;
import com.belreNex.metalight.ERPSRing;
import com.belreNex.mlenum.ERPSPortDirection;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.config.ErpsRingView;

public class ErpsRingSwitchOverDialogModel extends DialogModel {

	private ERPSRing erpsRing;

	private ERPSPortDirection direction;
	
	/**
	 * Starts as false, so performEdit operates a switch-over unless setIsRelease(true) was called.
	 */
	public boolean isRelease = false;

	

	// init method
	@Override
	public void initFromView(ConfigView view) {
		
		super.initFromView(view);
		
		if ( view instanceof ErpsRingView ) {
			if( ((ErpsRingView)view).getSelectedErpsRing() != null ) {
				erpsRing = ((ErpsRingView)view).getSelectedErpsRing();
			}
		}
		
		super.initFromView(view);
		
	}

	@Override
	public boolean performEdit() {
		
		if(isRelease) {
			ne.getIErpsRingSet().releaseSwitchOver(erpsRing.getErpsRingId());
		} else {
			// The direction comes only from setDirection; if that was never called, null is
			// passed.
			ne.getIErpsRingSet().operateSwitchOver(getDirection(), getErpsRingId());
		}
		
		
		return true;
	}
	
	// getters
	public String getSST(){
		return erpsRing.getSST();
	}
	
	public ERPSPortDirection getDirection(){
		return direction;
	}
	
	public String getErpsRingId(){
		return erpsRing.getErpsRingId();
	}
	
	public CAid getEastLink(){
		return erpsRing.getEastLink();
	}
	
	public CAid getWestLink(){
		return erpsRing.getWestLink();
	}
	
	// setters
	public void setDirection(ERPSPortDirection direction) {
		this.direction = direction;
	}

	public void setIsRelease(boolean isRelease) {
		this.isRelease = isRelease;
	}
}
