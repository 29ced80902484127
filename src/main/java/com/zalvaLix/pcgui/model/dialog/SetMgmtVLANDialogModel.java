/*
 * Marks the selected VLAN as the management VLAN on this element and, when the user asks, on its
 * paired peer too. initFromView records the VLAN id and whether the peer has that VLAN; those
 * facts drive canBeSkipped. setMgmtInPeer must be called before performEdit, because it decides
 * whether the peer is changed.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.zalvaLix.metalight.VLAN;
import com.zalvaLix.mlenum.NodeConfig;
import com.zalvaLix.mlenum.VLANType;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.pcgui.view.config.VLANView;

public class SetMgmtVLANDialogModel extends DialogModel {

    private Integer vid;

    private boolean peerExists;
    private boolean setMgmtInPeer;

    public SetMgmtVLANDialogModel() {
        this.peerExists = false;
        this.setMgmtInPeer = false;
    }

    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);
        // Only the first selected entity is used, and it must be a VLAN.
        vid = ((VLAN) ((VLANView) view).getSelctedEntities()[0]).getVID();
        if (isPeerEditable()) {
            // The peer is looked up only when it is editable; otherwise peerExists keeps the false
            // set by the constructor.
            peerExists = this.ne.getPair().getPeer(this.ne).getIVLANSet().getVLAN(vid) != null;
        }
    }

    @Override
    public boolean performEdit() {
        ne.getIVLANSet().setMgmt(vid);
        if (setMgmtInPeer) {
            ne.getPair().getPeer(ne).getIVLANSet().setMgmt(vid);
        }
        return true;
    }

    public Integer getVid() {
        return vid;
    }

    public boolean isPeerMarkedAsMgmt() {
        if (peerExists) {
            return this.ne.getPair().getPeer().getIVLANSet().getVLAN(vid).getType() == VLANType.TRFC_MGMT;
        }
        return false;
    }

    @Override
    public boolean canBeSkipped() {
        // The peer question can be skipped when the peer cannot be edited, lacks this VLAN, or
        // already has it typed TRFC_MGMT.
        return !isPeerEditable() || !peerExists || isPeerMarkedAsMgmt();
    }

    public void setMgmtInPeer(boolean setMgmtInPeer) {
        this.setMgmtInPeer = setMgmtInPeer;
    }

    public NodeConfig getPeerNodeConfig() {
        // The peer is the other end of the pair: a CO element gets RT, and anything else gets CO.
        return isCO() ? NodeConfig.RT : NodeConfig.CO;
    }

    public String getPeerTID() {
        return isPeerEditable() ? this.ne.getPair().getPeer(ne).getTID() : "";
    }

    @Override
    public Object[] getTitleParams() {
        return new Object[]{vid, this.ne.getSystemParams().getNodeConfig(), this.ne.getTID()};
    }

}
