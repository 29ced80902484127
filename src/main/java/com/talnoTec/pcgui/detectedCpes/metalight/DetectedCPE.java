/*
 * Holds the state of one CPE detected over a single HSL of a MetaLight NE. The state is filled
 * from TL1 retrieve responses and decides when and how the GUI connects to that unit. Retrieve and
 * update commands are built by AbstractRemoteConnectionManager factories, and their responses
 * return through rtrvCommReceived, which dispatches by response kind to parsers for the base,
 * third-party and ML40 variants. Each parser compares the new IP or TID with the value kept from
 * the previous retrieve, asks the network element to add, remove or re-key its tree node, then
 * stores the new value as the old one. The HSL site then picks connectToCommon or
 * connectToCOCommon.
 */
package com.talnoTec.pcgui.detectedCpes.metalight;

import com.dalmetro.commontoversion.IAlarmCondition;
import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.TL1ParseException;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.IDetectedCPE;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CHSLMemberType;
import com.dalmetro.mlenum.ConditionType;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.pcgui.CommonTopFrameStarter;
import com.dalmetro.pcgui.ConnectionParameters;
import com.dalmetro.pcgui.NeMng;
import com.dalmetro.pcgui.NetworkElement;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.GWAddress;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.Tokenizer;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.version.SupportItem;
import com.talnoTec.formatter.properties.EthPortProperty;
import com.talnoTec.metalight.AgentEntity;
import com.talnoTec.metalight.COHSL;
import com.talnoTec.metalight.EthernetPort;
import com.talnoTec.metalight.HSL;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.logic.HSLOperationStatus;
import com.talnoTec.mlenum.BootPhase;
import com.talnoTec.mlenum.DHCP;
import com.talnoTec.mlenum.Site;
import com.talnoTec.mlenum.UpgState;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.detectedCpes.logic.AbstractRemoteConnectionManager;
import com.talnoTec.pcgui.detectedCpes.logic.DetectedCPEProperty;
import com.talnoTec.pcgui.detectedCpes.logic.RemoteConnectionUpdateComm;
import com.talnoTec.util.DebugUtil;
import com.talnoTec.version.ProductSupport;

import java.text.MessageFormat;
import java.util.ArrayList;

/**
 * The class implements a CPE that is detected on a Metalight NE.
 * The class contains the relevant information on the CPE.
 */

public class DetectedCPE extends AgentEntity implements IDetectedCPE, Comparable<Object> {
	/** The HSL that this CPE is detected on. */
	private final transient HSL hsl;

	/** The Operation status of HSL. */
	private HSLOperationStatus hslStatus;

	/** The TID of the detected CPE(MetaLight NE only). */
	private transient String detectedCpeTid;

	/** The IP address of the detected CPE. */
	private String detectedCpeIp;

	/** The Gateway address of the detected CPE. */
	private transient String detectedCpeGateway;

	/** The SubnetMask address of the detected CPE. */
	private transient String detectedCpeSubnetMask;

	/** The Management VLAN ID of the detected CPE. */
	private transient Integer detectedCpeManagementVlan;

	/** The Bridge Mode of the detected CPE. */
	private transient VlanMode detectedCpeBridgeMode;

	/** The Software Status of the detected CPE. */
	private transient StringEnumeration detectedCpeSoftwareStatus;

	/** The Remote HSL ID of the detected CPE. */
	private transient Integer remoteHslID;

	/** The list of Ports for this HSL. */
	private transient String ports;

	/** The list of Uports for this HSL. */
	private transient String uports;

	/** The status of the Preset field for this CPE. */
	private transient BoolYN presetStatus;

	/** The whether the CPE can be accessed from the peer. */
	private transient BoolYN accessFromPeer;

	/** The name of the peer MetaLight NE.  */
	private transient String peerName;

	/** Indicates if the last retrieve of CPE info was successful. */
	private transient boolean retrieveSuccess;

	/** The old IP address of the detected CPE. */
	private transient String oldIPAddress;

	/** Indicates if the bridge mode has been changed locally. */
	private transient boolean bridgeModeChanged;

	/** A boolean indicator showing if the remote CPE should be tagged or not. */
	private transient boolean detectedCpeShouldBeTagged;

	/** The Model of the Card that represents the CPE. */
	private transient NEModel detectedCpeCardModel;

	/** The Card Type which represents the CPE. */
	private transient String detectedCpeTagType;

	/** The TL1 version of the detected cpe. */
	private transient String detectedCpeTl1Version;

	/** The Software Version of the detected CPE. */
	private transient String detectedCpeSwVersion;

	/**
	 * First index of the HSL AID, fixed at construction; it builds the "PEER-n" name and the
	 * "HSL-n" key used when the CPE has no usable IP.
	 */
	private final transient int peerIndex;

	/**
	 * Set together with detectedCpeManagementVlan by setDetectedCpeManagementVlan, but not touched
	 * when a retrieve overwrites detectedCpeManagementVlan, so it keeps the last value set
	 * locally.
	 */
	private transient Integer detectedCpeManagementVlanForSet;

	private transient boolean detectedCpeWithMemeber;

	/**
	 * DHCP mode read from the base retrieve; it stays at its previous value when the response has
	 * no DHCP property.
	 */
	private transient DHCP dhcp;

	/** The CPE's HSL Tag type */
	private transient String detectedCpeHslTagType;

	/** 3rd Party CPE Fields **/
	/** is 3rd party CPE **/
	private boolean is3rdPartyCPE;

	/**
	 * Third-party IP from the last 3rd-party retrieve; compared with old3RDCpeIPAddress to detect
	 * an address change.
	 */
	private transient String detected3RDCpeIp;

	/**
	 * Third-party IP kept from the previous retrieve; a null value means no earlier retrieve, so
	 * no change is reported.
	 */
	private transient String old3RDCpeIPAddress;

	private transient String detected3RDCpeURL;

	/**
	 * Previous third-party URL, passed with the current one to commonChangeURL so the tree can
	 * replace its entry.
	 */
	private transient String oldDetected3RDCpeURL;

	private transient Integer detected3RDCpePort;

	private transient String detected3RDCpeDescription;

	/**
	 * Set true by the ML40 parsers and false by the 3rd-party and base parsers, so at most one of
	 * this flag and is3rdPartyCPE is set by a parse.
	 */
	private boolean isml40OneAccess;

	/** ML40 Fields **/
	private transient String detectedCpeML40Ip;
	/**
	 * ML40 IP and TID from the previous ML40 retrieve; both are updated only after the change
	 * handling in setValuesFromML40CpeResponse has used them.
	 */
	private transient String oldDetectedCpeML40Ip;
	private transient String oldDetectedCpeML40Tid;
	private transient String detectedCpeML40Tid;
	private transient String detectedCpeML40DefaultGW;
	private transient String detectedCpeML40SubnetMask;
	private transient Integer detectedCpeML40MgmtVlan;
	private transient CHSLMemberType detectedCpeML40HslMemberType;
	private transient String detectedCpeML40CardType;
	private transient BoolYN detectedCpeML40DHCP;
	/**
	 * MAC address from the ML40 retrieve, read in its own try block so a response without it
	 * leaves the earlier value.
	 */
	private transient String detectedCpeMAC;

	/**
	 * Bridge tag record ID and tag types, held only through their accessors; no parser in this
	 * class fills them.
	 */
	private Integer detectedCpeBridgeTagRecordId;
	private String detectedCpeBridgeTagTypes;
	//Additional tag-Vid
	private Integer detectedCpeEthOuterTagId;
	//Additional Tag Type
	private String detectedCpeEthOuterTagValue;

	private transient String oldRemoteHsl;

	/**
	 * A constructor for a DetectedCPE.
	 * @param newMetaLightNE The MetaLight NE the DetectedCPE is related to.
	 * @param newHsl The HSL the DetectedCPE is detected on.
	 */
	public DetectedCPE(MetaLightNE newMetaLightNE, HSL newHsl) {
		// The HSL must be non-null: its SST gives the initial operational status and its AID gives
		// peerIndex. For an HSL whose AID indexes start with 3, peerIndex is 3 and peerName
		// becomes "PEER-3".
		super(newMetaLightNE);
		hsl = newHsl;
		// Runs before any retrieve, so the detected IP is still null here.
		setHslStatus(HSLOperationStatus.getOperationalStatus(hsl.getSST()));
		retrieveSuccess = false;
		bridgeModeChanged = false;
		peerIndex = hsl.getAid().getIndexes()[0];
		setPeerName();
	}

	@Override
	public String getDetectedNeType() {
		// Reports the model of the NE this CPE belongs to, not the model the CPE itself reports in
		// detectedCpeCardModel.
		return ne.getModel().toString();
	}

	@Override
	public boolean canBeConfigured() {
		boolean canBeConfigured = true;
		// Any missing base value (IP null or empty, bridge mode or software status null) makes the
		// CPE unconfigurable; once all three are present the result is true.
		if (((getDetectedCpeIp() == null) || getDetectedCpeIp().equals("")) || (detectedCpeBridgeMode == null) ||
				(detectedCpeSoftwareStatus == null)) {
			canBeConfigured = false;
		}
		else if (ne.isSupported(SupportItem.CPE_3RD_PARTY)) {
			if (((COHSL) hsl).getCpeVendor() != null) {
				canBeConfigured = true;
			}
		}

		return canBeConfigured;
	}
	
	@Override
	public boolean isIPLoggedIn(){
		if(getNetworkElement()!=null){
			// With no usable IP, or over a serial connection, the login is looked up under
			// "HSL-<peerIndex>" instead of the IP, matching getDetectedCpeIdentifier.
			if(isIpEmpty() || getMetaLightNE().getPair().isSerialConnection()){
				return getNetworkElement().commonIsIPLoggedIn("HSL-" + String.valueOf(peerIndex));
			}
			return getNetworkElement().commonIsIPLoggedIn(getDetectedCpeIp());
		}
		return false;
	}

	@Override
	public boolean isIPTryingToConnect(){
		if(getNetworkElement()!=null){
			// Unlike isIPLoggedIn, this always looks up by the detected IP, even when that IP is
			// empty.
			return getNetworkElement().commonIsIPTryingToConnect(getDetectedCpeIp());
		}
		return false;
	}

