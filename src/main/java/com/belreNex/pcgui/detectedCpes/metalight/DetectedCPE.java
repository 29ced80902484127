package com.belreNex.pcgui.detectedCpes.metalight;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.TL1ParseException;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.IDetectedCPE;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CHSLMemberType;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.pcgui.CommonTopFrameStarter;
import com.dalmetro.pcgui.NeMng;
import com.dalmetro.pcgui.NetworkElement;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.GWAddress;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.Tokenizer;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.AgentEntity;
import com.belreNex.metalight.COHSL;
import com.belreNex.metalight.HSL;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.logic.HSLOperationStatus;
import com.belreNex.mlenum.BootPhase;
import com.belreNex.mlenum.DHCP;
import com.belreNex.mlenum.Site;
import com.belreNex.mlenum.UpgState;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.detectedCpes.logic.AbstractRemoteConnectionManager;
import com.belreNex.pcgui.detectedCpes.logic.DetectedCPEProperty;
import com.belreNex.pcgui.detectedCpes.logic.RemoteConnectionUpdateComm;
import com.belreNex.util.DebugUtil;
import com.belreNex.version.ProductSupport;

/**
 * Implementation of data layer to represent a CPE unit connected to metaLight
 * NE, Contains the properties and the services associated with metaLight.
 */
public class DetectedCPE extends AgentEntity implements IDetectedCPE, Comparable<Object>
{
	private final transient com.belreNex.metalight.HSL hsl;
	private HSLOperationStatus hslStatus;

	private transient String detectedCpeTid;
	private String detectedCpeIp;
	private transient String detectedCpeGateway;
	private transient String detectedCpeSubnetMask;
	private transient Integer detectedCpeManagementVlan;
	private transient com.dalmetro.mlenum.VlanMode detectedCpeBridgeMode;
	private transient StringEnumeration detectedCpeSoftwareStatus;
	private transient Integer remoteHslID;
	private transient String ports;
	private transient String uports;
	private transient BoolYN presetStatus;
	private transient BoolYN accessFromPeer;
	private transient String peerName;

	private transient boolean retrieveSuccess;

	private transient String oldIPAddress;
	private transient boolean bridgeModeChanged;

	private transient boolean detectedCpeShouldBeTagged;
	private transient NEModel detectedCpeCardModel;
	private transient String detectedCpeTagType;
	private transient String detectedCpeTl1Version;
	private transient String detectedCpeSwVersion;
	private final transient int peerIndex;
	private transient Integer detectedCpeManagementVlanForSet;
	private transient boolean detectedCpeWithMemeber;
	private transient com.belreNex.mlenum.DHCP dhcp;

	private boolean is3rdPartyCPE;

	private transient String detected3RDCpeIp;
	private transient String old3RDCpeIPAddress;
	private transient String detected3RDCpeURL;
	private transient String oldDetected3RDCpeURL;
	private transient Integer detected3RDCpePort;
	private transient String detected3RDCpeDescription;

	// ML40, One Access section
	private boolean isml40OneAccess;// true if ML40 or One access false if else
	private transient String detectedCpeML40Ip;
	private transient String oldDetectedCpeML40Ip;
	private transient String detectedCpeML40Tid;
	private transient String detectedCpeML40DefaultGW;
	private transient String detectedCpeML40SubnetMask;
	private transient Integer detectedCpeML40MgmtVlan;
	private transient CHSLMemberType detectedCpeML40HslMemberType;
	private transient String detectedCpeML40CardType;
	private transient BoolYN detectedCpeML40DHCP;

	/**
	 * Constructor
	 * 
	 * @param newMetaLightNE NE parent attached.
	 * @param newHsl         hsl associated to this CPE.
	 */
	public DetectedCPE(MetaLightNE newMetaLightNE, HSL newHsl)
	{
		super(newMetaLightNE);

		hsl = newHsl;

		// The initial status comes from the HSL's SST at construction and is not refreshed by
		// later retrieves in this class.
		setHslStatus(HSLOperationStatus.getOperationalStatus(hsl.getSST()));
		retrieveSuccess = false;
		bridgeModeChanged = false;
		// The peer index is the first AID index of the HSL, for example an HSL with AID indexes
		// {3} gives peerIndex 3, "PEER-3" and "HSL-3". The HSL AID must therefore have at least
		// one index.
		peerIndex = hsl.getAid().getIndexes()[0];
		setPeerName();
	}

	public String getDetectedNeType()
	{
		return (this.ne.getModel().toString());
	}

	/**
	 * 
	 * @return true if needed parameters as set in order to configure this detected
	 *         DE, else false.
	 */
	public boolean canBeConfigured()
	{
		boolean retCanBeConfigured = true;

		// When a 3rd-party vendor is present this branch assigns true, which the result already
		// holds, so in practice the result depends only on the IP, bridge mode and software
		// status.
		if (getDetectedCpeIp() == null || (getDetectedCpeIp().equals("")) || detectedCpeBridgeMode == null
				|| detectedCpeSoftwareStatus == null)
			retCanBeConfigured = false;
		else if (ne.isSupported(SupportItem.CPE_3RD_PARTY))
		{
			if ((((COHSL) hsl).getCpeVendor() != null))
				retCanBeConfigured = true;
		}

		return retCanBeConfigured;
	}

	/**
	 * 
	 * @return True if this detected CPE is already logged into, false else
	 */
	public boolean isIPLoggedIn()
	{
		if (getNetworkElement() != null)
		{
			// Without an IP, or over a serial connection, the CPE is known by its HSL name.
			if (isIpEmpty() || getMetaLightNE().getPair().isSerialConnection())
				return (getNetworkElement().commonIsIPLoggedIn("HSL-" + String.valueOf(peerIndex)));

			return (getNetworkElement().commonIsIPLoggedIn(getDetectedCpeIp()));
		} else
			return (false);
	}

	public boolean isIPTryingToConnect()
	{
		if (getNetworkElement() != null)
			return (getNetworkElement().commonIsIPTryingToConnect(getDetectedCpeIp()));
		else
			return (false);
	}

	/**
	 * Set the internal state representing the hsl status. such as up,down etc.
	 * 
	 * @param newHslStatus the state to set.
	 */
	final void setHslStatus(HSLOperationStatus newHslStatus)
	{
		hslStatus = newHslStatus;
	}

	/**
	 * 
	 * @return the hsl status, such as up,down etc.
	 */
	public HSLOperationStatus getHslStatus()
	{
		return hslStatus;
	}

	/**
	 * 
	 * @return the Tid of the CPE that in connected to the parent NE.
	 */
	public String getDetectedCpeTid()
	{
		return detectedCpeTid;
	}

	/**
	 * 
	 * @return the IP of the CPE that in connected to the parent NE
	 */
	public String getDetectedCpeIp()
	{
		return detectedCpeIp;
	}

	public String getDetectedCpeOldIpAddress()
	{
		return oldIPAddress;
	}

	public String getDetectedCpe3RdPartyIP()
	{
		return detected3RDCpeIp;
	}

	/**
	 * Set the new IP for this CPE
	 * 
	 * @param newIPAddress the New IP to set
	 */
	public void setDetectedCpeIp(String newIPAddress)
	{
		// The old IP is rotated only when the new value differs from the stored old one. Because
		// the comparison is against oldIPAddress and not the current IP, repeated sets with the
		// same value can still shift old to current.
		if (oldIPAddress == null || !oldIPAddress.equals(newIPAddress))
		{
			oldIPAddress = getDetectedCpeIp();
			this.detectedCpeIp = newIPAddress;
		}
	}

	public void setDetected3RDCpeIp(String newIPAddress)
	{
		// The rule is the same as setDetectedCpeIp: the old value is compared with the new value,
		// not the current one, before the old value is rotated.
		if (old3RDCpeIPAddress == null || !old3RDCpeIPAddress.equals(newIPAddress))
		{
			old3RDCpeIPAddress = getDetectedCpe3RdPartyIP();
			this.detected3RDCpeIp = newIPAddress;
		}
	}

	/**
	 * 
	 * @return the Gateway Address of CPE connected to the parent NE
	 */
	public String getDetectedCpeGateway()
	{
		return detectedCpeGateway;
	}

	public com.belreNex.mlenum.DHCP getDetectedCpeDhcp()
	{
		return dhcp;
	}

	public String getDetectedCpeTl1Version()
	{
		return detectedCpeTl1Version;
	}

	public String getDetectedCpeSwVersion()
	{
		return detectedCpeSwVersion;
	}

	public void setDetectedCpeGateway(String newGW)
	{
		this.detectedCpeGateway = newGW;
	}

	public void setDetectedCpeDhcp(com.belreNex.mlenum.DHCP newDhcp)
	{
		this.dhcp = newDhcp;
	}

	/**
	 * Set the New Mask for this Detected CPE
	 * 
	 * @param newMask the new mask to set.
	 */
	public void setDetectedCpeSubnetMask(String newMask)
	{
		this.detectedCpeSubnetMask = newMask;
	}

	/**
	 * 
	 * @return the subnet mask of CPE connected to the parent NE.
	 */
	public String getDetectedCpeSubnetMask()
	{
		return detectedCpeSubnetMask;
	}

