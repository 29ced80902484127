/*
 * Asks the user to confirm deletion of an SSH authorized key, optionally deleting it from a peer
 * as well. getFromModel clears the peer checkbox and, when the model allows peer deletion,
 * relabels it with the peer's configuration and identifier. performEdit writes the checkbox into
 * the model and returns the model's own result. checkPeerAvailability clears and disables the
 * checkbox if the peer is unreachable, and setVersionSupport hides it depending on version
 * support. A warning naming the key is always requested before the edit.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.SSHServerDeleteKeyDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

/**
 * The view controller for SSH Server Delete Key dialog
 */ 
public class SSHServerDeleteKeyDialogContent extends DialogContent {

	private final MultiValueCheckBox jCheckBox1;

	public SSHServerDeleteKeyDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);

		jCheckBox1 = new MultiValueCheckBox();
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean skipEditWhenNoUserInput() {
		return false;
	}

	@Override
	public boolean performEdit() {
		((SSHServerDeleteKeyDialogModel)model).setDeleteFromPeer( jCheckBox1.isSelected() );
		
		return model.performEdit();
	}

	@Override
	public Class<? extends DialogModel> getModelClass() {
		return SSHServerDeleteKeyDialogModel.class;
	}

	@Override
	public void getFromModel() {
		// Reset on every load, so a choice from an earlier opening does not carry over.
		jCheckBox1.setSelected(false);
		SSHServerDeleteKeyDialogModel model = (SSHServerDeleteKeyDialogModel)this.model;
		
		if( model.canDeleteFromPeer() ) {
			// The localized pattern receives the peer configuration as argument 0 and the peer TID
			// as argument 1.
			jCheckBox1.setText( MessageFormat.format(GlobalResources.getLocalString("SSHServerDeleteKeyDialogContent.DeleteFromPeer"), model.getPeerConfig(), model.getPeerTID()) );
		}
	}

	@Override
	public boolean needWarning() {
		return true;
	}

	@Override
	public String getWarningMessage() {
		return MessageFormat.format(GlobalResources.getLocalString("SSHServerDeleteKeyDialogContent.Warning.MSG"), ((SSHServerDeleteKeyDialogModel)model).getKeyId());
	}

	@Override
	public void checkPeerAvailability() {
		// Only a selected box is checked; if the peer is unavailable, the box is cleared and
		// disabled so the deletion cannot target the peer.
		if( jCheckBox1.getSelected().booleanValue() == true ) {
			if( ( ! model.isPeerAvailable() ) ) {
				jCheckBox1.setSelected(false);
				jCheckBox1.setEnabled(false);
			}
		}
	}

	private void jbInit() throws Exception {
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		jCheckBox1.setText(GlobalResources.getLocalString("SSHServerDeleteKeyDialogContent.DeleteFromPeer"));
		setLayout(gridBagLayout1);
		add(jCheckBox1, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
										 , GridBagConstraints.WEST, GridBagConstraints.NONE
										 , new Insets(0, 0, 0, 0), 0, 0));
	}

	@Override
	public void setVersionSupport(MLSupport sup) {
		jCheckBox1.setSupport(sup.getRtAsPeerSupport());
		// The checkbox is hidden only when the support value taken from getRtAsPeerSupport equals
		// 1.
		jCheckBox1.setVisible(jCheckBox1.getSupport() != 1);
	}

	@Override
	public String[] getTl1OperationConmmands() {
		return new String[] {getTl1Command()};
	}
	
	public static String getTl1Command() {
		return Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.SSH, CommandModifier.AUTHKEY);
    }

}
