/*
 * Sends a single CMMT-SW command to the detected peer. Its response is ignored, so success
 * triggers nothing further, while errors reach the base class's dialog handlers.
 */
package com.talnoTec.pcgui.detectedEths.logic;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.talnoTec.pcgui.detectedEths.metalight.DetectedEth;

public class RemoteConnectionCommitSoftware extends AbstractRemoteConnectionManager
{

	
	public RemoteConnectionCommitSoftware(DetectedEth newDetectedEth) {
		super(newDetectedEth);
		commandsSet = new MetaLightCommand[1];
		commandsSet[0] = new MetaLightCommand(CommandVerb.CMMT, CommandModifier.SW);
	}

	@Override
	void receivedResponses(TL1Response[] tl1Responses) 
	{
	}

}
