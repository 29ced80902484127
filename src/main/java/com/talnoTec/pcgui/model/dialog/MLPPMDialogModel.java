/*
 * Model for a dialog showing one MLP's ES, SES and UAS counters from its PM statistics.
 * initFromView takes the MLP from an alarmed screen model and refreshes its statistics.
 * performEdit resets the counters and performRefresh re-reads them. dispose destroys the
 * statistics and clears the reference.
 */
package com.talnoTec.pcgui.model.dialog;

import com.talnoTec.metalight.MLP;
import com.talnoTec.metalight.MLPPMStatistics;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.model.AlarmedScreenModel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;

public class MLPPMDialogModel extends DialogModel
{
	
	protected MLPPMStatistics stats;
	private MLP mlp;
	
	public void initFromView(ConfigView view)
	{
		// Base setup goes through the protected init, which a subclass can override without
		// repeating the MLP lookup.
		init(view);
		ConfigScreenModel model = view.getModel();
		// The view's model must be an AlarmedScreenModel whose entity is an MLP, or the cast
		// fails.
		mlp = (MLP)((AlarmedScreenModel)model).getEntity();
		stats = mlp.getPMStatistics();
		stats.refresh();
	}
	
	protected void init(ConfigView view)
	{
		super.initFromView(view);
	}
	
	public boolean needsInitialization() 
	{
		return true;
	}
	
	public Long getES() 
	{
		return stats.getES();
	}
	
	public Long getSES() 
	{
		return stats.getSES();
	}
	
	public Long getUAS()
	{
		return stats.getUAS();
	}
	
	public boolean performEdit()	// resetStatistics
	{
		stats.initStatistics();
		return true;
	}
	
	public void performRefresh(){
		stats.refresh();
	}
	
	public Object[] getTitleParams() 
	{
		// Title arguments: localized singular name for the aid's prefix, the aid, node
		// configuration, TID.
		return new Object[] {
				GlobalResources.getLocalString("AIDPrefix." +stats.getAid().getPrefix()+".Single"),
				stats.getAid(),
				ne.getSystemParams().getNodeConfig(),
				ne.getTID()};
	}
	
	public void dispose()
	{
		mlp.destroyPMStatistics();
		// After this, the counter getters and performRefresh hit a null reference, so none may run
		// after dispose.
		stats=null;
		super.dispose();
	}
}
