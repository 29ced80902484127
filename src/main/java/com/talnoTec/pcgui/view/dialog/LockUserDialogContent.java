/*
 * Dialog content that locks or unlocks a user account, with a check box that also applies the
 * change to a peer. The current UserStatus sets the direction: INHIBITED, LOCKED or DISABLED means
 * unlock through ALW USER SECU, and any other status means lock through INH USER SECU. The same
 * test chooses the peer label, the warning text and the TL1 command. performEdit first passes the
 * check box state to the model and then lets the model run the edit.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.mlenum.UserStatus;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.LockUserDialogModel;
import com.talnoTec.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

/**
 * This class holds LockUserDialogModel.
 */
public class LockUserDialogContent extends DialogContent {
	private MultiValueCheckBox jCheckBox1 = new MultiValueCheckBox();
	private GridBagLayout gridBagLayout1 = new GridBagLayout();

	public LockUserDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean skipEditWhenNoUserInput() { return false; }
	
	public boolean performEdit() {
		((LockUserDialogModel)model).applyToPeer(jCheckBox1.isSelected());
		return model.performEdit();
	}
	
	public Class<? extends DialogModel> getModelClass() {
		return LockUserDialogModel.class;
	}
	
	public void getFromModel() {
		// The check box is cleared on every load; its label changes only when a peer can be
		// applied, otherwise it keeps the lock text set in jbInit.
		jCheckBox1.setSelected(false);
		LockUserDialogModel model = (LockUserDialogModel)this.model;
		//update peer name.
		if (model.canApplyPeer()) {
			// The localized pattern gets the peer configuration as {0} and the peer TID as {1}.
			jCheckBox1.setText(MessageFormat.format(
					GlobalResources.getLocalString(
							(model.getUserStatus() == UserStatus.INHIBITED) || (model.getUserStatus() == UserStatus.LOCKED)
							|| (model.getUserStatus() == UserStatus.DISABLED) ?
							"LockUserDialogContent.UnLockPeer" :
							"LockUserDialogContent.LockPeer"),
							model.getPeerConfig(), model.getPeerTID()));
		}
	}

	public boolean needWarning(){
		return true;
	}

	public String getWarningMessage(){
		LockUserDialogModel model = (LockUserDialogModel)this.model;
		return MessageFormat.format(GlobalResources.getLocalString(
			(model.getUserStatus() == UserStatus.INHIBITED) || (model.getUserStatus() == UserStatus.LOCKED)
			|| (model.getUserStatus() == UserStatus.DISABLED) ?
				"LockUserDialogContent.Warning.UnLock" :
				"LockUserDialogContent.Warning.Lock"),
				model.getUID());
	}
	
	public void checkPeerAvailability() {
		// A checked box with no available peer is unchecked and disabled; nothing here enables it
		// again.
		if ( (jCheckBox1.getSelected().booleanValue() == Boolean.TRUE.booleanValue()) && !model.isPeerAvailable() ) {
			jCheckBox1.setSelected(false);
			jCheckBox1.setEnabled(false);
		}
	}
	
	private void jbInit() throws Exception {
		jCheckBox1.setText(GlobalResources.getLocalString("LockUserDialogContent.LockPeer"));
		setLayout(gridBagLayout1);
		add(jCheckBox1, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	}

	public String[] getTl1OperationConmmands() {
		LockUserDialogModel model = (LockUserDialogModel)this.model;
		// Returns exactly one command, ALW to unlock or INH to lock, picked by the same status
		// test as the warning.
		return new String[]{ (model.getUserStatus() == UserStatus.INHIBITED) || (model.getUserStatus() == UserStatus.LOCKED)
			|| (model.getUserStatus() == UserStatus.DISABLED) ? getTl1Command() : Tl1CommandBuilder.getCommand(CommandVerb.INH, CommandModifier.USER, CommandModifier.SECU) };
	}
	
	public static String getTl1Command() {
		// The ALW USER SECU command, which unlocks; a lock runs INH USER SECU instead.
		return Tl1CommandBuilder.getCommand(CommandVerb.ALW, CommandModifier.USER, CommandModifier.SECU);
	}
}
