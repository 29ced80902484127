/*
 * Gives a configuration screen a view of one COHSL link and of the network element that holds it.
 * The constructor registers this model as an agent change listener on the link, its calibration
 * progress, the system parameters, all 64 MLP slots of every MLU and, when ethernet ports are
 * supported, on each CPE ethernet connection and the ethernet connection. destroy removes those
 * same listeners. Most getters pass straight through to the link or the system parameters. Others
 * count or total over the link's MLPs and connections. The EWL index is static and shared by all
 * instances.
 */
package com.taldaTia.pcgui.model.config;

import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.version.SupportItem;
import com.taldaTia.metalight.COHSL;
import com.taldaTia.metalight.COMetaLightNE;
import com.taldaTia.metalight.MLP;
import com.taldaTia.metalight.MLU;
import com.taldaTia.metalight.PerformanceMonitoring;
import com.taldaTia.metalight.logic.HSLCalibMode;
import com.taldaTia.metalight.logic.HSLOperationStatus;
import com.taldaTia.metalight.logic.HSLStatus;
import com.taldaTia.metalight.logic.MLPStatus;
import com.taldaTia.mlenum.CardType;
import com.taldaTia.mlenum.ConnStatus;
import com.taldaTia.mlenum.DS3Type;
import com.taldaTia.mlenum.DSFacilityAid;
import com.taldaTia.mlenum.HSLCalibFlt;
import com.taldaTia.mlenum.HSLSecondaryState;
import com.taldaTia.mlenum.IntrlvrAct;
import com.taldaTia.mlenum.LengthUnit;
import com.taldaTia.mlenum.MaxRate;
import com.taldaTia.mlenum.Site;
import com.taldaTia.mlenum.SpectralMode;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.VersionNetworkElement;
import com.taldaTia.pcgui.model.AlarmedScreenModel;

import java.text.MessageFormat;
import java.util.Date;
import java.util.Set;

public class COHSLModel extends AlarmedScreenModel
{
  protected COHSL hsl;
  /**
   * Static, so the value set through one model is the value every other COHSLModel reads.
   */
  private static int ewlIndex = 0;

