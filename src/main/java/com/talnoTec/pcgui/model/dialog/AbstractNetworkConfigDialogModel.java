package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.util.GWAddress;
import com.dalmetro.util.IPAddress;
import com.talnoTec.pcgui.model.DialogModel;

/**
 * Base for management-port network dialogs; subclasses supply the address, mask, gateway and MAC
 * accessors.
 */
public abstract class AbstractNetworkConfigDialogModel extends DialogModel {
	/**
	 * Defaults to false, so an IP deletion happens only after an explicit setDeleteIP(true).
	 */
	private boolean deleteIP = false;

	/**
	 * Get the IP address of Management Port
	 */
	public abstract IPAddress getIPAddr();

	/**
	 * Set the IP address of Management Port
	 * 
	 * @param ipAddr
	 *            - IP address of ME, CBU or IUG
	 */
	public abstract void setIPAddr(IPAddress ipAddr);

	/**
	 * Get the subnet mask of Management Port
	 */
	public abstract IPAddress getSubnetMask();

	/**
	 * Set the subnet mask of Management Port
	 * 
	 * @param subnetMask
	 *            - subnet mask
	 */
	public abstract void setSubnetMask(IPAddress subnetMask);

	/**
	 * Get the IP address of Gateway
	 */
	public abstract GWAddress getGatewayAddr();

	/**
	 * Set the IP address of Gateway
	 */
	public abstract void setGatewayAddr(GWAddress gatewayAddr);

	/**
	 * Get the MAC address of Management Port
	 */
	public abstract String getMACAddress();

	/**
	 * Whether this NE support DHCP
	 * 
	 * @return not null if supported
	 */
	public Object getDHCP() {
		// Null here means the NE has no DHCP support; subclasses that support it return a non-null
		// value.
		return null;
	}

	/**
	 * Set whether Delete IP should be done. <br>
	 * The values once set are same until next set .
	 * 
	 * @param deleteIP
	 *            - true or false
	 */
	public void setDeleteIP(boolean deleteIP) {
		this.deleteIP = deleteIP;
	}

	/**
	 * Check if model is for Craft Connection
	 * 
	 * @return true if this is a Craft connection
	 */
	@Override
	public boolean isConnectCraft() {
		return false;
	}

	/**
	 * Check if model is for TCP Connection
	 * 
	 * @return true if this is a TCP connection
	 */
	public boolean isTCPConnection() {
		// Always true at this level, while isConnectCraft is always false; subclasses for other
		// connection types override these.
		return true;
	}

	/**
	 * Whether the IP deletion operation should be performed.<br>
	 * Note that in this case, values set are ignored.<br>
	 * 
	 * @return true or false
	 */
	public boolean isDeleteIP() {
		return deleteIP;
	}
}
