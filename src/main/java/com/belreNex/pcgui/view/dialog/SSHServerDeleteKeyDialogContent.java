/*
 * Confirms deletion of an SSH authorized key and lets the user choose, with one checkbox, whether
 * to delete it from the peer too. getFromModel resets the checkbox and labels it with peer details
 * when the model allows peer deletion. setVersionSupport can hide the box, and
 * checkPeerAvailability unchecks and disables it when the peer is unavailable. performEdit passes
 * the checkbox state to the model and returns the model's result.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.SSHServerDeleteKeyDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

public class SSHServerDeleteKeyDialogContent extends DialogContent {
		
	public SSHServerDeleteKeyDialogContent(ControlDialog  newControlDialog) {
		super(newControlDialog);
		try {
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean skipEditWhenNoUserInput() { return false; }

	/**
	 * Perform edit of a single dialog
	 * 
	 * @return the result of the model's edit.
	 */
	public boolean performEdit() {
		((SSHServerDeleteKeyDialogModel)model).setDeleteFromPeer(jCheckBox1.isSelected());		
		// The flag must be set before performEdit so the model sees the current checkbox state.
		return model.performEdit();
	}
	
	public Class<? extends DialogModel> getModelClass() { return SSHServerDeleteKeyDialogModel.class; }
	public void getFromModel() {
		// Unchecked on every load, so peer deletion must be chosen again each time getFromModel
		// runs.
		jCheckBox1.setSelected(false);
		SSHServerDeleteKeyDialogModel model =  (SSHServerDeleteKeyDialogModel) this.model;
		// Otherwise the label stays the unformatted text set in jbInit.
		if (model.canDeleteFromPeer()) {
			 jCheckBox1.setText(
				MessageFormat.format(GlobalResources.getLocalString("SSHServerDeleteKeyDialogContent.DeleteFromPeer"),
				model.getPeerConfig(), model.getPeerTID()));
		}
	}
	public boolean needWarning() { return true; }
	public String  getWarningMessage() {
		return MessageFormat.format(
				GlobalResources.getLocalString("SSHServerDeleteKeyDialogContent.Warning.MSG"),
				((SSHServerDeleteKeyDialogModel)model).getKeyId());
	}

	/**
	 * Acts only when the box is checked; an unchecked box stays enabled even when the peer is
	 * unavailable.
	 */
	public void checkPeerAvailability() {
		// If the peer is not available, always disable key deletion from peer.
		if ((jCheckBox1.getSelected().booleanValue() == Boolean.TRUE.booleanValue()) &&
			!model.isPeerAvailable()) {
			jCheckBox1.setSelected(false);
			jCheckBox1.setEnabled(false);
		}
	}

	private final MultiValueCheckBox jCheckBox1   = new MultiValueCheckBox();

    private void jbInit() throws Exception {
    	GridBagLayout gridBagLayout1 = new GridBagLayout();
        
    	jCheckBox1.setText(GlobalResources.getLocalString("SSHServerDeleteKeyDialogContent.DeleteFromPeer"));
    	
    	this.setLayout(gridBagLayout1);
        this.add(jCheckBox1,           new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    }
    
    @Override
    public void setVersionSupport(MLSupport sup) {
    	jCheckBox1.setSupport(sup.getRtAsPeerSupport());
    	// Hidden exactly when the support value from the version info is 1.
    	jCheckBox1.setVisible(jCheckBox1.getSupport() != 1);
    }

	@Override
	public String[] getTl1OperationConmmands() {
		return new String[] { getTl1Command() };
	}
	public static String getTl1Command() {
		return Tl1CommandBuilder.getCommand(CommandVerb.DLT,CommandModifier.SSH,CommandModifier.AUTHKEY);
	}
}
