/*
 * Model for a dialog that activates a loopback on one MLP at a chosen location and direction. The
 * setters store the user's choices, while the getters read the MLP's current loopback, so they
 * report the live state rather than what was set. performEdit sends the stored choices to the MLP.
 * Init resolves the MLP and refreshes its loopback statistics, and dispose destroys the loopback
 * and statistics objects.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.Location;
import com.talnoTec.metalight.MLP;
import com.talnoTec.metalight.MLPsGroup;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.mlenum.LoopbackDirection;
import com.talnoTec.mlenum.LpbkStatus;
import com.talnoTec.pcgui.model.MultipleEntitiesDialogModel;
import com.talnoTec.pcgui.view.ConfigView;

public class MLPOperateLoopbackDialogModel extends MultipleEntitiesDialogModel
{
	protected MLP mlp;
	/**
	 * Null until setLocation is called; performEdit passes it on as it is.
	 */
	private Location location;
	private LoopbackDirection direction;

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
		for (int i = aids.length; i-- > 0;)
			aids[i] = entities[i].getAid();
		
		handler.setAIDs(aids);
		
		mlp.getMLPLoopbackStatistics().refreshLoopbackStatisticsData();
	}
	

	public void setLocation(Location loc)
	{
		location = loc;
	}

	public void setDirection(LoopbackDirection dir)
	{
		direction = dir;
	}
	
	public Location getLocation()
	{
		// Returns the MLP's current loopback location, not the field stored by setLocation.
		return mlp.getMLPLoopback().getLoopbackLocation();
	}
	
	public LoopbackDirection getLoopbackDirection()
	{
		return mlp.getMLPLoopback().getLoopbackDirection();
	}

	public LpbkStatus getLoopbackStatus() 
	{
		return mlp.getMLPLoopback().getLoopbackState();
	}

	public boolean performEdit()
	{
		// Uses the values from setLocation and setDirection; returns true whenever the call does
		// not throw.
		mlp.getMLPLoopback().activateLoopback(location,direction);
		return true;
	}
	
	public Object[] getTitleParams() 
	{
		return new Object[] {mlp.getAid().toString()};
	}

	
	public MetaLightNE getMetaLightNE()
	{
		return ne;
	}
	
	/**
	 * Destroys the MLP's loopback objects before the base dispose.
	 */
	public void dispose()
    {
		mlp.destroyMLPLoopback();
		mlp.destroyMLPLoopbackStatistics(); 
		super.dispose();
	}

}
