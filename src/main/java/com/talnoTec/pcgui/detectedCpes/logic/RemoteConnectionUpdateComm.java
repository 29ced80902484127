/*
 * Builds the TL1 edit commands that push a detected CPE's user-set configuration to the device,
 * and handles the outcome of sending them. Each setValues method reads the DetectedCPE getters and
 * fills the inherited commandsSet array, usually allocating a new one sized to the case. The
 * private port-list helpers rewrite "&"-separated membership lists so that the remote HSL tag ends
 * up in exactly the list it belongs to. Every failure handler stops the remote logic's
 * retrieve-comm timer before passing the failure to the base class. A successful response marks
 * the CPE updated, waits three seconds and then refreshes it.
 */
package com.talnoTec.pcgui.detectedCpes.logic;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.tl1.NoOutputFromTL1Exception;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.dalmetro.util.Tokenizer;
import com.talnoTec.formatter.properties.EthBridgeProperty;
import com.talnoTec.formatter.properties.EthPortProperty;
import com.talnoTec.formatter.properties.SystemProperty;
import com.talnoTec.mlenum.BridgeEncapsulationMode;
import com.talnoTec.mlenum.DHCP;
import com.talnoTec.pcgui.detectedCpes.metalight.DetectedCPE;
import com.talnoTec.util.DebugUtil;

/**
 * When executed will be responsible to execute all the set commands on detected
 * CPE (MetaEOC)
 */
public class RemoteConnectionUpdateComm extends AbstractRemoteConnectionManager {

	/**
	 * Sent in place of an empty membership list and in place of a management VLAN of 0.
	 */
	private static final String EMPTY_LIST_VAL = "NONE";
	/**
	 * Returned by removeHSLTagIfExists when no members remain and the bridge mode has changed.
	 */
	private static final String DEFAULT_TAG = "COLAN";
	/**
	 * Built once from the remote HSL id (for example, id 2 gives "HSL-2"). It is both the token
	 * removed from port lists and the token appended back to them.
	 */
	private final transient String hslTag;

	public RemoteConnectionUpdateComm(DetectedCPE newDetectedCpe) {
		super(newDetectedCpe);
		// Must come after super, because detectedCPE is only available once the base constructor
		// has run.
		hslTag = "HSL-" + detectedCPE.getRemoteHslID();
	}

	// The RTRV CLAN might have return nothing i.e.
	// EMPTY_LIST_VAL
	private void updatePortsToCommand(MetaLightCommand newCommand) {
		System.out.println("RemoteConnectionUpdateComm.updatePortsToCommand()");

		// Set Tagged
		String ports = removeHSLTagIfExists(detectedCPE.getPorts());
		// Both lists are first stripped of the HSL tag, so it can be re-added to exactly one of
		// them below.
		String uports = removeHSLTagIfExists(detectedCPE.getUports());

		// The tagged list always receives the HSL tag; this flag decides whether the untagged list
		// receives it as well.
		boolean hslIsTagged = detectedCPE.getDetectedCpeShouldBeTagged();

		// Add tag HSL to tagged member and to field of command
		ports = concatHslTagToPortList(ports);

		if ("".equals(ports)) {
			ports = EMPTY_LIST_VAL;
		}

		// Example: ports "P1&HSL-2" with tag "HSL-2" is stripped to "P1" and sent as "P1&HSL-2".
		newCommand.setProperty(EthBridgeProperty.MGMT_PORTS, ports);

		// Set untagged (add the HSL tag if the HSL is not tagged)
		if (!hslIsTagged) {
			// When the HSL is untagged it also joins the untagged list. For example, "P3" becomes
			// "P3&HSL-2".
			uports = concatHslTagToPortList(uports);
		}

		// if the uports is empty we need to fill it with "NONE"
		if ("".equals(uports)) {
			// Only reachable when the HSL is tagged and no other untagged members remain, so the
			// device receives "NONE" instead of an empty value.
			uports = EMPTY_LIST_VAL;
		}

		newCommand.setProperty(EthBridgeProperty.MGMT_UPORTS, uports);
	}

