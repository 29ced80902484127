/*
 * Shows the node's current CPU and memory use. initFromView takes the SystemStatistics object from
 * the node and reads its newest samples; the getters use the last entry of that array.
 * performRefresh reads a new sample array from the same stats object, so refreshes need
 * initFromView to have run first.
 */
package com.talnoTec.pcgui.model.dialog;

import com.talnoTec.metalight.SystemStatistics;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;

public class SysStatisticsDialogModel extends DialogModel {
    protected SystemStatistics stats;
    private String serviceId;
    private SystemStatistics.SysStats[] systemUsage;
    /**
     * Index of the newest sample, length-1; an empty array makes it -1, and the getters then
     * return null.
     */
    private int lastStat;

    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);
        stats = getMetaLightNE().getSystemParams().getSystemStatistics();
        systemUsage = stats.getNewStats();
        lastStat = systemUsage.length-1;
    }

    /**
     * Runs only the base initialization, without fetching stats, which leaves stats and
     * systemUsage unset.
     */
    protected void init(ConfigView view) {
        super.initFromView(view);
    }

    @Override
    public boolean needsInitialization() { return true; }

    public Long getCPUUsage(){
        Long val = null;

        // With an empty sample array lastStat is -1, so the check fails and null is returned
        // instead of indexing.
        if(lastStat >= 0 && lastStat < systemUsage.length)
            val = systemUsage[lastStat].getCpuUse();
        return val;
    }

    public Long getMEMUsage(){
        Long val = null;

        if(lastStat >= 0 && lastStat < systemUsage.length)
            val = systemUsage[lastStat].getRamUse();
        return val;
    }

    @Override
    public boolean performEdit() {
        return true;
    }

    @Override
    public void performRefresh() {
        systemUsage = stats.getNewStats();
        lastStat = systemUsage.length-1;
    }

}
