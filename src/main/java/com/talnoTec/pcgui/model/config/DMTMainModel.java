/*
 * Builds the model behind the DMT configuration summary screen for one network element. It holds
 * no profile data of its own and reads every figure live from eleven sets owned by the
 * MetaLightNE. doRefreshFromNE asks each set to reload, initAgents registers the same sets as
 * agents so their changes reach this model, and clearAgents drops them again. The getters derive
 * used, maximum and free counts per set and per group. Free is the maximum minus the used count
 * everywhere except for templates.
 */
package com.talnoTec.pcgui.model.config;

import com.dalmetro.pcgui.AgentEntityStatus;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.MessageFormatResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.model.ConfigScreenModel;

public class DMTMainModel extends ConfigScreenModel
{
	/**
	 * Constructor.
	 * @param newMetaLightNE the metalightNE of this entity.
	 */
	public DMTMainModel(MetaLightNE newMetaLightNE,VersionNetworkElement newNetworkElement)
	{
		// The view type is fixed here, and the tree label format is assigned after super returns,
		// so anything the base constructor does runs before the label format is set.
		super(ConfigViewTypeSpecifier.DMT_MAIN,newMetaLightNE,newNetworkElement);
		treeLabelFormat = MessageFormatResources.DMTMainModel;
	}
	
	protected void destroy()
	{
		super.destroy();
	}
	
	@Override
	protected void recalculateSelfStatus()
	{
		// Status does not depend on the element's state: this summary always reports Unchanging.
		setSelfStatus(AgentEntityStatus.Unchanging);
	}
	
	/**
	 * Reloads the sets in the same order and grouping that initAgents registers them: templates,
	 * rate profiles, the five spectral-side sets, then the four quality sets. Each line fetches
	 * its set from the element again rather than using a cached reference.
	 */
	@Override
	public void doRefreshFromNE()
	{
		((MetaLightNE)getMetaLightNE()).getDMTTemplateSet().refresh();
		
		((MetaLightNE)getMetaLightNE()).getDMTRateProfilesSet().refresh();

		((MetaLightNE)getMetaLightNE()).getDMTLineSpecProfilesSet().refresh();
		((MetaLightNE)getMetaLightNE()).getDMTModeSpecProfilesSet().refresh();
		((MetaLightNE)getMetaLightNE()).getDMTDPBOProfilesSet().refresh();
		((MetaLightNE)getMetaLightNE()).getDMTUPBOProfilesSet().refresh();
		((MetaLightNE)getMetaLightNE()).getDMTRfiProfilesSet().refresh();

		((MetaLightNE)getMetaLightNE()).getDMTINMProfilesSet().refresh();
		((MetaLightNE)getMetaLightNE()).getDMTInpDelayProfilesSet().refresh(); 
		((MetaLightNE)getMetaLightNE()).getDMTSNRMarginProfilesSet().refresh();
		((MetaLightNE)getMetaLightNE()).getDMTVirtualNoiseProfilesSet().refresh();
	}
	
	public int getTemplatesCount() 
	{
		// The template count comes from the entry list size, while every profile set below reports
		// getProfilesEntriesCount.
		return ((MetaLightNE)getMetaLightNE()).getDMTTemplateSet().getTemplateEntriesSize();
	}
	
	public int getMaxTemplates() 
	{
		((MetaLightNE)getMetaLightNE()).getDMTTemplateSet();
		// The template maximum is a constant here rather than a value reported by the template
		// set.
		return 11;
	}
	
	public int getFreeTemplates() 
	{
		// One extra slot is subtracted on top of the used count: with 4 templates the result is 11
		// - 1 - 4 = 6, and with 10 templates it is 0.
		return getMaxTemplates()-1-getTemplatesCount();
	}
	
	public int getServicesProfilesCount() 
	{
		return ((MetaLightNE)getMetaLightNE()).getDMTRateProfilesSet().getProfilesEntriesCount();
	}
	
