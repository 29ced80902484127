/*
 * Supplies a connectivity and bandwidth tree view for HSL entities across the network elements
 * held by the parent multi-NE model, finding each one by TID through isKeyExist and getNE. Most
 * query methods first check the key's HSL prefix and the TID, and return -1 when the value cannot
 * be read. Hardware limits come from product-specific decision chains that return Limitation
 * constants. getLimitReason compares a rate with limit value times 1000 to choose a reason text.
 * initAgents and clearAgents walk every element on the tree to add and then remove the same HSL
 * and MLP agents. Agent events are forwarded only while the view is showing.
 */
package com.talnoTec.pcgui.model;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.IEthernetPort;
import com.dalmetro.metalight.IHSL;
import com.dalmetro.metalight.IMLP;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.mlenum.UserPrivilege;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.tl1.ConnectionStatusListener;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.version.IProductSupport;
import com.talnoTec.metalight.logic.MLPStatus;
import com.talnoTec.mlenum.Feature;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.model.config.LogicalResource;

import java.text.MessageFormat;

public class MultiHSLConnectionTreeModel extends MultiNeConnectionTreeModel implements ConnectionStatusListener, AgentChangeListener {
    /**
     * Localized text that getLimitReason returns when the hardware limit is the cause; it is read
     * once, when the class initializes.
     */
    public final static String HW_LIMIT = GlobalResources.getLocalString("HSLConnectivityBandwidthView.HWlimited");

    /**
     * Each constant pairs a display string with a numeric limit; getLimitReason compares rates
     * with val times 1000, so _100FD means 100000. The 0 of _UNLIMITED is never compared, because
     * getLimitReason skips that constant.
     */
    public enum Limitation {
        _UNLIMITED("Unlimited", 0),
        _100HD("100HD", 100),
        _95FD("95FD", 95),
        _100FD("100FD", 100),
        _45FD("45FD", 45),
        _10FD("10FD", 10),
        _259MBPS("259 Mbs", 280),
        _161MBPS("161 Mbs", 160),
        _200MBPS("200 Mbs", 200),
        _230MBPS("230 Mbs", 230),
        _250MBPS("250 Mbs", 250),
        _400MBPS("400 Mbs", 400),
        _500MBPS("500 Mbs",500);
        /**
         * Both fields belong to the shared enum constants, so the setters change the value that
         * every caller of that constant sees.
         */
        private String str;
        int val;

        Limitation(String strValue, int value) {
            this.str = strValue;
            this.val = value;
        }

        public String getStr() {
            return str;
        }

        public void setStr(String str) {
            this.str = str;
        }

        public int getVal() {
            return val;
        }

        public void setVal(int val) {
            this.val = val;
        }
    }


