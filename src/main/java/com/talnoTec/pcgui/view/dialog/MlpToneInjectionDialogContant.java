package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.MlpToneInjectionDialogModel;
import com.talnoTec.pcgui.view.InnerDialogContent;

/**
 * MlpToneInjectionDialogContant - MLP tone injection operations
 * 
 */
public class MlpToneInjectionDialogContant extends InnerDialogContent {

	/**
	 * No visible fields; the tone operation is carried out entirely by the model.
	 */
	private static final long serialVersionUID = 5129833270955445817L;

	/**
	 * Constructor - calls InnerDialogContent and jbInit()
	 * 
	 * @param newControlDialog
	 *            - reference to ControlDialog
	 */
	public MlpToneInjectionDialogContant(ControlDialog newControlDialog) {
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
		// The model result is ignored, so this always reports success.
		MlpToneInjectionDialogModel model = (MlpToneInjectionDialogModel) this.model;
		model.performEdit();
		return true;
	}

	/**
	 * Returns the type of model to use with this dialog.
	 * 
	 * @return Class that uses the model class that works with this dialog and
	 *         its superclasses. Never <code>null</code>.
	 */
	public Class<? extends DialogModel> getModelClass() {
		return MlpToneInjectionDialogModel.class;
	}

	/*
	 * Inherited methods
	 */

	/**
	 * Nothing to load from the model
	 */
	public void getFromModel() {
	}

	/**
	 * Init screen.
	 * 
	 * @throws java.lang.Exception Object
	 */
	private void jbInit() throws Exception {
	}

	/**
	 * Left empty because there are no controls to enable or disable.
	 */
	public void changeEnabled(Boolean isEnabled) {
	}

	/*
	 * TL1 commands
	 */

	/**
	 * Returns a list of the TL1 operations that can be used by this dialog
	 * content.
	 * 
	 * @return A String array containing the tone injection operations
	 */
	public String[] getTl1OperationConmmands() {
		return getTl1Command();
	}

	/**
	 * Returns the TL1 commands for operating and releasing the tone
	 * 
	 * @return String[]
	 */
	public static String[] getTl1Command() {

		// Two commands, operate then release tone; the same pair is listed by the tone-type
		// dialog, so both dialogs cover the same operations.
		return new String[] {
				Tl1CommandBuilder.getCommand(CommandVerb.OPR,
						CommandModifier.TONE) ,
				Tl1CommandBuilder.getCommand(CommandVerb.RLS,
						CommandModifier.TONE) };
	}
}
