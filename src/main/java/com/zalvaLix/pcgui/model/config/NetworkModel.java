/*
 * Models the network tree node for a CO/RT pair of network elements. It derives an accessible or
 * inaccessible self status from the pair's login state and answers display queries: tree and title
 * labels, HSL state, connection counts, bandwidths and per-slot CPE data. Most queries read the CO
 * side first and fall back to the RT side. setPair supplies the pair, and without one most getters
 * return null, false or zero, while the per-slot CPE getters need a pair to be set.
 * connectionStatusChanged registers or unregisters this model as an agent change listener on the
 * side that logged in or out, and destroy drops the pair and statuses.
 */
package com.zalvaLix.pcgui.model.config;

import com.dalmetro.metalight.IConnection;
import com.dalmetro.metalight.IHSL;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CraftRate;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.mlenum.NotificationCode;
import com.dalmetro.mlenum.UserPrivilege;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.tl1.ConnectionStatusEvent;
import com.dalmetro.tl1.TL1NEInterface;
import com.dalmetro.utils.groupOperations.ICOMetaLightNE;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.COHSL;
import com.zalvaLix.metalight.COMetaLightNE;
import com.zalvaLix.metalight.EthernetPort;
import com.zalvaLix.metalight.HSL;
import com.zalvaLix.metalight.MLP;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.MetaLightPair;
import com.zalvaLix.metalight.RTMetaLightNE;
import com.zalvaLix.metalight.logic.HSLCalibMode;
import com.zalvaLix.metalight.logic.HSLOperationStatus;
import com.zalvaLix.metalight.logic.HSLStatus;
import com.zalvaLix.mlenum.ConnStatus;
import com.zalvaLix.mlenum.DS3Type;
import com.zalvaLix.mlenum.DSFacilityAid;
import com.zalvaLix.mlenum.EFacilityAid;
import com.zalvaLix.mlenum.EnvAlmAid;
import com.zalvaLix.mlenum.NodeConfig;
import com.zalvaLix.mlenum.Qual;
import com.zalvaLix.mlenum.Site;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.MessageFormatResources;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.pcgui.model.ConfigScreenModel;

import java.util.Enumeration;

/**
 * This class represents the network tree node of a MetaLight pair.
 *
 */
public class NetworkModel extends ConfigScreenModel {

    /**
     * The MetaLight Pair for which a view is displayed
     */
    private MetaLightPair pair = null;

    /**
     * Holds whatever setMaxStatus last stored; this class never computes it and only clears it in
     * destroy.
     */
    private AgentEntityStatus maxStatus;

    /**
     * Plain holder for the value passed to setFilterValue; starts at 0 and is never range-checked.
     */
    private int filterValue = 0;

    /**
     * The second superclass argument is null, and the status is recalculated while pair is still
     * null, so a new node always starts Inaccessible.
     */
    public NetworkModel(VersionNetworkElement networkElement) {
        super(ConfigViewTypeSpecifier.NETWORK, null, networkElement);
        recalculateSelfStatus();
        treeLabelFormat = MessageFormatResources.NetworkModel;
    }

    /**
     * Points the inherited metaLightNE at the attached side (or null) and recalculates status. It
     * does not register listeners itself; that happens when a login event reaches
     * connectionStatusChanged.
     */
    public void setPair(MetaLightPair pair) {
        this.pair = pair;
        if (pair != null) {
            setMetaLightNE((MetaLightNE) pair.getAttached());
        } else {
            setMetaLightNE((MetaLightNE) null);
        }
        recalculateSelfStatus();
    }

    /**
     * Listener changes depend on the login transition. A new status of LOGGED_IN registers on the
     * side that raised the event, and leaving LOGGED_IN unregisters there. Events where neither
     * status is LOGGED_IN change no listeners. The superclass handler runs in every case, after
     * the listener change.
     */
    @Override
    public void connectionStatusChanged(ConnectionStatusEvent event) {

        if (pair != null) {
            if (event.getNewStatus() == NEConnectionStatus.LOGGED_IN) {
                // The event source must be a TL1NEInterface; isLocalNE picks the attached NE,
                // otherwise the peer is used.
                if (((TL1NEInterface) event.getSource()).isLocalNE()) {
                    addListeners((MetaLightNE) pair.getAttached());
                } else {
                    addListeners((MetaLightNE) pair.getPeer());
                }

            } else if (event.getOldStatus() == NEConnectionStatus.LOGGED_IN) {
                if (((TL1NEInterface) event.getSource()).isLocalNE()) {
                    removeListeners((MetaLightNE) pair.getAttached());
                } else {
                    removeListeners((MetaLightNE) pair.getPeer());
                }
            }
        }
        super.connectionStatusChanged(event);
    }

