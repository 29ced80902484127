/*
 * Builds a read-only dialog body that shows line quality details side by side for downstream and
 * upstream: SNR margins, INP delay and INP, Reed-Solomon sizes, interleaving values and trellis
 * coding. The constructor lays out a grid with a caption column and two value columns, a header
 * row on top and one row per quantity beneath it. Each call to getFromModel casts the shared model
 * to the quality details model and writes its values into the labels, showing the not-applicable
 * text for missing ones. While the model reports calibration, most labels show the in-progress
 * text instead and the fill stops early.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.pcgui.comp.DialogPlainLabelMeasUnit;
import com.dalmetro.util.MeasurementUnit;
import com.talnoTec.mlenum.DMTInpMode;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.ValueLabel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.DMTMLPQualityDetailsDialogModel;
import com.talnoTec.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class DMTMLPQualityDetailsDialogContent extends DialogContent {

	/**
	 * Localized text shown in place of a value while calibration runs; it is looked up once per
	 * instance, when the object is built.
	 */
	public final String IN_PROGRESS = GlobalResources
			.getLocalString("GeneralState.InProgress");

	// attenuation and SNR panel items
	private final DialogBoldLabel labelActTargetSnrMargin = new DialogBoldLabel();
	private final DialogPlainLabelMeasUnit valueActTargetSnrMarginUS = new DialogPlainLabelMeasUnit(
			1, 0.1, 1, MeasurementUnit.DB);
	private final DialogPlainLabelMeasUnit valueActTargetSnrMarginDS = new DialogPlainLabelMeasUnit(
			1, 0.1, 1, MeasurementUnit.DB);

	private final DialogBoldLabel labelMinSnrMargin = new DialogBoldLabel();
	private final DialogPlainLabelMeasUnit valueMinSnrMarginUS = new DialogPlainLabelMeasUnit(
			1, 0.1, 1, MeasurementUnit.DB);
	private final DialogPlainLabelMeasUnit valueMinSnrMarginDS = new DialogPlainLabelMeasUnit(
			1, 0.1, 1, MeasurementUnit.DB);

	private final DialogBoldLabel labelActINPDelay = new DialogBoldLabel();
	/**
	 * The INP delay labels take only a millisecond unit, with no format arguments, unlike the dB
	 * and symbol labels around them.
	 */
	private final DialogPlainLabelMeasUnit valueActINPDelayUS = new DialogPlainLabelMeasUnit(
			MeasurementUnit.MSEC);
	private final DialogPlainLabelMeasUnit valueActINPDelayDS = new DialogPlainLabelMeasUnit(
			MeasurementUnit.MSEC);

	private final DialogBoldLabel labelActINP = new DialogBoldLabel();
	/**
	 * INP values are shown with a symbols unit rather than a time unit.
	 */
	private final DialogPlainLabelMeasUnit valueActINPUS = new DialogPlainLabelMeasUnit(
			4, 0.1, 1, MeasurementUnit.SYMBOLS);
	private final DialogPlainLabelMeasUnit valueActINPDS = new DialogPlainLabelMeasUnit(
			4, 0.1, 1, MeasurementUnit.SYMBOLS);

	private final DialogBoldLabel labelTrellisCodingInUse = new DialogBoldLabel();
	/**
	 * ValueLabel holds plain text: a number, the not-applicable text, the in-progress text, or the
	 * in-use or not-in-use wording for trellis coding.
	 */
	private final ValueLabel valueTrellisCodingInUseUS = new ValueLabel();
	private final ValueLabel valueTrellisCodingInUseDS = new ValueLabel();
	
	private final DialogBoldLabel labelActSizeReedSolomonCodeword = new DialogBoldLabel();
	private final ValueLabel valueActSizeReedSolomonCodewordUS = new ValueLabel();
	private final ValueLabel valueActSizeReedSolomonCodewordDS = new ValueLabel();

	private final DialogBoldLabel labelActSizeReedSolomonRedunByte = new DialogBoldLabel();
	private final ValueLabel valueActSizeReedSolomonRedunByteUS = new ValueLabel();
	private final ValueLabel valueActSizeReedSolomonRedunByteDS = new ValueLabel();
	
	private final DialogBoldLabel labelActNumBitOrSYMB = new DialogBoldLabel();
	private final ValueLabel valueActNumBitOrSYMBUS = new ValueLabel();
	private final ValueLabel valueActNumBitOrSYMBDS = new ValueLabel();
	
	private final DialogBoldLabel labelActInterleavingDepth = new DialogBoldLabel();
	private final ValueLabel valueActInterleavingDepthUS = new ValueLabel();
	private final ValueLabel valueActInterleavingDepthDS = new ValueLabel();
	
	private final DialogBoldLabel labelActInterleavingBlockLength = new DialogBoldLabel();
	private final ValueLabel valueActInterleavingBlockLengthUS = new ValueLabel();
	private final ValueLabel valueActInterleavingBlockLengthDS = new ValueLabel();
	

	/**
	 * Any exception from building the layout is printed and swallowed, so construction always
	 * returns an object, though it may be only partly laid out.
	 */
	public DMTMLPQualityDetailsDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets caption texts, fills the grid rows, then adds the header row and sets up the dialog
	 * buttons; it adds components to this container directly and should run only once per
	 * instance.
	 */
	public void jbInit() throws Exception {

		// Transparent, so the enclosing dialog's background shows through.
		setOpaque(false);
		setLayout(new GridBagLayout());

		DialogBoldLabel labelPanelDataRate = new DialogBoldLabel(
				GlobalResources
						.getLocalString("DMTMLPQualityDetailsDialogContent.TitlePanel.DateRate"));
		DialogBoldLabel labelPanelSnrAndAttenuation = new DialogBoldLabel(
				GlobalResources
						.getLocalString("DMTMLPQualityDetailsDialogContent.TitlePanel.SnrAndAttenuation"));

		DialogBoldLabel labelPanelINPDelayDetails = new DialogBoldLabel(
				GlobalResources
						.getLocalString("DMTMLPQualityDetailsDialogContent.TitlePanel.INPDelayDetails"));

		DialogBoldLabel labelUpstreams = new DialogBoldLabel(
				GlobalResources
						.getLocalString("DMTMLPQualityDetailsDialogContent.Label.Upstream"));
		
		DialogBoldLabel labelDownstream = new DialogBoldLabel(
				GlobalResources
						.getLocalString("DMTMLPQualityDetailsDialogContent.Label.Downstream"));
			
		// Caption texts for the field labels are set here, not in the field initializers, so the
		// localized lookups happen while the layout is being built.
		labelActTargetSnrMargin
				.setText(GlobalResources
						.getLocalString("DMTMLPQualityDetailsDialogContent.Label.ActTargetSnrMargin"));

		labelMinSnrMargin
				.setText(GlobalResources
						.getLocalString("DMTMLPQualityDetailsDialogContent.Label.MinSnrMargin"));

		labelActINPDelay
				.setText(GlobalResources
						.getLocalString("DMTMLPQualityDetailsDialogContent.Label.ActINPDelay"));

		labelActINP.setText(GlobalResources
				.getLocalString("DMTMLPQualityDetailsDialogContent.Label.ActINP"));
		

		labelActSizeReedSolomonCodeword
		.setText(GlobalResources
				.getLocalString("DMTMLPQualityDetailsDialogContent.Label.ActSizeReedSolomonCodeword"));
		
		labelActSizeReedSolomonRedunByte
		.setText(GlobalResources
				.getLocalString("DMTMLPQualityDetailsDialogContent.Label.ActSizeReedSolomonRedunByte"));
		
		
		labelActNumBitOrSYMB
		.setText(GlobalResources
				.getLocalString("DMTMLPQualityDetailsDialogContent.Label.ActNumBitOrSYMB"));
		
		labelActInterleavingDepth
		.setText(GlobalResources
				.getLocalString("DMTMLPQualityDetailsDialogContent.Label.ActInterleavingDepth"));
		
		labelActInterleavingBlockLength
		.setText(GlobalResources
				.getLocalString("DMTMLPQualityDetailsDialogContent.Label.ActInterleavingBlockLength"));

		labelTrellisCodingInUse
		.setText(GlobalResources
				.getLocalString("DMTMLPQualityDetailsDialogContent.Label.TrellisCodingInUse"));
		
		// The data rows go into this same container at row 1 and below; GridBagLayout places cells
		// by their constraints, so adding them before the header row does not change where they
		// appear.
		createSnrAndAttenuationPanel(labelPanelSnrAndAttenuation);

		// Row 0 is kept for the column headers; the row helper starts its own counter at 1.
		int rowMain = 0;

		// Downstream sits in column 1 and upstream in column 2, matching the value labels beneath
		// them; column 0 stays empty here because it holds the captions. The header's weighty of
		// 1.0 shares any spare height with the last data row.
		add(labelDownstream, new GridBagConstraints(1, rowMain, 1, 1, 0.0,
				1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		
		// The extra 10-pixel left inset keeps the upstream header away from the downstream one.
		add(labelUpstreams, new GridBagConstraints(2, rowMain, 1, 1, 0.0,
				1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(0, 10, 0, 0), 0, 0));

		
		// Values are display-only, so only a close button is offered: the cancel button is
		// relabelled and OK is hidden.
		setCancelButtonLabel(GlobalResources.getLocalString("Button.Close"));
		setOkButtonVisible(false);

	}

	/**
	 * Adds one grid row per quantity: a caption in column 0, anchored to the top-left, then the
	 * downstream value in column 1 and the upstream value in column 2, both centred.
	 */
	private void createSnrAndAttenuationPanel(
			DialogBoldLabel labelSnrAndAttenuation) {

		// Captions are indented 9 pixels and values 5 pixels, with 3 pixels above each row.
		final Insets columnDataInsets = new Insets(3, 5, 0, 0);
		final Insets titleInset = new Insets(3, 9, 0, 0);

		int row = 0;

		// Incremented before the first add, so the first data row is 1, under header row 0.
		row++;

		// A weightx of 1.0 on all three columns spreads spare width evenly across them instead of
		// packing it into one column.
		add(labelActTargetSnrMargin, new GridBagConstraints(0, row, 1, 1, 1.0,
				0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				titleInset, 0, 0));
		
		add(valueActTargetSnrMarginDS, new GridBagConstraints(1, row, 1, 1, 1.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				columnDataInsets, 0, 0));		
		
		add(valueActTargetSnrMarginUS, new GridBagConstraints(2, row, 1, 1, 1.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				columnDataInsets, 0, 0));

		row++;

		add(labelMinSnrMargin, new GridBagConstraints(0, row, 1, 1, 1.0,
				0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				titleInset, 0, 0));
		
		add(valueMinSnrMarginDS, new GridBagConstraints(1, row, 1, 1, 1.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				columnDataInsets, 0, 0));		
		
		add(valueMinSnrMarginUS, new GridBagConstraints(2, row, 1, 1, 1.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				columnDataInsets, 0, 0));

		row++;

		add(labelActINPDelay, new GridBagConstraints(0, row, 1, 1, 1.0,
				0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				titleInset, 0, 0));
		
		add(valueActINPDelayDS, new GridBagConstraints(1, row, 1, 1, 1.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				columnDataInsets, 0, 0));		
		
		add(valueActINPDelayUS, new GridBagConstraints(2, row, 1, 1, 1.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				columnDataInsets, 0, 0));

		row++;
		
		add(labelActINP, new GridBagConstraints(0, row, 1, 1, 1.0,
				0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				titleInset, 0, 0));
		
		add(valueActINPDS, new GridBagConstraints(1, row, 1, 1, 1.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				columnDataInsets, 0, 0));		
		
		add(valueActINPUS, new GridBagConstraints(2, row, 1, 1, 1.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				columnDataInsets, 0, 0));

		row++;
		
		add(labelActINP, new GridBagConstraints(0, row, 1, 1, 1.0,
				0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				titleInset, 0, 0));
		
		add(valueActINPDS, new GridBagConstraints(1, row, 1, 1, 1.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				columnDataInsets, 0, 0));		
		
		add(valueActINPUS, new GridBagConstraints(2, row, 1, 1, 1.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				columnDataInsets, 0, 0));
		
		
		row++;

		
		add(labelActINP, new GridBagConstraints(0, row, 1, 1, 1.0,
				0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				titleInset, 0, 0));
		
		add(valueActINPDS, new GridBagConstraints(1, row, 1, 1, 1.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				columnDataInsets, 0, 0));		
		
		add(valueActINPUS, new GridBagConstraints(2, row, 1, 1, 1.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				columnDataInsets, 0, 0));
		
		row++;
		
		add(labelActSizeReedSolomonCodeword, new GridBagConstraints(0, row, 1, 1, 1.0,
				0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				titleInset, 0, 0));
		
		add(valueActSizeReedSolomonCodewordDS, new GridBagConstraints(1, row, 1, 1, 1.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				columnDataInsets, 0, 0));		
		
		add(valueActSizeReedSolomonCodewordUS, new GridBagConstraints(2, row, 1, 1, 1.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				columnDataInsets, 0, 0));

		row++;
		
		add(labelActSizeReedSolomonRedunByte, new GridBagConstraints(0, row, 1, 1, 1.0,
				0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				titleInset, 0, 0));
		
		add(valueActSizeReedSolomonRedunByteDS, new GridBagConstraints(1, row, 1, 1, 1.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				columnDataInsets, 0, 0));		
		
		add(valueActSizeReedSolomonRedunByteUS, new GridBagConstraints(2, row, 1, 1, 1.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				columnDataInsets, 0, 0));
		
		row++;
		
		add(labelActNumBitOrSYMB, new GridBagConstraints(0, row, 1, 1, 1.0,
				0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				titleInset, 0, 0));
		
		add(valueActNumBitOrSYMBDS, new GridBagConstraints(1, row, 1, 1, 1.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				columnDataInsets, 0, 0));		
		
		add(valueActNumBitOrSYMBUS, new GridBagConstraints(2, row, 1, 1, 1.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				columnDataInsets, 0, 0));
		
		row++;
		
		add(labelActInterleavingDepth, new GridBagConstraints(0, row, 1, 1, 1.0,
				0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				titleInset, 0, 0));
		
		add(valueActInterleavingDepthDS, new GridBagConstraints(1, row, 1, 1, 1.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				columnDataInsets, 0, 0));		
		
		add(valueActInterleavingDepthUS, new GridBagConstraints(2, row, 1, 1, 1.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				columnDataInsets, 0, 0));
		
		row++;
		
		add(labelActInterleavingBlockLength, new GridBagConstraints(0, row, 1, 1, 1.0,
				0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				titleInset, 0, 0));
		
		add(valueActInterleavingBlockLengthDS, new GridBagConstraints(1, row, 1, 1, 1.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				columnDataInsets, 0, 0));		
		
		add(valueActInterleavingBlockLengthUS, new GridBagConstraints(2, row, 1, 1, 1.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				columnDataInsets, 0, 0));
		
		
		row++;
		
		// The trellis row comes last; its value cells get weighty 1.0, so together with the header
		// row they take up any extra height the dialog gives.
		add(labelTrellisCodingInUse, new GridBagConstraints(0, row, 1, 1, 1.0,
				0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				titleInset, 0, 0));
		
		add(valueTrellisCodingInUseDS, new GridBagConstraints(1, row, 1, 1, 1.0,
				1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				columnDataInsets, 0, 0));		
		
		add(valueTrellisCodingInUseUS, new GridBagConstraints(2, row, 1, 1, 1.0,
				1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				columnDataInsets, 0, 0));
	}

	@Override
	public void setModelObject(DialogModel model) {
		// The cast below reads the inherited model field, not the parameter, so it must follow the
		// superclass call; a model of any other type fails here with a ClassCastException.
		super.setModelObject(model);
		DMTMLPQualityDetailsDialogModel myModel = (DMTMLPQualityDetailsDialogModel) this.model;

	}

	@Override
	public void getFromModel() {

		DMTMLPQualityDetailsDialogModel myModel = (DMTMLPQualityDetailsDialogModel) model;
		
		// While calibrating, 17 of the 20 value labels show the in-progress text. Only the
		// upstream INP delay and both INP values are still read from the model. The early return
		// skips the normal fill below.
		if (myModel.isHSLCalibrating())
		{
			valueActTargetSnrMarginUS.setText(IN_PROGRESS);
			valueActTargetSnrMarginDS.setText(IN_PROGRESS);
			valueMinSnrMarginUS.setText(IN_PROGRESS);
			valueMinSnrMarginDS.setText(IN_PROGRESS);
			
			valueActINPDelayUS.setValue(myModel.getActINPDelayUS());
			valueActINPDelayDS.setText(IN_PROGRESS);
			valueActINPUS.setValue(myModel.getActINPUS());
			valueActINPDS.setValue(myModel.getActINPDS());
			
			valueActSizeReedSolomonCodewordUS.setText(IN_PROGRESS);
			valueActSizeReedSolomonCodewordDS.setText(IN_PROGRESS);
			
			valueActSizeReedSolomonRedunByteUS.setText(IN_PROGRESS);
			valueActSizeReedSolomonRedunByteDS.setText(IN_PROGRESS);
			
			valueActNumBitOrSYMBUS.setText(IN_PROGRESS);
			valueActNumBitOrSYMBDS.setText(IN_PROGRESS);
			
			valueActInterleavingDepthUS.setText(IN_PROGRESS);
			valueActInterleavingDepthDS.setText(IN_PROGRESS);
			
			valueActInterleavingBlockLengthUS.setText(IN_PROGRESS);
			valueActInterleavingBlockLengthDS.setText(IN_PROGRESS);
			
			valueTrellisCodingInUseUS.setText(IN_PROGRESS);
			valueTrellisCodingInUseDS.setText(IN_PROGRESS);
			
			return ;
		}
		
		// In the normal path the dB and time labels get their values through setValue, and the
		// measurement label's own formatting applies; the US target margin has its dB unit set
		// again before its value.
		Integer snrMarginUS = myModel.getActTargetSnrMarginUS();
		valueActTargetSnrMarginUS.setMeasurmentUnit(MeasurementUnit.DB);
		valueActTargetSnrMarginUS.setValue(snrMarginUS);
		valueActTargetSnrMarginDS.setValue(myModel.getActTargetSnrMarginDS());
		
		valueMinSnrMarginUS.setValue(myModel.getMinSnrMarginUS());
		valueMinSnrMarginDS.setValue(myModel.getMinSnrMarginDS());
		
		valueActINPDelayUS.setValue(myModel.getActINPDelayUS());
		valueActINPDelayDS.setValue(myModel.getActINPDelayDS());
		valueActINPUS.setValue(myModel.getActINPUS());
		valueActINPDS.setValue(myModel.getActINPDS());

		// Each integer value maps to the not-applicable text when the model returns null and is
		// shown as it is otherwise; for example, a null downstream codeword size shows the
		// not-applicable text, and 255 shows 255.
		Integer actSizeSolomonCodewordUS = myModel.getActSizeReedSolomonCodewordUS();
		Integer actSizeSolomonCodewordDS = myModel.getActSizeReedSolomonCodewordDS();
		valueActSizeReedSolomonCodewordUS.setText(actSizeSolomonCodewordUS == null ? NOT_APPLICABELE : actSizeSolomonCodewordUS);
		valueActSizeReedSolomonCodewordDS.setText(actSizeSolomonCodewordDS == null ? NOT_APPLICABELE : actSizeSolomonCodewordDS);
		
		Integer actSizeSolomonRedunUS = myModel.getActSizeReedSolomonRedunByteUS();
		Integer actSizeSolomonRedunDS = myModel.getActSizeReedSolomonRedunByteDS();
		valueActSizeReedSolomonRedunByteUS.setText(actSizeSolomonRedunUS == null ? NOT_APPLICABELE : actSizeSolomonRedunUS );
		valueActSizeReedSolomonRedunByteDS.setText(actSizeSolomonRedunDS == null ? NOT_APPLICABELE : actSizeSolomonRedunDS );
		
		Integer actNumBitsUS = myModel.getActNumBitOrSYMBUS();
		Integer actNumBitsDS = myModel.getActNumBitOrSYMBDS();
		valueActNumBitOrSYMBUS.setText(actNumBitsUS == null ? NOT_APPLICABELE : actNumBitsUS );
		valueActNumBitOrSYMBDS.setText(actNumBitsDS == null ? NOT_APPLICABELE : actNumBitsDS);
		
		// an interleaving depth of 0 or 1 is shown as the fast path
		Integer actInterleavingDepthUS = myModel.getActInterleavingDepthUS();
		Integer actInterleavingDepthDS = myModel.getActInterleavingDepthDS();
		// The null check has to come before the comparisons, because comparing an Integer with 1
		// or 0 unboxes it and would throw a NullPointerException on null. For example, null shows
		// not-applicable, 1 shows the localized fast text, and 8 shows 8.
		if (actInterleavingDepthUS == null) valueActInterleavingDepthUS.setText(NOT_APPLICABELE);
		else 
		valueActInterleavingDepthUS.setText((actInterleavingDepthUS != 1) && (actInterleavingDepthUS != 0) ? actInterleavingDepthUS : GlobalResources.getLocalString(DMTInpMode.FAST_0_MS));
		
		if (actInterleavingDepthDS == null) valueActInterleavingDepthDS.setText(NOT_APPLICABELE);
		else 
		valueActInterleavingDepthDS.setText((actInterleavingDepthDS != 1) && (actInterleavingDepthDS != 0) ? actInterleavingDepthDS : GlobalResources.getLocalString(DMTInpMode.FAST_0_MS));
		
		
		// Block lengths follow the same rule as the Reed-Solomon values: null shows
		// not-applicable, and any other value is shown as it is, 0 included.
		Integer actInterleavingBlockUS = myModel.getActInterleavingBlockLengthUS();
		Integer actInterleavingBlockDS = myModel.getActInterleavingBlockLengthDS();
		valueActInterleavingBlockLengthUS.setText(actInterleavingBlockUS == null ? NOT_APPLICABELE : actInterleavingBlockUS );
		valueActInterleavingBlockLengthDS.setText(actInterleavingBlockDS == null ? NOT_APPLICABELE : actInterleavingBlockDS);
		
		// Trellis flags become localized in-use or not-in-use text, or not-applicable when absent.
		BoolYN atrellisUs = myModel.getLineAtrellisUs();
		BoolYN atrellisDs = myModel.getLineAtrellisDs();
		valueTrellisCodingInUseUS.setText(getAtrelisAsString(atrellisUs));
		valueTrellisCodingInUseDS.setText(getAtrelisAsString(atrellisDs));
		
	}

	/**
	 * Maps a latency path to localized INP mode text. The model's INP_9984 mode wins whatever the
	 * path is; otherwise path 0 gives the FAST_1_MS text and path 1 gives the INP_DELAY text. Any
	 * other path, a null path or a null mode gives an empty string.
	 */
	private String getLatecnyPathAsINPMode(Integer latecnyPath)
	{
		DMTMLPQualityDetailsDialogModel myModel = (DMTMLPQualityDetailsDialogModel) model;
		// The mode is read from the current model, so this needs a quality details model to be set
		// already.
		DMTInpMode inpMode = myModel.getINPProfileMode();
		
		if ((latecnyPath != null) && (inpMode != null))
		{
			if (DMTInpMode.INP_9984.equals(inpMode))
				return GlobalResources.getLocalString(DMTInpMode.INP_9984);

			else if (latecnyPath == 0)
			{
				return GlobalResources.getLocalString(DMTInpMode.FAST_1_MS);
			}
			else if (latecnyPath == 1)
			{
				return GlobalResources.getLocalString(DMTInpMode.INP_DELAY);
			}
				
		}
		return "";
				
	}
	
	/**
	 * Turns a yes/no flag into localized text: true gives the in-use string, false gives
	 * not-in-use, and null gives the shared not-applicable text.
	 */
	private String getAtrelisAsString(BoolYN value)
	{
		if (value != null)
		{
			return value.booleanValue() ? GlobalResources.getLocalString("GeneralState.InUse") : GlobalResources.getLocalString("GeneralState.NotInUse");
		}
		else return NOT_APPLICABELE;
	}
	
	@Override
	public Class<? extends DialogModel> getModelClass() {
		return DMTMLPQualityDetailsDialogModel.class;
	}

}
