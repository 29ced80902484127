/*
 * Edits the element's spanning-tree settings through its STP object and reports which Layer 2
 * control protocol handlers and protected ports bear on that edit. Setters write straight into the
 * shared STP object and its first instance, so the dialog's values collect there until performEdit
 * pushes them to the agent and reloads them. The handler checks walk the ports of one or more L2CP
 * MAC entries and return a boolean or the matching entry's MAC string, with null meaning no match.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.EthernetPort;
import com.zalvaLix.metalight.HSLPort;
import com.zalvaLix.metalight.L2CPMAC;
import com.zalvaLix.metalight.L2CPPort;
import com.zalvaLix.mlenum.L2CPHandlerType;
import com.zalvaLix.mlenum.ProviderBridgeType;
import com.zalvaLix.mlenum.STPTypes;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.view.logic.ProviderBridgeRenderer;

/**
 * Holds the presentation and business logic for configuring STP. Users of this
 * class will call the method performEdit which will execute the actual
 * operation.
 */
public class StpConfigDialogModel extends DialogModel {

    public BoolYN getStpEnable() {
        return this.ne.getSTP().getEnabled();
    }

    public STPTypes getStpType() {
        return this.ne.getSTP().getStpType();
    }

    /**
     * Each link from the element to the preset flag is null-checked, so a missing element, missing
     * system params or an unset preset all read as false.
     */
    public boolean isPresetOn() {
        if (getMetaLightNE() != null && getMetaLightNE().getSystemParams() != null &&
                getMetaLightNE().getSystemParams().getPreset() != null) {
            return getMetaLightNE().getSystemParams().getPreset().booleanValue();
        }
        return false;
    }

    public Integer getMaxAge() {
        return this.ne.getSTP().getMaxAge();
    }

    public Integer getHelloTime() {
        return this.ne.getSTP().getHelloTime();
    }

    public Integer getFrwdDelay() {
        return this.ne.getSTP().getFrwdDelay();
    }

    /**
     * Bridge priority is read from and written to the first STP instance only, so the instance
     * array must not be empty.
     */
    public Integer getBridgePrio() {
        return this.ne.getSTP().getSTPInstances()[0].getBridgePrio();
    }

    public ProviderBridgeType getBpduaddr() {
        return this.ne.getSTP().getBpduaddr();
    }

    /**
     * The setters only change the in-memory STP object; nothing reaches the element until
     * performEdit runs.
     */
    public void setStpEnable(BoolYN enable) {
        this.ne.getSTP().setEnabled(enable);
    }

    public void setStpType(STPTypes type) {
        this.ne.getSTP().setStpType(type);
    }

    public void setMaxAge(Integer maxAge) {
        this.ne.getSTP().setMaxAge(maxAge);
    }

    public void setHelloTime(Integer helloTime) {
        this.ne.getSTP().setHelloTime(helloTime);
    }

    public void setFrwdDelay(Integer frwdDelay) {
        this.ne.getSTP().setFrwdDelay(frwdDelay);
    }

    public void setBridgePrio(Integer bridgePrio) {
        this.ne.getSTP().getSTPInstances()[0].setBridgePrio(bridgePrio);
    }

    public void setBpduaddr(ProviderBridgeType bpduaddr) {
        this.ne.getSTP().setBpduaddr(bpduaddr);
    }

    /**
     * func that brings the other Bridge
     *
     * @return the bridge type other than the current one
     */
    public ProviderBridgeType getBpduaddrForChange() {
        // BRIDGE gives PBRIDGE, and any other value, PBRIDGE included, gives BRIDGE.
        if (this.ne.getSTP().getBpduaddr().equals(ProviderBridgeType.BRIDGE)) {
            return ProviderBridgeType.PBRIDGE;
        }
        return ProviderBridgeType.BRIDGE;
    }

