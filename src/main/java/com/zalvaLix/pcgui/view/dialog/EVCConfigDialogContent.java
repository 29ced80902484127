/*
 * Builds a two-row form, an AID combo box over an EVC ID text field, and moves its values to and
 * from an EVCConfigDialogModel. The constructor fixes the mode once from its first argument.
 * getFromModel then passes that mode to the model and fills the combo, either with the model's one
 * AID, locked, or with every EVC-n up to the NE's maximum that is still free. hasInputErrors
 * refuses a blank ID. performEdit then copies the chosen AID and the typed text into the model and
 * returns the model's own result.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.metalight.IEVC;
import com.dalmetro.util.text.TL1StringDocument;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.comp.DialogTextField;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.EVCConfigDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

/**
 * The EVC view's Add ("ADD") and Edit ("EDIT") dialog: the EVC's AID (a free EVC-n when adding,
 * the selected EVC when editing) and its EVC ID, sent as ENT-EVC or ED-EVC.
 */
public class EVCConfigDialogContent extends DialogContent {

	/** The longest EVC ID, also the text field's width in columns. */
	private static final int EVCID_LENGTH = 32;

	/**
	 * Set only in the constructor; getFromModel, getTitle and getTitleFormat all branch on it.
	 */
	private boolean isEdit = false;
	private final DialogComboBox cb_evcAid = new DialogComboBox();
	private final DialogTextField tf_evcId = new DialogTextField();

	public EVCConfigDialogContent(ControlDialog newControlDialog, String[] arg) {
		super(newControlDialog);
		// Only a first argument equal to EDIT, in any letter case, selects editing; a null or
		// empty array means adding.
		isEdit = arg != null && arg.length > 0 && arg[0].equalsIgnoreCase("EDIT");
		DialogBoldLabel l_evcAid = new DialogBoldLabel(GlobalResources.getLocalString("EVCConfigDialogContent.EvcAid"));
		DialogBoldLabel l_evcId = new DialogBoldLabel(GlobalResources.getLocalString("EVCConfigDialogContent.EvcId"));
		((TL1StringDocument) tf_evcId.getDocument()).setMaxLength(EVCID_LENGTH);
		tf_evcId.setColumns(EVCID_LENGTH);
		// GridBagLayout falls back to minimum sizes when the dialog is narrower than preferred, so
		// these keep both fields usable.
		tf_evcId.setMinimumSize(new Dimension(120, 21));
		cb_evcAid.setMinimumSize(new Dimension(80, 21));
		setLayout(new GridBagLayout());
		// Labels sit in column 0 with zero weight; column 1 takes all spare width, but only the
		// text field is set to stretch into it.
		add(l_evcAid, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		add(cb_evcAid, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 5, 0, 0), 0, 0));
		// A top inset of 5 on row 1 separates the rows; the left inset of 5 in column 1 separates
		// the fields from their labels.
		add(l_evcId, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 0, 0, 0), 0, 0));
		add(tf_evcId, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 0, 0), 0, 0));
	}

	/** An EVC ID of blanks only counts as missing. */
	@Override
	public boolean hasInputErrors() {
		// Example: "   " trims to "" and is an error, while " A " passes and is later sent
		// untrimmed.
		return tf_evcId.getText().trim().length() == 0;
	}

	@Override
	public String getInputErrorMessage() {
		// There is only one error case, so the message is fixed.
		return GlobalResources.getLocalString("EVCConfigDialogContent.Error.MissingEvcId");
	}

	@Override
	public void setFocusOnErrorField() {
		tf_evcId.requestFocus();
	}

	@Override
	public boolean performEdit() {
		EVCConfigDialogModel model = (EVCConfigDialogModel) this.model;
		// When adding and no EVC is free the combo is empty, the selection is null and the model
		// is left untouched.
		Object evcAid = cb_evcAid.getSelectedItem();
		if (evcAid == null)
			return false;
		model.setEVCAid(evcAid.toString());
		// The text goes in as typed, surrounding blanks included.
		model.setEvcId(tf_evcId.getText());
		return model.performEdit();
	}

	@Override
	public Class<? extends DialogModel> getModelClass() {
		return EVCConfigDialogModel.class;
	}

	/** Adding with the offered AID and the EVC ID as it is is a choice too. */
	@Override
	public boolean skipEditWhenNoUserInput() {
		return false;
	}

	/**
	 * Editing offers the selected EVC only, with its EVC ID; adding offers each EVC-1 to EVC-max the
	 * NE does not hold yet.
	 */
	@Override
	public void getFromModel() {
		EVCConfigDialogModel model = (EVCConfigDialogModel) this.model;
		// The model is told the mode each time it is read, before anything is filled.
		model.setIsEdit(isEdit);
		// Clearing first keeps repeated calls from piling up entries.
		cb_evcAid.removeAllItems();
		if (isEdit) {
			cb_evcAid.addItem(model.getEvcAid());
			cb_evcAid.setEnabled(false);
			// A null ID shows as an empty field, which hasInputErrors then reports.
			tf_evcId.setText(model.getEvcId() != null ? model.getEvcId() : "");
		} else {
			// Each candidate is checked against every existing EVC without regard to case.
			// Example: maxEvc 4 with EVC-2 and evc-3 present offers EVC-1 and EVC-4. A maximum of
			// 0 or less offers nothing.
			int maxEvc = model.getMetaLightNE().getMEFSet().getEVCSet().getMaxEVC();
			for (int i = 1; i <= maxEvc; i++) {
				boolean exists = false;
				for (IEVC evc : model.getEVC())
					exists |= ("EVC-" + i).equalsIgnoreCase(evc.getEvcAid());
				if (!exists)
					cb_evcAid.addItem("EVC-" + i);
			}
			cb_evcAid.setEnabled(true);
		}
	}

	@Override
	public String getTitle() {
		// Only the edit title goes through MessageFormat, with the AID as argument {0}; the add
		// title is shown exactly as the resource holds it.
		return isEdit ? MessageFormat.format(getTitleFormat(), ((EVCConfigDialogModel) model).getEvcAid()) : getTitleFormat();
	}

	@Override
	public String getTitleFormat() {
		return GlobalResources.getLocalString(isEdit ? "EVCConfigDialogContentEdit.TitleFormat" : "EVCConfigDialogContentAdd.TitleFormat");
	}
}
