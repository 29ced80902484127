/*
 * Builds edit, enter and restart commands that push settings held on a detected SDU back to the
 * device: IP addressing, an Ethernet port, an SFP, the bridge mode and the management VLAN. Each
 * set...ToSend method replaces commandsSet with a new array, so only the last one called before
 * the commands run takes effect. Once the commands have run through RemoteConnectionLogic, their
 * responses go to rtrvCommReceived. The exception handlers stop the retrieve timer and then
 * delegate to the inherited handling.
 */
package com.belreNex.pcgui.detectedSDU.logic;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.tl1.NoOutputFromTL1Exception;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.belreNex.formatter.properties.SystemProperty;
import com.belreNex.formatter.properties100e.EthBridgeProperty;
import com.belreNex.formatter.properties100e.EthPortProperty;
import com.belreNex.pcgui.detectedSDU.metalight.DetectedSDU;
import com.belreNex.util.DebugUtil;

/**
 * implementation of remote command (SW, data ...) execution
 * 
 * 
 */
public class RemoteConnectionUpdateComm extends AbstractRemoteConnectionManager {
	/**
	 * Sent in place of an empty port list or a management VLAN id of 0.
	 */
	private static final String EMPTY_LIST_VAL = "NONE";

	/**
	 * Default c'tor, no initialization
	 * 
	 * @param newDetectedSDU the {@link DetectedSDU} that this invocation manages
	 */
	public RemoteConnectionUpdateComm(DetectedSDU newDetectedSDU) {
		super(newDetectedSDU);
		String sduTag = "SDU-" + String.valueOf(detectedSDU.getSDUIndex());

	}

	@Override
	protected void timeOutException(TimeoutException timeoutException) {
		DebugUtil.println("timeOutException... in RemoteConnectionUpdateComm: " + detectedSDU.getDetectedSDUIp());
		// The timer is stopped first and the inherited handler runs afterwards. All four handlers
		// keep this order.
		this.remoteConnectionLogic.stopRtrvCommTimer();
		super.timeOutException(timeoutException);
	}

	@Override
	protected void tl1ErrorException(TL1ErrorException tl1ErrorException) {
		DebugUtil.println("TL1ErrorException SET-COMM: "
				+ tl1ErrorException.getTL1Error().getErrorDescription().trim());
		this.remoteConnectionLogic.stopRtrvCommTimer();
		super.tl1ErrorException(tl1ErrorException);
	}

	@Override
	protected void noOutputFromTL1Exception(NoOutputFromTL1Exception noOutputFromTL1Exception) {
		DebugUtil.println("NoOutputFromTL1Exception SET-COMM: " + noOutputFromTL1Exception.getMessage());
		this.remoteConnectionLogic.stopRtrvCommTimer();
		super.noOutputFromTL1Exception(noOutputFromTL1Exception);

	}

	@Override
	protected void illegalStateException(IllegalStateException illegalStateException) {
		DebugUtil.println("IllegalStateException SET-COMM: " + illegalStateException.getMessage());
		this.remoteConnectionLogic.stopRtrvCommTimer();
		super.illegalStateException(illegalStateException);
	}

	public void setCommValuesToSend() {
		// Two slots are allocated but only the first is filled. RemoteConnectionLogic skips the
		// null second entry and leaves its response slot null.
		this.commandsSet = new MetaLightCommand[2];
		String ipAddress = this.detectedSDU.getDetectedSDUIp();
		String gateway = this.detectedSDU.getDetectedSDUGateway();
		String subnetMask = this.detectedSDU.getDetectedSDUSubnetMask();
		this.commandsSet[0] = new MetaLightCommand(CommandVerb.ED, CommandModifier.COMM);
		// The IP address, gateway and subnet mask are copied from the SDU's current fields into
		// one ED-COMM command.
		this.commandsSet[0].setProperty(SystemProperty.IPADDR, ipAddress);
		this.commandsSet[0].setProperty(SystemProperty.GATEWAYADDR, gateway);
		this.commandsSet[0].setProperty(SystemProperty.SUBNETMASK, subnetMask);
	}

	/**
	 * Set values for the ED-ETH or the ENT-ETH commands
	 * 
	 * @param isEnable true if this is edit eth, false if enter (new eth port)
	 */
	public void setEthValuesToSend(boolean isEnable) {
		this.commandsSet = new MetaLightCommand[1];
		// Example: setEthValuesToSend(false) builds ENT-ETH for a new port, and
		// setEthValuesToSend(true) builds ED-ETH. Both get the same AID and mode properties.
		if (!isEnable) {
			this.commandsSet[0] = new MetaLightCommand(CommandVerb.ENT, CommandModifier.ETH);
		} else {
			this.commandsSet[0] = new MetaLightCommand(CommandVerb.ED, CommandModifier.ETH);
		}
		this.commandsSet[0].setProperty(EthPortProperty.Aid, this.detectedSDU.getDetectedSDUEthToSet());
		this.commandsSet[0].setProperty(EthPortProperty.MODE, this.detectedSDU.getDetectedSDUEthModeToSet());
		// MDI is optional and is left off the command when the SDU holds no MDI type.
		if (this.detectedSDU.getDetectedSDUEthMDITypeToSet() != null) {
			this.commandsSet[0].setProperty(EthPortProperty.MDI, this.detectedSDU.getDetectedSDUEthMDITypeToSet());
		}
	}

