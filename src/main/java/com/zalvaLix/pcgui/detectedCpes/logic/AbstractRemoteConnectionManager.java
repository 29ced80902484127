package com.zalvaLix.pcgui.detectedCpes.logic;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.tl1.NoOutputFromTL1Exception;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.mlenum.BootPhase;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.MessageDialog;
import com.zalvaLix.pcgui.detectedCpes.metalight.DetectedCPE;
import com.zalvaLix.util.DebugUtil;

/** <p>All remote connection actions extends this class.</p >*/
public abstract class AbstractRemoteConnectionManager {
	
	/** <p>The MetaLight commands set that should be performed.</p >*/
	protected transient MetaLightCommand[] commandsSet;
	
	/** <p>The logic that sends the commands set.</p >*/
	protected transient RemoteConnectionLogic remoteConnectionLogic;
	
	/** <p>An instance of DetectedCPE.</p >*/
	protected transient DetectedCPE detectedCPE;

	/** The marker passed when retrieving an ML40 CPE. */
	private static final String ML40_CPE = "ML40CPE";

	/**
	 * The logic object receives this manager before a subclass constructor has filled commandsSet,
	 * so nothing may read commandsSet during construction; it is handed over later in the perform
	 * methods.
	 */
	public AbstractRemoteConnectionManager(DetectedCPE newDetectedCpe){		
		this.detectedCPE = newDetectedCpe;
		remoteConnectionLogic = new RemoteConnectionLogic(this);
	}
	
        /**
         * The DetectedCPE owns the network element; the logic reaches the TL1 interface and worker
         * through this.
         */
        MetaLightNE getMetaLightNE(){
            return detectedCPE.getMetaLightNE();
        }
	/**
	 * <p>Returns an instance of the RemoteConnectionUpdateComm class.</p >
	 * @param newDetectedCPE the DetectedCPE that contain the peer.
	 * @return an instance of the class RemoteConnectionUpdateComm.
	 */
	public static RemoteConnectionUpdateComm getRemoteConnectionUpdateComm(
			DetectedCPE newDetectedCPE){
		return new RemoteConnectionUpdateComm(newDetectedCPE);
	}
	
	/**
	 * <p>Returns an instance of the RemoteConnectionRtrvComm class.</p >
	 * @param newDetectedCPE the DetectedCPE that contain the peer.
	 * @return an instance of the class RemoteConnectionRtrvComm.
	 */
	public static RemoteConnectionRtrvComm getRemoteConnectionRtrvComm(
			DetectedCPE newDetectedCPE){
		return new RemoteConnectionRtrvComm(newDetectedCPE);
	}
	
	/**
	 * <p>Returns an instance of the RemoteConnectionRtrvComm class.</p >
	 * @param newDetectedCPE the DetectedCPE that contain the 3rd party that we need to open in telnet.
	 * @return an instance of the class RemoteConnectionRtrvComm.
	 */
	public static RemoteConnectionRtrvComm getRemoteConnectionRtrv3RdPartyCPE(
			DetectedCPE newDetectedCPE){
		// The boolean flag selects the 3rd-party CPE variant of the retrieve command.
		return new RemoteConnectionRtrvComm(newDetectedCPE,true);
	}
	
	/**
	 * <p>Returns an instance of the RemoteConnectionRtrvComm class.</p >
	 * @param newDetectedCPE the DetectedCPE that contain the ML40CPE card that we need to open telet connection
	 * @return an instance of the class RemoteConnectionRtrvComm.
	 */
	public static RemoteConnectionRtrvComm getRemoteConnectionRtrvCommCPE(
			 DetectedCPE newDetectedCPE){
		// The ML40_CPE marker selects the ML40 CPE variant of the retrieve command.
		return new RemoteConnectionRtrvComm(newDetectedCPE, ML40_CPE);
	}
	
	/**
	 * <p>Returns an instance of the RemoteConnectionInitSys class.</p >
	 * @param newDetectedCPE the DetectedCPE that contain the peer.
	 * @param boot when we want to reboot we supply if it cold, warm or upgrade.
	 * @return an instance of the class RemoteConnectionInitSys.
	 */
	public static RemoteConnectionInitSys getRemoteConnectionInitSys(
			DetectedCPE newDetectedCPE, BootPhase boot){
		return new RemoteConnectionInitSys(newDetectedCPE, boot);
	}
	
