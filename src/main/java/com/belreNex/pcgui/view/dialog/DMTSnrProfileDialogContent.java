/*
 * Builds and drives the editing panel for a DMT SNR margin profile. It has one downstream and one
 * upstream group, and each group holds target, minimum and maximum margin combos, a rate
 * adaptation mode combo and a nested SRA group of shift SNR and minimum time fields. getFromModel
 * pushes the model's bounds into the range labels, fills the combos once and loads the values;
 * performEdit copies the widgets back into the model and hands the edit to the model. The rate
 * mode combos enable or clear their SRA group, and three validation methods check the SRA fields
 * against the model's bounds, each in its own order. Static helpers return the TL1 command names
 * (ENT, ED, DLT) for this profile type.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.comp.DialogTextField;
import com.dalmetro.pcgui.comp.DialogTextFieldDecimal;
import com.dalmetro.util.MeasurementUnit;
import com.dalmetro.util.SwingUtil;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.mlenum.DMTRateMode;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogNoteLabel;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.DialogSubGroupPanel;
import com.belreNex.pcgui.comp.renderer.DecimalValueRenderer;
import com.belreNex.pcgui.model.dialog.DMTParentProfileDialogModel;
import com.belreNex.pcgui.model.dialog.DMTSnrProfileDialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.util.text.IntegerDocument;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

/**
 * Shift SNR values and their bounds are held as integers and divided by 10 only when shown. For
 * example, a model value of 60 reaches formatter_double10 as (double)60 / 10 = 6.0. Minimum times
 * are shown as plain integers with no scaling.
 */
public class DMTSnrProfileDialogContent extends DMTParentProfileDialogContent {

	private final DialogBoldLabel labelDSTargetNoiseMargin = new DialogBoldLabel();

	private final DialogComboBox comboBoxDSTargetNoiseMargin = new DialogComboBox();

	private final DialogPlainLabel labelDSRangeTargetNoiseMargin = new DialogPlainLabel();

	private final DialogBoldLabel labelUSTargetNoiseMargin = new DialogBoldLabel();

	private final DialogComboBox comboBoxUSTargetNoiseMargin = new DialogComboBox();

	private final DialogPlainLabel labelUSRangeTargetNoiseMargin = new DialogPlainLabel();

	private final DialogBoldLabel labelDSRateAdaptationMode = new DialogBoldLabel();

	/**
	 * Built from the DMTRateMode values, but jbInit removes DYNAMICSRA, so the user can never pick
	 * that mode here. The US combo at the next pair of fields is treated the same way.
	 */
	private final DialogComboBox comboDSRateAdaptationMode = new DialogComboBox(DMTRateMode.class);

	/**
	 * The DS rate handler swaps this text: it shows the check-rate-profile note for MANUAL and is
	 * cleared for every other mode. The upstream group has no such note.
	 */
	private final DialogPlainLabel noteDSRateAdaptationMode = new DialogPlainLabel();

	private final DialogBoldLabel labelUSRateAdaptationMode = new DialogBoldLabel();

	private final DialogComboBox comboUSRateAdaptationMode = new DialogComboBox(DMTRateMode.class);

	private final DialogBoldLabel labelDSMinNoiseMargin = new DialogBoldLabel();

	private final DialogComboBox comboBoxDSMinNoiseMargin = new DialogComboBox();

	private final DialogPlainLabel labelDSRangeMinNoiseMargin = new DialogPlainLabel();

	private final DialogBoldLabel labelUSMinNoiseMargin = new DialogBoldLabel();

	private final DialogComboBox comboBoxUSMinNoiseMargin = new DialogComboBox();

	private final DialogPlainLabel labelUSRangeMinNoiseMargin = new DialogPlainLabel();

	private final DialogBoldLabel labelDSMaxNoiseMargin = new DialogBoldLabel();

	/**
	 * The two max margin combos are disabled in jbInit. They are still filled, selected from the
	 * model and copied DS to US, but performEdit reads neither of them back into the model.
	 */
	private final DialogComboBox comboBoxDSMaxNoiseMargin = new DialogComboBox();

	private final DialogPlainLabel labelDSRangeMaxNoiseMargin = new DialogPlainLabel();

	private final DialogBoldLabel labelUSMaxNoiseMargin = new DialogBoldLabel();

	private final DialogComboBox comboBoxUSMaxNoiseMargin = new DialogComboBox();

	private final DialogPlainLabel labelUSRangeMaxNoiseMargin = new DialogPlainLabel();

	private final DialogBoldLabel labelDSUpshiftSNR = new DialogBoldLabel();

	/**
	 * getValue() of these decimal fields is passed straight to the model and compared directly
	 * with the model's shift SNR bounds. Those are the same integers the range labels divide by 10
	 * before showing them.
	 */
	private final DialogTextFieldDecimal txtDSUpshiftSNR = new DialogTextFieldDecimal(2, 0.1, 1);

	private final DialogPlainLabel labelDSUpshiftSNRRange = new DialogPlainLabel();

	private final DialogBoldLabel labelDSDownshiftSNR = new DialogBoldLabel();

	private final DialogTextFieldDecimal txtDSDownshiftSNR = new DialogTextFieldDecimal(2, 0.1, 1);

	private final DialogPlainLabel labelDSDownshiftSNRRange = new DialogPlainLabel();

	private final DialogBoldLabel labelDSUpshiftMinTime = new DialogBoldLabel();

	/**
	 * The minimum time fields get an IntegerDocument(5) in the constructor. Their text is parsed
	 * with Integer.valueOf, and an empty text means "not set" (null) for the model.
	 */
	private final DialogTextField txtDSUpshiftMinTime = new DialogTextField();

	private final DialogPlainLabel labelDSUpshiftMinTimeRange = new DialogPlainLabel();

	private final DialogBoldLabel labelDSDownshiftMinTime = new DialogBoldLabel();

	private final DialogTextField txtDSDownshiftMinTime = new DialogTextField();

	private final DialogPlainLabel labelDSDownshiftMinTimeRange = new DialogPlainLabel();

	private final DialogBoldLabel labelUSUpshiftSNR = new DialogBoldLabel();

	private final DialogTextFieldDecimal txtUSUpshiftSNR = new DialogTextFieldDecimal(2, 0.1, 1);

	private final DialogPlainLabel labelUSUpshiftSNRRange = new DialogPlainLabel();

	private final DialogBoldLabel labelUSDownshiftSNR = new DialogBoldLabel();

	private final DialogTextFieldDecimal txtUSDownshiftSNR = new DialogTextFieldDecimal(2, 0.1, 1);

	private final DialogPlainLabel labelUSDownshiftSNRRange = new DialogPlainLabel();

	private final DialogBoldLabel labelUSUpshiftMinTime = new DialogBoldLabel();

	private final DialogTextField txtUSUpshiftMinTime = new DialogTextField();

	private final DialogPlainLabel labelUSUpshiftMinTimeRange = new DialogPlainLabel();

	private final DialogBoldLabel labelUSDownshiftMinTime = new DialogBoldLabel();

	private final DialogTextField txtUSDownshiftMinTime = new DialogTextField();

	private final DialogPlainLabel labelUSDownshiftMinTimeRange = new DialogPlainLabel();

	private final DialogSubGroupPanel subGroupDS = new DialogSubGroupPanel();

