/*
 * Handles the COMMITED download state: a repeated COMMITED response tells the version state the
 * download is committed, a LOADING response becomes the new current state, and any other response
 * stops the process with an error.
 */
package com.dalmetro.upgrade.state.download;

import com.dalmetro.mlenum.UpgState;
import com.dalmetro.upgrade.data.ResponseData;
import com.dalmetro.upgrade.state.version.VersionState;

/**
 * Enters this file when state is COMMITED state.
 * 
 */
public final class DownloadStateCommited extends DownloadState {

	public DownloadStateCommited (VersionState theVersionState) {
		super(theVersionState);
	}

	/** when commited move to "loading" state, else error */
	@Override
	public void otherDownloadStateReceived(final ResponseData responseData) {
		// The factory builds a state object for the reported value; on error that object, not this
		// one, is handed on as the failing state.
		final DownloadState responseState = getDownloadState(responseData.getDownloadState());
		if (responseState.getDownloadState().equals(UpgState.LOADING)) {
			transientDownloadState(responseState);
		} else {
			errorInProcess(responseState, "AutomaticUpgrade.Information.Progress.Stop.Error");
		}
	}

	@Override
	protected UpgState getDownloadState() {
		return UpgState.COMMITED;
	}

	@Override
	protected void continueDownloadState(final ResponseData responseData) {
		versionState.downloadCommited();
	}

	@Override
	public boolean canStartDownload() {
		// One of two states shown here from which a new file download may start.
		return true;
	}
}
