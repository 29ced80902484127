/*
 * Models one customer-premises device detected behind an HSL link of a MetaLightNE, keeping the
 * values read back from that device and driving retrieve, update, reboot and software commands
 * through AbstractRemoteConnectionManager. The refresh and update methods build command managers
 * and run them, and responses are handed back through rtrvCommReceived with a kind code of 1, 2 or
 * 3. That code selects one of three parsers: generic, third-party or ML40. Each parser compares
 * the newly read address with a remembered old address to add, remove or re-address the node on
 * the NetworkElement, then tries to connect in a way chosen by the HSL site (STU_C or STU_R). The
 * kind flags, the old-address fields and the parsed values are shared between the setters, the
 * parsers and the connect helpers.
 */
package com.zalvaLix.pcgui.detectedCpes.metalight;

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
import com.dalmetro.pcgui.GlobalResources;
import com.dalmetro.pcgui.NeMng;
import com.dalmetro.pcgui.NetworkElement;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.GWAddress;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.Tokenizer;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.AgentEntity;
import com.zalvaLix.metalight.COHSL;
import com.zalvaLix.metalight.HSL;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.logic.HSLOperationStatus;
import com.zalvaLix.mlenum.BootPhase;
import com.zalvaLix.mlenum.Site;
import com.zalvaLix.mlenum.UpgState;
import com.zalvaLix.pcgui.detectedCpes.logic.AbstractRemoteConnectionManager;
import com.zalvaLix.pcgui.detectedCpes.logic.DetectedCPEProperty;
import com.zalvaLix.pcgui.detectedCpes.logic.RemoteConnectionUpdateComm;
import com.zalvaLix.util.DebugUtil;

/**
 * Instances are ordered by their HSL aid through compareTo, while equals is identity, so two
 * objects for the same aid compare as 0 but are not equal.
 */
