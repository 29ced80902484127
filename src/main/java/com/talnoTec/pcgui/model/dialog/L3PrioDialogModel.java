package com.talnoTec.pcgui.model.dialog;

import com.talnoTec.metalight.L3Prio;
import com.talnoTec.metalight.L3PrioSet;
import com.talnoTec.mlenum.Aid;
import com.talnoTec.mlenum.EthPriority;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.model.MultipleEntitiesDialogModel;
import com.talnoTec.pcgui.view.ConfigView;

/**
 * DialogModel for L3 Priority Set(s).
 */
public class L3PrioDialogModel extends MultipleEntitiesDialogModel {
	
	private L3PrioSet handler;
	
	/**
	 * Init the dialogModel from view
	 */
	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		handler = ne.getL3PrioSet();
		Aid[] aids = new Aid[entities.length];
		// Fills the array from the last index down; each slot keeps the position of its entity.
		for (int i = aids.length; i-->0;)
			aids[i] = ((L3Prio) entities[i]).getEqpt();
		// The handler is shared from the network element, so these AIDs replace any set by another
		// dialog using it.
		handler.setAIDs(aids);
	}
		
	public void destroy() {
		// Any call to a setter or update after this throws a NullPointerException.
		handler = null;
	}

	/**
	 * Sets priority list. 
	 * @param prioList
	 */
	public void setPrioList(String prioList) {
		handler.setPrioList(prioList);
	}
	
	/**
	 * Sets Traffic class.
	 * @param trafficClass EthPriority
	 */
	public void setTrafficClass(EthPriority trafficClass) {
		handler.setTrafficClass(trafficClass);
	}
	
	/**
	 * Invoked when the Okay button is pushed
	 */
	@Override
	public boolean performEdit() 
	{ 
		update();		
		return true;
	}
	
	/** 
	 * Sends the L3 priority settings through the handler.
	 */
	public void update() {
		handler.update();
	}

	/**
	 * Title parameters for ModelManager (MultipleEntitiesDialogModel)
	 */
	@Override
	public Object[] getTitleParams() {
		// The local-string key ends in .Multiple or .Single, so both keys must exist in the
		// resources.
		String prefix = GlobalResources.getLocalString("L3PRIO" + (isMultiple() ? ".Multiple" : ".Single"));
		if(isMultiple()) 
			return new Object[] {prefix};
		// For a single entity its equipment AID is added as a second title parameter.
		return new Object[] {prefix, ((L3Prio) entities[0]).getEqpt()};
	}
}
