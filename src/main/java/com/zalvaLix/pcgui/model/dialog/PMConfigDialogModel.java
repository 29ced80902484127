package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.Location;
import com.dalmetro.mlenum.ModeType;
import com.dalmetro.mlenum.PMState;
import com.zalvaLix.metalight.PerformanceMonitoring;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.pcgui.view.PerformanceMonitoredView;

/**
 * This class controls TL1 commands editing and initialization controller
 * 
 */
public class PMConfigDialogModel extends DialogModel {

	private PerformanceMonitoring pm;

	/**
	 * @see com.zalvaLix.pcgui.model.DialogModel#initFromView(com.zalvaLix.pcgui.view.ConfigView)
	 */
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		// The view must implement PerformanceMonitoredView, or a ClassCastException is thrown. The
		// refresh loads current modes before the dialog reads them.
		pm = ((PerformanceMonitoredView) view).getPerformanceMonitoring();
		pm.refresh();
	}

	/**
	 * Nothing to update here; the PM mode is sent to the agent in setPMMode
	 */
	public boolean performEdit() {
		return true;
	}
	/**
	 * Set initialization parameters
	 * @param pmtype - TL1 initialization parameter
	 * @param loc - TL1 initialization parameter
	 * @param state - TL1 initialization parameter
	 */
	public void setPMMode(ModeType pmtype, Location loc, PMState state) {
		// The mode is looked up again for each call, so all three calls must resolve to the same
		// object for the update to carry the new settings.
		pm.getPMMode(loc).setModeType(pmtype);
		pm.getPMMode(loc).setPMState(state);
		pm.getPMMode(loc).updateAgent();
	}
	/**
	 * @return ON if the mode type is active at the location, OFF otherwise
	 */
	public PMState getPMState(ModeType pmtype, Location loc) {
		// A linear search: ON if pmtype appears among the active mode types at loc, otherwise OFF,
		// including when the array is empty.
		ModeType[] types = pm.getPMMode(loc).getModeTypes();
		int i = types.length;
		while (i-- > 0) {
			if (types[i].equals(pmtype)) {
				return PMState.ON;
			}
		}
		return PMState.OFF;
	}
	/**
	 * get the PM mode types available
	 */
	public ModeType[] getAvailablePMModes() {
		return pm.getAvailablePMModeType();
	}
	/**
	 * @return the parameters of the dialog title
	 */
	public Object[] getTitleParams() {
		return new Object[] { pm.getAid(), pm.getMetaLightNE().getSystemParams().getNodeConfig(), pm.getMetaLightNE().getTID() };
	}
	/**
	 * A dialog with this implementation should implement the <tt>initialize</tt> method
	 * in order to initialize this dialog
	 * @return true if the dialog can be initialized
	 */
	public boolean needsInitialization() {
		return true;
	}
    /**
     * @return the AID of the monitored entity
     */
	public CAid getAid() {
		return pm.getAid();
	}

}
