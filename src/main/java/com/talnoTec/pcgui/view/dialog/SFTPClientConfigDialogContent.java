package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.SFTPServerConfigDialogModel;
import com.talnoTec.pcgui.view.MultiDialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

/**
 * SFTP Client configuration dialog content.
 * 
 */
public class SFTPClientConfigDialogContent extends MultiDialogContent {

	/**
	 * Constructor
	 * 
	 * @param newControlDialog
	 *            Parent dialog
	 */
	public SFTPClientConfigDialogContent(ControlDialog newControlDialog) {
		// Exceptions from jbInit are printed only, and the dialog is still constructed.
		super(newControlDialog);

		try {
			jbInit();
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}

	/**
	 * @return Model class.
	 */
	@Override
	public Class<? extends DialogModel> getModelClass() {
		// The client dialog reuses the server configuration model, so its authentication flag is
		// the public key setting.
		return SFTPServerConfigDialogModel.class;
	}

	/**
	 * Get data from the model.
	 */
	@Override
	public void getFromModel() {
		SFTPServerConfigDialogModel model = (SFTPServerConfigDialogModel) this.model;
		cb_enabled.setSelected(model.isAuthEnabled());
	}

	/**
	 * Perform edit.
	 */
	@Override
	public boolean performEdit() {
		SFTPServerConfigDialogModel model = (SFTPServerConfigDialogModel) this.model;

		// The check box value is copied into the shared model before branching, so both single and
		// multi edit send the same setting.
		model.setAuthEnabled(cb_enabled.isSelected());

		// With one element selected the model is sent directly; otherwise the network element
		// applies it to every selected element.
		if (isSingleSelection()) {
			model.performEdit();
		} else {
			performMultiEdit();
		}

		return true;
	}

	/**
	 * @return Warning is needed.
	 */
	@Override
	public boolean needWarning() {
		return false;
	}

	/**
	 * @return Warning message.
	 */
	@Override
	public String getWarningMessage() {
		return null;
	}

	/**
	 * Initialize the panel.
	 * 
	 * @throws Exception
	 *             Exception.
	 */
	private void jbInit() throws Exception {
		setLayout(new GridBagLayout());

		cb_enabled.setText(GlobalResources.getLocalString("SFTPServerConfigDialogContent.PublicKeyAuthen"));

		add(cb_enabled, new GridBagConstraints(0, 0, 3, 1, 0., 0., GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
		// An empty label with a 350 pixel right inset sets a minimum dialog width.
		add(new JLabel(), new GridBagConstraints(0, 2, 4, 1, 0., 0., GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 350), 0, 0));
	}

	/**
	 * Perform multi edit for all selected network elements.
	 */
	@Override
	public void performMultiEdit() {
		// The model must implement IMultiDialogModel, or this cast fails when more than one
		// element is selected.
		getNetworkElement().editAllSelected((IMultiDialogModel) model);
	}

	/**
	 * Return the TL1 commands of this operation.
	 * 
	 * @return Command text.
	 */
	@Override
	public String[] getTl1OperationConmmands() {
		return new String[] { getTl1Command() };
	}

	/**
	 * Return the ED SFTP command for the NE
	 * 
	 * @return Command text.
	 */
	public static String getTl1Command() {
		return Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.SFTP);
	}

	// ////////////////////
	// Instance vars //
	// ////////////////////
	/**
	 * Public Key Authentication checkBox.
	 */
	private final transient MultiValueCheckBox cb_enabled = new MultiValueCheckBox();

}
