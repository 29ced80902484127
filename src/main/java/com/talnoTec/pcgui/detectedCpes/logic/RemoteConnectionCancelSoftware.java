/*
 * Queues one CANC-SW command for the detected CPE and refreshes that CPE once its responses
 * arrive.
 */
package com.talnoTec.pcgui.detectedCpes.logic;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.talnoTec.pcgui.detectedCpes.metalight.DetectedCPE;

public class RemoteConnectionCancelSoftware extends AbstractRemoteConnectionManager {

	public RemoteConnectionCancelSoftware(final DetectedCPE newDetectedCpe) {
		super(newDetectedCpe);
		// The inherited command array holds exactly this one command.
		commandsSet = new MetaLightCommand[1];
		commandsSet[0] = new MetaLightCommand(CommandVerb.CANC, CommandModifier.SW);
	}
	
	@Override
	void receivedResponses(final TL1Response[] tl1Responses) {
		// The response contents are not read; only the refresh follows.
		detectedCPE.refresh();
	}
}
