package com.zalvaLix.pcgui.detectedEths.logic;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.util.Tokenizer;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.VlanMode;
import com.zalvaLix.formatter.properties.SystemProperty;
import com.zalvaLix.formatter.properties100e.EthBridgeProperty;
import com.zalvaLix.mlenum.BridgeEncapsulationMode;
import com.dalmetro.tl1.NoOutputFromTL1Exception;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.zalvaLix.pcgui.detectedEths.metalight.DetectedEth;
import com.zalvaLix.util.DebugUtil;

/**
 * RemoteConnectionUpdateComm is the remote connection used to set attributes
 * of a host device that we use for remote connection from our device to remote CPE
 * This class gathers the relevant definitions from the various classes using it 
 * and adds logic code when needed
 *
 */
public class RemoteConnectionUpdateComm extends AbstractRemoteConnectionManager{

	private static final String EMPTY_LIST_VAL = "NONE";
	private static final String DEFAULT_TAG = "COLAN";
	/**
	 * Built once at construction from the detected peer's AID, so the superclass must have set
	 * detectedEth before this initializer runs; a null detectedEth here fails construction.
	 */
	private final transient String hslTag =  String.valueOf(detectedEth.getAid().toString());

	public RemoteConnectionUpdateComm(DetectedEth newDetectedEth) {
		super(newDetectedEth);
	}
	
	/**
	 * Appends the HSL tag to an '&'-separated port list, adding the separator only when the list
	 * is non-empty: "" gives the tag alone, "A" gives "A&" plus the tag.
	 */
	private String concatHslTagToPortList(String portList){
		String ret = portList;
		// portList must be non-null.
		if (!(ret.equals("")))
			ret += "&";
		ret+=hslTag;
		return ret;
	}

