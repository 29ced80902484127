package com.dalmetro.upgrade.state.download;

import com.dalmetro.mlenum.UpgState;
import com.dalmetro.upgrade.data.ResponseData;
import com.dalmetro.upgrade.state.version.VersionState;
import com.dalmetro.upgrade.utils.StatesFactory;

/**
 * Abstract state class for software download
 * 
 */
public abstract class DownloadState {

	/**
	 * Shared with the owning version state; every transition, error report and CPE signal in these
	 * classes goes through it.
	 */
	protected final transient VersionState versionState;

	/**
	 * @param theVersionState the version state
	 */
	protected DownloadState(VersionState theVersionState) {
		versionState = theVersionState;
	}

	/**
	 * Updates the status received when retrieving the software.
	 * 
	 * @param responseData the object holding the retrieved status
	 */
	public final void retrieveSwRecieved(ResponseData responseData) {
		// Check if received state is equal with current state
		if (responseData.getDownloadState().equals(getDownloadState())) {
			// Everything is in track, continue software download
			continueDownloadState(responseData);
		} else {
			// There is a new downloadState, handle it
			otherDownloadStateReceived(responseData);
		}

	}

	/** Get the download state from the states factory */
	protected final DownloadState getDownloadState(final UpgState downloadState) {
		// Each response state is built by the factory with the same version state, so transitions
		// stay on one owner.
		return StatesFactory.getStatesFactory().getDownloadState(downloadState, versionState);
	}

	/** Alert the version state that error has occurred */
	protected final void errorInProcess(final DownloadState newDownloadState, final String errorMessage) {
		versionState.errorInProcess(newDownloadState, errorMessage);
	}

	/** Assign new download state */
	protected final void transientDownloadState(final DownloadState newDownloadState) {
		versionState.setDownloadState(newDownloadState);
	}

	/** Send commit signal to specific CPE/s */
	protected final void doCommit() {
		versionState.doCommit();
	}

	/** Send reset signal to specific CPE/s */
	protected final void doReset() {
		versionState.doReset();
	}

	/** Send invoke signal to specific CPE/s */
	protected final void doInvoke() {
		versionState.doInvoke();
	}

	/** Send cancel operation signal to specific CPE/s */
	protected final void doCancel() {
		versionState.doCancel();
	}

	/**
	 * Wait for the CPEs before invoking
	 */
	protected final void waitingToInvoke() {
		versionState.waitingToInvoke();
	}

	/**
	 * Wait for the CPEs before continuing the automatic download
	 */
	protected final void waitingToAutoDownload() {
		versionState.waitingToAutoDownload();
	}

	/** Perform the following steps if the new state is different from current state. */
	protected void otherDownloadStateReceived(final ResponseData responseData) {
		// By default any state change is an error; subclasses override this to allow their legal
		// transitions.
		errorInProcess(this, "AutomaticUpgrade.Information.Progress.Stop.Error");
	};

	/** Perform the following steps if the new state equal to the current state. */
	protected void continueDownloadState(final ResponseData responseData) {
		// By default a repeated state is also an error; only states that override this may stay
		// where they are.
		errorInProcess(this, "AutomaticUpgrade.Information.Progress.Stop.Error");
	};

	@Override
	public String toString() {
		// Throws NullPointerException for the error state, whose download state is null.
		return getDownloadState().toString();
	}

	/** Get the download state */
	protected abstract UpgState getDownloadState();

	/** if file download can start */
	public abstract boolean canStartDownload();

	/** if current or new version ok has to be verify */
	public final boolean isNewVersionOk(final ResponseData responseData) {
		return versionState.isNewVersionOk(responseData);
	}
}