	/**
	 * Appends the HSL tag, adding an "&" separator only when the list already has members. For
	 * example, "" gives "HSL-2" and "P1" gives "P1&HSL-2", so the result is never empty.
	 */
	private String concatHslTagToPortList(String portList) {
		String ret = portList;
		if (!ret.equals("")) {
			ret += "&";
		}
		ret += hslTag;
		return ret;
	}

	/**
	 * Splits on "&", drops every token equal to hslTag (duplicates included) and rejoins the rest
	 * in their original order.
	 */
	private String removeHSLTagIfExists(String portsList) {
		boolean bridgeModeChanged = detectedCPE.isBridgeModeChanged();

		String ret = "";
		Tokenizer tok = new Tokenizer(portsList, "&");
		int numOfTokens = tok.countTokens();
		for (int i = 0; i < numOfTokens; i++) {
			String currentToken = tok.getTokenAt(i);
			if (!currentToken.equals(hslTag)) {
				ret += currentToken;
				ret += "&";
			}
		}
		if (ret != "") {
			// Each kept token was followed by "&". For example, "P1&HSL-2&P3" builds "P1&P3&" and
			// is trimmed to "P1&P3".
			return ret.substring(0, (ret.length() - 1)); // remove the last &
		} else if (bridgeModeChanged && "".equals(ret)) {
			// no members left and the bridge mode changed: use the default tag
			ret = DEFAULT_TAG;
		}

		// With the bridge mode unchanged and nothing kept, the empty string is returned. The
		// callers then replace it with the HSL tag or "NONE".
		return ret; // if empty, this works ok.
	}

	@Override
	protected void timeOutException(TimeoutException timeoutException) {
		DebugUtil.println("timeOutException... in RemoteConnectionUpdateComm: " + this.detectedCPE.getDetectedCpeIp());
		// The same order is used in all four handlers: log the failure, stop the retrieve-comm
		// timer, then delegate to the base class.
		remoteConnectionLogic.stopRtrvCommTimer(); 
		super.timeOutException(timeoutException);
	}

	@Override
	protected void tl1ErrorException(TL1ErrorException tl1ErrorException) {
		DebugUtil.println("TL1ErrorException SET-COMM: " + tl1ErrorException.getTL1Error().getErrorDescription());
		remoteConnectionLogic.stopRtrvCommTimer(); 
		super.tl1ErrorException(tl1ErrorException);
	}

	@Override
	protected void noOutputFromTL1Exception(NoOutputFromTL1Exception noOutputFromTL1Exception) {
		DebugUtil.println("NoOutputFromTL1Exception SET-COMM: " + noOutputFromTL1Exception.getMessage());
		remoteConnectionLogic.stopRtrvCommTimer(); 
		super.noOutputFromTL1Exception(noOutputFromTL1Exception);
	}

	@Override
	protected void illegalStateException(IllegalStateException illegalStateException) {
		DebugUtil.println("IllegalStateException SET-COMM: " + illegalStateException.getMessage());
		remoteConnectionLogic.stopRtrvCommTimer(); 
		super.illegalStateException(illegalStateException);
	}

