/*
 * Reuses the add-key panel to change an existing key. getFromModel fills both fields from the
 * model and locks the name, and performEdit sends the trimmed values straight to the model's
 * doEditKey. hasInputErrors always returns false, so the message and focus methods are reduced to
 * returning null and doing nothing. Failures are wrapped the same way as in the parent's
 * performEdit.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.OperationFailedException;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.SSHServerEditKeyDialogModel;

import java.util.LinkedList;

public class SSHServerEditKeyDialogContent  extends SSHServerAddKeyDialogContent {

	public SSHServerEditKeyDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
	}
	
	/**
	 * Edits the key with the entered name and public key.
	 * @return True,   if everything was ok.
	 * @throws OperationFailedException with the failed commands as the Context
	 */
	public boolean performEdit() {
		SSHServerEditKeyDialogModel model = (SSHServerEditKeyDialogModel) this.model;
		LinkedList<RuntimeException> excList = null;

		// No multi-selection branch: the edit always goes through this one model.
		try {
			model.doEditKey(tf_keyName.getText().trim(),
							tf_authKey.getText().trim());
		} catch (TL1ErrorException e) {
			if (excList == null) excList = new LinkedList<RuntimeException>();
			excList.addLast(e);
		} catch (TimeoutException e) {
			if (excList == null) excList = new LinkedList<RuntimeException>();
			excList.addLast(e);
		} 
		if (excList != null) {
			throw new OperationFailedException(excList,
					"A failure occured during this operation");
		}
		else return true;
	}


	public    Class<? extends DialogModel> getModelClass() { return SSHServerEditKeyDialogModel.class; }

    public    void    getFromModel() {
		SSHServerEditKeyDialogModel  model = (SSHServerEditKeyDialogModel) this.model;
		
		tf_keyName.setText(model.getKeyId());
		// Disabled so the existing key id is sent back unchanged.
		tf_keyName.setEnabled(false);
		tf_authKey.setText(model.getAuthKey());
	}

    /**
     * Always false, so even an empty key field reaches doEditKey.
     */
    public    boolean hasInputErrors() {
		return false;
	}

    public    String  getInputErrorMessage() {
		return null;
	}

    public    void    setFocusOnErrorField() {
	}

    public    boolean    needWarning() { return false; }

	@Override
	public String[] getTl1OperationConmmands() {
		return new String[] {getTl1Command() };
	}

	/**
	 * Hides the parent's static method; instances report this command through the overridden
	 * getTl1OperationConmmands.
	 */
	public static String getTl1Command() {
		return  Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.SSH,  CommandModifier.AUTHKEY);
	}
}
