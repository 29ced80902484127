package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.SWCancelDialogModel;
import com.talnoTec.pcgui.view.DialogContent;

/**
 * Asks the user to confirm cancelling (reverting) the software release.
 */
public class SWCancelDialogContent extends DialogContent
{
	/**
	 * Creates a new DialogContent
	 * 
	 * @param newControlDialog the ControlDialog responsible to construct this dialog.
	 */
	public SWCancelDialogContent(ControlDialog newControlDialog)
	{
		super(newControlDialog);
	}
	
	@Override
	public boolean performEdit()
	{
		// Unlike the other dialogs, this passes on the model's own success result.
		return model.performEdit();
	}

	@Override
	public void getFromModel()
	{
	}
	
	@Override
	public Class<? extends DialogModel> getModelClass()
	{
		return SWCancelDialogModel.class;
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
		String ret = "";
		// The model decides which text to show: the revert warning, or the variant whose key names
		// the no-reboot case.
		if (((SWCancelDialogModel)model).isShowWarningMessage())
			ret = GlobalResources.getLocalString("SWReleaseView.Warning.RevertSW");
		else
			ret = GlobalResources.getLocalString(
					"SWReleaseView.Warning.RevertSWNoReboot");
		return ret;
	}

	@Override
	public String[] getTl1OperationConmmands()
	{
		return new String[]{getTl1Command()};		
	}
	
	public static String getTl1Command()
	{
		return Tl1CommandBuilder.getCommand(CommandVerb.CANC, CommandModifier.SW);
	}	
}
