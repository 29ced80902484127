package com.dalmetro.metalight;

import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CHSLMemberType;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.util.GWAddress;
import com.dalmetro.util.IPAddress;

/**
 * CPE found on the far side of an HSL, with its own listeners because it has no base interface.
 */
public interface IDetectedCPE {
	public abstract void addAgentChangeListener(AgentChangeListener listener);
	
	public abstract void removeAgentChangeListener(AgentChangeListener listener);
	
	public abstract String getDetectedCpeIdentifier();

	public abstract String getDetectedNeType();

	public abstract boolean canBeConfigured();

	public abstract boolean isIPLoggedIn();

	public abstract boolean isIPTryingToConnect();

	public abstract String getDetectedCpeTid();

	// Returns the Remote Detected IP address (MGMT AID)
	public abstract String getDetectedCpeIp();

	public abstract void setDetectedCpeIp(String ip);

	// Returns the Remote Gateway address (MGMT AID)
	public abstract String getDetectedCpeGateway();

	public abstract void setDetectedCpeGateway(String gateway);

	public abstract void setDetectedCpeSubnetMask(String subnetMask);

	public abstract String getDetectedCpeSubnetMask();

	public abstract void setDetectedCpeManagementVlan(Integer vlan);
	
	/**
	 * Getter for the management vlan.
	 * Verifies that the management vlan of the device is set, otherwise set it to zero, this value
	 * can later be taken to set it to the workstation.
	 * @return The management vlan
	 */
	public Integer getDetectedCpeManagementVlanForSet();

	public abstract Integer getDetectedCpeManagementVlan();

	public abstract VlanMode getDetectedCpeBridgeMode();

	public abstract void setDetectedCpeBridgeMode(VlanMode bridgeMode);

	public abstract void setDetectedCpeShouldBeTagged(boolean shouldBeTagged);

	public abstract boolean getDetectedCpeShouldBeTagged();

	public abstract String getDetectedCpeTagType();

	public abstract void setDetectedCpeTagType(String tagType);

	public abstract Boolean getDetectedCpeHslIsTagged();

	public abstract StringEnumeration getDetectedCpeSoftwareStatus();

	public abstract BoolYN getPresetStatus();

	/**
	 * Plain boolean here, while ICommunication returns BoolYN for the same setting.
	 */
	public abstract boolean getAccessFromPeer();

	public abstract NEModel getDetectedCpeCardModel();

	public abstract Integer getRemoteHslID();

	public abstract String getPorts();

	public abstract String getUports();

	/**
	 * Returns the management peer name.
	 *
	 * @return the management peer name
	 */
	public abstract String getPeerName();

	/**
	 * Returns the aid of the CO HSL that is the remote of the CPE HSL
	 */
	public abstract CAid getHslAid();

	/**
	 * Takes Object, so the interface puts no limit on the argument type.
	 */
	public abstract boolean isSupported(Object tech);

	/**
	 * Returns the CO HSL tag type.
	 *
	 * @return tag type.
	 */
	public abstract String getCoTagType();

	public abstract VlanMode getCoBridgeMode();

	public abstract GWAddress getCoGateway();

	public abstract IPAddress getCoSubnetMask();

	public abstract Integer getCoVlanMgmtId();

	public abstract boolean getCoHslIsTagged();

	public abstract boolean isHSLUP();

	public abstract boolean isBridgeModeChanged();

	public abstract void refresh();

	/**
	 * Three refresh variants are declared, one general and one for each CPE kind tested by the
	 * is... methods below.
	 */
	public abstract void refreshML40CPE();
	
	public abstract void refresh3RDPartyCPE();

	public abstract void updateRemote();
	
	/**
	 * Takes Object, so any report topic can be passed in and the interface does not check its
	 * type.
	 */
	public abstract void rebootReceived(Object rebootReportTopic);

	/**
	 * Handles the retrieved communication settings of the CPE.
	 *
	 * @param responses The TL1 response
	 * @param action the action that was performed on the CPE ( CPE TL1 Update or Enable refresh).
	 */
	public abstract void rtrvCommReceived(TL1Response[] responses, int action);

	/**
	 * Overload with no action argument; how it treats the action is left to implementations.
	 */
	public abstract void rtrvCommReceived(TL1Response[] responses);

	public abstract void update3RDPartyRemote();

	public abstract String getDetectedCpe3RdPartyUrl();

	public abstract void setDetectedCpe3RdPartyURL(String url);

	public abstract String getDetectedCpe3RdPartyDescription();

	public abstract void setDetectedCpe3RdPartyDescription(String description);

	public abstract Integer getDetectedCpe3RdPartyPort();

	public abstract void setDetectedCpe3RdPartyPort(Integer port);

	/**
	 * Spelling "Memeber" is part of the contract, and implementations must match it.
	 */
	public abstract boolean getCoHslIsMemeber();

	public abstract String getDetectedCpe3RdPartyIP();

	public abstract CAid getDetectedCpe3RdPartyAid();

	/**
	 * Both is3RDPartyCpe and isIs3rdPartyCPE are declared, so implementations must provide both.
	 */
	public abstract boolean is3RDPartyCpe();

	public abstract boolean isML40OrOneAccessCpe();

	public abstract CAid getDetectedCpeML40HslAid();

	public abstract String getDetectedCpeOldIpAddress();

	public abstract String getDetectedCpeML40CardType();

	public abstract String getDetectedCpeML40Tid();
	
	public abstract String getDetectedCpeML40IP();

	public abstract String getDetectedCpeML40DefaultGW();

	public abstract String getDetectedCpeML40SubnetMask();

	public abstract Integer getDetectedCpeML40MgmtVlan();

	public abstract CHSLMemberType getDetectedCpeML40HslMemberType();

	public abstract boolean isIpEmpty();
	
	public abstract String getDetectedCpeTl1Version();

	public abstract boolean isIs3rdPartyCPE();

	/**
	 * Both isML40OrOneAccessCpe and isIsml40OneAccess are declared, so implementations must
	 * provide both.
	 */
	public abstract boolean isIsml40OneAccess();

	public abstract boolean isInProgress();
	
	public abstract BoolYN getDetectedCpeML40DHCP();
}
