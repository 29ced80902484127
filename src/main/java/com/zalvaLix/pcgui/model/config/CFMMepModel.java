/*
 * Keeps one CFM MEP entity behind a multi-NE configuration screen and tracks it as it is replaced.
 * The constructor registers this model as an agent change listener on the MEP and on the MEP set
 * of its MetaLight NE. doAgentChanged swaps in a current MEP object when either source reports a
 * change, and destroy drops both registrations. Most getters delegate to the current MEP, casting
 * some results to concrete aid or enum types. The tree label comes from the MEP id through a
 * localized pattern, and the status is Maintenance or derived from the MEP's alarm status.
 */
package com.zalvaLix.pcgui.model.config;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.CAgentEntity;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IAlarmedAgentEntity;
import com.dalmetro.metalight.ICFMDomain;
import com.dalmetro.metalight.ICFMMep;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CCFMDirection;
import com.dalmetro.mlenum.CCFMLowestAlarm;
import com.dalmetro.mlenum.CFMAid;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.zalvaLix.metalight.CfmMA;
import com.zalvaLix.metalight.CfmMEPSet;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.MetaLightPair;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.model.AlarmedScreenModel;

import java.text.MessageFormat;

public class CFMMepModel extends AlarmedScreenModel {

  private MetaLightPair pair;
  public static final int EXTERNAL_NE1_COMPONENT = 0; 
  public static final int INTERNAL_NE1_COMPONENT = 1; 
  public static final int EXTERNAL_NE2_COMPONENT = 2; 
  public static final int INTERNAL_NE2_COMPONENT = 3;

  private ICFMMep cfmMep;
  private IVersionNetworkElement verNetworkElement;

  /**
   * Replaced in the constructor by the MEP's NE TID and not changed afterwards.
   */
  private String treeNeKey = "";

