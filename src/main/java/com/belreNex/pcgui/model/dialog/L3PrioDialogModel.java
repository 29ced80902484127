/*
 * Edits layer-3 priority settings for one or more selected L3Prio entities through the element's
 * shared L3PrioSet. initFromView hands it the equipment AIDs, the setters stage a priority list
 * and traffic class on it, and performEdit pushes them with update.
 */
package com.belreNex.pcgui.model.dialog;

import com.belreNex.metalight.L3Prio;
import com.belreNex.metalight.L3PrioSet;
import com.belreNex.mlenum.Aid;
import com.belreNex.mlenum.EthPriority;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.model.MultipleEntitiesDialogModel;
import com.belreNex.pcgui.view.ConfigView;

@SuppressWarnings("serial")
public
class L3PrioDialogModel extends MultipleEntitiesDialogModel
{
	/**
	 * Taken from the element in initFromView and null after destroy, so no other method can run
	 * after that.
	 */
	private L3PrioSet handler;

	@Override
	public void initFromView(ConfigView view)
	{
		super.initFromView(view);
		handler = ne.getL3PrioSet();
		Aid[] elmnt_aids = new Aid[entities.length];
		// Walks down from the last index, and each AID keeps the index of its entity.
		for (int i = elmnt_aids.length; i-- > 0;)
		{
			elmnt_aids[i] = ((L3Prio) entities[i]).getEqpt();
		}
		handler.setAIDs(elmnt_aids);
	}

	public void destroy()
	{
		handler = null;
	}

	public void setPrioList(String prioList)
	{
		handler.setPrioList(prioList);		
	}
 
	public void setTrafficClass(EthPriority trafficClass)
	{
		handler.setTrafficClass(trafficClass);		
	}
 
	@Override
	public boolean performEdit()
	{
		update();
		return true;
	}

	public void update()
	{
		handler.update();
	}

	@Override
	public Object[] getTitleParams()
	{
		// A single selection adds that entity's equipment AID as a second title parameter.
		String prefix = GlobalResources.getLocalString("L3PRIO"
				+ (isMultiple() ? ".Multiple" : ".Single"));
		return isMultiple() ? new Object[] { prefix }
				: new Object[] { prefix, ((L3Prio) entities[0]).getEqpt() };
	}
}
