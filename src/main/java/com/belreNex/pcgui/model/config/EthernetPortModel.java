/*
 * Presents one Ethernet port of a network element to a configuration screen. Most getters pass
 * straight through to the EthernetPort entity, while others combine NE-wide objects such as the
 * VLAN set, bridge, STP, HSL and CES clock. The constructor registers the port, its OAM EFM
 * entity, the VLAN set, STP and, for HSL aids, the HSL entity via addAgent. The LLCF trigger
 * getters can register more ports, HSLs and MEPs later. Derived views include the ordered VLAN ID
 * list, parsing of LLCF trigger strings, the STP port state and a comma-separated status text, and
 * destroy releases the held entities before the superclass.
 */
package com.belreNex.pcgui.model.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.Bridge;
import com.belreNex.metalight.CESClock;
import com.belreNex.metalight.COHSL;
import com.belreNex.metalight.COMetaLightNE;
import com.belreNex.metalight.CfmMEP;
import com.belreNex.metalight.EthernetPort;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.STP;
import com.belreNex.metalight.STPInstancePort;
import com.belreNex.metalight.logic.EthernetPortStatus;
import com.belreNex.mlenum.ASSMQLevelIn;
import com.belreNex.mlenum.ConnStatus;
import com.belreNex.mlenum.DSX1SecondaryState;
import com.belreNex.mlenum.EthInLimitType;
import com.belreNex.mlenum.EthLearningType;
import com.belreNex.mlenum.EthMode;
import com.belreNex.mlenum.EthPriority;
import com.belreNex.mlenum.LpbkStatus;
import com.belreNex.mlenum.MDIType;
import com.belreNex.mlenum.OamEfmMode;
import com.belreNex.mlenum.OamEfmOperateStatus;
import com.belreNex.mlenum.QoSType;
import com.belreNex.mlenum.SSMQLevel;
import com.belreNex.mlenum.SchedulerType;
import com.belreNex.mlenum.StpPortState;
import com.belreNex.mlenum.VLANType;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageFormatResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.model.AlarmedScreenModel;
import com.belreNex.pcgui.model.ConfigScreenModel;

import java.util.ArrayList;
import java.util.Arrays;

public class EthernetPortModel extends AlarmedScreenModel
{
  /**
   * Separator between AIDs in LLCF trigger strings. It is passed to String.split as a regex, where
   * "&" has no special meaning.
   */
  private final static String AMPERSENT = "&";

  /**
   * Set in the constructor and cleared by destroy. Every method except destroy dereferences it, so
   * none may be called after destroy.
   */
  private EthernetPort port;
  /**
   * Non-null only when the port's aid has the HSL prefix, so destroy checks it before releasing.
   */
  private COHSL hsl;
  /**
   * Assigned only inside getEthernetPortStatus, for CO elements that support CES; destroy releases
   * it if set.
   */
  private CESClock clock;

  boolean isSstFLTinMeps;
  boolean isSstFLTinPorts;
  boolean isSstAINSinMeps;
  boolean isSstAINSinPorts;

  public EthernetPortModel(EthernetPort newPort, VersionNetworkElement newNetworkElement)
  {
    super(ConfigViewTypeSpecifier.ETHERNETPORT, newPort, newNetworkElement);

    port = newPort;

    // The aid is cast to CEthAid. For HSL-prefixed aids, the first index selects the matching HSL
    // entity.
    if(((CEthAid)getAid()).isPrefixHSL())
    {
      hsl = (COHSL)metaLightNE.getIHSL(getAid().getIndexes()[0]);
      addAgent(hsl);
    }

    addAgent(port);
    addAgent(port.getOamEfm());
    addAgent(metaLightNE.getIVLANSet());
    // The STP from the element is cast to the concrete STP class before registration.
    addAgent((STP)metaLightNE.getISTP());

    // Paired with getTreeLabelArgs, which supplies the values for this format.
    treeLabelFormat = MessageFormatResources.EthernetPortModel;
  }

