/*
 * Confirms and triggers the clearing of duplicate alerts. It has no input fields: needWarning
 * makes the dialog show a localized warning, and performEdit then runs the model's edit and always
 * returns true.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.ClearDuplicateAlertDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;

public class ClearDuplicateAlertDialogContent extends DialogContent
{

    /**
     * Exceptions from jbInit are only printed, so construction never fails on them.
     */
    public ClearDuplicateAlertDialogContent(ControlDialog newControlDialog)
    {
        super(newControlDialog);
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Gather data in the dialog and send it to the model.
     */
    public boolean performEdit()
    {
        ClearDuplicateAlertDialogModel model = (ClearDuplicateAlertDialogModel) this.model;
        model.performEdit();
        return true;
    }

    public Class<? extends DialogModel> getModelClass()
    {
        return ClearDuplicateAlertDialogModel.class;
    }

    /**
     * Fill the dialog with data get from the model.
     */
    public void getFromModel()
    {
    }

    public boolean needWarning()
    {
      return true;
    }

    public String getWarningMessage(){
      return (GlobalResources.getLocalString("ClearDuplicateAlertDialogModel.WarningMSG.ClaerAlert"));
  }

    /**
     * Left empty because the dialog has no components of its own.
     */
    private void jbInit() throws Exception
    {
    }
}
