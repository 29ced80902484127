/*
 * Backs the link-aggregation (LAG) edit dialog. initFromView picks the LAG index, from the view's
 * own model aid for a LAGView or from the first selected entity otherwise, and fetches that LAG
 * from the network element into lag. Setters write only into lag, and performEdit later pushes
 * those values with updateAgent and then refreshes the LAG's ports. Default and current-value
 * getters read from entities[0] through getEntity instead. The is* queries inspect the element's
 * ports, VLANs, bridge and support flags so the view can enable or hide options. initFromView has
 * to run first, because lag stays null until then.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.LAG;
import com.belreNex.mlenum.BalanceType;
import com.belreNex.mlenum.BridgeEncapsulationMode;
import com.belreNex.mlenum.CardType;
import com.belreNex.mlenum.EthLearningType;
import com.belreNex.mlenum.EthMode;
import com.belreNex.mlenum.EthPriority;
import com.belreNex.mlenum.Feature;
import com.belreNex.mlenum.QoSType;
import com.belreNex.mlenum.SchedulerType;
import com.belreNex.pcgui.model.MultipleEntitiesDialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.config.LAGView;

public class LAGDialogModel extends MultipleEntitiesDialogModel {
    private static final String EMPTY = "";

    /**
     * Set only in initFromView. Every setter, isPortAssign, performEdit and getTitleParams
     * dereference it, so none of them may be called before initFromView.
     */
    private LAG lag;

    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);


        // The LAG index is the first element of the aid's index array. An aid with indexes [3]
        // gives LAGId 3, which is then passed to ne.getLAG.
        int LAGId;
        if (view instanceof LAGView) {
            LAGId = view.getModel().getAid().getIndexes()[0];
        }
        else {
            LAGId = entities[0].getAid().getIndexes()[0];
        }
        // The cast assumes the element returns the concrete LAG type for this index; anything else
        // throws ClassCastException here.
        lag = (LAG)ne.getLAG(LAGId);
    }

    public void setMode(EthMode mode) {
        lag.setMode(mode);
    }

    public void setBalance(BalanceType balance) {
        lag.setBalance(balance);
    }

    public void setPriority(EthPriority priority) {
        lag.setPriority(priority);
    }

    public void setLLCF(BoolYN llcf) {
        lag.setLLCF(llcf);
    }

    public void setWred(BoolYN wred) {
        lag.setWred(wred);
    }


    public void setQos(QoSType qos) {
        lag.setQos(qos);
    }

    public void setLlcfTrigger(String list) {
        lag.setLlcfTrigger(list);
    }

    public void setEthLearning(EthLearningType learning) {
        lag.setEthLearning(learning);
    }

    public void setIfalias(String ifalias) {
        lag.setIfalias(ifalias);
    }


    public String getIfalias() {
        return lag.getIfalias();
    }

    public void setPvidCOS(Integer pvidCOS) {
        lag.setPvidCOS(pvidCOS);
    }

    public Integer getPvidCOS() {
        return lag.getPvidCOS();
    }

    /**
     * Reads the first selected entity, not lag. It throws ClassCastException if that entity is not
     * a LAG and fails if entities is empty.
     */
    private LAG getEntity() {
        return (LAG)entities[0];
    }

    public BalanceType getDefaultBalance() {
        return getEntity().getDefaultBalance();
    }

    public EthMode getDefaultMode() {
        return getEntity().getDefaultMode();
    }

    public StringEnumeration getDefaultPrority() {
        return getEntity().getDefaultPriority();
    }

    public BoolYN getDefaultLLCF() {
        return getEntity().getDefaultLLCF();
    }

    public BoolYN getDefaultWred() {
        return getEntity().getDefaultWred();
    }

    public SchedulerType getDeafultSchedule() {
        return getEntity().getDeafultSchedule();
    }

    public QoSType getDeafultQos() {
        return getEntity().getDeafultQos();
    }

    public String getLlcfTrigger() {
        return getEntity().getLlcfTrigger();
    }

    public EthLearningType getEthLearning() {
        return getEntity().getEthLearning();
    }

    public String getPorts() {
        return getEntity().getPorts();
    }

    public EthMode getMode() {
        return getEntity().getMode();
    }

    public CAid getAid() {
        return getEntity().getAid();
    }

    /**
     * Any exception while getting the aid or its prefix, such as a null prefix, makes this report
     * false instead of propagating.
     */
    public boolean isColan() {
        try {
            return  getAid().getPrefix().equals(AIDPrefix.COLAN);
        }
        catch (Exception e) {
            return false;
        }
    }

    public boolean isEnabled() {
        return getEntity().isEnabled();
    }

    /**
     * Unlike isColan, this has no guard, so a null aid or prefix throws.
     */
    public boolean isHslAid() {
        return getEntity().getAid().getPrefix().equals(AIDPrefix.HSL);
    }

    /**
     * Only nullness is tested. An empty array still counts as "assigned" and returns true.
     */
    public boolean isPortAssign() {
        CEthAid aid[] = lag.getAssignEthPortAids();
        if(aid == null)
            return false;
        else
            return true;
    }

    @Override
    public void setEnabled(Boolean b) {
        // Updates both the LAG entity and the inherited enabled flag so the dialog state and the
        // entity agree.
        lag.setEnabled(b);
        enabled = b;
    }

    @Override
    public boolean performEdit() {
        // The values are pushed to the agent first, and the LAG's port list is refreshed only
        // afterwards. Whenever both calls return, the method reports success.
        lag.updateAgent();
        lag.refreshLAGports();
        return true;
    }

    @Override
    public Object[] getTitleParams() {
        return new Object[] {lag.getAid()};
    }

    public CEthAid[] getAssignEthPortAids () {
        return lag.getAssignEthPortAids();
    }

    /**
     * True for an ETH aid whose first index equals that of Eth(first giga eth) or Eth(first giga
     * eth + 1). So if getFirstGigaEth returns n, only those two ETH ports qualify. It is also true
     * for any aid sharing the prefix of CEthAid.GBE(1).
     */
    public boolean isPortGigaOptic(CEthAid portsAid ) {
        if( (portsAid.getPrefix() ==  AIDPrefix.ETH) && (portsAid.getIndexes()[0] == CEthAid.Eth(getMetaLightNE().getFirstGigaEth()).getIndexes()[0]
            || portsAid.getIndexes()[0] == CEthAid.Eth(getMetaLightNE().getFirstGigaEth() + 1).getIndexes()[0]))
            return true;
        if(portsAid.getPrefix() == CEthAid.GBE(1).getPrefix())
            return true;
        return false;
    }

    public boolean isPortGigaCopper(CEthAid portsAid ) {
        if(portsAid.getPrefix() == AIDPrefix.GBE)
            return true;
        return false;
    }


    /**
     * True only when ML60 cards are supported and the ML60's configured card type is ML638 or
     * ML_68G.
     */
    public boolean isPortSupportOnly1000() {
        if (isSupported(SupportItem.ML60_CARD) && ( CardType.ML638.equals( getMetaLightNE().getML60().getCTypeConfig())
                || CardType.ML_68G.equals(getMetaLightNE().getML60().getCTypeConfig()) ) )
            return true;
        else
            return false;
    }


    /**
     * Because && binds tighter than ||, isAutoSep alone makes this true. The 650S/698 model checks
     * count only when ML60 cards are supported.
     */
    public boolean isPortSupport100and1000() {
        if (isSupported(SupportItem.ML60_CARD) && ( getMetaLightNE().getProductSupport().isModel650S()
                || getMetaLightNE().getProductSupport().isModel698()) || isAutoSep())
            return true;
        else
            return false;
    }

    public boolean isAutoSep() {
        return getMetaLightNE().getProductSupport().isFeatureSupported(Feature.AUTOSFP);
    }



    /**
     * True when the element supports MLxx cards, or when this LAG's aid has the CPE prefix.
     */
    public boolean isPortSupportL3() {
        if(getMetaLightNE().isSupported(SupportItem.MLxx_CARD))
            return true;
        else if (getAid().getPrefix() == AIDPrefix.CPE)
            return true;
        return false;
    }

    /**
     * Requires the ETHCPE prefix and a second index of exactly 2. An aid with a single index would
     * throw ArrayIndexOutOfBoundsException here.
     */
    public boolean isPort2OfCPE() {
        if( (getAid().getPrefix() == AIDPrefix.ETHCPE ) && ( getAid().getIndexes()[1] == 2)  )
            return true;
        return false;
    }

    public boolean isL3PriorityAvailable() {
        // L3 priority is unavailable when another enabled port already uses L3 QoS with priority off
        if (isSupported(SupportItem.BRIDGE_OTHER_ENCAPSULATION)   ){
            // The ETH, COLAN and HSL port scans run only when other bridge encapsulation is
            // supported. In each scan the dialog's own aid is skipped, so its own settings never
            // block it.
            int numOfEthPorts = getMetaLightNE().getEthPortCount();
            for(int i=0; i< numOfEthPorts; i++) {
                if( getMetaLightNE().getEthernetPort(CEthAid.Eth(i+1)) !=null &&
                        getMetaLightNE().getEthernetPort(CEthAid.Eth(i+1)).isEnabled() &&
                        getMetaLightNE().getEthernetPort(CEthAid.Eth(i+1)).getPriority().equals(EthPriority.OFF) &&
                        getMetaLightNE().getEthernetPort(CEthAid.Eth(i+1)).getQos().equals(QoSType.L3) &&
                        !getAid().equals(CEthAid.Eth(i+1))) {
                    return false;
                }
            }

            if(getMetaLightNE().getCOLanPort() !=null && getMetaLightNE().getCOLanPort().isEnabled() &&
                    getMetaLightNE().getCOLanPort().getPriority().equals(EthPriority.OFF)
                    && getMetaLightNE().getCOLanPort().getQos().equals(QoSType.L3)
                    && !getAid().equals(CEthAid.COLAN())) {
                return false;
            }
            int numOfHslPorts = getMetaLightNE().getHSLCount();
            // The HSL loop runs from the first HSL index up to and including getHSLCount.
            for(int i=getMetaLightNE().getFirstIndexOfHSL() ; i<= numOfHslPorts; i++) {
                if( getMetaLightNE().getHSLPort(i) !=null && getMetaLightNE().getHSLPort(i).isEnabled() &&
                        getMetaLightNE().getHSLPort(i).getPriority().equals(EthPriority.OFF)
                        && getMetaLightNE().getHSLPort(i).getQos().equals(QoSType.L3)
                        && !getAid().equals(CEthAid.Hsl(i))){
                    return false;
                }
            }
        }
        // The VLAN checks always run. The cast assumes the dialog's aid is a CEthAid.
        IVLAN[] vlansOfPort = getMetaLightNE().getVLANSet().getVLANs((CEthAid) getAid());
        for (int i = 0; i < vlansOfPort.length ; i++){
            // Any tagged or stacked membership of this aid in one of its VLANs makes L3 priority
            // unavailable.
            if (vlansOfPort [i].isTagged( getAid()) || vlansOfPort [i].isStacked( getAid()))
                return false;
            // An untagged membership is tolerated only when HSL port 1 exists and is a tagged
            // member of the same VLAN. If the port has no VLANs at all, the loop is skipped and
            // the result is true.
            boolean hslTaggedInVlan = getMetaLightNE().getHSLPort(1) != null &&
                    vlansOfPort [i].isContainsPort(getMetaLightNE().getHSLPort(1).getAid())  &&
                    vlansOfPort [i].isTagged(getMetaLightNE().getHSLPort(1).getAid());
            if (vlansOfPort [i].isUntagged(getAid()) && !hslTaggedInVlan)
                return false;
        }
        return true;
    }

    public boolean isBridgePppMode () {
        // With the support item present, the bridge's other-encapsulation mode decides; without it
        // the answer is always false.
        if( isSupported(SupportItem.BRIDGE_OTHER_ENCAPSULATION) )
            return getMetaLightNE().getBridge().getOtherEncapsulation().equals(BridgeEncapsulationMode.PPP);
        return false;

    }

    public boolean isRemoveL3fromPort() {
        // Requires the 640 formatter support item and an existing, enabled HSL port 1.
        if (isSupported(SupportItem.FORMATER_PROPERTY_640)  && getMetaLightNE().getHSLPort(1)!=null && getMetaLightNE().getHSLPort(1).isEnabled()) {
            IVLAN[] vlansHSL = getMetaLightNE().getVLANSet().getVLANs(CEthAid.Hsl(1));
            IVLAN[] vlansLAG = getMetaLightNE().getVLANSet().getVLANs( (CEthAid) getAid());
            // Returns true as soon as any VLAN ID of HSL 1 equals any VLAN ID of this LAG,
            // comparing each pair once.
            for (int j = 0; j < vlansHSL.length; j++) {
                for (int i = 0; i < vlansLAG.length; i++) {
                    if (vlansHSL[j].getVID().equals(vlansLAG[i].getVID()))
                        return true;
                }
            }
        }
        return false;
    }

    public int getMaxVLAN(){
        return  getMetaLightNE().getVLANSet().getMaxVLAN();
    }
    public int getVLANsCount(){
        // Counts all VLANs on the element, not only those of this LAG.
        return  getMetaLightNE().getVLANSet().getVLANs().length;
    }


    /**
     * Looks for this aid's text as a substring of the LLCF trigger strings of COLAN, every ETH
     * port, every LAG, every HSL port and GBE port 1. An empty trigger string is skipped.
     */
    public boolean isMyselfTrigger() {
        try {
            String myself = getAid().toString();
            if ( !getMetaLightNE().getCOLanPort().getLlcftrigger().equals("") &&
                    getMetaLightNE().getCOLanPort().getLlcftrigger().indexOf(myself) != -1)
                return true;
            int maxEth = getMetaLightNE().getEthPortCount();
            for (int i = 0; i < maxEth; i++) {
                if (!getMetaLightNE().getEthernetPort(CEthAid.Eth(i + 1)).getLlcftrigger().equals("") &&
                        getMetaLightNE().getEthernetPort(CEthAid.Eth(i + 1)).getLlcftrigger().indexOf(myself) != -1)
                    return true;
            }
            int maxlag = getMetaLightNE().getLAGCount();
            for (int i = 0; i < maxlag; i++) {
                if (!getMetaLightNE().getLAG(i + 1).getLlcfTrigger().equals("") &&
                        getMetaLightNE().getLAG(i + 1).getLlcfTrigger().indexOf(myself) != -1)
                    return true;
            }
            int maxhsl = getMetaLightNE().getHSLCount();
            for (int i = getMetaLightNE().getFirstIndexOfHSL(); i <= maxhsl; i++) {
                if (!getMetaLightNE().getHSLPort(i).getLlcftrigger().equals("") &&
                        getMetaLightNE().getHSLPort(i).getLlcftrigger().indexOf(myself) != -1)
                    return true;
            }
            if(getMetaLightNE().isSupported(SupportItem.ETH_GBE_PORTS)) {
                // This single-pass loop checks only GBE port 1.
                for (int i = 0; i < 1; i++) {
                    if (!getMetaLightNE().getGBEPort(i + 1).getLlcftrigger().equals("") &&
                            getMetaLightNE().getGBEPort(i + 1).getLlcftrigger().indexOf(myself) != -1)
                        return true;
                }
            }
            return false;
        }
        catch(NullPointerException e) {
            return false;
        }
    }


    /**
     * Returns true when the given aid is one of the element's ports and that port's trigger string
     * is empty. LAGs are checked only with LAG_ETH_PORTS support, and GBE only for port 1.
     */
    public boolean isTriggerDisabled(CEthAid aid) {
        try {

        if ( aid.equals(CEthAid.COLAN()) && getMetaLightNE().getCOLanPort().getLlcftrigger().equals("") )
            return true;
        int maxEth = getMetaLightNE().getEthPortCount();
        for (int i = 0; i < maxEth; i++) {
            if (aid.equals(CEthAid.Eth(i+1)) && getMetaLightNE().getEthernetPort(CEthAid.Eth(i + 1)).getLlcftrigger().equals(""))
                return true;
        }
        if(getMetaLightNE().isSupported(SupportItem.LAG_ETH_PORTS)) {
            int maxlag = getMetaLightNE().getLAGCount();
            for (int i = 0; i < maxlag; i++) {
                if (aid.equals(CEthAid.Lag(i+1)) && getMetaLightNE().getLAG(i+1).getLlcfTrigger().equals(""))
                    return true;
            }
        }
        int maxhsl = getMetaLightNE().getHSLCount();
        for (int i = getMetaLightNE().getFirstIndexOfHSL(); i <= maxhsl; i++) {
            if (aid.equals(CEthAid.Hsl(i)) && getMetaLightNE().getHSLPort(i).getLlcftrigger().equals(""))
                return true;
        }
        if(getMetaLightNE().isSupported(SupportItem.ETH_GBE_PORTS)) {
            for (int i = 0; i < 1; i++) {
                if (aid.equals(CEthAid.GBE(i + 1)) && getMetaLightNE().getGBEPort(i + 1).getLlcftrigger().equals(""))
                    return true;
            }
        }
        return false;
        }
        catch(NullPointerException e) {
            return false;
        }
    }


    public boolean isBridgeDOT1DMode() {
       // Throws if the bridge or its VLAN mode is null.
       return getMetaLightNE().getBridge().getVlanMode().equals(VlanMode.DOT1D);
    }


}
