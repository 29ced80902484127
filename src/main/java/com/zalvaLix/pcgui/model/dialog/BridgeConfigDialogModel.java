/*
 * Backs the bridge configuration dialog by wrapping a bridge object taken from the network
 * element. The getters and setters pass straight through to that bridge, and performEdit pushes
 * its state to the agent with updateAgent. initFromView must run first to set the bridge field,
 * and initPeerModel fills the peer model's bridge from this element's pair peer. The remaining
 * methods are read-only checks over the element's VLAN set, port lists, L2CP MAC table, mirror
 * status and CFM domains. The one exception is setPortsToAutoLearning, which writes learning type
 * AUTO to enabled ports.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.metalight.IBridge;
import com.dalmetro.metalight.ICFMDomainsSet;
import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.CFMDomainsSet;
import com.zalvaLix.metalight.L2CPMAC;
import com.zalvaLix.metalight.L2CPPort;
import com.zalvaLix.metalight.logic.EthernetPortStatus;
import com.zalvaLix.mlenum.BridgeEncapsulationMode;
import com.zalvaLix.mlenum.BridgeLimitHdlr;
import com.zalvaLix.mlenum.BridgeStatus;
import com.zalvaLix.mlenum.EthLearningType;
import com.zalvaLix.mlenum.EthPriority;
import com.zalvaLix.mlenum.L2CPHandlerType;
import com.zalvaLix.mlenum.QoSType;
import com.zalvaLix.mlenum.SchedulerType;
import com.zalvaLix.pcgui.model.DualDialogModel;
import com.zalvaLix.pcgui.view.ConfigView;

import java.util.HashSet;
import java.util.Iterator;

/**
 * Every bridge accessor dereferences the bridge field, so it must be assigned by initFromView or
 * by a peer's initPeerModel before any getter or setter is called.
 */
public class BridgeConfigDialogModel extends DualDialogModel {

    /**
     * Fixed value returned by getDefaultAgeing, independent of the bridge's current ageing time;
     * elsewhere an ageing time of 0 is treated as ageing off.
     */
    private static final Integer DEFAULT_AGEING = new Integer(300);
    private IBridge bridge;

    /**
     * Assigns the peer model's bridge, not this one's: it takes the peer of this element from its
     * pair and stores that peer's IBridge in the given model, which must be a
     * BridgeConfigDialogModel or the cast throws.
     */
    @Override
    public void initPeerModel(DualDialogModel peermodel) {
        super.initPeerModel(peermodel);
        ((BridgeConfigDialogModel) peermodel).bridge = getMetaLightNE().getPair().getPeer(getMetaLightNE()).getIBridge();
    }

