/*
 * Screen model for service profiles that tracks only the rate profile set of the network element.
 * initAgents registers that set, doRefreshFromNE reloads it, and the count getters report how many
 * rate profiles exist and how many more fit. Its own status is fixed at Unchanging.
 */
package com.talnoTec.pcgui.model.config;

import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.MessageFormatResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.model.ConfigScreenModel;

public class DMTServiceProfilesModel extends ConfigScreenModel {
  public DMTServiceProfilesModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
    super(ConfigViewTypeSpecifier.DMT_SERVICE_PROFILE, newMetaLightNE, newNetworkElement);
    treeLabelFormat = MessageFormatResources.DMTServiceProfilesModel;
  }

  public int getModemRateProfilesCount() {
    return ((MetaLightNE)getMetaLightNE()).getDMTRateProfilesSet().getProfilesEntriesCount();
  }
  public int getMaxModemRateProfiles( ) {
    return ((MetaLightNE)getMetaLightNE()).getDMTRateProfilesSet().getMaxProfiles();
  }
  public int getFreeModemRateProfiles( ) {
    // Free slots are the maximum minus the entries present, e.g. 32 allowed and 5 used gives 27;
    // the result goes negative if the count exceeds the maximum.
    return getMaxModemRateProfiles() - getModemRateProfilesCount();
  }

  @Override
  protected void destroy() {
    super.destroy();
  }

  @Override
  protected void recalculateSelfStatus() {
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

    // The only agent this model registers; clearAgents removes it again.
    addAgent(((MetaLightNE)getMetaLightNE()).getDMTRateProfilesSet());
  }
}
