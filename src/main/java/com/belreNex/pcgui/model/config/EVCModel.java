/*
 * Model for a single EVC's view. The constructor registers the EVC as an agent and derives the
 * tree label from its AID. The accessors read straight through to the EVC, and destroy drops the
 * EVC and stops the connection-status listening on the NE pair.
 */
package com.belreNex.pcgui.model.config;

import com.dalmetro.pcgui.AgentEntityStatus;
import com.belreNex.metalight.AgentEntity;
import com.belreNex.metalight.EVC;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;

/**
 * This class is the ConfigScreenModel for the EVCView.
 */
public class EVCModel extends ConfigScreenModel
{

	private EVC evc;

	/**
	 * The constructor.
	 *
	 * @param newEvc			  The EVC shown by this model.
	 *
	 * @param newMetaLightNE	  The associated MetaLight NE.
	 *
	 * @param newNetworkElement   The associated NE descriptor.
	 */
	public EVCModel(EVC newEvc,
					MetaLightNE newMetaLightNE,
					VersionNetworkElement newNetworkElement)
	{
		super(ConfigViewTypeSpecifier.EVC, newMetaLightNE, newNetworkElement);
		evc = newEvc;
		// The EVC stays registered for the model's lifetime, since clearAgents and initAgents do
		// nothing here.
		addAgent(evc);
		// The AID text itself is parsed as the format pattern.
		treeLabelFormat = new MessageFormat(evc.getEvcAid());
	}

	/*********
	 * Cleanup
	 */
	@Override
	public void destroy()
	{
		evc = null;
		try
		{
			// A missing NE or pair raises NullPointerException here, which is ignored so that
			// super.destroy still runs.
			metaLightNE.getPair().removeConnectionStatusListener(this);
		}
		catch (NullPointerException e)
		{
		}

		super.destroy();
	}

	public String getEvcAid()
	{
		return evc.getEvcAid();
	}

	public String getEvcId()
	{
		return evc.getEvcId();
	}

	@Override
	public Object[] getTreeLabelArgs()
	{
		if (evc != null)
		{
			// After destroy the EVC is null, so a one-element array holding null is returned
			// instead.
			return new Object[] {evc.getEvcAid()};
		}
		return new Object[1];
	}

	@Override
	public Object[] getTitleLabelArgs()
	{
		return new Object[] {evc.getEvcAid(), metaLightNE.getISystemParams().getNodeConfig(), metaLightNE.getTID()};
	}


	public boolean isModelFor(AgentEntity entity)
	{
		// Compares by identity, so only this exact EVC instance matches.
		return (entity == evc);
	}

    @Override
    protected void recalculateSelfStatus()
	{
		setSelfStatus(AgentEntityStatus.Unchanging);
	}

	/**
	 * Get the EVC service connections.
	 */
	public String[] getEVCServiceConnection()
	{
		return evc.getEVCServiceConnection();
	}

	public Integer[] getEVCVLANsConnection()
	{
		return evc.getEVCVlanConnection();
	}

	@Override
	public void clearAgents()
	{
	}

	@Override
	public void initAgents()
	{
	}
}