    /**
     * The tree label pattern comes from localized resources and is only used by toString together
     * with the inherited label arguments.
     */
    public MultiHSLConnectionTreeModel(IVersionNetworkElement ne, IMetaLightNE metalightNe) {
        super(ConfigViewTypeSpecifier.HSL_CONNECTIVITY, ne, metalightNe);
        this.treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("HSLConnectivityTabView.TreeLabelFormat"));
    }

    @Override
    public UserPrivilege getPrivilege() {
        // The privilege is fixed at RWA, whatever the NE or the user.
        return UserPrivilege.RWA;
    }

    @Override
    public void doRefreshFromNE() {
        System.out.println("MultiHSLConnectionTreeModel doRefreshFromNE");
        // A refresh from the NE only re-reads alarmed HSL entities of the two selected elements;
        // nothing else in this model is reloaded.
        refreshSelectedNEs();
    }

    /**
     * Reads two selected TIDs from the LogicalResource singleton and handles each one
     * independently, so a missing or unknown TID only skips that element.
     */
    private void refreshSelectedNEs() {
        String ne2Tid = LogicalResource.getInstance().getSelectedNE1TID();
        String ne1Tid = LogicalResource.getInstance().getSelectedNE2TID();

        // An element must be known to this model, attached and backed by a MetaLight NE before its
        // HSL alarms are refreshed.
        if (isKeyExist(ne1Tid)) {
            IVersionNetworkElement verElement = getNE(ne1Tid);
            if (verElement != null) {
                if (verElement.getAttached() != null) {
                    if (verElement.getMetaLightNE() != null) {
                        verElement.getMetaLightNE().refreshAlarmedEntity(AIDType.HSL);
                    }
                }
            }
        }
        if (isKeyExist(ne2Tid)) {
            IVersionNetworkElement verElement = getNE(ne2Tid);
            if (verElement != null) {
                if (verElement.getAttached() != null) {
                    if (verElement.getMetaLightNE() != null) {
                        verElement.getMetaLightNE().refreshAlarmedEntity(AIDType.HSL);
                    }
                }
            }
        }
    }

    @Override
    public String toString() {
        // Returns an empty string, rather than failing, when the format or its arguments are not
        // set.
        if (getTreeLabelFormat() != null && getTreeLabelArgs() != null)
            return getTreeLabelFormat().format(getTreeLabelArgs());
        return "";
    }

    @Override
    protected void doAgentChanged(AgentChangeEvent evt) {
        // Events that arrive while the view is hidden are dropped, not queued.
        if (this.isShowing()) {
            super.doAgentChanged(evt);
        }
    }

    @Override
    protected void recalculateSelfStatus() {
        // This node's own status stays Unchanging regardless of agent events.
        setSelfStatus(AgentEntityStatus.Unchanging);
    }

    @Override
    public NEModel getNEModel(String neTid) {
        // Returns null for an unknown TID; a known TID is expected to have a MetaLight NE.
        if (isKeyExist(neTid))
            return getNE(neTid).getMetaLightNE().getModel();
        return null;
    }

    /**
     * Converts a HSL port to an ethernet port object to give access to all of its data.
     * Iterates over the HSL ports of neTid to find the one matching the supplied HSL port.
     * @param neTid
     * @param hsl - HSL AID
     * @return the matching port, or null if none
     */
    @Override
    public IEthernetPort getHslAsEthernetPort(String neTid, CAid hsl) {
        // instanceof is false for null, so this test also rejects a null hsl.
        if ((hsl instanceof CAid) && isKeyExist(neTid)) {
            if (getNE(neTid).getMetaLightNE().getEntity(hsl) != null) {
                int numOfHslPorts = getNE(neTid).getMetaLightNE().getHSLCount();
                // HSL ports are numbered 1 to getHSLCount inclusive and the first port whose AID
                // equals hsl is returned; with 4 ports and a match at index 3, port 3 is returned.
                for (int i = 1; i <= numOfHslPorts; i++) {
                    if(getNE(neTid).getMetaLightNE().getIHSLPort(i) != null){
                        if (hsl.equals(getNE(neTid).getMetaLightNE().getIHSLPort(i).getAid())) {
                            return getNE(neTid).getMetaLightNE().getIHSLPort(i);
                        }
                    }
                }
            }
        }
        return null;
    }

    @Override
    public Object[] getNEsConnectivity(String neTid, CAid hsl) {
        // Returns a two-element array of the CPE key and the peer HSL AID for the HSL numbered by
        // the key's first index, or null for an unknown TID.
        if (isKeyExist(neTid)) {
            IHSL coHsl = getNE(neTid).getMetaLightNE().getIHSL(hsl.getIndexes()[0]);
            return new Object[]{coHsl.getCpeKey(), coHsl.getPeerHslAsAid()};
        }
        return null;
    }

    @Override
    public String getStringEnumerationDescription(String neTid, StringEnumeration strinEnum) {
        // Delegates straight to the NE's description lookup for the enumeration value.
        return getNE(neTid).getDescriptionStringEnumartion(strinEnum);
    }

    @Override
    public void agentChanged(AgentChangeEvent evt) {
        // Only forwards to the parent handler.
        super.agentChanged(evt);
    }

    @Override
    public String getNotAvailableString() {
        return GlobalResources.getLocalString("ETHStatsDialogContent.NotAvailable");
    }

    /**
     * Returns the number of MLPs assigned to the HSL; -1 covers a null key, a non-HSL prefix, an
     * unknown TID and a missing HSL alike.
     */
    public int getEnabledModems(String neTid, CAid hslKey) {
            if (hslKey != null && AIDPrefix.HSL.equals(hslKey.getPrefix()) && isKeyExist(neTid)) {
                IHSL hsl = getNE(neTid).getMetaLightNE().getIHSL(hslKey.getIndexes()[0]);
                if (hsl != null) {
                    return hsl.getNumOfAssignMlp();
                }
            }
        return -1;
    }

    /**
     * Sums the current rates of the enabled, synchronized MLPs assigned to the HSL.
     * Returns -1 when it cannot be calculated.
     * @param neTid
     * @param hslKey
     * @return
     */
    public int getSumOfRates(String neTid, CAid hslKey) {
        if (hslKey != null && AIDPrefix.HSL.equals(hslKey.getPrefix()) && isKeyExist(neTid)) {
            IHSL hsl = getNE(neTid).getMetaLightNE().getIHSL(hslKey.getIndexes()[0]);
            if (hsl != null) {
                // The HSL's assigned MLP AIDs are resolved one by one on the same NE; entries that
                // resolve to no entity are skipped.
                CAid[] mlps = hsl.getAssignMlpAids();
                int maxMlps = mlps.length;
                int b = 0;
                for(int i = 0; i < maxMlps; i++) {
                    IMLP mlp = (IMLP) getNE(neTid).getMetaLightNE().getEntity(mlps[i]);
                    if (mlp != null ) {
                        // Only enabled MLPs whose operational status value equals SYNC and whose
                        // current rate is set are counted; with rates 5000, 3000 and null where
                        // the second MLP is out of sync, the sum is 5000.
                        if((mlp.isEnabled()) &&
                                (getNE(neTid).getMetaLightNE().getMLPOperationalStatus(mlp) != null) &&
                                MLPStatus.SYNC.getValue().equals(getNE(neTid).getMetaLightNE().getMLPOperationalStatus(mlp).getValue()) &&
                                (mlp.getCurrentRate() != null))
                        {
                            b += mlp.getCurrentRate().intValue();
                        }
                    }
                }
                // The result is 0 when no MLP qualifies, which stays distinct from the -1 failure
                // value.
                return b;
            }
        }
        return -1;
    }

    /**
     * Reads the HSL's active line count, with the same -1 cases as getEnabledModems.
     */
    public int getActiveModems(String neTid, CAid hslKey) {
        if (hslKey != null && AIDPrefix.HSL.equals(hslKey.getPrefix()) && isKeyExist(neTid)) {
            IHSL coHsl = getNE(neTid).getMetaLightNE().getIHSL(hslKey.getIndexes()[0]);
            if (coHsl != null) {
                return coHsl.getLinesActive();
            }
        }
        return -1;
    }

    @Override
    public Integer getEgressLimitSize(String neTid, CAid hslKey) {
        if (hslKey != null && AIDPrefix.HSL.equals(hslKey.getPrefix())) {
            IEthernetPort portHsl = getHslAsEthernetPort(neTid, hslKey);
            if (isKeyExist(neTid) && (portHsl != null)) {
                Object egressSize = portHsl.getOutLimitSize();
                if (egressSize == null)
                    return -1;
                // The port's egress limit is expected to be an Integer.
                return (Integer) egressSize;
            }
        }
        return -1;
    }

    @Override
    public Integer getIngressLimitSize(String neTid, CAid hslKey) {
        if (hslKey != null && AIDPrefix.HSL.equals(hslKey.getPrefix())) {
            IEthernetPort portHsl = getHslAsEthernetPort(neTid, hslKey);
            if (isKeyExist(neTid) && (portHsl != null)) {
                if(portHsl.getInLimitSize() != null) {
                    Object ingressSize = portHsl.getInLimitSize();
                    if (ingressSize == null)
                        return 0;
                    return (Integer) ingressSize;
                }
                else
                    return 0;
            }
        }
        return -1;
    }

    /**
     * Hardware egress limit of the given HSL for the NE's product model; null if none is known.
     */
    public Limitation getMaxLimitEgress(String neTid, int hsl) {
        IMetaLightNE metalighNe = getNE(neTid).getMetaLightNE();
        IProductSupport productSupport = metalighNe.getIProductSupport();

        // Checks run in order and the first match wins; for example, a 62x product that is not
        // ML2G gets _100HD here before the _100FD check below is reached.
        if (productSupport.isHWBandwidthUnlimited()) {
            return Limitation._100FD;
        }
        if (productSupport.isSDU3xx()) {
            return Limitation._95FD;
        }
        if (productSupport.isModelOld62() || productSupport.isModel62x() || productSupport.isModel58R() || productSupport.isModel638() || productSupport.isML688() || productSupport.isModel58N()) {
            if (!metalighNe.isML2G()) {
                return Limitation._100HD;
            }
        }
        if (productSupport.isModelOld62() || productSupport.isModel62x() || productSupport.isModel58R() || productSupport.isModel638() ||
                productSupport.isML688() || productSupport.isModel62xi()) {
            return Limitation._100FD;
        }
        // 640 and 650 products get _45FD unless ML2G, and ML2G units other than 6416 get _100FD;
        // an ML2G 6416 falls through to the later checks.
        if ((productSupport.isModel640() || productSupport.isModel650())) {
            if (!metalighNe.isML2G()) {
                return Limitation._45FD;
            }
        }
        if ((productSupport.isModel640() || productSupport.isModel650())) {
            if (!productSupport.isModel6416()) {
                if (metalighNe.isML2G()) {
                    return Limitation._100FD;
                }
            }
        }
        // On a 698 product, HSL 1 and 2 are full duplex here, while HSL 3 and 4 reach the _100HD
        // check below.
        if ((productSupport.isML688() || (productSupport.isModel698() && (hsl == 1 || hsl == 2)))) {
            return Limitation._100FD;
        }
        // For SDU44x the result depends only on TL1 version support: 7.1.2 and up is unlimited,
        // older versions are _100FD.
        if (productSupport.isSDU44x()) {
            if (productSupport.isTl1VerSupport_7_1_2andUp()) {
                return Limitation._UNLIMITED;
            } else {
                return Limitation._100FD;
            }
        }
        if ((productSupport.isModel698() && (hsl == 3 || hsl == 4)) || productSupport.isModel50() ||
                (productSupport.isModelICpe() && hsl == 2)) {
            return Limitation._100HD;
        }
        if (productSupport.isML42()) {
            return Limitation._10FD;
        }
        // With TL1 8.1.4 and up, a 700CO product is limited according to whether it is a 748, 744
        // or 742, and defaults to _259MBPS otherwise; older versions are always _259MBPS.
        if (productSupport.isModel700CO()) {
            if (productSupport.isTl1VerSupport_8_1_4andUp()) {
                if (productSupport.isModel748())
                    return Limitation._500MBPS;
                else if(productSupport.isModel744())
                    return Limitation._400MBPS;
                else if(productSupport.isModel742())
                    return Limitation._200MBPS;
                else
                    return Limitation._259MBPS;
            }
            return Limitation._259MBPS;
        }
        // 700CPE follows the same model selection, but its default is _161MBPS.
        if (productSupport.isModel700CPE()) {
            if (productSupport.isTl1VerSupport_8_1_4andUp()) {
                if (productSupport.isModel748())
                    return Limitation._500MBPS;
                else if(productSupport.isModel744())
                    return Limitation._400MBPS;
                else if(productSupport.isModel742())
                    return Limitation._200MBPS;
                else
                    return Limitation._161MBPS;
            }
            return Limitation._161MBPS;
        }
        // null means no rule matched; getLimitReason then skips the hardware comparison.
        return null;
    }

    /**
     * Hardware ingress limit of the given HSL for the NE's product model; null if none is known.
     */
    public Limitation getMaxLimitInress(String neTid, int hsl) {
        IMetaLightNE metalighNe = getNE(neTid).getMetaLightNE();
        IProductSupport productSupport = metalighNe.getIProductSupport();

        // Same first-match order as the egress chain, but with a different table: SDU3xx gets
        // _100FD here instead of _95FD.
        if (productSupport.isHWBandwidthUnlimited()) {
            return Limitation._100FD;
        }
        if (productSupport.isSDU3xx()) {
            return Limitation._100FD;
        }
        if ((productSupport.isModelOld62() || productSupport.isModel62x() || productSupport.isModel58N() || productSupport.isModel638() || productSupport.isModel58R() || productSupport.isML688())) {
            if (!metalighNe.isML2G()) {
                return Limitation._100HD;
            }
        }
        // On an ICpe product, HSL 2 is caught here, before the full-duplex check for older models.
        if (productSupport.isModelICpe() && hsl == 2) {
            return Limitation._100HD;
        }
        if (productSupport.isModelOld62() || productSupport.isModel62x() || productSupport.isModel58N() || productSupport.isModel638() ||
                productSupport.isML688() || productSupport.isModel58R() || productSupport.isModel62xi()) {
            return Limitation._100FD;
        }
        if ((productSupport.isModel640() || productSupport.isModel650())) {
            if (!productSupport.isModel6416() && !metalighNe.isML2G()) {
                return Limitation._100FD;
            }
        }
        // A 640 or 650 that supports the AUTOSFP feature gets _100FD even when it is ML2G or a
        // 6416.
        if ((productSupport.isModel640() || productSupport.isModel650())) {
            if (productSupport.isFeatureSupported(Feature.AUTOSFP)) {
                return Limitation._100FD;
            }
        }
        if ((productSupport.isML688() || (productSupport.isModel698() && (hsl == 1 || hsl == 2)))) {
            return Limitation._100FD;
        }
        if (productSupport.isSDU44x()) {
            if (productSupport.isTl1VerSupport_7_1_2andUp()) {
                return Limitation._UNLIMITED;
            } else {
                return Limitation._100FD;
            }
        }
        if ((productSupport.isModel698() && (hsl == 3 || hsl == 4)) || productSupport.isModel50() ||
                (productSupport.isModelICpe() && hsl == 2)) {
            return Limitation._100HD;
        }
        if (productSupport.isML42()) {
            return Limitation._10FD;
        }
        // The defaults are reversed compared with egress: 700CPE defaults to _259MBPS, while 700CO
        // gets _250MBPS on 8.1.4 and up, and _161MBPS otherwise.
        if (productSupport.isModel700CPE()) {
            if (productSupport.isTl1VerSupport_8_1_4andUp()) {
                if (productSupport.isModel748())
                    return Limitation._500MBPS;
                else if(productSupport.isModel744())
                    return Limitation._400MBPS;
                else if(productSupport.isModel742())
                    return Limitation._200MBPS;
                else
                    return Limitation._259MBPS;
            }
            return Limitation._259MBPS;
        }
        if (productSupport.isModel700CO()) {
            if (productSupport.isTl1VerSupport_8_1_4andUp()) {
                return Limitation._250MBPS;
            }
            return Limitation._161MBPS;
        }
        return null;
    }

    /**
     * Chooses the reason text shown next to a rate; value -1 means the rate is unknown and 0 means
     * no rate is configured.
     */
    public String getLimitReason(String neTid, CAid hslKey, int bwAvail, int value, boolean egress) {
        Limitation maxLimited = null;
        if (hslKey == null)
            return "";
        String reason = new String();
        // The egress flag selects the limit chain, and the key's first index is used as the HSL
        // number.
        if (egress) {
            maxLimited = getMaxLimitEgress(neTid, hslKey.getIndexes()[0]);
        } else {
            maxLimited = getMaxLimitInress(neTid, hslKey.getIndexes()[0]);
        }
        // With a finite limit and a known value: value 0 gives HW_LIMIT only if bwAvail is at
        // least limit times 1000; a value up to that product gives the software reason; anything
        // above gives HW_LIMIT. For example, with _100FD, 80000 gives the software reason and
        // 150000 gives HW_LIMIT.
        if ((maxLimited != null) && (maxLimited != Limitation._UNLIMITED) && (value != -1)) {
            if (value == 0) {
                reason = "";
                if ((bwAvail >= maxLimited.getVal() * 1000)) {
                    reason = HW_LIMIT;
                }
            } else if (value <= maxLimited.getVal() * 1000) {
                if (egress) {
                    reason = GlobalResources.getLocalString("HSLConnectivityBandwidthView.EgressSwReason");
                } else {
                    reason = GlobalResources.getLocalString("HSLConnectivityBandwidthView.IngressSwReason");
                }
            } else {
                reason = HW_LIMIT;
            }
            // Outside DMTML models a non-empty reason is prefixed with " - " for display after the
            // rate; an empty reason stays empty.
            if (!isModelDMTML() && !reason.isEmpty()) {
                reason = " - " + reason;
            }
            return reason;
        } else if (value != 0 && value != -1) {
            if (egress) {
                reason = GlobalResources.getLocalString("HSLConnectivityBandwidthView.EgressSwReason");
            } else {
                reason = GlobalResources.getLocalString("HSLConnectivityBandwidthView.IngressSwReason");
            }
        }
        return "";
    }

    /**
     * The bandwidth direction depends on the product: 700CO reports downstream, 700CPE reports
     * upstream, and other products report the HSL's overall available bandwidth.
     */
    public Integer getEFMbondedBW(String neTid, CAid hslKey) {
        if (hslKey != null && AIDPrefix.HSL.equals(hslKey.getPrefix()) && isKeyExist(neTid)) {
            IMetaLightNE ne = getNE(neTid).getMetaLightNE();
            IHSL coHsl = ne.getIHSL(hslKey.getIndexes()[0]);
            if (coHsl != null) {
                if (ne.getIProductSupport().isModel700CO()) {
                    return coHsl.getBwAvailDS();
                } else if (ne.getIProductSupport().isModel700CPE()) {
                    return coHsl.getBwAvailUS();
                } else {
                    return coHsl.getBWAvailable();

                }
            }
        }
        return -1;
    }

    /**
     * Always reads the downstream value, whatever the product.
     */
    public Integer getEFMbondedBWDS(String neTid, CAid hslKey) {
        if (hslKey != null && AIDPrefix.HSL.equals(hslKey.getPrefix()) && isKeyExist(neTid)) {
            IHSL coHsl = getNE(neTid).getMetaLightNE().getIHSL(hslKey.getIndexes()[0]);
            if (coHsl != null) {
                return coHsl.getBwAvailDS();
            }
        }
        return -1;
    }

    /**
     * Always reads the upstream value, whatever the product.
     */
    public Integer getEFMbondedBWUS(String neTid, CAid hslKey) {
        if (hslKey != null && AIDPrefix.HSL.equals(hslKey.getPrefix()) && isKeyExist(neTid)) {
            IHSL coHsl = getNE(neTid).getMetaLightNE().getIHSL(hslKey.getIndexes()[0]);
            if (coHsl != null) {
                return coHsl.getBwAvailUS();
            }
        }
        return -1;
    }

    /**
     * Reads the HSL's own downstream total instead of summing the MLP rates as getSumOfRates does.
     */
    public int getSumOfRatesDS(String neTid, CAid hslKey) {
        if (hslKey != null && AIDPrefix.HSL.equals(hslKey.getPrefix()) && isKeyExist(neTid)) {
            IHSL hsl = getNE(neTid).getMetaLightNE().getIHSL(hslKey.getIndexes()[0]);
            if (hsl != null) {
                return hsl.getBwTotalAvailDS();
            }
        }
        return -1;
    }

    /**
     * Upstream counterpart of getSumOfRatesDS, with the same -1 cases.
     */
    public int getSumOfRatesUS(String neTid, CAid hslKey) {
        if (hslKey != null && AIDPrefix.HSL.equals(hslKey.getPrefix()) && isKeyExist(neTid)) {
            IHSL hsl = getNE(neTid).getMetaLightNE().getIHSL(hslKey.getIndexes()[0]);
            if (hsl != null) {
                return hsl.getBwTotalAvailUS();
            }
        }
        return -1;
    }

    @Override
    public void destroy(){
        super.destroy();
    }

    /**
     * True for any product that reports isModel700; getLimitReason uses it to drop the " - "
     * prefix.
     */
    public boolean isModelDMTML() {
        return getIProductSupport().isModel700();
    }

    @Override
    public void clearAgents() {
        // Detaches the same HSL and MLP agents that initAgents attached.
        removeAgentChangeListeners();
    }

    @Override
    public void initAgents() {
        addAgentChangeListeners();
    }

    /**
     * Walks every element on the tree, not only those held by this model, and registers each
     * non-null HSL from 1 to getHSLCount. It then registers each accessible MLP, for MLU indexes
     * from getFirstIndexOfMLU up to getMLUsCount inclusive and MLP indexes from 1 to getMLPCount.
     */
    private void addAgentChangeListeners() {
        IVersionNetworkElement[] verElement = GlobalResources.getAllElementsOnTree();
        for (int i = 0; i < verElement.length; i++) {
            if (verElement[i] != null) {
                if (verElement[i].getAttached() != null) {
                    if (verElement[i].getMetaLightNE() != null) {
                        int hslCount = verElement[i].getMetaLightNE().getHSLCount();
                        for (int z = 1; z <= hslCount; z++) {
                            if(verElement[i].getMetaLightNE().getIHSL(z) != null) {
                            addAgent(verElement[i].getMetaLightNE().getIHSL(z));
                            }
                        }
                        int firstMLU = verElement[i].getMetaLightNE().getFirstIndexOfMLU();
                        int mluCount = verElement[i].getMetaLightNE().getMLUsCount();
                        int mlpCount = verElement[i].getMetaLightNE().getMLPCount();

                        // The MLU bound is the count itself, so a first index of 1 with 2 MLUs
                        // visits 1 and 2, and a first index of 0 visits 0, 1 and 2.
                        for (int z = firstMLU; z <= mluCount; z++) {
                            for (int j = 1; j <= mlpCount; j++) {
                                IMLP mlp = (IMLP) verElement[i].getMetaLightNE().getEntity(MLPAid.MLP(z, j));
                                if (mlp != null) {
                                    if (mlp.isAccessible()) {
                                        addAgent(mlp);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Mirrors addAgentChangeListeners step by step so that each agent added there is removed here;
     * isAccessible is checked again at removal time.
     */
    private void removeAgentChangeListeners() {
        IVersionNetworkElement[] verElement = GlobalResources.getAllElementsOnTree();
        for (int i = 0; i < verElement.length; i++) {
            if (verElement[i] != null) {
                if (verElement[i].getAttached() != null) {
                    if (verElement[i].getMetaLightNE() != null) {
                        int hslCount = verElement[i].getMetaLightNE().getHSLCount();
                        for (int z = 1; z <= hslCount; z++) {
                            if(verElement[i].getMetaLightNE().getIHSL(z) != null) {
                                removeAgent(verElement[i].getMetaLightNE().getIHSL(z));
                            }
                        }
                        int firstMLU = verElement[i].getMetaLightNE().getFirstIndexOfMLU();
                        int mluCount = verElement[i].getMetaLightNE().getMLUsCount();
                        int mlpCount = verElement[i].getMetaLightNE().getMLPCount();

                        for (int z = firstMLU; z <= mluCount; z++) {
                            for (int j = 1; j <= mlpCount; j++) {
                                IMLP mlp = (IMLP) verElement[i].getMetaLightNE().getEntity(MLPAid.MLP(z, j));
                                if (mlp != null) {
                                    if (mlp.isAccessible()) {
                                        removeAgent(mlp);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