	/**
	 * Value for conf. by user
	 * 
	 */
	public void setValuesToSend1() {
		// Builds the first batch, ED-COMM plus bridge settings, which is sent before
		// setValuesToSend2's VLAN batch.
		VlanMode vlanMode = detectedCPE.getDetectedCpeBridgeMode();
		boolean preset = detectedCPE.getPresetStatus() != null && detectedCPE.getPresetStatus().booleanValue();

		// Array size by case: a preset CPE gets 1 (ED-COMM only), an NGN model gets 3, and any
		// other CPE gets 2.
		if (preset) {
			commandsSet = new MetaLightCommand[1];
		} else if (detectedCPE.isModelNGN()) {
			commandsSet = new MetaLightCommand[3];
		} else {
			commandsSet = new MetaLightCommand[2];
		}
		// setting IP address, gateway and subnetmask for CPE
		String ipAddress = detectedCPE.getDetectedCpeIp();
		String gateway = detectedCPE.getDetectedCpeGateway();
		String subnetMask = detectedCPE.getDetectedCpeSubnetMask();

		// Only the non-null IP, gateway and subnet values are set; a missing value leaves that
		// property out of the command.
		commandsSet[0] = new MetaLightCommand(CommandVerb.ED, CommandModifier.COMM);

		if (ipAddress != null) {
			this.commandsSet[0].setProperty(SystemProperty.IPADDR, ipAddress);
		}
		if (gateway != null) {
			this.commandsSet[0].setProperty(SystemProperty.GATEWAYADDR, gateway);
		}
		if (subnetMask != null) {
			this.commandsSet[0].setProperty(SystemProperty.SUBNETMASK, subnetMask);
		}

		// DHCP is added only when the CPE reports DHCP client support and a DHCP value is present.
		if (detectedCPE.isSupportedDHCPClient()) {
			DHCP dhcp = detectedCPE.getDetectedCpeDhcp();

			if (dhcp != null) {
				this.commandsSet[0].setProperty(SystemProperty.DHCP, dhcp);
			}
		}
		// For a preset CPE the addressing command is the whole batch.
		if (preset) {
			return;
		}
		commandsSet[1] = new MetaLightCommand(CommandVerb.ED, CommandModifier.BRIGDE);
		// always sending  bridge parameters MODE
		this.commandsSet[1].setProperty(EthBridgeProperty.MODE, vlanMode);

		// For an NGN model, slot 2 is filled only when both the outer tag id and the tag type are
		// non-null; otherwise that slot stays null.
		if (detectedCPE.isModelNGN()) {
			if (detectedCPE.getDetectedCpeEthOuterTagId() != null && detectedCPE.getDetectedCpeTagType() != null) {
				commandsSet[2] = new MetaLightCommand(CommandVerb.ED, CommandModifier.BRIGDE, CommandModifier.TAGTYPES);
				commandsSet[2].setProperty(EthBridgeProperty.TAGTYPE_RECORDNUMBER,
						detectedCPE.getDetectedCpeEthOuterTagId());
				commandsSet[2].setProperty(EthBridgeProperty.TAGTYPE, detectedCPE.getDetectedCpeTagType());
			}
		} else // not NGN
		{
			// sending relevant bridge and bridgeExt parameter
			if (vlanMode.equals(VlanMode.DOT1Q)) {
				// In DOT1Q mode the bridge command carries tag types rather than a management VID.
				// An empty tag type is left out.
				String tagType = detectedCPE.getDetectedCpeTagType();
				String hslTagType = detectedCPE.getDetectedCpeHslTagType();

				if (tagType != null && !"".equals(tagType)) {
					this.commandsSet[1].setProperty(EthBridgeProperty.TAGTYPE, tagType);
				}

				// ## set hsl tag type
				if (detectedCPE.isSupportedBridgeEncapsulation()) {
					if (hslTagType != null) {
						this.commandsSet[1].setProperty(EthBridgeProperty.HSLTAGTYPE, hslTagType);
					}
				}
			} else {
				// sending relevant bridge and bridgeExt parameters
				int bridgeMgmtVlanId = detectedCPE.getDetectedCpeManagementVlan();

				// A VLAN of 0 is sent as "NONE"; otherwise the number is sent as text, so 100
				// becomes "100".
				String bridgeMgmtVlanIdStr = (bridgeMgmtVlanId == 0) ? EMPTY_LIST_VAL
						: String.valueOf(detectedCPE.getDetectedCpeManagementVlan());

				this.commandsSet[1].setProperty(EthBridgeProperty.BRIDGE_MGMT_VID, bridgeMgmtVlanIdStr);

				// Encapsulation is explicitly set to NONE outside DOT1Q mode, and only on CPEs
				// that support bridge encapsulation.
				if (detectedCPE.isSupportedBridgeEncapsulation()) {
					this.commandsSet[1].setProperty(EthBridgeProperty.BRIDGE_OTHER_ENCAPSULATION,
							BridgeEncapsulationMode.NONE);
				}
			}
		}
	}

