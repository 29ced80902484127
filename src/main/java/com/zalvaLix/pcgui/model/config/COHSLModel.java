/*
 * Presents one CO-side high-speed link (`hsl`) to the GUI and keeps the view current by
 * registering this model as an agent change listener. It registers on the link, its calibration
 * progress, the system parameters, every MLP slot of the network element and, when Ethernet ports
 * are supported, each per-link Ethernet connection and the shared Ethernet connection. Most
 * getters delegate straight to `hsl` or the system parameters. Others compute over MLPs or
 * connections, such as counts, synchronised bandwidth, SNR figures and a median EWL. `destroy`
 * undoes the constructor's registrations, so each model built must be destroyed to stop receiving
 * change events.
 */
package com.zalvaLix.pcgui.model.config;

import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.COHSL;
import com.zalvaLix.metalight.COMetaLightNE;
import com.zalvaLix.metalight.MLP;
import com.zalvaLix.metalight.MLU;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.PerformanceMonitoring;
import com.zalvaLix.metalight.SRULine;
import com.zalvaLix.metalight.logic.HSLCalibMode;
import com.zalvaLix.metalight.logic.HSLOperationStatus;
import com.zalvaLix.metalight.logic.HSLStatus;
import com.zalvaLix.metalight.logic.MLPStatus;
import com.zalvaLix.mlenum.CardType;
import com.zalvaLix.mlenum.ConnStatus;
import com.zalvaLix.mlenum.DS3Type;
import com.zalvaLix.mlenum.DSFacilityAid;
import com.zalvaLix.mlenum.DSTDay;
import com.zalvaLix.mlenum.HSLCalibFlt;
import com.zalvaLix.mlenum.HSLSecondaryState;
import com.zalvaLix.mlenum.IntrlvrAct;
import com.zalvaLix.mlenum.MaxRate;
import com.zalvaLix.mlenum.Site;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.MessageFormatResources;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.pcgui.model.AlarmedScreenModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Set;

public class COHSLModel extends AlarmedScreenModel {
  protected COHSL		hsl ;
  /**
   * Static, so `setEwlIndex` on any instance changes the value seen by every `COHSLModel`.
   */
  private static int		ewlIndex	= 0 ;
  private static int		ewlMethodIndex	= 0 ;

  /**
   * Registers as a listener on each entity whose changes affect this screen, and `destroy` removes
   * the same set.
   */
  public COHSLModel(COHSL newHsl, VersionNetworkElement newNetworkElement) {
    super(ConfigViewTypeSpecifier.COHSL, newHsl, newNetworkElement) ;
    hsl = newHsl ;
    hsl.addAgentChangeListener(this) ;
    hsl.getCalibrationProgress().addAgentChangeListener(this) ;
    ((MetaLightNE) metaLightNE).getSystemParams().addAgentChangeListener(this) ;
    // The post-decrement test visits MLU indexes from count-1 down to the first index. For
    // example, a count of 4 and a first index of 1 visit 3, 2 and 1. The inner loop turns `j` from
    // MLPCount-1 down to 0 into MLP ports MLPCount down to 1.
    for (int i = ((MetaLightNE) metaLightNE).getMLUsCount() ; i-- > ((MetaLightNE) metaLightNE)
                    .getFirstIndexOfMLU() ;)
      for (int j = ((MetaLightNE) metaLightNE).getMLPCount() ; j-- > 0 ;)
        ((MetaLightNE) metaLightNE).getEntity(MLPAid.MLP(i, j + 1)).addAgentChangeListener(this) ;
    COMetaLightNE co = ((COMetaLightNE) (MetaLightNE) metaLightNE) ;
    // Per-link Ethernet connections are registered only on products that support Ethernet ports.
    if (((MetaLightNE) metaLightNE).getProductSupport().isSupported(SupportItem.ETH_PORTS)) {
      // With `>=` and `cpeIndex + 1`, this registers connections `Hsl(first)` through
      // `Hsl(CPECount)`. For example, a CPE count of 4 and a first HSL index of 1 give Hsl(4),
      // Hsl(3), Hsl(2) and Hsl(1).
      for (int cpeIndex = ((MetaLightNE) metaLightNE).getCPECount() ; cpeIndex-- >= ((MetaLightNE) metaLightNE)
                      .getFirstIndexOfHSL() ;)
        co.getConnection(CEthAid.Hsl(cpeIndex + 1)).addAgentChangeListener(this) ;
      co.getEthernetConnection().addAgentChangeListener(this) ;
    }
    // Selects the message format used to build the tree label from `getTreeLabelArgs`.
    treeLabelFormat = MessageFormatResources.COHSLModel ;
  }

