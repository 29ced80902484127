package com.talnoTec.pcgui.detectedSDU.logic;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.tl1.NoOutputFromTL1Exception;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.detectedSDU.metalight.DetectedSDU;
import com.talnoTec.util.DebugUtil;

import java.util.StringTokenizer;

/**
 * This is an abstract class that manages the MetaLight communication that occurs
 * when obtaining information from a CPE.
 * It holds all the common asynchronous functionality.
 */
public abstract class AbstractRemoteConnectionManager {
	
	// The Asynchronous logic processing
	protected transient RemoteConnectionLogic remoteConnectionLogic;
	
	// The reference to the detected CPE
	protected transient DetectedSDU detectedSDU;
	
	// The commands that need to be sent to metaLight
	protected transient MetaLightCommand[] commandsSet;

	/**
	 * Constructor for the Logic, requires the detectedCPE, that will also be
	 * the one to update.
	 * @param newDetectedCpe
	 */
	public AbstractRemoteConnectionManager( DetectedSDU newDetectedCpe ) {
		// The detected SDU is both the source of the MetaLight connection and the object that is
		// updated when responses arrive.
		detectedSDU = newDetectedCpe;
		// Each manager owns its own logic instance, which calls back into this manager's handlers.
		remoteConnectionLogic = new RemoteConnectionLogic(this);
	}
	
	/**
	 * This method returns the metaLightNE object, which is essential for the
	 * asynch processing.
	 * @return the metaLightNE object
	 */
	MetaLightNE getMetaLightNE() {
		// Requires detectedSDU to be non-null.
		return detectedSDU.getMetaLightNE();
	}

	/**
	 * This is the factory method for obtaining a RemoteConnectionUpdateComm object.
	 * @param newDetectedSDU refernce for the object that will launch the process
	 * and to be one to update when it completes
	 * @return new RemoteConnectionUpdateComm object
	 */
	public static RemoteConnectionUpdateComm getRemoteConnectionUpdateComm( DetectedSDU newDetectedSDU ) {
		
		return new RemoteConnectionUpdateComm( newDetectedSDU );
	}
	
	/**
	 * This is the factory method for obtaining RemoteConnectionRtrvComm
	 *  object.
	 * @param newDetectedSDU refernce for the object that will launch the process
	 * and to be one to update when it completes.
	 * @return new RemoteConnectionRtrvComm object
	 */
	public static RemoteConnectionRtrvComm getRemoteConnectionRtrvComm( DetectedSDU newDetectedSDU ) {
		
		return new RemoteConnectionRtrvComm( newDetectedSDU );
	}
	
	/**
	 * This is the factory method for obtaining RemoteConnectionBridge
	 *  object.
	 * @param newDetectedSDU refernce for the object that will launch the process
	 * and to be one to update when it completes.
	 * @return new RemoteConnectionBridge object
	 */
	public static RemoteConnectionBridge getRemoteConnectionBridge( DetectedSDU newDetectedSDU ) {
		
		return new RemoteConnectionBridge( newDetectedSDU );
	}
	
	/**
	 * This is the factory method for obtaining RemoteConnectionVLAN
	 *  object.
	 * @param newDetectedSDU refernce for the object that will launch the process
	 * and to be one to update when it completes.
	 * @return new RemoteConnectionVLAN object
	 */
	public static RemoteConnectionVLAN getRemoteConnectionVLAN( DetectedSDU newDetectedSDU ) {
		
		return new RemoteConnectionVLAN( newDetectedSDU );
	}
	
	/**
	 * This is the factory method for obtaining RemoteConnectionRTRV-EQPT
	 *  object.
	 * @param newDetectedSDU refernce for the object that will launch the process
	 * and to be one to update when it completes.
	 * @return new RemoteConnectionPFU object
	 */
	public static RemoteConnectionPFU getRemoteConnectionRtrvEqpt( DetectedSDU newDetectedSDU ) {
		
		return new RemoteConnectionPFU( newDetectedSDU );
	}
	
	/**
	 * This is the factory method for obtaining RemoteConnectionRtrvPFU
	 *  object.
	 * @param newDetectedSDU refernce for the object that will launch the process
	 * and to be one to update when it completes.
	 * @param aid the pfu to query
	 * @return new RemoteConnectionPFU object
	 */
	public static RemoteConnectionPFU getRemoteConnectionRtrvPFU(DetectedSDU newDetectedSDU, CAid aid) {
		return new RemoteConnectionPFU(newDetectedSDU, aid);
	}
	
