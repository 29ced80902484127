package com.zalvaLix.pcgui.detectedCpes.logic;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.tl1.NoOutputFromTL1Exception;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.dalmetro.util.Tokenizer;
import com.zalvaLix.formatter.properties.SystemProperty;
import com.zalvaLix.formatter.properties100e.EthBridgeProperty;
import com.zalvaLix.mlenum.BridgeEncapsulationMode;
import com.zalvaLix.pcgui.detectedCpes.metalight.DetectedCPE;
import com.zalvaLix.util.DebugUtil;

/**
 * Remote connection for update functionality
 *
 */
public class RemoteConnectionUpdateComm  extends AbstractRemoteConnectionManager {

	/**
	 * Sent in place of an empty port list, since an empty value is not sent for MGMT_PORTS or
	 * MGMT_UPORTS.
	 */
	private static final String EMPTY_LIST_VAL = "NONE";
	private static final String DEFAULT_TAG = "COLAN";
	//When tagging a port/uport - we'll add this HSL tag to it from the detectedCpe HSL id.
	private final transient String hslTag = "HSL-" + String.valueOf(detectedCPE.getRemoteHslID());

	public RemoteConnectionUpdateComm(DetectedCPE newDetectedCpe) {
		super(newDetectedCpe);
	}
	
	/**
	 * Sets the MGMT ports and uports of the command.
	 * The hslTag is removed from both lists first, then added to the ports,
	 * and to the uports only when the HSL should not be tagged.
	 * An empty list is sent as EMPTY_LIST_VAL.
	 *
	 * @param newCommand
	 */
	private void updatePortsToCommand(MetaLightCommand newCommand) {
		//We start by removing pre existing tags.
		String portsWithNoHslTag = removeHSLTagIfExists(detectedCPE.getPorts());
		// Both lists are cleaned first so the tag is never added twice; for example "1&HSL-3"
		// becomes "1", and then "1&HSL-3" again.
		String uportsWithNoHslTag = removeHSLTagIfExists(detectedCPE.getUports());
		boolean hslIsTagged = detectedCPE.getDetectedCpeShouldBeTagged();
		String ports = concatHslTagToPortList(portsWithNoHslTag);
		if ("".equals(ports)) {
			ports = EMPTY_LIST_VAL;
		}
		newCommand.setProperty(EthBridgeProperty.MGMT_PORTS, ports);

		String uPorts = uportsWithNoHslTag;
		// When the HSL itself is tagged, the tag is left off the uports; the ports always get it.
		if (!hslIsTagged) {
			uPorts = concatHslTagToPortList(uportsWithNoHslTag);
		}
		if ("".equals(uPorts)) {
			uPorts = EMPTY_LIST_VAL;
		}
		newCommand.setProperty(EthBridgeProperty.MGMT_UPORTS, uPorts);
	}

	/**
	 * 
	 * @param portList
	 * @return - the ports string with the tag;
	 */
	private String concatHslTagToPortList (String portList) {
		// Joins with "&" only when the list is not empty, so "" becomes "HSL-3" and "1&2" becomes
		// "1&2&HSL-3".
		String ret = portList;
		if (!ret.equals("")) {
			ret += "&";
		}
		ret += hslTag;
		return ret;
	}
	
	/**
	 * Remove the hslTag from the list of ports strings - if it exists.
	 * @param portsList
	 */
	private String removeHSLTagIfExists (String portsList) {
		boolean bridgeModeChanged = detectedCPE.isBridgeModeChanged();
		String ret = "";
		// Tokens equal to hslTag are dropped and the rest are rejoined with "&", keeping their
		// order.
		Tokenizer tok = new Tokenizer(portsList, "&");
		int numOfTokens = tok.countTokens();
		for(int i = 0; i < numOfTokens; i++){
			String currentToken = tok.getTokenAt(i);
			if (!currentToken.equals(hslTag)) {
				ret += currentToken;
				ret += "&";
			}
		}
		// Drops the trailing "&" left by the loop; "1&2&" becomes "1&2".
		if (ret != "") {
			ret = ret.substring(0, ret.length() - 1);
		}
		else if (bridgeModeChanged && "".equals(ret)) {
				ret = "COLAN";//Set a default in any case.
		}
		return ret;
	}
		