    /**
     * Every bound is inclusive. HSLs run from the first HSL index to getHSLCount, and MLUs from
     * the first MLU index to getMLUsCount. MLP aids are 1-based, so with getMLPCount of 4 each MLU
     * contributes MLP(i,1) through MLP(i,4).
     */
    public void addListeners(MetaLightNE ne) {
        int i, j;

        for (i = ne.getFirstIndexOfHSL(); i <= ne.getHSLCount(); i++) {
            ne.getHSL(i).addAgentChangeListener(this);
        }
        for (i = ne.getFirstIndexOfMLU(); i <= ne.getMLUsCount(); i++) {
            for (j = 0; j < ne.getMLPCount(); j++) {
                ((MLP) ne.getEntity(MLPAid.MLP(i, j + 1))).addAgentChangeListener(this);
            }
        }
        for (i = ne.getFirstIndexOfMLU(); i <= ne.getMLUsCount(); i++) {
            ne.getMLU(i).addAgentChangeListener(this);
        }
        // Only a CO element that supports ETH_PORTS has its per-HSL Ethernet connections
        // registered, indexed from the first HSL index up to getCPECount.
        if (ne instanceof COMetaLightNE) {
            COMetaLightNE co = (COMetaLightNE) ne;
            if (ne.isSupported(SupportItem.ETH_PORTS)) {
                for (i = co.getFirstIndexOfHSL(); i <= co.getCPECount(); i++) {
                    co.getConnection(CEthAid.Hsl(i)).addAgentChangeListener(this);
                }
            }
        }
    }

    /**
     * Walks exactly the same ranges as addListeners so that each registration made there is
     * undone; the two methods must be changed together.
     */
    public void removeListeners(MetaLightNE ne) {
        int i, j;
        for (i = ne.getFirstIndexOfHSL(); i <= ne.getHSLCount(); i++) {
            ne.getHSL(i).removeAgentChangeListener(this);
        }

        for (i = ne.getFirstIndexOfMLU(); i <= ne.getMLUsCount(); i++) {
            for (j = 0; j < ne.getMLPCount(); j++) {
                ((MLP) ne.getEntity(MLPAid.MLP(i, j + 1))).removeAgentChangeListener(this);
            }
        }
        for (i = ne.getFirstIndexOfMLU(); i <= ne.getMLUsCount(); i++) {
            ne.getMLU(i).removeAgentChangeListener(this);
        }
        if (ne instanceof COMetaLightNE) {
            COMetaLightNE co = (COMetaLightNE) ne;
            if (ne.isSupported(SupportItem.ETH_PORTS)) {
                for (i = co.getFirstIndexOfHSL(); i <= co.getCPECount(); i++) {
                    co.getConnection(CEthAid.Hsl(i)).removeAgentChangeListener(this);
                }
            }

        }
    }

    /**
     * A side counts only if it is non-null, attached and LOGGED_IN. For example, a CO that is
     * logged in but not attached, with the RT not attached, still gives Inaccessible. This is
     * stricter than isCOAccessible, which ignores the attached flag.
     */
    @Override
    protected void recalculateSelfStatus() {
        if (pair != null) {
            if ((pair.getCO() != null && pair.getCO().isAttached() && pair.getCO().getConnectionStatus() == NEConnectionStatus.LOGGED_IN)
                    || (pair.getRT() != null && pair.getRT().isAttached() && pair.getRT().getConnectionStatus() == NEConnectionStatus.LOGGED_IN)) {
                setSelfStatus(AgentEntityStatus.Accessible);
            } else {
                setSelfStatus(AgentEntityStatus.Inaccessible);
            }
        } else {
            setSelfStatus(AgentEntityStatus.Inaccessible);
        }
    }

    /**
     * With force false nothing happens. With force true the no-argument calculateNewTreeStatus is
     * called on each node that depthFirstEnumeration yields.
     */
    public void calculateNewTreeStatus(boolean force) {
        if (force) {
            Enumeration enumerator = depthFirstEnumeration();
            while (enumerator.hasMoreElements()) {
                ((ConfigScreenModel) enumerator.nextElement()).calculateNewTreeStatus();
            }
        }
    }

    /**
     * Refreshes from the CO only, and only while it is logged in; the RT side is never refreshed
     * here. pair.getCO() is cast to COMetaLightNE.
     */
    @Override
    public void doRefreshFromNE() {

        if (isCOAccessible()) {
            COMetaLightNE co = (COMetaLightNE) pair.getCO();

            co.refreshHslProgress();
            co.refreshAlarmedEntity(AIDType.MLP);

            // Ethernet alarm entities are refreshed only where the CO supports ETH_PORTS.
            if (co.isSupported(SupportItem.ETH_PORTS)) {
                co.refreshAlarmedEntity(AIDType.ETH);
            }

            co.refreshEnabledEntities();
            co.getCommunication().refresh();
            co.getSystemParams().refresh();

        }

    }

