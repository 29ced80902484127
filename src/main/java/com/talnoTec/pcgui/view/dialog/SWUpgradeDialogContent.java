/*
 * Shows a confirmation for a system software operation with no editable fields: needWarning always
 * returns true and the text comes from a localized warning key. On confirm, performEdit runs the
 * model's edit and then, if the model reports it is attached, asks the network element's
 * connection manager to reboot the attached unit. The TL1 command is INIT with the SYS modifier.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.SWUpgradeDialogModel;
import com.talnoTec.pcgui.view.DialogContent;

public class SWUpgradeDialogContent extends DialogContent
{


	public SWUpgradeDialogContent(ControlDialog newControlDialog)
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
		// The model is read through getModelObject and cast to the upgrade model type.
		SWUpgradeDialogModel model = ((SWUpgradeDialogModel) super.getModelObject());

		model.performEdit();

		// The reboot request is sent only after the model's edit has run, and only for an attached
		// model.
		if (model.isAttached())
		{
			model.getMetaLightNE().getPair().getNetworkElement().getConnectionManager().rebootAttached();
		}

		// Returns true in every case, whether or not a reboot was requested.
		return true;
	}

	@Override
	public Class<? extends DialogModel> getModelClass()
	{
		return SWUpgradeDialogModel.class;
	}

	@Override
	public void getFromModel()
	{
	}
	
	/**
	 * No parameters to edit; always asks for confirmation
	 */
	@Override
	public boolean needWarning()
	{
		return true;
	}

	/**
	 * return the message if needWarning() returned true
	 */
	@Override
	public String getWarningMessage()
	{
		return GlobalResources.getLocalString(
				"SWUpgradeDialogContent.WarningMSG");
	}
	

	private void jbInit() throws Exception
	{
	}
	
	@Override
	public String[] getTl1OperationConmmands()
	{
		return new String[]{getTl1Command()};
	}

	public static String getTl1Command()
	{
		return Tl1CommandBuilder.getCommand(CommandVerb.INIT, CommandModifier.SYS);
	}	
}