  /**
   * Releases port, hsl and clock, each only if set, and nulls them so a repeated call does nothing
   * for them. The superclass cleanup runs last.
   */
  public void destroy()
  {
    if(port != null)
    {
      port.destroy();
      port = null;
    }
    if(hsl != null)
    {
      hsl.destroy();
      hsl = null;
    }
    if(clock != null)
    {
      clock.destroy();
      clock = null;
    }

    super.destroy();
  }

  /**
   * Gives false when the pair has no CO element, and otherwise true only if that CO's connection
   * status is LOGGED_IN.
   */
  public boolean isCOAccessible()
  {
    return getMetaLightNE().getPair().getCO() != null ?
           getMetaLightNE().getPair().getCO().getConnectionStatus() == NEConnectionStatus.LOGGED_IN : false;
  }

  public boolean isEntityInCO() {
    return metaLightNE instanceof COMetaLightNE;
  }

  public void refreshPort()
  {
    port.refresh();
  }

  public boolean isEnabled()
  {
    return port.isEnabled();
  }

  public EthMode getMode()
  {
    return port.getMode();
  }

  public EthMode getAutoMode()
  {
    return port.getAutoMode();
  }

  public MDIType getMDI()
  {
    return port.getMDI();
  }

  public MDIType getAutoMDI()
  {
    return port.getAutoMDI();
  }

  public BoolYN getLearning()
  {
    return port.getLearning();
  }

  public BoolYN getGpi()
  {
    return port.getGpi();
  }

  public BoolYN getFlowControl()
  {
    return port.getFlowControl();
  }

  public BoolYN getLLCF()
  {
    return port.getLLCF();
  }

  public BoolYN getAutoFlowControl()
  {
    return port.getAutoFlowControl();
  }

  public SchedulerType getSchedule()
  {
    return port.getSchedule();
  }

  public QoSType getQos()
  {
    return port.getQos();
  }

  public Boolean isMaintenance() { return port.getMaintenance(); }
  /**
   * Returns the PVID's VID as text, or null when the VLAN set reports no PVID for this port's aid.
   */
  public String  getPVID()
  {
    String ret = null;
    IVLAN vlan = metaLightNE.getIVLANSet().getPVID((CEthAid)port.getAid());

    if(vlan !=null)
    {
      ret = vlan.getVID().toString();
    }

    return ret;
  }

  public EthPriority getPriority()
  {
    return port.getPriority();
  }

  public Integer getInLimitSize()
  {
    return port.getInLimitSize();
  }

  public EthInLimitType getInLimitType()
  {
    return port.getInLimitType();
  }

  public Integer getOutLimitSize()
  {
    return port.getOutLimitSize();
  }

  public Integer getLowBwSize()
  {
    return port.getLowBwSize();
  }


  public boolean isHslAid() {
    return ((port.getAid().getPrefix().equals(AIDPrefix.HSL))? true: false);
  }

  public EthernetPortStatus getStatus()
  {
    EthernetPortStatus ret = EthernetPortStatus.getEthernetPortStatus((CEthAid)port.getAid(),(MetaLightNE)metaLightNE);
    return ret;
  }

  public EthernetPortStatus getMirrorStatus()
  {
    EthernetPortStatus ret = EthernetPortStatus.getEthernetPortMirrorStatus((CEthAid)port.getAid(),(MetaLightNE)metaLightNE);
    return ret;
  }

  //LAG
  public CEthAid getLAG()
  {
    return port.getLAG();
  }

  public Integer getL2InOutInst() { return port.getL2InOutInst(); }

