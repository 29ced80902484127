/*
 * Dialog model for the ES, SES and UAS counters of one modem's performance statistics.
 * initFromView runs the init hook, takes the statistics object of the modem behind the view and
 * refreshes it. performRefresh refreshes it again, and performEdit re-initializes the counters.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.zalvaLix.metalight.MLP;
import com.zalvaLix.metalight.MLPPMStatistics;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.model.AlarmedScreenModel;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.view.ConfigView;

public class MLPPMDialogModel extends DialogModel {

	protected MLPPMStatistics stats;

	@Override
	public void initFromView(ConfigView view) {
		// Base setup goes through the protected init hook, so a subclass can change it while stats
		// is still set here.
		init(view);
		
		ConfigScreenModel model = view.getModel();
		// The view's model must be an AlarmedScreenModel holding an MLP, or a cast throws.
		stats = ((MLP)((AlarmedScreenModel)model).getEntity()).getPMStatistics();
		stats.refresh();
	}
	protected void init(ConfigView view) {
		super.initFromView(view);
	}

	@Override
	public boolean needsInitialization() {
		return true;
	}

	public Long getES() {
		return stats.getES();
	}

	public Long getSES() {
		return stats.getSES();
	}

	public Long getUAS() {
		return stats.getUAS();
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
		// The localized name key is built from the AID prefix: for a prefix P it is
		// AIDPrefix.P.Single.
		return new Object[]{GlobalResources.getLocalString("AIDPrefix." + stats.getAid().getPrefix() + ".Single"),
				stats.getAid(), ne.getSystemParams().getNodeConfig(), ne.getTID()};
	}
}
