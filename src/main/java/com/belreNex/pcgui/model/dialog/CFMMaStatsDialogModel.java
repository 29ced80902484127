/*
 * Backs the statistics dialog for one CFM maintenance association. initFromView takes the
 * statistics object from the MA selected in a MEG view or a domain list view and refreshes it
 * before base initialization. performRefresh reloads the same object, and performEdit calls
 * initStatistics on it.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.metalight.ICFMMAStatistics;
import com.dalmetro.mlenum.CAid;
import com.belreNex.metalight.CfmMA;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.config.CFMDomainListView;
import com.belreNex.pcgui.view.config.MEGView;

public class CFMMaStatsDialogModel extends DialogModel{
		
	protected ICFMMAStatistics stats;	
	/**
	 * Stays false everywhere in this class.
	 */
	private boolean cpeStats=false;
	
	@Override
	public void initFromView(ConfigView view) {
		if(view instanceof MEGView) {
			stats=((CfmMA)((MEGView) view).getCfmMa()).getStatistics();
		}else if (view instanceof CFMDomainListView){
			stats=((CfmMA)((CFMDomainListView) view).getSelectedCFMMA()).getStatistics();
		}
		// Refresh happens before the base initialization, so the dialog starts from freshly read
		// counters.
		stats.refresh();
		init(view);
	}

	protected void init(ConfigView view){
		super.initFromView(view);
	}

	public boolean isCpeStats() {
		return cpeStats;
	}

	@Override
	public boolean needsInitialization() {
		// Always true, so the dialog is always initialized.
		return true;
	}
	public Long getRxCond() {
		return stats.getRxCond();
	}
	
	
	@Override
	public boolean performEdit() {
		stats.initStatistics();
		return true;
	}
	@Override
	public void performRefresh() {
		stats.refresh();
	}

	@Override
	public Object[] getTitleParams() {
		return new Object [] {stats.getAid()};
	}
	
	public CAid getAid(){
		return stats.getAid();
	}

	public boolean isY1731() {
		return getMetaLightNE().isY1731() ;
	}

}
