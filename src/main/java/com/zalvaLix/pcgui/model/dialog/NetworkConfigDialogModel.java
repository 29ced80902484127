package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.util.GWAddress;
import com.dalmetro.util.IPAddress;

/**
 * This class implements an {@link AbstractNetworkConfigDialogModel} for the
 * network configuration of an NE
 */

public class NetworkConfigDialogModel extends AbstractNetworkConfigDialogModel {
	/**
	 * Did the user changed the IP address?
	 */
	private boolean ipAddressChanged = false;
	/**
	 * Did the user want to delete this IP?
	 */
	private boolean deleteIP = false;

	public boolean isDeleteIP() {
		return deleteIP;
	}

	public void setDeleteIP(boolean newDeleteIP) {
		this.deleteIP = newDeleteIP;
	}

	/**
	 * True when the NE pair is reached over TCP; this decides how performEdit updates the agent.
	 */
	public boolean isTCPConnection() {
		return ne.getPair().isTCPConnection();
	}

	public IPAddress getIPAddr() {
		return ne.getCommunication().getIPAddr();
	}

	public boolean isConnectCraft() {
		return ne.getPair().isSerialConnection();
	}
	
	public void setIPAddr(IPAddress addr) {
		// Throws NullPointerException for a null addr. The change flag is set only when the
		// address really differs, and it is never reset.
		if (!addr.equals(getIPAddr())) {
			ipAddressChanged = true;
			ne.getCommunication().setIPAddr(addr);
		}
	}

	public IPAddress getSubnetMask() {
		return ne.getCommunication().getSubnetMask();
	}

	public void setSubnetMask(IPAddress mask) {
		ne.getCommunication().setSubnetMask(mask);
	}

	public GWAddress getGatewayAddr() {
		return ne.getCommunication().getGatewayAddr();
	}

	public void setGatewayAddr(GWAddress addr) {
		ne.getCommunication().setGatewayAddr(addr);
	}

	public BoolYN getAccesFromPeer() {
		return ne.getCommunication().getAccessFromPeer();
	}

	public void setAccessFromPeer(BoolYN accessFromPeer) {
		ne.getCommunication().setAccessFromPeer(accessFromPeer);		
	}
	
	/**
	 * Override super implementation
	 */
	public boolean performEdit() {

		// An attached TCP connection whose IP address changed is updated with false
		if (isAttached() && isTCPConnection() && ipAddressChanged) {
			// An attached TCP link whose own IP changed is updated with false, and every other
			// case with true.
			ne.getCommunication().updateAgent(false);
		} else {
			ne.getCommunication().updateAgent(true);
		}
		return true;
	}
	
	/**
	 * Override super implementation
	 */
	public Object[] getTitleParams() {
		return new Object[] {ne.getSystemParams().getNodeConfig(), ne.getTID()};
	}

}
