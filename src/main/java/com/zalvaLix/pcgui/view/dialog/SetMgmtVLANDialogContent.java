package com.zalvaLix.pcgui.view.dialog;

import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.MultiValueCheckBox;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.SetMgmtVLANDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

/**
 * The VLAN view's Set management VLAN: the selected VLAN becomes the management VLAN
 * (SET-VLAN-MGMT); the check box sets it in the peer NE too. The model skips the dialog (only the
 * warning is asked) when the peer cannot take it.
 */
public class SetMgmtVLANDialogContent extends DialogContent {

	private final MultiValueCheckBox cb_setInPeer = new MultiValueCheckBox();

	public SetMgmtVLANDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		setLayout(new GridBagLayout());
		// The right inset of 50 keeps space beside the check box text.
		add(cb_setInPeer, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 50), 0, 0));
	}

	/** Leaving the check box as it is is a choice too. */
	@Override
	public boolean skipEditWhenNoUserInput() {
		return false;
	}

	/**
	 * The check box state is handed to the model before performEdit, so the edit sends the peer
	 * choice made here.
	 */
	@Override
	public boolean performEdit() {
		((SetMgmtVLANDialogModel) model).setMgmtInPeer(cb_setInPeer.isSelected());
		return model.performEdit();
	}

	@Override
	public Class<? extends DialogModel> getModelClass() {
		return SetMgmtVLANDialogModel.class;
	}

	@Override
	public void getFromModel() {
		SetMgmtVLANDialogModel model = (SetMgmtVLANDialogModel) this.model;
		// The text is rebuilt from the model on each read: {0} is the peer node config and {1} the
		// peer TID. The selected state is not set here.
		cb_setInPeer.setText(MessageFormat.format(GlobalResources.getLocalString("SetMgmtVLANDialogContent.SetInPeer"),
				model.getPeerNodeConfig(), model.getPeerTID()));
	}

	@Override
	public boolean needWarning() {
		return true;
	}

	@Override
	public String getWarningMessage() {
		// The warning names the VLAN ID held by the model.
		return MessageFormat.format(GlobalResources.getLocalString("SetMgmtVLANDialogContent.WarnMsg"),
				((SetMgmtVLANDialogModel) model).getVid());
	}
}
