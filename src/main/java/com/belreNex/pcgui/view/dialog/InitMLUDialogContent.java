/*
 * Dialog content for an equipment init operation that has no input controls of its own. It hands
 * the edit to InitMLUDialogModel and decides whether to warn first about modems assigned to HSL.
 * It reports INIT EQPT as its TL1 command.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.MLU;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.InitMLUDialogModel;
import com.belreNex.pcgui.view.DialogContent;

public class InitMLUDialogContent extends DialogContent
{
    public InitMLUDialogContent(ControlDialog newControlDialog)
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
        // Returns true regardless of what the model edit does, so the dialog treats the operation
        // as finished once performEdit returns.
        model.performEdit();
        return true;
    }


    public Class<? extends DialogModel> getModelClass()
    {
        return InitMLUDialogModel.class;
    }


    public void getFromModel()
    {

    }


    public boolean needWarning()
    {
        // A warning is considered only when the model's card is an MLU; any other card type never
        // triggers one.
        if (((InitMLUDialogModel)model).getCard()instanceof MLU)
            return ((InitMLUDialogModel)model).hasModemsThatAreAsssignToHSL();
        else
            return false;
    }


    public String getWarningMessage()
    {
        // The HSL-assignment text is used only when HSL_FOR_3000 is supported and the card is an
        // MLU. Otherwise the text depends on MLU_CARD_SINGLE support, with the HSL100 variant used
        // when that item is supported.
        if (model.isSupported(SupportItem.HSL_FOR_3000) && (((InitMLUDialogModel)model).getCard()instanceof MLU))
        {
            return GlobalResources.getLocalString("InitMLUDialogContent.MSG.HasModemsAssignToHSL");
        }

        if (!model.isSupported(SupportItem.MLU_CARD_SINGLE))
            return GlobalResources.getLocalString("InitMLUDialogContent.MSG.HasModemsUsedByHSL");
        else
            return GlobalResources.getLocalString("InitMLUDialogContent.MSG.HasModemsUsedByHSL100");
    }


    private void jbInit() throws Exception
    {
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
