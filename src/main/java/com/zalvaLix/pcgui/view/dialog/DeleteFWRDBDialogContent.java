package com.zalvaLix.pcgui.view.dialog;

import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.model.dialog.DeleteFWRDBDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;

/**
 * The Bridge view's Delete (":single", the selected static entry) and Clear (":all", every static
 * entry) of the forwarding database: its model is always skipped, so the user confirms the warning and
 * the entries are deleted from the NE (DLT-FRWDB through DeleteFWRDBDialogModel). Written from its
 * callers and its model.
 */
public class DeleteFWRDBDialogContent extends DialogContent
{
    private final boolean single;

    public DeleteFWRDBDialogContent(ControlDialog newControlDialog, String[] arg)
    {
        super(newControlDialog);
        // Any first argument other than "single", in any case, means all entries; arg must hold at
        // least one element.
        single = arg[0].equalsIgnoreCase("single");
    }

    public Class<?> getModelClass()
    {
        return DeleteFWRDBDialogModel.class;
    }

    /**
     * Nothing is shown, so there is nothing to load.
     */
    public void getFromModel()
    {
    }

    public boolean performEdit()
    {
        ((DeleteFWRDBDialogModel) model).setDeleteAll(!single);
        return model.performEdit();
    }

    public boolean needWarning()
    {
        // Always true: every delete is confirmed first.
        return true;
    }

    public String getWarningMessage()
    {
        return GlobalResources.getLocalString(single ? "DeleteFWRDBDialogContent.Warning.MSG.Single"
                : "DeleteFWRDBDialogContent.Warning.MSG.All");
    }
}
