/*
 * Extends the add-host model to edit an existing host. initFromView also captures the first host
 * selected in the ACL view: its IP heads the title and the getters return its current values.
 * Staged values still go through the inherited setters and performEdit, while doUpdateACLHost
 * writes them directly to the element's ACL.
 */
package com.belreNex.pcgui.model.dialog;

import com.belreNex.metalight.ACLHost;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.mlenum.NodeConfig;
import com.belreNex.mlenum.Protocol;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.config.ACLView;

public class ACLHostEditDialogModel  extends ACLHostAddDialogModel
{
	protected ACLHost aclHost; 
	
	
	@Override
	public void initFromView(ConfigView view) 
	{
		super.initFromView(view);
		// Needs an ACLView with at least one selected row; otherwise a ClassCastException or
		// ArrayIndexOutOfBoundsException is thrown.
		aclHost = (ACLHost) ((ACLView)view).getSelctedEntities()[0];
	}
	
	
	
	@Override
	public Object[] getTitleParams() 
	{
		return new Object[] {
				aclHost.getIP(),
				ne.getSystemParams().getNodeConfig(),
				ne.getTID() }; 
	}


	
	public String getIp(){
		return aclHost.getIP();
	}
	
	public boolean isProtoEnabled(Protocol proto){
		return aclHost.isProtoEnabled(proto);
	}

	public NodeConfig getPeerConfig()
	{
		return (NodeConfig) ne.getPair().getPeer(ne).getISystemParams().getNodeConfig();
	}
	
	public String getPeerTID()
	{
		return ne.getPair().getPeer(ne).getTID();
	}
	
	public boolean isApplyToPeerAvailable()
	{
		return isPeerAdminable();
	}
	
	public void doUpdateACLHost(){
		// The five-argument form, with no subnet mask and no CLI flag.
		ne.getACL().updateACLHost(ip, http, ssh, telnet, snmp);
	}
	
	public void doUpdateACLHostToPeer(){
		
	}


	@Override
	public MetaLightNE getMetaLightNE() {
		return ne;
	}
	
}
