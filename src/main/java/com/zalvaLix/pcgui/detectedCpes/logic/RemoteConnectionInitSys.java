/*
 * Reboots a detected CPE with one INIT-SYS command and, on a successful response, tells the CPE
 * which BootPhase was sent. The first constructor builds the plain form, which perfromCommands
 * addresses by peer-name TID. The second adds the CPE modifier and the HSL AID for the ML40 path,
 * sent through perfromML40CPECommands.
 */
package com.zalvaLix.pcgui.detectedCpes.logic;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.zalvaLix.formatter.properties.SystemProperty;
import com.zalvaLix.mlenum.BootPhase;
import com.zalvaLix.pcgui.detectedCpes.metalight.DetectedCPE;

/** <p>Remote Connection Init Sys action.</p >*/
public class RemoteConnectionInitSys extends AbstractRemoteConnectionManager{
	
	/** <p>Indicate the boot phase mode.</p >*/
	private final transient BootPhase bootPhase;

	public RemoteConnectionInitSys(DetectedCPE newDetectedCpe, BootPhase newBootPhase){	
		super(newDetectedCpe);
		bootPhase = newBootPhase;
		commandsSet = new MetaLightCommand[1];
		commandsSet[0] = new MetaLightCommand(CommandVerb.INIT,CommandModifier.SYS);
		// PHASE is always PHASE_0 here; the chosen bootPhase is only written, as BOOT, at send
		// time.
		commandsSet[0].setProperty(SystemProperty.PHASE, BootPhase.PHASE_0);
	}
	
	public RemoteConnectionInitSys(DetectedCPE newDetectedCpe, BootPhase newBootPhase,boolean isML40){	
		super(newDetectedCpe);
		bootPhase = newBootPhase;
		commandsSet = new MetaLightCommand[1];
		commandsSet[0] = new MetaLightCommand(CommandVerb.INIT,CommandModifier.SYS, CommandModifier.CPE);
		commandsSet[0].setProperty(DetectedCPEProperty.RETRIEVE_HSL_ID, newDetectedCpe.getHslAid());
		commandsSet[0].setProperty(SystemProperty.PHASE, BootPhase.PHASE_0);
	}
	
	/* Notify the selected CPE for reboot */
	@Override
	void receivedResponses(TL1Response[] responses) {
		detectedCPE.rebootReceived(bootPhase);
	}
	
	/** <p>when we send reboot we need to do it per CPE selected.
	 * so send for every CPE warm,cold or upgrade.</p >*/
	@Override
	public void perfromCommands(){
		// COLD leaves the BOOT parameter out; any other phase is written as BOOT before the base
		// class stamps the TID and sends.
		if(bootPhase != BootPhase.COLD)	commandsSet[0].setProperty(SystemProperty.BOOT, bootPhase);
		super.perfromCommands();
	}
        
	@Override
	public void perfromML40CPECommands(){
		// Same BOOT rule as above, but this path sends without the peer-name TID stamping.
		if(bootPhase != BootPhase.COLD)	commandsSet[0].setProperty(SystemProperty.BOOT, bootPhase);
		super.perfromML40CPECommands();
	}
}
