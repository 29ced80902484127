/*
 * Builds the Swing form for adding or deleting a bandwidth profile on an Ethernet port and turns
 * its input into calls on BwProfileDialogModel. The constructor fills in labels, port choices and
 * numeric documents, then lays the controls out as label/control pairs in a two-column grid.
 * performEdit reads the port and the text fields, using the model's current value for any field
 * left empty, and then calls addBwProfile or deleteBwProfile depending on which radio button is
 * selected. The OK and Apply actions set shouldDisposeAfterExit, which disposeAfterEdit reports,
 * so OK closes the dialog and Apply keeps it open.
 */
package com.talnoTec.pcgui.bandwidthProfile.view;

import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.bandwidthProfile.model.BwProfileDialogModel;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.EnumerationButtonGroup;
import com.talnoTec.pcgui.comp.EnumerationRadioButton;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.util.DebugUtil;
import com.talnoTec.util.InternalSoftwareException;
import com.talnoTec.util.text.IntegerDocument;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * BwProfile dialog
 * 
 * <pre>
 * [*ENT-BWPROF,*DLT-BWPROF]:INPORT=,EVC=*,VID1=Number,VID2=Number,COS=Number,CIR=NUMBER,CBS=Number,EIR=Number,EBS=Number; 
 * INPORT.enum.value=ETH
 * </pre>
 */

public class BwProfileDialogContent extends DialogContent {
	// Variables declaration
	/** add radio button */
	private final EnumerationRadioButton radioButtonAdd = new EnumerationRadioButton();
	/** delete radio button */
	private final EnumerationRadioButton radioButtonDelete = new EnumerationRadioButton();

	/** True when dialog should be dispose after analyzing buttons */
	private boolean shouldDisposeAfterExit = true;

	/** inport Label */
	private final DialogBoldLabel inportLabel = new DialogBoldLabel();

	/** inport combobox */
	private final DialogComboBox inportComboBox = new DialogComboBox();

	/** evc label */
	private final DialogBoldLabel evcLabel = new DialogBoldLabel();

	/** evc, the field */
	private final DialogTextField evcField = new DialogTextField();

	/** vid1 Label */
	private final DialogBoldLabel vid1Label = new DialogBoldLabel();

	/** VID1, the field */
	private final DialogTextField vid1Field = new DialogTextField();

	/** vid2 Label */
	private final DialogBoldLabel vid2Label = new DialogBoldLabel();

	/** VID2, the field */
	private final DialogTextField vid2Field = new DialogTextField();

	/** cos Label */
	private final DialogBoldLabel cosLabel = new DialogBoldLabel();

	/** COS, the field */
	private final DialogTextField cosField = new DialogTextField();

	/** cir Label */
	private final DialogBoldLabel cirLabel = new DialogBoldLabel();

	/** CIR, the field */
	private final DialogTextField cirField = new DialogTextField();

	/** cbs Label */
	private final DialogBoldLabel cbsLabel = new DialogBoldLabel();

	/** CBS, the field */
	private final DialogTextField cbsField = new DialogTextField();

	/** eir Label */
	private final DialogBoldLabel eirLabel = new DialogBoldLabel();

	/** EIR, the field */
	private final DialogTextField eirField = new DialogTextField();

	/** ebs Label */
	private final DialogBoldLabel ebsLabel = new DialogBoldLabel();

	/** EBS, the field */
	private final DialogTextField ebsField = new DialogTextField();

