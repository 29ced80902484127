/*
 * Builds the edit commands that push settings to a detected CPE. These cover addressing and DHCP,
 * bridge mode, the management VLAN with its port lists, third-party CPE details, or ML40 settings,
 * and each replaces the inherited commandsSet. The caller picks one setValues method, and the
 * commands are then sent through the inherited remoteConnectionLogic. Each failure handler first
 * stops the retry timer, so a failed edit is not resent automatically, and then defers to the
 * superclass. On success the CPE is told the update was received, and after a three-second pause
 * it is refreshed by the path that matches its type.
 */
package com.belreNex.pcgui.detectedCpes.logic;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.tl1.NoOutputFromTL1Exception;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.dalmetro.util.Tokenizer;
import com.belreNex.formatter.properties.SystemProperty;
import com.belreNex.formatter.properties100e.EthBridgeProperty;
import com.belreNex.mlenum.BridgeEncapsulationMode;
import com.belreNex.mlenum.DHCP;
import com.belreNex.pcgui.detectedCpes.metalight.DetectedCPE;
import com.belreNex.util.DebugUtil;

/**
 * this class is responsible for perform remote connection for SET_COMM command.
 *
 */
public class RemoteConnectionUpdateComm extends AbstractRemoteConnectionManager {

    /**
     * Sent in place of an empty port list or a zero management VLAN.
     */
    private static final String EMPTY_LIST_VAL = "NONE";
    /**
     * Used only by removeHSLTagIfExists, when the bridge mode changed and no port remains.
     */
    private static final String DEFAULT_TAG = "COLAN";
    /**
     * Initialised after super(...) returns and before the constructor body. For example, a remote
     * HSL id of 3 gives "HSL-3".
     */
    private final transient String hslTag = "HSL-" + String.valueOf(detectedCPE.getRemoteHslID());

    /**
     * constructor
     *
     * @param newDetectedCpe DetectedCPE
     */
    public RemoteConnectionUpdateComm(DetectedCPE newDetectedCpe) {
        super(newDetectedCpe);
    }

    /**
     * update ports
     *
     * @param newCommand MetaLight Command
     */
    private void updatePortsToCommand(MetaLightCommand newCommand) {
        // Strip any existing tag first so the tag is never appended twice: "ETH-1&HSL-3" becomes
        // "ETH-1" and then "ETH-1&HSL-3" again.
        String portsWithNoHslTag = removeHSLTagIfExists(detectedCPE.getPorts());
        String uportsWithNoHslTag = removeHSLTagIfExists(detectedCPE.getUports());
        boolean hslIsTagged = detectedCPE.getDetectedCpeShouldBeTagged();
        String ports = concatHslTagToPortList(portsWithNoHslTag);
        if ("".equals(ports)) {
            ports = EMPTY_LIST_VAL;
        }
        // The HSL tag is always appended to the management port list.
        newCommand.setProperty(EthBridgeProperty.MGMT_PORTS, ports);
        String uPorts = uportsWithNoHslTag;
        // The untagged list gets the HSL tag only when the HSL should not be tagged; otherwise the
        // stripped list is sent as it is.
        if (!hslIsTagged) {
            uPorts = concatHslTagToPortList(uportsWithNoHslTag);
        }
        if ("".equals(uPorts)) {
            uPorts = EMPTY_LIST_VAL;
        }
        newCommand.setProperty(EthBridgeProperty.MGMT_UPORTS, uPorts);

    }

    /**
     * concat to port list, string of "HSL-" + Modem Aid
     *
     * @param portList ports list
     * @return com
     */
    private String concatHslTagToPortList(String portList) {
        String ret = portList;
        // An ampersand is added only between entries: "" gives "HSL-3" and "ETH-1" gives
        // "ETH-1&HSL-3".
        if (!ret.equals("")) {
            ret += "&";
        }
        ret += hslTag;
        return ret;
    }

