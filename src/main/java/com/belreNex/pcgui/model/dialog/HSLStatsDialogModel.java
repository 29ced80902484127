/*
 * Statistics dialog model for a high speed link. It reuses its parent's Ethernet statistics
 * handling, takes the link index from the view's AID, and loads and refreshes that link's Ethernet
 * statistics.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.mlenum.HSLAid;
import com.belreNex.mlenum.EQPTAid;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.view.ConfigView;

public class HSLStatsDialogModel extends ETHStatsDialogModel {

	private int hslId;

	@Override
	public void initFromView(ConfigView view) {
		super.init(view);
		hslId = view.getModel().getAid().getIndexes()[0];
		stats = ne.getHSL(hslId).getEthernetStatistics();
		stats.refresh();
	}

	@Override
	public Object[] getTitleParams() {
		return new Object[]
		{"High Speed Link", HSLAid.HSL(hslId), GlobalResources.getLocalString("CPEUnit"), EQPTAid.CPE(hslId)};
	}

}
