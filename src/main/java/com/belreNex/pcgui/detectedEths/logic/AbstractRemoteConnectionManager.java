package com.belreNex.pcgui.detectedEths.logic;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.tl1.NoOutputFromTL1Exception;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.belreNex.formatter.Property;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.mlenum.BootPhase;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.detectedEths.metalight.DetectedEth;
import com.belreNex.util.DebugUtil;

/**
 * This class gives the logic a connection through LLDP on a remote peer
 */
public abstract class AbstractRemoteConnectionManager {
    // Fields
    protected transient MetaLightCommand[] commandsSet;
    /**
     * Created in the constructor with this manager, so each manager owns exactly one logic object
     * and its retry counter and timer.
     */
    protected transient RemoteConnectionLogic remoteConnectionLogic;
    protected transient DetectedEth detectedEth;

    /**
     * This is the AbstractRemoteConnectionManager Constructor
     * @param newDetectedEth - the DetectedEth to perform the connection for
     */
    public AbstractRemoteConnectionManager(final DetectedEth newDetectedEth) {
        detectedEth = newDetectedEth;
        // The logic holds a back reference to this manager, and commandsSet is still null here;
        // subclasses fill it after super returns.
        remoteConnectionLogic = new RemoteConnectionLogic(this);
    }

    MetaLightNE getMetaLightNE() {
        return detectedEth.getMetaLightNE();
    }

    /**
     * Get a copy of Update remote connection
     * @param newDetectedEth - the DetectedEth to perform the connection for
     * @return the new created RemoteConnectionUpdateComm
     */
    public static RemoteConnectionUpdateComm getRemoteConnectionUpdateComm(final DetectedEth newDetectedEth) {
        return new RemoteConnectionUpdateComm(newDetectedEth);
    }

    /**
     * Get a copy of RemoteConnectionRtrvComm remote connection
     * @param newDetectedEth - the DetectedEth to perform the connection for
     * @return the new created RemoteConnectionRtrvComm
     */
    public static RemoteConnectionRtrvComm getRemoteConnectionRtrvComm(final DetectedEth newDetectedEth) {
        return new RemoteConnectionRtrvComm(newDetectedEth);
    }

    /**
     * Get a copy of RemoteConnectionInitSys remote connection
     * @param newDetectedEth - the Detected eth to perform the connection for
     * @param theBootPhase - the boot phase
     * @return the new created RemoteConnectionInitSys
     */
    public static RemoteConnectionInitSys getRemoteConnectionInitSys(final DetectedEth newDetectedEth,
            final BootPhase theBootPhase) {
        return new RemoteConnectionInitSys(newDetectedEth, theBootPhase);
    }

    /**
     * Get a copy of RemoteConnectionCancelSoftware remote connection
     * @param newDetectedEth - the DetectedEth to perform the connection for
     * @return the new created RemoteConnectionCancelSoftware
     */
    public static RemoteConnectionCancelSoftware getRemoteConnectionCancelSoftware(
            final DetectedEth newDetectedEth) {
        return new RemoteConnectionCancelSoftware(newDetectedEth);
    }
    
    /**
     * Get a copy of RemoteConnectionCommitSoftware remote connection
     * @param newDetectedEth - the DetectedEth to perform the connection for
     * @return the new created RemoteConnectionCommitSoftware
     */
    public static RemoteConnectionCommitSoftware getRemoteConnectionCommitSoftware(
            final DetectedEth newDetectedEth) {
        return new RemoteConnectionCommitSoftware(newDetectedEth);
    }

    /**
     * performs the connection
     */
    public void perfromCommands() {
        // Every command gets the peer name as its TID before execution, so repeated calls
        // overwrite the same property rather than adding to it.
        addPeerNameToTid();
        remoteConnectionLogic.setMetaLightCommands(commandsSet);
        remoteConnectionLogic.executeCommands();
    }

    /**
     * Assumes commandsSet is non-null; every subclass constructor shown sets it to a one-element
     * array.
     */
    private void addPeerNameToTid() {
        for (int i = 0; i < commandsSet.length; i++) {
            commandsSet[i].setProperty(Property.TID_VER, detectedEth.getPeerName());
        }
    }

    /**
     * Error in performing the command connection - error dialog will be shown
     * @param message The message to print to the debug log
     */
    private void errorInAction(final String message) {
        DebugUtil.println("errorInAction: " + message);
        MessageDialog.showErrorDialog(GlobalResources.getLocalString("DetectedCPE.ErrorMsg.OperationFailed"));
    }

    /**
     * The TimeoutException triggered  - do this on an error case
     * @param timeoutException The TimeoutException triggered
     */
    protected void timeOutException(final TimeoutException timeoutException) {
        errorInAction(timeoutException.getMessage());
    }

    /**
     * The TL1ErrorException triggered  - do this on an error case
     * @param tl1ErrorException The TL1ErrorException triggered
     */
    protected void tl1ErrorException(final TL1ErrorException tl1ErrorException) {
        // Only this exact description, compared after trimming and ignoring case, gets its own
        // localized message; all other TL1 errors fall through to the generic failure dialog.
        if (tl1ErrorException.getTL1Error().getErrorDescription().trim()
                .equalsIgnoreCase("Tag type contradicts VLANs configuration")) {
            MessageDialog.showErrorDialog(GlobalResources.getLocalString("DetectedCPE.ErrorMsg.TagTypeContradict"));
        } else {
            errorInAction(tl1ErrorException.getMessage());
        }
    }

    /**
     * The NoOutputFromTL1Exception triggered  - do this on an error case
     * @param noOutputFromTL1Exception The NoOutputFromTL1Exception triggered
     */
    protected void noOutputFromTL1Exception(final NoOutputFromTL1Exception noOutputFromTL1Exception) {
        errorInAction(noOutputFromTL1Exception.getMessage());
    }

    /**
     * The IllegalStateException triggered  - do this on an error case
     * @param illegalStateException The IllegalStateException triggered
     */
    protected void illegalStateException(final IllegalStateException illegalStateException) {
        // Each handler here shows the generic error dialog; subclasses override them to retry or
        // stop the timer instead.
        errorInAction(illegalStateException.getMessage());
    }

    /**
     * Perform the connection logic
     * @param theTL1Responses - theTL1Responses Array of TL1Response
     */
    abstract void receivedResponses(final TL1Response[] theTL1Responses);
}