    /**
     * remove "HSL-" + Modem Aid if exists.
     *
     * @param portsList portlist
     * @return new ports list with the hsl tag removed
     */
    private String removeHSLTagIfExists(String portsList) {
        boolean bridgeModeChanged = detectedCPE.isBridgeModeChanged();
        String ret = "";
        Tokenizer tok = new
                Tokenizer(portsList, "&");
        // Splits on '&' and drops every token equal to hslTag, so "ETH-1&HSL-3&ETH-2" becomes
        // "ETH-1&ETH-2".
        int numOfTokens = tok.countTokens();
        for (int i = 0; i < numOfTokens; i++) {
            String currentToken = tok.getTokenAt(i);
            if (!currentToken.equals(hslTag)) {
                ret += currentToken;
                ret += '&';
            }
        }
        if (ret != "") {
            // Removes the trailing '&' left by the loop.
            return ret.substring(0, ret.length() - 1);
        }

        // When nothing is left and the bridge mode changed, the default tag is used instead, so
        // updatePortsToCommand then builds "COLAN&HSL-3".
        if (bridgeModeChanged && "".equals(ret)) {
            ret = DEFAULT_TAG;
        }

        return ret;
    }

    /**
     * implement the timeOutException method
     *
     * @param timeoutException exception
     */
    @Override
    protected void timeOutException(TimeoutException timeoutException) {
        DebugUtil.println("timeOutException... in RemoteConnectionUpdateComm: " + detectedCPE.getDetectedCpeIp());
        // Stop the retry timer before the base handling so the edit is not resent automatically.
        remoteConnectionLogic.stopRtrvCommTimer();
        super.timeOutException(timeoutException);
    }

    /**
     * implement the tl1ErrorException method
     *
     * @param tl1ErrorException exception
     */
    @Override
    protected void tl1ErrorException(TL1ErrorException tl1ErrorException) {
        DebugUtil.println("TL1ErrorException SET-COMM: " + tl1ErrorException.getTL1Error().getErrorDescription());
        remoteConnectionLogic.stopRtrvCommTimer();
        super.tl1ErrorException(tl1ErrorException);
    }

    /**
     * implement the noOutputFromTL1Exception method
     *
     * @param noOutputFromTL1Exception exception
     */
    @Override
    protected void noOutputFromTL1Exception(NoOutputFromTL1Exception noOutputFromTL1Exception) {
        DebugUtil.println("NoOutputFromTL1Exception SET-COMM: " + noOutputFromTL1Exception.getMessage());
        remoteConnectionLogic.stopRtrvCommTimer();
        super.noOutputFromTL1Exception(noOutputFromTL1Exception);
    }

    /**
     * implement the illegalStateException method
     *
     * @param illegalStateException exception
     */
    @Override
    protected void illegalStateException(IllegalStateException illegalStateException) {
        DebugUtil.println("IllegalStateException SET-COMM: " + illegalStateException.getMessage());
        remoteConnectionLogic.stopRtrvCommTimer();
        super.illegalStateException(illegalStateException);
    }

