/*
 * Reports the capacity of the network element's DMT rate profile set and keeps that set as this
 * screen's only agent. initAgents registers the rate profile set, clearAgents removes every agent,
 * and doRefreshFromNE asks that set to refresh. The count getters read the set afresh on each
 * call.
 */
package com.belreNex.pcgui.model.config;

import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.MessageFormatResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.model.ConfigScreenModel;

public class DMTServiceProfilesModel extends ConfigScreenModel {
	
	public DMTServiceProfilesModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
		super(ConfigViewTypeSpecifier.DMT_SERVICE_PROFILE, newMetaLightNE, newNetworkElement);
		treeLabelFormat = MessageFormatResources.DMTServiceProfilesModel;
	}

	//===========Modem Rate Profiles
	public int getModemRateProfilesCount() {
		return ((MetaLightNE)getMetaLightNE()).getDMTRateProfilesSet().getProfilesEntriesCount();
	}
	
	public int getMaxModemRateProfiles() {
		return  ((MetaLightNE)getMetaLightNE()).getDMTRateProfilesSet().getMaxProfiles();
	}
	
	public int getFreeModemRateProfiles() {
		// Free slots are the maximum minus the current count; for example, a maximum of 64 with 60
		// entries gives 4. No lower bound is applied.
		return getMaxModemRateProfiles() - getModemRateProfilesCount();
	}
	//----------------------
	// End: Rate Profiles
	//----------------------
	@Override
	protected void destroy() {
		super.destroy();
	}

	@Override
	protected void recalculateSelfStatus() {
		// Status is fixed at Unchanging and does not depend on the rate profile set's state.
		setSelfStatus(AgentEntityStatus.Unchanging);
	}

	@Override
	public void doRefreshFromNE() {
		((MetaLightNE)getMetaLightNE()).getDMTRateProfilesSet().refresh();
	}

	

	@Override
	protected void doAgentChanged(AgentChangeEvent evt) {
		super.doAgentChanged(evt);
	}

	@Override
	public void clearAgents() {
		removeAllAgents();
	}

	@Override
	public void initAgents() {
		addAgent(((MetaLightNE)getMetaLightNE()).getDMTRateProfilesSet());
	}
}
