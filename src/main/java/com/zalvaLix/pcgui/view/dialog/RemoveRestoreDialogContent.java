package com.zalvaLix.pcgui.view.dialog;

import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.RemoveRestoreDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;

/**
 * Confirmation content with no input fields; the edit lies entirely in the model.
 */
public class RemoveRestoreDialogContent extends DialogContent {

    public RemoveRestoreDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Save the content to the model before perform edit */
    public boolean performEdit() {
        RemoveRestoreDialogModel model = (RemoveRestoreDialogModel)this.model;
        // Nothing is copied from the view, since it has no fields.
        model.performEdit();
        return true;
    }

    /** Return the DialogModel that will be associated with this DialogContent
     * @return The DialogModel that will be associated with this DialogContent
     */
    public Class<? extends DialogModel> getModelClass() {
        return RemoveRestoreDialogModel.class;
    }

    /** Refresh the content with the value from the model */
    public void getFromModel() {
    }


    private void jbInit() throws Exception {
    }

    /** Warn unless the element is in maintenance. */
    public boolean needWarning(){
        RemoveRestoreDialogModel model = (RemoveRestoreDialogModel)this.model;
        // A warning is shown whenever the element is not in maintenance.
        return (!model.isMaintenance());
    }

    /** Get resource message for warning. */
    public String getWarningMessage(){

        String warningMessage = "";
        RemoveRestoreDialogModel model = (RemoveRestoreDialogModel)this.model;

        String type = model.getAid().getAIDType().toString();
        // The key is this class's full name plus ".WarningMaint." plus the AID type, so each AID
        // type needs its own resource entry.
        warningMessage = GlobalResources.getLocalString(this.getClass().getName() + ".WarningMaint." +
                type);


        return warningMessage;
    }
}