  //LLCF
  public String getLlcfTrigger(boolean addListener)
  {
    String llcfStr = port.getLlcftrigger();

    if(addListener && llcfStr != null && !llcfStr.isEmpty())
    {
      ArrayList<EthernetPort> portsList = parseLLCFPorts(llcfStr);

      for(EthernetPort port : portsList)
      {
        if(!getAgentList().contains(port))
        {
          removeAgent(port);
          addAgent(port);
        }
        // HSL trigger ports also listen to their HSL entity
        if (AIDPrefix.HSL.equals(port.getAid().getPrefix())) {
          // The first index of an HSL trigger port's aid selects its HSL entity. A null lookup is
          // skipped.
          COHSL hsl = (COHSL)getMetaLightNE().getIHSL(port.getAid().getIndexes()[0]);
          if (hsl != null && !getAgentList().contains(hsl)) {
            removeAgent(hsl);
            addAgent(hsl);
          }
        }
      }
    }

    return llcfStr;
  }

  /**
   * Same registration scheme as getLlcfTrigger, but for the CFM MEPs named in the MEP trigger
   * string.
   */
  public String getLlcfMepTrigger(boolean addListener)
  {
    String llcfStr = port.getLlcfMepTrigger();

    if(addListener && llcfStr != null && !llcfStr.isEmpty())
    {
      ArrayList<CfmMEP> mepsList = parseLLCFMeps(llcfStr);

      for(CfmMEP cfmMEP : mepsList)
      {
        if(!getAgentList().contains(cfmMEP))
        {
          removeAgent(cfmMEP);
          addAgent(cfmMEP);
        }
      }
    }

    return llcfStr;
  }

  /**
   * True as soon as any resolved trigger MEP reports hasAtLeastOneError. With no trigger, or none
   * resolving, the list is empty and the result is false.
   */
  public boolean isAtLeastMepHasErr()
  {
    ArrayList<CfmMEP> mepsList = parseLLCFMeps(getLlcfMepTrigger(false));

    if(mepsList.size() != 0)
    {
      for(int i = 0; i < mepsList.size(); i++)
      {
        if(mepsList.get(i).hasAtLeastOneError())
          return true;
      }
    }
    return false;
  }

  public boolean isAllPortsNotUp()
  {
    // Passing false reads the trigger without registering listeners. A null trigger string gives
    // an empty list.
    ArrayList<EthernetPort> portsList = parseLLCFPorts(getLlcfTrigger(false));
    // Only ports that resolve are counted, so unknown AIDs in the trigger do not affect the
    // result.
    int portSizeList = portsList.size();
    int portDown  =0;

    if(portSizeList != 0)
    {
      for(int i = 0; i < portSizeList; i++)
      {
        CAid aid = portsList.get(i).getAid();

        if(!EthernetPortStatus.isEthernetPortUp(aid,metaLightNE))
          portDown++;
      }
    }
    // An empty list gives 0 == 0, which is true. With three trigger ports of which two are down, 2
    // != 3 gives false.
    return portDown == portSizeList;
  }

  public ArrayList<CfmMEP> parseLLCFMeps(String strAids)
  {
    // Trigger lists are AIDs joined by "&". Entries that do not resolve to an existing MEP are
    // dropped silently, so the result can be shorter than the string, or empty. A null string
    // gives an empty list.
    if(strAids == null)
      return new ArrayList<CfmMEP>();
    // For example, "A&B" splits into "A" and "B", and each is looked up in the element's CFM MEP
    // set.
    String values[] = strAids.split(this.AMPERSENT);
    ArrayList<CfmMEP> listAids = new ArrayList<CfmMEP>();

    for(String value: values)
    {
      CAid mepAid = CfmMEP.getCfmMepAidFromString(value);
      CfmMEP cfmMEP = (CfmMEP)getMetaLightNE().getICFMMEPSet().getEntity(mepAid);

      if(cfmMEP!=null)
        listAids.add(cfmMEP);
    }
    return listAids;
  }

  /**
   * Parses the same "&"-joined format into Ethernet ports. Each part becomes a CEthAid via valueOf
   * within CEthAid's package, and AIDs with no port on the element are dropped. A null string
   * gives an empty list.
   */
  private ArrayList<EthernetPort> parseLLCFPorts(String strAids)
  {
    if(strAids == null)
      return new ArrayList<EthernetPort>();
    String values[] = strAids.split(this.AMPERSENT);
    ArrayList<EthernetPort> listAids = new ArrayList<EthernetPort>();

    for(String value: values)
    {
      CEthAid aid = (CEthAid)CEthAid.valueOf(CEthAid.class.getPackage(), value.toString());
      EthernetPort port = ((MetaLightNE)getMetaLightNE()).getEthernetPort(aid);

      if(port!=null)
        listAids.add(port);
    }
    return listAids;
  }