  /**
   * The superclass constructor runs first and sets metaLightNE, which this body uses. The later
   * cast to COMetaLightNE throws ClassCastException if the element is of another type.
   */
  public COHSLModel(COHSL newHsl, VersionNetworkElement newNetworkElement)
  {
    super(ConfigViewTypeSpecifier.COHSL, newHsl, newNetworkElement);

    this.hsl = newHsl;
    hsl.addAgentChangeListener(this);
    hsl.getCalibrationProgress().addAgentChangeListener(this);

    metaLightNE.getSystemParams().addAgentChangeListener(this);

    int i = metaLightNE.getMLUsCount();

    // The counters run downward and the aids are 1-based, hence i + 1 and j + 1. With 2 MLUs this
    // registers on 128 MLP entities, starting at MLP(2,64) and ending at MLP(1,1).
    while(i-- > 0)
    {
      // 64 MLP slots per MLU
      int j = 64;

      while(j-- > 0)
        metaLightNE.getEntity(MLPAid.MLP(i + 1, j + 1)).addAgentChangeListener(this);
    }
    COMetaLightNE co = (COMetaLightNE) metaLightNE;

    // Ethernet listeners are added only when the product supports ETH_PORTS: one per CPE
    // connection CEthAid.Hsl(1) to Hsl(getCPECount()), plus the single ethernet connection.
    if (metaLightNE.getProductSupport().isSupported(SupportItem.ETH_PORTS))
    {
      i = metaLightNE.getCPECount();
      while(i-- > 0)
            co.getConnection(CEthAid.Hsl(i+1)).addAgentChangeListener(this);
      co.getEthernetConnection().addAgentChangeListener(this);
    }

    // The pattern is filled with the arguments returned by getTreeLabelArgs, which is this model's
    // aid.
    this.treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("COHSLView.TreeLabelFormat"));
  }


  /**
   * Undoes every registration made in the constructor. Each entity is null-checked before its
   * listener is removed, so a partly torn-down element is tolerated for the link, system
   * parameters and MLPs.
   */
  public void destroy()
  {
    super.destroy();

    if (this.hsl != null)
    {
      hsl.removeAgentChangeListener(this);

      if (this.hsl.getCalibrationProgress() != null)
          this.hsl.getCalibrationProgress().removeAgentChangeListener(this);
    }

    if ((this.metaLightNE != null) && (this.metaLightNE.getSystemParams() != null))
      this.metaLightNE.getSystemParams().removeAgentChangeListener(this);

    if (this.metaLightNE != null)
    {
      int i = this.metaLightNE.getMLUsCount();
      while(i-- > 0)
      {
        int j = 64;
        while(j-- > 0)
          if (this.metaLightNE.getEntity(MLPAid.MLP(i+1, j+1)) != null)
            this.metaLightNE.getEntity(MLPAid.MLP(i + 1, j + 1)).removeAgentChangeListener(this);
      }
    }

    // Matches the constructor: ethernet listeners are removed only under ETH_PORTS support.
    COMetaLightNE co = (COMetaLightNE) metaLightNE;
    if (metaLightNE.getProductSupport().isSupported(SupportItem.ETH_PORTS))
    {
      if (this.metaLightNE != null)
      {
        int i = this.metaLightNE.getCPECount();
        while(i-- > 0)
          if ((co != null) && (co.getConnection(CEthAid.Hsl(i + 1)) != null))
            co.getConnection(CEthAid.Hsl(i + 1)).removeAgentChangeListener(this);
      }
      co.getEthernetConnection().removeAgentChangeListener(this);
    }

  }


  /**
   * Pulls fresh data in order: link, system parameters, alarmed MLP entities, enabled entities,
   * then calibration progress through refreshCalibProgress.
   */
  public void doRefreshFromNE()
  {
    this.hsl.refresh();
    this.metaLightNE.getSystemParams().refresh();
    this.metaLightNE.refreshAlarmedEntity(AIDType.MLP);
    this.metaLightNE.refreshEnabledEntities();
    this.refreshCalibProgress();
  }


  public void refreshCalibProgress()
  {
    this.hsl.getCalibrationProgress().refresh();
  }


  public boolean isEnabled()
  {
    return(this.hsl.isEnabled());
  }


  public Integer getBWTarget()
  {
    return(this.hsl.getBWTarget());
  }


  public Integer getLinesRequired()
  {
    return(this.hsl.getLinesRequired());
  }


  public Integer getLinesProtRequired()
  {
    return(this.hsl.getLinesProtRequired());
  }

    public Integer getLinesProtAvailable()
  {
    return(this.hsl.getLinesProtAvailable());
  }

  public Integer getBWProtRequired()
  {
    return(this.hsl.getBWProtRequired());
  }

  public Integer getBWProtAvailable()
  {
    return(this.hsl.getBWProtAvailable());
  }


  public Integer getBWAvailable()
  {
    return(this.hsl.getBWAvailable());
  }


  public Integer getBWCalibration()
  {
    return(this.hsl.getBWCalib());
  }


  public Integer getBWRequired()
  {
    return(this.hsl.getBWRequired());
  }
  public String getPeerRev(){
    return(this.hsl.getPeerRev());
  }

  public IntrlvrAct getInterLeaverActivation()
  {
    return(this.hsl.getInterLeaverActivation());
  }


  public BoolYN getFixRate()
  {
    return(this.hsl.getFixRate());
  }


  public MaxRate getMLPRate()
  {
    return(this.hsl.getMLPRate());
  }

  public HSLCalibMode getCalibMode()
  {
    return(HSLCalibMode.getCalibMode(this.hsl));
  }


  public Integer getEquivalentWorkLength()
  {
    return(this.hsl.getEquivalentWorkLength());
  }


    public LengthUnit getEWLLengthUnit()
    {
      return(this.hsl.getEWLUnit());
    }


  public Date getCalibDate()
  {
    return(this.hsl.getCalibDate());
  }


  public Integer percentDone()
  {
    return(this.hsl.getCalibrationProgress().percentDone());
  }


  public boolean isInProgress()
  {
    return(this.hsl.getCalibrationProgress().isInProgress());
  }


  public BoolYN getSealingCurrent()
  {
    return(this.metaLightNE.getSystemParams().getSealCurr());
  }


  public BoolYN getCTC()
  {
    return(this.metaLightNE.getSystemParams().getCTC());
  }


  /**
   * Counts enabled MLPs across every MLU's 64 slots. Each slot's entity must exist and be an MLP,
   * or the cast or call fails. For example, 2 MLUs with 3 enabled slots gives 3.
   */
  public int getMLPsEnabled()
  {
    int ret = 0;
    int i = this.metaLightNE.getMLUsCount();

    while(i-- > 0)
    {
      int j = 64;

      while(j-- > 0)
      {
        if (((MLP) this.metaLightNE.getEntity(MLPAid.MLP(i + 1, j + 1))).isEnabled())
          ret++;
      }
    }
    return(ret);
  }


  /**
   * Returns -1 when the pair has no peer, so callers can tell "no peer" from a peer with 0 enabled
   * MLPs. Otherwise counts the same way as getMLPsEnabled, but on the peer element.
   */
  public int getPeerMLPsEnabled()
  {
    int ret = 0;

    if (this.metaLightNE.getPair().getPeer() == null)
      return(-1);
    int i = this.metaLightNE.getPair().getPeer().getMLUsCount();

    while(i-- > 0)
    {
      int j = 64;

      while(j-- > 0)
      {
        if (((MLP) this.metaLightNE.getPair().getPeer().getEntity(MLPAid.MLP(i + 1, j + 1))).isEnabled())
          ret++;
      }
    }

    return(ret);
  }

  public Integer getLinesSync()
  {
    return(this.hsl.getLinesActive());
  }

  public Integer getLinesQual()
  {
    return(this.hsl.getLinesQualified());
  }

  public Integer getLinesLowBW()
  {
    return(this.hsl.getLinesLowRate());
  }


  public BoolYN getRepeater()
  {
    return(this.hsl.getRepeater());
  }


  public BoolYN getCPECTC()
  {
    return(this.hsl.getCPECTC());
  }

  public Site getSite()
  {
      return(this.hsl.getSite());

  }

  public Integer getlowBw()
  {
    return(this.hsl.getLowBw());
  }
  /**
   * A null site makes isCo false and isCpe true, so an unknown site is treated as the CPE side.
   */
  public boolean isCo(){
      if (getSite()==null){
          return false;
       }
      return getSite().equals(Site.STU_C);
  }
  public boolean isCpe(){
      if (getSite()==null){
          return true;
       }
      return getSite().equals(Site.STU_R);
  }

  public String getLnkid()
  {
    return(this.hsl.getLnkid());
  }

  public Integer getLines(){
      return(this.hsl.getLines());
  }
  public String getPeersw(){return(this.hsl.getPeersw());
  }
  public HSLCalibFlt getCalibFlt(){return(this.hsl.getCalibFlt());
  }

  public Integer getCalibCount(){ return(this.hsl.getCalibCount());
  }

  /**
   * Calibration is allowed only when the secondary-state set holds neither SYSMIS nor CTCMIS. An
   * empty set therefore allows it.
   */
  public boolean isCalibrationEnabled()
  {
    Set hsl_sstset = this.hsl.getSSTSet();

    return((!hsl_sstset.contains(HSLSecondaryState.SYSMIS)) && (!hsl_sstset
      .contains(HSLSecondaryState.CTCMIS)));
  }

  public boolean isEthernetSupported()
  {
     return(metaLightNE.getProductSupport().isSupported(SupportItem.ETH_PORTS));
  }

  /**
   * Picks the ethernet connection by the first index of this model's aid. For example, aid indexes
   * [3] select CEthAid.Hsl(3).
   */
  public ConnStatus getConnStatus()
  {
    return (ConnStatus) ((COMetaLightNE) metaLightNE).getConnection(CEthAid.Hsl(getAid().getIndexes()[0])).getStatus();
  }


  /**
   * A missing bandwidth value is reported as 0 rather than null, here and in the other bandwidth
   * getters below.
   */
  public Integer getRequiredETHBW()
  {
    Integer bw = ((COMetaLightNE) metaLightNE).getConnection(CEthAid.Hsl(getAid().getIndexes()[0])).getBWRequired();

    return( bw == null ? new Integer(0) : bw );
  }

  public Integer getAllocatedETHBW()
  {
      Integer bw = ((COMetaLightNE) metaLightNE).getConnection(CEthAid.Hsl(getAid().getIndexes()[0])).getBWAllocated();

      return( bw == null ? new Integer(0) : bw );
  }


  /**
   * The ATM figures always come from the fixed facility DSFacilityAid.T3(1). The allocated figure
   * below reads that facility's available bandwidth.
   */
  public Integer getRequiredATMBW()
  {
    Integer bw = ((COMetaLightNE) metaLightNE).getConnection(DSFacilityAid.T3(1)).getBWRequired();

    return( bw == null ? new Integer(0) : bw );
  }

  public Integer getAllocatedATMBW()
  {
    Integer bw = ((COMetaLightNE) metaLightNE).getConnection(DSFacilityAid.T3(1)).getBWAvailable();

    return( bw == null ? new Integer(0) : bw );
  }

  public DS3Type getDS3Type()
  {
    return (DS3Type) metaLightNE.getSystemParams().getDS3Type();
  }

  /**
   * Returns 1 when ethernet ports are supported and 0 otherwise. No connection is inspected.
   */
  public int getDefinedConnCount()
  {
    int ret = 0;
    COMetaLightNE co = (COMetaLightNE) metaLightNE;
    if (isEthernetSupported())
    {
        ret = 1;
    }
    return(ret);
  }

  /**
   * Counts SUSPENDED CPE connections only under ethernet support. Otherwise the result is 0.
   */
  public int getSuspendedConnCount()
  {
    int ret = 0;
    COMetaLightNE co = (COMetaLightNE) metaLightNE;

    if (isEthernetSupported())
    {
        int i = metaLightNE.getCPECount();
        while(i-- > 0)
          if (co.getConnection(CEthAid.Hsl(i+1)).getStatus() == ConnStatus.SUSPENDED)
            ret = ret + 1;
    }


    return(ret);
  }

  /**
   * With ethernet support, counts ACTIVE CPE connections. Without it, only the single ethernet
   * connection is checked, so the result is 0 or 1.
   */
  public int getActiveConnCount()
  {
    int ret = 0;
    COMetaLightNE co = (COMetaLightNE) metaLightNE;

    if (isEthernetSupported())
    {
      int i = metaLightNE.getCPECount();

      while(i-- > 0)
        if (co.getConnection(CEthAid.Hsl(i+1)).getStatus() == ConnStatus.ACTIVE)
          ret = ret + 1;
    } else
    {
        ret = (co.getEthernetConnection().getStatus() == ConnStatus.ACTIVE) ? 1 : 0;
    }

    return(ret);
  }


  /**
   * Same scheme as getActiveConnCount, but for the PARTIAL status.
   */
  public int getPartialConnCount()
  {
    int ret = 0;
    COMetaLightNE co = (COMetaLightNE) metaLightNE;

    if (isEthernetSupported())
    {
        int i = metaLightNE.getCPECount();
        while(i-- > 0)
        if (co.getConnection(CEthAid.Hsl(i+1)).getStatus() == ConnStatus.PARTIAL)
            ret = ret + 1;
    } else
    {
        ret = (co.getEthernetConnection().getStatus() == ConnStatus.PARTIAL) ? 1 : 0;
    }

    return(ret);
  }


  public boolean isHSLUp()
  {
    return(this.hsl.isUp());
  }


  public boolean isDiagMode()
  {
    return(this.hsl.isDiagnostic());
  }


  public boolean isFixRate()
  {
    return(this.hsl.isFixRate());
  }


  public boolean isCalibPend()
  {
    return(this.hsl.isCalibPend());
  }


  public boolean isSmodeConf()
  {
    return(this.hsl.isSmodeConf());
  }


  /**
   * Management-only means the link is up but not active.
   */
  public boolean isMGMTOnly()
  {
    return(this.hsl.isUp() && !this.hsl.isActive());
  }


  public boolean isPlanningFault()
  {
    return(this.hsl.isPlanningFault());
  }


  public HSLStatus getStatus()
  {
    return(HSLStatus.getStatus(this.hsl, this.networkElement));
  }


  public HSLOperationStatus getOperationalStatus()
  {
    return(HSLOperationStatus.getOperationalStatus(this.hsl.getSST()));
  }

  public PerformanceMonitoring getPM()
  {
    return(this.hsl.getPerformanceMonitoring());
  }

  /**
   * True only if every enabled MLU is configured as MLU_16C, MLU_4C or MLU_8C. Missing or disabled
   * MLUs are skipped, so an element with no enabled MLUs yields true. The first enabled MLU of
   * another type returns false at once.
   */
  public boolean isCTCEnabled()
  {
    for (int i = 0; i < metaLightNE.getMLUsCount(); i++)
    {
      MLU mlu = metaLightNE.getMLU(i + 1);

      if ((mlu != null) && (mlu.isEnabled()))
      {
        boolean mlu_ctc_responce = ((mlu.getCTypeConfig() == CardType.MLU_16C) || (mlu.getCTypeConfig() == CardType.MLU_4C) || (mlu.getCTypeConfig() == CardType.MLU_8C)) ? true : false;

        if (!mlu_ctc_responce)
          return(false);
      }
    }
    return(true);
  }


  public Object[] getTitleLabelArgs()
  {
    return(new Object[] { this.aid });
  }


  public Object[] getTreeLabelArgs()
  {
    return(new Object[] { this.aid });
  }

  /**
 * Get Brutto bandwidth of HSL: the sum of current rates of its enabled, synced MLPs.
 * @return Brutto bandwidth of HSL.
 */
