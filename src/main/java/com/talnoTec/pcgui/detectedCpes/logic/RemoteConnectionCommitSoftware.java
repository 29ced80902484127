package com.talnoTec.pcgui.detectedCpes.logic;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.talnoTec.pcgui.detectedCpes.metalight.DetectedCPE;

/**
 * The Class RemoteConnectionCommitSoftware.
 */
public class RemoteConnectionCommitSoftware extends AbstractRemoteConnectionManager
{

	/**
	 * Instantiates a new remote connection commit software.
	 *
	 * @param newDetectedCpe the new detected cpe
	 */
	public RemoteConnectionCommitSoftware(DetectedCPE newDetectedCpe) 
	{
		// Sends a single CMMT-SW command; the response is ignored on purpose, so nothing refreshes
		// here after a commit.
		super(newDetectedCpe);
		commandsSet = new MetaLightCommand[1];
		commandsSet[0] = new MetaLightCommand(CommandVerb.CMMT, CommandModifier.SW);
	}

	@Override
	void receivedResponses(TL1Response[] tl1Responses) 
	{
	}
}
