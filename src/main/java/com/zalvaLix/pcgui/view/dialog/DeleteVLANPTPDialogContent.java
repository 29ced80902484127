/*
 * Shows a confirmation panel for deleting a VLAN, with one checkbox that asks whether the VLAN
 * should also be deleted on the peer. getFromModel fills the checkbox label with the peer node
 * config and peer TID, and getWarningMessage names the VLAN ID. hasInputErrors blocks the delete
 * when the NE supports TL1 5.2 or later and a maintenance association still contains the VID.
 * performEdit copies the checkbox state into DeleteVLANDialogModel before the model performs the
 * edit.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.MultiValueCheckBox;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.DeleteVLANDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

public class DeleteVLANPTPDialogContent extends DialogContent {
	MultiValueCheckBox jCheckBox1 = new MultiValueCheckBox();
	GridBagLayout gridBagLayout1 = new GridBagLayout();

	public DeleteVLANPTPDialogContent(ControlDialog newControlDialog) {
		super (newControlDialog);
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception  {
		// This sets the unformatted pattern as a placeholder; getFromModel replaces it with the
		// text that has the peer node config and TID filled in.
		jCheckBox1.setText(GlobalResources.getLocalString("DeleteVLANDialogContent.DeleteFromPeer"));
		setLayout(gridBagLayout1);
		add(jCheckBox1, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE,   		new Insets(0, 0, 0, 50), 0, 0));
	}
	
	@Override
	public boolean skipEditWhenNoUserInput() {
		// Returning false opts out of skipping, so the delete still runs when the user changed
		// nothing in the panel.
		return false;
	}
	
	@Override
	public boolean performEdit() {
		((DeleteVLANDialogModel)model).setDeleteFromPeer(jCheckBox1.isSelected());
		return model.performEdit();
	}
	
	@Override
	public Class<? extends DialogModel> getModelClass() {
		return DeleteVLANDialogModel.class;
	}
	
	@Override
	public void getFromModel() {
		DeleteVLANDialogModel model = (DeleteVLANDialogModel)this.model;
		jCheckBox1.setText(
				MessageFormat.format(
				GlobalResources.getLocalString("DeleteVLANDialogContent.DeleteFromPeer")
				,new Object[] {model.getPeerNodeConfig(),model.getPeerTID()}));

	}
	
	@Override
	public boolean needWarning() {
		return true;
	}
	
	@Override
	public String getWarningMessage() {
		return MessageFormat.format(
				GlobalResources.getLocalString("DeleteVLANDialogContent.WarnMsg")
				,new Object[] {((DeleteVLANDialogModel)model).getVid()});
	}
	
	@Override
	public boolean hasInputErrors() {
		DeleteVLANDialogModel model = (DeleteVLANDialogModel)this.model;
		
		// Both parts must hold: on NEs below TL1 5.2 the VID is never checked.
		// getInputErrorMessage repeats this test, so the two must be kept in step.
		if (model.getMetaLightNE().getProductSupport().isTl1VerSupport_5_2andUp()&&
				model.isMAContainsVLAN(model.getVid()))
			return true;
		
		return false;
	}
	
	@Override
	public String getInputErrorMessage() {
		DeleteVLANDialogModel model = (DeleteVLANDialogModel)this.model;
		
		if (model.getMetaLightNE().getProductSupport().isTl1VerSupport_5_2andUp()&&
				model.isMAContainsVLAN(model.getVid()))
			return MessageFormat.format(
					GlobalResources.getLocalString("DeleteVLANDialogContent.ErrMsg.AssocaiteCFM")
					,new Object[] {model.getVid()});
		return super.getInputErrorMessage();
	}


}
