/*
 * Builds the TL1 MetaLight commands that write settings to a detected SDU: IP, gateway and subnet
 * mask; Ethernet port entry, edit and restore; SFP entry; bridge mode; and management VLAN. Each
 * value comes from the DetectedSDU. Every set method replaces the inherited commandsSet array with
 * a new one, so a caller must build one group of values and run it before building the next. Each
 * error callback first stops the retrieval timer on the shared remoteConnectionLogic and then
 * hands the error to the base handler. Responses go to the SDU's rtrvCommReceived.
 */
package com.zalvaLix.pcgui.detectedSDU.logic;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.tl1.NoOutputFromTL1Exception;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.zalvaLix.formatter.properties.SystemProperty;
import com.zalvaLix.formatter.properties100e.EthBridgeProperty;
import com.zalvaLix.formatter.properties100e.EthPortProperty;
import com.zalvaLix.pcgui.detectedSDU.metalight.DetectedSDU;
import com.zalvaLix.util.DebugUtil;

/**
 * The Class RemoteConnectionUpdateComm. This class builds the commands that update
 * the SDU IP, gateway and subnet mask, and its ETH, SFP, bridge and management VLAN
 * settings.
 */
public class RemoteConnectionUpdateComm extends AbstractRemoteConnectionManager {

    /**
     * The message that will send if list is empty.
     */
    private static final String EMPTY_LIST_VAL = "NONE";

    /**
     * Instantiates a new remote connection update comm.
     * @param newDetectedSDU the new detected sdu
     */
    public RemoteConnectionUpdateComm(DetectedSDU newDetectedSDU) {
        super(newDetectedSDU);
        String sduTag = "SDU-" + String.valueOf(detectedSDU.getSDUIndex());
    }
    
    /* (non-Javadoc)
     * @see com.zalvaLix.pcgui.detectedSDU.logic.AbstractRemoteConnectionManager#timeOutException(com.dalmetro.tl1.TimeoutException)
     */
    @Override
    protected void timeOutException(TimeoutException timeoutException) {
        DebugUtil.println("timeOutException... in RemoteConnectionUpdateComm: " + 
                detectedSDU.getDetectedSDUIp());
        // Stops the retrieval timer before the base timeout handling runs. The other three error
        // handlers in this class use the same stop-then-delegate order.
        remoteConnectionLogic.stopRtrvCommTimer();
        super.timeOutException(timeoutException);
    }

    /* (non-Javadoc)
     * @see com.zalvaLix.pcgui.detectedSDU.logic.AbstractRemoteConnectionManager#tl1ErrorException(com.dalmetro.tl1.TL1ErrorException)
     */
    @Override
    protected void tl1ErrorException(TL1ErrorException tl1ErrorException) {
        DebugUtil.println("TL1ErrorException SET-COMM: " + 
                tl1ErrorException.getTL1Error().getErrorDescription().trim());
        remoteConnectionLogic.stopRtrvCommTimer();
        super.tl1ErrorException(tl1ErrorException);
    }

    /* (non-Javadoc)
     * @see com.zalvaLix.pcgui.detectedSDU.logic.AbstractRemoteConnectionManager#noOutputFromTL1Exception(com.dalmetro.tl1.NoOutputFromTL1Exception)
     */
    @Override
    protected void noOutputFromTL1Exception(NoOutputFromTL1Exception noOutputFromTL1Exception) {
        DebugUtil.println("NoOutputFromTL1Exception SET-COMM: " + 
                noOutputFromTL1Exception.getMessage());
        remoteConnectionLogic.stopRtrvCommTimer();
        super.noOutputFromTL1Exception(noOutputFromTL1Exception);
    }

    /* (non-Javadoc)
     * @see com.zalvaLix.pcgui.detectedSDU.logic.AbstractRemoteConnectionManager#illegalStateException(java.lang.IllegalStateException)
     */
    @Override
    protected void illegalStateException(IllegalStateException illegalStateException) {
        DebugUtil.println("IllegalStateException SET-COMM: " + 
                illegalStateException.getMessage());
        remoteConnectionLogic.stopRtrvCommTimer();
        super.illegalStateException(illegalStateException);
    }
    