public Double getBruttoBW()
{
  // A disabled link reports 0.0 without looking at its MLPs.
  if(!isEnabled())
    return(new Double(0.));

  CAid[] mlps = this.hsl.getAssignMlpAids();
  int maxMlps = mlps.length;
  double b = 0;
  for (int i=0; i<maxMlps; i++)
  {
    MLP mlp = (MLP)this.getMetaLightNE().getEntity(mlps[i]);
    // Only assigned MLPs that exist, are enabled and are in operational status SYNC add their
    // current rate. For example, rates 2304 and 5696 from synced MLPs plus a third MLP that is not
    // synced give 8000.0.
    if (mlp != null && mlp.isEnabled() && (MLPStatus.getOperationalStatus(mlp) != null) && MLPStatus.getOperationalStatus(mlp).equals(MLPStatus.SYNC))
    {
         b += mlp.getCurrentRate().intValue();
    }
  }

  return(new Double(b));
}

/* ----------------------------------GUI new line parameters-------------------------------------------- */
public BoolYN getAutoCalib()
{
  return(this.hsl.getAutoCalib());
}

public SpectralMode getSpectralMode()
{
  return(this.hsl.getSpectralMode());
}

public Integer getSnrMarginReq()
{
  return(this.hsl.getSnrMarginReq());
}

