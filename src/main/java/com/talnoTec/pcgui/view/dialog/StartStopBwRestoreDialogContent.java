package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.StartStopBwRestoreDialogModel;
import com.talnoTec.pcgui.view.DialogContent;

/**
 * The type Start stop bw restore dialog content.
 */
public class StartStopBwRestoreDialogContent extends DialogContent
{
    /**
     * Instantiates a new Start stop bw restore dialog content.
     *
     * @param newControlDialog the new control dialog
     */
    public StartStopBwRestoreDialogContent(ControlDialog newControlDialog)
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

    @Override
    public boolean performEdit()
    {
        StartStopBwRestoreDialogModel model = (StartStopBwRestoreDialogModel) this.model;
        // The model decides whether to start or stop. Its result is returned as the outcome of the
        // edit.
        return model.performEdit();
    }

    @Override
    public Class<? extends DialogModel> getModelClass()
    {
        return StartStopBwRestoreDialogModel.class;
    }

    /**
     * There is nothing to load, because the action depends only on the model's current bandwidth
     * restore state.
     */
    @Override
    public void getFromModel()
    {
    }

    @Override
    public boolean needWarning()
    {
        return true;
    }

    @Override
    public String getWarningMessage()
    {
        // If restore is currently running, the stop warning is shown. Otherwise the start warning
        // is shown. This must stay consistent with what the model sends.
        if (((StartStopBwRestoreDialogModel) model).isBwRestoreSST())
        {
            return GlobalResources.getLocalString("StartStopBwRestoreDialogContent.WarningMSG.Stop");
        }
        else
        {
            return GlobalResources.getLocalString("StartStopBwRestoreDialogContent.WarningMSG.Start");
        }
    }

    /**
     * There are no components, so the dialog shows only its warning.
     */
    private void jbInit() throws Exception
    {
    }

    @Override
    public String[] getTl1OperationConmmands()
    {
        // Both the start and the stop commands are listed because either may be sent, depending on
        // the model state.
        return getTl1Command();
    }

    /**
     * Gets tl 1 command.
     *
     * @return the tl 1 command
     */
    public static String[] getTl1Command()
    {
        return new String[]{
                Tl1CommandBuilder.getCommand(CommandVerb.START, CommandModifier.BWRESTORE),
                Tl1CommandBuilder.getCommand(CommandVerb.STOP, CommandModifier.BWRESTORE)
        };
    }
}
