package com.belreNex.pcgui.model.dialog;

import com.belreNex.metalight.ExternalControl;
import com.belreNex.mlenum.ContType;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.config.ExternalControlsView;

/**
 * Model class for a dialog that is used to configure an external control
 */
public class ExternalControlConfigDialogModel extends DialogModel {

    private ExternalControl[] controls;
    private ContType type;

    /**
     * Associate this model with its view and take the selected controls from it
     * 
     * @param view - The view associated with this model
     */
    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);
        controls = ((ExternalControlsView) view).getSelectedControls();
    }

    // ============== Setters ==============

    public void setControlType(ContType type) {
        this.type = type;
    }

    // ============== Getters ==============

    public ContType getControlType() {
        // The result is the common type of all selected controls, or null when they differ. This
        // lets the view show a mixed selection. An empty selection throws.
        ContType type = controls[0].getControlType();
        for (int i = controls.length; i-- > 0;) {
            if (type != controls[i].getControlType()){
                type = null;
                break;
            }
        	
        }
        return type;
    }

    // ============== Other Public Methods ==============

    @Override
    public boolean performEdit() {
        for (int i = controls.length; i-- > 0;) {
            // Every selected control gets the chosen type, even a null one, and each is sent to
            // the agent separately.
            controls[i].setControlType(type);
            controls[i].updateAgent();
        }
        return true;
    }

    @Override
    public Object[] getTitleParams() {
        return new Object[] { ne.getSystemParams().getNodeConfig(), ne.getTID() };
    }
}