	public void setSFPValuesToSend() {
		this.commandsSet = new MetaLightCommand[1];
		// The SFP AID is derived from the Ethernet port chosen on the SDU. The command is built
		// from the verb and that AID alone, with no properties.
		CAid aid = this.detectedSDU.convertEthToSFP(this.detectedSDU.getDetectedSDUEthToSet());
		this.commandsSet[0] = new MetaLightCommand(CommandVerb.ENT, aid);
	}

	/**
	 * Create a RST comnmand for the given AID
	 */
	public void setEthPortResume() {
		this.commandsSet = new MetaLightCommand[1];
		this.commandsSet[0] = new MetaLightCommand(CommandVerb.RST);
		// The AID is the same Ethernet port that the ETH commands above use.
		this.commandsSet[0].setAID(this.detectedSDU.getDetectedSDUEthToSet());
	}

	public void setBridgeValuesToSend() {
		VlanMode vlanMode = this.detectedSDU.getDetectedSDUBridgeMode();
		this.commandsSet = new MetaLightCommand[1];
		this.commandsSet[0] = new MetaLightCommand(CommandVerb.ED, CommandModifier.BRIGDE);
		this.commandsSet[0].setProperty(EthBridgeProperty.MODE, vlanMode);
		// A null bridge mode takes the else branch like any mode other than DOT1Q, so it gets a
		// management VLAN id instead of a tag type.
		if (vlanMode != null && vlanMode.equals(VlanMode.DOT1Q)) {
			String tagType = this.detectedSDU.getDetectedSDUTagType();
			// A null or empty tag type is not sent, which leaves only MODE on the command.
			if (tagType != null && !"".equals(tagType)) {
				this.commandsSet[0].setProperty(EthBridgeProperty.TAGTYPE, tagType);
			}
		} else {
			int bridgeMgmtVlanId = this.detectedSDU.getDetectedSDUManagementVlan();
			// Example: a management VLAN of 0 is sent as NONE, while 100 is sent as "100".
			String bridgeMgmtVlanIdStr = (bridgeMgmtVlanId == 0) ? EMPTY_LIST_VAL : String
					.valueOf(this.detectedSDU.getDetectedSDUManagementVlan());
			this.commandsSet[0].setProperty(EthBridgeProperty.BRIDGE_MGMT_VID, bridgeMgmtVlanIdStr);
		}
	}

	/**
	 * Create a command to change the management VLAN values, when the VLAN mode is DOT1Q
	 */
	public void setMgmtVlanValuesToSend() {
		VlanMode vlanMode = this.detectedSDU.getDetectedSDUBridgeMode();
		// When the mode is not DOT1Q an empty array is stored. RemoteConnectionLogic then runs no
		// command, resets its retry counter and passes an empty response array to
		// receivedResponses.
		if (vlanMode != null && vlanMode.equals(VlanMode.DOT1Q)) {
			this.commandsSet = new MetaLightCommand[1];
			this.commandsSet[0] = new MetaLightCommand(CommandVerb.ED, CommandModifier.VLAN, CommandModifier.MGMT);
			this.commandsSet[0]
					.setProperty(EthBridgeProperty.MGMT_VID, this.detectedSDU.getDetectedSDUManagementVlanForSet());
			String ports = this.detectedSDU.getPorts();
			// Only an exactly empty string becomes NONE. A null port list is passed to setProperty
			// unchanged, and the same holds for uPorts below.
			if ("".equals(ports)) {
				ports = EMPTY_LIST_VAL;
			}
			this.commandsSet[0].setProperty(EthBridgeProperty.MGMT_PORTS, ports);
			String uPorts = this.detectedSDU.getUports();
			if ("".equals(uPorts)) {
				uPorts = EMPTY_LIST_VAL;
			}
			this.commandsSet[0].setProperty(EthBridgeProperty.MGMT_UPORTS, uPorts);
		} else {
			// no command is sent to the SDU because the bridge mode is not DOT1Q
			this.commandsSet = new MetaLightCommand[0];
		}
	}

	/**
	 * Update the ports and uPorts properties from a command. The ports and uPorts properties are updated
	 * according to the status saved on the detected SDU.
	 * 
	 * @param newCommand the command to update.
	 */
	@SuppressWarnings("unused")
	private void updatePortsToCommand(MetaLightCommand newCommand) {
		String ports = this.detectedSDU.getPorts();
		if ("".equals(ports)) {
			ports = EMPTY_LIST_VAL;
		}
		newCommand.setProperty(EthBridgeProperty.MGMT_PORTS, ports);
		String uPorts = this.detectedSDU.getUports();
		if ("".equals(uPorts)) {
			uPorts = EMPTY_LIST_VAL;
		}
		newCommand.setProperty(EthBridgeProperty.MGMT_UPORTS, uPorts);
	}

	@Override
	void receivedResponses(TL1Response[] tl1Responses) {
		// Responses to these updates go to the same SDU handler as the RTRV-COMM poll.
		this.detectedSDU.rtrvCommReceived(tl1Responses);
	}

	@Override
	boolean receivedResponsesExist(TL1Response[] tl1ResponsesSet) {
		// responses are not checked for this connection
		return false;
	}

}