	private final DialogSubGroupPanel subGroupUS = new DialogSubGroupPanel();

	/**
	 * Each SRA group is enabled, disabled and cleared as a unit by the rate mode handlers. Any
	 * field added inside it will follow the selected rate mode without further code.
	 */
	private final DialogSubGroupPanel subGroupSraDS = new DialogSubGroupPanel();

	private final DialogSubGroupPanel subGroupSraUS = new DialogSubGroupPanel();

	private final DialogNoteLabel labelNote = new DialogNoteLabel();

	public DMTSnrProfileDialogContent(ControlDialog newControlDialog, String[] args) {
		super(newControlDialog, args);
		try {
			// The layout is built first, then the integer documents are installed. setDocument
			// replaces the field's content, so no text should be put into these four fields before
			// this point.
			jbInit();

			// add default documents
			txtDSUpshiftMinTime.setDocument(new IntegerDocument(5));
			txtDSDownshiftMinTime.setDocument(new IntegerDocument(5));
			txtUSUpshiftMinTime.setDocument(new IntegerDocument(5));
			txtUSDownshiftMinTime.setDocument(new IntegerDocument(5));
		} catch (Exception e) {
			// An exception while building the panel is only printed. The constructor still
			// returns, and the panel may then be only partly laid out.
			e.printStackTrace();
		}
	}

	@Override
	public Class<? extends DMTParentProfileDialogModel> getModelClass() {
		// Every method here casts the inherited model field to DMTSnrProfileDialogModel, so the
		// class returned must stay that type or a subtype of it.
		return DMTSnrProfileDialogModel.class;
	}

	@Override
	public boolean performEdit() {
		// The base edit runs first and its result is ignored. The return value comes only from the
		// model's own performEdit at the end, after every widget value has been written into the
		// model.
		super.performEdit();
		DMTSnrProfileDialogModel myModel = (DMTSnrProfileDialogModel)model;

		// fill in model
		myModel.setTargetSnrmDS((Integer)comboBoxDSTargetNoiseMargin.getSelectedItem());
		myModel.setTargetSnrmUS((Integer)comboBoxUSTargetNoiseMargin.getSelectedItem());
		myModel.setMinNoiseMarginDS((Integer)comboBoxDSMinNoiseMargin.getSelectedItem());
		myModel.setMinNoiseMarginUS((Integer)comboBoxUSMinNoiseMargin.getSelectedItem());
		myModel.setRateModeDS((DMTRateMode)comboDSRateAdaptationMode.getSelectedItem());
		myModel.setRateModeUS((DMTRateMode)comboUSRateAdaptationMode.getSelectedItem());

		myModel.setUpshiftSNRDS(txtDSUpshiftSNR.getValue());
		myModel.setDownshiftSNRDS(txtDSDownshiftSNR.getValue());
		// An empty field becomes null rather than 0. This is what a cleared SRA group (rate mode
		// not DYNAMICRA) sends for its minimum times.
		myModel.setUpshiftMinTimeDS(
			txtDSUpshiftMinTime.getText().length() > 0 ? Integer.valueOf(txtDSUpshiftMinTime.getText()) : null);
		myModel.setDownshiftMinTimeDS(
			txtDSDownshiftMinTime.getText().length() > 0 ? Integer.valueOf(txtDSDownshiftMinTime.getText()) : null);

		myModel.setUpshiftSNRUS(txtUSUpshiftSNR.getValue());
		myModel.setDownshiftSNRUS(txtUSDownshiftSNR.getValue());
		myModel.setUpshiftMinTimeUS(
			txtUSUpshiftMinTime.getText().length() > 0 ? Integer.valueOf(txtUSUpshiftMinTime.getText()) : null);
		myModel.setDownshiftMinTimeUS(
			txtUSDownshiftMinTime.getText().length() > 0 ? Integer.valueOf(txtUSDownshiftMinTime.getText()) : null);

		myModel.setName(txtDescription.getText());
		// comboProfileAid must have a selection here, because toString() is called on the selected
		// item without a null check.
		myModel.setProfileAID(comboProfileAid.getSelectedItem().toString());

		// perform edit
		return myModel.performEdit();
	}

	/**
	 * Fills the margin combos only on the first call with a model. The DS combo's item count
	 * guards its US twin, because each loop adds the same value to both (or to all four min/max
	 * combos). With a null model, nothing is added and a later call fills them.
	 */
	private void fillComboBox() {
		DMTSnrProfileDialogModel myModel = (DMTSnrProfileDialogModel)model;
		if (myModel != null) {
			// fill in target noise margin values in 0.1 dB increments
			if (comboBoxDSTargetNoiseMargin.getItemCount() == 0) {
				// The loop steps by 10 from the minimum up to and including the maximum. For
				// example, 0..30 gives 0, 10, 20, 30, while 0..25 gives 0, 10, 20 and never
				// reaches 25. If max is below min, no items are added and the guard lets the next
				// call try again.
				for (int i = myModel.getMinTargetNoise(); i <= myModel.getMaxTargetNoise(); i += 10) {
					comboBoxDSTargetNoiseMargin.addItem(new Integer(i));
					comboBoxUSTargetNoiseMargin.addItem(new Integer(i));
				}
			}

			// fill in min \ max noise margin values in 0.1 dB increments
			if (comboBoxDSMinNoiseMargin.getItemCount() == 0) {
				for (int i = myModel.getMinNoiseMargin(); i <= myModel.getMaxNoiseMargin(); i += 10) {
					comboBoxDSMinNoiseMargin.addItem(new Integer(i));
					comboBoxUSMinNoiseMargin.addItem(new Integer(i));
					comboBoxDSMaxNoiseMargin.addItem(new Integer(i));
					comboBoxUSMaxNoiseMargin.addItem(new Integer(i));
				}
			}
		}
	}

