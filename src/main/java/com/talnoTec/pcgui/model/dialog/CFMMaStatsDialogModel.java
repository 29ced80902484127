/*
 * Backs a dialog that shows one MA's statistics. initFromView takes the MA from MEGView or
 * CFMDomainListView, keeps its statistics object, refreshes it and then runs the base
 * initialization through init. performRefresh reloads the same object, and performEdit calls
 * initStatistics on it.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.metalight.ICFMMAStatistics;
import com.dalmetro.mlenum.CAid;
import com.talnoTec.metalight.CfmMA;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.CFMDomainListView;
import com.talnoTec.pcgui.view.config.MEGView;

public class CFMMaStatsDialogModel extends DialogModel {
	
	protected ICFMMAStatistics stats;
	private boolean cpeStats = false;


	public CFMMaStatsDialogModel() {
    }

	@Override
	public void initFromView(ConfigView configView) {
		
		// View MEGView
		if (configView instanceof MEGView) {
			// The selected MA must be a CfmMA, because the cast is needed to reach getStatistics.
			stats = ((CfmMA)((MEGView)configView).getCfmMa()).getStatistics();
		}
		// View CFMDomainListView
		else if (configView instanceof CFMDomainListView){
			stats = ((CfmMA)((CFMDomainListView)configView).getSelectedCFMMA()).getStatistics();
		}

		// The refresh runs before initialization so the dialog opens with current values. For any
		// other view type stats is still null here.
		stats.refresh();
		
		init(configView);
	}
	
	/**
	 * Overridable step between the refresh and the base initialization.
	 */
	protected void init(ConfigView configView) {
		super.initFromView(configView);
    }
	
	public boolean isCpeStats() {
		return cpeStats;
	}
	
	@Override
	public boolean needsInitialization() {
		return true;
	}

	public Long	getRxCond() {
		return stats.getRxCond();
	}
	
	@Override
	public boolean performEdit() {
		// Calls initStatistics on the statistics object and always reports success.
		stats.initStatistics();
		return true;
	}
	
	@Override
	public void performRefresh() {
		stats.refresh();
	}

	
	@Override
	public Object[] getTitleParams() {
		return new Object[] {stats.getAid()};
	}

	public CAid getAid() {
		return stats.getAid();
	}
	
	public boolean	isY1731() {
		return getMetaLightNE().isY1731();
	}
}
