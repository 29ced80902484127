/*
 * Polls a detected SDU with three retrieve commands, COMM, NETYPE and EQPT, sent one after another
 * through the shared RemoteConnectionLogic. The resulting response array is passed to the SDU's
 * rtrvCommReceived. The exception handlers choose between restarting the retrieve timer for
 * another try and stopping it, and STNA and SNVS TL1 errors are also reported to the SDU through
 * errorRetrive.
 */
package com.belreNex.pcgui.detectedSDU.logic;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.tl1.NoOutputFromTL1Exception;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.belreNex.pcgui.detectedSDU.metalight.DetectedSDU;
import com.belreNex.util.DebugUtil;

/**
 * implementation of remote connection with another SDU
 * 
 * 
 */
public class RemoteConnectionRtrvComm extends AbstractRemoteConnectionManager {

	public RemoteConnectionRtrvComm(DetectedSDU newDetectedSDU) {
		super(newDetectedSDU);
		// Response i in the array given to receivedResponses belongs to command i, so reordering
		// these entries changes which response the SDU reads as COMM, NETYPE or EQPT.
		this.commandsSet = new MetaLightCommand[3];
		this.commandsSet[0] = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.COMM);
		this.commandsSet[1] = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.NETYPE);
		this.commandsSet[2] = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.EQPT);
	}

	@Override
	protected void timeOutException(TimeoutException timeoutException) {
		DebugUtil.println("timeOutException... in RTRV-COMM: " + detectedSDU.getDetectedSDUIp() + " "
				+ timeoutException.toString());
		// Another attempt follows. Repeated timeouts are capped by the retry counter in
		// RemoteConnectionLogic.
		this.remoteConnectionLogic.startRtrvCommTimer();
	}

	@Override
	protected void tl1ErrorException(TL1ErrorException tl1ErrorException) {
		DebugUtil.println("TL1ErrorException RTRV-COMM: "
				+ tl1ErrorException.getTL1Error().getErrorDescription().trim() + " "
				+ tl1ErrorException.getTL1Error().getErrorCode() + " "
				+ tl1ErrorException.toString());
		if (this.shouldContinueRetreive(tl1ErrorException)) {
			this.remoteConnectionLogic.startRtrvCommTimer();
		} else {
			this.remoteConnectionLogic.stopRtrvCommTimer();
			this.detectedSDU.errorRetrive(tl1ErrorException);
		}
	}

	@Override
	protected void noOutputFromTL1Exception(NoOutputFromTL1Exception noOutputFromTL1Exception) {
		DebugUtil.println("NoOutputFromTL1Exception RTRV-COMM: "
				+ noOutputFromTL1Exception.getMessage() + " " + noOutputFromTL1Exception.toString());
		// There is no retry on missing output: the timer is stopped and no responses are
		// forwarded.
		this.remoteConnectionLogic.stopRtrvCommTimer();
	}

	@Override
	protected void illegalStateException(IllegalStateException illegalStateException) {
		DebugUtil.println("IllegalStateException RTRV-COMM: " + illegalStateException.getMessage()
				+ " " + illegalStateException.toString());
		this.remoteConnectionLogic.stopRtrvCommTimer();
	}

	@Override
	void receivedResponses(TL1Response[] tl1Responses) {
		// This also receives null when a command times out, because RemoteConnectionLogic forwards
		// null before it calls timeOutException.
		this.detectedSDU.rtrvCommReceived(tl1Responses);
	}

	/**
	 * Check if we should continue trying to retrive data from the remote SDU, or to stop
	 * 
	 * @param theRuntimeExeption the last exception we got when trying
	 * @return true if a more retries should be done
	 */
	private boolean shouldContinueRetreive(RuntimeException theRuntimeExeption) {
		boolean retContinueRtrv = true;
		if (theRuntimeExeption instanceof TL1ErrorException) {
			ErrorCode errorCode = ((TL1ErrorException) theRuntimeExeption).getTL1Error()
					.getErrorCode();
			// No error code triggers a new login here, so PLNA simply keeps retrying like any
			// other code except these two.
			if (errorCode.equals(ErrorCode.STNA) || errorCode.equals(ErrorCode.SNVS)) {
				retContinueRtrv = false;
			}
		}
		return retContinueRtrv;
	}

	@Override
	public void perfromCommands() {
		this.remoteConnectionLogic.setMetaLightCommands(this.commandsSet);
		this.remoteConnectionLogic.executeCommands();
	}

	@Override
	boolean receivedResponsesExist(TL1Response[] tl1ResponsesSet) {
		// responses are not checked for this connection
		return false;
	}
}
