/*
 * Sends one cancel-software command to the detected CPE and, once a successful response arrives,
 * refreshes that CPE so its shown state is reloaded.
 */
package com.zalvaLix.pcgui.detectedCpes.logic;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.zalvaLix.pcgui.detectedCpes.metalight.DetectedCPE;

/** <p>Remote Connection Cancel Software action.</p >*/
public class RemoteConnectionCancelSoftware extends AbstractRemoteConnectionManager{

	public RemoteConnectionCancelSoftware(DetectedCPE newDetectedCpe){	
		super(newDetectedCpe);
		commandsSet = new MetaLightCommand[1];
		// perfromCommands overwrites this command's TID with the peer name before sending.
		commandsSet[0] = new MetaLightCommand(CommandVerb.CANC,CommandModifier.SW);
	}

	@Override
	void receivedResponses(TL1Response[] responses) {
		detectedCPE.refresh();
	}
}
