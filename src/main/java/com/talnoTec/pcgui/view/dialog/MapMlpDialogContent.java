package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.metalight.MLU;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.MapMlpDialogModel;
import com.talnoTec.pcgui.view.DialogContent;

/**
 * Handle the MLP map operation
 */
public class MapMlpDialogContent extends DialogContent {

	/**
	 * Dialog with no input fields; it only runs the MLP map operation through the model, with a
	 * warning first for MLU cards.
	 */
	public MapMlpDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Perform edit
	 * 
	 * @return boolean
	 */
	public boolean performEdit() {
		// The model result is passed back so a failed mapping is reported to the caller.
		return model.performEdit();
	}

	/**
	 * Get model class
	 * 
	 * @return Class
	 */
	public Class<? extends DialogModel> getModelClass() {
		return MapMlpDialogModel.class;
	}

	/**
	 * Nothing to load from the model
	 */
	public void getFromModel() {

	}

	/**
	 * A warning is needed only when the model card is an MLU; every other card type maps without
	 * one.
	 */
	public boolean needWarning() {
		if (((MapMlpDialogModel) model).getCard() instanceof MLU) {
			return true;
		}
		return false;
	}

	public String getWarningMessage() {
		// Must use the same card test as needWarning so the warning text matches whether one is
		// shown.
		if (((MapMlpDialogModel) model).getCard() instanceof MLU) {
			return GlobalResources.getLocalString("MapMlpDialogContent.MSG.MapMlpWarning");
		}
		return super.getWarningMessage();
	}

	/**
	 * Init dialog
	 * 
	 * @throws Exception
	 *             Object
	 */
	private void jbInit() throws Exception {
	}

	/**
	 * Returns a list of the operations that can be issued by this dialog
	 * content.
	 * 
	 * @return A non-empty array containing the TL1 command(s) for this dialog
	 */
	public String[] getTl1OperationConmmands() {
		return new String[] { getTl1Command() };
	}

	/**
	 * Returns a String containing the TL1 command for mapping the MLP
	 * 
	 * @return A String containing the TL1 command name for this dialog
	 */
	public static String getTl1Command() {
		// Single SET MLPMAP command; the instance method wraps it into a one-element array.
		return Tl1CommandBuilder.getCommand(CommandVerb.SET,
				CommandModifier.MLPMAP);
	}

}