	/**
	 * Called from the constructor with the status derived from the HSL SST.
	 */
	final void setHslStatus(HSLOperationStatus newHslStatus) {
		hslStatus = newHslStatus;
		if (getDetectedCpeIp() == null) {
			return;
		}
	}
	
	public HSLOperationStatus getHslStatus() {
		return hslStatus;
	}

	@Override
	public String getDetectedCpeTid() {
		return detectedCpeTid;
	}

	@Override
	public String getDetectedCpeIp() {
		return detectedCpeIp;
	}

	@Override
	public String getDetectedCpeOldIpAddress() {
		return oldIPAddress;
	}

	@Override
	public String getDetectedCpe3RdPartyIP() {
		return detected3RDCpeIp;
	}

	@Override
	public void setDetectedCpeIp(String newIPAddress) {
		if ((oldIPAddress == null) || (!oldIPAddress.equals(newIPAddress))) {
			oldIPAddress = getDetectedCpeIp();
			detectedCpeIp = newIPAddress;
		}

	}

	public void setDetected3RDCpeIp(String newIPAddress) {
		// Same rule as setDetectedCpeIp, applied to the third-party address pair.
		if ((old3RDCpeIPAddress == null) || (!old3RDCpeIPAddress.equals(newIPAddress))) {
			old3RDCpeIPAddress = getDetectedCpe3RdPartyIP();
			detected3RDCpeIp = newIPAddress;
		}
	}

	@Override
	public String getDetectedCpeGateway() {
		return detectedCpeGateway;
	}

	public DHCP getDetectedCpeDhcp(){
		return dhcp;
	}

	@Override
	public String getDetectedCpeTl1Version(){
		return detectedCpeTl1Version;
	}

	public String getDetectedCpeSwVersion(){
		return detectedCpeSwVersion;
	}

	@Override
	public void setDetectedCpeGateway(String newGW) {
		detectedCpeGateway = newGW;
	}
	
	public void setDetectedCpeDhcp(DHCP newDhcp){
		dhcp = newDhcp;
	}

	@Override
	public void setDetectedCpeSubnetMask(String newMask) {
		detectedCpeSubnetMask = newMask;
	}

	@Override
	public String getDetectedCpeSubnetMask() {
		return detectedCpeSubnetMask;
	}

	@Override
	public void setDetectedCpeManagementVlan(Integer newMgmtVlanId) {
		// Both the displayed value and the value for a later set are updated, so a local edit is
		// visible in both.
		detectedCpeManagementVlan = newMgmtVlanId;
		detectedCpeManagementVlanForSet = newMgmtVlanId;
	}

	@Override
	public Integer getDetectedCpeManagementVlanForSet() {
		return detectedCpeManagementVlanForSet;
	}

	@Override
	public Integer getDetectedCpeManagementVlan() {
		return detectedCpeManagementVlan;
	}

	@Override
	public VlanMode getDetectedCpeBridgeMode() {
		return detectedCpeBridgeMode;
	}

	@Override
	public void setDetectedCpeBridgeMode(VlanMode newBridgeMode) {
		// Sets bridgeModeChanged only on a real change, including the first non-null value;
		// updateReceived clears the flag again.
		if ((detectedCpeBridgeMode == null) || (!detectedCpeBridgeMode.equals(newBridgeMode))) {
			detectedCpeBridgeMode = newBridgeMode;
			bridgeModeChanged = true;
		}
	}

	@Override
	public void setDetectedCpeShouldBeTagged(boolean shouldBeTagged) {
		detectedCpeShouldBeTagged = shouldBeTagged;
	}

	@Override
	public boolean getDetectedCpeShouldBeTagged() {
		return detectedCpeShouldBeTagged;
	}

	@Override
	public String getDetectedCpeTagType() {
		return detectedCpeTagType;
	}

	@Override
	public void setDetectedCpeTagType(String newDetectedCpeTagType) {
		detectedCpeTagType = newDetectedCpeTagType;
	}

	public String getDetectedCpeHslTagType(){
		return detectedCpeHslTagType;
	}

	public void setDetectedCpeHslTagType(String newDetectedCpeHslTagType){
		detectedCpeHslTagType = newDetectedCpeHslTagType;
	}
	public void setDetectedCpeWithMemeber(boolean withMemeber){
		detectedCpeWithMemeber  = withMemeber;
	}

	public boolean getDetectedCpeWithMemeber(){
		return detectedCpeWithMemeber;
	}

	@Override
	public CAid getDetectedCpe3RdPartyAid() {
		// The third-party AID is the HSL AID itself; no separate address is kept.
		return hsl.getAid();
	}

	public String getDetectedCpe3RdPartyVendorId() {
		// Casts the HSL to COHSL, so the CPE must have been built on a COHSL.
		return ((COHSL) hsl).getCpeVendor();
	}

	@Override
	public String getDetectedCpe3RdPartyUrl() {
		return detected3RDCpeURL;
	}

	@Override
	public void setDetectedCpe3RdPartyURL(String newUrl) {
		// Same old/new pattern as setDetectedCpeIp, so the previous URL stays available to
		// commonChangeURL.
		if ((oldDetected3RDCpeURL == null) || (!oldDetected3RDCpeURL.equals(newUrl))) {
			oldDetected3RDCpeURL = getDetectedCpe3RdPartyUrl();
			detected3RDCpeURL = newUrl;
		}
	}

	@Override
	public Integer getDetectedCpe3RdPartyPort() {
		return detected3RDCpePort;
	}

	@Override
	public void setDetectedCpe3RdPartyPort(Integer value) {
		detected3RDCpePort = value;
	}

	@Override
	public String getDetectedCpe3RdPartyDescription() {
		return detected3RDCpeDescription;
	}

	@Override
	public void setDetectedCpe3RdPartyDescription(String value) {
		detected3RDCpeDescription = value;
	}

	@Override
	public CAid getDetectedCpeML40HslAid() {
		// The ML40 HSL AID is also the HSL AID of this CPE.
		return hsl.getAid();
	}

	@Override
	public String getDetectedCpeML40IP() {
		return detectedCpeML40Ip;
	}

	public void setDetectedCpeML40IP(String newIPAddress) {
		detectedCpeML40Ip = newIPAddress;
	}


	public void setDetectedCpeML40Tid(String detectedCpeML40Tid) {
		this.detectedCpeML40Tid = detectedCpeML40Tid;
	}

	@Override
	public String getDetectedCpeML40Tid() {
		return detectedCpeML40Tid;
	}

	@Override
	public String getDetectedCpeML40DefaultGW() {
		return detectedCpeML40DefaultGW;
	}

	public void setDetectedCpeML40DefaultGW(String detectedCpeML40DefaultGW) {
		this.detectedCpeML40DefaultGW = detectedCpeML40DefaultGW;
	}

	@Override
	public String getDetectedCpeML40SubnetMask() {
		return detectedCpeML40SubnetMask;
	}

	public void setDetectedCpeML40SubnetMask(String detectedCpeML40SubnetMask) {
		this.detectedCpeML40SubnetMask = detectedCpeML40SubnetMask;
	}

	@Override
	public Integer getDetectedCpeML40MgmtVlan() {
		return detectedCpeML40MgmtVlan;
	}

	public void setDetectedCpeML40MgmtVlan(Integer detectedCpeML40MgmtVlan) {
		this.detectedCpeML40MgmtVlan = detectedCpeML40MgmtVlan;
	}

	@Override
	public CHSLMemberType getDetectedCpeML40HslMemberType() {
		return detectedCpeML40HslMemberType;
	}

	public void setDetectedCpeML40HslMemberType(CHSLMemberType detectedCpeML40HslMemberType) {
		this.detectedCpeML40HslMemberType = detectedCpeML40HslMemberType;
	}

	@Override
	public String getDetectedCpeML40CardType() {
		return detectedCpeML40CardType;
	}

	@Override
	public BoolYN getDetectedCpeML40DHCP(){
		return detectedCpeML40DHCP;
	}

	public void setDetectedCpeML40DHCP(BoolYN detectedCpeML40DHCP) {
		this.detectedCpeML40DHCP = detectedCpeML40DHCP;
	}

	public String getDetectedCpeMAC(){
		return detectedCpeMAC;
	}
	public void setDetectedCpeMAC(String detectedCpeMAC){
		this.detectedCpeMAC = detectedCpeMAC;
	}