  @Override
  public void destroy() {
    // Each removal is guarded by a null check, so destroy can run after the link or its parts have
    // been released.
    if (hsl != null) {
      hsl.removeAgentChangeListener(this) ;
      if (hsl.getCalibrationProgress() != null)
        hsl.getCalibrationProgress().removeAgentChangeListener(this) ;
    }
    // With no network element there is nothing else to unregister, but the superclass cleanup must
    // still run.
    if ((MetaLightNE) metaLightNE == null) {
      super.destroy() ;
      return ;
    }
    if (((MetaLightNE) metaLightNE).getSystemParams() != null)
      ((MetaLightNE) metaLightNE).getSystemParams().removeAgentChangeListener(this) ;
    COMetaLightNE co = ((COMetaLightNE) (MetaLightNE) metaLightNE) ;
    if (((MetaLightNE) metaLightNE).getProductSupport() != null) {
      // Walks the same MLU and port ranges as the constructor and skips slots whose entity is now
      // null.
      for (int i = ((MetaLightNE) metaLightNE).getMLUsCount() ; i-- > ((MetaLightNE) metaLightNE)
                      .getFirstIndexOfMLU() ;)
        for (int j = ((MetaLightNE) metaLightNE).getMLPCount() ; j-- > 0 ;)
          if (((MetaLightNE) metaLightNE).getEntity(MLPAid.MLP(i, j + 1)) != null)
            ((MetaLightNE) metaLightNE).getEntity(MLPAid.MLP(i, j + 1))
                            .removeAgentChangeListener(this) ;
      if (((MetaLightNE) metaLightNE).getProductSupport().isSupported(SupportItem.ETH_PORTS)) {
        for (int cpeIndex = ((MetaLightNE) metaLightNE).getCPECount() ; cpeIndex-- >= ((MetaLightNE) metaLightNE)
                        .getFirstIndexOfHSL() ;)
          if ((co != null) && (co.getConnection(CEthAid.Hsl(cpeIndex + 1)) != null))
            co.getConnection(CEthAid.Hsl(cpeIndex + 1)).removeAgentChangeListener(this) ;
      }
    }
    // Any NullPointerException while removing the shared Ethernet listener is swallowed, so
    // `super.destroy()` is still reached.
    try {
      co.getEthernetConnection().removeAgentChangeListener(this) ;
    } catch (NullPointerException e) {}

    super.destroy() ;
  }

  @Override
  public void doRefreshFromNE() {
    // Refreshes the link, then the system parameters, the alarmed MLPs and the enabled entities,
    // and finally the calibration progress.
    hsl.refresh() ;
    ((MetaLightNE) metaLightNE).getSystemParams().refresh() ;
    ((MetaLightNE) metaLightNE).refreshAlarmedEntity(AIDType.MLP) ;
    ((MetaLightNE) metaLightNE).refreshEnabledEntities() ;
    refreshCalibProgress() ;
  }

  public void refreshCalibProgress() {
    hsl.getCalibrationProgress().refresh() ;
  }

  public boolean isEnabled() {
    return hsl.isEnabled() ;
  }

  public Integer getBWTarget() {
    return hsl.getBWTarget() ;
  }

  public Integer getLinesProtAvailable() {
    return hsl.getLinesProtAvailable() ;
  }

  public Integer getBWProtRequired() {
    return hsl.getBWProtRequired() ;
  }

  public Integer getBWProtAvailable() {
    return hsl.getBWProtAvailable() ;
  }

  public Integer getBWRequired() {
    return hsl.getBWRequired() ;
  }

  public String getPeerRev() {
    return hsl.getPeerRev() ;
  }

  public IntrlvrAct getInterLeaverActivation() {
    return hsl.getInterLeaverActivation() ;
  }

  public BoolYN getFixRate() {
    return hsl.getFixRate() ;
  }

  public MaxRate getMLPRate() {
    return hsl.getMLPRate() ;
  }

