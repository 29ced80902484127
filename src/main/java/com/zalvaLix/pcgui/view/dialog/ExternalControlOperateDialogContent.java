/*
 * Dialog body with no fields for an external control operation: it reads nothing from the model,
 * and applying simply delegates to the model's performEdit and returns its result.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.ExternalControlOperateDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;

public class ExternalControlOperateDialogContent extends DialogContent {

    public ExternalControlOperateDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
    }

    @Override
    public boolean performEdit() {
        return model.performEdit();
    }

    @Override
    public Class<? extends DialogModel> getModelClass() {
        return ExternalControlOperateDialogModel.class;
    }

    /**
     * Void. No configurable parameters.
     */
    @Override
    public void getFromModel() {
    }

}