  //ETHLEARNING
  public EthLearningType getEthLearning() {
    return port.getEthLearning();
  }

  // IFALIAS
  public String getIfalias() { return port.getIfalias(); }

  // Pvid to COS
  public Integer getPvidCOS() { return port.getPvidCOS(); }

  /**
   * Reads the same bridge VLAN mode as getVlanMode, without the cast to Bridge.
   */
  public VlanMode getBridgeMode() {
    return metaLightNE.getIBridge().getVlanMode();
  }

  /**
   * The vid must name an existing VLAN in the set, because the lookup result is dereferenced
   * without a check.
   */
  public boolean isMGMTVLAN(Integer vid) {
    return metaLightNE.getIVLANSet().getVLAN(vid).getType() == VLANType.MGMT;
  }

  /**
   * Returns the VIDs of the port's VLANs in display order. The PVID comes first, then the
   * management VLAN, then the rest in ascending order. A disabled port gives an empty array.
   */
  public Integer[] getVLANIDs()
  {
    if(port.isEnabled())
    {
      IVLAN[] vlans = metaLightNE.getIVLANSet().getVLANs((CEthAid)port.getAid());
      IVLAN pvid = metaLightNE.getIVLANSet().getPVID((CEthAid)port.getAid());
      IVLAN mgmt = null;

      // Scanning backwards, the break keeps the MGMT VLAN with the highest array index when there
      // are several.
      for(int i = vlans.length; i-->0;)
      {
        if(vlans[i].getType() == VLANType.MGMT)
        {
          mgmt = vlans[i];
          break;
        }
      }

      // Sized for the VLANs that are neither PVID nor MGMT. When the PVID is itself the MGMT VLAN
      // it is subtracted once, so pvid and mgmt must be among vlans for the sizes to match.
      Integer[] simpleVlans = new Integer[vlans.length - (pvid != null ? 1 : 0) - (mgmt != null && mgmt != pvid ? 1 : 0)];
      Integer[] ret = new Integer[vlans.length];
      int index = 0;

      for(int i = vlans.length; i-->0; )
      {
        if(vlans[i] != pvid && vlans[i] != mgmt)
        {
          simpleVlans[index++] = vlans[i].getVID();
        }
      }

      // Example: VIDs 30, 10, 4000 and 20, where the PVID is 20 and the MGMT VLAN is 4000. Here
      // simpleVlans holds 10 and 30 after sorting, and ret becomes 20, 4000, 10, 30.
      Arrays.sort(simpleVlans);

      index = 0;
      for(int i = 0; i < ret.length; i++)
      {
        // Slot 0 gets the PVID unless it is the MGMT VLAN, in which case slot 0 takes the MGMT
        // VID. Example: VIDs 10 and 4000, with PVID and MGMT both 4000, give 4000, 10.
        if(i==0)
        {
          if(pvid != null && pvid != mgmt)
            ret[i] = pvid.getVID();
          else if(mgmt != null)
            ret[i] = mgmt.getVID();
        }
        // Slot 1 holds the MGMT VID only when a distinct PVID took slot 0. Otherwise slot 1 falls
        // through to the sorted VLANs.
        if(i==1)
        {
          if(pvid != null && pvid != mgmt)
          {
            if(mgmt != null)
            ret[i] = mgmt.getVID();
          }
        }
        // Any slot left empty takes the next sorted ordinary VID. The index runs exactly to
        // simpleVlans.length because the sizes above agree.
        if(ret[i] == null)
        {
          ret[i] = simpleVlans[index++];
        }
      }

      return ret;
    }

    return new Integer[0];
  }

