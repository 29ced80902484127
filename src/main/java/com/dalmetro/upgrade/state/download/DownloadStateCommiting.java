package com.dalmetro.upgrade.state.download;

import com.dalmetro.mlenum.UpgState;
import com.dalmetro.upgrade.data.ResponseData;
import com.dalmetro.upgrade.state.version.VersionState;

/**
 * Enters this file when state is COMMITING state.
 * 
 */
public final class DownloadStateCommiting extends DownloadState {

	public DownloadStateCommiting (VersionState theVersionState) {
		super(theVersionState);
	}

	@Override
	protected UpgState getDownloadState() {
		return UpgState.COMMITING;
	}

	/** when committing move to "commited" state, else error */
	@Override
	public void otherDownloadStateReceived(final ResponseData responseData) {
		final DownloadState responseState = getDownloadState(responseData.getDownloadState());
		// From COMMITING only COMMITED is legal; all other states stop with an error.
		if (responseState.getDownloadState().equals(UpgState.COMMITED)) {
			transientDownloadState(responseState);
		} else {
			errorInProcess(responseState, "AutomaticUpgrade.Information.Progress.Stop.Error");
		}
	}

	/**
	 * A repeated COMMITING response keeps waiting and tells the version state commit is in
	 * progress.
	 */
	@Override
	protected void continueDownloadState(final ResponseData responseData) {
		// If download state results in continue:
		versionState.commiting();
	}

	@Override
	public boolean canStartDownload() {
		return false;
	}
}
