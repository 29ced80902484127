package com.dalmetro.upgrade.state.download;

import com.dalmetro.mlenum.UpgState;
import com.dalmetro.upgrade.data.ResponseData;
import com.dalmetro.upgrade.state.version.VersionState;

/**
 * Enters this file when state is INVOKED state.
 * 
 */
public final class DownloadStateInvoked extends DownloadState {

	/**
	 * Counts consecutive responses with all CPEs invoked; any other response resets it to 0.
	 */
	private transient int canCommitCounter = 0;

	public DownloadStateInvoked (VersionState theVersionState) {
		super(theVersionState);
	}

	@Override
	protected UpgState getDownloadState() {
		return UpgState.INVOKED;
	}

	/** when invoked move to "committing" state, else error */
	@Override
	public void otherDownloadStateReceived(final ResponseData responseData) {
		final DownloadState responseState = getDownloadState(responseData.getDownloadState());
		if (responseState.getDownloadState().equals(UpgState.COMMITING)) {
			transientDownloadState(responseState);
		} else {
			errorInProcess(responseState, "AutomaticUpgrade.Information.Progress.Stop.Error");
		}
	}

	@Override
	protected void continueDownloadState(final ResponseData responseData) {

		if (responseData.isAllCpesInvoked()) {
			// All CPE/s are in invoked state, commit after the third such response
			++canCommitCounter;
			// E.g. three INVOKED responses in a row with all CPEs invoked give 1, 2, 3, and commit
			// is sent on the third.
			if (canCommitCounter >= 3) {
				// The state is switched before the commit is sent, so the COMMITING reply is
				// matched against the pending action.
				transientDownloadState(new DownloadStateActionPerformed(versionState, getDownloadState(),
						UpgState.COMMITING));
				canCommitCounter = 0;
				doCommit();
			}
		} else {
			canCommitCounter = 0;
			waitingToAutoDownload();
		}
	}

	@Override
	public boolean canStartDownload() {
		return false;
	}

}
