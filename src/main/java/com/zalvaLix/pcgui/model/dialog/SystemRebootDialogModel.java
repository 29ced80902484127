/*
 * Drives the system reboot dialog: initFromView captures the element's system parameters,
 * performEdit passes the inherited phase to their init call, and the title pairs node
 * configuration with the element's identifier. initFromView must run first, since performEdit and
 * getTitleParams read the captured parameters.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.metalight.ISystemParams;
import com.zalvaLix.metalight.logic.SWStatus;
import com.zalvaLix.pcgui.view.ConfigView;

/**
 * Model for the system reboot dialog<br>
 */
public class SystemRebootDialogModel extends AbstractSystemRebootDialogModel
{

    /**
     * Set only in initFromView and null before it.
     */
    private ISystemParams sys;

    /*
     * (non-Javadoc)
     * 
     * @see com.zalvaLix.pcgui.model.DialogModel#initFromView(com.zalvaLix.pcgui.view.ConfigView)
     */
    @Override
    public void initFromView( ConfigView view )
    {
        super.initFromView( view );
        // Read after the superclass setup, which supplies ne.
        sys = ne.getSystemParams();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.zalvaLix.pcgui.model.DialogModel#performEdit()
     */
    @Override
    public boolean performEdit()
    {
        sys.init( phase );      
        return true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.zalvaLix.pcgui.model.DialogModel#getTitleParams()
     */
    @Override
    public Object[] getTitleParams()
    {
    	return new Object[]{sys.getNodeConfig(), getTID()};
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.zalvaLix.pcgui.model.DialogModel#getTID()
     */
    @Override
    public String getTID()
    {
        return getMetaLightNE().getTID();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean canBeSkipped()
    {
        // Skippable while software loads or an invoke or restore runs.
        return isDownloading()||isInvoking()||isRestoring();
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
	public boolean isDownloading () 
    {
        return SWStatus.getSWStatus(ne.getCopyRevProgress())==SWStatus.LOADING;
    }
}
