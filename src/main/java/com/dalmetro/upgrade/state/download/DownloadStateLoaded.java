package com.dalmetro.upgrade.state.download;

import com.dalmetro.mlenum.UpgState;
import com.dalmetro.upgrade.data.ResponseData;
import com.dalmetro.upgrade.state.version.VersionState;

/**
 * Enters this file when state is LOADED state.
 * 
 */
public final class DownloadStateLoaded extends DownloadState {

	/**
	 * Counts consecutive responses with the expected new version and no CPE still loading; reset
	 * on any other outcome.
	 */
	private transient int canInvokeCounter = 0;

	public DownloadStateLoaded (VersionState theVersionState) {
		super(theVersionState);
	}

	@Override
	protected UpgState getDownloadState() {
		return UpgState.LOADED;
	}

	/**
	 * When loaded, move to "invoking" state; a "commited" response means the user canceled,
	 * else error.
	 */
	@Override
	public void otherDownloadStateReceived(final ResponseData responseData) {
		final DownloadState responseState = getDownloadState(responseData.getDownloadState());
		if (responseState.getDownloadState().equals(UpgState.INVOKING)) {
			transientDownloadState(responseState);
		} else if (responseState.getDownloadState().equals(UpgState.COMMITED)) {
			// COMMITED after LOADED is treated as a user cancel
			versionState.userCanceled();
			// The user cancel is reported before the state moves to COMMITED.
			transientDownloadState(responseState);
		} else {
			// Error, report that invoking is not allowed now
			errorInProcess(responseState, "AutomaticUpgrade.Information.Progress.Stop.Error");
		}
	}

	@Override
	protected void continueDownloadState(final ResponseData responseData) {

		// The new version is checked on each repeated LOADED response, before the CPE loading
		// status.
		if (isNewVersionOk(responseData)) {

			if (responseData.isCpesStillLoading()) {

				// Some CPEs are still loading, cannot send invoke yet
				canInvokeCounter = 0;
				waitingToInvoke();
			} else {
				// All cpes are in loaded state

				// Invoke only after the loaded state was received three times
				++canInvokeCounter;
				// E.g. three clean LOADED responses give 1, 2, 3; invoke goes out on the third,
				// earlier ones leave the state unchanged.
				if (canInvokeCounter >= 3) {
					// Switched before the invoke is sent, so the INVOKING reply is checked against
					// the pending action.
					transientDownloadState(new DownloadStateActionPerformed(versionState, getDownloadState(),
							UpgState.INVOKING));
					canInvokeCounter = 0;
					// send invoke command
					doInvoke();
				} // If the canInvokeCounter is smaller then three, then no change in state!
			}
		} else {
			canInvokeCounter = 0;
			// The reported new version is not the expected one
			errorInProcess(this, "AutomaticUpgrade.Information.Progress.Stop.Error.WrongNewVersion");
		}
	}

	@Override
	public boolean canStartDownload() {
		return false;
	}

}
