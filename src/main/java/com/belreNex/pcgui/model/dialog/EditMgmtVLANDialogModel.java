/*
 * Backs the dialog for editing the management VLAN. initFromView picks the VLAN selected in the
 * VLAN view as the CO or RT VLAN, depending on which side this node is. On an RT node whose peer
 * is editable, it also loads the CO node's management VLAN. Getters read current values from those
 * VLAN objects, mostly the CO one, and the setters only store the edited values in fields.
 * performEdit later sends some of those fields to this node's VLAN set. initFromView must run
 * first, because the getters dereference vlanCO or vlanRT without null checks.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IEVC;
import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.VlanMode;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.VLAN;
import com.belreNex.mlenum.NodeConfig;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.config.VLANView;

/**
 * On an RT node whose peer is not editable, vlanCO stays null, so every getter that reads vlanCO
 * needs the view to be on CO or the peer to be editable.
 */
public class EditMgmtVLANDialogModel extends DialogModel {
    private IVLAN vlanCO;
    private IVLAN vlanRT;
    private Integer vidCO;
    private String nameCO;
    private CAid portCO;
    private BoolYN tagCO;
    private BoolYN colantagCO;

    private String ports;
    private String uports;
    private Integer vidRT;
    private String nameRT;
    private BoolYN colantagRT;
    private String evcAid;
    private BoolYN isolatedPorts;

    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);
        if (isCO()) {
            // Only the first selected entity is used, so the view must have a non-empty selection;
            // it is cast to VLAN and stored as IVLAN.
            vlanCO = (VLAN) ((VLANView) view).getSelctedEntities()[0];
        } else {
            vlanRT = (VLAN) ((VLANView) view).getSelctedEntities()[0];
            // On an RT node, the CO's management VLAN is fetched through the pair, so the CO-side
            // values can be shown next to the RT ones.
            if (isPeerEditable())
                vlanCO = ne.getPair().getCO().getIVLANSet().getMGMTVLAN();
        }
    }

    public Object[] getTitleParams() {
        return new Object[]{ne.getSystemParams().getNodeConfig(), ne.getTID()};
    }

    @SuppressWarnings("boxing")
    @Override
    public boolean performEdit() {
        // The CO VID, name and COLAN tag are sent together with the port strings and EVC AID; the
        // values held in the RT fields, portCO, tagCO and isolatedPorts are not passed in this
        // call.
        ne.getVLANSet().editMGMTVLAN(vidCO, ports, uports, nameCO, colantagCO, evcAid);
        return true;
    }

    public Integer getVIDCO() {
        return vlanCO.getVID();
    }

    public Integer getVIDRT() {
        return vlanRT.getVID();
    }

    //Action fields setters--------------------------

    public void setVIDCO(Integer vid) {
        this.vidCO = vid;
    }

    public void setVIDRT(Integer vid) {
        this.vidRT = vid;
    }

    public IVLAN getVlanCo() {
        return vlanCO;
    }

    public IVLAN getVlanRt() {
        return vlanRT;
    }

    public String getNameCO() {
        return vlanCO.getName();
    }

    public String getNameRT() {
        return vlanRT.getName();
    }

    public String getEvcAid() {
        return vlanCO.getEvcAid();
    }

    public BoolYN getProtectedPort() {
        return vlanCO.getIsolatedPorts();
    }

    public void setNameCO(String name) {
        this.nameCO = name;
    }

    public void setNameRT(String name) {
        this.nameRT = name;
    }

    public void setEvcAid(String evc) {
        this.evcAid = evc;
    }

    public boolean isCOLANUntaggedCO() {
        return vlanCO.isUntagged(CEthAid.COLAN());
    }

    public boolean isCOLANUntaggedRT() {
        return vlanRT.isUntagged(CEthAid.COLAN());
    }

    public void setCOLANTagCO(BoolYN colanTag) {
        this.colantagCO = colanTag;
    }

    public void setCOLANTagRT(BoolYN colanTag) {
        this.colantagRT = colanTag;
    }

    public CAid getPortCO() {
        CAid[] ports = vlanCO.getPorts();
        // Walks the ports from last to first and returns the last ETH-type port whose prefix is
        // not HSL and that is not the COLAN AID; for example, with two such ports A then B it
        // returns B. It returns null if none match, and the COLAN test compares references.
        for (int i = ports.length; i-- > 0; ) {
            if (ports[i].getAIDType() == AIDType.ETH && ports[i].getPrefix() != AIDPrefix.HSL && ports[i] != CEthAid.COLAN())
                return ports[i];
        }
        return null;
    }

    public void setPortCO(CAid port) {
        this.portCO = port;
    }

    public CAid[] getPorts() {
        return vlanCO.getPorts();
    }

    public CAid[] getUports() {
        return vlanCO.getUntaggedPorts();
    }

    public void setPorts(String ports) {
        this.ports = ports;
    }

    public void setUports(String uports) {
        this.uports = uports;
    }

    public boolean isSelectedPortUntaggedCO(CAid port) {
        // A null port counts as not untagged instead of being passed to the VLAN.
        if (port != null)
            return vlanCO.isUntagged(port);
        else
            return false;
    }

    public void setTagCO(BoolYN tag) {
        this.tagCO = tag;
    }

    public boolean existsInCO(Integer vid) {
        boolean ret = false;
        // A VID equal to the one the CO VLAN already has is not a clash. For example, if vlanCO
        // has VID 100, then 100 gives false and 200 gives true only if VLAN 200 exists on the CO
        // node.
        if (!vlanCO.getVID().equals(vid)) {
            ret = ne.getPair().getCO().getIVLANSet().getVLAN(vid) != null;
        }
        return ret;
    }

    public boolean existsInRT(Integer vid) {
        boolean ret = false;
        return ret;
    }

    public boolean isUntaggedCO(CAid port) {
        // Asks the CO node's whole VLAN set, not just the edited VLAN, whether the port is
        // untagged.
        return ne.getPair().getCO().getIVLANSet().isUntagged(port);
    }

    public boolean isInbandCO() {

        return true;
    }

    public boolean isRTEditable() {
        // The local side is always editable; the other side is editable only when the base class
        // reports the peer as editable.
        return !isCO() ? true : isPeerEditable();
    }

    public boolean isCOEditable() {
        return isCO() ? true : isPeerEditable();
    }

    public String getPeerTID() {
        // Returns null when no peer node is available.
        return isPeerAvailable() ? ne.getPair().getPeer(ne).getTID() : null;
    }

    public NodeConfig getPeerNodeConfig() {
        // Returns the opposite side: RT when this node is CO, and CO otherwise.
        return isCO() ? NodeConfig.RT : NodeConfig.CO;
    }

    public boolean isTCPConnection() {
        return ne.getPair().isTCPConnection();
    }

    public VlanMode getVlanMode() {
        return ne.getBridge().getVlanMode();
    }

    public boolean isContainsUport(CAid port) {
        return ne.getVLANSet().isUntagged(port);
    }

    public boolean isUntagged(CAid port) {
        if (port != null)
            return vlanCO.isUntagged(port);
        else
            return false;
    }


    public MetaLightNE getMetaLightNE() {
        return ne;
    }

    public int getPortAppearence(CAid port) {
        return ne.getVLANSet().getPortApperance(port);
    }

    public boolean isVlanContainsPort(CAid port) {
        // Matches ports with equals, not by reference, and returns false for an empty port list.
        for (CAid portAid : vlanCO.getPorts()) {
            if (portAid.equals(port))
                return true;
        }
        return false;
    }

    public boolean isContainsSport(CAid port) {
        return ne.getVLANSet().isStacked(port);
    }

    public boolean isRefreshInProgress() {
        return ne.getVLANSet().isRefreshInProgress();
    }

    public String getEVCId(String aid) {
        IAgentEntity[] allEvcs = this.getMetaLightNE().getMEFSet().getEVCSet().getEntities();
        // Scans every EVC entity of the NE's MEF set linearly and casts each one to IEVC; the
        // first whose EVC AID equals aid gives its EVC id.
        for (int i = 0; i < allEvcs.length; i++) {
            if (((IEVC) allEvcs[i]).getEvcAid().equals(aid)) {
                return ((IEVC) allEvcs[i]).getEvcId();
            }
        }
        // Reached when no EVC matches, including when aid is null, because equals(null) is false.
        return "";
    }

    public int getMaxVLAN() {
        return ne.getVLANSet().getMaxVLAN();
    }

    public BoolYN getIsolatedPorts() {
        // Returns only what setIsolatedPorts stored, unlike getProtectedPort, which reads the
        // value from the CO VLAN.
        return isolatedPorts;
    }

    public void setIsolatedPorts(BoolYN isolatedPorts) {
        this.isolatedPorts = isolatedPorts;
    }
}
