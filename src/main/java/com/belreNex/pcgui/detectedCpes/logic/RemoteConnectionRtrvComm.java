package com.belreNex.pcgui.detectedCpes.logic;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.tl1.NoOutputFromTL1Exception;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.belreNex.pcgui.detectedCpes.metalight.DetectedCPE;
import com.belreNex.util.DebugUtil;

/**
 * this class is responsible to perform remote connection for RTRV_COMM
 *
 */
public class RemoteConnectionRtrvComm extends AbstractRemoteConnectionManager {

    /**
     * Tells rtrvCommReceived which of the three retrieve commands produced the responses.
     */
    private int isRtrv;
    private static int isRtrvCommPeer = 1;
    private static int isRtrvHslCpe = 2;
    private static int isRtrvCommCpe = 3;

    /**
     * constructor.
     *
     * @param newDetectedCpe DetectedCPE object
     */
    public RemoteConnectionRtrvComm(DetectedCPE newDetectedCpe) {
        super(newDetectedCpe);
        commandsSet = new MetaLightCommand[1];
        // RTRV-COMM-PEER, addressed by the HSL id of the detected CPE.
        commandsSet[0] = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.COMM, CommandModifier.PEER);
        commandsSet[0].setProperty(DetectedCPEProperty.RETRIEVE_HSL_ID, newDetectedCpe.getHslAid());
        isRtrv = isRtrvCommPeer;
    }

    /**
     * Constructor for unknow command - need to send, to check if HSL CPE.
     *
     * @param newDetectedCpe the CPE.
     * @param is3RdCPE signal that is unknown.
     */
    public RemoteConnectionRtrvComm(DetectedCPE newDetectedCpe, boolean is3RdCPE) {
        // Only the overload matters; the flag value is never read.
        super(newDetectedCpe);
        commandsSet = new MetaLightCommand[1];
        commandsSet[0] = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.HSL, CommandModifier.CPE);
        commandsSet[0].setProperty(DetectedCPEProperty.RETRIEVE_HSL_ID, newDetectedCpe.getHslAid());
        isRtrv = isRtrvHslCpe;
    }

    /**
     * constructor to check if the CPE is ML40 CPE.
     *
     * @param newDetectedCpe the CPE.
     * @param ml40Cpe need to signal that the Remote should check ML40.
     */
    public RemoteConnectionRtrvComm(DetectedCPE newDetectedCpe, String ml40Cpe) {
        // Only the overload matters; the string value is never read.
        super(newDetectedCpe);
        commandsSet = new MetaLightCommand[1];
        commandsSet[0] = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.COMM, CommandModifier.CPE);
        commandsSet[0].setProperty(DetectedCPEProperty.RETRIEVE_HSL_ID, newDetectedCpe.getHslAid());
        isRtrv = isRtrvCommCpe;
    }

    /**
     * implement the timeOutException method
     *
     * @param timeoutException exception
     */
    @Override
    protected void timeOutException(TimeoutException timeoutException) {
        DebugUtil.println("timeOutException... in RTRV-COMM-CPE:: " + detectedCPE.getDetectedCpeIp());
        // A timeout re-arms the retry timer, so the same command is sent again after the delay
        // until the attempt limit is reached.
        remoteConnectionLogic.startRtrvCommTimer();
    }

    /**
     * implement the tl1ErrorException method
     *
     * @param tl1ErrorException exception
     */
    @Override
    protected void tl1ErrorException(TL1ErrorException tl1ErrorException) {
        DebugUtil.println("TL1ErrorException RTRV-COMM-CPE: " + tl1ErrorException.getTL1Error().getErrorDescription().trim() +  " " + tl1ErrorException.getTL1Error().getErrorCode());

        // Any error code except STNA and SNVS is treated as transient and retried after the timer
        // delay.
        if (shouldContinueRetreive(tl1ErrorException)) {
            remoteConnectionLogic.startRtrvCommTimer();
        } else {
            remoteConnectionLogic.stopRtrvCommTimer();
            // Final errors stop the retries and are reported to the CPE.
            detectedCPE.errorRetrive(tl1ErrorException);
        }

    }

    /**
     * implement the noOutputFromTL1Exception method
     *
     * @param noOutputFromTL1Exception exception
     */
    @Override
    protected void noOutputFromTL1Exception(NoOutputFromTL1Exception noOutputFromTL1Exception) {
        DebugUtil.println("NoOutputFromTL1Exception RTRV-COMM-CPE: " + noOutputFromTL1Exception.getMessage());
        // No output and illegal state are not retried, and nothing is reported to the CPE.
        remoteConnectionLogic.stopRtrvCommTimer();
    }

    /**
     * implement the illegalStateException method
     *
     * @param illegalStateException exception
     */
    @Override
    protected void illegalStateException(IllegalStateException illegalStateException) {
        DebugUtil.println("IllegalStateException RTRV-COMM-MA: " + illegalStateException.getMessage());
        remoteConnectionLogic.stopRtrvCommTimer();
    }

    /**
     * implement the receivedResponses method
     *
     * @param tl1Responses Responses
     */
    @Override
    void receivedResponses(TL1Response[] tl1Responses) {

        detectedCPE.rtrvCommReceived(tl1Responses, isRtrv);

    }

    /**
     * checks whether retrieving should be retried after the given error
     *
     * @param theRuntimeExeption the error that occurred
     * @return should continue
     */
    private boolean shouldContinueRetreive(RuntimeException theRuntimeExeption) {
        boolean retContinueRtrv = true;
        if (theRuntimeExeption instanceof TL1ErrorException) {
            ErrorCode errorCode = ((TL1ErrorException) theRuntimeExeption).getTL1Error().getErrorCode();

            if (errorCode.equals(ErrorCode.STNA)) {
                retContinueRtrv = false;
            } else if (errorCode.equals(ErrorCode.SNVS)) {
                retContinueRtrv = false;
            }
        }
        return retContinueRtrv;
    }

    /**
     * Execute Command.
     */
    @Override
    public void perfromCommands() {
        // The command set must be handed over before execution, because the logic object holds no
        // commands of its own.
        remoteConnectionLogic.setMetaLightCommands(commandsSet);
        remoteConnectionLogic.executeCommands();
    }
}
