/*
 * Screen model for spectral profiles that spans five profile sets of the network element: line
 * spec, mode spec, UPBO, DPBO and RFI. initAgents registers all five and doRefreshFromNE reloads
 * them in the same order, while each trio of getters reports the used, maximum and free entries of
 * one set. deleteAllProfiles resets only the line spec and mode spec sets and gathers TL1
 * multi-error messages into tl1Error, so the screen can read them through getTl1Error after the
 * call fails.
 */
package com.talnoTec.pcgui.model.config;

import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.tl1.TL1MultiErrorsException;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageFormatResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.model.ConfigScreenModel;

public class DMTSpectralProfilesModel extends ConfigScreenModel {

  /**
   * Holds the text of the TL1 multi-errors from the latest deleteAllProfiles call: a localized
   * header line, then one line per failing set. A new builder replaces it at the start of each
   * delete and on clearTl1Error.
   */
  StringBuilder tl1Error=new StringBuilder();

  public DMTSpectralProfilesModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
    super(ConfigViewTypeSpecifier.DMT_SPECTRAL_PROFILE, newMetaLightNE, newNetworkElement);
    treeLabelFormat = MessageFormatResources.DMTSpectralProfilesModel;
  }

  @Override
  protected void destroy() {
    super.destroy();
  }

  @Override
  protected void recalculateSelfStatus() {
    setSelfStatus(AgentEntityStatus.Unchanging);
  }

  public int getDMTLineSpecProfilesCount(){
    return ((MetaLightNE)getMetaLightNE()).getDMTLineSpecProfilesSet().getProfilesEntriesCount();
  }

  public int getMaxDMTLineSpecProfiles() {
    return ((MetaLightNE)getMetaLightNE()).getDMTLineSpecProfilesSet().getMaxProfiles();
  }

  /**
   * Maximum minus used, e.g. a maximum of 16 with 10 present leaves 6; the same pattern holds for
   * every set below.
   */
  public int getFreeDMTLineSpecProfiles() {
    return getMaxDMTLineSpecProfiles() - getDMTLineSpecProfilesCount();
  }

  public int getDMTModeSpecProfilesCount(){
    return ((MetaLightNE)getMetaLightNE()).getDMTModeSpecProfilesSet().getProfilesEntriesCount();
  }

  public int getMaxDMTModeSpecProfiles( ) {
    return ((MetaLightNE)getMetaLightNE()).getDMTModeSpecProfilesSet().getMaxProfiles();
  }

  public int getFreeDMTModeSpecProfiles( ) {
    return getMaxDMTModeSpecProfiles() - getDMTModeSpecProfilesCount();
  }

  public int getDMTDPBOProfilesCount(){
    return ((MetaLightNE)getMetaLightNE()).getDMTDPBOProfilesSet().getProfilesEntriesCount();
  }

  public int getMaxDMTDPBOProfiles( ) {
    return ((MetaLightNE)getMetaLightNE()).getDMTDPBOProfilesSet().getMaxProfiles();
  }

  public int getFreeDMTDPBOProfiles( ) {
    return getMaxDMTDPBOProfiles() - getDMTDPBOProfilesCount();
  }

  public int getDMTUPBOProfilesCount(){
    return ((MetaLightNE)getMetaLightNE()).getDMTUPBOProfilesSet().getProfilesEntriesCount();
  }

  public int getMaxDMTUPBOProfiles( ) {
    return ((MetaLightNE)getMetaLightNE()).getDMTUPBOProfilesSet().getMaxProfiles();
  }

  public int getFreeDMTUPBOProfiles( ) {
    return getMaxDMTUPBOProfiles() - getDMTUPBOProfilesCount();
  }

  public int getDMTRfiProfilesCount(){
    return ((MetaLightNE)getMetaLightNE()).getDMTRfiProfilesSet().getProfilesEntriesCount();
  }

  public int getMaxDMTRfiProfiles( ) {
    return ((MetaLightNE)getMetaLightNE()).getDMTRfiProfilesSet().getMaxProfiles();
  }

  public int getFreeDMTRfiProfiles( ) {
    return getMaxDMTRfiProfiles() - getDMTRfiProfilesCount();
  }

  @Override
  public void doRefreshFromNE() {
    ((MetaLightNE)getMetaLightNE()).getDMTLineSpecProfilesSet().refresh();
    ((MetaLightNE)getMetaLightNE()).getDMTModeSpecProfilesSet().refresh();
    ((MetaLightNE)getMetaLightNE()).getDMTUPBOProfilesSet().refresh();
    ((MetaLightNE)getMetaLightNE()).getDMTDPBOProfilesSet().refresh();
    ((MetaLightNE)getMetaLightNE()).getDMTRfiProfilesSet().refresh();
  }

  /**
   * Each set is reset in its own try block, so a failure on the line spec set still lets the mode
   * spec set be tried.
   */
  public void deleteAllProfiles(){
    tl1Error=new StringBuilder();
    // Keeps the first runtime exception that is not a TL1 multi-error; any later ones are dropped.
    RuntimeException otherError=null;
    try {
      ((MetaLightNE) getMetaLightNE()).getDMTLineSpecProfilesSet().resetAllProfiles(true);
    }catch (RuntimeException e){
      // Only TL1 multi-error exceptions are recorded; any other runtime exception is kept and
      // thrown again once both sets have been tried.
      if (e instanceof TL1MultiErrorsException){
        // The header is added once, before the first message, so two failing sets give header,
        // message, message.
        if (tl1Error.length()==0) {
          tl1Error.append(GlobalResources.getLocalString("Exception.MultiErrors"));
          tl1Error.append("\n");
        }
        tl1Error.append(((TL1MultiErrorsException)e).getAidOutputMessage());
        tl1Error.append("\n");
      } else if (otherError==null){
        otherError=e;
      }
    }

    try {
      ((MetaLightNE) getMetaLightNE()).getDMTModeSpecProfilesSet().resetAllProfiles(true);
    }catch (RuntimeException e){
      if (e instanceof TL1MultiErrorsException){
        if (tl1Error.length()==0) {
          tl1Error.append(GlobalResources.getLocalString("Exception.MultiErrors"));
          tl1Error.append("\n");
        }
        tl1Error.append(((TL1MultiErrorsException)e).getAidOutputMessage());
        tl1Error.append("\n");
      } else if (otherError==null){
        otherError=e;
      }
    }
    // A TL1 multi-error takes precedence over any other error. The exception thrown is new and
    // carries no text, so callers read the details through getTl1Error. With no failures the
    // method returns normally.
    String msg=tl1Error.toString();
    if (!msg.equals(""))// the MultiErrors exception thrown at the end in order to display the MultiErrors message.
      throw new  TL1MultiErrorsException();
    else if (otherError!=null)
      throw otherError;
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
    MetaLightNE ne = (MetaLightNE) getMetaLightNE();

    addAgent(ne.getDMTLineSpecProfilesSet());
    addAgent(ne.getDMTModeSpecProfilesSet());
    addAgent(ne.getDMTUPBOProfilesSet());
    addAgent(ne.getDMTDPBOProfilesSet());
    addAgent(ne.getDMTRfiProfilesSet());
  }

  /**
   * Returns the builder itself, not a copy; a later delete or clear swaps in a new builder and
   * leaves the returned one untouched.
   */
  public StringBuilder getTl1Error() {
    return tl1Error;
  }

  public void clearTl1Error(){
    tl1Error=new StringBuilder();
  }
}