public class DetectedCPE extends AgentEntity implements IDetectedCPE,
		Comparable {


	/**
	 * Filled only by the generic parser from the TID property; isSupported uses it to find the
	 * device's own network element.
	 */
	private transient String detectedCpeTid;
	private String detectedCpeIp;

	/**
	 * Supplies the aid, site, vendor and up state used throughout; many paths cast it to COHSL, so
	 * those paths require it to be a COHSL.
	 */
	private final transient HSL hsl;
	/**
	 * Set in the constructor from the HSL's SST and otherwise changed only through setHslStatus.
	 */
	private HSLOperationStatus hslStatus;

	private transient String detectedCpeGateway;
	private transient String detectedCpeSubnetMask;
	private transient Integer detectedCpeManagementVlan;
	private transient VlanMode detectedCpeBridgeMode;
	private transient StringEnumeration detectedCpeSoftwareStatus;
	private transient Integer remoteHslID;
	private transient String ports;
	/**
	 * Lists the ports that carry the management VLAN untagged, in the same '&'-separated form as
	 * ports; getDetectedCpeHslIsTagged checks both lists.
	 */
	private transient String uports;
	private transient BoolYN presetStatus;
	private transient BoolYN accessFromPeer;
	private transient String peerName;
	/**
	 * Set to true whenever rtrvCommReceived gets a non-null first response and set to false by
	 * errorRetrive.
	 */
	private transient boolean retrieveSuccess;

	/**
	 * Holds the previous generic address so that a parser can tell add, remove and change apart;
	 * the setter and the generic parser both overwrite it.
	 */
	private transient String oldIPAddress;
	/**
	 * Set only when setDetectedCpeBridgeMode stores a different mode; updateReceived clears it.
	 */
	private transient boolean bridgeModeChanged;

	private transient boolean detectedCpeShouldBeTagged;
	private transient NEModel detectedCpeCardModel;
	private transient String detectedCpeTagType;
	/**
	 * Parsed as a decimal number by getTl1VerSupported, where 5.2 or higher enables the
	 * address-less remote connection.
	 */
	private transient String detectedCpeTl1Version;

	// peer index taken from the HSL aid
	private final transient int peerIndex;

	/**
	 * The setter writes this together with detectedCpeManagementVlan, but the generic parser
	 * refreshes only the other field, so this one keeps the last value given through the setter.
	 */
	private transient Integer detectedCpeManagementVlanForSet;

	/**
	 * Only stored and returned here; no logic in this class reads it.
	 */
	private transient boolean detectedCpeWithMemeber;

	// 3rd party CPE
	private boolean is3rdPartyCPE;
	/**
	 * Filled by the third-party parser from the CPEIP property, separate from the generic address.
	 */
	private transient String detected3RDCpeIp;
	/**
	 * Previous third-party address, compared by the third-party parser and by setDetected3RDCpeIp.
	 */
	private transient String old3RDCpeIPAddress;

	/**
	 * Read from the CPE_3RD_PARTY_URL property and passed to the URL-change and connect calls.
	 */
	private transient String detected3RDCpeURL;
	/**
	 * Previous URL, used by setDetectedCpe3RdPartyURL to skip a repeated value and passed as the
	 * old argument of commonChangeURL.
	 */
	private transient String oldDetected3RDCpeURL;
	private transient Integer detected3RDCpePort;
	private transient String detected3RDCpeDescription;

	// ML40 one access
	private boolean isml40OneAccess;
	/**
	 * Filled by the ML40 parser from IPADDR_ML40, separate from the generic and third-party
	 * addresses.
	 */
	private transient String detectedCpeML40Ip;
	/**
	 * Previous ML40 address; the ML40 parser compares against it and then replaces it.
	 */
	private transient String oldDetectedCpeML40Ip;

	private transient String detectedCpeML40Tid;
	private transient String detectedCpeML40DefaultGW;
	private transient String detectedCpeML40SubnetMask;
	private transient Integer detectedCpeML40MgmtVlan;
	private transient CHSLMemberType detectedCpeML40HslMemberType;
	private transient String detectedCpeML40CardType;

	/**
	 * Derives the HSL status from the link's SST, takes the peer index as the first index of the
	 * HSL aid and builds the peer name from it. Retrieval flags start false, and newHsl must not
	 * be null because it is dereferenced at once.
	 */
	public DetectedCPE(MetaLightNE newMetaLightNE, HSL newHsl) {
		super(newMetaLightNE);

		hsl = newHsl;
		setHslStatus(HSLOperationStatus.getOperationalStatus(hsl.getSST()));
		retrieveSuccess = false;
		bridgeModeChanged = false;
		peerIndex = hsl.getAid().getIndexes()[0];
		setPeerName();
	}

	@Override
	public String getDetectedNeType() {
		return ne.getModel().toString();
	}

	/**
	 * The result is false only while the address is null or empty, or bridge mode or software
	 * status is still unset, which is the case until a generic response has been parsed; each
	 * other branch yields true.
	 */
	@Override
	public boolean canBeConfigured() {
		boolean retCanBeConfigured = true;
		if ((getDetectedCpeIp() == null) || getDetectedCpeIp().equals("")
				|| (detectedCpeBridgeMode == null)
				|| (detectedCpeSoftwareStatus == null)) {
			retCanBeConfigured = false;
		} else if (!ne.isSupported(SupportItem.CPE_3RD_PARTY)) {
			retCanBeConfigured = true;
		} else if (((COHSL) hsl).getCpeVendor() != null) {
			retCanBeConfigured = true;
		}
		return retCanBeConfigured;

	}

	@Override
	public boolean isIPLoggedIn() {

		if (getNetworkElement() != null) {

			if (isIpEmpty() == true
					|| getMetaLightNE().getPair().isSerialConnection() == true) {
				return getNetworkElement().commonIsIPLoggedIn(
						"HSL-" + String.valueOf(peerIndex));
			} else {
				return getNetworkElement().commonIsIPLoggedIn(
						getDetectedCpeIp());
			}
		}
		return false;
	}

	@Override
	public boolean isIPTryingToConnect() {

		if (getNetworkElement() != null) {

			return getNetworkElement().commonIsIPTryingToConnect(
					getDetectedCpeIp());

		}
		return false;
	}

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

		if (oldIPAddress != null && oldIPAddress.equals(newIPAddress) == true) {
			return;
		}

		oldIPAddress = getDetectedCpeIp();

		detectedCpeIp = newIPAddress;

	}
	
	/**
	 * Follows the same old/current pattern as setDetectedCpeIp, but with the third-party address
	 * fields.
	 */
	public void setDetected3RDCpeIp(String newIPAddress) {

		if (old3RDCpeIPAddress != null) {
			if (old3RDCpeIPAddress.equals(newIPAddress) == true) {
				return;
			}
		}

		old3RDCpeIPAddress = getDetectedCpe3RdPartyIP();

		detected3RDCpeIp = newIPAddress;

	}



	@Override
	public String getDetectedCpeGateway() {
		return detectedCpeGateway;
	}

	@Override
	public void setDetectedCpeGateway(String newGW) {
		detectedCpeGateway = newGW;
	}

	@Override
	public void setDetectedCpeSubnetMask(String newMask) {
		detectedCpeSubnetMask = newMask;
	}

	@Override
	public String getDetectedCpeSubnetMask() {
		return detectedCpeSubnetMask;
	}

	/**
	 * Both fields take the value here; see detectedCpeManagementVlanForSet for why they can later
	 * differ.
	 */
	@Override
	public void setDetectedCpeManagementVlan(Integer newMgmtVlanId) {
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
		// Calls equals on the stored mode, so the change flag is raised only when the new mode
		// really differs.
		if (detectedCpeBridgeMode.equals(newBridgeMode) == true) {
			return;
		}
		detectedCpeBridgeMode = newBridgeMode;
		bridgeModeChanged = true;
	}

	@Override
	public void setDetectedCpeShouldBeTagged(boolean shouldBeTagged) {
		detectedCpeShouldBeTagged = shouldBeTagged;
	}

	/***
	 * @return the detectedCpeShouldBeTagged
	 */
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

	public void setDetectedCpeWithMemeber(boolean withMemeber) {
		detectedCpeWithMemeber = withMemeber;
	}

	public boolean getDetectedCpeWithMemeber() {
		return detectedCpeWithMemeber;
	}

	/***
	 * 3rd party CPE
	 *
	 */
	@Override
	public CAid getDetectedCpe3RdPartyAid() {
		return hsl.getAid();
	}
	
	/**
	 * Returns the vendor string of the HSL; null here means no vendor was reported, which is
	 * treated as not third-party.
	 */
	public String getDetectedCpe3RdPartyVendorId() {
		return ((COHSL) hsl).getCpeVendor();
	}

	
	
	@Override
	public String getDetectedCpe3RdPartyUrl() {
		return detected3RDCpeURL;
	}

	@Override
	public void setDetectedCpe3RdPartyURL(String newUrl) {
		// Skips the update when the URL equals the remembered old one, the same pattern as the
		// address setters.
		if (oldDetected3RDCpeURL != null) {
			if (oldDetected3RDCpeURL.equals(newUrl) == true) {
				return;
			}
		}

		oldDetected3RDCpeURL = getDetectedCpe3RdPartyUrl();

		detected3RDCpeURL = newUrl;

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

	/***
	 * ML40
	 *
	 */
	@Override
	public CAid getDetectedCpeML40HslAid() {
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

	private boolean isHslTagInPortsList(String hslTag, String portsList) {

		// Ports are '&'-separated tokens, compared case-insensitively, for example "HSL-1&ETH-2".
		Tokenizer tok = new Tokenizer(portsList, "&");
		int numOfTokens = tok.countTokens();

		String currentToken;

		for (int i = 0; i < numOfTokens; i++) {

			currentToken = tok.getTokenAt(i);

			// The match ignores case, so "hsl-2" matches "HSL-2".
			if (currentToken.equalsIgnoreCase(hslTag) == true) {
				return true;
			}

		}

		return false;
	}

	/**
	 * In DOT1Q mode the tag "HSL-<remoteHslID>" must appear in ports, otherwise the result is
	 * null; it is untagged if it also appears in uports and tagged if not. Example: remoteHslID 2,
	 * ports "HSL-2&ETH-1", uports "ETH-1" gives true. In other modes a non-zero management VLAN
	 * means tagged, and a null VLAN counts as 0.
	 */
	@Override
	public Boolean getDetectedCpeHslIsTagged() {

		boolean isTagged = false;
		VlanMode bridgeMode = this.getDetectedCpeBridgeMode();
		if (bridgeMode.equals(VlanMode.DOT1Q)) {
			String hslTag = "HSL-" + String.valueOf(this.getRemoteHslID());
			if (isHslTagInPortsList(hslTag, this.ports) == true) {
				if (isHslTagInPortsList(hslTag, this.uports) == true) {
					isTagged = false;
				} else {
					isTagged = true;
				}
			} else {
				return null;
			}
		} else {
			int bridgeMgmtVid = (getDetectedCpeManagementVlan() != null) ? getDetectedCpeManagementVlan() : 0;
			if (bridgeMgmtVid == 0) {
				isTagged = false;
			} else {

				isTagged = true;
			}
		}

		return isTagged;
	}

	@Override
	public StringEnumeration getDetectedCpeSoftwareStatus() {
		return detectedCpeSoftwareStatus;
	}

	@Override
	public BoolYN getPresetStatus() {
		return presetStatus;
	}

	@Override
	public boolean getAccessFromPeer() {

		// A missing ACCESS_FROM_PEER value reads as false, which blocks both connect helpers.
		if (accessFromPeer == null) {
			return false;
		} else {
			return accessFromPeer.booleanValue();
		}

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
		// Example: peer index 3 gives "PEER-3".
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
	public String getCoTagType() {

		return getMetaLightNE().getBridge().getTagType();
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

	/**
	 * These Co getters read the local network element, not the detected device. In DOT1Q mode the
	 * VID comes from the MGMT VLAN of the VLAN set; otherwise it comes from the bridge's
	 * management VID.
	 */
	@Override
	public Integer getCoVlanMgmtId() {
		if (getCoBridgeMode().equals(VlanMode.DOT1Q)) {
			return getMetaLightNE().getVLANSet().getMGMTVLAN().getVID();
		} else {
			return getMetaLightNE().getBridge().getMgmtVid();

		}

	}

	@Override
	public boolean getCoHslIsTagged() {
		// In DOT1Q mode this asks the MGMT VLAN whether this HSL aid is tagged; otherwise any
		// non-zero management VLAN id counts as tagged.
		if (getCoBridgeMode().equals(VlanMode.DOT1Q)) {

			return getMetaLightNE().getVLANSet().getMGMTVLAN().isTagged(hsl.getAid());
		} else {

			return (getCoVlanMgmtId() != 0);
		}

	}

	@Override
	public boolean getCoHslIsMemeber() {
		// Membership follows the same split: port containment in DOT1Q mode, and a non-zero VLAN
		// id otherwise.
		if (getCoBridgeMode().equals(VlanMode.DOT1Q)) {
			return getMetaLightNE().getVLANSet().getMGMTVLAN().isContainsPort(hsl.getAid());
		} else {
			return (getCoVlanMgmtId() != 0);
		}
	}

	@Override
	public boolean isHSLUP() {
		return hsl.isUp();
	}

	@Override
	public boolean isBridgeModeChanged() {
		return bridgeModeChanged;
	}

	/**
	 * With CPE_3RD_PARTY support, the result is true only when the vendor is non-null, is neither
	 * "ATNW" nor "ATNW1", and the site is not STU_R. Without that support, it is true when the NE
	 * is not TL1 6.1-and-up and a vendor is present. Example: a supported NE, vendor "XYZ" and
	 * site STU_C give true.
	 */
	@Override
	public boolean is3RDPartyCpe() {
		if (ne.isSupported(SupportItem.CPE_3RD_PARTY)) {
			if ((((((COHSL) hsl).getCpeVendor() != null) && !((COHSL) hsl).getCpeVendor().equals("ATNW")
					&& !((COHSL) hsl).getCpeVendor().equals("ATNW1")) && !((COHSL) hsl).getSite().equals(Site.STU_R))) {
				return true;
			}
			return false;
		} else {
			if (!getMetaLightNE().getProductSupport().isTl1VerSupport_6_1andUp()) {
				if (((COHSL) hsl).getCpeVendor() == null) {
					return false;
				}
				return true;
			}
			return false;
		}
	}
	

	@Override
	public boolean isML40OrOneAccessCpe() {
		boolean retML40Cpe = false;
		// Card type is filled only by the ML40 parser, so this stays false until an ML40 response
		// has set it to the ML42 name and the vendor is "ATNW1".
		if (ne.isSupported(SupportItem.ML40_CPE)) {
			if ((getDetectedCpeML40CardType() != null)
					&& getDetectedCpeML40CardType().equals(NEModel.ML42.toString())
					&& ((COHSL) hsl).getCpeVendor() != null
					&& ((COHSL) hsl).getCpeVendor().equals("ATNW1"))  {
				retML40Cpe = true;
			} else {
				retML40Cpe = false;
			}
		}
		return retML40Cpe;
	}

	@Override
	public void refresh() {
		AbstractRemoteConnectionManager rtrv;
		rtrv = AbstractRemoteConnectionManager.getRemoteConnectionRtrvComm(this);
		rtrv.perfromCommands();
		refresh3RDPartyCPE();
		refreshML40CPE();
	}

	@Override
	public void refresh3RDPartyCPE() {
		if (ne.isSupported(SupportItem.CPE_3RD_PARTY)) {
			AbstractRemoteConnectionManager rtrv;
			rtrv = AbstractRemoteConnectionManager.getRemoteConnectionRtrv3RdPartyCPE(this);
			rtrv.perfrom3RdPartyCommands();
		}
	}

	@Override
	public void refreshML40CPE() {
		if (ne.isSupported(SupportItem.ML40_CPE)) {
			AbstractRemoteConnectionManager rtrv;
			rtrv = AbstractRemoteConnectionManager.getRemoteConnectionRtrvCommCPE(this);
			rtrv.perfromML40CPECommands();
		}
	}

	@Override
	public void updateRemote() {
		RemoteConnectionUpdateComm updateComm;
		updateComm = AbstractRemoteConnectionManager.getRemoteConnectionUpdateComm(this);
		updateComm.setValuesToSend1();
		updateComm.perfromCommands();

		updateComm.setValuesToSend2();
		updateComm.perfromCommands();

		refresh();
	}

	@Override
	public void update3RDPartyRemote() {
		RemoteConnectionUpdateComm updateComm;
		updateComm = AbstractRemoteConnectionManager.getRemoteConnectionUpdateComm(this);
		updateComm.setValuesTo3RdParty();
		updateComm.perfrom3RdPartyCommands();

		refresh3RDPartyCPE();
	}

	public void updateML40CPERemote() {
		// Sends only the ML40 values and then re-reads only the ML40 data.
		RemoteConnectionUpdateComm updateComm;
		updateComm = AbstractRemoteConnectionManager.getRemoteConnectionUpdateComm(this);
		updateComm.setValuesToML40CPE();
		updateComm.perfromML40CPECommands();

		refreshML40CPE();
	}

	@Override
	public void rebootReceived(Object bootPhase) {

		// Only a FACTORY boot phase triggers a re-read; every other phase is ignored.
		if (bootPhase.equals(BootPhase.FACTORY)) {
			refresh();
		} else {
			return;
		}
	}

	@Override
	public void rtrvCommReceived(TL1Response[] tl1Responses, int isRtrv) {

		// An empty array or a null first response returns without touching retrieveSuccess or the
		// detected list. Only the first response is parsed.
		if (tl1Responses.length > 0) {

			if (tl1Responses[0] == null) {
				return;
			}

			retrieveSuccess = true;

			// Kind 1 is parsed unconditionally, while kinds 2 and 3 also need the matching support
			// item. Any other code parses nothing but still refreshes the list below.
			switch (isRtrv) {
			case 1:
				// Generic CPE
				setValuesFromResponse(tl1Responses[0]);
				break;
			case 2:
				// 3rd Party CPE
				if (getMetaLightNE().isSupported(SupportItem.CPE_3RD_PARTY)) {
					setValuesFrom3RdPartyResponse(tl1Responses[0]);
				}
				break;
			case 3:
				// ML40 CPE
				if (getMetaLightNE().isSupported(SupportItem.ML40_CPE)) {
					setValuesFromML40CpeResponse(tl1Responses[0]);
				}
			}
			
			
			// The detected-CPE list is refreshed after every accepted response so that views pick
			// up the new values.
			if ((getMetaLightNE() != null) && (getMetaLightNE().getDetectedCPEsList() != null)) {
				getMetaLightNE().getDetectedCPEsList().refresh();
			}
		}
	}

	@Override
	public void rtrvCommReceived(TL1Response[] tl1Responses) {
	}

	private void setValuesFromResponse(TL1Response tl1Response) {

		// Parses a generic retrieval response: it updates the address and node registration first,
		// then the remaining fields, then tries to connect.
		CLine[] respLines = tl1Response.getLines();

		if (respLines.length < 1) {
			return;
		}

		// A device classed as third-party keeps its generic address; otherwise both kind flags are
		// cleared and the address is taken from IPADDR.
		if (is3RDPartyCpe() == false) {
			is3rdPartyCPE = false;
			isml40OneAccess = false;
			detectedCpeIp = (String) respLines[0]
					.getPropertyValue(DetectedCPEProperty.IPADDR);
		}

		DebugUtil.println(getMetaLightNE().getPair().getNetworkElement()
				.getKey()
				+ " "
				+ hsl.getAid()
				+ " 1-> setCommValuesFromResponse oldIPAddress="
				+ oldIPAddress + " getDetectedCpeIp()= " + getDetectedCpeIp());
		if ((oldIPAddress != null)
				&& oldIPAddress.equals(getDetectedCpeIp()) == false &&
				((COHSL) hsl).getSite().equals(Site.STU_C)) {
			try {
				if (oldIPAddress.equals("0.0.0.0") && (
				getMetaLightNE().getPair().isSerialConnection() == false)) {

					getNetworkElement().commonSetNewIpFromEmpty(
							hsl.getAid().toString(), getDetectedCpeIp());

				} else if (isIpEmpty() == true) {
					if (is3RDPartyCpe()) {
						getNetworkElement().commonRemove3RdPartyNodeByIP(
								hsl.getAid().toString(), oldIPAddress);
					} else {
						getNetworkElement().commonRemoveNodeByIP(oldIPAddress);
					}
				} else if (is3RDPartyCpe()) {
					getNetworkElement().commonChangeIP(hsl.getAid().toString(),
							oldIPAddress, getDetectedCpeIp());
				} else {
					getNetworkElement().commonChangeIP(oldIPAddress,
							getDetectedCpeIp());
				}
			} catch (Exception ex) {
				DebugUtil.println("DetectedCPE - "
						+ "CAUGHT EXCPETION in setCommValuesFromResponse !!!! "
						+ ex);
			}
		} else if ((oldIPAddress != null)
				&& oldIPAddress.equals(getDetectedCpeIp()) == false &&
				 ((COHSL) hsl).getSite().equals(Site.STU_R)) {
			// The STU_R counterpart has the same three cases but no aid-keyed third-party
			// variants. Exceptions from the network element are only printed.
			try {
				if (oldIPAddress.equals("0.0.0.0") && (
				getMetaLightNE().getPair().isSerialConnection() == false)) {
					getNetworkElement().commonSetNewIpFromEmpty(
							hsl.getAid().toString(), getDetectedCpeIp());
				} else if (isIpEmpty() == true) {
					getNetworkElement().commonRemoveNodeByIP(oldIPAddress);
				} else {
						getNetworkElement().commonChangeIP(oldIPAddress,
								getDetectedCpeIp());
				}
			} catch (Exception ex) {
				DebugUtil.println("DetectedCPE - "
						+ "CAUGHT EXCPETION in setCommValuesFromResponse !!!! "
						+ ex);
			}
		}else{
			// Reached when there is no old address, the address did not change, or the site is
			// neither STU_C nor STU_R; it only prints the key and site.
			System.out.println(getMetaLightNE().getPair().getNetworkElement()
					.getKey() + " - DetectedCPE - "+((COHSL)hsl).getSite());
		}

		// The current address becomes the baseline that the next response is compared against.
		oldIPAddress = getDetectedCpeIp();
		DebugUtil.println(getMetaLightNE().getPair().getNetworkElement()
				.getKey()
				+ " "
				+ hsl.getAid()
				+ " 2-> setCommValuesFromResponse oldIPAddress="
				+ oldIPAddress + " getDetectedCpeIp()= " + getDetectedCpeIp());
		// The fields are assigned in order, so a TL1ParseException leaves the fields before the
		// failing one updated and those after it with their previous values.
		try {

			if (is3RDPartyCpe() == false) {
				detectedCpeGateway = (String) respLines[0]
						.getPropertyValue(DetectedCPEProperty.GATEWAYADDR);
				detectedCpeSubnetMask = (String) respLines[0]
						.getPropertyValue(DetectedCPEProperty.SUBNETMASK);
				detectedCpeManagementVlan = (Integer) respLines[0]
						.getPropertyValue(DetectedCPEProperty.MGMT_VID);
				detectedCpeBridgeMode = (VlanMode) respLines[0]
						.getPropertyValue(DetectedCPEProperty.BRIDGE_MODE);
				detectedCpeSoftwareStatus = (StringEnumeration) respLines[0]
						.getPropertyValue(DetectedCPEProperty.SW_STATUS);
				remoteHslID = (Integer) respLines[0]
						.getPropertyValue(DetectedCPEProperty.HSL_ID);
				ports = (String) respLines[0]
						.getPropertyValue(DetectedCPEProperty.PORTS);
				uports = (String) respLines[0]
						.getPropertyValue(DetectedCPEProperty.UPORTS);
				presetStatus = (BoolYN) respLines[0]
						.getPropertyValue(DetectedCPEProperty.PRESET);
				detectedCpeTid = (String) respLines[0]
						.getPropertyValue(DetectedCPEProperty.TID);

				accessFromPeer = (BoolYN) respLines[0]
						.getPropertyValue(DetectedCPEProperty.ACCESS_FROM_PEER);

				detectedCpeCardModel = (NEModel) respLines[0]
						.getPropertyValue(DetectedCPEProperty.CARD_MODEL);
				detectedCpeTagType = (String) respLines[0]
						.getPropertyValue(DetectedCPEProperty.CARD_TYPE);
				detectedCpeTl1Version = (String) respLines[0]
						.getPropertyValue(DetectedCPEProperty.TL1_VERSION);
			}
		} catch (TL1ParseException e) {
			DebugUtil.printStackTrace(e, 2);
		}
		// STU_C links connect only when the links tree shows a CO as its first element; STU_R
		// links go through connectToCOCommon, which adds its own checks.
		if (((COHSL) hsl).getSite().equals(Site.STU_C) &&
				GlobalResources.getLinksTreePanel().isFirstElementCO()) {
			connectToCommon();
		} else if (((COHSL) hsl).getSite().equals(Site.STU_R)) {
			connectToCOCommon();
		}

	}

	private void setValuesFrom3RdPartyResponse(TL1Response tl1Response) {

		// Parses a third-party retrieval response with the same add, remove and change logic as
		// the generic parser, but using the third-party address fields.
		CLine[] respLines = tl1Response.getLines();

		if (respLines.length < 1) {
			return;
		}

		// The flag is set before the classification check, so the stored flag and is3RDPartyCpe()
		// can disagree.
		is3rdPartyCPE = true;
		detected3RDCpeIp = (String) respLines[0]
				.getPropertyValue(DetectedCPEProperty.CPEIP);
		// Node registration changes only when the HSL is currently classed as third-party.
		if (is3RDPartyCpe() == true) {
			if ((old3RDCpeIPAddress != null)
					&& (old3RDCpeIPAddress
							.equals(getDetectedCpe3RdPartyIP()) == false) &&
					((COHSL) hsl).getSite().equals(Site.STU_C)) {
				try {
					if (old3RDCpeIPAddress.equals("0.0.0.0") && (
					getMetaLightNE().getPair().isSerialConnection() == false)) {

						getNetworkElement().commonSetNewIpFromEmpty(
								hsl.getAid().toString(),
								getDetectedCpe3RdPartyIP());

					} else if (isIp3RdPartyEmpty() == true) {
						if (is3RDPartyCpe()) {
							getNetworkElement().commonRemove3RdPartyNodeByIP(
									hsl.getAid().toString(),
									old3RDCpeIPAddress);
						}
					} else if (is3RDPartyCpe()) {
						getNetworkElement().commonChangeIP(
								hsl.getAid().toString(), old3RDCpeIPAddress,
								getDetectedCpe3RdPartyIP());
					}

				} catch (Exception ex) {
					DebugUtil.println("DetectedCPE - "
							+ "CAUGHT EXCPETION in setCommValuesFromResponse !!!! "
							+ ex);
				}
			} else if ((old3RDCpeIPAddress != null)
					&& (old3RDCpeIPAddress
							.equals(getDetectedCpe3RdPartyIP()) == false) &&
					 ((COHSL) hsl).getSite().equals(Site.STU_R)) {
				try {
					if (old3RDCpeIPAddress.equals("0.0.0.0") && (
					getMetaLightNE().getPair().isSerialConnection() == false)) {
						getNetworkElement().commonSetNewIpFromEmpty(
								hsl.getAid().toString(),
								getDetectedCpe3RdPartyIP());
					} else if (isIp3RdPartyEmpty() == true) {
						getNetworkElement().commonRemoveNodeByIP(
								old3RDCpeIPAddress);
					} else {
						getNetworkElement().commonChangeIP(
								old3RDCpeIPAddress, getDetectedCpe3RdPartyIP());
					}
				} catch (Exception ex) {
					DebugUtil.println("DetectedCPE - "
							+ "CAUGHT EXCPETION in setCommValuesFromResponse !!!! "
							+ ex);
				}
			} else {
				System.out.println(getMetaLightNE().getPair()
						.getNetworkElement().getKey()
						+ " - DetectedCPE - " + ((COHSL) hsl).getSite());
			}
		}
		
		// This runs whether or not the classification check passed, so the next comparison uses
		// this address.
		old3RDCpeIPAddress = getDetectedCpe3RdPartyIP();

		try {

			detected3RDCpePort = (Integer) respLines[0]
					.getPropertyValue(DetectedCPEProperty.CPE_3RD_PARTY_TELNETPORT);
			detected3RDCpeDescription = (String) respLines[0]
					.getPropertyValue(DetectedCPEProperty.CPE_3RD_PARTY_DESC);
			detected3RDCpeURL = (String) respLines[0]
					.getPropertyValue(DetectedCPEProperty.CPE_3RD_PARTY_URL);
			
			// Old and current URL fields hold the same value from here on.
			oldDetected3RDCpeURL = getDetectedCpe3RdPartyUrl();

		} catch (TL1ParseException e) {
			DebugUtil.printStackTrace(e, 2);
		}

		if (is3RDPartyCpe() == true) {

			// A STU_C connect additionally needs a CO as the first tree element, a non-null
			// vendor, and a vendor that is neither "ATNW" nor " ATNW".
			if (((COHSL) hsl).getSite().equals(Site.STU_C) &&
					GlobalResources.getLinksTreePanel()
					.isFirstElementCO()
					&& ((COHSL) hsl).getCpeVendor() != null
					&& !((COHSL) hsl).getCpeVendor().equals("ATNW")
					&& !((COHSL) hsl).getCpeVendor().equals(" ATNW")) {
				connectToCommon();
			} else if (((COHSL) hsl).getSite().equals(Site.STU_R)) {
				connectToCOCommon();
			}
		}
		
		// The key for the URL change is the third-party address for third-party devices, otherwise
		// the generic address when set, and otherwise the HSL aid string.
		try {

			if (is3RDPartyCpe()) {
					getNetworkElement().commonChangeURL(oldDetected3RDCpeURL,
						getDetectedCpe3RdPartyUrl(),
						hsl.getNEKey(), getDetectedCpe3RdPartyIP());
			} else if (!isIpEmpty()) {
				
				getNetworkElement().commonChangeURL(oldDetected3RDCpeURL,
						getDetectedCpe3RdPartyUrl(),
						hsl.getNEKey(), getDetectedCpeIp());
			}else{
				getNetworkElement().commonChangeURL(oldDetected3RDCpeURL,
						getDetectedCpe3RdPartyUrl(),
						hsl.getNEKey(), hsl.getAid().toString());
			}

		} catch (Exception ex) {
			DebugUtil.println("DetectedCPE - "
					+ "CAUGHT EXCPETION in setCommValuesFromResponse !!!! "
					+ ex);
		}
		
	}
	
	private void setValuesFromML40CpeResponse(TL1Response tl1Response) {

		// Parses an ML40 retrieval response: it updates the ML40 address and node registration,
		// then the ML40 fields, then tries to connect.
		CLine[] respLines = tl1Response.getLines();

		// The kind flags are set before the length check, so even an empty response marks this
		// device as ML40.
		is3rdPartyCPE = false;
		isml40OneAccess = true;

		if (respLines.length < 1) {
			return;
		}

		detectedCpeML40Ip = (String) respLines[0].getPropertyValue(DetectedCPEProperty.IPADDR_ML40);

		DebugUtil.println(getMetaLightNE().getPair().getNetworkElement().getKey() + " "
				+ hsl.getAid() + " 1-> setCommValuesFromResponse oldDetectedCpeML40Ip="
				+ oldDetectedCpeML40Ip + " getDetectedCpeML40IP()= " + getDetectedCpeML40IP());

		// The same add, remove and change decision as the generic parser, using the ML40 address
		// and the ML40 node calls, and only while isML40OrOneAccessCpe holds.
		if (isML40OrOneAccessCpe()) {
			if ((oldDetectedCpeML40Ip != null)
					&& oldDetectedCpeML40Ip.equals(getDetectedCpeML40IP()) == false &&
					((COHSL) hsl).getSite().equals(Site.STU_C)) {
				try {
					if (oldDetectedCpeML40Ip.equals("0.0.0.0") && (getMetaLightNE().getPair().isSerialConnection() == false)) {

						getNetworkElement().commonSetNewIpFromEmpty(hsl.getAid().toString(), getDetectedCpeML40IP());

					} else if (isIpML40CpeEmpty() == true) {
						if (isML40OrOneAccessCpe()) {
							getNetworkElement().commonRemoveML40CpeNodeByIP(hsl.getAid().toString(), oldDetectedCpeML40Ip);
						}
					} else if (isML40OrOneAccessCpe()) {
						getNetworkElement().commonChangeML40CpeIP(hsl.getAid().toString(), oldDetectedCpeML40Ip, getDetectedCpeML40IP());
					}

				} catch (Exception ex) {
					DebugUtil.println("DetectedCPE - " + "CAUGHT EXCPETION in setCommValuesFromResponse !!!! " + ex);
				}
			} else if ((oldDetectedCpeML40Ip != null) && oldDetectedCpeML40Ip.equals(getDetectedCpeML40IP()) == false &&
					 ((COHSL) hsl).getSite().equals(Site.STU_R)) {
				try {
					if (oldDetectedCpeML40Ip.equals("0.0.0.0") && (getMetaLightNE().getPair().isSerialConnection() == false)) {
						getNetworkElement().commonSetNewIpFromEmpty(hsl.getAid().toString(), getDetectedCpeML40IP());
					} else if (isIpML40CpeEmpty() == true) {
						getNetworkElement().commonRemoveNodeByIP(oldDetectedCpeML40Ip);
					} else {
						getNetworkElement().commonChangeML40CpeIP(oldDetectedCpeML40Ip, getDetectedCpeML40IP());
					}
				} catch (Exception ex) {
					DebugUtil.println("DetectedCPE - " + "CAUGHT EXCPETION in setCommValuesFromResponse !!!! " + ex);
				}
			} else {
				System.out.println(getMetaLightNE().getPair().getNetworkElement().getKey() + " - DetectedCPE - " + ((COHSL) hsl).getSite());
			}
		}

		// Stored unconditionally, so the next ML40 response compares against this address.
		oldDetectedCpeML40Ip = getDetectedCpeML40IP();

		DebugUtil.println(getMetaLightNE().getPair().getNetworkElement().getKey() + " " + hsl.getAid()
				+ " 2-> setCommValuesFromResponse oldDetectedCpeML40Ip=" + oldDetectedCpeML40Ip + " getDetectedCpeML40IP()= "
				+ getDetectedCpeML40IP());

		try {

			// Card type is read here; isML40OrOneAccessCpe depends on it, so the first ML40
			// response cannot pass that check above.
			detectedCpeML40Tid = (String) respLines[0].getPropertyValue(DetectedCPEProperty.TID_ML40);
			detectedCpeML40DefaultGW = (String) respLines[0].getPropertyValue(DetectedCPEProperty.GATEWAY_ADDR_ML40);
			detectedCpeML40SubnetMask = (String) respLines[0].getPropertyValue(DetectedCPEProperty.SUBNETMASK_ML40);
			detectedCpeML40CardType = (String) respLines[0].getPropertyValue(DetectedCPEProperty.CARDTYPE_ML40);
			detectedCpeML40MgmtVlan = (Integer) respLines[0].getPropertyValue(DetectedCPEProperty.MGMTVID_ML40);
			detectedCpeML40HslMemberType = (CHSLMemberType) respLines[0].getPropertyValue(DetectedCPEProperty.HSLMEMBERTYPE_ML40);

		} catch (TL1ParseException e) {
			DebugUtil.printStackTrace(e, 2);
		}
		if (((COHSL) hsl).getSite().equals(Site.STU_C) && GlobalResources.getLinksTreePanel().isFirstElementCO()) {
			connectToCommon();
		} else if (((COHSL) hsl).getSite().equals(Site.STU_R)) {
			connectToCOCommon();
		}
	}

	public void updateReceived() {
		// Clears the flag raised by setDetectedCpeBridgeMode.
		bridgeModeChanged = false;
	}

	private void connectToCommon() {

		// Only devices reachable from the peer, third-party devices and ML40 devices go on; if
		// connectRemotly handled the connection, nothing else is done.
		if (getAccessFromPeer() || is3RDPartyCpe() || isML40OrOneAccessCpe()) {
			if (connectRemotly() == true) {
				return;
			}
		} else {
			return;
		}

		// The fallback is chosen by the HSL's own type flags. Third-party and ML40 connects happen
		// only when the HSL is up, and the third-party connect here passes the generic address.
		DebugUtil.println("1Connecting to COMMON !!! with " + getDetectedCpeIp());
		if (((COHSL) hsl).isCPE3RDParty()) {
			if (isHSLUP()) {
				getNetworkElement().commonConnectTo3RdPartyDevice(((COHSL) hsl).getAid().toString(),
						getDetectedCpeIp(),
						getDetectedCpe3RdPartyUrl(),
						peerIndex);
			}
		} else if (((COHSL) hsl).isML40Cpe()) {
			if (isHSLUP()) {
				getNetworkElement().commonConnectToML40CpeDevice(((COHSL) hsl).getAid().toString(), getDetectedCpeML40IP(),
						getDetectedCpeML40Tid(), peerIndex);
			}
		} else {
			getNetworkElement().commonConnectToDevice(getDetectedCpeIp(), "");
		}
	}

	private void connectToCOCommon() {



		// Connects a STU_R device to the CO in stages, stopping at the first failed check: access
		// from peer, no other NE already using this address, no successful remote connect, a P2P
		// card model, and a usable address on a non-STU_C site.
		if (getAccessFromPeer() == false) {
			return;
		}

		// A non-null result means another tree node already has this address, so no second
		// connection is made.
		NetworkElement element = NeMng.getInstance().isIPOfNEExist(
				getDetectedCpeIp());
		if (element != null) {

			DebugUtil
					.println("Not connecting to NE !!! Ne exists on tree as differen tUP (maybe due to NAT) "
							+ detectedCpeIp + " " + remoteHslID);
			return;
		}
		if (connectRemotly() == true) {
			return;
		}

		if (isModelP2P() == false) {
			return;
		}

		if ((getDetectedCpeIp() == null) || getDetectedCpeIp().equals("")
				|| (isIpEmpty() == true)
				|| ((COHSL) hsl).getSite().equals(Site.STU_C)) {
			DebugUtil.println("Not connecting to COMMON !!! >"
					+ getDetectedCpeIp() + "<");
			return;
		}

		DebugUtil.println("2Connecting to COMMON !!! with " + getDetectedCpeIp());
		getNetworkElement().commonConnectToDevice(getDetectedCpeIp(), "");
		return;

	}

	/**
	 * Empty or null reads as unsupported. Otherwise "5.1" gives false and "5.2" or "6.0" gives
	 * true. A non-numeric string makes the Double constructor throw NumberFormatException.
	 */
	private boolean getTl1VerSupported() {

		boolean tl1VerSupported;

		if ((detectedCpeTl1Version == null) || detectedCpeTl1Version.equals("")) {
			tl1VerSupported = false;
		} else {
			Double dTl1Ver = new Double(detectedCpeTl1Version);
			tl1VerSupported = ((dTl1Ver >= 5.2));
		}

		return tl1VerSupported;
	}

	public boolean isSupportedBridgeEncapsulation() {

		// Needs both TL1 version 5.2 or higher and a card model in the model-60 family.
		return getTl1VerSupported() && NEModel.isModel60(detectedCpeCardModel);

	}

	/**
	 * The address-less path needs TL1 5.2 or higher, FAST_REMOTE_ACCESS, and no address or a
	 * serial pair; it connects by aid and peer index and also pushes the third-party URL when
	 * supported. Otherwise third-party and ML40 devices connect when the HSL is up. It returns
	 * false so that callers fall back to their own connect.
	 */
	boolean connectRemotly() {

		if (getTl1VerSupported() && getMetaLightNE()
				.isSupported(SupportItem.FAST_REMOTE_ACCESS)) {
			if (isIpEmpty() == true || getMetaLightNE().getPair().isSerialConnection() == true) {

				DebugUtil.println("Connecting IP-Less with " + getDetectedCpeTid() + " " + hsl.getAid().toString());
				getNetworkElement().commonConnectToRemoteDevice(hsl.getAid().toString(), peerIndex, detectedCpeTl1Version, "");
				if (ne.isSupported(SupportItem.CPE_3RD_PARTY)) {
					getNetworkElement().changeURL(getDetectedCpe3RdPartyUrl());
				}
				return true;
			}
		}

		if (is3RDPartyCpe() && isHSLUP()) {
			getNetworkElement().commonConnectTo3RdPartyDevice(hsl.getAid().toString(),
					getDetectedCpe3RdPartyIP(),
					getDetectedCpe3RdPartyUrl(),
					peerIndex);
			return true;
		}	else if (isML40OrOneAccessCpe() && isHSLUP()) {
			getNetworkElement().commonConnectToML40CpeDevice(hsl.getAid().toString(), getDetectedCpeML40IP(), getDetectedCpeML40Tid(), peerIndex);
			return true;
		}

		return false;
	}

	@Override
	public boolean isIpEmpty() {
		if(getDetectedCpeIp() == null)
			return true;
		else 
			return getDetectedCpeIp().equals("0.0.0.0");
	}

	private boolean isIp3RdPartyEmpty() {
		// The same empty rule, applied to the third-party address.
		if (getDetectedCpe3RdPartyIP() == null) {
			return true;
		} 
		return getDetectedCpe3RdPartyIP().equals("0.0.0.0");
	}
	
	private boolean isIpML40CpeEmpty() {
		// The same empty rule, applied to the ML40 address.
		if (getDetectedCpeML40IP() == null) {
			return true;
		}
		return getDetectedCpeML40IP().equals("0.0.0.0");
	}

	@Override
	public String getDetectedCpeIdentifier() {
		if (isIpEmpty() || getMetaLightNE().getPair().isSerialConnection() == true) {

			return "HSL-" + String.valueOf(peerIndex);
		} else {

			return getDetectedCpeIp();
		}
	}

	@Override
	public String toString() {
		return getDetectedCpeIdentifier();
	}

	@Override
	public int compareTo(Object object) {
		
		// Null sorts before every instance; any other non-DetectedCPE type raises
		// ClassCastException; otherwise the order is the HSL aid order.
		if (object == null) {
			return 1;
		}
		if (!(object instanceof DetectedCPE)) {
			throw new ClassCastException();
		}
		DetectedCPE otherDetected = (DetectedCPE) object;
		int retCompareTo = this.getHslAid().compareTo(otherDetected.getHslAid());
		return retCompareTo;
	}

	@Override
	public boolean equals(Object object) {
		if (object == null) {
			return false;
		}
		if (!(object instanceof DetectedCPE)) {
			return false;
		}

		DetectedCPE otherDetected = (DetectedCPE) object;
		// Equality is identity, after the null and type checks.
		return this == otherDetected;
	}

	@Override
	public int hashCode() {
		// Derived only from the aid type, so equal (identical) objects always share a hash, and
		// every CPE whose aid has the same type lands in the same bucket.
		return 37 * getHslAid().getAIDType().hashCode();
	}

	/**
	 * send commit software to agent
	 */
	public void sendCommitSoftware() {
		AbstractRemoteConnectionManager commitSoftware;
		commitSoftware = AbstractRemoteConnectionManager.getRemoteConnectionCommitSoftware(this);
		commitSoftware.perfromCommands();
	}

	/**
	 * send reboot To agent
	 */
	public void sendRebootToAgent(BootPhase boot) {
		AbstractRemoteConnectionManager initSyss;
		initSyss = AbstractRemoteConnectionManager.getRemoteConnectionInitSys(this, boot);
		initSyss.perfromCommands();
	}

	/**
	 * send reboot to the ML42 CPE agent
	 */
	public void sendRebootToAgentML42CPE(BootPhase boot) {
		AbstractRemoteConnectionManager initSyss;
		initSyss = AbstractRemoteConnectionManager.getRemoteConnectionInitSys(this, boot, true);
		initSyss.perfromML40CPECommands();
	}
	/**
	 * Checks the software status, if it is invoked it sends the 
	 * cancel software command to agent
	 */
	public void sendCancelSoftware() {

		// isInvoked also returns true when the software status is unknown, so the cancel is sent
		// then too; ML40 devices never send it.
		if (isInvoked() == false) {
			return;
		}
		AbstractRemoteConnectionManager cancSoftware;
		cancSoftware = AbstractRemoteConnectionManager.getRemoteConnectionCancelSoftware(this);
		cancSoftware.perfromCommands();
	}

	public boolean isDownloading() {
		// ML40 devices report false. Otherwise an unknown status counts as true, and a known
		// status must equal LOADING; the three methods below follow the same pattern with their
		// own state.
		if (isML40OrOneAccessCpe()) {
			return false;
		}
		boolean retDownloading;
		if (detectedCpeSoftwareStatus == null) {
			retDownloading = true;
		} else {
			retDownloading = detectedCpeSoftwareStatus.equals(UpgState.LOADING);
		}
		return retDownloading;
	}

	@Override
	public boolean isInProgress() {
		// This implementation always reports false.
		return false;
	}

	public boolean isInvoked() {
		if (isML40OrOneAccessCpe()) {
			return false;
		}
		boolean retInvoked;
		if (detectedCpeSoftwareStatus == null) {
			retInvoked = true;
		} else {
			retInvoked = detectedCpeSoftwareStatus.equals(UpgState.INVOKED);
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
		} else {
			retRestoring = detectedCpeSoftwareStatus.equals(UpgState.CANC_INVOKE);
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
		} else {
			retInvoking = detectedCpeSoftwareStatus.equals(UpgState.INVOKING);
		}
		return retInvoking;
	}

	public boolean isDetectedCO() {

		// Uses the HSL's site directly, without the COHSL cast.
		return hsl.getSite().equals(Site.STU_C);

	}

	@Override
	public BoolYN getDetectedCpeML40DHCP() {
		// Always NO; no DHCP value is read from the device.
		return BoolYN.NO;
	}

	boolean isRetrieveSuccess() {
		return retrieveSuccess;
	}

	public void errorRetrive(TL1ErrorException exception) {

		ErrorCode errorCode = exception.getTL1Error().getErrorCode();

		// SNVS errors refresh the detected list. Every error clears retrieveSuccess.
		if (errorCode.equals(ErrorCode.SNVS)) {
			getMetaLightNE().getDetectedCPEsList().refresh();
		}

		retrieveSuccess = false;

	}

	public boolean isModelP2P() {

		// True for ML58R or model-60 cards, provided the card is not ML688 and the local NE is not
		// ML688 either.
		if (getDetectedCpeCardModel() != null
				&& ((getDetectedCpeCardModel().equals(NEModel.ML58R))
						|| NEModel.isModel60(getDetectedCpeCardModel()))
				&& !getDetectedCpeCardModel().equals(NEModel.ML688)
				&& !getMetaLightNE().getProductSupport().isML688()) {
			return true;
		}
		return false;
	}

	public boolean isCOCanLogin() {
		// The CO can log in only to P2P models found on a STU_C link.
		if (isModelP2P() && hsl.getSite().equals(Site.STU_C)) {
			return true;
		}
		return false;
	}

	@Override
	public boolean isSupported(Object supportItem) {

		// Looks up the device's own network element by its TID and asks its product support. If
		// there is no match, or nothing is attached, it falls back to the support of the NE that
		// owns the HSL.
		IVersionNetworkElement versionNetwork = GlobalResources.getNEByTID(getDetectedCpeTid());
		if ((versionNetwork != null) && (versionNetwork.getAttached() != null)) {
			
			IMetaLightNE cpeMetalight = versionNetwork.getAttached();

			return cpeMetalight.getIProductSupport().isSupported(supportItem);
			
		} else {

			return hsl.getMetaLightNE().getProductSupport().isSupported(supportItem);
		}

	}

	@Override
	public String getDetectedCpeTl1Version() {
		return detectedCpeTl1Version;
	}

	@Override
	public boolean isIs3rdPartyCPE() {
		// Set by the parsers: true after a third-party response, false after a generic or ML40
		// response.
		return is3rdPartyCPE;
	}

	public void setIs3rdPartyCPE(boolean is3rdPartyCPE) {
		this.is3rdPartyCPE = is3rdPartyCPE;
	}

	@Override
	public boolean isIsml40OneAccess() {
		// Set by the parsers: true after an ML40 response, false after a generic one.
		return isml40OneAccess;
	}

	public void setIsml40OneAccess(boolean isml40OneAccess) {
		this.isml40OneAccess = isml40OneAccess;
	}

}