    public boolean isPEERhandler() {
        // The L2CP MAC entry checked is the one the renderer maps the current BPDU address type
        // to, so the answer follows getBpduaddr.
        L2CPPort portList[] = this.ne.getL2CP().
                getL2CPMAC(ProviderBridgeRenderer.getRenderer(getBpduaddr())).getPorts();
        if (portList != null) {
            for (int i = 0; i < portList.length; i++) {
                //which locations use Peer handler?
                if (portList[i].getBehaviorType().equals(L2CPHandlerType.PEER)) {
                    // The first port with PEER behaviour decides; a null port list gives false.
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the entry's MAC string when at least one of its ports is TRANSP, else null; a null
     * entry or a null port list also gives null.
     */
    public String checkTRANSPARENThandler(L2CPMAC l2cpmac) {
        if (l2cpmac != null) {
            L2CPPort portListISL[] = l2cpmac.getPorts();
            if (portListISL != null) {
                for (int i = 0; i < portListISL.length; i++) {
                    if (portListISL[i].getBehaviorType().equals(L2CPHandlerType.TRANSP)) {
                        return l2cpmac.getMACAddressString();
                    }
                }
            }
        }
        return null;

    }

    public String isTRANSPARENThandler() {
        String ret = null;
        try {
            // With per-MAC tunnelling the ISL, CDP and PVST entries are checked in that order and
            // the first one with a transparent port wins; otherwise only the single Cisco MAC
            // entry is checked.
            if (this.ne.isSupported(SupportItem.L2CP_TUNNEL_BY_MAC)) {
                ret = checkTRANSPARENThandler(this.ne.getL2CP().getL2CpCiscoMacISL());
                if (ret != null) {
                    return ret;
                }

                ret = checkTRANSPARENThandler(this.ne.getL2CP().getL2CpCiscoMacCDP());
                if (ret != null) {
                    return ret;
                }

                ret = checkTRANSPARENThandler(this.ne.getL2CP().getL2CpCiscoMacPVST());
                if (ret != null) {
                    return ret;
                }
            } else {
                L2CPMAC l2cpmac = this.ne.getL2CP().getL2CpCiscoMAC();
                L2CPPort portList[] = l2cpmac.getPorts();
                if (portList != null) {
                    for (int i = 0; i < portList.length; i++) {
                        //which locations use Cisco group handler?
                        if (portList[i].getBehaviorType().equals(L2CPHandlerType.TRANSP)) {
                            return l2cpmac.getMACAddressString();
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }
        // Any exception on the way, such as a missing entry in the single-MAC branch, is swallowed
        // and ends here with ret null, since every non-null ret has already been returned.
        return ret;
    }

    /**
     * Same scan as checkTRANSPARENThandler, but it matches TUNNELBYMACANDVID ports.
     */
    public String checkMacTunnellingHandler(L2CPMAC l2cpmac) {
        if (l2cpmac != null) {
            L2CPPort portListISL[] = l2cpmac.getPorts();
            if (portListISL != null) {
                for (int i = 0; i < portListISL.length; i++) {
                    if (portListISL[i].getBehaviorType().equals(L2CPHandlerType.TUNNELBYMACANDVID)) {
                        return l2cpmac.getMACAddressString();
                    }
                }
            }
        }
        return null;

    }

    /**
     * Checks ISL, CDP and then PVST with no support check and no exception guard; null means none
     * of the three has a tunnel-by-MAC-and-VID port.
     */
    public String isMacTunnellingHandler() {
        String ret = null;

        ret = checkMacTunnellingHandler(this.ne.getL2CP().getL2CpCiscoMacISL());
        if (ret != null) {
            return ret;
        }

        ret = checkMacTunnellingHandler(this.ne.getL2CP().getL2CpCiscoMacCDP());
        if (ret != null) {
            return ret;
        }

        ret = checkMacTunnellingHandler(this.ne.getL2CP().getL2CpCiscoMacPVST());
        if (ret != null) {
            return ret;
        }

        return ret;
    }

    public boolean isL2CPSupported() {
        return this.ne.isSupported(SupportItem.L2CP);
    }

    @Override
    public boolean performEdit() {

        // Commits in two stages, first the bridge-wide STP values and then the first instance's
        // priority, and each update is followed by its matching refresh before the next stage.
        this.ne.getSTP().updateAgent(false);
        this.ne.getSTP().refreshSTP();

        this.ne.getSTP().getSTPInstances()[0].updateAgent(false);
        this.ne.getSTP().refreshStpInstances();
        return true;
    }

    /**
     * True when a protected port also has STP enabled. Per-port protection comes first: where it
     * is supported every Ethernet port is examined, and the bridge-wide flag with HSL ports is
     * used only when that support is absent.
     */
    public boolean isSTPPortAndIsolatedPort() {
        boolean isIsolatedPort = false;
        if (getMetaLightNE().getProductSupport().isSupported(SupportItem.PROTECTED_PORT_ETH)) {
            // Ethernet port indexes run from 1 to getEthPortCount inclusive.
            for (int i = 1; i <= getMetaLightNE().getEthPortCount(); i++) {
                if (getMetaLightNE().getEthernetPort(i).getProtectedPorts() != null &&
                        getMetaLightNE().getEthernetPort(i).getProtectedPorts().booleanValue()) {
                    EthernetPort ethPort = getMetaLightNE().getEthernetPort(i);
                    // The STP port found by the port's Aid must exist, and its enabled flag is
                    // unboxed directly.
                    if (ethPort != null && ethPort.isEnabled() &&
                            ((getMetaLightNE().getSTP().getSTPPort(ethPort.getAid())).getStpEnabled()).booleanValue()) {
                        // The scan goes on after a hit, but the flag only ever goes from false to
                        // true, so the result is the same.
                        isIsolatedPort = true;
                    }

                }
            }

        } else {
            if (getMetaLightNE().getProductSupport().isSupported(SupportItem.PROTECTED_PORT_BRIDGE)) {
                // Here protection is a single bridge-wide flag; when it is off or unset, no HSL
                // port is examined and the result is false.
                if (getMetaLightNE().getBridge().getProtectedPorts() != null &&
                        getMetaLightNE().getBridge().getProtectedPorts().booleanValue()) {
                    // HSL indexes run from 1 through getHSLCount inclusive.
                    for (int i = 1; i <= getMetaLightNE().getHSLCount(); i++) {
                        HSLPort hslPort = getMetaLightNE().getHSLPort(i);
                        if (hslPort != null && hslPort.isEnabled() &&
                                (getMetaLightNE().getSTP().getSTPPort(hslPort.getAid())).getStpEnabled().booleanValue()) {
                            isIsolatedPort = true;
                        }
                    }
                }
            }
        }
        // Also false when neither protected-port feature is supported.
        return isIsolatedPort;

    }
}
