/*
 * Shows Ethernet statistics for a high speed link and reuses the parent's statistics handling.
 * initFromView reads the link number from the first AID index and fetches that link's statistics
 * into the inherited field. It refreshes them at once, so the first display is current.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.mlenum.HSLAid;
import com.talnoTec.mlenum.EQPTAid;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.view.ConfigView;

public class HSLStatsDialogModel extends ETHStatsDialogModel {
    private int hslId;

    /**
	 * Returning the Title parameters
	 * @return Title parameters
	 */
	public Object[] getTitleParams()
	{
		// The same link number builds both the HSL AID and the CPE AID.
		return new Object[]{"High Speed Link",HSLAid.HSL(hslId),GlobalResources.getLocalString("CPEUnit"),EQPTAid.CPE(hslId)};		 
	}
	
	@Override
	public void initFromView(ConfigView view) {
		super.init(view);
		hslId = view.getModel().getAid().getIndexes()[0];
		
		stats = ne.getHSL(hslId).getEthernetStatistics();
		stats.refresh();
	}
}