    /**
     * Sets the communication values to send.
     */
    public void setCommValuesToSend() {
        commandsSet = new MetaLightCommand[2];
        String ipAddress = detectedSDU.getDetectedSDUIp();
        String gateway = detectedSDU.getDetectedSDUGateway();
        String subnetMask = detectedSDU.getDetectedSDUSubnetMask();
        // A single ED-COMM command carries all three addressing values, so the IP, gateway and
        // mask are sent together.
        commandsSet[0] = new MetaLightCommand(CommandVerb.ED, CommandModifier.COMM);
        commandsSet[0].setProperty(SystemProperty.IPADDR, ipAddress);
        commandsSet[0].setProperty(SystemProperty.GATEWAYADDR, gateway);
        commandsSet[0].setProperty(SystemProperty.SUBNETMASK, subnetMask);
    }
    
    /**
     * Sets the eth values to send.
     * @param isEnable true to send an ED command, false to send an ENT command
     */
    public void setEthValuesToSend(boolean isEnable) {
        commandsSet = new MetaLightCommand[1];
        // The flag picks the verb. If isEnable is false, an ENT command is built for the port. If
        // it is true, an ED command edits it. The AID and MODE properties are set the same way in
        // both cases.
        if (!isEnable) {
            commandsSet[0] = new MetaLightCommand(CommandVerb.ENT, CommandModifier.ETH);
        } else {
            commandsSet[0] = new MetaLightCommand(CommandVerb.ED, CommandModifier.ETH);
        }
        commandsSet[0].setProperty(EthPortProperty.Aid, detectedSDU.getDetectedSDUEthToSet());
        commandsSet[0].setProperty(EthPortProperty.MODE, detectedSDU.getDetectedSDUEthModeToSet());
        // The MDI property is added only when the SDU holds an MDI type. If it is null, the
        // property is left off and the command carries only AID and MODE.
        if (detectedSDU.getDetectedSDUEthMDITypeToSet() != null) {
            commandsSet[0].setProperty(EthPortProperty.MDI, detectedSDU.getDetectedSDUEthMDITypeToSet());
        }
        
    }
    
    /**
     * Sets the SFP values to send.
     */
    public void setSFPValuesToSend() {
        commandsSet = new MetaLightCommand[1];
        // The SFP AID is derived from the same Ethernet port the ETH command targets. The
        // resulting ENT command carries only that AID and has no properties.
        CAid aid = detectedSDU.convertEthToSFP(detectedSDU.getDetectedSDUEthToSet());
        commandsSet[0] = new MetaLightCommand(CommandVerb.ENT, aid);
    }
    
    /**
     * Sets the eth port resume.
     */
    public void setEthPortResume() {
        commandsSet = new MetaLightCommand[1];
        // The RST command is built from its verb alone. The port is attached as the command's AID,
        // not as a property.
        commandsSet[0] = new MetaLightCommand(CommandVerb.RST);
        commandsSet[0].setAID(detectedSDU.getDetectedSDUEthToSet());
    }
    
