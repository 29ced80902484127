package com.talnoTec.pcgui.detectedCpes.logic;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.mlenum.HSLAid;
import com.dalmetro.tl1.NoOutputFromTL1Exception;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.talnoTec.formatter.Property;
import com.talnoTec.pcgui.detectedCpes.metalight.DetectedCPE;
import com.talnoTec.util.DebugUtil;

/**
 * The Class RemoteConnectionRtrvComm.
 */
public class RemoteConnectionRtrvComm extends AbstractRemoteConnectionManager 
{

	/**
	 * Holds one of the three mode codes below. It tells rtrvCommReceived which kind of retrieve
	 * produced the responses.
	 */
	private int isRtrv;
	
	/**
	 * The mode codes are 1 for COMM-PEER, 2 for HSL-CPE and 3 for COMM-CPE; each constructor sets
	 * one of them.
	 */
	private static int isRtrvCommPeer = 1; 
    private static int isRtrvHslCpe = 2;
    private static int isRtrvCommCpe = 3;
	
	/**
	 * Instantiates a new remote connection rtrv comm.
	 *
	 * @param newDetectedCpe the new detected cpe
	 */
	public RemoteConnectionRtrvComm(DetectedCPE newDetectedCpe) 
	{
		super(newDetectedCpe);
		
		// ML40-NGN CPEs get a second command
		boolean isCpeNgn = newDetectedCpe.isModelNGN();
		if(!isCpeNgn)
		{
			commandsSet = new MetaLightCommand[1];
		}
		else
		{
			// An NGN CPE gets two slots, but the second is filled only when the element supports
			// TL1 8.0 and up. Otherwise slot 1 stays null and the logic skips it.
			commandsSet = new MetaLightCommand[2];
		}
		
		commandsSet[0] = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.COMM, CommandModifier.PEER);
		commandsSet[0].setProperty(DetectedCPEProperty.RETRIEVE_HSL_ID,newDetectedCpe.getHslAid());
		