  public CFMMepModel(ICFMMep newCfmMep, IMetaLightNE metalightNe,
                     IVersionNetworkElement newNetworkElement) {
    // newCfmMep must be non-null, because it is dereferenced before anything else runs.
    super(ConfigViewTypeSpecifier.MULTINE_CFM_SINGLE_MEP, newCfmMep.getAgentEntity(),
          newNetworkElement);
    cfmMep = newCfmMep;
    verNetworkElement = newNetworkElement;
    treeNeKey = newCfmMep.getNETid();
    setAid(newCfmMep.getAid());
    // Any exception from the label setup or from either registration is printed and swallowed.
    // That includes a NullPointerException when getMetaLightNE() returns null, so the model can
    // exist without listening to the MEP set.
    try {
      if (cfmMep.getMEPId() != null) {
        // This first label is only the MEP id text; getTreeLabelFormat builds and stores a fresh
        // localized format each time it is called.
        treeLabelFormat = new MessageFormat(cfmMep.getMEPId().toString());
      }
      cfmMep.addAgentChangeListener(this);
      getMetaLightNE().getICFMMEPSet().addAgentChangeListener(this);
    }
    catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   *
   * @return String
   */
  public String getMEPNeTID() {
    return cfmMep.getNETid();
  }

  /**
   *
   * @return ICFMMep
   */
  public ICFMMep getCFMMep() {
    return cfmMep;
  }

  /**
   *
   * @return CFMAid
   */
  public CFMAid getCFMMepAid() {
    return (CFMAid)cfmMep.getAid();
  }

  /**
   *
   * @return AID
   */
  public CFMAid getCFMMepParent() {
    return (CFMAid) cfmMep.getMAParentAid();
  }

  /**
   *
   * @return CfmMA
   */
  public CfmMA getCFMMepParentMA() {
    return (CfmMA) cfmMep.getCFMMAParent();
  }

  public Integer getMEPLowestPrio() {
    return cfmMep.getMEPLowestPrio();
  }

  public CCFMLowestAlarm getMEPLowestAlarm() {
    return (CCFMLowestAlarm) cfmMep.getLowestAlarm();
  }

  public Integer getMEPHighestPrio() {
    return cfmMep.getMEPHighestPrio();
  }

  public BoolYN getMEPCCIState() {
     return  cfmMep.getMEPCCIState();
  }

  public Object getMEPCosPrio() {
    return cfmMep.getMEPCosPrio();
 }

  public CCFMDirection getMEPDirection() {
    return (CCFMDirection) cfmMep.getMEPDirection();
  }

  public Integer getMEPId() {
    return cfmMep.getMEPId();
  }

  public String getMEPPort() {
    return cfmMep.getMEPPort();
  }

  public Integer getMEPPrimaryVid() {
    return cfmMep.getMEPPrimaryVid();
  }

  public BoolYN getMEPRdi() {
    return cfmMep.getMEPRdi();
  }

  public BoolYN getMEPErrMAC() {
    return cfmMep.getMEPErrMAC();
  }

  public BoolYN getMEPRMepCCM() {
    return cfmMep.getMEPRMepCCM();
  }

  public BoolYN getMEPErrCMM() {
    return cfmMep.getMEPErrCCM();
  }

  public Integer getMEPLbrCount() {
    return cfmMep.getMEPLbrCount();
  }

  /**
   * Only port is used: the answer comes from the domain that owns this MEP's parent MA.
   */
  public boolean isPortMIP(String key, ICFMDomain domain, String port) {
    return cfmMep.getCFMMAParent().getDomainParent().isPortMip(port);
  }

  public void initCFMRMep() throws TL1ErrorException {
    cfmMep.initCFMRMep();
  }

  public Boolean isMaintenance() {
    return cfmMep.getMaintenance();
  }

  public void suspendedCFMRMep(String neKey) throws TL1ErrorException {
    cfmMep.initCFMRMep();
  }

  public void resumeCFMRMep() {
    cfmMep.resumeCFMRMep();
  }


  public void setPair(MetaLightPair pair) {
    this.pair = pair;
    if (pair != null) {
      setMetaLightNE( (MetaLightNE) pair.getAttached());
    }
    else {
      setMetaLightNE(null);
    }
  }


  /**
   * Recalculate the status indicator for this entity.
   */

  protected void recalculateSelfStatus() {
    // A null maintenance flag counts as false, so such a MEP falls through to the alarm-based
    // status.
    boolean isMaitenance = cfmMep.getMaintenance()!=null?cfmMep.getMaintenance().booleanValue():false;

    if (isMaitenance) {
        setSelfStatus(AgentEntityStatus.Maintenance);
    }
    else {
      // The MEP must also implement IAlarmedAgentEntity, or this cast throws ClassCastException.
      setSelfStatus(AgentEntityStatus.fromAlarmStatus(((IAlarmedAgentEntity) cfmMep).getAlarmStatus()));
    }
  }

  public CFMRemoteListModel createCFMRemoteModel() {
    return new CFMRemoteListModel(this, cfmMep,verNetworkElement);
  }


  public String getNotAvailableString() {
  return GlobalResources.getLocalString("ETHStatsDialogContent.NotAvailable");
  }


  /**
   *
   * @return MetaLightPair
   */
  public MetaLightPair getPair() {
    return pair;
  }

  public String toString() {
   // getTreeLabelArgs never returns null, and getTreeLabelFormat always returns a new format, so
   // in practice the label is formatted rather than left empty.
   if ( (getTreeLabelFormat() != null) && (getTreeLabelArgs() != null)) {
    return getTreeLabelFormat().format(getTreeLabelArgs());
   }
   else return "";
 }

  public void destroy() {
    if ( cfmMep!=null){
      cfmMep.removeAgentChangeListener(this);
    }
    if (getMetaLightNE() != null) {
      getMetaLightNE().getICFMMEPSet().removeAgentChangeListener(this);
    }
    // Cleared only after both listeners are removed; after this, every delegating getter would
    // throw NullPointerException.
    cfmMep = null;
    super.destroy();
  }

  public void doRefreshFromNE() {
    cfmMep.refresh();
  }


  /**
   * In both branches the localized pattern is filled with the args first and the result is parsed
   * again as a pattern. For example, with pattern "MEP {0}" and MEP id 7 the stored format is "MEP
   * 7". With no id the args are empty, so "{0}" stays in the text as a placeholder.
   */
  public MessageFormat getTreeLabelFormat() {
   if (getMEPId() != null) {
      treeLabelFormat =
          new MessageFormat(MessageFormat.format(GlobalResources.
              getLocalString("CFMMepView.TreeLabelFormat"), getTreeLabelArgs()));
    }
   else
    treeLabelFormat = new MessageFormat(MessageFormat.format(GlobalResources.getLocalString("CFMMepView.TreeLabelFormat"),
                                                             getTreeLabelArgs()));
    return treeLabelFormat;
  }

    /**
     *
     * @return Object[]
     */
  public Object[] getTreeLabelArgs() {
    // An empty array, never null, so callers can format without a null check.
    if (getMEPId() != null) {
      return new Object[]{getMEPId().toString()};
    }else
      return new Object[0];
  }

  /**
   *
   * @return String
   */
  public String getTreeNeKey() {
    return treeNeKey;
  }




  protected void doAgentChanged(AgentChangeEvent evt) {
    // A change on the MEP set may mean this MEP was rebuilt, so the current object is looked up
    // again by this model's aid.
    if(evt.getSource() instanceof CfmMEPSet){
       CfmMEPSet cfmMepSet = (CfmMEPSet)evt.getSource();
       if (cfmMep!=null) {
         ICFMMep temp = cfmMepSet.getCfmMEP(cfmMep.getAid());
         if (temp!=null){
           // Removing from the old MEP before adding to the new one keeps this model registered
           // once, on the current MEP only.
           cfmMep.removeAgentChangeListener(this);
           cfmMep = temp;
           // Keeps the base model's entity pointing at the same MEP object this model now listens
           // to.
           setEntity((CAgentEntity) cfmMep);
           cfmMep.addAgentChangeListener(this);
         }
       }
    }
    else if(evt.getSource() instanceof ICFMMep){
      // A change raised by a MEP makes that MEP the current one. Removing before adding leaves
      // exactly one registration on it.
      ICFMMep temp = (ICFMMep)evt.getSource();
      if (temp !=null) {
        cfmMep = temp;
        cfmMep.removeAgentChangeListener(this);
        cfmMep.addAgentChangeListener(this);
        setEntity((CAgentEntity) cfmMep);
      }
    }
    // The base handling runs after any swap, so it sees the new entity.
    super.doAgentChanged(evt);
  }

  /**
   *
   * @return IVersionNetworkElement
   */
  public IVersionNetworkElement getVerNetworkElement() {
    return verNetworkElement;
  }


 public boolean isModelFor(IAgentEntity ent) {
    // ent must be non-null. Matching uses equals against whichever MEP is current after any swaps.
    return (ent.equals(cfmMep));
  }

}
