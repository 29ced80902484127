package com.taldaTia.pcgui.detectedCpes.logic;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.tl1.TL1ErrorException;
import com.taldaTia.pcgui.detectedCpes.metalight.DetectedCPE;
import com.taldaTia.tl1.NoOutputFromTL1Exception;
import com.taldaTia.tl1.TimeoutException;
import com.taldaTia.util.DebugUtil;

/**
 * Sends the RTRV-COMM-PEER command for a detected CPE and handles its
 * responses and errors, restarting or stopping the retrieve timer.
 * 
 */
public class RemoteConnectionRtrvComm extends AbstractRemoteConnectionManager {

	/**
	 * constructor
	 * 
	 * @param newDetectedCpe
	 *            A reference to the detected cpe object.
	 */
	public RemoteConnectionRtrvComm(DetectedCPE newDetectedCpe) {
		super(newDetectedCpe);
		// The set holds exactly one command, the RTRV-COMM-PEER for this CPE's HSL.
		commandsSet = new MetaLightCommand[1];
		commandsSet[0] = new MetaLightCommand(CommandVerb.RTRV,
				CommandModifier.COMM, CommandModifier.PEER);
		// The HSL aid is read once here, so later changes to the CPE's HSL aid are not reflected
		// in the command.
		commandsSet[0].setProperty(DetectedCPEProperty.RETRIEVE_HSL_ID,
				newDetectedCpe.getHslAid());
	}

	/**
	 * An overriden method.
	 */
	protected void timeOutException(TimeoutException timeoutException) {
		DebugUtil.println("timeOutException... in RTRV-COMM-PEER:: "
				+ detectedCPE.getDetectedCpeIp());
		// A timeout is treated as temporary: the retrieve timer is restarted so the command is
		// sent again.
		remoteConnectionLogic.startRtrvCommTimer();
	}

	/**
	 * An overriden method.
	 */
	protected void tl1ErrorException(TL1ErrorException tl1ErrorException) {
		DebugUtil
				.println("TL1ErrorException RTRV-COMM-PEER: "
						+ tl1ErrorException.getTL1Error().getErrorDescription()
						+ " " + tl1ErrorException.getTL1Error().getErrorCode());
		// Only STNA and SNVS stop the retries; any other TL1 error restarts the timer.
		if (shouldContinueRetreive(tl1ErrorException)) {
			remoteConnectionLogic.startRtrvCommTimer();
		} else {
			// The timer is stopped before reporting the error, so no further retrieve is scheduled
			// after a permanent failure.
			remoteConnectionLogic.stopRtrvCommTimer();
			detectedCPE.errorRetrive(tl1ErrorException);
		}

	}

	/**
	 * An overriden method.
	 */
	protected void noOutputFromTL1Exception(
			NoOutputFromTL1Exception noOutputFromTL1Exception) {
		DebugUtil.println("NoOutputFromTL1Exception RTRV-COMM-PEER: "
				+ noOutputFromTL1Exception.getMessage());
		// Unlike a timeout, a missing output ends the retries and the CPE is not told of an error.
		remoteConnectionLogic.stopRtrvCommTimer();
	}

	/**
	 * An overriden method.
	 */
	protected void illegalStateException(
			IllegalStateException illegalStateException) {
		DebugUtil.println("IllegalStateException RTRV-COMM-PEER: "
				+ illegalStateException.getMessage());
		remoteConnectionLogic.stopRtrvCommTimer();
	}

	/**
	 * An overriden method.
	 */
	void receivedResponses(TL1Response[] tl1Responses) {
		detectedCPE.rtrvCommReceived(tl1Responses);
	}

	/**
	 * This method check determine whenever error is a permanent error or
	 * temporal error.
	 * 
	 * @param theRuntimeExeption
	 * @return false for the permanent errors STNA and SNVS, true otherwise
	 */

	private boolean shouldContinueRetreive(RuntimeException theRuntimeExeption) {
		boolean retContinueRtrv = true;
		// A non-TL1 exception never counts as permanent, so it always yields true.
		if (theRuntimeExeption instanceof TL1ErrorException) {
			ErrorCode errorCode = (((TL1ErrorException) theRuntimeExeption)
					.getTL1Error()).getErrorCode();
			if ((errorCode.equals(ErrorCode.STNA))
					|| (errorCode.equals(ErrorCode.SNVS))) {
				retContinueRtrv = false;
			}
		}
		return retContinueRtrv;
	}

	public void perfromCommands() {
		// The commands must be set before executeCommands, which runs whatever set was last handed
		// to the logic object.
		remoteConnectionLogic.setMetaLightCommands(commandsSet);
		remoteConnectionLogic.executeCommands();
	}

}