		// ML40-NGN: send RTRV-ETH to the peer
		if (isCpeNgn && newDetectedCpe.getMetaLightNE().getProductSupport().isTl1VerSupport_8_0andUp())
		{
			// RTRV-ETH is sent to the peer's remote HSL, and it names the peer through the TID
			// property.
			HSLAid hslRemoteAid = HSLAid.HSL(newDetectedCpe.getRemoteHslID());
			commandsSet[1] = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.ETH); 
			commandsSet[1].setProperty(Property.TID_VER,newDetectedCpe.getPeerName()); 
			commandsSet[1].setProperty(DetectedCPEProperty.RETRIEVE_HSL_ID,hslRemoteAid); 
		}
		
		isRtrv = isRtrvCommPeer;
	}
	
	/**
	 * Instantiates a new remote connection rtrv comm for third-party CPEs
	 *
	 * @param newDetectedCpe the new detected cpe
	 */
	public RemoteConnectionRtrvComm(DetectedCPE newDetectedCpe, boolean is3RdCPE) 
	{
		// Which constructor runs depends only on the parameter types; the boolean and String
		// arguments are never read.
		super(newDetectedCpe);
		commandsSet = new MetaLightCommand[1];
		commandsSet[0] = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.HSL, CommandModifier.CPE);
		commandsSet[0].setProperty(DetectedCPEProperty.RETRIEVE_HSL_ID,newDetectedCpe.getHslAid());
		
		isRtrv = isRtrvHslCpe;
	}
	
	/**
	 * Instantiates a new remote connection rtrv comm for ML40 CPEs
	 *
	 * @param newDetectedCpe the new detected cpe
	 */
	public RemoteConnectionRtrvComm(DetectedCPE newDetectedCpe, String ml40Cpe) 
	{
		super(newDetectedCpe);
		commandsSet = new MetaLightCommand[1];
		commandsSet[0] = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.COMM, CommandModifier.CPE);
		commandsSet[0].setProperty(DetectedCPEProperty.RETRIEVE_HSL_ID,newDetectedCpe.getHslAid());
		
		isRtrv = isRtrvCommCpe;
	}
	
	/**
	 * time out exception.
	 *
	 * @param timeoutException the timeout exception
	 */
	@Override
	protected void timeOutException(TimeoutException timeoutException) 
	{
		// A timeout starts the retrieve timer again so the retrieve is repeated; it is not
		// reported to the CPE.
		DebugUtil.println("timeOutException... in RTRV-COMM-CPE:: " + detectedCPE.getDetectedCpeIp());
		remoteConnectionLogic.startRtrvCommTimer();
	}
	
	/**
	 * TL1 error exception.
	 *
	 * @param tl1ErrorException the tl1 error exception
	 */
	@Override
	protected void tl1ErrorException(TL1ErrorException tl1ErrorException)
	{
		DebugUtil.println("TL1ErrorException RTRV-COMM-CPE: " + tl1ErrorException.getTL1Error().getErrorDescription().trim() + " " + tl1ErrorException.getTL1Error().getErrorCode());
		// STNA and SNVS end the retrieve and are reported to the CPE. Every other TL1 error keeps
		// the timer polling.
		if(shouldContinueRetreive(tl1ErrorException)) 
		{
			remoteConnectionLogic.startRtrvCommTimer();
		}
		else
		{
			remoteConnectionLogic.stopRtrvCommTimer();
			detectedCPE.errorRetrive(tl1ErrorException);
		}
	}
	
	/**
	 * no output from tl1 exception.
	 *
	 * @param noOutputFromTL1Exception the no output from tl1 exception
	 */
	@Override
	protected void noOutputFromTL1Exception(NoOutputFromTL1Exception noOutputFromTL1Exception) 
	{
		DebugUtil.println("NoOutputFromTL1Exception RTRV-COMM-CPE: " + noOutputFromTL1Exception.getMessage());
		// No output and illegal state both stop polling without telling the CPE.
		remoteConnectionLogic.stopRtrvCommTimer();
	}
	
	/**
	 * illegal state exception.
	 *
	 * @param illegalStateException the illegal state exception
	 */
	@Override
	protected void illegalStateException(IllegalStateException illegalStateException)
	{
		DebugUtil.println("IllegalStateException RTRV-COMM-CPE: " + illegalStateException.getMessage());
		remoteConnectionLogic.stopRtrvCommTimer();
	}

	/**
	 * received responses.
	 *
	 * @param tl1Responses the tl1 responses
	 */
	@Override
	void receivedResponses(TL1Response[] tl1Responses)
	{
		detectedCPE.rtrvCommReceived(tl1Responses, isRtrv);
	}
	
	/**
	 * Checks if is should continue retrieve.
	 *
	 * @param theRuntimeExeption the RuntimeException
	 * @return true, if successful
	 */
	private boolean shouldContinueRetreive(RuntimeException theRuntimeExeption) 
	{
		// Any exception that is not a TL1 error, or a TL1 error with any other code, returns true,
		// meaning the retrieve goes on.
		boolean retContinueRtrv = true;

		if (theRuntimeExeption instanceof TL1ErrorException) 
		{
			ErrorCode errorCode = ((TL1ErrorException) theRuntimeExeption).getTL1Error().getErrorCode();
			if ((errorCode.equals(ErrorCode.STNA)) || (errorCode.equals(ErrorCode.SNVS)))
			{
				retContinueRtrv = false;
			}
		}
		return retContinueRtrv;
	}
	
	@Override
	public void perfromCommands()
	{
		try
		{
			remoteConnectionLogic.setMetaLightCommands(commandsSet);
			remoteConnectionLogic.executeCommands();
		}
		catch (TL1ErrorException tl1ErrorException)
		{
			// This only catches errors thrown directly by executeCommands. Errors from
			// performRemoteConnection are caught inside RemoteConnectionLogic and never get here.
			tl1ErrorException.printStackTrace();
			// if its SAOP we'll retry
			if (ErrorCode.SAOP.equals(tl1ErrorException.getTL1Error().getErrorCode())) 
			{
				try {
					Thread.sleep(5000);
					remoteConnectionLogic.setMetaLightCommands(commandsSet);
					remoteConnectionLogic.executeCommands();
				} catch (Exception e){
				}
			}
		}
	}
	
	
}
