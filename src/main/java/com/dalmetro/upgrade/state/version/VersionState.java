package com.dalmetro.upgrade.state.version;

import com.dalmetro.upgrade.context.Downloader;
import com.dalmetro.upgrade.data.ResponseData;
import com.dalmetro.upgrade.state.download.DownloadState;
import com.dalmetro.upgrade.state.download.DownloadStateError;
import com.dalmetro.upgrade.utils.StatesFactory;
import com.dalmetro.util.DebugUtil;

/**
 * Version like 5.00, 3.21
 * 
 * Gives the allowed version follow up methods
 * 
 */
public abstract class VersionState
{
    private final transient Downloader downloader;
    private transient DownloadState downloadState;
    private final transient String version;

    protected VersionState(
            Downloader theDownloader
            , ResponseData resposnseData)
    {
        downloader = theDownloader;
        // The download state is built while this object is still under construction and gets this
        // as its owner, so subclass fields are not yet set when the factory runs.
        downloadState = StatesFactory.getStatesFactory().getDownloadState(
                resposnseData.getDownloadState()
                , this);
        // The version string is fixed for the life of this state; a different current version in a
        // later response is handled by switching states, never by updating it.
        version = resposnseData.getCurrentSoftware();
    }

    /**
     * Sets download state.
     * 
     * @param newState
     */
    public final void setDownloadState(DownloadState newState)
    {
        downloadState = newState;
    }

    /**
     * Get download state of this version state
     * @return
     */
    public final DownloadState getDownloadState()
    {
        return downloadState;
    }

    /**
     * Retrieve response data - switch per version state
     * @param responseData
     */
    public final void retrieveSwRecieved(ResponseData responseData)
    {
        DebugUtil.println("Version state: " + getVersion() + " " + getDownloadState());
        // A response for the same version is passed on to the download state; any other version
        // goes to the version switch logic, which subclasses may override.
        if(sameVerion(responseData))
        {
            //may be to different download state ...
            downloadState.retrieveSwRecieved(responseData);
        }
        else
        {
            otherVersionStateReceived(responseData);
        }
    }

    /**
     * error in process - just to the status part. The application may have different control
     * @param lastDownloadState
     * @param message
     */
    public final void errorInProcess(DownloadState lastDownloadState
            , String message)
    {
        //set in error state for the time comming back to the ui
        setDownloadState(new DownloadStateError(this
                , lastDownloadState));
        downloader.errorInProcess(message);
    }

    /**
     * User cancel current action
     */
    public final void userCanceled()
    {
        downloader.userCanceled();
    }

    public final void downloading()
    {
        downloader.downloading();
    }

    public final void commiting()
    {
        downloader.commiting();
    }

    public final void invoking()
    {
        downloader.invoking();
    }

    public final void doInvoke()
    {
        downloader.doInvoke();
    }

    /**
     * reset
     */
    public final void doReset()
    {
        downloader.doReset();
    }

    /**
     * cancel
     */
    public final void doCancel()
    {
        downloader.doCancel();
    }

    /**
     * waiting to invoke
     */
    public final void waitingToInvoke()
    {
        downloader.waitingToInvoke();
    }

    /**
     * waiting to auto download
     */
    public final void waitingToAutoDownload()
    {
        downloader.waitingToAutoDownload();
    }

    //transient state action inits, set version state and fire new version
    protected final void transientVersionState(ResponseData resposnseData)
    {
        // The order matters: the downloader must hold the new version state before listeners are
        // told a new version exists.
        downloader.setVersionState(resposnseData);
        downloader.newVersion();
    }

    /**
     * do download - the normal way: allow same major version only!!!
     */
    protected final void doDownload()
    {
        downloader.doDownload(getVersion());
    }

    /**
     * Commit peer for remote and local cmmit for current
     */
    protected final void doCommitPeer()
    {
        downloader.doCommitPeer();        
    }


    /**
     * Commit for current only
     */
    public void doCommit()
    {
        downloader.doCommit();
    }

    /**
     * Other version state. Go to this state with new but other version state
     * 
     * @param resposnseData
     */
    protected void otherVersionStateReceived(ResponseData resposnseData)
    {
        //cas1 - allow downgrade and upgrade for "in between" phases.  
        if(isOtherVersionOk(resposnseData))
        {
            transientVersionState(resposnseData);
        }
        else
        {
            // Rejected versions do not throw; they move the download state to error and report
            // through the downloader with a message key.
            errorInProcess(getDownloadState()
                    , "AutomaticUpgrade.Information.Progress.Stop.WrongVersion");            
        }
    }

    /**
     * Finished the process successfully
     */
    protected final void finished()
    {
        downloader.finished();
    }

    /**
     * Get version
     * @return
     */
    protected final String getVersion()
    {
        return version;
    }

    /**
     * On commit succesullly
     */
    public abstract void downloadCommited();

    /**
     * Tells whether the new software named in a response may follow this version.
     */
    public abstract boolean isNewVersionOk(ResponseData responseData);

    /**
     * Tells whether a response whose current software differs from this version may replace this
     * state.
     */
    public abstract boolean isOtherVersionOk(ResponseData responseData);

    /**
     * To string
     * @return
     */
    @Override
    public String toString()
    {
        return getVersion();
    }

    /**
     * @return Download allowed per version state && per download state
     */
    public boolean canStartDownload()
    {
        // Asks only the download state; subclasses override this to refuse downloads whatever the
        // download state says.
        return downloadState.canStartDownload();
    }

    /**
     * @return true if versions are the same.
     */
    protected boolean sameVerion(ResponseData responseData)
    {
        // Exact string match on the full current software text, so "3.00/205" and "3.00/423" count
        // as different versions.
        return responseData.getCurrentSoftware().equals(getVersion());
    }
}
