package com.dalmetro.upgrade.state.version;

import com.dalmetro.upgrade.context.Downloader;
import com.dalmetro.upgrade.data.ResponseData;

/**
 * Software state version number like 3.00/423
 * The main transient version state - used for the current version only
 */
public final class VersionState_3_0_423 extends VersionState
{
    public VersionState_3_0_423(Downloader downloader
                , ResponseData resposnseData)
    {
        super(downloader
                , resposnseData);
    }

    /** {@inheritDoc} */
    @Override
    public boolean isNewVersionOk(ResponseData responseData)
    {
      // Compares the major part only, so any 5.00 build counts as a valid next version.
      return responseData.getNewMajorSoftware().equals("5.00");
    }

    /** {@inheritDoc} */
    @Override
    public boolean isOtherVersionOk(ResponseData responseData)
    {
        // After the 3.00/423 step the device must come back on a 5.00 major version.
        return responseData.getCurrentMajorSoftware().equals("5.00");
    }

    /** {@inheritDoc} */
    @Override
    public void downloadCommited()
    {
        //start version 5.00
        doDownload();
    }
}
