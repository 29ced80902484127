/*
 * Presents one Ethernet port of a network element to the configuration screens, mostly by passing
 * calls through to the wrapped EthernetPort, its OAM EFM object and the element-wide VLAN, STP,
 * bridge, MEP and profile sets. The constructor registers the port and the related entities as
 * agents through addAgent. The trigger getters can add more agents later, when the caller asks
 * them to. LLCF trigger lists are strings of AIDs joined by "&". They are parsed into live ports
 * or MEPs, which then feed the error and link-up checks. getEthernetPortStatus builds one
 * comma-separated status line from several status sources, and destroy releases the port, HSL and
 * clock before the base class.
 */
package com.talnoTec.pcgui.model.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IMEFSet;
import com.dalmetro.metalight.IService;
import com.dalmetro.metalight.IServiceSet;
import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CCFMDirection;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.util.IPAddress;
import com.dalmetro.version.SupportItem;
import com.talnoTec.data.EthPortQClusterProfile;
import com.talnoTec.metalight.Bridge;
import com.talnoTec.metalight.CESClock;
import com.talnoTec.metalight.COHSL;
import com.talnoTec.metalight.COMetaLightNE;
import com.talnoTec.metalight.CfmMEP;
import com.talnoTec.metalight.CfmMEPSet;
import com.talnoTec.metalight.EthernetPort;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.QClusterProfileEntity;
import com.talnoTec.metalight.STP;
import com.talnoTec.metalight.STPInstancePort;
import com.talnoTec.metalight.logic.EthernetPortStatus;
import com.talnoTec.mlenum.ASSMQLevelIn;
import com.talnoTec.mlenum.ConnStatus;
import com.talnoTec.mlenum.DSX1SecondaryState;
import com.talnoTec.mlenum.EthInLimitType;
import com.talnoTec.mlenum.EthLearningType;
import com.talnoTec.mlenum.EthMode;
import com.talnoTec.mlenum.EthPriority;
import com.talnoTec.mlenum.LpbkStatus;
import com.talnoTec.mlenum.MDIType;
import com.talnoTec.mlenum.OamEfmMode;
import com.talnoTec.mlenum.OamEfmOperateStatus;
import com.talnoTec.mlenum.PoEMode;
import com.talnoTec.mlenum.ProgStatus;
import com.talnoTec.mlenum.QoSType;
import com.talnoTec.mlenum.SSMQLevel;
import com.talnoTec.mlenum.SchedulerType;
import com.talnoTec.mlenum.StpPortState;
import com.talnoTec.mlenum.VLANType;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageFormatResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.model.AlarmedScreenModel;
import com.talnoTec.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Ethernet Port Model class.
 */
public class EthernetPortModel extends AlarmedScreenModel {
    /**
     * The wrapped port, set in the constructor and set to null by destroy. Nearly every method
     * dereferences it, so calling them after destroy throws NullPointerException.
     */
    private EthernetPort port;
    /**
     * Set only when the port's AID has the HSL prefix. It is the HSL whose index is the first
     * index of that AID, and is otherwise null.
     */
    private COHSL hsl;
    /**
     * Stays null until getEthernetPortStatus assigns it, which happens only for a central-office
     * element that supports CES or CLOCK. destroy releases it.
     */
    private CESClock clock;

    /**
     * Separator between AIDs in LLCF trigger strings. The up-MEP checks also use it to replace
     * commas before parsing.
     */
    private static final String AMPERSENT = "&";

    boolean isSstFLTinMeps;
    boolean isSstFLTinPorts;
    boolean isSstAINSinMeps;
    boolean isSstAINSinPorts;

    /**
     * Registers the HSL (for HSL ports), the port, its OAM EFM entity, the VLAN set and the STP
     * entity as agents, in that order. The profile, bandwidth, service and rule sets are added
     * only when the element supports the matching feature. refreshExtra applies the same feature
     * checks when it refreshes the profile sets.
     */
    public EthernetPortModel(EthernetPort newPort, VersionNetworkElement newNetworkElement) {
        super(ConfigViewTypeSpecifier.ETHERNETPORT, newPort, newNetworkElement);
        port = newPort;
        // The AID is cast to CEthAid, so the model assumes every port it wraps carries an Ethernet
        // AID.
        if (((CEthAid) getAid()).isPrefixHSL()) {
            hsl = (COHSL) metaLightNE.getIHSL(getAid().getIndexes()[0]);
            addAgent(hsl);
        }
        addAgent(port);
        addAgent(port.getOamEfm());
        addAgent(metaLightNE.getIVLANSet());
        addAgent((STP) metaLightNE.getISTP());
        // All four sets hang on queue-cluster-profile support. The bandwidth, service and rule
        // sets come from the MEF set, and the profile set is read through the concrete
        // MetaLightNE.
        if (isSupported(SupportItem.QCLUSTERPROFILES)) {
            addAgent(((MetaLightNE) getMetaLightNE()).getQClusterProfileSet());
            addAgent(metaLightNE.getIMEFSet().getBWProfileSet());
            addAgent(metaLightNE.getIMEFSet().getServiceSet());
            addAgent(metaLightNE.getIMEFSet().getRuleSet());
        }
        if (isSupported(SupportItem.QCSETPROFILE)) {
            addAgent(((MetaLightNE) getMetaLightNE()).getQCSetProfileSet());
        }

        // The tree label is formatted from this pattern with the arguments that getTreeLabelArgs
        // supplies.
        treeLabelFormat = MessageFormatResources.EthernetPortModel;
    }

    /**
     * Destroys the port, HSL and clock, then the base model, and clears each field afterwards, so
     * a second call skips them instead of destroying them twice.
     */
    @Override
    public void destroy() {
        if (port != null) {
            port.destroy();
            port = null;
        }
        if (hsl != null) {
            hsl.destroy();
            hsl = null;
        }
        if (clock != null) {
            clock.destroy();
            clock = null;
        }
        super.destroy();
    }

    /**
     * Checks if central office neis is accessible.
     * 
     * @return if accessible boolean
     */
    public boolean isCOAccessible() {
        // False when the pair has no central-office element; otherwise true only when that
        // element's connection status is LOGGED_IN.
        return getMetaLightNE().getPair().getCO() != null
                ? getMetaLightNE().getPair().getCO().getConnectionStatus() == NEConnectionStatus.LOGGED_IN
                : false;

    }

