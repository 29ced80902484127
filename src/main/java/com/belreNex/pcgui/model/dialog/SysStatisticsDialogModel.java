/*
 * Shows the NE's latest CPU and memory use. initFromView takes the NE's SystemStatistics and a
 * snapshot array from getNewStats, and remembers the index of its last entry. The getters read
 * that entry, and performRefresh swaps in a fresh snapshot in the same way.
 */
package com.belreNex.pcgui.model.dialog;

import com.belreNex.metalight.SystemStatistics;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;

public class SysStatisticsDialogModel extends DialogModel {

	/** Parent of our statistics */
	protected SystemStatistics stats;

	/** Configurable parameters */
    private String serviceId;

	/** Content */
	private SystemStatistics.SysStats[] systemUsage;

	private int lastStat;

    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);
        
        stats = getMetaLightNE().getSystemParams().getSystemStatistics();
        systemUsage = stats.getNewStats();
        // An empty snapshot makes this -1, so the getters return null instead of indexing.
        lastStat = systemUsage.length-1;
	
    }

	/**
	 * Runs only the base initialisation; stats and systemUsage stay unset, so the getters and
	 * refresh need initFromView to have run.
	 */
	protected void init(ConfigView view) {
		super.initFromView(view);
				
	}

        @Override
	public boolean needsInitialization() { return true; }

	/**
	 * With three entries lastStat is 2, so the value is read from systemUsage[2]; outside
	 * 0..length-1 the result is null.
	 */
	public Long getCPUUsage() { if(lastStat>=0 && lastStat<systemUsage.length)return  systemUsage[lastStat].getCpuUse(); else return null; }
    public Long getMEMUsage() { if(lastStat>=0 && lastStat<systemUsage.length)return  systemUsage[lastStat].getRamUse(); else return null; }

	@Override
	public boolean performEdit() { return true; }
        
        @Override
	public void performRefresh() {
            // Replaces the snapshot and its last index together, so the getters never mix a new
            // array with an old index.
            systemUsage = stats.getNewStats();
            lastStat = systemUsage.length - 1;
            
        }
        

}