  public HSLCalibMode getCalibMode() {
    // The calibration mode is derived from the whole link object rather than read from a single
    // field.
    return HSLCalibMode.getCalibMode(hsl) ;
  }

  public Date getCalibDate() {
    return hsl.getCalibDate() ;
  }

  public Integer percentDone() {
    return hsl.getCalibrationProgress().percentDone() ;
  }

  public boolean isInProgress() {
    return hsl.getCalibrationProgress().isInProgress() ;
  }

  public BoolYN getSealingCurrent() {
    return ((MetaLightNE) metaLightNE).getSystemParams().getSealCurr() ;
  }

  public BoolYN getCTC() {
    return ((MetaLightNE) metaLightNE).getSystemParams().getCTC() ;
  }

  /**
   * Counts enabled MLPs over the same MLU and port ranges the constructor registers on. Each slot
   * must resolve to an MLP, because the cast and `isEnabled` call have no null check.
   */
  public int getMLPsEnabled() {
    int ret = 0 ;
    for (int i = ((MetaLightNE) metaLightNE).getMLUsCount() ; i-- > ((MetaLightNE) metaLightNE)
                    .getFirstIndexOfMLU() ;)
      for (int j = ((MetaLightNE) metaLightNE).getMLPCount() ; j-- > 0 ;)
        if (((MLP) ((MetaLightNE) metaLightNE).getEntity(MLPAid.MLP(i, j + 1))).isEnabled())
          ret++ ;
    return ret ;
  }

  /**
   * Returns -1 when no peer is paired, which a caller can tell apart from a real count of 0.
   */
  public int getPeerMLPsEnabled() {
    int ret = 0 ;
    if (((MetaLightNE) metaLightNE).getPair().getPeer() == null)
      return -1 ;
    // Each peer MLU from count-1 down to its first index is probed for ports 32 down to 1, and
    // null entities are skipped.
    for (int i = ((MetaLightNE) metaLightNE).getPair().getPeer().getMLUsCount() ; i-- > ((MetaLightNE) metaLightNE)
                    .getPair().getPeer().getFirstIndexOfMLU() ;)
      for (int j = 32 ; j-- > 0 ;)
        if ((((MetaLightNE) metaLightNE).getPair().getPeer().getEntity(MLPAid.MLP(i, j + 1)) != null)
                        && ((MLP) ((MetaLightNE) metaLightNE).getPair().getPeer()
                        .getEntity(MLPAid.MLP(i, j + 1))).isEnabled())
          ret++ ;
    return ret ;
  }

  public Integer getLinesLowBW() {
    return hsl.getLinesLowRate() ;
  }

  public BoolYN getRepeater() {
    return hsl.getRepeater() ;
  }

  public String getCofedrepn() {
    return hsl.getCofedrepn() ;
  }

  public BoolYN getCPECTC() {
    return hsl.getCPECTC() ;
  }

  public Site getSite() {
    return hsl.getSite() ;
  }

  public Integer getLowBw() {
    return hsl.getLowBw() ;
  }

  /**
   * A missing site counts as not CO here, while `isCpe` treats the same missing site as CPE.
   */
  public boolean isCo() {
    if (getSite() == null)
      return false ;
    return getSite().equals(Site.STU_C) ;
  }

  /**
   * A null site returns true, so a link with an unknown site is treated as CPE.
   */
  public boolean isCpe() {
    if (getSite() == null)
      return true ;
    return getSite().equals(Site.STU_R) ;
  }

  public String getLnkid() {
    return hsl.getLnkid() ;
  }

  public Integer getLines() {
    return hsl.getLines() ;
  }

  public String getPeersw() {
    return hsl.getPeersw() ;
  }

  public HSLCalibFlt getCalibFlt() {
    return hsl.getCalibFlt() ;
  }

  public Integer getCalibCount() {
    return hsl.getCalibCount() ;
  }

  /**
   * Calibration is allowed only when the secondary-state set holds neither SYSMIS nor CTCMIS.
   */
  public boolean isCalibrationEnabled() {
    Set hsl_sstset = hsl.getSSTSet() ;
    return !hsl_sstset.contains(HSLSecondaryState.SYSMIS)
                    && !hsl_sstset.contains(HSLSecondaryState.CTCMIS) ;
  }

