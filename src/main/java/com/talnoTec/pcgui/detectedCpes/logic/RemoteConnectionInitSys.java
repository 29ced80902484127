package com.talnoTec.pcgui.detectedCpes.logic;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.talnoTec.formatter.properties.SystemProperty;
import com.talnoTec.mlenum.BootPhase;
import com.talnoTec.pcgui.detectedCpes.metalight.DetectedCPE;

/**
 * The Class RemoteConnectionInitSys.
 */
public class RemoteConnectionInitSys extends AbstractRemoteConnectionManager
{
	private final transient BootPhase bootPhase;
	
	/**
	 * Instantiates a new remote connection init sys.
	 *
	 * @param newDetectedCpe the new detected cpe
	 * @param newBootPhase the new boot phase
	 */
	public RemoteConnectionInitSys(DetectedCPE newDetectedCpe, BootPhase newBootPhase) 
	{
		// The boot property is not set here; it is added just before sending, in perfromCommands
		// or perfromML40CPECommands.
		super(newDetectedCpe);
		bootPhase = newBootPhase;
		commandsSet = new MetaLightCommand[1];
		commandsSet[0] = new MetaLightCommand(CommandVerb.INIT, CommandModifier.SYS);
		commandsSet[0].setProperty(SystemProperty.PHASE, BootPhase.PHASE_0);
	}
	
	/**
	 * Instantiates a new remote connection init sys ML40.
	 *
	 * @param newDetectedCpe the new detected cpe
	 * @param newBootPhase the new boot phase
	 * @param isML40 the new bool as ML40
	 */
	public RemoteConnectionInitSys(DetectedCPE newDetectedCpe, BootPhase newBootPhase, boolean isML40) 
	{
		// The ML40 form uses INIT-SYS-CPE and names the HSL aid of the CPE. The isML40 flag only
		// picks this overload; its value is never read.
		super(newDetectedCpe);
		bootPhase = newBootPhase;
		commandsSet = new MetaLightCommand[1];
		commandsSet[0] = new MetaLightCommand(CommandVerb.INIT, CommandModifier.SYS, CommandModifier.CPE);
		commandsSet[0].setProperty(DetectedCPEProperty.RETRIEVE_HSL_ID, newDetectedCpe.getHslAid());
		commandsSet[0].setProperty(SystemProperty.PHASE, BootPhase.PHASE_0);
	}
	
	@Override
	void receivedResponses(TL1Response[] tl1Responses)
	{
		detectedCPE.rebootReceived(bootPhase);
	}
	
	@Override
	public void perfromCommands()
	{
		// A COLD boot sends no BOOT property, so the command carries only PHASE_0. Any other phase
		// is sent as BOOT.
		if (bootPhase != BootPhase.COLD) 
		{
			commandsSet[0].setProperty(SystemProperty.BOOT, bootPhase);
		}
		
		super.perfromCommands();
	}

	@Override
	public void perfromML40CPECommands()
	{
		if(bootPhase != BootPhase.COLD)
		{
			commandsSet[0].setProperty(SystemProperty.BOOT, bootPhase);
		}
		super.perfromML40CPECommands();
	}
	
}
