package com.belreNex.pcgui.detectedEths.logic;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.belreNex.pcgui.detectedEths.metalight.DetectedEth;

/**
 * This class gives the possibility to cancel a remote software upgrade on a remote peer
 */
class RemoteConnectionCancelSoftware extends AbstractRemoteConnectionManager {

    /**
     * This is the RemoteConnectionCancelSoftware Constructor
     * @param newDetectedEth - the DetectedEth to perform the connection for
     */
    public RemoteConnectionCancelSoftware(final DetectedEth newDetectedEth) {
        super(newDetectedEth);
        commandsSet = new MetaLightCommand[1];
        // A single CANC-SW command; success refreshes the DetectedEth so its software status is
        // reread.
        commandsSet[0] = new MetaLightCommand(
                CommandVerb.CANC, CommandModifier.SW);
    }

    /**
     * Upon successful response refresh the DetectedEth
     * @param theResponse - the response
     */
    @Override
    void receivedResponses(final TL1Response[] theResponse) {
        detectedEth.refresh();
    }
}
