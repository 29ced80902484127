/*
 * Download state for OK; it adds no handlers, so every response ends in the generic stop error and
 * no new download may start from here.
 */
package com.dalmetro.upgrade.state.download;

import com.dalmetro.mlenum.UpgState;
import com.dalmetro.upgrade.state.version.VersionState;

/**
 * Enters this file when state is OK state.
 * 
 */
public final class DownloadStateOk extends DownloadState {

	public DownloadStateOk (VersionState theVersionState) {
		super(theVersionState);
	}

	@Override
	protected UpgState getDownloadState() {
		return UpgState.OK;
	}

	@Override
	public boolean canStartDownload() {
		return false;
	}
}