  public Object[] getTreeLabelArgs()
  {
     // COLAN ports show a localized fixed label instead of their aid.
     if(port.getAid().getPrefix()== AIDPrefix.COLAN)
       return new Object[] {GlobalResources.getLocalString("EthernetPortModel.EthColanPortTreeLabel")};
     else
       return new Object[]{port.getAid()};
  }

  /**
   * Returns an empty string when the port needs no SFP.
   */
  public String getSFPAid()
  {
    if(port.needSFP())
      return port.getSFP().getAid().toString();
    else
      return "";
  }

  /**
   * Builds the title arguments in one of four shapes. COLAN gives label, active SDU aid, node
   * config and TID. An SFP port gives aid, SFP aid and active SDU aid, three values only.
   * Otherwise it gives aid, an SDU aid, node config and TID.
   */
  public Object[] getTitleLabelArgs()
  {
    if(port.getAid().getPrefix()== AIDPrefix.COLAN) {
      return new Object[] {GlobalResources.getLocalString("EthernetPortModel.EthColanPortTreeLabel"),
                           ((MetaLightNE)metaLightNE).getActiveSDU().getAid(),
                           metaLightNE.getISystemParams().getNodeConfig(),
                           metaLightNE.getTID()};
    }
    else {
      if (port.needSFP()) {
        return new Object[]{getAid(),
            port.getSFP().getAid(),
            metaLightNE.getISDU(((MetaLightNE) metaLightNE).getActiveSDUIndex()).getAid()};
      } else {

        // All three conditions must hold to use the SDU at getSDUIndex instead of the active SDU
        // index. isDualSDU is unboxed, so it must not be null when dual SDU is supported.
        if (getMetaLightNE().getIProductSupport().isSupportedDualSDU() &&
            getMetaLightNE().getISystemParams().isDualSDU().booleanValue() &&
            getMetaLightNE().getIDetectedSDU() != null)
          return new Object[]{getAid(),
              metaLightNE.getISDU(metaLightNE.getSDUIndex()).getAid(),
              metaLightNE.getISystemParams().getNodeConfig(),
              metaLightNE.getTID()};

        return new Object[]{getAid(),
            metaLightNE.getISDU(((MetaLightNE) metaLightNE).getActiveSDUIndex()).getAid(),
            metaLightNE.getISystemParams().getNodeConfig(),
            metaLightNE.getTID()};
      }
    }
  }

  public void init()
  {
    port.init();
  }

  public VlanMode getVlanMode()
  {
    return ((Bridge)metaLightNE.getIBridge()).getVlanMode();
  }


  /**
   * A null preset counts as disabled.
   */
  public boolean isPresetEnabled()
  {
    if(getMetaLightNE().getISystemParams().getPreset()!=null)
      return getMetaLightNE().getISystemParams().getPreset().booleanValue();
    else
      return false;
  }

  public ConnStatus getConnectionStatus()
  {
    // Only CO elements have an Ethernet connection, so other elements give null.
    if(metaLightNE instanceof COMetaLightNE)
    {
      return (ConnStatus)((COMetaLightNE)metaLightNE).getEthernetConnection().getStatus();
    }
    else
      return null;
  }

  public EthernetPort getEthernetPort()
  {
    return port;
  }

  /**
   * Returns null for a disabled port, and ALWAYSFORWARDING when STP is off. Otherwise it uses only
   * STP instance 0. A missing instance, map or entry for this aid gives null, and an entry with no
   * actual state gives ALWAYSFORWARDING.
   */
  public StpPortState getStpPortState()
  {
    if(!port.isEnabled())
      return null;

    if(!((STP)getMetaLightNE().getISTP()).getEnabled().booleanValue())
    {
      return StpPortState.ALWAYSFORWARDING;
    }
    if(((STP)getMetaLightNE().getISTP()).getSTPInstances()[0] != null && ((STP)getMetaLightNE().getISTP()).getSTPInstances()[0].getSTPInstancePortsMap() != null
    && ((STP)getMetaLightNE().getISTP()).getSTPInstances()[0].getSTPInstancePortsMap().get(port.getAid())!= null)
    {
      if((((STP)getMetaLightNE().getISTP()).getSTPInstances()[0].getSTPInstancePortsMap().get(port.getAid())).getActualState()==null)
            return StpPortState.ALWAYSFORWARDING;

      return (((STP)getMetaLightNE().getISTP()).getSTPInstances()[0].getSTPInstancePortsMap().get(port.getAid())).getActualState();
    }

    return null;
  }

