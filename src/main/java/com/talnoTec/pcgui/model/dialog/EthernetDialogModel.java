/*
 * Backs an Ethernet port configuration dialog that edits one or several EthernetPort entities at
 * once, all held in the inherited entities array. Setters forward each choice to a PortsGroup
 * built over the network element and those entities, and performEdit later sends everything out
 * through handler.update(false), SFP updates, OAM EFM updates and an IP probe edit. Getters either
 * read the first entity or merge one value over all selected ports, falling back to a neutral
 * value when a port is disabled or two ports differ. The remaining methods are capability and
 * consistency checks over the element's product support, LAGs, VLANs, STP, mirroring and LLCF
 * triggers. initFromView must run before any setter or performEdit, because it creates the
 * handler.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.ILAG;
import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CCFMDirection;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.COMetaLightNE;
import com.talnoTec.metalight.CfmMEP;
import com.talnoTec.metalight.EthernetPort;
import com.talnoTec.metalight.L2PriorityMarkingIngressSet;
import com.talnoTec.metalight.LAG;
import com.talnoTec.metalight.PortsGroup;
import com.talnoTec.metalight.QCSetProfileEntity;
import com.talnoTec.metalight.QClusterProfileEntity;
import com.talnoTec.metalight.QClusterProfileSet;
import com.talnoTec.metalight.RuleSet;
import com.talnoTec.metalight.STPPort;
import com.talnoTec.metalight.logic.EthernetPortStatus;
import com.talnoTec.mlenum.BridgeEncapsulationMode;
import com.talnoTec.mlenum.EQPTAid;
import com.talnoTec.mlenum.Erates;
import com.talnoTec.mlenum.EthInLimitType;
import com.talnoTec.mlenum.EthLearningType;
import com.talnoTec.mlenum.EthMode;
import com.talnoTec.mlenum.EthPriority;
import com.talnoTec.mlenum.Feature;
import com.talnoTec.mlenum.MDIType;
import com.talnoTec.mlenum.OamEfmMode;
import com.talnoTec.mlenum.PoEMode;
import com.talnoTec.mlenum.QoSType;
import com.talnoTec.mlenum.SchedulerType;
import com.talnoTec.mlenum.VLANType;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.model.MultipleEntitiesDialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.util.XMLVerParamsUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class EthernetDialogModel extends MultipleEntitiesDialogModel {
    /**
     * Returned by the text merges such as getLlcfTrigger and getIfalias when a port is disabled or
     * ports disagree.
     */
    static final String EMPTY = "";

    /**
     * Applies every setter to all selected ports together; it is created in initFromView, so it is
     * null before that call.
     */
    private PortsGroup handler;

    /**
     * Keys passed to XMLVerParamsUtil.getEthernetParams for the HSL coarse limits; a value found
     * there takes the place of the 40000 default.
     */
    private static final String DEVICE_PORT_INGRESS = "PortIngress";
    private static final String DEVICE_PORT_EGRESS = "PortEgress";

    /**
     * Set by setIpProbeProps and passed to handler.editIpProbe in performEdit, which happens only
     * for supported, enabled HSL ports.
     */
    private Properties ipProbeProps;

    /**
     * The handler is built only after super.initFromView, from the ne and entities fields; calling
     * any setter or performEdit before this would reach a null handler.
     */
    @Override
    public void initFromView(ConfigView configView) {
        super.initFromView(configView);
        this.handler = new PortsGroup(ne);
        handler.setEntities(entities);
    }

    /**
     * True only for two or more selected entities; a single port gives false.
     */
    public boolean isPortsGroup() {
        if (entities.length > 1) {
            return true;
        }
        return false;
    }

    /**
     * Like the other setters here, this only forwards to handler; this class itself writes nothing
     * until performEdit calls handler.update(false).
     */
    public void setMode(EthMode mode) {
        handler.setMode(mode);
    }

    public void setPriority(EthPriority priority) {
        handler.setPriority(priority);
    }

    public void setMDI(MDIType mdi) {
        handler.setMDI(mdi);
    }

    public void setLearning(BoolYN learn) {
        handler.setLearning(learn);
    }

    public void setGpi(BoolYN gpi) {
        handler.setGpi(gpi);
    }

    public void setFlowControl(BoolYN flowControl) {
        handler.setFlowControl(flowControl);
    }

    public void setLLCF(BoolYN llcf) {
        handler.setLLCF(llcf);
    }

    public void setSchedule(SchedulerType schedule) {
        handler.setSchedule(schedule);
    }

    public void setQos(QoSType qos) {
        handler.setQos(qos);
    }

    public void setOutLimitSize(Integer outLimitSize) {
        handler.setOutLimitSize(outLimitSize);
    }

    public void setInLimitSize(Integer inLimitSize) {
        handler.setInLimitSize(inLimitSize);
    }

    public void setInLimitType(EthInLimitType inLimitType) {
        handler.setInLimitType(inLimitType);
    }

    public void setLowBwSize(Integer lowBwSize) {
        handler.setLowBwSize(lowBwSize);

    }

    public void setLAG(CEthAid id) {
        handler.setLAG(id);
    }

    public void setL2InOutInst(Integer l2InOutInst) {
        handler.setL2InOutInst(l2InOutInst);
    }

    public void setLlcfTrigger(String list) {
        handler.setLlcfTrigger(list);
    }

    public void setLlcfMepTrigger(String list) {
        handler.setLlcfMepTrigger(list);
    }

    public void setEthLearning(EthLearningType learning) {
        handler.setEthLearning(learning);
    }

    public void setIfalias(String ifalias) {
        handler.setEthIfalias(ifalias);
    }

    /**
     * Forwards to the handler's setPvisCOS; the matching getter reads only the first port.
     */
    public void setPvidCOS(Integer pvidCOS) {
        handler.setPvisCOS(pvidCOS);
    }

    /**
     * Reads the first selected port only, unlike merged getters such as getIfalias.
     */
    public Integer getPvidCOS() {
        return getEntity().getPvidCOS();
    }

    public void setLldpState(BoolYN lldpState) {
        handler.setLldpState(lldpState);
    }

    /**
     * The VLAN map flag is stored through setVlantrans and read back by getVlanMap through
     * getVlanTrans.
     */
    public void setVlanMap(BoolYN vlanMap) {
        handler.setVlantrans(vlanMap);
    }

    public void setOuterTagTypeId(Integer id) {
        handler.setOuterTagId(id);
    }

    public void setInnerTagTypeId(Integer id) {
        handler.setInnerTagId(id);
    }

    /**
     * Stored through setAutoWeight and read back by getAWfQ.
     */
    public void setAwfq(BoolYN awfq) {
        handler.setAutoWeight(awfq);
    }

    public void setCascadeMaster(BoolYN cascadeMaster) {
        handler.setCascadeMaster(cascadeMaster);
    }

    public void setMacSec(BoolYN macsec) {
        handler.setMacSec(macsec);
    }

    /**
     * Takes a primitive int, while the getter returns the first port's Integer.
     */
    public void setMacSecVlanTagsInClear(int macsecvlaninclear) {
        handler.setMacSecVlanTagsInClear(macsecvlaninclear);
    }

    public void setMacSecKey(String key) {
        handler.setMacSecKey(key);
    }

    public BoolYN getMacSec() {
        return getEntity().getMacSec();
    }

    public Integer getMacSecVlanTagsInClear() {
        return getEntity().getMacSecVlanTagsInClear();
    }

    /**
     * Scans ports in order: a disabled port reached first ends the scan with the fixed key
     * constant, a null or empty key is skipped, and the first non-empty key wins even if later
     * ports hold other keys. With no usable key the result is the empty string.
     */
    public String getMacSecKey() {
        for (int i = 0; i < entities.length; i++) {
            EthernetPort eth = (EthernetPort) entities[i];
            String secKey = eth.getMacSecKey();
            if (!eth.isEnabled()) {
                return "0000000000000000000000000000000000000000000000000000000000000000";
            } else {
                if (secKey == null || "".equals(secKey)) {
                    continue;
                } else {
                    return secKey;
                }
            }
        }
        return "";
    }

    public Integer getDefaultPVICos() {
        return getEntity().getDefaultPVICos();
    }

    /**
     * Merges the trigger over all ports: a disabled port, or any port whose value differs from the
     * first non-null one, gives EMPTY; nulls before the first value are skipped. For example,
     * triggers null, "A", "A" give "A", while "A", "B" give EMPTY; if every port holds null the
     * result is null.
     */
    public String getLlcfTrigger() {
        String ret = null;
        for (int i = 0; i < entities.length; i++) {
            EthernetPort eth = (EthernetPort) entities[i];
            String cid = eth.getLlcftrigger();
            if (!eth.isEnabled()) {
                return EMPTY;
            }
            if (ret == null) {
                if (cid != null) {
                    ret = cid;
                }
            } else {
                // Matching values leave ret unchanged; a later null counts as a mismatch because
                // ret.equals(null) is false.
                if (ret.equals(cid)) {

                } else {
                    return EMPTY;
                }
            }
        }
        return ret;
    }

    /**
     * Unlike getLlcfTrigger, ports need not agree: the first non-empty MEP trigger wins, and a
     * disabled port reached before any such value gives EMPTY.
     */
    public String getLlcfMepTrigger() {
        for (int i = 0; i < entities.length; i++) {
            EthernetPort eth = (EthernetPort) entities[i];
            String llcf = eth.getLlcfMepTrigger();
            if (!eth.isEnabled()) {
                return EMPTY;
            } else {
                if (llcf == null || EMPTY.equals(llcf)) {
                    continue;
                } else {
                    return llcf;
                }
            }
        }

        return EMPTY;

    }

    /**
     * Same merge as getLlcfTrigger with AUTO as the fallback for a disabled port or disagreeing
     * ports; null when no port has a value.
     */
    public EthLearningType getEthLearning() {
        EthLearningType ret = null;
        for (int i = 0; i < entities.length; i++) {
            EthernetPort eth = (EthernetPort) entities[i];
            EthLearningType type = eth.getEthLearning();
            if (!eth.isEnabled()) {
                return EthLearningType.AUTO;
            }
            if (ret == null) {
                if (type != null) {
                    ret = type;
                }

            } else {
                if (ret.equals(type)) {

                } else {
                    return EthLearningType.AUTO;
                }
            }
        }
        return ret;
    }

    /**
     * Merge with CEthAid.NONE() as the fallback, except that a null LAG on the first port returns
     * null at once instead of being skipped. For example, LAGs L1, L1 give L1; L1, L2 give NONE;
     * null on an enabled first port gives null whatever follows.
     */
    public CEthAid getLAG() {
        CEthAid ret = null;
        for (int i = 0; i < entities.length; i++) {
            EthernetPort eth = (EthernetPort) entities[i];
            CEthAid cid = eth.getLAG();
            if (!eth.isEnabled()) {
                return CEthAid.NONE();
            }
            if (ret == null) {
                if (cid != null) {
                    ret = cid;
                } else {
                    return ret;
                }
            } else {
                if (ret.equals(cid)) {

                } else {
                    return CEthAid.NONE();
                }
            }
        }
        return ret;
    }

    /**
     * Defaults to instance 1 when the first port has none set.
     */
    public Integer getL2InOutInst() {
        return getEntity().getL2InOutInst() == null ? new Integer(1) : getEntity().getL2InOutInst();
    }

    /**
     * Falls back to getDefaultLLDPState when the first port has no stored state.
     */
    public BoolYN getLldpState() {
        return getEntity().getLldpState() == null ? getDefaultLLDPState() : getEntity().getLldpState();
    }

    /**
     * COLAN ports default to NO and all other ports to YES; isColan treats any lookup failure as
     * not COLAN.
     */
    public BoolYN getDefaultLLDPState() {
        return isColan() ? BoolYN.NO : BoolYN.YES;
    }

    public BoolYN getVlanMap() {
        return getEntity().getVlanTrans() == null ? getDefaultVlanMap() : getEntity().getVlanTrans();
    }

    public BoolYN getDefaultVlanMap() {
        return BoolYN.NO;
    }

    public Integer getOuterTagId() {
        return getEntity().getOuterTagId();
    }

    public Integer getInnerTagId() {
        return getEntity().getInnerTagId();
    }

    public String getOuterTagValue() {
        return getEntity().getOuterTagValue();
    }

    public String getInnerTagValue() {
        return getEntity().getInnerTagValue();
    }

    public BoolYN getAWfQ() {
        return getEntity().getAWfq();
    }

    /**
     * Tag type ids mapped to their text, taken from the bridge of the network element.
     */
    public Map<Integer, String> getTagTypeMap() {
        return getMetaLightNE().getBridge().getMapTagTypes();
    }

    /**
     * The first selected entity stands for the whole selection in every single-port getter; the
     * cast assumes each entity is an EthernetPort, as the loops here also do.
     */
    private EthernetPort getEntity() {
        return (EthernetPort) entities[0];
    }

    public MDIType getDefaultMDI() {
        return getEntity().getDefaultMDI();
    }

    public EthMode getDefaultMode() {
        return getEntity().getDefaultMode();
    }

    /**
     * Reads the negotiated mode of the first port; isAbove100MB uses it when the configured mode
     * is AUTO.
     */
    public EthMode getActualMode() {
        return getEntity().getAutoMode();
    }

    public CEthAid getDefaultLAG() {
        return getEntity().getDefaultLAG();
    }

    public StringEnumeration getDefaultPrority() {
        return getEntity().getDefaultPriority();
    }

    public BoolYN getDefaultFlowControl() {
        return getEntity().getDefaultFlowControl();
    }

    public BoolYN getDefaultLLCF() {
        return getEntity().getDefaultLLCF();
    }

    public SchedulerType getDeafultSchedule() {
        return getEntity().getDeafultSchedule();
    }

    public QoSType getDeafultQos() {
        return getEntity().getDeafultQos();
    }

    public BoolYN getDeafultLearning() {
        return getEntity().getDeafultLearning();
    }

    /**
     * Merged over all ports by getValueLimitSise with 0 as the fallback.
     */
    public Integer getInLimitSize() {
        return getValueLimitSise("in");
    }

    /**
     * Picks the in or out size per port from the argument; any other text leaves every value at 0,
     * so the merge then gives 0. A disabled port or two different sizes give 0, nulls before the
     * first value are skipped, and all-null ports give null. For example, in sizes 1000, 1000 give
     * 1000, while 1000, 2000 give 0.
     */
    public Integer getValueLimitSise(String inOrOut) {
        Integer ret = null;
        for (int i = 0; i < entities.length; i++) {
            EthernetPort eth = (EthernetPort) entities[i];
            Integer cid = 0;
            if (inOrOut.equals("in")) {
                cid = eth.getInLimitSize();
            } else if (inOrOut.equals("out")) {
                cid = eth.getOutLimitSize();
            }
            if (!eth.isEnabled()) {
                return 0;
            }
            if (ret == null) {
                if (cid != null) {
                    ret = cid;
                }
            } else {
                if (ret.equals(cid)) {

                } else {
                    return 0;
                }
            }
        }
        return ret;
    }

    /**
     * Merge with ALL as the fallback for a disabled port or disagreeing ports.
     */
    public EthInLimitType getInLimitType() {
        EthInLimitType ret = null;
        for (int i = 0; i < entities.length; i++) {
            EthernetPort eth = (EthernetPort) entities[i];
            EthInLimitType cid = eth.getInLimitType();
            if (!eth.isEnabled()) {
                return EthInLimitType.ALL;
            }
            if (ret == null) {
                if (cid != null) {
                    ret = cid;
                }
            } else {
                if (ret.equals(cid)) {

                } else {
                    return EthInLimitType.ALL;
                }
            }
        }
        return ret;
    }

    public Integer getOutLimitSize() {
        return getValueLimitSise("out");
    }

    public BoolYN getGpi() {
        return getEntity().getGpi();
    }

    public CAid getAid() {
        return getEntity().getAid();
    }

    public EthLearningType getDefaultEthLearning() {
        return getEntity().getDefaultEthLearning();
    }

    /**
     * Merged like getLlcfTrigger: the common alias of all ports, EMPTY on a disabled port or any
     * difference, null if no port has one.
     */
    public String getIfalias() {
        String ret = null;
        for (int i = 0; i < entities.length; i++) {
            EthernetPort eth = (EthernetPort) entities[i];
            String cid = eth.getIfalias();
            if (!eth.isEnabled()) {
                return EMPTY;
            }
            if (ret == null) {
                if (cid != null) {
                    ret = cid;
                }
            } else {
                if (ret.equals(cid)) {

                } else {
                    return EMPTY;
                }
            }
        }
        return ret;
    }

    public BoolYN getProtectedPorts() {
        return getEntity().getProtectedPorts();
    }

    public void setProtectedPorts(BoolYN protectedPorts) {
        handler.setProtectedPorts(protectedPorts);
    }

    public String getProbeIp() {
        return getEntity().getProbeIp();
    }

    public String getProbeSubnet() {
        return getEntity().getProbeSubnet();
    }

    /**
     * Default shown for the probe address, the same for every port.
     */
    public String getDefaultProbeIp() {
        return "0.0.0.0";
    }

    public String getProbeVid() {
        return getEntity().getProbeVid();
    }

    /**
     * Fixed default for the TWAMP destination L4 port, the same for every port.
     */
    public Integer getDefaultTwampL4PortDa() {
        return 6000;
    }

    public BoolYN getTwampEnable() {
        return getEntity().getTwampEnable();
    }

    public Integer getTwampL4PortDa() {
        return getEntity().getTwampL4PortDa();
    }

    public String getMacProbeAddress() {

        return getEntity().getProbeMac();
    }

    public void setCmByDei(BoolYN cmByDei) {
        handler.setCmByDei(cmByDei);
    }

    public BoolYN getCmByDei() {
        return getEntity().getCmByDei();
    }

    public void setPseEnable(BoolYN pseEnable) {
        handler.setPseEnable(pseEnable);
    }

    public BoolYN getPseEnable() {
        return getEntity().getPseEnable();
    }

    public void setPseMode(PoEMode pseMode) {
        handler.setPseMode(pseMode);
    }

    public PoEMode getPseMode() {
        return getEntity().getPseMode();
    }

    public BoolYN getDefaultRed() {
        return getEntity().getDefaultRed();
    }


    /**
     * Any exception from getAid or its prefix, including a null, is caught and treated as not
     * COLAN.
     */
    public boolean isColan() {
        try {
            return getAid().getPrefix().equals(AIDPrefix.COLAN);
        } catch (Exception ex) {
            return false;
        }
    }

    public boolean isEnabled() {
        return getEntity().isEnabled();
    }

    /**
     * Unlike isColan, these prefix checks let exceptions through.
     */
    public boolean isHslAid() {
        return getEntity().getAid().getPrefix().equals(AIDPrefix.HSL);
    }

    public boolean isSfp() {
        return getEntity().needSFP();
    }

    public boolean isEthAid() {
        return getEntity().getAid().getPrefix().equals(AIDPrefix.ETH);
    }

    /**
     * Merge of the OAM EFM enabled flag: false on a disabled port or any difference, otherwise the
     * common flag; nulls before the first value are skipped.
     */
    public boolean isOamEnable() {
        Boolean ret = null;
        for (int i = 0; i < entities.length; i++) {
            EthernetPort eth = (EthernetPort) entities[i];
            Boolean enabled = eth.getOamEfm().isOamEfmEnabled();
            if (!eth.isEnabled()) {
                return false;
            }
            if (ret == null) {
                if (enabled != null) {
                    ret = enabled;
                }
            } else {
                if (ret.equals(enabled)) {

                } else {
                    return false;
                }
            }
        }
        return ret;
    }

    /**
     * Same merge for the loopback flag, with the common value further ANDed with the first port's
     * enabled state.
     */
    public boolean isOamEfmLoopbackActivated() {
        Boolean ret = null;
        for (int i = 0; i < entities.length; i++) {
            EthernetPort eth = (EthernetPort) entities[i];

            Boolean enabled = eth.getOamEfm().isOamEfmLoopbackActivated();
            if (!eth.isEnabled()) {
                return false;
            }
            if (ret == null) {
                if (enabled != null) {
                    ret = enabled;
                }
            } else {
                if (ret.equals(enabled)) {

                } else {
                    return false;
                }
            }
        }
        return isEnabled() && ret;
    }

    /**
     * Compares each port's EFM mode with ACTIVE, so each flag is true or false and never null; the
     * result is true only when every port is enabled and in ACTIVE mode.
     */
    public boolean isOamEfmActive() {
        Boolean ret = null;
        for (int i = 0; i < entities.length; i++) {
            EthernetPort eth = (EthernetPort) entities[i];

            Boolean enabled = eth.getOamEfm().getEfmMode().equals(OamEfmMode.ACTIVE);
            if (!eth.isEnabled()) {
                return false;
            }
            if (ret == null) {
                if (enabled != null) {
                    ret = enabled;
                }
            } else {
                if (ret.equals(enabled)) {

                } else {
                    return false;
                }
            }
        }
        return ret;
    }

    public boolean isModel400() {
        return getMetaLightNE().getProductSupport().isSDU4xx();
    }

    /**
     * Records the choice in the handler and in the inherited enabled field; performEdit reads that
     * field to choose the SFP, OAM EFM and IP probe steps.
     */
    @Override
    public void setEnabled(Boolean b) {
        handler.setEnabled(b);
        enabled = b;
    }

    /**
     * Applies the edit in a fixed order: SFP state first, then handler.update(false) for the port
     * settings, then per-port OAM EFM and SFP agent updates, then the IP probe edit. When
     * enabling, an SFP is pushed before its port; when disabling, its agent update comes after the
     * port update. Always returns true.
     */
    @Override
    public boolean performEdit() {
        for (int i = 0; i < entities.length; i++) {
            EthernetPort eth = (EthernetPort) entities[i];
            // Only ports that need an SFP have one to enable or disable here.
            if (eth.needSFP()) {
                eth.getSFP().setEnabled(enabled);
                // When enabling and the SFP still reports disabled after setEnabled, its agent is
                // updated before the port settings go out.
                if (enabled == true) {
                    if (!((EthernetPort) entities[i]).getSFP().isEnabled()) {
                        eth.getSFP().updateAgent(false);
                    }
                }
            }
        }
        handler.update(false);
        for (int i = 0; i < entities.length; i++) {
            EthernetPort eth = (EthernetPort) entities[i];
            // OAM EFM settings are sent only for elements supporting OAM_EFM_ETH_PORT and only
            // when enabling; disabling skips them.
            if (isSupported(SupportItem.OAM_EFM_ETH_PORT) && enabled)
                eth.updateOamEfm();
            if (eth.needSFP() && enabled == false)
                eth.getSFP().updateAgent(false);
        }
		// The IP probe edit also depends on the first entity's AID having the HSL prefix, besides
		// IPPROBE_PORT support and the enabled flag.
		if (isSupported(SupportItem.IPPROBE_PORT) && enabled && this.getAid().getPrefix() == AIDPrefix.HSL)
			handler.editIpProbe(ipProbeProps);

        return true;

    }

    /**
     * Both connection queries answer false for every port.
     */
    public boolean hasActiveConnections() {
        return false;
    }

    public boolean hasConnections() {
        return false;
    }

    /**
     * For several ports the title carries only the element TID; for one port it also carries that
     * port's AID.
     */
    public Object[] getInnerTitleParams() {
        return isMultiple() ? new Object[]{ne.getTID()} : new Object[]{ne.getTID(), entities[0].getAid()};
    }

    /**
     * Any AID prefix other than ETH, GBE, HSL or COLAN is titled as a port of a CPE unit built
     * from the first AID index; for example, an AID with indexes 3 and 2 gives EQPTAid.CPE(3). The
     * four named prefixes use the superclass title.
     */
    @Override
    public Object[] getTitleParams() {
        if (getAid().getPrefix() != AIDPrefix.ETH && getAid().getPrefix() != AIDPrefix.GBE && getAid().getPrefix() != AIDPrefix.HSL && getAid().getPrefix() != AIDPrefix.COLAN) {
            String s1 = GlobalResources.getLocalString("CPEUnit");
            EQPTAid aid = EQPTAid.CPE(getAid().getIndexes()[0]);
            return new Object[]{"Ethernet", "Port", s1, aid};
        }
        return super.getTitleParams();
    }

    /**
     * ETH ports are optical only when they need an SFP; GBE ports, matched through the prefix of
     * CEthAid.GBE(1), always count as optical; other prefixes do not.
     */
    public boolean isPortGigaOptic() {
        if (getAid().getPrefix() == AIDPrefix.ETH) {
            return getEntity().needSFP();
        } else if (getAid().getPrefix() == CEthAid.GBE(1).getPrefix()) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isPortSupport2000Mode() {
        return handler.isPortSupport2000Mode(getAid());
    }

    /**
     * True exactly for the GBE prefix.
     */
    public boolean isPortGigaCopper() {

        if (getAid().getPrefix() == AIDPrefix.GBE) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True only on elements supporting ML60_CARD whose model text matches ML638, ML688, ML668,
     * ML684M or ML684; a NullPointerException in these lookups is printed and treated as false.
     */
    public boolean isPortSupportOnly1000() {
        try {
            if (isSupported(SupportItem.ML60_CARD) && (getMetaLightNE().getProductSupport().getModel().toString().equals(NEModel.ML638.toString()) || getMetaLightNE().getProductSupport().getModel().toString().equals(NEModel.ML688.toString()) || getMetaLightNE().getProductSupport().getModel().toString().equals(NEModel.ML668.toString()) || getMetaLightNE().getProductSupport().getModel().toString().equals(NEModel.ML684M.toString()) || getMetaLightNE().getProductSupport().getModel().toString().equals(NEModel.ML684.toString()))) {
                return true;
            } else {
                return false;
            }
        } catch (NullPointerException npe) {
            npe.printStackTrace();
            return false;
        }
    }

    /**
     * Same pattern for ML658S and ML654S, and also true on ML60_CARD elements where isAutoSep
     * reports the AUTOSFP feature.
     */
    public boolean isPortSupportOnly100And1000() {
        try {
            if (isSupported(SupportItem.ML60_CARD) && (getMetaLightNE().getProductSupport().getModel().toString().equals(NEModel.ML658S.toString()) || getMetaLightNE().getProductSupport().getModel().toString().equals(NEModel.ML654S.toString()) || isAutoSep())) {
                return true;
            } else {
                return false;
            }
        } catch (NullPointerException npe) {
            npe.printStackTrace();
            return false;
        }
    }


    /**
     * ETH ports support MDI only without an SFP, GBE ports never do, and every other prefix does.
     */
    public boolean isPortSupportMDI() {
        if (getAid().getPrefix() == AIDPrefix.ETH) {
            return !getEntity().needSFP();
        } else if (getAid().getPrefix() == CEthAid.GBE(1).getPrefix()) {
            return false;
        }
        return true;
    }

    /**
     * True on any element supporting MLxx_CARD; otherwise only CPE ports qualify.
     */
    public boolean isPortSupportL3() {
        if (getMetaLightNE().isSupported(SupportItem.MLxx_CARD)) {
            return true;
        }
        if (getAid().getPrefix() == AIDPrefix.CPE) {
            return true;
        }
        return false;
    }

    /**
     * True for an ETHCPE AID whose second index is 2.
     */
    public boolean isPort2OfCPE() {
        if (getAid().getPrefix() == AIDPrefix.ETHCPE && getAid().getIndexes()[1] == 2) {
            return true;
        }
        return false;
    }

    /**
     * Two checks. With BRIDGE_OTHER_ENCAPSULATION support, another enabled ETH, COLAN or HSL port
     * that already has priority OFF with L3 QoS makes L3 priority unavailable here; the edited
     * port is excluded by comparing AIDs. Then every VLAN holding this port is checked: tagged or
     * stacked membership always blocks, and untagged membership blocks unless HSL port 1 is a
     * tagged member of that VLAN.
     */
    public boolean isL3PriorityAvailable() {
        if (isSupported(SupportItem.BRIDGE_OTHER_ENCAPSULATION)) {
            int numOfEthPorts = getMetaLightNE().getEthPortCount();
            for (int i = 0; i < numOfEthPorts; i++) {
                // An ETH port missing from the element is passed over by the null check before its
                // fields are read.
                if ((getMetaLightNE().getEthernetPort(CEthAid.Eth(i + 1)) != null) && (getMetaLightNE().getEthernetPort(CEthAid.Eth(i + 1)).isEnabled()) && (getMetaLightNE().getEthernetPort(CEthAid.Eth(i + 1)).getPriority().equals(EthPriority.OFF)) && getMetaLightNE().getEthernetPort(CEthAid.Eth(i + 1)).getQos().equals(QoSType.L3) && !getAid().equals(CEthAid.Eth(i + 1))) {
                    return false;
                }
            }
            // The COLAN port is checked the same way and skipped when it is the edited port.
            if ((getMetaLightNE().getCOLanPort() != null) && (getMetaLightNE().getCOLanPort().isEnabled()) && (getMetaLightNE().getCOLanPort().getPriority().equals(EthPriority.OFF)) && getMetaLightNE().getCOLanPort().getQos().equals(QoSType.L3) && !getAid().equals(CEthAid.COLAN())) {
                return false;
            }
            int numOfHslPorts = getMetaLightNE().getHSLCount();
            // HSL indexes run from getFirstIndexOfHSL up to and including getHSLCount, so the
            // count serves as the last index.
            for (int i = getMetaLightNE().getFirstIndexOfHSL(); i <= numOfHslPorts; i++) {
                if ((getMetaLightNE().getHSLPort(i) != null) && (getMetaLightNE().getHSLPort(i).isEnabled()) && (getMetaLightNE().getHSLPort(i).getPriority().equals(EthPriority.OFF)) && getMetaLightNE().getHSLPort(i).getQos().equals(QoSType.L3) && !getAid().equals(CEthAid.Hsl(i))) {
                    return false;
                }
            }
        }
        // The cast requires the first port's AID to be a CEthAid.
        IVLAN[] vlansOfPort = getMetaLightNE().getVLANSet().getVLANs((CEthAid) getAid());
        for (int i = 0; i < vlansOfPort.length; i++) {
            if (vlansOfPort[i].isTagged(getAid())||vlansOfPort[i].isStacked(getAid()))
                return false;
            // A missing HSL port 1 counts as not tagged in the VLAN.
            boolean hslTaggedInVlan = getMetaLightNE().getHSLPort(1)!=null&&vlansOfPort[i].isContainsPort(getMetaLightNE().getHSLPort(1).getAid())&&vlansOfPort[i].isTagged(getMetaLightNE().getHSLPort(1).getAid());
            if (vlansOfPort[i].isUntagged(getAid())&&!hslTaggedInVlan)
                return false;
        }
        return true;
    }

    /**
     * Without BRIDGE_OTHER_ENCAPSULATION support the bridge encapsulation is not read and the
     * answer is false.
     */
    public boolean isBridgePppMode() {
        if (isSupported(SupportItem.BRIDGE_OTHER_ENCAPSULATION))
            return getMetaLightNE().getBridge().getOtherEncapsulation().equals(BridgeEncapsulationMode.PPP);
        else
            return false;
    }

    /**
     * Only HSL ports on elements with ML130_HSL_PORT_LIMIT_5_2 lose the unlimited egress choice.
     */
    public boolean isEgressUnlimitedAvailable() {
        if (this.isHslAid()) {
            if (isSupported(SupportItem.ML130_HSL_PORT_LIMIT_5_2))
                return false;
        }
        return true;
    }

    /**
     * Checks in order: ML130_ETH_PORT_LIMIT gives 70000 for HSL and 250000 otherwise; then ETH
     * ports get 250000 if optical, else 80000; then HSL ports get 40000 on ML60 or ML70, 95000 or
     * 80000 on ML130 depending on ML130_HSL_PORT_LIMIT_5_2, and 40000 otherwise; any other port
     * gets 250000. For example, an HSL port on an ML130 element with neither limit item gives
     * 80000.
     */
    public int getMaxEgressMode() {

        if (isSupported(SupportItem.ML130_ETH_PORT_LIMIT)) {
            if (isHslAid()) {
                return 70000;
            }
            return 250000;
        }
        if (isEthAid()) {
            if (isPortGigaOptic()) {
                return 250000;
            }
            return 80000;
        }
        if (isHslAid()) {
            if (isSupported(SupportItem.ML60_CARD) || ne.getProductSupport().isSupported(SupportItem.ML70_CARD))
                return 40000;
            else if (isSupported(SupportItem.ML130_CARD)) {
                if (isSupported(SupportItem.ML130_HSL_PORT_LIMIT_5_2))
                    return 95000;
                else
                    return 80000;
            } else
                return 40000;
        }
        return 250000;
    }

    /**
     * Non-HSL ports ignore isIngress and use the Ethernet coarse limit; for HSL ports isIngress is
     * unboxed, so it must be non-null then.
     */
    public int getMaxEgressIngressHslAndEth(boolean isHsl, Boolean isIngress) {
        if (!isHsl)
            return getEthPortCoarseLimit();
        if (isIngress) {
            return getHslPortIngressCoarseLimit();
        } else {
            return getHslPortEgressCoarseLimit();
        }
    }

    /**
     * First match wins: SDU4xx elements passing the 6.1.2 TL1 version check give 95000,
     * ML130_ETH_PORT_LIMIT gives 70000, then a PortEgress value from XMLVerParamsUtil read with
     * Integer.parseInt, and finally 40000. A non-numeric value from that lookup makes parseInt
     * throw NumberFormatException.
     */
    public int getHslPortEgressCoarseLimit() {
        if (ne.getProductSupport().isTl1VerSupport_6_1_2_FixandUp() && ne.getProductSupport().isSDU4xx()) {
            return 95000;
        }
        if (isSupported(SupportItem.ML130_ETH_PORT_LIMIT)) {
            return 70000;
        }
        String iPortEgress = XMLVerParamsUtil.getInstance().getEthernetParams(DEVICE_PORT_EGRESS, ne);
        if (iPortEgress != null) {
            return Integer.parseInt(iPortEgress);
        }
        return 40000;
    }

    /**
     * Same chain for ingress without the SDU4xx step: 70000, then 100000 for
     * ML130_ETH_PORT_LIMIT_5_1, then the PortIngress value, then 40000.
     */
    public int getHslPortIngressCoarseLimit() {
        if (isSupported(SupportItem.ML130_ETH_PORT_LIMIT)) {
            return 70000;
        }
        if (isSupported(SupportItem.ML130_ETH_PORT_LIMIT_5_1)) {
            return 100000;
        }
        String iPortIngress = XMLVerParamsUtil.getInstance().getEthernetParams(DEVICE_PORT_INGRESS, ne);
        if (iPortIngress != null) {
            return Integer.parseInt(iPortIngress);
        }
        return 40000;
    }

    /**
     * 1000000 for SDU4xx elements passing the 6.1.2 TL1 check, or models 2316 and 6916EN passing
     * the 8.2.4 check. Otherwise, from TL1 6.1 on, gigabit ports get 250000, ML60 or ML70 elements
     * 80000 and the rest 100000; elements failing the 6.1 check get 80000.
     */
    public int getEthPortCoarseLimit() {
        if ((ne.getProductSupport().isTl1VerSupport_6_1_2_FixandUp() && ne.getProductSupport().isSDU4xx()) || (ne.getProductSupport().isTl1VerSupport_8_2_4andUp() && (ne.getProductSupport().isModel2316() || ne.getProductSupport().isModel6916EN())))
            return 1000000;

        if (ne.getProductSupport().isTl1VerSupport_6_1andUp()) {
            if (isPortGigaOptic() || isPortGigaCopper())
                return 250000;
            else {
                if (ne.getProductSupport().isSupported(SupportItem.ML60_CARD) || ne.getProductSupport().isSupported(SupportItem.ML70_CARD))
                    return 80000;
                return 100000;
            }
        }
        return 80000;
    }

    /**
     * An ML622 whose system erates are set to a value other than NONE, or ML60_HSL_EGRESS_LIMIT
     * support, enables the limit outright. Otherwise OUT_SIZE_LIMIT is required, ML50 elements
     * allow it only on HSL ports, and ML60 or ML70 elements never on HSL ports. For example, with
     * OUT_SIZE_LIMIT on an ML50, an HSL port gives true and an ETH port false.
     */
    public boolean isEgressSizeLimitSupported() {
        if (ne.getProductSupport().isML622() && ne.getSystemParams() != null && ne.getSystemParams().getErates() != null && !ne.getSystemParams().getErates().equals(Erates.NONE))
            return true;
        if (isSupported(SupportItem.ML60_HSL_EGRESS_LIMIT))
            return true;
        boolean result = isSupported(SupportItem.OUT_SIZE_LIMIT);
        boolean isHsl = isHslAid();
        boolean isMl50 = isSupported(SupportItem.ML50_CARD);
        boolean isModel60 = isSupported(SupportItem.ML60_CARD) || isSupported(SupportItem.ML70_CARD);
        result = result && ((isMl50 && isHsl) || !isMl50);
        result = result && !(isModel60 && isHsl);
        return result;
    }

    public boolean isFineLimitIngressSupported() {
        return isSupported(SupportItem.ETH_FINE_RATE_LIMIT);
    }

    /**
     * Fine egress limits follow the same ML622 erates rule, allow HSL ports under
     * ML60_HSL_EGRESS_LIMIT, and otherwise follow the ingress fine-limit support.
     */
    public boolean isFineLimitEgressRateSupported() {
        if (ne.getProductSupport().isML622() && ne.getSystemParams() != null && ne.getSystemParams().getErates() != null && !ne.getSystemParams().getErates().equals(Erates.NONE))
            return true;
        if (isHslAid() && isSupported(SupportItem.ML60_HSL_EGRESS_LIMIT))
            return true;

        return isFineLimitIngressSupported();
    }

    /**
     * Merged like isOamEnable but as BoolYN with NO as the fallback; null when no port has a
     * value.
     */
    public BoolYN getOamEfmEnabled() {

        BoolYN ret = null;
        for (int i = 0; i < entities.length; i++) {
            EthernetPort eth = (EthernetPort) entities[i];
            BoolYN enabled = eth.getOamEfmEnabled();
            if (!eth.isEnabled()) {
                return BoolYN.NO;
            }
            if (ret == null) {
                if (enabled != null) {
                    ret = enabled;
                }

            } else {
                if (ret.equals(enabled)) {

                } else {
                    return BoolYN.NO;
                }
            }
        }
        return ret;
    }

    /**
     * Writes directly to every selected port rather than through handler; performEdit then calls
     * updateOamEfm on each port only when enabling on elements supporting OAM_EFM_ETH_PORT.
     */
    public void setOamEfmEnabled(BoolYN oamEfmEnabled) {
        for (int i = 0; i < entities.length; i++) {
            EthernetPort eth = (EthernetPort) entities[i];
            eth.setOamEfmEnabled(oamEfmEnabled);
        }
    }

    public Object getDefaultOamEfmEnabled() {
        return BoolYN.NO;
    }

    /**
     * Only the NONE id counts as no LAG; any other id is taken as existing without looking it up.
     */
    public boolean isLAGExist(CEthAid idLAG) {
        if (idLAG.equals(CEthAid.NONE())) {
            return false;
        }
        return true;
    }

    /**
     * Looks the first port up again in the network element by AID; a port not found, a null LAG or
     * a LAG AID with the NONE prefix all give false.
     */
    public boolean isPortLAGmember() {
        if (getMetaLightNE().getEthernetPort((CEthAid) entities[0].getAid()) != null) {
            EthernetPort port = getMetaLightNE().getEthernetPort((CEthAid) entities[0].getAid());
            if ((port.getLAG() != null) && !port.getLAG().getPrefix().equals(AIDPrefix.NONE)) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * The LAG is found by the first index of its id and counts as having ports unless its port
     * text equals the NONE prefix text; null or NONE ids and unknown LAGs give false.
     */
    public boolean isLAGAssignPort(CEthAid idLAG) {
        if (idLAG != null) {
            if (!idLAG.equals(CEthAid.NONE())) {
                LAG lag = getMetaLightNE().getLAG(idLAG.getIndexes()[0]);
                if ((lag != null) && !lag.getPorts().equals(AIDPrefix.NONE.toString())) {
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    /**
     * Refreshes only the VLANs in which the first port is tagged or stacked; untagged memberships
     * are left alone.
     */
    public void refreshVLAN() {
        IVLAN[] vlansOfPort = getMetaLightNE().getVLANSet().getVLANs((CEthAid) getAid());
        for (int i = 0; i < vlansOfPort.length; i++)
            if (vlansOfPort[i].isTagged(getAid())||vlansOfPort[i].isStacked(getAid()))
                vlansOfPort[i].refresh();
    }

    /**
     * True when any selected port has STP enabled on its STP port; ports without an STP entry are
     * skipped.
     */
    public boolean isPortSTP() {
        STPPort port = null;
        for (int i = 0; i < entities.length; i++) {
            port = getMetaLightNE().getSTP().getSTPPort(entities[i].getAid());
            if (port != null && port.getStpEnabled().booleanValue())
                return true;
        }
        return false;
    }

    /**
     * Full-duplex modes are always accepted; AUTO and the half modes are accepted only on elements
     * supporting LAG_HSL_PORT.
     */
    public boolean isModeCorrect(EthMode mode) {
        if (mode.equals(EthMode.AUTO) || mode.equals(EthMode.HALF_10) || mode.equals(EthMode.HALF_100) || mode.equals(EthMode.HALF_1000)) {
            if (isSupported(SupportItem.LAG_HSL_PORT)) {
                return true;
            }
            return false;
        }
        return true;
    }

    public boolean isHalfMode(EthMode mode) {
        if (mode.equals(EthMode.HALF_10) || mode.equals(EthMode.HALF_100) || mode.equals(EthMode.HALF_1000)) {
            return true;
        }
        return false;
    }

    public boolean isAutoMode(EthMode mode) {
        if (mode.equals(EthMode.AUTO)) {
            return true;
        }
        return false;
    }

    /**
     * Checks that a mode fits the target LAG: NONE, an unknown LAG or a LAG without a mode all
     * pass, LAG_HSL_PORT support passes any mode, and otherwise the mode must equal the LAG's.
     */
    public boolean isLagMode(CEthAid idLAG, EthMode mode) {
        if (idLAG.equals(CEthAid.NONE())) {
            return true;
        }
        LAG lag = getMetaLightNE().getLAG(idLAG.getIndexes()[0]);
        if (lag != null && lag.getMode() != null) {
            if (isSupported(SupportItem.LAG_HSL_PORT)) {
                return true;
            }
            return lag.getMode().equals(mode) ? true : false;
        }
        return true;
    }

    /**
     * Passes unless the LAG exists with a WRED value different from red; NONE always passes.
     */
    public boolean isLagRed(CEthAid idLAG, BoolYN red) {
        if (idLAG.equals(CEthAid.NONE())) {
            return true;
        }
        LAG lag = getMetaLightNE().getLAG(idLAG.getIndexes()[0]);
        if (lag != null && lag.getWred() != null) {
            return lag.getWred().equals(red) ? true : false;
        }
        return true;
    }

    /**
     * This and the get...LAG helpers below return the LAG's own value when the LAG exists and
     * holds one, so the caller's value comes back only for NONE, an unknown LAG or a LAG without
     * that value.
     */
    public BoolYN getLagRed(CEthAid idLAG, BoolYN red) {
        if (!idLAG.equals(CEthAid.NONE())) {
            LAG lag = getMetaLightNE().getLAG(idLAG.getIndexes()[0]);
            if (lag != null && lag.getWred() != null) {
                return lag.getWred();
            }
        }
        return red;
    }

    public BoolYN getLagLLCF(CEthAid idLAG, BoolYN llcf) {
        if (!idLAG.equals(CEthAid.NONE())) {
            LAG lag = getMetaLightNE().getLAG(idLAG.getIndexes()[0]);
            if (lag != null && lag.getLLCF() != null) {
                return lag.getLLCF();
            }
        }
        return llcf;
    }

    /**
     * Reads through the ILAG interface and casts the mode to EthMode.
     */
    public EthMode getLAGMode(CEthAid idLAG, EthMode mode) {
        if (!idLAG.equals(CEthAid.NONE())) {
            ILAG lag = getMetaLightNE().getLAG(idLAG.getIndexes()[0]);
            if (lag != null && lag.getMode() != null) {
                return (EthMode) lag.getMode();
            }
        }
        return mode;
    }

    public String getLAGLlcfTrigger(CEthAid idLAG, String trigger) {
        if (!idLAG.equals(CEthAid.NONE())) {
            LAG lag = getMetaLightNE().getLAG(idLAG.getIndexes()[0]);
            if (lag != null && lag.getLlcfTrigger() != null) {
                return lag.getLlcfTrigger();
            }
        }
        return trigger;
    }

    public EthLearningType getLAGEthLearning(CEthAid idLAG, EthLearningType learning) {
        if (!idLAG.equals(CEthAid.NONE())) {
            LAG lag = getMetaLightNE().getLAG(idLAG.getIndexes()[0]);
            if (lag != null && lag.getEthLearning() != null) {
                return lag.getEthLearning();
            }
        }
        return learning;
    }

    /**
     * For a LAG with both QoS and priority set, priority OFF requires qos to equal the LAG's QoS
     * and any other priority fails; missing LAG data or NONE passes.
     */
    public boolean isLagQoS(CEthAid idLAG, QoSType qos) {
        if (idLAG.equals(CEthAid.NONE())) {
            return true;
        }
        LAG lag = getMetaLightNE().getLAG(idLAG.getIndexes()[0]);
        if ((lag != null) && (lag.getQos() != null) && (lag.getPriority() != null)) {
            if (lag.getPriority().equals(EthPriority.OFF)) {
                return lag.getQos().equals(qos) ? true : false;
            }
            return false;
        }
        return true;
    }

    /**
     * Returns the LAG's QoS only when its priority is OFF; null in every other case, including
     * NONE.
     */
    public QoSType getLagQoS(CEthAid idLAG) {
        if (!idLAG.equals(CEthAid.NONE())) {
            LAG lag = getMetaLightNE().getLAG(idLAG.getIndexes()[0]);
            if ((lag != null) && (lag.getQos() != null) && (lag.getPriority() != null)) {
                if (lag.getPriority().equals(EthPriority.OFF)) {
                    return lag.getQos();
                }
            }
        }

        return null;
    }

    public boolean isLAGPriorityOFF(CEthAid idLAG) {
        if (!idLAG.equals(CEthAid.NONE())) {
            LAG lag = getMetaLightNE().getLAG(idLAG.getIndexes()[0]);
            if ((lag != null) && (lag.getPriority() != null) && lag.getPriority().equals(EthPriority.OFF)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Passes for NONE or missing LAG data; otherwise the priority must equal the LAG's.
     */
    public boolean isLagEthPriority(CEthAid idLAG, EthPriority priority) {
        if (idLAG.equals(CEthAid.NONE())) {
            return true;
        }
        LAG lag = getMetaLightNE().getLAG(idLAG.getIndexes()[0]);
        if ((lag != null) && (lag.getPriority() != null)) {
            return lag.getPriority().equals(priority);
        }

        return true;
    }

    public EthPriority getLagEthPriority(CEthAid idLAG) {
        if (!idLAG.equals(CEthAid.NONE())) {
            LAG lag = getMetaLightNE().getLAG(idLAG.getIndexes()[0]);
            if ((lag != null) && (lag.getPriority() != null)) {
                return lag.getPriority();
            }
        }

        return null;
    }

    /**
     * Allows the change when the first port has no LAG, its LAG is NONE, or the new id is NONE;
     * between two real LAGs only the same one passes, compared by text. For example, current L1
     * and new L2 give false.
     */
    public boolean checkLAG(CEthAid idLAG) {
        if (this.getEntity().getLAG() == null)
            return true;
        if (this.getEntity().getLAG().toString().equals(CEthAid.NONE().toString()) || idLAG.equals(CEthAid.NONE())) {
            return true;
        }
        return this.getEntity().getLAG().toString().equals(idLAG.toString());
    }

    /**
     * True when the first port belongs to at least one VLAN; a null array counts as none.
     */
    public boolean isPortAssignVLANs() {
        IVLAN[] vlansOfPort = getMetaLightNE().getVLANSet().getVLANs((CEthAid) getAid());
        if ((vlansOfPort != null) && (vlansOfPort.length != 0)) {
            return true;
        }
        return false;
    }

    /**
     * Returns null rather than an empty array when the port has no VLANs.
     */
    public IVLAN[] getPortAssignVLANs() {
        IVLAN[] vlansOfPort = getMetaLightNE().getVLANSet().getVLANs((CEthAid) getAid());
        if ((vlansOfPort != null) && (vlansOfPort.length != 0)) {
            return vlansOfPort;
        }
        return null;
    }

    /**
     * VIDs of all VLANs on the element except those of type MGMT or M, in VLAN set order.
     */
    public List<Integer> getVlansWithoutMgmnt() {
        List<Integer> vlanList = new ArrayList<>();
        IVLAN[] vlans = getMetaLightNE().getVLANSet().getVLANs();
        for (IVLAN ivlan : vlans) {
            if (!VLANType.MGMT.equals(ivlan.getType()) && !VLANType.M.equals(ivlan.getType()))
                vlanList.add(ivlan.getVID());
        }
        return vlanList;
    }

    /**
     * Keeps only traffic VLANs, of type TRFC or T, that have no stacked ports.
     */
    public List<Integer> getVlansWithoutMgmntPweErpsStackPorts() {
        List<Integer> vlanList = new ArrayList<>();
        IVLAN[] vlans = getMetaLightNE().getVLANSet().getVLANs();
        for (IVLAN ivlan : vlans) {
            if ((VLANType.TRFC.equals(ivlan.getType()) || VLANType.T.equals(ivlan.getType())) && ivlan.getStackedPorts().length == 0)
                vlanList.add(ivlan.getVID());
        }
        return vlanList;
    }

    public OamEfmMode getDefaultOamEfmMode() {
        return getEntity().getOamEfm().getDefaultOamEfmMode();
    }

    /**
     * Merge of EFM modes that falls back to the first port's default mode on a disabled port or
     * any difference.
     */
    public OamEfmMode getOamEfmMode() {

        OamEfmMode ret = null;
        for (int i = 0; i < entities.length; i++) {
            EthernetPort eth = (EthernetPort) entities[i];
            OamEfmMode enabled = eth.getOamEfm().getEfmMode();
            if (!eth.isEnabled()) {
                return getDefaultOamEfmMode();
            }
            if (ret == null) {
                if (enabled != null) {
                    ret = enabled;
                }

            } else {
                if (ret.equals(enabled)) {

                } else {
                    return getDefaultOamEfmMode();
                }
            }
        }
        return ret;

    }

    /**
     * Writes straight to each port's OAM EFM object, like setOamEfmEnabled.
     */
    public void setOamEfmMode(OamEfmMode oamEfmMode) {
        for (int i = 0; i < entities.length; i++) {
            EthernetPort eth = (EthernetPort) entities[i];
            eth.getOamEfm().setEfmMode(oamEfmMode);
        }
    }

    /**
     * A null timeout counts as 0, so per-port values are never null here; a disabled port or
     * differing timeouts give 0. For example, timeouts 5 and null become 5 and 0 and give 0.
     */
    public Integer getOamEfmTimeout() {

        Integer ret = null;
        for (int i = 0; i < entities.length; i++) {
            EthernetPort eth = (EthernetPort) entities[i];
            Integer enabled = (eth.getOamEfm().getTimeOut() == null) ? new Integer(0) : eth.getOamEfm().getTimeOut();
            if (!eth.isEnabled()) {
                return new Integer(0);
            }
            if (ret == null) {
                if (enabled != null) {
                    ret = enabled;
                }

            } else {
                if (ret.equals(enabled)) {

                } else {
                    ret = null;
                    return new Integer(0);
                }
            }
        }
        return ret;
    }

    public void setOamEfmTimeout(Integer oamEfmTimeout) {
        for (int i = 0; i < entities.length; i++) {
            EthernetPort eth = (EthernetPort) entities[i];
            eth.getOamEfm().setTimeOut(oamEfmTimeout);
        }
    }

    /**
     * Both timeout limits come from the first port's OAM EFM object.
     */
    public int getMaxOamEfmTimeoutLimit() {
        return getEntity().getOamEfm().getMaxOamEfmTimeout();
    }

    public int getMinOamEfmTimeoutLimit() {
        return getEntity().getOamEfm().getMinOamEfmTimeout();
    }

    /**
     * NO when the first port has no value set.
     */
    public BoolYN getRandomEarlyDrop() {
        return getEntity().getRandomEarlyDrop() == null ? BoolYN.NO : getEntity().getRandomEarlyDrop();
    }

    public void setRandomEarlyDrop(BoolYN red) {
        handler.setRandomEarlyDrop(red);
    }

    /**
     * True on FORMATER_PROPERTY_640 elements when HSL port 1 exists, is enabled and shares at
     * least one VID with a VLAN of this port.
     */
    public boolean isRemoveL3fromPort() {
        if (isSupported(SupportItem.FORMATER_PROPERTY_640) && getMetaLightNE().getHSLPort(1) != null) {
            if (getMetaLightNE().getHSLPort(1).isEnabled()) {
                IVLAN[] vlansHSL = getMetaLightNE().getVLANSet().getVLANs(CEthAid.Hsl(1));
                IVLAN[] vlansETH = getMetaLightNE().getVLANSet().getVLANs((CEthAid) getAid());
                for (int j = 0; j < vlansHSL.length; j++) {
                    for (int i = 0; i < vlansETH.length; i++) {
                        if (vlansHSL[j].getVID().equals(vlansETH[i].getVID())) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Supported only on 65x or G models, 640 models, and 700 models passing the 6.2.0 TL1 check.
     */
    public boolean isL3OnEthSupported() {
        if (!getMetaLightNE().getProductSupport().isModel65xOrG() && !getMetaLightNE().getProductSupport().isModel640() && !(getMetaLightNE().getProductSupport().isModel700() && getMetaLightNE().getProductSupport().isTl1VerSupport_6_2_0andUp()))
            return false;
        return true;
    }

    public int getMaxVLAN() {
        return getMetaLightNE().getVLANSet().getMaxVLAN();
    }

    public int getVLANsCount() {
        return getMetaLightNE().getVLANSet().getVLANs().length;
    }

    /**
     * Splits an LLCF trigger list on '&', so "A&B" gives ["A", "B"]; an empty string gives one
     * empty element.
     */
    private ArrayList<String> convertLLCPToArray(String llcpTriger) {
        String spliter[] = llcpTriger.split("&");
        ArrayList<String> temp = new ArrayList<>(spliter.length);
        for (int i = 0; i < spliter.length; i++) {
            temp.add(spliter[i]);
        }
        return temp;
    }

    /**
     * Matches the whole AID text of the first port; a partial match does not count.
     */
    private boolean isInLLCF(ArrayList<String> arrString) {
        return arrString.contains(this.getAid().toString());
    }

    /**
     * True when the first port's AID appears in the LLCF trigger list of the COLAN port, any ETH
     * port, any HSL port or GBE port 1; ports with an empty trigger are skipped. Any
     * NullPointerException during the scan ends it with false.
     */
    public boolean isMyselfTrigger() {
        try {
            // Evaluated only so a null AID raises the exception that the catch turns into false.
            this.getAid().toString();
            if (!getMetaLightNE().getCOLanPort().getLlcftrigger().equals("") && this.isInLLCF(this.convertLLCPToArray(getMetaLightNE().getCOLanPort().getLlcftrigger()))) {
                return true;
            }
            int maxEth = getMetaLightNE().getEthPortCount();
            for (int i = 0; i < maxEth; i++) {
                if (!getMetaLightNE().getEthernetPort(CEthAid.Eth(i + 1)).getLlcftrigger().equals("") && this.isInLLCF(this.convertLLCPToArray(getMetaLightNE().getEthernetPort(CEthAid.Eth(i + 1)).getLlcftrigger()))) {
                    return true;
                }
            }

            int maxhsl = getMetaLightNE().getHSLCount();
            for (int i = getMetaLightNE().getFirstIndexOfHSL(); i <= maxhsl; i++) {
                if (!getMetaLightNE().getHSLPort(i).getLlcftrigger().equals("") && this.isInLLCF(this.convertLLCPToArray(getMetaLightNE().getHSLPort(i).getLlcftrigger()))) {
                    return true;
                }
            }
            if (getMetaLightNE().isSupported(SupportItem.ETH_GBE_PORTS)) {
                // Runs once, so only GBE port 1 is checked.
                for (int i = 0; i < 1; i++) {
                    if (!getMetaLightNE().getGBEPort(i + 1).getLlcftrigger().equals("") && this.isInLLCF(this.convertLLCPToArray(getMetaLightNE().getGBEPort(i + 1).getLlcftrigger()))) {
                        return true;
                    }
                }
            }
        } catch (NullPointerException ex) {
            return false;
        }
        return false;
    }

    /**
     * True when aid names the COLAN port, an ETH port, GBE port 1 or an HSL port whose own trigger
     * is empty; any NullPointerException gives false.
     */
    public boolean isTriggerDisabled(CEthAid aid) {
        try {
            if (aid.equals(CEthAid.COLAN()) && getMetaLightNE().getCOLanPort().getLlcftrigger().equals("")) {
                return true;
            }
            int maxEth = getMetaLightNE().getEthPortCount();
            for (int i = 0; i < maxEth; i++) {
                if (aid.equals(CEthAid.Eth(i + 1)) && getMetaLightNE().getEthernetPort(CEthAid.Eth(i + 1)).getLlcftrigger().equals("")) {
                    return true;
                }
            }
            if (getMetaLightNE().isSupported(SupportItem.ETH_GBE_PORTS)) {
                for (int i = 0; i < 1; i++) {
                    if (aid.equals(CEthAid.GBE(i + 1)) && getMetaLightNE().getGBEPort(i + 1).getLlcftrigger().equals("")) {
                        return true;
                    }
                }
            }

            int hslCount = getMetaLightNE().getHSLCount();
            for (int i = getMetaLightNE().getFirstIndexOfHSL(); i <= hslCount; i++) {
                if (aid.equals(CEthAid.Hsl(i)) && getMetaLightNE().getHSLPort(i).getLlcftrigger().equals("")) {
                    return true;
                }
            }
        } catch (NullPointerException ex) {
            return false;
        }
        return false;
    }

    public boolean isBridgeDOT1DMode() {
        return getMetaLightNE().getBridge().getVlanMode().equals(VlanMode.DOT1D);
    }

    /**
     * Merge of whether each port is a mirror source: false on a disabled port or disagreement; a
     * port missing from the element gives a null flag, skipped only before the first value.
     */
    public boolean isAssignedAsSrcMirrorPort() {
        Boolean ret = null;
        for (int i = 0; i < entities.length; i++) {
            Boolean enabled = null;
            if (getMetaLightNE().getEthernetPort((CEthAid) entities[i].getAid()) != null) {
                EthernetPort port = getMetaLightNE().getEthernetPort((CEthAid) entities[i].getAid());
                enabled = EthernetPortStatus.getEthernetPortMirrorStatus((CEthAid) port.getAid(), getMetaLightNE()) == EthernetPortStatus.MIRRORSRC;

            }

            if (!((EthernetPort) entities[i]).isEnabled()) {
                return false;
            }
            if (ret == null) {
                if (enabled != null)
                    ret = enabled;

            } else {
                if (ret.equals(enabled)) {

                } else {
                    return false;
                }
            }
        }
        return ret;
    }

    /**
     * Same merge for mirror destination status.
     */
    public boolean isAssignedAsDstMirrorPort() {
        Boolean ret = null;
        for (int i = 0; i < entities.length; i++) {
            Boolean enabled = null;
            if (getMetaLightNE().getEthernetPort((CEthAid) entities[i].getAid()) != null) {
                EthernetPort port = getMetaLightNE().getEthernetPort((CEthAid) entities[i].getAid());
                enabled = EthernetPortStatus.getEthernetPortMirrorStatus((CEthAid) port.getAid(), getMetaLightNE()) == EthernetPortStatus.MIRRORDST;

            }

            if (!((EthernetPort) entities[i]).isEnabled()) {
                return false;
            }
            if (ret == null) {
                if (enabled != null)
                    ret = enabled;

            } else {
                if (ret.equals(enabled)) {

                } else {
                    return false;
                }
            }
        }
        return ret;
    }

    /**
     * Checks any single port by AID, only when one of the two port-mirror features is supported;
     * ports unknown to the element give false.
     */
    public boolean isAssignedAsDstMirrorPort(CEthAid aid) {
        if (isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI) || isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE)) {

            if (!(getMetaLightNE().getEthernetPort(aid) != null))
                return false;
            else
                return EthernetPortStatus.getEthernetPortMirrorStatus(aid, getMetaLightNE()) == EthernetPortStatus.MIRRORDST;
        }
        return false;
    }

    public boolean isAutoSep() {
        return getMetaLightNE().getProductSupport().isFeatureSupported(Feature.AUTOSFP);
    }

    /**
     * Reads the protected flag of the port named by the AID: HSL by its first index, COLAN
     * directly, and every other prefix as an Ethernet port by first index.
     */
    public boolean getProtectedAtPort(CAid port) {
        if (port.getPrefix().equals(AIDPrefix.HSL)) {
            if (getMetaLightNE().getHSLPort(port.getIndexes()[0]).getProtectedPorts() == BoolYN.YES) {
                return true;
            } else
                return false;
        } else if (port.getPrefix().equals(AIDPrefix.COLAN)) {
            if (getMetaLightNE().getCOLanPort().getProtectedPorts() == BoolYN.YES) {
                return true;
            } else
                return false;
        } else {
            if (getMetaLightNE().getEthernetPort(port.getIndexes()[0]).getProtectedPorts() == BoolYN.YES) {
                return true;
            } else
                return false;
        }
    }

    /**
     * Requires STP on one of the selected ports and STP enabled on the element.
     */
    public boolean isSTPEnabled() {
        if (isPortSTP() && getMetaLightNE().getSTP().getEnabled().booleanValue()) {
            return true;
        }
        return false;
    }

    /**
     * Any exception while reaching the rule set counts as not in rules.
     */
    public boolean isPortInRules() {
        try {

            return ((RuleSet) getMetaLightNE().getMEFSet().getRuleSet()).isPortInRules(getEntity().getAid().toString());
        } catch (Exception ex) {
            return false;
        }

    }

    /**
     * Returns the description of the first ingress L2 priority marking whose instance AID text
     * equals l2InOut; with no match it returns a single space.
     */
    public String getDesc(String l2InOut) {
        L2PriorityMarkingIngressSet.L2PriorityMarkingEntry[] l2PriorityMarkingsIngress = getMetaLightNE().getL2PriorityMarkingIngressSet().getL2PriorityMarkingEntry();
        for (int i = 0; i < l2PriorityMarkingsIngress.length; i++)
            if (l2PriorityMarkingsIngress[i].getInstanceAID() != null && l2PriorityMarkingsIngress[i].getInstanceAID().toString().equals(l2InOut))
                return l2PriorityMarkingsIngress[i].getDesc();
        return " ";
    }

    public boolean isInRule() {
        return getEntity().isInRule();
    }

    public boolean isPortAsClock() {
        return getEntity().isUsedAsClock();
    }

    /**
     * Ports 3 and 4 on 650S and 700 models lack 10 Mb modes; isPortNotSupport10M is the exact
     * negation.
     */
    public boolean isSupport10Mode() {
        if ((getProductSupport().isModel650S() || getProductSupport().isModel700()) && (getAid().getIndexes()[0] == 3 || getAid().getIndexes()[0] == 4)) {
            return false;
        }
        return true;
    }

    /**
     * True only for ports with first index 7 or higher on an SDU450G.
     */
    public boolean isSupport2000FullMode() {
        if (getProductSupport().isSDU450G() && getAid().getIndexes()[0] >= 7) {
            return true;
        }
        return false;
    }

    /**
     * Outside init the stored Mode value, or the default mode, decides; during init the
     * selectedMode argument does. Either way AUTO counts as above 100 Mb when the negotiated mode
     * is. For example, with isInit false, a stored AUTO and a negotiated mode above 100 Mb give
     * true.
     */
    public boolean isAbove100MB(boolean isInit, EthMode selectedMode) {
        EthMode mode = getEnumerationValue("Mode") != null ? ((EthMode) getEnumerationValue("Mode")) : getDefaultMode();
        if (!isInit && (mode.isAbove100MB() || ((mode.equals(EthMode.AUTO) && getActualMode() != null && getActualMode().isAbove100MB())))) {
            return true;
        }
        if (isInit && (selectedMode.isAbove100MB() || ((selectedMode.equals(EthMode.AUTO) && getActualMode() != null && getActualMode().isAbove100MB())))) {
            return true;
        }
        return false;
    }

    /**
     * Compares the first AID index with each argument; isPortEthX(3, 4) is true for port 3 or 4,
     * and no arguments give false.
     */
    public boolean isPortEthX(int... aids) {
        for (int i = 0; i < aids.length; i++)
            if (getAid().getIndexes()[0] == aids[i]) {
                return true;
            }
        return false;
    }

    public boolean notSupportFlowControl(CAid aid) {
        return getMetaLightNE().isPortNotSupportFlowControl(aid);
    }

    /**
     * Compares only the first index with that of CEthAid.COLAN(), not the prefix.
     */
    public boolean isPortColan() {
        if (getAid().getIndexes()[0] == CEthAid.COLAN().getIndexes()[0])
            return true;
        else
            return false;
    }

    public boolean isPortNotSupport10M() {
        return (getProductSupport().isModel650S() || getProductSupport().isModel700()) && (getAid().getIndexes()[0] == 3 || getAid().getIndexes()[0] == 4);
    }

    /**
     * Lists AID texts of CFM MEPs whose direction is DOWN; each MEP is fetched again from the set
     * by AID and cast to CfmMEP, and missing entries are skipped.
     */
    public List<String> getMeps() {
        List<IAgentEntity> meps = ne.getCFMMEPSet().getEntitiesAsList();
        List<String> mepsAids = new ArrayList<>();
        for (IAgentEntity mep : meps) {
            CfmMEP cfmMep = (CfmMEP) ne.getCFMMEPSet().getEntity(mep.getAid());
            if ((cfmMep != null) && cfmMep.getMEPDirection().equals(CCFMDirection.DOWN))
                mepsAids.add(mep.getAid().toString());
        }
        return mepsAids;
    }

    public Properties getIpProbeProps() {
        return ipProbeProps;
    }

    public void setIpProbeProps(Properties props) {
        ipProbeProps = props;
    }

    public QClusterProfileSet getProfilesSet() {
        return ne.getQClusterProfileSet();
    }

    public IAgentEntity[] getAvailableQClusterProfiles() {
        return getProfilesSet().getEntities();
    }

    public IAgentEntity[] getAvailableQCSetProfile() {
        return ne.getQCSetProfileSet().getEntities();
    }

    /**
     * Both profile getters use the first port's q-cluster profile AID, looking it up in the
     * q-cluster profile set here and in the QC set profile set below; a null AID gives null.
     */
    public QClusterProfileEntity getQClusterProfileEntity() {
        String aid = getEntity().getqCluserProfile();
        if (aid != null) {
            return (QClusterProfileEntity) getProfilesSet().getEntity(aid);
        }

        return null;
    }

    public QCSetProfileEntity getQCSetProfileEntity() {
        String aid = getEntity().getqCluserProfile();
        if (aid != null) {
            return (QCSetProfileEntity) ne.getQCSetProfileSet().getEntity(aid);
        }
        return null;
    }

    public void setqClusterProfileAid(String qClusterProfileAid) {
        handler.setqClusterProfileAid(qClusterProfileAid);
    }

    /**
     * Only NGN models support TWAMP.
     */
    public boolean isTwampSupport() {
        if (ne.getIProductSupport().isModelNgn())
            return true;
        else
            return false;
    }

    /**
     * Casts ne to COMetaLightNE.
     */
    public boolean isPortMacSec(CAid aid) {
        return ((COMetaLightNE) ne).isPortMacSec(aid);
    }
}
