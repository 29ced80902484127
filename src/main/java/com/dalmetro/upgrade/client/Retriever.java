/*
 * Runs the client side of a software upgrade and reports each step in the upgrade dialog. A Swing
 * timer polls the upgrade agent, and each ResponseData goes to the Downloader, whose current
 * VersionState decides the next step and calls back here to send agent actions or show progress.
 * shown must run before polling so that a version state exists; startWorking starts the timer, and
 * stopProgress, errorInProcess and finished stop it. Dialog texts are resource keys localized
 * through GlobalResources.
 */
package com.dalmetro.upgrade.client;

import com.dalmetro.pcgui.GlobalResources;
import com.dalmetro.upgrade.context.Downloader;
import com.dalmetro.upgrade.data.ResponseData;
import com.dalmetro.upgrade.interfaces.IUpgradeAgent;
import com.dalmetro.upgrade.state.version.VersionState;
import com.dalmetro.upgrade.ui.UpgradeDialog;
import com.dalmetro.upgrade.utils.VersionSplitter;
import com.dalmetro.util.DebugUtil;
import com.dalmetro.util.InternalSoftwareException;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.Timer;

/**
 * This class is actually a client to the context
 * it holds the downloader, timer and the dialog.
 */
public final class Retriever implements ActionListener {
    /**
     * Set by startWorking and cleared when the run stops, errors or finishes.
     */
    private transient boolean downloadInProgress;
    private final transient Downloader downloader;
    private final transient UpgradeDialog upgradeDialog;
    /**
     * Null before shown and again after doReset; actionPerformed checks it before polling.
     */
    private transient IUpgradeAgent upgradeAgent;
    /**
     * Built before the constructor body runs, and the constructor then sets its first delay; ticks
     * arrive on the Swing event thread.
     */
    private final transient Timer timer = new Timer(15000, this);
    /**
     * Empty until shown; startWorking puts it into the StartDownload message.
     */
    private transient String hostIp;

    /**
     * Sent by doDownload when the minor version is 205.
     */
    private transient String file3_0_423;
    /**
     * Sent by doDownload when the minor version is 423 or 421.
     */
    private transient String file5_0;

    /**
     * Creates a Retreiver, which implements Action listener.
     *
     * @param theDialog the dialog showing the upgrade progress
     */
    public Retriever(final UpgradeDialog theDialog) {
        // the timer goes off each 15 seconds, first time after 2 seconds
        timer.setInitialDelay(2000);
        this.downloader = new Downloader(this);
        this.upgradeDialog = theDialog;
        this.hostIp = "";
    }
    
    public void setUpgradeAgent(IUpgradeAgent newUpgradeAgent) {
    	this.upgradeAgent = newUpgradeAgent;	
    }
    
    /**
     * Stores the agent and host, then builds the version state from the agent's current response;
     * if no state fits, the Downloader reports UnknownVersion, which stops the timer.
     */
    public void shown(final IUpgradeAgent iUpgradeAgent, final String ip) {    	
    	setUpgradeAgent(iUpgradeAgent);
    	this.hostIp = ip;
    	this.downloader.setVersionState(this.upgradeAgent.getResponseData());
    }

