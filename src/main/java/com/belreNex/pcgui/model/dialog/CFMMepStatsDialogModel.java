/*
 * Exposes the CFM frame counters of one MEP for a statistics dialog. initFromView finds the MEP
 * either as a CFMMepView's screen-model entity or as a MEGView's selected MEP. It takes that MEP's
 * statistics object and refreshes it at once, and every Rx and Tx getter then reads from that
 * object. performRefresh re-reads the counters, performEdit calls initStatistics, and the title
 * shows the CFM aid.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.metalight.ICFMMepStatistics;
import com.dalmetro.mlenum.CAid;
import com.belreNex.metalight.CfmMEP;
import com.belreNex.pcgui.model.AlarmedScreenModel;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.config.CFMMepView;
import com.belreNex.pcgui.view.config.MEGView;

/**
 **     CFM DialogModel
 */
public class CFMMepStatsDialogModel extends DialogModel {
	/**
	 * Set only for a CFMMepView or a MEGView; every getter assumes it is set.
	 */
	protected ICFMMepStatistics stats;

	/**
	 * Never assigned in this class and private, so isCpeStats always returns false.
	 */
	private boolean cpeStats = false;

	@Override
	public void initFromView(ConfigView view) {
		if (view instanceof CFMMepView)
		{
			ConfigScreenModel model = view.getModel();
			// For a CFMMepView the MEP is the entity of the view's screen model, which must be an
			// AlarmedScreenModel holding a CfmMEP.
			stats=((CfmMEP)((AlarmedScreenModel)model).getEntity()).getStatistics();
			// Refreshed right away so the counters are current when the dialog first reads them.
			stats.refresh();
		}
		else if (view instanceof MEGView) {
			stats = ((CfmMEP)((MEGView) view).getSelectedCfmMEP()).getStatistics();
			stats.refresh();
		}
		// init runs after the stats are chosen; a subclass can override init to extend the base
		// initialization.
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

	public Long getRxCcm() {
		return stats.getRxCcm();
	}
	
	public Long getRxCcmWRdi() {
		return stats.getRxCcmWRdi();
	}
	
	public Long getRxDmm() {
		return stats.getRxDmm();
	}
	
	public Long getRxDmr() {
		return stats.getRxDmr();
	}
	
	public Long getRxCond() {
		return stats.getRxCond();
	}
	
	public Long getRxLbm() {
		return stats.getRxLbm();
	}
	
	public Long getRxLbr() {
		return stats.getRxLbr();
	}
	
	public Long getRxLtm() {
		return stats.getRxLtm();
	}
	
	public Long getRxLtr() {
		return stats.getRxLtr();
	}
	
	
	public Long getTxCcm() {
		return stats.getTxCcm();
	}
	
	public Long getTxCcmWRdi() {
		return stats.getTxCcmWRdi();
	}
	
	public Long getTxDmm() {
		return stats.getTxDmm();
	}
	
	public Long getTxDmr() {
		return stats.getTxDmr();
	}
	
	public Long getTxLbm() {
		return stats.getTxLbm();
	}
	
	public Long getTxLbr() {
		return stats.getTxLbr();
	}
	
	public Long getTxLtm() {
		return stats.getTxLtm();
	}
	
	public Long getTxLtr() {
		return stats.getTxLtr();
	}
	

	
	@Override
	public boolean performEdit() {
		// The edit action changes no settings; it only calls initStatistics on the statistics
		// object.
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
		// The title placeholder is the MEP's CFM aid as reported by the statistics object.
		return new Object[]{stats.getCfmAID()};
	}

	public CAid getAid() {
		return stats.getCfmAID();
	}

	public boolean isY1731(){
		// Y.1731 support is decided by the NE, not by the MEP.
		return getMetaLightNE().isY1731();
	}
}
