/*
 * Edits which SNMP traps a network element sends and which trap source OID it uses. initFromView
 * binds snmp from the element. Each setter stages a value in a field, while each getter reads the
 * current value from snmp, so the dialog shows the node's settings and collects new ones
 * separately. performEdit writes the staged values, gating three groups on what the SNMP object
 * reports as supported, then calls updateAgent once.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.zalvaLix.metalight.SNMP;
import com.zalvaLix.mlenum.SnmpTrapSourceOid;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.view.ConfigView;

public class SNMPTrapConfigDialogModel extends DialogModel
{

  /**
   * Staged trap values, one per trap kind; all start null and stay null until their setter runs.
   */
  private transient BoolYN linkUpDownTrap;
  private transient BoolYN coldStartTrap;
  private transient BoolYN warmStartTrap;
  private transient BoolYN authenticationFailureTrap;
  private transient BoolYN entConfigChangeTrap;
  private transient BoolYN newRootTrap;
  private transient BoolYN topologyChangeTrap;
  private transient BoolYN efmCuLowRateCrossingTrap;
  private transient BoolYN efmCuPmeLineAtnCrossingTrap;
  private transient BoolYN efmCuPmeSnrMgnCrossingTrap;
  private transient BoolYN efmCuPmeDeviceFaultTrap;
  private transient BoolYN entStateOperEnabledTrap;
  private transient BoolYN entStateOperDisabledTrap;
  private transient BoolYN dot3OamNonThresholdEventTrap;
  private transient BoolYN hdsl2ShdslLoopAttenCrossingTrap;
  private transient BoolYN hdsl2ShdslSNRMarginCrossingTrap;
  private transient BoolYN hdsl2ShdslPerfESThreshTrap;
  private transient BoolYN hdsl2ShdslPerfSESThreshTrap;
  private transient BoolYN hdsl2ShdslPerfCRCanomaliesThreshTrap;
  private transient BoolYN hdsl2ShdslPerfLOSWSThreshTrap;
  private transient BoolYN hdsl2ShdslPerfUASThreshTrap;
  private transient BoolYN hdsl2ShdsldeviceFaultTrap;
  private transient BoolYN hdsl2ShdslnoNeighborPresentTrap;
  /**
   * Staged OID, written on every edit regardless of support checks.
   */
  private transient SnmpTrapSourceOid trapSourceOid;
  /**
   * These two are written only when the agent reports the matching support.
   */
  private transient BoolYN cfmFltAlarm;
  private transient BoolYN dsx1StatsChange;

  /**
   * Bound by initFromView; performEdit, the support checks and every getter use it, so
   * initFromView must run before any of them.
   */
  private transient SNMP snmp;

  public void initFromView(ConfigView aView)
  {
    super.initFromView(aView);
    snmp = ne.getSNMP();
  }

  public boolean performEdit()
  {
    // These eight settings are written on every edit, whatever the element supports; a value whose
    // setter was never called goes to snmp as null.
    snmp.setTrapSourceOid(trapSourceOid);
    snmp.setAuthenticationFailureTrap(authenticationFailureTrap);
    snmp.setLinkUpDownTrap(linkUpDownTrap);
    snmp.setWarmStartTrap(warmStartTrap);
    snmp.setColdStartTrap(coldStartTrap);
    snmp.setEntConfigChangeTrap(entConfigChangeTrap);
    snmp.setNewRootTrap(newRootTrap);
    snmp.setTopologyChangeTrap(topologyChangeTrap);
    // CFM and DS1 traps are written only when supported; a value staged for an unsupported trap is
    // simply not sent.
    if(isCfmTrapsSupported())
      snmp.setCfmFltAlarm(cfmFltAlarm);
    if(isDsx1StatsChangeTrapsSupported())
      snmp.setDsx1StatsChange(dsx1StatsChange);
    // Sixteen traps (HDSL2/SHDSL, EFM copper, entity state and OAM) sit behind this one check, so
    // a node gets all of them or none. For example, with extended traps unsupported, a value
    // staged by setEfmCuLowRateCrossingTrap never reaches snmp, while an unset linkUpDownTrap
    // above is still written as null.
    if(isExtendedTrapsSupported())
    {
      snmp.setHdsl2ShdslSNRMarginCrossingTrap(hdsl2ShdslSNRMarginCrossingTrap);
      snmp.setHdsl2ShdslPerfESThreshTrap(hdsl2ShdslPerfESThreshTrap);
      snmp.setHdsl2ShdslPerfSESThreshTrap(hdsl2ShdslPerfSESThreshTrap);
      snmp.setHdsl2ShdslPerfCRCanomaliesThreshTrap(
          hdsl2ShdslPerfCRCanomaliesThreshTrap);
      snmp.setHdsl2ShdslPerfLOSWSThreshTrap(hdsl2ShdslPerfLOSWSThreshTrap);
      snmp.setHdsl2ShdslPerfUASThreshTrap(hdsl2ShdslPerfUASThreshTrap);
      snmp.setHdsl2ShdsldeviceFaultTrap(hdsl2ShdsldeviceFaultTrap);
      snmp.setHdsl2ShdslnoNeighborPresentTrap(hdsl2ShdslnoNeighborPresentTrap);
      snmp.setHdsl2ShdslLoopAttenCrossingTrap(hdsl2ShdslLoopAttenCrossingTrap);
      snmp.setEfmCuLowRateCrossingTrap(efmCuLowRateCrossingTrap);
      snmp.setEfmCuPmeLineAtnCrossingTrap(efmCuPmeLineAtnCrossingTrap);
      snmp.setEfmCuPmeSnrMgnCrossingTrap(efmCuPmeSnrMgnCrossingTrap);
      snmp.setEfmCuPmeDeviceFaultTrap(efmCuPmeDeviceFaultTrap);
      snmp.setEntStateOperEnabledTrap(entStateOperEnabledTrap);
      snmp.setEntStateOperDisabledTrap(entStateOperDisabledTrap);
      snmp.setDot3OamNonThresholdEventTrap(dot3OamNonThresholdEventTrap);
    }

    // Called once after every setter so the whole set is applied together; the method returns true
    // unless one of these calls throws.
    snmp.updateAgent();
    return true;
  }

  public Object[] getTitleParams()
  {
    // Node configuration first, then TID, as the parameters for the dialog title.
    return new Object[]{ne.getSystemParams().getNodeConfig(), ne.getTID()};
  }

  /**
   * The same checks performEdit uses to decide which trap groups to write.
   */
  public boolean isExtendedTrapsSupported()
  {
    return snmp.isExtendedTrapsSupported();
  }

  public boolean isCfmTrapsSupported()
  {
    return snmp.isCfmTrapsSupported();
  }

  public boolean isDsx1StatsChangeTrapsSupported()
  {
    return snmp.isDsx1StatsChangeTrapsSupported();
  }

  public void setTrapSourceOid(SnmpTrapSourceOid aTrapSourceOid)
  {
    trapSourceOid = aTrapSourceOid;
  }

  public SnmpTrapSourceOid getTrapSourceOid()
  {
    // Returns the agent's current OID, not the value staged by setTrapSourceOid, so a set followed
    // by a get before performEdit still shows the old setting.
    return snmp.getTrapSourceOid();
  }

  /**
   * Stages linkUpDownTrap, which performEdit passes to setLinkUpDownTrap.
   */
  public void setLinkUpTrap(BoolYN aTrap)
  {
    linkUpDownTrap = aTrap;
  }

  /**
   * Reads the agent's link up/down setting, the one the staged value replaces.
   */
  public BoolYN getLinkUpTrap()
  {
    return snmp.getLinkUpDownTrap();
  }

  public void setColdStartTrap(BoolYN aTrap)
  {
    coldStartTrap = aTrap;
  }

  public BoolYN getColdStartTrap()
  {
    return snmp.getColdStartTrap();
  }

  public void setWarmStartTrap(BoolYN aTrap)
  {
    warmStartTrap = aTrap;
  }

  public BoolYN getWarmStartTrap()
  {
    return snmp.getWarmStartTrap();
  }

  public void setAuthenticationFailureTrap(BoolYN aTrap)
  {
    authenticationFailureTrap = aTrap;
  }

  public BoolYN getAuthenticationFailureTrap()
  {
    return snmp.getAuthenticationFailureTrap();
  }

  public void setEntConfigChangeTrap(BoolYN aTrap)
  {
    entConfigChangeTrap = aTrap;
  }

  public BoolYN getEntConfigChangeTrap()
  {
    return snmp.getEntConfigChangeTrap();
  }

  public void setNewRootTrap(BoolYN aTrap)
  {
    newRootTrap = aTrap;
  }

  public BoolYN getNewRootTrap()
  {
    return snmp.getNewRootTrap();
  }

  public void setTopologyChangeTrap(BoolYN aTrap)
  {
    topologyChangeTrap = aTrap;
  }

  public BoolYN getTopologyChangeTrap()
  {
    return snmp.getTopologyChangeTrap();
  }

  /**
   * The EFM copper values staged below reach the node only when isExtendedTrapsSupported is true.
   */
  public void setEfmCuLowRateCrossingTrap(BoolYN aTrap)
  {
    efmCuLowRateCrossingTrap = aTrap;
  }

  public BoolYN getEfmCuLowRateCrossingTrap()
  {
    return snmp.getEfmCuLowRateCrossingTrap();
  }

  public void setEfmCuPmeLineAtnCrossingTrap(BoolYN aTrap)
  {
    efmCuPmeLineAtnCrossingTrap = aTrap;
  }

  public BoolYN getEfmCuPmeLineAtnCrossingTrap()
  {
    return snmp.getEfmCuPmeLineAtnCrossingTrap();
  }

  public void setEfmCuPmeSnrMgnCrossingTrap(BoolYN aTrap)
  {
    efmCuPmeSnrMgnCrossingTrap = aTrap;
  }

  public BoolYN getEfmCuPmeSnrMgnCrossingTrap()
  {
    return snmp.getEfmCuPmeSnrMgnCrossingTrap();
  }

  public void setEfmCuPmeDeviceFaultTrap(BoolYN aTrap)
  {
    efmCuPmeDeviceFaultTrap = aTrap;
  }

  public BoolYN getEfmCuPmeDeviceFaultTrap()
  {
    return snmp.getEfmCuPmeDeviceFaultTrap();
  }

  /**
   * Entity state and OAM values below are also in the extended group and are skipped when it is
   * unsupported.
   */
  public void setEntStateOperEnabledTrap(BoolYN aTrap)
  {
    entStateOperEnabledTrap = aTrap;
  }

  public BoolYN getEntStateOperEnabledTrap()
  {
    return snmp.getEntStateOperEnabledTrap();
  }

  public void setEntStateOperDisabledTrap(BoolYN aTrap)
  {
    entStateOperDisabledTrap = aTrap;
  }

  public BoolYN getEntStateOperDisabledTrap()
  {
    return snmp.getEntStateOperDisabledTrap();
  }

  public void setDot3OamNonThresholdEventTrap(BoolYN aTrap)
  {
    dot3OamNonThresholdEventTrap = aTrap;
  }

  public BoolYN getDot3OamNonThresholdEventTrap()
  {
    return snmp.getDot3OamNonThresholdEventTrap();
  }

  /**
   * Each HDSL2/SHDSL value staged below reaches the node only when isExtendedTrapsSupported is
   * true.
   */
  public void setHdsl2ShdslLoopAttenCrossingTrap(BoolYN aTrap)
  {
    hdsl2ShdslLoopAttenCrossingTrap = aTrap;
  }

  public BoolYN getHdsl2ShdslLoopAttenCrossingTrap()
  {
    return snmp.getHdsl2ShdslLoopAttenCrossingTrap();
  }

  public void setHdsl2ShdslSNRMarginCrossingTrap(BoolYN aTrap)
  {
    hdsl2ShdslSNRMarginCrossingTrap = aTrap;
  }

  public BoolYN getHdsl2ShdslSNRMarginCrossingTrap()
  {
    return snmp.getHdsl2ShdslSNRMarginCrossingTrap();
  }

  public void setHdsl2ShdslPerfESThreshTrap(BoolYN aTrap)
  {
    hdsl2ShdslPerfESThreshTrap = aTrap;
  }

  public BoolYN getHdsl2ShdslPerfESThreshTrap()
  {
    return snmp.getHdsl2ShdslPerfESThreshTrap();
  }

  public void setHdsl2ShdslPerfSESThreshTrap(BoolYN aTrap)
  {
    hdsl2ShdslPerfSESThreshTrap = aTrap;
  }

  public BoolYN getHdsl2ShdslPerfSESThreshTrap()
  {
    return snmp.getHdsl2ShdslPerfSESThreshTrap();
  }

  public void setHdsl2ShdslPerfCRCanomaliesThreshTrap(BoolYN aTrap)
  {
    hdsl2ShdslPerfCRCanomaliesThreshTrap = aTrap;
  }

  public BoolYN getHdsl2ShdslPerfCRCanomaliesThreshTrap()
  {
    return snmp.getHdsl2ShdslPerfCRCanomaliesThreshTrap();
  }

  public void setHdsl2ShdslPerfLOSWSThreshTrap(BoolYN aTrap)
  {
    hdsl2ShdslPerfLOSWSThreshTrap = aTrap;
  }

  public BoolYN getHdsl2ShdslPerfLOSWSThreshTrap()
  {
    return snmp.getHdsl2ShdslPerfLOSWSThreshTrap();
  }

  public void setHdsl2ShdslPerfUASThreshTrap(BoolYN aTrap)
  {
    hdsl2ShdslPerfUASThreshTrap = aTrap;
  }

  public BoolYN getHdsl2ShdslPerfUASThreshTrap()
  {
    return snmp.getHdsl2ShdslPerfUASThreshTrap();
  }

  public void setHdsl2ShdsldeviceFaultTrap(BoolYN aTrap)
  {
    hdsl2ShdsldeviceFaultTrap = aTrap;
  }

  public BoolYN getHdsl2ShdsldeviceFaultTrap()
  {
    return snmp.getHdsl2ShdsldeviceFaultTrap();
  }

  public void setHdsl2ShdslnoNeighborPresentTrap(BoolYN aTrap)
  {
    hdsl2ShdslnoNeighborPresentTrap = aTrap;
  }

  public BoolYN getHdsl2ShdslnoNeighborPresentTrap()
  {
    return snmp.getHdsl2ShdslnoNeighborPresentTrap();
  }

  /**
   * Written by performEdit only when isCfmTrapsSupported is true.
   */
  public void setCfmFltAlarm(BoolYN aTrap)
  {
    cfmFltAlarm = aTrap;
  }

  public BoolYN getCfmFltAlarm()
  {
    return snmp.getCfmFltAlarm();
  }

  /**
   * Written by performEdit only when isDsx1StatsChangeTrapsSupported is true.
   */
  public void setDsx1StatsChange(BoolYN value)
  {
    dsx1StatsChange = value;
  }

  /**
   * Like the other getters, reads the node's value and not the staged one.
   */
  public BoolYN getDsx1StatsChange()
  {
    return snmp.getDsx1StatsChange();
  }

}
