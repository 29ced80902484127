/*
 * Sends one-shot TL1 actions to a detected CPE. Each subclass fills commandsSet in its constructor
 * and implements receivedResponses for the replies. A perform method hands the set to the
 * RemoteConnectionLogic built here, which runs the commands. The static factories return the
 * concrete subclasses, so callers pick the action and CPE variant by factory. The exception
 * handlers log the message and show a localized failure dialog, and one specific TL1 error text
 * gets its own message.
 */
package com.belreNex.pcgui.detectedCpes.logic;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.tl1.NoOutputFromTL1Exception;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.belreNex.formatter.Property;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.mlenum.BootPhase;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.detectedCpes.metalight.DetectedCPE;
import com.belreNex.util.DebugUtil;

public abstract class AbstractRemoteConnectionManager {
    /**
     * Set by each subclass constructor and read only when a perform method runs, so it must be
     * non-null by then; addPeerNameToTid iterates over it.
     */
    protected transient MetaLightCommand[] commandsSet;
    protected transient RemoteConnectionLogic remoteConnectionLogic;
    protected transient DetectedCPE detectedCPE;
    /**
     * Card-type marker passed to RemoteConnectionRtrvComm by getRemoteConnectionRtrvCommCPE.
     */
    private static final String ML40_CPE = "ML40CPE";

    /**
     * The logic object is created with a reference back to this manager before the subclass body
     * sets commandsSet; the set reaches the logic only at perform time.
     */
    public AbstractRemoteConnectionManager(DetectedCPE newDetectedCpe) {
        detectedCPE = newDetectedCpe;
        remoteConnectionLogic = new RemoteConnectionLogic(this);
    }

    MetaLightNE getMetaLightNE() {
        return detectedCPE.getMetaLightNE();
    }

    public static RemoteConnectionUpdateComm getRemoteConnectionUpdateComm(DetectedCPE newDetectedCPE) {
        return new RemoteConnectionUpdateComm(newDetectedCPE);
    }

    public static RemoteConnectionRtrvComm getRemoteConnectionRtrvComm(DetectedCPE newDetectedCPE) {
        return new RemoteConnectionRtrvComm(newDetectedCPE);
    }

    /**
     * The three retrieve factories differ only in the extra constructor argument: none, true for a
     * third-party CPE, or ML40_CPE.
     */
    public static RemoteConnectionRtrvComm getRemoteConnectionRtrv3RdPartyCPE(DetectedCPE newDetectedCPE) {
        return new RemoteConnectionRtrvComm(newDetectedCPE, true);
    }

    public static RemoteConnectionRtrvComm getRemoteConnectionRtrvCommCPE(DetectedCPE newDetectedCPE) {
        return new RemoteConnectionRtrvComm(newDetectedCPE, ML40_CPE);
    }

    public static RemoteConnectionInitSys getRemoteConnectionInitSys(DetectedCPE newDetectedCPE, BootPhase boot) {
        return new RemoteConnectionInitSys(newDetectedCPE, boot);
    }

    /**
     * This overload selects the INIT-SYS-CPE form, which is addressed by the CPE's HSL aid.
     */
    public static RemoteConnectionInitSys getRemoteConnectionInitSys(DetectedCPE newDetectedCPE, BootPhase boot, boolean isML40) {
        return new RemoteConnectionInitSys(newDetectedCPE, boot, isML40);
    }

    public static RemoteConnectionCancelSoftware getRemoteConnectionCancelSoftware(DetectedCPE newDetectedCPE) {
        return new RemoteConnectionCancelSoftware(newDetectedCPE);
    }

    public static RemoteConnectionCommitSoftware getRemoteConnectionCommitSoftware(DetectedCPE newDetectedCPE) {
        return new RemoteConnectionCommitSoftware(newDetectedCPE);
    }

    public static RemoteConnectionInitSFP getRemoteConnectionInitSFP(DetectedCPE newDetectedCPE, CAid aid) {
        return new RemoteConnectionInitSFP(newDetectedCPE, aid);
    }

    /**
     * Called with the replies to commandsSet; each subclass decides whether to refresh the CPE,
     * report the reboot, or do nothing.
     */
    abstract void receivedResponses(TL1Response[] tl1Responses);

    /**
     * Stamps the CPE peer name as every command's TID, then passes the set to the logic and
     * executes it.
     */
    public void perfromCommands() {
        addPeerNameToTid();
        remoteConnectionLogic.setMetaLightCommands(commandsSet);
        remoteConnectionLogic.executeCommands();
    }

    /**
     * Same steps as perfromCommands, but the retry count and the show-error flag are passed on to
     * the logic.
     */
    public void perfromCommands(int retiresCount, boolean showError) {
        addPeerNameToTid();
        remoteConnectionLogic.setMetaLightCommands(commandsSet);
        remoteConnectionLogic.executeCommands(retiresCount, showError);
    }

    /**
     * Unlike perfromCommands, this class does not set a peer-name TID here.
     */
    public void perfrom3RdPartyCommands() {
        remoteConnectionLogic.setMetaLightCommands(commandsSet);
        remoteConnectionLogic.executeCommands();
    }

    /**
     * Same path as perfrom3RdPartyCommands: no peer-name TID is applied.
     */
    public void perfromML40CPECommands() {
        remoteConnectionLogic.setMetaLightCommands(commandsSet);
        remoteConnectionLogic.executeCommands();
    }

    /**
     * Sets the peer name as the TID of every command in the set.
     */
    private void addPeerNameToTid() {
        // An empty set makes this a no-op. Values already set under TID_VER are overwritten.
        for (int i = 0; i < commandsSet.length; i++) {
            commandsSet[i].setProperty(Property.TID_VER, detectedCPE.getPeerName());
        }
    }

    /**
     * The raw message goes only to the debug log; the user sees the generic localized failure
     * text.
     */
    private void errorInAction(String message) {
        DebugUtil.println("errorInAction: " + message);
        MessageDialog.showErrorDialog(GlobalResources.getLocalString("DetectedCPE.ErrorMsg.OperationFailed"));
    }

    /**
     * The timeout, no-output and illegal-state handlers all route through errorInAction.
     */
    protected void timeOutException(TimeoutException timeoutException) {
        errorInAction(timeoutException.getMessage());
    }

    protected void tl1ErrorException(TL1ErrorException tl1ErrorException) {
        // The description is trimmed and compared ignoring case. For example, " tag type
        // contradicts vlans configuration " matches and shows the dedicated message instead of the
        // generic one.
        if (tl1ErrorException.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("Tag type contradicts VLANs configuration")) {
            MessageDialog.showErrorDialog(GlobalResources.getLocalString("DetectedCPE.ErrorMsg.TagTypeContradict"));
        } else {
            errorInAction(tl1ErrorException.getMessage());
        }
    }

    protected void noOutputFromTL1Exception(NoOutputFromTL1Exception noOutputFromTL1Exception) {
        errorInAction(noOutputFromTL1Exception.getMessage());
    }

    protected void illegalStateException(IllegalStateException illegalStateException) {
        errorInAction(illegalStateException.getMessage());
    }
}
