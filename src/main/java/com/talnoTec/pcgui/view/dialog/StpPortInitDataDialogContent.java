package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.StpPortInitDataDialogModel;
import com.talnoTec.pcgui.view.InnerDialogContent;

/**
 * Dialog content that initializes the STP data of the selected STP ports (INIT-STP-DATA). It has
 * no fields: OK hands the selection to the model.
 */
public class StpPortInitDataDialogContent extends InnerDialogContent {

	/**
	 * No fields are built, so no jbInit call is needed.
	 */
	public StpPortInitDataDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
	}

	@Override
	public Class<? extends DialogModel> getModelClass() {
		return StpPortInitDataDialogModel.class;
	}

	/**
	 * Empty because there is nothing to show.
	 */
	@Override
	public void getFromModel() {
	}

	@Override
	public void changeEnabled(Boolean enabled) {
		// Do nothing: no fields
	}

	@Override
	public boolean performEdit() {
		// The model carries the selected ports, so it does the work.
		return model.performEdit();
	}

	@Override
	public String[] getTl1OperationConmmands() {
		return new String[] { getTl1Command() };
	}

	/**
	 * Static so the same INIT-STP-DATA command string can be built without a dialog instance.
	 */
	public static String getTl1Command() {
		return Tl1CommandBuilder.getCommand(CommandVerb.INIT, CommandModifier.STP, CommandModifier.DATA);
	}
}
