/*
 * Builds edit, enter and restart TL1 commands from values staged on the detected SDU, for its IP
 * settings, Ethernet ports, SFP, bridge and management VLAN. Each set method replaces the whole
 * command set, so only the most recent one decides what a later run sends. Every exception handler
 * stops the command timer before passing on to the superclass, so a failed update is not
 * rescheduled. Responses go to the same SDU comm handler as a retrieval.
 */
package com.talnoTec.pcgui.detectedSDU.logic;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.tl1.NoOutputFromTL1Exception;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.talnoTec.formatter.properties.EthBridgeProperty;
import com.talnoTec.formatter.properties.EthPortProperty;
import com.talnoTec.formatter.properties.SystemProperty;
import com.talnoTec.pcgui.detectedSDU.metalight.DetectedSDU;
import com.talnoTec.util.DebugUtil;

public class RemoteConnectionUpdateComm extends AbstractRemoteConnectionManager {
	private static final String EMPTY_LIST_VAL = "NONE";

	public RemoteConnectionUpdateComm(DetectedSDU newDetectedSDU) {
		super(newDetectedSDU);
		String sduTag = "SDU-" + String.valueOf(detectedSDU.getSDUIndex());
	}

	@Override
	protected void timeOutException(TimeoutException timeoutException) {
		DebugUtil.println("timeOutException... in RemoteConnectionUpdateComm: " + detectedSDU.getDetectedSDUIp());
		// Stopped here, unlike the retrieve managers that restart the timer on timeout, and before
		// the superclass handler runs.
		remoteConnectionLogic.stopRtrvCommTimer();
		super.timeOutException(timeoutException);
	}

