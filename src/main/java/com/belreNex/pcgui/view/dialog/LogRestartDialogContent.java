/*
 * Confirms a log restart: the dialog has no input controls, asks for confirmation with a localized
 * warning on every call, and on confirm lets LogRestartDialogModel perform the edit, which it
 * reports as the single INIT LOG TL1 command.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.LogRestartDialogModel;
import com.belreNex.pcgui.view.DialogContent;

public class LogRestartDialogContent extends DialogContent
{
    public LogRestartDialogContent(ControlDialog newControlDialog)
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
        return this.model.performEdit();
    }

    @Override
    public boolean needWarning()
    {
        // Returning true on every call means the warning from getWarningMessage is shown before
        // each restart.
        return true;
    }

    @Override
    public String getWarningMessage()
    {
        return GlobalResources.getLocalString(
                "LogRestartDialogContent.WarnMsg.AreYouSure");
    }

    @Override
    public Class<? extends DialogModel> getModelClass()
    {
        return LogRestartDialogModel.class;
    }

    @Override
    public void getFromModel()
    {

    }

    private void jbInit() throws Exception
    {

    }

    /**
     * The value 3 goes to whatever schedules the refresh after the edit; its unit depends on that
     * caller.
     */
    @Override
    public int getUpdateDelay() {
        return 3;
    }

    @Override
    public String[] getTl1OperationConmmands()
    {
        return new String[]{getTl1Command()};
    }

    public static String getTl1Command()
    {
        return Tl1CommandBuilder.getCommand(
                CommandVerb.INIT,
                CommandModifier.LOG);
    }
}