	/**
	 * Value for conf. by user
	 * 
	 */
	public void setValuesToSend2() {
		VlanMode vlanMode = detectedCPE.getDetectedCpeBridgeMode();

		// A preset CPE leaves commandsSet untouched, keeping whatever the previous batch set.
		boolean preset = detectedCPE.getPresetStatus() != null && detectedCPE.getPresetStatus().booleanValue();

		if (preset) {
			return;
		}
		// Only DOT1Q mode sends ED-VLAN-MGMT with the management VID from
		// getDetectedCpeManagementVlanForSet.
		if (vlanMode.equals(VlanMode.DOT1Q)) {
			commandsSet = new MetaLightCommand[1];
			this.commandsSet[0] = new MetaLightCommand(CommandVerb.ED, CommandModifier.VLAN,
					CommandModifier.MGMT);
			this.commandsSet[0].setProperty(EthBridgeProperty.MGMT_VID,
					detectedCPE.getDetectedCpeManagementVlanForSet());

			// The port and untagged-port lists are only included when the CPE has members.
			if (detectedCPE.getDetectedCpeWithMemeber()) {
				updatePortsToCommand(commandsSet[0]);
			}
		} else {
			// In non-DOT1Q modes the array is emptied, so this batch sends no commands.
			this.commandsSet = new MetaLightCommand[0];
		}
	}

	/**
	 * Sets the MACsec parameters of the remote HSL port.
	 * 
	 * ML Cmd: ED-ETH :: AID : HSL; PARAMETERS MACSEC, MACSECKEY,
	 * MACSECVLANTAGSINCLEAR;
	 */
	public void setValuesToSend3() {

		// Unlike the other builders, this one allocates no array. It overwrites slot 0 of the
		// existing commandsSet, so an earlier builder must have left an array with at least one
		// slot, and any later slots are kept.
		boolean preset = detectedCPE.getPresetStatus() != null && detectedCPE.getPresetStatus().booleanValue();

		if (preset) {
			return;
		}

		int hsl_id = detectedCPE.getRemoteHslID();
		BoolYN macSec = detectedCPE.getMacSec();
		String macSecKey = detectedCPE.getMacSecKey();
		Integer macSecVlanInClear = detectedCPE.getMacSecVlanInClear();

		this.commandsSet[0] = new MetaLightCommand(CommandVerb.ED, CommandModifier.ETH);
		// Addresses the remote HSL port by the same id used to build hslTag.
		this.commandsSet[0].setProperty(EthPortProperty.Aid, CEthAid.Hsl(hsl_id));
		this.commandsSet[0].setProperty(EthPortProperty.MACSEC, macSec);
		this.commandsSet[0].setProperty(EthPortProperty.MACSECKEY, macSecKey);
		this.commandsSet[0].setProperty(EthPortProperty.MACSECVLANTAGSINCLEAR, macSecVlanInClear);
	}

	/**
	 * Set Its 4 parameters: IP, TELNET PORT, URL, DESCRIPTION
	 */
	public void setValuesTo3RdParty() {
		String url = detectedCPE.getDetectedCpe3RdPartyUrl();
		String description = detectedCPE.getDetectedCpe3RdPartyDescription();

		// Always a single ED-HSL-CPE command addressed by the HSL AID.
		this.commandsSet = new MetaLightCommand[1];
		this.commandsSet[0] = new MetaLightCommand(CommandVerb.ED, CommandModifier.HSL, CommandModifier.CPE);

		this.commandsSet[0].setAidWithoutChangeModifier(detectedCPE.getHslAid());
		this.commandsSet[0].setProperty(DetectedCPEProperty.CPEIP, detectedCPE.getDetectedCpe3RdPartyIP());

		// URL and description are always sent, with an empty value sent as "".
		if (!url.equals("")) {
			this.commandsSet[0].setProperty(DetectedCPEProperty.CPE_3RD_PARTY_URL, url);
		} else {
			this.commandsSet[0].setProperty(DetectedCPEProperty.CPE_3RD_PARTY_URL, "");
		}

		this.commandsSet[0].setProperty(DetectedCPEProperty.CPE_3RD_PARTY_TELNETPORT,
				this.detectedCPE.getDetectedCpe3RdPartyPort());

		if (!description.equals("")) {
			this.commandsSet[0].setProperty(DetectedCPEProperty.CPE_3RD_PARTY_DESC, description);
		} else {
			this.commandsSet[0].setProperty(DetectedCPEProperty.CPE_3RD_PARTY_DESC, "");
		}
	}

