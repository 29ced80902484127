package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.SSHServerConfigDialogModel;
import com.belreNex.pcgui.view.MultiDialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

/**
 * Dialog content that switches public-key authentication on the SSH server on or off, for one or
 * for several selected network elements.
 */
public class SSHServerConfigDialogContent extends MultiDialogContent {
	
	private final transient MultiValueCheckBox cb_enabled = new MultiValueCheckBox();

	public SSHServerConfigDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		try {
			jbInit();
		} catch(Exception exc) {
			exc.printStackTrace();
		}
	}

	/**
	 * Sets the authentication flag on the model and performs the edit.
	 * @return True,   if everything was ok.
	 */
	public boolean performEdit() {
		SSHServerConfigDialogModel  model = (SSHServerConfigDialogModel) this.model;

		// The multi-value check box state is copied to the model first, because both edit paths
		// read it from there.
		model.setAuthEnabled(cb_enabled.isSelected());
			
		if (isSingleSelection()) model.performEdit();
		else                     performMultiEdit();
			
		// Always reports success; failures must surface from the model edit as exceptions.
		return true;
	}

	/**
	 * get model class that is edited
	 */
	public Class<? extends DialogModel> getModelClass() { return SSHServerConfigDialogModel.class;}

	/**
	 * get initial values from model
	 */
	public void getFromModel() {
		SSHServerConfigDialogModel model = (SSHServerConfigDialogModel) this.model;
		cb_enabled.setSelected(model.isAuthEnabled());
	}

	/**
	 * the message to be displayed in a warning message box while trying 
	 * to  edit  this  dialog or other 	dialogs open for the same network 
	 * element.
	 * @return null, this dialog shows no warning.
	 */
	public boolean  needWarning() { return false; }
	public String   getWarningMessage() { return null; }

	private void jbInit() throws Exception {
		this.setLayout(new GridBagLayout());

		cb_enabled.setText(GlobalResources.getLocalString("SSHServerConfigDialogContent.PublicKeyAuthen"));
		this.add(cb_enabled, new GridBagConstraints(
    		0, 0, 3, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));

		// Empty label with a right inset of 350 that only forces a minimum dialog width.
		this.add(new JLabel(), new GridBagConstraints(
				0, 2, 4, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 350), 0, 0));
    }

	/**
	 * Run an edit operation on all selected network elements
	 */
	public void performMultiEdit() {
		getNetworkElement().editAllSelected((IMultiDialogModel) model);		
	}
	@Override
	public String[] getTl1OperationConmmands() {
		return new String[] { getTl1Command() };
	}
	public static String getTl1Command() {
		// TL1 "ED" with the SSH modifier, the same command for single and multi edits.
		return Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.SSH);
	}
}
