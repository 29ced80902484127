package com.dalmetro.upgrade.state.download;

import com.dalmetro.mlenum.UpgState;
import com.dalmetro.upgrade.data.ResponseData;
import com.dalmetro.upgrade.state.version.VersionState;

/**
 * If action sent (invoke/commit) and a response with new state was not received, the
 * current state is: DownloadAction, until response the state will be triggered to
 * INVOKING/COMMITING states.
 * 
 */
public final class DownloadStateActionPerformed extends DownloadState {

	/**
	 * Reported as this object's own state, so a response repeating the origin state goes to
	 * continueDownloadState and keeps waiting.
	 */
	private final transient UpgState originState;
	/**
	 * The only state accepted from a response; any other change is an error.
	 */
	private final transient UpgState expectedState;

	/**
	 * @param theVersionState the version state
	 * @param thisState the state in which we entered download action (loaded or invoked)
	 * @param nextState the state we would like to get from the response
	 */
	protected DownloadStateActionPerformed(VersionState theVersionState, final UpgState thisState, final UpgState nextState) {
		super(theVersionState);

		originState = thisState;
		expectedState = nextState;

	}

	/** if next state is the expected state continue to that state, otherwise error */
	@Override
	public void otherDownloadStateReceived(final ResponseData responseData) {

		final DownloadState responseState = getDownloadState(responseData.getDownloadState());

		// The factory object for the response decides, so e.g. LOADED with expected INVOKING moves
		// on only when INVOKING arrives.
		if (responseState.getDownloadState().equals(expectedState)) {
			// Received response with the expected state we are waiting for
			transientDownloadState(responseState);
		} else {
			errorInProcess(responseState, "AutomaticUpgrade.Information.Progress.Stop.Error");
		}
	}

	/** the device has not reacted to the action yet: keep waiting for the expected state */
	@Override
	protected void continueDownloadState(final ResponseData responseData) {
	}

	@Override
	protected UpgState getDownloadState() {
		return originState;
	}

	/** download state where action was performed */
	public UpgState getOriginState() {
		return originState;
	}

	/** download state expected to get from response */
	public UpgState getExpectedState() {
		return expectedState;
	}

	@Override
	public boolean canStartDownload() {
		// No download may start while an invoke or commit awaits its response.
		return false;
	}

}
