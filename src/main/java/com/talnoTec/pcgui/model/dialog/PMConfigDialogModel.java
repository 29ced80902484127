/*
 * Configures performance-monitoring modes for the entity of a performance-monitored view.
 * initFromView takes the monitoring object from the view and refreshes it. setPMMode writes the
 * mode and state for one location and updates the agent at once, which is why performEdit has
 * nothing left to send.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.Location;
import com.dalmetro.mlenum.ModeType;
import com.dalmetro.mlenum.PMState;
import com.talnoTec.metalight.PerformanceMonitoring;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.PerformanceMonitoredView;

public class PMConfigDialogModel extends DialogModel {

	@Override
	public void initFromView(ConfigView cv) {
		super.initFromView(cv);
		// The view must be a PerformanceMonitoredView or the cast throws.
		pm = ((PerformanceMonitoredView)cv).getPerformanceMonitoring();
		pm.refresh();
	}
	
	@Override
	public boolean performEdit() {
		return true;
	}
	
	public void setPMMode(ModeType pMModeType, Location loc, PMState pmState) {
		pm.getPMMode(loc).setModeType(pMModeType);
		pm.getPMMode(loc).setPMState(pmState);
		// The agent update comes last so that both the mode type and the state set just before are
		// sent.
		pm.getPMMode(loc).updateAgent();		
	}
	
	public PMState getPMState(ModeType pMModeType, Location loc) {
		ModeType[]  modeTypes = pm.getPMMode(loc).getModeTypes();
		// ON when the type is among the location's current types, checked from last to first; an
		// empty array gives OFF. With [A, B], asking for B returns ON at index 1.
		for (int i = modeTypes.length; i-->0;)
			if(modeTypes[i].equals(pMModeType)) return PMState.ON;
		
		return PMState.OFF;
	}
	
	public Location[] getLocationForCFM() {
		return pm.getLocationForCFM();
	}
	
	
	public ModeType[] getAvailablePMModes() {
		return pm.getAvailablePMModeType();
	}
	
	public Object[] getTitleParams() {	
		return new Object[]{pm.getAid(),pm.getMetaLightNE().getSystemParams().getNodeConfig(), pm.getMetaLightNE().getTID()};

	}
	
	public boolean needsInitialization() {
		return true;
	}
	
	public CAid getAid(){
		return pm.getAid();
	}
	
	
	@Override
	public void dispose() {
		super.dispose();
	}
	
	protected PerformanceMonitoring pm;
	
}
