/*
 * Builds one INIT-SYS command, either plain or as INIT-SYS-CPE addressed by the CPE's HSL aid,
 * always with phase 0. The requested boot phase is stored, then written as BOOT only when
 * perfromCommands or perfromML40CPECommands runs, and never for COLD. When replies arrive, the CPE
 * is told which boot phase was requested.
 */
package com.belreNex.pcgui.detectedCpes.logic;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.belreNex.formatter.properties.SystemProperty;
import com.belreNex.mlenum.BootPhase;
import com.belreNex.pcgui.detectedCpes.metalight.DetectedCPE;

/**
 * Performs -INIT-SYS for PC-GUI
 */
public class RemoteConnectionInitSys extends AbstractRemoteConnectionManager {

    /**
     * Kept so that perform can set BOOT late and receivedResponses can report the requested phase.
     */
    private final transient BootPhase bootPhase;

    public RemoteConnectionInitSys(DetectedCPE newDetectedCpe, BootPhase newBootPhase) {
        super(newDetectedCpe);
        bootPhase = newBootPhase;
        commandsSet = new MetaLightCommand[1];
        commandsSet[0] = new MetaLightCommand(CommandVerb.INIT, CommandModifier.SYS);
        commandsSet[0].setProperty(SystemProperty.PHASE, BootPhase.PHASE_0);
    }

    /**
     * Builds -INIT-SYS-CPE addressed by the HSL of the detected CPE.
     */
    public RemoteConnectionInitSys(DetectedCPE newDetectedCpe, BootPhase newBootPhase, boolean isML40) {
        super(newDetectedCpe);
        bootPhase = newBootPhase;
        commandsSet = new MetaLightCommand[1];
        commandsSet[0] = new MetaLightCommand(CommandVerb.INIT, CommandModifier.SYS, CommandModifier.CPE);
        // The HSL aid is written at command position (2,0) through RETRIEVE_HSL_ID.
        commandsSet[0].setProperty(DetectedCPEProperty.RETRIEVE_HSL_ID, newDetectedCpe.getHslAid());
        commandsSet[0].setProperty(SystemProperty.PHASE, BootPhase.PHASE_0);
    }

    /**
     * After sending the command the detected CPE is notified to
     * display the reboot action
     *
     * @param tl1Responses
     */
    @Override
    void receivedResponses(TL1Response[] tl1Responses) {
        // Reports the requested phase, not a value parsed from tl1Responses.
        detectedCPE.rebootReceived(bootPhase);
    }

    @Override
    public void perfromCommands() {
        // COLD leaves BOOT unset; any other phase, such as FACTORY, is written before the
        // superclass stamps the TID and executes.
        if (bootPhase != BootPhase.COLD) {
            commandsSet[0].setProperty(SystemProperty.BOOT, bootPhase);
        }
        super.perfromCommands();
    }

    @Override
    public void perfromML40CPECommands() {
        // The ML40 path applies the same BOOT rule, then sends without a peer-name TID.
        if (bootPhase != BootPhase.COLD) {
            commandsSet[0].setProperty(SystemProperty.BOOT, bootPhase);
        }
        super.perfromML40CPECommands();
    }

}