	@Override
    protected void timeOutException(TimeoutException timeoutException) {
    	DebugUtil.println("timeOutException... in RemoteConnectionUpdateComm: " + detectedCPE.getDetectedCpeIp());
    	// Any failure of an update stops the retrieve polling before the base handling runs.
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
     * Command ED-COMM, followed by ED-BRIDGE unless the CPE is preset
     */
    public void setValuesToSend1() {
    	// With preset, only ED-COMM is built; otherwise the array also holds ED-BRIDGE.
    	VlanMode vlanMode = detectedCPE.getDetectedCpeBridgeMode();
    	//Preset status should only be considered meaningful if not null
    	boolean preset = detectedCPE.getPresetStatus() != null && detectedCPE.getPresetStatus().booleanValue();
    	// A null preset status counts as not preset.
    	if (preset) {
    		commandsSet = new MetaLightCommand[1];
    	}
    	else {
    		commandsSet = new MetaLightCommand[2];
    	}

    	
        String ipAddress = detectedCPE.getDetectedCpeIp();
        String gateway = detectedCPE.getDetectedCpeGateway();
        String subnetMask = detectedCPE.getDetectedCpeSubnetMask();
        
        commandsSet [0] = new MetaLightCommand(CommandVerb.ED, CommandModifier.COMM);
        commandsSet[0].setProperty(SystemProperty.IPADDR, ipAddress);
        commandsSet[0].setProperty(SystemProperty.GATEWAYADDR, gateway);
        commandsSet[0].setProperty(SystemProperty.SUBNETMASK, subnetMask);
        
        if (preset) {
        	return;
        }
        
        commandsSet [1] = new MetaLightCommand(CommandVerb.ED, CommandModifier.BRIGDE);

        String tagType;
        int bridgeMgmtVlanId;
        String bridgeMgmtVlanIdStr;

        commandsSet[1].setProperty(EthBridgeProperty.MODE, vlanMode);
        // DOT1Q sends only a tag type, and only when one is set; other modes send the management
        // VLAN and, where supported, encapsulation NONE.
        if (vlanMode.equals(VlanMode.DOT1Q)) {
            tagType = detectedCPE.getDetectedCpeTagType();
            if (tagType != null && !"".equals(tagType)) {
                commandsSet[1].setProperty(EthBridgeProperty.TAGTYPE, tagType);
            }
        } else {
            bridgeMgmtVlanId = detectedCPE.getDetectedCpeManagementVlan();
            // VLAN id 0 is sent as NONE; for example 0 becomes "NONE" and 100 becomes "100".
            bridgeMgmtVlanIdStr = bridgeMgmtVlanId == 0 ? "NONE" :
            	String.valueOf(detectedCPE.getDetectedCpeManagementVlan());
            commandsSet[1].setProperty(EthBridgeProperty.BRIDGE_MGMT_VID, bridgeMgmtVlanIdStr);
            if (detectedCPE.isSupportedBridgeEncapsulation()) {
            	commandsSet[1].setProperty(EthBridgeProperty.BRIDGE_OTHER_ENCAPSULATION, BridgeEncapsulationMode.NONE);
            }
        }
    }

    /**
     * Command ED-VLAN-MGMT - Configuring the VLAN management, and ports/uports tagging.
     * Only built in DOT1Q mode; otherwise no command is set. A preset CPE keeps its current commands.
     */
    public void setValuesToSend2(){
    	VlanMode vlanMode = detectedCPE.getDetectedCpeBridgeMode();
    	//Preset status should only be considered meaningful if not null
    	boolean preset = detectedCPE.getPresetStatus() != null && detectedCPE.getPresetStatus().booleanValue();
    	
    	// Returns before touching commandsSet, so a preset CPE keeps the commands from the
    	// previous step.
    	if (preset) {
    		return;
    	}
    	
    	if (vlanMode.equals(VlanMode.DOT1Q)) {
			commandsSet = new MetaLightCommand [1];
			commandsSet [0] = new MetaLightCommand(CommandVerb.ED,CommandModifier.VLAN, CommandModifier.MGMT);
			commandsSet[0].setProperty(EthBridgeProperty.MGMT_VID, detectedCPE.getDetectedCpeManagementVlanForSet());

			updatePortsToCommand(commandsSet[0]);
    	} else {
			// An empty array means nothing is sent for modes other than DOT1Q.
			commandsSet = new MetaLightCommand [0];
		}
    }
    
    /**
     * Command ED-HSL-CPE
     */
    public void setValuesTo3RdParty() {
        String url = detectedCPE.getDetectedCpe3RdPartyUrl();
        String description = detectedCPE.getDetectedCpe3RdPartyDescription();
        
        commandsSet = new MetaLightCommand [1];
        commandsSet [0] = new MetaLightCommand(CommandVerb.ED, CommandModifier.HSL, CommandModifier.CPE);
        commandsSet[0].setAidWithoutChangeModifier(detectedCPE.getHslAid());
        commandsSet[0].setProperty(DetectedCPEProperty.CPEIP, detectedCPE.getDetectedCpe3RdPartyIP());

        // URL
        if (!url.equals("")) {
            commandsSet[0].setProperty(DetectedCPEProperty.CPE_3RD_PARTY_URL, url);
        }
        else {
            commandsSet[0].setProperty(DetectedCPEProperty.CPE_3RD_PARTY_URL, "");
        }
        // TELNET PORT
        commandsSet[0].setProperty(DetectedCPEProperty.CPE_3RD_PARTY_TELNETPORT, detectedCPE.getDetectedCpe3RdPartyPort());
        // DESCRIPTION
        if (!description.equals("")) {
            commandsSet[0].setProperty(DetectedCPEProperty.CPE_3RD_PARTY_DESC, description);
        }
        else {
            commandsSet[0].setProperty(DetectedCPEProperty.CPE_3RD_PARTY_DESC, "");
        }
    }

    /**
     * Command ED-COMM-CPE
     */
    public void setValuesToML40CPE() {
        commandsSet = new MetaLightCommand[1];
        commandsSet[0] = new MetaLightCommand(CommandVerb.ED, CommandModifier.COMM, CommandModifier.CPE);
        commandsSet[0].setAidWithoutChangeModifier(detectedCPE.getHslAid());
        // TID
        commandsSet[0].setProperty(DetectedCPEProperty.TID_ML40, detectedCPE.getDetectedCpeML40Tid());
        // IP ADDRESS
        commandsSet[0].setProperty(DetectedCPEProperty.IPADDR_ML40, detectedCPE.getDetectedCpeML40IP());
        // GATEWAY ADDRESS
        commandsSet[0].setProperty(DetectedCPEProperty.GATEWAY_ADDR_ML40, detectedCPE.getDetectedCpeML40DefaultGW());
        // SUBNET MASK
        commandsSet[0].setProperty(DetectedCPEProperty.SUBNETMASK_ML40, detectedCPE.getDetectedCpeML40SubnetMask());
        // MGMT VLAN
        commandsSet[0].setProperty(DetectedCPEProperty.MGMTVID_ML40, detectedCPE.getDetectedCpeML40MgmtVlan());
        // HSL MEMBER TYPE
        commandsSet[0].setProperty(DetectedCPEProperty.HSLMEMBERTYPE_ML40, detectedCPE.getDetectedCpeML40HslMemberType().toString());
    }
    
    @Override
    void receivedResponses(TL1Response[] tl1Responses) {
    	//After the setting process is over, if its a real CPE, notify it that the update was received.
    	if (!detectedCPE.is3RDPartyCpe()) {
    		// Third-party CPEs skip updateReceived and use a separate refresh path.
    		detectedCPE.updateReceived();
    	}
    	//Wait before refreshing the CPE.
		try { Thread.sleep(3 * 1000);
		} catch (InterruptedException ex) { ex.printStackTrace(); }
    	if (!detectedCPE.is3RDPartyCpe()) {
            detectedCPE.refresh();
    	}
    	else {
        	detectedCPE.refresh3RDPartyCPE();
    	}
    }
}
