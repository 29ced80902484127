/*
 * Backs a dialog that shows one MEP's statistics counters. initFromView takes the MEP either from
 * CFMMepView's screen model entity or from MEGView's selection, refreshes its statistics and then
 * runs the base initialization through init. The getters read counters from that one statistics
 * object. performRefresh reloads it, and performEdit calls initStatistics on it.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.metalight.ICFMMepStatistics;
import com.dalmetro.mlenum.CAid;
import com.talnoTec.metalight.CFMMepStatistics;
import com.talnoTec.metalight.CfmMEP;
import com.talnoTec.pcgui.model.AlarmedScreenModel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.CFMMepView;
import com.talnoTec.pcgui.view.config.MEGView;

public class CFMMepStatsDialogModel extends DialogModel {

	protected ICFMMepStatistics stats;
	private boolean cpeStats = false;

	public CFMMepStatsDialogModel() {
	}

	@Override
	public void initFromView(ConfigView configView) {
		// View CFMMepView
		if (configView instanceof CFMMepView) {
			// The view's model must be an AlarmedScreenModel whose entity is a CfmMEP, or the
			// casts throw ClassCastException.
			ConfigScreenModel model = configView.getModel();
			stats = ((CfmMEP) ((AlarmedScreenModel) model).getEntity()).getStatistics();
			stats.refresh();
		} 
		// View MEGView
		else if (configView instanceof MEGView) {
			stats = ((CfmMEP) ((MEGView) configView).getSelectedCfmMEP()).getStatistics();
			stats.refresh();
		}
		// init runs for any view type, but stats stays null unless the view is one of the two
		// handled types, so the getters would then throw.
		init(configView);
	}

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

	public Long getRxCsf() {
		// Reads through the concrete CFMMepStatistics class. This and the following getters throw
		// ClassCastException if stats is any other ICFMMepStatistics implementation.
		return ((CFMMepStatistics) stats).getRx_csf();
	}

	public Long getTxCsf() {
		return ((CFMMepStatistics) stats).getTx_csf();
	}

	public Long getTxSlm() {
		return ((CFMMepStatistics) stats).getTx_slm();
	}

	public Long getRxSlm() {
		return ((CFMMepStatistics) stats).getRx_slm();
	}

	public Long getTxSlr() {
		return ((CFMMepStatistics) stats).getTx_slr();
	}

	public Long getRxSlr() {
		return ((CFMMepStatistics) stats).getRx_slr();
	}

	public Long getTxFrames() {
		return ((CFMMepStatistics) stats).getTx_frames();
	}

	public Long getRxFrames() {
		return ((CFMMepStatistics) stats).getRx_frames();
	}

	public Long getTxLmm() {
		return ((CFMMepStatistics) stats).getTxLmm();
	}

	public Long getTxLmr() {
		return ((CFMMepStatistics) stats).getTxLmr();
	}

	public Long getRxLmm() {
		return ((CFMMepStatistics) stats).getRxLmm();
	}

	public Long getRxLmr() {
		return ((CFMMepStatistics) stats).getRxLmr();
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
		// The title uses the CFM AID taken from the statistics object.
		return new Object[] { stats.getCfmAID() };
	}

	public CAid getAid() {
		return stats.getCfmAID();
	}

	public boolean isY1731() {
		return getMetaLightNE().isY1731();
	}
}
