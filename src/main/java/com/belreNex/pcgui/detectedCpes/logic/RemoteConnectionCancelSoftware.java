package com.belreNex.pcgui.detectedCpes.logic;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.belreNex.pcgui.detectedCpes.metalight.DetectedCPE;

/**
 * RemoteConnectionCancelSoftware Performs -CANC-SW for PC-GUI
 */
public class RemoteConnectionCancelSoftware extends AbstractRemoteConnectionManager {

    public RemoteConnectionCancelSoftware(DetectedCPE newDetectedCpe) {
        super(newDetectedCpe);
        // The set always holds exactly one command, and it carries no properties; its TID is added
        // when it is performed.
        commandsSet = new MetaLightCommand[1];
        commandsSet[0] = new MetaLightCommand(CommandVerb.CANC, CommandModifier.SW);
    }

    /**
     * After sending the command the detected CPE is refreshed to
     * display the cancel software action
     *
     * @param tl1Responses
     */
    @Override
    void receivedResponses(TL1Response[] tl1Responses) {
        // The response content is not inspected, and a refresh is requested whenever responses
        // arrive.
        detectedCPE.refresh();
    }
}