	/**
	 * Remove the hslTag from the list of ports strings - if it exists.
	 * @param portsList
	 */
	private String removeHSLTagIfExists (String portsList) {
		// Read before parsing; it is used only to give an empty result a default.
		boolean bridgeModeChanged = detectedEth.isBridgeModeChanged();
		String ret = "";
		// Tokens equal to hslTag are dropped and the rest are rejoined with "&", keeping their
		// order.
		Tokenizer tok = new Tokenizer(portsList, "&");
		int numOfTokens = tok.countTokens();
		for(int i = 0; i < numOfTokens; i++){
			// The comparison is exact and case-sensitive, so only tokens equal to hslTag are
			// dropped.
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
		String portsWithNoHslTag = removeHSLTagIfExists(detectedEth.getPorts());
		// Both lists are cleaned first so the tag is never added twice; for example "1&HSL-3"
		// becomes "1", and then "1&HSL-3" again.
		String uportsWithNoHslTag = removeHSLTagIfExists(detectedEth.getUports());
		boolean hslIsTagged = detectedEth.getDetectedCpeShouldBeTagged();
		// At this point ports always ends with hslTag.
		String ports = concatHslTagToPortList(portsWithNoHslTag);
		if ("".equals(ports)) {
			ports = EMPTY_LIST_VAL;
		}
		newCommand.setProperty(EthBridgeProperty.MGMT_PORTS, ports);

		// When the HSL is tagged, uPorts keeps the cleaned list unchanged.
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

	/* (non-Javadoc)
	 * @see com.zalvaLix.pcgui.detectedEths.logic.AbstractRemoteConnectionManager#timeOutException(com.dalmetro.tl1.TimeoutException)
	 */
	@Override
	protected void timeOutException(TimeoutException timeoutException) {
		DebugUtil.println("timeOutException... in RemoteConnectionUpdateComm: " + detectedEth.getChassisid());
		// Each failure path stops the retrieve timer before delegating, so a failed command does
		// not leave periodic retrieval running.
		remoteConnectionLogic.stopRtrvCommTimer();
		super.timeOutException(timeoutException);
	}
	/**
	 * Called when we receive exception from opsys to indicate that a failure happened
	 */
	@Override
	protected void tl1ErrorException(TL1ErrorException tl1ErrorException) {
		// getTL1Error() and its description must be non-null here, or this log line throws before
		// the timer is stopped.
		DebugUtil.println("TL1ErrorException SET-COMM: " + tl1ErrorException.getTL1Error().getErrorDescription().trim());
		remoteConnectionLogic.stopRtrvCommTimer();
		
		super.tl1ErrorException(tl1ErrorException);
	}

	/**
	 * Called when we receive exception from opsys to indicate that a No output happened
	 */
	@Override
	protected void noOutputFromTL1Exception(NoOutputFromTL1Exception noOutputFromTL1Exception) {
		DebugUtil.println("NoOutputFromTL1Exception SET-COMM: " + noOutputFromTL1Exception.getMessage());
		remoteConnectionLogic.stopRtrvCommTimer();
		
		super.noOutputFromTL1Exception(noOutputFromTL1Exception);
	}

	/**
	 * Called when we receive exception from opsys to indicate that a failure happened
	 */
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
    	VlanMode vlanMode = detectedEth.getDetectedCpeBridgeMode();
    	//Preset status should only be considered meaningful if not null
    	boolean preset = detectedEth.getPresetStatus() != null && detectedEth.getPresetStatus().booleanValue();
    	// A null preset status counts as not preset.
    	if (preset) {
    		commandsSet = new MetaLightCommand[1];
    	}
    	else {
    		commandsSet = new MetaLightCommand[2];
    	}

    	
        String ipAddress = detectedEth.getDetectedCpeIp();
        String gateway = detectedEth.getDetectedCpeGateway();
        String subnetMask = detectedEth.getDetectedCpeSubnetMask();
        
        // ED-COMM is built in both cases, with the CPE's IP address, gateway and subnet mask.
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

        // vlanMode must be non-null when the CPE is not preset, because equals is called on it
        // below.
        commandsSet[1].setProperty(EthBridgeProperty.MODE, vlanMode);
        // DOT1Q sends only a tag type, and only when one is set; other modes send the management
        // VLAN and, where supported, encapsulation NONE.
        if (vlanMode.equals(VlanMode.DOT1Q)) {
            tagType = detectedEth.getDetectedCpeTagType();
            if (tagType != null && !"".equals(tagType)) {
                commandsSet[1].setProperty(EthBridgeProperty.TAGTYPE, tagType);
            }
        } else {
            bridgeMgmtVlanId = detectedEth.getDetectedCpeManagementVlan();
            // VLAN id 0 is sent as NONE; for example 0 becomes "NONE" and 100 becomes "100".
            bridgeMgmtVlanIdStr = bridgeMgmtVlanId == 0 ? "NONE" :
            	String.valueOf(detectedEth.getDetectedCpeManagementVlan());
            commandsSet[1].setProperty(EthBridgeProperty.BRIDGE_MGMT_VID, bridgeMgmtVlanIdStr);
            // Encapsulation NONE is sent only when the peer supports that property.
            if (detectedEth.isSupportedBridgeEncapsulation()) {
            	commandsSet[1].setProperty(EthBridgeProperty.BRIDGE_OTHER_ENCAPSULATION, BridgeEncapsulationMode.NONE);
            }
        }
    }

    /**
     * Command ED-VLAN-MGMT - Configuring the VLAN management, and ports/uports tagging.
     * Only built in DOT1Q mode; otherwise no command is set. A preset CPE keeps its current commands.
     */
    public void setValuesToSend2(){
    	VlanMode vlanMode = detectedEth.getDetectedCpeBridgeMode();
    	//Preset status should only be considered meaningful if not null
    	boolean preset = detectedEth.getPresetStatus() != null && detectedEth.getPresetStatus().booleanValue();
    	
    	// Returns before touching commandsSet, so a preset CPE keeps the commands from the
    	// previous step.
    	if (preset) {
    		return;
    	}
    	
    	// The same rule applies here: a CPE that is not preset must have a bridge mode.
    	if (vlanMode.equals(VlanMode.DOT1Q)) {
			commandsSet = new MetaLightCommand [1];
			commandsSet [0] = new MetaLightCommand(CommandVerb.ED,CommandModifier.VLAN, CommandModifier.MGMT);
			// The VLAN id comes from getDetectedCpeManagementVlanForSet, not from the value that
			// ED-BRIDGE uses.
			commandsSet[0].setProperty(EthBridgeProperty.MGMT_VID, detectedEth.getDetectedCpeManagementVlanForSet());

			// Ports and uports are set on the same command, after the VLAN id.
			updatePortsToCommand(commandsSet[0]);
    	} else {
			// An empty array means nothing is sent for modes other than DOT1Q.
			commandsSet = new MetaLightCommand [0];
		}
    }

	/* (non-Javadoc)
	 * @see com.zalvaLix.pcgui.detectedEths.logic.AbstractRemoteConnectionManager#receivedResponses(com.dalmetro.formatter.TL1Response[])
	 */
	@Override
	void receivedResponses(TL1Response[] tl1Responses) {
		
		// Wait 3 seconds before refreshing the detected peer
		try {
			// Blocks the calling thread for 3 seconds; an interrupt is swallowed and the refresh
			// still runs.
			Thread.sleep(3000);
		} catch (InterruptedException ex) {
		}
		// The refresh runs only after the three-second pause, on the calling thread.
		detectedEth.refresh();
	}

}