	/**
	 * Set the New vid for this detected CPE
	 * 
	 * @param newMgmtVlanId the vid to set
	 */
	public void setDetectedCpeManagementVlan(Integer newMgmtVlanId)
	{
		this.detectedCpeManagementVlan = newMgmtVlanId;
		// The value for sending is kept separately so that a later retrieve, which overwrites
		// detectedCpeManagementVlan, does not change what the update sends.
		this.detectedCpeManagementVlanForSet = newMgmtVlanId;
	}

	public Integer getDetectedCpeManagementVlanForSet()
	{
		return detectedCpeManagementVlanForSet;
	}

	/**
	 * 
	 * @return The Vid of the CPE that is connected to the parent NE
	 */
	public Integer getDetectedCpeManagementVlan()
	{
		return detectedCpeManagementVlan;
	}

	/**
	 * 
	 * @return The Bridge mode of the CPE that is connected to the parent NE
	 */
	public VlanMode getDetectedCpeBridgeMode()
	{
		return detectedCpeBridgeMode;
	}

	/**
	 * Sets the bridge mode for this CPE
	 * 
	 * @param newBridgeMode the bride mode to set.
	 */
	public void setDetectedCpeBridgeMode(VlanMode newBridgeMode)
	{
		// The changed flag is set only on a real change and stays set until updateReceived clears
		// it. Passing null when the mode is already set still counts as a change.
		if ((detectedCpeBridgeMode == null) || (!detectedCpeBridgeMode.equals(newBridgeMode)))
		{
			this.detectedCpeBridgeMode = newBridgeMode;
			bridgeModeChanged = true;
		}
	}

	/**
	 * Set the desired tag associated to the CPE unit.
	 * 
	 * @param shouldBeTagged
	 */
	public void setDetectedCpeShouldBeTagged(boolean shouldBeTagged)
	{
		detectedCpeShouldBeTagged = shouldBeTagged;
	}

	/**
	 * 
	 * @return true if a valid tag was set or received as a property of the CPE unit
	 */
	public boolean getDetectedCpeShouldBeTagged()
	{
		return detectedCpeShouldBeTagged;
	}

	/**
	 * 
	 * @return the type associated with the tag of the CPE unit.
	 */
	public String getDetectedCpeTagType()
	{
		return detectedCpeTagType;
	}

	/**
	 * Sets the type associated with the tag of the CPE unit.
	 * 
	 * @param newDetectedCpeTagType
	 */
	public void setDetectedCpeTagType(String newDetectedCpeTagType)
	{
		detectedCpeTagType = newDetectedCpeTagType;
	}

	/**
	 * Sets the CPE association with a particular member type, if it is part of a HSL
	 * or not.
	 * 
	 * @param withMemeber true of part of an HSL.
	 */
	public void setDetectedCpeWithMemeber(boolean withMemeber)
	{
		detectedCpeWithMemeber = withMemeber;
	}

	/**
	 * Get a boolean 'True' id CPE is part of a Hsl.
	 * 
	 * @return true if part of HSL.
	 */
	public boolean getDetectedCpeWithMemeber()
	{
		return detectedCpeWithMemeber;
	}

	public CAid getDetectedCpe3RdPartyAid()
	{
		return hsl.getAid();
	}

	public String getDetectedCpe3RdPartyVendorId()
	{
		return ((COHSL) hsl).getCpeVendor();
	}

	public String getDetectedCpe3RdPartyUrl()
	{
		return detected3RDCpeURL;
	}

	public void setDetectedCpe3RdPartyURL(String newUrl)
	{
		// The rule is the same as setDetectedCpeIp: the old URL is compared with the new URL
		// before rotation.
		if (oldDetected3RDCpeURL == null || !oldDetected3RDCpeURL.equals(newUrl))
		{
			oldDetected3RDCpeURL = getDetectedCpe3RdPartyUrl();
			this.detected3RDCpeURL = newUrl;
		}
	}

	public Integer getDetectedCpe3RdPartyPort()
	{
		return detected3RDCpePort;
	}

	public void setDetectedCpe3RdPartyPort(Integer value)
	{
		detected3RDCpePort = value;
	}

	public String getDetectedCpe3RdPartyDescription()
	{
		return detected3RDCpeDescription;
	}

	public void setDetectedCpe3RdPartyDescription(String value)
	{
		detected3RDCpeDescription = value;
	}

	// ML40 , One Access

	public CAid getDetectedCpeML40HslAid()
	{
		return hsl.getAid();
	}

	public String getDetectedCpeML40IP()
	{
		return detectedCpeML40Ip;
	}

	public void setDetectedCpeML40IP(String newIPAddress)
	{
		this.detectedCpeML40Ip = newIPAddress;
	}

	public void setDetectedCpeML40Tid(String detectedCpeML40Tid)
	{
		this.detectedCpeML40Tid = detectedCpeML40Tid;
	}

	public String getDetectedCpeML40Tid()
	{
		return detectedCpeML40Tid;
	}

	public String getDetectedCpeML40DefaultGW()
	{
		return detectedCpeML40DefaultGW;
	}

	public void setDetectedCpeML40DefaultGW(String detectedCpeML40DefaultGW)
	{
		this.detectedCpeML40DefaultGW = detectedCpeML40DefaultGW;
	}

	public String getDetectedCpeML40SubnetMask()
	{
		return detectedCpeML40SubnetMask;
	}

	public void setDetectedCpeML40SubnetMask(String detectedCpeML40SubnetMask)
	{
		this.detectedCpeML40SubnetMask = detectedCpeML40SubnetMask;
	}

	public Integer getDetectedCpeML40MgmtVlan()
	{
		return detectedCpeML40MgmtVlan;
	}

	public void setDetectedCpeML40MgmtVlan(Integer detectedCpeML40MgmtVlan)
	{
		this.detectedCpeML40MgmtVlan = detectedCpeML40MgmtVlan;
	}

	public CHSLMemberType getDetectedCpeML40HslMemberType()
	{
		return detectedCpeML40HslMemberType;
	}

	public void setDetectedCpeML40HslMemberType(CHSLMemberType detectedCpeML40HslMemberType)
	{
		this.detectedCpeML40HslMemberType = detectedCpeML40HslMemberType;
	}

	public String getDetectedCpeML40CardType()
	{
		return detectedCpeML40CardType;
	}

	public BoolYN getDetectedCpeML40DHCP()
	{
		return detectedCpeML40DHCP;
	}

	public void setDetectedCpeML40DHCP(BoolYN detectedCpeML40DHCP)
	{
		this.detectedCpeML40DHCP = detectedCpeML40DHCP;
	}