	/**
	 * Fill in range labels, combo box values and field values from the model.
	 */
	@Override
	public void getFromModel() {
		// The base class loads its part first. The SNR-specific bounds and values are layered on
		// top of it.
		super.getFromModel();

		DMTSnrProfileDialogModel myModel = (DMTSnrProfileDialogModel)model;

		// update min\max for Shift SNR
		int minShiftSNR = myModel.getMinShiftNoiseMargin();
		int maxShiftSNR = myModel.getMaxShiftNoiseMargin();

		//update min\max for Interval Time
		int minShiftTime = myModel.getMinIntervalTime();
		int maxShiftTime = myModel.getMaxIntervalTime();

		// update the UI
		labelDSUpshiftSNRRange.setText(MessageFormat.format(
			GlobalResources.getLocalString("DMTSnrProfileDialogContent.Label.RangeNoiseMargin"),
			formatter_double10.format((double)minShiftSNR / 10), formatter_double10.format((double)maxShiftSNR / 10)));
		// SNR range labels receive the bounds divided by 10, so 0 and 310 are passed as 0.0 and
		// 31.0 to formatter_double10. The minimum time range labels receive the raw integers.
		labelDSDownshiftSNRRange
			.setText(MessageFormat.format(
				GlobalResources.getLocalString("DMTSnrProfileDialogContent.Label.RangeNoiseMargin"),
				formatter_double10.format((double)minShiftSNR / 10), formatter_double10.format((double)maxShiftSNR / 10)));
		labelDSDownshiftMinTimeRange
			.setText(MessageFormat.format(
				GlobalResources.getLocalString("DMTSnrProfileDialogContent.Label.RangeIntervalMinTime"), minShiftTime,
				maxShiftTime));
		labelDSUpshiftMinTimeRange
			.setText(MessageFormat.format(
				GlobalResources.getLocalString("DMTSnrProfileDialogContent.Label.RangeIntervalMinTime"), minShiftTime,
				maxShiftTime));
		labelUSUpshiftSNRRange
			.setText(MessageFormat.format(
				GlobalResources.getLocalString("DMTSnrProfileDialogContent.Label.RangeNoiseMargin"),
				formatter_double10.format((double)minShiftSNR / 10), formatter_double10.format((double)maxShiftSNR / 10)));
		labelUSDownshiftSNRRange
			.setText(MessageFormat.format(
				GlobalResources.getLocalString("DMTSnrProfileDialogContent.Label.RangeNoiseMargin"),
				formatter_double10.format((double)minShiftSNR / 10), formatter_double10.format((double)maxShiftSNR / 10)));
		labelUSDownshiftMinTimeRange
			.setText(MessageFormat.format(
				GlobalResources.getLocalString("DMTSnrProfileDialogContent.Label.RangeIntervalMinTime"), minShiftTime,
				maxShiftTime));
		labelUSUpshiftMinTimeRange
			.setText(MessageFormat.format(
				GlobalResources.getLocalString("DMTSnrProfileDialogContent.Label.RangeIntervalMinTime"), minShiftTime,
				maxShiftTime));

		// fill in comboBox if needs to be filled.
		fillComboBox();

		// fill in values from model
		comboBoxDSTargetNoiseMargin.setSelectedItem(myModel.getTargetSnrmDS());
		// fillComboBox runs just above this, so the combos already hold their items when these
		// selections are made. Calling setSelectedItem before the fill would find nothing to
		// select.
		comboBoxUSTargetNoiseMargin.setSelectedItem(myModel.getTargetSnrmUS());
		comboBoxDSMinNoiseMargin.setSelectedItem(myModel.getMinNoiseMarginDS());
		comboBoxUSMinNoiseMargin.setSelectedItem(myModel.getMinNoiseMarginUS());
		comboBoxDSMaxNoiseMargin.setSelectedItem(myModel.getMaxNoiseMarginDS());
		comboBoxUSMaxNoiseMargin.setSelectedItem(myModel.getMaxNoiseMarginUS());
		// setSelectedItem on a JComboBox fires its action listeners, so the rate mode handlers run
		// here, before the text fields below are loaded. The loads below then overwrite whatever
		// text a handler put in.
		comboDSRateAdaptationMode.setSelectedItem(myModel.getRateModeDS());
		comboUSRateAdaptationMode.setSelectedItem(myModel.getRateModeUS());

		// fill in detailed values from model
		txtDSUpshiftSNR.setText(
			myModel.getUpshiftSNRDS() != null ? formatter_double10.format((double)myModel.getUpshiftSNRDS() / 10) : "");
		// A null model value shows as empty text. A non-null SNR value is divided by 10 first, so
		// 45 becomes 4.5 before formatting.
		txtDSDownshiftSNR.setText(myModel.getDownshiftSNRDS() != null
			? formatter_double10.format((double)myModel.getDownshiftSNRDS() / 10)
			: "");
		txtDSUpshiftMinTime
			.setText(myModel.getUpshiftMinTimeDS() != null ? myModel.getUpshiftMinTimeDS().toString() : "");
		txtDSDownshiftMinTime
			.setText(myModel.getDownshiftMinTimeDS() != null ? myModel.getDownshiftMinTimeDS().toString() : "");

		txtUSUpshiftSNR.setText(
			myModel.getUpshiftSNRUS() != null ? formatter_double10.format((double)myModel.getUpshiftSNRUS() / 10) : "");
		txtUSDownshiftSNR.setText(myModel.getDownshiftSNRUS() != null
			? formatter_double10.format((double)myModel.getDownshiftSNRUS() / 10)
			: "");
		txtUSUpshiftMinTime
			.setText(myModel.getUpshiftMinTimeUS() != null ? myModel.getUpshiftMinTimeUS().toString() : "");
		txtUSDownshiftMinTime
			.setText(myModel.getDownshiftMinTimeUS() != null ? myModel.getDownshiftMinTimeUS().toString() : "");
	}

