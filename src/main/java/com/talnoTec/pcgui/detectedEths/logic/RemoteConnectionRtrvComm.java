/*
 * Polls the peer's LLDP data with one RTRV-LLDP-PEER command that carries the Ethernet AID as its
 * HSL ID, and passes the responses to DetectedEth.rtrvCommReceived. Unlike the other operations,
 * it sets no TID and shows no dialogs. A timeout, or a TL1 error other than STNA or SNVS, starts
 * the command timer again. STNA, SNVS, no output or an illegal state stop the timer, and only the
 * STNA and SNVS errors are passed to DetectedEth.errorRetrive.
 */
package com.talnoTec.pcgui.detectedEths.logic;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.tl1.NoOutputFromTL1Exception;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.talnoTec.pcgui.detectedEths.metalight.DetectedEth;
import com.talnoTec.util.DebugUtil;

public class RemoteConnectionRtrvComm extends AbstractRemoteConnectionManager
{

	
	public RemoteConnectionRtrvComm(DetectedEth newDetectedEth) {
		super(newDetectedEth);
		commandsSet = new MetaLightCommand[1];
		commandsSet[0] = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.LLDP, CommandModifier.PEER);
		commandsSet[0].setProperty(DetectedEthProperty.RETRIEVE_HSL_ID,newDetectedEth.getEthAid());
	}

	@Override
	protected void timeOutException(TimeoutException timeoutException){
	
		DebugUtil.println("timeOutException... in RTRV-LLDP-PEER:: " + detectedEth.getChassisid() );
		// Only logs and starts the timer, so the user sees no dialog when a retrieve times out.
		remoteConnectionLogic.startRtrvCommTimer();
	}

	@Override
	protected void tl1ErrorException(TL1ErrorException tl1ErrorException) 
	{
		DebugUtil.println("TL1ErrorException RTRV-LLDP-PEER: " + 
				tl1ErrorException.getTL1Error().getErrorDescription().trim() 
				+ " " + tl1ErrorException.getTL1Error().getErrorCode());
		
		if (shouldContinueRetreive(tl1ErrorException))
		{	
			remoteConnectionLogic.startRtrvCommTimer();
		}
		else{
			remoteConnectionLogic.stopRtrvCommTimer();
			// STNA or SNVS ends polling, and the error object is handed to DetectedEth.
			detectedEth.errorRetrive(tl1ErrorException);
		}
	}

	@Override
	protected void noOutputFromTL1Exception(
			NoOutputFromTL1Exception noOutputFromTL1Exception) {
		DebugUtil.println("NoOutputFromTL1Exception RTRV-LLDP-PEER: " + 
				noOutputFromTL1Exception.getMessage());
		remoteConnectionLogic.stopRtrvCommTimer();
	
		
	}

	@Override
	protected void illegalStateException(
			IllegalStateException  illegalStateException) {
		DebugUtil.println("IllegalStateException RTRV-LLDP-PEER: " + 
				illegalStateException.getMessage());
		remoteConnectionLogic.stopRtrvCommTimer();
	
		
	}
	
	
	
	@Override
	void receivedResponses(TL1Response[] tl1Responses) {
		detectedEth.rtrvCommReceived(tl1Responses);
	}
	
	/**
	 * Returns true unless the exception is a TL1ErrorException whose code is STNA or SNVS. For
	 * example, an error with any other code keeps retrieval going, as does a runtime exception
	 * that is not a TL1ErrorException.
	 */
	private boolean shouldContinueRetreive(RuntimeException theRuntimeExeption)
	{
		boolean retContinueRtrv = true;
		
		if(theRuntimeExeption instanceof TL1ErrorException)
		{
			ErrorCode errorCode = ((TL1ErrorException)theRuntimeExeption).getTL1Error().getErrorCode();
			
			// STNA and SNVS stop the retrieve; any other error keeps retrying.
			if(errorCode.equals(ErrorCode.STNA) ||
			   errorCode.equals(ErrorCode.SNVS))
			{
				retContinueRtrv = false;
			}
		}
		return retContinueRtrv;
	}

	@Override
	public void perfromCommands() 
	{
		// This override skips addPeerNameToTid, so the retrieve command is sent without the peer
		// name in TID_VER.
		remoteConnectionLogic.setMetaLightCommands(commandsSet);
		remoteConnectionLogic.executeCommands();
	}
}
