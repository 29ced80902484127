/*
 * Base for managers that send a fixed batch of TL1 retrieve commands to a detected SDU and hand
 * the answers back to it. A subclass constructor fills commandsSet, and each perform call passes
 * that array to the RemoteConnectionLogic built here. The logic runs the commands, then calls back
 * receivedResponses or receivedResponsesExist, or one of the protected failure handlers. The
 * default handlers here turn failures into error dialogs, and the static methods construct the
 * concrete managers.
 */
package com.zalvaLix.pcgui.detectedSDU.logic;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.tl1.NoOutputFromTL1Exception;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.MessageDialog;
import com.zalvaLix.pcgui.detectedSDU.metalight.DetectedSDU;
import com.zalvaLix.util.DebugUtil;

import java.util.StringTokenizer;

public abstract class AbstractRemoteConnectionManager {
    protected transient DetectedSDU detectedSDU;
    protected transient RemoteConnectionLogic remoteConnectionLogic;
    /**
     * Subclass constructors fill this after the super constructor has already built the logic
     * object, which is why it is handed over on each perform call.
     */
    protected transient MetaLightCommand[] commandsSet;

    public AbstractRemoteConnectionManager(DetectedSDU newDetectedCpe) {
        detectedSDU = newDetectedCpe;
        remoteConnectionLogic = new RemoteConnectionLogic(this);
    }

    MetaLightNE getMetaLightNE() {
        return detectedSDU.getMetaLightNE();
    }

    //////////////////////////////////////////////////////////////////////////////////////////
    public static RemoteConnectionUpdateComm getRemoteConnectionUpdateComm(DetectedSDU
            newDetectedSDU) {
        return new RemoteConnectionUpdateComm(newDetectedSDU);

    } //end getRemoteConnectionUpdateComm()

    public static RemoteConnectionRtrvComm getRemoteConnectionRtrvComm(DetectedSDU
            newDetectedSDU) {
        return new RemoteConnectionRtrvComm(newDetectedSDU);

    } //end getRemoteConnectionRtrvComm

    public static RemoteConnectionBridge getRemoteConnectionBridge(DetectedSDU
            newDetectedSDU) {
        return new RemoteConnectionBridge(newDetectedSDU);

    } //end getRemoteConnectionBridge()

    public static RemoteConnectionVLAN getRemoteConnectionVLAN(DetectedSDU
            newDetectedSDU) {
        return new RemoteConnectionVLAN(newDetectedSDU);

    } //end getRemoteConnectionVLAN()

    /**
     * Uses the constructor without an AID; the method below builds the same single-command manager
     * targeted at the given AID.
     */
    public static RemoteConnectionPFU getRemoteConnectionRtrvEqpt(DetectedSDU
            newDetectedSDU) {
        return new RemoteConnectionPFU(newDetectedSDU);

    } //end getRemoteConnectionRtrvEqpt()

    public static RemoteConnectionPFU getRemoteConnectionRtrvPFU(DetectedSDU
            newDetectedSDU, CAid aid) {
        return new RemoteConnectionPFU(newDetectedSDU, aid);

    } //end getRemoteConnectionRtrvPFU()
    //////////////////////////////////////////////////////////////////////////////////////////

    public void perfromCommands() {
        remoteConnectionLogic.setMetaLightCommands(commandsSet);
        remoteConnectionLogic.executeCommands();

    } //end perfromCommands()

    ////////////////////////////////////////////////////////////////////////////
    public boolean perfromCommandsWithAid() {
        // Yields false when called on the event dispatch thread, because the logic then only
        // queues the run.
        remoteConnectionLogic.setMetaLightCommands(commandsSet);
        return remoteConnectionLogic.executeWithAidCommands();

    } //end perfromCommandsWithAid()

    ////////////////////////////////////////////////////////////////////////////
    abstract void receivedResponses(TL1Response[] tl1Responses);

    /**
     * Its result becomes the AID run's return value; its sibling receivedResponses is also called
     * with a null array after a timeout.
     */
    abstract boolean receivedResponsesExist(TL1Response[] tl1Responses);
    ////////////////////////////////////////////////////////////////////////////

    private void errorInAction(String message) {
        DebugUtil.println("errorInAction: " + message);
        // Null or empty text falls back to the localized generic failure message; text containing
        // the phrase at an index above zero shows no dialog.
        if ((message != null) && (!message.equals(""))) {
            int posNotInService = message.indexOf("Not In Maintenance");

            if (posNotInService > 0) {
                return;
            }

            MessageDialog.showErrorDialog(message);
        } else {
            message = GlobalResources.getLocalString("DetectedSDU.ErrorMsg.OperationFailed");
            MessageDialog.showErrorDialog(message);
        }
    } //end errorInAction()

    protected void timeOutException(TimeoutException timeoutException) {
        // Only the text after the last dash of the exception string is shown: "a - b - c" gives "
        // c". With no dash the whole string is kept.
        errorInAction(parseException(timeoutException.toString()));
    }//end timeOutException()

    ////////////////////////////////////////////////////////////////////////////
    protected void tl1ErrorException(TL1ErrorException tl1ErrorException) {
        // The description is trimmed and compared ignoring case; only this description gets its
        // own localized dialog.
        if (tl1ErrorException.getTL1Error().getErrorDescription().trim()
                .equalsIgnoreCase("Tag type contradicts VLANs configuration")) {
            MessageDialog.showErrorDialog(GlobalResources.getLocalString(
                    "DetectedSDU.ErrorMsg.TagTypeContradict"));
        } else {
            errorInAction(tl1ErrorException.getTL1Error().getErrorDescription().trim());
        }
    }//end tl1ErrorException()

    protected void noOutputFromTL1Exception(NoOutputFromTL1Exception noOutputFromTL1Exception) {
        // A null message reaches errorInAction and becomes the generic failure text.
        errorInAction(noOutputFromTL1Exception.getMessage());
    }

    protected void illegalStateException(IllegalStateException illegalStateException) {
        errorInAction(illegalStateException.getMessage());
    }

    private String parseException(String error) {

        // StringTokenizer skips empty tokens, so a trailing dash does not empty the reason: "x-y-"
        // yields "y". A string of only dashes yields "" and hence the generic message.
        StringTokenizer stToken = new StringTokenizer(error, "-");
        String reason = "";

        while (stToken.hasMoreTokens()) {
            reason = stToken.nextToken();
        }
        return reason;
    }

    ////////////////////////////////////////////////////////////////////////////
}
