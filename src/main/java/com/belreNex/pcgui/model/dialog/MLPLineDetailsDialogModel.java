/*
 * Backs a read-only line details dialog for one MLP. initFromView takes the MLP from an MLPView,
 * or from the single selection of an MLPListView, then registers this model as its agent change
 * listener and refreshes it. The getters read straight from that MLP, and dispose removes the
 * listener again.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.mlenum.CAid;
import com.belreNex.metalight.MLP;
import com.belreNex.metalight.logic.MLPStatus;
import com.belreNex.mlenum.TerminationPoint;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.config.MLPListView;
import com.belreNex.pcgui.view.config.MLPView;

public class MLPLineDetailsDialogModel extends DialogModel
{
	private MLP mlp;
	
	public MLPLineDetailsDialogModel()
	{
		
	}

	/**
	 * Nothing here is editable, so applying always succeeds.
	 */
	public boolean performEdit()
	{
		return true;
	}

	public void performRefresh()
	{
		mlp.refresh();
	}
	
	public void initFromView(ConfigView view)
	{
		super.initFromView(view);
		CAid aid= null;
		if(view instanceof MLPView) 
		{
			aid = view.getModel().getAid();
		}
		else if (view instanceof MLPListView)
		{
			aid = ((MLPListView)view).getSingleSelectedMlp().getAid();
		}
		
		mlp = (MLP)ne.getEntity(aid);
		this.mlp.addAgentChangeListener(this);
		mlp.refresh();
	}
	
	public Integer getSruNum()
	{
		return mlp.getSruNum();
	}
	
	public TerminationPoint getFaultLocation()
	{
		return mlp.getFaultLocation();
	}

	public boolean needsInitialization()
	{
		return true;
	}
	
	public void dispose()
	{
		mlp.removeAgentChangeListener(this);
	}
	
	public Object[] getTitleParams()
	{
		return new Object[]{mlp.getAid(), ne.getSystemParams().getNodeConfig(), ne.getTID()};
	}
	
	public Boolean isMaintenance()
	{
		return mlp.getMaintenance();
	}
	
	public boolean isSynced()
	{
		// True only when the operational status MLPStatus derives for this MLP is SYNC.
		return (MLPStatus.getOperationalStatus(mlp)).equals(MLPStatus.SYNC);
	}
}
