/*
 * Sends a single CANC-SW command to the detected peer, and refreshes the DetectedEth once a
 * response arrives. Errors go through the base class's dialog handlers.
 */
package com.talnoTec.pcgui.detectedEths.logic;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.talnoTec.pcgui.detectedEths.metalight.DetectedEth;

class RemoteConnectionCancelSoftware extends AbstractRemoteConnectionManager
{

	
	public RemoteConnectionCancelSoftware(DetectedEth newDetectedEth) {
		super(newDetectedEth);
		commandsSet = new MetaLightCommand[1];
		commandsSet[0] = new MetaLightCommand(CommandVerb.CANC, CommandModifier.SW);
	}

	@Override
	void receivedResponses(TL1Response[] tl1Responses) {
		detectedEth.refresh();
	}

}
