/*
 * A confirmation dialog with no fields that runs ForceInitHSLDialogModel.performEdit and always
 * returns true. A warning that calibration information will be erased appears unless the dialog
 * was opened in best-effort mode.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.ForceInitHSLDialogModel;
import com.belreNex.pcgui.view.DialogContent;

public class ForceInitHSLDialogContent extends DialogContent {
	
	private boolean bestEffort = false;
	
	public ForceInitHSLDialogContent(ControlDialog newControlDialog, String[] arg) {
		super(newControlDialog);
		// Best-effort mode is on only when the first argument equals BEST_EFFORT, case ignored; a
		// null or empty array leaves it off.
		if (arg != null && arg.length > 0 && arg[0].equalsIgnoreCase("BEST_EFFORT")) {
			bestEffort=true;
		}
		try {
			this.jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	public ForceInitHSLDialogContent(ControlDialog newControlDialog) {
		// Passes null, so bestEffort stays false and the warning is always shown.
		this(newControlDialog, null);
		try {
			this.jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	public boolean performEdit() {
		ForceInitHSLDialogModel model=(ForceInitHSLDialogModel)this.model;
		
		model.performEdit();
		
		return true;
	}

	public Class<? extends DialogModel> getModelClass() {

		return ForceInitHSLDialogModel.class;
	}

	public void getFromModel() {	
	}
	
	public boolean needWarning() {
		// The warning shows only outside best-effort mode, and its text is always EraseCalibInfo.
		return this.bestEffort ? false : true;
	}

	public String getWarningMessage() {
		return GlobalResources.getLocalString("ForceInitHSLDialogContent.WarningMSG.EraseCalibInfo");
	}


	private void jbInit() throws Exception {
	}

	public String[] getTl1OperationConmmands() {
		return new String[]{getTl1Command()};
	}
	
	public static String getTl1Command() {
		// Built from verb FORCE and modifiers INIT and HSL.
		return Tl1CommandBuilder.getCommand(CommandVerb.FORCE, CommandModifier.INIT, CommandModifier.HSL);
	}
}