	private boolean isHslTagInPortsList(String hslTag, String portsList) {
		// Splits the ports list on "&" and compares whole tokens without regard to case, so
		// "HSL-3" matches "hsl-3" but not "HSL-31".
		Tokenizer tok = new Tokenizer(portsList, "&");
		int numOfTokens = tok.countTokens();
		for (int i = 0; i < numOfTokens; i++) {
			String currentToken = tok.getTokenAt(i);
			if (currentToken.equalsIgnoreCase(hslTag)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public Boolean getDetectedCpeHslIsTagged() {
		VlanMode bridgeMode = getDetectedCpeBridgeMode();

		// In DOT1Q mode, the HSL is tagged only when "HSL-<remoteHslID>" is in ports and not in
		// uports. For example, with remoteHslID 3, ports "HSL-3&ETH-1" and uports "ETH-1", the
		// result is true. A null remote ID gives false.
		if (VlanMode.DOT1Q.equals(bridgeMode)) {
			if(getRemoteHslID() == null) {
				return false;
			}
			String hslTag = "HSL-" + String.valueOf(getRemoteHslID());
			if (!isHslTagInPortsList(hslTag, this.ports)) {
				return false;
			}

			if (isHslTagInPortsList(hslTag, this.uports)) {
				return false;
			}

			return true;
		}

		// Outside DOT1Q, a null management VLAN counts as 0, and 0 means untagged. With VID 100
		// the result is true; with null or 0 it is false.
		int bridgeMgmtVid = getDetectedCpeManagementVlan() != null ?  getDetectedCpeManagementVlan() : 0;
		if (bridgeMgmtVid == 0) {
			return false;
		}

		return true;
	}

	@Override
	public StringEnumeration getDetectedCpeSoftwareStatus() {
		return detectedCpeSoftwareStatus;
	}


	public String getDetectedCpeSwVerAndStatus() {
		StringBuilder strBuild = new StringBuilder();
		// A missing version shows as "N/A". With no version and a status, the result is "N/A-"
		// followed by the localized status; with no status, only the version part is returned.
		if (detectedCpeSwVersion != null) {
			strBuild.append(detectedCpeSwVersion);
		}
		else {
			strBuild.append("N/A");
		}

		if (detectedCpeSoftwareStatus != null) {
			strBuild.append("-");
			strBuild.append(GlobalResources.getLocalString(detectedCpeSoftwareStatus));
		}

		return strBuild.toString();
	}

	public Integer getDetectedCpeBridgeTagRecordId(){
		return detectedCpeBridgeTagRecordId;
	}
	public void setDetectedCpeBridgeTagRecordId(Integer detectedCpeBridgeTagRecordId) {
		this.detectedCpeBridgeTagRecordId = detectedCpeBridgeTagRecordId;
	}
	public String getDetectedCpeBridgeTagTypes(){
		return detectedCpeBridgeTagTypes;
	}
	public void setDetectedCpeBridgeTagTypes(String detectedCpeBridgeTagTypes) {
		this.detectedCpeBridgeTagTypes = detectedCpeBridgeTagTypes;
	}

	public Integer getDetectedCpeEthOuterTagId() {
		return detectedCpeEthOuterTagId;
	}

	public void setDetectedCpeEthOuterTagId(Integer detectedCpeEthOuterTagvalue) {
		this.detectedCpeEthOuterTagId = detectedCpeEthOuterTagvalue;
	}

	public String getDetectedCpeEthOuterTagValue() {
		return detectedCpeEthOuterTagValue;
	}

	public void setDetectedCpeEthOuterTagValue(String detectedCpeEthOuterTagValue) {
		this.detectedCpeEthOuterTagValue = detectedCpeEthOuterTagValue;
	}

	@Override
	public BoolYN getPresetStatus() {
		return presetStatus;
	}

	@Override
	public boolean getAccessFromPeer() {
		// A null value means the retrieve never filled the field, and it is treated as no access
		// from the peer.
		if (accessFromPeer == null)
		{
			return false;
		}
		return accessFromPeer.booleanValue();
	}

	@Override
	public NEModel getDetectedCpeCardModel() {
		return detectedCpeCardModel;
	}

	@Override
	public Integer getRemoteHslID() {
		return remoteHslID;
	}

	@Override
	public String getPorts() {
		return ports;
	}

	@Override
	public String getUports() {
		return uports;
	}

	private void setPeerName() {
		peerName = "PEER-" + String.valueOf(peerIndex);
	}

	@Override
	public String getPeerName() {
		return peerName;
	}

	@Override
	public CAid getHslAid() {
		return hsl.getAid();
	}

	@Override
	public boolean isSupported(Object supportItem) {
		// When the CPE TID maps to a known NE with an attached MetaLight NE, that NE's own product
		// support decides; otherwise the support of the CO-side NE is used.
		IVersionNetworkElement versionNetwork = com.dalmetro.pcgui.GlobalResources.getNEByTID(getDetectedCpeTid());
		if (versionNetwork == null || versionNetwork.getAttached() == null) {
			return hsl.getMetaLightNE().getProductSupport().isSupported(supportItem);
		}
		else {
			IMetaLightNE cpeMetalight = versionNetwork.getAttached();
			return cpeMetalight.getIProductSupport().isSupported(supportItem);
		}
	}
	
	public IMetaLightNE getCPEIMetalightNe(){
		// Returns the attached MetaLight NE found by the CPE TID, or null when the TID is unknown
		// or nothing is attached.
		IVersionNetworkElement versionNetwork = com.dalmetro.pcgui.GlobalResources.getNEByTID(getDetectedCpeTid());
		if (versionNetwork != null && versionNetwork.getAttached()!= null) {
			IMetaLightNE cpeMetalight = versionNetwork.getAttached();
			return cpeMetalight;
		}else{
			return null;
		}
	}

	@Override
	public String getCoTagType() {
		// The getCo methods report values of the CO-side NE that owns this HSL, for side-by-side
		// display with the detected CPE values.
		return getMetaLightNE().getBridge().getTagType();
	}

	public String getCoHslTagType () {
		return getMetaLightNE().getBridge().getHslTagType();
	}


	@Override
	public VlanMode getCoBridgeMode() {
		return getMetaLightNE().getBridge().getVlanMode();
	}

	@Override
	public GWAddress getCoGateway() {
		return getMetaLightNE().getCommunication().getGatewayAddr();
	}

	@Override
	public IPAddress getCoSubnetMask() {
		return getMetaLightNE().getCommunication().getSubnetMask();
	}


	@Override
	public Integer getCoVlanMgmtId() {

		// In DOT1Q mode the management VID comes from the VLAN set; in any other mode it comes
		// from the bridge settings.
		if (getCoBridgeMode().equals(VlanMode.DOT1Q))
			return getMetaLightNE().getVLANSet().getMGMTVLAN().getVID();
		return getMetaLightNE().getBridge().getMgmtVid();
	}

	@Override
	public boolean getCoHslIsTagged() {
		// In DOT1Q mode the answer is whether the management VLAN tags this HSL port; otherwise
		// any non-zero management VID counts as tagged.
		if (getCoBridgeMode().equals(VlanMode.DOT1Q))
			return getMetaLightNE().getVLANSet().getMGMTVLAN().isTagged(hsl.getAid());
		return getCoVlanMgmtId().intValue() != 0;
	}
	
	@Override
	public boolean getCoHslIsMemeber() {
		// Same split as getCoHslIsTagged, but in DOT1Q mode it asks for membership rather than
		// tagging; outside DOT1Q the two results are always equal.
		if (getCoBridgeMode().equals(VlanMode.DOT1Q))
			return getMetaLightNE().getVLANSet().getMGMTVLAN().isContainsPort(hsl.getAid());
		return getCoVlanMgmtId().intValue() != 0;
	}
	
	public String getCoEthOuterTagValue() {
		// Scans indexes 0 to 127 of CEthAid.getHslPorts(), so that array must hold at least 128
		// entries. The first port whose AID text matches this HSL and exists on the NE gives the
		// outer tag value; otherwise the bridge tag type is returned.
		for (int i=0; i<128; i++){
			if(hsl.getAid().toString().equalsIgnoreCase(CEthAid.getHslPorts()[i].toString())){
				EthernetPort port = getMetaLightNE().getEthernetPort(CEthAid.getHslPorts()[i]);
				if(port != null){
					return port.getOuterTagValue();
				}
			}
		}
		return getMetaLightNE().getBridge().getTagType();
	}


	@Override
	public boolean isHSLUP() {
		return hsl.isUp();
	}

	@Override
	public boolean isBridgeModeChanged() {
		return bridgeModeChanged;
	}

	@Override
	public boolean is3RDPartyCpe() {

		if (ne.isSupported(SupportItem.CPE_3RD_PARTY)){
			// With 3rd-party support, a vendor is treated as third-party unless it is null, the
			// first listed vendor code, an ML40/OneAccess CPE, or on site STU_R. Without that
			// support, NEs below TL1 6.1 count any non-null vendor.
			if((((COHSL) hsl).getCpeVendor() == null) ||
					(((COHSL) hsl).getCpeVendor().equals("ATNW")) ||
					isML40OrOneAccessCpe() ||
					(((COHSL) hsl).getSite().equals(Site.STU_R))){ 
				return false;
			}
			return true;
		} else if(!getMetaLightNE().getProductSupport().isTl1VerSupport_6_1andUp()) {
			if(((COHSL) hsl).getCpeVendor() == null)
				return false;
			return true;
		}
		return false;
	}

	@Override
	public boolean isML40OrOneAccessCpe() {

		boolean retML40Cpe = false;
		// True only when the NE supports ML40 CPEs and the HSL vendor is one of the three listed
		// codes; otherwise false.
		if (ne.isSupported(SupportItem.ML40_CPE)){
			if ((((COHSL) hsl).getCpeVendor() != null) &&
					(((COHSL) hsl).getCpeVendor().equals("ATNW1") || ((COHSL) hsl).getCpeVendor().equals("ONEACCES") || ((COHSL) hsl).getCpeVendor().equals("ATNW3"))) {
				retML40Cpe = true;
			}
			else {
				retML40Cpe = false;
			}
		}

		return retML40Cpe;
	}

	public boolean isTainet() {

		boolean retML40Cpe = false;
		// Narrower than isML40OrOneAccessCpe: only the third of its vendor codes qualifies.
		if (ne.isSupported(SupportItem.ML40_CPE)){
			if ((((COHSL) hsl).getCpeVendor() != null) && (((COHSL) hsl).getCpeVendor().equals("ATNW3"))) {
				retML40Cpe = true;
			}
			else {
				retML40Cpe = false;
			}
		}

		return retML40Cpe;
	}


	@Override
	public void refresh() {
		// The base retrieve always runs. The 3rd-party and ML40 retrieves are added according to
		// the current vendor checks, and listeners are notified once at the end.
		AbstractRemoteConnectionManager rtrv = AbstractRemoteConnectionManager.getRemoteConnectionRtrvComm(this);
		rtrv.perfromCommands();
		if (is3RDPartyCpe()){
			refresh3RDPartyCPE();
		}
		//ML40
		if (isML40OrOneAccessCpe()) {
			refreshML40CPE();
		}
		entityChanged = true;
		super.manageEvents();
	}

	@Override
	public void refresh3RDPartyCPE() {
		if (ne.isSupported(SupportItem.CPE_3RD_PARTY)){
			// Does nothing on an NE without 3rd-party support, so callers do not need to check
			// first.
			AbstractRemoteConnectionManager rtrv = AbstractRemoteConnectionManager.getRemoteConnectionRtrv3RdPartyCPE(this);
			rtrv.perfrom3RdPartyCommands();
		}
	}

	@Override
	public void refreshML40CPE() {
		if (ne.isSupported(SupportItem.ML40_CPE)){
			AbstractRemoteConnectionManager rtrv = AbstractRemoteConnectionManager.getRemoteConnectionRtrvCommCPE(this);
			rtrv.perfromML40CPECommands();
		}
	}

	@Override
	public void updateRemote() {
		RemoteConnectionUpdateComm updateComm = AbstractRemoteConnectionManager.getRemoteConnectionUpdateComm(this);

		// The update is sent as two separate property groups

		updateComm.setValuesToSend1();
		updateComm.perfromCommands();

		updateComm.setValuesToSend2();
		updateComm.perfromCommands();

		// Re-reads the CPE after both groups so the GUI shows what the unit accepted rather than
		// what was sent.
		refresh();
	}

	public void updateMacSecRemote() {
		RemoteConnectionUpdateComm updateComm = AbstractRemoteConnectionManager.getRemoteConnectionUpdateComm(this);

		// Same sequence as updateRemote with a third property group sent last, before the refresh.
		updateComm.setValuesToSend1();
		updateComm.perfromCommands();

		updateComm.setValuesToSend2();
		updateComm.perfromCommands();

		updateComm.setValuesToSend3();
		updateComm.perfromCommands();

		refresh();
	}

	@Override
	public void update3RDPartyRemote() {
		RemoteConnectionUpdateComm updateComm = AbstractRemoteConnectionManager.getRemoteConnectionUpdateComm(this);
		// Refreshes only the 3rd-party data afterwards, not the full retrieve.
		updateComm.setValuesTo3RdParty();
		updateComm.perfrom3RdPartyCommands();

		refresh3RDPartyCPE();
	}

	//ML40
	public void updateML40CPERemote() {
		RemoteConnectionUpdateComm updateComm = AbstractRemoteConnectionManager.getRemoteConnectionUpdateComm(this);
		updateComm.setValuesToML40CPE();
		updateComm.perfromML40CPECommands();

		refreshML40CPE();
	}


	// Refresh the CPE info after a factory reboot.
	@Override
	public void rebootReceived(Object bootPhase) {
		// Only a factory boot triggers a refresh; other boot phases are ignored here.
		if (bootPhase.equals(BootPhase.FACTORY)) {
			refresh();
		}

	}

	@Override
	public void rtrvCommReceived(TL1Response[] tl1Responses, int isRtrv) {
			// An empty array or a null first response is ignored. The isRtrv code picks the
			// parser: 1 is the base retrieve (with an optional Ethernet response as the second
			// entry), 2 is 3rd-party and 3 is ML40.
			if (  tl1Responses.length > 0 ) {
				if (tl1Responses[0]==null){
					return;
				}

				switch (isRtrv) {
				case 1:
					if (tl1Responses[0].getLines().length > 0) {
						// Only the first line of each response is parsed; further lines are
						// ignored.
						setValuesFromResponse(tl1Responses[0].getLines()[0]);
					}
					if (tl1Responses.length > 1) {
						if (tl1Responses[1] != null) {
							if (tl1Responses[1].getLines().length > 0) {
								setPeerEthRtrv(tl1Responses[1].getLines()[0]);
							}
						}
					}
					break;
				case 2:
					if (getMetaLightNE().isSupported(SupportItem.CPE_3RD_PARTY)) {
						setValuesFrom3RdPartyResponse(tl1Responses[0]);
					}
					break;
				case 3:
					if (getMetaLightNE().isSupported(SupportItem.ML40_CPE)) {
						setValuesFromML40CpeResponse(tl1Responses[0]);
					}
					break;
				}
			}

	}


	private void setValuesFrom3RdPartyResponse(TL1Response tl1Response) {
		CLine[] respLines = tl1Response.getLines();
		// The type flags are set even when the response has no lines, so an empty 3rd-party
		// response still marks the CPE as 3rd-party.
		is3rdPartyCPE = true;
		isml40OneAccess = false;
		if (respLines.length < 1) {
			return;
		}
		setValuesFrom3RdPartyResponse(respLines[0]);
	}

	private void setValuesFromML40CpeResponse(TL1Response tl1Response) {
		CLine[] respLines = tl1Response.getLines();
		// Mirror of the 3rd-party case: the ML40 flag is set before the empty-response check.
		isml40OneAccess = true;
		is3rdPartyCPE = false;
		if (respLines.length < 1) {
			return;
		}
		setValuesFromML40CpeResponse(respLines[0]);
	}

	public void setValuesFrom3RdPartyResponse(CLine line) {
		if (line == null)
			return;

		// A null line leaves all flags and values unchanged; retrieveSuccess is set only once a
		// line is present.
		retrieveSuccess = true;

		is3rdPartyCPE = true;

		detected3RDCpeIp = (String) line.getPropertyValue(DetectedCPEProperty.CPEIP);
		if (is3RDPartyCpe()) {
			if ((old3RDCpeIPAddress != null) && (!old3RDCpeIPAddress.equals(getDetectedCpe3RdPartyIP()))&& ((COHSL) hsl).getSite().equals(Site.STU_C)) {
				try {
					if (old3RDCpeIPAddress.equals("0.0.0.0") && !getMetaLightNE().getPair().isSerialConnection()) {
						getNetworkElement().commonSetNewIpFromEmpty(hsl.getAid().toString(), getDetectedCpe3RdPartyIP());
					} else if (isIp3RdPartyEmpty()) {
						if (is3RDPartyCpe()) {
							getNetworkElement().commonRemove3RdPartyNodeByIP(hsl.getAid().toString(), old3RDCpeIPAddress);
						} 
					} else {
						if (is3RDPartyCpe()) {
							getNetworkElement().commonChangeIP(hsl.getAid().toString(), old3RDCpeIPAddress, getDetectedCpe3RdPartyIP());
						} 
					}
				} catch (Exception ex) {
					DebugUtil.println("DetectedCPE - CAUGHT EXCPETION in setCommValuesFromResponse !!!! " + ex);
				}
			}else if ((old3RDCpeIPAddress != null) && (!old3RDCpeIPAddress.equals(getDetectedCpe3RdPartyIP()))&& ((COHSL) hsl).getSite().equals(Site.STU_R)) {
				try {
					if (old3RDCpeIPAddress.equals("0.0.0.0") && !getMetaLightNE().getPair().isSerialConnection()) {
						getNetworkElement().commonSetNewIpFromEmpty(hsl.getAid().toString(), getDetectedCpe3RdPartyIP());
					} else if (isIp3RdPartyEmpty()) {
						getNetworkElement().commonRemoveNodeByIP(old3RDCpeIPAddress);
					} else {
						getNetworkElement().commonChangeIP(old3RDCpeIPAddress, getDetectedCpe3RdPartyIP());
					}
				} catch (Exception ex) {
					DebugUtil.println("DetectedCPE - CAUGHT EXCPETION in setCommValuesFromResponse !!!! " + ex);
				}
			}
			else{
				System.out.println(getMetaLightNE().getPair().getNetworkElement().getKey()+" - DetectedCPE - "+((COHSL) hsl).getSite());
			}
		}
		// The previous address is replaced only after the change handling, so the next retrieve
		// compares against this one.
		old3RDCpeIPAddress = getDetectedCpe3RdPartyIP();

		try {
			// Port, description and URL are parsed together; a parse error stops at the first
			// failing property and leaves the rest unchanged.
			detected3RDCpePort = (Integer) line.getPropertyValue(DetectedCPEProperty.CPE_3RD_PARTY_TELNETPORT);
			detected3RDCpeDescription = (String) line.getPropertyValue(DetectedCPEProperty.CPE_3RD_PARTY_DESC);
			detected3RDCpeURL = (String) line.getPropertyValue(DetectedCPEProperty.CPE_3RD_PARTY_URL);
			// The old URL is made equal to the new one before commonChangeURL below, so that call
			// receives the same URL twice.
			oldDetected3RDCpeURL = getDetectedCpe3RdPartyUrl();
		} catch (TL1ParseException tL1ParseException) {
			DebugUtil.printStackTrace(tL1ParseException, 2);
		}

		//connect to item if the item is displayed in the tree
		if (is3RDPartyCpe()) {
			// On STU_C, connection happens only when the tree starts at a CO element and the
			// vendor is non-null and not the first vendor code, with or without a leading space.
			if (((COHSL) hsl).getSite().equals(Site.STU_C) && com.dalmetro.pcgui.GlobalResources.getLinksTreePanel().isFirstElementCO() && (((COHSL) hsl).getCpeVendor() != null) && !((((COHSL) hsl).getCpeVendor().equals("ATNW")) || (((COHSL) hsl).getCpeVendor().equals(" ATNW")))) {
				connectToCommon();
			}else if (((COHSL) hsl).getSite().equals(Site.STU_R)){
				connectToCOCommon();
			}
		}
		try{
			if (is3RDPartyCpe()) {
				// The URL is filed under the 3rd-party IP for 3rd-party CPEs; otherwise under the
				// base IP, or under the HSL AID when the base IP is empty.
				getNetworkElement().commonChangeURL(oldDetected3RDCpeURL, getDetectedCpe3RdPartyUrl(), hsl.getNEKey(), getDetectedCpe3RdPartyIP());
			}
			else {
				if (!isIpEmpty()) {
					getNetworkElement().commonChangeURL(oldDetected3RDCpeURL, getDetectedCpe3RdPartyUrl(), hsl.getNEKey(), getDetectedCpeIp());
				}
				else {
					getNetworkElement().commonChangeURL(oldDetected3RDCpeURL, getDetectedCpe3RdPartyUrl(), hsl.getNEKey(), hsl.getAid().toString());
				}
			}
		}catch (Exception ex){
			DebugUtil.println("DetectedCPE - CAUGHT EXCPETION in setCommValuesFromResponse !!!! "+ ex);	
		}
	}

	public void setValuesFromML40CpeResponse(CLine line) {
		// Flags are set before the null check, so even a null line marks the CPE as ML40.
		is3rdPartyCPE = false;
		isml40OneAccess = true;

		if (line == null)
			return;

		retrieveSuccess = true;


		detectedCpeML40Ip = (String) line.getPropertyValue(DetectedCPEProperty.IPADDR_ML40);

		if (isTainet()) {
			// For isTainet CPEs the TID is read early so a TID change can be reported on STU_C
			// before the IP handling below uses the new TID.
			detectedCpeML40Tid = (String) line.getPropertyValue(DetectedCPEProperty.TID_ML40);
			DebugUtil.println(getMetaLightNE().getPair().getNetworkElement().getKey() +" " +hsl.getAid()+" 1-> setCommValuesFromResponse oldDetectedCpeML40Tid="+oldDetectedCpeML40Tid+" getDetectedCpeML40Tid()= " +getDetectedCpeML40Tid());
	
			if ((oldDetectedCpeML40Tid != null) && (!oldDetectedCpeML40Tid.equals(getDetectedCpeML40Tid()))
					&& ((COHSL) hsl).getSite().equals(Site.STU_C)) {			
					getNetworkElement().commonChangeML40CpeTID(detectedCpeML40Ip, detectedCpeML40Tid);

			}
		}
		
		DebugUtil.println(getMetaLightNE().getPair().getNetworkElement().getKey() +" " +hsl.getAid()+" 1-> setCommValuesFromResponse oldDetectedCpeML40Ip="+oldDetectedCpeML40Ip+" getDetectedCpeML40IP()= " +getDetectedCpeML40IP());
		if (isML40OrOneAccessCpe()) {
			if ((oldDetectedCpeML40Ip != null) && (!oldDetectedCpeML40Ip.equals(getDetectedCpeML40IP())) && ((COHSL) hsl).getSite().equals(Site.STU_C)) {
				try {
					if (oldDetectedCpeML40Ip.equals("0.0.0.0") && !getMetaLightNE().getPair().isSerialConnection()) {
						getNetworkElement().commonSetNewIpFromEmpty(hsl.getAid().toString(), getDetectedCpeML40IP());
					} else if (isIpML40CpeEmpty()) {
						if (isML40OrOneAccessCpe()) {
							if(isTainet()){
								getNetworkElement().removeNodeTinetCpeByIP(detectedCpeML40Tid,hsl.getAid().toString(),oldDetectedCpeML40Ip);
							}else{
								getNetworkElement().commonRemoveML40CpeNodeByIP(hsl.getAid().toString(), oldDetectedCpeML40Ip);
							}
						}
					} else {
						if (isML40OrOneAccessCpe()) {
							if(isTainet()){
								// With a known previous TID, the node is first re-keyed from the
								// old IP to the new TID and then its IP is changed; with no
								// previous TID only the IP change is sent.
								if(oldDetectedCpeML40Tid!=null){
									getNetworkElement().commonChangeML40CpeTID(oldDetectedCpeML40Ip, detectedCpeML40Tid);
									getNetworkElement().commonChangeML40CpeIP(detectedCpeML40Tid, oldDetectedCpeML40Ip, getDetectedCpeML40IP());
								}else{
									getNetworkElement().commonChangeML40CpeIP(detectedCpeML40Tid, oldDetectedCpeML40Ip, getDetectedCpeML40IP());
								}
							}else{

								getNetworkElement().commonChangeML40CpeIP(hsl.getAid().toString(), oldDetectedCpeML40Ip, getDetectedCpeML40IP());
							}
						}
					}
				} catch (Exception ex) {
					DebugUtil.println("DetectedCPE - CAUGHT EXCPETION in setCommValuesFromResponse !!!! " + ex);
				}
			}else if ((oldDetectedCpeML40Ip != null) && (!oldDetectedCpeML40Ip.equals(getDetectedCpeML40IP()))&& ((COHSL) hsl).getSite().equals(Site.STU_R)) {
				try {
					if (oldDetectedCpeML40Ip.equals("0.0.0.0") && !getMetaLightNE().getPair().isSerialConnection()) {
						getNetworkElement().commonSetNewIpFromEmpty(hsl.getAid().toString(), getDetectedCpeML40IP());
					} else if (isIpML40CpeEmpty()) {
						getNetworkElement().commonRemoveNodeByIP(oldDetectedCpeML40Ip);
					} else {
						getNetworkElement().commonChangeML40CpeIP(oldDetectedCpeML40Ip, getDetectedCpeML40IP());
					}
				} catch (Exception ex) {
					DebugUtil.println("DetectedCPE - CAUGHT EXCPETION in setCommValuesFromResponse !!!! " + ex);
				}
			}
			else{
				System.out.println(getMetaLightNE().getPair().getNetworkElement().getKey()+" - DetectedCPE - "+((COHSL) hsl).getSite());
			}
		}
		// Old IP and TID are saved before the TID is re-read at 1091, so for non-isTainet CPEs
		// oldDetectedCpeML40Tid holds the TID from the previous retrieve.
		oldDetectedCpeML40Ip = getDetectedCpeML40IP();
		oldDetectedCpeML40Tid = getDetectedCpeML40Tid();
		DebugUtil.println(getMetaLightNE().getPair().getNetworkElement().getKey() +" " +hsl.getAid()+" 2-> setCommValuesFromResponse oldDetectedCpeML40Ip="+oldDetectedCpeML40Ip+" getDetectedCpeML40IP()= " +getDetectedCpeML40IP());
		try {

			detectedCpeML40Tid = (String) line.getPropertyValue(DetectedCPEProperty.TID_ML40);
			detectedCpeML40DefaultGW = (String) line.getPropertyValue(DetectedCPEProperty.GATEWAY_ADDR_ML40);
			detectedCpeML40SubnetMask = (String) line.getPropertyValue(DetectedCPEProperty.SUBNETMASK_ML40);
			detectedCpeML40CardType = (String) line.getPropertyValue(DetectedCPEProperty.CARDTYPE_ML40);
			detectedCpeML40MgmtVlan = (Integer) line.getPropertyValue(DetectedCPEProperty.MGMTVID_ML40);
			// All of these are parsed in one try block; a parse error leaves the later fields at
			// their previous values.
			detectedCpeML40HslMemberType = (CHSLMemberType) line.getPropertyValue(DetectedCPEProperty.HSLMEMBERTYPE_ML40);
			//OneAccess
			if (isOneAccessCPE()) {
				try {
					detectedCpeML40DHCP = (BoolYN) line.getPropertyValue(DetectedCPEProperty.DHCP_VENDOR);
				} catch (Exception e) {
					// ignore
				}
			}

			try {
				detectedCpeMAC = (String) line.getPropertyValue(DetectedCPEProperty.MAC_ADDRESS);
			} catch (Exception e) {
				// ignore
			}

		} catch (TL1ParseException tL1ParseException) {
			DebugUtil.printStackTrace(tL1ParseException, 2);
		}


		// Unlike the 3rd-party parser, this connects without checking the vendor code.
		if (((COHSL) hsl).getSite().equals(Site.STU_C) && com.dalmetro.pcgui.GlobalResources.getLinksTreePanel().isFirstElementCO()) {
			connectToCommon();
		}else if (((COHSL) hsl).getSite().equals(Site.STU_R)){
			connectToCOCommon();
		}

		IVersionNetworkElement versionNetworkElement = getMetaLightNE().getPair().getNetworkElement();
		String title = "";
		NetworkElement commonNetworkElement = versionNetworkElement.getCommmonNetworkElement();
		if (commonNetworkElement != null) {
			title = MessageFormat.format(com.dalmetro.pcgui.GlobalResources.getLocalString("TopFrame.TitleFormatCommon"),
					commonNetworkElement.getTitle());
		}
		
	}

	@Override
	public boolean isIs3rdPartyCPE() {
		return is3rdPartyCPE;
	}

	public void setIs3rdPartyCPE(boolean is3rdPartyCPE) {
		this.is3rdPartyCPE = is3rdPartyCPE;
	}

	@Override
	public boolean isIsml40OneAccess() {
		return isml40OneAccess;
	}

	public void setIsml40OneAccess(boolean isml40OneAccess) {
		this.isml40OneAccess = isml40OneAccess;
	}

	public void updateReceived() {
		// Clears the flag raised by setDetectedCpeBridgeMode once the remote update has been
		// confirmed.
		bridgeModeChanged = false;
	}

	public void connectToCommon() {
		// Connection goes ahead only if the peer allows access or the CPE is 3rd-party or
		// ML40/OneAccess.
		if (!getAccessFromPeer() && !is3RDPartyCpe() && !isML40OrOneAccessCpe()) {
			return;
		}
		// connectRemotly has the first choice; the direct connections below run only when it
		// returns false.
		if (connectRemotly())
			return;

                DebugUtil.println("1Connecting to COMMON !!! with "+getDetectedCpeIp() + " "+ getDetectedCpeTid() + " HSL Up "+isHSLUP());
		// 3rd-party and ML40 devices are connected only while the HSL is up; a plain MetaLight CPE
		// is connected by IP and TID whatever the HSL state.
		if (((COHSL) hsl).isCPE3RDParty()) {
			if (isHSLUP())
				getNetworkElement().commonConnectTo3RdPartyDevice(((COHSL) hsl).getAid().toString(), getDetectedCpeIp(), getDetectedCpe3RdPartyUrl(),peerIndex);
		} else if (((COHSL) hsl).isML40OrOneAccessCpe()) {
			if (isHSLUP())
				getNetworkElement().commonConnectToML40CpeDevice(((COHSL) hsl).getAid().toString(), getDetectedCpeML40IP(), getDetectedCpeML40Tid(),peerIndex);
		} else {
			getNetworkElement().commonConnectToDevice(getDetectedCpeIp(), getDetectedCpeTid(), getHslAid().toString());
		}
		// Marks the entity changed and fires events so views pick up the new connection.
		entityChanged = true;
		super.manageEvents();

	}
	
	private void connectToCOCommon(){
		// Returns early for non-P2P models, for P2P models reached over serial, and when the peer
		// forbids access.
		if(!isModelP2P())
			return;
		if(isModelP2P() && getMetaLightNE().getPair().isSerialConnection()){
			return;
		}
		if(!getAccessFromPeer()) {
			return;
		}
			// If an NE with this TID already exists and uses an IPv6 address (contains ':'), no
			// new connection is made.
			NetworkElement element = NeMng.getInstance().getNeByTid(detectedCpeTid);
			if (element != null){
				if(element.getConnectionParameters().getIp_address().contains(":")){
					DebugUtil.println("Not connecting to NE !!! TID Exists  > IPv6 Ne"+detectedCpeTid+"<"+" "+detectedCpeIp + " " +  remoteHslID);
					return;
				}
			}
			// If an NE with the same IP already exists, it only takes over the detected TID and no
			// second node is made.
			element = NeMng.getInstance().isIPOfNEExist(getDetectedCpeIp());
			if (element != null) {
                                element.getConnectionParameters().setTid(getDetectedCpeTid());
				DebugUtil.println("Not connecting to NE !!! Ne exists on tree as differen"
						+ " tUP (maybe due to NAT) " + detectedCpeIp+" "+remoteHslID);
				return;
			}
		if(connectRemotly())
			return;
		
		if ((getDetectedCpeIp() != null) && !getDetectedCpeIp().equals("") && !isIpEmpty()) {
			if(!((COHSL) hsl).getSite().equals(Site.STU_C)){
                                DebugUtil.println("2Connecting to COMMON !!! with "+getDetectedCpeIp());
				getNetworkElement().commonConnectToDevice(getDetectedCpeIp(), "",  getHslAid().toString());
				return;
			}
		}
		DebugUtil.println("Not connecting to COMMON !!! >"+getDetectedCpeIp()+"<");

	}
	
	public boolean getTl1VerSupported(double tl1Version){
		boolean tl1VerSupported = false;
		// A null or empty version gives false. The text is parsed as a number, so "7.45" against
		// 7.4 gives true; a non-numeric text makes the parse throw NumberFormatException.
		if ((detectedCpeTl1Version != null) && (!detectedCpeTl1Version.equals(""))) {
			double dTl1Ver = new Double(detectedCpeTl1Version).doubleValue();
			tl1VerSupported = dTl1Ver >= tl1Version;
		}
		return tl1VerSupported;

	}

	public boolean isSupportedBridgeEncapsulation(){
		boolean isSupport = false;
		// Model 60 units need TL1 5.2 or later; model 7xx units qualify when the CO-side NE
		// supports TL1 8.1.4 or later.
		if(getTl1VerSupported(5.2) && NEModel.isModel60(detectedCpeCardModel) ){
			isSupport = true;
		}
		else if (ne.getIProductSupport().isTl1VerSupport_8_1_4andUp() && NEModel.isModel7xx(detectedCpeCardModel)){
			isSupport = true; 
		}
		return isSupport;
	}


	public boolean isSupportedDHCPClient(){
		boolean isSupport = false;
		// Model 60 and 500 units need TL1 7.3 or later on the CPE; model 7xx again depends on the
		// CO-side NE version.
		if(getTl1VerSupported(7.3) && (NEModel.isModel60(detectedCpeCardModel) || NEModel.isModel500(detectedCpeCardModel) )){
			isSupport = true;
		}
		else if (ne.getIProductSupport().isTl1VerSupport_8_1_4andUp() && NEModel.isModel7xx(detectedCpeCardModel)){
			isSupport = true; 
		}
		return isSupport;
	}

	public boolean isSupportedIPv6() {
		return getTl1VerSupported(7.4);
	}

	public boolean isSupportedHslTagType() {
		boolean isSupport = false;
		// Needs both the CO-side NE at 7.4.5 or later and the CPE reporting 7.45 or later, for
		// model 65x, 6416 or 64x cards.
		if ( ne.getIProductSupport().isTl1VerSupport_7_4_5andUp() && getTl1VerSupported(7.45) &&
				(NEModel.isModel65x(detectedCpeCardModel) ||
					NEModel.isModel6416(detectedCpeCardModel) ||
					NEModel.isModel64x(detectedCpeCardModel))) {
			isSupport = true;
		}
		else if ((ne.getIProductSupport().isTl1VerSupport_8_1_4andUp()) && 
				NEModel.isModel7xx(detectedCpeCardModel) ){
			isSupport = true; 
		}
		return isSupport;
	}

	boolean connectRemotly() {
		
		try{
 		// The IP-less path needs CPE TL1 5.2 or later, FAST_REMOTE_ACCESS on the NE, and either no
 		// usable IP or a serial link. It returns true only if a network element is there to
 		// connect through.
 		if ((getTl1VerSupported(5.2)) && getMetaLightNE().isSupported(SupportItem.FAST_REMOTE_ACCESS) &&
				(isIpEmpty() || getMetaLightNE().getPair().isSerialConnection())) {
                        DebugUtil.println("Connecting IP-Less with " + getDetectedCpeTid() + " " + hsl.getAid().toString());
			if (getNetworkElement() != null) {
				getNetworkElement().commonConnectToRemoteDevice(hsl.getAid().toString(), peerIndex, detectedCpeTl1Version,
						getDetectedCpeTid());

				if (ne.isSupported(SupportItem.CPE_3RD_PARTY))
					getNetworkElement().changeURL(getDetectedCpe3RdPartyUrl());
				return true;
			}
		}

		// Otherwise 3rd-party and ML40 CPEs connect by HSL AID and peer index, but only while the
		// HSL is up.
		if (is3RDPartyCpe() && isHSLUP()) {
			getNetworkElement().commonConnectTo3RdPartyDevice(hsl.getAid().toString(), getDetectedCpe3RdPartyIP(), getDetectedCpe3RdPartyUrl(),peerIndex);
			return true;
		}

		if (isML40OrOneAccessCpe() && isHSLUP()) {
			getNetworkElement().commonConnectToML40CpeDevice(hsl.getAid().toString(), getDetectedCpeML40IP(), getDetectedCpeML40Tid(),peerIndex);
			return true;
		}
		}catch(Exception e){
			e.printStackTrace();
		}

		return false;
	}

	@Override
	public int compareTo(Object object) {
		// Orders by HSL AID; a null argument sorts before this CPE, and a non-DetectedCPE argument
		// throws ClassCastException.
		if (object == null) {
			return 1;
		} else if (!(object instanceof DetectedCPE)) {
			throw new ClassCastException();
		} else {
			DetectedCPE otherDetected = (DetectedCPE) object;
			int retCompareTo = this.getHslAid().compareTo(otherDetected.getHslAid());
			return retCompareTo;
		}
	}

	@Override
	public boolean equals(Object object) {
		if (object == null) {
			return false;
		} else if (!(object instanceof DetectedCPE)) {
			return false;
		} else {
			DetectedCPE otherDetected = (DetectedCPE) object;
			// Equality is identity, so two DetectedCPE objects on the same HSL are still
			// different.
			boolean retEquals = this == otherDetected;
			return retEquals;
		}
	}

	@Override
	public int hashCode() {
		// The hash uses only the AID type, so equal (identical) objects always share a hash, while
		// many CPEs on the same kind of AID collide.
		int result = 37 * getHslAid().getAIDType().hashCode();
		return result;
	}

	public void sendCommitSoftware(){
		AbstractRemoteConnectionManager commitSoftware = AbstractRemoteConnectionManager.getRemoteConnectionCommitSoftware(this);
		commitSoftware.perfromCommands();
	}

	public void sendRebootToAgent(BootPhase boot){
		AbstractRemoteConnectionManager initSyss = AbstractRemoteConnectionManager.getRemoteConnectionInitSys(this, boot);
		initSyss.perfromCommands();
	}

	public void sendRebootToAgentML42CPE(BootPhase boot){
		AbstractRemoteConnectionManager initSyss = AbstractRemoteConnectionManager.getRemoteConnectionInitSys(this, boot, true);
		initSyss.perfromML40CPECommands();
	}

	public void sendCancelSoftware(){
		// The cancel is sent only while isInvoked is true, which includes an unknown (null)
		// software status.
		if (isInvoked()) {
			AbstractRemoteConnectionManager cancSoftware = AbstractRemoteConnectionManager.getRemoteConnectionCancelSoftware(this);
			cancSoftware.perfromCommands();
		}
	}

	public void sendInitSFP(){
		IMetaLightNE cpeMetalightNe = getCPEIMetalightNe();
		// The SFP count comes from the CPE's attached NE when one is found, otherwise from the
		// CO-side NE; with a count of 0 nothing is sent.
		int port = 1;
		int sfpCount = getMetaLightNE().getSFPCount();
		
		if(cpeMetalightNe!=null){
			sfpCount = cpeMetalightNe.getSFPCount();
		}
		
		while(port <= sfpCount){
			// The SFP AIDs are always taken from slot 1 of the CO-side NE, one init command per
			// port from 1 to the count.
			CAid sfp = getMetaLightNE().getSFP(1, port).getAid();
			AbstractRemoteConnectionManager initSfp = AbstractRemoteConnectionManager.getRemoteConnectionInitSFP(this, sfp);
			initSfp.perfromCommands(1,false);
			port++;
		}
	}

	public boolean isDownloading() {
		// ML40/OneAccess CPEs never report software states. For the others, a null status counts
		// as the state being asked about, here and in the three checks below.
		if (isML40OrOneAccessCpe()) {
			return false;
		}

		boolean retDownloading;
		if (detectedCpeSoftwareStatus == null) {
			retDownloading = true;
		}
		else {
			retDownloading = (detectedCpeSoftwareStatus.equals(UpgState.LOADING));
		}

		return retDownloading;
	}

	public boolean isInvoked() {
		if (isML40OrOneAccessCpe()) {
			return false;
		}

		boolean retInvoked;
		if (detectedCpeSoftwareStatus == null) {
			retInvoked = true;
		}
		else {
			retInvoked = (detectedCpeSoftwareStatus.equals(UpgState.INVOKED));
		}

		return retInvoked;
	}

	public boolean isRestoring() {
		if (isML40OrOneAccessCpe()) {
			return false;
		}

		boolean retRestoring;
		if (detectedCpeSoftwareStatus == null) {
			retRestoring = true;
		}
		else {
			retRestoring = (detectedCpeSoftwareStatus.equals(UpgState.CANC_INVOKE));
		}

		return retRestoring;
	}

	public boolean isInvoking() {
		if (isML40OrOneAccessCpe()) {
			return false;
		}

		boolean retInvoking;
		if (detectedCpeSoftwareStatus == null) {
			retInvoking = true;
		}
		else {
			retInvoking = (detectedCpeSoftwareStatus.equals(UpgState.INVOKING));
		}

		return retInvoking;
	}

	boolean isRetrieveSuccess() {
		return retrieveSuccess;
	}

	public void errorRetrive(TL1ErrorException tl1ErrorException) {
		ErrorCode errorCode = tl1ErrorException.getTL1Error().getErrorCode();
		// An SNVS error re-reads the whole detected-CPE list of the NE; every error marks this
		// retrieve as failed.
		if (errorCode.equals(ErrorCode.SNVS)){
			getMetaLightNE().getDetectedCPEsList().refresh();
		}
		retrieveSuccess = false;
	}

	@Override
	public boolean isIpEmpty() {
		if (getDetectedCpeIp() == null) {
			return true;
		}

		if (CommonTopFrameStarter.isSimulateMode()) {
			detectedCpeIp = "0.0.0.0";
		}
		return getDetectedCpeIp().equals("0.0.0.0");
	}

	private boolean isIp3RdPartyEmpty() {
		if (getDetectedCpe3RdPartyIP() == null) {
			return true;
		}
		return getDetectedCpe3RdPartyIP().equals("0.0.0.0");
	}
	private boolean isIpML40CpeEmpty() {
		if (getDetectedCpeML40IP() == null) {
			return true;
		}
		return getDetectedCpeML40IP().equals("0.0.0.0");
	}


	@Override
	public String getDetectedCpeIdentifier() {
		// Same key rule as isIPLoggedIn: with peerIndex 3 and no usable IP or a serial link, the
		// identifier is "HSL-3"; otherwise it is the IP text.
		if ((isIpEmpty() || getMetaLightNE().getPair().isSerialConnection())) {
			return "HSL-" + String.valueOf(peerIndex);
		}
		else {
			return getDetectedCpeIp();
		}
	}

	@Override
	public String toString() {
		return getDetectedCpeIdentifier();
	}

	public boolean isModelP2P() {
		if(this.getDetectedCpeCardModel() != null){
			// Model 58R or 60 cards count as P2P unless the card is one of the ML688/ML684 family
			// or the CO-side NE itself reports isML688.
			if( 	  	(getDetectedCpeCardModel().equals(NEModel.ML58R) || NEModel.isModel60(getDetectedCpeCardModel()))
					&& !(getDetectedCpeCardModel().equals(NEModel.ML688) || getMetaLightNE().getProductSupport().isML688())
					&& !(getDetectedCpeCardModel().equals(NEModel.ML684M) || getMetaLightNE().getProductSupport().isML688())
					&& !(getDetectedCpeCardModel().equals(NEModel.ML684) || getMetaLightNE().getProductSupport().isML688())
					){

				return true;
			}
			else if (getDetectedCpeCardModel().equals(NEModel.ML230)) {
				if(ProductSupport.isTl1VerSupportandUp(getDetectedCpeTl1Version(), 7.2)){
					return true;
				}
			}else if (getDetectedCpeCardModel().equals(NEModel.ML2300)) {
				if(ProductSupport.isTl1VerSupportandUp(getDetectedCpeTl1Version(), 7.3)){
					return true;
				}
			} else if (getDetectedCpeCardModel().equals(NEModel.ML2300)) {
				if(ProductSupport.isTl1VerSupportandUp(getDetectedCpeTl1Version(), 7.45)){
					return true;
				}
			}

		}
		return false;
	} 
	
	public boolean isModelNGN() {
		if(this.getDetectedCpeCardModel() != null){
             return NEModel.isModelNgn(getDetectedCpeCardModel());
            }
		return false;
	}

	public boolean isCOCanLogin(){
		// Only a P2P CPE on an HSL at site STU_C allows login from the CO.
		if(isModelP2P() && hsl.getSite().equals(Site.STU_C))
			return true;
		return false;
	}
	
	public boolean isDetectedCO(){
		return hsl.getSite().equals(Site.STU_C);
	}

	@Override
	public void rtrvCommReceived(TL1Response[] tl1Responses) {
	}

	public void setValuesFromResponse(CLine respLines) {
		// The default path lets IP changes re-key the tree node; the two-argument form can turn
		// that off.
		setValuesFromResponse(respLines,true);
	}

	public void setValuesFromResponse(CLine respLines, boolean changeIp) {
		if (!is3RDPartyCpe()) {
			// For 3rd-party CPEs the base IP is not overwritten, since its address comes from the
			// 3rd-party retrieve.
			detectedCpeIp = (String) respLines.getPropertyValue(DetectedCPEProperty.IPADDR);
		}
		retrieveSuccess = true;

		String newTid = (String) respLines.getPropertyValue(DetectedCPEProperty.TID);
		
		// A TID change is reported against oldIPAddress, which still holds the previous retrieve's
		// IP at this point. No report is made on the first retrieve, when the TID is still null.
		if (detectedCpeTid != null && !detectedCpeTid.equals(newTid)){
			getNetworkElement().commonChangeTID(oldIPAddress, newTid);
		}

		if ((oldIPAddress != null) && (!oldIPAddress.equals(getDetectedCpeIp()))&& ((COHSL) hsl).getSite().equals(Site.STU_C)) {
			try {
				if (oldIPAddress.equals("0.0.0.0") && !getMetaLightNE().getPair().isSerialConnection()) {
					getNetworkElement().commonSetNewIpFromEmpty(hsl.getAid().toString(), getDetectedCpeIp());
				} else if (isIpEmpty()) {
					if (is3RDPartyCpe()) {
						getNetworkElement().commonRemove3RdPartyNodeByIP(hsl.getAid().toString(), oldIPAddress);
					} else {
						getNetworkElement().commonRemoveNodeByIP(oldIPAddress);
					}
				} else {
					if(changeIp){
						if (is3RDPartyCpe()) {
							getNetworkElement().commonChangeIP(hsl.getAid().toString(), oldIPAddress, getDetectedCpeIp());
						} else {
							getNetworkElement().commonChangeIP(oldIPAddress, getDetectedCpeIp());
						}
					}
				}
			} catch (Exception ex) {
				DebugUtil.println("DetectedCPE - CAUGHT EXCPETION in setCommValuesFromResponse !!!! " + ex);
				ex.printStackTrace();
			}
		}else if ((oldIPAddress != null) && (!oldIPAddress.equals(getDetectedCpeIp()))&& ((COHSL) hsl).getSite().equals(Site.STU_R)) {
			try {
				if (oldIPAddress.equals("0.0.0.0") && !getMetaLightNE().getPair().isSerialConnection()) {
					getNetworkElement().commonSetNewIpFromEmpty(hsl.getAid().toString(), getDetectedCpeIp());
				} else if (isIpEmpty()) {
					// On STU_R the node is not removed if its old IP equals that of the first
					// element in the tree.
					ConnectionParameters cp = GlobalResources.getFirstElemntOnTree().getCommonConnectionParameters();
					if (cp!=null) {
						if(!oldIPAddress.equals(cp.getIp_address()))
							getNetworkElement().commonRemoveNodeByIP(oldIPAddress);
					}else{
						getNetworkElement().commonRemoveNodeByIP(oldIPAddress);
					}
				} else {
					if(changeIp){
						getNetworkElement().commonChangeIP(oldIPAddress, getDetectedCpeIp());
					}
				}
			} catch (Exception ex) {
				DebugUtil.println("DetectedCPE - CAUGHT EXCPETION in setCommValuesFromResponse !!!! " + ex);
			}
		}
		// Stored after the change handling so the next retrieve compares against this address.
		oldIPAddress = getDetectedCpeIp();
		try {
			if (!is3RDPartyCpe()) {
				// Base fields are parsed only for non-3rd-party CPEs; a parse error stops at the
				// failing property and leaves the rest unchanged.
				is3rdPartyCPE = false;
				isml40OneAccess = false;
				detectedCpeGateway = (String) respLines.getPropertyValue(DetectedCPEProperty.GATEWAYADDR);
				detectedCpeSubnetMask = (String) respLines.getPropertyValue(DetectedCPEProperty.SUBNETMASK);
				detectedCpeManagementVlan = (Integer) respLines.getPropertyValue(DetectedCPEProperty.MGMT_VID);
				detectedCpeBridgeMode = (VlanMode) respLines.getPropertyValue(DetectedCPEProperty.BRIDGE_MODE);
				detectedCpeSoftwareStatus = (StringEnumeration) respLines.getPropertyValue(DetectedCPEProperty.SW_STATUS);
				remoteHslID = (Integer) respLines.getPropertyValue(DetectedCPEProperty.HSL_ID);
				ports = (String) respLines.getPropertyValue(DetectedCPEProperty.PORTS);
				uports = (String) respLines.getPropertyValue(DetectedCPEProperty.UPORTS);
				presetStatus = (BoolYN) respLines.getPropertyValue(DetectedCPEProperty.PRESET);
				detectedCpeTid = (String) respLines.getPropertyValue(DetectedCPEProperty.TID);
				accessFromPeer = (BoolYN) respLines.getPropertyValue(DetectedCPEProperty.ACCESS_FROM_PEER);
				detectedCpeCardModel = (NEModel) respLines.getPropertyValue(DetectedCPEProperty.CARD_MODEL);
				detectedCpeTagType = (String) respLines.getPropertyValue(DetectedCPEProperty.CARD_TYPE);
				detectedCpeTl1Version = (String) respLines.getPropertyValue(DetectedCPEProperty.TL1_VERSION);
				// DHCP, software version and HSL tag type are each read in their own try block, so
				// a response without them still completes.
				try{
				dhcp = (DHCP) respLines.getPropertyValue(DetectedCPEProperty.DHCP);
				} catch(Exception e){
					// ignore
				}
				try{
					detectedCpeSwVersion = (String) respLines.getPropertyValue(DetectedCPEProperty.SW_VERSION);
				} catch(Exception e){
					// ignore
				}
				try{
					detectedCpeHslTagType = (String) respLines.getPropertyValue(DetectedCPEProperty.HSL_TAGTYPE);
				} catch(Exception e){
					// ignore
				}
			}
		} catch (TL1ParseException tL1ParseException) {
			DebugUtil.printStackTrace(tL1ParseException, 2);
		}

		//connect to item if the item is displayed in the tree
		if (((COHSL) hsl).getSite().equals(Site.STU_C)&& com.dalmetro.pcgui.GlobalResources.getLinksTreePanel().isFirstElementCO()) {
			connectToCommon();
		}else if(((COHSL) hsl).getSite().equals(Site.STU_R)){
			connectToCOCommon();
		}

	}

	public void setPeerEthRtrv (CLine resultLine) {
		// Takes the outer tag VID and value from the peer Ethernet line that arrives as the second
		// response of a base retrieve.
		Integer outerTagVid = (Integer) resultLine.getPropertyValue(EthPortProperty.OUTERTAGID);
		String outerTagValue = resultLine.getProperty(EthPortProperty.OUTERTAGVALUE);
		setDetectedCpeEthOuterTagId(outerTagVid);
		setDetectedCpeEthOuterTagValue(outerTagValue);
	}

	public boolean isML42CPE(){
		// Compares the ML40 card type text with the ML42 model name; a null card type gives false.
		return NEModel.ML42.toString().equals(getDetectedCpeML40CardType());
	}
	public boolean isOneAccessCPE(){
		// Matches the second and third vendor codes used by isML40OrOneAccessCpe, without the ML40
		// support check.
		if ((((COHSL) hsl).getCpeVendor() != null) &&
				(((COHSL) hsl).getCpeVendor().equals("ONEACCES") || ((COHSL) hsl).getCpeVendor().equals("ATNW3"))) {
			return true;
		}
		return false;
	}
	
	public boolean hasIPv4IP(){
		
		return !isIpEmpty() && !detectedCpeIp.contains(":");
	}
	
	public String getCpePartNumber(){
		IMetaLightNE ne = getCPEIMetalightNe();
		if(ne != null)
			return ne.getPartNumber();
		return null;
	}
	
	public String getAutoSwFile(){
		// With no attached NE there is no part number, and the result is an empty string rather
		// than null.
		String partNumber = getCpePartNumber();
		if(partNumber !=null)
			return getMetaLightNE().getCopySWProgress().getAutoSwFile(partNumber);
		return "";
	}
	
	public boolean isCpeSwMistmatchSST(){
		ArrayList<IAlarmCondition> conditions = hsl.getConditions();
		// Returns true if an SWMISM entry is among the HSL conditions or alarms.
		for (IAlarmCondition iAlarmCondition : conditions) {
			if(ConditionType.SWMISM.equals(iAlarmCondition.getConditionType()))
				return true;
		}
		
		ArrayList<IAlarmCondition> alarms = hsl.getAlarms();
		for (IAlarmCondition iAlarmCondition : alarms) {
			if(ConditionType.SWMISM.equals(iAlarmCondition.getConditionType()))
				return true;
		}
		
		return false;
	}
	
	public boolean isModelSupportMacSec(){
		// Only ML6916EL and ML644EL cards support MacSec here; a null model gives false.
		if (NEModel.ML6916EL.equals(detectedCpeCardModel))
			return true;
		if (NEModel.ML644EL.equals(detectedCpeCardModel))
			return true;
		return false;
	}
	
	public boolean isCOSupportMacSec(){
		// Uses isSupported, so the CPE's own NE decides when it is attached, otherwise the CO-side
		// NE.
		if (isSupported(SupportItem.MAC_SEC))
			return true;
		return false;
	}
	
	public IAlarmCondition getDetectedCpeAlarm(){
		try {
		IMetaLightNE ne = getCPEIMetalightNe();
		// Search order: SWMISM in HSL alarms, then SWMISM in HSL conditions, then UPGINPROG in the
		// CPE NE alarms, then UPGINPROG or UPGRDIP in its system conditions. Types are compared by
		// value, and the first match wins.
		int alarmsCount = hsl.getAlarmsCount();
		for (int i=0; i<alarmsCount; i++){
			IAlarmCondition alarmCondition = hsl.getAlarmConditionAt(i);
			if (alarmCondition.getConditionType()!= null &&
					ConditionType.SWMISM.getValue().equals(alarmCondition.getConditionType().getValue()))
				return alarmCondition;
		}
		
		int conditionCount = hsl.getConditionsCount();
		for (int i=0; i<conditionCount; i++){
			IAlarmCondition alarmCondition = hsl.getConditionAt(i);
			if (alarmCondition.getConditionType()!=null && 
					ConditionType.SWMISM.getValue().equals(alarmCondition.getConditionType().getValue()))
				return alarmCondition;
		}
		
		if (ne != null){
			alarmsCount = ne.getAlarmsCount();
			for (int i=0; i<alarmsCount; i++){
				IAlarmCondition alarmCondition = ne.getAlarmConditionAt(i);
				if (alarmCondition.getConditionType()!=null &&
						(ConditionType.UPGINPROG.getValue().equals(alarmCondition.getConditionType().getValue())))
					return alarmCondition;
			}
			alarmsCount = ne.getISystemParams().getConditionsCount();
			for (int i=0; i<alarmsCount; i++){
				IAlarmCondition alarmCondition = ne.getISystemParams().getConditionAt(i);
				if (alarmCondition.getConditionType()!=null &&
						(ConditionType.UPGINPROG.getValue().equals(alarmCondition.getConditionType().getValue()) ||
								ConditionType.UPGRDIP.getValue().equals(alarmCondition.getConditionType().getValue())))
					return alarmCondition;
			}
		}
		return null;
		}catch(Exception e) {
			e.printStackTrace();
		return null;
		}
	}
	public String getDetectedCPESWStateProg(){
		// While a transfer is in progress the localized status is followed by the percent done
		// when known, as in "status/45%"; otherwise only the status is shown, or an empty string
		// for null.
		if (isInProgress()){
			StringBuilder builder = new StringBuilder();
			builder.append(detectedCpeSoftwareStatus == null ? "" : GlobalResources.getLocalString(detectedCpeSoftwareStatus));
			Integer prog = getCPESwProgress();
			if (prog != null){
				builder.append("/");
				builder.append(prog);
				builder.append("%");
			}
			return builder.toString();
		}
		
		return detectedCpeSoftwareStatus == null ? "" : GlobalResources.getLocalString(detectedCpeSoftwareStatus);
	}
	
	public Integer getCPESwProgress(){
		IMetaLightNE ne = getCPEIMetalightNe();
		// Progress is read from the attached CPE NE; null means no attached NE or no copy
		// progress.
		if (ne != null && ne.getICopyRevProgress() != null)
			return ne.getICopyRevProgress().percentDone();
		return null;
	}
	
	@Override
	public boolean isInProgress(){
		// Compares by reference against the UpgState constants; LOADING, COMMITING, INVOKING and
		// CANC_INVOKE count as in progress.
		return ((this.detectedCpeSoftwareStatus == UpgState.LOADING) || (this.detectedCpeSoftwareStatus == UpgState.COMMITING)
				|| (this.detectedCpeSoftwareStatus == UpgState.INVOKING) || (this.detectedCpeSoftwareStatus == UpgState.CANC_INVOKE)); 
	}

	/**
	 * Getter of MacSec field
	 * @return MAC SEC
	 */
	public BoolYN getMacSec(){
		// Uses the same 128-entry scan as getCoEthOuterTagValue; with no matching port, NO is
		// returned.
		for (int i=0; i<128; i++){
			if(hsl.getAid().toString().equalsIgnoreCase(CEthAid.getHslPorts()[i].toString())){
				EthernetPort port = getMetaLightNE().getEthernetPort(CEthAid.getHslPorts()[i]);
				if(port != null){
					return port.getMacSec();
				}
			}
		}
		return BoolYN.NO;
	}

	/**
	 * setter of MacSec field
	 * @param macsec set to MAC SEC 
	 */
	public void setMacSec(BoolYN macsec){
		// Unlike the getters, the scan goes on after a match and sets every matching port; with no
		// match nothing changes.
		for (int i=0; i<128; i++){
			if(hsl.getAid().toString().equalsIgnoreCase(CEthAid.getHslPorts()[i].toString())){
				EthernetPort port = getMetaLightNE().getEthernetPort(CEthAid.getHslPorts()[i]);
				if(port != null){
					port.setMacSec(macsec);
				}
			}
		}
	}

	/**
	 * setter of setMacSecVlanInClear field
	 * @param macsecvlaninclear set VLAN in clear field 
	 */
	 public void setMacSecVlanInClear(Integer macsecvlaninclear){
		for (int i=0; i<128; i++){
			if(hsl.getAid().toString().equalsIgnoreCase(CEthAid.getHslPorts()[i].toString())){
				EthernetPort port = getMetaLightNE().getEthernetPort(CEthAid.getHslPorts()[i]);
				if(port != null){
					port.setMacSecVlanInClear(macsecvlaninclear);
				}
			}
		}
	}

	/**
	 * Getter of MacSecVlanInClear field
	 * @return VLANs in clear to add
	 */
	public Integer getMacSecVlanInClear(){
		// With no matching port the result is 0 instead of null.
		for (int i=0; i<128; i++){
			if(hsl.getAid().toString().equalsIgnoreCase(CEthAid.getHslPorts()[i].toString())){
				EthernetPort port = getMetaLightNE().getEthernetPort(CEthAid.getHslPorts()[i]);
				if(port != null){
					return port.getMacSecVlanTagsInClear();
				}
			}
		}
		
		return 0;
	}

	/**
	 * setter of MacSecKey field
	 * @param key the value to put in MAC SEC key
	 */
	public void setMacSecKey(String key){
		for (int i=0; i<128; i++){
			if(hsl.getAid().toString().equalsIgnoreCase(CEthAid.getHslPorts()[i].toString())){
				EthernetPort port = getMetaLightNE().getEthernetPort(CEthAid.getHslPorts()[i]);
				if(port != null){
					port.setMacSecKey(key);
				}
			}
		}
	}

	/**
	 * Getter of MacSecKey field
	 * @return MacSecKey for user disply
	 */
	public String getMacSecKey(){
		for (int i=0; i<128; i++){
			if(hsl.getAid().toString().equalsIgnoreCase(CEthAid.getHslPorts()[i].toString())){
				EthernetPort port = getMetaLightNE().getEthernetPort(CEthAid.getHslPorts()[i]);
				if(port != null){
					return port.getMacSecKey();
				}
			}
		}

		// With no matching port, a fixed default string is returned instead of null.
		return "0000000000000000000000000000000000000000000000000000000000000000";
	}

}
