/*
 * Base class for single TL1 operations sent to a detected Ethernet peer. A subclass fills
 * commandsSet in its constructor. perfromCommands then stamps each command with the peer name
 * under TID_VER, hands the array to the RemoteConnectionLogic built here and asks it to execute.
 * That logic calls back receivedResponses with one response per command, or calls one of the
 * protected exception handlers. By default those handlers log the message and show a localized
 * error dialog. Static factories build each concrete operation for a given DetectedEth.
 */
package com.talnoTec.pcgui.detectedEths.logic;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.tl1.NoOutputFromTL1Exception;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.talnoTec.formatter.Property;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.mlenum.BootPhase;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.detectedEths.metalight.DetectedEth;
import com.talnoTec.util.DebugUtil;

public abstract class AbstractRemoteConnectionManager 
{

	protected transient MetaLightCommand[] commandsSet;
	protected transient RemoteConnectionLogic remoteConnectionLogic;
	protected transient DetectedEth detectedEth;
	
	
	public AbstractRemoteConnectionManager(DetectedEth newDetectedEth)
	{
		detectedEth = newDetectedEth;
		// The logic object keeps a reference back to this manager so it can deliver responses and
		// errors. It is created before the subclass constructor body runs, so commandsSet is still
		// null at this point.
		remoteConnectionLogic = new RemoteConnectionLogic(this);
	}

	
	MetaLightNE getMetaLightNE(){
		return detectedEth.getMetaLightNE();
	}

	public static RemoteConnectionUpdateComm getRemoteConnectionUpdateComm(
			DetectedEth newDetectedEth) 
	{
		return new RemoteConnectionUpdateComm(newDetectedEth);
	}
	
	public static RemoteConnectionRtrvComm getRemoteConnectionRtrvComm(
			DetectedEth newDetectedEth) 
	{
		return new RemoteConnectionRtrvComm(newDetectedEth);
	}
	
	public static RemoteConnectionInitSys getRemoteConnectionInitSys(
			DetectedEth newDetectedEth, BootPhase boot) 
	{
		return new RemoteConnectionInitSys(newDetectedEth, boot);
	}
	
	public static RemoteConnectionCancelSoftware getRemoteConnectionCancelSoftware(
			DetectedEth newDetectedEth) 
	{
		return new RemoteConnectionCancelSoftware(newDetectedEth);
	}
	
	public static RemoteConnectionCommitSoftware getRemoteConnectionCommitSoftware(
			DetectedEth newDetectedEth) 
	{
		return new RemoteConnectionCommitSoftware(newDetectedEth);
	}
	
	/**
	 * A subclass must have assigned commandsSet before this runs; a null array fails in
	 * addPeerNameToTid with a NullPointerException before anything is sent.
	 */
	public void perfromCommands() 
	{
		addPeerNameToTid();
		remoteConnectionLogic.setMetaLightCommands(commandsSet);
		remoteConnectionLogic.executeCommands();
	}

	
	private void addPeerNameToTid() 
	{
		for(int i = 0 ; i < commandsSet.length ; i++)
		{
			// Overwrites TID_VER on every command each time, so calling perfromCommands again just
			// sets the same peer name again.
			commandsSet[i].setProperty(Property.TID_VER, detectedEth.getPeerName() );
		}
	}
	
	
	abstract void receivedResponses(TL1Response[] tl1Responses);

	
	private void errorInAction(String message) 
	{
		DebugUtil.println("errorInAction: " + message);
		MessageDialog.showErrorDialog(GlobalResources.getLocalString(
				"DetectedCPE.ErrorMsg.OperationFailed"));
	}

	protected void timeOutException(TimeoutException timeoutException) {
		errorInAction(timeoutException.getMessage());
	}

	protected void tl1ErrorException(TL1ErrorException tl1ErrorException) 
	{
		// Only this one error description, compared after trimming and ignoring case, gets the
		// tag-type message. Every other TL1 error falls through to the generic operation-failed
		// dialog.
		if (tl1ErrorException.getTL1Error().getErrorDescription().trim().
				equalsIgnoreCase("Tag type contradicts VLANs configuration")){
			MessageDialog.showErrorDialog(GlobalResources.getLocalString(
					"DetectedCPE.ErrorMsg.TagTypeContradict"));
		}else{
			errorInAction(tl1ErrorException.getMessage());
		}
	}

	protected void noOutputFromTL1Exception(
			NoOutputFromTL1Exception noOutputFromTL1Exception) {
		errorInAction(noOutputFromTL1Exception.getMessage());
	}

	protected void illegalStateException(
			IllegalStateException illegalStateException) {
		errorInAction(illegalStateException.getMessage());
	}	
}
