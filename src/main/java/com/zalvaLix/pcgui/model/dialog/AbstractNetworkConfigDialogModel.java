/*
 * Base for dialog models that edit an NE's IP address, subnet mask and gateway. Subclasses supply
 * those accessors. This class keeps a delete-IP flag and, unless overridden, reports a TCP
 * connection that is not a craft connection.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.util.GWAddress;
import com.dalmetro.util.IPAddress;
import com.zalvaLix.pcgui.model.DialogModel;

public abstract class AbstractNetworkConfigDialogModel  extends DialogModel
{
	public AbstractNetworkConfigDialogModel()
	{
		//empty
	}
	public abstract IPAddress getIPAddr();

	public abstract void setIPAddr(IPAddress ipAddr);

	public abstract IPAddress getSubnetMask();

	public abstract void setSubnetMask(IPAddress subnetMask);
	
	public abstract GWAddress getGatewayAddr();

	public abstract void setGatewayAddr(GWAddress gatewayAddr);
	
	private boolean deleteIP = false;

	public boolean isDeleteIP() {
		return deleteIP;
	}

	public void setDeleteIP(boolean newDeleteIP)
	{
		this.deleteIP = newDeleteIP;
	}
	
	public boolean isConnectCraft()
	{
		return false;
	}

	public boolean isTCPConnection() {
		return true;
	}


}
