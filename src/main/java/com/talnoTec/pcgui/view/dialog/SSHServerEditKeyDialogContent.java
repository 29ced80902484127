/*
 * Reuses the add-key dialog's key name and key fields to change an existing SSH authorized key.
 * getFromModel fills both fields from the model and locks the key name, so only the key text can
 * change. performEdit passes the trimmed values to the model's doEditKey. Input validation and the
 * pre-edit warning are switched off.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.OperationFailedException;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.SSHServerEditKeyDialogModel;

import java.util.LinkedList;

/**
 * The view controller for SSH Server Edit Key dialog
 */ 
public class SSHServerEditKeyDialogContent extends SSHServerAddKeyDialogContent {

	public SSHServerEditKeyDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
	}

	@Override
	public boolean performEdit() {
		SSHServerEditKeyDialogModel model = (SSHServerEditKeyDialogModel)this.model;
		// Created lazily, so it stays null and nothing is thrown when doEditKey succeeds.
		LinkedList<RuntimeException> excList = null;
		
		try {
			model.doEditKey(tf_keyName.getText().trim(), tf_authKey.getText().trim());
		} catch (TL1ErrorException e) {
			if( excList == null ) {
				excList = new LinkedList<>();
			}
			excList.addLast(e);
		} catch (TimeoutException e) {
			if( excList == null ) {
				excList = new LinkedList<>();
			}
			excList.addLast(e);
		}
		
		if( excList != null ) {
			// TL1 errors and timeouts from doEditKey are wrapped together into one
			// OperationFailedException for the caller.
			throw new OperationFailedException( excList, "A failure occured during this operation" );
		}
		
		return true;
	}

	@Override
	public Class<? extends DialogModel> getModelClass() {
		return SSHServerEditKeyDialogModel.class;
	}

	@Override
	public void getFromModel() {
		SSHServerEditKeyDialogModel model = (SSHServerEditKeyDialogModel)this.model;
		
		tf_keyName.setText(model.getKeyId());
		// The key id identifies which key is edited, so it is shown but cannot be changed.
		tf_keyName.setEnabled(false);
		tf_authKey.setText(model.getAuthKey());
	}

	@Override
	public boolean hasInputErrors() {
		// No validation is done here; the trimmed fields go to doEditKey as they are.
		return false;
	}

	@Override
	public String getInputErrorMessage() {
		return null;
	}

	@Override
	public void setFocusOnErrorField() {
		
	}

	@Override
	public boolean needWarning() {
		return false;
	}

	@Override
	public String[] getTl1OperationConmmands() {
		return new String[] {getTl1Command()};
	}
	
	public static String getTl1Command() {
		return Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.SSH, CommandModifier.AUTHKEY);
    }

}