  public boolean isEthernetSupported() {
    return ((MetaLightNE) metaLightNE).getProductSupport().isSupported(SupportItem.ETH_PORTS) ;
  }

  /*
   * getConnStatus
   * 
   * returns the connection status
   */
  public ConnStatus getConnStatus() {
    // The first index of this model's aid selects the matching per-link Ethernet connection. For
    // example, an aid whose indexes start with 3 reads `CEthAid.Hsl(3)`.
    return (ConnStatus) ((COMetaLightNE) (MetaLightNE) metaLightNE).getConnection(
                    CEthAid.Hsl(getAid().getIndexes()[0])).getStatus() ;
  }

  /*
   * getRequiredETHBW
   * 
   * returns the Ethernet bandwidth required
   * or 0 if not present
   */
  public Integer getRequiredETHBW() {
    Integer bw = ((COMetaLightNE) (MetaLightNE) metaLightNE)
                    .getConnection(CEthAid.Hsl(getAid().getIndexes()[0])).getBWRequired() ;
    // A null bandwidth is reported as 0, so callers can do arithmetic without null checks.
    return bw == null ? new Integer(0) : bw ;
  }

  /*
   * getAllocatedETHBW
   * 
   * Returns the allocated Ethernet bandwidth or 0 if not present
   */
  public Integer getAllocatedETHBW() {
    Integer bw = ((COMetaLightNE) (MetaLightNE) metaLightNE)
                    .getConnection(CEthAid.Hsl(getAid().getIndexes()[0])).getBWAllocated() ;
    return bw == null ? new Integer(0) : bw ;
  }

  /*
   * getRequiredATMBW
   * 
   * returns the required bandwidth of the T3 connection
   * or 0 if not present
   */
  public Integer getRequiredATMBW() {
    // Always reads the first T3 facility, whichever link this model shows.
    Integer bw = ((COMetaLightNE) (MetaLightNE) metaLightNE).getConnection(DSFacilityAid.T3(1))
                    .getBWRequired() ;
    return bw == null ? new Integer(0) : bw ;
  }

  /*
   * getAllocatedATMBW
   * 
   * returns the available bandwidth of the T3 connection
   * or 0 if not present
   */
  public Integer getAllocatedATMBW() {
    // Reports the T3 facility's available bandwidth, which is what this method returns as
    // "allocated".
    Integer bw = ((COMetaLightNE) (MetaLightNE) metaLightNE).getConnection(DSFacilityAid.T3(1))
                    .getBWAvailable() ;
    return bw == null ? new Integer(0) : bw ;
  }

  /*
   * getRequiredDS1ConnCount
   * 
   * always returns 0
   */
  public int getRequiredDS1ConnCount() {
    int ret = 0 ;

    return ret ;
  }

  /*
   * getRequiredE1ConnCount
   * 
   * always returns 0
   */
  public int getRequiredE1ConnCount() {
    int ret = 0 ;

    return ret ;
  }

  public DS3Type getDS3Type() {
    return ((MetaLightNE) metaLightNE).getSystemParams().getDS3Type() ;
  }

  /*
   * getDefinedConnCount
   * 
   * returns 1 if Ethernet is supported, otherwise 0
   */
  public int getDefinedConnCount() {
    int ret = 0 ;
    if (isEthernetSupported())
      ret = 1 ;
    return ret ;
  }

  /*
   * getSuspendedConnCount
   * 
   * returns the number of suspended
   * connections on the ME
   */
  public int getSuspendedConnCount() {
    int ret = 0 ;
    COMetaLightNE co = ((COMetaLightNE) (MetaLightNE) metaLightNE) ;
    if (isEthernetSupported()) {
      // Counts per-link connections `Hsl(first)` through `Hsl(CPECount)` whose status is
      // SUSPENDED. Without Ethernet-port support the result stays 0.
      for (int i = ((MetaLightNE) metaLightNE).getCPECount() ; i-- >= ((MetaLightNE) metaLightNE)
                      .getFirstIndexOfHSL() ;) {
        if (co.getConnection(CEthAid.Hsl(i + 1)).getStatus() == ConnStatus.SUSPENDED)
          ret++ ;
      }
    }
    return ret ;
  }

