/*
 * Provides a dialog content with no input fields for initializing layer-2 priorities. performEdit
 * only hands control to L2PrioInitDialogModel, and the one operation command is INIT with the
 * L2PRIO modifier.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.L2PrioInitDialogModel;
import com.talnoTec.pcgui.view.InnerDialogContent;

public class L2PrioInitDialogContent extends InnerDialogContent {
    public L2PrioInitDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	@Override
	public Class<? extends DialogModel> getModelClass() {
		return L2PrioInitDialogModel.class;
	}

	@Override
	public boolean performEdit() {
		L2PrioInitDialogModel model=(L2PrioInitDialogModel) this.model;
		return model.performEdit();
	}

	/**
	 * Nothing to load, since the panel has no components to fill.
	 */
	@Override
	public void getFromModel() {
	}

	private void jbInit() throws Exception {
	}
	
	@Override
	public boolean needWarning() {
		return false;
	}
	
	@Override
	public String getWarningMessage() {
		return null;
	}
	
	@Override
	public String[] getTl1OperationConmmands() {
		return new String[]{getTl1Command()};
	}
	
	/**
	 * Static, so callers can get the INIT L2PRIO command string without building the dialog.
	 */
	public static String getTl1Command() {
		return Tl1CommandBuilder.getCommand(CommandVerb.INIT,CommandModifier.L2PRIO);
	}
}