    /**
     * Returns three format arguments: the connection text, a separator and the TID. "Connected"
     * here means the attached NE reports a node config, not that a login exists.
     */
    @Override
    public Object[] getTreeLabelArgs() {
        if (pair == null || pair.getAttached() == null) {
            // getLocalNodeConfig also returns null when there is no pair or attached NE, so this
            // branch produces the not-connected text with two empty strings.
            if (getLocalNodeConfig() != null) {
                return new Object[]{GlobalResources.getLocalString("NetworkView.TreeLabelValue.Connected"), "", ""};
            } // local node connected => display title
            else {
                return new Object[]{GlobalResources.getLocalString("NetworkView.TreeLabelValue.NotConnected"), "", ""};
            } // local node disconnected => display title
        } else {
            if (getLocalNodeConfig() != null) {
                return new Object[]{GlobalResources.getLocalString("NetworkView.TreeLabelValue.Connected"), "-", pair.getAttached().getISystemParams().getTID()};
            } // local node connected => display title
            else {
                return new Object[]{GlobalResources.getLocalString("NetworkView.TreeLabelValue.NotConnected"), "", ""};
            } // local node disconnected => display title
        }


    }

    /**
     * Returns a separator and the attached NE's TID, or two empty strings when nothing is
     * attached.
     */
    @Override
    public Object[] getTitleLabelArgs() {
        if (pair == null || pair.getAttached() == null) {
            return new Object[]{"", ""};
        } else {
            return new Object[]{"-", pair.getAttached().getISystemParams().getTID()};
        }
    }

    /**
     * @return the pair
     */
    public MetaLightPair getPair() {
        return pair;

    }

    /**
     * Returns null when there is no pair or attached NE; otherwise the attached NE's node config
     * is cast to NodeConfig.
     */
    public NodeConfig getLocalNodeConfig() {
        return pair != null && pair.getAttached() != null ? (NodeConfig) pair.getAttached().getISystemParams().getNodeConfig() : null;
    }

    /**
     * The three connection-type queries delegate to the pair and answer false when no pair is set.
     */
    public boolean isSerialConnection() {
        return pair != null ? pair.isSerialConnection() : false;
    }

    public boolean isTCPConnection() {
        return pair != null ? pair.isTCPConnection() : false;
    }

    public boolean isSSHConnection() {
        return pair != null ? pair.isSSHConnection() : false;
    }

    /**
     * Returns null unless the pair uses a serial link, then reads the craft rate from the attached
     * NE.
     */
    public CraftRate getBoudRate() {
        return isSerialConnection() ? ((MetaLightNE) pair.getAttached()).getCommunication().getCraftRate() : null;
    }

    /**
     * Requires a TCP link and either side logged in, but the address is read from the attached NE.
     * An IllegalArgumentException or NullPointerException is printed to stderr with the element
     * key, and the method then returns null.
     */
    public String getAttachedIP() {
        try {
            if (isTCPConnection() && isConnected()) {
                return ((MetaLightNE) pair.getAttached()).getCommunication().getIPAddr().toString();
            }
        } catch (IllegalArgumentException iea) {
            System.err.println(">" + getNetworkElement().getKey() + "< Got IllegalArgumentException" + " NetworkModel.getAttachedIP() " + iea.getMessage());
        } catch (NullPointerException npe) {
            System.err.println(">" + getNetworkElement().getKey() + "< Got NullPointerException" + " NetworkModel.getAttachedIP() " + npe.getMessage());
        }
        return null;
    }

    public String getDetectedIP() {


        try {
            // Both isDualSDU and hasSDUMate must be true. A null Boolean there throws a
            // NullPointerException, which the catch below turns into a null result.
            if (isTCPConnection() && isConnected() && ((MetaLightNE) pair.getAttached()).getISystemParams().isDualSDU().booleanValue() != false && ((MetaLightNE) pair.getAttached()).getISystemParams().hasSDUMate().booleanValue() != false) {
                // The detected SDU and its IP must both be present before the address is converted
                // to text.
                if (((MetaLightNE) pair.getAttached()).getDetectedSDU() != null && ((MetaLightNE) pair.getAttached()).getISystemParams().hasSDUMate().booleanValue() != false && ((MetaLightNE) pair.getAttached()).getDetectedSDU().getDetectedSDUIp() != null) {
                    return ((MetaLightNE) pair.getAttached()).getDetectedSDU().getDetectedSDUIp().toString();
                }
            }
        } catch (IllegalArgumentException iea) {
            System.err.println(">" + getNetworkElement().getKey() + "< Got IllegalArgumentException" + " NetworkModel.getDetectedIP() " + iea.getMessage());
        } catch (NullPointerException npe) {
            System.err.println(">" + getNetworkElement().getKey() + "< Got NullPointerException" + " NetworkModel.getDetectedIP() " + npe.getMessage());
        }
        return null;
    }

