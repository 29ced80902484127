package com.dalmetro.upgrade.state.download;

import com.dalmetro.mlenum.UpgState;
import com.dalmetro.upgrade.data.ResponseData;
import com.dalmetro.upgrade.state.version.VersionState;

/**
 * Enters this file when state is LOADING state.
 * 
 */
public final class DownloadStateLoading extends DownloadState {

	public DownloadStateLoading (VersionState theVersionState) {
		super(theVersionState);
	}

	@Override
	protected UpgState getDownloadState() {
		return UpgState.LOADING;
	}

	/**
	 * when loaded move to "loaded" state, when load failed report download failure,
	 * else error
	 */
	@Override
	public void otherDownloadStateReceived(final ResponseData responseData) {
		final DownloadState responseState = getDownloadState(responseData.getDownloadState());
		// Only LOADED continues; LOAD_FAILED gets its own download-failed message, any other state
		// the general error.
		if (responseState.getDownloadState().equals(UpgState.LOADED)) {
			transientDownloadState(responseState);
		} else if (responseState.getDownloadState().equals(UpgState.LOAD_FAILED)) {
			errorInProcess(responseState, "AutomaticUpgrade.Information.Progress.Stop.DownloadFailed");
		} else {
			errorInProcess(responseState, "AutomaticUpgrade.Information.Progress.Stop.Error");
		}
	}

	/**
	 * A repeated LOADING response means the download is still running.
	 */
	@Override
	protected void continueDownloadState(final ResponseData responseData) {
		// If download state results in continue:
		versionState.downloading();
	}

	@Override
	public boolean canStartDownload() {
		return false;
	}
}