    /**
     * Sets the bridge values to send.
     */
    public void setBridgeValuesToSend() {
        VlanMode vlanMode = detectedSDU.getDetectedSDUBridgeMode();
        commandsSet = new MetaLightCommand[1];
        commandsSet[0] = new MetaLightCommand(CommandVerb.ED, CommandModifier.BRIGDE);
        // MODE is set to whatever mode the SDU holds, even before the null check that follows.
        commandsSet[0].setProperty(EthBridgeProperty.MODE, vlanMode);
        
        // Only DOT1Q mode can add a tag type, and only when that tag type is non-null and
        // non-empty. Every other mode, including a null mode, takes the else branch and sends the
        // bridge management VLAN id instead.
        if (vlanMode != null && vlanMode.equals(VlanMode.DOT1Q)) {
            String tagType = detectedSDU.getDetectedSDUTagType();
            if (tagType != null && !"".equals(tagType)) {
                commandsSet[0].setProperty(EthBridgeProperty.TAGTYPE, tagType);
            }
        } else {
            int bridgeMgmtVlanId = detectedSDU.getDetectedSDUManagementVlan();
            // A management VLAN of 0 is sent as NONE and any other value as its decimal text. For
            // example, 0 becomes "NONE" and 100 becomes "100".
            String bridgeMgmtVlanIdStr = 
                    (bridgeMgmtVlanId == 0) ? EMPTY_LIST_VAL : 
                            String.valueOf(detectedSDU.getDetectedSDUManagementVlan());
                    commandsSet[0].setProperty(EthBridgeProperty.BRIDGE_MGMT_VID, 
                            bridgeMgmtVlanIdStr);
        }
    }
    
    /**
     * Sets the mgmt vlan values to send.
     */
    public void setMgmtVlanValuesToSend() {

        // The ED-VLAN-MGMT command is built only for a DOT1Q bridge. For any other mode,
        // commandsSet becomes an empty array rather than null.
        VlanMode vlanMode = detectedSDU.getDetectedSDUBridgeMode();
        if (vlanMode != null && vlanMode.equals(VlanMode.DOT1Q)) {
            commandsSet = new MetaLightCommand[1];
            commandsSet[0] = 
                    new MetaLightCommand(CommandVerb.ED, CommandModifier.VLAN, 
                            CommandModifier.MGMT);
            commandsSet[0].setProperty(EthBridgeProperty.MGMT_VID, 
                    detectedSDU.getDetectedSDUManagementVlanForSet());

            // An empty port list is sent as NONE, so "" becomes "NONE". A null list is not
            // replaced and is passed through as it is. The untagged list below follows the same
            // rule.
            String ports = detectedSDU.getPorts();
            if ("".equals(ports)) {
                ports = EMPTY_LIST_VAL;
            }
            commandsSet[0].setProperty(EthBridgeProperty.MGMT_PORTS, ports);

            String uPorts = detectedSDU.getUports();
            if ("".equals(uPorts)) {
                uPorts = 
                        EMPTY_LIST_VAL;
            }
            commandsSet[0].setProperty(EthBridgeProperty.MGMT_UPORTS, uPorts);
        } else {
            commandsSet = new MetaLightCommand[0];
        }
    }
    
    /**
     * Update ports to command.
     * @param newCommand the new command
     */
    private void updatePortsToCommand(MetaLightCommand newCommand) {
        // Applies the same empty-to-NONE substitution to the tagged and untagged management port
        // lists, writing them onto the given command rather than onto commandsSet.
        String ports = detectedSDU.getPorts();
        if ("".equals(ports)) {
            ports = 
                    EMPTY_LIST_VAL;
        }
        newCommand.setProperty(EthBridgeProperty.MGMT_PORTS, ports);

        String uPorts = detectedSDU.getUports();
        if ("".equals(uPorts)) {
            uPorts = 
                    EMPTY_LIST_VAL;
        }
        newCommand.setProperty(EthBridgeProperty.MGMT_UPORTS, uPorts);
    }

    /* (non-Javadoc)
     * @see com.zalvaLix.pcgui.detectedSDU.logic.AbstractRemoteConnectionManager#receivedResponses(com.dalmetro.formatter.TL1Response[])
     */
    @Override
    void receivedResponses(TL1Response[] tl1Responses) {
        // All responses are handed to the SDU's rtrvCommReceived, which handles them.
        detectedSDU.rtrvCommReceived(tl1Responses);

    }

    @Override
    boolean receivedResponsesExist(TL1Response[] tl1Responses) {
        // Returns false for any response array, including an empty one.
        return false;
    }
}
