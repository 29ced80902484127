/*
 * Builds the panel for deleting a user account, with a checkbox to delete the user from the peer
 * node too. performEdit hands the checkbox state to the model before running the model's edit.
 * getWarningMessage picks one of three texts, depending on whether the deleted UID is the
 * operator's own UID on this node or on the peer. checkPeerAvailability unticks and disables the
 * checkbox when the model reports the peer as unavailable. The TL1 command is DLT USER SECU.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.DeleteUserDialogModel;
import com.talnoTec.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

public class DeleteUserDialogContent extends DialogContent {

	MultiValueCheckBox deleteFromPeerCheckBox = new MultiValueCheckBox();
	GridBagLayout gridBagLayout = new GridBagLayout();
	
	/**
	 * Constructor
	 * @param newControlDialog the ControlDialog who uses this panel
	 */
	public DeleteUserDialogContent(ControlDialog newControlDialog)  {
		super(newControlDialog);
		try {
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean skipEditWhenNoUserInput() {
		return false;
	}
	
	/**
	 * The peer flag must reach the model before performEdit runs, or the model would act on a
	 * stale choice. The result is the model's own.
	 */
	public boolean performEdit() {
		((DeleteUserDialogModel)model).setDeleteFromPeer(deleteFromPeerCheckBox.isSelected());
		return model.performEdit();
	}

	public Class<? extends DialogModel> getModelClass(){
		return DeleteUserDialogModel.class;
	}

	public void getFromModel(){
		// Clears any choice left from an earlier showing, so the peer delete is never
		// pre-selected.
		deleteFromPeerCheckBox.setSelected(false);
		DeleteUserDialogModel model = (DeleteUserDialogModel)this.model;

		// This raw resource text is the fallback label. It is replaced below with the peer config
		// and TID only when the model allows a peer delete.
		deleteFromPeerCheckBox.setText(GlobalResources.getLocalString("DeleteUserDialogContent.DeleteFromPeer"));
		if ( model.canDeleteFromPeer() ) {
			deleteFromPeerCheckBox.setText(MessageFormat.format(GlobalResources.getLocalString("DeleteUserDialogContent.DeleteFromPeer"), model.getMyPeerConfig(), model.getMyPeerTID()));
		}
	}

	public boolean needWarning(){
		return true;
	}

	public String getWarningMessage() {
		DeleteUserDialogModel model = (DeleteUserDialogModel)this.model;

		// The own-session check comes first. A UID matching both the attached UID and the peer UID
		// therefore gets the delete-yourself text.
		if ( disconnectMyselfSession() ) {
			return GlobalResources.getLocalString("DeleteUserDialogContent.Warning.DeleteYourselfMSG");
		}

		if ( logoutMyselfFromPeer() ) {
			return MessageFormat.format(GlobalResources.getLocalString("DeleteUserDialogContent.WarnMsg.SelfDisconnectFromPeer"),
					GlobalResources.getLocalString(model.getPeerConfig()), model.getPeerTID() );
		}

		return MessageFormat.format(GlobalResources.getLocalString("DeleteUserDialogContent.Warning.MSG"), model.getUID() );
	}

	private boolean disconnectMyselfSession(){
		DeleteUserDialogModel model = (DeleteUserDialogModel)this.model;
		// Example: the deleted UID equals the attached UID and the box is ticked; this is true
		// even if isAttached is false.
		return	model.getUID().equals(model.getMyAttachedUID())  && (model.isAttached() || deleteFromPeerCheckBox.isSelected());
	}

	private boolean logoutMyselfFromPeer(){
		DeleteUserDialogModel model = (DeleteUserDialogModel)this.model;
		// Example: the model is not attached and the UID equals the peer UID; this is true even
		// with the box unticked.
		return	model.getUID().equals(model.getMyPeerUID()) && ( !model.isAttached() || deleteFromPeerCheckBox.isSelected() );
	}
	
	public void checkPeerAvailability(){
	    // Nothing here re-enables the checkbox, so it stays disabled after the peer is found
	    // unavailable.
	    if (deleteFromPeerCheckBox.getSelected() == true && !model.isPeerAvailable()){
            deleteFromPeerCheckBox.setSelected(false);
            deleteFromPeerCheckBox.setEnabled(false);
	    }
	}

	private void jbInit() throws Exception {
		this.setLayout(gridBagLayout);
		// Anchored west with no insets and no fill, so the checkbox keeps its natural size on the
		// left.
		this.add(deleteFromPeerCheckBox, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	}
	
	public String[] getTl1OperationConmmands() {
		return new String[]{getTl1Command()};
	}

	/**
	 * Builds the TL1 string from the DLT verb plus the USER and SECU modifiers.
	 */
	public static String getTl1Command() {
		return Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.USER, CommandModifier.SECU);
	}

}
