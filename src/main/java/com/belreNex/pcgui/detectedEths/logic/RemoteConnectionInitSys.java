package com.belreNex.pcgui.detectedEths.logic;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.belreNex.formatter.properties.SystemProperty;
import com.belreNex.mlenum.BootPhase;
import com.belreNex.pcgui.detectedEths.metalight.DetectedEth;

/**
 * This class gives the possibility to restart a remote peer
 */
public class RemoteConnectionInitSys extends AbstractRemoteConnectionManager {
    private final transient BootPhase bootPhase;

    /**
     * This is the RemoteConnectionInitSys Constructor
     * @param newDetectedEth - the DetectedEth to perform the connection
     *                          for
     * @param newBootPhase   - the boot phase of the connection
     *                          for
     */
    public RemoteConnectionInitSys(final DetectedEth newDetectedEth, final BootPhase newBootPhase) {
        super(newDetectedEth);

        bootPhase = newBootPhase;
        commandsSet = new MetaLightCommand[1];
        commandsSet[0] = new MetaLightCommand(CommandVerb.INIT, CommandModifier.SYS);
        // PHASE is always sent as PHASE_0, whatever boot phase was requested.
        commandsSet[0].setProperty(SystemProperty.PHASE, BootPhase.PHASE_0);
    }

    /**
     * Upon successful response notify the DetectedEth of the reboot
     * @param theResponse - the response
     */
    @Override
    void receivedResponses(final TL1Response[] theResponse) {
        detectedEth.rebootReceived(bootPhase);
    }

    @Override
    public void perfromCommands() {
        // BOOT is added only for non-COLD phases, just before sending, so a COLD restart omits the
        // BOOT property entirely.
        if (bootPhase != BootPhase.COLD) commandsSet[0].setProperty(SystemProperty.BOOT, bootPhase);
        super.perfromCommands();
    }
}
