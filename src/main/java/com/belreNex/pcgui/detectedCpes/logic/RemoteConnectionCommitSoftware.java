/*
 * Builds one CMMT-SW command for the detected CPE. The replies are ignored, so the CPE display is
 * not refreshed afterwards.
 */
package com.belreNex.pcgui.detectedCpes.logic;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.belreNex.pcgui.detectedCpes.metalight.DetectedCPE;

/**
 * Performs -CMMT-SW for PC-GUI
 */
public class RemoteConnectionCommitSoftware extends AbstractRemoteConnectionManager {

    public RemoteConnectionCommitSoftware(DetectedCPE newDetectedCpe) {
        super(newDetectedCpe);
        commandsSet = new MetaLightCommand[1];
        commandsSet[0] = new MetaLightCommand(CommandVerb.CMMT, CommandModifier.SW);
    }

    /**
     * Empty on purpose here: no refresh or notification follows the commit.
     */
    @Override
    void receivedResponses(TL1Response[] tl1Responses) {
    }
}
