/*
 * Holds the upgrade's current VersionState and feeds each polled ResponseData to it. StatesFactory
 * builds the state with this object, so the state calls back through these methods, and each
 * forwards to the same-named Retriever method. A version state must be set before
 * retrieveSwRecieved or canStartDownload is called.
 */
package com.dalmetro.upgrade.context;

import com.dalmetro.upgrade.client.Retriever;
import com.dalmetro.upgrade.data.ResponseData;
import com.dalmetro.upgrade.state.version.VersionState;
import com.dalmetro.upgrade.utils.StatesFactory;
import com.dalmetro.util.InternalSoftwareException;

/**
 * This class is a context in the Downloader sense, in the name of it
 * it has a version state and it calls its methods for its own purpose.
 * 
 * It is a part of the state machine :)
 */
public final class Downloader {
	/**
	 * Back-reference from the Retriever that creates this object; every callback ends there.
	 */
	private final transient Retriever retriever;
	private transient VersionState versionState;
	
	public Downloader(Retriever client) {
		this.retriever = client;		
	}
	
	public VersionState getVersionState() {
		return this.versionState;
	}
	  
	/**
	 * The field changes only when the factory succeeds, so a failure keeps the previous state and
	 * ends the run with the UnknownVersion key.
	 */
	public void setVersionState(final ResponseData resposnseData) {
		try {
			VersionState newVersionState = StatesFactory.getStatesFactory().getVersionState(resposnseData, this);
			this.versionState = newVersionState;	
		} catch( InternalSoftwareException exp ) {
			retriever.errorInProcess("AutomaticUpgrade.Information.Progress.Stop.UnknownVersion");
		}	  
	}
	
	/**
	 * Each poll goes to whichever state is current, and that state may call back into these
	 * methods during the call.
	 */
	public void retrieveSwRecieved(final ResponseData resposnseData) {
		getVersionState().retrieveSwRecieved(resposnseData);
	}
		
	public void errorInProcess(final String message) {
		retriever.errorInProcess(message);
	}
	
	public void downloading() {
	    retriever.downloading();
	  }
	  
	  public void commiting() {
	    retriever.commiting();
	  }
	  
	  public void invoking() {
		  retriever.invoking();		  
	 }
	  
	  public void doDownload(final String version) {
		  retriever.doDownload(version);
	 }
	  
	  public void doInvoke() {
		  retriever.doInvoke();
	  }
	  
	  public void doCommit() {
		  retriever.doCommit();  
	}
	  
	 public void doCommitPeer() {
		 retriever.doCommitPeer();		  
	 }
	 
	 public void doReset() {
		 retriever.doReset();		  
	 }
	 
	 public void doCancel() {
		 retriever.doCancel();		  
	 }
	 
	 public void finished() {
		 retriever.finished();
	}
	 
	 /**
	  * Unlike the other callbacks, this maps to a differently named Retriever method,
	  * stopProgress, with the UserCanceled key.
	  */
	 public void userCanceled() {
		 retriever.stopProgress("AutomaticUpgrade.Information.Progress.Stop.UserCanceled");
	 }
	 
	 public void waitingToInvoke() {
		 retriever.waitingToInvoke();		 
	 }
	 
	 public void waitingToAutoDownload() {
		 retriever.waitingToAutoDownload();		 
	 }
	 
	 public void newVersion() {
		 retriever.newVersion();		 
	 }
	 
	 public boolean canStartDownload() {
		 return this.versionState.canStartDownload();
	 }
}
