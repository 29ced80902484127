/*
 * Backs the dialog that forces or releases an ERPS ring switch-over. initFromView finds the
 * selected ring in any of three ring views. performEdit then issues either a release or a
 * switch-over toward the direction chosen through setDirection, depending on isRelease.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.mlenum.CAid;
import com.talnoTec.metalight.ERPSRing;
import com.talnoTec.mlenum.ERPSPortDirection;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.ErpsRingInstanceView;
import com.talnoTec.pcgui.view.config.ErpsRingListInstanceView;
import com.talnoTec.pcgui.view.config.ErpsRingView;

public class ErpsRingSwitchOverDialogModel extends DialogModel {

	private ERPSRing erpsRing;
	private ERPSPortDirection direction;
	public boolean isRelease = false;

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		// For the two instance views, the ring ID is replaced by the AID string. If no known view
		// has a selection, erpsRing stays null and every getter below throws.
		if ((view instanceof ErpsRingView) && ((ErpsRingView) view).getSelectedErpsRing() != null ) {
			erpsRing = ((ErpsRingView) view).getSelectedErpsRing();
		}else if((view instanceof ErpsRingInstanceView) && ((ErpsRingInstanceView) view).getSelectedErpsRing() != null ){
			erpsRing = (ERPSRing)((ErpsRingInstanceView) view).getSelectedErpsRing();
			erpsRing.setErpsRingId(erpsRing.getAidStr());
		} else if((view instanceof ErpsRingListInstanceView) && ((ErpsRingListInstanceView) view).getSelectedErpsRing() != null ){
			erpsRing = ((ErpsRingListInstanceView) view).getSelectedErpsRing();
			erpsRing.setErpsRingId(erpsRing.getAidStr());
		}
		super.initFromView(view);
	}
	
	@Override
	public boolean performEdit() {
		// A release needs only the ring ID. A switch-over also sends the direction, which is null
		// unless setDirection was called. The method returns true in every case.
		if(isRelease)
			ne.getIErpsRingSet().releaseSwitchOver(erpsRing.getErpsRingId());
		else
			ne.getIErpsRingSet().operateSwitchOver(getDirection(),getErpsRingId());
		return true;
	}

	
	public String getSST(){
		return erpsRing.getSST();
	}
	
	public ERPSPortDirection getDirection() {
		return direction;
	}
	
	public void setDirection(ERPSPortDirection direction){
		this.direction = direction;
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
	
	public void setIsRelease(boolean isRelease){
		this.isRelease = isRelease;
	}

}