	/**
	 * Sets up layouts, texts and renderers, then places the AID panel, the DS group and the US
	 * group in rows 0 to 2 of this panel. The groups' contents are filled by the two create
	 * methods. Listeners are attached last.
	 */
	protected void jbInit() throws Exception {

		setLayout(new GridBagLayout());
		subGroupDS.setLayout(new GridBagLayout());
		subGroupUS.setLayout(new GridBagLayout());
		subGroupSraDS.setLayout(new GridBagLayout());
		subGroupSraUS.setLayout(new GridBagLayout());

		// set component's text
		subGroupDS.setTitle(GlobalResources.getLocalString("DMTRateProfileDialogContent.SubGroup.DS"));
		subGroupUS.setTitle(GlobalResources.getLocalString("DMTRateProfileDialogContent.SubGroup.US"));
		subGroupSraDS.setTitle(GlobalResources.getLocalString("DMTSnrProfileDialogContent.SubGroup.SRA"));
		subGroupSraUS.setTitle(GlobalResources.getLocalString("DMTSnrProfileDialogContent.SubGroup.SRA"));

		labelDSTargetNoiseMargin
			.setText(GlobalResources.getLocalString("DMTSnrProfileDialogContent.Label.TargetNoiseMargin"));
		// The margin combos' side labels show only the unit in parentheses, not a range, because
		// the combo itself limits the choices.
		labelDSRangeTargetNoiseMargin.setText("(" + GlobalResources.getLocalString(MeasurementUnit.DB) + ")");

		labelDSRateAdaptationMode
			.setText(GlobalResources.getLocalString("DMTSnrProfileDialogContent.Label.RateAdaptationMode"));
		noteDSRateAdaptationMode.setText(GlobalResources.getLocalString("DMTSnrProfileDialogContent.Note.CheckRateProfile"));
		labelDSMinNoiseMargin.setText(GlobalResources.getLocalString("DMTSnrProfileDialogContent.Label.MinNoiseMargin"));
		labelDSMaxNoiseMargin.setText(GlobalResources.getLocalString("DMTSnrProfileDialogContent.Label.MaxNoiseMargin"));

		labelUSTargetNoiseMargin
			.setText(GlobalResources.getLocalString("DMTSnrProfileDialogContent.Label.TargetNoiseMargin"));
		labelUSRangeTargetNoiseMargin.setText("(" + GlobalResources.getLocalString(MeasurementUnit.DB) + ")");

		labelUSRateAdaptationMode
			.setText(GlobalResources.getLocalString("DMTSnrProfileDialogContent.Label.RateAdaptationMode"));
		labelUSMinNoiseMargin.setText(GlobalResources.getLocalString("DMTSnrProfileDialogContent.Label.MinNoiseMargin"));
		labelUSMaxNoiseMargin.setText(GlobalResources.getLocalString("DMTSnrProfileDialogContent.Label.MaxNoiseMargin"));

		labelDSUpshiftSNR.setText(GlobalResources.getLocalString("DMTSnrProfileDialogContent.Label.UpshiftSNRDS"));
		labelDSDownshiftSNR.setText(GlobalResources.getLocalString("DMTSnrProfileDialogContent.Label.DownshiftSNRDS"));
		labelDSUpshiftMinTime
			.setText(GlobalResources.getLocalString("DMTSnrProfileDialogContent.Label.UpshiftMinTimeDS"));
		labelDSDownshiftMinTime
			.setText(GlobalResources.getLocalString("DMTSnrProfileDialogContent.Label.DownshiftMinTimeDS"));
		labelUSUpshiftSNR.setText(GlobalResources.getLocalString("DMTSnrProfileDialogContent.Label.UpshiftSNRUS"));
		labelUSDownshiftSNR.setText(GlobalResources.getLocalString("DMTSnrProfileDialogContent.Label.DownshiftSNRUS"));
		labelUSUpshiftMinTime
			.setText(GlobalResources.getLocalString("DMTSnrProfileDialogContent.Label.UpshiftMinTimeUS"));
		labelUSDownshiftMinTime
			.setText(GlobalResources.getLocalString("DMTSnrProfileDialogContent.Label.DownshiftMinTimeUS"));

		labelDSRangeMinNoiseMargin.setText("(" + GlobalResources.getLocalString(MeasurementUnit.DB) + ")");
		labelUSRangeMinNoiseMargin.setText("(" + GlobalResources.getLocalString(MeasurementUnit.DB) + ")");
		labelDSRangeMaxNoiseMargin.setText("(" + GlobalResources.getLocalString(MeasurementUnit.DB) + ")");
		labelUSRangeMaxNoiseMargin.setText("(" + GlobalResources.getLocalString(MeasurementUnit.DB) + ")");

		labelNote.setText(GlobalResources.getLocalString("DMTSnrProfileDialogContent.Label.Note"));

		// set component's comboBox renderer
		comboBoxDSTargetNoiseMargin.setRenderer(new DecimalValueRenderer(0.1, 0));
		comboBoxUSTargetNoiseMargin.setRenderer(new DecimalValueRenderer(0.1, 0));
		comboBoxDSMinNoiseMargin.setRenderer(new DecimalValueRenderer(0.1, 0));
		comboBoxUSMinNoiseMargin.setRenderer(new DecimalValueRenderer(0.1, 0));
		comboBoxDSMaxNoiseMargin.setRenderer(new DecimalValueRenderer(0.1, 0));
		comboBoxUSMaxNoiseMargin.setRenderer(new DecimalValueRenderer(0.1, 0));

		// row 0: AID and Name
		int row = 0;
		// Row 0 spans all four columns and holds aidAndNamePanel, which this class uses but does
		// not create.
		add(aidAndNamePanel, new GridBagConstraints(0, row, 4, 1, 1.0, 1.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, PANELAID_INSETS, 0, 0));

		// row 1: DS Sub-Group Panel
		row++;
		add(subGroupDS, new GridBagConstraints(0, row, 4, 1, 1.0, 1.0, GridBagConstraints.WEST,
			GridBagConstraints.BOTH, new Insets(1, 2, 0, 0), 0, 0));

		// row 2: US Sub-Group Panel
		row++;
		add(subGroupUS, new GridBagConstraints(0, row, 4, 1, 0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
			new Insets(1, 2, 0, 0), 0, 0));

		// Each create method also nests its SRA group into its direction group. GridBag accepts
		// children added after the parent has itself been placed.
		createDSPanel();
		createUSPanel();

		txtDSUpshiftMinTime.setColumns(5);
		txtDSDownshiftMinTime.setColumns(5);
		txtUSUpshiftMinTime.setColumns(5);
		txtUSDownshiftMinTime.setColumns(5);

		// These combos stay disabled for the life of the panel, so the user never changes the max
		// margins through this panel.
		comboBoxDSMaxNoiseMargin.setEnabled(false);
		comboBoxUSMaxNoiseMargin.setEnabled(false);
		// DYNAMICSRA is removed before any listener is attached. If it was the selected item, the
		// removal can fire no handler.
		comboDSRateAdaptationMode.removeItem(DMTRateMode.DYNAMICSRA);
		comboUSRateAdaptationMode.removeItem(DMTRateMode.DYNAMICSRA);
		// Each rate mode change re-evaluates only its own direction's SRA group. The US group is
		// also re-evaluated after a downstream copy.
		comboDSRateAdaptationMode.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				comboDSRateAdaptationMode_actionPerformed();
			}
		});
		comboUSRateAdaptationMode.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				comboUSRateAdaptationMode_actionPerformed();
			}
		});
	}

	/**
	 * The outer DS grid has three rows of label, combo and unit, then row 3, where the SRA group
	 * spans 5 columns. The inner SRA grid uses its own row counter: label in column 0, field
	 * spanning columns 1 and 2, range label in column 3.
	 */
	private void createDSPanel() {
		int rowDS = 0;
		Insets labelInsets = new Insets(2, 5, 0, 0);
		Insets valueInsets = new Insets(2, 5, 0, 0);
		Insets labelRangeInsets = new Insets(3, 5, 0, 5);

		// row 0: Target Noise Margin, Combo Box and Unit Label.
		subGroupDS.add(labelDSTargetNoiseMargin, new GridBagConstraints(0, rowDS, 1, 1, 0, 1.0, GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL, labelInsets, 0, 0));
		subGroupDS.add(comboBoxDSTargetNoiseMargin, new GridBagConstraints(1, rowDS, 1, 1, 0, 0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, valueInsets, 0, 0));
		subGroupDS.add(labelDSRangeTargetNoiseMargin, new GridBagConstraints(2, rowDS, 1, 1, 0, 1.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE, labelRangeInsets, 0, 0));

		// row 1:  Minimum Nosie Margin, Combo Box and Unit Label
		rowDS++;
		subGroupDS.add(labelDSMinNoiseMargin, new GridBagConstraints(0, rowDS, 1, 1, 0, 1.0, GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL, labelInsets, 0, 0));
		subGroupDS.add(comboBoxDSMinNoiseMargin, new GridBagConstraints(1, rowDS, 1, 1, 0, 1.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, valueInsets, 0, 0));
		subGroupDS.add(labelDSRangeMinNoiseMargin, new GridBagConstraints(2, rowDS, 1, 1, 0, 1.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, labelRangeInsets, 0, 0));

		// row 2: Rate Adaptation Mode Label, ComboBox and note(double column)
		rowDS++;
		subGroupDS.add(labelDSRateAdaptationMode, new GridBagConstraints(0, rowDS, 1, 1, 0, 1.0, GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL, labelInsets, 0, 0));
		// The combo spans columns 1 and 2 so that the note lands in column 3. The note's weightx
		// of 1.0 gives it the spare width.
		subGroupDS.add(comboDSRateAdaptationMode, new GridBagConstraints(1, rowDS, 2, 1, 1.0, 1.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, valueInsets, 0, 0));
		subGroupDS.add(noteDSRateAdaptationMode, new GridBagConstraints(3, rowDS, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL, new Insets(3, 2, 0, 2), 0, 0));

		// row 3: Sra sub group Tile.
		rowDS++;
		subGroupDS.add(subGroupSraDS, new GridBagConstraints(0, rowDS, 5, 1, 0, 1.0, GridBagConstraints.WEST,
			GridBagConstraints.BOTH, new Insets(2, 2, 0, 0), 0, 0));

		// row 0: Upshift SNR, TextField and Label.
		int rowSraDS = 0;
		subGroupSraDS.add(labelDSUpshiftSNR, new GridBagConstraints(0, rowSraDS, 1, 1, 0, 1.0, GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL, labelInsets, 0, 0));
		subGroupSraDS.add(txtDSUpshiftSNR, new GridBagConstraints(1, rowSraDS, 2, 1, 0, 1.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, valueInsets, 0, 0));
		// Only this range label has weightx 1.0, so column 3 of the SRA grid takes any extra width
		// for all four rows.
		subGroupSraDS.add(labelDSUpshiftSNRRange, new GridBagConstraints(3, rowSraDS, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, valueInsets, 0, 0));

		// row 1:  Downshift SNR, TestField and RangeLabel.
		rowSraDS++;
		subGroupSraDS.add(labelDSDownshiftSNR, new GridBagConstraints(0, rowSraDS, 1, 1, 0, 1.0, GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL, labelInsets, 0, 0));
		subGroupSraDS.add(txtDSDownshiftSNR, new GridBagConstraints(1, rowSraDS, 2, 1, 0, 1.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, valueInsets, 0, 0));
		subGroupSraDS.add(labelDSDownshiftSNRRange, new GridBagConstraints(3, rowSraDS, 1, 1, 0, 1.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, valueInsets, 0, 0));

		// row 2: Upshift Min Time, TextField and RangeLabel
		rowSraDS++;
		subGroupSraDS.add(labelDSUpshiftMinTime, new GridBagConstraints(0, rowSraDS, 1, 1, 0, 1.0, GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL, labelInsets, 0, 0));
		subGroupSraDS.add(txtDSUpshiftMinTime, new GridBagConstraints(1, rowSraDS, 2, 1, 0, 1.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, valueInsets, 0, 0));
		subGroupSraDS.add(labelDSUpshiftMinTimeRange, new GridBagConstraints(3, rowSraDS, 1, 1, 0, 1.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, valueInsets, 0, 0));

		// row 3: Downshift Min Time, TextField and RangeLabel
		rowSraDS++;
		subGroupSraDS.add(labelDSDownshiftMinTime, new GridBagConstraints(0, rowSraDS, 1, 1, 0, 1.0, GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL, labelInsets, 0, 0));
		subGroupSraDS.add(txtDSDownshiftMinTime, new GridBagConstraints(1, rowSraDS, 2, 1, 0, 1.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, valueInsets, 0, 0));
		subGroupSraDS.add(labelDSDownshiftMinTimeRange, new GridBagConstraints(3, rowSraDS, 1, 1, 0, 1.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE, valueInsets, 0, 0));
	}

	/**
	 * Mirrors createDSPanel without the rate note. Here the rate combo spans columns 1 to 3 and
	 * the SRA group spans 4 columns.
	 */
	private void createUSPanel() {
		int rowUS = 0;

		Insets labelInsets = new Insets(2, 5, 0, 0);
		Insets valueInsets = new Insets(2, 5, 0, 0);
		Insets labelRangeInsets = new Insets(3, 5, 0, 5);

		// row 0 : Target Noise Margin, Combo Box, Range Label.
		subGroupUS.add(labelUSTargetNoiseMargin, new GridBagConstraints(0, rowUS, 1, 1, 0, 1.0, GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL, labelInsets, 0, 0));
		// This combo uses labelInsets where its DS twin uses valueInsets. Both are (2, 5, 0, 0),
		// so the layout is the same.
		subGroupUS.add(comboBoxUSTargetNoiseMargin, new GridBagConstraints(1, rowUS, 1, 1, 0, 0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, labelInsets, 0, 0));
		subGroupUS.add(labelUSRangeTargetNoiseMargin, new GridBagConstraints(2, rowUS, 1, 1, 0, 1.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, labelRangeInsets, 0, 0));

		// row 1: Min Noise Margin, Combo Box, Range Label
		rowUS++;
		subGroupUS.add(labelUSMinNoiseMargin, new GridBagConstraints(0, rowUS, 1, 1, 0, 1.0, GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL, labelInsets, 0, 0));
		subGroupUS.add(comboBoxUSMinNoiseMargin, new GridBagConstraints(1, rowUS, 1, 1, 0, 1.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, valueInsets, 0, 0));
		subGroupUS.add(labelUSRangeMinNoiseMargin, new GridBagConstraints(2, rowUS, 1, 1, 0, 1.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, labelRangeInsets, 0, 0));

		// row 2: Rate Adaptation Mode Label, ComboBox
		rowUS++;
		subGroupUS.add(labelUSRateAdaptationMode, new GridBagConstraints(0, rowUS, 1, 1, 0, 1.0, GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL, labelInsets, 0, 0));
		subGroupUS.add(comboUSRateAdaptationMode, new GridBagConstraints(1, rowUS, 3, 1, 1.0, 1.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, valueInsets, 0, 0));

		// row 3: Sra sub group Tile.
		rowUS++;
		subGroupUS.add(subGroupSraUS, new GridBagConstraints(0, rowUS, 4, 1, 0, 1.0, GridBagConstraints.WEST,
			GridBagConstraints.BOTH, new Insets(2, 2, 0, 0), 0, 0));

		// row 0: Upshift SNR, TextField and Label.
		int rowSraUs = 0;
		subGroupSraUS.add(labelUSUpshiftSNR, new GridBagConstraints(0, rowSraUs, 1, 1, 0, 1.0, GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL, labelInsets, 0, 0));
		subGroupSraUS.add(txtUSUpshiftSNR, new GridBagConstraints(1, rowSraUs, 2, 1, 0, 1.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, valueInsets, 0, 0));
		subGroupSraUS.add(labelUSUpshiftSNRRange, new GridBagConstraints(3, rowSraUs, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, valueInsets, 0, 0));

		// row 1:  Downshift SNR, TestField and RangeLabel.
		rowSraUs++;
		subGroupSraUS.add(labelUSDownshiftSNR, new GridBagConstraints(0, rowSraUs, 1, 1, 0, 1.0, GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL, labelInsets, 0, 0));
		subGroupSraUS.add(txtUSDownshiftSNR, new GridBagConstraints(1, rowSraUs, 2, 1, 0, 1.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, valueInsets, 0, 0));
		subGroupSraUS.add(labelUSDownshiftSNRRange, new GridBagConstraints(3, rowSraUs, 1, 1, 0, 1.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, valueInsets, 0, 0));

		// row 2: Upshift Min Time, TextField and RangeLabel
		rowSraUs++;
		subGroupSraUS.add(labelUSUpshiftMinTime, new GridBagConstraints(0, rowSraUs, 1, 1, 0, 1.0, GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL, labelInsets, 0, 0));
		subGroupSraUS.add(txtUSUpshiftMinTime, new GridBagConstraints(1, rowSraUs, 2, 1, 0, 1.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, valueInsets, 0, 0));
		subGroupSraUS.add(labelUSUpshiftMinTimeRange, new GridBagConstraints(3, rowSraUs, 1, 1, 0, 1.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, valueInsets, 0, 0));

		// row 3: Downshift Min Time, TextField and RangeLabel
		rowSraUs++;
		subGroupSraUS.add(labelUSDownshiftMinTime, new GridBagConstraints(0, rowSraUs, 1, 1, 0, 1.0, GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL, labelInsets, 0, 0));
		subGroupSraUS.add(txtUSDownshiftMinTime, new GridBagConstraints(1, rowSraUs, 2, 1, 0, 1.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, valueInsets, 0, 0));
		subGroupSraUS.add(labelUSDownshiftMinTimeRange, new GridBagConstraints(3, rowSraUs, 1, 1, 0, 1.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE, valueInsets, 0, 0));
	}

	@Override
	protected void fillCopyComponentsList() {
		// Each downstream widget is paired with the upstream widget at the same place, covering
		// all margin combos, the rate mode and the four SRA fields. The US group is named as the
		// container of the copy targets.
		copyComponentsContainer = subGroupUS;
		addCopyComponent(comboBoxDSTargetNoiseMargin, comboBoxUSTargetNoiseMargin);
		addCopyComponent(comboDSRateAdaptationMode, comboUSRateAdaptationMode);
		addCopyComponent(comboBoxDSMinNoiseMargin, comboBoxUSMinNoiseMargin);
		addCopyComponent(comboBoxDSMaxNoiseMargin, comboBoxUSMaxNoiseMargin);
		addCopyComponent(txtDSUpshiftSNR, txtUSUpshiftSNR);
		addCopyComponent(txtDSDownshiftSNR, txtUSDownshiftSNR);
		addCopyComponent(txtDSUpshiftMinTime, txtUSUpshiftMinTime);
		addCopyComponent(txtDSDownshiftMinTime, txtUSDownshiftMinTime);
	}

	@Override
	protected void copyDownstramValues_actionPerformed() {
		super.copyDownstramValues_actionPerformed();
		// After the base copy, the US rate handler runs again, so the US SRA group is enabled or
		// cleared to match the copied mode. Under DYNAMICRA it stays disabled while
		// cbCopyDownstream is selected.
		comboUSRateAdaptationMode_actionPerformed();
	}

	private void comboDSRateAdaptationMode_actionPerformed() {
		// Three cases. MANUAL shows the note, then disables and empties the SRA group. DYNAMICRA
		// hides the note and enables the group. Any other mode hides the note, then disables and
		// empties the group.
		if (DMTRateMode.MANUAL.equals(comboDSRateAdaptationMode.getSelectedItem())) {
			noteDSRateAdaptationMode.setText(GlobalResources.getLocalString("DMTSnrProfileDialogContent.Note.CheckRateProfile"));
			SwingUtil.changeAllComponentState(subGroupSraDS, false);
			changeAllComponentToEmptyValue(subGroupSraDS);
		} else if (DMTRateMode.DYNAMICRA.equals(comboDSRateAdaptationMode.getSelectedItem())) {
			noteDSRateAdaptationMode.setText("");
			SwingUtil.changeAllComponentState(subGroupSraDS, true);
			// Defaults are filled only when the upshift SNR field is empty, so values the user
			// typed survive switching away and back to DYNAMICRA without an intervening clear.
			// Only this one field is tested, so a group that is partly filled is left as it is.
			if (txtDSUpshiftSNR.getText().isEmpty()) {
				// fields are empty: fill in the model's SNR profile values.
				changeSubGroupSraDSComponentToDefaultValues();
			}
		} else {
			noteDSRateAdaptationMode.setText("");
			SwingUtil.changeAllComponentState(subGroupSraDS, false);
			changeAllComponentToEmptyValue(subGroupSraDS);
		}
	}

	private void comboUSRateAdaptationMode_actionPerformed() {
		if (DMTRateMode.MANUAL.equals(comboUSRateAdaptationMode.getSelectedItem())) {
			SwingUtil.changeAllComponentState(subGroupSraUS, false);
			changeAllComponentToEmptyValue(subGroupSraUS);
		} else if (DMTRateMode.DYNAMICRA.equals(comboUSRateAdaptationMode.getSelectedItem())) {
			// Unlike the DS side, the group is enabled only when downstream copying is off. While
			// copying, the fields follow the DS values instead.
			SwingUtil.changeAllComponentState(subGroupSraUS, !cbCopyDownstream.isSelected());
			if (txtUSUpshiftSNR.getText().length() == 0) {
				// fields are empty: fill in the model's SNR profile values.
				changeSubGroupSraUSComponentToDefaultValues();
			}
		} else {
			SwingUtil.changeAllComponentState(subGroupSraUS, false);
			changeAllComponentToEmptyValue(subGroupSraUS);
		}
	}

	/**
	 * Needs all four model values non-null: unlike getFromModel, it unboxes and calls toString()
	 * without a check. A model SNR of 60 is written as the formatted 6.0.
	 */
	private void changeSubGroupSraUSComponentToDefaultValues() {
		DMTSnrProfileDialogModel myModel = (DMTSnrProfileDialogModel)model;
		txtUSUpshiftSNR.setText(formatter_double10.format((double)myModel.getUpshiftSNRUS() / 10));
		txtUSDownshiftSNR.setText(formatter_double10.format((double)myModel.getDownshiftSNRUS() / 10));
		txtUSUpshiftMinTime.setText(myModel.getUpshiftMinTimeUS().toString());
		txtUSDownshiftMinTime.setText(myModel.getDownshiftMinTimeUS().toString());
	}

	private void changeSubGroupSraDSComponentToDefaultValues() {
		DMTSnrProfileDialogModel myModel = (DMTSnrProfileDialogModel)model;
		txtDSUpshiftSNR.setText(formatter_double10.format((double)myModel.getUpshiftSNRDS() / 10));
		txtDSDownshiftSNR.setText(formatter_double10.format((double)myModel.getDownshiftSNRDS() / 10));
		txtDSUpshiftMinTime.setText(myModel.getUpshiftMinTimeDS().toString());
		txtDSDownshiftMinTime.setText(myModel.getDownshiftMinTimeDS().toString());
	}

	@Override
	public void setFocusOnErrorField() {
		// Focuses the first enabled field whose value is outside the model's bounds. The order is
		// DS upshift SNR, DS downshift SNR, DS upshift time, DS downshift time, then the same four
		// for US. If every field is in range, focus is left unchanged.
		DMTSnrProfileDialogModel myModel = (DMTSnrProfileDialogModel)model;

		int minShiftTime = myModel.getMinIntervalTime();
		int maxShiftTime = myModel.getMaxIntervalTime();
		int minShiftSNR = myModel.getMinShiftNoiseMargin();
		int maxShiftSNR = myModel.getMaxShiftNoiseMargin();

		// set focus on the first erroneous field.
		// check to see the DS Upshitft SNR is in range. If not focus here.
		if (txtDSUpshiftSNR.getText().length() > 0) {
			// Empty fields are skipped before parsing. A disabled field is parsed but never
			// flagged. For example, with bounds 0..310, an enabled field worth 320 takes the
			// focus.
			int dsUpshiftSNR = txtDSUpshiftSNR.getValue().intValue();
			if (txtDSUpshiftSNR.isEnabled() && (dsUpshiftSNR < minShiftSNR || dsUpshiftSNR > maxShiftSNR)) {
				txtDSUpshiftSNR.requestFocus();
				return;
			}
		}

		if (txtDSDownshiftSNR.getText().length() > 0) {
			int dsDownshiftSNR = txtDSDownshiftSNR.getValue().intValue();
			if (txtDSDownshiftSNR.isEnabled() && (dsDownshiftSNR < minShiftSNR || dsDownshiftSNR > maxShiftSNR)) {
				txtDSDownshiftSNR.requestFocus();
				return;
			}
		}

		if (txtDSUpshiftMinTime.getText().length() > 0) {
			// Integer.valueOf throws NumberFormatException on text that is not a number. Only the
			// field's document keeps such text out.
			int dsUpshiftMinTime = Integer.valueOf(txtDSUpshiftMinTime.getText());
			if (txtDSUpshiftMinTime.isEnabled() && (dsUpshiftMinTime < minShiftTime || dsUpshiftMinTime > maxShiftTime)) {
				txtDSUpshiftMinTime.requestFocus();
				return;
			}
		}

		if (txtDSDownshiftMinTime.getText().length() > 0) {
			int dsDownshiftMinTime = Integer.valueOf(txtDSDownshiftMinTime.getText());
			if (txtDSDownshiftMinTime.isEnabled()
				&& (dsDownshiftMinTime < minShiftTime || dsDownshiftMinTime > maxShiftTime)) {
				txtDSDownshiftMinTime.requestFocus();
				return;
			}
		}

		if (txtUSUpshiftSNR.getText().length() > 0) {
			int usUpshiftSNR = txtUSUpshiftSNR.getValue().intValue();
			if (txtUSUpshiftSNR.isEnabled() && (usUpshiftSNR < minShiftSNR || usUpshiftSNR > maxShiftSNR)) {
				txtUSUpshiftSNR.requestFocus();
				return;
			}
		}

		if (txtUSDownshiftSNR.getText().length() > 0) {
			int usDownshiftSNR = txtUSDownshiftSNR.getValue().intValue();
			if (txtUSDownshiftSNR.isEnabled() && (usDownshiftSNR < minShiftSNR || usDownshiftSNR > maxShiftSNR)) {
				txtUSDownshiftSNR.requestFocus();
				return;
			}
		}

		if (txtUSUpshiftMinTime.getText().length() > 0) {
			int usUpshiftMinTime = Integer.valueOf(txtUSUpshiftMinTime.getText());
			if (txtUSUpshiftMinTime.isEnabled() && (usUpshiftMinTime < minShiftTime || usUpshiftMinTime > maxShiftTime)) {
				txtUSUpshiftMinTime.requestFocus();
				return;
			}
		}

		if (txtUSDownshiftMinTime.getText().length() > 0) {
			int usDownshiftMinTime = Integer.valueOf(txtUSDownshiftMinTime.getText());
			if (txtUSDownshiftMinTime.isEnabled()
				&& (usDownshiftMinTime < minShiftTime || usDownshiftMinTime > maxShiftTime)) {
				txtUSDownshiftMinTime.requestFocus();
				return;
			}
		}
	}

	@Override
	public boolean hasInputErrors() {

		// Returns true at the first enabled, non-empty field out of range, and moves focus to that
		// field as a side effect. This method checks the four minimum times (DS up, DS down, US
		// up, US down) before the four shift SNR fields, so it may focus a different field than
		// setFocusOnErrorField.
		DMTSnrProfileDialogModel myModel = (DMTSnrProfileDialogModel)model;
		int minShiftTime = myModel.getMinIntervalTime();
		int maxShiftTime = myModel.getMaxIntervalTime();

		// check to see if error exist in text fields.  If so return true;
		if (txtDSUpshiftMinTime.getText().length() > 0) {
			int dsUpshiftMinTime = Integer.valueOf(txtDSUpshiftMinTime.getText());
			if (txtDSUpshiftMinTime.isEnabled() && (dsUpshiftMinTime < minShiftTime || dsUpshiftMinTime > maxShiftTime)) {
				txtDSUpshiftMinTime.requestFocus();
				return true;
			}
		}

		if (txtDSDownshiftMinTime.getText().length() > 0) {
			int dsDownshiftMinTime = Integer.valueOf(txtDSDownshiftMinTime.getText());
			if (txtDSDownshiftMinTime.isEnabled()
				&& (dsDownshiftMinTime < minShiftTime || dsDownshiftMinTime > maxShiftTime)) {
				txtDSDownshiftMinTime.requestFocus();
				return true;
			}
		}

		if (txtUSUpshiftMinTime.getText().length() > 0) {
			int usUpshiftMinTime = Integer.valueOf(txtUSUpshiftMinTime.getText());
			if (txtUSUpshiftMinTime.isEnabled() && (usUpshiftMinTime < minShiftTime || usUpshiftMinTime > maxShiftTime)) {
				txtUSUpshiftMinTime.requestFocus();
				return true;
			}
		}

		if (txtUSDownshiftMinTime.getText().length() > 0) {
			int usDownshiftMinTime = Integer.valueOf(txtUSDownshiftMinTime.getText());
			if (txtUSDownshiftMinTime.isEnabled()
				&& (usDownshiftMinTime < minShiftTime || usDownshiftMinTime > maxShiftTime)) {
				txtUSDownshiftMinTime.requestFocus();
				return true;
			}
		}

		// The SNR bounds are read only once every time field has passed. They use the same integer
		// scale as getValue().
		int minShiftSNR = myModel.getMinShiftNoiseMargin();
		int maxShiftSNR = myModel.getMaxShiftNoiseMargin();

		// set focus to the first shift noise margin box.
		// check to see the DS Upshitft SNR is in range. If not focus here.
		if (txtDSUpshiftSNR.getText().length() > 0) {
			int dsUpshiftSNR = txtDSUpshiftSNR.getValue().intValue();
			if (txtDSUpshiftSNR.isEnabled() && (dsUpshiftSNR < minShiftSNR || dsUpshiftSNR > maxShiftSNR)) {
				txtDSUpshiftSNR.requestFocus();
				return true;
			}
		}

		if (txtDSDownshiftSNR.getText().length() > 0) {
			int dsDownshiftSNR = txtDSDownshiftSNR.getValue().intValue();
			if (txtDSDownshiftSNR.isEnabled() && (dsDownshiftSNR < minShiftSNR || dsDownshiftSNR > maxShiftSNR)) {
				txtDSDownshiftSNR.requestFocus();
				return true;
			}
		}

		if (txtUSUpshiftSNR.getText().length() > 0) {
			int usUpshiftSNR = txtUSUpshiftSNR.getValue().intValue();
			if (txtUSUpshiftSNR.isEnabled() && (usUpshiftSNR < minShiftSNR || usUpshiftSNR > maxShiftSNR)) {
				txtUSUpshiftSNR.requestFocus();
				return true;
			}
		}

		if (txtUSDownshiftSNR.getText().length() > 0) {
			int usDownshiftSNR = txtUSDownshiftSNR.getValue().intValue();
			if (txtUSDownshiftSNR.isEnabled() && (usDownshiftSNR < minShiftSNR || usDownshiftSNR > maxShiftSNR)) {
				txtUSDownshiftSNR.requestFocus();
				return true;
			}
		}

		// False means only that these eight fields are in range. It does not consult the base
		// class's checks.
		return false;
	}

	@Override
	public String getInputErrorMessage() {

		// Reports the first failure in this order: DS upshift SNR, DS downshift SNR, US upshift
		// SNR, US downshift SNR, then the four minimum times. SNR messages get the bounds divided
		// by 10 (0 and 310 become 0.0 and 31.0). Time messages get the raw integers.
		DMTSnrProfileDialogModel myModel = (DMTSnrProfileDialogModel)model;

		// update min\max for Shift SNR
		int minShiftSNR = myModel.getMinShiftNoiseMargin();
		int maxShiftSNR = myModel.getMaxShiftNoiseMargin();

		// check to see the DS Upshitft SNR is in range. If not return its message.
		if (txtDSUpshiftSNR.getText().length() > 0) {
			int dsUpshiftSNR = txtDSUpshiftSNR.getValue().intValue();
			if (txtDSUpshiftSNR.isEnabled() && (dsUpshiftSNR < minShiftSNR || dsUpshiftSNR > maxShiftSNR)) {
				return MessageFormat.format(
					GlobalResources.getLocalString("DMTSnrProfileDialogContent.ErrorMsg.invalidDSUpshiftSNR"),
					formatter_double10.format((double)minShiftSNR / 10),
					formatter_double10.format((double)maxShiftSNR / 10));
			}
		}

		if (txtDSDownshiftSNR.getText().length() > 0) {
			int dsDownshiftSNR = txtDSDownshiftSNR.getValue().intValue();
			if (txtDSDownshiftSNR.isEnabled() && (dsDownshiftSNR < minShiftSNR || dsDownshiftSNR > maxShiftSNR)) {
				return MessageFormat.format(
					GlobalResources.getLocalString("DMTSnrProfileDialogContent.ErrorMsg.invalidDSDownshiftSNR"),
					formatter_double10.format((double)minShiftSNR / 10),
					formatter_double10.format((double)maxShiftSNR / 10));
			}
		}

		if (txtUSUpshiftSNR.getText().length() > 0) {
			int usUpshiftSNR = txtUSUpshiftSNR.getValue().intValue();
			if (txtUSUpshiftSNR.isEnabled() && (usUpshiftSNR < minShiftSNR || usUpshiftSNR > maxShiftSNR)) {
				return MessageFormat.format(
					GlobalResources.getLocalString("DMTSnrProfileDialogContent.ErrorMsg.invalidUSUpshiftSNR"),
					formatter_double10.format((double)minShiftSNR / 10),
					formatter_double10.format((double)maxShiftSNR / 10));
			}
		}

		if (txtUSDownshiftSNR.getText().length() > 0) {
			int usDownshiftSNR = txtUSDownshiftSNR.getValue().intValue();
			if (txtUSDownshiftSNR.isEnabled() && (usDownshiftSNR < minShiftSNR || usDownshiftSNR > maxShiftSNR)) {
				return MessageFormat.format(
					GlobalResources.getLocalString("DMTSnrProfileDialogContent.ErrorMsg.invalidUSDownshiftSNR"),
					formatter_double10.format((double)minShiftSNR / 10),
					formatter_double10.format((double)maxShiftSNR / 10));
			}
		}

		//update min\max for Interval Time
		int minShiftTime = myModel.getMinIntervalTime();
		int maxShiftTime = myModel.getMaxIntervalTime();

		if (txtDSUpshiftMinTime.getText().length() > 0) {
			int dsUpshiftMinTime = Integer.valueOf(txtDSUpshiftMinTime.getText());
			if (txtDSUpshiftMinTime.isEnabled() && (dsUpshiftMinTime < minShiftTime || dsUpshiftMinTime > maxShiftTime)) {
				return MessageFormat.format(
					GlobalResources.getLocalString("DMTSnrProfileDialogContent.ErrorMsg.invalidDSUpshiftMinTime"),
					minShiftTime, maxShiftTime);
			}
		}

		if (txtDSDownshiftMinTime.getText().length() > 0) {
			int dsDownshiftMinTime = Integer.valueOf(txtDSDownshiftMinTime.getText());
			if (txtDSDownshiftMinTime.isEnabled()
				&& (dsDownshiftMinTime < minShiftTime || dsDownshiftMinTime > maxShiftTime)) {
				return MessageFormat.format(
					GlobalResources.getLocalString("DMTSnrProfileDialogContent.ErrorMsg.invalidDSDownshiftMinTime"),
					minShiftTime, maxShiftTime);
			}
		}

		if (txtUSUpshiftMinTime.getText().length() > 0) {
			int usUpshiftMinTime = Integer.valueOf(txtUSUpshiftMinTime.getText());
			if (txtUSUpshiftMinTime.isEnabled() && (usUpshiftMinTime < minShiftTime || usUpshiftMinTime > maxShiftTime)) {
				return MessageFormat.format(
					GlobalResources.getLocalString("DMTSnrProfileDialogContent.ErrorMsg.invalidUSUpshiftMinTime"),
					minShiftTime, maxShiftTime);
			}
		}

		if (txtUSDownshiftMinTime.getText().length() > 0) {
			int usDownshiftMinTime = Integer.valueOf(txtUSDownshiftMinTime.getText());
			if (txtUSDownshiftMinTime.isEnabled()
				&& (usDownshiftMinTime < minShiftTime || usDownshiftMinTime > maxShiftTime)) {
				return MessageFormat.format(
					GlobalResources.getLocalString("DMTSnrProfileDialogContent.ErrorMsg.invalidUSDownshiftMinTime"),
					minShiftTime, maxShiftTime);
			}
		}

		// When every SRA field passes, the base class's message is returned instead.
		return super.getInputErrorMessage();
	}

	/**
	 * Set text fields among the component's sub-components to empty value.
	 * @param component the container to clear
	 */
	public static void changeAllComponentToEmptyValue(Component component) {

		// Recursion runs before the type test, so text fields nested at any depth are emptied. A
		// component that is not a Container ends the recursion. Labels and combos keep their
		// content.
		if (component instanceof Container) {
			for (Component subComp : ((Container)component).getComponents()) {
				changeAllComponentToEmptyValue(subComp);
				// DialogTextFieldDecimal is tested first, so a decimal field always takes its own
				// setText branch.
				if (subComp instanceof DialogTextFieldDecimal) {
					((DialogTextFieldDecimal)subComp).setText("");
				} else if (subComp instanceof DialogTextField) {
					((DialogTextField)subComp).setText("");
				}
			}
		}
	}

	@Override
	public String[] getTl1OperationConmmands() {
		// Returns the same three commands for every operation, unlike getTl1Commands, which picks
		// one by button.
		return getTl1Command();
	}

	/**
	 * Returns the ENT, ED and DLT commands of the SNR margin profile.
	 * @return the TL1 command names
	 */
	public static String[] getTl1Command() {
		// The array order is create (ENT), edit (ED), delete (DLT), each built for the
		// DMT_SNRMPROFILE modifier.
		return new String[] {Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.DMT_SNRMPROFILE),
			Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.DMT_SNRMPROFILE),
			Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.DMT_SNRMPROFILE)};
	}

	public static String[] getTl1Commands(ConfigView.ButtonOptions option) {
		// ADD.equals(option) also handles a null option. Any option that is neither ADD nor EDIT,
		// null included, gets the DLT command.
		if (ConfigView.ButtonOptions.ADD.equals(option)) {
			return new String[] {Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.DMT_SNRMPROFILE)};
		} else if (ConfigView.ButtonOptions.EDIT.equals(option)) {
			return new String[] {Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.DMT_SNRMPROFILE)};
		} else {
			return new String[] {Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.DMT_SNRMPROFILE)};
		}
	}
}
