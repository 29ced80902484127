/*
 * Shows domain-level CFM statistics in a dialog. initFromView resolves a CFMDomain from a
 * CFMDomainListView (its selected domain, or else the selected MA's parent domain) or from a
 * MEGView's MA. It takes that domain's statistics and refreshes them. The counter getter,
 * performRefresh and performEdit's initStatistics all act on that object, and the title shows its
 * level.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.metalight.ICFMStatistics;
import com.dalmetro.mlenum.CAid;
import com.belreNex.metalight.CFMDomain;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.config.CFMDomainListView;
import com.belreNex.pcgui.view.config.MEGView;

public class CFMStatsDialogModel extends DialogModel {

    protected ICFMStatistics stats;

    private boolean cpeStats = false;

    @Override
    public void initFromView(ConfigView view) {
        // In a domain list a selected domain wins; with none selected, the selected MA's parent
        // domain is used.
        if (view instanceof CFMDomainListView) {
            if(((CFMDomainListView) view).getSelectedCFMDomain() != null){
                CFMDomain domain = (CFMDomain)((CFMDomainListView) view).getSelectedCFMDomain();
                stats = domain.getStatistics();
            }else {
                stats = ((CFMDomain)((CFMDomainListView) view).getSelectedCFMMA().getDomainParent()).getStatistics();
            }
        }else if (view instanceof MEGView) {
            stats = ((CFMDomain)((MEGView) view).getCfmMa().getDomainParent()).getStatistics();
        }
        // Refreshed for every view, so stats must have been set by one of the branches above.
        stats.refresh();
        init(view);
    }

    protected void init(ConfigView view) {
        super.initFromView(view);
    }

    /**
     * @return the cpeStats
     */
    public boolean isCpeStats() {
        return cpeStats;
    }

    @Override
    public boolean needsInitialization() {
        return true;
    }

    public Long getRxNoSupp() {
        return stats.getRxNoSupp();
    }

    @Override
    public boolean performEdit() {
        stats.initStatistics();
        return true;
    }

    /**
     * The method used to perform refresh
     */
    @Override
    public void performRefresh() {
        stats.refresh();
    }

    @Override
    public Object[] getTitleParams() {
        // The title placeholder is the statistics level, while getAid returns the aid.
        return new Object[]{stats.getLevel()};
    }

    public CAid getAid() {
        return stats.getAid();
    }

    public boolean isY1731(){
        return getMetaLightNE().isY1731();
    }
}
