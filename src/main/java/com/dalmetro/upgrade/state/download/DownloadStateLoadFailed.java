/*
 * Handles LOAD_FAILED: a repeated LOAD_FAILED response calls the same version-state hook as a
 * committed download, a LOADING response (a new load) becomes the current state, and anything else
 * stops the process with the generic error.
 */
package com.dalmetro.upgrade.state.download;

import com.dalmetro.mlenum.UpgState;
import com.dalmetro.upgrade.data.ResponseData;
import com.dalmetro.upgrade.state.version.VersionState;

/**
 * Enters this file when state is LOAD_FAILED state.
 * 
 */
public final class DownloadStateLoadFailed extends DownloadState {

	public DownloadStateLoadFailed (VersionState theVersionState) {
		super(theVersionState);
	}

	@Override
	protected UpgState getDownloadState() {
		return UpgState.LOAD_FAILED;
	}

	/** when new load move to "loading" state, else error */
	@Override
	public void otherDownloadStateReceived(final ResponseData responseData) {
		final DownloadState responseState = getDownloadState(responseData.getDownloadState());
		if (responseState.getDownloadState().equals(UpgState.LOADING)) {
			transientDownloadState(responseState);
		} else {
			errorInProcess(responseState, "AutomaticUpgrade.Information.Progress.Stop.Error");
		}
	}

	@Override
	protected void continueDownloadState(final ResponseData responseData) {
		// Reuses the committed-download hook of DownloadStateCommited rather than a
		// failure-specific one.
		versionState.downloadCommited();
	}

	@Override
	public boolean canStartDownload() {
		// Like COMMITED, a failed load lets a fresh download start.
		return true;
	}

}