    /**
     * this method is called by the timer.
     * it requests the response data from
     * the upgrade agent
     *
     * @param actionEvent the event triggering this method
     */
    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
    	// Before shown or after doReset there is no agent, so the tick only shows a waiting
    	// message and polling continues.
    	if( this.upgradeAgent == null ) {
    		DebugUtil.println( "Retriever::actionPerformed -- null" );
    		setInfoInDialog("AutomaticUpgrade.Information.Progress.WaitingForResponse" );
    	} else {
    		retrieveSwRecieved(this.upgradeAgent.getResponseData());
    	}    	
    }
    
    
    /**
     * The state acts on the response before the dialog displays it.
     */
    public void retrieveSwRecieved(final ResponseData responseData) {
    	DebugUtil.println("Retriever::retrieveSwRecieved " + responseData);
    	this.downloader.retrieveSwRecieved(responseData);
    	setResponseInfoInDialog(responseData);    	
    }

    
    /**
     * The isRunning check leaves an already running timer alone when this is called again.
     */
    public void startWorking(final String file_423, final String file_50) {
    	if( !this.timer.isRunning() ) {
    		this.timer.start();
    	} 
    	setFiles(file_423, file_50);
    	setInfoInDialog("AutomaticUpgrade.Information.StartDownload", new Object[] {this.hostIp});
        this.downloadInProgress = true;
    }  
    
    public void setFiles(final String file_423, final String file_50) {
    	file3_0_423 = file_423;
    	file5_0 = file_50;  	
    }

    public void downloading() {
    	setInfoInDialog("AutomaticUpgrade.Information.Progress.Downloading");
    }
    
    public void commiting() {
    	setInfoInDialog("AutomaticUpgrade.Information.Progress.Commiting");
    }
    
    public void invoking() {
    	setInfoInDialog("AutomaticUpgrade.Information.Progress.Invoking");
    }
    
    /**
     * Example: with major 3.00 and minor 205 it downloads file3_0_423, and with minor 423 or 421
     * it downloads file5_0. Any other version throws an InternalSoftwareException, caught below,
     * whose message becomes the stop key for stopProgress.
     */
    public void doDownload(final String version) {   	
    	String majorSw = VersionSplitter.getVersionSplitter().getMajorSoftware(version); 
    	try {
    		if( !majorSw.equals("3.00") ) {
    			throw new InternalSoftwareException("AutomaticUpgrade.Information.Progress.Stop.WrongMinorVer");
    		}
    		
    		String minorVersion = VersionSplitter.getVersionSplitter().getMinorSoftware(version);    	
    		if( minorVersion.equals("205") ) {
    			setInfoInDialog("AutomaticUpgrade.Information.Progress.DownloadingFile", new Object[] {file3_0_423});
    			this.upgradeAgent.doAction("download", new Object[] {file3_0_423});
    		} else {
    			if( minorVersion.equals("423") || minorVersion.equals("421") ) {
    				setInfoInDialog("AutomaticUpgrade.Information.Progress.DownloadingFile", new Object[] {file5_0});
    				this.upgradeAgent.doAction("download", new Object[] {file5_0});
    			} else {
    				throw new InternalSoftwareException("AutomaticUpgrade.Information.Progress.Stop.WrongMajorVer");
    			}
    		}
    	} catch( InternalSoftwareException exp ) {
    		stopProgress(exp.getMessage());
    	}
    }
    
    /**
     * Each do* action shows its key, then sends the agent the named action with no parameters, so
     * an agent must be set.
     */
    public void doInvoke() {
    	setInfoInDialog("AutomaticUpgrade.Information.Progress.Actions.Invoke");
    	this.upgradeAgent.doAction("invoke", new Object[] {});
    }
    
    public void doCommit() {
    	setInfoInDialog("AutomaticUpgrade.Information.Progress.Actions.Commit");
    	this.upgradeAgent.doAction("commit", new Object[] {});
    }
    
    public void doCommitPeer() {
    	setInfoInDialog("AutomaticUpgrade.Information.Progress.Actions.CommitPeer");
    	this.upgradeAgent.doAction("commitPeer", new Object[] {});
    }
    
    /**
     * Blocks the calling thread for 5 seconds after reset; clearing the agent makes later ticks
     * wait until a new one is set.
     */
    public void doReset() {
    	setInfoInDialog("AutomaticUpgrade.Information.Progress.Actions.Reset");    	
    	this.upgradeAgent.doAction("reset", new Object[] {});
    	try {
    		DebugUtil.println("Waiting after rest for 5 seconds after reset");
			Thread.sleep(5000);
		} catch(InterruptedException ex) {}
    	DebugUtil.println("Woke up after reset...");
    	setUpgradeAgent(null);
    }
    
    /**
     * Blocks the calling thread for 5 seconds after cancel, then ends the run with the
     * DownloadCanceled key.
     */
    public void doCancel() {
    	setInfoInDialog("AutomaticUpgrade.Information.Progress.Actions.Cancel");
    	this.upgradeAgent.doAction("cancel", new Object[] {});
    	
    	try {
    		DebugUtil.println("Waiting after rest for 10 seconds after cancel");
			Thread.sleep(5000);
		} catch(InterruptedException ex) {}
    	DebugUtil.println("Woke up after cancel...");
    	stopProgress("AutomaticUpgrade.Information.Progress.Stop.DownloadCanceled");
    }
    
    public void waitingToInvoke() {
    	setInfoInDialog("AutomaticUpgrade.Information.Progress.WaitToInvoke");
    }
    
    public void waitingToAutoDownload() {
    	setInfoInDialog("AutomaticUpgrade.Information.Progress.WaitToDownload");
    }
    
    public String getCurrentInfo() {
    	return this.upgradeDialog.getCurrentInfo();
    }
    
    public String getHostIp() {
    	return this.hostIp;
    }
    
    /**
     * Unlike errorInProcess and finished, this notifies the dialog through processStopped.
     */
    public void stopProgress(String message) {
    	stopWorking(message);
    	this.upgradeDialog.processStopped();
    }
    
    /**
     * Common stop path for stopProgress and errorInProcess.
     */
    private void stopWorking(String message) {
    	setInfoInDialog(message);    
        this.downloadInProgress = false;        
        this.timer.stop();
    }
    
    public boolean isDownloadInProgress() {
    	return this.downloadInProgress;
    }
    
    /**
     * An empty key shows nothing; otherwise the localized text is a MessageFormat pattern, so {0}
     * takes params[0], as with the host IP in startWorking.
     */
    private void setInfoInDialog(final String newInfo, final Object[] params) {
    	if( !"".equals(newInfo) ) {
    		String s = MessageFormat.format(GlobalResources.getLocalString(newInfo), params);
    		this.upgradeDialog.setProgressInfo(s);
    	}
    }
    
    /**
     * With no arguments the text still goes through MessageFormat, so single quotes act as
     * quoting.
     */
    private void setInfoInDialog(final String newInfo) {
    	setInfoInDialog(newInfo, new Object[] {});
    }
    
    private void setResponseInfoInDialog(final ResponseData responseData) {
    	this.upgradeDialog.setResponseInfo(responseData);
    }
    
    public void errorInProcess(String errorMessage) {
    	stopWorking(errorMessage);
    	this.upgradeDialog.errorInProcess();    	
    }
    
    public void errorInProcess() {
    	errorInProcess("AutomaticUpgrade.Information.Progress.Stop.Error");
    }
    
    /**
     * Same steps as stopWorking but with the Finished key, followed by dialog.finished.
     */
    public void finished() {
    	setInfoInDialog("AutomaticUpgrade.Information.Progress.Stop.Finished");
    	this.downloadInProgress = false;
        this.timer.stop();
        this.upgradeDialog.finished();
    }
    
    public void newVersion() {
    	this.upgradeDialog.newVersion();
    }
    
    /**
     * Needs a version state, built by shown.
     */
    public boolean canStartDownload() {
    	return this.downloader.canStartDownload();
    }
    
    public VersionState getVersionState() {
    	return this.downloader.getVersionState();
    }
}
