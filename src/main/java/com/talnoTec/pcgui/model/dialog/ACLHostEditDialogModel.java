/*
 * Dialog model for editing one existing ACL host: it keeps the host selected in the ACL view,
 * reads its IP and protocol flags, and reports the paired peer node's config and TID.
 */
package com.talnoTec.pcgui.model.dialog;

import com.talnoTec.metalight.ACLHost;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.mlenum.NodeConfig;
import com.talnoTec.mlenum.Protocol;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.ACLView;

public class ACLHostEditDialogModel extends ACLHostAddDialogModel {
	protected ACLHost aclHost;
	
	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		// Requires an ACLView with at least one selected entity; only the first one is edited, and
		// each getter below reads this host.
		aclHost = (ACLHost)((ACLView)view).getSelctedEntities()[0];
	}

	@Override
	public Object[] getTitleParams() {
		// The title puts the host's IP ahead of the node config and TID.
		return new Object[]{aclHost.getIP(),ne.getSystemParams().getNodeConfig(),ne.getTID()};
	}

	public String getIp() {
		return aclHost.getIP();
	}

	public boolean isProtoEnabled(Protocol proto) {
		return aclHost.isProtoEnabled(proto);
	}

	public NodeConfig getPeerConfig() {
		// The peer is the other element of ne's pair.
		return (NodeConfig)ne.getPair().getPeer(ne).getISystemParams().getNodeConfig();
	}


	public String getPeerTID() {
		return ne.getPair().getPeer(ne).getTID();
	}

	
	public boolean isApplyToPeerAvailable() {
		return isPeerAdminable();
	}
	
	public void doUpdateACLHost() {
		// Sends the inherited IP and protocol flags to the local element's ACL, with no subnet
		// mask or CLI flag.
		ne.getACL().updateACLHost(ip, http, ssh, telnet, snmp);
	}
	
	public void doUpdateACLHostToPeer() {
		//TODO implement this logic
	}


	////////////  Mutli Model implementation //////////////////////
	/**
	 * Get the meta light NE
	 * @return The meta light NE
	 */
	@Override
	public MetaLightNE getMetaLightNE(){
		return ne;
	}
}