	public int getMaxServicesProfiles() 
	{
		return ((MetaLightNE)getMetaLightNE()).getDMTRateProfilesSet().getMaxProfiles();
	}
	
	public int getFreeServicesProfiles() 
	{
		// Free service profiles use only the rate set: with a maximum of 20 and 5 entries the
		// result is 15.
		return getMaxServicesProfiles()-getServicesProfilesCount();
	}
	
	public int getSpectralProfilesCount() 
	{
		// The spectral group sums the line, mode, UPBO and Rfi sets. The DPBO set is left out of
		// this total and is only reachable through its own getters below.
		return (((MetaLightNE)getMetaLightNE()).getDMTLineSpecProfilesSet().getProfilesEntriesCount() +
				((MetaLightNE)getMetaLightNE()).getDMTModeSpecProfilesSet().getProfilesEntriesCount() +
				((MetaLightNE)getMetaLightNE()).getDMTUPBOProfilesSet().getProfilesEntriesCount() + 
				((MetaLightNE)getMetaLightNE()).getDMTRfiProfilesSet().getProfilesEntriesCount()
				);
	}
	
	public int getMaxSpectralProfiles() 
	{
		// Maxima are summed over the same four sets as the count, so the free value is per group:
		// maxima 10, 10, 5 and 5 with counts 3, 2, 1 and 0 give 30 - 6 = 24 free.
		return ((MetaLightNE)getMetaLightNE()).getDMTLineSpecProfilesSet().getMaxProfiles() +
                ((MetaLightNE)getMetaLightNE()).getDMTModeSpecProfilesSet().getMaxProfiles() +
                ((MetaLightNE)getMetaLightNE()).getDMTUPBOProfilesSet().getMaxProfiles() +
                ((MetaLightNE)getMetaLightNE()).getDMTRfiProfilesSet().getMaxProfiles();
	}
	
	public int getFreeSpectralProfiles() 
	{
		return getMaxSpectralProfiles()-getSpectralProfilesCount();
	}
	/**
	 * Each per-set trio below follows one pattern: the used count from the set's entries, the
	 * maximum from the set, and free as the difference. Free goes negative if a set reports more
	 * entries than its maximum.
	 */
	public int getDMTLineSpecProfilesCount()
	{
		return ((MetaLightNE)getMetaLightNE()).getDMTLineSpecProfilesSet().getProfilesEntriesCount();
	}
	
	public int getMaxDMTLineSpecProfiles()
	{
		return ((MetaLightNE)getMetaLightNE()).getDMTLineSpecProfilesSet().getMaxProfiles();
	}
	
	public int getFreeDMTLineSpecProfiles()
	{
		return getMaxDMTLineSpecProfiles()-getDMTLineSpecProfilesCount();
	}
	
	public int getDMTModeSpecProfilesCount()
	{
		return ((MetaLightNE)getMetaLightNE()).getDMTModeSpecProfilesSet().getProfilesEntriesCount();
	}
	
	public int getMaxDMTModeSpecProfiles()
	{
		return ((MetaLightNE)getMetaLightNE()).getDMTModeSpecProfilesSet().getMaxProfiles();
	}
	
	public int getFreeDMTModeSpecProfiles()
	{
		return getMaxDMTModeSpecProfiles()-getDMTModeSpecProfilesCount();
	}
	
	public int getDMTDPBOProfilesCount()
	{
		return ((MetaLightNE)getMetaLightNE()).getDMTDPBOProfilesSet().getProfilesEntriesCount();
	}
	
	public int getMaxDMTDPBOProfiles()
	{
		return ((MetaLightNE)getMetaLightNE()).getDMTDPBOProfilesSet().getMaxProfiles();
	}
	
	public int getFreeDMTDPBOProfiles()	
	{
		return getMaxDMTDPBOProfiles()-getDMTDPBOProfilesCount();
	}
	