    /**
     * The bridge is read from ne after super.initFromView, so it comes from whatever element the
     * superclass set up from the view.
     */
    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);
        this.bridge = ne.getBridge();
    }

    /**
     * Returns true whatever updateAgent does, so the dialog always treats the edit as done.
     */
    @Override
    public boolean performEdit() {
        this.bridge.updateAgent();
        return true;
    }

    /**
     * Same answer as isPeerAvailable; getPeerVlanMode checks it before reading the peer bridge.
     */
    public boolean isPeerAccessible() {
        return isPeerAvailable();
    }

    //bridge getters and setters
    public Integer getAgeingTime() {
        return bridge.getAgeingTime();
    }

    public Integer getDefaultAgeing() {
        return DEFAULT_AGEING;
    }

    public void setAgeingTime(int agetime) {
        bridge.setAgeingTime(agetime);
    }

    /**
     * The casts here and in the other enum getters assume the bridge returns values of these
     * concrete types; any other type throws ClassCastException.
     */
    public SchedulerType getSchedule() {
        return (SchedulerType) bridge.getSchedule();
    }

    public void setSchedule(SchedulerType schedule) {
        bridge.setSchedule(schedule);
    }

    public SchedulerType getFlexSchedule() {
        return (SchedulerType) bridge.getFlexSchedule();
    }

    public void setFlexSchedule(SchedulerType FlexSchedule) {
        bridge.setFlexSchedule(FlexSchedule);
    }

    public void setIngBurst(BoolYN ingBurst) {
        bridge.setIngBurst(ingBurst);
    }

    public BoolYN getIngBurst() {
        return bridge.getIngBurst();
    }

    public void setWFQ(String wfq) {
        bridge.setWFQ(wfq);
    }

    public String getWFQ() {
        return bridge.getWFQ();
    }

    public void setVlanMode(VlanMode vlanmode) {
        bridge.setVlanMode(vlanmode);
    }

    public VlanMode getVlanMode() {
        return bridge.getVlanMode();
    }

    public void setTagType(String tag) {
        bridge.setTagType(tag);
    }

    public String getTagType() {
        return bridge.getTagType();
    }

    public BridgeStatus getStatus() {
        return (BridgeStatus) bridge.getStatus();
    }

    public void setWred(BoolYN wred) {
        bridge.setWred(wred);
    }

    public BoolYN getWred() {
        return bridge.getWred();
    }

    public void setMgmtVid(Integer mgmtvid) {
        bridge.setMgmtVid(mgmtvid);
    }

    public Integer getMgmtVid() {
        return bridge.getMgmtVid();
    }

    public BridgeEncapsulationMode getOtherEncapsulation() {
        return (BridgeEncapsulationMode) bridge.getOtherEncapsulation();
    }

    public void setOtherEncapsulation(BridgeEncapsulationMode otherEncapsulation) {
        bridge.setOtherEncapsulation(otherEncapsulation);
    }

    public void setValuesForPpp() {
        bridge.setValuesForPpp();
    }
    
    public BoolYN getFrwdLearning() {
        return bridge.getFrwdLearning();
    }

    public void setFrwdLearning(BoolYN learn) {
        bridge.setFrwdLearning(learn);
    }
    public int getLimitSize() {
        return bridge.getLimitSize();
    }
    
    public void setLimitSize(int limit) {
        bridge.setLimitSize(limit);
    }
    public BridgeLimitHdlr getLimitHdlr() {
        return (BridgeLimitHdlr) bridge.getLimitHdlr();
    }
    
    public void setLimitHdlr(BridgeLimitHdlr limitHdlr) {
        bridge.setLimitHdlr(limitHdlr);
    }
    
    /**
     * Maps to the bridge's plural protected-ports flag.
     */
    public void setProtectedPort(BoolYN protectedPort) {
    bridge.setProtectedPorts(protectedPort);
}

