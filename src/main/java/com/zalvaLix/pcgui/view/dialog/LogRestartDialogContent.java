/*
 * A confirmation-only dialog body: it has no controls and loads nothing from the model. It always
 * asks for confirmation with a fixed localized message, then leaves the action entirely to the
 * model's performEdit.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.LogRestartDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;

public class LogRestartDialogContent extends DialogContent {

    public LogRestartDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean performEdit() {
        // The model's result is returned unchanged, so a failure there reaches the dialog.
        return model.performEdit();
    }

    @Override
    public boolean needWarning() {
        return true;
    }

    @Override
    public String getWarningMessage() {
        return GlobalResources.getLocalString("LogRestartDialogContent.WarnMsg.AreYouSure");
    }


    @Override
    public Class<? extends DialogModel> getModelClass() {
        return LogRestartDialogModel.class;
    }


    @Override
    public void getFromModel() { }


    private void jbInit() throws Exception {
    }

}
