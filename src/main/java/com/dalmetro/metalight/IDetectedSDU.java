/*
 * Declares a remotely detected SDU unit as an agent entity. It exposes the unit's identifier,
 * index, TID, name, NE type, card model and product support, and its management IP, gateway and
 * subnet mask, each read and set as a String. It also holds modem and craft settings and a second
 * group of Co-prefixed gateway, mask, VLAN, bridge-mode and tag-type values. TL1 retrieve results
 * arrive through the rtrv*Received callbacks, and the login-active flag can be read and set.
 */
package com.dalmetro.metalight;

import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CraftRate;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.pcgui.ConnectionParameters;
import com.dalmetro.util.GWAddress;
import com.dalmetro.util.IPAddress;
import com.dalmetro.version.IProductSupport;

public interface IDetectedSDU extends IAgentEntity{
	public abstract String getDetectedSDUIdentifier();

	public abstract String getDetectedNeType();
	
	public abstract  int getDetectedSDUIndex();

	public abstract boolean canBeConfigured();

	public abstract boolean isIPLoggedIn();

	public abstract boolean isIPTryingToConnect();

	public abstract String getDetectedSDUTid();

	// Returns the Remote Detected IP address (MGMT AID)
	public abstract String getDetectedSDUIp();

	/**
	 * Takes the address as a plain String, unlike the Co-prefixed getters, which return IPAddress
	 * and GWAddress.
	 */
	public abstract void setDetectedSDUIp(String ip);

	// Returns the Remote Gateway address (MGMT AID)
	public abstract String getDetectedSDUGateway();

	public abstract void setDetectedSDUGateway(String gateway);

	public abstract void setDetectedSDUSubnetMask(String subnetMask);

	public abstract String getDetectedSDUSubnetMask();

	
	public abstract NEModel getDetectedSDUCardModel();

	public abstract Integer getRemoteSDUID();

	
	public abstract BoolYN getDetectedSDUModem(); 
	
	public abstract CraftRate getDetectedSDUCraftRate(); 
	
	public abstract BoolYN getDetectedSDUCraft(); 
	
	public abstract StringEnumeration getDetectedSDUModemRole(); 
	
	public abstract CraftRate getDetectedSDUCraft2Rate(); 



	public abstract IProductSupport  getIProductSupport();

	
	public abstract CAid getSDUAid();

	
	public abstract GWAddress getCoGateway();

	public abstract IPAddress getCoSubnetMask();

	public abstract Integer getCoVlanMgmtId();

	public abstract boolean isSDUActive();
	
	public abstract void updateReceived();

	public abstract VlanMode getCoBridgeMode();

	public abstract String getCoTagType();

	public abstract boolean isBridgeModeChanged();

	public abstract void updateRemote();
	
	/**
	 * Receives the TL1 responses of a communication retrieve as an array. The VLAN, bridge and PFU
	 * callbacks below have the same shape.
	 */
	public abstract void rtrvCommReceived(TL1Response[] responses);
	
	public abstract void rtrvVLANReceived(TL1Response[] responses);
	
	public abstract void rtrvBridgeReceived(TL1Response[] responses);
	
	public abstract void rtrvPFUReceived(TL1Response[] responses);

	public abstract ConnectionParameters getConnectionParameters();
	
	public abstract boolean isSDULogInActive();
	
	public abstract String getDetectedSDUName();
	
	/**
	 * Sets the flag that isSDULogInActive reads back.
	 */
	public abstract void setSDULogInActive(boolean onOff);
}
