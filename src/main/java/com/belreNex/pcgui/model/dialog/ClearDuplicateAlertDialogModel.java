package com.belreNex.pcgui.model.dialog;

import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.config.BridgeModel;
import com.belreNex.pcgui.view.ConfigView;

/**
 * A model for the question modal dialog that fires the "clear duplicate MAC alarm" operation.
 */
public class ClearDuplicateAlertDialogModel extends DialogModel{
    
    /**
     * Taken from the view in initFromView; performEdit fails if that view's model is not a
     * BridgeModel.
     */
    private BridgeModel model;
    
    /**
     * initialize this model from the view
     * we keep the bridge model of the view
     * @param view
     **/
    @Override
    public void initFromView(ConfigView view) 
    {
        super.initFromView(view);
        // The cast assumes the opening view holds a BridgeModel.
        model = (BridgeModel) view.getModel();
    }
    
    /**
     * perform the required edit operation 
     * @return false if editing has failed.
     */
    @Override
    public boolean performEdit(){
        model.resetDuplicateMacAlarm();
        return true;
    }

    /**
     * return true if this is a dialog that can be skipped on the DialogChain
     * @return true if this is a question box
     */
    public boolean canBeSkipped(){
        // Always skippable, as a question box on the dialog chain.
        return true;
    }
}
