/*
 * Runs an init-data action on selected STP instance ports. initFromView gives the NE's STP handler
 * every selected aid, then performEdit calls initDataStpPorts on it and reports success.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.mlenum.CAid;
import com.belreNex.metalight.STP;
import com.belreNex.metalight.STPInstancePort;
import com.belreNex.pcgui.model.MultipleEntitiesDialogModel;
import com.belreNex.pcgui.view.ConfigView;

public class StpPortInitDataDialogModel extends MultipleEntitiesDialogModel {
	
	/** STP Handler */
	STP handler;
	
	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		
		handler = ne.getSTP();
		
		// Aids are collected down from the last index, each at its entity's position.
		CAid[] aids = new CAid [entities.length];
		int i = aids.length;
		while (i-- > 0) aids [i] = ((STPInstancePort)entities[i]).getAid();
		handler.setAids(aids);
	}
	
	
	@Override
	public boolean performEdit() {
		// The handler must have been set by initFromView first; the result is always true.
		handler.initDataStpPorts();
		return true;
	}

	/**
	 * The dialog may be skipped.
	 */
	@Override
	public boolean canBeSkipped() { return true; }

}
