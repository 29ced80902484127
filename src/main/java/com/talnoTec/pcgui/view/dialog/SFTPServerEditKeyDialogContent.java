/*
 * Reuses the add-key form to edit an existing key. The address and format controls are shown but
 * disabled, the address and key are filled from the model, and performEdit sends both to the
 * model's doEditKey. Unlike the add form, it runs no address validation or duplicate check, has no
 * multi-selection branch, and issues ED with SFTP and AUTHKEY.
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
import com.talnoTec.pcgui.model.dialog.SFTPServerEditKeyDialogModel;

import java.util.LinkedList;

public class SFTPServerEditKeyDialogContent extends SFTPServerAddKeyDialogContent {

	private static final long serialVersionUID = 1L;

	public SFTPServerEditKeyDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
	}

	public boolean performEdit() {
		// TL1 and timeout failures are wrapped in one OperationFailedException; otherwise the
		// method returns true.
		SFTPServerEditKeyDialogModel model = (SFTPServerEditKeyDialogModel)this.model;
		LinkedList<RuntimeException> excList = null;
		try{
			model.doEditKey(tf_dest.getText().trim (), tf_authKey.getText().trim ());
		} catch (TL1ErrorException e) {
			if(excList == null) excList = new LinkedList<RuntimeException>();
			excList.addLast(e);
		} catch (TimeoutException e) {
			if(excList == null) excList = new LinkedList<RuntimeException>();
			excList.addLast(e);
		}
		if(excList != null)
			throw new OperationFailedException(excList,"A failure occured during this operation");
			return true;
	}

	@SuppressWarnings("unchecked")
	public Class <? extends DialogModel> getModelClass() { return SFTPServerEditKeyDialogModel.class; }

	public void getFromModel() {
		SFTPServerEditKeyDialogModel model = (SFTPServerEditKeyDialogModel)this.model;
		ipv4v6Panel.setEnabled(false);
		l_dest.setEnabled(false);
		tf_dest.setText(model.getIpaddr());
		tf_dest.setEnabled(false);
		tf_authKey.setText(model.getPubKey());
	}
	
	/**
	 * No input is ever reported as an error, so an empty key field reaches doEditKey as it is and
	 * the message and focus methods below are not needed.
	 */
	public boolean hasInputErrors () {
		return false;
	}
	public String getInputErrorMessage (){
		return null;
	}
	public void setFocusOnErrorField () {
	}
	/**
	 * No confirmation is requested before the edit.
	 */
	public boolean needWarning(){
		return false;
	}
	  public String[] getTl1OperationConmmands(){
		  return new String[]{getTl1Command()};
	}
	public static String getTl1Command(){
		return Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.SFTP, CommandModifier.AUTHKEY);
	}
}
