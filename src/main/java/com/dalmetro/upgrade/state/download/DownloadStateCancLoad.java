/*
 * Download state for CANC_LOAD; it keeps the base handlers, so any response stops the process with
 * the generic error and downloads cannot start here.
 */
package com.dalmetro.upgrade.state.download;

import com.dalmetro.mlenum.UpgState;
import com.dalmetro.upgrade.state.version.VersionState;

/**
 * Enters this file when state is CANC_LOAD state.
 * 
 */
public final class DownloadStateCancLoad extends DownloadState {

	public DownloadStateCancLoad (VersionState theVersionState) {
		super(theVersionState);
	}

	@Override
	protected UpgState getDownloadState() {
		return UpgState.CANC_LOAD;
	}

	@Override
	public boolean canStartDownload() {
		return false;
	}
}
