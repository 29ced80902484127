package com.dalmetro.upgrade.state.version;

import com.dalmetro.upgrade.context.Downloader;
import com.dalmetro.upgrade.data.ResponseData;
import com.dalmetro.util.InternalSoftwareException;

/**
 * Error state can be set from any state if some errors occured.
 * Once in this state, The site should reset.
 * Set only through transient state
 */
public final class VersionStateError extends VersionState
{
    /**
     * Kept from the response at creation so the error view can still show which version failed.
     */
    private final transient String majorVersion;
    private final transient String minorVersion;
    
    public VersionStateError(Downloader versionContext
                , ResponseData resposnseData)
    {
        super(versionContext
                , resposnseData);

        majorVersion = resposnseData.getCurrentMajorSoftware();
        minorVersion = resposnseData.getCurrentMinorSoftware();
    }

    /** {@inheritDoc} */
    @Override
    public boolean isNewVersionOk(ResponseData responseData)
    {
        return false;
    }

    /** {@inheritDoc} */
    @Override
    public boolean isOtherVersionOk(ResponseData responseData)
    {
        return false;
    }

    /**
     * Always false, so every response goes to the version switch logic, and since isOtherVersionOk
     * is also false it ends in errorInProcess again.
     */
    @Override
    protected boolean sameVerion(ResponseData responseData)
    {
        return false;
    }

    @Override
    public boolean canStartDownload()
    {
        // No download can start from here; the site has to be reset first.
        return false;
    }

    /**
     * @return the majorVersion
     */
    public String getMajorVersion()
    {
        return majorVersion;
    }

    /**
     * @return the minorVersion
     */
    public String getMinorVersion()
    {
        return minorVersion;
    }

    
    /** {@inheritDoc} */
    @Override
    public void downloadCommited()
    {
        // Reaching here means a commit finished while in error, which the state chain does not
        // allow, so it fails loudly.
        throw new InternalSoftwareException("VersionStateError - downloadCommited. "
                        + "Please check what happened");         
     }
}
