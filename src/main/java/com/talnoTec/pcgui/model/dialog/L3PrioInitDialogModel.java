/*
 * Re-initialises the L3 priority settings of the selected equipment: initFromView loads the shared
 * L3PrioSet handler with the AIDs of the selected L3Prio entities, and performEdit tells it to
 * init. The dialog may be skipped.
 */
package com.talnoTec.pcgui.model.dialog;

import com.talnoTec.metalight.L3Prio;
import com.talnoTec.metalight.L3PrioSet;
import com.talnoTec.mlenum.Aid;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.model.MultipleEntitiesDialogModel;
import com.talnoTec.pcgui.view.ConfigView;

/**
 * DialogModel for L3 Priority Init.
 */
public class L3PrioInitDialogModel extends MultipleEntitiesDialogModel {
	
	private L3PrioSet handler;
	
	/**
	 * Init the dialogModel from view
	 */
	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		handler = ne.getL3PrioSet();
		Aid[] aids = new Aid[entities.length];
		// Counts down from length-1 to 0, so aids[i] matches entities[i]; an empty selection gives
		// an empty array.
		for (int i = aids.length; i-->0;)
			aids[i] = ((L3Prio) entities[i]).getEqpt();
		handler.setAIDs(aids);
	}
	
	public void destroy() {
		handler = null;
	}

	/**
	 * Invoked when the Okay button is pushed
	 */
	@Override
	public boolean performEdit() 
	{ 
		// Fails if destroy has already cleared the handler.
		handler.init();
		return true;
	}
	
	/**
	 * Title parameters for ModelManager (MultipleEntitiesDialogModel)
	 */
	@Override
	public Object[] getTitleParams() {
		String prefix = GlobalResources.getLocalString("L3PRIO" + (isMultiple() ? ".Multiple" : ".Single"));
		return new Object[] {prefix, ne.getSystemParams().getNodeConfig(), ne.getTID()};
	}
	
	@Override
	public boolean canBeSkipped() {
		return true;
	}
}