    /**
     * True when either side of the pair is logged in.
     */
    public boolean isConnected() {
        return isCOAccessible() || isRTAccessible();
    }

    /**
     * Only LOGGED_IN counts, and the attached flag is not checked here.
     */
    public boolean isCOAccessible() {
        return pair != null && pair.getCO() != null && pair.getCO().getConnectionStatus() == NEConnectionStatus.LOGGED_IN;
    }

    public boolean isRTAccessible() {
        return pair != null && pair.getRT() != null && pair.getRT().getConnectionStatus() == NEConnectionStatus.LOGGED_IN;
    }

    /**
     * Reports the state of the CO's first HSL only; false whenever the CO is not logged in.
     */
    public boolean isHSLUp() {
        if (isCOAccessible()) {
            return pair.getCO().getIHSL(pair.getCO().getFirstIndexOfHSL()).isUp();
        } else {
            return false;
        }
    }

    /**
     * Both bandwidth getters cast the CO's first HSL to COHSL and return null when the CO is not
     * logged in.
     */
    public Integer getHSLAvailableBW() {
        return isCOAccessible() ? ((COHSL) pair.getCO().getIHSL(pair.getCO().getFirstIndexOfHSL())).getBWAvailable() : null;
    }

    public Integer getHSLRequiredBW() {
        return isCOAccessible() ? ((COHSL) pair.getCO().getIHSL(pair.getCO().getFirstIndexOfHSL())).getBWRequired() : null;
    }

    /**
     * Prefers the CO and falls back to the RT. In both branches the HSL index comes from
     * pair.getCO(), so the CO object must exist even when only the RT is logged in.
     */
    public HSLStatus getHSLStatus() {
        HSLStatus ret = null;

        if (isCOAccessible()) {
            ret = HSLStatus.getStatus(pair.getCO().getIHSL(pair.getCO().getFirstIndexOfHSL()),networkElement);
        } else if (isRTAccessible()) {
            ret = HSLStatus.getStatus(pair.getRT().getIHSL(pair.getCO().getFirstIndexOfHSL()),networkElement);
        }
        return ret;
    }

    /**
     * Maps the first HSL's SST to an operational status, with the same CO-then-RT order and index
     * source as getHSLStatus.
     */
    public HSLOperationStatus getHSLOperationStatus() {
        HSLOperationStatus ret = null;

        if (isCOAccessible()) {
            ret = HSLOperationStatus.getOperationalStatus(((HSL) pair.getCO().getIHSL(pair.getCO().getFirstIndexOfHSL())).getSST());
        } else if (isRTAccessible()) {
            ret = HSLOperationStatus.getOperationalStatus(((HSL) pair.getRT().getIHSL(pair.getCO().getFirstIndexOfHSL())).getSST());
        }
        return ret;
    }

    /**
     * False when neither side is logged in; otherwise the chosen side's first HSL is cast to HSL.
     */
    public boolean isPlanningFault() {
        if (isCOAccessible()) {
            return ((HSL) pair.getCO().getIHSL(pair.getCO().getFirstIndexOfHSL())).isPlanningFault();
        } else if (isRTAccessible()) {
            return ((HSL) pair.getRT().getIHSL(pair.getCO().getFirstIndexOfHSL())).isPlanningFault();
        }
        return false;
    }

    /**
     * Uses the same side choice as the other HSL getters; returns null when neither side is logged
     * in.
     */
    public HSLCalibMode getCalibMode() {
        HSLCalibMode ret = null;
        if (isCOAccessible()) {
            ret = HSLCalibMode.getCalibMode(pair.getCO().getIHSL(pair.getCO().getFirstIndexOfHSL()));
        } else if (isRTAccessible()) {
            ret = HSLCalibMode.getCalibMode((HSL) pair.getRT().getIHSL(pair.getCO().getFirstIndexOfHSL()));
        }
        return ret;
    }

    /**
     * If the CO's DS3 type is CHANN, counts the enabled, non-suspended T1 channels inside T3 1.
     * For example, 3 enabled channels with 1 suspended give 2. Otherwise the result is 1 or 0
     * depending on T3(1) alone. Connections are not null-checked here.
     */
    public int getT3ConnCount() {
        int ret = 0;

        if (isCOAccessible()) {
            final ICOMetaLightNE co = pair.getCO();
            if (getDS3Type(NodeConfig.CO) == DS3Type.CHANN) {
                for (int i = 0; i < DSFacilityAid.NOF_T1_CHANNS; i++) {

                    final IConnection conn = co.getConnection(DSFacilityAid.T1(1, i + 1));

                    if (conn.isEnabled() && conn.getIsSuspended() == false) {
                        ret++;
                    }
                }
            } else {
                final IConnection conn = co.getConnection(DSFacilityAid.T3(1));

                if (conn.isEnabled() && conn.getIsSuspended() == false) {
                    ret = 1;
                }
            }
        }

        return ret;
    }

