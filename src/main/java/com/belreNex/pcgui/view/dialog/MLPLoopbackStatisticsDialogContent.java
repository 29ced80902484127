/*
 * Displays one bit-error-rate value taken from the loopback statistics model. Refresh asks the
 * model to reload its data, and getFromModel copies the BER into the label. OK resets the
 * statistics, with a warning requested first and a TL1 permission check: if the INIT STATS LPBK
 * command is not permitted, an error message is returned. The title and the warning text are both
 * formatted with the model's title parameters.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.FieldLabel;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.MLPLoopbackStatisticsDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.pcgui.view.InputErrorMessage;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

public class MLPLoopbackStatisticsDialogContent extends DialogContent
{
    /**
     * Holds the BER text, which is empty when the model has no BER.
     */
    private final FieldLabel labelBerValue = new FieldLabel();

    public MLPLoopbackStatisticsDialogContent(ControlDialog newControlDialog)
    {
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

    public void performRefresh()
    {
        ((MLPLoopbackStatisticsDialogModel)model).refreshLoopbackStatisticsData();
    }

    public boolean performEdit()
    {
        ((MLPLoopbackStatisticsDialogModel)model).resetStatistics();

        return true;
    }

    public void setModelObject(DialogModel model)
    {
        // The superclass is given the model first, and then the label is filled straight from the
        // passed model so it shows a value as soon as the model is attached.
        super.setModelObject(model);

        MLPLoopbackStatisticsDialogModel loopbackModel = (MLPLoopbackStatisticsDialogModel)model;
        labelBerValue.setText(loopbackModel.getBer() != null ? loopbackModel.getBer().toString() : "");
    }
    public Class<? extends DialogModel> getModelClass()
    {
      return MLPLoopbackStatisticsDialogModel.class;
    }
    public void getFromModel()
   {
     MLPLoopbackStatisticsDialogModel model = (MLPLoopbackStatisticsDialogModel)this.model;
     labelBerValue.setText(model.getBer() != null  ? model.getBer().toString() : "");
   }

    private void jbInit() throws Exception
    {
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        DialogBoldLabel labelBer = new DialogBoldLabel();

        this.setLayout(gridBagLayout1);
        this.setPreferredSize(new Dimension( 170, 50));
        labelBer.setText(GlobalResources.getLocalString("MLPLoopbackStatisticsDialogContent.Ber"));
        this.add(labelBer, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        this.add(labelBerValue, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, -300, 0, 0), 0, 0));

        // These button labels reuse the resource keys of the service statistics dialog.
        setOKButtonLabel(GlobalResources.getLocalString("ServiceStatisticsDialogContent.OKButton"));
        setRefreshButtonLabel(GlobalResources.getLocalString("ServiceStatisticsDialogContent.RefreshButton"));
        setCancelButtonLabel(GlobalResources.getLocalString("ServiceStatisticsDialogContent.CancelButton"));
    }

    @Override
    public String getTitle()
    {
        MLPLoopbackStatisticsDialogModel model = (MLPLoopbackStatisticsDialogModel)this.model;
        Object[] newTitle = model.getTitleParams();
        // MessageFormat fills the placeholders in order. For example, the format "Loopback {0}"
        // with the parameters ["X"] gives "Loopback X".
        return MessageFormat.format(getTitleFormat(), newTitle);
    }

    @Override
    public String getTitleFormat()
    {
        return GlobalResources.getLocalString("MLPLoopbackStatisticsDialogContent.TitleFormat");
    }

    public boolean isRefreshEnabled()
    {
        return true;
    }

    public boolean disposeAfterEdit()
    {
        // The dialog stays open after a reset so the cleared value can be refreshed in place.
        return false;
    }

    @Override
    public String getWarningMessage()
    {
        return MessageFormat.format(GlobalResources.getLocalString("MLPLoopbackStatisticsDialogContent.ClearServiceStats.WarnMSG"),
                model.getTitleParams());
    }

    @Override
    public boolean needWarning()
    {
        // Always requests the reset warning.
        return true;
    }

    @Override
    public boolean isOKEnabled()
    {
        return true;
    }

    public InputErrorMessage getInputErrorMessageIfNeeded()
    {
        // Returns null, meaning no error, when the model permits every command in the list.
        // Otherwise it returns a localized not-permitted message.
        if(model.isTl1CommandPermmited(getTl1OperationConmmands()))
            return null;

        InputErrorMessage inputErrorMessage = new InputErrorMessage();
        inputErrorMessage.setMessage(
                GlobalResources.getLocalString("DynamicButton.ErrorMsg.CommandIsNotPermitted"));
        return inputErrorMessage;
    }

    public String[] getTl1OperationConmmands()
    {
        // A single-element array holding the one command that OK issues.
        return new String[]{ getTl1Command() };
    }

    public static String getTl1Command()
    {
        // Builds the command from the verb INIT with the modifiers STATS and LPBK. Because the
        // method is static, callers can get the command without an instance.
        return Tl1CommandBuilder.getCommand(CommandVerb.INIT, CommandModifier.STATS, CommandModifier.LPBK);
    }
}
