/*
 * Builds one INIT-SYS-SFP command addressed to the given SFP and stores it in the inherited
 * command array. The CPE is refreshed when the responses arrive.
 */
package com.talnoTec.pcgui.detectedCpes.logic;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.talnoTec.formatter.properties.SFPProperty;
import com.talnoTec.mlenum.BootPhase;
import com.talnoTec.pcgui.detectedCpes.metalight.DetectedCPE;

public class RemoteConnectionInitSFP extends AbstractRemoteConnectionManager {

	public RemoteConnectionInitSFP(final DetectedCPE newDetectedCpe, final CAid aidSfp) {
		super(newDetectedCpe);
		commandsSet = new MetaLightCommand[1];
		commandsSet[0] = new MetaLightCommand(CommandVerb.INIT, CommandModifier.SYS, CommandModifier.SFP);
		commandsSet[0].setAidWithoutChangeModifier(aidSfp);
		// Phase is always PHASE_0 and boot is always FACTORY here, because no constructor argument
		// changes either one.
		commandsSet[0].setProperty(SFPProperty.PHASE, BootPhase.PHASE_0);
		commandsSet[0].setProperty(SFPProperty.BOOT, BootPhase.FACTORY);
	}
	
	@Override
	void receivedResponses(TL1Response[] tl1Responses) {
		// The responses are ignored apart from triggering the refresh.
		detectedCPE.refresh();
	}
}