    /**
     * Reads the available bandwidth of the T3(1) connection; null when the CO is not logged in.
     */
    public Integer getATMAvailableBW() {
        if (isCOAccessible()) {
            return pair.getCO().getConnection(DSFacilityAid.T3(1)).getBWAvailable();
        }
        return null;
    }

    /**
     * Probes T1(1) to T1(4), skipping null connections, so the result is 0 to 4.
     */
    public int getT1ConnCount() {
        int ret = 0;

        if (isCOAccessible()) {
            final ICOMetaLightNE co = pair.getCO();

            for (int i = 0; i < 4; i++) {
                final IConnection conn = co.getConnection(DSFacilityAid.T1(i + 1));

                if (conn != null && conn.isEnabled() && conn.getIsSuspended() == false) {
                    ret++;
                }
            }
        }

        return ret;
    }

    /**
     * Probes E1(1) to E1(4) the same way, giving 0 to 4.
     */
    public int getE1ConnCount() {
        int ret = 0;

        if (isCOAccessible()) {
            final ICOMetaLightNE co = pair.getCO();

            for (int i = 0; i < 4; i++) {
                final IConnection conn = co.getConnection(EFacilityAid.E1(i + 1));

                if (conn != null && conn.isEnabled() && conn.getIsSuspended() == false) {
                    ret++;
                }
            }
        }

        return ret;
    }

    /**
     * A constant that does not depend on the pair or its state.
     */
    public int getEthConnCount() {
        return 1;
    }

    /**
     * Any config other than CO selects the RT, but the count is gated on CO login and on the
     * chosen side's ETH_PORTS support. Eth(1) to Eth(10) are probed, so the result is 0 to 10.
     */
    public int getEthPortCount(NodeConfig config) {
        int portCount = 0;
        if (pair != null) {

            MetaLightNE ne = (config == NodeConfig.CO) ? (MetaLightNE) pair.getCO() : pair.getRT();
            if (isCOAccessible() && ne.isSupported(SupportItem.ETH_PORTS)) {
                ICOMetaLightNE co = pair.getCO();
                EthernetPort port = null;
                for (int i = 0; i < 10; i++) {
                    port = (EthernetPort) ne.getEntity(CEthAid.Eth(i + 1));
                    if (port != null && port.isEnabled()) {
                        portCount++;
                    }
                }
            }
        }
        return portCount;
    }

    /**
     * Both Ethernet getters read the CO's Ethernet connection and return null when the CO is not
     * logged in.
     */
    public ConnStatus getEthConnStatus() {
        return isCOAccessible() ? (ConnStatus) pair.getCO().getEthernetConnection().getStatus() : null;
    }

    public java.lang.Integer getEthConnBW() {
        return isCOAccessible() ? pair.getCO().getEthernetConnection().getBWAvailable() : null;
    }

    /**
     * Returns the attached user when the requested side is the attached one, and the peer user
     * otherwise. For example, config RT with the RT not attached gives getPeerUser.
     */
    public String getUser(NodeConfig config) {
        if (isNodeAccessible(config)) {
            return config == NodeConfig.CO ? pair.getCO().isAttached() ? pair.getAttachedUser() : pair.getPeerUser() : pair.getRT().isAttached() ? pair.getAttachedUser() : pair.getPeerUser();
        } else {
            return null;
        }
    }

    /**
     * Revision and model both read the requested side when it is logged in, otherwise null.
     */
    public String getRevision(NodeConfig config) {
        return isNodeAccessible(config) ? (config == NodeConfig.CO ? (MetaLightNE) pair.getCO() : pair.getRT()).getCopyRevProgress().getRunningRelease() : null;
    }

    public NEModel getModel(NodeConfig config) {
        return isNodeAccessible(config) ? (config == NodeConfig.CO ? (MetaLightNE) pair.getCO() : pair.getRT()).getProductSupport().getModel() : null;
    }

    /**
     * The config argument is not used. The result is the isSlave flag of metaLightNE, which
     * setPair must have made non-null.
     */
    public boolean hasSDU(NodeConfig config) {
        MetaLightNE ne = null;
        ne = (MetaLightNE) getMetaLightNE();
        return ne.getSystemParams().isSlave();
    }

    /**
     * Any exception, or a null hasSDUMate, yields false.
     */
    public boolean isSDU() {

        boolean detctedSDU = false;
        try {
            if (((MetaLightNE) getMetaLightNE()).getSystemParams().hasSDUMate() != null) {
                detctedSDU = ((MetaLightNE) getMetaLightNE()).getSystemParams().hasSDUMate().booleanValue();
            }
        } catch (Exception e) {
            detctedSDU = false;
        }
        return detctedSDU;
    }