    /**
     * set values to send
     */
    public void setValuesToSend1() {

        VlanMode vlanMode = detectedCPE.getDetectedCpeBridgeMode();

        // A null preset status counts as false, which means two commands are built.
        boolean preset = (detectedCPE.getPresetStatus() != null) ? detectedCPE.getPresetStatus().booleanValue() : false;

        // Preset CPEs get only the COMM edit; the others also get a BRIGDE edit in slot 1.
        if (preset) {
            commandsSet = new MetaLightCommand[1];
        } else {
            commandsSet = new MetaLightCommand[2];
        }

        String ipAddress = detectedCPE.getDetectedCpeIp();

        String gateway = detectedCPE.getDetectedCpeGateway();

        String subnetMask = detectedCPE.getDetectedCpeSubnetMask();

        /**
         * COMMAND COMM *
         */
        commandsSet[0] = new MetaLightCommand(CommandVerb.ED,
                CommandModifier.COMM);

        // Values that are null are left out of the command rather than sent as empty.
        if (ipAddress != null) {
            commandsSet[0].setProperty(SystemProperty.IPADDR, ipAddress);
        }
        if (gateway != null) {
            commandsSet[0].setProperty(SystemProperty.GATEWAYADDR, gateway);
        }
        if (subnetMask != null) {
            commandsSet[0].setProperty(SystemProperty.SUBNETMASK, subnetMask);
        }
        // DHCP is sent only when the CPE supports a DHCP client and a value is present.
        if (detectedCPE.isSupportedDHCPClient()) {
            DHCP dhcp = detectedCPE.getDetectedCpeDhcp();
            if (dhcp != null) {
                commandsSet[0].setProperty(SystemProperty.DHCP, dhcp);
            }
        }

        // Returns with the one-slot array already filled.
        if (preset) {
            return;
        }

        /**
         * COMMAND BRIGDE *
         */
        commandsSet[1] = new MetaLightCommand(CommandVerb.ED,
                CommandModifier.BRIGDE);

        commandsSet[1].setProperty(EthBridgeProperty.MODE, vlanMode);

        // In DOT1Q mode only the tag type goes here; the management VLAN and ports are sent
        // separately by setValuesToSend2.
        if (vlanMode.equals(VlanMode.DOT1Q)) {
            String tagType = detectedCPE.getDetectedCpeTagType();
            if (tagType != null && !"".equals(tagType)) {
                commandsSet[1].setProperty(EthBridgeProperty.TAGTYPE, tagType);
            }
        } else {
            int bridgeMgmtVlanId = detectedCPE.getDetectedCpeManagementVlan();

            // A VLAN id of 0 is sent as "NONE", and 100 as "100".
            String bridgeMgmtVlanIdStr = (bridgeMgmtVlanId == 0) ? EMPTY_LIST_VAL : String.valueOf(detectedCPE.getDetectedCpeManagementVlan());

            commandsSet[1].setProperty(EthBridgeProperty.BRIDGE_MGMT_VID,
                    bridgeMgmtVlanIdStr);

            // On CPEs that support it, other encapsulation is explicitly set to NONE in non-DOT1Q
            // mode.
            if (detectedCPE.isSupportedBridgeEncapsulation()) {
                commandsSet[1].setProperty(EthBridgeProperty.BRIDGE_OTHER_ENCAPSULATION, BridgeEncapsulationMode.NONE);
            }
        }
    }

    /**
     * set the management VLAN values to send (DOT1Q mode only)
     */
    public void setValuesToSend2() {

        VlanMode vlanMode = detectedCPE.getDetectedCpeBridgeMode();

        boolean preset = (detectedCPE.getPresetStatus() != null) ? detectedCPE.getPresetStatus().booleanValue() : false;

        // For preset CPEs commandsSet is left unchanged, so whatever was built earlier stays in
        // place.
        if (preset) {
            return;
        }

        if (vlanMode.equals(VlanMode.DOT1Q)) {
            /**
             * COMMAND VLAN-MGMT *
             */
            commandsSet = new MetaLightCommand[1];
            commandsSet[0] = new MetaLightCommand(CommandVerb.ED,
                    CommandModifier.VLAN, CommandModifier.MGMT);
            commandsSet[0].setProperty(EthBridgeProperty.MGMT_VID,
                    detectedCPE.getDetectedCpeManagementVlanForSet());
            // Fills MGMT_PORTS and MGMT_UPORTS with the HSL tag handling.
            updatePortsToCommand(commandsSet[0]);
        } else {
            // An empty set means RemoteConnectionLogic sends nothing but still calls
            // receivedResponses with an empty array.
            commandsSet = new MetaLightCommand[0];
        }
    }

