/*
 * Model for a dialog showing the loopback bit-error rate of the one MLP named by the view model's
 * aid. initFromView resolves that MLP, gathers the aid of each base-class entity into a new
 * MLPsGroup, and refreshes the loopback statistics. resetStatistics clears the counters and reads
 * them again. dispose destroys the MLP's loopback and loopback statistics objects before the base
 * dispose.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.mlenum.CAid;
import com.talnoTec.metalight.MLP;
import com.talnoTec.metalight.MLPsGroup;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.mlenum.LpbkStatus;
import com.talnoTec.pcgui.model.MultipleEntitiesDialogModel;
import com.talnoTec.pcgui.view.ConfigView;

public class MLPLoopbackStatisticsDialogModel extends MultipleEntitiesDialogModel
{
	protected MLP mlp;

	public boolean needsInitialization() 
	{
		return true;
	}
	
	public void initFromView(ConfigView view)
	{
		super.initFromView(view);
		CAid aid = view.getModel().getAid();
		mlp = (MLP)ne.getEntity(aid);
		
		MLPsGroup handler = new MLPsGroup(ne);
		
		CAid[] aids = new CAid[entities.length];
		// Counts down from length-1 to 0; an empty entities array copies nothing.
		for (int i = aids.length; i-- > 0;)
			aids[i] = entities[i].getAid();
		
		handler.setAIDs(aids);
		
		mlp.getMLPLoopbackStatistics().refreshLoopbackStatisticsData();
	}
	
	public Float getBer() 
	{
		return mlp.getMLPLoopbackStatistics().getLoopbackBer();
	}

	public void resetStatistics() 
	{
		mlp.getMLPLoopbackStatistics().resetStatistics();
		// Re-read right after the reset so getBer shows the cleared counters.
		refreshLoopbackStatisticsData();
	}

	public void refreshLoopbackStatisticsData() 
	{
		mlp.getMLPLoopbackStatistics().refreshLoopbackStatisticsData();		
	}

	
	public Object[] getTitleParams() 
	{
		return new Object[] {mlp.getAid().toString()};
	}

	
	public MetaLightNE getMetaLightNE()
	{
		return ne;
	}
	
	public boolean isMLPOperate()
	{
		// Compares the state by its text, ignoring case, with the active loopback state.
		return mlp.getMLPLoopback().getLoopbackState().toString().equalsIgnoreCase(LpbkStatus.MDM_LPBK_ACTIVE.toString());
	}
	
	public void dispose()
    {
		mlp.destroyMLPLoopback();
		mlp.destroyMLPLoopbackStatistics(); 
		super.dispose();
	}


}
