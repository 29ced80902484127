/*
 * Initialises layer-3 priority settings for the selected L3Prio entities: initFromView passes
 * their equipment AIDs to the element's shared L3PrioSet, and performEdit calls its init.
 */
package com.belreNex.pcgui.model.dialog;

import com.belreNex.metalight.L3Prio;
import com.belreNex.metalight.L3PrioSet;
import com.belreNex.mlenum.Aid;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.model.MultipleEntitiesDialogModel;
import com.belreNex.pcgui.view.ConfigView;

@SuppressWarnings("serial")
public
class L3PrioInitDialogModel extends MultipleEntitiesDialogModel
{
	private L3PrioSet handler;

	@Override
	public void initFromView(ConfigView view)
	{
		super.initFromView(view);
		handler = ne.getL3PrioSet();
		Aid[] elmnt_aids = new Aid[entities.length];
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

	@Override
	public boolean performEdit()
	{
		handler.init();
		return true;
	}

	@Override
	public Object[] getTitleParams()
	{
		String prefix = GlobalResources.getLocalString("L3PRIO"
				+ (isMultiple() ? ".Multiple" : ".Single"));
		// Unlike the edit dialog, the title always carries the node configuration and the
		// element's TID after the localised prefix.
		return new Object[] { prefix, ne.getSystemParams().getNodeConfig(),
				ne.getTID() };
	}

	@Override
	public boolean canBeSkipped()
	{
		// Always true, whatever the selection.
		return true;
	}
}
