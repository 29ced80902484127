/*
 * Dialog model for the ES, SES and UAS counters of one HSL's performance statistics. initFromView
 * runs the init hook, takes the statistics object of the HSL behind the view and refreshes it
 * once. performRefresh refreshes the statistics again, and performEdit re-initializes the
 * counters.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.zalvaLix.metalight.HSL;
import com.zalvaLix.metalight.HslPmStatistics;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.model.AlarmedScreenModel;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.view.ConfigView;

public class HslPmStatsDialogModel extends DialogModel {

	protected HslPmStatistics stats;

	@Override
	public void initFromView(ConfigView view) {
		// Base setup goes through the protected init hook, so a subclass can change it while stats
		// is still loaded here.
		init(view);
		ConfigScreenModel model = view.getModel();
		// The view's entity must be an HSL, or the cast throws.
		this.stats = ((HSL) ((AlarmedScreenModel) model).getEntity()).getHslPmStatistics();
		this.stats.refresh();
	}

	protected void init(ConfigView view) {
		super.initFromView(view);
	}

	@Override
	public boolean needsInitialization() { return true; }

	public Long getEsCounter() { return stats.getEsCounter(); }

	public Long getSesCounter() { return stats.getSesCounter(); }

	public Long getUasCounter() { return stats.getUasCounter(); }

	@Override
	public boolean performEdit() {
		stats.initStatistics();
		return true;
	}

	@Override
	public void performRefresh() {
		stats.refresh();
	}

	/**
	 * The first parameter is a localized name looked up by AID prefix: for a prefix P the key is
	 * AIDPrefix.P.Single.
	 */
	@Override
	public Object[] getTitleParams() { return new Object[]
		{GlobalResources.getLocalString("AIDPrefix." + stats.getAid().getPrefix() + ".Single"),
				stats.getAid(), ne.getSystemParams().getNodeConfig(), ne.getTID()}; }

}
