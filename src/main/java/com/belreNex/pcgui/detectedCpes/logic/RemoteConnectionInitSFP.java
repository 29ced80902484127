/*
 * Builds one INIT-SYS-SFP command aimed at the given SFP aid, with phase 0 and a factory boot.
 * Once replies arrive, the detected CPE is refreshed.
 */
package com.belreNex.pcgui.detectedCpes.logic;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.belreNex.formatter.properties100e.SFPProperty;
import com.belreNex.mlenum.BootPhase;
import com.belreNex.pcgui.detectedCpes.metalight.DetectedCPE;

/**
 * RemoteConnectionInitSFP Performs -INIT-SYS-SFP for PC-GUI
 */
public class RemoteConnectionInitSFP extends AbstractRemoteConnectionManager {

    public RemoteConnectionInitSFP(DetectedCPE newDetectedCpe, CAid aidSfp) {
        super(newDetectedCpe);
        commandsSet = new MetaLightCommand[1];
        commandsSet[0] = new MetaLightCommand(CommandVerb.INIT, CommandModifier.SYS, CommandModifier.SFP);
        commandsSet[0].setAidWithoutChangeModifier(aidSfp);
        // Phase and boot are fixed here, unlike RemoteConnectionInitSys, which takes its boot
        // phase from the caller.
        commandsSet[0].setProperty(SFPProperty.PHASE, BootPhase.PHASE_0);
        commandsSet[0].setProperty(SFPProperty.BOOT, BootPhase.FACTORY);
    }

    /**
     * After sending the command the detected CPE is refreshed to
     * display the reboot action
     *
     * @param tl1Responses
     */
    @Override
    void receivedResponses(TL1Response[] tl1Responses) {
        // The reply contents are not read; a refresh alone updates the display.
        detectedCPE.refresh();
    }
}