  /*
   * getActiveConnCount
   * 
   * returns the number of active
   * connections on the ME
   */
  public int getActiveConnCount() {
    int ret = 0 ;
    COMetaLightNE co = ((COMetaLightNE) (MetaLightNE) metaLightNE) ;
    // With Ethernet ports, each per-link connection is checked. Otherwise the single shared
    // Ethernet connection decides, giving 1 when ACTIVE and 0 when not.
    if (isEthernetSupported()) {
      for (int i = ((MetaLightNE) metaLightNE).getCPECount() ; i-- >= ((MetaLightNE) metaLightNE)
                      .getFirstIndexOfHSL() ;) {
        if (co.getConnection(CEthAid.Hsl(i + 1)).getStatus() == ConnStatus.ACTIVE)
          ret++ ;
      }
    } else
      ret = (co.getEthernetConnection().getStatus() == ConnStatus.ACTIVE ? 1 : 0) ;
    return ret ;
  }

  public int getPartialConnCount() {
    int ret = 0 ;
    COMetaLightNE co = ((COMetaLightNE) (MetaLightNE) metaLightNE) ;
    // Same selection as `getActiveConnCount`, but counting the PARTIAL status instead.
    if (isEthernetSupported()) {
      for (int i = ((MetaLightNE) metaLightNE).getCPECount() ; i-- >= ((MetaLightNE) metaLightNE)
                      .getFirstIndexOfHSL() ;) {
        if (co.getConnection(CEthAid.Hsl(i + 1)).getStatus() == ConnStatus.PARTIAL)
          ret++ ;
      }
    } else
      ret = (co.getEthernetConnection().getStatus() == ConnStatus.PARTIAL ? 1 : 0) ;
    return ret ;
  }

  public boolean isHSLUp() {
    return hsl.isUp() ;
  }

  public boolean isDiagMode() {
    return hsl.isDiagnostic() ;
  }

  public boolean isFixRate() {
    return hsl.isFixRate() ;
  }

  public boolean isCalibPend() {
    return hsl.isCalibPend() ;
  }

  public boolean isSmodeConf() {
    return hsl.isSmodeConf() ;
  }

  public boolean isMGMTOnly() {
    // "Management only" means the link is up but not active.
    return hsl.isUp() && !hsl.isActive() ;
  }

  public boolean isPlanningFault() {
    return hsl.isPlanningFault() ;
  }

  public HSLStatus getStatus() {
    // The status depends on both the link and the network element, not on the link alone.
    return HSLStatus.getStatus(hsl, networkElement) ;
  }

  public HSLOperationStatus getOperationalStatus() {
    return HSLOperationStatus.getOperationalStatus(hsl.getSST()) ;
  }

  public PerformanceMonitoring getPM() {
    return hsl.getPerformanceMonitoring() ;
  }

  public COHSL getHsl() {
    return hsl ;
  }

  /*
   * isCTCEnabled
   * 
   * Returns true if every enabled MLU of the NE
   * is an MLU_16C, MLU_4C or MLU_8C card.
   */
  public boolean isCTCEnabled() {
    // Scans MLU indexes from the first index up to and including the count. The first enabled MLU
    // whose configured card type is not MLU_16C, MLU_4C or MLU_8C returns false. A missing or
    // disabled MLU does not affect the result.
    for (int i = ((MetaLightNE) metaLightNE).getFirstIndexOfMLU() ; i <= ((MetaLightNE) metaLightNE)
                    .getMLUsCount() ; ++i) {
      MLU mlu = ((MetaLightNE) metaLightNE).getMLU(i) ;
      if (mlu != null)
        if (mlu.isEnabled())
          if ((mlu.getCTypeConfig() != CardType.MLU_16C)
                          && (mlu.getCTypeConfig() != CardType.MLU_4C)
                          && (mlu.getCTypeConfig() != CardType.MLU_8C)) { return false ; }
    }
    return true ;
  }

  @Override
  public Object[] getTitleLabelArgs() {
    // `aid` is inherited and becomes the single argument of the title format.
    return new Object[] { aid } ;
  }

  @Override
  public Object[] getTreeLabelArgs() {
    return new Object[] { aid } ;
  }

  /*
   * getBruttoBW
   * 
   * returns the sum of the synchronised MLPs
   * synchronised BW
   */

