/*
 * Edits one setting, whether SSH public-key authentication is enabled, through a single checkbox,
 * for one selected element or several at once. getFromModel fills the checkbox from the model.
 * performEdit copies the checkbox back into the model. It then either lets the model apply the
 * value directly or hands the model to the network element, which applies it to every selected
 * element. getTl1Command supplies the ED command with the SSH modifier, which the dialog reports
 * as its operation.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.SSHServerConfigDialogModel;
import com.talnoTec.pcgui.view.MultiDialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

public class SSHServerConfigDialogContent extends MultiDialogContent {

	private final transient MultiValueCheckBox cb_enabled;
	
	public SSHServerConfigDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		cb_enabled = new MultiValueCheckBox();
		// A failure while building the layout is printed and swallowed, so the dialog is still
		// constructed.
		try {
			jbInit();
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}

	@Override
	public boolean performEdit() {
		SSHServerConfigDialogModel model = (SSHServerConfigDialogModel)this.model;
		
		// The checkbox value is stored in the model before the path is chosen, so both single and
		// multiple edits see it.
		model.setAuthEnabled(cb_enabled.isSelected());
		if( isSingleSelection() ) {
			model.performEdit();
		}
		else {
			performMultiEdit();
		}
		
		return true;
	}

	@Override
	public Class<? extends DialogModel> getModelClass() {
		return SSHServerConfigDialogModel.class;
	}

	@Override
	public void getFromModel() {
		SSHServerConfigDialogModel model = (SSHServerConfigDialogModel)this.model;
		
		cb_enabled.setSelected(model.isAuthEnabled());
	}

	@Override
	public boolean needWarning() {
		return false;
	}

	@Override
	public String getWarningMessage() {
		return null;
	}

	private void jbInit() throws Exception {
		setLayout(new GridBagLayout());

		cb_enabled.setText(GlobalResources.getLocalString("SSHServerConfigDialogContent.PublicKeyAuthen"));
		add(cb_enabled, new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
		// An empty label in row 2 with a 350-pixel right inset keeps the panel from shrinking to
		// the checkbox's width.
		add(new JLabel(), new GridBagConstraints(0, 2, 4, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 350), 0, 0));
		}

	@Override
	public void performMultiEdit() {
		getNetworkElement().editAllSelected((IMultiDialogModel)model);
	}

	@Override
	public String[] getTl1OperationConmmands() {
		return new String[] {getTl1Command()};
	}
	
	public static String getTl1Command() {
		return Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.SSH);
    }

}
