package com.zalvaLix.pcgui.detectedEths.logic;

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
import com.zalvaLix.pcgui.detectedEths.metalight.DetectedEth;
import com.zalvaLix.util.DebugUtil;

/**
 * Base for one-shot TL1 operations against the peer of a detected Eth. Subclasses fill commandsSet
 * in their constructor and handle the responses.
 */
public abstract class AbstractRemoteConnectionManager {
    protected transient RemoteConnectionLogic remoteConnectionLogic;
    protected transient MetaLightCommand[] commandsSet;
    protected transient DetectedEth detectedEth;

    /**
     * Constructor.
     * @param newDetectedEth - the Eth that correlate with the remote connection
     */
    public AbstractRemoteConnectionManager(DetectedEth newDetectedEth){

        detectedEth = newDetectedEth;
        // The logic object keeps this manager for callbacks, so detectedEth must be set before
        // anything runs.
        remoteConnectionLogic = new RemoteConnectionLogic(this);
    }

    /**
     * get the meta light NE which correlate with the DetectedEth.
     *
     * @return the detectedEth's meta light NE.
     */
    MetaLightNE getMetaLightNE() {

        return detectedEth.getMetaLightNE();
    }

    /**
     * In order to prevent backward reference, use the returned command to update
     * an Eth card in slave mode.
     *
     * @param newDetectedEth - the interested eth.
     * @return the update operation associate with the eth.
     */
    public static RemoteConnectionUpdateComm getRemoteConnectionUpdateComm(final DetectedEth newDetectedEth) {
        return new RemoteConnectionUpdateComm(newDetectedEth);
    }

    /**
     * In order to prevent backward reference, use the returned command to retrieve
     * the LLDP peer data of an Eth card in slave mode.
     *
     * @param newDetectedEth - the interested Eth.
     * @return the retrieve operation associate with the Eth.
     */
    public static RemoteConnectionRtrvComm getRemoteConnectionRtrvComm(final DetectedEth newDetectedEth) {
        return new RemoteConnectionRtrvComm(newDetectedEth);
    }

    /**
     * In order to prevent backward reference, use the returned command to perform cold
     * or warm operation on an Eth card in slave mode.
     *
     * @param newDetectedEth - the interested Eth.
     * @param boot - the boot type.
     * @return the associate init system operation.
     */
    public static RemoteConnectionInitSys getRemoteConnectionInitSys(final DetectedEth newDetectedEth, final BootPhase boot) {
        return new RemoteConnectionInitSys(newDetectedEth, boot);
    }

    /**
     * In order to prevent backward reference, use the returned command to cancel
     * operation from a Eth card in slave mode.
     *
     * @param newDetectedEth - the interested Eth.
     * @return the cancel software operation associate with the Eth.
     */
    public static RemoteConnectionCancelSoftware getRemoteConnectionCancelSoftware(final DetectedEth newDetectedEth) {
        return new RemoteConnectionCancelSoftware(newDetectedEth);
    }

    /**
     * In order to prevent backward reference, use the returned command to commit operation
     * from a Eth card in slave mode.
     *
     * @param newDetectedEth - the interested Eth.
     * @return the commit software operation associate with the Eth.
     */
    public static RemoteConnectionCommitSoftware getRemoteConnectionCommitSoftware(final DetectedEth newDetectedEth) {
        return new RemoteConnectionCommitSoftware(newDetectedEth);
    }

    /**
     * Implements by the sons and will responsible to process the
     * return TL1 response.
     * @param tl1Responses - the TL1 responses found.
     */
    abstract void receivedResponses(final TL1Response[] tl1Responses);

    /**
     * get the commands from the son and executed them.
     */
    public void perfromCommands(){

        // The TID must be stamped before the commands are handed over, because they are built into
        // TL1 text only when executed.
        addPeerNameToTid();
        remoteConnectionLogic.setMetaLightCommands(commandsSet);
        remoteConnectionLogic.executeCommands();
    }

    /**
     * Add the peer's name to the tid of each command.
     */
    private void addPeerNameToTid() {

        // Every command is overwritten with the current peer name on each run, so a renamed peer
        // is picked up on the next execution.
        for (int i = 0; i < commandsSet.length; i++) {
            commandsSet[i].setProperty(Property.TID, detectedEth.getPeerName());
        }
    }

    /**
     * The IAC done not succeeded. print it to the log file and print information
     * to the user.
     *
     * @param newLogMessage - the output message that will print into the log
     * file.
     */
    private void errorInAction(final String newLogMessage) {

        // The exception message goes only to the debug log. The user sees a fixed, localized
        // failure text.
        DebugUtil.println("errorInAction: " +newLogMessage);

        MessageDialog.showErrorDialog(GlobalResources.getLocalString("DetectedCPE.ErrorMsg.OperationFailed"));
    }

    /**
     * The exception was thrown by TL1 worker in case of timeout in command
     * execution.
     *
     * @param timeoutException - the thrown exception.
     */
    protected void timeOutException(final TimeoutException timeoutException) {

        errorInAction(timeoutException.getMessage());
    }

    /**
     * The exception was thrown by TLworker in case of TL1 error was found by the MetaLight NE.
     *
     * @param tl1ErrorException - the thrown exception.
     */
    protected void tl1ErrorException(final TL1ErrorException tl1ErrorException) {

        // This device error gets its own localized message and is not logged. The text is trimmed
        // and matched case-insensitively, so padding or case changes in the reply still match.
        if(tl1ErrorException.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("Tag type contradicts VLANs configuration")){
            
            MessageDialog.showErrorDialog(GlobalResources.getLocalString("DetectedCPE.ErrorMsg.TagTypeContradict"));
        }
        else{
            
            errorInAction(tl1ErrorException.getMessage());
        }
    }

    /**
     * The exception is thrown when there is no response from the NE.
     *
     * @param noOutputFromTL1Exception - the thrown exception.
     */
    protected void noOutputFromTL1Exception(final NoOutputFromTL1Exception noOutputFromTL1Exception) {

        errorInAction(noOutputFromTL1Exception.getMessage());
    }

    /**
     * The exception will be thrown in case of command Executed While TL1WorkerThread isn't Running
     *
     * @param illegalStateException - the thrown exception.
     */
    protected void illegalStateException(final IllegalStateException illegalStateException) {

        errorInAction(illegalStateException.getMessage());
    }
}
