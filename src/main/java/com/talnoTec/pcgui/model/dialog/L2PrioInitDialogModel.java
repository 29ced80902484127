/*
 * Initializes the L2 priority settings of the selected equipment. It gives the shared L2PrioSet
 * their aids and calls init on it from performEdit. The dialog reports that it can be skipped.
 */
package com.talnoTec.pcgui.model.dialog;

import com.talnoTec.metalight.L2Prio;
import com.talnoTec.metalight.L2PrioSet;
import com.talnoTec.mlenum.Aid;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.model.MultipleEntitiesDialogModel;
import com.talnoTec.pcgui.view.ConfigView;

/**
 * Model for the L2 priority init dialog. Initializes the L2 priority settings
 * of the selected equipment.
 */
public class L2PrioInitDialogModel extends MultipleEntitiesDialogModel {

	private L2PrioSet handler;

	public L2PrioInitDialogModel() {
		super();
	}

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		handler = ne.getL2PrioSet();
		Aid[] aids = new Aid[entities.length];
		// Fills aids from the last index down, keeping aids[i] paired with entities[i].
		for (int i = aids.length; i-- > 0;) {
			aids[i] = ((L2Prio) entities[i]).getEqpt();
		}
		handler.setAIDs(aids);
	}

	public void destroy() {
		handler = null;
	}

	@Override
	public boolean performEdit() {
		handler.init();
		return true;
	}

	@Override
	public Object[] getTitleParams() {
		String single = GlobalResources.getLocalString("L2PRIO" + (isMultiple() ? ".Multiple" : ".Single"));
		// Besides the single or multiple label, the title gets the node configuration and the TID
		// of the NE.
		return new Object[] { single, ne.getSystemParams().getNodeConfig(), ne.getTID() };
	}

	@Override
	public boolean canBeSkipped() {
		return true;
	}
}
