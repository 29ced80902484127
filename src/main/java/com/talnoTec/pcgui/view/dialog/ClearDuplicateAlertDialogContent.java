/*
 * Shows a confirm-only dialog with no input fields that, on OK, asks a
 * ClearDuplicateAlertDialogModel to perform its edit. needWarning always returns true, and
 * getWarningMessage supplies the localized clear-alert warning text. The only TL1 command it
 * reports is INIT on MACSPOOF ALERT, built by Tl1CommandBuilder.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.ClearDuplicateAlertDialogModel;
import com.talnoTec.pcgui.view.DialogContent;

public class ClearDuplicateAlertDialogContent extends DialogContent {
    public ClearDuplicateAlertDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        try
        {
            jbInit();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    public boolean performEdit() {
        // The local variable shadows the inherited model field, holding the same object cast to
        // the concrete model type.
        ClearDuplicateAlertDialogModel model= (ClearDuplicateAlertDialogModel)this.model;
        // The model's result is returned, so the dialog reports its outcome.
        return model.performEdit();
    }
    public Class<? extends DialogModel>getModelClass() {
        return ClearDuplicateAlertDialogModel.class;
    }
    /**
     * Nothing to load, since the content has no fields.
     */
    public void getFromModel() {}
    //----------------------------warning implementation ------------------
    public boolean needWarning(){
        return true;
    }

    public String getWarningMessage(){
        return GlobalResources.getLocalString("ClearDuplicateAlertDialogModel.WarningMSG.ClaerAlert");
    }
    /**
     * Builds nothing; the content has no components.
     */
    private void jbInit() throws Exception {
    }
    @Override
    public String[] getTl1OperationConmmands(){ return new String[] { getTl1Command() };}

    public static String getTl1Command(){
        return Tl1CommandBuilder.getCommand(CommandVerb.INIT,CommandModifier.MACSPOOF,CommandModifier.ALERT);
    }
}