  public String getMac()
  {
    return port.getMac();
  }

  public String getMacSa()
  {
    return port.getMacSa();
  }

  public String getMacDa()
  {
    return port.getMacDa();
  }

  public BoolYN getKeepMacDA()
  {
    return port.getKeepMacDA();
  }

  public Long getLoopbackRxFrames()
  {
    return port.getRxFrames();
  }

  public Long getLoopbackRxBytes()
  {
    return port.getRxBytes();
  }

  public Long getLoopbackInvalidRxFrames()
  {
    return port.getInvalidRxFrames();
  }

  public boolean isColan()
  {
    return port.getAid().getPrefix().equals(AIDPrefix.COLAN)? true: false;
  }

  /**
   * The && short-circuits, so a disabled port gives false without reading the EFM flag. When
   * enabled, that flag is unboxed and must be non-null.
   */
  public boolean isOamEfmEnabled()
  {
    return (isEnabled()&& port.getOamEfmEnabled().booleanValue());
  }

  public OamEfmMode getOamEfmMode()
  {
    return port.getOamEfm().getEfmMode();
  }

  public boolean isOamEfmActive()
  {
    // A null EFM mode counts as not active.
    return (port.getOamEfm().getEfmMode()!=null? port.getOamEfm().getEfmMode().equals(OamEfmMode.ACTIVE): false);
  }

  public Integer getOamEfmTimeout()
  {
    return port.getOamEfm().getTimeOut();
  }

  public BoolYN getRandomEarlyDrop()
  {
    return port.getRandomEarlyDrop();
  }

  /**
   * Statistics are refreshed only on an enabled port; otherwise the call does nothing.
   */
  public void performOamEfmStatRefresh()
  {
    if(port.isEnabled())
      port.refreshOamEfmStatistics();
  }

  /**
   * Calls updateAgent(true) on the port's OAM EFM statistics entity, only for an enabled port.
   */
  public void performOamEfmStatReset()
  {
    if(port.isEnabled())
      port.getOamEfmStatistics().updateAgent(true);
  }

  public boolean isOamEfmLoopbackEnabled()
  {
    // Requires OAM EFM to be enabled, which already implies an enabled port, before asking the EFM
    // entity.
    return (isOamEfmEnabled() && port.getOamEfm().isOamEfmLoopbackEnabled());
  }

  public void performOamEfmLoopback()
  {
    if(port.isEnabled())
      port.getOamEfm().performOamEfmLoopback();
  }

  public boolean isOamEfmLoopbackActivated()
  {
    return (isEnabled()&& port.getOamEfm().isOamEfmLoopbackActivated());
  }

  /**
   * Gives null for a disabled port instead of a status.
   */
  public OamEfmOperateStatus getOamEfmOperateStatus()
  {
    if(port.isEnabled())
      return port.getOamEfm().getOperateStatus();
    else
      return null;
  }

  public LpbkStatus getOamEfmLoopbackStatus()
  {
      if(port.isEnabled())
        return port.getOamEfm().getLoopbackStatus();
      else
        return null;
  }

  /**
   * ETH ports at or above the first gigabit ETH index report no MDI support. For example, if that
   * first index were 5, then ETH 5 and above would give false. GBE ports always give false and
   * every other prefix gives true.
   */
  public boolean isPortSupportMDI() {
    // Gigabit ETH ports and GBE ports don't support MDI
    if(port.getAid().getPrefix() == AIDPrefix.ETH) {
      if( port.getAid().getIndexes()[0] >= CEthAid.Eth(getMetaLightNE().getFirstGigaEth()).getIndexes()[0])
        return false;
    }

    if(port.getAid().getPrefix() == CEthAid.GBE(1).getPrefix())
      return false;
    else
      return true;
  }


