/*
 * Marks the VLAN selected in a VLAN view as the management VLAN on this NE and, when requested, on
 * its peer. initFromView reads the VID of the first selected VLAN. If the peer is editable, it
 * also records whether the peer has a VLAN with that VID. canBeSkipped uses these results to skip
 * the peer question when the peer is not editable, lacks the VLAN, or already has it typed
 * TRFC_MGMT.
 */
package com.belreNex.pcgui.model.dialog;

import com.belreNex.metalight.VLAN;
import com.belreNex.mlenum.NodeConfig;
import com.belreNex.mlenum.VLANType;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.config.VLANView;

public class SetMgmtVLANDialogModel extends DialogModel {
	private Integer vid;
	private boolean peerExists = false;
	private boolean setMgmtInPeer = false;

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		vid = ((VLAN) ((VLANView) view).getSelctedEntities()[0]).getVID();
		if (isPeerEditable()) {
			peerExists = ne.getPair().getPeer(ne).getIVLANSet().getVLAN(vid) != null;
		}
	}

	@Override
	public boolean performEdit() {
		ne.getIVLANSet().setMgmt(vid);
		// SetMgmtInPeer stays false unless setMgmtInPeer(true) is called before performEdit.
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
			return ne.getPair().getPeer().getIVLANSet().getVLAN(vid).getType() == VLANType.TRFC_MGMT ? true : false;
		}
		return false;
	}

	@Override
	public boolean canBeSkipped() {
		return !isPeerEditable() || !peerExists || isPeerMarkedAsMgmt();
	}

	public void setMgmtInPeer(boolean setMgmtInPeer) {
		this.setMgmtInPeer = setMgmtInPeer;
	}

	public NodeConfig getPeerNodeConfig() {
		return isCO() ? NodeConfig.RT : NodeConfig.CO;
	}

	public String getPeerTID() {
		return isPeerEditable() ? ne.getPair().getPeer(ne).getTID() : "";
	}

	@Override
	public Object[] getTitleParams() {
		return new Object[] { vid, ne.getSystemParams().getNodeConfig(), ne.getTID() };
	}
}
