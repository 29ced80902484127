/*
 * Dialog content for an equipment init that hands the edit to InitSDUDialogModel and, for an
 * active unit on an attached session, asks the connection manager to reboot the attachment. Before
 * running, it blocks the operation while a download, invoke or restore is in progress. Its warning
 * text depends on whether the unit is active and whether protection is on and OK.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.InitSDUDialogModel;
import com.belreNex.pcgui.view.DialogContent;

public class InitSDUDialogContent extends DialogContent
{
    public InitSDUDialogContent(ControlDialog newControlDialog)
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


    public boolean performEdit()
    {
        model.performEdit();
        // Only an active unit with an attached model reaches rebootAttached, through the NE pair's
        // network element. The model edit has already run at this point.
        if (((InitSDUDialogModel)model).isActive() && model.isAttached())
            model.getMetaLightNE().getPair().getNetworkElement().getConnectionManager().rebootAttached();
        return true;
    }


    public Class<? extends DialogModel> getModelClass()
    {
        return InitSDUDialogModel.class;
    }


    public void getFromModel()
    {

    }


    public boolean needWarning()
    {
        InitSDUDialogModel model = (InitSDUDialogModel)this.model;
        // The first clause is implied by the second, so a warning appears whenever the unit is
        // active or protection is OK; for example, an inactive unit with protection OK still
        // warns.
        return ((!model.isSDUProtecionON()) && model.isActive()) || model.isActive() || model.isProtectedOK();
    }


    public String getWarningMessage()
    {
        InitSDUDialogModel model = (InitSDUDialogModel)this.model;
        // Active with protection off gives LocalWillReboot, active with protection OK gives
        // WillSO, and active with protection on but not OK also gives LocalWillReboot. An inactive
        // unit always gets WillNoProt, even when needWarning was true only because protection is
        // OK.
        if ((!model.isSDUProtecionON()) && model.isActive())
        {
            return GlobalResources.getLocalString("InitSDUDialogContent.MSG.LocalWillReboot");
        }
        else if (model.isActive())
        {
            if (model.isProtectedOK())
                return GlobalResources.getLocalString("InitSDUDialogContent.MSG.WillSO");
            else
                return GlobalResources.getLocalString("InitSDUDialogContent.MSG.LocalWillReboot");
        }
        else
            return GlobalResources.getLocalString("InitSDUDialogContent.MSG.WillNoProt");
    }


    private void jbInit() throws Exception
    {
    }


    public boolean isOperationAvailable()
    {
        InitSDUDialogModel model = (InitSDUDialogModel)this.model;
        // The checks run in the same order as getDenyReason, so the reason shown matches the first
        // condition that blocked the operation.
        if (model.isDownloading())
            return false;
        else if (model.isInvoking())
            return false;
        else if (model.isRestoring())
            return false;

        return true;
    }


    public String getDenyReason()
    {
        if (((InitSDUDialogModel)model).isDownloading())
            return GlobalResources.getLocalString("DialogContent.ErrorMSG.DownloadInProgress");
        else if (((InitSDUDialogModel)model).isInvoking())
            return GlobalResources.getLocalString("DialogContent.ErrorMSG.InvokeInProgress");
        else if (((InitSDUDialogModel)model).isRestoring())
            return GlobalResources.getLocalString("DialogContent.ErrorMSG.CancelInvokeInProgress");
        // Null when nothing blocks, matching isOperationAvailable returning true.
        return null;
    }


    @Override
    public String[] getTl1OperationConmmands()
    {
        return new String[] { getTl1Command() };
    }


    public static String getTl1Command()
    {
        return Tl1CommandBuilder.getCommand(CommandVerb.INIT,CommandModifier.EQPT);
    }

}
