package com.dalmetro.upgrade.state.version;

import com.dalmetro.upgrade.context.Downloader;
import com.dalmetro.upgrade.data.ResponseData;

/**
 * Software state version number lik 3.00/205
 * The main transient version state - used for the current version only
 */
public final class VersionState_3_0_205 extends VersionState
{
    public VersionState_3_0_205(Downloader versionContext
                , ResponseData resposnseData)
    {
        super(versionContext
                , resposnseData);
    }

    /** {@inheritDoc} */
    @Override
    public boolean isNewVersionOk(ResponseData responseData)
    {
       // Only the two listed 3.00 builds are accepted as the next software after 3.00/205.
       return responseData.getNewSoftware().equals("3.00/423")
	    || responseData.getNewSoftware().equals("3.00/421");
    }

    /** {@inheritDoc} */
    @Override
    public boolean isOtherVersionOk(ResponseData responseData)
    {
        // The device may report either 3.00 build after this step; anything else is refused as a
        // wrong version.
        return responseData.getCurrentSoftware().equals("3.00/423")
                || responseData.getCurrentSoftware().equals("3.00/421");
    }

     /** {@inheritDoc} */
    @Override
    public void downloadCommited()
    {
        //start 423 version
        doDownload();
    }
}
