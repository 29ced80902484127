/*
 * Dialog model for a high speed link's performance counters. initFromView gets the HslPmStatistics
 * from the link entity and refreshes them. The getters then read the ES, SES and UAS counters,
 * performRefresh reloads them, and performEdit calls initStatistics on them.
 */
package com.belreNex.pcgui.model.dialog;

import com.belreNex.metalight.HSL;
import com.belreNex.metalight.HslPmStatistics;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.model.AlarmedScreenModel;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;

public class HslPmStatsDialogModel extends DialogModel {

	protected HslPmStatistics stats;

	@Override
	public void initFromView(ConfigView view) {
		init(view);
		ConfigScreenModel model = view.getModel();
		this.stats = ((HSL) ((AlarmedScreenModel) model).getEntity()).getHslPmStatistics();
		this.stats.refresh();
	}

	/**
	 * Subclasses can override this to change the base initialization; initFromView still loads and
	 * refreshes the statistics after it returns.
	 */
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
	 * The title is a localized name looked up by the AID prefix, followed by the AID itself, the
	 * node configuration and the TID.
	 */
	@Override
	public Object[] getTitleParams() { return new Object[]
		{GlobalResources.getLocalString("AIDPrefix." + stats.getAid().getPrefix() + ".Single"),
				stats.getAid(), ne.getSystemParams().getNodeConfig(), ne.getTID()}; }

}
