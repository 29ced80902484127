/*
 * Confirmation-only dialog content for forcing an HSL initialization: there is nothing to load
 * from the model, and performEdit runs the model's edit. The TL1 identifier is built from FORCE,
 * INIT and HSL. A first constructor argument of BEST_EFFORT turns off the erase-calibration
 * warning that is otherwise shown.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.ForceInitHSLDialogModel;
import com.talnoTec.pcgui.view.DialogContent;

public class ForceInitHSLDialogContent extends DialogContent {
	/**
	 * Set only in the array constructor; when true, needWarning returns false.
	 */
	private boolean bestEffort = false; 
	
	public ForceInitHSLDialogContent(ControlDialog newControlDialog, String[] arg) {
		super(newControlDialog);
		// Only arg[0] is checked, and case-insensitively, so "best_effort" also sets the flag. A
		// null or empty array, or any other word, leaves bestEffort false.
		if (arg != null && arg.length > 0)
			if (arg[0].equalsIgnoreCase("BEST_EFFORT"))
				bestEffort = true;
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}

	public ForceInitHSLDialogContent(ControlDialog newControlDialog) {
		// Passing null leaves bestEffort false, so the warning stays on.
		this(newControlDialog,null);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}

	@Override
	public boolean performEdit() {
		ForceInitHSLDialogModel model = (ForceInitHSLDialogModel) this.model;
		model.performEdit();
		// Reports true whatever the model's edit returns.
		return true;
	}

	@Override
	public Class<? extends DialogModel> getModelClass() {
		return ForceInitHSLDialogModel.class;
	}

	@Override
	public void getFromModel() {
		// Nothing to do
	}

	@Override
	public boolean needWarning() {
		return !bestEffort;
	}
	
	@Override 
	public String getWarningMessage() {
		return GlobalResources.getLocalString("ForceInitHSLDialogContent.WarningMSG.EraseCalibInfo"); //$NON-NLS-1$
	}

	private void jbInit() throws Exception {
	}

	@Override
	public String[] getTl1OperationConmmands() { return new String[] { getTl1Command() }; }

	/**
 	 * @return TL1 command format string, which serves as an identifier for TL1 operations.
	 */
	public static String getTl1Command() { return Tl1CommandBuilder.getCommand(CommandVerb.FORCE, CommandModifier.INIT, CommandModifier.HSL); }	

}
