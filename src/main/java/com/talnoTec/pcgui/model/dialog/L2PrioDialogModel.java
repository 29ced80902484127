/*
 * Edits the L2 priority settings of the selected equipment through the NE's shared L2PrioSet.
 * initFromView passes the equipment aid of each selected L2Prio to the set. setPrioList and
 * setTrafficClass pass the new values to the set, and performEdit calls update to write them.
 */
package com.talnoTec.pcgui.model.dialog;

import com.talnoTec.metalight.L2Prio;
import com.talnoTec.metalight.L2PrioSet;
import com.talnoTec.mlenum.Aid;
import com.talnoTec.mlenum.EthPriority;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.model.MultipleEntitiesDialogModel;
import com.talnoTec.pcgui.view.ConfigView;

/**
 * Model for the L2 priority dialog. Sets the priority list and traffic class
 * of the selected equipment.
 */
public class L2PrioDialogModel extends MultipleEntitiesDialogModel {

	private L2PrioSet handler;

	public L2PrioDialogModel() {
		super();
	}

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		handler = ne.getL2PrioSet();
		Aid[] aids = new Aid[entities.length];
		// Counts down from length - 1 to 0, so aids[i] matches entities[i]; an empty selection
		// gives an empty array.
		for (int i = aids.length; i-- > 0;) {
			aids[i] = ((L2Prio) entities[i]).getEqpt();
		}
		handler.setAIDs(aids);
	}

	public void destroy() {
		handler = null;
	}

	public void setPrioList(String prioList) {
		handler.setPrioList(prioList);
	}

	public void setTrafficClass(EthPriority trafficClass) {
		handler.setTrafficClass(trafficClass);
	}

	@Override
	public boolean performEdit() {
		update();
		return true;
	}

	public void update() {
		handler.update();
	}

	@Override
	public Object[] getTitleParams() {
		// The localized key is "L2PRIO.Multiple" or "L2PRIO.Single". Only the single case adds the
		// equipment aid of the one selected entity.
		String single = GlobalResources.getLocalString("L2PRIO" + (isMultiple() ? ".Multiple" : ".Single"));
		if (isMultiple()) {
			return new Object[] { single };
		} else {
			return new Object[] { single, ((L2Prio) entities[0]).getEqpt() };
		}
	}
}
