/*
 * Declares the management communication settings of an agent entity: IP address, subnet mask,
 * gateway, craft port state and rates, peer access, IP forwarding, and dial-up modem status and
 * role. Most getters have a matching setter, and two updateAgent overloads, one taking a boolean,
 * are declared beside them.
 */
package com.dalmetro.metalight;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CraftRate;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.util.GWAddress;
import com.dalmetro.util.IPAddress;

public interface ICommunication extends IAgentEntity{
	
	public void updateAgent();
	
	public void updateAgent(boolean set);
	
	public BoolYN getCraftEnabled(); 
	
	public BoolYN getAccessFromPeer();
	
	public IPAddress getSubnetMask();
	
	public GWAddress getGatewayAddr();
	
	public IPAddress getIPAddr();
	
	public BoolYN getDialupModemStatus();
	
	public StringEnumeration getModemRole();
	
	public CraftRate getCraftRate();
	
	public CraftRate getCraft2Rate();

	public void setIPAddr(IPAddress ipAddr);

	void setGatewayAddr(GWAddress gateway);

	void setSubnetMask(IPAddress subnetMask);

	/**
	 * Takes a plain boolean, while the matching getter returns BoolYN, so the two types differ
	 * across the pair.
	 */
	void setCraftEnabled(boolean craftEnabled);

	void setAccessFromPeer(BoolYN access);

	void setCraftRate(CraftRate rate);

	void setCraft2Rate(CraftRate rate);

	void setDialupModemStatus(BoolYN enabled);

	void setModemRole(StringEnumeration role);

	public boolean isIPV6();

	public BoolYN getCraft2();

	public StringEnumeration getCraftRole();

	public BoolYN getIpForwarding();

}
