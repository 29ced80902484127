/*
 * Sends one INIT-SYS command to the detected peer with PHASE always set to PHASE_0. When a
 * response arrives, it reports the requested boot phase to DetectedEth.rebootReceived.
 */
package com.talnoTec.pcgui.detectedEths.logic;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.talnoTec.formatter.properties.SystemProperty;
import com.talnoTec.mlenum.BootPhase;
import com.talnoTec.pcgui.detectedEths.metalight.DetectedEth;

public class RemoteConnectionInitSys extends AbstractRemoteConnectionManager
{
	private final transient BootPhase bootPhase;

	
	public RemoteConnectionInitSys(DetectedEth newDetectedEth, BootPhase newBootPhase) {
		super(newDetectedEth);
		bootPhase = newBootPhase;
		commandsSet = new MetaLightCommand[1];
		commandsSet[0] = new MetaLightCommand(CommandVerb.INIT, CommandModifier.SYS);
		commandsSet[0].setProperty(SystemProperty.PHASE, BootPhase.PHASE_0);
	}

	@Override
	void receivedResponses(TL1Response[] tl1Responses) {
		detectedEth.rebootReceived(bootPhase);
	}

	@Override
	public void perfromCommands() 
	{
		// A COLD boot sends no BOOT property. Any other phase is added just before the base class
		// stamps the TID and runs the command.
		if (bootPhase != BootPhase.COLD)
		{
			commandsSet[0].setProperty(SystemProperty.BOOT, bootPhase);
		}
		super.perfromCommands();
	}
}
