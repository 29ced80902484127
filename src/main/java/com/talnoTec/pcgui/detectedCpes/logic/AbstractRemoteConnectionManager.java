/*
 * Base for managers that send commandsSet to a detected CPE through a RemoteConnectionLogic that
 * holds this manager. A subclass must fill commandsSet before any perfrom method is called and
 * implements receivedResponses. Each perfrom method hands commandsSet to the logic and runs it,
 * and the two perfromCommands versions first write the CPE's peer name into each command's TID.
 * Static factories create the connection objects for a given CPE, and the protected handlers turn
 * TL1 failures into error dialogs.
 */
package com.talnoTec.pcgui.detectedCpes.logic;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.tl1.NoOutputFromTL1Exception;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.talnoTec.formatter.Property;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.mlenum.BootPhase;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.detectedCpes.metalight.DetectedCPE;
import com.talnoTec.util.DebugUtil;

public abstract class AbstractRemoteConnectionManager {

	/**
	 * Null entries are skipped when the TID is written; a null array makes perfromCommands throw.
	 */
	protected transient MetaLightCommand[] commandsSet;
	protected transient RemoteConnectionLogic remoteConnectionLogic;
	protected transient DetectedCPE detectedCPE;
	private static final String ML40_CPE = "ML40CPE";
	
	public AbstractRemoteConnectionManager(DetectedCPE newDetectedCpe) {
		detectedCPE = newDetectedCpe;
		// The logic receives this manager while it is still being constructed, so subclass
		// constructor code has not run yet.
		remoteConnectionLogic = new RemoteConnectionLogic(this);
	}
	
	MetaLightNE getMetaLightNE () {
		return detectedCPE.getMetaLightNE();
	}

	public static RemoteConnectionUpdateComm getRemoteConnectionUpdateComm( DetectedCPE newDetectedCPE ) {
		return new RemoteConnectionUpdateComm( newDetectedCPE );
	}
	
	public static RemoteConnectionRtrvComm getRemoteConnectionRtrvComm( DetectedCPE newDetectedCPE ) {
		return new RemoteConnectionRtrvComm( newDetectedCPE );
	}
	/**
	 * Builds the same class as getRemoteConnectionRtrvComm, but with an extra true constructor
	 * argument.
	 */
	public static RemoteConnectionRtrvComm getRemoteConnectionRtrv3RdPartyCPE( DetectedCPE newDetectedCPE ) {
		return new RemoteConnectionRtrvComm( newDetectedCPE, true );
	}
	
	/**
	 * Passes the ML40_CPE string to the RemoteConnectionRtrvComm constructor.
	 */
	public static RemoteConnectionRtrvComm getRemoteConnectionRtrvCommCPE( DetectedCPE newDetectedCPE ) {
		return new RemoteConnectionRtrvComm( newDetectedCPE, ML40_CPE );
	}
	public static RemoteConnectionInitSys getRemoteConnectionInitSys( DetectedCPE newDetectedCPE, BootPhase boot ) {
		return new RemoteConnectionInitSys( newDetectedCPE, boot);
	}
	
	public static RemoteConnectionInitSys getRemoteConnectionInitSys( DetectedCPE newDetectedCPE, BootPhase boot, boolean isML40) {
		return new RemoteConnectionInitSys( newDetectedCPE, boot, isML40);
	}
	public static RemoteConnectionCancelSoftware getRemoteConnectionCancelSoftware(DetectedCPE newDetectedCPE) {
		return new RemoteConnectionCancelSoftware( newDetectedCPE);
	}
	public static RemoteConnectionCommitSoftware getRemoteConnectionCommitSoftware(DetectedCPE newDetectedCPE) {
		return new RemoteConnectionCommitSoftware( newDetectedCPE);
	}
	public static RemoteConnectionInitSFP getRemoteConnectionInitSFP(DetectedCPE newDetectedCPE, CAid aid) {
		return new RemoteConnectionInitSFP( newDetectedCPE, aid);
	}
	