public BoolYN getSf()
{
  return(this.hsl.getSf());
}

public BoolYN getAdapt()
{
  return(this.hsl.getAdapt());
}

public Integer getMinPbo()
{
  return(this.hsl.getMinPbo());
}


public String getCpeTid()
{
  return(this.hsl.getCpeTid());
}

public String getPeerHslAid()
{
  return this.hsl.getPeerHslAid();
}

/**
 * Writes the static field, so the change is seen by all COHSLModel instances.
 */
public void setEwlIndex(int index) {
    ewlIndex = index;
}

public int getEwlIndex() {
    return ewlIndex;
}
/**
 * Returns the smallest min-SNR among assigned MLPs whose information status is ACTIVE and that
 * report a min-SNR value.
 */
public Integer getMinSnr()
{

    // 0 doubles as "nothing found yet", so the first qualifying value always replaces it. For
    // example, values 12, 9, 15 give 9.
    int minSnr = 0;
    CAid[] aids = this.hsl.getAssignMlpAids();

    for (int i = 0; i < aids.length; i++)
    {

        MLP mlp = (MLP)metaLightNE.getEntity(aids[i]);
        if ((mlp != null) && (MLPStatus.getInformationStatus(mlp) != null) && (MLPStatus.getInformationStatus(mlp).equals(MLPStatus.ACTIVE)) && (mlp.getLineMonitoring().getMinSnr() != null)) {
            if ((minSnr > mlp.getLineMonitoring().getMinSnr().intValue()) || (minSnr == 0)) {
                minSnr = mlp.getLineMonitoring().getMinSnr().intValue();
            }
        }
    }
    // null is returned when no MLP qualified or the result is not positive.
    if (minSnr > 0) {
        return new Integer(minSnr);
    }
    return null;
}

/**
 * Averages the same per-MLP min-SNR values that getMinSnr compares, over the same qualifying MLPs.
 */
public Integer getAvgSnr()
{

    int sum = 0;
    int numOfModems = 0;
    CAid[] aids = this.hsl.getAssignMlpAids();

    for (int i = 0; i < aids.length; i++)
    {

        MLP mlp = (MLP)metaLightNE.getEntity(aids[i]);
        if ((mlp != null) && (MLPStatus.getInformationStatus(mlp) != null) && (MLPStatus.getInformationStatus(mlp).equals(MLPStatus.ACTIVE)) && (mlp.getLineMonitoring().getMinSnr() != null)) {
                sum += mlp.getLineMonitoring().getMinSnr().intValue();
                numOfModems++;
        }
    }
    if (numOfModems > 0) {
        // Integer division truncates. For example, 12, 9, 15 gives 36 / 3 = 12, and 10, 11 gives
        // 21 / 2 = 10. No qualifying MLP gives null rather than dividing by zero.
        return new Integer(sum / numOfModems);
    }
    return null;
}
}
