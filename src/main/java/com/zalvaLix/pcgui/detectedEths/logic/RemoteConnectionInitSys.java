package com.zalvaLix.pcgui.detectedEths.logic;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.zalvaLix.formatter.properties.SystemProperty;
import com.zalvaLix.mlenum.BootPhase;
import com.zalvaLix.pcgui.detectedEths.metalight.DetectedEth;

/**
 * Sends INIT-SYS to the peer for the boot phase given at construction.
 */
public class RemoteConnectionInitSys extends AbstractRemoteConnectionManager  {
                        
    private final transient BootPhase bootPhase;
    
    /** Creates a new instance of RemoteConnectionInitSys */
    public RemoteConnectionInitSys(final DetectedEth newDetectedEth, final BootPhase newBootPhase) {
        
        super(newDetectedEth);
         
        bootPhase = newBootPhase;
            
        commandsSet = new MetaLightCommand[1];
        commandsSet[0] = new MetaLightCommand(CommandVerb.INIT, CommandModifier.SYS);
        // PHASE is always sent as PHASE_0, whatever bootPhase is. bootPhase only controls the BOOT
        // parameter.
        commandsSet[0].setProperty(SystemProperty.PHASE, BootPhase.PHASE_0);
    }

    /**
     * refresh data about the reboot by a DetectedEth object
     *
     * @param tl1Responses - The responses to the sent command
     */
    @Override
    void receivedResponses(final TL1Response[] tl1Responses) {
        
        detectedEth.rebootReceived(bootPhase);
    }
    
    /**
     * Sets the boot type unless it's a cold boot, then executes the commands.
     */
    @Override
    public void perfromCommands() {

        // For COLD, BOOT is left out. Any other phase is sent explicitly as BOOT.
        if (bootPhase != BootPhase.COLD) {
                        
            commandsSet[0].setProperty(SystemProperty.BOOT, bootPhase);
        }
        
        super.perfromCommands();
    }   
}
