/*
 * Download state for INVOKE_FAILED; it relies on the base handlers, so every response ends in the
 * generic stop error and no download may start.
 */
package com.dalmetro.upgrade.state.download;

import com.dalmetro.mlenum.UpgState;
import com.dalmetro.upgrade.state.version.VersionState;

/**
 * Enters this file when state is INVOKE_FAILED state.
 * 
 */
public final class DownloadStateInvokeFailed extends DownloadState {

	public DownloadStateInvokeFailed (VersionState theVersionState) {
		super(theVersionState);
	}

	@Override
	protected UpgState getDownloadState() {
		return UpgState.INVOKE_FAILED;
	}

	@Override
	public boolean canStartDownload() {
		return false;
	}
}
