package com.zalvaLix.pcgui.view.dialog;

import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.MultiValueCheckBox;
import com.zalvaLix.pcgui.model.dialog.DeleteUserDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

/**
 * The user list's Delete user: the user confirms the warning and the selected user is deleted from the
 * NE (DLT-USER-SECU through DeleteUserDialogModel). The dialog itself shows (a delete-from-peer choice)
 * only where the model cannot be skipped, with a peer that may be administered. Written from its caller
 * and its model.
 */
public class DeleteUserDialogContent extends DialogContent
{
    private final MultiValueCheckBox ch_deleteFromPeer = new MultiValueCheckBox();

    public DeleteUserDialogContent(ControlDialog newControlDialog)
    {
        super(newControlDialog);
        setLayout(new GridBagLayout());
        add(ch_deleteFromPeer, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    }

    public Class<?> getModelClass()
    {
        return DeleteUserDialogModel.class;
    }

    public void getFromModel()
    {
        DeleteUserDialogModel model = (DeleteUserDialogModel) this.model;
        // The choice is reset to unchecked on every load, so an earlier choice never carries over.
        // Its text is set only when the model allows deleting from the peer.
        ch_deleteFromPeer.setSelected(false);
        if (model.canDeleteFromPeer())
            ch_deleteFromPeer.setText(MessageFormat.format(GlobalResources.getLocalString(
                    "DeleteUserDialogContent.DeleteFromPeer"), model.getPeerConfig(), model.getPeerTID()));
    }

    /** The delete is sent whether or not the choice was changed. */
    public boolean skipEditWhenNoUserInput()
    {
        return false;
    }

    public boolean performEdit()
    {
        DeleteUserDialogModel model = (DeleteUserDialogModel) this.model;
        // The choice must reach the model before performEdit sends the delete.
        model.setDeleteFromPeer(ch_deleteFromPeer.isSelected());
        return model.performEdit();
    }

    public boolean needWarning()
    {
        return true;
    }

    /** Deleting the user of this session warns that the session ends; otherwise the user is named. */
    public String getWarningMessage()
    {
        DeleteUserDialogModel model = (DeleteUserDialogModel) this.model;
        // Comparing the selected UID with the session's attached UID tells whether the user is
        // deleting their own account.
        if (model.getUID().equals(model.getMyAttachedUID()))
            return GlobalResources.getLocalString("DeleteUserDialogContent.Warning.DeleteYourselfMSG");
        return MessageFormat.format(GlobalResources.getLocalString("DeleteUserDialogContent.Warning.MSG"), model.getUID());
    }

    /** A peer that went away can no longer take the delete. */
    public void checkPeerAvailability()
    {
        // Only a checked choice is withdrawn; this class never enables the box again.
        if (ch_deleteFromPeer.isSelected() && !model.isPeerAvailable()) {
            ch_deleteFromPeer.setSelected(false);
            ch_deleteFromPeer.setEnabled(false);
        }
    }
}
