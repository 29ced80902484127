package com.zalvaLix.pcgui.view.dialog;

import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.MultiValueCheckBox;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.CancelUserDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

/**
 * The dialog may be used to approve action by user.
 */

public class CancelUserDialogContent extends DialogContent {

	MultiValueCheckBox jCheckBox1 = new MultiValueCheckBox();
	
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	
	
	public CancelUserDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}


	}

	/**
	 * Passes the "cancel from peer" choice to the model and performs the edit
	 */
	public boolean performEdit() {
		CancelUserDialogModel cancelUserModel=(CancelUserDialogModel)model;
		// The checkbox choice must reach the model before performEdit, which acts on it.
		cancelUserModel.setCancelFromPeer(jCheckBox1.isSelected());
		return cancelUserModel.performEdit();
	}
	
	 /**
	 * @return the model class that corresponds to this view. <br>
	 * 			This return value is used by the framework to match the view to its model. <br>
	 * 			Each className will have one and only one view department class that will be used to build view components for it for any specific selected objects list <br>
	 * 			<u>Note:</u> this method must be implemented in each of the view's sub classes in order to map that sub class to the corresponding model class
	 */
	public Class<? extends DialogModel> getModelClass(){
		return CancelUserDialogModel.class;
	}
	
	/**
	 * Gets the initial values from the model to the view
	 */
	public void getFromModel() {
		// The checkbox starts cleared every time the model is loaded.
		jCheckBox1.setSelected(false);
		CancelUserDialogModel cancelUserModel=(CancelUserDialogModel)model;
		jCheckBox1.setText(GlobalResources.getLocalString("CancelUserDialogContent.CancelFromPeer"));
		// The plain text is kept when peer cancel is not possible; otherwise the same resource is
		// formatted with the peer config and TID.
		if (cancelUserModel.canCancelFromPeer())
			jCheckBox1.setText(MessageFormat.format(GlobalResources.getLocalString("CancelUserDialogContent.CancelFromPeer"), cancelUserModel.getMyPeerConfig(), cancelUserModel.getMyPeerTID()));
	}

	/* (non-Javadoc)
	 * @see com.zalvaLix.pcgui.view.DialogContent#needWarning()
	 */
	public boolean needWarning() {
		return true;
	}

	/* (non-Javadoc)
	 * @see com.zalvaLix.pcgui.view.DialogContent#getWarningMessage()
	 */
	public String getWarningMessage() {
		CancelUserDialogModel cancelUserModel=(CancelUserDialogModel)model;
		// Self-disconnect is checked before logout from peer, so its message wins when both apply.
		if (disconnectMyselfSession())
			return GlobalResources.getLocalString("CancelUserDialogContent.WarnMsg.SelfDisconnect");
		if (logoutMyselfFromPeer())
			return MessageFormat.format(GlobalResources.getLocalString("CancelUserDialogContent.WarnMsg.SelfDisconnectFromPeer"), 
					GlobalResources.getLocalString(cancelUserModel.getPeerConfig()), cancelUserModel.getPeerTID());
		return MessageFormat.format(GlobalResources.getLocalString("CancelUserDialogContent.WarnMsg.CancelUser"), cancelUserModel.getUID());
	}
	
	public void checkPeerAvailability(){
		// Only an already checked box is cleared and disabled; an unchecked one stays enabled.
		if(jCheckBox1.getSelected() == Boolean.TRUE && !model.isPeerAvailable())
		{
			jCheckBox1.setSelected(false);
			jCheckBox1.setEnabled(false);
		}
	}

	private void jbInit() throws Exception {
		this.setLayout(gridBagLayout1);
		this.add(jCheckBox1, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

	}
	
	/**
	 * True when the cancelled user is the attached user here and either the session is attached or
	 * peer cancel was chosen.
	 */
	private boolean disconnectMyselfSession(){
		CancelUserDialogModel cancelUserModel=(CancelUserDialogModel)model;
		return (cancelUserModel.getUID().equals(cancelUserModel.getMyAttachedUID()) &&
			(cancelUserModel.isAttached() || jCheckBox1.isSelected()));
	}
	
	/**
	 * True when the cancelled user is the peer user and either the session is not attached or peer
	 * cancel was chosen.
	 */
	private boolean logoutMyselfFromPeer(){
		CancelUserDialogModel cancelUserModel=(CancelUserDialogModel)model;
		return (cancelUserModel.getUID().equals(cancelUserModel.getMyPeerUID()) &&
			(!cancelUserModel.isAttached() || jCheckBox1.isSelected()));		
	}
	
	@Override
	public boolean isOperationAvailable(){
		return true;
	}
	
	@Override
	public boolean skipEditWhenNoUserInput(){
		return false;
	}
}
