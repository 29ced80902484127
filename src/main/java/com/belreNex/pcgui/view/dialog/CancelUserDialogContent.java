package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.CancelUserDialogModel;
import com.belreNex.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

/**
 * Dialog for cancel user
 * 
 * 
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
	 * do not skip edit when no user input (but send edit command also when user
	 * did not make changes)
	 */
	public boolean skipEditWhenNoUserInput() {
		return false;
	}

	/**
	 * when dialog is closed then this method is called to do the operation
	 */
	public boolean performEdit() {
		CancelUserDialogModel model = (CancelUserDialogModel) this.model;

		// The checkbox state must reach the model before performEdit, which sends the command.
		model.setCancelFromPeer(jCheckBox1.isSelected());

		// Unlike the cancel-setup dialog, the model's result is passed on, so a failed cancel can
		// keep the dialog open.
		return model.performEdit();
	}

	public Class<? extends DialogModel> getModelClass() {
		return CancelUserDialogModel.class;
	}

	public void getFromModel() {
		// Reset on every load so a tick from an earlier use does not carry over.
		jCheckBox1.setSelected(false);

		CancelUserDialogModel model = (CancelUserDialogModel) this.model;

		jCheckBox1.setText(GlobalResources.getLocalString("CancelUserDialogContent.CancelFromPeer")); //$NON-NLS-1$

		// Without a peer the label stays as the raw localized text; with one, its placeholders
		// take the peer config and TID.
		if (model.canCancelFromPeer()) {
			jCheckBox1.setText(MessageFormat.format(GlobalResources.getLocalString("CancelUserDialogContent.CancelFromPeer"), //$NON-NLS-1$
					new Object[] { model.getMyPeerConfig(), model.getMyPeerTID() }));
		}

	}

	/**
	 * should the dialog show a warning message (while performing edit process)
	 */
	public boolean needWarning() {
		return true;
	}

	public String getWarningMessage() {
		CancelUserDialogModel model = (CancelUserDialogModel) this.model;
		// Order matters: losing our own local session is warned about first, then losing our
		// session on the peer, and only otherwise the plain cancel-user text.
		if (disconnectMyselfSession()) {
			return GlobalResources.getLocalString("CancelUserDialogContent.WarnMsg.SelfDisconnect"); //$NON-NLS-1$
		}
		if (logoutMyselfFromPeer()) {
			
			return MessageFormat.format(GlobalResources.getLocalString("CancelUserDialogContent.WarnMsg.SelfDisconnectFromPeer"), //$NON-NLS-1$
					GlobalResources.getLocalString(model.getPeerConfig()), model.getPeerTID());
		}
		return MessageFormat.format(GlobalResources.getLocalString("CancelUserDialogContent.WarnMsg.CancelUser"), //$NON-NLS-1$
				model.getUID());
	}

	/**
	 * check if the remote peer is available (if the remote peer is not
	 * available then disable the check box and set selection to false)
	 */
	public void checkPeerAvailability() {
		
			// Only a ticked box is cleared and disabled; an unticked box stays enabled even when
			// the peer is gone.
			if ((jCheckBox1.getSelected()== true) && (!model.isPeerAvailable())) {
				jCheckBox1.setSelected(false);
				jCheckBox1.setEnabled(false);
			}
		

	}

	private void jbInit() throws Exception {
		setLayout(gridBagLayout1);

		this.add(jCheckBox1, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

	}

	/**
	 * does canceling this user disconnect our own session
	 */
	private boolean disconnectMyselfSession() {
		CancelUserDialogModel model = (CancelUserDialogModel) this.model;
		// True when the cancelled UID is our attached one and either we are attached or the cancel
		// also goes to the peer.
		return model.getUID().equals(model.getMyAttachedUID()) && (model.isAttached() ||
		                                                           jCheckBox1.isSelected());
	}

	/**
	 * are we logged out from our session on the peer
	 */
	private boolean logoutMyselfFromPeer() {
		CancelUserDialogModel model = (CancelUserDialogModel) this.model;
		// True when the cancelled UID is our peer UID and either we are not attached or the peer
		// cancel is ticked.
		return model.getUID().equals(model.getMyPeerUID()) && (!model.isAttached() || 
                																								                                                           jCheckBox1.isSelected());

	}
	public boolean isOperationAvailable() {

		return true;
	}
	public String[] getTl1OperationConmmands() {

		return (new String[] { getTl1Command() });
	}

	public static String getTl1Command() {
		return Tl1CommandBuilder.getCommand(CommandVerb.CANC,CommandModifier.USER,CommandModifier.SECU);
	}



}
