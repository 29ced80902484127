/*
 * Reuses the add-key dialog's layout and fields to edit an existing key. getFromModel loads the
 * key id and key text and locks the name field, and performEdit sends both trimmed values to the
 * model's doEditKey in one call. Validation is switched off, so no input is rejected and no
 * warning is requested.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.zalvaLix.pcgui.ControlDialog;
import com.dalmetro.pcgui.OperationFailedException;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.SSHServerEditKeyDialogModel;

import java.util.LinkedList;

public class SSHServerEditKeyDialogContent extends SSHServerAddKeyDialogContent {
    
    public SSHServerEditKeyDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
    }

    /**
     * Calls doEditKey on the model directly, with no branch on single or multiple selection, and
     * wraps a TL1ErrorException or TimeoutException in an OperationFailedException.
     */
    @Override
    public boolean performEdit() {
        SSHServerEditKeyDialogModel model = (SSHServerEditKeyDialogModel) this.model;
        LinkedList excList = null;
        
        try {
            model.doEditKey(tf_keyName.getText().trim(), tf_authKey.getText().trim());
        } catch (TL1ErrorException e) {
            if (excList == null) {
                excList = new LinkedList();
            }
            excList.addLast(e);
        } catch (TimeoutException e) {
            if (excList == null) {
                excList = new LinkedList();
            }
            excList.addLast(e);
        }
        if (excList != null) {
            throw new OperationFailedException(excList, "A failure occured during this operation");
        }

        return true;
    }

    @Override
    public Class<? extends DialogModel> getModelClass() {
        return SSHServerEditKeyDialogModel.class;
    }

    @Override
    public void getFromModel() {
        SSHServerEditKeyDialogModel model = (SSHServerEditKeyDialogModel) this.model;
        tf_keyName.setText(model.getKeyId());
        // Disabled so the key id stays as loaded; only the key text can change.
        tf_keyName.setEnabled(false);
        tf_authKey.setText(model.getAuthKey());
    }

    @Override
    public boolean hasInputErrors() {
        // Always false, so an empty key text is sent as is and the two error methods below are
        // never needed.
        return false;
    }

    @Override
    public String getInputErrorMessage() {
        return null;
    }

    @Override
    public void setFocusOnErrorField() {
    }

    @Override
    public boolean needWarning() {
        return false;
    }

}
