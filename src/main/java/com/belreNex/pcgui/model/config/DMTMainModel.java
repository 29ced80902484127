package com.belreNex.pcgui.model.config;

import com.dalmetro.pcgui.AgentEntityStatus;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.MessageFormatResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.model.ConfigScreenModel;

/**
 * 
 * This Class is providing the DMT main view.
 * It contains the DMT Template Set and DMT profile set Agents.
 * It provides: destroy, doRefreshFromNE, clearAgents, initAgents and the profile counters. 
 *
 */
public class DMTMainModel extends ConfigScreenModel
{
	
	/**
	 * Constructor
	 * 
	 * @param newMetaLightNE - the current neItem
	 * @param newNetworkElement - the fatherNE
	 */
	public DMTMainModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) 
	{
		// The view type passed here selects the DMT main screen, and the label format set next is
		// used for this model's tree node.
		super(ConfigViewTypeSpecifier.DMT_MAIN, newMetaLightNE, newNetworkElement);
		treeLabelFormat = MessageFormatResources.DMTMainModel;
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
		// This summary node always reports itself as unchanging, whatever the state of the profile
		// sets it shows.
		setSelfStatus(AgentEntityStatus.Unchanging);
	}

	/**
	 * Refreshes each template and profile set in turn, in the same order in which initAgents
	 * registers them. The counters below read from these sets, so after a refresh they show the
	 * values just read from the element.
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

	/**
	 * Getter of templates count
	 * Return the number of templates.
	 * 
	 * @return count
	 */
	public int getTemplatesCount() 
	{
		// This counts template entries, whereas the profile counters below count profile entries
		// through a different method of their sets.
		return ((MetaLightNE)getMetaLightNE()).getDMTTemplateSet().getTemplateEntriesSize();
	}

	/**
	 * Getter of max templates count.
	 * Return the maximum number of templates.
	 * 
	 * @return count
	 */
	public int getMaxTemplates() 
	{
		((MetaLightNE)getMetaLightNE()).getDMTTemplateSet();
		// The maximum is a fixed value here and does not come from the template set.
		return 11;
	}

	/**
	 * Getter of free templates count.
	 * Return number of free templates.
	 * 
	 * @return count
	 */
	public int getFreeTemplates() 
	{
		// One slot is subtracted on top of the used templates. For example, with a maximum of 11
		// and 4 templates, this returns 11 - 1 - 4 = 6.
		return getMaxTemplates() - 1 - getTemplatesCount();
	}

	/**
	 * Getter of Services profiles count
	 * Return number of Services profiles.
	 * 
	 * @return count
	 */
	public int getServicesProfilesCount() 
	{
		// Services profiles are the entries of the rate profiles set.
		return ((MetaLightNE)getMetaLightNE()).getDMTRateProfilesSet().getProfilesEntriesCount();
	}

	/**
	 * Getter of max Services profiles count.
	 * Return the maximum number of Services profiles.
	 * 
	 * @return count
	 */
	public int getMaxServicesProfiles() 
	{
		return ((MetaLightNE)getMetaLightNE()).getDMTRateProfilesSet().getMaxProfiles();
	}

	/**
	 * Getter of free Services profiles count.
	 * Return number of free Services profiles.
	 * 
	 * @return count
	 */
	public int getFreeServicesProfiles() 
	{
		// Free slots are the maximum minus the used entries. The result goes negative if a set
		// reports more entries than its maximum.
		return getMaxServicesProfiles() - getServicesProfilesCount();
	}

	/**
	 * Getter of Spectral profiles count
	 * Return number of Spectral profiles.
	 * 
	 * @return count
	 */
	public int getSpectralProfilesCount() 
	{
		// Spectral profiles are the sum of four sets: line specific, mode specific, UPBO and RFI.
		// This sum must cover the same sets as getMaxSpectralProfiles, or the free count derived
		// from the two will be off.
		return ((MetaLightNE)getMetaLightNE()).getDMTLineSpecProfilesSet().getProfilesEntriesCount()+
				((MetaLightNE)getMetaLightNE()).getDMTModeSpecProfilesSet().getProfilesEntriesCount()+
				((MetaLightNE)getMetaLightNE()).getDMTUPBOProfilesSet().getProfilesEntriesCount()+
				((MetaLightNE)getMetaLightNE()).getDMTRfiProfilesSet().getProfilesEntriesCount();
	}

	/**
	 * Getter of max Spectral profiles count.
	 * Return the maximum number of Spectral profiles.
	 * 
	 * @return count
	 */
	public int getMaxSpectralProfiles() 
	{
		// This sums the maxima of the same four sets counted in getSpectralProfilesCount. For
		// example, maxima of 10, 10, 5 and 5 give 30.
		return ((MetaLightNE)getMetaLightNE()).getDMTLineSpecProfilesSet().getMaxProfiles()+
				((MetaLightNE)getMetaLightNE()).getDMTModeSpecProfilesSet().getMaxProfiles()+
				((MetaLightNE)getMetaLightNE()).getDMTUPBOProfilesSet().getMaxProfiles()+
				((MetaLightNE)getMetaLightNE()).getDMTRfiProfilesSet().getMaxProfiles();
	}

	/**
	 * Getter of free Spectral profiles count.
	 * Return number of free Spectral profiles.
	 * 
	 * @return count
	 */
	public int getFreeSpectralProfiles() 
	{
		// For example, a combined maximum of 30 with 12 entries in use leaves 18 free.
		return getMaxSpectralProfiles() - getSpectralProfilesCount();
	}

	/**
	 * Getter of DMT Line Spec profiles count
	 * Return number of DMT Line Spec profiles.
	 * 
	 * @return count
	 */
	public int getDMTLineSpecProfilesCount() 
	{
		return ((MetaLightNE)getMetaLightNE()).getDMTLineSpecProfilesSet().getProfilesEntriesCount();
	}

	/**
	 * Getter of max DMT Line Spec profiles count.
	 * Return the maximum number of DMT Line Spec profiles.
	 * 
	 * @return count
	 */
	public int getMaxDMTLineSpecProfiles() 
	{
		return ((MetaLightNE)getMetaLightNE()).getDMTLineSpecProfilesSet().getMaxProfiles();
	}

	/**
	 * Getter of free DMT Line Spec profiles count.
	 * Return number of free DMT Line Spec profiles.
	 * 
	 * @return count
	 */
	public int getFreeDMTLineSpecProfiles() 
	{
		return getMaxDMTLineSpecProfiles() - getDMTLineSpecProfilesCount();
	}

	/**
	 * Getter of DMT Mode Spec profiles count
	 * Return number of DMT Mode Spec profiles.
	 * 
	 * @return count
	 */
	public int getDMTModeSpecProfilesCount() 
	{
		return ((MetaLightNE)getMetaLightNE()).getDMTModeSpecProfilesSet().getProfilesEntriesCount();
	}

	/**
	 * Getter of max DMT Mode Spec profiles count.
	 * Return the maximum number of DMT Mode Spec profiles.
	 * 
	 * @return count
	 */
	public int getMaxDMTModeSpecProfiles() 
	{
		return ((MetaLightNE)getMetaLightNE()).getDMTModeSpecProfilesSet().getMaxProfiles();
	}

	/**
	 * Getter of free DMT Mode Spec profiles count.
	 * Return number of free DMT Mode Spec profiles.
	 * 
	 * @return count
	 */
	public int getFreeDMTModeSpecProfiles() 
	{
		return getMaxDMTModeSpecProfiles() - getDMTModeSpecProfilesCount();
	}

	/**
	 * Getter of DMT DPBO profiles count
	 * Return number of DMT DPBO profiles.
	 * 
	 * @return count
	 */
	public int getDMTDPBOProfilesCount() 
	{
		return ((MetaLightNE)getMetaLightNE()).getDMTDPBOProfilesSet().getProfilesEntriesCount();
	}

	/**
	 * Getter of max DMT DPBO profiles count.
	 * Return the maximum number of DMT DPBO profiles.
	 * 
	 * @return count
	 */
	public int getMaxDMTDPBOProfiles() 
	{
		return ((MetaLightNE)getMetaLightNE()).getDMTDPBOProfilesSet().getMaxProfiles();
	}

	/**
	 * Getter of free DMT DPBO profiles count.
	 * Return number of free DMT DPBO profiles.
	 * 
	 * @return count
	 */
	public int getFreeDMTDPBOProfiles() 
	{
		return getMaxDMTDPBOProfiles() - getDMTDPBOProfilesCount();
	}

	/**
	 * Getter of DMT UPBO profiles count
	 * Return number of DMT UPBO profiles.
	 * 
	 * @return count
	 */
	public int getDMTUPBOProfilesCount() 
	{
		return ((MetaLightNE)getMetaLightNE()).getDMTUPBOProfilesSet().getProfilesEntriesCount();
	}

	/**
	 * Getter of max DMT UPBO profiles count.
	 * Return the maximum number of DMT UPBO profiles.
	 * 
	 * @return count
	 */
	public int getMaxDMTUPBOProfiles() 
	{
		return ((MetaLightNE)getMetaLightNE()).getDMTUPBOProfilesSet().getMaxProfiles();
	}

	/**
	 * Getter of free DMT UPBO profiles count.
	 * Return number of free DMT UPBO profiles.
	 * 
	 * @return count
	 */
	public int getFreeDMTUPBOProfiles() 
	{
		return getMaxDMTUPBOProfiles() - getDMTUPBOProfilesCount();
	}

	/**
	 * Getter of DMT Rfi profiles count
	 * Return number of DMT Rfi profiles.
	 * 
	 * @return count
	 */
	public int getDMTRfiProfilesCount() 
	{
		return ((MetaLightNE)getMetaLightNE()).getDMTRfiProfilesSet().getProfilesEntriesCount();
	}

	/**
	 * Getter of max DMT Rfi profiles count.
	 * Return the maximum number of DMT Rfi profiles.
	 * 
	 * @return count
	 */
	public int getMaxDMTRfiProfiles() 
	{
		return ((MetaLightNE)getMetaLightNE()).getDMTRfiProfilesSet().getMaxProfiles();
	}

	/**
	 * Getter of free DMT Rfi profiles count.
	 * Return number of free DMT Rfi profiles.
	 * 
	 * @return count
	 */
	public int getFreeDMTRfiProfiles() 
	{
		return getMaxDMTRfiProfiles() - getDMTRfiProfilesCount();
	}

	/**
	 * Getter of Quality Mgmt profiles count
	 * Return number of Quality Mgmt profiles.
	 * 
	 * @return count
	 */
	public int getQualityMgmtCount() 
	{
		// Quality management profiles are the sum of four sets: INM, INP delay, SNR margin and
		// virtual noise. This sum must cover the same sets as getMaxQualityMgmtProfiles.
		return ((MetaLightNE)getMetaLightNE()).getDMTINMProfilesSet().getProfilesEntriesCount()+
				((MetaLightNE)getMetaLightNE()).getDMTInpDelayProfilesSet().getProfilesEntriesCount()+
				((MetaLightNE)getMetaLightNE()).getDMTSNRMarginProfilesSet().getProfilesEntriesCount()+
				((MetaLightNE)getMetaLightNE()).getDMTVirtualNoiseProfilesSet().getProfilesEntriesCount();
	}

	/**
	 * Getter of max Quality Mgmt profiles count.
	 * Return the maximum number of Quality Mgmt profiles.
	 * 
	 * @return count
	 */
	public int getMaxQualityMgmtProfiles() 
	{
		// This sums the maxima of the same four sets counted in getQualityMgmtCount.
		// getFreeQualityMgmtProfiles subtracts the count from this total.
		return ((MetaLightNE)getMetaLightNE()).getDMTINMProfilesSet().getMaxProfiles()+
				((MetaLightNE)getMetaLightNE()).getDMTInpDelayProfilesSet().getMaxProfiles()+
				((MetaLightNE)getMetaLightNE()).getDMTSNRMarginProfilesSet().getMaxProfiles()+
				((MetaLightNE)getMetaLightNE()).getDMTVirtualNoiseProfilesSet().getMaxProfiles();
	}

	/**
	 * Getter of DMT INM profiles count
	 * Return number of DMT INM profiles.
	 * 
	 * @return count
	 */
	public int getDMTINMProfilesCount() 
	{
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
	
	/**
	 * Getter of free Quality Mgmt profiles count.
	 * Return number of free Quality Mgmt profiles.
	 * 
	 * @return count
	 */
	public int getFreeQualityMgmtProfiles() 
	{
		// The free count is the combined maximum minus the combined count, not a sum of the
		// per-set free counts. Both give the same result.
		return getMaxQualityMgmtProfiles() - getQualityMgmtCount();
	}
	
	@Override
	public void clearAgents() 
	{
		// Drops every registered set so that initAgents can register them again without
		// duplicates.
		removeAllAgents();		
	}

	@Override
	public void initAgents() 
	{
		// Registers each template and profile set that this screen summarises, so that changes in
		// any of them reach this model.
		MetaLightNE ne=((MetaLightNE)getMetaLightNE());
		addAgent(ne.getDMTTemplateSet());
		addAgent(ne.getDMTRateProfilesSet());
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
