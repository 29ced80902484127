/*
 * Dialog panel that adds or deletes a bandwidth profile on one of six Ethernet ports. The
 * constructor builds radio buttons, labels, a port combo box and numeric text fields, then lays
 * them out in a two-column GridBagLayout. getFromModel preselects the model's port. performEdit
 * reads the fields, falling back to the model's current value for any empty one, and calls the
 * model's addBwProfile or deleteBwProfile depending on the selected radio button. The OK and Apply
 * actions both call controlDialog.okPressed and differ only in the flag that disposeAfterEdit
 * returns.
 */
package com.belreNex.pcgui.bandwidthProfile.view;

import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.bandwidthProfile.model.BwProfileDialogModel;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.comp.EnumerationButtonGroup;
import com.belreNex.pcgui.comp.EnumerationRadioButton;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.util.DebugUtil;
import com.belreNex.util.InternalSoftwareException;
import com.belreNex.util.text.IntegerDocument;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class BwProfileDialogContent extends DialogContent {

	/**
	 * Grouped in initComponents so that only one of the pair is selected; Add starts selected.
	 */
	private final EnumerationRadioButton radioButtonAdd = new EnumerationRadioButton();
	private final EnumerationRadioButton radioButtonDelete = new EnumerationRadioButton();
	/**
	 * Starts true. OK sets it to true and Apply sets it to false just before okPressed, so it
	 * always reflects the button last used.
	 */
	private boolean shouldDisposeAfterExit = true;

	private final DialogBoldLabel inportLabel = new DialogBoldLabel();
	private final DialogComboBox inportComboBox = new DialogComboBox();
	private final DialogBoldLabel evcLabel = new DialogBoldLabel();
	private final DialogTextField evcField = new DialogTextField();
	private final DialogBoldLabel vid1Label = new DialogBoldLabel();
	private final DialogTextField vid1Field = new DialogTextField();
	private final DialogBoldLabel vid2Label = new DialogBoldLabel();
	private final DialogTextField vid2Field = new DialogTextField();
	private final DialogBoldLabel cosLabel = new DialogBoldLabel();
	private final DialogTextField cosField = new DialogTextField();
	private final DialogBoldLabel cirLabel = new DialogBoldLabel();
	private final DialogTextField cirField = new DialogTextField();
	private final DialogBoldLabel cbsLabel = new DialogBoldLabel();
	private final DialogTextField cbsField = new DialogTextField();
	private final DialogBoldLabel eirLabel = new DialogBoldLabel();
	private final DialogTextField eirField = new DialogTextField();
	private final DialogBoldLabel ebsLabel = new DialogBoldLabel();
	private final DialogTextField ebsField = new DialogTextField();

	public BwProfileDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);

		// Any exception from either step is printed and swallowed, so the panel can come up partly
		// built instead of failing construction.
		try {
			initComponents();
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	private void initComponents() {
		EnumerationButtonGroup buttonGroup = new EnumerationButtonGroup();

		inportLabel.setText(GlobalResources.getLocalString("BwProfileDialogContent.INPORT"));
		evcLabel.setText(GlobalResources.getLocalString("BwProfileDialogContent.EVC"));
		vid1Label.setText(GlobalResources.getLocalString("BwProfileDialogContent.VID1"));
		vid2Label.setText(GlobalResources.getLocalString("BwProfileDialogContent.VID2"));
		cosLabel.setText(GlobalResources.getLocalString("BwProfileDialogContent.COS"));
		cirLabel.setText(GlobalResources.getLocalString("BwProfileDialogContent.CIR"));
		cbsLabel.setText(GlobalResources.getLocalString("BwProfileDialogContent.CBS"));
		eirLabel.setText(GlobalResources.getLocalString("BwProfileDialogContent.EIR"));
		ebsLabel.setText(GlobalResources.getLocalString("BwProfileDialogContent.EBS"));

		// Six entries, Eth(1) to Eth(6). performEdit casts the selected entry back to CEthAid.
		for (int port = 1; port <= 6; port++)
			inportComboBox.addItem(CEthAid.Eth(port));

		// Each field needs its own document, because a Swing Document holds its field's text and a
		// shared one would mirror text across fields.
		evcField.setDocument(new IntegerDocument(false));
		vid1Field.setDocument(new IntegerDocument(false));
		vid2Field.setDocument(new IntegerDocument(false));
		cosField.setDocument(new IntegerDocument(false));
		cirField.setDocument(new IntegerDocument(false));
		cbsField.setDocument(new IntegerDocument(false));
		eirField.setDocument(new IntegerDocument(false));
		ebsField.setDocument(new IntegerDocument(false));

		radioButtonAdd.setText(BwProfileDialogModel.ENTER_COMMAND);
		radioButtonDelete.setText(BwProfileDialogModel.DELETE_COMMAND);
		buttonGroup.add(radioButtonAdd);
		buttonGroup.add(radioButtonDelete);

		// With Add preselected, one of the two main branches in performEdit applies from the
		// start.
		radioButtonAdd.setSelected(true);
	}

	private void jbInit() throws Exception {
		setLayout(new GridBagLayout());

		// The row counter advances only after the second column is placed, so each label and its
		// field share a row. Radio buttons go in row 0, the port in row 1, EVC in row 2, and so on
		// down to EBS in row 9.
		int row = 0;

		this.add(radioButtonAdd,
				new GridBagConstraints(0, row, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
						new Insets(5, 0, 0, 0), 0, 0));

		this.add(radioButtonDelete,
				new GridBagConstraints(1, row++, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
						new Insets(5, 5, 0, 0), 0, 0));

		this.add(inportLabel, new GridBagConstraints(0, row, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		// Only the combo box has weightx 1, so column 1 takes the spare width. The text fields
		// have weight 0 but fill horizontally, so they stretch to that column width.
		this.add(inportComboBox, new GridBagConstraints(1, row++, 1, 1, 1, 0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));

		this.add(evcLabel, new GridBagConstraints(0, row, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(5, 0, 0, 0), 0, 0));
		this.add(evcField, new GridBagConstraints(1, row++, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));

		this.add(vid1Label, new GridBagConstraints(0, row, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(5, 0, 0, 0), 0, 0));
		this.add(vid1Field, new GridBagConstraints(1, row++, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));

		this.add(vid2Label, new GridBagConstraints(0, row, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(5, 0, 0, 0), 0, 0));
		this.add(vid2Field, new GridBagConstraints(1, row++, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));

		this.add(cosLabel, new GridBagConstraints(0, row, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(5, 0, 0, 0), 0, 0));
		this.add(cosField, new GridBagConstraints(1, row++, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));

		this.add(cirLabel, new GridBagConstraints(0, row, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(5, 0, 0, 0), 0, 0));
		this.add(cirField, new GridBagConstraints(1, row++, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));

		this.add(cbsLabel, new GridBagConstraints(0, row, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(5, 0, 0, 0), 0, 0));
		this.add(cbsField, new GridBagConstraints(1, row++, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));

		this.add(eirLabel, new GridBagConstraints(0, row, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(5, 0, 0, 0), 0, 0));
		this.add(eirField, new GridBagConstraints(1, row++, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));

		this.add(ebsLabel, new GridBagConstraints(0, row, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(5, 0, 0, 0), 0, 0));
		this.add(ebsField, new GridBagConstraints(1, row++, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));

	}

	@Override
	public void getFromModel() {
		// The cast relies on the model being a BwProfileDialogModel, the class getModelClass
		// reports. Only the port is loaded; the text fields are not filled from the model.
		BwProfileDialogModel theModel = (BwProfileDialogModel) model;
		inportComboBox.setSelectedItem(theModel.getInport());
	}

	@Override
	public boolean performEdit() {
		BwProfileDialogModel theModel = (BwProfileDialogModel) model;

		CEthAid inport = (CEthAid) inportComboBox.getSelectedItem();

		// Used by both add and delete. An empty field keeps the model's current EVC.
		// Integer.valueOf throws NumberFormatException for text it cannot parse, such as
		// 3000000000, which exceeds the int range.
		Integer evc = theModel.getEvc();
		if (evcField.getText().length() > 0)
			evc = Integer.valueOf(evcField.getText());

		if (radioButtonAdd.isSelected()) {

			// Each add parameter uses the same fallback. For example, with the CIR field empty and
			// getCir returning 1000, addBwProfile receives 1000 for cir.
			Integer vid1 = theModel.getVid1();
			if (vid1Field.getText().length() > 0)
				vid1 = Integer.valueOf(vid1Field.getText());

			Integer vid2 = theModel.getVid2();
			if (vid2Field.getText().length() > 0)
				vid2 = Integer.valueOf(vid2Field.getText());

			Integer cos = theModel.getCos();
			if (cosField.getText().length() > 0)
				cos = Integer.valueOf(cosField.getText());

			Integer cir = theModel.getCir();
			if (cirField.getText().length() > 0)
				cir = Integer.valueOf(cirField.getText());

			Integer cbs = theModel.getCbs();
			if (cbsField.getText().length() > 0)
				cbs = Integer.valueOf(cbsField.getText());

			Integer eir = theModel.getEir();
			if (eirField.getText().length() > 0)
				eir = Integer.valueOf(eirField.getText());

			Integer ebs = theModel.getEbs();
			if (ebsField.getText().length() > 0)
				ebs = Integer.valueOf(ebsField.getText());

			theModel.addBwProfile(inport, evc, vid1, vid2, cos, cir, cbs, eir, ebs);
		} else if (radioButtonDelete.isSelected()) {
			theModel.deleteBwProfile(inport, evc);
		} else {
			DebugUtil.printStackTrace(
					new InternalSoftwareException("BwProfileDialogContent - performEdit, wrong argument"), 2);
		}

		// Returns true whichever branch ran.
		return true;
	}

	@Override
	public Class<? extends DialogModel> getModelClass() {
		return BwProfileDialogModel.class;
	}

	/**
	 * Returning false means performEdit runs even when nothing was typed; with every field empty,
	 * an add sends the model's current values.
	 */
	@Override
	public boolean skipEditWhenNoUserInput() {
		return false;
	}

	@Override
	public boolean disposeAfterEdit() {
		return shouldDisposeAfterExit;
	}

	@Override
	public Action[] getActions() {
		// Resets the flag to true so that an earlier Apply does not leave the dialog open after
		// OK.
		Action OK_ACTION = new AbstractAction(GlobalResources.getLocalString("ControlDialog.OKButton")) {
			@Override
			public void actionPerformed(ActionEvent evt) {
				shouldDisposeAfterExit = true;
				controlDialog.okPressed();
			}
		};
		// Clears the flag before the same okPressed call, so disposeAfterEdit returns false and
		// the dialog stays open.
		Action APPLY_ACTION = new AbstractAction(GlobalResources.getLocalString("BwProfileDialogContent.ApplyButton")) {
			@Override
			public void actionPerformed(ActionEvent evt) {
				shouldDisposeAfterExit = false;
				controlDialog.okPressed();
			}
		};
		
		// Button order is OK, Apply, then the dialog's shared cancel action.
		Action[] actions = new Action[3];
		actions[0] = OK_ACTION;
		actions[1] = APPLY_ACTION;
		actions[2] = controlDialog.CANCEL_ACTION;

		return actions;
	}

	@Override
	public String[] getTl1OperationConmmands() {
		// Delegates to the static method, so the command list is also available without an
		// instance.
		return getTl1Command();
	};

	/**
	 * Two commands, ENT and DLT with the BWPROF modifier, matching the add and delete branches of
	 * performEdit.
	 */
	public static String[] getTl1Command() {
		return new String[] { Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.BWPROF),
				Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.BWPROF) };
	}

}