	/**
	 * The peer name is written into each command's TID before it is sent. If the first attempt
	 * fails with an SAOP error, the commands run again once after 5 seconds, and a failure on that
	 * retry is ignored. Any other TL1 error is reported through tl1ErrorException.
	 */
	public void perfromCommands() {
		addPeerNameToTid();
		// Only TL1ErrorException is caught; any other exception from the first attempt goes to the
		// caller.
		try{
		remoteConnectionLogic.setMetaLightCommands(commandsSet);
		remoteConnectionLogic.executeCommands();
		}catch(TL1ErrorException tl1ErrorException ){
			//retry only in case of SAOP
			if(ErrorCode.SAOP.equals(tl1ErrorException.getTL1Error().getErrorCode())){
				//wait for 5 seconds before retry
				try{
					// Blocks the calling thread for 5000 ms; an InterruptedException falls into
					// the catch below and skips the retry.
					Thread.sleep(5000);
					// commandsSet is handed to the logic again; its TIDs already carry the peer
					// name written before the first attempt.
					remoteConnectionLogic.setMetaLightCommands(commandsSet);
					remoteConnectionLogic.executeCommands();
				}catch(Exception exception){
					//if again got to exception no retry is left.
				}
			}else{
				tl1ErrorException(tl1ErrorException);
			}
		}
	}
	
	/**
	 * Retries and error display are left to the logic's executeCommands; nothing is caught here.
	 */
	public void perfromCommands(int retiresCount, boolean showError) {
		addPeerNameToTid();
		remoteConnectionLogic.setMetaLightCommands(commandsSet);
		remoteConnectionLogic.executeCommands( retiresCount, showError );
	}
	
	
	/**
	 * Unlike perfromCommands, this writes no peer name into the TIDs and catches no exception.
	 */
	public void perfrom3RdPartyCommands() {
		remoteConnectionLogic.setMetaLightCommands(commandsSet);
		remoteConnectionLogic.executeCommands();
	}
	
	/**
	 * Same steps as perfrom3RdPartyCommands.
	 */
	public void perfromML40CPECommands() {
		remoteConnectionLogic.setMetaLightCommands(commandsSet);
		remoteConnectionLogic.executeCommands();
	}
	
	abstract void receivedResponses(TL1Response[] responses);
	
	private void addPeerNameToTid() {
		// Writes the same peer name into every non-null command.
		for(int i=0; i < commandsSet.length; i++ ) {
			if( commandsSet[i] != null )
				commandsSet[i].setProperty(Property.TID_VER, detectedCPE.getPeerName());
		}	        
	}
	
	private void errorInAction(String message){
		DebugUtil.println("errorInAction: "+message);
		// The message passed in goes only to DebugUtil; the dialog always shows the same localized
		// text.
		MessageDialog.showErrorDialog(GlobalResources.getLocalString( "DetectedCPE.ErrorMsg.OperationFailed"));
	}
	protected void timeOutException(TimeoutException timeoutException) {
		errorInAction(timeoutException.getMessage());
	}

	protected void tl1ErrorException(TL1ErrorException tl1ErrorException) {		
		
		// This exact description, compared after trimming and ignoring case, gets its own
		// localized text; " tag type contradicts VLANs configuration " matches, for example. A
		// null error description throws NullPointerException here.
		if(tl1ErrorException.getTL1Error() != null && tl1ErrorException.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("Tag type contradicts VLANs configuration")) {
			MessageDialog.showErrorDialog(GlobalResources.getLocalString( "DetectedCPE.ErrorMsg.TagTypeContradict"));	
		} else {
			// Other TL1 errors show getDescription, a different getter from the one matched above;
			// without a TL1 error object, the generic failure dialog is shown.
			if (tl1ErrorException.getTL1Error() != null )
				MessageDialog.showErrorDialog(tl1ErrorException.getTL1Error().getDescription());
			else	{		
				errorInAction(tl1ErrorException.getMessage());
		}
		}
		
	}
	
	protected void noOutputFromTL1Exception(NoOutputFromTL1Exception noOutputFromTL1Exception) {
		errorInAction(noOutputFromTL1Exception.getMessage());
	}
	
	protected void illegalStateException(IllegalStateException illegalStateException) {
		errorInAction(illegalStateException.getMessage());
	}
}