	public int getDMTUPBOProfilesCount()
	{
		return ((MetaLightNE)getMetaLightNE()).getDMTUPBOProfilesSet().getProfilesEntriesCount();
	}
	
	public int getMaxDMTUPBOProfiles()
	{
		return ((MetaLightNE)getMetaLightNE()).getDMTUPBOProfilesSet().getMaxProfiles();
	}
	
	public int getFreeDMTUPBOProfiles()	
	{
		return getMaxDMTUPBOProfiles()-getDMTUPBOProfilesCount();
	}
	
	public int getDMTRfiProfilesCount()
	{
		return ((MetaLightNE)getMetaLightNE()).getDMTRfiProfilesSet().getProfilesEntriesCount();
	}

	public int getMaxDMTRfiProfiles()
	{
		return ((MetaLightNE)getMetaLightNE()).getDMTRfiProfilesSet().getMaxProfiles();
	}
	
	public int getFreeDMTRfiProfiles()	
	{
		return getMaxDMTRfiProfiles()-getDMTRfiProfilesCount();
	}
	
	public int getQualityMgmtCount()
	{
		// Quality-management totals cover the INM, InpDelay, SNRMargin and VirtualNoise sets, the
		// same four that DMTQualityMgmtProfilesModel reports one by one.
		return (((MetaLightNE)getMetaLightNE()).getDMTINMProfilesSet().getProfilesEntriesCount() +
				((MetaLightNE)getMetaLightNE()).getDMTInpDelayProfilesSet().getProfilesEntriesCount() +
				((MetaLightNE)getMetaLightNE()).getDMTSNRMarginProfilesSet().getProfilesEntriesCount() +
				((MetaLightNE)getMetaLightNE()).getDMTVirtualNoiseProfilesSet().getProfilesEntriesCount() 
				);
	}

	public int getMaxQualityMgmtProfiles()
	{
		// Matching maxima for the four quality sets; getFreeQualityMgmtProfiles subtracts
		// getQualityMgmtCount from this sum.
		return ((MetaLightNE)getMetaLightNE()).getDMTINMProfilesSet().getMaxProfiles() +
                ((MetaLightNE)getMetaLightNE()).getDMTInpDelayProfilesSet().getMaxProfiles() +
                ((MetaLightNE)getMetaLightNE()).getDMTSNRMarginProfilesSet().getMaxProfiles() +
                ((MetaLightNE)getMetaLightNE()).getDMTVirtualNoiseProfilesSet().getMaxProfiles() ;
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

	public int getFreeQualityMgmtProfiles()
	{
		// With maxima 8, 8, 4 and 4 and counts 2, 1, 0 and 3, this returns 24 - 6 = 18.
		return getMaxQualityMgmtProfiles()-getQualityMgmtCount();
	}

	@Override
	public void clearAgents()
	{
		// The sets are not held in fields, so clearing the agents is the only state reset here.
		removeAllAgents();
	}
	
	@Override
	public void initAgents()
	{
		// Registers as agents the same sets that doRefreshFromNE refreshes, so a change in any of
		// them reaches this summary.
		MetaLightNE ne = (MetaLightNE)getMetaLightNE();
		
		addAgent(ne.getDMTTemplateSet());
		
		addAgent(ne.getDMTRateProfilesSet());

		// These are the five sets between the rate and quality groups; only four of them feed the
		// spectral totals.
		addAgent(ne.getDMTLineSpecProfilesSet());
		addAgent(ne.getDMTModeSpecProfilesSet());
		addAgent(ne.getDMTDPBOProfilesSet());
		addAgent(ne.getDMTUPBOProfilesSet());
		addAgent(ne.getDMTRfiProfilesSet());
		
		addAgent(ne.getDMTINMProfilesSet());
		addAgent(ne.getDMTInpDelayProfilesSet());
		addAgent(ne.getDMTSNRMarginProfilesSet());
		addAgent(ne.getDMTVirtualNoiseProfilesSet());
	}
}