	/**
	 * This method hands the commands to the RemoteConnectionLogic and executes them.
	 */
	public void perfromCommands() {
		// Subclasses must fill commandsSet in their constructors before this is called. Otherwise
		// the logic receives null.
		remoteConnectionLogic.setMetaLightCommands(commandsSet);
		remoteConnectionLogic.executeCommands();
	}
	
	public boolean perfromCommandsWithAid() {
		remoteConnectionLogic.setMetaLightCommands(commandsSet);
		// Same as perfromCommands, but returns the result reported by the aid-based execution.
		return remoteConnectionLogic.executeWithAidCommands();
	}
	
	/**
	 * This method will be called upon catching a TimeoutException.
	 * Specific logic can be implemented in each of the sub classes.
	 * @param timeoutException the timeout that occurred
	 */
	protected void timeOutException( TimeoutException timeoutException ) {
		// Only the text after the last "-" of the timeout is shown to the user.
		errorInAction(parseException(timeoutException.toString()));
	}

	/**
	 * This method will be called upon catching a TL1 Error.
	 * Specific logic can be implemented in each of the sub classes.
	 * @param tl1ErrorException the TL1 error that occurred
	 */
	protected void tl1ErrorException( TL1ErrorException tl1ErrorException ) {
		// This one error description gets a localized dialog. It is compared case-insensitively
		// after trimming, and all other descriptions are shown as they are.
		if (tl1ErrorException.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("Tag type contradicts VLANs configuration"))
			MessageDialog.showErrorDialog(
				GlobalResources.getLocalString(
					"DetectedSDU.ErrorMsg.TagTypeContradict"));
		else
			errorInAction(tl1ErrorException.getTL1Error().getErrorDescription().trim());
	}

	/**
	 * This method will be called upon catching a NoOutputFromTL1Exception.
	 * Specific logic can be implemented in each of the sub classes.
	 * @param noOutputFromTL1Exception the NoOutputFromTL1Exception
	 */
	protected void noOutputFromTL1Exception( NoOutputFromTL1Exception noOutputFromTL1Exception ) {
		errorInAction(noOutputFromTL1Exception.getMessage());
	}

	/**
	 * This method will be called upon catching a IllegalStateException.
	 * Specific logic can be implemented in each of the sub classes.
	 * @param illegalStateException the IllegalStateException
	 */
	protected void illegalStateException( IllegalStateException illegalStateException ) {
		errorInAction(illegalStateException.getMessage());
	}

	/**
	 * Handles exceptions by parsing it to a string.
	 * @param error The exception thrown
	 * @return the last "-" separated part of the exception text
	 */
	private String parseException(String error){
		// Keeps the last "-" token. For example, "a-b-c" gives "c", text without "-" is returned
		// whole, and empty text gives "". Empty results fall back to the generic failure dialog.
		StringTokenizer stToken = new StringTokenizer(error, "-");
		String reason="";
		while (stToken.hasMoreTokens()) {
			reason = stToken.nextToken();
		}
		return reason;
	}
	
	/**
	 * This method is implemented by each sub class.
	 * It's a call back that indicates that the responses.
	 * were received from the CPE.
	 * The implementation executes the necessary actions for the application
	 * @param tl1Responses
	 */
	abstract void receivedResponses( TL1Response[] tl1Responses );
	
	/**
	 * Each class can return whether responses are expected in its receivedResponses method.
	 */
	abstract boolean receivedResponsesExist( TL1Response[] tl1Responses );
	
	/**
	 * An exception has occurred.
	 * Shows the message in an error dialog, or a generic failure message
	 * when the message is empty.
	 * @param message The message to display, usually the TL1Error description
	 */
    private void errorInAction(String message) {
        DebugUtil.println("errorInAction: "+message);
        // A null or empty message shows the localized generic failure text instead of a blank
        // dialog.
        if (message==null ||  message.equals("")) {
            MessageDialog.showErrorDialog(
              GlobalResources.getLocalString(
                "DetectedSDU.ErrorMsg.OperationFailed") );
        } else {
            // No dialog for "Not In Maintenance" errors
        	if( message.indexOf("Not In Maintenance") >= 0 ) {
                return;
            }
            MessageDialog.showErrorDialog( message );
        }
    }
	

}