	/**
	 * Values for the ML-40 CPE. ML Cmd: ED-COMM-CPE ::
	 * AID=HSL,TID_ML40,MGMTVID_ML40,HSLMEMBERTYPE_ML40,IPADDR_ML40,
	 * GATEWAY_ADDR_ML40,SUBNETMASK_ML40,DHCP_VENDOR;
	 */
	public void setValuesToML40CPE() {

		// Always a single ED-COMM-CPE command addressed by the HSL AID.
		commandsSet = new MetaLightCommand[1];

		commandsSet[0] = new MetaLightCommand(CommandVerb.ED, CommandModifier.COMM, CommandModifier.CPE);

		commandsSet[0].setAidWithoutChangeModifier(detectedCPE.getHslAid());

		commandsSet[0].setProperty(DetectedCPEProperty.TID_ML40, this.detectedCPE.getDetectedCpeML40Tid());

		commandsSet[0].setProperty(DetectedCPEProperty.MGMTVID_ML40,
				this.detectedCPE.getDetectedCpeML40MgmtVlan());

		commandsSet[0].setProperty(DetectedCPEProperty.HSLMEMBERTYPE_ML40,
				this.detectedCPE.getDetectedCpeML40HslMemberType().toString());

		if (detectedCPE.isOneAccessCPE()) {
			// if not DHCP - send the static addresses
			if (!this.detectedCPE.getDetectedCpeML40DHCP().booleanValue()) {

				commandsSet[0].setProperty(DetectedCPEProperty.IPADDR_ML40,
						this.detectedCPE.getDetectedCpeML40IP());

				commandsSet[0].setProperty(DetectedCPEProperty.GATEWAY_ADDR_ML40,
						this.detectedCPE.getDetectedCpeML40DefaultGW());

				commandsSet[0].setProperty(DetectedCPEProperty.SUBNETMASK_ML40,
						this.detectedCPE.getDetectedCpeML40SubnetMask());
			} else {
				commandsSet[0].setProperty(DetectedCPEProperty.DHCP_VENDOR,
						this.detectedCPE.getDetectedCpeML40DHCP());

				commandsSet[0].setProperty(DetectedCPEProperty.IPADDR_ML40, "0.0.0.0");
				commandsSet[0].setProperty(DetectedCPEProperty.GATEWAY_ADDR_ML40, "0.0.0.0");
				commandsSet[0].setProperty(DetectedCPEProperty.SUBNETMASK_ML40, "0.0.0.0");
			}
		} else {
			commandsSet[0].setProperty(DetectedCPEProperty.IPADDR_ML40, this.detectedCPE.getDetectedCpeML40IP());
			commandsSet[0].setProperty(DetectedCPEProperty.GATEWAY_ADDR_ML40,
					this.detectedCPE.getDetectedCpeML40DefaultGW());
			commandsSet[0].setProperty(DetectedCPEProperty.SUBNETMASK_ML40,
					this.detectedCPE.getDetectedCpeML40SubnetMask());
		}
	}

	/**
	 * Enter here after setting commands,
	 */
	@Override
	void receivedResponses(TL1Response[] tl1Responses) {

		// 3rd party CPEs get no update
		if (!detectedCPE.is3RDPartyCpe()) {
			// Third-party CPEs are not marked as updated, and they are refreshed through their own
			// refresh path below.
			detectedCPE.updateReceived();
		}

		// The sleep blocks the calling thread for 3000 ms. If it is interrupted, the stack trace
		// is printed and the refresh still runs.
		try {
			// wait 3 seconds before refreshing
			Thread.sleep(3000);
		} catch (InterruptedException ex) {
			ex.printStackTrace();
		}

		if (!detectedCPE.is3RDPartyCpe()) {
			detectedCPE.refresh();
		} else {
			detectedCPE.refresh3RDPartyCPE();
		}
	}
}
