/*
 * Carries one reply from an upgrade agent: the current and new software strings, the download
 * state, CPE loading and invoke flags, and a progress percentage. All fields are final and set
 * once by the constructor. The version getters split the software strings through the
 * VersionSplitter singleton on every call, so nothing is cached.
 */
package com.dalmetro.upgrade.data;

import com.dalmetro.mlenum.UpgState;
import com.dalmetro.upgrade.utils.VersionSplitter;

/**
 * This class holds the data recieved from an upgrade agent
 *
 */
public final class ResponseData {
	private final transient String currentSoftware;
	private final transient UpgState downloadState;
	private final transient String newSoftware;
	private final transient boolean cpesStillLoading;
	private final transient boolean allCpesInvoked;
	/**
	 * Boxed, so a caller may pass null; toString leaves it out.
	 */
	private final transient Integer percentDone;
	
	/**
	 * The two booleans come before newSw here, unlike the field order.
	 */
	public ResponseData(final String currentSw, final UpgState dnldState, 
						final boolean areCpesStillLoading, final boolean cpesInvoked,
						final String newSw, final Integer progressDone) {
		currentSoftware = currentSw;
		downloadState = dnldState;
		cpesStillLoading = areCpesStillLoading;
		allCpesInvoked = cpesInvoked;
		newSoftware = newSw;
		percentDone = progressDone;
	}
	
	public boolean isCpesStillLoading() {
		return cpesStillLoading;
	}
	
	public boolean isAllCpesInvoked() {
		return allCpesInvoked;
	}
	
	public String getCurrentSoftware() {
		return currentSoftware;
	}
	
	public UpgState getDownloadState() {
		return downloadState;
	}
	
	public String getNewSoftware() {
		return newSoftware;
	}
	
	public Integer getPercentDone() {
		return percentDone;
	}
	
	/**
	 * The same split doDownload applies to the version it is given.
	 */
	public String getCurrentMajorSoftware() {
		return VersionSplitter.getVersionSplitter().getMajorSoftware(currentSoftware);	
	}  

	public String getCurrentMinorSoftware() {
		return VersionSplitter.getVersionSplitter().getMinorSoftware(currentSoftware);	  
	}
  
	public String getNewMajorSoftware() {
		return VersionSplitter.getVersionSplitter().getMajorSoftware(newSoftware);	  
	}

	public String getNewMinorSoftware() {
		return VersionSplitter.getVersionSplitter().getMinorSoftware(newSoftware);	  
	}
	  
	/**
	 * Used in Retriever's debug log of each response; the percentage is not printed.
	 */
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer("ResponseData: ");
		buffer.append("[Current Software = ");
		buffer.append(currentSoftware);
		  
		buffer.append("], [Download State = ");
		buffer.append(downloadState);
		  
		buffer.append("], [New Software = ");
		buffer.append(newSoftware);
		  
		buffer.append("], [Cpes Still Loading = ");
		buffer.append(cpesStillLoading);
		  
		buffer.append("], [All Cpes Invoked = ");
		buffer.append(allCpesInvoked);
		buffer.append("]");
		return buffer.toString();
	}
}
