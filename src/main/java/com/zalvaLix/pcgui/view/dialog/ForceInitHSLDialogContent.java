package com.zalvaLix.pcgui.view.dialog;

import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.ForceInitHSLDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;

/**
 * DialogContent presenting forcing off and initializing the line.
 */
public class ForceInitHSLDialogContent extends DialogContent {

    /**
     * Set from the first constructor argument; when true the erase warning is suppressed.
     */
    private boolean bestEffort = false;

    /**
     * Constr.
     * 
     * @param newControlDialog The ControlDialog that will present this
     *                         DialogContent.
     */
    public ForceInitHSLDialogContent(ControlDialog newControlDialog, String[] args) {
        super(newControlDialog);
        // Matching ignores case; null or empty args leave bestEffort false.
        if (args!=null && args.length>0 && args[0].equalsIgnoreCase("BEST_EFFORT"))
            bestEffort = true;

        // Set gui elements.
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ForceInitHSLDialogContent(ControlDialog newControlDialog) {
        // The delegated constructor already runs jbInit, so jbInit runs twice through this path;
        // it is empty, so this has no effect.
        this(newControlDialog,null);
        // Set gui elements.
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Perform the edit operation for the forcing off the line parameters.
     */
    public boolean performEdit() {
        ForceInitHSLDialogModel model = (ForceInitHSLDialogModel) this.model;
        // The model result is ignored and the edit always reports success.
        model.performEdit();
        return true;
    }

    /**
     * @see DialogContent#getModelClass()
     */
    public Class<? extends DialogModel> getModelClass() {
        return ForceInitHSLDialogModel.class;
    }

    /**
     * Not defined, no editable content.
     */
    public void getFromModel() {
    }

    /**
     * @see DialogContent#needWarning()
     */
    @Override
    public boolean needWarning() {
        // Only a non best effort run warns that calibration information will be erased.
        return !bestEffort;
    }

    /**
     * @see DialogContent#getWarningMessage()
     */
    @Override
    public String getWarningMessage() {
        return GlobalResources.getLocalString("ForceInitHSLDialogContent.WarningMSG.EraseCalibInfo");
    }

    private void jbInit() throws Exception {
    }
}
