/*
 * Download state for CANC_INVOKE with no handlers of its own, so every response, matching or not,
 * stops the process with the generic error and no download starts.
 */
package com.dalmetro.upgrade.state.download;

import com.dalmetro.mlenum.UpgState;
import com.dalmetro.upgrade.state.version.VersionState;

/**
 * Enters this file when state is CANC_INVOKE state.
 * 
 */
public final class DownloadStateCancInvoke extends DownloadState {

	public DownloadStateCancInvoke (VersionState theVersionState) {
		super(theVersionState);
	}

	@Override
	protected UpgState getDownloadState() {
		return UpgState.CANC_INVOKE;
	}

	@Override
	public boolean canStartDownload() {
		return false;
	}
}
