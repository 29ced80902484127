/*
 * Backs the quality-management summary screen. It reads counts and maxima live from the element's
 * INM, InpDelay, SNRMargin and VirtualNoise profile sets and reports free capacity per set as
 * maximum minus used. doRefreshFromNE reloads these four sets, initAgents registers the same four
 * as agents, and clearAgents removes them; no set is kept in a field.
 */
package com.talnoTec.pcgui.model.config;

import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.MessageFormatResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.model.ConfigScreenModel;

public class DMTQualityMgmtProfilesModel extends ConfigScreenModel
{
	/**
	 * Constructor.
	 * @param newMetaLightNE the metalightNE of this entity.
	 */
	public DMTQualityMgmtProfilesModel(MetaLightNE newMetaLightNE,VersionNetworkElement newNetworkElement)
	{
		// The tree label format is assigned only after the base constructor returns.
		super(ConfigViewTypeSpecifier.DMT_QUALITY_MGMT_PROFILE,newMetaLightNE,newNetworkElement);
		treeLabelFormat = MessageFormatResources.DMTQualityMgmtProfilesModel;
	}
	
	protected void destroy()
	{
		super.destroy();
	}
	
	@Override
	protected void recalculateSelfStatus()
	{
		// Reports Unchanging regardless of the element's state.
		setSelfStatus(AgentEntityStatus.Unchanging);
	}

	/**
	 * Reloads the four sets in the order initAgents registers them; each line fetches its set from
	 * the element again.
	 */
	@Override
	public void doRefreshFromNE()
	{
			((MetaLightNE)getMetaLightNE()).getDMTINMProfilesSet().refresh();
			((MetaLightNE)getMetaLightNE()).getDMTInpDelayProfilesSet().refresh(); 
			((MetaLightNE)getMetaLightNE()).getDMTSNRMarginProfilesSet().refresh();
			((MetaLightNE)getMetaLightNE()).getDMTVirtualNoiseProfilesSet().refresh();
	}
	
	public int getDMTINMProfilesCount()
	{
		return ((MetaLightNE)getMetaLightNE()).getDMTINMProfilesSet().getProfilesEntriesCount();
	}
	
	public int getMaxDMTINMProfiles()
	{
		return ((MetaLightNE)getMetaLightNE()).getDMTINMProfilesSet().getMaxProfiles();
	}
	
	public int getFreeDMTINMProfiles()	
	{
		// Free is the maximum minus the used count: a maximum of 8 with 3 entries gives 5. The
		// other three sets follow the same rule.
		return getMaxDMTINMProfiles()-getDMTINMProfilesCount();
	}

	public int getDMTInpDelayProfilesCount()
	{
		return ((MetaLightNE)getMetaLightNE()).getDMTInpDelayProfilesSet().getProfilesEntriesCount();
	}
	
	public int getMaxDMTInpDelayProfiles()
	{
		return ((MetaLightNE)getMetaLightNE()).getDMTInpDelayProfilesSet().getMaxProfiles();
	}
	
	public int getFreeDMTInpDelayProfiles()	
	{
		return getMaxDMTInpDelayProfiles()-getDMTInpDelayProfilesCount();
	}

	public int getDMTSNRMarginProfilesCount()
	{
		return ((MetaLightNE)getMetaLightNE()).getDMTSNRMarginProfilesSet().getProfilesEntriesCount();
	}
	
	public int getMaxDMTSNRMarginProfiles()
	{
		return ((MetaLightNE)getMetaLightNE()).getDMTSNRMarginProfilesSet().getMaxProfiles();
	}
	
	public int getFreeDMTSNRMarginProfiles()	
	{
		return getMaxDMTSNRMarginProfiles()-getDMTSNRMarginProfilesCount();
	}

	public int getDMTVirtualNoiseProfilesCount()
	{
		return ((MetaLightNE)getMetaLightNE()).getDMTVirtualNoiseProfilesSet().getProfilesEntriesCount();
	}
	
	public int getMaxDMTVirtualNoiseProfiles()
	{
		return ((MetaLightNE)getMetaLightNE()).getDMTVirtualNoiseProfilesSet().getMaxProfiles();
	}
	
	public int getFreeDMTVirtualNoiseProfiles()	
	{
		return getMaxDMTVirtualNoiseProfiles() - getDMTVirtualNoiseProfilesCount();
	}
	
	
	@Override
	protected void doAgentChanged(AgentChangeEvent evt)
	{
		// Adds no handling of its own, so every change from the four sets goes straight to the
		// base class.
		super.doAgentChanged(evt);
	}
	
	@Override
	public void clearAgents()
	{
		// Only the agents are removed; there are no fields to reset.
		removeAllAgents();
	}
	
	@Override
	public void initAgents()
	{
		// The element is fetched once, and each of the four sets is registered in turn.
		MetaLightNE ne = (MetaLightNE)getMetaLightNE();
		addAgent(ne.getDMTINMProfilesSet());
		addAgent(ne.getDMTInpDelayProfilesSet());
		addAgent(ne.getDMTSNRMarginProfilesSet());
		addAgent(ne.getDMTVirtualNoiseProfilesSet());
	}
}
