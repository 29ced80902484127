/*
 * Shows the bit error rate held by an MLPLoopbackStatisticsDialogModel and lets the user clear the
 * loopback statistics. Refresh asks the model to reload the data. OK carries a warning built from
 * the model's title parameters, is checked against TL1 command permission, and then resets the
 * statistics through the model. The dialog stays open after the reset, and its title is formatted
 * from a localized pattern and the same title parameters.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.FieldLabel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.MLPLoopbackStatisticsDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.pcgui.view.InputErrorMessage;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

public class MLPLoopbackStatisticsDialogContent extends DialogContent
{
	/**
	 * Holds the BER text and is the only field, since the caption label and the layout live only
	 * inside jbInit.
	 */
	private final FieldLabel labelBerValue = new FieldLabel();

	public MLPLoopbackStatisticsDialogContent(ControlDialog newControlDialog)
	{
		super(newControlDialog);
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

    public void performRefresh()
    {
        ((MLPLoopbackStatisticsDialogModel) model).refreshLoopbackStatisticsData();
    }
    
    /**
     * Always reports success; whether the reset is allowed is decided separately in
     * getInputErrorMessageIfNeeded.
     */
    public boolean performEdit()
    {
    	
        ((MLPLoopbackStatisticsDialogModel) model).resetStatistics();  
    	return true;
    }

    public void setModelObject(DialogModel model)
    {
        super.setModelObject(model);
        // Unlike getFromModel, a null BER here leaves the label's current text as it was.
        if((((MLPLoopbackStatisticsDialogModel) model).getBer()) != null)
        	labelBerValue.setText((((MLPLoopbackStatisticsDialogModel) model).getBer()).toString());
    }

    public Class<? extends DialogModel> getModelClass()
    {
        return MLPLoopbackStatisticsDialogModel.class;
    }

    public void getFromModel()
    {
        MLPLoopbackStatisticsDialogModel model = (MLPLoopbackStatisticsDialogModel) this.model;
    	// A null BER shows as an empty label.
    	labelBerValue.setText(model.getBer()!=null?model.getBer().toString():"");
    }

	//Component initialization
    private void jbInit() throws Exception {

		GridBagLayout gridBagLayout1 = new GridBagLayout();
		DialogBoldLabel labelBer = new DialogBoldLabel();

		this.setLayout(gridBagLayout1);
		this.setPreferredSize(new Dimension(170, 50));

		labelBer.setText(GlobalResources.getLocalString("MLPLoopbackStatisticsDialogContent.Ber"));

		// The caption has weight 1.0 on both axes while the value label has none, so the caption's
		// cell takes all spare space.
		this.add(labelBer, 
	             new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
	                                GridBagConstraints.WEST, GridBagConstraints.NONE, 
	                                new Insets(0, 5, 0, 0), 0, 0));	
			
		this.add(labelBerValue, 
	             new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				                        GridBagConstraints.WEST, GridBagConstraints.NONE, 
				                        new Insets(0, -300, 0, 0), 0, 0));


		// Button texts use the ServiceStatisticsDialogContent resource keys.
		setOKButtonLabel(GlobalResources.getLocalString("ServiceStatisticsDialogContent.OKButton"));
		setRefreshButtonLabel(GlobalResources.getLocalString("ServiceStatisticsDialogContent.RefreshButton"));
		setCancelButtonLabel(GlobalResources.getLocalString("ServiceStatisticsDialogContent.CancelButton"));
	}
    
    public String getTitle()
    {
        MLPLoopbackStatisticsDialogModel model = (MLPLoopbackStatisticsDialogModel)this.model;	
        Object[] newTitle = model.getTitleParams();

        // The model's title parameters fill the placeholders of the localized pattern from
        // getTitleFormat.
        return MessageFormat.format(getTitleFormat(),newTitle); 
    }
    
    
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
        return false;
    }
    
    public String getWarningMessage()
	{	
		// Uses the same title parameters as getTitle, so the warning names the same item as the
		// dialog title.
		return MessageFormat.format(GlobalResources.getLocalString("MLPLoopbackStatisticsDialogContent.ClearServiceStats.WarnMSG"), model.getTitleParams());
	}

	
	public boolean needWarning()
	{
		return true;
	}
	
	public boolean isOKEnabled()
	{
		return true;
	}

	
	public InputErrorMessage getInputErrorMessageIfNeeded()
	{
		// Permission is checked for exactly one command, the one from getTl1Command; a null result
		// means there is no error and the operation can go on.
		if (model.isTl1CommandPermmited(getTl1OperationConmmands()))
		{
			return null;
		}
		else
		{
			InputErrorMessage inputErrorMessage = new InputErrorMessage();
			inputErrorMessage.setMessage(GlobalResources.getLocalString("DynamicButton.ErrorMsg.CommandIsNotPermitted"));
			return inputErrorMessage;
		}
	}
	
	public String[] getTl1OperationConmmands()
	{
		return new String[]{getTl1Command()};
	}
	
	
	public static String getTl1Command()
	{
		// Built from the verb INIT and the modifiers STATS and LPBK; because the method is static,
		// callers can get the command without a dialog instance.
		return Tl1CommandBuilder.getCommand(CommandVerb.INIT, CommandModifier.STATS, CommandModifier.LPBK);
	}
}
