/*
 * Final version state for a 5.00 target. Once its download is committed, the process finishes. A
 * report of a different major version stops with an error. A commit runs in two steps, local then
 * peer, ten seconds apart.
 */
package com.dalmetro.upgrade.state.version;

import com.dalmetro.upgrade.context.Downloader;
import com.dalmetro.upgrade.data.ResponseData;
import com.dalmetro.upgrade.utils.VersionSplitter;
import com.dalmetro.util.DebugUtil;

/**
 * Software state version number like 5.00
 * The main transient version state - used for the current version only
 * 
 */
public final class VersionState_5_0 extends VersionState
{
    public VersionState_5_0(Downloader versionContext
                , ResponseData resposnseData)
    {
        super(versionContext
                , resposnseData);
    }

    /** {@inheritDoc} */
    @Override
    protected void otherVersionStateReceived(ResponseData resposnseData)
    {
         // Unlike the base class, no other version is accepted from this state, so any mismatch
         // goes straight to the error download state with the generic stop message key.
         errorInProcess(getDownloadState()
                    , "AutomaticUpgrade.Information.Progress.Stop.Error");            
    }

    /** {@inheritDoc} */
    @Override
    public void downloadCommited()
    {
        finished();
    }

    /** {@inheritDoc} */
    @Override
    public boolean isNewVersionOk(ResponseData responseData)
    {
        return true;
    }

    /** {@inheritDoc} */
    @Override
    protected boolean sameVerion(ResponseData responseData)
    {
        // Only the major parts are compared, as split by VersionSplitter, so a response whose
        // minor part differs still counts as the same version and is handled by the download
        // state.
        return responseData.getCurrentMajorSoftware()
                .equals(VersionSplitter.getVersionSplitter()
                                .getMajorSoftware(getVersion()));
    }

    /** {@inheritDoc} */
    @Override
    public boolean isOtherVersionOk(ResponseData responseData)
    {
        return false;
    }
    
    /**
     * Have two phases commit => commit local and wait and commit remote.
     */
    @Override
    public void doCommit()
    {
         // The local commit runs first; the 10000 ms pause blocks the calling thread before
         // doCommitPeer. An interrupt only cuts the wait short, and the peer commit still runs.
         super.doCommit();
         try
         {
              DebugUtil.println("Waiting after rest for 10 seconds before commiting peer");
             Thread.sleep(10000);
         }
         catch(InterruptedException ex)
         {
             //just continue
         }         
         super.doCommitPeer();
    }
}
