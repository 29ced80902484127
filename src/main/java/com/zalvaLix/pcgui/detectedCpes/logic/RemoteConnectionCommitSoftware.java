/*
 * Sends one commit-software command to the detected CPE; a successful response triggers nothing
 * further.
 */
package com.zalvaLix.pcgui.detectedCpes.logic;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.zalvaLix.pcgui.detectedCpes.metalight.DetectedCPE;

/** <p>Remote Connection Commit Software action.</p >*/
public class RemoteConnectionCommitSoftware extends AbstractRemoteConnectionManager{

	public RemoteConnectionCommitSoftware(DetectedCPE newDetectedCpe){															
		super(newDetectedCpe);
		commandsSet = new MetaLightCommand[1];
		// As with every command sent through perfromCommands, the TID is set to the peer name just
		// before sending.
		commandsSet[0] = new MetaLightCommand(CommandVerb.CMMT,CommandModifier.SW);
	}
	
	/**
	 * Failures never reach here; the base class error handlers show them instead.
	 */
	@Override
	void receivedResponses(TL1Response[] responses) {
	}
}
