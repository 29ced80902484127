/*
 * The quality details of one MLP are shown in a three-column grid: row labels, downstream values
 * and upstream values. The labels are created once in jbInit from ROWS, and getFromModel fills the
 * matching value labels by index from a table of model getters, so the two lists must keep the
 * same order and length. Each value passes through toText, which turns null or empty text into
 * "--" and localizes non-text values. The dialog only shows data: OK is hidden and disabled,
 * Refresh is disabled, and Cancel is relabelled Close.
 */
package com.belreNex.pcgui.view.dialog;

import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.DMTMLPQualityDetailsDialogModel;
import com.belreNex.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * Read-only DMT quality details of one MLP: its SNR margin profile and, downstream and upstream,
 * the rates, SNR margins, virtual noise, impulse noise protection, Reed-Solomon and interleaving
 * values the line uses. A value the NE does not report shows as "--".
 */
public class DMTMLPQualityDetailsDialogContent extends DialogContent {

	/**
	 * Prefix of each row label's resource key, e.g. the first row reads
	 * DMTMLPQualityDetailsDialogContent.Label.RateAdjMode.
	 */
	private static final String KEY = "DMTMLPQualityDetailsDialogContent.Label.";
	/** The row labels, in the order of the values getFromModel builds. */
	private static final String[] ROWS = {"RateAdjMode", "MinRate", "MaxRate", "CurrentRate", "PreviousRate",
		"ActTargetSnrMargin", "MinSnrMargin", "ConfiguredSnrVnMode", "ActualSnrVnMode", "MaxINPDelay",
		"ActINPDelay", "MinINP", "ActINP", "INPReport", "ReedSolomonCodeword", "ReedSolomonRedunByte",
		"NumBitOrSYMB", "InterleavingDepth", "InterleavingBlockLength", "LatencyPath", "Trellis"};

	private final DialogPlainLabel valueSNRProfile = new DialogPlainLabel();
	/**
	 * Value labels indexed like ROWS, one array per direction; jbInit creates them before any
	 * getFromModel call.
	 */
	private final DialogPlainLabel[] valuesDS = new DialogPlainLabel[ROWS.length];
	private final DialogPlainLabel[] valuesUS = new DialogPlainLabel[ROWS.length];

	public DMTMLPQualityDetailsDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		jbInit();
	}

	private void jbInit() {
		setOpaque(false);
		setLayout(new GridBagLayout());
		// Grid row 0 holds the profile, whose value spans both value columns; row 1 holds the
		// direction headers, so data rows start at grid row 2.
		add(new DialogBoldLabel(GlobalResources.getLocalString(KEY + "SNRProfile")), new GridBagConstraints(0, 0, 1, 1,
				1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
		add(valueSNRProfile, new GridBagConstraints(1, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 15, 5, 0), 0, 0));
		add(new DialogBoldLabel(GlobalResources.getLocalString(KEY + "Downstream")), new GridBagConstraints(1, 1, 1, 1,
				0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 15, 0, 0), 0, 0));
		add(new DialogBoldLabel(GlobalResources.getLocalString(KEY + "Upstream")), new GridBagConstraints(2, 1, 1, 1,
				0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 15, 0, 0), 0, 0));
		// With 21 entries in ROWS, the data fills grid rows 2 to 22; only the label column has
		// horizontal weight.
		for (int row = 0; row < ROWS.length; row++) {
			valuesDS[row] = new DialogPlainLabel();
			valuesUS[row] = new DialogPlainLabel();
			add(new DialogBoldLabel(GlobalResources.getLocalString(KEY + ROWS[row])), new GridBagConstraints(0, row + 2,
					1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
			add(valuesDS[row], new GridBagConstraints(1, row + 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
					GridBagConstraints.NONE, new Insets(3, 15, 0, 0), 0, 0));
			add(valuesUS[row], new GridBagConstraints(2, row + 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
					GridBagConstraints.NONE, new Insets(3, 15, 0, 0), 0, 0));
		}
		setCancelButtonLabel(GlobalResources.getLocalString("Button.Close"));
		setOkButtonVisible(false);
	}

	@Override
	public Class<? extends DialogModel> getModelClass() {
		return DMTMLPQualityDetailsDialogModel.class;
	}

	@Override
	public void getFromModel() {
		DMTMLPQualityDetailsDialogModel m = (DMTMLPQualityDetailsDialogModel) model;
		// The profile is shown as its AID and name separated by a space, or as "--" when the model
		// has no profile.
		valueSNRProfile.setText(m.getSNRProfile() == null ? "--" : m.getSNRProfileAid() + " " + m.getSNRProfileName());
		// values[row] pairs the downstream and upstream value for the ROWS entry with the same
		// index; adding a row to one list but not the other would misalign the labels or run past
		// the array.
		Object[][] values = {
			{m.getRateAdjModeDS(), m.getRateAdjModeUS()}, {m.getMinRateDS(), m.getMinRateUS()},
			{m.getMaxRateDS(), m.getMaxRateUS()}, {m.getCurrentRateDS(), m.getCurrentRateUS()},
			{m.getPreviousRateDS(), m.getPreviousRateUS()}, {m.getActTargetSnrMarginDS(), m.getActTargetSnrMarginUS()},
			{m.getMinSnrMarginDS(), m.getMinSnrMarginUS()}, {m.getConfiguredSnrVnModeDS(), m.getConfiguredSnrVnModeUS()},
			{m.getActualSnrVnModeDS(), m.getActualSnrVnModeUS()}, {m.getMaxINPDelayDS(), m.getMaxINPDelayUS()},
			{m.getActINPDelayDS(), m.getActINPDelayUS()}, {m.getMinINPDS(), m.getMinINPUS()},
			{m.getActINPDS(), m.getActINPUS()}, {m.getINPReportDS(), m.getINPReportUS()},
			{m.getActSizeReedSolomonCodewordDS(), m.getActSizeReedSolomonCodewordUS()},
			{m.getActSizeReedSolomonRedunByteDS(), m.getActSizeReedSolomonRedunByteUS()},
			{m.getActNumBitOrSYMBDS(), m.getActNumBitOrSYMBUS()},
			{m.getActInterleavingDepthDS(), m.getActInterleavingDepthUS()},
			{m.getActInterleavingBlockLengthDS(), m.getActInterleavingBlockLengthUS()},
			{m.getLatencyPathDS(), m.getLatencyPathUS()}, {m.getLineAtrellisDs(), m.getLineAtrellisUs()} };
		for (int row = 0; row < ROWS.length; row++) {
			valuesDS[row].setText(toText(values[row][0]));
			valuesUS[row].setText(toText(values[row][1]));
		}
	}

	/** Enumerations and numbers in their localized form, text as it is, a missing value as "--". */
	private static String toText(Object value) {
		// Empty text counts as missing too, so a blank value also shows as "--".
		if (value == null || "".equals(value)) {
			return "--";
		}
		return value instanceof String ? (String) value : GlobalResources.getLocalString(value);
	}

	@Override
	public boolean performEdit() {
		return model.performEdit();
	}

	@Override
	public boolean isOKEnabled() {
		return false;
	}

	@Override
	public boolean isRefreshEnabled() {
		return false;
	}
}
