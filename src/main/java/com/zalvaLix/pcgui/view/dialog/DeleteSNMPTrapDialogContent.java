package com.zalvaLix.pcgui.view.dialog;

import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.model.dialog.DeleteSNMPTrapDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;

import java.text.MessageFormat;

/**
 * The SNMP view's Delete trap: the user confirms the warning and the selected trap destination is
 * deleted from the NE (DLT-TRAPDEST through DeleteSNMPTrapDialogModel, which skips the dialog itself
 * unless a peer may be edited). Written from its caller and its model.
 */
public class DeleteSNMPTrapDialogContent extends DialogContent
{
    public DeleteSNMPTrapDialogContent(ControlDialog newControlDialog)
    {
        super(newControlDialog);
    }

    public Class<?> getModelClass()
    {
        return DeleteSNMPTrapDialogModel.class;
    }

    /**
     * Nothing is shown but the warning, so there is nothing to load.
     */
    public void getFromModel()
    {
    }

    public boolean performEdit()
    {
        return model.performEdit();
    }

    public boolean needWarning()
    {
        return true;
    }

    public String getWarningMessage()
    {
        // The warning text's first placeholder is filled with the trap destination.
        return MessageFormat.format(GlobalResources.getLocalString("DeleteSNMPTrapDialogContent.WarnMsg"),
                ((DeleteSNMPTrapDialogModel) model).getDestination());
    }
}
