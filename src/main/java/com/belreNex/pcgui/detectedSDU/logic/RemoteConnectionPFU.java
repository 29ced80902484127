/*
 * Retrieves equipment data from a detected SDU with one RTRV-EQPT command, either for all
 * equipment or for the single AID given to the constructor. perfromCommands and
 * perfromCommandsWithAid hand the command array to the shared RemoteConnectionLogic, which runs it
 * off the event dispatch thread and then calls back receivedResponses, receivedResponsesExist or
 * one of the exception handlers here. Those handlers either restart the retrieve timer for another
 * attempt or stop it: timeouts and most TL1 errors lead to a repeat, while missing output and
 * illegal state end the attempt.
 */
package com.belreNex.pcgui.detectedSDU.logic;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.tl1.NoOutputFromTL1Exception;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.belreNex.pcgui.detectedSDU.metalight.DetectedSDU;
import com.belreNex.util.DebugUtil;

/**
 * implementation of remote connection get PFU data
 * 
 * 
 */
public class RemoteConnectionPFU extends AbstractRemoteConnectionManager {

	private boolean isSpecificPFU = false;

	/**
	 * Ctor with only the SDU as param, and not aid
	 * 
	 * @param newDetectedSDU
	 */
	public RemoteConnectionPFU(DetectedSDU newDetectedSDU) {
		super(newDetectedSDU);
		isSpecificPFU = false;
		commandsSet = new MetaLightCommand[1];
		commandsSet[0] = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.EQPT);
	}

	/**
	 * Ctor for retrieving the PFU with the given aid
	 * 
	 * @param newDetectedSDU
	 * @param aid
	 */
	public RemoteConnectionPFU(DetectedSDU newDetectedSDU, CAid aid) {
		super(newDetectedSDU);
		isSpecificPFU = true;
		commandsSet = new MetaLightCommand[1];
		commandsSet[0] = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.EQPT);
		// The AID is set while the EQPT modifier built on the line above is kept.
		commandsSet[0].setAidWithoutChangeModifier(aid);

	}

	@Override
	protected void timeOutException(TimeoutException timeoutException) {
		DebugUtil.println("timeOutException... in RTRV-PFU: " + detectedSDU.getDetectedSDUIp() + " "
				+ timeoutException.toString());
		// Restarting the timer schedules another attempt, and RemoteConnectionLogic stops running
		// commands once its consecutive-attempt counter reaches NUM_OF_RETRIES. Before this
		// handler runs, the logic has already passed null to receivedResponses.
		this.remoteConnectionLogic.startRtrvCommTimer();
	}

	@Override
	protected void tl1ErrorException(TL1ErrorException tl1ErrorException) {
		DebugUtil.println("TL1ErrorException RTRV-PFU: "
				+ tl1ErrorException.getTL1Error().getErrorDescription().trim() + " "
				+ tl1ErrorException.getTL1Error().getErrorCode() + " "
				+ tl1ErrorException.toString());
		// Example: PLNA is neither STNA nor SNVS, so after the re-login below the timer restarts
		// and the retrieve runs again. STNA instead stops the timer and reports the error to the
		// SDU.
		if (this.shouldContinueRetreive(tl1ErrorException)) {
			this.remoteConnectionLogic.startRtrvCommTimer();
		} else {
			this.remoteConnectionLogic.stopRtrvCommTimer();
			this.detectedSDU.errorRetrive(tl1ErrorException);
		}
	}

	@Override
	protected void noOutputFromTL1Exception(NoOutputFromTL1Exception noOutputFromTL1Exception) {
		DebugUtil.println("NoOutputFromTL1Exception RTRV-PFU: " + noOutputFromTL1Exception.getMessage()
				+ " " + noOutputFromTL1Exception.toString());
		this.remoteConnectionLogic.stopRtrvCommTimer();
	}

	@Override
	protected void illegalStateException(IllegalStateException illegalStateException) {
		DebugUtil.println("IllegalStateException RTRV-PFU: " + illegalStateException.getMessage() + " "
				+ illegalStateException.toString());
		this.remoteConnectionLogic.stopRtrvCommTimer();
	}

	@Override
	void receivedResponses(TL1Response[] tl1Responses) {
		// Besides the normal array, whose single entry matches the one EQPT command, this also
		// receives null after a timeout.
		this.detectedSDU.rtrvPFUReceived(tl1Responses);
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
			// Only these two codes end retrying. Any other TL1 error code, or an exception that is
			// not a TL1ErrorException, keeps the default of true.
			if (errorCode.equals(ErrorCode.STNA) || errorCode.equals(ErrorCode.SNVS)) {
				retContinueRtrv = false;
			}
			// on PLNA log in to the detected SDU again
			if (errorCode.equals(ErrorCode.PLNA)) {
				// The SDU is marked logged out before the network element is asked to log in
				// again. The method still returns true, so a retry is still scheduled.
				this.detectedSDU.setSDULogInActive(false);
				super.getMetaLightNE().logInDetectedSDU();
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
	public boolean perfromCommandsWithAid() {
		this.remoteConnectionLogic.setMetaLightCommands(this.commandsSet);
		// Returns false when called on the event dispatch thread, because the work is then
		// rescheduled on the TL1 worker and its result is dropped.
		return this.remoteConnectionLogic.executeWithAidCommands();
	}

	@Override
	boolean receivedResponsesExist(TL1Response[] tl1Responses) {
		return this.detectedSDU.rtrvPFUAidReceived(tl1Responses);
	}
}