	/** initialize this content */
	public BwProfileDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		// Any exception from setup or layout is printed and swallowed, so construction never fails
		// here and the panel may end up only partly built.
		try {
			initComponents();
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Initialize components for dialog.
	 */
	private void initComponents() {
		// Grouping the two radio buttons makes add and delete alternatives; the group is held only
		// through the buttons added to it.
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

		// The loop runs i = 1 through 6 inclusive, so the combo box offers exactly Eth(1) to
		// Eth(6) and nothing else.
		for (int i = 1; i <= 6; i++)
			inportComboBox.addItem(CEthAid.Eth(i));
		// performEdit parses each of these fields with Integer.valueOf, so any text these
		// documents accept must also parse as an int.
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
		// Add starts selected, so a dialog opened and confirmed without touching the radio buttons
		// performs an add.
		radioButtonAdd.setSelected(true);
	}

	/**
	 * Init the content of the panel using {@link GridBagLayout}.
	 */
	private void jbInit() throws Exception {
		// Each block below places a label in column 0 and its control in column 1, then increments
		// row, giving rows 0 (radio buttons) through 9 (EBS).
		this.setLayout(new GridBagLayout());
		int row = 0;

		this.add(radioButtonAdd, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		this.add(radioButtonDelete, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
		row++;

		this.add(inportLabel, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		// Only the combo box has weightx 1.0, so it alone takes up extra width; the text fields
		// keep weight 0 and their preferred width.
		this.add(inportComboBox, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
		row++;

		this.add(evcLabel, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		this.add(evcField, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
		row++;

		this.add(vid1Label, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		this.add(vid1Field, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
		row++;
		this.add(vid2Label, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		this.add(vid2Field, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
		row++;
		this.add(cosLabel, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		this.add(cosField, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
		row++;
		this.add(cirLabel, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		this.add(cirField, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
		row++;
		this.add(cbsLabel, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		this.add(cbsField, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
		row++;
		this.add(eirLabel, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		this.add(eirField, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
		row++;
		this.add(ebsLabel, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		this.add(ebsField, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
	}

	@Override
	public void getFromModel() {
		// Only the port selection is taken from the model; the text fields stay as they are and
		// are empty on first open, which is why performEdit falls back to model values.
		BwProfileDialogModel theModel = (BwProfileDialogModel) model;
		// inport combobox
		inportComboBox.setSelectedItem(theModel.getInport());
	}

	@Override
	public boolean performEdit() {
		BwProfileDialogModel theModel = (BwProfileDialogModel) model;
		// INPORT and EVC
		CEthAid inport = (CEthAid) inportComboBox.getSelectedItem();
		// A field left empty keeps the model's value: an empty EVC field gives evc =
		// theModel.getEvc(), while typing 12 gives 12.
		Integer evc = theModel.getEvc();
		if (evcField.getText().length() > 0)
			evc = Integer.valueOf(evcField.getText());
		// Add mode reads all seven remaining fields; delete mode needs only the port and EVC
		// chosen above.
		if (radioButtonAdd.isSelected()) {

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
			// All nine values are passed in the declared order, and any of them may still be
			// whatever the model getter returned for an empty field.
			theModel.addBwProfile(inport, evc, vid1, vid2, cos, cir, cbs, eir, ebs);
		} else if (radioButtonDelete.isSelected()) {
			// Delete ignores VID1 through EBS, even if the user filled them in.
			theModel.deleteBwProfile(inport, evc);
		} else
			DebugUtil.printStackTrace(new InternalSoftwareException("BwProfileDialogContent - performEdit, wrong argument"), 2);
		// The result is always true, including after the logged error branch.
		return (true);
	}

	@Override
	public Class<? extends DialogModel> getModelClass() {
		return (BwProfileDialogModel.class);
	}

	@Override
	public boolean skipEditWhenNoUserInput() {
		// Returning false keeps the edit from being skipped when the user changed nothing, so
		// confirming with all defaults still calls the model.
		return (false);
	}

	@Override
	public boolean disposeAfterEdit() {
		// Reports the flag from the last action pressed: true initially and after OK, false after
		// Apply.
		return (shouldDisposeAfterExit);
	}

	@Override
	public Action[] getActions() {
		Action[] actions;
		Action OK_ACTION;
		Action APPLY_ACTION;

		// Holds OK, Apply and Cancel in that order.
		actions = new Action[3];

		OK_ACTION = new AbstractAction(GlobalResources.getLocalString("ControlDialog.OKButton")) {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// The flag is set before okPressed, so it is already current if disposeAfterEdit
				// is consulted during that call.
				shouldDisposeAfterExit = true;
				controlDialog.okPressed();
			}
		};

		APPLY_ACTION = new AbstractAction(GlobalResources.getLocalString("BwProfileDialogContent.ApplyButton")) {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// Apply clears the flag so the dialog stays open for further entries or deletions
				// after the edit.
				shouldDisposeAfterExit = false;
				controlDialog.okPressed();
			}
		};

		actions[0] = OK_ACTION;
		actions[1] = APPLY_ACTION;
		// Cancel reuses the shared action from the control dialog instead of defining its own.
		actions[2] = controlDialog.CANCEL_ACTION;

		return (actions);
	}

	@Override
	public String[] getTl1OperationConmmands() {
		// The instance hook delegates to the static method so both give the same command list.
		return (getTl1Command());
	}

	/**
	 * Builds the ENT and DLT commands with the BWPROF modifier, in that order, matching the add
	 * and delete modes; being static, it can be called without creating the dialog.
	 */
	public static String[] getTl1Command() {
		return (new String[] { Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.BWPROF), Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.BWPROF) });
	}
}
