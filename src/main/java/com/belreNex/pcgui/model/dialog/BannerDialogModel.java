/*
 * Reads and writes the network element's warning banner. Initialising from a view or a dialog
 * loads the current banner through updateBanner, and setBanner changes only the local copy.
 * performEdit writes that copy to the element. initAndPerformEdit and
 * initAndPerformEditIMetalighNE apply the same banner to another element passed in.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;

import javax.swing.SwingUtilities;

public class BannerDialogModel extends DialogModel implements IMultiDialogModel  {

    /**
     * Assigned only by the two init-and-perform methods.
     */
    protected IMetaLightNE iMetaLightNE;
    private String banner;

    @Override
    public void initFromView(ConfigView view) {
    	super.initFromView(view);
    	updateBanner();
    }
    @Override
    public void initFromDialog(IVersionNetworkElement ver) {
    	super.initFromDialog(ver);
    	updateBanner();
    }
    public void initAndPerformEdit(IMetaLightNE metaLightNE) {
        if (metaLightNE instanceof MetaLightNE)
        {
            // Only a MetaLightNE replaces ne; any other IMetaLightNE leaves ne unchanged, and
            // performEdit still writes to the previous element.
            ne = (MetaLightNE)metaLightNE;
            iMetaLightNE = metaLightNE;
        }
        performEdit();
    }
    public boolean performEdit() {
        getMetaLightNE().setWarningBanner(banner);
        // Returns false even after the banner has been written.
        return false;
    }
	/**
	 * Reads the banner synchronously; from the event dispatch thread the read is queued on the
	 * TL1 worker instead.
	 */
	public void updateBanner()
	{
		// On the event dispatch thread the refresh is queued on the TL1 worker instead
		if(SwingUtilities.isEventDispatchThread()){
			// When rerun on the worker, the thread check fails and the read below runs there, so
			// the field is filled later; getBanner called on the event dispatch thread right after
			// init may still return the old value.
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				
				@Override
				public void run()
				{
					updateBanner();
				}
			});
			return;
		}
		banner = getMetaLightNE().getRetrieveBannerWarning();
	}

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void delete(IMetaLightNE newMetaLightNE) {
        //Do nothing
    }

    public void initAndPerformEditIMetalighNE(IMetaLightNE newMetaLightNE) {
        // Unlike initAndPerformEdit, this does not reassign ne before writing.
        iMetaLightNE = newMetaLightNE;
        performEdit();
    }
    public boolean needsInitialization() {
        return true;
    }
    public Object[] getTitleParams() {
		return new Object[]{ne.getSystemParams().getNodeConfig(), ne.getTID()};
	}

}
