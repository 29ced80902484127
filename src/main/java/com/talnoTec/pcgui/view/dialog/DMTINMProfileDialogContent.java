/*
 * Dialog panel for one profile, with a downstream group and an upstream group holding the same
 * four settings: a typed time offset, a time step, a cluster continuation and an equivalent INP
 * mode. getFromModel fills the numeric combos once from the model's bounds and then shows the
 * model's values. hasInputErrors range-checks the two offset fields and stores the parsed numbers
 * in dsOffsetToSet and usOffsetToSet, which performEdit then writes to the model, so validation
 * has to run before each edit. getInputErrorMessage and setFocusOnErrorField repeat the same 3 to
 * 511 check to report and point at a bad field. Static helpers give the ENT, ED and DLT command
 * strings for this profile type.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.mlenum.DMTINPEquivalent;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogSubGroupPanel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.model.dialog.DMTINMProfileDialogModel;
import com.talnoTec.pcgui.model.dialog.DMTParentProfileDialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.util.text.IntegerDocument;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

public class DMTINMProfileDialogContent extends DMTParentProfileDialogContent {
	/**
	 * Kept as a field, unlike the downstream panel, because fillCopyComponentsList also uses it as
	 * the copy container.
	 */
	final DialogSubGroupPanel panelUpstream = new DialogSubGroupPanel();

	private final DialogBoldLabel labelDSInterArrivaleTimeOffset = new DialogBoldLabel();
	private final DialogTextField txtDSInterArrivaleTimeOffset = new DialogTextField();
	private final DialogPlainLabel labelDSTimeOffsetRange = new DialogPlainLabel();
	private final DialogBoldLabel labelDSInterArrivaleTimeStep = new DialogBoldLabel();
	private final DialogComboBox comboxDSInterArrivaleTimeStep = new DialogComboBox();
	private final DialogBoldLabel labelDSClusterContinuationp = new DialogBoldLabel();
	private final DialogComboBox comboxDSClusterContinuationp = new DialogComboBox();
	private final DialogPlainLabel labelDSClusterContinuationpRange = new DialogPlainLabel();
	private final DialogBoldLabel labelDSEquivalentINPMode = new DialogBoldLabel();
	/**
	 * Built with the DMTINPEquivalent class, and getFromModel and performEdit treat its selection
	 * as a DMTINPEquivalent value.
	 */
	private final DialogComboBox comboxDSEquivalentINPMode = new DialogComboBox(
			DMTINPEquivalent.class);

	private final DialogBoldLabel labelUSInterArrivaleTimeOffset = new DialogBoldLabel();
	private final DialogTextField txtUSInterArrivaleTimeOffset = new DialogTextField();
	private final DialogPlainLabel labelUSTimeOffsetRange = new DialogPlainLabel();
	private final DialogBoldLabel labelUSInterArrivaleTimeStep = new DialogBoldLabel();
	private final DialogComboBox comboxUSInterArrivaleTimeStep = new DialogComboBox();
	private final DialogBoldLabel labelUSClusterContinuationp = new DialogBoldLabel();
	private final DialogComboBox comboxUSClusterContinuationp = new DialogComboBox();
	private final DialogPlainLabel labelUSClusterContinuationpRange = new DialogPlainLabel();
	private final DialogBoldLabel labelUSEquivalentINPMode = new DialogBoldLabel();
	private final DialogComboBox comboxUSEquivalentINPMode = new DialogComboBox(
			DMTINPEquivalent.class);
	/**
	 * Only hasInputErrors writes these and only performEdit reads them. They stay 0 until the
	 * first validation, and they keep their earlier value when the text does not parse.
	 */
	int dsOffsetToSet, usOffsetToSet;

	/**
	 * Any exception from building the layout is printed and not rethrown, so construction still
	 * completes.
	 */
	public DMTINMProfileDialogContent(ControlDialog newControlDialog, String[] args) {
		super(newControlDialog, args);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The casts of this.model in performEdit, getFromModel and initComponenets assume the model is
	 * of this class.
	 */
	@Override
	public Class<? extends DMTParentProfileDialogModel> getModelClass() {
		return DMTINMProfileDialogModel.class;
	}

	/**
	 * The parent's edit runs first. Then the AID, the description, the stored offsets and each
	 * combo selection are copied into the model before the model's own performEdit. The result is
	 * always true.
	 */
	@Override
	public boolean performEdit() {
		DMTINMProfileDialogModel model = (DMTINMProfileDialogModel) this.model;
		super.performEdit();
		// Requires an item to be selected in the AID combo.
		model.setProfileAID(comboProfileAid.getSelectedItem().toString());
		model.setName(txtDescription.getText());
		// The offsets are taken from the values stored at validation and not from the text fields,
		// so text changed after the last hasInputErrors call is not sent.
		model.setDsInterArrivaleTimeOffset(dsOffsetToSet);
		model.setUsInterArrivaleTimeOffset(usOffsetToSet);
		model.setDsInterArrivaleTimeStep((Integer) comboxDSInterArrivaleTimeStep.getSelectedItem());
		model.setUsInterArrivaleTimeStep((Integer) comboxUSInterArrivaleTimeStep.getSelectedItem());
		model.setDsClusterContinuation((Integer) comboxDSClusterContinuationp.getSelectedItem());
		model.setUsClusterContinuation((Integer) comboxUSClusterContinuationp.getSelectedItem());
		model.setDsEquivalentINPMode((DMTINPEquivalent) comboxDSEquivalentINPMode.getSelectedItem());
		model.setUsEquivalentINPMode((DMTINPEquivalent) comboxUSEquivalentINPMode.getSelectedItem());
		model.performEdit();
		return true;
	}

	/**
	 * The combos must be filled before a value can be selected in them, so initComponenets runs
	 * before any value is set. The parent's getFromModel runs first.
	 */
	public void getFromModel() {
		super.getFromModel();
		DMTINMProfileDialogModel model = (DMTINMProfileDialogModel) this.model;
		initComponenets();
		txtDSInterArrivaleTimeOffset.setText(model.getDsInterArrivaleTimeOffset() + "");
		txtUSInterArrivaleTimeOffset.setText(model.getUsInterArrivaleTimeOffset() + "");
		Integer dsCluster = model.getDsClusterContinuation();
		Integer usCluster = model.getUsClusterContinuation();
		Integer dsTimeStep = model.getDsInterArrivaleTimeStep();
		Integer usTimeStep = model.getUsInterArrivaleTimeStep();
		DMTINPEquivalent dsMode = model.getDsEquivalentINPMode();
		DMTINPEquivalent usMode = model.getUsEquivalentINPMode();
		// A null step or cluster from the model selects the Integer 0, not a null selection.
		comboxDSInterArrivaleTimeStep.setSelectedItem(dsTimeStep == null ? 0 : dsTimeStep.intValue());
		comboxUSInterArrivaleTimeStep.setSelectedItem(usTimeStep == null ? 0 : usTimeStep.intValue());

		comboxDSClusterContinuationp.setSelectedItem(dsCluster == null ? 0 : dsCluster.intValue());
		comboxUSClusterContinuationp.setSelectedItem(usCluster == null ? 0 : usCluster.intValue());
		// A null mode is replaced by the Integer 0 rather than by an enum constant.
		comboxDSEquivalentINPMode.setSelectedItem(dsMode == null ? new Integer(0) : dsMode);
		comboxUSEquivalentINPMode.setSelectedItem(usMode == null ? new Integer(0) : usMode);
	}

	/**
	 * The combos are filled only once, and the DS time step combo being empty is the guard. One
	 * loop fills both directions, so DS and US offer the same items. The bounds are inclusive:
	 * with min 1 and max 4 each combo gets 1, 2, 3, 4. If min is above max, nothing is added and
	 * the guard stays true, so the fill is tried again on the next call.
	 */
	private void initComponenets() {
		DMTINMProfileDialogModel model = (DMTINMProfileDialogModel) this.model;
		if (comboxDSInterArrivaleTimeStep.getItemCount() == 0) {
			for (int i = model.getMinTimeStep(); i <= model.getMaxTimeStep(); i++) {
				comboxDSInterArrivaleTimeStep.addItem(i);
				comboxUSInterArrivaleTimeStep.addItem(i);
			}
			for (int i = model.getMinClusterContinuation(); i <= model.getMaxClusterContinuation(); i++) {
				comboxDSClusterContinuationp.addItem(i);
				comboxUSClusterContinuationp.addItem(i);
			}
		}
	}

	/**
	 * The lowest accepted offset. All three validation methods use it, and the error message shows
	 * it.
	 */
	private int getMinTimeOffset() {
		return 3;
	}

	/**
	 * The highest accepted offset. For example, 511 passes and 512 fails.
	 */
	private int getMaxTimeOffset() {
		return 511;
	}

	/**
	 * Downstream is checked before upstream, and the first offset outside the range returns true
	 * at once. When DS fails, the US text is not parsed and usOffsetToSet keeps its earlier value.
	 * When both pass, or do not parse, the parent's checks decide. For example, "2" gives 2 < 3,
	 * which is an error, and "" gives 0, which is an error.
	 */
	@Override
	public boolean hasInputErrors() {
		String dsTimeOffset = txtDSInterArrivaleTimeOffset.getText();
		String usTimeOffset = txtUSInterArrivaleTimeOffset.getText();
		if (dsTimeOffset != null) {
			try {
				// Parsing here also stores the value that performEdit later sends, so this check
				// must run before performEdit. An empty field is taken as 0 and so fails the range
				// check, and text that does not parse is printed and not reported as an input
				// error.
				dsOffsetToSet = "".equals(dsTimeOffset) ? 0 : Integer.parseInt(dsTimeOffset);
				if (dsOffsetToSet < getMinTimeOffset() || dsOffsetToSet > getMaxTimeOffset()) {
					return true;
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		// The same rule is applied to the upstream offset. It is reached only when the DS offset
		// passed or did not parse.
		if (usTimeOffset != null) {
			try {
				usOffsetToSet = "".equals(usTimeOffset) ? 0 : Integer.parseInt(usTimeOffset);
				if (usOffsetToSet < getMinTimeOffset() || usOffsetToSet > getMaxTimeOffset()) {
					return true;
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		// Both offsets are in range here, or one was unparsable text that was only printed.
		return super.hasInputErrors();
	}

	/**
	 * The same parse and range test as hasInputErrors, but into locals, so the stored offsets are
	 * left unchanged. It returns the message for the first failing direction, DS before US, and
	 * otherwise the parent's message.
	 */
	public String getInputErrorMessage() {

		String dsTimeOffset = txtDSInterArrivaleTimeOffset.getText();
		String usTimeOffset = txtUSInterArrivaleTimeOffset.getText();
		if (dsTimeOffset != null) {
			try {
				int dsOffset = "".equals(dsTimeOffset) ? 0 : Integer.parseInt(dsTimeOffset);
				if (dsOffset < getMinTimeOffset() || dsOffset > getMaxTimeOffset()) {
					// The minimum and maximum are passed as the two format arguments, so the
					// localized text can show the accepted range, 3 to 511.
					return MessageFormat.format(
							GlobalResources.getLocalString("DMTIMNProfileDialogContent.ErrorMsg.DSArrivaleTimeOffset"),
							new Integer(getMinTimeOffset()), new Integer(getMaxTimeOffset()));
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		if (usTimeOffset != null) {
			try {
				// The upstream message is chosen only when the DS offset passed or did not parse.
				int usOffset = "".equals(usTimeOffset) ? 0 : Integer.parseInt(usTimeOffset);
				if (usOffset < getMinTimeOffset() || usOffset > getMaxTimeOffset()) {
					return MessageFormat.format(
							GlobalResources.getLocalString("DMTIMNProfileDialogContent.ErrorMsg.USArrivaleTimeOffset"),
							new Integer(getMinTimeOffset()), new Integer(getMaxTimeOffset()));
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		// No offset error was found, so the message comes from the parent's own checks.
		return super.getInputErrorMessage();
	}

	/**
	 * Unlike the two methods above, this does not stop at the first failure. When both offsets are
	 * out of range, both fields call requestFocus in turn, DS first and then US.
	 */
	public void setFocusOnErrorField() {
		String dsTimeOffset = txtDSInterArrivaleTimeOffset.getText();
		String usTimeOffset = txtUSInterArrivaleTimeOffset.getText();
		if (dsTimeOffset != null) {
			try {
				int dsOffset = "".equals(dsTimeOffset) ? 0 : Integer.parseInt(dsTimeOffset);
				if (dsOffset < getMinTimeOffset() || dsOffset > getMaxTimeOffset()) {
					txtDSInterArrivaleTimeOffset.requestFocus();
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		if (usTimeOffset != null) {
			try {
				int usOffset = "".equals(usTimeOffset) ? 0 : Integer.parseInt(usTimeOffset);
				if (usOffset < getMinTimeOffset() || usOffset > getMaxTimeOffset()) {
					txtUSInterArrivaleTimeOffset.requestFocus();
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The outer grid stacks three rows: the AID and name panel, then downstream, then upstream,
	 * each spanning two columns. Inside each group, column 0 holds the label, column 1 the input
	 * and column 2 the range text. The time step rows have no range text.
	 */
	protected void jbInit() throws Exception {

		// Only needed while laying out, so it stays local.
		final DialogSubGroupPanel panelDownstream = new DialogSubGroupPanel();
		this.setLayout(new GridBagLayout());
		panelDownstream.setLayout(new GridBagLayout());
		panelUpstream.setLayout(new GridBagLayout());
		panelDownstream.setTitle(GlobalResources.getLocalString("DMTProfilesView.Filter.Downstream"));
		panelUpstream.setTitle(GlobalResources.getLocalString("DMTProfilesView.Filter.Upstream"));

		labelDSInterArrivaleTimeOffset
				.setText(GlobalResources.getLocalString("DMTIMNProfileDialogContent.Label.DSInterArrivaleTimeOffset"));
		labelDSInterArrivaleTimeStep
				.setText(GlobalResources.getLocalString("DMTIMNProfileDialogContent.Label.DsInterArrivaleTimeStep"));
		labelUSInterArrivaleTimeOffset
				.setText(GlobalResources.getLocalString("DMTIMNProfileDialogContent.Label.UsInterArrivaleTimeOffset"));
		labelUSInterArrivaleTimeStep
				.setText(GlobalResources.getLocalString("DMTIMNProfileDialogContent.Label.UsInterArrivaleTimeStep"));
		labelDSClusterContinuationp
				.setText(GlobalResources.getLocalString("DMTIMNProfileDialogContent.Label.DsClusterContinuation"));
		labelUSClusterContinuationp
				.setText(GlobalResources.getLocalString("DMTIMNProfileDialogContent.Label.UsClusterContinuation"));
		labelDSEquivalentINPMode
				.setText(GlobalResources.getLocalString("DMTIMNProfileDialogContent.Label.DsEquivalentINPMode"));
		labelUSEquivalentINPMode
				.setText(GlobalResources.getLocalString("DMTIMNProfileDialogContent.Label.UsEquivalentINPMode"));

		// Both directions show the same time offset range text, since both are checked against the
		// same bounds.
		labelDSTimeOffsetRange
				.setText(GlobalResources.getLocalString("DMTIMNProfileDialogContent.Label.RangeTimeOffset"));
		labelUSTimeOffsetRange
				.setText(GlobalResources.getLocalString("DMTIMNProfileDialogContent.Label.RangeTimeOffset"));
		// Both cluster range labels share one text because initComponenets fills both combos from
		// the same model bounds.
		labelDSClusterContinuationpRange
				.setText(GlobalResources.getLocalString("DMTIMNProfileDialogContent.Label.RangeClusterContinuation"));
		labelUSClusterContinuationpRange
				.setText(GlobalResources.getLocalString("DMTIMNProfileDialogContent.Label.RangeClusterContinuation"));

		// Row counter for the outer grid. It is reset to 0 for each inner panel below.
		int row = 0;
		this.add(aidAndNamePanel,
				new GridBagConstraints(0, row, 2, 1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
						PANELAID_INSETS, 0, 0));
		row++;
		this.add(panelDownstream, new GridBagConstraints(0, row, 2, 1, 0.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, PANELAID_INSETS, 0, 0));
		row++;
		this.add(panelUpstream, new GridBagConstraints(0, row, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, PANELAID_INSETS, 0, 0));
		// A gap of 5 at the top and the left only, so neighbouring cells do not also add space at
		// the bottom or right.
		Insets insetsLabels = new Insets(5, 5, 0, 0);

		row = 0;
		panelDownstream.add(labelDSInterArrivaleTimeOffset, new GridBagConstraints(0, row, 1, 1, 0.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, insetsLabels, 0, 0));
		panelDownstream.add(txtDSInterArrivaleTimeOffset, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, insetsLabels, 0, 0));
		// Column 2 carries weightx 1.0, so any extra width goes to the right of the range text.
		// With WEST anchor and no fill, the inputs keep their preferred size at the left.
		panelDownstream.add(labelDSTimeOffsetRange, new GridBagConstraints(2, row, 1, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, insetsLabels, 0, 0));
		row++;
		panelDownstream.add(labelDSInterArrivaleTimeStep, new GridBagConstraints(0, row, 1, 1, 0.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, insetsLabels, 0, 0));
		panelDownstream.add(comboxDSInterArrivaleTimeStep, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, insetsLabels, 0, 0));
		row++;
		panelDownstream.add(labelDSClusterContinuationp, new GridBagConstraints(0, row, 1, 1, 0.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, insetsLabels, 0, 0));
		panelDownstream.add(comboxDSClusterContinuationp, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, insetsLabels, 0, 0));
		panelDownstream.add(labelDSClusterContinuationpRange, new GridBagConstraints(2, row, 1, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, insetsLabels, 0, 0));
		row++;
		panelDownstream.add(labelDSEquivalentINPMode, new GridBagConstraints(0, row, 1, 1, 0.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, insetsLabels, 0, 0));
		// Spans columns 1 and 2 because this row has no range label.
		panelDownstream.add(comboxDSEquivalentINPMode, new GridBagConstraints(1, row, 2, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, insetsLabels, 0, 0));

		row = 0;
		panelUpstream.add(labelUSInterArrivaleTimeOffset, new GridBagConstraints(0, row, 1, 1, 0.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, insetsLabels, 0, 0));
		panelUpstream.add(txtUSInterArrivaleTimeOffset, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, insetsLabels, 0, 0));
		panelUpstream.add(labelUSTimeOffsetRange, new GridBagConstraints(2, row, 1, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, insetsLabels, 0, 0));

		row++;
		panelUpstream.add(labelUSInterArrivaleTimeStep, new GridBagConstraints(0, row, 1, 1, 0.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, insetsLabels, 0, 0));
		panelUpstream.add(comboxUSInterArrivaleTimeStep, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, insetsLabels, 0, 0));
		row++;
		panelUpstream.add(labelUSClusterContinuationp, new GridBagConstraints(0, row, 1, 1, 0.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, insetsLabels, 0, 0));
		panelUpstream.add(comboxUSClusterContinuationp, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, insetsLabels, 0, 0));
		panelUpstream.add(labelUSClusterContinuationpRange, new GridBagConstraints(2, row, 1, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, insetsLabels, 0, 0));
		row++;
		panelUpstream.add(labelUSEquivalentINPMode, new GridBagConstraints(0, row, 2, 1, 0.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, insetsLabels, 0, 0));
		panelUpstream.add(comboxUSEquivalentINPMode, new GridBagConstraints(1, row, 2, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, insetsLabels, 0, 0));

		// The step and cluster combos share one small size. The mode combos are wider for their
		// longer item text.
		Dimension size = new Dimension(40, 21);
		comboxDSInterArrivaleTimeStep.setPreferredSize(size);
		comboxDSClusterContinuationp.setPreferredSize(size);
		comboxDSEquivalentINPMode.setPreferredSize(new Dimension(140, 21));

		comboxUSInterArrivaleTimeStep.setPreferredSize(size);
		comboxUSClusterContinuationp.setPreferredSize(size);
		comboxUSEquivalentINPMode.setPreferredSize(new Dimension(140, 21));

		// setColumns(3) sizes each field for three characters, enough for the largest accepted
		// offset, 511.
		txtDSInterArrivaleTimeOffset.setDocument(new IntegerDocument(3));
		txtUSInterArrivaleTimeOffset.setDocument(new IntegerDocument(3));
		txtDSInterArrivaleTimeOffset.setColumns(3);
		txtUSInterArrivaleTimeOffset.setColumns(3);
	}

	/**
	 * Registers the matching DS and US pairs in the same order as the fields above, and names the
	 * upstream panel as the copy container for the parent's copy handling.
	 */
	protected void fillCopyComponentsList() {
		this.copyComponentsContainer = panelUpstream;
		this.addCopyComponent(txtDSInterArrivaleTimeOffset, txtUSInterArrivaleTimeOffset);
		this.addCopyComponent(comboxDSInterArrivaleTimeStep, comboxUSInterArrivaleTimeStep);
		this.addCopyComponent(comboxDSClusterContinuationp, comboxUSClusterContinuationp);
		this.addCopyComponent(comboxDSEquivalentINPMode, comboxUSEquivalentINPMode);
	}

	/**
	 * Delegates to the static list so the instance and the static callers give the same commands.
	 */
	public String[] getTl1OperationConmmands() {
		return getTl1Command();
	}

	/**
	 * The three commands are built in the order create (ENT), edit (ED), delete (DLT).
	 */
	public static String[] getTl1Command() {
		return new String[] { Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.DMT_INMPROFILE),
				Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.DMT_INMPROFILE),
				Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.DMT_INMPROFILE) };
	}

	/**
	 * ADD maps to ENT and EDIT maps to ED. Any other option maps to DLT. Because equals is called
	 * on the constants, a null option does not throw and also gives DLT.
	 */
	public static String[] getTl1Commands(ConfigView.ButtonOptions option) {
		if (ConfigView.ButtonOptions.ADD.equals(option)) {
			return new String[] { Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.DMT_INMPROFILE) };
		} else if (ConfigView.ButtonOptions.EDIT.equals(option)) {
			return new String[] { Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.DMT_INMPROFILE) };
		} else {
			return new String[] { Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.DMT_INMPROFILE) };
		}
	}
}
