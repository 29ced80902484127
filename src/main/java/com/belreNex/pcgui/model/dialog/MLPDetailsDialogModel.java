/*
 * Binds the dialog to one MLP entity, found on the network element by the AID of the view's model,
 * and registers the dialog as a change listener on it. The getters read rates, status, margins,
 * modulation and peer values from that entity, directly or through the MLPRate and MLPStatus
 * helpers. initFromView must run before any getter or performRefresh, because mlp stays null until
 * then. dispose removes the listener added there. performEdit writes nothing and always reports
 * success.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.MLPAid;
import com.belreNex.metalight.MLP;
import com.belreNex.metalight.logic.MLPRate;
import com.belreNex.metalight.logic.MLPStatus;
import com.belreNex.mlenum.Modulation;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;

import java.util.ArrayList;

public class MLPDetailsDialogModel extends DialogModel 
{
	private MLP mlp;
	
	@Override
	public boolean performEdit() 
	{
		return true;
	}

	@Override
	public void performRefresh() 
	{		
		mlp.refresh();
	}
	
	@Override
	public void initFromView(ConfigView view) 
	{
		super.initFromView(view);
		CAid aid = view.getModel().getAid();
		mlp = (MLP)ne.getEntity(aid);
		// This listener stays registered until dispose removes it. The refresh that follows loads
		// current values before the dialog reads them.
		mlp.addAgentChangeListener(this);
		mlp.refresh();
	}
	
	public CAid getAid() 
	{
		return mlp.getAid();
	}
		
	public Integer getQualifiedRate() 
	{
		return MLPRate.getQualifiedRate(mlp);
	}
	
	public Integer getAdjustedRate() 
	{
		return MLPRate.getAdjustedRate(mlp);
	}
	
	public Integer getCurrentRate() 
	{
		return mlp.getCurrentRate();
	}
	
	public MLPStatus getOperationalStatus()
	{
		return MLPStatus.getOperationalStatus(mlp);
	}
	
	public Modulation getModulation() 
	{
		return mlp.getMod();
	}
	
	public boolean isBADRATIO()
	{
		return mlp.isBADRATIO();
	}
	
	public MLPStatus getQualificationStatus()
	{
		return MLPStatus.getQualificationStatus(mlp);
	}
	
	public ArrayList<Object> getInfoStatus() 
	{
		return MLPStatus.getInformationStatus(mlp);
	}
	
	public boolean isProtected()
	{
		return MLPStatus.isProtected(mlp);
	}
	
	public Integer getSNRMargin()
	{
		Integer snr = mlp.getSNRMargin();
		return snr;
	}

	public Integer getRemoteSNRMargin()//Remote SNR Margin
	{
		Integer snr = mlp.getRemoteSNRMargin();
		return snr;
	}
	
	public MLPAid getPeerModem() 
	{
		return mlp.getPeerMLP();
	}
	
	public String getExcessiveCTMLPs() 
	{
		return mlp.getExctmlps();
	}
	
	public boolean isEnabled()
	{
		return mlp.isEnabled();
	}

	@Override
	public boolean needsInitialization()
	{
		return true;
	}

	@Override
	public void dispose()
	{
		mlp.removeAgentChangeListener(this);
	}

	@Override
	public Object[] getTitleParams() 
	{
		// The title parameters are, in order, the MLP's AID, the node configuration and the TID.
		return new Object[]{mlp.getAid(),ne.getSystemParams().getNodeConfig(),ne.getTID()};
	}

	public Boolean isMaintenance()
	{
		return mlp.getMaintenance();
	}
}
