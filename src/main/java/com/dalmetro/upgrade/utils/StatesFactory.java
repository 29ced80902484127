/*
 * Chooses the state objects that drive an upgrade. getVersionState reads the current major and
 * minor software strings from a ResponseData and returns the matching VersionState, or
 * VersionStateError when the pair is not recognized. getDownloadState then maps an UpgState value
 * onto a new DownloadState that wraps a VersionState, so a version state is normally obtained
 * first and passed into each download-state lookup. One eagerly created instance is shared through
 * getStatesFactory, and it holds no other fields.
 */
package com.dalmetro.upgrade.utils;

import com.dalmetro.mlenum.UpgState;
import com.dalmetro.upgrade.context.Downloader;
import com.dalmetro.upgrade.data.ResponseData;
import com.dalmetro.upgrade.state.download.DownloadState;
import com.dalmetro.upgrade.state.download.DownloadStateCancInvoke;
import com.dalmetro.upgrade.state.download.DownloadStateCancLoad;
import com.dalmetro.upgrade.state.download.DownloadStateCommitFailed;
import com.dalmetro.upgrade.state.download.DownloadStateCommited;
import com.dalmetro.upgrade.state.download.DownloadStateCommiting;
import com.dalmetro.upgrade.state.download.DownloadStateInvokeFailed;
import com.dalmetro.upgrade.state.download.DownloadStateInvoked;
import com.dalmetro.upgrade.state.download.DownloadStateInvoking;
import com.dalmetro.upgrade.state.download.DownloadStateLoadFailed;
import com.dalmetro.upgrade.state.download.DownloadStateLoaded;
import com.dalmetro.upgrade.state.download.DownloadStateLoading;
import com.dalmetro.upgrade.state.download.DownloadStateOk;
import com.dalmetro.upgrade.state.version.VersionState;
import com.dalmetro.upgrade.state.version.VersionStateError;
import com.dalmetro.upgrade.state.version.VersionState_3_0_205;
import com.dalmetro.upgrade.state.version.VersionState_3_0_423;
import com.dalmetro.upgrade.state.version.VersionState_5_0;
import com.dalmetro.util.InternalSoftwareException;

/**
 * @invisible
 * 
 *            The StateFactory class enabels to get a download state or a version
 *            (for an ACX) by a checking software current version. this is
 *            necessary because different ACXs have different downloading
 *            procedures.
 * 
 */
public class StatesFactory {

	/**
	 * Created when the class is initialized, so every call to getStatesFactory returns this same
	 * object.
	 */
	private static StatesFactory instance = new StatesFactory();

	private StatesFactory() {

	}

	public static StatesFactory getStatesFactory() {
		return instance;
	}

	/**
	 * @invisible
	 * 
	 * @param responseData
	 *            the response data
	 * @param downloader
	 *            the client side of the upgrade service
	 * @return the version state (for an ACX) by a checking software current
	 *         version
	 * @throws InternalSoftwareException
	 */
	public VersionState getVersionState(ResponseData responseData, Downloader downloader) throws InternalSoftwareException {
		// The constant is on the left of each comparison, so a null major falls through to
		// VersionStateError rather than throwing.
		String mainSoftware = responseData.getCurrentMajorSoftware();
		if (UpgradeConstants.VERSION_5_0.equals(mainSoftware)) {
			return new VersionState_5_0(downloader, responseData);
		} else if (UpgradeConstants.VERSION_3_0.equals(mainSoftware)) {
			// The minor version is consulted only for major "3.00"; for example "3.00" with "421"
			// fails the 205 test and gets VersionState_3_0_423, the same state as "423".
			String secondaryVerion = responseData.getCurrentMinorSoftware();
			if (UpgradeConstants.VERSION_205.equals(secondaryVerion)) {
				return new VersionState_3_0_205(downloader, responseData);

			} else if (secondaryVerion.equals(UpgradeConstants.VERSION_423) || secondaryVerion.equals(UpgradeConstants.VERSION_421)) {
				return new VersionState_3_0_423(downloader, responseData);

			} else {
				// A known major with an unknown minor, such as "3.00" with "300", is reported
				// through the error state rather than an exception.
				return new VersionStateError(downloader, responseData);
			}

		} else {
			return new VersionStateError(downloader, responseData);
		}

	}

	/**
	 * @invisible
	 * 
	 * @param state
	 *            the upgrade state
	 * @param versionState
	 *            the firmware version
	 * @return the next download state
	 */
	public DownloadState getDownloadState(UpgState state, VersionState versionState) {
		// Each branch builds a fresh state object around the same versionState.
		try {
			if (state.equals(UpgState.CANC_INVOKE)) {
				return new DownloadStateCancInvoke(versionState);
			} else if (state.equals(UpgState.CANC_LOAD)) {
				return new DownloadStateCancLoad(versionState);
			} else if (state.equals(UpgState.COMMITED)) {
				return new DownloadStateCommited(versionState);
			} else if (state.equals(UpgState.COMMITING)) {
				return new DownloadStateCommiting(versionState);
			} else if (state.equals(UpgState.INVOKE_FAILED)) {
				return new DownloadStateInvokeFailed(versionState);
			} else if (state.equals(UpgState.INVOKED)) {
				return new DownloadStateInvoked(versionState);
			} else if (state.equals(UpgState.INVOKING)) {
				return new DownloadStateInvoking(versionState);
			} else if (state.equals(UpgState.LOAD_FAILED)) {
				return new DownloadStateLoadFailed(versionState);
			} else if (state.equals(UpgState.LOADED)) {
				return new DownloadStateLoaded(versionState);
			} else if (state.equals(UpgState.LOADING)) {
				return new DownloadStateLoading(versionState);
			} else if (state.equals(UpgState.OK)) {
				return new DownloadStateOk(versionState);
			} else if (state.equals(UpgState.COMMIT_FAILED)) {
				return new DownloadStateCommitFailed(versionState);
			}

		} catch (Exception exp) {
			// Any exception here, including the one a null state causes, or one from a state
			// constructor, is rethrown as InternalSoftwareException whose text carries the version
			// state and the original message.
			throw new InternalSoftwareException(" Error in getDownloadState " + versionState + " " + exp.getMessage());
		}

		// Reached only when state is non-null but equals none of the twelve values checked above.
		return null;

	}

}
