/*
 * Dialog model for the performance-monitoring modes of the entity shown by a
 * PerformanceMonitoredView. initFromView takes the PerformanceMonitoring from that view and
 * refreshes it, so any other view type causes a ClassCastException. setPMMode sends each mode
 * change to the agent at once, and performEdit does nothing further.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.Location;
import com.dalmetro.mlenum.ModeType;
import com.dalmetro.mlenum.PMState;
import com.belreNex.metalight.PerformanceMonitoring;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.PerformanceMonitoredView;

public class PMConfigDialogModel extends DialogModel {
	
	protected PerformanceMonitoring pm; 

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		pm = ((PerformanceMonitoredView)view).getPerformanceMonitoring();
		pm.refresh();
	}

	@Override
	public boolean performEdit() {
		return true;
	}
	
	public void setPMMode(ModeType pmtype, Location loc, PMState state) {
		pm.getPMMode(loc).setModeType(pmtype);
		pm.getPMMode(loc).setPMState(state);
		// Each call sets the type and state for one location and then sends a single agent update
		// for it.
		pm.getPMMode(loc).updateAgent();
	}
	
	public PMState getPMState(ModeType pmtype, Location loc) {
		ModeType[] types = pm.getPMMode(loc).getModeTypes();
		// Scans the location's configured types from last to first. With types {A, B} and pmtype
		// B, it matches at index 1 and returns ON; an empty array returns OFF.
		for (int i=types.length; i-- > 0; ) {
			if (types[i].equals(pmtype))
				return PMState.ON;
		}
		return PMState.OFF;
	}
	
	public ModeType[] getAvailablePMModes() {
		return pm.getAvailablePMModeType();
	}

	@Override
	public  Object[] getTitleParams() {
		// The title shows the aid, the node configuration and the TID of the owning NE.
		return new Object[] { pm.getAid(),  pm.getMetaLightNE().getSystemParams().getNodeConfig(), pm.getMetaLightNE().getTID() };
	}

	@Override
	public boolean needsInitialization() {
		return true;
	}

	public CAid getAid() {
		return pm.getAid();
	}
}