    /**
     * Checks if this view relates to entity in a central office.
     * 
     * @return true if the entity is in a central office
     */
    public boolean isEntityInCO() {
        // True when the element behind this model is a COMetaLightNE. The methods that cast to
        // COMetaLightNE depend on this being true.
        return metaLightNE instanceof COMetaLightNE;
    }

    /**
     *
     * @return selected ethernet port in the view
     */
    public EthernetPort getSelectedPort() {
        return port;
    }

    public void refreshPort() {
        port.refresh();
    }

    public boolean isEnabled() {
        return port.isEnabled();
    }

    public EthMode getMode() {
        return port.getMode();
    }

    /**
     * @return The value of the AutoMode parameter or null.
     */
    public EthMode getAutoMode() {
        return port.getAutoMode();
    }

    /**
     * @return The value of the parameter or null.
     */
    public MDIType getMDI() {
        return port.getMDI();
    }

    /**
     * @return The value of the parameter or null.
     */
    public MDIType getAutoMDI() {
        return port.getAutoMDI();
    }

    public BoolYN getLearning() {
        return port.getLearning();
    }

    public BoolYN getGpi() {
        return port.getGpi();
    }

    public BoolYN getFlowControl() {
        return port.getFlowControl();
    }

    public BoolYN getLLCF() {
        return port.getLLCF();
    }

    public BoolYN getAutoFlowControl() {
        return port.getAutoFlowControl();
    }

    public SchedulerType getSchedule() {
        return port.getSchedule();
    }

    public QoSType getQos() {
        return port.getQos();
    }

    public Boolean isMaintenance() {
        return port.getMaintenance();
    }

    /**
     * Returns the PVID as text, such as "100" for VLAN 100, or null when the VLAN set reports no
     * PVID for this port.
     */
    public String getPVID() {
        IVLAN v = metaLightNE.getIVLANSet().getPVID((CEthAid) port.getAid());
        if (v != null) {
            return v.getVID().toString();
        }
        return null;
    }

    public EthPriority getPriority() {
        return port.getPriority();
    }

    public Integer getInLimitSize() {
        return port.getInLimitSize();
    }

    /**
     * @return the in limit type
     */
    public EthInLimitType getInLimitType() {
        return port.getInLimitType();
    }

    public Integer getOutLimitSize() {
        return port.getOutLimitSize();
    }

    public Integer getLowBwSize() {
        return port.getLowBwSize();
    }

    /**
     * Compares the port's AID prefix with HSL; isColan uses the same test against the COLAN
     * prefix.
     */
    public boolean isHslAid() {
        return port.getAid().getPrefix().equals(AIDPrefix.HSL);
    }

    /**
     *
     * @return The status for this Ethernet port, or null if no status found.
     */
    public EthernetPortStatus getStatus() {
        // Looks up the status from the port AID and the element; the result is null when no status
        // is found.
        return EthernetPortStatus.getEthernetPortStatus((CEthAid) port.getAid(), (MetaLightNE) metaLightNE);
    }

    public EthernetPortStatus getMirrorStatus() {
        return EthernetPortStatus.getEthernetPortMirrorStatus((CEthAid) port.getAid(), (MetaLightNE) metaLightNE);
    }

    public CEthAid getLAG() {
        return port.getLAG();
    }

    public Integer getL2InOutInst() {
        return port.getL2InOutInst();
    }

    public BoolYN getLldpState() {
        return port.getLldpState();
    }

    public BoolYN getCascademaster() {
        return port.getCascadeMaster();
    }