    /**
     * The session privilege and the DS3 type come from the requested side when it is logged in,
     * otherwise null.
     */
    public UserPrivilege getUserPrivilege(NodeConfig config) {
        return isNodeAccessible(config) ? (config == NodeConfig.CO ? (MetaLightNE) pair.getCO() : pair.getRT()).getSession().getPrivilege() : null;
    }

    public DS3Type getDS3Type(NodeConfig config) {
        return isNodeAccessible(config) ? (config == NodeConfig.CO ? (MetaLightNE) pair.getCO() : pair.getRT()).getSystemParams().getDS3Type() : null;
    }

    /**
     * With the CO logged in, the CO's first HSL count is used, with null treated as 0. Otherwise,
     * with the RT logged in, enabled MLPs whose Qual is OK are counted. Loop bounds come from
     * metaLightNE, but the entities are read from the RT.
     */
    public int getMLPQual() {
        Integer count;
        int mlpQual = 0;

        if (isCOAccessible()) {
            count = ((COHSL) pair.getCO().getIHSL(pair.getCO().getFirstIndexOfHSL())).getLinesQualified();
            mlpQual = count != null ? count.intValue() : 0;
        } else if (isRTAccessible()) {

            RTMetaLightNE rt = pair.getRT();
            MLP mlp;

            for (int i = metaLightNE.getFirstIndexOfMLU(); i <= metaLightNE.getMLUsCount(); i++) {
                for (int j = 0; j < metaLightNE.getMLPCount(); j++) {
                    mlp = (MLP) rt.getEntity(MLPAid.MLP(i, j + 1));
                    if (mlp.isEnabled() && mlp.getQual() == Qual.OK) {
                        mlpQual++;
                    }
                }
            }
        }

        return mlpQual;
    }

    /**
     * Same pattern as getMLPQual, using getLinesActive on the CO and, on the RT, enabled MLPs that
     * are active.
     */
    public int getMLPAct() {
        Integer count;
        int mlpActRT = 0;

        if (isCOAccessible()) {
            count = ((COHSL) pair.getCO().getIHSL(pair.getCO().getFirstIndexOfHSL())).getLinesActive();
            mlpActRT = count != null ? count.intValue() : 0;
        } else if (isRTAccessible()) {
            final RTMetaLightNE rt = pair.getRT();
            MLP mlp;

            for (int i = metaLightNE.getFirstIndexOfMLU(); i <= metaLightNE.getMLUsCount(); i++) {
                for (int j = 0; j < metaLightNE.getMLPCount(); j++) {
                    mlp = (MLP) rt.getEntity(MLPAid.MLP(i, j + 1));
                    if (mlp.isEnabled() && mlp.isActive()) {
                        mlpActRT++;
                    }
                }
            }
        }
        return mlpActRT;
    }

    /**
     * No login check: counts enabled MLPs on the chosen side over the same ranges as addListeners.
     * That side must be non-null.
     */
    public int getMLPEnabled(NodeConfig config) {
        int mlpEnabled = 0;

        if (pair != null) {
            MetaLightNE ne = (config == NodeConfig.CO) ? (MetaLightNE) pair.getCO() : pair.getRT();
            MLP mlp;

            for (int i = ne.getFirstIndexOfMLU(); i <= ne.getMLUsCount(); i++) {
                for (int j = 0; j < ne.getMLPCount(); j++) {
                    mlp = (MLP) ne.getEntity(MLPAid.MLP(i, j + 1));
                    if (mlp.isEnabled()) {
                        mlpEnabled++;
                    }
                }
            }
        }

        return mlpEnabled;
    }

