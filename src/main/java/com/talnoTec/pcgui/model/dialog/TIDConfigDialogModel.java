/*
 * Dialog model for the node's TID. It reads and sets the TID held in the local network element's
 * system parameters, and reports the peer's TID and node config only when a peer is available,
 * otherwise null. performEdit issues the TID update and, on a dual-SDU node, refreshes the
 * detected SDU's network element if NeMng knows it. setSnmpToTid copies a TID into the SNMP
 * sysName and pushes it to the agent.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.pcgui.NeMng;
import com.dalmetro.pcgui.NetworkElement;
import com.talnoTec.mlenum.NodeConfig;
import com.talnoTec.pcgui.model.DialogModel;

public class TIDConfigDialogModel extends DialogModel {
	public String getTID(){
	return getMetaLightNE().getSystemParams().getTID();
	}
	/**
	 * Only changes the held value; performEdit issues the update through doUpdateTID.
	 */
	public void setTID(String tid){
		getMetaLightNE().getSystemParams().setTID(tid);
	}
	public String getPeerTID(){
		if (super.isPeerAvailable())
			return ne.getPair().getPeer(ne).getISystemParams().getTID();
		return null;
	}
	public NodeConfig getPeerNodeConfig(){
		if (super.isPeerAvailable())
			return (NodeConfig) ne.getPair().getPeer(ne).getISystemParams().getNodeConfig();
		return null;
	}
	public boolean performEdit(){
		getMetaLightNE().getSystemParams().doUpdateTID();
		// Dual SDU: refresh the detected SDU entity if it exists.
		try {
		// Any exception during the dual-SDU refresh is ignored, so performEdit still returns true
		// once the TID update has run.
		if(getMetaLightNE().isDualSDU()) {
			NetworkElement networkElement = NeMng.getInstance().getNe(getMetaLightNE().getDetectedSDU().getDetectedSDUIdentifier());
			if (networkElement != null)
				networkElement.getVerNetworkElement().getMetaLightNE().getIDetectedSDU().refresh();
		}
		}catch (Exception e) {}
		return true;
	}
	/**
	 * The title uses the local node config and the network element's TID.
	 */
	public Object[] getTitleParams(){
		return new Object[]{getMetaLightNE().getSystemParams().getNodeConfig(), ne.getTID()};
	}
	
	public void setSnmpToTid(String tid){
		getMetaLightNE().getSNMP().setSysName(tid);
		getMetaLightNE().getSNMP().updateAgent();
	}
}
