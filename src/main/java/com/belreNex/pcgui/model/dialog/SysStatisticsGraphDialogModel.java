/*
 * Holds the SystemStatistics feeding a statistics graph dialog. getSysStats creates it lazily for
 * the NE and registers this model for agent changes, and close unregisters, destroys it and
 * disposes the model. Edits need no work and always report success.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.metalight.event.AgentChangeEvent;
import com.belreNex.metalight.SystemStatistics;
import com.belreNex.pcgui.model.MultipleEntitiesDialogModel;
import com.belreNex.pcgui.view.ConfigView;

public class SysStatisticsGraphDialogModel extends MultipleEntitiesDialogModel {

	@Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);
    }
	
	@Override
	public boolean performEdit() {
		// Delegates to the overload, which returns true without acting on either flag.
		return performEdit(true, false);
	}

	
    /*
     * ===================================================================
     * Statistics section ===================================================================
     */

    /** Parent of our statistics */
    private SystemStatistics sysStats;

    /**
     * Unlike getSysStats, this adds no listener; close will still remove the listener from, and
     * destroy, whatever object is held.
     */
    public void setSysStats(SystemStatistics sysStats) {
        this.sysStats = sysStats;
    }

    public SystemStatistics getSysStats() {
        // The first call builds the object and registers this model as its listener; later calls
        // return the same instance until close clears it.
        if (sysStats == null) {
            sysStats = new SystemStatistics(getMetaLightNE(), true);
            sysStats.addAgentChangeListener(this);
        }

        return sysStats;
    }

    public boolean performEdit(boolean editCpe, boolean editCpeComm) {
        return true;
    }
		
	
	@Override
	public void agentChanged(AgentChangeEvent evt)  {
		
		// Only forwards to the base handling.
		super.agentChanged(evt);
	}
	
	
	public void close(){

		// Unregisters before destroying, and nulls the field so a later getSysStats builds a new
		// object.
		if (sysStats != null) {
			sysStats.removeAgentChangeListener(this);

			sysStats.destroy();
			sysStats = null;
		}

		super.dispose();
	 }
	
	
}