    /**
     * set values to send to a THIRD PARTY CPE.
     */
    public void setValuesTo3RdParty() {

        String url = detectedCPE.getDetectedCpe3RdPartyUrl();
        String description = detectedCPE.getDetectedCpe3RdPartyDescription();

        commandsSet = new MetaLightCommand[1];
        commandsSet[0] = new MetaLightCommand(CommandVerb.ED,
                CommandModifier.HSL, CommandModifier.CPE);
        // Addresses the edit to the CPE's HSL AID.
        commandsSet[0].setAidWithoutChangeModifier(detectedCPE.getHslAid());
        commandsSet[0].setProperty(DetectedCPEProperty.CPEIP,
                detectedCPE.getDetectedCpe3RdPartyIP());

        // An empty URL or description is still set, as an empty value, so the property is always
        // present in the command.
        if (!url.equals("")) {
            commandsSet[0].setProperty(DetectedCPEProperty.CPE_3RD_PARTY_URL, url);
        } else {
            commandsSet[0].setProperty(DetectedCPEProperty.CPE_3RD_PARTY_URL, "");
        }
        commandsSet[0].setProperty(DetectedCPEProperty.CPE_3RD_PARTY_TELNETPORT, detectedCPE.getDetectedCpe3RdPartyPort());
        if (!description.equals("")) {
            commandsSet[0].setProperty(DetectedCPEProperty.CPE_3RD_PARTY_DESC,
                    description);
        } else {
            commandsSet[0].setProperty(DetectedCPEProperty.CPE_3RD_PARTY_DESC, "");
        }
    }

    /**
     * send value to ML-40
     */
    public void setValuesToML40CPE() {
        commandsSet = new MetaLightCommand[1];
        commandsSet[0] = new MetaLightCommand(CommandVerb.ED, CommandModifier.COMM, CommandModifier.CPE);
        commandsSet[0].setAidWithoutChangeModifier(detectedCPE.getHslAid());
        commandsSet[0].setProperty(DetectedCPEProperty.TID_ML40, detectedCPE.getDetectedCpeML40Tid());
        commandsSet[0].setProperty(DetectedCPEProperty.MGMTVID_ML40, detectedCPE.getDetectedCpeML40MgmtVlan());
        // The member type is sent as its toString form.
        commandsSet[0].setProperty(DetectedCPEProperty.HSLMEMBERTYPE_ML40, detectedCPE.getDetectedCpeML40HslMemberType().toString());

        if (detectedCPE.isOneAccessCPE()) {
            if (!detectedCPE.getDetectedCpeML40DHCP().booleanValue()) {
                commandsSet[0].setProperty(DetectedCPEProperty.IPADDR_ML40, detectedCPE.getDetectedCpeML40IP());
                commandsSet[0].setProperty(DetectedCPEProperty.GATEWAY_ADDR_ML40, detectedCPE.getDetectedCpeML40DefaultGW());
                commandsSet[0].setProperty(DetectedCPEProperty.SUBNETMASK_ML40, detectedCPE.getDetectedCpeML40SubnetMask());
            } else {
                commandsSet[0].setProperty(DetectedCPEProperty.DHCP_VENDOR, detectedCPE.getDetectedCpeML40DHCP());
                commandsSet[0].setProperty(DetectedCPEProperty.IPADDR_ML40, "0.0.0.0");
                commandsSet[0].setProperty(DetectedCPEProperty.GATEWAY_ADDR_ML40, "0.0.0.0");
                commandsSet[0].setProperty(DetectedCPEProperty.SUBNETMASK_ML40, "0.0.0.0");
            }
        } else {
            // Non-OneAccess CPEs always get the static address, gateway and mask.
            commandsSet[0].setProperty(DetectedCPEProperty.IPADDR_ML40, detectedCPE.getDetectedCpeML40IP());
            commandsSet[0].setProperty(DetectedCPEProperty.GATEWAY_ADDR_ML40, detectedCPE.getDetectedCpeML40DefaultGW());
            commandsSet[0].setProperty(DetectedCPEProperty.SUBNETMASK_ML40, detectedCPE.getDetectedCpeML40SubnetMask());
        }
    }

    /**
     * implement the receivedResponses method
     *
     * @param tl1Responses Responses
     */
    @Override
    void receivedResponses(TL1Response[] tl1Responses) {
        // Third-party CPEs skip the update notification.
        if (!detectedCPE.is3RDPartyCpe()) {
            detectedCPE.updateReceived();
        }

        try {
            // Blocks the calling thread for three seconds before the refresh; an interruption is
            // printed and the refresh still runs.
            Thread.sleep(3000);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }

        // The refresh path matches the CPE type.
        if (!detectedCPE.is3RDPartyCpe()) {
            detectedCPE.refresh();

        } else {
            detectedCPE.refresh3RDPartyCPE();

        }
    }
}
