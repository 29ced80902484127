package com.belreNex.pcgui.detectedEths.logic;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.tl1.NoOutputFromTL1Exception;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.belreNex.pcgui.detectedEths.metalight.DetectedEth;
import com.belreNex.util.DebugUtil;

/**
 * This class gives the possibility to receive remote peers information on a remote peer
 */
public class RemoteConnectionRtrvComm extends AbstractRemoteConnectionManager {

    /**
     * This is the RemoteConnectionRtrvComm Constructor
     * @param newDetectedEth - the DetectedEth to perform the connection
     *                          for
     */
    public RemoteConnectionRtrvComm(final DetectedEth newDetectedEth) {
        super(newDetectedEth);

        commandsSet = new MetaLightCommand[1];
        commandsSet[0] = new MetaLightCommand(
                CommandVerb.RTRV, CommandModifier.LLDP, CommandModifier.PEER);
        // The peer data is retrieved for this Eth's AID, placed in the command's RETRIEVE_HSL_ID
        // position.
        commandsSet[0].setProperty(DetectedEthProperty.RETRIEVE_HSL_ID, newDetectedEth.getEthAid());
    }

    /**
     * The TimeoutException triggered on timeout
     * @param timeoutException The TimeoutException triggered
     */
    @Override
    protected void timeOutException(final TimeoutException timeoutException) {

        DebugUtil.println("timeOutException... in RTRV-LLDP-PEER:: " + detectedEth.getChassisid());

        // A timeout restarts the timer instead of showing a dialog, so retrieval keeps retrying.
        remoteConnectionLogic.startRtrvCommTimer();
    }

    /**
     * The TL1ErrorException triggered on error
     * @param tl1ErrorException The TL1ErrorException triggered
     */
    @Override
    protected void tl1ErrorException(final TL1ErrorException tl1ErrorException) {
        DebugUtil.println(
                "TL1ErrorException RTRV-LLDP-PEER: " +
                        tl1ErrorException.getTL1Error().getErrorDescription().trim() + " " +
                        tl1ErrorException.getTL1Error().getErrorCode());
        // STNA and SNVS end polling and report the error to the DetectedEth; any other TL1 error
        // restarts the timer for another try.
        if (shouldContinueRetreive(tl1ErrorException)) {
            remoteConnectionLogic.startRtrvCommTimer();
        } else {
            remoteConnectionLogic.stopRtrvCommTimer();
            detectedEth.errorRetrive(tl1ErrorException);
        }
    }

    /**
     * The NoOutputFromTL1Exception triggered on Exception from TL1
     * @param noOutputFromTL1Exception The NoOutputFromTL1Exception triggered
     */
    @Override
    protected void noOutputFromTL1Exception(final NoOutputFromTL1Exception noOutputFromTL1Exception) {

        DebugUtil.println("NoOutputFromTL1Exception RTRV-LLDP-PEER: " + noOutputFromTL1Exception.getMessage());

        // No output and illegal state stop polling silently, with a debug log only.
        remoteConnectionLogic.stopRtrvCommTimer();
    }

    /**
     * The IllegalStateException triggered on exception
     * @param illegalStateException The IllegalStateException triggered
     */
    @Override
    protected void illegalStateException(final IllegalStateException illegalStateException) {
        DebugUtil.println("IllegalStateException RTRV-LLDP-PEER: " + illegalStateException.getMessage());

        remoteConnectionLogic.stopRtrvCommTimer();
    }

    /**
     * Upon receiving peer info response in the DetectedEth
     * @param theTL1Responses - the response
     */
    @Override
    void receivedResponses(final TL1Response[] theTL1Responses) {
        detectedEth.rtrvCommReceived(theTL1Responses);
    }

    /**
     * Continue retrieve ? on error continue ?
     * @param theRuntimeExeption - the exception
     * @return false if theRuntimeExeption is TL1ErrorException and
     *         ErrorCode.STNA or ErrorCode.SNVS
     */
    private boolean shouldContinueRetreive(final RuntimeException theRuntimeExeption) {
        boolean retContinueRtrv = true;

        // A non-TL1 exception always returns true.
        if (theRuntimeExeption instanceof TL1ErrorException) {
            final ErrorCode errorCode = ((TL1ErrorException) theRuntimeExeption).getTL1Error().getErrorCode();
            if (errorCode.equals(ErrorCode.STNA) || errorCode.equals(ErrorCode.SNVS)) {
                retContinueRtrv = false;
            }
        }
        return retContinueRtrv;
    }

    @Override
    public void perfromCommands() {
        // Unlike the base method, this skips addPeerNameToTid, so the RTRV command goes out
        // without the peer's TID.
        remoteConnectionLogic.setMetaLightCommands(commandsSet);
        remoteConnectionLogic.executeCommands();
    }
}