	private boolean isHslTagInPortsList(String hslTag, String portsList)
	{
		// The list is split on "&" and compared without case, so "hsl-2" matches "HSL-2". A null
		// list is passed straight to Tokenizer.
		Tokenizer tok = new Tokenizer(portsList, "&");
		int numOfTokens = tok.countTokens();
		for (int i = 0; i < numOfTokens; i++)
		{
			String currentToken = tok.getTokenAt(i);
			if (currentToken.equalsIgnoreCase(hslTag))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns whether the HSL is tagged on the CPE side. In DOT1Q mode the remote
	 * HSL is looked up in the CPE port lists; in other modes the HSL is tagged when
	 * the management VLAN id is not 0.
	 * 
	 * @return true if tagged, false if untagged, null if not known
	 */
	public Boolean getDetectedCpeHslIsTagged()
	{
		VlanMode bridgeMode = getDetectedCpeBridgeMode();
		if (VlanMode.DOT1Q.equals(bridgeMode))
		{
			if (getRemoteHslID() != null)
			{
				String hslTag = "HSL-" + String.valueOf(remoteHslID);
				// The ports lists are "&"-separated, for example "HSL-2&ETH-1". A remote HSL found
				// in ports and in uports is untagged, in ports only it is tagged, and outside
				// ports its state is unknown.
				if (isHslTagInPortsList(hslTag, ports))
					/* in Ports */
					if (isHslTagInPortsList(hslTag, uports))
						/* HSL list in ports and in uports - means not tagged */
						return Boolean.FALSE;
					else
						/* HSL list only in ports so tagged */
						return Boolean.TRUE;
				else
					/* remote HSL is not in port set - can not know if tagged */
					return null;
			}
			return null;// Too early
		} else
		{
			// Outside DOT1Q, a null management VLAN is treated as 0, which means untagged.
			int bridgeMgmtVid = getDetectedCpeManagementVlan() != null ? getDetectedCpeManagementVlan() : 0;

			if (bridgeMgmtVid == 0)
				return Boolean.FALSE;
			else
				return Boolean.TRUE;
		}
	}

	/**
	 * 
	 * @return the software status of the CPE device connected to the parent NE.
	 */
	public StringEnumeration getDetectedCpeSoftwareStatus()
	{
		return detectedCpeSoftwareStatus;
	}

	/**
	 * Get a string representing the software version, (If installed) Followed by '-'
	 * and a string representing the state of the software. If the software version
	 * is not known N/A will be appeared instead.
	 * 
	 * @return the software version and the software state.
	 */
	public String getDetectedCpeSwVerAndStatus()
	{
		StringBuilder strBuild = new StringBuilder();
		if (detectedCpeSwVersion != null)
			strBuild.append(detectedCpeSwVersion);
		else
			strBuild.append("N/A");

		if (detectedCpeSoftwareStatus != null)
		{
			strBuild.append("-");
			strBuild.append(GlobalResources.getLocalString(detectedCpeSoftwareStatus));
		}
		return strBuild.toString();
	}

	/**
	 * 
	 * @return a Boolean enum that represent the 'preset' value of the CPE.
	 */

	public BoolYN getPresetStatus()
	{
		return presetStatus;
	}

	/**
	 * 
	 * @return true if the CPE reports access from peer, false if not or not known
	 */
	public boolean getAccessFromPeer()
	{
		if (accessFromPeer == null)
			return false;
		return accessFromPeer.booleanValue();
	}

	/**
	 * get the card model associated to this Detected CPE
	 * 
	 * @return the card model of the CPE
	 */

	public NEModel getDetectedCpeCardModel()
	{
		return detectedCpeCardModel;
	}

	/**
	 * 
	 * @return Remote HSL ID associated by the peer of the locally peer to the detect
	 *         CPE.
	 */
	public Integer getRemoteHslID()
	{
		return remoteHslID;
	}

	/**
	 * 
	 * @return the port lists of those ports that are already configured and are
	 *         attached to the peer
	 */
	public String getPorts()
	{
		return ports;
	}

	/**
	 * get the untagged ports attached to the peer
	 * 
	 * @return A list of the untagged ports.
	 */
	public String getUports()
	{
		return uports;
	}

	/**
	 * Sets the peer name from the peer index.
	 */
	private void setPeerName()
	{
		peerName = "PEER-" + String.valueOf(peerIndex);
	}

	/**
	 * 
	 * @return The local peer name.
	 */
	public String getPeerName()
	{
		return peerName;
	}

	/**
	 * 
	 * @return the HSL associated to the detected CPE unit.
	 */
	public CAid getHslAid()
	{
		return hsl.getAid();
	}

	/**
	 * Query to the ProductSupport system in order to get if the particular support
	 * item represented by supportItem is supported. If the parameters are not
	 * available the product support is queried from the CO.
	 * 
	 * @param supportItem the item to be checked, if supported
	 * 
	 * @return true if supported else false.
	 */
	@Override
	public boolean isSupported(Object supportItem)
	{
		IVersionNetworkElement versionNetwork = com.dalmetro.pcgui.GlobalResources.getNEByTID(getDetectedCpeTid());

		if (versionNetwork != null && versionNetwork.getAttached() != null)
		{
			IMetaLightNE cpeMetalight = versionNetwork.getAttached();

			return (cpeMetalight.getIProductSupport().isSupported(supportItem));
		} else
			return (hsl.getMetaLightNE().getProductSupport().isSupported(supportItem));
	}

	/**
	 * 
	 * @return IMetalightNE associated to this DetectedCPE (In PC side, this is the
	 *         VersionNetworkElement i.e. VersionNE that will return the
	 *         IMetalightNE)
	 */
	public IMetaLightNE getCPEIMetalightNe()
	{
		IVersionNetworkElement versionNetwork = com.dalmetro.pcgui.GlobalResources.getNEByTID(getDetectedCpeTid());

		if (versionNetwork != null && versionNetwork.getAttached() != null)
		{
			IMetaLightNE cpeMetalight = versionNetwork.getAttached();
			return cpeMetalight;
		} else
			return null;
	}

	public String getCoTagType()
	{
		return getMetaLightNE().getBridge().getTagType();
	}

	public VlanMode getCoBridgeMode()
	{
		return getMetaLightNE().getBridge().getVlanMode();
	}

	public GWAddress getCoGateway()
	{
		return getMetaLightNE().getCommunication().getGatewayAddr();
	}

	public IPAddress getCoSubnetMask()
	{
		return getMetaLightNE().getCommunication().getSubnetMask();
	}

	public Integer getCoVlanMgmtId()
	{
		// getCoBridgeMode must not return null, or this call throws.
		if ((getCoBridgeMode()).equals(VlanMode.DOT1Q))
			return getMetaLightNE().getVLANSet().getMGMTVLAN().getVID();
		else
			return getMetaLightNE().getBridge().getMgmtVid();
	}

	/**
	 * Return true if HSL coupled with the CPE is part of the tag. Calling this
	 * method has meaning only when we are knowing that all detected CPE are
	 * connected with the same TAG.
	 * 
	 * @return true if HSL is part of the TAG. False else.
	 */
	public boolean getCoHslIsTagged()
	{
		if ((getCoBridgeMode()).equals(VlanMode.DOT1Q))
		{
			// hsl corresponding to the AID to be add to the set of the VLAN
			return getMetaLightNE().getVLANSet().getMGMTVLAN().isTagged(hsl.getAid());
		} else
			return getCoVlanMgmtId().intValue() != 0;
	}

	/**
	 * Return true if HSL coupled with CPE is a member of the TAG. Calling this
	 * method has meaning only when we are knowing that all detected CPE are
	 * connected with the same TAG.
	 * 
	 * @return true if HSL as a member of the TAG. False else.
	 */
	public boolean getCoHslIsMemeber()
	{
		if ((getCoBridgeMode()).equals(VlanMode.DOT1Q))
		{
			// hsl corresponding to the AID to be add to the set of the VLAN
			return getMetaLightNE().getVLANSet().getMGMTVLAN().isContainsPort(hsl.getAid());
		} else
			return getCoVlanMgmtId().intValue() != 0;
	}

	/**
	 * 
	 * @return true if the HSL associated to this CPE Unit is up, otherwise - if it
	 *         is down - return false.
	 */
	public boolean isHSLUP()
	{
		return hsl.isUp();
	}

	/**
	 * Query the state of the bridge mode associated to the detected CPE.
	 * 
	 * @return true if was changed.
	 */
	public boolean isBridgeModeChanged()
	{
		return bridgeModeChanged;
	}

	/**
	 * Check if this is a 3rd party CPE.
	 * 
	 * @return true if supported 3rd party CPE.
	 */
	public boolean is3RDPartyCpe()
	{
		if (this.ne.isSupported(SupportItem.CPE_3RD_PARTY))
		{
			// A vendor counts as 3rd party unless it is "ATNW" or ML40/One Access, or the HSL is
			// at STU_R.
			if ((((COHSL) hsl).getCpeVendor() != null)
					&& (!((COHSL) hsl).getCpeVendor().equals("ATNW"))
					&& !isML40OrOneAccessCpe() && !((COHSL) hsl).getSite().equals(Site.STU_R))
			{
				return true;
			} else
			{
				return false;
			}
		} else
		{
			// Without CPE_3RD_PARTY support, any vendor counts as 3rd party only on agents below
			// TL1 6.1.
			if (!getMetaLightNE().getProductSupport().isTl1VerSupport_6_1andUp())
			{
				if (((COHSL) hsl).getCpeVendor() == null)
				{
					return false;
				} else
				{
					return true;
				}
			} else
			{
				return false;
			}
		}
	}

	public boolean isML40OrOneAccessCpe()
	{
		boolean retML40Cpe = false;
		if (this.ne.isSupported(SupportItem.ML40_CPE))
		{
			// A vendor of "ATNW1" or "ONEACCES" marks an ML40 or One Access CPE, and only when the
			// NE supports ML40_CPE.
			if ((((COHSL) hsl).getCpeVendor() != null) && (((COHSL) hsl).getCpeVendor().equals("ATNW1")
					|| ((COHSL) hsl).getCpeVendor().equals("ONEACCES")))
			{
				retML40Cpe = true;
			} else
			{
				retML40Cpe = false;
			}
		}

		return retML40Cpe;
	}

	/**
	 * Retrieves the CPE values from the agent.
	 */
	public void refresh()
	{

		AbstractRemoteConnectionManager rtrv = AbstractRemoteConnectionManager.getRemoteConnectionRtrvComm(this);
		// The plain retrieve always runs first, and the 3rd-party and ML40 retrieves are added
		// according to vendor. Listeners are notified only once everything has run.
		rtrv.perfromCommands();
		if (is3RDPartyCpe())
		{
			refresh3RDPartyCPE();
		}
		if (isML40OrOneAccessCpe())
		{
			refreshML40CPE();
		}
		entityChanged = true;
		super.manageEvents();
	}

	public void refresh3RDPartyCPE()
	{
		if (this.ne.isSupported(SupportItem.CPE_3RD_PARTY))
		{
			AbstractRemoteConnectionManager rtrv = AbstractRemoteConnectionManager.getRemoteConnectionRtrv3RdPartyCPE(this);
			rtrv.perfrom3RdPartyCommands();
		}
	}

	public void refreshML40CPE()
	{
		if (this.ne.isSupported(SupportItem.ML40_CPE))
		{
			AbstractRemoteConnectionManager rtrv = AbstractRemoteConnectionManager.getRemoteConnectionRtrvCommCPE(this);
			rtrv.perfromML40CPECommands();
		}
	}

	/**
	 * Update the associated CPE unit on the parent NE: sends the saved changes to
	 * the remote and then refreshes.
	 */
	public void updateRemote()
	{

		RemoteConnectionUpdateComm updateComm = AbstractRemoteConnectionManager.getRemoteConnectionUpdateComm(this);
		// The update is sent in two rounds, first set, then second set, and each round is
		// performed before the next set is prepared. A full refresh then reads the resulting state
		// back.
		updateComm.setValuesToSend1();
		updateComm.perfromCommands();

		updateComm.setValuesToSend2();
		updateComm.perfromCommands();

		this.refresh();

	}

	public void update3RDPartyRemote()
	{
		RemoteConnectionUpdateComm updateComm = AbstractRemoteConnectionManager.getRemoteConnectionUpdateComm(this);
		updateComm.setValuesTo3RdParty();
		updateComm.perfrom3RdPartyCommands();

		this.refresh3RDPartyCPE();
	}

	public void updateML40CPERemote()
	{
		RemoteConnectionUpdateComm updateComm = AbstractRemoteConnectionManager.getRemoteConnectionUpdateComm(this);
		updateComm.setValuesToML40CPE();
		updateComm.perfromML40CPECommands();

		this.refreshML40CPE();
	}

	/**
	 * Inform the CPE element that in an event for system was caught. And handle it
	 * according to the system phase.
	 * 
	 * @param bootPhase the system phase
	 */
	public void rebootReceived(Object bootPhase)
	{
		// Only a FACTORY boot triggers a refresh, and bootPhase must not be null.
		if (bootPhase.equals(BootPhase.FACTORY))
			this.refresh();
	}

	/**
	 * 
	 * @param tl1Responses The Array that represents the TL1 responses that are
	 *                     returned from the agent Each response from array is
	 *                     comprised from a set of command line associated to same
	 *                     command. For example tl1Responses[0] is associated with
	 *                     one of the commands of this entity and its lines
	 *                     tl1Responses[0].getLines() correspond to rtrv for the
	 *                     particular entity
	 * @param isRtrv       the kind of retrieve: 1 - CPE, 2 - 3rd party CPE, 3 -
	 *                     ML40 / One Access CPE
	 */
	public void rtrvCommReceived(TL1Response[] tl1Responses, int isRtrv)
	{
		// Only the first response is used. A null first entry ends processing, and an unknown
		// isRtrv is ignored.
		if (tl1Responses.length > 0)
		{
			if (tl1Responses[0] == null)
				return;
			switch (isRtrv)
			{
			case 1:
				// The first line must be passed directly, because passing the whole TL1Response
				// would select the deprecated overload.
				if (tl1Responses[0].getLines().length > 0)
					setValuesFromResponse(tl1Responses[0].getLines()[0]);
				break;
			case 2:
				// src is the rtrv of 3rd party
				if (getMetaLightNE().isSupported(SupportItem.CPE_3RD_PARTY))
					setValuesFrom3RdPartyResponse(tl1Responses[0]);
				break;
			case 3:
				if (getMetaLightNE().isSupported(SupportItem.ML40_CPE))
					setValuesFromML40CpeResponse(tl1Responses[0]);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * @deprecated Please use setValuesFromResponse(CLine )
	 * 
	 * @param tl1Response TL1Response with the values of this entity.
	 */
	@Deprecated
	private void setValuesFromResponse(TL1Response tl1Response)
	{

		CLine[] respLines = tl1Response.getLines();

		if (respLines.length < 1)
			return;
		this.retrieveSuccess = true;
		if (!is3RDPartyCpe())
			this.detectedCpeIp = (String) (respLines[0].getPropertyValue(DetectedCPEProperty.IPADDR));

		DebugUtil.println(this.getMetaLightNE().getPair().getNetworkElement().getKey() + " " + this.hsl.getAid()
				+ " 1-> setCommValuesFromResponse oldIPAddress=" + this.oldIPAddress + " getDetectedCpeIp()= "
				+ this.getDetectedCpeIp());
		// Change TID if exists
		String newTid = (String) (respLines[0].getPropertyValue(DetectedCPEProperty.TID));
		// A TID change is reported against the IP held before this response. oldIPAddress is not
		// yet overwritten at this point, so the rename finds the existing tree node.
		if (this.detectedCpeTid != null && !this.detectedCpeTid.equals(newTid))
		{
			getNetworkElement().commonChangeTID(oldIPAddress, newTid);
		}

		try
		{
			// A DHCP value is read only from agents at TL1 7.3 or above. A parse failure is logged
			// and the retrieve goes on.
			if (getMetaLightNE().getIProductSupport().isTl1VerSupport_7_3_0andUp())
			{
				this.dhcp = (DHCP) (respLines[0].getPropertyValue(DetectedCPEProperty.DHCP));
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		// We have a set of options:
		// The SPA got call and need to remove old tree;
		// The PEER error and therefor we need to concentrate on the old IP
		// The HSL is seen but the CPE is not seen and therefor we got ip="0.0.0.0"

		if (oldIPAddress != null && !oldIPAddress.equals(getDetectedCpeIp())
				&& (((COHSL) hsl).getSite().equals(Site.STU_C)))
		{
			// The IP exist and changed
			try
			{
				if (oldIPAddress.equals("0.0.0.0") && !getMetaLightNE().getPair().isSerialConnection())
				{
					/**
					 * Update getDetectedCpeIp() for update in GUI later on.
					 */
					getNetworkElement().commonSetNewIpFromEmpty(hsl.getAid().toString(), getDetectedCpeIp());
				} else
				{
					if (isIpEmpty())
					{
						if (is3RDPartyCpe())
						{
							getNetworkElement().commonRemove3RdPartyNodeByIP(hsl.getAid().toString(), oldIPAddress);
						} else
						{
							// The old IP is removed through the 3rd-party call when the CPE is 3rd
							// party and through the plain call otherwise, so the tree node is
							// looked up the same way it was added.
							getNetworkElement().commonRemoveNodeByIP(oldIPAddress);
						}
					} else
					{
						if (is3RDPartyCpe())
							getNetworkElement().commonChangeIP(hsl.getAid().toString(), oldIPAddress, getDetectedCpeIp());
						else
							getNetworkElement().commonChangeIP(oldIPAddress, getDetectedCpeIp());
					}
				}
			} catch (Exception ex)
			{
				DebugUtil.println("DetectedCPE - CAUGHT EXCPETION in setCommValuesFromResponse !!!! " + ex);
				ex.printStackTrace();
			}
		} else if (oldIPAddress != null && !oldIPAddress.equals(getDetectedCpeIp())
				&& ((COHSL) hsl).getSite().equals(Site.STU_R))
		{
			try
			{
				if (oldIPAddress.equals("0.0.0.0") && !getMetaLightNE().getPair().isSerialConnection())
				{
					/**
					 * Update getDetectedCpeIp() for update in GUI later on.
					 */
					getNetworkElement().commonSetNewIpFromEmpty(hsl.getAid().toString(), getDetectedCpeIp());
				} else
				{
					if (isIpEmpty())
					{
						getNetworkElement().commonRemoveNodeByIP(oldIPAddress);
					} else
					{
						getNetworkElement().commonChangeIP(oldIPAddress, getDetectedCpeIp());
					}
				}
			} catch (Exception ex)
			{
				DebugUtil.println("DetectedCPE - CAUGHT EXCPETION in setCommValuesFromResponse !!!! " + ex);
			}

		} else
		{
			System.out.println(this.getMetaLightNE().getPair().getNetworkElement().getKey() + " - DetectedCPE - "
					+ ((COHSL) hsl).getSite());
		}

		// We updated the tree, its time to set the old:
		this.oldIPAddress = this.getDetectedCpeIp();
		DebugUtil.println(this.getMetaLightNE().getPair().getNetworkElement().getKey() + " " + this.hsl.getAid()
				+ " 2-> setCommValuesFromResponse oldIPAddress=" + this.oldIPAddress + " getDetectedCpeIp()= "
				+ this.getDetectedCpeIp());
		// Update all other instances
		try
		{
			if (!is3RDPartyCpe())
			{
				this.detectedCpeGateway = (String) (respLines[0].getPropertyValue(DetectedCPEProperty.GATEWAYADDR));
				this.detectedCpeSubnetMask = (String) (respLines[0].getPropertyValue(DetectedCPEProperty.SUBNETMASK));
				this.detectedCpeManagementVlan = (Integer) (respLines[0]
						.getPropertyValue(DetectedCPEProperty.MGMT_VID));
				this.detectedCpeBridgeMode = (VlanMode) (respLines[0]
						.getPropertyValue(DetectedCPEProperty.BRIDGE_MODE));
				this.detectedCpeSoftwareStatus = (StringEnumeration) (respLines[0]
						.getPropertyValue(DetectedCPEProperty.SW_STATUS));
				this.remoteHslID = (Integer) (respLines[0].getPropertyValue(DetectedCPEProperty.HSL_ID));
				this.ports = (String) (respLines[0].getPropertyValue(DetectedCPEProperty.PORTS));
				this.uports = (String) (respLines[0].getPropertyValue(DetectedCPEProperty.UPORTS));
				this.presetStatus = (BoolYN) (respLines[0].getPropertyValue(DetectedCPEProperty.PRESET));
				this.detectedCpeTid = (String) (respLines[0].getPropertyValue(DetectedCPEProperty.TID));
				this.accessFromPeer = (BoolYN) (respLines[0].getPropertyValue(DetectedCPEProperty.ACCESS_FROM_PEER));
				this.detectedCpeCardModel = (NEModel) (respLines[0].getPropertyValue(DetectedCPEProperty.CARD_MODEL));
				this.detectedCpeTagType = (String) (respLines[0].getPropertyValue(DetectedCPEProperty.CARD_TYPE));
				this.detectedCpeTl1Version = (String) (respLines[0].getPropertyValue(DetectedCPEProperty.TL1_VERSION));
				try
				{
					if (getMetaLightNE().getIProductSupport().isTl1VerSupport_7_3_0andUp())
					{
						this.dhcp = (DHCP) (respLines[0].getPropertyValue(DetectedCPEProperty.DHCP));
					}
				} catch (Exception e)
				{
					e.printStackTrace();
				}
				try
				{
					if (getMetaLightNE().getIProductSupport().isTl1VerSupport_7_3_0andUp())
					{
						this.detectedCpeSwVersion = (String) (respLines[0]
								.getPropertyValue(DetectedCPEProperty.SW_VERSION));
					}
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		} catch (TL1ParseException tL1ParseException)
		{
			DebugUtil.printStackTrace(tL1ParseException, 2);
		}

		// Now we can open a comm channel, if needed:
		if ((((COHSL) hsl).getSite().equals(Site.STU_C))
				&& (com.dalmetro.pcgui.GlobalResources.getLinksTreePanel().isFirstElementCO()))
			connectToCommon();
		else if (((COHSL) hsl).getSite().equals(Site.STU_R))
			connectToCOCommon();
	}

	/**
	 * 
	 * @param tl1Response the response generated from metalight
	 */
	private void setValuesFrom3RdPartyResponse(TL1Response tl1Response)
	{
		CLine[] respLines = tl1Response.getLines();
		// The flags are set before the empty check, so the type is recorded even when the response
		// has no lines.
		is3rdPartyCPE = true;
		isml40OneAccess = false;
		if (respLines.length < 1)
			return;
		setValuesFrom3RdPartyResponse(respLines[0]);
	}

	/**
	 * 
	 * @param tl1Response the response generated from metalight
	 */
	private void setValuesFromML40CpeResponse(TL1Response tl1Response)
	{
		CLine[] respLines = tl1Response.getLines();
		isml40OneAccess = true;
		is3rdPartyCPE = false;
		if (respLines.length < 1)
			return;
		setValuesFromML40CpeResponse(respLines[0]);

	}

	/**
	 * 
	 * @param line
	 */
	public void setValuesFrom3RdPartyResponse(CLine line)
	{
		if (line == null)
			return;
		this.retrieveSuccess = true;
		is3rdPartyCPE = true;
		this.detected3RDCpeIp = (String) (line.getPropertyValue(DetectedCPEProperty.CPEIP));

		if (is3RDPartyCpe())
		{
			if (old3RDCpeIPAddress != null && !old3RDCpeIPAddress.equals(getDetectedCpe3RdPartyIP())
					&& (((COHSL) hsl).getSite().equals(Site.STU_C)))
			{
				// The IP exist and changed
				try
				{
					if (old3RDCpeIPAddress.equals("0.0.0.0") && !getMetaLightNE().getPair().isSerialConnection())
					{
						/**
						 * Update getDetectedCpe3RdPartyIP() for update in GUI later on.
						 */
						getNetworkElement().commonSetNewIpFromEmpty(hsl.getAid().toString(), getDetectedCpe3RdPartyIP());
					} else
					{
						if (isIp3RdPartyEmpty())
						{
							if (is3RDPartyCpe())
								getNetworkElement().commonRemove3RdPartyNodeByIP(hsl.getAid().toString(), old3RDCpeIPAddress);
						} else
						{
							if (is3RDPartyCpe())
								getNetworkElement().commonChangeIP(hsl.getAid().toString(), old3RDCpeIPAddress,
										getDetectedCpe3RdPartyIP());
						}
					}
				} catch (Exception ex)
				{
					DebugUtil.println("DetectedCPE - CAUGHT EXCPETION in setCommValuesFromResponse !!!! " + ex);
				}
			} else if (old3RDCpeIPAddress != null && !old3RDCpeIPAddress.equals(getDetectedCpe3RdPartyIP())
					&& ((COHSL) hsl).getSite().equals(Site.STU_R))
			{
				try
				{
					if (old3RDCpeIPAddress.equals("0.0.0.0") && !getMetaLightNE().getPair().isSerialConnection())
					{
						/**
						 * Update getDetectedCpe3RdPartyIP() for update in GUI later on.
						 */
						getNetworkElement().commonSetNewIpFromEmpty(hsl.getAid().toString(), getDetectedCpe3RdPartyIP());
					} else
					{
						if (isIp3RdPartyEmpty())
						{
							getNetworkElement().commonRemoveNodeByIP(old3RDCpeIPAddress);
						} else
						{
							getNetworkElement().commonChangeIP(old3RDCpeIPAddress, getDetectedCpe3RdPartyIP());
						}
					}
				} catch (Exception ex)
				{
					DebugUtil.println("DetectedCPE - CAUGHT EXCPETION in setCommValuesFromResponse !!!! " + ex);
				}

			} else
			{
				System.out.println(this.getMetaLightNE().getPair().getNetworkElement().getKey() + " - DetectedCPE - "
						+ ((COHSL) hsl).getSite());
			}

		}
		// We updated the tree, its time to set the old:
		this.old3RDCpeIPAddress = this.getDetectedCpe3RdPartyIP();
		// Update all other instances
		try
		{
			this.detected3RDCpePort = (Integer) (line.getPropertyValue(DetectedCPEProperty.CPE_3RD_PARTY_TELNETPORT));
			this.detected3RDCpeDescription = (String) (line.getPropertyValue(DetectedCPEProperty.CPE_3RD_PARTY_DESC));
			this.detected3RDCpeURL = (String) (line.getPropertyValue(DetectedCPEProperty.CPE_3RD_PARTY_URL));
			// The old URL is set to the new one right after parsing, so the commonChangeURL calls
			// below receive equal old and new URLs.
			this.oldDetected3RDCpeURL = getDetectedCpe3RdPartyUrl();
		} catch (TL1ParseException tL1ParseException)
		{
			DebugUtil.printStackTrace(tL1ParseException, 2);
		}

		// Now we can open a comm channel, if needed:
		if (is3RDPartyCpe())
		{
			if ((((COHSL) hsl).getSite().equals(Site.STU_C))
					&& (com.dalmetro.pcgui.GlobalResources.getLinksTreePanel().isFirstElementCO())
					&& (((COHSL) hsl).getCpeVendor() != null) && (!((COHSL) hsl).getCpeVendor().equals("ATNW")) && (!((COHSL) hsl).getCpeVendor().equals(" ATNW")))
			{
				connectToCommon();
			} else if (((COHSL) hsl).getSite().equals(Site.STU_R))
				connectToCOCommon();
		}

		// Change URL in tree if exists
		try
		{
			if (is3RDPartyCpe())
			{
				getNetworkElement().commonChangeURL(this.oldDetected3RDCpeURL, getDetectedCpe3RdPartyUrl(),
						this.hsl.getNEKey(), getDetectedCpe3RdPartyIP());

			} else if (!isIpEmpty())
			{
				getNetworkElement().commonChangeURL(this.oldDetected3RDCpeURL, getDetectedCpe3RdPartyUrl(),
						this.hsl.getNEKey(), getDetectedCpeIp());
			} else
			{
				getNetworkElement().commonChangeURL(this.oldDetected3RDCpeURL, getDetectedCpe3RdPartyUrl(),
						this.hsl.getNEKey(), this.hsl.getAid().toString());
			}

		} catch (Exception ex)
		{
			DebugUtil.println("DetectedCPE - CAUGHT EXCPETION in setCommValuesFromResponse !!!! " + ex);
		}

	}

	/**
	 * 
	 * @param line
	 */
	public void setValuesFromML40CpeResponse(CLine line)
	{
		// The flags are set before the null check, so a null line still marks the CPE as ML40.
		this.is3rdPartyCPE = false;
		this.isml40OneAccess = true;
		if (line == null)
			return;
		this.retrieveSuccess = true;
		this.detectedCpeML40Ip = (String) (line.getPropertyValue(DetectedCPEProperty.IPADDR_ML40));

		DebugUtil.println(this.getMetaLightNE().getPair().getNetworkElement().getKey() + " " + this.hsl.getAid()
				+ " 1-> setCommValuesFromResponse oldDetectedCpeML40Ip=" + this.oldDetectedCpeML40Ip
				+ " getDetectedCpeML40IP()= " + this.getDetectedCpeML40IP());

		if (isML40OrOneAccessCpe())
		{
			if (oldDetectedCpeML40Ip != null && !oldDetectedCpeML40Ip.equals(getDetectedCpeML40IP())
					&& (((COHSL) hsl).getSite().equals(Site.STU_C)))
			{
				// The IP exist and changed
				try
				{
					if (oldDetectedCpeML40Ip.equals("0.0.0.0") && !getMetaLightNE().getPair().isSerialConnection())
					{
						/**
						 * Update getDetectedCpeML40IP() for update in GUI later on.
						 */
						getNetworkElement().commonSetNewIpFromEmpty(hsl.getAid().toString(), getDetectedCpeML40IP());
					} else
					{
						if (isIpML40CpeEmpty())
						{
							if (isML40OrOneAccessCpe())
								getNetworkElement().commonRemoveML40CpeNodeByIP(hsl.getAid().toString(), oldDetectedCpeML40Ip);
						} else
						{
							if (isML40OrOneAccessCpe())
								getNetworkElement().commonChangeML40CpeIP(hsl.getAid().toString(), oldDetectedCpeML40Ip,
										getDetectedCpeML40IP());
						}
					}
				} catch (Exception ex)
				{
					DebugUtil.println("DetectedCPE - CAUGHT EXCPETION in setCommValuesFromResponse !!!! " + ex);
				}
			} else if (oldDetectedCpeML40Ip != null && !oldDetectedCpeML40Ip.equals(getDetectedCpeML40IP())
					&& ((COHSL) hsl).getSite().equals(Site.STU_R))
			{
				try
				{
					if (oldDetectedCpeML40Ip.equals("0.0.0.0") && !getMetaLightNE().getPair().isSerialConnection())
					{
						/**
						 * Update getDetectedCpeML40IP() for update in GUI later on.
						 */
						getNetworkElement().commonSetNewIpFromEmpty(hsl.getAid().toString(), getDetectedCpeML40IP());
					} else
					{
						if (isIpML40CpeEmpty())
						{
							getNetworkElement().commonRemoveNodeByIP(oldDetectedCpeML40Ip);
						} else
						{
							getNetworkElement().commonChangeML40CpeIP(oldDetectedCpeML40Ip, getDetectedCpeML40IP());
						}
					}
				} catch (Exception ex)
				{
					DebugUtil.println("DetectedCPE - CAUGHT EXCPETION in setCommValuesFromResponse !!!! " + ex);
				}

			} else
			{
				System.out.println(this.getMetaLightNE().getPair().getNetworkElement().getKey() + " - DetectedCPE - "
						+ ((COHSL) hsl).getSite());
			}
		}
		// We updated the tree, its time to set the old:
		this.oldDetectedCpeML40Ip = this.getDetectedCpeML40IP();
		DebugUtil.println(this.getMetaLightNE().getPair().getNetworkElement().getKey() + " " + this.hsl.getAid()
				+ " 2-> setCommValuesFromResponse oldDetectedCpeML40Ip=" + this.oldDetectedCpeML40Ip
				+ " getDetectedCpeML40IP()= " + this.getDetectedCpeML40IP());

		try
		{
			this.detectedCpeML40Tid = (String) (line.getPropertyValue(DetectedCPEProperty.TID_ML40));
			this.detectedCpeML40DefaultGW = (String) (line.getPropertyValue(DetectedCPEProperty.GATEWAY_ADDR_ML40));
			this.detectedCpeML40SubnetMask = (String) (line.getPropertyValue(DetectedCPEProperty.SUBNETMASK_ML40));
			this.detectedCpeML40CardType = (String) (line.getPropertyValue(DetectedCPEProperty.CARDTYPE_ML40));
			this.detectedCpeML40MgmtVlan = (Integer) (line.getPropertyValue(DetectedCPEProperty.MGMTVID_ML40));
			this.detectedCpeML40HslMemberType = (CHSLMemberType) (line
					.getPropertyValue(DetectedCPEProperty.HSLMEMBERTYPE_ML40));

			// The vendor DHCP value is read only for One Access CPEs and otherwise keeps its
			// previous value.
			if (isOneAccessCPE())
			{
				this.detectedCpeML40DHCP = (BoolYN) line.getPropertyValue(DetectedCPEProperty.DHCP_VENDOR);
			}

		} catch (TL1ParseException tL1ParseException)
		{
			DebugUtil.printStackTrace(tL1ParseException, 2);
		}

		// Now we can open a comm channel, if needed:
		if ((((COHSL) hsl).getSite().equals(Site.STU_C))
				&& (com.dalmetro.pcgui.GlobalResources.getLinksTreePanel().isFirstElementCO()))
			connectToCommon();
		else if (((COHSL) hsl).getSite().equals(Site.STU_R))
			connectToCOCommon();

	}

	public boolean isIs3rdPartyCPE()
	{
		return is3rdPartyCPE;
	}

	public void setIs3rdPartyCPE(boolean is3rdPartyCPE)
	{
		this.is3rdPartyCPE = is3rdPartyCPE;
	}

	public boolean isIsml40OneAccess()
	{
		return isml40OneAccess;
	}

	public void setIsml40OneAccess(boolean isml40OneAccess)
	{
		this.isml40OneAccess = isml40OneAccess;
	}

	// **************************************************

	/**
	 * Notifying that this CPE was updated successfully via update mechanism.
	 */
	public void updateReceived()
	{
		bridgeModeChanged = false;
	}

	/**
	 * Connects a comm to a detected CPE. This is relevant only for a detected CPE
	 * that is connected to the common and not to a specific HSL
	 */
	public void connectToCommon()
	{
		// ML40 and 3rd-party CPEs skip the access-from-peer check. A plain CPE needs the peer
		// access flag set to "Y".
		if (!getAccessFromPeer() && !is3RDPartyCpe() && !isML40OrOneAccessCpe())
			return;// No access from peer
		if (connectRemotly())
			return;

		DebugUtil.println(
				"connectToCommon# Connecting to COMMON !!! with " + this.getDetectedCpeIp() + " HSL Up " + this.isHSLUP());

		if (((COHSL) hsl).isCPE3RDParty())
		{

			// 3rd-party and ML40 devices are connected only while the HSL is up. A plain device is
			// connected regardless of HSL state.
			if (isHSLUP())
				getNetworkElement().commonConnectTo3RdPartyDevice(((COHSL) hsl).getAid().toString(), getDetectedCpeIp(),
						getDetectedCpe3RdPartyUrl(), this.peerIndex);
		} else if (((COHSL) hsl).isML40OrOneAccessCpe())
		{
			if (isHSLUP())
				getNetworkElement().commonConnectToML40CpeDevice(((COHSL) hsl).getAid().toString(),
						getDetectedCpeML40IP(), getDetectedCpeML40Tid(), this.peerIndex);
		} else
		{
			getNetworkElement().commonConnectToDevice(getDetectedCpeIp(), getDetectedCpeTid(), getHslAid().toString());
		}

		this.entityChanged = true;
		super.manageEvents();
	}

	/**
	 * Ask NE to open comm in the name of the detected CPE
	 */
	private void connectToCOCommon()
	{

		// Only P2P models, over a non-serial link, with peer access are connected from the remote
		// side.
		if (!isModelP2P())
			return;
		if (isModelP2P() && getMetaLightNE().getPair().isSerialConnection())
			return;
		if (!getAccessFromPeer())
			return;// No access from peer
		NetworkElement element = NeMng.getInstance().getNeByTid(detectedCpeTid);
		if (element != null && element.getConnectionParameters().getIp_address().contains(":"))
		{
			DebugUtil.println("Not connecting to NE !!! TID Exists  > IPv6 Ne" + this.detectedCpeTid + "<" + " "
					+ this.detectedCpeIp + " " + this.remoteHslID);
			return;
		}

		// An NE already present in the tree under the same IP is not connected a second time.
		element = NeMng.getInstance().isIPOfNEExist(this.getDetectedCpeIp());
		if (element != null)
		{
			DebugUtil.println(
					"Not connecting to NE !!! Ne exists on tree as differen tUP (maybe due to NAT) " + this.detectedCpeIp
							+ " " + this.remoteHslID);
			return;
		}

		if (connectRemotly())
			return;

		if (getDetectedCpeIp() != null && !(getDetectedCpeIp().equals("")) && !isIpEmpty()
				&& !((COHSL) hsl).getSite().equals(Site.STU_C))
		{
			DebugUtil.println("connectToCOCommon#Connecting to COMMON !!! with " + this.getDetectedCpeIp());
			getNetworkElement().commonConnectToDevice(getDetectedCpeIp(), "", getHslAid().toString());
			return;
		}
		DebugUtil.println("Not connecting to COMMON !!! >" + this.getDetectedCpeIp() + "<");
	}

	/**
	 * Returns whether tl1 version is supported
	 *
	 * @param tl1Version version to verify vs card
	 * @return true if supported false else
	 */
	private boolean getTl1VerSupported(double tl1Version)
	{
		boolean tl1VerSupported;

		if ((detectedCpeTl1Version == null) || (detectedCpeTl1Version.equals("")))
			tl1VerSupported = false;
		else
		{
			// The TL1 version string must parse as a decimal number such as "7.3", or this throws
			// NumberFormatException. Null or empty means unsupported.
			Double dTl1Ver = new Double(detectedCpeTl1Version);
			tl1VerSupported = (dTl1Ver.doubleValue() >= tl1Version);
		}
		return tl1VerSupported;
	}

	/**
	 * Returns whether bridge encapsulation is supported
	 * 
	 * @return true if supported false else
	 */
	public boolean isSupportedBridgeEncapsulation()
	{
		return (getTl1VerSupported(5.2) && NEModel.isModel60(detectedCpeCardModel));
	}

	/**
	 * Returns whether dhcp client is supported
	 * 
	 * @return true if supported false else
	 */
	public boolean isSupportedDHCPClient()
	{
		return (getTl1VerSupported(7.3)
				&& (NEModel.isModel60(detectedCpeCardModel) || NEModel.isModel500(detectedCpeCardModel)));
	}

	boolean connectRemotly()
	{
		// connect remote
		if (getTl1VerSupported(5.2) && getMetaLightNE().isSupported(SupportItem.FAST_REMOTE_ACCESS)
				&& (isIpEmpty() || getMetaLightNE().getPair().isSerialConnection()))
		{
			DebugUtil.println("Connecting IP-Less with " + this.getDetectedCpeTid() + " " + this.hsl.getAid().toString());
			getNetworkElement().commonConnectToRemoteDevice(hsl.getAid().toString(),
					this.peerIndex, this.detectedCpeTl1Version, this.getDetectedCpeTid());
			if (this.ne.isSupported(SupportItem.CPE_3RD_PARTY))
			{
				getNetworkElement().changeURL(this.getDetectedCpe3RdPartyUrl());
			}
			return true;
		} else
		{
			// Otherwise a 3rd-party or ML40 CPE with its HSL up is connected directly. In both
			// cases true means a connection was attempted and the caller stops.
			if (is3RDPartyCpe() && isHSLUP())
			{
				// The CO open a link to the PC
				getNetworkElement().commonConnectTo3RdPartyDevice(hsl.getAid().toString(), getDetectedCpe3RdPartyIP(),
						getDetectedCpe3RdPartyUrl(), this.peerIndex);
				return true;
			} else if (isML40OrOneAccessCpe() && isHSLUP())
			{
				// The CO open a link to the PC
				getNetworkElement().commonConnectToML40CpeDevice(hsl.getAid().toString(), getDetectedCpeML40IP(),
						getDetectedCpeML40Tid(), this.peerIndex);
				return true;
			}
		}
		return false;
	}

	/**
	 *
	 * @param object The object to be compared with this object
	 * @return Compare with another DetectedCPE HSL and return the value a positive
	 *         number if this is bigger, a negative number of other is smaller or 0
	 *         if equal
	 * @throws ClassCastException
	 */
	public int compareTo(java.lang.Object object)
	{
		if (object == null)
			return 1;
		if (object instanceof DetectedCPE)
		{
			int retCompareTo = 1;
			DetectedCPE otherDetected = (DetectedCPE) object;
			// Ordering follows the HSL AID only, so sorted collections place CPEs in HSL order. A
			// CPE whose AID compares equal to another's compares as 0 here while equals still
			// returns false.
			retCompareTo = this.getHslAid().compareTo(otherDetected.getHslAid());
			return retCompareTo;
		} else
			throw new ClassCastException();
	}

	/**
	 * Compare objects
	 *
	 * @param object The object to eb compared with.
	 * @return Return true if they are equal, otherwise return false.
	 */
	public boolean equals(java.lang.Object object)
	{
		if (object == null)
			return false;
		if (object instanceof DetectedCPE)
		{
			DetectedCPE otherDetected = (DetectedCPE) object;
			// Equality is identity: two DetectedCPE objects built for the same HSL are not equal
			// here, even though compareTo returns 0 for them when their AIDs compare equal.
			return (this == otherDetected);
		} else
			return false;
	}

	/**
	 * 
	 * @return Returns a hash code an integer representing the CPE associated this
	 *         his associated HSL
	 */
	public int hashCode()
	{
		// The hash depends only on the AID type, so every CPE with the same AID type lands in one
		// bucket. It still agrees with equals, which is identity, because equal objects are the
		// same object and share an AID type.
		int retHashCode = 37;
		retHashCode *= this.getHslAid().getAIDType().hashCode();
		return retHashCode;
	}

	/**
	 * This routine open a remote connection in order to perform Commit Software
	 * command.
	 */
	public void sendCommitSoftware()
	{
		AbstractRemoteConnectionManager commitSoftware = AbstractRemoteConnectionManager
				.getRemoteConnectionCommitSoftware(this);
		commitSoftware.perfromCommands();
	}

	/**
	 * This routine open a remote connection in order to perform boot command
	 * 
	 * @param boot the boot phase
	 */
	public void sendRebootToAgent(BootPhase boot)
	{
		AbstractRemoteConnectionManager initSyss = AbstractRemoteConnectionManager.getRemoteConnectionInitSys(this, boot);
		initSyss.perfromCommands();
	}

	public void sendRebootToAgentML42CPE(BootPhase boot)
	{
		AbstractRemoteConnectionManager initSyss = AbstractRemoteConnectionManager.getRemoteConnectionInitSys(this, boot,
				true);
		initSyss.perfromML40CPECommands();
	}

	/**
	 * This routine performs Cancel Software command over the TL1 channel to the
	 * connected Agent.
	 */
	public void sendCancelSoftware()
	{
		// Cancel is sent only while the image is invoked or the status is unknown.
		if (this.isInvoked())
		{
			AbstractRemoteConnectionManager cancSoftware = AbstractRemoteConnectionManager
					.getRemoteConnectionCancelSoftware(this);
			cancSoftware.perfromCommands();
		}
	}

	/**
	 * This routine performs Init SFP command over the TL1 channel to the connected
	 * Agent.
	 */
	public void sendInitSFP()
	{

		IMetaLightNE cpeMetalightNe = getCPEIMetalightNe();

		// The SFP count comes from the attached CPE NE when one is known and from the parent NE
		// otherwise. The SFPs are still looked up on the parent NE, shelf 1, ports 1 to count.
		int sfpCount = getMetaLightNE().getSFPCount();

		if (cpeMetalightNe != null)
		{
			sfpCount = cpeMetalightNe.getSFPCount();
		}

		for (int port = 1; port <= sfpCount; port++)
		{
			CAid sfp = getMetaLightNE().getSFP(1, port).getAid();
			AbstractRemoteConnectionManager initSfp = AbstractRemoteConnectionManager.getRemoteConnectionInitSFP(this,
					sfp);
			initSfp.perfromCommands(1, false);
		}

	}

	// *** SOFTWARE LOADING CONDITIONS ***

	/**
	 * @return true if this CPE is loaded with new image
	 */
	public boolean isDownloading()
	{
		if (this.isML40OrOneAccessCpe())
		{
			return false;
		}

		boolean retDownloading;
		// An unknown software status counts as true for every upgrade state check, so callers
		// treat the CPE as busy until a status arrives. ML40 CPEs are never busy.
		if (detectedCpeSoftwareStatus == null)
			retDownloading = true;
		else
			retDownloading = detectedCpeSoftwareStatus.equals(UpgState.LOADING);
		return retDownloading;
	}

	/**
	 * @return true if the CPE is waiting to commit or cancel the new image
	 */
	public boolean isInvoked()
	{
		if (this.isML40OrOneAccessCpe())
		{
			return false;
		}

		boolean retInvoked;
		if (detectedCpeSoftwareStatus == null)
			retInvoked = true;
		else
			retInvoked = detectedCpeSoftwareStatus.equals(UpgState.INVOKED);
		return retInvoked;
	}

	/**
	 * @return true if this CPE is currently restoring to a previous image
	 */
	public boolean isRestoring() // AKA - UpgState.CANC_INVOKE
	{
		if (this.isML40OrOneAccessCpe())
		{
			return false;
		}

		boolean retRestoring;
		if (detectedCpeSoftwareStatus == null)
			retRestoring = true;
		else
			retRestoring = detectedCpeSoftwareStatus.equals(UpgState.CANC_INVOKE);
		return retRestoring;
	}

	/**
	 * @return true if this CPE is currently in the process of invoking the new
	 *         image
	 */
	public boolean isInvoking()
	{
		if (this.isML40OrOneAccessCpe())
		{
			return false;
		}

		boolean retInvoking;
		if (detectedCpeSoftwareStatus == null)
			retInvoking = true;
		else
			retInvoking = detectedCpeSoftwareStatus.equals(UpgState.INVOKING);
		return retInvoking;
	}

	// ******************************************************

	boolean isRetrieveSuccess()
	{
		return retrieveSuccess;
	}

	/**
	 * Handle the error returned from agent after a retrieve command preformed.
	 * 
	 * @param tl1ErrorException The exception that was received from the agent.
	 */
	public void errorRetrive(TL1ErrorException tl1ErrorException)
	{
		ErrorCode errorCode = tl1ErrorException.getTL1Error().getErrorCode();

		// SNVS makes the parent's CPE list refresh. Every error clears retrieveSuccess.
		if (errorCode.equals(ErrorCode.SNVS))
		{
			// Refresh the CPE list of the parent NE
			getMetaLightNE().getDetectedCPEsList().refresh();
		}

		this.retrieveSuccess = false;
	}

	/**
	 * @return true if the detected CPE Ip is null or the String '0.0.0.0',
	 *         otherwise return false.
	 */
	public boolean isIpEmpty()
	{
		if (getDetectedCpeIp() == null)
			return true;
		if (CommonTopFrameStarter.isSimulateMode())
			detectedCpeIp = "0.0.0.0";

		return getDetectedCpeIp().equals("0.0.0.0");
	}

	private boolean isIp3RdPartyEmpty()
	{
		if (getDetectedCpe3RdPartyIP() == null)
			return true;

		return getDetectedCpe3RdPartyIP().equals("0.0.0.0");
	}

	private boolean isIpML40CpeEmpty()
	{
		if (getDetectedCpeML40IP() == null)
			return true;

		return getDetectedCpeML40IP().equals("0.0.0.0");
	}

	public String getDetectedCpeIdentifier()
	{
		if (isIpEmpty() || getMetaLightNE().getPair().isSerialConnection())
		{
			// Without an IP, or over a serial connection, the CPE is known by its HSL name.
			return ("HSL-" + String.valueOf(peerIndex));
		}
		return (getDetectedCpeIp());
	}

	/**
	 * @return String representation for detected CPE: its IP, or the string "HSL"
	 *         followed by the corresponding hsl index when there is no IP or the
	 *         connection is serial.
	 */
	public String toString()
	{
		return (getDetectedCpeIdentifier());
	}

	public boolean isModelP2P()
	{
		if (getDetectedCpeCardModel() != null)
		{
			// ML58R and model-60 cards are P2P unless the card is ML688 or ML684 or the parent NE
			// is ML688. ML230 needs TL1 7.2 or above and ML2300 needs 7.3 or above.
			if (((getDetectedCpeCardModel()).equals(NEModel.ML58R) || NEModel.isModel60(getDetectedCpeCardModel()))
					&& (!getDetectedCpeCardModel().equals(NEModel.ML688))
					&& (!getMetaLightNE().getProductSupport().isML688())
					&& (!getDetectedCpeCardModel().equals(NEModel.ML684))
					&& (!getMetaLightNE().getProductSupport().isML688()))
				return true;
			else if (getDetectedCpeCardModel().equals(NEModel.ML230) && ProductSupport
					.isTl1VerSupportandUp(this.getDetectedCpeTl1Version(), 7.2))
				return true;
			else if (getDetectedCpeCardModel().equals(NEModel.ML2300) && ProductSupport
					.isTl1VerSupportandUp(this.getDetectedCpeTl1Version(), 7.3))
				return true;
		}
		return false;
	}

	public boolean isCOCanLogin()
	{
		if (this.isModelP2P() && this.hsl.getSite().equals(Site.STU_C))
			return true;
		else
			return false;
	}

	public boolean isDetectedCO()
	{
		return this.hsl.getSite().equals(Site.STU_C);
	}

	@Override
	public void rtrvCommReceived(TL1Response[] tl1Responses)
	{

	}

	/**
	 * 
	 * @param respLines the response line generated from metalight
	 */
	public void setValuesFromResponse(CLine respLines)
	{

		if (!is3RDPartyCpe())
			this.detectedCpeIp = (String) (respLines.getPropertyValue(DetectedCPEProperty.IPADDR));

		this.retrieveSuccess = true;

		// Change TID if exists
		String newTid = (String) (respLines.getPropertyValue(DetectedCPEProperty.TID));
		if (this.detectedCpeTid != null && !this.detectedCpeTid.equals(newTid))
		{
			getNetworkElement().commonChangeTID(oldIPAddress, newTid);
		}

		if (oldIPAddress != null && !oldIPAddress.equals(getDetectedCpeIp())
				&& ((COHSL) hsl).getSite().equals(Site.STU_C))
		{
			// The IP exist and changed
			try
			{
				if (oldIPAddress.equals("0.0.0.0") && !getMetaLightNE().getPair().isSerialConnection())
				{
					/**
					 * Update getDetectedCpeIp() for update in GUI later on.
					 */
					getNetworkElement().commonSetNewIpFromEmpty(hsl.getAid().toString(), getDetectedCpeIp());
				} else
				{
					if (isIpEmpty())
					{
						if (is3RDPartyCpe())
						{
							getNetworkElement().commonRemove3RdPartyNodeByIP(hsl.getAid().toString(), oldIPAddress);
						} else
						{
							getNetworkElement().commonRemoveNodeByIP(oldIPAddress);
						}
					} else
					{
						if (is3RDPartyCpe())
							getNetworkElement().commonChangeIP(hsl.getAid().toString(), oldIPAddress, getDetectedCpeIp());
						else
							getNetworkElement().commonChangeIP(oldIPAddress, getDetectedCpeIp());
					}
				}
			} catch (Exception ex)
			{
				DebugUtil.println("DetectedCPE - CAUGHT EXCPETION in setCommValuesFromResponse !!!! " + ex);
				ex.printStackTrace();
			}
		} else if (oldIPAddress != null && !oldIPAddress.equals(getDetectedCpeIp())
				&& ((COHSL) hsl).getSite().equals(Site.STU_R))
		{
			try
			{
				if (oldIPAddress.equals("0.0.0.0") && !getMetaLightNE().getPair().isSerialConnection())
				{
					/**
					 * Update getDetectedCpeIp() for update in GUI later on.
					 */
					getNetworkElement().commonSetNewIpFromEmpty(hsl.getAid().toString(), getDetectedCpeIp());
				} else
				{
					if (isIpEmpty())
					{
						getNetworkElement().commonRemoveNodeByIP(oldIPAddress);
					} else
					{
						getNetworkElement().commonChangeIP(oldIPAddress, getDetectedCpeIp());
					}
				}
			} catch (Exception ex)
			{
				DebugUtil.println("DetectedCPE - CAUGHT EXCPETION in setCommValuesFromResponse !!!! " + ex);
			}
		}

		// We updated the tree, its time to set the old:
		this.oldIPAddress = this.getDetectedCpeIp();
		// Update all other instances
		try
		{
			if (!is3RDPartyCpe())
			{
				// Both type flags are cleared only when the CPE is not 3rd party by vendor rules.
				is3rdPartyCPE = false;
				isml40OneAccess = false;
				this.detectedCpeGateway = (String) (respLines.getPropertyValue(DetectedCPEProperty.GATEWAYADDR));
				this.detectedCpeSubnetMask = (String) (respLines.getPropertyValue(DetectedCPEProperty.SUBNETMASK));
				this.detectedCpeManagementVlan = (Integer) (respLines.getPropertyValue(DetectedCPEProperty.MGMT_VID));
				this.detectedCpeBridgeMode = (VlanMode) (respLines.getPropertyValue(DetectedCPEProperty.BRIDGE_MODE));
				this.detectedCpeSoftwareStatus = (StringEnumeration) (respLines
						.getPropertyValue(DetectedCPEProperty.SW_STATUS));
				this.remoteHslID = (Integer) (respLines.getPropertyValue(DetectedCPEProperty.HSL_ID));
				this.ports = (String) (respLines.getPropertyValue(DetectedCPEProperty.PORTS));
				this.uports = (String) (respLines.getPropertyValue(DetectedCPEProperty.UPORTS));
				this.presetStatus = (BoolYN) (respLines.getPropertyValue(DetectedCPEProperty.PRESET));
				this.detectedCpeTid = (String) (respLines.getPropertyValue(DetectedCPEProperty.TID));
				this.accessFromPeer = (BoolYN) (respLines.getPropertyValue(DetectedCPEProperty.ACCESS_FROM_PEER));
				this.detectedCpeCardModel = (NEModel) (respLines.getPropertyValue(DetectedCPEProperty.CARD_MODEL));
				this.detectedCpeTagType = (String) (respLines.getPropertyValue(DetectedCPEProperty.CARD_TYPE));
				this.detectedCpeTl1Version = (String) (respLines.getPropertyValue(DetectedCPEProperty.TL1_VERSION));
				// Unlike the deprecated overload, a failure here is not caught per field, so an
				// exception stops the parsing of the remaining fields.
				if (getMetaLightNE().getProductSupport().isTl1VerSupport_7_3_0andUp())
				{
					this.dhcp = (DHCP) (respLines.getPropertyValue(DetectedCPEProperty.DHCP));
					this.detectedCpeSwVersion = (String) (respLines.getPropertyValue(DetectedCPEProperty.SW_VERSION));
				}
			}
		} catch (TL1ParseException tL1ParseException)
		{
			DebugUtil.printStackTrace(tL1ParseException, 2);
		}
		// Now we can open a comm channel, if needed:
		if ((((COHSL) hsl).getSite().equals(Site.STU_C))
				&& (com.dalmetro.pcgui.GlobalResources.getLinksTreePanel().isFirstElementCO()))
			connectToCommon();
		else if (((COHSL) hsl).getSite().equals(Site.STU_R))
			connectToCOCommon();

	}

	public boolean isML42CPE()
	{
		// ML42 is identified by the card type string, compared exactly with the ML42 model name.
		return NEModel.ML42.toString().equals(getDetectedCpeML40CardType());
	}

	public boolean isOneAccessCPE()
	{
		if ((((COHSL) hsl).getCpeVendor() != null) && (((COHSL) hsl).getCpeVendor().equals("ONEACCES")))
		{
			return true;
		} else
		{
			return false;
		}
	}

	@Override
	public boolean isInProgress()
	{
		return false;
	}

}