    /**
     * @param addListener - if true will add the trigger ports (and their HSLs) as agents.
     * @return llcftrigger - AIDs of the trigger ports separated by "&"
     */
    public String getLlcfTrigger(boolean addListener) {
        // The string is returned unchanged either way. With addListener set, each trigger port
        // that the element can resolve is registered as an agent unless it is already in the agent
        // list. When a port is added, removeAgent runs first so the same port is not registered
        // twice.
        String llcfStr = port.getLlcftrigger();
        if (addListener && llcfStr != null && !llcfStr.isEmpty()) {
            ArrayList<EthernetPort> portsList = parseLLCFPorts(llcfStr);
            for (EthernetPort pp : portsList) {
                if (!getAgentList().contains(pp)) {
                    removeAgent(pp);// to prevent duplicates;
                    addAgent(pp);
                }
                // A trigger port on an HSL also brings in its HSL entity, looked up by the first
                // AID index, so changes on that HSL reach this model too.
                if (AIDPrefix.HSL.equals(pp.getAid().getPrefix())) {
                    // This local variable shadows the field, so the field hsl keeps its value and
                    // the HSLs added here are not among the three entities that destroy releases.
                    COHSL hsl = (COHSL) getMetaLightNE().getIHSL(pp.getAid().getIndexes()[0]);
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
     * @param addListener - if true will add the trigger MEPs as agents.
     * @return llcfMepTrigger - AIDs of CFM-MEP separated by "&"
     */
    public String getLlcfMepTrigger(boolean addListener) {
        // Same pattern as getLlcfTrigger, for the CFM MEP trigger list. MEPs that cannot be
        // resolved are skipped by parseLLCFMeps and never become agents.
        String llcfStr = port.getLlcfMepTrigger();
        if (addListener && llcfStr != null && !llcfStr.isEmpty()) {
            ArrayList<CfmMEP> mepsList = parseLLCFMeps(llcfStr);
            for (CfmMEP pp : mepsList) {
                if (!getAgentList().contains(pp)) {
                    removeAgent(pp);// to prevent duplicates;
                    addAgent(pp);
                }
            }
        }
        return llcfStr;
    }

    /**
     * Scans every MEP in the element's MEP set and keeps those that have direction UP, have the
     * LLCF trigger set to YES, and use this port as their MEP port. Their AIDs are joined with
     * "&", so two matches A and B give "A&B". The result is null when nothing matches.
     */
    public String getLlcfUpMepTrigger() {
        String llcfStr = null;
        IAgentEntity ppp[] = ((CfmMEPSet) getMetaLightNE().getICFMMEPSet()).getEntities();
        for (int i = 0; i < ppp.length; i++) {
            if (ppp[i].getAid() != null) {
                // Each entity is fetched again by its AID so the checks below run on a CfmMEP.
                // AIDs that the set no longer resolves are skipped.
                CfmMEP m = (CfmMEP) getMetaLightNE().getICFMMEPSet().getEntity(ppp[i].getAid());
                if (m != null) {
                    if (m.getMEPDirection().equals(CCFMDirection.UP)) {
                        if (m.getLlcsTriggerOn().equals(BoolYN.YES)) {
                            if (m.getMEPPort().equals(port.getAidStr())) {
                                if (llcfStr == null) {
                                    llcfStr = m.getAidStr();
                                } else {
                                    llcfStr += "&" + m.getAidStr();
                                }
                            }
                        }
                    }
                }
            }
        }
        return llcfStr;
    }

    /**
     * @return true if at least one error LLCF MEP
     */
    public boolean isAtLeastMepHasErr() {
        // Parses the stored MEP trigger list without registering agents and returns true at the
        // first MEP that reports an error. A null or unresolvable list gives an empty MEP list and
        // therefore false.
        ArrayList<CfmMEP> mepsList = parseLLCFMeps(getLlcfMepTrigger(false));
        if (mepsList.size() != 0) {
            for (int i = 0; i < mepsList.size(); i++) {
                if (mepsList.get(i).hasAtLeastOneError()) {
                    return true;
                }
            }
        }
        return false;
    }

    /*
     * Is at least one up MEP has error.
     */
    public boolean isAtLeastUpMepHasErr(String listMeps) {
        // Accepts a comma-separated list by turning it into the "&" form, so "a,b" becomes "a&b".
        // listMeps must not be null, because replaceAll is called on it directly.
        listMeps = listMeps.replaceAll(",", AMPERSENT);
        ArrayList<CfmMEP> mepsList = parseLLCFMeps(listMeps);
        if (mepsList.size() != 0) {
            for (int i = 0; i < mepsList.size(); i++) {
                if (mepsList.get(i).hasAtLeastOneError()) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isMepErrCSF() {
        // Same scan as isAtLeastMepHasErr, but it tests each MEP's CSF fault flag instead of the
        // general error state.
        ArrayList<CfmMEP> mepsList = parseLLCFMeps(getLlcfMepTrigger(false));
        if (mepsList.size() != 0) {
            for (int i = 0; i < mepsList.size(); i++) {
                if (mepsList.get(i).isSCFFlt()) {
                    return true;
                }
            }
        }
        return false;
    }

    /*
     * Is at least one up MEP has CSF error.
     */
    public boolean isMepErrCSF(String listMeps) {
        // Same comma-to-"&" conversion as isAtLeastUpMepHasErr, then returns true at the first MEP
        // whose CSF fault flag is set.
        listMeps = listMeps.replaceAll(",", AMPERSENT);
        ArrayList<CfmMEP> mepsList = parseLLCFMeps(listMeps);
        if (mepsList.size() != 0) {
            for (int i = 0; i < mepsList.size(); i++) {
                if (mepsList.get(i).isSCFFlt()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * @return true if there are LLCF trigger ports and none of them is up
     */
    public boolean isAllPortsNotUp() {
        // Counts the resolved trigger ports that are not up. The count t includes only ports that
        // parseLLCFPorts could find. With three resolved ports of which two are down, c is 2 and t
        // is 3, so the result is false.
        ArrayList<EthernetPort> portsList = parseLLCFPorts(getLlcfTrigger(false));
        int c = 0, t = portsList.size();
        if (t != 0) {
            for (int i = 0; i < t; i++) {
                CAid aid = portsList.get(i).getAid();
                if (!EthernetPortStatus.isEthernetPortUp(aid, metaLightNE)) {
                    c++;
                }

            }
        }
        // Requiring t to be non-zero means an empty or fully unresolvable trigger list gives false
        // rather than true.
        return c == t && t != 0 ? true : false;
    }

    /**
     * Parse aids separated by "&"
     * 
     * @param strAids - string of aids
     * @return list of the MEPs found
     */
    private ArrayList<CfmMEP> parseLLCFMeps(String strAids) {
        // A null list yields an empty list, which callers treat as "no trigger MEPs". Each token
        // is turned into a MEP AID, and tokens that the MEP set does not resolve are dropped
        // silently.
        if (strAids == null) {
            return new ArrayList<>();
        }
        String[] values = strAids.split(AMPERSENT);

        ArrayList<CfmMEP> listAids = new ArrayList<>();
        for (String value : values) {
            CAid mepAid = CfmMEP.getCfmMepAidFromString(value);
            CfmMEP cfmMEP = (CfmMEP) getMetaLightNE().getICFMMEPSet().getEntity(mepAid);
            if (cfmMEP != null) {
                listAids.add(cfmMEP);
            }
        }
        return listAids;
    }

    /**
     * Parse aids separated by "&"
     * 
     * @param strAids - string of aids
     * @return list of the Ethernet ports found
     */
    private ArrayList<EthernetPort> parseLLCFPorts(String strAids) {
        // A null list yields an empty list. Each token is parsed as a CEthAid using the package of
        // CEthAid, and tokens that match no Ethernet port on the element are dropped.
        if (strAids == null) {
            return new ArrayList<>();
        }
        String[] values = strAids.split(AMPERSENT);

        ArrayList<EthernetPort> listAids = new ArrayList<>();
        for (String value : values) {
            CEthAid aid = (CEthAid) CEthAid.valueOf(CEthAid.class.getPackage(), value.toString());
            EthernetPort p = ((MetaLightNE) getMetaLightNE()).getEthernetPort(aid);
            if (p != null) {
                listAids.add(p);
            }
        }
        return listAids;
    }

    public EthLearningType getEthLearning() {
        return port.getEthLearning();
    }

    public String getIfalias() {
        return port.getIfalias();
    }

    public Integer getPvidCOS() {
        return port.getPvidCOS();
    }

    public VlanMode getBridgeMode() {
        return metaLightNE.getIBridge().getVlanMode();
    }

    /**
     * Check if the vlan is of type management.
     * 
     * @param vid vlan id
     * @return true if the vlan is of type management
     */
    public boolean isMGMTVLAN(Integer vid) {
        // vid must name a VLAN that the VLAN set can return, because the type is read directly
        // from the result of getVLAN.
        return metaLightNE.getIVLANSet().getVLAN(vid).getType() == VLANType.MGMT;
    }

    /**
     * @return the list of vlan IDs (PVID first, then management VLAN, then the rest sorted). Empty if the port is
     *         disabled
     */
    public Integer[] getVLANIDs() {
        // Returns the port's VLAN IDs with the PVID first, then the management VLAN, then the rest
        // in ascending order. For VLANs [10 (MGMT), 30, 20, 5] with PVID 30, the result is [30,
        // 10, 5, 20]. When the PVID is itself the management VLAN, it appears once, first.
        if (port.isEnabled()) {
            IVLAN[] vlans = metaLightNE.getIVLANSet().getVLANs((CEthAid) port.getAid());
            IVLAN pvid = metaLightNE.getIVLANSet().getPVID((CEthAid) port.getAid());
            IVLAN mgmt = null;
            // Scans from the end, so if several management VLANs are present, the one nearest the
            // end of the array is chosen.
            for (int i = vlans.length; i-- > 0;) {
                if (vlans[i].getType() == VLANType.MGMT) {
                    mgmt = vlans[i];
                    break;
                }
            }
            // Leaves room for every VLAN except the PVID and a distinct management VLAN: 4 - 1 - 1
            // = 2 in the example above. The sizes add up only when the PVID, if there is one, is
            // among the port's VLANs.
            Integer[] simpleVlans = new Integer[vlans.length - (pvid != null ? 1 : 0)
                    - (mgmt != null && mgmt != pvid ? 1 : 0)];
            int index = 0;
            for (int i = vlans.length; i-- > 0;) {
                if (vlans[i] != pvid && vlans[i] != mgmt) {
                    simpleVlans[index++] = vlans[i].getVID();
                }
            }
            Arrays.sort(simpleVlans);
            // The result holds every VLAN. Slots not filled by the PVID or the management VLAN
            // take the sorted IDs in order.
            Integer[] ret = new Integer[vlans.length];
            index = 0;
            for (int i = 0; i < ret.length; i++) {
                if (i == 0) {
                    if (pvid != null && pvid != mgmt) {
                        ret[i] = pvid.getVID();
                    } else if (mgmt != null) {
                        ret[i] = mgmt.getVID();
                    }
                }
                // Slot 1 holds the management VLAN only when slot 0 already holds a distinct PVID;
                // otherwise the management VLAN is placed in slot 0 above.
                if (i == 1 && pvid != null && pvid != mgmt && mgmt != null) {
                    ret[i] = mgmt.getVID();
                }
                if (ret[i] == null) {
                    ret[i] = simpleVlans[index++];
                }
            }
            return ret;
        }
        return new Integer[0];
    }

    @Override
    public Object[] getTreeLabelArgs() {
        // COLAN ports are labelled with a localized text instead of their AID.
        if (port.getAid().getPrefix() == AIDPrefix.COLAN) {
            return new Object[] {GlobalResources.getLocalString("EthernetPortModel.EthColanPortTreeLabel")};
        } else {
            return new Object[] {port.getAid()};
        }

    }

    /**
     * Returns an empty string, not null, for ports that need no SFP.
     */
    public String getSFPAid() {
        if (port.needSFP()) {
            return port.getSFP().getAid().toString();
        }
        return "";
    }

    @Override
    public Object[] getTitleLabelArgs() {
        if (port.getAid().getPrefix() == AIDPrefix.COLAN) {
            return new Object[] {GlobalResources.getLocalString("EthernetPortModel.EthColanPortTreeLabel"),
                    ((MetaLightNE) metaLightNE).getActiveSDU().getAid(),
                    metaLightNE.getISystemParams().getNodeConfig(), metaLightNE.getTID()};
        } else {
            if (port.needSFP()) {
                return new Object[] {getAid(), port.getSFP().getAid(),
                        metaLightNE.getISDU(((MetaLightNE) metaLightNE).getActiveSDUIndex()).getAid()};
            } else {
                // On a dual-SDU element with a detected SDU, the SDU is taken from getSDUIndex
                // rather than from the active SDU index.
                if (getMetaLightNE().getIProductSupport().isSupportedDualSDU()
                        && getMetaLightNE().getISystemParams().isDualSDU().booleanValue()
                        && getMetaLightNE().getIDetectedSDU() != null) {
                    return new Object[] {getAid(), metaLightNE.getISDU(metaLightNE.getSDUIndex()).getAid(),
                            metaLightNE.getISystemParams().getNodeConfig(), metaLightNE.getTID()};
                } else {
                    return new Object[] {getAid(),
                            metaLightNE.getISDU(((MetaLightNE) metaLightNE).getActiveSDUIndex()).getAid(),
                            metaLightNE.getISystemParams().getNodeConfig(), metaLightNE.getTID()};
                }
            }
        }
    }

    public void init() {
        port.init();
    }

    public VlanMode getVlanMode() {
        return ((Bridge) metaLightNE.getIBridge()).getVlanMode();
    }

    /**
     * Returns preset flag for this Ethernet port.
     *
     * @return preset flag for this Ethernet port
     */
    public boolean isPresetEnabled() {
        // A preset value that is not set counts as false.
        if (getMetaLightNE().getISystemParams().getPreset() != null) {
            return getMetaLightNE().getISystemParams().getPreset().booleanValue();
        }
        return false;
    }

    /**
     * Returns ethernet connection status for this Ethernet port.
     *
     * @return ethernet connection status for this Ethernet port, or null if the NE is not a central office.
     */
    public ConnStatus getConnectionStatus() {
        // Gives null for elements that are not central-office elements, because only COMetaLightNE
        // provides the Ethernet connection.
        if (metaLightNE instanceof COMetaLightNE) {
            return (ConnStatus) ((COMetaLightNE) metaLightNE).getEthernetConnection().getStatus();
        }
        return null;
    }

    /**
     * @return the Ethernet port of the view
     */
    public EthernetPort getEthernetPort() {
        return port;
    }

    /**
     * Returns state for this Ethernet port.
     *
     * @return state for this Ethernet port
     */
    public StpPortState getStpPortState() {
        // Returns null for a disabled port, and ALWAYSFORWARDING when STP is disabled. Otherwise
        // it reads this port's entry in the port map of STP instance 0 only. An entry with no
        // actual state also counts as ALWAYSFORWARDING, while a missing instance, map or entry
        // gives null.
        if (!port.isEnabled()) {
            return null;
        }
        if (!((STP) getMetaLightNE().getISTP()).getEnabled().booleanValue()) {
            return StpPortState.ALWAYSFORWARDING;
        }
        if (((STP) getMetaLightNE().getISTP()).getSTPInstances()[0] != null) {
            if (((STP) getMetaLightNE().getISTP()).getSTPInstances()[0].getSTPInstancePortsMap() != null) {
                if (((STP) getMetaLightNE().getISTP()).getSTPInstances()[0].getSTPInstancePortsMap()
                        .get(port.getAid()) != null) {
                    if ((((STP) getMetaLightNE().getISTP()).getSTPInstances()[0]
                            .getSTPInstancePortsMap().get(port.getAid())).getActualState() == null) {
                        return StpPortState.ALWAYSFORWARDING;
                    } else {
                        return (((STP) getMetaLightNE().getISTP()).getSTPInstances()[0]
                                .getSTPInstancePortsMap().get(port.getAid())).getActualState();
                    }
                }
            }
        }
        return null;

    }

    public String getMac() {
        return port.getMac();
    }

    public String getMacSa() {
        return port.getMacSa();
    }

    public String getMacDa() {
        return port.getMacDa();
    }

    public BoolYN getKeepMacDA() {
        return port.getKeepMacDA();
    }

    public Long getLoopbackRxFrames() {
        return port.getRxFrames();
    }

    public Long getLoopbackRxBytes() {
        return port.getRxBytes();
    }

    public Long getLoopbackInvalidRxFrames() {
        return port.getInvalidRxFrames();
    }

    // LBR-LBM
    public Long getRxFramesLbr() {
        return port.getRxFramesLbr();
    }

    // LBR-LBM
    public Long getRxBytesLbr() {
        return port.getRxBytesLbr();
    }

    /**
     * @return true if port is for COLAN
     */
    public boolean isColan() {
        return port.getAid().getPrefix().equals(AIDPrefix.COLAN);
    }

    public boolean isOamEfmEnabled() {
        // The enabled check runs first, so the EFM flag is unboxed only for enabled ports.
        return this.isEnabled() && port.getOamEfmEnabled().booleanValue();
    }

    public OamEfmMode getOamEfmMode() {
        return port.getOamEfm().getEfmMode();
    }

    public boolean isOamEfmActive() {
        // A missing EFM mode counts as not active.
        return port.getOamEfm().getEfmMode() != null ? port.getOamEfm().getEfmMode().equals(OamEfmMode.ACTIVE) : false;
    }

    public Integer getOamEfmTimeout() {
        return port.getOamEfm().getTimeOut();
    }

    public BoolYN getRandomEarlyDrop() {
        return port.getRandomEarlyDrop();
    }

    public Integer getLoopbackTimeout() {
        return port.getMACLpbkTmo();
    }

    public Date getLoopbackStartTime() {
        return port.getMACLpbkStartTime();
    }

    public ProgStatus getLoopbackStatus() {
        return port.getMACLpbkStatus();
    }

    public Integer getLoopbackVlan() {
        return port.getMacLpbkVid();
    }

    public String getIpSa() {
        return port.getIpSa();
    }

    public String getIpDa() {
        return port.getIpDa();
    }

    public String getPortSa() {
        return port.getPortSa();
    }

    public String getPortDa() {
        return port.getPortDa();
    }

    public BoolYN getSwitchIP() {
        return port.getSwitchIP();
    }

    /**
     * returns pseEnable attribute.
     */
    public BoolYN getPseEnable() {
        return port.getPseEnable();
    }

    /**
     * returns pseMode attribute.
     */
    public PoEMode getPseMode() {
        return port.getPseMode();
    }

    /**
     * returns pseActualMode attribute.
     */
    public PoEMode getPseActualMode() {
        return port.getPseActualMode();
    }

    /**
     * @return IP version of the port
     */
    public String getIpVer() {
        return port.getIpver();
    }

    public void performOamEfmStatRefresh() {
        // Statistics are refreshed only on an enabled port; on a disabled port the call does
        // nothing.
        if (port.isEnabled()) {
            port.refreshOamEfmStatistics();
        }
    }

    public void performOamEfmStatReset() {
        if (port.isEnabled()) {
            // The reset passes true to the statistics entity's updateAgent and, like the refresh,
            // is skipped on a disabled port.
            port.getOamEfmStatistics().updateAgent(true);
        }
    }

    public boolean isOamEfmLoopbackEnabled() {
        // The EFM loopback can be offered only when EFM is enabled and the EFM entity reports
        // loopback as enabled.
        return this.isOamEfmEnabled() && port.getOamEfm().isOamEfmLoopbackEnabled();
    }

    public void performOamEfmLoopback() {
        if (port.isEnabled()) {
            port.getOamEfm().performOamEfmLoopback();
        }
    }

    public boolean isOamEfmLoopbackActivated() {
        return this.isEnabled() && port.getOamEfm().isOamEfmLoopbackActivated();
    }

    public OamEfmOperateStatus getOamEfmOperateStatus() {
        // Null for a disabled port, so callers can tell that the status does not apply there.
        if (port.isEnabled()) {
            return port.getOamEfm().getOperateStatus();
        }
        return null;
    }

    public LpbkStatus getOamEfmLoopbackStatus() {
        if (port.isEnabled()) {
            return port.getOamEfm().getLoopbackStatus();
        }
        return null;
    }

    public boolean isPortSupportMDI() {
        // Ports with the ETH prefix support MDI only when they need no SFP. Ports with the same
        // prefix as GBE(1) never support it, and all other prefixes do.
        if (getAid().getPrefix() == AIDPrefix.ETH) {
            return !port.needSFP();
        } else if (port.getAid().getPrefix() == CEthAid.GBE(1).getPrefix()) {
            return false;
        } else {
            return true;
        }
    }

    public boolean notSupportFlowControl(CAid aid) {
        // Casts the element to COMetaLightNE, so this and the other port-capability checks below
        // may be called only when isEntityInCO is true.
        return ((COMetaLightNE) metaLightNE).isPortNotSupportFlowControl(aid);
    }

    public BoolYN getProtectedPort() {
        return port.getProtectedPorts();
    }

    public DSX1SecondaryState getCesPortStatus() {
        // Uses a local clock rather than the field. It returns PRI when the port is the clock's
        // primary source, SEC when it is the secondary source, and null otherwise or on a
        // non-central-office element.
        CESClock clock = null;
        if (metaLightNE instanceof COMetaLightNE) {
            clock = ((COMetaLightNE) metaLightNE).getCesClock();
        }
        if (clock != null) {
            if (clock.getPrimarySource() == port.getAid()) {
                return DSX1SecondaryState.PRI;
            } else if (clock.getSecondarySource() == port.getAid()) {
                return DSX1SecondaryState.SEC;
            }
        }
        return null;
    }

    public boolean isPortSynchE(CAid aid) {
        return ((COMetaLightNE) metaLightNE).isPortSynchE(aid);
    }

    public boolean isPortPoE(CAid aid) {
        return ((COMetaLightNE) metaLightNE).isPortPoE(aid);
    }

    public boolean isPortMacSec(CAid aid) {
        return ((COMetaLightNE) metaLightNE).isPortMacSec(aid);
    }

    public boolean isSupportPoE() {
        // PoE support here is the product-model check on the central-office element; this method
        // also needs a COMetaLightNE.
        return ((COMetaLightNE) metaLightNE).getProductSupport().isModel6xxDP();
    }

    public boolean isPortSynchESupportSSMQL() {
        return ((COMetaLightNE) metaLightNE).isPortSynchESupportSSMQL(this.getAid());
    }

    public SSMQLevel getSSMQl() {
        return (SSMQLevel) port.getSsmql();
    }

    public ASSMQLevelIn getSSmAssmqlin() {
        return (ASSMQLevelIn) port.getAssmqlin();
    }

    public BoolYN getSSMSynceincap() {
        return port.getSynceincap();
    }

    public BoolYN getSSMSynceoutcap() {
        return port.getSynceoutcap();
    }

    public BoolYN getSSMAllowssmout() {
        return port.getAllowssmout();
    }

    public boolean isUsedAsClock() {
        // Without PWE support the port is never reported as a clock source.
        if (getMetaLightNE().isSupported(SupportItem.PWE)) {
            return port.isUsedAsClock();
        } else {
            return false;
        }
    }

    /**
     * 
     * @return SST of the port.
     */
    public String getSst() {
        return port.getSST();
    }

    /**
     * Distinguishes two cases: null when the port has no OAM EFM statistics object, and an empty
     * string when that object has no value. The other three frame and byte getters follow the same
     * rule.
     */
    public String getRxBytes() {
        if (port.getOamEfmStatistics() != null) {
            String bytes = port.getOamEfmStatistics().getRxBytes();
            if (bytes == null) {
                return ("");
            }
            return (bytes);
        } else {
            return null;
        }
    }

    public String getRxFrames() {
        if (port.getOamEfmStatistics() != null) {
            String frame = port.getOamEfmStatistics().getRxFrames();
            if (frame == null) {
                return ("");
            }
            return frame;
        } else {
            return null;
        }
    }

    public String getTxBytes() {
        if (port.getOamEfmStatistics() != null) {
            String bytes = port.getOamEfmStatistics().getTxBytes();
            if (bytes == null) {
                return ("");
            }
            return bytes;
        } else {
            return null;
        }
    }

    public void refreshOamStatistics() {
        // Unlike the getters, this does not check for a missing statistics object, so it must be
        // called only after the statistics exist.
        port.getOamEfmStatistics().refresh();
    }

    public void destroyOamEfmStatistics() {
        port.destroyOamEfmStatistics();
    }

    public String getTxFrames() {
        if (port.getOamEfmStatistics() != null) {
            String frame = port.getOamEfmStatistics().getTxFrames();
            if (frame == null) {
                return ("");
            }
            return frame;
        } else {
            return null;
        }
    }

    public BoolYN getVlanTrans() {
        BoolYN vlan = port.getVlanTrans();
        if (vlan == null) {
            return null;
        }
        return vlan;
    }

    public Integer getOuterTagId() {
        Integer tag = port.getOuterTagId();
        return tag;
    }

    /**
     * An outer tag value that is not set is shown as an empty string; the inner tag getter below
     * does the same.
     */
    public String getOuterTagValue() {
        String tag = port.getOuterTagValue();
        if (tag == null) {
            return ("");
        }
        return tag;
    }

    public Integer getInnerTagId() {
        Integer tag = port.getInnerTagId();
        return tag;
    }

    public String getInnerTagTagType() {
        String tag = port.getInnerTagValue();
        if (tag == null) {
            return ("");
        }
        return tag;
    }

    public BoolYN getCmByDei() {
        return port.getCmByDei();
    }

    /**
     * The screen has a single tab model, so every index maps to this model.
     */
    @Override
    public ConfigScreenModel getTabModel(int selectedIndex) {
        return this;
    }

    @Override
    public boolean isRefreshModel() {
        return false;
    }

    @Override
    public boolean isAnotherRefreshModel() {
        return true;
    }

    /**
     * Refreshes all STP commands, then the profile sets under the same feature checks that the
     * constructor uses to register them.
     */
    @Override
    public void refreshExtra() {
        ((STP) metaLightNE.getISTP()).refreshAllCommands();
        if (isSupported(SupportItem.QCLUSTERPROFILES)) {
            ((MetaLightNE) getMetaLightNE()).getQClusterProfileSet().refresh();
        }
        if (isSupported(SupportItem.QCSETPROFILE)) {
            ((MetaLightNE) getMetaLightNE()).getQCSetProfileSet().refresh();
        }

    }

    /**
     *
     * @param ent - the selected entity.
     * @return comma separated status text of the port, or null.
     */
    public Object getEthernetPortStatus(IAgentEntity ent) {
        if (((EthernetPort) ent).getGpi() != null && ((EthernetPort) ent).getGpi().booleanValue()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        EthernetPortStatus status;
        status = EthernetPortStatus.getEthernetPortStatus((CEthAid) ((EthernetPort) ent).getAid(),
                (MetaLightNE) metaLightNE);
        if (status != null) {
            sb.append(GlobalResources.getLocalString(status));
            sb.append(",");
            // A SLAVE port also shows the AID of the detected SDU.
            if (status.equals(EthernetPortStatus.SLAVE)) {
                sb.append(((MetaLightNE) getMetaLightNE()).getDetectedSDU().getSDUAid());
                sb.append(",");
            }
            // This branch reads the port's own protected-port flag and adds the label only when
            // that flag is set.
            if (this.getMetaLightNE().isSupported(SupportItem.PROTECTED_PORT_ETH) && ((EthernetPort) ent).getProtectedPorts() != null) {
                if (((EthernetPort) ent).getProtectedPorts().booleanValue()) {
                    sb.append(GlobalResources.getLocalString("EthernetPortListModel.ProtectedPorts.Y"));
                    sb.append(",");
                }
            }
            // HSL ports instead take the bridge-wide protected-port flag, when the element
            // supports protection at bridge level.
            if (this.getMetaLightNE().isSupported(SupportItem.PROTECTED_PORT_BRIDGE)) {
                if (((EthernetPort) ent).getAid().getPrefix().equals(AIDPrefix.HSL)) {
                    if (this.getMetaLightNE().getIBridge().getProtectedPorts() != null) {
                        if (this.getMetaLightNE().getIBridge().getProtectedPorts().booleanValue()) {
                            sb.append(GlobalResources.getLocalString("EthernetPortListModel.ProtectedPorts.Y"));
                            sb.append(",");
                        }
                    }
                }
            }
            // ERPS ports list each ring whose entry in the block array is non-zero, when the
            // product support check passes; otherwise a generic ERPS label is added. For entries
            // {0, 3, 5}, entry 0 is skipped, 3 gets the blocked label followed by a space and its
            // ring text, and 5 gets only its ring text.
            if (this.getMetaLightNE().isSupported(SupportItem.ERPS)
                    && EthernetPortStatus.isEthernetPortErps((CEthAid) ((EthernetPort) ent).getAid(), metaLightNE)) {
                if (metaLightNE.getIProductSupport().isTl1VerSupport_8_2_0andUp()) {
                    int[] erings = EthernetPortStatus.getEthernetPortErpsBlocks((CEthAid) ((EthernetPort) ent).getAid(),
                            metaLightNE);
                    boolean erpsBlocked = false;
                    for (int i = 0; i <= erings.length - 1; i++) {
                        if (erings[i] != 0) {
                            if (!erpsBlocked) {
                                sb.append(GlobalResources.getLocalString("EthernetPortListModel.ErpsBlocked"));
                                sb.append(" ");
                                erpsBlocked = true;
                            }
                            sb.append(MessageFormat.format(GlobalResources.getLocalString("EthernetPortListModel.ErpsEring"),
                                    Integer.valueOf(erings[i])));
                            sb.append(",");
                        }
                    }

                } else {
                    sb.append(GlobalResources.getLocalString("EthernetPortListModel.Erps"));
                }
                sb.append(",");
            }

            EthernetPortStatus mirror = EthernetPortStatus.getEthernetPortMirrorStatus(
                    (CEthAid) ((EthernetPort) ent).getAid(), (MetaLightNE) metaLightNE);
            if (mirror != null) {
                // The mirror role is chosen by the enum's name: MIRRORSRC gives the source label,
                // and any other mirror status gives the destination label.
                if (mirror.toString().equals("MIRRORSRC")) {
                    sb.append(GlobalResources.getLocalString("EthernetPortListModel.mirrorSrc"));
                    sb.append(",");
                } else {
                    sb.append(GlobalResources.getLocalString("EthernetPortListModel.mirrorDst"));
                    sb.append(",");
                }
            }

            // Assigns the field clock only on a central-office element. Otherwise the field keeps
            // whatever value it had, which is null if it was never set, and that value is what the
            // state lookup receives.
            if (metaLightNE.isSupported(SupportItem.CES) || metaLightNE.isSupported(SupportItem.CLOCK)) {
                if (metaLightNE instanceof COMetaLightNE) {
                    clock = ((MetaLightNE) metaLightNE).getCesClock();
                }
                DSX1SecondaryState cesStatus = DSX1SecondaryState.getDSX1SecondaryState(clock, (EthernetPort) ent);
                if (cesStatus != null && cesStatus.toString().length() > 0) {
                    sb.append(GlobalResources.getLocalString(cesStatus));
                    sb.append(",");
                }
            }
            // Only the one trailing comma is removed, so the result does not end with a separator.
            if (sb.toString().endsWith(",")) {
                return sb.toString().substring(0, sb.length() - 1);
            } else {
                return sb.toString();
            }
        } else {
            return null;
        }
    }

    public void releaseMACLPBK() {
        port.releaseMACLPBK();

    }

    /**
     * An exception from either refresh is swallowed while the element is logged in. When the
     * element is not logged in, it is reported as an IllegalStateException instead.
     */
    public void refreshMACLPBK() {

        try {
            port.refreshMACLPBK();
            port.refreshMACRLBKStats();
        } catch (Exception e) {
            if (getMetaLightNE().getConnectionStatus() != NEConnectionStatus.LOGGED_IN) {
                throw new IllegalStateException("Cannot execute TL1 command while not logged in ");
            }
        }
    }

    public void refreshLbrLbmLPBK() {
        port.refreshLbrLbmRLBKStats();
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

    public void initLbrRLBKStats() {
        port.initLbrRLBKStats();

    }

    public void releasLBRLPBK() {
        port.rlsLBRLBK();

    }

    public void operateLBRLPBK() {
        port.operateLBRLPBK();

    }

    public void releasPoE() {
        port.rlsPoE();

    }

    public void operatePoE() {
        port.operatePoE();

    }

    public String getQClusterProfile() {
        return port.getqCluserProfile();
    }

    /**
     * Looks the profile name up first in the queue-cluster profile set, then in the QC-set profile
     * set. It returns the entity's text, or an empty string when neither set has it or when a
     * lookup throws.
     */
    public String getQClusterProfileWithName() {
        try {
            Object profileEntity = ((MetaLightNE) getMetaLightNE()).getQClusterProfileSet().getEntity(port.getqCluserProfile());
            if (profileEntity != null) {
                return profileEntity.toString();
            }
            profileEntity = ((MetaLightNE) getMetaLightNE()).getQCSetProfileSet().getEntity(port.getqCluserProfile());
            if (profileEntity == null) {
                return "";
            }
            return profileEntity.toString();

        } catch (Exception e) {
            return "";
        }
    }

    /**
     * @return true, false or null.
     */
    public BoolYN getAWfq() {
        return port.getAutoWeight();
    }

    /**
     * @return the last change of the automatic weights.
     */

    public String getAWfqLastChange() {
        return port.getAwfqLastChange();
    }

    /**
     * @return the automatic WFQ weights.
     */
    public String getAutoWfqWeights() {
        return port.getAutoWfqWeights();
    }

    public List<EthPortQClusterProfile> getEthQueue() {
        return port.getEthQueue();

    }

    public int getMaxQueueNumber() {
        return port.getMaxQueueNumber();

    }

    /**
     * @return the schedule of the port's queue cluster profile, or an empty string if there is no profile.
     */

    public String getScheduleWeights() {
        // Reads the schedule from the port's queue-cluster profile; a port without a matching
        // profile gives an empty string.
        QClusterProfileEntity profileEntity = (QClusterProfileEntity) ((MetaLightNE) getMetaLightNE()).getQClusterProfileSet()
                .getEntity(port.getqCluserProfile());
        if (profileEntity != null) {
            String s = profileEntity.getSchedule();
            return s;
        }
        return "";
    }

    public String getScheduleWeights(int queueNumber, int queueNumberLv1, boolean isLV0) {
        return port.getScheduleWeights(queueNumber, queueNumberLv1,isLV0);
    }

    /**
     * @return the automatic weights for an HSL port with AWFQ set, otherwise the weights of the port's queue cluster
     *         profile, or an empty string if there is no profile.
     */
    public String getWeights() {
        // An HSL port with AWFQ set to YES reports its automatic weights. In all other cases,
        // including an unset AWFQ value, the weights come from the port's queue-cluster profile,
        // or an empty string when there is none.
        QClusterProfileEntity profileEntity = null;
        BoolYN bn = this.getAWfq();
        if (bn != null) {
            if (bn.booleanValue()) {
                if (isHslAid()) {
                    return getAutoWfqWeights();
                }
            }
        }
        profileEntity = (QClusterProfileEntity) ((MetaLightNE) getMetaLightNE()).getQClusterProfileSet()
                .getEntity(port.getqCluserProfile());
        if (profileEntity != null) {
            String s = profileEntity.getWeights();
            return s;
        }
        return "";
    }
    
    /**
     * Follows the same choice as getWeights, but returns calculated values. For a profile, the
     * calculation is given the number of entries in the port's queue list.
     */
    public String getWeightsPresentage() {
        QClusterProfileEntity profileEntity = null;
        BoolYN bn = this.getAWfq();
        if (bn != null) {
            if (bn.booleanValue()) {
                if (isHslAid()) {
                    return getCalcualteWeightsOfHsl();
                }
            }
        }
        
        profileEntity = (QClusterProfileEntity) ((MetaLightNE) getMetaLightNE()).getQClusterProfileSet()
                .getEntity(port.getqCluserProfile());
        if (profileEntity != null) {
            String s = profileEntity.getCalcualteWeight(getEthQueue().size());
            return s;
        }
        return "";
    }

    public String getWeightsData(EthernetPort.WeightsType type, int queueNumber, int queueNumberLv1, boolean isLV0) {
        return port.getWeightsData(type,queueNumber,queueNumberLv1,isLV0);
    }

    public String getWeights(int queueNumber, int queueNumberLv1, boolean isLV0) {
        return port.getWeights(queueNumber, queueNumberLv1, isLV0);
    }

    public String getWeightsPresentage(int queueNumber, int queueNumberLv1, boolean isLV0) {
        return port.getWeightsPresentage(queueNumber, queueNumberLv1, isLV0);
    }

    public String getCalcualteWeightsOfHsl() {
        return port.getCalcualteWeightsOfHsl();
    }

    public String getProbeIp() {
        return port.getProbeIp();
    }

    public String getProbeSubnet() {
        return port.getProbeSubnet();
    }

    public String getProbeVid() {
        return port.getProbeVid();
    }

    public BoolYN getTwampEnable() {
        return port.getTwampEnable();
    }

    public Integer getTwampL4PortDa() {
        return port.getTwampL4PortDa();
    }

    public String getProbeMac() {
        return port.getProbeMac();
    }

    public void refreshIPProbeStats() {
        port.refreshIPProbeStats();
    }

    public void initIPProbeStats() {
        port.initIPProbeStats();
    }

    /**
     * Unlike operatePoE, this runs the PoE operation only on an enabled port.
     */
    public void performPoE() {
        if (this.port.isEnabled()) {
            this.port.operatePoE();
        }
    }

    public void rlsPoE() {
        if (this.port.isEnabled()) {
            this.port.rlsPoE();
        }
    }

    public boolean isMacSecEnabled() {
        // The enabled check runs first, so the MACsec flag is unboxed only for enabled ports.
        return this.isEnabled() && port.getMacSec().booleanValue();
    }

    public Integer getMacSecVlanInClear() {
        return port.getMacSecVlanTagsInClear();
    }

    public BoolYN getMacSec() {
        return port.getMacSec();
    }

    public String getMacSecKey() {
        return port.getMacSecKey();
    }

    /**
     * True only when the element supports LBM/LBR loopback and the product is not one for which
     * isModelNgn returns true.
     */
    public boolean isMacViewWithLbrLbm() {
        boolean flag = false;
        if (isSupported(SupportItem.LBM_LBR_LPBK)) {
            if (getIProductSupport().isModelNgn()) {
                flag = false;
            } else {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * The title names IP swap as well only when the element supports IP loopback on ports.
     */
    public String getSwapTitle() {
        if (isSupported(SupportItem.IPLPBK_PORT)) {
            return GlobalResources.getLocalString("EthernetPortView.MACAndIPSwap");
        }
        return GlobalResources.getLocalString("EthernetPortView.MACSwap");
    }

    public boolean isQueuesClustersProfilesExists() {
        // True when the queue-cluster profile set holds at least one entity.
        return ((MetaLightNE) getMetaLightNE()).getQClusterProfileSet().getEntities().length > 0 ? true : false;
    }

    /**
     * Returns an empty string when the MEF set, the service set or the service is missing at any
     * level.
     */
    public String getServiceDescription(String servId) {
        IMEFSet mefSet = getMetaLightNE().getIMEFSet();
        if (mefSet != null) {
            IServiceSet servSet = mefSet.getServiceSet();
            if (servSet != null) {
                IService service = servSet.getService(servId);
                if (service != null) {
                    return service.getDescription();
                }
            }
        }
        return "";
    }

    public IPAddress getNodeIp() {
        // Null when there is no element; otherwise the element's communication IP address.
        return metaLightNE == null ? null : metaLightNE.getICommunication().getIPAddr();
    }

    /**
     * TWAMP is reported as supported exactly when the product passes the isModelNgn check.
     */
    public boolean isTwampSupport() {
        if (metaLightNE.getIProductSupport().isModelNgn()) {
            return true;
        }

        return false;
    }

    /**
     * Does nothing here. This model adds its agents in the constructor and in the LLCF trigger
     * getters.
     */
    @Override
    public void initAgents() {
    }

    @Override
    public void clearAgents() {
    }

}