public BoolYN getProtectedPort() {
    return bridge.getProtectedPorts();
}

    /**
     * Title arguments in order: the node configuration from the system parameters, then the
     * element's TID.
     */
    @Override
    public Object[] getTitleParams() {

        return new Object[]{ne.getSystemParams().getNodeConfig(), ne.getTID()};
    }

    @Override
    public Object[] getInnerTitleParams() {

        return new Object[]{ne.getTID()};
    }

    /**
     * Returns null rather than a default mode when the peer is not accessible, so callers must
     * null-check before comparing modes.
     */
    public VlanMode getPeerVlanMode() {
        if (isPeerAccessible()) {
            return ne.getPair().getPeer(ne).getIBridge().getVlanMode();
        } else {
            return null;
        }
    }

    /**
     * A null preset counts as disabled; otherwise the Boolean is unboxed.
     */
    public boolean isPresetEnabled() {
        if (getMetaLightNE().getSystemParams().getPreset() != null) {
            return getMetaLightNE().getSystemParams().getPreset().booleanValue();
        } else {
            return false;
        }
    }

    /**
     * True only when the port is untagged, appears in at most one VLAN, and that VLAN (the first
     * returned for the port) holds every HSL port from getFirstIndexOfHSL up to getHSLCount as a
     * tagged member. Example: with first index 1 and count 2, both HSL 1 and HSL 2 must be tagged
     * in that VLAN.
     */
    private boolean isL3PortUntaggedWithHslTagged(CEthAid aid) {
        if (!isPortUntagged(aid)) {
            return false;
        } else if (getMetaLightNE().getVLANSet().getPortApperance(aid) > 1) {
            return false;
        }
        IVLAN vlan = getMetaLightNE().getVLANSet().getVLANs(aid)[0];
        int numOfHslPorts = getMetaLightNE().getHSLCount();
        // The bound is inclusive and compared with the HSL count, the same form used by the other
        // HSL loops in this class.
        for (int i = getMetaLightNE().getFirstIndexOfHSL(); i <= numOfHslPorts; i++) {
            if (!vlan.isContainsPort(CEthAid.Hsl(i))) {
                return false;
            }
            if (!vlan.isTagged(CEthAid.Hsl(i))) {
                return false;
            }
        }
        return true;
    }
    
    //returns true if at least one VLAN has at least one stacked port
    public boolean isVlanHasStackedPorts(){
        IVLAN[] vlans =getMetaLightNE().getVLANSet().getVLANs();
        for (int i = 0; i < vlans.length; i++) {
            if(vlans[i].getStackedPorts().length>0){
                return true;
            }
        }
        return false;
    }
    
    /**
     * Passes when there is no management VLAN. It fails only when the management VID is 4093 or
     * 4094; any other VID passes.
     */
    public boolean isManagementVlanOkForPpp(){
        if(getMetaLightNE().getVLANSet().getMGMTVLAN()==null){
            return true;
        }else if(getMetaLightNE().getVLANSet().getMGMTVLAN().getVID().intValue()==4093||
                getMetaLightNE().getVLANSet().getMGMTVLAN().getVID().intValue()==4094){
            return false;
        }else{
            return true;
        }
    }

    /**
     * Scans Eth, CO-LAN and HSL ports, in that order, for ports that are enabled, have priority
     * OFF and QoS L3. Such a port that fails isL3PortUntaggedWithHslTagged makes the check fail at
     * once; otherwise it is counted, and a count above one also fails. Example: one Eth port and
     * one HSL port both qualifying gives 2 and returns false.
     */
    public boolean isEthPortsL3IOkForPpp() {
        int l3Counter = 0;
        //checking for enabled L3 ports
        int ethPortsNum = getMetaLightNE().getEthPortCount();
        // Eth ports are numbered from 1, so index i maps to Eth(i + 1); null ports are skipped.
        for (int i = 0; i < ethPortsNum; i++) {
            if (getMetaLightNE().getEthernetPort(CEthAid.Eth(i + 1)) != null) {
                if (getMetaLightNE().getEthernetPort(CEthAid.Eth(i + 1)).isEnabled()) {
                    if (getMetaLightNE().getEthernetPort(CEthAid.Eth(i + 1)).getPriority().equals(EthPriority.OFF)) {
                        if (getMetaLightNE().getEthernetPort(CEthAid.Eth(i + 1)).getQos().equals(QoSType.L3)) {
                            if (isL3PortUntaggedWithHslTagged(CEthAid.Eth(i + 1))) {
                                l3Counter++;
                            } else {
                                return false;//l3 is untagged but without HSL ports of eth is tagged
                            }
                        }
                    }

                }
            }
        }

        //checking for enabled L3 ports
        if (getMetaLightNE().getCOLanPort() != null && getMetaLightNE().getCOLanPort().isEnabled()) {
            if (getMetaLightNE().getCOLanPort().getPriority().equals(EthPriority.OFF)) {
                if (getMetaLightNE().getCOLanPort().getQos().equals(QoSType.L3)) {
                    if (isL3PortUntaggedWithHslTagged(CEthAid.COLAN())) {
                        l3Counter++;
                    } else {
                        return false;//l3 is untagged but without HSL ports of eth is tagged
                    }
                }
            }
        }
        //checking for enabled L3 ports
        int numOfHslPorts = getMetaLightNE().getHSLCount();
        for (int i = getMetaLightNE().getFirstIndexOfHSL(); i <= numOfHslPorts; i++) {
            if (getMetaLightNE().getHSLPort(i) != null) {
                if (getMetaLightNE().getHSLPort(i).isEnabled()) {
                    if (getMetaLightNE().getHSLPort(i).getPriority().equals(EthPriority.OFF)) {
                        if (getMetaLightNE().getHSLPort(i).getQos().equals(QoSType.L3)) {
                            if (isL3PortUntaggedWithHslTagged(CEthAid.Hsl(i))) {
                                l3Counter++;
                            } else {
                                return false;//l3 is untagged but without HSL ports of eth is tagged
                            }
                        }
                    }

                }
            }
        }

        if (l3Counter > 1) {
            return false;
//more than one l3 port is untagged pair with HSL
        }
        return true;
    }

    /**
     * checking if colan port is tagged.
     */
    public boolean isColanTagged() {
        return isPortTagged(CEthAid.COLAN());
    }

    /**
     * checking if at least one Eth port is tagged port.
     */
    public boolean isEthTagged() {
        // Stops at the first tagged Eth port; with no Eth ports the result is false.
        for (int i = 0; i < getMetaLightNE().getEthPortCount(); i++) {
            if (isPortTagged(CEthAid.Eth(i + 1))) {
                return true;
            }
        }
        return false;
    }

    private boolean isPortTagged(CEthAid aid) {
        return getMetaLightNE().getVLANSet().isTagged(aid);
    }

    private boolean isPortUntagged(CEthAid aid) {
        return getMetaLightNE().getVLANSet().isUntagged(aid);
    }

