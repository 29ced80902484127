package com.dalmetro.upgrade.state.download;

import com.dalmetro.mlenum.UpgState;
import com.dalmetro.upgrade.data.ResponseData;
import com.dalmetro.upgrade.state.version.VersionState;

/**
 * Enters this file when state is INVOKING state.
 * 
 */
public final class DownloadStateInvoking extends DownloadState {

	public DownloadStateInvoking (VersionState theVersionState) {
		super(theVersionState);
	}

	/** when invoking move to "invoked" state, else error */
	@Override
	public void otherDownloadStateReceived(final ResponseData responseData) {
		final DownloadState responseState = getDownloadState(responseData.getDownloadState());
		// From INVOKING only INVOKED is legal; all other states stop with an error.
		if (responseState.getDownloadState().equals(UpgState.INVOKED)) {
			transientDownloadState(responseState);
		} else {
			errorInProcess(responseState, "AutomaticUpgrade.Information.Progress.Stop.Error");
		}
	}

	@Override
	protected UpgState getDownloadState() {
		return UpgState.INVOKING;
	}

	/**
	 * A repeated INVOKING response keeps waiting and tells the version state invoke is in
	 * progress.
	 */
	@Override
	protected void continueDownloadState(final ResponseData responseData) {
		// If download state results in continue:
		versionState.invoking();
	}

	@Override
	public boolean canStartDownload() {
		return false;
	}
}