	/**
	 * The isML40 overload builds an INIT-SYS command addressed to a CPE by its HSL AID; the flag
	 * value itself is not read by that constructor.
	 */
	public static RemoteConnectionInitSys getRemoteConnectionInitSys(
			DetectedCPE newDetectedCPE, BootPhase boot, boolean isML40){
		return new RemoteConnectionInitSys(newDetectedCPE, boot,isML40);
	}
	
	/**
	 * <p>Returns an instance of the RemoteConnectionCancelSoftware class.</p >
	 * @param newDetectedCPE the DetectedCPE that contain the peer.
	 * @return an instance of the class RemoteConnectionCancelSoftware.
	 */
	public static RemoteConnectionCancelSoftware getRemoteConnectionCancelSoftware(
			DetectedCPE newDetectedCPE) {
		return new RemoteConnectionCancelSoftware(newDetectedCPE);
	}
	
	/**
	 * <p>Returns an instance of the RemoteConnectionCommitSoftware class.</p >
	 * @param newDetectedCPE the DetectedCPE that contain the peer.
	 * @return an instance of the class RemoteConnectionCommitSoftware.
	 */
	public static RemoteConnectionCommitSoftware getRemoteConnectionCommitSoftware(
			DetectedCPE newDetectedCPE){
		return new RemoteConnectionCommitSoftware(newDetectedCPE);
	}
	
	/**
	 * <p>Sending the commands set.</p >
	 */
	public void perfromCommands(){
            // The TID must be stamped before the commands are handed over, because the logic sends
            // the same array objects it receives.
            addPeerNameToTid();
            remoteConnectionLogic.setMetaLightCommands(commandsSet);											
            remoteConnectionLogic.executeCommands();		
	}
	
	/**
	 * <p>Sending the commands set for 3rd party cpe.</p >
	 */
	public void perfrom3RdPartyCommands(){
			// Unlike perfromCommands, the TID is not replaced with the peer name, so the command
			// keeps whatever addressing it was built with.
			remoteConnectionLogic.setMetaLightCommands(commandsSet);											
			remoteConnectionLogic.executeCommands();		
	}
        
	/**
	 * <p>Sending the commands set for ml40Cpe.</p >
	 */
	public void perfromML40CPECommands(){
			remoteConnectionLogic.setMetaLightCommands(commandsSet);											
			remoteConnectionLogic.executeCommands();		
	}
	
	/**	<p>Setting the TID with the peer name.</p >	*/ 
	private void addPeerNameToTid(){
		// Every command gets the TID, so a set with several commands all go to the same peer; an
		// empty set is a no-op.
		for(int i = 0 ; i < commandsSet.length ; i++){
			commandsSet[i].setProperty(Property.TID,detectedCPE.getPeerName());	
		}
	}
	
	/** <p>Activate when the session has error.</p >
	 * 	@param message the text of the error.	*/
	private void errorInAction(String message){
		DebugUtil.println("errorInAction: " + message);
		MessageDialog.showErrorDialog(GlobalResources.getLocalString("DetectedCPE.ErrorMsg.OperationFailed"));
	}

	/** Called when received a time out error from the TL1Worker.
	 * @param timeoutException The timeout exception that received from the TL1Worker.	 */
	protected void timeOutException(TimeoutException timeoutException)	{
		errorInAction(timeoutException.getMessage());		
	}

	/** Called when received an error from the TL1Worker.
	 * @param tl1ErrorException The error exception that received from the TL1Worker.	 */
	protected void tl1ErrorException(TL1ErrorException tl1ErrorException)	{		
		// This one error text gets its own localized message; the match ignores case and
		// surrounding spaces but must otherwise be exact.
		if (tl1ErrorException.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("Tag type contradicts VLANs configuration")){
			MessageDialog.showErrorDialog(GlobalResources.getLocalString("DetectedCPE.ErrorMsg.TagTypeContradict"));
		}else{
			errorInAction(tl1ErrorException.getMessage());		
		}
	}

	/** Called when received NoOutputFromTL1Exception from the TL1Worker.
	 * @param noOutputFromTL1Exception The error exception that received from the TL1Worker.	 */
	protected void noOutputFromTL1Exception(NoOutputFromTL1Exception noOutputFromTL1Exception)	{
		errorInAction(noOutputFromTL1Exception.getMessage());	
	}

	/** Called when received IllegalStateException from the TL1Worker.
	 * @param illegalStateException The error exception that received from the TL1Worker.	 */
	protected void illegalStateException(IllegalStateException illegalStateException){
		errorInAction(illegalStateException.getMessage());	
	}

	/** <p>Called when the session receive the responses from open session to the TID.</p >
	 * @param responses the response that received from the command.	 */
	abstract void receivedResponses(TL1Response[] responses);
}
