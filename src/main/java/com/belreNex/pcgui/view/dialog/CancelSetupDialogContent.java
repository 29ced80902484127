package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.CancelSetupDialogModel;
import com.belreNex.pcgui.view.DialogContent;

/**
 * This class defines dialog for cancel setup operation
 * 
 * 
 */
public class CancelSetupDialogContent extends DialogContent {

	/**
	 * Builds the dialog through the base class and lays out the (empty) content; a layout failure
	 * is only printed, so the dialog still opens.
	 */
	public CancelSetupDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * when dialog is closed then this method is called to do the operation
	 */
	public boolean performEdit() {
		// Always reports success, whatever the model's edit does, so the dialog closes after the
		// cancel.
		CancelSetupDialogModel model = (CancelSetupDialogModel) this.model;
		model.performEdit();
		return true;
	}

	public Class<? extends DialogModel> getModelClass() {
		return CancelSetupDialogModel.class;
	}

	public void getFromModel() {

	}

	/**
	 * should the dialog show a warning message (while performing edit process)
	 */
	public boolean needWarning() {
		return true;
	}

	public String getWarningMessage() {
		return GlobalResources.getLocalString("CancelSetupDialogContent.WarningMSG.DeleteSetup"); //$NON-NLS-1$
	}

	private void jbInit() throws Exception {
		
		

	}
	/**
	 * Exactly one command, the same string that getTl1Command gives.
	 */
	public String[] getTl1OperationConmmands() {
		return (new String[] { getTl1Command() });
	}
	public static String getTl1Command() {
		return Tl1CommandBuilder.getCommand(CommandVerb.CANC,CommandModifier.SETUP);
	}

}
