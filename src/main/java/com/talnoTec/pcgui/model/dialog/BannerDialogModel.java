package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;

import javax.swing.SwingUtilities;

/**
 * Banner dailog model class
 */
public class BannerDialogModel extends DialogModel implements IMultiDialogModel {
    protected IMetaLightNE iMetaLightNE; // metalight node NE

    private String banner; // banner text

    /**
     * Init the model from the ConfigView
     *
     * @param view to initiate the model
     */
    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);
        updateBanner();
    }

    /**
     * Init the model from the network element version
     *
     * @param ver to initiate the model
     */
    @Override
    public void initFromDialog(IVersionNetworkElement ver) {
        super.initFromDialog(ver);
        updateBanner();
    }

    /**
     * init the model with metaLightNE and start perform the edit
     *
     * @param metaLightNE is the metaLightNE pass to the model
     */
    @Override
    public void initAndPerformEdit(IMetaLightNE metaLightNE) {
        // The fields are replaced only for this version's NE type; otherwise the edit runs against
        // the previous NE.
        if (metaLightNE instanceof MetaLightNE) {
            ne = (MetaLightNE) metaLightNE;
            iMetaLightNE = metaLightNE;
        }
        // The edit is performed even when the NE was not accepted.
        performEdit();
    }

    /**
     * perform the edit
     *
     * @return false
     */
    @Override
    public boolean performEdit() {
        // The current banner text is pushed to the NE; the false return is kept as is.
        getMetaLightNE().setWarningBanner(banner);
        return false;
    }

    /**
     * Update the banner with the latest version
     */
    public void updateBanner() {
        // On the Swing event thread the read is queued on the TL1 worker instead.
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                @Override
                public void run() {
                    updateBanner();
                }
            });
            return;
        }

        // Runs off the Swing event thread only.
        banner = getMetaLightNE().getRetrieveBannerWarning();
    }

    /**
     * @return the banner text
     */
    public String getBanner() {
        return banner;
    }

    /**
     * @param banner set the banner
     */
    public void setBanner(String banner) {
        this.banner = banner;
    }

    /**
     * delete the Network Element
     *
     * @param newMetaLightNE is the network element to delete
     */
    @Override
    public void delete(IMetaLightNE newMetaLightNE) {
    }

    /**
     * Init the dialog from the metalight network element
     *
     * @param newMetaLightNE the metalight network element
     */
    @Override
    public void initAndPerformEditIMetalighNE(IMetaLightNE newMetaLightNE) {
        // Only iMetaLightNE is set, while performEdit uses getMetaLightNE.
        iMetaLightNE = newMetaLightNE;
        performEdit();
    }

    /**
     * @return true so we get a view to edit the banner
     */
    @Override
    public boolean needsInitialization() {
        return true;
    }

    @Override
    public Object[] getTitleParams() {
        return new Object[] { ne.getSystemParams().getNodeConfig(), ne.getTID() };
    }
}
