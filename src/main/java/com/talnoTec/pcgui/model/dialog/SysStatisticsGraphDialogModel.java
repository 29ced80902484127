/*
 * Backs a graph dialog for system statistics. The SystemStatistics object is either supplied
 * through setSysStats or built on the first getSysStats call, and in that case this model is
 * registered as its agent-change listener. close unregisters that listener, destroys the object
 * and clears it before the base dispose. performEdit does no editing and reports success.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.metalight.event.AgentChangeEvent;
import com.talnoTec.metalight.SystemStatistics;
import com.talnoTec.pcgui.model.MultipleEntitiesDialogModel;
import com.talnoTec.pcgui.view.ConfigView;

public class SysStatisticsGraphDialogModel extends MultipleEntitiesDialogModel {

    private SystemStatistics sysStats;

    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);
    }

    @Override
    public boolean performEdit() {
        return performEdit(true, false);	// boolean editCpe, boolean editCpeComm
    }

    public void setSysStats(SystemStatistics sysStats) {
        this.sysStats = sysStats;
    }

    public SystemStatistics getSysStats() {
        if(sysStats == null) {
            // Built lazily for the node, so a second call reuses the same object and the listener
            // is added only once.
            sysStats = new SystemStatistics(getMetaLightNE(), true);
            sysStats.addAgentChangeListener(this);
        }
        return sysStats;
    }

    public boolean performEdit(boolean editCpe, boolean editCpeComm) {
        return true;
    }

    @Override
    public void agentChanged(AgentChangeEvent evt) {
        super.agentChanged(evt);
    }

    public void close() {
        // Unregisters before destroy so no change event reaches this model afterwards; clearing
        // the field lets a later getSysStats build a new object.
        if(sysStats != null) {
            sysStats.removeAgentChangeListener(this);
            sysStats.destroy();
            sysStats=null;
        }
        super.dispose();
    }
}
