package com.belreNex.pcgui.detectedEths.logic;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.belreNex.pcgui.detectedEths.metalight.DetectedEth;

/**
 * This class gives the possibility to commit a remote software on a remote peer
 */
public class RemoteConnectionCommitSoftware extends AbstractRemoteConnectionManager {

    /**
     * This is the RemoteConnectionCommitSoftware Constructor
     * @param newDetectedEth - the DetectedEth to perform the connection
     *                          for
     */
    public RemoteConnectionCommitSoftware(final DetectedEth newDetectedEth) {
        super(newDetectedEth);
        commandsSet = new MetaLightCommand[1];
        // A single CMMT-SW command; success triggers no follow-up refresh.
        commandsSet[0] = new MetaLightCommand(
                CommandVerb.CMMT, CommandModifier.SW);
    }

    /**
     * Upon successful response do nothing.
     * @param theResponse - the response
     */
    @Override
    void receivedResponses(final TL1Response[] theResponse) {
    }
}