  public BoolYN getProtectedPort() {
    return port.getProtectedPorts();
  }

  public DSX1SecondaryState getCesPortStatus()
  {
    CESClock clock = null;
    if(metaLightNE instanceof COMetaLightNE){
      clock = ((COMetaLightNE)metaLightNE).getCesClock();
    }
    if (clock != null)
    {
      // Primary is checked before secondary, and the aid is compared with ==. A port that is
      // neither source gives null, as does a non-CO element or one without a CES clock.
      if (clock.getPrimarySource() == port.getAid())
        return DSX1SecondaryState.PRI;
      if(clock.getSecondarySource() == port.getAid())
        return DSX1SecondaryState.SEC;
    }
    return null;
  }

  /**
   * Casts the element to COMetaLightNE, so it may only be used on CO entities.
   */
  public boolean isPortSynchE(String aid)
  {
    return ((COMetaLightNE)metaLightNE).isPortSynchE(aid);
  }

  public SSMQLevel getSSMQl()
  {
    return (SSMQLevel)port.getSsmql();
  }

  // SSM
  public ASSMQLevelIn getSSmAssmqlin()
  {
    return (ASSMQLevelIn)port.getAssmqlin();
  }
  public BoolYN getSSMSynceincap()
  {
    return port.getSynceincap();
  }
  public BoolYN getSSMSynceoutcap()
  {
    return port.getSynceoutcap();
  }
  public BoolYN getSSMAllowssmout()
  {
    return port.getAllowssmout();
  }

  /**
   * Port used as clock mode field (valid only when PWE is supported)
   * @return
   */
  public boolean isUsedAsClock() {
    if(getMetaLightNE().isSupported(SupportItem.PWE))
      return port.isUsedAsClock();
    else
      return false;
  }

  // SST of the configuration entity
  public String getSst()
  {
    return port.getSST();
  }

  /***OAM EFM statistics****/
  public String getRxBytes()  { String bytes = port.getOamEfmStatistics().getRxBytes(); if(bytes == null) return ""; else return bytes;}
  public String getRxFrames() { String frame = port.getOamEfmStatistics().getRxFrames(); if(frame == null) return ""; else return frame;}
  public String getTxBytes()  { String bytes = port.getOamEfmStatistics().getTxBytes(); if(bytes == null) return ""; else return bytes;}

  public void refreshOamStatistics(){
      port.getOamEfmStatistics().refresh();
  }

  public String getTxFrames() { String frame = port.getOamEfmStatistics().getTxFrames(); if(frame == null) return ""; else return frame;}

  /**
   * The model has a single tab, so every index returns this model.
   */
  public ConfigScreenModel getTabModel(int selectedIndex)
  {
    return this;
  }

  public boolean isRefreshModel()
  {
    return true;
  }