//returns true only if one or no ports assigned to management VLAN or no such management vlan.
    public boolean isManagementVlanOkForTagType() {
        IVLAN mgmtVlan = getMetaLightNE().getVLANSet().getMGMTVLAN();
        if (mgmtVlan == null) {
            return true;
        }

        if (mgmtVlan.getPorts().length<=1) {
            return true;
        }
        return false;
    }
    
    /**
     * Fails when some VLAN with more than one tagged port contains the management VLAN's first
     * port, compared by string form. Only that first port is compared. A missing management VLAN,
     * a null VLAN array or an empty management port list lets the check pass.
     */
    public boolean isVlansOkForTagType(){
        IVLAN mgmtVlan = getMetaLightNE().getVLANSet().getMGMTVLAN();
        IVLAN[] vlans =getMetaLightNE().getVLANSet().getVLANs();
        if(mgmtVlan!=null && vlans!=null){
            CAid[] aidMgmtPorts = mgmtVlan.getPorts();
            for (int i = 0; i < vlans.length; i++) {
                if(vlans[i].getTaggedPortsCount()>1){
                    CAid[] aidVlanPorts = vlans[i].getPorts();
                    for (int j = 0; j < aidVlanPorts.length; j++) {
                        if(aidMgmtPorts.length>0&&aidVlanPorts[j].toString().equals(aidMgmtPorts[0].toString())){
                            return false;
                        }

                    }
                }
            }
        }
        return true;
    }
    
     /**
      * No-argument overload, unlike the private isPortUntagged(CEthAid): true when any VLAN has at
      * least one untagged port; a null VLAN array gives false.
      */
     public boolean isPortUntagged() {
        IVLAN[] vlans =getMetaLightNE().getVLANSet().getVLANs();
        if(vlans!=null){
            for (int i = 0; i < vlans.length; i++) {
                if(vlans[i].getUntaggedPorts().length>0){
                    return true;
                }
            }
        }
        return false;
    }
     
      /**
       * Checks that every enabled port uses AUTO learning: CO-LAN, Eth, LAG when supported, HSL,
       * and the single GBE port when supported. Ports are not null-checked here. Any
       * NullPointerException, whether from a missing port or a null learning value, makes the
       * result false. A LAG counts only when it has assigned Eth port AIDs.
       */
      public boolean isAllEthPortLearningAUTO(){
        try {
            if(getMetaLightNE().getCOLanPort().isEnabled()){
                if(!getMetaLightNE().getCOLanPort().getEthLearning().equals(EthLearningType.AUTO))
                    return false;
            }
            int maxEth = getMetaLightNE().getEthPortCount();
            for (int i = 0; i < maxEth; i++) {
                if(getMetaLightNE().getEthernetPort(CEthAid.Eth(i+1)).isEnabled()){
                    if(!getMetaLightNE().getEthernetPort(CEthAid.Eth(i+1)).getEthLearning().equals(EthLearningType.AUTO)){
                        return false;
                    }
                }
            }
            if(getMetaLightNE().isSupported(SupportItem.LAG_ETH_PORTS)){
                int maxlag = getMetaLightNE().getLAGCount();
                for (int i = 0; i < maxlag; i++) {
                    if(getMetaLightNE().getLAG(i+1).isEnabled()){
                        if(getMetaLightNE().getLAG(i+1).getAssignEthPortAids()!=null)
                            if(!getMetaLightNE().getLAG(i+1).getEthLearning().equals(EthLearningType.AUTO))
                            return false;
                    }
                }
            }
            int maxhsl = getMetaLightNE().getHSLCount();
            for (int i = getMetaLightNE().getFirstIndexOfHSL(); i <= maxhsl; i++) {
                if(getMetaLightNE().getHSLPort(i).isEnabled()){
                    if(!getMetaLightNE().getHSLPort(i).getEthLearning().equals(EthLearningType.AUTO))
                        return false;
                }
            }
            if(getMetaLightNE().isSupported(SupportItem.ETH_GBE_PORTS)){
            for (int i = 0; i < 1
                  ; i++) {//loop is always 0 to 0 meaning - only one iteration
                if(getMetaLightNE().getGBEPort(i+1).isEnabled()){
                    if(!getMetaLightNE().getGBEPort(i+1).getEthLearning().equals(EthLearningType.AUTO))
                        return false;
                }
            }
            }
        } catch (NullPointerException e) {
            return false;
        }
        return true;
    }
      /**
       * Same port walk as isAllEthPortLearningAUTO, except that a missing port is skipped and the
       * ports after it are still set.
       */
      public void setPortsToAutoLearning(){
        // A NullPointerException still ends the walk silently, leaving ports already switched at
        // AUTO and later ones unchanged. Unlike the check, a LAG is switched even when it has no
        // assigned Eth ports.
        try {
            if(getMetaLightNE().getCOLanPort()!=null && getMetaLightNE().getCOLanPort().isEnabled()){
                if(!getMetaLightNE().getCOLanPort().getEthLearning().equals(EthLearningType.AUTO))
                    getMetaLightNE().getCOLanPort().setEthLearning(EthLearningType.AUTO);
            }
            int maxEth = getMetaLightNE().getEthPortCount();
            for (int i = 0; i < maxEth; i++) {
                if(getMetaLightNE().getEthernetPort(CEthAid.Eth(i+1))!=null && getMetaLightNE().getEthernetPort(CEthAid.Eth(i+1)).isEnabled()){
                    if(!getMetaLightNE().getEthernetPort(CEthAid.Eth(i+1)).getEthLearning().equals(EthLearningType.AUTO)){
                        getMetaLightNE().getEthernetPort(CEthAid.Eth(i+1)).setEthLearning(EthLearningType.AUTO);
                    }
                }
            }
            if(getMetaLightNE().isSupported(SupportItem.LAG_ETH_PORTS)){
                int maxlag = getMetaLightNE().getLAGCount();
                for (int i = 0; i < maxlag; i++) {
                    if(getMetaLightNE().getLAG(i+1)!=null && getMetaLightNE().getLAG(i+1).isEnabled()){
                            if(!getMetaLightNE().getLAG(i+1).getEthLearning().equals(EthLearningType.AUTO))
                            getMetaLightNE().getLAG(i+1).setEthLearning(EthLearningType.AUTO);
                    }
                }
            }
            int maxhsl = getMetaLightNE().getHSLCount();
            for (int i = getMetaLightNE().getFirstIndexOfHSL(); i <= maxhsl; i++) {
                if(getMetaLightNE().getHSLPort(i)!=null && getMetaLightNE().getHSLPort(i).isEnabled()){
                    if(!getMetaLightNE().getHSLPort(i).getEthLearning().equals(EthLearningType.AUTO))
                        getMetaLightNE().getHSLPort(i).setEthLearning(EthLearningType.AUTO);
                }
            }
            if(getMetaLightNE().isSupported(SupportItem.ETH_GBE_PORTS)){
            for (int i = 0; i < 1
                  ; i++) {//loop is always 0 to 0 meaning - only one iteration
                if(getMetaLightNE().getGBEPort(i+1)!=null && getMetaLightNE().getGBEPort(i+1).isEnabled()){
                    if(!getMetaLightNE().getGBEPort(i+1).getEthLearning().equals(EthLearningType.AUTO))
                        getMetaLightNE().getGBEPort(i+1).setEthLearning(EthLearningType.AUTO);
                }
            }
            }
        } catch (NullPointerException e) {
        }
        
    }
      
      /**
       * Returns the MAC address text of the first L2CP MAC with a port whose behaviour is
       * TUNNELBYMACANDVID, or null when none matches. HashSet iteration order is unspecified, so
       * with several matches the one returned is not fixed. Any exception, including a failed cast
       * of the MAC collection to HashSet, is printed and yields null.
       */
      public String isMacTunnellingHandler(){
          try {
        HashSet macAddreses = (HashSet) ne.getL2CP().getAllMACAdresses();
            Iterator iter = macAddreses.iterator();
            while (iter.hasNext())
            {
                L2CPMAC l2cpmac = (L2CPMAC) iter.next();
                
                    if(l2cpmac!=null){
                        L2CPPort[] ports = l2cpmac.getPorts();
                        if(ports!=null){
                    for (int i = 0; i < ports.length; i++) {
                        if(ports[i].getBehaviorType().equals(L2CPHandlerType.TUNNELBYMACANDVID)){
                            return l2cpmac.getMACAddressString();
                        }
                    }
                }
                    }
            }
         return null;
          } catch (Exception e) {
              e.printStackTrace();
              return null;
        }
      }
      
      /**
       * True when the CO-LAN port, any Eth port or any HSL port has mirror status MIRRORDST or
       * MIRRORSRC. CO-LAN is checked first and is required. If it or any looked-up port is
       * missing, the NullPointerException is caught and the result is false.
       */
      public boolean isPortMirroringAssigned(){
        try {
            if(getMetaLightNE().getEthernetPortMirrorStatus((CEthAid)getMetaLightNE().getCOLanPort().getAid(),getMetaLightNE())==EthernetPortStatus.MIRRORDST ||
                    getMetaLightNE().getEthernetPortMirrorStatus((CEthAid)getMetaLightNE().getCOLanPort().getAid(),getMetaLightNE())==EthernetPortStatus.MIRRORSRC){
                return true;
            }
            else {
                int maxEth = getMetaLightNE().getEthPortCount();
                for (int i = 0; i < maxEth; i++) {
                   
                            if(getMetaLightNE().getEthernetPortMirrorStatus(getMetaLightNE().getEthernetPort(CEthAid.Eth(i+1)).getAid(),getMetaLightNE())==EthernetPortStatus.MIRRORDST ||
                                    getMetaLightNE().getEthernetPortMirrorStatus(getMetaLightNE().getEthernetPort(CEthAid.Eth(i+1)).getAid(),getMetaLightNE())==EthernetPortStatus.MIRRORSRC){
                            
                                return true;
                    }
                }
            
                int maxhsl = getMetaLightNE().getHSLCount();
                for (int i = getMetaLightNE().getFirstIndexOfHSL(); i <= maxhsl; i++) {
                    if(getMetaLightNE().getEthernetPortMirrorStatus(getMetaLightNE().getHSLPort(i).getAid(),getMetaLightNE())==EthernetPortStatus.MIRRORDST||
                            getMetaLightNE().getEthernetPortMirrorStatus(getMetaLightNE().getHSLPort(i).getAid(),getMetaLightNE())==EthernetPortStatus.MIRRORSRC){
                    return true;
                    }
                }
                
                return false;
            }
        } catch (NullPointerException e) {
            return false;
        }
    
      }
      /**
       * True only when the domain set exists and its list is non-null and non-empty. The set is
       * cast to CFMDomainsSet, so any other ICFMDomainsSet implementation throws
       * ClassCastException.
       */
      public boolean isMLHasCFMDomain(){
          ICFMDomainsSet cfmDomainSet = getMetaLightNE().getICFMDomainSet();
          if(cfmDomainSet!=null&& ((CFMDomainsSet)cfmDomainSet).getCFMDomainsList()!=null&&!((CFMDomainsSet)cfmDomainSet).getCFMDomainsList().isEmpty())
              return true;
          return false;
      }
}
