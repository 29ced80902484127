package com.belreNex.pcgui.model.config;

import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.MessageFormatResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.model.ConfigScreenModel;

/**
 * This Class is providing the DMT SNR Margin, Inp delay, Inm and Virtual Noise Profile view.
 * It contain the above Agents.
 * It provides: destroy, doRefreshFromNE, doAgentChanged, clearAgents and initAgents. 
 *
 */
public class DMTQualityMgmtProfilesModel extends ConfigScreenModel
{
	
	/**
	 * Constructor
	 * 
	 * @param newMetaLightNE - the current neItem
	 * @param newNetworkElement - the fatherNE
	 */
	public DMTQualityMgmtProfilesModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) 
	{
		// The view type selects the quality management screen, and the label format set next is
		// used for this model's tree node.
		super(ConfigViewTypeSpecifier.DMT_QUALITY_MGMT_PROFILE, newMetaLightNE, newNetworkElement);
		treeLabelFormat = MessageFormatResources.DMTQualityMgmtProfilesModel;
	}
	
	// ---------------------------------------------------------------------- //
	//                                                                        //
	//                            Overrides                                   //
	//                                                                        //
	// ---------------------------------------------------------------------- //
	
	@Override
	protected void destroy() 
	{
		super.destroy();
	}
	
	@Override
	protected void recalculateSelfStatus() 
	{
		// This grouping node always reports itself as unchanging and never becomes inaccessible,
		// unlike the profile table views.
		setSelfStatus(AgentEntityStatus.Unchanging);
	}

	/**
	 * Refreshes the four quality management sets in the same order in which initAgents registers
	 * them.
	 */
	@Override
	public void doRefreshFromNE() 
	{
		((MetaLightNE)getMetaLightNE()).getDMTINMProfilesSet().refresh();
		((MetaLightNE)getMetaLightNE()).getDMTInpDelayProfilesSet().refresh();
		((MetaLightNE)getMetaLightNE()).getDMTSNRMarginProfilesSet().refresh();
		((MetaLightNE)getMetaLightNE()).getDMTVirtualNoiseProfilesSet().refresh();
	}
	
	/**
	 * Getter of DMT INM profiles count
	 * Return number of DMT INM profiles.
	 * 
	 * @return count
	 */
	public int getDMTINMProfilesCount() 
	{
		// These counters read the sets directly, not through registered agents, so they work
		// whether or not initAgents has run.
		return ((MetaLightNE)getMetaLightNE()).getDMTINMProfilesSet().getProfilesEntriesCount();
	}

	/**
	 * Getter of max DMT INM profiles count.
	 * Return the maximum number of DMT INM profiles.
	 * 
	 * @return count
	 */
	public int getMaxDMTINMProfiles() 
	{
		return ((MetaLightNE)getMetaLightNE()).getDMTINMProfilesSet().getMaxProfiles();
	}

	/**
	 * Getter of free DMT INM profiles count.
	 * Return number of free DMT INM profiles.
	 * 
	 * @return count
	 */
	public int getFreeDMTINMProfiles() 
	{
		// Free slots are the maximum minus the entries in use. For example, a maximum of 8 with 3
		// entries leaves 5.
		return getMaxDMTINMProfiles() - getDMTINMProfilesCount();
	}

	/**
	 * Getter of DMT Inp delay profiles count
	 * Return number of DMT Inp delay profiles.
	 * 
	 * @return count
	 */
	public int getDMTInpDelayProfilesCount() 
	{
		return ((MetaLightNE)getMetaLightNE()).getDMTInpDelayProfilesSet().getProfilesEntriesCount();
	}

	/**
	 * Getter of max DMT Inp delay profiles count.
	 * Return the maximum number of DMT Inp delay profiles.
	 * 
	 * @return count
	 */
	public int getMaxDMTInpDelayProfiles() 
	{
		return ((MetaLightNE)getMetaLightNE()).getDMTInpDelayProfilesSet().getMaxProfiles();
	}

	/**
	 * Getter of free DMT Inp delay  profiles count.
	 * Return number of free DMT Inp delay profiles.
	 * 
	 * @return count
	 */
	public int getFreeDMTInpDelayProfiles() 
	{
		return getMaxDMTInpDelayProfiles() - getDMTInpDelayProfilesCount();
	}
	
	/**
	 * Getter of DMT SNR Margin profiles count
	 * Return number of DMT SNR Margin profiles.
	 * 
	 * @return count
	 */
	public int getDMTSNRMarginProfilesCount() 
	{
		return ((MetaLightNE)getMetaLightNE()).getDMTSNRMarginProfilesSet().getProfilesEntriesCount();
	}

	/**
	 * Getter of max DMT SNR Margin profiles count.
	 * Return the maximum number of DMT SNR Margin profiles.
	 * 
	 * @return count
	 */
	public int getMaxDMTSNRMarginProfiles() 
	{
		return ((MetaLightNE)getMetaLightNE()).getDMTSNRMarginProfilesSet().getMaxProfiles();
	}

	/**
	 * Getter of free DMT SNR Margin profiles count.
	 * Return number of free DMT SNR Margin profiles.
	 * 
	 * @return count
	 */
	public int getFreeDMTSNRMarginProfiles() 
	{
		return getMaxDMTSNRMarginProfiles() - getDMTSNRMarginProfilesCount();
	}
	
	/**
	 * Getter of DMT Virtual Noise profiles count
	 * Return number of DMT Virtual Noise profiles.
	 * 
	 * @return count
	 */
	public int getDMTVirtualNoiseProfilesCount() 
	{
		return ((MetaLightNE)getMetaLightNE()).getDMTVirtualNoiseProfilesSet().getProfilesEntriesCount();
	}

	/**
	 * Getter of max DMT Virtual Noise profiles count.
	 * Return the maximum number of DMT Virtual Noise profiles.
	 * 
	 * @return count
	 */
	public int getMaxDMTVirtualNoiseProfiles() 
	{
		return ((MetaLightNE)getMetaLightNE()).getDMTVirtualNoiseProfilesSet().getMaxProfiles();
	}

	/**
	 * Getter of free DMT Virtual Noise profiles count.
	 * Return number of free DMT Virtual Noise profiles.
	 * 
	 * @return count
	 */
	public int getFreeDMTVirtualNoiseProfiles() 
	{
		return getMaxDMTVirtualNoiseProfiles() - getDMTVirtualNoiseProfilesCount();
	}
	
	@Override
	protected void doAgentChanged(AgentChangeEvent evt) 
	{
		// Event handling is left entirely to the superclass.
		super.doAgentChanged(evt);
	}

	@Override
	public void clearAgents() 
	{
		// Drops all registered sets so that initAgents can register them again without duplicates.
		removeAllAgents();		
	}

	@Override
	public void initAgents() 
	{
		// Registers the INM, INP delay, SNR margin and virtual noise sets, so that a change in any
		// one of them reaches this model.
		MetaLightNE ne=((MetaLightNE)getMetaLightNE());
		addAgent(ne.getDMTINMProfilesSet());
		addAgent(ne.getDMTInpDelayProfilesSet());
		addAgent(ne.getDMTSNRMarginProfilesSet());
		addAgent(ne.getDMTVirtualNoiseProfilesSet());
	}	
	
}