  public Double getBruttoBW() {
    // A disabled link reports 0 without looking at its MLPs.
    if (!isEnabled()) { return new Double(0) ; }
    CAid[] mlps = hsl.getAssignMlpAids() ;
    int maxMlps = mlps.length ;
    double b = 0 ;
    // Only assigned MLPs that exist, are enabled and are in SYNC contribute, and a null current
    // rate is skipped. For example, rates 2048 and 1024 in SYNC plus a third MLP not in SYNC give
    // 3072.0.
    for (int i = 0 ; i < maxMlps ; i++) {
      MLP mlp = (MLP) getMetaLightNE().getEntity(mlps[i]) ;
      if ((mlp != null) && mlp.isEnabled()) {
        if ((MLPStatus.getOperationalStatus(mlp) != null)
                        && MLPStatus.getOperationalStatus(mlp).equals(MLPStatus.SYNC)) {
          if (mlp.getCurrentRate() != null)
            b += mlp.getCurrentRate().intValue() ;
        }
      }
    }
    return new Double(b) ;
  }

  public BoolYN getAutoCalib() {
    return hsl.getAutoCalib() ;
  }

  public String getCpeTid() {
    return hsl.getCpeTid() ;
  }

  public String getPeerHslAid() {
    return hsl.getPeerHslAid() ;
  }

  public String getLongDesc() {
    return hsl.getLongDescr() ;
  }

  public Integer getRestoreBwTh() {
    return hsl.getRestoreBwTh() ;
  }

  public String getRestoreBwDay() {
    return hsl.getRestoreBwDay() ;
  }

  public DSTDay getDSTRestoreBwDay() {
    // Converts the stored restore-day string to a `DSTDay` by name via `valueOf`.
    return DSTDay.valueOf(hsl.getRestoreBwDay()) ;
  }

  public String getRestoreBwTime() {
    return hsl.getRestoreBwTime() ;
  }

  public void setEwlIndex(int index) {
    ewlIndex = index ;
  }

  public Integer getMinSnr() {
    // 0 doubles as "nothing seen yet", so the first qualifying reading always replaces it. For
    // example, readings 12, 9 and 15 leave 9.
    int minSnr = 0 ;
    CAid[] aids = hsl.getAssignMlpAids() ;
    for (int i = 0 ; i < aids.length ; i++) {
      MLP mlp = (MLP) ((MetaLightNE) metaLightNE).getEntity(aids[i]) ;
      // Only MLPs whose information status is ACTIVE and whose minimum SNR is present are
      // considered.
      if (mlp != null)
        if ((MLPStatus.getInformationStatus(mlp) != null)
                        && MLPStatus.getInformationStatus(mlp).equals(MLPStatus.ACTIVE))
          if (mlp.getLineMonitoring().getMinSnr() != null)
            if ((minSnr > mlp.getLineMonitoring().getMinSnr().intValue()) || (minSnr == 0))
              minSnr = mlp.getLineMonitoring().getMinSnr().intValue() ;
    }
    // A final value that is not above 0 returns null, meaning no usable reading.
    if (minSnr > 0)
      return new Integer(minSnr) ;
    else
      return null ;
  }

  /**
   * Averages each qualifying MLP's minimum SNR, not a mean SNR, using the same ACTIVE and non-null
   * filter as `getMinSnr`.
   */
  public Integer getAvgSnr() {
    int sum = 0 ;
    int numOfModems = 0 ;
    CAid[] aids = hsl.getAssignMlpAids() ;
    for (int i = 0 ; i < aids.length ; i++) {
      MLP mlp = (MLP) ((MetaLightNE) metaLightNE).getEntity(aids[i]) ;
      if (mlp != null)
        if ((MLPStatus.getInformationStatus(mlp) != null)
                        && MLPStatus.getInformationStatus(mlp).equals(MLPStatus.ACTIVE))
          if (mlp.getLineMonitoring().getMinSnr() != null) {
            sum = sum + mlp.getLineMonitoring().getMinSnr().intValue() ;
            numOfModems++ ;
          }
    }
    // Integer division truncates the average. For example, readings 10 and 11 give 21/2 = 10. With
    // no qualifying MLP the result is null.
    if (numOfModems > 0)
      return new Integer(sum / numOfModems) ;
    else
      return null ;

  }