  // Comma-separated status description of the given Ethernet port
  public Object getEthernetPortStatus(IAgentEntity ent)
  {
    // Ports with GPI set give null rather than a status text. A null GPI counts as not set.
    if(((EthernetPort)ent).getGpi() !=null && ((EthernetPort)ent).getGpi().booleanValue())
      return null;

    StringBuilder stringBuilder = new StringBuilder();
    EthernetPortStatus portStatus = EthernetPortStatus.getEthernetPortStatus((CEthAid)((EthernetPort)ent).getAid(),(MetaLightNE)metaLightNE);

    // Pieces are appended in a fixed order, each followed by a comma: port status, detected SDU
    // aid for SLAVE, protected port, ERPS, mirror role and CES clock role. If no port status is
    // found, the result is null.
    if(portStatus != null)
    {
      stringBuilder.append(GlobalResources.getLocalString(portStatus));
      stringBuilder.append(",");

      if(portStatus.equals(EthernetPortStatus.SLAVE))
      {
        stringBuilder.append(((MetaLightNE) getMetaLightNE()).getDetectedSDU().getSDUAid());
        stringBuilder.append(",");
      }

      //protected port
      if(getMetaLightNE().isSupported(SupportItem.PROTECTED_PORT_ETH))
      {
        if(((EthernetPort)ent).getProtectedPorts()!=null && ((EthernetPort)ent).getProtectedPorts().booleanValue())
        {
          stringBuilder.append(GlobalResources.getLocalString("EthernetPortListModel.ProtectedPorts.Y"));
          stringBuilder.append(",");
        }
      }
      if(getMetaLightNE().isSupported(SupportItem.PROTECTED_PORT_BRIDGE))
      {
        // With bridge-level protection, only HSL ports show as protected, and only when the bridge
        // flag is set.
        if(((EthernetPort)ent).getAid().getPrefix().equals(AIDPrefix.HSL))
        {
          if(getMetaLightNE().getIBridge().getProtectedPorts()!=null && getMetaLightNE().getIBridge().getProtectedPorts().booleanValue())
          {
            stringBuilder.append(GlobalResources.getLocalString("EthernetPortListModel.ProtectedPorts.Y"));
            stringBuilder.append(",");
          }
        }
      }

      //erps
      if(getMetaLightNE().isSupported(SupportItem.ERPS))
      {
        if(EthernetPortStatus.isEthernetPortErps((CEthAid)((EthernetPort)ent).getAid(),metaLightNE))
        {
          stringBuilder.append(GlobalResources.getLocalString("EthernetPortListModel.Erps"));
          stringBuilder.append(",");
        }
      }

      EthernetPortStatus mirror = EthernetPortStatus.getEthernetPortMirrorStatus((CEthAid)((EthernetPort)ent).getAid(),(MetaLightNE)metaLightNE);
      if(mirror != null)
      {
        // A mirror status whose name is "MIRRORSRC" gives the source label; any other non-null
        // status gives the destination label.
        if (mirror.toString().equals("MIRRORSRC")) {
          stringBuilder.append(GlobalResources.getLocalString("EthernetPortListModel.mirrorSrc"));
          stringBuilder.append(",");
        } else {
          stringBuilder.append(GlobalResources.getLocalString("EthernetPortListModel.mirrorDst"));
          stringBuilder.append(",");
        }
      }

      //ces
      if(metaLightNE.isSupported(SupportItem.CES))
      {
        if(metaLightNE instanceof COMetaLightNE){
          // Stores into the clock field, which destroy later releases. On non-CO elements the
          // field keeps whatever value it had.
          clock = ((MetaLightNE)metaLightNE).getCesClock();
        }

        DSX1SecondaryState dsx1SecondaryState = DSX1SecondaryState.getDSX1SecondaryState(clock, (EthernetPort)ent);
        if(dsx1SecondaryState != null && dsx1SecondaryState.toString().length()>0)
        {
          stringBuilder.append(GlobalResources.getLocalString(dsx1SecondaryState));
          stringBuilder.append(",");
        }
      }

      String str = stringBuilder.toString();

      // Drops the last comma. For example, if the builder holds the status text, a comma, the ERPS
      // text and a comma, only the trailing comma is removed.
      if(stringBuilder.toString().endsWith(","))
      {
        return stringBuilder.toString().substring(0,stringBuilder.length()-1);
      }
      return stringBuilder.toString();
    }
    return null;
  }
  /* MAC Loopback */
  public void releaseMACLPBK() {
    port.releaseMACLPBK();
  }

  /**
   * Refreshes the MAC loopback state first, then its statistics.
   */
  public void refreshMACLPBK() {
    port.refreshMACLPBK();
    port.refreshMACRLBKStats();
  }

  public void initMACRLBKStats() {
    port.initMACRLBKStats();
  }

  public String getDefaultMACSA() {
    return port.getDefaultMACSA();
  }

  public String getDefaultMACDA() {
    return port.getDefaultMACDA();
  }
}
