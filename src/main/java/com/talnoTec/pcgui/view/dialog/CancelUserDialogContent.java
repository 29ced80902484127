/*
 * Cancels a user session. One checkbox decides whether the cancel also reaches the peer.
 * getFromModel clears the box and labels it, inserting the peer config and TID only when the model
 * allows a peer cancel. performEdit copies the box state into the model and returns the model's
 * result. The warning is chosen from three cases that depend on the target UID, the attach state
 * and the box, so it follows the user's current choice. The command is CANC with the USER and SECU
 * modifiers.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.CancelUserDialogModel;
import com.talnoTec.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

public class CancelUserDialogContent extends DialogContent {

	/**
	 * Its selected state becomes the model's cancel-from-peer flag. It also feeds both
	 * self-disconnect checks.
	 */
	MultiValueCheckBox jCheckBox1 = new MultiValueCheckBox();
	GridBagLayout gridBagLayout1 = new GridBagLayout();

	public CancelUserDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	@Override
	public boolean skipEditWhenNoUserInput() {
		return false;
	}

	@Override
	public boolean performEdit() {
		((CancelUserDialogModel) model).setCancelFromPeer(jCheckBox1.isSelected());
		return model.performEdit();
	}

	@Override
	public Class<? extends DialogModel> getModelClass() {
		return CancelUserDialogModel.class;
	}

	/**
	 * this method put the inner component values from the model
	 */
	@Override
	public void getFromModel() {
		// Clears the box on every load, so a previous choice never carries into the next dialog.
		jCheckBox1.setSelected(false);
		CancelUserDialogModel model = (CancelUserDialogModel) this.model;
		// The same key serves as the plain label by default. It is replaced with the formatted
		// version when a peer cancel is possible.
		jCheckBox1.setText(GlobalResources.getLocalString("CancelUserDialogContent.CancelFromPeer"));

		if (model.canCancelFromPeer())
			jCheckBox1.setText(MessageFormat.format(GlobalResources.getLocalString("CancelUserDialogContent.CancelFromPeer"), model.getMyPeerConfig(), model.getMyPeerTID()));
	}

	@Override
	public boolean needWarning() {
		return true;
	}

	@Override
	public String getWarningMessage() {
		CancelUserDialogModel model = (CancelUserDialogModel) this.model;
		// Disconnecting one's own session is checked before logging oneself out of the peer. If
		// neither applies, the generic message with the target UID is used.
		if (disconnectMyselfSession())
			return GlobalResources.getLocalString("CancelUserDialogContent.WarnMsg.SelfDisconnect");
		else if (logoutMyselfFromPeer())
			return (MessageFormat.format(GlobalResources.getLocalString("CancelUserDialogContent.WarnMsg.SelfDisconnectFromPeer"),
					GlobalResources.getLocalString(model.getPeerConfig()), model.getPeerTID()));
		else
			return (MessageFormat.format(GlobalResources.getLocalString("CancelUserDialogContent.WarnMsg.CancelUser"), model.getUID()));
	}

	@Override
	public void checkPeerAvailability() {
		// If the box is ticked but the peer is unavailable, the box is unticked and disabled. This
		// keeps the model from being told to cancel on an unreachable peer.
		if ((jCheckBox1.getSelected().booleanValue() == Boolean.TRUE) && (!model.isPeerAvailable())) {
			jCheckBox1.setSelected(false);
			jCheckBox1.setEnabled(false);
		}
	}

	private void jbInit() throws Exception {
		this.setLayout(gridBagLayout1);
		this.add(jCheckBox1, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	}

	private boolean disconnectMyselfSession() {
		CancelUserDialogModel model = (CancelUserDialogModel) this.model;

		// True when the target UID is the UID this client is attached with, and either the session
		// is attached or the peer box is ticked. Example: target equals own attached UID, not
		// attached, box ticked gives true.
		return (model.getUID().equals(model.getMyAttachedUID())) && (model.isAttached() || jCheckBox1.isSelected());

	}

	private boolean logoutMyselfFromPeer() {
		CancelUserDialogModel model = (CancelUserDialogModel) this.model;
		// True when the target UID is this client's peer UID, and either the session is not
		// attached or the box is ticked. Example: target equals peer UID, attached, box unticked
		// gives false.
		return (model.getUID().equals(model.getMyPeerUID()) && (!model.isAttached() || jCheckBox1.isSelected()) );

	}
	
	  @Override
	  public boolean isOperationAvailable() {
	    return true;
	  }

	  @Override
	  public String[] getTl1OperationConmmands() {
	    return new String[] {getTl1Command()};
	  }

	public static String getTl1Command() {
		return Tl1CommandBuilder.getCommand(CommandVerb.CANC, CommandModifier.USER, CommandModifier.SECU);
	}


} // End of class