  public boolean isMLU16() {
    // Returns true as soon as one assigned MLP sits on an MLU configured as MLU_16C or MLU_16N.
    CAid[] aids = hsl.getAssignMlpAids() ;
    for (int i = 0 ; i < aids.length ; i++) {
      MLP mlp = (MLP) ((MetaLightNE) metaLightNE).getEntity(aids[i]) ;
      MLU mlu = (MLU) ((MetaLightNE) metaLightNE).getEntity(mlp.getMLUAid()) ;
      if (mlu != null)
        if ((mlu.getCTypeConfig() == CardType.MLU_16C) || (mlu.getCTypeConfig() == CardType.MLU_16N))
          return true ;
    }
    return false ;
  }

  public MLP[] getAllMlpsOnHsl() {
    ArrayList<MLP> allMLps = new ArrayList<>() ;
    int mluCount = ((MetaLightNE) metaLightNE).getMLUsCount() ;
    int mlpCount = ((MetaLightNE) metaLightNE).getMLPCount() ;
    // Scans MLU indexes from the first index through the count and ports 1 through MLPCount. It
    // keeps the MLPs whose HSL aid equals this link's aid, ordered by MLU and then by port.
    for (int i = ((MetaLightNE) metaLightNE).getFirstIndexOfMLU() ; i <= mluCount ; i++) {
      for (int j = 1 ; j <= mlpCount ; j++) {
        MLP mlp = (MLP) ((MetaLightNE) metaLightNE).getEntity(MLPAid.MLP(i, j)) ;
        if (mlp != null)
          if ((mlp.getHSL() != null))
            if (mlp.getHSL().equals(hsl.getAid()))
              allMLps.add(mlp) ;
      }
    }
    MLP[] mlps = new MLP[allMLps.size()] ;
    allMLps.toArray(mlps) ;
    return mlps ;
  }

  public int getEWLTotal() {
    SRULine[] mlpLine = null ;
    MLP mlps[] = getAllMlpsOnHsl() ;
    // The array is sized for all MLPs on the link, so each disabled MLP leaves a 0 in an unused
    // slot.
    int ewlTotal[] = new int[mlps.length] ;
    int index = 0 ;
    for (int i = 0 ; i < mlps.length ; i++) {
      if (mlps[i].isEnabled())
        mlpLine = mlps[i].getLineMonitoring().getLineData() ;
      else
        continue ;
      int ewl = 0 ;
      if (mlpLine != null) {
        if (mlpLine.length > 0) {
          for (int j = 0 ; j < mlpLine.length ; j++) {
            // Only line segments flagged as toward the CPE add their EWL, and null EWL values are
            // skipped.
            if (mlpLine[j].isLineToCpe()) {
              Integer tempEwl = mlpLine[j].getEwl() ;
              if (tempEwl != null)
                ewl += tempEwl.intValue() ;
            }
          }

        }
      }
      ewlTotal[index] = ewl ;
      index++ ;
    }
    // After sorting, index length/2 is taken, which is the upper middle element for even lengths.
    // For example, sums 30, 10 and 20 plus one disabled MLP sort to [0, 10, 20, 30], and index 2
    // gives 20. An empty link returns 0.
    Arrays.sort(ewlTotal) ;
    int median = ewlTotal.length / 2 ;
    return ewlTotal.length > 0 ? ewlTotal[median] : 0 ;
  }

  public Integer getLlcftrgth() {
    return hsl.getLlcftrgth() ;
  }

  public BoolYN getAllowErates() {
    return hsl.getAllowErates() ;
  }

  public Integer getBWAvailable() {
    return hsl.getBWAvailable() ;
  }

  /**
   * Starting and stopping bandwidth restore are delegated to the link, and `isBwRestore` reports
   * its state.
   */
  public void startBwRestore() {
    hsl.startBwRestore() ;
  }

  public void stopBwRestore() {
    hsl.stopBwRestore() ;
  }

  public boolean isBwRestore() {
    return hsl.isBwRestore() ;
  }

  public boolean isNoModemAdding() {
    return hsl.isNoModemAdding() ;
  }

  public boolean isNoModemAdjustment() {
    return hsl.isNoModemAdjustment() ;
  }

  public boolean isNoSingleModemSync() {
    return hsl.isNoSingleModemSync() ;
  }

  public String getCpeVendor() {
    return hsl.getCpeVendor() ;
  }

  public Integer getBWCalibration() {
    return hsl.getBWCalib() ;
  }
}
