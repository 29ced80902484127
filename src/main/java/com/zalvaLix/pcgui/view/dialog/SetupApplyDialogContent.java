package com.zalvaLix.pcgui.view.dialog;

import com.zalvaLix.mlenum.BootPhase;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.EnumerationButtonGroup;
import com.zalvaLix.pcgui.comp.EnumerationRadioButton;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.SetupDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

/**
 * The Setup backup view's Apply dialog: the pending setup is restored or duplicated
 * (SetupDialogModel.doApplySetup, INIT-SYS with that boot), which restarts the NE.
 */
public class SetupApplyDialogContent extends DialogContent {

	private final EnumerationRadioButton r_DuplicateSetup = new EnumerationRadioButton(BootPhase.DUPLICATE);
	private final EnumerationRadioButton r_RestoreSetup = new EnumerationRadioButton(BootPhase.RESTORE);
	private final EnumerationButtonGroup buttonGroup1 = new EnumerationButtonGroup(BootPhase.class);

	public SetupApplyDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		setLayout(new GridBagLayout());
		// Restore is row 0 and duplicate row 1; row 3 holds the filler label below.
		add(r_RestoreSetup, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		add(r_DuplicateSetup, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		// empty label that takes the vertical space, so the radio buttons stay at the top
		add(new JLabel(), new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 300), 0, 0));
		// Both buttons are in one group, so exactly one boot phase is chosen and getSelectedValue
		// returns it as a BootPhase.
		buttonGroup1.add(r_RestoreSetup);
		buttonGroup1.add(r_DuplicateSetup);
	}

	/** Applies the setup with the chosen boot; the NE restarts, so the connection is closed as an expected one. */
	@Override
	public boolean performEdit() {
		SetupDialogModel model = (SetupDialogModel) this.model;
		// The boot goes to the model before performEdit sends it.
		model.doApplySetup((BootPhase) buttonGroup1.getSelectedValue());
		model.performEdit();
		// Only an attached setup reaches the pair's connection manager; otherwise nothing more is
		// done here.
		if (model.isAttached()) {
			model.getMetaLightNE().getPair().getNetworkElement().getConnectionManager().rebootAttached();
		}
		// True is returned whatever the model's performEdit returned.
		return true;
	}

	@Override
	public Class<? extends DialogModel> getModelClass() {
		return SetupDialogModel.class;
	}

	/** The preselected boot is a choice too. */
	@Override
	public boolean skipEditWhenNoUserInput() {
		return false;
	}

	@Override
	public void getFromModel() {
		// Nothing is read from the model: each opening resets the choice to the group's default
		// value.
		buttonGroup1.setDefaultValueSelected();
	}

	@Override
	public boolean needWarning() {
		return true;
	}

	@Override
	public String getWarningMessage() {
		// The text follows the button selected when the warning is built; anything but Duplicate
		// gives the restore text.
		return GlobalResources.getLocalString(r_DuplicateSetup.isSelected() ? "SetupApplyDialogContent.WarnMsg.DuplicateReboot"
				: "SetupApplyDialogContent.WarnMsg.RestoreReboot");
	}
}
