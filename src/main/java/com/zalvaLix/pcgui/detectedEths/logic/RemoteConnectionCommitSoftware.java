package com.zalvaLix.pcgui.detectedEths.logic;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.zalvaLix.pcgui.detectedEths.metalight.DetectedEth;

/**
 * Sends a single CMMT-SW to the peer. Only failures surface, through the base error dialogs.
 */
public class RemoteConnectionCommitSoftware extends AbstractRemoteConnectionManager  {
                        
    /** Creates a new instance of RemoteConnectionCommitSoftware */
    public RemoteConnectionCommitSoftware(final DetectedEth newDetectedEth) {
        
        super(newDetectedEth);
    
        commandsSet = new MetaLightCommand[1];
        
        commandsSet[0] = new MetaLightCommand(CommandVerb.CMMT, CommandModifier.SW);
    }

    /**
     * The responses to the CMMT command are not processed.
     *
     * @param tl1Responses - The responses to the sent command.
     */
    @Override
    void receivedResponses(final TL1Response[] tl1Responses) {
        
        // Nothing to process.
    }
}
