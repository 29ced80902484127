package com.zalvaLix.pcgui.detectedEths.logic;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.zalvaLix.pcgui.detectedEths.metalight.DetectedEth;

/**
 * Sends a single CANC-SW to the peer. A successful reply triggers a refresh of the Eth.
 */
public class RemoteConnectionCancelSoftware extends AbstractRemoteConnectionManager  {
                        
    /** Creates a new instance of RemoteConnectionCancelSoftware */
    public RemoteConnectionCancelSoftware(final DetectedEth newDetectedEth) {
        
        super(newDetectedEth);
    
        commandsSet = new MetaLightCommand[1];
        
        commandsSet[0] = new MetaLightCommand(CommandVerb.CANC, CommandModifier.SW);    
    }

    /**
     * If There is no exception thrown, refresh the Eth data.
     *
     * @param tl1Responses - The responses to the sent command
     */
    @Override
    void receivedResponses(final TL1Response[] tl1Responses) {
        
        // Runs only when no exception was thrown, so the refresh shows the state after
        // cancellation.
        detectedEth.refresh();
    }
}
