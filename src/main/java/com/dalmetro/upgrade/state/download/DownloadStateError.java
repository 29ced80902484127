/*
 * Marks a failed download and keeps the state that was current when the failure happened, read
 * back through getLastDownloadState.
 */
package com.dalmetro.upgrade.state.download;

import com.dalmetro.mlenum.UpgState;
import com.dalmetro.upgrade.state.version.VersionState;

/**
 * Enters this file when state is ERROR state.
 * 
 */
public final class DownloadStateError extends DownloadState {

	private transient DownloadState lastDownloadState;

	/**
	 * Leaves both the version state and the last state null.
	 */
	public DownloadStateError () {
		this(null, null);
	}

	public DownloadStateError (VersionState theVersionState, final DownloadState state) {
		super(theVersionState);
		lastDownloadState = state;
	}

	/**
	 * @return Last download state
	 */
	public DownloadState getLastDownloadState() {
		return lastDownloadState;
	}

	@Override
	protected UpgState getDownloadState() {
		// Has no UpgState of its own, so a reported state never equals it.
		return null;
	}

	@Override
	public boolean canStartDownload() {
		return false;
	}
}
