package com.talnoTec.pcgui.model.dialog;

import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;

/**
 * The dialog model for viewing / clearing the bridge statistics
 */
public class BridgeStatisticsDialogModel extends DialogModel {
    /**
     * Init the model from the ConfigView
     *
     * @param view to initiate the model
     */
    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);
        // Statistics are refreshed on the NE before the view initialization runs again.
        performRefresh();
        init(view);
    }

    /**
     * Init the model from the ConfigView
     *
     * @param view to initiate the model
     */
    protected void init(ConfigView view) {
        // Calls the parent directly, so overriding initFromView here does not recurse; this means
        // the parent initialization runs twice.
        super.initFromView(view);
    }

    /**
     * Return the bridge dropped frames count
     *
     * @return the value
     */
    public Long getDroppedFrames() {
        return ne.getBridge().getDroppedFrames();
    }

    /**
     * Return the count of frames dropped by rules
     *
     * @return the value
     */
    public Long getRulesDroppedFrames() {
        return ne.getBridge().getRuleDroppedFrame();
    }

    /**
     * Request to refresh the data
     */
    @Override
    public void performRefresh() {
        ne.getBridge().refreshBridgeStats();
    }

    /**
     * Request to initialize the bridge statistics
     */
    @Override
    public boolean performEdit() {
        // Editing resets the bridge statistics rather than changing configuration.
        ne.getBridge().initBridgeStatistics();
        return true;
    }

    /**
     * The model need initialization
     */
    @Override
    public boolean needsInitialization() {
        return true;
    }
}