	@Override
	protected void tl1ErrorException(TL1ErrorException tl1ErrorException) {
		DebugUtil.println("TL1ErrorException SET-COMM: " + tl1ErrorException.getTL1Error().getErrorDescription().trim());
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

	public void setCommValuesToSend() {
		// Two slots but only index 0 is filled. The execution loop skips the null entry and leaves
		// its response null.
		commandsSet = new MetaLightCommand[2];
		String ipAddress = detectedSDU.getDetectedSDUIp();
		String gateway = detectedSDU.getDetectedSDUGateway();
		String subnetMask = detectedSDU.getDetectedSDUSubnetMask();
		commandsSet[0] = new MetaLightCommand(CommandVerb.ED, CommandModifier.COMM);
		commandsSet[0].setProperty(SystemProperty.IPADDR, ipAddress);
		commandsSet[0].setProperty(SystemProperty.GATEWAYADDR, gateway);
		commandsSet[0].setProperty(SystemProperty.SUBNETMASK, subnetMask);
	}

	public void setEthValuesToSend(boolean isEnable) {
		commandsSet = new MetaLightCommand[1];
		// false sends ENT-ETH to create the port entry, and true sends ED-ETH to edit it. Both
		// carry the same aid and mode.
		if(!isEnable){
			commandsSet[0] = new MetaLightCommand(CommandVerb.ENT, CommandModifier.ETH);
		}else{
			commandsSet[0] = new MetaLightCommand(CommandVerb.ED, CommandModifier.ETH);
		}
		commandsSet[0].setProperty(EthPortProperty.Aid, detectedSDU.getDetectedSDUEthToSet());
		commandsSet[0].setProperty(EthPortProperty.MODE, detectedSDU.getDetectedSDUEthModeToSet());
		
		// MDI is sent only when one is staged. A null value leaves the parameter out.
		if(detectedSDU.getDetectedSDUEthMDITypeToSet() != null){
			commandsSet[0].setProperty(EthPortProperty.MDI, detectedSDU.getDetectedSDUEthMDITypeToSet());
		}
	}

	
	public void setSFPValuesToSend(){
		commandsSet = new MetaLightCommand[1];
		// The staged Ethernet identifier is mapped to its SFP identifier, and an ENT command is
		// built on that aid.
		CAid aid = detectedSDU.convertEthToSFP(detectedSDU.getDetectedSDUEthToSet()); 
		commandsSet[0] = new MetaLightCommand(CommandVerb.ENT, aid);
	}
	
	public void setEthPortResume() {
		commandsSet = new MetaLightCommand[1];
		// RST addressed to the staged Ethernet port, with no other parameters.
		commandsSet[0] = new MetaLightCommand(CommandVerb.RST);
		commandsSet[0].setAID(detectedSDU.getDetectedSDUEthToSet());
	}

	public void setBridgeValuesToSend() {
		VlanMode vlanMode = detectedSDU.getDetectedSDUBridgeMode();
		commandsSet = new MetaLightCommand[1];
		commandsSet[0] = new MetaLightCommand(CommandVerb.ED, CommandModifier.BRIGDE);
		// The mode is set even when null. Only the check below guards null.
		commandsSet[0].setProperty(EthBridgeProperty.MODE, vlanMode);
		// DOT1Q sends the tag type only when it is non-empty. Any other mode, or null, sends the
		// bridge management VLAN instead.
		if (vlanMode != null && vlanMode.equals(VlanMode.DOT1Q)) {
			String tagType = detectedSDU.getDetectedSDUTagType();
			if (tagType != null && !"".equals(tagType)) {
				commandsSet[0].setProperty(EthBridgeProperty.TAGTYPE, tagType);
			}
		} else {
			int bridgeMgmtVlanId = detectedSDU.getDetectedSDUManagementVlan();
			// A VLAN id of 0 is sent as NONE. For example, 0 becomes NONE and 100 becomes 100.
			String bridgeMgmtVlanIdStr = (bridgeMgmtVlanId == 0) ? EMPTY_LIST_VAL : String.valueOf(detectedSDU.getDetectedSDUManagementVlan());
			commandsSet[0].setProperty(EthBridgeProperty.BRIDGE_MGMT_VID, bridgeMgmtVlanIdStr);
		}
	}

	public void setMgmtVlanValuesToSend(){
		VlanMode vlanMode = detectedSDU.getDetectedSDUBridgeMode();
		// Only in DOT1Q mode is an ED-VLAN-MGMT command built, with empty port lists sent as NONE.
		// Otherwise the command set is empty, so a run sends nothing and passes an empty response
		// array.
		if (vlanMode != null && vlanMode.equals(VlanMode.DOT1Q)) {
			commandsSet = new MetaLightCommand[1];
			commandsSet[0] = new MetaLightCommand(CommandVerb.ED, CommandModifier.VLAN, CommandModifier.MGMT);
			commandsSet[0].setProperty(EthBridgeProperty.MGMT_VID, detectedSDU.getDetectedSDUManagementVlanForSet());
			String ports  = detectedSDU.getPorts();
			if("".equals(ports)) {
				ports = EMPTY_LIST_VAL;
			}
			commandsSet[0].setProperty(EthBridgeProperty.MGMT_PORTS, ports);
			String uPorts  = detectedSDU.getUports();
			if("".equals(uPorts)) {
				uPorts = EMPTY_LIST_VAL;
			}
			commandsSet[0].setProperty(EthBridgeProperty.MGMT_UPORTS, uPorts);
		} else {
			commandsSet = new MetaLightCommand[0];
		}
	}

	/**
	 * Writes the same MGMT_PORTS and MGMT_UPORTS values onto the given command, with an empty
	 * string sent as NONE, matching the DOT1Q branch above.
	 */
	private void updatePortsToCommand(MetaLightCommand newCommand) {
		String ports = detectedSDU.getPorts();
		if ("".equals(ports)) {
			ports = EMPTY_LIST_VAL;
		}
		newCommand.setProperty(EthBridgeProperty.MGMT_PORTS, ports);
		String uPorts = detectedSDU.getUports();
		if ("".equals(uPorts)) {
			uPorts = EMPTY_LIST_VAL;
		}
		newCommand.setProperty(EthBridgeProperty.MGMT_UPORTS, uPorts);
	}

	@Override
	void receivedResponses(TL1Response[] tl1Responses) {
		// Update replies take the same path as a comm retrieval, so the SDU's comm handler sees
		// them.
		detectedSDU.rtrvCommReceived(tl1Responses);
	}

	@Override
	boolean receivedResponsesExist(TL1Response[] tl1Responses) {
		return false;
	}
}