    /**
     * True at the first HSL of the attached NE whose site is STU_C and whose repeater flag is
     * TRUE. Every HSL is cast to COHSL.
     */
    public boolean isRepeater() {
        if (pair != null) {
            MetaLightNE ne = (MetaLightNE) pair.getAttached();
            for (int i = ne.getFirstIndexOfHSL(); i <= ne.getHSLCount(); i++) {
                if (((COHSL) ne.getHSL(i)).getSite() != null && ((COHSL) ne.getHSL(i)).getSite().equals(Site.STU_C)) {
                    if (((COHSL) ne.getHSL(i)).getRepeater() != null && ((COHSL) ne.getHSL(i)).getRepeater().booleanValue() == true) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Uses the same search as isRepeater but returns that HSL's value; null when no HSL matches or
     * no pair is set.
     */
    public String getCoFedrepn() {
        if (pair != null) {
            MetaLightNE ne = (MetaLightNE) pair.getAttached();
            for (int i = ne.getFirstIndexOfHSL(); i <= ne.getHSLCount(); i++) {
                if (((COHSL) ne.getHSL(i)).getSite() != null && ((COHSL) ne.getHSL(i)).getSite().equals(Site.STU_C)) {
                    if (((COHSL) ne.getHSL(i)).getRepeater() != null && ((COHSL) ne.getHSL(i)).getRepeater().booleanValue() == true) {
                        return ((COHSL) ne.getHSL(i)).getCofedrepn();
                    }
                }
            }
        }
        return null;
    }

    /**
     * True when any HSL of the attached NE has site STU_C; the repeater flag is ignored.
     */
    public boolean isSiteCo() {
        if (pair != null) {
            MetaLightNE ne = (MetaLightNE) pair.getAttached();
            for (int i = ne.getFirstIndexOfHSL(); i <= ne.getHSLCount(); i++) {
                if (((COHSL) ne.getHSL(i)).getSite() != null && ((COHSL) ne.getHSL(i)).getSite().equals(Site.STU_C)) {
                    return true;
                }

            }
        }
        return false;
    }

    /**
     * No login check: counts the enabled MLUs from the first MLU index to getMLUsCount on the
     * chosen side.
     */
    public int getMLUEnabled(NodeConfig config) {
        int mluEnabled = 0;

        if (pair != null) {
            MetaLightNE ne = (config == NodeConfig.CO) ? (MetaLightNE) pair.getCO() : pair.getRT();

            for (int i = ne.getFirstIndexOfMLU(); i <= ne.getMLUsCount(); i++) {
                if (ne.getMLU(i).isEnabled()) {
                    mluEnabled++;
                }
            }
        }

        return mluEnabled;
    }

    /**
     * Returns the requested side's TID, or null when that side is not logged in.
     */
    public String getTID(NodeConfig config) {
        return isNodeAccessible(config) ? (config == NodeConfig.CO ? pair.getCO().getTID() : pair.getRT().getTID()) : null;
    }

    /**
     * The CO is read through getISystemParams and the RT through getSystemParams. The result is
     * null when neither side is logged in.
     */
    public BoolYN getCTC() {
        return isCOAccessible() ? pair.getCO().getISystemParams().getCTC() : isRTAccessible() ? pair.getRT().getSystemParams().getCTC() : null;
    }

    /**
     * Both protection checks return false when the side is not logged in or the flag is null.
     */
    public boolean isMLUProtectionON(NodeConfig config) {
        BoolYN prot = isNodeAccessible(config) ? (config == NodeConfig.CO ? (MetaLightNE) pair.getCO() : (MetaLightNE) pair.getRT()).getSystemParams().getMLUProt() : null;

        return prot != null && prot.booleanValue() == true;
    }

    public boolean isSDUProtectionON(NodeConfig config) {
        BoolYN prot = isNodeAccessible(config) ? (config == NodeConfig.CO ? (MetaLightNE) pair.getCO() : (MetaLightNE) pair.getRT()).getSystemParams().getSDUProt() : null;

        return prot != null && prot.booleanValue() == true;
    }

    /**
     * Any config other than CO is treated as the RT.
     */
    public boolean isNodeAccessible(NodeConfig config) {
        return config == NodeConfig.CO ? isCOAccessible() : isRTAccessible();
    }

    /**
     * The per-slot CPE getters below check neither the pair nor login state. The slot is passed
     * directly as a CO HSL index.
     */
    public Integer getCPELines(int slot) {
        return ((COHSL) pair.getCO().getIHSL(slot)).getLines();
    }

    public boolean isCPEHslUp(int slot) {

        return pair.getCO().getIHSL(slot).isUp();
    }

    public boolean isCPEHslUpMgmt(int slot) {

        return pair.getCO().getIHSL(slot).isUpMgmt();
    }

    /**
     * False when the SST maps to no operational status.
     */
    public boolean isCPEHslDown(int slot) {
        HSLOperationStatus status = HSLOperationStatus.getOperationalStatus(pair.getCO().getIHSL(slot).getSST());
        if (status != null) {
            return status.equals(HSLOperationStatus.DOWN);
        } else {
            return false;
        }

    }

    public boolean isCPEHslActive(int slot) {

        return pair.getCO().getIHSL(slot).isActive();
    }

    /**
     * The full and partial checks read the connection at CEthAid.Hsl(slot) and match ACTIVE or
     * PARTIAL. Both return false when the CO or that connection is missing.
     */
    public boolean isCPEConnFullBw(int slot) {

        if (pair.getCO() != null && pair.getCO().getConnection(CEthAid.Hsl(slot)) != null) {
            return pair.getCO().getConnection(CEthAid.Hsl(slot)).getStatus() == ConnStatus.ACTIVE;
        }
        return false;



    }

    public boolean isCPEConnPartialBw(int slot) {
        if (pair.getCO() != null && pair.getCO().getConnection(CEthAid.Hsl(slot)) != null) {

            return pair.getCO().getConnection(CEthAid.Hsl(slot)).getStatus() == ConnStatus.PARTIAL;
        }

        return false;



    }

    /**
     * Returns 0 when the CO or its connection for this slot is missing.
     */
    public Integer getCPEConnBw(int slot) {
        if (pair.getCO() != null && pair.getCO().getConnection(CEthAid.Hsl(slot)) != null) {

            return pair.getCO().getConnection(CEthAid.Hsl(slot)).getBWAllocated();
        }
        return new Integer(0);

    }

    public Integer getCPEBw(int slot) {

        return ((COHSL) pair.getCO().getIHSL(slot)).getBWAvailable();
    }

    public boolean isCPEEnabled(int slot) {

        return pair.getCO().getIHSL(slot).isEnabled();
    }

    /**
     * Starts at CL and keeps the higher code over the HSL's alarms and then the CPE's
     * environmental alarms. With no alarms the result is CL.
     */
    public NotificationCode getCpeAlarmSeverity(int cpeIndex) {
        NotificationCode ret = NotificationCode.CL;
        for (int alarmNum = 0; alarmNum < this.getPair().getCO().getIHSL(cpeIndex).getAlarmsCount(); alarmNum++) {
            ret = getMaxNotificationCode(ret, this.getPair().getCO().getIHSL(cpeIndex).getAlarmConditionAt(alarmNum).getNotificationCode());
        }
        for (int alarmNum = 0; alarmNum < ((MetaLightNE) this.getPair().getCO()).getEnvironmentalAlarmSet().getCPEAlarmsCount(EnvAlmAid.ECCPE(cpeIndex)); alarmNum++) {
            ret = getMaxNotificationCode(ret, ((MetaLightNE) this.getPair().getCO()).getEnvironmentalAlarmSet().getCPEAlarmConditionAt(EnvAlmAid.ECCPE(cpeIndex), alarmNum).getNotificationCode());
        }
        return ret;
    }

    /**
     * n1 wins only when compare returns exactly 1; in every other case, ties included, n2 is
     * returned.
     */
    private NotificationCode getMaxNotificationCode(NotificationCode n1, NotificationCode n2) {
        return (n1.compare(n2) == 1) ? n1 : n2;
    }

    /**
     * Starts from this node's tree status and keeps the higher level over each node that
     * depthFirstEnumeration yields.
     */
    public AgentEntityStatus getCoAlarmSeverity() {
        AgentEntityStatus treeStatus = getTreeStatus();
        Enumeration e = depthFirstEnumeration();
        while (e.hasMoreElements()) {
            treeStatus = treeStatus.maxByLevel(((ConfigScreenModel) e.nextElement()).getTreeStatus());

        }
        return treeStatus;
    }

    public int getFilterValue() {
        return filterValue;
    }

    public void setFilterValue(int value) {
        filterValue = value;
    }

    /**
     * The CPE IP, TID and card type are looked up by the HSL object at this index, and the
     * detected-CPE entry is dereferenced directly.
     */
    public String getCpeIp(int hslIndex) {
        return pair.getCO().getIDetectedCPEsList().getDetectedCPEByHSL(pair.getCO().getIHSL(hslIndex)).getDetectedCpeIp();

    }

    public String getCpeTid(int hslIndex) {

        return pair.getCO().getIDetectedCPEsList().getDetectedCPEByHSL(pair.getCO().getIHSL(hslIndex)).getDetectedCpeTid();
    }

    public NEModel getCpeCardType(int hslIndex) {

        return pair.getCO().getIDetectedCPEsList().getDetectedCPEByHSL(pair.getCO().getIHSL(hslIndex)).getDetectedCpeCardModel();
    }

    public void setMaxStatus(AgentEntityStatus newStatus) {
        maxStatus = newStatus;
    }

    public AgentEntityStatus getMaxStatus() {
        return maxStatus;
    }

    /**
     * Checks only the given HSL's repeater flag, cast to COHSL; the site is not checked. Returns
     * false when no pair is set.
     */
    public boolean isRepeater(IHSL hsl) {
        if (pair != null) {
            MetaLightNE ne = (MetaLightNE) pair.getAttached();
            if (((COHSL) hsl).getRepeater() != null && ((COHSL) hsl).getRepeater().booleanValue() == true) {
                return true;
            }
        }
        return false;
    }

    /**
     * Clears the self status and drops the pair and maxStatus before the superclass tears down.
     */
    @Override
    public void destroy() {
        setSelfStatus((AgentEntityStatus) null);
        pair = null;
        maxStatus = null;
        super.destroy();

    }
}
